/*
 * Shows one holiday booking and lets the user act on it: change a waitlist hold date, download the
 * voucher as a PDF, open pre check-in or resort-service web pages, and browse activity offers for
 * the resort. onCreate reads the launch extras into fields and binds views through initViews. It
 * then builds the screen either from a pre check-in search result passed in the intent, or by
 * requesting the booking detail from the server. Every network call goes through fetchData with a
 * numeric method id and comes back to handleResponse under the same id, which fills views and
 * chains follow-up calls such as waitlist prediction and then activity offers. Several calls take
 * a refreshed authToken from a failed response's headers and retry once, guarded by retry flags.
 */
package co.miderel.mahindraholidays.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.dailogcalendar1.CalendarDialogActivity;
import co.miderel.mahindraholidays.Fragments.TwcFragment;
import co.miderel.mahindraholidays.IefGuestChargesDialog;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter3;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter5;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BookingDetailResponseModel;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.CvDownloadResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.HFRPStaticDynamicContentModel;
import co.miderel.mahindraholidays.models.PreCheckInGuestResponse;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.SearchFTIBookingResponse;
import co.miderel.mahindraholidays.models.WailtlistResponseModel;
import co.miderel.mahindraholidays.models.WaitListPercentModel;
import co.miderel.mahindraholidays.models.contactless.ResortServiceResponse;
import co.miderel.mahindraholidays.models.ReferAFriendBanner;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CategoryChipFilter;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.HtmlToPdfConvertor;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.miderel.model.EncryptedRequestBody;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import lib.common.util.EncodingUtils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BookingDetailsActivity class contains the Booking details of member
 */
