package co.miderel.mahindraholidays.activities;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Click version of PopupPressHandler: shows the second card pressed, then opens the date changes
 * after 100 ms.
 */
class PopupClickListener implements View.OnClickListener {
    final ArrayList val$dateChanges;
    final PopupWindow val$popupWindow;
    final AvailabilityCalendar this$0;

    /**
     * Keeps the popup and date-change list so the timer can pass them on later.
     */
    PopupClickListener(AvailabilityCalendar calendar, PopupWindow popwindow, ArrayList arraylist) {
        this.this$0 = calendar;
        this.val$popupWindow = popwindow;
        this.val$dateChanges = arraylist;
    }

    public void onClick(View view) {
        this$0.secondCardView.setPressed(true);
        (new PopupClickTimer(this, 100L, 100L)).start();
    }
}
