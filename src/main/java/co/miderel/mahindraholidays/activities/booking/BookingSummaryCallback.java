/*
 * Handles the reply to a member-data request made for a booking summary screen. A reply carrying
 * ASF details, a failure and an error each set a pending amount on the activity, turn on its
 * secondary flow and ask it to request data with code 15.
 */
package co.miderel.mahindraholidays.activities.booking;

import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.models.PaymentDetailResponseModel;

class BookingSummaryCallback implements MemberDataRepository.MemberResponseCallback {
    final BookingSummaryActivity activity;

    BookingSummaryCallback(BookingSummaryActivity bookingSummaryActivity) {
        this.activity = bookingSummaryActivity;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess(Object param) {

        PaymentDetailResponseModel responseModel = (PaymentDetailResponseModel) param;
        // If the reply, its data or its ASF details are null, nothing happens: no pending amount
        // is set and no follow-up request is made.
        if (responseModel != null && responseModel.data != null && responseModel.data.ASF_Details != null) {

            activity.pendingText = responseModel.data.ASF_Details.Amount;
            activity.isSecondaryFlow = true;
            activity.requestData(15);
        }
    }

    @Override
    public void onFailure(Object errorObject) {
        activity.dismissProgress();
        activity.isSecondaryFlow = true;
        // On failure the pending amount falls back to "0", after the progress display has been
        // closed.
        activity.pendingText = "0";
        activity.requestData(15);
    }

    @Override
    public void onError(Object param) {
        onFailure(param);
    }
}
