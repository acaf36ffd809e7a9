// Stand-in for React Native's NativeModule (com.facebook.react:react-android, not served by Maven Central).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
