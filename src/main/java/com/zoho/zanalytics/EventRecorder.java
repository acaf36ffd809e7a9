/*
 * Turns an event call into an AnalyticsEvent and appends it to a static in-memory list, all under
 * one lock so concurrent callers add whole events one at a time. Timing comes either from the
 * current time or from a start time stored under the event name.
 */
package com.zoho.zanalytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

class EventRecorder {
    private static ArrayList<AnalyticsEvent> pendingEvents = new ArrayList<>();
    private static ConcurrentHashMap<String, Long> eventStartTimes = new ConcurrentHashMap<>();
    private static final Object lock = new Object();

    static void addEvent(String eventName, String customGroupName, HashMap<String,String> customProps, boolean assignOldTime) {
        synchronized (lock) {
            // The rating prompt is told of the action before the SDK check, so it sees events even
            // when none is recorded.
            if(RatingPrompt.popupShown)
                RatingPrompt.trackAction(eventName, customGroupName);
            if (SdkHolder.sdk == null ||  !CrashReportingController.isCrashReportingDisabled())
                return;
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            //============Start Time handling======================
            if (assignOldTime) {
                // A stored start for this name becomes the start and now the end, e.g. stored 1000
                // and now 4000 give 1000 to 4000; the entry stays in the map, and with no entry
                // both times remain 0.
                if (eventStartTimes.containsKey(eventName)) {
                    analyticsEvent.setStartTime(eventStartTimes.get(eventName));
                    analyticsEvent.setEndTime(AppUtils.now());
                }
            } else
                analyticsEvent.setStartTime(AppUtils.now());
            analyticsEvent.setEventName(eventName);

            if(customGroupName != null && !customGroupName.trim().isEmpty())
                analyticsEvent.setEventGroup(customGroupName);

            if (customProps != null && customProps.size() > 0)
                analyticsEvent.setCustomProperties(customProps);

            Activity activity = AppUtils.getAppActivity();
            // Screen name is the canonical class name of the current activity, or an empty string
            // when there is none.
            analyticsEvent.setScreenName(activity == null ? "" : activity.getClass().getCanonicalName());


            if(UserStore.getUserId().equals("-1") || !(UserStore.getUserInfo().getDclIsPrefix().equals("true"))) {
                analyticsEvent.setUserId(UserStore.getUserId());
            } else {
                analyticsEvent.setUserId("-1");
            }
            pendingEvents.add(analyticsEvent);

            AppUtils.logDebug("Event Added to memory.");
        }
    }

}
