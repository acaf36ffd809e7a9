/*
 * Displays a full-screen banner whose title, description, message, icon URL and background all
 * come from intent extras, with images loaded by Glide. onCreate reads the extras, then init finds
 * the views and wires the back button, then bindViews fills them in. init must come after the
 * extras because it reads fromContractList. Back navigation closes just this screen when it was
 * opened from the contract list, and otherwise also finishes the activities beneath it. The screen
 * sends no requests and only registers itself with the application class on resume.
 */
package co.miderel.mahindraholidays.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.ApplicationClass;

import com.bumptech.glide.Glide;

import core.common.ui.base.BaseActivity;

public class InfoBannerActivity extends BaseActivity {
    ImageView backgroundImageView, errorImageView,backButton;
    TextView messageTextView, descriptionTextView, titleTextView;
    /**
     * These default to empty text when their extras are missing.
     */
    String message = "", title = "", description = "";
    /**
     * backgroundValue is an image URL when isImageType is true, and a color string otherwise.
     */
    String backgroundValue, errorIconUrl;
    boolean isImageType;
    private ApplicationClass applicationClass;
    boolean fromContractList = false;

    private void bindViews() {
        titleTextView.setText(title);
        descriptionTextView.setText(description);
        messageTextView.setText(message);
        Glide.with(this).load(errorIconUrl).into(errorImageView);
        if (isImageType) {
            Glide.with(this).load(backgroundValue).into(backgroundImageView);
        } else {
            // A color string such as "#FF0000" is parsed. A missing or unparseable value throws,
            // and the background falls back to white.
            try {
                backgroundImageView.setBackgroundColor(Color.parseColor(backgroundValue));
            } catch (Exception e) {
                backgroundImageView.setBackgroundColor(Color.WHITE);
            }

        }
    }

    private void init() {
        messageTextView = findViewById(R.id.tv_infoBanner_message);
        descriptionTextView = findViewById(R.id.tv_infoBanner_discription);
        titleTextView = findViewById(R.id.tv_infoBanner_title);
        backgroundImageView = findViewById(R.id.iv_infoBanner_background);
        errorImageView = findViewById(R.id.iv_infoBanner_errorIcon);
        backButton=(ImageView)findViewById(R.id.iv_back);
        // The back button is only shown and wired for the contract-list flow. Otherwise it keeps
        // its layout visibility.
        if(fromContractList){
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish(); // finish the activity
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(fromContractList){
            finish();
        }
        else{
            // finishAffinity also closes the activities below this one with the same affinity, so
            // leaving the banner leaves that whole stack.
            finishAffinity();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_banner);
        applicationClass = (ApplicationClass) getApplication();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("message")) {
                message = bundle.getString("message");
            }
            if (bundle.containsKey("discription")) {
                description = bundle.getString("discription");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("background")) {
                backgroundValue = bundle.getString("background");
            }
            if (bundle.containsKey("errorIcon")) {
                errorIconUrl = bundle.getString("errorIcon");
            }
            if (bundle.containsKey("isImageType")) {
                isImageType = bundle.getBoolean("isImageType");
            }
            // The key contains spaces and must match the sender's key exactly.
            if (bundle.containsKey("Navigation from contractList")) {
                fromContractList = bundle.getBoolean("Navigation from contractList");
            }
        }
        init();
        bindViews();
    }

    @Override
    public void callApi(int caseId) {

    }

    @Override
    public void onApiResponse(boolean isSuccess, int caseId, Object response) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so the application class holds this screen as the current
        // activity.
        applicationClass.setCurrentActivity(this);
    }
}
