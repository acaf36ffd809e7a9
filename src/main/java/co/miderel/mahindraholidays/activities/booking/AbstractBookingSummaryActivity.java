/*
 * Shows a resort booking or waitlist summary before the member confirms it. onCreate sets the
 * layout, sets the toolbar title from whichever request extra is present and binds the views.
 * readIntentData then builds or unpacks a BookingConfirmationRequestModel or
 * BookingWaitListRequestModel, either from a deep link whose last path segment holds encoded JSON
 * or from intent extras, and fills in the night rows, points, guest counts and traveler contact.
 * Fields such as utilizePoints, remainPoints, memberType, resortId and the two request models are
 * written there and read later by the fee, analytics and hold-date methods. Subclasses supply
 * init, handleClick and onBookingConfirmed, and handleBookingResponse runs a two-stage
 * confirmation that ends in onBookingConfirmed.
 */
package co.miderel.mahindraholidays.activities.booking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.Fragments.CancellationPolicyFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMemberTermsConditions;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.OfferCalculationModel;
import co.miderel.mahindraholidays.models.haptik.DependentDetail;
import co.miderel.mahindraholidays.models.haptik.GuestDetail;
import co.miderel.mahindraholidays.models.haptik.HaptikBookingConfirmationDetail;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.google.gson.Gson;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AbstractBookingSummaryActivity extends BaseActivity implements View.OnClickListener {
    protected TextView confirmDateText;
    protected TextView percentTextOne;
    protected TextView headingOneText;
    protected TextView percentTextNormal;
    protected RelativeLayout offersLayout;
    protected TextView percentTextTwo;
    protected TextView percentTextThree;
    protected TextView daysPriorTextTwo;
    protected TextView daysPriorTextOne;
    protected RelativeLayout holdDateLayout;
    protected SwitchCompat optInSwitch;
    protected LinearLayout cancellationLayout;
    /**
     * Read from the "offer_flow" extra and passed to CancellationPolicyFragment.newInstance, so it
     * must be set before readIntentData builds the fragment.
     */
    protected boolean offerFlow;
    protected LinearLayout bookingSummaryLayout;
    protected LinearLayout waitlistSummaryLayout;
    protected LinearLayout splitBookingSummaryLayout;
    protected ImageView userImage;
    protected ImageView userTwoImage;
    String checkInDate;
    protected ImageView userThreeImage;
    protected IEFGuestFeeModel guestFeeModel;
    protected String utilizePoints;
    protected ConstraintLayout primaryConstraintLayout;
    protected String remainPoints;
    protected ConstraintLayout secondaryConstraintLayout;
    protected String adultsCount;
    protected LinearLayout middleLinearLayout;
    protected String kidsCount;
    protected LinearLayout bottomLinearLayout;
    protected String infantsCount;
    protected LinearLayout splitBookingLayout;
    protected BookingConfirmationRequestModel bookingConfirmationRequest;
    View checkInView;
    protected BookingWaitListRequestModel waitListRequest;
    protected Button confirmButton;
    /**
     * Selected calendar data from the "checkin_checkout_dates" extra; both loops in
     * populateCheckInDates start at index 1, and entries flagged isMonthDivider produce no row.
     */
    protected ArrayList<ParentProcessingModel> checkInCheckOutDates;
    protected boolean isSecondaryFlow;
    protected String pendingWaitlistStatus;
    protected TextView bookingOfferText;
    protected String governmentRuleMessage;
    protected String bookingOffersTitle;
    /**
     * Key for every ResortDatabaseHelper lookup; defaults to 0 when the extras lack "RESORT_ID".
     */
    protected int resortId;
    protected CancellationPolicyFragment cancellationPolicyFragment;
    protected String memberType;
    /**
     * Chooses the split layout in populateCheckInDates; whenever it is true, readIntentData also
     * forces isWaitlist to true.
     */
    boolean isSplitBooking;
    protected View rootScrollView;
    /**
     * Held as dd/MM/yyyy and compared with checkInDateFormatted by checkHoldDateProximity.
     */
    protected String holdDate;
    private ContractListModel.Data contractData;
    protected TextView dateTwoDayText;
    /**
     * Set when the "bookingOffers" key is present at all, whatever its value; it decides whether
     * offersLayout is shown.
     */
    boolean hasBookingOffers;
    protected SimpleDateFormat dateFormat;
    boolean isWaitlist;
    /**
     * Check-in date in dd/MM/yyyy, written only on the non-split waitlist path, just before
     * checkHoldDateProximity reads it.
     */
    protected String checkInDateFormatted;
    /**
     * Becomes true only for a waitlist whose check-in string differs from today's midnight
     * timestamp in server format.
     */
    boolean isHoldDateEnabled;
    protected String travelerName;
    protected TextView headingNameText;
    protected String email;
    protected TextView cityNameText;
    protected String phone;
    protected TextView pointsFirstText;
    protected String gender;
    protected TextView pointsSecondText;
    protected String checkInDateAnalytics;
    protected TextView dateTwoText;
    protected String checkOutDateAnalytics;
    protected TextView splitDateTwoText;
    protected TextView splitDateTwoDayText;
    protected String staticOfferTitle;
    protected TextView adultsText;
    protected String staticOfferData;
    protected TextView kidsText;
    protected TextView infantsText;
    protected TextView memberTypeText;
    protected String comingFrom;
    protected TextView travelerNameText;
    protected TextView descriptionText;
    protected TextView travelerPhoneText;
    protected String cityName;
    protected TextView travelerEmailText;
    protected TextView dateBeforeOne;
    protected View normalCancelPolicyLayout;
    protected TextView dateBeforeTwo;
    protected ImageView arrowImage;
    protected TextView dateBeforeThree;
    protected ResortDatabaseHelper appDataHelper;
    protected TextView dateBeforeFour;
    protected LinearLayout whatsAppLayout;
    protected TextView holdDateText;
    /**
     * handleBookingResponse sends the first-stage request while this is below 2, and finishes the
     * booking once it is 2 or more.
     */
    protected int bookingStep = 0;
    /**
     * True once the single-points layout (rl_count_layout_special) has replaced the two-value
     * points layout.
     */
    protected boolean isSpecialLayoutShown = false;
    protected String emptyValue = "";
    protected String emptyValueTwo = "";
    protected boolean isFromResortDetail = false;
    protected boolean isSpecialOffer = true;
    protected int totalRooms = 0;
    protected int totalNights = 0;
    /**
     * Fee type from ResortDatabaseHelper.getFeeType; a value of 1 fails the domestic branch of the
     * button-label and fee checks.
     */
    protected int resortType = 0;
    String checkOutDateDefault = "";
    /**
     * Set only when the launching intent carried a data URI that was decoded into booking details.
     */
    protected boolean isFromHaptikDeepLink = false;
    boolean isFullSplitBooking = false;

    /**
     * Inflates one summary row showing the date, the room text, "Night N" and the weekday. The
     * row's top_view is hidden on night 1 but keeps its space, because INVISIBLE does not collapse
     * it. Later nights show it. Callers pass a night counter that starts at 1.
     */
    private View createCheckInView(String date, String rooms, int night, String dayName) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.booking_summary_checkin_view, null);
        TextView roomsView = (TextView) view.findViewById(R.id.tv_br);
        TextView nightView = (TextView) view.findViewById(R.id.tv_night);
        TextView dateView = (TextView) view.findViewById(R.id.tv_date);
        TextView dayView = (TextView) view.findViewById(R.id.tv_date_day);
        dateView.setText(date);
        nightView.setText(getString(R.string.night) + " " + night);
        roomsView.setText(rooms);
        dayView.setText(dayName);
        if (night == 1) {
            view.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }
        return view;
    }

    // Fills the night-by-night summary and returns the first selected check-in date.
    private String populateCheckInDates(Bundle bundle) {
        String lastDate = "";
        String firstDate;
        // Only a bundle with calendar selections takes this branch; without one, the room grid
        // string inside the request model builds the rows in the else branch below.
        if (bundle != null && bundle.containsKey("checkin_checkout_dates")) {
            checkInCheckOutDates = (ArrayList<ParentProcessingModel>) bundle.getSerializable("checkin_checkout_dates");
            ArrayList<String> notAvailableDates = new ArrayList<>();
            ArrayList<String> availableDates = new ArrayList<>();
            if (checkInCheckOutDates != null) {
                // The first pass runs only in split mode. It records each date that has selected
                // rooms: status "N" goes to notAvailableDates, and every other status goes to
                // availableDates. A date appears once per selected room, so duplicates are
                // possible, but only element 0 of each list is read later.
                for (int i = 1; i < checkInCheckOutDates.size(); i++) {
                    for (ProcessingModel model : checkInCheckOutDates.get(i).list) {
                        if (model.isSelected && isSplitBooking) {
                            if (model.Status.equalsIgnoreCase("N")) {
                                notAvailableDates.add(checkInCheckOutDates.get(i).date);
                                continue;
                            }
                            availableDates.add(checkInCheckOutDates.get(i).date);
                        }
                    }
                }
                String formattedDate = "";
                firstDate = "";
                // i walks the dates from 1. nightIndex numbers rows across all target layouts, so
                // in split mode the confirmed and waitlisted sections share one running count.
                int i = 1;
                int nightIndex = 0;
                while (i < checkInCheckOutDates.size()) {
                    if (!checkInCheckOutDates.get(i).isMonthDivider) {
                        StringBuilder roomsText = new StringBuilder();
                        StringBuilder availableRoomsText = new StringBuilder();
                        StringBuilder notAvailableRoomsText = new StringBuilder();
                        String dayName = "";
                        // Builds "RoomType count" text for each selected room on this date, joined
                        // with " , ". For example, rooms A×1 and B×2 give "A 1 , B 2". In split
                        // mode the text goes into two builders by status. firstDate keeps the
                        // first date that has any selection.
                        for (ProcessingModel model : checkInCheckOutDates.get(i).list) {
                            if (model.isSelected) {
                                if (StringUtils.isEmpty(firstDate)) {
                                    firstDate = checkInCheckOutDates.get(i).date;
                                }
                                formattedDate = DateUtils2.reformatDate(checkInCheckOutDates.get(i).date,
                                        "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy");
                                dayName = DateUtils2.reformatDate(checkInCheckOutDates.get(i).date,
                                        "yyyy-MM-dd'T'HH:mm:ss", "EEEE");
                                if (isSplitBooking) {
                                    if (model.Status.equalsIgnoreCase("N")) {
                                        if (!StringUtils.isEmpty(notAvailableRoomsText.toString())) {
                                            notAvailableRoomsText.append(" , ");
                                        }
                                        notAvailableRoomsText.append(model.RoomType + " " + model.selectedRoomCount);
                                    } else {
                                        if (!StringUtils.isEmpty(availableRoomsText.toString())) {
                                            availableRoomsText.append(" , ");
                                        }
                                        availableRoomsText.append(model.RoomType + " " + model.selectedRoomCount);
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(roomsText.toString())) {
                                        roomsText.append(" , ");
                                    }
                                    roomsText.append(model.RoomType + " " + model.selectedRoomCount);
                                }
                                // lastDate takes this date's display form only when at least one
                                // room is selected. It is reset to "" at the end of each pass, so
                                // rows always carry their own date.
                                lastDate = formattedDate;
                            }
                        }
                        // The section visibility is set again on every non-divider date. The
                        // result is the same each time because isSplitBooking does not change
                        // during the loop.
                        if (isSplitBooking) {
                            splitBookingLayout.setVisibility(View.VISIBLE);
                            checkInView.setVisibility(View.GONE);
                            // Rows are added in split mode only when both lists are non-empty. If
                            // every selected room shares one status, this block adds no split
                            // rows.
                            if (notAvailableDates.size() > 0 && availableDates.size() > 0) {
                                // Compares the earliest unavailable date with the earliest
                                // available date, both converted to dd/MM/yyyy. When the
                                // unavailable one comes first, the headings and colours are
                                // swapped, and the unavailable rows go to
                                // splitBookingSummaryLayout while the available rows go to
                                // waitlistSummaryLayout. Otherwise the opposite placement is used.
                                if (DateUtils2.isFirstBeforeSecond(
                                        DateUtils2.reformatDate(notAvailableDates.get(0), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"),
                                        DateUtils2.reformatDate(availableDates.get(0), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))) {
                                    headingOneText.setText("Confirmed booking dates");
                                    confirmDateText.setText("Waitlisted dates");
                                    headingOneText.setTextColor(ContextCompat.getColor(this,
                                            R.color.txt_red_1));
                                    confirmDateText.setTextColor(ContextCompat.getColor(this,
                                            R.color.orangeBackground));
                                    if (!StringUtils.isEmpty(notAvailableRoomsText.toString())) {
                                        // The counter increments before each add, so the first row
                                        // is night 1. A date with rooms of both statuses yields
                                        // two rows with consecutive night numbers.
                                        nightIndex++;
                                        splitBookingSummaryLayout.addView(createCheckInView(lastDate,
                                                notAvailableRoomsText.toString(), nightIndex, dayName));
                                    }
                                    if (!StringUtils.isEmpty(availableRoomsText.toString())) {
                                        nightIndex++;
                                        waitlistSummaryLayout.addView(createCheckInView(lastDate,
                                                availableRoomsText.toString(), nightIndex, dayName));
                                    }
                                } else {
                                    headingOneText.setTextColor(ContextCompat.getColor(this,
                                            R.color.orangeBackground));
                                    confirmDateText.setTextColor(ContextCompat.getColor(this,
                                            R.color.txt_red_1));
                                    headingOneText.setText("Waitlisted dates");
                                    confirmDateText.setText("Confirmed booking dates");
                                    if (!StringUtils.isEmpty(notAvailableRoomsText.toString())) {
                                        nightIndex++;
                                        waitlistSummaryLayout.addView(createCheckInView(lastDate,
                                                notAvailableRoomsText.toString(), nightIndex, dayName));
                                    }
                                    if (!StringUtils.isEmpty(availableRoomsText.toString())) {
                                        nightIndex++;
                                        splitBookingSummaryLayout.addView(createCheckInView(lastDate,
                                                availableRoomsText.toString(), nightIndex, dayName));
                                    }
                                }
                            }
                        } else {
                            splitBookingLayout.setVisibility(View.GONE);
                            checkInView.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(roomsText.toString())) {
                                nightIndex++;
                                bookingSummaryLayout.addView(createCheckInView(lastDate, roomsText.toString(),
                                        nightIndex, dayName));
                            }
                        }
                    }
                    i++;
                    lastDate = "";
                }
                // After the loop, lastDate becomes the last selected night's "dd MMM yyyy" form,
                // and the checkout shown below is one day after it. A last night on day D shows
                // D+1 and D+1's weekday.
                lastDate = formattedDate;
            } else {
                firstDate = "";
            }
            if (isSplitBooking) {
                splitDateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", lastDate, 1));
                splitDateTwoDayText.setText(DateUtils2.shiftAndFormatDate(lastDate, "dd MMM yyyy", "EEEE", 1));
            } else {
                dateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", lastDate, 1));
                dateTwoDayText.setText(DateUtils2.shiftAndFormatDate(lastDate, "dd MMM yyyy", "EEEE", 1));
            }
        } else {
            // Without calendar data, the rows come from the request model's room grid. The
            // non-split waitlist takes the waitlist grid and sets the hold date, and every other
            // case takes the confirmation grid. Any exception leaves firstDate as "".
            firstDate = "";
            try {
                if (!isSplitBooking && isWaitlist) {
                    populateRoomGrid(waitListRequest.gettRoomGrid());
                    firstDate = waitListRequest.getCheckInDate();
                    // holdDate and checkInDateFormatted must both be set in dd/MM/yyyy before
                    // checkHoldDateProximity runs, because it parses both with that pattern.
                    holdDate = DateUtils2.reformatDate(waitListRequest.getHoldDate(), "yyyy-MM-dd", "dd/MM/yyyy");
                    holdDateText.setText(DateUtils2.reformatDate(waitListRequest.getHoldDate(), "yyyy-MM-dd", "E, d MMM"));
                    holdDateText.setBackground(getResources()
                            .getDrawable(R.drawable.oval_drawable_white));
                    holdDateText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.calender_icon, 0, 0, 0);
                    checkInDateFormatted = DateUtils2.reformatDate(waitListRequest.getCheckInDate(), "yyyy-MM-dd",
                            "dd/MM/yyyy");
                    checkHoldDateProximity();
                } else {
                    populateRoomGrid(bookingConfirmationRequest.gettRoomGrid());
                    firstDate = bookingConfirmationRequest.getCheckInDate();
                }
            } catch (Exception e) {}
        }
        return firstDate;
    }

    // The grid arrives as "[date,count,?,type|date,count,?,type|...]"; rows of the same date are merged.
    private void populateRoomGrid(String roomGrid) throws IndexOutOfBoundsException {
        if (roomGrid != null && roomGrid.length() != 0) {
            int index = 0;
            checkInView.setVisibility(View.VISIBLE);
            ArrayList<GridModel> rows = new ArrayList<>();
            // Drops the first and last characters (the brackets), then splits on a literal "|".
            // Pattern.quote is needed because a bare "|" is regex alternation, which would split
            // between every character. "[d,1,x,A|d,2,x,B]" gives the entries "d,1,x,A" and
            // "d,2,x,B".
            String[] entries = roomGrid.substring(1, roomGrid.length() - 1).split(Pattern.quote("|"));
            for (String entry : entries) {
                // Each entry needs at least four comma-separated parts; fewer throws
                // ArrayIndexOutOfBoundsException, which the caller's catch swallows.
                String[] parts = entry.split(",");
                rows.add(new GridModel(parts[0] + " " + parts[3], parts[1], parts[2]));
            }
            if (rows.size() == 0) {
                return;
            }
            ArrayList<GridModel> mergedRows = new ArrayList<>();
            String previousDate = "";
            // Merges only adjacent rows with equal checkInDate by concatenating their roomType
            // strings with no separator. Equal dates that are not adjacent stay as separate rows.
            for (int i = 0; i < rows.size(); i++) {
                if (previousDate.equals(rows.get(i).checkInDate)) {
                    mergedRows.get(mergedRows.size() - 1).roomType = mergedRows.get(mergedRows.size() - 1).roomType
                            + rows.get(i).roomType;
                } else {
                    mergedRows.add(rows.get(i));
                }
                previousDate = rows.get(i).checkInDate;
            }
            String formattedDate = null;
            // Each merged row becomes one night row numbered from 1. When the loop ends,
            // formattedDate holds the last row's date, and the checkout below is derived from it.
            while (index < mergedRows.size()) {
                formattedDate = DateUtils2.reformatDate(mergedRows.get(index).checkInDate, "yyyy-MM-dd", "dd MMM yyyy");
                String roomType = mergedRows.get(index).roomType;
                index++;
                bookingSummaryLayout.addView(createCheckInView(formattedDate, roomType, index,
                        DateUtils2.reformatDate(formattedDate, "dd MMM yyyy", "EEEE")));
            }
            // Checkout is the last listed night plus one day, shown with its weekday.
            dateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", formattedDate, 1));
            dateTwoDayText.setText(DateUtils2.shiftAndFormatDate(formattedDate, "dd MMM yyyy", "EEEE", 1));
        }
    }

    private void readIntentData() {
        Bundle extras = getIntent().getExtras();
        Uri deepLink = getIntent().getData();
        HaptikBookingConfirmationDetail detail = new HaptikBookingConfirmationDetail();
        String deepLinkUrl;
        // A data URI takes priority for building the request models, although any extras read
        // afterwards overwrite the shared fields.
        if (deepLink != null) {
            deepLinkUrl = deepLink.toString();
        } else {
            deepLinkUrl = "";
        }
        if (!deepLinkUrl.isEmpty()) {
            // The last path segment carries the encoded booking details.
            String[] segments = deepLinkUrl.split("/");
            String decodedJson = Base64Utils.decode(segments[segments.length - 1]);
            // detail replaces the empty default only on the deep-link path, so the booking-data
            // block below runs only when the decoded JSON has booking data.
            detail = new Gson().fromJson(decodedJson, HaptikBookingConfirmationDetail.class);
            isFromHaptikDeepLink = true;
        }
        try {
            if (detail != null && detail.getBookingData() != null) {
                HaptikBookingConfirmationDetail.BookingData bookingData = detail.getBookingData();
                adultsCount = bookingData.getAdults();
                kidsCount = bookingData.getKids();
                infantsCount = bookingData.getInfants();
                utilizePoints = String.valueOf(bookingData.getUtilizedPoints());
                // Remaining points are the stored total minus the utilized points. For example, a
                // total of "10.0" with 3.5 utilized gives "6.5".
                remainPoints = String.valueOf(Double.parseDouble(AppPreferences.getTotalPoints(this))
                        - bookingData.getUtilizedPoints());
                resortId = Integer.parseInt(bookingData.getResortId());
                resortType = ResortDatabaseHelper.getInstance(this).getFeeType(resortId);
                String memberTypeCode = bookingData.getMemberTypeCode();
                int memberTypeIndex;
                // The member type code is first mapped to an index, and the index then picks the
                // label below. Any code not listed gives -1 and leaves memberType as it was. If
                // memberType is still null, the equals check at the guest test throws, and the
                // catch shows the server-error toast.
                switch (memberTypeCode) {
                    case "45":
                        memberTypeIndex = 2;
                        break;
                    case "46":
                        memberTypeIndex = 3;
                        break;
                    case "47":
                        memberTypeIndex = 5;
                        break;
                    case "4752":
                        memberTypeIndex = 4;
                        break;
                    case "5052":
                        memberTypeIndex = 0;
                        break;
                    case "5053":
                        memberTypeIndex = 1;
                        break;
                    default:
                        memberTypeIndex = -1;
                        break;
                }
                if (memberTypeIndex != 0) {
                    if (memberTypeIndex != 1) {
                        if (memberTypeIndex != 2) {
                            if (memberTypeIndex != 3) {
                                if (memberTypeIndex != 4) {
                                    if (memberTypeIndex == 5) {
                                        this.memberType = "GUEST";
                                    }
                                } else {
                                    this.memberType = "DIRECT DEPENDENT";
                                    // validateHaptikTraveler only shows a dialog whose OK button
                                    // finishes the screen. The detail fields are still read right
                                    // after it.
                                    validateHaptikTraveler(detail);
                                    travelerName = detail.getDirectDependentDetail().getName();
                                    email = detail.getDirectDependentDetail().getEmail();
                                    phone = detail.getDirectDependentDetail().getPhone();
                                }
                            } else {
                                this.memberType = "CO-APPLICANT";
                                validateHaptikTraveler(detail);
                                travelerName = detail.getCoApplicant().getName();
                            }
                        } else {
                            this.memberType = "MEMBER";
                        }
                    } else {
                        this.memberType = "USER 2";
                    }
                } else {
                    this.memberType = "USER 1";
                }
                // Only the guest type takes name, email, phone and gender from the guest detail;
                // the dependent and co-applicant branches above set their own fields.
                if (this.memberType.equals("GUEST")) {
                    GuestDetail guest = detail.getGuestDetail();
                    if (guest != null) {
                        travelerName = guest.getName();
                        email = guest.getEmail();
                        phone = guest.getPhone();
                        gender = guest.getGender();
                    }
                }
                // A URL containing "review-booking-waitlist" builds a waitlist request. Any other
                // URL builds a confirmation request whose room count comes from
                // CommonUtils.countGridRooms on the same grid.
                if (!deepLinkUrl.contains("review-booking-waitlist")) {
                    isWaitlist = false;
                    bookingConfirmationRequest = new BookingConfirmationRequestModel(AppPreferences.getUserId(this),
                            AppPreferences.getMemberId(this),
                            AppPreferences.getContractId(this),
                            AppPreferences.getProfileId(this), bookingData.getBookingDetails().toString(),
                            Integer.toString(resortId),
                            bookingData.getCheckInDate(), bookingData.getCheckOutDate(), bookingData.getRoomGrid(),
                            "" + CommonUtils.countGridRooms(bookingData.getRoomGrid()), bookingData.getAdults(),
                            bookingData.getKids(), bookingData.getInfants(), bookingData.getMemberTypeCode(), "0", "",
                            "0", gender, travelerName, "", email, phone, "city", "", "");
                    if (this.memberType.equals("GUEST")) {
                        callApi(174);
                    }
                } else {
                    isWaitlist = true;
                    waitListRequest = new BookingWaitListRequestModel(AppPreferences.getUserId(this),
                            AppPreferences.getMemberId(this),
                            AppPreferences.getContractId(this),
                            AppPreferences.getProfileId(this), Integer.toString(resortId),
                            bookingData.getCheckInDate(), bookingData.getCheckOutDate(),
                            bookingData.getAdults(), bookingData.getKids(), bookingData.getInfants(),
                            bookingData.getMemberTypeCode(), bookingData.getRoomGrid(),
                            "" + CommonUtils.countGridRooms(bookingData.getRoomGrid()), bookingData.getHoldDate(), "1BR",
                            bookingData.getCheckInDate(), bookingData.getCheckOutDate(),
                            " ", "0", "4784", "0", "0", "2", gender, travelerName, "", email, phone, "city", 3);
                }
            }
        } catch (Exception e) {
            // Any parse or null failure in the deep-link block shows the server-error toast and
            // triggers back navigation. The method still goes on to the extras and view setup
            // afterwards.
            ToastUtils.showToast(getApplicationContext(),
                    getString(R.string.server_error_from_api));
            onBackPressed();
        }
        if (extras != null) {
            isFullSplitBooking = extras.getBoolean("IS_FULL_SPLIT_BOOKING");
            // Assigns isSplitBooking from the extra and tests it in the same expression. A split
            // booking loads both request models when they are present and always counts as a
            // waitlist.
            if (this.isSplitBooking = extras.getBoolean("IS_SPLIT_BOOKING")) {
                isWaitlist = true;
                if (extras.containsKey("bookingConfirmation")) {
                    bookingConfirmationRequest = (BookingConfirmationRequestModel) extras.getParcelable("bookingConfirmation");
                }
                if (extras.containsKey("bookingConfirmationWaitlist")) {
                    waitListRequest = (BookingWaitListRequestModel) extras.getParcelable("bookingConfirmationWaitlist");
                }
            } else if (extras.containsKey("bookingConfirmation")) {
                isWaitlist = false;
                bookingConfirmationRequest = (BookingConfirmationRequestModel) extras.getParcelable("bookingConfirmation");
            } else if (extras.containsKey("bookingConfirmationWaitlist")) {
                isWaitlist = true;
                waitListRequest = (BookingWaitListRequestModel) extras.getParcelable("bookingConfirmationWaitlist");
            }
            if (extras.containsKey("IS_SPECIAL_OFFER")) {
                isSpecialOffer = extras.getBoolean("IS_SPECIAL_OFFER");
            }
            if (extras.containsKey("CHECK_IN_DATE_ANALYTICS")) {
                checkInDateAnalytics = extras.getString("CHECK_IN_DATE_ANALYTICS");
            }
            if (extras.containsKey("offer_flow")) {
                offerFlow = extras.getBoolean("offer_flow");
            }
            if (extras.containsKey("total room")) {
                totalRooms = extras.getInt("total room", 0);
            }
            if (extras.containsKey("total night")) {
                totalNights = extras.getInt("total night", 0);
            }
            if (extras.containsKey("CHECK_OUT_DATE_ANALYTICS")) {
                checkOutDateAnalytics = extras.getString("CHECK_OUT_DATE_ANALYTICS");
            }
            if (extras.containsKey("IS_COMING_FROM_RESORT_DETAIL")) {
                isFromResortDetail = extras.getBoolean("IS_COMING_FROM_RESORT_DETAIL");
            }
            if (extras.containsKey("iefGuestFee")) {
                guestFeeModel = (IEFGuestFeeModel) extras.get("iefGuestFee");
            }
            // These reads run whenever extras exist and replace any deep-link values. Missing keys
            // give 2 adults, 0 kids, 0 infants and null points and member type.
            utilizePoints = extras.getString("utilize");
            this.isSplitBooking = extras.getBoolean("IS_SPLIT_BOOKING");
            isFullSplitBooking = extras.getBoolean("IS_FULL_SPLIT_BOOKING");
            adultsCount = Integer.toString(extras.getInt("TOTAL_ADULTS_COUNT", 2));
            kidsCount = Integer.toString(extras.getInt("TOTAL_KIDS_COUNT", 0));
            infantsCount = Integer.toString(extras.getInt("TOTAL_INFANTS_COUNT", 0));
            utilizePoints = extras.getString("utilize");
            remainPoints = extras.getString("remain");
            this.memberType = extras.getString("MEMBER_TYPE");
            if (extras.containsKey("name")) {
                travelerName = extras.getString("name");
            }
            if (extras.containsKey("phone")) {
                phone = extras.getString("phone");
            }
            if (extras.containsKey("email")) {
                email = extras.getString("email");
            }
            if (extras.containsKey("gender")) {
                gender = extras.getString("gender");
            }
            if (extras.containsKey("KEY_CITY_NAME")) {
                cityName = extras.getString("KEY_CITY_NAME");
            }
            if (extras.containsKey("COMING_FROM")) {
                comingFrom = extras.getString("COMING_FROM");
            }
            resortId = extras.getInt("RESORT_ID");
            // Refreshes the fee type for the resort id just read; the button label and fee rules
            // below depend on it.
            resortType = ResortDatabaseHelper.getInstance(this).getFeeType(resortId);
            if (extras.containsKey("bookingOffers")) {
                hasBookingOffers = true;
                if (extras.containsKey("bookingOffersTitle")) {
                    bookingOffersTitle = extras.getString("bookingOffersTitle");
                }
            }
            // Picks the confirm button label. Split bookings get confirm and waitlists get
            // proceed-to-waitlist. Because && binds tighter than ||, the next test is (resortType
            // not 1, India and not International) or IEF status not "N" or an offer id present.
            // Those bookings are confirmed unless a guest at an Associate or Managed resort has an
            // applicable guest fee, which means pay. Everything else means pay. Failures keep the
            // layout's default label.
            try {
                if (this.isSplitBooking) {
                    confirmButton.setText(R.string.confirm_booking);
                } else if (isWaitlist) {
                    confirmButton.setText(R.string.proceed_to_waitList);
                } else if (resortType != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry()
                        .equalsIgnoreCase("India")
                        && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion()
                        .equalsIgnoreCase("International")
                        || !"N".equals(ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)))
                        || !StringUtils.isEmpty(bookingConfirmationRequest.getOfferID())) {
                    if (ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId))
                            .equals(getString(R.string.associate))
                            && this.memberType.equals(getString(R.string.guest))
                            && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee()
                            .equalsIgnoreCase("not applicable")) {
                        confirmButton.setText(R.string.proceed_to_pay);
                    } else if (ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId))
                            .equals("Managed")
                            && this.memberType.equals(getString(R.string.guest))
                            && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee()
                            .equalsIgnoreCase("not applicable")) {
                        confirmButton.setText(R.string.proceed_to_pay);
                    } else {
                        confirmButton.setText(R.string.confirm_booking);
                    }
                } else {
                    confirmButton.setText(R.string.proceed_to_pay);
                }
            } catch (Exception e) {
                Logger.logDebug("TAG", "" + e.getMessage());
            }
            // A "Static" extra shows a fixed offer panel with its title and the STATIC_OFFER_DATA
            // text, plus the divider line.
            if (extras.containsKey("Static")) {
                staticOfferTitle = extras.getString("Static");
                staticOfferData = extras.getString("STATIC_OFFER_DATA");
                View staticOffersView = findViewById(R.id.relativeOffersStatic);
                View lineView = findViewById(R.id.iv_line);
                staticOffersView.setVisibility(View.VISIBLE);
                TextView titleView = (TextView) findViewById(R.id.tv_bookingOffer_title);
                TextView subTitleView = (TextView) findViewById(
                        R.id.tv_bookingOffer_sub_title);
                titleView.setText(staticOfferTitle);
                subTitleView.setText(staticOfferData);
                lineView.setVisibility(View.VISIBLE);
            }
            // The request models are loaded a second time with the same rules as the block near
            // the top of this section, so the result does not depend on which block ran last.
            if (this.isSplitBooking) {
                isWaitlist = true;
                if (extras.containsKey("bookingConfirmation")) {
                    bookingConfirmationRequest = (BookingConfirmationRequestModel) extras.getParcelable("bookingConfirmation");
                }
                if (extras.containsKey("bookingConfirmationWaitlist")) {
                    waitListRequest = (BookingWaitListRequestModel) extras.getParcelable("bookingConfirmationWaitlist");
                }
            } else if (extras.containsKey("bookingConfirmation")) {
                isWaitlist = false;
                bookingConfirmationRequest = (BookingConfirmationRequestModel) extras.getParcelable("bookingConfirmation");
            } else if (extras.containsKey("bookingConfirmationWaitlist")) {
                isWaitlist = true;
                waitListRequest = (BookingWaitListRequestModel) extras.getParcelable("bookingConfirmationWaitlist");
            }
        }
        appDataHelper = ResortDatabaseHelper.getInstance(this);
        // Must run after the flags and request models above are final and after initViews, because
        // it writes into the bound layouts. Its return value is the check-in date used by the
        // fragment and the day count.
        checkInDate = populateCheckInDates(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The cancellation policy fragment is added only when a confirmation request exists.
        // Special resorts pass "3" as the profile id, and all others pass the request's
        // CreProfileMasterID. commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        if (bookingConfirmationRequest != null) {
            if (appDataHelper.isSpecialResort(String.valueOf(resortId))) {
                cancellationPolicyFragment = CancellationPolicyFragment.newInstance(checkInDate, "3", offerFlow, true);
            } else {
                cancellationPolicyFragment = CancellationPolicyFragment.newInstance(checkInDate,
                        bookingConfirmationRequest.getCreProfileMasterID(), offerFlow, true);
            }
            transaction.add(R.id.cancellation_policy, cancellationPolicyFragment);
            transaction.commitAllowingStateLoss();
        }
        if (AppPreferences.getContractListModel(this) != null
                && AppPreferences.getContractListModel(this).data != null) {
            if ((this.contractData = AppPreferences.getContractListModel(this).data.get(0))
                    .getCancellationPolicyApplicable().equalsIgnoreCase("Applicable")) {
                // Calls API 217 only when the contract marks cancellation as applicable and the
                // day count plus one is above 15. A count of 15 gives 16 and calls the API, while
                // 14 gives 15 and stores -1 instead. Every other path also stores -1 as the
                // cancellation result.
                if (DateUtils2.getDaysUntil(DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd/MM/yyyy"),
                        "dd/MM/yyyy") + 1 > 15) {
                    callApi(217);
                } else {
                    AppPreferences.setCancellationResult(this, -1);
                }
            } else {
                AppPreferences.setCancellationResult(this, -1);
            }
        } else {
            AppPreferences.setCancellationResult(this, -1);
        }
        if (hasBookingOffers) {
            offersLayout.setVisibility(View.VISIBLE);
            View lineView = findViewById(R.id.iv_line);
            if (lineView != null) {
                lineView.setVisibility(View.VISIBLE);
            }
            bookingOfferText.setText(bookingOffersTitle);
        }
        if (this.isSplitBooking || isWaitlist) {
            holdDateLayout.setVisibility(View.VISIBLE);
        }
        // Builds today at midnight in server timestamp form. Both HOUR and HOUR_OF_DAY are zeroed,
        // and seconds too, and the pattern has no milliseconds. A waitlist whose check-in string
        // differs from this value gets an enabled hold date.
        Calendar today = Calendar.getInstance();
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        String todayText = serverFormat.format(today.getTime());
        if (isWaitlist && !checkInDate.equalsIgnoreCase(todayText)) {
            holdDateLayout.setVisibility(View.VISIBLE);
            isHoldDateEnabled = true;
        }
        // Resort name, city and government-rule message come from the local database map; a
        // missing city shows as an empty string.
        HashMap<String, String> resortDetails = appDataHelper.getResortDetailInBrief(resortId);
        if (resortDetails != null) {
            headingNameText.setText(resortDetails.get("RESORT_NAME"));
            String resortCity = resortDetails.get("RESORT_CITY");
            this.cityNameText.setText(resortCity == null ? "" : resortCity);
            governmentRuleMessage = resortDetails.get("GOVRULE_MSG");
        }
        ImageLoader.getInstance().displayResortImage(userImage, resortId, this,
                R.drawable.usericon);
        BookingConfirmationRequestModel request = bookingConfirmationRequest;
        // A labeled block: each break skips the special-layout code at its end. The special
        // single-points layout is used when the confirmation request has an offer name, or when
        // the waitlist profile master id is "3". Otherwise an offer id triggers API 122 and leaves
        // the points text untouched here, and plain bookings show the utilized and remaining
        // points, or "0.0" when a value is empty or unparsable.
        pointsBlock: {
            if (request == null || StringUtils.isEmpty(request.getOfferName())) {
                BookingWaitListRequestModel waitList = waitListRequest;
                if (waitList == null || waitList.getCreProfileMasterID() == null
                        || !waitListRequest.getCreProfileMasterID().equals("3")) {
                    BookingConfirmationRequestModel offerRequest = bookingConfirmationRequest;
                    if (offerRequest != null && !StringUtils.isEmpty(offerRequest.getOfferID())) {
                        callApi(122);
                        break pointsBlock;
                    }
                    if (!StringUtils.isEmpty(utilizePoints)) {
                        try {
                            pointsFirstText.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(utilizePoints))));
                        } catch (Exception e) {
                            pointsFirstText.setText("0.0");
                            Logger.logDebug("TAG", "" + e.getMessage());
                        }
                    } else {
                        pointsFirstText.setText("0.0");
                    }
                    if (!StringUtils.isEmpty(remainPoints)) {
                        try {
                            pointsSecondText.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(remainPoints))));
                            break pointsBlock;
                        } catch (Exception e) {
                            pointsSecondText.setText("0.0");
                            Logger.logDebug("TAG", "" + e.getMessage());
                            break pointsBlock;
                        }
                    }
                    pointsSecondText.setText("0.0");
                    break pointsBlock;
                }
            }
            View specialCountLayout = findViewById(R.id.rl_count_layout_special);
            findViewById(R.id.rl_count_layout).setVisibility(View.GONE);
            specialCountLayout.setVisibility(View.VISIBLE);
            TextView specialPointsText = (TextView) findViewById(R.id.tv_points_special);
            if (!StringUtils.isEmpty(utilizePoints)) {
                try {
                    specialPointsText.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(utilizePoints))));
                } catch (Exception e) {
                    specialPointsText.setText("0.0");
                    Logger.logDebug("TAG", "" + e.getMessage());
                }
            } else {
                specialPointsText.setText("0.0");
            }
            isSpecialLayoutShown = true;
        }
        adultsText.setText(adultsCount);
        // kidsCount and infantsCount must be integer strings at this point. A null or non-numeric
        // value throws here, because nothing catches it. A positive count switches the icon to its
        // selected variant.
        if (Integer.parseInt(kidsCount) > 0) {
            kidsText.setText(kidsCount);
            userTwoImage.setImageResource(R.drawable.selected_kids);
        } else {
            kidsText.setText(kidsCount);
            userTwoImage.setImageResource(R.drawable.kids);
        }
        if (Integer.parseInt(infantsCount) > 0) {
            infantsText.setText(infantsCount);
            userThreeImage.setImageResource(R.drawable.selected_infants);
        } else {
            infantsText.setText(infantsCount);
            userThreeImage.setImageResource(R.drawable.infants);
        }
        // Contact details default to the member's own phone and email. Entry 0 of
        // person_travelling_array uses the member's name. Entry 1 uses the co-applicant name,
        // calls API 27 and blanks the phone and email. Entry 2, and any other non-empty type, use
        // the traveler fields read from the intent.
        String contactPhone = AppPreferences.getMemberPhone(this);
        String contactEmail = AppPreferences.getMemberEmail(this);
        String contactName = null;
        if (!StringUtils.isEmpty(this.memberType)) {
            if (this.memberType.equals(getResources()
                    .getStringArray(R.array.person_travelling_array)[0])) {
                contactName = AppPreferences.getMemberName(this);
            } else if (this.memberType.equals(getResources()
                    .getStringArray(R.array.person_travelling_array)[1])) {
                contactName = AppPreferences.getCoApplicantName(this);
                callApi(27);
                contactPhone = "";
                contactEmail = "";
            } else if (this.memberType.equals(getResources()
                    .getStringArray(R.array.person_travelling_array)[2])) {
                contactName = travelerName;
                contactPhone = phone;
                contactEmail = email;
            } else {
                contactName = travelerName;
                contactPhone = phone;
                contactEmail = email;
            }
        }
        memberTypeText.setText(this.memberType);
        this.travelerNameText.setText(contactName);
        travelerPhoneText.setText(contactPhone);
        travelerEmailText.setText(contactEmail);
        if (AppPreferences.getContractListModel(this) != null
                && AppPreferences.getContractListModel(this).data != null) {
            ContractListModel.Data contract = AppPreferences.getContractListModel(this).data.get(0);
            this.contractData = contract;
            // For a non-individual contract whose sale-posted flag is "True", "USER 1" and "USER
            // 2" replace the shown contact with traveler 1 or traveler 2 from the contract. This
            // replaces only the text views, not the contactPhone and contactEmail locals.
            if (contract != null && contract.getMembershipType() != null
                    && !this.contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")
                    && this.contractData.getSalePostedFlag() != null
                    && this.contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                int travelerIndex;
                switch (this.memberType) {
                    case "USER 1":
                        travelerIndex = 0;
                        break;
                    case "USER 2":
                        travelerIndex = 1;
                        break;
                    default:
                        travelerIndex = -1;
                        break;
                }
                if (travelerIndex != 0) {
                    if (travelerIndex == 1) {
                        this.travelerNameText.setText(this.contractData.getTraveler2_Name());
                        travelerPhoneText.setText(this.contractData.getTraveler2_MobileNo());
                        travelerEmailText.setText(this.contractData.getTraveler2_EmailID());
                    }
                } else {
                    this.travelerNameText.setText(this.contractData.getTraveler1_Name());
                    travelerPhoneText.setText(this.contractData.getTraveler1_MobileNo() + " | ");
                    travelerEmailText.setText(this.contractData.getTraveler1_EmailID());
                }
            }
        }
        try {
            // The divider is hidden when either local contact value is empty, based on the values
            // chosen before any contract override.
            if (StringUtils.isEmpty(contactPhone) || StringUtils.isEmpty(contactEmail)) {
                findViewById(R.id.view_div).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logDebug("TAG", "" + e.getMessage());
        }
    }

    private void setupToolbar() {
        // Must run after setContentView, because it looks up the toolbar. It sets isWaitlist from
        // the extras early, and readIntentData later sets it again from fuller rules.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("bookingConfirmation")) {
                    isWaitlist = false;
                    supportActionBar.setTitle(R.string.booking_summary);
                } else if (extras.containsKey("bookingConfirmationWaitlist")) {
                    isWaitlist = true;
                    supportActionBar.setTitle(R.string.waitlist_summary);
                }
            }
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Closes the screen when the deep-linked dependent or co-applicant lacks required details.
    private void validateHaptikTraveler(HaptikBookingConfirmationDetail detail) {
        if (detail.getDirectDependentDetail() != null) {
            DependentDetail dependent = detail.getDirectDependentDetail();
            String relation = dependent.getRelation();
            int relationIndex = -1;
            // Relation names map to indexes. Father and Spouse show the dialog only when both date
            // of birth and phone are empty. Mother needs a date of birth. Child needs an email or
            // a name. Any other relation is not checked.
            switch (relation) {
                case "Mother":
                    relationIndex = 2;
                    break;
                case "Spouse":
                    relationIndex = 1;
                    break;
                case "Child":
                    relationIndex = 3;
                    break;
                case "Father":
                    relationIndex = 0;
                    break;
                default:
                    break;
            }
            if (relationIndex != 0 && relationIndex != 1) {
                if (relationIndex != 2) {
                    if (relationIndex == 3 && dependent.getEmail().isEmpty() && dependent.getName().isEmpty()) {
                        CommonUtils.showSingleButtonHtmlDialog(getString(R.string.direct_dependent_msg),
                                "ok", this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AbstractBookingSummaryActivity.this.finish();
                            }
                        });
                    }
                } else if (dependent.getDateOfBirth().isEmpty()) {
                    CommonUtils.showSingleButtonHtmlDialog(getString(R.string.direct_dependent_msg),
                            "ok", this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AbstractBookingSummaryActivity.this.finish();
                        }
                    });
                }
            } else if (dependent.getDateOfBirth().isEmpty() && dependent.getPhone().isEmpty()) {
                CommonUtils.showSingleButtonHtmlDialog(getString(R.string.direct_dependent_msg),
                        "ok", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AbstractBookingSummaryActivity.this.finish();
                    }
                });
            }
        } else if (detail.getCoApplicant() != null && detail.getCoApplicant().getName().isEmpty()) {
            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.coapp_msg), "ok", this,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AbstractBookingSummaryActivity.this.finish();
                }
            });
        }
    }

    private void initViews() {
        // Binds every view field the rest of the class writes to. It must run after setContentView
        // and before readIntentData, or those writes would hit null references.
        percentTextNormal = (TextView) findViewById(R.id.tvPercentNormal);
        percentTextOne = (TextView) findViewById(R.id.tvPercent1);
        percentTextTwo = (TextView) findViewById(R.id.tvPercent2);
        percentTextThree = (TextView) findViewById(R.id.tvPercent3);
        daysPriorTextOne = (TextView) findViewById(R.id.tvdaysprior1);
        daysPriorTextTwo = (TextView) findViewById(R.id.tvdaysprior2);
        rootScrollView = findViewById(R.id.root_sc_view);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        normalCancelPolicyLayout = findViewById(R.id.ll_cancel_policy_normal);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        userImage = (ImageView) findViewById(R.id.iv_user_image);
        headingNameText = (TextView) findViewById(R.id.tv_heading_name);
        descriptionText = (TextView) findViewById(R.id.tvDesc);
        cityNameText = (TextView) findViewById(R.id.tv_city_name);
        bookingOfferText = (TextView) findViewById(R.id.tv_bookingOffer);
        pointsFirstText = (TextView) findViewById(R.id.tv_points_first);
        pointsSecondText = (TextView) findViewById(R.id.tv_points_second);
        bookingSummaryLayout = (LinearLayout) findViewById(R.id.linearBookingSummary);
        splitBookingSummaryLayout = (LinearLayout) findViewById(
                R.id.linearSplitBookingSummary);
        waitlistSummaryLayout = (LinearLayout) findViewById(
                R.id.linearBookingWaitlistSummary);
        dateTwoText = (TextView) findViewById(R.id.tv_date_two);
        splitDateTwoText = (TextView) findViewById(R.id.tv_split_date_two);
        splitDateTwoDayText = (TextView) findViewById(R.id.tv_split_date_two_day);
        adultsText = (TextView) findViewById(R.id.tv_user_text_one);
        kidsText = (TextView) findViewById(R.id.tv_user_text_two);
        infantsText = (TextView) findViewById(R.id.tv_user_text_three);
        dateTwoDayText = (TextView) findViewById(R.id.tv_date_two_day);
        memberTypeText = (TextView) findViewById(R.id.tv_br11);
        travelerNameText = (TextView) findViewById(R.id.tv_br22);
        travelerPhoneText = (TextView) findViewById(R.id.tv_br33);
        travelerEmailText = (TextView) findViewById(R.id.br44);
        confirmButton = (Button) findViewById(R.id.btn_booking_confirm);
        RelativeLayout cancelAmendmentLayout = (RelativeLayout) findViewById(
                R.id.relativeCancelAmendentPolicy);
        cancellationLayout = (LinearLayout) findViewById(R.id.linearCanceAment);
        userTwoImage = (ImageView) findViewById(R.id.iv_user_two);
        userThreeImage = (ImageView) findViewById(R.id.iv_user_three);
        dateBeforeOne = (TextView) findViewById(R.id.tvDateBefore1);
        dateBeforeTwo = (TextView) findViewById(R.id.tvDateBefore2);
        dateBeforeThree = (TextView) findViewById(R.id.tvDateBefore3);
        dateBeforeFour = (TextView) findViewById(R.id.tvDateBefore4);
        holdDateText = (TextView) findViewById(R.id.tvHoldDate);
        headingOneText = (TextView) findViewById(R.id.heading_1);
        confirmDateText = (TextView) findViewById(R.id.tv_confirm_date);
        offersLayout = (RelativeLayout) findViewById(R.id.relativeOffers);
        holdDateLayout = (RelativeLayout) findViewById(R.id.relativeHoldDate);
        splitBookingLayout = (LinearLayout) findViewById(R.id.split_booking_layout);
        checkInView = findViewById(R.id.rl_checkin);
        whatsAppLayout = (LinearLayout) findViewById(R.id.ll_whats_app_view);
        optInSwitch = (SwitchCompat) findViewById(R.id.mSwitchCompat);
        // Both listeners route to onClick, which forwards to the subclass's handleClick.
        confirmButton.setOnClickListener(this);
        holdDateText.setOnClickListener(this);
        // Makes a span of the tv_term text clickable. A tap records an analytics event with the
        // member id and phone, then opens the non-member terms screen.
        CommonUtils.setSpannableClick(this, (TextView) findViewById(R.id.tv_term),
                79, 97, 1.0F, R.color.fontBlue, new CommonUtils.ClickCallback() {
            @Override
            public void onClicked() {
                AnalyticsUtil.trackTermsClicked(AppPreferences.getMemberId(AbstractBookingSummaryActivity.this),
                        AppPreferences.getMemberPhone(AbstractBookingSummaryActivity.this));
                AbstractBookingSummaryActivity.this.startActivity(new Intent(AbstractBookingSummaryActivity.this,
                        ActivityNonMemberTermsConditions.class));
            }
        });
    }

    // Falls back to the request models' dates when the analytics dates were not passed in.
    protected void resolveAnalyticsDates() {
        // The two dates are always taken as a pair from one model, never one from each. The
        // confirmation request is preferred, and if neither model has both dates the existing
        // values stay.
        if (StringUtils.isEmpty(checkInDateAnalytics) || StringUtils.isEmpty(checkOutDateAnalytics)) {
            BookingConfirmationRequestModel request = bookingConfirmationRequest;
            if (request != null && !StringUtils.isEmpty(request.getCheckInDate())
                    && !StringUtils.isEmpty(bookingConfirmationRequest.getCheckOutDate())) {
                checkOutDateAnalytics = bookingConfirmationRequest.getCheckOutDate();
                checkInDateAnalytics = bookingConfirmationRequest.getCheckInDate();
            } else {
                BookingWaitListRequestModel waitList = waitListRequest;
                if (waitList != null && !StringUtils.isEmpty(waitList.getCheckInDate())
                        && !StringUtils.isEmpty(waitListRequest.getCheckOutDate())) {
                    checkOutDateAnalytics = waitListRequest.getCheckOutDate();
                    checkInDateAnalytics = waitListRequest.getCheckInDate();
                }
            }
        }
    }

    protected void applyBookingFees() {
        // Offer bookings return at once, so their blocked flag and fee amounts are left as they
        // were.
        BookingConfirmationRequestModel request = bookingConfirmationRequest;
        if (request != null && !StringUtils.isEmpty(request.getOfferID())) {
            return;
        }
        // The blocked flag is "IEFGF" when the booking is neither domestic (resortType not 1,
        // India, not International) nor IEF-enabled, or when a guest at an Associate resort has an
        // applicable guest fee. Otherwise it is "IEFGF" for a guest at a Managed resort and "" for
        // everyone else.
        if ((resortType != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry()
                .equalsIgnoreCase("India")
                && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion()
                .equalsIgnoreCase("International")
                || !ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N"))
                && (!ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId))
                .equals(getString(R.string.associate))
                || !memberType.equals(getString(R.string.guest))
                || AppPreferences.getContractListModel(this).data.get(0).getGuestFee()
                .equalsIgnoreCase("not applicable"))) {
            if (ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals("Managed")
                    && memberType.equals(getString(R.string.guest))) {
                bookingConfirmationRequest.setBlockedFlag("IEFGF");
            } else {
                bookingConfirmationRequest.setBlockedFlag("");
            }
        } else {
            bookingConfirmationRequest.setBlockedFlag("IEFGF");
        }
        // A guest with an applicable contract guest fee is charged guestFeeModel's total guest
        // fee; any other member gets "0". guestFeeModel must be non-null on the charging path.
        if (memberType.equals(getString(R.string.guest))
                && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee()
                .equalsIgnoreCase("not applicable")) {
            bookingConfirmationRequest.setGuestFeeAmount(guestFeeModel.getTotalGuestFee());
        } else {
            bookingConfirmationRequest.setGuestFeeAmount("0");
        }
        // Domestic or IEF-enabled resorts carry a zero IEF amount. Other resorts take the total
        // from guestFeeModel, which must then be non-null. For example, a type-0 resort in India
        // for a member who is not a guest gets a blocked flag of "", a guest fee of "0" and an IEF
        // amount of "0".
        if (resortType != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry()
                .equalsIgnoreCase("India")
                && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion()
                .equalsIgnoreCase("International")
                || !ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
            bookingConfirmationRequest.setIEFAmount("0");
        } else {
            bookingConfirmationRequest.setIEFAmount(guestFeeModel.getTotalIEFee());
        }
    }

    protected void handleBookingResponse(BookingConfirmationResponseModel response) {
        // Below step 2, the request moves to stage "3" with its fees applied. When a
        // government-rule message exists, API 15 runs only after the dialog's OK, so the user must
        // acknowledge the rule before the request is sent.
        if (bookingStep < 2) {
            bookingConfirmationRequest.setStageID("3");
            applyBookingFees();
            String ruleMessage = governmentRuleMessage;
            if (ruleMessage != null && !ruleMessage.isEmpty()) {
                CommonUtils.showSingleButtonHtmlDialog(governmentRuleMessage.trim(), "ok", this,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AbstractBookingSummaryActivity.this.callApi(15);
                    }
                });
            } else {
                callApi(15);
            }
        } else {
            // On a later step, analytics runs inside a try, so unparsable points only skip the
            // event. The subclass then handles the response and the progress dialog is hidden.
            try {
                resolveAnalyticsDates();
                CleverTapAnalytics.trackOfferBooking("Confirm Booking Clicked", totalRooms,
                        ResortDatabaseHelper.getInstance(this).getResortName(resortId), resortId, totalNights,
                        Double.parseDouble(utilizePoints), Double.parseDouble(remainPoints), checkInDateAnalytics,
                        checkOutDateAnalytics, bookingOffersTitle == null ? "No Offer Selected" : bookingOffersTitle,
                        isWaitlist, "Single");
            } catch (Exception e) {
                Logger.logDebug("TAG", "" + e.getMessage());
            }
            CleverTapAnalytics.INSTANCE.removeRoomType(null);
            onBookingConfirmed(response);
            hideProgressDialog();
        }
    }

    protected void trackCancellationDebitClicked() {
        // Dates are resolved first so the event can use the request models' dates. Unlike the
        // other analytics calls, the points parsing is not wrapped in a try, so a null or
        // non-numeric utilizePoints or remainPoints throws to the caller.
        resolveAnalyticsDates();
        int rooms = totalRooms;
        String resortName = ResortDatabaseHelper.getInstance(this).getResortName(resortId);
        int id = resortId;
        int nights = totalNights;
        double utilized = Double.parseDouble(utilizePoints);
        double remaining = Double.parseDouble(remainPoints);
        String checkIn = this.checkInDateAnalytics;
        String checkOut = this.checkOutDateAnalytics;
        String offerTitle = bookingOffersTitle;
        CleverTapAnalytics.trackOfferWaitlist("Cancellation Debit Message Clicked", rooms, resortName,
                id, nights, utilized, remaining, checkIn, checkOut,
                offerTitle == null ? "No Offer Selected" : offerTitle, isWaitlist);
    }

    protected void updatePointsFromOffer(OfferCalculationModel model) {
        double totalDays = 0.0;
        try {
            // Adds up TotalDaysRequired across all offer entries and skips entries that do not
            // parse. For example, "2", "1.5" and "x" give 3.5, which becomes utilizePoints and the
            // first points text.
            for (OfferCalculationModel.DaysInfo offer : model.data) {
                try {
                    totalDays += Double.parseDouble(offer.TotalDaysRequired);
                } catch (Exception e) {
                    Logger.logDebug("TAG", "" + e.getMessage());
                }
            }
            if (!StringUtils.isEmpty(String.valueOf(totalDays))) {
                try {
                    utilizePoints = CommonUtils.formatOneDecimal(totalDays);
                    pointsFirstText.setText(CommonUtils.formatOneDecimal(Double.valueOf(totalDays)));
                } catch (Exception e) {
                    pointsFirstText.setText("0.0");
                    utilizePoints = "0.0";
                    Logger.logDebug("TAG", "" + e.getMessage());
                }
            } else {
                utilizePoints = "0.0";
                pointsFirstText.setText("0.0");
            }
        } catch (Exception e) {
            Logger.logDebug("TAG", "" + e.getMessage());
        }
        // Remaining points are the stored total minus the summed days; a total of "10" with 3.5
        // days gives 6.5. An empty stored total shows "0.0". A non-empty total must be numeric,
        // because the parse in this condition is outside any try.
        if (!StringUtils.isEmpty(AppPreferences.getTotalPoints(this))
                && !StringUtils.isEmpty(String.valueOf(Double.parseDouble(AppPreferences.getTotalPoints(this)) - totalDays))) {
            try {
                remainPoints = CommonUtils.formatOneDecimal(Double.parseDouble(String.valueOf(
                        Double.parseDouble(AppPreferences.getTotalPoints(this)) - totalDays)));
                pointsSecondText.setText(CommonUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(String.valueOf(
                        Double.parseDouble(AppPreferences.getTotalPoints(this)) - totalDays)))));
            } catch (Exception e) {
                remainPoints = "0.0";
                pointsSecondText.setText("0.0");
                Logger.logDebug("TAG", "" + e.getMessage());
            }
        } else {
            remainPoints = "0.0";
            pointsSecondText.setText("0.0");
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters. The layout must exist before the toolbar and views are looked up, the
        // views must be bound before readIntentData fills them, and init runs last so subclasses
        // see every field populated.
        super.onCreate(bundle);
        setContentView(R.layout.activity_booking_summary);
        setupToolbar();
        initViews();
        readIntentData();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here, and it closes the screen. Every other item is
        // logged and passed to the superclass.
        if (item.getItemId() != android.R.id.home) {
            Logger.logInfo("BookingSummaryActivity",
                    getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    // Warns when the hold date is less than 16 days before check-in.
    protected void checkHoldDateProximity() {
        // The size of the date list from holdDate to checkInDateFormatted, minus one, is taken as
        // the gap in days. A list of 11 entries gives 10, which is below 16 and shows the warning
        // plus an analytics event. A list of 17 gives 16, which shows nothing. Analytics failures
        // are only logged.
        if (DateUtils2.getDateStringsInRange(DateUtils2.parseDate("dd/MM/yyyy", holdDate),
                DateUtils2.parseDate("dd/MM/yyyy", checkInDateFormatted), "dd/MM/yyyy").size() - 1 < 16) {
            CommonUtils.showSingleButtonDialog(getString(
                    R.string.choosing_a_hold_date_close_to_your_check_in_date_will_affect),
                    getString(R.string.ok), this);
            try {
                CleverTapAnalytics.trackHoldDate("Hold date info message clicked", totalRooms,
                        ResortDatabaseHelper.getInstance(this).getResortName(resortId), resortId, totalNights,
                        Double.parseDouble(utilizePoints), Double.parseDouble(remainPoints), checkInDateAnalytics,
                        checkOutDateAnalytics, bookingOffersTitle == null ? "No Offer Selected" : bookingOffersTitle,
                        isWaitlist, holdDate);
            } catch (Exception e) {
                Logger.logError(AbstractBookingSummaryActivity.class.getSimpleName(), e.toString());
            }
        }
    }

    /**
     * Receives the final-stage response from handleBookingResponse before the progress dialog is
     * hidden.
     */
    protected abstract void onBookingConfirmed(BookingConfirmationResponseModel response);

    /**
     * Receives every click from onClick, which initViews registers for the confirm button and the
     * hold-date text.
     */
    protected abstract void handleClick(View view);

    /**
     * Called last in onCreate, after the views are bound and all intent data has been read.
     */
    public abstract void init();
}
