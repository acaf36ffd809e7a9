/*
 * Runs the screen where a user enters a one-time code received by SMS and a new password, both to
 * finish registration and to reset a forgotten password. onCreate reads the user id, phone number
 * and registration or social-login flags from the launching intent. loadData sends a
 * timestamp-signed, encrypted request chosen by an integer id (7, 8, 9, 17 or 170), and every
 * reply returns through updateUi with the same id, which picks the next step: restart the resend
 * countdown, show a dialog, chain into the social-token or contract-list request, or open the next
 * screen. The password TextWatcher keeps attemptCount current, and validatePassword relies on it
 * before a submit is allowed. An SMS receiver that is live only between onResume and onPause fills
 * the code field automatically.
 */
package co.miderel.mahindraholidays.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.RegistrationModel;
import co.miderel.mahindraholidays.models.SetPasswordModel;
import co.miderel.mahindraholidays.models.SocialLoginAcessToken;
import co.miderel.mahindraholidays.models.TroubleLoginModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Acts as the click listener for submit, show/hide and resend, and as the ConfigLoader callback
 * that a failed OTP request triggers.
 */
public class OtpActivity extends BaseActivity implements View.OnClickListener, ConfigLoader.ConfigCallback {

    private final String TAG = OtpActivity.class.getSimpleName();

    private EditText mobileInput, otpInput;
    private EditText userNameInput;
    private Button submitButton;
    private String userId;
    private String phoneNumber;
    private FrameLayout rootLayout;
    private ImageView otpIcon;

    private EditText passwordInput;
    private TextView showHideText;
    private TextView errorText;
    private ImageView passwordIcon;
    private TextView charsText, numberText, specialText;
    private ImageView charsIcon, numberIcon, specialIcon;
    TextView resendText, counterText;
    private RelativeLayout errorLayout;
    private boolean isRegistration;
    /**
     * almostDoneSource is replaced only from the intent extras; only the value "from almost"
     * (case-insensitive) sends a completed registration to the social-token request. signature
     * keeps the value computed for the most recent request 170.
     */
    private String almostDoneSource = "not found", socialToken = "", signature;
    /**
     * 1 selects googleLoginParams in request 170; any other value selects facebookLoginParams.
     */
    private int socialFlag;
    private String accessToken;
    /**
     * A single instance is registered in onResume and unregistered in onPause, so codes are read
     * only while this screen is in the foreground.
     */
    private SmsReceiver smsReceiver = new SmsReceiver();
    private boolean passwordVisible = false;
    private ContractListModel contractList;
    /**
     * Holds how many of the three password rules the current text meets, from 0 to 3. The
     * TextWatcher rebuilds it on every edit.
     */
    private int attemptCount;
    /**
     * true means one retry of request 170 is still allowed. It is cleared when the retry is sent,
     * and set again after a second failure or after any token response.
     */
    private boolean retryPending = true;
    /**
     * handler and hideRunnable are created only when request 7 or 9 fails. They are kept so
     * onMaintenanceConfig can remove the posted runnable before leaving the screen.
     */
    private Handler handler;
    private Runnable hideRunnable;

    /**
     * @Function Method to setup toolbar
     */
    private void setUpToolbar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar toolbarWidget = getSupportActionBar();
        if (toolbarWidget != null) {
            toolbarWidget.setHomeAsUpIndicator(R.drawable.back_arrow);
            toolbarWidget.setTitle(R.string.new_password);
            toolbarWidget.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * @Function Method to start timer to resend otp to registered mobile number
     */
    private void startResendTimer() {
        // Counts down 40000 ms in 1000 ms ticks. Resend stays disabled and grey until onFinish
        // turns it orange and clickable again.
        new CountDownTimer(40000, 1000) {
            public void onFinish() {
                counterText.setVisibility(View.GONE);
                resendText.setTextColor(getResources().getColor(R.color.fontOrange));
                resendText.setClickable(true);
            }

            public void onTick(long millisUntilFinished) {
                counterText.setVisibility(View.VISIBLE);
                // Integer division drops the fraction, so 12999 ms left is shown as 12 seconds.
                long count = millisUntilFinished / 1000;
                // The singular "second" is used when the count is 1 or 0.
                if (count >= 2) {
                    counterText.setText("You can send again after " + Long.toString(count) + " seconds");
                } else {
                    counterText.setText("You can send again after " + Long.toString(count) + " second");

                }
                // Every tick greys out and disables resend again, so it stays locked for the whole
                // countdown.
                resendText.setTextColor(Color.GRAY);
                resendText.setClickable(false);
            }
        }.start();
    }

    /**
     * @Function Method to validate password input
     */
    private boolean validatePassword(String password) {
        Logger.logVerbose(TAG, "checkValidation");
        boolean isValid = true;
        // An empty password only turns the field and icon red here; the message text itself is set
        // by the rule check below.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            passwordIcon.setImageResource(R.drawable.password_red);
            isValid = false;
        }
        // attemptCount comes from the TextWatcher, so this check judges the text the watcher last
        // saw, not the argument. Any count below 3 fails. For example, text that meets the length
        // and special-character rules but not the number pattern gives 2 and is rejected.
        if (attemptCount != 3) {
            isValid = false;
            passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            passwordIcon.setImageResource(R.drawable.password_red);
            errorText.setText(R.string.please_enter_a_valid_password);
            errorText.setTextColor(getResources().getColor(R.color.fontRed80));

        }
        // Also colours the message red in the empty-only case, where the rule check did not set a
        // colour.
        if (!isValid) {
            errorText.setTextColor(getResources().getColor(R.color.fontRed80));
        }
        return isValid;
    }

