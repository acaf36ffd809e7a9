// Stands in for the Zoho ZAnalytics SDK's DefaultFeedbackModel (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The shake-for-feedback screen's look and its tool buttons, acting on the screen shown now. */
public class DefaultFeedbackModel {

    private ShakeForFeedbackActivity screen() {
        Activity activity = AppUtils.getAppActivity();
        return activity instanceof ShakeForFeedbackActivity ? (ShakeForFeedbackActivity) activity : null;
    }

    public Drawable getRootBackground() {
        return new ColorDrawable(0xFFFFFFFF);
    }

    public Drawable getHeaderBackground() {
        return new ColorDrawable(0xFF000000);
    }

    public Drawable getArrowDrawable() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_arrow);
    }

    public Drawable getBlurDrawable() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_blur);
    }

    public Drawable getScribbleDrawable() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_scribble);
    }

    public void onArrowClick(View view) {
        if (screen() != null) screen().pauseTouch();
    }

    public void onBlurClick(View view) {
        if (screen() != null) screen().resumeTouch();
    }

    public void onScribbleClick(View view) {
        if (screen() != null) screen().clearTouch();
    }

    /** Undo and redo start the drawing again from the screenshot. */
    public void onUndoClick(View view) {
        if (screen() != null && screen().touchView != null) screen().touchView.setupBitmaps();
    }

    public void onRedoClick(View view) {
        if (screen() != null && screen().touchView != null) screen().touchView.setupBitmaps();
    }

    public void onSendClick(View view) {
        ShakeForFeedbackActivity screen = screen();
        if (screen != null) {
            screen.saveScreenshot();
            screen.sendReport();
        }
    }
}
