package co.miderel.mahindraholidays.activities;

import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;

import java.util.ArrayList;

/**
 * Handles a room-type pick by showing the first card view as pressed and starting a 100 ms
 * SplitPressTimer. When the timer finishes, it completes the split with the stored calendar and
 * selection.
 */
class SplitPressHandler implements RoomTypeAdapter.OnRoomTypeClickListener {
    final ArrayList selection;
    final AvailabilityCalendar calendar;

    SplitPressHandler(AvailabilityCalendar calendar, ArrayList selection)
    {
        this.calendar = calendar;
        this.selection = selection;
    }

    public void onRoomTypeSelected()
    {
        calendar.firstCardView.setPressed(true);
        (new SplitPressTimer(this, 100L, 100L)).start();
    }
}
