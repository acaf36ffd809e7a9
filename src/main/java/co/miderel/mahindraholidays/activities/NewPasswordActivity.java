/*
 * Lets a user set a new password, either after registration or in the forgot-password flow; the
 * user id, OTP, phone number and social-login details come in as intent extras. As the user types,
 * a text watcher recounts three password rules and recolours their hints. The submit click checks
 * the network, requires all three rules, then sends the hashed password through getData(8). Each
 * reply comes back through updateUi, which chains further requests by case number: after a
 * successful set, the dialog's OK starts the social login (170) or the contract list (17) for
 * registrations, or goes back to login otherwise. All request cases read the shared userId and
 * password fields, so the submit click must capture the password before any request is built.
 */
package co.miderel.mahindraholidays.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.SetPasswordModel;
import co.miderel.mahindraholidays.models.SocialLoginAcessToken;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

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

public class NewPasswordActivity extends BaseActivity {

    /**
     * Tag passed to every Logger call in this activity.
     */
    private final String logTag = NewPasswordActivity.class.getSimpleName();

    /**
     * used to display user name
     */
    private EditText userNameInput;

    /**
     * used to enter the new password
     */

    private EditText passwordInput;

    /**
     * used to show error messages
     */
    private RelativeLayout errorLayout;

    /**
     * submit button to used follow operation base on condition
     */
    private Button submitButton;

    /**
     * used for show the error to validate constraints
     */
    private TextView errorText;

    /**
     * Update text UI specification base on user input
     */
    private TextView charsText;

    /**
     * Update the text UI specification and  instruction  base on user input
     */
    private TextView numberText;

    /**
     * Update the text UI specification and  instruction  base on user input
     */
    private TextView specialText;

    /**
     * Update the Show UI specification and  instruction  base on user input
     */
    private TextView hideShowText;

    /**
     * Icon beside the password field: the plain drawable for empty text, gray once text is typed,
     * and red after a rejected submit.
     */
    private ImageView passwordIcon;

    /**
     * Update the UI specification and  instruction  base on user input
     */
    private ImageView charsIcon;

    /**
     * Update password validation UI image icon specification base on user input.
     */
    private ImageView numberIcon;

    /**
     * Update Special char UI image icon specification base on user input.
     */
    private ImageView specialIcon;


    /**
     * Flag which tells whether the password is shown in plain text.
     * Using to hide and show password  .
     */
    private boolean passwordVisible = false;

    /**
     * true when coming from registration,
     * otherwise forgot password
     */
    private boolean fromRegistration;

    /**
     * this variable use to store userId.
     */
    private String userId;

    /**
     * otp
     */
    private String otp;

    /**
     * user phone number
     */
    private String phoneNumber;

    /**
     * Number of password rules currently fulfilled.
     */
    private int validationCount;

    /**
     * Raw, untrimmed field text captured on submit. getData hashes it with sha256Hex on every
     * call, so it must be set before the first request.
     */
    private String password;

    /**
     * Recomputed on each case-170 request from the current social token and a fresh timestamp.
     */
    private String requestSignature;

    /**
     * root view used to show snackbars
     */
    private FrameLayout rootView;

    /**
     * Holds the registration origin from the extras; it stays at this default unless all four
     * social extras are present. With the default, the "from almost" check in the success dialog
     * fails, so a registration goes straight to the contract list instead of the social login.
     */
    private String comingFrom = "not found";

    /**
     * A value of 1 selects the Google login payload in case 170; any other value selects the
     * Facebook payload.
     */
    private int socialFlag;

    /**
     * Social access token from the extras, sent unchanged in the case-170 payload.
     */
    private String accessToken;

    /**
     * Starts empty and is replaced by the "token" response header when a case-170 reply arrives as
     * a VolleyError, before the automatic retry signs the request again.
     */
    private String socialToken = "";

    /**
     * Allows at most one automatic retry of case 170. The first error response clears it and
     * retries; a second error sets it back without retrying; a SocialLoginAcessToken reply also
     * sets it back.
     */
    private boolean retryFlag = true;


