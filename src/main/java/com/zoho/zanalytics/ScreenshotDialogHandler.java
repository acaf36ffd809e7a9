/*
 * Handles the two buttons of the screenshot prompt held in ShakeState.dialog. Yes gathers user and
 * device details into the log list and captures the current activity's window as a bitmap. It
 * stores the bitmap under the "bitmap"/"sff" cache key that BugReportFragment loads, closes the
 * prompt and opens SentimentActivity. No stops the screenshot observer and closes the prompt.
 */
package com.zoho.zanalytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class ScreenshotDialogHandler {

    public void onYesClicked(final View view){
        AnalyticsEvents.logEvent("JAnalyticsScreenShotData_YES", null);

        // An exception at any step skips the remaining steps and is only printed.
        try{
            ArrayList<String> formData = new ArrayList<>();

            // Each map gets a header line only when it is non-empty, then one "\nkey\nvalue" entry
            // per pair. For a propertyMap of {"plan": "free"}, the list starts ["HEADER:User
            // Details\n", "\nplan\nfree"].
            if(AppUtils.propertyMap.size() > 0){
                formData.add("HEADER:User Details\n");
            }

            for(Map.Entry<String, String> entry : AppUtils.propertyMap.entrySet()){
                formData.add("\n"+entry.getKey()+"\n" + entry.getValue());
            }

            if(AppUtils.stringCache.size() > 0){
                formData.add("HEADER:\nDevice Details\n");
            }

            for(Map.Entry<String, String> entry : AppUtils.stringCache.entrySet()){
                formData.add("\n"+entry.getKey()+"\n" + entry.getValue());
            }

            AppUtils.setLogs(formData);

            StringBuilder builder = new StringBuilder();

            // Joins pendingLogs with a newline after each line, so ["a", "b"] becomes "a\nb\n",
            // and passes the result to setPageName.
            for(int i = 0; i < AppUtils.pendingLogs.size(); i++){
                builder.append(AppUtils.pendingLogs.get(i));
                builder.append("\n");
            }

            AppUtils.setPageName(builder.toString());

            View top = AppUtils.getAppActivity().getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to build a bitmap from the root view's
            // current rendering.
            top.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(top.getDrawingCache());
            top.setDrawingCacheEnabled(false);

            PrefsUtil.clearBitmapCache(AppUtils.getAppActivity());
            PrefsUtil.saveBitmap(bitmap, AppUtils.getAppActivity(), "bitmap", "sff");

            if(ShakeState.dialog != null && ShakeState.dialog.isShowing()){
                ShakeState.dialog.dismiss();
            }

            Intent intent = new Intent(AppUtils.getAppActivity(), SentimentActivity.class);
            intent.putExtra("source", 0);
            intent.putExtra("type", 0);
            AppUtils.getAppActivity().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onNoClicked(final View view){
        AnalyticsEvents.logEvent("JAnalyticsScreenShotData_NO", null);
        AppUtils.stopScreenshotObserver();
        ShakeState.dialog.dismiss();
    }

}
