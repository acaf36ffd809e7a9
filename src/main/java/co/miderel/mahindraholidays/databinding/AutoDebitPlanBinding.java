/*
 * Declares the views of an auto-debit plan layout, together with two bindable inputs: the plan
 * details and a position. Compared with the item row, this layout also has a source title, a top
 * text view and a start divider, and here the auto-debit start view is a TextView. The constructor
 * only stores views resolved by a subclass. The abstract setters leave storing the inputs and
 * scheduling a rebind to that subclass.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AutoDebitPlanBinding extends ViewDataBinding {
    @Bindable
    protected co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel.PlanDetails mPlanDetails;

    /**
     * Boxed position of the row, so it may be null.
     */
    @Bindable
    protected Integer mPosition;
    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    @NonNull
    public final ImageView selectionSwitch;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final TextView applicableText;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final TextView autoDebitStartTitle;
    @NonNull
    public final TextView contractIdText;
    @NonNull
    public final TextView differentialTaxTitle;
    @NonNull
    public final TextView overDueEmiCountText;
    @NonNull
    public final TextView dueEmisTitle;
    @NonNull
    public final TextView emiAmountText;
    @NonNull
    public final TextView emiPerMonthTitle;
    @NonNull
    public final TextView futureEmiCountText;
    @NonNull
    public final TextView futureEmisTitle;
    @NonNull
    public final TextView planNameText;
    /**
     * Typed as TextView in this layout, unlike the plain View of the same name in the item row
     * binding.
     */
    @NonNull
    public final TextView autoDebitStartView;
    @NonNull
    public final TextView sourceTitleText;
    @NonNull
    public final TextView topTextView;
    @NonNull
    public final View topView;
    @NonNull
    public final View middleView;
    @NonNull
    public final View autoDebitStartDivider;

    /**
     * Many parameters share the TextView type, so the caller must pass them in exactly this order,
     * or text lands in the wrong view without any compile error.
     */
    protected AutoDebitPlanBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline glEnd, Guideline glStart, ImageView selectionSwitch, androidx.constraintlayout.widget.ConstraintLayout rootLayout, TextView applicableText, TextView startDateText, TextView autoDebitStartTitle, TextView contractIdText, TextView differentialTaxTitle, TextView overDueEmiCountText, TextView dueEmisTitle, TextView emiAmountText, TextView emiPerMonthTitle, TextView futureEmiCountText, TextView futureEmisTitle, TextView planNameText, TextView autoDebitStartView, TextView sourceTitleText, TextView topTextView, View topView, View middleView, View autoDebitStartDivider) {
        // Passes the root and observable-field count to the base binding before any view reference
        // is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.selectionSwitch = selectionSwitch;
        this.rootLayout = rootLayout;
        this.applicableText = applicableText;
        this.startDateText = startDateText;
        this.autoDebitStartTitle = autoDebitStartTitle;
        this.contractIdText = contractIdText;
        this.differentialTaxTitle = differentialTaxTitle;
        this.overDueEmiCountText = overDueEmiCountText;
        this.dueEmisTitle = dueEmisTitle;
        this.emiAmountText = emiAmountText;
        this.emiPerMonthTitle = emiPerMonthTitle;
        this.futureEmiCountText = futureEmiCountText;
        this.futureEmisTitle = futureEmisTitle;
        this.planNameText = planNameText;
        this.autoDebitStartView = autoDebitStartView;
        this.sourceTitleText = sourceTitleText;
        this.topTextView = topTextView;
        this.topView = topView;
        this.middleView = middleView;
        this.autoDebitStartDivider = autoDebitStartDivider;
    }


    /**
     * Implementations are expected to store the plan and request a rebind. Null is permitted.
     */
    public abstract void setPlanDetails(@Nullable co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel.PlanDetails PlanDetails);

    /**
     * Position setter; null is permitted.
     */
    public abstract void setPosition(@Nullable Integer Position);

}
