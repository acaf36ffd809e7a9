package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

/**
 * Once the 100 ms countdown ends, it logs the split selection and hands the stored list to the
 * calendar.
 */
class PanelSplitPressTimer extends CountDownTimer {
    final PanelSplitPressHandler handler;

    PanelSplitPressTimer(PanelSplitPressHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    public void onTick(long millisUntilFinished) {
        // No implementation needed
    }

    public void onFinish() {
        handler.this$0.containerLayout.setBackground(
            handler.this$0.getResources().getDrawable(R.drawable.split_card_background)
        );

        // If getRemainingDaysAfter returns text that is not a number, parseDouble throws and the
        // split flags and handleSelection are skipped.
        CleverTapAnalytics.trackOfferSectionClick(
            "App WL Split Selection Click",
            handler.this$0.totalRooms,
            handler.this$0.dataManager.getResortName(handler.this$0.resortId),
            handler.this$0.resortId,
            handler.this$0.nightCount,
            handler.this$0.amountValue,
            Double.parseDouble(handler.this$0.getRemainingDaysAfter(handler.this$0.amountValue)),
            handler.this$0.checkInDate,
            handler.this$0.checkOutDate,
            handler.this$0.selectedOffer,
            handler.this$0.isOfferApplied,
            "Split Booking"
        );

        // The flags are set before handleSelection, which sees partial split on and full split
        // off.
        handler.this$0.isPartialSplit = true;
        handler.this$0.isFullSplit = false;

        handler.this$0.handleSelection(handler.val$selection);
    }
}