    /**
     * Runs only when the password field gains focus. It undoes the red error styling left by a
     * failed validatePassword and restores the neutral hint, without touching the rule counter.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            Logger.logVerbose(logTag, "onFocusChange");
            if (hasFocus) {
                switch (view.getId()) {
                    case R.id.et_user_password:
                        // Check  the edit text is empty when focus is changed the check it again validate
                        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                            passwordIcon.setImageResource(R.drawable.password);
                        } else {
                            passwordIcon.setImageResource(R.drawable.password_gray);
                        }
                        // Reset the input and hint styling
                        passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        // Neutral gray plus the default hint text replace any red error message
                        // from an earlier submit or API failure.
                        errorText.setTextColor(getResources().getColor(R.color.fontGrayLight60));
                        errorText.setText(getString(R.string.password_should_have));

                        break;

                    // Only the password field has this listener attached, so any other id means it
                    // was wired to the wrong view.
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }
            }
        }
    };

    /**
     * Method used validate Password field
     *
     * @param newPassWord string
     * @return boolean value
     */

    private boolean validatePassword(String newPassWord) {

        // Reads validationCount, which the text watcher keeps current, so this method adds no
        // checks of its own beyond blankness. The submit click passes in the trimmed text.
        Logger.logVerbose(logTag, "checkValidation");
        boolean isValidationSuccess = true;
        // Check that new password in not blank
        if (TextUtils.isEmpty(newPassWord)) {
            // A blank entry only turns the field and icon red here; the error text itself is set
            // by the rule-count check below, which also fails because blank text cannot meet the
            // length rule.
            isValidationSuccess = false;
            // Change to show red error icon
            passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            passwordIcon.setImageResource(R.drawable.password_red);
        }

        // All three rules (number, length, special character) must hold. For example, a
        // 7-character entry that passes the number and special checks leaves the count at 2, so it
        // is rejected with the "valid password" message.
        if (validationCount != 3) {
            isValidationSuccess = false;
            // Change to show red error icon
            passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            passwordIcon.setImageResource(R.drawable.password_red);
            errorText.setText(R.string.please_enter_a_valid_password);
            errorText.setTextColor(getResources().getColor(R.color.fontRed80));
        }
        // Repeats the red colour so any failure path leaves the hint text red.
        if (!isValidationSuccess) {
            errorText.setTextColor(getResources().getColor(R.color.fontRed80));
        }
        return isValidationSuccess;

    }

    /**
     * Method used find view and initial setup
     */
    private void initUi() {
        // Must run before any listener fires, because every listener below uses the view fields
        // assigned here.
        Logger.logVerbose(logTag, "initUi");
        // Initialize all xml references
        userNameInput = (EditText) findViewById(R.id.et_user_name);
        passwordInput = (EditText) findViewById(R.id.et_user_password);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error_message);
        submitButton = (Button) findViewById(R.id.btn_submit);
        errorText = (TextView) findViewById(R.id.tv_error_message);
        charsText = (TextView) findViewById(R.id.tv_chars);
        numberText = (TextView) findViewById(R.id.tv_number);
        specialText = (TextView) findViewById(R.id.tv_special);
        hideShowText = (TextView) findViewById(R.id.tv_hide_show);
        passwordIcon = (ImageView) findViewById(R.id.iv_user_password);
        charsIcon = (ImageView) findViewById(R.id.iv_chars);
        numberIcon = (ImageView) findViewById(R.id.iv_number);
        specialIcon = (ImageView) findViewById(R.id.iv_special);
        rootView = (FrameLayout) findViewById(R.id.root_view);

