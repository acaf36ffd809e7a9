// Stands in for the CleverTap Signed Call SDK's AudioJackReceiver (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;

/** Turns the loudspeaker indicator off when a headset is plugged in during a call. */
public class AudioJackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SignedOngoingCallFragment fragment = SignedOngoingCallFragment.getInstance();
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 1
                && fragment != null && fragment.getIsSpeakerOn()) {
            fragment.switchSpeakerState();
        }
    }
}
