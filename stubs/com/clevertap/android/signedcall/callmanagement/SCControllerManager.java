// Stands in for the CleverTap Signed Call SDK's SCControllerManager (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.callmanagement;

public class SCControllerManager {

    private SCCallController callController;

    public void initializeCallManager(SCCallController callController) {
        this.callController = callController;
    }

    public SCCallController getCallController() {
        return callController;
    }
}
