/*
 * Shows one page in a WebView, opened through PdfWebViewClient when the Intent carries a twc_url
 * extra. onCreate stores that extra, then sets up the toolbar, finds the WebView and configures
 * it, in that order, because configureWebView needs the webView found by setUpWebView.
 * configureWebView applies the settings (JavaScript, DOM storage, no cache, no mixed content,
 * limits on file URL access) before anything loads.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PdfWebViewClient;

import core.common.ui.base.BaseActivity;

/**
 * Shows a community touch point page in a web view.
 */

public class CommunityTouchPointWebViewActivity extends BaseActivity {
    private final static String tag = CommunityTouchPointWebViewActivity.class.getSimpleName();

    private WebView webView;
    /**
     * Stays null unless the Intent has a twc_url, and configureWebView chooses its load path from
     * this field.
     */
    private String url=null;


    /**
     * Set up the toolbar
     */
    private void setUpToolbar() {
        Logger.logVerbose(tag, getString(R.string.set_up_toolbar));
        setSupportActionBar((Toolbar)findViewById(R.id.tool_bar));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.back_arrow));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Set up the web view
     */
    @SuppressWarnings("deprecation")
    private void setUpWebView() {
        webView = this.findViewById(R.id.webView);
        // On API 19 and later, configureWebView replaces this software layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // The local copy turns a null url into an empty string, while this.url still decides the
        // branch below.
        String url = this.url;
        if(url==null)
            url="";
        try{
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // With LOAD_NO_CACHE each load comes from the network instead of the WebView cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later the renderer gets bound priority, which is dropped while the
                // view is not visible because of the true argument.
                webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
            }

             webView.getSettings().setDomStorageEnabled(true);
             webView.getSettings().setUseWideViewPort(true);
             webView.getSettings().setSaveFormData(true);
             webView.setVerticalScrollBarEnabled(false);
             webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
             webView.setScrollContainer(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Pages loaded over HTTPS may not pull in HTTP resources.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // From API 19 this switches the WebView to hardware rendering, replacing the software
            // layer set in setUpWebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
            webView.getSettings().getAllowContentAccess();
            webView.getSettings().setAllowFileAccess(true);

            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);

            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setSupportZoom(true);
            webView.setClickable(true);

            // With no twc_url the WebView is asked to load the empty string; with one,
            // PdfWebViewClient opens it.
            if(this.url==null)
                webView.loadUrl(url);
            else
                new PdfWebViewClient(this,webView).openUrl(url);
        } catch (Exception e) {
            // Any failure during setup or loading is logged and the loader is cleared.
            hideLoader();
            Logger.logError("System exception:", e.toString());
        }
    }

    @Override
    public void onApiError(int requestCode) {

    }

    @Override
    public void onApiResult(boolean isSuccess, int requestCode, Object object) {

    }

    /**
     * @return Returns Assets for the Resources
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /***
     * Used to detect the input touch on back arrow in toolbar
     * @param item  Input item touched
     * @return True if back arrow is pressed else returns super
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the activity directly and never consults the WebView
                // history.
                finish();
                return true;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_mselect_web_view);
        // Only twc_url is read from the Intent; any other extras are ignored.
        if (getIntent().getStringExtra("twc_url")!=null)
        {
            url=getIntent().getStringExtra("twc_url");
        }
        // The order matters, because configureWebView uses the webView found in setUpWebView.
        setUpToolbar();
        setUpWebView();
        configureWebView();
    }
}
