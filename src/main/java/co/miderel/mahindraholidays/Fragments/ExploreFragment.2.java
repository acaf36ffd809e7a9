package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.activities.LoginActivity;
import co.miderel.mahindraholidays.adapters.BannerIndicatorAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.HomeBanner;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.rangeslider.RangeBar;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.LocationHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InboxMessageListener;
import com.facebook.login.LoginManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Home explore screen: day-range slider for resort recommendations, banners and reshape-demand
 * list. The host activity is expected to be a BaseActivity.
 */
public class ExploreFragment extends BaseFragment implements
        ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener,
        View.OnClickListener, OffersFragment.OfferClickListener, CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener,
        InboxMessageListener {
    private static final String TAG = ExploreFragment.class.getSimpleName();

    private ExploreListener listener;
    private DashboardActionListener fragmentListener;
    private List<HomeBanner> bannerList;
    private BaseActivity activity;
    private CommunityBannerAdapter bannerAdapter;
    private ReshapeDemandAdapter contractAdapter;
    private RecyclerView contractRecyclerView;
    private RecyclerView circuitRecycler;
    private RecyclerView circuitList;
    private BannerIndicatorAdapter adapter;
    private ReshapeDemandModel reshapeDemandModel;
    private CleverTapAPI cleverTapApi;

    private ShimmerFrameLayout shimmerResorts;
    private ShimmerFrameLayout bannerShimmer;

    private TextView nightsText;
    private TextView countText;
    private TextView adultsText;
    private TextView childrenText;
    private TextView memberNameText;

    private TextView memberName;
    private TextView membershipNo;
    private RelativeLayout circuitDateLayout;
    private RelativeLayout circuitResortLayout;

    private View contentView;
    private RangeBar dateRangeBar;
    private boolean isAnyResort2;
    private String bannerMessage;
    private String sourceTag;
    private String searchText = "";
    private TextView errorText, noInternetText, titleLabel, offerCountView;

    private ImageView headerImage;
    private ArrayList<Boolean> daySelectedFlags;
    private ArrayList<WowResortsModel.WowresortsData.WowResortDays> wowResortDays = null;
    private int offsetPosition = 0;
    /**
     * Default page size until a slider range sets it from the selected end day's RRDays.
     */
    private int pageSize = 15;
    private String startDate;
    private String endDate;

    /**
     * Highlights the correct day tab based on the selected range slider positions
     */
    private void highlightDayTabs(int start, int end) {

        // Until the day list has been loaded, no colours or paging values change. offsetPosition
        // and pageSize keep their field defaults of 0 and 15.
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
            // The slider-click event is sent only when the range starts at day 1 or day 2.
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

    private void applyStatusBarColor() {
        // Guards against updating a window whose activity is going away or before the fragment is
        // attached, since getResources needs the attachment.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (activity != null) {
                // Window.setStatusBarColor only exists from API 21.
                if (Build.VERSION.SDK_INT >= 21) {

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
        // The first label is always "Today" whatever its date text. The list must hold at least
        // five items, and an entry with a null RRDate leaves its label unchanged.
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
        // Day labels saved in static data take priority. The in-memory wowResortDays is used only
        // when any level of the saved model is null.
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
        // When the fragment is detached or the activity is closing, the screen is not opened and
        // an error toast shows instead.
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
        // Skipped when the host is finishing or the fragment is detached, because the dialog needs
        // a live window and getString needs an attached fragment.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        activity.showProgressDialog(getString(R.string.please_wait));
    }

    /**
     * Captures user's location and updates CleverTap
     */
    private void fetchLocation() {
        LocationHelper helper = new LocationHelper(activity);
        // The callback runs later, once a location is available, and pushes it to CleverTap for
        // location-based targeting.
        helper.requestLocation(location -> {
            Log.d("Captured Location", "Lat - " + location.getLatitude() + " Long - " + location.getLongitude());
            cleverTapApi.setLocation(location);
        });
    }

    /**
     * Updates the circuit/reshape demand list from saved data
     */
    private void updateReshapeList(Intent intent) {
        ReshapeDemandModel model = AppPreferences.getReshapeDemandModel(getActivity());

        // If there are no saved recommendations, the list stays hidden and the shimmer placeholder
        // runs until data arrives.
        if (model == null
                || model.data == null
                || model.data.response == null
                || model.data.response.size() <= 0) {
            contractRecyclerView.setVisibility(View.GONE);
            shimmerResorts.setVisibility(View.VISIBLE);
            shimmerResorts.startShimmer();
        } else {

            if (intent != null) {
                // The isapifail extra decides which message shows: true shows the no-internet text
                // and hides the generic error text. A missing intent or extra shows the generic
                // error text.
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

            // If the adapter has not been created yet, the new items are not applied. Only the
            // visibility changes take effect.
            if (contractAdapter != null) {
                contractAdapter.setItems(model.data.response);
            }
        }
    }

    /**
     * Sets up the range slider (date range bar) with min/max days
     */
    private void setupRangeSlider() {
        dateRangeBar.setTickStart(1);
        dateRangeBar.setTickEnd(5);
        dateRangeBar.setTickInterval(1);

        // Pin indices are stored as strings. A missing or empty left defaults to 0 and a missing
        // or empty right defaults to 1, which means today and tomorrow.
        String left = AppPreferences.getLeftPinIndex(activity);
        String right = AppPreferences.getRightPinIndex(activity);

        if (left != null && !left.isEmpty()) {
            if (right != null && !right.isEmpty()) {
                dateRangeBar.setRangePinsByIndices(Integer.parseInt(left), Integer.parseInt(right));
                // Runs the highlight straight away so the tabs and paging values match the
                // restored pins before the user touches the slider.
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
                // Saved on every change, so the next time the fragment is built it restores the
                // last range.
                AppPreferences.setLeftPinIndex(activity, String.valueOf(leftPinIndex));
                AppPreferences.setRightPinIndex(activity, String.valueOf(rightPinIndex));
                highlightDayTabs(leftPinIndex, rightPinIndex);
            }

            @Override
            public void onTouchEnded(RangeBar rangeBar) {

                // Resorts are reloaded only when the touch ends, not on each intermediate pin
                // change, which keeps to one request per drag.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    CommonUtils.showDialogOnce(getString(R.string.home_page_internet_fail), "ok", activity);

                } else {
                    // Sets the tick end back to 5 so the slider keeps its five positions after the
                    // drag.
                    rangeBar.setTickEnd(5);
                    loadResorts(offsetPosition, pageSize, shimmerResorts, bannerShimmer);
                    CleverTapAnalytics.updateSliderDates(startDate, endDate);
                    // Reads the first three entries of reshapeDemandModel's response, so that list
                    // needs at least three items when the drag ends.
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
        Logger.logVerbose(TAG, "logoutFromApp");
        // Logout runs only while the host is alive and the fragment is attached, because it needs
        // the activity for preferences and to start the login screen.
        if (activity != null &&
                !activity.isDestroyed() &&
                !activity.isFinishing() && isAdded()) {
            CommonUtils.clearSessionData(activity);
            AnalyticsUtil.trackLogout(AppPreferences.getMemberId(activity), activity);

            // A failure in the Facebook logout is logged and ignored, so it never stops the user
            // from reaching the login screen.
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                Logger.logError(TAG, "facebook logout == " + e.toString());
            }

            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back from
            // login cannot return to the signed-in screens.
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
        // Null models are left out of the bundle, so readers must handle a missing key.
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
    public static ExploreFragment newInstanceWithStop(ContractListModel contactList, ReshapeDemandModel reshapeDemandModel, boolean isStop) {
        ExploreFragment fragment = new ExploreFragment();
        Bundle bundle = new Bundle();
        if (contactList != null)
            bundle.putSerializable("CONTRACT_LIST_MODEL", contactList);
        if (reshapeDemandModel != null)
            bundle.putSerializable("RESHAPE_DEMAND_MODEL", reshapeDemandModel);
        // Same as newInstance plus the isStop flag, which is always written, even when false.
        bundle.putBoolean("isStop", isStop);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads resorts based on offset and page size and shows shimmer effects
     */
    private void loadResorts(int offset, int pageSize, ShimmerFrameLayout shimmerResort, final ShimmerFrameLayout shimmerBanner) {
        // Without a listener nothing happens, not even the shimmer, because the listener performs
        // the actual load.
        if (listener != null) {
            contractRecyclerView.setVisibility(View.GONE);
            shimmerResorts.setVisibility(View.VISIBLE);
            shimmerResorts.startShimmer();

            // The shimmer views are passed along so the listener can stop them once loading
            // finishes.
            listener.onLoadingChanged(offset, pageSize, shimmerResort, shimmerBanner);
        }
    }

    /**
     * Forwards a notification click (index 3) to the dashboard listener
     */
    private void openNotifications() {
        // Passes the fixed index 3 to the dashboard. fragmentListener must be set before this is
        // called.
        fragmentListener.onNotificationClicked(3);
    }

    /**
     * Given two dates as string, returns a List of all dates between them
     */
    private static List<String> getDateRange(String startDate, String endDate) {
        List<String> dates = new ArrayList<>();
        // Input dates must be in dd/MM/yyyy and the result is in yyyy-MM-dd. Both ends are
        // included, so equal start and end give one entry and a three-day span gives three.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        // Locale.US keeps the output digits ASCII whatever the device locale, so the strings stay
        // comparable with other yyyy-MM-dd values.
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

        // Steps one calendar day at a time until the start passes the end. If the start is after
        // the end, the list comes back empty.
        while (!startCal.after(endCal)) {
            dates.add(inputFormat.format(startCal.getTime()));
            startCal.add(Calendar.DATE, 1);
        }
        return dates;
    }
}
