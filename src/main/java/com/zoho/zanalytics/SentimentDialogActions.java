/*
 * Click handlers and resource getters for the sentiment dialog. Both send handlers gather user
 * properties and device details into headed lines, hand them to AppUtils, dismiss the dialog and
 * open SentimentActivity with the source and a type of 0 with a screenshot or 1 without; the
 * screenshot variant first captures the current window and stores it through PrefsUtil. The
 * remaining handlers only act on the dialog kept in ShakeState.
 */
package com.zoho.zanalytics;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class SentimentDialogActions {
    /**
     * Passed as the "source" extra to SentimentActivity by both send handlers; starts at 0.
     */
    int source = 0;

    public void onSendWithoutScreenshot(View view) {
        try {
            ArrayList<String> arrayList = new ArrayList<String>();
            // A header line is added only when its map has entries, and each entry adds one line
            // of newline, key, newline, value; for example {"name":"A"} gives "HEADER:User
            // Details\n" then "\nname\nA".
            if (AppUtils.propertyMap.size() > 0) {
                arrayList.add("HEADER:User Details\n");
            }
            for (Map.Entry<String, String> entry : AppUtils.propertyMap.entrySet()) {
                arrayList.add("\n"+entry.getKey()+"\n"+entry.getValue());
            }
            if (AppUtils.stringCache.size() > 0) {
                arrayList.add("HEADER:\nDevice Details\n");
            }
            for (Map.Entry<String, String> entry : AppUtils.stringCache.entrySet()) {
                arrayList.add("\n"+entry.getKey()+"\n"+entry.getValue());
            }

            // After the list is handed over, AppUtils.pendingLogs is joined with a newline after
            // each item and that text goes to setPageName.
            AppUtils.setLogs(arrayList);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < AppUtils.pendingLogs.size(); i ++) {
                builder.append(AppUtils.pendingLogs.get(i)).append("\n");
            }
            AppUtils.setPageName(builder.toString());
            if (ShakeState.dialog != null && ShakeState.dialog.isShowing())
                ShakeState.dialog.dismiss();
            Intent intent = new Intent(AppUtils.getAppActivity(), SentimentActivity.class);
            intent.putExtra("source",source);
            // The type extra is 1 here and 0 in onSendWithScreenshot; otherwise the two intents
            // carry the same extras.
            intent.putExtra("type",1);
            AppUtils.getAppActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSendWithScreenshot(View view) {
        try {
            ArrayList<String> arrayList = new ArrayList<String>();
            if (AppUtils.propertyMap.size() > 0) {
                arrayList.add("HEADER:User Details\n");
            }
            for (Map.Entry<String, String> entry : AppUtils.propertyMap.entrySet()) {
                arrayList.add("\n"+entry.getKey()+"\n"+entry.getValue());
            }
            if (AppUtils.stringCache.size() > 0) {
                arrayList.add("HEADER:\nDevice Details\n");
            }
            for (Map.Entry<String, String> entry : AppUtils.stringCache.entrySet()) {
                arrayList.add("\n"+entry.getKey()+"\n"+entry.getValue());
            }
            AppUtils.setLogs(arrayList);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < AppUtils.pendingLogs.size(); i ++) {
                builder.append(AppUtils.pendingLogs.get(i)).append("\n");
            }
            AppUtils.setPageName(builder.toString());
            // Captures the activity window's root view through its drawing cache; the Bitmap is
            // created before the cache is disabled again, and is saved only after
            // PrefsUtil.clearBitmapCache has run.
            View rootView = AppUtils.getAppActivity().getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            PrefsUtil.clearBitmapCache(AppUtils.getAppActivity());
            PrefsUtil.saveBitmap(bitmap, AppUtils.getAppActivity(), "bitmap", "sff");
            if (ShakeState.dialog != null && ShakeState.dialog.isShowing())
                ShakeState.dialog.dismiss();
            Intent intent = new Intent(AppUtils.getAppActivity(), SentimentActivity.class);
            intent.putExtra("source",source);
            intent.putExtra("type",0);
            AppUtils.getAppActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfirmAndDismiss(View view) {
        AlertDialog dialog = ShakeState.dialog;
        // The shake listener is stopped and the stored callback run only while the dialog is
        // showing; otherwise the click has no effect.
        if (dialog != null && dialog.isShowing()) {
            ShakeRects.stopShakeListener();
            Callback2 store = ConfigFlags.getStore();
            if (store != null) {
                store.onAction();
            }
            ShakeState.dialog.dismiss();
        }
    }

    public void onCancelClick(View view) {
        AlertDialog dialog = ShakeState.dialog;
        if (dialog != null && dialog.isShowing()) {
            ShakeState.dialog.dismiss();
        }
    }

    public Drawable getWhiteDrawable() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(ColorRes.janalytics_wite);
    }

    public int getGreyColor() {
        return AppUtils.getSecondaryContext().getResources().getColor(ColorRes.janalytics_grey);
    }

    public int getBlackColor() {
        return AppUtils.getSecondaryContext().getResources().getColor(ColorRes.janalytics_black);
    }
}
