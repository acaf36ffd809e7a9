/*
 * Shows the account profile menu and sends each tap either to another screen or to a network flow.
 * The two membership entries record comingFrom and call requestHfrpToken. That method posts on its
 * own Volley queue, decrypts the reply and stores hfrpToken, then calls fetchData(207). The
 * dashboard reply reaches updateUi, which reads the total points and opens ReactActivityUpgrade
 * with the token. Logout runs from a confirmation dialog through logout, fetchData(4) and
 * updateUi, which on success clears shared state and sessions and restarts at LoginActivity.
 * fetchData shows a progress dialog that the updateUi branches hide.
 */
package co.miderel.mahindraholidays.Fragments;

import ai.haptik.android.wrapper.sdk.HaptikSDK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityChangePassword;
import co.miderel.mahindraholidays.activities.ActivityUserProfile;
import co.miderel.mahindraholidays.activities.ActivityUserReviews;
import co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity;
import co.miderel.mahindraholidays.activities.LoginActivity;
import co.miderel.mahindraholidays.activities.MembershipActivity;
import co.miderel.mahindraholidays.activities.MyPicsActivity;
import co.miderel.mahindraholidays.activities.ReactActivityUpgrade;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.LogoutModel;
import co.miderel.mahindraholidays.models.hfrp.GetHFRPDashbordModel;
import co.miderel.mahindraholidays.utils.AesCrypto;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * AccountProfileFragment
 * This screen contains below sections:-
 * 1: User Personal Details
 * 2: Membership details
 * 3: Reviews posted
 * 4: Pics uploaded
 * 5: Change password
 * 6: My membership and upgrade membership
 * 7: Logout
 */
