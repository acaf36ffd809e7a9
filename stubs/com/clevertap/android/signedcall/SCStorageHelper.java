// Stands in for the CleverTap Signed Call SDK's SCStorageHelper (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own shared preferences. */
public final class SCStorageHelper {

    private static final String PREFS_NAME = "SignedCallStorage";

    private SCStorageHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void persistImmediately(SharedPreferences.Editor editor) {
        editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        persistImmediately(getPreferences(context).edit().putString(key, value));
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        persistImmediately(getPreferences(context).edit().putBoolean(key, value));
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        persistImmediately(getPreferences(context).edit().remove(key));
    }
}
