/*
 * Carries out the same finish as PopupClickTimer, but for a room-type pick through
 * PopupPressHandler. After 100 ms it resets the container background, then shows the waitlist date
 * changes using the container layout, the handler's popup window and its list.
 */
package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;

class PopupDismissTimer extends CountDownTimer {
    final PopupPressHandler handler;

    PopupDismissTimer(PopupPressHandler h, long totalMs, long intervalMs) {
        super(totalMs, intervalMs);
        this.handler = h;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        // The background is reset before the date changes are shown.
        this.handler.calendar.containerLayout.setBackground(
            this.handler.calendar.getResources().getDrawable(R.drawable.split_card_background)
        );
        this.handler.calendar.showWaitlistDateChanges(
            this.handler.calendar.containerLayout,
            this.handler.popupWindow,
            this.handler.dateChanges
        );
    }
}
