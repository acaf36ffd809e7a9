package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for constructing instances of SignedCallInitConfiguration from a JSON String, and for
 * generating JSON representation of the SignedCallInitConfiguration
 */
public class SignedCallInitConfigConverter {

    /**
     * Creates an instance of {@link SignedCallInitConfiguration} from a JSON String
     * @param jsonString the String in JSON format
     * @return an instance of SignedCallInitConfiguration or null if the JSON has no "initJson" entry
     * @throws Throwable if the JSON can't be parsed; the error is logged and rethrown
     */
    public static SignedCallInitConfiguration createInitConfigInstance(String jsonString) throws Throwable {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject.has("initJson")){
                // The nested config and branding are stored as JSON strings, not objects, so they
                // are parsed a second time; toJson writes them the same way.
                JSONObject initJson = new JSONObject(jsonObject.getString("initJson"));
                // Both flags are required: getBoolean throws if either is missing, unlike the
                // optional keys below.
                boolean allowPersistSocketConnection = jsonObject.getBoolean("canPersistSocketConnection");
                boolean promptReceiverReadPhoneStatePermission = jsonObject.getBoolean("canPromptReceiverReadPhoneStatePermission");
                SignedCallScreenBranding signedCallScreenBranding = SignedCallParserUtil.parseBranding("localBranding", jsonObject);
                List<MissedCallAction> missedCallActionsList = SignedCallParserUtil.getMissedCallActionsList(jsonObject);
                // A missing host stays null; toJson always writes this key, and org.json drops a
                // null value, so the round trip keeps it absent.
                String missedCallHost = jsonObject.has("missedCallHost") ? jsonObject.getString("missedCallHost") : null;

                SignedCallInitConfiguration.Builder builder = new SignedCallInitConfiguration.Builder(initJson, allowPersistSocketConnection)
                        .promptReceiverReadPhoneStatePermission(promptReceiverReadPhoneStatePermission)
                        .overrideDefaultBranding(signedCallScreenBranding)
                        .setMissedCallActions(missedCallActionsList, missedCallHost);
                return builder.build();
            } else {
                return null;
            }
        } catch (Throwable t) {
            // The exception is rethrown after logging, so callers still see the original failure.
            SignedCallAPI.getLogger().debug("Error constructing SignedCallInitConfiguration from JSON: " + jsonString + t.getCause());
            throw t;
        }
    }

    /**
     * Generates a JSON representation of the SignedCallInitConfiguration
     * @param config the instance of SignedCallInitConfiguration
     * @return a JSON representation of the SignedCallInitConfiguration
     */
    public static JSONObject toJson(SignedCallInitConfiguration config) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject initJson = config.getInitJson();
            if (initJson != null) {
                // Written as a string so createInitConfigInstance can read it back with getString.
                jsonObject.put("initJson", initJson.toString());
            }
            SignedCallScreenBranding signedCallScreenBranding = config.getCallScreenBranding();
            if (signedCallScreenBranding != null) {
                jsonObject.put("localBranding", signedCallScreenBranding.toJson().toString());
            }
            // No null check is needed here; putting null removes the key rather than storing a
            // null entry.
            jsonObject.put("missedCallHost", config.getMissedCallHost());
            List<MissedCallAction> missedCallActions = config.getMissedCallActions();
            if (missedCallActions != null) {
                jsonObject.put("missedCallActions", SignedCallParserUtil.getJsonArrayFromMissedCallActionsList(missedCallActions));
            }

            jsonObject.put("canPersistSocketConnection", config.isAllowPersistSocketConnection());
            jsonObject.put("canPromptReceiverReadPhoneStatePermission", config.canPromptReceiverReadPhoneStatePermission());

            return jsonObject;
        } catch (JSONException e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "issue occurs while serializing the initConfig" + e.getLocalizedMessage());
            e.printStackTrace();
            // On failure the partly filled object is returned instead of null, so callers may get
            // some keys without the rest.
            return jsonObject;
        }
    }
}
