/*
 * Abstract binding for the plan-list layout that stores final references to seven of its views for
 * callers to use directly. It declares no bound variables, and the concrete subclass locates each
 * view in the inflated hierarchy and passes it in.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityManagePlanListBinding extends ViewDataBinding {
  @NonNull
  public final Group layoutPlans;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvAuthorizeAutoDebit;

  @NonNull
  public final TextView tvNoPlans;

  /**
   * The subclass passes 0 for _localFieldCount because this layout observes no fields, and it
   * supplies the layout's root ConstraintLayout as contentLayout.
   */
  protected ActivityManagePlanListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group layoutPlans, TextView tvInfo, ConstraintLayout contentLayout,
      RecyclerView rvPlanList, View toolBar, TextView tvAuthorizeAutoDebit, TextView tvNoPlans) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPlans = layoutPlans;
    this.tvInfo = tvInfo;
    this.contentLayout = contentLayout;
    this.rvPlanList = rvPlanList;
    this.toolBar = toolBar;
    this.tvAuthorizeAutoDebit = tvAuthorizeAutoDebit;
    this.tvNoPlans = tvNoPlans;
  }
}
