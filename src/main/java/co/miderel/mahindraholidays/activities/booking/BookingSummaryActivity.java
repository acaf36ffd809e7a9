/*
 * Sends a member booking summary to the server and routes the answer to the confirmation screen. A
 * confirm tap checks the hold date, loads payment details through BookingSummaryCallback and then
 * runs request 15. That request posts either a booking confirmation (plain, offer or special offer
 * URL) or a waitlist request. Split stays chain both: the confirmed free nights are kept in
 * bookedExtras and a second request 15 waitlists the rest, so one confirmation screen shows both.
 * Every answer comes back through updateUi, which drops answers once the screen is finishing and
 * dispatches by request code.
 */
package co.miderel.mahindraholidays.activities.booking;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.BookingConfirmationActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.OfferCalculationModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

/**
 * Member booking summary for one resort: confirms the booking (15, with the offer and special
 * offer paths) or puts it on the waitlist, after the payment details (ASF) check done through
 * BookingSummaryCallback. Requests 27 (co-applicant contact), 122 (offer points), 174 (IEF and
 * guest fee) and 217 (cancellation count) come from AbstractBookingSummaryActivity.
 */
public class BookingSummaryActivity extends AbstractBookingSummaryActivity {

    private static final String TAG = BookingSummaryActivity.class.getSimpleName();

    /** ASF amount still to be paid, set by BookingSummaryCallback before request 15 */
    String pendingText = "0";

    /** Set when the server held the booked stay for an overdue fee (a payment constraint on its held entry) */
    private boolean heldForOverdueFee;

    /** A split stay's confirmation extras once its free nights are booked; its full nights are then waitlisted */
    private Bundle bookedExtras;

    @Override
    public void init() {
        // Copies a hold date already on the waitlist request into the screen only when none is set
        // yet, keeping the field and the request in step.
        if (StringUtils.isEmpty(holdDate) && waitListRequest != null && !StringUtils.isEmpty(waitListRequest.getHoldDate())) {
            holdDate = waitListRequest.getHoldDate();
            holdDateText.setText(holdDate);
        }
    }

