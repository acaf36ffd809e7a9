/*
 * Shows a post-onboarding congratulation screen that loads a member's payment state through a
 * chain of encrypted network requests, then offers payment, auto-debit and resort entry points.
 * callApi sends each request under an integer code, and handleResponse receives the decrypted
 * result under the same code, stores the model in a field and starts the next request. The main
 * chain runs payment summary (125), member payment data (44), auto-debit options (163), then the
 * demand list (11) that fills the resort carousel. A second path reaches 163 through referrals
 * (22) and payment details (47), and it starts only when the manage-plan screen returns a result.
 * Fields filled along the chain are later bundled into the EMI and manage-plan screens, so what
 * those screens receive depends on how far the chain has got.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CongratsCardAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.models.PaymentDetailResponseModel;
import co.miderel.mahindraholidays.models.PaymentSummary;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import androidx.core.view.ViewCompat;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the click listener for its own views, the resort adapter's location callback and the
 * config loader's callback, so all three routes land in methods of this activity.
 */
public class OnboardCongratulationActivity extends BaseActivity implements View.OnClickListener, CongratsCardAdapter.LocationClickListener, ConfigLoader.ConfigCallback {
    private final String TAG = OnboardCongratulationActivity.class.getSimpleName();
    private CardView emiCard;
    private TextView priceText;
    private TextView activateMembershipText;
    /**
     * Referral result from request 22; it stays null until the manage-plan screen returns and that
     * request completes, and it is passed on to the EMI screen as held.
     */
    private GetMyReferralsModel referrals;
    private RelativeLayout autoDebitLayout;
    private String memberId;
    /**
     * Options from request 163, handed to both the EMI and manage-plan screens; null until that
     * request delivers an options model.
     */
    private AutoDebitOptionsModel autoDebitOptions;
    private RecyclerView resortRecyclerView;


    /**
     * Result of request 125; openManagePlanList reads the first summary row's total EMI amount
     * from it.
     */
    private PaymentSummary paymentSummary;
    private PaymentDetailResponseModel paymentDetails;
    private ReshapeDemandModel reshapeDemand;
    /**
     * Sent with request 163 and used in its checksum; it starts empty and is replaced by the
     * "token" header of an error response to that request.
     */
    private String token = "";
    /**
     * Allows request 163 to be re-sent once automatically after a token arrives; it is cleared on
     * that re-send and set back when options are received, so a second token error before success
     * only updates the token.
     */
    private boolean tokenRetried = true;
    /**
     * Checked together with hideRunnable in onMaintenanceConfig, which removes the pending
     * callback before leaving the screen.
     */
    private Handler handler;
    private Runnable hideRunnable;
    /**
     * Counts re-sends of request 163 after status-false responses; re-sending stops once it
     * reaches 3, and it returns to 0 when the manage-plan or EMI screen returns a non-cancelled
     * result.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        // The layout must be set before initViews, which looks up its views and starts the request
        // chain.
        setContentView(R.layout.member_onboard_layout);
        initViews();


    }

    /**
     * Opens the coordinates as a map query in the Google Maps app by naming its activity class
     * explicitly; if that activity cannot be started, the exception is caught and the user is told
     * to install the map app.
     */
    private void showLocationInMaps(String lat, String lng) {
        Logger.logVerbose(TAG, "IntentForAddress");
        try {

            String uriStr = "http://maps.google.com/maps?q=" + lat + "," + lng;
            Uri map_uri = Uri.parse(uriStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, map_uri);
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
            ToastUtils.showToast(this, getResources().getString(R.string.installMap));
        }
    }


