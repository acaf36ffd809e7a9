/*
 * Binds the two action buttons of a layout to a SentimentScreenHandler. setViewModel sets a dirty
 * bit and requests a rebind, and executeBindings later wires each button to a reused listener that
 * forwards clicks to the handler. Dirty state is one long guarded by this object's monitor: bit
 * 0x1 tracks the view model and bit 0x2 is set by invalidateAll. Setting the view model to null
 * clears both buttons' click listeners on the next pass.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.SentimentScreenHandler;

public class ActionButtonsBindingImpl extends ActionButtonsBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private SecondButtonListener secondListener;
    private FirstButtonListener firstListener;
    /**
     * -1 sets all bits, so a binding is pending from the start; invalidateAll in the constructor
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActionButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no sViewsWithIds map, only views tagged by data binding fill the 3 slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the view model; slot 2 becomes firstButton
        // and slot 1 secondButton.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The binding tags used for lookup are cleared once the views have been captured.
        this.rootLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener mViewModelOnSelectAndDismissAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener mViewModelOnDismissAndroidViewViewOnClickListener = null;

        // Either bit (mask 0x3) causes the same work: both listeners are rebuilt and reassigned.
        if ((dirtyFlags & 0x3L) != 0) {



                // Listener objects are created on first bind and then reused, each pointed at the
                // current handler.
                if (viewModel != null) {
                    // read viewModel::onSelectAndDismiss
                    mViewModelOnSelectAndDismissAndroidViewViewOnClickListener = (((secondListener == null) ? (secondListener = new SecondButtonListener()) : secondListener).withViewModel(viewModel));
                    // read viewModel::onDismiss
                    mViewModelOnDismissAndroidViewViewOnClickListener = (((firstListener == null) ? (firstListener = new FirstButtonListener()) : firstListener).withViewModel(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // firstButton receives the onSelectAndDismiss listener and secondButton the
            // onDismissClick listener.
            this.firstButton.setOnClickListener(mViewModelOnSelectAndDismissAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(mViewModelOnDismissAndroidViewViewOnClickListener);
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
            // Overwrites rather than ORs, since both bits lead to the same work in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel key is accepted; any other id returns false so the caller knows
        // nothing was set.
        if (BindingKeys.viewModel == variableId) {
            setViewModel((SentimentScreenHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SentimentScreenHandler ViewModel) {
        // Registering at local field 0 makes the binding observe the handler, so its changes
        // arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.viewModel);
        super.requestRebind();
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
        // Only a whole-object change (BindingKeys._all) marks the view model dirty and returns
        // true; a specific property id returns false and causes no rebind.
        if (fieldId == BindingKeys._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public static class SecondButtonListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        /**
         * Returns null for a null handler, so the result can be passed straight to
         * setOnClickListener to clear it.
         */
        public SecondButtonListener withViewModel(SentimentScreenHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectAndDismiss(arg0);
        }
    }
    public static class FirstButtonListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        public FirstButtonListener withViewModel(SentimentScreenHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDismissClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
