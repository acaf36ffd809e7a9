// Stands in for the CleverTap Signed Call SDK's SCPubSubState (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.pubsub;

import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.models.CallConfig;

/** The call and session the SDK works on now. */
public final class SCPubSubState {

    public static CallConfig callConfig;
    public static SignedCallSessionConfig sessionConfig;
    private static boolean isAnswered;

    private SCPubSubState() {
    }

    public static void setIsAnswered(boolean answered) {
        isAnswered = answered;
    }

    public static boolean isAnswered() {
        return isAnswered;
    }

    public static void resetInstanceConfigState() {
        callConfig = null;
        sessionConfig = null;
        isAnswered = false;
    }
}
