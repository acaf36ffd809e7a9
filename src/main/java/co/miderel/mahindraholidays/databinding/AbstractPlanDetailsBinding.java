/*
 * Declares the view references and bound variables for a plan-details card, with a constructor
 * that takes every view already resolved by a subclass and stores it in a final field. The
 * subclass owns the binding logic. Its setPlanNumber and setPlanDetails store values in the
 * protected variables, mark them dirty and schedule a rebind. Its executeBindings then reads them
 * back to fill the card. Callers reach the views through the public fields, and the layout's
 * Group, Guideline and spacer views are held here even where no binding writes to them.
 */
package co.miderel.mahindraholidays.databinding;

import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;

/**
 * Each view field is final and set once in the constructor, so the references stay fixed for the
 * life of the binding.
 */
public abstract class AbstractPlanDetailsBinding extends ViewDataBinding {

  // views
  public final android.widget.TextView activateByPayingText;
  /**
   * A Group toggles visibility of several views at once. In PlanDetailsBindingImpl, activatedGroup
   * and deactivatedGroup get opposite visibility from isActivated, while activationGroup is shown
   * only when isActivated is 1.
   */
  public final androidx.constraintlayout.widget.Group activatedGroup;
  public final android.widget.TextView activatedText;
  public final androidx.constraintlayout.widget.Group activationGroup;
  public final android.widget.TextView activationDateText;
  public final android.widget.TextView applicableForAutoDebitText;
  public final android.view.View autoDebitStartView;
  public final android.widget.TextView startDateText;
  public final android.widget.TextView autoDebitStartDateTitle;
  /**
   * The subclass sets this label's text, colour, background and visibility, so it works as a
   * button; its text depends on the auto-debit mode.
   */
  public final android.widget.TextView changeModeButton;
  public final android.widget.TextView contractIdText;
  public final android.widget.TextView actionButton;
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
  public final android.widget.TextView mortgageIdText;
  public final android.widget.TextView overDueEmisText;
  public final android.widget.TextView planNameText;
  public final android.widget.TextView totalEmisTitle;
  public final android.widget.TextView totalEmisText;
  public final android.view.View topView;
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


  // variables
  protected Integer planNumber;
  /**
   * When null, every plan field keeps its default during binding: null texts, a zero amount, and
   * isActivated 0, which shows the deactivated views.
   */
  protected AutoDebitOptionsModel.PlanDetails planDetails;

  /**
   * Parameter order differs from field order, so a subclass must pass views positionally in this
   * list's order. Swapping two TextView arguments still compiles but binds the wrong labels.
   */
  protected AbstractPlanDetailsBinding(Object bindingComponent, android.view.View root, int localFieldCount
          , androidx.constraintlayout.widget.Guideline glEnd
          , androidx.constraintlayout.widget.Guideline glStart
          , androidx.constraintlayout.widget.Group activatedGroup
          , androidx.constraintlayout.widget.Group deactivatedGroup
          , androidx.constraintlayout.widget.Group activationGroup
          , androidx.constraintlayout.widget.ConstraintLayout rootLayout
          , android.widget.TextView activateByPayingText
          , android.widget.TextView deactivatedStatusText
          , android.widget.TextView activatedText
          , android.widget.TextView activationDateText
          , android.widget.TextView applicableForAutoDebitText
          , android.widget.TextView startDateText
          , android.widget.TextView autoDebitStartDateTitle
          , android.widget.TextView changeModeButton
          , android.widget.TextView contractIdText
          , android.widget.TextView actionButton
          , android.widget.TextView differentialTaxTitle
          , android.widget.TextView overDueEmisText
          , android.widget.TextView dueEmisTitle
          , android.widget.TextView emiAmountText
          , android.widget.TextView emiPerMonthTitle
          , android.widget.TextView futureEmisText
          , android.widget.TextView futureEmisTitle
          , android.widget.TextView mortgageIdText
          , android.widget.TextView planNameText
          , android.widget.TextView totalEmisText
          , android.widget.TextView totalEmisTitle
          , android.view.View autoDebitStartView
          , android.view.View middleView
          , android.view.View topView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.activateByPayingText = activateByPayingText;

    this.activatedGroup = activatedGroup;

    this.activatedText = activatedText;

    this.activationGroup = activationGroup;

    this.activationDateText = activationDateText;

    this.applicableForAutoDebitText = applicableForAutoDebitText;

    this.autoDebitStartView = autoDebitStartView;

    this.startDateText = startDateText;

    this.autoDebitStartDateTitle = autoDebitStartDateTitle;

    this.changeModeButton = changeModeButton;

    this.contractIdText = contractIdText;

    this.actionButton = actionButton;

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

    this.mortgageIdText = mortgageIdText;

    this.overDueEmisText = overDueEmisText;

    this.planNameText = planNameText;

    this.totalEmisTitle = totalEmisTitle;

    this.totalEmisText = totalEmisText;

    this.topView = topView;

    this.rootLayout = rootLayout;

  }

  /**
   * The implementation stores the number, sets its dirty bit and requests a rebind. The plan name
   * text is refreshed on the next binding pass, not inside this call.
   */
  public abstract void setPlanNumber(Integer planNumber);

  /**
   * The implementation stores the details under dirty bit 0x2, and every detail-driven view is
   * rewritten together on the next pass.
   */
  public abstract void setPlanDetails(AutoDebitOptionsModel.PlanDetails planDetails);

}
