// Stands in for the CleverTap Signed Call SDK's WakeLockUtils (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.os.PowerManager;

/** Holds one wake lock at a time, e.g. the proximity lock that turns the screen off at the ear. */
public final class WakeLockUtils {

    private static PowerManager.WakeLock wakeLock;

    private WakeLockUtils() {
    }

    public static synchronized void holdWakeLock(Context context, int levelAndFlags) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(levelAndFlags, "SignedCall:call");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire(10 * 60 * 1000L);
        }
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static synchronized void deallocate() {
        releaseWakeLock();
        wakeLock = null;
    }
}
