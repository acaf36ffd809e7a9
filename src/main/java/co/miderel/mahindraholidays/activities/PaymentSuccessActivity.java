/*
 * Shows a payment receipt. It reads the payment context from intent extras, asks the server for
 * the transaction's details and fills the receipt fields from the reply. Requests go out through
 * fetchData and come back through onApiResponse, keyed by request code 39 for the transaction
 * detail and 125 for the member payment summary. Code 125 is chained after 39 only when a mortgage
 * plan list was passed in. Any detail reply that carries a data object also schedules the feedback
 * web screen half a second later, and onPause can cancel it. Leaving by the close icon or the back
 * button goes through navigateOnExit, which picks the next screen from state set earlier.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.cloudcherry.CloudCherryWebViewActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.models.PaymentSuccessResponseModel;
import co.miderel.mahindraholidays.models.PaymentSummary;
import co.miderel.mahindraholidays.models.manageplanlist.SelectedMortgagePlan;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PaymentNavigationUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Objects;

public class PaymentSuccessActivity extends BaseActivity {

    private static final String TAG = PaymentSuccessActivity.class.getSimpleName();
    private TextView tvInvoiceNumber, tvPaymentRefNumber, tvCustomerName,
            tvMemberId, tvMembershipId, tvPaymentDateTime, tvAmountPaidINR,tvPaymentTransaction;
    /**
     * Receipt number from the "refer_number" extra. It is sent in the detail request, shown as the
     * invoice number and passed to analytics, which skip tracking when it is null.
     */
    private String referNumber, referralPointConsume;
    /**
     * Handler and runnable are created only when a detail reply with data arrives, so both stay
     * null until then, and onPause checks them before cancelling.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Non-empty only in mortgage flows. It decides both whether the payment summary is fetched and
     * whether exit leads to the auto-debit screen.
     */
    private ArrayList<SelectedMortgagePlan> selectedMortgageList;

    /**
     * Set in onCreate from the extra of the same name. When true and no mortgage list is present,
     * exit opens the home screen's booking tab.
     */
    private boolean isActivityListFromBookedFragment = false;
    private String bookingTypeFee = "";
    private String paymentModes;
    /**
     * Both lists start empty so their sizes report 0, but readIntentExtras can replace either with
     * null from getSerializable, which is why the analytics call checks them.
     */
    private ArrayList<AllASFModel> asfEmiArr = new ArrayList<>();
    private ArrayList<PaymentDataModel.PaymentData> emiAsfArr = new ArrayList<>();
    /**
     * Filled by the 125 reply and read only by navigateOnExit for the due amount.
     */
    private PaymentSummary paymentSummary;

    /**
     * Each field is assigned only when its key is present, so absent keys keep the field defaults,
     * such as the empty bookingTypeFee. The mortgage list is read without a key check and becomes
     * null when missing.
     */
    private void readIntentExtras() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("refer_number")) {
                referNumber = bundle.getString("refer_number");
            }
            if (bundle.containsKey("refrral_point_consume")) {
                referralPointConsume = bundle.getString("refrral_point_consume");
            }
            if (bundle.containsKey("BOOKING_TYPE_FEE")) {
                bookingTypeFee = bundle.getString("BOOKING_TYPE_FEE");
            }
            if (bundle.containsKey("PAYMENT_MODE")) {
                paymentModes = bundle.getString("PAYMENT_MODE");
            }
            if (bundle.containsKey("asf_emi_arr")) {
                asfEmiArr = (ArrayList<AllASFModel>) bundle.getSerializable("asf_emi_arr");
            }
            if (bundle.containsKey("emi_asf_arr")) {
                emiAsfArr = (ArrayList<PaymentDataModel.PaymentData>) bundle.getSerializable("emi_asf_arr");
            }
            selectedMortgageList = bundle.getParcelableArrayList("selectedeMortgageList");
        }
    }

    /**
     * Must run after setContentView. The close icon shares the back button's exit path.
     */
    private void initViews() {

        ImageView imgCancel = (ImageView) findViewById(R.id.imgCancel);
        tvInvoiceNumber = (TextView) findViewById(R.id.tvInvoiceNumber);
        tvPaymentRefNumber = (TextView) findViewById(R.id.tvPaymentRefNumber);
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvMemberId = (TextView) findViewById(R.id.tvMemberId);
        tvMembershipId = (TextView) findViewById(R.id.tvMembershipId);
        tvPaymentDateTime = (TextView) findViewById(R.id.tvPaymentDateTime);
        tvAmountPaidINR = (TextView) findViewById(R.id.tvAmountPaidINR);
        tvPaymentTransaction = (TextView) findViewById(R.id.tvPaymentTransaction);

        imgCancel.setOnClickListener(v -> navigateOnExit());
    }

    /**
     * Branch order matters: a non-empty mortgage list wins over the booked-fragment flag, and the
     * onboarding congratulation status is consulted only when both are off.
     */
    private void navigateOnExit() {
        if (selectedMortgageList != null && selectedMortgageList.size() > 0) {
            Intent intent = new Intent(this, AutoDebitSuccessActivity.class);
            // Copies every extra of this screen onto the auto-debit intent so it sees the same
            // payment context.
            intent.putExtras(getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Sends the first summary entry's total EMI amount, or the string "0" when the summary
            // has not arrived or has no entries. For example, exiting before the 125 reply gives
            // "0".
            intent.putExtra("dueAmount", paymentSummary != null && paymentSummary.getSummary_Data().size() != 0? paymentSummary.getSummary_Data().get(0).getTotalEMIAmount():"0");
            // Started for a result so that onActivityResult can close this screen with the
            // auto-debit outcome.
            startActivityForResult(intent, 234);
        } else if (isActivityListFromBookedFragment) {
            ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
            Intent intent = new Intent(PaymentSuccessActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("booking_fragment", 2);
            startActivity(intent);
        } else {
            // The stored status counts as set only when it is neither empty nor the literal text
            // "null". Either of those sends the user home instead.
            if (!AppPreferences.getCongratsScreenStatus(PaymentSuccessActivity.this).equals("null") && !AppPreferences.getCongratsScreenStatus(PaymentSuccessActivity.this).isEmpty()) {
                Intent mInt = new Intent(this, OnboardCongratulationActivity.class); //Redirecting to OnboardCongratulationActivity
                mInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mInt);

            } else {
                Intent intent = new Intent(PaymentSuccessActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * When offline, only shows a toast and returns. Otherwise it shows a progress dialog and
     * queues one encrypted request, whose decrypted reply comes back through the IEncryption
     * callback into onApiResponse with the same request code.
     */
    @Override
    public void fetchData(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        showProgress(getResources().getString(R.string.please_wait));
        String strUrl = "";
        Object requestPayload;
        String requestBody = "";
        switch (requestCode) {
            case 39:
                // Identifies the transaction by member, membership and the receipt number, so
                // readIntentExtras must have run first.
                requestPayload = RequestPayloads.paymentTransactionParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), referNumber);
                requestBody = requestPayload.toString();
                strUrl = ApiEndpoints.PAYMENT_TRANSACTION_DETAIL;
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(strUrl, RequestPayloads.requestHeaders(this), requestBody, PaymentSuccessResponseModel.class,
                        new VolleyErrorListener(this, requestCode), new IEncryption<PaymentSuccessResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSuccessResponseModel encryptedResponse) {
                        onApiResponse(true, 39, encryptedResponse);
                    }
                }));
                break;
            case 125:
                requestPayload = RequestPayloads.memberPaymentParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), AppPreferences.getContractId(this));
                requestBody = requestPayload.toString();
                strUrl = ApiEndpoints.MEMBER_PAYMENT_SUMMARY;
                // Unlike code 39, this request uses the AES-encrypted request type and parses into
                // PaymentSummary.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(strUrl, RequestPayloads.requestHeaders(this), requestBody, PaymentSummary.class,
                        new VolleyErrorListener(this, requestCode), new IEncryption<PaymentSummary>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSummary encryptedResponse) {
                        onApiResponse(true, 125, encryptedResponse);
                    }
                }));
                break;
            default:
                Logger.logDebug("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Ignores replies that land after the activity is finishing or destroyed. Expired-password
     * replies are handed to CommonUtils, which hides progress and stops there. Every other path
     * reaches hideProgress at the end.
     */
    @Override
    public void onApiResponse(boolean isSuccess, int requestCode, Object modelList) {
        if (isDestroyed() || isFinishing()) return;
        if (CommonUtils.checkPasswordExpired(isSuccess, modelList, PaymentSuccessActivity.this)) {
            hideProgress();
            return;
        }
        String failedMsg = "";
        switch (requestCode) {
            case 39:
                if (isSuccess) {
                    PaymentSuccessResponseModel paymentSuccessResonseModel = (PaymentSuccessResponseModel) modelList;
                    // The receipt is filled only when responseCode is 0 and status is 1. Any other
                    // reply shows a toast instead.
                    if (paymentSuccessResonseModel != null && paymentSuccessResonseModel.responseCode == 0 && paymentSuccessResonseModel.status == 1) {
                        // Any exception while filling views or tracking, such as an amountPaid
                        // that Double.valueOf cannot parse, is caught and printed, leaving the
                        // fields already set in place.
                        try {
                            AnalyticsEvents.logTransactionDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                            tvInvoiceNumber.setText(referNumber);
                            tvPaymentRefNumber.setText(paymentSuccessResonseModel.data.paymentReferenceNumber);
                            tvCustomerName.setText(paymentSuccessResonseModel.data.customerName);
                            tvMemberId.setText(paymentSuccessResonseModel.data.memberId);
                            tvMembershipId.setText(paymentSuccessResonseModel.data.membershipId);
                            // An empty payment time leaves the layout's existing text in place.
                            if (!StringUtils.isEmpty(paymentSuccessResonseModel.data.paymentDateTime)) {
                                tvPaymentDateTime.setText(paymentSuccessResonseModel.data.paymentDateTime);
                            }
                            tvAmountPaidINR.setText(paymentSuccessResonseModel.data.amountPaid);

                            if (paymentSuccessResonseModel.data != null && paymentSuccessResonseModel.data.paymentTowardsTransactionDetails != null) {
                                // Only the two exact codes map to string resources. Any other
                                // value is shown raw, unless the booking fee extra equals "IEF/GF"
                                // ignoring case, in which case that extra is shown.
                                switch (paymentSuccessResonseModel.data.paymentTowardsTransactionDetails) {
                                    case "TVAF":
                                        tvPaymentTransaction.setText(R.string.txt_access_fee);
                                        break;
                                    case "TVAF,GF":
                                        tvPaymentTransaction.setText(R.string.txt_access_fee_gf);
                                        break;
                                    default:
                                        if (bookingTypeFee.equalsIgnoreCase("IEF/GF")) {
                                            tvPaymentTransaction.setText(bookingTypeFee);
                                        } else {
                                            tvPaymentTransaction.setText(paymentSuccessResonseModel.data.paymentTowardsTransactionDetails);
                                        }
                                        break;
                                }
                            } else {
                                // Without transaction details the field is set only for the
                                // "IEF/GF" fee; otherwise it keeps its layout text.
                                if (bookingTypeFee.equalsIgnoreCase("IEF/GF")) {
                                    tvPaymentTransaction.setText(bookingTypeFee);
                                }
                            }

                            // For Analytics Capture
                            if (referNumber != null && paymentSuccessResonseModel.data != null) {
                                // Sends the entry counts of both due lists, or "0" for a null
                                // list, alongside the stored ASF due and EMI overdue counts.
                                CleverTapAnalytics.trackPaymentTransaction("Payment Status",
                                        referNumber,
                                        paymentModes,
                                        paymentSuccessResonseModel.data.paymentReferenceNumber,
                                        Double.valueOf(paymentSuccessResonseModel.data.amountPaid),
                                        "Success",
                                        String.valueOf(AppPreferences.getNumberOfAsfDues(getApplicationContext())),
                                        String.valueOf(AppPreferences.getEmiOverdueCount(getApplicationContext())),
                                        asfEmiArr != null ? String.valueOf(asfEmiArr.size()) : "0",
                                        emiAsfArr != null ? String.valueOf(emiAsfArr.size()) : "0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (paymentSuccessResonseModel != null && StringUtils.isEmpty(paymentSuccessResonseModel.responseMessage)) {
                        ToastUtils.show(this, paymentSuccessResonseModel.responseMessage);
                    } else {
                        ToastUtils.show(this, getResources().getString(R.string.api_server_error_message));
                    }

                    // The payment summary is chained only for mortgage flows and only after the
                    // detail reply, whatever that reply's status was.
                    if (selectedMortgageList != null && selectedMortgageList.size() > 0) {
                        fetchData(125);
                    }
                    // Runs whether or not the status check passed, as long as there is a response
                    // body with a data object, which the runnable reads.
                    if (paymentSuccessResonseModel != null && paymentSuccessResonseModel.data != null) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(PaymentSuccessActivity.this, CloudCherryWebViewActivity.class);
                                intent.putExtra("CloudCherryType", "Payment");
                                intent.putExtra("PAYMENT_DATE", paymentSuccessResonseModel.data.paymentDateTime);
                                intent.putExtra("payment_value", paymentSuccessResonseModel.data.amountPaid);
                                intent.putExtra("PAYMENT_MODE", paymentSuccessResonseModel.data.paymentTowardsTransactionDetails);
                                PaymentSuccessActivity.this.startActivity(intent);
                            }
                        };
                        // Posts the feedback launch 500 ms later. onPause removes it, so a pause
                        // within that window stops the feedback screen from opening.
                        handler.postDelayed(runnable, 500);
                    }
                }

                break;

            case 125:
                if (isSuccess) {
                    // Stored whatever its status; the status only changes what is logged.
                    paymentSummary = (PaymentSummary) modelList;
                    if (paymentSummary != null && paymentSummary.status == 1) {
                        Logger.logDebug(TAG, "MEMBER_PAYMENT_SUMMARY api success");

                    } else {
                        Logger.logDebug(TAG, "MEMBER_PAYMENT_SUMMARY api fail-->" + (paymentSummary != null ? paymentSummary.responseMessage : failedMsg));
                    }

                } else {
                    Logger.logDebug(TAG, "MEMBER_PAYMENT_SUMMARY api status fail");
                }
                break;

            default:
                Logger.logError(TAG, "Wrong case selection");
                break;
        }
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case 234:
                setResult(resultCode);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        navigateOnExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before any reply can fill them, and extras are read
        // before fetchData(39) because that request needs the receipt number.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        initViews();

        // Objects.requireNonNull throws when the intent has no extras at all, so this screen must
        // be started with extras.
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")) {
            isActivityListFromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
        }

        readIntentExtras();

        // Redemption is tracked only when referral points were consumed, judged by a non-empty
        // extra.
        if(!StringUtils.isEmpty(referralPointConsume)){
            AnalyticsUtil.trackHfrpPointsRedeem(AppPreferences.getMemberId(PaymentSuccessActivity.this), AppPreferences.getMembershipId(PaymentSuccessActivity.this), AppPreferences.getContactApartmentType(PaymentSuccessActivity.this));
        }

        fetchData(39);

        PaymentNavigationUtils.onScreenOpened(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
