/*
 * Concrete binding for the auto-debit success layout that keeps three texts in step with the asf
 * flag. Inflation runs mapBindings once to fill an eleven-slot array, and the private constructor
 * casts the slots into the base class's view fields before forcing a first bind with
 * invalidateAll. setAsf and setVariable mark a dirty bit and request a rebind. executeBindings
 * then takes and clears the bits under the object lock and, when either low bit is set, picks ASF
 * or EMI strings and writes them to the three views.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.R;

public class AutoDebitSuccessBinding extends ActivityAutoDebitSuccessBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots 4 to 10. Slot 0 is the root, and slots 1 to 3 are the three text views
   * carrying binding expressions, which mapBindings locates through their tags rather than through
   * this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, so hasPendingBindings reports true until the constructor's
   * invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivClose, 4);
    sViewsWithIds.put(R.id.ivTick, 5);
    sViewsWithIds.put(R.id.tvTitle, 6);
    sViewsWithIds.put(R.id.rvActivatedMortgages, 7);
    sViewsWithIds.put(R.id.tvEmiAmount, 8);
    sViewsWithIds.put(R.id.groupDue, 9);
    sViewsWithIds.put(R.id.tvOk, 10);
  }

  public AutoDebitSuccessBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 9 is handled. The value is unboxed to boolean, so null throws NullPointerException
    // and a non-Boolean throws ClassCastException.
    if (9 == variableId) {
      setAsf((boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAsf(boolean asf) {
    this.mAsf = asf;
    synchronized(this) {
      // Bit 0x1 marks asf as changed; the lock keeps this update atomic with the
      // snapshot-and-clear in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String amountToBePaidText = null;
    java.lang.String seemsLikeDueText = null;
    java.lang.String differentialTaxText = null;
    boolean asf = this.mAsf;

    // Bit 0x1 (from setAsf) or 0x2 (from invalidateAll) triggers a recompute. For example, asf
    // false selects the EMI amount and due strings and the differential tax string. asf true
    // selects the ASF strings and sets tvDifferentialTax to an empty string.
    if ((dirtyFlags & 0x3L) != 0) {
      if ((dirtyFlags & 0x3L) != 0) {
        // These bits record which branch each conditional took: 0x8, 0x20 and 0x80 for true, and
        // 0x4, 0x10 and 0x40 for false.
        if(asf) {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x4L;
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
      }

      amountToBePaidText = tvAmountToBePaid.getResources().getString(asf ? R.string.asf_amount_to_be_paid : R.string.emi_amount_to_be_paid);

      seemsLikeDueText = tvSeemsLikeDue.getResources().getString(asf ? R.string.seems_like_asf_due : R.string.seems_like_emi_due);

      differentialTaxText = asf ? "" : this.tvDifferentialTax.getResources().getString(
          R.string.differential_tax);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDifferentialTax, differentialTaxText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeemsLikeDue, seemsLikeDueText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmountToBePaid, amountToBePaidText);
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
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so field changes never cause a rebind.
    return false;
  }

  private AutoDebitSuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing the tags removes the markers mapBindings used to find these views, and setRootTag
    // then links the root view to this binding.
    this.mboundView0.setTag(null);
    this.tvDifferentialTax.setTag(null);
    this.tvSeemsLikeDue.setTag(null);
    this.tvAmountToBePaid.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
