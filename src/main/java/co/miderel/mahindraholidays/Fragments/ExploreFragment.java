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

public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener, OffersFragment.OfferClickListener,
        CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {

    public interface ExploreListener {
        void onLoadingChanged(int position, int limit, ShimmerFrameLayout adapterViewShimmerLayout, ShimmerFrameLayout
                imageViewShimmer);

        void onAdapterAction2(String typeID);

        void onHfrpRequested();
    }

    private static final String TAG = ExploreFragment.class.getSimpleName();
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
    private ExploreListener listener;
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
    private int adultsCount = 2;
    private int infantsCount = 0;
    private int kidsCount = 0;
    private String lastQuery = "";
    private String startDate = "";
    private String ageLimitText = "45";
    private String eligibleFlag = "";
    private String resortId = "";
    private String savedCheckIn = "";
    private String savedCheckOut = "";
    private String analyticsReason = "";
    private String destination = "";
    private String filterCategory = "";
    private boolean isFirstPage = true;
    private boolean isAnyResort = true;
    private int offsetPosition = 0;
    private int pageSize = 15;
    private String selectedDaysText = "";
    private ArrayList<WowResortsModel.WowresortsData.WowResortDays> wowResortDays = null;
    private String checkInDate;
    private String checkOutDate;
    private boolean isAdultOnly;
    private boolean isAnyResort2;
    private String savedDestination;
    private String bannerMessage;
    private String selectedFilter;
    private ArrayList<Boolean> daySelectedFlags;
    private boolean circuitMode;
    private List<String> dayLabels;
    private BroadcastReceiver actionReceiver;

    static {
        new ArrayList<>();
    }

    /**
     * Defaults start the search at two adults with no kids or infants. The first page has an
     * offset of 0 and a page size of 15.
     */
    public ExploreFragment() {
        new ArrayList<>();
        checkInDate = "";
        checkOutDate = "";
        isAdultOnly = true;
        isAnyResort2 = false;
        savedDestination = "";
        bannerMessage = "No resort available for this search.";
        selectedFilter = "";
        daySelectedFlags = new ArrayList<>();
        circuitMode = false;
        new LinkedHashMap<>();
        dayLabels = new ArrayList<>();
        // The receiver is created once per fragment instance in the constructor. Its callback uses
        // views such as swipeRefresh and bannerShimmer, so it must only get broadcasts while those
        // views are bound.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null)
                    return;
                // Only the "actionShimmerBroadcast" action is handled, and the comparison ignores
                // case. Any broadcast that arrives stops the pull-to-refresh spinner before the
                // type is checked, even when the type turns out to be unknown.
                if (intent.getAction().equalsIgnoreCase("actionShimmerBroadcast")) {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // A missing "type" extra reads as -1, which falls through to the default
                    // branch and is only logged. Types 11, 12 and 162 are the only ones handled.
                    switch (intent.getIntExtra("type", -1)) {
                        case 11:
                            updateReshapeList(intent);
                            break;
                        case 12:
                            // When the "offerData" extra is absent, the offer banners and the
                            // deep-link check are skipped, but fetchData(154) below still runs.
                            if (intent.getSerializableExtra("offerData") != null) {
                                OfferModel offerModel = (OfferModel) intent.getSerializableExtra("offerData");
                                if (offerModel != null) {
                                    bannerShimmer.setVisibility(View.GONE);
                                    bannerShimmer.stopShimmer();
                                }
                                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                    HomeActivity homeActivity = (HomeActivity) getActivity();
                                    // This only opens the offer screen when the host activity was
                                    // started with both "COMING_FROM_NOTIFICATION" and "OFFER_ID"
                                    // extras. The extras stay on that intent, so every later
                                    // type-12 broadcast opens the screen again.
                                    if ((homeActivity.getIntent() != null && homeActivity.getIntent().getExtras() != null) && (homeActivity.getIntent().getExtras().containsKey("COMING_FROM_NOTIFICATION") && homeActivity.getIntent().getExtras().containsKey("OFFER_ID"))) {
                                        Intent intent1 = new Intent(activity, AvailOfferActivity.class);
                                        intent1.putExtra("OFFER_ID", homeActivity.getIntent().getStringExtra("OFFER_ID"));
                                        // This reads the fragment field, not the local offerModel
                                        // just taken from the broadcast. The field may still be
                                        // null at this point or hold an older value.
                                        if (ExploreFragment.this.offerModel != null)
                                            intent1.putExtra("offerModel", ExploreFragment.this.offerModel);
                                        startActivity(intent1);
                                    }
                                }
                                // showOffers and showSpecialOffers run even if the cast extra is
                                // null. The null check above only covers hiding the banner
                                // shimmer.
                                showOffers(offerModel);
                                showSpecialOffers(offerModel);
                            }
                            // This next load is requested after every type-12 broadcast, whether
                            // or not offer data came with it.
                            fetchData(154);
                            break;
                        case 162:
                            WowResortsModel wowResortsModel = AppPreferences.getStaticDataModel(activity);
                            // Day labels are only refreshed when the stored static model and its
                            // data are both present. Otherwise the current labels stay unchanged.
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
     * Fills the balance line and the season/apartment label from contractData. It only does
     * anything when the contract list has at least one entry and the selected contract has a
     * season.
     */
    private void updateContractInfo() {
        if (contractList != null && contractList.data != null && contractList.data.size() > 0) {
            List<ContractListModel.Data> validContracts = CommonUtils.filterContractsByMemberType(contractList.data);
            if (contractData != null && contractData.ContractSeason != null) {
                // The balance falls back to "0.0" when it is empty or cannot be parsed. A value
                // such as "12.345" is shown with one decimal by formatOneDecimal.
                String inventoryDayBalance = "0.0";
                try {
                    if (!StringUtils.isNullOrEmpty(contractData.InventoryDayBalance)) {
                        inventoryDayBalance = CommonUtils.formatOneDecimal(Double.parseDouble(contractData.InventoryDayBalance));
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
                // The balance is saved to preferences even when it is the "0.0" fallback.
                AppPreferences.setInventoryDayBalance(activity, inventoryDayBalance);
                double asfDue = 0, emiDue = 0;
                // Both dues are parsed in one try block. If ASFDue fails to parse, EMIDue is never
                // read and stays 0. A null or non-numeric value leaves the due at 0, which shows
                // the plain "days available" text.
                try {
                    asfDue = Double.parseDouble(contractData.ASFDue);
                    emiDue = Double.parseDouble(contractData.EMIDue);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
                // Any positive ASF or EMI due adds the overdue note, for example "12.5 days avl
                // account overdue".
                if (asfDue > 0 || emiDue > 0) {
                    balanceText.setText(inventoryDayBalance + " "
                            + activity.getResources().getString(R.string.days_avl) + " "
                            + getString(R.string.account_overdue));
                } else {
                    balanceText
                            .setText(inventoryDayBalance + " " + activity.getResources().getString(R.string.days_avilable));
                }
                // This shortens apartment type names in place on the shared list, so later readers
                // see the short codes. It is safe to run twice, because "1BR", "2BR" and "STU" no
                // longer match the long names.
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
                // If the apartment type or balance is missing, only the season is shown, followed
                // by "- ".
                if (contractData.ContactApartmentType == null || contractData.InventoryDayBalance == null) {
                    checkinDateText.setText(contractData.ContractSeason.toUpperCase() + "- ");
                } else {
                    // The dropdown arrow is only shown when more than one contract passes the
                    // member-type filter. With a single contract there is nothing to switch to.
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
                // The colour comes from the season saved in preferences, not from
                // contractData.ContractSeason, so the two can disagree. NO_SEASON uses the same
                // blue as BLUE.
                AppConstant.Season season = AppPreferences.getContractSeason(activity);
                switch (season) {
                    case BLUE:
                        checkinDateText.setTextColor(getResources().getColor(R.color.blueFont));
                        // Compound drawable tint lists need API 23. On older devices only the text
                        // colour changes.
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
     * Fills the circuit search summary from the shared static searchModel. Because that model is
     * static, it keeps its values across fragment instances.
     */
    private void updateSearchSummary() {
        if (searchModel != null && !StringUtils.isNullOrEmpty(searchModel.getDestination())) {
            circuitDestinationText.setText(searchModel.getDestination());
            contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.backgroundGray));
        } else {
            circuitDestinationText.setText("");
        }

        // The destination arrow is hidden both for the "Any Available Resort" choice and for an
        // empty destination. It is shown only for a named destination.
        if (searchModel != null && searchModel.getDestination() != null
                && searchModel.getDestination().equalsIgnoreCase("Any Available Resort")) {
            adultsImage.setVisibility(View.GONE);
        }
        else if (searchModel != null && StringUtils.isNullOrEmpty(searchModel.getDestination())) {
            adultsImage.setVisibility(View.GONE);
        } else {
            adultsImage.setVisibility(View.VISIBLE);
        }

        // The clear icon is hidden first and then shown again only when a check-in date exists.
        checkinClearIcon.setVisibility(View.GONE);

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
     * Shows the first notification's title and a count of the rest. The list must not be null.
     */
    private void showNotifications(ArrayList<GetAllNotificationModel.GetAllNotificationModelDetails> notificationList) {
        int count = notificationList.size();

        if (count > 0) {
            String firstTitle = notificationList.get(0).title;
            announcementLayout1.setVisibility(View.VISIBLE);

            contractInfo3Text.setText(firstTitle);
            // The single-item check reads the count stored in searchModel, not the size of this
            // list. If the two differ, the "more" label can show "0 more" or be hidden while more
            // items exist.
            if (searchModel.getNotificationCount() == 1) {
                // Hide separator and "more" count if only 1
                contractView.setVisibility(View.GONE);
                moreBookingText.setVisibility(View.GONE);
            } else {
                contractView.setVisibility(View.VISIBLE);
                moreBookingText.setVisibility(View.VISIBLE);
                // For example, 4 notifications shows the first title and "3 more".
                int moreCount = count - 1;
                moreBookingText.setText(moreCount + " more");
            }
        } else {
            announcementLayout1.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the regular search bar from searchModel. A date range is shown only when both check-in
     * and check-out are present.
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


        // Empty adult, children and member-travel values leave the previous text in place rather
        // than clearing it.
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
     * Marks the kids and infants icons as selected from counts stored in the application object.
     * It returns early once the activity is gone or the fragment is detached, because views and
     * context are unusable then.
     */
    private void updateTravellerIcons() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
        // Update infants icon
        if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getSortOrder())
                && Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getSortOrder()) > 0) {
            // The icon is only ever switched to the selected image here. It is never reset when
            // the count drops back to 0. A value that is not numeric throws NumberFormatException.
            infantsIcon.setImageResource(R.drawable.selected_infants);
        }

        // Update kids icon
        if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getSortMode())
                && Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getSortMode()) > 0) {
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }
    }


}
