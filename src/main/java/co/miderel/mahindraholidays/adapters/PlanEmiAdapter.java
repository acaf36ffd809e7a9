/*
 * Binds auto-debit plan details into data-bound rows, numbering them from 1 and drawing a
 * selection mark on plans whose isSelected flag is set. Taps on a row's switch report the row
 * index to the CreditCardActionListener supplied through setListener, which must be called before
 * any row is tapped because the constructor leaves the listener null.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.databinding.AutoDebitPlanBinding;
import co.miderel.mahindraholidays.interfaces.CreditCardActionListener;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

import java.util.ArrayList;

public class PlanEmiAdapter extends RecyclerView.Adapter<PlanEmiAdapter.PlanViewHolder> {

    private Context context;
    private ArrayList<AutoDebitOptionsModel.PlanDetails> plans;
    private CreditCardActionListener listener;

    /**
     * Only context and plans are kept; the plans list is held by reference, so changes to it show
     * once the adapter is notified.
     */
    public PlanEmiAdapter(Context context, ArrayList<AutoDebitOptionsModel.PlanDetails> plans, ArrayList<Boolean> planSelectedPosition) {
        this.context = context;
        this.plans = plans;
    }

    class PlanViewHolder extends RecyclerView.ViewHolder {

        private AutoDebitPlanBinding binding;

        PlanViewHolder(AutoDebitPlanBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindPlan(int pos) {
            final AutoDebitOptionsModel.PlanDetails planDetails = plans.get(pos);
            binding.selectionSwitch.setSelected(plans.get(pos).isSelected);

            // The else branch clears the drawable so a recycled view does not keep the previous
            // row's mark. From Lollipop on, the theme-aware getDrawable overload resolves theme
            // attributes inside the drawable.
            if (plans.get(pos).isSelected) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    binding.selectionSwitch.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_plan_selector_switch, context.getTheme()));
                } else {
                    binding.selectionSwitch.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_plan_selector_switch));
                }
            } else {
                binding.selectionSwitch.setImageDrawable(null);
            }
            binding.setPlanDetails(planDetails);
            // The layout gets a 1-based number: the plan at index 0 shows as 1.
            binding.setPosition(pos + 1);
            binding.selectionSwitch.setOnClickListener(v -> {
                // Passes the 0-based index captured at bind, not the displayed number.
                listener.OnActivateNowClicked(pos);
            });
        }
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, int position) {
        holder.bindPlan(position);
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoDebitPlanBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_manage_plan_list_emi_item, parent, false);
        return new PlanViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }


    public void setListener(CreditCardActionListener listener) {
        this.listener = listener;
    }

}