    /**
     * @Function Method to initialise ui
     */
    private void initUi() {
        Logger.logVerbose(TAG, "initUi");
        // Must run after setContentView, because every findViewById below looks in the
        // activity_otp layout.
        mobileInput = findViewById(R.id.et_mobile_number);
        otpInput = findViewById(R.id.et_otp);
        userNameInput = findViewById(R.id.et_user_name);
        otpIcon = findViewById(R.id.iv_otp);
        submitButton = findViewById(R.id.btn_submit);

        passwordInput = findViewById(R.id.et_user_password);
        passwordIcon = findViewById(R.id.iv_user_password);
        showHideText = findViewById(R.id.tv_hide_show);
        errorText = findViewById(R.id.tv_error_message);

        charsText = findViewById(R.id.tv_chars);
        numberText = findViewById(R.id.tv_number);
        specialText = findViewById(R.id.tv_special);

        passwordIcon = findViewById(R.id.iv_user_password);
        charsIcon = findViewById(R.id.iv_chars);
        numberIcon = findViewById(R.id.iv_number);
        specialIcon = findViewById(R.id.iv_special);

        rootLayout = findViewById(R.id.root_view);
        errorLayout = findViewById(R.id.rl_error_message);

        // Both views go to onClick in this class, which dispatches on the view id.
        submitButton.setOnClickListener(this);
        showHideText.setOnClickListener(this);

        // Handles only the password field. On focus it drops any red error styling back to neutral
        // and shows the password-rules hint.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            Logger.logVerbose(TAG, "onFocusChange");
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.et_user_password:
                        // The plain icon marks an empty field and the grey icon marks a field with
                        // text, matching the TextWatcher's choice.
                        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                            passwordIcon.setImageResource(R.drawable.password);
                        } else {
                            passwordIcon.setImageResource(R.drawable.password_gray);
                        }
                        passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        errorText.setTextColor(getResources().getColor(R.color.fontGrayLight60));
                        errorText.setText(getString(R.string.password_should_have));
                        break;
                    default:
                        Logger.logError(TAG, getString(R.string.wrong_case_selection));
                        break;
                }
            }

        };

        passwordInput.setOnFocusChangeListener(focusChangeListener);
        // counts how many password rules are met
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logVerbose(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logVerbose(TAG, "beforeTextChanged");
                // The count is reset and then raised by one for each rule met, so it always
                // describes the current text and never carries over from an earlier edit.
                attemptCount = 0;
                // The rules panel becomes visible from the first keystroke and stays visible
                // afterwards.
                errorLayout.setVisibility(View.VISIBLE);
                passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (s.toString().trim().length() > 0) {
                    passwordIcon.setImageResource(R.drawable.password_gray);
                } else {
                    passwordIcon.setImageResource(R.drawable.password);
                }
                errorText.setTextColor(getResources().getColor(R.color.fontGrayLight60));
                errorText.setText(getString(R.string.password_should_have));
                // String.matches needs the whole text to match PATTERN_NUMBER. The
                // special-character check below only needs some part of the text to match.
                if (s.toString().matches(AppConstant.PATTERN_NUMBER)) {
                    updateNumberHint(true);
                    attemptCount = attemptCount + 1;
                } else {
                    updateNumberHint(false);
                }
                // Checks the untrimmed length, so spaces count toward the 8 characters.
                if (s.toString().length() >= 8) {
                    updateCharsHint(true);
                    attemptCount = attemptCount + 1;
                } else {
                    updateCharsHint(false);
                }
                // find() succeeds as soon as any part of the text matches REGX_SPECIAL.
                Matcher matcher = AppConstant.REGX_SPECIAL.matcher(s.toString());
                if (matcher.find()) {
                    updateSpecialHint(true);
                    attemptCount = attemptCount + 1;
                } else {
                    updateSpecialHint(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logVerbose(TAG, "afterTextChanged");
            }
        });
        // These are bound here because startResendTimer, called from onCreate right after initUi,
        // writes to both views.
        resendText = findViewById(R.id.tv_resend);
        counterText = findViewById(R.id.tvCounter);
        resendText.setOnClickListener(this);

        //TextWatcher for otp editText
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logVerbose(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logVerbose(TAG, "onTextChanged");
                // Any edit to the code clears the red styling left by a rejected submit and hides
                // the error text.
                otpInput.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (s.toString().trim().length() > 0) {
                    otpIcon.setImageResource(R.drawable.mobile1_gray);
                } else {
                    otpIcon.setImageResource(R.drawable.mobile1);
                }
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logVerbose(TAG, "afterTextChanged");
            }
        });


    }

    /**
     * @param isValid whether the password has at least 8 characters.
     * @Function Method to update the length hint
     */
    private void updateCharsHint(boolean isValid) {
        // Colour fontGrayLight50 with the character drawable marks a met rule; fontGrayLight30
        // with character1 marks an unmet one. The number and special hints below use the same
        // pairing.
        if (isValid) {
            charsText.setTextColor(getResources().getColor(R.color.fontGrayLight50));
            charsIcon.setImageResource(R.drawable.character);
        } else {
            charsText.setTextColor(getResources().getColor(R.color.fontGrayLight30));
            charsIcon.setImageResource(R.drawable.character1);
        }
    }

    /**
     * @param isValid When user enter number as input this method will call.
     * @Function Method to call when user enter number as input
     */
    private void updateNumberHint(boolean isValid) {
        // Receives the result of the whole-text PATTERN_NUMBER match from the password watcher.
        if (isValid) {
            numberText.setTextColor(getResources().getColor(R.color.fontGrayLight50));
            numberIcon.setImageResource(R.drawable.character);
        } else {
            numberText.setTextColor(getResources().getColor(R.color.fontGrayLight30));
            numberIcon.setImageResource(R.drawable.character1);
        }
    }

    /**
     * @param isValid When user enters update special character this method will call..
     * @Function Method to call when user enters update special character
     */
    private void updateSpecialHint(boolean isValid) {
        // Receives whether REGX_SPECIAL was found anywhere in the password.
        if (isValid) {
            specialText.setTextColor(getResources().getColor(R.color.fontGrayLight50));
            specialIcon.setImageResource(R.drawable.character);
        } else {
            specialText.setTextColor(getResources().getColor(R.color.fontGrayLight30));
            specialIcon.setImageResource(R.drawable.character1);
        }
    }

    /**
     * @param errorMessage This method will show error message .
     * @Function Method to show error message
     */
    public void showError(String errorMessage) {
        // Changes only the text and colour; the view's visibility stays as the OTP watcher or the
        // submit path last set it.
        errorText.setText(errorMessage);
        errorText.setTextColor(getResources().getColor(R.color.fontRed80));
    }

    /**
     * @param requestId the request to send
     * @Function Method to get data from server
     */
    @Override
    public void loadData(final int requestId) {
        Logger.logVerbose(TAG, "getData");
        // The progress dialog opens for every id. Each updateUi branch for a known id closes it,
        // or hands over to a chained loadData that opens its own.
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (requestId) {
            case 7: // member registration
                // One timestamp string feeds both the signature and the headers, so both must be
                // built from the same value.
                final String timeStamp = String.valueOf(System.currentTimeMillis());
                String signature = CommonUtils.hashWithSecretV2(timeStamp, userId);
                String param = RequestPayloads.registrationParams(userId, phoneNumber, signature).toString();
                // The error listener is given the request id, and the success lambda passes the
                // same id to updateUi. This is how replies are matched to their request.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MEMBER_REGISTRATION, RequestPayloads.timestampRequestHeaders(this, timeStamp), param, RegistrationModel.class, new VolleyErrorListener(this, requestId), result -> {
                    Logger.logVerbose(TAG, "deliverResponse");
                    updateUi(true, requestId, result);
                }));
                break;

            case 9: // trouble login
                String timeStamp3 = String.valueOf(System.currentTimeMillis());
                String signatureV3 = CommonUtils.hashWithSecretV2(timeStamp3, userId);
                String params = RequestPayloads.registrationParams(userId, phoneNumber, signatureV3).toString();
                // Sent to the registration endpoint when isRegistration is set, otherwise to
                // trouble-login. Either way the reply is parsed as TroubleLoginModel and handled
                // under id 9.
                JsonObjectRequestEncrypted objectRequest = new JsonObjectRequestEncrypted<>(isRegistration ? ApiEndpoints.GET_MEMBER_REGISTRATION : ApiEndpoints.GET_TROUBLE_LOGIN,
                        RequestPayloads.timestampRequestHeaders(this, timeStamp3),
                        params,
                        TroubleLoginModel.class,
                        new VolleyErrorListener(this, requestId),
                        result -> {
                            updateUi(true, requestId, result);
                        });
                RequestManager.addRequest(objectRequest);


                break;
            case 8: // set password

                // sends the hashed password together with the entered otp
                final String timeStamp2 = String.valueOf(System.currentTimeMillis());
                HashMap<String, String> headers = RequestPayloads.memberRequestHeaders(this, userId);
                // memberRequestHeaders can return null. In that case no timestamp header is added
                // and null headers are passed to the request.
                if (headers != null) headers.put("timestamp", timeStamp2);
                String signature2 = CommonUtils.hashWithSecretV2(timeStamp2, userId);
                // Sends the SHA-256 hex of the untrimmed password together with the code exactly
                // as typed. The signature uses the same timestamp as the header.
                String param2 = RequestPayloads.setPasswordOtpParams(userId, CommonUtils.sha256Hex(passwordInput.getText().toString()),
                        otpInput.getText().toString(), phoneNumber, signature2).toString();

                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_USER_PASSWORD, headers, param2, SetPasswordModel.class,
                        new VolleyErrorListener(this, requestId), result -> {
                    Logger.logVerbose(TAG, "deliverResponse");
                    updateUi(true, requestId, result);
                }));

                break;
            case 17: // contract list

                // this function returns membership details
                String param4 = RequestPayloads.logoutParams(userId).toString();

                // Uses plain request headers with no timestamp signature, unlike requests 7, 8 and
                // 9.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_CONTRACT_LIST, RequestPayloads.requestHeaders(this), param4, ContractListModel.class, new VolleyErrorListener(this, requestId), new IEncryption<ContractListModel>() {
                    @Override
                    public void deliverResponseDecrypted(ContractListModel result) {
                        Logger.logVerbose(TAG, "deliverResponse");
                        updateUi(true, requestId, result);
                    }
                }));
                break;
            case 170: { // social login token
                String timeStamp5 = String.valueOf(System.currentTimeMillis());
                // The signature mixes the current socialToken with the timestamp. When a 170
                // attempt fails, updateUi replaces socialToken before the retry, so the retry is
                // signed with the new token.
                this.signature = CommonUtils.hashWithTokenAndTime(socialToken, timeStamp5);
                String param5;
                // Both variants send the hashed password and the access token from the intent.
                // Only the builder and the platform label differ.
                if (socialFlag == 1) {
                    param5 = RequestPayloads.googleLoginParams(userId, CommonUtils.sha256Hex(passwordInput.getText().toString()), accessToken, "G-Android", socialToken, this.signature).toString();
                } else {
                    param5 = RequestPayloads.facebookLoginParams(userId, CommonUtils.sha256Hex(passwordInput.getText().toString()), accessToken, "Fb", socialToken, this.signature).toString();
                }
                // Uses the AES-encrypted request type with JSON headers built from the timestamp.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_SOCIAL_ACESS_TOKEN,
                        RequestPayloads.jsonHeaders(timeStamp5),
                        param5,
                        SocialLoginAcessToken.class,
                        new VolleyErrorListener(this, requestId),
                        new IEncryption<SocialLoginAcessToken>() {
                            @Override
                            public void deliverResponseDecrypted(SocialLoginAcessToken encryptedModel) {
                                updateUi(true, requestId, encryptedModel);
                            }
                        }));
            }
            break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels result) {
        // Only a non-null config leaves the screen. The pending ConfigLoader runnable is removed
        // first so it cannot run again after the banner opens.
        if (result != null) {
            if (handler != null && hideRunnable != null)
                handler.removeCallbacks(hideRunnable);
            Intent intent = new Intent(this, InfoBannerActivity.class);
            // The extra keys are sent with the spelling used here; the receiving screen has to
            // read the same keys.
            intent.putExtra("discription", result.description);
            intent.putExtra("message", result.message);
            intent.putExtra("title", result.title);
            intent.putExtra("isImageType", result.isImageType);
            intent.putExtra("background", result.background);
            intent.putExtra("errorIcon", result.error_image);
            // Clears the whole task, so Back cannot return to this screen from the banner.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * @param result
     * @param requestCode
     * @Function Method to update ui
     */
    @Override
    public void updateUi(boolean isSuccess, final int requestCode, final Object result) {
        Logger.logVerbose(TAG, "updateUi");
        // Replies can arrive after the user has left, so view work stops once the activity is
        // finishing or destroyed.
        if (isDestroyed() || isFinishing()) return;

        // The password-expiry check sees every result first. When it handles the result, only the
        // progress dialog is closed.
        if (CommonUtils.checkPasswordExpired(isSuccess, result, this)) {
            hideProgressDialog();
            return;
        }


        if (isSuccess) {
            switch (requestCode) {
                case 7:
                    // A successful registration-code request restarts the 40-second lock on
                    // resend.
                    startResendTimer();
                    if (isSuccess) {
                        if (result instanceof RegistrationModel) {

                        }
                    }

                    hideProgressDialog();
                    break;

                case 8:
                    // The cast relies on id 8 always being sent with SetPasswordModel as the
                    // parsed type.
                    final SetPasswordModel setPasswordModel = (SetPasswordModel) result;
                    // status 1 means the password was set. MemberAuth is saved as the expiry token
                    // before the dialog appears, so it is stored even if the dialog is dismissed.
                    if (setPasswordModel.status == 1) {
                        // CREATING EXPIRY token having data.MemberAuth
                        AppPreferences.setExpiryToken(this, setPasswordModel.data.MemberAuth);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Logger.logVerbose(TAG, "updateUi onClick");
                                        // After OK, a registration that came from the almost-done
                                        // screen chains to the social token (170), any other
                                        // registration chains to the contract list (17), and a
                                        // reset returns to LoginActivity with CLEAR_TOP.
                                        if (isRegistration) {
                                            if (almostDoneSource.equalsIgnoreCase("from almost")) {
                                                loadData(170);
                                            } else
                                                loadData(17);
                                        } else {
                                            // going to login screen and clearing all the uppper stack.
                                            Intent i = new Intent(OtpActivity.this, LoginActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                            startActivity(i);


                                        }

                                    }
                                });
                        if (isRegistration) {
                            alertDialogBuilder.setMessage("You have been successfully registered.");
                        } else {
                            alertDialogBuilder.setMessage(R.string.your_password_has_been_rest_successfully);
                        }
                        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                        alertDialogBuilder.show();
                    }
                    else if (setPasswordModel.responseCode != 0 && setPasswordModel.responseCode != 8) {
                        ToastUtils.showToast(this, setPasswordModel.responseMessage);
                    } else ToastUtils.showToast(this, setPasswordModel.responseMessage);
                    // Closed here because the dialog's chained loadData opens its own progress
                    // dialog when OK is pressed.
                    hideProgressDialog();
                    break;
                //To verify user if present in our server
                case 9:
                    // The countdown restarts on every delivered reply, valid or not.
                    startResendTimer();
                    TroubleLoginModel model2 = (TroubleLoginModel) result;
                    // A null model or any status other than 1 shows the invalid id or phone
                    // message.
                    if (model2 == null || model2.status != 1) {
                        errorText.setText(R.string.invalid_userid_or_phone_number);
                        errorText.setVisibility(View.VISIBLE);

                    }
                    hideProgressDialog();
                    break;
                case 17:

                    // Kept in a field so onActivityResult can read the same list after onboarding
                    // returns.
                    contractList = (ContractListModel) result;
                    if (contractList != null && contractList.status == 1) {
                        // Sorting happens before the names are shortened and before index 0 is
                        // treated as the chosen contract.
                        CommonUtils.sortContractsByMemberType(contractList);
                        if (contractList.data != null) {
                            for (int j = 0; j < contractList.data.size(); j++) {
                                // Entries with no type are skipped. Others are compared trimmed
                                // and case-insensitively, so " two bedroom " becomes "2BR"; names
                                // not listed stay as they are.
                                if (contractList.data.get(j).ContactApartmentType == null) continue;
                                if (contractList.data.get(j).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")) {
                                    contractList.data.get(j).ContactApartmentType = "1BR";
                                } else if (contractList.data.get(j).ContactApartmentType.trim().equalsIgnoreCase("Two Bedroom")) {
                                    contractList.data.get(j).ContactApartmentType = "2BR";
                                } else if (contractList.data.get(j).ContactApartmentType.trim().equalsIgnoreCase("Studio")) {
                                    contractList.data.get(j).ContactApartmentType = "STU";
                                }
                            }
                            // More than one contract opens the list screen in a fresh task.
                            // Exactly one starts onboarding for request code 2. An empty list
                            // opens nothing and only closes the progress dialog.
                            if (contractList.data.size() > 1) {
                                // CALL ContractListActivity
                                Intent i = new Intent(this, ContractListActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.putExtra("CONTRACT_LIST_MODEL", contractList);
                                startActivity(i);
                            } else if (contractList.data.size() == 1) {
                                // single contract: onboarding flow, home is opened from onActivityResult
                                AnalyticsUtil.trackClickEventWithAndroidId(this, "Not_A_Member_Click");
                                Intent i = new Intent(this, ReactActivity.class);
                                i.putExtra("contract_season", contractList.data.get(0).ContractSeason);
                                i.putExtra("comingFrom", "MemberOnboarding");
                                startActivityForResult(i, 2);
                            }
                        }
                    } else {
                        // On failure, a server message is shown in a dialog, and without one a
                        // generic snackbar appears.
                        if (contractList != null && !StringUtils.isEmpty(contractList.responseMessage)) {
                            CommonUtils.showSingleButtonDialog(contractList.responseMessage, getResources().getString(R.string.ok), this);
                        } else {
                            Snackbar.make(rootLayout, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    hideProgressDialog();
                    break;
                case 170: {
                    if (isSuccess) {
                        // With id 170 an error can arrive as the result. Its "token" header
                        // replaces socialToken, and the request is sent once more. For example,
                        // the first error clears retryPending and resends; a second error sets it
                        // back to true and stops.
                        if (result instanceof VolleyError) {    // retry once with the token sent back in the error response
                            VolleyError mError = (VolleyError) result;
                            socialToken = mError.networkResponse.headers.get("token");
                            if (retryPending) {
                                retryPending = false;
                                loadData(170);
                            } else {
                                retryPending = true;
                            }
                        }

                        if (result instanceof SocialLoginAcessToken) {

                            // Any token reply resets the allowance, so a later attempt can retry
                            // once again.
                            retryPending = true;
                            SocialLoginAcessToken model = (SocialLoginAcessToken) result;
                            if (model.status == 1) {
                                // Returns before closing the progress dialog, because request 17
                                // opens its own dialog and closes it when it answers.
                                loadData(17);
                                return;
                            } else if (model.status == 0 && model.responseCode == 1) {
                                String errorMessage = !StringUtils.isEmpty(model.responseMessage) ? model.responseMessage : getResources().getString(R.string.server_error_from_api);
                                CommonUtils.showSingleButtonDialog(errorMessage, getResources().getString(R.string.ok), this);
                            } else if (model.status == 0 && model.responseCode == 0) {
                                Intent i = new Intent(this, LoginActivity.class);
                                startActivity(i);
                            } else {
                                Snackbar.make(rootLayout, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                    hideProgressDialog();
                    break;
                }
                default:
                    Logger.logError(TAG, getString(R.string.wrong_case_selection));
                    break;
            }
        } else {
            // When a code request fails, the ConfigLoader is created through a main-thread post
            // with a 1 ms delay. Its result comes back through onMaintenanceConfig, and the
            // handler is kept so that method can cancel the post.
            if (requestCode == 7 || requestCode == 9) {
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        new ConfigLoader(OtpActivity.this, OtpActivity.this);
                    }
                };
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(hideRunnable, 1);
                hideProgressDialog();
                // The failure result's toString is used as the inline error text.
                showError(result.toString());
            } else {
                // Other failed requests show the message both as a toast and inline.
                ToastUtils.showToast(this, result.toString());
                hideProgressDialog();
                showError(result.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the single-contract onboarding, is handled. The result code is not
        // checked, so the home screen opens however onboarding ended.
        switch (requestCode) {
            case 2:
                // Request 2 is started only when data has exactly one entry, so index 0 below
                // refers to that contract.
                if (contractList != null && contractList.data != null) {
                    Intent i = new Intent(this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("CONTRACT_LIST_MODEL", contractList);
                    i.putExtra("ContractId", contractList.data.get(0).ContractID);
                    // Preferences are written before startActivity so the home screen finds the
                    // chosen contract and member already saved.
                    AppPreferences.setContractId(this, contractList.data.get(0).ContractID);
                    AppPreferences.setContractSeason(this, contractList.data.get(0).ContractSeason);
                    // A missing apartment type is stored as "NA" instead of null.
                    if (contractList.data.get(0).ContactApartmentType != null) {
                        AppPreferences.setContractApartmentType(this, contractList.data.get(0).ContactApartmentType);
                    } else {
                        AppPreferences.setContractApartmentType(this, "NA");
                    }
                    AppPreferences.setUserLoggedIn(this, true);

                    AppPreferences.setProductId(this, contractList.data.get(0).ProductID);
                    AppPreferences.setMemberId(this, contractList.data.get(0).MemberID);
                    AppPreferences.setMembershipId(this, contractList.data.get(0).MembershipId);
                    try {
                        JSONObject eventValue = new JSONObject();
                        eventValue.put("memberId", contractList.data.get(0).MemberID);
                        eventValue.put("email", contractList.data.get(0).MemEmailID);
                    } catch (Exception e1) {
                        Logger.logError("System exception:", e1.toString());
                    }
                    // saving data to preference.
                    StringBuilder userName = new StringBuilder();
                    if (!StringUtils.isEmpty(contractList.data.get(0).MemberFirstName)) {
                        userName.append(contractList.data.get(0).MemberFirstName + " ");
                    }
                    if (!StringUtils.isEmpty(contractList.data.get(0).MemberMiddleName)) {
                        userName.append(contractList.data.get(0).MemberMiddleName + " ");
                    }
                    if (!StringUtils.isEmpty(contractList.data.get(0).MemberLastName)) {
                        userName.append(contractList.data.get(0).MemberLastName + " ");
                    }
                    AppPreferences.setMemberName(this, userName.toString());

                    AppPreferences.setMemberEmail(this, contractList.data.get(0).MemEmailID);
                    AppPreferences.setMemberPhone(this, contractList.data.get(0).memberMobileNumber);
                    AppPreferences.setMemberPhoneRes(this, contractList.data.get(0).RMMobileNum);
                    AppPreferences.setEmiDue(this, contractList.data.get(0).EMIDue);
                    AppPreferences.setAsfDue(this, contractList.data.get(0).ASFDue);
                    AppPreferences.setMemberTypeProfileId(this, contractList.data.get(0).MemberTypeProfileID);
                    AppPreferences.setInventoryDayBalance(this, contractList.data.get(0).InventoryDayBalance);
                    AppPreferences.setHolidayStartDate(this, contractList.data.get(0).HolidayStartDate);
                    AppPreferences.setHolidayEndDate(this, contractList.data.get(0).HolidayEndDate);
                    // Opens home in a new, cleared task, which removes this screen from the back
                    // stack.
                    startActivity(i);
                } else
                    Toast.makeText(OtpActivity.this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param v
     * @Function click listener method
     */
    @Override
    public void onClick(final View v) {
        Logger.logVerbose(TAG, "onClick");
        // When offline, every click, including show/hide, only shows a snackbar and does nothing
        // else.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make((v), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                if (!NetworkUtils.isConnected(this)) {
                    Snackbar.make((v), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                }
                String enteredPassword = passwordInput.getText().toString().trim();
                // The code must be exactly 6 characters, counted untrimmed, before the password is
                // checked. Any other length marks the code field red.
                if (otpInput.getText().toString().length() == 6) {
                    // Request 8 is sent only when both the code length and all three password
                    // rules pass.
                    if (validatePassword(enteredPassword)) {
                        loadData(8);
                    }
                } else {
                    otpInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                    otpIcon.setImageResource(R.drawable.mobile1_red);
                    errorText.setText(R.string.wrong_otp);
                    errorText.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_hide_show:
                if (passwordVisible) {
                    passwordVisible = false;
                    // Switching the transformation method toggles between masked and plain text.
                    // The setSelection below puts the cursor back at the end afterwards.
                    passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                    showHideText.setText(getString(R.string.show));
                } else {
                    passwordVisible = true;
                    passwordInput.setTransformationMethod(null);
                    showHideText.setText(getString(R.string.hide));
                }
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;
            case R.id.tv_resend:

                // Resend asks for a new code through the registration request when registering,
                // and through trouble-login otherwise.
                if (isRegistration)
                    loadData(7);
                else {
                    loadData(9);
                }
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }


    }


    /**
     * @param savedInstanceState
     * @Function Method called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        // The order matters. The layout must exist before the toolbar and views are bound, and the
        // views must be bound before the timer writes to counterText and resendText.
        setContentView(R.layout.activity_otp);
        setUpToolbar();
        initUi();
        // Starts the countdown at once, so resend is locked for the first 40 seconds after the
        // screen opens.
        startResendTimer();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id and phone are read only when both extras are present. Otherwise both fields
            // stay null and are sent that way.
            if (bundle.containsKey("USER_ID") && bundle.containsKey("USER_PHONE_NUMBER")) {
                userId = bundle.getString("USER_ID");
                if (userId != null) userNameInput.setText(userId);
                phoneNumber = bundle.getString("USER_PHONE_NUMBER");
                mobileInput.setText(phoneNumber);
            }
            if (bundle.containsKey("COMING_FORM_REGISTRATION")) {
                isRegistration = bundle.getBoolean("COMING_FORM_REGISTRATION");
            }
            // The social-login fields are filled only when all four extras are present. Otherwise
            // socialFlag stays 0, which selects facebookLoginParams, and almostDoneSource keeps
            // its default.
            if (bundle.containsKey("USER_SOCIAL_ID") && bundle.containsKey("USER_SOCIAL_FLAG") && bundle.containsKey("COMING_FROM_ALMOSTDONE_REGISTRATION") && bundle.containsKey("acess_token")) {
                socialFlag = bundle.getInt("USER_SOCIAL_FLAG");
                bundle.getString("USER_SOCIAL_ID");
                almostDoneSource = bundle.getString("COMING_FROM_ALMOSTDONE_REGISTRATION");
                accessToken = bundle.getString("acess_token");
            }
        }


    }

    /**
     * @param item
     * @return true change .
     * @Function Method to handle menuItem click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar's up arrow just finishes this screen. Other items are logged and passed
            // to the superclass.
            case android.R.id.home:
                Logger.logDebug(TAG, "finish = " + TAG);
                finish();
                return true;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logVerbose(TAG, "onPause");
        ScreenAnalytics.logScreenOtp(this, true);
        // Pairs with the registration in onResume, so registrations and unregistrations stay
        // balanced across pause and resume.
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenOtp(this, false);//log analytics data

        Logger.logVerbose(TAG, "onResume");
        // Listens for the platform SMS_RECEIVED broadcast. Android delivers it only if the app
        // holds the SMS receive permission.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    /**
     * @Function Method to handle events for an activity based on its state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.logVerbose(TAG, "onStart");
    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels result) {

    }

    /**
     * @Function Class to receive broadcast intents that receive sms.
     */
    public class SmsReceiver extends BroadcastReceiver {

        /**
         * An inner class, so it can write straight to otpInput and read userId from the activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logVerbose(TAG, "onReceive");
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // The "pdus" extra holds the raw message parts. Each one is decoded on its own.
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null) return;

            for (Object pdu : pdus) {
                String strMessage = SmsMessage.createFromPdu(((byte[]) pdu)).getMessageBody();
                Logger.logDebug(TAG, "SMS received");
                // check the message is the otp notification
                if (strMessage != null && strMessage.contains("Miderel.com") && strMessage.contains("Hi, Your One Time Password is")) {

                    // fetch otp using start and end postion
                    int oTPStartPosition = (strMessage.lastIndexOf(getString(R.string.one_time_password))) + getString(R.string.one_time_password).length();
                    int oTPEndPosition = strMessage.indexOf(getString(R.string.logging_into_member));
                    String oTP = strMessage.substring(oTPStartPosition, oTPEndPosition).trim();
                    Logger.logDebug(TAG, "OTP received");
                    AnalyticsUtil.trackOtpFetchAutomatic(userId);
                    // Setting the text fires the OTP TextWatcher, which also clears any earlier
                    // error styling on the field.
                    otpInput.setText(oTP);
                }
            }

        }
    }
}
