package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AvailabilityCalendar extends BaseActivity implements
        RoomSelectionListener,
        View.OnClickListener,
        CalendarAdapter.CalendarGridAdapterListener,
        OfferAdapter.ResortSelectionListener {
    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private boolean isCircuitBooking = false;
    private String selectedSeason;
    private String checkInDate2;
    private String selectedOfferId;
    private SelectedCircuitResorts selectedResorts;
    private int navigationSource = 0;

    private boolean datesChanged;

    private ArrayList<RoomTypePaxModel.RoomTypeValue> roomTypeValues;
    private CalendarAdapter offerAdapter;
    private boolean isCalendarLoaded;
    private boolean initialized;
    private boolean isCalendarLoaded2 = false;
    private boolean blockUnavailable;
    private String bookingId;
    private String previousRoomType;
    private String refundAmount;
    private BookingConfirmationRequestModel bookingConfirmationRequest;
    private int selectedIndex;

    private int initialKids;

    private int initialInfants;
    private String arrivalDate;
    private String bookingDate;

    private ImageView kidsIcon2;

    private String memberType;


    private String customerName;
    private String comingFrom;

    private String couponCode;
    ContractListModel.Data contractData;
    private String cityName;
    int resortId;

    private String checkInDisplayDate = "";

    private DatabaseHelper dataManager;
    private int adultsCount = 2;
    OfferForAvailabilityCalendarModel selectedOffer;

    private int kidsCount;
    private int infantsCount;


    private String checkInDate3 = "";
    private String checkOutDate3 = "";

    private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();

    private ArrayList<OfferForAvailabilityCalendarModel> allOffers = new ArrayList<>();

    private SimpleDateFormat dateFormat;

    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();

    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private String circuitDestination = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability_calendar);
        Logger.logVerbose(logTag, "onCreate");
        initialized = true;
        Uri uri = getIntent().getData();
        if(uri != null) {
            if(uri.toString().contains("examplehaptik")) {
                handleHaptikDeepLink(uri.toString());
            }
        }
        Bundle extras = getIntent().getExtras();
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
            selectedResorts = (SelectedCircuitResorts) extras.getSerializable("cirucit resorts");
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
        // A true flag from the extras is only kept when a non-empty list of selected dates arrived
        // with it.
        if (seasonDates2==null||seasonDates2.size()==0){
            datesChanged = false;
        }

        dataManager = DatabaseHelper.getInstance(this);


        // This must run after resortId is read from the extras, since it decides the default dates
        // below.
        isCalendarLoaded2 = dataManager.isHolidayResort(String.valueOf(resortId));

       if (AppPreferences.getContractListModel(this) != null && AppPreferences.getContractListModel(this).data != null){
           // Only the first contract in the stored list is used; an empty list would throw here.
           this.contractData = AppPreferences.getContractListModel(this).data.get(0);
       }
        // Without passed dates, default to a one-night stay from tomorrow, or from the first of next month
        if (StringUtils.isNullOrEmpty(checkInDate3) || StringUtils.isNullOrEmpty(checkOutDate3)) {
            Calendar calendar = Calendar.getInstance();

            if (isCalendarLoaded2) {
                // Day is set to 1 before adding a month so the result never rolls over; e.g. 31
                // Jan plus one month would otherwise give a day in March, while 1 Jan plus one
                // month gives 1 Feb.
                calendar.set(Calendar.DAY_OF_MONTH,1);
                calendar.add(Calendar.MONTH,1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Dates are kept as dd/MM/yyyy strings with Locale.US so the digits and separators
            // stay the same whatever the device locale.
            checkInDate3 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            checkOutDate3 = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
        }

        // Modification Start.
        if (extras != null && extras.containsKey("IS_COMING_FROM_MODIFICATION") && extras.containsKey("BOOKING_BOOKING_ID") &&
                extras.containsKey("PREVIOUS_ROOM_TYPE")) {
            // The modification branch needs all three keys; without them the counts below stay
            // zero and memberType is converted only through the plan-your-holiday branch, if at
            // all.
            blockUnavailable = extras.getBoolean("IS_COMING_FROM_MODIFICATION");
            memberType = CommonUtils.getPersonTravelType(memberType, this);
            bookingId = extras.getString("BOOKING_BOOKING_ID");
            previousRoomType = extras.getString("PREVIOUS_ROOM_TYPE");
            // The counts passed in are remembered as the starting values so later changes can be
            // compared against them.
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


        // The "no offer" entry with id "-1" is always first, so the list is never empty and
        // position 0 means no offer.
        offerList.add(new OfferForAvailabilityCalendarModel("-1", getString(R.string.no_offer)));

        allOffers.addAll(dataManager.getOffersForResort(resortId));

        if (allOffers != null) {
            // selectedOffer stays null when OFFER_ID is absent or matches no offer of this resort.
            for (OfferForAvailabilityCalendarModel model : allOffers) {
                if (model != null) {
                    if (selectedOfferId != null && selectedOfferId.equals(model.offerId)) {
                        selectedOffer = model;
                    }

                }

                // Source 1 keeps only special offers and source 2 only the others; model is
                // dereferenced here without the null check used above, so a null entry would
                // throw.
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

            // Any other source adds every offer of the resort, read again from the database rather
            // than taken from allOffers.
            if(navigationSource!=1 && navigationSource!=2) {
                offerList.addAll(dataManager.getOffersForResort(resortId));
            }

        }

        if (offerAdapter != null) {
            offerAdapter.notifyDataSetChanged();
        }

        // Non-individual contracts with a posted sale switch to member type "5052" and show
        // signatory options, unless the type is already "5053" or "USER 2". memberType must be
        // non-null here or this throws.
        if ((contractData != null) &&( (contractData.getMembershipType()!=null) &&
                (!contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")) ) && contractData.getSalePostedFlag()!=null && contractData.getSalePostedFlag().equalsIgnoreCase("True")
                && !memberType.equalsIgnoreCase("5053")&&
                !memberType.equalsIgnoreCase("USER 2")) {
            memberType = CommonUtils.getPersonTravelType("5052", this);

            setUpSignatoryOptions();
        }

        setUpToolbar();
        initViews();
        initVariables();
        // Without a network nothing is loaded; only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {



            // For circuit bookings a resort's non-operational message is shown first and data
            // loads only after the user dismisses it.
            if(isCircuitBooking){
                String nonOpertaionMessage = dataManager.getNonOperationalMessage(String.valueOf(resortId));
                if(nonOpertaionMessage!=null && !nonOpertaionMessage.isEmpty()){
                    CommonUtils.showSingleButtonHtmlDialog(nonOpertaionMessage, getResources().getString(R.string.ok), this, (dialog, which) -> {
                        loadData(164);
                    });
                }else{
                    loadData(164);
                }
            }else {
                loadData(164);
            }

        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Returning from the booking summary rebuilds the grid: parent models are cleared and,
        // when a confirmation request exists, the selected dates are parsed from its room grid
        // before reloading.
        if (intent.getExtras() != null && intent.getExtras().containsKey("IS_COMING_BOOKING_SUMMARY")) {
            if (intent.getBooleanExtra("IS_COMING_BOOKING_SUMMARY", false)) {
                parentModels.clear();
                if (bookingConfirmationRequest!=null)
                    seasonDates2 = parseSeasonDates(bookingConfirmationRequest.gettRoomGrid());
                loadData(14);
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        // The toolbar home button acts like back; other items are logged and passed to the base
        // class.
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
        // Pairs with onResume so the screen view is logged as ending when the activity leaves the
        // foreground.
        ScreenAnalytics.logScreenAvailabilityCalendar(this, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAvailabilityCalendar(this, true);
    }


    @Override
    public void onRoomsChanged(ArrayList<ProcessingModel> processingModels, int parent_position) {
        // Each change opens the room type detail screen with the rooms of the tapped row and that
        // row's position.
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
     * Shifts the time back by 24 hours and asks whether that falls today; any exception, including
     * a null date, yields false.
     */
    public boolean isTomorrow(Date c) {
        try {
            return DateUtils.isToday(c.getTime() - 24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty one before delegating.
        super.startActivityForResult(intent==null?new Intent():intent, requestCode);

    }
}
