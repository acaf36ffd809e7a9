/*
 * Builds on the search results adapter. The constructor wraps the position-based click callback so
 * the host receives a resort id and an availability flag. Each bind adds the next-available-date
 * line under the first row.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;

import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.utils.DateUtils2;

import java.util.ArrayList;

/**
 * Resort list of one terrain: the searched resort first, then a header and the other resorts.
 * A click reports the resort id; the flag is set only for the searched resort when no date on or
 * after check-in has rooms (availableDate empty), so the host opens detail for every other click.
 * The searched resort row also shows that next date with rooms.
 */
public class NonMemberResortAdapter extends SearchResultsAdapter {

    public interface ResortItemListener {
        void onResortSelected(boolean isAvailbale, int resortId);
    }

    private final String availableDate;

    public NonMemberResortAdapter(final ResortItemListener listener, final ArrayList<ResortListItemModel> resorts, Context context, final String availableDate) {
        super(context, resorts, new OnResortClickListener() {
            @Override
            public void onResortClick(int position) {
                // availableDate must not be null here. Position 0 with an empty date gives true;
                // position 0 with a date, or any later position, gives false.
                listener.onResortSelected(position == 0 && availableDate.isEmpty(), resorts.get(position).getResortId());
            }
        });
        this.availableDate = availableDate;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds the row first; this override only adds the date line.
        super.onBindViewHolder(holder, position);
        // Other holder types, such as the header, have no date line and are left as the base class
        // bound them.
        if (holder instanceof ResortViewHolder) {
            TextView nextDateText = holder.itemView.findViewById(R.id.tv_next_available_date);
            boolean showDate = position == 0 && !availableDate.isEmpty();
            nextDateText.setVisibility(showDate ? View.VISIBLE : View.GONE);
            // The text is cleared when the line is hidden, so a reused row keeps no old date. A
            // shown date is turned from year-month-day into a weekday, day and short month form.
            nextDateText.setText(showDate ? DateUtils2.reformatDate(availableDate, "yyyy-MM-dd", "E, d MMM") : "");
        }
    }
}
