package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

/**
 * Completes a split pick after the 100 ms delay begun by SplitPressHandler. It resets the
 * container background, logs the split click to CleverTap using the calendar's current fields, and
 * sets partial split on and full split off. It then passes the handler's list to handleSelection.
 */
class SplitPressTimer extends CountDownTimer {
    final SplitPressHandler handler;

    SplitPressTimer(SplitPressHandler h, long millisInFuture, long countDownInterval) {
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
        // parseDouble throws on non-numeric remaining-days text, in which case the flags and
        // handleSelection below are not reached.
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
        // Set before handleSelection so that call sees a partial split.
        this.handler.calendar.isPartialSplit = true;
        this.handler.calendar.isFullSplit = false;
        this.handler.calendar.handleSelection(this.handler.selection);
    }
}
