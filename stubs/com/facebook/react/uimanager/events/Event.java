// Stands in for React Native's uimanager Event (the served react-native 0.20.1 has no Event(int viewTag) constructor).
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event> {

    private final int viewTag;

    protected Event(int viewTag) {
        this.viewTag = viewTag;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
