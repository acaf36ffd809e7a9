package co.miderel.mahindraholidays.activities;

import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;

import java.util.ArrayList;

/**
 * Room-type listener that shows the first card pressed and starts split selection after a 100 ms
 * delay.
 */
class PanelSplitPressHandler implements RoomTypeAdapter.OnRoomTypeClickListener {
    final ArrayList val$selection;
    final AvailabilityCalendar this$0;

    PanelSplitPressHandler(AvailabilityCalendar calendar, ArrayList arraylist)
    {
        this.this$0 = calendar;
        this.val$selection = arraylist;
    }

    public void onRoomTypeSelected()
    {
        // Pressed state is set before the timer starts so the press stays visible for the whole
        // delay.
        this$0.firstCardView.setPressed(true);
        (new PanelSplitPressTimer(this, 100L, 100L)).start();
    }
}
