/*
 * Loads a payment page in a WebView by POSTing the encoded user info from the launching intent,
 * then watches every page load and link for the app's custom success and failure redirect URLs.
 * Flags read in onCreate pick one of three flows. The MR Tab flow fetches transaction details
 * through an encrypted Volley request and opens the membership document screen. The pre-purchase
 * flow opens a booking summary, and the default flow opens payment success, auto-debit success or
 * payment failed screens. One-shot boolean fields stop an outcome from being handled twice,
 * because a redirect can reach onPageFinished directly and also through shouldOverrideUrlLoading.
 */
package co.miderel.mahindraholidays.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.manageplanlist.SelectedMortgagePlan;
import co.miderel.mahindraholidays.models.mrTab.TrasactionModel;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.PaymentNavigationUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts the payment WebView. Nearly all state is read from the launching intent once in onCreate
 * and only read afterwards; the one-shot flags, the token, the transaction id and the pop-up view
 * are the fields that change later.
 */
public class CMWebBrowserActivity extends BaseActivity {

    /**
     * Log tag used by the error and verbose messages in this screen.
     */
    private static final String TAG = CMWebBrowserActivity.class.getSimpleName();
    /**
     * Request code shared by startRequest and onRequestResult for the MR Tab transaction-details
     * fetch; it is the only request this screen sends.
     */
    private static final int FETCH_TRANSACTION_REQUEST = 167;
    /**
     * Compared with the caller's "requestCode" extra to choose the auto-debit success and failure
     * paths, and reused as the request code for AutoDebitSuccessActivity.
     */
    private static final int AUTO_DEBIT_REQUEST_CODE = 123;
    /**
     * Request code for PaymentSuccessActivity; onActivityResult passes that screen's result on to
     * this screen's caller.
     */
    private static final int PAYMENT_SUCCESS_REQUEST_CODE = 234;
    private WebView webView;
    /**
     * Value of the "base_64" extra, posted as the userInfo form field; if the extra is absent it
     * stays null and the string concatenation posts the text null.
     */
    private String userInfo;
    /**
     * Used only when the intent carries no "url" extra.
     */
    private String paymentUrl = "https://uat.holidays.example/EntreeProductPaymentMobile.php";
    /**
     * Forwarded unchanged to the success screen and counted in failure analytics; starts as an
     * empty list, so the count is 0 when no extra is given.
     */
    private ArrayList<AllASFModel> asfEmiArray = new ArrayList<>();
    private ArrayList<PaymentDataModel.PaymentData> emiAsfArray = new ArrayList<>();
    /**
     * A URL starting with this marks a successful payment; the transaction id is the text after
     * "transactionId=" up to the next ampersand.
     */
    private String successUrlPrefix = "makingmagical://status=success?transactionId=";
    /**
     * A URL starting with this marks a failed payment; the text after "message=" is shown to the
     * user as HTML.
     */
    private String failureUrlPrefix = "makingmagical://status=failure?";
    private String paymentMode = "";
    private String bookingTypeFee = "";
    /**
     * Set from the success redirect in the MR Tab flow and read when building the request and the
     * result bundle, so it must be set before FETCH_TRANSACTION_REQUEST starts.
     */
    private String transactionId;
    /**
     * Starts empty and is replaced by the "token" header of a failed fetch; the retry hashes the
     * new token with a fresh timestamp.
     */
    private String token = "";
    /**
     * One-shot guards. shouldFetchTransaction, shouldHandleRedirect and shouldHandlePrePurchase
     * start true and are cleared on the first success redirect of their flow. shouldRetryToken
     * allows one token retry per failure.
     */
    private boolean shouldRetryToken = true,
            shouldFetchTransaction = true,
            shouldHandleRedirect = true,
            shouldHandlePrePurchase = true,
            isMrTabPayment;

    /**
     * Parent of both web views; the pop-up view is added to it and removed from it.
     */
    private LinearLayout webViewContainer;
    /**
     * Non-null only while a window opened by page script is showing.
     */
    private WebView popupWebView = null;

