package co.miderel.mahindraholidays.activities;

import co.miderel.mahindraholidays.adapters.RoomTypeAdapter;

import java.util.ArrayList;

/**
 * Room-type listener that shows the first card pressed and starts split selection after a 100 ms
 * delay.
 */
class ListSplitPressHandler implements RoomTypeAdapter.OnRoomTypeClickListener {
    final ArrayList val$selection;
    final AvailabilityCalendar this$0;

    ListSplitPressHandler(AvailabilityCalendar param1, ArrayList param2) {
        this$0 = param1;
        val$selection = param2;
    }

    public void onRoomTypeSelected() {
        // Pressed state is set before the timer starts so it is shown during the delay.
        this$0.firstCardView.setPressed(true);
        (new ListSplitPressTimer(this, 100L, 100L)).start();
    }
}
