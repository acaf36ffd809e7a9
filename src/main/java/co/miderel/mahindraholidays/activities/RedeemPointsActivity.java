/*
 * Lets a member set referral points against an ASF payment, then passes the result on to
 * AsfPaymentSummaryActivity. onCreate copies amounts, tax figures and a cached referrals response
 * from the launching intent, then requests the member's referrals (request code 22). Only when
 * that response arrives does populateViews run initViews and calculateAmount, so the views and
 * listeners are wired only after it. calculateAmount picks a default redemption and passes it to
 * applyRedeemAmount, which the manual entry paths also call. That method owns the shared state
 * redeemedPoints and payableAmount, which proceedToPayment forwards.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class RedeemPointsActivity extends BaseActivity implements View.OnClickListener{
    private static final String logTag = RedeemPointsActivity.class.getSimpleName();
    /**
     * Full-screen overlay shown while the points entry panel is open; tapping it, or pressing back
     * inside the entry, closes both.
     */
    private View blankLayout;
    private RelativeLayout referralPointsLayout;
    private EditTextWithBackPressEvent referralEditText;
    private TextView asfAmountView, referralPointsView, amountPaidView, totalAmountView, giftView;
    private Bundle asfDataBundle;
    /**
     * ASF amount as text from the intent. When showGst is set, calculateAmount rewrites it without
     * the tax part, and applyRedeemAmount measures redemptions against that rewritten value, so
     * calculateAmount must run only once per screen.
     */
    private String asfAmount;
    private ArrayList<AllASFModel>  emiAsfList;
    /**
     * Amount left to pay after redemption, with the tax part added back when showGst is set;
     * proceedToPayment sends this string on as "asf_amount".
     */
    private String payableAmount;
    /**
     * Points last accepted by applyRedeemAmount, as an integer string; stays null until that
     * method accepts an amount.
     */
    private String redeemedPoints;
    /**
     * Points earned, as text from the referrals response. It stays empty when the response has
     * none, and then any positive redemption fails the points check.
     */
    private String referralPoints = "";
    private boolean showGst;
    private GetMyReferralsModel referralsResponse;
    /**
     * serviceTax minus arrearDiscount is the tax part that is taken off the amount, or added back
     * to it, when showGst is set.
     */
    private double serviceTax  = 0.0d;
    private double arrearDiscount  = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedem_points);
        asfDataBundle = new Bundle();
        setupToolbar();
        // Every extra is optional. A missing key leaves the field default: an empty bundle, zero
        // tax and discount, no GST, and a null amount and list. Keys are read exactly as spelled,
        // so they must match what the launching screen writes.
        if(getIntent().getExtras()!=null){
            Bundle extras=getIntent().getExtras();
            if (extras.containsKey("key_asf_data_bundle")) {
                asfDataBundle = extras.getBundle("key_asf_data_bundle");
            }

            if (extras.containsKey("emi_asf_arr")) {
                emiAsfList = (ArrayList<AllASFModel>) extras.getSerializable("emi_asf_arr");
            }

            if (extras.containsKey("KEY_SERVICE_TAX")) {
                serviceTax = extras.getDouble("KEY_SERVICE_TAX");
            }
            if (extras.containsKey("mArrearDiscount")) {
                arrearDiscount = extras.getDouble("mArrearDiscount");
            }

            if (extras.containsKey("rferral_response")) {
                referralsResponse = (GetMyReferralsModel) extras.getSerializable("rferral_response");
            }

            if(extras.containsKey("SHOW_GST_IN_ASF")){
                showGst = extras.getBoolean("SHOW_GST_IN_ASF");
            }
            if(extras.containsKey("asf_amount")){
                asfAmount=extras.getString("asf_amount");
            }

            }
        // Views are wired only once this referrals request answers. If the call reports failure, a
        // response passed in the intent is used instead.
        callApi(22);
    }

    private void initViews() {
        asfAmountView  = (TextView) findViewById(R.id.tvASFAmount);
        referralPointsView = (TextView) findViewById(R.id.tvReferralPoints);
        amountPaidView = (TextView) findViewById(R.id.tvAmountPaid);
        referralPointsLayout = (RelativeLayout) findViewById(R.id.relativeReferralPoints);
        referralEditText = (EditTextWithBackPressEvent) findViewById(R.id.etReferralPoints);
        ImageView infoButton = (ImageView) findViewById(R.id.referral_point_info);
        giftView = (TextView) findViewById(R.id.tv_gift);
        blankLayout = findViewById(R.id.blank_layout);

        // Shows a one-button dialog that explains referral points.
        infoButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(RedeemPointsActivity.this, R.style.CustomAlertDialog);
            builder.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> dialog.dismiss());
            builder.setMessage(getResources().getString(R.string.referral_points_info));
            builder.show();
        });


        View paymentView = findViewById(R.id.rlTotalPayment);
        Button continueButton = (Button) paymentView.findViewById(R.id.btnContinue);
        totalAmountView = (TextView) paymentView.findViewById(R.id.tvTotalAmountPaid);
        TextView referralChangeView = (TextView) findViewById(R.id.tvReferralChange);
        ImageView checkPointsView = (ImageView) findViewById(R.id.imageCheckPoints);

        referralChangeView.setOnClickListener(this);
        checkPointsView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        blankLayout.setOnClickListener(this);

        // Back while the entry has focus closes the entry panel and overlay without applying
        // anything.
        referralEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener(){
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                referralPointsLayout.setVisibility(View.GONE);
                blankLayout.setVisibility(View.GONE);
            }
        });

        // Done, Next and Go all apply the typed points, while an empty entry just closes the
        // panel. Returning false leaves the key event to the default handling.
        referralEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO ){
                if(StringUtils.isEmpty(referralEditText.getText().toString())){
                    referralPointsLayout.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                }else{
                    // A non-numeric or over-large entry is logged and ignored.
                    try {
                        // Decimals are rejected as well, so an entry such as "12.5" changes
                        // nothing.
                        applyRedeemAmount(Integer.parseInt(referralEditText.getText().toString()));
                    } catch (NumberFormatException e) {
                        Logger.logError(logTag, e.toString());
                    }
                }
            }
            return false;
        });

        // The change option is hidden when the response has no points. Otherwise it stays visible
        // only if the points parse to a value above zero.
        if (referralsResponse == null || referralsResponse.data == null || referralsResponse.data.getMyReferrals == null
                || referralsResponse.data.getMyReferrals.pointsEarned == null) {
            referralChangeView.setVisibility(View.GONE);
        } else {
            // Unparseable points count as zero and hide the change option
            Double pointsEarned = 0.0;
            try {
                pointsEarned = Double.valueOf(referralsResponse.data.getMyReferrals.pointsEarned);
            } catch (Exception e) {
                Logger.logError(logTag, e.toString());
            }
            if (pointsEarned <= 0) {
                referralChangeView.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; any other item falls through to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        Logger.logError("", getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the points entry cleared and focused and forces the soft keyboard up, with the
            // overlay behind it to catch taps outside.
            case R.id.tvReferralChange: {
                referralEditText.setText("");
                referralPointsLayout.setVisibility(View.VISIBLE);
                referralEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                blankLayout.setVisibility(View.VISIBLE);
                break;
            }

            // The tick button behaves exactly like the keyboard action on the entry.
            case R.id.imageCheckPoints: {
                if (StringUtils.isEmpty(referralEditText.getText().toString())) {
                    referralPointsLayout.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                } else {
                    try {
                        applyRedeemAmount(Integer.parseInt(referralEditText.getText().toString()));
                    } catch (NumberFormatException e) {
                        Logger.logError(logTag, e.toString());
                    }
                }
                break;
            }

            case R.id.btnContinue: {
                proceedToPayment();
                break;
            }

            // A tap outside the panel closes it without applying the typed points.
            case R.id.blank_layout: {
                referralPointsLayout.setVisibility(View.GONE);
                blankLayout.setVisibility(View.GONE);
                break;
            }

            default: {
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
            }
        }
    }

    private void calculateAmount() {

        // Show the ASF amount without the tax part when GST is shown separately
        if(showGst) {
            try {
                // Example: asfAmount "1000", serviceTax 180 and arrearDiscount 30 give 1000 - 150
                // = "850.0". If parsing fails, asfAmount is left unchanged.
                asfAmount = String.valueOf(Double.parseDouble(asfAmount) - (serviceTax - arrearDiscount));
            } catch (Exception e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }


        asfAmountView.setText(CommonUtils.formatTwoDecimalString(asfAmount));

        // Points come from the fetched response or the one passed in. Without them referralPoints
        // stays "", and parsing it below fails.
        if (referralsResponse != null && referralsResponse.data != null && referralsResponse.data.getMyReferrals != null) {
            if(referralsResponse.data.getMyReferrals.pointsEarned != null) {
                referralPoints = referralsResponse.data.getMyReferrals.pointsEarned;
            }
        }

        payableAmount = asfAmount;
        // Redeem as many points as possible by default, capped by the amount
        int finalAmount = 0;
        try {
            double doubleAmount = Double.valueOf(payableAmount);
            double points = Double.valueOf(referralPoints);
            // The cast truncates: an amount of 850.75 with 1000 points gives 850, and with 500
            // points it gives 500. If either value fails to parse, finalAmount stays 0, so nothing
            // is redeemed and the full amount is payable.
            finalAmount = (int) ((doubleAmount < points) ? doubleAmount : points);
        }catch (Exception e){
            Logger.logError(logTag, e.toString());
        }
        applyRedeemAmount(finalAmount);
    }



    /**
     * Checks and applies a redemption of amount points against asfAmount, one point per unit of
     * currency. An amount above asfAmount or above the earned points gets a dialog and leaves all
     * state unchanged. Example: with asfAmount "850.0" and points "500", an amount of 500 passes
     * both checks and payableAmount becomes "350.0". With showGst set and a tax part of 150, it
     * ends as "500.0".
     */
    private void applyRedeemAmount(int amount) {
        double redeemAmount = 0;
        try {
            // If asfAmount fails to parse, redeemAmount stays 0. Any positive amount then triggers
            // the dialog below, while 0 passes.
            redeemAmount = Double.valueOf(asfAmount) - amount;
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        if (redeemAmount < 0) {
            CommonUtils.showSingleButtonDialog(getString(R.string.redeemValidate), getString(R.string.ok), this);
            return;
        }

        double referralPointsAmount = 0;
        try {
            referralPointsAmount = Double.valueOf(referralPoints);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        // Empty or unparseable points count as 0 here, so only an amount of 0 can pass.
        if (referralPointsAmount - amount < 0) {
            CommonUtils.showSingleButtonDialog(getString(R.string.validateAmount) + " " + referralPointsAmount, getString(R.string.ok),  this);
            return;
        }

        redeemedPoints = String.valueOf(amount);
        payableAmount = Double.toString(redeemAmount);
        amountPaidView.setText(CommonUtils.formatTwoDecimalString(payableAmount));
        totalAmountView.setText(CommonUtils.formatTwoDecimalString(payableAmount));
        if(!StringUtils.isEmpty(referralPoints)) {
            // Shows the redeemed points, then the slash string, then the earned points.
            referralPointsView.setText(redeemedPoints + getString(R.string.slash) + referralPoints);
        }

        referralPointsLayout.setVisibility(View.GONE);
        blankLayout.setVisibility(View.GONE);

        // Add the tax part back to the amount passed on for payment
        try {
            // This runs after the views are set, so the screen shows the pre-tax figure while the
            // amount passed on includes tax.
            if (showGst) {
                payableAmount = String.valueOf(Double.parseDouble(payableAmount) + (serviceTax - arrearDiscount));
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }
    }

    private void proceedToPayment() {

        // The launching intent's extras are reused, so any key not overwritten below passes
        // through unchanged. Empty values count as 0 in the analytics event.
        Bundle mBundle = getIntent().getExtras();
        double amount=0;
        double referralPointsAmount=0;
        double redeemPointsAmount=0;
        if(!StringUtils.isEmpty(payableAmount)){
            amount=Double.parseDouble(payableAmount);
        }
        if(!StringUtils.isEmpty(referralPoints)){
            referralPointsAmount=Double.parseDouble(referralPoints);
        }
        if(!StringUtils.isEmpty(redeemedPoints)){
            redeemPointsAmount=Double.parseDouble(redeemedPoints);
        }
        CleverTapAnalytics.trackPointsRedeem("ASF Payment Redeem Referral Points Continue Click",amount,referralPointsAmount,redeemPointsAmount);
        // The summary screen gets the amount after redemption and the points consumed, along with
        // the tax figures, GST flag and EMI list this screen received.
        mBundle.putString("asf_amount", payableAmount);
        mBundle.putString("refrral_point_consume", redeemedPoints);
        mBundle.putBundle("key_asf_data_bundle", asfDataBundle);
        mBundle.putDouble("KEY_SERVICE_TAX", serviceTax);
        mBundle.putDouble("mArrearDiscount", arrearDiscount);
        mBundle.putBoolean("SHOW_GST_IN_ASF", showGst);
        mBundle.putSerializable("emi_asf_arr", emiAsfList);

        Intent paymentIntent = new Intent(RedeemPointsActivity.this, AsfPaymentSummaryActivity.class);
        paymentIntent.putExtras(mBundle);
        startActivity(paymentIntent);

    }


    /**
     * Installs the layout's toolbar as the action bar, with a back arrow and the screen title.
     */
    private void setupToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.redeemPoints));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public void callApi(int requestCode) {


        // When offline and the screen is still alive, a toast is shown and no request is made.
        // Nothing is populated then, because populateViews runs only from the response.
        if (!isFinishing() && !isDestroyed() && !NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }

        if (requestCode == 22) {

            if (!isFinishing() && !isDestroyed()) {
                showProgressDialog("");
            }
            // The body carries the stored member id. The decoded GetMyReferralsModel reaches
            // onApiResponse as a success with code 22, and the error listener gets the same code.
            JsonObject jsonObject = RequestPayloads.referralsMemberParams(AppPreferences.getMemberId(this));

            RequestManager.addRequest(new JsonObjectRequestEncrypted<GetMyReferralsModel>(
                    ApiEndpoints.GET_MY_REFFERALS,
                    RequestPayloads.requestHeaders(this), jsonObject.toString(),
                    GetMyReferralsModel.class, new VolleyErrorListener(this, 22),
                    model -> {
                        Log.v(logTag, "deliverResponse");
                        onApiResponse(true, 22, model);
                    }));
        } else {
            Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onApiResponse(boolean status, int api, Object response) {
        // When checkPasswordExpired reports true, only the progress dialog is hidden and the
        // screen is not populated.
        if(CommonUtils.checkPasswordExpired(status, response, this)){
            if (!isFinishing() && !isDestroyed()) {
                hideProgressDialog();
            }
            return;
        }
        if (api == 22) {
            if (status) {
                // On failure referralsResponse keeps any value from the intent, and populateViews
                // still runs with it.
                referralsResponse = (GetMyReferralsModel) response;
            }else{
                Log.e(logTag, "GET_MY_REFERRALS api status fail");
            }

            populateViews();
            hideProgressDialog();
        } else {
            hideProgressDialog();
            Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * initViews must run before calculateAmount, because calculateAmount writes into the views
     * that initViews looks up.
     */
    private void populateViews() {
        initViews();
        calculateAmount();
        // The gift line shows the total points earned, not the amount redeemed.
        if (giftView != null && !StringUtils.isEmpty(referralPoints)) {
            giftView.setText(getResources().getString(R.string.referral_points_new) + ": " + referralPoints);
        }
    }
}
