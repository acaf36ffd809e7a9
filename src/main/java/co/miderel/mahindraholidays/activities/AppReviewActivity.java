/*
 * Asks the member to rate the app, with two buttons, and any click closes the screen. Rating first
 * records the review as done in preferences and then tries to open the store page. Because the
 * flag is saved before the attempt, it stays set even when no app can handle the link.
 */
package co.miderel.mahindraholidays.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;

/**
 * The "rate the app" prompt HomeActivity shows every n-th opening. Rating opens the store page
 * and records the review as done, so the prompt is not shown again; "later" only closes it.
 */
public class AppReviewActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AppReviewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_review);
        findViewById(R.id.btn_rate_now).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_rate_now) {
            // Set before the launch, so a missing handler, which only gets logged as
            // ActivityNotFoundException, still counts as reviewed.
            AppPreferences.setInAppReviewShow(this, true);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_play_store_link))));
            } catch (ActivityNotFoundException e) {
                Logger.logError(TAG, e.toString());
            }
        }
        // Reached for both buttons, so "later" just closes the screen without touching the
        // preference.
        finish();
    }
}
