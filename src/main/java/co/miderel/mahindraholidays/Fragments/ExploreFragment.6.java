package co.miderel.mahindraholidays.Fragments;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.CircuitData;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.models.GetAllNotificationModel;
import co.miderel.mahindraholidays.models.HFRPStaticDynamicContentModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CircuitNameComparator;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.VolleyError;
import com.clevertap.android.sdk.InboxMessageListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home screen fragment that drives searches, booking and calendar flows. All API results come back
 * through updateUi, keyed by an integer API id.
 */
public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener,
        CommunityBannerAdapter.OnBannerClickListener, View.OnClickListener, SearchFragment.OfferClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener, ResortAddedListener, InboxMessageListener {

    private static final String TAG = ExploreFragment.class.getSimpleName();
    private static ShowResortModel showResortModel = new ShowResortModel();

    SelectedCircuitResorts selectedCircuitResorts;
    private ArrayList<Boolean> daySelectedFlags;
    private View contentView;
    private View rootView;
    private RecyclerView contractListRecyclerView;
    private ShowResortRedirectionModel showResortRedirectionModel;
    private TextView countText;
    private TextView destinationText;
    private ShimmerFrameLayout shimmerLayout;
    private int adultsCount = 2, kidsCount = 0;
    private String checkInDate = "", checkOutDate = "", ageLimitText = "45", checkinDateText,
            destination = "", eligibleFlag = "", checkoutDateText, resortId = "", filterCategory = "",
            savedCheckIn = "", savedCheckOut = "", authToken = "", savedLocationCode,
            calendarKey, bannerMessage, contactId;
    private HomeActivity homeActivity;
    private BaseActivity activity;
    // API response models
    private ExperianceZoneModel.ExperianceZoneData experianceZoneData;
    private ContractListModel.Data contractData;
    private ClubMSelectModel.ClubMSelectData clubMSelectData;
    private RoomTypePaxModel roomTypePax;
    private ContractListModel contractList;
    private Boolean hasUnseenNotification;
    private CircuitResortModel circuitResorts;
    private RecyclerView clubMSelectList;
    private boolean isAnyResort = true;
    private boolean isFirstPage = true;
    private boolean circuitMode = false, isAnyResort2;
    private int offsetPosition = 0;
    private int pageSize = 15;
    private String startDate;
    private ArrayList<Object> allItems;
    private DatabaseHelper guestChecker;
    private boolean isFirstLoad;
    private String analyticsReason;
    private List<String> guestList;

    /**
     * Metod encompassing observers for API responses
     */
    @Override
    public synchronized void updateUi(boolean isSuccess, int apiName, Object response) {
        Logger.logVerbose(TAG, "updateUi");
        // Responses that arrive after the fragment is detached or the activity is closing are
        // dropped, so no dialog or view touches a dead context.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            // An expired-password response ends handling here for every API id, before any per-API
            // branch runs.
            if (CommonUtils.checkPasswordExpired(isSuccess, response, activity)) {
                activity.hideProgressDialog();
                return;
            }

            switch (apiName) {

                // contract list
                case 17:
                    if (isSuccess) {
                        ContractListModel model = (ContractListModel) response;

                        if (model != null && model.status == 1 && model.data != null) {
                            AnalyticsUtil.trackContractListFetched(AppPreferences.getMemberId(activity));
                            CommonUtils.storeContractList(model);
                            saveContractList(model);

                            // A contract list arriving before circuit resorts are loaded triggers
                            // the circuit fetch (205). That branch opens the search screen once
                            // the data is in, so the search screen always gets circuit data.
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

                        // A VolleyError passed as a success carries a fresh token in its response
                        // headers. The request is retried once with it. isAnyResort guards the
                        // retry so a second error does not loop, and it is reset to true once a
                        // real model arrives.
                        if (response instanceof VolleyError) {
                            activity.hideProgressDialog();
                            // networkResponse is dereferenced without a check, so an error without
                            // a network response throws here.
                            savedLocationCode = ((VolleyError) response).networkResponse.headers.get("token");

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

                            hasUnseenNotification = false;

                            if (model.status == 1 && model.data != null) {

                                // An empty resort list still counts as a result. It sets a fixed
                                // banner message and flags it for the analytics event instead of
                                // showing an error.
                                if (model.data.getResorts().isEmpty()) {
                                    bannerMessage = "No resort available for this search.";
                                    hasUnseenNotification = true;
                                } else {
                                    // Only the first resort's availability and eligibility decide
                                    // the banner and the contact id sent to analytics.
                                    if (model.data.resorts.get(0).avail != 1) {
                                        bannerMessage = model.data.resorts.get(0).bannerMessage;
                                        contactId = model.data.resorts.get(0).eligibilityFilter;
                                        hasUnseenNotification = true;
                                    }

                                    // When both dates are set and a resort was picked from the
                                    // destination list, the eligibility filter is taken from the
                                    // first resort even if it is available.
                                    if (!StringUtils.isNullOrEmpty(checkInDate) && !StringUtils.isNullOrEmpty(checkOutDate)
                                            && eligibleFlag.equalsIgnoreCase("Yes")) {
                                        contactId = model.data.resorts.get(0).eligibilityFilter;
                                    }
                                }

                                // isAnyResort2 picks between the single-destination results screen
                                // and the "all resorts" listing. It is cleared after each
                                // successful search so the next search defaults to the single
                                // flow.
                                if (!isAnyResort2) {
                                    if (contractList != null && contractList.data != null) {
                                        // The reason checks run in priority order, using the first
                                        // contract only. A cancellation request wins over dues.
                                        // Both dues outstanding win over either one alone. A due
                                        // of "" or "0.00" counts as not outstanding.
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
                                            // For guest searches, the reason becomes "Guest
                                            // Booking" as soon as any night in the stay is a
                                            // blackout date. The loop stops at the first such
                                            // night.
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
                                    CleverTapAnalytics.trackShowResortsClicked("Show  Resorts Clicked", checkInDate, checkOutDate, activitycode, adultsCount,
                                            kidsCount, filterCategory.isEmpty() ? "Member" : filterCategory, model.data.resorts, hasUnseenNotification, bannerMessage, buildNotificationLink(activitycode), contactId, "Single", resortId, analyticsReason);
                                    openSearchResults2(model);
                                } else {
                                    CleverTapAnalytics.setSearchProperties("", "");
                                    CleverTapAnalytics.trackShowAllResortsClicked("Show all 100+ Resorts Clicked", model.data.resorts);
                                    openSearchResults(model);
                                }

                                isAnyResort2 = false;
                            } else if (model.responseMessage != null) {
                                CommonUtils.showMessageDialog(model.responseMessage, getResources().getString(R.string.ok), activity);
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
                                    CommonUtils.showMessageDialog(model.responseMessage, getResources().getString(R.string.ok), activity);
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
                        CommonUtils.showDialogWithListener(getString(R.string.server_error_from_api), getString(R.string.ok), activity, (dialog, which) -> dialog.dismiss());
                    }
                    // The first load is marked done after the first search response of any
                    // outcome.
                    if (isFirstLoad) isFirstLoad = false;
                    break;

                // experience zone
                case 149:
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

                        // The loading state is cleared whether or not the status was 1, but only
                        // when the call itself succeeded.
                        setLoadingState(false, "");
                    } else {
                        Logger.logVerbose(TAG, "Status false");
                    }
                    break;

                // Club M Select
                case 154:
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
                        // The experience-zone fetch (149) is chained after Club M Select on every
                        // successful callback, including the token-retry path.
                        fetchData(149);
                    }

                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                        activity.hideProgressDialog();
                    }

                    break;

                // calendar boundaries
                case 164:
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
                                        // Guest bookings cannot start today, so the start boundary
                                        // moves forward by one day before the calendar opens.
                                        if (filterCategory.equals(getResources().getString(R.string.guest_title_text))) {
                                            calendarBoundariesModel.data.startDate = DateUtils2.toServerDateNextDay(calendarBoundariesModel.data.startDate);
                                        }
                                        openCalendar(calendarBoundariesModel.data);

                                    } else {
                                        // When the server gives no usable boundaries, the calendar
                                        // still opens with a fixed fallback range.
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
                            // Notifications use isFirstPage as their own retry guard, separate
                            // from isAnyResort. The guard flips back on the second error, so a
                            // later call can retry again.
                            if (isFirstPage) {
                                isFirstPage = false;
                                fetchData(198);
                            } else isFirstPage = true;
                        } else {
                            if (response instanceof GetAllNotificationModel) {
                                Logger.logError("notificationnxtstep", "Notificationmodel");
                                isAnyResort = true;
                                GetAllNotificationModel model = (GetAllNotificationModel) response;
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
                            // The refreshed header token is stored both as the calendar key and as
                            // the auth token, because later calendar and content calls read
                            // different fields.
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
                                    // Circuits are sorted by name before they are stored, so
                                    // positions used later by onResortSelected refer to the sorted
                                    // order.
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

    /**
     * Checks run in order: connectivity first, then holiday-club rules for the selected resort,
     * then the search (113) is sent with the booking method set to "BW".
     */
    public void startBooking() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !NetworkUtils.isNetworkAvailable(activity)) {
            CommonUtils.showInfoDialog(getString(R.string.check_internet), "ok", activity);
            return;
        }

        if (activity != null && DatabaseHelper.getInstance(activity).isHolidayResort(resortId)) {
            String selectedType = CommonUtils.getTravellerType(activity, ageLimitText);
            // The third and fourth entries of person_travelling_array are the traveller types that
            // cannot book holiday-club resorts directly. Changing the array order changes which
            // types are blocked.
            if (selectedType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                CommonUtils.showMessageDialog(getString(R.string.direct_booking_of_holiday_club_resorts), getResources().getString(R.string.ok), activity);
                return;
            } else if (selectedType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                CommonUtils.showMessageDialog(getString(R.string.guest_booking_of_holiday_club_resorts), getResources().getString(R.string.ok), activity);
                return;
            }
        }
        AppPreferences.setRMethod(activity, "BW");
        fetchData(113);
    }

    @Override
    public void onDestinationSelected(String dest, boolean hasResort, String country, String resortId, String tripAdvisorId, String vertexId) {
        homeActivity.setBottomTabVisibility(true);
        // The destination picker is popped from the child back stack before the search state is
        // updated.
        getChildFragmentManager().Z0();
        this.destination = dest;
        showResortModel.setDestination(dest);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = homeActivity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        if (hasResort) {
            // For Finland destinations every stored check-in and check-out value is cleared, so
            // earlier dates are not carried into the new search.
            if (dest.contains("Finland") || dest.contains("finland")) {
                checkoutDateText = "";
                checkinDateText = "";
                savedCheckIn = "";
                savedCheckOut = "";
                checkInDate = "";
                checkOutDate = "";
                showResortModel.setCheckinDate("");
                showResortModel.setCheckoutDate(checkOutDate);
            }
            // The eligibility flag is also kept on the application object, so other screens read
            // the same "Yes"/"No" value.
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
        homeActivity.setBottomTabVisibility(true);
        getChildFragmentManager().Z0();
        destination = dest;
        showResortModel.setDestination(dest);
        // circuitId is used as an index into the sorted circuit list, not as a circuit identifier.
        // It must be within range, and circuitResorts must already be loaded.
        selectedCircuitResorts = new SelectedCircuitResorts(((CircuitData) circuitResorts.getData().get(circuitId)).getCrest_id());
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = homeActivity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        updateSearchSummary();
    }

    /**
     * Paging values are stored even when the activity is gone or the list is null. Only the UI
     * update is skipped then.
     */
    public void setContractList(ContractListModel contractList, int offsetPosition, int pageSize) {
        this.offsetPosition = offsetPosition;
        this.pageSize = pageSize;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()
                && contractList != null && contractList.data != null) {
            this.contractList = contractList;
            // A stored contract index past the end of the list (for example, after contracts were
            // removed) logs the user out instead of indexing out of range. updateContractInfo
            // still runs afterwards.
            if (AppPreferences.getSelectedContract(activity) >= contractList.data.size()) {
                logoutFromApp();
            } else {
                this.contractData = contractList.data.get(AppPreferences.getSelectedContract(activity));
            }

            updateContractInfo();

            // The highlighted position is taken from the unfiltered list. It matches the adapter
            // only if filtering keeps order and the selected contract.
            contractListRecyclerView.setAdapter(new ContractListAdapter(this, activity, CommonUtils.filterContractsByMemberType(this.contractList.data), true, this.contractList.data.indexOf(contractData)));
        }
    }

    /**
     * The destination is reset both here and on the application object, then the summary matching
     * the current mode (circuit or single) is refreshed.
     */
    public void clearDestination() {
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

}
