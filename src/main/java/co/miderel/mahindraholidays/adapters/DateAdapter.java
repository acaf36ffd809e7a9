/*
 * Shows PrePurchaseDateModel entries as small date chips. Each entry's date string is split on
 * "/", the first part is shown as the day and the second part, with leading zeros removed, is
 * reformatted from "MM" to "MMM" by DateUtils2 for the month line. Entries with isSelected set get
 * a filled circle and white text, and the others get an outlined chip with dark text. When built
 * with selectable true, a tap calls CalendarDateListener with the groupId, position and the
 * opposite of the current isSelected. The adapter never changes isSelected itself, so the caller
 * must update the model and notify the adapter before the chip changes.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.PrePurchaseDateModel;
import co.miderel.mahindraholidays.utils.DateUtils2;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<PrePurchaseDateModel> dates;
    private CalendarDateListener listener;
    /**
     * Passed back unchanged in each callback, so one listener can tell apart several DateAdapters,
     * for example one per month group.
     */
    private int groupId;
    private boolean selectable;


    /**
     * Display-only form: the listener stays null, groupId 0 and selectable false, so no click
     * listener is attached.
     */
    public DateAdapter(Context context, List<PrePurchaseDateModel> dates) {
        this.context = context;
        this.dates = dates;
    }

    public DateAdapter(Context context, CalendarDateListener listener, int groupId, boolean selectable, List<PrePurchaseDateModel> dates) {
        this.context = context;
        this.dates = dates;
        this.listener = listener;
        this.groupId = groupId;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return dates != null ? dates.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DateViewHolder viewHolder = (DateViewHolder) holder;

        // The first part is the day and the second the month; a string without "/" gives a single
        // part and is not shown (see the length check below).
        String[] parts = dates.get(position).date.split("/");

        if (dates.get(position).isSelected) {
            viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.membership_circle));
            viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.monthText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.round_date_unselect_bg));
            viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.blackFont));
            viewHolder.monthText.setTextColor(context.getResources().getColor(R.color.light_black));
        }

        // The listener is attached only for selectable adapters; the callback still checks for
        // null because selectable can be true while the listener is null.
        if (selectable) {
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the value the entry should take, not the current one: an
                        // unselected chip sends true.
                        listener.onDateToggled(groupId, position, !dates.get(position).isSelected);
                    }
                }
            });
        }

        // With fewer than two parts the day and month text views are left unchanged.
        if (parts.length > 1) {
            String date = parts[0];
            String month = parts[1];

            // Strips leading zeros so a month like "08" reaches DateUtils2 as "8".
            month = month.replaceFirst("^0*", "");
            month = DateUtils2.reformatDate(month, "MM", "MMM");

            viewHolder.dateText.setText(date);
            viewHolder.monthText.setText(month);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_selection, parent, false);
        RecyclerView.ViewHolder holder = new DateViewHolder(v);
        return holder;
    }

    public interface CalendarDateListener {
        void onDateToggled(int groupId, int datePosition, boolean isChecked);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final TextView dateText;
        private final TextView monthText;

        public DateViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_date_selection);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }
}
