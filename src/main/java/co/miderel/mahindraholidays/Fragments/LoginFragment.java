/*
 * Shows the member login form, checks the two inputs and drives a chain of encrypted network calls
 * that ends in one of several screens. attemptLogin sends ids that start with "c:" to request 187
 * and then 177, which opens BookingDetailsActivity. All other ids go to request 202, whose product
 * list leads to request 2 and then 17 (contract list or home), to request 178 (web portal in a
 * browser activity), or to ProductListActivity. sendRequest posts each call and handleResponse
 * receives every reply under the same numeric code, so the two switches must stay in step. The
 * calls share memberId, password, authToken, tokenRetried, identifier, cfdResponse and
 * contractListModel, and later calls read what earlier replies stored.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityJoinClub;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.activities.BookingDetailsActivity;
import co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity;
import co.miderel.mahindraholidays.activities.ContractListActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.InfoBannerActivity;
import co.miderel.mahindraholidays.activities.ProductListActivity;
import co.miderel.mahindraholidays.activities.SelectMemberIdActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CFDResponseModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.LoginModel;
import co.miderel.mahindraholidays.models.LoginPortalResponse;
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel;
import co.miderel.mahindraholidays.models.SearchFTIBookingResponse;
import co.miderel.mahindraholidays.models.contactless.ProductTypeModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

/**
 * Acts as the click listener for its own buttons and as the ConfigLoader callback. The
 * ConfigLoader callback is used only after request 202 fails.
 */
public class LoginFragment extends NonMemberBaseFragment implements View.OnClickListener, ConfigLoader.ConfigCallback {
    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Set in onAttach. handleResponse drops every reply while this is null or the activity is
     * finishing or destroyed.
     */
    private BaseActivity host;
    private TextView errorTextView, showHidePasswordTextView;
    private EditText usernameEditText, passwordEditText;
    private ImageView usernameIcon, passwordIcon;
    /**
     * memberId and password hold the trimmed form values taken in attemptLogin. A member login
     * reply can later replace memberId with the server's MemberID. selectedProductType is only set
     * on the 176 path.
     */
    private String memberId, password, selectedProductType = "";
    private boolean passwordVisible = false;
    /**
     * Kept from the contract list reply so that openHomeActivity can read its first entry after
     * handleResponse returns.
     */
    private ContractListModel contractListModel;
    private ProductDynamicTypeModel productDynamicTypeModel;
    /**
     * Stored from the 187 reply. Request 177 reads its Cv value, so 177 can only follow a 187
     * reply that has data.
     */
    private CFDResponseModel cfdResponse;
    /**
     * Starts empty, so the first 187 or 178 request is hashed with an empty token. After an error
     * reply it holds the "token" header, and the single retry is hashed with that value.
     */
    private String authToken = "";
    /**
     * True means one retry is still allowed. Example: the first error sets it to false and
     * resends. A second error sets it back to true and shows a toast. Any successful reply of type
     * 187 or 178 also resets it to true.
     */
    private boolean tokenRetried = true;
    /**
     * Taken from the first ProductDetail entry of the 202 reply. Request 178 uses it in the auth
     * hash and saves it as the product type.
     */
    private String identifier;
    /**
     * Created together with handler when request 202 fails. They are kept as fields so that
     * onMaintenanceConfig can cancel the posted ConfigLoader task before it leaves the screen.
     */
    private Runnable redirectRunnable;
    private Handler handler;

    /**
     * Reads both fields, stores the id and either sends a request or lets validateInputs show the
     * error. Nothing is sent when validation fails.
     */
    private void attemptLogin() {
        memberId = usernameEditText.getText().toString().trim();
        password = passwordEditText.getText().toString().trim();
        // This runs before validation, so an empty id or one still carrying the "c:" text is saved
        // as well. Request 202 saves the id again later.
        AppPreferences.setMemberId(activity, memberId);
        if (validateInputs(memberId, password)) {
            // The replace call removes every "c:" in the id, not only the leading one. For
            // example, "c:AB12" becomes "AB12" and is then sent to the 187 flow.
            if (memberId.startsWith("c:")) {
                memberId = memberId.replace("c:", ""); // Remove the pre-text
                sendRequest(187);
            } else {
                // Every other id first asks which products the member has. The reply to 202 then
                // decides which login call follows.
                sendRequest(202);
            }
        }
    }

