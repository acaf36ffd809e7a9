/*
 * Shows credit-breakup entries of HFRPCreditBreakupModel in a RecyclerView, inflating
 * adapter_referral_points for each row. ReferralPointsViewHolder looks up the row's amount,
 * expiring-date and source-status text views once when the row is created. The number of rows
 * follows the size of the list given to the constructor, and a null list gives an empty list
 * without an exception.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.HFRPCreditBreakupModel;

import java.util.List;

public class CreditBreakupAdapter extends RecyclerView.Adapter<CreditBreakupAdapter.ReferralPointsViewHolder> {

    /**
     * Kept as the reference passed in, so any later change to that list shows up only after the
     * RecyclerView is notified.
     */
    private List<HFRPCreditBreakupModel.HFRPCreditBreakupData> items;

    public CreditBreakupAdapter(List<HFRPCreditBreakupModel.HFRPCreditBreakupData> items) {
        this.items = items;
    }

    @Override
    public CreditBreakupAdapter.ReferralPointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_referral_points, parent, false);
        ReferralPointsViewHolder holder = new ReferralPointsViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReferralPointsViewHolder holder, int position) {
        HFRPCreditBreakupModel.HFRPCreditBreakupData data = items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return (items != null) ? items.size() : 0;
    }

    /**
     * Created once for each inflated row and reused as rows scroll, so the text views are looked
     * up only when a row is created.
     */
    class ReferralPointsViewHolder extends RecyclerView.ViewHolder {

        private TextView amountText, expiringDateText, sourceStatusText;

        ReferralPointsViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            expiringDateText = (TextView) itemView.findViewById(R.id.tv_expiring_date);
            sourceStatusText = (TextView) itemView.findViewById(R.id.tv_source_status);
        }
    }
}