public class BookingDetailsActivity extends BaseActivity implements
        View.OnClickListener, ActivityClickListener, CategoryChipFilter.CategorySelectListener {

    private final String logTag = BookingDetailsActivity.class.getSimpleName();
    /**
     * Activity offers handed to the offers list screen. It is set to the same list object as
     * prePurchaseList when offers load, and is null until then.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> offersList;
    private TextView titleText, totalOfferText, resortNameText, resortCityText, checkOutDateText, checkOutDayText;
    private TextView percentWaitlistText, percentWaitlistLabel, voucherNumberText;
    private TextView emailText, mobileText, holdDateText, holdDatePrior, userOneText, userTwoText, userThreeText, personTravelingText, memberNameText;
    private TextView pointsSpecialText;
    private Button helpButton, preCheckInButton;
    private Button referButton;
    private LinearLayout personsLayout;
    private FrameLayout editPreCheckInButton;
    private ImageView resortImage, editHoldDateIcon;
    /**
     * Short resort name from the local resort database. It becomes part of the voucher PDF file
     * name.
     */
    private String resortCode = "";
    private TextView pointsFirstText, pointsSecondText;
    private ImageView userOneIcon, userTwoIcon, userThreeIcon;
    /**
     * Taken from the MEMBER_NAME extra and shown as the member name for waitlisted bookings.
     */
    private String memberName;
    private boolean isComingFromBooking;
    /**
     * Display date (dd MMM yyyy) of the first night of the room grid, used in the share text. It
     * is null until populateRoomGrid has added rows.
     */
    private String checkInDate;
    private String modificationProfileId;
    private String bookingId;
    private String memberId;
    private String contractNumber;
    /**
     * When this is null or any value other than ONGOING, the screen loads activity offers after
     * the booking is shown.
     */
    private AllHolidaysModel.HolidayType holidayType;
    /**
     * Booking returned by the detail request. It is null until the response is shown, and its
     * cvNumber and holdDate are updated in place after a successful hold-date change.
     */
    private BookingDetailResponseModel.BookingDetail bookingDetail;

    /**
     * Taken from the intent. When true, the hold-date edit icon is shown and the current hold date
     * is kept in selectedHoldDate.
     */
    private boolean isModifiable;
    private LinearLayout bookingSummaryLayout;
    /**
     * dd/MM/yyyy in the US locale, used for the hold dates exchanged with the calendar screen.
     */
    private SimpleDateFormat sdf;
    /**
     * Raw room grid from the intent. It is sent unchanged in the hold-date change request, unlike
     * bookingDetail.roomTypeGrid, which is corrected before display.
     */
    private String roomGrid;
    private ImageView expandIcon;
    private RecyclerView activitiesRecycler, selectedActivityRecycler;
    /**
     * Offers list behind the horizontal adapter. Positions in onActivityClick index into it, so
     * onCategorySelected replaces it whenever a category filter changes the adapter's list.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList;
    private boolean isWaitlisted;
    private CheckInDetailModel preCheckInData;
    private TextView selectedCountText, selectedActivityText;
    private View selectedActivityView;
    private View showOfferView;
    private ScrollView rootScrollView;
    /**
     * Pre check-in search result from the intent, set only when isFromPreCheckIn is true. The pre
     * check-in detail, guest form and resort service requests read it.
     */
    private SearchFTIBookingResponse searchFitBooking;
    private boolean isForCfdMember;
    private boolean isComingFromLogin;
    private boolean isComingFromZestLogin;

    private TextView referTitleText;
    private TextView referDetailText;
    private TextView referMoreDetailText;

    /**
     * Hold date the member picked. It starts in sdf's dd/MM/yyyy form from the loaded booking and
     * becomes yyyy-MM-dd after a calendar result, the form the modification request sends.
     */
    private String selectedHoldDate;
    private boolean isHoldDateChanged;
    private String bookingResortId;
    /**
     * Retry guards for token refresh; true means one retry is still allowed. isActivityRetrying
     * serves only the offers call. isRetrying is shared by the resort service, pre check-in
     * detail, guest form and refer banner calls, so a retry spent on one counts for all of them
     * until a success or a second failure resets it.
     */
    private boolean isActivityRetrying = true;
    private boolean isRetrying = true;
    private View referAndEarnView;
    /**
     * Stays -1 until a resort id from the booking or the pre check-in result parses as an integer;
     * a failed parse keeps the previous value.
     */
    private int resortId = -1;
    /**
     * Sent with the hashed requests. It starts empty and is replaced from the token header of a
     * failed response before a retry.
     */
    private String authToken = "";

    /**
     * Set from the intent. It selects the guest pre check-in path, which skips the booking-detail
     * request, the password-expiry check and the refer banner.
     */
    private boolean isFromPreCheckIn = false;
    private boolean isActivityListExpanded;
    /**
     * Passed on unchanged to the activity screens opened from here.
     */
    private boolean isFromBookedFragment;
    private PrePurchaseAdapter5 prePurchaseAdapter;
    /**
     * Set in onPause, so onResume reloads the selected activities only when the screen comes back,
     * not on its first start.
     */
    private boolean isPaused;
    /**
     * Parsed from the iexpResortId extra. When it equals 999, the resort name and city come from
     * the intent extras instead of the resort database.
     */
    private int iexpResortId = -1;
    /**
     * When set, back returns to the previous screen instead of opening the home screen.
     */
    private boolean isFromPrePurchaseFlow;
    private String iexpResortName = "";
    private String iexpResortCity = "";

    /**
     * Requests the guest pre check-in form URL; the 180 handler opens it in the in-app browser, or
     * retries once with a refreshed token.
     */
    private void requestPreCheckIn() {
        fetchData(180);
    }

    /**
     * Removes package offers that need more nights than the member's upcoming stay at this resort.
     * The night count comes from the upcoming holiday the application object finds for resortId;
     * if none is found, the list is left unchanged. Example: with a 2-night stay, a package whose
     * package_day is "3" is removed and one with "2" stays. The list passed in is changed in
     * place, so the caller sees the result in the same object.
     */
    private void filterActivitiesByStay(ArrayList<PrePurchaseListModel.PrePurchaseDetails> result) {
        ApplicationClass applicationClass = (ApplicationClass) getApplication();
        // resortId is looked up as text, so it must already be parsed by the time the offers
        // arrive.
        GetAllHolidaysModel.UpComingHolidays upcoming = applicationClass.findUpComingByResortId(String.valueOf(resortId));

        if (upcoming != null) {
            // Both dates are read with MM/dd/yyyy hh:mm:ss a, and the nights between them decide
            // eligibility.
            Date checkIn = DateUtils2.parseDateWithPattern(upcoming.checkInDate, "MM/dd/yyyy hh:mm:ss a");
            Date checkOut = DateUtils2.parseDateWithPattern(upcoming.checkoutDate, "MM/dd/yyyy hh:mm:ss a");
            int nightCount = DateUtils2.getNightsBetween(checkIn, checkOut);

            // Iterating a copy lets items be removed from result without a
            // ConcurrentModificationException.
            ArrayList<PrePurchaseListModel.PrePurchaseDetails> filteredResult = new ArrayList<>(result);

            for (PrePurchaseListModel.PrePurchaseDetails item : filteredResult) {
                // Items with a null type are not treated as packages. A package_day that is not a
                // whole number leaves the item in the list.
                if ("Package".equalsIgnoreCase(item.type)) {
                    int minNightsRequired;
                    try {
                        minNightsRequired = Integer.parseInt(item.getPackage_day());
                    } catch (NumberFormatException e) {
                        Logger.logError(logTag, e.toString());
                        continue;
                    }

                    if (nightCount < minNightsRequired) {
                        result.remove(item);
                    }
                }
            }
        }

    }

    /**
     * Turns the corrected room-grid string into one summary row per night and sets the check-out
     * texts. The string carries one wrapping character at each end, and its entries are separated
     * by '|'. Each entry is split on ',' and needs at least four fields: fields 0 and 3 joined by
     * a space, then fields 1 and 2, form a GridModel. A shorter entry, or a one-character string,
     * throws IndexOutOfBoundsException, which both callers catch and log.
     */
    private void populateRoomGrid(String roomGrid) throws IndexOutOfBoundsException {
        Logger.logVerbose(logTag, "setCheckInData");

        if (roomGrid == null || roomGrid.length() == 0) {
            Logger.logError(logTag, "room grid is null");
            return;
        }

        // The section is made visible before parsing, so it stays visible even if parsing then
        // throws.
        findViewById(R.id.rl_checkin).setVisibility(View.VISIBLE);

        ArrayList<GridModel> rgList = new ArrayList<>();
        // Drops the first and last character of the grid.
        roomGrid = roomGrid.substring(1, roomGrid.length() - 1);
        String[] gridSplit;
        // Pattern.quote is needed because | is regex alternation; a plain split("|") would split
        // between every character.
        gridSplit = roomGrid.split(Pattern.quote("|"));
        for (String aGridSplit : gridSplit) {
            String[] secondGridSplit = aGridSplit.split(",");
            rgList.add(new GridModel(secondGridSplit[0] + " " + secondGridSplit[3], secondGridSplit[1], secondGridSplit[2]));
        }

        if (rgList.size() == 0) {
            Logger.logError(logTag, "room grid is not parsable");
            return;
        }
        String recentCheckIn = "";
        ArrayList<GridModel> newList = new ArrayList<>();

        // Neighbouring entries with the same check-in date merge into one row, with the later room
        // type text appended directly to the earlier one. Example: (d1, A), (d1, B), (d2, A) give
        // rows d1 "AB" and d2 "A". Only neighbours merge, because recentCheckIn holds just the
        // last kept date. newList holds the same objects as rgList, so the append changes those
        // objects.
        for (int j = 0; j < rgList.size(); j++) {
            if (recentCheckIn.equals(rgList.get(j).checkInDate)) {
                newList.get(newList.size() - 1).roomType = newList.get(newList.size() - 1).roomType + rgList.get(j).roomType;
                continue;
            }
            recentCheckIn = rgList.get(j).checkInDate;
            newList.add(rgList.get(j));
        }
        String date = null;
        for (int j = 0; j < newList.size(); j++) {
            // The input pattern matches what each caller passed to correctRoomGrid: yyyy-MM-dd on
            // the pre check-in path and dd-MM-yyyy for the booking-detail response.
            if (isFromPreCheckIn)
                date = DateUtils2.reformatDate(newList.get(j).checkInDate, "yyyy-MM-dd", "dd MMM yyyy");
            else
                date = DateUtils2.reformatDate(newList.get(j).checkInDate, "dd-MM-yyyy", "dd MMM yyyy");
            // Rows are numbered from 1, and getCheckInView hides the connector above row 1.
            bookingSummaryLayout.addView(getCheckInView(date, newList.get(j).roomType, j + 1));
            if (j == 0) {
                checkInDate = date;
            }
        }

        // Check-out is the day after the last night of the grid.
        checkOutDateText.setText(DateUtils2.addDaysInDate("dd MMM yyyy", date, 1));
        // date is non-null here because rgList had entries, so newList has at least one, and the
        // loop leaves date on the last night.
        checkOutDayText.setText(DateUtils2.shiftAndFormatDate(date, "dd MMM yyyy", "EEEE", 1));

    }


    /**
     * Fills the header, points, waitlist details and room grid from a server booking detail, then
     * lists any pre check-in guests passed in the intent. A missing resort id shows a
     * not-available dialog whose OK button closes the screen. It stores the detail in
     * bookingDetail, which the payment cards and the hold-date change request read later, so it
     * must run before either of them.
     */
    private void populateBookingDetails(BookingDetailResponseModel.BookingDetail bookingDetail) {
        Logger.logVerbose(logTag, "setData");

        if (StringUtils.isNullOrEmpty(bookingDetail.resortId)) {
            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                    this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });

            return;
        }

        // A non-numeric id is only logged. resortId then keeps -1 or its earlier value, and the
        // fragment and the offer calls use that value.
        try {
            resortId = Integer.parseInt(bookingDetail.resortId);
        } catch (Exception e) {
            Logger.logError(logTag, " resort id parsing error!");
        }

        // The fragment replaces any one already in the container, such as one restored when the
        // activity is recreated, so only one is shown.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        b.putInt("RESORT_ID", resortId);
        fragmentTransaction.replace(R.id.twc_booking_detail_container, TwcFragment.newInstance(b, false));
        // commitAllowingStateLoss lets the commit proceed from this network callback even if the
        // activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        this.bookingDetail = bookingDetail;
        ResortDatabaseHelper db = ResortDatabaseHelper.getInstance(this);
        resortCode = db.getResortShortName(bookingDetail.resortId);

        // The value 999 from the intent selects the name and city given in the extras. Any other
        // value looks up the resort in the local database by the booking's resort id.
        if (iexpResortId == 999) {
            resortNameText.setText(iexpResortName);
            resortCityText.setText(iexpResortCity);
        } else {
            HashMap<String, String> detailMap = db.getResortDetailInBrief(Integer.parseInt(bookingDetail.resortId));
            if (detailMap != null)
                resortNameText.setText(detailMap.get("RESORT_NAME"));
            if (detailMap != null)
                resortCityText.setText(detailMap.get("RESORT_CITY"));
        }

        // Falls back to a fixed resort label when no name was found.
        if (StringUtils.isNullOrEmpty(resortNameText.getText().toString())) {
            resortNameText.setText(getString(R.string.former_club_mahindra_resort));
        }

        if (StringUtils.isNullOrEmpty(resortCityText.getText().toString())) {
            resortCityText.setText("");
        }

        ImageLoader.getInstance().displayResortImage(resortImage, Integer.parseInt(bookingDetail.resortId), this, R.drawable.resort1);
        String voucherNo = bookingDetail.cvNumber;
        voucherNumberText.setText(voucherNo);

        // dayutilize is shown to one decimal in both the normal and the special points views;
        // initViews decided which of the two is visible. An empty or non-numeric value shows 0.0.
        if (!StringUtils.isNullOrEmpty(bookingDetail.dayutilize)) {
            try {
                pointsFirstText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(bookingDetail.dayutilize)));
                pointsSpecialText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(bookingDetail.dayutilize)));
            } catch (Exception e) {
                pointsFirstText.setText("0.0");
                pointsSpecialText.setText("0.0");
                Logger.logError(logTag, e.toString());
            }
        } else {
            pointsFirstText.setText("0.0");
            pointsSpecialText.setText("0.0");
        }

        // The analytics event reads the name text just set, so it logs the fallback label when the
        // database had no name.
        AnalyticsUtil.trackBookingDetails(memberId, contractNumber, resortNameText.getText().toString(), voucherNo, isWaitlisted, AppPreferences.getContactApartmentType(this));

        // The day balance stored in preferences gets the same one-decimal formatting, with 0.0 as
        // the fallback.
        if (!StringUtils.isNullOrEmpty(AppPreferences.getInventoryDayBalance(this))) {
            try {
                pointsSecondText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(AppPreferences.getInventoryDayBalance(this))));
            } catch (Exception e) {
                pointsSecondText.setText("0.0");
                Logger.logError(logTag, e.toString());
            }
        } else {
            pointsSecondText.setText("0.0");
        }

        // Waitlisted bookings also show traveller type, contact details, hold date and guest
        // counts; confirmed bookings only change the title.
        if (isWaitlisted) {
            titleText.setText(R.string.waitlisted_detail);
            personTravelingText.setText(CommonUtils.getPersonTravelType(bookingDetail.personTravelling, this));

            if (isWaitlisted) {
                memberNameText.setText(memberName);
            } else {
                memberNameText.setText(bookingDetail.memberName);
            }

            emailText.setText(bookingDetail.emailId);
            mobileText.setText(bookingDetail.mobileNumber);

            Date holdDate = DateUtils2.parseDate("yyyy-MM-dd", bookingDetail.holdDate);
            Date checkIn = DateUtils2.parseDate("yyyy-MM-dd", bookingDetail.checkinDate);

            // The hold date is shown upper-cased as dd MMMM yyyy in the US locale, so month names
            // stay in English.
            holdDateText.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(holdDate.getTime()).toUpperCase());
            // Kept in sdf's dd/MM/yyyy form so the calendar screen receives it as the preselected
            // date.
            if (isModifiable) {
                selectedHoldDate = sdf.format(holdDate);
            }

            List<String> dateArray = DateUtils2.getDateStringsInRange(holdDate, checkIn, "dd/MM/yyyy");

            // Days prior is one less than the number of date strings returned for the range from
            // the hold date to check-in.
            holdDatePrior.setText((dateArray.size() - 1) + " " + getResources().getString(R.string.Daysprior));


            // Each guest count shows a highlighted icon when above zero and a plain one at zero.
            if (bookingDetail.numberOfAdult > 0) {
                userOneIcon.setImageResource(R.drawable.adults);
            } else {
                userOneIcon.setImageResource(R.drawable.un_adults);
            }

            userOneText.setText(String.valueOf(bookingDetail.numberOfAdult));

            if (bookingDetail.numberofkids > 0) {
                userTwoIcon.setImageResource(R.drawable.selected_kids);
            } else {
                userTwoIcon.setImageResource(R.drawable.kids);
            }

            userTwoText.setText(String.valueOf(bookingDetail.numberofkids));
            if (bookingDetail.noOfInfants > 0) {
                userThreeIcon.setImageResource(R.drawable.selected_infants);
            } else {
                userThreeIcon.setImageResource(R.drawable.infants);
            }

            userThreeText.setText(String.valueOf(bookingDetail.noOfInfants));

        } else {
            titleText.setText(R.string.booking_detail);
        }

        // A grid that fails to parse is only logged, and the rest of the screen stays filled.
        try {
            populateRoomGrid(bookingDetail.roomTypeGrid);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(logTag, e.getMessage());
        }

        View voucherParent = findViewById(R.id.rl_voucher_parent);
        // The voucher row is hidden for resorts the database marks as holiday resorts.
        if (voucherParent != null && !StringUtils.isNullOrEmpty(bookingDetail.resortId) && db.isHolidayResort(bookingDetail.resortId)) {
            voucherParent.setVisibility(View.GONE);
        }
        // Guests passed in the intent as pre check-in data are listed, with ages computed from
        // their dates of birth.
        if (preCheckInData != null && preCheckInData.getPersonDetailList() != null && preCheckInData.getPersonDetailList().size() > 0) {
            showPersonalDetails(preCheckInData.getPersonDetailList());
        }
    }

    /**
     * showCheckInPersons method is used to show the pre check-in details
     *
     * @param personDetailList guests taken from the pre check-in details
     */
    private void showCheckInPersons(List<CheckInDetailModel.PersonDetail> personDetailList) {
        View rltCheckInDetails = findViewById(R.id.rlt_check_in_details);
        if (rltCheckInDetails != null) {
            rltCheckInDetails.setVisibility(View.VISIBLE);
        }

        // Guests are numbered from 1, and the last row hides its bottom divider. Ages come
        // straight from the model here, unlike in showPersonalDetails.
        int num = 0;
        for (CheckInDetailModel.PersonDetail personDetail : personDetailList
        ) {

            num++;
            personsLayout.addView(getPersonDetailView(
                    num,
                    personDetail.getName(),
                    personDetail.getAge(),
                    personDetail.getNationality(),
                    num == personDetailList.size()));
        }

        // The help button appears once guests are listed, and it requests the resort service page.
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setOnClickListener(view -> {
            requestResortService();
        });
    }

    /**
     * @param personDetailList This method is used to show the persons in booking details
     *                         after successful booking
     *                         or show the persons after a member has done pre-check-in
     */

    private void showPersonalDetails(List<CheckInDetailModel.PersonDetail> personDetailList) {
        Logger.logVerbose(logTag, "setPersonalDetailData");

        View rltCheckInDetails = findViewById(R.id.rlt_check_in_details);
        if (rltCheckInDetails != null) {
            rltCheckInDetails.setVisibility(View.VISIBLE);
        }

        int num = 0;
        for (CheckInDetailModel.PersonDetail personDetail : personDetailList
        ) {
            num++;
            // Dates of birth are read as MM-dd-yyyy. A guest whose date fails to parse is only
            // logged and gets no row, and a guest whose computed age text is "0" is also skipped.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            Date date = null;
            try {
                date = dateFormat.parse(personDetail.getGuestDOB());
                if (!CommonUtils.getTimeAgo(date).equals("0"))
                    personsLayout.addView(getPersonDetailView(num,
                            personDetail.getName(),
                            CommonUtils.getTimeAgo(date),
                            personDetail.getNationality(),
                            num == personDetailList.size()));
            } catch (ParseException e) {
                Logger.logVerbose(logTag, "" + e.getMessage());
            }


        }

    }

    /**
     * In this method setup the Search Booking details
     */

    private void setupSearchFitBooking() {
        // Builds the screen from the pre check-in search result instead of a server booking
        // detail: resort header, booking id as voucher number, and room grid. It hides the points
        // layout, requests the pre check-in details and wires the pre check-in button to the guest
        // form request.
        bookingId = searchFitBooking.getSearchFITBooking().getBookingId();
        SearchFTIBookingResponse.SearchFTIDetails detailsData = searchFitBooking.getSearchFITBooking();

        // Same missing-resort handling as populateBookingDetails: a dialog whose OK button
        // finishes the screen.
        if (StringUtils.isNullOrEmpty(detailsData.getResortId())) {
            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                    this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });

            return;
        }

        try {
            resortId = Integer.parseInt(detailsData.getResortId());
        } catch (Exception e) {
            Logger.logError(logTag, " resort id parsing error!");
        }

        ResortDatabaseHelper db = ResortDatabaseHelper.getInstance(this);
        resortCode = db.getResortShortName(detailsData.getResortId());

        HashMap<String, String> detailMap = db.getResortDetailInBrief(Integer.parseInt(detailsData.getResortId()));
        if (detailMap != null)
            resortNameText.setText(detailMap.get("RESORT_NAME"));
        if (detailMap != null)
            resortCityText.setText(detailMap.get("RESORT_CITY"));


        if (StringUtils.isNullOrEmpty(resortNameText.getText().toString())) {
            resortNameText.setText(getString(R.string.former_club_mahindra_resort));
        }

        if (StringUtils.isNullOrEmpty(resortCityText.getText().toString())) {
            resortCityText.setText("");
        }


        ImageLoader.getInstance().displayResortImage(resortImage, Integer.parseInt(detailsData.getResortId()), this, R.drawable.resort1);

        String voucherNo = detailsData.getBookingId();
        voucherNumberText.setText(voucherNo);


        findViewById(R.id.rl_count_layout).setVisibility(View.GONE);


        titleText.setText(R.string.booking_detail);

        try {
            // The grid is corrected with yyyy-MM-dd, the pattern populateRoomGrid expects while
            // isFromPreCheckIn is set.
            String roomTypeGrid = CommonUtils.correctRoomGrid(detailsData.getRoomType(), "yyyy-MM-dd");
            populateRoomGrid(roomTypeGrid);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(logTag, e.getMessage());
        }

        View voucherParent = findViewById(R.id.rl_voucher_parent);
        if (voucherParent != null && !StringUtils.isNullOrEmpty(detailsData.getResortId()) && db.isHolidayResort(detailsData.getResortId())) {
            voucherParent.setVisibility(View.GONE);
        }
        // The pre check-in detail response decides whether the pre check-in button or the guest
        // list is shown.
        fetchData(179);
        preCheckInButton.setOnClickListener(view -> requestPreCheckIn());
    }

    /**
     * Shows the activities already selected for this resort, which the application object keeps
     * per resortId, together with their count. The section is hidden when none are selected.
     */
    private void showActivities() {
        ApplicationClass app = (ApplicationClass) getApplication();

        List<PrePurchaseListModel.PrePurchaseDetails> selectedList = app.getPrePurchaseDetails(resortId);
        if (selectedList.size() > 0) {

            dismissProgressDialog();
            selectedActivityView.setVisibility(View.VISIBLE);
            selectedCountText.setText(String.valueOf(selectedList.size()));

            String text = getString(R.string.activities_selected);
            SpannableString ss = new SpannableString(text);
            // Both spans run from character 21 to the end, so the string resource must be at least
            // 21 characters long or setSpan throws.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), 21, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedActivityText.setText(ss);

            PrePurchaseAdapter3 selectedActivityAdapter = new PrePurchaseAdapter3(this, selectedList, false, false);
            selectedActivityRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            selectedActivityRecycler.setAdapter(selectedActivityAdapter);
        } else {
            selectedActivityView.setVisibility(View.GONE);
        }

    }

    private void openSelectedActivities() {
        Intent intent = new Intent(this, SelectedPreBookDetailsActivity.class);
        intent.putExtra("RESORT_ID", resortId);
        // Integer.parseInt needs a numeric booking id whenever one is set; a null or empty id is
        // left out of the extras.
        if (bookingId != null && !bookingId.isEmpty())
            intent.putExtra("BOOKING_ID_PREPURCHASE", Integer.parseInt(bookingId));
        intent.putExtra("is_activity_list_from_booked_fragment", isFromBookedFragment);
        startActivity(intent);
    }

    /**
     * This method is added to call HFRP method on Booking screen and implement the same
     */
    private void setupReferAndEarn() {
        // On the pre check-in path the refer banner is hidden and nothing is fetched. Otherwise
        // the button opens the home screen with the referral extras, and the banner content is
        // requested. The 172 handler later fills the views bound here or hides the banner.
        referAndEarnView = findViewById(R.id.referAndEarnView);
        if (isFromPreCheckIn) {
            referAndEarnView.setVisibility(View.GONE);
        } else {
            referTitleText = referAndEarnView.findViewById(R.id.layout_booking_hfrp_titleTv);
            referDetailText = referAndEarnView.findViewById(R.id.layout_booking_hfrp_detailTv);
            referMoreDetailText = referAndEarnView.findViewById(R.id.layout_booking_hfrp_moreDetailTv);
            referButton = referAndEarnView.findViewById(R.id.layout_booking_hfrp_referBtn);
            referButton.setOnClickListener(v -> {
                Intent intentReferAndEarn = new Intent(this, HomeActivity.class);
                intentReferAndEarn.putExtra("notification_fragment", 3);
                intentReferAndEarn.putExtra("Referal", 2);
                intentReferAndEarn.putExtra("COMING_FROM_NOTIFICATION", true);
                intentReferAndEarn.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "notification_referfriend");
                startActivity(intentReferAndEarn);
            });

            fetchData(172);
        }
    }

    /**
     * This method is use to request for ResortService
     */
    private void requestResortService() {
        // Only reached from the help button, which showCheckInPersons reveals on the pre check-in
        // path, where searchFitBooking is set.
        fetchData(182);
    }


    /**
     * This method is used to get the check in details View
     *
     * @param date this is the date of room
     * @param br   this is the bedroom bhk
     * @param num  this is the number
     * @return the inflated row for one night
     */
    private View getCheckInView(final String date, final String br, final int num) {
        Logger.logVerbose(logTag, "getCheckInView");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against rootScrollView for its layout params but not attached; the caller adds
        // the row to the summary layout.
        View dynamicView = inflater.inflate(R.layout.booking_summary_checkin_view, rootScrollView, false);

        TextView night = dynamicView.findViewById(R.id.tv_night);
        TextView tv_date = dynamicView.findViewById(R.id.tv_date);
        TextView day = dynamicView.findViewById(R.id.tv_date_day);
        TextView tv_br = dynamicView.findViewById(R.id.tv_br);
        night.setText(getResources().getString(R.string.night) + " " + num);
        tv_date.setText(date);
        // The weekday name is derived from the same dd MMM yyyy display date.
        day.setText(DateUtils2.reformatDate(date, "dd MMM yyyy", "EEEE"));
        tv_br.setText(br);


        if (num == 1) {
            dynamicView.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            dynamicView.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }

        return dynamicView;
    }

    /**
     * This method is to show the details of persons using who are there on booking
     *
     * @param num             this is number of person
     * @param name            this is name of person
     * @param nationality     this is the nationality of person
     * @param isLastPerson    this is true if he last person on booking otherwise false
     * @param check_in_nights this is the age of the person in years
     * @return the inflated row for the person
     */
    private View getPersonDetailView(int num, String name, String check_in_nights, String nationality, boolean isLastPerson) {
        Logger.logVerbose(logTag, "getPersonDetailView");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dynamicView = inflater.inflate(R.layout.booking_details_bottom_layout, rootScrollView, false);
        TextView person = dynamicView.findViewById(R.id.tv_person);
        TextView person_name = dynamicView.findViewById(R.id.tv_person_name);
        TextView person_age = dynamicView.findViewById(R.id.tv_person_age);
        TextView person_country = dynamicView.findViewById(R.id.tv_person_country);
        if (isLastPerson) {
            dynamicView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
        }
        // The person label and age suffix are fixed English text, not string resources.
        person.setText("Person " + num);
        person_name.setText(name);
        person_age.setText(check_in_nights + " Years Old");
        person_country.setText(nationality);
        return dynamicView;
    }

    /**
     * This method is use to initiate the views used in class
     */
    private void initViews() {
        // Binds views and chooses between the waitlist and confirmed header layouts. titleText,
        // resortImage, voucherNumberText and the resort text views are taken from whichever layout
        // is shown. It reads isWaitlisted, isFromPreCheckIn, isModifiable and
        // modificationProfileId, so onCreate must set them from the intent first. rootScrollView
        // is bound here, and fetchData anchors its snackbars to it.
        Logger.logVerbose(logTag, "initUi");

        new Handler();
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        showOfferView = findViewById(R.id.pre_purchase_view);
        activitiesRecycler = showOfferView.findViewById(R.id.recycler_view_activity);
        totalOfferText = showOfferView.findViewById(R.id.tv_total_offer);
        showOfferView.findViewById(R.id.rl_pre_book_offers).setOnClickListener(this);


        activitiesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.btn_book_now).setOnClickListener(this);

        findViewById(R.id.ll_activity_booking_dropdown).setOnClickListener(this);

        expandIcon = findViewById(R.id.iv_expand_down);
        editPreCheckInButton = findViewById(R.id.edit_precheckin_btn);
        selectedActivityView = findViewById(R.id.ll_selected_activity_view);
        selectedCountText = findViewById(R.id.tv_count);
        selectedActivityText = findViewById(R.id.tv_activity);
        selectedActivityRecycler = findViewById(R.id.rv_selected_activity);
        View rlCount = findViewById(R.id.rl_count_layout);
        View rlCountLayoutSpecial = findViewById(R.id.rl_count_layout_special);
        pointsSpecialText = findViewById(R.id.tv_points_special);
        // Profile id "3" shows the special points layout in place of the normal count layout.
        if (!StringUtils.isNullOrEmpty(modificationProfileId)
                && modificationProfileId.equals("3")) {
            rlCountLayoutSpecial.setVisibility(View.VISIBLE);
            rlCount.setVisibility(View.GONE);
        } else {
            rlCountLayoutSpecial.setVisibility(View.GONE);
            rlCount.setVisibility(View.VISIBLE);
        }

        rootScrollView = findViewById(R.id.root_sc_view);

        pointsFirstText = findViewById(R.id.tv_points_first);
        pointsSecondText = findViewById(R.id.tv_points_second);
        personsLayout = findViewById(R.id.ll_booking_persons);
        bookingSummaryLayout = findViewById(R.id.linearBookingSummary);
        checkOutDateText = findViewById(R.id.tv_date_two);
        checkOutDayText = findViewById(R.id.tv_date_two_day);

        percentWaitlistText = findViewById(R.id.tvPercentWaitlist);
        percentWaitlistLabel = findViewById(R.id.tvPercentWaitlist_text);
        userOneIcon = findViewById(R.id.iv_user_one);
        userTwoIcon = findViewById(R.id.iv_user_two);
        userThreeIcon = findViewById(R.id.iv_user_three);
        userOneText = findViewById(R.id.tv_user_text_one);
        userTwoText = findViewById(R.id.tv_user_text_two);
        userThreeText = findViewById(R.id.tv_user_text_three);
        personTravelingText = findViewById(R.id.tv_br11);
        memberNameText = findViewById(R.id.tv_br22);
        mobileText = findViewById(R.id.tv_br33);
        emailText = findViewById(R.id.br44);
        holdDateText = findViewById(R.id.tvHoldDate);
        holdDatePrior = findViewById(R.id.tvHoldDatePrior);
        preCheckInButton = findViewById(R.id.btn_pre_check_in);
        helpButton = findViewById(R.id.btn_happy_to_help);
        ViewGroup relativeBookResortActivity = findViewById(R.id.relativeBookResortActivity);
        ViewGroup rlt_recyler_layout = findViewById(R.id.rlt_recyler_layout);
        ViewGroup roundedVoucher = findViewById(R.id.rlt_rounded_voucher);
        // The voucher download row is hidden on the pre check-in path.
        if (isFromPreCheckIn)
            roundedVoucher.setVisibility(View.GONE);
        ImageView cancel;
        // Waitlisted bookings use the waitlist header and show the guest counts and hold date.
        // Confirmed bookings use the confirm header and hide them. Each branch sets its own status
        // bar color.
        if (isWaitlisted) {
            View relativeHeaderWaitlist = findViewById(R.id.relativeHeaderWaitlist);
            if (relativeHeaderWaitlist != null)
                relativeHeaderWaitlist.setVisibility(View.VISIBLE);
            View relativeHeaderConfirm = findViewById(R.id.relativeHeaderConfirm);
            if (relativeHeaderConfirm != null)
                relativeHeaderConfirm.setVisibility(View.GONE);
            View voucherParentWaiting = findViewById(R.id.rl_voucher_parent_waiting);
            if (voucherParentWaiting != null)
                voucherParentWaiting.setVisibility(View.VISIBLE);
            View voucherParent = findViewById(R.id.rl_voucher_parent);
            if (voucherParent != null)
                voucherParent.setVisibility(View.GONE);

            titleText = findViewById(R.id.tv_l11);
            resortImage = findViewById(R.id.iv_user_image_w);
            cancel = findViewById(R.id.imgCancel_wait);
            voucherNumberText = findViewById(R.id.tv_voucher_no_waiting);
            resortCityText = findViewById(R.id.tv_city_name_w);
            resortNameText = findViewById(R.id.tv_heading_name_w);
            View view_bottom_line_fourth = findViewById(R.id.view_bottom_line_fourth);
            if (view_bottom_line_fourth != null)
                view_bottom_line_fourth.setVisibility(View.VISIBLE);
            View view_bottom_line_five = findViewById(R.id.view_bottom_line_five);
            if (view_bottom_line_five != null)
                view_bottom_line_five.setVisibility(View.VISIBLE);
            View lnr_user_count = findViewById(R.id.lnr_user_count);
            if (lnr_user_count != null)
                lnr_user_count.setVisibility(View.VISIBLE);
            View rlHoldDate = findViewById(R.id.rlHoldDate);
            if (rlHoldDate != null)
                rlHoldDate.setVisibility(View.VISIBLE);
            relativeBookResortActivity.setVisibility(View.GONE);
            rlt_recyler_layout.setVisibility(View.GONE);
            // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkYellow));
            }

        } else {
            View relativeHeaderWaitlist = findViewById(R.id.relativeHeaderWaitlist);
            if (relativeHeaderWaitlist != null)
                relativeHeaderWaitlist.setVisibility(View.GONE);
            View relativeHeaderConfirm = findViewById(R.id.relativeHeaderConfirm);
            if (relativeHeaderConfirm != null)
                relativeHeaderConfirm.setVisibility(View.VISIBLE);
            View voucherParentWaiting = findViewById(R.id.rl_voucher_parent_waiting);
            if (voucherParentWaiting != null)
                voucherParentWaiting.setVisibility(View.GONE);
            View voucherParent = findViewById(R.id.rl_voucher_parent);
            if (voucherParent != null)
                voucherParent.setVisibility(View.VISIBLE);

            titleText = findViewById(R.id.tv_confirm_title);
            resortImage = findViewById(R.id.iv_user_image);
            cancel = findViewById(R.id.imgCancel);
            voucherNumberText = findViewById(R.id.tv_voucher_no);
            resortNameText = findViewById(R.id.tv_heading_name);
            resortCityText = findViewById(R.id.tv_city_name);
            View view_bottom_line_fourth = findViewById(R.id.view_bottom_line_fourth);
            if (view_bottom_line_fourth != null)
                view_bottom_line_fourth.setVisibility(View.GONE);
            View view_bottom_line_five = findViewById(R.id.view_bottom_line_five);
            if (view_bottom_line_five != null)
                view_bottom_line_five.setVisibility(View.GONE);
            View lnr_user_count = findViewById(R.id.lnr_user_count);
            if (lnr_user_count != null)
                lnr_user_count.setVisibility(View.GONE);
            View rlHoldDate = findViewById(R.id.rlHoldDate);
            if (rlHoldDate != null)
                rlHoldDate.setVisibility(View.GONE);
            relativeBookResortActivity.setVisibility(View.GONE);
            rlt_recyler_layout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkGreen));
            }

        }
        cancel.setOnClickListener(this);
        editPreCheckInButton.setOnClickListener(this::onEditPreCheckIn);
        roundedVoucher.setOnClickListener(this);
        relativeBookResortActivity.setOnClickListener(this);
        View bank = findViewById(R.id.iv_share);
        if (bank != null)
            bank.setOnClickListener(this);
        editHoldDateIcon = findViewById(R.id.iv_edit_hold_date);
        // The hold-date edit icon appears only for modifiable bookings.
        if (isModifiable && editHoldDateIcon != null) {
            editHoldDateIcon.setVisibility(View.VISIBLE);
            editHoldDateIcon.setOnClickListener(this);
        }
    }

    /**
     * This method is use to navigate to the destined screen if there is no previous screen
     */
    private void navigateBack() {
        // After a new booking, the home screen opens with booking_fragment 1. From the
        // pre-purchase or pre check-in flows, the default back behaviour returns to the previous
        // screen. Otherwise the home screen opens with booking_fragment 2. Calling
        // super.onBackPressed directly avoids recursion, because this class's onBackPressed calls
        // navigateBack.
        if (isComingFromBooking) {
            Intent intent = new Intent(BookingDetailsActivity.this, HomeActivity.class);
            intent.putExtra("booking_fragment", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (isFromPrePurchaseFlow || isFromPreCheckIn) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(BookingDetailsActivity.this, HomeActivity.class);
            intent.putExtra("booking_fragment", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Opens the pre check-in editor, or the guest pre check-in form when coming from pre check-in
     *
     * @param v the clicked edit button
     */
    private void onEditPreCheckIn(View v) {
        // On the pre check-in path, editing reopens the guest form. Otherwise the pre check-in
        // editor is started with the intent's pre check-in data, resort id and booking id.
        if (isFromPreCheckIn) {
            requestPreCheckIn();
        } else {
            Intent preCheckInIntent = new Intent(this, PreCheckInActivity.class);
            preCheckInIntent.putExtra("precheckin_data", preCheckInData);
            preCheckInIntent.putExtra("BOOKING_RESORT_ID", bookingResortId);
            preCheckInIntent.putExtra("BOOKING_BOOKING_ID", bookingId);
            preCheckInIntent.putExtra("edit_precheckin", true);
            startActivity(preCheckInIntent);
        }

    }

    /**
     * This method is use to call the Web service using Volley
     *
     * @param methodId this is the method id to differentiate between web service call
     */
    @Override
    public void fetchData(int methodId) {
        // Builds and queues the request for one method id; each success callback calls
        // handleResponse with the same id. Without a network it shows a snackbar and queues
        // nothing, so no handler runs. The snackbar needs rootScrollView, so this must only be
        // called after initViews.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootScrollView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();

            return;
        }

        Object jsonObjectRequested;
        String timeStamp;

        switch (methodId) {
            case 114:
                showProgressDialog(getResources().getString(R.string.please_wait));
                AnalyticsEvents.logBookingDetailRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                // Booking detail request for the member and contract read in onCreate, with the
                // waitlist flag in the payload.
                jsonObjectRequested = RequestPayloads.bookingDetailsJson(memberId, contractNumber, bookingId, isWaitlisted);
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.BOOKING_DETAIL,
                        RequestPayloads.requestHeaders(this),
                        jsonObjectRequested.toString(),
                        BookingDetailResponseModel.class,
                        new VolleyErrorListener(this, 114),
                        new IEncryption<BookingDetailResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(BookingDetailResponseModel response) {
                                handleResponse(true, 114, response);
                            }
                        }));
                break;

            case 182:
                showProgressDialog(getResources().getString(R.string.please_wait));
                // One timestamp string is hashed with authToken and also sent in the headers.
                timeStamp = String.valueOf(System.currentTimeMillis());
                String sHashKeyService = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // Reads the pre check-in search result, so this id is only used where
                // searchFitBooking is set.
                SearchFTIBookingResponse.SearchFTIDetails data = searchFitBooking.getSearchFITBooking();
                SearchFTIBookingResponse.PersonTravelingDetails travelingDetails = data.getPersonTravelingDetails();
                JsonObject payLoadService = RequestPayloads.guestCheckInParams(
                        sHashKeyService,
                        authToken,
                        data.getCheckInDate(),
                        data.getCheckoutDate(),
                        data.getNoofAdults(),
                        data.getNoofChildren(),
                        data.getNoOfInfants(),
                        travelingDetails.getName(),
                        travelingDetails.getMobileNumber(),
                        travelingDetails.getEmailId(),
                        data.getCustomerId(),
                        data.getResortId(),
                        data.getBookingId(),
                        data.getContractId(),
                        data.getCustomerType()
                );

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_RESORT_SERVICE,
                        RequestPayloads.requestHeadersWithTimestamp(timeStamp, this),
                        payLoadService.toString(),
                        ResortServiceResponse.class,
                        new VolleyErrorListener(this, 182),
                        new IEncryption<ResortServiceResponse>() {

                            @Override
                            public void deliverResponseDecrypted(ResortServiceResponse response) {
                                handleResponse(true, 182, response);
                            }
                        }));

                break;

            case 83:
                showProgressDialog(getResources().getString(R.string.please_wait));

                AnalyticsEvents.logWaitListModificationRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                String waitlisttokenid = AppPreferences.getAuthToken(BookingDetailsActivity.this);
                // The modification request reuses the loaded bookingDetail's dates, guest counts
                // and voucher number, the roomGrid from the intent, and selectedHoldDate in
                // yyyy-MM-dd. bookingDetail must therefore be loaded before this runs.
                jsonObjectRequested = RequestPayloads.bookingModificationParams(waitlisttokenid
                        , AppPreferences.getMemberId(this)
                        , AppPreferences.getMembershipId(this)
                        , AppPreferences.getProductId(this)
                        , bookingDetail.resortId
                        , DateUtils2.reformatDate(bookingDetail.checkinDate, "yyyy-MM-dd", "yyyy-MM-dd")
                        , DateUtils2.reformatDate(bookingDetail.checkOutDate, "yyyy-MM-dd", "yyyy-MM-dd")
                        , bookingDetail.numberOfAdult + ""
                        , bookingDetail.numberofkids + ""
                        , bookingDetail.noOfInfants + ""
                        , bookingDetail.personTravelling
                        , roomGrid
                        , CommonUtils.countGridRooms(bookingDetail.roomTypeGrid) + ""
                        , selectedHoldDate
                        , "1BR"
                        , DateUtils2.reformatDate(bookingDetail.checkinDate, "yyyy-MM-dd", "yyyy-MM-dd")
                        , DateUtils2.reformatDate(bookingDetail.checkOutDate, "yyyy-MM-dd", "yyyy-MM-dd")
                        , "0", "0"
                        , "4784"
                        ,
                        "1",
                        bookingDetail.cvNumber
                        , "2");
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_BOOKING_WAITLIST,
                        RequestPayloads.requestHeaders(this),
                        jsonObjectRequested.toString(),
                        WailtlistResponseModel.class,
                        new VolleyErrorListener(this, 83),
                        new IEncryption<WailtlistResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(WailtlistResponseModel response) {
                                handleResponse(true, 83, response);
                            }
                        }));
                break;

            case 140:

                // Waitlist prediction request for the member and contract in preferences; the
                // handler matches the results to bookingId.
                JsonObject jsonRequestwaitListpernet = RequestPayloads.waitingPercentParams(
                        AppPreferences.getMemberId(BookingDetailsActivity.this),
                        AppPreferences.getContractId(BookingDetailsActivity.this)
                );

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.WAIT_LIST_PERCENT,
                        RequestPayloads.requestHeaders(this),
                        jsonRequestwaitListpernet.toString(),
                        WaitListPercentModel.class,
                        new VolleyErrorListener(this, 140),
                        new IEncryption<WaitListPercentModel>() {
                            @Override
                            public void deliverResponseDecrypted(WaitListPercentModel response) {
                                handleResponse(true, 140, response);
                            }
                        }));
                break;

            case 179:
                showProgressDialog(getResources().getString(R.string.please_wait));
                timeStamp = String.valueOf(System.currentTimeMillis());
                String sHashKey = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // The payload carries the booking id both as plain text and hashed with
                // hashSingleWithKey.
                JsonObject sPayload = RequestPayloads.preCheckInDetailsHashParams(
                        sHashKey,
                        authToken,
                        searchFitBooking.getSearchFITBooking().getBookingId(),
                        CommonUtils.hashSingleWithKey(searchFitBooking.getSearchFITBooking().getBookingId())
                );
                // This call does not use the encrypting request class. The payload is encoded with
                // EncodingUtils, wrapped in an EncryptedRequestBody and serialized by Gson, and
                // the reply is decoded by hand below.
                String loginDetailsToStr = new Gson().toJson(new EncryptedRequestBody(EncodingUtils.encode(sPayload.toString())));

                JsonRequest<JSONObject> jsonObjReq = new JsonRequest<JSONObject>(Request.Method.POST,
                        ApiEndpoints.GET_PRE_CHECK_IN_DETAILS
                        , RequestPayloads.requestHeadersWithTimestamp(timeStamp, this)
                        , loginDetailsToStr
                        , new VolleyErrorListener(this, 179)) {
                    @Override
                    protected void deliverResponse(JSONObject response) {
                        // The reply's payload is in its str field, which is decrypted with
                        // CommonUtils.decryptString and parsed before it reaches handleResponse. A
                        // JSON failure is only logged, and handleResponse is not called.
                        try {
                            String str = response.getString("str");
                            String decryptedString = CommonUtils.decryptString(str);
                            JSONObject decryptedJsonObject = new JSONObject(decryptedString);
                            handleResponse(true, 179, decryptedJsonObject);
                        } catch (JSONException e) {
                            Logger.logError(logTag, e.toString());
                        }
                    }

                    @Override
                    protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        try {
                            // The charset comes from the response headers, defaulting to UTF-8.
                            // Bad encoding or bad JSON becomes a ParseError, which Volley passes
                            // to the error listener.
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            return com.android.volley.Response.success(new JSONObject(jsonString),
                                    HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            return com.android.volley.Response.error(new ParseError(e));
                        } catch (JSONException je) {
                            return com.android.volley.Response.error(new ParseError(je));
                        }
                    }
                };
                RequestManager.addRequest(jsonObjReq);
                break;

            case 115:
                showProgressDialog(getResources().getString(R.string.please_wait));

                // Voucher content request; the handler turns the returned HTML into a PDF.
                jsonObjectRequested = RequestPayloads.cvDownloadParams(bookingId, memberId);
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        false,
                        ApiEndpoints.GET_CV_PDF_DOWNLOAD,
                        RequestPayloads.requestHeaders(this),
                        jsonObjectRequested.toString(),
                        CvDownloadResponseModel.class,
                        new VolleyErrorListener(this, 115),
                        new IEncryption<CvDownloadResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(CvDownloadResponseModel response) {
                                handleResponse(true, 115, response);
                            }
                        }));
                break;

            case 180:
                showProgressDialog(getResources().getString(R.string.please_wait));
                timeStamp = String.valueOf(System.currentTimeMillis());
                String sHashKeyGuest = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                SearchFTIBookingResponse.SearchFTIDetails dataGuest = searchFitBooking.getSearchFITBooking();
                SearchFTIBookingResponse.PersonTravelingDetails travelingDetailsGuest = dataGuest.getPersonTravelingDetails();
                // The guest form request is built from the search result's guest counts and
                // traveller contact, plus the pre check-in flag.
                JsonObject preCheckInGuestParams = RequestPayloads.preCheckInGuestParams(
                        sHashKeyGuest,
                        authToken,
                        dataGuest.getNoofAdults(),
                        dataGuest.getNoofChildren(),
                        travelingDetailsGuest.getName(),
                        travelingDetailsGuest.getMobileNumber(),
                        travelingDetailsGuest.getEmailId(),
                        travelingDetailsGuest.getCity(),
                        dataGuest.getResortId(),
                        dataGuest.getBookingId(),
                        isFromPreCheckIn
                );

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_PRE_CHECK_IN_GUEST,
                        RequestPayloads.requestHeadersWithTimestamp(timeStamp, this),
                        preCheckInGuestParams.toString(),
                        PreCheckInGuestResponse.class,
                        new VolleyErrorListener(this, 180),
                        new IEncryption<PreCheckInGuestResponse>() {

                            @Override
                            public void deliverResponseDecrypted(PreCheckInGuestResponse response) {
                                handleResponse(true, 180, response);
                            }
                        }));

                break;


            case 172:
                timeStamp = String.valueOf(System.currentTimeMillis());
                String hashedKeyStaticDynamic = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // Refer banner content for this resort, sent with jsonHeaders and the timestamp
                // rather than the member request headers.
                jsonObjectRequested = RequestPayloads.staticDynamicContentParams(authToken, hashedKeyStaticDynamic, String.valueOf(resortId));
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_STATIC_DYNAMIC_CONTENT,
                        RequestPayloads.jsonHeaders(timeStamp),
                        jsonObjectRequested.toString(),
                        HFRPStaticDynamicContentModel.class,
                        new VolleyErrorListener(this, 172),
                        new IEncryption<HFRPStaticDynamicContentModel>() {
                            @Override
                            public void deliverResponseDecrypted(HFRPStaticDynamicContentModel response) {
                                handleResponse(true, 172, response);
                            }
                        }));
                break;


            case 155:
                timeStamp = String.valueOf(System.currentTimeMillis());
                String hashKey = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // Activity offers for resortId, so resortId must already be parsed. The 114 and
                // 140 handlers call this after the booking is shown.
                jsonObjectRequested = RequestPayloads.activityByResortParams(resortId, authToken, hashKey);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL,
                        RequestPayloads.jsonHeaders(timeStamp),
                        jsonObjectRequested.toString(),
                        PrePurchaseListModel.class,
                        new VolleyErrorListener(this, 155),
                        new IEncryption<PrePurchaseListModel>() {
                            @Override
                            public void deliverResponseDecrypted(PrePurchaseListModel response) {
                                handleResponse(true, 155, response);
                            }
                        }));
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * @param isSuccess      true if web service call is success otherwise false
     * @param methodId       this is the method id to differentiates between webservice call
     * @param responseObject this is the object got as response after web service call
     */
    @Override
    public void handleResponse(boolean isSuccess, int methodId, Object responseObject) {
        // Applies one response under the method id fetchData used, and chains follow-up calls.
        // Replies that arrive after the activity is finishing or destroyed are dropped, so no view
        // or dialog is touched.
        if (isDestroyed() || isFinishing())
            return;

        // When CommonUtils.checkPasswordExpired returns true, the progress dialog is dismissed and
        // nothing else is processed. Pre check-in responses skip this check.
        if (!isFromPreCheckIn && CommonUtils.checkPasswordExpired(isSuccess, responseObject, this)) {
            dismissProgressDialog();
            return;
        }

        switch (methodId) {

            case 114: {
                if (isSuccess) {
                    BookingDetailResponseModel bookingDetailModel = (BookingDetailResponseModel) responseObject;
                    if (bookingDetailModel != null
                            && bookingDetailModel.status == 1
                            && bookingDetailModel.data != null
                            && bookingDetailModel.data.bookingdetails != null
                            && bookingDetailModel.data.bookingdetails.size() > 0) {
                        // Only the first booking detail is used. Its grid is corrected with
                        // dd-MM-yyyy, the pattern populateRoomGrid expects off the pre check-in
                        // path.
                        bookingDetailModel.data.bookingdetails.get(0).roomTypeGrid = CommonUtils.correctRoomGrid(bookingDetailModel.data.bookingdetails.get(0).roomTypeGrid, "dd-MM-yyyy");
                        populateBookingDetails(bookingDetailModel.data.bookingdetails.get(0));
                        // Must follow populateBookingDetails, which sets the bookingDetail field
                        // the payment cards read.
                        showPaymentDetails();
                        AnalyticsEvents.logBookingDetailSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                    } else if (bookingDetailModel != null && bookingDetailModel.responseMessage != null) {
                        // Each missing-data case logs a failure and shows a dialog that closes the
                        // screen. Any other server message is shown in a dialog that leaves the
                        // screen open.
                        if (bookingDetailModel.data == null) {
                            AnalyticsEvents.logBookingDetailFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                    getResources().getString(R.string.booking_detail_na));
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                                    this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        } else if (bookingDetailModel.data.bookingdetails == null) {
                            AnalyticsEvents.logBookingDetailFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                    getResources().getString(R.string.booking_detail_na));
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                                    this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        } else if (bookingDetailModel.data.bookingdetails.size() <= 0) {
                            AnalyticsEvents.logBookingDetailFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                    getResources().getString(R.string.booking_detail_na));
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                                    this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        } else if (StringUtils.isNullOrEmpty(bookingDetailModel.data.bookingdetails.get(0).resortId)) {
                            AnalyticsEvents.logBookingDetailFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                    getResources().getString(R.string.booking_detail_na));
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                                    this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        } else {
                            CommonUtils.showSingleButtonDialog(bookingDetailModel.responseMessage, getString(R.string.ok), this);
                            Logger.logDebug(logTag, bookingDetailModel.responseMessage);
                        }
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok),
                                this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });
                    }
                } else {
                    finish();
                }
                // The follow-up below runs after every outcome of this request. Waitlisted
                // bookings fetch the prediction first, and its handler then loads the activities.
                // Other bookings load them directly unless the holiday is ONGOING, so ongoing
                // stays get no offers.
                if (isWaitlisted) {
                    fetchData(140);
                } else {
                    if (holidayType != null) {
                        if (!holidayType.equals(AllHolidaysModel.HolidayType.ONGOING)) {
                            showActivities();
                            fetchData(155);
                        }
                    } else {
                        showActivities();
                        fetchData(155);
                    }

                }

                dismissProgressDialog();
                break;
            }

            case 182: {
                if (isSuccess) {
                    // A VolleyError delivered as success carries a refreshed token in its headers.
                    // The first such error retries with that token; a second one shows an error
                    // and resets the flag. Example: fail, retry, fail again gives exactly one
                    // retry and then the snackbar.
                    if (responseObject instanceof VolleyError) {
                        VolleyError customError = (VolleyError) responseObject;
                        Map<String, String> stringMap = customError.networkResponse.headers;
                        authToken = stringMap.get("token");
                        if (isRetrying) {
                            isRetrying = false;
                            fetchData(182);
                        } else {
                            isRetrying = true;
                            dismissProgressDialog();
                            Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    } else if (responseObject instanceof ResortServiceResponse) {
                        isRetrying = true;
                        ResortServiceResponse resortServiceResponse = (ResortServiceResponse) responseObject;
                        // A returned URL opens in the in-app browser together with the pre
                        // check-in and forCfdMember flags.
                        if (resortServiceResponse.getData().getResortServiceURL() != null) {
                            Intent responseIntent = new Intent(this, CMSimpleWebBrowserActivity.class);
                            responseIntent.putExtra("Is coming from pre check in", true);
                            responseIntent.putExtra("url", resortServiceResponse.getData().getResortServiceURL());
                            responseIntent.putExtra("forCfdMember", isForCfdMember);
                            startActivity(responseIntent);
                            dismissProgressDialog();
                        } else if (resortServiceResponse.responseMessage != null) {
                            // The progress dialog stays up until this dialog's button is pressed.
                            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this, (dialogInterface, i1) -> {
                                dialogInterface.dismiss();
                                dismissProgressDialog();
                            });
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    }

                } else {
                    dismissProgressDialog();
                    Snackbar.make(rootScrollView, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                }
                break;
            }

            case 83: {
                if (isSuccess) {
                    WailtlistResponseModel response1Model = (WailtlistResponseModel) responseObject;
                    // Success needs status 1, responseCode 13 and at least one data entry. The
                    // first entry then holds either the new waitlist number or a details message.
                    if (response1Model != null && response1Model.status == 1 && response1Model.responseCode == 13 && response1Model.data != null && response1Model.data.size() > 0) {
                        AnalyticsEvents.logWaitListModificationSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        Logger.logDebug(logTag, response1Model.responseMessage);
                        if (response1Model.data.get(0).WL_NO != null) {
                            // The new waitlist number replaces the voucher number in memory and on
                            // screen. The edit icon is hidden, and only initViews shows it, so the
                            // hold date can be changed at most once per visit to this screen.
                            bookingDetail.cvNumber = response1Model.data.get(0).WL_NO;
                            voucherNumberText.setText(response1Model.data.get(0).WL_NO);
                            editHoldDateIcon.setVisibility(View.GONE);
                            // selectedHoldDate is already yyyy-MM-dd after onActivityResult. The
                            // stored hold date keeps that form, so the same-date check in
                            // onActivityResult compares like with like.
                            bookingDetail.holdDate = DateUtils2.reformatDate(selectedHoldDate, "yyyy-MM-dd", "yyyy-MM-dd");
                            Date holdDate = DateUtils2.parseDate("yyyy-MM-dd", bookingDetail.holdDate);
                            Date checkIn = DateUtils2.parseDate("yyyy-MM-dd", bookingDetail.checkinDate);

                            holdDateText.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(holdDate.getTime()).toUpperCase());
                            List<String> dateArray = DateUtils2.getDateStringsInRange(holdDate, checkIn, "dd/MM/yyyy");
                            holdDatePrior.setText((dateArray.size() - 1) + " " + getResources().getString(R.string.Daysprior));

                            CommonUtils.showSingleButtonDialog(getString(R.string.your_hold_date_changed_successfully) + " " + holdDateText.getText().toString(), getString(R.string.ok), this);
                            ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
                        } else if (response1Model.data.get(0).Details != null) {
                            Logger.logDebug(logTag, response1Model.responseMessage);

                            CommonUtils.showSingleButtonDialog(response1Model.data.get(0).Details, getString(R.string.ok), this);
                        }
                    } else {
                        // On failure the first entry's details are shown if present, otherwise the
                        // response message, otherwise a generic error toast.
                        if (response1Model != null && response1Model.status == 1 && response1Model.data != null && response1Model.data.size() > 0 && response1Model.data.get(0).Details != null) {
                            CommonUtils.showSingleButtonDialog(response1Model.data.get(0).Details, getString(R.string.ok), this);
                            Logger.logDebug(logTag, response1Model.data.get(0).Details);
                            AnalyticsEvents.logWaitListModificationFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), response1Model.responseMessage);
                        } else if (response1Model != null && response1Model.responseMessage != null) {
                            CommonUtils.showSingleButtonDialog(response1Model.responseMessage, getString(R.string.ok), this);
                            Logger.logDebug(logTag, response1Model.responseMessage);
                            AnalyticsEvents.logWaitListModificationFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), response1Model.responseMessage);
                        } else {
                            Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    AnalyticsEvents.logWaitListModificationFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), getString(R.string.server_error_from_api));
                    Logger.logError(logTag, "status is false");
                    Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
                break;
            }

            case 140: {
                // The prediction is optional: the activities are loaded afterwards whatever the
                // outcome.
                dismissProgressDialog();
                if (isSuccess) {
                    if (responseObject instanceof WaitListPercentModel) {
                        WaitListPercentModel payload = (WaitListPercentModel) responseObject;
                        if (payload.status == 1) {
                            if (payload.data != null && payload.data.size() > 0) {
                                Logger.logDebug(logTag, payload.responseMessage);
                                boolean stop = false;
                                for (int i = 0; i < payload.data.size(); i++) {
                                    // Only the entry whose WLId equals this booking's id and has a
                                    // prediction is shown. With no match, the prediction text and
                                    // its label are hidden.
                                    if (payload.data.get(i).WLId.equals(bookingId) && !StringUtils.isNullOrEmpty(payload.data.get(i).Prediction)) {
                                        percentWaitlistText.setText(payload.data.get(i).Prediction.toUpperCase());
                                        stop = true;
                                        break;
                                    }
                                }

                                if (!stop) {
                                    percentWaitlistText.setVisibility(View.GONE);
                                    percentWaitlistLabel.setVisibility(View.GONE);
                                }
                            } else {
                                Logger.logError(logTag, payload.responseMessage);
                            }
                        } else {
                            Logger.logError(logTag, payload.responseMessage);
                        }
                    } else if (responseObject instanceof String) {
                        Logger.logError(logTag, "Response is :-" + responseObject.toString());
                    } else {
                        Logger.logError(logTag, "" + isSuccess);
                    }
                } else {
                    Logger.logError(logTag, "" + isSuccess);
                }
                showActivities();
                fetchData(155);
                break;
            }

            case 179: {
                if (isSuccess) {
                    // Same one-retry token refresh as 182, except that a second failure ends
                    // without a message.
                    if (responseObject instanceof VolleyError) {
                        VolleyError customError = (VolleyError) responseObject;
                        Map<String, String> stringMap = customError.networkResponse.headers;
                        authToken = stringMap.get("token");
                        if (isRetrying) {
                            isRetrying = false;
                            fetchData(179);
                        } else {
                            isRetrying = true;
                        }
                    } else if (responseObject instanceof JSONObject) {
                        isRetrying = true;
                        JSONObject jsonObject = (JSONObject) responseObject;
                        HashMap<String, CheckInDetailModel> checkInDetailMap = new HashMap<>();
                        try {
                            checkInDetailMap = CommonUtils.parseCheckInDetails(jsonObject);
                        } catch (JSONException e) {
                            Logger.logError(logTag, e.toString());
                        }
                        // Hours from now until the search result's check-in date.
                        long countHours = DateUtils2.getHoursUntil(searchFitBooking.getSearchFITBooking().getCheckInDate());
                        Set set = checkInDetailMap.keySet();
                        if (set.size() != 0) {
                            // Only one entry of the parsed map is read; when there are several,
                            // HashMap iteration order decides which one.
                            CheckInDetailModel value = checkInDetailMap.get(set.iterator().next());
                            // At 120 hours or less before check-in, with a flag other than "2",
                            // the pre check-in button is shown. Otherwise any guests already
                            // recorded are listed, which also reveals the help button.
                            if (countHours <= 120 && value != null && !value.getFlag().equalsIgnoreCase("2")) {
                                preCheckInButton.setVisibility(View.VISIBLE);
                            } else if (value != null && value.getPersonDetailList() != null && value.getPersonDetailList().size() > 0) {
                                showCheckInPersons(value.getPersonDetailList());
                            }
                        } else {
                            Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }


                    } else {
                        Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();

                }
                dismissProgressDialog();
                break;
            }

            case 115: {
                dismissProgressDialog();
                if (isSuccess) {
                    CvDownloadResponseModel payload = (CvDownloadResponseModel) responseObject;
                    // The PDF is made only for responseCode 0, status 1 and non-empty HTML. The
                    // file name is CM_, the resort short name, an underscore, the booking id and
                    // .pdf, so resort code ABC and booking 12345 give CM_ABC_12345.pdf.
                    if (payload.responseCode == 0 && payload.status == 1) {
                        if (!StringUtils.isNullOrEmpty(payload.str)) {
                            try {
                                String htmlStrPDF = payload.str;
                                String filename = "CM_" + resortCode + "_" + bookingId + ".pdf";
                                HtmlToPdfConvertor.convert(htmlStrPDF, filename, this);
                            } catch (Exception e) {
                                Logger.logError("", "invalid url");
                                Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Logger.logError("", "invalid url");
                            Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                        }
                    } else if (payload.responseMessage != null && !payload.responseMessage.equals("")) {
                        ToastUtils.showToast(this, payload.responseMessage);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.server_error_from_api));
                    }
                } else {
                    Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 180: {
                if (isSuccess) {
                    if (responseObject instanceof VolleyError) {
                        VolleyError customError = (VolleyError) responseObject;
                        Map<String, String> stringMap = customError.networkResponse.headers;
                        authToken = stringMap.get("token");
                        if (isRetrying) {
                            isRetrying = false;
                            fetchData(180);
                        } else {
                            isRetrying = true;
                            dismissProgressDialog();
                            Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    } else if (responseObject instanceof PreCheckInGuestResponse) {
                        isRetrying = true;
                        PreCheckInGuestResponse preCheckInGuestResponse = (PreCheckInGuestResponse) responseObject;
                        if (preCheckInGuestResponse.getData().getPreCheckInFormURL() != null) {
                            Intent responseIntent = new Intent(this, CMSimpleWebBrowserActivity.class);

                            // Only the first of the three origin flags that is true is passed on,
                            // checked in the order written.
                            if (isForCfdMember)
                                responseIntent.putExtra("forCfdMember", isForCfdMember);
                            else if (isComingFromLogin)
                                responseIntent.putExtra("isComingFromLoginActivity", isComingFromLogin);
                            else if (isComingFromZestLogin)
                                responseIntent.putExtra("isComingFromZestlogin", isComingFromZestLogin);

                            responseIntent.putExtra("Is coming from pre check in", true);
                            responseIntent.putExtra("url", preCheckInGuestResponse.getData().getPreCheckInFormURL());
                            startActivity(responseIntent);
                            dismissProgressDialog();
                        } else if (preCheckInGuestResponse.responseMessage != null) {
                            CommonUtils.showSingleButtonHtmlDialog(preCheckInGuestResponse.responseMessage, getResources().getString(R.string.ok), this, (dialogInterface, i1) -> {
                                dialogInterface.dismiss();
                                dismissProgressDialog();
                            });
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(rootScrollView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } else {
                    dismissProgressDialog();
                    Snackbar.make(rootScrollView, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                }
                break;
            }

            case 155: {
                if (isSuccess) {
                    if (responseObject instanceof VolleyError) {
                        VolleyError customError = (VolleyError) responseObject;
                        Map<String, String> stringMap = customError.networkResponse.headers;
                        authToken = stringMap.get("token");
                        // Same one-retry token refresh, but with the offers call's own flag, so it
                        // does not use up isRetrying.
                        if (isActivityRetrying) {
                            isActivityRetrying = false;
                            fetchData(155);
                        } else {
                            isActivityRetrying = true;
                        }
                    } else if (responseObject instanceof PrePurchaseListModel) {
                        isActivityRetrying = true;
                        PrePurchaseListModel prePurchaseListModel = (PrePurchaseListModel) responseObject;

                        if (prePurchaseListModel.status == 1) {
                            if (prePurchaseListModel.result != null && prePurchaseListModel.result.size() > 0) {

                                // The result list is given to the adapter, then filtered in place
                                // by stay length. That same object then feeds the category chips
                                // and becomes offersList for the offers screen.
                                prePurchaseList = prePurchaseListModel.result;

                                if (prePurchaseList.size() > 0) {
                                    prePurchaseAdapter = new PrePurchaseAdapter5(this, prePurchaseList, this);
                                    activitiesRecycler.setAdapter(prePurchaseAdapter);
                                    filterActivitiesByStay(prePurchaseList);
                                    new CategoryChipFilter().setupCategoryFilter(prePurchaseList, showOfferView, this);
                                    offersList = prePurchaseList;
                                    totalOfferText.setText(getString(R.string.show_offers_prepurchase));
                                    showOfferView.setVisibility(View.VISIBLE);
                                } else {
                                    showOfferView.setVisibility(View.GONE);
                                }
                            } else {
                                showOfferView.setVisibility(View.GONE);
                            }
                        }

                    }
                } else {
                    showOfferView.setVisibility(View.GONE);
                }
                dismissProgressDialog();
                break;
            }

            case 172: {
                if (isSuccess) {
                    if (responseObject instanceof VolleyError) {
                        VolleyError customError = (VolleyError) responseObject;
                        Map<String, String> stringMap = customError.networkResponse.headers;
                        authToken = stringMap.get("token");
                        if (isRetrying) {
                            isRetrying = false;
                            fetchData(172);
                        } else {
                            isRetrying = true;
                        }
                    } else if (responseObject instanceof HFRPStaticDynamicContentModel) {
                        isRetrying = true;
                        HFRPStaticDynamicContentModel hfrpModel = (HFRPStaticDynamicContentModel) responseObject;
                        // Missing banner data hides the refer view; a missing button text falls
                        // back to the default label.
                        if (hfrpModel.getData() != null && hfrpModel.getData().getReferAFriend() != null) {
                            ReferAFriendBanner data = hfrpModel.getData().getReferAFriend();
                            referTitleText.setText(data.getHeading1());
                            referDetailText.setText(data.getHeading2());
                            referMoreDetailText.setText(data.getHeading3());
                            referButton.setText(data.getButtonText() != null ? data.getButtonText() : getString(R.string.refer_and_earn_button));
                        } else {
                            referAndEarnView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * This method is used to show the details of your payment
     */
    public void showPaymentDetails() {
        // Shows at most one international card: IEF when its payment date is set and its status is
        // Paid, otherwise the IEXP amount under the access fee title under the same conditions.
        // The guest charges card is decided separately. Payment dates are read as y-MM-dd
        // H:m:ss.SSSS and shown as dd MMMM yyyy. Tapping the fee on the IEF and guest cards opens
        // a charges breakdown dialog. The IEXP card clears the fee's compound drawables and sets
        // no tap handler.
        TextView confirmTitle = findViewById(R.id.tv_confirm_title);
        CardView cardViewGfPayment = findViewById(R.id.CardViewGfPayment);
        CardView cardViewIefPayment = findViewById(R.id.CardViewIefPayment);
        ConstraintLayout layoutIefBookings = findViewById(R.id.layout_ief_booking);
        ConstraintLayout layoutGuestBookings = findViewById(R.id.layout_guest_booking);
        if (bookingDetail != null) {
            if (bookingDetail.IEFPaymentDate != null &&
                    bookingDetail.getIEFAmtStatus().equalsIgnoreCase("Paid")) {
                cardViewIefPayment.setVisibility(View.VISIBLE);
                TextView fees = layoutIefBookings.findViewById(R.id.tvFees);
                TextView paymentStatus = layoutIefBookings.findViewById(R.id.tvPaymentstatus);
                TextView paidOn = layoutIefBookings.findViewById(R.id.textViewDateOfPayment);
                TextView iefTitle = layoutIefBookings.findViewById(R.id.tvTitle);
                bookingDetail.getIEFAmount();
                iefTitle.setText(getString(R.string.international_exchange_fees_ief));
                fees.setText(String.format("%s %s",
                        getString(R.string.INR_symbol),
                        bookingDetail.getIEFAmount()));
                paymentStatus.setText(bookingDetail.getIEFAmtStatus());
                paidOn.setText(String.format(
                        "on %s",
                        DateUtils2.reformatDate(bookingDetail.IEFPaymentDate, "y-MM-dd H:m:ss.SSSS", "dd MMMM yyyy")));

                fees.setOnClickListener(v -> {
                    // true asks for the IEF breakdown; the guest card below passes false.
                    new IefGuestChargesDialog(this, R.style.MaterialDialogSheet,
                            true, bookingDetail, null)
                            .showIfNotShowing();
                });
            } else if (bookingDetail.IEXPPaymentDate != null &&
                    bookingDetail.getIEXPAmtStatus().equalsIgnoreCase("Paid")) {
                cardViewIefPayment.setVisibility(View.VISIBLE);
                TextView fees = layoutIefBookings.findViewById(R.id.tvFees);
                TextView paymentStatus = layoutIefBookings.findViewById(R.id.tvPaymentstatus);
                TextView paidOn = layoutIefBookings.findViewById(R.id.textViewDateOfPayment);
                TextView iefTitle = layoutIefBookings.findViewById(R.id.tvTitle);
                bookingDetail.getIEFAmount();
                iefTitle.setText(getString(R.string.access_fee));
                fees.setText(String.format("%s %s",
                        getString(R.string.INR_symbol),
                        bookingDetail.getIEXPAmount()));
                fees.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                paymentStatus.setText(bookingDetail.getIEXPAmtStatus());
                paidOn.setText(String.format(
                        "on %s",
                        DateUtils2.reformatDate(bookingDetail.IEXPPaymentDate, "y-MM-dd H:m:ss.SSSS", "dd MMMM yyyy")));
            } else {
                cardViewIefPayment.setVisibility(View.GONE);
            }
        }

        if (bookingDetail != null && bookingDetail.GFPaymentDate != null &&
                bookingDetail.getGFAmtStatus().equalsIgnoreCase("Paid")) {
            cardViewGfPayment.setVisibility(View.VISIBLE);
            TextView fees = layoutGuestBookings.findViewById(R.id.tvFees);
            TextView paymentStatus = layoutGuestBookings.findViewById(R.id.tvPaymentstatus);
            TextView paidOn = layoutGuestBookings.findViewById(R.id.textViewDateOfPayment);
            TextView iefTitle = layoutGuestBookings.findViewById(R.id.tvTitle);
            if (bookingDetail != null) {
                iefTitle.setText(getString(R.string.guest_charges));
                fees.setText(String.format("%s %s",
                        getString(R.string.INR_symbol),
                        bookingDetail.getGFAmt()));
                paymentStatus.setText(bookingDetail.getGFAmtStatus());
                paidOn.setText(String.format(
                        "on %s",
                        DateUtils2.reformatDate(bookingDetail.GFPaymentDate, "y-MM-dd H:m:ss.SSSS", "dd MMMM yyyy")));

                fees.setOnClickListener(v -> {
                    new IefGuestChargesDialog(this, R.style.MaterialDialogSheet,
                            false, bookingDetail, null)
                            .showIfNotShowing();
                });
            }

        } else {
            cardViewGfPayment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityClick(View v, int position) {
        // Opens the details screen with every offer of the clicked offer's type, compared
        // case-insensitively, and the clicked offer moved to the end. Example: same-type offers
        // [A, B, C] and a tap on A give [B, C, A]; the loop meets A again at the last index and
        // re-appends it, so the order stays. position indexes prePurchaseList, which
        // onCategorySelected keeps matched to the adapter.
        PrePurchaseListModel.PrePurchaseDetails details = prePurchaseList.get(position);
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> packageAndSpaList = new ArrayList<>();
        for (int i = 0; i < prePurchaseList.size(); i++) {
            if (prePurchaseList.get(i).type != null) {
                if (prePurchaseList.get(i).type.equalsIgnoreCase(details.type)) {
                    packageAndSpaList.add(prePurchaseList.get(i));
                }
            }
        }
        Intent intent = new Intent(this, PrePurchaseDetailsActivity.class);
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> list = new ArrayList<>(packageAndSpaList);

        if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (details.id == list.get(i).id) {
                    PrePurchaseListModel.PrePurchaseDetails clickedActivity = list.get(i);
                    list.remove(i);
                    list.add(clickedActivity);
                }
            }
        }
        intent.putExtra("Pre Purchae Flow", "Booking Details");
        intent.putExtra("prepurchaseActivityList", list);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("is_activity_list_from_booked_fragment", isFromBookedFragment);
        startActivity(intent);

    }

    /**
     * Asks for confirmation of the hold date picked in the calendar and submits the change
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the calendar started from the hold-date icon. The picked date is
        // converted from dd/MM/yyyy to yyyy-MM-dd before the confirmation dialog, for both the
        // comparison with the stored hold date and the request.
        if (requestCode == 2) {
            if (data != null && data.getExtras().containsKey("SELECTED_DATE")) {
                selectedHoldDate = data.getExtras().getString("SELECTED_DATE");
                selectedHoldDate = DateUtils2.reformatDate(selectedHoldDate, "dd/MM/yyyy", "yyyy-MM-dd");
                AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                alert.setPositiveButton(getResources().getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!NetworkUtils.isNetworkAvailable(BookingDetailsActivity.this)) {

                            Snackbar.make(rootScrollView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();

                        } else {
                            if (bookingDetail != null && bookingDetail.holdDate != null) {
                                String oldHold = DateUtils2.reformatDate(bookingDetail.holdDate, "yyyy-MM-dd", "yyyy-MM-dd");
                                // Picking the current hold date shows a message and sends nothing.
                                if (oldHold.equals(selectedHoldDate)) {

                                    CommonUtils.showSingleButtonDialog(getString(R.string.your_previous_hold_and_new_hold_dates_are_same_please_select_different_date),
                                            getString(R.string.ok), BookingDetailsActivity.this);

                                } else {
                                    isHoldDateChanged = true;
                                    fetchData(83);
                                }


                            } else {
                                // Without a stored hold date, the change is sent without any
                                // comparison.
                                fetchData(83);
                            }

                        }
                    }
                });
                // Cancel only closes the dialog; selectedHoldDate keeps the picked date.
                alert.setNegativeButton(getResources().getString(R.string.cancel),
                        (dialog, whichButton) -> {

                        });

                alert.setMessage(R.string.are_you_sure_your_want_to_change_your_hold_date);
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.show();

            }
        }
    }

    /**
     * This method is use to handle the back press of layout
     */
    @Override
    public void onBackPressed() {
        // Back follows the same origin-based navigation as the cancel and toolbar home buttons.
        navigateBack();
    }

    /**
     * This method is use to capture the click of any view in layout
     *
     * @param view this is the view clicked in layout
     */
    @Override
    public void onClick(View view) {
        Logger.logVerbose(logTag, "onClick");
        switch (view.getId()) {
            case R.id.imgCancel:
                // Leaving the pre check-in path through cancel also clears the application's
                // stored selections.
                if (isFromPreCheckIn){
                    ApplicationClass app = (ApplicationClass) getApplicationContext();
                    app.clearSelections();
                }
                navigateBack();
                break;

            case R.id.imgCancel_wait:
                navigateBack();
                break;

            case R.id.iv_share:
                // checkInDate is null until populateRoomGrid has run, so the shared text depends
                // on the grid having been shown.
                String shareData = getString(R.string.i_had_successfully_booked_holiday_at) +
                        resortNameText.getText().toString() + getString(R.string.from_small) +
                        checkInDate + getString(R.string.to_no_caps) +
                        checkOutDateText.getText().toString() + getString(R.string.dot);

                CommonUtils.shareText(shareData, this);
                break;
            case R.id.relativeBookResortActivity:
                Toast.makeText(this, "" + getString(R.string.comingSoon), Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_edit_hold_date:

                Intent dialogIntent = new Intent(this, CalendarDialogActivity.class);
                dialogIntent.putExtra("CALENDAR_DATA", new ArrayList<String>());
                dialogIntent.putExtra("PAGE_TITLE", getString(R.string.select_hold_date));
                dialogIntent.putExtra("USER_CONTRACT`", AppPreferences.getContractSeason(this));

                // The calendar's end date is the booking's check-in date, or today when no booking
                // is loaded. The preselected date is the current hold selection, otherwise today
                // in dd/MM/yyyy.
                Calendar endDate = Calendar.getInstance();
                if (bookingDetail != null)
                    endDate.setTime(DateUtils2.parseDate("yyyy-MM-dd", bookingDetail.checkinDate));
                dialogIntent.putExtra("END_DATE", sdf.format(endDate.getTime()));
                if (selectedHoldDate == null) {
                    Calendar startDate = Calendar.getInstance();
                    dialogIntent.putExtra("SELECTED_DATE", sdf.format(startDate.getTime()));
                } else
                    dialogIntent.putExtra("SELECTED_DATE", selectedHoldDate);

                startActivityForResult(dialogIntent, 2);
                break;

            case R.id.ll_activity_booking_dropdown:
                // Expands when collapsed and hidden: the list fades in over 300 ms, and at the end
                // it is made visible, the arrow turns and the view scrolls to the bottom. A second
                // scroll runs 350 ms later, after the animation. Any other state collapses the
                // list with the reverse fade.
                if (!isActivityListExpanded && selectedActivityRecycler.getVisibility() == View.GONE) {
                    selectedActivityRecycler.animate().alpha(1.0f).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    selectedActivityRecycler.setVisibility(View.VISIBLE);
                                    expandIcon.setRotation(-90);
                                    rootScrollView.smoothScrollTo(0, rootScrollView.getBottom());
                                }
                            });
                    isActivityListExpanded = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootScrollView.smoothScrollTo(0, rootScrollView.getBottom());
                        }
                    }, 350);
                } else {
                    selectedActivityRecycler.animate().alpha(0.0f).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    selectedActivityRecycler.setVisibility(View.GONE);
                                    expandIcon.setRotation(90);
                                }
                            });
                    isActivityListExpanded = false;
                }

                break;
            case R.id.btn_book_now:
                openSelectedActivities();
                break;

            case R.id.rl_pre_book_offers:
                Bundle bundle = new Bundle();
                bundle.putInt("RESORT_ID", resortId);
                if (bookingId != null && !bookingId.isEmpty())
                    bundle.putInt("BOOKING_ID_PREPURCHASE", Integer.parseInt(bookingId));
                // offersList is null until the offers have loaded.
                bundle.putSerializable("prepurchaseActivityList", offersList);
                bundle.putBoolean("is_activity_list_from_booked_fragment", isFromBookedFragment);
                Intent presPurchaseIntent = new Intent(this, PrePurchaseListActivity.class);
                presPurchaseIntent.putExtras(bundle);
                startActivity(presPurchaseIntent);

                break;
            case R.id.rlt_rounded_voucher:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Snackbar.make(rootScrollView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();

                }
                // From Android 13 (TIRAMISU) no storage permission is checked. Below that, read
                // and write storage must both be granted; otherwise they are requested with code
                // 2005, and onRequestPermissionsResult starts the download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    fetchData(115);
                } else {
                    boolean isReadStorageGranted = PermissionUtils.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    if (isReadStorageGranted) {
                        fetchData(115);
                    } else {
                        String[] permissions = new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                        };
                        PermissionUtils.requestPermissions(this, 2005, permissions);
                    }
                }

                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }

    }

    /**
     * This method is used for initialization of the views
     *
     * @param savedInstanceState this is the previous data from bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads every launch extra into fields before initViews, because view setup depends on
        // isWaitlisted, isFromPreCheckIn, isModifiable and modificationProfileId. Then it picks
        // the data source: the pre check-in search result, or the booking-detail request when
        // online. Offline, it shows a toast and closes.
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");

        setContentView(R.layout.activity_booking_details);

        TextView iefDescription = findViewById(R.id.textViewIefdescription);

        TextView blockedTime = findViewById(R.id.textViewBlockedTime);
        TextView refund = findViewById(R.id.textViewRefund);
        iefDescription.setVisibility(View.GONE);
        blockedTime.setVisibility(View.GONE);
        refund.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();

        // A member booking needs both the booking id and the waitlist flag; the member and
        // contract ids then come from preferences.
        if (bundle != null && bundle.containsKey("BOOKING_BOOKING_ID") && bundle.containsKey("IS_WAITING")) {
            bookingId = bundle.getString("BOOKING_BOOKING_ID");
            isWaitlisted = bundle.getBoolean("IS_WAITING");
            memberId = AppPreferences.getMemberId(BookingDetailsActivity.this);
            contractNumber = AppPreferences.getMembershipId(BookingDetailsActivity.this);

            // The iexpResortId extra is read as a string and parsed, so a non-numeric value
            // throws. Otherwise RESORT_ID, when present, is kept for the pre check-in editor.
            if (bundle.containsKey("iexpResortId") && bundle.getString("iexpResortId") != null) {
                iexpResortId = Integer.parseInt(bundle.getString("iexpResortId"));
                iexpResortName = bundle.getString("iexpresort_name");
                iexpResortCity = bundle.getString("iexpresort_city");
            } else if (bundle.containsKey("RESORT_ID") && bundle.getString("RESORT_ID") != null) {
                bookingResortId = bundle.getString("RESORT_ID");
            }


        } else {
            Logger.logError(logTag, "Bundle is null");
        }


        if (bundle != null && bundle.containsKey("MEMBER_NAME")) {
            memberName = bundle.getString("MEMBER_NAME");
        }


        if (bundle != null && bundle.containsKey("holidayType")) {
            holidayType = (AllHolidaysModel.HolidayType) bundle.get("holidayType");
        }

        // Launches carrying notification_model read the same booking id and waitlist extras.
        if (bundle != null && bundle.containsKey("notification_model")) {
            bookingId = bundle.getString("BOOKING_BOOKING_ID");
            isWaitlisted = bundle.getBoolean("IS_WAITING");
            memberId = AppPreferences.getMemberId(BookingDetailsActivity.this);
            contractNumber = AppPreferences.getMembershipId(BookingDetailsActivity.this);

        } else {
            Logger.logError(logTag, "Bundle is null");
        }

        if (bundle != null && bundle.containsKey("BOOKING_MODEL_WITH_MODIFY")) {
            isModifiable = bundle.getBoolean("BOOKING_MODEL_WITH_MODIFY");
        }
        if (bundle != null && bundle.containsKey("room_grid")) {
            roomGrid = bundle.getString("room_grid");
        }
        if (bundle != null && bundle.containsKey("COMING_FROM"))
            isComingFromBooking = bundle.getBoolean("COMING_FROM");

        if (bundle != null && bundle.containsKey("MODIFICATION_CREPROFILE_ID"))
            modificationProfileId = bundle.getString("MODIFICATION_CREPROFILE_ID");

        if (bundle != null && bundle.containsKey("IS_COMING_FROM_PRE_PURCHASE_FLOW"))
            isFromPrePurchaseFlow = bundle.getBoolean("IS_COMING_FROM_PRE_PURCHASE_FLOW", false);

        if (bundle != null && bundle.containsKey("precheckin_data")) {
            preCheckInData = (CheckInDetailModel) bundle.getSerializable("precheckin_data");
        }

        // requireNonNull makes extras mandatory for this screen; a launch without extras throws
        // here.
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")) {
            isFromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
        }


        if (bundle != null && bundle.containsKey("Is coming from pre check in")) {
            // The search result extra is read only when the pre check-in flag is true.
            isFromPreCheckIn = bundle.getBoolean("Is coming from pre check in", false);
            if (isFromPreCheckIn) {
                searchFitBooking = (SearchFTIBookingResponse) bundle.getSerializable("Pre Check In Details");
            }
        }

        if (bundle != null && bundle.containsKey("forCfdMember")) {
            isForCfdMember = bundle.getBoolean("forCfdMember", false);
        }


        if (bundle != null && bundle.containsKey("isComingFromLoginActivity")) {
            isComingFromLogin = bundle.getBoolean("isComingFromLoginActivity");
        }

        if (bundle != null && bundle.containsKey("isComingFromZestlogin")) {
            isComingFromZestLogin = bundle.getBoolean("isComingFromZestlogin");
        }

        initViews();
        setupReferAndEarn();
        // Remote configuration decides whether the pre check-in edit button is shown, with
        // separate switches for launches carrying a booking id and for all others; a value of 1
        // shows it.
        if (AppPreferences.getBaseUrlKeys(BookingDetailsActivity.this) != null) {
            ConfigurationSettingUrlsModels.ConfigurationSettingData.AppConstantsData appConstantsData = AppPreferences.getBaseUrlKeys(BookingDetailsActivity.this).data.appConstants;
            if (bundle != null && bundle.containsKey("BOOKING_BOOKING_ID")) {
                if (appConstantsData.getIsEditButtonHiddenMember() == 1) {
                    editPreCheckInButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (appConstantsData.getIsEditButtonHiddenNonMember() == 1) {
                    editPreCheckInButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (isFromPreCheckIn) {
            setupSearchFitBooking();
        } else if (NetworkUtils.isNetworkAvailable(BookingDetailsActivity.this)) {
            fetchData(114);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * This method is used to handle the menu item selection
     *
     * @param item this is the menu item selected
     * @return boolean true if item selected  is one of the menus or else super class return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar home button goes through navigateBack, like the back key.
            case android.R.id.home:
                navigateBack();
                return true;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * This method is use to handle the permission result
     *
     * @param requestCode  this is the request code of permission request
     * @param permissions  this is the permission list
     * @param grantResults this is result of permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 2005 is the code the voucher download uses when asking for storage permissions. Only the
        // first result is checked before the download is started.
        switch (requestCode) {
            case 2005:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    fetchData(115);
                }
                break;

            default:
                Logger.logDebug(logTag, "Wrong case selection");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offers adapter refreshes when the holiday is not ONGOING, and the selected
        // activities reload only after a pause.
        if (holidayType != null) {
            if (!holidayType.equals(AllHolidaysModel.HolidayType.ONGOING)) {
                if (prePurchaseAdapter != null) {
                    prePurchaseAdapter.refreshResorts();
                }
                if (!isFromPreCheckIn && isPaused)
                    showActivities();

            }
        }
        if (!isFromPreCheckIn && isPaused)
            showActivities();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is ignored instead of being passed to the superclass.
        if (intent == null) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCategorySelected(ArrayList<PrePurchaseListModel.PrePurchaseDetails> eoiPrePurchaseList) {
        // Keeps prePurchaseList on the filtered list, so click positions from the adapter index
        // the list it shows.
        prePurchaseList = eoiPrePurchaseList;
        prePurchaseAdapter.setBookings(eoiPrePurchaseList);
    }
}
