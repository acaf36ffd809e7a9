package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNBackPressModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public RNBackPressModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // The JavaScript side looks this module up by this registered name, not by the class name.
        return "ReactTaskManager";
    }

    @ReactMethod
    public void backPressed(){
        // getCurrentActivity() is null when no activity is in the foreground; the call is then let
        // pass. JavaScript calls arrive off the UI thread, so the back press runs on it.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(activity::onBackPressed);
        }
    }

    @ReactMethod
    public void backPressed12(){
       // Finishes the current activity, if any, with RESULT_OK and an empty result intent.
       Intent returnIntent = new Intent();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK,returnIntent);
            activity.finish();
        }
    }

}
