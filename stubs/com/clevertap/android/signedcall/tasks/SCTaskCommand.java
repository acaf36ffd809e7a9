// Stands in for the CleverTap Signed Call SDK's SCTaskCommand (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.tasks;

public interface SCTaskCommand {

    void execute();

    void setOnCompleteListener(OnCompleteListener onCompleteListener);

    interface OnCompleteListener {

        void onComplete();
    }
}
