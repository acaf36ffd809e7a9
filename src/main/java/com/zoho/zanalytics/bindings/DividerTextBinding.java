/*
 * Binds a SpannableString to a text view inside a relative-layout container that also holds a
 * divider view. setText, or setVariable, stores the text in the inherited mText, sets a dirty bit
 * and requests a rebind. executeBindings then pushes the text through the library's TextView
 * adapter.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.ResourceIds;

/**
 * Styled text
 */
public class DividerTextBinding extends SpannedTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The divider has no binding expression, so it is found by its resource id and placed in
        // slot 2 of the three-slot array.
        sViewsWithIds.put(ResourceIds.divider, 2);
    }

    public DividerTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DividerTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (View) bindings[2]
            );
        // Only the text view and the container had binding tags to clear; the divider, found by
        // id, keeps its own tag.
        this.textView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingKeys.f == variableId) {
            // A value under BindingKeys.f that is not a SpannableString fails this cast; any other
            // id returns false.
            setText((android.text.SpannableString) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(android.text.SpannableString Text) {
        this.mText = Text;
        synchronized(this) {
            // The bit is set under the lock shared with executeBindings, so a text set during a
            // pass is applied on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.f);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableString text = mText;

        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips the update when the new text equals the current one, and a null
            // text on an already empty view does nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    // dirty flags: 0x1 text changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
