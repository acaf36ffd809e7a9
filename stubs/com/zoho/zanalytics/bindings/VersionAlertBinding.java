// Stands in for the Zoho ZAnalytics SDK's data-binding class generated for version_alert (the SDK is not served by any registry).
package com.zoho.zanalytics.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The version_alert layout binds no variables: the binding only holds its root view. */
public class VersionAlertBinding extends ViewDataBinding {

    public VersionAlertBinding(DataBindingComponent bindingComponent, View root) {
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
