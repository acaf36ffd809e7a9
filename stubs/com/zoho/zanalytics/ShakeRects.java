// Stands in for the Zoho ZAnalytics SDK's ShakeRects (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.graphics.Rect;

import java.util.ArrayList;

/** The screen areas to mask on a bug-report screenshot, and the shake trigger of the feedback flow. */
final class ShakeRects {

    private static final ArrayList<Rect> rects = new ArrayList<>();
    private static boolean listening = true;

    private ShakeRects() {
    }

    static ArrayList<Rect> getRects() {
        return rects;
    }

    static void stopShakeListener() {
        listening = false;
    }

    /** Opens the feedback flow as a shake would; the type picks which dialog shows. */
    static void triggerShake(int type) {
        if (AppUtils.getAppActivity() != null) {
            FeedbackDialogs.showDialog(AppUtils.getAppActivity().getClass().getSimpleName(), ShakeState.shakeHandler);
        }
    }
}