    private int resortId;
    /**
     * Filled only on a pre-purchase failure, to pick the category name for analytics.
     */
    private List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList;
    private boolean isPrePurchasePayment;
    private boolean fromBookedFragment;
    /**
     * Passed through to the booking summary unchanged; stays null when the extra is missing.
     */
    private ContaclessPrepurchaseResponse contactlessPrepurchaseResponse;
    /**
     * Read with a default of 0.00 when its key is present; sent to the booking summary and to the
     * pre-purchase analytics.
     */
    private double netAmount;
    private String amountPayableAtResort, partialPaymentAmount;
    private PrePurchaseListModel.PrePurchaseDetails selectedPrePurchase;
    /**
     * Integer flag from "IS_PARTIAL_PAYMENT", 0 when absent, forwarded as is to the booking
     * summary.
     */
    private int isPartialPayment;
    /**
     * Forwarded to PaymentFailedActivity with the EMI and auto-debit failure details.
     */
    private String paymentGateway = "";

    /**
     * Sets up the toolbar and configures the WebView clients before reading the extras.
     * postUserInfo runs last because it needs paymentUrl and userInfo from those extras. Absent
     * extras leave the field defaults in place; for example resortId becomes -1 and paymentMode
     * stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmweb_browser);
        setUpToolbar();
        initWebView();
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            if (bun.containsKey("url")) {
                paymentUrl = bun.getString("url");
            }
            if (bun.containsKey("asf_emi_arr")) {
                asfEmiArray = (ArrayList<AllASFModel>) bun.getSerializable("asf_emi_arr");
            }

            if (bun.containsKey("emi_asf_arr")) {
                emiAsfArray = (ArrayList<PaymentDataModel.PaymentData>) bun.getSerializable("emi_asf_arr");
            }

            if (bun.containsKey("base_64")) {
                userInfo = bun.getString("base_64");
            }
            if (bun.containsKey("PAYMENT_MODE")) {
                paymentMode = bun.getString("PAYMENT_MODE");
            }

            // Read even without the key, giving false, in which case the MR Tab or default flow
            // applies.
            isPrePurchasePayment = bun.getBoolean("isPrePurchasePayment");
            resortId = getIntent().getIntExtra("RESORT_ID", -1);

            if (Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")) {
                fromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
            }

            if (Objects.requireNonNull(getIntent().getExtras()).containsKey("CONTACTLESS_PREPURCHASE_MODEL")) {
                contactlessPrepurchaseResponse = (ContaclessPrepurchaseResponse) getIntent().getSerializableExtra("CONTACTLESS_PREPURCHASE_MODEL");
            }

            // onPageFinished checks isMrTabPayment first, so when both it and isPrePurchasePayment
            // are true, the MR Tab flow wins.
            if (bun.containsKey("isMrTabPayment")) {
                isMrTabPayment = bun.getBoolean("isMrTabPayment");
            }

            if (bun.containsKey("BOOKING_TYPE_FEE")) {
                bookingTypeFee = getIntent().getStringExtra("BOOKING_TYPE_FEE");
            }
            if (bun.containsKey("KEY_NET_AMOUNT")) {
                netAmount = getIntent().getDoubleExtra("KEY_NET_AMOUNT", 0.00);
            }
            if (bun.containsKey("Amt payable at resort")) {
                amountPayableAtResort = getIntent().getStringExtra("Amt payable at resort");
            }
            if (bun.containsKey("PARTIAL_PAYMENT_AMMOUNT")) {
                partialPaymentAmount = getIntent().getStringExtra("PARTIAL_PAYMENT_AMMOUNT");
            }
            if (bun.containsKey("IS_PARTIAL_PAYMENT")) {
                isPartialPayment = getIntent().getIntExtra("IS_PARTIAL_PAYMENT", 0);
            }

            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PRE_PURCHASE_TYPE")) {
                prePurchaseType = getIntent().getStringExtra("PRE_PURCHASE_TYPE");
            }

            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PAYMENT_GATEWAY")) {
                paymentGateway = getIntent().getStringExtra("PAYMENT_GATEWAY");
            }
        }
        postUserInfo();
    }

    /**
     * Value of "PRE_PURCHASE_TYPE"; it is only sent with the failure analytics of the pre-purchase
     * flow.
     */
    private String prePurchaseType = "";

    /**
     * Makes the toolbar the action bar with a custom back arrow; presses on it are handled in
     * onOptionsItemSelected.
     */
    private void setUpToolbar() {
        Logger.logVerbose(TAG, getString(R.string.set_up_toolbar));
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows a non-cancelable dialog with the gateway message rendered as HTML. Pressing OK also
     * finishes this activity, so every failure path that calls it ends the payment screen.
     */
    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setCancelable(false);

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setMessage(Html.fromHtml(msg));
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.show();
    }

