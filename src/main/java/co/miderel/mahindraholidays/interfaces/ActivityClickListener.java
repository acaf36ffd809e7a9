/*
 * Callback for a click on a view, passing that view and its list position.
 */
package co.miderel.mahindraholidays.interfaces;

import android.view.View;

public interface ActivityClickListener {
    void onActivityClick(View view, int position);
}
