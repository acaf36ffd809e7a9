/*
 * Shows a ClubM Select member page in a WebView and hands control back to native screens when the
 * page navigates to one of two custom-scheme marker URLs. onCreate picks a mode from the intent
 * extras and fills the login fields. It then runs setUpToolbar, setUpWebView and loadPage in that
 * order; loadPage needs the webView field that setUpWebView assigns. The custom WebViewClient is
 * installed only when no twc_url extra was given; in that mode PdfWebViewClient opens the URL
 * instead. Back presses step through the WebView history before leaving the activity.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PdfWebViewClient;

import core.common.ui.base.BaseActivity;
import core.common.utils.ToastUtils;

/**
 * Shows the ClubM Select web view.
 */

public class ClubMSelectWebViewActivity extends BaseActivity {
    private final static String tag = ClubMSelectWebViewActivity.class.getSimpleName();
    /**
     * Matched by substring in onPageFinished, both shouldOverrideUrlLoading overloads and
     * onReceivedError; a match sends the user to ClubMSelectActivity.
     */
    private String cardUrl="makingmagical://type=member&status=card";

    private WebView webView;
    /**
     * @param token     Token to login into ClubM Select
     * @param hash      Hash to login into ClubM Select
     * @param cardId    Card Id of the member
     * @param timestamp Timestamp passed to ClubM Select
     */
    private String token = "", hash = "";
    /**
     * Stays -1 unless the generic extras branch in onCreate finds ClubMSelectCardId; loadPage puts
     * the value as-is into the cardid query parameter.
     */
    private int cardId = -1;
    private String timestamp;
    /**
     * onCreate's else-if chain sets at most one of these two, so loadPage never sees both.
     */
    private String twcUrl=null,cruiseUrl=null;
    private String type=null,community=null;
    private boolean comingFromCommunity;
    /**
     * Set up the toolbar
     */
    private void setUpToolbar() {
        Logger.logVerbose(tag, getString(R.string.set_up_toolbar));
        // The toolbar must be registered first, or getSupportActionBar returns null and the back
        // arrow is never shown.
        setSupportActionBar(findViewById(R.id.tool_bar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Set up the web view
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        // Assigned in every mode, even when twcUrl is set, because loadPage and onBackPressed use
        // this field.
        webView = this.findViewById(R.id.webView);
          webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // With a twc URL no client is installed here; loadPage passes the view to PdfWebViewClient
        // instead.
        if(twcUrl==null) {
            webView.setWebViewClient(new WebViewClient() {

                @SuppressWarnings("deprecation")
                @Override
                public void onLoadResource(WebView view, String url) {
                    Logger.logDebug("redirect_url_onLoad", url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.logDebug("redirect_url_onfinish", url);
                    // Hides the loader shown by loadPage or by the PDF branch below, whatever the
                    // outcome of the URL checks.
                    hideLoader();
                    try {
                        // Home marker: CLEAR_TOP brings back an existing HomeActivity and drops
                        // the activities above it, then this screen finishes.
                        if (url.contains("makingmagical://type=member&status=home")) {
                            Intent appIntent = new Intent(ClubMSelectWebViewActivity.this, HomeActivity.class);
                            appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(appIntent);
                            ClubMSelectWebViewActivity.this.finish();
                        } else if(url.contains(cardUrl)) {
                            // The card screen opens only if ClubM Select data is already stored;
                            // otherwise a toast is shown and the WebView stays open.
                            if (AppPreferences.getClubMSelectData(getBaseContext()) != null) {
                                Intent appIntent = new Intent(ClubMSelectWebViewActivity.this, ClubMSelectActivity.class);
                                appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(appIntent);
                                ClubMSelectWebViewActivity.this.finish();
                            } else
                                ToastUtils.showToast(getBaseContext(), "Something went wrong!!", Toast.LENGTH_SHORT);
                        }
                        Logger.logError("url", url);
                    } catch (Exception e) {
                        // Errors during routing are only logged, so a failed intent or preference
                        // read does not escape the WebView callback.
                        Logger.logError(tag, e.toString());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The loader is cleared as soon as any page starts loading, not only when it
                    // finishes.
                    hideLoader();
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                    super.onReceivedError(webView, req, rerr);
                    // The error toast is shown only on API 23+ and never for the two marker URLs,
                    // which onPageFinished handles, so those navigations don't surface as errors.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && req.getUrl() != null)
                        if (!req.getUrl().toString().contains("makingmagical://type=member&status=home") && !req.getUrl().toString().contains(cardUrl))
                            Toast.makeText(ClubMSelectWebViewActivity.this, rerr.getDescription(), Toast.LENGTH_SHORT).show();
                    hideLoader();
                }

                /**
                 * Check the ClubMSelect Url and detect if it is redirected to home/ card activity.
                 * If true then calls the onPageFinished function
                 * @param webView Loaded web view
                 * @param url clubmselect url
                */
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Calls onPageFinished directly so routing happens at navigation time;
                    // returning false lets the WebView go on with the load.
                    if (url.contains("makingmagical://type=member&status=home") || url.contains(cardUrl)){
                        onPageFinished(webView,url);
                        return false;
                    }else
                        return super.shouldOverrideUrlLoading(webView,url);
                }

                /**
                 * Check the ClubMSelect Url and detect if it is redirected to home/ card activity.
                 * If true then calls the onPageFinished function
                 * @param webView Loaded web view
                 * @param request Web resource request
                 */
                @TargetApi(android.os.Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    // This overload, used from API 24, adds PDF handling and reloads other URLs
                    // itself.
                    String url=request.getUrl().toString();
                    Logger.logError("redirect_url_new",request.getUrl().toString());
                    if (url.contains("makingmagical://type=member&status=home") || url.contains(cardUrl)){
                        onPageFinished(webView,url);
                        return false;
                    }else if(url.contains(".pdf"))
                    {
                        String googleDocs = "https://docs.google.com/viewer?embedded=true&url=";
                        String completeUrl = googleDocs + url;
                         showLoader(getResources().getString(R.string.please_wait));
                        // Keeps this client so the temporary client below can restore it. The
                        // temporary one loads every redirect in the same view, then puts this
                        // client back in onPageStarted, once the viewer page begins.
                        final WebViewClient clubMClient = this;
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                hideLoader();
                                view.setWebViewClient(clubMClient);
                            };
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                webView.loadUrl(url);
                                return true;
                            }
                        });
                        // Returning true cancels the original PDF request, since the viewer URL is
                        // loaded in its place.
                        webView.loadUrl(completeUrl);
                        return true;
                    } else {
                        // Any other URL is reloaded by the view with the request's headers;
                        // returning true stops the WebView's own load of it.
                        webView.loadUrl(request.getUrl().toString(),request.getRequestHeaders());
                        return true;
                    }
                }


            });
        }
    }

    /**
     * Load the ClubM Select url with it's necessary tokens
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage() {
        // A cruise URL is used unchanged. Without one, the card branch needs no twc URL and no
        // community flag, e.g. token "t", hash "h", cardId 5 gives
        // "...Mobile?token=t&hash=h&memberid=…&contractid=…&cardid=5&timestamp=…&appversion=…".
        // The next branch runs whenever comingFromCommunity is true, and it sends the community
        // extra as cardid plus a type parameter. Only a twc URL with the flag false reaches the
        // last branch.
        String url=cruiseUrl;
        if(cruiseUrl==null) {
            if (twcUrl == null && !comingFromCommunity)
                url = AppConfigLoader.clubMSelectUrl + "Mobile?" +
                        "token=" + token +
                        "&hash=" + hash +
                        "&memberid=" + AppPreferences.getMemberId(this) +
                        "&contractid=" + AppPreferences.getContractId(this) +
                        "&cardid=" + cardId +
                        "&timestamp=" + timestamp +
                        "&appversion=" + AppConfigLoader.appVersion;
            else if (twcUrl == null || comingFromCommunity)
                url = AppConfigLoader.clubMSelectUrl + "Mobile?" +
                        "token=" + token +
                        "&hash=" + hash +
                        "&memberid=" + AppPreferences.getMemberId(this) +
                        "&contractid=" + AppPreferences.getContractId(this) +
                        "&cardid=" + community +
                        "&timestamp=" + timestamp +
                        "&appversion=" + AppConfigLoader.appVersion +
                        "&type=" + type;
            else
                url = twcUrl;
        }
        try{
            // JavaScript is switched on before any load, in both branches.
            webView.getSettings().setJavaScriptEnabled(true);
            if(twcUrl==null) {
                webView.loadUrl(url);
                // The loader appears after loadUrl starts and is cleared by the client's
                // onPageStarted, onPageFinished or onReceivedError.
                showLoader(getResources().getString(R.string.please_wait));
            }
            else
            {
                // The twc URL is opened through PdfWebViewClient with this activity and the same
                // WebView.
                new PdfWebViewClient(this,webView).openUrl(url);
            }

        } catch (Exception e) {
            // Clears a loader that may already be showing if settings or loading throw.
            hideLoader();
            Logger.logError("System exception:", e.toString());
        }

    }

    /**
     * @return Returns Assets for the Resources
     */
    @Override
    public AssetManager getAssets() {
        // Returns the asset manager of this activity's Resources.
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
                // The toolbar back arrow goes through onBackPressed, so it walks the web history
                // the same way the system back button does.
                onBackPressed();
                return true;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }

        // Any other item is logged and then passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // Steps back through pages inside the WebView; the activity closes only when there is
            // no history left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onApiResult(boolean isSuccess, int requestCode, Object object) {

    }

    @Override
    public void onApiError(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_mselect_web_view);
        Bundle extras = getIntent().getExtras();
        // The extras are checked in a fixed order: a type extra wins, then twc_url, then
        // cruise_url, then the generic bundle. In the type branch cardId stays -1, and loadPage
        // uses community as the card id.
        if(getIntent().getStringExtra("type")!=null)
        {
            type=getIntent().getStringExtra("type");
            community=getIntent().getStringExtra("community");
            comingFromCommunity=getIntent().getBooleanExtra("COMING_FROM_COMMUNITY",false);
            timestamp=getIntent().getStringExtra("timestamp");
            token = getIntent().getStringExtra("ClubMSelectTokenKey");
            hash = getIntent().getStringExtra("ClubMSelectHashKey");

        }
        else if (getIntent().getStringExtra("twc_url")!=null)
        {
            twcUrl=getIntent().getStringExtra("twc_url");
        }
        else if (getIntent().getStringExtra("cruise_url")!=null)
        {
            cruiseUrl=getIntent().getStringExtra("cruise_url");
        }
        else if (extras != null) {
            // Each key is read only if present, so missing ones keep their defaults: an empty
            // token and hash, and cardId -1.
            if (extras.containsKey("ClubMSelectCardId"))
                cardId = extras.getInt("ClubMSelectCardId", -1);
            if (extras.containsKey("ClubMSelectTokenKey"))
                token = extras.getString("ClubMSelectTokenKey");
            if (extras.containsKey("ClubMSelectHashKey"))
                hash = extras.getString("ClubMSelectHashKey");
            if (extras.containsKey("timestamp"))
                timestamp=extras.getString("timestamp");
        }
        // Order matters: the toolbar needs the layout from setContentView, and loadPage uses the
        // webView and client set up by setUpWebView.
        setUpToolbar();
        setUpWebView();
        loadPage();
    }
}
