/*
 * Binds each referral's name and status into a single-type list. The backing list can be swapped
 * with setReferrals, and a null list gives zero rows.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ReferralHistoryModel;

import java.util.ArrayList;

public class ReferralHistoryAdapter extends RecyclerView.Adapter<ReferralHistoryAdapter.ReferralViewHolder> {

    private ArrayList<ReferralHistoryModel.ReferralHistoryData> referrals;

    public ReferralHistoryAdapter(ArrayList<ReferralHistoryModel.ReferralHistoryData> referrals) {
        this.referrals = referrals;
    }

    @Override
    public void onBindViewHolder(ReferralViewHolder holder, int position) {
        // Reached only for positions below getItemCount, which is zero while referrals is null, so
        // the list is non-null here.
        ReferralHistoryModel.ReferralHistoryData data = referrals.get(position);
        holder.statusText.setText(data.ReferralStatus);
        holder.nameText.setText(data.ReferralName);
    }

    @Override
    public ReferralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_referral_status, parent, false);
        return new ReferralViewHolder(view);
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller has to trigger a
     * notify call for the new list to show.
     */
    public void setReferrals(ArrayList<ReferralHistoryModel.ReferralHistoryData> referrals) {
        this.referrals = referrals;
    }

    @Override
    public int getItemCount() {
        return referrals != null ? referrals.size() : 0;
    }

    /**
     * Looks up the two text views once, when the row is created, and reuses them on every bind.
     */
    class ReferralViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText;
        private TextView nameText;

        ReferralViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tv_appointment_status);
            nameText = (TextView) itemView.findViewById(R.id.tv_person_name);
        }
    }
}
