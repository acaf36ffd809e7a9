package co.miderel.mahindraholidays.Fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.BookingCancelActivity;
import co.miderel.mahindraholidays.activities.BookingDetailsActivity;
import co.miderel.mahindraholidays.activities.RequestServicesActivityMahindra;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;
import com.google.android.material.snackbar.Snackbar;

import core.base.ui.fragment.BaseFragment;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BookingFragment extends BaseFragment implements View.OnClickListener, HolidayBookingsAdapter.BookingActionListener, ImageUploadTask.UploadCallback,
        BookedActivityAdapter.BookingActionListener {

    private final String logTag = BookingFragment.class.getSimpleName();
    private HashMap<String, CheckInDetailModel> checkInDetailsMap;

    private String emailAddress;
    private String activityDate;
    private String activityStatus;
    private String attachmentUrl;
    private String attachmentName;
    private int scrollPosition;

    private BaseActivity activity;
    private RecyclerView bookingRecyclerView;
    private View anchorView;
    private ResortDatabaseHelper bookingUtils;
    private PopupWindow popupWindow;

    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();
    private String memberName = "";
    private String memberEmail = "email Not Available";
    private String memberMobile = "";
    private String resortName = "";
    private String roomType = "";

    /**
     * Handles a click on one of a booking's action buttons.
     *
     * @param holidayModel  The holiday model for the clicked booking.
     * @param v             The view that was clicked.
     * @param memberId      Not used by this handler.
     * @param Membership_No The member name passed on to the next screen.
     */
    public void handleHolidayClick(AllHolidaysModel holidayModel, View v, String memberId, String Membership_No) {
        // Clicks that arrive after the fragment is detached or its activity is closing are
        // ignored, since getString and startActivity need an attached fragment.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Duration 0 is Snackbar.LENGTH_SHORT.
            Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.no_internet_connection), 0);
            View sbView = snackbar.getView();
            Typeface typeface3 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTypeface(typeface3);
            snackbar.show();
            return;
        }

        switch (v.getId()) {
            case R.id.tv_booking_cancel:
                // For upcoming activities the cancel data is staged in the shared fields before
                // the confirm dialog, the same order onCancelBooking uses; the dialog must run
                // after these fields are set.
                if (holidayModel.holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY)) {
                    // Field names do not match their contents here: the member name goes into
                    // attachmentName and the booking, activity and member ids into emailAddress,
                    // activityDate and activityStatus.
                    attachmentName = Membership_No;
                    emailAddress = holidayModel.activity_booking_id;
                    activityDate = holidayModel.activity_id;
                    activityStatus = holidayModel.member_id;

                    showConfirmAlertDialog();
                } else {
                    // The parsed resort id and the night count are discarded; these calls matter
                    // only because a malformed resort id or check-in/check-out date throws here,
                    // before any dialog or screen opens.
                    Integer.parseInt(holidayModel.getResortId());
                    DateUtils2.getNightsBetween(
                            DateUtils2.parseDateWithPattern(holidayModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a"),
                            DateUtils2.parseDateWithPattern(holidayModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a"));

                    boolean isHolidaysResort = ResortDatabaseHelper.getInstance(activity).isHolidayResort(holidayModel.getResortId());
                    if (isHolidaysResort) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.cancel_booking_of_holiday_club_resorts_can_not), getResources().getString(R.string.ok), activity);
                    } else {
                        Intent intent = new Intent(activity, BookingCancelActivity.class);
                        intent.putExtra("BOOKING_MODEL", holidayModel);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_download_cv:
                // The download handler reads the URL and file name from these two fields, so they
                // must be set before loadData runs.
                attachmentUrl = holidayModel.shortName;
                attachmentName = holidayModel.cv_number;

                // From API 33 (TIRAMISU) no storage permission is checked before loading; older
                // versions need both read and write storage granted first.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    loadData(160);
                } else if (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    loadData(160);
                } else {
                    // Request code 2005 identifies this storage-permission request when the result
                    // comes back to the fragment.
                    PermissionUtils.requestFragmentPermissions(BookingFragment.this, 2005, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

            case R.id.tv_booking_details:
                Intent intent = new Intent(activity, BookingDetailsActivity.class);
                intent.putExtra("BOOKING_BOOKING_ID", holidayModel.getBookingId());
                // Resort id "999" is matched case-insensitively and only then are the site name
                // and address passed on.
                if (holidayModel.resortIdUpComing != null && holidayModel.resortIdUpComing.equalsIgnoreCase("999")) {
                    intent.putExtra("iexpResortId", holidayModel.resortIdUpComing);
                    intent.putExtra("iexpresort_name", holidayModel.SiteName);
                    intent.putExtra("iexpresort_city", holidayModel.HotelAddress);
                }
                // Only wait-listed and upcoming bookings carry a CRE profile id; a null id is sent
                // as an empty string.
                if (holidayModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
                    intent.putExtra("MODIFICATION_CREPROFILE_ID", holidayModel.CREProfileMasterID != null ? holidayModel.CREProfileMasterID : "");
                } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING) {
                    intent.putExtra("MODIFICATION_CREPROFILE_ID", holidayModel.CREProfileMasterIDUpComing != null ? holidayModel.CREProfileMasterIDUpComing : "");
                }
                intent.putExtra("IS_WAITING", holidayModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED);
                intent.putExtra("MEMBER_NAME", Membership_No);
                intent.putExtra("holidayType", holidayModel.holidayType);

                // Failures while building pre-check-in data are only logged so that a bad cached
                // entry never blocks opening the booking details.
                try {
                    // requireNonNull throws when the map has no entry for this booking id; the
                    // catch below absorbs it, so the details screen still opens, just without
                    // pre-check-in data.
                    if (checkInDetailsMap != null && holidayModel.getBookingId() != null && Objects.requireNonNull(checkInDetailsMap.get(holidayModel.getBookingId())).getPersonDetailList() != null) {
                        CheckInDetailModel detailModel = checkInDetailsMap.get(holidayModel.getBookingId());

                        // The adult and child counts come from the field set matching the holiday
                        // type; a type not listed here keeps whatever counts the cached model
                        // already held and adds no RESORT_ID extra.
                        if (holidayModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING) {
                            // Integer.parseInt throws on a null or non-numeric count, which also
                            // drops the precheckin_data extra through the catch below.
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsUpComing);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenUpComing);
                            intent.putExtra("RESORT_ID", holidayModel.resortIdUpComing);
                        } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.ONGOING) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsOnGoing);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenOnGoing);
                            intent.putExtra("RESORT_ID", holidayModel.resortIdOnGoing);
                        } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.PAST) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsPast);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenPast);
                            intent.putExtra("RESORT_ID", holidayModel.resort_id);
                        } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.BLOCKED) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsBlock);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenBlock);
                            intent.putExtra("RESORT_ID", holidayModel.resortIDBlock);
                        }
                        detailModel.checkIn = holidayModel.getCheckInDate();
                        detailModel.checkOut = holidayModel.getCheckOutDate();
                        detailModel.memberType = holidayModel.getMemberType();

                        // The cached CheckInDetailModel is modified in place before being
                        // attached, so the map entry keeps these counts and dates for later
                        // clicks.
                        intent.putExtra("precheckin_data", detailModel);
                    }
                } catch (Exception e) {
                    Logger.logDebug(logTag, "" + e.getMessage());
                }
                startActivity(intent);
                break;
            case R.id.tv_booking_modify:
                boolean isHolidaysResort = ResortDatabaseHelper.getInstance(activity).isHolidayResort(holidayModel.getResortId());
                if (isHolidaysResort) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.modify_booking_of_holiday_club_resorts_can_not), getResources().getString(R.string.ok), activity);
                } else {
                    String warningMessage = bookingUtils.getNonOperationalMessage(holidayModel.getResortId());
                    // Analytics failures, including a non-numeric resort id, are logged and never
                    // stop the modify flow.
                    try {
                        AnalyticsUtil.trackModifyBookingClick(AppPreferences.getMemberId(activity),
                                AppPreferences.getMembershipId(activity),
                                bookingUtils.getResortName(Integer.parseInt(holidayModel.getResortId())),
                                DateUtils2.reformatDate(holidayModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"),
                                DateUtils2.reformatDate(holidayModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"),
                                holidayModel.getAdultsCount(),
                                holidayModel.getKidsCount(),
                                CommonUtils.getPersonTravelLabel(activity, holidayModel.getMemberType()),
                                (holidayModel.getRoomType() != null ? holidayModel.getRoomType() : ""),
                                AppPreferences.getContactApartmentType(activity));
                    } catch (Exception e) {
                        Logger.logError(logTag, e.toString());
                    }
                    if (holidayModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
                        Intent intent2 = new Intent(activity, BookingDetailsActivity.class);
                        intent2.putExtra("BOOKING_BOOKING_ID", holidayModel.getBookingId());
                        intent2.putExtra("IS_WAITING", true);
                        intent2.putExtra("MEMBER_NAME", Membership_No);
                        intent2.putExtra("MODIFICATION_CREPROFILE_ID", holidayModel.CREProfileMasterID != null ? holidayModel.CREProfileMasterID : "");
                        intent2.putExtra("BOOKING_MODEL_WITH_MODIFY", true);
                        // A wait-listed booking with no room type opens no screen at all on
                        // modify.
                        if (Objects.nonNull(holidayModel.getRoomType())) {
                            intent2.putExtra("room_grid", holidayModel.getRoomType());
                            startActivity(intent2);
                        }
                    } else {
                        // A non-operational warning must be acknowledged in the dialog before the
                        // modification screen opens; without a warning it opens directly.
                        if (warningMessage != null && !warningMessage.isEmpty()) {
                            CommonUtils.showSingleButtonHtmlDialog(warningMessage, getString(R.string.ok), activity, (dialog, which) -> openModificationScreen(holidayModel));
                        } else {
                            openModificationScreen(holidayModel);
                        }
                    }
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onCancelBooking(String activityBookingId, String activityId, String memberId, String memberName, int holidayType, int position) {
        this.attachmentName = memberName;
        this.emailAddress = activityBookingId;
        this.activityDate = activityId;
        this.activityStatus = memberId;

        showConfirmAlertDialog();
    }

    @Override
    public void toggleExpand(int position) {
        // The position is stored before the network check, so it is kept even when the request
        // goes nowhere.
        scrollPosition = position;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }

        // With past holidays already loaded the list is re-highlighted locally; otherwise they are
        // fetched.
        if (pastHolidays != null && pastHolidays.size() > 0) {
            highlightItems(true, true);

            final Handler handler = new Handler();
            // The 100 ms delay lets the list lay out after highlighting before scrolling to the
            // row just below the expanded one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookingRecyclerView.scrollToPosition(position + 1);
                }
            }, 100);
        } else {
            loadData(33);
        }
    }

    public void hidePopup() {
        Logger.logDebug(logTag, "hidePopUp");
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onModifyBooking(String resortId, String bookingId, String travellingName, String travellingMobile, String travellingEmail) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        ((ApplicationClass) activity.getApplicationContext()).setStoredKey(resortId);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }
        Intent intent = new Intent(activity, RequestServicesActivityMahindra.class);
        intent.putExtra("BOOKING_RESORT_ID", resortId);
        intent.putExtra("BOOKING_BOOKING_ID", bookingId);
        intent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", true);
        intent.putExtra("FLAG_WHETHER_SERVICE_OTHERS", true);
        intent.putExtra("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", false);
        intent.putExtra("PERSON_TRAVELLING_NAME", travellingName);
        // Empty or missing travelling contact details fall back to the member's stored phone and
        // email.
        if (!StringUtils.isNullOrEmpty(travellingMobile)) {
            intent.putExtra("PERSON_TRAVELLING_MOBILE", travellingMobile);
        } else {
            intent.putExtra("PERSON_TRAVELLING_MOBILE", AppPreferences.getMemberPhone(activity));
        }
        if (!StringUtils.isNullOrEmpty(travellingEmail)) {
            intent.putExtra("PERSON_TRAVELLING_EMAIL", travellingEmail);
        } else {
            intent.putExtra("PERSON_TRAVELLING_EMAIL", AppPreferences.getMemberEmail(activity));
        }
        startActivity(intent);
    }

    @Override
    public void onHolidayClick(AllHolidaysModel holidayModel, View v, String resortId, String Membership_No) {
        // Same lifecycle guard as in handleHolidayClick, which checks again.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        handleHolidayClick(holidayModel, v, resortId, Membership_No);
    }

}
