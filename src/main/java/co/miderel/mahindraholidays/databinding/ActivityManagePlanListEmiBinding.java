/*
 * Abstract binding for the EMI variant of the plan-list layout, exposing final references to
 * fifteen views: two guidelines, a terms CheckBox with its text, the plan RecyclerView, spacers, a
 * toolbar view and the action texts. It has no bound variables, so it only carries view
 * references. The concrete subclass finds the views and passes them in.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityManagePlanListEmiBinding extends ViewDataBinding {
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Typed as a TextView; the subclass fills it from the view with id ivInfo.
   */
  @NonNull
  public final TextView ivInfo;

  /**
   * The subclass fills this from the view with id radioButtonTerms, so that view must be a
   * CheckBox or the cast throws ClassCastException.
   */
  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvPlans;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceTerms;

  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvActivateNow;

  @NonNull
  public final TextView tvAuthorizeAutoDebit;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final View viewButtons;

  @NonNull
  public final View viewTerms;

  /**
   * Parameter order differs from the subclass's slot order (endGuideline comes from slot 3,
   * startGuideline from slot 2), so a new view must be added in matching positions on both sides.
   */
  protected ActivityManagePlanListEmiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline endGuideline, Guideline startGuideline, TextView ivInfo,
      CheckBox cbTerms, ConstraintLayout rootLayout, RecyclerView rvPlans,
      Space space, Space spaceTerms, View toolBar, TextView tvActivateNow,
      TextView tvAuthorizeAutoDebit, TextView tvSkip, TextView tvTerms, View viewButtons,
      View viewTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.ivInfo = ivInfo;
    this.cbTerms = cbTerms;
    this.rootLayout = rootLayout;
    this.rvPlans = rvPlans;
    this.space = space;
    this.spaceTerms = spaceTerms;
    this.toolBar = toolBar;
    this.tvActivateNow = tvActivateNow;
    this.tvAuthorizeAutoDebit = tvAuthorizeAutoDebit;
    this.tvSkip = tvSkip;
    this.tvTerms = tvTerms;
    this.viewButtons = viewButtons;
    this.viewTerms = viewTerms;
  }
}
