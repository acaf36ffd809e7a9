package co.miderel.mahindraholidays.cloudcherry;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;

import java.util.Objects;

/**
 * Shows a survey page after a booking or a payment. It closes when the page lands on a clubm close
 * or end link, or when the page itself fails to load.
 */
public class CloudCherryWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Collects booking or payment details from the intent extras, joins them with member and
        // contract data from AppPreferences, and loads the resulting survey URL in a WebView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_cherry_web_view);
        String url;
        // Booking surveys always use today's date, in dd/MM/yyyy, for both booking date answers.
        String bookingDate = DateUtils2.getCurrentTimestampFormatted("dd/MM/yyyy");
        String saleLocation = AppPreferences.getSaleLocation(this);
        String tempBookingDateFormated = "";

        boolean isPayment = false;

        String tempPaymentDate = "";
        String tempPaymentMode = "";
        String tempPaymentValue = "" ;

        String tempbookinCvNumber = "";
        String tempBookingResortName = "";

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            // Without a type extra the method returns after setContentView, so the web view is
            // never set up or loaded.
            if (!bundle.containsKey("CloudCherryType"))
                return;

            // Only an exact "Payment" value selects the payment path. Objects.equals lets a null
            // value fall through to the booking path.
            isPayment = Objects.equals(intent.getExtras().getString("CloudCherryType"), "Payment");

            if (isPayment) {
                tempPaymentDate = bundle.getString("PAYMENT_DATE");
                tempPaymentMode = bundle.getString("PAYMENT_MODE");
                tempPaymentValue = bundle.getString("payment_value");
                // Converts the month-first, 12-hour timestamp to a day-first date. That one string
                // later fills both payment date answers.
                tempPaymentDate = DateUtils2.reformatDate(tempPaymentDate, "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
            } else {
                tempbookinCvNumber = bundle.getString("CV_NUMBER");
                tempBookingResortName = bundle.getString("RESORT_NAME");
                if (tempBookingResortName != null) {
                    // Replaces commas with spaces, so "Hill View, North" becomes "Hill View
                    // North" with two spaces.
                    tempBookingResortName = tempBookingResortName.replaceAll(",", " ");
                }
            }
        }

        WebView webView = findViewById(R.id.webView);
        // This client closes the screen on any console message. It is replaced by the logging
        // client set just before loadUrl, so it is no longer attached when the page loads.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                finish();
                return true;
            }
        });

        webView.setBackgroundColor(this.getResources().getColor(R.color.transparentBlack_30));
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings webSettings = webView.getSettings();

        // Scripts are on and all file access is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // The progress dialog stays up until the first page finishes or an error callback hides
        // it.
        showProgress(getResources().getString(R.string.please_wait));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                // Checked each time a page finishes, so the survey can close the screen by
                // navigating to either link.
                if (url.contains("clubm://close") || url.contains("clubm://end"))
                    CloudCherryWebViewActivity.this.finish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any error reported through this callback hides the progress dialog and closes
                // the screen.
                hideProgress();
                CloudCherryWebViewActivity.this.finish();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                hideProgress();
                // HTTP errors on subresources only hide the progress dialog; only a failing main
                // page closes the screen.
                if (request.isForMainFrame())
                    CloudCherryWebViewActivity.this.finish();
                super.onReceivedHttpError(view, request, errorResponse);
            }

            //for API 24 and above
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This overload is only called on API 24 and later, so the first branch is the one
                // that runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            //for deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On older versions the URL is loaded directly; otherwise the default handling is
                // used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(url);
                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // Looks for the contract whose ContractID equals the saved contract id; if several match,
        // the last one wins.
        ContractListModel contractListModel = AppPreferences.getContractListModel(this);
        String selectedContract = AppPreferences.getContractId(this);
        // If there is no saved contract model or no match, this empty Data stays in place, and
        // season and apartment fall back to "".
        ContractListModel.Data tempData = new ContractListModel.Data();
        if (contractListModel != null) {
            for (ContractListModel.Data data : contractListModel.data) {

                if (selectedContract.equals(data.ContractID)) {
                    tempData = data;
                }
            }
        }

        // Both models are built whatever the type; the payment date fills both date answers, and
        // the segment is the literal "Abstract".
        CloudCherryPaymentResponseModel paymentResponseModel = new CloudCherryPaymentResponseModel(AppPreferences.getMemberId(this), AppPreferences.getMemberName(this), (tempData.ContractSeason != null) ? tempData.ContractSeason : "", (tempData.ContactApartmentType != null) ? tempData.ContactApartmentType : "", saleLocation, "Abstract", tempPaymentMode, tempPaymentValue, tempPaymentDate, tempPaymentDate);

        CloudCherryBookingResponseModel bookingResponseModel = new CloudCherryBookingResponseModel(AppPreferences.getMemberId(this), AppPreferences.getMemberName(this), (tempData.ContractSeason != null) ? tempData.ContractSeason : "", (tempData.ContactApartmentType != null) ? tempData.ContactApartmentType : "", saleLocation, "Abstract", tempbookinCvNumber, tempBookingResortName, bookingDate, bookingDate);


        // The page name ends up in the URL path just before the query string.
        if (isPayment) {
            url = CloudCherryUrlBuilder.buildRedirectUrl(this, "PaymentSuccessActivity", paymentResponseModel, bookingResponseModel, true);
        } else {
            url = CloudCherryUrlBuilder.buildRedirectUrl(this, "BookingConfirmationActivity", paymentResponseModel, bookingResponseModel, false);
        }

        // Replaces the earlier client: console messages are now logged with their line and source,
        // then passed to the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Logger.logDebug("MyApplication", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return super.onConsoleMessage(cm);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Left empty; this screen does nothing when the playback state changes.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    /**
     * Left empty; player state changes are ignored here.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState, Object o) {

    }
}
