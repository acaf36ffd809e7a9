package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TableFixHeaders;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Calendar screen for picking stay dates and rooms. All network results come back through
 * updateUi, keyed by a request case number, and each branch decides the next request or the next
 * screen.
 */
public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {

    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    private boolean hasRoomShortage = false;
    private boolean blockUnavailable;
    private String couponCode, arrivalDate, bookingDate, checkInDate3 = "", checkOutDate3 = "", authToken = "", refundAmount, memberType, customerName, selectedSeason, comingFrom;
    ContractListModel.Data contractData;
    private boolean isCalendarLoaded, datesChanged = false, isCalendarLoaded2 = false, isCalendarReady, canRetryToken = true, isCircuitBooking = false;
    private int selectedRoomCount, lastSelectedRoomCount, maxRoomCount;
    int totalRooms, nightCount = 0, currentPosition = 0, resortId;
    private SimpleDateFormat dateFormat;
    private ImageView adultsIcon2;
    private TextView adultsLabelView, adultsView, previousMonthView, currentMonthText, titleView, errorView;
    private TableFixHeaders calendarTable;
    private TwoWayScrollView calendarAdapter;
    ConstraintLayout containerLayout;
    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();
    private ArrayList<RoomTypePaxModel.RoomTypeValue> roomTypeValues;
    private IEFGuestFeeModel guestFeeModel;
    boolean isPartialSplit = false, isFullSplit = false;
    OfferForAvailabilityCalendarModel selectedOffer;
    private ArrayList<OfferForAvailabilityCalendarModel> offerList = new ArrayList<>();
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();

    private ArrayList<SeasonDateModel> waitListSeasonDates = new ArrayList<>();
    ResortDatabaseHelper dataManager;
    private int adultsCount = 2, kidsCount, infantsCount;
    private double totalPrice;
    private PopupWindow firstPopup, secondPopup, datePopup;
    private BookingConfirmationRequestModel bookingConfirmationRequest;
    private BookingWaitListRequestModel waitListRequest;
    private CalendarBoundariesModel.CalendarBoundariesData calendarBoundaries;

    private View rootView, overlayView;

    /**
     * Single callback for every request this screen issues. toUpdate false means the request
     * failed, and data then holds the failure object. Nothing runs once the activity is finishing
     * or destroyed, so late responses cannot touch dismissed views or start screens.
     */
    @Override
    public void updateUi(boolean toUpdate, int caseValue, Object data) {
        Logger.logVerbose(logTag, "updateUi");
        if (!isDestroyed() && !isFinishing()) {
            // Password expiry is checked before any case is handled. When it triggers, the helper
            // has already taken over (logout), so only the progress indicator is cleared.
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
                        CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "");
                    }
                    break;
                // calendar boundaries
                case 164:
                    if (toUpdate) {
                        // A VolleyError delivered with toUpdate true carries a fresh token in its
                        // response headers. The request is retried once. canRetryToken stops a
                        // second error from looping, and it is reset only after a successful
                        // boundaries model.
                        if (data instanceof VolleyError) {
                            VolleyError error = (VolleyError) data;
                            // networkResponse is read without a null check, so this path relies on
                            // the error carrying an HTTP response.
                            authToken = error.networkResponse.headers.get("token");
                            if (canRetryToken) {
                                canRetryToken = false;
                                fetchData(164);
                            }
                        } else if (data instanceof CalendarBoundariesModel) {
                            canRetryToken = true;
                            CalendarBoundariesModel cbModel = (CalendarBoundariesModel) data;
                            if (cbModel.status == 1 && cbModel.data != null) {
                                calendarBoundaries = cbModel.data;
                                // A resort counts as domestic only when its country is India and
                                // its region is not International. The database lookup runs twice,
                                // once for each field.
                                boolean result = ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India") && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International");
                                // Non-domestic resorts, and the member type at index 3 of
                                // person_travelling_array, get a start date moved one day later.
                                // This keeps the first selectable date one day further out for
                                // them.
                                if (!result || memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                                    calendarBoundaries.startDate = DateUtils2.toServerDateNextDay(cbModel.data.startDate);
                                }

                                // Every popup is initialised before the calendar request, so the
                                // calendar callbacks and the delayed date popup below can find
                                // them already built.
                                initBookingPopup();
                                initSelectedPopup();
                                initOfferPopup();
                                initModifyWarningPopup();
                                initModifyPopup();

                                // With no connection the method returns before fetchData(14),
                                // which leaves the calendar unloaded. The progress indicator is
                                // also not hidden on this path.
                                if (!NetworkUtils.isConnected(this)) {
                                    ToastUtils.showToast(AvailabilityCalendar.this,
                                            getResources().getString(R.string.no_internet_connection));
                                    return;
                                }

                                fetchData(14);

                                // When blockUnavailable is set, the date picker is opened
                                // automatically after 500 ms. This replaces the first popup, which
                                // is dismissed if it is showing. The runnable checks the activity
                                // state again because it runs later.
                                if (blockUnavailable) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing() && !isDestroyed()) {
                                                if (firstPopup != null && firstPopup.isShowing()) {
                                                    firstPopup.dismiss();
                                                }
                                                if (datePopup != null) {
                                                    // The y offset is the full screen height, and with
                                                    // Gravity.BOTTOM the popup is anchored to the bottom
                                                    // edge.
                                                    datePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getScreenSize(AvailabilityCalendar.this).y);
                                                    overlayView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }, 500);
                                }
                            } else if (cbModel.status != 1) {
                                // Without boundaries the screen cannot work, so acknowledging the
                                // dialog closes the activity.
                                CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                        getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status==" + cbModel.status), resortId, "GET_CALENDAR_BOUNDARIES");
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
                        CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status is false" + data.toString()), resortId, "GET_CALENDAR_BOUNDARIES");
                    }
                    // Since updateUi returns early when the activity is finishing, this check is
                    // only true if finish() or destruction happened during this call.
                    if (isDestroyed() || isFinishing()) {
                        hideProgress();
                    }
                    break;
                // IEF and guest fee
                case 174:
                    if (toUpdate) {
                        IEFGuestFeeModel iefGuestFeeModel = (IEFGuestFeeModel) data;
                        // An empty or null fee response does nothing further. No booking request
                        // is sent and the progress indicator stays up.
                        if (iefGuestFeeModel != null && iefGuestFeeModel.getData() != null && iefGuestFeeModel.getData().size() > 0) {
                            guestFeeModel = new IEFGuestFeeModel();
                            ArrayList<IEFGuestFeeModel.IEFGuestFeeData> list = new ArrayList<>();
                            for (IEFGuestFeeModel.IEFGuestFeeData feeData : iefGuestFeeModel.getData()) {
                                IEFGuestFeeModel.IEFGuestFeeData feeData1 = new IEFGuestFeeModel.IEFGuestFeeData();
                                feeData1.setGuestFeeAmount(feeData.getGuestFeeAmount());
                                feeData1.setIEFAmount(feeData.getIEFAmount());
                                list.add(feeData1);
                            }
                            guestFeeModel.setData(list);
                            // Order of decisions after fees: a partial split always books (15).
                            // Otherwise a blocked-unavailable flow goes to the modified check-in
                            // path. Otherwise the flow books when rooms suffice, or goes to the
                            // wait list on room shortage.
                            if (isPartialSplit) {
                                fetchData(15);
                            } else {
                                if (blockUnavailable) {
                                    checkModifiedCheckIn();
                                } else {
                                    if (!hasRoomShortage) {
                                        fetchData(15);
                                    } else {
                                        // Analytics failure, such as an unparsable date, is caught
                                        // so it cannot stop the wait-list flow that follows.
                                        try {
                                            AnalyticsUtil.logWaitListStarted(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom == null ? "NA" : comingFrom, AppPreferences.getContactApartmentType(this));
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
                        CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status is false" + data.toString()), resortId, "GET_IEF_GUEST_FEE");
                        hideProgress();
                    }
                    break;
                // booking confirmation
                case 15:
                    if (toUpdate) {
                        BookingConfirmationResponseModel response = (BookingConfirmationResponseModel) data;
                        if (response.status == 1 && response.responseCode == 13) {
                            // An offerId of "-1" means no real offer was chosen. Regular offers
                            // and special offers are logged to separate success events.
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingSuccess(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this));
                            } else {
                                if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                    AnalyticsEvents.logSpecialOfferBookingSuccess(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this));
                                }
                            }
                            AnalyticsUtil.logBookingConfirmed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            Intent intent;
                            intent = new Intent(AvailabilityCalendar.this, BookingSummaryActivity.class);
                            Bundle bundle = new Bundle();
                            // The extra key "cirucit booking" is spelled this way and must match
                            // the reading side exactly.
                            if (isCircuitBooking) {
                                bundle.putBoolean("cirucit booking", true);
                            }
                            bundle.putString("COMING_FROM", comingFrom);
                            // These two values are the defaults. For non-static offers, "utilize"
                            // and "remain" are overwritten below with room-count based values.
                            bundle.putString("utilize", getUtilisedDays(totalPrice));
                            bundle.putString("remain", getRemainingDaysAfter(totalPrice));
                            bundle.putInt("total room", totalRooms);
                            bundle.putInt("total night", nightCount);

                            bundle.putBoolean("IS_SPECIAL_OFFER", selectedOffer != null && selectedOffer.isSpecialOffer);

                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                bundle.putBoolean("offer_flow", true);
                            }

                            // Static offers carry their title under "Static". When both the child
                            // resort and the free-night count are present, a sentence is built,
                            // e.g. childFreeNights "3" gives "Confirm this booking to avail 3 free
                            // nights at <resort>.".
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isStatic) {
                                String offerData = selectedOffer.offerTitle;
                                bundle.putString("Static", (offerData == null) ? "" : offerData);
                                String static_offer_data = "";
                                // A non-numeric night count or resort id is caught and logged,
                                // leaving STATIC_OFFER_DATA as an empty string.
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
                            // A partial split booking also carries a wait-list request built from
                            // waitListSeasonDates, so the remainder can be wait-listed from the
                            // next screen.
                            if (isPartialSplit) {
                                bundle.putBoolean("IS_SPLIT_BOOKING", isPartialSplit);
                                bundle.putParcelable("bookingConfirmationWaitlist", buildBookingWaitListRequest(waitListSeasonDates));
                            }
                            // A circuit booking hands the bundle to addSelectedResort and returns
                            // before hideProgress, so that path owns the progress state.
                            if (isCircuitBooking) {
                                addSelectedResort(bundle);
                                return;
                            } else {
                                // The next screen is chosen by member type: index 2 goes to direct
                                // dependents and index 3 goes to guest details. Otherwise a TAF
                                // promocode sends the flow to guest details, and anything else
                                // goes to the summary.
                                if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                                    Intent intnt = new Intent(AvailabilityCalendar.this, DirectDependentActivity.class);
                                    intnt.putExtras(bundle);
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
                            // Progress is hidden after startActivity, so it stays visible until
                            // the next screen has been launched.
                            hideProgress();
                        } else if (response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && CommonUtils.isBookingBlocked(response.data)) {
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                            } else {
                                if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                    AnalyticsEvents.logSpecialOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                                }
                            }
                            AnalyticsUtil.logBookingFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.getBookingErrorMessage(response.data, this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            hideProgress();
                        } else if (response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && response.data.get(0) != null && CommonUtils.isPaymentPendingError(response.data)) {
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                            } else {
                                if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
                                    AnalyticsEvents.logSpecialOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                                }
                            }
                            AnalyticsUtil.logBookingFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.getBookingErrorMessage(response.data, this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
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
                        } else {
                            hideProgress();
                            if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isSpecialOffer) {
                                AnalyticsEvents.logOfferBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), DateUtils2.toServerDateTime(checkInDate3), DateUtils2.toServerDateNextDay(checkOutDate3), String.valueOf(resortId), AppPreferences.getContractId(this), response.responseMessage);
                            }
                            AnalyticsUtil.logBookingFailed(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), ResortDatabaseHelper.getInstance(this).getResortName(resortId), DateUtils2.reformatDate(checkInDate3, "dd/MM/yyyy", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate3, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount), memberType, comingFrom, AppPreferences.getContactApartmentType(this));
                            String serverMessage = getString(R.string.api_server_error_message);
                            // The server's reasons are preferred when present, and the generic API
                            // error message is used only when data is null.
                            CommonUtils.showSingleButtonDialog(response.data != null ? CommonUtils.getBookingErrorMessage(response.data, this) : serverMessage, getResources().getString(R.string.ok), this);
                        }
                    } else {
                        hideProgress();
                        CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "BOOKING_CONFIRMATION");
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;

                // room types and pax
                case 40:
                    if (toUpdate) {
                        RoomTypePaxModel roomTypePaxModel = (RoomTypePaxModel) data;
                        hideProgress();

                        if (roomTypePaxModel != null && roomTypePaxModel.status == 1) {
                            roomTypeValues = roomTypePaxModel.data;
                        }
                    }
                    break;
                // booking wait list
                case 16:

                    if (toUpdate) {
                        BookingWaitListResponseModel response = (BookingWaitListResponseModel) data;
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
                                response.getData().size() > 0 && CommonUtils.isWaitListBlocked(response.getData())) {
                            hideProgress();
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.getWaitListErrorMessage(response.getData(), this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else if (response.getStatus() == 1 && response.getResponseCode() == 14 && response.getData() != null &&
                                response.getData().size() > 0 && CommonUtils.isWaitListPaymentPendingError(response.getData())) {
                            hideProgress();
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.getWaitListErrorMessage(response.getData(), this), getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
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
                            CommonUtils.showSingleButtonDialog(response.getData() != null ? CommonUtils.getWaitListErrorMessage(response.getData(), this) : serverMessage, getResources().getString(R.string.ok), AvailabilityCalendar.this);
                        }
                    } else {
                        hideProgress();
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "BOOKING_WAIT_LIST");
                    }
                    break;

                // modify booking
                case 63:

                    if (toUpdate) {

                        String checkInDate = "";
                        String checkOutDate = "";
                        // Season dates may arrive as dd/MM/yyyy or already in yyyy-MM-dd. Only
                        // values containing "/" are converted.
                        if (!StringUtils.isEmpty(seasonDates.get(0).seasonDate) && seasonDates.get(0).seasonDate.contains("/")) {
                            checkInDate = DateUtils2.reformatDate(seasonDates.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
                        } else {
                            checkInDate = seasonDates.get(0).seasonDate;
                        }

                        if (!StringUtils.isEmpty(seasonDates.get(seasonDates.size() - 1).seasonDate) && seasonDates.get(seasonDates.size() - 1).seasonDate.contains("/")) {
                            // Checkout is the day after the last stay night, e.g. 14/03/2024
                            // becomes 2024-03-15. A last date without "/" is used unchanged,
                            // without the shift.
                            checkOutDate = DateUtils2.shiftAndFormatDate(seasonDates.get(seasonDates.size() - 1).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd", 1);
                        } else {
                            checkOutDate = seasonDates.get(seasonDates.size() - 1).seasonDate;
                        }

                        // This is only used as the room-type label in the modify analytics events.
                        String roomType = buildSelectedRoomsQuery(0);

                        BookingConfirmationResponseModel response = (BookingConfirmationResponseModel) data;
                        if (response != null && response.status == 1 && response.responseCode == 13) {
                            AnalyticsUtil.logModifyBookingSuccess(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, AppPreferences.getContactApartmentType(this), "0");
                            hideProgress();
                            onModifyBookingSuccess();
                        } else if (response != null && response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && CommonUtils.isBookingBlocked(response.data)) {
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.getBookingErrorMessage(response.data, this),
                                    getResources().getString(R.string.ok), AvailabilityCalendar.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            hideProgress();
                            AnalyticsUtil.logModifyBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, response.data.get(0).Details, AppPreferences.getContactApartmentType(this), "0");
                        } else if (response != null && response.status == 1 && response.responseCode == 14 && response.data != null &&
                                response.data.size() > 0 && CommonUtils.isPaymentPendingError(response.data)) {
                            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.getBookingErrorMessage(response.data, this),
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
                            AnalyticsUtil.logModifyBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, response.data.get(0).Details, AppPreferences.getContactApartmentType(this), "0");
                        } else if (response != null && response.data != null && response.data.size() > 0 && response.data.get(0).Details != null) {
                            hideProgress();
                            Logger.logError(logTag, response.data.get(0).Details);
                            CommonUtils.showSingleButtonDialog(response.data.get(0).Details, getString(R.string.ok), this);
                            AnalyticsUtil.logModifyBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, response.data.get(0).Details, AppPreferences.getContactApartmentType(this), "0");
                        } else {
                            hideProgress();
                            Logger.logError(logTag, " = fail model null");
                            AnalyticsUtil.logModifyBookingFailure(AppPreferences.getUserId(this), AppPreferences.getMembershipId(this), dataManager.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(checkOutDate, "yyyy-MM-dd", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount + infantsCount), memberType, roomType, "Response is null", AppPreferences.getContactApartmentType(this), "0");
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because model is null" + data.toString()), resortId, "GET_MODIFY_BOOKING");
                        }

                    } else {
                        hideProgress();
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        CleverTapAnalytics.trackApiFailure(("Availiblity Calender Fail because Status false" + data.toString()), resortId, "GET_MODIFY_BOOKING");
                    }

                    break;
                // An unknown case number is only logged, and no progress indicator is hidden.
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
                    break;
            }
        }
    }

}
