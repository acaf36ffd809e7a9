// Stand-in for React Native's LifecycleState (com.facebook.react:react-android, not served by Maven Central).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