public class AccountProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag passed to every Logger call so log lines from this screen can be filtered.
     */
    private final String tag = AccountProfileFragment.class.getSimpleName();
    /**
     * Set by casting the context in onAttach, so a host that is not a BaseActivity throws there.
     * It is null until then, which is why the public entry points check it first.
     */
    private BaseActivity activity;//This will hold the instance of the activity to which the fragment is attached
    /**
     * userId and deviceId are read from preferences in onCreateView, and platform is fixed there.
     * All three make up the logout payload sent for request code 4.
     */
    private String userId, platform, deviceId;
    /**
     * Source label handed to CleverTapAnalytics.trackUpgradeClicked when the upgrade path reaches
     * the dashboard reply.
     */
    private String analyticsSource = "Profile";
    /**
     * Holds the last dashboard reply for request code 207; updateUi reads the point details from
     * it.
     */
    private GetHFRPDashbordModel dashboardModel;
    /**
     * Access token taken from the decrypted token reply in requestHfrpToken. It is the bearer
     * header for request 207 and is passed on to ReactActivityUpgrade.
     */
    private String hfrpToken;
    /**
     * Set by onClick just before requestHfrpToken starts, and read when the 207 reply arrives to
     * choose which screen mode to open.
     */
    private String comingFrom;
    /**
     * Total points copied as a string from the dashboard point details and forwarded as an intent
     * extra.
     */
    private String totalPoints;
    /**
     * Chooses how updateUi opens the request 153 result: 0 opens ClubMSelectWebViewActivity, and
     * any other value opens an external viewer and then resets this to 0.
     */
    private int clubMSelectPending = 0;
    /**
     * Card id sent to the web view as an extra, or written into the external URL; it stays 0
     * unless set elsewhere.
     */
    private int clubMSelectCardId;

    /**
     * Creates a new instance of this fragment with the given arguments
     *
     * @param bundle
     * @return
     */
    public static AccountProfileFragment newInstance(Bundle bundle) {
        // The bundle becomes the fragment arguments, which onCreate later reads for the
        // AsfEmiScreenType and USER_SOCIAL_IMAGE keys.
        AccountProfileFragment accountProfileFragment = new AccountProfileFragment();
        accountProfileFragment.setArguments(bundle);
        return accountProfileFragment;
    }

    /**
     * <p>
     * setClickListeners
     * This method will set callbacks on buttons
     *
     * @param rootViewAccountProfile This is the root view of the current fragment
     */
    private void setClickListeners(View rootViewAccountProfile) {
        // Every entry is wired to this fragment, so onClick tells them apart by view id.
        rootViewAccountProfile.findViewById(R.id.tvPersonalFamily).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvMembershipDetails).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvReviewsPosted).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvPicsUploaded).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvChangePassword).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvLogout).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvMyMembership).setOnClickListener(this);
        rootViewAccountProfile.findViewById(R.id.tvUpgradeMembership).setOnClickListener(this);

        // The return value is discarded. This runs from onCreateView, after onAttach has set
        // activity.
        AppPreferences.getClubMSelectData(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(tag, "onAttach");
        // onAttach runs before onCreate and onCreateView, so both of them can use activity without
        // a null check.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(tag, "onCreate");

        // Initialises the Facebook SDK. This must happen before logout calls
        // FacebookSdk.getApplicationContext, AccessToken and LoginManager.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        // This check only logs; whether USER_SOCIAL_IMAGE is present changes nothing else.
        if (getArguments() != null && getArguments().containsKey("USER_SOCIAL_IMAGE")) {
            Logger.logDebug(tag, "bundle is not null");
        } else {
            Logger.logError(tag, "bundle is null");
        }
        if (getArguments() != null) {
            String userPressedRequiredButton = getArguments().getString("AsfEmiScreenType");
            // With no screen-type argument, the fragment just shows its menu.
            if (userPressedRequiredButton == null) {
                return;
            }
            // Only these two values, in any letter case, redirect at once to ActivityUserProfile,
            // which receives the same value.
            if (userPressedRequiredButton.equalsIgnoreCase("spouseDetailType") || userPressedRequiredButton.equalsIgnoreCase("personalDetailType")) {
                Intent intent = new Intent(activity, ActivityUserProfile.class);
                intent.putExtra("AsfEmiScreenType", userPressedRequiredButton);
                startActivity(intent);
                // Clears the key after the redirect. Fragment arguments survive re-creation, and
                // without this a re-created fragment would open the profile screen again.
                getArguments().putString("AsfEmiScreenType", null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(tag, "onCreateView");
        // Inflate the layout for this fragment
        View rootViewAccountProfile = inflater.inflate(R.layout.fragment_account_profile, container, false);
        // Read again each time the view is created, so a later logout sends the current member id
        // and device token.
        userId = AppPreferences.getMemberId(activity);
        platform = "ANDROID";
        deviceId = AppPreferences.getDeviceToken(activity);
        setClickListeners(rootViewAccountProfile);
        return rootViewAccountProfile;
    }


    @Override
    public void onClick(View v) {
        // Each tap passes three guards in order: an attached activity, a network connection, then
        // a live activity with the fragment added. The network check applies even to entries that
        // only open local screens.
        if (null == activity) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet_connection));
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvPersonalFamily:
                startActivity(new Intent(activity, ActivityUserProfile.class));
                break;
            case R.id.tvReviewsPosted:
                startActivity(new Intent(activity, ActivityUserReviews.class));
                break;
            case R.id.tvPicsUploaded:
                startActivity(new Intent(activity, MyPicsActivity.class));
                break;
            case R.id.tvChangePassword:
                startActivity(new Intent(activity, ActivityChangePassword.class));
                break;
            case R.id.tvMyMembership:
                // comingFrom is read only after two network round trips, first the token and then
                // the dashboard, to choose the upgrade or plain membership mode.
                comingFrom = "MyMembership";
                requestHfrpToken();
                break;

            case R.id.tvUpgradeMembership:
                comingFrom = "UpgradeMembership";
                requestHfrpToken();
                break;
            case R.id.tvMembershipDetails:
                startActivity(new Intent(activity, MembershipActivity.class));
                break;
            case R.id.tvLogout:
                // Logout asks for confirmation first; only the positive button goes on to
                // analytics and logout().
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                builder.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> {
                    // These preference reads use getActivity() rather than the activity field; the
                    // dialog can only be answered while the fragment is shown.
                    AnalyticsUtil.trackLogoutClick(AppPreferences.getMemberId(getActivity()), AppPreferences.getMembershipId(getActivity()), AppPreferences.getContactApartmentType(getActivity()));
                    logout();
                });
                // The cancel handler is empty, so the dialog just closes and nothing is sent.
                builder.setNegativeButton(getResources().getString(R.string.cancel_upeer_text), (dialog, which) -> {
                });
                builder.setMessage(R.string.are_you_sure_you_want_to_logout);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.show();
                break;
            default:
                break;
        }
    }


    /**
     * fetchData
     * This method will be used to call appropriate API based on request code
     *
     * @param requestCode specifies which api is to be called
     */
    @Override
    public void fetchData(int requestCode) {
        Logger.logVerbose(tag, "getData");
        // Has the same activity and network guards as onClick, because requestHfrpToken and logout
        // call this directly.
        if (null == activity) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet_connection));
            return;
        }
        // The dialog shown here stays up until updateUi, or a failure routed to
        // VolleyErrorListener for this request code, handles the reply.
        if (isAdded()) {
            activity.showProgressDialog(getResources().getString(R.string.please_wait));
        }

        // Request 207 needs hfrpToken as its bearer header, so it is only started from the token
        // reply handler in requestHfrpToken.
        if (requestCode == 207) {

            String contractId = AppPreferences.getContractId(activity);
            String customerNumber = AppPreferences.getContactId(activity);
            String memberId = AppPreferences.getMemberId(activity);
            final String jsonRequestData = RequestPayloads.memberContractParams(memberId, customerNumber, "1", contractId).toString();
            // The decrypted reply goes to updateUi(true, 207, model). Failures go to a
            // VolleyErrorListener bound to this fragment and the same request code.
            RequestManager.addRequest(
                    new JsonObjectRequestEncrypted<GetHFRPDashbordModel>(
                            ApiEndpoints.GET_DASHBOARD_HFRP,
                            RequestPayloads.bearerHeaders2(hfrpToken),
                            jsonRequestData,
                            GetHFRPDashbordModel.class,
                            new VolleyErrorListener(AccountProfileFragment.this, requestCode),
                            new IEncryption<GetHFRPDashbordModel>() {
                                @Override
                                public void deliverResponseDecrypted(GetHFRPDashbordModel response) {
                                    updateUi(true, requestCode, response);
                                }
                            }
                    )
            );
        } else if (requestCode == 4) {
            // The confirmation is tracked when the request is sent, before the server has replied.
            AnalyticsUtil.trackLogoutConfirmation(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity));
            // The payload uses the fields filled in onCreateView, so logout must come after the
            // view has been created.
            final String jsonRequestData = RequestPayloads.logoutUpdateDeviceParams(userId, platform, deviceId).toString();
            RequestManager.addRequest(
                    new JsonObjectRequestEncrypted<LogoutModel>(
                            ApiEndpoints.GET_LOGOUT_REQUEST,
                            RequestPayloads.requestHeaders(activity),
                            jsonRequestData,
                            LogoutModel.class,
                            new VolleyErrorListener(AccountProfileFragment.this, requestCode),
                            new IEncryption<LogoutModel>() {
                                @Override
                                public void deliverResponseDecrypted(LogoutModel response) {
                                    Logger.logVerbose(tag, "deliverResponse");
                                    updateUi(true, requestCode, response);
                                }
                            }
                    )
            );
        } else if (requestCode == 153) {
            // The request body carries a hash of the member id paired with the contract id, not
            // the raw ids.
            String clubMSelectPaymentHashDetails = CommonUtils.hashPairWithKey(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity));
            final String jsonRequestData = RequestPayloads.clubMSelectHash1Params(clubMSelectPaymentHashDetails).toString();
            // The reply type is VolleyError: updateUi reads the token from that object's network
            // response headers instead of a parsed body.
            RequestManager.addRequest(
                    new JsonObjectRequestAESEncrypted<VolleyError>(
                            ApiEndpoints.CLUB_M_SELECT_URL,
                            RequestPayloads.requestHeaders(activity),
                            jsonRequestData,
                            VolleyError.class,
                            new VolleyErrorListener(AccountProfileFragment.this, requestCode),
                            new IEncryption<VolleyError>() {
                                @Override
                                public void deliverResponseDecrypted(VolleyError volleyError) {
                                    updateUi(true, requestCode, volleyError);
                                }
                            }
                    )
            );
        } else {
            // Any other request code only logs; nothing is sent.
            Logger.logError(tag, getString(R.string.wrong_case_selection));
        }


    }

    /**
     * This method will update UI from the with the response obtained from webservice
     *
     * @param isSuccessful resultant value form web service
     * @param requestCode  specifies which api is called
     * @param responseData response object from webservice
     */
    @Override
    public void updateUi(boolean isSuccessful, int requestCode, Object responseData) {
        Logger.logVerbose(tag, "updateUi");
        // If the fragment has gone away, the reply is dropped.
        if (null == activity || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }

        // The password-expiry check runs before any per-request handling. When it reports an
        // expired password, the dialog is hidden and none of the branches below run.
        boolean result = CommonUtils.checkPasswordExpired(isSuccessful, responseData, activity);
        if (result) {
            activity.hideProgressDialog();
            return;
        }

        if (isSuccessful) {
            if (requestCode == 207) {
                dashboardModel = (GetHFRPDashbordModel) responseData;
                // The screen opens only when status is 1 and both data and point details are
                // present. Any other reply just falls through and hides the dialog below.
                if (dashboardModel.status == 1 && dashboardModel.getData() != null && dashboardModel.getData().getPointDetails() != null) {
                    if (null == activity || activity.isFinishing()) {
                        return;
                    }
                    totalPoints = dashboardModel.getData().getPointDetails().getTotalPoints();
                    // The upgrade path adds an analytics event and a forced-update check; the
                    // MyMembership path opens the same activity straight away.
                    if (comingFrom.equalsIgnoreCase("UpgradeMembership")) {
                        try {
                            CleverTapAnalytics.trackUpgradeClicked(analyticsSource);
                        } catch (NumberFormatException e) {
                            Logger.logError(tag, e.toString());
                        }


                        // When checkForcedUpdate has shown the update dialog, the upgrade screen
                        // is not opened, and the progress dialog is hidden here because the return
                        // skips the hide below.
                        if (checkForcedUpdate()) {
                            activity.hideProgressDialog();
                            return;
                        }
                        // The launched screen gets the token, the points and the configured base
                        // URL, so it can make its own calls without fetching a new token.
                        Intent intent = new Intent(activity, ReactActivityUpgrade.class);
                        intent.putExtra("comingFrom", "UpgradeMembership");
                        intent.putExtra("hfrpToken", hfrpToken);
                        intent.putExtra("totalPoints", totalPoints);
                        intent.putExtra("baseURLMobAPI", AppConfigLoader.baseUrl);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, ReactActivityUpgrade.class);
                        intent.putExtra("comingFrom", "MyMembership");
                        intent.putExtra("hfrpToken", hfrpToken);
                        intent.putExtra("totalPoints", totalPoints);
                        intent.putExtra("baseURLMobAPI", AppConfigLoader.baseUrl);
                        startActivity(intent);
                    }
                }
                // Runs whether or not a screen was opened, so an incomplete dashboard reply still
                // removes the progress dialog.
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                    activity.hideProgressDialog();
                }

            } else if (requestCode == 4) {
                // Only responseCode 0 logs the user out. Any other code just hides the dialog, and
                // the session stays as it was.
                if (((LogoutModel) responseData).responseCode == 0) {
                    // Shared app state is reset before the session data is cleared, while the
                    // activity and fragment still pass resetAppState's own guards.
                    resetAppState();
                    CommonUtils.clearSessionData(activity);
                    // All four sign-outs share one try block. If one throws, the ones after it are
                    // skipped, but navigation to LoginActivity still goes ahead.
                    try {
                        SignedCallAPI.getInstance().logout(FacebookSdk.getApplicationContext());
                        facebookLogout();
                        FirebaseAuth.getInstance().signOut();
                        HaptikSDK.INSTANCE.logout(requireContext());
                    } catch (Exception e) {
                        Logger.logError(tag, "facebook logout == " + e.toString());
                    }
                    Intent login_Screen_intent = new Intent(activity, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the whole back stack, so Back
                    // cannot return to signed-in screens.
                    login_Screen_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    login_Screen_intent.putExtra("COMING_FROM", true);
                    startActivity(login_Screen_intent);
                    // Also finishes the host activity explicitly, after the login screen has been
                    // started.
                    activity.finish();
                }
                if (null != activity && !activity.isFinishing()) {
                    activity.hideProgressDialog();
                }
            } else if (requestCode == 153) {

                // The server token comes from the "token" response header. It is hashed together
                // with the current time in milliseconds, and the same timestamp is sent along so
                // the hash can be matched to it.
                if (responseData instanceof VolleyError) {
                    String clubMSelectToken = "";
                    clubMSelectToken = ((VolleyError) responseData).networkResponse.headers.get("token");
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // With nothing pending, the in-app web view gets the card id, token, timestamp
                    // and hash as extras. Otherwise a full URL is built and handed to whatever app
                    // handles ACTION_VIEW.
                    if (clubMSelectPending == 0) {
                        Intent intent = new Intent(activity, ClubMSelectWebViewActivity.class);
                        intent.putExtra("ClubMSelectCardId", clubMSelectCardId);
                        intent.putExtra("ClubMSelectTokenKey", clubMSelectToken);
                        intent.putExtra("timestamp", timestamp);
                        intent.putExtra("ClubMSelectHashKey", CommonUtils.hashWithTokenAndTime(clubMSelectToken, timestamp));
                        startActivity(intent);
                    } else {
                        try {
                            String hashKey = CommonUtils.hashWithTokenAndTime(clubMSelectToken, timestamp);
                            String url = CommonUtils.buildUrlWithoutType(clubMSelectToken, hashKey, new WeakReference<>(activity), String.valueOf(clubMSelectCardId), timestamp);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            clubMSelectPending = 0;
                        } catch (android.content.ActivityNotFoundException anfe) {
                            CommonUtils.showSingleButtonDialog(getString(R.string.activitynotfound), "ok", activity);
                        }
                    }
                }

                if (null != activity && !activity.isFinishing()) {
                    activity.hideProgressDialog();

                }
            }

        } else {
            // On a failed call, the only thing this does is remove the progress dialog.
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                activity.hideProgressDialog();
            }

        }
    }

    /**
     * Puts the selections held on ApplicationClass back to their defaults so the next signed-in
     * user does not inherit them. Adults, children and infants come from string resources; the
     * other text fields are emptied and the filter text is set to "No".
     */
    private void resetAppState() {
        if (null == activity || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        ((ApplicationClass) activity.getApplicationContext()).setAdults(getString(R.string.text_2));
        ((ApplicationClass) activity.getApplicationContext()).setChildren(getString(R.string.text_zero));
        ((ApplicationClass) activity.getApplicationContext()).setInfants(getString(R.string.text_zero));
        ((ApplicationClass) activity.getApplicationContext()).setSelectedSection(getString(R.string.member_text_new));
        ((ApplicationClass) activity.getApplicationContext()).setSourceScreen("");
        ((ApplicationClass) activity.getApplicationContext()).setMonthFilter("");
        ((ApplicationClass) activity.getApplicationContext()).setYearFilter("");
        ((ApplicationClass) activity.getApplicationContext()).setSearchQuery("");
        ((ApplicationClass) activity.getApplicationContext()).setDateFilter("");
        ((ApplicationClass) activity.getApplicationContext()).setSelectedId("");
        ((ApplicationClass) activity.getApplicationContext()).setFilterText("No");

    }

    public void logout() {
        Logger.logVerbose(tag, "logout");
        // Does nothing if the fragment is detached or the activity is closing, so a late dialog
        // callback cannot start a request.
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        // fetchData checks the network again, so the toast shown here and the one there mean the
        // same thing.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            fetchData(4);
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet_connection));
        }
    }

    public void facebookLogout() {
        // No current access token means there is no Facebook session, so LoginManager is not
        // called.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        LoginManager.getInstance().logOut();
    }

    private void requestHfrpToken() {
        // Has the same guards as fetchData, because this is the first step of both membership
        // flows.
        if (null == activity) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet_connection));
            return;
        }
        if (isAdded())
            activity.showProgressDialog(getResources().getString(R.string.please_wait));
        // Each call builds a new RequestQueue instead of using RequestManager. Both callbacks stop
        // it so its threads do not outlive the request.
        RequestQueue tokenQueue = Volley.newRequestQueue(activity);
        // The request body is a fixed encrypted string wrapped by RequestPayloads.stringParams; it
        // does not depend on the user.
        final String jsonRequestData = RequestPayloads.stringParams("eE6t1DPu3nM1lPFMEDFi9ocgZiw8zemofERW9riiRpoi/LjUeIf9esECIxE88drFHDaBiojD/KWQ01Nj8mmuIZKJM7iXqtSEkSS2f6bjGF7ALsHH0mtMwCNrqQ4AFksh").toString();
        final String mUrlToken = ApiEndpoints.GET_TOKEN_HFRP;
        // The JSON string is turned into a Map with Gson and then into a JSONObject, because
        // JsonObjectRequest takes a JSONObject body.
        JsonObjectRequest tokenRequest = new JsonObjectRequest(Request.Method.POST, mUrlToken, new JSONObject(new com.google.gson.Gson().fromJson(jsonRequestData, java.util.Map.class)), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is hidden here first. On success, fetchData(207) shows it again for
                // the dashboard call.
                tokenQueue.stop();
                if (null != activity && isAdded()) {
                    activity.hideProgressDialog();
                }
                try {
                    // Expected reply shape: a "str" field holding ciphertext. After decryption
                    // that is JSON with responseMessage and a "data" string, which in turn holds
                    // JSON with access_token.
                    JSONObject responseJson = new JSONObject(response.toString());
                    String responseString = responseJson.getString("str");
                    String decryptedText = AesCrypto.AesDecryptor.decrypt("YOUR_AES_KEY_HEX", responseString);
                    JSONObject decryptedJson = new JSONObject(decryptedText);
                    String stringResp = decryptedJson.getString("responseMessage");
                    // Only an exact, case-sensitive "Success" stores the token and goes on to the
                    // dashboard; any other message ends the flow quietly.
                    if (stringResp.equals("Success")) {
                        String dataResponse = decryptedJson.getString("data");
                        JSONObject dataObject = new JSONObject(dataResponse);
                        hfrpToken = dataObject.getString("access_token");
                        // Checked again because the reply comes back asynchronously and the
                        // fragment may have been detached in the meantime.
                        if (isAdded() && activity != null)
                            fetchData(207);
                        else {
                            if (null != activity && isAdded()) {
                                activity.hideProgressDialog();
                            }
                        }
                    } else {
                        if (null != activity && isAdded()) {
                            activity.hideProgressDialog();
                        }

                    }
                } catch (JSONException | GeneralSecurityException e) {
                    e.printStackTrace();
                    if (null != activity && isAdded()) {
                        activity.hideProgressDialog();
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error ends the flow: the queue is stopped and the dialog hidden, and
                // the user sees no message.
                tokenQueue.stop();
                if (null != activity && isAdded()) {
                    activity.hideProgressDialog();
                    System.out.println("******error : " + "getToken " + error.getMessage());
                }
            }
        });

        tokenQueue.add(tokenRequest);
    }

    private boolean checkForcedUpdate() {

        try {
            // Any exception, for example when no update model is stored, is caught below, and the
            // method then reports no forced update.
            Integer mupgradeUpdateRequired = AppPreferences.getSystemUpdateModel(activity).getData().getMembershipUpgradeUpdateRequired();
            // Only a stored value equal to 3 blocks the upgrade screen; any other value lets the
            // caller continue.
            if (mupgradeUpdateRequired.compareTo(3) == 0) {
                // OK opens the store link from resources with ACTION_VIEW; Cancel only closes the
                // dialog.
                CommonUtils.showOkCancelDialog(activity.getString(R.string.please_update_new_version_of_app_to_continue), activity, (dialog, which) -> {
                    Uri uri = Uri.parse(activity.getString(R.string.app_play_store_link));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }, (dialog, which) -> {
                });
                // Returns true so that updateUi hides the progress dialog and does not open the
                // upgrade screen.
                return true;
            }
        } catch (Exception e) {
            // Missing update info means no forced update
        }

        return false;
    }
}
