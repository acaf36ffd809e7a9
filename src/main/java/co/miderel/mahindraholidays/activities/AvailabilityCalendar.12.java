package co.miderel.mahindraholidays.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter.CalendarGridAdapterListener;
import co.miderel.mahindraholidays.adapters.OfferAdapter.ResortSelectionListener;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.ResortsWithDates;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AvailabilityCalendar extends BaseActivity
        implements RoomSelectionListener, View.OnClickListener, CalendarGridAdapterListener,
        ResortSelectionListener {

    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private PopupWindow bookingPopup;
    private PopupWindow offerPopup;
    private PopupWindow calendarPopup;
    private View overlayView;
    private View rootView;

    private int adultsCount = 2, kidsCount, infantCount, adultCount2;
    private int adultCount;
    private String memberType;
    private TextView countText, adultCountText;
    private ImageView bottomRightArrow, adultsIcon2, adultsMinus, adultsPlus;
    private ImageView kidsIcon2, headerArrowLeft, headerArrowRight, infantsIcon;
    private TextView kidCountText, adultsView;
    private ImageView infantsPlus;
    ContractListModel.Data contractData;
    private Spinner personSpinner;
    private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    ArrayList<String> selectedDates = new ArrayList<>();
    private boolean isCalendarLoaded = false;
    private boolean isCalendarLoaded2 = false;

    private int childrenCount;
    private boolean blockUnavailable;
    private double totalPrice;
    private int selectedRoomCount;  // the room count for the selected inventory
    private boolean datesChanged;   // flag that determines whether changing guest will refresh roomType selection
    int resortId;
    ResortDatabaseHelper dataManager;
    int totalRooms;
    private PopupWindow firstPopup;
    private int pendingCount;
    private String selectedSeason;
    private int selectedIndex;

    OfferForAvailabilityCalendarModel selectedOffer;
    int nightCount = 0;
    Boolean isOfferApplied = false;
    Double amountValue = 0.0;
    String checkOutDate = "";
    String checkInDate = "";
    private boolean isCircuitBooking = false;
    private SelectedCircuitResorts selectedResorts;

    @Override
    public void onClick(View view) {
        Logger.logVerbose(logTag, "onClick");
        // Handles every clickable view of the screen and its popups; each case reads or writes the
        // shared selection state (childrenCount, pendingCount, selectedRoomCount) that the room
        // popup was opened with.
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
                        Snackbar.make(rootView, "Max. of 6 rooms can be selected.", 0).show();
                    }
                } else if (!blockUnavailable && parentModels.get(childrenCount).list.get(pendingCount)
                        .Status.equalsIgnoreCase("A")) {
                    // max of 6 rooms
                    if (selectedRoomCount != 6) {
                        selectedRoomCount++;
                        countText.setText(String.valueOf(selectedRoomCount));
                    } else {
                        Snackbar.make(rootView, "Max. of 6 rooms can be selected.", 0).show();
                    }
                } else if (!blockUnavailable) {
                    // max of 6 rooms
                    if (selectedRoomCount != 6) {
                        selectedRoomCount++;
                        countText.setText(String.valueOf(selectedRoomCount));
                    } else {
                        Snackbar.make(rootView, "Max. of 6 rooms can be selected.", 0).show();
                    }
                }
                break;

            case R.id.iv_minus:
                // The count never goes below zero; at zero the tap is ignored.
                if (selectedRoomCount != 0) {
                    selectedRoomCount--;
                    countText.setText(String.valueOf(selectedRoomCount));
                }

                break;

            case R.id.btn_cancel:
                // Analytics entries are removed only if something had been selected, so a cancel
                // on an empty selection does not drop a season label added for another room type.
                if (selectedRoomCount > 0) {
                    selectedDates.remove(CleverTapAnalytics.INSTANCE.getSeasonLabel(parentModels.get(childrenCount).season));
                    CleverTapAnalytics.INSTANCE.removeRoomType(parentModels.get(childrenCount).list.get(pendingCount).RoomType);
                }
                // Cancel always clears this room type, writing zero back into the model so
                // isSelected ends up false.
                selectedRoomCount = 0;
                countText.setText(String.valueOf(selectedRoomCount));
                // The popup keeps its count in selectedRoomCount; only Cancel and Done copy it
                // into the ProcessingModel, so closing the popup any other way leaves the model
                // unchanged.
                parentModels.get(childrenCount).list.get(pendingCount).selectedRoomCount = selectedRoomCount;
                parentModels.get(childrenCount).list.get(pendingCount).isSelected = selectedRoomCount != 0;
                bookingPopup.dismiss();
                break;

            case R.id.btn_done:
                // Captured before the count is written back, but it is the same object, so the
                // selectedRoomCount read from it further down already holds the new value.
                ProcessingModel processingModel = parentModels.get(childrenCount).list.get(pendingCount);
                AnalyticsUtil.trackRoomSelected(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this),
                        dataManager.getResortName(resortId),
                        processingModel.date,
                        String.valueOf(selectedRoomCount),
                        memberType,
                        co.miderel.mahindraholidays.models.RoomType);

                parentModels.get(childrenCount).list.get(pendingCount).selectedRoomCount = selectedRoomCount;
                parentModels.get(childrenCount).list.get(pendingCount).isSelected = selectedRoomCount != 0;
                // A season label is added on every Done, including one with zero rooms, so the
                // list can hold the same label more than once.
                selectedDates.add(CleverTapAnalytics.INSTANCE.getSeasonLabel(parentModels.get(childrenCount).season));


                CleverTapAnalytics.trackRoomSelection("Select Room Clicked",
                        dataManager.getResortName(resortId),
                        resortId,
                        co.miderel.mahindraholidays.models.RoomType,
                        processingModel.selectedRoomCount,
                        processingModel.date);

                CleverTapAnalytics.setRoomTypeCount(co.miderel.mahindraholidays.models.RoomType, processingModel.selectedRoomCount);
                bookingPopup.dismiss();

                break;

