// Stands in for the CleverTap Signed Call SDK's SCSystemEvent (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.events;

public enum SCSystemEvent {
    SC_OUTGOING("SCOutgoing"),
    SC_END("SCEnd");

    private final String eventName;

    SCSystemEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
