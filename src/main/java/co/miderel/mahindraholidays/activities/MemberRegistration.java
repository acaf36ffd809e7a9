/*
 * Runs the member registration screen: it reads a member id and mobile number, checks them
 * locally, sends an encrypted registration request, and on success opens the OTP screen, passing
 * on the social-login extras it got at creation. A tap on register stores both values in fields,
 * and validateInput must pass before submitRegistration calls performRequest(7). If no auth
 * headers exist yet, performRequest first refreshes the auth key and then calls itself again. The
 * decrypted response reaches updateUi, which either starts OtpActivity or, on a failed call,
 * schedules a ConfigLoader whose maintenance callback may replace the task with
 * InfoBannerActivity.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.RegistrationModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.tasks.AuthKeyAsyncTask;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

public class MemberRegistration extends BaseActivity implements View.OnClickListener, ConfigLoader.ConfigCallback {
    private final String TAG = MemberRegistration.class.getSimpleName();
    private EditText userIdField, mobileNumberField;
    private ImageView userIdIcon, mobileNumberIcon;
    private TextView errorMessageView;
    private Context context;
    /**
     * Set only in onClick from the field text at the moment register is tapped. performRequest and
     * the analytics calls in updateUi read these copies, not the live fields, so edits made after
     * the tap do not reach the request.
     */
    private String mobileNumber, memberId;
    /**
     * Stays 0 and socialId stays null unless all four extras checked in onCreate are present;
     * these defaults are then passed to OtpActivity unchanged.
     */
    private int socialFlag;
    private String socialId;
    private View rootView;
    /**
     * Passed to OtpActivity as is; "not found" remains when the launching intent lacks any of the
     * four required extras.
     */
    private String almostDoneSource = "not found";
    private String accessToken;

    /**
     * Both are created on each failed registration call in updateUi and kept so
     * onMaintenanceConfig can cancel a ConfigLoader launch that has not run yet.
     */
    private Handler handler;
    private Runnable pendingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        setContentView(R.layout.activity_member_registration);
        rootView = findViewById (R.id.root_view);
        context = this;
        setUpToolBar();
        initViews();
        Bundle extra = getIntent().getExtras();
        // All four keys must be present, or none of the four fields is set. The keys, including
        // "acess_token", must match the exact strings the sender used, and the same strings are
        // written again into the OTP intent.
        if (extra != null && extra.containsKey("USER_SOCIAL_ID")
                && extra.containsKey("USER_SOCIAL_FLAG")
                && extra.containsKey("COMING_FROM_ALMOSTDONE_REGISTRATION")
                && extra.containsKey("acess_token")) {
            socialFlag = extra.getInt("USER_SOCIAL_FLAG");
            socialId = extra.getString("USER_SOCIAL_ID");
            almostDoneSource = extra.getString("COMING_FROM_ALMOSTDONE_REGISTRATION");
            accessToken=extra.getString("acess_token");

        }
    }

    /**
     * Method which validates input
     */
    private boolean validateInput(String memberID,String mobileNumber) {
        // Both fields are checked without stopping early, so every bad field is highlighted in red
        // and the messages are joined. For example, with both fields empty the text becomes the
        // please_enter_a_memberid string, a space, then the and_phone_number string. With only the
        // number empty it is please_enter_a_phone_number alone.
        boolean isValidate = true;
        String errorMessage = "";
        Logger.logVerbose(TAG, "checkValidation");
        if (TextUtils.isEmpty(memberID)) {
            userIdField.setBackground(this.getResources().getDrawable(R.drawable.edit_text_red_white_custom));
            userIdIcon.setImageResource(R.drawable.user_red);
            isValidate = false;
            errorMessage = getString(R.string.please_enter_a_memberid);
        }

        if (TextUtils.isEmpty(mobileNumber)) {
            mobileNumberField.setBackground(this.getResources().getDrawable(R.drawable.edit_text_red_white_custom));
            mobileNumberIcon.setImageResource(R.drawable.mobile_red);
            isValidate = false;
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage = errorMessage + (" " + getString(R.string.and_phone_number));
            } else {
                errorMessage = getString(R.string.please_enter_a_phone_number);
            }
        }else if(!CommonUtils.isValidPasswordLength(mobileNumber)){
            mobileNumberField.setBackground(this.getResources().getDrawable(R.drawable.edit_text_red_white_custom));
            mobileNumberIcon.setImageResource(R.drawable.mobile_red);
            isValidate = false;
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage = errorMessage + (" " + getString(R.string.and_valid_phone_number));
            } else {
                errorMessage = getString(R.string.please_enter_a_valid_phone_number);
            }
        }
        else if ((!StringUtils.isNullOrEmpty(mobileNumber)&& !CommonUtils.isValidPasswordLength(mobileNumber))||(String.valueOf(mobileNumber.charAt(0)).equals("0") &&String.valueOf(mobileNumber.charAt(1)).equals("0"))) {
            mobileNumberField.setBackground(this.getResources().getDrawable(R.drawable.edit_text_red_white_custom));
            mobileNumberIcon.setImageResource(R.drawable.mobile_red);
            isValidate = false;
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage = errorMessage + (" " + getString(R.string.and_valid_phone_number));
            } else {
                errorMessage = getString(R.string.please_enter_a_valid_phone_number);
            }
        }

        // The error text only appears on failure; the text watchers and the focus listener hide it
        // again once the user edits or refocuses a field.
        if (!isValidate) {
            errorMessageView.setText(errorMessage);
            errorMessageView.setVisibility(View.VISIBLE);
        }
        Logger.logDebug(TAG, "isValidate = " + isValidate);
        return isValidate;
    }

    /**
     * Method which initializes ui components
     */
    private void initViews() {
        Logger.logVerbose(TAG, "initUi");
        userIdField = findViewById (R.id.et_user_id);
        mobileNumberField = findViewById (R.id.et_user_mobile_number);
        userIdIcon = findViewById (R.id.iv_user_id);
        mobileNumberIcon = findViewById (R.id.iv_user_mobile_number);
        errorMessageView = findViewById (R.id.tv_error_message);
        TextView loginButton = findViewById (R.id.tv_login);
        Button registerButton = findViewById (R.id.btn_register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // One listener instance serves both fields and tells them apart by view id.
        userIdField.setOnFocusChangeListener(focusChangeListener);
        mobileNumberField.setOnFocusChangeListener(focusChangeListener);
        // Each keystroke removes the red state left by validateInput: white background, a neutral
        // icon and a hidden error line, so stale errors never stay next to edited input.
        userIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Logger.logVerbose(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Logger.logVerbose(TAG, "onTextChanged");
                userIdField.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                // Trimming means text made only of spaces still shows the empty-state icon.
                if (charSequence.toString().trim().length() > 0) {
                    userIdIcon.setImageResource(R.drawable.user_gray);
                } else {
                    userIdIcon.setImageResource(R.drawable.user);
                }
                errorMessageView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logVerbose(TAG, "afterTextChanged");

            }
        });

        mobileNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Logger.logVerbose(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Logger.logVerbose(TAG, "onTextChanged");
                mobileNumberField.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                if (charSequence.toString().trim().length() > 0) {
                    mobileNumberIcon.setImageResource(R.drawable.mobile_gray);
                } else {
                    mobileNumberIcon.setImageResource(R.drawable.mobile);
                }
                errorMessageView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logVerbose(TAG, "afterTextChanged");
            }
        });
    }

    /**
     * Method which sends the registration request to server
     */
    private void submitRegistration() {
        // 7 is the only request code that performRequest and updateUi handle; any other code just
        // logs wrong_case_selection.
        performRequest(7);
    }

    /**
     * Method which setUp action bar
     */
    private void setUpToolBar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = findViewById (R.id.tool_bar);
        // The up arrow set here is handled in onOptionsItemSelected, where android.R.id.home
        // closes the screen.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void performRequest(final int requestCode) {
        // Progress is shown before the header check, so it stays up during an auth refresh and the
        // retry. It is hidden in updateUi, or in the callback below if the refresh fails.
        showProgress(getResources ().getString(R.string.please_wait));
        // without auth headers, fetch a new auth key first and retry on success
        if (RequestPayloads.requestHeaders(this) == null) {
            new AuthKeyAsyncTask(this, new AuthKeyAsyncTask.ResultCallback() {
                @Override
                public void onResult(boolean refreshed, int errors) {
                    // The retry calls this same method again with the original request code, so
                    // the header check runs again before any request is built.
                    if (refreshed) {
                        performRequest(requestCode);
                    } else {
                        hideProgress();
                        Toast.makeText(MemberRegistration.this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
            return;
        }


        switch (requestCode) {
            case 7:
                // One timestamp string is computed once and used both in the secret hash and in
                // timestampRequestHeaders, so the hash and the header always carry the same value.
                String timeStamp=String.valueOf(System.currentTimeMillis());
                // Relies on memberId having been set by onClick before the call; the hash combines
                // it with the timestamp.
                String secretKey= CommonUtils.hashWithSecretV2(timeStamp, memberId);
                String params = RequestPayloads.registrationParams(memberId, mobileNumber,secretKey).toString();

                // The request goes into the shared RequestManager queue. A decrypted reply comes
                // back through IEncryption, which calls updateUi with success true. The error
                // listener is given the same request code.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<RegistrationModel>(ApiEndpoints.GET_MEMBER_REGISTRATION,
                        RequestPayloads.timestampRequestHeaders(this, timeStamp),
                        params,
                        RegistrationModel.class,
                        new VolleyErrorListener(this, requestCode),
                        new IEncryption<RegistrationModel>() {
                            @Override
                            public void deliverResponseDecrypted(RegistrationModel response) {
                                Logger.logVerbose(TAG, "deliverResponse");
                                updateUi(true, requestCode, response);
                            }
                        }));
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels result) {

    }

    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels config) {
        // A null config does nothing, so the user stays on this screen.
        if (config != null) {
            // Cancels a ConfigLoader launch that is still queued, so a second load is not started
            // after this one has already produced a banner.
            if (handler != null && pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            Intent intent=new Intent(this,InfoBannerActivity.class);
            intent.putExtra("discription", config.description);
            intent.putExtra("message", config.message);
            intent.putExtra("title", config.title);
            intent.putExtra("isImageType", config.isImageType);
            intent.putExtra("background", config.background);
            intent.putExtra("errorIcon", config.error_image);
            // These flags clear the task, so InfoBannerActivity becomes the only activity and back
            // does not return to registration.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void updateUi(boolean success, int requestId, Object response) {
        Logger.logVerbose(TAG, "updateUi");
        // Responses can arrive after the user has left; touching views or starting activities then
        // is skipped.
        if(isDestroyed() || isFinishing()){
            return;
        }
        // The password-expiry check goes before anything else; when it reports true, only the
        // progress is hidden and the response is not handled further.
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            hideProgress();
            return;
        }
        switch (requestId) {
            case 7:
                // Success requires both the success flag and a RegistrationModel; anything else,
                // including a String body, takes the failure branch below.
                if (success && response instanceof RegistrationModel) {
                    BaseModelCM registrationResponse = (RegistrationModel) response;
                    // Status 1 is the only value that moves on to OTP; every other status counts
                    // as a server-side refusal.
                    if (registrationResponse.status == 1) {
                        AnalyticsUtil.trackRegisterSuccess(memberId);
                        AnalyticsUtil.trackRegisterSuccessWithMobile(memberId,mobileNumber);
                        Intent intent = new Intent(this, OtpActivity.class);
                        intent.putExtra("USER_PHONE_NUMBER", mobileNumber);
                        // USER_ID is read from the field now, while the phone number and analytics
                        // use the values captured at click time.
                        intent.putExtra("USER_ID", userIdField.getText().toString());
                        // set true for we redirecting from member registration activity
                        intent.putExtra("COMING_FORM_REGISTRATION", true);
                        intent.putExtra("USER_SOCIAL_ID", socialId);
                        intent.putExtra("USER_SOCIAL_FLAG", socialFlag);
                        intent.putExtra("COMING_FROM_ALMOSTDONE_REGISTRATION", almostDoneSource);
                        intent.putExtra("acess_token",accessToken);
                        startActivity(intent);
                    } else {
                        // A server message is shown as a toast through showApiError; without one,
                        // a generic snackbar appears. Both paths record the same two failure
                        // events.
                        if (!StringUtils.isNullOrEmpty(registrationResponse.responseMessage)) {
                            Logger.logDebug(TAG, response.toString());
                            showApiError(registrationResponse.responseMessage);
                            AnalyticsUtil.trackRegisterFailure(memberId,registrationResponse.responseMessage);
                            AnalyticsUtil.trackRegisterFailureSetPassword(memberId,registrationResponse.responseMessage);
                        }else{
                            Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            AnalyticsUtil.trackRegisterFailure(memberId,registrationResponse.responseMessage);
                            AnalyticsUtil.trackRegisterFailureSetPassword(memberId,registrationResponse.responseMessage);
                        }
                    }
                } else {
                    // A String response is logged to analytics as the failure reason; otherwise a
                    // generic server error string is logged. In both cases a ConfigLoader is
                    // posted to the main looper with a 1 ms delay, so onMaintenanceConfig can
                    // still cancel it.
                    if(response instanceof String){
                        AnalyticsUtil.trackRegisterFailureSetPassword(memberId,(String) response);
                        pendingRunnable=new Runnable() {
                            @Override
                            public void run() {
                                new ConfigLoader(MemberRegistration.this, MemberRegistration.this);
                            }
                        };
                        // A new Handler and runnable replace the old ones on every failure, so
                        // onMaintenanceConfig can cancel only the most recent post.
                        handler=new Handler(Looper.getMainLooper());
                        handler.postDelayed(pendingRunnable,1);
                    }else{
                        AnalyticsUtil.trackRegisterFailureSetPassword(memberId,getResources().getString(R.string.server_error_from_api));
                        pendingRunnable=new Runnable() {
                            @Override
                            public void run() {
                                new ConfigLoader(MemberRegistration.this, MemberRegistration.this);
                            }
                        };
                        handler=new Handler(Looper.getMainLooper());
                        handler.postDelayed(pendingRunnable,1);
                    }
                }
                // Runs for every case-7 outcome, including the OTP hand-off, so progress is hidden
                // once the response has been handled.
                hideProgress();

                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Method shows error message depends on response from server
     *
     *
     */
    public void showApiError(String errorMessage) {
        // The message is shown as a toast exactly as the server sent it.
        Logger.logVerbose(TAG, "showErrorMessageForApiResponse");
        Logger.logDebug(TAG, "errorMessage = " + errorMessage);
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void onClick(View view) {
        Logger.logVerbose(TAG, "onClick");
        // The network check runs before the id switch, so while offline even the login link only
        // shows the snackbar and does not close the screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_register:
                memberId  = userIdField.getText().toString();
                // The member id is saved to preferences before validation, so an empty or rejected
                // id is stored as well.
                AppPreferences.setMemberId(context,memberId);
                mobileNumber=mobileNumberField.getText().toString();
                // Registration starts only when both fields pass; otherwise validateInput has
                // already shown the errors.
                if (validateInput(memberId,mobileNumber)) {
                    AnalyticsUtil.trackRegisterClick(memberId);
                    submitRegistration();
                }
                break;
            case R.id.tv_login:
                Logger.logDebug(TAG, "finish " + TAG);
                finish();
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Listen the focus changes, and based on that alter drawable resource of particular component which has focus
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            Logger.logVerbose(TAG, "onFocusChange");
            // Only gaining focus changes anything; losing focus leaves icons and the error line as
            // they are.
            if (isFocus) {
                switch (view.getId()) {
                    case R.id.et_user_id:
                        if (TextUtils.isEmpty(userIdField.getText().toString().trim())) {
                            userIdIcon.setImageResource(R.drawable.user);
                        } else {
                            userIdIcon.setImageResource(R.drawable.user_gray);
                        }
                        // reset error messages on focus changes
                        userIdField.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                        errorMessageView.setVisibility(View.GONE);
                        break;
                    case R.id.et_user_mobile_number:
                        if (TextUtils.isEmpty(mobileNumberField.getText().toString().trim())) {
                            mobileNumberIcon.setImageResource(R.drawable.mobile);
                        } else {
                            mobileNumberIcon.setImageResource(R.drawable.mobile_gray);
                        }
                        mobileNumberField.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                        // reset error messages on focus changes
                        errorMessageView.setVisibility(View.GONE);
                        break;
                    default:
                        Logger.logError(TAG, getString(R.string.wrong_case_selection));
                        break;
                }
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        // Any item other than home logs wrong_case_selection and then falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.logDebug(TAG, "finish " + TAG);
                finish();
                return true;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: false marks the registration screen as hidden, true as visible.
        ScreenAnalytics.logScreenRegistration(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenRegistration(this, true);
    }
}
