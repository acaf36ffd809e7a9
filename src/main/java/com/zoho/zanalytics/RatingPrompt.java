/*
 * Decides when to show an in-app rating dialog and shows it. trackAction counts screen and action
 * pairs that have a configured threshold. After each counted action, canShowPopup checks that
 * every configured action, screen and event threshold is met, and that the date, cancellation and
 * show-count limits allow it. If so, showRatingDialog builds the dialog on the SDK's current
 * activity. The buttons open the Play Store, call ShakeRects.triggerShake, or mark the prompt
 * cancelled, and each also reports the choice through SessionUploader when online. Counters live
 * in static maps, and the last-shown date, cancel flag and show count persist through PrefsUtil.
 */
package com.zoho.zanalytics;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RatingPrompt {

    static boolean popupShown=false;

    /**
     * Both limits are consulted only when a last-shown date exists and the prompt was cancelled.
     */
    static int maxShowCount=3;
    static int minDaysBetween=10;
    /**
     * Thresholds that must all be reached. Only pairs present in requiredActionCounts are ever
     * counted by trackAction.
     */
    private static HashMap<String,Integer> requiredEventCounts= new HashMap<>();
    private static HashMap<CaseInsensitivePair,Integer> requiredActionCounts= new HashMap<>();
    private static HashMap<String,Integer> requiredScreenCounts= new HashMap<>();
    /**
     * Observed counts, compared key by key against the thresholds above.
     */
    private static HashMap<String,Integer> eventCounts= new HashMap<>();
    private static HashMap<CaseInsensitivePair,Integer> actionCounts= new HashMap<>();
    private static HashMap<String,Integer> screenCounts= new HashMap<>();
    /**
     * When set, a repeat prompt is allowed only for the same action pair (lastTrigger) or the same
     * screen name (lastKey).
     */
    static CaseInsensitivePair lastTrigger =null;
    static String lastKey=null;
    private static final Object lock = new Object();

    static void trackAction(String action,String screenName){

        synchronized (lock){
        if (action==null)
            return;
        // A null screen is replaced by "j_default", so actions without a screen share one key.
        if (screenName==null)
            screenName="j_default";
        CaseInsensitivePair cip=new CaseInsensitivePair();
        cip.firstPart=screenName;
        cip.secondPart=action;
        if (requiredActionCounts.containsKey(cip)) {

            if (actionCounts.containsKey(cip)) {
                int count = actionCounts.get(cip);
                actionCounts.put(cip, ++count);
            }
            else{
                actionCounts.put(cip, 1);
            }
            // Checked only after counting an action. The whole body, including the dialog call,
            // runs while holding lock.
            if (checkActionTrigger(cip)){
                try {
                    showRatingDialog();
                }
                catch(Exception e){e.printStackTrace();}
            }
        }}
    }

    private static boolean checkActionTrigger(CaseInsensitivePair cip){

        // Passes a null screen name, so the lastKey comparison is skipped for action triggers.
        return canShowPopup(cip,null);
    }

    private static boolean canShowPopup(CaseInsensitivePair cip, String screenName){
        try {
            boolean shouldShowPopup = false;
            // If nothing has been counted yet, the result is false. When a threshold map is empty,
            // its loop below passes trivially.
            if (!eventCounts.isEmpty() || !actionCounts.isEmpty() || !screenCounts.isEmpty()) {

                // every configured threshold has to be reached
                Iterator thresholds = requiredActionCounts.entrySet().iterator();

                Map.Entry threshold;
                while (thresholds.hasNext()) {
                    threshold = (Map.Entry<CaseInsensitivePair, Integer>) thresholds.next();
                    // A missing count or one below its threshold rejects at once. For example, a
                    // threshold of 3 against a count of 2 returns false.
                    if (actionCounts.containsKey(threshold.getKey()) && actionCounts.get(threshold.getKey()) >= (int) threshold.getValue()) {

                    } else {
                        return false;
                    }
                }
                thresholds= requiredScreenCounts.entrySet().iterator();
                while (thresholds.hasNext()) {
                    threshold = (Map.Entry<String,Integer>) thresholds.next();
                    if (screenCounts.containsKey(threshold.getKey()) && screenCounts.get(threshold.getKey()) >= (int) threshold.getValue()) {

                    } else {
                        return false;
                    }
                }
                thresholds= requiredEventCounts.entrySet().iterator();
                while (thresholds.hasNext()) {
                    threshold = (Map.Entry<String,Integer>) thresholds.next();
                    if (eventCounts.containsKey(threshold.getKey()) && eventCounts.get(threshold.getKey()) >= (int) threshold.getValue()) {

                    } else {
                        return false;
                    }
                }
                String lastShownDate = PrefsUtil.getStringFromFile(SdkHolder.sdk.getContext(), "dynamic_popup_last_shown_date", "JProxyHandsetId");
                boolean cancelled = PrefsUtil.getBooleanFromFile(SdkHolder.sdk.getContext(), "is_dynamic_popup_cancelled", "JProxyHandsetId");

                // A prompt is possible only if it was never shown (no stored date) or was
                // cancelled. If it was shown and not cancelled, the result stays false. If it was
                // never shown, the result is true without further checks.
                if ((lastShownDate == null || lastShownDate.isEmpty()) || cancelled) {
                    if (lastShownDate != null && !lastShownDate.isEmpty()) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        // Today's date is formatted and re-parsed to drop the time of day, so the
                        // difference counts whole days.
                        Date currentDate = sdf1.parse(sdf1.format(new Date()));
                        Date storedDate = sdf1.parse(lastShownDate);
                        // The integer division happens before conversion to float. With
                        // minDaysBetween 10, a gap of 9 days blocks the prompt and a gap of 10
                        // days passes this check.
                        float days = (currentDate.getTime() - storedDate.getTime()) / (1000 * 60 * 60 * 24);
                        if ((int) days < minDaysBetween)
                            shouldShowPopup = false;
                        else if (PrefsUtil.getIntPref("times_dynamic_popup_shown") >= maxShowCount)
                            shouldShowPopup = false;
                        else if (lastTrigger != null && cip != null && !cip.equals(lastTrigger))
                            shouldShowPopup = false;
                        else if (lastKey != null && screenName != null && !screenName.equals(lastKey)) {
                            shouldShowPopup = false;
                        } else
                            shouldShowPopup = true;
                    } else {
                        shouldShowPopup = true;
                    }
                }
            }

            return shouldShowPopup;
        }
        catch(Exception e){e.printStackTrace();}
        return false;
    }

    static void openPlayStore(final Context context) {
        final String appPackageName = context.getPackageName();
        // Becomes true only after the Play Store activity was started. The finally block uses it
        // to decide whether to open the web page.
        boolean marketFound = false;
        try {

            final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));

            // Only an activity from the com.android.vending package is used. Any other store app
            // that resolves the intent is ignored.
            final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(marketIntent, 0);
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName
                        .equals("com.android.vending")) {

                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
                    final ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name
                    );
                    // NEW_TASK lets this start from a non-activity context, such as the SDK
                    // context passed in by the dialog.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    marketIntent.setComponent(componentName);
                    context.startActivity(marketIntent);
                    marketFound = true;
                    break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        finally {

            // fall back to the web store page when the Play Store app could not be opened
            if (!marketFound) {
                final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                context.startActivity(webIntent);
            }
        }
    }

    /**
     * Does nothing without an SDK activity. After show(), it stores today's date in dd/MM/yyyy,
     * the format canShowPopup parses, and increments the show count, however the dialog is later
     * dismissed.
     */
    private static void showRatingDialog() throws Exception{
        if (SdkHolder.sdk!=null&&SdkHolder.sdk.getActivity()!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SdkHolder.sdk.getActivity());
            builder.setTitle("Your feedback is valuable");
            builder.setMessage("Do you enjoy using this app?");
            builder.setPositiveButton("RATE IN PLAY STORE", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (AppUtils.isNetworkConnected()) {
                        // The three buttons report item ids 1, 0 and -1 respectively. Each report
                        // is skipped when there is no network.
                        new SessionUploader(1, 1,1).start();
                    }
                    RatingPrompt.openPlayStore(SdkHolder.sdk.getContext());
                }
            });
            builder.setNegativeButton("SEND FEEDBACK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    ShakeRects.triggerShake(3);
                    if (AppUtils.isNetworkConnected())
                        new SessionUploader(1,0,1).start();
                }
            });
            builder.setNeutralButton("LATER", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Setting the cancelled flag is what allows canShowPopup to consider the
                    // prompt again after minDaysBetween days.
                    PrefsUtil.putBooleanToFile(SdkHolder.sdk.getContext(), "is_dynamic_popup_cancelled", true, "JProxyHandsetId");
                    if (AppUtils.isNetworkConnected()){
                        new SessionUploader(1,-1,1).start();
                    }
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
            String date = sdf.format(new Date());
            PrefsUtil.putStringToFile(SdkHolder.sdk.getContext(), "dynamic_popup_last_shown_date", date, "JProxyHandsetId");
            int timesShown = PrefsUtil.getIntPref("times_dynamic_popup_shown");
            PrefsUtil.putIntPref(++timesShown, "times_dynamic_popup_shown");
        }
    }





}
