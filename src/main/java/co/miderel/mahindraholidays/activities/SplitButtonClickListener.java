/*
 * On a tap, shows the first card view as pressed and starts a 100 ms SplitSelectionTimer, which
 * completes the split selection using this listener's calendar and list.
 */
package co.miderel.mahindraholidays.activities;

import android.view.View;

import java.util.ArrayList;

class SplitButtonClickListener implements View.OnClickListener {
    final ArrayList selection;
    final AvailabilityCalendar calendar;

    SplitButtonClickListener(AvailabilityCalendar calendar, ArrayList selection) {
        this.calendar = calendar;
        this.selection = selection;
    }

    public void onClick(View view) {
        calendar.firstCardView.setPressed(true);
        (new SplitSelectionTimer(this, 100L, 100L)).start();
    }
}
