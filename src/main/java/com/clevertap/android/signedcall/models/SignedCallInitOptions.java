/*
 * Holds nine string settings for starting signed calling and maps them to and from JSON under
 * matching keys, so toJson followed by fromJson gives back the same values. The one name that
 * differs is cleverTapId, which is stored under "guid" in both directions. The constructor is
 * private, so instances come only from fromJson, and every field is final, so an instance never
 * changes after parsing.
 */
package com.clevertap.android.signedcall.models;

import com.clevertap.android.signedcall.init.SignedCallAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedCallInitOptions {
    private final String accountId;
    private final String apiKey;
    private final String cuid;
    private final String name;
    private final String ringtone;
    private final String appId;
    private final String fcmToken;
    private final String ctAccountId;
    private final String cleverTapId;

    private SignedCallInitOptions(String accountId, String apiKey, String cuid, String name, String ringtone, String appId, String fcmToken, String ctAccountId, String cleverTapId) {
        this.accountId = accountId;
        this.apiKey = apiKey;
        this.cuid = cuid;
        this.name = name;
        this.ringtone = ringtone;
        this.appId = appId;
        this.fcmToken = fcmToken;
        this.ctAccountId = ctAccountId;
        this.cleverTapId = cleverTapId;
    }

    /**
     * Returns null for a null input or for any JSON error. Every key is optional: a missing key
     * leaves its field null instead of failing the parse.
     */
    public static SignedCallInitOptions fromJson(JSONObject sdkOptionsJson) {
        SignedCallInitOptions sdkOptions = null;

        try {
            if (sdkOptionsJson != null) {
                String accountId = sdkOptionsJson.has("accountId") ? sdkOptionsJson.getString("accountId") : null;
                String apiKey = sdkOptionsJson.has("apiKey") ? sdkOptionsJson.getString("apiKey") : null;
                String cuid = sdkOptionsJson.has("cuid") ? sdkOptionsJson.getString("cuid") : null;
                String name = sdkOptionsJson.has("name") ? sdkOptionsJson.getString("name") : null;

                String ringtone = sdkOptionsJson.has("ringtone") ? sdkOptionsJson.getString("ringtone") : null;

                String appId = sdkOptionsJson.has("appId") ? sdkOptionsJson.getString("appId") : null;
                String fcmToken = sdkOptionsJson.has("fcmToken") ? sdkOptionsJson.getString("fcmToken") : null;
                String ctAccountId = sdkOptionsJson.has("ctAccountId") ? sdkOptionsJson.getString("ctAccountId") : null;
                // Example: {"guid":"abc"} makes getCleverTapId return "abc", while a "cleverTapId"
                // key would be ignored.
                String cleverTapId = sdkOptionsJson.has("guid") ? sdkOptionsJson.getString("guid") : null;
                sdkOptions = new SignedCallInitOptions(accountId, apiKey, cuid, name, ringtone, appId, fcmToken, ctAccountId, cleverTapId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sdkOptions;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getCleverTapId() {
        return this.cleverTapId;
    }

    public String getCtAccountId() {
        return this.ctAccountId;
    }

    public String getCuid() {
        return this.cuid;
    }

    public String getFcmToken() {
        return this.fcmToken;
    }

    public String getName() {
        return this.name;
    }

    public String getRingtone() {
        return this.ringtone;
    }

    /**
     * A JSON error is logged rather than thrown, so the caller always gets an object, though some
     * keys may be missing. Null fields are left out, because put with a null value removes the
     * key, and fromJson then reads them back as null.
     */
    public JSONObject toJson() {
        JSONObject configJson = new JSONObject();

        try {
            configJson.put("accountId", this.accountId);
            configJson.put("apiKey", this.apiKey);
            configJson.put("cuid", this.cuid);
            configJson.put("name", this.name);
            configJson.put("ringtone", this.ringtone);
            configJson.put("appId", this.appId);
            configJson.put("fcmToken", this.fcmToken);
            configJson.put("ctAccountId", this.ctAccountId);
            configJson.put("guid", this.cleverTapId);

        } catch (JSONException e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Unable to convert InitOptions to JSON - " + e.getLocalizedMessage());
        }

        return configJson;
    }
}
