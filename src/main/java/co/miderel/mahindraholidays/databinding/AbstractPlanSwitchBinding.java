/*
 * Declares view references and the plan-details variable for a selectable plan row. Compared with
 * the plan-details binding, it has a selection image and a source title but no change-mode or
 * action button fields. A subclass resolves the views, passes them to the constructor, and
 * implements the two setters that store values and schedule a rebind. Unlike the final view
 * fields, statusText and the three row-button fields are mutable and are not set by this
 * constructor. They stay null until something assigns them.
 */
package co.miderel.mahindraholidays.databinding;

import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

/**
 * The final view fields are assigned exactly once, in the constructor, from the arguments the
 * subclass supplies.
 */
public abstract class AbstractPlanSwitchBinding extends ViewDataBinding {

  // views
  public final androidx.constraintlayout.widget.Group activatedGroup;
  public final android.widget.TextView activatedText;
  public final androidx.constraintlayout.widget.Group activationGroup;
  public final android.widget.TextView activationDateText;
  public final android.widget.TextView applicableForAutoDebitText;
  public final android.view.View autoDebitStartView;
  public final android.widget.TextView startDateText;
  public final android.widget.TextView autoDebitStartDateTitle;
  public final android.widget.TextView contractIdText;
  /**
   * Holds the group of views for the deactivated state; this class only stores the reference and
   * sets no visibility on it.
   */
  public final androidx.constraintlayout.widget.Group deactivatedGroup;
  public final android.widget.TextView deactivatedStatusText;
  public final android.widget.TextView differentialTaxTitle;
  public final android.widget.TextView dueEmisTitle;
  public final android.widget.TextView emiPerMonthTitle;
  public final android.widget.TextView futureEmisTitle;
  public final android.widget.TextView futureEmisText;
  public final android.widget.TextView emiAmountText;
  public final androidx.constraintlayout.widget.Guideline glEnd;
  public final androidx.constraintlayout.widget.Guideline glStart;
  public final android.view.View middleView;
  public final android.widget.TextView overDueEmisText;
  public final android.widget.TextView planNameText;
  public final android.widget.TextView totalEmisTitle;
  public final android.widget.TextView totalEmisText;
  public final android.widget.TextView sourceTitleText;
  /**
   * This is an ImageView, not a checkable widget, so any on or off state has to be shown by
   * changing its image or drawable state.
   */
  public final android.widget.ImageView selectionSwitch;
  public final android.view.View topView;
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // status label and row buttons; the implementation assigns them from its own slots
  public android.widget.TextView statusText, activateNowButton, changeCreditCardButton, deactivateButton;


  // variables
  protected AutoDebitOptionsModel.PlanDetails planDetails;

  /**
   * Views are stored by position. The parameter order here is the order a subclass must follow:
   * guidelines, groups, the selection image and root layout, then TextViews, then plain Views.
   */
  protected AbstractPlanSwitchBinding(Object bindingComponent, android.view.View root, int localFieldCount
          , androidx.constraintlayout.widget.Guideline glEnd
          , androidx.constraintlayout.widget.Guideline glStart
          , androidx.constraintlayout.widget.Group activatedGroup
          , androidx.constraintlayout.widget.Group activationGroup
          , androidx.constraintlayout.widget.Group deactivatedGroup
          , android.widget.ImageView selectionSwitch
          , androidx.constraintlayout.widget.ConstraintLayout rootLayout
          , android.widget.TextView activatedText
          , android.widget.TextView activationDateText
          , android.widget.TextView applicableForAutoDebitText
          , android.widget.TextView startDateText
          , android.widget.TextView autoDebitStartDateTitle
          , android.widget.TextView contractIdText
          , android.widget.TextView deactivatedStatusText
          , android.widget.TextView differentialTaxTitle
          , android.widget.TextView dueEmisTitle
          , android.widget.TextView emiPerMonthTitle
          , android.widget.TextView futureEmisTitle
          , android.widget.TextView futureEmisText
          , android.widget.TextView emiAmountText
          , android.widget.TextView overDueEmisText
          , android.widget.TextView planNameText
          , android.widget.TextView totalEmisTitle
          , android.widget.TextView totalEmisText
          , android.widget.TextView sourceTitleText
          , android.view.View autoDebitStartView
          , android.view.View middleView
          , android.view.View topView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.activatedGroup = activatedGroup;

    this.activatedText = activatedText;

    this.activationGroup = activationGroup;

    this.activationDateText = activationDateText;

    this.applicableForAutoDebitText = applicableForAutoDebitText;

    this.autoDebitStartView = autoDebitStartView;

    this.startDateText = startDateText;

    this.autoDebitStartDateTitle = autoDebitStartDateTitle;

    this.contractIdText = contractIdText;

    this.deactivatedGroup = deactivatedGroup;

    this.deactivatedStatusText = deactivatedStatusText;

    this.differentialTaxTitle = differentialTaxTitle;

    this.dueEmisTitle = dueEmisTitle;

    this.emiPerMonthTitle = emiPerMonthTitle;

    this.futureEmisTitle = futureEmisTitle;

    this.futureEmisText = futureEmisText;

    this.emiAmountText = emiAmountText;

    this.glEnd = glEnd;

    this.glStart = glStart;

    this.middleView = middleView;

    this.overDueEmisText = overDueEmisText;

    this.planNameText = planNameText;

    this.totalEmisTitle = totalEmisTitle;

    this.totalEmisText = totalEmisText;

    this.sourceTitleText = sourceTitleText;

    this.selectionSwitch = selectionSwitch;

    this.topView = topView;

    this.rootLayout = rootLayout;

  }

  /**
   * No plan-number field is declared here, so an implementation must keep its own copy of the
   * value.
   */
  public abstract void setPlanNumber(Integer planNumber);

  /**
   * The protected planDetails field can hold the value between this call and the binding pass.
   */
  public abstract void setPlanDetails(AutoDebitOptionsModel.PlanDetails planDetails);

}
