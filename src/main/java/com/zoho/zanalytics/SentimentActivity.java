/*
 * Hosts a feedback screen that swaps one of three fragment kinds into a single frame: a feedback
 * form, a bug report drawing screen, and a details screen used for diagnostic info or system logs.
 * The intent extra "type" picks the first fragment in onCreate. The show methods then replace the
 * frame content, and the bug report, diagnostic info and system logs ones also set the toolbar
 * title and choose visible icons through setNavVisibility. Text typed into the form is copied into
 * draftText before leaving it and handed back as the "content" argument when the form is rebuilt.
 * The attachments list is shared by picked images and saved scribbles, and the picker path stops
 * adding once it holds five.
 */
package com.zoho.zanalytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zoho.zanalytics.bindings.AbstractAnnotationToolkitBinding;
import com.zoho.zanalytics.bindings.ToolbarBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SentimentActivity extends AppCompatActivity {
    ViewDataBinding binding;
    Toolbar toolbar;
    /**
     * Created fresh in onCreate. loadScribbles adds to it and updates it, and onActivityResult
     * checks its size against the limit of five.
     */
    List<Attachment> attachments;
    FrameLayout frameLayout;
    int selectedTab=0;
    BugReportFragment bugReportFragment;
    FeedbackFragment feedbackFragment;
    /**
     * Also holds the diagnostic info screen, since showDiagnosticInfo stores its DetailsFragment
     * here as well.
     */
    DetailsFragment systemLogsFragment;
    List<String> defaultList= AppUtils.getLogs();
    String sessionId=AppUtils.getPageNameValue();
    /**
     * Starts empty, so the first rebuilt form gets an empty "content". It is overwritten with the
     * form's text each time the form is left through showBugReport, showSystemLogs or
     * showDiagnosticInfo.
     */
    String draftText="";
    /**
     * Set to false only when onCreate opens straight into the bug report (type 0), so Back from
     * that screen falls through to default handling instead of building a form. onBackPressed sets
     * it back to true afterward.
     */
    Boolean feedbackEnabled=true;
    Boolean screenshotEnabled=true;
    Boolean autoCloseEnabled=true;
    Boolean hideToolbarEnabled=true;
    int source=0;
    /**
     * Read from the intent in onCreate; source defaults to 0 and type to 1.
     */
    int type=0;
    /**
     * Does nothing for a null view. Otherwise it asks the input method service, taken from
     * AppUtils' secondary context, to hide the keyboard for the view's window token.
     */
    private void hideKeyboard(View view)
    {
        if(view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) AppUtils.getSecondaryContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * This method and the accessors and actions below forward straight to bugReportFragment or
     * feedbackFragment. Calling one before the matching fragment has been created throws
     * NullPointerException.
     */
    public void resetReport() {
        bugReportFragment.releaseTouchView();
    }

    float getScale() {
        return bugReportFragment.tintAlpha;
    }

    ViewDataBinding getFeedbackBinding() {
        return feedbackFragment.binding;
    }

    AbstractAnnotationToolkitBinding getReportModel() {
        return bugReportFragment.binding;
    }

    int getReportMode() {
        return bugReportFragment.primaryColor;
    }

    int getReportState() {
        return bugReportFragment.toolsColor;
    }

    public void saveReport() {
        bugReportFragment.pauseDrawing();
    }

    public void sendReport() {
        bugReportFragment.resumeDrawing();
    }

    public void attachFile() {
        bugReportFragment.stopDrawing();
    }

    public void cancelReport() {
        bugReportFragment.refreshTouchView();
    }

    public void clearAttachments() {
        bugReportFragment.updateTouchView();
    }

    /**
     * Saves the fragment's drawing, then turns the stored bitmap into an attachment: it writes the
     * bitmap to a file and sets the attachment's path, file URL and thumbnail from it. If an
     * attachment's title equals the fragment's file name, that entry is updated in place. If the
     * file name is empty, a new "Scribble" entry is appended. The ShakeState dialog is dismissed
     * last in every case.
     */
    public void loadScribbles() {
        bugReportFragment.saveScreenshot();
        // Each matching title updates its entry and rebuilds the form once. A non-empty file name
        // that matches no title attaches nothing.
        for (Attachment attach : attachments) {
            if (attach.title.equals(bugReportFragment.getFileName())) {
                attach.filePath = AppUtils.saveBitmapToFile(AppUtils.getSecondaryContext(),attach.title, PrefsUtil.loadBitmap(this, "bitmap", "sff"));
                attach.url = Uri.fromFile(new File(attach.filePath)).toString();
                attach.setThumbnail(PrefsUtil.loadBitmap(this, "bitmap", "sff"));
                showFeedbackFragment();
            }
        }
        // An empty file name takes the branch that creates a new attachment instead of updating
        // one.
        if(bugReportFragment.getFileName().equals(""))
        {
            Attachment assets=new Attachment();
            assets.setTitle("Scribble");
            assets.filePath = AppUtils.saveBitmapToFile(AppUtils.getSecondaryContext(),assets.title, PrefsUtil.loadBitmap(this, "bitmap", "sff"));
            assets.url = Uri.fromFile(new File(assets.filePath)).toString();
            // The size is read from the saved file's URI, so it runs only after the path and URL
            // are set.
            assets.setSize(AppUtils.getFileSize(this,Uri.parse(assets.url)));
            assets.setThumbnail(PrefsUtil.loadBitmap(this, "bitmap", "sff"));
            attachments.add(assets);
            showFeedbackFragment();
        }
        ShakeState.dialog.dismiss();
    }

    /**
     * Hides all three toolbar icons, keeps the draft, and shows a DetailsFragment built from an
     * empty bundle. showSystemLogs differs only in its title and the "is_trace" flag.
     */
    public void showDiagnosticInfo()
    {
        setNavVisibility(-1);
        ((ToolbarBinding)binding).titleText.setText(getResources().getString(ResourceIds2.zanalytics_feedback_navbar_title_diagnosticinfo));
        hideKeyboard(getWindow().getDecorView().getRootView());
        // Reads the live form's text, so feedbackFragment must exist. This copy is what
        // showFeedbackFragment restores later.
        draftText = feedbackFragment.feedbackText.getText().toString();
        systemLogsFragment = DetailsFragment.newInstance(new Bundle());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ResourceIds.sentiment_frame, systemLogsFragment);
        fragmentTransaction.commit();
    }
    /**
     * Builds a new form instead of reusing the old one, passing draftText as "content". Toolbar
     * title and icons are left as they were.
     */
    public void showFeedbackFragment() {
        feedbackEnabled=true;
        showSoftKeyboard(getWindow().getDecorView().getRootView());
        Bundle bundle = new Bundle();
        bundle.putString("content", draftText);
        feedbackFragment = FeedbackFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ResourceIds.sentiment_frame, feedbackFragment);
        fragmentTransaction.commit();
    }
    /**
     * field becomes the fragment's "file_name" argument, which loadScribbles later compares with
     * attachment titles to choose between updating an entry and adding one. "mask" is always false
     * here.
     */
    public void showBugReport(String field)
    {
        setNavVisibility(1);
        ((ToolbarBinding)binding).titleText.setText(getResources().getString(ResourceIds2.zanalytics_feedback_navbar_title_reportbug));
        hideKeyboard(getWindow().getDecorView().getRootView());
        draftText = feedbackFragment.feedbackText.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("file_name",field);
        bundle.putBoolean("mask",false);
        bugReportFragment = BugReportFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ResourceIds.sentiment_frame, bugReportFragment);
        fragmentTransaction.commit();
    }
    public void showSystemLogs()
    {
        setNavVisibility(-1);
        ((ToolbarBinding)binding).titleText.setText(getResources().getString(ResourceIds2.zanalytics_feedback_navbar_title_systemlogs));
        hideKeyboard(getWindow().getDecorView().getRootView());
        draftText = feedbackFragment.feedbackText.getText().toString();
        Bundle bundle=new Bundle();
        bundle.putBoolean("is_trace",true);
        systemLogsFragment = DetailsFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ResourceIds.sentiment_frame, systemLogsFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result with request code 101 opens the picker, whatever resultCode or intent it
        // carries. The picker's own result returns here with code 1.
        if (requestCode == 101) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            // EXTRA_ALLOW_MULTIPLE is only added from API 18 onward; before that the chooser is
            // not asked for multiple selection.
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2)
                pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
            startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 1);
        }
        if (requestCode == 1 && intent != null) {
            if(attachments.size() < 5){
                // A single pick arrives through getData with no ClipData. Multiple picks arrive as
                // ClipData items.
                if(intent.getClipData() == null) {
                    feedbackFragment.addAttachment(intent.getData());
                } else {
                    for (int i = 0; i < intent.getClipData().getItemCount(); i++)
                    {
                        // Rechecked for each item, so that when addAttachment grows this list,
                        // items beyond five are skipped. With four held and three picked, only the
                        // first is added.
                        if(attachments.size() < 5){
                            feedbackFragment.addAttachment(intent.getClipData().getItemAt(i).getUri());
                        }
                    }
                }
            }  else {
                // Shown only when five or more are already held. A partly accepted multi-pick
                // shows no toast.
                Toast.makeText(this, "Attachment limit exceeded", Toast.LENGTH_SHORT).show();
            }
            showSoftKeyboard(getWindow().getDecorView().getRootView());
        }
    }

    /**
     * From a details screen Back always returns to the form. From the bug report it returns only
     * when feedbackEnabled is true. Anything else falls through to the default Back handling.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment prevScreen = fragmentManager.findFragmentById(ResourceIds.sentiment_frame);
        if(prevScreen instanceof DetailsFragment)
        {
            showFeedbackFragment();
            feedbackEnabled=true;
        }
        else if(prevScreen instanceof BugReportFragment && feedbackEnabled) {
            showFeedbackFragment();
            feedbackEnabled=true;
        } else
            super.onBackPressed();
        // Reset on every path, so the flag is true again after a single Back.
        feedbackEnabled=true;
    }

    /**
     * Whenever a configuration change is delivered here instead of recreating the activity, the
     * screen closes, and the draft and attachments go with it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ShakeState.lastShakeX is not -1 it is passed to setTheme, before super.onCreate so
        // the views inflate with that theme.
        if(ShakeState.lastShakeX!=-1)
            setTheme(ShakeState.lastShakeX);
        super.onCreate(savedInstanceState);
        attachments=new ArrayList<>();
        // The binding is cast to ToolbarBinding throughout this class, so this layout must produce
        // that binding type.
        binding = DataBindingUtil.setContentView(this, LayoutIds.sentiment_layout);
        setContentView(binding.getRoot());
        frameLayout = ((ToolbarBinding)binding).sentimentFrame;
        toolbar = ((ToolbarBinding)binding).toolbar;
        setSupportActionBar(toolbar);
        ((ToolbarBinding)binding).setModel(new SentimentScreenHandler());
        // Toolbar background, title and icon tints come from the theme's colorPrimary and
        // toolsColor attributes, and only when a theme was applied above.
        if (ShakeState.lastShakeX!=-1) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(AttrRes.colorPrimary, typedValue, true);
            int color = typedValue.data;
            toolbar.setBackgroundColor(color);

            TypedValue typedValueOne = new TypedValue();
            getTheme().resolveAttribute(AttrRes.toolsColor, typedValueOne, true);
            int colorOne = typedValueOne.data;
            ((ToolbarBinding)binding).titleText.setTextColor(colorOne);

            ((ToolbarBinding)binding).firstImage.setColorFilter(colorOne);
            ((ToolbarBinding)binding).secondImage.setColorFilter(colorOne);
            ((ToolbarBinding)binding).thirdImage.setColorFilter(colorOne);
        }
        source=getIntent().getIntExtra("source",0);
        // type 0 opens the bug report directly and 1, the default, opens the form. Any other value
        // leaves the frame empty and the toolbar icons unchanged.
        type=getIntent().getIntExtra("type",1);
        switch (type)
        {
            case 0: {
                setNavVisibility(1);
                // No form exists on this path, so Back leaves the activity. loadScribbles still
                // builds a form through showFeedbackFragment.
                feedbackEnabled=false;
                ((ToolbarBinding)binding).titleText.setText(getResources().getString(ResourceIds2.zanalytics_feedback_navbar_title_reportbug));
                bugReportFragment=BugReportFragment.newInstance(new Bundle());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(ResourceIds.sentiment_frame, bugReportFragment);
                fragmentTransaction.commit();
                break;
            }
            case 1: {
                setNavVisibility(0);
                ((ToolbarBinding)binding).titleText.setText(getResources().getString(ResourceIds2.zanalytics_feedback_navbar_title_feedback));
                feedbackFragment = FeedbackFragment.newInstance(new Bundle());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(ResourceIds.sentiment_frame, feedbackFragment);
                fragmentTransaction.commit();
                break;
            }
            default:
                break;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Runs after the up button is enabled, so the navigation icon is there to be tinted with
        // toolsColor.
        if (ShakeState.lastShakeX!=-1) {
            TypedValue typedValueTwo = new TypedValue();
            getTheme().resolveAttribute(AttrRes.toolsColor, typedValueTwo, true);
            int colorTwo = typedValueTwo.data;
            toolbar.getNavigationIcon().setColorFilter(colorTwo, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * For request 101, any denied permission closes the activity, but only once a bug report
     * fragment has been created.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 101) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (bugReportFragment != null) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Sends the toolbar up arrow through the same fragment logic as Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * 0 shows the first and third icons, 1 shows only the second, and any other value such as -1
     * hides all three.
     */
    void setNavVisibility(int type) {
        if(type == 0){
            ((ToolbarBinding)binding).firstImage.setVisibility(View.VISIBLE);
            ((ToolbarBinding)binding).thirdImage.setVisibility(View.VISIBLE);
            ((ToolbarBinding)binding).secondImage.setVisibility(View.GONE);
        } else if (type == 1){
            ((ToolbarBinding)binding).firstImage.setVisibility(View.GONE);
            ((ToolbarBinding)binding).thirdImage.setVisibility(View.GONE);
            ((ToolbarBinding)binding).secondImage.setVisibility(View.VISIBLE);
        } else {
            ((ToolbarBinding)binding).firstImage.setVisibility(View.GONE);
            ((ToolbarBinding)binding).thirdImage.setVisibility(View.GONE);
            ((ToolbarBinding)binding).secondImage.setVisibility(View.GONE);
        }
    }
    /**
     * Unlike hideKeyboard, this one needs a non-null view. Focus is requested first so the input
     * method has a target.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) AppUtils.getSecondaryContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }
}
