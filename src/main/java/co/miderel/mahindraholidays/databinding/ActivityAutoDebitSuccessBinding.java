/*
 * Abstract binding for the auto-debit success layout, holding final references to ten of the
 * layout's views plus the asf flag. A concrete subclass finds the views in the inflated hierarchy
 * and hands them to the constructor in parameter order. It also implements setAsf so that the flag
 * is stored and the texts that depend on it are scheduled for rewriting.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAutoDebitSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Group groupDue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final RecyclerView rvActivatedMortgages;

  @NonNull
  public final TextView tvDifferentialTax;

  @NonNull
  public final TextView tvEmiAmount;

  @NonNull
  public final TextView tvSeemsLikeDue;

  @NonNull
  public final TextView tvAmountToBePaid;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Last value passed to setAsf; the subclass reads it when it rebuilds the dependent texts.
   */
  protected boolean mAsf;

  /**
   * Each view argument is assigned unchanged to the field of the same name; the subclass supplies
   * them from its bindings array.
   */
  protected ActivityAutoDebitSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupDue, ImageView ivClose, ImageView ivTick,
      RecyclerView rvActivatedMortgages, TextView tvDifferentialTax, TextView tvEmiAmount,
      TextView tvSeemsLikeDue, TextView tvAmountToBePaid, TextView tvOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupDue = groupDue;
    this.ivClose = ivClose;
    this.ivTick = ivTick;
    this.rvActivatedMortgages = rvActivatedMortgages;
    this.tvDifferentialTax = tvDifferentialTax;
    this.tvEmiAmount = tvEmiAmount;
    this.tvSeemsLikeDue = tvSeemsLikeDue;
    this.tvAmountToBePaid = tvAmountToBePaid;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  public abstract void setAsf(boolean asf);
}
