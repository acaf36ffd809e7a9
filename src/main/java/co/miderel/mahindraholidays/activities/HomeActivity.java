/*
 * Hosts the signed-in home screen. A bottom navigation bar swaps one root fragment in
 * R.id.container among explore, booking, account and help. The screen also reacts to launch
 * extras, web deep links and notification payloads by opening a tab, starting another activity, or
 * setting fields and sending a request. Network work goes through getData, which queues an
 * encrypted Volley request keyed by an integer code; every reply or error comes back to updateUi
 * under the same code. Startup chains these codes: configuration or intent handling leads to the
 * contract list, static data, reshape demand, offers, device token and profile requests in turn.
 * Fields such as token, canRetry, deeplinkType, resortId and cancelBookingId are shared between
 * request builders and response handlers, so a value must be set before the request that reads it
 * is sent.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.miderel.mahindraholidays.Fragments.AccountFragment;
import co.miderel.mahindraholidays.Fragments.BookingFragment;
import co.miderel.mahindraholidays.Fragments.ExploreFragment;
import co.miderel.mahindraholidays.Fragments.GetHelpFragment;
import co.miderel.mahindraholidays.Fragments.MyWishListFragment;
import co.miderel.mahindraholidays.Fragments.SearchFragment;
import co.miderel.mahindraholidays.Fragments.SearchResultFragment;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.SystemUpdateDialog;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.CancellationPolicyModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.models.LogoutModel;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.ResopnseModelForceUpdate;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.models.SystemUpdateModel;
import co.miderel.mahindraholidays.models.UpdatedDeviceTokenModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.models.clubMSelect.MemberAddress;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;
import co.miderel.mahindraholidays.utils.ActivityTracker;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppNotification;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.FatalErrorResponse;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CleverTapAPI;
import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.login.LoginManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Implements the callback interfaces of the explore, search, search-result, account and wish-list
 * fragments plus DashboardActionListener. Fragments therefore steer navigation through this
 * activity instead of using the fragment manager themselves. Every switch replaces the single root
 * fragment in R.id.container and stores it in currentFragment. onBackPressed, the dim-overlay
 * handler and several response cases then inspect currentFragment by type.
 */
