/*
 * Turns a room-type pick into a split selection by pressing the first card view, then starting a
 * 100 ms GridSplitPressTimer that completes the work using this handler's calendar and list.
 */
package co.miderel.mahindraholidays.activities;

import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;

import java.util.ArrayList;

class GridSplitPressHandler implements RoomTypeAdapter.OnRoomTypeClickListener {
    /**
     * Kept by reference, not copied, so the timer hands handleSelection the list as it stands when
     * the timer finishes.
     */
    final ArrayList selection;
    final AvailabilityCalendar calendar;

    GridSplitPressHandler(AvailabilityCalendar calendar, ArrayList arraylist) {
        this.calendar = calendar;
        this.selection = arraylist;
    }

    public void onRoomTypeSelected()
    {
        calendar.firstCardView.setPressed(true);
        (new GridSplitPressTimer(this, 100L, 100L)).start();
    }
}
