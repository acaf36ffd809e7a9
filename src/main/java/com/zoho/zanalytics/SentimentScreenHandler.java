/*
 * Handles clicks and bound values for the feedback screen of SentimentActivity. Every handler
 * reaches that activity through AppUtils.getAppActivity and a cast, so they work only while a
 * SentimentActivity is current. Tab clicks recolour the editor tool buttons and call into the
 * activity, while submit validates the form, shows a non-cancelable loader and starts a
 * FeedbackSender with text, attachments and identity choices. Dialogs are shared with other
 * classes through ShakeState, and the mask flag is static, so all instances see one value.
 */
package com.zoho.zanalytics;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.bindings.AbstractAnnotationToolkitBinding;
import com.zoho.zanalytics.bindings.FeedbackBinding;

import java.util.ArrayList;
import java.util.List;

public class SentimentScreenHandler extends BaseObservable {

    /**
     * Starts true; each toggle flips it, and being static it outlives any single handler instance.
     */
    static boolean maskEnabled = true;

    public void onTabZeroClick(View view) {
        // Tab 0 gives the scribble button the full tint, then asks the activity to attach a file;
        // any failure, such as a different current activity, is ignored.
        try {
            applyTabColors(0);
            ((SentimentActivity) AppUtils.getAppActivity()).attachFile();
        } catch (Exception e) {}
    }


    public void hideMask() {
        ((SentimentActivity) AppUtils.getAppActivity()).resetReport();
    }

    /**
     * Turning the include-email switch on means submit will then insist on a non-empty email
     * field.
     */
    public void onSelectAndDismiss(View view) {
        ((FeedbackBinding) getFeedbackBinding()).includeEmailSwitch.setChecked(true);
        ShakeState.dialog.dismiss();
    }

    public void onDismissClick(View view) {
        ShakeState.dialog.dismiss();
    }


    public float getScaleFactor() {
        return ((SentimentActivity) AppUtils.getAppActivity()).getScale();
    }

