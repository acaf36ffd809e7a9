package co.miderel.mahindraholidays.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.haptik.HaptikAvailabilityModel;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;
import com.google.gson.Gson;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Screen that lets a member pick room-nights on a two-way scrolling availability grid, apply an
 * offer, and move on to booking or date modification.
 */
public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {
    private static final String DATE_REQUEST_FORMAT = "yyyy-MM-dd";
    private static final String DATE_PART_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final int REQ_AVAILABILITY_CALENDAR = 40;
    private static final int REQ_CALENDAR_MODIFIED_DATES = 63;
    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    int retryCount = 0;
    ContractListModel.Data contractData;
    OfferForAvailabilityCalendarModel selectedOffer;
    ResortDatabaseHelper dataManager;
    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();
    private CalendarBoundariesModel.CalendarBoundariesData calendarBoundaries;
    int resortId;
    private ImageView infantsIcon;
    private TextView adultsLabelView;
    private SimpleDateFormat dateFormat;
    private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private boolean datesChanged;
    private TextView legendLabelView;
    private boolean hasRoomShortage = false;
    private int minRoomCount;
    private String[] personTravellingOptions;
    private PopupWindow secondPopup;
    private TwoWayScrollView calendarAdapter;
    private View calendarView;
    private PopupWindow bookingPopup;
    private String memberType;
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    private boolean isCalendarLoaded2 = false;
    private String authToken = "";
    String checkOutDate = "";
    String checkInDate = "";
    private boolean isCircuitBooking = false;
    private String checkInDisplayDate = "";
    private String checkOutDisplayDate = "";
    private String checkInDate3 = "";
    private String checkOutDate3 = "";
    private String checkInDate2;
    private String checkOutDate2;
    private String arrivalDate;
    private String bookingId;
    private boolean isDateSelectionEnabled = false;
    private boolean blockUnavailable;
    private TextView previousMonthView;
    private int adultCount2;
    private int infantCount;
    private int adultCount;
    private int kidsCount;
    private int infantsCount;
    private int adultsCount = 2;
    private boolean initialized;
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private ArrayList<SeasonDateModel> confirmedSeasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> waitListSeasonDates = new ArrayList<>();

    /**
     * Collects every selected room-night from the grid, checks that the chosen dates form one run
     * and fit the offer window, then routes to a split-booking popup or straight to
     * handleSelection. Any failed check shows a message and returns without booking.
     */
    private void processBookingSummary() {
        minRoomCount = 0;
        Logger.logVerbose(logTag, "processForBookingSummary");
        int maxRoomCount = 0;
        ArrayList<ProcessingModel> selectedRooms = new ArrayList<>();
        // Starts at index 1, so parentModels.get(0) never adds to the selection or the room
        // counts.
        for (int i = 1; i < parentModels.size(); i++) {
            int count = 0;
            for (ProcessingModel rdata : parentModels.get(i).list) {
                if (rdata.selectedRoomCount > 0) {
                    count = count + rdata.selectedRoomCount;
                    selectedRooms.add(rdata);
                }
            }
            // minRoomCount and maxRoomCount only take parents that have at least one room
            // selected, so a zero count never becomes the minimum.
            if (count != 0) {
                if (minRoomCount == 0 || minRoomCount > count) {
                    minRoomCount = count;
                }
                if (maxRoomCount == 0 || maxRoomCount < count) {
                    maxRoomCount = count;
                }
            }
        }
        if (!selectedRooms.isEmpty()) {
            hasRoomShortage = false;
            // Rooms are put in date order here, so index 0 and the last index below are the first
            // and last night of the stay.
            Collections.sort(selectedRooms, ProcessingModel.DATE_COMPARATOR);
            ArrayList<ProcessingModel> confirmList = new ArrayList<>();
            ArrayList<ProcessingModel> waitList = new ArrayList<>();
            String lastRoomStatus = selectedRooms.get(0).Status;
            // retryCount counts how often the status changes between nights in date order. For
            // example A, A, N, N gives 1 and A, N, A gives 2.
            retryCount = 0;
            boolean isTomorrow = false;
            for (ProcessingModel selectedRoom : selectedRooms) {
                // Status is read with equalsIgnoreCase on every room, so a room with a null Status
                // throws here.
                if (!selectedRoom.Status.equalsIgnoreCase(lastRoomStatus)) {
                    lastRoomStatus = selectedRoom.Status;
                    retryCount = retryCount + 1;
                }
                if (selectedRoom.availableRoomCount < selectedRoom.selectedRoomCount) {
                    hasRoomShortage = true;
                }
                // Status "N" goes to the wait list. Every other status, including "A", counts as
                // confirmed.
                if (selectedRoom.Status.equalsIgnoreCase("N")) {
                    waitList.add(selectedRoom);
                } else {
                    confirmList.add(selectedRoom);
                }
                boolean isToday = false;
                // The check-in date is parsed again for each room, though it does not change
                // inside this loop. A parse failure leaves isToday false and keeps the isTomorrow
                // value from the last parse.
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_REQUEST_FORMAT);
                try {
                    final Date inputData = sdf.parse(checkInDate);
                    isToday = DateUtils.isToday(inputData.getTime());
                    isTomorrow = isTomorrow(inputData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A wait-listed night is refused when check-in is today or tomorrow. The method
                // returns before any booking is made.
                if (isToday && selectedRoom.Status.equalsIgnoreCase("N")) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg_for_wait), getResources().getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                } else if (isTomorrow && selectedRoom.Status.equalsIgnoreCase("N")) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.txt_tommorow_booking_msg_for_wait), getResources().getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                }

            }
            seasonDates = DateUtils2.getSeasonDateModels(DateUtils2.parseDate(DATE_PART_FORMAT, selectedRooms.get(0).date), DateUtils2.parseDate(DATE_PART_FORMAT, selectedRooms.get(selectedRooms.size() - 1).date), DATE_FORMAT, seasonIndexMap);
            // Separate confirmed and wait-list ranges are only built when the status changes at
            // most once and the stay does not both start and end on "A". Each range runs from the
            // first to the last date of its list.
            if (retryCount <= 1 && (!selectedRooms.get(0).Status.equalsIgnoreCase("A") || !selectedRooms.get(selectedRooms.size() - 1).Status.equalsIgnoreCase("A"))) {
                if (confirmList.size() > 0) {
                    confirmedSeasonDates = DateUtils2.getSeasonDateModels(DateUtils2.parseDate(DATE_PART_FORMAT, confirmList.get(0).date), DateUtils2.parseDate(DATE_PART_FORMAT, confirmList.get(confirmList.size() - 1).date), DATE_FORMAT, seasonIndexMap);
                }
                if (waitList.size() > 0) {
                    waitListSeasonDates = DateUtils2.getSeasonDateModels(DateUtils2.parseDate(DATE_PART_FORMAT, waitList.get(0).date), DateUtils2.parseDate(DATE_PART_FORMAT, waitList.get(waitList.size() - 1).date), DATE_FORMAT, seasonIndexMap);
                }
            } else {
                seasonDates = DateUtils2.getSeasonDateModels(DateUtils2.parseDate(DATE_PART_FORMAT, selectedRooms.get(0).date), DateUtils2.parseDate(DATE_PART_FORMAT, selectedRooms.get(selectedRooms.size() - 1).date), DATE_FORMAT, seasonIndexMap);
            }
            boolean isNotSequence = false;
            // Each season date between the first and last selected night must match a selected
            // room. One missing night means the selection has a gap, and booking stops.
            for (SeasonDateModel seasonMdl : seasonDates) {
                boolean isExist = false;
                for (ProcessingModel roomSelection : selectedRooms) {
                    // Room dates arrive as yyyy-MM-dd'T'HH:mm:ss and are rewritten to dd/MM/yyyy
                    // so they can be compared with seasonDate.
                    final String ddMMyyyyDate = DateUtils2.reformatDate(roomSelection.date, DATE_PART_FORMAT, DATE_FORMAT);
                    if (seasonMdl.seasonDate.equals(ddMMyyyyDate)) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    isNotSequence = true;
                    break;
                }
            }
            if (isNotSequence) {
                Toast.makeText(this, getResources().getString(R.string.please_select_date_sequance), Toast.LENGTH_SHORT).show();
                return;
            }
            // A ParseException here is only logged, and processing continues as if the check-in
            // window had passed.
            try {
                if (!validateCheckInWindow(seasonDates)) return;
            } catch (ParseException e) {
                Logger.logError(logTag, e.toString());
            }

            // Selected nights that fall before the offer's check-in start or after its end need a
            // warning, but only when datesChanged is set. The routing then runs from the OK
            // button, and the method returns at once.
            if (DateUtils2.isBeforeDate(seasonDates.get(0).seasonDate, checkInDate3) || DateUtils2.isFirstAfterSecond(seasonDates.get(seasonDates.size() - 1).seasonDate, checkOutDate3)) {
                if (datesChanged) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);

                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This routing matches the one after the dialog. Change both together.
                            if (!getPersonTravelType().equals("47")) {
                                if (ResortDatabaseHelper.getInstance(AvailabilityCalendar.this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India") && !ResortDatabaseHelper.getInstance(AvailabilityCalendar.this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")) {
                                    if (selectedRooms.get(0).Status.equalsIgnoreCase("N") && selectedRooms.get(selectedRooms.size() - 1).Status.equalsIgnoreCase("N")) {
                                        handleSelection(selectedRooms);
                                    } else if (selectedRooms.get(0).Status.equalsIgnoreCase("A") && selectedRooms.get(selectedRooms.size() - 1).Status.equalsIgnoreCase("A")) {
                                        handleSelection(selectedRooms);
                                    } else if (!blockUnavailable && !isCircuitBooking) {
                                        if (retryCount < 2 && confirmList.size() > 1) {
                                            showSplitBookingPopup(selectedRooms);
                                        } else {
                                            handleSelection(selectedRooms);
                                        }

                                    } else {
                                        handleSelection(selectedRooms);
                                    }
                                } else {
                                    handleSelection(selectedRooms);
                                }
                            } else {

                                handleSelection(selectedRooms);
                            }
                        }
                    });

                    builder.setMessage(R.string.you_have_chosen_different_days_you_may_have_to_shift_rooms);

                    builder.setTitle(getResources().getString(R.string.app_name));

                    builder.show();
                    return;
                }

            }
            // Travel type "47", non-India resorts and resorts in the International region skip the
            // split-booking check. Otherwise a stay that is neither all "N" nor all "A" at both
            // ends may be offered a split booking.
            if (!getPersonTravelType().equals("47")) {
                if (ResortDatabaseHelper.getInstance(AvailabilityCalendar.this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India") && !ResortDatabaseHelper.getInstance(AvailabilityCalendar.this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")) {
                    if (selectedRooms.get(0).Status.equalsIgnoreCase("N") && selectedRooms.get(selectedRooms.size() - 1).Status.equalsIgnoreCase("N")) {
                        handleSelection(selectedRooms);
                    } else if (selectedRooms.get(0).Status.equalsIgnoreCase("A") && selectedRooms.get(selectedRooms.size() - 1).Status.equalsIgnoreCase("A")) {
                        handleSelection(selectedRooms);
                    } else if (!blockUnavailable && !isCircuitBooking) {
                        // A split is offered only when the status changes at most once and more
                        // than one night is confirmed. Blocked-unavailable and circuit bookings
                        // never get the popup.
                        if (retryCount < 2 && confirmList.size() > 1) {
                            showSplitBookingPopup(selectedRooms);
                        } else {
                            handleSelection(selectedRooms);
                        }

                    } else {
                        handleSelection(selectedRooms);
                    }
                } else {
                    handleSelection(selectedRooms);
                }
            } else {

                handleSelection(selectedRooms);
            }
        }
    }

    /**
     * Reads a deep link whose last path segment is Base64-encoded JSON for
     * HaptikAvailabilityModel. Any failure, such as bad Base64, bad JSON or a non-numeric count,
     * is swallowed and the screen keeps its current state.
     */
    private void handleHaptikDeepLink(String base64) {
        try {
            String[] encodedSplitArray = base64.split("/");
            if (base64.contains("availability")) {
                final String haptikFtReq = Base64Utils.decode(encodedSplitArray[encodedSplitArray.length - 1]);
                Gson gson = new Gson();
                HaptikAvailabilityModel haptikAvailabilityModel = gson.fromJson(haptikFtReq, HaptikAvailabilityModel.class);
                // The request method is set to "HRC" before the model is checked for null, so it
                // is recorded even when parsing yields nothing.
                AppPreferences.setRMethod(this, "HRC");
                if (haptikAvailabilityModel != null) {
                    resortId = haptikAvailabilityModel.getResortId();
                    memberType = CommonUtils.getPersonTravelType(haptikAvailabilityModel.getPersonTravel(), AvailabilityCalendar.this);
                    // getKids() is stored in adultCount2 and later becomes kidsCount.
                    adultCount2 = Integer.parseInt(haptikAvailabilityModel.getKids());
                    infantCount = Integer.parseInt(haptikAvailabilityModel.getInfants());
                    adultCount = Integer.parseInt(haptikAvailabilityModel.getAdults());
                    // A check-in today or in the past turns off preset date selection and resets
                    // the member type to the first option. The default counts set here are
                    // overwritten just below by the link's own counts.
                    if (DateUtils2.getDaysUntil(haptikAvailabilityModel.getCheckInMobile(), "yyyy-MM-dd") <= 0) {
                        isDateSelectionEnabled = false;
                        kidsCount = 0;
                        infantsCount = 0;
                        adultsCount = 2;
                        memberType = getResources().getStringArray(R.array.person_travelling_array)[0];

                    } else {
                        checkOutDate = haptikAvailabilityModel.getCheckOutMobile();
                        checkInDate = haptikAvailabilityModel.getCheckInMobile();
                        isDateSelectionEnabled = true;
                        datesChanged = true;
                        // Only a future check-in opens the availability screen with the link's
                        // dates already set.
                        openScreen(REQ_AVAILABILITY_CALENDAR);
                    }
                    kidsCount = adultCount2;
                    infantsCount = infantCount;
                    adultsCount = adultCount;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Applies the chosen offer, or with no valid offer, the default range. It sets checkInDate3
     * and checkOutDate3 as the allowed window, clamped to the calendar boundaries, and sets the
     * person-travelling options to match.
     */
    private void applyOffer(OfferForAvailabilityCalendarModel selectedOffer_press) {
        String errMessage = "";
        boolean isValidOfferId;
        // A null offer, a null id or the id "-1" all mean no offer.
        if (selectedOffer_press == null || selectedOffer_press.offerId == null || selectedOffer_press.offerId.equals("-1")) {
            isValidOfferId = false;
        } else {
            isValidOfferId = true;
        }
        if (isValidOfferId) {
            for (OfferForAvailabilityCalendarModel offerGrid : offerList) {
                // Only the first offer in offerList with a matching id is applied, because of the
                // break at the end of the loop body.
                if (offerGrid != null && selectedOffer_press.offerId.equals(offerGrid.offerId)) {
                    setErrorMessage(true, offerGrid.offerTitle);
                    selectedOffer = offerGrid;
                    String fromDate = selectedOffer.checkInFromDate;
                    // A null offer date becomes an empty string before it is reformatted.
                    if (fromDate == null) {
                        fromDate = "";
                    }
                    checkInDate3 = DateUtils2.reformatDate(fromDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                    String toDate = selectedOffer.checkInToDate;
                    if (toDate == null) {
                        toDate = "";
                    }
                    checkOutDate3 = DateUtils2.reformatDate(toDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                    checkInDisplayDate = checkInDate3;
                    checkOutDisplayDate = checkOutDate3;
                    if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                        fromDate = selectedOffer.checkInFromDate;
                        if (fromDate == null) {
                            fromDate = "";
                        }
                        Calendar fromCal = Calendar.getInstance();
                        fromCal.setTime(DateUtils2.parseDate(DATE_REQUEST_FORMAT, fromDate));

                        toDate = selectedOffer.checkInToDate;
                        if (toDate == null) {
                            toDate = "";
                        }
                        Calendar toCal = Calendar.getInstance();
                        toCal.setTime(DateUtils2.parseDate(DATE_REQUEST_FORMAT, toDate));
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar endCalendar = Calendar.getInstance();
                        // Both branches end up with calendarBoundaries start and end. The month
                        // offsets added first (13 or 4) only matter when parsing fails and the
                        // exception is caught. calendarBoundaries must not be null here.
                        if (isCalendarLoaded2) {
                            String calendarBoundariesStartDate = DateUtils2.reformatDate(calendarBoundaries.startDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                            try {
                                startCalendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(calendarBoundariesStartDate));
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }
                            // Fallback end of today plus 13 months, kept only if the boundary end
                            // date fails to parse.
                            endCalendar.add(Calendar.MONTH, 13);
                            final String calendarBoundariesEndDate = DateUtils2.reformatDate(calendarBoundaries.endDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                            try {
                                endCalendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(calendarBoundariesEndDate));
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }

                        } else {
                            String calendarBoundariesStartDate = DateUtils2.reformatDate(calendarBoundaries.startDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                            try {
                                startCalendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(calendarBoundariesStartDate));
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }
                            // Fallback end of today plus 4 months, kept only if the boundary end
                            // date fails to parse.
                            endCalendar.add(Calendar.MONTH, 4);
                            final String calendarBoundariesEndDate = DateUtils2.reformatDate(calendarBoundaries.endDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                            try {
                                endCalendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(calendarBoundariesEndDate));
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }

                        }

                        // Clamp the offer's date range to the calendar boundaries
                        if (fromCal.before(startCalendar)) {
                            // Uses the dateFormat field, which must already be set up as
                            // dd/MM/yyyy so it matches checkInDate3 elsewhere.
                            checkInDisplayDate = checkInDate3 = dateFormat.format(startCalendar.getTime());
                        }

                        if (toCal.after(endCalendar)) {
                            checkOutDisplayDate = checkOutDate3 = dateFormat.format(endCalendar.getTime());
                        }
                    }
                    break;
                }
            }
        } else {
            Calendar toCal = Calendar.getInstance();
            if (isCalendarLoaded2) {
                checkInDisplayDate = DateUtils2.reformatDate(calendarBoundaries.startDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                // toCal is worked out but never read. The display range comes from
                // calendarBoundaries alone.
                toCal.add(Calendar.MONTH, 13);
                checkOutDisplayDate = DateUtils2.reformatDate(calendarBoundaries.endDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
            } else {
                checkInDisplayDate = DateUtils2.reformatDate(calendarBoundaries.startDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                toCal.add(Calendar.MONTH, 4);
                toCal.set(Calendar.DAY_OF_MONTH, 5);
                checkOutDisplayDate = DateUtils2.reformatDate(calendarBoundaries.endDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
            }
            // Default stay for the first run or an empty check-in. With a loaded calendar it is
            // the first two days of next month, for example 01/06 to 02/06 when today is 15/05.
            // Otherwise it is tomorrow and the day after.
            if (!initialized || StringUtils.isEmpty(checkInDate3)) {
                Calendar calendar = Calendar.getInstance();
                if (isCalendarLoaded2) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.MONTH, 1);

                } else {
                    calendar.add(Calendar.DATE, 1);

                }
                checkInDate3 = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
                checkOutDate3 = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());

            }
            if (offerList != null && offerList.size() == 0) {
                setErrorMessage(false, getString(R.string.no_offer_available));
            } else if (offerList != null && offerList.size() == 1) {
                // The count leaves out one entry, so a list holding only the "no offer" item reads
                // as 0 offers. For example, 3 entries show "2 offers".
                errMessage = offerList.size() - 1 + " " + getResources().getString(R.string.offer_available_new);
            } else if (offerList != null) {
                errMessage = offerList.size() - 1 + " " + getResources().getString(R.string.offers_available_new);
            } else {
                errMessage = null;
            }

            if (!StringUtils.isEmpty(errMessage)) {
                setErrorMessage(false, errMessage);
            }
        }

        // An offer limits who may travel to its comma-separated list. Non-individual contracts
        // with a posted sale use the signatory options instead.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.personTravelling != null) {
            if (contractData != null && contractData.getMembershipType() != null && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL") && contractData.getSalePostedFlag() != null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                setUpSignatoryOptions();
            } else {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                String[] offerPersonTravelings = selectedOffer.personTravelling.split(",");
                if (offerPersonTravelings.length > 0) {
                    personTravellingOptions = new String[offerPersonTravelings.length];
                    for (int i = 0; i < offerPersonTravelings.length; i++) {
                        personTravellingOptions[i] = CommonUtils.getPersonTravelType(offerPersonTravelings[i].trim(), AvailabilityCalendar.this);
                    }
                }
            }
        } else {
            // Both branches do the same thing whatever the associate status.
            if (!StringUtils.isEmpty(dataManager.getAssociateStatus(resortId)) && dataManager.getAssociateStatus(resortId).equalsIgnoreCase("Yes")) {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                setUpSignatoryOptions();

            } else {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                setUpSignatoryOptions();
            }
        }
        boolean find = false;
        // personTravellingOptions is looped over before the null check below, so a null array
        // throws here.
        for (String sNew : personTravellingOptions) {
            if (sNew.equals(memberType)) {
                find = true;
                break;
            }
        }
        // When the current member type is not allowed, the labels show the first allowed option.
        // memberType itself is not changed.
        if (!find && personTravellingOptions != null && personTravellingOptions.length > 0) {
            legendLabelView.setText(personTravellingOptions[0]);
            adultsLabelView.setText(personTravellingOptions[0]);
        }
        // initialized is cleared after the first apply, so later calls keep the existing
        // checkInDate3 unless it is empty.
        if (initialized) {
            initialized = false;
        }
    }

    /**
     * A date modification must overlap the original stay. If no new night falls within it, the
     * selection is reset. Otherwise the modified-dates screen opens. seasonDates2 must not be
     * empty.
     */
    private void checkModifiedCheckIn() {
        Logger.logVerbose(logTag, "checkModifiedCheckIn");
        boolean isBetween = false;
        Date oldCheckIn = DateUtils2.parseDateWithPattern(seasonDates2.get(0).date, DATE_REQUEST_FORMAT);
        // One day is added and then taken away, so oldCheckOut ends up as the last original night,
        // and the inclusive range covers the nights exactly.
        Date oldCheckOut = DateUtils2.addDaysAsDate(seasonDates2.get(seasonDates2.size() - 1).date, DATE_REQUEST_FORMAT, 1);

        Calendar cal = Calendar.getInstance();
        cal.setTime(oldCheckOut);
        cal.add(Calendar.DATE, -1);
        oldCheckOut = cal.getTime();

        // The new plan must overlap at least one day of the previous stay
        for (SeasonDateModel seasonDate : seasonDates) {
            Date currentDate;
            // A seasonDate that contains "-" is treated as yyyy-MM-dd and rewritten. Any other
            // seasonDate is parsed as dd/MM/yyyy.
            if (!StringUtils.isEmpty(seasonDate.seasonDate) && seasonDate.seasonDate.contains("-")) {
                currentDate = DateUtils2.parseDateWithPattern(DateUtils2.reformatDate(seasonDate.seasonDate, DATE_REQUEST_FORMAT, DATE_FORMAT), DATE_FORMAT);
            } else {
                currentDate = DateUtils2.parseDateWithPattern(seasonDate.seasonDate, DATE_FORMAT);
            }

            if (DateUtils2.isBetweenInclusive(oldCheckIn, oldCheckOut, currentDate)) {
                isBetween = true;
                break;
            }
        }
        if (!isBetween) {
            CommonUtils.showSingleButtonDialog(getResources().getString(R.string.your_new_plan_should_cover), getResources().getString(R.string.ok), this);

            resetSelection();
        } else {
            openScreen(REQ_CALENDAR_MODIFIED_DATES);
        }

    }

}
