/*
 * On a tap, shows the second card view as pressed and starts a 100 ms PopupClickTimer. When that
 * timer finishes, it shows the waitlist date changes using the popup window and list stored here.
 */
package co.miderel.mahindraholidays.activities;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class PopupClickListener implements View.OnClickListener {
    /**
     * Held as passed in and given to showWaitlistDateChanges unchanged when the timer finishes.
     */
    final ArrayList dateChanges;
    final PopupWindow popupWindow;
    final AvailabilityCalendar calendar;

    PopupClickListener(AvailabilityCalendar calendar, PopupWindow popwindow, ArrayList arraylist) {
        this.calendar = calendar;
        this.popupWindow = popwindow;
        this.dateChanges = arraylist;
    }

    public void onClick(View view) {
        calendar.secondCardView.setPressed(true);
        (new PopupClickTimer(this, 100L, 100L)).start();
    }
}
