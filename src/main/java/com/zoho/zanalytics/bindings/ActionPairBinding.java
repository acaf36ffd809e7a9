/*
 * Binds a two-button layout to a ScreenshotDialogHandler view model and sends each button's click
 * to a handler method. setViewModel, or setVariable, stores the model, sets a dirty bit and
 * requests a rebind. executeBindings later consumes the dirty bits and attaches the listeners, or
 * clears them when the model is null. The listener objects are cached in fields and rebound to the
 * current model on each pass rather than created again.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;

public class ActionPairBinding extends AbstractButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private SecondaryClickListener mmodelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener;
    private PrimaryClickListener mmodelConfirmAndDismissViewAndroidViewOnClickListener;

    public ActionPairBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns three view slots: slot 0 is the root
        // LinearLayout, and slots 1 and 2 are the two buttons handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Requests a full rebind so the first pass runs even if no view model is ever set. With a
        // null model that pass sets both click listeners to null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone is enough: executeBindings reacts to
                // either bit through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still queued. The read happens under the same lock
            // that setViewModel and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The view model is never registered as an observable, so no field change triggers a
        // rebind; only setViewModel and invalidateAll do.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the BindingKeys.g id is accepted. A value of another type under that id fails the
        // cast, and any other id returns false without touching the binding.
        if (BindingKeys.g == variableId) {
            setViewModel((com.zoho.zanalytics.ScreenshotDialogHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.zoho.zanalytics.ScreenshotDialogHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.g);
        // notifyPropertyChanged tells observers of this binding that the variable changed;
        // requestRebind then schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setViewModel that arrives
            // mid-pass sets a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zanalytics.ScreenshotDialogHandler viewModel = this.viewModel;
        SecondaryClickListener viewModelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener = null;
        PrimaryClickListener viewModelConfirmAndDismissViewAndroidViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // Creates one listener per binding on first use and then reuses it. bind swaps
                    // in the current model and returns that same instance, because the model is
                    // non-null inside this block.
                    viewModelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener = (mmodelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener == null) ? (mmodelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener = new SecondaryClickListener()) : mmodelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener;
                    viewModelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener = viewModelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener.bind(viewModel);
                    viewModelConfirmAndDismissViewAndroidViewOnClickListener = (mmodelConfirmAndDismissViewAndroidViewOnClickListener == null) ? (mmodelConfirmAndDismissViewAndroidViewOnClickListener = new PrimaryClickListener()) : mmodelConfirmAndDismissViewAndroidViewOnClickListener;
                    viewModelConfirmAndDismissViewAndroidViewOnClickListener = viewModelConfirmAndDismissViewAndroidViewOnClickListener.bind(viewModel);
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // primaryButton receives the listener that calls onNoClicked, and secondaryButton the
            // one that calls onYesClicked. When the model is null both get null, which removes any
            // earlier listener.
            this.primaryButton.setOnClickListener(viewModelOnSendWithScreenshotAndDismissViewAndroidViewOnClickListener);
            this.secondaryButton.setOnClickListener(viewModelConfirmAndDismissViewAndroidViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.ScreenshotDialogHandler model;

        public PrimaryClickListener bind(com.zoho.zanalytics.ScreenshotDialogHandler model) {
            this.model = model;
            // Returns null for a null model so the caller attaches no listener at all, since
            // onClick below dereferences model without a check.
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            model.onYesClicked(arg0);
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.ScreenshotDialogHandler model;

        public SecondaryClickListener bind(com.zoho.zanalytics.ScreenshotDialogHandler model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            model.onNoClicked(arg0);
        }
    }
    // dirty flags: 0x1 variable changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
