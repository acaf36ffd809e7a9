/*
 * Binding for the mail-detail layout with no variables or observed objects: mapBindings fills a
 * six-slot array, slot 0 being the root LinearLayout and slots 1 to 5 the views whose ids
 * sparseIds lists, and the constructor passes them to the superclass. executeBindings only clears
 * the dirty flag, so this binding sets no view content.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.ResourceIds;

public class MailDetailBinding extends AbstractMailDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(ResourceIds.mail_detail, 1);
        sparseIds.put(ResourceIds.anoyn_switch, 2);
        sparseIds.put(ResourceIds.email, 3);
        sparseIds.put(ResourceIds.sv_feedback_text, 4);
        // Slot numbers here must match the indices cast in the private constructor.
        sparseIds.put(ResourceIds.et_janalytics_feedback, 5);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public MailDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    private MailDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass parameters come in a different order than the slots: the switch from 2, the
        // email text from 3, the EditText from 5, the RelativeLayout from 1 and the ScrollView
        // from 4.
        super(bindingComponent, root, 0, (Switch) bindings[2], (TextView) bindings[3], (EditText) bindings[5], (RelativeLayout) bindings[1], (ScrollView) bindings[4]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and schedules a pass, so hasPendingBindings is true until executeBindings
        // clears it.
        invalidateAll();
    }
}
