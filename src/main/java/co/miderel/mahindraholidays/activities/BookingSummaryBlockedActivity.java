/*
 * Shows the summary of a held (blocked) holiday booking and lets the user confirm it, cancel it or
 * read its policy. All booking data comes from the launching intent's extras, with the resort name
 * from a local database lookup and the house rules from a server call. onCreate must run
 * setupToolbar, bindViews and populateBookingDetails in that order, because later steps write to
 * views and the action bar set up by earlier ones; it then requests the house rules. Button clicks
 * lead to sendRequest, whose decrypted replies come back through handleResponse under the same
 * numeric request id. handleResponse then opens the next screen and passes along the saved extras
 * bundle.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.HouseDetailsResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.widgets.hashtag.TagContainerLayout;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener for every clickable view bound in bindViews, and it
 * routes them by view id in onClick.
 */
public class BookingSummaryBlockedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag whenever a request id, response id or clicked view id matches no case.
     */
    private static final String ACTIVITY_TAG = BookingSummaryBlockedActivity.class.getSimpleName();

    private View rootView;
    private ImageView userImage;
    private TextView resortNameText, descriptionText, holdDateText;
    private TextView pointsFirst, pointsSecond, pointsSpecialText;
    private TextView cityNameText;
    private TextView userTextOne, userTextTwo, userTextThree,
            dateTwoDay;
    /**
     * Filled from the intent extras in populateBookingDetails. checkOutDate is kept as a field
     * because onActivityResult needs it again later to count nights.
     */
    private String adultsCount, kidsCount, infantsCount, roomType, checkOutDate;
    private ImageView kidsIcon;
    private ImageView infantsIcon;
    private String memberType;
    private String profileMasterId;
    private TextView detailOne;
    private TextView detailTwo;
    private TextView detailThree, detailFour;
    private TextView dateBeforeOne, dateBeforeTwo, dateBeforeThree, dateBeforeFour;
    private RelativeLayout specialCountLayout, countLayout;
    private String cityName, bookingTypeFee;
    private ActionBar actionBar;
    private String reserveNumber;
    private View iefDetailsLayout, guestFeeLayout;
    /**
     * Parsed from the RESORT_ID extra and left at 0 when that extra is missing or not an integer.
     * The same id drives the resort database lookup, the resort image and the house-rules request.
     */
    private int resortId;
    private TextView releaseDateText;
    private TextView termText;
    /**
     * Deserialized from the BOOKING_MODEL extra in onCreate. When it is null, the confirm-button
     * visibility logic and the fee-type choice are both skipped.
     */
    private AllHolidaysModel bookingModel;
    private LinearLayout acTextLayout;
    private String guestName, guestPhone, guestEmail, guestGender;
    /**
     * Decides what the confirm buttons do: a member booking sends request 129 directly, while a
     * guest booking first opens the guest details screen.
     */
    private boolean isGuestBooking;
    private TagContainerLayout roomTagContainer;

    /**
     * The whole intent extras bundle, captured in onCreate before bindViews runs. It is forwarded
     * unchanged to the confirmation, cancel and guest-details screens, and it may be null if the
     * intent carried no extras.
     */
    private Bundle extras;

    private Button confirmButton;
    private String remainingPoints, utilizedPoints;
    private TextView dateTwoText;
    private LinearLayout cancelPolicyLayout, roomsLayout;
    private LinearLayout releaseDateLayout;

    /**
     * Records whether the cancellation policy section is open; each tap on the policy header flips
     * it.
     */
    boolean policyExpanded;

    /**
     * Inflates one row for a single night. rootView is passed only to supply layout parameters
     * (attach is false), so the caller must add the row itself. The date must be in "dd MMM yyyy"
     * form, and it is reformatted to show the weekday name beside it.
     */
    private View createCheckInView(String date, String roomType, int night) {
        View view = ((LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.booking_summary_checkin_view, (ViewGroup) rootView, false);
        TextView tvNight = (TextView) view.findViewById(R.id.tv_night);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        TextView tvDateDay = (TextView) view.findViewById(R.id.tv_date_day);
        TextView tvBr = (TextView) view.findViewById(R.id.tv_br);
        // The room-type icon is always hidden in these rows; only the room-type text is shown.
        view.findViewById(R.id.iv_br).setVisibility(View.GONE);
        tvNight.setText(String.valueOf(getResources().getString(R.string.night) + " " + night));
        tvDate.setText(date);
        tvDateDay.setText(DateUtils2.reformatDate(date, "dd MMM yyyy", "EEEE"));
        tvBr.setText(roomType);
        // Hides top_view on the row for night 1 and shows it on every later row.
        if (night == 1)
            view.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        else
            view.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        return view;

    }

    /**
     * Builds the per-night rows from the check-in and check-out strings, which are parsed with
     * dateFormat. Dates are normalized to "dd-MM-yyyy" for sorting and merging, then shown as "dd
     * MMM yyyy". Finally the check-out date is set to the day after the last night row.
     */
    private void addCheckInRows(String checkInDate, String checkOutDate, String dateFormat)
            throws IndexOutOfBoundsException {
        // If either date is empty, nothing is shown and the check-in section keeps the visibility
        // set by the layout.
        if (StringUtils.isEmpty(checkOutDate) || StringUtils.isEmpty(checkInDate))
            return;
        View rlCheckin= findViewById(R.id.rl_checkin);
        rlCheckin.setVisibility(View.VISIBLE);
        ArrayList<GridModel> listCheckInDate = new ArrayList<>();
        String roomName = "";
        // Expands the stay into one date string for each day, from the check-in date to the
        // check-out date.
        ArrayList<String> listBookingDates = DateUtils2.getDateStrings(
                checkInDate, checkOutDate, dateFormat, "dd-MM-yyyy");
        // The final date in the list is dropped, so it gets no row. For example, dates for days
        // 10, 11 and 12 leave only days 10 and 11, which become nights 1 and 2.
        if (listBookingDates.size() >= 1)
            listBookingDates.remove(listBookingDates.size() - 1);
        for (String date : listBookingDates) {
            listCheckInDate.add(new GridModel(roomName, date, roomName));
        }
        // Sorting with GridModel.timeStamp makes any equal dates sit next to each other, which the
        // merge loop below relies on.
        Collections.sort(listCheckInDate, GridModel.timeStamp);
        String prevDate = "";
        ArrayList<GridModel> modifiedList = new ArrayList<>();
        // Merges consecutive entries with the same date into one row by adding the later entry's
        // room type to the earlier one. This works because prevDate always holds the date of the
        // entry just processed.
        for (int i = 0; i < listCheckInDate.size(); i++) {

            if (prevDate.equals(listCheckInDate.get(i).checkInDate)) {
                modifiedList.get(modifiedList.size() - 1).roomType = modifiedList.get(modifiedList.size() - 1).roomType +
                        listCheckInDate.get(i).roomType;
            } else {
                modifiedList.add(listCheckInDate.get(i));
            }
            prevDate = listCheckInDate.get(i).checkInDate;
        }
        // Holds the date of the last night row. It stays null when the list is empty.
        String finalCheckoutDate = null;
        for (int j = 0; j < modifiedList.size(); j++) {
            finalCheckoutDate = DateUtils2.reformatDate(modifiedList.get(j).checkInDate,
                    "dd-MM-yyyy", "dd MMM yyyy");
            roomsLayout.addView(createCheckInView(finalCheckoutDate, modifiedList.get(j).roomType, j + 1));
        }
        // The check-out date shown is the last night's date plus one day, along with that day's
        // weekday name.
        dateTwoText.setText(DateUtils2.addDaysInDate("dd MMM yyyy", finalCheckoutDate, 1));
        dateTwoDay.setText(DateUtils2.shiftAndFormatDate(finalCheckoutDate, "dd MMM yyyy", "EEEE", 1));
    }

    /**
     * Copies the intent extras into fields and fills every bound view. It must run after
     * bindViews, because it writes to the view fields without null checks, and after setupToolbar,
     * because it may retitle the action bar. A missing key leaves its field at its previous value,
     * which is null for strings.
     */
    private void populateBookingDetails() {

        findViewById(R.id.rl_can_policy).setVisibility(View.GONE);
        String checkInDate = "";
        String relDate = "";

        // Reads the intent extras again into a local bundle; this is a different variable from the
        // extras field set in onCreate.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("guest_book")) {
                isGuestBooking = extras.getBoolean("guest_book");
            }

            if (extras.containsKey("name")) {
                guestName = extras.getString("name");
            }

            if (extras.containsKey("phone")) {
                guestPhone = extras.getString("phone");
            }

            if (extras.containsKey("email")) {
                guestEmail = extras.getString("email");
            }

            if (extras.containsKey("gender")) {
                guestGender = extras.getString("gender");
            }

            if (extras.containsKey("KEY_CREP_PROFILE_MASTER_ID")) {
                profileMasterId = extras.getString("KEY_CREP_PROFILE_MASTER_ID");
            }
            if (extras.containsKey("TOTAL_ADULTS_COUNT")) {
                adultsCount = extras.getString("TOTAL_ADULTS_COUNT");
            }
            if (extras.containsKey("TOTAL_KIDS_COUNT")) {
                kidsCount = extras.getString("TOTAL_KIDS_COUNT");
            }
            if (extras.containsKey("TOTAL_INFANTS_COUNT")) {
                infantsCount = extras.getString("TOTAL_INFANTS_COUNT");
            }
            if (extras.containsKey("utilize")) {
                utilizedPoints = extras.getString("utilize");
            }
            if (extras.containsKey("remain")) {
                remainingPoints = extras.getString("remain");
            }
            if (extras.containsKey("MEMBER_TYPE")) {
                memberType = extras.getString("MEMBER_TYPE");
            }
            if (extras.containsKey("reserveNumber")) {
                reserveNumber = extras.getString("reserveNumber");
            }
            if (extras.containsKey("room_type")) {
                roomType = extras.getString("room_type");
            }
            if (extras.containsKey("KEY_CITY_NAME")) {
                cityName = extras.getString("KEY_CITY_NAME");
            }
            // Night rows are built only when both dates are present, and both are expected in
            // "MM/dd/yyyy hh:mm:ss a" form.
            if (extras.containsKey("check_in") && extras.containsKey("key_check_out")) {
                checkInDate = extras.getString("check_in");
                checkOutDate = extras.getString("key_check_out");
                addCheckInRows(checkInDate, checkOutDate, "MM/dd/yyyy hh:mm:ss a");
            }
            if (extras.containsKey("releaseDate")) {
                relDate = extras.getString("releaseDate");
            }
            // A missing or non-numeric RESORT_ID throws, which is caught and logged, so resortId
            // keeps its default of 0.
            try {
                resortId = Integer.parseInt(extras.getString("RESORT_ID"));
            } catch (Exception e){
                Logger.logVerbose("TAG", "" +  e.getMessage());
            }
        }

        // A profile master id of exactly "3" shows the special count layout and hides the normal
        // one. Any other value, including an empty or null one, does the opposite.
        if (!StringUtils.isEmpty(profileMasterId) && profileMasterId.equals("3")) {
            if (countLayout != null)
                countLayout.setVisibility(View.GONE);
            if (specialCountLayout != null)
                specialCountLayout.setVisibility(View.VISIBLE);
        } else {
            if (countLayout != null)
                countLayout.setVisibility(View.VISIBLE);
            if (specialCountLayout != null)
                specialCountLayout.setVisibility(View.GONE);
        }
        // Room names are separated by "/" in the room_type extra, so "A/B" becomes the tags " A"
        // and " B". If roomType is null or has an empty segment, an exception is thrown, caught
        // and logged, and no tags are set.
        roomTagContainer.setVisibility(View.VISIBLE);
        try{
            String[] names = roomType.split("/");
            // prefix every room name with a space
            for (int i = 0; i < names.length; i++) {
                if (names[i].charAt(0) != ' ')
                    names[i] = " " + names[i];
            }
            List<String> itemITems = Arrays.asList(names);
            roomTagContainer.setTags(itemITems);
        }catch (Exception e){
            Logger.logVerbose("TAG", "" +  e.getMessage());
        }


        // Four dates are computed by moving the check-in date back by 16, 15, 7 and 8 days and
        // formatting them as "dd-MM-yyyy". A check-in on day 20 of a month gives days 4, 5, 13 and
        // 12.
        String beforedt1 = DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -16);
        String beforedt2 = DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -15);
        String beforedt3 = DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -7);
        String beforedt4 = DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -8);

        // Resort name and city come from the local resort table by resortId.
        HashMap<String, String> resortDetailMap =
                ResortDatabaseHelper.getInstance(this)
                        .getResortDetailInBrief(resortId);
        if (resortDetailMap != null && resortDetailMap.get("RESORT_NAME") != null) {
            resortNameText.setText(resortDetailMap.get("RESORT_NAME"));
            cityNameText.setText(resortDetailMap.get("RESORT_CITY"));
        } else {
            // If the database has no entry, the name and address stored in the booking model are
            // used instead, but only when its resortIDBlock equals "999" (case-insensitive).
            // Otherwise both fields keep their layout text.
            if (bookingModel != null && bookingModel.resortIDBlock.equalsIgnoreCase("999")) {
                resortNameText.setText(bookingModel.HotelName);
                cityNameText.setText(bookingModel.HotelAddress);
            }
        }

        // Loads the resort's image by id into the header image, with R.drawable.user as the
        // fallback resource.
        ImageLoader.getInstance().displayResortImage(userImage, resortId, this, R.drawable.user);

        // The utilized points are parsed as a double and formatted to one decimal place. An empty
        // value or one that will not parse shows "0.0" instead.
        pointsFirst.setText("0.0");
        if (!StringUtils.isEmpty(utilizedPoints)) {
            try {
                double doublePoint = Double.parseDouble(utilizedPoints);
                String finalValue = CommonUtils.formatOneDecimal(Double.valueOf(doublePoint));
                pointsFirst.setText(finalValue);
            } catch (Exception e) {
                pointsFirst.setText("0.0");
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        } else {
            pointsFirst.setText("0.0");
        }
        // The same utilized-points value is also written to the special points view, with the same
        // "0.0" fallback, so both count layouts stay in step.
        if (!StringUtils.isEmpty(utilizedPoints)) {
            try {
                double doublePoint = Double.parseDouble(utilizedPoints);
                String finalValue = CommonUtils.formatOneDecimal(Double.valueOf(doublePoint));
                pointsSpecialText.setText(finalValue);
            }catch (Exception e){
                Logger.logVerbose("TAG", "" +  e.getMessage());
                pointsSpecialText.setText("0.0");
            }
        } else {
            pointsSpecialText.setText("0.0");
        }

        // Remaining points go through the same parse-and-format steps, again falling back to
        // "0.0".
        if (!StringUtils.isEmpty(remainingPoints)) {
            try{
                double doublePoint = Double.parseDouble(remainingPoints);
                String finalValue = CommonUtils.formatOneDecimal(Double.valueOf(doublePoint));
                pointsSecond.setText(finalValue);
            }catch (Exception e){
                pointsSecond.setText("0.0");
                Logger.logVerbose("TAG", "" +  e.getMessage());
            }
        } else {
            pointsSecond.setText("0.0");
        }

        // The adults count is shown exactly as received, with no parsing.
        userTextOne.setText(adultsCount);

        // The kids count text is always shown as received. Its icon switches to the selected
        // version only when the count parses to a number above zero; a zero, null or non-numeric
        // value keeps the plain icon.
        try{
            if (Integer.parseInt(kidsCount) > 0) {
                userTextTwo.setText(kidsCount);
                kidsIcon.setImageResource(R.drawable.selected_kids);
            } else {
                userTextTwo.setText(kidsCount);
                kidsIcon.setImageResource(R.drawable.kids);
            }
        }catch (Exception e){
            userTextTwo.setText(kidsCount);
            kidsIcon.setImageResource(R.drawable.kids);
        }

        // The infants count and icon follow the same rule as the kids count.
        try{
            if (Integer.parseInt(infantsCount) > 0) {
                userTextThree.setText(infantsCount);
                infantsIcon.setImageResource(R.drawable.selected_infants);
            } else {
                userTextThree.setText(infantsCount);
                infantsIcon.setImageResource(R.drawable.infants);
            }
        }catch (Exception e){
            userTextThree.setText(infantsCount);
            infantsIcon.setImageResource(R.drawable.infants);
        }

        // The four detail rows show, in order, the member type, guest name, guest phone and guest
        // email.
        String detail11 = guestName;
        String detail22 = guestPhone;
        String detail33 = guestEmail;
        detailOne.setText(memberType);
        detailTwo.setText(detail11);
        detailThree.setText(detail22);
        detailFour.setText(detail33);

        dateBeforeOne.setText(beforedt1);
        dateBeforeTwo.setText(beforedt2);
        dateBeforeThree.setText(beforedt3);
        dateBeforeFour.setText(beforedt4);
        // Converts the release date from "dd/MM/yyyy" into "dd MMM, yyyy" for display.
        String relDate1 = DateUtils2.reformatDate(relDate, "dd/MM/yyyy", "dd MMM, yyyy");
        releaseDateText.setText(relDate1);

        // Without a booking model, the button and section visibility set in bindViews stays
        // unchanged.
        if (bookingModel == null)
            return;
        // The booking model decides whether this is still a confirmable hold. If it is not, the
        // confirm button, release date, terms text and acknowledgement section are hidden, and the
        // title switches to the booking detail label.
        if (bookingModel.showConfirmBookingButton()) {
            confirmButton.setVisibility(View.VISIBLE);
            releaseDateLayout.setVisibility(View.VISIBLE);
            acTextLayout.setVisibility(View.VISIBLE);
            termText.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
            actionBar.setTitle(getString(R.string.booking_detail));
            releaseDateLayout.setVisibility(View.GONE);
            acTextLayout.setVisibility(View.GONE);
            termText.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the toolbar as the action bar with a back arrow. The title defaults to the confirm
     * label and is replaced when certain extras are present.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.confirm_booking);
            // A bookingConfirmation key takes priority over bookingConfirmationWaitlist when both
            // are present.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("bookingConfirmation"))
                    actionBar.setTitle(R.string.booking_summary);
                else if (extras.containsKey("bookingConfirmationWaitlist"))
                    actionBar.setTitle(R.string.waitlist_summary);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Looks up every view field and attaches click listeners. It relies on the extras field
     * already being set, because that field controls whether the cancel button is shown.
     */
    private void bindViews() {
        //view
        rootView = findViewById(R.id.root_sc_view);
        iefDetailsLayout = findViewById(R.id.ll_iefDetails);
        guestFeeLayout = findViewById(R.id.ll_guestFeeDetails);

        //imageview
        userImage = (ImageView) findViewById(R.id.iv_user_image);

        //textview
        resortNameText = (TextView) findViewById(R.id.tv_heading_name);
        descriptionText = (TextView) findViewById(R.id.tvDesc);
        pointsSpecialText = (TextView) findViewById(R.id.tv_points_special);
        cityNameText = (TextView) findViewById(R.id.tv_city_name);
        pointsFirst = (TextView) findViewById(R.id.tv_points_first);
        pointsSecond = (TextView) findViewById(R.id.tv_points_second);

        //layout
        roomsLayout = (LinearLayout) findViewById(R.id.linearBookingSummary);
        releaseDateLayout = (LinearLayout) findViewById(R.id.rl_release_date);
        // The release date row starts visible here; populateBookingDetails may hide it later based
        // on the booking model.
        releaseDateLayout.setVisibility(View.VISIBLE);
        dateTwoText = (TextView) findViewById(R.id.tv_date_two);

        userTextOne = (TextView) findViewById(R.id.tv_user_text_one);
        userTextTwo = (TextView) findViewById(R.id.tv_user_text_two);
        userTextThree = (TextView) findViewById(R.id.tv_user_text_three);
        dateTwoDay = (TextView) findViewById(R.id.tv_date_two_day);
        detailOne = (TextView) findViewById(R.id.tv_br11);
        detailTwo = (TextView) findViewById(R.id.tv_br22);
        detailThree = (TextView) findViewById(R.id.tv_br33);
        detailFour = (TextView) findViewById(R.id.br44);

        cancelPolicyLayout = (LinearLayout) findViewById(R.id.linearCanceAment);

        specialCountLayout = (RelativeLayout) findViewById(R.id.rl_count_layout_special);
        countLayout = (RelativeLayout) findViewById(R.id.rl_count_layout);

        kidsIcon = (ImageView) findViewById(R.id.iv_user_two);
        infantsIcon = (ImageView) findViewById(R.id.iv_user_three);

        dateBeforeOne = (TextView) findViewById(R.id.tvDateBefore1);
        dateBeforeTwo = (TextView) findViewById(R.id.tvDateBefore2);
        dateBeforeThree = (TextView) findViewById(R.id.tvDateBefore3);
        dateBeforeFour = (TextView) findViewById(R.id.tvDateBefore4);
        holdDateText = (TextView) findViewById(R.id.tvHoldDate);

        roomTagContainer = (TagContainerLayout) findViewById(R.id.tag_group_rooms);
        releaseDateText = (TextView) findViewById(R.id.tvReleaseDate);

        acTextLayout = (LinearLayout) findViewById(R.id.lnr_ac_txt);

        termText = (TextView) findViewById(R.id.tv_term);

        // The guest fee and IEF detail sections are always hidden on this screen.
        guestFeeLayout.setVisibility(View.GONE);
        iefDetailsLayout.setVisibility(View.GONE);

        confirmButton = (Button) findViewById(R.id.btn_booking_confirm);
        RelativeLayout cancelAmendPolRl = (RelativeLayout) findViewById(R.id.relativeCancelAmendentPolicy);
        View confirmBlockedButton = findViewById(R.id.btn_booking_confirm_blocked);
        View cancelButton = findViewById(R.id.btn_cancel);


        cancelAmendPolRl.setBackgroundColor(getResources().getColor(R.color.white));
        // The cancel button is made visible only when extras exist and the
        // IS_COMING_FROM_HOME_ACTIVITY key is absent. Otherwise it keeps the visibility set by the
        // layout.
        if(cancelButton !=null && extras!=null && !extras.containsKey("IS_COMING_FROM_HOME_ACTIVITY"))
            cancelButton.setVisibility(View.VISIBLE);
        cancelAmendPolRl.setOnClickListener(this);

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        confirmBlockedButton.setOnClickListener(this);

        // The cancel, confirm and blocked-confirm buttons and the policy header all report to
        // onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        // Turns a fixed character range of the terms text into a blue clickable span; tapping it
        // opens the non-member terms and conditions screen.
        CommonUtils.setSpannableClick(this,  termText, 79, 97, 1, R.color.fontBlue, new CommonUtils.ClickCallback() {
            @Override
            public void onClicked() {
                startActivity(new Intent(BookingSummaryBlockedActivity.this, ActivityNonMemberTermsConditions.class));
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest(int pReqId) {
        // A progress indicator is shown before the switch, so it appears for every id, and each
        // reply handler is responsible for hiding it.
        showProgress(getResources().getString(R.string.please_wait));
        switch (pReqId) {
            // Each case logs an analytics request event, then queues an encrypted JSON request.
            // The decrypted reply is passed to handleResponse with status true and the same id,
            // while errors go to a VolleyErrorListener created with that id.
            case 129: {
                AnalyticsEvents.logConfirmBlockedHolidayMemberRequest(
                        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                        reserveNumber);
                // Request 129 confirms the held booking as a member booking, identified by the
                // reservation number and the stored member id.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.BLOCKED_CONFIRM_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.confirmBlockedParams(reserveNumber,
                                AppPreferences.getMemberId(this)).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, 129),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel model) {
                                BookingSummaryBlockedActivity.this.handleResponse(true, 129, model);
                            }
                        }));
                break;
            }
            // Request 131 sends the same confirm payload as 129 but to the guest confirmation
            // endpoint. handleResponse issues it after request 130 succeeds.
            case 131: {
                AnalyticsEvents.logConfirmBlockedHolidayGuestRequest(
                        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                        reserveNumber);
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.BLOCKED_GUEST_CONFIRM_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.confirmBlockedParams(reserveNumber,
                                AppPreferences.getMemberId(this)).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, 131),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel model) {
                                BookingSummaryBlockedActivity.this.handleResponse(true, 131, model);
                            }
                        }));
                break;
            }
            // Request 128 cancels the held booking; an empty string is passed as the second cancel
            // parameter.
            case 128: {
                AnalyticsEvents.logCancelBlockedHolidayRequest(
                        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                        reserveNumber);
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.BLOCKED_CANCEL_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.cancelBlockedParams(reserveNumber, "",
                                AppPreferences.getMemberId(this)).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, 128),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel model) {
                                BookingSummaryBlockedActivity.this.handleResponse(true, 128, model);
                            }
                        }));
                break;
            }
            // Request 130 uploads the guest's details, splitting the name, before the guest
            // confirmation request can be sent.
            case 130: {

                // split the guest name into first name(s) and last name
                String firstName = guestName;
                String lastName = "";
                try {
                    // The last space-separated word becomes the last name, and the earlier words
                    // are joined into the first name, each followed by a space. So "A B C" gives a
                    // first name of "A B " and a last name of "C". A single word stays as the
                    // first name with an empty last name, and a null name is caught and logged.
                    String array[] = guestName.split(" ");
                    if (array.length > 1){
                        lastName = array[array.length - 1];
                        firstName = "";
                        for (int i = 0; i < array.length - 1; i++) {
                            firstName = firstName + array[i] + " ";
                        }
                    }
                } catch (Exception e){
                    Logger.logVerbose("TAG", "" +  e.getMessage());
                }

                AnalyticsEvents.logInsertBlockHolidayGuestDetailsRequest(
                        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.BLOCKED_INSERT_GUEST_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.confirmBlockedGuestParams(reserveNumber, guestGender, firstName, lastName,
                                guestEmail, guestPhone, cityName).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, 130),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel model) {
                                BookingSummaryBlockedActivity.this.handleResponse(true, 130, model);
                            }
                        }));
                break;
            }
            // Request 61 fetches the house rules for this resort. The member type label is
            // converted into the person-travelling value the service expects.
            case 61: {
                AnalyticsEvents.logHouseRulesRequest(
                        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                String params = RequestPayloads.personTravellingServicesParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this),
                        CommonUtils.getPersonTravelValueForLabel(memberType, this),
                        String.valueOf(resortId)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.HOUSE_RULE,
                        RequestPayloads.requestHeaders(this), params,
                        HouseDetailsResponseModel.class, new VolleyErrorListener(this, 61),
                        new IEncryption<HouseDetailsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(HouseDetailsResponseModel model) {
                                BookingSummaryBlockedActivity.this.handleResponse(true, 61, model);
                            }
                        }));
                break;
            }
            // An unknown id is only logged.
            default: {
                Logger.logError(ACTIVITY_TAG,
                        getString(R.string.wrong_case_selection));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleResponse(boolean status, int pRequestId, Object pResponse) {
        // Responses that arrive after the screen is finishing or destroyed are dropped, so no
        // views are touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // An expired-password reply is handled by CommonUtils; here the progress indicator is
        // hidden and all further handling stops.
        if (CommonUtils.checkPasswordExpired(status, pResponse, this)) {
            hideProgress();
            return;
        }
        // A reply counts as successful only when its responseCode is 0 and its status is 1. On any
        // failure, the server's message is shown in a snackbar, or a generic server-error text
        // when the message is empty.
        if (status) {
            switch (pRequestId) {

                // After a member confirmation succeeds, the confirmation screen opens with the
                // same extras. This activity is not finished, so it stays on the back stack.
                case 129: {
                    BaseModelCM loResponse = (SuccessResponseModel) pResponse;
                    if (loResponse.responseCode == 0 && loResponse.status == 1) {
                        AnalyticsEvents.logConfirmBlockedHolidayMemberSuccess(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                reserveNumber);
                        Intent intent = new Intent(BookingSummaryBlockedActivity.this,
                                BookingConfirmationBlockedActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        hideProgress();
                    } else {
                        AnalyticsEvents.logConfirmBlockedHolidayMemberFailure(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                loResponse.responseMessage, reserveNumber);
                        hideProgress();
                        if (!StringUtils.isEmpty(loResponse.responseMessage))
                            Snackbar.make(rootView, loResponse.responseMessage,
                                    Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(rootView, getString(R.string.server_error_from_api),
                                    Snackbar.LENGTH_LONG).show();
                    }
                    break;
                }
                // After a guest confirmation succeeds, the same confirmation screen opens in the
                // same way as for case 129.
                case 131: {
                    BaseModelCM loResponse = (SuccessResponseModel) pResponse;
                    if (loResponse.responseCode == 0 && loResponse.status == 1) {
                        AnalyticsEvents.logConfirmBlockedHolidayGuestSuccess(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                reserveNumber);
                        Intent intent = new Intent(BookingSummaryBlockedActivity.this,
                                BookingConfirmationBlockedActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        hideProgress();
                    } else {
                        AnalyticsEvents.logConfirmBlockedHolidayGuestFailure(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                loResponse.responseMessage, reserveNumber);
                        hideProgress();
                        if (!StringUtils.isEmpty(loResponse.responseMessage))
                            Snackbar.make(rootView, loResponse.responseMessage,
                                    Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(rootView, getString(R.string.server_error_from_api),
                                    Snackbar.LENGTH_LONG).show();
                    }
                    break;
                }
                // After a successful cancel, Home is opened with booking_fragment set to 2,
                // CLEAR_TOP removes the screens above it, and this activity finishes.
                case 128: {
                    BaseModelCM loResponse = (SuccessResponseModel) pResponse;
                    if (loResponse.responseCode == 0 && loResponse.status == 1) {
                        AnalyticsEvents.logCancelBlockedHolidaySuccess(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                reserveNumber);
                        Intent intent=new Intent(BookingSummaryBlockedActivity.this, HomeActivity.class);
                        intent.putExtra("booking_fragment", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        hideProgress();
                        finish();
                    } else {
                        AnalyticsEvents.logCancelBlockedHolidayFailure(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                loResponse.responseMessage, reserveNumber);
                        hideProgress();
                        if (!StringUtils.isEmpty(loResponse.responseMessage))
                            Snackbar.make(rootView, loResponse.responseMessage,
                                    Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(rootView, getString(R.string.server_error_from_api),
                                    Snackbar.LENGTH_LONG).show();
                    }
                    break;
                }
                // Saving the guest details is the first of two steps: on success the guest
                // confirmation, request 131, is sent straight away.
                case 130: {
                    BaseModelCM loResponse = (SuccessResponseModel) pResponse;
                    if (loResponse.responseCode == 0 && loResponse.status == 1) {
                        AnalyticsEvents.logInsertBlockHolidayGuestDetailsSuccess(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        sendRequest(131);
                        hideProgress();
                    } else {
                        AnalyticsEvents.logInsertBlockHolidayGuestDetailsFailure(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                loResponse.responseMessage);
                        hideProgress();
                        if (!StringUtils.isEmpty(loResponse.responseMessage))
                            Snackbar.make(rootView, loResponse.responseMessage,
                                    Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(rootView, getString(R.string.server_error_from_api),
                                    Snackbar.LENGTH_LONG).show();
                    }
                    break;
                }
                // House rules fill the description text only when the data and its HouseRules
                // field are present. On failure only an analytics event is logged, so the
                // description keeps its previous text.
                case 61: {
                    HouseDetailsResponseModel loResponse = (HouseDetailsResponseModel) pResponse;
                    if (loResponse.responseCode == 0 && loResponse.status == 1
                            && loResponse.data != null && loResponse.data.HouseRules != null) {
                        descriptionText.setText(loResponse.data.HouseRules);
                        AnalyticsEvents.logHouseRulesSuccess(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                    } else {
                        AnalyticsEvents.logHouseRulesFailure(
                                AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                loResponse.responseMessage);
                    }
                    hideProgress();
                    break;
                }

                default: {
                    Logger.logError(ACTIVITY_TAG,
                            getString(R.string.wrong_case_selection));
                }
            }
        } else {
            // A non-success status shows the reply object's text as a toast.
            ToastUtils.showMessage(this, pResponse.toString());
            hideProgress();
        }
    }

    /**
     * Handles request code 2, which returns a hold date in "dd/MM/yyyy" form under SELECTED_DATE.
     * The date is shown in uppercase as weekday, day and month in the US locale.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null && data.getExtras().containsKey("SELECTED_DATE")) {
            String selectedDate = data.getExtras().getString("SELECTED_DATE");
            Calendar c = Calendar.getInstance();
            c.setTime(DateUtils2.parseDate("dd/MM/yyyy", selectedDate));
            holdDateText.setText(new SimpleDateFormat("E, d MMM", Locale.US).format(c.getTime()).toUpperCase());
            holdDateText.setBackground(getResources().getDrawable(R.drawable.oval_drawable_white));
            holdDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_icon, 0, 0, 0);

            // Counts nights from the chosen hold date to the check-out date: a range of n dates
            // gives n - 1.
            int nights = DateUtils2.getDateStringsInRange(DateUtils2.parseDate("dd/MM/yyyy", selectedDate), DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", checkOutDate), "dd/MM/yyyy").size() - 1;
            // A hold date fewer than 16 nights before check-out shows a one-button warning dialog.
            // The chosen date is kept either way.
            if (nights < 16) {
                CommonUtils.showSingleButtonDialog(getString(R.string.choosing_a_hold_date_close_to_your_check_in_date_will_affect), getString(R.string.ok), this);
            }
        }
    }

    /**
     * Every action except the policy toggle first checks the network and shows a no-connection
     * snackbar if it is down.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the cancel screen with the reservation number, the fee type chosen in onCreate
            // and every original extra.
            case R.id.btn_cancel: {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection),
                            Snackbar.LENGTH_LONG).show();
                    break;
                } else {
                    Intent intent = new Intent(BookingSummaryBlockedActivity.this, BookingCancelActivity.class);
                    intent.putExtra("reserve_number", reserveNumber);
                    intent.putExtra("BOOKING_TYPE_FEE", bookingTypeFee);
                    intent.putExtras(extras);
                    startActivity(intent);
                    break;
                }
            }
            // Both confirm buttons behave the same way. A member booking sends request 129 at
            // once, while a guest booking opens the guest details screen with all extras first.
            case R.id.btn_booking_confirm_blocked: {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection),
                            Snackbar.LENGTH_LONG).show();
                    break;
                }
                if (!isGuestBooking) {
                    sendRequest(129);
                } else {
                    Intent intent = new Intent(BookingSummaryBlockedActivity.this,
                            ActivityBlockedGuestDetails.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            }
            case R.id.btn_booking_confirm: {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection),
                            Snackbar.LENGTH_LONG).show();
                    break;
                }
                if (!isGuestBooking) {
                    sendRequest(129);
                } else {
                    Intent intent = new Intent(BookingSummaryBlockedActivity.this,
                            ActivityBlockedGuestDetails.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            }
            // Tapping the policy header opens the cancellation policy section if it is closed and
            // closes it if it is open, with policyExpanded tracking which.
            case R.id.relativeCancelAmendentPolicy: {
                if (!policyExpanded) {
                    cancelPolicyLayout.setVisibility(View.VISIBLE);

                    policyExpanded = true;
                } else {
                    cancelPolicyLayout.setVisibility(View.GONE);

                    policyExpanded = false;
                }
                break;
            }
            default: {
                Logger.logError(ACTIVITY_TAG,
                        getString(R.string.wrong_case_selection));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the toolbar must exist before populateBookingDetails may retitle it,
        // and extras and bookingModel must be set before bindViews and populateBookingDetails read
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_summary);
        setupToolbar();
        extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("BOOKING_MODEL")) {
                bookingModel = (AllHolidaysModel) extras.getSerializable("BOOKING_MODEL");
            }
        }

        bindViews();
        populateBookingDetails();
        // The house rules are requested on every creation of the screen, after the views are
        // filled.
        sendRequest(61);

        if (bookingModel == null)
            return;
        // Picks the fee type passed to the cancel screen from the two amounts in the booking
        // model. If both are "0" it is "IEF/GF"; if only GF is "0" it is "GF"; if only IEF is "0"
        // it is "IEF". When neither is "0", bookingTypeFee stays null.
        if (bookingModel.getIEFAmount().equalsIgnoreCase("0") && bookingModel.getGFAmt().equalsIgnoreCase("0")) {
            bookingTypeFee = "IEF/GF";
        } else if (bookingModel.getGFAmt().equalsIgnoreCase("0")) {
            bookingTypeFee = "GF";
        } else if (bookingModel.getIEFAmount().equalsIgnoreCase("0")) {
            bookingTypeFee = "IEF";
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar back arrow simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            // Any other menu item is logged as unexpected and then passed to the base class.
            default:
                Logger.logError("BookingSummaryActivity",
                        getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pausing logs the booking summary screen as no longer visible; onResume logs it as visible
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenBookingSummary(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenBookingSummary(this, true);
    }

}
