package co.miderel.mahindraholidays.activities;

import android.view.View;

import java.util.ArrayList;

/**
 * Click listener that shows the first card pressed, then runs split selection after a 100 ms
 * delay.
 */
class SplitButtonClickListener implements View.OnClickListener {
    final ArrayList val$selection;
    final AvailabilityCalendar this$0;

    SplitButtonClickListener(AvailabilityCalendar params1, ArrayList params2) {
        this$0 = params1;
        this.val$selection = params2;
    }

    public void onClick(View view) {
        // The timer must be started after setPressed so the pressed state is visible before
        // onFinish runs.
        this$0.firstCardView.setPressed(true);
        (new SplitSelectionTimer(this, 100L, 100L)).start();
    }
}
