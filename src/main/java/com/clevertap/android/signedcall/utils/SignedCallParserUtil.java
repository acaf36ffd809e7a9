/*
 * Converts between missed-call action lists and JSON arrays, and reads screen branding from a JSON
 * object. The reading methods expect the actions and branding to be stored as JSON text strings
 * under a key, and parse that text a second time. Parse failures propagate to the caller.
 */
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignedCallParserUtil {
    public static JSONArray getJsonArrayFromMissedCallActionsList(List<MissedCallAction> missedCallActions) {
        JSONArray jsonArray = new JSONArray();
        // Each action's own JSON form becomes one array element, in list order; an empty list
        // gives an empty array.
        for (MissedCallAction item:missedCallActions){
            jsonArray.put(item.toJson());
        }
        return jsonArray;
    }

    public static List<MissedCallAction> getMissedCallActionsList(JSONObject jsonObject) throws Throwable {
        List<MissedCallAction> actionsList = new ArrayList<>();
        try {
            String jsonArrayString = jsonObject.has("missedCallActions") ? jsonObject.getString("missedCallActions") : null;
            // A missing key yields an empty list rather than null, so callers can iterate without
            // checking.
            if (jsonArrayString == null){
                return actionsList;
            }
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    actionsList.add(MissedCallAction.fromJson(jsonArray.getJSONObject(i)));
                }
            }
            return actionsList;
        } catch (Throwable t) {
            // Logs the failure and rethrows it unchanged, so a bad element aborts the whole list.
            SignedCallAPI.getLogger().debug("[SignedCall]", "Error constructing list of MissedCallActions from JSON: " + jsonObject + ": ", t.getCause());
            throw t;
        }
    }

    public static SignedCallScreenBranding parseBranding(String brandingKey, JSONObject jsonObject) throws Throwable {
        // A missing key returns null rather than throwing.
        if (jsonObject.has(brandingKey)) {
            return SignedCallScreenBranding.fromJson(new JSONObject(jsonObject.getString(brandingKey)));
        }
        return null;
    }
}
