/*
 * Background thread that submits a user feedback report and then uploads its screenshots. run
 * builds a JSON payload from device info and feedback details and picks the endpoint and headers
 * from the cached device snapshot's app id and the mam settings. It stores a pending row in the
 * sentiment table and posts the report with zero, one or several text attachments. On status 2000
 * it records the returned feed id on that row, posts each screenshot, trims the row's attachment
 * list after each successful upload, and finally deletes rows with that feed id. The setters must
 * be called before start(), and results reach the callback on the UI thread.
 */
package com.zoho.zanalytics;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class FeedbackSender extends Thread {
    String feedbackText=null;
    Activity activity =null;
    Context context =null;
    /**
     * Sent to the server as given. It is not derived from the screenshots or attachment lists.
     */
    int attachmentCount=0;

    /**
     * screenshots and attachmentNames are paired by index in the upload loop, so attachmentNames
     * needs at least as many entries as screenshots.
     */
    List<Bitmap> screenshots=new ArrayList<>();
    List<String> attachmentNames=new ArrayList<>();
    String guestId=null;

    FeedbackSender(String text, Activity activity, Context ctx, int attachmentCount) {
        feedbackText=text;
        this.activity=activity;
        this.context=ctx;
        this.attachmentCount=attachmentCount;

    }
    public void setScreenshots(List<Bitmap> screenshots)
    {
        this.screenshots=screenshots;
    }
    public void setAttachmentNames(List<String> attachments)
    {
        this.attachmentNames=attachments;
    }
    public void setGuestId(String guestid)
    {
        this.guestId=guestid;
    }
     String mam,mamKey;
     String anonymousFlag ="true";
     int sourceType=0;
     int feedbackType=1;
     /**
      * These flags are boxed Booleans. Setting one to null makes the later if-test unbox null and
      * throw, which lands in the outer catch and reports failure.
      */
     Boolean includeLogs=false;
     Boolean includeDyns=false;
     /**
      * When true, the activity stays open after the result is delivered. Otherwise every outcome
      * finishes it.
      */
     Boolean keepActivity=false;
     ResultCallback callback=null;

    void setIncludeDyns(Boolean value){
        includeDyns=value;
    }

    void setIncludeLogs(Boolean value){
        includeLogs=value;
    }
    void setAnonymous(String a){
        anonymousFlag=a;
    }
    public void setSource(int typ){
        sourceType=typ;
    }
    void setCallback(ResultCallback cp){
        callback=cp;
    }
    public void setType(int type){
        feedbackType=type;
    }
    public void setMam(String a){
        mam=a;
    }
    public void setMamKey(String a){
        mamKey=a;
    }
    @Override
    public void run() {
        try {

            JSONObject object = new JSONObject();
            object.put("deviceinfo", StateAccessor.getInfoJson());

            JSONObject info2 = new JSONObject();

            // A null activity yields an empty screen name here. The later result callbacks still
            // call activity.runOnUiThread, which throws and routes to the outer catch.
            String scn = activity != null ? activity.getClass().getCanonicalName() : "";
            info2.put("screenname", scn);
            info2.put("happendat", AppUtils.now());
            info2.put("sessionstarttime", StateAccessor.getCurrentId());
            info2.put("source", sourceType);
            info2.put("type", feedbackType);
            // A null text omits the report key entirely, while text that is blank after trimming
            // sends an empty string.
            if (feedbackText != null) {
                String report = feedbackText.trim();
                if (!report.isEmpty()) {
                    info2.put("report", report);
                } else {
                    info2.put("report", "");
                }
            }
            info2.put("attachmentcount", attachmentCount);
            object.put("feedinfo", info2);
            HashMap<String, String> headerPrefs = new HashMap<>();
            headerPrefs.put("zak", SdkHolder.sdk.getBaseUrl());
            // The snapshot must be non-null. A null snapshot throws on getAppId and takes the
            // failure path.
            DeviceInfo snapshot = ReportSnapshotCache.lastSnapshot;
            UserInfo user = UserStore.currentUser;
            String url;
            // Three cases follow. With an app id and a mamKey, the key goes into the add-feedback
            // URL. With only an app id, the URL carries no key and mam travels as a header. With
            // no app id, the generic feedback URL is used, with the device uuid header plus an
            // optional mam header.
            if (snapshot.getAppId()!=null&&mamKey!=null) {
                url = FeedbackUrls.getAddFeedbackUrl(snapshot.getAppId(), mamKey);
            } else if (snapshot.getAppId() != null) {
                url = FeedbackUrls.getAddFeedbackUrl(snapshot.getAppId(), null);
                if (mam!=null)
                    headerPrefs.put("mam", mam);
            } else {
                url = FeedbackUrls.getFeedbackUrl();
                headerPrefs.put("uuid", AppUtils.getDeviceId2());
                if (mam != null) {
                    headerPrefs.put("mam", mam);
                }

            }
            if (guestId!=null){
                headerPrefs.put("guestmam",guestId);
            }
            // The whole payload is URL-encoded and appended after '&' as an extra query parameter,
            // so it is not sent in the request body.
            url = url + "&feedinfo=" + URLEncoder.encode(object.toString(), "utf-8");
            List<TextAttachment> attachments = new ArrayList<>();
            ContentValues values = new ContentValues();
            // Logs and dynamic info go both into the stored row and into in-memory text
            // attachments for the request.
            if (includeLogs) {

                values.put("logs",AppUtils.getPageNameValue());
                attachments.add(new TextAttachment("logfile.txt", AppUtils.getPageNameValue()));

            }
            if (includeDyns) {
                values.put("dyns",AppUtils.getLogText().replace("HEADER:",""));
                attachments.add(new TextAttachment("dyninfo.txt", AppUtils.getLogText().replace("HEADER:","")));
            }
            values.put("dinfoid",String.valueOf(snapshot.getRowId()));
            // Stays -1 if the insert throws. The later updates then target _id -1 and change
            // nothing.
            long importId = -1;
            if (user != null) {
                values.put("uinfoid",String.valueOf(user.getUserRowId()));

            }
            if (guestId!=null)
            {
                values.put("guestid",guestId);
            }
            values.put("infoJSON",object.toString());
            values.put("attachments",TextUtils.join(",", attachmentNames));
            values.put("isAnon",anonymousFlag);

            try {
                importId = DatabaseManager.getInstance().openDatabase().insert("sentiment",null,values);
            }
            catch (Exception e){e.printStackTrace();}

            AppUtils.logDebug("" + importId);


            JSONObject object2;
            String response;

            // The send overload is chosen by attachment count: one attachment is passed directly,
            // none sends a null body, and two are sent as a list.
            if (attachments.size() == 1) {
                response = SdkHolder.sdk.requestHandler.send(url, "POST", attachments.get(0), headerPrefs, SdkHolder.sdk.appSettings);
            } else if (attachments.size() == 0) {
                response = SdkHolder.sdk.requestHandler.send(url, "POST", null, headerPrefs, SdkHolder.sdk.appSettings);

            } else {
                response = SdkHolder.sdk.requestHandler.send(url, "POST", attachments, headerPrefs, SdkHolder.sdk.appSettings);

            }
            // A null response counts as failure. The pending row is kept and no screenshots are
            // uploaded.
            if (response == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!keepActivity)
                            activity.finish();
                        if (callback!=null){
                            callback.onFailure();
                        }
                    }
                });
                return;
            }
            object2 = new JSONObject(response);
            // Only status 2000 counts as success. Any other status reports failure and leaves the
            // pending row in the table.
            if (object2.getInt("status") == 2000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!keepActivity)
                            activity.finish();
                        if (callback!=null){
                            callback.onSuccess();
                        }
                        else{
                            // Without a callback, the user gets a success toast instead.
                            Toast.makeText(context,context.getResources().getString(StringIds.zanalytics_feedback_success_alert_description),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!keepActivity)
                            activity.finish();
                        if (callback!=null){
                            callback.onFailure();
                        }
                    }
                });
                return;
            }

            // The data field of the response is taken as the feed id, which keys both the row
            // update and the attachment URL.
            Long feedID=object2.getLong("data");

            try {
                ContentValues values2 = new ContentValues();
                values2.put("feedid", feedID.toString());

                int af = DatabaseManager.getInstance().openDatabase()
                        .update("sentiment", values2, "_id = ?", new String[]{String.valueOf(importId)});

                AppUtils.logDebug(af + "");
            }
            catch(Exception e){e.printStackTrace();}

            // Screenshots are posted one at a time to this per-feed URL, each reusing the report's
            // headers.
            final String link = FeedbackUrls.getAttachmentUrl(feedID.toString());

            // A copy, so that removals leave attachmentNames intact, since the loop still indexes
            // it by i.
            List<String> attachmentNames2=new ArrayList<>(attachmentNames);
            for(int i=0;i<screenshots.size();i++) {

                try {
                    ImageAttachment attachment = new ImageAttachment("attachment", screenshots.get(i)) ;
                    response=SdkHolder.sdk.requestHandler.send(link,"POST",attachment,headerPrefs,SdkHolder.sdk.appSettings);
                    JSONObject uploadResult=new JSONObject(response);
                    // On any status other than 2000, the loop skips to the next screenshot without
                    // touching the stored row.
                    if (uploadResult.getInt("status")==2000)
                    {
                        // Removes the first equal name. For example, with names [a.png, b.png], a
                        // successful first upload leaves the row's attachments as "b.png".
                        attachmentNames2.remove(attachmentNames.get(i));
                    }
                    else continue;
                try {
                     ContentValues values2 = new ContentValues();
                    values2.put("attachments", TextUtils.join(",", attachmentNames2));

                    AppUtils.logDebug("ID"+feedID.toString());
                    int updatedRows = DatabaseManager.getInstance().openDatabase()
                            .update("sentiment", values2, "_id = ?", new String[]{String.valueOf(importId)});

                    AppUtils.logDebug(updatedRows + "");
                }
                catch(Exception e){e.printStackTrace();}
                    AppUtils.logDebug("File list "+TextUtils.join(",", attachmentNames2));

                }catch(Exception e){e.printStackTrace();}

            }

            // Runs once the loop ends, whether or not every screenshot uploaded, and removes the
            // pending row because its feedid was set earlier.
            DatabaseManager.getInstance().openDatabase().delete("sentiment","feedid = ?",new String[]{"" + feedID});


        } catch (Exception ex) {
            ex.printStackTrace();
            Runnable failure = new Runnable() {
                @Override
                public void run() {
                    if (!keepActivity && activity != null)
                        activity.finish();
                    if (callback!=null){
                        callback.onFailure();
                    }
                }
            };
            // The activity may be null here, so the failure is posted through a main-looper
            // Handler instead.
            if (activity != null) {
                activity.runOnUiThread(failure);
            } else {
                new Handler(Looper.getMainLooper()).post(failure);
            }
        }
    }
}