    public Drawable getArrowIcon() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_arrow);
    }

    public Drawable getBrushIcon() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_brush);
    }

    /**
     * Returns null instead of throwing when the cast or the lookup fails.
     */
    public ViewDataBinding getFeedbackBinding() {
        try {
            return ((SentimentActivity) AppUtils.getAppActivity()).getFeedbackBinding();
        } catch (Exception e) {
            return null;
        }
    }

    public AbstractAnnotationToolkitBinding getEditorBinding() {
        try {
            return ((SentimentActivity) AppUtils.getAppActivity()).getReportModel();
        } catch (Exception e) {
            return null;
        }
    }

    public Drawable getBlurIcon() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_blur);
    }



    /**
     * Follows the static flag; onMaskToggleClick refreshes it through notifyPropertyChanged after
     * each flip.
     */
    public Drawable getMaskIcon() {
        return maskEnabled ? AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_mask_enabled) : AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_mask_disabled);
    }


    public Drawable getScribbleIcon() {
        return AppUtils.getSecondaryContext().getResources().getDrawable(DrawableIds.janalytics_ic_scribble);
    }

    /**
     * applyTabColors uses this as the selected tool's colour and getAccentTint, with alpha from
     * getScaleFactor, for the other buttons.
     */
    public int getTintColor() {
        return ((SentimentActivity) AppUtils.getAppActivity()).getReportMode();
    }

    public int getAccentTint() {
        return ((SentimentActivity) AppUtils.getAppActivity()).getReportState();
    }

    /**
     * Opens a chooser for local images with request code 1, so the result reaches the activity's
     * onActivityResult; multiple selection is requested only on API 18 and later, where
     * EXTRA_ALLOW_MULTIPLE exists.
     */
    public void onPickImageClick(View view) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT).putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                .setType("image/*");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        ((SentimentActivity) AppUtils.getAppActivity()).startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 1);
    }

    public void onClearClick(View view) {
        ((SentimentActivity) AppUtils.getAppActivity()).clearAttachments();
    }



    /**
     * Turning the flag off calls showMask, which cancels the report, and turning it on calls
     * hideMask, which resets it; the icon binding is refreshed either way.
     */
    public void onMaskToggleClick(View view) {
        if (maskEnabled) {
            maskEnabled = false;
            showMask();
        } else {
            maskEnabled = true;
            hideMask();
        }
        notifyPropertyChanged(BR.maskIcon);

    }

    /**
     * Shows a non-cancelable loader, using customDialogLayoutId when it is not -1 and the default
     * layout otherwise, then loads scribbles 700 ms later.
     */
    public void onLoadingClick(View view) {

        ShakeState.dialogBuilder = new AlertDialog.Builder(AppUtils.getAppActivity());
        LayoutInflater inflater = LayoutInflater.from((SentimentActivity) AppUtils.getAppActivity());
        View dialogLayout;
        if (ShakeState.customDialogLayoutId == -1) {
            dialogLayout = inflater.inflate(LayoutIds.loader_view_report_bug, null);
        } else {
            dialogLayout = inflater.inflate(ShakeState.customDialogLayoutId ,null);
        }
        ShakeState.dialogBuilder.setView(dialogLayout);
        ShakeState.dialog = ShakeState.dialogBuilder.create();
        ShakeState.dialogBuilder.setPositiveButton(null, null);
        ShakeState.dialogBuilder.setNegativeButton(null, null);
        ShakeState.dialogBuilder.setNeutralButton(null, null);
        ShakeState.dialog.setCancelable(false);
        ShakeState.dialog.show();

        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // looper thread such as the UI thread that delivers the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoader();
            }
        }, 700);
    }

    public void showMask() {
        ((SentimentActivity) AppUtils.getAppActivity()).cancelReport();
    }

    /**
     * Errors while loading scribbles are ignored.
     */
    public void hideLoader() {
        try {
            ((SentimentActivity) AppUtils.getAppActivity()).loadScribbles();
        } catch (Exception e) { }
    }

    public void onSubmitFeedbackClick(View view) {

        try {
            FeedbackBinding bindingFeedback = (FeedbackBinding) getFeedbackBinding();
            // Submit stops with a shake animation in two cases, checked in order: the email switch
            // is on with a blank email, or there are no attachments and the feedback text is
            // blank, e.g. text "  " with zero attachments shakes the feedback field.
            if (bindingFeedback.includeEmailSwitch.isChecked() && bindingFeedback.emailIdField.getText().toString().trim().isEmpty()) {
                Animation shake = AnimationUtils.loadAnimation((SentimentActivity) AppUtils.getAppActivity(), AnimIds.janalytics_shake);
                bindingFeedback.emailIdField.startAnimation(shake);
                return;
            } else if (((SentimentActivity) AppUtils.getAppActivity()).attachments.size() == 0 && bindingFeedback.feedbackEditText.getText().toString().trim().length() == 0) {
                Animation shake = AnimationUtils.loadAnimation((SentimentActivity) AppUtils.getAppActivity(), AnimIds.janalytics_shake);
                bindingFeedback.feedbackEditText.startAnimation(shake);
                return;
            }
            // The loader replaces the stored ShakeState.dialog and is made non-cancelable, so back
            // presses and outside taps do not close it while the sender works.
            ShakeState.dialogBuilder = new AlertDialog.Builder(AppUtils.getAppActivity());
            LayoutInflater inflater = LayoutInflater.from(AppUtils.getAppActivity());
            View dialogLayout;
            if (ShakeState.customFeedbackLayoutId == -1) {
                dialogLayout = inflater.inflate(LayoutIds.loader_view_feedback, null);
            } else {
                dialogLayout = inflater.inflate(ShakeState.customFeedbackLayoutId, null);
            }
            ShakeState.dialogBuilder.setView(dialogLayout);
            ShakeState.dialog = ShakeState.dialogBuilder.create();
            ShakeState.dialogBuilder.setPositiveButton(null, null);
            ShakeState.dialogBuilder.setNegativeButton(null, null);
            ShakeState.dialogBuilder.setNeutralButton(null, null);
            ShakeState.dialog.setCancelable(false);
            ShakeState.dialog.show();


            FeedbackSender sender = new FeedbackSender(((SentimentActivity) AppUtils.getAppActivity()).feedbackFragment.feedbackText.getText().toString(), AppUtils.getAppActivity(),AppUtils.getSecondaryContext(),((SentimentActivity) AppUtils.getAppActivity()).attachments.size());
            sender.setSource(((SentimentActivity) AppUtils.getAppActivity()).source);
            sender.setType(((SentimentActivity) AppUtils.getAppActivity()).type);
            sender.setCallback(ShakeState.shakeHandler);
            List<Bitmap> screenshots = new ArrayList<Bitmap>();
            List<String> filePaths = new ArrayList<String>();
            Bitmap bitmap = null;
            // Each attachment URI is decoded to a Bitmap; a failure skips both the bitmap and its
            // path, so the two lists stay the same length and aligned by index.
            for (Attachment media : ((SentimentActivity) AppUtils.getAppActivity()).attachments) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(AppUtils.getSecondaryContext().getApplicationContext().getContentResolver(),
                            Uri.parse(media.url));
                    screenshots.add(bitmap);
                    filePaths.add(media.filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sender.setScreenshots(screenshots);
            sender.setAttachmentNames(filePaths);
            // With no user info or no valid email the feedback is anonymous, carrying the typed
            // email as guest id only when the switch is on. With a valid email, switching it off
            // also makes it anonymous, while leaving it on passes the JpId and email as mam key
            // and mam and marks it not anonymous.
            UserInfo userInfo = UserStore.getUserInfo();
            if(userInfo == null || userInfo.getEmailId().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(userInfo.getEmailId()).matches()) {
                if(bindingFeedback.includeEmailSwitch.isChecked())
                    sender.setGuestId(bindingFeedback.emailIdField.getText().toString());
                sender.setAnonymous("true");
            }
            else {
                if (!bindingFeedback.includeEmailSwitch.isChecked()) {
                    sender.setAnonymous("true");
                } else {
                    if (userInfo != null && ( userInfo.getJpId() != null && !userInfo.getJpId().equals("") ))
                        sender.setMamKey(userInfo.getJpId());
                    if (userInfo != null && ( userInfo.getEmailId() != null && !userInfo.getEmailId().equals("")))
                        sender.setMam(userInfo.getEmailId());
                    if (userInfo == null || ( (userInfo.getJpId() == null || userInfo.getJpId().equals("")) && (userInfo.getEmailId() == null || userInfo.getEmailId().equals("") )))
                        sender.setAnonymous("true");
                    else sender.setAnonymous("false");
                }
            }

            // start is called only after every setter, so the sender sees the complete setup
            // including these two switch flags.
            sender.setIncludeLogs(bindingFeedback.includeLogcatSwitch.isChecked());
            sender.setIncludeDyns(bindingFeedback.includeDiagnosticSwitch.isChecked());
            sender.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the chosen tool button (0 scribble, 1 arrow, 2 blur) the full tint and the other two
     * the accent tint with alpha from getScaleFactor, all with MULTIPLY filtering; other indexes
     * change nothing, and a null editor binding throws into the caller's catch.
     */
    void applyTabColors(int index) {
        switch (index) {
            case 0: {
                getEditorBinding().scribbleButton.setColorFilter(getTintColor(), PorterDuff.Mode.MULTIPLY);
                getEditorBinding().arrowButton.setColorFilter(AppUtils.withAlpha(getAccentTint(), getScaleFactor()), PorterDuff.Mode.MULTIPLY);

                getEditorBinding().blurButton.setColorFilter(AppUtils.withAlpha(getAccentTint(), getScaleFactor()), PorterDuff.Mode.MULTIPLY);

                break;
            }
            case 1: {

                getEditorBinding().arrowButton.setColorFilter(getTintColor(), PorterDuff.Mode.MULTIPLY);
                getEditorBinding().scribbleButton.setColorFilter(AppUtils.withAlpha(getAccentTint(), getScaleFactor()), PorterDuff.Mode.MULTIPLY);
                getEditorBinding().blurButton.setColorFilter(AppUtils.withAlpha(getAccentTint(), getScaleFactor()), PorterDuff.Mode.MULTIPLY);

                break;
            }
            case 2: {
                getEditorBinding().blurButton.setColorFilter(getTintColor(), PorterDuff.Mode.MULTIPLY);
                getEditorBinding().arrowButton.setColorFilter(AppUtils.withAlpha(getAccentTint(), getScaleFactor()), PorterDuff.Mode.MULTIPLY);
                getEditorBinding().scribbleButton.setColorFilter(AppUtils.withAlpha(getAccentTint(), getScaleFactor()), PorterDuff.Mode.MULTIPLY);
                break;
            }


        }
    }

    /**
     * Tab 1 highlights the arrow button, then calls saveReport on the activity; errors are
     * ignored.
     */
    public void onTabOneClick(View view) {
        try {
            applyTabColors(1);
            ((SentimentActivity) AppUtils.getAppActivity()).saveReport();
        } catch (Exception e) { }
    }

    /**
     * Tab 2 highlights the blur button, then calls sendReport on the activity; errors are ignored.
     */
    public void onTabTwoClick(View view) {
        try {
            applyTabColors(2);
            ((SentimentActivity) AppUtils.getAppActivity()).sendReport();
        } catch (Exception e) { }
    }


}
