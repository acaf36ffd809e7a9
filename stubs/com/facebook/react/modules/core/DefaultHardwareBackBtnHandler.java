// Stand-in for React Native's DefaultHardwareBackBtnHandler (com.facebook.react:react-android, not served by Maven Central).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
