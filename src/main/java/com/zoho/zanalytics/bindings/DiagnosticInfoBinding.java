/*
 * Binding for a diagnostic-info layout with no variables and no observed objects: the constructor
 * casts slot 0 of the three-slot array from mapBindings to the root LinearLayout and slots 1 and 2
 * to the list and text view, then invalidateAll schedules a pass. executeBindings only clears the
 * dirty flag, so this binding never writes to its views.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.ResourceIds;

public class DiagnosticInfoBinding extends AbstractDiagnosticInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        // Lets mapBindings find the list and the systrace text by view id and place them at slots
        // 1 and 2.
        sparseIds.put(ResourceIds.diagnostic_info_list, 1);
        sparseIds.put(ResourceIds.systrace_info, 2);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public DiagnosticInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a localFieldCount of 0, so there is no observed object whose
        // changes could matter.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private DiagnosticInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
