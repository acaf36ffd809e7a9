package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

/**
 * Once the 100 ms countdown ends, it logs the split selection and hands the stored list to the
 * calendar.
 */
class GridSplitPressTimer extends CountDownTimer {
    final GridSplitPressHandler handler;

    GridSplitPressTimer(GridSplitPressHandler h, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = h;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called every interval (100ms in this case)
    }

    @Override
    public void onFinish() {
        // Called when the timer finishes (after 100ms)
        this.handler.this$0.containerLayout.setBackground(
            this.handler.this$0.getResources().getDrawable(R.drawable.split_card_background)
        );
        // If getRemainingDaysAfter returns text that is not a number, parseDouble throws, so the
        // split flags and handleSelection below are never reached.
        CleverTapAnalytics.trackOfferSectionClick(
            "App WL Split Selection Click",
            this.handler.this$0.totalRooms,
            this.handler.this$0.dataManager.getResortName(this.handler.this$0.resortId),
            this.handler.this$0.resortId,
            this.handler.this$0.nightCount,
            this.handler.this$0.amountValue,
            Double.parseDouble(this.handler.this$0.getRemainingDaysAfter(this.handler.this$0.amountValue)),
            this.handler.this$0.checkInDate,
            this.handler.this$0.checkOutDate,
            this.handler.this$0.selectedOffer,
            this.handler.this$0.isOfferApplied,
            "Split Booking"
        );
        // The flags are set before handleSelection, which sees partial split on and full split
        // off.
        this.handler.this$0.isPartialSplit = true;
        this.handler.this$0.isFullSplit = false;
        this.handler.this$0.handleSelection(this.handler.val$selection);
    }
}