    @Override
    protected void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_booking_confirm) {
            // The hold date is required only for split or waitlist bookings when the hold-date
            // option is enabled; plain bookings skip this check.
            if ((isSplitBooking || isWaitlist) && isHoldDateEnabled && StringUtils.isEmpty(holdDate)) {
                ToastUtils.showToast(this, getString(R.string.select_hold_date));
                return;
            }
            // The payment details decide the pending ASF amount; BookingSummaryCallback then
            // sends request 15.
            showProgressDialog(getString(R.string.please_wait));
            // Request 15 shows the dialog again, and its answer handlers dismiss it.
            MemberDataRepository.getInstance(this).loadPaymentDetails(new BookingSummaryCallback(this));
        } else if (id == R.id.tvHoldDate) {
            pickHoldDate();
        }
    }

    /**
     * The hold date lies between today and the day before check-in.
     */
    private void pickHoldDate() {
        // The same pattern parses checkInDateFormatted, so both dates must be in day/month/year
        // form.
        final SimpleDateFormat holdFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar's, so the values are set as given;
            // the time of day stays the current time.
            picked.set(year, month, day);
            holdDate = holdFormat.format(picked.getTime());
            holdDateText.setText(holdDate);
            if (waitListRequest != null) {
                // Kept on the waitlist request too, so the payload request 15 sends carries the
                // chosen date.
                waitListRequest.setHoldDate(holdDate);
            }
            checkHoldDateProximity();
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Today is the earliest selectable day.
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        try {
            Calendar checkIn = Calendar.getInstance();
            checkIn.setTime(holdFormat.parse(checkInDateFormatted));
            // A check-in five days away gives an upper limit four days away.
            checkIn.add(Calendar.DAY_OF_MONTH, -1);
            // The parsed check-in is at midnight, so when check-in is tomorrow the day before is
            // today's midnight, which is not after now, and no maximum is set.
            if (checkIn.after(today)) {
                dialog.getDatePicker().setMaxDate(checkIn.getTimeInMillis());
            }
        } catch (ParseException | NullPointerException e) {
            Logger.logDebug(TAG, "" + e.getMessage());
        }
        dialog.show();
    }

    @Override
    public void requestData(int requestCode) {
        // Requests from the base class go through the same switch.
        callApi(requestCode);
    }

    @Override
    public void callApi(final int requestCode) {
        switch (requestCode) {
            case 15:
                showProgressDialog(getString(R.string.please_wait));
                // && binds before ||, so the waitlist is sent for a plain waitlist, when there is
                // no confirmation request, or once a split stay's free nights are already booked.
                if (isWaitlist && !isSplitBooking || bookingConfirmationRequest == null || bookedExtras != null) {
                    // The waitlist path tags both its error and its answer with 16, so updateUi
                    // can tell it apart from a confirmation made under the same call code 15.
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BOOKING_WAITLIST,
                            RequestPayloads.requestHeaders(this), waitListRequest.getPayload(),
                            BookingWaitListResponseModel.class, new VolleyErrorListener(this, 16),
                            (IEncryption<BookingWaitListResponseModel>) response -> updateUi(true, 16, response)));
                } else {
                    String url = ApiEndpoints.GET_BOOKING_CONFIRMS;
                    // An offer ID switches to an offer URL; isSpecialOffer then picks between the
                    // two offer endpoints.
                    if (!StringUtils.isEmpty(bookingConfirmationRequest.getOfferID())) {
                        url = isSpecialOffer ? ApiEndpoints.GET_BOOKING_CONFIRMS_special_offer : ApiEndpoints.GET_BOOKING_CONFIRMS_offer;
                    }
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(url,
                            RequestPayloads.requestHeaders(this), bookingConfirmationRequest.getPayload(),
                            BookingConfirmationResponseModel.class, new VolleyErrorListener(this, 15),
                            (IEncryption<BookingConfirmationResponseModel>) response -> updateUi(true, 15, response)));
                }
                break;
            case 27:
                // No progress dialog for this request or for 174 and 217; they load in the
                // background.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_PROFILE,
                        RequestPayloads.requestHeaders(this), RequestPayloads.profileParams(AppPreferences.getMemberId(this)).toString(),
                        GetMyProfileModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<GetMyProfileModel>) response -> updateUi(true, requestCode, response)));
                break;
            case 122:
                showProgressDialog(getString(R.string.please_wait));
                // Uses the same payload as request 15, so bookingConfirmationRequest must be set
                // before 122 is called.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.OFFER_CALCLULATION,
                        RequestPayloads.requestHeaders(this), bookingConfirmationRequest.getPayload(),
                        OfferCalculationModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<OfferCalculationModel>) response -> updateUi(true, requestCode, response)));
                break;
            case 174:
                // The room count sent is counted from the room grid by CommonUtils.countGridRooms,
                // and the same grid goes into the payload.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_IEF_GUEST_FEE_URL,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.availabilityCalendarParams(String.valueOf(CommonUtils.countGridRooms(bookingConfirmationRequest.gettRoomGrid())),
                                String.valueOf(resortId), bookingConfirmationRequest.gettRoomGrid(), adultsCount, kidsCount, infantsCount).toString(),
                        IEFGuestFeeModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<IEFGuestFeeModel>) response -> updateUi(true, requestCode, response)));
                break;
            case 217:
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_CANCELLLATION_COUNT_HSD,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.waitingPercentParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this)).toString(),
                        ContractListModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<ContractListModel>) response -> updateUi(true, requestCode, response)));
                break;
            default:
                Logger.logInfo(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void updateUi(boolean status, int requestCode, Object response) {
        // Answers arriving after the user left are dropped, and any progress dialog closes with
        // the screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An expired-password answer stops here after the dialog is closed.
        if (CommonUtils.checkPasswordExpired(status, response, this)) {
            dismissProgress();
            return;
        }
        switch (requestCode) {
            case 15:
                // A failed call passes null, which onConfirmResponse treats as an error with the
                // generic message.
                onConfirmResponse(status ? (BookingConfirmationResponseModel) response : null);
                break;
            case 16:
                onWaitlistResponse(status ? (BookingWaitListResponseModel) response : null);
                break;
            case 27:
                // Only the first co-applicant is used; its mobile number and email replace phone
                // and email and fill their text views.
                if (status && response != null && ((GetMyProfileModel) response).data != null
                        && ((GetMyProfileModel) response).data.CoApplicantDetails != null
                        && !((GetMyProfileModel) response).data.CoApplicantDetails.isEmpty()) {
                    GetMyProfileModel.CoApplicantDetails coApplicant = ((GetMyProfileModel) response).data.CoApplicantDetails.get(0);
                    phone = coApplicant.CoApplicantMobileNo;
                    email = coApplicant.EmailAddres;
                    travelerPhoneText.setText(phone);
                    travelerEmailText.setText(email);
                }
                break;
            case 122:
                dismissProgress();
                // Points are updated only when the answer carries data; the dialog closes either
                // way.
                if (status && response != null && ((OfferCalculationModel) response).data != null) {
                    updatePointsFromOffer((OfferCalculationModel) response);
                }
                break;
            case 174:
                if (status && response != null) {
                    // A failed answer keeps any guest fee already stored; buildConfirmationExtras
                    // passes it on when set.
                    guestFeeModel = (IEFGuestFeeModel) response;
                }
                break;
            case 217:
                if (status && response != null) {
                    AppPreferences.setCancellationResult(this, ((ContractListModel) response).CancellationResult);
                } else {
                    // -1 is stored on any failed answer, replacing an earlier result.
                    AppPreferences.setCancellationResult(this, -1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Response code 13 goes on through handleBookingResponse: the first answer sends the booking
     * again at stage 3, the second one confirms it. Anything else shows the server's message.
     */
    private void onConfirmResponse(BookingConfirmationResponseModel model) {
        if (model != null && model.status == 1 && model.responseCode == 13) {
            // Advanced before handing over, and reset to 0 on any other answer, so a later attempt
            // starts again at the first step.
            bookingStep++;
            handleBookingResponse(model);
            return;
        }
        dismissProgress();
        bookingStep = 0;
        String message = null;
        // The first data entry's Details is preferred over the top-level responseMessage;
        // showError falls back to a fixed text when both are empty.
        if (model != null && model.data != null && !model.data.isEmpty()) {
            message = model.data.get(0).Details;
        } else if (model != null) {
            message = model.responseMessage;
        }
        showError(message);
    }

    private void onWaitlistResponse(BookingWaitListResponseModel model) {
        dismissProgress();
        // Waitlist success is status 1 with response code 13; the getters return boxed values, so
        // each one is null-checked first.
        if (model != null && model.getStatus() != null && model.getStatus() == 1 && model.getResponseCode() != null
                && model.getResponseCode() == 13) {
            // For a split stay the bundle of the booked free nights is reused, so its reservation
            // and voucher extras sit alongside the waitlist number.
            Bundle bundle = bookedExtras != null ? bookedExtras : buildConfirmationExtras();
            bundle.putParcelable("bookingConfirmationWaitlist", waitListRequest);
            bundle.putString("HOLD_DATE", holdDate);
            if (model.getData() != null && !model.getData().isEmpty()) {
                bundle.putString("WL_NO", model.getData().get(0).getWL_NO());
            }
            openConfirmation(bundle);
            return;
        }
        String message = null;
        if (model != null && model.getData() != null && !model.getData().isEmpty()) {
            message = model.getData().get(0).getDetails();
        } else if (model != null) {
            message = model.getResponseMessage();
        }
        showError(message);
    }

    private void showError(String message) {
        // A null or empty message shows the generic server error instead.
        CommonUtils.showSingleButtonHtmlDialog(StringUtils.isEmpty(message) ? getString(R.string.server_error_from_api) : message,
                getString(R.string.ok), this, (dialog, which) -> dialog.dismiss());
    }

    @Override
    protected void onBookingConfirmed(BookingConfirmationResponseModel response) {
        dismissProgress();
        // Computed before buildConfirmationExtras, which reads it to decide on the overdue amount
        // extra.
        heldForOverdueFee = response.data != null && !response.data.isEmpty() && CommonUtils.hasPaymentConstraint(response.data)
                && !StringUtils.isEmpty(response.data.get(0).getBlockReleaseDate());
        Bundle bundle = buildConfirmationExtras();
        bundle.putParcelable("bookingConfirmation", bookingConfirmationRequest);
        if (response.data != null && !response.data.isEmpty()) {
            // The CV number is stored under both the reservation and the voucher key.
            bundle.putString("ReservationID", response.data.get(0).getCVNumber());
            bundle.putString("VOUCHER_no", response.data.get(0).getCVNumber());
            bundle.putString("BLOCKED_RELEASE_DATE", response.data.get(0).getBlockReleaseDate());
        }
        // A split stay does not open the confirmation yet: the bundle is kept, and request 15 now
        // takes the waitlist path because bookedExtras is set.
        if (isSplitBooking && waitListRequest != null) {
            bookedExtras = bundle;
            callApi(15);
            return;
        }
        openConfirmation(bundle);
    }

    private Bundle buildConfirmationExtras() {
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            // The launching extras are copied first, so the explicit values below override any key
            // of the same name.
            bundle.putAll(getIntent().getExtras());
        }
        bundle.putString("TOTAL_ADULTS_COUNT", adultsCount);
        bundle.putString("TOTAL_KIDS_COUNT", kidsCount);
        bundle.putString("TOTAL_INFANTS_COUNT", infantsCount);
        bundle.putString("utilize", utilizePoints);
        bundle.putString("remain", remainPoints);
        bundle.putInt("RESORT_ID", resortId);
        bundle.putString("MEMBER_TYPE", memberType);
        bundle.putSerializable("BOOKING_CONFIRMATION_MODEL_DATA", bookingConfirmationRequest);
        // With pendingText "1500" on a held secondary-flow booking the amount is added; the
        // default "0" never adds it.
        if (heldForOverdueFee && isSecondaryFlow && CommonUtils.parseDoubleSafe(pendingText) > 0) {
            bundle.putString("asfOverdueAmount", pendingText);
        }
        if (guestFeeModel != null) {
            bundle.putSerializable("iefGuestFee", guestFeeModel);
        }
        return bundle;
    }

    private void openConfirmation(Bundle bundle) {
        Intent intent = new Intent(this, BookingConfirmationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the summary from the back stack, so back from the confirmation does
        // not return to it.
        finish();
    }
}
