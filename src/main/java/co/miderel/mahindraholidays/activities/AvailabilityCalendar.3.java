package co.miderel.mahindraholidays.activities;

import android.view.View;
import android.widget.TextView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.RoomSelection;
import co.miderel.mahindraholidays.models.RoomType;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.RoomAvailabilityUtils;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {

    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private SimpleDateFormat dateFormat;

    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private int selectedIndex;
    private int currentMonth = -1;
    boolean isPartialSplit = false;

    OfferForAvailabilityCalendarModel selectedOffer;
    private boolean isCalendarLoaded;
    private boolean isCalendarLoaded2 = false;
    private ArrayList<RoomTypePaxModel.RoomTypeValue> roomTypeValues;
    private String couponCode;
    private int adultCount;
    private int infantCount;
    private int adultCount2;
    String checkOutDate = "";
    String checkInDate = "";
    private View rootView;
    int resortId;
    int nightCount = 0;
    int totalRooms;
    private TextView infantsLabelView;
    Double amountValue = 0.0;
    Boolean isOfferApplied = Boolean.FALSE;
    private TextView activityText;
    private String[] personTravellingOptions;
    private String memberType;
    ResortDatabaseHelper dataManager;
    /**
     * Builds an automatic stay suggestion for the check-in/check-out pair. It leaves seasonDates2
     * empty whenever the dates are missing, no room type fits, or any suggested night is
     * unavailable.
     */
    private void loadSeasonDates() {
        if (checkInDate != null && !checkInDate.isEmpty() && checkOutDate != null && !checkOutDate.isEmpty()) {
            // Headcount is weighted: each adult counts 1, each adultCount2 counts half, and
            // infants count 0, then the sum is truncated. For example, 3 adults, 1 adultCount2 and
            // 2 infants give 3.5, which becomes 3.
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
                // Both dates must be in yyyy-MM-dd form here. Each generated model is tagged with
                // its season through seasonIndexMap, which is rebuilt from parentModels just
                // above.
                this.seasonDates2 = DateUtils2.getSeasonDateModels(DateUtils2.parseDate("yyyy-MM-dd", checkInDate),
                        DateUtils2.parseDate("yyyy-MM-dd", checkOutDate), "yyyy-MM-dd", this.seasonIndexMap);
                if (!this.seasonDates2.isEmpty()) {
                    int lastIndex = this.seasonDates2.size() - 1;
                    // The generated range includes the check-out date. Removing the last entry
                    // leaves only the nights that need a room, so a 10th-to-12th stay keeps the
                    // 10th and 11th.
                    this.seasonDates2.remove(lastIndex);
                }

                // If no room type fits every night for the weighted headcount, the method returns
                // null. The suggestion list is then emptied rather than partly filled.
                selection = utils.pickBestRoomType(roomTypes, this.seasonDates2, this.parentModels, totalMembers);
                if (selection == null) {
                    this.seasonDates2 = new ArrayList<>();
                } else {
                    // Every night gets the same room type and the same per-day room count, so one
                    // suggestion never mixes room types.
                    for (SeasonDateModel dateModel : this.seasonDates2) {
                        dateModel.date = dateModel.seasonDate;
                        dateModel.roomType = selection.roomTypeSelected;
                        dateModel.roomSelected = selection.roomNumberPerDay;
                    }

                    // A suggestion is dropped when any of its dates is not available for the chosen room type
                    boolean conflictFound = false;
                    for (SeasonDateModel seasonDate : this.seasonDates2) {
                        for (ParentProcessingModel parentModel : this.parentModels) {
                            for (ProcessingModel processingModel : parentModel.list) {
                                if (processingModel.date == null) {
                                    continue;
                                }

                                // If seasonDate is null, the search text becomes "", and
                                // contains("") is true for every date. Such an entry therefore
                                // matches any date whose status is "NA".
                                if (processingModel.date.trim().contains(seasonDate.seasonDate != null ? seasonDate.seasonDate : "") && seasonDate.roomType.equalsIgnoreCase(co.miderel.mahindraholidays.models.RoomType.trim()) && processingModel.Status.equalsIgnoreCase("NA")) {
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

                    // On a conflict, only seasonDates2 is cleared and seasonDates keeps its
                    // previous value. Without a conflict, the suggestion becomes the active
                    // selection.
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
     * Returns false and shows a dialog when the first selected date lies beyond the allowed
     * booking window. Once isCalendarLoaded2 is set, the check is skipped entirely. The list must
     * be non-empty, and its first seasonDate must parse with dateFormat.
     */
    private boolean validateCheckInWindow(ArrayList<SeasonDateModel> seasonDates) throws ParseException {
        Logger.logVerbose(this.logTag, "checkCheckInWithInFourMonths");
        if (this.isCalendarLoaded2) {
            return true;
        } else {
            Calendar futureDate = Calendar.getInstance();
            // Calendar field 2 is MONTH and field 1 is YEAR, so this moves today forward by three
            // months.
            futureDate.add(2, 3);
            Calendar checkCalendar = Calendar.getInstance();
            checkCalendar.setTime(this.dateFormat.parse(seasonDates.get(0).seasonDate));
            // The limit is expressed in check-in-year months (0-based). If today is November 2024,
            // the limit is February 2025: (2025-2025)*12+1 = 1. A January 2025 check-in has month
            // 0 and passes, while March (month 2) fails. When the check-in falls in the year
            // before the limit, the limit grows by 12.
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
     * Serialises the selected cells as |type,checkIn,checkOut,rooms entries. Each check-out is the
     * cell date plus one day. In partial-split mode, type 1 returns the non-"N" cells and any
     * other value returns the "N" cells.
     */
    private String buildSelectedRoomsQuery(int type) {
        Logger.logVerbose(logTag, "prepareRoomGrid");


        StringBuilder urlConstructor = new StringBuilder();
        StringBuilder partialUrlConstructor = new StringBuilder();
        StringBuilder partialNAUrlConstructor = new StringBuilder();
        // Index 0 is skipped. Month-divider rows carry no bookable cells.
        for (int i = 1; i < parentModels.size(); i++) {
            ParentProcessingModel parentProcessingModel = parentModels.get(i);
            if (!parentProcessingModel.isMonthDivider) {
                for (ProcessingModel processingModel : parentProcessingModel.list) {
                    if (isPartialSplit) {
                        // In partial-split mode, cells with status "N" go into a separate string,
                        // so both halves can be requested independently.
                        if (processingModel.Status.equalsIgnoreCase("N")) {
                            if (processingModel.isSelected) {
                                partialNAUrlConstructor.append("|");
                                partialNAUrlConstructor.append(co.miderel.mahindraholidays.models.RoomType);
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
                                partialUrlConstructor.append(co.miderel.mahindraholidays.models.RoomType);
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
                            urlConstructor.append(co.miderel.mahindraholidays.models.RoomType);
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
        // Every string is closed with "|" so each entry sits between pipes. With nothing selected,
        // the result is just "|".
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
     * Runs all booking rules in order and stops at the first one that fails: season-upgrade
     * limits, allowed traveller type for the offer, and guest black-out dates. Only after that
     * does it check connectivity and the co-applicant name before calling API 174.
     */
    private void validateBookingBeforeSubmit() {

        boolean isOneUpOfferCheck = true;
        if (selectedOffer != null) {
            // Each flag stays true, meaning the rule applies, unless an offer is chosen whose
            // promocode starts with "BLA" and whose thumblines mention "1up", "2up" or "3up". Such
            // an offer lifts the matching restriction.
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

        // The member's contract season decides which higher seasons are limited. Blue members are
        // limited for White (beyond 15 days), Red and Purple dates. White members are limited for
        // Red (beyond 15 days) and Purple. Red members are limited for Purple beyond 15 days.
        // Dates must be in dd/MM/yyyy here, because the guest check below rewrites them.
        if (AppPreferences.getContractSeason(AvailabilityCalendar.this) == AppConstant.Season.BLUE) {
            for (SeasonDateModel dateModel : seasonDates) {
                // This counts nights from now to each selected date. The one-up rule only blocks
                // dates more than 15 nights away.
                int daysInBetween = DateUtils2.getNightsBetween(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(dateModel.seasonDate, "dd/MM/yyyy"));
                AppConstant.Season clickedMonthSeason = CommonUtils.getSeasonByContractValue(dateModel.seasonValue);
                if (isOneUpOfferCheck && clickedMonthSeason == AppConstant.Season.WHITE && daysInBetween > 15) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), AvailabilityCalendar.this);
                    CleverTapAnalytics.trackOfferWithModel("Check-in within 15 days message clicked", totalRooms, dataManager.getResortName(resortId), resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate, selectedOffer, isOfferApplied);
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
        if (AppPreferences.getContractSeason(AvailabilityCalendar.this) == AppConstant.Season.WHITE) {
            for (SeasonDateModel dateModel : seasonDates) {
                int daysInBetween = DateUtils2.getNightsBetween(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(dateModel.seasonDate, "dd/MM/yyyy"));
                AppConstant.Season clickedMonthSeason = CommonUtils.getSeasonByContractValue(dateModel.seasonValue);
                if (isOneUpOfferCheck && clickedMonthSeason == AppConstant.Season.RED && daysInBetween > 15) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), AvailabilityCalendar.this);
                    try {
                        CleverTapAnalytics.trackOfferWithModel("Check-in within 15 days message clicked", totalRooms, dataManager.getResortName(resortId), resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate, selectedOffer, isOfferApplied);
                    } catch (Exception e) {
                    }
                    return;
                } else if (isTwoUpOfferCheck && clickedMonthSeason == AppConstant.Season.PURPLE) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_two_up), getString(R.string.ok), AvailabilityCalendar.this);
                    return;
                }
            }
        }
        if (AppPreferences.getContractSeason(AvailabilityCalendar.this) == AppConstant.Season.RED) {
            for (SeasonDateModel dateModel : seasonDates) {
                int daysInBetween = DateUtils2.getNightsBetween(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(dateModel.seasonDate, "dd/MM/yyyy"));
                AppConstant.Season clickedMonthSeason = CommonUtils.getSeasonByContractValue(dateModel.seasonValue);
                if (isOneUpOfferCheck && clickedMonthSeason == AppConstant.Season.PURPLE && daysInBetween > 15) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), AvailabilityCalendar.this);
                    CleverTapAnalytics.trackOfferWithModel("Check-in within 15 days message clicked", totalRooms, dataManager.getResortName(resortId), resortId, nightCount, amountValue, Double.parseDouble(getRemainingDaysAfter(amountValue)), checkInDate, checkOutDate, null, isOfferApplied);
                    return;
                }
            }
        }
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (selectedOffer.personTravelling != null) {
                // The default list is replaced by the offer's comma-separated traveller types,
                // each mapped to display text. When personTravelling is null, the previous
                // contents of personTravellingOptions are used in the loop below.
                personTravellingOptions = getResources().getStringArray(R.array.person_travelling_array);

                String[] options = selectedOffer.personTravelling.split(",");
                if (options.length > 0) {
                    personTravellingOptions = new String[options.length];
                    for (int i = 0; i < options.length; i++) {
                        personTravellingOptions[i] = CommonUtils.getPersonTravelType(options[i].trim(), AvailabilityCalendar.this);
                    }

                }
            }
        }

        boolean isAllowed = false;
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            // Special offers skip the traveller-type restriction.
            if (!selectedOffer.isSpecialOffer) {
                for (String option : personTravellingOptions) {
                    if (option.equals(memberType)) {
                        isAllowed = true;
                        break;
                    }
                }

                if (!isAllowed) {
                    // memberType must equal one of the mapped display strings exactly; the
                    // comparison is case-sensitive.
                    CommonUtils.showSingleButtonDialog(memberType + " booking is not allowed while booking through this offer.", getResources().getString(R.string.ok), this);
                    return;
                }
            }
        }


        // Black-out dates are checked only when there is no "BLA" promo offer.
        if (selectedOffer == null || selectedOffer.offerId.equals("-1") || selectedOffer.promocode == null || selectedOffer.promocode.length() <= 3
                || !selectedOffer.promocode.substring(0, 3).equalsIgnoreCase("BLA")) {

            // Index 3 of person_travelling_array is the guest option.
            if (memberType != null && memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {    // Guest Selected
                for (SeasonDateModel dateModel : seasonDates) {
                    // This rewrites seasonDates in place to yyyy-MM-dd. Afterwards the list no
                    // longer holds dd/MM/yyyy, so anything that parses these dates as dd/MM/yyyy
                    // must run before this point.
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
                // Index 1 of person_travelling_array needs a non-empty co-applicant name before
                // submission.
                if (memberType != null && memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])
                        && (AppPreferences.getCoApplicantName(this).equals("") || AppPreferences.getCoApplicantName(this).equals(""))) {
                    CommonUtils.showSingleButtonDialog(getResources().getString(R.string.please_fill_your_co_applicant_name), getResources().getString(R.string.ok), this);
                } else {
                    callApi(174);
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
                                partialNAUrlConstructor.append(co.miderel.mahindraholidays.models.RoomType);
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
                                partialUrlConstructor.append(co.miderel.mahindraholidays.models.RoomType);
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
                            urlConstructor.append(co.miderel.mahindraholidays.models.RoomType);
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
     * Returns false when at least one room type appears on every selected day, and true when no
     * single type covers the whole stay.
     */
    private boolean areRoomTypesAvailable(ArrayList<ProcessingModel> modelList) {
        // Duplicates are removed through ProcessingModel equality, and the list order is not kept.
        // Without this step, repeated cells would inflate the per-day count.
        Set<ProcessingModel> set = new HashSet<>();
        set.addAll(modelList);
        ArrayList<ProcessingModel> updatedModelList = new ArrayList<>(set);
        ArrayList<String> roomTypeList = new ArrayList<>();
        ArrayList<String> dayList = new ArrayList<>();
        for (SeasonDateModel date : this.seasonDates) {
            // seasonDates must be in dd/MM/yyyy here; they are converted to yyyy-MM-dd to match
            // the cell dates.
            dayList.add(DateUtils2.reformatDate(date.seasonDate, "dd/MM/yyyy", "yyyy-MM-dd"));
        }

        // Collects the distinct room types, ignoring case and surrounding spaces.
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
                    // The date is matched with contains, so a yyyy-MM-dd day matches a cell date
                    // that carries a time part.
                    if (roomType.equalsIgnoreCase(co.miderel.mahindraholidays.models.RoomType.trim()) && updatedModel.date.contains(day)) {
                        ++count;
                    }
                }
            }
            // One match per day is expected. For a 3-night selection, a count of exactly 3 means
            // that type covers the stay.
            if (count == dayList.size()) {
                return false;
            }
        }
        return true;
    }
}
