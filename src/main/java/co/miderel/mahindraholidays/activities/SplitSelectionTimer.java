package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

/**
 * Runs split selection once its 100 ms countdown ends; onTick is empty.
 */
class SplitSelectionTimer extends CountDownTimer {
    final SplitButtonClickListener handler;

    SplitSelectionTimer(SplitButtonClickListener h, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = h;
    }

    @Override
    public void onTick(long l) {}

    @Override
    public void onFinish() {
        this.handler.this$0.containerLayout.setBackground(
            this.handler.this$0.getResources().getDrawable(R.drawable.split_card_background)
        );
        // Double.parseDouble throws NumberFormatException when getRemainingDaysAfter returns text
        // that is not a number, and then the flags and handleSelection below do not run.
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
        // Partial split is set and full split cleared before handleSelection, so the selection is
        // handled as a partial split.
        this.handler.this$0.isPartialSplit = true;
        this.handler.this$0.isFullSplit = false;
        this.handler.this$0.handleSelection(this.handler.val$selection);
    }
}