        // Add submit button click listener
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Logger.logVerbose(logTag, "mBtnSubmit onClick");
                // Without a network the click stops here: no analytics event, no validation and no
                // progress dialog.
                if (!NetworkUtils.isNetworkAvailable(NewPasswordActivity.this)) {
                    final Snackbar snackbar = Snackbar.make(v, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return;
                }

                // The analytics label comes from fromRegistration, so it matches the flow set in
                // onCreate.
                AnalyticsUtil.trackSubmitPassword(userId, fromRegistration ? "Registration" : "Forgot Password");
                // The trimmed text is only validated; the untrimmed text in password is what gets
                // hashed and sent. So leading or trailing spaces are part of the stored password,
                // though they are ignored for the blank check.
                String mPassword = passwordInput.getText().toString().trim();
                password = passwordInput.getText().toString();
                if (validatePassword(mPassword)) {
                    // Starts the chain: the reply is handled in updateUi case 8, which may then
                    // trigger cases 170 and 17.
                    getData(8); // calls GET_USER_PASSWORD to set the new password

                }
            }
        });

        //Hide/Show password
        hideShowText.setOnClickListener(view -> {
            Logger.logVerbose(logTag, "mTvHideShow onClick");
            // Toggles between masked and plain text. A null transformation method shows the
            // characters as typed, and the button label always names the next action.
            if (passwordVisible) {
                passwordVisible = false;
                passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                hideShowText.setText(getString(R.string.show));
            } else {
                passwordVisible = true;
                passwordInput.setTransformationMethod(null);
                hideShowText.setText(getString(R.string.hide));
            }
            // position of cursor
            passwordInput.setSelection(passwordInput.getText().toString().length());
        });

        // Add focus changes listener
        passwordInput.setOnFocusChangeListener(focusChangeListener);
        // Add input text changed listener
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Each keystroke rebuilds the whole rule state from the current text. The counter
                // is reset to 0 and can reach at most 3, so deletions lower it as well.
                Logger.logVerbose(logTag, "beforeTextChanged");

                // Check for total password fields validation
                validationCount = 0;
                // The rules panel stays visible from the first edit onward and is never hidden
                // again here.
                errorLayout.setVisibility(View.VISIBLE);
                // Typing clears the red error styling that a failed submit applied.
                passwordInput.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));

                //Show password icon when user enters edittext

                if (s.toString().trim().length() > 0) {
                    passwordIcon.setImageResource(R.drawable.password_gray);
                } else {
                    //hide password icon when user removes entire data
                    passwordIcon.setImageResource(R.drawable.password);
                }
                errorText.setTextColor(getResources().getColor(R.color.fontGrayLight60));
                errorText.setText(getString(R.string.password_should_have));

                //check for number
                if (s.toString().matches(AppConstant.PATTERN_NUMBER)) {
                    updateNumberCheck(true);
                    validationCount = validationCount + 1;
                } else {
                    updateNumberCheck(false);
                }
                //check the minimum length
                if (s.toString().length() >= 8) {
                    // Only the passing case sets this label; it is not set back when the text gets
                    // shorter.
                    submitButton.setText(getResources().getString(R.string.continue_text));
                    updateCharsCheck(true);
                    validationCount = validationCount + 1;
                } else {
                    updateCharsCheck(false);
                }
                // This uses find(), so one matching character anywhere in the text is enough. The
                // number rule uses matches() on the whole string instead.
                if (AppConstant.REGX_SPECIAL.matcher(s.toString()).find()) {
                    updateSpecialCheck(true);
                    validationCount = validationCount + 1;
                } else {
                    updateSpecialCheck(false);
                }

            }
        });
    }

    /**
     * Method used update character color
     *
     * @param isVisible boolean valid are not
     */
    private void updateCharsCheck(final boolean isVisible) {
        // The same two drawables, character and character1, mark met and unmet for all three
        // rules; only the text view and icon differ between the three update methods.
        if (isVisible) {
            // Mark text and icon white to show constraint is fulfilled
            charsText.setTextColor(getResources().getColor(R.color.fontGrayLight50));
            charsIcon.setImageResource(R.drawable.character);
        } else {
            // Mark text and icon gray to show constraint is not fulfilled
            charsText.setTextColor(getResources().getColor(R.color.fontGrayLight30));
            charsIcon.setImageResource(R.drawable.character1);
        }
    }

    /**
     * Method used  numeric icon change status
     *
     * @param isVisible boolean valid are not
     */
    private void updateNumberCheck(final boolean isVisible) {
        // Called by the text watcher with the number-rule result on every edit.
        if (isVisible) {
            // Mark text and icon white to show constraint is fulfilled
            numberText.setTextColor(getResources().getColor(R.color.fontGrayLight50));
            numberIcon.setImageResource(R.drawable.character);
        } else {
            // Mark text and icon gray to show constraint is not fulfilled
            numberText.setTextColor(getResources().getColor(R.color.fontGrayLight30));
            numberIcon.setImageResource(R.drawable.character1);
        }
    }

    /**
     * Method used update special char icon visibility
     *
     * @param isVisible boolean valid are not
     */
    private void updateSpecialCheck(final boolean isVisible) {
        // Called by the text watcher with the special-character result on every edit.
        if (isVisible) {
            // Mark text and icon white to show constraint is fulfilled
            specialText.setTextColor(getResources().getColor(R.color.fontGrayLight50));
            specialIcon.setImageResource(R.drawable.character);
        } else {
            // Mark text and icon gray to show constraint is not fulfilled
            specialText.setTextColor(getResources().getColor(R.color.fontGrayLight30));
            specialIcon.setImageResource(R.drawable.character1);
        }
    }

    /**
     * Method used set toolbar
     */
    private void setupToolbar() {
        // Installs the toolbar as the action bar with a back arrow; a tap on it reaches
        // onOptionsItemSelected as android.R.id.home.
        Logger.logVerbose(logTag, "setUpToolBar");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may be null, in which case the title and back arrow are skipped.
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.new_password));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Method used show the error msg for Api response
     *
     * @param errorMessage string
     */
    public void showErrorMessage(final String errorMessage) {
        // Shows the message in red in the rules panel's text view, replacing the hint until the
        // next edit or focus gain resets it.
        Logger.logVerbose(logTag, "showErrorMessageForApiResponse");
        Logger.logDebug(logTag, "errorMessage = " + errorMessage);
        errorText.setText(errorMessage);
        errorText.setTextColor(getResources().getColor(R.color.fontRed80));

    }

    /**
     * Shows a progress dialog, then sends one request selected by case number; each success
     * listener passes the parsed model to updateUi with the same case. The timestamp, its hash and
     * the set-password payload are built before the switch, on every call, although only case 8
     * uses them. Cases 17 and 170 therefore still depend on password being set.
     */
    @Override
    public void getData(int caseToExecute) {
        Logger.logVerbose(logTag, "getData");
        showProgressDialog(getResources().getString(R.string.please_wait));

        String timeStamp = String.valueOf(System.currentTimeMillis());
        String hashString = CommonUtils.hashWithSecretV2(timeStamp, userId);
        String passwordReq = RequestPayloads.setPasswordOtpParams(userId, CommonUtils.sha256Hex(password),
                otp, phoneNumber, hashString).toString();
        switch (caseToExecute) {
            // Case 8 sets the new password: the payload carries the user id, the SHA-256 hex of
            // the password, the OTP and phone number, plus a hash of the timestamp and user id.
            case 8:

                HashMap<String, String> header = RequestPayloads.memberRequestHeaders(this, userId);

                // Add the request timestamp to the headers
                if (null != header) {
                    header.put("timeStamp", timeStamp);
                }

                JsonObjectRequestEncrypted<SetPasswordModel> request1 =
                        new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_USER_PASSWORD,
                                header, passwordReq, SetPasswordModel.class,
                                new VolleyErrorListener(this, 8), new IEncryption<SetPasswordModel>() {
                            @Override
                            public void deliverResponseDecrypted(final SetPasswordModel jsonObject) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 8, jsonObject);
                            }
                        });
                RequestManager.addRequest(request1);

                break;
            // Case 17 fetches the contract list for userId. It reuses the logout payload builder
            // and the plain request headers rather than the member headers.
            case 17:


                String contractReq = RequestPayloads.logoutParams(userId).toString();
                JsonObjectRequestEncrypted<ContractListModel> request2;
                request2 = new JsonObjectRequestEncrypted<ContractListModel>(ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(this), contractReq, ContractListModel.class,
                        new VolleyErrorListener(this, 17), new IEncryption<ContractListModel>() {

                    @Override
                    public void deliverResponseDecrypted(ContractListModel jsonObject) {
                        Logger.logVerbose(logTag, "deliverResponse");
                        updateUi(true, 17, jsonObject);
                    }
                });
                RequestManager.addRequest(request2);

                break;
            // Case 170 completes the social login. It uses a fresh timestamp, signs it together
            // with the current social token, and sends that timestamp in the JSON headers so both
            // sides use the same value.
            case 170:
                String socialRequestStamp = String.valueOf(System.currentTimeMillis());
                requestSignature = CommonUtils.hashWithTokenAndTime(socialToken, socialRequestStamp);
                String mSocialRequest;
                // A flag of 1 builds the Google payload; every other value builds the Facebook
                // one. Both carry the hashed password and the access token.
                if (socialFlag == 1) {
                    mSocialRequest = RequestPayloads.googleLoginParams(userId, CommonUtils.sha256Hex(password), accessToken, "G-Android",
                            socialToken, requestSignature).toString();
                } else {
                    mSocialRequest = RequestPayloads.facebookLoginParams(userId, CommonUtils.sha256Hex(password), accessToken, "Fb",
                            socialToken, requestSignature).toString();
                }

                // This case uses the AES-encrypted request type, unlike cases 8 and 17.
                JsonObjectRequestAESEncrypted<SocialLoginAcessToken> socialLoginRequest;
                socialLoginRequest = new JsonObjectRequestAESEncrypted<SocialLoginAcessToken>(ApiEndpoints.GET_SOCIAL_ACESS_TOKEN,
                        RequestPayloads.jsonHeaders(socialRequestStamp), mSocialRequest,
                        SocialLoginAcessToken.class, new VolleyErrorListener(this, 170), new IEncryption<SocialLoginAcessToken>() {

                    @Override
                    public void deliverResponseDecrypted(SocialLoginAcessToken jsonObject) {
                        updateUi(true, 170, jsonObject);
                    }
                });
                RequestManager.addRequest(socialLoginRequest);

                break;
            // An unknown case only logs, so the progress dialog shown above stays open.
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Receives every reply from getData, success or failure, and routes it by case number. Success
     * cases close the progress dialog themselves, except where case 170 starts another request. On
     * failure, the object's text is shown both as a toast and in the error line.
     */
    @Override
    public void updateUi(final boolean isSuccess, final int caseToExecute, final Object object) {

        // Ignore the response once the activity is finishing or destroyed
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Stop here if the password expiry check handled the response
        if (CommonUtils.checkPasswordExpired(isSuccess, object, this)) {
            hideProgressDialog();
            return;
        }

        Logger.logVerbose(logTag, "updateUi");
        if (isSuccess) {
            switch (caseToExecute) {
                case 8:

                    if (isSuccess) {
                        final SetPasswordModel setPasswordModel = (SetPasswordModel) object;
                        // Status 1 means the password was set. The MemberAuth value is stored as
                        // the expiry token before the confirmation dialog appears.
                        if (setPasswordModel.status == 1) {

                            AppPreferences.setExpiryToken(this, setPasswordModel.data.MemberAuth);

                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                            builder.setPositiveButton(getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            final int which) {
                                            Logger.logVerbose(logTag, "updateUi onClick");
                                            // Runs only when the user taps OK. Registrations
                                            // continue to the social login when the origin is
                                            // "from almost", or else to the contract list; the
                                            // forgot-password flow returns to LoginActivity, and
                                            // CLEAR_TOP drops activities above an existing login
                                            // screen.
                                            if (fromRegistration) {
                                                if (comingFrom.equalsIgnoreCase("from almost")) {
                                                    getData(170);
                                                } else {
                                                    getData(17);
                                                }
                                            } else {
                                                Intent intent = new Intent(NewPasswordActivity.this,
                                                        LoginActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }

                                        }

                                    });
                            // The message matches the flow: a fixed registration text, or the
                            // reset-success string for forgot password.
                            if (fromRegistration) {
                                builder.setMessage("You have been successfully registered.");
                            } else {
                                builder.setMessage(R.string.your_password_has_been_rest_successfully);

                            }
                            builder.setTitle(getResources().getString(R.string.app_name));
                            builder.show();


                        } else {
                            // Any status other than 1 shows the server's message as a toast,
                            // whatever the response code; the field is not reset.
                            switch (setPasswordModel.responseCode) {
                                case 0:
                                case 8:
                                    ToastUtils.show(this, setPasswordModel.responseMessage);
                                    break;
                                default:
                                    ToastUtils.show(this, setPasswordModel.responseMessage);
                                    break;
                            }
                        }
                    }
                    hideProgressDialog();
                    break;
                // Case 17 is reached after a registration, directly from the dialog or after a
                // successful social login. It rewrites apartment types and then picks the next
                // screen by how many contracts were returned.
                case 17:
                    // Handle the contract list response
                    final ContractListModel model = (ContractListModel) object;
                    if (model != null && model.status == 1) {
                        // Sorting comes before the loop and the count check, so the
                        // single-contract path reads the first entry after sorting.
                        CommonUtils.sortContractsByMemberType(model);
                        if (null != model.data) {
                            for (int i = 0; i < model.data.size(); i++) {
                                // Apartment type names are shortened to codes for display;
                                // unmatched values are left as they are, and so is a null type.
                                if (model.data.get(i).ContactApartmentType == null) {
                                    continue;
                                }
                                // Matching trims and ignores case. For example, " two bedroom "
                                // becomes "2BR", while "Three Bedroom" is left unchanged.
                                if (model.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")) {

                                    model.data.get(i).ContactApartmentType = "1BR";
                                } else if (model.data.get(i).ContactApartmentType.trim()
                                        .equalsIgnoreCase("Two Bedroom")) {
                                    model.data.get(i).ContactApartmentType = "2BR";
                                } else if (model.data.get(i).ContactApartmentType.trim()
                                        .equalsIgnoreCase("Studio")) {
                                    model.data.get(i).ContactApartmentType = "STU";
                                }
                            }

                            // With several contracts, the user picks one in ContractListActivity.
                            // NEW_TASK with CLEAR_TASK empties the back stack, so back does not
                            // return here.
                            if (model.data.size() > 1) {
                                // User has more than one contract, Display option to choose contract.
                                final Intent intent = new Intent(NewPasswordActivity.this,
                                        ContractListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("CONTRACT_LIST_MODEL", model);
                                startActivity(intent);
                            } else if (model.data.size() == 1) {
                                AnalyticsUtil.trackClickEventWithAndroidId(this, "Not_A_Member_Click");
                                // User has only one contract, Display legality for the contract.
                                Intent legalityIntent = new Intent(this, ReactActivity.class);
                                legalityIntent.putExtra("contract_season",
                                        model.data.get(0).ContractSeason);
                                legalityIntent.putExtra("comingFrom", "MemberOnboarding");

                                startActivityForResult(legalityIntent, 2);
                            }
                        }

                    } else {
                        // A null model or an empty message shows the generic server error
                        // snackbar; otherwise the server's own message is shown in a dialog.
                        if (model == null || StringUtils.isEmpty(model.responseMessage)) {
                            final Snackbar snackbar = Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api),
                                    Snackbar.LENGTH_LONG);
                            snackbar.show();
                        } else {
                            CommonUtils.showSingleButtonDialog(model.responseMessage, getResources()
                                    .getString(R.string.ok), this);
                        }
                    }
                    hideProgressDialog();
                    break;
                // Case 170 handles the social login reply. It sees either a VolleyError, whose
                // token header triggers the one allowed retry, or a SocialLoginAcessToken whose
                // status decides the next step.
                case 170:
                    if (isSuccess) {
                        if (isSuccess) {
                            if (object instanceof VolleyError) {
                                VolleyError result = (VolleyError) object;
                                VolleyError error = result;
                                // Saves the server's token so that the retried getData(170) signs
                                // its request with it.
                                socialToken = error.networkResponse.headers.get("token");
                                if (retryFlag) {
                                    retryFlag = false;
                                    getData(170);
                                } else {
                                    retryFlag = true;
                                }

                            } else {
                                if (object instanceof SocialLoginAcessToken) {
                                    retryFlag = true;
                                    SocialLoginAcessToken result = (SocialLoginAcessToken) object;
                                    // Status 1 moves on to the contract list. The early return
                                    // keeps the progress dialog open for that request.
                                    if (result.status == 1) {
                                        getData(17);
                                        return;
                                    } else if (result.status == 0 && result.responseCode == 1) {
                                        CommonUtils.showSingleButtonDialog(!StringUtils.isEmpty(result.responseMessage) ? result.responseMessage : getResources().getString(R.string.server_error_from_api), getResources()
                                                .getString(R.string.ok), this);

                                    } else if (result.status == 0 && result.responseCode == 0) {
                                        //Navigate user to Login page in case of failure
                                        Intent loginIntent = new Intent(this, LoginActivity.class);
                                        // Status 0 with response code 0 opens the login screen on
                                        // top of this one without clearing the stack.
                                        startActivity(loginIntent);
                                    } else {
                                        final Snackbar snackbar = Snackbar.make(rootView,
                                                getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }

                                }
                            }
                        }
                    }
                    hideProgressDialog();
                    break;
                // Unknown cases only log, so the progress dialog stays open.
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
                    break;
            }

        } else {
            // Failure: object.toString() is used as the message text, so the text shown depends on
            // that object's toString.
            hideProgressDialog();
            ToastUtils.show(this, object.toString());
            showErrorMessage(object.toString());
        }
    }

    /**
     * Reads the flow details from the extras, then builds the toolbar and the views. The user name
     * can be filled only after initUi has assigned the view fields.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "setUpToolBar");
        setContentView(R.layout.activity_new_password);
        final Bundle jsonData = getIntent().getExtras();
        if (null != jsonData) {
            // The user id is also saved as the member id in preferences, before any request is
            // made.
            if (jsonData.containsKey("USER_ID")) {
                userId = jsonData.getString("USER_ID");
                AppPreferences.setMemberId(this, userId);
            }
            // This key is spelled "FORM"; callers must use the same spelling, or fromRegistration
            // stays false and the screen behaves as forgot password.
            if (jsonData.containsKey("COMING_FORM_REGISTRATION")) {
                fromRegistration = jsonData.getBoolean("COMING_FORM_REGISTRATION");
            }

            if (jsonData.containsKey("USER_PHONE_NUMBER")) {
                phoneNumber = jsonData.getString("USER_PHONE_NUMBER");
            }
            if (jsonData.containsKey("OTP")) {
                otp = jsonData.getString("OTP");
            }
            // Social details are taken only when all four keys are present; otherwise socialFlag,
            // comingFrom and accessToken keep their defaults.
            if (jsonData.containsKey("USER_SOCIAL_ID") &&
                    jsonData.containsKey("USER_SOCIAL_FLAG") &&
                    jsonData.containsKey("COMING_FROM_ALMOSTDONE_REGISTRATION") &&
                    jsonData.containsKey("acess_token")) {
                jsonData.getString("USER_SOCIAL_ID");
                socialFlag = jsonData.getInt("USER_SOCIAL_FLAG");
                comingFrom = jsonData.getString("COMING_FROM_ALMOSTDONE_REGISTRATION");
                accessToken = jsonData.getString("acess_token");
            }

        }
        setupToolbar();
        initUi();
        // The user id is shown in the name field only when it came through the extras.
        if (null != userId) {
            userNameInput.setText(userId);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen. Other items are logged and passed on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.logDebug(logTag, "finish = " + logTag);
                this.finish();
                return true;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
