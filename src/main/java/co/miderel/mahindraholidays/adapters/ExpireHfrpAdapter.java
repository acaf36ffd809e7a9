/*
 * Lists HFRP point entries and shows an expiry date and a formatted point balance only for entries
 * whose status is ACTIVE. Each bind first sorts the shared list in place by status and then reads
 * the entry at the given position. Positions therefore refer to that sorted order, and the
 * caller's list is reordered too.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.hfrp.HfrpMemberPoints;
import co.miderel.mahindraholidays.utils.AmountFormatter;
import co.miderel.mahindraholidays.utils.DateUtils2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExpireHfrpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<HfrpMemberPoints> expireList;

    /**
     * Views are inflated with fragmentContext's inflater; the list is kept by reference, so the
     * sort in onBindViewHolder reorders the caller's list.
     */
    public ExpireHfrpAdapter(Context context, Context fragmentContext, List<HfrpMemberPoints> expireList) {
        inflater = LayoutInflater.from(fragmentContext);
        this.expireList = expireList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (expireList != null && expireList.size() > 0){
            return expireList.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpireHfrpViewHolder expireHfrpViewHolder = (ExpireHfrpViewHolder) holder;
        AmountFormatter amountFormatter = new AmountFormatter();

        // Sorting by the status string puts ACTIVE before INPROCESS; a null status throws
        // NullPointerException here.
        Collections.sort(expireList, new Comparator<HfrpMemberPoints>() {
            @Override
            public int compare(HfrpMemberPoints o1, HfrpMemberPoints o2) {
                return o1.getStatus().compareTo(o2.getStatus());
            }

        });

        // INPROCESS entries hide the date and the divider. Both views are made visible again only
        // for ACTIVE entries, so a recycled holder of another status may keep them hidden.
        if (expireList.get(position).getStatus().equalsIgnoreCase("INPROCESS")) {
            expireHfrpViewHolder.dateText.setVisibility(View.GONE);
            expireHfrpViewHolder.expireView.setVisibility(View.GONE);
            expireHfrpViewHolder.expireView.setVisibility(View.GONE);
        }

        // The date shows only for ACTIVE entries with a non-empty expiry date, reformatted from
        // yyyy-MM-dd to d MMM yyyy, and the divider is made visible with it.
        if (expireList != null && expireList.get(position).getHFRPExpiryDate() != null && !expireList.get(position).getHFRPExpiryDate().isEmpty() && expireList.get(position).getStatus().equalsIgnoreCase("ACTIVE")) {
            expireHfrpViewHolder.dateText.setText(DateUtils2.reformatDate(expireList.get(position).getHFRPExpiryDate(), "yyyy-MM-dd", "d MMM yyyy"));
            expireHfrpViewHolder.dateText.setVisibility(View.VISIBLE);
            expireHfrpViewHolder.expireView.setVisibility(View.VISIBLE);
        } else {
            expireHfrpViewHolder.dateText.setVisibility(View.GONE);
        }
        // The balance is shown as " (formatted balance Pts)" only for ACTIVE entries with a
        // non-empty balance; a shown date or a shown balance each make the divider visible.
        if (expireList != null && expireList.get(position).getHFRPBal() != null && !expireList.get(position).getHFRPBal().isEmpty() && expireList.get(position).getStatus().equalsIgnoreCase("ACTIVE")) {
            expireHfrpViewHolder.pointText.setText(" (" + amountFormatter.formatAmount(expireList.get(position).getHFRPBal()) + " Pts)");
            expireHfrpViewHolder.pointText.setVisibility(View.VISIBLE);
            expireHfrpViewHolder.expireView.setVisibility(View.VISIBLE);

        } else {
            expireHfrpViewHolder.pointText.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_expire_hfrp_point, parent, false);
        return new ExpireHfrpViewHolder(view);
    }

    public class ExpireHfrpViewHolder extends RecyclerView.ViewHolder {

        TextView dateText, pointText;
        View expireView;

        ExpireHfrpViewHolder(View v) {
            super(v);
            dateText = (TextView) v.findViewById(R.id.dateText);
            pointText = (TextView) v.findViewById(R.id.pointText);
            expireView=v.findViewById(R.id.viewExpire);

        }
    }
}
