/*
 * Shows a list of auto-debit plans, picking one of two data-bound row layouts for each plan by its
 * isAsf flag. getItemViewType maps ASF plans to type 0 and all other plans to type 1.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder sends the row to
 * bindAsfPlan or bindPlan. Both binders turn the plan's isActivated code into a status label and
 * background, then pass button taps, with the row position, to the listener set through
 * setActionListener. That listener must be set before any button can be tapped, because the click
 * lambdas call it directly.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.databinding.AbstractPlanDetailsBinding;
import co.miderel.mahindraholidays.databinding.AbstractPlanSwitchBinding;
import co.miderel.mahindraholidays.interfaces.CreditCardActionListener;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class AutoDebitPlanAdapter extends RecyclerView.Adapter<AutoDebitPlanAdapter.PlanViewHolder> {

    /**
     * Receives every row button tap. It is supplied through setActionListener, not the
     * constructor, so it stays null until that call.
     */
    private CreditCardActionListener actionListener;

    private static final String TAG = "d3";
    /**
     * Held as the same list object that was passed in. A null list gives zero rows in
     * getItemCount.
     */
    private ArrayList<AutoDebitOptionsModel.PlanDetails> plans;

    public AutoDebitPlanAdapter(ArrayList<AutoDebitOptionsModel.PlanDetails> plans) {
        this.plans = plans;
    }

    /**
     * Fills an ASF row. isActivated 1 shows "Activated" on bg_activated and marks the root
     * selected. 2 shows "Pending" and 3 shows "In Process", both on bg_inprocess. Any other code
     * leaves the status text and background as the recycled view last had them.
     */
    private void bindAsfPlan(int position, AbstractPlanSwitchBinding binding) {
        AutoDebitOptionsModel.PlanDetails planDetails = plans.get(position);

        binding.rootLayout.setSelected(planDetails.isActivated == 1);

        Context mContext = binding.rootLayout.getContext();
        if (planDetails.isActivated == 1) {
            binding.statusText.setText("Activated");
            binding.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_activated));
        } else if (planDetails.isActivated == 2) {
            binding.statusText.setText("Pending");
            binding.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_inprocess));
        } else if (planDetails.isActivated == 3) {
            binding.statusText.setText("In Process");
            binding.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_inprocess));
        }

        binding.setPlanDetails(planDetails);
        // Plan numbers are one-based, so position 0 is shown as plan 1.
        binding.setPlanNumber(position + 1);

        // Each lambda captures the position at bind time. The switch tap reaches
        // OnInfoIconOnClicked, not a toggle callback.
        binding.selectionSwitch.setOnClickListener(v -> actionListener.OnInfoIconOnClicked(position));
        binding.activateNowButton.setOnClickListener(v -> actionListener.OnActivateNowClicked(position));
        binding.changeCreditCardButton.setOnClickListener(v -> actionListener.onChangeCreditCardClicked(position));
        binding.deactivateButton.setOnClickListener(v -> actionListener.onDeactivateClicked(position));
    }

    /**
     * Uses the same status mapping as bindAsfPlan, but writes it to activatedText. In this layout
     * deactivatedStatusText triggers activation, changeModeButton triggers the card change and
     * actionButton triggers deactivation.
     */
    private void bindPlan(int position, AbstractPlanDetailsBinding binding) {
        AutoDebitOptionsModel.PlanDetails planDetails = plans.get(position);
        binding.rootLayout.setSelected(planDetails.isActivated == 1);

        Context mContext = binding.rootLayout.getContext();
        if (planDetails.isActivated == 1) {
            binding.activatedText.setText("Activated");
            binding.activatedText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_activated));
        } else if (planDetails.isActivated == 2) {
            binding.activatedText.setText("Pending");
            binding.activatedText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_inprocess));
        } else if (planDetails.isActivated == 3) {
            binding.activatedText.setText("In Process");
            binding.activatedText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_inprocess));
        }
        binding.setPlanDetails(planDetails);
        binding.setPlanNumber(position + 1);

        binding.deactivatedStatusText.setOnClickListener(v -> actionListener.OnActivateNowClicked(position));
        binding.changeModeButton.setOnClickListener(v -> actionListener.onChangeCreditCardClicked(position));
        binding.actionButton.setOnClickListener(v -> actionListener.onDeactivateClicked(position));
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    /**
     * Returns 0 for ASF plans and 1 otherwise. These numbers must match the cases in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (plans.get(position).isAsf)
            return 0;
        else
            return 1;
    }

    /**
     * Switches on the holder's own view type, so it reads only the binding its constructor filled;
     * the other binding field is null. It passes getAdapterPosition rather than the position
     * argument.
     */
    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                bindAsfPlan(holder.getAdapterPosition(), holder.asfBinding);
                break;
            case 1:
                bindPlan(holder.getAdapterPosition(), holder.listItemBinding);
                break;
            default:
                Logger.logDebug(TAG, "Wrong Case selection");
                break;
        }
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than 0 falls through to the plain detail layout. attachToRoot is
        // false because RecyclerView attaches the row itself.
        switch (viewType) {
            case 0:
                AbstractPlanSwitchBinding switchBinding = DataBindingUtil.inflate(inflater, R.layout.manage_plan_auto_debit_asf,
                        parent, false);
                return new PlanViewHolder(switchBinding);

            case 1:
            default:
                AbstractPlanDetailsBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.adapter_manage_plan_list_item,
                        parent, false);
                return new PlanViewHolder(itemBinding);
        }
    }

    public void setActionListener(CreditCardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Holds exactly one of the two bindings, depending on which constructor ran.
     */
    class PlanViewHolder extends RecyclerView.ViewHolder {
        private AbstractPlanDetailsBinding listItemBinding;
        private AbstractPlanSwitchBinding asfBinding;

        PlanViewHolder(AbstractPlanDetailsBinding itemBinding) {
            super(itemBinding.getRoot());
            this.listItemBinding = itemBinding;
        }

        PlanViewHolder(AbstractPlanSwitchBinding asfBinding) {
            super(asfBinding.getRoot());
            this.asfBinding = asfBinding;
        }
    }
}
