// Stands in for React Native's com.facebook.react.bridge.WritableMap (the served react-native 0.20.1 predates the API used).
package com.facebook.react.bridge;

public interface WritableMap {

    void putInt(String key, int value);

    void putDouble(String key, double value);
}
