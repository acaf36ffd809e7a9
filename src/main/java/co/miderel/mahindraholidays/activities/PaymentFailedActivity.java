/*
 * Shows a failed payment's message and invoice number and offers either a plain retry or, for
 * e-NACH mandates, a switch to the other gateway. onCreate reads the failure details and the
 * gateway used from the intent, then initViews decides which controls are visible. Picking a
 * gateway stores it in paymentGateway and calls callApi(184), which posts an AES-encrypted
 * auto-debit request. onApiResponse either repeats the call once with a refreshed token or opens
 * AutoDebitTermsConditionActivity with the returned URL and base64 data. Cancel and Back both go
 * through returnToHome.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.PaymentSummaryResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.net.URLDecoder;
import java.nio.charset.Charset;

public class PaymentFailedActivity extends BaseActivity {

    private LinearLayout rootLayout;
    /**
     * paymentGateway starts as the gateway of the failed attempt, taken from the intent, and is
     * overwritten by the gateway the user picks. It is sent in the request and passed on to the
     * terms screen.
     */
    private String invoiceNumber, failureMessage, paymentGateway = "";
    /**
     * Starts empty and is replaced by the token header of a refresh reply; it is hashed with the
     * current time to build each request's auth key.
     */
    private String authToken = "";
    /**
     * Starts true; set to false while one token-refresh retry is in flight, and set back to true
     * when a summary arrives or the second refresh gives up.
     */
    private boolean retryAttempted = true;
    private PaymentSummaryResponseModel paymentSummary;
    /**
     * Filled from the selectedeMortgage extra and sent in the request parameters.
     */
    private String selectedMortgage = "";



    private void initViews() {
        TextView tvFailed = findViewById(R.id.tv_message);
        String failedDueText = getString(R.string.transaction_failed_due_to) + " " + failureMessage;
        tvFailed.setText(failedDueText);
        tvFailed.setText(String.valueOf(failureMessage));

        rootLayout = findViewById(R.id.mRootView);
        TextView referNo = findViewById(R.id.tvInvoiceNumber);
        referNo.setText(invoiceNumber);

        ImageView imgCancel = findViewById(R.id.imgCancel);
        View btnTryAgain = findViewById(R.id.btn_try_again);

        TextView tvOtherGateway = findViewById(R.id.tvOtherGateway);
        LinearLayout llIcici = findViewById(R.id.ll_icici_enach);
        LinearLayout llPayu = findViewById(R.id.ll_payu_enach);

        // Each gateway row sets paymentGateway before calling the API, so the request and the
        // terms screen carry the gateway just chosen.
        llIcici.setOnClickListener(v -> {
            paymentGateway = "ICICI";
            callApi(184);
        });

        llPayu.setOnClickListener(v -> {
            paymentGateway = "PAYU";
            callApi(184);
        });

        // The other-gateway choice appears only when a gateway was passed in and
        // getEmiEnachIciciOptionAvailable is false. Then the retry button hides and only the row
        // for the unused gateway shows. For example, "ICICI" with the flag false hides the ICICI
        // row and shows the PayU row. An unknown gateway, a true flag or no gateway all leave only
        // the retry button, with the label INVISIBLE so it keeps its layout space.
        if(paymentGateway != null && !paymentGateway.isEmpty()){
            if(!AppPreferences.getBaseUrlKeys(this).data.appConstants.getEmiEnachIciciOptionAvailable()){
                btnTryAgain.setVisibility(View.GONE);
                tvOtherGateway.setVisibility(View.VISIBLE);

                if(paymentGateway.equalsIgnoreCase("ICICI")){
                    llIcici.setVisibility(View.GONE);
                    llPayu.setVisibility(View.VISIBLE);
                } else if(paymentGateway.equalsIgnoreCase("PAYU")){
                    llIcici.setVisibility(View.VISIBLE);
                    llPayu.setVisibility(View.GONE);
                } else{
                    btnTryAgain.setVisibility(View.VISIBLE);
                    tvOtherGateway.setVisibility(View.INVISIBLE);
                    llIcici.setVisibility(View.GONE);
                    llPayu.setVisibility(View.GONE);
                }
            } else {
                btnTryAgain.setVisibility(View.VISIBLE);
                tvOtherGateway.setVisibility(View.INVISIBLE);
                llIcici.setVisibility(View.GONE);
                llPayu.setVisibility(View.GONE);
            }
        } else {
            btnTryAgain.setVisibility(View.VISIBLE);
            tvOtherGateway.setVisibility(View.INVISIBLE);
            llIcici.setVisibility(View.GONE);
            llPayu.setVisibility(View.GONE);
        }

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToHome();
            }
        });
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try again only finishes this screen, returning to the one that launched it.
                finish();
            }
        });
    }


    /**
     * Opens OnboardCongratulationActivity when a congrats status is stored and is neither empty
     * nor the text "null". Otherwise it opens HomeActivity with notification_fragment and payment
     * both set to 3. The stored status must be non-null, since equals is called on it.
     */
    private void returnToHome() {
        if(!AppPreferences.getCongratsScreenStatus(this).equals("null") && !AppPreferences.getCongratsScreenStatus(this).isEmpty()){
            Intent intent=new Intent(this, OnboardCongratulationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent=new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification_fragment",3);
            intent.putExtra("payment",3);
            startActivity(intent);
        }
    }


    /**
     * The prepared intent is launched only when the model has status 1 and a non-empty URL and
     * base64String; anything else shows a server error snackbar. The activity is started with
     * startActivity, so requestCode 123 travels only as an extra.
     */
    private void openEnachTerms(Intent intent, PaymentSummaryResponseModel model) {
        if (model == null || model.status != 1 || StringUtils.isEmpty(model.URL) || StringUtils.isEmpty(model.base64String)) {
            Snackbar.make(rootLayout, getString(R.string.api_server_error_message), Snackbar.LENGTH_SHORT).show();
        } else {
            intent.putExtra("url", model.URL);
            intent.putExtra("base_64", model.base64String);
            intent.putExtra("requestCode", 123);
            startActivity(intent);
        }
    }

    @Override
    public void callApi( int requestCode) {
        // Without a network the method returns before the progress dialog is shown, so nothing
        // needs hiding.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 184: {
                showProgressDialog(getResources().getString(R.string.please_wait));

                // The same millisecond timestamp feeds both the hashed auth key and the JSON
                // headers.
                final String currentMillis = String.valueOf(System.currentTimeMillis());
                String authKey = CommonUtils.hashWithTokenAndTime(authToken, currentMillis);

                // Member and contract ids come from preferences. The auth key, token, selected
                // mortgage and gateway are added, and the fixed values -1 and 1 are passed
                // unchanged.
                String paramsString = RequestPayloads.autoDebitMortgageParams(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getContractId(this),
                        authKey,
                        authToken,
                        selectedMortgage,
                        -1,
                        1,
                        paymentGateway).toString();
                // Decrypted replies go to onApiResponse with status true; network errors go
                // through VolleyErrorListener tagged 184.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.AUTO_DEBIT_PAYMENT_ENACH,
                        RequestPayloads.jsonHeaders(currentMillis),
                        paramsString, PaymentSummaryResponseModel.class,
                        new VolleyErrorListener(this, 184),
                        (IEncryption<PaymentSummaryResponseModel>) o -> onApiResponse(true, 184, o)));
                break;
            }
            default:
                Logger.logDebug ("PaymentFailedActivity", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean status, int requestCode, Object object) {
        // When the password has expired, handling stops here once the dialog is hidden.
        if (CommonUtils.checkPasswordExpired(status, object, this)) {
            hideProgressDialog();
            return;
        }

        switch (requestCode) {
            case 184:
                if (status) {
                    if (object instanceof VolleyError) {
                        VolleyError volleyError = (VolleyError) object;
                        // A VolleyError delivered with status true is treated as a token refresh.
                        // The new token is stored, and the call is repeated once. A second such
                        // error resets the flag, hides the progress dialog and shows an error.
                        this.authToken = volleyError.networkResponse.headers.get("token");
                        if (retryAttempted) {
                            retryAttempted = false;
                            callApi(184);
                        } else {
                            retryAttempted = true;
                            hideProgressDialog();
                            Snackbar.make(rootLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (object instanceof PaymentSummaryResponseModel) {
                        // A valid summary re-arms the retry for the next request. The terms intent
                        // is built with type true, the chosen gateway and cardStatus 0, and
                        // openEnachTerms checks the model before launching it.
                        retryAttempted = true;
                        paymentSummary = (PaymentSummaryResponseModel) object;
                        //Opening E-nach
                        Intent intent = new Intent(this, AutoDebitTermsConditionActivity.class);
                        intent.putExtra( "type", true);
                        intent.putExtra("PAYMENT_GATEWAY", paymentGateway);
                        intent.putExtra("cardStatus", 0);
                        openEnachTerms(intent, paymentSummary);
                        hideProgressDialog();

                    }

                } else {
                    // A failed status makes the root layout visible, logs the failure, shows a
                    // server error and hides the dialog.
                    rootLayout.setVisibility(View.VISIBLE);
                    Logger.logError ("PaymentFailedActivity", "AUTO DEBIT ENACH PAYMENT api status fail");
                    Snackbar.make(rootLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
                break;
            default:
                Logger.logDebug ("PaymentFailedActivity", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * super is not called, so Back never just pops this screen; it always goes through
     * returnToHome.
     */
    @Override
    public void onBackPressed() {

        returnToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failed);

        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("refer_number") && bundle.containsKey("KEY_REFR_MESSAGE")) {
            invoiceNumber = bundle.getString("refer_number");
            try {
                failureMessage = URLDecoder.decode(bundle.getString("KEY_REFR_MESSAGE"), Charset.defaultCharset().toString());
            } catch (Exception e) {
                failureMessage = bundle.getString("KEY_REFR_MESSAGE").replace("%20", " ");
                e.printStackTrace();
            }
        }

        if (bundle.containsKey("PAYMENT_GATEWAY")) {
            // A key that is present with a null value still yields "", because of the default
            // argument.
            paymentGateway = bundle.getString("PAYMENT_GATEWAY", "");
        }

        if (bundle.containsKey("selectedeMortgage")) {
            selectedMortgage = bundle.getString("selectedeMortgage", "");
        }

        // Must run after the extras are read, since which controls are visible depends on
        // paymentGateway.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenMemberPaymentFailed (this,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen analytics are logged with true on resume and false on pause.
        ScreenAnalytics.logScreenMemberPaymentFailed (this,true);
    }
}
