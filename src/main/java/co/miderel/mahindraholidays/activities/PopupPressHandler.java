/*
 * Reacts to a room-type pick by pressing the second card view and starting a 100 ms
 * PopupDismissTimer. When that timer finishes, it shows the waitlist date changes with the popup
 * window and list stored here.
 */
package co.miderel.mahindraholidays.activities;

import android.widget.PopupWindow;

import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;

import java.util.ArrayList;

class PopupPressHandler implements RoomTypeAdapter.OnRoomTypeClickListener {
    /**
     * Passed by reference to showWaitlistDateChanges when the timer finishes.
     */
    final ArrayList dateChanges;
    final PopupWindow popupWindow;
    final AvailabilityCalendar calendar;

    PopupPressHandler(AvailabilityCalendar calendar, PopupWindow popwindow, ArrayList arraylist)
    {
        this.calendar = calendar;
        this.popupWindow = popwindow;
        this.dateChanges = arraylist;
    }

    public void onRoomTypeSelected()
    {
        calendar.secondCardView.setPressed(true);
        (new PopupDismissTimer(this, 100L, 100L)).start();
    }
}
