package co.miderel.mahindraholidays.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.GalleryViewActivity;
import co.miderel.mahindraholidays.activities.PrePurchaseListActivity;
import co.miderel.mahindraholidays.activities.RequestServicesActivity;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.models.AddItemImageModel;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the holiday bookings list and takes the callbacks from both booking adapters and from the
 * image upload task. Every callback that needs a Context first checks that the host activity is
 * alive and that the fragment is still attached.
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener,
        HolidayBookingsAdapter.BookingActionListener, ImageUploadTask.UploadCallback,
        BookedActivityAdapter.BookingActionListener {

    private final String logTag = BookingFragment.class.getSimpleName();

    private BaseActivity activity;

    private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays = new ArrayList<>();

    private boolean isLoading;
    private HolidayBookingsAdapter bookingAdapter;
    private ListOfServiceResponseModel serviceList;
    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();
    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();
    private int scrollPosition;
    private ArrayList<GetMyReviewsModel.Data> myReviews = new ArrayList<>();
    private String bookingId;
    private int selectedPosition;
    private ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    private String bookingNumber;
    private String bookingId5;
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> activityMap;
    private String prePurchaseResortId;
    private String memberType;
    private ArrayList<String> bookingIdsForCab = new ArrayList<>();
    private boolean isCheckedIn = false;
    private boolean isRefreshing = false;


    @Override
    public void onComplain(String resortId, String bookingId, String travellerName, String travellerMobile, String travellerEmail, String checkInDate, String checkOutDate) {
        // Adapter and task callbacks can arrive after the screen has closed or the fragment has
        // been detached. Starting an activity or reading resources at that point would throw, so
        // the whole call is skipped instead.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                Intent intent = new Intent(activity, RequestServicesActivity.class);
                intent.putExtra("BOOKING_RESORT_ID", resortId);
                intent.putExtra("BOOKING_BOOKING_ID", bookingId);
                intent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", false);
                intent.putExtra("FLAG_WHETHER_SERVICE_OTHERS", false);
                intent.putExtra("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", true);
                intent.putExtra("PERSON_TRAVELLING_NAME", travellerName);
                // When the traveller has no mobile number, the logged-in member's stored mobile is
                // sent instead. The service request screen therefore always receives a contact
                // value under this key.
                if (!StringUtils.isEmpty(travellerMobile)) {
                    intent.putExtra("PERSON_TRAVELLING_MOBILE", travellerMobile);
                } else {
                    intent.putExtra("PERSON_TRAVELLING_MOBILE", AppPreferences.getMemberPhone(activity));

                }
                // Same fallback for email: an empty traveller email is replaced by the member's
                // stored email.
                if (!StringUtils.isEmpty(travellerEmail)) {
                    intent.putExtra("PERSON_TRAVELLING_EMAIL", travellerEmail);
                } else {
                    intent.putExtra("PERSON_TRAVELLING_EMAIL", AppPreferences.getMemberEmail(activity));

                }
                intent.putExtra("CHECK_IN_DATE", checkInDate);
                intent.putExtra("CHECK_OUT_DATE", checkOutDate);
                startActivity(intent);
            } else {
                ToastUtils.show(activity, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void onImageClick(ArrayList<String> listImages, int i) {
        // The position `i` is passed unchanged as the gallery's starting image, so it must index
        // into `listImages`.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("image_array", listImages);
            bundle.putBoolean("my_pics", true);
            bundle.putInt("my_pic_select", i);
            Intent intent = new Intent(activity, GalleryViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }




    /**
     * This flag is passed through to the adapter on every list rebuild, along with `isCheckedIn`.
     */
    private boolean isLoadingHolidays = false;

    @Override
    public void onPastExpandChanged(boolean areMoreHolidaysShown) {
        // Rebuilds the entire adapter list from the cached sections on every call. Each non-empty
        // section starts with one header row, followed by its item rows. The sections are added in
        // a fixed order: ongoing, upcoming, pre-booked activities, waitlisted, blocked, past.
        // `areMoreHolidaysShown` decides only whether past rows are added; the past header is
        // added either way.
        ArrayList<AllHolidaysModel> allHolidaysModels = new ArrayList<>();

        if (onGoingHolidays != null && onGoingHolidays.size() > 0) {
            boolean isFirst = true;
            for (GetAllHolidaysModel.OnGoingHolidays holiday : onGoingHolidays) {
                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.ONGOING);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }
                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setOnGoing(AllHolidaysModel.HolidayType.ONGOING, holiday.resortId, holiday.bookingId, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.email, holiday.Phonenumber, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.CV_URL, holiday.personTravelingDetails, holiday.roomnumber);
                allHolidaysModel.othersOngoings = serviceList;

                allHolidaysModels.add(allHolidaysModel);
            }
        }

        if (upComingHolidays != null && upComingHolidays.size() > 0) {
            boolean isFirst = true;
            for (GetAllHolidaysModel.UpComingHolidays holiday : upComingHolidays) {

                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }

                boolean isPreBooked = false;
                ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> selectedPreBookedActivityDetailsArrayList = null;
                // `activityMap` must be assigned before this method runs. Calling `containsKey` on
                // a null map throws. An upcoming holiday counts as pre-booked only when its
                // booking id is a key in the map.
                if (activityMap.containsKey(holiday.bookingId)) {
                    isPreBooked = true;
                    selectedPreBookedActivityDetailsArrayList = activityMap.get(holiday.bookingId);
                }

                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, holiday.resortId, holiday.bookingId, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.email, holiday.Phonenumber, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.CV_URL, holiday.name, holiday.age, holiday.nationality, holiday.checkedInDetail, holiday.isAllowedModification, holiday.isCheckedIn, holiday.personTravelingDetails, holiday.isCabRequested, holiday.CREProfileMasterID, holiday.ProductID, holiday.isAllowedCancellation, holiday.ResortCabRequest, isPreBooked, selectedPreBookedActivityDetailsArrayList, holiday.iscancelled, holiday.GFAmt, holiday.GFAmtStatus, holiday.BookingStatus, holiday.IEFAmt, holiday.IEFAmtStatus, holiday.IEXPAmt, holiday.IEXPAmtStatus, holiday.IEXPPaymentDate, holiday.SiteName, holiday.HotelAddress, holiday.IsSplitBooking);

                // A holiday is marked as having a cab request when its booking id appears in
                // `bookingIdsForCab`. Empty ids on either side never match. The flag is only ever
                // set to true here, never cleared.
                if (bookingIdsForCab != null && bookingIdsForCab.size() > 0) {
                    for (String id : bookingIdsForCab) {

                        if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(holiday.bookingId)) {
                            if (id.equals(holiday.bookingId)) {

                                allHolidaysModel.isCabRequestedForUpcoming = true;

                            }
                        }


                    }
                }
                allHolidaysModels.add(allHolidaysModel);
            }
        } else if (onGoingHolidays == null || onGoingHolidays.size() <= 0) {
            // No current holidays at all: show the upcoming header with an empty placeholder row
            AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
            // This branch runs only when both the ongoing and upcoming lists are empty. The one
            // placeholder row is built entirely from empty values, so the adapter still receives
            // an upcoming section.
            allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
            allHolidaysModels.add(allHolidaysModelHeader);

            AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
            allHolidaysModel.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", new ArrayList<>(), "", "", null, "", "", "", "", "", false, null, "", "", "", "", "", "", ",", "", "", "", "", "");
            allHolidaysModels.add(allHolidaysModel);
        }

        // Entries stored under the key "0" get their own upcoming-activity section, separate from
        // the per-booking lookup above. The map must be non-null here as well.
        if (activityMap.containsKey("0")) {
            boolean isFirst = true;
            for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails holiday : activityMap.get("0")) {

                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }

                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setDataForUpcomingActivity(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY, holiday.activity_booking_id, holiday.activity_id, holiday.activity_title, holiday.member_id, holiday.resort_id, holiday.is_confirmed, holiday.created_at, holiday.activity_price, holiday.cv_number, holiday.is_cancelled, holiday.resort_cv, holiday.adult_count, holiday.kid_count, holiday.adult_price, holiday.kid_price, holiday.actImage, holiday.shortName, holiday.booking_dates);
            }

        }

        if (waitlistedHolidays != null && waitlistedHolidays.size() > 0) {
            boolean isFirst = true;
            for (GetAllHolidaysModel.WaitlistedHolidays holiday : waitlistedHolidays) {
                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.WAIT_LISTED);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }
                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setWaitList(AllHolidaysModel.HolidayType.WAIT_LISTED, holiday.resortId, holiday.WLnumber, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.email, holiday.Phonenumber, holiday.HoldDate, holiday.chancesOfConfirmation, holiday.name, holiday.age, holiday.nationality, holiday.NoofAdults, holiday.NoofChildren, holiday.NoofChildren, holiday.personTravelingDetails, holiday.CREProfileMasterID, holiday.isAllowedModification, holiday.isAllowedCancellation, holiday.iscancelled, holiday.IsSplitBooking);
                allHolidaysModels.add(allHolidaysModel);
            }

        }

        if (blockedHolidays != null && blockedHolidays.size() > 0) {
            boolean isFirst = true;
            for (BlockedHolidaysResponseModel.Data holiday : blockedHolidays) {
                // Only blocked holidays of these four types are listed, and the comparison ignores
                // case. Any other type is skipped. The blocked header is added only once, when the
                // first matching entry is found, so a list with no matching types produces no
                // blocked section at all.
                if(holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.manual))
                        || holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.ief))
                        || holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.asfod))
                        || holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.iexp))) {
                    if (isFirst) {

                        AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                        allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.BLOCKED);
                        allHolidaysModels.add(allHolidaysModelHeader);

                        isFirst = false;
                    }
                    AllHolidaysModel allHolidaysModel = new AllHolidaysModel();

                    String name = "";
                    String mMobile = "";
                    String email = "";
                    String city = "";
                    // If reading the traveller details fails, the error is logged and the row is
                    // still added. In that case name, mobile, email and city keep their
                    // empty-string defaults.
                    try {
                        if (holiday.personTravelingDetails != null) {
                            name = holiday.personTravelingDetails.name;
                            email = holiday.personTravelingDetails.emailId;
                            mMobile = holiday.personTravelingDetails.mobileNumber;
                            city = holiday.personTravelingDetails.city;
                        }
                    } catch (Exception e) {
                        Logger.error(logTag, e.getMessage());
                    }

                    allHolidaysModel.setBlockedHolidays(AllHolidaysModel.HolidayType.BLOCKED, holiday.resortId, holiday.blockedReservationNumber, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.isCabRequested, holiday.age, holiday.nationality, holiday.contacts, holiday.isCheckedIn, holiday.checkedInDetail, name, mMobile, email, holiday.releaseDate, holiday.CREProfileMasterID, holiday.ProductID, city, holiday.ReleaseDatetime, holiday.IEFAmt, holiday.IEFAmtStatus, holiday.GFAmt, holiday.GFAmtStatus, holiday.roomGrid, holiday.BookingStatus, holiday.IEXPAmt, holiday.HotelAddress, holiday.HotelName, holiday.gettBlockedType());
                    allHolidaysModels.add(allHolidaysModel);
                }
            }

        }

        if (pastHolidays != null && pastHolidays.size() > 0) {
            boolean isFirst = true;
            for (PastHolidaysResponseModel.Data holiday : pastHolidays) {
                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.PAST);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;
                }
                // While collapsed, the past section shows only its header, which still signals
                // that past holidays exist. Rows are added only when expanded.
                if (areMoreHolidaysShown) {
                    AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                    allHolidaysModel.setPastHolidays(AllHolidaysModel.HolidayType.PAST, holiday.ReservationID, holiday.ResortID, holiday.Checkin, holiday.Checkout, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.Email, holiday.PhoneNumber, holiday.NoofAdults, holiday.NoofChildren, holiday.NoofChildren, holiday.cvPDFURL, myReviews, holiday.personTravellingName);
                    allHolidaysModels.add(allHolidaysModel);
                }

            }


        }
        if (allHolidaysModels != null && allHolidaysModels.size() > 0) {
            for (AllHolidaysModel model : allHolidaysModels) {

                // This pass attaches uploaded images to past rows. Each row is matched against
                // `imageDetails` by booking id, and only the first matching entry is used. Its
                // URLs replace whatever the row already held, and the row is flagged as having
                // uploaded images. When there are no image details at all, the loop exits
                // immediately.
                if (imageDetails != null && imageDetails.size() > 0) {
                    if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                        for (ImageDetail imageDetail : imageDetails) {
                            if (model.getBookingId() != null && imageDetail.bookingId != null) {
                                if (model.getBookingId().equals(imageDetail.bookingId)) {
                                    if (model.listImages == null) {
                                        model.listImages = new ArrayList<>();
                                    } else {
                                        model.listImages.clear();
                                    }
                                    model.listImages.addAll(imageDetail.imgURL);
                                    model.isUploadImage = true;

                                    break;

                                }
                            }

                        }

                    }

                } else {
                    break;
                }

            }
        }
        if (allHolidaysModels != null && allHolidaysModels.size() > 0) {
            for (AllHolidaysModel model : allHolidaysModels) {

                // This pass marks past rows that already have a review, matched by booking id. A
                // matching row receives the whole `myReviews` list, not only the matching entry.
                // When there are no reviews, the loop exits immediately.
                if (myReviews != null && myReviews.size() > 0) {
                    if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                        for (GetMyReviewsModel.Data myReview : myReviews) {
                            if (model.getBookingId() != null && myReview.bookingId != null) {
                                if (model.getBookingId().equals(myReview.bookingId)) {
                                    model.dataArrayList = myReviews;
                                    model.isReviewSubmit = true;
                                    break;
                                }
                            }

                        }

                    }

                } else {
                    break;
                }

            }
        }

        // The "no active holidays" state is true only when both the ongoing and the upcoming lists
        // are empty. Waitlisted, blocked and past entries do not count toward it.
        if (onGoingHolidays == null || onGoingHolidays.size() == 0) {
            if (upComingHolidays == null || upComingHolidays.size() <= 0) {
                bookingAdapter.setNoActiveHolidays(true);
            } else {
                bookingAdapter.setNoActiveHolidays(false);
            }
        } else {
            bookingAdapter.setNoActiveHolidays(false);
        }

        // In expanded mode the adapter is updated only when past holidays exist. Otherwise the
        // adapter keeps its previous list. In collapsed mode any non-empty list is pushed.
        if (areMoreHolidaysShown) {
            if (allHolidaysModels.size() > 0 && pastHolidays != null && pastHolidays.size() > 0) {
                bookingAdapter.setHolidayList(allHolidaysModels, true, isLoadingHolidays, isCheckedIn);
            }
        } else {
            if (allHolidaysModels.size() > 0)
                bookingAdapter.setHolidayList(allHolidaysModels, false, isLoadingHolidays, isCheckedIn);
        }
    }

    public void showPrePurchaseActivities(ArrayList<PrePurchaseListModel.PrePurchaseDetails> listPrepurchaseActivities) {
        if (listPrepurchaseActivities != null && listPrepurchaseActivities.size() > 0) {


            Bundle bundle = new Bundle();
            // Both fields must hold decimal integer strings before this is called.
            // `Integer.parseInt` throws `NumberFormatException` on null or on non-numeric text.
            bundle.putInt("RESORT_ID", Integer.parseInt(prePurchaseResortId));
            bundle.putInt("BOOKING_ID_PREPURCHASE", Integer.parseInt(memberType));
            bundle.putBoolean("is_activity_list_from_booked_fragment", true);
            // The list is copied into a fresh `ArrayList` so that the extra is a `Serializable`
            // list type, whatever concrete list was passed in.
            bundle.putSerializable("prepurchaseActivityList", new ArrayList<>(listPrepurchaseActivities));
            Intent intent = new Intent(getActivity(), PrePurchaseListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {


            // An empty or null list shows a dismiss-only alert instead of opening the list screen.
            CommonUtils.showAlertDialog(getString(R.string.error_msg_no_activity_available), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }

            });
        }
    }


    ///on upload image
    @Override
    public void onUploadFinished(boolean success, String response) {
        // The upload result can arrive after the fragment is gone. In that case it is ignored
        // entirely, with no dialog and no reload.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            // A null response leaves `bookingNumber` unchanged. The check below therefore uses
            // whatever value it already held from earlier.
            if (response != null) {
                try {
                    // A response that cannot be parsed is caught below and treated the same as a
                    // failed upload, by clearing `bookingNumber`.
                    AddItemImageModel imageModel = new Gson().fromJson(response, AddItemImageModel.class);
                    if (success) {
                        // On success, `bookingNumber` takes the returned URL only when both the
                        // model and its url object are present. Otherwise it keeps its previous
                        // value.
                        if (imageModel != null && imageModel.url != null) {
                            bookingNumber = imageModel.url.url;
                        }
                    } else {
                        bookingNumber = "";
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    Logger.error(logTag, e.toString());
                    bookingNumber = "";
                }
            }

            // A non-empty value triggers a reload. An empty or null value shows the
            // network-settings alert instead.
            if (!StringUtils.isEmpty(bookingNumber)) {
                loadData(35);
            } else {

                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                alertBuilder.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> dialog.dismiss());
                alertBuilder.setMessage(getResources().getString(R.string.check_your_network_settings));
                alertBuilder.setTitle(getResources().getString(R.string.app_name));
                alertBuilder.show();
            }

        }
    }

    @Override
    public void onWriteReview(String bookingId, String resortId, int selectedPosition, String time) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // These values are stored on the fragment before the image source dialog opens, so
                // later steps of the review flow can read them. They are overwritten each time
                // this method is called.
                this.bookingId = bookingId;
                bookingId5 = resortId;
                this.selectedPosition = selectedPosition;
                showImageSourceDialog();

            } else {
                // Without a network, nothing is stored and no dialog opens; only a toast is shown.
                ToastUtils.show(activity, getResources().getString(R.string.no_internet_connection));
            }
        }
    }


}
