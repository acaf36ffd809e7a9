/*
 * Fills a selectable plan row from a position and a PlanDetails object. setPosition and
 * setPlanDetails store into fields inherited from AutoDebitPlanBinding, set a dirty bit and
 * schedule a rebind. executeBindings then snapshots and clears the bits. It rewrites the plan name
 * when the position changed, and the id, count, date and amount texts when the details changed.
 * Unlike the plan-details card, it sets no visibility, colour or button state.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

public class PlanSwitchBindingImpl extends AutoDebitPlanBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * These refer to the same views as array slots 1 and 5, which are also passed to the
     * superclass; the binding pass writes those two labels through these fields.
     */
    private final android.widget.TextView mortgageIdText, totalEmiText;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 21 are id-only views. Slots 0 to 8 are the bound views located through their
        // binding tags, for 22 slots in all.
        sViewsWithIds.put(R.id.glStart, 9);
        sViewsWithIds.put(R.id.glEnd, 10);
        sViewsWithIds.put(R.id.ivSelectionSwitch, 11);
        sViewsWithIds.put(R.id.viewTop, 12);
        sViewsWithIds.put(R.id.tvEmiPerMonthTitle, 13);
        sViewsWithIds.put(R.id.tvDifferentialTaxTitle, 14);
        sViewsWithIds.put(R.id.view_middle, 15);
        sViewsWithIds.put(R.id.tvTotalEmisTitle, 16);
        sViewsWithIds.put(R.id.tvDueEmisTitle, 17);
        sViewsWithIds.put(R.id.tvFutureEmisTitle, 18);
        sViewsWithIds.put(R.id.tvApplicableForAutoDebit, 19);
        sViewsWithIds.put(R.id.viewAutoDebitStart, 20);
        sViewsWithIds.put(R.id.tvAutoDebitStartDateTitle, 21);
    }

    public PlanSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PlanSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass constructor's parameter order; for example,
        // bindings[10] goes first and bindings[9] second, matching glEnd and glStart in the id
        // table.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[12]
                );
        // Read again from slots 1 and 5, so these are the same objects handed to the superclass
        // above.
        this.mortgageIdText = (android.widget.TextView) bindings[1];
        this.totalEmiText = (android.widget.TextView) bindings[5];
        // Clears the binding tags on the nine tagged views, root included, once they have been
        // mapped.
        this.rootLayout.setTag(null);
        this.startDateText.setTag(null);
        this.contractIdText.setTag(null);
        this.overDueEmiCountText.setTag(null);
        this.emiAmountText.setTag(null);
        this.futureEmiCountText.setTag(null);
        this.mortgageIdText.setTag(null);
        this.planNameText.setTag(null);
        this.totalEmiText.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass, so the row fills even before any setter runs.
        invalidateAll();
    }

    // 0x1: position, 0x2: planDetails, 0x4: rebind everything
    private long mDirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 12 routes to setPosition and id 11 to setPlanDetails; any other id returns false.
        switch (variableId) {
            case 12:
                setPosition((Integer)variable);
                return true;
            case 11:
                setPlanDetails((AutoDebitOptionsModel.PlanDetails)variable);
                return true;
        }
        return false;

    }

    @Override
    public void setPlanDetails(AutoDebitOptionsModel.PlanDetails planDetails) {

        this.mPlanDetails = planDetails;
        synchronized (this) {
            // OR keeps any position change that is still waiting to be bound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {

        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // This only schedules the pass; the plan name text changes later, in executeBindings.
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets a setter that runs mid-pass set a new bit and schedule
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer position = this.mPosition;
        co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel.PlanDetails planDetails = this.mPlanDetails;

        java.lang.String poseString = null;
        java.lang.String totalEmis = null;
        java.lang.String mortgageId = null;
        double emiAmount = 0;
        java.lang.String futureEmiCount = null;
        java.lang.String overDueEmiCount = null;
        java.lang.String startDate = null;
        java.lang.String contractId = null;

        // Mask 0x5 matches a position change or invalidateAll. For example, flags of 0x2 after
        // only setPlanDetails skip this block and leave the plan name untouched.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null position is passed to String.format as a null argument.
                poseString = String.format(planNameText.getResources().getString(R.string.payment_plan_name), position);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null planDetails, every text is bound as null and the amount as 0.
                if (planDetails != null) {
                    // read planDetails.totalEmi
                    totalEmis = planDetails.totalEmi;
                    // read planDetails.mortgageId
                    mortgageId = planDetails.mortgageId;
                    // read planDetails.emiAmount
                    emiAmount = planDetails.emiAmount;
                    // read planDetails.futureEmiCount
                    futureEmiCount = planDetails.futureEmiCount;
                    // read planDetails.overDueEmiCount
                    overDueEmiCount = planDetails.overDueEmiCount;
                    // read planDetails.startDate
                    startDate = planDetails.startDate;
                    // read planDetails.contractId
                    contractId = planDetails.contractId;
                }

                // Both ids are formatted even when planDetails is null, with a null argument in
                // place of the id.
                mortgageId = String.format(mortgageIdText.getResources().getString(R.string.mortgage_id), mortgageId);
                contractId = String.format(contractIdText.getResources().getString(R.string.contract_id), contractId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The start date and amount go through the AutoDebitOptionsModel helpers; the other
            // details are set as read.
            AutoDebitOptionsModel.bindDisplayDate(this.startDateText, startDate);
            TextViewBindingAdapter.setText(this.contractIdText, contractId);
            TextViewBindingAdapter.setText(this.overDueEmiCountText, overDueEmiCount);
            AutoDebitOptionsModel.bindAmount(this.emiAmountText, emiAmount);
            TextViewBindingAdapter.setText(this.futureEmiCountText, futureEmiCount);
            TextViewBindingAdapter.setText(this.mortgageIdText, mortgageId);
            TextViewBindingAdapter.setText(this.totalEmiText, totalEmis);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Written only when the position changed or everything was invalidated.
            TextViewBindingAdapter.setText(this.planNameText, poseString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit remains, including the 0x4 set at construction before
        // the first pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because 0x4 matches both the 0x5 and the 0x6 masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable fields are registered and there are no field
        // changes to react to.
        return false;
    }
}
