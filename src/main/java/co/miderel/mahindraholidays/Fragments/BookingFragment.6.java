package co.miderel.mahindraholidays.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity;
import co.miderel.mahindraholidays.activities.CancelPrepurchaseBookedActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.models.ActivityCVPDFResponseModel;
import co.miderel.mahindraholidays.models.AddImageResponseModel;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.CabRequestedResponseModel;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyPicsResponseModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.PreCheckInGuestResponse;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.models.WaitListPercentModel;
import co.miderel.mahindraholidays.models.comparators.MyLatestReviewsComparatorForBooking;
import co.miderel.mahindraholidays.models.comparators.MyPicComparatorForBookingCom;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.RequestTasks;
import com.android.volley.VolleyError;
import com.miderel.model.BaseModelCM;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingFragment extends BaseFragment implements
        View.OnClickListener, HolidayBookingsAdapter.BookingActionListener, RequestTasks.ResponseListener, BookedActivityAdapter.BookingActionListener {

    private final String logTag = BookingFragment.class.getSimpleName();
    private BaseActivity activity;

    private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays = new ArrayList<>();
    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();

    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();
    private ArrayList<GetMyReviewsModel.Data> myReviews = new ArrayList<>();
    private ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    private ArrayList<String> bookingIdsForCab = new ArrayList<>();
    private ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> preBookedActivities;

    private HashMap<String, CheckInDetailModel> checkInDetailsMap;

    private HolidayBookingsAdapter bookingAdapter;

    private DashboardActionListener bookingCallback;

    private RecyclerView bookingRecyclerView;
    private ResortDatabaseHelper bookingUtils;

    private PopupWindow popupWindow;
    private String resortEmail = "email Not Available";
    private String resortPhone = "Number Not Available";
    private String managerEmail = "email Not Available";
    private String managerPhone = "Number Not Available";
    private int selectedPosition,scrollPosition;
    private boolean isLoadingHolidays = false;
    private boolean isLoaded = false, isFirstLoad = true;
    private String travellerName = "";
    private String contactPhone = "";

    private String attachmentUrl;
    private String attachmentName;

    private String prePurchaseResortId;
    private OfferModel offerModel;
    private String bookingId, bookingNumber, bookingReference, ongoingResortId="",selectedBookingId, currentResortId, serviceDescription="";
    private ListOfServiceResponseModel serviceList;
    private View anchorView;
    private String authToken = "";

    /**
     * Single callback for every request this fragment starts. The request code picks the branch,
     * and many branches end by calling loadData with the next code. The screen fills in this
     * order: 156, then 46, then 140 (only when there are waitlisted holidays), then 127. From 127
     * the chain goes to 33, 43 and 34 when there are no ongoing or upcoming holidays. When an
     * ongoing holiday exists it goes to 76 and then 89 instead. Changing the code passed to
     * loadData in one branch reorders or cuts this chain.
     */
    @Override
    public void onApiResponse(boolean status, int requestCode, Object response) {
        Logger.logVerbose(logTag, "updateUi");
        // A JSONObject response bypasses the password-expiry check. Every other response type is
        // first given to CommonUtils.checkPasswordExpired, and the switch runs only when that
        // returns false. When the switch is skipped, the progress dialog is still hidden at the
        // bottom, if the fragment is attached.
        if ((response instanceof JSONObject) || !CommonUtils.checkPasswordExpired(status, response, activity)) {
            // Each branch touches the activity, resources or views. Responses that arrive after
            // the host is finishing or destroyed, or after the fragment is detached, are dropped
            // without any UI change.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
                switch (requestCode) {
                    // Replaces the ongoing, upcoming and waitlisted lists, or empties each one.
                    // The next step depends on what this branch leaves behind.
                    case 46: // all holidays
                        if (status) {
                            GetAllHolidaysModel res1 = (GetAllHolidaysModel) response;

                            // Success needs responseCode 0 and status 1 together. Any other mix
                            // falls into the failure branches, which empty all three lists.
                            if (res1 != null
                                    && res1.responseCode == 0
                                    && res1.status == 1 ) {
                                // Each room type is rewritten through CommonUtils.correctRoomGrid
                                // with the pattern "yyyy-MM-dd" before the list is stored. This
                                // happens in place on the response objects, so anything else that
                                // holds these objects sees the corrected value too.
                                if(res1.OnGoingHolidays!=null && res1.OnGoingHolidays.size()>0) {
                                    for (int i = 0; i < res1.OnGoingHolidays.size(); i++ ) {
                                        res1.OnGoingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(res1.OnGoingHolidays.get(i).roomType, "yyyy-MM-dd");
                                    }
                                    // The field is replaced by the response's list, not copied
                                    // into the existing one. A later clear() here therefore
                                    // empties the response list itself.
                                    onGoingHolidays = res1.OnGoingHolidays;
                                }else
                                    onGoingHolidays.clear();
                                if(res1.UpComingHolidays!=null && res1.UpComingHolidays.size()>0) {
                                    for (int i = 0; i < res1.UpComingHolidays.size(); i++ ) {
                                        res1.UpComingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(res1.UpComingHolidays.get(i).roomType, "yyyy-MM-dd");
                                    }
                                    upComingHolidays = res1.UpComingHolidays;
                                }else
                                    upComingHolidays.clear();
                                if(res1.waitlistedHolidays!=null && res1.waitlistedHolidays.size()>0) {
                                    for (int i = 0; i < res1.waitlistedHolidays.size(); i++ ) {
                                        res1.waitlistedHolidays.get(i).roomType = CommonUtils.correctRoomGrid(res1.waitlistedHolidays.get(i).roomType, "yyyy-MM-dd");
                                    }
                                    waitlistedHolidays = res1.waitlistedHolidays;
                                }else
                                    waitlistedHolidays.clear();
                                ((ApplicationClass) activity.getApplicationContext()).setUpComingList(res1.UpComingHolidays);
                                ((ApplicationClass) activity.getApplicationContext()).setOnGoingList(res1.OnGoingHolidays);
                            } else if (res1 != null
                                    && res1.responseMessage != null) {
                                // The three failure paths all empty the lists. Otherwise stale
                                // bookings from an earlier load would stay on screen.
                                onGoingHolidays.clear();
                                upComingHolidays.clear();
                                waitlistedHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api fail ---> " + res1.responseMessage);
                                AnalyticsUtil.trackAllHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), res1.responseMessage);
                            } else {
                                onGoingHolidays.clear();
                                upComingHolidays.clear();
                                waitlistedHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api object null");
                                AnalyticsUtil.trackAllHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), "");
                            }
                        } else {
                            onGoingHolidays.clear();
                            upComingHolidays.clear();
                            waitlistedHolidays.clear();
                            Logger.logError(logTag, "GET_ALL_HOLIDAYS Api status fail");
                        }

                        // Waitlist predictions are fetched (140) only when at least one waitlisted
                        // holiday exists. Branch 140 then continues to 127 itself, so both paths
                        // reach the blocked-holidays load exactly once.
                        if (waitlistedHolidays != null && waitlistedHolidays.size() > 0) {
                            loadData(140);
                        } else {
                            loadData(127);
                        }

                        break;
                    // Services for the ongoing holiday's resort. This branch is reached only from
                    // 127 when an ongoing holiday exists. Whatever the result, it moves on to the
                    // cab request load (89).
                    case 76: // services of the ongoing holiday
                        if (status) {
                            // A VolleyError delivered with status true carries a fresh token in
                            // its "token" header. The request is retried once with that token.
                            // isFirstLoad stops a second retry. A second VolleyError in a row
                            // falls through to 89 without services.
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(76);
                                }
                            }else {
                                // Any non-error response re-arms the one-time retry for the next
                                // token expiry.
                                isFirstLoad = true;
                                if(response instanceof ListOfServiceResponseModel) {
                                    serviceList = (ListOfServiceResponseModel) response;
                                    if (serviceList != null
                                            && serviceList.status == 1) {
                                        AnalyticsEvents.logFetchServicesSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                                    } else if (serviceList != null
                                            && serviceList.responseMessage != null) {
                                        AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), serviceList.responseMessage);
                                        Logger.logError(logTag, "FETCH_SERVICE_ONGOING Api fail-->" + serviceList.responseMessage);
                                    } else {
                                        AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                        Logger.logError(logTag, "FETCH_SERVICE_ONGOING Api object null");
                                    }
                                } else {
                                    Logger.logError(logTag, "FETCH_SERVICE_ONGOING Api status fail");
                                    AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                }
                            }
                        }

                        // This runs after both the retry and the normal path. On a retry, 89 is
                        // therefore requested here as well as after the retried 76 comes back.
                        loadData(89);

                        break;
                    // Last step of the ongoing-holiday path. It ends the loading state, redraws
                    // the list and hides the progress dialog that was kept up since branch 127.
                    case 89: // cab requests
                        if (status) {
                            CabRequestedResponseModel res21 = (CabRequestedResponseModel) response;

                            if (res21 != null
                                    && res21.status == 1
                                    && res21.responseCode == 0) {
                               // Success needs status 1 and responseCode 0. A success with no data
                               // still empties the cab list, so no booking keeps an old cab
                               // marker.
                               if(res21.data != null && res21.data.bookingIdsForCab != null )
                                   bookingIdsForCab = res21.data.bookingIdsForCab;
                               else
                                   bookingIdsForCab.clear();

                                AnalyticsEvents.logCabRequestSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                            } else if (res21 != null
                                    && !StringUtils.isNullOrEmpty(res21.responseMessage)) {
                                AnalyticsEvents.logCabRequestFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), res21.responseMessage);
                                bookingIdsForCab.clear();
                            } else {
                                AnalyticsEvents.logCabRequestFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                bookingIdsForCab.clear();
                            }
                        } else {
                            AnalyticsEvents.logCabRequestFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                            bookingIdsForCab.clear();
                        }

                        // Must be false before the refresh, so the list is drawn without a loading
                        // row.
                        isLoadingHolidays = false;
                        refreshBookingList(false, true);
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                            activity.hideProgressDialog();
                        }
                        break;
                    // Fills in the prediction on each waitlisted holiday. Whatever the result, it
                    // continues to 127.
                    case 140: // waitlist predictions
                        if (status) {
                            if (response instanceof WaitListPercentModel) {
                                WaitListPercentModel waitListPercentModel = (WaitListPercentModel) response;
                                if (waitListPercentModel.status == 1) {
                                    if (waitListPercentModel.data != null && waitListPercentModel.data.size() > 0) {
                                        // Nested scan costs predictions × waitlisted holidays.
                                        // With 3 predictions and 4 holidays that is at most 12
                                        // comparisons.
                                        for (WaitListPercentModel.WaitListPercentModelData waitListPercentModelData : waitListPercentModel.data) {

                                            for (GetAllHolidaysModel.WaitlistedHolidays waitlistedHolidays1 : waitlistedHolidays) {
                                                // Matching is on WLnumber against WLId, after
                                                // trimming both sides. For example, " 42" matches
                                                // "42". Only the first matching holiday gets the
                                                // prediction, because of the break. A holiday with
                                                // no match keeps whatever prediction it had before.
                                                if (waitlistedHolidays1.WLnumber != null && waitListPercentModelData.WLId != null && waitlistedHolidays1.WLnumber.trim().equals(waitListPercentModelData.WLId.trim())) {
                                                    waitlistedHolidays1.prediction = waitListPercentModelData.Prediction;
                                                    break;
                                                }
                                            }
                                        }
                                        Logger.logDebug(logTag, waitListPercentModel.responseMessage);
                                    } else {
                                        Logger.logError(logTag, waitListPercentModel.responseMessage);
                                    }
                                } else {
                                    Logger.logError(logTag, waitListPercentModel.responseMessage);
                                }
                            } else if (response instanceof String) {
                                Logger.logError(logTag, "Response is :-" + response.toString());
                            } else {
                                Logger.logError(logTag, "status is false");
                            }
                        } else {
                            Logger.logError(logTag, "status is false");
                        }
                        loadData(127);

                        break;
                    // Blocked holidays. The branch then decides between the past-holidays chain
                    // and the ongoing-services chain.
                    case 127: // blocked holidays
                        if (status) {
                            BlockedHolidaysResponseModel res5 = (BlockedHolidaysResponseModel) response;

                            if (res5 != null
                                    && res5.blockedholidays != null && res5.blockedholidays.size() > 0) {
                                // Stored in reverse of the order the server returned.
                                blockedHolidays = res5.blockedholidays;
                                // Reverses the response list in place, because the field now
                                // refers to it.
                                Collections.reverse(blockedHolidays);

                                AnalyticsEvents.logBlockedHolidaysSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                            } else if (res5 != null
                                    && res5.responseMessage != null) {
                                blockedHolidays.clear();
                                AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), res5.responseMessage);
                                Logger.logError(logTag, "BLOCKED_HOLIDAYS Api fail-->" + res5.responseMessage);
                            } else {
                                blockedHolidays.clear();
                                AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                Logger.logError(logTag, "BLOCKED_HOLIDAYS Api object null");
                            }
                        } else {
                            blockedHolidays.clear();
                            AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                            Logger.logError(logTag, "BLOCKED_HOLIDAYS Api status fail");
                        }
                        // With no ongoing and no upcoming holidays, past holidays (33) are loaded
                        // next. isLoaded is set to false first, because branches 33, 43 and 34
                        // return early while it is true.
                        if ((onGoingHolidays == null || onGoingHolidays.size() == 0) && (upComingHolidays == null || upComingHolidays.size() == 0)) {
                            isLoadingHolidays = false;
                            isLoaded = false;

                            loadData(33);
                        } else {

                            if (onGoingHolidays != null && onGoingHolidays.size() > 0) {
                                // The list is drawn with isLoadingHolidays true while services and
                                // cab requests (76, 89) are still pending. Branch 89 clears the
                                // flag and redraws.
                                isLoadingHolidays = true;
                                refreshBookingList(false, true);
                                // The progress dialog is hidden 500 ms after the refresh. The
                                // check runs again at that time, because the fragment may have
                                // been detached meanwhile.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                            activity.hideProgressDialog();
                                        }
                                    }
                                }, 500);
                                // Only the first ongoing holiday's resort is used for the services
                                // request, even if there are several ongoing holidays.
                                ongoingResortId = onGoingHolidays.get(0).resortId;
                                loadData(76);
                            } else {
                                isLoadingHolidays = false;
                                refreshBookingList(false, true);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                            activity.hideProgressDialog();
                                        }
                                    }
                                }, 500);
                            }
                        }
                        break;

                    // Past holidays. On success the chain continues to reviews (43) and pictures
                    // (34). On failure it stops here.
                    case 33: // past holidays

                        // Any response for 33, 43 or 34 is ignored once isLoaded is true. The
                        // progress dialog is not touched then either.
                        if (isLoaded)
                            return;

                        if (status) {
                            PastHolidaysResponseModel pastModel = (PastHolidaysResponseModel) response;

                            // This endpoint counts as successful only with status 0 and
                            // responseCode 1, the reverse of the pairs checked in the other
                            // branches. An empty data list also counts as a failure here.
                            if (pastModel != null
                                    && pastModel.status == 0
                                    && pastModel.responseCode == 1
                                    && pastModel.data != null
                                    && pastModel.data.size() > 0) {
                                AnalyticsUtil.trackPastHolidaysSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity));
                                pastHolidays = pastModel.data;
                                // Reversed in place, the same as the blocked list.
                                Collections.reverse(pastHolidays);
                                // The first argument to refreshBookingList is false when there is
                                // nothing ongoing or upcoming, and true otherwise. The failure
                                // paths below always pass (true, false).
                                if ((onGoingHolidays == null || onGoingHolidays.size() == 0) && (upComingHolidays == null || upComingHolidays.size() == 0)) {
                                    refreshBookingList(false, true);
                                } else {
                                    refreshBookingList(true, true);
                                }
                                // The scroll waits 100 ms so the refreshed adapter can lay out its
                                // rows first. It scrolls to the row after the saved
                                // scrollPosition. For example, a saved 3 scrolls to row 4.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bookingRecyclerView.scrollToPosition(scrollPosition + 1);
                                    }
                                }, 100);
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                    activity.hideProgressDialog();
                                // Marks loading as still in progress while reviews and pictures
                                // are fetched. Branch 34 clears it.
                                isLoadingHolidays = true;
                                loadData(43);
                            } else if (pastModel != null
                                    && pastModel.responseMessage != null) {
                                pastHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api fail -->" + pastModel.responseMessage);
                                AnalyticsUtil.trackPastHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), pastModel.responseMessage);
                                refreshBookingList(true, false);
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                    activity.hideProgressDialog();
                            } else {
                                pastHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api object null");
                                AnalyticsUtil.trackPastHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), "");
                                refreshBookingList(true, false);
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                    activity.hideProgressDialog();
                            }
                        } else {
                            pastHolidays.clear();
                            Logger.logError(logTag, "GET_ALL_HOLIDAYS Api status fail");
                            AnalyticsUtil.trackPastHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), "");
                            refreshBookingList(true, false);
                            if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                activity.hideProgressDialog();
                        }
                        break;

                    // My reviews. A failure only logs and keeps the earlier list. The chain always
                    // continues to pictures (34).
                    case 43: // my reviews

                        if (isLoaded)
                            return;

                        if (status) {
                            GetMyReviewsModel res12 = (GetMyReviewsModel) response;

                            // Success needs responseCode 0, status 1 and a non-empty list. The
                            // stored list is sorted in place with
                            // MyLatestReviewsComparatorForBooking.
                            if (res12 != null
                                    && res12.responseCode == 0
                                    && res12.status == 1
                                    && res12.data != null
                                    && res12.data.size() > 0) {
                                myReviews = res12.data;
                                Collections.sort(myReviews, new MyLatestReviewsComparatorForBooking());
                            } else if (res12 != null
                                    && res12.responseMessage != null) {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api fail -->" + res12.responseMessage);
                            } else {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api object null");
                            }
                        } else {
                            Logger.logError(logTag, "GET_MY_REVIEWS Api status fail");
                        }

                        loadData(34);

                        break;
                    // My pictures, the last step of the past-holidays chain. It ends loading,
                    // redraws the list and hides the dialog, whatever the result.
                    case 34: // my pictures

                        if (isLoaded)
                            return;

                        if (status) {
                            GetMyPicsResponseModel res13 = (GetMyPicsResponseModel) response;

                            // An empty Image_details list is still accepted and replaces the
                            // stored images. Only a missing list keeps the earlier ones.
                            if (res13 != null
                                    && res13.data != null
                                    && res13.data.Image_details != null) {
                                imageDetails = res13.data.Image_details;
                                Collections.sort(imageDetails, new MyPicComparatorForBookingCom());
                            } else if (res13 != null
                                    && res13.responseMessage != null) {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api fail -->" + res13.responseMessage);
                            } else {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api object null");
                            }
                        } else {
                            Logger.logError(logTag, "GET_MY_REVIEWS Api status fail");
                        }

                        isLoadingHolidays = false;
                        if ((onGoingHolidays == null || onGoingHolidays.size() == 0) && (upComingHolidays == null || upComingHolidays.size() == 0)) {
                            refreshBookingList(false,true);
                        } else {
                            refreshBookingList(true, true);

                        }
                      if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                        activity.hideProgressDialog();

                        break;
                    // Adds the uploaded image URL to the holiday at selectedPosition in the
                    // adapter's list. selectedPosition must be set by the caller before the upload
                    // starts.
                    case 35: // image added to a past holiday
                        if (status) {
                            AddImageResponseModel res15 = (AddImageResponseModel) response;

                            if (res15 != null
                                    && res15.responseCode == 0
                                    && res15.status == 1) {
                                ArrayList<AllHolidaysModel> hList = bookingAdapter.getHolidayList();
                                // Bounds check against the current adapter list. The list may have
                                // shrunk since the upload started.
                                if (hList != null && hList.size() > 0 && selectedPosition<hList.size()) {
                                    // The holiday's first image creates the list and sets
                                    // isUploadImage. Later images only append to it.
                                    if (hList.get(selectedPosition).listImages == null) {
                                        hList.get(selectedPosition).isUploadImage = true;
                                        hList.get(selectedPosition).listImages = new ArrayList<>();
                                    }

                                    if(res15.data!=null && res15.data.imgUrl!=null) {
                                        hList.get(selectedPosition).listImages.add(res15.data.imgUrl);

                                        // The same list object is handed back to the adapter, so
                                        // it redraws with the new image.
                                        bookingAdapter.setHolidayList(hList);
                                    }
                                }
                            }
                            else if(res15!=null && !StringUtils.isNullOrEmpty(res15.responseMessage)) {
                                // Every snackbar in this method anchors to anchorView, which must
                                // already be set. The default text is restyled with the
                                // Poppins-Light asset font.
                                Snackbar snackbar = Snackbar.make(anchorView, res15.responseMessage , Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                TextView textView = sbView.findViewById(co.miderel.mahindraholidays.R.id.snackbar_text);
                                textView.setTypeface(tf);
                                snackbar.show();

                                Logger.logError(logTag, "PAST_ADD_IMAGE Api fail -->" + res15.responseMessage);
                            } else {
                                Snackbar snackbar = Snackbar.make(anchorView, getString(co.miderel.mahindraholidays.R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                TextView textView = sbView.findViewById(co.miderel.mahindraholidays.R.id.snackbar_text);
                                textView.setTypeface(tf);
                                snackbar.show();

                                Logger.logError(logTag, "PAST_ADD_IMAGE Api object null");
                            }
                        }else {
                            Snackbar snackbar = Snackbar.make(anchorView, getString(co.miderel.mahindraholidays.R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                            TextView textView = sbView.findViewById(co.miderel.mahindraholidays.R.id.snackbar_text);
                            textView.setTypeface(tf);
                            snackbar.show();
                            Logger.logError(logTag, "PAST_ADD_IMAGE Api status fail");
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;

                    // Resort contact details. Shows the contact popup with the resort manager and
                    // the manager on duty.
                    case 111: // resort contact details
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(111);
                                }
                            }else {
                                isFirstLoad = true;
                                if(response instanceof ResortContactDetailsResponseModel) {
                                    ResortContactDetailsResponseModel contactModel = (ResortContactDetailsResponseModel) response;
                                    // All four values are reset to the "not available" strings
                                    // first. A missing manager object, or empty fields, then show
                                    // placeholders instead of an earlier resort's contacts.
                                    resortEmail = getResources().getString(R.string.email_not_avail);
                                    resortPhone = getResources().getString(R.string.ph_not_avail);
                                    managerEmail = getResources().getString(R.string.email_not_avail);
                                    managerPhone = getResources().getString(R.string.ph_not_avail);

                                    if (contactModel != null && contactModel.data != null) {
                                        AnalyticsEvents.logResortContactSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                                        ResortContactDetailsResponseModel.ResortDuty resortManager = contactModel.data.resortManager;
                                        if (resortManager != null) {
                                            resortEmail = resortManager.emailId;
                                            resortPhone = resortManager.mobileNumber;
                                            if (StringUtils.isNullOrEmpty(resortEmail)) {
                                                resortEmail = getResources().getString(R.string.email_not_avail);
                                            }
                                            if (StringUtils.isNullOrEmpty(resortPhone)) {
                                                resortPhone = getResources().getString(R.string.ph_not_avail);
                                            }
                                        }

                                        ResortContactDetailsResponseModel.ResortDutyManager resortDutyManager = contactModel.data.resortDutyManager;
                                        if (resortDutyManager != null) {
                                            managerEmail = resortDutyManager.emailId;
                                            managerPhone = resortDutyManager.mobileNumber;
                                            if (StringUtils.isNullOrEmpty(managerEmail)) {
                                                managerEmail = getResources().getString(R.string.email_not_avail);
                                            }
                                            if (StringUtils.isNullOrEmpty(managerPhone)) {
                                                managerPhone = getResources().getString(R.string.ph_not_avail);
                                            }
                                        }

                                        if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                            activity.hideProgressDialog();

                                        // Inflated with anchorView as the parent for layout params
                                        // only. The view is not attached to it.
                                        View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.contact_us_pop_up_layout, (ViewGroup) anchorView, false);
                                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // A 1×1 transparent bitmap gives the popup a non-null
                                        // background drawable.
                                        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                                        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
                                        popupView.findViewById(R.id.tv_email_resort).setOnClickListener(this);
                                        popupView.findViewById(R.id.tv_email_manager).setOnClickListener(this);
                                        TextView tvEmailResort = popupView.findViewById(R.id.tv_email_resort);
                                        TextView tvEmailManager = popupView.findViewById(R.id.tv_email_manager);
                                        LinearLayout llResortManager = popupView.findViewById(R.id.ll_resort_manger);
                                        LinearLayout llManagerOnDuty = popupView.findViewById(R.id.ll_resort_manger_on_duty);
                                        addPhoneLinks(resortPhone, llResortManager);
                                        addPhoneLinks(managerPhone, llManagerOnDuty);
                                        // The five leading spaces are part of the displayed email
                                        // text.
                                        tvEmailResort.setText("     " + resortEmail);
                                        tvEmailManager.setText("     " + managerEmail);

                                        if (popupWindow != null && activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                            View parentView = ((HomeActivity) activity).getRootLayout();
                                            // Shown at the bottom with a y offset of the full
                                            // display height. The host activity's root layout is
                                            // used as the parent, so the host must be a
                                            // HomeActivity.
                                            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, CommonUtils.getDisplaySize(activity).y);
                                            // Tells the host to show its dimming view behind the
                                            // popup.
                                            bookingCallback.onSendDataFromFragment("SHOW_BLACK_VIEW");
                                        }
                                    } else if (contactModel != null && !StringUtils.isNullOrEmpty(contactModel.responseMessage)) {
                                        AnalyticsEvents.logResortContactFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), contactModel.responseMessage);
                                        Snackbar snackbar = Snackbar.make(anchorView, contactModel.responseMessage , Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                        TextView textView = sbView.findViewById(co.miderel.mahindraholidays.R.id.snackbar_text);
                                        textView.setTypeface(tf);
                                        snackbar.show();

                                        Logger.logError(logTag, "CONTACT_DETAILS_OF_RESORT Api fail-->" + contactModel.responseMessage);
                                    } else {
                                        Snackbar snackbar = Snackbar.make(anchorView, getString(co.miderel.mahindraholidays.R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                        TextView textView = sbView.findViewById(co.miderel.mahindraholidays.R.id.snackbar_text);
                                        textView.setTypeface(tf);
                                        snackbar.show();

                                        Logger.logError(logTag, "CONTACT_DETAILS_OF_RESORT Api object null");
                                    }
                                }
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(anchorView, getString(co.miderel.mahindraholidays.R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                            TextView textView = sbView.findViewById(co.miderel.mahindraholidays.R.id.snackbar_text);
                            textView.setTypeface(tf);
                            snackbar.show();
                            Logger.logError(logTag, "CONTACT_DETAILS_OF_RESORT Api status fail");
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;

                    // Pre check-in form. The form URL is opened in CMSimpleWebBrowserActivity. The
                    // same one-time token retry applies as above.
                    case 181: // pre check-in form
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(181);
                                }
                            }else if(response instanceof PreCheckInGuestResponse) {
                                isFirstLoad = true;
                                PreCheckInGuestResponse res35 = (PreCheckInGuestResponse) response;

                                if (res35 != null
                                        && res35.status == 1 ) {

                                    if(res35.getData()!=null && res35.getData().getPreCheckInFormURL()!=null){
                                            Intent intent = new Intent(activity, CMSimpleWebBrowserActivity.class);
                                            // The browser screen reads these extras. RESORT_ID
                                            // comes from currentResortId, which must be set before
                                            // this request.
                                            intent.putExtra("isComingFromLoginActivity", true);
                                            intent.putExtra("fromBooking", true);
                                            intent.putExtra("RESORT_ID", currentResortId);
                                            intent.putExtra("url", res35.getData().getPreCheckInFormURL());
                                            startActivity(intent);
                                            // The progress dialog is hidden here only when a URL
                                            // is opened. In every other path it is hidden when the
                                            // error dialog's button is pressed.
                                            activity.hideProgressDialog();
                                    }

                                } else if (res35 != null
                                        && res35.responseMessage != null) {
                                    CommonUtils.showSingleButtonHtmlDialog(res35.responseMessage, getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                        dialog.dismiss();
                                        activity.hideProgressDialog();
                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                        dialog.dismiss();
                                        activity.hideProgressDialog();
                                    });
                                }
                            }else {
                                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                    dialog.dismiss();
                                    activity.hideProgressDialog();
                                });
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                dialog.dismiss();
                                activity.hideProgressDialog();
                            });
                        }
                        break;
                    // Check-in details, parsed from a raw JSONObject. This response type skips the
                    // password-expiry check at the top.
                    case 179: // check-in details
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(179);
                                } else {
                                    // After a second VolleyError the flag is reset here, so a
                                    // later request can retry again.
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof JSONObject) {
                                isFirstLoad = true;
                                JSONObject res36 = (JSONObject) response;
                                // Starts as an empty map, so the size check below still works if
                                // parsing throws.
                                checkInDetailsMap = new HashMap<>();
                                try {
                                    checkInDetailsMap = CommonUtils.parseCheckInDetails(res36);
                                } catch (JSONException jex) {
                                    Logger.logError(logTag, jex.toString());
                                }
                                // An empty result leaves the adapter's earlier check-in details in
                                // place.
                                if (checkInDetailsMap.size() != 0) {
                                    bookingAdapter.setCheckInDetails(checkInDetailsMap);
                                }
                            }else {
                                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> dialog.dismiss());
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> dialog.dismiss());
                        }
                        // The host's dialog is hidden without the lifecycle check used elsewhere.
                        // The outer guard has already covered it.
                        activity.hideProgressDialog();
                        break;

                    // Activity PDF. attachmentUrl and attachmentName must be set before the
                    // request, because they are passed on with the returned link.
                    case 160: // activity PDF
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(160);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof ActivityCVPDFResponseModel) {
                                isFirstLoad = true;
                                ActivityCVPDFResponseModel model = (ActivityCVPDFResponseModel) response;
                                if (model.status == 1) {
                                    // A blank or whitespace-only link is treated as no PDF, and no
                                    // message is shown.
                                    if (model.data!=null && model.data.pdf_link!=null && model.data.pdf_link.trim().length()>0) {
                                        //show the pdf
                                        String pdfLink = model.data.pdf_link;
                                        try {
                                            CommonUtils.downloadPdfAndNotify(activity, pdfLink, attachmentUrl, attachmentName, getResources().getString(R.string.app_name));
                                        } catch (Exception exe) {
                                            Logger.logError(logTag, exe.toString());
                                        }
                                    }
                                }
                                else if (!StringUtils.isNullOrEmpty(model.responseMessage)) {
                                    CommonUtils.showSingleButtonHtmlDialog(model.responseMessage, getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;
                    // Pre-purchase activity list. Any non-success result shows the "no activity
                    // available" dialog. A status false response shows nothing and only hides the
                    // dialog.
                    case 155: // pre-purchase activity list
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(155);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof PrePurchaseListModel) {
                                isFirstLoad = true;
                                PrePurchaseListModel prePurchaseModel = (PrePurchaseListModel) response;
                                if (prePurchaseModel.status == 1 && prePurchaseModel.result != null && prePurchaseModel.result.size() > 0) {
                                    showPrePurchaseList(prePurchaseModel.result);
                                } else {
                                    CommonUtils.showSingleButtonDialog(getString(R.string.error_msg_no_activity_available), getResources().getString(R.string.ok), activity);
                                }
                            }else {
                                CommonUtils.showSingleButtonDialog(getString(R.string.error_msg_no_activity_available), getResources().getString(R.string.ok), activity);
                            }
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;
                    // Pre-booked activities, the first step of the booking-list chain. It always
                    // continues to all holidays (46), except on a token retry.
                    case 156: // pre-booked activities
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(156);
                                } else {
                                    isFirstLoad = true;
                                }
                                // Stops here on a token retry so that 46 is not requested twice.
                                // The retried 156 requests it when it returns.
                                break;
                            }else if(response instanceof SelectedPreBookedActivityResponseModel) {
                                isFirstLoad = true;
                                SelectedPreBookedActivityResponseModel model = (SelectedPreBookedActivityResponseModel) response;
                                if (model.data!=null && model.data.activityList!=null && model.data.activityList.size() > 0) {
                                    // Stored both here and application-wide. An empty or missing
                                    // list leaves the earlier values untouched and does not call
                                    // onPreBookedActivitiesLoaded.
                                    preBookedActivities = model.data.activityList;
                                    ApplicationClass appContext = (ApplicationClass)activity.getApplicationContext();
                                    appContext.setPreBookedActivities(preBookedActivities);
                                    onPreBookedActivitiesLoaded();

                                }
                            }
                        }
                        loadData(46);
                        break;
                    // Cancel pre-booked activity. This succeeds only with status 1 and
                    // responseCode 1. It then opens the cancel screen, with attachmentName as the
                    // CV number.
                    case 157: // cancel pre-booked activity
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(157);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof BaseModelCM) {
                                isFirstLoad = true;
                                BaseModelCM model = (BaseModelCM) response;
                                if (model.status == 1 && model.responseCode==1) {
                                    //Show the cancel prebooked activity screen
                                    Intent intent = new Intent(activity, CancelPrepurchaseBookedActivity.class);
                                    intent.putExtra("CV_NUMBER", attachmentName);
                                    startActivity(intent);


                                } else if (!StringUtils.isNullOrEmpty(model.responseMessage)) {
                                    CommonUtils.showSingleButtonHtmlDialog(model.responseMessage, getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;
                    // An unknown request code is logged and has no other effect.
                    default:
                        Logger.logError(logTag, getString(co.miderel.mahindraholidays.R.string.wrong_case_selection));
                }
            }
        } else if (activity != null && !activity.isFinishing() && isAdded()) {
            activity.hideProgressDialog();
        }
    }

}
