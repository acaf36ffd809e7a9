/*
 * Registers a single native module, RNBackPressModule, built with the React application context
 * whenever React asks this package for its modules.
 */
package co.miderel.mahindraholidays.activities;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules for the React screens: the back-press module ("ReactTaskManager")
 * that lets the JS side go back or close the screen with a result.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and a new module are created on every call, so each React context gets its
        // own module instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNBackPressModule(reactContext));
        return modules;
    }
}
