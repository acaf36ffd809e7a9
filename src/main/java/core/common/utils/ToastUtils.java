/*
 * Shows a toast from every entry point. A null context or message shows nothing, and the default
 * duration is short.
 */
package core.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtils {

    public static void showToast(Context context, String message, int duration) {
        if (context == null || message == null) {
            return;
        }
        // The duration goes to Toast.makeText as given, so it should be LENGTH_SHORT or
        // LENGTH_LONG.
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    /**
     * Another name for showToast with the short duration.
     */
    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }
}
