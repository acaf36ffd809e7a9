/*
 * Records device conditions over a time span and writes them as a JSONObject with the keys listed
 * below; toString renders that object as text, or null when building fails.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

/**
 * {
 * 	"starttime":"",
 * 	"endtime":"",
 * "wifistatus": "",
 * 	"edge":"",
 * 	"orientation": "",
 * 	"batterystatus_in": "",
 * 	"batterystatus_out": ""
 * 	}
 */

public class DeviceStateSnapshot {
    private long startTime;
    private long endTime;
    private String orientation;
    private String batteryStatusIn;
    private String batteryStatusOut;
    private String edge;

    public JSONObject toJson() {
        try {
            JSONObject deviceProperty = new JSONObject();
            deviceProperty.put("starttime", startTime);
            deviceProperty.put("endtime", endTime);
            // The Wi-Fi status is written as the fixed value -1 rather than taken from any field.
            deviceProperty.put("wifistatus", -1);
            deviceProperty.put("edge", edge);
            deviceProperty.put("orientation", orientation);
            deviceProperty.put("batterystatus_in", batteryStatusIn);
            deviceProperty.put("batterystatus_out", batteryStatusOut);
            return deviceProperty;
        } catch (Exception e) {
            return null;
        }
    }

    public long getStartTime() {
        return startTime;
    }


    public String toString() {
        return toJson() == null ? null : toJson().toString();
    }
}
