// Stand-in for React Native's ReactContextBaseJavaModule (com.facebook.react:react-android, not served by Maven Central).
package com.facebook.react.bridge;

import android.app.Activity;

/**
 * Keeps the context given at construction; getCurrentActivity asks it.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
