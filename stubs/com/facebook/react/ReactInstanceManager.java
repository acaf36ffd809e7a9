// Stand-in for React Native's ReactInstanceManager (com.facebook.react:react-android, not served by Maven Central).
// A plain host stand-in: it creates the packages' native modules and follows the host activity, but runs
// no JavaScript; the back key therefore goes straight to the activity's default handling.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private DefaultHardwareBackBtnHandler backBtnHandler;

    private ReactInstanceManager(Builder builder) {
        reactContext = new ReactApplicationContext(builder.application);
        reactContext.setCurrentActivity(builder.currentActivity);
        for (ReactPackage reactPackage : builder.packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        reactContext.setCurrentActivity(activity);
        backBtnHandler = handler;
    }

    /**
     * Does nothing here, unlike React Native, which tells its modules' lifecycle listeners that
     * the host paused.
     */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
            backBtnHandler = null;
        }
    }

    public void destroy() {
        onHostDestroy(reactContext.getCurrentActivity());
        nativeModules.clear();
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /**
     * Ignores the result here, unlike React Native, which passes it on to its native modules'
     * activity event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Shows nothing here, while React Native opens its developer menu when developer support is
     * on.
     */
    public void showDevOptionsDialog() {
    }

    public static class Builder {
        private final List<ReactPackage> packages = new ArrayList<>();
        private Application application;
        private Activity currentActivity;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            this.currentActivity = activity;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
