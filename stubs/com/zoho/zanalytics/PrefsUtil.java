// Stands in for the Zoho ZAnalytics SDK's PrefsUtil (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The library's preferences and its cached screenshot files. */
final class PrefsUtil {

    private static final String PREFS = "JAnalyticsPrefs";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static boolean getBooleanPref(String key) {
        return prefs().getBoolean(key, false);
    }

    static void putBooleanPref(boolean value, String key) {
        prefs().edit().putBoolean(key, value).apply();
    }

    static int getIntPref(String key) {
        return prefs().getInt(key, 0);
    }

    static void putIntPref(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    static String getStringFromFile(Context context, String key, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    static void putStringToFile(Context context, String key, String value, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static boolean getBooleanFromFile(Context context, String key, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    static void putBooleanToFile(Context context, String key, boolean value, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    static void saveBitmap(Bitmap bitmap, Context context, String name, String dir) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getDir(dir, Context.MODE_PRIVATE), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static Bitmap loadBitmap(Context context, String name, String dir) {
        File file = new File(context.getDir(dir, Context.MODE_PRIVATE), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Deletes the cached screenshots. */
    static void clearBitmapCache(Context context) {
        File[] files = context.getDir("sff", Context.MODE_PRIVATE).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
