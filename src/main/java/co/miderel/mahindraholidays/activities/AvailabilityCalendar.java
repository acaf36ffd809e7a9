package co.miderel.mahindraholidays.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TableFixHeaders;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.NextClickModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.RoomSelection;
import co.miderel.mahindraholidays.models.RoomType;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.RoomAvailabilityUtils;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

// Calendar screen showing room availability, which builds the booking and waitlist requests
// for the selected dates and rooms.
public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {
    private ImageView backIcon;
    private String[] travellerLabels;
    private ImageView closeIcon;
    private String[] travellerValues;
    private CalendarBoundariesModel.CalendarBoundariesData calendarBoundaries;
    private ImageView infoIcon;
    private PopupWindow datePopup;
    private IEFGuestFeeModel guestFeeModel;
    private String customerName;
    private SimpleDateFormat dateFormat;
    private boolean datesChanged;
    private ImageView filterIcon;
    private ImageView legendIcon;
    private ImageView editIcon;
    private int currentMonth;
    private ImageView shareIcon;
    ResortDatabaseHelper dataManager;
    CardView calendarCard;
    private TableFixHeaders calendarTable;
    private RecyclerView resortRecycler;
    CardView firstCardView;
    private TwoWayScrollView calendarAdapter;
    private SelectedCircuitResorts selectedResorts;
    ConstraintLayout summaryLayout;
    private CalendarAdapter offerAdapter;
    private ConstraintLayout circuitBookingLayout;
    OfferForAvailabilityCalendarModel selectedOffer;
    private ConstraintLayout offerLayout;
    private Spinner travellerSpinner;
    private BookingConfirmationRequestModel bookingConfirmationRequest;
    private String checkInDate2;
    private PopupWindow infoPopup;
    private BookingWaitListRequestModel waitListRequest;
    private String checkOutDate2;
    private PopupWindow legendPopup;
    private PopupWindow offerPopup;
    private PopupWindow guestPopup;
    private View calendarView;
    private View rootView;
    private View footerView;
    private View calendarBottomView;
    private View anchorView;
    private View overlayView;
    private double totalPrice;
    private String couponCode;
    private int pendingCount;
    ContractListModel.Data contractData;
    private int selectedRoomCount;
    private String selectedSeason;
    private int initialKids;
    private String previousRoomType;
    int resortId;
    private String comingFrom;
    private String apiStartDate;
    private int childCount;
    private String apiEndDate;
    private TextView titleView;
    private int infantCount;
    private String bookingMessage;
    private TextView subtitleView;
    private int initialInfants;
    private boolean blockUnavailable;
    private TextView checkInView;
    private int maxRoomCount;
    private int initialAdults;
    private TextView checkOutView;
    private int adultCount;
    private int initialRooms;
    private TextView previousMonthView;
    private int infantsCount;
    private int initialNights;
    private TextView currentMonthView;
    private int kidsCount;
    private String bookingId;
    private TextView nextMonthView;
    private String checkInAnalyticsDate;
    private TextView nightsView;
    private int minRoomCount;
    private TextView roomsView;
    int totalRooms;
    private boolean initialized;
    private TextView guestsView;
    private String authToken;
    private TextView priceView;
    private TextView offerView;
    private ArrayList<RoomTypePaxModel.RoomTypeValue> roomTypeValues;
    private boolean isCalendarLoaded;
    private TextView balanceView;
    private TextView feeView;
    private TextView messageView;
    private ImageView nextMonthIcon;
    private String selectedOfferId;
    private RelativeLayout loadingLayout;
    private ImageView previousMonthIcon;
    private String bookingSubMessage;
    private TextView circuitTitleView;
    private ImageView offerIcon;
    private String memberType;
    private TextView circuitSubtitleView;
    private ImageView dropdownIcon;
    private View aboveActivityView;
    private ImageView helpIcon;
    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    int retryCount = 0;
    private int adultsCount = 2;
    private int scrollPosition = 0;
    private String checkInDisplayDate = "";
    private String checkOutDisplayDate = "";
    private String checkInDate3 = "";
    private String checkOutDate3 = "";
    private String arrivalDate = "";
    private String pendingCheckIn = "";
    private String pendingCheckOut = "";
    private boolean popupShown = false;
    private boolean monthChanged = false;
    private boolean refreshPending = false;
    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();
    private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();
    private ArrayList<OfferForAvailabilityCalendarModel> filteredOffers = new ArrayList<>();
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> confirmedSeasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> waitListSeasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private ArrayList<NextClickModel> nextClickList = new ArrayList<>();
    private int selectedIndex = -1;
    boolean selectionMade = false;
    boolean waitListSelected = false;
    ArrayList<String> selectedDates = new ArrayList<>();
    private boolean gridReady = false;
    private String selectedRoomType = "";
    private boolean firstLaunch = true;
    int nightCount = 0;
    Boolean isOfferApplied = Boolean.FALSE;
    Double amountValue = 0.0;
    String checkOutDate = "";
    String checkInDate = "";
    private boolean isCircuitBooking = false;
    private String circuitResortIds = "";
    private boolean isDateSelectionEnabled = false;
    private int circuitIndex = 0;
    private double accumulatedAmount = 0.0;

    /**
     * Parses a bracketed grid string such as "[a,d,x,n|a,d,x,n]" into one entry per '|' segment.
     * Field 1 becomes the date, field 0 the second constructor argument, and field 3 the integer
     * value. A segment with fewer than four fields throws ArrayIndexOutOfBoundsException, which is
     * an IndexOutOfBoundsException. A non-numeric field 3 throws NumberFormatException. The result
     * is sorted with SeasonDateModel.timeStamp, so callers get the entries in that order whatever
     * order the string had.
     */
    private ArrayList<SeasonDateModel> parseSeasonDates(String _possibleGridArrayString) throws IndexOutOfBoundsException {
        Logger.logVerbose(logTag, "setCheckInData");

        // Null or empty input gives an empty list rather than an exception.
        if (_possibleGridArrayString == null || _possibleGridArrayString.length() == 0) {
            Logger.logError(logTag, "room grid is null");
            return new ArrayList<>();
        }

        ArrayList<SeasonDateModel> roomGridData = new ArrayList<>();

        // Strip the surrounding brackets; entries are separated by '|' and fields by ','
        String _parsedString = _possibleGridArrayString.substring(1, _possibleGridArrayString.length() - 1);
        String[] _roomsAvailabilityArray = _parsedString.split(Pattern.quote("|"));
        for (String _roomAvailabilityString : _roomsAvailabilityArray) {
            String[] _roomData = _roomAvailabilityString.split(",");
            roomGridData.add(new SeasonDateModel(_roomData[1], _roomData[0], Integer.parseInt(_roomData[3])));
        }

        if (roomGridData.size() == 0) {
            Logger.logError(logTag, "room grid is not parsable");
            return new ArrayList<>();
        }

        // Sorting here lets callers treat the first and last entries as the range ends.
        Collections.sort(roomGridData, SeasonDateModel.timeStamp);

        return roomGridData;
    }

    private void onMonthClicked(int id) {
        Logger.logVerbose(logTag, "monthClicked");

        switch (id) {
            case R.id.tv_next_month:
                // An empty month label means there is no month in that direction, so the click is
                // ignored.
                if (!nextMonthView.getText().toString().equals("")) {
                    goToNextMonth();
                }
                break;
            case R.id.tv_pre_month:
                if (!previousMonthView.getText().toString().equals("")) {
                    goToPreviousMonth();
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    private void selectFourteenNights() {
        onActionSelected(14);
    }

    /**
     * Applies redirect data and marks the booking source as "RC". Guest counts are parsed with
     * Integer.parseInt, so non-numeric values throw.
     */
    private void applyResortRedirection(ShowResortRedirectionModel showResortRedirectionModel) {
        AppPreferences.setBookingSource(this, "RC");
        if (showResortRedirectionModel != null) {
            resortId = showResortRedirectionModel.getIsResortId();
            memberType = CommonUtils.getPersonTravelling(showResortRedirectionModel.getPersonTravelling(), AvailabilityCalendar.this);
            kidsCount = Integer.parseInt(showResortRedirectionModel.getKids());
            infantsCount = Integer.parseInt(showResortRedirectionModel.getInfants());
            adultCount = Integer.parseInt(showResortRedirectionModel.getAdults());
            // A check-in today or in the past keeps date selection off and does not request the
            // dates. The guest counts are still overwritten by the redirect values below.
            if (DateUtils2.daysFromToday(showResortRedirectionModel.getCheckIn(), "yyyy-MM-dd") <= 0) {
                isDateSelectionEnabled = false;
                childCount = 0;
                infantCount = childCount;
                adultsCount = 2;
                memberType = getResources().getStringArray(R.array.person_travelling_array)[0];
            } else {
                checkOutDate = showResortRedirectionModel.getCheckOut();
                checkInDate = showResortRedirectionModel.getCheckIn();
                isDateSelectionEnabled = true;
                datesChanged = true;
                // Action 40 is triggered only for a future check-in, after the dates are stored.
                onActionSelected(40);
            }
            childCount = kidsCount;
            infantCount = infantsCount;
            adultsCount = adultCount;
        }
    }

    // Returns true when the selected offer's room or night limits are not met; an alert is shown then.
    private boolean checkOfferConstraints() {
        Logger.logVerbose(logTag, "checkModifiedCheckIn");
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (selectedOffer.isSpecialOffer) {
                int minRooms = 1;

                try {
                    // An unparsable or null limit falls back to 1. A value of "No" or "" never
                    // triggers the alert, even when the fallback would.
                    minRooms = Integer.parseInt(selectedOffer.minValue != null ? selectedOffer.minValue : "");
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, e.getMessage());
                }

                if (minRooms > totalRooms) {
                    if (selectedOffer.minValue != null && !selectedOffer.minValue.equals("No") && !selectedOffer.minValue.equals("")) {
                        String message = "You have to select minimum rooms " + minRooms + " to avail this offer.";
                        CommonUtils.showAlertDialog(
                                message,
                                getResources().getString(R.string.ok), this);
                        return true;
                    }
                }
                int maxRooms = 1;

                try {
                    maxRooms = Integer.parseInt(selectedOffer.maxValue != null ? selectedOffer.maxValue : "");
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, "maxNight NumberFormatException");
                }

                if (maxRooms < totalRooms) {
                    if (selectedOffer.maxValue != null && !selectedOffer.maxValue.equals("No") && !selectedOffer.maxValue.equals("")) {
                        String message = "You do not have sufficient complimentary nights to avail this offer";
                        CommonUtils.showAlertDialog(
                                message,
                                getResources().getString(R.string.ok), this);
                        return true;
                    }
                }

            } else {
                int minNights = 1;

                try {
                    minNights = Integer.parseInt(selectedOffer.minValue != null ? selectedOffer.minValue : "");
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, e.getMessage());
                }

                if (minNights > seasonDates.size()) {
                    if (selectedOffer.minValue != null && !selectedOffer.minValue.equals("No") && !selectedOffer.minValue.equals("")) {
                        String message = "Your minimum nights should be " + minNights + " to avail this offer.";
                        CommonUtils.showAlertDialog(
                                message,
                                getResources().getString(R.string.ok), this);
                        return true;
                    }
                }

                // For a static offer, the maximum-nights rule applies only when maxValue is
                // non-empty and not "0". Non-static offers are always checked.
                if (!selectedOffer.isStatic || (!StringUtils.isEmpty(selectedOffer.maxValue) && !selectedOffer.maxValue.equals("0"))) {
                    int maxNights = 1;
                    try {
                        maxNights = Integer.parseInt(selectedOffer.maxValue != null ? selectedOffer.maxValue : "");
                    } catch (NumberFormatException e) {
                        Logger.logError(logTag, "maxNight NumberFormatException");
                    }
                    if (maxNights < seasonDates.size()) {
                        if (selectedOffer.maxValue != null && !selectedOffer.maxValue.equals("No") && !selectedOffer.maxValue.equals("")) {
                            String message = "Your maximum nights should be less then or equal to " + maxNights + " to avail this offer.";
                            CommonUtils.showAlertDialog(
                                    message,
                                    getResources().getString(R.string.ok), this);
                            return true;
                        }
                    }
                }
            }
            // If bookedRoom fails to parse, both values stay 0 and the rule is skipped. If only
            // freeRoom fails, bookedRoom is kept and freeRoom counts as 0.
            int bookedRoom = 0, freeRoom = 0;
            try {
                bookedRoom = Integer.parseInt(selectedOffer.bookedRoom != null ? selectedOffer.bookedRoom : "");
                freeRoom = Integer.parseInt(selectedOffer.freeRoom != null ? selectedOffer.freeRoom : "");
            } catch (NumberFormatException e) {
                Logger.logError(logTag, e.getMessage());
            }
            if (bookedRoom > 0) {
                // The offer needs the booked plus the free rooms. For example, 2 booked and 1 free
                // needs minRoomCount of at least 3.
                int minRooms = bookedRoom + freeRoom;
                if (minRooms > minRoomCount) {
                    String message = "Your minimum rooms should be " + minRooms + " to avail this offer.";
                    CommonUtils.showAlertDialog(
                            message,
                            getResources().getString(R.string.ok), this);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Back press leaves directly when no room is selected, or when the selection covers exactly
     * the dates in seasonDates2. Otherwise it asks before discarding changes.
     */
    private void handleBackNavigation() {
        ArrayList<ProcessingModel> mList = new ArrayList<>();
        ArrayList<String> selectedDate = new ArrayList<>();
        // Starts at index 1, so rows in parentModels[0] never count as a selection.
        for (int i = 1; i < parentModels.size(); i++) {
            for (ProcessingModel processingModel : parentModels.get(i).list) {
                if (processingModel.selectedRoomCount > 0) {
                    mList.add(processingModel);
                }
            }
        }
        Collections.sort(mList, ProcessingModel.DATE_COMPARATOR);
        if (mList.size() != 0) {
            // The selected span runs from the earliest to the latest selected date, including any
            // unselected days between them.
            selectedDate = DateUtils2.getDatesBetween(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", mList.get(0).date), DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", mList.get(mList.size() - 1).date), "yyyy-MM-dd");
        } else {
            finish();
            return;
        }

        if (seasonDates2 == null && selectedDate != null) {
            showDiscardChangesDialog();
            return;
        }

        if (seasonDates2 != null && selectedDate != null) {
            int ick = 0;
            for (SeasonDateModel seasonDate : seasonDates2) {
                for (String check : selectedDate) {

                    // Each season date counts at most once because of the break. The selection is
                    // unchanged only when this count equals both list sizes.
                    if (check.contains(seasonDate.date)) {
                        ick++;
                        break;
                    }
                }
            }

            // Dates that were modified after the calendar loaded always prompt, and the prompt is
            // tracked as an analytics event.
            if (datesChanged && isCalendarLoaded) {
                showDiscardChangesDialog();
                CleverTapAnalytics.trackModifiedBookingBack("Click on Back arrow from calendar view after modifying a booking", checkInDate, checkOutDate, seasonDates2, dataManager.getResortName(resortId), adultCount, kidsCount, memberType, nightCount, (float) totalPrice);

            } else if (seasonDates2 != null && seasonDates2.size() > 0 && selectedDate.size() > 0 && seasonDates2.size() == selectedDate.size() && seasonDates2.size() == ick) {
                finish();

            } else {
                showDiscardChangesDialog();
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the confirmed-booking request from nights sorted by date. Check-in is the first
     * night. Check-out is the day after the last night, so nights ending on day N give check-out
     * on day N+1. Null or empty input returns null.
     */
    private BookingConfirmationRequestModel buildBookingConfirmRequest(ArrayList<SeasonDateModel> selectedDates) {
        Logger.logVerbose(logTag, "prepareBookingConfirmRequest");
        if (selectedDates == null || selectedDates.size() == 0) {
            return null;
        }


        String responseDate = selectedDates.get(selectedDates.size() - 1).seasonDate;
        String selectedDate = selectedDates.get(0).seasonDate;

        // Season dates may come as dd/MM/yyyy or as yyyy-MM-dd, and only the slash form is
        // converted.
        if (!StringUtils.isEmpty(selectedDates.get(0).seasonDate) && selectedDates.get(0).seasonDate.contains("/")) {
            selectedDate = DateUtils2.convertDate(selectedDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
        }
        Calendar calendar = Calendar.getInstance();
        Date mDate;
        // If the last date holds neither '/' nor '-', the Calendar keeps the current time, so
        // check-out becomes tomorrow.
        if (!StringUtils.isEmpty(selectedDates.get(selectedDates.size() - 1).seasonDate) && selectedDates.get(selectedDates.size() - 1).seasonDate.contains("/")) {
            mDate = DateUtils2.parseDate("dd/MM/yyyy", responseDate);
            calendar.setTime(mDate);
        } else if (!StringUtils.isEmpty(selectedDates.get(selectedDates.size() - 1).seasonDate) && selectedDates.get(selectedDates.size() - 1).seasonDate.contains("-")) {
            mDate = DateUtils2.parseDate("yyyy-MM-dd", responseDate);
            calendar.setTime(mDate);
        }

        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // The output is passed through a dd/MM/yyyy to yyyy-MM-dd conversion, so dateFormat must
        // produce dd/MM/yyyy.
        String formattedDate2 = dateFormat.format(calendar.getTime());

        /*CONFIRMED BOOKING REQUEST MODEL*/
        return new BookingConfirmationRequestModel(
                AppPreferences.getToken(this),//token
                AppPreferences.getUserId(this),//userId
                AppPreferences.getUsername(this),//username
                AppPreferences.getMembershipId(this),//membership id
                "1",
                Integer.toString(resortId),//resort id
                selectedDate,//checkin date
                DateUtils2.convertDate(formattedDate2, "dd/MM/yyyy", "yyyy-MM-dd"),//checkout date
                buildSelectedRoomsQuery(1),
                CommonUtils.getRoomCount(buildSelectedRoomsQuery(1)) + "",
                Integer.toString(adultsCount),
                Integer.toString(childCount),
                Integer.toString(infantCount),
                getPersonTravelType(),
                "0",
                "",
                "0",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );
    }

    /**
     * Builds the waitlist request with the same check-in and check-out rules as the confirmed
     * request. Null or empty input returns null.
     */
    private BookingWaitListRequestModel buildBookingWaitListRequest(ArrayList<SeasonDateModel> selectedDates) {
        Logger.logVerbose(logTag, "prepareBookingWaitListRequest");

        if (selectedDates == null || selectedDates.size() == 0) {
            return null;
        }

        String responseDate = selectedDates.get(selectedDates.size() - 1).seasonDate;
        String selectedDate = selectedDates.get(0).seasonDate;

        if (!StringUtils.isEmpty(selectedDates.get(0).seasonDate) && selectedDates.get(0).seasonDate.contains("/")) {
            selectedDate = DateUtils2.convertDate(selectedDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
        }
        Calendar calendar = Calendar.getInstance();
        Date mDate;
        if (!StringUtils.isEmpty(selectedDates.get(selectedDates.size() - 1).seasonDate) && selectedDates.get(selectedDates.size() - 1).seasonDate.contains("/")) {
            mDate = DateUtils2.parseDate("dd/MM/yyyy", responseDate);
            calendar.setTime(mDate);
        } else if (!StringUtils.isEmpty(selectedDates.get(selectedDates.size() - 1).seasonDate) && selectedDates.get(selectedDates.size() - 1).seasonDate.contains("-")) {
            mDate = DateUtils2.parseDate("yyyy-MM-dd", responseDate);
            calendar.setTime(mDate);
        }

        calendar.add(Calendar.DAY_OF_MONTH, 1);

        String formattedDate2 = dateFormat.format(calendar.getTime());

        /*WAITLIST BOOKING REQUEST*/
        return new BookingWaitListRequestModel(
                AppPreferences.getToken(this),//token
                AppPreferences.getUserId(this),//userId
                AppPreferences.getUsername(this),//username
                AppPreferences.getMembershipId(this),//membership id
                Integer.toString(resortId),//resort id
                selectedDate,//checkin date
                DateUtils2.convertDate(formattedDate2, "dd/MM/yyyy", "yyyy-MM-dd"),//checkout date
                Integer.toString(adultsCount),
                Integer.toString(childCount),
                Integer.toString(infantCount),
                getPersonTravelType(),
                buildSelectedRoomsSummary(),
                CommonUtils.getRoomCount(buildSelectedRoomsQuery(2)) + "",
                DateUtils2.convertDateWithOffset(arrivalDate, "dd/MM/yyyy", "yyyy-MM-dd", -2),
                "1BR",
                DateUtils2.convertDate(selectedDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd"),
                DateUtils2.convertDate(formattedDate2, "dd/MM/yyyy", "yyyy-MM-dd"),
                " ",
                "0",
                "4784",
                "0",
                "0",
                "2",
                "",
                "",
                "",
                "",
                "",
                "",
                3
        );
    }

    private void selectRoomsForDates() {

        if (checkInDate2 == null || checkInDate2.isEmpty()) {
            seasonDates2 = new ArrayList<>();
            return;
        }

        // Weighted guest count: adults count fully, kids as half, infants not at all
        int highestRoomTypeValue = (int) (adultCount * 1.0F + kidsCount * 0.5F + infantsCount * 0.0F);

        RoomAvailabilityUtils roomAvailabilityUtils = RoomAvailabilityUtils.getInstance();
        LinkedHashMap<String, Integer> _seasonalDates = RoomAvailabilityUtils.getInstance().getSeasonIndexMap(parentModels);

        seasonIndexMap = _seasonalDates;

        // The map keys carry a "T00:00:00" suffix, so the plain yyyy-MM-dd check-in date is
        // extended to match. The key must exist, because the Integer is unboxed into an int.
        int checkInDateGridValue = _seasonalDates.get(checkInDate2 + "T00:00:00");

        // The grid colour of the check-in day sets the default stay: one night for WHITE or BLUE,
        // two nights for PURPLE or RED. Any other colour leaves checkOutDate2 as it was.
        switch (CommonUtils.getGridColor(checkInDateGridValue)) {
            case WHITE:
            case BLUE:
                checkOutDate2 = DateUtils2.addDays("yyyy-MM-dd", checkInDate2, 1);
                break;
            case PURPLE:
            case RED:
                checkOutDate2 = DateUtils2.addDays("yyyy-MM-dd", checkInDate2, 2);
                break;
            default:
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                break;
        }

        List<RoomType> _eligibleRoomTypes = roomAvailabilityUtils.getEligibleRoomTypes(roomAvailabilityUtils.getRoomTypeStates(parentModels), roomTypeValues, highestRoomTypeValue);

        // No eligible room type, or no room selection further down, leaves seasonDates2 empty
        // instead of keeping a partial pick.
        if (_eligibleRoomTypes == null) {
            seasonDates2 = new ArrayList<>();
            return;
        }

        ArrayList<SeasonDateModel> _candidateSelection = DateUtils2.getSeasonDatesBetween(DateUtils2.parseDate("yyyy-MM-dd", checkInDate2), DateUtils2.parseDate("yyyy-MM-dd", checkOutDate2), "yyyy-MM-dd", _seasonalDates);

        seasonDates2 = _candidateSelection;

        RoomSelection _roomSelection = roomAvailabilityUtils.selectRooms(_eligibleRoomTypes, _candidateSelection, parentModels, highestRoomTypeValue);

        if (_roomSelection == null) {
            seasonDates2 = new ArrayList<>();
            return;
        }

        // Every selected date gets the same room type and the same rooms-per-day count from the
        // one selection.
        for (SeasonDateModel seasonDate : seasonDates2) {
            seasonDate.date = seasonDate.seasonDate;
            seasonDate.roomType = _roomSelection.roomTypeSelected;
            seasonDate.roomSelected = _roomSelection.roomNumberPerDay;
        }

        // The selection is dropped when any of its dates is not available for the chosen room type
        boolean _conflict = false;
        outer:
        for (SeasonDateModel seasonDate : seasonDates2) {
            for (ParentProcessingModel parentProcessingModel : parentModels) {
                for (ProcessingModel processingModel : parentProcessingModel.list) {
                    if (processingModel.date == null) {
                        continue;
                    }
                    // A null season date is matched as "", and contains("") is always true. The
                    // date test then passes, and only the room type and the "NA" status decide the
                    // result.
                    if ((processingModel.date.trim().contains(seasonDate.seasonDate == null ? "" : seasonDate.seasonDate)
                            && seasonDate.roomType.equalsIgnoreCase(co.miderel.mahindraholidays.models.RoomType.trim()))
                            && processingModel.Status.equalsIgnoreCase("NA")) {
                        _conflict = true;
                        break outer;
                    }
                }
            }
        }

        if (_conflict) {
            seasonDates2.clear();
            return;
        }

        setSeasonDates(seasonDates2);
    }

    private void proceedWithBooking() {
        if (!NetworkUtils.isConnected(AvailabilityCalendar.this)) {
            Snackbar.make(rootView,
                    getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // The price is added to the running total before the balance check, and is kept there
            // even when the check fails and returns.
            accumulatedAmount = accumulatedAmount + totalPrice;

            // A circuit booking checks the accumulated amount across resorts against the stored
            // points. A single booking checks only the current price, and is skipped when
            // blockUnavailable is set. When no points are stored, no check runs.
            if (isCircuitBooking && !StringUtils.isEmpty(AppPreferences.getAvailablePoints(this))) {
                try {
                    double currentPoints = Double.parseDouble(AppPreferences.getAvailablePoints(this));
                    double pointsToBeDeducted = Double.parseDouble(CommonUtils.formatAmount(accumulatedAmount));
                    if (currentPoints - pointsToBeDeducted < 0) {
                        CommonUtils.showAlertDialog(
                                getString(R.string.you_dont_have_balenace),
                                getString(R.string.ok), AvailabilityCalendar.this);
                        return;
                    }

                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                }
            } else if (!blockUnavailable && !StringUtils.isEmpty(AppPreferences.getAvailablePoints(this))) {
                try {
                    double currentPoints = Double.parseDouble(AppPreferences.getAvailablePoints(this));

                    if (currentPoints - Double.parseDouble(CommonUtils.formatAmount(totalPrice)) < 0) {

                        CommonUtils.showAlertDialog(
                                getString(R.string.you_dont_have_balenace),
                                getString(R.string.ok), AvailabilityCalendar.this);

                        CleverTapAnalytics.trackInsufficientBalance("No Sufficient Inventory Available Message Clicked", totalRooms, dataManager.getResortName(resortId),
                                resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                                selectedOffer, isOfferApplied);
                        return;
                    }

                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                }
            }

            // The summary is processed before seasonDates is applied again.
            processBookingSummary();
            setSeasonDates(seasonDates);
        }
    }
}
