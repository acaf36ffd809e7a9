/*
 * Counts down the ringing window of an outgoing call. Ticks do nothing. When time runs out it
 * closes the call screen if one is open, sends a CALL_CANCELLED annotation for the stored outgoing
 * response, and publishes EMIT_CANCEL with emitter details built from the shared call config. It
 * reaches the data store, annotations handler and pub-sub service through the observer that
 * created it, and that observer cancels it on answer, decline or miss.
 */
package com.clevertap.android.signedcall.components.socket.signalling;

import android.app.Activity;
import android.os.CountDownTimer;

import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.models.SCCallEmitterDetails;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.ui.SignedCallActivity;

class OutgoingCallTimer extends CountDownTimer {

    final SigSockEventsObserver observer;

    OutgoingCallTimer(SigSockEventsObserver observer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.observer = observer;
    }

    /**
     * Left empty because only expiry matters. The tick interval only sets how often this no-op
     * runs.
     */
    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        Activity signedCallActivity = SignedCallActivity.getInstance();
        if (signedCallActivity != null) {
            signedCallActivity.finish();
        }
        OutgoingCallResponse outgoingCallResponse = observer.dataStore.getOutgoingCallResponse();
        observer.annotationsHandler.sendCallAnnotation(outgoingCallResponse, 1, null, VoIPCallStatus.CALL_CANCELLED);
        SignedCallAPI.getLogger().verbose("[SignedCall]","Outgoing countdown timer is finished, gracefully dismissing the screen");
        SCCallEmitterDetails callEmitterDetails = SCCallEmitterDetails.createInstance(SCPubSubState.callConfig);
        observer.pubSubEventService.publish(SCPubSubEvent.EMIT_CANCEL, callEmitterDetails);
    }

}
