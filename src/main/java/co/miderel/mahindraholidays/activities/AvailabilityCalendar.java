/*
 * Availability calendar screen. On create it reads the launch extras and preferences and requests
 * the calendar boundaries; that response builds the popups and requests availability.
 * storeResponse turns the availability response into parentModels: a header row, then one row per
 * date (with month-divider rows), each holding one ProcessingModel per room type. Cell taps write
 * selectedRoomCount and isSelected into those models, and showSelectedPopUp totals nights, rooms
 * and days from them. The proceed button runs balance, contiguity, offer, season and traveller
 * checks, then the fee request (tag 174), whose result sends a confirmed booking (15), opens the
 * waitlist screen, or sends a modification (63). Every response returns through updateUi keyed by
 * the same integer tag, and circuit bookings repeat the flow per resort, collecting each stay in
 * selectedResorts.
 */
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
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.AvailabilityInfo;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;
import android.app.AlertDialog;
import android.text.format.DateUtils;
import android.widget.Toast;
import co.miderel.mahindraholidays.models.haptik.HaptikAvailabilityModel;
import com.google.gson.Gson;
import core.common.util.Base64Utils;
import java.util.Locale;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import co.miderel.mahindraholidays.models.ResortsWithDates;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import co.miderel.mahindraholidays.adapters.ResortAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.GridLayoutManager;
import co.miderel.mahindraholidays.models.MinNightModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;
import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import core.common.utils.ToastUtils;
import com.android.volley.VolleyError;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import java.util.HashMap;
import co.miderel.mahindraholidays.adapters.CalendarAdapter.CalendarGridAdapterListener;
import co.miderel.mahindraholidays.adapters.OfferAdapter.ResortSelectionListener;
import android.view.MenuItem;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

