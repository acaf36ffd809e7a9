/*
 * Forwards to android.util.Log at verbose, info, debug or error level only while AppConfig.DEBUG
 * is true; otherwise every call is dropped silently.
 */
package co.miderel.mahindraholidays.utils;

import android.util.Log;

import lib.common.config.AppConfig;

public class Logger {

    public static void logVerbose(String tag, String msg) {
        if (AppConfig.DEBUG)
            Log.v(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (AppConfig.DEBUG)
            Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (AppConfig.DEBUG)
            Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (AppConfig.DEBUG)
            Log.e(tag, msg);
    }
}
