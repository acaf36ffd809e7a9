// Stands in for the CleverTap Signed Call SDK's SCTaskInvoker (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.tasks;

/** Runs task commands. */
public class SCTaskInvoker {

    public void invoke(SCTaskCommand command) {
        command.execute();
    }
}