// Calendar screen showing room availability, which builds the booking and waitlist requests
// for the selected dates and rooms.
public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {
    private ImageView backIcon;
    private String[] travellerLabels;
    private ImageView closeIcon;
    private String[] travellerValues;
    /**
     * Start and end of the bookable window, set from a successful boundaries response. applyOffer
     * reads startDate and endDate without a null check, so it may run only after that response.
     * For that reason the popups, including initModifyPopup, which calls applyOffer, are built
     * inside that response handler.
     */
    private CalendarBoundariesModel.CalendarBoundariesData calendarBoundaries;
    private ImageView infoIcon;
    private PopupWindow datePopup;
    /**
     * Fee data copied from the fee response (tag 174). updateBookingFees reads its totals, and the
     * summary and modification screens receive it. The 174 handler sends the booking and
     * modification requests itself, so this is set before they read it.
     */
    private IEFGuestFeeModel guestFeeModel;
    private String customerName;
    /**
     * dd/MM/yyyy formatter with US locale, created in initVariables. setSeasonDates writes
     * checkOutDate with it, and validateCheckInWindow parses the first night with it.
     */
    private SimpleDateFormat dateFormat;
    /**
     * True when the screen opens with preset nights from the extras, a redirect or a deep link. It
     * makes a change of guest counts first ask for confirmation and then suggest rooms again, and
     * it makes back navigation prompt before discarding. onCreate clears it when no previous
     * nights were passed.
     */
    private boolean datesChanged = false;
    private ImageView filterIcon;
    private ImageView legendIcon;
    private ImageView editIcon;
    /**
     * Zero-based Calendar month of the header now shown, or -1 before the first scroll callback.
     * The arrow handlers add one to it to compare with the one-based month inside the monthList
     * dates.
     */
    private int currentMonth = -1;
    private ImageView shareIcon;
    ResortDatabaseHelper dataManager;
    CardView secondCardView;
    private TableFixHeaders calendarTable;
    private RecyclerView resortRecycler;
    CardView firstCardView;
    /**
     * Grid adapter drawing parentModels. setUpAdapter replaces it, and picking an offer sets it to
     * null, so callers check for null before notifying it.
     */
    private TwoWayScrollView calendarAdapter;
    /**
     * Circuit trip state: resort ids in travel order, and the stays already confirmed, each with
     * its confirmation bundle. onCreate assigns the same object to selectedCircuitResorts.
     */
    private SelectedCircuitResorts selectedResorts;
    ConstraintLayout summaryLayout;
    private CalendarAdapter offerAdapter;
    private ConstraintLayout circuitBookingLayout;
    /**
     * Offer in effect. An offerId of "-1" is the no-offer entry, and most checks treat null and
     * "-1" alike.
     */
    OfferForAvailabilityCalendarModel selectedOffer;
    private ConstraintLayout offerLayout;
    private Spinner travellerSpinner;
    /**
     * Last confirmed-booking request built for tag 15. When the user comes back from the summary,
     * onNewIntent rebuilds the suggestion from its room grid.
     */
    private BookingConfirmationRequestModel bookingConfirmationRequest;
    /**
     * yyyy-MM-dd check-in for the automatic circuit suggestion. It comes from the launch extras,
     * from the previous stay's check-out in addSelectedResort, or from the first stay when the
     * circuit is reordered or restarted.
     */
    private String checkInDate2;
    private PopupWindow infoPopup;
    private BookingWaitListRequestModel waitListRequest;
    /**
     * Check-out of the circuit suggestion. selectRoomsForDates sets it one or two days after
     * checkInDate2, depending on the season of the check-in date.
     */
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
    /**
     * Days charged for the current selection, recomputed by showSelectedPopUp with the
     * minimum-night rule applied. onBackPressed treats a positive value as an unsaved selection.
     */
    private double totalPrice;
    private String couponCode;
    /**
     * Index of the room type within the tapped date row. Together with childrenCount it addresses
     * the ProcessingModel that the room popup edits.
     */
    private int pendingCount;
    ContractListModel.Data contractData;
    /**
     * Room count shown in the room popup. It starts at the cell's current count, or 1, and the
     * plus and minus buttons change it; Done writes it to the cell.
     */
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
    private String bookingMessage = "";
    private TextView subtitleView;
    private int initialInfants;
    /**
     * True in the modification flow. It caps room counts at availability, ignores unavailable
     * cells, skips the balance check, hides the offer row, and sends the fee result to the overlap
     * check and the modify request.
     */
    private boolean blockUnavailable;
    private TextView checkInView;
    /**
     * Largest per-day room total in the selection, from processBookingSummary. handleSelection
     * shows the minimum-nights prompt when this exceeds the number of nights.
     */
    private int maxRoomCount;
    private int initialAdults;
    private TextView checkOutView;
    private int adultCount;
    private int initialRooms;
    private TextView previousMonthView;
    private int infantsCount = 0;
    private int initialNights;
    private TextView currentMonthView;
    private int kidsCount = 0;
    private String bookingId;
    private TextView nextMonthView;
    private String checkInAnalyticsDate = "";
    private TextView nightsView;
    /**
     * Smallest non-zero per-day room total. An offer with booked and free rooms needs this to be
     * at least their sum.
     */
    private int minRoomCount;
    private TextView roomsView;
    /**
     * Rooms summed over all selected nights; for example, 2 rooms on each of 3 nights gives 6.
     * Special offers compare their room limits with this value.
     */
    int totalRooms;
    private boolean initialized;
    private TextView guestsView;
    private String authToken = "";
    private TextView priceView;
    private TextView offerView;
    /**
     * Room type capacity data, from the PAX_MODEL extra or the tag 40 response.
     * RoomAvailabilityUtils needs it to find the room types that fit the guests.
     */
    private ArrayList<RoomTypePaxModel.RoomTypeValue> roomTypeValues;
    private boolean isCalendarLoaded = false;
    private TextView balanceView;
    private TextView feeView;
    private TextView messageView;
    private ImageView nextMonthIcon;
    private String selectedOfferId;
    private RelativeLayout loadingLayout;
    private ImageView previousMonthIcon;
    private String bookingSubMessage = "";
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
    /**
     * Grid position to scroll to once the adapter is set. It is taken from the first row on which
     * a suggested room was marked.
     */
    private int scrollPosition = 0;
    /**
     * dd/MM/yyyy range requested from the server. storeResponse also uses it to filter the
     * response and to add placeholder rows for missing dates.
     */
    private String checkInDisplayDate = "";
    private String checkOutDisplayDate = "";
    /**
     * dd/MM/yyyy range of the offer, or the default stay. When nights were preset, a selection
     * outside this range first triggers the shift-rooms warning.
     */
    private String checkInDate3 = "";
    private String checkOutDate3 = "";
    private String arrivalDate = "";
    private String pendingCheckIn = "";
    private String pendingCheckOut = "";
    private boolean popupShown = false;
    private boolean monthChanged = false;
    private boolean refreshPending = false;
    /**
     * Maps each row's date string to its season value. DateUtils2.getSeasonDateModels reads it to
     * attach seasons to the dates it generates.
     */
    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();
    private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();
    private ArrayList<OfferForAvailabilityCalendarModel> filteredOffers = new ArrayList<>();
    /**
     * Grid rows. Index 0 is a header row; the rest are date rows or month dividers, each holding
     * one ProcessingModel per room type in the same order. This is why loops over dates start at
     * index 1.
     */
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    /**
     * One entry per night of the current selection, in dd/MM/yyyy, rebuilt by
     * processBookingSummary. The booking requests, the season checks and the modification extras
     * read it.
     */
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    /**
     * In a mixed selection, the nights of the part that can be confirmed. fetchData(15) uses these
     * instead of seasonDates when isPartialSplit is set.
     */
    private ArrayList<SeasonDateModel> confirmedSeasonDates = new ArrayList<>();
    /**
     * In a mixed selection, the nights of the status-N part. After a partial-split confirmation,
     * the bundle carries a waitlist request built from these.
     */
    private ArrayList<SeasonDateModel> waitListSeasonDates = new ArrayList<>();
    /**
     * Suggested or previously booked stay: one entry per night, with date holding yyyy-MM-dd.
     * storeResponse marks its room type and count on the grid. In modification it is the booking
     * being changed, against which checkModifiedCheckIn tests overlap.
     */
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private ArrayList<NextClickModel> nextClickList = new ArrayList<>();
    private int selectedIndex = -1;
    boolean selectionMade = false;
    boolean waitListSelected = false;
    /**
     * Season colour names of confirmed cells, kept for analytics. Cancel in the room popup removes
     * one matching name.
     */
    ArrayList<String> selectedDates = new ArrayList<>();
    private boolean gridReady = false;
    private String selectedRoomType = "";
    private boolean firstLaunch = true;
    int nightCount = 0;
    /**
     * Set to true by showSelectedPopUp when a cell asks for more rooms than are available; nothing
     * here clears it. It is passed to the analytics calls.
     */
    Boolean isOfferApplied = Boolean.FALSE;
    /**
     * Days figure shown in the summary, parsed back from its one-decimal text.
     */
    Double amountValue = 0.0;
    /**
     * dd/MM/yyyy day after the last selected night, written by setSeasonDates.
     */
    String checkOutDate = "";
    /**
     * yyyy-MM-dd first selected night, written by setSeasonDates. The proceed handler compares it
     * with today and with the previous circuit stay's check-out.
     */
    String checkInDate = "";
    private boolean isCircuitBooking = false;
    private String circuitResortIds = "";
    /**
     * Set when a redirect or deep link carried a future check-in. storeResponse then runs
     * loadSeasonDates to suggest rooms for those nights.
     */
    private boolean isDateSelectionEnabled = false;
    private int circuitIndex = 0;
    /**
     * Days charged for the circuit stays already confirmed. proceedWithBooking adds the current
     * price to it before checking the balance.
     */
    private double accumulatedAmount = 0.0;

    /**
     * Turns a room grid string back into per-night SeasonDateModel entries. The first and last
     * characters are dropped, the rest is split on '|' and each entry on ','. Fields 1 and 0 and
     * the integer in field 3 build each model, and the list is sorted with
     * SeasonDateModel.timeStamp. An entry with fewer than four fields throws
     * ArrayIndexOutOfBoundsException, which the throws clause covers; a non-numeric field 3 throws
     * NumberFormatException. Example: inner text 'A,d1,d2,2|B,d3,d4,1' gives two entries with
     * counts 2 and 1.
     */
    private ArrayList<SeasonDateModel> parseSeasonDates(String _possibleGridArrayString) throws IndexOutOfBoundsException {
        Logger.logVerbose(logTag, "setCheckInData");

        // Null or empty input yields an empty list, which callers treat as no suggestion.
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

        Collections.sort(roomGridData, SeasonDateModel.timeStamp);

        return roomGridData;
    }

    /**
     * Dispatches a header arrow tap. An empty label means updateMonthLabels found no month on that
     * side, so the tap is ignored.
     */
    private void onMonthClicked(int id) {
        Logger.logVerbose(logTag, "monthClicked");

        switch (id) {
            case R.id.tv_next_month:
                if (!nextMonthView.getText().toString().equals("")) {
                    clickOnNextMonth();
                }
                break;
            case R.id.tv_pre_month:
                if (!previousMonthView.getText().toString().equals("")) {
                    clickOnPreviousMonth();
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Requests availability for the current display range. The response arrives in updateUi under
     * tag 14, and storeResponse rebuilds the grid from it.
     */
    private void selectFourteenNights() {
        fetchData(14);
    }

    /**
     * Applies a notification redirect and sets the booking source preference. The assignments
     * after the if-else run in both branches, so the redirected adult, kid and infant counts are
     * kept even when the check-in is today or past. In that case only isDateSelectionEnabled and
     * memberType keep the reset values. A future check-in stores the dates, marks them as preset
     * and requests room type capacity data (tag 40), which loadSeasonDates needs later.
     */
    private void applyResortRedirection(ShowResortRedirectionModel showResortRedirectionModel) {
        AppPreferences.setBookingSource(this, "RC");
        if (showResortRedirectionModel != null) {
            resortId = showResortRedirectionModel.getIsResortId();
            memberType = CommonUtils.getPersonTravelType(showResortRedirectionModel.getPersonTravelling(), AvailabilityCalendar.this);
            kidsCount = Integer.parseInt(showResortRedirectionModel.getKids());
            infantsCount = Integer.parseInt(showResortRedirectionModel.getInfants());
            adultCount = Integer.parseInt(showResortRedirectionModel.getAdults());
            // getDaysUntil of zero or less means the check-in is today or earlier, which cannot be
            // preselected.
            if (DateUtils2.getDaysUntil(showResortRedirectionModel.getCheckIn(), "yyyy-MM-dd") <= 0) {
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
                fetchData(40);
            }
            childCount = kidsCount;
            infantCount = infantsCount;
            adultsCount = adultCount;
        }
    }

    // Returns true when the selected offer's room or night limits are not met; an alert is shown then.
    private boolean checkOfferConstraints() {
        // The checks run in order, and the first one that fails shows its dialog and returns true;
        // handleSelection stops there. A null offer and the no-offer entry ("-1") pass straight
        // through to false.
        Logger.logVerbose(logTag, "checkModifiedCheckIn");
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (selectedOffer.isSpecialOffer) {
                // Defaults to 1 when minValue does not parse. "No" and "" also fail the parse, and
                // the string test below then skips the dialog for them.
                int minRooms = 1;

                try {
                    minRooms = Integer.parseInt(selectedOffer.minValue != null ? selectedOffer.minValue : "");
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, e.getMessage());
                }

                // Special offers limit rooms, counted as totalRooms. Example: minValue "3" with 2
                // rooms chosen shows the minimum-rooms dialog.
                if (minRooms > totalRooms) {
                    if (selectedOffer.minValue != null && !selectedOffer.minValue.equals("No") && !selectedOffer.minValue.equals("")) {
                        String message = "You have to select minimum rooms " + minRooms + " to avail this offer.";
                        CommonUtils.showSingleButtonDialog(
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

                // Example: maxValue "4" with totalRooms 5 fails; the dialog reports this as a
                // shortage of complimentary nights.
                if (maxRooms < totalRooms) {
                    if (selectedOffer.maxValue != null && !selectedOffer.maxValue.equals("No") && !selectedOffer.maxValue.equals("")) {
                        String message = "You do not have sufficient complimentary nights to avail this offer";
                        CommonUtils.showSingleButtonDialog(
                                message,
                                getResources().getString(R.string.ok), this);
                        return true;
                    }
                }

            } else {
                // Other offers limit nights, counted as the number of entries in seasonDates.
                int minNights = 1;

                try {
                    minNights = Integer.parseInt(selectedOffer.minValue != null ? selectedOffer.minValue : "");
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, e.getMessage());
                }

                if (minNights > seasonDates.size()) {
                    if (selectedOffer.minValue != null && !selectedOffer.minValue.equals("No") && !selectedOffer.minValue.equals("")) {
                        String message = "Your minimum nights should be " + minNights + " to avail this offer.";
                        CommonUtils.showSingleButtonDialog(
                                message,
                                getResources().getString(R.string.ok), this);
                        return true;
                    }
                }

                // The night maximum is checked for non-static offers, and for static ones only
                // when maxValue is set and is not "0".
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
                            CommonUtils.showSingleButtonDialog(
                                    message,
                                    getResources().getString(R.string.ok), this);
                            return true;
                        }
                    }
                }
            }
            // bookedRoom is parsed first. If it fails, both stay 0 and the check below is skipped;
            // if only freeRoom fails, freeRoom counts as 0.
            int bookedRoom = 0, freeRoom = 0;
            try {
                bookedRoom = Integer.parseInt(selectedOffer.bookedRoom != null ? selectedOffer.bookedRoom : "");
                freeRoom = Integer.parseInt(selectedOffer.freeRoom != null ? selectedOffer.freeRoom : "");
            } catch (NumberFormatException e) {
                Logger.logError(logTag, e.getMessage());
            }
            if (bookedRoom > 0) {
                // Example: bookedRoom 2 and freeRoom 1 need at least 3 rooms on every night, so a
                // smallest per-day total of 2 fails.
                int minRooms = bookedRoom + freeRoom;
                if (minRooms > minRoomCount) {
                    String message = "Your minimum rooms should be " + minRooms + " to avail this offer.";
                    CommonUtils.showSingleButtonDialog(
                            message,
                            getResources().getString(R.string.ok), this);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides whether back can leave directly. It gathers the selected cells from the date rows
     * and finishes if there are none. Otherwise it lists every yyyy-MM-dd date from the first to
     * the last selected date and counts the suggested nights in seasonDates2 that fall on one of
     * them. It finishes only when the selection covers exactly the suggested nights, and otherwise
     * asks before discarding. Example: a suggestion for the 10th and 11th with rooms chosen on
     * both gives a count of 2, equal to both sizes, so it finishes.
     */
    private void handleBackNavigation() {
        ArrayList<ProcessingModel> mList = new ArrayList<>();
        ArrayList<String> selectedDate = new ArrayList<>();
        for (int i = 1; i < parentModels.size(); i++) {
            for (ProcessingModel processingModel : parentModels.get(i).list) {
                if (processingModel.selectedRoomCount > 0) {
                    mList.add(processingModel);
                }
            }
        }
        // Sorting by date makes the first and last entries the ends of the selected span, which is
        // all getDateStringsInRange needs.
        Collections.sort(mList, ProcessingModel.DATE_COMPARATOR);
        if (mList.size() != 0) {
            selectedDate = DateUtils2.getDateStringsInRange(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", mList.get(0).date), DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", mList.get(mList.size() - 1).date), "yyyy-MM-dd");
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

                    // Substring match with a break, so each suggested night is counted once even
                    // if several selected dates contain it.
                    if (check.contains(seasonDate.date)) {
                        ick++;
                        break;
                    }
                }
            }

            // With preset nights and an applied suggestion, back asks for confirmation whatever
            // the selection is.
            if (datesChanged && isCalendarLoaded) {
                showDiscardChangesDialog();
                CleverTapAnalytics.trackRoomSuggestion("Click on Back arrow from calendar view after modifying a booking", checkInDate, checkOutDate, seasonDates2, dataManager.getResortName(resortId), adultCount, kidsCount, memberType, nightCount, (float) totalPrice);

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
     * Builds the confirmed-booking request. Check-in is the first night, converted to yyyy-MM-dd
     * when it is in dd/MM/yyyy; check-out is the last night plus one day. Example: nights on the
     * 10th and 11th give check-out on the 12th. Returns null for a null or empty list, and
     * fetchData(15) then sends nothing. The guest counts come from the screen-level fields, and
     * the room grid and its room count come from buildSelectedRoomsQuery(1), which holds only the
     * non-N part in a partial split.
     */
    private BookingConfirmationRequestModel buildBookingConfirmRequest(ArrayList<SeasonDateModel> selectedDates) {
        Logger.logVerbose(logTag, "prepareBookingConfirmRequest");
        if (selectedDates == null || selectedDates.size() == 0) {
            return null;
        }


        // The last night is the base for the check-out date.
        String responseDate = selectedDates.get(selectedDates.size() - 1).seasonDate;
        String selectedDate = selectedDates.get(0).seasonDate;

        if (!StringUtils.isEmpty(selectedDates.get(0).seasonDate) && selectedDates.get(0).seasonDate.contains("/")) {
            selectedDate = DateUtils2.reformatDate(selectedDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
        }
        // If the last night contains neither '/' nor '-', the calendar keeps the current time and
        // check-out becomes tomorrow.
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

        // Formatted as dd/MM/yyyy first, then converted to yyyy-MM-dd for the request.
        String formattedDate2 = dateFormat.format(calendar.getTime());

        /*CONFIRMED BOOKING REQUEST MODEL*/
        return new BookingConfirmationRequestModel(
                AppPreferences.getMemberTypeProfileId(this),//profile id
                AppPreferences.getMemberId(this),//member id
                AppPreferences.getMembershipId(this),//membership id
                AppPreferences.getMembershipId(this),//membership id
                "1",
                Integer.toString(resortId),//resort id
                selectedDate,//checkin date
                DateUtils2.reformatDate(formattedDate2, "dd/MM/yyyy", "yyyy-MM-dd"),//checkout date
                buildSelectedRoomsQuery(1),
                CommonUtils.countGridRooms(buildSelectedRoomsQuery(1)) + "",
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
     * Builds the waitlist request with the same check-in and check-out rule as
     * buildBookingConfirmRequest, and returns null for an empty list. Its room detail comes from
     * buildSelectedRoomsSummary and its room count from buildSelectedRoomsQuery(2); in a partial
     * split both hold only the status-N rooms, otherwise every selected room. arrivalDate is
     * shifted by -2 days and converted to yyyy-MM-dd.
     */
    private BookingWaitListRequestModel buildBookingWaitListRequest(ArrayList<SeasonDateModel> selectedDates) {
        Logger.logVerbose(logTag, "prepareBookingWaitListRequest");

        if (selectedDates == null || selectedDates.size() == 0) {
            return null;
        }

        String responseDate = selectedDates.get(selectedDates.size() - 1).seasonDate;
        String selectedDate = selectedDates.get(0).seasonDate;

        if (!StringUtils.isEmpty(selectedDates.get(0).seasonDate) && selectedDates.get(0).seasonDate.contains("/")) {
            selectedDate = DateUtils2.reformatDate(selectedDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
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
                AppPreferences.getMemberTypeProfileId(this),//profile id
                AppPreferences.getMemberId(this),//member id
                AppPreferences.getMembershipId(this),//membership id
                AppPreferences.getMembershipId(this),//membership id
                Integer.toString(resortId),//resort id
                selectedDate,//checkin date
                DateUtils2.reformatDate(formattedDate2, "dd/MM/yyyy", "yyyy-MM-dd"),//checkout date
                Integer.toString(adultsCount),
                Integer.toString(childCount),
                Integer.toString(infantCount),
                getPersonTravelType(),
                buildSelectedRoomsSummary(),
                CommonUtils.countGridRooms(buildSelectedRoomsQuery(2)) + "",
                DateUtils2.shiftAndFormatDate(arrivalDate, "dd/MM/yyyy", "yyyy-MM-dd", -2),
                "1BR",
                selectedDate,
                DateUtils2.reformatDate(formattedDate2, "dd/MM/yyyy", "yyyy-MM-dd"),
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

    /**
     * Suggests a stay for the next circuit resort, starting at checkInDate2. The check-in's season
     * sets the length: one night for WHITE and BLUE, two for PURPLE and RED. RoomAvailabilityUtils
     * picks a room type and a rooms-per-night count that fit the guests, and the result goes into
     * seasonDates2, with checkInDate and checkOutDate refreshed. An empty seasonDates2 means there
     * is no suggestion: no check-in, no fitting type, no selection, or a night marked NA for the
     * chosen type.
     */
    private void selectRoomsForDates() {

        // Without a check-in date there is nothing to suggest, so any old suggestion is replaced
        // by an empty list.
        if (checkInDate2 == null || checkInDate2.isEmpty()) {
            seasonDates2 = new ArrayList<>();
            return;
        }

        // Weighted guest count: adults count fully, kids as half, infants not at all
        int highestRoomTypeValue = (int) (adultCount * 1.0F + kidsCount * 0.5F + infantsCount * 0.0F);

        RoomAvailabilityUtils roomAvailabilityUtils = RoomAvailabilityUtils.getInstance();
        LinkedHashMap<String, Integer> _seasonalDates = RoomAvailabilityUtils.getInstance().mapDateToSeason(parentModels);

        // Kept in seasonIndexMap so later date generation uses the same seasons.
        seasonIndexMap = _seasonalDates;

        // Map keys carry a time part, so the yyyy-MM-dd date gets "T00:00:00" appended. The date
        // must be on the grid, because the Integer is unboxed.
        int checkInDateGridValue = _seasonalDates.get(checkInDate2 + "T00:00:00");

        switch (CommonUtils.getSeasonBySeasonValue(checkInDateGridValue)) {
            case WHITE:
            case BLUE:
                checkOutDate2 = DateUtils2.addDays("yyyy-MM-dd", checkInDate2, 1);
                break;
            case PURPLE:
            case RED:
                checkOutDate2 = DateUtils2.addDays("yyyy-MM-dd", checkInDate2, 2);
                break;
            // Any other season leaves checkOutDate2 unchanged and only logs.
            default:
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                break;
        }

        // Room types on the grid, filtered to those that can hold the weighted guest count; null
        // means none can.
        List<RoomType> _eligibleRoomTypes = roomAvailabilityUtils.calculateRoomCounts(roomAvailabilityUtils.extractRoomTypes(parentModels), roomTypeValues, highestRoomTypeValue);

        if (_eligibleRoomTypes == null) {
            seasonDates2 = new ArrayList<>();
            return;
        }

        ArrayList<SeasonDateModel> _candidateSelection = DateUtils2.getSeasonDateModels(DateUtils2.parseDate("yyyy-MM-dd", checkInDate2), DateUtils2.parseDate("yyyy-MM-dd", checkOutDate2), "yyyy-MM-dd", _seasonalDates);

        seasonDates2 = _candidateSelection;

        // Chooses one room type and a rooms-per-night count for the whole stay, or returns null
        // when no type works on those nights.
        RoomSelection _roomSelection = roomAvailabilityUtils.pickBestRoomType(_eligibleRoomTypes, _candidateSelection, parentModels, highestRoomTypeValue);

        if (_roomSelection == null) {
            seasonDates2 = new ArrayList<>();
            return;
        }

        // date is made to match seasonDate, because the preselection in storeResponse matches rows
        // on date.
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
                    if ((processingModel.date.trim().contains(seasonDate.seasonDate == null ? "" : seasonDate.seasonDate)
                            && seasonDate.roomType.equalsIgnoreCase(processingModel.RoomType.trim()))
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

    /**
     * Called from the proceed arrow after the traveller and date checks. It needs a connection,
     * then compares the points balance stored in preferences with the price: circuit bookings
     * include the stays already confirmed, ordinary bookings only this one, and modifications are
     * not checked. A balance that does not parse is logged and the booking goes on. Example:
     * balance 10, earlier circuit stays 6 and this stay 5 give 11, so the balance dialog shows and
     * nothing is sent.
     */
    private void proceedWithBooking() {
        if (!NetworkUtils.isConnected(AvailabilityCalendar.this)) {
            Snackbar.make(rootView,
                    getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // The balance check counts the running total plus this price. The price joins the
            // running total only once the resort is added to the circuit.
            double pendingAmount = accumulatedAmount + totalPrice;

            if (isCircuitBooking && !StringUtils.isEmpty(AppPreferences.getAvailablePoints(this))) {
                try {
                    double currentPoints = Double.parseDouble(AppPreferences.getAvailablePoints(this));
                    double pointsToBeDeducted = Double.parseDouble(CommonUtils.formatTwoDecimals(pendingAmount));
                    if (currentPoints - pointsToBeDeducted < 0) {
                        CommonUtils.showSingleButtonDialog(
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

                    if (currentPoints - Double.parseDouble(CommonUtils.formatTwoDecimals(totalPrice)) < 0) {

                        CommonUtils.showSingleButtonDialog(
                                getString(R.string.you_dont_have_balenace),
                                getString(R.string.ok), AvailabilityCalendar.this);

                        CleverTapAnalytics.trackOfferCalendarClick("No Sufficient Inventory Available Message Clicked", totalRooms, dataManager.getResortName(resortId),
                                resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                                selectedOffer, isOfferApplied);
                        return;
                    }

                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                }
            }

            // processBookingSummary validates and routes the selection; setSeasonDates then
            // refreshes checkInDate and checkOutDate from the nights in seasonDates.
            processBookingSummary();
            setSeasonDates(seasonDates);
        }
    }
    /**
     * Set once a suggested room is marked in storeResponse, so that only the first match sets
     * scrollPosition; setUpAdapter clears it.
     */
    private boolean hasSelection = false;
    /**
     * Tells setUpAdapter to scroll to scrollPosition after the adapter is set.
     */
    private boolean isCalendarReady = false;
    private ImageView adultsIcon2;

    private PopupWindow firstPopup;
    private PopupWindow secondPopup;

    /**
     * Kid count edited in the guest popup, alongside adultCount and infantCount;
     * dismissModifyPopup copies it into kidsCount.
     */
    private int adultCount2;
    /**
     * Month jump targets: the date and grid position of each month's first row. It is rebuilt at
     * the end of storeResponse and read by the arrow handlers and updateMonthLabels.
     */
    private ArrayList<NextClickModel> monthList = new ArrayList<>();
    /**
     * True for holiday resorts (ResortDatabaseHelper.isHolidayResort). It starts the default stay
     * on the first of next month, widens the fallback date window, skips the check-in window
     * check, and ignores taps on unavailable cells.
     */
    private boolean isCalendarLoaded2 = false;
    /**
     * Turns the availability response into parentModels. Entries are filtered to the display
     * range, sorted by date and grouped, so each date becomes one row with one ProcessingModel per
     * room type. A header row comes first, and a month-divider row precedes each first-of-month
     * date. Rows are then aligned to the same room types in the same order, suggested rooms are
     * preselected, missing dates get placeholder rows, and monthList is rebuilt before the adapter
     * and summary refresh. Any response other than a success with a data list shows a server
     * error.
     */
    private void storeResponse(AvailabilityCalendarModel modelAvailabilityCalendar) {
        Logger.logVerbose(logTag,"precessResponseAndStore");
        // Status 0 with response code 25 asks for an app update. Both buttons close the screen; OK
        // first opens the store link.
        if(modelAvailabilityCalendar!=null && modelAvailabilityCalendar.status==0&& modelAvailabilityCalendar.responseCode==25)
        {
            CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse(getString(R.string.app_play_store_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            hideProgress();
        }
        else if (modelAvailabilityCalendar != null && modelAvailabilityCalendar.status == 1 && modelAvailabilityCalendar.data != null && modelAvailabilityCalendar.data.available != null) {

            // keep only the entries inside the selected check-in / check-out range
            ArrayList<AvailabilityInfo> listAvailability;
            listAvailability = new ArrayList<>();
            for (AvailabilityInfo info : modelAvailabilityCalendar.data.available) {
                if (DateUtils2.isInRange(DateUtils2.parseDate("dd/MM/yyyy", checkInDisplayDate)
                        , DateUtils2.parseDate("dd/MM/yyyy", checkOutDisplayDate)
                        , DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", info.date))){
                    listAvailability.add(info);
                }
            }
            // With no entry in range, the grid is left unchanged and an error is shown.
            if (listAvailability.size() == 0) {
                hideProgress();
                Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
                CleverTapAnalytics.trackCalendarAvailabilityFailure("Availiblity Calender Fail because "+ modelAvailabilityCalendar.responseMessage,resortId,"");
                return;

            }
            // The grouping below depends on entries of the same date being adjacent.
            Collections.sort(listAvailability, AvailabilityCalendarModel.COMPARE_BY_DATE);
            // seasonDate and seasonName describe the date group being collected, and roomList
            // holds its room types. A group is closed into a row when the date changes or the last
            // entry is reached.
            String seasonDate = listAvailability.get(0).date;
            String seasonName = listAvailability.get(0).Season;
            ArrayList<ProcessingModel> roomList = new ArrayList<>();
            for (int i = 0; i < listAvailability.size(); i++) {
                // Negative availability is shown as zero.
                if (listAvailability.get(i) != null && listAvailability.get(i).Available < 0) {
                    listAvailability.get(i).Available = 0;
                }
                if (seasonDate.equals(listAvailability.get(i).date)) {
                    // Last entry of the response: its room type is added if new, then the final
                    // group is closed.
                    if(i==listAvailability.size()-1)
                    {
                        boolean skip = false;
                        for (ProcessingModel model : roomList) {
                            if (model.RoomType.trim().equalsIgnoreCase(listAvailability.get(i).RoomType.trim())) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip)
                            roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                                    listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                                    listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                                    CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status, listAvailability.get(i).getReason()));
                        // With no rows yet, the first row added is the header. It shares this
                        // group's room list and has an empty date.
                        if(parentModels.size()==0)
                        {
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), "", roomList, false));
                        }

                        String formattedDate = DateUtils2.reformatDate(seasonDate , "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                        // A month divider (season 4, isMonthDivider true) precedes the date row
                        // when its day is "01" and rows beyond the header already exist.
                        if (parentModels.size()!=1 && (formattedDate.substring(formattedDate.length()-2).equals("01") || formattedDate.substring(formattedDate.length()-2).equals("1"))) {
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, 4, seasonDate, roomList, true));
                            monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()-1));
                        }
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), seasonDate, roomList, false));

                    }
                    else {
                        // season date was same as parent season date
                        // check room type already added or not
                        boolean skip = false;
                        for (ProcessingModel model : roomList) {
                            if (model.RoomType.trim().equalsIgnoreCase(listAvailability.get(i).RoomType.trim())) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip)
                            roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                                    listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                                    listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                                    CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status,listAvailability.get(i).getReason()));
                    }
                } else {
                   // parent model created and date changed.
                    // close the parent season range with new parent add and reset the season range for the new parent  model
                    if(parentModels.size()==0)
                    {
                        monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()));
                        ArrayList<ProcessingModel> tempRoomList = new ArrayList<>();
                        for (ProcessingModel model : roomList) {
                            tempRoomList.add(new ProcessingModel("", model.RoomType, model.availableRoomCount, model.PointsPerDay,
                                    model.TotalDaysRequired, model.TotalPointsRequired, model.isPreSelected, model.roomDesc, model.Status, model.Reason));
                        }
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), "", tempRoomList, false));
                    }


                    String formattedDate = DateUtils2.reformatDate(seasonDate , "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                    if (parentModels.size()!=1 && (formattedDate.substring(formattedDate.length()-2).equals("01") || formattedDate.substring(formattedDate.length()-2).equals("1"))) {
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 1, 4, seasonDate, roomList, true));
                        monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()-1));
                    }
                    parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), seasonDate, roomList, false));

                    // The next group starts with the current entry, alone in a fresh roomList.
                    seasonDate = listAvailability.get(i).date;
                    seasonName = listAvailability.get(i).Season;
                    roomList = new ArrayList<>();
                    roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                            listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                            listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                            CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status, listAvailability.get(i).getReason()));

                    // If that entry is the last, its room type is already in roomList, so the add
                    // below does not run and only the closing steps apply.
                    if(i==listAvailability.size()-1)
                    {
                        boolean skip = false;
                        for (ProcessingModel model : roomList) {
                            if (model.RoomType.trim().equalsIgnoreCase(listAvailability.get(i).RoomType.trim())) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip)
                            roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                                    listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                                    listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                                    CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status, listAvailability.get(i).getReason()));

                        if(parentModels.size()==0)
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), "", roomList, false));
                        // add a month divider when the last date starts a new month
                        String formattedDate1 = DateUtils2.reformatDate(seasonDate , "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                        if (parentModels.size()!=1 && (formattedDate1.substring(formattedDate1.length()-2).equals("01") || formattedDate1.substring(formattedDate1.length()-2).equals("1"))) {
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, 4, seasonDate, roomList, true));
                            monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()-1));
                        }
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 2, CommonUtils.getColorCode(seasonName), seasonDate, roomList, false));
                    }
                }
            }

            // Finds the row with the most room types; on a tie the first one found is kept.
            ParentProcessingModel parentModelWithMaxRoomType = null;
            int maxRoomTypeCount = 0;
            for (ParentProcessingModel model : parentModels) {
                if (maxRoomTypeCount < model.list.size()) {
                    maxRoomTypeCount = model.list.size();
                    parentModelWithMaxRoomType = model;
                }
            }
            // align every parent's room list with the parent that has the most room types
            if (parentModelWithMaxRoomType != null) {
                for (ParentProcessingModel model : parentModels) {
                    // Each row is rebuilt in the widest row's order, keeping only the types the
                    // widest row has. Types still missing are inserted at the same index as
                    // placeholders with availability -1, status "NA" and an empty date. Example:
                    // widest [A, B, C] and a row [C, A] give [A, C], and B is then inserted at
                    // index 1 for [A, B, C].
                    ArrayList<ProcessingModel> updatedProcessingItems = new ArrayList<>();
                    for(ProcessingModel parentListItem : parentModelWithMaxRoomType.list)
                    {
                        for (int i = 0;i<model.list.size();i++)
                        {
                            if(parentListItem.RoomType.trim().equalsIgnoreCase(model.list.get(i).RoomType.trim()))
                                updatedProcessingItems.add(model.list.get(i));
                        }
                    }
                    if(updatedProcessingItems.size() < maxRoomTypeCount)
                    {
                        for(int j =0;j<parentModelWithMaxRoomType.list.size();j++)
                        {
                            boolean isPresent = false;
                            for(int k = 0;k<updatedProcessingItems.size();k++)
                            {
                                if(parentModelWithMaxRoomType.list.get(j).RoomType.trim().equalsIgnoreCase(updatedProcessingItems.get(k).RoomType.trim()))
                                    isPresent = true;
                            }
                            if(!isPresent)
                                updatedProcessingItems.add(j,new ProcessingModel("",
                                        parentModelWithMaxRoomType.list.get(j).RoomType.trim(), -1, 0,
                                        0.0, 0, false, "", "NA", parentModelWithMaxRoomType.list.get(j).Reason.trim()));

                        }
                    }
                    model.list = updatedProcessingItems;
                }
            }
            // Suggestions: circuit bookings compute one from checkInDate2, redirected dates from
            // checkInDate and checkOutDate. Either one fills seasonDates2.
            if (isCircuitBooking)
                selectRoomsForDates();
            if (isDateSelectionEnabled)
                loadSeasonDates();
            if(seasonDates2!=null && seasonDates2.size()>0)
            {
                // Marks each suggested night's room type on its row. j starts at -2 and rises
                // before each test, so a match on row k stores k - 1 as the scroll position; only
                // the first match sets it.
                for(SeasonDateModel seasonDateOPObj : seasonDates2)
                {
                    int j = -2;
                    for (ParentProcessingModel parentOPModel : parentModels) {
                        j = j + 1;
                        if (parentOPModel.date.contains(seasonDateOPObj.date)) {

                            for (ProcessingModel roomType : parentOPModel.list) {
                                if (seasonDateOPObj.roomType!=null && seasonDateOPObj.roomSelected!=0 && roomType.RoomType.trim().equalsIgnoreCase(seasonDateOPObj.roomType)) {
                                    roomType.isSelected = true;
                                    if (hasSelection == false) {
                                        scrollPosition = j;
                                        isCalendarReady = true;
                                    }
                                    hasSelection = true;
                                    roomType.selectedRoomCount = seasonDateOPObj.roomSelected;

                                    // checking block unavailable dates.
                                    if (blockUnavailable) {
                                        roomType.isPreSelected = true;
                                        roomType.preSelectedCount = seasonDateOPObj.roomSelected;
                                        roomType.availableRoomCount = roomType.availableRoomCount + seasonDateOPObj.roomSelected;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // When both lists have the same length, the header labels take the widest row's room
            // type names, index by index.
            if(parentModels.size() >0 && parentModelWithMaxRoomType!=null && parentModelWithMaxRoomType.list!=null && parentModelWithMaxRoomType.list.size() == parentModels.get(0).list.size())
            for (int i=0;i<parentModelWithMaxRoomType.list.size();i++)
            {
                parentModels.get(0).list.get(i).RoomType = parentModelWithMaxRoomType.list.get(i).RoomType;
            }
            // add placeholder rows for dates in the range that the response did not cover
            ArrayList<String> dateRanges = DateUtils2.getDateStrings(checkInDisplayDate, checkOutDisplayDate, "dd/MM/yyyy", "yyyy-MM-dd");
            // Each date of the display range without a row gets a placeholder row of season 4,
            // with every room at -1 and "NA". It is inserted at position i + 1, and the sort below
            // puts it in date order.
            for(int i=0;i< dateRanges.size();i++)
            {
                boolean isFound = false;
                for ( ParentProcessingModel model :parentModels)
                {
                    if(model.date.contains(dateRanges.get(i))){
                        isFound = true;
                        break;
                    }
                }
                if(!isFound)
                {
                    ArrayList<ProcessingModel> processingModels = new ArrayList<>();
                    if(parentModels.size()>0)
                    {
                        int m = 0;
                        for (ProcessingModel pModel : parentModels.get(0).list) {
                            processingModels.add(m,new ProcessingModel("", pModel.RoomType.trim()
                                    , -1, 0
                                    , 0.0, 0, false, "", "NA", pModel.Reason.trim()));
                            m = m + 1;
                        }
                        parentModels.add(i + 1,new ParentProcessingModel( parentModels.size()+1, 4, dateRanges.get(i)+"T00:00:00", processingModels, false));
                    }
                }
            }
            // Month dividers are padded to six entries by repeating their first entry.
            for (ParentProcessingModel model: parentModels)
            {
                if(model.isMonthDivider && model.list.size()<6)
                {
                    for(int i= model.list.size();i<6;i++)
                    {
                        model.list.add(model.list.get(0));
                    }
                }
            }

            // The final row order comes from ParentProcessingModel.DATE_COMPARATOR; the inserts
            // above rely on it.
            Collections.sort(parentModels, ParentProcessingModel.DATE_COMPARATOR);

            if (parentModels.size() > 0 && parentModels.get(0) != null) {
                for (ParentProcessingModel model : parentModels) {
                    // seasonIndexMap gets every row's date and season, and each room list is
                    // sorted by ProcessingModel's natural order.
                    seasonIndexMap.put(model.date, model.season);
                    Collections.sort(model.list);
                }
            }
            // monthList starts with the first date row at position 0. It then gets each divider's
            // index with the date of the row after it, and each first-of-month row not preceded by
            // a divider unless that date is already listed. This needs at least one date row after
            // the header.
            monthList.clear();
            monthList.add(new NextClickModel(parentModels.get(1).list.get(0).date, 0));
            for (int index = 0; index < parentModels.size(); index++) {
                // substring(8, 10) is the day within yyyy-MM-ddTHH:mm:ss, and a divider needs a
                // row after it.
                if(parentModels.get(index)!=null && parentModels.get(index).isMonthDivider)
                    monthList.add(new NextClickModel(parentModels.get(index+1).date, index));
                else if(index>0&&parentModels.get(index)!=null &&(parentModels.get(index-1).isMonthDivider == false) && !StringUtils.isNullOrBlank(parentModels.get(index).date) && parentModels.get(index).date.substring(8,10).equals("01"))
                {
                    boolean isMonthAlreadyThere=false;
                    for (NextClickModel modelN: monthList)
                    {
                        if(parentModels.get(index).date.equals(modelN.date))
                        {
                            isMonthAlreadyThere = true;
                            break;
                        }
                    }
                    if(!isMonthAlreadyThere)
                    monthList.add(new NextClickModel(parentModels.get(index).date, index));
                }

            }
            // Draws the grid, recomputes the summary from the preselection and hides progress.
            // Circuit bookings then apply the guest counts and suggest again through
            // dismissModifyPopup.
            setUpAdapter();
            showSelectedPopUp();
            hideProgress();
            if (isCircuitBooking)
                dismissModifyPopup();
        } else {
            hideProgress();
            Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
            CleverTapAnalytics.trackCalendarAvailabilityFailure("Availiblity Calender Fail because  modelAvailabilityCalendar list is null or status is not 1 mean fail",resortId,"");
        }
    }

    /**
     * Derives checkInDate (yyyy-MM-dd) and checkOutDate (dd/MM/yyyy) from a list of nights; the
     * parameter hides the field of the same name. The first night becomes check-in, converted only
     * when it contains '/'. Check-out is the last night plus one day, parsed by whichever
     * separator it uses. Example: a last night on the 11th gives check-out on the 12th. A null or
     * empty list changes nothing, and a last night with neither separator leaves the calendar at
     * now, so check-out becomes tomorrow.
     */
    private void setSeasonDates(ArrayList<SeasonDateModel> seasonDates2) {
        if (seasonDates2!= null && seasonDates2.size() > 0) {
            checkOutDate = seasonDates2.get(seasonDates2.size() - 1).seasonDate;
            if(StringUtils.isNullOrBlank(seasonDates2.get(0).seasonDate) || !seasonDates2.get(0).seasonDate.contains("/"))
                checkInDate = seasonDates2.get(0).seasonDate;
            else
                checkInDate = DateUtils2.reformatDate(seasonDates2.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            if(StringUtils.isNullOrBlank(seasonDates2.get(seasonDates2.size()-1).seasonDate) || !seasonDates2.get(seasonDates2.size()-1).seasonDate.contains("/"))
            {
                if(!StringUtils.isNullOrBlank(seasonDates2.get(seasonDates2.size()-1).seasonDate)
                        && seasonDates2.get(seasonDates2.size()-1).seasonDate.contains("-"))
                    calendar.setTime(DateUtils2.parseDate("yyyy-MM-dd", checkOutDate));
            }
            else
                calendar.setTime(DateUtils2.parseDate("dd/MM/yyyy", checkOutDate));

            calendar.add(Calendar.DATE,1);
            checkOutDate = dateFormat.format(calendar.getTime());

        }
    }
    /**
     * Set when the member picks the partial split in the split popup. buildSelectedRoomsQuery then
     * separates the status-N rooms, and the fee response confirms the confirmable part with the
     * waitlist part carried along.
     */
    boolean isPartialSplit = false;
    private TextView infantsLabelView;
    private TextView activityText;
    private String[] personTravellingOptions;
    /**
     * Suggests rooms for nights that came from a redirect or a deep link, using the guest popup
     * counters adultCount, adultCount2 and infantCount. It rebuilds seasonIndexMap from the grid,
     * keeps the room types that fit the weighted guest count, and turns checkInDate through
     * checkOutDate into one entry per night. RoomAvailabilityUtils then chooses a room type and
     * count. seasonDates2 ends empty when dates are missing, nothing fits, or any night is NA for
     * the chosen type; otherwise setSeasonDates refreshes check-in and check-out.
     */
    private void loadSeasonDates() {
        if (checkInDate != null && !checkInDate.isEmpty() && checkOutDate != null && !checkOutDate.isEmpty()) {
            // Kids weigh half and the cast truncates: 3 adults and 1 kid give 3.
            int totalMembers = (int) (adultCount * 1.0F + adultCount2 * 0.5F + infantCount * 0.0F);

            List<RoomType> roomTypes;
            RoomAvailabilityUtils utils = RoomAvailabilityUtils.getInstance();
            seasonIndexMap = RoomAvailabilityUtils.getInstance().mapDateToSeason(this.parentModels);
            roomTypes = utils.extractRoomTypes(this.parentModels);
            roomTypes = utils.calculateRoomCounts(roomTypes, roomTypeValues, totalMembers);
            RoomSelection selection;
            if (roomTypes == null) {
                seasonDates2 = new ArrayList<>();
            } else {
                this.seasonDates2 = DateUtils2.getSeasonDateModels(DateUtils2.parseDate("yyyy-MM-dd", checkInDate),
                        DateUtils2.parseDate("yyyy-MM-dd", checkOutDate), "yyyy-MM-dd", this.seasonIndexMap);
                // The last generated entry is dropped so the check-out day is not treated as a
                // night.
                if (!this.seasonDates2.isEmpty()) {
                    int lastIndex = this.seasonDates2.size() - 1;
                    this.seasonDates2.remove(lastIndex);
                }

                selection = utils.pickBestRoomType(roomTypes, this.seasonDates2, this.parentModels, totalMembers);
                if (selection == null) {
                    this.seasonDates2 = new ArrayList<>();
                } else {
                    for (SeasonDateModel dateModel : this.seasonDates2) {
                        dateModel.date = dateModel.seasonDate;
                        dateModel.roomType = selection.roomTypeSelected;
                        dateModel.roomSelected = selection.roomNumberPerDay;
                    }

                    // A suggestion is dropped when any of its dates is not available for the chosen room type
                    boolean conflictFound = false;
                    // The three breaks leave all the loops at the first NA night.
                    for (SeasonDateModel seasonDate : this.seasonDates2) {
                        for (ParentProcessingModel parentModel : this.parentModels) {
                            for (ProcessingModel processingModel : parentModel.list) {
                                if (processingModel.date == null) {
                                    continue;
                                }

                                if (processingModel.date.trim().contains(seasonDate.seasonDate != null ? seasonDate.seasonDate : "") && seasonDate.roomType.equalsIgnoreCase(processingModel.RoomType.trim()) && processingModel.Status.equalsIgnoreCase("NA")) {
                                    conflictFound = true;
                                    break;
                                }
                            }

                            if (conflictFound) {
                                break;
                            }
                        }

                        if (conflictFound) {
                            break;
                        }
                    }

                    if (conflictFound) {
                        this.seasonDates2.clear();
                    } else {
                        this.setSeasonDates(this.seasonDates2);
                    }
                }
            }

        } else {
            this.seasonDates2 = new ArrayList<>();
        }
    }

    /**
     * Rejects a check-in too far ahead, except at holiday resorts. Raw Calendar field numbers are
     * used: 1 is YEAR and 2 is MONTH, so the future date is today plus three months. The limit is
     * that future month counted from January of the check-in year, and the check-in's month must
     * not exceed it. Example: today in November (month 10) gives February next year, so the limit
     * is 12 + 1 = 13; a December check-in (11) passes, while a March check-in next year is
     * compared with 1 and fails. The first night must be dd/MM/yyyy, or ParseException is thrown.
     */
    private boolean validateCheckInWindow(ArrayList<SeasonDateModel> seasonDates) throws ParseException {
        Logger.logVerbose(this.logTag, "checkCheckInWithInFourMonths");
        if (this.isCalendarLoaded2) {
            return true;
        } else {
            Calendar futureDate = Calendar.getInstance();
            futureDate.add(2, 3);
            Calendar checkCalendar = Calendar.getInstance();
            checkCalendar.setTime(this.dateFormat.parse(seasonDates.get(0).seasonDate));
            // Only months are compared, so any day of the last allowed month passes.
            int selectedMonths = (futureDate.get(1) - checkCalendar.get(1)) * 12 + futureDate.get(2);
            if (checkCalendar.get(2) > selectedMonths) {
                CommonUtils.showSingleButtonDialog(this.getResources().getString(R.string.your_check_in_date_should_be_with_in_four_months_from_current_date), this.getResources().getString(R.string.ok), this);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Serialises the selected cells of date rows, skipping the header and month dividers, as
     * '|TYPE,date,nextDate,count' entries followed by a closing '|'. Dates are yyyy-MM-dd and
     * nextDate is the following day. Example: 2 rooms of A on the 10th and 1 of B on the 11th give
     * '|A,…-10,…-11,2|B,…-11,…-12,1|', and no selection gives '|'. Without a partial split the
     * type argument is ignored; in a partial split, type 1 returns the non-N cells and any other
     * value returns the status-N cells.
     */
    private String buildSelectedRoomsQuery(int type) {
        Logger.logVerbose(logTag, "prepareRoomGrid");


        StringBuilder urlConstructor = new StringBuilder();
        StringBuilder partialUrlConstructor = new StringBuilder();
        StringBuilder partialNAUrlConstructor = new StringBuilder();
        for (int i = 1; i < parentModels.size(); i++) {
            ParentProcessingModel parentProcessingModel = parentModels.get(i);
            if (!parentProcessingModel.isMonthDivider) {
                for (ProcessingModel processingModel : parentProcessingModel.list) {
                    if (isPartialSplit) {
                        if (processingModel.Status.equalsIgnoreCase("N")) {
                            if (processingModel.isSelected) {
                                partialNAUrlConstructor.append("|");
                                partialNAUrlConstructor.append(processingModel.RoomType);
                                partialNAUrlConstructor.append(",");
                                partialNAUrlConstructor.append(DateUtils2.reformatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                                partialNAUrlConstructor.append(",");
                                partialNAUrlConstructor.append(DateUtils2.shiftAndFormatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", 1));
                                partialNAUrlConstructor.append(",");
                                partialNAUrlConstructor.append(processingModel.selectedRoomCount);
                            }
                        } else {
                            if (processingModel.isSelected) {
                                partialUrlConstructor.append("|");
                                partialUrlConstructor.append(processingModel.RoomType);
                                partialUrlConstructor.append(",");
                                partialUrlConstructor.append(DateUtils2.reformatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                                partialUrlConstructor.append(",");
                                partialUrlConstructor.append(DateUtils2.shiftAndFormatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", 1));
                                partialUrlConstructor.append(",");
                                partialUrlConstructor.append(processingModel.selectedRoomCount);
                            }
                        }
                    } else {
                        if (processingModel.isSelected) {
                            urlConstructor.append("|");
                            urlConstructor.append(processingModel.RoomType);
                            urlConstructor.append(",");
                            urlConstructor.append(DateUtils2.reformatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                            urlConstructor.append(",");
                            urlConstructor.append(DateUtils2.shiftAndFormatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", 1));
                            urlConstructor.append(",");
                            urlConstructor.append(processingModel.selectedRoomCount);
                        }
                    }
                }
            }
        }
        // The closing separator is appended to every builder, so an empty part still yields "|".
        partialNAUrlConstructor.append("|");
        partialUrlConstructor.append("|");
        urlConstructor.append("|");

        if (isPartialSplit) {
            if (type == 1)
                return partialUrlConstructor.toString();
            else
                return partialNAUrlConstructor.toString();
        } else {
            return urlConstructor.toString();
        }
    }


    /**
     * Last checks before the fee request. Each of the three flags is false only for an offer whose
     * promocode starts with "BLA" and whose thumblines mention "1up", "2up" or "3up"; a false flag
     * lifts the matching season rule. The rules depend on the contract season in preferences and
     * on each night's season and day distance from today, and the first night that breaks one
     * shows a dialog and stops. The method then checks the offer's traveller types, blackout dates
     * for guests, the co-applicant name and the connection, and ends with fetchData(174).
     */
    private void validateBookingBeforeSubmit() {

        boolean isOneUpOfferCheck = true;
        if (selectedOffer != null) {
            if ((!selectedOffer.offerId.equals("-1") && selectedOffer.promocode != null && !selectedOffer.promocode.equals("") && !selectedOffer.promocode.equals("No") && selectedOffer.promocode.length() > 3 && selectedOffer.promocode.substring(0, 3).equalsIgnoreCase("BLA") && selectedOffer.thumblines != null && selectedOffer.thumblines.toLowerCase().contains("1up")))
                isOneUpOfferCheck = false;
            else isOneUpOfferCheck = true;
        }
        boolean isTwoUpOfferCheck = true;
        if (selectedOffer != null) {
            if ((!selectedOffer.offerId.equals("-1") && selectedOffer.promocode != null && !selectedOffer.promocode.equals("") && !selectedOffer.promocode.equals("No") && selectedOffer.promocode.length() > 3 && selectedOffer.promocode.substring(0, 3).equalsIgnoreCase("BLA") && selectedOffer.thumblines != null && selectedOffer.thumblines.toLowerCase().contains("2up")))
                isTwoUpOfferCheck = false;
            else isTwoUpOfferCheck = true;
        }
        boolean isThreeUpOfferCheck = true;
        if (selectedOffer != null) {
            if ((!selectedOffer.offerId.equals("-1") && selectedOffer.promocode != null && !selectedOffer.promocode.equals("") && !selectedOffer.promocode.equals("No") && selectedOffer.promocode.length() > 3 && selectedOffer.promocode.substring(0, 3).equalsIgnoreCase("BLA") && selectedOffer.thumblines != null && selectedOffer.thumblines.toLowerCase().contains("3up")))
                isThreeUpOfferCheck = false;
            else isThreeUpOfferCheck = true;
        }

        // BLUE contract: a WHITE night more than 15 days out needs a 1up offer, any RED night a
        // 2up offer, and any PURPLE night a 3up offer.
        if (AppPreferences.getContractSeason(AvailabilityCalendar.this) == AppConstant.Season.BLUE) {
            for (SeasonDateModel dateModel : seasonDates) {
                // Nights here must be dd/MM/yyyy, the form processBookingSummary builds.
                int daysInBetween = DateUtils2.getNightsBetween(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(dateModel.seasonDate, "dd/MM/yyyy"));
                AppConstant.Season clickedMonthSeason = CommonUtils.getSeasonByContractValue(dateModel.seasonValue);
                if (isOneUpOfferCheck && clickedMonthSeason == AppConstant.Season.WHITE && daysInBetween > 15) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), AvailabilityCalendar.this);
                    CleverTapAnalytics.trackOfferCalendarSelected("Check-in within 15 days message clicked", totalRooms, dataManager.getResortName(resortId), resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate, selectedOffer, isOfferApplied);
                    return;
                } else if (isTwoUpOfferCheck && clickedMonthSeason == AppConstant.Season.RED) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_two_up), getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                } else if (isThreeUpOfferCheck && clickedMonthSeason == AppConstant.Season.PURPLE) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_three_up), getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                }
            }
        }
        // WHITE contract: a RED night more than 15 days out needs a 1up offer, and any PURPLE
        // night a 2up offer.
        if (AppPreferences.getContractSeason(AvailabilityCalendar.this) == AppConstant.Season.WHITE) {
            for (SeasonDateModel dateModel : seasonDates) {
                int daysInBetween = DateUtils2.getNightsBetween(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(dateModel.seasonDate, "dd/MM/yyyy"));
                AppConstant.Season clickedMonthSeason = CommonUtils.getSeasonByContractValue(dateModel.seasonValue);
                if (isOneUpOfferCheck && clickedMonthSeason == AppConstant.Season.RED && daysInBetween > 15) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), AvailabilityCalendar.this);
                    try {
                        CleverTapAnalytics.trackOfferCalendarSelected("Check-in within 15 days message clicked", totalRooms, dataManager.getResortName(resortId), resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate, selectedOffer, isOfferApplied);
                    } catch (Exception e) {
                    }
                    return;
                } else if (isTwoUpOfferCheck && clickedMonthSeason == AppConstant.Season.PURPLE) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_two_up), getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                }
            }
        }
        // RED contract: a PURPLE night more than 15 days out needs a 1up offer.
        if (AppPreferences.getContractSeason(AvailabilityCalendar.this) == AppConstant.Season.RED) {
            for (SeasonDateModel dateModel : seasonDates) {
                int daysInBetween = DateUtils2.getNightsBetween(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(dateModel.seasonDate, "dd/MM/yyyy"));
                AppConstant.Season clickedMonthSeason = CommonUtils.getSeasonByContractValue(dateModel.seasonValue);
                if (isOneUpOfferCheck && clickedMonthSeason == AppConstant.Season.PURPLE && daysInBetween > 15) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), AvailabilityCalendar.this);
                    CleverTapAnalytics.trackOfferCalendarSelected("Check-in within 15 days message clicked", totalRooms, dataManager.getResortName(resortId), resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate, null, isOfferApplied);
                    return;
                }
            }
        }
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (selectedOffer.personTravelling != null) {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);

                // The offer lists its allowed traveller types as comma-separated codes, and each
                // one is turned into its display label.
                String[] options = selectedOffer.personTravelling.split(",");
                if (options.length > 0) {
                    personTravellingOptions = new String[options.length];
                    for (int i = 0; i < options.length; i++) {
                        personTravellingOptions[i] = CommonUtils.getPersonTravelType(options[i].trim(), AvailabilityCalendar.this);
                    }

                }
            }
        }

        // Non-special offers need memberType to be among those labels; special offers skip this
        // check.
        boolean isAllowed = false;
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (!selectedOffer.isSpecialOffer) {
                for (String option : personTravellingOptions) {
                    if (option.equals(memberType)) {
                        isAllowed = true;
                        break;
                    }
                }

                if (!isAllowed) {
                    CommonUtils.showSingleButtonDialog(memberType + " booking is not allowed while booking through this offer.", getResources().getString(R.string.ok), this);
                    return;
                }
            }
        }


        if (selectedOffer == null || selectedOffer.offerId.equals("-1") || selectedOffer.promocode == null || selectedOffer.promocode.length() <= 3
                || !selectedOffer.promocode.substring(0, 3).equalsIgnoreCase("BLA")) {

            // This loop rewrites each night in seasonDates to yyyy-MM-dd in place, so code that
            // reads it afterwards sees that form; a blackout date stops the loop with only the
            // nights up to it converted. The request builders, checkModifiedCheckIn and
            // launchModificationActivity test for '/' or '-' before parsing.
            if (memberType != null && memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {    // Guest Selected
                for (SeasonDateModel dateModel : seasonDates) {
                    dateModel.seasonDate = DateUtils2.reformatDate(dateModel.seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
                    if (dataManager.isDateBlackOutDate(dateModel.seasonDate)) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.guest_cant_check_in_black_out), getString(R.string.ok), this);
                        return;
                    }
                }
            }
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        } else {
            try {
                // Index 1 of person_travelling_array needs a stored co-applicant name. Any
                // exception thrown in this block is dropped.
                if (memberType != null && memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])
                        && (AppPreferences.getCoApplicantName(this).equals("") || AppPreferences.getCoApplicantName(this).equals(""))) {
                    CommonUtils.showSingleButtonDialog(getResources().getString(R.string.please_fill_your_co_applicant_name), getResources().getString(R.string.ok), this);
                } else {
                    fetchData(174);
                }
            } catch (Exception exp) {
            }
        }
    }

    /**
     * Build a query parameter string containing all selected room information.
     *
     * @return Formatted query string containing selected room details.
     */
    private String buildSelectedRoomsSummary() {
        // Same walk as buildSelectedRoomsQuery, but a partial split returns the status-N cells,
        // and without a split every selected cell is returned. The waitlist request uses it as its
        // room detail.
        Logger.logVerbose(logTag, "prepareRoomGrid");

        StringBuilder urlConstructor = new StringBuilder();
        StringBuilder partialUrlConstructor = new StringBuilder();
        StringBuilder partialNAUrlConstructor = new StringBuilder();
        for (int i = 1; i < parentModels.size(); i++) {
            ParentProcessingModel parentProcessingModel = parentModels.get(i);
            if (!parentProcessingModel.isMonthDivider) {
                for (ProcessingModel processingModel : parentProcessingModel.list) {

                    if (isPartialSplit) {
                        if (processingModel.Status.equalsIgnoreCase("N")) {
                            if (processingModel.isSelected) {
                                partialNAUrlConstructor.append("|");
                                partialNAUrlConstructor.append(processingModel.RoomType);
                                partialNAUrlConstructor.append(",");
                                partialNAUrlConstructor.append(DateUtils2.reformatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                                partialNAUrlConstructor.append(",");
                                partialNAUrlConstructor.append(DateUtils2.shiftAndFormatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", 1));
                                partialNAUrlConstructor.append(",");
                                partialNAUrlConstructor.append(processingModel.selectedRoomCount);
                            }
                        } else {
                            if (processingModel.isSelected) {
                                partialUrlConstructor.append("|");
                                partialUrlConstructor.append(processingModel.RoomType);
                                partialUrlConstructor.append(",");
                                partialUrlConstructor.append(DateUtils2.reformatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                                partialUrlConstructor.append(",");
                                partialUrlConstructor.append(DateUtils2.shiftAndFormatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", 1));
                                partialUrlConstructor.append(",");
                                partialUrlConstructor.append(processingModel.selectedRoomCount);
                            }
                        }
                    } else {
                        if (processingModel.isSelected) {
                            urlConstructor.append("|");
                            urlConstructor.append(processingModel.RoomType);
                            urlConstructor.append(",");
                            urlConstructor.append(DateUtils2.reformatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                            urlConstructor.append(",");
                            urlConstructor.append(DateUtils2.shiftAndFormatDate(processingModel.date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", 1));
                            urlConstructor.append(",");
                            urlConstructor.append(processingModel.selectedRoomCount);
                        }
                    }
                }
            }
        }
        partialNAUrlConstructor.append("|");
        partialUrlConstructor.append("|");
        urlConstructor.append("|");
        if (isPartialSplit) {
            return partialNAUrlConstructor.toString();
        } else {
            return urlConstructor.toString();
        }
    }

    /**
     * Returns false as soon as one room type appears on every night of seasonDates, and true when
     * no type does; handleSelection then warns that the member may have to shift rooms. Duplicates
     * are first collapsed through a HashSet, as far as ProcessingModel's equals allows. Example:
     * nights 10 and 11 with A on both give A a count of 2, equal to the night count, so false; A
     * on the 10th and B on the 11th give each a count of 1, so true.
     */
    private boolean areRoomTypesAvailable(ArrayList<ProcessingModel> modelList) {
        Set<ProcessingModel> set = new HashSet<>();
        set.addAll(modelList);
        ArrayList<ProcessingModel> updatedModelList = new ArrayList<>(set);
        ArrayList<String> roomTypeList = new ArrayList<>();
        ArrayList<String> dayList = new ArrayList<>();
        // Nights are converted from dd/MM/yyyy to yyyy-MM-dd to match the cells' date strings.
        for (SeasonDateModel date : this.seasonDates) {
            dayList.add(DateUtils2.reformatDate(date.seasonDate, "dd/MM/yyyy", "yyyy-MM-dd"));
        }

        for (ProcessingModel model : updatedModelList) {
            boolean isAlready = false;
            for (String roomType : roomTypeList) {
                if (roomType.equalsIgnoreCase(model.RoomType.trim())) {
                    isAlready = true;
                    break;
                }
            }
            if (!isAlready) {
                roomTypeList.add(model.RoomType.trim());
            }
        }

        // false as soon as one room type is offered on every selected day
        for (String roomType : roomTypeList) {
            int count = 0;
            for (String day : dayList) {
                for (ProcessingModel updatedModel : updatedModelList) {
                    if (roomType.equalsIgnoreCase(updatedModel.RoomType.trim()) && updatedModel.date.contains(day)) {
                        ++count;
                    }
                }
            }
            if (count == dayList.size()) {
                return false;
            }
        }
        return true;
    }
    private static final String DATE_REQUEST_FORMAT = "yyyy-MM-dd";
    private static final String DATE_PART_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Tag whose fetchData case requests room type capacity data.
     */
    private static final int REQ_AVAILABILITY_CALENDAR = 40;
    /**
     * Tag whose fetchData case sends the modify-booking request.
     */
    private static final int REQ_CALENDAR_MODIFIED_DATES = 63;
    private ImageView infantsIcon;
    private TextView adultsLabelView;
    private TextView legendLabelView;
    /**
     * Set by processBookingSummary when a selected cell asks for more rooms than are available.
     * The fee response then opens the waitlist screen instead of confirming.
     */
    private boolean hasRoomShortage = false;
    private PopupWindow bookingPopup;

    /**
     * Validates the selection and routes it. It records the smallest and largest per-day room
     * totals, collects the selected cells in date order, and counts status changes along them in
     * retryCount: A, A, N, N gives 1, and A, N, A gives 2. Status-N cells cannot start today or
     * tomorrow. It rebuilds seasonDates for the whole span, splits it into confirmable and
     * waitlist parts, and rejects gaps and check-ins that are too far ahead. The routing at the
     * end, sometimes behind a shift-rooms warning, picks handleSelection or the split popup.
     */
    private void processBookingSummary() {
        minRoomCount = 0;
        Logger.logVerbose(logTag, "processForBookingSummary");
        maxRoomCount = 0;
        ArrayList<ProcessingModel> selectedRooms = new ArrayList<>();
        // Per-row totals skip the header, and rows with a count of 0 are ignored. Example: 2 rooms
        // on one night and 3 on the next give minRoomCount 2 and maxRoomCount 3.
        for (int i = 1; i < parentModels.size(); i++) {
            int count = 0;
            for (ProcessingModel rdata : parentModels.get(i).list) {
                if (rdata.selectedRoomCount > 0) {
                    count = count + rdata.selectedRoomCount;
                    selectedRooms.add(rdata);
                }
            }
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
            Collections.sort(selectedRooms, ProcessingModel.DATE_COMPARATOR);
            ArrayList<ProcessingModel> confirmList = new ArrayList<>();
            ArrayList<ProcessingModel> waitList = new ArrayList<>();
            // lastRoomStatus holds the status of the previous cell in date order.
            String lastRoomStatus = selectedRooms.get(0).Status;
            retryCount = 0;
            boolean isTomorrow = false;
            for (ProcessingModel selectedRoom : selectedRooms) {
                if (!selectedRoom.Status.equalsIgnoreCase(lastRoomStatus)) {
                    lastRoomStatus = selectedRoom.Status;
                    retryCount = retryCount + 1;
                }
                // A cell asking for more rooms than exist sends the booking to the waitlist after
                // the fee request.
                if (selectedRoom.availableRoomCount < selectedRoom.selectedRoomCount) {
                    hasRoomShortage = true;
                }
                if (selectedRoom.Status.equalsIgnoreCase("N")) {
                    waitList.add(selectedRoom);
                } else {
                    confirmList.add(selectedRoom);
                }
                // The today and tomorrow tests read checkInDate, so every cell gets the same
                // answer; it matters only for status-N cells.
                boolean isToday = false;
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_REQUEST_FORMAT);
                try {
                    final Date inputData = sdf.parse(checkInDate);
                    isToday = DateUtils.isToday(inputData.getTime());
                    isTomorrow = isTomorrow(inputData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (isToday && selectedRoom.Status.equalsIgnoreCase("N")) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg_for_wait), getResources().getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                } else if (isTomorrow && selectedRoom.Status.equalsIgnoreCase("N")) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.txt_tommorow_booking_msg_for_wait), getResources().getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                }

            }
            seasonDates = DateUtils2.getSeasonDateModels(DateUtils2.parseDate(DATE_PART_FORMAT, selectedRooms.get(0).date), DateUtils2.parseDate(DATE_PART_FORMAT, selectedRooms.get(selectedRooms.size() - 1).date), DATE_FORMAT, seasonIndexMap);
            // With at most one status change and an end that is not A, the span is split into a
            // confirmable part and a waitlist part, each from its first cell to its last.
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
            // Every night in the span needs a selected cell. Example: cells on the 10th and 12th
            // leave the 11th empty, so a toast asks for consecutive dates.
            boolean isNotSequence = false;
            for (SeasonDateModel seasonMdl : seasonDates) {
                boolean isExist = false;
                for (ProcessingModel roomSelection : selectedRooms) {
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
            try {
                // A parse failure is only logged, and the flow goes on.
                if (!validateCheckInWindow(seasonDates)) return;
            } catch (ParseException e) {
                Logger.logError(logTag, e.toString());
            }

            // For nights before checkInDate3 or after checkOutDate3 with preset dates, the member
            // first confirms a shift-rooms warning, and its OK runs the same routing as below.
            if (DateUtils2.isFirstBeforeSecond(seasonDates.get(0).seasonDate, checkInDate3) || DateUtils2.isFirstAfterSecond(seasonDates.get(seasonDates.size() - 1).seasonDate, checkOutDate3)) {
                if (datesChanged) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);

                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
            // "47" is what getPersonTravelType returns for the guest label, so guests skip the
            // split choice.
            if (!getPersonTravelType().equals("47")) {
                // Domestic resorts are those in India outside the International region, and others
                // go straight to handleSelection. For domestic ones, ends of equal status go to
                // handleSelection. Mixed ends outside modification and circuits go to the split
                // popup when there is at most one change and more than one confirmable cell.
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
    }

    /**
     * Applies a deep link. For links containing "availability", the last path segment is
     * Base64-decoded into a JSON model giving resort, traveller type, counts and dates, and a
     * preference is set. Kids go into adultCount2, the guest popup's kid counter. As in
     * applyResortRedirection, the assignments after the if-else overwrite the reset done for a
     * past check-in; a future check-in stores the dates and requests room type data. Any exception
     * is dropped, leaving the fields set before it.
     */
    private void handleHaptikDeepLink(String base64) {
        try {
            String[] encodedSplitArray = base64.split("/");
            if (base64.contains("availability")) {
                final String haptikFtReq = Base64Utils.decode(encodedSplitArray[encodedSplitArray.length - 1]);
                Gson gson = new Gson();
                HaptikAvailabilityModel haptikAvailabilityModel = gson.fromJson(haptikFtReq, HaptikAvailabilityModel.class);
                AppPreferences.setRMethod(this, "HRC");
                if (haptikAvailabilityModel != null) {
                    resortId = haptikAvailabilityModel.getResortId();
                    memberType = CommonUtils.getPersonTravelType(haptikAvailabilityModel.getPersonTravel(), AvailabilityCalendar.this);
                    adultCount2 = Integer.parseInt(haptikAvailabilityModel.getKids());
                    infantCount = Integer.parseInt(haptikAvailabilityModel.getInfants());
                    adultCount = Integer.parseInt(haptikAvailabilityModel.getAdults());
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
                        fetchData(REQ_AVAILABILITY_CALENDAR);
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
     * Sets the date range and traveller choices for an offer or for no offer. A valid offer found
     * in offerList shows its title and gives its check-in window, converted from yyyy-MM-dd to
     * dd/MM/yyyy, as both checkInDate3..checkOutDate3 and the display range, clamped into
     * calendarBoundaries. Without an offer the display range is the boundaries, and on the first
     * call or with no range yet the default stay is one night from tomorrow (from the first of
     * next month at holiday resorts). The traveller options are then chosen.
     */
    private void applyOffer(OfferForAvailabilityCalendarModel selectedOffer_press) {
        String errMessage = "";
        boolean isValidOfferId;
        if (selectedOffer_press == null || selectedOffer_press.offerId == null || selectedOffer_press.offerId.equals("-1")) {
            isValidOfferId = false;
        } else {
            isValidOfferId = true;
        }
        if (isValidOfferId) {
            for (OfferForAvailabilityCalendarModel offerGrid : offerList) {
                if (offerGrid != null && selectedOffer_press.offerId.equals(offerGrid.offerId)) {
                    setErrorMessage(true, offerGrid.offerTitle);
                    selectedOffer = offerGrid;
                    String fromDate = selectedOffer.checkInFromDate;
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
                        if (isCalendarLoaded2) {
                            String calendarBoundariesStartDate = DateUtils2.reformatDate(calendarBoundaries.startDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                            try {
                                startCalendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(calendarBoundariesStartDate));
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                            }
                            // The month offset is replaced by setTime when the boundary end
                            // parses, so it remains only if parsing fails; the same holds for the
                            // four-month branch.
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
                            // Example: an offer starting on the 1st with a boundary starting on
                            // the 5th shows from the 5th, and both the display and the offer range
                            // move.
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
                toCal.add(Calendar.MONTH, 13);
                checkOutDisplayDate = DateUtils2.reformatDate(calendarBoundaries.endDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
            } else {
                checkInDisplayDate = DateUtils2.reformatDate(calendarBoundaries.startDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
                toCal.add(Calendar.MONTH, 4);
                toCal.set(Calendar.DAY_OF_MONTH, 5);
                checkOutDisplayDate = DateUtils2.reformatDate(calendarBoundaries.endDate, DATE_REQUEST_FORMAT, DATE_FORMAT);
            }
            if (!initialized || StringUtils.isEmpty(checkInDate3)) {
                Calendar calendar = Calendar.getInstance();
                if (isCalendarLoaded2) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.MONTH, 1);

                } else {
                    calendar.add(Calendar.DATE, 1);

                }
                // Default stay in dd/MM/yyyy with US locale: one night from tomorrow, or from the
                // first of next month at holiday resorts.
                checkInDate3 = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
                checkOutDate3 = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());

            }
            // offerList holds the no-offer entry, so the count shown is the size minus one; three
            // entries read as 2 offers.
            if (offerList != null && offerList.size() == 0) {
                setErrorMessage(false, getString(R.string.no_offer_available));
            } else if (offerList != null && offerList.size() == 1) {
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

        // Traveller options: non-individual contracts with a posted sale use the signatory list,
        // otherwise the offer's listed types apply. Without an offer the default list is used,
        // replaced by the signatory list for such contracts.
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
            if (!StringUtils.isEmpty(dataManager.getAssociateStatus(resortId)) && dataManager.getAssociateStatus(resortId).equalsIgnoreCase("Yes")) {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                setUpSignatoryOptions();

            } else {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                setUpSignatoryOptions();
            }
        }
        boolean find = false;
        for (String sNew : personTravellingOptions) {
            if (sNew.equals(memberType)) {
                find = true;
                break;
            }
        }
        // Only the labels change. memberType keeps its value until dismissModifyPopup reads the
        // label back.
        if (!find && personTravellingOptions != null && personTravellingOptions.length > 0) {
            legendLabelView.setText(personTravellingOptions[0]);
            adultsLabelView.setText(personTravellingOptions[0]);
        }
        // Clearing initialized makes later calls keep an existing checkInDate3.
        if (initialized) {
            initialized = false;
        }
    }

    /**
     * Modification rule: the new nights must share at least one night with the booked stay in
     * seasonDates2, whose dates are yyyy-MM-dd. The old check-out is the last booked night plus
     * one day, moved back a day, so the window runs from the first to the last booked night,
     * inclusive. Example: booked nights 10 to 12 and new nights 12 to 14 overlap on the 12th and
     * go on to the modify request; new nights 13 to 14 show the dialog and clear the selection.
     */
    private void checkModifiedCheckIn() {
        Logger.logVerbose(logTag, "checkModifiedCheckIn");
        boolean isBetween = false;
        Date oldCheckIn = DateUtils2.parseDateWithPattern(seasonDates2.get(0).date, DATE_REQUEST_FORMAT);
        Date oldCheckOut = DateUtils2.addDaysAsDate(seasonDates2.get(seasonDates2.size() - 1).date, DATE_REQUEST_FORMAT, 1);

        Calendar cal = Calendar.getInstance();
        cal.setTime(oldCheckOut);
        cal.add(Calendar.DATE, -1);
        oldCheckOut = cal.getTime();

        // The new plan must overlap at least one day of the previous stay
        for (SeasonDateModel seasonDate : seasonDates) {
            Date currentDate;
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

            clearDateClicks();
        } else {
            fetchData(REQ_CALENDAR_MODIFIED_DATES);
        }

    }
    private ImageView logoView;
    private String refundAmount;
    private PopupWindow calendarPopup;
    private String bookingDate;
    private String cityName;
    private TextView adultCountView;
    private TextView infantCountView;
    private int calendarRows;
    private int calendarColumns;
    private int selectedPosition;
    private TextView currentMonthText;
    private TextView errorView;
    private ImageView kidsIcon;
    private ImageView adultsIcon;
    private ImageView infantsIcon2;
    private TextView summaryView;
    private ImageView arrowView;

    /**
     * launches Modification activity
     */
    private void launchModificationActivity() {
        // Passes the new and previous stays and the guest data to the modification screen. The new
        // check-out is the last new night plus one day and the previous check-out the last booked
        // night plus one day, both yyyy-MM-dd.
        Intent modify = new Intent(AvailabilityCalendar.this, BookingModificationActivity.class);

        modify.putExtra("BOOKING_BOOKING_ID", bookingId);
        modify.putExtra("MODIFICATION_CREPROFILE_ID", bookingDate);
        modify.putExtra("MODIFICATION_PRODUCT_ID", arrivalDate);
        modify.putExtra("MEMBER_TYPE", memberType);
        modify.putExtra("iefGuestFee", guestFeeModel);
        modify.putExtra("IEF_GUEST_REFUND_AMOUNT", refundAmount);

        if (!StringUtils.isEmpty(seasonDates.get(0).seasonDate) && seasonDates.get(0).seasonDate.contains("-"))
            modify.putExtra("MODIFIED_CHECK_IN", seasonDates.get(0).seasonDate);
        else
            modify.putExtra("MODIFIED_CHECK_IN", DateUtils2.reformatDate(seasonDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd"));

        if (!StringUtils.isEmpty(seasonDates.get(seasonDates.size() - 1).seasonDate) && seasonDates.get(seasonDates.size() - 1).seasonDate.contains("-"))
            modify.putExtra("MODIFIED_CHECK_OUT", DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "yyyy-MM-dd", "yyyy-MM-dd", 1));
        else
            modify.putExtra("MODIFIED_CHECK_OUT", DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd", 1));

        modify.putExtra("PREVIOUS_CHECK_IN", seasonDates2.get(0).date);
        modify.putExtra("PREVIOUS_CHECK_OUT", DateUtils2.shiftAndFormatDate(seasonDates2.get(seasonDates2.size() - 1).date, "yyyy-MM-dd", "yyyy-MM-dd", 1));

        modify.putExtra("PREVIOUS_ROOM_TYPE", previousRoomType);
        modify.putExtra("MODIFIED_ROOM_TYPE", buildSelectedRoomsQuery(0));

        modify.putExtra("TOTAL_ADULTS_COUNT", adultsCount);
        modify.putExtra("TOTAL_KIDS_COUNT", kidsCount);
        modify.putExtra("TOTAL_INFANTS_COUNT", infantsCount);
        // The whole grid, with the selection marked, is passed along.
        modify.putExtra("checkin_checkout_dates", parentModels);

        modify.putExtra("RESORT_ID", resortId);
        modify.putExtra("name", customerName);
        // couponCode and selectedSeason came in under the "phone" and "email" keys in onCreate and
        // go back out under the same keys.
        modify.putExtra("phone", couponCode);
        modify.putExtra("email", selectedSeason);

        modify.putExtra("KEY_CITY_NAME", cityName);

        startActivity(modify);
    }

    /**
     * A non-operational message for the resort is shown first, and the availability request waits
     * for its OK.
     */
    private void showRoomMessage(int resortId) {
        String msg = dataManager.getNonOperationalMessage(String.valueOf(resortId));
        if (msg != null && !msg.isEmpty()) {
            CommonUtils.showSingleButtonHtmlDialog(msg, getResources().getString(R.string.ok), this, (dialog, which) -> {
                selectFourteenNights();
            });
        } else {
            selectFourteenNights();
        }
    }

    /*
     * resets the selected dates and rooms on the calendar
     * */
    private void clearDateClicks() {
        // Dismisses the summary and clears count, pressed and selected on every date-row cell.
        // showSelectedPopUp then finds no selection, so it only refreshes the grid; an analytics
        // parse failure is only logged.
        firstPopup.dismiss();

        try {
            CleverTapAnalytics.trackHoldOffer("Reset Dates Clicked", dataManager.getResortName(resortId), resortId, totalRooms, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), nightCount, selectedOffer != null ? selectedOffer.offerTitle : "No Offer Selected", isOfferApplied);
        } catch (NumberFormatException exception) {
            Logger.logVerbose("NumberFormatException", "" + exception.getMessage());
        }

        CleverTapAnalytics.INSTANCE.removeRoomType(null);

        selectedDates.clear();
        if (parentModels != null && parentModels.size() > 0) {
            for (int iterator = 1; iterator < parentModels.size(); iterator++) {
                if (parentModels.get(iterator) == null)
                    continue;
                if (parentModels.get(iterator).list == null)
                    continue;
                for (ProcessingModel childModel : parentModels.get(iterator).list) {
                    if (childModel != null) {
                        childModel.selectedRoomCount = 0;
                        childModel.isPressed = false;
                        childModel.isSelected = false;
                    }
                }
            }
        }

        showSelectedPopUp();
    }

    /**
     * use to handle room selection
     */
    final void handleSelection(ArrayList<ProcessingModel> selectedList) {
        // Gates in order: offer limits; then a shift-rooms warning when no room type covers every
        // night; then the minimum-nights prompt when the resort does not skip that rule and the
        // largest per-day room count exceeds the nights (3 rooms over 2 nights prompts); then the
        // final checks. The warning and the prompt each continue to the next gate when confirmed.
        if (checkOfferConstraints())
            return;
        else if (areRoomTypesAvailable(selectedList)) {
            showShiftRoomsDialog();
        } else if (ResortDatabaseHelper.getInstance(this).getSkipMinimumNightRule(resortId) != 1
                && maxRoomCount > seasonDates.size()) {
            showMinimumNightsDialog();
        } else {
            validateBookingBeforeSubmit();
        }
    }

    /**
     * use to handle resort selection in order
     */
    private void addSelectedResort(Bundle bundle) {
        // Circuit only: while some resort still has no stay, the current stay and its bundle are
        // recorded and its price joins accumulatedAmount. If resorts remain, the traveller label
        // returns to its first option, or the signatory one for non-individual contracts with a
        // posted sale. The popup counters then reset to their defaults, the next stay's check-in
        // is set, dismissModifyPopup applies those counts, and the old suggestion is cleared. In
        // every case the adapter is then told to move to the next resort.
        if (selectedResorts.getResortIds().size() != selectedResorts.getSelectedResorts().size()) {
            selectedResorts.getSelectedResorts().add(new ResortsWithDates(resortId, checkInDate, checkOutDate, bundle));
            accumulatedAmount = accumulatedAmount + totalPrice;
            if (selectedResorts.getSelectedResorts().size() < selectedResorts.getResortIds().size()) {
                legendLabelView.setText(getResources().getStringArray(R.array.person_travelling_array)[0]);
                if (contractData != null && contractData.getMembershipType() != null && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")) {
                    if (contractData.getSalePostedFlag()!=null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                        legendLabelView.setText(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[0]);
                    }
                }
                // These are the defaults for the next resort's popup: 2 adults, no kids, no
                // infants, with this stay's check-out as its check-in (yyyy-MM-dd) and check-out cleared.
                adultCount = 2;
                adultCount2 = 0;
                infantCount = 0;
                checkInDate2 = DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
                checkOutDate2 = "";
                dismissModifyPopup();
                if (seasonDates2 != null)
                    seasonDates2.clear();
            }
        }
        ((OfferAdapter) resortRecycler.getAdapter()).selectNext();
    }

    /**
     * use to handle calendar arrows click with incremental order
     */
    private void clickOnNextMonth() {
        // Finds the monthList entry for the month shown and scrolls to the entry after it.
        // substring(5, 7) is the one-based month of the stored date, while currentMonth is
        // zero-based, hence the + 1. Example: currentMonth 4 matches a date in month 05 and
        // scrolls to the next listed month. The last entry is not tested, so at the last month
        // nothing happens; a parse failure is logged and the loop goes on.
        Logger.logVerbose(logTag, "clickOnNextMonth");
        for (int i = 0; i < monthList.size() - 1; i++) {
            try {
                if (Integer.parseInt(monthList.get(i).date.substring(5, 7)) == currentMonth + 1) {
                    calendarTable.scrollToPosition(monthList.get(i + 1).position);
                    return;
                }
            } catch (Exception e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
    }

    /**
     * use to set adapter to calendar
     */
    private void setUpAdapter() {
        // The last TwoWayScrollView argument is true for holiday resorts and for offers that are
        // not special, and false for special offers and for no offer.
        Logger.logVerbose(logTag, "setAdapter");
        if (isCalendarLoaded2)
            calendarAdapter = new TwoWayScrollView(this, parentModels, calendarRows, calendarColumns, true);
        else {
            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isSpecialOffer)
                calendarAdapter = new TwoWayScrollView(this, parentModels, calendarRows, calendarColumns, false);
            else if (selectedOffer != null && !selectedOffer.offerId.equals("-1"))
                calendarAdapter = new TwoWayScrollView(this, parentModels, calendarRows, calendarColumns, true);
            else
                calendarAdapter = new TwoWayScrollView(this, parentModels, calendarRows, calendarColumns, false);
        }
        calendarTable.setAdapter(calendarAdapter);
        // scroll to the pending position once the adapter is set
        if (isCalendarReady) {
            isCalendarReady = false;
            hasSelection = false;
            // Scrolls 500 ms after the adapter is set, then resets scrollPosition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calendarTable.scrollToPosition(scrollPosition);
                    scrollPosition = 0;
                }
            }, 500);
        }
    }

    /**
     * use to handle calendar arrows click with decremental order
     */
    private void clickOnPreviousMonth() {
        // Mirror of clickOnNextMonth: matching starts from the second entry and scrolls to the
        // entry before it, so the first month has no earlier target.
        Logger.logVerbose(logTag, "clickOnPreviousMonth");
        for (int i = 1; i < monthList.size(); i++) {
            try {
                if (Integer.parseInt(monthList.get(i).date.substring(5, 7)) == currentMonth + 1) {
                    calendarTable.scrollToPosition(monthList.get(i - 1).position);
                    return;
                }
            } catch (Exception e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
    }

    /**
     * use to handle resort re-arrangement
     */
    private void setUpResortReorder() {

        // Drag flags 12 are ItemTouchHelper.LEFT | RIGHT, and swiping is off. Any move resets the
        // circuit: the running total returns to zero and the confirmed stays are cleared, with the
        // first stay's check-in kept as the start for the new order.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(12, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (recyclerView.getAdapter() != null) {
                    accumulatedAmount = 0.0;
                    if (!selectedResorts.getSelectedResorts().isEmpty()) {
                        checkInDate2 = selectedResorts.getSelectedResorts().get(0).getCheckInDate();
                        selectedResorts.getSelectedResorts().clear();
                    }

                    Collections.swap(selectedResorts.getResortIds(), fromPosition, toPosition);
                    recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                    ((OfferAdapter) recyclerView.getAdapter()).resetSelection(resortId);
                }

                // Returning false means ItemTouchHelper does not call onMoved; the swap and notify
                // above have already moved the item.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(resortRecycler);
    }

    /**
     * Applies the guest popup: its counters become the trip counts, the label becomes memberType,
     * and the screen's count views and icons are refreshed. With preset nights or a circuit, and a
     * suggestion in seasonDates2, rooms are suggested again for the new guest count. That means
     * room types of the first suggested night, a capacity pick, a reset of the grid selection, and
     * the new type and count marked on the suggested nights. If nothing fits, the earlier
     * selection stays; showSelectedPopUp runs in every case.
     */
    private void dismissModifyPopup() {
        Logger.logVerbose(logTag, "dismissModifyPop");
        calendarPopup.dismiss();
        adultsCount = adultCount;
        kidsCount = adultCount2;
        infantsCount = infantCount;
        memberType = legendLabelView.getText().toString();

        if (adultsCount == 0)
            adultsIcon.setImageResource(R.drawable.un_adults);
        else
            adultsIcon.setImageResource(R.drawable.adults);
        adultCountView.setText(String.valueOf(adultsCount));

        // reference for infants' count text view
        if (infantsCount == 0) {
            infantsIcon2.setImageResource(R.drawable.infants);
        } else {
            infantsIcon2.setImageResource(R.drawable.selected_infants);
        }
        infantCountView.setText(String.valueOf(infantsCount));

        // kids' count text view
        if (kidsCount == 0) {
            kidsIcon.setImageResource(R.drawable.kids);
        } else {
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }
        // titleView is the kids count view found in initViews.
        titleView.setText(String.valueOf(kidsCount));

        adultsLabelView.setText(memberType);
        if (datesChanged || isCircuitBooking) {
            if (seasonDates2 != null && !seasonDates2.isEmpty()) {
                RoomAvailabilityUtils availabilityUtils = RoomAvailabilityUtils.getInstance();

                // Room types come from the row of the first suggested night.
                List<RoomType> availableRoomTypes = availabilityUtils.roomTypesForSeason(parentModels, seasonDates2.get(0));

                // kids count as half a person, infants are not counted
                float paxCount = ((adultCount * 1.0f) + (adultCount2 * 0.5f) + (infantCount * 0f));
                int pax = (int) paxCount;
                // Here the fraction rounds up: 2 adults and 1 kid give 2.5, so 3.
                if ((paxCount - pax) > 0) {
                    pax += 1;
                }

                availableRoomTypes = availabilityUtils.calculateRoomCounts(availableRoomTypes, roomTypeValues, pax);
                if (availableRoomTypes == null) {
                    showSelectedPopUp();
                    return;
                }
                RoomSelection roomSelection = availabilityUtils.pickBestRoomType(availableRoomTypes, seasonDates2, parentModels, pax);
                if (roomSelection == null) {
                    showSelectedPopUp();
                    return;
                }
                ArrayList<ParentProcessingModel> updatedDates = parentModels;
                availabilityUtils.resetSelections(updatedDates);
                parentModels = updatedDates;

                availabilityUtils.markSelectedRooms(seasonDates2, updatedDates, roomSelection.roomNumberPerDay, roomSelection.roomTypeSelected);
                parentModels = updatedDates;
                // Marks that a suggestion was applied, so back navigation asks before discarding.
                isCalendarLoaded = true;
            }

        }
        showSelectedPopUp();
    }

    /**
     * Swaps in the authorised-signatory options for non-individual contracts whose sale is posted;
     * otherwise personTravellingOptions stays as it is.
     */
    private void setUpSignatoryOptions() {
        if (contractData != null && contractData.getMembershipType() != null) {
            if (!contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")) {
                if (contractData.getSalePostedFlag()!=null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                    personTravellingOptions = getResources().getStringArray(R.array.person_travelling_authrozed_signatory);
                }
            }
        }
    }


    /**
     * Fills the blocked flag, the guest fee and the IEF amount on either a modify-booking model or
     * the confirmed-booking request, with the same rules for both. guestFeeModel and contractData
     * must be set on the paths that read them.
     */
    private void updateBookingFees(Object model) {

        if (model instanceof ModifyBookingModel) {
            // flagged when IEF applies or a guest stays at an associate resort with a guest fee
            if (!ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                    && (!ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.associate))
                    || !memberType.equals(getString(R.string.guest)) || contractData.getGuestFee().equalsIgnoreCase("not applicable"))) {
                ((ModifyBookingModel) model).setBlockedFlag("");
            } else {
                ((ModifyBookingModel) model).setBlockedFlag("IEFGF");
            }
            // Guests pay the guest fee unless the contract marks it "not applicable"; others send
            // "0".
            if (memberType.equals(getString(R.string.guest)) && !contractData.getGuestFee().equalsIgnoreCase("not applicable")) {
                ((ModifyBookingModel) model).setGuestFeeAmount(guestFeeModel.getTotalGuestFee());

            } else {
                ((ModifyBookingModel) model).setGuestFeeAmount("0");
            }
            // The IEF amount is sent when the resort's IEF status is "N", and "0" otherwise.
            if (ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
                ((ModifyBookingModel) model).setIEFAmount(guestFeeModel.getTotalIEFee());
            } else {
                ((ModifyBookingModel) model).setIEFAmount("0");
            }

        } else {

            if (!ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                    && (!ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.associate))
                    || !memberType.equals(getString(R.string.guest)) || contractData.getGuestFee().equalsIgnoreCase("not applicable"))) {
                bookingConfirmationRequest.setBlockedFlag("");
            } else {
                bookingConfirmationRequest.setBlockedFlag("IEFGF");
            }
            if (memberType.equals(getString(R.string.guest)) && !contractData.getGuestFee().equalsIgnoreCase("not applicable")) {
                bookingConfirmationRequest.setGuestFeeAmount(guestFeeModel.getTotalGuestFee());

            } else {
                bookingConfirmationRequest.setGuestFeeAmount("0");
            }
            if (ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
                bookingConfirmationRequest.setIEFAmount(guestFeeModel.getTotalIEFee());
            } else {
                bookingConfirmationRequest.setIEFAmount("0");
            }


        }


    }

    /**
     * use to set error message for calendar entry errors
     */
    private void setErrorMessage(boolean isVisible, String message) {
        // Shows or hides errorView, and writes the text into infantsLabelView, the second offer
        // info view.
        if (isVisible)
            errorView.setVisibility(View.VISIBLE);
        else
            errorView.setVisibility(View.GONE);
        infantsLabelView.setText(message);
    }

    /**
     * returns the vertical offset at which the calendar popup is shown for the clicked view
     */
    private int getPopupOffset(View v) {
        // The space below the cell is measured to the bottom of the root view, or of the calendar
        // bottom area in circuits. If it exceeds the grid height divided by 1.2, the popup drops
        // below (offset 0). Otherwise the offset is minus the popup's measured height plus the
        // cell height, which places it above. Example: a 1200 px grid gives a threshold of 1000; a
        // cell at y 900 in an 1800 px root leaves 900, so the popup opens above.
        Logger.logVerbose(logTag, "getLocation");
        int[] location = {0, 0};
        v.getLocationInWindow(location);

        int popupHeight = 0;
        int bottomHeight = isCircuitBooking ? calendarBottomView.getHeight() - location[1] : rootView.getHeight() - location[1];

        if (bottomHeight > calendarTable.getHeight() / 1.2) {
            Logger.logVerbose(logTag, "pop UP is blow");
            popupHeight = 0;
        } else {
            Logger.logVerbose(logTag, "pop UP is above");
            anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popupHeight = -(anchorView.getMeasuredHeight() + v.getHeight());
        }
        return popupHeight;
    }

    /**
     * use to handle activity toolbar
     */
    private void setUpToolbar() {
        // The back arrow set here reaches onOptionsItemSelected as android.R.id.home.
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * use to get person travel type
     */
    private String getPersonTravelType() {
        // Maps the displayed traveller label to the code the booking API takes, by position in
        // person_travelling_array and in the signatory array. An unmatched label gives "", and
        // memberType must not be null.
        Logger.logVerbose(logTag, "getPersonTravel");
        String travelType = "";
        if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[0])) {
            travelType = "45";
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])) {
            travelType = "46";
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
            travelType = "4752";
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
            travelType = "47";
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[0])) {
            travelType = "5052";
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[1])) {
            travelType = "5053";
        }
        return travelType;
    }

    /**
     * Updates the month header from the date of the first visible row. It returns early when the
     * month is unchanged, so labels are rebuilt once per month change. The first month is
     * tomorrow's month, and the last is monthList.size() - 1 months after the current month;
     * holiday resorts shift both by one month, and year differences add 12 per year. At the first
     * month only the next label is set, at the last only the previous one, and in between both; an
     * empty label disables its arrow.
     */
    private void updateMonthLabels(final String date_selected) {
        Calendar calendar_selected = Calendar.getInstance();
        calendar_selected.setTime(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", date_selected));
        if (calendar_selected.get(Calendar.MONTH) == currentMonth)
            return;
        else
            currentMonth = calendar_selected.get(Calendar.MONTH);

        currentMonthText.setText("");
        previousMonthView.setText("");
        nextMonthView.setText("");

        Calendar startCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DATE, 1);

        if (isCalendarLoaded2) {
            startCalendar.add(Calendar.MONTH, 1);
            lastCalendar.add(Calendar.MONTH, 1);
        }
        lastCalendar.add(Calendar.MONTH, monthList.size() - 1);

        // in case the calendar spans more than one year

        int startCalendarCorrection, lastCalendarCorrection;
        startCalendarCorrection = (calendar_selected.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12;
        lastCalendarCorrection = (lastCalendar.get(Calendar.YEAR) - calendar_selected.get(Calendar.YEAR)) * 12;

        // Example: tomorrow in May and a selected May of the same year give 4 >= 4, the
        // first-month case, so there is no previous label.
        if (startCalendar.get(Calendar.MONTH) >= (calendar_selected.get(Calendar.MONTH) + startCalendarCorrection)) {

            currentMonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar_selected.getTime()));
            calendar_selected.add(Calendar.MONTH, 1);
            // A next label is set only when there is more than one month.
            if (monthList.size() > 1)
                nextMonthView.setText(new SimpleDateFormat("MMM", Locale.US).format(calendar_selected.getTime()));
        } else if ((lastCalendar.get(Calendar.MONTH) + lastCalendarCorrection) <= calendar_selected.get(Calendar.MONTH)) {

            currentMonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar_selected.getTime()));
            calendar_selected.add(Calendar.MONTH, -1);
            previousMonthView.setText(new SimpleDateFormat("MMM", Locale.US).format(calendar_selected.getTime()));
        } else {
            currentMonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar_selected.getTime()));
            calendar_selected.add(Calendar.MONTH, -1);
            previousMonthView.setText(new SimpleDateFormat("MMM", Locale.US).format(calendar_selected.getTime()));
            calendar_selected.add(Calendar.MONTH, 2);
            if (monthList.size() > 1)
                nextMonthView.setText(new SimpleDateFormat("MMM", Locale.US).format(calendar_selected.getTime()));
        }

    }
    private View fifthView;
    private TextView adultCountText;
    private TextView kidCountText;
    private TextView adultsView;
    private ImageView adultsMinus;
    private ImageView adultsPlus;
    private ImageView headerArrowRight;
    private ImageView infantsPlus;
    private ImageView headerArrowLeft;
    private ImageView bottomRightArrow;
    private ImageView kidsIcon2;
    private TextView activityCountText;
    private Spinner personSpinner;
    private PopupWindow popupWindow;
    private String[] authorizedSignatoryOptions;
    ResortDatabaseHelper dao;



    /**
     * Inventory day balance from preferences, formatted with pattern "0.0". A missing or
     * unparseable balance counts as 0.
     */
    private String getRemainingDays() {

        Logger.logVerbose(logTag, "getRemainingDay");

        String inventoryDayBalance = AppPreferences.getInventoryDayBalance(this);

        double dayBalance = 0;
        if (!StringUtils.isEmpty(inventoryDayBalance)) {

            try {
                dayBalance = Double.parseDouble(inventoryDayBalance);
            } catch (NumberFormatException e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
        return CommonUtils.formatDouble(String.valueOf(dayBalance), "0.0");
    }

    /**
     * The same balance minus utilisedDays. Example: balance "12.5" with 3 used gives "9.5".
     * Callers pass the result to Double.parseDouble for analytics.
     */
    final String getRemainingDaysAfter(double utilisedDays) {
        Logger.logVerbose(logTag, "getRemainingDay");

        String inventoryDayBalance = AppPreferences.getInventoryDayBalance(this);

        double dayBalance = 0;
        if (!StringUtils.isEmpty(inventoryDayBalance)) {

            try {
                dayBalance = Double.parseDouble(inventoryDayBalance);
            } catch (NumberFormatException e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
        String formatDouble = CommonUtils.formatDouble(String.valueOf(dayBalance - utilisedDays), "0.0");

        return formatDouble;
    }


    /**
     * Confirms leaving with unsaved changes. Continue logs the suggestion, clears the analytics
     * selection and finishes; Cancel stays on the screen.
     */
    private void showDiscardChangesDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setPositiveButton(getResources().getString(R.string.continue_text), (dialog, which) -> {
            if (seasonDates2 != null && seasonDates2.size() > 0) {
                CleverTapAnalytics.trackRoomSuggestion("Click Continue on modified changes message  after modifying a booking",checkInDate,checkOutDate,
                        seasonDates2,dao.getResortName(resortId),adultCount,adultCount2,memberType,nightCount,(float) totalPrice);
                selectedDates.clear();
                CleverTapAnalytics.INSTANCE.removeRoomType(null);
            }
            CleverTapAnalytics.setStrSourceEnabled(false);
            finish();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {

        });
        builder.setMessage(R.string.modify_changes_will_be_discarded);

        builder.setTitle(getResources().getString(R.string.app_name));
        builder.show();
    }



    /**
     * Opens the guest popup. It shows the current trip counts and copies them into the popup
     * counters adultCount, adultCount2 and infantCount. It sets each plus and minus icon for its
     * limit (16 adults, 28 kids, 10 infants), chooses the traveller options, sets up the spinner,
     * and shows the popup above the navigation bar. Any exception is dropped, and one thrown
     * before the last step leaves the popup hidden.
     */
    private void updateGuestCounts() {

        try {
            adultCountText.setText(String.valueOf(adultsCount));
            kidCountText.setText(String.valueOf(kidsCount));
            // adultsView is the popup's infants count view.
            adultsView.setText(String.valueOf(infantsCount));
            adultCount = adultsCount;
            infantCount = infantsCount;
            adultCount2 = kidsCount;

            if (adultsCount == 0) {
                adultsMinus.setImageResource(R.drawable.un_circle_minus);
                adultsPlus.setImageResource(R.drawable.circle_plus);
                adultsIcon2.setImageResource(R.drawable.un_adults);

            } else if (adultsCount == 2) {
                adultsMinus.setImageResource(R.drawable.circle_minus);
                adultsPlus.setImageResource(R.drawable.circle_plus);
                adultsIcon2.setImageResource(R.drawable.adults);
            } else if (adultsCount == 16) {
                adultsMinus.setImageResource(R.drawable.circle_minus);
                adultsPlus.setImageResource(R.drawable.un_circle_plus);
                adultsIcon2.setImageResource(R.drawable.adults);
            } else {
                adultsMinus.setImageResource(R.drawable.circle_minus);
                adultsPlus.setImageResource(R.drawable.circle_plus);
                adultsIcon2.setImageResource(R.drawable.adults);
            }

            if (infantsCount == 0) {
                headerArrowRight.setImageResource(R.drawable.un_circle_minus);
                infantsPlus.setImageResource(R.drawable.circle_plus);
                infantsIcon.setImageResource(R.drawable.infants);
            } else if (infantsCount == 10) {
                headerArrowRight.setImageResource(R.drawable.circle_minus);
                infantsPlus.setImageResource(R.drawable.un_circle_plus);
                infantsIcon.setImageResource(R.drawable.selected_infants);
            } else {
                headerArrowRight.setImageResource(R.drawable.circle_minus);
                infantsPlus.setImageResource(R.drawable.circle_plus);
                infantsIcon.setImageResource(R.drawable.selected_infants);
            }

            if (kidsCount == 0) {
                bottomRightArrow.setImageResource(R.drawable.un_circle_minus);
                headerArrowLeft.setImageResource(R.drawable.circle_plus);
                kidsIcon2.setImageResource(R.drawable.kids);

            } else if (kidsCount == 28) {
                bottomRightArrow.setImageResource(R.drawable.circle_minus);
                headerArrowLeft.setImageResource(R.drawable.un_circle_plus);
                kidsIcon2.setImageResource(R.drawable.selected_kids);

            } else {
                bottomRightArrow.setImageResource(R.drawable.circle_minus);
                headerArrowLeft.setImageResource(R.drawable.circle_plus);
                kidsIcon2.setImageResource(R.drawable.selected_kids);

            }
            // Holiday resorts use their own option list, otherwise the offer's types, otherwise
            // the default list; all but the offer's types may be replaced by the signatory
            // options.
            if(ResortDatabaseHelper.getInstance(this).isHolidayResort(String.valueOf(resortId))) {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array_finland);
                setUpSignatoryOptions();
            }
            else if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.personTravelling != null) {
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                String[] options = selectedOffer.personTravelling.split(",");
                if (options.length > 0) {
                    personTravellingOptions = new String[options.length];
                    for (int i = 0; i < options.length; i++) {
                        personTravellingOptions[i] = CommonUtils.getPersonTravelType(options[i].trim(), this);
                    }
                }
            }

            else if(!StringUtils.isEmpty(dao.getAssociateStatus(resortId)) && dao.getAssociateStatus(resortId).equalsIgnoreCase("Yes")){
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                setUpSignatoryOptions();
            }

               else{
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);
                setUpSignatoryOptions();
            }

            // In modification the label shows memberType when it is among the options, and the
            // spinner is not rebuilt.
            if (blockUnavailable && memberType != null) {
                for (String option : personTravellingOptions) {
                    if (option.equals(memberType))
                        legendLabelView.setText(option);
                }
            } else {
                // Members not eligible for a co-applicant choose from the signatory list
                // (non-individual contract with a posted sale) or from a designed list; the others
                // choose from personTravellingOptions. The spinner writes the chosen label.
                if (contractData != null && !contractData.getCoApplicantEligible()) {  // authorized signatory block cases
                    if (contractData.getMembershipType() != null && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL") && contractData.getSalePostedFlag() != null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                        authorizedSignatoryOptions = getResources().getStringArray(R.array.person_travelling_authrozed_signatory);
                    } else {
                        authorizedSignatoryOptions = getResources().getStringArray(R.array.person_travelling_array_designed);
                    }
                    personSpinner.setAdapter(new ArrayAdapter<>(getApplicationContext(),
                            R.layout.spinner_item, authorizedSignatoryOptions));
                    personSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                            legendLabelView.setText(authorizedSignatoryOptions[i]);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                } else {
                    setUpSignatoryOptions();
                    personSpinner.setAdapter(new ArrayAdapter<>(getApplicationContext(),
                            R.layout.spinner_item, personTravellingOptions));
                    personSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                            legendLabelView.setText(personTravellingOptions[i]);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

                // Preselect the stored member type once the spinner has its options
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (memberType != null) {
                            if (contractData != null && !contractData.getCoApplicantEligible()) {
                                for (int i = 0; i < authorizedSignatoryOptions.length; i++) {
                                    if (authorizedSignatoryOptions[i].equals(memberType)) {
                                        personSpinner.setSelection(i);
                                    }
                                }
                            } else {
                                for (int i = 0; i < personTravellingOptions.length; i++) {
                                    if (personTravellingOptions[i].equals(memberType)) {
                                        personSpinner.setSelection(i);
                                    }
                                }
                            }

                        }
                    }
                }, 200);

            }
            calendarPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
        } catch (Exception ex) {
        }
    }


    /**
     * Formats a days total with pattern "0.0" for the booking bundles.
     */
    private String getUtilisedDays(double totalNightCal) {
        Logger.logVerbose(logTag, "getUtilisedDay");

        String formatDouble = CommonUtils.formatDouble(String.valueOf(totalNightCal), "0.0");

        return formatDouble;
    }
    /**
     * Same format for an integer count; offer bookings pass totalRooms here.
     */
    private String getUtilisedDaysCount(int totalNightCal) {
        Logger.logVerbose(logTag, "getUtilisedDay");

        String formatDouble = CommonUtils.formatDouble(String.valueOf(totalNightCal), "0.0");

        return formatDouble;

    }

    /**
     * Picks which row's date drives the month header after a scroll. v is the date of the row
     * after parentPosition, and dateFrom is the end of the display range. While v is before the
     * end, the row after v is used when v equals the date getLastDayOfMonthMinus returns, and v's
     * own row otherwise. getLastDayOfMonthMinus gets an offset built from the end's day of month,
     * which needs checkOutDisplayDate in dd/MM/yyyy. At or past the end, v's own row is used.
     */
    private void selectDateAfter(Date v, Date dateFrom, int parentPosition) {

        if (v.compareTo(dateFrom) < 0) {
            Logger.logError(logTag, "start is before end");
            Date lastDateOfTheMonth = DateUtils2.getLastDayOfMonthMinus(v, 6 - Integer.parseInt(checkOutDisplayDate.split("/")[0]) - 1);
            if (v.compareTo(lastDateOfTheMonth) == 0) {
                updateMonthLabels(parentModels.get(parentPosition + 2).date);
            } else {
                updateMonthLabels(parentModels.get(parentPosition + 1).date);
            }

        } else {

            updateMonthLabels(parentModels.get(parentPosition + 1).date);
        }
    }


    /**
     * Binds the screen views and click listeners. The offer row is hidden in modification and
     * circuit flows, the book-now button is hidden, and the activities bar is set from
     * pre-purchased activities. It must run before initVariables, which writes into these views.
     */
    private void initViews() {


        Logger.logVerbose(logTag, "initUi");

        rootView = findViewById(R.id.root_view);
        fifthView = findViewById(R.id.split_root_view);
        calendarBottomView = findViewById(R.id.ll_sub_root);
        overlayView = findViewById(R.id.view_black);
        calendarTable = findViewById(R.id.table);
        adultCountView = findViewById(R.id.tv_adults_count);
        errorView = findViewById(R.id.tv_offer_info);
        infantsLabelView = findViewById(R.id.tv_offer_info1);
        titleView = findViewById(R.id.tv_kids_count);
        infantCountView = findViewById(R.id.tv_infants_count);
        adultsLabelView = findViewById(R.id.tv_person_travelling);
        previousMonthView = findViewById(R.id.tv_pre_month);
        currentMonthText = findViewById(R.id.tv_current_month);
        nextMonthView = findViewById(R.id.tv_next_month);
        adultsIcon = findViewById(R.id.iv_adults);
        infantsIcon2 = findViewById(R.id.iv_infants);
        kidsIcon = findViewById(R.id.iv_kids);
        previousMonthView.setOnClickListener(this);
        nextMonthView.setOnClickListener(this);
        View offerView = findViewById(R.id.rl_offer);
        // blockUnavailable and isCircuitBooking are read here, so onCreate sets them from the
        // extras before calling initViews.
        if (blockUnavailable || isCircuitBooking) {
            if (offerView != null)
                offerView.setVisibility(View.GONE);
        } else {
            if (offerView != null)
                offerView.setOnClickListener(this);
        }
        View adultLayout = findViewById(R.id.ll_adult);
        View childLayout = findViewById(R.id.ll_kids);
        View infantLayout = findViewById(R.id.ll_infant);
        View personLayout = findViewById(R.id.ll_member);
        View modifyBtn = findViewById(R.id.rl_modify);
        loadingLayout = findViewById(R.id.selected_activity_include);
        activityCountText = findViewById(R.id.tv_activity_count);
        activityText = findViewById(R.id.tv_activity);
        aboveActivityView = findViewById(R.id.view_above_selected_activity);

        resortRecycler = findViewById(R.id.rvCircuitBooking);
        circuitBookingLayout = findViewById(R.id.cl_circuit_booking);
        findViewById(R.id.btn_book_now).setVisibility(View.GONE);
        if (personLayout != null)
            personLayout.setOnClickListener(this);
        if (childLayout != null)
            childLayout.setOnClickListener(this);
        if (infantLayout != null)
            infantLayout.setOnClickListener(this);
        if (adultLayout != null)
            adultLayout.setOnClickListener(this);
        if (modifyBtn != null)
            modifyBtn.setOnClickListener(this);
        updateSelectedBar();
    }

    /**
     * Warns that the stay is shorter than the season's minimum, showing bookingMessage, the night
     * count and bookingSubMessage. Proceed logs and goes to validateBookingBeforeSubmit, and Edit
     * closes the dialog. Offers whose promocode contains "FRN", and holiday resorts, skip the
     * warning and validate directly.
     */
    private void showMinimumNightsDialog() {

        if( (selectedOffer==null || selectedOffer.offerId.equals("-1") || (selectedOffer.promocode==null || !selectedOffer.promocode.contains("FRN") ) ) && !isCalendarLoaded2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AvailabilityCalendar.this, R.style.CustomAlertDialog);

            builder.setPositiveButton(getResources().getString(R.string.proceed),
                    (dialog, which) -> {

                            CleverTapAnalytics.trackOfferConfirmed("Minimum 2 night message clicked",totalRooms,dao.getResortName(resortId),
                                    resortId,nightCount,amountValue,Double.parseDouble(getRemainingDaysAfter(amountValue)),checkInDate,checkOutDate,selectedOffer!=null?selectedOffer.offerTitle:"No offer selected",isOfferApplied);
                            CleverTapAnalytics.trackOfferSectionClick("App Booking Flow Proceed Click",totalRooms,dao.getResortName(resortId),
                                    resortId,nightCount,amountValue,Double.parseDouble(getRemainingDaysAfter(amountValue)),checkInDate,checkOutDate,selectedOffer,isOfferApplied,"");
                            validateBookingBeforeSubmit();
                        });

            builder.setNegativeButton("Edit",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.setMessage( bookingMessage + " " + seasonDates.size() + " "+ bookingSubMessage);

            builder.setTitle(getResources().getString(R.string.app_name));

            builder.show();


        }else{
            validateBookingBeforeSubmit();
        }

    }

    /**
     * Warns that the chosen room types change between nights. OK goes on to the minimum-nights
     * gate, as handleSelection does.
     */
    private void showShiftRoomsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AvailabilityCalendar.this, R.style.CustomAlertDialog);

        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        CleverTapAnalytics.trackDateSelectionWithOffer("Shift Rooms Message Clicked",totalRooms,dao.getResortName(resortId),
                                resortId,nightCount,amountValue,Double.parseDouble(getRemainingDaysAfter(amountValue)),checkInDate,checkOutDate,selectedOffer,isOfferApplied);
                        if (ResortDatabaseHelper.getInstance(AvailabilityCalendar.this).getSkipMinimumNightRule(resortId) != 1 && maxRoomCount > seasonDates.size()) {
                            showMinimumNightsDialog();

                        } else {
                            validateBookingBeforeSubmit();
                        }
                    }
                });
        builder.setMessage(getString(R.string.you_have_chosen_different_apartment_you_may_have_to_shift_rooms));
        builder.setTitle(getResources().getString(R.string.app_name));

        builder.show();

    }
    /**
     * Minimum nights in force. It is set from the first selected night's season, to 1 when the
     * resort skips the rule, or from an offer's minValue; showSelectedPopUp finally stores the
     * charged night count here.
     */
    private int minimumNights;

    // endregion

    // region Other Methods

    private void initVariables() {
        // Sets up state that depends on the intent data and the views. That covers the dd/MM/yyyy
        // formatter and the member and contract ids sent in the availability request (apiStartDate
        // and apiEndDate). It also covers the database helper and the grid cell sizes taken from
        // screen width: 15% for columns and 10% for rows, so 1080 px gives 162 and 108. It writes
        // the guest counts into the screen, and for circuits shows the resort list with
        // reordering.
        Logger.logVerbose(logTag, "initVariables");
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        apiStartDate = AppPreferences.getMemberId(this);
        apiEndDate = AppPreferences.getContractId(this);
        dataManager = ResortDatabaseHelper.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        calendarColumns = (15 * width) / 100;
        calendarRows = (10 * width) / 100;
        if (adultsCount == 0) {
            adultsIcon.setImageResource(R.drawable.un_adults);
        } else {
            adultsIcon.setImageResource(R.drawable.adults);
        }
        if (infantsCount == 0) {
            infantsIcon2.setImageResource(R.drawable.infants);
        } else {
            infantsIcon2.setImageResource(R.drawable.selected_infants);
        }
        if (kidsCount == 0) {
            kidsIcon.setImageResource(R.drawable.kids);
        } else {
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }
        adultCountView.setText(String.valueOf(adultsCount));
        infantCountView.setText(String.valueOf(infantsCount));
        titleView.setText(String.valueOf(kidsCount));
        adultsLabelView.setText(memberType);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        if (tvSearch != null) {
            if (isCircuitBooking) {
                tvSearch.setText(R.string.availability_calendar);
                findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                tvSearch.setText(dataManager.getResortShortNameById(resortId));
            }
        }
        if (isCircuitBooking) {
            circuitBookingLayout.setVisibility(View.VISIBLE);
            // One grid column per resort.
            GridLayoutManager layoutManager = new GridLayoutManager(this, selectedResorts.getResortIds().size());
            resortRecycler.setLayoutManager(layoutManager);
            resortRecycler.setAdapter(new OfferAdapter(selectedResorts, this, AvailabilityCalendar.this));
            setUpResortReorder();
        } else {
            circuitBookingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Outside circuits, shows the count of pre-purchased activities for this resort. The colour
     * and size spans start at character 21, so activities_selected must be at least that long.
     */
    private void updateSelectedBar() {
        if (resortId > 0 && !isCircuitBooking) {
            List<PrePurchaseListModel.PrePurchaseDetails> activitiesList = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
            if (activitiesList.size() > 0) {
                loadingLayout.setVisibility(View.VISIBLE);
                aboveActivityView.setVisibility(View.VISIBLE);
                activityCountText.setText(String.valueOf(activitiesList.size()));
                String Years = getString(R.string.activities_selected);
                SpannableString ss = new SpannableString(Years);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(12, true), 21, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activityText.setText(ss);
            } else {
                loadingLayout.setVisibility(View.GONE);
                aboveActivityView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes the summary from the grid and shows it. For each date row it sums rooms and days
     * (rooms times TotalDaysRequired), counts the nights with any selection, and keeps the
     * costliest night's price and selections. The first selected night's season sets the minimum
     * nights, and a shorter stay is charged as minimum times the costliest night unless the night
     * after the selection cannot hold the same rooms. Offers then override the charge, the labels
     * update, the summary shows when something changed, and setSeasonDates runs. With no selection
     * only the grid refreshes.
     */
    private void showSelectedPopUp() {
        Logger.logVerbose(logTag, "showSelectedPopUp");
        if (isFinishing() || isDestroyed())
            return;
        // The overlay is hidden unless the modification rules popup is open. The room and guest
        // popups make it visible, and their dismiss listeners come back here.
        if (!datePopup.isShowing())
            overlayView.setVisibility(View.GONE);
        double consecutiveMaxCount = 0;
        int totalMaxCount = 0;
        int count = 0;
        double price = 0;
        totalPrice = 0;
        totalRooms = 0;
        int nightCount = 0;
        boolean isPreSelected = false;
        boolean isRoomSelected = false;
        boolean isCircuitUnavailable = false;
        boolean isAnyRoomAdded = false;
        ParentProcessingModel firstSelectedModel = null;
        ArrayList<MinNightModel> maxRoomList = new ArrayList<>();
        ArrayList<MinNightModel> selectedRoomList = new ArrayList<>();
        ArrayList<MinNightModel> itemList = new ArrayList<>();
        ArrayList<ProcessingModel> list = new ArrayList<>();
        if (parentModels != null && parentModels.size() > 0) {
            for (int j = 1; j < parentModels.size(); j++) {
                count = 0;
                price = 0;
                boolean isNightCount = false;
                if (parentModels != null && parentModels.get(j) != null) {
                    if (parentModels.get(j).isMonthDivider)
                        continue;
                    selectedRoomList = new ArrayList<>();
                    for (ProcessingModel model : parentModels.get(j).list) {
                        if (model != null) {
                            if (model.selectedRoomCount > 0) {
                                // A selection on a date with no availability forces the full
                                // minimum charge below.
                                if (!isCircuitUnavailable) {
                                    isCircuitUnavailable = model.availableRoomCount <= 0;
                                }
                                if (firstSelectedModel == null) {
                                    firstSelectedModel = parentModels.get(j);
                                }
                                // isPreSelected records that a booked (modification) cell now has
                                // a different count, which counts as a change when deciding to
                                // show the summary.
                                if (!isPreSelected && model.isPreSelected && model.selectedRoomCount != model.preSelectedCount) {
                                    isPreSelected = true;
                                } else if (!isRoomSelected && !model.isPreSelected) {
                                    isRoomSelected = true;
                                }
                                isNightCount = true;
                                selectedRoomList.add(new MinNightModel(model.RoomType, model.selectedRoomCount));
                                itemList.clear();
                                list.add(model);
                                isAnyRoomAdded = false;
                            } else if (model.selectedRoomCount == 0) {
                                if (!isPreSelected) {
                                    isPreSelected = model.isPreSelected && model.selectedRoomCount != model.preSelectedCount;
                                }
                            }

                            // Availability of the nights right after the selected block
                            if (!isAnyRoomAdded) {
                                itemList.add(new MinNightModel(model.RoomType, model.availableRoomCount));
                            }

                            count += model.selectedRoomCount;
                            // price is in days: rooms times the days each room needs that night.
                            price += model.selectedRoomCount * model.TotalDaysRequired;
                            model.isPressed = false;
                            if (model.availableRoomCount < model.selectedRoomCount) {
                                isOfferApplied = true;
                            }
                        }
                    }
                }
                if (isNightCount) {
                    nightCount++;
                    itemList.clear();
                    totalPrice += price;
                    totalRooms += count;
                    // Example: nights costing 2 and 3 days leave consecutiveMaxCount at 3, with
                    // that night's rooms in maxRoomList.
                    if (price > consecutiveMaxCount) {
                        maxRoomList.clear();
                        maxRoomList.addAll(selectedRoomList);
                        consecutiveMaxCount = price;
                    }
                    if (count > totalMaxCount)
                        totalMaxCount = count;
                } else {
                    isAnyRoomAdded = true;
                }
            }
        } else
            nightCount = 0;
        if (firstSelectedModel == null) {
            if (calendarAdapter != null)
                calendarAdapter.notifyDataSetChanged();
            return;
        }
        int skipMinimumNightRule = DatabaseHelper.getInstance(AvailabilityCalendar.this).getSkipMinimumNightRule(resortId);
        if (skipMinimumNightRule == 1) {// Resort skips the minimum night rule, so one night is enough
            minimumNights = 1;
            bookingMessage = "";
            bookingSubMessage = "";
        } else {
            // A PURPLE or RED first night needs 3 nights; any other season needs 2.
            switch (CommonUtils.getSeasonBySeasonValue(firstSelectedModel.season)) {
                case PURPLE:
                case RED:
                    minimumNights = 3;
                    bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                    bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking3);
                    break;
                case WHITE:
                case BLUE:
                    minimumNights = 2;
                    bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                    bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
                    break;
                default:
                    minimumNights = 2;
                    bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                    bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
                    break;
            }
        }
        boolean isComparisonAvailable = false;
        // True when the night after the selection has, for some type of the costliest night, at
        // least as many rooms as were chosen, so the stay could be extended.
        for (MinNightModel model1 : itemList) {
            for (MinNightModel model2 : maxRoomList) {
                if (model1.roomType.equals(model2.roomType)) {
                    if (model1.roomCount >= model2.roomCount) {
                        isComparisonAvailable = true;
                    }
                }
            }
        }
        if (isCircuitUnavailable) {
            isComparisonAvailable = true;
        }
        // Example: a WHITE one-night stay costing 2 days is charged 2 x 2 = 4 when rooms are free
        // the next night, and 1 x 2 = 2 when they are not or no row follows.
        int selectedIndex = minimumNights;
        if (nightCount < selectedIndex) {
            if (selectedIndex == 3 && nightCount == 1 && !isComparisonAvailable) {
                selectedIndex = 1;
            } else if (minimumNights == 3 && nightCount == 2 && !isComparisonAvailable) {
                selectedIndex = 2;
            } else if (minimumNights == 2 && nightCount == 1 && !isComparisonAvailable) {
                selectedIndex = 1;
            }

            totalPrice = selectedIndex * consecutiveMaxCount;
        }
        String points = "0.0";
        // points is the one-decimal text of totalPrice; a parse failure gives "0.0".
        if (!StringUtils.isEmpty(totalPrice + "")) {
            try {
                points = CommonUtils.formatOneDecimal(Double.parseDouble(totalPrice + ""));
            } catch (Exception e) {
                e.fillInStackTrace();
                points = "0.0";
            }
        }
        if (nightCount <= 1)
            ((TextView) calendarView.findViewById(R.id.tv_being_text)).setText(nightCount + " Night");
        else
            ((TextView) calendarView.findViewById(R.id.tv_being_text)).setText(nightCount + " Nights");
        this.nightCount = nightCount;
        // Non-special offers with a numeric minValue above 0 replace the minimum nights; special
        // offers only change the messages.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (selectedOffer.isSpecialOffer) {
                bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
            } else {
                int tempCount = minimumNights;
                try {
                    tempCount = Integer.parseInt(selectedOffer.minValue);
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, e.toString());
                }
                if (tempCount > 0)
                    minimumNights = tempCount;
            }

        }

        try {
            if (!StringUtils.isEmpty(points)) {
                if (Double.parseDouble(points) <= 1) {
                    ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("(" + points + ") Day");
                } else
                    ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("(" + points + ") Days");

            }
            amountValue = Double.parseDouble(points);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        // Special offers: the rooms count, raised to the minimum like the charge when nights are
        // short, is shown as complimentary nights, and nothing is charged.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isSpecialOffer) {
            if (skipMinimumNightRule != 1)
                selectedIndex = 2;
            else
                selectedIndex = 1;

            if (nightCount < selectedIndex) {
                if (selectedIndex == 2 && nightCount == 1 && !isComparisonAvailable) {
                    selectedIndex = 1;
                }

                totalPrice = selectedIndex * consecutiveMaxCount;
                totalRooms = selectedIndex * totalMaxCount;
            }

            totalPrice = 0;
            ((TextView) calendarView.findViewById(R.id.tv_being_text)).setText(totalRooms + " Complimentary Nights");
            ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("");
        } else if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isStatic) {
            totalPrice = 0;
            ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("");
        }

        // In modification with bookingDate "3", the charged night count is set to 2.
        if (blockUnavailable && bookingDate != null && bookingDate.equalsIgnoreCase("3")) {
            bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
            bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
            selectedIndex = 2;
        }

        if (blockUnavailable) {
            ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("");
        }

        calendarView.findViewById(R.id.iv_proceed).setOnClickListener(AvailabilityCalendar.this);
        calendarView.findViewById(R.id.ll_reset).setOnClickListener(AvailabilityCalendar.this);

        if (firstPopup != null)
            bookingPopup.dismiss();

        if (nightCount != 0) {
            // Shown only while the rules popup is closed and something changed: a new cell, a
            // changed booked count, or guest counts that differ from the initial ones.
            if (!datePopup.isShowing())
                if (isRoomSelected || isPreSelected || adultsCount != this.initialAdults || kidsCount != initialKids || infantsCount != initialInfants)
                    if (firstPopup != null)
                        firstPopup.showAtLocation(rootView,
                                Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
        }

        if (calendarAdapter != null)
            calendarAdapter.notifyDataSetChanged();
        this.minimumNights = selectedIndex;
        // list holds every selected cell in row order and is not empty here, since a selection
        // exists; its first and last dates set checkInDate and checkOutDate.
        setSeasonDates(DateUtils2.getSeasonDateModels(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", list.get(0).date),
                DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", list.get(list.size() - 1).date), "dd/MM/yyyy", seasonIndexMap));
    }
    ConstraintLayout containerLayout;
    private ConstraintLayout secondConstraintLayout;
    private boolean selectionFlag = false;
    /**
     * Set by the full split choice and passed on as IS_FULL_SPLIT_BOOKING.
     */
    boolean isFullSplit = false;

    /**
     * Offers a choice for a selection that mixes status-N cells with others: book everything, book
     * the confirmable part and waitlist the rest (partial split), or review waitlist changes.
     * Cells are grouped by date into two lists: N cells in availableBookedDate and the others in
     * availableWaitlistedDate. Each date's room summary, 'TYPE X count | ', is written on the
     * first cell of that date. The group that starts earlier fills the top list, and the window
     * behind is dimmed to 0.7.
     */
    private void showSplitBookingPopup(ArrayList<ProcessingModel> waitlistModels) {

        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.split_date_booking_layout, (ViewGroup) fifthView, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);

        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.7f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }


        RecyclerView rv_book_date_list = popupView.findViewById(R.id.rv_wait_booking_date_tv);
        TextView book_for_tv = popupView.findViewById(R.id.book_for_tv);
        TextView waitlist_for_tv = popupView.findViewById(R.id.waitlist_for_tv);
        RecyclerView rv_waitlist_date_list = popupView.findViewById(R.id.rv_book_for_date_tv);
        RecyclerView rv_changes_date_list = popupView.findViewById(R.id.date_waitlist_tv);

        firstCardView =  popupView.findViewById(R.id.split_booking_card);
        secondCardView = popupView.findViewById(R.id.waitlist_booking_card);
        containerLayout = popupView.findViewById(R.id.split_container);
        secondConstraintLayout = popupView.findViewById(R.id.waitlist_container);

        ArrayList<ProcessingModel> availableBookedDate = new ArrayList<>();
        ArrayList<ProcessingModel> availableWaitlistedDate = new ArrayList<>();
        ArrayList<ProcessingModel> changesDates = new ArrayList<>();
        ArrayList<ProcessingModel> allDates = new ArrayList<>();
        String waitlistDate = "";
        String waitlistRoomTypes = "";
        String bookedRoomTypes = "";
        String bookedDate = "";

        // Group consecutive entries of the same date into one item whose room types are summarised
        for (ProcessingModel processingModel : waitlistModels) {
            if (processingModel.Status.equalsIgnoreCase("N")) {
                // Example: N cells A x2 and B x1 on one date give one entry whose selectedRoomType
                // is 'A X 2 | B X 1 | '.
                if (bookedDate.equals(processingModel.date)) {
                    String moreRoomType = processingModel.RoomType;
                    // A type already in the summary is not added again; the test is a substring
                    // match.
                    if (!bookedRoomTypes
                            .toString().contains(moreRoomType)) {
                        bookedRoomTypes +=
                                (processingModel.RoomType + " X " + processingModel.selectedRoomCount + " | ");
                    }
                    for (ProcessingModel dates : availableBookedDate) {
                        if (bookedDate.equals(dates.date)) {
                            dates.selectedRoomType = bookedRoomTypes.toString();
                            break;
                        }
                    }


                } else {

                    bookedDate = (processingModel.date);
                    availableBookedDate.add(processingModel);
                    // True for any non-empty room type.
                    if (!"".contains(processingModel.RoomType)) {
                        bookedRoomTypes =
                                processingModel.RoomType + " X " + processingModel.selectedRoomCount + " | ";
                    } else bookedRoomTypes = "";

                }
            } else {
                if (waitlistDate.equals(processingModel.date)) {
                    String moreRoomType = processingModel.RoomType;
                    if (!waitlistRoomTypes
                            .toString().contains(moreRoomType)) {
                        waitlistRoomTypes +=
                                (processingModel.RoomType + " X " + processingModel.selectedRoomCount + " | ");
                    }
                    for (ProcessingModel dates : availableWaitlistedDate) {
                        if (waitlistDate.equals(dates.date)) {
                            dates.selectedRoomType = waitlistRoomTypes.toString();
                            break;
                        }
                    }


                } else {

                    availableWaitlistedDate.add(processingModel);
                    waitlistDate = (processingModel.date);
                    if (!"".contains(processingModel.RoomType)) {
                        waitlistRoomTypes =
                                processingModel.RoomType + " X " + processingModel.selectedRoomCount + " | ";
                    } else waitlistRoomTypes = "";

                }
            }

        }


        if (availableBookedDate.size() > 0 && availableWaitlistedDate.size() > 0) {
            // If the N group starts after the other group, the other group goes on top; tapping it
            // books without setting the split flags, and tapping the N list sets the partial
            // split. book_for_tv then reads "WAITLIST FOR" and waitlist_for_tv "BOOK FOR".
            if (DateUtils2.isFirstAfterSecond(DateUtils2.reformatDate(availableBookedDate.get(0).date, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"), DateUtils2.reformatDate(availableWaitlistedDate.get(0).date, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))) {
                rv_book_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
                rv_book_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableWaitlistedDate, waitlistRoomTypes, 1, new RoomTypeAdapter.OnRoomTypeClickListener() {
                    @Override
                    public void onRoomTypeSelected() {
                        handleSelection(waitlistModels);
                        int rooms = totalRooms;
                        String resorts = dataManager.getResortName(resortId);
                        int resortCode = resortId;
                        int nights = nightCount;
                        double amount = amountValue;
                        CleverTapAnalytics.trackOfferSectionClick("App WL Split Click", rooms, resorts, resortCode, nights,
                                amount, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                                selectedOffer, isOfferApplied,getResources().getString(R.string.waitlist_booking_text));
                    }
                }));
                book_for_tv.setTextColor(ContextCompat.getColor(AvailabilityCalendar.this, R.color.waitlist_color_orange));
                waitlist_for_tv.setTextColor(ContextCompat.getColor(AvailabilityCalendar.this, R.color.fontGreen));
                book_for_tv.setText("WAITLIST FOR");
                waitlist_for_tv.setText("BOOK FOR");

                rv_waitlist_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
                rv_waitlist_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableBookedDate, bookedRoomTypes, 1, new RoomTypeAdapter.OnRoomTypeClickListener() {
                    @Override
                    public void onRoomTypeSelected() {
                        isPartialSplit = true;
                        isFullSplit = false;
                        handleSelection(waitlistModels);
                        int rooms = totalRooms;
                        String resorts = dataManager.getResortName(resortId);
                        int resortCode = resortId;
                        int nights = nightCount;
                        double amount = amountValue;
                        CleverTapAnalytics.trackOfferSectionClick("App Split Click", rooms, resorts, resortCode, nights,
                                amount, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                                selectedOffer, isOfferApplied,getResources().getString(R.string.partial_split_booking_text));

                    }
                }));
                changesDates.addAll(availableWaitlistedDate);
                changesDates.addAll(availableBookedDate);
            } else {

                // Otherwise the N group is on top, and tapping it opens the waitlist changes
                // popup, while tapping the other list sets the partial split.
                rv_book_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
                rv_book_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableBookedDate, bookedRoomTypes, 1, new RoomTypeAdapter.OnRoomTypeClickListener() {
                    @Override
                    public void onRoomTypeSelected() {
                        showWaitlistDateChanges(containerLayout, AvailabilityCalendar.this.popupWindow, waitlistModels);
                        int rooms = totalRooms;
                        String resorts = dataManager.getResortName(resortId);
                        int resortCode = resortId;
                        int nights = nightCount;
                        double amount = amountValue;
                        CleverTapAnalytics.trackOfferSectionClick("App WL Split Selection Click", rooms, resorts, resortCode, nights,
                                amount, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                                selectedOffer, isOfferApplied,getResources().getString(R.string.waitlist_booking_text));
                    }


                }));

                book_for_tv.setTextColor(ContextCompat.getColor(AvailabilityCalendar.this, R.color.fontGreen));
                waitlist_for_tv.setTextColor(ContextCompat.getColor(AvailabilityCalendar.this, R.color.waitlist_color_orange));

                book_for_tv.setText("BOOK FOR");
                waitlist_for_tv.setText("WAITLIST FOR");

                rv_waitlist_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
                rv_waitlist_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableWaitlistedDate, waitlistRoomTypes, 1, new RoomTypeAdapter.OnRoomTypeClickListener() {
                    @Override
                    public void onRoomTypeSelected() {
                        isPartialSplit = true;
                        isFullSplit = false;
                        handleSelection(waitlistModels);
                        int rooms = totalRooms;
                        String resorts = dataManager.getResortName(resortId);
                        int resortCode = resortId;
                        int nights = nightCount;
                        double amount = amountValue;
                        CleverTapAnalytics.trackOfferSectionClick("App WL Split Click", rooms, resorts, resortCode, nights,
                                amount, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                                selectedOffer, isOfferApplied,getResources().getString(R.string.partial_split_booking_text));
                    }
                }));
                changesDates.addAll(availableBookedDate);
                changesDates.addAll(availableWaitlistedDate);


            }

        }

        String changesDate = "";
        String changesRoomTypes = "";
        // Third list: entries of both groups, top group first. The loop stops at the first entry
        // that repeats the date before it, so allDates keeps the entries up to that point.
        for (ProcessingModel processingModel : changesDates) {

            if (changesDate.equals(processingModel.date)) {
                String moreRoomType = processingModel.RoomType;
                if (!changesRoomTypes
                        .toString().contains(moreRoomType)) {
                    changesRoomTypes +=
                            (processingModel.RoomType + " X " + processingModel.selectedRoomCount + " | ");
                }
                for (ProcessingModel dates : allDates) {
                    if (changesDate.equals(dates.date)) {
                        dates.selectedRoomType = changesRoomTypes.toString();
                        break;
                    }
                }
                break;


            } else {
                changesDate = (processingModel.date);
                allDates.add(processingModel);
                if (!"".contains(processingModel.RoomType)) {
                    changesRoomTypes =
                            processingModel.RoomType + " X " + processingModel.selectedRoomCount + " | ";
                } else changesRoomTypes = "";

            }
        }

        rv_changes_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
        rv_changes_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, allDates, changesRoomTypes, 1, new RoomTypeAdapter.OnRoomTypeClickListener() {
            @Override
            public void onRoomTypeSelected() {
                popupWindow.dismiss();
                showWaitlistDateChanges(containerLayout, popupWindow,waitlistModels);
            }
        }));

        // Full split: both flags are set before handleSelection so that the later requests see the
        // choice.
        firstCardView.setOnClickListener(view -> {
                isPartialSplit = false;
                isFullSplit = true;
                handleSelection(waitlistModels);
                int rooms = totalRooms;
                String resorts = dataManager.getResortName(resortId);
                int resortCode = resortId;
                int nights = nightCount;
                double amount = amountValue;
                CleverTapAnalytics.trackOfferSectionClick("App Split Click", rooms, resorts, resortCode, nights,
                        amount, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                        selectedOffer, isOfferApplied,getResources().getString(R.string.full_split_booking_text));


        });

        secondCardView.setOnClickListener(view -> {
            showWaitlistDateChanges(containerLayout, popupWindow,waitlistModels);

        });

        ImageView cross_btn = popupView.findViewById(R.id.split_cross_btn);
        cross_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Asks whether to change dates or continue with the full split. Change Dates closes this popup
     * and outlines containerLayout in green; Continue sets the full split and runs
     * handleSelection.
     */
    final void showWaitlistDateChanges(ConstraintLayout containerLayout, PopupWindow popupWindow, ArrayList<ProcessingModel> waitlistModels) {

        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.split_waitlist_date_changes_layout, (ViewGroup) fifthView, false);
        final   PopupWindow popupWindow2 = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow2.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow2.setFocusable(true);

        View container = popupWindow2.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.7f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        Button btn_changes_dates = popupView.findViewById(R.id.btn_changes_dates);
       Button btn_continue = popupView.findViewById(R.id.btn_continue);
        ImageView changes_cross_btn = popupView.findViewById(R.id.split_changes_cross_btn);


        btn_changes_dates.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                containerLayout.setBackground(getResources().getDrawable(R.drawable.split_selection_green_border));

            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                isPartialSplit = false;
                isFullSplit = true;
                handleSelection(waitlistModels);
                int rooms = totalRooms;
                String resorts = dataManager.getResortName(resortId);
                int resortCode = resortId;
                int nights = nightCount;
                double amount = amountValue;
                CleverTapAnalytics.trackOfferSectionClick("App WL Split Selection Click", rooms, resorts, resortCode, nights,
                        amount, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate,
                        selectedOffer, isOfferApplied, "Waitlist Booking");

            }
        });

        changes_cross_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
            }
        });

    }




    /**
     * Opens the next screen for a selection that needs a waitlist, without calling the server. The
     * request is built from seasonDates; offer bookings get profile "3" and the offer id as
     * product. The bundle carries the counts, the days used and left, and the grid, and non-static
     * offers replace the days with the room count and the full balance. Circuits store the stay
     * instead, and dependents, guests and others each go to their own screen.
     */
    private void openBookingConfirmWaitList() {
        Logger.logVerbose(logTag, "startActivityBookingConfirmWaitList");
        this.waitListRequest = this.buildBookingWaitListRequest(seasonDates);
        if (waitListRequest == null) {
            return;
        }
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            waitListRequest.setCreProfileMasterID("3");
            waitListRequest.setProductID(String.valueOf(selectedOffer.offerId));
        }
        Intent bookingConfirmationActivity = new Intent(this, BookingSummaryActivity.class);

        Bundle bookingBundle = new Bundle();
        bookingBundle.putBoolean("IS_FULL_SPLIT_BOOKING", isFullSplit);
        bookingBundle.putString("utilize", this.getUtilisedDays(totalPrice));
        bookingBundle.putString("remain", this.getRemainingDaysAfter(totalPrice));
        bookingBundle.putInt("total room", totalRooms);
        bookingBundle.putInt("total night", nightCount);
        if (selectedOffer!=null)
            bookingBundle.putBoolean("IS_SPECIAL_OFFER", selectedOffer.isSpecialOffer);
        bookingBundle.putString("COMING_FROM", comingFrom);
        // For static offers with a child resort and free nights, the summary gets a sentence
        // naming the free nights and the child resort; a parse failure leaves it empty.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isStatic) {
            bookingBundle.putString("Static", selectedOffer.offerTitle == null ? "" : selectedOffer.offerTitle);

            String staticOfferData = "";

            try {
                if (!StringUtils.isEmpty(selectedOffer.childResortIdId) && !StringUtils.isEmpty(selectedOffer.childFreeNights)) {

                    int nightValue = Integer.parseInt(selectedOffer.childFreeNights);
                    staticOfferData = "Confirm this booking to avail " + selectedOffer.childFreeNights
                            + " free " + (nightValue > 1 ? "nights" : "night") + " at "
                            + dataManager.getResortShortNameById( Integer.parseInt(selectedOffer.childResortIdId.trim()) )+ ".";
                }
            } catch (Exception e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
            bookingBundle.putString("STATIC_OFFER_DATA", staticOfferData);

        } else if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            bookingBundle.putString("bookingOffersTitle", selectedOffer.offerTitle == null ? "" : selectedOffer.offerTitle);
            bookingBundle.putBoolean("bookingOffers", true);
            bookingBundle.putInt("total room", totalRooms);
            bookingBundle.putInt("total night", nightCount);
            bookingBundle.putString("utilize", this.getUtilisedDaysCount(totalRooms));
            bookingBundle.putString("remain", this.getRemainingDays());

        }

        bookingBundle.putParcelable("bookingConfirmationWaitlist", waitListRequest);
        bookingBundle.putInt("TOTAL_ADULTS_COUNT", adultsCount);
        bookingBundle.putInt("TOTAL_KIDS_COUNT", kidsCount);
        bookingBundle.putInt("TOTAL_INFANTS_COUNT", infantsCount);
        bookingBundle.putSerializable("checkin_checkout_dates", parentModels);
        bookingBundle.putInt("RESORT_ID", resortId);
        bookingBundle.putString("MEMBER_TYPE", memberType);
        bookingBundle.putString("CHECK_IN_DATE_ANALYTICS", checkInAnalyticsDate);
        bookingBundle.putString("CHECK_OUT_DATE_ANALYTICS", "");
        bookingBundle.putString("MEMBER_TYPE", memberType);

        if (isCircuitBooking) {
            addSelectedResort(bookingBundle);
            return;
        }
        // Index 2 of person_travelling_array goes to the dependent screen and index 3 to guest
        // details.
        if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
            Intent dependentActivity = new Intent(this, DirectDependentActivity.class);
            dependentActivity.putExtras(bookingBundle);
            startActivity(dependentActivity);
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
            Intent guestActivity = new Intent(this, ActivityGuestDetails.class);
            guestActivity.putExtras(bookingBundle);
            startActivity(guestActivity);
        } else {
            bookingConfirmationActivity.putExtras(bookingBundle);
            startActivity(bookingConfirmationActivity);
        }

        hideProgressDialog();
    }
    /**
     * A circuit resort was tapped in the top list. Tapping the first resort after stays exist
     * restarts the trip from the first stay's check-in. In every case the grid is cleared and the
     * tapped resort's availability is requested, after its non-operational message if there is
     * one.
     */
    @Override
    public void onSelectionChanged(int adapterPosition) {
        if (!selectedResorts.getSelectedResorts().isEmpty() && adapterPosition == 0) {
            accumulatedAmount = 0.0;
            checkInDate2 = selectedResorts.getSelectedResorts().get(0).getCheckInDate();
            selectedResorts.getSelectedResorts().clear();
        }
            resortId = Integer.parseInt(selectedResorts.getResortIds().get(adapterPosition));
            parentModels.clear();
            showRoomMessage(resortId);

    }
	private View popupView;
	private PopupWindow confirmPopup;

	private ImageView headerIcon;

	private TextView titleText;
	private TextView subtitleText;
	private TextView checkInText;
	private TextView checkOutText;
	private TextView roomTypeText;
	private TextView offerText;

	CardView offerCard;
	private String authTokenValue;





	/**
	 * Sends the request for a tag and shows progress; every response or error returns to updateUi
	 * with the same tag. Tag 40 requests room type capacity, 164 calendar boundaries, 14
	 * availability for the display range, 15 the confirmed booking and 16 the waitlist booking.
	 * Tag 174 requests the IEF and guest fees for the selected rooms, and 63 the booking
	 * modification.
	 */
	@Override
	public void fetchData(int tag) {
		Logger.logVerbose(logTag, "getData");
		showProgressDialog(getResources().getString(R.string.please_wait));
		switch (tag) {
			case 40: {
				// Sent with an empty body.
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ROOM_TYPE_PAX,
								RequestPayloads.requestHeaders(AvailabilityCalendar.this),
								"",
								RoomTypePaxModel.class,
								new VolleyErrorListener(this, tag),
								(IEncryption<RoomTypePaxModel>) response -> updateUi(true, tag, response)));

			}
			break;


			case 164: {
				// Recomputed from the current resortId before the request.
				isCalendarLoaded2 = ResortDatabaseHelper.getInstance(this).isHolidayResort(String.valueOf(resortId));
				// The request is signed with the current time, which is also sent in the headers
				String until = String.valueOf(System.currentTimeMillis());
				String signature = CommonUtils.hashWithTokenAndTime(authToken, until);
				String serialized = RequestPayloads.calendarBoundariesParams(authToken, signature,
						isCalendarLoaded2)
						.toString();
				RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CALENDAR_BOUNDARIES_URL,
						RequestPayloads.jsonHeaders(until),
						serialized,
						CalendarBoundariesModel.class,
						new VolleyErrorListener(this, tag), new IEncryption<CalendarBoundariesModel>() {
					@Override
					public void deliverResponseDecrypted(CalendarBoundariesModel response) {
						updateUi(true, tag, response);
					}
				}));
			}
			break;

			case 14: {
				// The end is sent as the day after checkOutDisplayDate via toServerDateNextDay;
				// the analytics call logs the offer range instead.
				String serialized = RequestPayloads.availabilityCheckParams(apiStartDate,
								apiEndDate,
								DateUtils2.toServerDateTime(checkInDisplayDate),
								DateUtils2.toServerDateNextDay(checkOutDisplayDate),
								String.valueOf(resortId),
						"0").toString();
				AnalyticsEvents.logAvailabilityRequest(AppPreferences.getMemberId(AvailabilityCalendar.this),
						AppPreferences.getMembershipId(AvailabilityCalendar.this),
						DateUtils2.toServerDateTime(checkInDate3),
						DateUtils2.toServerDateNextDay(checkOutDate3),
						String.valueOf(resortId),
						AppPreferences.getContractId(AvailabilityCalendar.this));
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_AVAILBILITY,
						RequestPayloads.mediaRequestHeaders(AvailabilityCalendar.this, true),
                                serialized,
								AvailabilityCalendarModel.class,
								new VolleyErrorListener(this, tag),
                                new IEncryption<AvailabilityCalendarModel>() {
									@Override
									public void deliverResponseDecrypted(AvailabilityCalendarModel response) {
										updateUi(true, tag, response);
									}
								}));

				break;
			}
			case 15: {
				// A partial split confirms only the confirmable nights; the waitlist part is added
				// to the bundle after success.
				if (isPartialSplit) {
					bookingConfirmationRequest = buildBookingConfirmRequest(confirmedSeasonDates);
				} else {
					bookingConfirmationRequest = buildBookingConfirmRequest(seasonDates);
				}
				if (bookingConfirmationRequest == null) {
					return;
				}
				AnalyticsUtil.trackContinueClick(AppPreferences.getMemberId(AvailabilityCalendar.this), AppPreferences.getMembershipId(AvailabilityCalendar.this),
						dataManager.getResortName(resortId),
						DateUtils2.reformatDate(checkInDisplayDate, "dd/MM/yyyy", "dd-MM-yy"),
						DateUtils2.reformatDate(checkOutDisplayDate,"dd/MM/yyyy","dd-MM-yy"),
						String.valueOf(adultsCount),
						String.valueOf(kidsCount),
						String.valueOf(infantsCount),
						memberType,
						comingFrom,
						AppPreferences.getContactApartmentType(AvailabilityCalendar.this)
				);
				// Endpoint and extra fields depend on the offer. Static offers use the base
				// endpoint with fees; non-special offers use the offer endpoint with offer id and
				// profile id and no fees. Special offers use their own endpoint with name, profile
				// "3", product id and fees, and no offer uses the base endpoint with fees.
				String url=ApiEndpoints.GET_BOOKING_CONFIRMS;
				if(selectedOffer!=null && selectedOffer.isStatic){
					updateBookingFees(bookingConfirmationRequest);
				}else if(selectedOffer!=null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer){
					url = ApiEndpoints.GET_BOOKING_CONFIRMS_offer;
					AnalyticsEvents.logOfferBookingRequest(AppPreferences.getMemberId(AvailabilityCalendar.this),
                            AppPreferences.getMembershipId(AvailabilityCalendar.this),
                            DateUtils2.toServerDateTime(checkOutDate3),
                            DateUtils2.toServerDateNextDay(checkOutDate3),
                            String.valueOf(resortId),
                            AppPreferences.getContractId(AvailabilityCalendar.this));
					bookingConfirmationRequest.setOfferID(selectedOffer.offerId);
					bookingConfirmationRequest.setCreProfileMasterID(AppPreferences.getMemberTypeProfileId(this));
				}
				else if(selectedOffer!=null  && !selectedOffer.offerId.equals("-1")){
					AnalyticsEvents.logSpecialOfferBookingRequest(AppPreferences.getMemberId(AvailabilityCalendar.this),
							AppPreferences.getMembershipId(AvailabilityCalendar.this),
							DateUtils2.toServerDateTime(checkOutDate3),
							DateUtils2.toServerDateNextDay(checkOutDate3),
							String.valueOf(resortId),
							AppPreferences.getContractId(AvailabilityCalendar.this));
					url = ApiEndpoints.GET_BOOKING_CONFIRMS_special_offer;
					bookingConfirmationRequest.setOfferName(selectedOffer.offerTitle != null ? selectedOffer.offerTitle : "");
					bookingConfirmationRequest.setCreProfileMasterID("3");
					
					bookingConfirmationRequest.setProductID(String.valueOf(selectedOffer.offerId));
					updateBookingFees(bookingConfirmationRequest);
				}
				else{
					updateBookingFees(bookingConfirmationRequest);
				}
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(url,
						RequestPayloads.requestHeaders(AvailabilityCalendar.this),
						 bookingConfirmationRequest.getPayload(),
						BookingConfirmationResponseModel.class,
						new VolleyErrorListener(this, tag),
						(IEncryption<BookingConfirmationResponseModel>) response -> updateUi(true, tag, response)));
				break;
			}
			case 16:
				waitListRequest = buildBookingWaitListRequest(seasonDates);
				if (waitListRequest == null) {
					return;
				}
				// Offers set profile "3" on the waitlist request.
				if(selectedOffer!=null && !selectedOffer.offerId.equals("-1")){
					waitListRequest.setCreProfileMasterID("3");
				}

				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BOOKING_WAITLIST,
						RequestPayloads.requestHeaders(AvailabilityCalendar.this),
						 waitListRequest.getPayload(),
						BookingWaitListResponseModel.class,
						new VolleyErrorListener(this, tag),
						new IEncryption<BookingWaitListResponseModel>() {
							@Override
							public void deliverResponseDecrypted(BookingWaitListResponseModel response) {
								updateUi(true, tag, response);
							}
						}));
				break;
			case 174:
				// Fees are priced on buildSelectedRoomsQuery(0), which in a partial split is the
				// status-N part.
				String guestFeePayload = RequestPayloads.availabilityCalendarParams(String.valueOf(CommonUtils.countGridRooms(buildSelectedRoomsQuery(0))), String.valueOf(resortId), buildSelectedRoomsQuery(0), Integer.toString(adultsCount), Integer.toString(kidsCount), Integer.toString(infantsCount)).toString();
				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_IEF_GUEST_FEE_URL,
						RequestPayloads.requestHeaders(AvailabilityCalendar.this),
						 guestFeePayload,
						IEFGuestFeeModel.class,
						new VolleyErrorListener(this, tag),
						(IEncryption<IEFGuestFeeModel>) response -> updateUi(true, tag, response)));
				break;

			case 63:
				showProgressDialog(getString(R.string.please_wait));
				String memberId = AppPreferences.getMemberId(this);
				String memberShipId = AppPreferences.getMembershipId(this);

				// Check-in is the first night and check-out the day after the last, both
				// yyyy-MM-dd; when the nights are already yyyy-MM-dd, the last night is sent
				// without a day added.
				String checkInDate =!StringUtils.isNullOrEmpty(seasonDates.get(0).seasonDate) && seasonDates.get(0).seasonDate.contains("/") ? DateUtils2.reformatDate(seasonDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd")
						: seasonDates.get(0).seasonDate;
				String checkOutDate =!StringUtils.isNullOrEmpty(seasonDates.get(seasonDates.size() - 1).seasonDate) && seasonDates.get(seasonDates.size() - 1).seasonDate.contains("/") ?
						 DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd", 1)
						: seasonDates.get(seasonDates.size() - 1).seasonDate;


				String rooms2 = buildSelectedRoomsQuery(0);
				String personTravelling = CommonUtils.getPersonTravelValueForLabel(memberType, this);

				AnalyticsUtil.trackSuggestedAvailabilityModify(memberId, memberShipId,
						dataManager.getResortName(resortId),
						DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"),
						DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"),
						String.valueOf(adultsCount),
						String.valueOf(kidsCount + infantsCount),
						memberType,
						rooms2,
						AppPreferences.getContactApartmentType(AvailabilityCalendar.this)
				);
				// Profile and product ids prefer the values from the launch extras (bookingDate
				// and arrivalDate) and fall back to preferences.
				ModifyBookingModel modifyBookingModel = new ModifyBookingModel(!StringUtils.isNullOrEmpty(bookingDate) ? bookingDate : AppPreferences.getMemberTypeProfileId(this),
						memberId,
						memberShipId,
						!StringUtils.isNullOrEmpty(arrivalDate) ? arrivalDate: AppPreferences.getProductId(this),
						"1",
						checkInDate,
						checkOutDate,
						rooms2,
						CommonUtils.countGridRooms(rooms2)+"",
						adultsCount +"",
						kidsCount+"",
						infantsCount+"",
						personTravelling,
						bookingId,
						previousRoomType,
						CommonUtils.countGridRooms(previousRoomType)+"",
						String.valueOf(resortId));
				// Fees go on the modify model with the same rules as a new booking.
				updateBookingFees(modifyBookingModel);

				RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MODIFY_BOOKING,
						RequestPayloads.requestHeaders(AvailabilityCalendar.this),
                        modifyBookingModel.toJson(),
						BookingConfirmationResponseModel.class,
						new VolleyErrorListener(this, tag),
						new IEncryption<BookingConfirmationResponseModel>() {
							@Override
							public void deliverResponseDecrypted(BookingConfirmationResponseModel response) {
								Logger.logVerbose(logTag, "deliverResponse");
								updateUi(true, tag, response);
							}
						}));
				break;
			default:
				Logger.logError(logTag, getString(R.string.wrong_case_selection));
				break;
		}
	}
	/**
	 * Grid scroll callback. The row after the first visible position gives the date for the month
	 * header, through selectDateAfter; a parse failure updates the header from that row directly.
	 */
	@Override
	public void onItemSelected2(int position) {
		int firstItemPosition = calendarTable.getFirstVisibileItem();
		if (parentModels.size() > firstItemPosition + 1) {
			{
				String checkInDateMonth = parentModels.get(firstItemPosition + 1).date;
				String s = DateUtils2.reformatDate(checkOutDisplayDate,"dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");
				try {
					selectDateAfter(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(checkInDateMonth), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(s), firstItemPosition);
				} catch (ParseException e) {
					Logger.logError(logTag, e.toString());
					updateMonthLabels(parentModels.get(firstItemPosition + 1).date);
				}
			}
		}
	}

	/**
	 * Keeps one grid column per resort after a removal.
	 */
	@Override
	public void onResortRemoved(int position) {
		((GridLayoutManager) resortRecycler.getLayoutManager()).setSpanCount(selectedResorts.getResortIds().size());
	}

	/**
	 * Tapping a resort that already has a stay reopens it. Its check-in, counts and traveller type
	 * are restored from its bundle, and that stay and all later ones are dropped, with their
	 * "utilize" days subtracted from accumulatedAmount. Example: stays using 4, 3 and 5 days and a
	 * tap on the second keep the first and subtract 8. Position 0 clears all stays and the total.
	 * Availability is then requested, after any non-operational message.
	 */
	@Override
	public void onResortHighlighted(int position) {
		if (position < selectedResorts.getSelectedResorts().size()) {
			checkInDate2=selectedResorts.getSelectedResorts().get(position).getCheckInDate();
			resortId=Integer.parseInt(selectedResorts.getResortIds().get(position));
			parentModels.clear();
			Bundle confirmationBundle = selectedResorts.getSelectedResorts().get(position).getConfirmationBundle();
			memberType=confirmationBundle.getString("MEMBER_TYPE");
			infantCount=confirmationBundle.getInt("TOTAL_INFANTS_COUNT");
		    adultCount2=confirmationBundle.getInt("TOTAL_KIDS_COUNT");
			adultCount=confirmationBundle.getInt("TOTAL_ADULTS_COUNT");
			legendLabelView.setText(memberType);
			if(position==0){
                accumulatedAmount = 0;
                selectedResorts.getSelectedResorts().clear();
            }else{
                List<ResortsWithDates> selectedModel = new ArrayList<>();
				for (int i = 0; i < selectedResorts.getSelectedResorts().size(); i++) {
                    if(i<position){
                        selectedModel.add(selectedResorts.getSelectedResorts().get(i));
                
                    }else {
						// A missing "utilize" value counts as 0.0.
						double pointss=Double.parseDouble( selectedResorts.getSelectedResorts().get(i).getConfirmationBundle().getString("utilize","0.0"));
                        accumulatedAmount = accumulatedAmount-pointss;
                    }
                }
                selectedResorts.setSelectedResorts(selectedModel);
            }
			String nonOperationalMessage=  dataManager.getNonOperationalMessage(String.valueOf(resortId));
			if(nonOperationalMessage!=null && !nonOperationalMessage.isEmpty()){
				CommonUtils.showSingleButtonHtmlDialog(nonOperationalMessage, getResources().getString(R.string.ok), this, (dialogInterface, i) -> fetchData(14));
			}else {
				fetchData(14);
			}

		}

	}

	/**
	 * Switches offer. The grid is emptied, the suggestion and the preset flag are cleared, and
	 * applyOffer sets the new range. The offer list then marks the choice, the offer and summary
	 * popups close, and availability is requested again.
	 */
	@Override
	public void onOfferSelected(int position) {
		Logger.logVerbose(logTag, "onOfferListItemClick");
		parentModels.clear();
		calendarTable.setAdapter(new TwoWayScrollView(this, new ArrayList<>(), calendarRows, calendarColumns, true));

		calendarAdapter=null;

		if(seasonDates2!=null){

			seasonDates2.clear();
			datesChanged=false;
		}
		selectedOffer = offerList.get(position);
        applyOffer(selectedOffer);

		if(selectedOffer!=null && !selectedOffer.offerId.equals("-1")){
			AnalyticsUtil.trackOfferChange(AppPreferences.getMemberId(AvailabilityCalendar.this),
					AppPreferences.getMembershipId(AvailabilityCalendar.this),
					selectedOffer.offerTitle != null ? selectedOffer.offerTitle : ""
					,AppPreferences.getContactApartmentType(AvailabilityCalendar.this)
			);

			CleverTapAnalytics.trackResortOfferValidity("Offer selected from calendar view",
					dataManager.getResortName(resortId),
					resortId,
					selectedOffer.offerTitle != null ? selectedOffer.offerTitle : "",
					selectedOffer.validTo != null ? selectedOffer.validTo : "0000-00-00");

		}

		if (offerAdapter != null) {
			for (int i = 0; i < offerAdapter.getItemCount(); i++) {
				offerAdapter.getOffer(i).isSelected = i == position;
			}
			offerAdapter.notifyDataSetChanged();
		}

		// seasonDates is rebuilt by the next processBookingSummary.
		seasonDates = null;
		confirmPopup.dismiss();
		firstPopup.dismiss();
		if (!NetworkUtils.isNetworkAvailable(this))
			ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
		else {
			fetchData(14);
		}
	}
    /**
     * Allows one retry of the boundaries request with a fresh token after an error; a success
     * resets it.
     */
    private boolean canRetryToken = true;
    private int lastSelectedRoomCount;
    int currentPosition = 0;

    /**
     * Single callback for every request, keyed by the fetchData tag; toUpdate false marks a failed
     * call. Nothing runs once the screen is closing, and an expired password logs out before any
     * handling.
     */
    @Override
    public void updateUi(boolean toUpdate, int caseValue, Object data) {
        Logger.logVerbose(logTag, "updateUi");
        if (!isDestroyed() && !isFinishing()) {
            boolean checkPasswordExpiredAndLogout = CommonUtils.checkPasswordExpired(toUpdate, data, this);
            if (checkPasswordExpiredAndLogout) {
                hideProgress();
                return;
            }
            switch (caseValue) {
                // availability calendar data
                case 14:
                    if (toUpdate) {
                        storeResponse((AvailabilityCalendarModel) data);
                    } else {
                        hideProgress();
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "");
                    }
                    break;
                // calendar boundaries
                case 164:
                    if (toUpdate) {
                        if (data instanceof VolleyError) {
                            VolleyError error = (VolleyError) data;
                            // The token for the retry comes from the error's response headers, so
                            // networkResponse must be present.
                            authToken = error.networkResponse.headers.get("token");
                            if (canRetryToken) {
                                canRetryToken = false;
                                fetchData(164);
                            } else {
                                hideProgress();
                                Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            }
                        } else if (data instanceof CalendarBoundariesModel) {
                            canRetryToken = true;
                            CalendarBoundariesModel cbModel = (CalendarBoundariesModel) data;
                            if (cbModel.status == 1 && cbModel.data != null) {
                                calendarBoundaries = cbModel.data;
                                boolean result = ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India") && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International");
                                // Outside domestic resorts, and for guests, the start of the
                                // window moves to the next day.
                                if (!result || memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                                    calendarBoundaries.startDate = DateUtils2.toServerDateNextDay(cbModel.data.startDate);
                                }

                                // Popups are created only now. initModifyPopup goes last because
                                // it calls applyOffer, which reads calendarBoundaries and the
                                // label views it binds. The availability request after them relies
                                // on all of them in storeResponse.
                                initBookingPopup();
                                initSelectedPopup();
                                initOfferPopup();
                                initModifyWarningPopup();
                                initModifyPopup();

                                if (!NetworkUtils.isConnected(this)) {
                                    ToastUtils.showToast(AvailabilityCalendar.this,
                                            getResources().getString(R.string.no_internet_connection));
                                    return;
                                }

                                fetchData(14);

                                // Modification shows the rules popup 500 ms later, closing the
                                // summary first.
                                if (blockUnavailable) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing() && !isDestroyed()) {
                                                if (firstPopup != null && firstPopup.isShowing()) {
                                                    firstPopup.dismiss();
                                                }
                                                if (datePopup != null) {
                                                    datePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(AvailabilityCalendar.this).y);
                                                    overlayView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }, 500);
                                }
                            } else if (cbModel.status != 1) {
                                CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                        getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status==" + cbModel.status), resortId, "GET_CALENDAR_BOUNDARIES");
                            }
                        }
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                        CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status is false" + data.toString()), resortId, "GET_CALENDAR_BOUNDARIES");
                    }
                    if (isDestroyed() || isFinishing()) {
                        hideProgress();
                    }
                    break;
                // IEF and guest fee
                case 174:
                    if (toUpdate) {
                        IEFGuestFeeModel iefGuestFeeModel = (IEFGuestFeeModel) data;
                        if (iefGuestFeeModel != null && iefGuestFeeModel.getData() != null && iefGuestFeeModel.getData().size() > 0) {
                            // Only the guest fee and IEF amount of each entry are copied.
                            guestFeeModel = new IEFGuestFeeModel();
                            ArrayList<IEFGuestFeeModel.IEFGuestFeeData> list = new ArrayList<>();
                            for (IEFGuestFeeModel.IEFGuestFeeData feeData : iefGuestFeeModel.getData()) {
                                IEFGuestFeeModel.IEFGuestFeeData feeData1 = new IEFGuestFeeModel.IEFGuestFeeData();
                                feeData1.setGuestFeeAmount(feeData.getGuestFeeAmount());
                                feeData1.setIEFAmount(feeData.getIEFAmount());
                                list.add(feeData1);
                            }
                            guestFeeModel.setData(list);
                            // Routing after fees: a partial split confirms the confirmable part,
                            // and modification checks the overlap and then modifies. A room
                            // shortage opens the waitlist screen, and anything else is confirmed.
                            if (isPartialSplit) {
                                fetchData(15);
                            } else {
                                if (blockUnavailable) {
                                    checkModifiedCheckIn();
                                } else {
                                    if (!hasRoomShortage) {
                                        fetchData(15);
                                    } else {
                                        try {
                                            AnalyticsUtil.trackWaitlistAvailability(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom == null ? "NA" : comingFrom, AppPreferences.getContactApartmentType(this));
                                        } catch (Exception ex) {
                                            Logger.logError(logTag, ex.toString());
                                        }
                                        openBookingConfirmWaitList();
                                    }
                                }
                            }
                        }
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status is false" + data.toString()), resortId, "GET_IEF_GUEST_FEE");
                        hideProgress();
                    }
                    break;
                // booking confirmation
                case 15:
                    if (toUpdate) {
                        BookingConfirmationResponseModel response = (BookingConfirmationResponseModel) data;
                        // Code 13 is success; code 14 with data is a rejection, and CommonUtils
                        // decides which kind.
                        if (response.status == 1 && response.responseCode == 13) {
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingSuccess(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this));
                            } else {
                                if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                    AnalyticsEvents.logSpecialOfferBookingSuccess(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this));
                                }
                            }
                            AnalyticsUtil.trackStageOneClearedAvailability(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            Intent intent;
                            intent = new Intent(AvailabilityCalendar.this, BookingSummaryActivity.class);
                            Bundle bundle = new Bundle();
                            if (isCircuitBooking) {
                                bundle.putBoolean("cirucit booking", true);
                            }
                            bundle.putString("COMING_FROM", comingFrom);
                            bundle.putString("utilize", getUtilisedDays(totalPrice));
                            bundle.putString("remain", getRemainingDaysAfter(totalPrice));
                            bundle.putInt("total room", totalRooms);
                            bundle.putInt("total night", nightCount);

                            bundle.putBoolean("IS_SPECIAL_OFFER", selectedOffer != null && selectedOffer.isSpecialOffer);

                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                bundle.putBoolean("offer_flow", true);
                            }

                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isStatic) {
                                String offerData = selectedOffer.offerTitle;
                                bundle.putString("Static", (offerData == null) ? "" : offerData);
                                String static_offer_data = "";
                                try {
                                    if (!StringUtils.isEmpty(selectedOffer.childResortIdId) && !StringUtils.isEmpty(selectedOffer.childFreeNights)) {
                                        int number = Integer.parseInt(selectedOffer.childFreeNights);
                                        String noun = "night";
                                        if (number > 1) {
                                            noun = "nights";
                                        }
                                        String freeNights = selectedOffer.childFreeNights + " free " + noun;
                                        String childResortId = selectedOffer.childResortIdId;
                                        String resortName = dataManager.getResortName(Integer.parseInt(childResortId.trim()));
                                        static_offer_data = "Confirm this booking to avail " + freeNights + " at " + resortName + ".";
                                    }
                                } catch (Exception ex) {
                                    Logger.logError(logTag, ex.toString());
                                }

                                bundle.putString("STATIC_OFFER_DATA", static_offer_data);
                            } else if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                String offerData = selectedOffer.offerTitle;
                                bundle.putString("bookingOffersTitle", (offerData == null) ? "" : offerData);
                                bundle.putBoolean("bookingOffers", true);
                                // Non-static offers report the room count as used and the full
                                // balance as left.
                                bundle.putString("utilize", getUtilisedDaysCount(totalRooms));
                                bundle.putString("remain", getRemainingDays());
                            }
                            bundle.putParcelable("bookingConfirmation", bookingConfirmationRequest);
                            bundle.putInt("TOTAL_ADULTS_COUNT", adultsCount);
                            bundle.putInt("TOTAL_KIDS_COUNT", kidsCount);
                            bundle.putInt("TOTAL_INFANTS_COUNT", infantsCount);
                            bundle.putString("NO_OFFEER_SELECTED",
                                    selectedOffer != null ? selectedOffer.offerTitle : "");
                            bundle.putSerializable("iefGuestFee", guestFeeModel);
                            bundle.putSerializable("checkin_checkout_dates", parentModels);
                            bundle.putInt("RESORT_ID", resortId);
                            bundle.putString("MEMBER_TYPE", memberType);
                            bundle.putBoolean("IS_FULL_SPLIT_BOOKING", isFullSplit);
                            // A partial split carries the waitlist part as a second request built
                            // from waitListSeasonDates.
                            if (isPartialSplit) {
                                bundle.putBoolean("IS_SPLIT_BOOKING", isPartialSplit);
                                bundle.putParcelable("bookingConfirmationWaitlist", buildBookingWaitListRequest(waitListSeasonDates));
                            }
                            if (isCircuitBooking) {
                                addSelectedResort(bundle);
                                return;
                            } else {
                                if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                                    Intent intnt = new Intent(AvailabilityCalendar.this, DirectDependentActivity.class);
                                    intnt.putExtras(bundle);
                                    // A promocode containing "TAF" is passed on in upper case, and
                                    // members who are neither dependents nor guests then go to
                                    // guest details with it.
                                    if (selectedOffer != null && !StringUtils.isEmpty(selectedOffer.promocode) && selectedOffer.promocode.contains("TAF")) {
                                        intnt.putExtra("TAF", selectedOffer.promocode.toUpperCase());
                                    }
                                    startActivity(intnt);
                                } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                                    Intent intnt = new Intent(AvailabilityCalendar.this, ActivityGuestDetails.class);
                                    intnt.putExtras(bundle);
                                    startActivity(intnt);
                                } else if (selectedOffer != null && !StringUtils.isEmpty(selectedOffer.promocode) && selectedOffer.promocode.toUpperCase().contains("TAF")) {
                                    Intent intnt = new Intent(AvailabilityCalendar.this, ActivityGuestDetails.class);
                                    if (selectedOffer != null && !StringUtils.isEmpty(selectedOffer.promocode) && selectedOffer.promocode.contains("TAF")) {
                                        bundle.putString("TAF", selectedOffer.promocode.toUpperCase());
                                    }
                                    intnt.putExtras(bundle);
                                    startActivity(intnt);
                                } else {

                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                            hideProgress();
                        } else if (response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && CommonUtils.hasRestrictedConstraint(response.data)) {
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                            } else {
                                if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                    AnalyticsEvents.logSpecialOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                                }
                            }
                            AnalyticsUtil.trackStageOneFailedAvailability(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildBookingErrorMessage(response.data, this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            hideProgress();
                        } else if (response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && response.data.get(0) != null && CommonUtils.hasPaymentConstraint(response.data)) {
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                            } else {
                                if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                    AnalyticsEvents.logSpecialOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                                }
                            }
                            AnalyticsUtil.trackStageOneFailedAvailability(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildBookingErrorMessage(response.data, this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // For a payment constraint with at most one item, OK goes home
                                    // with the payment_value flag, clearing the activities above
                                    // it.
                                    if (response.data != null && response.data.size() <= 1) {
                                        showProgress(getResources().getString(R.string.please_wait));
                                        Intent intent = new Intent(AvailabilityCalendar.this, HomeActivity.class);
                                        intent.putExtra("payment_value", "payment_value");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            });
                            hideProgress();
                        } else {
                            hideProgress();
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                            }
                            AnalyticsUtil.trackStageOneFailedAvailability(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            String serverMessage = getString(R.string.api_server_error_message);
                            CommonUtils.showSingleButtonDialog(response.data != null ? CommonUtils.buildBookingErrorMessage(response.data, this) : serverMessage, getResources().getString(R.string.ok), this);
                        }
                    } else {
                        hideProgress();
                        CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "BOOKING_CONFIRMATION");
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;

                // room types and pax
                case 40:
                    if (toUpdate) {
                        RoomTypePaxModel roomTypePaxModel = (RoomTypePaxModel) data;
                        hideProgress();

                        // Kept only on status 1; otherwise the previous value stays.
                        if (roomTypePaxModel != null && roomTypePaxModel.status == 1) {
                            roomTypeValues = roomTypePaxModel.data;
                        }
                    }
                    break;
                // booking wait list
                case 16:

                    if (toUpdate) {
                        BookingWaitListResponseModel response = (BookingWaitListResponseModel) data;
                        // Same outcomes as the confirmed booking, with the waitlist request passed
                        // on.
                        if (response.getStatus() == 1 && response.getResponseCode() == 13) {
                            Intent intent;
                            intent = new Intent(AvailabilityCalendar.this, BookingSummaryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_FULL_SPLIT_BOOKING", isFullSplit);
                            if (isCircuitBooking) {
                                bundle.putBoolean("cirucit booking", true);
                            }
                            bundle.putString("COMING_FROM", comingFrom);
                            bundle.putString("utilize", getUtilisedDays(totalPrice));
                            bundle.putString("remain", getRemainingDaysAfter(totalPrice));
                            bundle.putInt("total room", totalRooms);
                            bundle.putInt("total night", nightCount);
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isStatic) {
                                String offerData = selectedOffer.offerTitle;
                                bundle.putString("Static", (offerData == null) ? "" : offerData);
                                String static_offer_data = "";
                                try {
                                    if (!StringUtils.isEmpty(selectedOffer.childResortIdId) && !StringUtils.isEmpty(selectedOffer.childFreeNights)) {
                                        int number = Integer.parseInt(selectedOffer.childFreeNights);
                                        String noun = "night";
                                        if (number > 1) {
                                            noun = "nights";
                                        }
                                        String freeNights = selectedOffer.childFreeNights + " free " + noun;
                                        String childResortId = selectedOffer.childResortIdId;
                                        String resortName = dataManager.getResortName(Integer.parseInt(childResortId.trim()));
                                        static_offer_data = "Confirm this booking to avail " + freeNights + " at " + resortName + ".";
                                    }
                                } catch (Exception ex) {
                                    Logger.logError(logTag, ex.toString());
                                }

                                bundle.putString("STATIC_OFFER_DATA", static_offer_data);
                            } else if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                String offerData = selectedOffer.offerTitle;
                                bundle.putString("bookingOffersTitle", (offerData != null) ? offerData : "");
                                bundle.putBoolean("bookingOffers", true);
                                bundle.putString("utilize", getUtilisedDaysCount(totalRooms));
                                bundle.putString("remain", getRemainingDays());
                            }
                            bundle.putParcelable("bookingConfirmationWaitlist", waitListRequest);
                            bundle.putInt("TOTAL_ADULTS_COUNT", adultsCount);
                            bundle.putInt("TOTAL_KIDS_COUNT", kidsCount);
                            bundle.putInt("TOTAL_INFANTS_COUNT", infantsCount);

                            bundle.putSerializable("checkin_checkout_dates", parentModels);
                            bundle.putInt("RESORT_ID", resortId);
                            bundle.putString("MEMBER_TYPE", memberType);

                            if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                                Intent intnt = new Intent(AvailabilityCalendar.this, DirectDependentActivity.class);
                                intnt.putExtras(bundle);

                                startActivity(intnt);
                            } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                                Intent intnt = new Intent(AvailabilityCalendar.this, ActivityGuestDetails.class);
                                intnt.putExtras(bundle);
                                startActivity(intnt);
                            } else {
                                intent.putExtras(bundle);

                                startActivity(intent);
                            }
                            hideProgress();
                        } else if (response.getStatus() == 1 && response.getResponseCode() == 14 && response.getData() != null &&
                                response.getData().size() > 0 && CommonUtils.hasRestrictedWaitListConstraint(response.getData())) {
                            hideProgress();
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildWaitListErrorMessage(response.getData(), this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else if (response.getStatus() == 1 && response.getResponseCode() == 14 && response.getData() != null &&
                                response.getData().size() > 0 && CommonUtils.hasPaymentWaitListConstraint(response.getData())) {
                            hideProgress();
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildWaitListErrorMessage(response.getData(), this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (response.getData() != null && response.getData().size() <= 1) {
                                        Intent intent = new Intent(AvailabilityCalendar.this, HomeActivity.class);
                                        intent.putExtra("payment_value", "payment_value");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            hideProgress();
                            String serverMessage = getString(R.string.api_server_error_message);
                            CommonUtils.showSingleButtonDialog(response.getData() != null ? CommonUtils.buildWaitListErrorMessage(response.getData(), this) : serverMessage, getResources().getString(R.string.ok), AvailabilityCalendar.this);
                        }
                    } else {
                        hideProgress();
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "BOOKING_WAIT_LIST");
                    }
                    break;

                // modify booking
                case 63:

                    if (toUpdate) {

                        String checkInDate = "";
                        String checkOutDate = "";
                        // Dates are rebuilt as in the request, for analytics.
                        if (!StringUtils.isEmpty(seasonDates.get(0).seasonDate) && seasonDates.get(0).seasonDate.contains("/")) {
                            checkInDate = DateUtils2.reformatDate(seasonDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
                        } else {
                            checkInDate = seasonDates.get(0).seasonDate;
                        }

                        if (!StringUtils.isEmpty(seasonDates.get(seasonDates.size() - 1).seasonDate) && seasonDates.get(seasonDates.size() - 1).seasonDate.contains("/")) {
                            checkOutDate = DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd", 1);
                        } else {
                            checkOutDate = seasonDates.get(seasonDates.size() - 1).seasonDate;
                        }

                        String roomType = buildSelectedRoomsQuery(0);

                        BookingConfirmationResponseModel response = (BookingConfirmationResponseModel) data;
                        // Success opens the modification screen through
                        // launchModificationActivity.
                        if (response != null && response.status == 1 && response.responseCode == 13) {
                            AnalyticsUtil.trackStageOneModificationSuccess(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, AppPreferences.getContactApartmentType(this), "0");
                            hideProgress();
                            launchModificationActivity();
                        } else if (response != null && response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && CommonUtils.hasRestrictedConstraint(response.data)) {
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildBookingErrorMessage(response.data, this),
                                    getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            hideProgress();
                            AnalyticsUtil.trackStageOneModificationFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, response.data.get(0).Details, AppPreferences.getContactApartmentType(this), "0");
                        } else if (response != null && response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && CommonUtils.hasPaymentConstraint(response.data)) {
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildBookingErrorMessage(response.data, this),
                                    getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (response.data != null && response.data.size() <= 1) {
                                                showProgress(getResources().getString(R.string.please_wait));
                                                Intent intent = new Intent(AvailabilityCalendar.this, HomeActivity.class);
                                                intent.putExtra("payment_value", "payment_value");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                            hideProgress();
                            AnalyticsUtil.trackStageOneModificationFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, response.data.get(0).Details, AppPreferences.getContactApartmentType(this), "0");
                        } else if (response != null && response.data != null && response.data.size() > 0 && response.data.get(0).Details != null) {
                            hideProgress();
                            Logger.logError(logTag, response.data.get(0).Details);
                            CommonUtils.showSingleButtonDialog(response.data.get(0).Details, getString(R.string.ok), this);
                            AnalyticsUtil.trackStageOneModificationFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, response.data.get(0).Details, AppPreferences.getContactApartmentType(this), "0");
                        } else {
                            hideProgress();
                            Logger.logError(logTag, " = fail model null");
                            AnalyticsUtil.trackStageOneModificationFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, "Response is null", AppPreferences.getContactApartmentType(this), "0");
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because model is null" + data.toString()), resortId, "GET_MODIFY_BOOKING");
                        }

                    } else {
                        hideProgress();
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        CleverTapAnalytics.trackCalendarAvailabilityFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "GET_MODIFY_BOOKING");
                    }

                    break;
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
                    break;
            }
        }
    }

    private final String TAG = AvailabilityCalendar.class.getSimpleName();
    private TextView infantCountText;
    private View calendarPopupLayout;
    private int kidCount;
    /**
     * Same object as selectedResorts; onAllSelected reads it.
     */
    private SelectedCircuitResorts selectedCircuitResorts;
    ContractListModel.Data contractListData;
    private boolean blockUnavailableRooms;
    private ImageView kidsMinus;
    private ImageView kidsPlus;
    private ImageView infantsMinus;
    private int clickedArrayIndex;
    private int clickedItemIndex;
    private TextView roomName;
    private TextView countTv;
    private TextView legendTv;
    private TextView topLableOfBookingPopup;
    private int selectedCount;
    private ArrayList<OfferForAvailabilityCalendarModel> contractListDataBeansList = new ArrayList<>();
    private ArrayList<ParentProcessingModel> parentProcessingModelsList = new ArrayList<>();
    private String circuitResortsDestination = "";

    /**
     * Builds the room count popup. anchorView is its layout, which getPopupOffset measures, and
     * countText and countTv are the same view. Closing the popup by any means recomputes the
     * summary.
     */
    public void initBookingPopup() {
        Logger.logVerbose(TAG, "popupBookingInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        anchorView = layoutInflater.inflate(R.layout.popup_availability_calendar, (ViewGroup) rootView, false);
        bookingPopup = new PopupWindow(
                anchorView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bookingPopup.setBackgroundDrawable(new BitmapDrawable());
        bookingPopup.setFocusable(true);
        roomName = anchorView.findViewById(R.id.tv_room_name);
        countText = countTv = anchorView.findViewById(R.id.tv_count);
        View plusIV = anchorView.findViewById(R.id.iv_plus);
        View minusIV = anchorView.findViewById(R.id.iv_minus);
        View doneButton = anchorView.findViewById(R.id.btn_done);
        View cancelButton = anchorView.findViewById(R.id.btn_cancel);
        plusIV.setOnClickListener(this);
        minusIV.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        bookingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSelectedPopUp();
            }
        });
    }

    /**
     * Builds the guest popup and binds its controls. Several fields become aliases of its views:
     * adultsIcon and adultsIcon2, kidsIcon and kidsIcon2, and the kids and infants minus and plus
     * icons. After this call adultsIcon and kidsIcon point to the popup's icons, not the screen's.
     * Closing the popup recomputes the summary, and the last step, applyOffer, needs
     * calendarBoundaries.
     */
    public void initModifyPopup() {
        Logger.logVerbose(TAG, "popupModifyInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.popup_modify_availability_calendar, (ViewGroup) rootView, false);
        calendarPopup = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        calendarPopup.setAnimationStyle(R.style.PopUpAnimation);
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());
        calendarPopup.setFocusable(true);
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSelectedPopUp();
            }
        });
        RelativeLayout prsnTrvllngRL = view.findViewById(R.id.rl_person_travelling);
        adultCountText = view.findViewById(R.id.tv_adults_count);
        kidCountText = view.findViewById(R.id.tv_kids_count);
        adultsView = infantCountText = view.findViewById(R.id.tv_infants_count);
        legendLabelView = legendTv = view.findViewById(R.id.tv_person_travelling_selected);
        adultsIcon2 = adultsIcon = view.findViewById(R.id.iv_adults);
        kidsIcon2 = kidsIcon = view.findViewById(R.id.iv_kids);
        infantsIcon = view.findViewById(R.id.iv_infants);
        adultsMinus = view.findViewById(R.id.iv_adults_minus);
        adultsPlus = view.findViewById(R.id.iv_adults_plus);
        bottomRightArrow = kidsMinus = view.findViewById(R.id.iv_kids_minus);
        headerArrowLeft = kidsPlus = view.findViewById(R.id.iv_kids_plus);
        headerArrowRight = infantsMinus = view.findViewById(R.id.iv_infants_minus);
        infantsPlus = view.findViewById(R.id.iv_infants_plus);
        personSpinner = view.findViewById(R.id.sp_person_travelling);
        adultsMinus.setOnClickListener(this);
        adultsPlus.setOnClickListener(this);
        kidsMinus.setOnClickListener(this);
        kidsPlus.setOnClickListener(this);
        infantsMinus.setOnClickListener(this);
        infantsPlus.setOnClickListener(this);
        prsnTrvllngRL.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_done_modify).setOnClickListener(this);

        adultCountText.setText(String.valueOf(adultsCount));
        kidCountText.setText(String.valueOf(kidsCount));
        infantCountText.setText(String.valueOf(infantsCount));

        // Remember the counts shown when the popup opens
        adultCount = adultsCount;
        infantCount = infantsCount;
        kidCount = kidsCount;

        // The minus icon is greyed at 0 and at 2 adults, and the plus icon at the maximum of 16.
        if (adultCount == 0) {
            adultsMinus.setImageResource(R.drawable.un_circle_minus);
            adultsPlus.setImageResource(R.drawable.circle_plus);
            adultsIcon.setImageResource(R.drawable.un_adults);
        } else if (adultCount == 2) {
            adultsMinus.setImageResource(R.drawable.un_circle_minus);
            adultsPlus.setImageResource(R.drawable.circle_plus);
            adultsIcon.setImageResource(R.drawable.adults);
        } else if (adultCount == 16) {
            adultsMinus.setImageResource(R.drawable.circle_minus);
            adultsPlus.setImageResource(R.drawable.un_circle_plus);
            adultsIcon.setImageResource(R.drawable.adults);
        } else {
            adultsMinus.setImageResource(R.drawable.circle_minus);
            adultsPlus.setImageResource(R.drawable.circle_plus);
            adultsIcon.setImageResource(R.drawable.adults);
        }

        if (infantCount == 0) {
            infantsMinus.setImageResource(R.drawable.un_circle_minus);
            infantsPlus.setImageResource(R.drawable.circle_plus);
            infantsIcon.setImageResource(R.drawable.infants);
        } else if (infantCount == 10) {
            infantsMinus.setImageResource(R.drawable.circle_minus);
            infantsPlus.setImageResource(R.drawable.un_circle_plus);
            infantsIcon.setImageResource(R.drawable.selected_infants);
        } else {
            infantsMinus.setImageResource(R.drawable.circle_minus);
            infantsPlus.setImageResource(R.drawable.circle_plus);
            infantsIcon.setImageResource(R.drawable.selected_infants);
        }

        if (kidCount == 0) {
            kidsMinus.setImageResource(R.drawable.un_circle_minus);
            kidsPlus.setImageResource(R.drawable.circle_plus);
            kidsIcon.setImageResource(R.drawable.kids);
        } else if (kidCount == 28) {
            kidsMinus.setImageResource(R.drawable.circle_minus);
            kidsPlus.setImageResource(R.drawable.un_circle_plus);
            kidsIcon.setImageResource(R.drawable.selected_kids);
        } else {
            kidsMinus.setImageResource(R.drawable.circle_minus);
            kidsPlus.setImageResource(R.drawable.circle_plus);
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }


        applyOffer(selectedOffer);


    }

    /**
     * Builds the modification rules popup. Closing it hides the dim overlay, and its close button
     * logs an analytics event.
     */
    public void initModifyWarningPopup() {
        Logger.logVerbose(TAG, "popupModifyWaringInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.popup_booking_modify_availability_calendar, (ViewGroup) rootView, false);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopup.dismiss();
                AnalyticsUtil.trackModifyBookingRules();

            }
        });
        datePopup = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setAnimationStyle(R.style.PopUpAnimation);
        datePopup.setFocusable(true);
        datePopup.setBackgroundDrawable(new BitmapDrawable());

        datePopup.setOnDismissListener(() -> overlayView.setVisibility(View.GONE));


    }

    /**
     * Builds the offer list popup over offerList; confirmPopup and offerPopup are the same window.
     */
    public void initOfferPopup() {
        Logger.logVerbose(TAG, "popupOfferInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.avai_offer_list, (ViewGroup) calendarBottomView, false);
        confirmPopup = offerPopup = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT

        );
        offerPopup.setAnimationStyle(R.style.PopUpAnimation);
        offerPopup.setBackgroundDrawable(new BitmapDrawable());
        offerPopup.setFocusable(true);

        offerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                overlayView.setVisibility(View.GONE);
            }
        });

        RecyclerView rvOfferList = view.findViewById(R.id.rv_contracts);
        rvOfferList.setLayoutManager(new LinearLayoutManagerCustom(this));
        offerAdapter = new CalendarAdapter(this, offerList);
        rvOfferList.setAdapter(offerAdapter);

        // Mark the currently selected offer in the list
        if (selectedOffer != null) {
            int i = 0;
            for (; i < offerList.size(); i++) {
                OfferForAvailabilityCalendarModel offer = offerAdapter.getOffer(i);
                offer.isSelected = offerList.get(i).offerId.equals(selectedOffer.offerId);
            }
            offerAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Builds the summary popup. calendarView is its layout, which showSelectedPopUp fills and
     * shows, and touches outside it do not close it.
     */
    public void initSelectedPopup() {
        Logger.logVerbose(TAG, "popupSelectedInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        calendarView = calendarPopupLayout = layoutInflater.inflate(R.layout.popup_selected_availability_calendar, (ViewGroup) rootView, false);

        firstPopup = new PopupWindow(
                calendarPopupLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        firstPopup.setAnimationStyle(R.style.PopUpAnimation);
        firstPopup.setOutsideTouchable(false);
    }

    /**
     * Grid cell tap: opens the room count popup for that cell. Taps are ignored when offline, on
     * unavailable cells under a non-special offer, outside the row lists, and on unavailable cells
     * in modification or at holiday resorts. The tapped indices go to childrenCount and
     * pendingCount, which the popup buttons use, and the count starts at the current selection or
     * 1.
     */
    @Override
    public void onItemClicked(int parentIndex, int childIndex, View view) {
        Logger.logVerbose(TAG, "onItemClicked");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            calendarPopup.dismiss();
            return;
        }
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && parentModels.get(parentIndex).list.get(childIndex).availableRoomCount == 0
                && !selectedOffer.isSpecialOffer)
            return;

        if (parentModels.size() <= parentIndex)
            return;
        if (parentModels.get(parentIndex).list.size() <= childIndex)
            return;
        final ProcessingModel clickedItem = parentModels.get(parentIndex).list.get(childIndex);
        if (blockUnavailable && clickedItem.availableRoomCount == 0)
            return;

        if (isCalendarLoaded2 && clickedItem.availableRoomCount == 0)
            return;

        childrenCount = clickedArrayIndex = parentIndex;
        pendingCount = clickedItemIndex = childIndex;
        parentModels.get(parentIndex).list.get(childIndex).isPressed = true;
        selectedRoomCount = clickedItem.selectedRoomCount;
        if (selectedRoomCount == 0)
            selectedRoomCount = 1;

        overlayView.setVisibility(View.VISIBLE);
        firstPopup.dismiss();

        // Zero availability labels the cell as waitlisted in orange; otherwise it is labelled
        // available in green.
        if (clickedItem.availableRoomCount == 0) {
            roomName.setText(clickedItem.roomDesc + " " + getResources().getString(R.string.waitlisted) + " on " + DateUtils2.reformatDate(clickedItem.date, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"));
            roomName.setTextColor(getResources().getColor(R.color.fontOrange));
            roomName.setBackgroundResource(R.color.orangeBackgroundLight);
        } else {
            roomName.setText(clickedItem.roomDesc + " " + getResources().getString(R.string.avilable_small) + " on " + DateUtils2.reformatDate(clickedItem.date, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"));
            roomName.setTextColor(getResources().getColor(R.color.fontGreen));
            roomName.setBackgroundResource(R.color.backgroundGreenLight);
        }


        if (selectedRoomCount == 0)
            countTv.setText("1");
        else
            countTv.setText(String.valueOf(selectedRoomCount));


        final int popupOffSet = getPopupOffset(view);
        bookingPopup.showAsDropDown(view, 0, popupOffSet);

        final View v = view;

        // Point the popup arrow at the clicked cell once the popup is laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ImageView arrowUp = anchorView.findViewById(R.id.iv_arrow_up);
                ImageView arrowDown = anchorView.findViewById(R.id.iv_arrow_down);
                if (popupOffSet == 0) {
                    arrowUp.setVisibility(View.VISIBLE);
                    arrowDown.setVisibility(View.GONE);


                    ViewGroup.LayoutParams params = arrowUp.getLayoutParams();
                    int[] grArr = {0, 0};
                    v.getLocationInWindow(grArr);
                    // The up arrow's width reaches the middle of the cell and the down arrow's its
                    // right edge, both measured in window coordinates.
                    params.width = grArr[0] + (v.getWidth() / 2);
                    arrowUp.setLayoutParams(params);

                } else {
                    arrowUp.setVisibility(View.GONE);
                    arrowDown.setVisibility(View.VISIBLE);


                    ViewGroup.LayoutParams params = arrowDown.getLayoutParams();
                    int[] grArr = {0, 0};
                    v.getLocationInWindow(grArr);
                    params.width = grArr[0] + (v.getWidth());
                    arrowDown.setLayoutParams(params);
                }


                calendarAdapter.refresh();

            }
        }, 50);


    }

    /**
     * Circuit finished. Each stay's bundle gets the screen's current checkInDate and checkOutDate
     * and the destination, and the bundles are cached in the application, keyed by "cirucit
     * resorts data" plus index. The total days used are passed on. A dependent traveller opens the
     * dependent screen (flagged when guests are also present); otherwise a guest opens guest
     * details, and otherwise the circuit summary opens.
     */
    @Override
    public void onAllSelected() {
        Intent intent = new Intent(this, CircuitBookingSummaryActivity.class);
        intent.putExtra("TOTAL_DAYS_UTILIZED", accumulatedAmount);
        HashMap<String, Bundle> bundleHashMap = new HashMap<>();
        boolean isDependent = false, isGuest = false;
        for (ResortsWithDates resortsWithDates : selectedCircuitResorts.getSelectedResorts()) {
            Bundle bundle = resortsWithDates.getConfirmationBundle();
            bundle.putString("CHECK_IN_DATE", checkInDate);
            bundle.putString("CHECK_OUT_DATE", checkOutDate);
            bundle.putString("cirucit resorts destination", circuitDestination);
            bundleHashMap.put("cirucit resorts data" + selectedCircuitResorts.getSelectedResorts().indexOf(resortsWithDates), bundle);
            String memberType = resortsWithDates.getConfirmationBundle().getString("MEMBER_TYPE");
            if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                isDependent = true;
            } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                isGuest = true;
            }
        }
        if (getApplication() instanceof ApplicationClass) {
            intent.putExtra("fromAvailabilityCalender", true);
            ((ApplicationClass) getApplication()).setBundleCache(bundleHashMap);
        }

        hideProgressDialog();
        if (isDependent) {
            Intent dependentIntent = new Intent(this, DirectDependentActivity.class);
            dependentIntent.putExtras(intent.getExtras());
            if (isGuest)
                dependentIntent.putExtra("GUEST", true);
            startActivity(dependentIntent);
        } else if (isGuest) {
            Intent guestIntent = new Intent(this, ActivityGuestDetails.class);
            guestIntent.putExtras(intent.getExtras());
            startActivity(guestIntent);
        } else
            startActivity(intent);


    }


    /**
     * A positive price means a selection exists, so back goes through the discard checks;
     * otherwise the screen closes at once.
     */
    @Override
    public void onBackPressed() {
        if (totalPrice > 0) {
            handleBackNavigation();
        } else {
            CleverTapAnalytics.setStrSourceEnabled(false);
            finish();
        }
    }
    private TextView countText;

    /**
     * Row index of the tapped cell in parentModels.
     */
    private int childrenCount;

    @Override
    public void onClick(View view) {
        Logger.logVerbose(logTag, "onClick");
        switch (view.getId()) {
            /**
             *#################### ROOM TYPE SELECTION POPUP ############### *
             */
            case R.id.iv_plus:
                // when unavailable rooms are blocked, no more rooms than are available can be added
                if (blockUnavailable && parentModels.get(childrenCount).list.get(pendingCount).availableRoomCount > selectedRoomCount) {
                    selectedRoomCount++;
                    countText.setText(String.valueOf(selectedRoomCount));
                } else if (!blockUnavailable && parentModels.get(childrenCount).list.get(pendingCount)
                        .Status.equalsIgnoreCase("N")) {
                    // max of 6 rooms
                    if (selectedRoomCount != 6) {
                        selectedRoomCount++;
                        countText.setText(String.valueOf(selectedRoomCount));
                    } else {
                        Snackbar.make(rootView, "Max. of 6 rooms can be selected.", Snackbar.LENGTH_LONG).show();
                    }
                } else if (!blockUnavailable && parentModels.get(childrenCount).list.get(pendingCount)
                        .Status.equalsIgnoreCase("A")) {
                    // max of 6 rooms
                    if (selectedRoomCount != 6) {
                        selectedRoomCount++;
                        countText.setText(String.valueOf(selectedRoomCount));
                    } else {
                        Snackbar.make(rootView, "Max. of 6 rooms can be selected.", Snackbar.LENGTH_LONG).show();
                    }
                } else if (!blockUnavailable) {
                    // max of 6 rooms
                    if (selectedRoomCount != 6) {
                        selectedRoomCount++;
                        countText.setText(String.valueOf(selectedRoomCount));
                    } else {
                        Snackbar.make(rootView, "Max. of 6 rooms can be selected.", Snackbar.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.iv_minus:
                // Minus stops at 0, and Done with 0 deselects the cell.
                if (selectedRoomCount != 0) {
                    selectedRoomCount--;
                    countText.setText(String.valueOf(selectedRoomCount));
                }

                break;

            case R.id.btn_cancel:
                // Cancel clears the cell's selection and removes one matching colour name from
                // selectedDates.
                if (selectedRoomCount > 0) {
                    selectedDates.remove(CleverTapAnalytics.INSTANCE.getColorName(parentModels.get(childrenCount).season));
                    CleverTapAnalytics.INSTANCE.removeRoomType(parentModels.get(childrenCount).list.get(pendingCount).RoomType);
                }
                selectedRoomCount = 0;
                countText.setText(String.valueOf(selectedRoomCount));
                parentModels.get(childrenCount).list.get(pendingCount).selectedRoomCount = selectedRoomCount;
                parentModels.get(childrenCount).list.get(pendingCount).isSelected = selectedRoomCount != 0;
                bookingPopup.dismiss();
                break;

            case R.id.btn_done:
                ProcessingModel processingModel = parentModels.get(childrenCount).list.get(pendingCount);
                AnalyticsUtil.trackRoomSelected(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this),
                        dataManager.getResortName(resortId),
                        processingModel.date,
                        String.valueOf(selectedRoomCount),
                        memberType,
                        processingModel.RoomType);

                // Done writes the count to the cell; dismissing the popup then recomputes the
                // summary.
                parentModels.get(childrenCount).list.get(pendingCount).selectedRoomCount = selectedRoomCount;
                parentModels.get(childrenCount).list.get(pendingCount).isSelected = selectedRoomCount != 0;
                selectedDates.add(CleverTapAnalytics.INSTANCE.getColorName(parentModels.get(childrenCount).season));


                CleverTapAnalytics.trackRoomSelection("Select Room Clicked",
                        dataManager.getResortName(resortId),
                        resortId,
                        processingModel.RoomType,
                        processingModel.selectedRoomCount,
                        processingModel.date);

                CleverTapAnalytics.setRoomTypeCount(processingModel.RoomType, processingModel.selectedRoomCount);
                bookingPopup.dismiss();

                break;

//-------------------------BOOKING PREFERENCES---------------

            case R.id.ll_member:
            case R.id.rl_modify:
            case R.id.ll_adult:
            case R.id.ll_infant:
            case R.id.ll_kids:
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                } else if (datesChanged || isCircuitBooking) {
                    CommonUtils.showOkCancelDialog(
                            getResources().getString(R.string.changing_number_of_pax_will_refresh_room_type_selection),
                            this, (dialog, which) -> {
                                overlayView.setVisibility(View.VISIBLE);
                                if (firstPopup != null)
                                    bookingPopup.dismiss();
                                CleverTapAnalytics.trackRoomSuggestion("Click Ok on reset of travel preference message",
                                        checkInDate, checkOutDate,
                                        seasonDates2, dataManager.getResortName(resortId),
                                        adultsCount, kidsCount,
                                        memberType,
                                        nightCount,
                                        (float) totalPrice);
                                updateGuestCounts();
                            }, (dialog, which) -> {
                                //nothing
                            });
                } else {
                    overlayView.setVisibility(View.VISIBLE);
                    if (firstPopup != null)
                        bookingPopup.dismiss();
                    updateGuestCounts();
                }

                CleverTapAnalytics.trackRoomSuggestion("Click on Modify from calendar view",
                        checkInDate, checkOutDate,
                        seasonDates2, dataManager.getResortName(resortId),
                        adultsCount, kidsCount,
                        memberType,
                        nightCount,
                        (float) totalPrice);
                break;

            case R.id.ll_reset:
                clearDateClicks();

                break;

            case R.id.iv_adults_minus:
                // Adults range from 1 to 16, kids from 0 to 28 and infants from 0 to 10. These
                // counters reach the trip counts only through dismissModifyPopup.
                if (adultCount != 1) {
                    adultCount--;
                    adultsPlus.setImageResource(R.drawable.circle_plus);
                    adultCountText.setText(String.valueOf(adultCount));

                    if (adultCount == 0) {
                        adultsMinus.setImageResource(R.drawable.un_adults);
                        adultsMinus.setImageResource(R.drawable.un_circle_minus);

                    }
                    if (adultCount == 1) {
                        adultsMinus.setImageResource(R.drawable.adults);
                        adultsMinus.setImageResource(R.drawable.un_circle_minus);
                    }
                }

                break;

            case R.id.iv_adults_plus:
                if (adultCount != 16) {
                    adultCount++;
                    adultCountText.setText(String.valueOf(adultCount));

                    adultsIcon2.setImageResource(R.drawable.adults);
                    adultsMinus.setImageResource(R.drawable.circle_minus);

                    if (adultCount == 16) {
                        adultsPlus.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                break;

            case R.id.iv_kids_minus:
                if (adultCount2 != 0) {
                    adultCount2--;

                    headerArrowLeft.setImageResource(R.drawable.circle_plus);
                    kidCountText.setText(String.valueOf(adultCount2));

                    if (adultCount2 == 0) {
                        kidsIcon2.setImageResource(R.drawable.kids);
                        bottomRightArrow.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                break;

            case R.id.iv_kids_plus:
                if (adultCount2 != 28) {
                    adultCount2++;

                    kidCountText.setText(String.valueOf(adultCount2));

                    kidsIcon2.setImageResource(R.drawable.selected_kids);
                    bottomRightArrow.setImageResource(R.drawable.circle_minus);

                    if (adultCount2 == 28) {
                        headerArrowLeft.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                break;

            case R.id.iv_infants_minus:
                if (infantCount != 0) {
                    infantCount--;

                    infantsPlus.setImageResource(R.drawable.circle_plus);
                    adultsView.setText(String.valueOf(infantCount));

                    if (infantCount == 0) {

                        infantsIcon.setImageResource(R.drawable.infants);
                        headerArrowRight.setImageResource(R.drawable.un_circle_minus);
                    }
                }

                break;

            case R.id.iv_infants_plus:
                if (infantCount != 10) {
                    infantCount++;

                    adultsView.setText(String.valueOf(infantCount));
                    infantsIcon.setImageResource(R.drawable.selected_infants);

                    headerArrowRight.setImageResource(R.drawable.circle_minus);
                    if (infantCount == 10) {
                        infantsPlus.setImageResource(R.drawable.un_circle_plus);

                    }
                }
                break;

            case R.id.btn_done_modify:
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    // showing snackbar
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    calendarPopup.dismiss();
                    return;
                }else{
                    // In a finished circuit, Done drops the last stay so that it must be confirmed
                    // again with the new counts.
                    if(isCircuitBooking && selectedResorts.getSelectedResorts().size() == selectedResorts.getResortIds().size()){
                        selectedResorts.getSelectedResorts().remove(selectedResorts.getResortIds().size()-1);
                    }
                    firstPopup.dismiss();
                    dismissModifyPopup();
                }

                CleverTapAnalytics.trackRoomSuggestion("Click on Done after clicking on Modify",
                        checkInDate, checkOutDate,
                        seasonDates2, dataManager.getResortName(resortId),
                        adultCount, adultCount2,
                        memberType,
                        nightCount,
                        (float) totalPrice);
                break;
            case R.id.tv_pre_month:
                // no network
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    // showing snackbar
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    calendarPopup.dismiss();
                    return;
                }
                onMonthClicked(R.id.tv_pre_month);
                break;

            case R.id.tv_next_month:

                // no network
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    // showing snackbar
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    calendarPopup.dismiss();
                    return;
                }
                onMonthClicked(R.id.tv_next_month);
                break;

            case R.id.tv_cancel:
                calendarPopup.dismiss();
                break;

            // spinner
            case R.id.rl_person_travelling:
                personSpinner.performClick();
                break;
            /**
             *################## EVENTS FROM OFFERS POPUP ######################
             */

            case R.id.rl_offer:
                // The offer list opens only when there is an offer besides the no-offer entry.
                if (offerList != null && offerList.size() > 1) {
                    if (offerPopup != null) {
                        offerPopup.showAtLocation(rootView,
                                Gravity.BOTTOM,
                                0,
                                CommonUtils.getNavigationBarHeight(this).y);
                    }

                    if (selectedRoomCount == 0)
                    {
                        CleverTapAnalytics.trackOfferSimple("Offer clicked from calendar view",dataManager.getResortName(resortId),
                                resortId,
                                selectedOffer);
                    }
                    else
                    {
                        CleverTapAnalytics.trackResortEvent("offers available clicked from calendar view",dataManager.getResortName(resortId),
                                resortId);
                    }

                    overlayView.setVisibility(View.VISIBLE);
                }
                break;

            /**
             *################## EVENTS FROM PROCEED BUTTON ######################
             */

            case R.id.iv_proceed:
                // Signatory travellers need their traveller's name, email, birth date and mobile
                // on the contract, and a non-empty signatory list.
                if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[0])) {

                    if (contractData != null && (StringUtils.isEmptyOrNull(contractData.getTraveler1_Name()) ||
                            StringUtils.isEmptyOrNull(contractData.getTraveler1_EmailID()) ||
                            StringUtils.isEmptyOrNull(contractData.getTraveler1_DOB()) ||
                            StringUtils.isEmptyOrNull(contractData.getTraveler1_MobileNo())

                    )) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.pls_update_user1_details),
                                getResources().getString(R.string.ok),
                                this);
                        return;
                    }
                    if(contractData != null && contractData.AuthorisedSignatory != null && contractData.AuthorisedSignatory.isEmpty()){
                        CommonUtils.showSingleButtonDialog(getString(R.string.pls_auth_details),
                                getResources().getString(R.string.ok),
                                this);
                        return;
                    }

                } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[1])) {

                    if (contractData != null && (StringUtils.isEmptyOrNull(contractData.getTraveler2_Name()) ||
                            StringUtils.isEmptyOrNull(contractData.getTraveler2_EmailID()) ||
                            StringUtils.isEmptyOrNull(contractData.getTraveler2_DOB()) ||
                            StringUtils.isEmptyOrNull(contractData.getTraveler2_MobileNo())

                    )) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.pls_update_user2_details),
                                getResources().getString(R.string.ok),
                                this);
                        return;
                    }

                    if(contractData != null && contractData.AuthorisedSignatory != null && contractData.AuthorisedSignatory.isEmpty()){
                        CommonUtils.showSingleButtonDialog(getString(R.string.pls_auth_details),
                                getResources().getString(R.string.ok),
                                this);
                        return;
                    }
                }

                // This local formatter hides the dd/MM/yyyy field; checkInDate is yyyy-MM-dd.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                boolean isToday = false;
                try {
                    isToday = android.text.format.DateUtils.isToday(dateFormat.parse(checkInDate).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //--------Same day bookings not allowed-------

                if(isCircuitBooking && !selectedResorts.getSelectedResorts().isEmpty() && selectedResorts.getSelectedResorts().size() < selectedResorts.getResortIds().size()){

                    // check in date for the next resort must be equal to check out date of previous resort
                    String prevResortCheckOut = selectedResorts.getSelectedResorts().get(selectedResorts.getSelectedResorts().size()-1).getCheckOutDate();
                    String currResCheckIn = DateUtils2.toServerDate(prevResortCheckOut);

                    // Example: a previous stay checking out on the 12th requires this stay's
                    // checkInDate to be the 12th in yyyy-MM-dd.
                    if(!checkInDate.equalsIgnoreCase(currResCheckIn)){
                        String message = "Resort booking dates should be continuous of previous checkout date.";

                        CommonUtils.showSingleButtonDialog(message,
                                "Ok",
                                this);
                        return;
                    }else{
                        //check if same day booking
                        if (isToday && memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3] )) {
                            CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg),
                                    getResources().getString(R.string.ok),
                                    this);
                            return;
                        }
                    }

                }else{
                    //check if same day booking
                    if (isToday && memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3] )) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg),
                                getResources().getString(R.string.ok),
                                this);
                        return;
                    }
                }

                // Balance check and routing; the analytics event after it fires either way.
                proceedWithBooking();

                try{
                    CleverTapAnalytics.trackOfferSectionClick("Orange Arrow Clicked",
                            totalRooms,
                            dataManager.getResortName(resortId),
                            resortId,
                            nightCount,
                            amountValue,
                            Double.parseDouble(getRemainingDaysAfter(amountValue)),
                            checkInDate,checkOutDate,
                            selectedOffer,isOfferApplied,
                            "");
                }
                catch (Exception ex)
                {
                    Logger.logVerbose("TAG",""+ex.getMessage());
                }

                break;


            default:
                // no case
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }
    private int navigationSource = 0;

    private ArrayList<OfferForAvailabilityCalendarModel> allOffers = new ArrayList<>();
    private String circuitDestination = "";

    /**
     * Reads the launch data, then starts loading. The extras set the resort, ranges, guest counts,
     * traveller type and offer, plus modification and circuit data. onCreate then picks the
     * contract, fills the offer list, binds views and state, and requests the calendar boundaries;
     * that response builds the popups and asks for availability. Circuit resorts with a
     * non-operational message show it before that request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability_calendar);
        Logger.logVerbose(logTag, "onCreate");
        initialized = true;
        Uri uri = getIntent().getData();
        if(uri != null) {
            // Deep links carrying the expected marker in their URI are decoded before the extras
            // are read.
            if(uri.toString().contains("examplehaptik")) {
                handleHaptikDeepLink(uri.toString());
            }
        }
        Bundle extras = getIntent().getExtras();
        // navigationSource 1 lists only special offers and 2 only the other offers; any other
        // value lists all of them.
        if(extras!=null && extras.containsKey("isNavigationFromSP")){
            navigationSource = extras.getInt("isNavigationFromSP");
        }
        if(extras!=null && extras.containsKey("COMING_FROM_NOTIFICATION")){
            ShowResortRedirectionModel resortRedirectionModel = (ShowResortRedirectionModel) extras.getSerializable("searchResortData");
            applyResortRedirection(resortRedirectionModel);
        }

        if (extras != null && extras.containsKey("name")) {
            customerName = extras.getString("name");
        }

        if (extras != null && extras.containsKey("phone")) {
            couponCode = extras.getString("phone");
        }

        if (extras != null && extras.containsKey("email")) {
            selectedSeason = extras.getString("email");
        }


        if (extras != null && extras.containsKey("KEY_CITY_NAME")) {
            cityName = extras.getString("KEY_CITY_NAME");
        }
        if (extras != null && extras.containsKey("RESORT_ID")) {
            resortId = extras.getInt("RESORT_ID");
        }

        if (extras != null && extras.containsKey("CHECK_IN_DATE")) {
            checkInDate3 = extras.getString("CHECK_IN_DATE");
        }
        if (extras != null && extras.containsKey("CHECK_OUT_DATE")) {
            checkOutDate3 = extras.getString("CHECK_OUT_DATE");
        }

        if (extras != null && extras.containsKey("TOTAL_ADULTS_COUNT")) {
            adultsCount = extras.getInt("TOTAL_ADULTS_COUNT");
        }
        if (extras != null && extras.containsKey("TOTAL_KIDS_COUNT")) {
            kidsCount = extras.getInt("TOTAL_KIDS_COUNT");
        }
        if (extras != null && extras.containsKey("TOTAL_INFANTS_COUNT")) {
            infantsCount = extras.getInt("TOTAL_INFANTS_COUNT");
        }


        if (extras != null && extras.containsKey("MEMBER_TYPE")) {
            memberType = extras.getString("MEMBER_TYPE");
        }

        if (extras != null && extras.containsKey("OFFER_ID")) {
            selectedOfferId = extras.getString("OFFER_ID");
        }

        if (extras != null && extras.containsKey("MODIFICATION_CREPROFILE_ID")) {
            bookingDate = extras.getString("MODIFICATION_CREPROFILE_ID");
        }

        if (extras != null && extras.containsKey("MODIFICATION_PRODUCT_ID")) {
            arrivalDate = extras.getString("MODIFICATION_PRODUCT_ID");
        }
        if (extras != null && extras.containsKey("COMING_FROM")) {
            comingFrom = extras.getString("COMING_FROM");
        }

        if (extras != null && extras.containsKey("IEF_GUEST_REFUND_AMOUNT")) {
            refundAmount = extras.getString("IEF_GUEST_REFUND_AMOUNT");
        }

        if (extras != null && extras.containsKey("LIST_OF_SELECTED_DATE")) {
            seasonDates2 = (ArrayList<SeasonDateModel>) extras.getSerializable("LIST_OF_SELECTED_DATE");
        }

        if (extras != null && extras.containsKey("IS_COMING_FROM_PLAN_YOUR_HOLIDAY")) {
            datesChanged = extras.getBoolean("IS_COMING_FROM_PLAN_YOUR_HOLIDAY");
        }

        if (extras != null && extras.containsKey("PAX_MODEL")) {
            roomTypeValues = (ArrayList<RoomTypePaxModel.RoomTypeValue>) extras.getSerializable("PAX_MODEL");
        }
        if (extras != null && extras.containsKey("cirucit resorts")) {
            selectedCircuitResorts = selectedResorts = (SelectedCircuitResorts) extras.getSerializable("cirucit resorts");
        }
        if (extras != null && extras.containsKey("cirucit resorts destination")) {
            circuitDestination = extras.getString("cirucit resorts destination");
        }
        if (extras != null && extras.containsKey("cirucit booking")) {
            isCircuitBooking = extras.getBoolean("cirucit booking");
        }
        if (extras != null && extras.containsKey("CIRCUIT_CHECK_IN_DATE")) {
            checkInDate2 = extras.getString("CIRCUIT_CHECK_IN_DATE", "");
        }
        // Without preset nights there is nothing to suggest again, so the preset flag is cleared.
        if (seasonDates2==null||seasonDates2.size()==0){
            datesChanged = false;
        }

        dao = dataManager = ResortDatabaseHelper.getInstance(this);


        // The holiday flag must be known before the default range below.
        isCalendarLoaded2 = dataManager.isHolidayResort(String.valueOf(resortId));

       if (AppPreferences.getContractListModel(this) != null && AppPreferences.getContractListModel(this).data != null){
           this.contractData = AppPreferences.getContractListModel(this).data.get(0);
       }
        // Without passed dates, default to a one-night stay from tomorrow, or from the first of next month
        if (StringUtils.isNullOrEmpty(checkInDate3) || StringUtils.isNullOrEmpty(checkOutDate3)) {
            Calendar calendar = Calendar.getInstance();

            if (isCalendarLoaded2) {
                calendar.set(Calendar.DAY_OF_MONTH,1);
                calendar.add(Calendar.MONTH,1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            checkInDate3 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            checkOutDate3 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
        }

        // Modification Start.
        if (extras != null && extras.containsKey("IS_COMING_FROM_MODIFICATION") && extras.containsKey("BOOKING_BOOKING_ID") &&
                extras.containsKey("PREVIOUS_ROOM_TYPE")) {
            blockUnavailable = extras.getBoolean("IS_COMING_FROM_MODIFICATION");
            memberType = CommonUtils.getPersonTravelType(memberType, this);
            bookingId = extras.getString("BOOKING_BOOKING_ID");
            previousRoomType = extras.getString("PREVIOUS_ROOM_TYPE");
            selectedIndex = adultsCount;
            initialKids = kidsCount;
            initialInfants = infantsCount;
        }
        //Modification end

        else if (extras != null && extras.containsKey("COMING_PLAN_YOUR_HOLIDAY")) {
            memberType = CommonUtils.getPersonTravelType(memberType, this);

        }


        if (offerList != null) {
            offerList.clear();
        }
        if (allOffers != null) {
            allOffers.clear();
        }


        // The no-offer entry comes first, which is why applyOffer subtracts one when counting
        // offers.
        offerList.add(new OfferForAvailabilityCalendarModel("-1", getString(R.string.no_offer)));

        allOffers.addAll(dataManager.getOffersForResort(resortId));

        if (allOffers != null) {
            for (OfferForAvailabilityCalendarModel model : allOffers) {
                if (model != null) {
                    if (selectedOfferId != null && selectedOfferId.equals(model.offerId)) {
                        selectedOffer = model;
                    }

                }

                if(navigationSource == 1){
                    if(model.isSpecialOffer){
                        offerList.add(model);
                    }
                }else
                if(navigationSource == 2){
                    if(!model.isSpecialOffer){
                        offerList.add(model);
                    }
                }
            }

            if(navigationSource!=1 && navigationSource!=2) {
                // For other sources, the resort's offers are read again from the database and
                // appended in full.
                offerList.addAll(dataManager.getOffersForResort(resortId));
            }

        }

        if (offerAdapter != null) {
            offerAdapter.notifyDataSetChanged();
        }

        // Non-individual contracts with a posted sale default to the first signatory unless the
        // second one was passed in.
        if ((contractData != null) &&( (contractData.getMembershipType()!=null) &&
                (!contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")) ) && contractData.getSalePostedFlag()!=null && contractData.getSalePostedFlag().equalsIgnoreCase("True")
                && !memberType.equalsIgnoreCase("5053")&&
                !memberType.equalsIgnoreCase("USER 2")) {
            memberType = CommonUtils.getPersonTravelType("5052", this);

            setUpSignatoryOptions();
        }

        // Order matters: initViews binds the views that initVariables writes.
        setUpToolbar();
        initViews();
        initVariables();
        if (NetworkUtils.isNetworkAvailable(this)) {



            if(isCircuitBooking){
                String nonOpertaionMessage = dataManager.getNonOperationalMessage(String.valueOf(resortId));
                if(nonOpertaionMessage!=null && !nonOpertaionMessage.isEmpty()){
                    CommonUtils.showSingleButtonHtmlDialog(nonOpertaionMessage, getResources().getString(R.string.ok), this, (dialog, which) -> {
                        fetchData(164);
                    });
                }else{
                    fetchData(164);
                }
            }else {
                fetchData(164);
            }

        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }

    }


    /**
     * Coming back from the summary: the grid is reloaded and the last confirmed request's room
     * grid becomes the suggestion, feeding the preselection pass in storeResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().containsKey("IS_COMING_BOOKING_SUMMARY")) {
            if (intent.getBooleanExtra("IS_COMING_BOOKING_SUMMARY", false)) {
                parentModels.clear();
                if (bookingConfirmationRequest!=null)
                    seasonDates2 = parseSeasonDates(bookingConfirmationRequest.gettRoomGrid());
                fetchData(14);
            }
        }
    }



    /**
     * The home arrow goes through the same back checks as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Logger.logError(logTag, getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenAvailabilityCalendar(this, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAvailabilityCalendar(this, true);
    }


    /**
     * Opens room type details for a grid row.
     */
    @Override
    public void onRoomsChanged(ArrayList<ProcessingModel> processingModels, int parent_position) {
        Intent intent = new Intent(this, ActivityRoomTypeDetail.class);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("ROOM_TYPE_LIST", processingModels);
        intent.putExtra("POSITION", parent_position);
        this.startActivity(intent);
    }

    @Override
    public void onDateSelected(String date) {

    }


    /**
     * True when the date minus 24 hours is today.
     */
    public boolean isTomorrow(Date c) {
        try {
            return DateUtils.isToday(c.getTime() - 24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * A null intent is replaced by an empty one before the activity is started.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent==null?new Intent():intent, requestCode);

    }
}
