// Stand-in for React Native's MainReactPackage (com.facebook.react:react-android) (an npm React Native library, not served by Maven Central).
// Part of a plain host stand-in: no JavaScript runs, so the package brings no native modules.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