//-------------------------BOOKING PREFERENCES---------------

            case R.id.ll_member:
            case R.id.rl_modify:
            case R.id.ll_adult:
            case R.id.ll_infant:
            case R.id.ll_kids:
                // Changing guests needs fresh availability, so without a network the change is
                // refused before any popup opens.
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), 0).show();
                    return;
                } else if (datesChanged || isCircuitBooking) {
                    CommonUtils.showOkCancelDialog(
                            getResources().getString(R.string.changing_number_of_pax_will_refresh_room_type_selection),
                            this, (dialog, which) -> {
                                overlayView.setVisibility(View.VISIBLE);
                                // The check is on firstPopup but bookingPopup is the one
                                // dismissed, so bookingPopup must already be set whenever
                                // firstPopup is.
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

                // Logged on every tap that passes the network check, even if the user later
                // cancels the confirm dialog, because the dialog does not block this call.
                CleverTapAnalytics.trackRoomSuggestion("Click on Modify from calendar view",
                        checkInDate, checkOutDate,
                        seasonDates2, dataManager.getResortName(resortId),
                        adultsCount, kidsCount,
                        memberType,
                        nightCount,
                        (float) totalPrice);
                break;

            case R.id.ll_reset:
                resetDates();

                break;

            case R.id.iv_adults_minus:
                // Adults never drop below one, so the adultCount == 0 branch below cannot be
                // reached from here.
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
                // Range is 1 to 16 adults; at 16 the plus icon switches to its disabled look.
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
                // adultCount2 holds the kids count shown in kidCountText; its range is 0 to 28.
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
                // At 28 the kids plus icon, held in headerArrowLeft, switches to its disabled
                // look.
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
                // Range is 0 to 10 infants; the infant count is shown in adultsView and its minus
                // icon is headerArrowRight.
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
                // Without a network the modify popup closes and nothing is applied or tracked.
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    // showing snackbar
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), 0).show();
                    calendarPopup.dismiss();
                    return;
                }else{
                    // When every resort of the circuit has already been picked, the last one is
                    // dropped so that it can be chosen again with the new guest counts.
                    if(isCircuitBooking && selectedResorts.getSelectedResorts().size() == selectedResorts.getResortIds().size()){
                        selectedResorts.getSelectedResorts().remove(selectedResorts.getResortIds().size()-1);
                    }
                    firstPopup.dismiss();
                    dismissModifyPopup();
                }

                // The values modified in the popup (adultCount, adultCount2) are logged here, not
                // adultsCount and kidsCount.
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
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), 0).show();
                    calendarPopup.dismiss();
                    return;
                }
                onMonthClicked(R.id.tv_pre_month);
                break;

            case R.id.tv_next_month:

                // no network
                if (!NetworkUtils.isNetworkAvailable(this)) { // no network
                    // showing snackbar
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), 0).show();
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
                // The offers popup opens only when there is more than one offer; with one offer or
                // none the tap does nothing.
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
                // The member type is matched against the resource arrays by position; index 0 and
                // 1 map to traveller 1 and traveller 2, so reordering those arrays changes which
                // checks run.
                if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[0])) {

                    // Booking for a traveller needs their name, email, date of birth and mobile; a
                    // null contractData skips these checks completely.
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
                    // An empty authorised signatory list stops the booking, but a null one lets it
                    // go on.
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

                // checkInDate must be yyyy-MM-dd; if parsing fails, isToday stays false and the
                // same-day rule does not block the booking.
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
                    String prevResortCheckOut = ((ResortsWithDates) selectedResorts.getSelectedResorts().get(selectedResorts.getSelectedResorts().size()-1)).getCheckOutDate();
                    // The stored check-out is converted to server format so it can be compared as
                    // a string with checkInDate.
                    String currResCheckIn = DateUtils2.toServerDate(prevResortCheckOut);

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

                // The booking proceeds before tracking, so a tracking failure cannot stop it.
                proceedWithBooking();

                // getRemainingDaysAfter must return a numeric string; a parse failure is caught
                // and only logged.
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

}
