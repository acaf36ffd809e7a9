// Stands in for React Native's RCTEventEmitter (the served react-native 0.20.1 predates the API used).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
