/*
 * Pairs an action id with a label for a missed-call notification and converts it to and from JSON.
 * fromJsonString parses the text and hands the object to fromJson.
 */
package com.clevertap.android.signedcall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class MissedCallAction {
    private final String actionId;
    private final String actionLabel;


    public MissedCallAction(String actionId, String actionLabel) {
        this.actionId = actionId;
        this.actionLabel = actionLabel;
    }

    /**
     * Both keys are required: if either one is missing, getString throws and the method returns
     * null rather than a partial object.
     */
    public static MissedCallAction fromJson(JSONObject object) {
        MissedCallAction model = null;

        try {
            model = new MissedCallAction(object.getString("actionId"), object.getString("actionLabel"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Malformed text also gives null, so callers see null both for bad syntax and for missing
     * keys.
     */
    public static MissedCallAction fromJsonString(String actionJsonString) {
        MissedCallAction missedCallAction = null;

        try {
            JSONObject jsonObject = new JSONObject(actionJsonString);
            missedCallAction = MissedCallAction.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return missedCallAction;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    /**
     * A put error is only printed, so an object is still returned. A null field is left out,
     * because put with a null value removes the key.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", this.actionId);
            jsonObject.put("actionLabel", this.actionLabel);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return "MissedCallActions{" +
                "actionId='" + actionId + '\'' +
                ", actionLabel='" + actionLabel + '\'' +
                '}';
    }
}
