package com.zoho.zanalytics;

import java.util.HashMap;

public class AnalyticsEvents {

    /**
     * Record events in the activity; An event means
     * an action triggered by the user i.e.,
     * Click, Scroll, Selection, Swipe etc..
     * @param element_id
     *          UID of that component
     * @param element_name
     *          A meaningful name to identify this action
     */
    public static void logEvent(String element_id, String element_name){
        EventRecorder.addEvent(element_id, element_name, null, false);
    }

    /**
     * Record events in the activity;<br>
     * A variant of {@link #logEvent(String, String)} with
     * the provision to write your own properties associated with each event-call
     * @param element_id
     *          UID of that component
     * @param element_name
     *          A meaningful name to identify this action
     * @param propertyMap
     *          HashMap with list of custom properties; Limit - 10,000 characters
     */
    public static void logEventWithProperties(String element_id, String element_name, HashMap<String, String> propertyMap){
        // The limit counts the characters of the map's toString form, braces and separators
        // included; a null map throws.
        String length = propertyMap.toString();
        if(length.length() > 10000){
            // Events over the limit are dropped entirely, never cut down.
            AppUtils.logDebug("Custom Property limit exceeded, event eliminated");
            return;
        }
        EventRecorder.addEvent(element_id, element_name, propertyMap, false);
    }

}
