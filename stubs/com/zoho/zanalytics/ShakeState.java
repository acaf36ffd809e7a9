// Stands in for the Zoho ZAnalytics SDK's ShakeState (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/** The feedback dialog on screen and the look the host app chose for it; -1 means the library default. */
class ShakeState {

    static AlertDialog dialog;
    static AlertDialog.Builder dialogBuilder;
    static ResultCallback shakeHandler;
    static boolean shakeEnabled;
    static int lastShakeX = -1;
    static int lastShakeY = -1;
    static int shakeThreshold = -1;
    static int shakeThresholdCount = -1;
    static int shakeCooldownMillis = -1;
    static int customDialogLayoutId = -1;
    static int customFeedbackLayoutId = -1;

    private final Context context;
    private final Activity activity;

    ShakeState(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    Context getContext() {
        return context;
    }

    Activity getActivity() {
        return activity;
    }
}