@SuppressWarnings({ "ConstantConditions", "deprecation" })
public class HomeActivity extends BaseActivity
        implements  View.OnClickListener, ExploreFragment.Listener, SearchFragment.SearchFragmentCallback, SearchResultFragment.SearchResultCallback,
        AccountFragment.Listener,
        DashboardActionListener, MyWishListFragment.OnFinishListener {

    private final String tag = HomeActivity.class.getSimpleName();
    private FragmentManager fragmentManager;
    // The root fragment last committed into R.id.container. Type checks on it decide back
    // navigation, overlay hiding and which fragment receives a refreshed contract list. It is null
    // only until handleIntentExtras adds the first ExploreFragment, or until openTab replaces the
    // container.
    private Fragment currentFragment;
    private BottomNavigationView bottomNavigation;
    private LinearLayout bottomLayout;
    // Contract list handed to every new ExploreFragment and to AccountFragment builders that take
    // it. It is seeded from the launch extra or preferences in handleIntentExtras and replaced
    // when the contract list request (17) succeeds.
    private ContractListModel contractList;
    // Latest reshape demand result, read from preferences at startup and overwritten by every
    // request 11 reply. It is passed with contractList whenever an ExploreFragment is built
    // through newInstance or newTabInstance.
    private ReshapeDemandModel reshapeDemand;
    // Set by onReshapeWindowChanged so the next request 11 reply also pushes the new window into
    // the current ExploreFragment. It is cleared after every reshape reply, whether it succeeded
    // or failed.
    private boolean reshapeRefresh;
    // Day window sent with the reshape demand request. onCreate starts it at 0 to 15, and
    // setReshapeWindow or the explore fragment callback rewrites it before request 11 is queued.
    private int minDays;
    private int maxDays;
    private ApplicationClass applicationClass;
    private String memberId;
    private View rootView;
    private View shadowView;
    private  View blackView;
    private ShowResortRedirectionModel searchResortData;
    // Search arguments to restore when going back from SearchFragment. Both search openers reset
    // it to null, and while it is null, back from search only shows the bottom bar again.
    private Bundle searchBundle = null;
    // True when the launch extras carried COMING_FROM_CONFIRMATION. While it is set, switching to
    // explore, booking or help relaunches this activity in a fresh task instead of replacing the
    // fragment. Back from the account tab then finishes the activity.
    private boolean comingFromConfirmation = false;
    // Server token placed in the hashed payload of the configuration, system update, fatal error,
    // auto debit and activity requests. It starts empty and is replaced by the 'token' header of
    // an error reply; the request is then sent again with it.
    private String token = "";
    // Allows one resend after a token error. The flag is shared by codes 137, 155, 156, 157, 162,
    // 163, 188 and 200. It is cleared just before a resend and set back to true when a typed reply
    // arrives. For 155, 156 and 157 it is also set back after a second error.
    private boolean canRetry = true;
    // The same one-resend guard as canRetry, but only for the fatal error request 191. That
    // request therefore never uses up the shared allowance of the other codes.
    private boolean canRetryFatal = true;
    // Set by requestContractRefresh and sent in every shimmer broadcast as isRefereshing. The
    // reshape demand reply clears it just before requesting offers.
    private boolean isRefreshing;
    // Separate token for the static data request 162. It is filled only from that request's own
    // error headers and hashed with the timestamp the same way as token.
    private String staticDataToken = "";
    // Single background thread used to rewrite the offer tables after request 12. Running every
    // rewrite on one thread keeps database work off the main thread and in submission order.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    // Remembers whether the last destination picked was Finland. When the next selection is not a
    // change, the placeholders are then cleared once and the flag reset, before normal values are
    // stored again.
    private boolean isFinland = false;
    private DatabaseHelper utilHelper;
    // True for launches with COMING_FROM_NOTIFICATION. A system update reply (188 or 200) then
    // runs checkSystemUpdate again with the freshly stored data.
    private boolean comingFromNotification = false;
    // Resort and activity ids from notification extras or payloads. A value of 0 means none:
    // request 155 is skipped while resortId is 0, and openPrePurchaseDetails does nothing while
    // activityId is 0.
    private int resortId = 0, activityId =0;
    // Launch flags read in onCreate. fnbRedirection makes handleIntentExtras request resort
    // activities (155). prePurchaseOffers makes the 155 reply store the list and fetch holidays,
    // whose reply then shows the offer list.
    private boolean fnbRedirection = false, prePurchaseOffers = false;
    // True on the modification deep link or payload. It steers the holidays reply toward the
    // availability calendar instead of the cancel screen.
    public boolean modifyBooking = false;
    private boolean openMyReviews = false;
    // deeplinkType picks the follow-up at the end of handleIntentExtras and the branch taken in
    // the holidays reply. cancelBookingId is the booking, waitlist or reservation number those
    // replies look for. nonMemberRedirectionUrl is opened in a browser when no ongoing or
    // pending-offer branch applies.
    private String deeplinkType = "", cancelBookingId = "",
            nonMemberRedirectionUrl = "";
    // Chooses the cancellation follow-up. Activity, upcoming and waitlisted types go through the
    // pre-booked activity request (156); blocked types go to the blocked holidays request (127);
    // any other value sends nothing.
    private String cancellationHolidayType = "";
    private ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> preBookedActivities;
    // Pre-booked activities grouped by resort_cv. It must be a fresh map before request 156 or the
    // modification flow runs, because groupPreBookedByResort and the holidays reply read it
    // without a null check.
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>>
            preBookedByResort;
    // screenType is handed to AccountFragment.newInstanceForTab to pick a sub-screen.
    // activityBookingId and cvNumber carry the matched pre-booked activity from the holidays reply
    // into request 157 and its success screen.
    private String screenType, activityBookingId, cvNumber;
    private AutoDebitOptionsModel autoDebitOptions;
    // Counts resends of request 163 after a reply that is neither an error nor the expected model.
    // Once it reaches 3, the loader is hidden instead of sending again.
    private int autoDebitRetryCount = 0;
    // App constants from the stored configuration, or null when none has been stored yet. They
    // supply the message shown for notifications that are meant for another member.
    private ConfigurationSettingUrlsModels.ConfigurationSettingData.AppConstantsData appConstantsData;
    // Latest activity list from request 155. It is filtered by stay length before it is shown, and
    // those removals change this field itself.
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList = new ArrayList<>();
    // Set to false just before a programmatic setSelectedItemId, so the selection listener only
    // moves the highlight and does not open the tab a second time. The listener sets it back to
    // true on every call that gets past its offline check.
    private boolean navigationEnabled = true;
    // Set when an upcoming holiday already marked as cancelled matched cancelBookingId. While it
    // is set, the waitlisted list is not searched in later holidays replies.
    private boolean cancelledHolidayFound = false;
    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();
    // Set by the bookingPreBookOffers payload. The holidays reply then opens the food menu for the
    // first ongoing holiday, or requests activities for the first upcoming one. The 155 reply
    // clears it and opens the booked activity list.
    private boolean prePurchaseOffersPending = false;

    /**
     * Initializing all views and the bottom navigation
     */
    private void initViews() {
        Logger.logDebug(tag, "initUi");

        // rootView anchors every snackbar in this class and is what getRootView returns, so it
        // must be found before any offline check can run.
        rootView = findViewById(R.id.root_view);
        bottomLayout = findViewById(R.id.ll_bottom);
        shadowView = findViewById(R.id.view_shadow);
        blackView = findViewById(R.id.view_black);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // A null tint list makes BottomNavigationView draw the menu icons in their own colours
        // instead of tinting them.
        bottomNavigation.setItemIconTintList(null);

        // The dimming view may be absent from the layout. When it is present, a tap asks the
        // current explore, account or booking fragment to close its overlay and then hides the dim
        // itself, as the back-press path does.
        if (blackView != null) {
            blackView.setOnClickListener(view -> {

                if (currentFragment instanceof ExploreFragment) {
                    ((ExploreFragment) currentFragment).hideOverlay();
                } else if (currentFragment instanceof AccountFragment) {
                    ((AccountFragment) currentFragment).hideOverlay();
                } else if (currentFragment instanceof BookingFragment) {
                    ((BookingFragment) currentFragment).hideOverlay();
                }

                blackView.setVisibility(View.GONE);
            });
        }

        // Shared database helper, used later for the offer tables, resort names, holiday-club
        // checks and non-operational messages.
        utilHelper = DatabaseHelper.getInstance(HomeActivity.this);

        // Selection listener for the bottom bar. It always returns true, so the tapped item
        // becomes selected even when offline or when navigationEnabled suppresses the tab switch.
        // The tab openers compare against getSelectedItemId, which still holds the previous tab
        // while this listener runs.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {

            // When offline, the listener only shows a snackbar and returns before
            // navigationEnabled is reset.
            if (!NetworkUtils.isConnected(this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection),
                        Snackbar.LENGTH_LONG).show();
                return true;
            }
            // Prompt for an app review every n-th app opening
            if (!((ApplicationClass) getApplicationContext()).appReviewShown && !AppPreferences.isInAppReviewShown(this)
                    && AppPreferences.getAppOpenCount(this) % AppPreferences.getAppLaunchMax(this) == 0) {
                ((ApplicationClass) getApplicationContext()).appReviewShown = true;
                // The review prompt fires when the open count is an exact multiple of the launch
                // maximum; for example, count 10 with maximum 5 gives 10 % 5 == 0. appReviewShown
                // on the application object stops a second prompt in the same process. The 500 ms
                // post lets the tab switch below finish before the review screen starts.
                new Handler().postDelayed(() -> {
                    // The prompt is recorded only when the delayed task runs, not when it is
                    // scheduled.
                    AppPreferences.setAppReviewPrompted(HomeActivity.this);
                    startActivity(new Intent(HomeActivity.this, AppReviewActivity.class));
                }, 500);
            }
            // Skipped when the caller already replaced the fragment and only moved the highlight.
            // The review check above still runs in that case.
            if (navigationEnabled) {
                switch (item.getItemId()) {
                    case R.id.account:
                        openAccountTab();
                        break;
                    case R.id.booking:
                        openBookingTab();
                        break;
                    case R.id.home:
                        openExploreTab();
                        break;
                    case R.id.support:
                        openSupportTab();
                        break;
                    default:
                        Logger.logInfo(tag, getString(R.string.wrong_case_selection));
                        break;
                }
            }
            // Re-armed after every selection so that the next real tap switches tabs.
            navigationEnabled = true;
            return true;
        });
    }

    /**
     * Loads the contract list and the explore fragment, then handles the launch extras
     */
    private void handleIntentExtras() {
        // Extras are read even when offline, so the tab, flag and deep-link handling below still
        // runs without a network; only the requests and the first fragment are skipped.
        Bundle bundle = getIntent().getExtras();

        // Offline, only a dialog is posted 400 ms later. No data is requested and no initial
        // fragment is added on this path.
        if (!NetworkUtils.isConnected(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showSingleButtonDialog(
                            getString(R.string.check_internet),
                            "ok", HomeActivity.this);
                }
            }, 400);
        } else {
            // The fatal error check goes first; a reply with a message other than the no-errors
            // text shows an HTML dialog.
            getData(191);
            // A contract list passed in the launch extras wins and is persisted. Otherwise the
            // stored copy is used, which may be null on a first launch.
            if (bundle != null && bundle.containsKey("CONTRACT_LIST_MODEL")) {
                contractList = (ContractListModel) bundle.getSerializable("CONTRACT_LIST_MODEL");
                AppPreferences.setContractListModel(this, contractList);
            } else {
                contractList = AppPreferences.getContractListModel(this);
            }
            reshapeDemand = AppPreferences.getReshapeDemandModel(this);

            // Status bar colouring needs API 21, and the tab openers reapply a colour for each
            // tab.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                getWindow()
                        .setStatusBarColor(getResources()
                                .getColor(R.color.colorPrimaryDark));
            }
            fragmentManager = getSupportFragmentManager();
            // Stops before any fragment commit once the activity is going away, because committing
            // then can throw IllegalStateException.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Adds the first ExploreFragment only once. Later calls, such as the one from the
            // configuration reply, keep whatever fragment is already shown.
            if (currentFragment == null) {
                currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.container, currentFragment);
                fragmentTransaction.commit();
            }
            // Refreshes the contract list. Its reply starts the static data, reshape demand,
            // offers, device token and profile chain.
            getData(17);
        }

        // Notification tab routing. With payment, openTab(tab, 3) runs; the screen type is taken
        // from AsfEmiScreenType or set to 'normal'. With notification_profile, openTab(tab, 1)
        // runs only when AsfEmiScreenType is present, so without it nothing opens. Any other
        // notification opens openTab(tab, 2).
        if (bundle != null && bundle.containsKey("notification_fragment")) {
            hideLoader();
            int tabNumber = bundle.getInt("notification_fragment");

            if (bundle.containsKey("payment")) {
                if (bundle.containsKey("AsfEmiScreenType")) {
                    screenType = bundle.getString("AsfEmiScreenType");

                    openTab(tabNumber, 3);
                } else {
                    screenType = "normal";
                    openTab(tabNumber, 3);
                }
            } else if (bundle.containsKey("notification_profile")) {
                //navigate to myProfile
                if (bundle.containsKey("AsfEmiScreenType")) {
                    screenType = bundle.getString("AsfEmiScreenType");
                    openTab(tabNumber, 1);
                }

            } else {
                openTab(tabNumber, 2);
            }
        }
        // booking_fragment opens the given tab with sub-tab 0. When payment is also present and
        // the result is an AccountFragment, its selectedTab is switched to 3 after creation.
        if (bundle != null && bundle.containsKey("booking_fragment")) {

            hideLoader();
            int tabNumber = bundle.getInt("booking_fragment");
            openTab(tabNumber, 0);
            if (bundle.containsKey("payment") && currentFragment instanceof AccountFragment) {
                ((AccountFragment) currentFragment).selectedTab = 3;
            }
        }
        // payment_value always lands on the account tab's sub-tab 3, whatever other keys are
        // present.
        if (bundle != null && bundle.containsKey("payment_value")) {
            // open the payment page of the account tab
            hideLoader();
            openTab(3,3);

        }
        // Only records the flag here; openTab, the tab openers and onBackPressed read it later.
        if (bundle != null && bundle.containsKey("COMING_FROM_CONFIRMATION")) {

            hideLoader();
            comingFromConfirmation = bundle.getBoolean("COMING_FROM_CONFIRMATION");
        }

        // FRAGEMNT_NUMBER is the extra this activity puts on itself when it relaunches in a fresh
        // task. The optional accountFragment extra picks the account sub-tab, and 0 is used
        // without it.
        if (bundle != null && bundle.containsKey("FRAGEMNT_NUMBER")) {

            hideLoader();
            if (bundle.containsKey("accountFragment")) {
                int accountFragmentNumber = bundle.getInt("accountFragment");
                openTab(bundle.getInt("FRAGEMNT_NUMBER"), accountFragmentNumber);
            } else {
                openTab(bundle.getInt("FRAGEMNT_NUMBER"), 0);
            }
        }

        // Notification follow-ups run after the tab handling above, so any screen they start opens
        // on top of the chosen tab.
        if (fnbRedirection) {
            getData(155);
        }

        // The reviews screen opens on top; the flag comes from the 'my reviews redirection' extra
        // read in onCreate.
        if (openMyReviews) {
            Intent myReviews = new Intent(this, ActivityUserReviews.class);
            startActivity(myReviews);
        }

        // deeplinkType comes from notification extras read in onCreate, or it is set by
        // handleNotificationType during handleLaunchIntent. An empty value falls to the default
        // case and is only logged.
        switch (deeplinkType) {
            // Opens the ClubMSelect screen when stored club data exists and its banner image text
            // is not empty. Refer-and-earn then opens as well in every case.
            case "clubmBookFlight":
                if (AppPreferences.getClubMSelectData(this) != null) {
                    AnalyticsUtil.trackHomeCardClick(AppPreferences.getMemberId(this), AppPreferences.getAuthKey(this),
                            CommonUtils.getDeviceId(this), "Club M");
                    if (!AppPreferences.getClubMSelectData(this).bannerImage.isEmpty()) {
                        if (AppPreferences.getClubMSelectData(this.getBaseContext()) != null) {
                            Intent intent = new Intent(this.getBaseContext(),
                                    ClubMSelectActivity.class);
                            intent.putExtra("ClubMSelectDataKey",
                                    AppPreferences.getClubMSelectData(this));
                            startActivity(intent);
                        } else {
                            ToastUtils.show(this.getBaseContext(), "Something went wrong!!", Toast.LENGTH_SHORT);
                        }
                    }
                }
                openReferAndEarn();
                break;
            case "notification_referfriend":
                openReferAndEarn();
                break;
            case "FROM_AUTO_DEBIT":
                // fetch the auto debit options
                getData(163);
                break;
            // Modification needs the holidays list. preBookedByResort is reset so the reply's
            // containsKey checks run on an empty map instead of a null one.
            case "FROM_MODIFICATIONS_HOLIDAYS":
                modifyBooking = true;
                preBookedByResort = new HashMap<>();
                getData(46);
                break;
            // Activity, upcoming and waitlisted cancellations fetch pre-booked activities first,
            // and that reply always chains into the holidays request 46. Blocked holidays go
            // straight to request 127.
            case "FROM_CANCELLATION_HOLIDAYS":
                switch (cancellationHolidayType) {
                    case "UpcomingActivity":
                    case "UpcomingHoliday":
                    case "WaitListedHoliday":
                        preBookedByResort = new HashMap<>();
                        getData(156);
                        break;
                    case "BlockedHoliday":
                        getData(127);
                        break;
                    default:
                        break;
                }
                break;
            // Food menu link: the holidays reply looks for an ongoing holiday whose resort equals
            // resortId.
            case "resortFood":
                getData(46);
                break;

            default:
                Logger.logInfo(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    // Opens the detail screen for the activity whose id equals activityId in a status-1 activity
    // reply. Nothing happens when the result is null or empty, when activityId is 0, or when no id
    // matches; if several match, the last one wins. The activity is sent as a one-item list
    // together with resortId and both booking-confirmation flags.
    private void openPrePurchaseDetails(PrePurchaseListModel prePurchaseListModel) {

        if (prePurchaseListModel.result != null && prePurchaseListModel.result.size() > 0) {

            if (activityId != 0) {
                PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails = null;

                for (int i = 0; i < prePurchaseListModel.result.size(); i++) {

                    if (prePurchaseListModel.result.get(i).id == activityId) {
                        prePurchaseDetails = prePurchaseListModel.result.get(i);
                    }
                }

                if (prePurchaseDetails != null) {

                    ArrayList<PrePurchaseListModel.PrePurchaseDetails> confirmedActivities = new ArrayList<>();

                    confirmedActivities.add(prePurchaseDetails);

                    Intent intent = new Intent(this, PrePurchaseDetailsActivity.class);

                    ArrayList<PrePurchaseListModel.PrePurchaseDetails> list = new ArrayList<>(confirmedActivities);

                    if(list.size() > 1) {

                        for(int i = 0; i < list.size(); i++) {

                            if(prePurchaseDetails.id == list.get(i).id) {
                                PrePurchaseListModel.PrePurchaseDetails temp = list.get(i);
                                list.remove(i);
                                list.add(temp);
                            }
                        }
                    }
                    intent.putExtra("Pre Purchae Flow","Confirm Booking");
                    intent.putExtra("prepurchaseActivityList", list);
                    intent.putExtra("RESORT_ID", resortId);
                    intent.putExtra("isComingFromBookingConfirmation", true);
                    intent.putExtra("isComingFromnotificationAfterBookingConfirmation", true);
                    startActivity(intent);
                }
            }
        }
    }

    // Shows the activity list for resortId after dropping packages longer than the upcoming stay
    // at that resort. When nothing is left, it opens the resort detail instead. The stay is looked
    // up on the application object, and without an upcoming stay every item is kept. Callers pass
    // the prePurchaseList field itself, so the removals change that field.
    private void openPrePurchaseList(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList) {

        // findUpComingByResortId searches the upcoming holidays stored on the application object
        // by the holidays reply; null means there is no upcoming stay at this resort.
        GetAllHolidaysModel.UpComingHolidays upcoming = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(resortId));

        if (upcoming != null) {
            // Check-in and check-out strings are parsed with pattern MM/dd/yyyy hh:mm:ss a, and
            // the nights between them bound the allowed package length.
            Date checkIn = DateUtils2.parseDateWithPattern(upcoming.checkInDate, "MM/dd/yyyy hh:mm:ss a");
            Date checkOut = DateUtils2.parseDateWithPattern(upcoming.checkoutDate, "MM/dd/yyyy hh:mm:ss a");
            int totalNights = DateUtils2.getNightsBetween(checkIn, checkOut);

            // The loop walks a copy, so removing items from the list itself does not disturb the
            // iteration.
            ArrayList<PrePurchaseListModel.PrePurchaseDetails> temp = new ArrayList<>(prePurchaseList);

            // packages longer than the stay are not offered
            for (PrePurchaseListModel.PrePurchaseDetails prepurchase : temp) {

                if ("Package".equalsIgnoreCase(prepurchase.type)) {

                    int prepurchaseDay;
                    try {
                        // A package_day that is not a number is logged and that item is kept. For
                        // example, a 2-night stay drops a package of 3 days and keeps a package of
                        // 2 days.
                        prepurchaseDay = Integer.parseInt(prepurchase.getPackage_day());
                    } catch (NumberFormatException e) {
                        Logger.logError(tag, e.toString());
                        continue;
                    }

                    if (totalNights < prepurchaseDay) {
                        prePurchaseList.remove(prepurchase);
                    }
                }
            }
        }

        // The extra gets a new ArrayList holding the current items, so later changes to the field
        // do not alter what was put in the bundle.
        if (prePurchaseList.size() > 0) {

            final Bundle bundle = new Bundle();
            bundle.putInt("RESORT_ID", resortId);
            bundle.putBoolean("isComingFromBookingConfirmation", true);
            bundle.putSerializable("prepurchaseActivityList", (new ArrayList<>(prePurchaseList)));
            Intent intent = new Intent(HomeActivity.this, PrePurchaseListActivity.class);
            intent.putExtras(bundle);
            HomeActivity.this.startActivity(intent);

        } else {
            // resortId + "" is never empty, so this always opens the resort detail rather than the
            // relaunch branch of openResortDetail.
            openResortDetail(resortId + "");
        }
    }

    // Routes a web deep link to a tab by substring. refer-a-friend goes to account sub-tab 2,
    // myaccount_myprofile to account sub-tab 1, mybooking to the booking tab, and payment or ASF
    // links to account sub-tab 3. The checks run in order, so the first match wins; any other link
    // is ignored.
    private void handleDeepLink(Uri deepLink) {

        String link = deepLink.toString();

        if (link.contains("refer-a-friend")) {

            openTab(3, 2);

        } else if (link.contains("myaccount_myprofile") || link.contains("myaccount_myprofile?mrtab=spc")
                || link.contains("myaccount_myprofile?mrtab=account")) {
            //navigate to myProfile
            openTab(3, 1);

        } else if (link.contains("mybooking")) {
            //navigate to my holidays
            openTab(2, 0);

        } else if (link.contains("payment-details") || link.contains("payment-details?type=emihistory")
                || link.contains("asf-payment") || link.contains("asf-history")) {
            //navigate to payment fragment
            openTab(3, 3);

        }
    }

    // Central tab switcher used by intents, deep links and fragment callbacks. fragmentNumber 1 is
    // explore, 2 booking, 3 account and 4 help, and any other number does nothing.
    // bookingOrAccountTab matters only for 3: values 0, 2 and 3 set selectedTab on a bare
    // AccountFragment, and any other value builds one with contractList and screenType.
    private void openTab(int fragmentNumber, int bookingOrAccountTab) {
        // Offline, the call is refused with a snackbar, so deep links opened without a network
        // leave the current tab in place.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_LONG).show();
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // After a booking confirmation, every tab except account relaunches this activity in a
        // cleared task carrying FRAGEMNT_NUMBER. handleIntentExtras on the new instance turns that
        // back into openTab, and this instance finishes. The new instance has no
        // COMING_FROM_CONFIRMATION extra, so it does not relaunch again.
        if (comingFromConfirmation && fragmentNumber != 3) {
            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
            intent.putExtra("FRAGEMNT_NUMBER", fragmentNumber);

            if (fragmentNumber != 1 && fragmentNumber != 2 && fragmentNumber != 4) {
                Logger.logInfo(tag, "Wrong case selection");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (fragmentNumber == 1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            if (!isFinishing()) {
                fragmentManager = getSupportFragmentManager();
            }
            currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            logTabClick(0);
            // The listener is disarmed so that setSelectedItemId only moves the highlight and does
            // not run openExploreTab a second time.
            navigationEnabled = false;
            bottomNavigation.setSelectedItemId(R.id.home);
            setBottomTabsVisible(true);
        } else if (fragmentNumber == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            if (!isFinishing()) {
                fragmentManager = getSupportFragmentManager();
            }
            // The booking and help fragments get no arguments on this path.
            currentFragment = BookingFragment.newInstance(null);
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            logTabClick(1);
            navigationEnabled = false;
            bottomNavigation.setSelectedItemId(R.id.booking);
            setBottomTabsVisible(true);
        } else if (fragmentNumber == 3) {
            // The account tab uses the blue status bar colour, unlike the other tabs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryBlueDark));
            }
            if (!isFinishing()) {
                fragmentManager = getSupportFragmentManager();
            }
            // Sub-tabs 0, 2 and 3 use the no-argument constructor and only set selectedTab, so
            // contractList and screenType are not passed on these paths.
            if (bookingOrAccountTab == 2) {
                currentFragment = new AccountFragment();
                ((AccountFragment) currentFragment).selectedTab = bookingOrAccountTab;
            } else if (bookingOrAccountTab == 0) {
                currentFragment = new AccountFragment();
                ((AccountFragment) currentFragment).selectedTab = bookingOrAccountTab;
            } else if (bookingOrAccountTab == 3){
                currentFragment = new AccountFragment();
                ((AccountFragment) currentFragment).selectedTab = bookingOrAccountTab;
            } else{
                // Other sub-tabs, such as 1 for the profile, are built with contractList and the
                // screenType stored by openTabWithScreen or the notification extras.
                currentFragment = AccountFragment.newInstanceForTab(contractList, bookingOrAccountTab,screenType);
            }
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryBlueDark));
            }
            logTabClick(2);
            navigationEnabled = false;
            bottomNavigation.setSelectedItemId(R.id.account);
            setBottomTabsVisible(true);
        } else if (fragmentNumber == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            if (!isFinishing()) {
                fragmentManager = getSupportFragmentManager();
            }
            currentFragment = GetHelpFragment.newInstance(null);
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            logTabClick(3);
            navigationEnabled = false;
            bottomNavigation.setSelectedItemId(R.id.support);
            setBottomTabsVisible(true);
        }
    }

    /**
     * Shows the ExploreFragment as the current root fragment
     */
    private void openExploreTab() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        /*handling IllegalStateException "Can not perform this action after onSaveInstanceState"*/
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Tapping the tab that is already selected does nothing. The bottom bar listener calls
        // this before the new item is marked selected, so the check compares against the tab being
        // left.
        if (bottomNavigation.getSelectedItemId() == R.id.home) {
            return;
        }
        // When online, the contract list is refreshed. Offline, a delayed snackbar is shown, but
        // the fragment still switches below.
        if (!NetworkUtils.isConnected(HomeActivity.this)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(getRootView(), getString(R.string.no_internet_connection),
                            Snackbar.LENGTH_LONG).show();
                }
            }, 400);
        } else {
            getData(17);
        }
        // After a confirmation, the explore tab is rebuilt by relaunching with FRAGEMNT_NUMBER 1.
        // The contract list request above has already been queued by then.
        if (comingFromConfirmation) {
            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
            intent.putExtra("FRAGEMNT_NUMBER", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        if (!isFinishing()) {
            fragmentManager = getSupportFragmentManager();
        }
        // Uses newTabInstance with false rather than newInstance, unlike every other explore path
        // in this class.
        currentFragment = ExploreFragment.newTabInstance(contractList, reshapeDemand, false);

        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        logTabClick(0);
        setBottomTabsVisible(true);
    }

    /**
     * Shows the BookingFragment as the current root fragment
     */
    private void openBookingTab() {

        // Offline, the method returns before anything else runs, including the confirmation
        // relaunch.
        if (!NetworkUtils.isConnected(HomeActivity.this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_LONG).show();
            return;
        }
        if (comingFromConfirmation) {
            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
            intent.putExtra("FRAGEMNT_NUMBER", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        if (bottomNavigation.getSelectedItemId() == R.id.booking) {
            return;
        }

        getWindow()
                .setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        AnalyticsUtil.trackBookingTabClick(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this), AppPreferences.getMembershipType(HomeActivity.this));

        if (!isFinishing()) {
            fragmentManager = getSupportFragmentManager();
        }
        currentFragment = BookingFragment.newInstance(null);
        // Checked after creating the fragment but before the commit, which would throw on an
        // activity that is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        logTabClick(1);
        setBottomTabsVisible(true);
    }

    /**
     * Shows the AccountFragment as the current root fragment
     */
    private void openAccountTab() {
        getWindow()
                .setStatusBarColor(getResources().getColor(R.color.colorPrimaryBlueDark));

        if (bottomNavigation.getSelectedItemId() == R.id.account) {
            return;
        }

        AnalyticsUtil.trackMeTabClick(AppPreferences.getMemberId(HomeActivity.this),
                AppPreferences.getAuthKey(HomeActivity.this), AppPreferences.getMembershipType(HomeActivity.this));
        fragmentManager = getSupportFragmentManager();

        /*handling IllegalStateException "Can not perform this action after onSaveInstanceState"*/
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The contract list is refreshed first. Its reply hands the new list to the
        // AccountFragment through updateContractList once this fragment is current.
        getData(17);

        if (!isFinishing()) {
            currentFragment = AccountFragment.newInstance(contractList);
        }

        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        logTabClick(2);

        setBottomTabsVisible(true);
        getData(121);
    }

    /**
     * Shows the GetHelpFragment as the current root fragment
     */
    private void openSupportTab() {
        getWindow()
                .setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        if (bottomNavigation.getSelectedItemId() == R.id.support) {
            return;
        }

        fragmentManager = getSupportFragmentManager();

        /*handling IllegalStateException "Can not perform this action after onSaveInstanceState"*/
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // After a confirmation, the help tab is rebuilt by relaunching with FRAGEMNT_NUMBER 4; the
        // analytics call below is then skipped.
        if (comingFromConfirmation) {
            Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
            intent.putExtra("FRAGEMNT_NUMBER", 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        AnalyticsUtil.trackSupportTabClick(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this),
                AppPreferences.getMembershipType(HomeActivity.this));

        if (!isFinishing()) {
            currentFragment = GetHelpFragment.newInstance(null);
        }

        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        logTabClick(3);
        setBottomTabsVisible(true);
    }

    // Sends a local broadcast with action actionShimmerBroadcast. It carries the request code as
    // type, the isRefreshing flag, whether the call failed, and the OfferModel for offers. The
    // codes sent are 11 after reshape demand, 12 after offers, and 162 from setReshapeWindow.
    private void sendShimmerBroadcast(int requestId, OfferModel offersModel, Boolean isApiFail) {
        Intent intent = new Intent("actionShimmerBroadcast");
        intent.putExtra("type", requestId);
        intent.putExtra("isRefereshing", isRefreshing);
        intent.putExtra("isapifail", isApiFail);
        if (offersModel != null)
            intent.putExtra("offerData", offersModel);
        // This is also called from the offers executor thread; LocalBroadcastManager hands the
        // intent to receivers on the main thread.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Stores the selected country details in the application class,
     * navigate to explore fragment
     */
    @Override
    public void onDestinationSelected(String countryName, boolean isChanged, String action, String countryCode, String primaryValue, String secondaryValue) {

        // Only FINISH_FRAGMENT is acted on; any other action leaves the screen unchanged.
        if (action.equals("FINISH_FRAGMENT")) {
            Logger.logInfo(this.tag, "ExploreFragment loaded");

            if (!isFinishing() && !isDestroyed() ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }

                // For a changed pick that is not Finland, primaryValue goes into placeholders 1
                // and 3 and secondaryValue into 2 and 4. A Finland pick stores them only when the
                // saved country is also Finland, and clears them otherwise. Placeholder7 records
                // 'Yes' for a changed pick and 'No' for an unchanged one.
                if (isChanged) {

                    if (!countryName.contains("Finland") && !countryName.contains("finland")) {
                        ((ApplicationClass) getApplicationContext()).setPlaceholder1(primaryValue);
                        ((ApplicationClass) getApplicationContext()).setPlaceholder2(secondaryValue);
                        ((ApplicationClass) getApplicationContext()).setPlaceholder3(primaryValue);
                        ((ApplicationClass) getApplicationContext()).setPlaceholder4(secondaryValue);
                        isFinland = false;
                    } else {
                        ((ApplicationClass) getApplicationContext()).setPlaceholder1("");
                        ((ApplicationClass) getApplicationContext()).setPlaceholder2("");
                        ((ApplicationClass) getApplicationContext()).setPlaceholder3("");
                        ((ApplicationClass) getApplicationContext()).setPlaceholder4("");
                        String savedCountryName = ((ApplicationClass) getApplicationContext()).getSavedCountryName();
                        if (!savedCountryName.contains("Finland") && !savedCountryName.contains("finland")) {
                            ((ApplicationClass) getApplicationContext()).setPlaceholder1("");
                            ((ApplicationClass) getApplicationContext()).setPlaceholder2("");
                            ((ApplicationClass) getApplicationContext()).setPlaceholder3("");
                            ((ApplicationClass) getApplicationContext()).setPlaceholder4("");
                        } else {
                            ((ApplicationClass) getApplicationContext()).setPlaceholder1(primaryValue);
                            ((ApplicationClass) getApplicationContext()).setPlaceholder2(secondaryValue);
                            ((ApplicationClass) getApplicationContext()).setPlaceholder3(primaryValue);
                            ((ApplicationClass) getApplicationContext()).setPlaceholder4(secondaryValue);
                        }
                        isFinland = true;
                    }

                    ((ApplicationClass) getApplicationContext()).setCountryName(countryName);
                    ((ApplicationClass) getApplicationContext()).setPlaceholder6(countryCode);
                    ((ApplicationClass) getApplicationContext()).setPlaceholder7("Yes");
                } else {
                    // For an unchanged pick, the placeholders are cleared and the flag reset if
                    // the previous pick was Finland; otherwise the given values are stored. Either
                    // way isFinland ends up false.
                    if (isFinland) {
                        ((ApplicationClass) getApplicationContext()).setPlaceholder1("");
                        ((ApplicationClass) getApplicationContext()).setPlaceholder2("");
                        ((ApplicationClass) getApplicationContext()).setPlaceholder3("");
                        ((ApplicationClass) getApplicationContext()).setPlaceholder4("");
                        isFinland = false;
                    } else {
                        ((ApplicationClass) getApplicationContext()).setPlaceholder1(primaryValue);
                        ((ApplicationClass) getApplicationContext()).setPlaceholder2(secondaryValue);
                        ((ApplicationClass) getApplicationContext()).setPlaceholder3(primaryValue);
                        ((ApplicationClass) getApplicationContext()).setPlaceholder4(secondaryValue);
                        isFinland = false;
                    }

                    ((ApplicationClass) getApplicationContext()).setCountryName(countryName);
                    ((ApplicationClass) getApplicationContext()).setPlaceholder6(countryCode);
                    ((ApplicationClass) getApplicationContext()).setPlaceholder7("No");
                }

                // Afterwards the activity returns to a fresh ExploreFragment with the bottom bar
                // shown.
                if (!isFinishing() && !isDestroyed() ) {
                    if (!isFinishing()) {
                        fragmentManager = getSupportFragmentManager();
                    }
                    currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
                    FragmentTransaction fragmentTransaction =
                            fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, currentFragment);
                    fragmentTransaction.commit();
                    setBottomTabsVisible(true);
                }
            }
        }
    }


    /**
     * Notify data from SearchResultFragment
     *
     * @param tag
     * @param data
     */
    @Override
    public void onFragmentEvent(String tag, Bundle data) {
        Logger.logDebug(this.tag, "onSendDataFromSearchResultFragment");

        // FINISH_FRAGMENT pops one entry from the current fragment's child back stack when it has
        // any, and always shows the bottom bar. Other tags are ignored.
        if (tag.equals("FINISH_FRAGMENT")) {
            Logger.logInfo(this.tag, "ExploreFragment loaded");

            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            if (!isFinishing()) {
                if (currentFragment != null) {
                    if (currentFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        currentFragment.getChildFragmentManager().popBackStack();
                        setBottomTabsVisible(true);
                    }
                }
            }
            setBottomTabsVisible(true);

        }
    }

    // Resort data that arrived in the notification extras as searchResortData, or null for other
    // launches.
    public ShowResortRedirectionModel getSearchResortData() {
        return searchResortData;
    }

    /**
     * Opens the referral tab of the account fragment
     */
    @Override
    public void openReferralTab() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow()
                    .setStatusBarColor(getResources().getColor(R.color.colorPrimaryBlueDark));
        }
        if (!isFinishing()) {
            fragmentManager = getSupportFragmentManager();
        }
        // Opens account sub-tab 2 with an empty screen type, then moves the highlight with the
        // listener disarmed.
        currentFragment = AccountFragment.newInstanceForTab(contractList, 2, "");

        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryBlueDark));
        }
        navigationEnabled = false;
        bottomNavigation.setSelectedItemId(R.id.account);
        logTabClick(2);
        setBottomTabsVisible(true);
    }

    // Asks for POST_NOTIFICATIONS only above API 32 (S_V2). Request code 2101 matches the code
    // expected by onRequestPermissionsResult. Any exception is swallowed so startup continues.
    public void requestNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                //request permission
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2101);
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Notify data from MeFragment
     *
     * @param notifyDataType
     */
    @Override
    public void onSendDataFromMeFragment(String notifyDataType) {
        Logger.logDebug(tag, "onSendDataFromMeFragment");

        switch (notifyDataType) {
            // REFRESH_ADAPTER requests reshape demand again; that reply also chains into the
            // offers, device token and profile requests.
            case "REFRESH_ADAPTER":
                getData(11);
                break;
            // FINISH_FRAGMENT rebuilds the account tab and moves the highlight with the listener
            // disarmed.
            case "FINISH_FRAGMENT":

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                Logger.logInfo(tag, "Me Fragment loaded");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryBlueDark));
                }

                fragmentManager = getSupportFragmentManager();
                currentFragment = AccountFragment.newInstance(contractList);

                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, currentFragment);
                fragmentTransaction.commit();
                navigationEnabled = false;
                bottomNavigation.setSelectedItemId(R.id.account);
                logTabClick(2);

                setBottomTabsVisible(true);
                break;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Notify data from SearchFragment
     *
     * @param notifyDataType
     * @param data
     */
    @Override
    public void onNavigate(String notifyDataType, Bundle data) {
        Logger.logDebug(tag, "onSendDataFromSearchFragment");

        // FINISH_FRAGMENT goes back to a fresh explore tab, and LOAD_SEARCH_RESULT shows a results
        // fragment built from data. There is no default case, so other types do nothing.
        switch (notifyDataType) {
            case "FINISH_FRAGMENT":

                Logger.logInfo(tag, "ExploreFragment loaded");

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                fragmentManager = getSupportFragmentManager();
                currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, currentFragment);
                fragmentTransaction.commit();

                setBottomTabsVisible(true);
                break;

            case "LOAD_SEARCH_RESULT":
                Logger.logInfo(tag, "SearchResultFragment loaded");

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                fragmentManager = getSupportFragmentManager();
                currentFragment = SearchResultFragment.newInstance(data);

                FragmentTransaction fragmentTransaction1 =
                        fragmentManager.beginTransaction();
                fragmentTransaction1.replace(R.id.container, currentFragment);
                fragmentTransaction1.commit();

                setBottomTabsVisible(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks routed to this listener are only logged.
        Logger.logDebug(tag, "onClick");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logDebug(tag, "onCreate");

        // Push notification registration for Xiaomi devices
        try {
            // Registers for Xiaomi push and forwards the registration id and region to CleverTap
            // when its instance exists. Any failure is logged so that startup continues.
            MiPushClient.registerPush(this, this.getString(R.string.XIAOMI_APP_ID), this.getString(R.string.XIAOMI_APP_KEY));

            String regId = MiPushClient.getRegId(this);
            if (CleverTapAnalytics.INSTANCE.getCleverTapInstance()
                    != null) {
                CleverTapAnalytics.INSTANCE.getCleverTapInstance()
                        .pushXiaomiRegistrationId(regId,
                                MiPushClient.getAppRegion(this),
                                true);
            } else {
                Logger.logError(tag, "CleverTap is NULL");
            }
        } catch (Exception exception) {
            Logger.logError(tag, exception.getMessage());
        }

        // Notification launches carry their routing values as extras. They are copied into fields
        // here, before initViews, handleLaunchIntent and handleIntentExtras read them.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("COMING_FROM_NOTIFICATION")) {
            if (getIntent().getExtras().containsKey("RESORT_ID")) {
                // RESORT_ID and ACTIVITY_ID arrive as strings and are parsed to int, with "0" used
                // when the key has no string value. They must be numeric text, or Integer.parseInt
                // throws.
                resortId = Integer.parseInt(getIntent().getExtras().getString("RESORT_ID", "0"));
            }

            if (getIntent().getExtras().containsKey("ACTIVITY_ID")) {
                activityId = Integer.parseInt(getIntent().getExtras().getString("ACTIVITY_ID", "0"));
            }
            if (getIntent().getExtras().containsKey("FROM_CANCELLATION_HOLIDAYS_TYPE")) {
                cancellationHolidayType = getIntent().getExtras().getString("FROM_CANCELLATION_HOLIDAYS_TYPE", "");
            }

            if (getIntent().getExtras().containsKey("FROM_CANCELLATION_BOOKINGID")) {
                cancelBookingId = getIntent().getExtras().getString("FROM_CANCELLATION_BOOKINGID", "");
            }

            if (getIntent().getExtras().containsKey("COMING_FROM_NOTIFICATION_DEEPLINKS")) {
                deeplinkType = getIntent().getExtras().getString("COMING_FROM_NOTIFICATION_DEEPLINKS", "");
            }

            if (getIntent().getExtras().containsKey("NON_MEMBER_REDIRECTION_URL")) {
                nonMemberRedirectionUrl = getIntent().getExtras().getString("NON_MEMBER_REDIRECTION_URL", "");
            }

            if (getIntent().getExtras().containsKey("fnb redirection form notificaton")) {
                fnbRedirection = getIntent().getExtras().getBoolean("fnb redirection form notificaton", false);
            }

            if (getIntent().getExtras().containsKey("IS_PREBOOK_OFFERS")) {
                prePurchaseOffers = getIntent().getExtras().getBoolean("IS_PREBOOK_OFFERS", false);
            }

            if (getIntent().getExtras().containsKey("IS_COMMUNITY_NOTIFICATION")) {
                getIntent().getExtras().getBoolean("IS_COMMUNITY_NOTIFICATION", false);
            }

            if (getIntent().getExtras().containsKey("my reviews redirection")) {
                openMyReviews = getIntent().getExtras().getBoolean("my reviews redirection", false);
            }

            // Screen size is stored on the application object only for notification launches; a
            // failure there is logged.
            Display display = getWindowManager().getDefaultDisplay();
            final Point dimen = new Point();
            display.getSize(dimen);
            applicationClass = (ApplicationClass) getApplicationContext();
            try {
                applicationClass.setScreenHeight(dimen.y);
                applicationClass.setScreenWidth(dimen.x);
            } catch (Exception e) {
                Logger.logError(tag, e.getMessage());
            }
        }

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_home);

        try {
            FirebaseCrashlytics.getInstance().setCustomKey("key", AppPreferences.getMemberId(this));
        } catch (Exception e) {
            Logger.logError(tag, e.getMessage());
        }

        // appConstantsData comes from the stored configuration. It stays null until a
        // configuration reply has been saved once, which turns off the other-member warnings.
        if (AppPreferences.getBaseUrlKeys(this) != null) {
            appConstantsData = AppPreferences.getBaseUrlKeys(this).data.appConstants;
        } else {
            appConstantsData=null;
        }

        // Default reshape window of 0 to 15 days, replaced later by setReshapeWindow or the
        // explore fragment.
        minDays = 0;
        maxDays = 15;

        ActivityTracker.track(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            //request permission
            requestNotificationPermission();
        }

        AppPreferences.setHomeLaunched(this, true);
        CommonUtils.initAppData(this);
        // Order matters. Views must exist before handleLaunchIntent, whose deep links call openTab
        // and use rootView and bottomNavigation. handleLaunchIntent must run before
        // handleIntentExtras so that a deeplinkType set from a payload reaches its switch.
        initViews();
        handleLaunchIntent();
        AppNotification.getInstance(this).setup();

        memberId = AppPreferences.getMemberId(this);

        Bundle extras = getIntent().getExtras();

        // Notification launch: an invalid session sends the user to the intro screen in a cleared
        // task. Otherwise the configuration request (137) runs first, and its reply calls
        // handleIntentExtras. A normal launch shows the loader and handles the extras directly.
        if (extras != null && extras.containsKey("COMING_FROM_NOTIFICATION")) {

            comingFromNotification = extras.containsKey("COMING_FROM_NOTIFICATION");
            if (!AppPreferences.isSessionValid(this)) {
                Intent intent = new Intent(HomeActivity.this, IntroActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                if (extras.containsKey("searchResortData")) {
                    // Kept for getSearchResortData.
                    searchResortData = (ShowResortRedirectionModel) extras.get("searchResortData");
                }

                getData(137);
            }
        } else {

            showLoader("Loading....");
            handleIntentExtras();
        }
        // The error flag can come from the intent or from the application object. It is cleared
        // after use so the message appears only once, and only when stored constants provide a
        // non-empty text.
        if ((extras != null && extras.containsKey("NOTIFICATION_ERROR"))
                || ApplicationClass.hasNotificationError()) {
            // Show app alert messages
            if (appConstantsData != null && !appConstantsData.getIrrelevantRedirectionErrorMessage().isEmpty()) {
                CommonUtils.showSingleButtonDialog(
                        appConstantsData.getIrrelevantRedirectionErrorMessage(),
                        getString(R.string.ok), HomeActivity.this);
            }
            ApplicationClass.setNotificationError(false);
        }

        // Checks the stored update data first, then asks the server for the force update status
        // (132).
        checkSystemUpdate();
        getData(132);

        // Handle Hand shake API
        MemberDataRepository.getInstance(this).loadCancellationPolicy(new MemberDataRepository.CancellationPolicyCallback() {
            @Override
            public void onSuccess(Object response) {
                // The cancellation policy is loaded through MemberDataRepository. It is stored in
                // preferences only when the reply is a CancellationPolicyModel; failures are only
                // logged.
                if(response instanceof CancellationPolicyModel){
                    CancellationPolicyModel cancellationPolicyData = (CancellationPolicyModel) response;
                    if(cancellationPolicyData != null){
                        // save to sharedPreference
                        AppPreferences.setCancellationPolicy(HomeActivity.this,cancellationPolicyData);
                    }
                }
            }

            @Override
            public void onFailure(Object response) {
                Logger.logInfo(tag,response.toString());
            }

            @Override
            public void onRequestStart() { /* No implementation needed */ }
        }, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the user to the intro screen when the stored session is not valid
     */
    @Override
    protected void onResume() {

        super.onResume();
        // Checked on every resume, so a session found invalid when returning to the screen sends
        // the user to the intro screen in a cleared task.
        if (!AppPreferences.isSessionValid(this)) {
            Intent intent = new Intent(HomeActivity.this, IntroActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Asks CleverTapAnalytics to load member data on every resume.
        CleverTapAnalytics.INSTANCE.loadMemberData();
    }

    /**
     * getter method return rootView
     *
     * @return rootView
     */
    public View getRootView() {
        Logger.logDebug(tag, "getRootView");
        return rootView;
    }

    // Logs the tab index and sets the status bar to colorPrimaryDark; it runs after each tab
    // switch.
    private void logTabClick(int tabNo) {
        Logger.logDebug(tag, "clickOnExplore");

        Logger.logInfo(tag, "tab clicked = " + tabNo + "1");

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Returns the total points minus the given points
     */
    private String getRemainingDays(double points) {

        Logger.logDebug(tag, "getRemainingDay");
        double reminingDayCount = 0;
        double totalPoint = 0;
        // Total points come from preferences as text, and empty text counts as 0. For example, a
        // total of '120.5' with points 20 gives 100.5, formatted with pattern '0.0'. Non-numeric
        // stored text would make Double.parseDouble throw.
        String strTotalHp = AppPreferences.getTotalPoints(this);

        if (!StringUtils.isEmpty(strTotalHp)) {
            totalPoint = Double.parseDouble(strTotalHp);
        }

        reminingDayCount = totalPoint - points;

        return CommonUtils.formatDouble("" + reminingDayCount, "0.0");
    }

    /**
     * Returns the given utilised points as text
     */
    private String getUtilisedDays(double points) {

        Logger.logDebug(tag, "getUtilisedDay");
        return CommonUtils.formatDouble("" + points, "0.0");
    }

    @Override
    public void onResortSelected(String countryName, boolean isChanged, String action, int position, String primaryValue, String secondaryValue) {
        // FINISH_FRAGMENT stores the given values in placeholders 1 to 4, marks the selection as
        // unchanged and clears isFinland. The explore fragment is rebuilt for any action unless
        // the activity is finishing.
        if (action.equals("FINISH_FRAGMENT")) {
            Logger.logInfo(this.tag, "ExploreFragment loaded");
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            ((ApplicationClass) getApplicationContext()).setPlaceholder1(primaryValue);
            ((ApplicationClass) getApplicationContext()).setPlaceholder2(secondaryValue);
            ((ApplicationClass) getApplicationContext()).setPlaceholder3(primaryValue);
            ((ApplicationClass) getApplicationContext()).setPlaceholder4(secondaryValue);
            isFinland = false;
            ((ApplicationClass) getApplicationContext()).setCountryName(countryName);
            ((ApplicationClass) getApplicationContext()).setPlaceholder7("No");
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!isFinishing()) {
            fragmentManager = getSupportFragmentManager();
        }
        currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        setBottomTabsVisible(true);
    }

    public void openTabWithScreen(int fragmentNumber, int bookingOrAccountTab, String screenType) {

        // screenType must be set before openTab, which passes it to
        // AccountFragment.newInstanceForTab for sub-tabs other than 0, 2 and 3.
        this.screenType = screenType;
        openTab(fragmentNumber, bookingOrAccountTab);
    }

    /**
     * Shows or hides the bottom tab bar
     */
    public void setBottomTabsVisible(boolean visible) {
        Logger.logDebug(tag, "setVisibilityOfBottomTab");

        Logger.logInfo(tag, "TAB bar visibility=" + visible);
        // The shadow line and the bar always change together; search screens hide both, and every
        // other switch shows them.
        if (visible) {
            shadowView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the contract list
     */
    public void requestContractRefresh() {
        // isRefreshing travels in the shimmer broadcasts until the reshape reply clears it, after
        // which offers are requested.
        isRefreshing = true;
        getData(17);
    }

    /**
     * It returns current context
     */
    private Context getHomeContext() {
        return this;
    }

    @Override
    public void onNotificationClicked(int tabNumber) {
        // Notification clicks from fragments always use sub-tab 0.
        openTab(tabNumber, 0);
    }

    @Override
    public void onPaymentClicked(int amount) {
        // The amount 234 selects the emiScreen screen type on account sub-tab 3. Any other amount
        // opens account sub-tab 0 and then switches the new AccountFragment's selectedTab to 3.
        if(amount == 234){
            screenType = "emiScreen";
            openTab(3, 3);
        }else{
            openTab(3, 0);
            if (currentFragment instanceof AccountFragment) {
                ((AccountFragment) currentFragment).selectedTab = 3;
            }
        }

    }

    // Starts ReactActivity in FoodMenu mode with the booking, the stored member id and the
    // traveller's contact details. userType is 'member' or 'nonmember', as decided by the holidays
    // reply.
    public void openFoodMenu(String resortId, String bookingId, String name, String emailId, String phoneNumber, String userType) {
        Intent intent = new Intent(this, ReactActivity.class);
        intent.putExtra("comingFrom","FoodMenu");
        intent.putExtra("BOOKING_RESORT_ID", resortId);
        intent.putExtra("BOOKING_BOOKING_ID", bookingId);
        intent.putExtra("memberId", AppPreferences.getMemberId(this));
        intent.putExtra("MEMBER_NAME",name);
        intent.putExtra("MEMBER_EMAIL",emailId);
        intent.putExtra("MEMBER_MOBILE",phoneNumber);
        intent.putExtra("travellerType", userType);
        this.startActivity(intent);
    }

    // Opens the resort detail for a default one-night stay: check-in is tomorrow and check-out the
    // day after, both formatted dd/MM/yyyy, with 2 adults, no children or infants, offer id -1 and
    // the first person-travelling label. An empty id relaunches this activity as a notification
    // launch instead. A non-empty resortId must be numeric text, because it is parsed with
    // Integer.parseInt.
    private void openResortDetail(String resortId) {

        if (!resortId.isEmpty()) {

            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1);
            String checkInDate = dateFormat.format(c.getTime());

            // The same Calendar is moved forward again, so check-out is exactly one day after
            // check-in.
            c.add(Calendar.DATE, 1);
            String checkOutDate = dateFormat.format(c.getTime());

            int adults = 2;
            int kids = 0;
            int infants = 0;

            Intent intent = new Intent(this, ResortDetailActivity.class);
            intent.putExtra("CHECK_IN_DATE", checkInDate);
            intent.putExtra("CHECK_OUT_DATE", checkOutDate);
            intent.putExtra("RESORT_ID", Integer.parseInt(resortId));
            intent.putExtra("TOTAL_ADULTS_COUNT", adults);
            intent.putExtra("TOTAL_KIDS_COUNT", kids);
            intent.putExtra("TOTAL_INFANTS_COUNT", infants);
            intent.putExtra("OFFER_ID", "-1");
            intent.putExtra("MEMBER_TYPE", getResources().getStringArray(R.array.person_travelling_array)[0]);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("COMING_FROM_NOTIFICATION", true);
            this.startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2101 is expected; the grant result itself is not acted on.
        if (requestCode != 2101) {
            Logger.logInfo(tag, "Wrong case selection");
        }
    }

    @Override
    public void onBackPressed() {
        Logger.logDebug(tag, "onBackPressed");

        // Explore: an open overlay is closed first. Otherwise one child back stack entry is
        // popped, and when none is left the activity finishes.
        if (currentFragment instanceof ExploreFragment) {

            if (blackView.getVisibility() == View.VISIBLE && currentFragment != null) {
                try {
                    ((ExploreFragment) currentFragment).hideOverlay();
                    blackView.setVisibility(View.GONE);
                    Logger.logInfo(tag, "black view gone");
                } catch (Exception e) {
                    Logger.logError(tag, e.toString());
                }
                return;
            }

            // A fragment that is not attached yet cannot offer its child manager, so back is
            // ignored in that state.
            if (!currentFragment.isAdded()) {
                return;
            }

            if (currentFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                currentFragment.getChildFragmentManager().popBackStack();
                setBottomTabsVisible(true);
            } else {
                finish();
            }
        } else if (currentFragment instanceof AccountFragment) {
            // Account: after a confirmation, back finishes the activity. Otherwise an open overlay
            // is closed, or the explore tab is rebuilt and the highlight moved with the listener
            // disarmed.
            if (comingFromConfirmation) {
                finish();
                return;
            }

            if (blackView.getVisibility() == View.VISIBLE && currentFragment != null) {
                ((AccountFragment) currentFragment).hideOverlay();
                blackView.setVisibility(View.GONE);
                Logger.logInfo(tag, "black view gone");
                return;
            }

            try {
                Logger.logInfo(tag, "ExploreFragment loaded");

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                if (!isFinishing()) {
                    fragmentManager = getSupportFragmentManager();
                }
                currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);

                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, currentFragment);
                fragmentTransaction.commit();

                setBottomTabsVisible(true);

                navigationEnabled = false;
                bottomNavigation.setSelectedItemId(R.id.home);

                logTabClick(0);
                Logger.logInfo(tag, "finished");
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
            }

        } else if (currentFragment instanceof BookingFragment) {
            // Booking: same as account, but without the confirmation shortcut.
            if (blackView.getVisibility() == View.VISIBLE && currentFragment != null) {
                try {
                    ((BookingFragment) currentFragment).hideOverlay();
                    blackView.setVisibility(View.GONE);
                    Logger.logInfo(tag, "black view gone");
                } catch (Exception e) {
                    Logger.logError(tag, e.toString());
                }
                return;
            }
            try {
                Logger.logInfo(tag, "ExploreFragment loaded");

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }

                if (!isFinishing()) {
                    fragmentManager = getSupportFragmentManager();
                }
                currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);

                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, currentFragment);
                fragmentTransaction.commit();

                setBottomTabsVisible(true);

                navigationEnabled = false;
                bottomNavigation.setSelectedItemId(R.id.home);

                logTabClick(0);
                Logger.logInfo(tag, "finish");
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
            }
        } else if (currentFragment instanceof SearchFragment) {
            // Search: without saved results, only the bar is shown again and the search fragment
            // stays in place. With a saved searchBundle, the results fragment is rebuilt from it.
            if (searchBundle == null) {
                try {
                    Logger.logInfo(tag, "ExploreFragment loaded");

                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                    }

                    if (!isFinishing()) {
                        setBottomTabsVisible(true);
                    }
                } catch (Exception e) {
                    Logger.logError(tag, e.toString());
                }
            } else {
                try {
                    Logger.logInfo(tag, "SearchResultFragment loaded");

                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (!isFinishing()) {
                        fragmentManager = getSupportFragmentManager();
                    }
                    currentFragment = SearchResultFragment.newInstance(searchBundle);

                    FragmentTransaction fragmentTransaction =
                            fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, currentFragment);
                    fragmentTransaction.commit();

                    setBottomTabsVisible(true);
                } catch (Exception e) {
                    Logger.logError(tag, e.toString());
                }
            }

        } else if (currentFragment instanceof SearchResultFragment) {
            // Search results: pops the activity-level fragment back stack and shows the bar again.
            try {
                Logger.logInfo(tag, "ExploreFragment loaded");

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                if (!isFinishing()) {
                    fragmentManager = getSupportFragmentManager();
                }
                fragmentManager.popBackStack();
                setBottomTabsVisible(true);
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
            }
        } else {
            // Any other fragment, such as help, returns to a fresh explore tab with the highlight
            // moved.
            try {
                Logger.logInfo(tag, "ExploreFragment loaded");

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }

                if (!isFinishing()) {
                    fragmentManager = getSupportFragmentManager();
                }
                currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, currentFragment);
                fragmentTransaction.commit();

                navigationEnabled = false;
                bottomNavigation.setSelectedItemId(R.id.home);

                logTabClick(0);
                setBottomTabsVisible(true);
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
            }
        }
    }

    /**
     * Notify data from ExploreFragment
     * bottom tab hides while the search fragment is shown
     *
     * @param notifyDataType
     */
    @Override
    public void onSendDataFromExploreFragment(String notifyDataType) {
        Logger.logDebug(tag, "onSendDataFromExploreFragment");

        switch (notifyDataType) {
            // Opening search clears searchBundle and hides the bottom bar; back from search shows
            // the bar again.
            case "SEARCH_CLICKED":
                Logger.logInfo(tag, "SearchFragment loaded");
                searchBundle = null;

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                fragmentManager = getSupportFragmentManager();
                currentFragment = SearchFragment.newInstance(null);

                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, currentFragment);
                fragmentTransaction.commit();

                setBottomTabsVisible(false);
                break;
            // REFRESH_ADAPTER requests reshape demand again with the current window.
            case "REFRESH_ADAPTER":
                getData(11);
                break;
            // Same as a plain search, but with isPrePurchaseData set in the fragment arguments.
            case "SEARCH_PRE_PURCHASE_CLICKED":
                Logger.logInfo(tag, "SearchFragment loaded");
                searchBundle = null;

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                final Bundle prePurchaseDataBundle = new Bundle();
                prePurchaseDataBundle.putBoolean("isPrePurchaseData", true);
                fragmentManager = getSupportFragmentManager();
                currentFragment = SearchFragment.newInstance(prePurchaseDataBundle);

                FragmentTransaction fragmentTransaction1 =
                        fragmentManager.beginTransaction();
                fragmentTransaction1.replace(R.id.container, currentFragment);
                fragmentTransaction1.commit();

                setBottomTabsVisible(false);
                break;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onFinish(String notifyDataType) {
        Logger.logDebug(tag, "onSendDataFromMyWishListFragment");
    }

    @Override
    public void onReshapeWindowChanged(int minDays, int maxDays, ShimmerFrameLayout shimmerLayout, ShimmerFrameLayout secondShimmerLayout) {
        // Stores the new window and sets reshapeRefresh, so the request 11 reply pushes the data
        // into the ExploreFragment. The shimmer layouts are not used here.
        this.minDays = minDays;
        this.maxDays = maxDays;
        reshapeRefresh = true;
        getData(11);
    }

    // Shows the given activities for selectedResortId, or the resort detail when the list is null
    // or empty. The package filter walks a copy of the prePurchaseList field and removes matching
    // items from activities. The 155 reply passes that same field and resortId, so there the two
    // lists and the two ids coincide.
    public void openBookedPrePurchaseList(ArrayList<PrePurchaseListModel.PrePurchaseDetails> activities, int selectedResortId) {

        GetAllHolidaysModel.UpComingHolidays upcoming = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(selectedResortId));

        if (upcoming != null) {

            Date checkIn = DateUtils2.parseDateWithPattern(upcoming.checkInDate, "MM/dd/yyyy hh:mm:ss a");
            Date checkOut = DateUtils2.parseDateWithPattern(upcoming.checkoutDate, "MM/dd/yyyy hh:mm:ss a");
            int totalNights = DateUtils2.getNightsBetween(checkIn, checkOut);

            ArrayList<PrePurchaseListModel.PrePurchaseDetails> temp = new ArrayList<>(prePurchaseList);

            for (PrePurchaseListModel.PrePurchaseDetails prepurchase : temp) {

                if ("Package".equalsIgnoreCase(prepurchase.type)) {

                    int prepurchaseDay;
                    try {
                        prepurchaseDay = Integer.parseInt(prepurchase.getPackage_day());
                    } catch (NumberFormatException e) {
                        Logger.logError(tag, e.toString());
                        continue;
                    }

                    if (totalNights < prepurchaseDay) {
                        if (activities != null)
                            activities.remove(prepurchase);
                    }
                }
            }
        }

        boolean prePurchaseAvailable = false;

        if (activities != null && activities.size() > 0) {
            prePurchaseAvailable = true;
        }

        if (prePurchaseAvailable) {
            final Bundle bundle = new Bundle();
            // The bundle takes RESORT_ID from the resortId field, while the fallback below uses
            // selectedResortId.
            bundle.putInt("RESORT_ID", resortId);
            bundle.putBoolean("is_activity_list_from_booked_fragment", true);
            bundle.putSerializable("prepurchaseActivityList", (new ArrayList<>(activities)));
            Intent intent = new Intent(HomeActivity.this, PrePurchaseListActivity.class);
            intent.putExtras(bundle);
            HomeActivity.this.startActivity(intent);

        } else {
            openResortDetail("" + selectedResortId);
        }
    }

    @Override
    public void onSendDataFromFragment(String notifyDataType) {
        // Fragments show or hide the shared dim view through these two strings; other values are
        // ignored.
        if (notifyDataType.equals("HIDE_BLACK_VIEW")) {
            Logger.logInfo(tag, "mViewBlack gone");
            blackView.setVisibility(View.GONE);
        } else if (notifyDataType.equals("SHOW_BLACK_VIEW")) {
            Logger.logInfo(tag, "mViewBlack visible");
            blackView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only reports the notification click to CleverTap. The new intent is not stored with
        // setIntent and not routed, so its extras do not change the screen. Failures are
        // swallowed.
        super.onNewIntent(intent);
        Logger.logDebug("HomeActivity", "-------->new intent");
        try {
            CleverTapAPI.getDefaultInstance(getApplicationContext()).pushNotificationClickedEvent(intent.getExtras());
        } catch (Exception e) {

        }

    }

    // Finds a pending notification. One parked on the application object takes precedence and is
    // cleared once taken, so it is handled only once. Otherwise the intent's data URI is used:
    // URIs containing the deep-link marker go to handleDeepLink, and any URI with path segments
    // has its first segment parsed into a NotificationModel. Both can apply to the same URI.
    private void handleLaunchIntent() {
        NotificationModel notificationModel = null;
        Intent intent = getIntent();
        if (ApplicationClass.getNotification() != null) {
            notificationModel = ApplicationClass.getNotification();
            ApplicationClass.setNotification(null);
        } else {
            Uri data = intent.getData();
            if (data != null) {
                String link = data.toString();

                if (link.contains("clubmahindrahaptik")) {
                    handleDeepLink(data);
                }
            }

            if (data != null && data.getPathSegments().size() > 0) {
                notificationModel = CommonUtils.parseNotification(data.getPathSegments().get(0), this);
            }
        }

        if (null != notificationModel) {
            // notificationType must not be null, because a switch on a null String throws
            // NullPointerException.
            handleNotificationType(notificationModel.notificationType, this, notificationModel);
        }

    }

    // Maps a notification type to a screen. Many types relaunch this activity with extras such as
    // COMING_FROM_NOTIFICATION, notification_fragment, notification_profile or
    // COMING_FROM_NOTIFICATION_DEEPLINKS, so the new instance's onCreate and handleIntentExtras do
    // the routing. Others start a target activity directly, or set fields and send a request whose
    // reply continues the flow. Unknown types are logged.
    private void handleNotificationType(String notificationType, BaseActivity activity, NotificationModel notificationModel) {

        switch (notificationType) {
            case "offersPage":
                Intent offersPage = new Intent(activity, AvailOfferActivity.class);
                startActivity(offersPage);
                break;

            case "memberFeedback":
                Intent memberFeedback = new Intent(activity, FeedbackActivity.class);
                memberFeedback.putExtra("FROM_FEDBACK_DEEPLINKS", true);
                startActivity(memberFeedback);
                break;
            case "emiDue":
            case "emiOffer":
            case "emiScreen":
                Intent emiOffer = new Intent(activity, EMIActivity.class);
                startActivity(emiOffer);
                break;

            case "asfDue":
            case "asfOffer":
            case "asfScreen":
                Intent asfOffer = new Intent(activity, AsfActivity.class);
                startActivity(asfOffer);
                break;
            case "asfInvoice":
                Intent asfInvoice = new Intent(activity, AsfActivity.class);
                startActivity(asfInvoice);
                break;
            // Without stored club data, the user goes to the intro screen in a cleared task.
            case "clubmSelect":
                if (AppPreferences.getClubMSelectData(activity) != null) {
                    AnalyticsUtil.trackHomeCardClick(AppPreferences.getMemberId(activity),
                            AppPreferences.getAuthKey(activity), CommonUtils.getDeviceId(activity), "Club M");
                    if (AppPreferences.getClubMSelectData(activity) != null) {
                        Intent intent = new Intent(activity, ClubMSelectActivity.class);
                        intent.putExtra("ClubMSelectDataKey",
                                AppPreferences.getClubMSelectData(activity));
                        startActivity(intent);
                    } else {
                        ToastUtils.show(activity, "Something went wrong!!", Toast.LENGTH_SHORT);
                    }
                } else {
                    Intent intent = new Intent(activity, IntroActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case "bookingOffres":

                Intent availOfferActivity = new Intent(activity, AvailOfferActivity.class);
                startActivity(availOfferActivity);
                break;
            // The booking detail gets the whole payload plus its bookingId, and is marked as not
            // waitlisted.
            case "bookingDetail":

                Intent bookingDetails = new Intent(activity, BookingDetailsActivity.class);
                bookingDetails.putExtra("notification_model", notificationModel);
                bookingDetails.putExtra("BOOKING_BOOKING_ID", notificationModel.bookingId);
                bookingDetails.putExtra("IS_WAITING", false);
                startActivity(bookingDetails);
                break;
            case "myBooking":
                Intent myBooking = new Intent(activity, HomeActivity.class);
                myBooking.putExtra("COMING_FROM_NOTIFICATION", true);
                myBooking.putExtra("notification_fragment", 2);
                startActivity(myBooking);
                break;

            // Without a resort id, this relaunches as a plain notification launch.
            case "resortDetail":

                if (notificationModel != null && notificationModel.resortId != null) {
                    openResortDetail(notificationModel.resortId);
                } else {
                    Intent resortDetial = new Intent(activity, HomeActivity.class);
                    resortDetial.putExtra("COMING_FROM_NOTIFICATION", true);
                    startActivity(resortDetial);
                }
                break;
            case "offerScreen":

                Intent offerScreen = new Intent(activity, HomeActivity.class);
                offerScreen.putExtra("COMING_FROM_NOTIFICATION", true);
                offerScreen.putExtra("notification_fragment", 3);
                startActivity(offerScreen);
                break;
            // With stored club data, this relaunches with the resortFood deep link, resort id and
            // redirection URL. Otherwise the payload is parked on the application object, where
            // handleLaunchIntent finds it the next time this activity starts.
            case "resortFood": {
                Intent intent;
                if (AppPreferences.getClubMSelectData(activity) != null) {
                    AnalyticsUtil.trackHomeCardClick(AppPreferences.getMemberId(activity),
                            AppPreferences.getAuthKey(activity), CommonUtils.getDeviceId(activity), "Club M");
                    intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS",
                            "resortFood");
                    intent.putExtra("RESORT_ID", notificationModel.resortId);
                    intent.putExtra("NON_MEMBER_REDIRECTION_URL", notificationModel.nonMemberRedirectionUrl);
                    intent.putExtra("COMING_FROM_NOTIFICATION", true);
                } else {
                    ApplicationClass.setNotification(notificationModel);
                    intent = new Intent(activity, IntroActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                startActivity(intent);
                break;
            }
            case "reosrtActivity":

                if (notificationModel != null && notificationModel.resortId != null) {
                    Intent reosrtActivity = new Intent(activity, ResortDetailActivity.class);
                    reosrtActivity.putExtra("COMING_FROM_NOTIFICATION", true);
                    reosrtActivity.putExtra("TAB_SELECTION", notificationModel.tabSelection);
                    reosrtActivity.putExtra("BOOKING_RESORT_ID", notificationModel.resortId);
                    startActivity(reosrtActivity);
                } else {
                    Intent reosrtActivity = new Intent(activity, HomeActivity.class);
                    reosrtActivity.putExtra("COMING_FROM_NOTIFICATION", true);
                    startActivity(reosrtActivity);

                }

                break;
            case "profile": //navigate to myProfile
            case "profileSection":
                Intent profileSection = new Intent(activity, HomeActivity.class);
                profileSection.putExtra("COMING_FROM_NOTIFICATION", true);
                profileSection.putExtra("notification_fragment", 3);
                profileSection.putExtra("notification_profile", 1);
                startActivity(profileSection);
                break;
            case "hrefReedemType":
            case "hfrp": //navigate to refer & Earn deeplink
                Intent hfrp = new Intent(activity, HomeActivity.class);
                hfrp.putExtra("COMING_FROM_NOTIFICATION", true);
                hfrp.putExtra("notification_fragment", 3);
                hfrp.putExtra("Referal", 2);
                startActivity(hfrp);
                break;

            case "offerPageRedirection":
                Intent offerPageRedirection = new Intent(activity, AvailOfferActivity.class);
                startActivity(offerPageRedirection);
                break;

            // These types open nothing. They only warn when the payload carries a memberId that
            // differs from the signed-in member and the stored constants provide a message.
            case "cmh15Redirection":
            case "gozestRedirection":
            case "blissRedirection":
                // Show app alert messages when the notification is meant for another member
                if (appConstantsData != null && !appConstantsData.getIrrelevantRedirectionErrorMessage().isEmpty()
                        && !StringUtils.isEmpty(notificationModel.memberId)
                        && !AppPreferences.getMemberId(this).equalsIgnoreCase(notificationModel.memberId)) {
                    CommonUtils.showSingleButtonDialog(
                            appConstantsData.getIrrelevantRedirectionErrorMessage(),
                            getString(R.string.ok), HomeActivity.this);
                }
                break;
            case "upgradeMembership":
                // checkMembershipUpgrade shows an update dialog and returns true when the app
                // itself must be updated. The upgrade screen opens only when it returns false.
                if (!checkMembershipUpgrade()) {
                    Intent intentUpgradeMembership = new Intent(activity, ReactActivityUpgrade.class);
                    intentUpgradeMembership.putExtra("comingFrom", "UpgradeMembership");
                    startActivity(intentUpgradeMembership);
                }
                break;
            case "updateProfilePageServices":
            case "editPersonalDetails":
                // Handle Edit demographic details
                Intent personalDetailRedirection = new Intent(activity, HomeActivity.class);
                personalDetailRedirection.putExtra("COMING_FROM_NOTIFICATION", true);
                personalDetailRedirection.putExtra("notification_fragment", 3);
                personalDetailRedirection.putExtra("notification_profile", 2);
                personalDetailRedirection.putExtra("AsfEmiScreenType", "personalDetailType");
                startActivity(personalDetailRedirection);
                break;
            case "modificationHolidays":
                // This runs from handleLaunchIntent inside onCreate, before handleIntentExtras, so
                // the deeplinkType set here reaches that switch, which also resets
                // preBookedByResort. A payload without a bookingId does nothing.
                if (!StringUtils.isEmpty(notificationModel.bookingId)) {
                    modifyBooking = true;
                    cancelBookingId = notificationModel.bookingId;
                    // the holidays request is sent by handleIntentExtras for this deeplink type
                    deeplinkType = "FROM_MODIFICATIONS_HOLIDAYS";
                }
                break;
            case "browserRedirection":
                // Handle browser redirection
                if (notificationModel != null && !StringUtils.isEmpty(notificationModel.redirectionUrl)) {
                    Intent browserActivity = new Intent(activity, CMSimpleWebBrowserActivity.class);
                    browserActivity.putExtra("url", notificationModel.redirectionUrl);
                    startActivity(browserActivity);
                }
                break;
            // Marks the offer flow as pending and fetches the holidays; the reply picks the
            // ongoing holiday or the first upcoming one.
            case "bookingPreBookOffers":
                prePurchaseOffersPending = true;
                getData(46);
                break;
            case "resortPreBookOffers":
                // resortId, and activityId below, must be numeric text. They feed request 155 and
                // then openPrePurchaseDetails or the offer list.
                resortId = Integer.parseInt(notificationModel.resortId);
                prePurchaseOffers = true;
                getData(155);
                break;

            case "prePurchaseDetails":
                resortId = Integer.parseInt(notificationModel.resortId);
                activityId = Integer.parseInt(notificationModel.activityId);
                getData(155);
                break;
            case "memberReviews": {
                Intent userReviews = new Intent(this, ActivityUserReviews.class);
                startActivity(userReviews);
                break;
            }
            // Relaunches with the community flag and finishes this instance.
            case "community": {
                Intent communityPage = new Intent(activity, HomeActivity.class);
                communityPage.putExtra("COMING_FROM_NOTIFICATION", true);
                communityPage.putExtra("IS_COMMUNITY_NOTIFICATION", true);
                startActivity(communityPage);
                finish();
                break;
            }
            // Relaunches with the notification_referfriend deep link, which opens refer-and-earn
            // from handleIntentExtras on the new instance.
            case "referfriend": {
                Intent referFriend = new Intent(activity, HomeActivity.class);
                referFriend.putExtra("notification_fragment", 3);
                referFriend.putExtra("Referal", 2);
                referFriend.putExtra("COMING_FROM_NOTIFICATION", true);
                referFriend.putExtra("NNOTIFICATION_REFERAL_REFER", 1);
                referFriend.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "notification_referfriend");
                startActivity(referFriend);
                break;
            }
            case "autoDebit": //autoDebit from push
                // handleIntentExtras on the new instance sends request 163 for the FROM_AUTO_DEBIT
                // deep link.
                Intent autoDebit = new Intent(activity, HomeActivity.class);
                autoDebit.putExtra("COMING_FROM_NOTIFICATION", true);
                autoDebit.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "FROM_AUTO_DEBIT");
                startActivity(autoDebit);
                break;
            case "clubmBookFlight":
                break;
            default:
                Logger.logInfo(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    // Returns true and shows an update dialog when the stored system update data has
    // membershipUpgradeUpdateRequired equal to 3. The dialog's positive button opens the store
    // link, and the negative button does nothing. Missing data throws inside the try and yields
    // false.
    private boolean checkMembershipUpgrade() {
        boolean isUpdateRequired = false;
        try {
            if (AppPreferences.getSystemUpdateModel(
                    this).getData().getMembershipUpgradeUpdateRequired().compareTo(3) == 0) {
                CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue),
                        this, (dialog, which) -> {
                            Uri uri = Uri.parse(getString(R.string.app_play_store_link));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        },
                        (dialog, which) -> { }
                );
                isUpdateRequired = true;
            }
        } catch (Exception e) {
            Logger.logDebug("TAG",""+e.getMessage());
        }
        return isUpdateRequired;
    }

    // Appends each activity to the list stored under its resort_cv, creating the list the first
    // time that value appears; activities without resort_cv are skipped. For example, cv values A,
    // B, A give A with the first and third activities and B with the second. Both
    // preBookedActivities and preBookedByResort must be non-null.
    private void groupPreBookedByResort() {
        for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails activity : preBookedActivities) {

            if (activity.resort_cv != null) {

                if (preBookedByResort.containsKey(activity.resort_cv)) {
                    preBookedByResort.get(activity.resort_cv).add(activity);
                } else {
                    ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>
                            preBookedList = new ArrayList<>();
                    preBookedList.add(activity);
                    preBookedByResort.put(activity.resort_cv, preBookedList);
                }
            }
        }
    }

    private void openReferAndEarn() {

        Intent referAndEarnIntent = new Intent(this, ReferAndEarnDetailActivity.class);
        referAndEarnIntent.putExtra("referral", 1);
        startActivity(referAndEarnIntent);
    }

    // Shows the soft update dialog when the stored data has appUpdateRequired 2, the offered
    // version compares greater than the installed version name, and an update is flagged as
    // available. Any other stored state, including none, goes to checkVersionUpdate. Exceptions
    // are only logged.
    private void checkSystemUpdate() {

        try {
            SystemUpdateModel systemUpdateModel = AppPreferences.getSystemUpdateModel(this);
            if (systemUpdateModel != null && systemUpdateModel.getData() != null && systemUpdateModel.getData().getAppUpdateRequired() != null &&
                    systemUpdateModel.getData().getAppUpdateRequired().compareTo(2) == 0) {
                if (SystemUpdateModel.Companion.versionCompare(systemUpdateModel.getData().getSoftUpdateData().getCurrentVersion(), AppPreferences.getAppVersionName(this)) > 0
                        && systemUpdateModel.getIsUpdateAvailable()) {
                    SystemUpdateDialog.Companion.newInstance().show(getSupportFragmentManager(), "dialog");
                }
            } else {
                checkVersionUpdate();
            }
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
    }

    /**
     * Marks a mandatory update when the stored system update requires it
     */
    private void checkVersionUpdate() {
        SystemUpdateModel systemUpdateModel = AppPreferences.getSystemUpdateModel(this);
        try {
            // A missing stored model or missing fields throw here and are logged; only the value 3
            // sets updateRequiredVersion.
            if (systemUpdateModel.getData().getAppUpdateRequired().compareTo(3) == 0) {
                AppConfigLoader.updateRequiredVersion = "3.0";
            }
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
    }

    /**
     * Starts the request for the given id; the response comes back in updateUi
     */
    @Override
    public void getData(int apiCode) {
        Logger.logDebug(tag, "getData");

        // Each case builds its payload, queues it with RequestManager and sends the decrypted
        // reply to updateUi with the same code. Errors go to a VolleyErrorListener built with that
        // code. Codes without a case are only logged.
        switch (apiCode) {
            // 3: sends the device token with the member id for platform ANDROID; its reply always
            // goes on to the profile request.
            case 3: {

                AnalyticsEvents.logDeviceTokenRequest(AppPreferences.getMemberId(HomeActivity.this),
                        AppPreferences.getAuthKey(HomeActivity.this));

                String requestBody = RequestPayloads.logoutUpdateDeviceParams(memberId, "ANDROID", AppPreferences.getDeviceToken(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<UpdatedDeviceTokenModel>(ApiEndpoints.GET_UPDATED_DEVICE_TOKEN, RequestPayloads.requestHeaders(this),
                        requestBody, UpdatedDeviceTokenModel.class, new VolleyErrorListener(this, 3), new IEncryption<UpdatedDeviceTokenModel>() {
                    @Override
                    public void deliverResponseDecrypted(UpdatedDeviceTokenModel response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 3, response);
                    }

                })

                );
                break;

            }
            // 4: logout. The loader stays up until the reply hides it.
            case 4: {
                showLoader(getResources().getString(R.string.please_wait));

                String requestBody = RequestPayloads.logoutUpdateDeviceParams(memberId, "ANDROID", AppPreferences.getDeviceToken(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<LogoutModel>(ApiEndpoints.GET_LOGOUT_REQUEST, RequestPayloads.requestHeaders(this),
                        requestBody, LogoutModel.class, new VolleyErrorListener(this, 4), new IEncryption<LogoutModel>() {
                    @Override
                    public void deliverResponseDecrypted(LogoutModel response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 4, response);
                    }

                })

                );
                break;

            }
            // 11: reshape demand for the current minDays to maxDays window and the stored
            // traveller count.
            case 11: {
                AnalyticsUtil.trackReshapeDemandRequest(memberId,
                        AppPreferences.getAuthKey(HomeActivity.this), AppPreferences.getMembershipType(HomeActivity.this));

                String memberIdStr = memberId;
                int minDaysValue = minDays;
                int maxDaysValue = maxDays;

                String travellingCountStr = String.valueOf(AppPreferences.getTravellerCount(getHomeContext()));

                String requestBody = RequestPayloads.demandApiParams(memberIdStr, minDaysValue, maxDaysValue, travellingCountStr).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ReshapeDemandModel>(ApiEndpoints.GET_RESHAPE_DEMAND, RequestPayloads.requestHeaders(this),
                        requestBody, ReshapeDemandModel.class, new VolleyErrorListener(this, 11), new IEncryption<ReshapeDemandModel>() {
                    @Override
                    public void deliverResponseDecrypted(ReshapeDemandModel response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 11, response);
                    }

                })

                );
                break;

            }

            // 12: offers for the member and auth key.
            case 12 : {
                AnalyticsUtil.trackOffersRequest(memberId, AppPreferences.getAuthKey(this), AppPreferences.getMembershipType(this));

                String requestBody = RequestPayloads.offersParams(memberId, AppPreferences.getAuthKey(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<OfferModel>(ApiEndpoints.GET_OFFERS, RequestPayloads.requestHeaders(this),
                        requestBody, OfferModel.class, new VolleyErrorListener(this, 12), new IEncryption<OfferModel>() {
                    @Override
                    public void deliverResponseDecrypted(OfferModel response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 12, response);
                    }

                })

                );
                break;

            }

            // 17: contract list for the stored member id; the reply clears the contract loading
            // flag.
            case 17: {

                String requestBody = RequestPayloads.logoutParams(AppPreferences.getMemberId(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ContractListModel>(ApiEndpoints.GET_CONTRACT_LIST, RequestPayloads.requestHeaders(this),
                        requestBody, ContractListModel.class, new VolleyErrorListener(this, 17), new IEncryption<ContractListModel>() {
                    @Override
                    public void deliverResponseDecrypted(ContractListModel response) {
                        updateUi(true, 17, response);
                    }

                })
                );

                break;

            }

            // 27: the member profile, used for contract-specific details and the residence
            // address.
            case 27: {

                String requestBody = RequestPayloads.profileParams(AppPreferences.getMemberId(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<GetMyProfileModel>(ApiEndpoints.GET_MY_PROFILE, RequestPayloads.requestHeaders(this),
                        requestBody, GetMyProfileModel.class, new VolleyErrorListener(this, 27), new IEncryption<GetMyProfileModel>() {

                    @Override
                    public void deliverResponseDecrypted(GetMyProfileModel response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 27, response);
                    }

                })
                );

                break;

            }

            // 46: all holidays. The deep link, food menu and pre-purchase flows all use it, and
            // the reply tells them apart through deeplinkType, modifyBooking and the offer flags.
            case 46: {

                JsonObject jsonBody = RequestPayloads.allHolidaysParams(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this));

                RequestManager.addRequest(new JsonObjectRequestEncrypted<GetAllHolidaysModel>(ApiEndpoints.GET_ALL_HOLIDAYS, RequestPayloads.requestHeaders(this),
                        jsonBody.toString(), GetAllHolidaysModel.class, new VolleyErrorListener(this, 46), new IEncryption<GetAllHolidaysModel>() {

                    @Override
                    public void deliverResponseDecrypted(GetAllHolidaysModel response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 46, response);

                    }

                })

                );

                break;

            }

            // 127: blocked holidays, sent with the same payload as request 46.
            case 127: {

                AnalyticsEvents.logBlockedHolidaysRequest(AppPreferences.getMemberId(this), AppPreferences.getAuthKey(this));
                JsonObject jsonBody = RequestPayloads.allHolidaysParams(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<BlockedHolidaysResponseModel>(ApiEndpoints.BLOCKED_HOLIDAYS, RequestPayloads.requestHeaders(this),
                        jsonBody.toString(), BlockedHolidaysResponseModel.class, new VolleyErrorListener(this, 127), new IEncryption<BlockedHolidaysResponseModel>() {

                    @Override
                    public void deliverResponseDecrypted(BlockedHolidaysResponseModel response) {
                        updateUi(true, 127, response);

                    }

                })

                );

                break;

            }

            // 132: force update check for AppConfigLoader.appVersion.
            case 132: {

                String requestBody = RequestPayloads.forceUpdateParams(AppConfigLoader.appVersion).toString();
                AnalyticsEvents.logForceUpdateRequest(AppPreferences.getMemberId(this), AppPreferences.getAuthKey(this));
                RequestManager.addRequest(new JsonObjectRequestEncrypted<ResopnseModelForceUpdate>(ApiEndpoints.FORECE_UPDATE, RequestPayloads.requestHeaders(this),
                        requestBody, ResopnseModelForceUpdate.class, new VolleyErrorListener(this, 132), new IEncryption<ResopnseModelForceUpdate>() {

                    @Override
                    public void deliverResponseDecrypted(ResopnseModelForceUpdate response) {
                        Logger.logDebug(tag, "deliverResponse");
                        updateUi(true, 132, response);

                    }

                })

                );

                break;

            }

            // 137: configuration settings. The payload carries token and a hash of token with the
            // current millisecond timestamp, and the same timestamp goes into the JSON headers, so
            // both must come from one reading.
            case 137: {
                AnalyticsUtil.trackConfigurationRequest(CommonUtils.getDeviceId(this));
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = CommonUtils.hashWithTokenAndTime(token, timestamp);

                String requestBody = RequestPayloads.apiServerParams("6.4", "3.8", "PROD", token, hash).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ConfigurationSettingUrlsModels>("https://select.holidays.example/configurationSetting", RequestPayloads.jsonHeaders(timestamp),
                        requestBody, ConfigurationSettingUrlsModels.class, new VolleyErrorListener(this, 137), new IEncryption<ConfigurationSettingUrlsModels>() {

                    @Override
                    public void deliverResponseDecrypted(ConfigurationSettingUrlsModels response) {
                        updateUi(true, 137, response);

                    }

                })

                );

                break;

            }

            // 188: system update data from the static data URL, signed with token in the same way.
            case 188: {
                String timestamp = String.valueOf(System.currentTimeMillis());

                String requestBody = RequestPayloads.appVersionParams(CommonUtils.hashWithTokenAndTime(token, timestamp), token).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<SystemUpdateModel>(ApiEndpoints.GET_STATIC_DATA_URL, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, SystemUpdateModel.class, new VolleyErrorListener(this, 188), new IEncryption<SystemUpdateModel>() {
                    @Override
                    public void deliverResponseDecrypted(SystemUpdateModel response) {
                        updateUi(true, 188, response);

                    }

                }));
                break;
            }

            // 191: fatal error check for the stored member, signed with token.
            case 191: {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = CommonUtils.hashWithTokenAndTime(token, timestamp);

                String requestBody = RequestPayloads.fatalErrorParams(AppPreferences.getMemberId(this), token, hash).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<FatalErrorResponse>(ApiEndpoints.EVC_FATAL_ERROR_URL, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, FatalErrorResponse.class, new VolleyErrorListener(this, 191), new IEncryption<FatalErrorResponse>() {

                    @Override
                    public void deliverResponseDecrypted(FatalErrorResponse response) {

                        updateUi(true, 191, response);

                    }

                })

                );

                break;
            }
            // 200: app info, parsed as SystemUpdateModel just like 188; it is requested after the
            // configuration reply succeeds.
            case 200: {
                String timestamp = String.valueOf(System.currentTimeMillis());

                String requestBody = RequestPayloads.appVersionParams(CommonUtils.hashWithTokenAndTime(token, timestamp), token).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<SystemUpdateModel>(ApiEndpoints.APP_INFO, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, SystemUpdateModel.class, new VolleyErrorListener(this, 200), new IEncryption<SystemUpdateModel>() {

                    @Override
                    public void deliverResponseDecrypted(SystemUpdateModel response) {
                        updateUi(true, 200, response);

                    }

                })

                );

                break;
            }

            // 162: static data for the resorts, signed with staticDataToken rather than token.
            case 162 : {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = CommonUtils.hashWithTokenAndTime(staticDataToken, timestamp);

                String requestBody = RequestPayloads.staticDataTokenParams(staticDataToken, hash).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<WowResortsModel>(ApiEndpoints.GET_STATIC_DATA_URL, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, WowResortsModel.class, new VolleyErrorListener(this, 162), new IEncryption<WowResortsModel>() {
                    @Override
                    public void deliverResponseDecrypted(WowResortsModel response) {
                        updateUi(true, 162, response);

                    }

                }));

                break;

            }

            // 163: auto debit options for the stored member, contract and tenant, with an extra
            // hash over those three values.
            case 163: {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = CommonUtils.hashWithTokenAndTime(token, timestamp);

                String requestBody = RequestPayloads.autoDebitOptionsParams(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getContractId(this), AppPreferences.getTenantCode(this),
                        hash, token, CommonUtils.hashThreeWithKey(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getContractId(this), AppPreferences.getTenantCode(this))).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<AutoDebitOptionsModel>(ApiEndpoints.AUTO_DEBIT_OPTIONS, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, AutoDebitOptionsModel.class, new VolleyErrorListener(this, 163), new IEncryption<AutoDebitOptionsModel>() {

                    @Override
                    public void deliverResponseDecrypted(AutoDebitOptionsModel response) {
                        updateUi(true, 163, response);

                    }

                }));

                break;

            }

            // 155: activities for resortId. Nothing is sent while resortId is 0, so no reply then
            // reaches updateUi and the flow stops.
            case 155: {
                if (resortId != 0) {
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String hash = CommonUtils.hashWithTokenAndTime(token, timestamp);

                    String requestBody = RequestPayloads.activityByResortParams(resortId, token, hash).toString();

                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PrePurchaseListModel>(ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL, RequestPayloads.jsonHeaders(timestamp),
                            requestBody, PrePurchaseListModel.class, new VolleyErrorListener(this, 155), new IEncryption<PrePurchaseListModel>() {
                        @Override
                        public void deliverResponseDecrypted(PrePurchaseListModel response) {
                            updateUi(true, 155, response);

                        }

                    }));
                }

                break;
            }

            // 156: the member's booked activities; the member id is also sent in encrypted form.
            case 156: {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = CommonUtils.hashWithTokenAndTime(token, timestamp);

                String requestBody = RequestPayloads.bookedActivityParams(AppPreferences.getMemberId(HomeActivity.this), token,
                        hash, CommonUtils.encryptString(AppPreferences.getMemberId(HomeActivity.this))).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<SelectedPreBookedActivityResponseModel>(ApiEndpoints.BOOKED_ACTIVITY_LIST_URL, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, SelectedPreBookedActivityResponseModel.class, new VolleyErrorListener(this, 156), new IEncryption<SelectedPreBookedActivityResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SelectedPreBookedActivityResponseModel response) {
                        updateUi(true, 156, response);

                    }

                }));

                break;
            }

            // 157: modifies the pre-booked activity whose booking id the holidays reply stored in
            // activityBookingId, along with activityId and memberId.
            case 157: {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String hash = CommonUtils.hashWithTokenAndTime(token, timestamp);

                String requestBody = RequestPayloads.modifyActivityRoomParams(activityBookingId, String.valueOf(activityId),memberId,"", token,
                        hash).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<BaseModelCM>(ApiEndpoints.MODIFY_BOOKED_ACTIVITY_URL, RequestPayloads.jsonHeaders(timestamp),
                        requestBody, BaseModelCM.class, new VolleyErrorListener(this, 157), new IEncryption<BaseModelCM>() {
                    @Override
                    public void deliverResponseDecrypted(BaseModelCM response) {
                        updateUi(true, 157, response);

                    }

                }));

                break;
            }

            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Handles the response of the request with the given id.
     * A VolleyError carries a fresh token in its headers; the request is then retried once.
     */
    @Override
    public synchronized void updateUi(boolean isSuccess, int apiCode, Object response) {
        Logger.logDebug(tag, "updateUi");

        // Replies that arrive once the activity is finishing or destroyed are dropped, so any
        // chained requests stop there.
        if(isDestroyed() || isFinishing())
            return;

        // An expired password ends handling for every code; CommonUtils decides this and reacts to
        // it.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)){
            hideLoader();
            return;
        }


        switch (apiCode) {
            // 3: the outcome is only logged to analytics, with response codes 0 and 7 counted as
            // success. The profile request follows whatever the outcome.
            case 3: {
                if (isSuccess) {
                    BaseModelCM deviceTokenModel = (UpdatedDeviceTokenModel) response;

                    if (deviceTokenModel.responseCode != 0 && deviceTokenModel.responseCode != 7) {
                        AnalyticsEvents.logDeviceTokenFailure(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this), deviceTokenModel.responseMessage);
                    } else {
                        Logger.logError(tag, "no data");
                        AnalyticsEvents.logDeviceTokenSuccess(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this));
                    }
                }
                getData(27);
                break;

            }
            // 4: a successful logout clears the session data, signs out of Facebook and restarts
            // at login in a cleared task. The loader is hidden in every case.
            case 4: {
                if (isSuccess && ((LogoutModel) response).responseCode == 0) {
                    CommonUtils.clearSessionData(this);
                    AnalyticsUtil.trackLogout(AppPreferences.getMemberId(HomeActivity.this), this);
                    try {
                        LoginManager.getInstance().logOut();
                    } catch (Exception e) {
                        Logger.logError(tag, "facebook logout == " + e.toString());
                    }
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                hideLoader();
                break;
            }

            // 191: a VolleyError here is treated as a token challenge. The new token is taken from
            // its headers and the request is sent once more. A proper reply re-arms the retry and
            // shows its HTML message unless the text reports no fatal errors.
            case 191: {

                if (isSuccess) {

                    if (response instanceof VolleyError) {

                        token = ((VolleyError) response).networkResponse.headers.get("token");

                        if (canRetryFatal) {
                            canRetryFatal = false;
                            getData(191);

                        }

                    } else if (response instanceof FatalErrorResponse) {

                        canRetryFatal = true;
                        FatalErrorResponse fatalErrorResponse = (FatalErrorResponse) response;

                        if (fatalErrorResponse.data != null && fatalErrorResponse.data.Str != null && !fatalErrorResponse.data.Str.equals("No fatal errors found.")) {
                            CommonUtils.showSingleButtonHtmlDialog(fatalErrorResponse.data.Str, getResources().getString(R.string.ok), this, (dialog, which) -> dialog.dismiss());
                        }
                    }
                }
                dismissProgress();
                break;
            }

            // 188 and 200 share this handling. A token challenge resends the same code once. A
            // model with data is stored as the system update model, and on notification launches
            // the update check runs again with it.
            case 188:
            case 200: {

                if (isSuccess) {
                    if (response instanceof VolleyError) {

                        token = ((VolleyError) response).networkResponse.headers.get("token");

                        if (canRetry) {
                            canRetry = false;
                            getData(apiCode);
                        }
                    } else if (response instanceof SystemUpdateModel) {

                        if (((SystemUpdateModel) response).getData() != null) {
                            AppPreferences.setSystemUpdateModel(this, (SystemUpdateModel) response);
                        }
                        if (comingFromNotification) {
                            checkSystemUpdate();
                        }
                    }
                }
                break;
            }

            // 11: a non-empty result is stored in preferences. A failure marks the reshape as
            // failed and still asks the current fragment to refresh; the cast error when it is not
            // an ExploreFragment is caught and logged.
            case 11: {
                if (isSuccess) {
                    reshapeDemand = (ReshapeDemandModel) response;

                    if (reshapeDemand != null) {
                        if ((reshapeDemand.data != null) && (reshapeDemand.data.response != null)
                                && (reshapeDemand.data.response.size() > 0)) {

                            // The stored copy is read before it is saved below, so the explore tab
                            // is rebuilt only for the first non-empty result.
                            if (AppPreferences.getReshapeDemandModel(this) == null) {
                                fragmentManager = getSupportFragmentManager();
                                currentFragment = ExploreFragment.newInstance(contractList, reshapeDemand);
                                FragmentTransaction fragmentTransaction =
                                        fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.container, currentFragment);
                                fragmentTransaction.commit();

                                navigationEnabled = false;
                                bottomNavigation.setSelectedItemId(R.id.home);

                                setBottomTabsVisible(true);

                            }
                            AppPreferences.setReshapeDemandModel(this, reshapeDemand);
                        }

                        AppPreferences.setReshapeDemandFailed(getHomeContext(), false);
                        // The current fragment is refreshed only when the change came from
                        // onReshapeWindowChanged.
                        if (reshapeRefresh && currentFragment instanceof ExploreFragment) {
                            ((ExploreFragment) currentFragment).refreshReshapeDemand(
                                    contractList, minDays, maxDays);
                        }
                    } else {
                        AnalyticsUtil.trackReshapeDemandFailure(AppPreferences.getMemberId(HomeActivity.this),
                                AppPreferences.getAuthKey(HomeActivity.this), AppPreferences.getMembershipType(HomeActivity.this), reshapeDemand == null ?
                                        "" : reshapeDemand.responseMessage);
                    }
                    // Shimmer code 11 tells listeners that the reshape call finished, here without
                    // failure.
                    sendShimmerBroadcast(11, null, false);
                } else {
                    sendShimmerBroadcast(11, null, true);
                    AppPreferences.setReshapeDemandFailed(getHomeContext(), true);
                    try {
                        ((ExploreFragment) currentFragment).refreshReshapeDemand(contractList, minDays, maxDays);
                    } catch (Exception e) {
                        Logger.logError(tag, e.toString());
                    }
                }

                reshapeRefresh = false;
                if (false && !isRefreshing) {
                    dismissProgress();
                } else {
                    // Offers are requested after every reshape reply, and isRefreshing is cleared.
                    isRefreshing = false;
                    getData(12);
                }

                break;
            }
            // 12: offers with status 1 are broadcast and written to the database on the executor.
            // The offer table is emptied and refilled, and the refer offers likewise when present.
            // A null Offers list is replaced with an empty one first. Every outcome ends with the
            // bar shown, the progress dismissed and the device token request (3).
            case 12: {
                if (isSuccess) {
                    final OfferModel offersModel = (OfferModel) response;
                    if ((offersModel != null) && (offersModel.data != null) ) {
                        if (offersModel.data.Offers == null) {
                            offersModel.data.Offers = new ArrayList<>();
                        }
                        if (offersModel.status == 1) {
                            AnalyticsUtil.trackOffersSuccess(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this),
                                    AppPreferences.getMembershipType(HomeActivity.this));

                            executor.execute(() -> {
                                try {
                                    //storing offers to db
                                    sendShimmerBroadcast(12, offersModel, false);
                                    utilHelper.deleteOfferTableData();
                                    utilHelper.insertOffers(offersModel);
                                } catch (Exception e) {
                                    // A failure while broadcasting or writing offers is logged,
                                    // and the refer offers are still written after it.
                                    Logger.logError(tag, e.toString());
                                }
                                if (offersModel.data != null && offersModel.data.RAF_Offers != null) {
                                    utilHelper.deleteReferOfferTableData();
                                    utilHelper.insertReferOfferDetails(offersModel.data.RAF_Offers);
                                }
                            });
                        } else {
                            AnalyticsUtil.trackOffersFailure(AppPreferences.getMemberId(HomeActivity.this),
                                    AppPreferences.getAuthKey(HomeActivity.this), AppPreferences.getMembershipType(HomeActivity.this), offersModel == null ?
                                            "" : offersModel.responseMessage);
                            Logger.logError("Offer", "offer fetch is failed");
                        }
                    }


                }else {
                    CommonUtils.showSingleButtonDialog(
                            getString(R.string.api_fail_msg),
                            "ok", HomeActivity.this);
                }
                setBottomTabsVisible(true);
                dismissProgress();
                getData(3);

                break;
            }

            // 17: the loading flag is cleared first. A valid list is sorted by member type and
            // handed to onContractListLoaded. Static data (162) is requested on every outcome,
            // which continues the startup chain.
            case 17: {
                AppPreferences.setContractListLoading(this, false);
                if (isSuccess) {
                    ContractListModel contractListModel = (ContractListModel) response;

                    if ((contractListModel != null) && (contractListModel.status == 1) && (contractListModel.data != null)) {
                        AnalyticsUtil.trackContractListSuccess(AppPreferences.getMemberId(HomeActivity.this));

                        CommonUtils.sortContractsByMemberType(contractListModel);
                        onContractListLoaded(contractListModel);
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }

                getData(162);

                break;
            }

            // 27: for the stored contract id, this saves the holiday usage profile, the
            // co-applicant name, the sale location and the residence address.
            case 27:{
                if (isSuccess) {
                    GetMyProfileModel myProfileModel = (GetMyProfileModel)response;
                    if((myProfileModel.responseCode == 0) && (myProfileModel.status == 1) && (myProfileModel.data != null)) {

                        if((myProfileModel.data.MemberInfo != null) && (myProfileModel.data.MemberInfo.size() > 0)) {
                            for (int i = 0; i < myProfileModel.data.MemberInfo.size(); i++) {
                                if (myProfileModel.data.MemberInfo.get(i) != null
                                        && !StringUtils.isEmpty(myProfileModel.data.MemberInfo.get(i).ContractID)
                                        && myProfileModel.data.MemberInfo.get(i).ContractID.equals(AppPreferences.getContractId(this))) {
                                    // The usage profile comes from the first MemberInfo whose
                                    // ContractID equals the stored contract id.
                                    AppPreferences.setHolidayUsageProfileDate(this, myProfileModel.data.MemberInfo.get(i).HolidayUsageProfileName);
                                    break;
                                }
                            }
                        }

                        // The name is always written, so an earlier co-applicant name becomes
                        // empty text when no entry matches.
                        String coAppName = "";
                        if((myProfileModel.data.CoApplicantDetails != null) && (myProfileModel.data.CoApplicantDetails.size() > 0)) {
                            for (int i = 0; i < myProfileModel.data.CoApplicantDetails.size(); i++) {
                                if (myProfileModel.data.CoApplicantDetails.get(i).ContractID.equals(AppPreferences.getContractId(this)))
                                {
                                    coAppName = StringUtils.isEmpty(myProfileModel.data.CoApplicantDetails.get(i).Name)?"":myProfileModel.data.CoApplicantDetails.get(i).Name;
                                    break;
                                }
                            }
                        }
                        AppPreferences.setCoApplicantName(this, coAppName);

                        String contractId = AppPreferences.getContractId(this);
                        //to get the sale location of the selected contract
                        GetMyProfileModel.MemberInfo selectedContractInfo = null;

                        if (myProfileModel.data.MemberInfo != null) {
                            for (GetMyProfileModel.MemberInfo memberInfo : myProfileModel.data.MemberInfo) {
                                // Here the last matching entry wins, while the usage profile loop
                                // above stops at the first one.
                                if (memberInfo.ContractID.equals(contractId)) {
                                    selectedContractInfo = memberInfo;
                                }
                            }
                        }

                        if (selectedContractInfo != null) {
                            AppPreferences.setSaleLocation(this, selectedContractInfo.SALELOCATION);
                        }

                        //to get the residence address from server
                        if(myProfileModel.data.MemberInfo != null && myProfileModel.data.MemberInfo.size()>0) {

                            // The address always comes from the first MemberInfo entry, not from
                            // the selected contract's entry.
                            String tResDoorNo = myProfileModel.data.MemberInfo.get(0).tResDoorNo;
                            String tResStreet = myProfileModel.data.MemberInfo.get(0).tResStreet;
                            String tResArea = myProfileModel.data.MemberInfo.get(0).tResArea;
                            String tResCity = myProfileModel.data.MemberInfo.get(0).tResCity;
                            String tResState = myProfileModel.data.MemberInfo.get(0).tResState;
                            String tResCountry = myProfileModel.data.MemberInfo.get(0).tResCountry;
                            String tResPinCode = myProfileModel.data.MemberInfo.get(0).tResPinCode;
                            MemberAddress memberAddress = new MemberAddress();

                            memberAddress.setDoorNo(tResDoorNo);
                            memberAddress.setStreetName(tResStreet);
                            memberAddress.setAreaName(tResArea);
                            memberAddress.setCityName(tResCity);
                            memberAddress.setStateName(tResState);
                            memberAddress.setCountryName(tResCountry);
                            memberAddress.setPinCode(tResPinCode);

                            AppPreferences.setMemberAddress(this, memberAddress);
                        }
                    }
                }
                break;
            }

            // 46: only replies with responseCode 0 and status 1 are handled. The modification and
            // cancellation deep links look up cancelBookingId. Every other caller stores the
            // holiday lists and continues the food menu or pre-purchase flow.
            case 46: {

                if (isSuccess) {
                    GetAllHolidaysModel getAllHolidaysModel = (GetAllHolidaysModel) response;

                    if (getAllHolidaysModel != null && getAllHolidaysModel.responseCode == 0 && getAllHolidaysModel.status ==1) {

                        if (!deeplinkType.equalsIgnoreCase("FROM_MODIFICATIONS_HOLIDAYS")
                                && !deeplinkType.equalsIgnoreCase("FROM_CANCELLATION_HOLIDAYS")) {

                            if ((getAllHolidaysModel.UpComingHolidays != null) && (getAllHolidaysModel.UpComingHolidays.size() > 0)) {
                                for (int i = 0; i < getAllHolidaysModel.UpComingHolidays.size(); i++) {
                                    // Room grids are normalised before the list is stored on the
                                    // application object, which openPrePurchaseList later searches
                                    // by resort id.
                                    getAllHolidaysModel.UpComingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(getAllHolidaysModel.UpComingHolidays.get(i).roomType, "yyyy-MM-dd");
                                    ((ApplicationClass) getApplication()).setUpComingList(getAllHolidaysModel.UpComingHolidays);
                                }
                            }

                            if ((getAllHolidaysModel.OnGoingHolidays != null) && (getAllHolidaysModel.OnGoingHolidays.size() > 0)) {
                                ((ApplicationClass) getApplication()).setOnGoingList(getAllHolidaysModel.OnGoingHolidays);

                                if (deeplinkType.equalsIgnoreCase("resortFood")) {

                                    // The traveller type comes from the first ongoing holiday:
                                    // personTravelling 'guest' or '47' gives 'nonmember', and
                                    // anything else gives 'member'.
                                    String userType = (getAllHolidaysModel.OnGoingHolidays.get(0).personTravelling.equalsIgnoreCase("guest") ||
                                            getAllHolidaysModel.OnGoingHolidays.get(0).personTravelling.equalsIgnoreCase("47")) ? "nonmember" : "member";

                                    for (int i = 0; i < getAllHolidaysModel.OnGoingHolidays.size(); i++) {

                                        // Opens the food menu for the first ongoing holiday at
                                        // resortId; if none matches, nothing opens.
                                        if (resortId == Integer.parseInt(getAllHolidaysModel.OnGoingHolidays.get(i).resortId)) {
                                            openFoodMenu(getAllHolidaysModel.OnGoingHolidays.get(i).resortId,
                                                    getAllHolidaysModel.OnGoingHolidays.get(i).bookingId,
                                                    getAllHolidaysModel.OnGoingHolidays.get(i).personTravelingDetails.name,
                                                    getAllHolidaysModel.OnGoingHolidays.get(i).personTravelingDetails.emailId,
                                                    getAllHolidaysModel.OnGoingHolidays.get(i).personTravelingDetails.mobileNumber, userType);
                                            break;
                                        }
                                    }
                                } else if (prePurchaseOffersPending) {

                                    String userType = (getAllHolidaysModel.OnGoingHolidays.get(0).personTravelling.equalsIgnoreCase("guest") ||
                                            getAllHolidaysModel.OnGoingHolidays.get(0).personTravelling.equalsIgnoreCase("47")) ? "nonmember" : "member";

                                    // With the offer flow pending, the first ongoing holiday's
                                    // food menu opens, whatever resortId holds.
                                    openFoodMenu(getAllHolidaysModel.OnGoingHolidays.get(0).resortId,
                                            getAllHolidaysModel.OnGoingHolidays.get(0).bookingId,
                                            getAllHolidaysModel.OnGoingHolidays.get(0).personTravelingDetails.name,
                                            getAllHolidaysModel.OnGoingHolidays.get(0).personTravelingDetails.emailId,
                                            getAllHolidaysModel.OnGoingHolidays.get(0).personTravelingDetails.mobileNumber, userType);
                                }

                            } else if ((getAllHolidaysModel.UpComingHolidays != null) && (getAllHolidaysModel.UpComingHolidays.size() > 0)
                                    && prePurchaseOffersPending) {

                                // With no ongoing holiday but an offer flow pending, the first
                                // upcoming holiday's resort becomes resortId and its activities
                                // are requested.
                                resortId = Integer.parseInt(getAllHolidaysModel.UpComingHolidays.get(0).resortId);
                                getData(155);

                            } else if (!nonMemberRedirectionUrl.isEmpty()) {

                                String menuUrl = nonMemberRedirectionUrl;

                                if (!menuUrl.startsWith("http://") && !menuUrl.startsWith("https://")) {
                                    menuUrl = "http://" + menuUrl;
                                }
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(menuUrl)));

                            }

                            // Runs after the branches above for every reply that is neither the
                            // food menu nor a pending offer flow, showing the stored activity list
                            // or the resort detail.
                            if (!deeplinkType.equalsIgnoreCase("resortFood") && !prePurchaseOffersPending) {
                                openPrePurchaseList(prePurchaseList);
                            }
                        } else {

                            // Pre-booked activities stored under resort_cv '0' are checked for the
                            // booking id. A match whose is_cancelled is '0' records its ids and
                            // requests the modification (157).
                            if (preBookedByResort.containsKey("0")) {

                                ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> preBookedList =
                                        preBookedByResort.get("0");

                                for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails preBookedActivity : preBookedList) {
                                    if (preBookedActivity.activity_booking_id.equalsIgnoreCase(cancelBookingId)) {

                                        if (preBookedActivity.is_cancelled.equalsIgnoreCase("0")) {

                                            cvNumber = preBookedActivity.cv_number;
                                            activityBookingId = preBookedActivity.activity_booking_id;
                                            getData(157);
                                        }
                                        break;
                                    }
                                }
                            }

                            if ((getAllHolidaysModel.UpComingHolidays != null) && (getAllHolidaysModel.UpComingHolidays.size() > 0)) {

                                for (int i = 0; i < getAllHolidaysModel.UpComingHolidays.size(); i++) {
                                    getAllHolidaysModel.UpComingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(getAllHolidaysModel.UpComingHolidays.get(i).roomType, "yyyy-MM-dd");

                                    // The first upcoming holiday whose bookingId matches
                                    // cancelBookingId is used, and the loop stops after it either
                                    // way.
                                    if (getAllHolidaysModel.UpComingHolidays.get(i).bookingId.equalsIgnoreCase(cancelBookingId)) {

                                        GetAllHolidaysModel.UpComingHolidays upcomingHolidaysGetData = getAllHolidaysModel.UpComingHolidays.get(i);

                                        // Modification path, taken only when the holiday's
                                        // isAllowedModification is 'Yes'. Attached pre-booked
                                        // activities come from preBookedByResort under the booking
                                        // id.
                                        if (modifyBooking && getAllHolidaysModel.UpComingHolidays.get(i).isAllowedModification.equalsIgnoreCase("Yes")) {

                                            GetAllHolidaysModel.UpComingHolidays previousHolidayData = upcomingHolidaysGetData;
                                            modifyBooking = true;

                                            boolean isPrePurchased = false;
                                            ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> selectedPrePurchaseActivitiesList = null;
                                            if (preBookedByResort.containsKey(previousHolidayData.bookingId)) {
                                                isPrePurchased = true;
                                                selectedPrePurchaseActivitiesList = preBookedByResort.get(previousHolidayData.bookingId);
                                            }

                                            AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                                            allHolidaysModel.setUpComing(AllHolidaysModel.HolidayType.UPCOMING,
                                                    previousHolidayData.resortId, previousHolidayData.bookingId,
                                                    previousHolidayData.checkInDate, previousHolidayData.checkoutDate,
                                                    previousHolidayData.roomType, previousHolidayData.pointsUtilized,
                                                    previousHolidayData.personTravelling, previousHolidayData.email,
                                                    previousHolidayData.Phonenumber, previousHolidayData.NoofAdults, previousHolidayData.NoofChildren,
                                                    previousHolidayData.noOfInfants, previousHolidayData.CV_URL, previousHolidayData.name,
                                                    previousHolidayData.age, previousHolidayData.nationality,
                                                    previousHolidayData.checkedInDetail, previousHolidayData.isAllowedModification,
                                                    previousHolidayData.isCheckedIn, previousHolidayData.personTravelingDetails,
                                                    previousHolidayData.isCabRequested, previousHolidayData.CREProfileMasterID,
                                                    previousHolidayData.ProductID, previousHolidayData.isAllowedCancellation,
                                                    previousHolidayData.ResortCabRequest, isPrePurchased, selectedPrePurchaseActivitiesList,
                                                    previousHolidayData.iscancelled, previousHolidayData.GFAmt, previousHolidayData.GFAmtStatus,
                                                    previousHolidayData.BookingStatus, previousHolidayData.IEFAmt, previousHolidayData.IEFAmtStatus,
                                                    previousHolidayData.IEXPAmt, previousHolidayData.IEXPAmtStatus, previousHolidayData.IEXPPaymentDate,
                                                    previousHolidayData.SiteName, previousHolidayData.HotelAddress, previousHolidayData.IsSplitBooking);

                                            // Holiday club resorts cannot be modified here; only a
                                            // dialog is shown.
                                            if (DatabaseHelper.getInstance(this).isHolidayResort(allHolidaysModel.getResortId())) {
                                                CommonUtils.showSingleButtonDialog(getString(R.string.modify_booking_of_holiday_club_resorts_can_not),
                                                        getResources().getString(R.string.ok), this);
                                            } else {
                                                // When a non-operational message exists, it is shown
                                                // first and the calendar opens once the user
                                                // confirms the dialog.
                                                String modificationMsg = utilHelper.getNonOperationalMessage(allHolidaysModel.getResortId());

                                                try {
                                                    AnalyticsUtil.trackModifyBooking(AppPreferences.getMemberId(HomeActivity.this),
                                                            AppPreferences.getAuthKey(HomeActivity.this), utilHelper.getResortName(Integer.parseInt(allHolidaysModel.getResortId())),
                                                            DateUtils2.reformatDate(allHolidaysModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"), DateUtils2.reformatDate(allHolidaysModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"),
                                                            allHolidaysModel.getAdultsCount(), allHolidaysModel.getKidsCount(),
                                                            CommonUtils.getPersonTravelLabel(HomeActivity.this, allHolidaysModel.getMemberType()),
                                                            allHolidaysModel.getRoomType() != null ? allHolidaysModel.getRoomType() : "", AppPreferences.getMembershipType(HomeActivity.this));
                                                } catch (Exception e) {
                                                    Logger.logError(tag, e.toString());
                                                }

                                                if (allHolidaysModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {

                                                    Intent intent1 = new Intent(this, BookingDetailsActivity.class);

                                                    intent1.putExtra("BOOKING_BOOKING_ID", allHolidaysModel.getBookingId());
                                                    intent1.putExtra("IS_WAITING", true);
                                                    intent1.putExtra("MEMBER_NAME", previousHolidayData.personTravelingDetails == null ? "" : previousHolidayData.personTravelingDetails.name);
                                                    intent1.putExtra("MODIFICATION_CREPROFILE_ID", allHolidaysModel.CREProfileMasterID == null ? "" : allHolidaysModel.CREProfileMasterID);
                                                    intent1.putExtra("BOOKING_MODEL_WITH_MODIFY", true);

                                                    if (allHolidaysModel.getRoomType() != null) {
                                                        intent1.putExtra("room_grid", allHolidaysModel.getRoomType());
                                                        startActivity(intent1);
                                                    }

                                                } else if (!(modificationMsg == null || modificationMsg.isEmpty())) {
                                                    CommonUtils.showSingleButtonHtmlDialog(modificationMsg,
                                                            getString(R.string.ok), this,
                                                            (dialog, which) -> openAvailabilityCalendar(allHolidaysModel));

                                                } else {
                                                    openAvailabilityCalendar(allHolidaysModel);
                                                }
                                            }
                                        }

                                        // Cancellation path: only a holiday already marked
                                        // iscancelled 'Yes' opens the cancel screen. It also sets
                                        // cancelledHolidayFound, so the waitlists are not
                                        // searched.
                                        if (!modifyBooking && getAllHolidaysModel.UpComingHolidays.get(i).iscancelled.equalsIgnoreCase("Yes")) {

                                            cancelledHolidayFound = true;

                                            GetAllHolidaysModel.UpComingHolidays previousHolidayData = upcomingHolidaysGetData;

                                            boolean isPrePurchased = false;
                                            ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> selectedPrePurchaseActivitiesList = null;
                                            if (preBookedByResort.containsKey(previousHolidayData.bookingId)) {
                                                isPrePurchased = true;
                                                selectedPrePurchaseActivitiesList = preBookedByResort.get(previousHolidayData.bookingId);
                                            }

                                            AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                                            allHolidaysModel.setUpComing(AllHolidaysModel.HolidayType.UPCOMING,
                                                    previousHolidayData.resortId, previousHolidayData.bookingId, previousHolidayData.checkInDate,
                                                    previousHolidayData.checkoutDate, previousHolidayData.roomType,
                                                    previousHolidayData.pointsUtilized, previousHolidayData.personTravelling,
                                                    previousHolidayData.email, previousHolidayData.Phonenumber, previousHolidayData.NoofAdults, previousHolidayData.NoofChildren,
                                                    previousHolidayData.noOfInfants, previousHolidayData.CV_URL, previousHolidayData.name, previousHolidayData.age,
                                                    previousHolidayData.nationality, previousHolidayData.checkedInDetail, previousHolidayData.isAllowedModification,
                                                    previousHolidayData.isCheckedIn, previousHolidayData.personTravelingDetails, previousHolidayData.isCabRequested,
                                                    previousHolidayData.CREProfileMasterID, previousHolidayData.ProductID, previousHolidayData.isAllowedCancellation,
                                                    previousHolidayData.ResortCabRequest, isPrePurchased, selectedPrePurchaseActivitiesList,
                                                    previousHolidayData.iscancelled, previousHolidayData.GFAmt, previousHolidayData.GFAmtStatus,
                                                    previousHolidayData.BookingStatus, previousHolidayData.IEFAmt, previousHolidayData.IEFAmtStatus,
                                                    previousHolidayData.IEXPAmt, previousHolidayData.IEXPAmtStatus, previousHolidayData.IEXPPaymentDate,
                                                    previousHolidayData.SiteName, previousHolidayData.HotelAddress, previousHolidayData.IsSplitBooking);

                                            if (DatabaseHelper.getInstance(this).isHolidayResort(getAllHolidaysModel.UpComingHolidays.get(i).resortId)) {
                                                CommonUtils.showSingleButtonDialog(getString(R.string.cancel_booking_of_holiday_club_resorts_can_not),
                                                        getResources().getString(R.string.ok), this);
                                                // Leaves the upcoming loop after the holiday club
                                                // warning, without opening the cancel screen.
                                                break;
                                            }
                                            Intent cancelIntent = new Intent(this, BookingCancelActivity.class);
                                            cancelIntent.putExtra("BOOKING_MODEL", allHolidaysModel);
                                            cancelIntent.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", true);
                                            startActivity(cancelIntent);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Waitlisted entries are matched on WLnumber instead of bookingId.
                            if (!cancelledHolidayFound &&
                                    (getAllHolidaysModel.waitlistedHolidays != null) && (getAllHolidaysModel.waitlistedHolidays.size() > 0)) {

                                for (int i = 0; i < getAllHolidaysModel.waitlistedHolidays.size(); i++) {

                                    if (getAllHolidaysModel.waitlistedHolidays.get(i).WLnumber.equalsIgnoreCase(cancelBookingId)) {

                                        GetAllHolidaysModel.WaitlistedHolidays WLData = getAllHolidaysModel.waitlistedHolidays.get(i);

                                        // Modifying a waitlisted holiday clears modifyBooking and
                                        // then applies the same checks as an upcoming one. Its
                                        // WAIT_LISTED type sends it to the booking detail screen,
                                        // which opens only when a room grid exists.
                                        if (modifyBooking && (getAllHolidaysModel.waitlistedHolidays.get(i).isAllowedModification.equalsIgnoreCase("Yes"))) {

                                            GetAllHolidaysModel.WaitlistedHolidays previousHolidayData = WLData;
                                            modifyBooking = false;

                                            AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                                            allHolidaysModel.setWaitList(AllHolidaysModel.HolidayType.WAIT_LISTED,
                                                    previousHolidayData.resortId, previousHolidayData.WLnumber, previousHolidayData.checkInDate,
                                                    previousHolidayData.checkoutDate, previousHolidayData.roomType, previousHolidayData.pointsUtilized,
                                                    previousHolidayData.personTravelling, previousHolidayData.email, previousHolidayData.Phonenumber,
                                                    previousHolidayData.HoldDate, previousHolidayData.prediction,
                                                    previousHolidayData.name, previousHolidayData.age, previousHolidayData.nationality, previousHolidayData.NoofAdults,
                                                    previousHolidayData.NoofChildren, previousHolidayData.noOfInfants, previousHolidayData.personTravelingDetails,
                                                    previousHolidayData.CREProfileMasterID, previousHolidayData.isAllowedModification,
                                                    previousHolidayData.isAllowedCancellation, previousHolidayData.iscancelled, previousHolidayData.IsSplitBooking);

                                            if (DatabaseHelper.getInstance(this).isHolidayResort(allHolidaysModel.getResortId())) {
                                                CommonUtils.showSingleButtonDialog(getString(R.string.modify_booking_of_holiday_club_resorts_can_not),
                                                        getResources().getString(R.string.ok), this);
                                            } else {

                                                String modificationMsg = utilHelper.getNonOperationalMessage(allHolidaysModel.getResortId());

                                                try {
                                                    AnalyticsUtil.trackModifyBooking(AppPreferences.getMemberId(HomeActivity.this),
                                                            AppPreferences.getAuthKey(HomeActivity.this), utilHelper.getResortName(Integer.parseInt(allHolidaysModel.getResortId())),
                                                            DateUtils2.reformatDate(allHolidaysModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"), DateUtils2.reformatDate(allHolidaysModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"),
                                                            allHolidaysModel.getAdultsCount(), allHolidaysModel.getKidsCount(), CommonUtils.getPersonTravelLabel(HomeActivity.this, allHolidaysModel.getMemberType()),
                                                            allHolidaysModel.getRoomType() != null ? allHolidaysModel.getRoomType() : "", AppPreferences.getMembershipType(HomeActivity.this));
                                                } catch (Exception e) {
                                                    Logger.logError(tag, e.toString());
                                                }

                                                if (allHolidaysModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
                                                    Intent intent1 = new Intent(this, BookingDetailsActivity.class);

                                                    intent1.putExtra("BOOKING_BOOKING_ID", allHolidaysModel.getBookingId());
                                                    intent1.putExtra("IS_WAITING", true);
                                                    intent1.putExtra("MEMBER_NAME", previousHolidayData.personTravelingDetails == null ? "" : previousHolidayData.personTravelingDetails.name);
                                                    intent1.putExtra("MODIFICATION_CREPROFILE_ID", allHolidaysModel.CREProfileMasterID == null ? "" : allHolidaysModel.CREProfileMasterID);
                                                    intent1.putExtra("BOOKING_MODEL_WITH_MODIFY", true);

                                                    if (allHolidaysModel.getRoomType() != null) {
                                                        intent1.putExtra("room_grid", allHolidaysModel.getRoomType());
                                                        startActivity(intent1);
                                                    }
                                                } else if (!(modificationMsg == null || modificationMsg.isEmpty())) {
                                                    CommonUtils.showSingleButtonHtmlDialog(modificationMsg,
                                                            getString(R.string.ok), this,
                                                            (dialog, which) -> openAvailabilityCalendar(allHolidaysModel));
                                                } else {
                                                    openAvailabilityCalendar(allHolidaysModel);
                                                }
                                            }
                                        } else if (!modifyBooking && (getAllHolidaysModel.waitlistedHolidays.get(i).isAllowedCancellation.equalsIgnoreCase("Yes"))) {

                                            // Cancelling a waitlisted holiday needs
                                            // isAllowedCancellation 'Yes'; holiday club resorts
                                            // only get a warning.
                                            GetAllHolidaysModel.WaitlistedHolidays previousHolidayData = WLData;

                                            AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                                            allHolidaysModel.setWaitList(AllHolidaysModel.HolidayType.WAIT_LISTED,
                                                    previousHolidayData.resortId, previousHolidayData.WLnumber, previousHolidayData.checkInDate,
                                                    previousHolidayData.checkoutDate, previousHolidayData.roomType, previousHolidayData.pointsUtilized,
                                                    previousHolidayData.personTravelling, previousHolidayData.email, previousHolidayData.Phonenumber,
                                                    previousHolidayData.HoldDate, previousHolidayData.prediction,
                                                    previousHolidayData.name, previousHolidayData.age, previousHolidayData.nationality, previousHolidayData.NoofAdults,
                                                    previousHolidayData.NoofChildren, previousHolidayData.noOfInfants, previousHolidayData.personTravelingDetails,
                                                    previousHolidayData.CREProfileMasterID, previousHolidayData.isAllowedModification,
                                                    previousHolidayData.isAllowedCancellation, previousHolidayData.iscancelled, previousHolidayData.IsSplitBooking);

                                            if (DatabaseHelper.getInstance(this).isHolidayResort(getAllHolidaysModel.waitlistedHolidays.get(i).resortId)) {
                                                CommonUtils.showSingleButtonDialog(getString(R.string.cancel_booking_of_holiday_club_resorts_can_not),
                                                        getResources().getString(R.string.ok), this);
                                                // return leaves updateUi entirely, so the closing
                                                // break below is never reached from here.
                                                return;

                                            }
                                            Intent cancelIntent = new Intent(this, BookingCancelActivity.class);
                                            cancelIntent.putExtra("BOOKING_MODEL", allHolidaysModel);
                                            cancelIntent.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", true);
                                            startActivity(cancelIntent);
                                            return;
                                        }
                                        return;
                                    }
                                }
                                // Reached once the waitlists were searched; returning here skips
                                // the final break with the same effect.
                                return;
                            }
                        }
                    }
                }
                break;
            }

            // 127: the blocked holidays are reversed in place, then the first one whose
            // reservation number matches cancelBookingId is examined. Only type IEXP opens the
            // cancel screen, with a bundle built from that holiday. Every failure clears the
            // stored list and logs the reason.
            case 127: {

                if (isSuccess) {
                    BlockedHolidaysResponseModel blockedHolidaysResponseModel = (BlockedHolidaysResponseModel) response;

                    if ((blockedHolidaysResponseModel != null) && (blockedHolidaysResponseModel.blockedholidays != null)
                            && (blockedHolidaysResponseModel.blockedholidays.size() > 0)) {

                        blockedHolidays = blockedHolidaysResponseModel.blockedholidays;
                        // Because the list is reversed in place, the match found first is the last
                        // one in server order, and the field keeps the reversed order.
                        Collections.reverse(blockedHolidays);

                        for (BlockedHolidaysResponseModel.Data blockedHoliday : blockedHolidays) {

                            if (blockedHoliday.blockedReservationNumber.equalsIgnoreCase(cancelBookingId)) {

                                if (blockedHoliday.tBlockeType.equalsIgnoreCase("IEXP")) {

                                    String memnerName = "";
                                    String memebeEmail = "";
                                    String memberPhone = "";
                                    String memberCity = "";

                                    try {
                                        if (blockedHoliday != null && blockedHoliday.personTravelingDetails != null) {
                                            memnerName = blockedHoliday.personTravelingDetails.name;
                                            memebeEmail = blockedHoliday.personTravelingDetails.emailId;
                                            memberPhone = blockedHoliday.personTravelingDetails.mobileNumber;
                                            memberCity = blockedHoliday.personTravelingDetails.city;
                                        }
                                    } catch (Exception e) {
                                        Logger.logError(tag, e.getMessage());
                                    }

                                    double usedPoint;
                                    try {
                                        // Points that cannot be parsed count as 0 used points.
                                        usedPoint = Double.parseDouble(blockedHoliday.pointsUtilized);
                                    } catch (Exception e) {
                                        Logger.logError(tag, e.toString());
                                        usedPoint = 0;
                                    }
                                    AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                                    allHolidaysModel.setBlockedHolidays(AllHolidaysModel.HolidayType.BLOCKED,
                                            blockedHoliday.resortId, blockedHoliday.blockedReservationNumber, blockedHoliday.checkInDate,
                                            blockedHoliday.checkoutDate, blockedHoliday.roomType, blockedHoliday.pointsUtilized,
                                            blockedHoliday.personTravelling, blockedHoliday.NoofAdults, blockedHoliday.NoofChildren,
                                            blockedHoliday.noOfInfants, blockedHoliday.isCabRequested, blockedHoliday.age,
                                            blockedHoliday.nationality, blockedHoliday.contacts, blockedHoliday.isCheckedIn,
                                            blockedHoliday.checkedInDetail, memnerName, memberPhone, memebeEmail, blockedHoliday.releaseDate,
                                            blockedHoliday.CREProfileMasterID, blockedHoliday.ProductID, memberCity,
                                            blockedHoliday.ReleaseDatetime, blockedHoliday.IEFAmt, blockedHoliday.IEFAmtStatus,
                                            blockedHoliday.GFAmt, blockedHoliday.GFAmtStatus, blockedHoliday.roomGrid,
                                            blockedHoliday.BookingStatus, blockedHoliday.IEXPAmt, blockedHoliday.HotelAddress,
                                            blockedHoliday.HotelName, blockedHoliday.gettBlockedType());

                                    Intent intent1 = new Intent(this, BookingCancelActivity.class);

                                    Bundle bundle = new Bundle();

                                    // personTravelling '47' marks the booking as a guest booking
                                    // in the bundle.
                                    if (blockedHoliday.personTravelling != null && blockedHoliday.personTravelling.equals("47")) {
                                        bundle.putBoolean("guest_book", true);
                                    }

                                    String memberTypeDisplay = CommonUtils.getPersonTravelLabel(this, blockedHoliday.personTravelling);

                                    bundle.putBoolean("comingFromBlocked", true);
                                    bundle.putBoolean("COMING_FROM_NOTIFICATION_DEEPLINKS", true);
                                    bundle.putString("TOTAL_ADULTS_COUNT", blockedHoliday.NoofAdults);
                                    bundle.putString("TOTAL_KIDS_COUNT", blockedHoliday.NoofChildren);
                                    bundle.putString("TOTAL_INFANTS_COUNT", blockedHoliday.noOfInfants);
                                    bundle.putString("utilize", getUtilisedDays(usedPoint));
                                    // The remaining value is computed with 0 used points, so it
                                    // equals the stored total, formatted with pattern '0.0'.
                                    String remainPoint = getRemainingDays(0);
                                    bundle.putString("remain", remainPoint);
                                    bundle.putString("RESORT_ID", blockedHoliday.resortId);
                                    bundle.putString("MEMBER_TYPE", memberTypeDisplay);
                                    bundle.putString("name", memnerName);
                                    bundle.putString("phone", memberPhone);
                                    bundle.putString("email", memebeEmail);
                                    bundle.putString("KEY_CITY_NAME", memberCity);
                                    bundle.putString("check_in", blockedHoliday.checkInDate);
                                    bundle.putString("key_check_out", blockedHoliday.checkoutDate);
                                    bundle.putString("room_type", blockedHoliday.roomType);
                                    bundle.putString("reserve_number", blockedHoliday.blockedReservationNumber);
                                    bundle.putString("reserveNumber", blockedHoliday.blockedReservationNumber);
                                    bundle.putString("releaseDate", blockedHoliday.releaseDate);
                                    bundle.putString("KEY_CREP_PROFILE_MASTER_ID", blockedHoliday.CREProfileMasterID);
                                    bundle.putString("PRODUCTID_BLOCKED_HOLIDAY", blockedHoliday.ProductID);
                                    bundle.putSerializable("BOOKING_MODEL", allHolidaysModel);
                                    bundle.putBoolean("IS_COMING_FROM_HOME_ACTIVITY", true);

                                    intent1.putExtras(bundle);
                                    startActivity(intent1);
                                }
                                break;
                            }
                        }

                        AnalyticsEvents.logBlockedHolidaysSuccess(AppPreferences.getMemberId(HomeActivity.this),
                                AppPreferences.getAuthKey(HomeActivity.this));

                    } else {
                        if ((blockedHolidaysResponseModel != null) && (blockedHolidaysResponseModel.responseMessage != null)) {
                            blockedHolidays.clear();
                            AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(HomeActivity.this),
                                    AppPreferences.getAuthKey(HomeActivity.this), blockedHolidaysResponseModel.responseMessage);
                            Logger.logError(tag, "BLOCKED_HOLIDAYS Api fail-->" + blockedHolidaysResponseModel.responseMessage);
                        } else {
                            blockedHolidays.clear();
                            AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(HomeActivity.this),
                                    AppPreferences.getAuthKey(HomeActivity.this), "");
                            Logger.logError(tag, "BLOCKED_HOLIDAYS Api object null");
                        }

                    }

                } else {
                    blockedHolidays.clear();
                    AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(HomeActivity.this),
                            AppPreferences.getAuthKey(HomeActivity.this), "");
                    Logger.logError(tag, "BLOCKED_HOLIDAYS Api status fail");

                }
                break;
            }

            // 137: a token challenge resends once. A status-1 reply with data is stored and
            // applied to AppConfigLoader; then handleIntentExtras runs and app info (200) is
            // requested. Other replies are only logged, and exceptions are caught so a bad reply
            // cannot crash the launch.
            case 137: {

                    try {
                        if (isSuccess && response instanceof VolleyError) {
                            token = ((VolleyError) response).networkResponse.headers.get("token");
                            if (canRetry) {
                                canRetry = false;
                                getData(137);
                            }
                        } else if (isSuccess && response instanceof ConfigurationSettingUrlsModels) {

                            canRetry = true;
                            ConfigurationSettingUrlsModels configurationSettingUrlsModels = (ConfigurationSettingUrlsModels) response;

                            if (configurationSettingUrlsModels.status == 1) {
                                if (configurationSettingUrlsModels.data != null) {
                                    AppPreferences.setBaseUrlKeys(this, configurationSettingUrlsModels);
                                    AppConfigLoader.applySettings(configurationSettingUrlsModels);
                                    // Notification launches get their intent handling at this
                                    // point, after the configuration has been applied.
                                    handleIntentExtras();
                                    getData(200);
                                } else {
                                    Logger.logInfo(tag, "Data is null");

                                }
                            } else {
                                Logger.logInfo(tag, "status is false");
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError(tag, e.toString());
                    }


                    break;
            }

            // 132: the result is logged to analytics. responseCode 7 forces a dialog in which both
            // buttons finish the activity, the positive one after opening the store page. The
            // loader is hidden in every case.
            case 132: {

                if (isSuccess) {

                    BaseModelCM forceUpdateModel = (ResopnseModelForceUpdate) response;

                    if (forceUpdateModel != null && forceUpdateModel.status == 1) {

                        AnalyticsEvents.logForceUpdateSuccess(AppPreferences.getMemberId(HomeActivity.this), AppPreferences.getAuthKey(HomeActivity.this));

                    } else {
                        AnalyticsEvents.logForceUpdateFailure(AppPreferences.getMemberId(HomeActivity.this),
                                AppPreferences.getAuthKey(HomeActivity.this),
                                (forceUpdateModel == null) ? "" : forceUpdateModel.responseMessage);
                    }

                    if (forceUpdateModel != null && forceUpdateModel.responseCode == 7) {

                        CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue),
                                this, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Uri uri = Uri.parse(getString(R.string.app_play_store_link));
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                                        startActivity(goToMarket);
                                        finish();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });

                    }
                }

                hideLoader();
                break;
            }

            // 155: a second token error re-arms canRetry instead of resending. With status 1, the
            // pending booked-offer flow opens the activity list or the resort detail. The resort
            // offer flow stores the list and fetches holidays when online, and that reply shows
            // the list. Otherwise the detail screen for activityId is tried. Any other status
            // opens the resort detail.
            case 155: {

                if (isSuccess) {

                    if (response instanceof VolleyError) {
                        token = ((VolleyError) response).networkResponse.headers.get("token");
                        if (canRetry) {
                            canRetry = false;
                            getData(155);
                        } else {
                            canRetry = true;
                        }
                    } else if (response instanceof PrePurchaseListModel) {

                        canRetry = true;
                        PrePurchaseListModel prePurchaseListModel = (PrePurchaseListModel) response;

                        if (prePurchaseListModel.status == 1) {

                            if (prePurchaseOffersPending) {
                                prePurchaseOffersPending = false;

                                if (prePurchaseListModel.result != null && prePurchaseListModel.result.size() > 0) {
                                    prePurchaseList = prePurchaseListModel.result;
                                    openBookedPrePurchaseList(prePurchaseList, resortId);
                                } else {
                                    openResortDetail(resortId + "");
                                }
                            }

                            // This also runs after the pending block above. When prePurchaseOffers
                            // is false, that reply therefore also passes through
                            // openPrePurchaseDetails, which does nothing while activityId is 0.
                            if (prePurchaseOffers) {
                                prePurchaseOffers = false;
                                if (prePurchaseListModel.result != null && prePurchaseListModel.result.size() > 0) {
                                    prePurchaseList = prePurchaseListModel.result;
                                    if (NetworkUtils.isConnected(this)) {
                                        getData(46);
                                    }
                                } else {
                                    openResortDetail(resortId + "");
                                }
                            } else {
                                openPrePurchaseDetails(prePurchaseListModel);
                            }
                        } else {

                            openResortDetail(resortId + "");
                        }

                    }
                }
                break;
            }

            // 156: every path ends in the holidays request (46), with or without grouped
            // activities, except the one that resends after a token error.
            case 156: {
                    if (isSuccess) {
                        if (response instanceof VolleyError) {
                            token = ((VolleyError) response).networkResponse.headers.get("token");
                            if (canRetry) {
                                canRetry = false;
                                getData(156);
                            } else {
                                canRetry = true;
                            }
                        } else if (response instanceof SelectedPreBookedActivityResponseModel) {
                            canRetry = true;
                            SelectedPreBookedActivityResponseModel selectedPreBookedActivityResponse =
                                    (SelectedPreBookedActivityResponseModel) response;
                            if (selectedPreBookedActivityResponse.data != null
                                    && selectedPreBookedActivityResponse.data.activityList != null &&
                                    selectedPreBookedActivityResponse.data.activityList.size() > 0) {
                                // The list is also kept on the application object before it is
                                // grouped by resort.
                                preBookedActivities = selectedPreBookedActivityResponse.data.activityList;
                                ((ApplicationClass) getApplicationContext())
                                .setSelectedPreBooked(preBookedActivities);
                                groupPreBookedByResort();
                                getData(46);
                            } else {
                                getData(46);
                            }
                        } else {
                            getData(46);
                        }
                    } else {
                        getData(46);
                    }
                break;
            }

            // 157: status 1 with responseCode 1 opens the cancel screen for cvNumber. Otherwise
            // the server message, or a generic error, appears in a dialog that only dismisses. The
            // loader is hidden in every case.
            case 157 : {
                if (isSuccess) {
                    if (response instanceof VolleyError) {
                        token = ((VolleyError) response).networkResponse.headers.get("token");
                        if (canRetry) {
                            canRetry = false;
                            getData(157);
                        } else {
                            canRetry = true;
                        }
                    } else if(response instanceof BaseModelCM) {
                        canRetry = true;
                        BaseModelCM baseModelCM = (BaseModelCM) response;

                        if (baseModelCM.status == 1 && baseModelCM.responseCode == 1) {
                            Intent intent = new Intent(this, CancelPrepurchaseBookedActivity.class);
                            intent.putExtra("CV_NUMBER", cvNumber);
                            startActivity(intent);
                        } else {
                            if (!StringUtils.isEmpty(baseModelCM.responseMessage)) {
                                CommonUtils.showSingleButtonHtmlDialog(baseModelCM.responseMessage, getResources().getString(R.string.ok),
                                        this, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else {
                                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api),
                                        getResources().getString(R.string.ok),
                                        this, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }
                } else {

                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api),
                            getResources().getString(R.string.ok),
                            this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                hideLoader();
                break;
            }

            // 162: token challenges update staticDataToken. A status-1 reply with data is stored
            // before setReshapeWindow runs. A failed or non-1 reply goes to setReshapeWindow
            // directly, while a status-1 reply without data ends the chain here.
            case 162: {
                if (isSuccess) {
                    if (response instanceof VolleyError) {
                        staticDataToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (canRetry) {
                            canRetry = false;
                            getData(162);
                        }
                    } else if (response instanceof WowResortsModel) {
                        canRetry = true;
                        WowResortsModel wowResortsModel = (WowResortsModel) response;
                        if (wowResortsModel.status == 1) {
                            if (wowResortsModel.data != null) {
                                AppPreferences.setStaticDataModel(HomeActivity.this, wowResortsModel);
                                setReshapeWindow();
                            }
                        } else {
                            setReshapeWindow();
                        }
                    }
                } else {
                    setReshapeWindow();
                }

                break;
            }

            // 163: a plan list that is not empty opens account sub-tab 3 with screen type
            // FROM_AUTO_DEBIT. A reply of any other type is resent until autoDebitRetryCount
            // reaches 3. For example, counts 0, 1 and 2 each resend, and the fourth such reply
            // hides the loader.
            case 163: {
                if (isSuccess) {
                    if (response instanceof VolleyError) {
                        token = ((VolleyError) response).networkResponse.headers.get("token");
                        if (canRetry) {
                            canRetry = false;
                            getData(163);
                        }
                    } else if (response instanceof AutoDebitOptionsModel) {
                        canRetry = true;
                        autoDebitOptions = (AutoDebitOptionsModel) response;
                        if (autoDebitOptions != null && autoDebitOptions.data!=null &&  autoDebitOptions.data.plansData.size() > 0) {
                            screenType = "FROM_AUTO_DEBIT";
                            openTab(3,3);
                        }
                    } else {
                        if(autoDebitRetryCount != 3){
                            autoDebitRetryCount ++ ;
                            getData(163);
                        }else{
                            hideLoader();
                        }
                        Logger.logDebug(tag,"AUTO DEBIT OPTIONS api status fail");
                    }
                }
                break;
            }

            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Maps the stored reshape window indexes to a day range and requests the reshape demand
     */
    private void setReshapeWindow() {
        // Stored index pairs map to day bounds 0→0, 1→15, 2→30, 3→60 and 4→90; for example, from
        // '1' to '3' gives 15 to 60 days. Two empty indexes use the default 0 to 15. Any other
        // pair, such as a reversed one, sends no request, and the previous window stays in place.
        String fromIndex = AppPreferences.getReshapeFromIndex(getHomeContext());
        String toIndex = AppPreferences.getReshapeToIndex(getHomeContext());

        if (fromIndex.equals("") && toIndex.equals("")) {
            minDays = 0;
            maxDays = 15;
            getData(11);
        } else if (fromIndex.equals("0") && toIndex.equals("1")) {
            minDays = 0;
            maxDays = 15;
            getData(11);
        } else if (fromIndex.equals("0") && toIndex.equals("2")) {
            minDays = 0;
            maxDays = 30;
            getData(11);
        } else if (fromIndex.equals("0") && (toIndex.equals("3"))) {
            minDays = 0;
            maxDays = 60;
            getData(11);
        } else if (fromIndex.equals("0") && (toIndex.equals("4"))) {
            minDays = 0;
            maxDays = 90;
            getData(11);
        } else if (fromIndex.equals("1") && (toIndex.equals("2"))) {
            minDays = 15;
            maxDays = 30;
            getData(11);
        } else if (fromIndex.equals("1") && (toIndex.equals("3"))) {
            minDays = 15;
            maxDays = 60;
            getData(11);
        } else if (fromIndex.equals("1") && (toIndex.equals("4"))) {
            minDays = 15;
            maxDays = 90;
            getData(11);
        } else if (fromIndex.equals("2") && (toIndex.equals("3"))) {
            minDays = 30;
            maxDays = 60;
            getData(11);
        } else if (fromIndex.equals("2") && (toIndex.equals("4"))) {
            minDays = 30;
            maxDays = 90;
            getData(11);
        } else if (fromIndex.equals("3") && (toIndex.equals("4"))) {
            minDays = 60;
            maxDays = 90;
            getData(11);
        }
        // Broadcasts code 162 with isapifail true on every path, after any reshape request has
        // been queued.
        sendShimmerBroadcast(162, null, true);
    }

    // Builds the modification calendar intent. The CRE profile id comes from the field that
    // matches the holiday type, the dates are reformatted to dd/MM/yyyy, and the selected dates
    // come from parseRoomGrid.
    private void openAvailabilityCalendar(AllHolidaysModel allHolidaysModel) {
        Intent intent1 = new Intent(HomeActivity.this, AvailabilityCalendar.class);
        intent1.putExtra("IS_COMING_FROM_MODIFICATION", true);
        if (allHolidaysModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
            String creProfileId = allHolidaysModel.CREProfileMasterID == null ? "" : allHolidaysModel.CREProfileMasterID;

            intent1.putExtra("MODIFICATION_CREPROFILE_ID", creProfileId);
        } else if (allHolidaysModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING) {
            String creProfileId = allHolidaysModel.CREProfileMasterIDUpComing == null ? "" : allHolidaysModel.CREProfileMasterIDUpComing;
            intent1.putExtra("MODIFICATION_CREPROFILE_ID", creProfileId);
        }

        String productId = allHolidaysModel.ProductID == null ? "" : allHolidaysModel.ProductID;
        intent1.putExtra("MODIFICATION_PRODUCT_ID", productId);

        ArrayList<SeasonDateModel> selectedDates = parseRoomGrid(allHolidaysModel.getRoomType());

        intent1.putExtra("LIST_OF_SELECTED_DATE", selectedDates);

        intent1.putExtra("CHECK_IN_DATE", DateUtils2.reformatDate(allHolidaysModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy"));
        intent1.putExtra("CHECK_OUT_DATE", DateUtils2.reformatDate(allHolidaysModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy"));
        // Refund amount: when both fees are paid, their integer sum is used, so IEF '1500' and GF
        // '500' give '2000'. When only one is paid, that fee's text is used; when neither is paid,
        // '0'. Both amounts must be integer text in the first case.
        if (allHolidaysModel.getGFAmtStatus().equalsIgnoreCase("Paid")
                && allHolidaysModel.getIEFAmtStatus().equalsIgnoreCase("Paid")) {
            intent1.putExtra("IEF_GUEST_REFUND_AMOUNT", String.valueOf(Integer.parseInt(allHolidaysModel.getIEFAmount())
                    + Integer.parseInt(allHolidaysModel.getGFAmt())));

        } else if (allHolidaysModel.getGFAmtStatus().equalsIgnoreCase("Paid")) {

            intent1.putExtra("IEF_GUEST_REFUND_AMOUNT", allHolidaysModel.getGFAmt());

        } else if (allHolidaysModel.getIEFAmtStatus().equalsIgnoreCase("Paid")) {
            intent1.putExtra("IEF_GUEST_REFUND_AMOUNT", allHolidaysModel.getIEFAmount());
        } else {
            intent1.putExtra("IEF_GUEST_REFUND_AMOUNT", "0");
        }

        intent1.putExtra("BOOKING_STATUS", allHolidaysModel.BookingStatus);

        String resortIdStr = allHolidaysModel.getResortId();
        // Without a resort id, only an error dialog is shown. Guest counts fall back to 2 adults,
        // 0 kids and 0 infants when their text is not a number.
        if (!StringUtils.isEmpty(resortIdStr)) {
            intent1.putExtra("RESORT_ID", Integer.parseInt(resortIdStr));
            try {
                intent1.putExtra("TOTAL_ADULTS_COUNT", Integer.parseInt(allHolidaysModel.getAdultsCount()));
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
                intent1.putExtra("TOTAL_ADULTS_COUNT", 2);
            }
            try {
                intent1.putExtra("TOTAL_KIDS_COUNT", Integer.parseInt(allHolidaysModel.getKidsCount()));
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
                intent1.putExtra("TOTAL_KIDS_COUNT", 0);
            }
            try {
                intent1.putExtra("TOTAL_INFANTS_COUNT", Integer.parseInt(allHolidaysModel.getInfantCount()));
            } catch (Exception e) {
                Logger.logError(tag, e.toString());
                intent1.putExtra("TOTAL_INFANTS_COUNT", 0);
            }
            intent1.putExtra("MEMBER_TYPE", allHolidaysModel.getMemberType());
            intent1.putExtra("OFFER_ID", "0");

            intent1.putExtra("BOOKING_BOOKING_ID", allHolidaysModel.getBookingId());
            intent1.putExtra("PREVIOUS_ROOM_TYPE", allHolidaysModel.getRoomType());

            // Traveller contact extras come only from the upcoming-holiday details, so waitlisted
            // holidays open without them.
            if (allHolidaysModel.personTravelingDetailsUpComing != null) {
                intent1.putExtra("name", allHolidaysModel.personTravelingDetailsUpComing.name);
                intent1.putExtra("phone", allHolidaysModel.personTravelingDetailsUpComing.mobileNumber);
                intent1.putExtra("email", allHolidaysModel.personTravelingDetailsUpComing.emailId);
                intent1.putExtra("KEY_CITY_NAME", allHolidaysModel.personTravelingDetailsUpComing.city);
            }
            startActivity(intent1);
        } else {
            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api),
                    getResources().getString(R.string.ok), this,
                    (dialog, which) -> dialog.dismiss()
            );
        }
    }

    /**
     * Parses a room grid of the form "[date,season,x,count|...]" into sorted season dates
     *
     * @param dateStr
     * @return
     * @throws IndexOutOfBoundsException
     */
    private ArrayList<SeasonDateModel> parseRoomGrid(String dateStr) throws IndexOutOfBoundsException {

        Logger.logDebug(tag, "setCheckInData");

        ArrayList<SeasonDateModel> responses = new ArrayList<>();
        if ((dateStr == null) || (dateStr.length() == 0)) {
            Logger.logError(tag, "room grid is null");
            return responses;
        }
        // Strips the enclosing brackets, splits on '|' (quoted, because split takes a regex), then
        // splits each entry on commas and passes fields 1, 0 and the parsed field 3 to
        // SeasonDateModel. For example, '[a,b,c,2|d,e,f,1]' yields two models. An entry with fewer
        // than four fields throws ArrayIndexOutOfBoundsException, and a non-numeric fourth field
        // throws NumberFormatException.
        String[] arraysOfGridModels = dateStr.substring(1, dateStr.length() - 1).split(Pattern.quote("|"));
        for (String data : arraysOfGridModels) {
            String[] innerData = data.split(",");
            SeasonDateModel seasonDate = new SeasonDateModel(innerData[1], innerData[0],
                    Integer.parseInt(innerData[3]));
            responses.add(seasonDate);
        }
        if (responses.size() == 0) {
            Logger.logError(tag, "room grid is not parsable");
            return new ArrayList<>();
        }
        Collections.sort(responses, SeasonDateModel.timeStamp);
        return responses;
    }

    /**
     * Stores the loaded contract list and passes it to the current fragment
     *
     * @param response
     */
    private void onContractListLoaded(ContractListModel response) {
        // The list is persisted first, then only an ExploreFragment or an AccountFragment receives
        // it. Explore refreshes with the current day window, and account updates its list. Any
        // other fragment picks the list up from contractList when the next tab is created.
        AppPreferences.setContractListModel(this, response);

        contractList = response;
        reshapeDemand = AppPreferences.getReshapeDemandModel(this);

        if (!(currentFragment instanceof ExploreFragment)) {
            if (currentFragment instanceof AccountFragment) {
                ((AccountFragment) currentFragment).updateContractList(contractList);
            }
            return;
        }

        ((ExploreFragment) currentFragment).refreshReshapeDemand(contractList, minDays, maxDays);
    }
}
