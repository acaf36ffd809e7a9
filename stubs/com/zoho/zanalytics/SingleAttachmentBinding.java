// Stands in for the Zoho ZAnalytics SDK's data-binding class generated for single_attachment (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The single_attachment layout binds no variables: the binding only holds its root view. */
public class SingleAttachmentBinding extends ViewDataBinding {

    public SingleAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // This is always false here, whereas generated bindings report true after invalidateAll
        // until executeBindings runs.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