    /**
     * Both fields are always checked, so both can be marked in red at once. Returns true only when
     * neither trimmed value is empty. An error icon is shown by clearing its selected state and
     * setting activated.
     */
    private boolean validateInputs(String memberId, String pwd) {
        boolean isValid = true;
        String error = "";
        if (TextUtils.isEmpty(memberId)) {
            usernameIcon.setSelected(false);
            usernameIcon.setActivated(true);
            error = getString(R.string.please_enter_a_username);
            usernameEditText.setSelected(true);
            isValid = false;
        }
        if (TextUtils.isEmpty(pwd)) {
            passwordIcon.setSelected(false);
            passwordIcon.setActivated(true);
            passwordEditText.setSelected(true);
            // Picks the message by which fields are empty. Only the id empty gives the username
            // message; only the password empty gives the password message. When both are empty,
            // the combined id-and-password message replaces the username message.
            error = TextUtils.isEmpty(error) ? getString(R.string.pleaseEnterPassword) : getString(R.string.pleaseEnterMemIdAndPassword);
            isValid = false;
        }

        // The error text is only shown here. The text watchers and focus listener hide it again as
        // soon as the user types or focuses a field.
        if (!isValid) {
            errorTextView.setText(error);
            errorTextView.setVisibility(View.VISIBLE);
        }
        return isValid;
    }

