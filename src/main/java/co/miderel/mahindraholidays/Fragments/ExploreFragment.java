/*
 * Runs the home tab. It shows the selected contract and its day balance, offer cards, a
 * notification strip, resort recommendations driven by a slider, two banner carousels, and a
 * search bar that works for one resort or for a circuit. fetchData sends one request per numeric
 * code, and each success comes back to updateUi with the same code. Several codes treat a
 * VolleyError as the token reply: they store its token header and retry once, guarded by
 * isAnyResort or isFirstPage. Search choices are kept in step across the static searchModel, the
 * ApplicationClass globals and local fields.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.BannerIndicatorAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.models.GetAllNotificationModel;
import co.miderel.mahindraholidays.models.HomeBanner;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.rangeslider.RangeBar;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InboxMessageListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import androidx.recyclerview.widget.LinearLayoutManager;
import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.activities.LoginActivity;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.utils.LocationHelper;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.facebook.login.LoginManager;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity;
import co.miderel.mahindraholidays.activities.ReactActivityUpgrade;
import co.miderel.mahindraholidays.models.CleverTapCustomNotificationModel;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.utils.AppNotification;
import co.miderel.mahindraholidays.utils.Coroutines;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.DateUtils2;
import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CTInboxListener;
import com.clevertap.android.sdk.CTInboxStyleConfig;
import com.clevertap.android.sdk.inapp.CTLocalInApp;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;
import java.lang.ref.WeakReference;
import org.json.JSONException;
import org.json.JSONObject;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import java.util.Objects;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.HFRPStaticDynamicContentModel;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import core.common.util.Base64Utils;
import java.util.HashMap;
import co.miderel.mahindraholidays.models.CircuitData;
import co.miderel.mahindraholidays.utils.CircuitNameComparator;
import java.util.Collections;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import co.miderel.dailogcalendar1.CalenderViewActivity;
import co.miderel.mahindraholidays.activities.ClubMSelectActivity;
import co.miderel.mahindraholidays.activities.ExperienceZoneActivity;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.models.CommunityBannerModel;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.content.IntentFilter;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity;
import co.miderel.mahindraholidays.utils.tasks.MemberDataAsyncTask;
import co.miderel.mahindraholidays.utils.tasks.ResortDataTask;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.google.gson.JsonObject;
import org.json.JSONArray;

/**
 * Acts as the callback target for its own adapters (contract list, recommendations, community
 * banners), for the child SearchFragment, for the resort-added notice and for the CleverTap inbox.
 * Most user flows therefore re-enter through the overridden methods further down. onAttach
 * requires the host to implement both Listener and DashboardActionListener. Several paths also
 * cast the host activity straight to HomeActivity, so the fragment only works inside that
 * activity.
 */
