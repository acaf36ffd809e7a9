// Stands in for the CleverTap Signed Call SDK's SignedCallInitConfiguration (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.init;

import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;

import java.util.List;

import org.json.JSONObject;

/** What the app passes to SignedCallAPI.init: the user's details and the optional settings. */
public class SignedCallInitConfiguration {

    private final JSONObject initJson;
    private final boolean allowPersistSocketConnection;
    private final boolean promptReceiverReadPhoneStatePermission;
    private final JSONObject pushPrimerPayload;
    private final SignedCallScreenBranding callScreenBranding;
    private final List<MissedCallAction> missedCallActions;
    private final String missedCallHost;

    private SignedCallInitConfiguration(Builder builder) {
        this.initJson = builder.initJson;
        this.allowPersistSocketConnection = builder.allowPersistSocketConnection;
        this.promptReceiverReadPhoneStatePermission = builder.promptReceiverReadPhoneStatePermission;
        this.pushPrimerPayload = builder.pushPrimerPayload;
        this.callScreenBranding = builder.callScreenBranding;
        this.missedCallActions = builder.missedCallActions;
        this.missedCallHost = builder.missedCallHost;
    }

    public JSONObject getInitJson() {
        return initJson;
    }

    public boolean isAllowPersistSocketConnection() {
        return allowPersistSocketConnection;
    }

    public boolean canPromptReceiverReadPhoneStatePermission() {
        return promptReceiverReadPhoneStatePermission;
    }

    public JSONObject getPushPrimerPayload() {
        return pushPrimerPayload;
    }

    public SignedCallScreenBranding getCallScreenBranding() {
        return callScreenBranding;
    }

    public List<MissedCallAction> getMissedCallActions() {
        return missedCallActions;
    }

    public String getMissedCallHost() {
        return missedCallHost;
    }

    public static class Builder {

        private final JSONObject initJson;
        private final boolean allowPersistSocketConnection;
        private boolean promptReceiverReadPhoneStatePermission;
        private JSONObject pushPrimerPayload;
        private SignedCallScreenBranding callScreenBranding;
        private List<MissedCallAction> missedCallActions;
        private String missedCallHost;

        public Builder(JSONObject initJson, boolean allowPersistSocketConnection) {
            this.initJson = initJson;
            this.allowPersistSocketConnection = allowPersistSocketConnection;
        }

        public Builder promptReceiverReadPhoneStatePermission(boolean prompt) {
            this.promptReceiverReadPhoneStatePermission = prompt;
            return this;
        }

        public Builder promptPushPrimer(JSONObject pushPrimerPayload) {
            this.pushPrimerPayload = pushPrimerPayload;
            return this;
        }

        public Builder overrideDefaultBranding(SignedCallScreenBranding callScreenBranding) {
            this.callScreenBranding = callScreenBranding;
            return this;
        }

        public Builder setMissedCallActions(List<MissedCallAction> missedCallActions, String missedCallHost) {
            this.missedCallActions = missedCallActions;
            this.missedCallHost = missedCallHost;
            return this;
        }

        public SignedCallInitConfiguration build() {
            return new SignedCallInitConfiguration(this);
        }
    }
}
