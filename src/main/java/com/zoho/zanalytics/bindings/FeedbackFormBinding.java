/*
 * Binds the feedback form layout: mapBindings resolves 20 views into an array, slot 0 being the
 * root LinearLayout and slots 1 to 19 the ids listed in sparseIds, and the private constructor
 * casts them into the superclass fields. No view property is bound here; executeBindings only
 * clears the dirty bits that onModelChanged and invalidateAll set.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.ResourceIds;
import com.zoho.zanalytics.SentimentScreenHandler;

public class FeedbackFormBinding extends FeedbackBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIds;

    static {
        // Each slot number must match the index cast in the private constructor; for example the
        // feedback EditText is looked up at slot 6 and passed from bindings[6].
        sparseIds = new SparseIntArray();
        sparseIds.put(ResourceIds.email_id, 1);
        sparseIds.put(ResourceIds.include_email, 2);
        sparseIds.put(ResourceIds.email_id_divider, 3);
        sparseIds.put(ResourceIds.feedback_layout, 4);
        sparseIds.put(ResourceIds.feedback_scroll_view, 5);
        sparseIds.put(ResourceIds.feedback, 6);
        sparseIds.put(ResourceIds.recycler_view_layout, 7);
        sparseIds.put(ResourceIds.attachments_title, 8);
        sparseIds.put(ResourceIds.recycler_view, 9);
        sparseIds.put(ResourceIds.diagnostic_divider, 10);
        sparseIds.put(ResourceIds.diagnostic_view, 11);
        sparseIds.put(ResourceIds.diagnostic_text, 12);
        sparseIds.put(ResourceIds.include_diagnostic, 13);
        sparseIds.put(ResourceIds.diagnostic_action, 14);
        sparseIds.put(ResourceIds.logcat_divider, 15);
        sparseIds.put(ResourceIds.logcat_view, 16);
        sparseIds.put(ResourceIds.logcat_text, 17);
        sparseIds.put(ResourceIds.include_logcat, 18);
        sparseIds.put(ResourceIds.logcat_info, 19);
    }

    private final LinearLayout rootLayout;

    /**
     * 0x1 is set by an all-properties change on observed slot 0 and 0x2 by invalidateAll; the -1
     * start value is overwritten by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public FeedbackFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includedLayouts, sparseIds));
    }

    private boolean onModelChanged(SentimentScreenHandler model, int fieldId) {
        // Only the all-properties id marks the binding dirty; any other property id of the handler
        // is ignored and returns false.
        if (fieldId == BindingKeys.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((SentimentScreenHandler) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel id, after passing the value to setViewModel; every
        // other id is rejected.
        if (BindingKeys.viewModel == variableId) {
            setViewModel((SentimentScreenHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SentimentScreenHandler ViewModel) {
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private FeedbackFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the attachments title
        // comes from slot 8, the email EditText from 1, the three SwitchCompat views from 13, 2
        // and 18, and the RecyclerView and its container from 9 and 7; the 1 declares one
        // observable slot.
        super(bindingComponent, root, 1, (TextView) bindings[8], (TextView) bindings[14], (View) bindings[10], (TextView) bindings[12], (LinearLayout) bindings[11], (EditText) bindings[1], (View) bindings[3], (EditText) bindings[6], (LinearLayout) bindings[4], (ScrollView) bindings[5], (SwitchCompat) bindings[13], (SwitchCompat) bindings[2], (SwitchCompat) bindings[18], (View) bindings[15], (TextView) bindings[19], (TextView) bindings[17], (LinearLayout) bindings[16], (RecyclerView) bindings[9], (LinearLayout) bindings[7]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 pending, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }
}
