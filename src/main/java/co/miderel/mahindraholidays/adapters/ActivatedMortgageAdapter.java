/*
 * Shows a list of activated mortgage plans in a RecyclerView, one data-bound row per plan.
 * onCreateViewHolder inflates the row layout through DataBindingUtil into a MortgageDetailBinding.
 * onBindViewHolder hands the position to the holder, which, being an inner class, reads the plan
 * from the adapter's own list and uses the adapter's context.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.databinding.MortgageDetailBinding;
import co.miderel.mahindraholidays.models.manageplanlist.SelectedMortgagePlan;
import co.miderel.mahindraholidays.utils.DateUtils2;

import java.util.ArrayList;

public class ActivatedMortgageAdapter extends RecyclerView.Adapter<ActivatedMortgageAdapter.ActivatedMortgageViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats a null list as empty.
     */
    private ArrayList<SelectedMortgagePlan> plans;
    
    /**
     * Used only to look up the starting_from format string while binding.
     */
    private Context context;

    public ActivatedMortgageAdapter(ArrayList<SelectedMortgagePlan> plans,Context context) {
        this.plans = plans;
        this.context = context;
    }

    @Override
    public ActivatedMortgageViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        MortgageDetailBinding binding = DataBindingUtil.inflate(layoutInflater,R.layout.adapter_activated_mortgage_list_item,parent,false);
        return new ActivatedMortgageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ActivatedMortgageViewHolder holder,
                                 final int position) {
        // Binds by the position argument.
        holder.bindPlan(position);
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    class ActivatedMortgageViewHolder extends RecyclerView.ViewHolder{

        private MortgageDetailBinding binding;

        ActivatedMortgageViewHolder(MortgageDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The id view is hidden on every bind. The value from getPlanName is passed to
         * DateUtils2.reformatDate with dd-MMM-yyyy as input pattern and d MMMM yyyy as output
         * pattern. Under those patterns 05-Mar-2021 would read as 5 March 2021. The result is put
         * into the starting_from format string.
         */
        private void bindPlan(int position) {
            SelectedMortgagePlan plan = plans.get(position);
            binding.tvMortgageId.setVisibility(View.GONE);
            binding.tvStartingFrom.setText(String.format(context.getResources().getString(R.string.starting_from),
                    DateUtils2.reformatDate(plan.getPlanName(), "dd-MMM-yyyy","d MMMM yyyy")));
        }
    }
}
