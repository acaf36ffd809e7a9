// Stands in for React Native's com.facebook.react.bridge.Arguments (the served react-native 0.20.1 predates the API used).
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class Arguments {

    /** A map held in Java, in insertion order. */
    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static final class JavaMap extends LinkedHashMap<String, Object> implements WritableMap {

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }
    }
}
