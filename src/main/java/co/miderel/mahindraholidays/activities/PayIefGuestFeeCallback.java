/*
 * Links a member-data request to BookingConfirmationActivity. It shows progress when the request
 * starts and, on success, stores the payment details on the activity and hands over to
 * fetchAsfOffer. Both failure callbacks show the same server-error snackbar and hide progress.
 */
package co.miderel.mahindraholidays.activities;

import com.google.android.material.snackbar.Snackbar;

import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.PaymentDetailResponseModel;

/**
 * Fetches payment details before an overdue ASF is paid from the booking confirmation, then loads
 * the ASF offer, which opens the ASF screen with those details.
 */
class PayIefGuestFeeCallback implements MemberDataRepository.MemberResponseCallback {
    final BookingConfirmationActivity activity;

    PayIefGuestFeeCallback(BookingConfirmationActivity bookingConfirmationActivity) {
        this.activity = bookingConfirmationActivity;
    }

    @Override
    public void onRequestStart() {
        activity.showProgress("");
    }

    @Override
    public void onSuccess(Object param) {
        // The details are stored before fetchAsfOffer runs so that step can use them, and progress
        // is not hidden here.
        activity.paymentDetails = (PaymentDetailResponseModel) param;
        activity.fetchAsfOffer();
    }

    @Override
    public void onFailure(Object errorObject) {
        Snackbar.make(activity.rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
        activity.hideProgress();
    }

    @Override
    public void onError(Object param) {
        Snackbar.make(activity.rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
        activity.hideProgress();
    }
}
