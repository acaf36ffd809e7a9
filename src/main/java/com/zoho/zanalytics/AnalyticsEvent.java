/*
 * Holds the fields of one tracked event, filled in through package-level setters, and turns them
 * into a JSONObject with the keys sketched above toJson; toString renders that same object as
 * text. The session start value is not stored on the event but read from StateAccessor each time
 * the JSON is built.
 */
package com.zoho.zanalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AnalyticsEvent extends StateAccessor {
    private String eventName;
    private HashMap<String, String> customProperties;
    private long endTime;
    private String screenName;
    private long startTime;
    private String eventGroup;

    /*
    {
	"screenname":"",
	"sessionstarttime":"",
	"endtime":"",
	"event":"",
	"starttime":"",
	"eventgroup":"",
	"customprop": {
				"",""
				}
    }
    */
    JSONObject toJson() {
        try {
            JSONObject event = new JSONObject();
            event.put("screenname", screenName);
            // Read at the moment of serialization, so the value reflects the current id when
            // toJson runs, not when the event was created.
            event.put("sessionstarttime", StateAccessor.getCurrentId());
            event.put("starttime", this.startTime);
            event.put("endtime", this.endTime);
            event.put("event",eventName);
            // A null, empty or whitespace-only group, such as "  ", falls back to "j_default", so
            // the key is always present.
            event.put("eventgroup", eventGroup != null && !eventGroup.trim().isEmpty() ? eventGroup : "j_default" );
            // The customprop object is added only when at least one property exists; a null or
            // empty map leaves the key out entirely.
            if(customProperties != null && !customProperties.isEmpty()) {
                JSONObject customPropsJson = new JSONObject();
                for (Map.Entry<String, String> entry : customProperties.entrySet()) {
                    customPropsJson.put(entry.getKey(), entry.getValue());
                }
                event.put("customprop", customPropsJson);
            }

            if (endTime != 0)
                event.put("endtime", endTime);
            return event;
        } catch (Exception e){
            return null;
        }
    }

    void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    void setCustomProperties(HashMap<String, String> customProperties) {
        this.customProperties = customProperties;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    void setEventName(String eventName) {
        this.eventName = eventName;
    }

    void setEventGroup(String eventGroup){ this.eventGroup = eventGroup; }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public String toString() {
        JSONObject json = toJson();
        return json != null ? json.toString() : null;
    }

    public void setUserId(String userId) {}



}
