// Stands in for the CleverTap Signed Call SDK's SCCallController (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.callmanagement;

import com.clevertap.android.signedcall.utils.DataStore;

public class SCCallController {

    private final DataStore dataStore;

    public SCCallController(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
