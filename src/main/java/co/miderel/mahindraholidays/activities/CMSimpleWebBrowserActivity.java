/*
 * Hosts a WebView that loads a page URL passed in the launching intent, optionally with an access
 * token appended, and turns the custom deep links that page navigates to into native screens or
 * API calls. onCreate reads the extras, installs the WebViewClient and toolbar, then configures
 * and loads the WebView either at once or after the storage permission result arrives.
 * shouldOverrideUrlLoading and onPageFinished compare each URL against the stored deep-link
 * strings and pick a destination from the flags that readIntentExtras set. Booking-card links go
 * through handleDeepLink, which may call callApi, and the replies come back through onApiResponse.
 * The prepurchaseResponse, accessToken and retryAllowed fields are shared state across these
 * steps.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.zestlogin.ZestLoginActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ActivityCVPDFResponseModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CMSimpleWebBrowserActivity
        extends BaseActivity {
    /**
     * Matched with contains in shouldOverrideUrlLoading; a URL carrying it ends the web flow and
     * routes by the entry flags (booking, pre-checkin data, login, CFD, zest login or non-member).
     */
    private String successDeepLink = "makingmagical://type=member&status=success";
    /**
     * Compared with equalsIgnoreCase, so only a URL that is exactly this link, ignoring case,
     * closes the screen.
     */
    private String closeResortServiceLink = "makingmagical://type=member&status=closeResortService";
    private String bookingCardLink = "makingmagical://status=bookingcard";
    /**
     * Starts with the whole bookingCardLink text, so any URL containing this link already matches
     * bookingCardLink in the same contains check.
     */
    private String prebookLink = "makingmagical://status=bookingcard&membertype_member&holidaytype_upcoming&sectiontype_prebook";
    /**
     * Declared as CharSequence so it can be passed straight to String.contains in both
     * WebViewClient callbacks.
     */
    private static final CharSequence homeDeepLink = "makingmagical://type=member&status=home";
    /**
     * Empty until readIntentExtras copies the "url" extra; configureWebView then appends
     * accessToken to it before loading.
     */
    private String url = "";
    private String tag = CMWebBrowserActivity.class.getSimpleName();
    private WebView webView;
    /**
     * Created lazily in onLoadResource only while it is null, and dismissed in onPageFinished.
     */
    public Dialog progressDialog;
    private boolean comingFromLogin = false;
    private boolean comingFromPreCheckin = false;
    private boolean forCfdMember, comingFromZestLogin;
    /**
     * Appended to the page URL, hashed with a timestamp for API tokens, and replaced by the
     * "token" header of a failed API response before the one retry.
     */
    private String accessToken = "";
    /**
     * Single-Uri upload callback answered in onActivityResult for uploadRequestCode and then
     * cleared, so each callback receives at most one value.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Holds the pending callback from onShowFileChooser until onActivityResult answers it; it is
     * kept non-null only while a chooser is open.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Request codes that let onActivityResult tell the single-file upload result apart from the
     * multi-file chooser result.
     */
    private int uploadRequestCode = 122;
    private int fileChooserRequestCode = 123;
    /**
     * Stays null when no base URL keys are stored; every use checks for null before showing the
     * redirection error message.
     */
    private ConfigurationSettingUrlsModels.ConfigurationSettingData.AppConstantsData appConstants;
    /**
     * Filled only from the booking data of a deep link. While non-null it supplies the resort ID
     * for service 155 and the CV fields for 160, and it makes the login exits clear the app's
     * selections.
     */
    private ContaclessPrepurchaseResponse prepurchaseResponse;
    private boolean fromBooking;
    private String precheckinData;
    private String resortId;
    /**
     * Allows exactly one retry after a VolleyError for services 155 and 160. It drops to false
     * before the retry and returns to true on success or after the second failure, so a later call
     * can retry again.
     */
    private boolean retryAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_simpleweb_browser);
        // The client only reads fields when its callbacks fire, and those start only after
        // configureWebView calls loadUrl, so installing it before the extras are read is enough.
        setupWebViewClient();
        // appConstants must be set before readIntentExtras runs, because that method reads it to
        // show the notification redirection message.
        if (AppPreferences.getBaseUrlKeys(this) != null) {
            appConstants = AppPreferences.getBaseUrlKeys(this).data.appConstants;
        } else {
            appConstants = null;
        }
        readIntentExtras();
        setupActionBar();
        // On Android 13 and later no storage permission is asked for. On 10 to 12 only read access
        // is needed, and below 10 both read and write. Both requests use code 2001, whose result
        // handler loads the page whether or not access was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            configureWebView();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    configureWebView();
                } else {
                    PermissionUtils.requestPermissions(this,
                            2001,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    configureWebView();
                } else {
                    PermissionUtils.requestPermissions(this,
                            2001,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        }

        if (ApplicationClass.getNotification() != null) {
            if (ApplicationClass.getNotification().notificationType.equals("resortFood")) {
                String GOOGLE_URL = ApplicationClass.getNotification().nonMemberRedirectionUrl;
                if (!GOOGLE_URL.startsWith("http://") && !GOOGLE_URL.startsWith("https://"))
                    GOOGLE_URL = "http://" + GOOGLE_URL;
                Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_URL));
                startActivity(openUrl);
            }
        }
    }

    /**
     * Copies the launching intent's extras into fields. Later keys overwrite earlier ones, so the
     * login and pre-checkin keys re-read "url" even when it was already set.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }

            if (extras.containsKey("isComingFromLoginActivity")) {
                comingFromLogin = extras.getBoolean("isComingFromLoginActivity");
                url = extras.getString("url");

                // A missing token becomes "" so that configureWebView's string concatenation does
                // not append the text "null" to the URL.
                accessToken = extras.getString("acess_token");
                if (accessToken == null) {
                    accessToken = "";
                }
            }

            // The key literally contains spaces and must match the sender's extra name exactly.
            // The flag it sets also hides the toolbar in setupActionBar.
            if (extras.containsKey("Is coming from pre check in")) {
                comingFromPreCheckin = extras.getBoolean("Is coming from pre check in");
                url = extras.getString("url");
            }

            if (extras.containsKey("fromBooking")) {
                fromBooking = extras.getBoolean("fromBooking");
            }

            if (extras.containsKey("precheckin_data")) {
                precheckinData = extras.getString("precheckin_data");
            }
            if (extras.containsKey("RESORT_ID")) {
                resortId = extras.getString("RESORT_ID");
            }
            if (extras.containsKey("forCfdMember")) {
                forCfdMember = extras.getBoolean("forCfdMember", false);
            }
            if (extras.containsKey("isComingFromZestlogin")) {
                comingFromZestLogin = extras.getBoolean("isComingFromZestlogin", false);
            }
            // An explicit NOTIFICATION_ERROR extra shows the configured message only when the
            // constants exist and the message is non-empty. Otherwise a pending notification for a
            // different member ID shows the same message.
            if (extras.containsKey("NOTIFICATION_ERROR")) {
                if (appConstants != null)
                    if (!appConstants.getIrrelevantRedirectionErrorMessage().isEmpty()) {
                        CommonUtils.showSingleButtonDialog(appConstants.getIrrelevantRedirectionErrorMessage(), getString(R.string.ok), this);
                    }
            } else if (ApplicationClass.getNotification() != null && !StringUtils.isNullOrEmpty(ApplicationClass.getNotification().memberId)) {
                if (!AppPreferences.getMemberId(this).equals(ApplicationClass.getNotification().memberId)
                        && appConstants != null) {
                    CommonUtils.showSingleButtonDialog(appConstants.getIrrelevantRedirectionErrorMessage(), getString(R.string.ok), this);
                }
                // The notification is consumed here whether or not the member matched, so the
                // message appears at most once and onCreate's resortFood redirect does not see it.
                ApplicationClass.setNotification(null);
            }

        }
    }

    private void setupWebViewClient() {
        webView = (WebView) findViewById(R.id.webView);
        // configureWebView later switches the layer to hardware on KitKat and above. The software
        // layer therefore holds only until the page is configured, or stays if configuration never
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient() {

            // Fires for every sub-resource of a page. The null check means the dialog is created
            // once, and caught exceptions are only logged so a dialog failure never interrupts
            // loading.
            @Override
            public void onLoadResource(WebView view, String url) {
                try {
                    Logger.logDebug(tag, url);
                    if (progressDialog == null) {
                        progressDialog = CommonUtils.createProgressDialog(CMSimpleWebBrowserActivity.this);

                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Logger.logDebug(tag, e.toString());
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Logger.logDebug(tag, url);

            }

            // Dismisses the spinner, then repeats the home deep-link routing from
            // shouldOverrideUrlLoading, so the home link is handled even when it arrives as a
            // finished load rather than a navigation.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Logger.logDebug(tag, e.toString());
                }
                if (url.contains(homeDeepLink)) {
                    if (fromBooking) {
                        Intent homeIntent = new Intent(CMSimpleWebBrowserActivity.this, HomeActivity.class);
                        homeIntent.putExtra("booking_fragment", 2);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        finish();
                    } else if (comingFromLogin && !forCfdMember) {
                        if (prepurchaseResponse != null) {
                            ((ApplicationClass) getApplicationContext()).clearSelections();
                        }
                        clearStoredSession();
                        Intent loginIntent = new Intent(CMSimpleWebBrowserActivity.this, LoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(loginIntent);
                        finish();
                    } else if (forCfdMember || comingFromZestLogin) {
                        finish();
                    } else {
                        Intent i = new Intent(CMSimpleWebBrowserActivity.this,
                                ActivityNonMember.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.logInfo("ERROR", "" + error);
                }
            }

            // Always returns true, so WebView never loads a URL on its own. Ordinary URLs are
            // loaded explicitly by view.loadUrl at the end, and the checks run in this order:
            // home, success, tel, booking card, mailto, close.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logDebug(tag, url);

                try {

                    // Only the booking-card branch sets this, so home, success and close URLs are
                    // still handed to loadUrl after their navigation step.
                    boolean flag = false;
                    if (url.contains(homeDeepLink)) {
                        if (fromBooking) {
                            Intent homeIntent = new Intent(CMSimpleWebBrowserActivity.this, HomeActivity.class);
                            homeIntent.putExtra("booking_fragment", 2);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);
                            finish();
                        } else if (comingFromLogin && !forCfdMember) {
                            if (prepurchaseResponse != null) {
                                ((ApplicationClass) getApplicationContext()).clearSelections();
                            }
                            clearStoredSession();
                            Intent loginIntent = new Intent(CMSimpleWebBrowserActivity.this, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        } else if (forCfdMember || comingFromZestLogin) {
                            finish();
                        } else {
                            Intent i = new Intent(CMSimpleWebBrowserActivity.this,
                                    ActivityNonMember.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                        }
                    } else if (url.contains(successDeepLink)) {
                        if (fromBooking) {
                            Intent homeIntent = new Intent(CMSimpleWebBrowserActivity.this, HomeActivity.class);
                            homeIntent.putExtra("booking_fragment", 2);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);
                            finish();
                        } else if (precheckinData != null) {
                            callApi(60);
                        } else if (comingFromLogin && !forCfdMember) {
                            if (prepurchaseResponse != null) {
                                ((ApplicationClass) getApplicationContext()).clearSelections();
                            }
                            clearStoredSession();
                            Intent loginIntent = new Intent(CMSimpleWebBrowserActivity.this, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        } else if (forCfdMember && comingFromLogin) {
                            clearStoredSession();
                            Intent loginIntent = new Intent(CMSimpleWebBrowserActivity.this, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        } else if (comingFromZestLogin) {
                            clearStoredSession();
                            Intent loginIntent = new Intent(CMSimpleWebBrowserActivity.this, ZestLoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            Intent i = new Intent(CMSimpleWebBrowserActivity.this,
                                    ActivityNonMember.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                        }
                    } else if (url.startsWith(getString(R.string.telophone))) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        view.reload();
                        return true;
                    } else if (url.contains(bookingCardLink) || url.contains(prebookLink)) {
                        flag = true;
                        handleDeepLink(url);
                    } else if (url.contains(getString(R.string.mailTo))) {
                        // MailTo.parse extracts the recipient list, which is then passed on so the
                        // composer opens addressed.
                        MailTo mt = MailTo.parse(url);
                        openMailComposer(mt.getTo());
                        view.reload();
                        return true;
                    } else if (url.equalsIgnoreCase(closeResortServiceLink)) {
                        finish();
                    }

                    if (!flag) {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    Toast.makeText(CMSimpleWebBrowserActivity.this, "Some Error", Toast.LENGTH_LONG).show();
                    Logger.logDebug(tag, e.toString());
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the chooser lets the
     * user pick one.
     */
    public void openMailComposer(String mail) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + mail));
        startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        url = url + accessToken;
        // enable the javascripts of webview

        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.getSettings()
                    .setJavaScriptEnabled(true);

            webView.getSettings()
                    .setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.getSettings()
                    .getJavaScriptCanOpenWindowsAutomatically();

            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // Keeps the renderer at bound priority even when the view is not visible (the true
            // flag), which makes it less likely to be killed in the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
            }

            webView.getSettings()
                    .setDomStorageEnabled(true);

            webView.getSettings()
                    .setUseWideViewPort(true);

            webView.getSettings()
                    .setSaveFormData(true);

            webView.setVerticalScrollBarEnabled(false);
            webView.setScrollContainer(false);
            // HTTPS pages will not load any HTTP sub-resources on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings()
                        .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            webView.getSettings()
                    .getAllowContentAccess();

            // File access is allowed, but pages from file URLs cannot reach other origins or other
            // files through JavaScript.
            webView.getSettings()
                    .setAllowFileAccess(true);

            webView.getSettings()
                    .setAllowUniversalAccessFromFileURLs(false);

            webView.getSettings()
                    .setAllowFileAccessFromFileURLs(false);

            webView.getSettings()
                    .setLoadsImagesAutomatically(true);

            webView.getSettings()
                    .setSupportZoom(true);
            webView.setClickable(true);
            // Starts the load with all the settings above applied. Redirects and deep links from
            // here on pass through the WebViewClient installed in setupWebViewClient.
            webView.loadUrl(url);

            webView.setWebChromeClient(new WebChromeClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // Double check that we don't have any existing callbacks
                    if (CMSimpleWebBrowserActivity.this.filePathCallback != null) {
                        // WebView expects each chooser callback to be answered once, so an older
                        // pending request is cancelled with null before the new one is stored.
                        CMSimpleWebBrowserActivity.this.filePathCallback.onReceiveValue(null);
                        CMSimpleWebBrowserActivity.this.filePathCallback = null;
                    }
                    CMSimpleWebBrowserActivity.this.filePathCallback = filePathCallback;
                    // The chooser intent comes from the page's input element parameters, such as
                    // its accept types and multiple selection.
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, fileChooserRequestCode);
                    } catch (ActivityNotFoundException e) {
                        // With no app able to pick files, the callback is dropped and returning
                        // false tells WebView that no chooser was shown.
                        CMSimpleWebBrowserActivity.this.filePathCallback = null;
                        Toast.makeText(CMSimpleWebBrowserActivity.this, "error", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            Logger.logDebug(tag, e.toString());
        }

        // Every download the page starts is queued in DownloadManager. It goes to the public
        // Downloads folder under the name URLUtil guesses from the URL, Content-Disposition and
        // MIME type, and a notification shows when it completes.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);
                request.setDescription("Downloading file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            } catch (Exception xc) {
                // Any failure to build or enqueue the request is reported by a toast with the
                // exception message, and nothing is queued.
                Toast.makeText(getApplicationContext(), "Downloading File Exception" + xc.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must run after readIntentExtras, because the pre-checkin and login flags decide whether the
     * toolbar is hidden.
     */
    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources()
                    .getString(R.string.feedback));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (comingFromPreCheckin || comingFromLogin) {
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Blanks the session key, session info and logged-in flag; every exit that returns to a login
     * screen calls this first.
     */
    private void clearStoredSession() {
        AppPreferences.setSessionKey(this, "");
        AppPreferences.setUserLoggedIn(this, false);
        AppPreferences.setSessionInfo(this, "");
    }

    /**
     * Loads a basic web content using the simple url passed in the class variable
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadPageBasic() {
        try {
            // Unlike configureWebView, this loads the URL without appending the token and without
            // the chooser or download handlers; only permission code 2000 leads here.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        } catch (Exception e) {
            Logger.logDebug(tag, e.toString());
        }
    }

    /**
     * The body does nothing, so the system back action never closes this screen; the hardware back
     * key is handled in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow is the way out of this screen, since back navigation stays inside
        // the web history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public AssetManager getAssets() {
        // Always answers with the asset manager of the current resources.
        return getResources().getAssets();
    }

    /**
     * Handles the hardware back key by navigating back in the web view history
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed even when there is no web history, so at the first page it
        // simply does nothing.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the first grant result is checked. Below Android 10, for example, write access is
     * grantResults[0], so a granted write with a denied read still counts as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // For code 2000 a denial asks again for camera and storage, so the page loads only
            // once the first of those is granted.
            case 2000: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (comingFromLogin) {
                        configureWebView();
                    } else {
                        loadPageBasic();
                    }
                } else {
                    PermissionUtils.requestPermissions(this, 2000,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            }

            case 2001: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    configureWebView();
                } else if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getString(R.string.enable_storage),
                            Toast.LENGTH_LONG)
                            .show();
                    configureWebView();
                } else {
                    Toast.makeText(this, getString(R.string.enable_storage),
                            Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
            default: {
                Logger.logInfo(tag, "Wrong case selection");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A Uri is passed only when the picker returned RESULT_OK with data; otherwise null
        // reaches the callback, which tells the page the upload was cancelled.
        if (requestCode == uploadRequestCode) {
            if (null == uploadCallback) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;

        } else if (requestCode == fileChooserRequestCode) {
            if (null == filePathCallback) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // parseResult yields null when the user cancels and one or more Uris otherwise.
                // The callback is cleared afterwards so the next onShowFileChooser starts fresh.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            }

            filePathCallback = null;
        }
    }

    /**
     * Splits the link on the "and" string resource and each part on the "dash" string resource,
     * taking the first piece as key and the second as value. A repeated key keeps its last value.
     */
    private void handleDeepLink(String deepLink) {
        HashMap<String, String> deepLinkMap = new HashMap<>();
        String value = "";
        String key = "";
        String[] p = deepLink.split(getString(R.string.and));
        for (String s : p) {
            if (s != null && s.contains(getString(R.string.dash))) {
                String[] strings = s.split(getString(R.string.dash));
                if (strings.length > 0) {
                    key = strings[0];
                    value = strings[1];
                    if (key != null && value != null) {
                        deepLinkMap.put(key, value);
                    }
                }
            }
        }
        if (deepLinkMap.containsKey(getString(R.string.type_section))) {
            String sectionType = deepLinkMap.get(getString(R.string.type_section));
            if (sectionType != null) {
                // Booking data in the link is Base64-decoded and parsed by Gson into
                // prepurchaseResponse, and a CV-download value in the same link overwrites its
                // activity CV number.
                if (deepLinkMap.containsKey(getString(R.string.booking_data))) {
                    Gson gson = new Gson();
                    String bookingEncoded = deepLinkMap.get(getString(R.string.booking_data));
                    prepurchaseResponse = gson.fromJson(Base64Utils.decode(bookingEncoded), ContaclessPrepurchaseResponse.class);
                    //update cv number
                    if (deepLinkMap.containsKey(getString(R.string.booking_cv_download)))
                        prepurchaseResponse.setActivityCVNumber(deepLinkMap.get(getString(R.string.booking_cv_download)));
                }
                switch (sectionType) {
                    case "bookingcard&membertype_member&holidaytype_upcoming&sectiontype_prebook":
                    case "prebook":
                        callApi(155);
                        break;
                    // Reads every field from prepurchaseResponse, so this case relies on booking
                    // data having been present in this or an earlier link.
                    case "orderfood": {
                        Bundle strings = new Bundle();
                        strings.putBoolean("COMING_FROM_CONTACTLESS", true);
                        strings.putSerializable("CONTACTLESS_PREPURCHASE_MODEL", prepurchaseResponse);
                        strings.putString("BOOKING_RESORT_ID", prepurchaseResponse.getResortId());
                        strings.putString("BOOKING_BOOKING_ID", prepurchaseResponse.getBookingId());
                        strings.putString("memberId", prepurchaseResponse.getMemberId());
                        strings.putString("MEMBER_NAME", prepurchaseResponse.getPersonName());
                        strings.putString("MEMBER_EMAIL", prepurchaseResponse.getEmail());
                        strings.putString("MEMBER_MOBILE", prepurchaseResponse.getPhonenumber());
                        strings.putString("travellerType", prepurchaseResponse.getTravellerType());
                        strings.putString("comingFrom", "FoodMenu");
                        Intent intent = new Intent(this, ReactActivity.class);
                        intent.putExtras(strings);
                        startActivity(intent);
                        break;
                    }
                    // Opens the configured flight booking URL in an external browser picked by the
                    // user. With no network, only a toast shows.
                    case "checkflight":
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConfigLoader.flightBookUrl));
                            startActivity(Intent.createChooser(intent, getString(R.string.select_a_browser)));
                        }
                        break;
                    case "activitycvdownload":
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                        } else {
                            callApi(160);
                        }
                        break;
                    default:
                        Logger.logInfo(tag, "Wrong case selection");
                        break;
                }
            }
        }
    }

    @Override
    public void callApi(int serviceId) {
        showProgressDialog(getResources().getString(R.string.please_wait));

        if (serviceId == 60) {
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.PRE_CHECKIN, RequestPayloads.requestHeaders(this), precheckinData, SuccessResponseModel.class, new VolleyErrorListener(this, 60), (IEncryption<SuccessResponseModel>) result -> onApiResponse(true, 60, result)));
        } else if (serviceId == 155) {
            // The same millisecond timestamp goes into the hashed token and into the request
            // headers, so both describe one moment.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = CommonUtils.hashWithTokenAndTime(accessToken, timeStamp);

            JsonElement jsonObject = null;
            // The resort ID comes from the booking data first, then the RESORT_ID extra, and
            // otherwise an empty JSON body is sent. A non-numeric ID makes Integer.parseInt throw
            // out of callApi.
            if (prepurchaseResponse != null && prepurchaseResponse.getResortId() != null) {
                jsonObject = RequestPayloads.activityByResortParams(Integer.parseInt(prepurchaseResponse.getResortId()), accessToken, token);
            } else if (resortId != null) {
                jsonObject = RequestPayloads.activityByResortParams(Integer.parseInt(resortId), accessToken, token);
            } else {
                jsonObject = new JsonObject();
            }
            String pinCode = jsonObject.toString();

            RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL, RequestPayloads.jsonHeaders(timeStamp), pinCode, PrePurchaseListModel.class, new VolleyErrorListener(this, 155), new IEncryption<PrePurchaseListModel>() {
                @Override
                public void deliverResponseDecrypted(PrePurchaseListModel prepurchaseResponse) {
                    onApiResponse(true, 155, prepurchaseResponse);
                }
            }));
        } else if (serviceId == 160) {

            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = CommonUtils.hashWithTokenAndTime(accessToken, timeStamp);

            // Nothing is sent without booking data, because the CV number, member ID and person
            // name all come from prepurchaseResponse.
            if (prepurchaseResponse != null) {
                JsonElement jsonObject = RequestPayloads.activityCvPdfParams(String.valueOf(prepurchaseResponse.getActivityCVNumber()), prepurchaseResponse.getMemberId(),
                        prepurchaseResponse.getPersonName(), accessToken, token);
                String password = jsonObject.toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.ACTIVITY_CV_DOWNLOAD, RequestPayloads.jsonHeaders(timeStamp), password, ActivityCVPDFResponseModel.class, new VolleyErrorListener(this, 160), new IEncryption<ActivityCVPDFResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(ActivityCVPDFResponseModel modelResponse) {
                        onApiResponse(true, 160, modelResponse);
                    }
                }));
            }
        }

    }

    /**
     * A null or empty list shows a dialog instead. Otherwise the list is copied into a new
     * ArrayList so it can be put in the bundle as a Serializable.
     */
    public void openActivityList(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prepurchaseActivityList) {
        if (prepurchaseActivityList != null && prepurchaseActivityList.size() > 0) {
            Bundle bundle = new Bundle();
            if (prepurchaseResponse != null) {
                bundle.putBoolean("COMING_FROM_CONTACTLESS", true);
                bundle.putSerializable("CONTACTLESS_PREPURCHASE_MODEL", prepurchaseResponse);
                // The resort ID comes from the booking data when present, otherwise from the
                // RESORT_ID extra, and must parse as an integer in either case.
                bundle.putInt("RESORT_ID", Integer.parseInt(prepurchaseResponse.getResortId()));
            } else {
                bundle.putInt("RESORT_ID", Integer.parseInt(resortId));
            }
            bundle.putBoolean("COMING_FROM_PRECHECKIN", true);
            bundle.putBoolean("is_activity_list_from_booked_fragment", true);
            bundle.putSerializable("prepurchaseActivityList", new ArrayList<>(prepurchaseActivityList));
            Intent intent = new Intent(this, PrePurchaseListActivity.class);
            intent.putExtras(bundle);
            CMSimpleWebBrowserActivity.this.startActivity(intent);
        } else {
            CommonUtils.showSingleButtonHtmlDialog("No ACTIVITY FOUND", getResources().getString(R.string.ok), this, (dialog, which) -> dialog.dismiss());
        }
    }

    @Override
    public void onApiResponse(boolean success, int serviceId, Object response) {
        // The pre-checkin reply always returns to the home screen's booking tab, whatever its
        // content.
        if (serviceId == 60) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.putExtra("booking_fragment", 2);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(homeIntent);
            finish();
        }

        if (serviceId == 155) {
            if (success) {
                if (response instanceof VolleyError) {
                    // A VolleyError carrying success true is treated as an expired token. The
                    // fresh token comes from the "token" response header, and the call is repeated
                    // once. For example, the first failure sets retryAllowed false and calls
                    // again; a second failure shows the server error and sets it back to true.
                    accessToken = ((VolleyError) response).networkResponse.headers.get("token");
                    if (retryAllowed) {
                        retryAllowed = false;
                        callApi(155);
                    } else {
                        retryAllowed = true;
                        CommonUtils.showSingleButtonDialog(getString(R.string.server_error_from_api),
                                getResources().getString(R.string.ok), this);
                        dismissProgressDialog();
                    }
                } else if (response instanceof PrePurchaseListModel) {
                    retryAllowed = true;
                    PrePurchaseListModel prePurchaseListModelResponse = (PrePurchaseListModel) response;
                    // Status 1 with a non-empty result opens the activity list. Status 1 with no
                    // items, any other status or an unknown response type all show the no-activity
                    // dialog, whose OK returns to the home booking tab.
                    if (prePurchaseListModelResponse.status == 1) {
                        if (prePurchaseListModelResponse.result == null || prePurchaseListModelResponse.result.size() <= 0) {
                            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.error_msg_no_activity_available),
                                    getResources().getString(R.string.ok), this, (dialog, which) -> {
                                        dialog.dismiss();
                                        Intent homeIntent = new Intent(CMSimpleWebBrowserActivity.this,
                                                HomeActivity.class);
                                        homeIntent.putExtra("booking_fragment", 2);
                                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(homeIntent);
                                        finish();
                                    });
                            dismissProgressDialog();
                        } else {
                            openActivityList(prePurchaseListModelResponse.result);
                            dismissProgressDialog();
                        }
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getString(R.string.error_msg_no_activity_available),
                                getResources().getString(R.string.ok), this, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent homeIntent = new Intent(CMSimpleWebBrowserActivity.this,
                                            HomeActivity.class);
                                    homeIntent.putExtra("booking_fragment", 2);
                                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(homeIntent);
                                    finish();
                                });
                        dismissProgressDialog();
                    }
                } else {
                    CommonUtils.showSingleButtonHtmlDialog(getString(R.string.error_msg_no_activity_available),
                            getResources().getString(R.string.ok), this, (dialog, which) -> {
                                dialog.dismiss();
                                Intent homeIntent = new Intent(CMSimpleWebBrowserActivity.this,
                                        HomeActivity.class);
                                homeIntent.putExtra("booking_fragment", 2);
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(homeIntent);
                                finish();
                            });
                    dismissProgressDialog();
                }
            } else {
                CommonUtils.showSingleButtonDialog(getString(R.string.server_error_from_api),
                        getResources().getString(R.string.ok), this);
                dismissProgressDialog();
            }
        } else if (serviceId == 160) {
            if (success) {
                if (response instanceof VolleyError) {
                    accessToken = ((VolleyError) response).networkResponse.headers.get("token");
                    // Same one-time token refresh as service 155, but a second failure shows no
                    // dialog and only resets the flag.
                    if (retryAllowed) {
                        retryAllowed = false;
                        callApi(160);
                    } else {
                        retryAllowed = true;
                    }
                } else if (response instanceof ActivityCVPDFResponseModel) {
                    retryAllowed = true;
                    ActivityCVPDFResponseModel linkResponse = (ActivityCVPDFResponseModel) response;
                    // The PDF is downloaded only for status 1 with a non-blank link, named with
                    // the booking's CV number. Any other status shows the response message, or the
                    // generic server error when that message is empty.
                    if (linkResponse.status == 1) {
                        if (linkResponse.data != null && linkResponse.data.pdf_link != null) {
                            if (linkResponse.data.pdf_link.trim().length() > 0) {
                                try {
                                    CommonUtils.downloadPdfAndNotify(this, linkResponse.data.pdf_link,
                                            "Activity",
                                            String.valueOf(prepurchaseResponse.getActivityCVNumber()), getResources().getString(R.string.app_name));
                                } catch (Exception e) {
                                    Logger.logDebug(tag, e.toString());
                                }
                            }
                        }
                    } else {
                        if ((!StringUtils.isNullOrEmpty(linkResponse.responseMessage))) {
                            CommonUtils.showSingleButtonHtmlDialog(linkResponse.responseMessage,
                                    getResources().getString(R.string.ok),
                                    this, (dialog, which) -> dialog.dismiss());
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                    getResources().getString(R.string.ok),
                                    this, (dialog, which) -> dialog.dismiss());
                        }
                    }
                }
            } else {
                CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                        getResources().getString(R.string.ok),
                        this, (dialog, which) -> dialog.dismiss());
            }
            // Runs for every service 160 outcome, including the retry path and a silent second
            // failure.
            dismissProgressDialog();
        }
    }
}
