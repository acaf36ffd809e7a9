// Stands in for the CleverTap Signed Call SDK's SIPHandler (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.media;

/** Keeps the microphone state of the call; no media stream is carried. */
public class SIPHandler implements SIPCommands {

    private boolean muted;

    @Override
    public void mute() {
        muted = true;
    }

    @Override
    public void unMute() {
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }
}
