/*
 * Fetches the auto-debit terms as soon as the screen opens, through an AES-encrypted request
 * signed with a hash of a token and the current time, and shows the terms for the chosen mandate
 * type. The token starts empty and is taken from the headers of an error response, after which the
 * request is repeated once. tokenRetryAllowed limits this to one retry until a successful response
 * resets it. Accepting needs the checkbox ticked and forwards all incoming extras to
 * CMWebBrowserActivity; a non-cancelled result from it is handed back with its data, and this
 * screen closes.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SITermsAndConditionResponseModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Auto-debit (card standing instruction, e-NACH, UPI or ASF e-NACH) terms to accept before the
 * mandate page. Started by ActivityMangePlanList and PaymentFailedActivity with the gateway url,
 * base_64 and the selected plans; accepting opens CMWebBrowserActivity with the same extras, whose
 * result (request 123) is handed back to the caller.
 */
public class AutoDebitTermsConditionActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = AutoDebitTermsConditionActivity.class.getSimpleName();
    /**
     * Request code for the terms call; callApi and onApiResponse ignore any other code.
     */
    private static final int AUTO_DEBIT_TERMS = 164;
    /**
     * Used as the activity request code and also sent as the "requestCode" extra to the browser
     * screen.
     */
    private static final int AUTO_DEBIT_REQUEST_CODE = 123;

    private View rootView;
    private TextView termsTextView;
    private CheckBox termsCheckBox;
    /**
     * Empty until an error response supplies one in its "token" header.
     */
    private String token = "";
    /**
     * Allows a single retry; it is false while a retry is outstanding.
     */
    private boolean tokenRetryAllowed = true;
    /**
     * Read from the boolean extra "type"; true selects among the e-NACH terms lists.
     */
    private boolean isEnach;
    private boolean isAsf;
    /**
     * Gateway name that picks among the e-NACH terms lists; it stays empty when the extra is
     * missing or empty.
     */
    private String paymentGateway = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_terms_and_condition);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        termsTextView = findViewById(R.id.tvTermsConditions);
        termsCheckBox = findViewById(R.id.radioButtonTerms);
        findViewById(R.id.btnDisagree).setOnClickListener(this);
        findViewById(R.id.btnAccept).setOnClickListener(this);

        isEnach = getIntent().getBooleanExtra("type", false);
        isAsf = getIntent().getBooleanExtra("is_asf", false);
        if (!StringUtils.isEmpty(getIntent().getStringExtra("PAYMENT_GATEWAY"))) {
            paymentGateway = getIntent().getStringExtra("PAYMENT_GATEWAY");
        }
        callApi(AUTO_DEBIT_TERMS);
    }

    @Override
    public void callApi(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (requestCode != AUTO_DEBIT_TERMS) {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        // One time stamp feeds both the hash and the headers, so both are built from the same
        // value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String hash = CommonUtils.hashWithTokenAndTime(token, timeStamp);
        // ASF payloads use only the hash and the token; isEnach and the gateway name matter only
        // for the other payload.
        JsonObject payload = isAsf ? RequestPayloads.autoDebitAsfTermsParams(hash, token)
                : RequestPayloads.autoDebitTermsParams(hash, token, isEnach, paymentGateway);
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.AUTO_DEBIT_TERMS_CONDITIONS,
                RequestPayloads.jsonHeaders(timeStamp), payload.toString(),
                SITermsAndConditionResponseModel.class, new VolleyErrorListener(this, requestCode),
                (IEncryption<SITermsAndConditionResponseModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        if (requestCode != AUTO_DEBIT_TERMS) {
            return;
        }
        // A plain failure shows a message and is not retried.
        if (!success) {
            Logger.logError(logTag, "AUTO DEBIT TERMS api status fail");
            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
        } else if (response instanceof VolleyError) {
            // The first call answers with a fresh token in the headers: retry once with it.
            VolleyError error = (VolleyError) response;
            // Without a network response or headers, the current token is kept for the retry.
            if (error.networkResponse != null && error.networkResponse.headers != null) {
                token = error.networkResponse.headers.get("token");
            }
            // A second error in a row is not retried, and with the progress dialog already hidden
            // the screen shows no message for it.
            if (tokenRetryAllowed) {
                tokenRetryAllowed = false;
                callApi(AUTO_DEBIT_TERMS);
            }
        } else if (response instanceof SITermsAndConditionResponseModel) {
            // A successful answer re-arms the retry for the next call.
            tokenRetryAllowed = true;
            SITermsAndConditionResponseModel.Data data = ((SITermsAndConditionResponseModel) response).data;
            // A response without data leaves the terms text as it was.
            if (data == null) {
                return;
            }
            StringBuilder terms = new StringBuilder();
            for (SITermsAndConditionResponseModel.TermsandConditionsModel tc : selectTerms(data)) {
                // Each description is followed by a blank line, giving one paragraph per term.
                terms.append(tc.Description).append("\n\n");
            }
            termsTextView.setText(terms.toString());
        }
    }

    private ArrayList<SITermsAndConditionResponseModel.TermsandConditionsModel> selectTerms(
            SITermsAndConditionResponseModel.Data data) {
        ArrayList<SITermsAndConditionResponseModel.TermsandConditionsModel> terms;
        // ASF comes first, then the card terms when not e-NACH, then the two gateway-specific
        // lists matched by name ignoring case, and otherwise the generic e-NACH list.
        if (isAsf) {
            terms = data.termsAndConditionsAsfEnach;
        } else if (!isEnach) {
            terms = data.TermsandConditions;
        } else if ("ICICI".equalsIgnoreCase(paymentGateway)) {
            terms = data.termsAndConditionsIciciEnach;
        } else if ("UPI".equalsIgnoreCase(paymentGateway)) {
            terms = data.termsAndConditionsUpi;
        } else {
            terms = data.TermsandConditionsEnach;
        }
        // A missing or empty chosen list falls back to the card terms list; for example, a gateway
        // whose own list is empty gets TermsandConditions.
        return terms != null && !terms.isEmpty() ? terms : data.TermsandConditions;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDisagree) {
            finish();
        } else if (v.getId() == R.id.btnAccept) {
            // Tapping Accept without ticking the box only shows a message.
            if (!termsCheckBox.isChecked()) {
                Snackbar.make(rootView, getString(R.string.termsCondtionMsg), Snackbar.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, CMWebBrowserActivity.class);
            // All incoming extras, such as url, base_64 and the selected plans, are copied so the
            // browser screen gets the same gateway data.
            intent.putExtras(getIntent());
            intent.putExtra("requestCode", AUTO_DEBIT_REQUEST_CODE);
            startActivityForResult(intent, AUTO_DEBIT_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return keeps the terms on screen; any other result goes to the caller
        // together with its data.
        if (requestCode == AUTO_DEBIT_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.termsAndcondition));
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
