package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.NextClickModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.ResortsWithDates;
import co.miderel.mahindraholidays.models.RoomSelection;
import co.miderel.mahindraholidays.models.RoomType;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.RoomAvailabilityUtils;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener,
        View.OnClickListener, CalendarAdapter.Listener, OfferAdapter.Listener {
    private String[] personTravellingOptions;
    private ImageView logoView;
    private IEFGuestFeeModel guestFeeModel;
    private String refundAmount;
    private boolean datesChanged;
    private int maxRoomCount;
    ResortDatabaseHelper dataManager;
    private TableFixHeaders calendarTable;
    private RecyclerView resortRecycler;
    private TwoWayScrollView calendarAdapter;
    private SelectedCircuitResorts selectedResorts;
    OfferForAvailabilityCalendarModel selectedOffer;
    private BookingConfirmationRequestModel bookingConfirmationRequest;
    private String checkInDate2;
    private String checkOutDate2;
    private PopupWindow firstPopup;
    private PopupWindow calendarPopup;
    private View anchorView;
    private View rootView;
    private View calendarBottomView;
    private String bookingDate;
    ContractListModel.Data contractData;
    private String arrivalDate;
    private String customerName;
    int resortId;
    private String couponCode;
    private String selectedSeason;
    private int kidsCount;
    private String cityName;
    private TextView adultCountView;
    private int infantsCount;
    private TextView infantCountView;
    private int calendarRows;
    private TextView titleView;
    private int calendarColumns;
    private int selectedPosition;
    private TextView adultsLabelView;
    private int adultCount;
    private TextView previousMonthView;
    private int infantCount;
    private TextView currentMonthText;
    private int adultCount2;
    private String bookingId;
    private TextView nextMonthView;
    private String previousRoomType;
    private TextView infantsLabelView;
    int totalRooms;
    private TextView legendLabelView;
    private ArrayList<RoomTypePaxModel.RoomTypeValue> roomTypeValues;
    private TextView errorView;
    private boolean isCalendarLoaded;
    private ImageView kidsIcon;
    private ImageView adultsIcon;
    private ImageView infantsIcon2;
    private String memberType;
    private TextView summaryView;
    private ImageView arrowView;
    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private int adultsCount = 2;
    private int scrollPosition = 0;
    private boolean hasSelection = false;
    private boolean isCalendarReady = false;
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>(); // calendar data model
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private ArrayList<NextClickModel> monthList = new ArrayList<>();
    private int currentMonth = -1;
    ArrayList<String> selectedDates = new ArrayList<>();
    private boolean isCalendarLoaded2 = false;
    int nightCount = 0;
    Boolean isOfferApplied = Boolean.FALSE;
    Double amountValue = 0.0;
    String checkInDate = "";
    String checkOutDate = "";
    private boolean isCircuitBooking = false;
    private double accumulatedAmount = 0.0;

    /**
     * launches Modification activity
     */
    private void launchModificationActivity() {
        Intent modify = new Intent(AvailabilityCalendar.this, BookingModificationActivity.class);

        modify.putExtra("BOOKING_BOOKING_ID", bookingId);
        modify.putExtra("MODIFICATION_CREPROFILE_ID", bookingDate);
        modify.putExtra("MODIFICATION_PRODUCT_ID", arrivalDate);
        modify.putExtra("MEMBER_TYPE", memberType);
        modify.putExtra("iefGuestFee", guestFeeModel);
        modify.putExtra("IEF_GUEST_REFUND_AMOUNT", refundAmount);

        // A season date is taken as already being yyyy-MM-dd when it contains "-", and otherwise
        // it is read as dd/MM/yyyy. seasonDates must be non-empty here.
        if (!StringUtils.isEmpty(seasonDates.get(0).seasonDate) && seasonDates.get(0).seasonDate.contains("-"))
            modify.putExtra("MODIFIED_CHECK_IN", seasonDates.get(0).seasonDate);
        else
            modify.putExtra("MODIFIED_CHECK_IN", DateUtils2.reformatDate(seasonDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd"));

        // Check-out is the day after the last booked night. For example, a last night on
        // 2024-05-03 gives check-out 2024-05-04.
        if (!StringUtils.isEmpty(seasonDates.get(seasonDates.size() - 1).seasonDate) && seasonDates.get(seasonDates.size() - 1).seasonDate.contains("-"))
            modify.putExtra("MODIFIED_CHECK_OUT", DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "yyyy-MM-dd", "yyyy-MM-dd", 1));
        else
            modify.putExtra("MODIFIED_CHECK_OUT", DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd", 1));

        // The previous stay is read from seasonDates2, which must be non-empty, and its check-out
        // is also last night + 1.
        modify.putExtra("PREVIOUS_CHECK_IN", seasonDates2.get(0).date);
        modify.putExtra("PREVIOUS_CHECK_OUT", DateUtils2.shiftAndFormatDate(seasonDates2.get(seasonDates2.size() - 1).date, "yyyy-MM-dd", "yyyy-MM-dd", 1));

        modify.putExtra("PREVIOUS_ROOM_TYPE", previousRoomType);
        modify.putExtra("MODIFIED_ROOM_TYPE", buildSelectedRoomsQuery(0));

        modify.putExtra("TOTAL_ADULTS_COUNT", adultsCount);
        modify.putExtra("TOTAL_KIDS_COUNT", kidsCount);
        modify.putExtra("TOTAL_INFANTS_COUNT", infantsCount);
        modify.putExtra("checkin_checkout_dates", parentModels);

        modify.putExtra("RESORT_ID", resortId);
        modify.putExtra("name", customerName);
        modify.putExtra("phone", couponCode);
        modify.putExtra("email", selectedSeason);

        modify.putExtra("KEY_CITY_NAME", cityName);

        startActivity(modify);
    }

    private void showRoomMessage(int resortId) {
        String msg = dataManager.getNonOperationalMessage(String.valueOf(resortId));
        if (msg != null && !msg.isEmpty()) {
            // selectFourteenNights runs in either case, but when a non-operational message exists
            // it waits until the dialog's OK is pressed.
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
        firstPopup.dismiss();

        try {
            // The remaining days are parsed from a string only for analytics. A parse failure is
            // logged so that the reset still goes ahead.
            CleverTapAnalytics.trackHoldOffer("Reset Dates Clicked", dataManager.getResortName(resortId), resortId, totalRooms, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), nightCount, selectedOffer != null ? selectedOffer.offerTitle : "No Offer Selected", isOfferApplied);
        } catch (NumberFormatException exception) {
            Logger.logVerbose("NumberFormatException", "" + exception.getMessage());
        }

        CleverTapAnalytics.INSTANCE.removeRoomType(null);

        selectedDates.clear();
        if (parentModels != null && parentModels.size() > 0) {
            // Index 0 is left untouched. Only entries from 1 onward have their room counts and
            // pressed or selected flags cleared, and null rows or lists are skipped.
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

        updatePopup();
    }

    /**
     * use to handle room selection
     */
    final void onRoomSelection(ArrayList<ProcessingModel> selectedList) {
        // The checks run in order, and the first one that matches wins. Offer constraints come
        // first, then unavailable room types, then the minimum-night rule (skipped when the resort
        // flag is 1), and only then submission.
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
        // A resort is added only while fewer resorts are chosen than there are ids. Once the last
        // one is added, the counts and dates are not reset.
        if (selectedResorts.getResortIds().size() != selectedResorts.getSelectedResorts().size()) {
            selectedResorts.getSelectedResorts().add(new ResortsWithDates(resortId, checkOutDate, checkInDate, bundle));
            if (selectedResorts.getSelectedResorts().size() < selectedResorts.getResortIds().size()) {
                legendLabelView.setText(getResources().getStringArray(R.array.person_travelling_array)[0]);
                if (contractData != null && contractData.getMembershipType() != null && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")) {
                    if (contractData.getSalePostedFlag()!=null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                        legendLabelView.setText(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[0]);
                    }
                }
                // These are the defaults for the next resort's popup: 2 adults, no kids, no
                // infants, with check-in carried over as yyyy-MM-dd and check-out cleared.
                adultCount = 2;
                adultCount2 = 0;
                infantCount = 0;
                checkInDate2 = DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
                checkOutDate2 = "";
                dismissModifyPopup();
                if (seasonDates2 != null)
                    seasonDates2.clear();
            }
        }
        ((OfferAdapter) resortRecycler.getAdapter()).refreshSelection();
    }

    /**
     * use to handle calendar arrows click with incremental order
     */
    private void clickOnNextMonth() {
        Logger.logVerbose(logTag, "clickOnNextMonth");
        // The loop stops one entry short of the end because it scrolls to i + 1. On the last month
        // nothing happens.
        for (int i = 0; i < monthList.size() - 1; i++) {
            try {
                // monthList dates are read as yyyy-MM-dd, so characters 5..7 are the 1-based
                // month, while currentMonth holds Calendar.MONTH (0-based), hence the +1. For
                // example, "2024-03-01" gives 3, which matches currentMonth 2 (March).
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
        Logger.logVerbose(logTag, "setAdapter");
        if (isCalendarLoaded2)
            calendarAdapter = new TwoWayScrollView(this, parentModels, calendarRows, calendarColumns, true);
        else {
            // Offer id "-1" means no offer, which is treated like having no offer at all. A
            // special offer and no offer build the same grid, and a regular offer builds the other
            // variant.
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
        Logger.logVerbose(logTag, "clickOnPreviousMonth");
        // The loop starts at 1 because it scrolls to i - 1, so the first month has no previous one
        // to scroll to.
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

        // The drag flags 12 are ItemTouchHelper.UP (4) | DOWN (8), so resorts can be dragged
        // vertically. Swipe flags 0 turn swiping off, which is why onSwiped is empty.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(12, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (recyclerView.getAdapter() != null) {
                    // The chosen resorts' dates follow their order, so any reorder drops every
                    // selection and the accumulated amount. Only the first resort's check-in is
                    // kept, so the chain can restart from the same day.
                    accumulatedAmount = 0.0;
                    if (!selectedResorts.getSelectedResorts().isEmpty()) {
                        checkInDate2 = selectedResorts.getSelectedResorts().get(0).getCheckInDate();
                        selectedResorts.getSelectedResorts().clear();
                    }

                    Collections.swap(selectedResorts.getResortIds(), fromPosition, toPosition);
                    recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                    ((OfferAdapter) recyclerView.getAdapter()).updateResortOrder(resortId);
                }

                // Returning false is ItemTouchHelper's "not moved" result, even though the list
                // and adapter have already been swapped above.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(resortRecycler);
    }

    private void dismissModifyPopup() {
        Logger.logVerbose(logTag, "dismissModifyPop");
        calendarPopup.dismiss();
        // The counts chosen in the popup become the booking's counts here, before the icons and
        // labels are refreshed.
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
        // titleView displays the kids count.
        titleView.setText(String.valueOf(kidsCount));

        adultsLabelView.setText(memberType);
        // Rooms are re-picked only when the dates changed or this is a circuit booking, and only
        // if dates exist. If the counts or the best room cannot be worked out, the current
        // selection stays as it is.
        if (datesChanged || isCircuitBooking) {
            if (seasonDates2 != null && !seasonDates2.isEmpty()) {
                RoomAvailabilityUtils availabilityUtils = RoomAvailabilityUtils.getInstance();

                List<RoomType> availableRoomTypes = availabilityUtils.roomTypesForSeason(parentModels, seasonDates2.get(0));

                // kids count as half a person, infants are not counted
                float paxCount = ((adultCount * 1.0f) + (adultCount2 * 0.5f) + (infantCount * 0f));
                int pax = (int) paxCount;
                if ((paxCount - pax) > 0) {
                    pax += 1;
                }

                availableRoomTypes = availabilityUtils.calculateRoomCounts(availableRoomTypes, roomTypeValues, pax);
                if (availableRoomTypes == null) {
                    updatePopup();
                    return;
                }
                RoomSelection roomSelection = availabilityUtils.pickBestRoomType(availableRoomTypes, seasonDates2, parentModels, pax);
                if (roomSelection == null) {
                    updatePopup();
                    return;
                }
                ArrayList<ParentProcessingModel> updatedDates = parentModels;
                // Old selections are cleared before the picked rooms are marked, so that nothing
                // is left over from the earlier choice.
                availabilityUtils.resetSelections(updatedDates);
                parentModels = updatedDates;

                availabilityUtils.markSelectedRooms(seasonDates2, updatedDates, roomSelection.roomNumberPerDay, roomSelection.roomTypeSelected);
                parentModels = updatedDates;
                isCalendarLoaded = true;
            }

        }
        updatePopup();
    }

    private void setUpSignatoryOptions() {
        // The authorised-signatory options replace the defaults only for non-individual
        // memberships whose sale-posted flag is "True".
        if (contractData != null && contractData.getMembershipType() != null) {
            if (!contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL")) {
                if (contractData.getSalePostedFlag()!=null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                    personTravellingOptions = getResources().getStringArray(R.array.person_travelling_authrozed_signatory);
                }
            }
        }
    }


    /**
     * Both branches apply the same fee rules, one to a modification model and the other to the
     * confirmation request. Changes must be made to both.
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
            // A guest fee is charged only for a guest whose contract fee is not "not applicable",
            // and otherwise it is "0".
            if (memberType.equals(getString(R.string.guest)) && !contractData.getGuestFee().equalsIgnoreCase("not applicable")) {
                ((ModifyBookingModel) model).setGuestFeeAmount(guestFeeModel.getTotalGuestFee());

            } else {
                ((ModifyBookingModel) model).setGuestFeeAmount("0");
            }
            // The IEF amount is charged only when the IEF status is "N".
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
        if (isVisible)
            errorView.setVisibility(View.VISIBLE);
        else
            errorView.setVisibility(View.GONE);
        // The message text is set even when the error view is hidden.
        infantsLabelView.setText(message);
    }

    /**
     * returns the vertical offset at which the calendar popup is shown for the clicked view
     */
    private int getPopupOffset(View v) {
        Logger.logVerbose(logTag, "getLocation");
        int[] location = {0, 0};
        v.getLocationInWindow(location);

        int popupHeight = 0;
        // In a circuit booking the space is measured against the calendar bottom view, and
        // otherwise against the root view.
        int bottomHeight = isCircuitBooking ? calendarBottomView.getHeight() - location[1] : rootView.getHeight() - location[1];

        // If the space below the tapped view is more than the table height / 1.2, the popup opens
        // below the view with offset 0. Otherwise it is lifted above by its own measured height
        // plus the view's height, which gives a negative offset.
        if (bottomHeight > calendarTable.getHeight() / 1.2) {
            Logger.logVerbose(logTag, "pop UP is blow");
            popupHeight = 0;
        } else {
            Logger.logVerbose(logTag, "pop UP is above");
            // The anchor view is measured unconstrained first, because it may not have been laid
            // out yet and getMeasuredHeight would otherwise be stale or 0.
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
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar shows the back arrow as its up indicator.
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * use to get person travel type
     */
    private String getPersonTravelType() {
        Logger.logVerbose(logTag, "getPersonTravel");
        String travelType = "";
        // The code depends on where the member type sits in the resource arrays, so reordering
        // those arrays changes the code sent. An unmatched type returns "".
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

    private void updateMonthLabels(final String date_selected) {
        Calendar calendar_selected = Calendar.getInstance();
        calendar_selected.setTime(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", date_selected));
        // Labels are rebuilt only when the visible month changes. This also sets currentMonth,
        // which the arrow handlers rely on.
        if (calendar_selected.get(Calendar.MONTH) == currentMonth)
            return;
        else
            currentMonth = calendar_selected.get(Calendar.MONTH);

        currentMonthText.setText("");
        previousMonthView.setText("");
        nextMonthView.setText("");

        Calendar startCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        // The calendar window starts tomorrow and spans monthList.size() months. When
        // isCalendarLoaded2 is set, both ends move one month later.
        startCalendar.add(Calendar.DATE, 1);

        if (isCalendarLoaded2) {
            startCalendar.add(Calendar.MONTH, 1);
            lastCalendar.add(Calendar.MONTH, 1);
        }
        lastCalendar.add(Calendar.MONTH, monthList.size() - 1);

        // in case the calendar spans more than one year

        int startCalendarCorrection, lastCalendarCorrection;
        // Year differences are turned into months so that the comparisons below still work across
        // a year change. For example, if the start is December and the selected date is the next
        // January, 0 + 12 = 12 is compared with the start's month 11.
        startCalendarCorrection = (calendar_selected.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12;
        lastCalendarCorrection = (lastCalendar.get(Calendar.YEAR) - calendar_selected.get(Calendar.YEAR)) * 12;

        // On the first month only the next-month label is filled, and on the last month only the
        // previous one. Any month in between shows both.
        if (startCalendar.get(Calendar.MONTH) >= (calendar_selected.get(Calendar.MONTH) + startCalendarCorrection)) {

            currentMonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar_selected.getTime()));
            calendar_selected.add(Calendar.MONTH, 1);
            // With a single month, no next-month label is shown.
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

}
