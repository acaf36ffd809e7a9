/*
 * Builds and shows the feedback dialog. An empty app name inflates the sentiment layout bound to
 * SentimentDialogActions; any other name inflates the report layout bound to
 * ScreenshotDialogHandler and logs an invocation event. The dialog, its builder and the result
 * callback are kept in ShakeState, where the action classes find them to dismiss the dialog or
 * report back.
 */
package com.zoho.zanalytics;

import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.bindings.AbstractButtonsBinding;
import com.zoho.zanalytics.bindings.OptionsBinding;

public class FeedbackDialogs {
    public static void showDialog(String appNameStr, ResultCallback resultCallback) {
        // Any failure, such as a null app name, is printed and ends the call; ShakeState fields
        // already assigned keep their new values.
        try {
            // Without SDK setup or network access the dialog is skipped silently, leaving the
            // stored callback unchanged.
            if (SdkHolder.sdk == null)
                return;
            if (!AppUtils.isNetworkConnected())
                return;
            // Only one dialog is kept: a visible earlier one is dismissed before its reference is
            // replaced below.
            if (ShakeState.dialog != null && ShakeState.dialog.isShowing())
                ShakeState.dialog.dismiss();

            ShakeState.shakeHandler = resultCallback;

            ShakeState.dialogBuilder = new AlertDialog.Builder(AppUtils.getAppActivity());
            ViewDataBinding layoutBinding = null;
            if (appNameStr.isEmpty()) {
                AppUtils.appName = "";
                layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(AppUtils.getSecondaryContext()), LayoutIds.sentiment_dialog, null, false);
                // A lastShakeX of -1 leaves the buttons in their layout colours; any other value
                // tints both with the current activity theme's accent colour.
                if (ShakeState.lastShakeX != -1) {
                    TypedValue typedValue = new TypedValue();
                    AppUtils.getAppActivity().getTheme().resolveAttribute(AttrRes.colorAccent, typedValue, true);
                    ((OptionsBinding) layoutBinding).secondButton.setTextColor(typedValue.data);
                    ((OptionsBinding) layoutBinding).thirdButton.setTextColor(typedValue.data);
                }
                ((OptionsBinding) layoutBinding).setModel(new SentimentDialogActions());
            } else {
                AppUtils.appName = appNameStr;
                layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(AppUtils.getSecondaryContext()), LayoutIds.report_dialog, null, false);
                if (ShakeState.lastShakeX != -1) {
                    TypedValue typedValue = new TypedValue();
                    AppUtils.getAppActivity().getTheme().resolveAttribute(AttrRes.colorAccent, typedValue, true);
                    ((AbstractButtonsBinding) layoutBinding).secondaryButton.setTextColor(typedValue.data);
                    ((AbstractButtonsBinding) layoutBinding).primaryButton.setTextColor(typedValue.data);
                }
                ((AbstractButtonsBinding) layoutBinding).setViewModel(new ScreenshotDialogHandler());
                AnalyticsEvents.logEvent("JAnalyticsScreenShotData_INVOKED", null);
            }
            ShakeState.dialogBuilder.setView(layoutBinding.getRoot());


            ShakeState.dialog = ShakeState.dialogBuilder.create();
            // Over a SentimentActivity the dialog is still created and stored in ShakeState but
            // not shown.
            if (!(AppUtils.getAppActivity() instanceof SentimentActivity)) {
                ShakeState.dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
