package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

/**
 * Finishes the split selection begun by a tap through SplitButtonClickListener, once 100 ms have
 * passed. It restores the container background and records the split click with CleverTap. It then
 * marks the calendar as a partial split rather than a full one and calls handleSelection with the
 * listener's list.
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
        this.handler.calendar.containerLayout.setBackground(
            this.handler.calendar.getResources().getDrawable(R.drawable.split_card_background)
        );
        // The remaining-days value is parsed from text; if that text is not numeric, parseDouble
        // throws and the remaining steps do not run.
        CleverTapAnalytics.trackOfferSectionClick(
            "App WL Split Selection Click",
            this.handler.calendar.totalRooms,
            this.handler.calendar.dataManager.getResortName(this.handler.calendar.resortId),
            this.handler.calendar.resortId,
            this.handler.calendar.nightCount,
            this.handler.calendar.amountValue,
            Double.parseDouble(this.handler.calendar.getRemainingDaysAfter(this.handler.calendar.amountValue)),
            this.handler.calendar.checkInDate,
            this.handler.calendar.checkOutDate,
            this.handler.calendar.selectedOffer,
            this.handler.calendar.isOfferApplied,
            "Split Booking"
        );
        // Both flags are set before handleSelection, so that call runs in partial split mode.
        this.handler.calendar.isPartialSplit = true;
        this.handler.calendar.isFullSplit = false;
        this.handler.calendar.handleSelection(this.handler.selection);
    }
}
