/*
 * Concrete binding for the EMI plan-list layout with no binding expressions. mapBindings fills a
 * fifteen-slot array from the root plus fourteen ids, and the private constructor casts the slots
 * into the base fields. executeBindings does nothing but clear the dirty flag that invalidateAll
 * sets.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;

public class ManagePlanListEmiBinding extends ActivityManagePlanListEmiBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot numbers here must match the casts in the private constructor. For example, rvPlanList
   * lands in slot 6 and becomes rvPlans, radioButtonTerms in slot 9 becomes the CheckBox cbTerms,
   * and glStart and glEnd become startGuideline and endGuideline.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until the constructor's invalidateAll writes 0x1, so a pending bind is
   * reported from creation.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.glStart, 2);
    sViewsWithIds.put(R.id.glEnd, 3);
    sViewsWithIds.put(R.id.ivInfo, 4);
    sViewsWithIds.put(R.id.tvAuthorizeAutoDebit, 5);
    sViewsWithIds.put(R.id.rvPlanList, 6);
    sViewsWithIds.put(R.id.viewTerms, 7);
    sViewsWithIds.put(R.id.spaceTerms, 8);
    sViewsWithIds.put(R.id.radioButtonTerms, 9);
    sViewsWithIds.put(R.id.tvTerms, 10);
    sViewsWithIds.put(R.id.viewButtons, 11);
    sViewsWithIds.put(R.id.space, 12);
    sViewsWithIds.put(R.id.tvSkip, 13);
    sViewsWithIds.put(R.id.tvActivateNow, 14);
  }

  public ManagePlanListEmiBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the slot count: the root at 0 plus the fourteen mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions, clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Accepts any id without storing the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ManagePlanListEmiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Guideline) bindings[3]
        , (Guideline) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.CheckBox) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[6]
        , (android.widget.Space) bindings[12]
        , (android.widget.Space) bindings[8]
        , (View) bindings[1]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (View) bindings[11]
        , (View) bindings[7]
        );
    // Clearing the root layout's tag removes the marker mapBindings used to find it, and
    // setRootTag links the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
