/*
 * Runs the member support screen. onCreate reads the contract season and room type, then starts
 * two independent request chains. One asks for the "mrtab" static data (task 161), and on success
 * chains a "premierDesk" request (task 168) whose contacts fill the views. The other fetches a
 * Haptik token (task 189) and builds the chat signup data. fetchData sends each AES-encrypted
 * Volley request, and every result comes back into updateUi under the same task tag. An error
 * response supplies a new headerToken and allows one retry, tracked by canRetryStatic for 161 and
 * 168 and by canRetryHaptik for 189. onClick dials numbers, opens activities, email, chat and a
 * hash-signed FAQ link.
 */
package co.miderel.mahindraholidays.Fragments;

import ai.haptik.android.wrapper.sdk.HaptikSDK;
import ai.haptik.android.wrapper.sdk.model.Response;
import ai.haptik.android.wrapper.sdk.model.SignupData;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityLocalOffices;
import co.miderel.mahindraholidays.activities.FeedbackActivity;
import co.miderel.mahindraholidays.activities.UpdateAccountDetailsActivity;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.MrTAbStaticModel;
import co.miderel.mahindraholidays.models.haptik.HaptikAuthTokenModel;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.Base64Utils;
import common.core.helpers.EmailUtils;
import core.common.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHelpFragment extends NonMemberContainerFragment2 implements View.OnClickListener {
    /**
     * Set in onAttach and onAttachFragment. It is the context for preferences, dialogs, toasts and
     * the shared progress indicator.
     */
    private BaseActivity activity;

    private static final String TAG = GetHelpFragment.class.getSimpleName();
    /**
     * Bound in onCreateView. showMemberContact writes these, and the dial and email clicks read
     * their current text back.
     */
    private TextView tollFreeTv, phoneNoTv, supportTitleTv, supportNameTv, emailTv, outsideLabelTv, timingTv
            , nationalLabelTv, supportNumberTv;
    private RelativeLayout emailLayout;
    private View rootView;

    /**
     * season and roomType come from readBookingInfo. token, secretKey and currentTime come from
     * the Haptik token response. deviceId is set just before the token request is sent.
     */
    private String season, roomType, token, authCode, secretKey, currentTime, deviceId;
    /**
     * Stays null until the first successful token response. The chat button uses null to decide
     * whether it must fetch a token before opening the conversation.
     */
    private SignupData signupData;
    /**
     * Starts empty and is hashed with the timestamp in every request. It is replaced by the
     * "token" header of an error response before the single retry.
     */
    private String headerToken = "";
    /**
     * Shared by tasks 161 and 168. It is set false when a retry is issued and reset to true by any
     * model response. So error, retry, error shows a toast instead of looping.
     */
    private boolean canRetryStatic = true;
    private boolean canRetryHaptik = true;
    /**
     * Initialised non-null so the fallback paths in task 168 can assign normalMembers directly.
     */
    private MrTAbStaticModel.MrTAbData memberData = new MrTAbStaticModel.MrTAbData();
    /**
     * Filled only by a successful task 161. It is passed as an extra to the account and feedback
     * screens even while still null, and it gates the FAQ link.
     */
    private MrTAbStaticModel.MrTAbData mrTabData;
    /**
     * Set when the chat button is tapped before any token exists. A 189 success opens the chat and
     * clears it; a 189 failure clears it and shows an error.
     */
    private boolean chatPending = false;

    /**
     * Stores the contract model under "CONTRACT_LIST_MODEL" with COUNT 0. This class itself never
     * reads these arguments back.
     */
    public static GetHelpFragment newInstance(ContractListModel contractListModel) {
        GetHelpFragment fragment = new GetHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTRACT_LIST_MODEL", contractListModel);
        bundle.putInt("COUNT", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null contact leaves every view unchanged. Each string field must be non-null, because
     * isEmpty is called on it directly. An empty title, name or email hides its view; a non-empty
     * one shows it with the text.
     */
    private void showMemberContact(MrTAbStaticModel.MrTAbData.SupportContact supportContact) {
        if (supportContact != null) {
            if (supportContact.title.isEmpty()) {
                supportTitleTv.setVisibility(View.GONE);
            } else {
                supportTitleTv.setVisibility(View.VISIBLE);
                supportTitleTv.setText(supportContact.title);
            }

            if (supportContact.name.isEmpty()) {
                supportNameTv.setVisibility(View.GONE);
            } else {
                supportNameTv.setVisibility(View.VISIBLE);
                supportNameTv.setText(supportContact.name);
            }

            // The in-India number is written unconditionally, even when it is empty.
            tollFreeTv.setText(supportContact.indianNo);
            nationalLabelTv.setText("For members calling within India, please dial");
            // An empty outside number hides the phone view and its label. Otherwise the number
            // goes into supportNumberTv, which has its own click handler for dialing.
            if (supportContact.outsideNo.isEmpty()) {
                phoneNoTv.setVisibility(View.GONE);
                outsideLabelTv.setVisibility(View.GONE);
            } else {
                supportContact.outsideNo.replace(" ", "");
                timingTv.setText("For members calling from outside India, please dial");
                supportNumberTv.setText(supportContact.outsideNo);
            }

            if (supportContact.email.isEmpty()) {
                emailLayout.setVisibility(View.GONE);
            } else {
                emailLayout.setVisibility(View.VISIBLE);
                emailTv.setText(supportContact.email);
            }
        }
    }

    /**
     * Premium contacts are chosen for RED season with room type "2BR", or for PURPLE season with
     * any room. Both comparisons ignore case. For example, "purple" with "1BR" gives premium,
     * while "RED" with "1BR" gives normal. It needs readBookingInfo to have run first, otherwise
     * season is null and the call throws.
     */
    private void showContactForMembership(MrTAbStaticModel.MrTAbData mrTAbData) {
        if (mrTAbData != null) {
            if ((season.equalsIgnoreCase(String.valueOf(AppConstant.Season.RED))
                    && roomType.equalsIgnoreCase("2BR"))
                    || season.equalsIgnoreCase(String.valueOf(AppConstant.Season.PURPLE))) {
                showMemberContact(mrTAbData.premiumMembers);
            } else {
                showMemberContact(mrTAbData.normalMembers);
            }
        }
    }

    /**
     * String.valueOf turns whatever the preferences return into strings for the case-insensitive
     * comparisons in showContactForMembership.
     */
    private void readBookingInfo() {
        season = String.valueOf(AppPreferences.getContractSeason(activity));
        roomType = String.valueOf(AppPreferences.getRoomType(activity));
    }

    /**
     * Removes every whitespace run, so "1 800 22" becomes "180022". ACTION_DIAL only opens the
     * dialer with the number filled in and does not place the call. Any exception, such as no
     * dialer app, shows a dialog instead.
     */
    private void dialNumber(String number) {
        try {
            String numberToCall = number.replaceAll("\\s+", "");
            AnalyticsUtil.trackSupportCallClick(AppPreferences.getMemberId(activity),AppPreferences.getContractId(activity),"Member",AppPreferences.getRoomType(activity));
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", numberToCall, null));
            startActivity(callIntent);
        } catch (Exception e) {
            CommonUtils.showSingleButtonDialog(activity.getString(R.string.notabletocall), "ok", activity);
            Logger.logDebug("TAG", "" + e.getMessage());
        }
    }

    /**
     * authCode joins the token and the contract id with a pipe: token "abc" and contract "42" give
     * "abc|42". Assigning signupData is what makes later chat clicks skip the token fetch.
     */
    private void buildHaptikSignup() throws JSONException {
        authCode = token + "|" + AppPreferences.getContractId(getContext());

        signupData = new SignupData();
        signupData.setAuthCode(authCode);
        signupData.setAuthId(AppPreferences.getMemberId(getContext()));
        signupData.setSignupType(activity.getString(R.string.haptik_auth_type));

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", deviceId);
        jsonObject.put("secret_key", secretKey);
        jsonObject.put("current_time", currentTime);
    }

    /**
     * Offline, it shows a snackbar on rootView and returns, so it needs onCreateView to have run.
     * Online, the user picks a browser from a chooser.
     */
    public void openUrl(String url) {
        if (!NetworkUtils.isConnected(activity)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(Intent.createChooser(intent, getString(R.string.select_browser)));
    }

    /**
     * Offline, it only shows a toast and sends nothing. Each task makes a millisecond timestamp,
     * hashes it with headerToken, and sends that timestamp in the headers. Success calls
     * updateUi(true, tag, model); errors go to a VolleyErrorListener holding the same tag.
     */
    @Override
    public void fetchData(int tasktag) {

        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.show(activity, getString(R.string.no_internet_connection));
            return;
        }
        activity.showProgress(getString(R.string.please_wait));
        switch (tasktag) {
            // Fetches the "mrtab" alias. Its result fills mrTabData and then triggers task 168.
            case 161:
                activity.showProgress(getResources().getString(R.string.please_wait));
                final String timeStamp = String.valueOf(System.currentTimeMillis());
                final String requestHash = CommonUtils.hashWithTokenAndTime(headerToken, timeStamp);
                final String urlWithPayload = RequestPayloads.staticDataAliasParams(headerToken, requestHash, "mrtab").toString();

                JsonObjectRequestAESEncrypted<MrTAbStaticModel> mProfileRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.WOW_RESORT_DETAILS_URL,
                        RequestPayloads.jsonHeaders(timeStamp), urlWithPayload, MrTAbStaticModel.class, new VolleyErrorListener(this, tasktag),
                        model -> updateUi(true, tasktag, model));
                RequestManager.addRequest(mProfileRequest);
                break;
            // Fetches the "premierDesk" alias from a different endpoint. Its result decides which
            // support contacts are shown.
            case 168:
                activity.showProgress(getResources().getString(R.string.please_wait));
                final String timeStamp1 = String.valueOf(System.currentTimeMillis());
                final String requestHash1 = CommonUtils.hashWithTokenAndTime(headerToken, timeStamp1);
                final String urlWithPayload1 = RequestPayloads.staticDataAliasParams(headerToken, requestHash1, "premierDesk").toString();

                JsonObjectRequestAESEncrypted<MrTAbStaticModel> getStaticRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_STATIC_DATA_URL,
                        RequestPayloads.jsonHeaders(timeStamp1), urlWithPayload1, MrTAbStaticModel.class, new VolleyErrorListener(this, tasktag),
                        model -> updateUi(true, tasktag, model));
                RequestManager.addRequest(getStaticRequest);
                break;
            // Shows no progress of its own beyond the one shown above. deviceId is kept in a field
            // because it belongs to the Haptik session data built on success.
            case 189:
                String timeStamp2 = String.valueOf(System.currentTimeMillis());
                String requestHash2 = CommonUtils.hashWithTokenAndTime(headerToken, timeStamp2);
                deviceId = CommonUtils.getDeviceId(activity);

                String urlWithPayload2 = RequestPayloads.haptikRenewTokenParams(AppPreferences.getMemberId(activity),
                        deviceId, headerToken, requestHash2).toString();

                JsonObjectRequestAESEncrypted<HaptikAuthTokenModel> haptikAuthTokenRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.RENEW_HAPTIK_TOKEN,
                        RequestPayloads.jsonHeaders(timeStamp2), urlWithPayload2, HaptikAuthTokenModel.class, new VolleyErrorListener(this,
                        tasktag), model -> updateUi(true, tasktag, model));

                RequestManager.addRequest(haptikAuthTokenRequest);
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;

        }
    }

    @Override
    public void updateUi(boolean success, int tasktag, Object object) {
        Logger.logDebug(TAG, "updateUi");
        // Drops the result when the fragment is detached or its activity is finishing or
        // destroyed, so views and resources are never touched in that state.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) return;

        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.show(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }

        switch (tasktag) {
            case 161:
                if (success) {
                    // This path treats an object that is a VolleyError as an expired token. It
                    // reads the replacement from the response's "token" header before retrying.
                    if (object instanceof VolleyError) {
                        // Take the fresh token from the error response and retry once
                        headerToken = ((VolleyError) object).networkResponse.headers.get("token");
                        if (canRetryStatic) {
                            canRetryStatic = false;
                            fetchData(161);
                        } else {
                            ToastUtils.show(activity, getString(R.string.server_error_from_api));
                            activity.hideProgress();
                        }
                    } else if (object instanceof MrTAbStaticModel) {
                        canRetryStatic = true;
                        MrTAbStaticModel mrTAbStaticModel = (MrTAbStaticModel) object;
                        // A status of 1 means success. The progress stays visible here, because
                        // task 168 is chained next and hides it when it finishes.
                        if (mrTAbStaticModel.status == 1) {
                            if (mrTAbStaticModel.data != null) {
                                mrTabData = mrTAbStaticModel.data;
                                fetchData(168);
                            }
                        } else {
                            // For a non-1 status, the server's own message is shown as HTML when
                            // present. The progress hides only when the dialog button is tapped.
                            if (mrTAbStaticModel.responseMessage != null) {
                                CommonUtils.showSingleButtonHtmlDialog(mrTAbStaticModel.responseMessage, getResources().getString(R.string.ok),
                                        activity, (dialog, which) -> {
                                            dialog.dismiss();
                                            activity.hideProgress();
                                        });
                            } else {
                                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok),
                                        activity, (dialog, which) -> {
                                            dialog.dismiss();
                                            activity.hideProgress();
                                        });
                            }
                        }
                    } else {
                        // Any other object type gets the generic server-error dialog.
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok),
                                activity, (dialog, which) -> {
                                    dialog.dismiss();
                                    activity.hideProgress();
                                });
                    }
                } else {
                    // A false success flag only shows a snackbar and hides the progress. No retry
                    // is attempted.
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    activity.hideProgress();
                }
                break;
            case 168:
                if (success) {
                    // Uses the same retry flag as task 161. A retry already spent by 161 and not
                    // yet reset means an error here shows a toast at once.
                    if (object instanceof VolleyError) {
                        // Take the fresh token from the error response and retry once
                        headerToken = ((VolleyError) object).networkResponse.headers.get("token");
                        if (canRetryStatic) {
                            canRetryStatic = false;
                            fetchData(168);
                        } else {
                            ToastUtils.show(activity, getString(R.string.server_error_from_api));
                            activity.hideProgress();
                        }
                    } else if (object instanceof MrTAbStaticModel) {
                        canRetryStatic = true;
                        MrTAbStaticModel mrTAbStaticModel = (MrTAbStaticModel) object;
                        // Real data replaces memberData wholesale, and the season and room rules
                        // pick premium or normal contacts.
                        if (mrTAbStaticModel.status == 1) {
                            if (mrTAbStaticModel.data != null) {
                                memberData = mrTAbStaticModel.data;
                                showContactForMembership(memberData);
                                activity.hideProgress();
                            }
                        } else {
                            // A non-1 status falls back to the local support contact from
                            // getSupportData. It is always shown as a normal-member contact,
                            // whatever the season.
                            memberData.normalMembers = new MrTAbStaticModel().getSupportData(activity);
                            showMemberContact(memberData.normalMembers);
                            activity.hideProgress();
                        }
                    }
                } else {
                    // A false success flag uses the same local fallback, so the screen still shows
                    // a contact.
                    memberData.normalMembers = new MrTAbStaticModel().getSupportData(activity);
                    showMemberContact(memberData.normalMembers);
                    activity.hideProgress();
                }
                break;
            case 189:
                if (success) {
                    if (object instanceof VolleyError) {
                        // Take the fresh token from the error response and retry once
                        headerToken = ((VolleyError) object).networkResponse.headers.get("token");
                        if (canRetryHaptik) {
                            canRetryHaptik = false;
                            fetchData(189);
                        } else {
                            // The chat button's fetch can overlap the one from onCreate, whose
                            // retry may still open the chat, so only the progress is hidden.
                            activity.hideProgress();
                        }
                    } else if (object instanceof HaptikAuthTokenModel) {
                        canRetryHaptik = true;
                        HaptikAuthTokenModel authTokenModel = (HaptikAuthTokenModel) object;
                        // Stores all three token values before buildHaptikSignup reads token. This
                        // order makes signupData reflect this response.
                        token = authTokenModel.token;
                        secretKey = authTokenModel.hash;
                        currentTime = authTokenModel.timestamp;
                        try {
                            buildHaptikSignup();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The flag is cleared before loading the conversation, so a later token
                        // response does not open the chat a second time.
                        if (chatPending) {
                            chatPending = false;
                            // The Kotlin Function1 callback toasts the SDK's message when the
                            // status is false. It returns null because Unit carries no value.
                            HaptikSDK.INSTANCE.loadGuestConversation(new Function1<Response, Unit>() {
                                @Override
                                public Unit invoke(Response response) {

                                    if (!response.getStatus()) {
                                        ToastUtils.show(activity, response.getMessage());
                                    }
                                    return null;
                                }
                            });
                        }
                        activity.hideProgress();
                    } else {
                        onHaptikTokenFailed();
                    }
                } else {
                    onHaptikTokenFailed();
                }
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * The background fetch from onCreate fails silently. Only a chat tap that is still waiting
     * gets a toast. The flag is cleared either way, so the next tap fetches again.
     */
    private void onHaptikTokenFailed() {
        if (chatPending) {
            ToastUtils.show(activity, getString(R.string.server_error_from_api));
        }
        chatPending = false;
        activity.hideProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be a BaseActivity; otherwise attach throws
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment.getContext() != null) {
            this.activity = (BaseActivity) childFragment.getActivity();
        } else {
            this.activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // The connectivity check covers every button, so dialing, email and local offices are
        // blocked offline too.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.show(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }
        switch (v.getId()) {
            // mrTabData can still be null here if task 161 has not finished. It is passed as an
            // extra regardless.
            case R.id.tvRequestService:
                Intent updateAccountIntent = new Intent(activity, UpdateAccountDetailsActivity.class);
                updateAccountIntent.putExtra("mrTabStaticData", mrTabData);
                updateAccountIntent.putExtra("firstTime", "firstTime");
                startActivity(updateAccountIntent);
                break;
            case R.id.tvComplain:
                AnalyticsUtil.trackSupportFeedbackClick(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), AppPreferences.getRoomType(activity));
                Intent intent = new Intent(activity, FeedbackActivity.class);
                intent.putExtra("FROM_FEDBACK_DEEPLINKS", false);
                intent.putExtra("FeedBackKey", mrTabData);
                startActivity(intent);
                break;
            // A null signupData means no token has arrived yet. The tap then fetches one and the
            // conversation opens from updateUi.
            case R.id.tv_chat_boat:
                if (activity.isDestroyed() || activity.isFinishing()) return;
                if (signupData == null) {
                    if (NetworkUtils.isConnected(activity)) {
                        // Open the chat once the Haptik token has been fetched
                        chatPending = true;
                        fetchData(189);
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.no_internet_connection));
                    }
                } else {
                    HaptikSDK.INSTANCE.loadGuestConversation(new Function1<Response, Unit>() {
                        @Override
                        public Unit invoke(Response response) {

                            if (!response.getStatus()) {
                                ToastUtils.show(activity, response.getMessage());
                            }
                            return null;
                        }
                    });
                }
                break;
            case R.id.tvCallTollFree:
                // Dials whatever text showMemberContact last wrote into the view.
                dialNumber(tollFreeTv.getText().toString());
                break;
            case R.id.tvPhoneNo:
                dialNumber(phoneNoTv.getText().toString());
                break;
            case R.id.supportFindLocalOfficeBtn:
                AnalyticsUtil.trackFindLocalOffice(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), "Member", AppPreferences.getRoomType(activity));
                startActivity(new Intent(activity, ActivityLocalOffices.class));
                break;
            case R.id.rlEmail:
                AnalyticsUtil.trackEmailSupportClick(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), "Member", AppPreferences.getRoomType(activity));
                // Sends to the address currently displayed, which showMemberContact set or left as
                // the layout default.
                EmailUtils.sendEmail(activity, emailTv.getText().toString(), null, null);
                break;
            case R.id.supNumberTv:
                dialNumber(supportNumberTv.getText().toString());
                break;
            case R.id.tv_faqs:
                // Does nothing until task 161 has supplied mrTabData with its FAQ base URL.
                if (mrTabData != null)
                    openAuthenticatedUrl(mrTabData.faqUrl);
                break;
            default:
                Logger.logInfo("", getString(R.string.wrong_case_selection));
                break;
        }

    }

    /**
     * onAttach runs before onCreate, so activity is already set. Booking info is read before any
     * fetch so the contact choice can compare season and room type. Both request chains share the
     * activity's single progress indicator.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBookingInfo();
        if (NetworkUtils.isConnected(activity)) {
            fetchData(161);
        } else {
            ToastUtils.show(activity, activity.getString(R.string.no_internet_connection));
        }
        if (NetworkUtils.isConnected(activity)) {
            fetchData(189);
        } else {
            ToastUtils.show(activity, activity.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Binds the views that updateUi writes and registers this fragment as the click handler for
     * all nine clickable views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_get_help, container, false);


        tollFreeTv = (TextView) view.findViewById(R.id.tvCallTollFree);
        phoneNoTv = (TextView) view.findViewById(R.id.tvPhoneNo);
        supportTitleTv = (TextView) view.findViewById(R.id.tv_support_title);
        supportNameTv = (TextView) view.findViewById(R.id.tv_support_name);
        emailTv = (TextView) view.findViewById(R.id.tvMail);
        outsideLabelTv = (TextView) view.findViewById(R.id.tvCallingOutside);
        emailLayout = (RelativeLayout) view.findViewById(R.id.rlEmail);
        rootView = view.findViewById(R.id.root_view);

        timingTv = (TextView) view.findViewById(R.id.tvTiming);
        nationalLabelTv = (TextView) view.findViewById(R.id.tvCallNationalLabel);
        supportNumberTv = (TextView) view.findViewById(R.id.supNumberTv);

        view.findViewById(R.id.tvRequestService).setOnClickListener(this);
        view.findViewById(R.id.tv_chat_boat).setOnClickListener(this);
        view.findViewById(R.id.tv_faqs).setOnClickListener(this);
        view.findViewById(R.id.tvComplain).setOnClickListener(this);
        view.findViewById(R.id.tvCallTollFree).setOnClickListener(this);
        view.findViewById(R.id.tvPhoneNo).setOnClickListener(this);
        view.findViewById(R.id.supportFindLocalOfficeBtn).setOnClickListener(this);
        view.findViewById(R.id.rlEmail).setOnClickListener(this);
        view.findViewById(R.id.supNumberTv).setOnClickListener(this);

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenSupportTab(activity, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenSupportTab(activity, true);
    }

    public void openAuthenticatedUrl(String url) {
        // Hashes "memberId|<id>|<millis>|" with the static key appended, using SHA-256 hex. For
        // member "M1" at 1000 ms, the input is "memberId|M1|1000|" followed by the key.
        long currentTime = System.currentTimeMillis();
        String hashInput = "memberId|" + AppPreferences.getMemberId(activity) + "|" + currentTime + "|";
        String hash = CommonUtils.sha256Hex(hashInput + AppConfigLoader.exprienceZoneStaticHashKey);
        // The JSON is built by hand with memberId, timestamp and hash. It is Base64-encoded and
        // appended as the last path segment before opening the URL.
        String params = "{\"memberId\":\"" + AppPreferences.getMemberId(activity)
                + "\",\"timestamp\":\"" + currentTime
                + "\",\"hash\":\"" + hash
                + "\"}";
        String encodedParam = Base64Utils.encode(params);
        String gendanUrl = url + "/" + encodedParam;
        openUrl(gendanUrl);
    }
}
