/*
 * Adds nothing to LinearLayoutManager; the one-argument constructor gives a vertical, non-reversed
 * list.
 */
package co.miderel.mahindraholidays.utils.recyclerviewutill;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

// The vertical list layout the service and resort detail lists share.
public class LinearLayoutManagerCustom extends LinearLayoutManager {

    public LinearLayoutManagerCustom(Context context) {
        super(context);
    }
}
