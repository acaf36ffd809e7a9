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
  public final Group groupData;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvPlanList;

  /**
   * toolBar is typed as a plain View.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvAuthorizeAutoDebit;

  @NonNull
  public final TextView tvNoDataAvail;

  protected ActivityManagePlanListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupData, TextView tvInfo, ConstraintLayout rootLayout,
      RecyclerView rvPlanList, View toolBar, TextView tvAuthorizeAutoDebit, TextView tvNoDataAvail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupData = groupData;
    this.tvInfo = tvInfo;
    this.rootLayout = rootLayout;
    this.rvPlanList = rvPlanList;
    this.toolBar = toolBar;
    this.tvAuthorizeAutoDebit = tvAuthorizeAutoDebit;
    this.tvNoDataAvail = tvNoDataAvail;
  }
}
