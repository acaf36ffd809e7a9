/*
 * Fills a plan-details card from a plan number and a PlanDetails object. Each setter records a
 * dirty bit and schedules a rebind. executeBindings then takes and clears the bits under a lock,
 * derives display values from the current variables, and writes only the view sets whose inputs
 * changed. The plan number drives the plan name alone. The details drive ids, EMI counts, dates,
 * amount, the visibility of the activated and deactivated groups, and the text and styling of the
 * two buttons. invalidateAll forces both paths, and the constructor calls it so the first pass
 * fills everything.
 */
package co.miderel.mahindraholidays.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityMangePlanList;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

public class PlanDetailsBindingImpl extends AbstractPlanDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 16 to 29 are views with no bound expression, found by id. Slots 0 to 15 are the bound
     * views located through their binding tags, giving the 30 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.glStart, 16);
        sViewsWithIds.put(R.id.glEnd, 17);
        sViewsWithIds.put(R.id.tvActivated, 18);
        sViewsWithIds.put(R.id.viewTop, 19);
        sViewsWithIds.put(R.id.tvEmiPerMonthTitle, 20);
        sViewsWithIds.put(R.id.tvDifferentialTaxTitle, 21);
        sViewsWithIds.put(R.id.view_middle, 22);
        sViewsWithIds.put(R.id.tvTotalEmisTitle, 23);
        sViewsWithIds.put(R.id.tvDueEmisTitle, 24);
        sViewsWithIds.put(R.id.tvFutureEmisTitle, 25);
        sViewsWithIds.put(R.id.tvApplicableForAutoDebit, 26);
        sViewsWithIds.put(R.id.viewAutoDebitStart, 27);
        sViewsWithIds.put(R.id.tvAutoDebitStartDateTitle, 28);
        sViewsWithIds.put(R.id.tvActivateByPaying, 29);
    }

    public PlanDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private PlanDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are cast in the superclass constructor's parameter order; for example,
        // bindings[17] goes to glEnd and bindings[16] to glStart, matching the id table.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (androidx.constraintlayout.widget.Group) bindings[13]
                , (androidx.constraintlayout.widget.Group) bindings[15]
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[23]
                , (android.view.View) bindings[27]
                , (android.view.View) bindings[22]
                , (android.view.View) bindings[19]
                );
        // Clears the binding tags on the 16 tagged views (slots 0 to 15, root included) once they
        // have been mapped.
        this.activatedGroup.setTag(null);
        this.deactivatedGroup.setTag(null);
        this.activationGroup.setTag(null);
        this.rootLayout.setTag(null);
        this.deactivatedStatusText.setTag(null);
        this.activationDateText.setTag(null);
        this.startDateText.setTag(null);
        this.changeModeButton.setTag(null);
        this.contractIdText.setTag(null);
        this.actionButton.setTag(null);
        this.overDueEmisText.setTag(null);
        this.emiAmountText.setTag(null);
        this.futureEmisText.setTag(null);
        this.mortgageIdText.setTag(null);
        this.planNameText.setTag(null);
        this.totalEmisText.setTag(null);
        setRootTag(root);
        // Sets the all-bits flag and schedules the first pass, so a card shown before any setter
        // runs still gets its default values.
        invalidateAll();
    }

    // 0x1: planNumber, 0x2: planDetails, 0x4: rebind everything
    private long mDirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 12 routes to setPlanNumber and id 11 to setPlanDetails. Any other id returns false,
        // and a value of the wrong type fails the cast.
        switch (variableId) {
            case 12:
                setPlanNumber((Integer)variable);
                return true;
            case 11:
                setPlanDetails((AutoDebitOptionsModel.PlanDetails)variable);
                return true;
        }
        return false;

    }

    @Override
    public void setPlanNumber(Integer planNumber) {

        this.planNumber = planNumber;
        synchronized (this) {
            // OR keeps bits from earlier setters that have not been bound yet, so two setter calls
            // before one pass both take effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // This only schedules the pass; the views change later, in executeBindings.
        super.requestRebind();
    }

    @Override
    public void setPlanDetails(AutoDebitOptionsModel.PlanDetails planDetails) {

        this.planDetails = planDetails;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass works from one snapshot.
        java.lang.Integer planNumber = this.planNumber;
        co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel.PlanDetails planDetails = this.planDetails;
        boolean isBankAccount = false;
        boolean isUpi = false;
        boolean noDeactivationRequest = false;
        boolean activated = false;
        boolean notActivated = false;
        // These defaults stand when planDetails is null. isActivated 0 and deactivationRequest 0
        // make the card look not activated, with no pending deactivation request.
        int isActivated = 0;
        int deactivationRequest = 0;

        java.lang.String changeModeText = null;
        java.lang.String modeOfAutoDebit = null;
        java.lang.String activationDate = null;
        java.lang.String startDate = null;
        java.lang.String mortgageId = null;
        java.lang.String poseString = null;
        java.lang.String totalEmis = null;
        double emiAmount = 0;
        java.lang.String futureEmiCount = null;
        int activatedGroupVisibility = 0;
        java.lang.String overDueEmiCount = null;
        int deactivatedGroupVisibility = 0;
        int activationStatusVisibility = 0;
        java.lang.String contractId = null;
        int changeModeButtonTextColor = 0;
        int actionButtonTextColor = 0;
        Drawable changeModeButtonBackground = null;
        Drawable actionButtonBackground = null;

        // Mask 0x5 matches a planNumber change or invalidateAll. For example, after only
        // setPlanNumber the flags are 0x1, so the name is rebuilt and the 0x6 block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                poseString = String.format(planNameText.getResources().getString(R.string.payment_plan_name), planNumber);
        }
        // Mask 0x6 matches a planDetails change or invalidateAll; everything derived from the
        // details is recomputed together.
        if ((dirtyFlags & 0x6L) != 0) {

                if (planDetails != null) {
                    // read planDetails.totalEmi
                    totalEmis = planDetails.totalEmi;
                    // read planDetails.futureEmiCount
                    futureEmiCount = planDetails.futureEmiCount;
                    // read planDetails.contractId
                    contractId = planDetails.contractId;
                    // read planDetails.emiAmount
                    emiAmount = planDetails.emiAmount;
                    // read planDetails.deactivationRequest
                    deactivationRequest = planDetails.deactivationRequest;
                    // read planDetails.mortgageId
                    mortgageId = planDetails.mortgageId;
                    // read planDetails.mode_of_auto_debit
                    modeOfAutoDebit = planDetails.mode_of_auto_debit;
                    // read planDetails.activationDate
                    activationDate = planDetails.activationDate;
                    // read planDetails.overDueEmiCount
                    overDueEmiCount = planDetails.overDueEmiCount;
                    // read planDetails.startDate
                    startDate = planDetails.startDate;
                    // read planDetails.isActivated
                    isActivated = planDetails.isActivated;
                }

                // Formatting runs even when planDetails is null, with a null argument in place of
                // the id.
                contractId = String.format(contractIdText.getResources().getString(R.string.contract_id), contractId);
                // Any non-zero request count counts as a pending deactivation request; for
                // example, 1 or 2 both turn the buttons grey.
                noDeactivationRequest = deactivationRequest == 0;
                mortgageId = String.format(mortgageIdText.getResources().getString(R.string.mortgage_id), mortgageId);
                // auto-debit mode "2" is a bank account
                isBankAccount = "2".equalsIgnoreCase(modeOfAutoDebit);
                // Values other than 0 and 1 make both flags false. For example, isActivated 2
                // shows the activated group but hides the activation group, the date and both
                // buttons.
                activated = isActivated == 1;
                notActivated = isActivated == 0;
                if((dirtyFlags & 0x6L) != 0) {
                    if(noDeactivationRequest) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // Bit 0x800 marks a non-bank mode and sends the pass into the UPI-or-card label
                // choice below. A null mode is also non-bank, because equalsIgnoreCase on the
                // literal returns false for null.
                if((dirtyFlags & 0x6L) != 0) {
                    if(isBankAccount) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(activated) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(notActivated) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                // A zero deactivationRequest gives both buttons the blueFont colour and the
                // bg_deactivate background; any other value gives darkGrayFont and bs_disable.
                changeModeButtonTextColor = noDeactivationRequest ? ViewDataBinding.getColorFromResource(changeModeButton, R.color.blueFont) : ViewDataBinding.getColorFromResource(changeModeButton, R.color.darkGrayFont);
                actionButtonTextColor = noDeactivationRequest ? ViewDataBinding.getColorFromResource(actionButton, R.color.blueFont) : ViewDataBinding.getColorFromResource(actionButton, R.color.darkGrayFont);
                changeModeButtonBackground = noDeactivationRequest ? AppCompatResources.getDrawable(changeModeButton.getContext(), R.drawable.bg_deactivate) : AppCompatResources.getDrawable(changeModeButton.getContext(), R.drawable.bs_disable);
                actionButtonBackground = noDeactivationRequest ? AppCompatResources.getDrawable(actionButton.getContext(), R.drawable.bg_deactivate) : AppCompatResources.getDrawable(actionButton.getContext(), R.drawable.bs_disable);

                // The activated and deactivated groups get opposite visibility keyed on
                // notActivated, while the activation views key on activated, which is why values
                // outside 0 and 1 split them.
                activatedGroupVisibility = notActivated ? android.view.View.GONE : android.view.View.VISIBLE;
                deactivatedGroupVisibility = notActivated ? android.view.View.VISIBLE : android.view.View.GONE;
                activationStatusVisibility = activated ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Reached only for a non-bank mode, since bit 0x800 is set only in that branch.
        if ((dirtyFlags & 0x800L) != 0) {

                // auto-debit mode "3" is UPI, anything else a credit card
                isUpi = "3".equalsIgnoreCase(modeOfAutoDebit);
                if((dirtyFlags & 0x800L) != 0) {
                    if(isUpi) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // For example, mode "3" yields change_upi_id, while a null or any other non-bank
                // mode yields change_credit_card.
                changeModeText = isUpi ? changeModeButton.getResources().getString(R.string.change_upi_id) : changeModeButton.getResources().getString(R.string.change_credit_card);
        }
        // For mode "2" the bank-account label is set here; for other modes the label chosen in the
        // block above is kept.
        if ((dirtyFlags & 0x6L) != 0) {

                if(isBankAccount) {
                    changeModeText = changeModeButton.getResources().getString(R.string.change_bank_acc);
                }
        }
        else {
                // Without a details change the label is never used, because the button text is
                // written only inside the next 0x6 block.
                changeModeText = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All detail-driven views are written together whenever the details change, even if
            // only one field differs.
            this.activatedGroup.setVisibility(activatedGroupVisibility);
            this.deactivatedGroup.setVisibility(deactivatedGroupVisibility);
            this.activationGroup.setVisibility(activationStatusVisibility);
            // The helper receives the raw isActivated value, not the derived flags, so it sees
            // values outside 0 and 1 unchanged.
            ActivityMangePlanList.setPlanBackground(this.rootLayout, isActivated);
            this.deactivatedStatusText.setVisibility(deactivatedGroupVisibility);
            // Date and amount formatting is delegated to the static helpers in
            // AutoDebitOptionsModel, which receive the raw string or double as read.
            AutoDebitOptionsModel.bindActivationDate(this.activationDateText, activationDate);
            this.activationDateText.setVisibility(activationStatusVisibility);
            AutoDebitOptionsModel.bindDisplayDate(this.startDateText, startDate);
            ViewBindingAdapter.setBackground(this.changeModeButton, changeModeButtonBackground);
            TextViewBindingAdapter.setText(this.changeModeButton, changeModeText);
            this.changeModeButton.setTextColor(changeModeButtonTextColor);
            // Both buttons appear only when isActivated is 1, together with the activation date
            // and the activation group.
            this.changeModeButton.setVisibility(activationStatusVisibility);
            TextViewBindingAdapter.setText(this.contractIdText, contractId);
            ViewBindingAdapter.setBackground(this.actionButton, actionButtonBackground);
            this.actionButton.setTextColor(actionButtonTextColor);
            this.actionButton.setVisibility(activationStatusVisibility);
            TextViewBindingAdapter.setText(this.overDueEmisText, overDueEmiCount);
            AutoDebitOptionsModel.bindAmount(this.emiAmountText, emiAmount);
            TextViewBindingAdapter.setText(this.futureEmisText, futureEmiCount);
            TextViewBindingAdapter.setText(this.mortgageIdText, mortgageId);
            TextViewBindingAdapter.setText(this.totalEmisText, totalEmis);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Written only when the plan number changed or everything was invalidated, so a
            // details-only change leaves the name as it was.
            TextViewBindingAdapter.setText(this.planNameText, poseString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including the 0x4 left by invalidateAll before
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here, because 0x4 already matches both the 0x5 and the
            // 0x6 masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable fields are registered and there is never a
        // change to handle.
        return false;
    }
}
