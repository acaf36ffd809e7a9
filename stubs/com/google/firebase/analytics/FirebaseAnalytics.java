// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven Central).
// A plain analytics stand-in: events are written to the device log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any name and params are logged here as given, while Firebase drops events whose names break
     * its naming rules.
     */
    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String LEVEL = "level";
        public static final String LEVEL_NAME = "level_name";
        public static final String ITEM_CATEGORY = "item_category";
    }
}
