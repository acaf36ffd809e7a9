package co.miderel.mahindraholidays.adapters;

import android.content.Context;

import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;

import java.util.ArrayList;

/**
 * Resort list of one terrain: the searched resort first, then a header and the other resorts.
 * A click reports the resort id; the flag is set only for the searched resort when no date on or
 * after check-in has rooms (availableDate empty), so the host opens detail for every other click.
 */
public class NonMemberResortAdapter extends SearchResultsAdapter {

    public interface ResortItemListener {
        void onResortSelected(boolean isAvailbale, int resortId);
    }

    public NonMemberResortAdapter(final ResortItemListener listener, final ArrayList<ResortListItemModel> resorts, Context context, final String availableDate) {
        super(context, resorts, new OnResortClickListener() {
            @Override
            public void onResortClick(int position) {
                listener.onResortSelected(position == 0 && availableDate.isEmpty(), resorts.get(position).getResortId());
            }
        });
    }
}
