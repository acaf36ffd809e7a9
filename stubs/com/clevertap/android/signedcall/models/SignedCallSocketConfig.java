// Stands in for the CleverTap Signed Call SDK's SignedCallSocketConfig (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** Connection settings of one of the SDK's sockets, kept as the server sent them. */
public class SignedCallSocketConfig {

    private final JSONObject json;

    SignedCallSocketConfig(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class SignallingSocketConfig extends SignedCallSocketConfig {

        SignallingSocketConfig(JSONObject json) {
            super(json);
        }

        public static SignallingSocketConfig fromJson(JSONObject json) {
            return new SignallingSocketConfig(json);
        }
    }
}
