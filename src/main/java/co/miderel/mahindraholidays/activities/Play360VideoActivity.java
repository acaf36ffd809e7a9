/*
 * Plays a resort's 360-degree view by embedding a URL from the intent in an iframe inside a
 * WebView, with the resort name from the local resort database as the title. All the work happens
 * in onCreate. The toolbar's home button closes the screen, and the network hooks are left empty.
 */
package co.miderel.mahindraholidays.activities;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;

import core.common.ui.base.BaseActivity;

/**
 * Class for playing 360 degree Virtual View immerst video of resort
 */
public class Play360VideoActivity extends BaseActivity {

    private static final String TAG = Play360VideoActivity.class.getSimpleName();
	// ui
	private WebView webView;
	private TextView titleView;

    private int resortId;
    /**
     * Stays null when the "twc_url" extra is missing, and String.valueOf then puts the text "null"
     * into the iframe source.
     */
    private String twcUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play360_video);

		setUpToolbar();

        titleView = (TextView) findViewById(R.id.tv_title);

        if(getIntent().getStringExtra("twc_url") != null) {
            twcUrl = getIntent().getStringExtra("twc_url");
        }

        // A resort id of 0 is treated as absent, leaving the title unset.
        if(getIntent().getIntExtra("RESORT_ID", 0) != 0) {
            resortId = getIntent().getIntExtra("RESORT_ID", 0);
            titleView.setText(ResortDatabaseHelper.getInstance(this).getResortName(resortId));
        }

        // htmlEncode escapes the URL so quotes or angle brackets cannot break out of the src
        // attribute.
        String frameVideo = "<html><body><iframe width=\"100%\" height=\"100%\" src=\"" + TextUtils.htmlEncode(String.valueOf(twcUrl)) + "\" frameborder=\"0\" allowfullscreen/></body></html>";
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for content loaded in the frame. Wide viewport with overview mode
        // scales the page to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadData(frameVideo, "text/html", "utf-8");
	}

	/**
	 * This method is used to set up the toolbar
	 */
	private void setUpToolbar() {
		Logger.logInfo(TAG, getString(R.string.set_up_toolbar));

		final Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolBar);

		// to add back button
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Returns the assets of this activity's Resources object.
	 */
	@Override
	public AssetManager getAssets() {
		return getResources().getAssets();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// press the back button of toolbar
			finish();
			return true;

		default:
			Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * No requests are made, so both network callbacks are empty.
	 */
	@Override
	public void fetchData(int requestCode) {

	}

	@Override
	public void onApiResponse(boolean isSuccess, int requestCode, Object modelList) {

	}
}
