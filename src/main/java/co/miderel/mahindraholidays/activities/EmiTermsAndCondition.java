/*
 * Shows EMI payment terms, records the member's acceptance, and then requests a payment summary
 * that leads either to a web payment page or to a referral-points confirmation. onCreate reads
 * amounts, flags and the selected installments from the launching intent's extras into fields,
 * binds the views, and requests terms text: request 38 when the caller is EMI_DST_FLOW, otherwise
 * the auto-debit request 164. fetchData sends every request, and each decrypted reply comes back
 * through onApiResponse with the same case code, which fills the text view or routes onward.
 * Accepting with the checkbox ticked sends request 55, whose payload buildPaymentArray assembles
 * from the stored fields.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.models.PaymentSummaryResponseModel;
import co.miderel.mahindraholidays.models.SITermsAndConditionResponseModel;
import co.miderel.mahindraholidays.models.TermsAndConditionResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for both buttons. The fields filled in onCreate from the intent
 * extras are read later by buildPaymentArray and by the request and response switches, so they
 * must be set before fetchData(55) runs.
 */
public class EmiTermsAndCondition extends BaseActivity implements View.OnClickListener {
    private final String logTag = EmiPaymentSummaryActivity.class.getSimpleName();
    private View rootView;

    /**
     * Amounts taken from the extras; any key that is absent leaves its field at 0. netAmount also
     * decides, in the case 55 reply, whether the referral-points dialog replaces the payment page.
     */
    private double netAmount, serviceTax, discount, arrearDiscount;
    private TextView termsTextView;
    /**
     * Installments selected for payment. Each becomes one element of the payload array, and the
     * list is forwarded to the web payment page.
     */
    private ArrayList<PaymentDataModel.PaymentData> paymentDataList;
    /**
     * Only ever compared with zero: a non-zero value lets advance installments report their own
     * Proportionate_Interest.
     */
    private double proportionateInterest;
    /**
     * Percentage text that is trimmed and parsed for each advance installment when discount is
     * non-zero. It has to be non-null in that case, because trim is called on it directly.
     */
    private String foreclosurePercent;
    /**
     * Chooses which interest figure is subtracted from an advance installment's NetAmount. It is
     * null when the extra is absent, and then neither subtraction applies.
     */
    private AppConstant.PAYMENT_PAYABLE_TYPE paymentPayableType;
    private CheckBox termsCheckBox;
    /**
     * Security token for the auto-debit request. It starts empty and is replaced from the token
     * header of an error response before the single retry.
     */
    private String token = "";
    private int isNach = -1;// 0 selects the e-NACH terms.
    /**
     * Permits one retry of request 164 after an error. It is cleared when the retry is sent and
     * set again once a terms reply arrives.
     */
    private boolean tokenRetryAllowed = true;
    /**
     * The overdue flags and the selected plan go unchanged into the payment summary payload. When
     * the extras lack them they default to "0", "0" and empty.
     */
    private String emiOverdueFlag = "0";
    private String asfOverdueFlag = "0";
    private String selectedPlan = "";

    /**
     * Caller marker. EMI_DST_FLOW, matched without regard to case, picks terms request 38; any
     * other value, including empty, picks 164.
     */
    private String comingFrom = "";

