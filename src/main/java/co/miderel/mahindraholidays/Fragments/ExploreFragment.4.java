package co.miderel.mahindraholidays.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.rangeslider.RangeBar;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Coroutines;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.clevertap.android.sdk.InboxMessageListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Home explore screen: holds the traveller-count popup, the reshape-demand recommendation strip
 * and the redirect to resort details, and receives its own clicks through the single onClick
 * handler it implements.
 */
public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener, SearchFragment.SearchFragmentCallback, CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {


    private static final String TAG = ExploreFragment.class.getSimpleName();

    private ImageView kidsIcon;
    private ImageView imgCircuitQuestionMark;
    private View viewDates;
    private ImageView infantsIcon;
    private ImageView imgDateCross;
    private ImageView adultsIcon;
    private ImageView imgCircuitDateCross;
    private RecyclerView contractRecyclerView;
    private TextView txtNextDays;
    private TextView txtToday;
    private AppCompatImageView notificationIcon;
    private ImageView adultsPlusIcon;
    private TextView txtNext30Days;
    private ImageView imgKidsMinus;
    private TextView txtNext60Days;
    private Dialog dialog;
    private ImageView imgKidsPlus;
    private ReshapeDemandAdapter contractAdapter;
    private ImageView headerImage;
    private ImageView filterClearIcon;
    private PopupWindow filterPopup;
    private ShimmerFrameLayout shimmerResorts;
    private ShimmerFrameLayout bannerShimmer;
    private BaseActivity activity;
    private ShimmerFrameLayout shimmerLayout;
    private ShimmerFrameLayout shimmerCommunityBanners;
    private RangeBar rangebar;
    private SwipeRefreshLayout swipeRefresh;
    private TextView txtNoInternet;
    private TextView errorText;
    private TextView txtContractInfo1Val;
    private LinearLayout seasonChartLayout;
    private TextView txtContractInfo2Val;
    private TextView tvOffer;
    private RelativeLayout reshapeSummaryLayout;
    public RecyclerView homeCardsRecycler;
    private TextView tvOffer2SPO;
    private TextView txtNext90Days;
    private TextView tvOfferCount;
    private TextView tvOfferCount2SPO;
    private ImageView imgNextArrow;
    private ImageView backIcon;
    private String startDate;
    private View offerLayout;
    private String endDate;
    private DashboardActionListener fragmentListener;
    private View footerView;
    private TextView tvDestination;
    private ContractListModel contractList;
    private TextView tvCircuitDestination;
    private ReshapeDemandModel reshapeDemandModel;
    private TextView tvFilterDates;
    private TextView tvCircuitDates;
    private TextView tvAdultCount;
    private RecyclerView circuitList;
    private TextView tvChildrenCount2;
    private RecyclerView circuitRecycler;
    private TextView tvMemberTravel;
    private RelativeLayout layoutMemberTravel;
    private CommunityBannerAdapter bannerAdapter;
    private RelativeLayout layoutSingleResortTwo;
    private RelativeLayout layoutOffer;
    private TextView tvOfferDesc;
    private TextView tvOfferDesc2SPO;
    private ShowResortRedirectionModel redirectionModel;
    private RelativeLayout layoutAnnouncement;
    private Chip chipAll;
    private TextView tvSPOOffer;
    private Chip chipFilter;
    private View reshapeContractSummaryView;
    private RelativeLayout daysLayout;
    private TextView titleLabel;
    private TextView tvMoreBooking;
    private RelativeLayout circuitResortLayout;
    private TextView kidsCountText;
    private TextView tv_member_name2;
    private RelativeLayout layoutSingleResortFour;
    private TextView bottomLabel;
    private TextView tvTotalResorts;
    private RelativeLayout circuitDateLayout;
    private ImageView adultsIcon2;
    private ImageView imgQuestionMark;
    private View viewDestination;
    /**
     * Defaults of two adults and no kids or infants apply until showPersonCountPopup reads stored
     * counts from the application object.
     */
    private int adultsCount = 2;
    private int infantsCount = 0;
    private int kidsCount = 0;
    private String destination = "";
    private String filterCategory = "";
    /**
     * offsetPosition and pageSize are only passed through to the wow-resort click analytics here.
     */
    private int offsetPosition = 0;
    private int pageSize = 15;

    /**
     * Builds a fresh popup on every call and rebinds all count views to it, so the fields always
     * point at the latest popup's views.
     */
    private void showPersonCountPopup() {
        // Skips the popup once the host activity is gone or the fragment is detached, since
        // inflating and showing it then has no window to attach to.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_family_count, null);

        // Initialize a new instance of popup window
        filterPopup = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        filterPopup.setAnimationStyle(R.style.PopUpAnimation);

        // A non-null background is set together with focusable so that touches outside and the
        // back key can dismiss the popup.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());

        filterPopup.setFocusable(true);

        // Set a dismiss listener for popup window
        filterPopup.setOnDismissListener(() ->
                fragmentListener.onSendDataFromFragment("HIDE_BLACK_VIEW")
        );

        titleLabel = customView.findViewById(R.id.tv_adults_count);
        kidsCountText = customView.findViewById(R.id.tv_kids_count);
        bottomLabel = customView.findViewById(R.id.tv_infants_count);

        adultsIcon2 = customView.findViewById(R.id.iv_adults);
        kidsIcon = customView.findViewById(R.id.iv_kids);
        infantsIcon = customView.findViewById(R.id.iv_infants);

        // The minus/plus icons for adults, kids and infants all route to this fragment's onClick,
        // as do the cancel and done buttons below.
        adultsIcon = customView.findViewById(R.id.iv_adults_minus);
        adultsPlusIcon = customView.findViewById(R.id.iv_adults_plus);
        imgKidsMinus = customView.findViewById(R.id.iv_kids_minus);
        imgKidsPlus = customView.findViewById(R.id.iv_kids_plus);
        headerImage = customView.findViewById(R.id.iv_infants_minus);
        filterClearIcon = customView.findViewById(R.id.iv_infants_plus);

        adultsIcon.setOnClickListener(this);
        adultsPlusIcon.setOnClickListener(this);
        imgKidsMinus.setOnClickListener(this);
        imgKidsPlus.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        filterClearIcon.setOnClickListener(this);

        customView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        customView.findViewById(R.id.btn_done_modify).setOnClickListener(this);

        // Stored counts are read and applied on the main coroutine because they update views.
        Coroutines.INSTANCE.launchMain(coroutineScope -> {
            // The adult count is read from getPageType; an empty value leaves adultsCount at its
            // current value while the label still shows the empty text.
            String searchAdultCount = ((ApplicationClass) activity.getApplicationContext()).getPageType();
            titleLabel.setText(searchAdultCount);
            if (!StringUtils.isEmpty(searchAdultCount)) {
                // Integer.parseInt throws on any non-numeric stored value, which would end this
                // block before the kids and infants rows are updated.
                adultsCount = Integer.parseInt(searchAdultCount);

            }

            // The kids count comes from getSortOrder and the infants count from getSortMode; each
            // non-empty value replaces the matching field.
            String searchChildrenCount = ((ApplicationClass) activity.getApplicationContext()).getSortOrder();
            kidsCountText.setText(searchChildrenCount);
            if (!StringUtils.isEmpty(searchChildrenCount)) {
                kidsCount = Integer.parseInt(searchChildrenCount);
                if (kidsCount != 28) {
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getSortOrder());
                    kidsIcon.setImageResource(R.drawable.selected_kids);
                    imgKidsMinus.setImageResource(R.drawable.circle_minus);
                }
                // A non-zero count switches the plus icon to its enabled drawable.
                if (kidsCount != 0) {
                    imgKidsPlus.setImageResource(R.drawable.circle_plus);

                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getSortOrder());
                }
            }
            String searchInfantsCount = ((ApplicationClass) activity.getApplicationContext()).getSortMode();
            bottomLabel.setText(searchInfantsCount);
            if (!StringUtils.isEmpty(searchInfantsCount)) {
                infantsCount = Integer.parseInt(searchInfantsCount);
                if (infantsCount != 10) {
                    bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getSortMode());
                    infantsIcon.setImageResource(R.drawable.selected_infants);
                    headerImage.setImageResource(R.drawable.circle_minus);
                }
                if (infantsCount != 0) {
                    filterClearIcon.setImageResource(R.drawable.circle_plus);

                    bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getSortMode());
                }
            }
            // Runs after all three counts are parsed so the icons reflect the values just loaded.
            updateTravellerIcons();
            return coroutineScope;
        });
    }

    /**
     * Persists the list to preferences and keeps the same instance in memory so both agree.
     */
    private void saveContractList(ContractListModel contractList) {
        AppPreferences.setContractListModel(activity, contractList);
        this.contractList = contractList;
    }

    private void initViews(View rootView) {

        contractRecyclerView = rootView.findViewById(R.id.rv_reshape_demand_resort);
        // The recommendation strip is set up only when the model, its data and its response list
        // are all present; otherwise the recycler keeps no adapter.
        if (reshapeDemandModel != null
                && reshapeDemandModel.data != null
                && reshapeDemandModel.data.response != null) {

            contractRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            // Database lookups for each recommendation run on the IO coroutine, then the adapter
            // is created back on the main coroutine.
            Coroutines.INSTANCE.launchIo(coroutineScope -> {
                // keep only the recommendations that have stored reshape-demand data
                List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> reshapeResponseList = new ArrayList<>();
                for(ReshapeDemandModel.ReshapeDemandData.ReShapeResponse reshapeResponse : reshapeDemandModel.data.response) {
                    // A response whose ReshapeID has no stored image model is left out, so the
                    // adapter list can be shorter than the API response, or empty.
                    if(ResortDatabaseHelper.getInstance(activity).getReshapeDemandImageModel(reshapeResponse.ReshapeID)!=null) {
                        reshapeResponseList.add(reshapeResponse);
                    }
                }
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
        txtContractInfo1Val = rootView.findViewById(R.id.tv_contract_info1);
        txtContractInfo2Val = rootView.findViewById(R.id.tv_contract_info2);
        tvOffer = rootView.findViewById(R.id.tv_offer_info1);
        tvOffer2SPO = rootView.findViewById(R.id.tv_offer_info1_spo);
        tvOfferCount = rootView.findViewById(R.id.tv_offer_info2);
        tvOfferCount2SPO = rootView.findViewById(R.id.tv_offer_info2_spo);
        imgNextArrow = rootView.findViewById(R.id.iv_arrow);
        backIcon = rootView.findViewById(R.id.iv_arrow_spo);
        tvDestination = rootView.findViewById(R.id.tvDestination);
        tvCircuitDestination = rootView.findViewById(R.id.tvCircuitDestination);
        tvFilterDates = rootView.findViewById(R.id.tvDates);
        tvCircuitDates = rootView.findViewById(R.id.tvCircuitDates);
        tvAdultCount = rootView.findViewById(R.id.tvAdultCount);
        tvChildrenCount2 = rootView.findViewById(R.id.tvChildrenCount);
        tvMemberTravel = rootView.findViewById(R.id.tvMemberTavel);
        tvOfferDesc = rootView.findViewById(R.id.tv_offer_desc);
        tvOfferDesc2SPO = rootView.findViewById(R.id.tv_offer_desc_spo);

        layoutMemberTravel = rootView.findViewById(R.id.rlAdultChildren);
        layoutSingleResortTwo = rootView.findViewById(R.id.rlMemberTravel);
        layoutOffer = rootView.findViewById(R.id.rlShowResort);
        layoutAnnouncement = rootView.findViewById(R.id.rl_announcement1);
        tvSPOOffer = rootView.findViewById(R.id.tv_contract_info3);
        reshapeContractSummaryView = rootView.findViewById(R.id.view_contract);
        tvMoreBooking = rootView.findViewById(R.id.tvMoreBooking);
        tv_member_name2 = rootView.findViewById(R.id.tv_member_name);
        imgQuestionMark = rootView.findViewById(R.id.imgQuestion_mark);
        imgCircuitQuestionMark = rootView.findViewById(R.id.imgCircuit_Question_mark);
        imgDateCross = rootView.findViewById(R.id.iv_date_cross);
        imgCircuitDateCross = rootView.findViewById(R.id.iv_date_circuit_cross);

        shimmerResorts = rootView.findViewById(R.id.shimmer_view_container);
        bannerShimmer = rootView.findViewById(R.id.shimmer_view);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_header);
        shimmerCommunityBanners = rootView.findViewById(R.id.shimmer_community_banners);
        swipeRefresh = rootView.findViewById(R.id.home_swipeRefreshLayout);

        errorText = rootView.findViewById(R.id.tv_tailor_made_recommendation);
        txtNoInternet = rootView.findViewById(R.id.reshape_demand_api_fail_msg);
        reshapeSummaryLayout = rootView.findViewById(R.id.rl_announcement);
        txtNextDays = rootView.findViewById(R.id.tv_next_15_days);
        txtToday = rootView.findViewById(R.id.today_txt);
        txtNextDays.setOnClickListener(this);

        txtNext30Days = rootView.findViewById(R.id.tv_next_30_days);
        txtNext30Days.setOnClickListener(this);
        txtNext60Days = rootView.findViewById(R.id.tv_next_60_days);
        txtNext60Days.setOnClickListener(this);
        txtNext90Days = rootView.findViewById(R.id.tv_next_90_days);
        txtNext90Days.setOnClickListener(this);
        rangebar = rootView.findViewById(R.id.rangebar1);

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
        viewDestination = rootView.findViewById(R.id.viewCircuitDestination);
        viewDates = rootView.findViewById(R.id.viewCircuitDates);

        // The total resort count comes from stored base URL keys; any missing link in that chain
        // throws and is only logged, leaving the label unchanged.
        try {
            tvTotalResorts.setText(Objects.requireNonNull(AppPreferences.getBaseUrlKeys(activity)).data.appConstants.getAllResortCount());
        }catch (Exception e){
            Logger.logError(TAG,e.toString());
        }
        chipAll = rootView.findViewById(R.id.chipSingleResort);
        chipFilter = rootView.findViewById(R.id.chipCircuitResort);

        // Setting the on click on every chip

        chipAll.setOnClickListener(this);
        chipFilter.setOnClickListener(this);
        notificationIcon = rootView.findViewById(R.id.ic_notification_inbox);
        // The dialog is created once per view setup and reused by later callers.
        dialog = new Dialog(activity);
    }

    /**
     * Delegates the reload to the host activity, but only while it is alive and this fragment is
     * attached.
     */
    private void refreshHome() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;

        activity.refreshData();
    }

    /**
     * pos indexes responseList, the list the adapter was built from, so it must be within its
     * bounds.
     */
    private void openResortDetail(int pos, List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> responseList) {
        ResortDatabaseHelper resortDatabaseHelper = ResortDatabaseHelper.getInstance(activity);
        ReshapeDemandModel.ReshapeDemandData.ReShapeResponse reShapeResponse = responseList.get(pos);
        int resortId = reShapeResponse.ReshapeID;
        // r_Method stays "RRA" only when the response's own method matches it ignoring case; a
        // null or any other method becomes "AAL".
        String r_Method = "RRA";

        if (reShapeResponse != null) {
            String responseMethod = reShapeResponse.r_Method;
            if (responseMethod == null || !responseMethod.equalsIgnoreCase("RRA")) {
                r_Method = "AAL";
            }
        } else {
            r_Method = null;
        }

        String hotelName = "";
        // String.valueOf on an int never yields an empty string, so the name lookup depends only
        // on the helper being present; lookup errors are logged and leave the name empty.
        if (StringUtils.isEmpty(String.valueOf(resortId)) || resortDatabaseHelper == null) {
            hotelName = "";
        } else {
            try {
                hotelName = resortDatabaseHelper.getResortName(resortId);
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }


        // Slider dates are set before they are sent to analytics.
        selectRrDates();
        CleverTapAnalytics.updateSliderDates(startDate, endDate);

        try {
            if (resortDatabaseHelper == null) {
                resortDatabaseHelper = ResortDatabaseHelper.getInstance(activity);
            }
            String recommendation = "";
            String suggestion = "";
            // The analytics payload lists the clicked resort with its neighbours: for pos 0 the
            // next one, for the last position the previous one, otherwise both. For example, IDs
            // 7, 9, 12 with pos 1 give "7, 9, 12".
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

            // The reported position is one-based, so pos 0 is sent as "1".
            CleverTapAnalytics.trackRecoClick("Reco Resort Clicked", hotelName, resortId, suggestion, recommendation, String.valueOf(pos + 1));

        } catch (Exception e) {
            e.printStackTrace();
        }


        AnalyticsUtil.trackWowResortClick(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), 1, offsetPosition, pageSize, r_Method, hotelName);

        // Check-in is tomorrow and check-out the day after, formatted dd/MM/yyyy with Locale.US so
        // digits do not depend on the device locale. For example, called on 10/03 it gives 11/03
        // and 12/03.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String tomorrowDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String nextDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());


        AnalyticsUtil.trackResortDetailsRedirect(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "ReshapeDemand", AppPreferences.getContactApartmentType(activity), CommonUtils.getDeviceId(activity), ResortDatabaseHelper.getInstance(activity).getResortName(resortId), 1);

        // The detail screen always opens with two adults, no kids or infants, no offer ("-1") and
        // the first person-travelling option, whatever the popup holds.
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

        // The raw r_Method from the response is stored, not the mapped "RRA"/"AAL" value sent to
        // analytics.
        if (reShapeResponse != null) {
            AppPreferences.setRMethod(activity, reShapeResponse.r_Method);
        }
        startActivity(intent);
    }

}
