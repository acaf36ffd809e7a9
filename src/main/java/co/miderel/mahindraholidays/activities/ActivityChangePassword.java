package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.ChangePasswordModel;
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
 * Change password from the Account profile page: the current password and a new one that follows
 * the same rules as the new-password screen (8 characters, a number and a special character).
 */
public class ActivityChangePassword extends BaseActivity implements View.OnClickListener {

    private static final int CHANGE_PASSWORD = 26;

    private View rootView;
    private EditText oldPasswordField, newPasswordField, confirmPasswordField;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        oldPasswordField = findViewById(R.id.et_old_password);
        newPasswordField = findViewById(R.id.et_new_password);
        confirmPasswordField = findViewById(R.id.et_confirm_password);
        errorText = findViewById(R.id.tv_error_message);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private boolean validate(String oldPassword, String newPassword, String confirmPassword) {
        if (StringUtils.isEmpty(oldPassword)) {
            errorText.setText(R.string.account_enter_current_password);
            return false;
        }
        if (newPassword.length() < 8 || !newPassword.matches(AppConstant.PATTERN_NUMBER)
                || !AppConstant.REGX_SPECIAL.matcher(newPassword).find()) {
            errorText.setText(R.string.please_enter_a_valid_password);
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            errorText.setText(R.string.account_passwords_do_not_match);
            return false;
        }
        errorText.setText("");
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && validate(oldPasswordField.getText().toString(),
                newPasswordField.getText().toString(), confirmPasswordField.getText().toString())) {
            callApi(CHANGE_PASSWORD);
        }
    }

    @Override
    public void callApi(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (requestCode != CHANGE_PASSWORD) {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        // Passwords travel hashed, as in the sign-in and set-password requests.
        String payload = RequestPayloads.changePasswordParams(AppPreferences.getMemberId(this),
                CommonUtils.sha256Hex(oldPasswordField.getText().toString()),
                CommonUtils.sha256Hex(newPasswordField.getText().toString())).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_CHANGE_PASSWORD,
                RequestPayloads.requestHeaders(this), payload, ChangePasswordModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<ChangePasswordModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        ChangePasswordModel result = response instanceof ChangePasswordModel ? (ChangePasswordModel) response : null;
        if (success && result != null && result.status == 1) {
            ToastUtils.showToast(this, !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.account_password_changed));
            finish();
        } else {
            Snackbar.make(rootView, result != null && !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_change_password));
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