    /**
     * Left empty: only the maintenance callback changes anything on this screen.
     */
    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels settingUrlsModels) {

    }

    /**
     * Called by the config loader with maintenance settings; a null model is ignored and the
     * screen stays as it is.
     */
    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels settingUrlsModels) {
        if (settingUrlsModels != null) {
            // Removing the pending hide callback keeps it from running against this screen after
            // the banner has been launched.
            if (handler != null && hideRunnable != null) handler.removeCallbacks(hideRunnable);
            Intent infoIntent = new Intent(this, InfoBannerActivity.class);
            infoIntent.putExtra("discription", settingUrlsModels.description);
            infoIntent.putExtra("message", settingUrlsModels.message);
            infoIntent.putExtra("title", settingUrlsModels.title);
            infoIntent.putExtra("isImageType", settingUrlsModels.isImageType);
            infoIntent.putExtra("background", settingUrlsModels.background);
            infoIntent.putExtra("errorIcon", settingUrlsModels.error_image);
            // CLEAR_TASK with NEW_TASK starts the banner in a fresh task, so this activity and
            // everything under it are removed and Back cannot return here.
            infoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(infoIntent);
        }
    }

    /**
     * Adapter callback for a tapped resort card; pos is passed unchanged to the database lookup.
     */
    @Override
    public void onLocationClicked(int pos) {
        ResortInfo resortInfo = DatabaseHelper.getInstance(this).getResortDetails(pos);
        if (resortInfo != null) {
            String lat = resortInfo.getResortLat();
            if (!StringUtils.isEmpty(lat)) {
                // Line breaks stored with the coordinates are stripped so they do not end up
                // inside the map query; nothing happens when the latitude is empty, while an empty
                // longitude is left as null.
                lat = lat.replaceAll("[\n\r]", "");
                String lng = null;
                if (!StringUtils.isEmpty(resortInfo.getResortLng())) {
                    lng = resortInfo.getResortLng();
                    lng = lng.replaceAll("[\n\r]", "");
                }
                showLocationInMaps(lat, lng);
            }
        }
    }


    /**
     * Leaves the onboarding flow for the home screen, clearing the task so Back does not return
     * here.
     */
    private void openHomeScreen() {

        Intent homeActivityIntent = new Intent(this, HomeActivity.class);
        homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Resets the stored redirect to empty and the navigation source to the literal string
        // "null", so the values written by openEmiScreen or openManagePlanList are not left
        // behind.
        AppPreferences.setPendingRedirect(this, "");
        AppPreferences.setNavigationSource(this, "null");
        startActivity(homeActivityIntent);

    }

    /**
     * Binds the views, styles two headings, wires click handling and starts the request chain with
     * the payment summary.
     */
    private void initViews() {

        Button explorePackageBtn = (Button) findViewById(R.id.btn_exlpore_now);


        priceText = (TextView) findViewById(R.id.price_tv);

        autoDebitLayout = (RelativeLayout) findViewById(R.id.rlAutoDebit);
        emiCard = (CardView) findViewById(R.id.emi_card);
        TextView holidayTxt = (TextView) findViewById(R.id.textView_book_ur_holiday);
        resortRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_resort);
        activateMembershipText = (TextView) findViewById(R.id.text_activate_membership);
        TextView handpickedResortsText = (TextView) findViewById(R.id.textView18);
        // The first words are made bold and the rest stays plain, built from an HTML fragment.
        holidayTxt.setText(Html.fromHtml("<b>" + "Book a " + "</b>" + "Holiday"));
        handpickedResortsText.setText(R.string.we_have_handpicked_resorts);
        // Colour and a 15 dp size cover characters 0 to 30 of the string; setSpan throws if the
        // string is shorter than 31 characters.
        SpannableString ss = new SpannableString(getString(R.string.we_have_handpicked_resorts));
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.backgroundBlack));
        ss.setSpan(fcsRed, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        ss.setSpan(sizeSpan, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        handpickedResortsText.setText(ss);
        explorePackageBtn.setOnClickListener(this);
        memberId = AppPreferences.getMemberId(this);
        emiCard.setOnClickListener(this);
        autoDebitLayout.setOnClickListener(this);
        explorePackageBtn.setOnClickListener(this);
        // Only request 125 is started here; every later request except the referral path follows
        // from a response handler.
        callApi(125);


    }


    /**
     * Shows the loader before sending the demand request; the handler for 11 hides it whatever the
     * status.
     */
    private void loadReshapeDemand() {
        showLoader(getResources().getString(R.string.please_wait));
        callApi(11);
    }


    /**
     * Passes whatever payment details, referrals and auto-debit options are held at that moment,
     * null for any whose response has not arrived, and records the congrats screen as navigation
     * source.
     */
    private void openEmiScreen(PaymentTypes type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paymentDetails", paymentDetails);
        bundle.putSerializable("rferral_response", referrals);
        bundle.putSerializable("autoDebitOptionsData", this.autoDebitOptions);
        Intent intent = new Intent(this, EMIActivity.class);
        intent.putExtras(bundle);
        AppPreferences.setNavigationSource(this, "congrats");

        // Request code 234 lets onActivityResult reset retryCount when this screen returns.
        startActivityForResult(intent, 234);


    }

    /**
     * Opens the plan list with the auto-debit options and the amount due from the payment summary.
     */
    private void openManagePlanList() {
        Intent intent = new Intent(this, ActivityMangePlanList.class);
        intent.putExtra("autoDebitOptionsData", this.autoDebitOptions);
        // Falls back to "0" when there is no summary or it has no rows; otherwise only the first
        // row counts, so rows [A, B] send A's total EMI amount.
        if (this.paymentSummary != null && this.paymentSummary.getSummary_Data() != null && this.paymentSummary.getSummary_Data().size() > 0) {
            intent.putExtra("dueAmount", this.paymentSummary.getSummary_Data().get(0).getTotalEMIAmount());
        } else {
            intent.putExtra("dueAmount", "0");
        }
        AppPreferences.setNavigationSource(this, "congrats");
        startActivityForResult(intent, 123);
    }

    /**
     * Builds and queues one encrypted request for the given code; each success callback calls
     * handleResponse with status true and the same code, and failures go to a VolleyErrorListener
     * bound to that code.
     */
    @Override
    public void callApi(int reqID) {

        // Without a network nothing is queued and no handler runs, so the chain stops at this
        // request until something calls it again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }

        switch (reqID) {
            case 11:
                // Demand list for the member and the stored location id, sent through the AES
                // request class like 44, 125 and 163; requests 22 and 47 use the other encrypted
                // request class.
                JsonObject demandRequest = RequestPayloads.demandApiParams(memberId, 0, 15, String.valueOf(AppPreferences.getLocationId(this)));

                JsonObjectRequestAESEncrypted demandRequestEncrypted = new JsonObjectRequestAESEncrypted<ReshapeDemandModel>(
                        ApiEndpoints.GET_RESHAPE_DEMAND, RequestPayloads.requestHeaders(this),
                        demandRequest.toString(), ReshapeDemandModel.class,
                        new VolleyErrorListener(this, reqID),
                        new IEncryption<ReshapeDemandModel>() {
                            @Override
                            public void deliverResponseDecrypted(ReshapeDemandModel result) {
                                Logger.logVerbose(TAG, "deliverResponse");
                                handleResponse(true, 11, result);

                            }
                        });

                RequestManager.addRequest(demandRequestEncrypted);
                break;
            // Referral request; only onActivityResult reaches it, and its handler always continues
            // with 47.
            case 22:
                AnalyticsEvents.logMyReferralsRequest(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                JsonObject getReferralObject = RequestPayloads.referralsMemberParams(AppPreferences.getMemberId(this));
                JsonObjectRequestEncrypted getMyReferralsModeljsonObjReq = new JsonObjectRequestEncrypted<GetMyReferralsModel>(
                        ApiEndpoints.GET_MY_REFFERALS, RequestPayloads.requestHeaders(this),
                        getReferralObject.toString(), GetMyReferralsModel.class,
                        new VolleyErrorListener(this,
                                22),
                        new IEncryption<GetMyReferralsModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyReferralsModel result) {
                                Logger.logVerbose(TAG, "deliverResponse");
                                handleResponse(true, 22, result);

                            }
                        });

                RequestManager.addRequest(getMyReferralsModeljsonObjReq);


                break;
            // Payment details; its handler continues with 163 whatever the outcome.
            case 47:
                AnalyticsEvents.logPaymentDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                JsonObject paymentDetailRequestObject = RequestPayloads.paymentDetailsParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                JsonObjectRequestEncrypted getPaymentDetailRequest = new JsonObjectRequestEncrypted<PaymentDetailResponseModel>(
                        ApiEndpoints.PAYMENT_DETAILS, RequestPayloads.requestHeaders(this),
                        paymentDetailRequestObject.toString(), PaymentDetailResponseModel.class,
                        new VolleyErrorListener(this,
                                47),
                        new IEncryption<PaymentDetailResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(PaymentDetailResponseModel result) {
                                handleResponse(true, 47, result);

                            }
                        });

                RequestManager.addRequest(getPaymentDetailRequest);
                break;
            // Member payment data with the session token in the body; the loader shown here is
            // hidden by the handler for 44.
            case 44:
                showLoader(getResources().getString(R.string.please_wait));
                AnalyticsEvents.logPaymentDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                JsonObject paymentDataRequestObject = RequestPayloads.memberPaymentParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), AppPreferences.getSessionToken(this));
                JsonObjectRequestAESEncrypted paymentDetailsRequest = new JsonObjectRequestAESEncrypted<PaymentDataModel>(
                        ApiEndpoints.MEMBER_PAYMENT_DETAILS, RequestPayloads.requestHeaders(this),
                        paymentDataRequestObject.toString(), PaymentDataModel.class,
                        new VolleyErrorListener(this,
                                44),
                        new IEncryption<PaymentDataModel>() {
                            @Override
                            public void deliverResponseDecrypted(PaymentDataModel result) {
                                handleResponse(true, 44, result);
                            }
                        });
                RequestManager.addRequest(paymentDetailsRequest);
                break;

            // Payment summary, the first link of the chain; no loader is shown for it.
            case 125:
                JsonObject paymentSummaryObject = RequestPayloads.memberPaymentParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), AppPreferences.getSessionToken(this));

                JsonObjectRequestAESEncrypted memberPaymentSummary = new JsonObjectRequestAESEncrypted<PaymentSummary>(
                        ApiEndpoints.MEMBER_PAYMENT_SUMMARY, RequestPayloads.requestHeaders(this),
                        paymentSummaryObject.toString(), PaymentSummary.class,
                        new VolleyErrorListener(this,
                                125),
                        new IEncryption<PaymentSummary>() {

                            @Override
                            public void deliverResponseDecrypted(PaymentSummary result) {
                                handleResponse(true, 125, result);

                            }
                        });
                RequestManager.addRequest(memberPaymentSummary);
                break;
            // Auto-debit options are signed instead of using the shared headers: a millisecond
            // timestamp goes into the headers and a hash of the current token with that timestamp
            // goes into the body, so both must come from the same call.
            case 163:
                String autoDebitTimeStamp = String.valueOf(System.currentTimeMillis());
                String autoDebitChecksum = CommonUtils.hashWithTokenAndTime(token, autoDebitTimeStamp);

                Map<String, String> autoDebitHeaders = RequestPayloads.jsonHeaders(autoDebitTimeStamp);

                // The body also carries the token itself and a keyed hash of member id, session
                // token and device id.
                JsonObject autoDebitOptionsRequestObject = RequestPayloads.autoDebitOptionsParams(AppPreferences.getMemberId(this),
                        AppPreferences.getSessionToken(this), AppPreferences.getDeviceId(this), autoDebitChecksum,
                        token, CommonUtils.hashThreeWithKey(AppPreferences.getMemberId(this),
                                AppPreferences.getSessionToken(this), AppPreferences.getDeviceId(this)));


                JsonObjectRequestAESEncrypted autoDebitOptionRequest = new JsonObjectRequestAESEncrypted<AutoDebitOptionsModel>(
                        ApiEndpoints.AUTO_DEBIT_OPTIONS, autoDebitHeaders,
                        autoDebitOptionsRequestObject.toString(), AutoDebitOptionsModel.class,
                        new VolleyErrorListener(this,
                                163),
                        new IEncryption<AutoDebitOptionsModel>() {
                            @Override
                            public void deliverResponseDecrypted(AutoDebitOptionsModel result) {
                                handleResponse(true, 163, result);

                            }
                        });
                RequestManager.addRequest(autoDebitOptionRequest);

                break;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }

    }

    /**
     * Routes taps from the three registered views.
     */
    @Override
    public void onClick(View v) {
        Logger.logVerbose(TAG, "onClick");
        switch (v.getId()) {
            case R.id.btn_exlpore_now:
                openHomeScreen();
                break;
            case R.id.emi_card:
                openEmiScreen(PaymentTypes.EMI);
                break;

            // Network availability is checked before the plan list opens, which the EMI card does
            // not do.
            case R.id.rlAutoDebit:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, getString(R.string.no_internet_connection));
                    return;
                }
                openManagePlanList();
                break;

            default:
                Logger.logDebug(TAG, "Wrong case selection");
                break;
        }
    }

    /**
     * Receives every decrypted response, stores it and decides which request comes next; with
     * status false, nothing is stored.
     */
    @Override
    public void handleResponse(boolean status, int requestCode, Object response) {
        // Responses that arrive after the screen is finishing or destroyed are dropped, so no view
        // is touched and no further request is chained.
        if (isDestroyed() || isFinishing()) {

            return;
        }

        switch (requestCode) {

            // Success is logged only when the referral data down to pointsEarned is present;
            // either way the chain goes on to payment details.
            case 22:
                if (status) {
                    referrals = (GetMyReferralsModel) response;
                    if (referrals != null && referrals.responseCode == 0 && referrals.status == 1
                            && referrals.data != null && referrals.data.getMyReferrals != null && referrals.data.getMyReferrals.pointsEarned != null) {
                        AnalyticsEvents.logMyReferralsSuccess(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                    } else {
                        Logger.logError(TAG, "GET_MY_REFERRALS api fail-->" + (referrals == null ? "" : referrals.responseMessage));
                        AnalyticsEvents.logMyReferralsFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), (referrals == null ? "" : referrals.responseMessage));
                    }
                } else {
                    Logger.logError(TAG, "GET_MY_REFERRALS api status fail");
                    AnalyticsEvents.logMyReferralsFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), "");
                }
                callApi(47);
                break;

            // A status-true response here may be either the options model or a VolleyError whose
            // response headers carry a token.
            case 163:
                if (status) {
                    if (response instanceof VolleyError) {
                        VolleyError error = (VolleyError) response;
                        // The header value is kept as the token for the checksum of the next send.
                        token = error.networkResponse.headers.get("token");
                        // For example, the first error with a token clears the flag and re-sends
                        // once; success sets the flag back, while a second error before success
                        // only updates the token.
                        if (tokenRetried) {
                            tokenRetried = false;
                            callApi(163);
                        }

                    } else if (response instanceof AutoDebitOptionsModel) {
                        tokenRetried = true;
                        autoDebitOptions = (AutoDebitOptionsModel) response;
                        loadReshapeDemand();
                    }

                } else {
                    // Re-sends while retryCount is below 3, at counts 0, 1 and 2, so at most three
                    // extra attempts happen until onActivityResult resets it.
                    if (retryCount != 3) {
                        retryCount++;
                        callApi(163);
                    }
                    Logger.logError(TAG, "AUTO DEBIT OPTIONS api status fail");
                }
                break;
            // Only status true continues to request 44, even when the summary itself reports
            // failure; status false ends the chain here with no loader to hide.
            case 125:
                if (status) {
                    paymentSummary = (PaymentSummary) response;
                    if (paymentSummary != null && paymentSummary.status == 1) {
                        Logger.logError(TAG, "MEMBER_PAYMENT_SUMMARY api success");
                    } else {
                        Logger.logError(TAG, "MEMBER_PAYMENT_SUMMARY api fail-->" + (paymentSummary == null ? "" : paymentSummary.responseMessage));
                    }
                    callApi(44);

                } else {
                    Logger.logError(TAG, "MEMBER_PAYMENT_SUMMARY api status fail");
                }
                break;

            // Totals unpaid early instalments into the due amount shown on the EMI card; status
            // true always goes on to 163, status false does not, and the loader is hidden in both
            // cases.
            case 44:
                if (status) {
                    PaymentDataModel paymentData = (PaymentDataModel) response;
                    if (paymentData != null && paymentData.status == 1
                            && paymentData.Payment_Data != null && paymentData.Payment_Data.size() > 0) {
                        double dueAmount = 0.0;
                        // sum the first instalments that are not yet realized or banked
                        for (PaymentDataModel.PaymentData payment : paymentData.Payment_Data) {
                            // Counts an instalment only when its status name is present and is
                            // neither Realized nor banked, ignoring case, and its number is one of
                            // the four listed; for example, 001 pending 5000, 002 Realized 5000
                            // and 004 pending 3000 give 5000.
                            if (payment != null && !StringUtils.isEmpty(payment.EMI_status_Name)
                                    && (payment.Installment_Number.equals("001")
                                    || payment.Installment_Number.equals("002")
                                    || payment.Installment_Number.equals("003")
                                    || payment.Installment_Number.equals("000"))
                                    && !payment.EMI_status_Name.equalsIgnoreCase("Realized")
                                    && !payment.EMI_status_Name.equalsIgnoreCase("banked")) {
                                dueAmount += Double.parseDouble(payment.EMI_Amount);
                            }
                        }
                        // The total is shown after the rs string resource; when the payment data
                        // is missing, empty or its status is not 1, both views keep their layout
                        // visibility.
                        if (dueAmount >= 0.0) {
                            priceText.setText(getString(R.string.rs) + String.valueOf(dueAmount));
                            emiCard.setVisibility(View.VISIBLE);
                            autoDebitLayout.setVisibility(View.VISIBLE);
                        } else {
                            emiCard.setVisibility(View.GONE);
                            autoDebitLayout.setVisibility(View.GONE);
                        }
                    }
                    callApi(163);
                }
                hideLoader();
                break;

            // Stores the details for the EMI screen and logs the outcome to analytics; any outcome
            // continues with 163.
            case 47:
                if (status) {
                    paymentDetails = (PaymentDetailResponseModel) response;

                    if (paymentDetails != null && paymentDetails.status == 1) {
                        AnalyticsEvents.logPaymentDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                    } else {
                        Logger.logError(TAG, "PAYMENT_DETAILS api fail-->" + (paymentDetails == null ? "" : paymentDetails.responseMessage));
                        AnalyticsEvents.logPaymentDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), (paymentDetails == null ? "" : paymentDetails.responseMessage));

                    }

                } else {
                    Logger.logError(TAG, "PAYMENT_DETAILS api status fail");
                    AnalyticsEvents.logPaymentDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), "");
                }
                callApi(163);
                break;

            // Caches a non-empty demand list, clears the pending-demand flag for any non-null
            // model, and shows only entries that have an image model in the local database.
            case 11:
                if (status) {
                    reshapeDemand = (ReshapeDemandModel) response;
                    if (reshapeDemand != null) {
                        if (reshapeDemand.data != null
                                && reshapeDemand.data.response != null && reshapeDemand.data.response.size() > 0) {
                            AppPreferences.setReshapeDemandModel(this, this.reshapeDemand);
                        }
                        AppPreferences.setReshapeDemandPending(this, false);
                        if (reshapeDemand.data != null && reshapeDemand.data.response != null) {
                            // For example, three responses of which only one has a stored image
                            // model give a one-card carousel.
                            ArrayList<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> arrayList = new ArrayList<>();
                            for (ReshapeDemandModel.ReshapeDemandData.ReShapeResponse res : reshapeDemand.data.response) {
                                if (DatabaseHelper.getInstance(this).getReshapeDemandImageModel(res.ReshapeID) != null) {
                                    arrayList.add(res);
                                }
                            }

                            // Horizontal list with nested scrolling turned off, so the list does
                            // not take part in its parent's vertical scrolling.
                            resortRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                            resortRecyclerView.setAdapter(new CongratsCardAdapter(this, arrayList));
                            ViewCompat.setNestedScrollingEnabled(resortRecyclerView, false);
                        }
                    }

                }
                hideLoader();
                break;

            default:
                Logger.logDebug(TAG, "Wrong case selection");
                break;
        }
    }

    /**
     * Handles returns from the plan list (123) and the EMI screen (234); a cancelled result
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED)
            return;
        // Any other result from either screen resets retryCount, so request 163 gets fresh
        // retries.
        switch (requestCode) {
            case 123:
            case 234:
                retryCount = 0;
                break;
        }

        // From the plan list, OK and first-user results start the referral path 22, 47, 163, which
        // fetches the auto-debit options again; any other non-cancelled code, such as
        // RESULT_FIRST_USER + 1, opens the EMI screen.
        switch (requestCode) {
            case 123:
                if (resultCode == RESULT_OK) {
                    callApi(22);
                } else if (resultCode == RESULT_FIRST_USER) {
                    callApi(22);
                } else {
                    openEmiScreen(PaymentTypes.EMI);
                }
                break;
        }
    }

    /**
     * The only value passed to openEmiScreen.
     */
    public enum PaymentTypes {EMI}
}
