/*
 * Shows a stored screenshot for annotation and posts it as a bug report. onCreate locks the
 * orientation, reads the originating screen name from the "from_activity" extra, and loads the
 * stored bitmap from PrefsUtil. It then takes its layout either from a BindingHolder supplied by
 * the application context or from its own inflated layout. The mode methods switch the drawing
 * view between arrow, blur and scribble. saveScreenshot writes the drawing back under the same
 * PrefsUtil keys that both send methods reload, so annotations are sent only if it runs first.
 * Both send methods build the same JSON on a new thread, finish the activity and pass the request
 * to the SDK's request client.
 */
package com.zoho.zanalytics;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class ShakeForFeedbackActivity extends Activity {
    ViewDataBinding binding;
    Bitmap screenshot;
    TouchView touchView;
    String screenName;
    Bitmap thumbnail;
    /**
     * Set only when the activity's own layout is inflated. With a supplied binding it stays null,
     * and reports then carry an empty text.
     */
    EditText reportInput;
    JpFab fab;

    /**
     * Both fields receive the same stored bitmap. A failure is logged and leaves them as they
     * were.
     */
    private void captureScreenshots() {
        try {
            screenshot = PrefsUtil.loadBitmap(this, "bitmap", "sff");
            thumbnail = PrefsUtil.loadBitmap(this, "bitmap", "sff");
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
    }
    /**
     * The mode switches do nothing while no touch view is set.
     */
    public void pauseTouch() {
        if(touchView != null) {
            touchView.setArrowMode();
        }
    }
    public void resumeTouch() {
        if(touchView != null) {
            touchView.setBlurMode();
        }
    }
    public void clearTouch() {
        if(touchView != null) {
            touchView.setScribbleMode();
        }
    }
    public void saveScreenshot() {
        // The drawing cache is enabled only long enough to copy the view's rendered content into
        // PrefsUtil, then turned off again.
        touchView.setDrawingCacheEnabled(true);
        if(touchView != null && touchView.getDrawingCache() != null) {
            PrefsUtil.saveBitmap(touchView.getDrawingCache(), this, "bitmap", "sff");
        }
        touchView.setDrawingCacheEnabled(false);
    }
    /**
     * Reads and trims the typed text on the calling thread, then builds the request on a new
     * thread. The request holds device info and a feedinfo object with screen name, time, session
     * start, source 0, type 0 and the report text.
     */
    public void sendReport() {
        String addinfonew = null;
        if(reportInput != null) {
            addinfonew = reportInput.getText().toString().trim();
        }
        Toast.makeText(AppUtils.getSecondaryActivity(),"Sending Bug Report",Toast.LENGTH_SHORT).show();
        String finalAddInfoNew1 = addinfonew;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                        JSONObject deviceInfo = StateAccessor.getInfoJson();
                        data.put("deviceinfo", deviceInfo);
                        JSONObject baseBody = new JSONObject();
                        baseBody.put("screenname", screenName != null? screenName : "");
                        baseBody.put("happendat", AppUtils.now());
                        baseBody.put("sessionstarttime", com.zoho.zanalytics.StateAccessor.getCurrentId());
                        baseBody.put("source",0);
                        baseBody.put("type",0);
                        // Null only when reportInput is absent, in which case an empty report
                        // string is sent.
                        if(finalAddInfoNew1 != null){
                            baseBody.put("report", finalAddInfoNew1);
                        }else{
                            baseBody.put("report","");
                        }
                        data.put("feedinfo",baseBody);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("zak", SdkHolder.sdk.getAppKey());
                        String bugUrl = null;
                        // When the last snapshot has an app id, the add-feedback URL is used.
                        // Without one, the generic feedback URL is used and a "uuid" header is
                        // added.
                        DeviceInfo info = ReportSnapshotCache.lastSnapshot;
                        if(info.getAppId()!=null){
                            bugUrl = FeedbackUrls.getAddFeedbackUrl(info.getAppId(), null);
                        } else {
                            bugUrl = FeedbackUrls.getFeedbackUrl();
                            headers.put("uuid",AppUtils.getDeviceId2());
                        }
                        // The whole JSON is URL-encoded as UTF-8 and appended as a feedinfo
                        // parameter starting with "&", so it joins a query already present in the
                        // URL.
                        bugUrl += "&feedinfo="+ URLEncoder.encode(data.toString(),"utf-8");
                        FeedbackRequest request=new FeedbackRequest("bug",PrefsUtil.loadBitmap(AppUtils.getSecondaryContext(), "bitmap", "sff"));
                        // The activity finishes before the send call. The request already holds
                        // its bitmap, loaded just above.
                        finish();
                        SdkHolder.sdk.requestClient.send(bugUrl, "POST", request, headers, SdkHolder.sdk.requestCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Builds the same payload as sendReport and differs only in how the URL and headers are chosen
     * from attId and bugUrlJsonPart.
     */
    void sendReportWithMedia(String attId, String bugUrlJsonPart) {
        String addinfonew = null;
        if(reportInput != null) {
            addinfonew = reportInput.getText().toString().trim();
        }
        Toast.makeText(AppUtils.getSecondaryActivity(),"Sending Bug Report",Toast.LENGTH_SHORT).show();
        String finalAddInfoNew1 = addinfonew;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    JSONObject deviceInfo = StateAccessor.getInfoJson();
                    data.put("deviceinfo", deviceInfo);
                    JSONObject baseBody = new JSONObject();
                    baseBody.put("screenname", screenName != null? screenName : "");
                    baseBody.put("happendat", AppUtils.now());
                    baseBody.put("sessionstarttime", com.zoho.zanalytics.StateAccessor.getCurrentId());
                    baseBody.put("source",0);
                    baseBody.put("type",0);
                    if(finalAddInfoNew1 != null){
                        baseBody.put("report", finalAddInfoNew1);
                    }else{
                        baseBody.put("report","");
                    }
                    data.put("feedinfo",baseBody);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("zak", SdkHolder.sdk.getAppKey());
                    String bugUrl = null;
                    DeviceInfo info = ReportSnapshotCache.lastSnapshot;
                    // With an app id and a non-null attId, attId goes into the URL and
                    // bugUrlJsonPart is ignored. With an app id but a null attId, the URL gets
                    // null, and a non-null bugUrlJsonPart travels in the "mam" header. With no app
                    // id, the generic URL is used with "uuid" and the same optional header.
                    if(info.getAppId()!=null && attId != null){
                        bugUrl = FeedbackUrls.getAddFeedbackUrl(info.getAppId(), attId);
                    } else if(info.getAppId()!=null){
                        bugUrl = FeedbackUrls.getAddFeedbackUrl(info.getAppId(), null);
                        if(bugUrlJsonPart != null){
                            headers.put("mam",bugUrlJsonPart);
                        }
                    } else {
                        bugUrl = FeedbackUrls.getFeedbackUrl();
                        headers.put("uuid",AppUtils.getDeviceId2());
                        if(bugUrlJsonPart != null){
                            headers.put("mam",bugUrlJsonPart);
                        }
                    }
                    bugUrl += "&feedinfo="+ URLEncoder.encode(data.toString(),"utf-8");
                    FeedbackRequest request=new FeedbackRequest("bug",PrefsUtil.loadBitmap(AppUtils.getSecondaryContext(), "bitmap", "sff"));
                    finish();
                    SdkHolder.sdk.requestClient.send(bugUrl, "POST", request, headers, SdkHolder.sdk.requestCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // From API 18, SCREEN_ORIENTATION_LOCKED keeps the current orientation. Older versions
            // pick an explicit constant from the current orientation and rotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                // In portrait, rotation 90 or 180 maps to reverse portrait, and 0 or 270 maps to
                // portrait.
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                // In landscape, rotation 0 or 90 maps to landscape, and 180 or 270 maps to reverse
                // landscape.
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
        try {
            screenName = getIntent().getStringExtra("from_activity");
        }catch (Exception e){
            // screenName stays null
        }
        captureScreenshots();
        // When the application context implements ValueProvider and returns a holder, that
        // holder's binding and touch view are used. reportInput and fab stay null on this path.
        if(AppUtils.getAppContext() instanceof ValueProvider){
            BindingHolder holder = ((ValueProvider)AppUtils.getAppContext()).getValue();
            if(holder != null){
                binding = holder.getBinding();
                touchView = holder.getTouchView();
                setContentView(binding.getRoot());
            }
        }
        // Reached when no holder was supplied. It inflates the default layout and takes the touch
        // view, text input and fab from it.
        if(binding == null) {
            binding = DataBindingUtil.setContentView(this, LayoutIds.shake_for_feedback_activity);
            touchView = ((ShakeForFeedbackBinding)binding).touchView;
            reportInput = ((ShakeForFeedbackBinding)binding).reportInput;
            fab = ((ShakeForFeedbackBinding)binding).fab;
            ((ShakeForFeedbackBinding)binding).setModel(new DefaultFeedbackModel());
        }
        // setCameraDistance takes pixels, so the distance is scaled by density; at a density of
        // 2.0 it becomes 160000. The call is made only from API 12 onward.
        final float scale = this.getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            binding.getRoot().setCameraDistance(80000 * scale);
        }
    }
}
