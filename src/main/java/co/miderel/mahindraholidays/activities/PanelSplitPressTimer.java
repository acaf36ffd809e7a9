package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

/**
 * Finishes a panel split pick after the 100 ms press delay. It resets the container background,
 * sends a split selection event to CleverTap built from the calendar's current booking fields, and
 * marks the calendar as a partial split. It then hands the handler's list to handleSelection.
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
        handler.calendar.containerLayout.setBackground(
            handler.calendar.getResources().getDrawable(R.drawable.split_card_background)
        );

        // If getRemainingDaysAfter returns text that is not a number, parseDouble throws and the
        // steps below are skipped.
        CleverTapAnalytics.trackOfferSectionClick(
            "App WL Split Selection Click",
            handler.calendar.totalRooms,
            handler.calendar.dataManager.getResortName(handler.calendar.resortId),
            handler.calendar.resortId,
            handler.calendar.nightCount,
            handler.calendar.amountValue,
            Double.parseDouble(handler.calendar.getRemainingDaysAfter(handler.calendar.amountValue)),
            handler.calendar.checkInDate,
            handler.calendar.checkOutDate,
            handler.calendar.selectedOffer,
            handler.calendar.isOfferApplied,
            "Split Booking"
        );

        // The flags are set first so handleSelection runs with partial split true and full split
        // false.
        handler.calendar.isPartialSplit = true;
        handler.calendar.isFullSplit = false;

        handler.calendar.handleSelection(handler.selection);
    }
}
