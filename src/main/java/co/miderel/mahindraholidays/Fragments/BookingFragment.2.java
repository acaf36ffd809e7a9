package co.miderel.mahindraholidays.Fragments;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class BookingFragment extends BaseFragment implements View.OnClickListener , HolidayBookingsAdapter.BookingActionListener , ImageUploadTask.UploadCallback, BookedActivityAdapter.BookingActionListener {
    private final String logTag = BookingFragment.class.getSimpleName();
    private String emptyValue = "";
    private boolean isLoading, isLoadingHolidays = false, isCheckedIn = false;
    private boolean isLoaded = false;

    //Layout
    private ImageView backLine;
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    //Layout Components
    private BaseActivity activity;
    private HolidayBookingsAdapter bookingAdapter;
    private RecyclerView bookingRecyclerView;

    // Local Model Array Lists For Holding Data.
    private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays = new ArrayList<>();
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> activityMap;
    private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays = new ArrayList<>();
    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();
    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();
    private ArrayList<GetMyReviewsModel.Data> myReviews = new ArrayList<>();
    private ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    private ListOfServiceResponseModel serviceList;
    private ArrayList<String> bookingIdsForCab = new ArrayList<>();

    private boolean inProgress = false;
    private ResortDatabaseHelper bookingUtils;
    String lastSelection = "";

    /**
     * @method <code>populateList()</code> is used to populate Upcoming, Ongoing, Past and Blocked list.
     */
    private void populateList(boolean showPastHolidays, boolean showPastHeader) {
        // Nothing is rebuilt while the host activity is missing, finishing or destroyed, because
        // the adapter and views below belong to it.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // Selection and load flags are reset before every rebuild, so a refresh never keeps
            // state from the previous list.
            lastSelection = "";
            isLoaded = false;
            inProgress = false;
            backLine.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            ArrayList<AllHolidaysModel> holidayList = new ArrayList<>();

            if (onGoingHolidays != null && onGoingHolidays.size() > 0) {
                boolean isFirst = true;
                for (GetAllHolidaysModel.OnGoingHolidays holidays : onGoingHolidays) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.ONGOING);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    // Called for every ongoing and upcoming booking before its row is built, but
                    // never for waitlisted, blocked or past entries.
                    processBookingId(holidays.bookingId);
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setOnGoing(AllHolidaysModel.HolidayType.ONGOING, holidays.resortId, holidays.bookingId,
                            holidays.checkInDate, holidays.checkoutDate, holidays.roomType, holidays.pointsUtilized,
                            holidays.personTravelling, holidays.email, holidays.Phonenumber, holidays.NoofAdults,
                            holidays.NoofChildren, holidays.noOfInfants, holidays.CV_URL,
                            holidays.personTravelingDetails, holidays.roomnumber);
                    // Every ongoing row holds the same serviceList reference.
                    model.othersOngoings = serviceList;
                    holidayList.add(model);
                }
            }

            if (upComingHolidays != null && upComingHolidays.size() > 0) {
                boolean isFirst = true;
                for (GetAllHolidaysModel.UpComingHolidays holidays : upComingHolidays) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    processBookingId(holidays.bookingId);
                    ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> activityList;
                    boolean hasActivities;
                    // activityMap is dereferenced without a null check here and for key "0" below,
                    // so it must be set before this method runs. A booking with no entry gets a
                    // null activity list and hasActivities false.
                    if (activityMap.containsKey(holidays.bookingId)) {
                        activityList = activityMap.get(holidays.bookingId);
                        hasActivities = true;
                    } else {
                        activityList = null;
                        hasActivities = false;
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, holidays.resortId, holidays.bookingId,
                            holidays.checkInDate, holidays.checkoutDate, holidays.roomType, holidays.pointsUtilized,
                            holidays.personTravelling, holidays.email, holidays.Phonenumber, holidays.NoofAdults,
                            holidays.NoofChildren, holidays.noOfInfants, holidays.CV_URL, holidays.name, holidays.age,
                            holidays.nationality, holidays.checkedInDetail, holidays.isAllowedModification,
                            holidays.isCheckedIn, holidays.personTravelingDetails, holidays.isCabRequested,
                            holidays.CREProfileMasterID, holidays.ProductID, holidays.isAllowedCancellation,
                            holidays.ResortCabRequest, hasActivities, activityList, holidays.iscancelled, holidays.GFAmt,
                            holidays.GFAmtStatus, holidays.BookingStatus, holidays.IEFAmt, holidays.IEFAmtStatus,
                            holidays.IEXPAmt, holidays.IEXPAmtStatus, holidays.IEXPPaymentDate, holidays.SiteName,
                            holidays.HotelAddress, holidays.IsSplitBooking);
                    // A booking is marked as having a cab requested when its id is found in
                    // bookingIdsForCab. Empty ids on either side never match, so blank booking ids
                    // are never flagged.
                    if (bookingIdsForCab != null && bookingIdsForCab.size() > 0) {
                        for (String cabBookingId : bookingIdsForCab) {
                            if (!StringUtils.isEmpty(cabBookingId) && !StringUtils.isEmpty(holidays.bookingId)
                                    && cabBookingId.equals(holidays.bookingId)) {
                                model.isCabRequestedForUpcoming = true;
                            }
                        }
                    }
                    holidayList.add(model);
                }
            } else if (onGoingHolidays == null || onGoingHolidays.size() <= 0) {
                // No current holidays at all: show the Upcoming section with an empty entry
                AllHolidaysModel headerModel = new AllHolidaysModel();
                headerModel.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
                holidayList.add(headerModel);
                AllHolidaysModel model = new AllHolidaysModel();
                model.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", new ArrayList<>(), "", "", null, "", "", "", "", "", false, null,
                        "", "", "", "", "", "", "", "", "", "", "", "");
                holidayList.add(model);
            }

            // Activities booked without a holiday are stored under the key "0"
            if (activityMap.containsKey("0")) {
                boolean isFirst = true;
                for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails details : activityMap.get("0")) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setDataForUpcomingActivity(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY,
                            details.activity_booking_id, details.activity_id, details.activity_title, details.member_id,
                            details.resort_id, details.is_confirmed, details.created_at, details.activity_price,
                            details.cv_number, details.is_cancelled, details.resort_cv, details.adult_count,
                            details.kid_count, details.adult_price, details.kid_price, details.actImage,
                            details.shortName, details.booking_dates);
                    holidayList.add(model);
                }
            }

            if (waitlistedHolidays != null && waitlistedHolidays.size() > 0) {
                boolean isFirst = true;
                for (GetAllHolidaysModel.WaitlistedHolidays holidays : waitlistedHolidays) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.WAIT_LISTED);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setWaitList(AllHolidaysModel.HolidayType.WAIT_LISTED, holidays.resortId, holidays.WLnumber,
                            holidays.checkInDate, holidays.checkoutDate, holidays.roomType, holidays.pointsUtilized,
                            holidays.personTravelling, holidays.email, holidays.Phonenumber, holidays.HoldDate,
                            holidays.prediction, holidays.name, holidays.age, holidays.nationality, holidays.NoofAdults,
                            holidays.NoofChildren, holidays.noOfInfants, holidays.personTravelingDetails,
                            holidays.CREProfileMasterID, holidays.isAllowedModification, holidays.isAllowedCancellation,
                            holidays.iscancelled, holidays.IsSplitBooking);
                    holidayList.add(model);
                }
            }

            if (blockedHolidays != null && blockedHolidays.size() > 0) {
                boolean isFirst = true;
                for (BlockedHolidaysResponseModel.Data data : blockedHolidays) {
                    // Only the known blocked types are listed
                    if (!data.gettBlockedType().equalsIgnoreCase(getString(R.string.manual))
                            && !data.gettBlockedType().equalsIgnoreCase(getString(R.string.ief))
                            && !data.gettBlockedType().equalsIgnoreCase(getString(R.string.asfod))
                            && !data.gettBlockedType().equalsIgnoreCase(getString(R.string.iexp))) {
                        continue;
                    }
                    // The header is created only when the first accepted entry appears, so a list
                    // with only skipped types gets no Blocked header.
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.BLOCKED);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    String travellerName = "";
                    String travellerEmail = "";
                    String travellerMobile = "";
                    String travellerCity = "";
                    // Traveller fields stay empty strings when personTravelingDetails is null. Any
                    // exception while reading them is only logged, and the row is still added.
                    try {
                        if (data != null && data.personTravelingDetails != null) {
                            travellerName = data.personTravelingDetails.name;
                            travellerEmail = data.personTravelingDetails.emailId;
                            travellerMobile = data.personTravelingDetails.mobileNumber;
                            travellerCity = data.personTravelingDetails.city;
                        }
                    } catch (Exception e) {
                        Logger.e(logTag, e.getMessage());
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setBlockedHolidays(AllHolidaysModel.HolidayType.BLOCKED, data.resortId,
                            data.blockedReservationNumber, data.checkInDate, data.checkoutDate, data.roomType,
                            data.pointsUtilized, data.personTravelling, data.NoofAdults, data.NoofChildren,
                            data.noOfInfants, data.isCabRequested, data.age, data.nationality, data.contacts,
                            data.isCheckedIn, data.checkedInDetail, travellerName, travellerMobile, travellerEmail,
                            data.releaseDate, data.CREProfileMasterID, data.ProductID, travellerCity,
                            data.ReleaseDatetime, data.IEFAmt, data.IEFAmtStatus, data.GFAmt, data.GFAmtStatus,
                            data.roomGrid, data.BookingStatus, data.IEXPAmt, data.HotelAddress, data.HotelName,
                            data.gettBlockedType());
                    holidayList.add(model);
                }
            }

            if (showPastHeader) {
                AllHolidaysModel headerModel = new AllHolidaysModel();
                headerModel.setHeader(true, AllHolidaysModel.HolidayType.PAST);
                holidayList.add(headerModel);
            }

            if (pastHolidays != null && pastHolidays.size() > 0) {
                for (PastHolidaysResponseModel.Data data : pastHolidays) {
                    // When showPastHolidays is false the loop still runs but adds nothing.
                    if (showPastHolidays) {
                        AllHolidaysModel model = new AllHolidaysModel();
                        model.setPastHolidays(AllHolidaysModel.HolidayType.PAST, data.ReservationID, data.ResortID,
                                data.Checkin, data.Checkout, data.roomType, data.pointsUtilized, data.personTravelling,
                                data.Email, data.PhoneNumber, data.NoofAdults, data.NoofChildren, data.noOfInfants,
                                data.cvPDFURL, myReviews, data.personTravellingName);
                        holidayList.add(model);
                    }
                }
            }

            // Attach uploaded images to the matching past holidays
            for (AllHolidaysModel model : holidayList) {
                if (imageDetails == null || imageDetails.size() == 0) {
                    break;
                }
                if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                    for (ImageDetail detail : imageDetails) {
                        if (model.getBookingId() != null && detail.bookingId != null
                                && model.getBookingId().equals(detail.bookingId)) {
                            if (model.listImages == null) {
                                model.listImages = new ArrayList<>();
                            } else {
                                model.listImages.clear();
                            }
                            model.listImages.addAll(detail.imgURL);
                            model.isUploadImage = true;
                            break;
                        }
                    }
                }
            }

            // Mark past holidays that already have a review
            for (AllHolidaysModel model : holidayList) {
                if (myReviews == null || myReviews.size() == 0) {
                    break;
                }
                if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                    for (GetMyReviewsModel.Data data : myReviews) {
                        if (model.getBookingId() != null && data.bookingId != null
                                && model.getBookingId().equals(data.bookingId)) {
                            model.dataArrayList = myReviews;
                            model.isReviewSubmit = true;
                            break;
                        }
                    }
                }
            }

            // While a pull-to-refresh is in progress, a refresh header is put at index 0 and
            // removed three seconds later. isLoading is cleared right away, so only the rebuild
            // that started the refresh adds the header.
            if (isLoading) {
                AllHolidaysModel headerModel = new AllHolidaysModel();
                headerModel.setHeader(true, AllHolidaysModel.HolidayType.PULL_TO_REFRESH);
                holidayList.add(0, headerModel);
                isLoading = false;
                // Remove the pull-to-refresh header again after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            holidayList.remove(0);
                            BookingFragment.this.bookingAdapter.notifyItemRemoved(0);
                            BookingFragment.this.bookingAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Logger.e(BookingFragment.this.logTag, e.toString());
                        }
                    }
                }, 3000L);
            }

            // True when there are no ongoing and no upcoming holidays. The adapter uses this to
            // adjust how the placeholder is shown.
            boolean hasNoCurrentHolidays = (onGoingHolidays == null || onGoingHolidays.size() == 0)
                    && (upComingHolidays == null || upComingHolidays.size() <= 0);
            // The second argument to updateList is true only on this path, where past rows were
            // actually requested and exist. The adapter is created once and reused on later
            // rebuilds.
            if (showPastHolidays && holidayList.size() > 0 && pastHolidays != null && pastHolidays.size() > 0) {
                if (bookingAdapter != null) {
                    bookingAdapter.setNoActiveHolidays(hasNoCurrentHolidays);
                    bookingAdapter.updateList(holidayList, true, isLoadingHolidays, isCheckedIn);
                } else {
                    bookingAdapter = new HolidayBookingsAdapter(this, activity, holidayList, isLoadingHolidays, isCheckedIn);
                    bookingAdapter.setNoActiveHolidays(hasNoCurrentHolidays);
                    bookingRecyclerView.setAdapter(bookingAdapter);
                }
            } else if (holidayList.size() > 0) {
                boolean hasPastHolidays = pastHolidays != null && pastHolidays.size() > 0;
                // With nothing in any source list, the empty-state layout is shown in place of the
                // list. The adapter is not touched, so it keeps its previous rows. Activities
                // stored under key "0" do not count here, so activities booked alone still show
                // the empty state.
                if (!hasPastHolidays
                        && (onGoingHolidays == null || onGoingHolidays.size() == 0)
                        && (upComingHolidays == null || upComingHolidays.size() == 0)
                        && (waitlistedHolidays == null || waitlistedHolidays.size() == 0)
                        && (blockedHolidays == null || blockedHolidays.size() == 0)) {
                    rootLayout.setVisibility(View.VISIBLE);
                    backLine.setVisibility(View.INVISIBLE);
                } else if (bookingAdapter != null) {
                    bookingAdapter.setNoActiveHolidays(hasNoCurrentHolidays);
                    bookingAdapter.updateList(holidayList, false, isLoadingHolidays, isCheckedIn);
                } else {
                    bookingAdapter = new HolidayBookingsAdapter(this, activity, holidayList, isLoadingHolidays, isCheckedIn);
                    bookingAdapter.setNoActiveHolidays(hasNoCurrentHolidays);
                    bookingRecyclerView.setAdapter(bookingAdapter);
                }
            }

            // The current lists are copied into the application object so other screens can read
            // them. The same lists are passed, not copies.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ((ApplicationClass) activity.getApplicationContext()).setHolidayLists(onGoingHolidays, upComingHolidays, waitlistedHolidays,
                        pastHolidays, bookingIdsForCab, serviceList, myReviews, imageDetails, blockedHolidays);
            }
            // Runs after every rebuild that passes the activity check at the top.
            loadData(179);
        }
    }
}
