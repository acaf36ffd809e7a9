// Stands in for the CleverTap Signed Call SDK's SIPCommands (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.components.media;

public interface SIPCommands {

    void mute();

    void unMute();
}
