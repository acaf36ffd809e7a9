/*
 * Gives React Native a list of native modules that is always empty, so adding this package to the
 * React host contributes no modules. Each call builds a new, separate list.
 */
package co.miderel.mahindraholidays.activities;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Native bridge package of the React screens. The only native module the app has is registered by
 * AppReactPackage, so this package adds none of its own.
 */
public class NativeBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