    /**
     * Binds the views and wires the listeners. It must run before anything touches errorTextView,
     * the icons or the edit texts, because all of them are null until this runs.
     */
    private void setupViews(View view) {
        final ImageView backgroundImageView = view.findViewById(R.id.iv_background);
        // Positions 0 to 2 choose a blurred intro background. Any other value only logs an error
        // and leaves the image from the layout.
        switch (AppPreferences.getIntroScreenPosition(activity)) {
            case 0:
                backgroundImageView.setImageResource(R.drawable.intro_one_blur);
                break;
            case 1:
                backgroundImageView.setImageResource(R.drawable.intro_two_blur);
                break;
            case 2:
                backgroundImageView.setImageResource(R.drawable.intro_three_blur);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }

        showHidePasswordTextView = view.findViewById(R.id.tv_hide_show);
        usernameEditText = view.findViewById(R.id.et_user_id);
        passwordEditText = view.findViewById(R.id.et_user_password);
        TextView loginJoinClubTv = view.findViewById(R.id.loginJoinClubTv);
        Button loginBtn = view.findViewById(R.id.btn_login);
        errorTextView = view.findViewById(R.id.tv_error_message);
        usernameIcon = view.findViewById(R.id.iv_user_id);
        passwordIcon = view.findViewById(R.id.iv_user_password);
        // From here on, selected means that field is empty. Both fields start empty, so both icons
        // start selected. The text watchers and focus listener keep the flag in step with the
        // field contents.
        usernameIcon.setSelected(true);
        passwordIcon.setSelected(true);
        loginBtn.setOnClickListener(this);
        loginJoinClubTv.setOnClickListener(this);
        usernameEditText.setOnFocusChangeListener(focusChangeListener);
        passwordEditText.setOnFocusChangeListener(focusChangeListener);
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Logger.logDebug(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A field holding only spaces counts as blank. Any edit also removes the error
                // marks on the field and hides the error message.
                boolean isBlank = charSequence.toString().trim().length() == 0;
                usernameIcon.setSelected(isBlank);
                usernameEditText.setSelected(false);
                errorTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(TAG, "afterTextChanged");
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Logger.logDebug(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same handling as for the id field: a blank password reselects its icon, and any
                // edit clears the field's error mark and hides the message.
                boolean isBlank = charSequence.toString().trim().length() == 0;
                passwordIcon.setSelected(isBlank);
                passwordEditText.setSelected(false);

                errorTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(TAG, "afterTextChanged");
            }
        });
        // Toggles between masked and plain text. Setting the transformation to null shows the
        // characters. The label shows the action that the next tap performs.
        showHidePasswordTextView.setOnClickListener(v -> {
            if (passwordVisible) {
                passwordVisible = false;
                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                showHidePasswordTextView.setText(getString(R.string.show));
            } else {
                passwordVisible = true;
                passwordEditText.setTransformationMethod(null);
                showHidePasswordTextView.setText(getString(R.string.hide));
            }
            // Puts the cursor at the end of the current text after the switch.
            passwordEditText.setSelection(passwordEditText.getText().toString().length());
        });
        // The keyboard's Done action submits the same way as the login button. Returning false
        // reports the action as not consumed.
        passwordEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin();
            }
            return false;
        });
    }

    /**
     * View.OnFocusChangeListener to change icon and edittext on focus change
     */
    View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        // Only gaining focus is handled; losing focus changes nothing. The icon is reselected if
        // the field is still blank, and the error marks are cleared the same way as when typing.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_user_id:
                    usernameIcon.setSelected(TextUtils.isEmpty(usernameEditText.getText().toString().trim()));
                    usernameEditText.setSelected(false);
                    errorTextView.setVisibility(View.GONE);
                    break;
                case R.id.et_user_password:
                    passwordIcon.setSelected(TextUtils.isEmpty(passwordEditText.getText().toString().trim()));
                    errorTextView.setVisibility(View.GONE);
                    passwordEditText.setSelected(false);
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
        }
    };

    @Override
    public void sendRequest(int apiType) {
        showProgress(getResources().getString(R.string.please_wait));
        switch (apiType) {
            case 2: // member login
                // The same millisecond timestamp goes into both the request hash and the headers.
                // An id that passes the email check uses the email payload, and any other id uses
                // the member-id payload. In both cases the password is sent as its SHA-256 hex.
                final String curValEmailOrPass = String.valueOf(System.currentTimeMillis());
                String payloadEmailOrPass = (StringUtils.isValidEmail(memberId, false) ?
                        RequestPayloads.loginEmailParams(memberId, CommonUtils.sha256Hex(password), CommonUtils.hashWithSecretV2(curValEmailOrPass, memberId)) :
                        RequestPayloads.loginSetPasswordParams(memberId, CommonUtils.sha256Hex(password), CommonUtils.hashWithSecretV2(curValEmailOrPass, memberId))).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_LOGIN_REQUEST,
                        RequestPayloads.timestampRequestHeaders(activity, curValEmailOrPass),
                        payloadEmailOrPass,
                        LoginModel.class,
                        new VolleyErrorListener(this, 2),
                        (IEncryption<LoginModel>) response -> handleResponse(true, 2, response)));
                break;
            case 17: // contract list
                // Uses memberId, which may by now be the MemberID returned by the member login
                // reply rather than the typed value.
                String payloadLogout = RequestPayloads.logoutParams(memberId).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(activity),
                        payloadLogout,
                        ContractListModel.class,
                        new VolleyErrorListener(this, 17),
                        (IEncryption<ContractListModel>) response -> handleResponse(true, 17, response)));
                break;
            case 177: // FTI bookings
                String currentTime = String.valueOf(System.currentTimeMillis());
                // Reads Cv from the stored 187 reply. This needs a 187 reply with data and a
                // non-empty Cv, which handleResponse checks before it calls this case.
                String payloadReference = RequestPayloads.referenceParams(cfdResponse.getData().getCv(), "", currentTime).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_FTI_BOKINGS,
                        RequestPayloads.requestHeadersWithTimestamp(currentTime, host),
                        payloadReference,
                        SearchFTIBookingResponse.class,
                        new VolleyErrorListener(this, 177),
                        (IEncryption<SearchFTIBookingResponse>) response -> handleResponse(true, 177, response)));
                break;
            case 187: // CFD login url
                final String curVal = String.valueOf(System.currentTimeMillis());
                // The token hash combines authToken with this call's time. On the first try
                // authToken is empty. On a retry it is the header taken from the previous error.
                String token = CommonUtils.hashWithTokenAndTime(authToken, curVal);
                String loginURLPayload = RequestPayloads.loginPortalEmailParams(memberId, password, token, authToken).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_CFD_LOGIN_URL,
                        RequestPayloads.requestHeadersWithTimestamp(curVal, host),
                        loginURLPayload,
                        CFDResponseModel.class,
                        new VolleyErrorListener(this, 187),
                        (IEncryption<CFDResponseModel>) response -> {
                            handleResponse(true, 187, response);
                        }));
                break;
            case 178: // web portal login
                String currentTimeStrWithApp = String.valueOf(System.currentTimeMillis());
                // Wraps the password in brackets and quotes, so abc becomes ["abc"]. That string
                // is passed through decryptString, and the result goes into the payload.
                String quotedPasswordWithApp = "[".concat("\"").concat(password).concat("\"").concat("]");

                // The auth hash uses this call's time, the id, the SHA-1 hex of the password and
                // the identifier taken from the 202 reply. The identifier is also saved as the
                // product type before the call goes out.
                String authHash = CommonUtils.buildAuthHash(currentTimeStrWithApp, memberId, CommonUtils.sha1Hex(password), identifier);
                String tokenHash = CommonUtils.hashWithTokenAndTime(authToken, currentTimeStrWithApp);
                AppPreferences.setProductType(getContext(), identifier);

                String loginPortalRequestPayloadWithApp = RequestPayloads.loginPortalIdParams(memberId, identifier, authHash, tokenHash, authToken, CommonUtils.decryptString(quotedPasswordWithApp)).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_LOGIN_PORTAL_WITH_APP,
                        RequestPayloads.requestHeadersWithTimestamp(currentTimeStrWithApp, host),
                        loginPortalRequestPayloadWithApp, LoginPortalResponse.class,
                        new VolleyErrorListener(this, 178),
                        (IEncryption<LoginPortalResponse>) response -> handleResponse(true, 178, response)));
                break;

            case 176: // product type
                String currentVVal = String.valueOf(System.currentTimeMillis());
                // The second argument labels the id as "EmailID" or "MemberID" depending on the
                // email check, and the same label is part of the hashed value.
                String productTypePayload = (StringUtils.isValidEmail(memberId, false) ?
                        RequestPayloads.whatsAppParams(memberId, "EmailID", CommonUtils.hashWithSecretAndTime(currentVVal, memberId, "EmailID")) :
                        RequestPayloads.whatsAppParams(memberId, "MemberID", CommonUtils.hashWithSecretAndTime(currentVVal, memberId, "MemberID"))).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_PRODUCT_TYPE,
                        RequestPayloads.timestampRequestHeaders(activity, currentVVal),
                        productTypePayload,
                        ProductTypeModel.class,
                        new VolleyErrorListener(this, 176),
                        (IEncryption<ProductTypeModel>) response -> handleResponse(true, 176, response)));
                break;
            case 202: // dynamic product type
                String currentDynamicVal = String.valueOf(System.currentTimeMillis());
                // The id is stored again here. On this path it never had the "c:" text removed,
                // because only ids without that prefix reach request 202.
                AppPreferences.setMemberId(getContext(), memberId);
                String dynamicProductTypePayload = (StringUtils.isValidEmail(memberId, false) ?
                        RequestPayloads.whatsAppParams(memberId, "EmailID", CommonUtils.hashWithSecretAndTime(currentDynamicVal, memberId, "EmailID")) :
                        RequestPayloads.whatsAppParams(memberId, "MemberID", CommonUtils.hashWithSecretAndTime(currentDynamicVal, memberId, "MemberID"))).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_DYNAMIC_PRODUCT_TYPE,
                        RequestPayloads.timestampRequestHeaders(activity, currentDynamicVal),
                        dynamicProductTypePayload,
                        ProductDynamicTypeModel.class,
                        new VolleyErrorListener(this, 202),
                        (IEncryption<ProductDynamicTypeModel>) response -> handleResponse(true, 202, response)));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels configUrls) {
        if (configUrls != null) {
            if (handler != null && redirectRunnable != null) {
                handler.removeCallbacks(redirectRunnable);
            }
            Intent intent = new Intent(requireContext(), InfoBannerActivity.class);
            intent.putExtra("discription", configUrls.description);
            intent.putExtra("message", configUrls.message);
            intent.putExtra("title", configUrls.title);
            intent.putExtra("isImageType", configUrls.isImageType);
            intent.putExtra("background", configUrls.background);
            intent.putExtra("errorIcon", configUrls.error_image);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Sets the message, makes it red and shows it, also after typing has hidden the view.
     */
    public void showError(String errorMsg) {
        // Unlike validateInputs, this also forces the red text color. It is used for messages from
        // failed requests.
        errorTextView.setText(errorMsg);
        errorTextView.setTextColor(getResources().getColor(R.color.fontRed80));
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleResponse(boolean isSuccess, int calledApi, Object response) {
        // A reply that arrives after the activity is gone or the fragment is detached is ignored,
        // and no message is shown.
        if (host != null && !host.isDestroyed() && !host.isFinishing()) {
            if (isAdded()) {
                // The password-expiry check runs before anything else, for success and failure
                // alike, and hands control to the host activity.
                if (CommonUtils.checkPasswordExpired(isSuccess, response, host)) {
                    host.onPasswordExpired();
                    return;
                }
                if (isSuccess) {
                    switch (calledApi) {
                        case 2: // member login
                            LoginModel loginModel = (LoginModel) response;
                            // Success needs status 1 and a message other than "Invalid Member".
                            // When the reply carries a MemberID, it is saved along with the auth
                            // token and replaces memberId, so the contract list request uses the
                            // server's id.
                            if (loginModel != null && loginModel.status == 1 && !loginModel.responseMessage.equalsIgnoreCase("Invalid Member")) {
                                if (loginModel.data != null && loginModel.data.MemberID != null) {
                                    AppPreferences.setMemberId(activity, loginModel.data.MemberID);
                                    AppPreferences.setExpiryToken(activity, loginModel.data.MemberAuth);
                                    memberId = loginModel.data.MemberID;
                                }
                                // The progress stays up, because the contract list reply dismisses
                                // it.
                                sendRequest(17);
                            } else {
                                errorTextView.setText(R.string.pleaseEnterValidMemIdAndPassword);
                                errorTextView.setVisibility(View.VISIBLE);
                                dismissProgress();
                            }
                            break;
                        case 17: // contract list
                            contractListModel = (ContractListModel) response;
                            if (contractListModel != null && contractListModel.status == 1) {
                                // The contracts are sorted before the apartment names are
                                // shortened and before filtering. openHomeActivity later takes
                                // entry 0 of this sorted list.
                                CommonUtils.sortContractsByMemberType(contractListModel);
                                if (contractListModel.data != null) {
                                    for (int index = 0; index < contractListModel.data.size(); index++) {
                                        // Long apartment names are shortened to codes, for example
                                        // "One Bedroom" to "1BR". Other values are kept as they
                                        // are. A null ContactApartmentType is left as it is.
                                        if (contractListModel.data.get(index).ContactApartmentType == null) {
                                            continue;
                                        }
                                        if (contractListModel.data.get(index).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")) {
                                            contractListModel.data.get(index).ContactApartmentType = "1BR";
                                        } else if (contractListModel.data.get(index).ContactApartmentType.trim().equalsIgnoreCase("Two Bedroom")) {
                                            contractListModel.data.get(index).ContactApartmentType = "2BR";
                                        } else if (contractListModel.data.get(index).ContactApartmentType.trim().equalsIgnoreCase("Studio")) {
                                            contractListModel.data.get(index).ContactApartmentType = "STU";
                                        }
                                    }
                                    // More than one contract left after the member-type filter
                                    // opens the contract picker. Exactly one contract opens home
                                    // directly. With zero contracts no screen opens, and only the
                                    // progress is dismissed below.
                                    if (CommonUtils.filterContractsByMemberType(contractListModel.data).size() > 1) {
                                        Intent intent = new Intent(activity, ContractListActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("CONTRACT_LIST_MODEL", contractListModel);
                                        startActivity(intent);
                                    } else if (CommonUtils.filterContractsByMemberType(contractListModel.data).size() == 1) {
                                        AnalyticsUtil.trackClickEvent(activity, "Not_A_Member_Click");
                                        openHomeActivity();
                                    }
                                }
                            } else if (contractListModel != null && contractListModel.responseMessage != null) {
                                ToastUtils.show(activity, contractListModel.responseMessage);
                            }
                            dismissProgress();
                            break;
                        case 177: // FTI bookings
                            // Only a reply whose message equals the success string, ignoring case,
                            // opens booking details. The form is cleared before leaving so that it
                            // comes back empty.
                            if (response instanceof SearchFTIBookingResponse) {
                                SearchFTIBookingResponse searchFTIBookingResponse = (SearchFTIBookingResponse) response;
                                if (getString(R.string.success).equalsIgnoreCase(searchFTIBookingResponse.getResponseMessage())) {
                                    Intent intent = new Intent(host, BookingDetailsActivity.class);
                                    intent.putExtra("Is coming from pre check in", true);
                                    intent.putExtra("Pre Check In Details", (SearchFTIBookingResponse) response);
                                    intent.putExtra("forCfdMember", true);
                                    intent.putExtra("isComingFromLoginActivity", false);
                                    passwordEditText.setText("");
                                    usernameEditText.setText("");
                                    usernameEditText.requestFocus();
                                    startActivity(intent);
                                } else {
                                    // Falls back to the no-data string when the server sends no
                                    // message.
                                    String responseMessage = searchFTIBookingResponse.responseMessage != null ? searchFTIBookingResponse.responseMessage : getString(R.string.no_data_available);
                                    ToastUtils.show(host, responseMessage);
                                }
                            } else {
                                Toast.makeText(host, getResources().getString(R.string.server_error_from_api), Toast.LENGTH_LONG).show();
                            }
                            dismissProgress();
                            break;
                        case 187: // CFD login url
                            // On an error reply, the "token" header becomes the new authToken. The
                            // request is retried once with it. A second consecutive error gives up
                            // with a toast.
                            if (response instanceof VolleyError) {
                                VolleyError volleyError = (VolleyError) response;
                                authToken = volleyError.networkResponse.headers.get("token");
                                if (tokenRetried) {
                                    tokenRetried = false;
                                    sendRequest(187);
                                } else {
                                    tokenRetried = true;
                                    Toast.makeText(host, getResources().getString(R.string.server_error_from_api), Toast.LENGTH_LONG).show();
                                    dismissProgress();
                                }
                            } else if (response instanceof CFDResponseModel) {
                                tokenRetried = true;
                                cfdResponse = (CFDResponseModel) response;
                                if (cfdResponse.getData() != null) {
                                    // Status 1 with an empty Cv means the member has no bookings.
                                    // Status 1 with a Cv moves on to request 177 and keeps the
                                    // progress up. Any other status shows the server message, or
                                    // the generic server error when the message is null.
                                    if (cfdResponse.status == 1 && StringUtils.isEmpty(cfdResponse.getData().getCv())) {
                                        Toast.makeText(host, getResources().getString(R.string.no_bookings_available), Toast.LENGTH_LONG).show();
                                        dismissProgress();
                                    } else if (cfdResponse.status == 1 && !StringUtils.isEmpty(cfdResponse.getData().getCv())) {
                                        sendRequest(177);
                                    } else {
                                        if (cfdResponse.responseMessage != null) {
                                            Toast.makeText(host, cfdResponse.responseMessage, Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(host, getResources().getString(R.string.server_error_from_api), Toast.LENGTH_LONG).show();
                                        }
                                        dismissProgress();
                                    }
                                } else {
                                    Toast.makeText(host, getResources().getString(R.string.server_error_from_api), Toast.LENGTH_LONG).show();
                                    dismissProgress();
                                }
                            } else {
                                Toast.makeText(host, getResources().getString(R.string.server_error_from_api), Toast.LENGTH_LONG).show();
                                dismissProgress();
                            }
                            break;

                        case 178: // web portal login
                            Logger.logDebug("Login Activity", "" + response);
                            // Uses the same one-retry token handling as request 187. A second
                            // consecutive error shows the server error toast.
                            if (response instanceof VolleyError) {
                                VolleyError volleyError = (VolleyError) response;
                                authToken = volleyError.networkResponse.headers.get("token");
                                if (tokenRetried) {
                                    tokenRetried = false;
                                    sendRequest(178);
                                } else {
                                    tokenRetried = true;
                                    ToastUtils.show(host, host.getString(R.string.server_error_from_api));
                                    dismissProgress();
                                }
                            } else if (response instanceof LoginPortalResponse) {
                                tokenRetried = true;
                                LoginPortalResponse loginPortalResponse = (LoginPortalResponse) response;
                                // Continuing needs data, a token and a redirect URL. The token is
                                // saved as the access token and passed to the browser activity
                                // along with the URL.
                                if (loginPortalResponse.data != null && loginPortalResponse.data.getToken() != null && loginPortalResponse.data.getRedirectUrl() != null) {
                                    Intent intent = new Intent(host, CMSimpleWebBrowserActivity.class);
                                    intent.putExtra("isComingFromLoginActivity", true);
                                    intent.putExtra("url", loginPortalResponse.data.getRedirectUrl());
                                    intent.putExtra("acess_token", loginPortalResponse.data.getToken());
                                    AppPreferences.setAccessToken(getContext(), loginPortalResponse.data.getToken());
                                    startActivity(intent);
                                    dismissProgress();
                                } else {
                                    ToastUtils.show(host, loginPortalResponse.responseMessage != null ? loginPortalResponse.responseMessage : "");
                                    dismissProgress();
                                }
                            } else {
                                ToastUtils.show(host, host.getString(R.string.server_error_from_api));
                                dismissProgress();
                            }
                            break;

                        case 176: // product type
                            if (response instanceof ProductTypeModel) {
                                ProductTypeModel productTypeModel = (ProductTypeModel) response;
                                // The product type is a comma-separated list. For example, "CMH
                                // 25,Bliss" splits into two entries and opens
                                // SelectMemberIdActivity with the credentials. A single value is
                                // matched exactly.
                                String[] productType = productTypeModel.getProductType().split(",");
                                if (productType.length == 1) {
                                    switch (productTypeModel.getProductType()) {
                                        // "CMH 25" goes to the member login call. "Go-Zest" and
                                        // "Bliss" go to the web portal call. Any other single
                                        // value only logs, and the progress stays up.
                                        case "CMH 25":
                                            CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.cmh), "CMH 25");
                                            sendRequest(2);
                                            break;
                                        case "Go-Zest":
                                            selectedProductType = "Go-Zest";
                                            CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.gozest), selectedProductType);
                                            sendRequest(178);
                                            break;
                                        case "Bliss":
                                            selectedProductType = "Bliss";
                                            CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.bliss), selectedProductType);
                                            sendRequest(178);
                                            break;
                                        default:
                                            Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                                            break;
                                    }
                                } else {
                                    Intent intent = new Intent(host, SelectMemberIdActivity.class);
                                    intent.putExtra("productType", productType);
                                    intent.putExtra("MEMBER_LOGIN", true);
                                    intent.putExtra("memberId", memberId);
                                    intent.putExtra("password", password);
                                    startActivity(intent);
                                    dismissProgress();
                                }
                            } else {
                                ToastUtils.show(host, getString(R.string.server_error_from_api));
                                dismissProgress();
                            }
                            break;

                        case 202: // dynamic product type
                            if (response instanceof ProductDynamicTypeModel) {
                                productDynamicTypeModel = (ProductDynamicTypeModel) response;
                                if (productDynamicTypeModel != null) {
                                    if (productDynamicTypeModel.ProductDetail != null) {
                                        // identifier always comes from the first product entry.
                                        // That is the right one when there is a single product;
                                        // with several, ProductListActivity lets the user choose.
                                        // Exceptions from reading the product entries, for example
                                        // an empty ProductDetail list, are logged here. No toast
                                        // is shown and the progress is not dismissed.
                                        try {
                                            identifier = productDynamicTypeModel.ProductDetail.get(0).getIdentifier();
                                            if (productDynamicTypeModel.ProductDetail.size() == 1) {
                                                // With one product, login method "0" sends the
                                                // member login and "1" sends the web portal login.
                                                // Any other value matches no case, so nothing is
                                                // sent and the progress stays up.
                                                switch (productDynamicTypeModel.ProductDetail.get(0).getLoginMethod()) {
                                                    case "0":
                                                        CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.cmh), identifier);
                                                        sendRequest(2);
                                                        break;
                                                    case "1":
                                                        CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.webportallogin), identifier);
                                                        sendRequest(178);
                                                        break;
                                                }
                                            } else {
                                                // Several products open the chooser with the full
                                                // product list and the typed credentials. This
                                                // fragment's progress is dismissed here.
                                                Intent intent = new Intent(host, ProductListActivity.class);
                                                intent.putExtra("productType", productDynamicTypeModel.ProductDetail);
                                                intent.putExtra("MEMBER_LOGIN", true);
                                                intent.putExtra("memberId", memberId);
                                                intent.putExtra("password", password);
                                                startActivity(intent);
                                                dismissProgress();
                                            }
                                        } catch (Exception e) {
                                            Logger.logError("Exception", e.toString());
                                        }
                                    } else {
                                        // A reply without ProductDetail shows the server's message
                                        // as a toast.
                                        ToastUtils.show(host, "" + productDynamicTypeModel.responseMessage);
                                        dismissProgress();
                                    }
                                } else {
                                    ToastUtils.show(host, getString(R.string.server_error_from_api));
                                    dismissProgress();
                                }
                            } else {
                                ToastUtils.show(host, getString(R.string.server_error_from_api));
                                dismissProgress();
                            }
                            break;
                        default:
                            Logger.logError("", getString(R.string.wrong_case_selection));
                            break;
                    }
                } else {
                    // Failures of request 17 and every unlisted code show the error text twice: as
                    // a toast and in the red error view. Failure of request 202 shows it only in
                    // the error view and also schedules a configuration check.
                    switch (calledApi) {
                        case 17: {
                            ToastUtils.show(activity, response.toString());
                            dismissProgress();
                            showError(response.toString());
                        }
                        break;
                        case 202:
                            // on failure, load the configuration to check for a maintenance banner
                            redirectRunnable = () -> new ConfigLoader(requireContext(), LoginFragment.this);
                            handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(redirectRunnable, 1);
                            dismissProgress();
                            showError(response.toString());
                            break;
                        default: {
                            ToastUtils.show(activity, response.toString());
                            dismissProgress();
                            showError(response.toString());
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other context throws a
        // ClassCastException here.
        host = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        // The login button and the Done key both go through attemptLogin, so validation and
        // routing are the same for both. Join club opens its own screen without any request.
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.loginJoinClubTv:
                activity.startActivity(new Intent(activity, ActivityJoinClub.class));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records a login prospect event with the device id each time the view is created. The
        // view from getView() is the one just passed in, so setupViews binds the new layout.
        AnalyticsUtil.trackLoginProspect(CommonUtils.getDeviceId(getActivity()));
        setupViews(getView());
        ((ActivityNonMember) getActivity()).setTabsVisible(true);
    }

    /**
     * Requires contractListModel.data to have at least one entry. It copies entry 0 into the
     * preferences and then opens home with a cleared task. The whole model and that entry's
     * ContractID go along as extras.
     */
    public void openHomeActivity() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("CONTRACT_LIST_MODEL", contractListModel);
        intent.putExtra("ContractId", contractListModel.data.get(0).ContractID);
        AppPreferences.setContractId(activity, contractListModel.data.get(0).ContractID);
        AppPreferences.setContractSeason(activity, contractListModel.data.get(0).ContractSeason);
        // The apartment type has already been shortened in the contract reply handling. A null
        // type is stored as "NA".
        if (contractListModel.data.get(0).ContactApartmentType != null) {
            AppPreferences.setContractApartmentType(activity, contractListModel.data.get(0).ContactApartmentType);
        } else {
            AppPreferences.setContractApartmentType(activity, "NA");
        }
        AppPreferences.setProductId(activity, contractListModel.data.get(0).ProductID);
        AppPreferences.setMemberId(activity, contractListModel.data.get(0).MemberID);
        // Joins the name parts, skipping empty ones and adding a space after the first and middle
        // names. For example, first "A", empty middle and last "B" gives "A B". First "A" and
        // middle "M" with an empty last name gives "A M " with a trailing space.
        StringBuilder fullName = new StringBuilder();
        if (!StringUtils.isEmpty(contractListModel.data.get(0).MemberFirstName)) {
            fullName.append(contractListModel.data.get(0).MemberFirstName).append(" ");
        }
        if (!StringUtils.isEmpty(contractListModel.data.get(0).MemberMiddleName)) {
            fullName.append(contractListModel.data.get(0).MemberMiddleName).append(" ");
        }
        if (!StringUtils.isEmpty(contractListModel.data.get(0).MemberLastName)) {
            fullName.append(contractListModel.data.get(0).MemberLastName);
        }
        AppPreferences.setMemberName(host, fullName.toString());
        AppPreferences.setMemberEmail(activity, contractListModel.data.get(0).MemEmailID);
        AppPreferences.setMemberPhone(activity, contractListModel.data.get(0).memberMobileNumber);
        AppPreferences.setMemberPhoneRes(activity, contractListModel.data.get(0).RMMobileNum);
        AppPreferences.setMembershipId(activity, contractListModel.data.get(0).MembershipId);
        AppPreferences.setMemberTypeProfileId(activity, contractListModel.data.get(0).MemberTypeProfileID);
        AppPreferences.setInventoryDayBalance(activity, contractListModel.data.get(0).InventoryDayBalance);
        AppPreferences.setHolidayStartDate(activity, contractListModel.data.get(0).HolidayStartDate);
        AppPreferences.setHolidayEndDate(activity, contractListModel.data.get(0).HolidayEndDate);
        startActivity(intent);
    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels configUrls) {}
}