public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener, SearchFragment.SearchFragmentCallback,
        CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {

    /**
     * Callbacks the host supplies; onSendDataFromExploreFragment receives "REFRESH_ADAPTER" after a contract
     * switch, and openReferralTab opens the HFRP flow.
     */
    public interface Listener {
        void onSendDataFromExploreFragment(String action);

        void openReferralTab();

        /**
         * loadResorts calls this with the slider's offset in the visibility slot and its page size
         * in the remainingNotifications slot. It also passes the resort and banner shimmer
         * layouts, so the host receives every view it needs for the reload it performs.
         */
        void onReshapeWindowChanged(int visibility, int remainingNotifications, ShimmerFrameLayout shimmerFrameLayout, ShimmerFrameLayout bannerShimmer);
    }

    private static final String TAG = ExploreFragment.class.getSimpleName();
    /**
     * Static, so the search bar state is shared by every instance of this fragment and outlives a
     * recreated fragment. showResortModel, declared further down, is a second name for the same
     * object. onCreate refills it from ApplicationClass, and updateSearchDetails and
     * updateSearchSummary read only this model when they redraw the bar.
     */
    private static ShowResortModel searchModel = new ShowResortModel();
    private ImageView kidsIcon;
    private ImageView adultsImage;
    private View checkInView;
    private ImageView infantsIcon;
    private ImageView dateCrossIcon;
    private boolean isDataLoaded;
    private ImageView adultsIcon;
    private ImageView checkinClearIcon;
    private CircuitResortModel circuitResortModel;
    private RecyclerView contractRecyclerView;
    private TextView offerCountView;
    HomeActivity homeActivity;
    private AppCompatImageView headerIcon;
    private ImageView expandIcon;
    private TextView movieCountView;
    private CleverTapAPI cleverTapApi;
    private ImageView expandIconDates;
    private TextView departureText;
    private Dialog dialog;
    private ImageView imgKidsMinus;
    private ReshapeDemandAdapter contractAdapter;
    private ResortDatabaseHelper guestChecker;
    private ImageView imgKidsPlus;
    SelectedCircuitResorts selectedCircuitResorts;
    private ImageView adultsIcon2;
    private PopupWindow filterPopup;
    private ShimmerFrameLayout shimmerLayout;
    private PopupWindow sortPopup;
    private ShimmerFrameLayout bannerShimmer;
    private BaseActivity activity;
    private ShimmerFrameLayout shimmerResorts;
    private RoomTypePaxModel roomTypePax;
    private ShimmerFrameLayout shimmerCommunityBanners;
    private String endDate;
    private ArrayList<Object> allItems;
    private String seasonChartUrl;
    private RangeBar dateRangeBar;
    private SwipeRefreshLayout swipeRefresh;
    private TextView noInternetText;
    private ClubMSelectModel.ClubMSelectData clubMSelectData;
    private TextView bottomLabel;
    private TextView checkinDateText;
    private LinearLayout seasonChartLayout;
    private TextView balanceText;
    private String selectedLabel;
    private TextView checkoutText;
    private RelativeLayout daysLayout;
    public RecyclerView homeCardsRecycler;
    private TextView titleLabel;
    private TextView filterLabel;
    private List<HomeBanner> homeBanners;
    private TextView offerDescSpoText;
    private PopupWindow announcementPopup;
    private TextView offerInfo2SpoText;
    private RecyclerView contractListRecyclerView;
    private ImageView backIcon;
    private View rootView;
    private ImageView sortIcon;
    private String contactId;
    private Listener listener;
    private View footerView;
    private String calendarKey;
    private DashboardActionListener dashboardActionListener;
    private View offerLayout;
    private Boolean hasUnseenNotification;
    private ContractListModel.Data contractData;
    private TextView destinationText;
    private ContractListModel contractList;
    private TextView circuitDestinationText;
    private ReshapeDemandModel reshapeDemandModel;
    private TextView dateRangeText;
    private ExperianceZoneModel.ExperianceZoneData experianceZoneData;
    private TextView circuitDatesText;
    private OfferModel offerModel;
    private TextView adultCountText;
    private RecyclerView experianceRecycler;
    private HomeActivity hostActivity;
    private TextView childrenCountText;
    private RecyclerView filterRecycler;
    private TextView memberTravelText;
    private RelativeLayout adultChildrenLayout;
    private CommunityBannerAdapter communityBannerAdapter;
    private RelativeLayout layoutSingleResortTwo;
    private BannerIndicatorAdapter adapter;
    private RelativeLayout layoutSingleResortThree;
    private List<HomeBanner> communityBanners;
    private TextView nightsText;
    private TextView kidsCountText;
    private ShowResortRedirectionModel redirectionModel;
    private RelativeLayout announcementLayout1;
    private Chip chipAll;
    private TextView contractInfo3Text;
    private Chip chipFilter;
    private View contractView;
    private RelativeLayout circuitResortLayout;
    private TextView memberNameText;
    private TextView moreBookingText;
    private RelativeLayout offerLayout2;
    private TextView availableResortText;
    private TextView memberNameText2;
    private RelativeLayout resortsLayout;
    private TextView headerTitleText;
    private TextView infantsCountText;
    private RelativeLayout layoutSingleResortFour;
    private ImageView destinationIcon;
    private ImageView destinationArrow;
    private View contentView;
    /**
     * Traveller counts sent in search payloads, result bundles and the replay link. The plus and
     * minus handlers in onClick copy each new value from ApplicationClass after changing it. They
     * stop changing a count at 16 and 1 for adults, 28 and 0 for kids, and 10 and 0 for infants.
     * The redirect branch of fetchData code 113 overwrites all three from redirectionModel.
     */
    private int adultsCount = 2;
    private int infantsCount = 0;
    private int kidsCount = 0;
    private String lastQuery = "";
    private String startDate = "";
    /**
     * Person-travelling value used by the search. onCreate sets it from the stored member-travel
     * label, or from the forty_five_text resource when no label is stored. The member-type taps
     * and initMemberTypePopup replace it. startBooking turns it back into a label through
     * getPersonTravelLabel to apply the holiday-resort restrictions.
     */
    private String ageLimitText = "45";
    /**
     * Set to Yes or No depending on whether the chosen destination has its own resort.
     * onDestinationSelected, clearDestination and the redirect branch of code 113 write it. It is
     * sent as IS_RESORT and in the search payload, and buildNotificationLink compares it to YES
     * ignoring case, so both spellings count.
     */
    private String eligibleFlag = "";
    /**
     * Selected resort id, kept as a string. An empty value or "-1" means no single resort is
     * chosen. The same-day check in onClick tests for both before it parses the id as an int, so
     * neither value reaches Integer.parseInt there.
     */
    private String resortId = "";
    /**
     * Last check-in and check-out dates returned by the calendar, in dd/MM/yyyy form. openCalendar
     * passes them back as the preselected range, and in circuit mode it passes only the check-in.
     * clearSearch and a cleared calendar result empty both.
     */
    private String savedCheckIn = "";
    private String savedCheckOut = "";
    /**
     * Reason attached to the search-result analytics event. updateUi code 113 sets it from the
     * first contract's cancellation status or dues, or from guest blackout days. Nothing in this
     * class clears it, so when no rule matches on a later search it keeps its previous value.
     */
    private String analyticsReason = "";
    private String destination = "";
    private String filterCategory = "";
    /**
     * One-shot retry flag for the notifications request, code 198. The first token error clears
     * the flag and refetches. A second token error sets it back to true without fetching again, so
     * the next token error after that retries once more.
     */
    private boolean isFirstPage = true;
    /**
     * One-shot retry flag shared by codes 113, 154, 164, 172 and 205. A token error while the flag
     * is true clears it and refetches the same code. Typed success replies for 113, 154, 164, 205
     * and also 198 set it back to true. Because it is shared, a pending retry on one code affects
     * the others.
     */
    private boolean isAnyResort = true;
    /**
     * Window for the recommendations. highlightDayTabs copies them from the RRDays of the two
     * slider stops, and refreshReshapeDemand receives them from the host. loadResorts and the
     * recommendation-click analytics read them. The defaults are 0 and 15 until one of those runs.
     */
    private int offsetPosition = 0;
    private int pageSize = 15;
    private String selectedDaysText = "";
    /**
     * Slider stop data, read at fixed indexes 0 to 4, so the list needs at least five entries. It
     * stays null until onCreateView finds stored static data with a day list. While it is null,
     * highlightDayTabs and selectRrDates return without changing anything.
     */
    private ArrayList<WowResortsModel.WowresortsData.WowResortDays> wowResortDays = null;
    private String checkInDate = "";
    private String checkOutDate = "";
    private boolean isAdultOnly;
    /**
     * True while the all-resorts button drives the search. Code 113 then sends empty dates,
     * destination and flag, and the reply goes to openSearchResults instead of the single-resort
     * results fragment. It is cleared after every successful result and again by the show-resorts
     * tap.
     */
    private boolean isAnyResort2 = false;
    private String savedDestination;
    private String bannerMessage;
    private String selectedFilter;
    /**
     * Selection flags for the banner indicator dots, despite the field name: one flag per campaign
     * banner, with only the first set to true. fetchCommunityBanners rebuilds the list on each
     * load. The carousel scroll listener in onCreateView moves the single true entry as banners
     * scroll into full view.
     */
    private ArrayList<Boolean> daySelectedFlags;
    /**
     * True while the circuit chip is selected. It decides which search bar clearDestination,
     * clearSearch and onActivityResult redraw. It also decides whether the calendar is told about
     * circuit booking, and whether the show-resorts tap books a circuit or runs a single-resort
     * search.
     */
    private boolean circuitMode = false;
    private List<String> dayLabels;
    /**
     * Local broadcast receiver registered in onCreate and removed in onDestroy with the same
     * reference. Other components use it to tell this fragment that recommendations, offers or
     * static data have been refreshed, so those parts of the screen can be redrawn without a full
     * reload.
     */
    private BroadcastReceiver actionReceiver;

    static {
        new ArrayList<>();
    }

    public ExploreFragment() {
        new ArrayList<>();
        checkInDate = "";
        checkOutDate = "";
        isAdultOnly = true;
        isAnyResort2 = false;
        savedDestination = "";
        // Default no-availability message. updateUi code 113 replaces it with the first resort's
        // banner message whenever that resort's avail is not 1, and passes the current value to
        // the search analytics together with the no-availability flag.
        bannerMessage = "No resort available for this search.";
        selectedFilter = "";
        daySelectedFlags = new ArrayList<>();
        circuitMode = false;
        new LinkedHashMap<>();
        dayLabels = new ArrayList<>();
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null)
                    return;
                // Only the "actionShimmerBroadcast" action is handled. Any broadcast of that
                // action first stops the pull-to-refresh spinner. The int extra "type" then picks
                // the update: 11 redraws the recommendations from stored data, 12 shows the offers
                // carried by the intent, and 162 relabels the slider tabs from stored static data.
                // A missing or unknown type is only logged.
                if (intent.getAction().equalsIgnoreCase("actionShimmerBroadcast")) {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    switch (intent.getIntExtra("type", -1)) {
                        case 11:
                            updateReshapeList(intent);
                            break;
                        case 12:
                            // Offer delivery. When a model is attached, the banner shimmer stops
                            // and both offer blocks redraw from it. If the host activity was
                            // opened from a notification whose extras hold both
                            // COMING_FROM_NOTIFICATION and OFFER_ID, the offer screen for that id
                            // opens first.
                            if (intent.getSerializableExtra("offerData") != null) {
                                OfferModel offerModel = (OfferModel) intent.getSerializableExtra("offerData");
                                if (offerModel != null) {
                                    bannerShimmer.setVisibility(View.GONE);
                                    bannerShimmer.stopShimmer();
                                }
                                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                    HomeActivity homeActivity = (HomeActivity) getActivity();
                                    if ((homeActivity.getIntent() != null && homeActivity.getIntent().getExtras() != null) && (homeActivity.getIntent().getExtras().containsKey("COMING_FROM_NOTIFICATION") && homeActivity.getIntent().getExtras().containsKey("OFFER_ID"))) {
                                        Intent offerIntent = new Intent(activity, AvailOfferActivity.class);
                                        offerIntent.putExtra("OFFER_ID", homeActivity.getIntent().getStringExtra("OFFER_ID"));
                                        // This reads the field, which still holds the model from
                                        // the previous showOffers call. The model carried by this
                                        // broadcast only reaches the field when showOffers runs a
                                        // few lines below, after the offer screen has already been
                                        // started.
                                        if (ExploreFragment.this.offerModel != null)
                                            offerIntent.putExtra("offerModel", ExploreFragment.this.offerModel);
                                        startActivity(offerIntent);
                                    }
                                }
                                showOffers(offerModel);
                                showSpecialOffers(offerModel);
                            }
                            // The code-154 request runs on every type-12 broadcast, whether or not
                            // offer data was attached. Its reply chains into the code-149
                            // experience zone request in updateUi.
                            fetchData(154);
                            break;
                        case 162:
                            // Static data is read back from preferences rather than from the
                            // intent. The broadcast only signals that the stored copy changed, and
                            // a null model or data leaves the labels as they are.
                            WowResortsModel wowResortsModel = AppPreferences.getStaticDataModel(activity);
                            if (wowResortsModel != null && wowResortsModel.data != null)
                                setDayLabels(wowResortsModel.data.wowResortDays);
                            break;
                        default:
                            Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                    }
                }
            }
        };
    }

    /**
     * Draws the contract summary: the day-balance line, and the season plus apartment-type label
     * coloured for the season. It changes nothing unless contractList has entries and contractData
     * has a season, so calling it before data arrives leaves the screen as it was. It also stores
     * the formatted balance in preferences.
     */
    private void updateContractInfo() {
        if (contractList != null && contractList.data != null && contractList.data.size() > 0) {
            // Only the number of contracts left after member-type filtering matters here. Exactly
            // one hides the dropdown arrow on the season label, and any other count shows the
            // arrow.
            List<ContractListModel.Data> validContracts = CommonUtils.filterContractsByMemberType(contractList.data);
            if (contractData != null && contractData.ContractSeason != null) {
                // The balance text defaults to "0.0". A present value is parsed and reformatted by
                // formatOneDecimal. A value that does not parse keeps the default, and the error
                // is only logged.
                String inventoryDayBalance = "0.0";
                try {
                    if (!StringUtils.isNullOrEmpty(contractData.InventoryDayBalance)) {
                        inventoryDayBalance = CommonUtils.formatOneDecimal(Double.parseDouble(contractData.InventoryDayBalance));
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
                // The formatted balance overwrites the stored one on every call, so preferences
                // end up holding the one-decimal text shown here rather than the raw server value.
                AppPreferences.setInventoryDayBalance(activity, inventoryDayBalance);
                double asfDue = 0, emiDue = 0;
                // Each due is parsed on its own. A null or non-numeric value leaves that due at
                // 0, and when both are 0 the plain "days available" text shows.
                try {
                    asfDue = Double.parseDouble(contractData.ASFDue);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
                try {
                    emiDue = Double.parseDouble(contractData.EMIDue);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
                // Any positive ASF or EMI due adds the overdue wording after the days-available
                // text. For example, ASFDue "0.00" with EMIDue "1500" gives the overdue line. Two
                // zero or unparsable values give the plain days-available line.
                if (asfDue > 0 || emiDue > 0) {
                    balanceText.setText(inventoryDayBalance + " "
                            + activity.getResources().getString(R.string.days_avl) + " "
                            + getString(R.string.account_overdue));
                } else {
                    balanceText
                            .setText(inventoryDayBalance + " " + activity.getResources().getString(R.string.days_avilable));
                }
                // Long apartment-type names are shortened in place in every contract: One Bedroom
                // becomes 1BR, Two Bedroom 2BR and Studio STU. The short forms no longer match
                // these names, so repeated calls leave them alone. contractData is normally one of
                // these entries, so it shows the short form as well.
                for (int i = 0; i < contractList.data.size(); i++) {
                    if (contractList.data.get(i).ContactApartmentType != null
                            && contractList.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")) {
                        contractList.data.get(i).ContactApartmentType = "1BR";
                    } else if (contractList.data.get(i).ContactApartmentType != null
                            && contractList.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Two Bedroom")) {
                        contractList.data.get(i).ContactApartmentType = "2BR";
                    } else if (contractList.data.get(i).ContactApartmentType != null
                            && contractList.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Studio")) {
                        contractList.data.get(i).ContactApartmentType = "STU";
                    }
                }
                // A missing apartment type or balance shows only the upper-cased season followed
                // by a dash. The compound drawable is left as it was in this case.
                if (contractData.ContactApartmentType == null || contractData.InventoryDayBalance == null) {
                    checkinDateText.setText(contractData.ContractSeason.toUpperCase() + "- ");
                } else {
                    if (validContracts != null && validContracts.size() == 1) {
                        checkinDateText.setText(contractData.ContractSeason.toUpperCase() + " - "
                                + contractData.ContactApartmentType.toUpperCase());
                        checkinDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        checkinDateText.setText(contractData.ContractSeason.toUpperCase() + " - "
                                + contractData.ContactApartmentType.toUpperCase());
                        checkinDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_home, 0);
                    }
                }
                // The colour comes from the season stored in preferences, not from contractData,
                // so it follows whatever onContractClick last saved. Compound-drawable tinting
                // needs API 23, so on older devices only the text colour changes and the arrow
                // keeps its own colour.
                AppConstant.Season season = AppPreferences.getContractSeason(activity);
                switch (season) {
                    case BLUE:
                        checkinDateText.setTextColor(getResources().getColor(R.color.blueFont));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkinDateText.setCompoundDrawableTintList(
                                    ContextCompat.getColorStateList(activity, R.color.blueFont));
                        }
                        break;
                    case RED:
                        checkinDateText.setTextColor(getResources().getColor(R.color.redFont));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkinDateText.setCompoundDrawableTintList(
                                    ContextCompat.getColorStateList(activity, R.color.redFont));
                        }
                        break;
                    case PURPLE:
                        checkinDateText.setTextColor(getResources().getColor(R.color.fontSeasonPurple));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkinDateText.setCompoundDrawableTintList(
                                    ContextCompat.getColorStateList(activity, R.color.fontSeasonPurple));
                        }
                        break;
                    case WHITE:
                        checkinDateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkinDateText.setCompoundDrawableTintList(
                                    ContextCompat.getColorStateList(activity, R.color.fontPrimary40));
                        }
                        break;
                    case NO_SEASON:
                        checkinDateText.setTextColor(getResources().getColor(R.color.blueFont));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkinDateText.setCompoundDrawableTintList(
                                    ContextCompat.getColorStateList(activity, R.color.blueFont));
                        }
                        break;
                }
            }
        }
    }
    /**
     * Draws the circuit search bar from searchModel: the destination text, the adults icon's
     * visibility, and the check-in date with its clear button. A filled field also turns its
     * underline view back to backgroundGray, undoing the red that openCircuitBooking applies to
     * missing fields.
     */
    private void updateSearchSummary() {
        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getDestination())) {
            circuitDestinationText.setText(searchModel.getDestination());
            contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.backgroundGray));
        } else {
            circuitDestinationText.setText("");
        }

        // adultsImage refers to the adults icon inside the family-count popup, assigned in
        // showPersonCountPopup. It is hidden for an empty destination or for "Any Available
        // Resort", and shown for any other destination.
        if (searchModel != null && searchModel.getDestination() != null
                && searchModel.getDestination().equalsIgnoreCase("Any Available Resort")) {
            adultsImage.setVisibility(View.GONE);
        }
        else if (searchModel != null && StringUtils.isNullOrEmpty(searchModel.getDestination())) {
            adultsImage.setVisibility(View.GONE);
        } else {
            adultsImage.setVisibility(View.VISIBLE);
        }

        checkinClearIcon.setVisibility(View.GONE);

        // Circuit search only uses a check-in date. Any check-out date stored in searchModel is
        // ignored by this bar.
        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getCheckinDate())) {
            circuitDatesText.setText(searchModel.getCheckinDate());
            checkInView.setBackgroundColor(ContextCompat.getColor(activity, R.color.backgroundGray));
            checkinClearIcon.setVisibility(View.VISIBLE);
        } else {
            // No date part

            circuitDatesText.setText("");
            checkinClearIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the first notification title in the strip. The "more" figure is the list size minus
     * one. Whether it appears depends on searchModel's stored notification count instead: with
     * three notifications, a stored count of 1 hides the label, while a stored count of 5 shows "2
     * more".
     */
    private void showNotifications(ArrayList<GetAllNotificationModel.GetAllNotificationModelDetails> notificationList) {
        int count = notificationList.size();

        if (count > 0) {
            String firstTitle = notificationList.get(0).title;
            announcementLayout1.setVisibility(View.VISIBLE);

            contractInfo3Text.setText(firstTitle);
            if (searchModel.getNotificationCount() == 1) {
                // Hide separator and "more" count if only 1
                contractView.setVisibility(View.GONE);
                moreBookingText.setVisibility(View.GONE);
            } else {
                contractView.setVisibility(View.VISIBLE);
                moreBookingText.setVisibility(View.VISIBLE);
                int moreCount = count - 1;
                moreBookingText.setText(moreCount + " more");
            }
        } else {
            announcementLayout1.setVisibility(View.GONE);
        }
    }
    /**
     * Draws the single-resort search bar from searchModel. The destination arrow hides for an
     * empty destination or for "Any Available Resort". Dates show as "check-in - check-out" only
     * when both are set; otherwise the text is cleared and the clear button hides.
     */
    private void updateSearchDetails() {
        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getDestination())) {
            destinationText.setText(searchModel.getDestination());
        } else {
            destinationText.setText("");
        }
        if (searchModel != null && searchModel.getDestination() != null && searchModel.getDestination().equalsIgnoreCase("Any Available Resort")) {
            destinationArrow.setVisibility(View.GONE);
        }
        else if (searchModel != null && StringUtils.isNullOrEmpty(searchModel.getDestination())) {
            destinationArrow.setVisibility(View.GONE);
        }else {
            destinationArrow.setVisibility(View.VISIBLE);
        }
        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getCheckinDate()) && !StringUtils.isNullOrEmpty(searchModel.getCheckoutDate())) {
            String fullDate = searchModel.getCheckinDate() + " - " + searchModel.getCheckoutDate();
            dateRangeText.setText(fullDate);
            dateCrossIcon.setVisibility(View.VISIBLE);
        } else {
            // No date part
            dateRangeText.setText("");
            dateCrossIcon.setVisibility(View.GONE);
        }


        // The adults, children and member-travel texts change only for non-empty values, so an
        // empty value leaves the previous text on screen. The member name is refreshed from
        // preferences on every call.
        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getAdults())) {
            adultCountText.setText(searchModel.getAdults());
        }

        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getChildrens())) {
            childrenCountText.setText(searchModel.getChildrens());
        }

        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getMemberTravel())) {
            memberTravelText.setText(searchModel.getMemberTravel());
        }
        memberNameText2.setText(AppPreferences.getMemberName(activity));
    }
    /**
     * Switches the infants and kids icons to their selected images when ApplicationClass holds a
     * positive count. It never switches them back; the minus handlers in onClick and
     * initModifyPopup restore the plain images. A non-numeric stored count would make parseInt
     * throw here.
     */
    private void updateTravellerIcons() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
        // Update infants icon
        if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getInfants())
                && Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getInfants()) > 0) {
            infantsIcon.setImageResource(R.drawable.selected_infants);
        }

        // Update kids icon
        if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getChildren())
                && Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getChildren()) > 0) {
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }
    }
    /**
     * The host's DashboardActionListener, set in onAttach. It is used to hide or show the host's
     * black backdrop around popups and to forward notification-strip clicks.
     */
    private DashboardActionListener fragmentListener;
    /**
     * Campaign banners for the top carousel, looked up by tag 1 in onItemClick. The field is null
     * until fetchCommunityBanners succeeds, so the adapter built first in setupRecyclerViews
     * receives null.
     */
    private List<HomeBanner> bannerList;
    private CommunityBannerAdapter bannerAdapter;
    private RecyclerView circuitRecycler;
    private RecyclerView circuitList;
    private TextView countText;
    private TextView adultsText;
    private TextView childrenText;

    private TextView memberName;
    private TextView membershipNo;
    private RelativeLayout circuitDateLayout;
    private String sourceTag;
    private String searchText = "";
    private TextView errorText;

    private ImageView headerImage;

    /**
     * Highlights the correct day tab based on the selected range slider positions
     */
    private void highlightDayTabs(int start, int end) {

        // Colours the five day tabs so that only the start and end stops look enabled. It copies
        // the RRDays of those stops into offsetPosition and pageSize, and their RRDate into
        // startDate and endDate. For example, pins 1 and 3 take the offset from entry 1 and the
        // page size from entry 3. A start of 4 changes nothing, and equal pins change only the
        // start values.
        if (wowResortDays == null)
            return;

        if (start == 0 && end == 4) {
            nightsText.setTextColor(getResources().getColor(R.color.enable_color));
            countText.setTextColor(getResources().getColor(R.color.disable_color));
            adultsText.setTextColor(getResources().getColor(R.color.disable_color));
            childrenText.setTextColor(getResources().getColor(R.color.disable_color));
            memberNameText.setTextColor(getResources().getColor(R.color.enable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(0).RRDays);
            pageSize = Integer.parseInt(wowResortDays.get(4).RRDays);
            startDate = wowResortDays.get(0).RRDate;
            endDate = wowResortDays.get(4).RRDate;
        } else if (start == 0 && end == 3) {
            nightsText.setTextColor(getResources().getColor(R.color.enable_color));
            countText.setTextColor(getResources().getColor(R.color.disable_color));
            adultsText.setTextColor(getResources().getColor(R.color.disable_color));
            childrenText.setTextColor(getResources().getColor(R.color.enable_color));
            memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(0).RRDays);
            pageSize = Integer.parseInt(wowResortDays.get(3).RRDays);
            startDate = wowResortDays.get(0).RRDate;
            endDate = wowResortDays.get(3).RRDate;
        } else if (start == 0 && end == 2) {
            nightsText.setTextColor(getResources().getColor(R.color.enable_color));
            countText.setTextColor(getResources().getColor(R.color.disable_color));
            adultsText.setTextColor(getResources().getColor(R.color.enable_color));
            childrenText.setTextColor(getResources().getColor(R.color.disable_color));
            memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(0).RRDays);
            pageSize = Integer.parseInt(wowResortDays.get(2).RRDays);
            startDate = wowResortDays.get(0).RRDate;
            endDate = wowResortDays.get(2).RRDate;
        } else if (start == 0) {
            nightsText.setTextColor(getResources().getColor(R.color.enable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(0).RRDays);
            startDate = wowResortDays.get(0).RRDate;

            if (end == 1) {
                countText.setTextColor(getResources().getColor(R.color.enable_color));
                adultsText.setTextColor(getResources().getColor(R.color.disable_color));
                childrenText.setTextColor(getResources().getColor(R.color.disable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

                pageSize = Integer.parseInt(wowResortDays.get(1).RRDays);
                endDate = wowResortDays.get(1).RRDate;

            } else if (end == 2) {
                adultsText.setTextColor(getResources().getColor(R.color.enable_color));
                countText.setTextColor(getResources().getColor(R.color.disable_color));
                childrenText.setTextColor(getResources().getColor(R.color.disable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

                pageSize = Integer.parseInt(wowResortDays.get(2).RRDays);
                endDate = wowResortDays.get(2).RRDate;

            } else if (end == 3) {
                countText.setTextColor(getResources().getColor(R.color.disable_color));
                adultsText.setTextColor(getResources().getColor(R.color.disable_color));
                childrenText.setTextColor(getResources().getColor(R.color.enable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

                pageSize = Integer.parseInt(wowResortDays.get(3).RRDays);
                endDate = wowResortDays.get(3).RRDate;

            } else if (end == 4) {
                countText.setTextColor(getResources().getColor(R.color.disable_color));
                adultsText.setTextColor(getResources().getColor(R.color.disable_color));
                childrenText.setTextColor(getResources().getColor(R.color.disable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.enable_color));

                pageSize = Integer.parseInt(wowResortDays.get(4).RRDays);
                endDate = wowResortDays.get(4).RRDate;

            }
        } else if (start == 1) {
            nightsText.setTextColor(getResources().getColor(R.color.disable_color));
            countText.setTextColor(getResources().getColor(R.color.enable_color));
            adultsText.setTextColor(getResources().getColor(R.color.disable_color));
            childrenText.setTextColor(getResources().getColor(R.color.disable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(1).RRDays);
            startDate = wowResortDays.get(1).RRDate;

            if (end == 2) {
                adultsText.setTextColor(getResources().getColor(R.color.enable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

                pageSize = Integer.parseInt(wowResortDays.get(2).RRDays);
                endDate = wowResortDays.get(2).RRDate;

            } else if (end == 3) {
                adultsText.setTextColor(getResources().getColor(R.color.disable_color));
                childrenText.setTextColor(getResources().getColor(R.color.enable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

                pageSize = Integer.parseInt(wowResortDays.get(3).RRDays);
                endDate = wowResortDays.get(3).RRDate;

            } else if (end == 4) {
                adultsText.setTextColor(getResources().getColor(R.color.disable_color));
                childrenText.setTextColor(getResources().getColor(R.color.disable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.enable_color));

                pageSize = Integer.parseInt(wowResortDays.get(4).RRDays);
                endDate = wowResortDays.get(4).RRDate;
            }
            AnalyticsUtil.trackWowDaysClick(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), offsetPosition, pageSize);
        } else if (start == 2) {
            nightsText.setTextColor(getResources().getColor(R.color.disable_color));
            countText.setTextColor(getResources().getColor(R.color.disable_color));
            adultsText.setTextColor(getResources().getColor(R.color.enable_color));
            childrenText.setTextColor(getResources().getColor(R.color.disable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(2).RRDays);
            startDate = wowResortDays.get(2).RRDate;

            if (end == 3) {
                childrenText.setTextColor(getResources().getColor(R.color.enable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.disable_color));

                pageSize = Integer.parseInt(wowResortDays.get(3).RRDays);
                endDate = wowResortDays.get(3).RRDate;

            } else if (end == 4) {
                childrenText.setTextColor(getResources().getColor(R.color.disable_color));
                memberNameText.setTextColor(getResources().getColor(R.color.enable_color));

                pageSize = Integer.parseInt(wowResortDays.get(4).RRDays);
                endDate = wowResortDays.get(4).RRDate;
            }
            AnalyticsUtil.trackWowDaysClick(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), offsetPosition, pageSize);
        } else if (start == 3) {
            nightsText.setTextColor(getResources().getColor(R.color.disable_color));
            countText.setTextColor(getResources().getColor(R.color.disable_color));
            adultsText.setTextColor(getResources().getColor(R.color.disable_color));
            childrenText.setTextColor(getResources().getColor(R.color.enable_color));

            offsetPosition = Integer.parseInt(wowResortDays.get(3).RRDays);
            startDate = wowResortDays.get(3).RRDate;

            if (end == 4) {
                memberNameText.setTextColor(getResources().getColor(R.color.enable_color));

                pageSize = Integer.parseInt(wowResortDays.get(4).RRDays);
                endDate = wowResortDays.get(4).RRDate;
            }
        }
    }

    /**
     * Sets the status bar to fontSeasonWhite while this tab is drawn. The guards make sure the
     * fragment is attached and its activity is still running. onDestinationSelected,
     * onResortSelected and FINISH_FRAGMENT later switch the bar to colorPrimaryDark when the
     * search child closes.
     */
    private void applyStatusBarColor() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Window window = activity.getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.fontSeasonWhite));
                }
            }
        }
    }

    /**
     * Sets the day labels on the day tab views, the first one as "Today"
     */
    private void setDayLabels(ArrayList<WowResortsModel.WowresortsData.WowResortDays> list) {
        // Writes the stop dates onto the five tabs, with stop 0 always labelled "Today". A null
        // list is ignored, but a list with fewer than five entries throws, because indexes 0 to 4
        // are read unconditionally. A null RRDate leaves that tab's text unchanged.
        if (list == null)
            return;

        if (list.get(0).RRDate != null)
            nightsText.setText("Today");

        if (list.get(1).RRDate != null)
            countText.setText(list.get(1).RRDate);

        if (list.get(2).RRDate != null)
            adultsText.setText(list.get(2).RRDate);

        if (list.get(3).RRDate != null)
            childrenText.setText(list.get(3).RRDate);

        if (list.get(4).RRDate != null)
            memberNameText.setText(list.get(4).RRDate);
    }

    /**
     * Sets up the RecyclerViews for circuit list and indicator dots
     */
    private void setupRecyclerViews() {
        // Rebuilds both carousel adapters from the current bannerList and daySelectedFlags. It
        // runs in refreshScreen and again after code 149 and 154 replies, so each call replaces
        // adapters that fetchCommunityBanners may already have filled. fetchCommunityBanners feeds
        // bannerAdapter and adapter, so this must have run before it.
        circuitList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new CommunityBannerAdapter(1, activity, this, bannerList);
        circuitList.setAdapter(bannerAdapter);

        circuitRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BannerIndicatorAdapter(activity, daySelectedFlags);
        circuitRecycler.setAdapter(adapter);
    }

    /**
     * Populates day labels from saved static data, falling back to the current day list
     */
    private void populateDayLabels() {
        // Prefers the static data saved in preferences. It falls back to wowResortDays only when
        // that data, its data block or its day list is missing.
        WowResortsModel wowResortsStaticData = AppPreferences.getStaticDataModel(activity);

        if (wowResortsStaticData != null) {
            WowResortsModel.WowresortsData wowResortsData = wowResortsStaticData.data;
            if (wowResortsData != null) {
                ArrayList<WowResortsModel.WowresortsData.WowResortDays> list = wowResortsData.wowResortDays;
                if (list != null) {
                    setDayLabels(list);
                    return;
                }
            }

        }

        setDayLabels(wowResortDays);
    }

    /**
     * Opens the ActivityAllResort screen with the search results data
     */
    private void openSearchResults(SearchResortsModel model) {
        // Opens the full resort list after an all-resorts search and sends the view-all analytics
        // event. When the fragment is detached or its activity is finishing, it shows the
        // server-error toast instead.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
        } else {
            AnalyticsUtil.trackViewAllResorts(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity));
            Intent intent = new Intent(activity, ActivityAllResort.class);
            intent.putExtra("search_model", model);
            startActivity(intent);
        }
    }

    /**
     * Shows the please-wait progress dialog
     */
    private void showProgress() {
        // Skipped when the fragment is detached or its activity is finishing, because the dialog
        // belongs to the activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        activity.showProgressDialog(getString(R.string.please_wait));
    }

    /**
     * Captures user's location and updates CleverTap
     */
    private void fetchLocation() {
        // Asks LocationHelper for a location and hands it to CleverTap. It is reached from
        // initInbox when coarse location is already granted, and from onRequestPermissionsResult
        // once the request is approved.
        LocationHelper helper = new LocationHelper(activity);
        helper.requestLocation(location -> {
            Log.d("Captured Location", "Lat - " + location.getLatitude() + " Long - " + location.getLongitude());
            cleverTapApi.setLocation(location);
        });
    }

    /**
     * Updates the circuit/reshape demand list from saved data
     */
    private void updateReshapeList(Intent intent) {
        // Shows recommendations from the stored model. With no stored entries the list hides and
        // the shimmer runs. Otherwise the shimmer stops and one heading shows: the API-failure
        // text when the isapifail extra is true, else the normal text. The adapter receives the
        // items only once initViews has created it.
        ReshapeDemandModel model = AppPreferences.getReshapeDemandModel(getActivity());

        if (model == null
                || model.data == null
                || model.data.response == null
                || model.data.response.size() <= 0) {
            contractRecyclerView.setVisibility(View.GONE);
            shimmerResorts.setVisibility(View.VISIBLE);
            shimmerResorts.startShimmer();
        } else {

            if (intent != null) {
                if (intent.getBooleanExtra("isapifail", false)) {
                    errorText.setVisibility(View.GONE);
                    noInternetText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    noInternetText.setVisibility(View.GONE);
                }
            } else {
                errorText.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.GONE);
            }
            shimmerResorts.setVisibility(View.GONE);
            shimmerResorts.stopShimmer();
            contractRecyclerView.setVisibility(View.VISIBLE);

            if (contractAdapter != null) {
                contractAdapter.setItems(model.data.response);
            }
        }
    }

    /**
     * Sets up the range slider (date range bar) with min/max days
     */
    private void setupRangeSlider() {
        // Five ticks give pin indexes 0 to 4, matching the five day stops. Saved pin indexes are
        // restored: stored "0" and "3" place the pins at 0 and 3 and highlight those tabs. With
        // nothing stored the pins start at 0 and 1. A stored left index without a right one is
        // paired with 1.
        dateRangeBar.setTickStart(1);
        dateRangeBar.setTickEnd(5);
        dateRangeBar.setTickInterval(1);

        String left = AppPreferences.getLeftPinIndex(activity);
        String right = AppPreferences.getRightPinIndex(activity);

        if (left != null && !left.isEmpty()) {
            if (right != null && !right.isEmpty()) {
                dateRangeBar.setRangePinsByIndices(Integer.parseInt(left), Integer.parseInt(right));
                highlightDayTabs(Integer.parseInt(left), Integer.parseInt(right));
            } else {
                dateRangeBar.setRangePinsByIndices(Integer.parseInt(left), 1);
                highlightDayTabs(Integer.parseInt(left), 1);
            }
        } else {
            if (right != null && !right.isEmpty()) {
                dateRangeBar.setRangePinsByIndices(0, Integer.parseInt(right));
                highlightDayTabs(0, Integer.parseInt(right));
            } else {
                dateRangeBar.setRangePinsByIndices(0, 1);
                highlightDayTabs(0, 1);
            }
        }

        dateRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChanged(RangeBar rangeBar, int leftPinIndex,
                          int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Every drag step saves the pins and recomputes the window through
                // highlightDayTabs. No request is sent until onTouchEnded.
                AppPreferences.setLeftPinIndex(activity, String.valueOf(leftPinIndex));
                AppPreferences.setRightPinIndex(activity, String.valueOf(rightPinIndex));
                highlightDayTabs(leftPinIndex, rightPinIndex);
            }

            @Override
            public void onTouchEnded(RangeBar rangeBar) {

                // On release with a connection, the recommendations reload for the window
                // highlightDayTabs just computed, and CleverTap receives the slider dates.
                // Offline, only a dialog is shown, through showDialogOnce, and nothing is
                // reloaded.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    CommonUtils.showDialogOnce(getString(R.string.home_page_internet_fail), "ok", activity);

                } else {
                    rangeBar.setTickEnd(5);
                    loadResorts(offsetPosition, pageSize, shimmerResorts, bannerShimmer);
                    CleverTapAnalytics.updateSliderDates(startDate, endDate);
                    // Reads the first three entries of reshapeDemandModel's response, so the event
                    // is sent only when that list has at least three items.
                    if (reshapeDemandModel != null && reshapeDemandModel.data != null && reshapeDemandModel.data.response != null && reshapeDemandModel.data.response.size() > 2)
                        CleverTapAnalytics.trackThreeResorts("Reco Slider Clicked", reshapeDemandModel.data.response.get(0).ReshapeID, reshapeDemandModel.data.response.get(1).ReshapeID, reshapeDemandModel.data.response.get(2).ReshapeID);
                }
            }

            @Override
            public void onTouchStarted(RangeBar rangeBar) {

            }
        });
    }

    /**
     * Logs out the user from the app and launches login screen
     */
    private void logoutFromApp() {
        // Clears stored session data, logs the logout event, signs out of Facebook login and
        // restarts at the login screen. A Facebook sign-out failure is only logged. The new task
        // clears the back stack, so Back cannot return to this screen.
        Logger.logVerbose(TAG, "logoutFromApp");
        if (activity != null &&
                !activity.isDestroyed() &&
                !activity.isFinishing() && isAdded()) {
            CommonUtils.clearSessionData(activity);
            AnalyticsUtil.trackLogout(AppPreferences.getMemberId(activity), activity);

            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                Logger.logError(TAG, "facebook logout == " + e.toString());
            }

            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Creates new instance of ExploreFragment with contract and reshape data
     */
    public static ExploreFragment newInstance(ContractListModel contactList, ReshapeDemandModel reshapeDemandModel) {
        // Both models are optional. onCreate reads them back from the arguments, and a missing or
        // empty contract list there leads to logoutFromApp.
        ExploreFragment fragment = new ExploreFragment();
        Bundle bundle = new Bundle();
        if (contactList != null)
            bundle.putSerializable("CONTRACT_LIST_MODEL", contactList);
        if (reshapeDemandModel != null)
            bundle.putSerializable("RESHAPE_DEMAND_MODEL", reshapeDemandModel);

        fragment.setArguments(bundle);
        return fragment;
    }

    /** Creates new instance of ExploreFragment with isStop flag */
    public static ExploreFragment newTabInstance(ContractListModel contactList, ReshapeDemandModel reshapeDemandModel, boolean isStop) {
        // Same arguments as newInstance, plus the isStop flag stored under the "isStop" key.
        ExploreFragment fragment = new ExploreFragment();
        Bundle bundle = new Bundle();
        if (contactList != null)
            bundle.putSerializable("CONTRACT_LIST_MODEL", contactList);
        if (reshapeDemandModel != null)
            bundle.putSerializable("RESHAPE_DEMAND_MODEL", reshapeDemandModel);
        bundle.putBoolean("isStop", isStop);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads resorts based on offset and page size and shows shimmer effects
     */
    private void loadResorts(int offset, int pageSize, ShimmerFrameLayout shimmerResort, final ShimmerFrameLayout shimmerBanner) {
        // Only the host reloads recommendations, so nothing happens without a listener. The list
        // is hidden behind the shimmer here. updateReshapeList brings it back once stored data
        // with entries is shown, for example on a type-11 broadcast.
        if (listener != null) {
            contractRecyclerView.setVisibility(View.GONE);
            shimmerResorts.setVisibility(View.VISIBLE);
            shimmerResorts.startShimmer();

            listener.onReshapeWindowChanged(offset, pageSize, shimmerResort, shimmerBanner);
        }
    }

    /**
     * Forwards a notification click (index 3) to the dashboard listener
     */
    private void openNotifications() {
        // The index 3 is passed unchanged to the host's notification handler.
        fragmentListener.onNotificationClicked(3);
    }

    /**
     * Given two dates as string, returns a List of all dates between them
     */
    private static List<String> getDateRange(String startDate, String endDate) {
        // Lists every day from startDate to endDate, both ends included. Input is dd/MM/yyyy and
        // output is yyyy-MM-dd, so a three-night stay gives four entries. An end date earlier than
        // the start gives an empty list.
        List<String> dates = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date start = null, end = null;

        try {
            start = formatter.parse(startDate);
            end = formatter.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);

        while (!startCal.after(endCal)) {
            dates.add(inputFormat.format(startCal.getTime()));
            startCal.add(Calendar.DATE, 1);
        }
        return dates;
    }
    private AppCompatImageView notificationIcon;
    private String checkinDate;

    private List<HomeBanner> resortItems;
    private boolean flag;

    /**
     * Books a circuit once both a destination and a check-in date are chosen. The calendar screen
     * receives the check-in, a check-out one day later, the first resort id of the selected
     * circuit, two adults and no children, plus the pax data from code 40 when present. Otherwise
     * the missing fields turn red and a single-button dialog explains.
     */
    private void openCircuitBooking() {
        if (!StringUtils.isEmpty(searchModel.getCheckinDate()) && !StringUtils.isEmpty(searchModel.getDestination())) {
            CleverTapAnalytics.trackCircuitCheckin("Show Resorts Clicked", searchModel.getCheckinDate(), "Circuit", searchModel.getDestination());
            Intent intent = new Intent(activity, AvailabilityCalendar.class);
            intent.putExtra("cirucit booking", true);
            // searchModel holds display dates. They are reformatted to dd/MM/yyyy for the booking
            // extras and to yyyy-MM-dd for CIRCUIT_CHECK_IN_DATE.
            String circuitCheckIn = DateUtils2.reformatDate(searchModel.getCheckinDate(), "dd MMM yyyy", "dd/MM/yyyy");
            intent.putExtra("CHECK_IN_DATE", circuitCheckIn);
            intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(circuitCheckIn, "dd/MM/yyyy", "dd/MM/yyyy", 1));
            intent.putExtra("CIRCUIT_CHECK_IN_DATE", DateUtils2.reformatDate(searchModel.getCheckinDate(), "dd MMM yyyy", "yyyy-MM-dd"));
            intent.putExtra("IS_COMING_FROM_PLAN_YOUR_HOLIDAY", false);
            intent.putExtra("RESORT_ID", Integer.parseInt(selectedCircuitResorts.getResortIds().get(0)));
            intent.putExtra("cirucit booking", true);
            intent.putExtra("MEMBER_TYPE", getResources().getStringArray(R.array.person_travelling_array)[0]);
            intent.putExtra("TOTAL_ADULTS_COUNT", 2);
            intent.putExtra("TOTAL_KIDS_COUNT", 0);
            intent.putExtra("TOTAL_INFANTS_COUNT", 0);
            // This key was already put a few lines above. The later value, true, is the one the
            // intent carries.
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
     * Maps the saved pin pair to startDate and endDate, using the same stops as highlightDayTabs.
     * No saved pins behave like pins 0 and 1. A pair outside the ten listed, such as equal
     * indexes, leaves both dates unchanged.
     */
    private void selectRrDates() {
        if (wowResortDays != null) {
            String leftPin = AppPreferences.getLeftPinIndex(activity);
            String rightPin = AppPreferences.getRightPinIndex(activity);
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
        // Replaces the dialog field with a new dialog on every call. The upgrade button opens the
        // upgrade screen with the configured base URL and closes the dialog; the two close
        // controls only dismiss it.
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

    /**
     * Static, so any context can use it. An invalid URL shows a long toast. An
     * ActivityNotFoundException, raised when no app can view the page, shows a different toast
     * instead of propagating.
     */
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
     * Opens a banner link that needs a member token. The repository call delivers the token in the
     * headers of a failed response, so the work happens in onFailure. External links get a
     * signature over the token and a timestamp and open in a browser. In-app links open in the web
     * view with the redirect type appended. A failure without a network response only shows a
     * snackbar.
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

                // Returns only when there is no activity and the fragment is also not added;
                // either condition alone lets the handler continue.
                if (getActivity() == null && !isAdded()) {
                    return;
                }

                // The token comes back in the headers of the failed response
                if (object instanceof VolleyError && ((VolleyError) object).networkResponse != null) {
                    VolleyError volleyError = (VolleyError) object;
                    // The token header of the failed response is the credential for the link. The
                    // current time in milliseconds goes into both the signature and the built URL.
                    String token = volleyError.networkResponse.headers.get("token");
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    try {
                        if (isExternalBrowser) {
                            String signature = CommonUtils.hashWithTokenAndTime(token, timeStamp);
                            String authenticatedUrl = CommonUtils
                                    .buildMobileUrl(token, signature, new WeakReference<>(activity), text, timeStamp, url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authenticatedUrl));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommunityTouchPointWebViewActivity.class);
                            // Whitespace is stripped from the link. The redirect type is joined
                            // with "&", so it extends the link's existing query.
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
        // This runs as soon as the request is issued, not from one of the callbacks above.
        activity.hideProgress();
    }

    /**
     * Handles a deep link taken from an inbox message; both strings must be non-empty. data is
     * parsed into a NotificationModel. A redirectionType of "false" opens the screen built for the
     * notification type; any other value reloads the community banners and opens the banner whose
     * name equals the type. Any exception, such as an unknown type name, is only printed.
     */
    private void handleNotificationDeeplink(String data, String clevertapdeeplink) {
        try {
            CleverTapCustomNotificationModel cleverTapCustomNotificationModel = new CleverTapCustomNotificationModel();
            if (!StringUtils.isEmpty(data) && !StringUtils.isEmpty(clevertapdeeplink)) {
                cleverTapCustomNotificationModel.clevertapDeepLink = clevertapdeeplink;
                NotificationModel model = CommonUtils.parseNotification(data, activity);
                if (model != null) {
                    model.setCleverTapCustomNotificationModel(cleverTapCustomNotificationModel);
                    model.isContainClevertapDeeplink = cleverTapCustomNotificationModel.isContainClevertapDeeplink;
                    // The comparison is against the text "false". AppNotification builds the
                    // intent from the enum value named by notificationType, so the type string
                    // must match an enum constant exactly.
                    if (model.redirectionType.equals("false")) {
                        startActivity(AppNotification.getInstance(activity).buildIntent(AppNotification.NotificationType.valueOf(model.notificationType), activity, model));
                    } else {
                        fetchCommunityBanners(true, model.notificationType);
                    }

                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the person-travelling popup and sends every row's clicks to onClick. It is reachable
     * as both memberTravelPopup and sortPopup: showSortPopup shows it and the member-type taps
     * dismiss it. Dismissing it tells the host to hide the black backdrop.
     */
    private void initMemberTypePopup(LayoutInflater layoutInflater) {
        Logger.logVerbose(TAG, "popupModifyInit");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        View view = layoutInflater.inflate(R.layout.popup_member_type, null);
        memberTravelPopup = sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setAnimationStyle(R.style.PopUpAnimation);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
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
            // Non-individual memberships whose sale is posted show the ll_1 group, hide ll_2 and
            // the second co-applicant entry, and preselect User 1 in both the bar and
            // ageLimitText. Every other contract shows ll_2, with the co-applicant entry and its
            // divider only when the contract allows a co-applicant.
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
     * Starts the CleverTap inbox and makes this fragment its message listener. It then requests
     * coarse location or fetches it, and turns on device network reporting.
     */
    private void initInbox() {


        if (cleverTapApi != null) {
            cleverTapApi.initializeInbox();
            cleverTapApi.setCTInboxMessageListener(this);
            cleverTapApi.setCTNotificationInboxListener(new CTInboxListener() {
                @Override
                public void inboxDidInitialize() {
                    // The inbox click handler is installed only after the inbox reports that it
                    // has initialised, so the bell has no handler from this code before that.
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
                    // Each inbox update swaps the bell for the dotted icon while unread messages
                    // exist, and back to the plain icon when none remain.
                    if (cleverTapApi.getInboxMessageUnreadCount() > 0) {
                        notificationIcon.setImageResource(R.drawable.notificaition_dot);
                    } else {
                        notificationIcon.setImageResource(R.drawable.ic_notification_well_icon);
                    }

                }
            });
        }

        // Request code 11 must match the check in onRequestPermissionsResult, which fetches the
        // location once the permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
        } else {
            fetchLocation();
        }
        cleverTapApi.enableDeviceNetworkInfoReporting(true);
    }

    /**
     * Initialises the signed-call SDK. Once the stored flag is set, later calls return at once.
     * The flag is set right after init is called, before the callback reports success or failure.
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
        // User details for the signed-call SDK: the account id and key come from string resources,
        // the caller id is the member id with the "CMH_" prefix, and the sender name is the stored
        // member name.
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("accountId", activity.getResources().getString(R.string.clevertap_signed_call_account_id));
            userInfo.put("apiKey", activity.getResources().getString(R.string.clevertap_signed_call_api_key));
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
        // The push primer is an alert asking for notification permission, and the receiver is
        // prompted for the read-phone-state permission.
        SignedCallInitConfiguration configuration = new SignedCallInitConfiguration.Builder(userInfo, false)
                .promptReceiverReadPhoneStatePermission(true)
                .promptPushPrimer(pushPrimerJson)
                .build();
        SignedCallAPI.setDebugLevel(Log.DEBUG);
        SignedCallAPI.getInstance().init(FacebookSdk.getApplicationContext(), configuration, cleverTapApi, respose);
        AppPreferences.setSignedCallInitializeStatus(activity, true);

    }
    /**
     * Second names for views found in initViews. Each shares its view with a field declared
     * earlier, so a change through either name affects the same view.
     */
    private ImageView imgCircuitQuestionMark;
    private View viewDates;
    private ImageView imgDateCross;
    private ImageView imgCircuitDateCross;
    private TextView txtNextDays;
    private TextView txtToday;
    private ImageView adultsPlusIcon;
    private TextView txtNext30Days;
    private TextView txtNext60Days;
    private ImageView filterClearIcon;
    private RangeBar rangebar;
    private TextView txtNoInternet;
    private TextView txtContractInfo1Val;
    private TextView txtContractInfo2Val;
    private TextView tvOffer;
    private RelativeLayout reshapeSummaryLayout;
    private TextView tvOffer2SPO;
    private TextView txtNext90Days;
    private TextView tvOfferCount;
    private TextView tvOfferCount2SPO;
    private ImageView imgNextArrow;
    private TextView tvDestination;
    private TextView tvCircuitDestination;
    private TextView tvFilterDates;
    private TextView tvCircuitDates;
    private TextView tvAdultCount;
    private TextView tvChildrenCount2;
    private TextView tvMemberTravel;
    private RelativeLayout layoutMemberTravel;
    private RelativeLayout layoutOffer;
    private TextView tvOfferDesc;
    private TextView tvOfferDesc2SPO;
    private RelativeLayout layoutAnnouncement;
    private TextView tvSPOOffer;
    private View reshapeContractSummaryView;
    private TextView tvMoreBooking;
    private TextView tv_member_name2;
    private TextView tvTotalResorts;
    private ImageView imgQuestionMark;
    private View viewDestination;

    private void showPersonCountPopup() {
        // Builds the family-count popup for adults, kids and infants, and fills its counters from
        // ApplicationClass. The popup is shown later by initModifyPopup through filterPopup. Its
        // buttons send their clicks to onClick.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_family_count, null);

        // Initialize a new instance of popup window
        familyDetailsPopup = filterPopup = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        filterPopup.setAnimationStyle(R.style.PopUpAnimation);

        filterPopup.setBackgroundDrawable(new BitmapDrawable());

        filterPopup.setFocusable(true);

        // Set a dismiss listener for popup window
        filterPopup.setOnDismissListener(() ->
                fragmentListener.onSendDataFromFragment("HIDE_BLACK_VIEW")
        );

        // Several views get two field names here. titleLabel is adultsCountText, bottomLabel is
        // infantsCountText, adultsIcon is the adults minus button, and headerImage and
        // filterClearIcon are the infants minus and plus buttons. Code elsewhere uses either name.
        adultsCountText = titleLabel = customView.findViewById(R.id.tv_adults_count);
        kidsCountText = customView.findViewById(R.id.tv_kids_count);
        infantsCountText = bottomLabel = customView.findViewById(R.id.tv_infants_count);

        adultsImage = adultsIcon2 = customView.findViewById(R.id.iv_adults);
        kidsIcon = customView.findViewById(R.id.iv_kids);
        infantsIcon = customView.findViewById(R.id.iv_infants);

        adultsMinusIcon = adultsIcon = customView.findViewById(R.id.iv_adults_minus);
        adultsPlusIcon = customView.findViewById(R.id.iv_adults_plus);
        imgKidsMinus = customView.findViewById(R.id.iv_kids_minus);
        imgKidsPlus = customView.findViewById(R.id.iv_kids_plus);
        imgInfantsMinus = headerImage = customView.findViewById(R.id.iv_infants_minus);
        imgInfantsPlus = filterClearIcon = customView.findViewById(R.id.iv_infants_plus);

        adultsIcon.setOnClickListener(this);
        adultsPlusIcon.setOnClickListener(this);
        imgKidsMinus.setOnClickListener(this);
        imgKidsPlus.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        filterClearIcon.setOnClickListener(this);

        customView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        customView.findViewById(R.id.btn_done_modify).setOnClickListener(this);

        Coroutines.INSTANCE.launchMain(coroutineScope -> {
            // The adult count is read from getAdults; an empty value leaves adultsCount at its
            // current value while the label still shows the empty text.
            String searchAdultCount = ((ApplicationClass) activity.getApplicationContext()).getAdults();
            titleLabel.setText(searchAdultCount);
            if (!StringUtils.isEmpty(searchAdultCount)) {
                adultsCount = Integer.parseInt(searchAdultCount);

            }

            // The kids count comes from getChildren and the infants count from getInfants; each
            // non-empty value replaces the matching field.
            String searchChildrenCount = ((ApplicationClass) activity.getApplicationContext()).getChildren();
            kidsCountText.setText(searchChildrenCount);
            if (!StringUtils.isEmpty(searchChildrenCount)) {
                kidsCount = Integer.parseInt(searchChildrenCount);
                // For a count of 0 only this first block runs, for 28 only the second block runs,
                // and any other count runs both.
                if (kidsCount != 28) {
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                    kidsIcon.setImageResource(R.drawable.selected_kids);
                    imgKidsMinus.setImageResource(R.drawable.circle_minus);
                }
                if (kidsCount != 0) {
                    imgKidsPlus.setImageResource(R.drawable.circle_plus);

                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                }
            }
            String searchInfantsCount = ((ApplicationClass) activity.getApplicationContext()).getInfants();
            bottomLabel.setText(searchInfantsCount);
            if (!StringUtils.isEmpty(searchInfantsCount)) {
                infantsCount = Integer.parseInt(searchInfantsCount);
                // The infants counter uses the same split as kids, with 10 in place of 28.
                if (infantsCount != 10) {
                    bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                    infantsIcon.setImageResource(R.drawable.selected_infants);
                    headerImage.setImageResource(R.drawable.circle_minus);
                }
                if (infantsCount != 0) {
                    filterClearIcon.setImageResource(R.drawable.circle_plus);

                    bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                }
            }
            // Runs after the counters, so the kid and infant icons end on their selected images
            // whenever their counts are positive.
            updateTravellerIcons();
            return coroutineScope;
        });
    }

    private void saveContractList(ContractListModel contractList) {
        // Saves the list to preferences before caching it, so the stored copy and the field stay
        // in step.
        AppPreferences.setContractListModel(activity, contractList);
        this.contractList = contractList;
    }

    /**
     * Looks up every view, wires click handlers to onClick and builds the recommendations list.
     * Many views get two field names, and later code uses either. It must run before the popups
     * and refreshScreen, which read these fields.
     */
    private void initViews(View rootView) {

        contractRecyclerView = rootView.findViewById(R.id.rv_reshape_demand_resort);
        // The recommendations adapter is built only when a reshape model arrived with the
        // arguments. Otherwise contractAdapter stays null, and updateReshapeList skips setItems.
        if (reshapeDemandModel != null
                && reshapeDemandModel.data != null
                && reshapeDemandModel.data.response != null) {

            contractRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            Coroutines.INSTANCE.launchIo(coroutineScope -> {
                // keep only the recommendations that have stored reshape-demand data
                List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> reshapeResponseList = new ArrayList<>();
                for(ReshapeDemandModel.ReshapeDemandData.ReShapeResponse reshapeResponse : reshapeDemandModel.data.response) {
                    if(ResortDatabaseHelper.getInstance(activity).getReshapeDemandImageModel(reshapeResponse.ReshapeID)!=null) {
                        reshapeResponseList.add(reshapeResponse);
                    }
                }
                // The adapter is created back on the main thread, because the RecyclerView must be
                // touched there. Until this block runs, contractAdapter is null.
                Coroutines.INSTANCE.launchMain(coroutineScope1 -> {
                    contractAdapter = new ReshapeDemandAdapter(activity, this, reshapeResponseList);
                    contractRecyclerView.setAdapter(contractAdapter);
                    return coroutineScope1;
                });
                return coroutineScope;
            });

        }


        offerLayout = rootView.findViewById(R.id.rl_offer);    //OfferLayout 1
        footerView = rootView.findViewById(R.id.rl_offer_spo);    //OfferLayout 2
        checkinDateText = txtContractInfo1Val = rootView.findViewById(R.id.tv_contract_info1);
        balanceText = txtContractInfo2Val = rootView.findViewById(R.id.tv_contract_info2);
        checkoutText = tvOffer = rootView.findViewById(R.id.tv_offer_info1);
        departureText = tvOffer2SPO = rootView.findViewById(R.id.tv_offer_info1_spo);
        offerCountView = tvOfferCount = rootView.findViewById(R.id.tv_offer_info2);
        offerInfo2SpoText = tvOfferCount2SPO = rootView.findViewById(R.id.tv_offer_info2_spo);
        expandIcon = imgNextArrow = rootView.findViewById(R.id.iv_arrow);
        backIcon = rootView.findViewById(R.id.iv_arrow_spo);
        destinationText = tvDestination = rootView.findViewById(R.id.tvDestination);
        destinationArrow = rootView.findViewById(R.id.iv_arrow_down);
        circuitDestinationText = tvCircuitDestination = rootView.findViewById(R.id.tvCircuitDestination);
        dateRangeText = tvFilterDates = rootView.findViewById(R.id.tvDates);
        circuitDatesText = tvCircuitDates = rootView.findViewById(R.id.tvCircuitDates);
        adultCountText = tvAdultCount = rootView.findViewById(R.id.tvAdultCount);
        childrenCountText = tvChildrenCount2 = rootView.findViewById(R.id.tvChildrenCount);
        memberTravelText = tvMemberTravel = rootView.findViewById(R.id.tvMemberTavel);
        filterLabel = tvOfferDesc = rootView.findViewById(R.id.tv_offer_desc);
        offerDescSpoText = tvOfferDesc2SPO = rootView.findViewById(R.id.tv_offer_desc_spo);

        adultChildrenLayout = layoutMemberTravel = rootView.findViewById(R.id.rlAdultChildren);
        layoutSingleResortTwo = rootView.findViewById(R.id.rlMemberTravel);
        layoutOffer = rootView.findViewById(R.id.rlShowResort);
        announcementLayout1 = layoutAnnouncement = rootView.findViewById(R.id.rl_announcement1);
        contractInfo3Text = tvSPOOffer = rootView.findViewById(R.id.tv_contract_info3);
        contractView = reshapeContractSummaryView = rootView.findViewById(R.id.view_contract);
        moreBookingText = tvMoreBooking = rootView.findViewById(R.id.tvMoreBooking);
        memberNameText2 = tv_member_name2 = rootView.findViewById(R.id.tv_member_name);
        imgQuestionMark = rootView.findViewById(R.id.imgQuestion_mark);
        imgCircuitQuestionMark = rootView.findViewById(R.id.imgCircuit_Question_mark);
        dateCrossIcon = imgDateCross = rootView.findViewById(R.id.iv_date_cross);
        checkinClearIcon = imgCircuitDateCross = rootView.findViewById(R.id.iv_date_circuit_cross);

        // bannerShimmer stops when offer data arrives by broadcast. shimmerLayout hides once
        // contract data is present in onCreateView or when banners load, and shimmerResorts covers
        // the recommendations list.
        shimmerResorts = rootView.findViewById(R.id.shimmer_view_container);
        bannerShimmer = rootView.findViewById(R.id.shimmer_view);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_header);
        shimmerCommunityBanners = rootView.findViewById(R.id.shimmer_community_banners);
        swipeRefresh = rootView.findViewById(R.id.home_swipeRefreshLayout);

        errorText = rootView.findViewById(R.id.tv_tailor_made_recommendation);
        noInternetText = txtNoInternet = rootView.findViewById(R.id.reshape_demand_api_fail_msg);
        announcementLayout = reshapeSummaryLayout = rootView.findViewById(R.id.rl_announcement);
        // The five day tabs of the slider: nightsText is stop 0, and countText, adultsText,
        // childrenText and memberNameText are stops 1 to 4, whatever their names say.
        countText = txtNextDays = rootView.findViewById(R.id.tv_next_15_days);
        nightsText = txtToday = rootView.findViewById(R.id.today_txt);
        txtNextDays.setOnClickListener(this);

        adultsText = txtNext30Days = rootView.findViewById(R.id.tv_next_30_days);
        txtNext30Days.setOnClickListener(this);
        childrenText = txtNext60Days = rootView.findViewById(R.id.tv_next_60_days);
        txtNext60Days.setOnClickListener(this);
        memberNameText = txtNext90Days = rootView.findViewById(R.id.tv_next_90_days);
        txtNext90Days.setOnClickListener(this);
        dateRangeBar = rangebar = rootView.findViewById(R.id.rangebar1);

        offerLayout.setOnClickListener(this);
        footerView.setOnClickListener(this);
        tvDestination.setOnClickListener(this);
        tvFilterDates.setOnClickListener(this);
        tvCircuitDates.setOnClickListener(this);
        layoutMemberTravel.setOnClickListener(this);
        layoutOffer.setOnClickListener(this);
        layoutAnnouncement.setOnClickListener(this);
        imgQuestionMark.setOnClickListener(this);
        imgCircuitQuestionMark.setOnClickListener(this);
        imgDateCross.setOnClickListener(this);
        imgCircuitDateCross.setOnClickListener(this);
        layoutSingleResortTwo.setOnClickListener(this);
        tvCircuitDestination.setOnClickListener(this);
        rootView.findViewById(R.id.rl_announcement).setOnClickListener(this);

        tvTotalResorts = rootView.findViewById(R.id.tv_availbale_resort);
        tvTotalResorts.setOnClickListener(this);

        rootView.findViewById(R.id.pre_purchase_card).setOnClickListener(this);
        circuitList = rootView.findViewById(R.id.rv_community_banner);
        circuitRecycler = rootView.findViewById(R.id.rv_indicator);
        homeCardsRecycler = rootView.findViewById(R.id.rv_home_cards);

        seasonChartLayout = rootView.findViewById(R.id.season_chart_layout);
        layoutSingleResortFour = rootView.findViewById(R.id.rlNormalDates);
        circuitDateLayout = rootView.findViewById(R.id.rlCircuitDate);
        daysLayout = rootView.findViewById(R.id.rlNormalResorts);
        circuitResortLayout = rootView.findViewById(R.id.rlCircuitResort);
        contentView = viewDestination = rootView.findViewById(R.id.viewCircuitDestination);
        checkInView = viewDates = rootView.findViewById(R.id.viewCircuitDates);

        try {
            // The total resort count for the all-resorts label comes from stored base-URL keys.
            // Any missing part throws; the error is only logged and the label keeps the layout's
            // text.
            tvTotalResorts.setText(Objects.requireNonNull(AppPreferences.getBaseUrlKeys(activity)).data.appConstants.getAllResortCount());
        }catch (Exception e){
            Logger.logError(TAG,e.toString());
        }
        // The two chips switch between single-resort and circuit search in onClick.
        chipSingleResort = chipAll = rootView.findViewById(R.id.chipSingleResort);
        chipCircuitResort = chipFilter = rootView.findViewById(R.id.chipCircuitResort);

        // Setting the on click on every chip

        chipAll.setOnClickListener(this);
        chipFilter.setOnClickListener(this);
        notificationIcon = rootView.findViewById(R.id.ic_notification_inbox);
        // showPurpleServicesDialog replaces this dialog with its own before showing anything.
        dialog = new Dialog(activity);
    }

    /**
     * Asks HomeActivity to reload the contract data. It is used after the calendar and circuit
     * replies, and only while the fragment is attached.
     */
    private void refreshHome() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;

        ((HomeActivity) activity).requestContractRefresh();
    }

    /**
     * Opens resort details for a tapped recommendation. It works out the source method as RRA or
     * AAL, sends analytics naming the tapped resort with its neighbours, and opens details for
     * tomorrow to the day after with two adults. The position picks the neighbours: position 1 of
     * three gives the ids of entries 0, 1 and 2.
     */
    private void openResortDetail(int pos, List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> responseList) {
        ResortDatabaseHelper resortDatabaseHelper = ResortDatabaseHelper.getInstance(activity);
        ReshapeDemandModel.ReshapeDemandData.ReShapeResponse reShapeResponse = responseList.get(pos);
        int resortId = reShapeResponse.ReshapeID;
        String r_Method = "RRA";

        if (reShapeResponse != null) {
            String responseMethod = reShapeResponse.r_Method;
            // Any method other than RRA, including null, is reported as AAL.
            if (responseMethod == null || !responseMethod.equalsIgnoreCase("RRA")) {
                r_Method = "AAL";
            }
        } else {
            r_Method = null;
        }

        String hotelName = "";
        if (StringUtils.isEmpty(String.valueOf(resortId)) || resortDatabaseHelper == null) {
            hotelName = "";
        } else {
            try {
                hotelName = resortDatabaseHelper.getResortName(resortId);
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }


        // Restores startDate and endDate from the saved pins, so the CleverTap slider dates match
        // the window the list was loaded for.
        selectRrDates();
        CleverTapAnalytics.updateSliderDates(startDate, endDate);

        try {
            if (resortDatabaseHelper == null) {
                resortDatabaseHelper = ResortDatabaseHelper.getInstance(activity);
            }
            String recommendation = "";
            String suggestion = "";
            // In a one-item list this branch reads index 1, which throws and is caught, so the
            // recommendation event is skipped while the details screen still opens.
            if (pos == 0) {
                recommendation = String.valueOf(resortId) + ", " + responseList.get(pos + 1).ReshapeID;
                suggestion = hotelName + ", " + resortDatabaseHelper.getResortName(responseList.get(pos + 1).ReshapeID);

            } else if (pos == responseList.size() - 1) {
                recommendation = String.valueOf(responseList.get(pos - 1).ReshapeID) + ", " + resortId;
                suggestion = resortDatabaseHelper.getResortName(responseList.get(pos - 1).ReshapeID) + ", " + hotelName;

            } else {
                recommendation = responseList.get(pos - 1).ReshapeID + ", " + resortId + ", " +
                        responseList.get(pos + 1).ReshapeID;
                suggestion = resortDatabaseHelper.getResortName(responseList.get(pos - 1).ReshapeID) + ", " + hotelName + ", " + resortDatabaseHelper.getResortName(responseList.get(pos + 1).ReshapeID);

            }

            CleverTapAnalytics.trackRecoClick("Reco Resort Clicked", hotelName, resortId, suggestion, recommendation, String.valueOf(pos + 1));

        } catch (Exception e) {
            e.printStackTrace();
        }


        AnalyticsUtil.trackWowResortClick(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), 1, offsetPosition, pageSize, r_Method, hotelName);

        // Tomorrow and the day after, in dd/MM/yyyy, are the default stay for recommendation
        // clicks.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String tomorrowDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String nextDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());


        AnalyticsUtil.trackResortDetailsRedirect(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "ReshapeDemand", AppPreferences.getContactApartmentType(activity), CommonUtils.getDeviceId(activity), ResortDatabaseHelper.getInstance(activity).getResortName(resortId), 1);

        Intent intent = new Intent(activity, ResortDetailActivity.class)
                .putExtra("CHECK_IN_DATE", tomorrowDate)
                .putExtra("CHECK_OUT_DATE", nextDate)
                .putExtra("RESORT_ID", resortId)
                .putExtra("COMING_FROM", "ReshapeDemand")
                .putExtra("TOTAL_ADULTS_COUNT", 2)
                .putExtra("TOTAL_KIDS_COUNT", 0)
                .putExtra("TOTAL_INFANTS_COUNT", 0)
                .putExtra("OFFER_ID", "-1")
                .putExtra("MEMBER_TYPE", getResources().getStringArray(R.array.person_travelling_array)[0]);

        // Saves the response's source method in preferences. startBooking saves "BW" in the same
        // slot instead.
        if (reShapeResponse != null) {
            AppPreferences.setRMethod(activity, reShapeResponse.r_Method);
        }
        startActivity(intent);
    }
    /**
     * Person-travelling value sent as MEMBER_TYPE and PERSON_TRAVELLING_NAME and in the search
     * payload. The redirect replay also passes it to getPersonTravelLabel.
     */
    private String memberType = "45";

    /**
     * Token used to sign codes 154, 172, 198 and 205. It is refreshed from the token header of
     * their token-error replies.
     */
    private String authToken = "";
    /**
     * Token used to sign the search request, code 113. It is refreshed from the token header of
     * that code's token-error reply.
     */
    private String circuitToken;

    /**
     * While true, code 113 rebuilds the search from redirectionModel. The first 113 reply of any
     * kind clears it.
     */
    private boolean isFirstLoad;

    private void openSearchResults2(SearchResortsModel response) {

        if (!StringUtils.isEmpty(checkInDate)) {
            DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "dd-MM-yy");
        }
        if (!StringUtils.isEmpty(checkOutDate)) {
            DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "dd-MM-yy");
        }
        // Packs the current search into a bundle and asks onNavigate to replace the search child
        // with the results fragment. Nothing happens without a listener, and the bottom tabs are
        // shown again afterwards.
        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL_ADULTS_COUNT", adultsCount);
        bundle.putInt("TOTAL_KIDS_COUNT", kidsCount);
        bundle.putInt("TOTAL_INFANTS_COUNT", infantsCount);
        bundle.putString("MEMBER_TYPE", memberType);
        bundle.putString("CHECK_IN_DATE", checkInDate);
        bundle.putString("CHECK_OUT_DATE", checkOutDate);
        bundle.putString("DESTINATION_PLACE", destination);
        if (!StringUtils.isEmpty(resortId)) {
            bundle.putString("RESORT_ID", resortId);
        }
        bundle.putSerializable("SERVICE_RESPONSE", response);
        bundle.putString("PERSON_TRAVELLING_NAME", memberType);
        bundle.putString("IS_RESORT", eligibleFlag);

        if (listener != null) {
            onNavigate("LOAD_SEARCH_RESULT", bundle);
            homeActivity.setBottomTabsVisible(true);
        }
    }

    /**
     * This is the method to build deep link for PUSH Notification deep linking
     */
    private String buildNotificationLink(String destinationName) {
        /* Creating Notification Model for StringBuilding */
        ShowResortRedirectionModel model = new ShowResortRedirectionModel();
        // Builds the deep link recorded with the search analytics, describing this search as a
        // showResorts notification. The traveller counts and dates come from the current fields.
        model.setNotificationType("showResorts");
        model.setAdults(String.valueOf(adultsCount));
        model.setKids(String.valueOf(kidsCount));
        model.setInfants(String.valueOf(infantsCount));

        if (!StringUtils.isEmpty(checkInDate)) {
            String checkinDate = DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
            model.setCheckIn(checkinDate);
        }
        if (!StringUtils.isEmpty(checkOutDate)) {
            String checkoutDate = DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
            model.setCheckOut(checkoutDate);
        }

        model.setDestination(destinationName);
        // The resort id is looked up by destination name only when eligibleFlag equals YES
        // ignoring case; otherwise it is 0. The person-travelling value is "45" when no filter
        // category is set, else memberType.
        model.setIsResortId(eligibleFlag.equalsIgnoreCase("YES") ? Integer.parseInt(DatabaseHelper.getInstance(getContext()).getResortIdByName(destinationName)) : 0);
        model.setPersonTravelling(filterCategory.isEmpty() ? "45" : memberType);

        String payload = model.getPayload(); //Current Payload
        /* Encode the Payload */
        String enCodedPayload = Base64Utils.encode(payload);
        Logger.logInfo("encrption Payload", payload);

        // The payload is Base64-encoded and appended after the "&notificationInfo_" marker, so
        // whatever parses the link must split on that marker and decode the rest.
        return "resortapp://payload" + "&notificationInfo_" + enCodedPayload;
    }

    /**
     * Sends the request for one API code. Each success listener calls updateUi with the same code,
     * and errors go to VolleyErrorListener with it. Nothing is sent once the fragment is detached
     * or its activity is finishing. Unknown codes are only logged.
     */
    @Override
    public void fetchData(int from) {
        Logger.logDebug(TAG, "getData");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        switch (from) {

            // Contract list, built with RequestPayloads.logoutParams and the member id.
            case 17:

                JsonObject contractObj = RequestPayloads.logoutParams(AppPreferences.getMemberId(activity));
                String contracPayload = contractObj.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(activity), contracPayload, ContractListModel.class,
                        new VolleyErrorListener(this, 17),
                        model -> updateUi(true, 17, model)));
                break;
            // Room type and pax, sent with an empty body. Its reply runs openCircuitBooking.
            case 40:
                AnalyticsEvents.logRoomTypeAxsRequest(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity));
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ROOM_TYPE_PAX, RequestPayloads.requestHeaders(activity), "", RoomTypePaxModel.class,
                        new VolleyErrorListener(this, 40), model -> updateUi(true, 40, model)));
                break;
            // Resort search. The progress text depends on whether a destination is set, and the
            // signature covers circuitToken and the current time. The payload takes one of three
            // shapes: a redirect replay, an all-resorts search, or the normal single-resort
            // search.
            case 113:

                if (!StringUtils.isEmpty(destination)) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                        activity.showProgressDialog(getString(R.string.please_wait));
                    }
                } else {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()
                            && DatabaseHelper.getInstance(activity).getAllResortIds() != null) {
                        // With 120 stored resort ids, for example, the dialog reads the
                        // searching_across text, then 120, then the resorts_text string.
                        int resorts = DatabaseHelper.getInstance(activity).getAllResortIds().size();
                        activity.showProgressDialog(getString(R.string.searching_across) + resorts + getString(R.string.resorts_text));
                    }
                }

                String checkInDate2 = "";
                String checkOutDate2 = "";
                if (!StringUtils.isEmpty(checkInDate)) {
                    // Dates are held as dd/MM/yyyy and sent as yyyy-MM-dd; empty dates are sent
                    // empty.
                    checkInDate2 = DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
                }
                if (!StringUtils.isEmpty(checkOutDate)) {
                    checkOutDate2 = DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
                }

                String timeStamp = String.valueOf(System.currentTimeMillis());
                String sigRequest = CommonUtils.hashWithTokenAndTime(circuitToken, timeStamp);
                String deviceId = String.valueOf(AppPreferences.getDeviceId(activity));
                String payload = "";
                // The field itself is cleared, so the choice "All Available Resorts" is sent as no
                // destination and stays empty afterwards.
                if (destination.equalsIgnoreCase("All Available Resorts")) {
                    destination = "";
                }
                // Replays a search delivered by notification. Dates, counts, destination and
                // resort id come from redirectionModel and are written back to the fields,
                // searchModel and ApplicationClass. The bar is redrawn before the payload is
                // built. A nonzero resort id sets eligibleFlag to Yes.
                if (isFirstLoad) {
                    if (!StringUtils.isEmpty(redirectionModel.getCheckIn())) {
                        checkInDate2 = redirectionModel.getCheckIn();
                        checkInDate = DateUtils2.reformatDate(checkInDate2, "yyyy-MM-dd", "dd/MM/yyyy");
                    }
                    if (!StringUtils.isEmpty(redirectionModel.getCheckOut())) {
                        checkOutDate2 = redirectionModel.getCheckOut();
                        checkOutDate = DateUtils2.reformatDate(checkOutDate2, "yyyy-MM-dd", "dd/MM/yyyy");
                    }
                    adultsCount = Integer.parseInt(redirectionModel.getAdults());
                    kidsCount = Integer.parseInt(redirectionModel.getKids());
                    infantsCount = Integer.parseInt(redirectionModel.getInfants());
                    destination = redirectionModel.getDestination();
                    savedCheckIn = checkInDate;
                    savedCheckOut = checkOutDate;
                    resortId = String.valueOf(redirectionModel.getIsResortId());

                    searchModel.setCheckinDate(DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "d MMM yyyy"));
                    searchModel.setCheckoutDate(DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "d MMM yyyy"));
                    searchModel.setDestination(destination);
                    searchModel.setAdults(String.valueOf(adultsCount));
                    searchModel.setChildrens(String.valueOf(kidsCount));
                    filterCategory = CommonUtils.getPersonTravelLabel(getContext(), memberType);
                    ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(filterCategory);
                    searchModel.setMemberTravel(filterCategory + " " + getString(R.string.travelling_text));
                    searchModel.setResortId(resortId);
                    ((ApplicationClass) activity.getApplicationContext()).setResortId(resortId);
                    ((ApplicationClass) activity.getApplicationContext()).setDestination(destination);
                    updateSearchDetails();
                    if (redirectionModel.getIsResortId() != 0) {
                        eligibleFlag = "Yes";
                        ((ApplicationClass) activity.getApplicationContext()).setIsResort("Yes");
                    } else {
                        eligibleFlag = "No";
                        ((ApplicationClass) activity.getApplicationContext()).setIsResort("No");
                    }

                    JsonObject deeplinkObject = RequestPayloads.resortBookingParams(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), checkInDate2,
                            checkOutDate2, "" + adultsCount, "" + kidsCount, "" + infantsCount, memberType, destination, eligibleFlag, circuitToken, sigRequest,
                            DatabaseHelper.getInstance(activity).getResortIdByName(destination), deviceId);
                    payload = deeplinkObject.toString();
                } else {
                    // All-resorts search: empty dates, destination and flag, but the current
                    // counts and the selected id.
                    if (isAnyResort2) {
                        payload = RequestPayloads.resortBookingParams(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), "", "", "" + adultsCount, "" + kidsCount, "" + infantsCount, memberType, "", "", circuitToken, sigRequest,
                                ((ApplicationClass) activity.getApplicationContext()).getSelectedId(), deviceId).toString();
                    } else {
                        payload = RequestPayloads.resortBookingParams(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), checkInDate2,
                                checkOutDate2, "" + adultsCount, "" + kidsCount, "" + infantsCount, memberType, destination, eligibleFlag, circuitToken, sigRequest,
                                ((ApplicationClass) activity.getApplicationContext()).getSelectedId(), deviceId).toString();
                    }
                }

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_SEARCH_RESULT_URL,
                        RequestPayloads.jsonHeaders(timeStamp), payload, SearchResortsModel.class,
                        new VolleyErrorListener(this, 113),
                        model -> updateUi(true, 113, model)));

                break;
            // HFRP content, signed with authToken.
            case 172:
                String timeStamp4 = String.valueOf(System.currentTimeMillis());
                String sigRequest4 = CommonUtils.hashWithTokenAndTime(authToken, timeStamp4);
                JsonObject jsonObject4 = RequestPayloads.staticDynamicContentParams(authToken, sigRequest4, "");
                String requestName4 = jsonObject4.toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_STATIC_DYNAMIC_CONTENT,
                        RequestPayloads.jsonHeaders(timeStamp4), requestName4, HFRPStaticDynamicContentModel.class,
                        new VolleyErrorListener(this, 172),
                        model -> updateUi(true, 172, model)));
                break;
            case 205:
                String timeStamp6 = String.valueOf(System.currentTimeMillis());
                String sigRequest6 = CommonUtils.hashWithTokenAndTime(authToken, timeStamp6);
                JsonObject jsonObject6 = RequestPayloads.circuitResortParams(authToken, sigRequest6);
                String requestName6 = jsonObject6.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CIRCUIT_RESORT_LIST,
                        RequestPayloads.jsonHeaders(timeStamp6), requestName6, CircuitResortModel.class,
                        new VolleyErrorListener(this, 205),
                        model -> updateUi(true, 205, model)));
                break;
            case 154:
                String timeStamp7 = String.valueOf(System.currentTimeMillis());
                String sigRequest7 = CommonUtils.hashWithTokenAndTime(authToken, timeStamp7);
                JsonObject jsonObject7 = RequestPayloads.clubMSelectCardsParams(AppPreferences.getMemberId(activity), AppPreferences.getUserId(activity), sigRequest7, authToken, CommonUtils.hashPairWithKey(AppPreferences.getMemberId(activity), AppPreferences.getUserId(activity)));
                String requestName7 = jsonObject7.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CLUB_M_SELECT_URL,
                        RequestPayloads.jsonHeaders(timeStamp7), requestName7, ClubMSelectModel.class,
                        new VolleyErrorListener(this, 154),
                        model -> updateUi(true, 154, model)));
                break;
            case 162:
                String timeStamp3 = String.valueOf(System.currentTimeMillis());
                String sigRequest3 = CommonUtils.hashWithTokenAndTime(lastQuery, timeStamp3);
                JsonObject jsonObject3 = RequestPayloads.staticDataTokenParams(lastQuery, sigRequest3);
                String requestName3 = jsonObject3.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_STATIC_DATA_URL,
                        RequestPayloads.jsonHeaders(timeStamp3), requestName3, WowResortsModel.class,
                        new VolleyErrorListener(this, 162),
                        model -> updateUi(true, 162, model)));
                break;
            // Experience zone list from the configured URL, sent with an empty header map and no
            // body.
            case 149:
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(AppConfigLoader.exprienceZone, new HashMap<>(), null, ExperianceZoneModel.class,
                        new VolleyErrorListener(this, 149), model -> updateUi(true, 149, model)));
                break;
            case 164:
                // The flag is true only when the selected resort passes isEcResort and isAdultOnly
                // is set. It is sent with the calendar-boundaries request, which is signed with
                // calendarKey.
                boolean isEcResort = DatabaseHelper.getInstance(activity).isEcResort(resortId) && isAdultOnly;
                String timeStamp2 = String.valueOf(System.currentTimeMillis());
                String sigRequest2 = CommonUtils.hashWithTokenAndTime(calendarKey, timeStamp2);
                JsonObject jsonObject1 = RequestPayloads.calendarBoundariesParams(calendarKey, sigRequest2, isEcResort);
                String requestName = jsonObject1.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CALENDAR_BOUNDARIES_URL,
                        RequestPayloads.jsonHeaders(timeStamp2), requestName, CalendarBoundariesModel.class,
                        new VolleyErrorListener(this, 164),
                        model -> updateUi(true, 164, model)));
                break;
            case 198:
                String timeStamp5 = String.valueOf(System.currentTimeMillis());
                // Notifications, signed over authToken, the current time and a constant third
                // value.
                String sigRequest5 = CommonUtils.hashThreeValues(authToken, timeStamp5, "SIGNATURE_KEY_PLACEHOLDER");
                JsonObject jsonObject5 = RequestPayloads.memberTokenParams(AppPreferences.getMemberId(activity), authToken, sigRequest5);
                String requestName5 = jsonObject5.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_NOTIFICATION,
                        RequestPayloads.timestampRequestHeaders(activity, timeStamp5), requestName5, GetAllNotificationModel.class,
                        new VolleyErrorListener(this, 198),
                        model -> updateUi(true, 198, model)));
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * This method updates the views with the values saved in the objects of the corresponding data
     * to the update data
     */
    void refreshScreen() {
        // Redraws everything that depends on stored data: the carousels, the contract summary,
        // both offer blocks loaded from the database, and the search bar.
        setupRecyclerViews();
        updateContractInfo();
        showOffers(null);
        showSpecialOffers(null);
        updateSearchDetails();
    }

    /**
     * Shows the regular (non-special) offers; falls back to the stored offers when none are given.
     */
    public void showOffers(OfferModel offerModel) {
        // Keeps every offer whose type is not "Special" and shows the first one's title and
        // description with the total count. The block hides when none qualify or the first has no
        // title. A null argument loads all offers from the database, and the result is kept in
        // offerModel for the offer screens.
        List<OfferModel.Offer.OfferDetails> offerArrayList = new ArrayList<>();


        if (offerModel == null) {
            offerModel = DatabaseHelper.getInstance(activity).fetchAllOffers();
        }
        if (offerModel.data != null && offerModel.data.Offers != null) {
            for (int i = 0; i < offerModel.data.Offers.size(); i++) {
                if (!offerModel.data.Offers.get(i).OfferType.equalsIgnoreCase("Special")) {
                    offerArrayList.add(offerModel.data.Offers.get(i));
                }
            }
            expandIcon.setVisibility(View.VISIBLE);
            if (offerArrayList.size() != 0) {
                if (offerArrayList.get(0).OfferTitle != null) {


                    checkoutText.setText(offerArrayList.get(0).OfferTitle);
                    offerLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(offerArrayList.get(0).getDescription())) {
                        // A description containing "Valid Till" is treated as line-separated.
                        // With at least three lines only the first and third lines are shown.
                        // For example, "A\nB\nValid Till X" is displayed as "A\nValid Till X".
                        if (offerArrayList.get(0).getDescription().contains("Valid Till")) {
                            String[] arr = offerArrayList.get(0).getDescription().split("\n");
                            filterLabel.setText(arr.length > 2 ? arr[0] + "\n" + arr[2] : offerArrayList.get(0).getDescription());
                        } else {
                            filterLabel.setText(offerArrayList.get(0).getDescription());
                        }
                    }

                    // Exactly one offer uses the one_offer string; any other count is prefixed, so
                    // 3 gives "3 " followed by the offers string.
                    if (offerArrayList.size() == 1) {

                        offerCountView.setText(activity.getResources().getString(R.string.one_offer));
                        offerCountView.setVisibility(View.VISIBLE);

                    } else {
                        offerCountView.setText(offerArrayList.size() + " " + activity.getResources().getString(R.string.offers));
                        offerCountView.setVisibility(View.VISIBLE);
                    }

                    if (offerArrayList.size() == 1) {
                    } else if (offerArrayList.size() > 1) {
                    }
                } else {
                    checkoutText.setText(activity.getResources().getString(R.string.no_offer_available));
                    offerLayout.setVisibility(View.GONE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    offerCountView.setText("");
                    offerCountView.setVisibility(View.GONE);
                }
            } else {
                checkoutText.setText(activity.getResources().getString(R.string.no_offer_available));
                offerLayout.setVisibility(View.GONE);
                expandIcon.setVisibility(View.INVISIBLE);
                offerCountView.setText("");
                offerCountView.setVisibility(View.GONE);
            }
        } else {
            checkoutText.setText(activity.getResources().getString(R.string.no_offer_available));
            offerLayout.setVisibility(View.GONE);
            expandIcon.setVisibility(View.INVISIBLE);
            offerCountView.setText("");
            offerCountView.setVisibility(View.GONE);
        }
        // showSpecialOffers usually runs right after this and overwrites the field with its own
        // model.
        this.offerModel = offerModel;
    }

    /**
     * Shows the special offers; falls back to the stored offers when none are given.
     */
    public void showSpecialOffers(OfferModel offerModel) {
        // Mirrors showOffers for offers of type "Special". The heading is a fixed string resource
        // rather than the offer title. The description and the count fill the second offer block.
        List<OfferModel.Offer.OfferDetails> offerArrayList = new ArrayList<>();

        if (offerModel == null) {
            offerModel = DatabaseHelper.getInstance(activity).fetchAllOffers();
        }
        if (offerModel.data != null && offerModel.data.Offers != null) {
            for (int i = 0; i < offerModel.data.Offers.size(); i++) {
                if (offerModel.data.Offers.get(i).OfferType.equalsIgnoreCase("Special")) {
                    offerArrayList.add(offerModel.data.Offers.get(i));
                }
            }
            backIcon.setVisibility(View.VISIBLE);
            if (offerArrayList.size() != 0) {
                if (offerArrayList.get(0).OfferTitle != null) {


                    departureText.setText(getString(R.string.sp_offers_available));
                    footerView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(offerArrayList.get(0).getDescription())) {
                        // Same rule as for regular offers: with at least three lines only the
                        // first and third are shown.
                        if (offerArrayList.get(0).getDescription().contains("Valid Till")) {
                            String[] arr = offerArrayList.get(0).getDescription().split("\n");
                            offerDescSpoText.setText(arr.length > 2 ? arr[0] + "\n" + arr[2] : offerArrayList.get(0).getDescription());
                        } else {
                            offerDescSpoText.setText(offerArrayList.get(0).getDescription());
                        }
                    }

                    if (offerArrayList.size() == 1) {

                        offerInfo2SpoText.setText(activity.getResources().getString(R.string.one_offer));
                        offerInfo2SpoText.setVisibility(View.VISIBLE);

                    } else {
                        offerInfo2SpoText.setText(offerArrayList.size() + " " + activity.getResources().getString(R.string.offers));
                        offerInfo2SpoText.setVisibility(View.VISIBLE);
                    }

                    if (offerArrayList.size() == 1) {
                    } else if (offerArrayList.size() > 1) {
                    }
                } else {
                    departureText.setText(activity.getResources().getString(R.string.no_offer_available));
                    footerView.setVisibility(View.GONE);
                    backIcon.setVisibility(View.INVISIBLE);
                    offerInfo2SpoText.setText("");
                    offerInfo2SpoText.setVisibility(View.GONE);
                }
            } else {
                departureText.setText(activity.getResources().getString(R.string.no_offer_available));
                footerView.setVisibility(View.GONE);
                backIcon.setVisibility(View.INVISIBLE);
                offerInfo2SpoText.setText("");
                offerInfo2SpoText.setVisibility(View.GONE);
            }
        } else {
            departureText.setText(activity.getResources().getString(R.string.no_offer_available));
            footerView.setVisibility(View.GONE);
            backIcon.setVisibility(View.INVISIBLE);
            offerInfo2SpoText.setText("");
            offerInfo2SpoText.setVisibility(View.GONE);
        }
        this.offerModel = offerModel;
    }
    // The same search model the search bar reads (searchModel), under this piece's name
    private static ShowResortModel showResortModel = searchModel;
    private ShowResortRedirectionModel showResortRedirectionModel;
    private String checkoutDateText;
    private String savedLocationCode;
    /**
     * Circuit list from code 205, sorted by name. openSearchFragment passes it to the search child
     * in circuit mode, and onResortSelected indexes it.
     */
    private CircuitResortModel circuitResorts;
    private RecyclerView clubMSelectList;
    /**
     * Stay days checked against guest blackout dates in code 113.
     */
    private List<String> guestList;

    /**
     * Metod encompassing observers for API responses
     */
    @Override
    public synchronized void updateUi(boolean isSuccess, int apiName, Object response) {
        // Receives every API reply by code. Nothing runs once the fragment is detached, and an
        // expired-password reply stops here after hiding the progress dialog. Several codes treat
        // a VolleyError passed as a success as the token reply: they store its token header, retry
        // once, and report an error on the second failure.
        Logger.logVerbose(TAG, "updateUi");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (CommonUtils.checkPasswordExpired(isSuccess, response, activity)) {
                activity.hideProgressDialog();
                return;
            }

            switch (apiName) {

                // contract list
                case 17:
                    // A contract list fetched from the circuit-destination tap. It is sorted,
                    // saved, and the flow moves on to the circuit list, or straight to the search
                    // child when that list is already loaded.
                    if (isSuccess) {
                        ContractListModel model = (ContractListModel) response;

                        if (model != null && model.status == 1 && model.data != null) {
                            AnalyticsUtil.trackContractListSuccess(AppPreferences.getMemberId(activity));
                            CommonUtils.sortContractsByMemberType(model);
                            saveContractList(model);

                            if (circuitResorts == null || circuitResorts.getData().isEmpty()) {
                                fetchData(205);
                            } else {
                                openSearchFragment(false);
                            }

                        } else {
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;

                // room type and pax
                case 40: {
                    if (isSuccess) {
                        activity.hideProgressDialog();
                        // The pax model is kept even when its status is not 1, and
                        // openCircuitBooking runs on every success callback. PAX_MODEL is attached
                        // only when data is present.
                        roomTypePax = (RoomTypePaxModel) response;
                        if (roomTypePax != null && roomTypePax.status == 1) {
                            AnalyticsEvents.logRoomTypeAxsSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                        } else {
                            AnalyticsEvents.logRoomTypeAxsFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), roomTypePax == null ? "" : roomTypePax.responseMessage);
                        }
                        openCircuitBooking();
                    }
                }
                break;

                // resort search
                case 113:
                    if (isSuccess) {

                        if (response instanceof VolleyError) {
                            activity.hideProgressDialog();
                            // The token fills both circuitToken and savedLocationCode. The retry
                            // re-signs the search with it.
                            circuitToken = savedLocationCode = ((VolleyError) response).networkResponse.headers.get("token");

                            if (isAnyResort) {
                                isAnyResort = false;

                                fetchData(113);
                            }
                        } else if (response instanceof SearchResortsModel) {
                            isAnyResort = true;
                            String activitycode = destinationText.getText().toString();

                            SearchResortsModel model = (SearchResortsModel) response;

                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                activity.hideProgressDialog();

                            // hasUnseenNotification serves here as the no-availability flag sent
                            // to analytics. It is true for an empty result, or when the first
                            // resort's avail is not 1.
                            hasUnseenNotification = false;

                            if (model.status == 1 && model.data != null) {

                                if (model.data.getResorts().isEmpty()) {
                                    bannerMessage = "No resort available for this search.";
                                    hasUnseenNotification = true;
                                } else {
                                    if (model.data.resorts.get(0).avail != 1) {
                                        bannerMessage = model.data.resorts.get(0).bannerMessage;
                                        contactId = model.data.resorts.get(0).eligibilityFilter;
                                        hasUnseenNotification = true;
                                    }

                                    // With both dates chosen and a single-resort destination, the
                                    // first resort's eligibility filter becomes the contactId sent
                                    // to analytics.
                                    if (!StringUtils.isNullOrEmpty(checkInDate) && !StringUtils.isNullOrEmpty(checkOutDate)
                                            && eligibleFlag.equalsIgnoreCase("Yes")) {
                                        contactId = model.data.resorts.get(0).eligibilityFilter;
                                    }
                                }

                                if (!isAnyResort2) {
                                    if (contractList != null && contractList.data != null) {
                                        // analyticsReason comes from the first contract only, in
                                        // this order: cancellation request, both ASF and EMI
                                        // overdue, ASF only, EMI only, then a guest stay touching
                                        // a blackout day. A due counts as overdue unless it is
                                        // empty or exactly "0.00".
                                        if (contractList.data.get(0).CancellationRequestStatus.equalsIgnoreCase("YES")) {
                                            analyticsReason = "Cancellation Request";
                                        } else if (!contractList.data.get(0).ASFDue.isEmpty() && !contractList.data.get(0).ASFDue.equals("0.00")
                                                && !contractList.data.get(0).EMIDue.isEmpty() && !contractList.data.get(0).EMIDue.equals("0.00")) {
                                            analyticsReason = "ASF and EMI OD";
                                        } else if (!contractList.data.get(0).ASFDue.isEmpty() && !contractList.data.get(0).ASFDue.equals("0.00")) {
                                            analyticsReason = "ASF OD";
                                        } else if (!contractList.data.get(0).EMIDue.isEmpty() && !contractList.data.get(0).EMIDue.equals("0.00")) {
                                            analyticsReason = "EMI OD";
                                        } else if (filterCategory.equalsIgnoreCase(getResources().getString(R.string.guest_title_text))
                                                && !checkInDate.isEmpty() && !checkOutDate.isEmpty()) {
                                            // Each stay day, in yyyy-MM-dd form from getDateRange,
                                            // is checked against the blackout dates, and the first
                                            // hit sets the reason.
                                            guestList = getDateRange(checkInDate, checkOutDate);
                                            for (String day : guestList) {
                                                if (guestChecker.isDateBlackOutDate(day)) {
                                                    analyticsReason = "Guest Booking";
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    //resort List click
                                    CleverTapAnalytics.trackSearchResult("Show  Resorts Clicked", checkInDate, checkOutDate, activitycode, adultsCount,
                                            kidsCount, filterCategory.isEmpty() ? "Member" : filterCategory, model.data.resorts, hasUnseenNotification, bannerMessage, buildNotificationLink(activitycode), contactId, "Single", resortId, analyticsReason);
                                    openSearchResults2(model);
                                } else {
                                    // All-resorts results clear the slider dates in CleverTap and
                                    // open the full list.
                                    CleverTapAnalytics.updateSliderDates("", "");
                                    CleverTapAnalytics.trackFirstResortsShown("Show all 100+ Resorts Clicked", model.data.resorts);
                                    openSearchResults(model);
                                }

                                isAnyResort2 = false;
                            } else if (model.responseMessage != null) {
                                // Server errors: a response message shows as a dialog, and status
                                // 0 with response code 20 shows only a toast. Anything else shows
                                // a toast and, while attached, a dialog with the message.
                                CommonUtils.showSingleButtonDialog(model.responseMessage, getResources().getString(R.string.ok), activity);
                            } else if (model.status == 0 && model.responseCode == 20) {
                                if (activity != null && !activity.isFinishing()) {
                                    ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                }
                            } else {
                                if (activity != null && !activity.isFinishing()) {
                                    ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                }

                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                    activity.hideProgressDialog();
                                    CommonUtils.showSingleButtonDialog(model.responseMessage, getResources().getString(R.string.ok), activity);
                                } else {
                                    if (model.status == 0 && model.responseCode == 20) {
                                        if (activity != null && !activity.isFinishing()) {
                                            ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                        }
                                    } else {
                                        if (activity != null && !activity.isFinishing()) {
                                            ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api), getString(R.string.ok), activity, (dialog, which) -> dialog.dismiss());
                    }
                    // Cleared after the first 113 reply of any kind, the token branch included, so
                    // later searches use the normal payloads.
                    if (isFirstLoad) isFirstLoad = false;
                    break;

                // experience zone
                case 149:
                    // Stores the experience zone in preferences for openExperienceZone and
                    // rebuilds the carousels.
                    if (isSuccess) {
                        ExperianceZoneModel expModel = (ExperianceZoneModel) response;
                        if (expModel.status == 1) {
                            if (expModel.data != null) {
                                Logger.logVerbose(TAG, "Success");
                                experianceZoneData = expModel.data;
                                AppPreferences.setExperienceZone(activity, experianceZoneData);
                                setupRecyclerViews();
                            } else {
                                Logger.logVerbose(TAG, getString(R.string.server_error_from_api));
                            }

                        } else {
                            Logger.logVerbose(TAG, expModel.responseMessage);
                        }

                        activity.hideProgressDialog();
                    } else {
                        Logger.logVerbose(TAG, "Status false");
                    }
                    break;

                // Club M Select
                case 154:
                    // The token branch retries once. After any success callback the experience
                    // zone request, code 149, follows, so codes 154 and 149 run as a chain.
                    if (isSuccess) {
                        if (response instanceof VolleyError) {

                            authToken = ((VolleyError) response).networkResponse.headers.get("token");
                            if (isAnyResort) {
                                isAnyResort = false;
                                fetchData(154);
                            }
                        } else if (response instanceof ClubMSelectModel) {
                            isAnyResort = true;
                            ClubMSelectModel clubMSelectModel = (ClubMSelectModel) response;

                            if (clubMSelectModel.status == 1 && clubMSelectModel.data != null) {
                                this.clubMSelectData = clubMSelectModel.data;
                                AppPreferences.setClubMSelectData(activity, this.clubMSelectData);
                                setupRecyclerViews();
                            }
                        }
                        fetchData(149);
                    }

                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                        activity.hideProgressDialog();
                    }

                    break;

                // calendar boundaries
                case 164:
                    // Calendar boundaries. The token branch retries once, then shows an error and
                    // refreshes the home data. A typed reply also refreshes the home data, then
                    // opens the calendar.
                    if (isSuccess) {
                        if (response instanceof VolleyError) {
                            calendarKey = ((VolleyError) response).networkResponse.headers.get("token");
                            if (isAnyResort) {
                                isAnyResort = false;
                                fetchData(164);
                            } else {
                                Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                                refreshHome();
                            }
                        } else {
                            if (response instanceof CalendarBoundariesModel) {
                                refreshHome();
                                isAnyResort = true;
                                CalendarBoundariesModel calendarBoundariesModel = (CalendarBoundariesModel) response;

                                if (calendarBoundariesModel.status == 1) {
                                    if (calendarBoundariesModel.data != null) {
                                        // For guests the start boundary is moved by
                                        // toServerDateNextDay before the calendar opens.
                                        if (filterCategory.equals(getResources().getString(R.string.guest_title_text))) {
                                            calendarBoundariesModel.data.startDate = DateUtils2.toServerDateNextDay(calendarBoundariesModel.data.startDate);
                                        }
                                        openCalendar(calendarBoundariesModel.data);

                                    } else {
                                        // Missing data, or a status other than 1, still opens the
                                        // calendar, using fixed fallback boundaries.
                                        openCalendar(new CalendarBoundariesModel.CalendarBoundariesData("2019-10-10", "2020-06-10"));
                                    }
                                } else {
                                    openCalendar(new CalendarBoundariesModel.CalendarBoundariesData("2019-10-10", "2020-06-10"));
                                }
                            }
                        }
                    }
                    break;

                // HFRP static and dynamic content
                case 172:
                    // HFRP content: only the token retry changes state here.
                    if (isSuccess) {
                        if (response instanceof VolleyError) {

                            authToken = ((VolleyError) response).networkResponse.headers.get("token");
                            if (isAnyResort) {
                                isAnyResort = false;
                                fetchData(172);
                            } else isAnyResort = true;
                        } else {
                            if (response instanceof HFRPStaticDynamicContentModel) {
                                HFRPStaticDynamicContentModel staticDynamicContentModel = (HFRPStaticDynamicContentModel) response;
                            }
                        }
                    }
                    break;

                // notifications
                case 198:
                    if (isSuccess) {
                        if (response instanceof VolleyError) {

                            authToken = ((VolleyError) response).networkResponse.headers.get("token");
                            // A second token error sets isFirstPage back to true without
                            // refetching, so the next token error retries again.
                            if (isFirstPage) {
                                isFirstPage = false;
                                fetchData(198);
                            } else isFirstPage = true;
                        } else {
                            if (response instanceof GetAllNotificationModel) {
                                Logger.logError("notificationnxtstep", "Notificationmodel");
                                isAnyResort = true;
                                GetAllNotificationModel model = (GetAllNotificationModel) response;
                                // The strip shows only when at least one notification arrives; an
                                // empty list leaves it as it was.
                                if (model.data != null && model.data.notifications != null
                                        && model.data.notifications.size() > 0)
                                    showNotifications(model.data.notifications);
                            } else {
                                Logger.logError("notificationnxtsteps", "elseNotificationmodel");
                            }
                        }
                    } else {
                        Logger.logError("notificationnxtstep", "status else Notificationmodel");
                    }
                    break;

                // circuit resort list
                case 205:
                    if (isSuccess) {
                        if (response instanceof VolleyError) {
                            VolleyError volleyError = (VolleyError) response;
                            // The same token refreshes both calendarKey and authToken.
                            calendarKey = volleyError.networkResponse.headers.get("token");
                            authToken = volleyError.networkResponse.headers.get("token");
                            if (isAnyResort) {
                                isAnyResort = false;
                                fetchData(205);
                            } else {
                                Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                                refreshHome();
                            }
                        } else if (response instanceof CircuitResortModel) {
                            refreshHome();
                            isAnyResort = true;
                            CircuitResortModel model = (CircuitResortModel) response;
                            if (model.status == 1) {
                                if (!model.getData().isEmpty()) {
                                    // Circuits are sorted by name before being stored, and
                                    // onResortSelected later indexes this sorted list by
                                    // circuitId.
                                    Collections.sort(model.getData(), new CircuitNameComparator());
                                    circuitResorts = model;
                                    openSearchFragment(false);
                                } else {
                                    ToastUtils.showToast(activity, "No matching results found");
                                }
                            } else {
                                ToastUtils.showToast(activity, model.responseMessage);
                            }
                        }
                    } else {
                        Snackbar.make(rootView, getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    public void startBooking() {
        // Starts a single-resort search. Offline, it shows a dialog. For holiday-club resorts, the
        // person-travelling types at indexes 2 and 3 of the array are refused with their own
        // messages. Otherwise the booking method is stored as "BW" and code 113 runs.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !NetworkUtils.isNetworkAvailable(activity)) {
            CommonUtils.showSingleButtonDialog(getString(R.string.check_internet), "ok", activity);
            return;
        }

        if (activity != null && DatabaseHelper.getInstance(activity).isHolidayResort(resortId)) {
            String selectedType = CommonUtils.getPersonTravelLabel(activity, ageLimitText);
            if (selectedType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                CommonUtils.showSingleButtonDialog(getString(R.string.direct_booking_of_holiday_club_resorts), getResources().getString(R.string.ok), activity);
                return;
            } else if (selectedType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                CommonUtils.showSingleButtonDialog(getString(R.string.guest_booking_of_holiday_club_resorts), getResources().getString(R.string.ok), activity);
                return;
            }
        }
        AppPreferences.setRMethod(activity, "BW");
        fetchData(113);
    }

    @Override
    public void onDestinationSelected(String dest, boolean hasResort, String country, String resortId, String tripAdvisorId, String vertexId) {
        // Callback from the child SearchFragment. It pops the child, stores the destination and
        // sets colorPrimaryDark on the status bar. It then sets eligibleFlag and the
        // ApplicationClass filter from hasResort, records the resort id and destination in
        // ApplicationClass, and redraws the bar.
        homeActivity.setBottomTabsVisible(true);
        getChildFragmentManager().popBackStack();
        this.destination = dest;
        showResortModel.setDestination(dest);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = homeActivity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        if (hasResort) {
            // A destination containing "Finland" or "finland" clears any chosen dates.
            // checkinDateText is the contract-info label (tv_contract_info1), so that label is
            // blanked too.
            if (dest.contains("Finland") || dest.contains("finland")) {
                checkoutDateText = "";
                checkinDateText.setText("");
                savedCheckIn = "";
                savedCheckOut = "";
                checkInDate = "";
                checkOutDate = "";
                showResortModel.setCheckinDate("");
                showResortModel.setCheckoutDate(checkOutDate);
            }
            eligibleFlag = "Yes";
            ((ApplicationClass) activity.getApplicationContext()).setFilterText("Yes");
        } else {
            eligibleFlag = "No";
            ((ApplicationClass) activity.getApplicationContext()).setFilterText("No");
        }
        this.resortId = resortId;
        ((ApplicationClass) activity.getApplicationContext()).setSelectedId(this.resortId);
        ((ApplicationClass) activity.getApplicationContext()).setSourceScreen(this.destination);
        updateSearchDetails();
    }

    @Override
    public void onResortSelected(String dest, boolean hasResort, String country, int circuitId, String getTripAdvisorId, String vertexId) {
        homeActivity.setBottomTabsVisible(true);
        getChildFragmentManager().popBackStack();
        destination = dest;
        showResortModel.setDestination(dest);
        // circuitId is an index into circuitResorts as sorted by name in code 205. The resort ids
        // of that circuit become selectedCircuitResorts for openCircuitBooking.
        selectedCircuitResorts = new SelectedCircuitResorts(circuitResorts.getData().get(circuitId).getCrest_id());
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = homeActivity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        updateSearchSummary();
    }

    public void refreshReshapeDemand(ContractListModel contractList, int offsetPosition, int pageSize) {
        // Called by the host with fresh contracts and a new window. A stored selection index past
        // the end of the list logs out; otherwise that contract becomes current.
        // contractListRecyclerView comes from initPopup, so this must run after onCreateView.
        this.offsetPosition = offsetPosition;
        this.pageSize = pageSize;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()
                && contractList != null && contractList.data != null) {
            this.contractList = contractList;
            if (AppPreferences.getSelectedContract(activity) >= contractList.data.size()) {
                logoutFromApp();
            } else {
                this.contractData = contractList.data.get(AppPreferences.getSelectedContract(activity));
            }

            updateContractInfo();

            contractListRecyclerView.setAdapter(new ContractListAdapter(this, activity, CommonUtils.filterContractsByMemberType(this.contractList.data), true, this.contractList.data.indexOf(contractData)));
        }
    }

    public void clearDestination() {
        // Empties the destination in searchModel, the fields and ApplicationClass, and redraws
        // whichever bar the current mode shows.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            showResortModel.setDestination("");
            this.destination = "";
            this.resortId = "";
            eligibleFlag = "No";

            ((ApplicationClass) activity.getApplicationContext()).setSourceScreen(destination);
            ((ApplicationClass) activity.getApplicationContext()).setSelectedId(resortId);
            ((ApplicationClass) activity.getApplicationContext()).setFilterText("No");

            if (circuitMode)
                updateSearchSummary();
            else updateSearchDetails();
        }
    }
    private ReshapeDemandAdapter reshapeDemandAdapter;
    private View headerView;
    private String pendingDestination;

    private int positionToUpdate = 0;

    /**
     * Switches the current contract. It hides the popup and backdrop, and offline only shows a
     * snackbar. Online, it clears cached holidays, saves the index and rebuilds the popup list. It
     * hides the recommendations behind the shimmer and copies the contract's ids, dues, name,
     * contacts, season and balance into preferences. Finally it asks the host to REFRESH_ADAPTER
     * and redraws the summary.
     */
    @Override
    public void onContractClick(int position) {

        Logger.logVerbose(TAG, "onItemClick");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() &&isAdded()) {
            if (announcementPopup != null && announcementPopup.isShowing())
                announcementPopup.dismiss();

            fragmentListener.onSendDataFromFragment("HIDE_BLACK_VIEW");
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            } else {
                ((ApplicationClass) activity.getApplicationContext()).clearCachedHolidays();
                AppPreferences.setSelectedContract(activity, position);
                if (contractList != null && contractList.data != null) {
                    contractData = contractList.data.get(position);
                    contractListRecyclerView.setAdapter(new ContractListAdapter(ExploreFragment.this, activity, CommonUtils.filterContractsByMemberType(contractList.data), true, contractList.data.indexOf(contractData)));
                }

                if (contractList != null && contractList.data != null) {
                    contractRecyclerView.setVisibility(View.GONE);
                    shimmerResorts.startShimmer();
                    shimmerResorts.setVisibility(View.VISIBLE);
                }

                if (contractData != null) {
                    if (contractList != null && contractList.data != null) {
                        AppPreferences.setProductId(activity, contractData.ProductID);
                        AppPreferences.setMemberId(activity, contractData.MemberID);

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("memberId", contractData.MemberID);
                            jsonObject.put("email", contractData.MemEmailID);
                        } catch (Exception e) {
                            Logger.logError(TAG, e.toString());
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("memberId", contractList.data.get(position).MemberID);
                            jsonObject.put("email", contractList.data.get(position).MemEmailID);
                        } catch (Exception e) {
                            Logger.logError(TAG, e.toString());
                        }
                        AppPreferences.setContractId(activity, contractData.ContractID);
                        AppPreferences.setContactId(activity, contractData.ContactID);
                        AppPreferences.setMembershipId(activity, contractData.MembershipId);
                        AppPreferences.setEmiDue(activity, contractData.EMIDue);
                        AppPreferences.setAsfDue(activity, contractData.ASFDue);
                        if (contractData.ContactApartmentType != null) {
                            AppPreferences.setContractApartmentType(activity, contractData.ContactApartmentType);
                        } else {
                            AppPreferences.setContractApartmentType(activity, "");
                        }

                        // Name parts are joined with single spaces, skipping empty ones: first
                        // "A", no middle name and last "C" give "A C".
                        StringBuilder nameBuilder = new StringBuilder();
                        if (!StringUtils.isEmpty(contractData.MemberFirstName)) {
                            nameBuilder.append(contractData.MemberFirstName + " ");
                        }
                        if (!StringUtils.isEmpty(contractData.MemberMiddleName)) {
                            nameBuilder.append(contractData.MemberMiddleName + " ");
                        }
                        if (!StringUtils.isEmpty(contractData.MemberLastName)) {
                            nameBuilder.append(contractData.MemberLastName);
                        }
                        AppPreferences.setMemberName(activity, nameBuilder.toString());

                        if (contractList.data.get(position) != null) {
                            AppPreferences.setMemberEmail(activity, contractList.data.get(position).MemEmailID);
                            AppPreferences.setMemberPhone(activity, contractList.data.get(position).memberMobileNumber);
                            AppPreferences.setMemberPhoneRes(activity, contractList.data.get(position).RMMobileNum);
                        }
                        AppPreferences.setContractSeason(activity, contractData.ContractSeason);

                        AppPreferences.setSelectedContract(activity, position);
                        AppPreferences.setInventoryDayBalance(activity, contractData.InventoryDayBalance);
                        AppPreferences.setMemberTypeProfileId(activity, contractData.MemberTypeProfileID);
                    }
                }

                if (listener != null) {
                    listener.onSendDataFromExploreFragment("REFRESH_ADAPTER");
                }
                updateContractInfo();
                AnalyticsUtil.trackChangeContract(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), "Home", AppPreferences.getProductType(activity));
            }
        }
    }

    public void clearSearch() {
        // Forgets the chosen dates in the fields, in searchModel and in the four ApplicationClass
        // date slots, then redraws the current bar.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            savedCheckIn = "";
            savedCheckOut = "";
            searchModel.setCheckinDate("");
            searchModel.setCheckoutDate("");
            checkInDate = "";
            checkOutDate = "";
            ((ApplicationClass) activity.getApplicationContext()).setSearchQuery(checkInDate);
            ((ApplicationClass) activity.getApplicationContext()).setDateFilter(checkOutDate);
            ((ApplicationClass) activity.getApplicationContext()).setMonthFilter(checkInDate);
            ((ApplicationClass) activity.getApplicationContext()).setYearFilter(checkOutDate);
            if (circuitMode)
                updateSearchSummary();
            else
                updateSearchDetails();
        }
    }

    public void openClubMSelect() {
        // Needs a member number. It opens the select screen with the stored data, or shows a toast
        // when none is stored.
        if (!AppPreferences.getMemberNumber(activity).equalsIgnoreCase("")) {
            AnalyticsUtil.trackHomeCardClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), CommonUtils.getDeviceId(activity), "Club M");
            if (AppPreferences.getClubMSelectData(activity) != null) {
                Intent clubMIntent = new Intent(activity, ClubMSelectActivity.class);
                clubMIntent.putExtra("ClubMSelectDataKey", AppPreferences.getClubMSelectData(activity));
                startActivity(clubMIntent);
            } else {
                ToastUtils.showToast(activity, "Something went wrong!!", Toast.LENGTH_SHORT);
            }
        }
    }

    // A tag of 1 picks the banner from the banner list, any other tag from the resort items.
    @Override
    public void onItemClick(int tag, int position) {
        // Positions outside the chosen list are ignored, including taps that arrive after the list
        // has shrunk.
        HomeBanner homeBanner;
        if (tag == 1) {
            if (bannerList.size() <= position || position < 0)
                return;

            homeBanner = bannerList.get(position);
        } else {
            if (resortItems.size() <= position || position < 0)
                return;

            homeBanner = resortItems.get(position);
        }
        // The tier text decides what the PurpleConcierge banner does: non-PURPLE members get the
        // upgrade dialog instead of the link.
        String normalizedSeason = String.valueOf(AppPreferences.getMemberTier(activity));
        switch (homeBanner.getRedirectType()) {
            case 1: // in-app browser
                Intent twcIntent = new Intent(activity, CommunityTouchPointWebViewActivity.class);
                // Whitespace is stripped from the link before the redirect type is appended.
                twcIntent.putExtra("twc_url", homeBanner.getLink().replaceAll("\\s", "") + "&redirect_type=" + String.valueOf(homeBanner.getRedirectType()));
                startActivity(twcIntent);
                CleverTapAnalytics.trackBannerClick(homeBanner.getSequence(), "In-App Browser", homeBanner.getBannerName());
                break;
            case 2: // deeplink
                CleverTapAnalytics.trackBannerClick(homeBanner.getSequence(), "Deeplink", homeBanner.getBannerName());
                NotificationModel pushNotificationInfo = CommonUtils.parseNotification(homeBanner.getLink(), activity);
                // Deep-link banners are routed by notificationType. Tab targets open through
                // HomeActivity.openTabWithScreen with the tab, screen and type shown; unknown
                // types are only logged.
                if (pushNotificationInfo != null && getActivity() != null) {
                    switch (pushNotificationInfo.notificationType) {
                        case "referFriend":
                            Intent homeActivityIntent = new Intent(activity, HomeActivity.class);
                            homeActivityIntent.putExtra("notification_fragment", 3);
                            homeActivityIntent.putExtra("Referal", 2);
                            homeActivityIntent.putExtra("COMING_FROM_NOTIFICATION", true);
                            homeActivityIntent.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "notification_referfriend");
                            startActivity(homeActivityIntent);
                            break;
                        case "exprienceZone":
                            openExperienceZone();
                            break;
                        case "hfrpReferral":
                            openHfrp();
                            break;
                        case "clubmSelect":
                            openClubMSelect();
                            break;
                        case "asfDue":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 3, "asfDue");
                            break;
                        case "emiDue":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 3, "emiDue");
                            break;
                        case "asfDue/emiDue":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 3, "asfDue/emiDue");
                            break;
                        case "general":
                        case "General":
                            ((HomeActivity) getActivity()).openTabWithScreen(1, 0, "");
                            break;
                        case "myBooking":
                            ((HomeActivity) getActivity()).openTabWithScreen(2, 0, "");
                            break;
                        case "profile":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 1, "");
                            break;
                        case "editPersonalDetails":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 3, "personalDetailType");
                            break;
                        case "editSpouseDetails":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 3, "spouseDetailType");
                            break;
                        case "hfrpRedeem":
                            ((HomeActivity) getActivity()).openTabWithScreen(3, 2, "spouseDetailType");
                            break;

                        case "resortDetail":
                            // With a resortId, resort details open for tomorrow to the day after
                            // with two adults. Without one, the home screen reopens flagged as
                            // coming from a notification.
                            if (pushNotificationInfo.resortId != null ) {
                                Calendar tomorrow = Calendar.getInstance();
                                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                                String checkInStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());
                                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                                String checkOutStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());

                                Intent resortIntent = new Intent(activity, ResortDetailActivity.class);
                                resortIntent.putExtra("COMING_FROM_NOTIFICATION", true);
                                resortIntent.putExtra("CHECK_IN_DATE", checkInStr);
                                resortIntent.putExtra("CHECK_OUT_DATE", checkOutStr);
                                resortIntent.putExtra("RESORT_ID", Integer.parseInt(pushNotificationInfo.resortId));
                                resortIntent.putExtra("TOTAL_ADULTS_COUNT", 2);
                                resortIntent.putExtra("TOTAL_KIDS_COUNT", 0);
                                resortIntent.putExtra("TOTAL_INFANTS_COUNT", 0);
                                resortIntent.putExtra("OFFER_ID", "-1");
                                resortIntent.putExtra("MEMBER_TYPE", activity.getResources().getStringArray(R.array.person_travelling_array)[0]);
                                activity.startActivity(resortIntent);

                            } else {
                                Intent homeIntent = new Intent(activity, HomeActivity.class);
                                homeIntent.putExtra("COMING_FROM_NOTIFICATION", true);
                                activity.startActivity(homeIntent);
                            }

                            break;

                        case "offerPageRedirection":
                            Intent offerIntent = new Intent(activity, AvailOfferActivity.class);
                            offerIntent.putExtra("OFFER_ID", pushNotificationInfo.offerId);
                            if (offerModel != null) {
                                offerIntent.putExtra("offerModel", offerModel);
                            }
                            startActivity(offerIntent);
                            break;
                        default:
                            Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                            break;
                    }

                }
                break;
            case 3: // external browser
                // Other banners open in the external browser, and for PURPLE members the
                // PurpleConcierge banner does the same.
                if (!normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    showPurpleServicesDialog();
                } else if (normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    openWebLink(activity, homeBanner.getLink());
                    CleverTapAnalytics.trackBannerClick(homeBanner.getSequence(), "External Browser", homeBanner.getBannerName());
                } else {
                    openWebLink(activity, homeBanner.getLink());
                    CleverTapAnalytics.trackBannerClick(homeBanner.getSequence(), "External Browser", homeBanner.getBannerName());
                }
                break;
            case 4: // SSO in the external browser
                if (!normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    showPurpleServicesDialog();
                } else if (normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    // For PURPLE members the concierge link is stored Base64-encoded. It is
                    // decoded here and extended with the signed member parameters.
                    openUrlWithHash(Base64Utils.decode(homeBanner.getLink()));
                } else {
                    CleverTapAnalytics.trackBannerClick(homeBanner.getSequence(), "SSO External Browser", homeBanner.getBannerName());
                    openBannerLink(homeBanner, true, String.valueOf(homeBanner.getRedirectType()));
                }
                break;
            case 5: // SSO in the in-app browser
                if (!normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    showPurpleServicesDialog();
                } else if (normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    openUrlWithHash(Base64Utils.decode(homeBanner.getLink()));
                } else {
                    CleverTapAnalytics.trackBannerClick(homeBanner.getSequence(), "SSO In-App Browser", homeBanner.getBannerName());
                    openBannerLink(homeBanner, false, String.valueOf(homeBanner.getRedirectType()));
                }
                break;
            default:
                Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Sends a banner that needs a member token through openAuthenticatedLink. opensExternalBrowser
     * chooses the browser over the in-app web view.
     */
    public void openBannerLink(HomeBanner banner, boolean opensExternalBrowser, String redirectType) {
        openAuthenticatedLink(banner.getBannerName(), banner.getLink(), opensExternalBrowser, redirectType);
    }

    /**
     * Opens the date picker with request code 3, which onActivityResult reads. A saved range is
     * preset, and circuit mode presets only the check-in. The boundaries come from code 164. A
     * resort id is passed only for a holiday resort while isAdultOnly is set.
     */
    public void openCalendar(CalendarBoundariesModel.CalendarBoundariesData calenderData) {

        Intent calenderIntent = new Intent(activity, CalenderViewActivity.class);
        if (!StringUtils.isEmpty(savedCheckIn) && !StringUtils.isEmpty(savedCheckOut)) {
            calenderIntent.putExtra("CHECK_IN_DATE", savedCheckIn);
            calenderIntent.putExtra("CHECK_OUT_DATE", savedCheckOut);
        } else if (!StringUtils.isEmpty(savedCheckIn) && circuitMode) {
            calenderIntent.putExtra("CHECK_IN_DATE", savedCheckIn);
        }

        CleverTapAnalytics.trackMemberSeason("Anytime in my Season Clicked");
        String resortIdForCalendar = "";
        ResortDatabaseHelper resortDBHelper = ResortDatabaseHelper.getInstance(activity);
        if (resortDBHelper.isHolidayResort(resortId) && isAdultOnly)
            resortIdForCalendar = resortId;
        String calendarStartDate = calenderData.startDate;
        String calendarEndDate = calenderData.endDate;
        calenderIntent.putExtra("START_DATE_SERVER", calendarStartDate);
        calenderIntent.putExtra("END_DATE_SERVER", calendarEndDate);
        calenderIntent.putExtra("SERVER_TIME", AppPreferences.getServerDate(activity));
        calenderIntent.putExtra("RESORT_ID", resortIdForCalendar);
        if (circuitMode) {
            calenderIntent.putExtra("CIRCUIT_BOOKING", circuitMode);
        }
        startActivityForResult(calenderIntent, 3);
        ScreenAnalytics.logScreenSelectDate(activity, true);
    }

    /**
     * Opens the experience zone screen with the list stored by code 149.
     */
    public void openExperienceZone() {
        CleverTapAnalytics.trackMemberBasic("Curatated Experiences Banner Click");
        AnalyticsUtil.trackHomeCardClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), CommonUtils.getDeviceId(activity), "Curated Experience");
        Intent expIntent = new Intent(activity, ExperienceZoneActivity.class);
        expIntent.putExtra("experienceZoneKey", AppPreferences.getExperienceZone(activity));
        startActivity(expIntent);
    }

    /**
     * Needs listener, which onDetach clears and onAttach sets again.
     */
    public void openHfrp() {
        CleverTapAnalytics.trackMemberBasic("HFRP Banner Click");
        AnalyticsUtil.trackHomeCardClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), CommonUtils.getDeviceId(activity), "HFRP");
        listener.openReferralTab();
    }

    /**
     * Opens the family-count popup with fresh counts, after logging the modify-search event.
     */
    public void refreshExplore() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() &&isAdded()) {
            AnalyticsUtil.trackModifySearch(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), AppPreferences.getProductType(activity));
            initModifyPopup();
        }
    }

    /**
     * Shows the member-type popup built in initMemberTypePopup.
     */
    public void reloadContent() {
        showSortPopup();
    }

    /**
     * Adds a SearchFragment in the child container on the back stack and hides the bottom tabs;
     * the child's callbacks pop it again. Pre-purchase mode passes isPrePurchaseData, and circuit
     * mode passes the circuit list. Without a listener nothing opens.
     */
    public void openSearchFragment(boolean isPrePurchase) {
        AnalyticsUtil.trackSearchDestinationClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), AppPreferences.getProductType(activity));
        if (listener != null) {
            if (isPrePurchase) {
                Bundle searchBundle = new Bundle();
                searchBundle.putBoolean("isPrePurchaseData", true);
                FragmentManager childFragmentManager = getChildFragmentManager();
                SearchFragment searchFragment = SearchFragment.newInstance(searchBundle);
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.child_fragment_container, searchFragment);
                fragmentTransaction.addToBackStack("search_fragment_tag");
                fragmentTransaction.commit();
            } else {
                SearchFragment searchFragment;
                FragmentManager childFragmentManager = getChildFragmentManager();
                if (circuitMode) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("cirucit booking", true);
                    bundle.putSerializable("cirucit resorts", circuitResorts);
                    searchFragment = SearchFragment.newInstance(bundle);
                } else {
                    searchFragment = SearchFragment.newInstance(null);
                }
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.child_fragment_container, searchFragment);
                fragmentTransaction.addToBackStack("search_fragment_tag");
                fragmentTransaction.commit();
            }
            homeActivity.setBottomTabsVisible(false);
        }
    }

    /**
     * The androidx onAttach(Context) calls this overload for activity hosts, so a host that is not
     * a HomeActivity fails this cast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (HomeActivity) activity;
    }

    /**
     * Loads the community banners. Campaign banners fill the top carousel with one indicator flag
     * each, the first one selected. Normal banners fill the home cards list, and a single campaign
     * banner hides the indicator. With rediretToWebview set, the normal banner whose name equals
     * redirectLink is opened.
     */
    public void fetchCommunityBanners(boolean rediretToWebview, String redirectLink) {
         MemberDataRepository.getInstance(activity).loadCommunityBanners(new MemberDataRepository.MemberResponseCallback() {
            @Override
            public void onRequestStart() {
             }

            @Override
            public void onSuccess(Object response) {
                 // The header shimmer hides on any success reply, even one without banner data.
                 shimmerLayout.setVisibility(View.GONE);
                if (response instanceof CommunityBannerModel && ((CommunityBannerModel) response).getData() != null && ((CommunityBannerModel) response).getData().getCampaignCarousal() != null) {

                    // The old list is cleared before the field takes the new one, so an adapter
                    // still holding the old list sees it empty until setBanners runs.
                    if (bannerList != null && daySelectedFlags != null) {
                        bannerList.clear();
                        daySelectedFlags.clear();
                    }
                    bannerList = ((CommunityBannerModel) response).getData().getCampaignCarousal();
                    if(((CommunityBannerModel) response).getData().getNormalCarousal() != null && ((CommunityBannerModel) response).getData().getNormalCarousal().size()>0) {
                        resortItems =  ((CommunityBannerModel) response).getData().getNormalCarousal();
                        homeCardsRecycler.setVisibility(View.VISIBLE);
                        homeCardsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        CommunityBannerAdapter adapter = new CommunityBannerAdapter(2, activity, ExploreFragment.this, resortItems);
                        homeCardsRecycler.setAdapter(adapter);
                    }

                    if (daySelectedFlags != null) {

                        for (int i = 0; i < (((CommunityBannerModel) response).getData().getCampaignCarousal().size()); i++) {

                            if (i == 0) {
                                daySelectedFlags.add(true);
                            } else {
                                daySelectedFlags.add(false);
                            }

                        }
                    }

                    // bannerAdapter and adapter come from setupRecyclerViews, so refreshScreen
                    // must already have run.
                    if ((((CommunityBannerModel) response).getData().getCampaignCarousal().size()) == 1) {
                        bannerAdapter.setBanners(bannerList);
                        circuitRecycler.setVisibility(View.GONE);
                        bannerAdapter.notifyDataSetChanged();
                    } else {
                        adapter.setSelections(daySelectedFlags);
                        bannerAdapter.setBanners(bannerList);
                        circuitRecycler.setVisibility(View.VISIBLE);
                        bannerAdapter.notifyDataSetChanged();
                    }
                    // check for redirect link
                    if(rediretToWebview && StringUtils.isEmpty(redirectLink)==false) {
                        // resortItems is set above only when normal banners arrive.
                        for (int i = 0; i < resortItems.size(); i++) {
                            String resortName = resortItems.get(i).getBannerName();
                            String link = resortItems.get(i).getLink();
                            int redirectType = resortItems.get(i).getRedirectType();
                            if (redirectLink.equals(resortName)) {
                                handleBannerRedirect(redirectType, link, resortName);
                                break;
                            }
                        }
                    }
                }

             }

            @Override
            public void onError(Object response) {
                 Logger.logDebug(TAG, response.toString());
            }

            @Override
            public void onFailure(Object response) {
                Logger.logDebug(TAG, response.toString());
            }
        }, "");

    }

    /**
     * Same link handling as onItemClick for types 1, 3, 4 and 5, without analytics or the
     * PurpleConcierge check. Type 2 and any other type are only logged.
     */
    public void handleBannerRedirect(int redirectionType, String link, String resortName) {

        switch (redirectionType){
            case 1:
                Intent in = new Intent(activity, CommunityTouchPointWebViewActivity.class);
                in.putExtra("twc_url", link.replaceAll("\\s","")+"&redirect_type="+String.valueOf(redirectionType));
                startActivity(in);
                break;

            case 3:
                openWebLink(activity, link);
                break;

            case 4:
                openAuthenticatedLink(resortName, link, true, redirectionType+"");
                break;

            case 5:
                openAuthenticatedLink(resortName, link, false, redirectionType+"");
                break;

            default:
                Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                break;

        }
    }


    /**
     * Appends signed member parameters to a URL. The hash is SHA-256 over "memberId|id|time|static
     * key". A JSON object with memberId, timestamp and hash is Base64-encoded and added as the
     * last path segment. Member 42 at time 1000, for example, hashes "memberId|42|1000|" followed
     * by the key. The result opens through openUrl.
     */
    public void openUrlWithHash(String newUrl){
        long timeStamp = System.currentTimeMillis();
        String memberId = AppPreferences.getMemberId(activity);
        String staticKeyHashTRIM = AppConfigLoader.exprienceZoneStaticHashKey;
        final String value = "memberId|"+memberId+"|"+timeStamp+ "|" +staticKeyHashTRIM;
        String hash = CommonUtils.sha256Hex(value);

        String queryParams = "{\"memberId\":\""+ memberId +"\",\"timestamp\":\""+ timeStamp +"\",\"hash\":\""+ hash +"\"}";
        final String base64QueryParams = Base64Utils.encode(queryParams);

        newUrl+="/"+base64QueryParams;
        openUrl(newUrl);
    }

    /**
     * Called when new resort data is saved. It redraws the recommendation cards so their names and
     * images can update; any error is only logged.
     */
    @Override
    public void newResortAdded() {
        try {
            if(contractRecyclerView!=null){
                if(contractRecyclerView.getAdapter()!=null){
                    contractRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
        }
    }

    /**
     * Child-fragment navigation. FINISH_FRAGMENT pops the top child and sets colorPrimaryDark on
     * the status bar. LOAD_SEARCH_RESULT, only while resumed, pops the search child and puts the
     * results fragment in its place. The bottom tabs are shown again in every case.
     */
    @Override
    public void onNavigate(String name, Bundle args) {


        if (name.equals("FINISH_FRAGMENT")) {

            Logger.logDebug(TAG, "ExploreFragment loaded");


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Status bar color change
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }


            getChildFragmentManager().popBackStack();
        } else if (name.equals("LOAD_SEARCH_RESULT")) {
            if (isResumed()) {
                FragmentManager manager = getChildFragmentManager();
                manager.popBackStack();

                SearchResultFragment resortFragment = SearchResultFragment.newInstance(args);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.child_fragment_container, resortFragment);
                transaction.addToBackStack("ttt");
                transaction.commit();
            }
        }

        homeActivity.setBottomTabsVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) return;

        // Only request code 3, the calendar, is handled, and only when both date keys are present.
        // Two null values clear the dates. Otherwise the dd/MM/yyyy values are kept for requests
        // and display copies go into searchModel.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) { // date

                if (data != null && data.getExtras().containsKey("CHECK_IN_DATE") && data.getExtras().containsKey("CHECK_OUT_DATE")) {

                        ScreenAnalytics.logScreenSelectDate(activity, false);



                    savedCheckIn = data.getExtras().getString("CHECK_IN_DATE");
                    savedCheckOut = data.getExtras().getString("CHECK_OUT_DATE");

                    String checkInStr = savedCheckIn;
                    String checkOutStr = savedCheckOut;


                    if (checkInStr == null && checkOutStr == null) {

                        checkInDate = "";
                        checkOutDate = "";

                        savedCheckIn = "";
                        savedCheckOut = "";
                        ((ApplicationClass) activity.getApplicationContext()).setMonthFilter("");
                        ((ApplicationClass) activity.getApplicationContext()).setYearFilter("");
                        ((ApplicationClass) activity.getApplicationContext()).setSearchQuery("");
                        ((ApplicationClass) activity.getApplicationContext()).setDateFilter("");
                        searchModel.setCheckinDate("");
                        searchModel.setCheckoutDate("");

                    } else {
                        ((ApplicationClass) activity.getApplicationContext()).setMonthFilter(checkInStr);
                        ((ApplicationClass) activity.getApplicationContext()).setYearFilter(checkOutStr);

                        // checkInDate and checkOutDate keep dd/MM/yyyy for payloads. The
                        // ApplicationClass month and year slots receive the same raw values.
                        checkInDate = checkInStr;
                        checkOutDate = checkOutStr;

                        AnalyticsUtil.trackSingleResortDateChange(AppPreferences.getMemberId(activity),
                                AppPreferences.getMemberPhone(activity),
                                checkInStr,
                                checkOutStr,
                                "dd/MM/yyyy"
                        );

                        checkInStr = DateUtils2.reformatDate(checkInStr, "dd/MM/yyyy", "d MMM yyyy");
                        checkOutStr = DateUtils2.reformatDate(checkOutStr, "dd/MM/yyyy", "d MMM yyyy");

                        // Circuit mode leaves the search-query and date-filter slots untouched;
                        // only single-resort search stores the display dates there.
                        if (!circuitMode) {
                            ((ApplicationClass) activity.getApplicationContext()).setSearchQuery(checkInStr);
                            ((ApplicationClass) activity.getApplicationContext()).setDateFilter(checkOutStr);
                        }

                        CleverTapAnalytics.trackDateRangeEvent("Next Clicked on Select Date screen", savedCheckIn, savedCheckOut);
                        searchModel.setCheckinDate(checkInStr);
                        searchModel.setCheckoutDate(checkOutStr);
                    }

                    ((ApplicationClass) activity.getApplicationContext()).getFilterText();

                    if (circuitMode) {
                        updateSearchSummary();
                    } else {
                        updateSearchDetails();
                    }
                }
            }
        }
    }
    private TextView adultsCountText;
    private ImageView adultsMinusIcon;
    private ImageView imgInfantsPlus;
    private ImageView imgInfantsMinus;
    private Chip chipSingleResort;
    private Chip chipCircuitResort;
    /**
     * familyDetailsPopup is another name for filterPopup, and memberTravelPopup for sortPopup;
     * each pair is assigned together.
     */
    private PopupWindow familyDetailsPopup;
    private PopupWindow memberTravelPopup;
    /**
     * Label of the chosen person type. The same-day rule blocks same-day booking for the type at
     * index 3 of the array.
     */
    private String memberTravelType = "";

    /**
     * Click hub for the main views and both popups; nothing runs once the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlAdultChildren:
                refreshExplore();
                break;

            case R.id.rlMemberTravel:
                reloadContent();
                break;

            case R.id.pre_purchase_card:
                openSearchFragment(true);
                break;


            // Switching mode swaps the visible bar rows, disables the chip just chosen and clears
            // destination and dates, so one mode's choices do not carry over into the other.
            case R.id.chipCircuitResort:
                chipSingleResort.setClickable(true);
                chipCircuitResort.setClickable(false);
                adultChildrenLayout.setVisibility(View.GONE);
                layoutSingleResortTwo.setVisibility(View.GONE);
                daysLayout.setVisibility(View.GONE);
                layoutSingleResortFour.setVisibility(View.GONE);
                circuitResortLayout.setVisibility(View.VISIBLE);
                circuitDateLayout.setVisibility(View.VISIBLE);
                circuitMode = true;
                clearDestination();
                clearSearch();
                break;

            case R.id.chipSingleResort:
                chipSingleResort.setClickable(false);
                chipCircuitResort.setClickable(true);
                adultChildrenLayout.setVisibility(View.VISIBLE);
                layoutSingleResortTwo.setVisibility(View.VISIBLE);
                daysLayout.setVisibility(View.VISIBLE);
                layoutSingleResortFour.setVisibility(View.VISIBLE);
                circuitResortLayout.setVisibility(View.GONE);
                circuitDateLayout.setVisibility(View.GONE);
                circuitMode = false;
                clearDestination();
                clearSearch();
                break;

            case R.id.imgCircuit_Question_mark:
            // Both question-mark icons clear the destination.
            case R.id.imgQuestion_mark:
                clearDestination();
                break;

            case R.id.rl_announcement:
                // The contract popup opens only when more than one contract survives member-type
                // filtering, and it shows the black backdrop behind it.
                if (contractList != null && contractList.data != null) {
                    ArrayList<ContractListModel.Data> mList =
                            CommonUtils.filterContractsByMemberType(contractList.data);
                    if (mList.size() > 1) {
                        View view = ((HomeActivity) activity).getRootView();
                        announcementPopup.showAtLocation(view, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity).y);
                        fragmentListener.onSendDataFromFragment("SHOW_BLACK_VIEW");
                    }
                }
                break;
            case R.id.rl_announcement1:
                openNotifications();
                break;

            // Circuit mode first fetches room pax (code 40), whose reply opens the booking.
            // Single-resort mode applies the same-day rule before searching. An empty or
            // unparsable check-in counts as not today.
            case R.id.rlShowResort:

                if (circuitMode) {
                    fetchData(40);
                } else {
                    SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
                    boolean isDateToday = false;
                    try {
                        Date dateObj = curFormater.parse(checkInDate);
                        isDateToday = DateUtils.isToday(dateObj.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Same-day booking is refused for international resorts, for the fourth
                    // travelling type and for resorts outside India
                    if (isDateToday &&
                            ((!resortId.isEmpty() && !resortId.equals("-1") &&
                                    ResortDatabaseHelper.getInstance(activity).
                                            getResortRegionAndCountry(Integer.parseInt(resortId)).getRegion()
                                            .equalsIgnoreCase("International")) ||
                                    memberTravelType.equalsIgnoreCase(getResources().
                                            getStringArray(R.array.person_travelling_array)[3])
                                    || (destination.equalsIgnoreCase("International"))
                                    || ((!resortId.isEmpty() && !resortId.equals("-1") &&
                                    !ResortDatabaseHelper.getInstance(activity).
                                            getResortRegionAndCountry(Integer.parseInt(resortId)).getCountry()
                                            .equalsIgnoreCase("India"))))) {

                        CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg), getResources().getString(R.string.ok), activity);

                    } else {
                        // Clears all-resorts mode and the CleverTap slider dates before the normal
                        // search.
                        isAnyResort2 = false;
                        CleverTapAnalytics.updateSliderDates("", "");
                        startBooking();
                    }
                }
                break;
            case R.id.tvDestination:
                openSearchFragment(false);
                break;
            // Circuit destinations need the contract list first (code 17), then the circuit list
            // (code 205). Whatever is already loaded is skipped.
            case R.id.tvCircuitDestination:
                if (contractList != null && contractList.data != null) {
                    if (circuitResorts == null || circuitResorts.getData().isEmpty()) {

                        fetchData(205);
                    } else openSearchFragment(false);
                } else {
                    fetchData(17);
                }
                break;
            // Each counter button reads the current value from ApplicationClass, treating empty as
            // 0. It changes the value within its limit, writes it back, updates the popup and
            // mirrors it into the matching field. Kids "3" with minus gives "2"; at 0 nothing
            // changes.
            case R.id.iv_kids_minus:
                int count;
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getChildren()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getChildren());
                else count = 0;

                if (count != 0) {
                    count = count - 1;
                    ((ApplicationClass) activity.getApplicationContext()).setChildren(String.valueOf(count));
                    imgKidsPlus.setImageResource(R.drawable.circle_plus);
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                    if (count == 0) {
                        kidsIcon.setImageResource(R.drawable.kids);
                        imgKidsMinus.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                kidsCount = count;

                break;
            case R.id.iv_infants_minus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getInfants()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getInfants());
                else count = 0;

                if (count != 0) {
                    count = count - 1;
                    ((ApplicationClass) activity.getApplicationContext()).setInfants(String.valueOf(count));
                    imgInfantsPlus.setImageResource(R.drawable.circle_plus);
                    infantsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                    if (count == 0) {
                        infantsIcon.setImageResource(R.drawable.infants);
                        imgInfantsMinus.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                infantsCount = count;

                break;
            // Adults stop at 16, and reaching 16 greys out the plus button.
            case R.id.iv_adults_plus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getAdults()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getAdults());
                else count = 0;
                if (count != 16) {
                    count = count + 1;
                    ((ApplicationClass) activity.getApplicationContext()).setAdults(String.valueOf(count));
                    adultsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getAdults());
                    adultsIcon.setImageResource(R.drawable.adults);
                    adultsMinusIcon.setImageResource(R.drawable.circle_minus);
                    if (count == 16) {
                        adultsPlusIcon.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                adultsCount = count;

                break;
            // Kids stop at 28, and reaching 28 greys out the plus button.
            case R.id.iv_kids_plus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getChildren()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getChildren());
                else count = 0;
                if (count != 28) {
                    count = count + 1;
                    ((ApplicationClass) activity.getApplicationContext()).setChildren(String.valueOf(count));
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                    kidsIcon.setImageResource(R.drawable.selected_kids);
                    imgKidsMinus.setImageResource(R.drawable.circle_minus);

                    if (count == 28) {
                        imgKidsPlus.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                kidsCount = count;

                break;

            // Infants stop at 10, and reaching 10 greys out the plus button.
            case R.id.iv_infants_plus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getInfants()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getInfants());
                else count = 0;
                if (count != 10) {
                    count = count + 1;
                    ((ApplicationClass) activity.getApplicationContext()).setInfants(String.valueOf(count));
                    infantsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                    infantsIcon.setImageResource(R.drawable.selected_infants);
                    imgInfantsMinus.setImageResource(R.drawable.circle_minus);
                    if (count == 10) {
                        imgInfantsPlus.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                infantsCount = count;

                break;


            // This button stops at 1 adult, and reaching 1 greys out the minus button.
            case R.id.iv_adults_minus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getAdults()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getAdults());
                else count = 0;
                if (count != 1) {
                    count = count - 1;
                    ((ApplicationClass) activity.getApplicationContext()).setAdults(String.valueOf(count));
                    adultsPlusIcon.setImageResource(R.drawable.circle_plus);
                    adultsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getAdults());
                    if (count == 1) {
                        adultsIcon.setImageResource(R.drawable.adults);
                        adultsMinusIcon.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                adultsCount = count;

                break;

            case R.id.iv_date_cross:
                clearSearch();
                break;
            case R.id.iv_date_circuit_cross:
                clearSearch();
                break;

            case R.id.rl_offer:
                AnalyticsUtil.trackOfferBlockClick(AppPreferences.getMemberId(activity),
                        AppPreferences.getContractId(activity), AppPreferences.getMemberCategory(getActivity()));
                Intent intent = new Intent(activity, AvailOfferActivity.class);
                intent.putExtra("offerData", offerModel);
                intent.putExtra("isNavigationFromSP", 2);
                startActivity(intent);
                break;
            case R.id.rl_offer_spo:
                AnalyticsUtil.trackOfferBlockClick(AppPreferences.getMemberId(activity),
                        AppPreferences.getContractId(activity), AppPreferences.getMemberCategory(getActivity()));
                Intent mIntent = new Intent(activity, AvailOfferActivity.class);
                mIntent.putExtra("offerData", offerModel);
                mIntent.putExtra("isNavigationFromSP", 1);
                startActivity(mIntent);
                break;
            case R.id.tv_availbale_resort:
                isAnyResort2 = true;
                fetchData(113);
                break;
            // Both date fields fetch the calendar boundaries (code 164) first; the reply opens the
            // calendar.
            case R.id.tvCircuitDates:
            case R.id.tvDates:
                showProgress();
                fetchData(164);
                break;
            case R.id.tv_cancel:
                if (familyDetailsPopup != null) {
                    familyDetailsPopup.dismiss();
                }
                break;
            // Done commits adults and children to searchModel for the bar. Infants stay only in
            // ApplicationClass and infantsCount.
            case R.id.btn_done_modify:
                if (familyDetailsPopup != null) {
                    familyDetailsPopup.dismiss();
                }
                searchModel.setAdults(((ApplicationClass)
                        activity.getApplicationContext()).getAdults()); //Set Number of Adults

                searchModel.setChildrens(((ApplicationClass) activity.getApplicationContext()).getChildren()); //Set Number of children
                if (adultsCountText != null) {
                    adultsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getAdults());
                }

                if (kidsCountText != null) {
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                }

                if (infantsCountText != null) {
                    infantsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                }
                try {
                    CleverTapAnalytics.trackGuestCount("Clicked on Family Detail Done",
                            adultsCount, kidsCount, infantsCount);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }

                updateSearchDetails();

                break;

            // Each person-type tap dismisses the popup and stores the search value in
            // ageLimitText. It stores the label with the travelling suffix in searchModel, and the
            // bare label in memberTravelType and ApplicationClass, then redraws the bar.
            case R.id.tv_member:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.member_title_text), activity);

                AnalyticsUtil.trackSelectPersonTravelling(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.member_title_text)));
                searchModel.setMemberTravel(getResources().getString(R.string.member_title_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.member_title_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(memberTravelType);
                CleverTapAnalytics.trackOptionSelected("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            // User 1 needs the contract's Traveler1 name, email, date of birth and mobile number;
            // otherwise a dialog asks for them to be updated.
            case R.id.tv_user_1:
                if (contractData != null && !StringUtils.isEmpty(contractData.getTraveler1_Name())
                        && !StringUtils.isEmpty(contractData.getTraveler1_EmailID()) &&
                        !StringUtils.isEmpty(contractData.getTraveler1_DOB()) && !StringUtils.isEmpty(contractData.getTraveler1_MobileNo())) {
                    if (memberTravelPopup != null)
                        memberTravelPopup.dismiss();
                    ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                            getString(R.string.member_user1_text), activity);
                    AnalyticsUtil.trackSelectPersonTravelling(AppPreferences.getMemberId(activity),
                            AppPreferences.getMembershipId(activity),
                            (getResources().getString(R.string.member_user1_text)));
                    searchModel.setMemberTravel(getResources().getString(R.string.member_user1_text) + " " + getString(R.string.travelling_text));
                    memberTravelType = getResources().getString(R.string.member_user1_text);
                    ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(memberTravelType);
                    CleverTapAnalytics.trackOptionSelected("Selects Member Travelling", memberTravelType);
                    updateSearchDetails();
                } else {
                    CommonUtils.showSingleButtonDialog(getString(R.string.pls_update_user1_details),
                            getResources().getString(R.string.ok), activity);

                }
                break;

            // User 2 checks the same Traveler1 fields as User 1 before it is accepted.
            case R.id.tv_user2:
                if (contractData != null && !StringUtils.isEmpty(contractData.getTraveler1_Name())
                        && !StringUtils.isEmpty(contractData.getTraveler1_EmailID()) &&
                        !StringUtils.isEmpty(contractData.getTraveler1_DOB()) && !StringUtils.isEmpty(contractData.getTraveler1_MobileNo())) {
                    if (memberTravelPopup != null)
                        memberTravelPopup.dismiss();
                    ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                            getString(R.string.member_user2_text), activity);
                    AnalyticsUtil.trackSelectPersonTravelling(AppPreferences.getMemberId(activity),
                            AppPreferences.getMembershipId(activity),
                            (getResources().getString(R.string.member_user2_text)));
                    searchModel.setMemberTravel(getResources().getString(R.string.member_user2_text) + " " + getString(R.string.travelling_text));
                    memberTravelType = getResources().getString(R.string.member_user2_text);
                    ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(memberTravelType);
                    CleverTapAnalytics.trackOptionSelected("Selects Member Travelling", memberTravelType);
                    updateSearchDetails();
                } else {
                    CommonUtils.showSingleButtonDialog(getString(R.string.pls_update_user2_details),
                            getResources().getString(R.string.ok), activity);

                }
                break;
            case R.id.tv_co_applicant:
            case R.id.tv_co_applicant2:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                AnalyticsUtil.trackSelectPersonTravelling(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.coapp_title_text)));
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.coapp_title_text), activity);
                searchModel.setMemberTravel(getResources().getString(R.string.coapp_title_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.coapp_title_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(memberTravelType);
                CleverTapAnalytics.trackOptionSelected("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            case R.id.tv_guest:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                AnalyticsUtil.trackSelectPersonTravelling(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.guest_title_text)));
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.guest_title_text), activity);
                searchModel.setMemberTravel(getResources().getString(R.string.guest_title_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.guest_title_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(memberTravelType);
                CleverTapAnalytics.trackOptionSelected("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            case R.id.tv_dirext_dependent:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                AnalyticsUtil.trackSelectPersonTravelling(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.direct_dependent_text)));
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.direct_dependent_text), activity);
                searchModel.setMemberTravel(getResources().getString(R.string.direct_dependent_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.direct_dependent_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(memberTravelType);
                CleverTapAnalytics.trackOptionSelected("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;

        }
    }
    private TextView ageText;
    private RelativeLayout announcementLayout;
    private String tempResortLabel;

    private boolean openedFromNotification;

    private String savedStartDate = "";


    /**
     * Reads the arguments and search state before any view exists. contractData becomes the stored
     * selection, or the first contract when the stored index is past the end. The search fields
     * and searchModel are copied from ApplicationClass.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        // guestChecker answers the blackout-date checks in code 113.
        guestChecker = ResortDatabaseHelper.getInstance(getContext());
        new MemberDataAsyncTask(activity, false).execute();
        // The runnable reads activity and getArguments(), so onAttach must already have set
        // activity; it runs on the UI thread before onCreate returns, so the fields it writes
        // are set before onCreateView reads them.
        Thread splashThread = new Thread(new Runnable() {
            @Override
            public void run() {

                LocalBroadcastManager.getInstance(activity).registerReceiver((actionReceiver), new IntentFilter("actionShimmerBroadcast"));

                if (getArguments() != null) {
                    contractList = (ContractListModel) getArguments().getSerializable("CONTRACT_LIST_MODEL");
                    reshapeDemandModel = (ReshapeDemandModel) getArguments().getSerializable("RESHAPE_DEMAND_MODEL");

                    if (contractList != null && contractList.data != null && contractList.data.size() > 0) {
                        if (AppPreferences.getSelectedContract(activity) >= contractList.data.size()) {
                            contractData = contractList.data.get(0);
                        } else {
                            contractData = contractList.data.get(AppPreferences.getSelectedContract(activity));
                        }
                    } else {
                        // An empty or missing contract list ends the session through
                        // logoutFromApp.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logoutFromApp();
                            }
                        });
                    }
                }
                eligibleFlag = ((ApplicationClass) activity.getApplicationContext()).getEligibleFlag();
                resortId = ((ApplicationClass) activity.getApplicationContext()).getResortId();
                destination = ((ApplicationClass) activity.getApplicationContext()).getDestination();
                searchModel.setDestination(destination);
                searchModel.setAdults(((ApplicationClass) activity.getApplicationContext()).getAdults());
                searchModel.setChildrens(((ApplicationClass) activity.getApplicationContext()).getChildren());
                // The stored member-travel label gets " Travelling" appended, unless the label
                // already contains that word.
                if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getMemberTravel()) && !((ApplicationClass) activity.getApplicationContext()).getMemberTravel().contains("Travelling")) {
                    searchModel.setMemberTravel(((ApplicationClass) activity.getApplicationContext()).getMemberTravel() + " Travelling");

                }

                searchModel.setCheckinDate(((ApplicationClass) activity.getApplicationContext()).getCheckinDate());
                searchModel.setCheckoutDate(((ApplicationClass) activity.getApplicationContext()).getCheckoutDate());
                checkInDate = (((ApplicationClass) activity.getApplicationContext()).getSelectedCheckinDate());
                checkOutDate = (((ApplicationClass) activity.getApplicationContext()).getSelectedCheckoutDate());
                savedCheckIn = checkInDate;
                savedCheckOut = checkOutDate;

                // When no label is stored, ageLimitText falls back to the forty_five_text
                // resource.
                if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getMemberTravel())) {
                    ageLimitText = CommonUtils.getPersonTravelSearchValue(((ApplicationClass) activity.getApplicationContext()).getMemberTravel(), activity);
                } else {
                    ageLimitText = activity.getResources().getString(R.string.forty_five_text);
                }

            }
        });
        splashThread.run();
    }

    //----- Clevertap Inbox Notification Clicked -------

    @Override
    public void onInboxItemClicked(CTInboxMessage messageData) {

        //Deeplink

        JSONObject json = messageData.getData();

        // Inbox click. The deep link is read from msg.content[0].action.url.android.text; a
        // missing key throws a JSONException, which is only printed.
        try {
            JSONArray messageArray = json.getJSONObject("msg").getJSONArray("content");

            if (messageArray != null && messageArray.length() > 0) {
                JSONObject contentJson = (JSONObject) messageArray.get(0);

                JSONObject actionJson = contentJson.getJSONObject("action");
                JSONObject urlJson = actionJson.getJSONObject("url");
                JSONObject androidJson = urlJson.getJSONObject("android");
                String fullDeepLink = androidJson.getString("text");

                // The part after the first underscore is the CleverTap deep link, so "a_b_c" gives
                // "b_c". With no underscore, indexOf returns -1 and the whole string is kept.
                String clevertapDeepLink = fullDeepLink.substring(fullDeepLink.indexOf("_") + 1);

                handleNotificationDeeplink(fullDeepLink, clevertapDeepLink);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the screen, and the order matters. initViews must come before the popups and
     * refreshScreen, which use its fields. initPopup must come before any contract refresh that
     * reuses contractListRecyclerView. After that it requests codes 154 and 198, draws cached
     * data, and wires pull-to-refresh, the season chart and the carousel scroll.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logger.logVerbose(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        rootView = view.findViewById(R.id.root_view);

        if (getActivity() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getActivity();
        }
        AppPreferences.setExploreOpened(activity, true);
        cleverTapApi = CleverTapAPI.getDefaultInstance(activity);

        applyStatusBarColor();

        initViews(view);

        showPersonCountPopup();

        initPopup();

        initMemberTypePopup(inflater);

        initInbox();
        initSignedCall();

        if (cleverTapApi != null && cleverTapApi.getInboxMessageUnreadCount() > 0) {
            notificationIcon.setImageResource(R.drawable.notificaition_dot);
        } else {
            notificationIcon.setImageResource(R.drawable.ic_notification_well_icon);
        }

        if (AppPreferences.getStaticDataModel(activity) == null) {
            shimmerResorts.startShimmer();
        }

        // A search handed over by notification opens the availability calendar straight away.
        redirectionModel = ((HomeActivity) getActivity()).getSearchResortData();
        if (redirectionModel != null) {
            openedFromNotification = true;
            Intent intent = new Intent(activity, AvailabilityCalendar.class);
            intent.putExtra("searchResortData", redirectionModel);
            intent.putExtra("COMING_FROM_NOTIFICATION", true);
            startActivity(intent);
        }

        // Recommendations start hidden behind the shimmer. updateReshapeList just below shows them
        // when stored data exists.
        contractRecyclerView.setVisibility(View.GONE);

        //progress bar start
        shimmerLayout.startShimmer();
        shimmerCommunityBanners.startShimmer();
        bannerShimmer.startShimmer();

        updateReshapeList(null);

        //WowResort
        WowResortsModel wowResortsModel = AppPreferences.getStaticDataModel(activity);

        // Slider stops come from stored static data; without it, wowResortDays stays null and the
        // slider highlights nothing.
        if (wowResortsModel != null) {
            if (wowResortsModel.data != null) {
                if (wowResortsModel.data.wowResortDays != null) {
                    wowResortDays = wowResortsModel.data.wowResortDays;
                    allItems = wowResortsModel.data.homeCaraouselPosition;

                    setDayLabels(wowResortDays);
                    populateDayLabels();
                }
            }
        }

        seasonChartUrl = AppPreferences.getSeasonChartUrl(activity);

        // Must follow the block above, so highlightDayTabs sees wowResortDays.
        setupRangeSlider();

        // contractData may still be null here when no contract list was passed in; the shimmer
        // stays up until the data arrives.
        if (contractData == null) {
            announcementLayout.setVisibility(View.GONE);
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.setClickable(false);
        } else {
            announcementLayout.setVisibility(View.VISIBLE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }

        searchModel.setNotificationCount(((ApplicationClass) activity.getApplicationContext()).getNotificationCount());
        searchModel.setNotificationText(((ApplicationClass) activity.getApplicationContext()).getNotificationText());

        // Code 154 chains into 149 in updateUi, and code 198 loads the notification strip.
        fetchData(154);
        fetchData(198);

        refreshScreen();


        // ResortDataTask runs once per app session; the static flag is cleared right after it
        // starts.
        if (ApplicationClass.sessionFlag) {
            ResortDataTask resortDataTask = new ResortDataTask(getActivity(), this);
            resortDataTask.execute();
            ApplicationClass.sessionFlag = false;
        }

        // Pull to refresh
        swipeRefresh.setOnRefreshListener(() -> {
            Logger.logVerbose(TAG, "onRefresh");
            // Pull-to-refresh asks the host to reload contracts. The spinner stops when the next
            // shimmer broadcast arrives, or at once when offline.
            if (NetworkUtils.isConnected(activity)) {
                contractRecyclerView.setVisibility(View.GONE);
                shimmerResorts.setVisibility(View.VISIBLE);
                shimmerResorts.startShimmer();
                ((HomeActivity) getActivity()).requestContractRefresh();
            } else {
                CommonUtils.showSingleButtonDialog(activity.getResources().getString(R.string.home_page_internet_fail), "ok", activity);
                swipeRefresh.setRefreshing(false);
            }
        });



        //seasonChartLayout
        seasonChartLayout.setOnClickListener(v -> {

            // Opens the season chart only when a URL was stored.
            if (!StringUtils.isNullOrEmpty(seasonChartUrl) && !seasonChartUrl.equals("")) {
                try {
                    CleverTapAnalytics.trackDaysAvailable("Season Chart Click", AppPreferences.getMemberId(activity), "App");
                    Intent intent = new Intent(activity, ClubMViewDetailsActivity.class);
                    intent.putExtra("PDF_URL", seasonChartUrl);
                    intent.putExtra("HEADING_TEXT", "Season Chart");
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
            }
        });

        // A one-element array, so the anonymous listener can update the last highlighted position.
        final int[] lastPosition = {0};
        circuitList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // The dot for the last fully visible banner becomes selected and the previous one
                // is cleared. daySelectedFlags needs an entry for every banner, which
                // fetchCommunityBanners provides.
                if (lastCompletelyPosition != RecyclerView.NO_POSITION) {
                    daySelectedFlags.set(lastPosition[0], false);
                    daySelectedFlags.set(lastCompletelyPosition, true);

                    Logger.logDebug("scrolllastCompletlyPosition", "" + lastCompletelyPosition);
                    lastPosition[0] = lastCompletelyPosition;
                    adapter.notifyDataSetChanged();
                }

            }
        });


        // A fresh, empty bundle cache is set each time the view is created.
        if (activity.getApplicationContext() instanceof ApplicationClass) {
            ((ApplicationClass) activity.getApplicationContext()).setBundleCache(new HashMap<>());
        }

        return view;
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate; it must use the same actionReceiver
        // reference.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logVerbose(TAG, "onDetach");
        // Cleared here; onAttach sets it again if the fragment is re-attached.
        listener = null;
    }

    /**
     * Refreshes the kids and infants counters and icons from ApplicationClass, then shows the
     * family popup built in showPersonCountPopup. The adults counter keeps its last text.
     */
    public void initModifyPopup() {
        Logger.logVerbose(TAG, "popupModifyInit");
        Activity activity;
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            activity = this.activity;
        } else {
            return;
        }

        String kidsCountMin = ((ApplicationClass) activity.getApplicationContext()).getChildren();
        kidsCountText.setText(kidsCountMin);
        if (!StringUtils.isNullOrEmpty(kidsCountMin)) {
            int kidsCountValue = Integer.parseInt(kidsCountMin);

            kidsCount = kidsCountValue;
            // A count of zero restores the plain icon and greys out minus. A positive count
            // selects the icon, and at 28 plus is greyed out.
            if (kidsCount == 0) {
                imgKidsPlus.setImageResource(R.drawable.circle_plus);
                kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());

                kidsIcon.setImageResource(R.drawable.kids);
                imgKidsMinus.setImageResource(R.drawable.un_circle_minus);
            } else if (kidsCount > 0) {
                kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());

                kidsIcon.setImageResource(R.drawable.selected_kids);
                imgKidsMinus.setImageResource(R.drawable.circle_minus);

                if (kidsCount == 28) {
                    imgKidsPlus.setImageResource(R.drawable.un_circle_plus);
                }

            }
        }

        String infantsCountMin = ((ApplicationClass) activity.getApplicationContext()).getInfants();
        bottomLabel.setText(infantsCountMin);
        if (!StringUtils.isNullOrEmpty(infantsCountMin)) {
            int infantsCountValue = Integer.parseInt(infantsCountMin);

            infantsCount = infantsCountValue;

            if (infantsCount == 0) {
                filterClearIcon.setImageResource(R.drawable.circle_plus);
                bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());

                infantsIcon.setImageResource(R.drawable.infants);
                headerImage.setImageResource(R.drawable.un_circle_minus);
            } else if (infantsCount > 0) {
                bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());

                infantsIcon.setImageResource(R.drawable.selected_infants);
                headerImage.setImageResource(R.drawable.circle_minus);

                if (infantsCount == 10) {
                    filterClearIcon.setImageResource(R.drawable.un_circle_plus);
                }

            }
        }

        View rootView = ((HomeActivity) activity).getRootView();
        filterPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity).y);
    }

    // Initializing the contract list popup
    public void initPopup() {
        // Builds the contract-switch popup. The adapter gets the filtered contracts and the
        // current contract's index in the full list. The announcement tap in onClick shows the
        // popup.
        Logger.logVerbose(TAG, "popupInit");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contractPopupView = inflater.inflate(R.layout.contract_list, null);
        contractListRecyclerView = contractPopupView.findViewById(R.id.rv_contracts);
        contractListRecyclerView.setLayoutManager(new LinearLayoutManagerCustom(activity));

        announcementPopup = new PopupWindow(contractPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        announcementPopup.setBackgroundDrawable(new BitmapDrawable());
        announcementPopup.setAnimationStyle(R.style.PopUpAnimation);

        if (contractList != null && contractList.data != null) {
            ArrayList<ContractListModel.Data> displayList = CommonUtils.filterContractsByMemberType(contractList.data);
            ContractListAdapter contractListAdapter = new ContractListAdapter(this, activity, displayList, true, contractList.data.indexOf(contractData));
            contractListRecyclerView.setAdapter(contractListAdapter);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty one before the platform call.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    public void showSortPopup() {
        Activity activity;
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            activity = this.activity;
        } else {
            return;
        }
        View rootView = ((HomeActivity) activity).getRootView();
        // sortPopup is the member-type popup from initMemberTypePopup.
        sortPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity).y);
    }

    public void openUrl(String urlString) {
        // Offline, a snackbar shows. Online, the user picks a browser from a chooser.
        if (NetworkUtils.isConnected(activity)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(urlString));
            startActivity(Intent.createChooser(browserIntent, getString(R.string.select_browser)));
        } else {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    public void hideOverlay() {
        Logger.logVerbose(TAG, "hidePopUp");
        if (announcementPopup != null) {
            announcementPopup.dismiss();
        }
    }

    @Override
    public void onResortClicked(int position, List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> list) {
        Logger.logVerbose(TAG, "onItemClicked");
        // A stored non-operational message for the tapped resort shows first, and details open
        // when it is confirmed. Otherwise details open at once.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded() && list != null && !list.isEmpty()) {
            int reshapeId = list.get(position).ReshapeID;
            String reshapeMessage = ResortDatabaseHelper.getInstance(activity).getNonOperationalMessage(String.valueOf(reshapeId));
            if (reshapeMessage != null && !reshapeMessage.isEmpty()) {
                // Show the stored message first, then open the resort
                CommonUtils.showSingleButtonHtmlDialog(reshapeMessage, getResources().getString(R.string.ok), activity, (dialogInterface, which) -> openResortDetail(position, list));
            } else {
                openResortDetail(position, list);
            }
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.logVerbose(TAG, "onAttach");

        // activity is set here and used by nearly every method; the runnable in onCreate depends
        // on it.
        activity = (BaseActivity) context;

        // The host must implement both Listener and DashboardActionListener; attaching to
        // any other host fails with a RuntimeException.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            String errorMessage = context.toString() + " " + context.getString(R.string.must_implement_on_ExploreFragmentInteractionListener);
            Logger.logError(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }
        if (context instanceof DashboardActionListener) {
            fragmentListener = (DashboardActionListener) context;
        } else {
            String errorMessage = context.toString() + " " + context.getString(R.string.must_implement_on_fragment_interaction_listener);
            Logger.logError(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        // Every resume shows the internet dialog while offline.
        if (activity != null && !NetworkUtils.isConnected(activity)) {
            CommonUtils.showSingleButtonDialog(getString(R.string.check_internet), "ok", activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenExploreTab(activity, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // location permission request
        if (requestCode == 11) {
            try {
                // An empty result array counts as granted, because the loop never finds a denial.
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }

                if (allGranted) {
                    Log.d("Location Permission", "Approved");
                    fetchLocation();
                } else {
                    Log.d("Location Permission", "Denied");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
