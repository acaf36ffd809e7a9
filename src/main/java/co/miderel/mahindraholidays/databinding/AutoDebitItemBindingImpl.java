/*
 * Builds the auto-debit row binding from an inflated layout and keeps its text views in step with
 * the bound plan. Construction resolves the views into a slot array, clears their binding tags and
 * marks everything dirty. setPlanDetails stores the model, raises a dirty bit and asks for a
 * rebind. executeBindings later snapshots those bits under a lock, reads the plan once and writes
 * the start date, contract label, overdue and future EMI counts and EMI amount into their views.
 * Dirty bits are shared between setter and binder through the synchronized mDirtyFlags.
 */
package co.miderel.mahindraholidays.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

public class AutoDebitItemBindingImpl extends AutoDebitItemBinding  {

    /**
     * The layout includes no other layouts, so there are no nested bindings to create.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6–18 of the bindings array for views found by id only. Slots 0–5
        // hold the root and the five text views written by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.glStart, 6);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.glEnd, 7);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.ivSelectionSwitch, 8);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvPaymentPlanName, 9);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.viewTop, 10);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvEmiPerMonthTitle, 11);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvDifferentialTaxTitle, 12);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.view_middle, 13);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvDueEmisTitle, 14);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvFutureEmisTitle, 15);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvApplicableForAutoDebit, 16);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.viewAutoDebitStart, 17);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvAutoDebitStartDateTitle, 18);
    }

    /**
     * mapBindings walks the views under root and fills 19 slots, one for each view referenced by
     * this binding.
     */
    public AutoDebitItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent,
                root, 19, sIncludes, sViewsWithIds));
    }

    private AutoDebitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        // Slot order must match the base constructor's parameter order. Note that glEnd comes from
        // slot 7 and glStart from slot 6.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[10]
        );
        // Clears the binding tags that were used to locate these views, so later getTag calls on
        // them return null rather than an internal marker.
        this.rootLayout.setTag(null);
        this.startDateText.setTag(null);
        this.contractIdText.setTag(null);
        this.overDueEmiCountText.setTag(null);
        this.emiAmountText.setTag(null);
        this.futureEmiCountText.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the row shows the initial, null-model state until a plan is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. executeBindings tests the mask 0x6, so this alone
            // forces every text view to be rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from the setter or from invalidation, means a bind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable ids return false so the caller can tell this layout does not declare
        // that variable. Id 12 is routed to setPosition, which stores nothing.
        if (12 == variableId) {
            setPosition((Integer) variable);
        } else if (11 == variableId) {
            setPlanDetails((AutoDebitOptionsModel.PlanDetails) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    @SuppressLint("DefaultLocale") protected void executeBindings() {
        // Takes and clears the flags under the lock. A setter that runs during the bind then sets
        // a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Get planDetails model...
        double planDetailsEmiAmount = 0.0;
        java.lang.String planDetailsOverDueEmiCount = null;
        java.lang.String planDetailsFutureEmiCount = null;
        java.lang.String planDetailsStartDate = null;
        java.lang.String planDetailsContractId = null;
        java.lang.String planDetailsGetContractId = null;
        // The field is read once into a local so the whole pass uses a single plan, even if the
        // setter swaps it meanwhile.
        co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel.PlanDetails planDetails = mPlanDetails;

        // 0x6 is the plan bit 0x2 plus the invalidate bit 0x4. For example, after setPlanDetails
        // alone the flags are 0x2, and 0x2 & 0x6 = 2, so the views are rebound.
        if ((dirtyFlags & 0x6L) != 0) {
            // With no plan, all strings stay null and the amount stays 0.0. The contract label
            // below is still formatted, with a null argument.
            if (planDetails != null) {
                // read planDetails.emiAmount
                planDetailsEmiAmount = planDetails.emiAmount;
                // read planDetails.overDueEmiCount
                planDetailsOverDueEmiCount = planDetails.overDueEmiCount;
                // read planDetails.futureEmiCount
                planDetailsFutureEmiCount = planDetails.futureEmiCount;
                // read planDetails.startDate
                planDetailsStartDate = planDetails.startDate;
                // read planDetails.contractId
                planDetailsContractId = planDetails.contractId;
            }
            // format the contract id label
            planDetailsGetContractId = String.format(
                    contractIdText.getResources().getString(R.string.contract_id),
                    planDetailsContractId);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The start date and the amount go through static helpers on the model class rather
            // than being set directly, so their displayed form is decided there.
            AutoDebitOptionsModel.bindDisplayDate(this.startDateText, planDetailsStartDate);
            // Contract text is the contract_id string resource formatted with the contract id read
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractIdText,
                    planDetailsGetContractId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overDueEmiCountText,
                    planDetailsOverDueEmiCount);
            AutoDebitOptionsModel.bindAmount(this.emiAmountText, planDetailsEmiAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.futureEmiCountText,
                    planDetailsFutureEmiCount);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 1 (0x2L): planDetails
        flag 2 (0x4L): null
    flag mapping end*/

    public void setPosition(@Nullable Integer Position) {
    }

    /**
     * Stores the plan, marks bit 0x2, notifies listeners of property id 11 and requests a deferred
     * rebind. The text views change only when executeBindings runs.
     */
    public void setPlanDetails(@Nullable co.miderel.mahindraholidays.models.
                                       manageplanlist.AutoDebitOptionsModel
                                       .PlanDetails PlanDetails) {
        this.mPlanDetails = PlanDetails;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
