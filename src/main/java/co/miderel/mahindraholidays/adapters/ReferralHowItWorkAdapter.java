/*
 * Shows one row per entry of a points table. Each row has a month label and four point values,
 * each converted to text with String.valueOf. RecyclerView creates holders from
 * adapter_how_it_work_referral and binds them from the list passed to the constructor. Nothing
 * here changes the list.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ReferralEarnPointPerQuarterModel;

import java.util.List;

public class ReferralHowItWorkAdapter extends RecyclerView.Adapter<ReferralHowItWorkAdapter.ReferralViewHolder> {

    private List<ReferralEarnPointPerQuarterModel> models;

    /**
     * Looks up the month and the four point views once per inflated row, so binding only sets
     * text.
     */
    class ReferralViewHolder extends RecyclerView.ViewHolder {
        private TextView monthView, purplePointsView, redPointsView, whitePointsView, bluePointsView;

        ReferralViewHolder(View view) {
            super(view);
            monthView = (TextView) view.findViewById(R.id.tv_month);
            purplePointsView = (TextView) view.findViewById(R.id.tv_purple_points);
            redPointsView = (TextView) view.findViewById(R.id.tv_red_points);
            whitePointsView = (TextView) view.findViewById(R.id.tv_white_points);
            bluePointsView = (TextView) view.findViewById(R.id.tv_blue_points);
        }
    }

    public ReferralHowItWorkAdapter(List<ReferralEarnPointPerQuarterModel> data) {
        // The list is stored as passed, so later changes by the caller show up only when the
        // adapter is notified.
        models = data;
    }

    @Override
    public void onBindViewHolder(ReferralViewHolder holder, int position) {
        // The position must be within the list; entries are read in order, one per row.
        final ReferralEarnPointPerQuarterModel dataModel = models.get(position);
        holder.monthView.setText(dataModel.getMonth());
        // String.valueOf turns each point value into text, so a number is never passed where
        // setText would treat it as a resource id.
        holder.purplePointsView.setText(String.valueOf(dataModel.getPurplePoint()));
        holder.redPointsView.setText(String.valueOf(dataModel.getRedPoint()));
        holder.whitePointsView.setText(String.valueOf(dataModel.getWhitePoint()));
        holder.bluePointsView.setText(String.valueOf(dataModel.getBluePoint()));
    }

    @Override
    public ReferralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_how_it_work_referral, parent, false);
        return new ReferralViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty table instead of failing.
        return models != null ? models.size() : 0;
    }
}
