// Stands in for the CleverTap Signed Call SDK's AuthProfileResponseBody (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** The reply to the profile authentication request. */
public class AuthProfileResponseBody {

    private final boolean status;
    private final Payload payload;
    private final String error;

    private AuthProfileResponseBody(boolean status, Payload payload, String error) {
        this.status = status;
        this.payload = payload;
        this.error = error;
    }

    public static AuthProfileResponseBody fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        return new AuthProfileResponseBody(json.optBoolean("status"), data == null ? null : new Payload(data),
                json.optString("error", null));
    }

    public boolean status() {
        return status;
    }

    public Payload payload() {
        return payload;
    }

    public String getError() {
        return error;
    }

    public static class Payload {

        private final JSONObject data;

        Payload(JSONObject data) {
            this.data = data;
        }

        public String getSignallingJwt() {
            return data.optString("signallingJwt", null);
        }

        public String getSna() {
            return data.optString("sna", null);
        }

        public SignedCallSocketConfig getSignallingSocketConfig() {
            JSONObject config = data.optJSONObject("sigSockConfiguration");
            return config == null ? null : SignedCallSocketConfig.SignallingSocketConfig.fromJson(config);
        }

        public SignedCallScreenBranding getBranding() {
            JSONObject branding = data.optJSONObject("branding");
            return branding == null ? null : SignedCallScreenBranding.fromJson(branding);
        }

        public boolean isCanPersistSocketConnection() {
            return data.optBoolean("canPersistSocketConnection");
        }

        public int getRetryDelay() {
            return data.optInt("retryDelay", 15);
        }
    }
}
