package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.dailogcalendar1.CalenderViewActivity;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.ClubMSelectActivity;
import co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity;
import co.miderel.mahindraholidays.activities.ExperienceZoneActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.adapters.BannerIndicatorAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.HomeBanner;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import com.clevertap.android.sdk.InboxMessageListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.Base64Utils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener,
        SearchFragment.SearchFragmentCallback, CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {

    private ContractListModel contractList;
    private static final String TAG = ExploreFragment.class.getSimpleName();
    private static ShowResortModel searchModel = new ShowResortModel();
    private ArrayList<Object> allItems;
    private TextView titleLabel;
    private TextView childrenText;
    private RecyclerView contractRecyclerView;
    private ShimmerFrameLayout shimmerResorts;
    private RecyclerView circuitList;
    private BannerIndicatorAdapter adapter;
    private ReshapeDemandAdapter reshapeDemandAdapter;
    private ContractListModel.Data contractData;
    private String checkInDate = "";
    private String checkOutDate = "";
    private String resortId = "";
    private ShimmerFrameLayout bannerShimmer;
    private String startDate;
    private String endDate;
    private int kidsCount = 0;
    private boolean circuitMode;
    private CircuitResortModel circuitResorts;
    private ExploreListener listener;
    private BaseActivity activity;
    private HomeActivity homeActivity;
    private String filterCategory = "";
    private View contentView;
    private View rootView;
    private View headerView;
    private List<HomeBanner> bannerList;
    private OfferModel offerModel;
    private TextView offerInfo2SpoText;
    private List<HomeBanner> resortItems;
    private boolean isAdultOnly;
    private String destination = "";
    private Boolean hasUnseenNotification;
    private PopupWindow announcementPopup;
    private DashboardActionListener fragmentListener;
    private ShowResortRedirectionModel redirectionModel;
    private PopupWindow sortPopup;
    private String pendingDestination;
    private String offsetPosition;
    private String calendarKey;
    private String savedCheckIn = "";
    private String savedCheckOut = "";
    private String analyticsReason;
    private RecyclerView contractListRecyclerView;
    private String contactId;

    private int positionToUpdate = 0;

    @Override
    public void onContractClick(int position) {

        Logger.logVerbose(TAG, "onItemClick");
        // All work here is skipped when the host activity is gone or the fragment is detached,
        // because it touches views, preferences and getString.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() &&isAdded()) {
            if (announcementPopup != null && announcementPopup.isShowing())
                announcementPopup.dismiss();

            // The black overlay is hidden before the network check so it is cleared even when no
            // switch happens.
            fragmentListener.onSendDataFromFragment("HIDE_BLACK_VIEW");
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            } else {
                ((ApplicationClass) activity.getApplicationContext()).clearCachedHolidays();
                AppPreferences.setSelectedContract(activity, position);
                if (contractList != null && contractList.data != null) {
                    // The adapter is rebuilt over the member-type filtered list, but the
                    // highlighted index is looked up in the full list, so position must index
                    // contractList.data.
                    contractData = contractList.data.get(position);
                    contractListRecyclerView.setAdapter(new ContractListAdapter(ExploreFragment.this, activity, CommonUtils.filterContractsByMemberType(contractList.data), true, contractList.data.indexOf(contractData)));
                }

                if (contractList != null && contractList.data != null) {
                    // The contract list is hidden behind the resort shimmer until
                    // updateContractInfo reloads content for the new contract.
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
                        // A null apartment type is stored as an empty string so later reads of the
                        // preference do not see a stale value from the previous contract.
                        if (contractData.ContactApartmentType != null) {
                            AppPreferences.setContractApartmentType(activity, contractData.ContactApartmentType);
                        } else {
                            AppPreferences.setContractApartmentType(activity, "");
                        }

                        // Name parts are joined with single spaces and empty parts skipped; with
                        // no middle name, "Asha" and "Rao" give "Asha Rao".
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
                            AppPreferences.setRmMobileNumber(activity, contractList.data.get(position).RMMobileNum);
                        }
                        AppPreferences.setContractSeason(activity, contractData.ContractSeason);

                        AppPreferences.setSelectedContract(activity, position);
                        AppPreferences.setInventoryDayBalance(activity, contractData.InventoryDayBalance);
                        AppPreferences.setMemberTypeProfileId(activity, contractData.MemberTypeProfileID);
                    }
                }

                if (listener != null) {
                    // The listener is told to refresh before updateContractInfo so dependent
                    // adapters pick up the preferences just written.
                    listener.onAdapterAction2("REFRESH_ADAPTER");
                }
                updateContractInfo();
                AnalyticsUtil.trackContractSelection(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), "Home", AppPreferences.getProductType(activity));
            }
        }
    }

    /**
     * Resets every stored date to an empty string, both locally and on the application-wide
     * filters, then redraws the summary that fits the current mode.
     */
    public void clearSearch() {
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
            // Circuit mode shows a multi-resort summary, the normal mode the single search
            // details, so the matching view is refreshed.
            if (circuitMode)
                updateSearchSummary();
            else
                updateSearchDetails();
        }
    }

    public void openClubMSelect() {
        // Only signed-in members with a member number reach Club M Select; missing stored data
        // shows an error toast instead of opening an empty screen.
        if (!AppPreferences.getMemberNumber(activity).equalsIgnoreCase("")) {
            AnalyticsUtil.trackBannerClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), CommonUtils.getDeviceId(activity), "Club M");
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
        HomeBanner homeBanner;
        // A tag of 1 selects from bannerList; positions outside either list are ignored rather
        // than thrown, so a stale click after the list shrinks does nothing.
        if (tag == 1) {
            if (bannerList.size() <= position || position < 0)
                return;

            homeBanner = bannerList.get(position);
        } else {
            if (resortItems.size() <= position || position < 0)
                return;

            homeBanner = resortItems.get(position);
        }
        // The member tier is compared as a string against "PURPLE" in the redirect cases below;
        // String.valueOf turns a null tier into "null", which never matches.
        String normalizedSeason = String.valueOf(AppPreferences.getMemberTier(activity));
        switch (homeBanner.getRedirectType()) {
            case 1: // in-app browser
                Intent twcIntent = new Intent(activity, CommunityTouchPointWebViewActivity.class);
                // Whitespace is stripped from the link before the redirect type is appended, so a
                // link with stray spaces still yields one usable URL for the web view.
                twcIntent.putExtra("twc_url", homeBanner.getLink().replaceAll("\\s", "") + "&redirect_type=" + String.valueOf(homeBanner.getRedirectType()));
                startActivity(twcIntent);
                CleverTapAnalytics.trackBannerRedirection(homeBanner.getSequence(), "In-App Browser", homeBanner.getBannerName());
                break;
            case 2: // deeplink
                CleverTapAnalytics.trackBannerRedirection(homeBanner.getSequence(), "Deeplink", homeBanner.getBannerName());
                NotificationModel pushNotificationInfo = CommonUtils.parseNotificationInfo(homeBanner.getLink(), activity);
                // getActivity() is checked because several cases cast it to HomeActivity; a
                // detached fragment skips the whole deeplink instead of throwing.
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
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 3, "asfDue");
                            break;
                        case "emiDue":
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 3, "emiDue");
                            break;
                        case "asfDue/emiDue":
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 3, "asfDue/emiDue");
                            break;
                        // Both spellings of the general type lead to the same tab, so either
                        // casing from the link is accepted.
                        case "general":
                        case "General":
                            ((HomeActivity) getActivity()).navigateToTabWithType(1, 0, "");
                            break;
                        case "myBooking":
                            ((HomeActivity) getActivity()).navigateToTabWithType(2, 0, "");
                            break;
                        case "profile":
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 1, "");
                            break;
                        case "editPersonalDetails":
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 3, "personalDetailType");
                            break;
                        case "editSpouseDetails":
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 3, "spouseDetailType");
                            break;
                        case "hfrpRedeem":
                            ((HomeActivity) getActivity()).navigateToTabWithType(3, 2, "spouseDetailType");
                            break;

                        case "resortDetail":
                            if (pushNotificationInfo.resortId != null ) {
                                // The resort deeplink books a fixed one-night stay starting
                                // tomorrow: run on 10/03/2024, check-in is 11/03/2024 and
                                // check-out 12/03/2024, both as dd/MM/yyyy in Locale.US so digits
                                // do not vary with the device locale.
                                Calendar tomorrow = Calendar.getInstance();
                                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                                String checkInStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());
                                // The same Calendar is advanced a second day, so check-out is
                                // always exactly one night after check-in.
                                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                                String checkOutStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());

                                Intent resortIntent = new Intent(activity, ResortDetailActivity.class);
                                resortIntent.putExtra("COMING_FROM_NOTIFICATION", true);
                                resortIntent.putExtra("CHECK_IN_DATE", checkInStr);
                                resortIntent.putExtra("CHECK_OUT_DATE", checkOutStr);
                                // parseInt throws NumberFormatException if the resort id from the
                                // link is not a plain integer; only a null id is routed to the
                                // home screen instead.
                                resortIntent.putExtra("RESORT_ID", Integer.parseInt(pushNotificationInfo.resortId));
                                // Default party for a deeplinked resort is two adults, no kids or
                                // infants, and an offer id of "-1"; the member type is the first
                                // entry of the travelling-person array.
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
                // Only members whose tier is "PURPLE" may open the PurpleConcierge banner; others
                // get the services dialog and no analytics event is sent.
                if (!normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    showPurpleServicesDialog();
                } else if (normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    openWebLink(activity, homeBanner.getLink());
                    CleverTapAnalytics.trackBannerRedirection(homeBanner.getSequence(), "External Browser", homeBanner.getBannerName());
                } else {
                    openWebLink(activity, homeBanner.getLink());
                    CleverTapAnalytics.trackBannerRedirection(homeBanner.getSequence(), "External Browser", homeBanner.getBannerName());
                }
                break;
            case 4: // SSO in the external browser
                if (!normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    showPurpleServicesDialog();
                } else if (normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    // For PurpleConcierge with SSO redirect types the link is Base64-decoded and
                    // opened directly, bypassing openBannerLink and its analytics event.
                    openPurpleLink(Base64Utils.decode(homeBanner.getLink()));
                } else {
                    CleverTapAnalytics.trackBannerRedirection(homeBanner.getSequence(), "SSO External Browser", homeBanner.getBannerName());
                    openBannerLink(homeBanner, true, String.valueOf(homeBanner.getRedirectType()));
                }
                break;
            case 5: // SSO in the in-app browser
                if (!normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    showPurpleServicesDialog();
                } else if (normalizedSeason.equals("PURPLE") && homeBanner.getBannerName().equals("PurpleConcierge")) {
                    openPurpleLink(Base64Utils.decode(homeBanner.getLink()));
                } else {
                    CleverTapAnalytics.trackBannerRedirection(homeBanner.getSequence(), "SSO In-App Browser", homeBanner.getBannerName());
                    openBannerLink(homeBanner, false, String.valueOf(homeBanner.getRedirectType()));
                }
                break;
            default:
                Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * The boolean picks the external browser (true, redirect type 4) or the in-app browser (false,
     * redirect type 5); the redirect type is passed on as a string.
     */
    public void openBannerLink(HomeBanner banner, boolean opensExternalBrowser, String redirectType) {
        openAuthenticatedLink(banner.getBannerName(), banner.getLink(), opensExternalBrowser, redirectType);
    }

    public void openCalendar(CalendarBoundariesModel.CalendarBoundariesData calenderData) {

        Intent calenderIntent = new Intent(activity, CalenderViewActivity.class);
        // Saved dates are sent only as a pair, except in circuit mode where a check-in alone is
        // passed on, since a circuit may be opened with just its start date.
        if (!StringUtils.isEmpty(savedCheckIn) && !StringUtils.isEmpty(savedCheckOut)) {
            calenderIntent.putExtra("CHECK_IN_DATE", savedCheckIn);
            calenderIntent.putExtra("CHECK_OUT_DATE", savedCheckOut);
        } else if (!StringUtils.isEmpty(savedCheckIn) && circuitMode) {
            calenderIntent.putExtra("CHECK_IN_DATE", savedCheckIn);
        }

        CleverTapAnalytics.trackCalendarEvent("Anytime in my Season Clicked");
        String resortIdForCalendar = "";
        ResortDatabaseHelper resortDBHelper = ResortDatabaseHelper.getInstance(activity);
        // A resort id reaches the calendar only for an adult-only holiday resort; otherwise an
        // empty id is sent and the calendar uses the season bounds alone.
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
        // Request code 3 identifies this calendar result when it returns to the fragment.
        startActivityForResult(calenderIntent, 3);
        ScreenAnalytics.logScreenSelectDate(activity, true);
    }

    public void openExperienceZone() {
        CleverTapAnalytics.trackBannerEvent("Curatated Experiences Banner Click");
        AnalyticsUtil.trackBannerClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), CommonUtils.getDeviceId(activity), "Curated Experience");
        Intent expIntent = new Intent(activity, ExperienceZoneActivity.class);
        expIntent.putExtra("experienceZoneKey", AppPreferences.getExperienceZone(activity));
        startActivity(expIntent);
    }

    public void openHfrp() {
        CleverTapAnalytics.trackBannerEvent("HFRP Banner Click");
        AnalyticsUtil.trackBannerClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), CommonUtils.getDeviceId(activity), "HFRP");
        // listener is not null-checked here, unlike in onContractClick and openSearchFragment, so
        // this must only run while a listener is attached.
        listener.onHfrpRequested();
    }

    public void refreshExplore() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() &&isAdded()) {
            AnalyticsUtil.trackModifySearch(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), AppPreferences.getProductType(activity));
            initModifyPopup();
        }
    }

    public void reloadContent() {
        showSortPopup();
    }

    /**
     * Adds SearchFragment to the child container and pushes it on the back stack under
     * "search_fragment_tag", so back returns here; the bottom tabs are hidden while it is shown.
     */
    public void openSearchFragment(boolean isPrePurchase) {
        AnalyticsUtil.trackSearchClick(AppPreferences.getUserId(activity), AppPreferences.getMemberNumber(activity), AppPreferences.getProductType(activity));
        if (listener != null) {
            // The pre-purchase flag takes precedence over circuit mode: in that branch circuit
            // resorts are never passed to the search.
            if (isPrePurchase) {
                Bundle searchBundle = new Bundle();
                searchBundle.putBoolean("isPrePurchaseData", true);
                FragmentManager childFragmentManager = getChildFragmentManager();
                SearchFragment searchFragment = SearchFragment.newInstance(searchBundle);
                FragmentTransaction fragmentTransaction = childFragmentManager.k();
                fragmentTransaction.b(R.id.child_fragment_container, searchFragment);
                fragmentTransaction.i("search_fragment_tag");
                fragmentTransaction.l();
            } else {
                SearchFragment searchFragment;
                FragmentManager childFragmentManager = getChildFragmentManager();
                if (circuitMode) {
                    Bundle bundle = new Bundle();
                    // These bundle keys are spelled as the search screen reads them and must stay
                    // exactly as written.
                    bundle.putBoolean("cirucit booking", true);
                    bundle.putSerializable("cirucit resorts", circuitResorts);
                    searchFragment = SearchFragment.newInstance(bundle);
                } else {
                    searchFragment = SearchFragment.newInstance(null);
                }
                FragmentTransaction fragmentTransaction = childFragmentManager.k();
                fragmentTransaction.b(R.id.child_fragment_container, searchFragment);
                fragmentTransaction.i("search_fragment_tag");
                fragmentTransaction.l();
            }
            homeActivity.setBottomTabVisibility(false);
        }
    }

    /**
     * Callbacks the host supplies; onAdapterAction2 receives "REFRESH_ADAPTER" after a contract
     * switch, and onHfrpRequested opens the HFRP flow.
     */
    public interface ExploreListener {
        void onAdapterAction2(String action);

        void onHfrpRequested();

        void onLoadingChanged(int visibility, int remainingNotifications, ShimmerFrameLayout shimmerFrameLayout, ShimmerFrameLayout bannerShimmer);
    }
}
