// Stands in for the CleverTap Signed Call SDK's SCCallingLogger (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall;

import android.util.Log;

import com.clevertap.android.signedcall.init.SignedCallAPI;

/** Writes the SDK's log lines to logcat, filtered by SignedCallAPI's debug level. */
public class SCCallingLogger {

    private static final String DEFAULT_TAG = "SignedCall";

    public void info(String tag, String message) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.INFO) {
            Log.i(tag, message);
        }
    }

    public void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public void debug(String tag, String message) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void debug(String tag, String message, Throwable t) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.DEBUG) {
            Log.d(tag, message, t);
        }
    }

    public void verbose(String tag, Object message) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.VERBOSE) {
            Log.v(tag, String.valueOf(message));
        }
    }
}
