/*
 * Both helpers apply the platform fade pair with overridePendingTransition, which only affects a
 * transition just started or finished, so when they are called matters.
 */
package co.miderel.mahindraholidays.utils;

import android.app.Activity;

/**
 * The cross-fade used when the payment flow moves from the payment page to its result screen.
 */
public class PaymentNavigationUtils {

    // Called right after the payment page starts the result screen.
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // Called when the result screen has been set up.
    public static void onScreenOpened(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
