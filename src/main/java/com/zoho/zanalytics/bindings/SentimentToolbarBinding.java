/*
 * Binds a toolbar with three clickable action images to a SentimentScreenHandler and sends each
 * click to a handler method. Unlike ActionPairBinding and the options panes, it registers the
 * model as an observable. setModel calls updateRegistration on local field 0, so a change
 * notification from the model reaches onFieldChange, sets dirty bit 0x1 and lets the library
 * schedule a rebind. executeBindings then rebinds the cached listeners to the current model, or
 * clears them when it is null. The title, progress bar, frame and toolbar are only exposed as
 * views and are never set here.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.ResourceIds;

/**
 * Toolbar with action icons for the sentiment screen.
 */
public class SentimentToolbarBinding extends ToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These five views have no binding expression, so mapBindings finds them by resource id
        // and puts them in slots 4 to 8 of the nine-slot array.
        sViewsWithIds.put(ResourceIds.sentiment_toolbar, 4);
        sViewsWithIds.put(ResourceIds.main_toolbar_layout, 5);
        sViewsWithIds.put(ResourceIds.main_toolbar_title, 6);
        sViewsWithIds.put(ResourceIds.progressBar, 7);
        sViewsWithIds.put(ResourceIds.sentiment_frame, 8);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Listeners are cached per binding; executeBindings decides which image each one is attached
     * to.
     */
    private FirstToolbarListener mmodelOnLoadingClickAndroidViewOnClickListener;
    private SecondToolbarListener mmodelOnSubmitFeedbackClickAndroidViewOnClickListener;
    private ThirdToolbarListener mmodelOnPickImageClickAndroidViewOnClickListener;

    public SentimentToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SentimentToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot that setModel registers the
        // model in. Slots 1 to 3 are the action images and slot 0 is the root layout.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[7]
            , (FrameLayout) bindings[8]
            , (Toolbar) bindings[4]
            );
        // Only the images and the root carry binding tags to clear; the views found by id keep
        // their tags.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues an initial pass, which sets all three image listeners to null when no model has
        // been set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the all-bits initial value; executeBindings reacts to 0x1 and 0x2
                // alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever a setModel, an observed change or an invalidation has not yet
            // been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is the model registered in setModel. Other ids are not observed and return
        // false.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((com.zoho.zanalytics.SentimentScreenHandler) variable, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(com.zoho.zanalytics.SentimentScreenHandler Model, int fieldId) {
        // Only notifications for the BindingKeys.a field id mark the binding dirty; any other
        // field id is ignored. Returning true asks ViewDataBinding to schedule a rebind.
        if (fieldId == BindingKeys.a) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value under BindingKeys.e that is not a SentimentScreenHandler fails this cast.
        if (BindingKeys.e == variableId) {
            setModel((com.zoho.zanalytics.SentimentScreenHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.zoho.zanalytics.SentimentScreenHandler Model) {
        // updateRegistration stops observing the previous model and observes the new one under
        // local field 0; a null model just unregisters.
        updateRegistration(0, Model);

        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.e);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so an observed change during this pass
            // leaves a bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zanalytics.SentimentScreenHandler model = mModel;
        FirstToolbarListener modelOnLoadingClickAndroidViewOnClickListener = null;
        ThirdToolbarListener modelOnPickImageClickAndroidViewOnClickListener = null;
        SecondToolbarListener modelOnSubmitFeedbackClickAndroidViewOnClickListener = null;

        // Both bits trigger a full recompute of all three listeners.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // Each listener is created on first use and rebound to the current model; bind
                    // returns the same instance for a non-null model.
                    modelOnLoadingClickAndroidViewOnClickListener = (mmodelOnLoadingClickAndroidViewOnClickListener == null) ? (mmodelOnLoadingClickAndroidViewOnClickListener = new FirstToolbarListener()) : mmodelOnLoadingClickAndroidViewOnClickListener;
                    modelOnLoadingClickAndroidViewOnClickListener = modelOnLoadingClickAndroidViewOnClickListener.bind(model);
                    modelOnPickImageClickAndroidViewOnClickListener = (mmodelOnPickImageClickAndroidViewOnClickListener == null) ? (mmodelOnPickImageClickAndroidViewOnClickListener = new ThirdToolbarListener()) : mmodelOnPickImageClickAndroidViewOnClickListener;
                    modelOnPickImageClickAndroidViewOnClickListener = modelOnPickImageClickAndroidViewOnClickListener.bind(model);
                    modelOnSubmitFeedbackClickAndroidViewOnClickListener = (mmodelOnSubmitFeedbackClickAndroidViewOnClickListener == null) ? (mmodelOnSubmitFeedbackClickAndroidViewOnClickListener = new SecondToolbarListener()) : mmodelOnSubmitFeedbackClickAndroidViewOnClickListener;
                    modelOnSubmitFeedbackClickAndroidViewOnClickListener = modelOnSubmitFeedbackClickAndroidViewOnClickListener.bind(model);
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Clicks are mapped as follows: firstImage calls onSubmitFeedbackClick, secondImage
            // onPickImageClick and thirdImage onLoadingClick. A null model leaves all three with
            // no listener.
            this.firstImage.setOnClickListener(modelOnSubmitFeedbackClickAndroidViewOnClickListener);
            this.secondImage.setOnClickListener(modelOnPickImageClickAndroidViewOnClickListener);
            this.thirdImage.setOnClickListener(modelOnLoadingClickAndroidViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SecondToolbarListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentScreenHandler model;

        public SecondToolbarListener bind(com.zoho.zanalytics.SentimentScreenHandler model) {
            this.model = model;
            // Returns null for a null model so no listener is attached, since onClick dereferences
            // model directly.
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to firstImage in executeBindings.
            model.onSubmitFeedbackClick(arg0);
        }
    }
    public static class FirstToolbarListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentScreenHandler model;

        public FirstToolbarListener bind(com.zoho.zanalytics.SentimentScreenHandler model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to thirdImage in executeBindings.
            model.onLoadingClick(arg0);
        }
    }
    public static class ThirdToolbarListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentScreenHandler model;

        public ThirdToolbarListener bind(com.zoho.zanalytics.SentimentScreenHandler model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to secondImage in executeBindings.
            model.onPickImageClick(arg0);
        }
    }
    // dirty flags: 0x1 model changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
