package co.miderel.mahindraholidays.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TableFixHeaders;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.ResortAdapter;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.Date;

public class AvailabilityCalendar extends BaseActivity implements
        RoomSelectionListener,
        View.OnClickListener,
        CalendarAdapter.CalendarGridAdapterListener,
        ResortAdapter.ResortSelectionListener {

    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private View rootView, fifthView, calendarBottomView;
    private TableFixHeaders calendarTable;
    private TextView titleView, infantsLabelView, errorView, adultCountView, adultsLabelView,
            previousMonthView, currentMonthText, nextMonthView, adultCountText, infantCountView,
            kidCountText, adultsView, legendLabelView;
    private ImageView adultsIcon, adultsMinus, adultsPlus, headerArrowRight, infantsPlus, infantsIcon, kidsIcon,
            headerArrowLeft, bottomRightArrow, adultsIcon2, kidsIcon2, infantsIcon2;
    private RelativeLayout loadingLayout;
    private ConstraintLayout circuitBookingLayout;
    private TextView activityCountText, activityText;
    private View aboveActivityView, overlayView;
    private Spinner personSpinner;
    private PopupWindow popupWindow;
    private PopupWindow calendarPopup;
    private int adultsCount = 2, kidsCount, infantsCount;
    private TwoWayScrollView calendarAdapter;
    private boolean isCalendarLoaded;
    private boolean blockUnavailable;
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    ArrayList<String> selectedDates = new ArrayList<>();
    private String selectedSeason;
    private String couponCode, cityName, bookingDate;
    private String checkOutDisplayDate = "", bookingMessage = "", bookingSubMessage = "";
    private int maxRoomCount, selectedIndex, selectedRoomCount, adultCount, infantCount, adultCount2;
    int totalRooms;
    int nightCount = 0;
    private CalendarBoundariesModel.CalendarBoundariesData calendarBoundaries;
    private String[] personTravellingOptions, authorizedSignatoryOptions;
    private boolean isCalendarLoaded2 = false;
    ResortDatabaseHelper dao;
    String checkInDate = "", checkOutDate = "";
    OfferForAvailabilityCalendarModel selectedOffer;
    Double amountValue = 0.0;
    private String memberType;
    ContractListModel.Data contractData;
    int resortId;
    Boolean isOfferApplied = false;
    private double totalPrice;

    private RecyclerView resortRecycler;
    private boolean isCircuitBooking = false;



    private String getRemainingDays() {

        Logger.logVerbose(logTag, "getRemainingDay");

        // A missing, empty or unparsable balance counts as 0, so this returns "0.0" instead of
        // throwing.
        String inventoryDayBalance = AppPreferences.getInventoryDayBalance(this);

        double dayBalance = 0;
        if (!StringUtils.isEmpty(inventoryDayBalance)) {

            try {
                dayBalance = Double.parseDouble(inventoryDayBalance);
            } catch (NumberFormatException e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
        String formatDouble = CommonUtils.formatDouble(String.valueOf(dayBalance), "0.0");
        return formatDouble;
    }

    /**
     * This returns the stored day balance minus utilisedDays, formatted with one decimal. The
     * result can be negative: a balance of "3" with 4.5 utilised days gives "-1.5". The dialog
     * code passes the result to Double.parseDouble.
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


    private void showDiscardChangesDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // Continue leaves the screen. Analytics and clearing of the selection happen only when
        // modified season dates exist.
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



    private void updateGuestCounts() {

        try {
            // The infant count is written into adultsView, and kidsCount is copied into
            // adultCount2, which the analytics calls pass as the second guest count. Keep these
            // pairings if the fields are renamed.
            adultCountText.setText(String.valueOf(adultsCount));
            kidCountText.setText(String.valueOf(kidsCount));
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
                // Kids count stops at 28: the minus control takes its disabled icon at zero and
                // the plus control takes its disabled icon at 28, while the kid icon shows as
                // selected for any non-zero count.
                headerArrowLeft.setImageResource(R.drawable.circle_plus);
                kidsIcon2.setImageResource(R.drawable.selected_kids);

            }
            // The order matters here: holiday resorts come first, then an applied offer that has
            // its own person-travelling list, then associate resorts, then the default list. Only
            // the first match sets personTravellingOptions.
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

            // When unavailable dates are blocked, the spinner is not rebuilt. The label only shows
            // the option that equals the stored memberType, and if nothing matches the label is
            // left as it was.
            if (blockUnavailable && memberType != null) {
                for (String option : personTravellingOptions) {
                    if (option.equals(memberType))
                        legendLabelView.setText(option);
                }
            } else {
                // A contract that is not co-applicant eligible gets the authorized-signatory list.
                // The narrower list applies only to non-INDIVIDUAL memberships whose sale-posted
                // flag is "True".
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
                            if (!contractData.getCoApplicantEligible()) {
                                // This loop has no break, so if several options equal memberType
                                // the last one stays selected.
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
            // The popup is raised by the navigation bar height so it sits above the system bar.
            // Any exception thrown earlier in this method is swallowed, and then the popup is
            // never shown.
            calendarPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
        } catch (Exception ex) {
        }
    }


    private String getUtilisedDays(double totalNightCal) {
        Logger.logVerbose(logTag, "getUtilisedDay");

        String formatDouble = CommonUtils.formatDouble(String.valueOf(totalNightCal), "0.0");

        return formatDouble;
    }
    /**
     * This takes an int night count but formats it like getUtilisedDays, so 3 becomes "3.0".
     */
    private String getUtilisedDaysCount(int totalNightCal) {
        Logger.logVerbose(logTag, "getUtilisedDay");

        String formatDouble = CommonUtils.formatDouble(String.valueOf(totalNightCal), "0.0");

        return formatDouble;

    }

    /**
     * parentPosition + 1, and sometimes + 2, must be valid indexes in parentModels, or get()
     * throws. The first field of checkOutDisplayDate, split on "/", must be numeric.
     */
    private void selectDateAfter(Date v, Date dateFrom, int parentPosition) {

        if (v.compareTo(dateFrom) < 0) {
            Logger.logError(logTag, "start is before end");
            // The offset is 6 minus the check-out day minus 1. For check-out day 2 it is 3, so the
            // date is compared against the month's last day minus 3. When v lands exactly on that
            // date, the labels skip ahead two months instead of one.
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


    private void initViews() {


        Logger.logVerbose(logTag, "initUi");

        rootView = (View) findViewById(R.id.root_view);
        fifthView = (View) findViewById(R.id.split_root_view);
        calendarBottomView = (View) findViewById(R.id.ll_sub_root);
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
        // The offer entry is hidden for blocked or circuit bookings, and only gets a click handler
        // otherwise. Views that are missing from the layout are skipped by the null checks.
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
        // Unlike the lookups around it, this call has no null check, so the layout must contain
        // btn_book_now.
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
        // This runs last, after the views above have been looked up.
        updateSelectedBar();
    }

    private void showMinimumNightsDialog() {

        // The minimum-nights warning is skipped when an offer other than "-1" has a promocode
        // containing "FRN", or when isCalendarLoaded2 is set. In those cases validation runs
        // straight away.
        if( (selectedOffer==null || selectedOffer.offerId.equals("-1") || (selectedOffer.promocode==null || !selectedOffer.promocode.contains("FRN") ) ) && !isCalendarLoaded2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AvailabilityCalendar.this, R.style.CustomAlertDialog);

            builder.setPositiveButton(getResources().getString(R.string.proceed),
                    (dialog, which) -> {

                            // Both analytics calls parse the formatted remaining balance back to a
                            // double, so that string must stay in plain numeric form.
                            CleverTapAnalytics.trackBookingDetails("Minimum 2 night message clicked",totalRooms,dao.getResortName(resortId),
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
            // The message is built as bookingMessage, then the number of selected season dates,
            // then bookingSubMessage.
            builder.setMessage( bookingMessage + " " + seasonDates.size() + " "+ bookingSubMessage);

            builder.setTitle(getResources().getString(R.string.app_name));

            builder.show();


        }else{
            validateBookingBeforeSubmit();
        }

    }

    private void showShiftRoomsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AvailabilityCalendar.this, R.style.CustomAlertDialog);

        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        CleverTapAnalytics.trackOfferAvailabilityV2("Shift Rooms Message Clicked",totalRooms,dao.getResortName(resortId),
                                resortId,nightCount,amountValue,Double.parseDouble(getRemainingDaysAfter(amountValue)),checkInDate,checkOutDate,selectedOffer,isOfferApplied);
                        // After the shift-rooms notice, the minimum-nights dialog is shown only
                        // when the resort does not skip the rule (flag not 1) and fewer dates than
                        // maxRoomCount are selected. Otherwise validation proceeds directly.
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
}
