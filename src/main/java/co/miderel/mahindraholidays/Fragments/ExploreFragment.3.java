package co.miderel.mahindraholidays.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity;
import co.miderel.mahindraholidays.activities.ReactActivityUpgrade;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CleverTapCustomNotificationModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.models.HomeBanner;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.utils.AppNotification;
import co.miderel.mahindraholidays.utils.Coroutines;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CTInboxListener;
import com.clevertap.android.sdk.CTInboxStyleConfig;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InboxMessageListener;
import com.clevertap.android.sdk.inapp.CTLocalInApp;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.facebook.FacebookSdk;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard explore screen: launches circuit bookings, web links, member-type selection, the
 * CleverTap inbox and Signed Call setup. Most helpers read the host activity from the activity
 * field, so they must run only after it is assigned.
 */
public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener, SearchFragment.SearchFragmentCallback,
        CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {

    private static final String TAG = ExploreFragment.class.getSimpleName();
    /**
     * Static, so one search model is shared by every instance of this fragment and survives
     * recreation; a value set from one screen is seen by the next.
     */
    private static ShowResortModel searchModel = new ShowResortModel();
    private View checkInView;
    private AppCompatImageView notificationIcon;
    private CleverTapAPI cleverTapApi;
    SelectedCircuitResorts selectedCircuitResorts;
    private Dialog dialog;
    private String endDate;
    private String startDate;
    private String ageLimitText = "45";
    private ContractListModel.Data contractData;
    private TextView memberTravelText;
    private TextView memberNameText;
    private ExperianceZoneModel.ExperianceZoneData experianceZoneData;
    private PopupWindow sortPopup;
    private CommunityBannerAdapter bannerAdapter;
    private String checkinDate;
    private String checkinDateText;
    private RecyclerView circuitList;
    private BaseActivity activity;
    private DashboardActionListener fragmentListener;
    private View contentView;
    private String destination = "";
    private View rootView;
    private String savedCheckOut = "";
    private ArrayList<WowResortsModel.WowresortsData.WowResortDays> wowResortDays = null;
    private Chip chipAll;

    private List<HomeBanner> resortItems;
    private RoomTypePaxModel roomTypePax;
    private ExploreListener listener;
    private ShowResortRedirectionModel redirectionModel;
    private boolean flag;

    private void openCircuitBooking() {
        // Both a check-in date and a destination are required. If either is missing, the empty
        // fields are marked red and an error dialog is shown instead of navigating.
        if (!StringUtils.isEmpty(searchModel.getCheckinDate()) && !StringUtils.isEmpty(searchModel.getDestination())) {
            CleverTapAnalytics.trackCircuitCheckin("Show Resorts Clicked", searchModel.getCheckinDate(), "Circuit", searchModel.getDestination());
            Intent intent = new Intent(activity, AvailabilityCalendar.class);
            intent.putExtra("cirucit booking", true);
            intent.putExtra("CHECK_IN_DATE", checkinDate);
            // Check-out is the check-in text shifted by one day in the same dd/MM/yyyy format, for
            // example 14/03/2024 becomes 15/03/2024.
            intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkinDateText, "dd/MM/yyyy", "dd/MM/yyyy", 1));
            // The search model holds the date as "dd MMM yyyy". The calendar gets it here as
            // "yyyy-MM-dd", for example "05 Jan 2024" becomes "2024-01-05".
            intent.putExtra("CIRCUIT_CHECK_IN_DATE", DateUtils2.reformatDate(searchModel.getCheckinDate(), "dd MMM yyyy", "yyyy-MM-dd"));
            intent.putExtra("IS_COMING_FROM_PLAN_YOUR_HOLIDAY", false);
            // Only the first selected circuit resort is passed as the resort id. This throws if
            // the list is empty or the id is not numeric.
            intent.putExtra("RESORT_ID", Integer.parseInt(selectedCircuitResorts.getResortIds().get(0)));
            // This extra is written twice with the same value; the second write has no further
            // effect.
            intent.putExtra("cirucit booking", true);
            intent.putExtra("MEMBER_TYPE", getResources().getStringArray(R.array.person_travelling_array)[0]);
            // Circuit bookings always start with two adults and no kids or infants; stored room
            // and pax data is added below only when present.
            intent.putExtra("TOTAL_ADULTS_COUNT", 2);
            intent.putExtra("TOTAL_KIDS_COUNT", 0);
            intent.putExtra("TOTAL_INFANTS_COUNT", 0);
            // This overwrites the false set above, so the calendar always receives true for this
            // key.
            intent.putExtra("IS_COMING_FROM_PLAN_YOUR_HOLIDAY", true);
            intent.putExtra("cirucit resorts", selectedCircuitResorts);
            intent.putExtra("cirucit resorts destination", searchModel.getDestination());
            if (roomTypePax != null && roomTypePax.data != null) {
                intent.putExtra("PAX_MODEL", roomTypePax.data);
            }
            startActivity(intent);
        } else {
            if (StringUtils.isEmpty(searchModel.getDestination())) {
                contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
            }
            if (StringUtils.isEmpty(searchModel.getCheckinDate())) {
                checkInView.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
            }
            CommonUtils.showSingleButtonDialog(getString(R.string.circuit_destination_check_in_error), getString(R.string.ok), activity);
        }

    }

    /**
     * Maps the saved left and right pin indexes to start and end dates from wowResortDays. No
     * saved pins falls back to the pair 0 and 1. A pair not listed, such as one where left is not
     * below right, leaves the previous dates unchanged. Indexes up to 4 are used, so the list must
     * hold at least five entries when the right pin is 4, or get throws.
     */
    private void selectRrDates() {
        if (wowResortDays != null) {
            String leftPin = AppPreferences.getLeftPinIndex(activity);
            String rightPin = AppPreferences.getRightPinIndex(activity);
            // The pin indexes are compared as strings, so the stored values must be exact digit
            // strings with no padding.
            if ((leftPin.equals("") && rightPin.equals("")) || (leftPin.equals("0") && rightPin.equals("1"))) {
                startDate = wowResortDays.get(0).RRDate;
                endDate = wowResortDays.get(1).RRDate;
            } else if (leftPin.equals("0") && rightPin.equals("2")) {
                startDate = wowResortDays.get(0).RRDate;
                endDate = wowResortDays.get(2).RRDate;
            } else if (leftPin.equals("0") && rightPin.equals("3")) {
                startDate = wowResortDays.get(0).RRDate;
                endDate = wowResortDays.get(3).RRDate;
            } else if (leftPin.equals("0") && rightPin.equals("4")) {
                startDate = wowResortDays.get(0).RRDate;
                endDate = wowResortDays.get(4).RRDate;
            } else if (leftPin.equals("1") && rightPin.equals("2")) {
                startDate = wowResortDays.get(1).RRDate;
                endDate = wowResortDays.get(2).RRDate;
            } else if (leftPin.equals("1") && rightPin.equals("3")) {
                startDate = wowResortDays.get(1).RRDate;
                endDate = wowResortDays.get(3).RRDate;
            } else if (leftPin.equals("1") && rightPin.equals("4")) {
                startDate = wowResortDays.get(1).RRDate;
                endDate = wowResortDays.get(4).RRDate;
            } else if (leftPin.equals("2") && rightPin.equals("3")) {
                startDate = wowResortDays.get(2).RRDate;
                endDate = wowResortDays.get(3).RRDate;
            } else if (leftPin.equals("2") && rightPin.equals("4")) {
                startDate = wowResortDays.get(2).RRDate;
                endDate = wowResortDays.get(4).RRDate;
            } else if (leftPin.equals("3") && rightPin.equals("4")) {
                startDate = wowResortDays.get(3).RRDate;
                endDate = wowResortDays.get(4).RRDate;
            }
        }
    }

    private void showPurpleServicesDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.purple_concierge_service_dialog);
        TextView purpleServicesTV = dialog.findViewById(R.id.tv_purple_services);
        ImageView closeIV = dialog.findViewById(R.id.close_button);
        Button closeBtn = dialog.findViewById(R.id.btnClose);
        Button upgradeBtn = dialog.findViewById(R.id.btnUpgradeNow);
        upgradeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ReactActivityUpgrade.class);
            intent.putExtra("comingFrom", "UpgradeMembership");
            intent.putExtra("baseURLMobAPI", AppConfigLoader.baseUrl);
            startActivity(intent);
            dialog.dismiss();

        });

        closeIV.setOnClickListener(v -> {
            dialog.dismiss();
        });

        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public static void openWebLink(Context context, String url) {
        try {

            if (!URLUtil.isValidUrl(url)) {
                Toast.makeText(context, " This is not a valid link", Toast.LENGTH_LONG).show();
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                context.startActivity(browserIntent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the member data and builds the link from the response. The token arrives in the
     * headers of a failed response, so all the link building happens in onFailure and onSuccess is
     * left empty.
     */
    private void openAuthenticatedLink(String text, String url, boolean isExternalBrowser, String actionUrl) {
        MemberDataRepository memberDataRepository = MemberDataRepository.getInstance(activity);
        memberDataRepository.loadClubMSelect(new MemberDataRepository.MemberResponseCallback() {
            @Override
            public void onRequestStart() {
                ExploreFragment.this.showProgress();
            }

            @Override
            public void onError(Object error) {
                Logger.logDebug(TAG, error.toString());
            }

            @Override
            public void onFailure(final Object object) {

                // Returns only when the fragment has no activity and is also not added. If only
                // one of these holds, the code continues, and getString or startActivity below can
                // throw.
                if (getActivity() == null && !isAdded()) {
                    return;
                }

                // The token comes back in the headers of the failed response
                if (object instanceof VolleyError && ((VolleyError) object).networkResponse != null) {
                    VolleyError volleyError = (VolleyError) object;
                    String token = volleyError.networkResponse.headers.get("token");
                    // The signature is built from the token and this millisecond timestamp. The
                    // same timestamp is passed into the URL, so both values must come from this
                    // single call.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    try {
                        if (isExternalBrowser) {
                            String signature = CommonUtils.buildSignature(token, timeStamp);
                            String authenticatedUrl = CommonUtils
                                    .buildMobileUrl(token, signature, new WeakReference<>(activity), text, timeStamp, url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authenticatedUrl));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommunityTouchPointWebViewActivity.class);
                            // All whitespace is removed from the URL before the redirect type is
                            // appended. The URL is expected to already contain a query string,
                            // because "&" is used rather than "?".
                            String replaceActivityPath = url.replaceAll("\\s", "");
                            intent.putExtra("twc_url", replaceActivityPath + "&redirect_type=" + actionUrl);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        CommonUtils.showDialogOnce(getString(R.string.activitynotfound), "ok", activity);
                    }
                } else {
                    Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }

            }

            @Override
            public void onSuccess(Object success) {

            }

        });
        // Runs right after the load is started, not when it finishes. The progress shown in
        // onStart may be hidden before the response arrives.
        activity.hideProgress();
    }

    /**
     * Deep link handling needs both the raw data and the CleverTap link. If either is empty, or
     * parsing yields null, nothing happens. Any exception, including an unknown notificationType
     * in valueOf, is printed and swallowed.
     */
    private void handleNotificationDeeplink(String data, String clevertapdeeplink) {
        try {
            CleverTapCustomNotificationModel cleverTapCustomNotificationModel = new CleverTapCustomNotificationModel();
            if (!StringUtils.isEmpty(data) && !StringUtils.isEmpty(clevertapdeeplink)) {
                cleverTapCustomNotificationModel.clevertapDeepLink = clevertapdeeplink;
                NotificationModel model = CommonUtils.parseNotificationInfo(data, activity);
                if (model != null) {
                    model.setCleverTapCustomNotificationModel(cleverTapCustomNotificationModel);
                    model.isContainClevertapDeeplink = cleverTapCustomNotificationModel.isContainClevertapDeeplink;
                    // A redirection type of exactly "false" opens the notification's own screen;
                    // any other value goes through openRedirection. A null redirectionType throws
                    // and is caught by the handler below.
                    if (model.redirectionType.equals("false")) {
                        startActivity(AppNotification.getInstance(activity).buildIntent(AppNotification.NotificationType.valueOf(model.notificationType), activity, model));
                    } else {
                        openRedirection(true, model.notificationType);
                    }

                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the member-type popup. It stops early if the host activity is gone or the fragment is
     * detached, because inflating and reading resources would fail. Clicks are routed to this
     * fragment's onClick.
     */
    private void initMemberTypePopup(LayoutInflater layoutInflater) {
        Logger.logVerbose(TAG, "popupModifyInit");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        View view = layoutInflater.inflate(R.layout.popup_member_type, null);
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setAnimationStyle(R.style.PopUpAnimation);
        // A non-null background is set together with focusable so that touching outside or
        // pressing back dismisses the popup.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
        // Dismissing the popup always tells the dashboard to hide its dimming overlay, so that
        // overlay must be shown whenever the popup opens.
        sortPopup.setOnDismissListener(() -> fragmentListener.onSendDataFromFragment("HIDE_BLACK_VIEW"));

        final TextView memberTV, developmentTV, coApplicantTV1;
        TextView guestTV;
        final View lineView2, lineView3;
        View llUser1 = view.findViewById(R.id.ll_1);
        View llUser2 = view.findViewById(R.id.ll_2);
        View tvUser1 = view.findViewById(R.id.tv_user_1);
        View tvUser2 = view.findViewById(R.id.tv_user2);
        View tvCoApplicant2 = view.findViewById(R.id.tv_co_applicant2);
        tvUser1.setOnClickListener(this);
        tvUser2.setOnClickListener(this);
        tvCoApplicant2.setOnClickListener(this);

        memberTV = view.findViewById(R.id.tv_member);
        coApplicantTV1 = view.findViewById(R.id.tv_co_applicant);
        developmentTV = view.findViewById(R.id.tv_dirext_dependent);
        guestTV = view.findViewById(R.id.tv_guest);
        lineView2 = view.findViewById(R.id.line2);
        lineView3 = view.findViewById(R.id.line3);
        memberTV.setOnClickListener(this);
        coApplicantTV1.setOnClickListener((this));
        developmentTV.setOnClickListener((this));
        guestTV.setOnClickListener((this));

        Coroutines.INSTANCE.launchMain((key1) -> {
            // Non-individual memberships with a posted sale show the User 1 and User 2 layout and
            // set the age-limit text. All others show the member list, where the co-applicant row
            // appears only when the contract allows it.
            if (contractData != null && contractData.getMembershipType() != null && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL") && contractData.getSalePostedFlag() != null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                memberTravelText.setText("User 1 Travelling");
                ageLimitText = CommonUtils.getPersonTravelSearchValue(activity.getResources().getString(R.string.member_user1_text), activity);
                llUser2.setVisibility(View.GONE);
                llUser1.setVisibility(View.VISIBLE);
                tvCoApplicant2.setVisibility(View.GONE);
                lineView3.setVisibility(View.GONE);
            } else {
                llUser1.setVisibility(View.GONE);
                llUser2.setVisibility(View.VISIBLE);
                if (contractData != null && contractData.getCoApplicantEligible()) {
                    coApplicantTV1.setVisibility(View.VISIBLE);
                    lineView2.setVisibility(View.VISIBLE);
                } else {
                    coApplicantTV1.setVisibility(View.GONE);
                    lineView2.setVisibility(View.GONE);
                }

            }
            return key1;
        });
    }

    /**
     * Sets up the inbox and its unread badge, then asks for coarse location. It assumes
     * cleverTapApi is set, because the last line calls it outside the null check.
     */
    private void initInbox() {


        if (cleverTapApi != null) {
            cleverTapApi.initializeInbox();
            cleverTapApi.setCTInboxMessageListener(this);
            cleverTapApi.setCTNotificationInboxListener(new CTInboxListener() {
                @Override
                public void inboxDidInitialize() {
                    // The icon only opens the inbox after initialization has finished; taps before
                    // that do nothing.
                    notificationIcon.setOnClickListener(view -> {
                        ArrayList<String> tabs = new ArrayList<>();
                        tabs.add("Promotions");
                        tabs.add("Offers");

                        CTInboxStyleConfig config = new CTInboxStyleConfig();
                        config.setFirstTabTitle("All");
                        config.setTabBackgroundColor("#FF0000");
                        config.setSelectedTabIndicatorColor("#0000FF");
                        config.setSelectedTabColor("#0000FF");
                        config.setUnselectedTabColor("#FFFFFF");
                        config.setBackButtonColor("#000000");
                        config.setNavBarTitleColor("#000000");
                        config.setNavBarTitle("Notifications");
                        config.setNavBarColor("#FFFFFF");
                        //To define a color for the inbox's background, use the setInboxBackgroundColor method of the CTInboxStyleConfig:

                        config.setInboxBackgroundColor("#ADD8E6");
                        cleverTapApi.showAppInbox(config);

                    });
                }

                @Override
                public void inboxMessagesDidUpdate() {
                    // The dot icon is shown while at least one inbox message is unread, and the
                    // plain icon is shown otherwise.
                    if (cleverTapApi.getInboxMessageUnreadCount() > 0) {
                        notificationIcon.setImageResource(R.drawable.notificaition_dot);
                    } else {
                        notificationIcon.setImageResource(R.drawable.ic_notification_well_icon);
                    }

                }
            });
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 11 must match the code checked in the permission result handler that
            // calls fetchLocation once access is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
        } else {
            fetchLocation();
        }
        cleverTapApi.enableDeviceNetworkInfoReporting(true);
    }

    /**
     * Initializes Signed Call once per install. The saved flag is set right after init is
     * requested, not in onSuccess, so a failed init is not retried on later visits.
     */
    private void initSignedCall() {
        boolean isSignedCallInitialized = AppPreferences.isSignedCallInitialized(activity);
        if (isSignedCallInitialized) {
            return;
        }
        SignedCallInitResponse respose = new SignedCallInitResponse() {
            @Override
            public void onFailure(@NonNull InitException exception) {
                //User ID initialization has failed
                Log.d("SignedCall: ", "error code: " + exception.getErrorCode() + "\n error message: " + exception.getMessage() + "\n error explanation: " + exception.getExplanation());
                if (exception.getErrorCode() == InitException.SdkNotInitializedException.getErrorCode()) {
                    Log.d("cleverTap", "init Failed");
                }
            }

            @Override
            public void onSuccess() {
                //User ID initialization has succeeded
                Log.d("cleverTap", "init success");
            }
        };
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("accountId", activity.getResources().getString(R.string.clevertap_signed_call_account_id));
            userInfo.put("apiKey", activity.getResources().getString(R.string.clevertap_signed_call_api_key));
            // The caller id is the member id with a "CMH_" prefix, so the same member always maps
            // to the same id.
            userInfo.put("cuid", "CMH_" + AppPreferences.getMemberId(activity));
            userInfo.put("appId", "co.miderel.mahindraholidays");
            userInfo.put("name", AppPreferences.getMemberName(activity));//name of sender

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //showing permission dialog
        JSONObject pushPrimerJson = CTLocalInApp.builder()
                .setInAppType(CTLocalInApp.InAppType.ALERT)

                .setTitleText("Get Notified")
                .setMessageText("Enable Notification permission")
                .followDeviceOrientation(true)
                .setPositiveBtnText("Allow")
                .setNegativeBtnText("Cancel")
                .build();
        SignedCallInitConfiguration configuration = new SignedCallInitConfiguration.Builder(userInfo, false)
                .promptReceiverReadPhoneStatePermission(true)
                .promptPushPrimer(pushPrimerJson)
                .build();
        SignedCallAPI.setDebugLevel(Log.DEBUG);
        // The application context is used for init, so the SDK does not keep a reference to this
        // activity.
        SignedCallAPI.getInstance().init(FacebookSdk.getApplicationContext(), configuration, cleverTapApi, respose);
        AppPreferences.setSignedCallInitializeStatus(activity, true);

    }


}
