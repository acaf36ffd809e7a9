// Stands in for the CleverTap Signed Call SDK's VibrateUtils (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.os.Vibrator;

/** Vibrates the device in a pattern. */
public class VibrateUtils {

    private Vibrator vibrator;

    private VibrateUtils(Context context) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibrateUtils getInstance(Context context) {
        return new VibrateUtils(context);
    }

    public void vibrate(long[] pattern, int repeat) {
        if (vibrator != null) {
            vibrator.vibrate(pattern, repeat);
        }
    }

    public void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void free() {
        cancel();
        vibrator = null;
    }
}