    /**
     * Removes the pop-up view and shows the main page again. It does nothing when no pop-up is
     * visible, so a second close call has no effect.
     */
    private void closePopupWebView() {
        if (popupWebView != null && popupWebView.getVisibility() == View.VISIBLE) {
            webViewContainer.removeView(popupWebView);
            webView.setVisibility(View.VISIBLE);
            popupWebView = null;
        }
    }

    /**
     * Handles a page script opening a new window. A fresh WebView with scripts and multiple
     * windows enabled fills the container, and the main view is hidden. The new view must be
     * placed in the transport before sendToTarget, because sending the message is what hands the
     * view back to the WebView that asked for the window. A null message, or one whose obj is not
     * a transport, is ignored.
     */
    private void handlePopupWindow(Message resultMsg) {
        if (resultMsg == null) {
            return;
        }

        if (resultMsg.obj instanceof WebView.WebViewTransport) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            popupWebView = new WebView(this);
            popupWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.getSettings().setSupportMultipleWindows(true);
            // With a WebViewClient set, links clicked in the pop-up load inside the pop-up view.
            popupWebView.setWebViewClient(new WebViewClient());
            popupWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    super.onCloseWindow(window);
                    closePopupWebView();
                }
            });

            webViewContainer.addView(popupWebView);
            webView.setVisibility(View.GONE);

            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
        }
    }

    private void handleMrTabRedirect(String url) {
        if (url.startsWith(successUrlPrefix)) {
            String[] urlValues = url.split("transactionId=");
            if (urlValues.length > 1) {
                String slotId = urlValues[1];
                urlValues = slotId.split("&");

                if (urlValues.length > 0) {
                    slotId = urlValues[0];
                    transactionId = slotId;

                    if (shouldFetchTransaction) {
                        startRequest(FETCH_TRANSACTION_REQUEST);
                        shouldFetchTransaction = false;
                    }
                }
            }

        } else if (url.startsWith(failureUrlPrefix)) {
            if (!StringUtils.isEmpty(url) && url.contains("makingmagical://status=failure")) {
                String[] urlValues = url.split("message=");
                if (urlValues.length > 1) {
                    String refRes = urlValues[1];
                    showErrorDialog(refRes);
                }
            }

        }
    }

    /**
     * Handles the pre-purchase flow. The success branch clears shouldHandlePrePurchase first, so a
     * second report of the same redirect is ignored. It then passes the id, as both refer_number
     * and transactionId, to the booking summary along with the amounts and the contactless model,
     * and closes this screen. The failure branch shows the message and records a failure event.
     */
    private void handlePrePurchaseRedirect(String url) {
        if (url.startsWith(successUrlPrefix)) {
            String[] urlValues = url.split("transactionId=");
            if (urlValues.length > 1 && shouldHandlePrePurchase) {
                shouldHandlePrePurchase = false;
                String slotId = urlValues[1];
                urlValues = slotId.split("&");

                if (urlValues.length > 0) {
                    slotId = urlValues[0];

                    Bundle bundleParams = new Bundle();
                    bundleParams.putString("refer_number", slotId);
                    bundleParams.putInt("RESORT_ID", resortId);
                    bundleParams.putString("transactionId", slotId);
                    bundleParams.putDouble("KEY_NET_AMOUNT", netAmount);

                    bundleParams.putBoolean("is_activity_list_from_booked_fragment", fromBookedFragment);
                    bundleParams.putSerializable("CONTACTLESS_PREPURCHASE_MODEL", contactlessPrepurchaseResponse);
                    bundleParams.putString("Amt payable at resort", amountPayableAtResort);
                    // String.valueOf turns a null partialPaymentAmount into the text null instead
                    // of a null value.
                    bundleParams.putString("PARTIAL_PAYMENT_AMMOUNT", String.valueOf(partialPaymentAmount));
                    bundleParams.putInt("IS_PARTIAL_PAYMENT", isPartialPayment);
                    Intent successIntent = new Intent(CMWebBrowserActivity.this, PrePurchaseBookingSummaryActivity.class);
                    successIntent.putExtras(bundleParams);
                    startActivity(successIntent);
                    finish();
                }
            }
        } else if (url.startsWith(failureUrlPrefix)) {
            if (!StringUtils.isEmpty(url) && url.contains("makingmagical://status=failure")) {
                String[] urlValues = url.split("message=");
                if (urlValues.length > 1) {
                    String refRes = urlValues[1];
                    showErrorDialog(refRes);
                }
                // The category name comes from the last pre-purchase stored for this resort. With
                // an empty list, any item selected earlier is kept; with none at all, the category
                // is sent empty.
                prePurchaseList = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
                if (prePurchaseList != null && prePurchaseList.size() > 0) {
                    selectedPrePurchase = prePurchaseList.get(prePurchaseList.size() - 1);
                }
                if (selectedPrePurchase != null) {
                    CleverTapAnalytics.trackPrePurchasePayment("Payment Status", "", netAmount, "", "Failure", prePurchaseType, selectedPrePurchase.getCat_name());
                } else {
                    CleverTapAnalytics.trackPrePurchasePayment("Payment Status", "", netAmount, "", "Failure", prePurchaseType, "");
                }
            }

        }
    }

    /**
     * Chrome client that supplies a blank 50 by 50 poster for video elements and sends window
     * requests to handlePopupWindow.
     */
    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            }

            // Returning true tells the WebView a window will be supplied; handlePopupWindow then
            // completes the request through the message.
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                handlePopupWindow(resultMsg);
                return true;
            }
        };
    }

    /**
     * Holds the redirect logic. Both shouldOverrideUrlLoading overloads forward success and
     * failure URLs to onPageFinished, so the outcome is processed whether the navigation is
     * intercepted or reported as finished.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // Only logs each loaded resource and changes no state.
            public void onLoadResource(WebView view, String url) {
                Logger.logDebug("redirect_url_onLoad", url);
            }

            // The payment gateway reports the outcome by redirecting to the app's scheme.
            public void onPageFinished(WebView view, String url) {
                // Dispatches on the flow flags read in onCreate. Any exception thrown by the
                // handlers is logged and not rethrown, so a malformed redirect does not escape
                // this callback.
                Logger.logDebug("redirect_url_onfinish", url);
                try {
                    if (isMrTabPayment) {
                        handleMrTabRedirect(url);
                    } else if (isPrePurchasePayment) {
                        handlePrePurchaseRedirect(url);
                    } else {
                        final Intent motherIntent = getIntent();
                        // The caller's request code selects the auto-debit paths; it is 0 when not
                        // given.
                        int requestCode = motherIntent.getIntExtra("requestCode", 0);
                        if (shouldHandleRedirect) {

                            if (url.startsWith(successUrlPrefix)) {
                                // Cleared before the next screen is built, so a second delivery of
                                // the same redirect does not start it again.
                                shouldHandleRedirect = false;
                                String[] urlValues = url.split("transactionId=");
                                // An auto-debit success does not parse the transaction id; it
                                // forwards every original extra to AutoDebitSuccessActivity and
                                // waits for its result.
                                if (requestCode == AUTO_DEBIT_REQUEST_CODE) {
                                    final Intent intent = new Intent(CMWebBrowserActivity.this, AutoDebitSuccessActivity.class);
                                    intent.putExtras(motherIntent);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(intent, AUTO_DEBIT_REQUEST_CODE);
                                } else if (urlValues.length > 1) {
                                    String slotId = urlValues[1];
                                    urlValues = slotId.split("&");
                                    if (urlValues.length > 0) {
                                        slotId = urlValues[0];
                                        Bundle bundleParams = new Bundle();
                                        // Logs the payment with the member's stored name, email
                                        // and phone before the success screen opens.
                                        AnalyticsEvents.logPaymentEvent(AppPreferences.getMemberName(CMWebBrowserActivity.this), AppPreferences.getMemberEmail(CMWebBrowserActivity.this), AppPreferences.getMemberPhone(CMWebBrowserActivity.this), paymentMode);
                                        bundleParams.putString("refer_number", slotId);
                                        bundleParams.putString("PAYMENT_MODE", paymentMode);
                                        bundleParams.putString("BOOKING_TYPE_FEE", bookingTypeFee);
                                        bundleParams.putSerializable("emi_asf_arr", emiAsfArray);
                                        bundleParams.putSerializable("asf_emi_arr", asfEmiArray);

                                        final Intent intent = new Intent(CMWebBrowserActivity.this, PaymentSuccessActivity.class);
                                        intent.putExtras(bundleParams);
                                        // Extras are merged in call order, so when the caller's
                                        // intent has a key also in bundleParams, such as
                                        // PAYMENT_MODE, the caller's value replaces the one just
                                        // put.
                                        intent.putExtras(motherIntent);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivityForResult(intent, PAYMENT_SUCCESS_REQUEST_CODE);
                                        PaymentNavigationUtils.applyTransition(CMWebBrowserActivity.this);
                                    }
                                }
                            } else if (url.startsWith(failureUrlPrefix)) {
                                if (!StringUtils.isEmpty(url) && url.contains("makingmagical://status=failure")) {
                                    // Only EMI payments and auto-debit get the dedicated failure
                                    // screen; every other mode shows the message in a dialog.
                                    if (paymentMode.equals("EMI") || requestCode == AUTO_DEBIT_REQUEST_CODE) {
                                        String[] urlValues = url.split("transactionId=");
                                        if (urlValues.length > 1) {
                                            String slotId = urlValues[1];
                                            urlValues = slotId.split("&");
                                            if (urlValues.length > 0) {
                                                slotId = urlValues[0];
                                                Bundle bundleParams = new Bundle();
                                                AnalyticsEvents.logPaymentEvent(AppPreferences.getMemberName(CMWebBrowserActivity.this), AppPreferences.getMemberEmail(CMWebBrowserActivity.this), AppPreferences.getMemberPhone(CMWebBrowserActivity.this), paymentMode);
                                                bundleParams.putString("refer_number", slotId);
                                                // The gateway message comes from the same URL as the
                                                // id; without a "message=" part, the failure screen
                                                // gets no KEY_REFR_MESSAGE.
                                                urlValues = url.split("message=");
                                                if (urlValues.length > 1) {
                                                    String refRes = urlValues[1];
                                                    bundleParams.putString("KEY_REFR_MESSAGE", refRes);
                                                }

                                                CleverTapAnalytics.trackPaymentTransaction("Payment Status", slotId, paymentMode, "", 0.00, "Failure", "" + AppPreferences.getMemberId(getApplicationContext()), "" + AppPreferences.getContractId(getApplicationContext()),
                                                        asfEmiArray != null ? ("" + asfEmiArray.size()) : "0",
                                                        emiAsfArray != null ? ("" + emiAsfArray.size()) : "0"
                                                );
                                                bundleParams.putString("PAYMENT_GATEWAY", paymentGateway);
                                                // Only the first selected mortgage plan's id is
                                                // forwarded.
                                                if (getIntent().getExtras().containsKey("selectedeMortgageList")) {
                                                    ArrayList<SelectedMortgagePlan> selectedMortgagePlanList = getIntent().getParcelableArrayListExtra("selectedeMortgageList");
                                                    if (selectedMortgagePlanList != null && !selectedMortgagePlanList.isEmpty()) {
                                                        bundleParams.putString("selectedeMortgage", selectedMortgagePlanList.get(0).getPlanId());
                                                    }
                                                }

                                                final Intent intent = new Intent(CMWebBrowserActivity.this, PaymentFailedActivity.class);
                                                intent.putExtras(bundleParams);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                String[] urlValues1 = url.split("message=");
                                                if (urlValues1.length > 1) {
                                                    String refRes = urlValues1[1];

                                                    CleverTapAnalytics.trackPaymentTransaction("Payment Status", "", paymentMode, "", 0.00, "Failure", "" + AppPreferences.getMemberId(getApplicationContext()), "" + AppPreferences.getContractId(getApplicationContext()),
                                                            asfEmiArray != null ? ("" + asfEmiArray.size()) : "0",
                                                            emiAsfArray != null ? ("" + emiAsfArray.size()) : "0"
                                                    );

                                                    showErrorDialog(refRes);
                                                }
                                            }
                                        } else {
                                            String[] urlValues1 = url.split("message=");
                                            if (urlValues1.length > 1) {
                                                String refRes = urlValues1[1];
                                                CleverTapAnalytics.trackPaymentTransaction("Payment Status", "", paymentMode, "", 0.00, "Failure",
                                                        "" + AppPreferences.getMemberId(getApplicationContext()),
                                                        "" + AppPreferences.getContractId(getApplicationContext()),
                                                        asfEmiArray != null ? ("" + asfEmiArray.size()) : "0",
                                                        emiAsfArray != null ? ("" + emiAsfArray.size()) : "0"
                                                );
                                                showErrorDialog(refRes);
                                            }
                                        }
                                    } else {
                                        // For non-EMI modes, the failure is recorded with an empty
                                        // transaction id and the gateway message is shown. A URL
                                        // with no "message=" part shows nothing, and the page
                                        // stays open.
                                        String[] urlValues = url.split("message=");
                                        if (urlValues.length > 1) {
                                            String refRes = urlValues[1];
                                            CleverTapAnalytics.trackPaymentTransaction("Payment Status", "", paymentMode, "", 0.00, "Failure",
                                                    "" + AppPreferences.getMemberId(getApplicationContext()),
                                                    "" + AppPreferences.getContractId(getApplicationContext()),
                                                    asfEmiArray != null ? ("" + asfEmiArray.size()) : "0",
                                                    emiAsfArray != null ? ("" + emiAsfArray.size()) : "0"
                                            );
                                            showErrorDialog(refRes);
                                        }
                                    }
                                }
                            } else {
                                // URLs that are neither success nor failure go to the URL-based
                                // override; its return value is not used.
                                shouldOverrideUrlLoading(view, url);
                            }
                        }
                    }
                    // Logs every URL that reaches this handler, including after a redirect was
                    // handled.
                    Logger.logError("url", url);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
            }


            // Older URL-based hook. Success and failure URLs are processed here, and returning
            // false lets the WebView go on.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(successUrlPrefix) || url.startsWith(failureUrlPrefix)) {
                    onPageFinished(view, url);
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Newer request-based hook. An intent: URL is parsed into an Intent. If it has a
            // browser_fallback_url extra, that URL is loaded in this WebView. Otherwise the
            // component and selector are cleared and BROWSABLE is added, so only apps that accept
            // browsable links can receive it. A malformed URI is reloaded with its headers, and a
            // missing target app is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest urlPair) {
                final String url = urlPair.getUrl().toString();
                Logger.logError("redirect_url_new", urlPair.getUrl().toString());
                if (urlPair.getUrl().toString().startsWith("intent")) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(urlPair.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");

                        if (fallbackUrl != null) {
                            view.loadUrl(fallbackUrl);
                            return true;
                        }
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (URISyntaxException e) {
                        view.loadUrl(urlPair.getUrl().toString(), urlPair.getRequestHeaders());
                    } catch (ActivityNotFoundException e) {
                        Logger.logError(TAG, e.toString());
                        return true;
                    }

                } else {

                    // Returning true stops the WebView from trying to load the app's own scheme
                    // after the outcome has been handled.
                    if (url.startsWith(successUrlPrefix) || url.startsWith(failureUrlPrefix)) {
                        onPageFinished(view, url);
                        return true;
                    } else {
                        // UPI payment links open in a payment app through ACTION_VIEW. If starting
                        // it throws, the link is loaded in the WebView instead, and true is
                        // returned either way.
                        if (url.contains("upi://pay")) {
                            try {
                                final Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
                                upiPayIntent.setData(Uri.parse(url));
                                startActivity(upiPayIntent);
                            } catch (Exception e) {
                                view.loadUrl(url);
                            }
                            return true;
                        }
                        // Any other URL loads normally inside the WebView.
                        return false;
                    }

                }

                // Reached only after a malformed intent URI was reloaded.
                return false;
            }
        };
    }

    /**
     * Finds the views and enables scripts and multiple windows, so gateway pages can open pop-ups
     * through the chrome client. Both clients must be set before postUserInfo loads the first
     * page, or the first redirects would not be seen.
     */
    private void initWebView() {
        webView = findViewById(R.id.webView);
        webViewContainer = findViewById(R.id.webViewContainer);

        // Draws the page in a software layer instead of a hardware one.
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(getWebChromeClient());
        webView.setWebViewClient(getWebViewClient());


    }

    /**
     * Posts userInfo as a form body to paymentUrl. The Content-Type text is appended to the body
     * itself, so the server receives it as an extra form field rather than a header. Any exception
     * is only logged, and no page is loaded.
     */
    private void postUserInfo() {
        String postData = "userInfo=" + userInfo;
        try {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.postUrl(paymentUrl, (postData + "&Content-Type=application/x-www-form-urlencoded; charset=utf-8")
                    .getBytes(Charset.forName("UTF-8")));

        } catch (Exception e) {
            Logger.logError("System exception:", e.getMessage());

        }

    }

    /**
     * The up arrow closes the browser without setting a result; other items are logged and passed
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the MR Tab transaction lookup. The payload carries the token, a hash of the token with
     * the current millisecond timestamp, the transaction id, and a hash of the id. The same
     * timestamp goes in the headers, so the hashed value and the header match. The decrypted reply
     * reaches onRequestResult as a success, and errors go through VolleyErrorListener with the
     * same request code. With no network, only a toast is shown.
     */
    @Override
    public void startRequest(int learnMoreRequest) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
        } else {
            if (learnMoreRequest == FETCH_TRANSACTION_REQUEST) {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String message = RequestPayloads.staticDataTransactionParams(token, CommonUtils.hashWithTokenAndTime(token, timestamp), transactionId,
                        CommonUtils.hashSingleWithKey(transactionId)).toString();
                JsonObjectRequestAESEncrypted jsonObjectRequestAESEncrypted = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.MR_TAB_TRANSACTION_DETAILS,
                        RequestPayloads.jsonHeaders(timestamp), message, TrasactionModel.class,
                        new VolleyErrorListener(this, learnMoreRequest), new IEncryption<TrasactionModel>() {
                    @Override
                    public void deliverResponseDecrypted(TrasactionModel trasactionModel) {
                        onRequestResult(true, FETCH_TRANSACTION_REQUEST, trasactionModel);
                    }
                });
                RequestManager.addRequest(jsonObjectRequestAESEncrypted);
            }
        }
    }

    /**
     * Handles the transaction lookup. A VolleyError delivered here carries a fresh token in its
     * response headers, and the request is sent once more with that token. A second error re-arms
     * the flag, so a later error can retry again. Status 1 with data opens the membership document
     * screen and ends this one; any other reply shows a dialog that only closes itself.
     */
    @Override
    public void onRequestResult(boolean successful, int learnMoreRequest, Object object) {
        if (learnMoreRequest == FETCH_TRANSACTION_REQUEST) {
            if (successful) {
                if (object instanceof VolleyError) {
                    token = ((VolleyError) object).networkResponse.headers.get("token");
                    if (shouldRetryToken) {
                        shouldRetryToken = false;
                        startRequest(FETCH_TRANSACTION_REQUEST);
                    } else {
                        shouldRetryToken = true;
                    }
                } else if (object instanceof TrasactionModel) {
                    TrasactionModel response = (TrasactionModel) object;
                    if (response.status == 1 && response.data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("transactionDataModel", response.data);
                        bundle.putString("transactionId=", transactionId);
                        bundle.putBoolean("mrTabPayment", true);
                        Intent intent = new Intent(this, MemberShipDocumentActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (!StringUtils.isEmpty(response.error_msg)) {
                        // The dialog text uses the numeric status, not error_msg; error_msg only
                        // decides that this branch runs.
                        CommonUtils.showSingleButtonHtmlDialog("Error in staus +" + response.status, getResources().getString(R.string.ok),
                                CMWebBrowserActivity.this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        Logger.logVerbose(TAG, getString(R.string.server_error_from_api));
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api),
                                getResources().getString(R.string.ok),
                                CMWebBrowserActivity.this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
            } else {
                Logger.logVerbose(TAG, getString(R.string.server_error_from_api));
                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api),
                        getResources().getString(R.string.ok),
                        CMWebBrowserActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
            // The progress dialog is hidden for every outcome of this request, including the retry
            // path.
            hideProgressDialog();
        }
    }

    /**
     * Returns the asset manager of this activity's resources instead of the inherited lookup.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Passes on the results of the success screens started for a result. A cancel leaves the user
     * on the payment page. Any other result is handed to this screen's caller, and the browser
     * closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) return;

        if (requestCode == AUTO_DEBIT_REQUEST_CODE || requestCode == PAYMENT_SUCCESS_REQUEST_CODE) {
            setResult(resultCode);
            finish();
        }
    }
}