    /**
     * Looks up the checkbox and text view that onClick and the response handlers use later. It
     * must run before any fetchData call whose reply writes into termsTextView.
     */
    private void bindViews() {
        termsCheckBox = (CheckBox) findViewById(R.id.radioButtonTerms);
        termsTextView = (TextView) findViewById(R.id.tvTermsConditions);

        Button btnDisagree = (Button) findViewById(R.id.btnDisagree);
        Button btnAccept = (Button) findViewById(R.id.btnAccept);

        btnDisagree.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    /**
     * Builds one JSON object per installment, in list order, plus one trailing arrear object when
     * arrear is non-zero. Each installment object carries an id, amounts formatted to two decimals
     * and discount fields. A JSONException drops only that installment's object, after logging it.
     */
    private JSONArray buildPaymentArray(ArrayList<PaymentDataModel.PaymentData> paymentDataList, double arrear,
                                        String foreclosurePercent, double discount, double arrearDiscount) {
        JSONArray finalEmiArray = new JSONArray();
        for (PaymentDataModel.PaymentData payment : paymentDataList) {
            JSONObject paymentObject = new JSONObject();
            // Stays 0.0 if NetAmount cannot be parsed, so the installment is then sent with a zero
            // EMI amount.
            Double netAmount = 0.0;
            try {
                // The paymentId joins member id, contract id, Mortgage_ID and Installment_Number
                // with underscores. For example, member 7, contract 9, mortgage 3 and installment
                // 12 give 7_9_3_12.
                String paymentIdTemp = AppPreferences.getMemberId(EmiTermsAndCondition.this) + "_" +
                        AppPreferences.getContractId(EmiTermsAndCondition.this) + "_";
                String paymentId = paymentIdTemp + payment.Mortgage_ID + "_" +
                        payment.Installment_Number;
                paymentObject.put("paymentId", paymentId);
                paymentObject.put("mortgage_id", payment.Mortgage_ID);
                paymentObject.put("installmentNumber", payment.Installment_Number);
                try {
                    // Only advance installments are reduced: under FORCLOSURE by Monthly_Interest,
                    // and under PROPORTIONAL by Proportionate_Interest. For example, NetAmount
                    // 5000 with Monthly_Interest 400 under FORCLOSURE gives 4600. If the interest
                    // text fails to parse, the exception is logged and the unreduced NetAmount is
                    // kept.
                    netAmount = Double.parseDouble(payment.NetAmount);
                    if (payment.paymentType == AppConstant.PAYMENT_TYPE.ADVANCE) {
                        if (paymentPayableType == AppConstant.PAYMENT_PAYABLE_TYPE.FORCLOSURE) {
                            double monthlyInt = Double.parseDouble(payment.Monthly_Interest);
                            netAmount -= monthlyInt;
                        } else if (paymentPayableType == AppConstant.PAYMENT_PAYABLE_TYPE.PROPORTIONAL) {
                            double prop_int = Double.parseDouble(payment.Proportionate_Interest);
                            netAmount -= prop_int;
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                }
                paymentObject.put("emi_amount", CommonUtils.formatTwoDecimals(netAmount));
                paymentObject.put("diffrentialServiceTax", CommonUtils.formatTwoDecimalString(payment.Diff_STax_Paid));
                // Installment rows always report zero arrear; arrears go only in the separate
                // trailing object.
                paymentObject.put("arrear_amount", "0");
                paymentObject.put("arrear_discount", "0");
                if (proportionateInterest != 0 && payment.paymentType == AppConstant.PAYMENT_TYPE.ADVANCE) {
                    paymentObject.put("proportionateinterest", CommonUtils.formatTwoDecimalString(payment.Proportionate_Interest));
                } else {
                    paymentObject.put("proportionateinterest", CommonUtils.formatTwoDecimalString("0"));
                }
                // Diff_STax_Paid is sent as a percentage of NetAmount; for example, 90 on 1000
                // gives 9. If either value fails to parse, that value keeps its default of 0.0 or
                // 1.0 in the division.
                double dstpercentage = 0.0;
                double netAmountParsed = 1.0;
                try {
                    dstpercentage = Double.parseDouble(payment.Diff_STax_Paid);
                    netAmountParsed = Double.parseDouble(payment.NetAmount);
                } catch (NumberFormatException | NullPointerException ex) {
                    Logger.logError(logTag, "NumberFormatException or NullPointerException in Diff_STax_Paid or NetAmount");
                }
                paymentObject.put("dstpercentage", CommonUtils.formatTwoDecimals(dstpercentage * 100 / netAmountParsed));

                // With a non-zero discount, the proportionateinterest written above is overwritten
                // with Monthly_Interest, because put replaces an existing key. interestcomponent
                // then carries the same figure.
                double foreclosureDiscount = 0.0;
                if (discount != 0) {
                    paymentObject.put("interestcomponent", CommonUtils.formatTwoDecimalString(payment.Monthly_Interest));
                    paymentObject.put("proportionateinterest", CommonUtils.formatTwoDecimalString(payment.Monthly_Interest));
                    // for only advance payment foreclosureDIscount will be calculated
                    if (payment.paymentType == AppConstant.PAYMENT_TYPE.ADVANCE) {
                        paymentObject.put("fcdpercentage", foreclosurePercent.trim());
                        // The foreclosure discount is a percentage of Principal_STax, for example
                        // 10000 at "2.5" percent gives 250, which is then taken off the EMI
                        // amount. A non-numeric percent or principal is logged and leaves the
                        // discount at zero.
                        try {
                            foreclosureDiscount = (Double.parseDouble(payment.Principal_STax) * Double.parseDouble(foreclosurePercent.trim()) / 100);
                        } catch (NumberFormatException | NullPointerException ex) {
                            Logger.logError(logTag, ex.toString());
                        }
                        paymentObject.put("foreclosureDIscount", CommonUtils.formatTwoDecimals(foreclosureDiscount));
                        // emi_amount is written again so that the payload holds the amount after
                        // both the interest subtraction and the foreclosure discount. Non-advance
                        // rows keep the earlier value.
                        netAmount = netAmount - foreclosureDiscount;
                        paymentObject.put("emi_amount", CommonUtils.formatTwoDecimals(netAmount));
                    } else {
                        paymentObject.put("fcdpercentage", "0");
                        paymentObject.put("foreclosureDIscount", "0");
                    }
                } else {
                    // Without a discount, the foreclosure fields are zero and
                    // proportionateinterest is written by the same rule used before the branch.
                    paymentObject.put("fcdpercentage", "0");
                    paymentObject.put("interestcomponent", "0");
                    paymentObject.put("foreclosureDIscount", "0");
                    if (proportionateInterest != 0 && payment.paymentType == AppConstant.PAYMENT_TYPE.ADVANCE) {
                        paymentObject.put("proportionateinterest", CommonUtils.formatTwoDecimalString(payment.Proportionate_Interest));
                    } else {
                        paymentObject.put("proportionateinterest", CommonUtils.formatTwoDecimalString("0"));
                    }
                }
                finalEmiArray.put(paymentObject);
            } catch (JSONException e) {
                Logger.logError(logTag, e.toString());
            }

        }
        // The arrear row has blank strings for every per-installment key and sends the arrear net
        // of its discount. For example, 1200 with a 200 discount gives arrear_amount 1000 and
        // arrear_discount 200, each formatted to two decimals. fetchData passes serviceTax as this
        // arrear value.
        if (arrear != 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("paymentId", "");
                object.put("installmentNumber", "");
                object.put("emi_amount", "");
                object.put("proportionateinterest", "");
                double netAmount = arrear - arrearDiscount;
                try {
                    object.put("arrear_amount", CommonUtils.formatTwoDecimals(netAmount));
                    object.put("arrear_discount", CommonUtils.formatTwoDecimals(arrearDiscount));
                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                }
                object.put("dstpercentage", "");
                object.put("fcdpercentage", "");
                object.put("interestcomponent", "");
                object.put("foreclosureDIscount", "");
                object.put("diffrentialServiceTax", "");
                finalEmiArray.put(object);
            } catch (JSONException e) {
                Logger.logError(logTag, e.toString());
            }
        }
        return finalEmiArray;
    }

    /**
     * Installs the layout's toolbar as the action bar, with a back arrow whose click is handled in
     * onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.termsAndcondition));
            ab.setHomeAsUpIndicator(R.drawable.back_arrow);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sends the request for a case code: 38 for payment terms, 55 for the payment summary, 164 for
     * auto-debit terms. Without a network it shows a snackbar and returns before the progress
     * dialog appears; otherwise the dialog stays up until onApiResponse hides it. Each decrypted
     * reply is handed to onApiResponse with result true and the same code.
     */
    @Override
    public void fetchData(int caseCode) {
        Logger.logVerbose(logTag, "getData");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));

        switch (caseCode) {
            case 38: {
                // Terms and condition api
                AnalyticsEvents.logTermsAndConditionRequest(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this));
                RequestManager.addRequest(
                        new JsonObjectRequestEncrypted<>(Request.Method.POST, ApiEndpoints.PAYMENT_TERMS,
                                RequestPayloads.requestHeaders(this), null, TermsAndConditionResponseModel.class,
                                new VolleyErrorListener(this, caseCode),
                                new IEncryption<TermsAndConditionResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(TermsAndConditionResponseModel object) {
                                onApiResponse(true, 38, object);
                            }
                        }, new Gson()));
                break;
            }
            case 55: {
                /**
                 * Steps.
                 * 1. Build array.
                 * 2. Build request.
                 * 3. Hit api.
                 */
                String serviceTaxString = CommonUtils.formatTwoDecimals(netAmount);
                // The array is built at send time from the stored fields. The net amount,
                // formatted to two decimals, goes into the payload with the array, the literal
                // EMI, both overdue flags and the plan.
                JSONArray finalEmiArray = buildPaymentArray(paymentDataList, serviceTax, foreclosurePercent,
                        discount, arrearDiscount);
                JSONObject payload = RequestPayloads.emiPaymentSummaryJson(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), "EMI", finalEmiArray,
                        serviceTaxString, emiOverdueFlag, asfOverdueFlag, selectedPlan);
                // Unlike case 38, this request carries a body: the payload serialized to a string
                // and sent through the AES-encrypted request type.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(Request.Method.POST,
                        ApiEndpoints.PAYMENT_SUMMARY_DETAILS,
                        RequestPayloads.requestHeaders(this), payload.toString(),
                        PaymentSummaryResponseModel.class,
                        new VolleyErrorListener(this, caseCode),
                        new IEncryption<PaymentSummaryResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSummaryResponseModel object) {
                        onApiResponse(true, 55, object);
                    }
                }, new Gson()));
                break;
            }
            case 164: {
                // Terms and Condition auto debit
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The current time in milliseconds is hashed with the token, and the same
                // timestamp string goes into the request headers, so the hash and the header share
                // one value.
                String encryptedSecurityToken = CommonUtils.hashWithTokenAndTime(token, timeStamp);
                // isNach == 0 is passed as a boolean, so -1, the default when the extra is absent,
                // counts as not e-NACH.
                JsonObject payload = RequestPayloads.autoDebitTermsParams(encryptedSecurityToken, token,
                        isNach == 0, "");
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.AUTO_DEBIT_TERMS_CONDITIONS,
                        RequestPayloads.jsonHeaders(timeStamp), payload.toString(),
                        SITermsAndConditionResponseModel.class, new VolleyErrorListener(this, caseCode),
                        new IEncryption<SITermsAndConditionResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SITermsAndConditionResponseModel object) {
                        onApiResponse(true, 164, object);
                    }
                }));
                break;
            }
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Handles every reply for the three case codes. A password-expired check runs first; when it
     * reports true, it hides the progress dialog and stops before any case is handled. Every other
     * path ends at the shared hideProgressDialog call after the switch.
     */
    @Override
    public void onApiResponse(boolean result, int caseCode, Object object) {
        Logger.logVerbose(logTag, "updateUi");
        if (CommonUtils.checkPasswordExpired(result, object, this)) {
            hideProgressDialog();
            return;
        }
        switch (caseCode) {
            case 38: {
                // Terms and condition api response update the UI
                if (result) {
                    TermsAndConditionResponseModel response = (TermsAndConditionResponseModel) object;
                    // The text is filled only when the view is bound and status is 1, with a blank
                    // line after each description. A null termsTextView still logs a failure, but
                    // with an empty message.
                    if (null != termsTextView && response.status == 1) {
                        AnalyticsEvents.logTermsAndConditionSuccess(AppPreferences.getMemberId(this),
                                AppPreferences.getMembershipId(this));
                        StringBuilder termsAndCondition = new StringBuilder();

                        for (TermsAndConditionResponseModel.TermsandConditionsModel tc : response.data.TermsandConditions) {
                            termsAndCondition.append(tc.Description).append("\n\n");
                        }
                        termsTextView.setText(termsAndCondition.toString());
                    } else {
                        AnalyticsEvents.logTermsAndConditionFailure(AppPreferences.getMemberId(this),
                                AppPreferences.getMembershipId(this),
                                (null != termsTextView) ? response.responseMessage : "");
                    }
                } else {
                    Snackbar.make(rootView, getString(R.string.api_server_error_message), Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            case 55: {
                /**
                 * Steps:
                 * Nothing left to pay -> referral points covered it, show the dialog.
                 * Success -> open the payment page.
                 * Otherwise display the respective message.
                 */
                if (result) {
                    PaymentSummaryResponseModel response = (PaymentSummaryResponseModel) object;
                    // A netAmount of exactly 0 with a successful reply means nothing is left to
                    // pay. In that case a one-button dialog is shown instead of the payment page,
                    // using the server message or a default text.
                    if (netAmount == 0 && null != response && response.status == 1 && response.responseCode == 0) {
                        AnalyticsEvents.logPaymentSummaryDetailsSuccess(AppPreferences.getMemberId(this),
                                AppPreferences.getMembershipId(this));
                        hideProgressDialog();
                        String message = !StringUtils.isEmpty(response.responseMessage) ?
                                response.responseMessage :
                                "Referral points successfully redeemed for payment.";
                        CommonUtils.showSingleButtonHtmlDialog(message,
                                getResources().getString(R.string.ok),
                                this,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK returns to HomeActivity with a payment_value extra
                                        // and CLEAR_TOP, so if an instance is already in the task,
                                        // the activities above it are closed.
                                        Intent intent = new Intent(EmiTermsAndCondition.this, HomeActivity.class);
                                        intent.putExtra("payment_value", "payment_value");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });

                    } else if (null != response && response.status == 1 && response.responseCode == 0) {
                        // The intent's own extras are extended with the payment URL, the base64
                        // data, mode EMI, request code 234 and the installment list before the
                        // browser starts. Its result comes back under request code 234.
                        Bundle bundle = getIntent().getExtras();
                        bundle.putString("url", response.URL);
                        bundle.putString("base_64", response.base64String);
                        bundle.putString("PAYMENT_MODE", "EMI");
                        bundle.putInt("requestCode", 234);
                        bundle.putSerializable("emi_asf_arr", paymentDataList);
                        Intent intent = new Intent(this, CMWebBrowserActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 234);
                    } else if (response != null && !StringUtils.isEmpty(response.responseMessage)) {
                        AnalyticsEvents.logPaymentSummaryDetailsFailure(AppPreferences.getMemberId(this),
                                AppPreferences.getMembershipId(this),
                                (null != response) ? response.responseMessage : "");
                        Snackbar.make(rootView, response.responseMessage, Snackbar.LENGTH_SHORT).show();
                    } else {
                        AnalyticsEvents.logPaymentSummaryDetailsFailure(AppPreferences.getMemberId(this),
                                AppPreferences.getMembershipId(this),
                                (null != response) ? response.responseMessage : "");
                        Snackbar.make(rootView, getString(R.string.api_server_error_message), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    AnalyticsEvents.logPaymentSummaryDetailsFailure(AppPreferences.getMemberId(this),
                            AppPreferences.getMembershipId(this),
                            "");
                    Snackbar.make(rootView, getString(R.string.api_server_error_message), Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            case 164: {
                if (result) {
                    // check for servor error
                    if (object instanceof VolleyError) {
                        // Retry the api once with the token from the error response.
                        VolleyError error = (VolleyError) object;
                        // Lets update token first
                        token = error.networkResponse.headers.get("token");
                        // The token is updated on every error, but only the first error retries.
                        // The flag is cleared before fetchData(164), so a second error stops
                        // there.
                        if (tokenRetryAllowed) {
                            tokenRetryAllowed = false;
                            fetchData(164);
                        }
                    } else if (object instanceof SITermsAndConditionResponseModel) {
                        // A successful reply re-arms the retry for later requests.
                        tokenRetryAllowed = true;
                        SITermsAndConditionResponseModel response = (SITermsAndConditionResponseModel) object;

                        StringBuilder termsAndCondition = new StringBuilder();
                        // Check if nach
                        ArrayList<SITermsAndConditionResponseModel.TermsandConditionsModel> termsList;
                        // isNach 0 shows the e-NACH list; any other value, including the default
                        // -1, shows the standard list.
                        if (isNach == 0) {
                            termsList = response.data.TermsandConditionsEnach;
                        } else {
                            termsList = response.data.TermsandConditions;
                        }
                        for (SITermsAndConditionResponseModel.TermsandConditionsModel tc : termsList) {
                            termsAndCondition.append(tc.Description).append("\n\n");
                        }
                        termsTextView.setText(termsAndCondition.toString());

                    }
                } else {
                    // With result false, the snackbar appears and no retry is made.
                    Logger.logError(logTag, "AUTO DEBIT OPTIONS api status fail");
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                Logger.logDebug(logTag, "Wrong case selection");
                break;
        }
        // Runs after every case in the switch, so a case hides the dialog early only when it needs
        // to, as the zero-amount branch of 55 does.
        hideProgressDialog();
    }

    /**
     * on click listners of disagree and agree button
     */
    @Override
    public void onClick(View v) {
        // Disagree records a declined agreement and closes the screen. Accept sends request 55
        // only when the checkbox is ticked, and logs the accepted agreement after that call. An
        // unticked box just shows a reminder and logs nothing.
        Logger.logVerbose(logTag, "onClick");
        switch (v.getId()) {
            case R.id.btnDisagree: {
                CleverTapAnalytics.trackAgreement("T&C Selected",
                        false,
                        "EMI");
                finish();
                break;
            }

            case R.id.btnAccept: {

                if (!termsCheckBox.isChecked()) {
                    Snackbar.make(rootView, getString(R.string.termsCondtionMsg), Snackbar.LENGTH_SHORT).show();
                } else {
                    fetchData(55);
                }

                // clevertap analytics
                if (termsCheckBox.isChecked()) {

                    CleverTapAnalytics.trackAgreement("T&C Selected",
                            true,
                            "EMI");
                }
                break;
            }
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }

    }


    /**
     * rootView is looked up before the network check because the offline snackbar needs it.
     * Offline, the method returns before reading the extras, binding the views or requesting
     * terms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_terms_and_condition);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        // Each extra is read only when its key is present; missing keys keep the field defaults.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("emi_asf_arr")) {
                paymentDataList = (ArrayList<PaymentDataModel.PaymentData>) bundle.getSerializable("emi_asf_arr");
            }

            if (bundle.containsKey("KEY_PROPORTIONATE_INTEREST"))
                proportionateInterest = bundle.getDouble("KEY_PROPORTIONATE_INTEREST");

            if (bundle.containsKey("KEY_SERVICE_TAX"))
                serviceTax = bundle.getDouble("KEY_SERVICE_TAX");

            if (bundle.containsKey("KEY_DISCOUNT"))
                discount = bundle.getDouble("KEY_DISCOUNT");

            if (bundle.containsKey("mArrearDiscount"))
                arrearDiscount = bundle.getDouble("mArrearDiscount");

            if (bundle.containsKey("KEY_NET_AMOUNT"))
                netAmount = bundle.getDouble("KEY_NET_AMOUNT");

            if (bundle.containsKey("FORECLOSURE_PERCENT"))
                foreclosurePercent = bundle.getString("FORECLOSURE_PERCENT");

            // The int is used as an index into PAYMENT_PAYABLE_TYPE.values(), so it must be a
            // valid ordinal of that enum.
            if (bundle.containsKey("PAYMENT_PAYABLE"))
                paymentPayableType = AppConstant.PAYMENT_PAYABLE_TYPE.values()[bundle.getInt("PAYMENT_PAYABLE")];

            if (bundle.containsKey("EMI_OVERDUE_FLAG"))
                emiOverdueFlag = bundle.getString("EMI_OVERDUE_FLAG");

            if (bundle.containsKey("ASF_OVERDUE_FLAG"))
                asfOverdueFlag = bundle.getString("ASF_OVERDUE_FLAG");

            if (bundle.containsKey("is_nach"))
                isNach = bundle.getInt("is_nach");

            if (bundle.containsKey("SelectedPlan"))
                selectedPlan = bundle.getString("SelectedPlan");


            if (bundle.containsKey("COMING_FROM")) {
                comingFrom = bundle.getString("COMING_FROM");
            }

        }

        // The views are bound before the terms request, so the reply can write into termsTextView.
        bindViews();

        // check for flow and call api
        if (!comingFrom.isEmpty() && comingFrom.equalsIgnoreCase("EMI_DST_FLOW")) {
            // call T&C api for DST
            fetchData(38);

        } else {

            // call auto debit T&C api
            fetchData(164);
        }

    }


    /**
     * The toolbar back arrow closes the screen; other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                Logger.logVerbose("", getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
