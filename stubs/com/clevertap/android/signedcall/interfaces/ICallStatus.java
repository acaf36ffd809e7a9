// Stands in for the CleverTap Signed Call SDK's ICallStatus (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

public interface ICallStatus {

    interface IncomingCallStatusHandler {

        void onCancel();
    }

    interface OutgoingCallStatusHandler {

        void onAnswer();

        void onDecline();

        void onMiss();
    }
}
