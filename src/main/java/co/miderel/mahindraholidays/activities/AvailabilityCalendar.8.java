package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TableFixHeaders;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.ResortsWithDates;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import java.util.ArrayList;

public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener,
        View.OnClickListener,
        CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {
    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private TableFixHeaders calendarTable;
    private int adultsCount = 2, kidsCount;
    int resortId;
    private int infantsCount;

    CardView firstCardView;
    CardView calendarCard;
    ConstraintLayout containerLayout;
    private ConstraintLayout secondConstraintLayout;

    ContractListModel.Data contractData;
    private View fifthView;
    private int selectedIndex;
    int totalRooms;
    private SelectedCircuitResorts selectedResorts;
    private boolean isCalendarLoaded;
    private String memberType;
    private String comingFrom;
    int nightCount = 0;
    Boolean isOfferApplied = Boolean.FALSE;
    Double amountValue = 0.0;
    String checkOutDate = "";
    String checkInDate = "";
    private String checkInAnalyticsDate = "";
    private boolean hasRoomShortage = false;
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    private double totalPrice;
    private String bookingDate;
    private String selectedSeason;
    private String bookingId;
    private BookingWaitListRequestModel waitListRequest;
    private PopupWindow popupWindow;
    ResortDatabaseHelper dataManager;
    OfferForAvailabilityCalendarModel selectedOffer;
    private String checkInDate2;
    private boolean selectionFlag = false;
    private boolean isCircuitBooking = false;
    private double accumulatedAmount = 0.0;

    boolean isPartialSplit = false;
    boolean isFullSplit = false;

    /**
     * Shows the split-booking choice for a stay where some nights can be booked and others only
     * waitlisted. Entries with Status "N" (any case) are treated as bookable and all others as
     * waitlisted; each group is folded into one item per run of equal dates before being shown.
     */
    private void showSplitBookingPopup(ArrayList<ProcessingModel> waitlistModels) {

        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.split_date_booking_layout, (ViewGroup) fifthView, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // The popup is shown before the dim flags are set because its root window view and layout
        // params only exist once it is attached to the window manager.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);

        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
            // Assigning replaces any flags the popup window already had rather than adding to
            // them, so FLAG_DIM_BEHIND is the only flag left after this update.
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
        calendarCard = popupView.findViewById(R.id.waitlist_booking_card);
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
            // Status is dereferenced directly, so a model with a null Status throws here and the
            // popup is never built.
            if (processingModel.Status.equalsIgnoreCase("N")) {
                // Only a date equal to the previous bookable entry's date counts as a repeat, so
                // the same date appearing later after a different date starts a new item. The
                // input is expected to arrive ordered by date for grouping to work.
                if (bookedDate.equals(processingModel.date)) {
                    String moreRoomType = co.miderel.mahindraholidays.models.RoomType;
                    // The summary only grows when the room type text is not already contained in
                    // it, so the same room type seen twice on one date is listed once, with the
                    // count from its first entry.
                    if (!bookedRoomTypes
                            .toString().contains(moreRoomType)) {
                        bookedRoomTypes +=
                                (co.miderel.mahindraholidays.models.RoomType + " X " + processingModel.selectedRoomCount + " | ");
                    }
                    // The summary is written onto the item already added for this date, so the
                    // adapter reads the merged text from that model rather than from the entry
                    // being skipped.
                    for (ProcessingModel dates : availableBookedDate) {
                        if (bookedDate.equals(dates.date)) {
                            dates.selectedRoomType = bookedRoomTypes.toString();
                            break;
                        }
                    }


                } else {

                    // The first entry of each new date is kept as the shown item. Its summary
                    // string restarts here, so a summary never carries room types from an earlier
                    // date.
                    bookedDate = (processingModel.date);
                    availableBookedDate.add(processingModel);
                    if (!"".contains(co.miderel.mahindraholidays.models.RoomType)) {
                        bookedRoomTypes =
                                co.miderel.mahindraholidays.models.RoomType + " X " + processingModel.selectedRoomCount + " | ";
                    } else bookedRoomTypes = "";

                }
            } else {
                // Same grouping as the bookable branch, applied to waitlisted entries with their
                // own running date and summary.
                if (waitlistDate.equals(processingModel.date)) {
                    String moreRoomType = co.miderel.mahindraholidays.models.RoomType;
                    if (!waitlistRoomTypes
                            .toString().contains(moreRoomType)) {
                        waitlistRoomTypes +=
                                (co.miderel.mahindraholidays.models.RoomType + " X " + processingModel.selectedRoomCount + " | ");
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
                    if (!"".contains(co.miderel.mahindraholidays.models.RoomType)) {
                        waitlistRoomTypes =
                                co.miderel.mahindraholidays.models.RoomType + " X " + processingModel.selectedRoomCount + " | ";
                    } else waitlistRoomTypes = "";

                }
            }

        }


        // The two lists are only laid out when both are non-empty. If either is empty the book and
        // waitlist lists keep no adapter, and changesDates stays empty, so the date-change list
        // below is empty too.
        if (availableBookedDate.size() > 0 && availableWaitlistedDate.size() > 0) {
            // Both first dates are reformatted from the ISO-like form to dd/MM/yyyy before
            // comparing. When the bookable run starts after the waitlisted run, the waitlisted
            // dates go in the top list and the labels and colours are swapped, so the earlier run
            // always appears first.
            if (DateUtils2.isFirstAfterSecond(DateUtils2.reformatDate(availableBookedDate.get(0).date, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"), DateUtils2.reformatDate(availableWaitlistedDate.get(0).date, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))) {
                rv_book_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
                rv_book_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableWaitlistedDate, waitlistRoomTypes, 1, new RoomTypeAdapter.ItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Clicking a waitlisted date in this order goes straight to
                        // handleSelection with the split flags left as they were from any earlier
                        // choice.
                        handleSelection(waitlistModels);
                        int rooms = totalRooms;
                        String resorts = dataManager.getResortName(resortId);
                        int resortCode = resortId;
                        int nights = nightCount;
                        double amount = amountValue;
                        // The remaining-days value is produced as a string and parsed back to a
                        // double for the analytics call. Text that is not numeric throws
                        // NumberFormatException here, after handleSelection has already run.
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
                rv_waitlist_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableBookedDate, bookedRoomTypes, 1, new RoomTypeAdapter.ItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Choosing the bookable dates marks a partial split. Both flags are set
                        // together so that openBookingConfirmWaitList reads a consistent choice
                        // through IS_FULL_SPLIT_BOOKING.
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
                // The change list keeps the on-screen order of the two runs, earliest first, so
                // its merged dates read in date order.
                changesDates.addAll(availableWaitlistedDate);
                changesDates.addAll(availableBookedDate);
            } else {

                rv_book_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
                rv_book_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableBookedDate, bookedRoomTypes, 1, new RoomTypeAdapter.ItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // This passes the field popupWindow, not the local popup shown above, so
                        // the first popup stays open beneath the date-change popup.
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
                rv_waitlist_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, availableWaitlistedDate, waitlistRoomTypes, 1, new RoomTypeAdapter.ItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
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
        // Builds the merged date list for the change section with the same grouping rule. Unlike
        // the loops above, the first repeated date ends the whole loop, so later dates after a
        // repeat are never added.
        for (ProcessingModel processingModel : changesDates) {

            if (changesDate.equals(processingModel.date)) {
                String moreRoomType = co.miderel.mahindraholidays.models.RoomType;
                if (!changesRoomTypes
                        .toString().contains(moreRoomType)) {
                    changesRoomTypes +=
                            (co.miderel.mahindraholidays.models.RoomType + " X " + processingModel.selectedRoomCount + " | ");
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
                if (!"".contains(co.miderel.mahindraholidays.models.RoomType)) {
                    changesRoomTypes =
                            co.miderel.mahindraholidays.models.RoomType + " X " + processingModel.selectedRoomCount + " | ";
                } else changesRoomTypes = "";

            }
        }

        rv_changes_date_list.setLayoutManager(new LinearLayoutManager(AvailabilityCalendar.this, LinearLayoutManager.HORIZONTAL, false));
        // changesRoomTypes holds only the summary of the last date group processed, and that
        // single string is given to the adapter for every item.
        rv_changes_date_list.setAdapter(new RoomTypeAdapter(AvailabilityCalendar.this, allDates, changesRoomTypes, 1, new RoomTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Here the local popup is dismissed before the date-change popup opens, unlike the
                // card click below, which leaves it open.
                popupWindow.dismiss();
                showWaitlistDateChanges(containerLayout, popupWindow,waitlistModels);
            }
        }));

        firstCardView.setOnClickListener(view -> {
                // The whole split card selects a full split, the opposite flag pair to the partial
                // choice in the date lists.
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

        calendarCard.setOnClickListener(view -> {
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
     * Asks whether to change dates or continue with a full split. The popupWindow parameter is
     * never used; this method manages only its own popupWindow2.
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
                // Choosing to change dates closes this popup and marks the split container of the
                // first popup with a green border, leaving the user on that popup to pick again.
                containerLayout.setBackground(getResources().getDrawable(R.drawable.split_selection_green_border));

            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Continuing always means a full split, whatever partial choice was made before.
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
     * Starts the next booking screen for a waitlist or split request. Nothing happens when the
     * request cannot be built from seasonDates.
     */
    private void openBookingConfirmWaitList() {
        Logger.logVerbose(logTag, "startActivityBookingConfirmWaitList");
        this.waitListRequest = this.buildBookingWaitListRequest(seasonDates);
        if (waitListRequest == null) {
            return;
        }
        // Offer id "-1" means no offer here. Only a real offer sets the profile master id and the
        // product id on the request.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            waitListRequest.setCreProfileMasterID("3");
            waitListRequest.setProductID(String.valueOf(selectedOffer.offerId));
        }
        Intent bookingConfirmationActivity = new Intent(this, BookingSummaryActivity.class);

        Bundle bookingBundle = new Bundle();
        // The split type is passed on as a full-split flag only. A partial split arrives at the
        // next screen as false, the same as no split.
        bookingBundle.putBoolean("IS_FULL_SPLIT_BOOKING", isFullSplit);
        // utilize and remain are first computed from totalPrice. For a non-static offer they are
        // overwritten below with counts based on rooms and the remaining days.
        bookingBundle.putString("utilize", this.getUtilisedDays(totalPrice));
        bookingBundle.putString("remain", this.getRemainingDaysAfter(totalPrice));
        bookingBundle.putInt("total room", totalRooms);
        bookingBundle.putInt("total night", nightCount);
        if (selectedOffer!=null)
            bookingBundle.putBoolean("IS_SPECIAL_OFFER", selectedOffer.isSpecialOffer);
        bookingBundle.putString("COMING_FROM", comingFrom);
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isStatic) {
            bookingBundle.putString("Static", selectedOffer.offerTitle == null ? "" : selectedOffer.offerTitle);

            String staticOfferData = "";

            try {
                // The free-night message is built only when both child fields are present. A
                // non-numeric value throws NumberFormatException, which the catch turns into a log
                // line, leaving the message empty.
                if (!StringUtils.isEmpty(selectedOffer.childResortIdId) && !StringUtils.isEmpty(selectedOffer.childFreeNights)) {

                    int nightValue = Integer.parseInt(selectedOffer.childFreeNights);
                    // For example, childFreeNights "1" gives "1 free night at" and "3" gives "3
                    // free nights at", followed by the resort short name and a full stop.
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

        // Circuit bookings hand the bundle to addSelectedResort and return early, so none of the
        // screens below are started and finishBookingFlow is not called.
        if (isCircuitBooking) {
            addSelectedResort(bookingBundle);
            return;
        }
        // The next screen depends on the position of memberType in person_travelling_array: index
        // 2 opens the dependent screen, index 3 the guest screen, and anything else the booking
        // summary. memberType must be non-null here, or equals throws.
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

        // The booking flow is finished only after the next activity has been started.
        finishBookingFlow();
    }
    @Override
    public void onResortIndexSelected(int adapterPosition) {
        if (!selectedResorts.getSelectedResorts().isEmpty() && adapterPosition == 0) {
            accumulatedAmount = 0.0;
            checkInDate2 = ((ResortsWithDates) selectedResorts.getSelectedResorts().get(0)).getCheckInDate();
            selectedResorts.getSelectedResorts().clear();
        }
            // The resort id at the chosen position must be a numeric string, or parseInt throws.
            // The earlier date selections are cleared before the room message for the new resort
            // is shown.
            resortId = Integer.parseInt((String) selectedResorts.getResortIds().get(adapterPosition));
            parentModels.clear();
            showRoomMessage(resortId);

    }



}
