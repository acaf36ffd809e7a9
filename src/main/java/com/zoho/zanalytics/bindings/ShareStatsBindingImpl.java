/*
 * Maps the share-stats layout's 12 views into ShareStatsBinding's fields by resource id and binds
 * no data. executeBindings only clears the flag, and setVariable accepts any key without storing
 * anything. With no local fields registered, onFieldChange always reports no change.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.ResourceIds;

public class ShareStatsBindingImpl extends ShareStatsBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.share_stats_title, 1);
        sViewsWithIds.put(ResourceIds.share_stats_switch, 2);
        sViewsWithIds.put(ResourceIds.share_stats_desc, 3);
        sViewsWithIds.put(ResourceIds.crash_report, 4);
        sViewsWithIds.put(ResourceIds.share_crash_title, 5);
        sViewsWithIds.put(ResourceIds.share_crash_switch, 6);
        sViewsWithIds.put(ResourceIds.share_crash_desc, 7);
        sViewsWithIds.put(ResourceIds.include_email, 8);
        sViewsWithIds.put(ResourceIds.share_email_title, 9);
        sViewsWithIds.put(ResourceIds.share_email_switch, 10);
        sViewsWithIds.put(ResourceIds.share_email_desc, 11);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ShareStatsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ShareStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed. Slot 4 is the crash row layout and slot 8 the email row; the
        // arguments follow the base constructor's order.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.Switch) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Switch) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Only one flag is used here, so invalidateAll sets 0x1 rather than the 0x2 used by
            // the other bindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id, so any variable looks accepted, though none is kept.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return false;
        }
        return false;
    }
}
