package co.miderel.mahindraholidays.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityRequestCab;
import co.miderel.mahindraholidays.activities.ActivityRequestServiceOthersOngoing;
import co.miderel.mahindraholidays.activities.ActivityShareFeedBack;
import co.miderel.mahindraholidays.activities.BookingCancelActivity;
import co.miderel.mahindraholidays.activities.BookingSummaryBlockedActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.PreCheckInActivity;
import co.miderel.mahindraholidays.activities.RequestServicesActivity;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment handles actions from the holiday bookings list and the booked activities list.
 * Most handlers check that the fragment is attached and the device is online, then start a screen
 * with the booking's ids and traveller details as extras.
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener, HolidayBookingsAdapter.BookingActionListener, ImageUploadTask.UploadCallback, BookedActivityAdapter.BookingActionListener {


    private String resortId;
    private String bookingId2;
    private String bookingId3;
    private String attachmentName, attachmentUrl;
    private String travellerName = "";
    private String travellerMobile = "";
    private String travellerEmail = "";
    private PopupWindow popupWindow;
    private View anchorView;
    private BaseActivity activity;
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> selectedPreBookedActivities;
    private DashboardActionListener bookingCallback;
    /**
     * The log tag is the simple class name, used for every log line here.
     */
    private final String logTag = BookingFragment.class.getSimpleName();
    private String contactNumber = "";
    private String serviceResortId = "";
    private String serviceBookingId = "";
    private String currentResortId, currentBookingId;

    @Override
    public void showFeeDialog(AllHolidaysModel bookingModel, boolean isBlockedCancel) {
        Intent intent;
        double pointsUtilizedAsDouble = 0;
        try {
            // If the blocked points value is null or not a number, the error is logged and the
            // value stays 0. The screen still opens, with 0 passed to getUtilisedDay.
            pointsUtilizedAsDouble = Double.parseDouble(bookingModel.pointsUtilizedBlock);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        // A blocked cancel opens the cancel screen. Any other call opens the blocked summary
        // screen. Both receive the same extras bundle.
        if (isBlockedCancel)
            intent = new Intent(getHostActivity(), BookingCancelActivity.class);
        else
            intent = new Intent(getHostActivity(), BookingSummaryBlockedActivity.class);

        Bundle data = new Bundle();
        // "47" marks a guest booking
        if (bookingModel.personTravellingBlock != null && bookingModel.personTravellingBlock.equals("47")) {
            data.putBoolean("guest_book", true);
        }

        // This is checked only after the Intent and the guest flag are built. If the fragment is
        // detached by then, the method returns here without starting any screen.
        if (getHostActivity() == null) {
            return;
        }

        String memberType = CommonUtils.getPersonTravelLabel(getHostActivity(), bookingModel.personTravellingBlock);

        data.putBoolean("comingFromBlocked", true);
        data.putString("TOTAL_ADULTS_COUNT", bookingModel.NoofAdultsBlock);
        data.putString("TOTAL_KIDS_COUNT", bookingModel.NoofChildrenBlock);
        data.putString("TOTAL_INFANTS_COUNT", bookingModel.NoofInfantsBlock);
        data.putString("utilize", getUtilisedDay(pointsUtilizedAsDouble));
        // The remaining value is always computed from 0 here, whatever the booking holds.
        data.putString("remain", getRemainingDay(0));

        data.putString("RESORT_ID", bookingModel.resortIDBlock);
        data.putString("MEMBER_TYPE", memberType);
        data.putString("name", bookingModel.name_pt_Block);
        data.putString("phone", bookingModel.mobileNumber_pt_Block);
        data.putString("email", bookingModel.emailId_pt_Block);
        data.putString("KEY_CITY_NAME", bookingModel.cityBlocked);
        data.putString("check_in", bookingModel.checkInDateBlock);
        data.putString("key_check_out", bookingModel.checkoutDateBlock);
        data.putString("room_type", bookingModel.roomTypeBlock);
        // The reservation number goes under two keys, "reserve_number" and "reserveNumber", so a
        // reader of either key finds it.
        data.putString("reserve_number", bookingModel.blockedReservationNumberBlock);
        data.putString("reserveNumber", bookingModel.blockedReservationNumberBlock);
        data.putString("releaseDate", bookingModel.releaseDateBlock);
        data.putString("KEY_CREP_PROFILE_MASTER_ID", bookingModel.CREProfileMasterIDBlock);
        data.putString("PRODUCTID_BLOCKED_HOLIDAY", bookingModel.ProductIDBlock);
        // The whole model is sent as a Serializable in addition to the single fields.
        data.putSerializable("BOOKING_MODEL", bookingModel);
        data.putBoolean("IS_COMING_FROM_HOME_ACTIVITY", true);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void onResortDetails(String contactNumber_pt_Upcoming) {
        // Every callback below starts with this guard. It stops startActivity, getResources and
        // popups from running when the host activity is gone or finishing, or the fragment is not
        // attached. In that case the call does nothing and gives no feedback.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }

            // The number is kept in a field because loadData(111) reads it later, not from a
            // parameter. The same field is set by onOngoingDetails before the same load.
            this.contactNumber = contactNumber_pt_Upcoming;
            loadData(111);
        }

    }

    @Override
    public void onMenuClick(final String url, final String name, int position, int sectionPosition, View v) {
        PopupMenu popup = new PopupMenu(activity, v, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.activity_booking_menu_without_cancel, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String title = item.getTitle().toString();
                int caseCheck = -1;

                // Only a title equal to "Download CV" selects case 0; the hash comparison merely
                // short-circuits before equals, and equals decides. Any other menu title falls to
                // the default branch and is only logged.
                caseCheck = title.hashCode() == 456667883 && title.equals("Download CV") ? 0 : -1;
                switch (caseCheck) {

                    case 0:
                        // The attachment name and URL are kept in fields before loading or asking
                        // for permissions, so they are still there when the download runs later,
                        // after the permission result.
                        attachmentName = name;
                        attachmentUrl = url;
                        // From API level 33 the download goes ahead without asking for the storage
                        // permissions. Below that, both read and write storage must already be
                        // granted, or the request is raised with code 2005 and nothing is
                        // downloaded yet.
                        if (Build.VERSION.SDK_INT >= 33) {

                            loadData(160);
                        } else if (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            loadData(160/*file download*/);
                        } else {
                            // The request goes through the fragment rather than the activity, so
                            // the permission result comes back to this fragment.
                            PermissionUtils.requestPermissions(BookingFragment.this, 2005,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    default:
                        Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void requestCab(String resortId, String bookingId, String personTravellingName, String personTravellingMobile, String personTravellingEmail) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent intentRequestCab = new Intent(activity, ActivityRequestCab.class);
            intentRequestCab.putExtra("BOOKING_RESORT_ID", resortId);
            intentRequestCab.putExtra("BOOKING_BOOKING_ID", bookingId);
            intentRequestCab.putExtra("PERSON_TRAVELLING_NAME", personTravellingName);
            intentRequestCab.putExtra("PERSON_TRAVELLING_MOBILE", personTravellingMobile);
            intentRequestCab.putExtra("PERSON_TRAVELLING_EMAIL", personTravellingEmail);
            startActivity(intentRequestCab);
        }


    }

    @Override
    public void onCancelBooking(String resortId, String bookingId, String personTravellingName, String personTravellingMobile, String personTravellingEmail) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            // These values are kept in fields because the popup's item clicks reach this
            // fragment's onClick later, not this method.
            this.resortId = resortId;
            this.bookingId2 = bookingId;
            this.travellerName = personTravellingName;
            // An empty traveller mobile or email falls back to the logged-in member's stored
            // value. The name is kept as given, even if it is empty.
            if (!StringUtils.isEmpty(personTravellingMobile))
                this.travellerMobile = personTravellingMobile;
            else
                this.travellerMobile = AppPreferences.getMemberPhone(activity);
            if (!StringUtils.isEmpty(personTravellingEmail))
                this.travellerEmail = personTravellingEmail;
            else
                travellerEmail = AppPreferences.getMemberEmail(activity);

            //create a pop-up menu layout
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The anchor view is passed only as the parent for layout params, with attachToRoot
            // false, so the inflated view is not added to it.
            @SuppressLint("InflateParams") final View view = layoutInflater.inflate(R.layout.view_menu_resort, (ViewGroup) anchorView, false);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup gets a background drawable. Keep this line if the popup must close when
            // the user touches outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopUpAnimation);
            view.findViewById(R.id.tv_activities).setOnClickListener(this);
            view.findViewById(R.id.tv_events).setOnClickListener(this);
            view.findViewById(R.id.tv_others).setOnClickListener(this);
            if (popupWindow != null) {
                // The cast assumes the host is a HomeActivity. The popup is anchored to that
                // activity's view and offset by the full screen height, so it sits at the bottom.
                HomeActivity homeActivity = (HomeActivity) activity;
                View homeActivityAnchorView = homeActivity.getPopupAnchorView();
                popupWindow.showAtLocation(homeActivityAnchorView, Gravity.BOTTOM, 0, CommonUtils.getScreenSize(activity).y);
                // This tells the host to show its dimming overlay while the popup is open.
                if (bookingCallback != null)
                    bookingCallback.onSendDataFromFragment("SHOW_BLACK_VIEW");
            }
        }

    }

    @Override
    public void onHelpRequested() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(AppConfigLoader.flightBookUrl));
            // The flight booking URL comes from the loaded app config. A chooser is always shown,
            // so the user picks the browser each time.
            startActivity(Intent.createChooser(i, "Select a browser"));
        }

    }

    @Override
    public void onPreCheckIn(AllHolidaysModel allHolidaysModel, boolean fromOnGoing, String isCheckedIn) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            } else if (allHolidaysModel == null) {
                ToastUtils.showToast(activity, getResources().getString(R.string.server_error_from_api));
                return;
            } else {
                // An ongoing stay and an upcoming stay keep their ids in separate fields. The
                // current ids are set from whichever applies, before the branch on check-in state.
                if (fromOnGoing) {
                    currentBookingId = allHolidaysModel.bookingIdOnGoing;
                    currentResortId = allHolidaysModel.resortIdOnGoing;
                } else {
                    currentResortId = allHolidaysModel.resortIdUpComing;
                    currentBookingId = allHolidaysModel.bookingIdUpComing;
                }

                // "1" means already checked in: loadData(181) runs and the pre-check-in screen is
                // not opened. The comparison ignores case.
                if (isCheckedIn.equalsIgnoreCase("1")) {
                    loadData(181);
                } else {
                    if (fromOnGoing) {
                        String resortId = allHolidaysModel.resortIdOnGoing;
                        String bookingId = allHolidaysModel.bookingIdOnGoing;
                        GetAllHolidaysModel.PersonTravellingDetails personTravellingDetails = allHolidaysModel.personTravelingDetailsOngoing;
                        String upComingPersonTravellingName = personTravellingDetails.name;
                        String upcomingPersonTravellingMobileNumber = personTravellingDetails.mobileNumber;
                        String upComingPersonTravellingEmailId = personTravellingDetails.emailId;

                        // On the ongoing path a null age is sent as an empty string. The upcoming
                        // path below sends it as it is.
                        String upComingAge = allHolidaysModel.age != null ? allHolidaysModel.age : "";
                        String upComingNationality = allHolidaysModel.nationality;
                        String NoofAdult = allHolidaysModel.NoofAdultsOnGoing;
                        String NoofChild = allHolidaysModel.NoofChildrenOnGoing;
                        String NoofInfant = allHolidaysModel.NoofInfantsOnGoing;
                        String personTravellingOnGoing = allHolidaysModel.personTravellingOnGoing;
                        // With no resort id or no booking id, nothing is started and no message is
                        // shown. The analytics event below is still sent.
                        if (StringUtils.isEmpty(resortId) || StringUtils.isEmpty(bookingId)) {
                        } else {
                            Intent upComingPreCheckIn = new Intent(activity, PreCheckInActivity.class);
                            upComingPreCheckIn.putExtra("BOOKING_RESORT_ID", resortId);
                            upComingPreCheckIn.putExtra("BOOKING_BOOKING_ID", bookingId);
                            upComingPreCheckIn.putExtra("NAME_UPCOMING", upComingPersonTravellingName);
                            upComingPreCheckIn.putExtra("MOBILE_UPCOMING", upcomingPersonTravellingMobileNumber);
                            upComingPreCheckIn.putExtra("EMAIL_UPCOMING", upComingPersonTravellingEmailId);
                            upComingPreCheckIn.putExtra("AGE_UPCOMING", upComingAge);
                            upComingPreCheckIn.putExtra("MEMBER_TYPE", personTravellingOnGoing);
                            upComingPreCheckIn.putExtra("NATIONLITY_UPCOMING", upComingNationality);
                            upComingPreCheckIn.putExtra("CHECK_IN_DATE", allHolidaysModel.getCheckInDate());
                            upComingPreCheckIn.putExtra("CHECK_OUT_DATE", allHolidaysModel.getCheckOutDate());

                            // Empty traveller counts are left out, so the pre-check-in screen sees
                            // the key as absent rather than empty.
                            if (!StringUtils.isEmpty(NoofAdult))
                                upComingPreCheckIn.putExtra("noOfAdult", NoofAdult);

                            if (!StringUtils.isEmpty(NoofChild))
                                upComingPreCheckIn.putExtra("noOfChild", NoofChild);

                            if (!StringUtils.isEmpty(NoofInfant))
                                upComingPreCheckIn.putExtra("infant_count", NoofInfant);
                            startActivity(upComingPreCheckIn);
                        }
                    } else {

                        String resortId = allHolidaysModel.resortIdUpComing;
                        String bookingId = allHolidaysModel.bookingIdUpComing;
                        GetAllHolidaysModel.PersonTravellingDetails personTravellingDetails = allHolidaysModel.personTravelingDetailsUpComing;
                        String upComingPersonTravellingName = personTravellingDetails.name;
                        String upcomingPersonTravellingMobileNumber = personTravellingDetails.mobileNumber;
                        String upComingPersonTravellingEmailId = personTravellingDetails.emailId;

                        String upComingAge = allHolidaysModel.age;
                        String upComingNationality = allHolidaysModel.nationality;
                        String NoofAdult = allHolidaysModel.NoofAdultsUpComing;
                        String NoofChild = allHolidaysModel.NoofChildrenUpComing;
                        String NoofInfant = allHolidaysModel.NoofInfantsUpComing;
                        String personTravellingUpComing = allHolidaysModel.personTravellingUpComing;
                        if (StringUtils.isEmpty(resortId) || StringUtils.isEmpty(bookingId)) {
                        } else {
                            Intent upComingPreCheckIn = new Intent(activity, PreCheckInActivity.class);
                            upComingPreCheckIn.putExtra("BOOKING_RESORT_ID", resortId);
                            upComingPreCheckIn.putExtra("BOOKING_BOOKING_ID", bookingId);
                            upComingPreCheckIn.putExtra("NAME_UPCOMING", upComingPersonTravellingName);
                            upComingPreCheckIn.putExtra("MOBILE_UPCOMING", upcomingPersonTravellingMobileNumber);
                            upComingPreCheckIn.putExtra("EMAIL_UPCOMING", upComingPersonTravellingEmailId);
                            upComingPreCheckIn.putExtra("AGE_UPCOMING", upComingAge);
                            upComingPreCheckIn.putExtra("MEMBER_TYPE", personTravellingUpComing);
                            upComingPreCheckIn.putExtra("CHECK_IN_DATE", allHolidaysModel.getCheckInDate());
                            upComingPreCheckIn.putExtra("CHECK_OUT_DATE", allHolidaysModel.getCheckOutDate());
                            upComingPreCheckIn.putExtra("NATIONLITY_UPCOMING", upComingNationality);
                            if (!StringUtils.isEmpty(NoofAdult))
                                upComingPreCheckIn.putExtra("noOfAdult", NoofAdult);

                            if (!StringUtils.isEmpty(NoofChild))
                                upComingPreCheckIn.putExtra("noOfChild", NoofChild);

                            if (!StringUtils.isEmpty(NoofInfant))
                                upComingPreCheckIn.putExtra("infant_count", NoofInfant);
                            startActivity(upComingPreCheckIn);

                        }
                    }
                }
                // The analytics event runs on every path that gets this far, including the
                // checked-in one. Integer.parseInt throws on an empty or non-numeric count or
                // resort id, and the catch only logs it, so the event is dropped while navigation
                // has already happened.
                try {

                    if (fromOnGoing) {
                        // The event name is the same for both branches. Only the stage label and
                        // the resort id fields differ.
                        CleverTapAnalytics.trackBookingEvent("PreCheckIn Button Click",
                                getString(R.string.ongoing),
                                CommonUtils.getMemberTypeLabel(allHolidaysModel.getMemberType(), activity),
                                Integer.parseInt(allHolidaysModel.getAdultsCount()), Integer.parseInt(allHolidaysModel.getKidsCount()),
                                allHolidaysModel.getBookingId(), Integer.parseInt(allHolidaysModel.resortIdOnGoing),
                                ResortDatabaseHelper.getInstance(getContext()).getResortName(Integer.parseInt((allHolidaysModel.resortIdOnGoing))),
                                allHolidaysModel.getCheckInDate(), allHolidaysModel.getCheckOutDate());
                    } else {
                        CleverTapAnalytics.trackBookingEvent("PreCheckIn Button Click",
                                getString(R.string.upcoming),
                                CommonUtils.getMemberTypeLabel(allHolidaysModel.getMemberType(), activity),
                                Integer.parseInt(allHolidaysModel.getAdultsCount()), Integer.parseInt(allHolidaysModel.getKidsCount()),
                                allHolidaysModel.getBookingId(), Integer.parseInt(allHolidaysModel.resortIdUpComing),
                                ResortDatabaseHelper.getInstance(getContext()).getResortName(Integer.parseInt(allHolidaysModel.resortIdUpComing)),
                                allHolidaysModel.getCheckInDate(), allHolidaysModel.getCheckOutDate());
                    }
                } catch (Exception e) {
                    Logger.logVerbose(logTag, "" + e.getMessage());
                }
            }
        }

    }

    @Override
    public void onFeedback(String resortId, String bookingId, String personTravellingName, String personTravellingMobile, String personTravellingEmail, String checkInDate, String checkOutDate) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent intentUpcomingActivity = new Intent(activity, RequestServicesActivity.class);
            intentUpcomingActivity.putExtra("BOOKING_RESORT_ID", resortId);
            intentUpcomingActivity.putExtra("BOOKING_BOOKING_ID", bookingId);
            // Both navigation flags are set, together with the "others" service flag, so the
            // services screen opens in its ongoing or upcoming mode.
            intentUpcomingActivity.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", false);
            intentUpcomingActivity.putExtra("FLAG_WHETHER_SERVICE_OTHERS", true);
            intentUpcomingActivity.putExtra("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", true);
            intentUpcomingActivity.putExtra("PERSON_TRAVELLING_NAME", personTravellingName);
            // An empty mobile or email is replaced with the logged-in member's stored values
            // before it is sent.
            if (!StringUtils.isEmpty(personTravellingMobile))
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_MOBILE", personTravellingMobile);
            else
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_MOBILE", AppPreferences.getMemberPhone(activity));
            if (!StringUtils.isEmpty(personTravellingEmail))
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_EMAIL", personTravellingEmail);
            else
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_EMAIL", AppPreferences.getMemberEmail(activity));
            intentUpcomingActivity.putExtra("CHECK_IN_DATE", checkInDate);
            intentUpcomingActivity.putExtra("CHECK_OUT_DATE", checkOutDate);
            startActivity(intentUpcomingActivity);
        }

    }

    /**
     * These hold the last "other service" choice. They are kept as fields, not locals, and are
     * overwritten on each click.
     */
    private String memberName = "", memberMobile = "", memberEmail = "", serviceId = "",
            imageUrl = "", serviceTitle = "", serviceDescription = "",
            serviceDuration = "";

    @Override
    public void onOtherServiceClick(String otherServiceMemberName, String otherServiceMemberMobile, String otherServiceMemberEmail, String resortIdUpcomingOthers,
                                    String serviceIdOthers, String bookingIdUpcomingRequestOthersService, String logoUrl, String title, String shortDescription,
                                    String operationalTimings, String checkInDate, String checkOutDate) {

        // These fields are assigned before the guard, so they change even when the activity is
        // gone or there is no network and nothing is opened.
        serviceResortId = resortIdUpcomingOthers;
        serviceBookingId = bookingIdUpcomingRequestOthersService;
        memberName = otherServiceMemberName;
        memberMobile = otherServiceMemberMobile;
        memberEmail = otherServiceMemberEmail;
        serviceId = serviceIdOthers;
        imageUrl = logoUrl;
        serviceTitle = title;
        serviceDescription = shortDescription;
        serviceDuration = operationalTimings;

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent intentSendServiceRequestOthers = new Intent(activity, ActivityRequestServiceOthersOngoing.class);
            intentSendServiceRequestOthers.putExtra("MEMBER_NAME", memberName);
            intentSendServiceRequestOthers.putExtra("MEMBER_MOBILE", memberMobile);
            intentSendServiceRequestOthers.putExtra("MEMBER_EMAIL", memberEmail);
            intentSendServiceRequestOthers.putExtra("RESORT_ID", serviceResortId);
            intentSendServiceRequestOthers.putExtra("SERVICE_ID", serviceId);
            intentSendServiceRequestOthers.putExtra("BOOKING_BOOKING_ID", serviceBookingId);
            // The other-service flag is passed as the string "1", not as a boolean.
            intentSendServiceRequestOthers.putExtra("ISOTHER_OTHERS_SERVICE", "1");
            intentSendServiceRequestOthers.putExtra("IMG_URL_SERVICE", imageUrl);
            intentSendServiceRequestOthers.putExtra("SERVICE_TITLE", serviceTitle);
            intentSendServiceRequestOthers.putExtra("SERVICE_DESC", serviceDescription);
            intentSendServiceRequestOthers.putExtra("SERVICE_DURATION", serviceDuration);
            intentSendServiceRequestOthers.putExtra("CHECK_IN_DATE", checkInDate);
            intentSendServiceRequestOthers.putExtra("CHECK_OUT_DATE", checkOutDate);
            startActivity(intentSendServiceRequestOthers);
        }

    }

    /**
     * These are set only by onOngoingDetails. isCheckedIn starts as false.
     */
    private String bookingStatus = "",analyticsCategory="",analyticsSource="";
    private boolean isCheckedIn = false;
    @Override
    public void onOngoingDetails(String personTravellingMobile, String category, String source, String status) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }

            // The analytics category, source and status are stored for the load started by
            // loadData(111), which reads them from the fields.
            analyticsCategory=category;
            analyticsSource=source;
            bookingStatus = status;

            contactNumber = personTravellingMobile;
            loadData(111);
        }

    }

    @Override
    public void onFeedbackRequested(String serviceResort, String personTravellingMobile, String personTravellingEmail,
                                    String personTravellingName, String serviceBookingId) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            // The selected resort is saved on the application object before the network check. It
            // stays set even if the feedback screen does not open.
            ApplicationClass app=(ApplicationClass)activity.getApplicationContext();
            app.setSelectedResortId(serviceResort);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }

            // Each empty traveller detail falls back to the logged-in member's stored mobile,
            // email or name, one field at a time.
            String mobile = personTravellingMobile;
            if (StringUtils.isEmpty(personTravellingMobile))
                mobile = AppPreferences.getMemberPhone(activity);
            String email = personTravellingEmail;
            if (StringUtils.isEmpty(personTravellingEmail))
                email = AppPreferences.getMemberEmail(activity);
            String name = personTravellingName;
            if (StringUtils.isEmpty(personTravellingName))
                name = AppPreferences.getMemberName(activity);

            Intent feedback = new Intent(activity, ActivityShareFeedBack.class);
            feedback.putExtra("MEMBER_MOBILE", mobile);
            feedback.putExtra("MEMBER_EMAIL", email);
            feedback.putExtra("MEMBER_NAME", name);
            feedback.putExtra("BOOKING_BOOKING_ID", serviceBookingId);
            feedback.putExtra("RESORT_ID", serviceResort);
            startActivity(feedback);


        }
    }

}
