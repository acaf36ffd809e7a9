/*
 * Shows the confirmed state of a blocked booking. It reads the booking details from the launching
 * intent and fills the layout with the resort heading, one row per night, guest counts, points and
 * contact details. The user can then rate and comment, share the booking, download a voucher PDF
 * or go home. onCreate must call initViews before populateFromIntent, because the latter writes
 * into views that the former looks up. Each server call goes through callApi with an integer code
 * (37, 41 or 115); it queues an encrypted request whose decrypted reply returns to onApiResponse
 * with the same code.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BookingFeedbackModel;
import co.miderel.mahindraholidays.models.CvDownloadResponseModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.GuestBookingResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.HtmlToPdfConvertor;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.MySeekBar;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.widgets.hashtag.TagContainerLayout;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Booking confirmation screen.
 */ public class BookingConfirmationBlockedActivity extends BaseActivity implements View.OnClickListener {


    private ImageView userImage, userImageWaitlist;
    private TextView headingName, headingNameWaitlist, cityName, cityNameWaitlist, pointsFirst, pointsSecond;
    private TextView seekValue;
    private TextView dateTwo, dateTwoDay, bookingOffer;
    private TextView userTextOne, userTextTwo, userTextThree, voucherNo, voucherNoWaiting;
    private ImageView userTwoImage, userThreeImage;
    private Button submitButton;
    private EditText feedbackInput;
    private RelativeLayout offersLayout, noticeLayout, confirmHeader, waitlistHeader;
    private ImageView shareIcon;
    private View seekBarRoot, rootView;
    private TextView notLikelyText, likelyText;
    /**
     * The last rating picked on the seek bar. It starts at 9, the same value the seek bar is set
     * to after start-up, and showFeedbackState reads it to decide whether the share icon appears.
     */
    private int ratingValue = 9;
    private int resortId;

    private LinearLayout bookingSummary;
    private TextView infoLabelOne, infoLabelTwo, infoLabelThree, infoLabelFour, feedbackLabel,voucherLabel;
    private TagContainerLayout roomTags;
    /**
     * Filled from intent extras in populateFromIntent. Any of them stays null when its extra is
     * absent, and the views then get null text.
     */
    private String memberType, utilize, remain, roomType, guestPhone, guestEmail,adultsCount, kidsCount, infantsCount;
    private String guestName;
    private String reserveNumber;
    /**
     * The first night's date in "dd MMM yyyy" form. It is set while the night rows are built and
     * used later in the share message.
     */
    private String checkInDate;
    private String logTag = "ConfirmationBlocked";
    private RelativeLayout holdDateLayout;
    private TextView holdDatePrior, holdDate;
    private View voucherParent,voucherParentWaiting;
    /**
     * Captured once from the empty input in initViews and read again on submit, so the feedback
     * request carries what the user typed at that moment.
     */
    private String feedbackText;
    /**
     * Chooses which branch navigateHome takes. It keeps its default false unless something sets
     * it.
     */
    private boolean openBookingTab;
    /**
     * A profile id from the intent. The value "3" switches the points area to the special count
     * layout.
     */
    private String crepProfileId;
    private RelativeLayout countLayoutSpecial;
    private TextView pointsSpecial;
    private LinearLayout countLayout;

    /**
     * Writes default search values into the application-wide object: two adults, no children or
     * infants, empty date, month and year filters, and fixed section and query labels. The next
     * search then starts from a clean state. Only navigateHome calls it, and only when it is not
     * opening the booking tab.
     */
    private void resetBookingPreferences() {

        ((ApplicationClass) getApplicationContext().getApplicationContext()).setAdults("2");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setInfants("0");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setChildren("0");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setSelectedSection("Member Travelling");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setMonthFilter("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setYearFilter("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setSearchQuery("I know my dates");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setDateFilter("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setSelectedId("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setFilterText("No");
    }

    /**
     * Inflates one night row for the booking summary. The label is the night string resource
     * followed by the night number, then the date, its weekday, and the description text. The
     * extra image in the row is always hidden.
     */
    private View getCheckInView(String datestr, String description, int nightsForThis) {
        Logger.logDebug(logTag, "getCheckInView");

        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.booking_summary_checkin_view, null);
        TextView text = (TextView) view.findViewById(R.id.tv_night);
        TextView textTwo = (TextView) view.findViewById(R.id.tv_date);
        TextView textThree = (TextView) view.findViewById(R.id.tv_date_day);
        TextView textFour = (TextView) view.findViewById(R.id.tv_br);
        View imageFive = view.findViewById(R.id.iv_br);
        imageFive.setVisibility(View.GONE);

        text.setText(String.valueOf(getResources().getString(R.string.night) + " " + nightsForThis));
        textTwo.setText(datestr);
        // Derives the weekday name from the same "dd MMM yyyy" string shown beside it, so both
        // must use that pattern.
        textThree.setText(DateUtils2.reformatDate(datestr, "dd MMM yyyy", "EEEE"));
        textFour.setText(description);

        // The top view is made INVISIBLE on the first row only, so it still takes up space there.
        // Rows for night 2 and later show it.
        if (nightsForThis == 1) {
            view.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Shared exit path for back, and for both close icons. CLEAR_TOP removes any activities above
     * an existing HomeActivity so this screen does not remain on the back stack.
     */
    private void navigateHome() {

        if (openBookingTab) {
            Intent i = new Intent(this, HomeActivity.class);
            // Extra value 2 asks HomeActivity for the booking fragment. This branch keeps the
            // stored search preferences as they are.
            i.putExtra("booking_fragment", 2);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            resetBookingPreferences();
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    /**
     * @param inDate    In date
     * @param outDate   Out date
     * @param timeStamp Format of the in and out dates
     * @throws IndexOutOfBoundsException Index out of bounds exception
     */
    private void bindCheckInData(String inDate, String outDate, String timeStamp) throws IndexOutOfBoundsException {
        // Builds the night rows for the booking summary from the check-in and check-out strings.
        // If either string is empty it only logs an error, and the check-in section stays in its
        // layout default state.
        Logger.logDebug(logTag, "setCheckInData");

        if (StringUtils.isEmpty(outDate) || StringUtils.isEmpty(inDate)) {
            Logger.logError(logTag, "room grid is null");
        } else {
            findViewById(R.id.rl_checkin).setVisibility(View.VISIBLE);

            ArrayList<GridModel> gridArraylist = new ArrayList<>();
            ArrayList<String> myArrayOfString = new ArrayList<>();
            // Expands the stay into one "dd-MM-yyyy" string per day, parsing both inputs with the
            // pattern given by the caller.
            ArrayList<String> dateList = DateUtils2.getDateStrings(inDate, outDate, timeStamp, "dd-MM-yyyy");

            // The final date, the check-out day, is dropped so that one entry remains per night.
            // For example, three dates become two night rows numbered 1 and 2.
            if (dateList.size() >= 1) {
                dateList.remove(dateList.size() - 1);
            }
            String temp = "";
            for (String date : dateList) {
                gridArraylist.add(new GridModel("", date, ""));
            }
            // Sorting first puts duplicate dates next to each other. The loop below then merges
            // each run of equal checkInDate values into a single row, appending the room-type text
            // of the later rows to the first.
            Collections.sort(gridArraylist, GridModel.timeStamp);
            ArrayList<GridModel> listTemp = new ArrayList<>();
            for (int i = 0; i < gridArraylist.size(); i++) {
                if (temp.equals(gridArraylist.get(i).checkInDate)) {
                    listTemp.get(listTemp.size() - 1).roomType = listTemp.get(listTemp.size() - 1).roomType + gridArraylist.get(i).roomType;
                } else {
                    listTemp.add(gridArraylist.get(i));
                }
                temp = gridArraylist.get(i).checkInDate;
            }
            gridArraylist = listTemp;


            String formattedDate = null;
            for (int i = 0; i < gridArraylist.size(); i++) {
                formattedDate = DateUtils2.reformatDate(gridArraylist.get(i).checkInDate, "dd-MM-yyyy", "dd MMM yyyy");
                if (i == 0) {
                    // Only the first night is kept for the share message; formattedDate ends the
                    // loop holding the last night.
                    checkInDate = formattedDate;
                }
                bookingSummary.addView(getCheckInView(formattedDate, gridArraylist.get(i).roomType, i + 1));
            }

            // The last night plus one day is displayed as the check-out date, and the next line
            // shows that day's weekday. For example, if the last night falls on day N of a month,
            // day N+1 is shown.
            dateTwo.setText(DateUtils2.addDaysInDate("dd MMM yyyy", formattedDate, 1));

            dateTwoDay.setText(DateUtils2.shiftAndFormatDate(formattedDate, "dd MMM yyyy", "EEEE", 1));

        }
    }

    /**
     * Mirrors ratingValue on every seek bar change. It is the value sent as the rating in the
     * feedback request (code 41).
     */
    private int seekProgress;

    /**
     * Copies the intent extras into fields and views, then fills the whole confirmed layout. It
     * needs initViews to have run first, because it writes straight into fields such as voucherNo,
     * holdDateLayout and roomTags.
     */
    private void populateFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            adultsCount = bundle.getString("TOTAL_ADULTS_COUNT");
            kidsCount = bundle.getString("TOTAL_KIDS_COUNT");
            infantsCount = bundle.getString("TOTAL_INFANTS_COUNT");
            utilize = bundle.getString("utilize");
            remain = bundle.getString("remain");
            roomType = bundle.getString("room_type");
            try {
                // A missing or non-numeric RESORT_ID is caught and logged, which leaves resortId
                // at 0. That 0 is then used for the resort lookup and the images below.
                resortId = Integer.parseInt(bundle.getString("RESORT_ID"));
            } catch (Exception e1) {
                Logger.logDebug(logTag, "" + e1.getMessage());
            }

            memberType = bundle.getString("MEMBER_TYPE");

            if (bundle.containsKey("name")) {
                guestName = bundle.getString("name");
            }
            if (bundle.containsKey("phone")) {
                guestPhone = bundle.getString("phone");
            }
            if (bundle.containsKey("email")) {
                guestEmail = bundle.getString("email");
            }

            if (bundle.containsKey("reserveNumber")) {
                reserveNumber = bundle.getString("reserveNumber");
                voucherNo.setText(reserveNumber);
            }

            if (bundle.containsKey("KEY_CREP_PROFILE_MASTER_ID")){
                crepProfileId =bundle.getString("KEY_CREP_PROFILE_MASTER_ID");
            }

            if (bundle.containsKey("bookingOffers") && bundle.containsKey("bookingOffersTitle")) {

                bundle.getString("bookingOffersTitle");
            }

            holdDateLayout.setVisibility(View.GONE);

        }
        // The check-in extra is parsed with a 12-hour timestamp pattern including seconds and
        // AM/PM.
        bindCheckInData(bundle.getString("check_in"), bundle.getString("key_check_out"), "MM/dd/yyyy hh:mm:ss a");
        roomTags.setVisibility(View.VISIBLE);

        try {
            // Splits the room type on "/" and prefixes a space to any part that lacks one. For
            // example, "Studio/ 1BR" becomes " Studio" and " 1BR". A null room type, or an empty
            // part such as the one in "A//B", throws inside this try, so the exception is logged
            // and no tags are set.
            String[] array = roomType.split("/");
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i].charAt(0) == ' ') {

                    } else {
                        String s = " " + array[i];
                        array[i] = s;
                    }
                }
            }
            List<String> roomTagsList = Arrays.asList(array);
            roomTags.setTags(roomTagsList);
        } catch (Exception e1) {
            Logger.logDebug(logTag, "" + e1.getMessage());
        }
        voucherParent.setVisibility(View.VISIBLE);
        voucherParentWaiting.setVisibility(View.GONE);
        confirmHeader.setVisibility(View.VISIBLE);
        waitlistHeader.setVisibility(View.GONE);

        // The green status bar matches the green theme set in onCreate. Window.setStatusBarColor
        // exists only from Lollipop onward.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkGreen));
        }

        // Looks up the resort name and city by id. The confirmed and waitlist headers both receive
        // the same values, and a null result leaves their text unchanged.
        HashMap<String, String> result = DatabaseHelper.getInstance(this).getResortDetailInBrief(resortId);

        // When the profile id equals "3", the special points layout replaces the normal count
        // layout. Any other value, including null or empty, shows the normal layout. The null
        // checks allow either view to be absent from the layout.
        if(!StringUtils.isEmpty(crepProfileId) && crepProfileId.equals("3")){
            if (countLayout != null){
                countLayout.setVisibility(View.GONE);
            }

            if (countLayoutSpecial != null){
                countLayoutSpecial.setVisibility(View.VISIBLE);
            }

        } else {
            if (countLayout != null){
                countLayout.setVisibility(View.VISIBLE);
            }

            if (countLayoutSpecial != null){
                countLayoutSpecial.setVisibility(View.GONE);
            }

        }

        if (result != null) {
            headingName.setText(result.get("RESORT_NAME"));
            headingNameWaitlist.setText(result.get("RESORT_NAME"));
            cityName.setText(result.get("RESORT_CITY"));
            cityNameWaitlist.setText(result.get("RESORT_CITY"));
        }
        ImageLoader.getInstance()
                .displayResortImage(userImage, resortId, this, R.drawable.usericon);
        ImageLoader.getInstance()
                .displayResortImage(userImageWaitlist, resortId, this, R.drawable.usericon);

        // The points used and points remaining are each formatted to one decimal place. An empty
        // value, or text that does not parse as a double such as "abc", shows "0.0" instead.
        if (!StringUtils.isEmpty(utilize)) {
            try {
                pointsFirst.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(utilize))));

            } catch (Exception e1) {
                pointsFirst.setText("0.0");
                Logger.logDebug(logTag, "" + e1.getMessage());
            }
        } else {
            pointsFirst.setText("0.0");
        }
        if (!StringUtils.isEmpty(utilize)) {
            try {
                pointsSpecial.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(utilize))));

            } catch (Exception e1) {
                pointsSpecial.setText("0.0");
                e1.fillInStackTrace();
            }
        } else {
            pointsSpecial.setText("0.0");
        }

        if (!StringUtils.isEmpty(remain)) {
            try {
                pointsSecond.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(remain))));
            } catch (Exception e1) {
                pointsSecond.setText("0.0");
                Logger.logDebug(logTag, "" + e1.getMessage());
            }
        } else {
            pointsSecond.setText("0.0");
        }
        // The adult count is shown as given. For kids and infants, the highlighted icon is used
        // only when the count parses to a number above 0. Zero, null or non-numeric text falls
        // back to the plain icon, while the raw text is still shown.
        userTextOne.setText(adultsCount);
        try {
            if (Integer.parseInt(kidsCount) > 0) {
                userTextTwo.setText(kidsCount);
                userTwoImage.setImageResource(R.drawable.selected_kids);
            } else {
                userTextTwo.setText(kidsCount);
                userTwoImage.setImageResource(R.drawable.kids);
            }
        } catch (Exception e1) {
            userTextTwo.setText(kidsCount);
            userTwoImage.setImageResource(R.drawable.kids);
        }
        try {
            if (Integer.parseInt(infantsCount) > 0) {
                userTextThree.setText(infantsCount);
                userThreeImage.setImageResource(R.drawable.selected_infants);
            } else {
                userTextThree.setText(infantsCount);
                userThreeImage.setImageResource(R.drawable.infants);
            }
        } catch (Exception e1) {
            userTextThree.setText(infantsCount);
            userThreeImage.setImageResource(R.drawable.infants);
        }
        String title = guestName;
        String contactNumber = guestPhone;
        String emailId = guestEmail;

        // Fills the four info labels with the member type and the guest's name, phone and email.
        infoLabelOne.setText(memberType);
        infoLabelTwo.setText(title);
        infoLabelThree.setText(contactNumber);
        infoLabelFour.setText(emailId);

    }

    /**
     * Hides the rating controls once the feedback has been submitted.
     */
    private void showFeedbackState() {
        // The six rating controls and the submit button are hidden, and the feedback message label
        // is shown instead. The notice layout is looked up again by id and hidden a second time
        // below.
        seekValue.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
        seekBarRoot.setVisibility(View.GONE);
        feedbackInput.setVisibility(View.GONE);
        notLikelyText.setVisibility(View.GONE);
        likelyText.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        feedbackLabel.setVisibility(View.VISIBLE);
        View bookingExpLbl = findViewById(R.id.tv_booking_exp_label);
        View relative111 = findViewById(R.id.rl111);
        relative111.setVisibility(View.GONE);
        View bookingExpScale = findViewById(R.id.tv_rating_scale);
        // These two views are looked up here rather than in initViews and may be absent from the
        // layout, hence the null checks.
        if (bookingExpLbl != null) {
            bookingExpLbl.setVisibility(View.GONE);
        }
        if (bookingExpScale != null) {
            bookingExpScale.setVisibility(View.GONE);
        }
        // The share icon is offered only for ratings of 6 or more. For example, a rating of 5
        // hides it and a rating of 9 shows it.
        if (ratingValue < 6) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view the screen uses and registers this activity as the click listener for
     * share, submit, book-another, voucher and both close icons. It also sets up the rating seek
     * bar and its floating value label. The waitlist percentage views and the blocked-time text
     * are hidden here, since this screen always shows the confirmed state.
     */
    private void initViews() {
        pointsSpecial = findViewById(R.id.tv_points_special);
        countLayoutSpecial =findViewById(R.id.rl_count_layout_special);
        countLayout =findViewById(R.id.rl_count_layout);

        rootView = findViewById(R.id.root_sc_view);
        userTwoImage = findViewById(R.id.iv_user_two);
        userThreeImage = findViewById(R.id.iv_user_three);
        View percent = findViewById(R.id.tvPercentWaitlist);
        percent.setVisibility(View.GONE);
        View percent_text = findViewById(R.id.tvPercentWaitlist_text);
        percent_text.setVisibility(View.GONE);
        feedbackLabel = findViewById(R.id.tv_booking_feeback);

        voucherLabel = findViewById(R.id.tv_voucher_label);
        voucherNo = findViewById(R.id.tv_voucher_no);
        voucherNoWaiting = findViewById(R.id.tv_voucher_no_waiting);

        cityNameWaitlist = findViewById(R.id.tv_city_name_w);
        headingNameWaitlist = findViewById(R.id.tv_heading_name_w);

        userImageWaitlist = findViewById(R.id.iv_user_image_w);
        confirmHeader = findViewById(R.id.relativeHeaderConfirm);
        waitlistHeader = findViewById(R.id.relativeHeaderWaitlist);
        noticeLayout = findViewById(R.id.rl111);
        seekBarRoot = findViewById(R.id.seek_bar_root);
        notLikelyText = findViewById(R.id.tv_not_likely);
        likelyText = findViewById(R.id.tv_likely);

        roomTags = findViewById(R.id.tag_group_rooms);

        voucherParent =findViewById(R.id.rl_voucher_parent);
        voucherParentWaiting =findViewById(R.id.rl_voucher_parent_waiting);

        ImageView cancelImg = findViewById(R.id.imgCancel);
        ImageView cancelImg_w = findViewById(R.id.imgCancel_wait);

        holdDateLayout = findViewById(R.id.rlHoldDate);
        holdDatePrior = findViewById(R.id.tvHoldDatePrior);
        holdDate = findViewById(R.id.tvHoldDate);

        userImage = findViewById(R.id.iv_user_image);
        headingName = findViewById(R.id.tv_heading_name);
        cityName = findViewById(R.id.tv_city_name);
        pointsFirst = findViewById(R.id.tv_points_first);
        pointsSecond = findViewById(R.id.tv_points_second);
        RelativeLayout voucher = findViewById(R.id.rlt_rounded_voucher);
        bookingSummary = findViewById(R.id.linearBookingSummary);
        dateTwo = findViewById(R.id.tv_date_two);
        dateTwoDay = findViewById(R.id.tv_date_two_day);
        bookingOffer = findViewById(R.id.tv_bookingOffer);
        userTextOne = findViewById(R.id.tv_user_text_one);
        userTextTwo = findViewById(R.id.tv_user_text_two);
        userTextThree = findViewById(R.id.tv_user_text_three);

        infoLabelOne = findViewById(R.id.tv_br11);
        infoLabelTwo = findViewById(R.id.tv_br22);
        infoLabelThree = findViewById(R.id.tv_br33);
        infoLabelFour = findViewById(R.id.br44);

        offersLayout = findViewById(R.id.relativeOffers);
        shareIcon = findViewById(R.id.iv_share);
        RelativeLayout bookAnother = findViewById(R.id.relativeBookResortActivity);
        submitButton = findViewById(R.id.btn_booking_confirm_submit);
        feedbackInput = findViewById(R.id.etfeedback);
        feedbackText = feedbackInput.getText().toString();

        shareIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bookAnother.setOnClickListener(this);
        voucher.setOnClickListener(this);
        cancelImg.setOnClickListener(this);
        cancelImg_w.setOnClickListener(this);

        //seekBar
        MySeekBar seekBar = findViewById(R.id.seekBar);

        TextView textViewBlockedTime = findViewById(R.id.textViewBlockedTime);

        textViewBlockedTime.setVisibility(View.GONE);

        seekValue = findViewById(R.id.tv_value);
        final int paddingInDp = (int) getResources().getDimension(R.dimen.padding8dp);
        // After 100 ms, by which the first layout pass has normally finished, the value label's
        // top margin is set to the seek bar container's top minus the label's height, so the label
        // sits just above the bar. If the container is missing, the top margin becomes 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekValue.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, 0, 0);//for start position
                View relativeSeekbar = findViewById(R.id.relativeSeekbar);
                int top = 0;
                if (relativeSeekbar != null) {

                    top = relativeSeekbar.getTop() - seekValue.getHeight();
                }
                params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
            }
        }, 100);

        // Keeps ratingValue and seekProgress in step with the bar and recolours it by band.
        // Progress 0 uses the red thumb without the right-side variant, 1 to 6 red, 7 and 8 light
        // yellow, and 9 or more green.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                ratingValue = progress;
                seekProgress = ratingValue;
                if (progress == 0) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.simily_happy_red));
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_layout_background_red));
                } else if (progress <= 6) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.simily_happy_red_right));
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_layout_background_red));
                } else if (progress <= 8) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.simily_happy_light_yellow_right));
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_layout_background_light_yellow));
                } else {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.simily_happy_green_right1));
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_layout_background_green1));
                }
                seekValue.setText(String.valueOf(progress));
                Rect bounds = seekBar.getSeekBarThumb().getBounds();

                // Moves the value label so its left edge follows the thumb's centre plus a fixed
                // padding. For example, thumb bounds starting at 100 px with width 40 and a
                // padding of 16 px put the label at 120 + 16 = 136 px.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekValue.getLayoutParams();
                params.setMargins(bounds.left + bounds.width() / 2 + paddingInDp, params.topMargin,
                        params.rightMargin, params.bottomMargin);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The label is repositioned when a drag starts as well, so it follows the thumb
                // before the first progress change.
                Rect bounds = seekBar.getSeekBarThumb().getBounds();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekValue.getLayoutParams();
                params.setMargins(bounds.left + bounds.width() / 2 + paddingInDp, params.topMargin,
                        params.rightMargin, params.bottomMargin);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // Setting progress 9 after 200 ms runs the change listener above, which applies the green
        // colours and positions the label. The value matches the initial ratingValue.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(9);
            }
        }, 200);
    }

    /**
     * Shows the progress dialog, then queues one request for the given code: 37 for the guest
     * booking, 41 for feedback and 115 for the voucher PDF. Each success callback forwards the
     * decrypted model to onApiResponse with success true and the same code. Errors go to a
     * VolleyErrorListener built with this activity and the code.
     */
    @Override
    public void callApi(int method) {
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (method) {
            case 37:

                String requestPayload =
                        RequestPayloads.guestBookingParams(reserveNumber, "", guestName, guestEmail, guestPhone).toString();
                RequestManager.addRequest(
                        new JsonObjectRequestEncrypted<>(
                                ApiEndpoints.GET_GUEST_BOOKING,
                                RequestPayloads.requestHeaders(this), requestPayload, GuestBookingResponseModel.class, new VolleyErrorListener(this, method),
                                new IEncryption<GuestBookingResponseModel>() {
                                    @Override
                                    public void deliverResponseDecrypted(GuestBookingResponseModel model) {
                                        onApiResponse(true, method, model);
                                    }
                                }));
                break;
            case 41:

                String requestPayload1 =
                        RequestPayloads.bookingFeedbackParams(reserveNumber, Integer.toString(seekProgress), feedbackText).toString();

                RequestManager.addRequest(
                        new JsonObjectRequestEncrypted<>(
                                ApiEndpoints.GET_BOOKING_FEEDBACK,
                                RequestPayloads.requestHeaders(this), requestPayload1, BookingFeedbackModel.class, new VolleyErrorListener(this, method),
                                new IEncryption<BookingFeedbackModel>() {
                                    @Override
                                    public void deliverResponseDecrypted(BookingFeedbackModel model) {
                                        onApiResponse(true, method, model);
                                    }
                                }));
                break;
            case 115:
                String requestPayload2 = RequestPayloads.cvDownloadParams(reserveNumber, AppPreferences.getMemberId(this)).toString();
                // The voucher request uses the AES-encrypted request type and identifies the
                // member by the id stored in app preferences.
                RequestManager.addRequest(
                        new JsonObjectRequestAESEncrypted<>(
                                ApiEndpoints.GET_CV_PDF_DOWNLOAD,
                                RequestPayloads.requestHeaders(this), requestPayload2, CvDownloadResponseModel.class
                                , new VolleyErrorListener(this, method),
                                (IEncryption<CvDownloadResponseModel>) model -> onApiResponse(true, method, model)));

                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onApiResponse(boolean success, int method, Object result) {
        // Replies that arrive after the activity is finishing or destroyed are dropped, so no
        // dialog or view is touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // When the shared helper reports an expired password, only the dialog is hidden here, and
        // none of the cases below run.
        if (CommonUtils.checkPasswordExpired(success, result, this)) {
            hideProgressDialog();
            return;
        }

        if (success) {
            switch (method) {
                case 37:
                    hideProgressDialog();
                    GuestBookingResponseModel dpResponseModel = (GuestBookingResponseModel) result;
                    // The guest-booking reply is only logged; it changes nothing on screen.
                    if (dpResponseModel.responseCode == 1) {
                        Logger.logError("", "direct dependent submit success");
                    } else {
                        Logger.logError("", "direct dependent submit fail");
                    }
                    break;
                case 115:

                    hideProgressDialog();
                    CvDownloadResponseModel downloadModel = (CvDownloadResponseModel) result;

                    // Success for the voucher means responseCode 0 with status 1 and a non-empty
                    // str. The str is handed to the HTML-to-PDF converter under the name "CM_" +
                    // the resort short name + "_" + reservation number + ".pdf"; for example,
                    // short name "ABC" and reservation "R1" give "CM_ABC_R1.pdf". A thrown
                    // exception or an empty str shows the generic server-error toast.
                    if (downloadModel.responseCode == 0 &&
                            downloadModel.status == 1) {

                        if (!StringUtils.isEmpty(downloadModel.str)) {
                            try {
                                String text = "CM_" + DatabaseHelper.getInstance(BookingConfirmationBlockedActivity.this).
                                        getResortShortName("" + resortId) + "_" + reserveNumber + ".pdf";
                                HtmlToPdfConvertor.convert(downloadModel.str,
                                        text, BookingConfirmationBlockedActivity.this);
                            } catch (Exception e) {
                                Logger.logError("", "invalid url");
                                Toast.makeText(BookingConfirmationBlockedActivity.this,
                                        getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Logger.logError("", "invalid url");
                            Toast.makeText(BookingConfirmationBlockedActivity.this,
                                    getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the server reports a failure, its own message is preferred; a null
                        // or empty message falls back to the generic server-error text.
                        if (downloadModel.responseMessage != null &&
                                !downloadModel.responseMessage.equals("")) {
                            ToastUtils.show(BookingConfirmationBlockedActivity.this, downloadModel.responseMessage);
                        } else {
                            ToastUtils.show(BookingConfirmationBlockedActivity.this, getString(R.string.server_error_from_api));
                        }
                    }
                    break;

                case 41:

                    BookingFeedbackModel bookingListRequestModel = (BookingFeedbackModel) result;

                    // A feedback reply with status 1 shows the server message and switches to the
                    // submitted state. Status 0 shows the message in a one-button dialog, and any
                    // other code shows it as a toast. The progress dialog is hidden after every
                    // branch.
                    if (bookingListRequestModel.responseCode == 0 &&
                            bookingListRequestModel.status == 1) {
                        ToastUtils.show(BookingConfirmationBlockedActivity.this, bookingListRequestModel.responseMessage);
                        showFeedbackState();

                    } else if (bookingListRequestModel.responseCode == 0 &&
                            bookingListRequestModel.status == 0) {

                        CommonUtils.showSingleButtonDialog(bookingListRequestModel.responseMessage, getResources().getString(R.string.ok), this);
                    } else {
                        ToastUtils.show(BookingConfirmationBlockedActivity.this, bookingListRequestModel.responseMessage);
                    }
                    hideProgressDialog();
                    break;
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
            }
        } else {
            // A failed call shows the result's text as a toast.
            ToastUtils.show(this, result.toString());
            hideProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through navigateHome rather than the default back behaviour.
        navigateHome();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both headers hold the same resort name, so the waitlist header's text also works
            // here. dateTwo holds the displayed check-out date.
            case R.id.iv_share:
                // checkInDate holds the first night's date, set when the check-in rows are bound.
                String shareText = "I had successfully booked holiday at " + headingNameWaitlist.getText().toString() + " from "
                        + checkInDate + " to " + dateTwo.getText().toString() + ".";
                CommonUtils.shareText(shareText, BookingConfirmationBlockedActivity.this);
                break;
            case R.id.btn_booking_confirm_submit:
                // The connection check only shows a snackbar; control continues to the comment
                // check either way.
                boolean isConn = NetworkUtils.isConnected(this);
                if (!isConn) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                }

                feedbackText = feedbackInput.getText().toString();
                // Empty comments are rejected with a snackbar. Otherwise the feedback call is made
                // with the current rating.
                if (StringUtils.isEmpty(feedbackText)) {
                    Snackbar.make(rootView, getString(R.string.please_enter_comments), Snackbar.LENGTH_LONG).show();

                } else {
                    callApi(41);
                }
                break;

            // Book-another has a listener but no action.
            case R.id.relativeBookResortActivity:
                break;

            case R.id.imgCancel:
            case R.id.imgCancel_wait:
                navigateHome();
                break;


            case R.id.rlt_rounded_voucher:
                boolean isConnected = NetworkUtils.isConnected(this);
                if (!isConnected) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                }
                // From Android 13 (TIRAMISU) the voucher download starts directly. Below that, it
                // needs both storage permissions; if they are missing, it requests them with code
                // 2005, and onRequestPermissionsResult resumes the download.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    callApi(115);

                } else {
                    if (PermissionUtils.hasPermissions(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        callApi(115);
                    } else {
                        PermissionUtils.requestPermissions(this, 2005,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView for the layout to use
        // the green styling.
        setTheme(R.style.AppThemeGreen);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booking_confirmed);
        initViews();
        // Populating after initViews is needed because populateFromIntent writes into the views
        // that initViews binds. The application's cached holiday data is then cleared.
        populateFromIntent();
        ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the confirmation screen to analytics with false when leaving, and onResume
        // reports it with true on return.
        ScreenAnalytics.logScreenBookingConfirmation(this, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2005:
                // Only the first result is checked. It belongs to READ_EXTERNAL_STORAGE, which was
                // requested first for code 2005. A denial, or an empty result array, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callApi(115);
                }
                break;
            default:
                Logger.logInfo(logTag, "Wrong case selection");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenBookingConfirmation(this, true);
    }

}
