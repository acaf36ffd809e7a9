/*
 * Shows the member ids or product ids that one login matched and carries the chosen entry on to
 * the next login step. onCreate picks the list mode from the MEMBER_LOGIN extra and registers this
 * activity as the adapter's selection listener. Picking a member opens the OTP screen directly.
 * Picking a product calls dispatchRequest with a numeric request id, which posts an encrypted
 * Volley request whose decrypted reply comes back to handleResponse under the same id.
 * handleResponse branches on that id and can chain a further request, as a member login success
 * does with the contract-list request 17, or open the OTP, contract list, home, web browser,
 * non-member or registration screens. The fields memberId, selectedIdentifier, authToken and
 * canRetry carry state between these two methods across calls.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.MemberListAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.LoginModel;
import co.miderel.mahindraholidays.models.LoginPortalResponse;
import co.miderel.mahindraholidays.models.MobileNumberMemberDetailsModel;
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel;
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
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Acts both as the member list adapter's selection listener and as the config loader's callback.
 * dispatchRequest and handleResponse are overrides that form one request and reply loop keyed by
 * request id.
 */
public class SelectMemberIdActivity extends BaseActivity implements MemberListAdapter.MemberSelectionListener, ConfigLoader.ConfigCallback {

    private static final String TAG = SelectMemberIdActivity.class.getSimpleName();
    /**
     * Filled only in the mobile-number mode of onCreate; onMemberSelected indexes into it with the
     * number it receives.
     */
    private ArrayList<MobileNumberMemberDetailsModel.Data> memberDetails;
    private String memberId, mobileNumber, password;
    private RelativeLayout rootView;
    private ContractListModel contractListModel;
    /**
     * Product list from the productType extra; onProductSelected indexes into it.
     */
    private ArrayList<ProductDynamicTypeModel.ProductDetail> productDetails;
    /**
     * Identifier of the last product picked; request 178 reads it from here both for its payload
     * and to store it as the product type.
     */
    String selectedIdentifier;
    /**
     * Chooses between the mobile lookup and the member login in onProductSelected.
     */
    private boolean isMobileLogin;
    /**
     * Token for the web portal hash. It is empty on the first request 178 and is replaced by the
     * token header of an error response before the single retry.
     */
    private String authToken = "";
    /**
     * Allows one automatic retry of request 178. It is cleared when the retry is sent and set back
     * to true when a retry fails or a portal reply arrives, so a later product tap may retry
     * again.
     */
    private boolean canRetry = true;
    private Handler handler;
    private Runnable pendingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member_id);
        TextView tv_phone_number_msg = (TextView) findViewById(R.id.tv_phone_number_msg);
        RecyclerView rv_memberId = (RecyclerView) findViewById(R.id.rv_memberId);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        isMobileLogin = getIntent().getBooleanExtra("mobileLogin", false);
        setupToolbar();
        MobileNumberMemberDetailsModel mobileNumberMemberDetailsModel = (MobileNumberMemberDetailsModel) getIntent().getSerializableExtra("MobileNumberMemberDetailsModel");
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        memberId = getIntent().getStringExtra("memberId");
        password = getIntent().getStringExtra("password");
        // True selects the product list built from productDetails; false shows the accounts
        // carried in the serialized model.
        boolean IsMemberLogin = getIntent().getBooleanExtra("MEMBER_LOGIN", false);
        productDetails = (ArrayList<ProductDynamicTypeModel.ProductDetail>) getIntent().getSerializableExtra("productType");

        rv_memberId.setLayoutManager(new LinearLayoutManager(this));
        MemberListAdapter adpterCall;
        if (IsMemberLogin) {
            adpterCall = new MemberListAdapter(productDetails, this, true);
        } else {
            // Starts as an empty list so the adapter never gets null when the model has no data.
            // The MobileNumberMemberDetailsModel extra must be present in this mode, because its
            // data field is read directly.
            memberDetails = new ArrayList<>();

            if (mobileNumberMemberDetailsModel.data != null) {
                memberDetails = mobileNumberMemberDetailsModel.data;
            }

            // The mobile number is placed in front of the multiple-accounts text.
            tv_phone_number_msg.setText(mobileNumber + " " + getString(R.string.has_multiple_accounts));
            adpterCall = new MemberListAdapter(memberDetails, this);
        }
        rv_memberId.setAdapter(adpterCall);
    }

    /**
     * The title depends on productDetails as it stands when this method runs. The up indicator
     * shown here is handled as the home item in onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            if (productDetails != null) {
                supportActionBar.setTitle("Product Id List");
            } else {
                supportActionBar.setTitle(R.string.member_id_list);
            }
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow only finishes this screen and returns to the one below it.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Any other item is logged and then passed on to the base class.
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMemberSelected(int memberNo) {
        // memberNo indexes memberDetails, which is filled only in member-list mode. Only the
        // chosen entry, not the whole model, is sent to the OTP screen.
        MobileNumberMemberDetailsModel.Data singleMemberDetails = memberDetails.get(memberNo);
        Intent intent = new Intent(SelectMemberIdActivity.this, OTPMobileNumberActivity.class);
        intent.putExtra("mobileNumber", mobileNumber);
        intent.putExtra("MobileNumberMemberDetailsModel", singleMemberDetails);
        startActivity(intent);
    }

    @Override
    public void onProductSelected(int productNo) {
        ProductDynamicTypeModel.ProductDetail selectedProduct = productDetails.get(productNo);

        // Kept in a field because dispatchRequest reads the identifier from there, not from an
        // argument.
        selectedIdentifier = selectedProduct.getIdentifier();

        // loginMethod "0" maps to 0 and "1" to 1. Any other value leaves -1, which falls to the
        // default branch and is only logged.
        int index = -1;
        String loginMethod = selectedProduct.getLoginMethod();
        switch (loginMethod) {
            case "0":
                index = 0;
                break;
            case "1":
                index = 1;
                break;
        }
        switch (index) {
            case 0:
                // Method 0: a mobile-number user re-sends the mobile lookup (147), while a
                // member-id user runs the id and password login (2).
                if (isMobileLogin) {
                    dispatchRequest(147);
                    CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", mobileNumber, getString(R.string.cmh), selectedIdentifier);
                } else {
                    dispatchRequest(2);
                    CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.cmh), selectedIdentifier);
                }
                break;
            case 1:
                // Method 1 is the web portal login (178), open only to member-id users. Example:
                // loginMethod "1" with isMobileLogin true shows the snackbar and sends no request.
                if (!isMobileLogin) {
                    dispatchRequest(178);
                    CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.webportallogin), selectedProduct.getIdentifier());
                } else {
                    Snackbar.make(rootView, R.string.bliss_gozest_not_applied, Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                break;
        }

    }

    @Override
    public void dispatchRequest(int requestId) {
        // Each case posts one request to RequestManager and gives its VolleyErrorListener and
        // success callback the same id, so handleResponse can tell the replies apart.
        switch (requestId) {
            case 2: // member id / password login
                showLoadingDialog(getResources().getString(R.string.please_wait));

                // The same timestamp goes into the request headers and into the hash with the
                // member id, so both must come from this one value.
                String timestamp = String.valueOf(System.currentTimeMillis());
                // An email-shaped memberId uses the email payload and anything else uses the
                // member-id payload. In both the password goes in only through
                // CommonUtils.sha256Hex.
                String loginParams = ((StringUtils.isEmailFormat(memberId, false)) ? RequestPayloads.loginEmailParams(memberId,
                        CommonUtils.sha256Hex(password), CommonUtils.hashWithSecretV2(timestamp, memberId)) :
                        RequestPayloads.loginSetPasswordParams(memberId,
                                CommonUtils.sha256Hex(password), CommonUtils.hashWithSecretV2(timestamp, memberId))).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<LoginModel>(ApiEndpoints.GET_LOGIN_REQUEST,
                        RequestPayloads.timestampRequestHeaders(this, timestamp), loginParams, LoginModel.class,
                        new VolleyErrorListener(this, 2), new IEncryption<LoginModel>() {
                    @Override
                    public void deliverResponseDecrypted(LoginModel decryptedResponseObject) {
                        handleResponse(true, 2, decryptedResponseObject);
                    }
                }));
                break;
            case 17: // contract list
                showLoadingDialog(getResources().getString(R.string.please_wait));
                // The payload comes from logoutParams, which takes only the member id. By this
                // point memberId holds the MemberID of a successful request 2 whenever that reply
                // carried one.
                String contractListParams = RequestPayloads.logoutParams(memberId).toString();


                // Unlike the login requests, this one uses JsonObjectRequestEncrypted and the
                // headers without a timestamp.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<ContractListModel>(ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(this), contractListParams, ContractListModel.class,
                        new VolleyErrorListener(this, 17), new IEncryption<ContractListModel>() {
                    @Override
                    public void deliverResponseDecrypted(ContractListModel decryptedResponseObject) {
                        handleResponse(true, 17, decryptedResponseObject);
                    }
                }));
                break;
            case 147: // login via mobile number

                String timeStamp = String.valueOf(System.currentTimeMillis());
                // Requests 147 and 178 show their indicator with showLoader, and their handlers
                // close it with dismissProgress. Requests 2 and 17 use showLoadingDialog and
                // dismissProgress2.
                showLoader(getString(R.string.please_wait));

                // The hash combines the mobile number with the same timestamp that is sent in the
                // headers.
                JsonObject jsonRequestParams = RequestPayloads.memberDetailsParams(mobileNumber, CommonUtils.hashWithMemberAndTime(mobileNumber, timeStamp));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.LOGIN_VIA_MOBILE,
                        RequestPayloads.timestampRequestHeaders(this, timeStamp), jsonRequestParams.toString().trim(),
                        MobileNumberMemberDetailsModel.class, new VolleyErrorListener(this,
                        requestId), new IEncryption<MobileNumberMemberDetailsModel>() {
                    @Override
                    public void deliverResponseDecrypted(MobileNumberMemberDetailsModel decryptedResponseObject) {
                        handleResponse(true, 147, decryptedResponseObject);
                    }
                }));

                break;
            case 178: // web portal login
                showLoader(getResources().getString(R.string.please_wait));
                // Wraps the password in brackets and quotes as a one-element JSON array string
                // before it is passed to CommonUtils.decryptString.
                String authTokenOfTheApp = "[" + "\"" + password + "\"" + "]";
                String timeStampToken = String.valueOf(System.currentTimeMillis());
                // authToken is empty on the first attempt and holds the error-response token on
                // the retry, so the hash differs between the two sends.
                String tokenEncryption = CommonUtils.hashWithTokenAndTime(authToken, timeStampToken);
                // Stored before the request is sent, so the product type stays set even when the
                // login fails.
                AppPreferences.setProductType(this, selectedIdentifier);
                // The auth hash combines the timestamp, the member id, the SHA-1 hex of the
                // password and the product identifier.
                String loginPortalParams = RequestPayloads.loginPortalIdParams(memberId, selectedIdentifier,
                        CommonUtils.buildAuthHash(timeStampToken, memberId, CommonUtils.sha1Hex(password), selectedIdentifier),
                        tokenEncryption, authToken, CommonUtils.decryptString(authTokenOfTheApp)).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<LoginPortalResponse>(ApiEndpoints.GET_LOGIN_PORTAL_WITH_APP,
                        RequestPayloads.requestHeadersWithTimestamp(timeStampToken,this), loginPortalParams, LoginPortalResponse.class,
                        new VolleyErrorListener(this, 178), new IEncryption<LoginPortalResponse>() {
                    @Override
                    public void deliverResponseDecrypted(LoginPortalResponse decryptedResponseObject) {
                        handleResponse(true, 178, decryptedResponseObject);
                    }
                }));

                break;
        }
    }

    @Override
    public void handleResponse(boolean status, int requestId, Object responseObject) {
        Logger.logVerbose(TAG, "updateUi");
        // A reply can arrive after the user has left. Returning here keeps snackbars and new
        // screens off a closing activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // This check runs before the switch on the request id, so a password-expiry reply to any
        // request stops here with the progress closed.
        if (CommonUtils.checkPasswordExpired(status, responseObject, this)) {
            dismissProgress();
            return;
        }
        switch (requestId) {
            case 17: // contract list
                if (status && responseObject instanceof ContractListModel) {
                    contractListModel = (ContractListModel) responseObject;

                    // Status 1 is success. Any other status shows the server message in a dialog,
                    // or a generic snackbar when the message is empty.
                    if (contractListModel.status == 1) {
                        // The sort runs before the apartment types are rewritten and before
                        // openHomeForContract reads entry 0, so the sort order decides which
                        // contract becomes home.
                        CommonUtils.sortContractsByMemberType(contractListModel);
                        if (contractListModel.data != null
                                && contractListModel.data.size() > 0) {
                            // Map full apartment type names to their short codes
                            for (int i = 0; i < contractListModel.data.size(); i++) {
                                // Full apartment type names are rewritten in place before the
                                // model is passed on, so later screens and preferences see the
                                // short codes. A null ContactApartmentType is left as it is.
                                if (contractListModel.data.get(i).ContactApartmentType == null) {
                                    continue;
                                }
                                // Matching trims and ignores case, so " studio " becomes "STU"; a
                                // value such as "Three Bedroom" matches no branch and stays
                                // unchanged.
                                if (contractListModel.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")) {
                                    contractListModel.data.get(i).ContactApartmentType = "1BR";
                                } else if (contractListModel.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Two Bedroom")) {
                                    contractListModel.data.get(i).ContactApartmentType = "2BR";
                                } else if (contractListModel.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Studio")) {
                                    contractListModel.data.get(i).ContactApartmentType = "STU";
                                }
                            }
                            // The filtered count picks the next screen: more than one opens the
                            // contract list, exactly one opens home, and zero opens nothing, so
                            // only the progress closes. Example: if the filter keeps two of five
                            // contracts, ContractListActivity opens with the whole model.
                            if (CommonUtils.filterContractsByMemberType(
                                    contractListModel.data
                            ).size() > 1) {
                                Intent intent = new Intent(SelectMemberIdActivity.this, ContractListActivity.class);
                                // Clearing the task means Back cannot return to this login screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("CONTRACT_LIST_MODEL", contractListModel);
                                startActivity(intent);
                            } else if (CommonUtils.filterContractsByMemberType(
                                    contractListModel.data
                            ).size() == 1) {
                                openHomeForContract(contractListModel);
                            }
                        }
                    } else {
                        if (!StringUtils.isEmpty(contractListModel.responseMessage)) {
                            CommonUtils.showSingleButtonDialog(contractListModel.responseMessage, getResources().getString(R.string.ok), this);
                        } else {
                            Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // An error that arrives as a String is shown in lower case; any other failure
                    // gets the generic message.
                    if (responseObject instanceof String) {
                        Snackbar.make(rootView, ((String) responseObject).toLowerCase(), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                }
                // Runs for every outcome of request 17 and closes the dialog that request 2 or 17
                // opened.
                dismissProgress2();
                break;
            case 2: // member id / password login
                if (status && responseObject instanceof LoginModel) {
                    LoginModel loginModel = (LoginModel) responseObject;
                    // On success the member id, expiry token and analytics identity are set. The
                    // contract-list request then follows, and its handler closes the progress.
                    if (loginModel.status == 1) {
                        if (loginModel.data != null) {
                            // If data or MemberID is missing, request 17 still runs with the
                            // memberId taken from the intent.
                            if (loginModel.data.MemberID != null) {
                                AppPreferences.setMemberId(this, loginModel.data.MemberID);
                                AppPreferences.setExpiryToken(this, loginModel.data.MemberAuth);
                                memberId = loginModel.data.MemberID;
                                AnalyticsUtil.trackLoginSuccess(AnalyticsUtil.LoginType.MEMBER, memberId);
                                CleverTapAnalytics.INSTANCE.loginWithIdentity(memberId);
                                CleverTapAnalytics.INSTANCE.trackSuccessfulLogin("MEMBER", memberId);
                            }
                        }
                        dispatchRequest(17);
                    } else {
                        if (!StringUtils.isEmpty(loginModel.responseMessage)) {
                            CommonUtils.showSingleButtonDialog(loginModel.responseMessage, getResources().getString(R.string.ok), this);
                            dismissProgress2();
                        } else {
                            Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            dismissProgress2();
                        }
                    }
                } else {
                    if (responseObject instanceof String) {
                        Snackbar.make(rootView, ((String) responseObject).toLowerCase(), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    dismissProgress2();
                }
                break;

            case 147: // login via mobile number
                // The reply is cast without a type check, so a true status must come with a
                // MobileNumberMemberDetailsModel.
                if (status) {
                    MobileNumberMemberDetailsModel modelObject = (MobileNumberMemberDetailsModel) responseObject;

                    // Status and responseCode together pick the outcome: 0/7 offers the non-member
                    // screen, 0/17 registration, 1/0 the OTP screen for the first account, 0/18
                    // the OTP screen or this list again, and any other pair a generic toast.
                    if (modelObject.status == 0 && modelObject.responseCode == 7) {
                        Logger.logVerbose(TAG, modelObject.responseMessage);
                        CommonUtils.showOkCancelDialog(getString(R.string.msg_invalid_alert), SelectMemberIdActivity.this,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(SelectMemberIdActivity.this, ActivityNonMember.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    } else if (modelObject.status == 0 && modelObject.responseCode == 17) {
                        Logger.logVerbose(TAG, modelObject.responseMessage);
                        CommonUtils.showOkCancelDialog(getString(R.string.msg_not_registered_alert), SelectMemberIdActivity.this,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(SelectMemberIdActivity.this, MemberRegistration.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    } else if (modelObject.status == 1 && modelObject.responseCode == 0) {
                        Logger.logVerbose(TAG, modelObject.responseMessage);
                        Intent intent = new Intent(SelectMemberIdActivity.this, OTPMobileNumberActivity.class);
                        intent.putExtra("mobileNumber", mobileNumber);
                        // Only the first account is used, and data must hold at least one entry
                        // for this pair.
                        intent.putExtra("MobileNumberMemberDetailsModel", modelObject.data.get(0));
                        startActivity(intent);
                    } else if (modelObject.status == 0 && modelObject.responseCode == 18) {
                        Logger.logVerbose(TAG, modelObject.responseMessage);
                        Intent intent;
                        // A single account goes straight to OTP. Several accounts reopen this
                        // activity without MEMBER_LOGIN, so it lists them as members. Example:
                        // three accounts open a new SelectMemberIdActivity listing all three.
                        if (modelObject.data.size() == 1) {
                            intent = new Intent(SelectMemberIdActivity.this, OTPMobileNumberActivity.class);
                            intent.putExtra("MobileNumberMemberDetailsModel", modelObject.data.get(0));
                        } else {
                            intent = new Intent(SelectMemberIdActivity.this, SelectMemberIdActivity.class);
                            intent.putExtra("MobileNumberMemberDetailsModel", modelObject);
                        }
                        // The mobile number is added in both branches, because both target screens
                        // receive it.
                        intent.putExtra("mobileNumber", mobileNumber);
                        startActivity(intent);
                    } else {
                        Logger.logVerbose(TAG, modelObject.responseMessage);
                        ToastUtils.showToast(this,
                                getResources().getString(R.string.server_error_from_api));
                    }
                } else {
                    Logger.logVerbose(TAG, "Status false");
                }
                // Closes the loader for every outcome of 147, including a false status that is
                // only logged.
                dismissProgress();
                break;
            case 178: // web portal login
                if (status) {
                    if (responseObject instanceof VolleyError) {
                        // Take the token from the error response and retry once
                        VolleyError error = (VolleyError) responseObject;
                        authToken = error.networkResponse.headers.get("token");
                        // Trace: the first failure stores the token, sets canRetry to false and
                        // resends 178. A second failure only sets canRetry back to true, so no
                        // third request is sent.
                        if (canRetry) {
                            canRetry = false;
                            dispatchRequest(178);
                        } else {
                            canRetry = true;
                        }
                    } else if (responseObject instanceof LoginPortalResponse) {
                        // A portal reply resets the retry allowance for the next attempt.
                        canRetry = true;
                        LoginPortalResponse response = (LoginPortalResponse) responseObject;
                        // Both a redirect URL and a token are needed to open the web browser. The
                        // token is also saved as the access token, and this screen finishes.
                        if (response != null && response.data != null && response.data.getRedirectUrl() != null
                                && response.data.getToken() != null) {
                            Intent intent = new Intent(this, CMSimpleWebBrowserActivity.class);
                            intent.putExtra("isComingFromLoginActivity", true);
                            intent.putExtra("url", response.data.getRedirectUrl());
                            // The key is used as spelled here, so any reader of this extra has to
                            // use the same spelling.
                            intent.putExtra("acess_token", response.data.getToken());
                            AppPreferences.setAccessToken(this, response.data.getToken());
                            startActivity(intent);
                            finish();
                        } else {
                            // Shows the server message if there is one, else a generic error.
                            if (response != null && response.responseMessage != null) {
                                Snackbar.make(rootView, response.responseMessage, Snackbar.LENGTH_LONG).show();
                            } else {
                                dismissProgress();
                                Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                    dismissProgress();
                } else {
                    // A false status closes the loader and shows the generic error.
                    dismissProgress();
                    Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Stores the first contract's details in preferences and opens home with the task cleared. It
     * reads the contractListModel field, not its parameter; the only shown caller passes that same
     * field, so here the two are one object.
     */
    public void openHomeForContract(ContractListModel contractListModel) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("CONTRACT_LIST_MODEL", this.contractListModel);
        intent.putExtra("ContractId", this.contractListModel.data.get(0).ContractID);
        AppPreferences.setContractId(this, this.contractListModel.data.get(0).ContractID);
        AppPreferences.setContactId(this, this.contractListModel.data.get(0).getContactID());
        AppPreferences.setContractSeason(this, this.contractListModel.data.get(0).ContractSeason);
        // A missing apartment type is stored as "NA".
        if (this.contractListModel.data.get(0).ContactApartmentType != null) {
            AppPreferences.setContractApartmentType(this, this.contractListModel.data.get(0).ContactApartmentType);
        } else {
            AppPreferences.setContractApartmentType(this, "NA");
        }

        AppPreferences.setProductId(this, this.contractListModel.data.get(0).ProductID);
        AppPreferences.setMemberId(this, this.contractListModel.data.get(0).MemberID);
        // Each non-empty name part gets a trailing space, so the stored name ends with one.
        // Example: first "A", an empty middle name and last "C" give "A C ".
        StringBuilder name = new StringBuilder();
        if (!StringUtils.isEmpty(this.contractListModel.data.get(0).MemberFirstName)) {
            name.append(this.contractListModel.data.get(0).MemberFirstName)
                    .append(" ");
        }
        if (!StringUtils.isEmpty(this.contractListModel.data.get(0).MemberMiddleName)) {
            name.append(this.contractListModel.data.get(0).MemberMiddleName)
                    .append(" ");
        }
        if (!StringUtils.isEmpty(this.contractListModel.data.get(0).MemberLastName)) {
            name.append(this.contractListModel.data.get(0).MemberLastName)
                    .append(" ");
        }
        AppPreferences.setMemberName(this, name.toString());
        AppPreferences.setMemberEmail(this, this.contractListModel.data.get(0).MemEmailID);
        AppPreferences.setMemberPhone(this, this.contractListModel.data.get(0).memberMobileNumber);
        AppPreferences.setMemberPhoneRes(this, this.contractListModel.data.get(0).RMMobileNum);
        AppPreferences.setMembershipId(this, this.contractListModel.data.get(0).MembershipId);

        // Sets the analytics identity to the contract's member id.
        CleverTapAnalytics.INSTANCE.loginWithIdentity(this.contractListModel.data.get(0).MemberID);
        AppPreferences.setEmiDue(this, this.contractListModel.data.get(0).EMIDue);
        AppPreferences.setAsfDue(this, this.contractListModel.data.get(0).ASFDue);
        AppPreferences.setMemberTypeProfileId(this, this.contractListModel.data.get(0).MemberTypeProfileID);
        AppPreferences.setInventoryDayBalance(this, this.contractListModel.data.get(0).InventoryDayBalance);
        AppPreferences.setHolidayStartDate(this, this.contractListModel.data.get(0).HolidayStartDate);
        AppPreferences.setHolidayEndDate(this, this.contractListModel.data.get(0).HolidayEndDate);
        startActivity(intent);
    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels configModel) {

    }

    /**
     * A non-null config sends the user to the info banner screen and clears the task so this login
     * flow is left behind. A null config changes nothing.
     */
    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels configModel) {
        if (configModel != null) {
            // The pending runnable is removed first so it cannot run after the banner takes over.
            if (handler != null && pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            Intent intent = new Intent(this, InfoBannerActivity.class);
            // The extra keys, including discription and errorIcon, are passed exactly as spelled,
            // so the banner screen must read them under these names.
            intent.putExtra("discription", configModel.description);
            intent.putExtra("message", configModel.message);
            intent.putExtra("title", configModel.title);
            intent.putExtra("isImageType", configModel.isImageType);
            intent.putExtra("background", configModel.background);
            intent.putExtra("errorIcon", configModel.error_image);
            // setFlags replaces any flags set earlier on this intent with these three.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
