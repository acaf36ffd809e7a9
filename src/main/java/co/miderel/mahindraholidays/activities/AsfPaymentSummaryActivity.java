/*
 * Shows the break-up of an ASF payment taken from the intent extras, and when Pay is tapped asks
 * the server for a payment summary of the selected invoices. readExtras fills the fields once in
 * onCreate, and bindViews derives the displayed amounts from them; callApi and onApiResponse use
 * the same fields, so the extras must be read first. A good summary either ends the flow at
 * HomeActivity when nothing is left to pay, or forwards the caller's extras plus the gateway url
 * and payload to CMWebBrowserActivity. A non-cancelled result from the payment page is passed back
 * to the caller, and this screen closes.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.PaymentSummaryResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ASF payment summary before paying: the ASF amount, GST arrears, redeemed referral points and
 * offer, then the payment page (CMWebBrowserActivity) for the total. Started by AsfActivity
 * (advance ASF) and RedeemPointsActivity.
 */
public class AsfPaymentSummaryActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = AsfPaymentSummaryActivity.class.getSimpleName();
    /**
     * Request code for the summary call; callApi and onApiResponse ignore any other code.
     */
    private static final int PAYMENT_SUMMARY = 55;
    /**
     * Request code for the payment page, also put into the extras under "requestCode".
     */
    private static final int PAYMENT_REQUEST_CODE = 234;

    private View rootView;
    /**
     * Kept as strings because they go back into the payload exactly as received. parseAmount turns
     * them into numbers for display and reads bad text as 0.
     */
    private String asfAmount = "0";
    private String redeemedPoints = "0";
    /**
     * GST on the arrears and the offer taken off it; used only when showGst is set.
     */
    private double serviceTax, arrearDiscount;
    private boolean showGst, advanceAsf;
    /**
     * The overdue flags stay "0" when the caller does not send the key.
     */
    private String asfOverdueFlag = "0";
    private String emiOverdueFlag = "0";
    /**
     * Invoice rows from the caller; only rows with isPaymentSelected reach the request.
     */
    private ArrayList<AllASFModel> asfList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asf_payment_summary);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        readExtras();
        bindViews();
    }

    @SuppressWarnings("unchecked")
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // An empty or missing amount keeps the default "0" instead of overwriting it with an empty
        // string.
        if (!StringUtils.isEmpty(bundle.getString("asf_amount"))) {
            asfAmount = bundle.getString("asf_amount");
        }
        if (!StringUtils.isEmpty(bundle.getString("refrral_point_consume"))) {
            redeemedPoints = bundle.getString("refrral_point_consume");
        }
        // getDouble and getBoolean give 0 or false when the key is absent.
        serviceTax = bundle.getDouble("KEY_SERVICE_TAX");
        arrearDiscount = bundle.getDouble("mArrearDiscount");
        showGst = bundle.getBoolean("SHOW_GST_IN_ASF");
        advanceAsf = bundle.getBoolean("IS_ADVANCE_ASF");
        if (bundle.containsKey("ASF_OVERDUE_FLAG")) {
            asfOverdueFlag = bundle.getString("ASF_OVERDUE_FLAG");
        }
        if (bundle.containsKey("EMI_OVERDUE_FLAG")) {
            emiOverdueFlag = bundle.getString("EMI_OVERDUE_FLAG");
        }
        if (bundle.getSerializable("emi_asf_arr") != null) {
            asfList = (ArrayList<AllASFModel>) bundle.getSerializable("emi_asf_arr");
        }
    }

    private void bindViews() {
        // The parsed amount is both the payable total and the base for the ASF row, which takes
        // off the GST part and adds back redeemed points. With amount 1180, tax 200, discount 20
        // and points 100, GST is 180, the ASF row is 1100 and the total is 1180.
        double total = parseAmount(asfAmount);
        // asf_amount already holds the GST arrears (less the offer) when they are shown.
        double gst = showGst ? serviceTax - arrearDiscount : 0;
        ((TextView) findViewById(R.id.tvAsfAmount)).setText(CommonUtils.formatTwoDecimals(total - gst + parseAmount(redeemedPoints)));
        ((TextView) findViewById(R.id.tvGstAmount)).setText(CommonUtils.formatTwoDecimals(gst));
        findViewById(R.id.llGst).setVisibility(showGst ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvReferralPoints)).setText(redeemedPoints);
        // The referral row shows only for a positive point count; "0" or unparseable text hides
        // it.
        findViewById(R.id.llReferralPoints).setVisibility(parseAmount(redeemedPoints) > 0 ? View.VISIBLE : View.GONE);
        TextView offerText = findViewById(R.id.tvOfferText);
        // The offer text comes from a nested bundle, not from the top-level extras.
        Bundle asfDataBundle = getIntent().getBundleExtra("key_asf_data_bundle");
        if (asfDataBundle != null && !StringUtils.isEmpty(asfDataBundle.getString("key_offer_text"))) {
            offerText.setText(asfDataBundle.getString("key_offer_text"));
            offerText.setVisibility(View.VISIBLE);
        } else {
            offerText.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tvTotalAmount)).setText(CommonUtils.formatTwoDecimals(total));
        findViewById(R.id.btnPay).setOnClickListener(this);
    }

    /**
     * Any failure, including a null string failing on trim, is logged and returns 0.
     */
    private double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
            return 0;
        }
    }

    /**
     * One row per selected ASF invoice for the payment summary request.
     */
    private JSONArray buildAsfArray() {
        // Unselected rows are skipped. A row that fails to build is logged and left out, so the
        // array can be shorter than the selection.
        JSONArray array = new JSONArray();
        for (AllASFModel asf : asfList) {
            if (!asf.isPaymentSelected) {
                continue;
            }
            JSONObject row = new JSONObject();
            try {
                // The payment id joins member id, contract id and invoice number with underscores,
                // for example "M1_C2_INV3".
                row.put("paymentId", AppPreferences.getMemberId(this) + "_" + AppPreferences.getContractId(this)
                        + "_" + asf.InvoiceNo);
                row.put("invoiceNo", asf.InvoiceNo);
                row.put("asfYear", asf.ASFChargeYear);
                // Amounts are sent as strings formatted to two decimals.
                row.put("asf_amount", CommonUtils.formatTwoDecimals(asf.dueAmount));
                row.put("discountAmount", CommonUtils.formatTwoDecimals(asf.discountAmount));
                row.put("lateFee", CommonUtils.formatTwoDecimals(asf.disLateFee));
                array.put(row);
            } catch (JSONException e) {
                Logger.logError(logTag, e.toString());
            }
        }
        return array;
    }

    @Override
    public void callApi(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == PAYMENT_SUMMARY) {
            showProgressDialog(getString(R.string.please_wait));
            // The base payload carries the mode "ASF", the selected rows, the amount and both
            // overdue flags; the advance and points fields are added after it.
            JSONObject payload = RequestPayloads.emiPaymentSummaryJson(AppPreferences.getMemberId(this),
                    AppPreferences.getMembershipId(this), "ASF", buildAsfArray(), asfAmount,
                    emiOverdueFlag, asfOverdueFlag, "");
            try {
                // If adding these fields fails, the error is logged and the request is still sent
                // without them.
                payload.put("advancePayment", advanceAsf ? "1" : "0");
                payload.put("redeemPoints", redeemedPoints);
            } catch (JSONException e) {
                Logger.logError(logTag, e.toString());
            }
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.PAYMENT_SUMMARY_DETAILS,
                    RequestPayloads.requestHeaders(this), payload.toString(), PaymentSummaryResponseModel.class,
                    new VolleyErrorListener(this, requestCode),
                    (IEncryption<PaymentSummaryResponseModel>) response -> onApiResponse(true, requestCode, response)));
        }
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        if (requestCode != PAYMENT_SUMMARY) {
            return;
        }
        // Any response that is not the expected model is treated as null, so the message falls
        // back to the generic server error text.
        PaymentSummaryResponseModel summary = response instanceof PaymentSummaryResponseModel
                ? (PaymentSummaryResponseModel) response : null;
        // Success needs all of: the success flag, status 1 and response code 0.
        if (!success || summary == null || summary.status != 1 || summary.responseCode != 0) {
            String message = summary != null && !StringUtils.isEmpty(summary.responseMessage)
                    ? summary.responseMessage : getString(R.string.api_server_error_message);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // An amount that parses to 0 takes this path, and so does unparseable text, because
        // parseAmount returns 0 for it.
        if (parseAmount(asfAmount) == 0) {
            // Referral points covered the whole fee: nothing to pay online.
            String message = !StringUtils.isEmpty(summary.responseMessage) ? summary.responseMessage
                    : getString(R.string.account_points_redeemed);
            CommonUtils.showSingleButtonHtmlDialog(message, getString(R.string.ok), this, (dialog, which) -> {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("payment_value", "payment_value");
                // CLEAR_TOP removes the screens stacked above an existing HomeActivity, which
                // closes this whole flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
            return;
        }
        // The caller's extras are reused, so everything the caller passed also reaches the payment
        // page.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        bundle.putString("url", summary.URL);
        bundle.putString("base_64", summary.base64String);
        bundle.putString("PAYMENT_MODE", "ASF");
        bundle.putInt("requestCode", PAYMENT_REQUEST_CODE);
        // The payment pages read the ASF rows under asf_emi_arr; emi_asf_arr is for EMI rows.
        bundle.remove("emi_asf_arr");
        bundle.putSerializable("asf_emi_arr", asfList);
        // The net amount is sent as a number, parsed from the same string used in the request.
        bundle.putDouble("KEY_NET_AMOUNT", parseAmount(asfAmount));
        Intent intent = new Intent(this, CMWebBrowserActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            callApi(PAYMENT_SUMMARY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel keeps the member here to try again; any other result is handed up so the
        // calling screens can close too.
        if (requestCode == PAYMENT_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            setResult(resultCode);
            finish();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_payment_summary));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
