// Stands in for CleverTap 4.7's CTLocalInApp (only clevertap-android-sdk 4.6.4 is served): builds the JSON of a
// local in-app (the push primer) from the settings given.
package com.clevertap.android.sdk.inapp;

import org.json.JSONException;
import org.json.JSONObject;

public final class CTLocalInApp {

    public enum InAppType {
        ALERT,
        HALF_INTERSTITIAL
    }

    private CTLocalInApp() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final JSONObject json = new JSONObject();

        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        public Builder setInAppType(InAppType inAppType) {
            // In this stub the type is the enum name in lower case, "alert" or
            // "half_interstitial", unlike CleverTap's CTLocalInApp, which writes the template
            // strings "alert-template" and "half-interstitial".
            return put("type", inAppType.name().toLowerCase());
        }

        public Builder setTitleText(String titleText) {
            return put("titleText", titleText);
        }

        public Builder setMessageText(String messageText) {
            return put("messageText", messageText);
        }

        public Builder followDeviceOrientation(boolean follow) {
            return put("followDeviceOrientation", follow);
        }

        public Builder setPositiveBtnText(String text) {
            return put("positiveBtnText", text);
        }

        public Builder setNegativeBtnText(String text) {
            return put("negativeBtnText", text);
        }

        public JSONObject build() {
            return json;
        }
    }
}
