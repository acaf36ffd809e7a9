/*
 * Maps the feedback form's 20 views into the FeedbackBinding fields and otherwise binds nothing:
 * executeBindings only clears the dirty flags, and setViewModel ignores its argument. It accepts
 * the handler variable key, but no data reaches any view through this class.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.ResourceIds;
import com.zoho.zanalytics.SentimentScreenHandler;

public class FeedbackBindingImpl extends FeedbackBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.email_id, 1);
        sViewsWithIds.put(ResourceIds.include_email, 2);
        sViewsWithIds.put(ResourceIds.email_id_divider, 3);
        sViewsWithIds.put(ResourceIds.feedback_layout, 4);
        sViewsWithIds.put(ResourceIds.feedback_scroll_view, 5);
        sViewsWithIds.put(ResourceIds.feedback, 6);
        sViewsWithIds.put(ResourceIds.recycler_view_layout, 7);
        sViewsWithIds.put(ResourceIds.attachments_title, 8);
        sViewsWithIds.put(ResourceIds.recycler_view, 9);
        sViewsWithIds.put(ResourceIds.diagnostic_divider, 10);
        sViewsWithIds.put(ResourceIds.diagnostic_view, 11);
        sViewsWithIds.put(ResourceIds.diagnostic_text, 12);
        sViewsWithIds.put(ResourceIds.include_diagnostic, 13);
        sViewsWithIds.put(ResourceIds.diagnostic_action, 14);
        sViewsWithIds.put(ResourceIds.logcat_divider, 15);
        sViewsWithIds.put(ResourceIds.logcat_view, 16);
        sViewsWithIds.put(ResourceIds.logcat_text, 17);
        sViewsWithIds.put(ResourceIds.include_logcat, 18);
        sViewsWithIds.put(ResourceIds.logcat_info, 19);
    }
    /**
     * -1 until invalidateAll in the constructor sets it to 0x2, so a pass is pending right after
     * construction.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for onFieldChange. Arguments follow
        // FeedbackBinding's parameter order, not slot order; for example, attachmentsTitle is slot
        // 8 and diagnosticAction is slot 14.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.EditText) bindings[1]
                , (android.view.View) bindings[3]
                , (android.widget.EditText) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ScrollView) bindings[5]
                , (androidx.appcompat.widget.SwitchCompat) bindings[13]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (androidx.appcompat.widget.SwitchCompat) bindings[18]
                , (android.view.View) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, since there are no expressions to evaluate; hasPendingBindings
        // turns false after one pass.
        synchronized(this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Keyed by BindingKeys.handler rather than viewModel; it returns true for that key even
        // though setViewModel keeps nothing.
        if (BindingKeys.handler == variableId) {
            setViewModel((SentimentScreenHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Empty: the handler is neither stored nor registered, and no rebind is requested.
     */
    public void setViewModel(@Nullable SentimentScreenHandler ViewModel) {
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onViewModelChange((SentimentScreenHandler) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(SentimentScreenHandler ViewModel, int fieldId) {
        // Sets 0x1 only for a whole-object change; executeBindings ignores the bits, so the only
        // effect is that hasPendingBindings reports true until the next pass.
        if (fieldId == BindingKeys._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
