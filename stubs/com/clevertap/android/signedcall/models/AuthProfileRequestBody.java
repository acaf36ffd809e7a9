// Stands in for the CleverTap Signed Call SDK's AuthProfileRequestBody (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.models;

import android.content.Context;

import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;

import org.json.JSONObject;

/** The body of the profile authentication request, taken from the init configuration's JSON. */
public class AuthProfileRequestBody {

    private final JSONObject initJson;

    private AuthProfileRequestBody(JSONObject initJson) {
        this.initJson = initJson;
    }

    public static AuthProfileRequestBody createInstance(Context context, SignedCallInitConfiguration configuration) {
        if (configuration == null || configuration.getInitJson() == null) {
            return null;
        }
        return new AuthProfileRequestBody(configuration.getInitJson());
    }

    public JSONObject toJson() {
        return initJson;
    }

    public String getAccountId() {
        return initJson.optString("accountId", null);
    }

    public String getApiKey() {
        return initJson.optString("apiKey", null);
    }

    public String getCuid() {
        return initJson.optString("cuid", null);
    }

    public String getCtAccountId() {
        return initJson.optString("ctAccountId", null);
    }

    public String getCleverTapId() {
        return initJson.optString("guid", null);
    }
}
