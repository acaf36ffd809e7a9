/*
 * Runs the "trouble logging in" screen: it checks the two fields, sends one signed trouble-login
 * request, and then either opens OtpActivity or shows why the request failed. The path is onClick,
 * then performRequest, then handleResponse, which the request callback calls back into. memberId
 * and mobileNumber are set in onClick and read by both later steps, so they must be set before
 * performRequest runs.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.TroubleLoginModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;

/**
 * "Trouble logging in": the member gives the member id and the registered mobile number, the
 * trouble-login request sends an OTP, and OtpActivity (not in registration mode) takes the OTP and
 * the new password.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ForgetPasswordActivity.class.getSimpleName();
    private EditText userIdField, mobileNumberField;
    private TextView errorMessageView;
    private View rootView;
    /**
     * Trimmed copies of the two fields, taken on submit and reused when building the request and
     * when starting OtpActivity.
     */
    private String memberId, mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        rootView = findViewById(R.id.root_view);
        userIdField = findViewById(R.id.et_user_id);
        mobileNumberField = findViewById(R.id.et_user_mobile_number);
        errorMessageView = findViewById(R.id.tv_error_message);
        Button submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.trouble_logging_in);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Any click is checked for a network first, so with no connection the snackbar shows even
        // before the button id is read.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        if (view.getId() == R.id.btn_submit) {
            memberId = userIdField.getText().toString().trim();
            mobileNumber = mobileNumberField.getText().toString().trim();
            // Validation fails if the member id is empty or if the mobile number is rejected by
            // CommonUtils.isValidPasswordLength. Either case shows the inline error and sends
            // nothing.
            if (TextUtils.isEmpty(memberId) || !CommonUtils.isValidPasswordLength(mobileNumber)) {
                errorMessageView.setText(R.string.invalid_userid_or_phone_number);
                errorMessageView.setVisibility(View.VISIBLE);
                return;
            }
            // Hides the error from an earlier failed attempt before the new request goes out.
            errorMessageView.setVisibility(View.GONE);
            performRequest(9);
        }
    }

    @Override
    public void performRequest(final int requestCode) {
        // Code 9 is the only request this screen makes; any other code is logged and ignored.
        if (requestCode != 9) {
            Logger.logError(TAG, getString(R.string.wrong_case_selection));
            return;
        }
        showProgress(getString(R.string.please_wait));
        // One timestamp string feeds both the hash in the payload and the timestamp headers, so
        // both carry the same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String params = RequestPayloads.registrationParams(memberId, mobileNumber,
                CommonUtils.hashWithSecretV2(timeStamp, memberId)).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_TROUBLE_LOGIN,
                RequestPayloads.timestampRequestHeaders(this, timeStamp), params, TroubleLoginModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<TroubleLoginModel>) response -> handleResponse(true, requestCode, response)));
    }

    @Override
    public void handleResponse(boolean success, int requestCode, Object response) {
        // The response can arrive after the screen has closed. Returning here avoids touching
        // views that are gone, and the progress is not hidden.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideProgress();
        // An expired-password response is handled by CommonUtils and ends processing here.
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        // Only status 1 counts as success. The member id is saved to preferences before
        // OtpActivity starts, and this screen stays on the back stack.
        if (success && response instanceof TroubleLoginModel && ((TroubleLoginModel) response).status == 1) {
            AppPreferences.setMemberId(this, memberId);
            Intent intent = new Intent(this, OtpActivity.class);
            intent.putExtra("USER_ID", memberId);
            intent.putExtra("USER_PHONE_NUMBER", mobileNumber);
            intent.putExtra("COMING_FORM_REGISTRATION", false);
            startActivity(intent);
        } else if (response instanceof TroubleLoginModel && !StringUtils.isEmpty(((TroubleLoginModel) response).responseMessage)) {
            errorMessageView.setText(((TroubleLoginModel) response).responseMessage);
            errorMessageView.setVisibility(View.VISIBLE);
        } else {
            // Anything else shows a snackbar: a String response as it is, or the generic server
            // error.
            Snackbar.make(rootView, response instanceof String ? (String) response : getString(R.string.server_error_from_api),
                    Snackbar.LENGTH_LONG).show();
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
