/*
 * Lists redemption history entries in a RecyclerView, one row per entry, showing the redeemed
 * points prefixed with the rupee sign, the redemption date text and the item name.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.RedemptionHistoryModel;

import java.util.ArrayList;

public class RedemptionHistoryAdapter extends RecyclerView.Adapter<RedemptionHistoryAdapter.RedemptionHistoryViewHolder> {

    private ArrayList<RedemptionHistoryModel.RedemptionHistoryData> items;

    public RedemptionHistoryAdapter(ArrayList<RedemptionHistoryModel.RedemptionHistoryData> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RedemptionHistoryViewHolder viewHolder, int position) {
        RedemptionHistoryModel.RedemptionHistoryData data = items.get(position);
        // The points are shown as String.valueOf renders them, with no grouping or other number
        // formatting.
        viewHolder.pointsText.setText("\u20B9" + String.valueOf(data.RedeemPoints));
        viewHolder.dateText.setText(data.RedeemedOn);
        // The item name is set only when present; a null name leaves whatever text the view
        // already holds.
        if (data.Itemname != null) {
            viewHolder.itemNameText.setText(data.Itemname);
        }
    }

    @Override
    public RedemptionHistoryAdapter.RedemptionHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_redemption_history, parent, false);
        return new RedemptionHistoryAdapter.RedemptionHistoryViewHolder(itemView);
    }

    /**
     * Only swaps the list reference; the caller has to notify the adapter for the rows to be
     * redrawn.
     */
    public void updateItems(ArrayList<RedemptionHistoryModel.RedemptionHistoryData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from updateItems, counts as zero rows.
        return items != null ? items.size() : 0;
    }

    class RedemptionHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView pointsText;
        private TextView dateText;
        private TextView itemNameText;

        RedemptionHistoryViewHolder(View view) {
            super(view);
            pointsText = (TextView) view.findViewById(R.id.tv_redeem_points);
            dateText = (TextView) view.findViewById(R.id.tv_date_of_redemption);
            itemNameText = (TextView) view.findViewById(R.id.tv_item_name);
        }
    }
}
