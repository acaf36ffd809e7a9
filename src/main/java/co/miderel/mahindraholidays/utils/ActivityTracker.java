/*
 * Stores the given activity on the application object; the cast means the activity's application
 * must be ApplicationClass.
 */
package co.miderel.mahindraholidays.utils;

import android.app.Activity;

/**
 * Records the screen in front as the application's current activity, which the application hands
 * to code that needs a foreground activity.
 */
public class ActivityTracker {

    public static void track(Activity activity) {
        ((ApplicationClass) activity.getApplication()).setCurrentActivity(activity);
    }
}
