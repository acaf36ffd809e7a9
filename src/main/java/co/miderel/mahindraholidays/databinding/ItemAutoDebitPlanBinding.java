/*
 * Binds one auto-debit plan row: it fills its text views from a plan-details model and shows,
 * hides or restyles its groups and buttons based on the plan's activation state and any
 * deactivation request. setPlanDetails stores the model, marks a dirty bit and requests a rebind;
 * executeBindings later takes and clears the dirty bits, derives texts, colours, drawables and
 * visibilities, and pushes them onto the views. invalidateAll forces a full pass, and the private
 * constructor calls it, so the first bind happens without any setter being called. Dirty bits are
 * read and written only under the binding's own lock.
 */
package co.miderel.mahindraholidays.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityMangePlanList;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

public class ItemAutoDebitPlanBinding extends AbstractPlanSwitchBinding {
    /**
     * No included layouts, so mapBindings only needs the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that have no bindings to their slots (13 to 27) in the array built
     * by mapBindings; slots 0 to 12 hold the views this class writes to.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 2 is set by setPlanDetails and bit 4 by invalidateAll; executeBindings only updates
     * views when one of them is set (mask 6).
     */
    private long mDirtyFlags;
    private final ConstraintLayout clRoot;
    private final TextView tvDueDate, tvDeactivatePrimary, tvDueEmis, tvFutureEmis, tvDeactivateSecondary,
            tvContractId, tvAutoDebitStartDate, tvEmiPerMonth, tvDifferentialTax;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.glStart, 13);
        sparseIntArray.put(R.id.glEnd, 14);
        sparseIntArray.put(R.id.tvActivated, 15);
        sparseIntArray.put(R.id.tvPaymentPlanName, 16);
        sparseIntArray.put(R.id.viewTop, 17);
        sparseIntArray.put(R.id.tvEmiPerMonthTitle, 18);
        sparseIntArray.put(R.id.iv_info_icon, 19);
        sparseIntArray.put(R.id.tvDifferentialTaxTitle, 20);
        sparseIntArray.put(R.id.view_middle, 21);
        sparseIntArray.put(R.id.tvDueEmisTitle, 22);
        sparseIntArray.put(R.id.tvFutureEmisTitle, 23);
        sparseIntArray.put(R.id.tvApplicableForAutoDebit, 24);
        sparseIntArray.put(R.id.viewAutoDebitStart, 25);
        sparseIntArray.put(R.id.tvAutoDebitStartDateTitle, 26);
        sparseIntArray.put(R.id.tvActivateByPaying, 27);
    }

    public ItemAutoDebitPlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 28 is the slot count, one more than the highest slot (27) in the id table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 28, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String contractId = null;
        String activationDate = null;
        String asfOdCount;
        String asfBalTenure;
        String asfDueDate;
        String contractIdText;
        int isActivated;
        int primaryTextColor;
        int secondaryTextColor;
        int activatedOnlyVisibility;
        int notInactiveVisibility;
        int inactiveVisibility;
        Drawable primaryBackground;
        Drawable secondaryBackground;
        double maxAsfAmount = 0.0d;
        // Takes the pending bits and clears them under the lock, so a setter called while this
        // pass runs sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AutoDebitOptionsModel.PlanDetails planDetails = this.planDetails;
        if ((dirtyFlags & 6) != 0) {
            int deactivationRequest;
            // With a null model, contractId, activationDate and maxAsfAmount keep their null and
            // 0.0 defaults and isActivated is 0, so the row is shown as not activated.
            if (planDetails != null) {
                asfOdCount = planDetails.asfOdCount;
                asfBalTenure = planDetails.asfBalTenure;
                maxAsfAmount = planDetails.maxAsfAmount;
                contractId = planDetails.contractId;
                asfDueDate = planDetails.asfDueDate;
                deactivationRequest = planDetails.deactivationRequest;
                activationDate = planDetails.activationDate;
                isActivated = planDetails.isActivated;
            } else {
                asfOdCount = null;
                asfBalTenure = null;
                asfDueDate = null;
                isActivated = 0;
                deactivationRequest = 0;
            }
            // The contract label is a string resource used as a format pattern with contractId as
            // its argument.
            String string = this.tvContractId.getResources().getString(R.string.contract_id);
            contractIdText = String.format(string, contractId);
            // Only isActivated values 0 and 1 are tested; any other value makes both flags false.
            boolean noDeactivationRequest = deactivationRequest == 0;
            boolean activated = isActivated == 1;
            boolean notActivated = isActivated == 0;
            if ((dirtyFlags & 6) != 0) {
                if (noDeactivationRequest) {
                    dirtyFlags |= 64;
                    dirtyFlags = dirtyFlags | 1024 | 4096;
                } else {
                    dirtyFlags |= 32;
                    dirtyFlags = dirtyFlags | 512 | 2048;
                }
                dirtyFlags |= noDeactivationRequest ? 65536L : 32768L;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags = activated ? dirtyFlags | 256 : dirtyFlags | 128;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags = notActivated ? dirtyFlags | 16 | 16384 : dirtyFlags | 8 | 8192;
            }
            // No deactivation request gives blue text on bg_deactivate for both buttons; a pending
            // request gives dark grey text on bs_disable.
            primaryTextColor = ViewDataBinding.getColorFromResource(this.tvDeactivatePrimary, noDeactivationRequest ? R.color.blueFont : R.color.darkGrayFont);
            secondaryTextColor = ViewDataBinding.getColorFromResource(this.tvDeactivateSecondary, noDeactivationRequest ? R.color.blueFont : R.color.darkGrayFont);
            primaryBackground = noDeactivationRequest ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvDeactivatePrimary.getContext(), R.drawable.bg_deactivate) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvDeactivatePrimary.getContext(), R.drawable.bs_disable);
            secondaryBackground = noDeactivationRequest ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvDeactivateSecondary.getContext(), R.drawable.bg_deactivate) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvDeactivateSecondary.getContext(), R.drawable.bs_disable);
            // Worked cases: isActivated 1 shows the activated and activation groups, the start
            // date and both buttons, and hides the deactivated group and differential tax;
            // isActivated 0 does the reverse; isActivated 2 shows only the activated group and
            // hides the activation group, the buttons and the deactivated group.
            activatedOnlyVisibility = activated ? View.VISIBLE : View.GONE;
            notInactiveVisibility = notActivated ? View.GONE : View.VISIBLE;
            inactiveVisibility = notActivated ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the view updates below run under the same
            // bit test.
            contractIdText = null;
            secondaryBackground = null;
            asfOdCount = null;
            primaryBackground = null;
            asfDueDate = null;
            asfBalTenure = null;
            secondaryTextColor = 0;
            inactiveVisibility = 0;
            activatedOnlyVisibility = 0;
            primaryTextColor = 0;
            isActivated = 0;
            notInactiveVisibility = 0;
        }
        if ((dirtyFlags & 6) != 0) {
            this.activatedGroup.setVisibility(notInactiveVisibility);
            this.deactivatedGroup.setVisibility(inactiveVisibility);
            this.activationGroup.setVisibility(activatedOnlyVisibility);
            // Receives the raw activation value, not the derived visibilities, so it decides the
            // row background on its own terms.
            ActivityMangePlanList.setPlanBackground(this.clRoot, isActivated);
            this.tvDifferentialTax.setVisibility(inactiveVisibility);
            // Dates and the amount go through the model's static helpers instead of setText.
            AutoDebitOptionsModel.bindActivationDate(this.tvAutoDebitStartDate, activationDate);
            this.tvAutoDebitStartDate.setVisibility(activatedOnlyVisibility);
            AutoDebitOptionsModel.bindDisplayDate(this.tvDueDate, asfDueDate);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvDeactivatePrimary, primaryBackground);
            this.tvDeactivatePrimary.setTextColor(primaryTextColor);
            this.tvDeactivatePrimary.setVisibility(activatedOnlyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContractId, contractIdText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvDeactivateSecondary, secondaryBackground);
            this.tvDeactivateSecondary.setTextColor(secondaryTextColor);
            this.tvDeactivateSecondary.setVisibility(activatedOnlyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDueEmis, asfOdCount);
            // With a null model this passes 0.0.
            AutoDebitOptionsModel.bindAmount(this.tvEmiPerMonth, maxAsfAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFutureEmis, asfBalTenure);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones value from the constructor, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces, rather than adds to, any pending bits; bit 4 alone makes the next pass
            // rebuild every view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero observed fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Id 12 goes to setPlanNumber, which changes nothing here, and id 11 goes to
        // setPlanDetails; other ids return false so the caller knows the variable was not
        // accepted.
        if (12 == variableId) {
            setPlanNumber((Integer) variable);
        } else if (11 != variableId) {
            return false;
        } else {
            setPlanDetails((AutoDebitOptionsModel.PlanDetails) variable);
        }
        return true;
    }

    private ItemAutoDebitPlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes the mapped views to the superclass by slot; the order of this argument list must
        // match the superclass constructor's parameters.
        super(bindingComponent, view, 0, (Guideline) bindings[14], (Guideline) bindings[13], (Group) bindings[10], (Group) bindings[12], (Group) bindings[11], (ImageView) bindings[19], (ConstraintLayout) bindings[0], (TextView) bindings[27], (TextView) bindings[7], (TextView) bindings[15], (TextView) bindings[1], (TextView) bindings[24], (TextView) bindings[6], (TextView) bindings[26], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[20], (TextView) bindings[4], (TextView) bindings[22], (TextView) bindings[3], (TextView) bindings[18], (TextView) bindings[5], (TextView) bindings[23], (TextView) bindings[16], (View) bindings[25], (View) bindings[21], (View) bindings[17]);
        // All bits set until invalidateAll below replaces them with bit 4.
        this.mDirtyFlags = -1L;
        this.clRoot = (ConstraintLayout) bindings[0];
        this.tvDueDate = (TextView) bindings[1];
        this.tvDeactivatePrimary = (TextView) bindings[2];
        this.tvDueEmis = (TextView) bindings[3];
        this.tvFutureEmis = (TextView) bindings[4];
        this.tvDeactivateSecondary = (TextView) bindings[5];
        this.tvContractId = (TextView) bindings[6];
        this.tvAutoDebitStartDate = (TextView) bindings[7];
        this.tvEmiPerMonth = (TextView) bindings[8];
        this.tvDifferentialTax = (TextView) bindings[9];
        // These alias views already held in other fields: the primary and secondary deactivate
        // views double as the change-card and deactivate buttons, so the colours and visibilities
        // set in executeBindings apply to them too.
        this.statusText = (TextView) bindings[15];
        this.activateNowButton = (TextView) bindings[27];
        this.changeCreditCardButton = this.tvDeactivatePrimary;
        this.deactivateButton = this.tvDeactivateSecondary;
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // read again as binding markers.
        this.activatedGroup.setTag(null);
        this.deactivatedGroup.setTag(null);
        this.activationGroup.setTag(null);
        this.clRoot.setTag(null);
        this.tvDifferentialTax.setTag(null);
        this.tvAutoDebitStartDate.setTag(null);
        this.tvDueDate.setTag(null);
        this.tvDeactivatePrimary.setTag(null);
        this.tvContractId.setTag(null);
        this.tvDeactivateSecondary.setTag(null);
        this.tvDueEmis.setTag(null);
        this.tvEmiPerMonth.setTag(null);
        this.tvFutureEmis.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override // co.miderel.mahindraholidays.databinding.AbstractPlanSwitchBinding
    public void setPlanDetails(AutoDebitOptionsModel.PlanDetails planDetails) {
        // The model is stored before the bit is set, so the pass that the bit triggers reads the
        // new model.
        this.planDetails = planDetails;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 11 is the same id that setVariable sends to this setter.
        notifyPropertyChanged(11);
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // next frame share one pass.
        super.requestRebind();
    }

    @Override // co.miderel.mahindraholidays.databinding.AbstractPlanSwitchBinding
    public void setPlanNumber(Integer num) {
    }
}
