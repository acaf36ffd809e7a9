/*
 * Collects a referral's details from six text fields, checks them on submit and posts them with
 * the relationship the caller picked. onCreate resolves the relationship once. onClick validates
 * the fields and calls callApi, which builds the payload from the fields as they stand at send
 * time and queues an encrypted request. The decrypted answer comes back through onApiResponse,
 * which closes the screen on success or shows a snackbar otherwise.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SendReferDetailResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

/**
 * Refer someone: the referral's name, mobile number, city, email, marital status and profession,
 * sent with the relationship picked by the caller ("referral": 1 friend, 2 family, 3 co-worker,
 * 4 acquaintance).
 */
public class ReferAndEarnDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that tags the send call; callApi ignores any other code, and the error listener
     * is handed the same value.
     */
    private static final int SEND_REFER_DETAILS = 31;
    /**
     * Indexed by the "referral" extra minus one, so the order here must match the numbering the
     * caller uses.
     */
    private static final String[] RELATIONSHIPS = {"Friend", "Family", "Co-worker", "Acquaintance"};

    private View rootView;
    private EditText nameField, mobileField, cityField, emailField, maritalStatusField, professionField;
    /**
     * Resolved once in onCreate and read by callApi; every extra value maps to an entry, so it is
     * set after onCreate.
     */
    private String relationshipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn_detail);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        nameField = findViewById(R.id.et_name);
        mobileField = findViewById(R.id.et_mobile_number);
        cityField = findViewById(R.id.et_city);
        emailField = findViewById(R.id.et_email_id);
        maritalStatusField = findViewById(R.id.et_marital_status);
        professionField = findViewById(R.id.et_profession);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // Defaults to 1 when the extra is missing.
        int referral = getIntent().getIntExtra("referral", 1);
        // Out-of-range values fall back to index 0: a referral of 3 gives "Co-worker", while 0 or
        // 7 gives "Friend".
        relationshipType = RELATIONSHIPS[referral >= 1 && referral <= RELATIONSHIPS.length ? referral - 1 : 0];
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSubmit) {
            return;
        }
        // Trimmed once here for the two email checks; the other fields are read inline.
        String email = emailField.getText().toString().trim();
        // The checks run in order and only the first failure is shown: name, then mobile, then
        // email.
        if (StringUtils.isEmpty(nameField.getText().toString().trim())) {
            Snackbar.make(rootView, getString(R.string.account_enter_name), Snackbar.LENGTH_SHORT).show();
        } else if (mobileField.getText().toString().trim().length() < 10) {
            Snackbar.make(rootView, getString(R.string.account_enter_mobile), Snackbar.LENGTH_SHORT).show();
        } else if (!StringUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Snackbar.make(rootView, getString(R.string.account_enter_email), Snackbar.LENGTH_SHORT).show();
        } else {
            callApi(SEND_REFER_DETAILS);
        }
    }

    @Override
    public void callApi(int requestCode) {
        // The network is checked before the request code, so even an unknown code shows the
        // offline snackbar.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (requestCode != SEND_REFER_DETAILS) {
            return;
        }
        // Hidden again at the start of onApiResponse.
        showProgressDialog(getString(R.string.please_wait));
        // The fields are read again here instead of reusing the values checked in onClick; both
        // reads trim, so they match.
        String payload = RequestPayloads.referAndEarnSendParams(AppPreferences.getMemberId(this), relationshipType,
                nameField.getText().toString().trim(), mobileField.getText().toString().trim(),
                cityField.getText().toString().trim(), maritalStatusField.getText().toString().trim(),
                professionField.getText().toString().trim(), emailField.getText().toString().trim()).toString();
        // The success lambda always reports true; the failure path goes through
        // VolleyErrorListener with the same request code.
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.SEND_REFFER_DETAILS,
                RequestPayloads.requestHeaders(this), payload, SendReferDetailResponseModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<SendReferDetailResponseModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        // Runs first so the dialog closes on every path, including the expired-password return.
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        // Any other object, including null, leaves result null and falls through to the generic
        // server message.
        SendReferDetailResponseModel result = response instanceof SendReferDetailResponseModel
                ? (SendReferDetailResponseModel) response : null;
        // Only status 1 counts as success; both branches prefer the server's message over the
        // fixed text.
        if (success && result != null && result.status == 1) {
            ToastUtils.showToast(this, !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.account_referral_sent));
            // Closing returns to the caller after the toast.
            finish();
        } else {
            Snackbar.make(rootView, result != null && !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.api_server_error_message), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_refer_and_earn));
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
