/*
 * Concrete binding for the plan-list layout that only resolves views and has no expressions to
 * evaluate. mapBindings fills a seven-slot array from the id table, and the private constructor
 * casts each slot into the base class's fields. invalidateAll then schedules one pass, in which
 * executeBindings just clears the dirty flag.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;

public class ManagePlanListBinding extends ActivityManagePlanListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.ivInfo, 2);
    sViewsWithIds.put(R.id.tvAuthorizeAutoDebit, 3);
    sViewsWithIds.put(R.id.rvPlanList, 4);
    sViewsWithIds.put(R.id.groupData, 5);
    sViewsWithIds.put(R.id.tvNoDataAvail, 6);
  }

  public ManagePlanListBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so a pass only marks the binding as up to date.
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
    // Stores nothing and reports true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ManagePlanListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Group) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[4]
        , (View) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        );
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
