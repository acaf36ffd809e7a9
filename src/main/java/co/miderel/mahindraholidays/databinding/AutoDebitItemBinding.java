/*
 * Holds typed references to the views of one auto-debit plan row, plus the plan model currently
 * shown in it, so code can reach each view without looking it up again. The constructor only
 * stores views it is handed. A subclass resolves them from the inflated layout, passes them in
 * order, and later reads mPlanDetails when it writes values into the text views. No view is filled
 * with data here.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AutoDebitItemBinding extends ViewDataBinding {
    /**
     * Plan whose values the subclass writes into the row. It stays null until a setter stores one,
     * and while it is null the subclass binds null strings and a zero amount.
     */
    protected co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel
            .PlanDetails mPlanDetails;

    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    /**
     * Image view for the row's selection switch. No listener or image is set on it in this
     * binding, so any selection behaviour is set up by the code that uses the binding.
     */
    @NonNull
    public final ImageView selectionSwitch;
    /**
     * The outermost layout of the row, also passed to the base class as the binding root.
     */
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
    @NonNull
    public final View autoDebitStartView;
    @NonNull
    public final View middleView;
    @NonNull
    public final View topView;

    /**
     * Views arrive already resolved by the subclass. Many arguments share the TextView type, so
     * swapping two of them would still compile but would put text into the wrong view.
     */
    protected AutoDebitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Guideline glEnd, Guideline glStart, ImageView selectionSwitch,
                                   androidx.constraintlayout.widget.ConstraintLayout rootLayout,
                                   TextView applicableText, TextView startDateText,
                                   TextView autoDebitStartTitle, TextView contractIdText,
                                   TextView differentialTaxTitle, TextView overDueEmiCountText,
                                   TextView dueEmisTitle, TextView emiAmountText,
                                   TextView emiPerMonthTitle, TextView futureEmiCountText,
                                   TextView futureEmisTitle, TextView planNameText,
                                   View autoDebitStartView, View middleView, View topView) {
        // Registers the root view and the number of observable fields with the base binding before
        // the view references are stored.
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
        this.middleView = middleView;
        this.topView = topView;
    }
}
