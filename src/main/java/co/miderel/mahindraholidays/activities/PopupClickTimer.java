package co.miderel.mahindraholidays.activities;

import android.os.CountDownTimer;

import co.miderel.mahindraholidays.R;

/**
 * Waits 100 ms after PopupClickListener presses the second card, then resets the container
 * background and calls showWaitlistDateChanges. It passes the container layout as the view, plus
 * the listener's popup window and date-change list.
 */
class PopupClickTimer extends CountDownTimer {
    final PopupClickListener handler;

    PopupClickTimer(PopupClickListener h, long value1, long value2) {
        super(value1, value2);
        this.handler = h;
    }

    /**
     * Empty, because only the finish after the 100 ms delay matters.
     */
    public void onTick(long value) {}

    public void onFinish() {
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
