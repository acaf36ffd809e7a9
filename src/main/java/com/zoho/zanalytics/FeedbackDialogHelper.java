/*
 * Drives the in-app feedback flow after a shake. One path copies the current activity's screen
 * into a saved bitmap and launches ShakeForFeedbackActivity. The other builds an AlertDialog with
 * a text box and an optional include-email switch, whose Send button starts a background
 * FeedbackSender thread. All dialog state lives in the static ShakeState fields, so each entry
 * point first dismisses any dialog already showing before ShakeState.dialog is replaced.
 * FeedbackSender builds a JSON payload of device and feedback info, chooses an endpoint from the
 * app id and the user ids it was given, and posts it through the SDK's network client off the UI
 * thread.
 */
package com.zoho.zanalytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackDialogHelper {

    /**
     * Handed to every FeedbackSender through setSource and sent as the "source" value of feedinfo;
     * it starts at 0.
     */
    int feedbackSource = 0;

    /**
     * Saves a screenshot of the current activity and opens the shake-for-feedback screen.
     */
    public void openShakeForFeedback(View bannerView) {

        try {

            // Any showing shake dialog is dismissed before the screen is captured and the new
            // activity opens.
            if(ShakeState.dialog != null && ShakeState.dialog.isShowing()) {
                ShakeState.dialog.dismiss();
            }

            View v1 = AppUtils.getAppActivity().getWindow().getDecorView().getRootView();
            // The copy is taken while the drawing cache is on and before it is switched off again,
            // because switching it off can release the cached bitmap the copy is made from.
            v1.setDrawingCacheEnabled(true);
            Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            PrefsUtil.saveBitmap(bmp, AppUtils.getAppActivity(), "bitmap", "sff");

            Intent intent = new Intent(AppUtils.getAppActivity(), ShakeForFeedbackActivity.class);
            // The launching activity's canonical class name travels as the "from_activity" extra.
            intent.putExtra("from_activity", AppUtils.getAppActivity().getClass().getCanonicalName());
            AppUtils.getAppActivity().startActivity(intent);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Unlike onCancelClick, this also stops the shake listener and fires the stored Callback2's
     * onAction before dismissing; it does nothing when no dialog is showing.
     */
    public void onCloseClick(View view) {
        if(ShakeState.dialog != null && ShakeState.dialog.isShowing()){
            ShakeRects.stopShakeListener();
            Callback2 cInstance = ConfigFlags.getStore();
            if(cInstance!=null)
                cInstance.onAction();
            ShakeState.dialog.dismiss();
        }
    }

    /**
     * Only dismisses: the shake listener stays active and no callback runs.
     */
    public void onCancelClick(View view) {
        if(ShakeState.dialog != null && ShakeState.dialog.isShowing()){
            ShakeState.dialog.dismiss();
        }
    }

    /**
     * Shows the feedback dialog; the send button stays disabled until some text is entered.
     */
    public void showFeedbackDialog(View bannerView) {

        if(ShakeState.dialog != null && ShakeState.dialog.isShowing()){
            ShakeState.dialog.dismiss();
        }

        // The view is inflated with the secondary context, while the builder below is created on
        // the current activity.
        LayoutInflater factory = LayoutInflater.from(AppUtils.getSecondaryContext());
        View feedbackView = factory.inflate(LayoutIds.janalytics_feedback_dialog, null);

        // -1 means no custom value; otherwise lastShakeX is passed as the builder's theme resource
        // id, and lastShakeY below is passed as the text color.
        if(ShakeState.lastShakeX != -1) {
            ShakeState.dialogBuilder = new AlertDialog.Builder(AppUtils.getAppActivity(),ShakeState.lastShakeX);
        } else {
            ShakeState.dialogBuilder = new AlertDialog.Builder(AppUtils.getAppActivity());
        }

        final EditText feedbackEditText = (EditText) feedbackView.findViewById(ResourceIds.et_janalytics_feedback);
        if(ShakeState.lastShakeY != -1)
            feedbackEditText.setTextColor(ShakeState.lastShakeY);
        View includeEmailLay = feedbackView.findViewById(ResourceIds.mail_detail);
        TextView email = (TextView) feedbackView.findViewById(ResourceIds.email);
        Switch shouldIncludeEmail = (Switch) feedbackView.findViewById(ResourceIds.anoyn_switch);
        final UserInfo userInfo = StateAccessor.getCurrentUserInfo();

        // The email row is shown and the switch pre-checked only when the email id is non-null,
        // non-empty and matches Patterns.EMAIL_ADDRESS; otherwise both keep the state the layout
        // gives them.
        if(userInfo!=null && userInfo.getEmailId()!=null && !userInfo.getEmailId().equals("") && Patterns.EMAIL_ADDRESS.matcher(userInfo.getEmailId()).matches())
        {
            includeEmailLay.setVisibility(View.VISIBLE);
            email.setText(userInfo.getEmailId());
            shouldIncludeEmail.setChecked(true);
        }


        ShakeState.dialogBuilder.setView(feedbackView);
        feedbackEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // ShakeState.dialog is assigned only after create() below, hence the null check;
                // whitespace-only text such as "  " trims to empty and keeps Send disabled.
                if(ShakeState.dialog != null) {

                    if (charSequence != null && !charSequence.toString().trim().equals("")) {
                        ShakeState.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    } else {
                        ShakeState.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A null listener here, replaced after show(), stops the dialog from closing on its own
        // when Send is pressed, so the offline and empty-text toasts appear while the dialog stays
        // open.
        ShakeState.dialogBuilder.setPositiveButton("Send", null);
        ShakeState.dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ShakeState.dialog.dismiss();
            }
        });

        ShakeState.dialog = ShakeState.dialogBuilder.create();
        // Keeps the soft keyboard shown while the dialog is up.
        ShakeState.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ShakeState.dialog.show();

        // getButton returns the button only once the dialog has been shown, so Send is disabled
        // and rewired here rather than on the builder; it starts disabled because the text box
        // starts empty.
        ShakeState.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        ShakeState.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, network first and then non-blank text; each failure shows a
                // toast and leaves the dialog open with its text.
                if(AppUtils.isNetworkConnected()) {
                    if (feedbackEditText.getText() != null && !feedbackEditText.getText().toString().trim().equals("")) {
                        Toast.makeText(AppUtils.getAppActivity(), "Sending feedback", Toast.LENGTH_SHORT).show();

                        try {
                            String feedback = feedbackEditText.getText().toString();

                            if(feedback==null || feedback.trim().isEmpty()){
                                InputMethodManager inputMethodManager = (InputMethodManager) AppUtils.getAppContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(ShakeState.dialog.getWindow().getDecorView().getWindowToken(), 0);
                                ShakeState.dialog.dismiss();
                                return;
                            }

                            // The sender keeps the current activity, whose class name becomes the
                            // "screenname" field.
                            FeedbackSender feedbackSender = new FeedbackSender(feedback, AppUtils.getAppActivity());
                            feedbackSender.setSource(feedbackSource);

                            // With the switch on, the JpId goes to setEmail and the email id to
                            // setMamId; with it off, neither is set and run() takes one of the
                            // branches that carries no user id.
                            if(shouldIncludeEmail.isChecked()) {
                                if(userInfo !=null && userInfo.getJpId() != null && !userInfo.getJpId().equals(""))
                                    feedbackSender.setEmail(userInfo.getJpId());
                                if(userInfo !=null && userInfo.getEmailId() != null && !userInfo.getEmailId().equals(""))
                                    feedbackSender.setMamId(userInfo.getEmailId());
                            }

                            // start() runs the upload on a new thread, and the keyboard and dialog
                            // are closed at once without waiting for any result.
                            feedbackSender.start();
                            InputMethodManager imm = (InputMethodManager) AppUtils.getAppContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(ShakeState.dialog.getWindow().getDecorView().getWindowToken(), 0);
                            ShakeState.dialog.dismiss();
                        }catch(Exception exp){
                            AppUtils.logError(exp.getMessage());
                        }

                    } else {
                        Toast.makeText(AppUtils.getSecondaryContext(), "Enter few lines about your feedback", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AppUtils.getSecondaryContext(), "Uh oh\u2026 Looks like your internet connection is lost.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Each of these getters resolves its drawable or color from the secondary context's resources
     * on every call; nothing is cached.
     */
    public Drawable getWhiteDrawable(){
        return AppUtils.getSecondaryContext().getResources().getDrawable(ColorIds.janalytics_wite);
    }

    public int getGreenColor(){
        return AppUtils.getSecondaryContext().getResources().getColor(ColorIds.janalytics_green);
    }

    public int getGreyColor(){
        return AppUtils.getSecondaryContext().getResources().getColor(ColorIds.janalytics_grey);
    }

    public int getBlackColor(){
        return AppUtils.getSecondaryContext().getResources().getColor(ColorIds.janalytics_black);
    }

    /**
     * Sends one feedback request: the setters run before start(), and run() reads the fields once.
     */
    private class FeedbackSender extends Thread {
        String report;
        String mamId;
        String email;
        Activity activity;
        int source = 0;

        FeedbackSender(String report, Activity activity) {
            this.report = report;
            this.activity = activity;
        }

        public void setSource(int source){
            this.source = source;
        }

        /**
         * Stores its argument in the email field, which run() sends as the "mam" parameter.
         */
        public void setMamId(String mamId) {
            this.email = mamId;
        }

        /**
         * Stores its argument in the mamId field, which run() puts into the add-feedback URL.
         */
        public void setEmail(String email) {
            this.mamId = email;
        }

        @Override
        public void run() {

            try {

                // Payload shape: {"deviceinfo": info json, "feedinfo": {screenname, happendat,
                // sessionstarttime, source, type 1, report}}.
                JSONObject json = new JSONObject();
                JSONObject device_json = StateAccessor.getInfoJson();
                json.put("deviceinfo", device_json);
                JSONObject feed_json = new JSONObject();
                feed_json.put("screenname", activity != null ? activity.getClass().getCanonicalName() : "");
                feed_json.put("happendat", AppUtils.now());
                feed_json.put("sessionstarttime", StateAccessor.getCurrentId());
                feed_json.put("source", source);
                feed_json.put("type", 1);

                // A null report leaves out the "report" key, a blank one is sent as "", and other
                // text is sent trimmed, e.g. "  slow  " becomes "slow".
                if(report != null) {
                    String rep = report.trim();
                    if (!rep.isEmpty()) {
                        feed_json.put("report", rep);
                    }else {
                        feed_json.put("report", "");
                    }
                }

                json.put("feedinfo", feed_json);

                String url;
                HashMap<String, String> extraParams = new HashMap<>();
                extraParams.put("zak", SdkHolder.sdk.getAppKey());
                DeviceInfo info = ReportSnapshotCache.lastSnapshot;

                // With an app id and mamId, the add-feedback URL carries mamId. With only an app
                // id, the URL gets null and email, if set, is sent as "mam". Without an app id,
                // the generic feedback URL is used, with the device id as "uuid" and email as
                // "mam".
                if(info.getAppId()!=null && mamId != null)
                    url = FeedbackUrls.getAddFeedbackUrl(info.getAppId(),mamId);
                else if(info.getAppId()!=null){
                    url = FeedbackUrls.getAddFeedbackUrl(info.getAppId(),null);
                    if(email != null)
                        extraParams.put("mam", email);
                }
                else {
                    url = FeedbackUrls.getFeedbackUrl();
                    extraParams.put("uuid", AppUtils.getDeviceId2());
                    if(email != null)
                        extraParams.put("mam", email);
                }

                // The whole JSON is UTF-8 URL-encoded and appended after "&", so every URL from
                // FeedbackUrls is expected to already have a query part.
                url+= "&feedinfo=" + URLEncoder.encode(json.toString(), "utf-8");
                // response is not read after the call, so the outcome of the post is not used
                // here.
                StringWrapper response = new StringWrapper("");

                SdkHolder.sdk.networkClient.sendRequest(url,"POST",response,extraParams, SdkHolder.sdk.requestConfig);

            } catch (Exception exp){
                // Any failure is only printed; the user has already seen "Sending feedback" and
                // gets no further notice.
                exp.printStackTrace();
            }

        }
    }

}
