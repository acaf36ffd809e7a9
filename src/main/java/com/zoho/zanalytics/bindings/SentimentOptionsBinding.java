/*
 * Binds the four-button sentiment options pane to a SentimentDialogActions model, setting click
 * listeners, text colours, backgrounds and the icon tint. setModel stores the model in the
 * inherited mModel, sets dirty bit 0x1 and requests a rebind. executeBindings copies the flags,
 * reads the colours, drawable and listeners from the model, then applies them in one pass. A null
 * model yields null listeners, colour 0 and a null root background. The slot layout matches
 * ColoredActionButtonsBinding, but here only the first and fourth buttons receive a text colour.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;

/**
 * An options pane to show different list of user actions in a view.
 */
public class SentimentOptionsBinding extends OptionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    /**
     * These inner layouts, at slots 4, 6 and 8, get a solid background from the model's grey
     * colour.
     */
    private final LinearLayout mboundView4;
    private final LinearLayout mboundView6;
    private final LinearLayout mboundView8;
    /**
     * Listeners are cached per binding and rebound to the current model on each pass.
     * executeBindings sets which button each one serves.
     */
    private FirstOptionListener mmodelOnSendWithoutScreenshotAndroidViewOnClickListener;
    private SecondOptionListener mmodelOnSendWithScreenshotAndroidViewOnClickListener;
    private ThirdOptionListener mmodelOnConfirmAndDismissAndroidViewOnClickListener;
    private FourthOptionListener mmodelOnCancelClickAndroidViewOnClickListener;

    public SentimentOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the root, 1 the icon, 2 the subtitle, 3 the title; 4, 6 and 8 are the
        // inner layouts; and 5, 7, 9 and 10 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SentimentOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstButton comes from slot 7, secondButton from 9, thirdButton from 10 and fourthButton
        // from 5, so the slot order differs from the button order.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to find the views, before setRootTag links the
        // root to this binding.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // Runs an initial pass even if setModel is never called. That pass leaves the buttons
        // without listeners and the colours at 0.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the all-bits initial value; both bits are handled the same way by
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setModel or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The model is never registered with updateRegistration, so only a new setModel call or
        // invalidateAll refreshes the pane.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Uses the same BindingKeys.g id that ActionPairBinding uses for its view model. A value
        // of another type under this id fails the cast.
        if (BindingKeys.g == variableId) {
            setModel((com.zoho.zanalytics.SentimentDialogActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Implements the abstract setter from OptionsBinding. notifyPropertyChanged informs observers
     * before requestRebind schedules executeBindings.
     */
    @Override
    public void setModel(com.zoho.zanalytics.SentimentDialogActions Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.g);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and then clears the flags under the lock, so a concurrent setModel leaves a
            // bit set and triggers another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        com.zoho.zanalytics.SentimentDialogActions model = mModel;
        FirstOptionListener modelOnSendWithoutScreenshotAndroidViewOnClickListener = null;
        // These are the defaults for a null model. Colour 0 is fully transparent, and null
        // listeners or drawables remove any earlier ones.
        int modelGetTextColor = 0;
        int modelGetIconColor = 0;
        android.graphics.drawable.Drawable modelGetTopDrawable = null;
        FourthOptionListener modelOnCancelClickAndroidViewOnClickListener = null;
        SecondOptionListener modelOnSendWithScreenshotAndroidViewOnClickListener = null;
        ThirdOptionListener modelOnConfirmAndDismissAndroidViewOnClickListener = null;

        // Both dirty bits lead to a full recompute; there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // Each listener is created on first use and rebound to the model. With a
                    // non-null model, bind returns that same instance.
                    modelOnSendWithoutScreenshotAndroidViewOnClickListener = (mmodelOnSendWithoutScreenshotAndroidViewOnClickListener == null) ? (mmodelOnSendWithoutScreenshotAndroidViewOnClickListener = new FirstOptionListener()) : mmodelOnSendWithoutScreenshotAndroidViewOnClickListener;
                    modelOnSendWithoutScreenshotAndroidViewOnClickListener = modelOnSendWithoutScreenshotAndroidViewOnClickListener.bind(model);
                    modelOnCancelClickAndroidViewOnClickListener = (mmodelOnCancelClickAndroidViewOnClickListener == null) ? (mmodelOnCancelClickAndroidViewOnClickListener = new FourthOptionListener()) : mmodelOnCancelClickAndroidViewOnClickListener;
                    modelOnCancelClickAndroidViewOnClickListener = modelOnCancelClickAndroidViewOnClickListener.bind(model);
                    modelOnSendWithScreenshotAndroidViewOnClickListener = (mmodelOnSendWithScreenshotAndroidViewOnClickListener == null) ? (mmodelOnSendWithScreenshotAndroidViewOnClickListener = new SecondOptionListener()) : mmodelOnSendWithScreenshotAndroidViewOnClickListener;
                    modelOnSendWithScreenshotAndroidViewOnClickListener = modelOnSendWithScreenshotAndroidViewOnClickListener.bind(model);
                    modelOnConfirmAndDismissAndroidViewOnClickListener = (mmodelOnConfirmAndDismissAndroidViewOnClickListener == null) ? (mmodelOnConfirmAndDismissAndroidViewOnClickListener = new ThirdOptionListener()) : mmodelOnConfirmAndDismissAndroidViewOnClickListener;
                    modelOnConfirmAndDismissAndroidViewOnClickListener = modelOnConfirmAndDismissAndroidViewOnClickListener.bind(model);

                    // The black colour goes to the first and fourth buttons, the title, the
                    // subtitle and the icon tint; grey only fills the inner layouts.
                    modelGetTextColor = model.getBlackColor();

                    modelGetIconColor = model.getGreyColor();

                    modelGetTopDrawable = model.getWhiteDrawable();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Clicks are mapped as follows: firstButton calls onSendWithScreenshot, secondButton
            // onConfirmAndDismiss, thirdButton onCancelClick and fourthButton
            // onSendWithoutScreenshot. The second and third buttons keep their layout text colour.
            this.firstButton.setTextColor(modelGetTextColor);
            this.firstButton.setOnClickListener(modelOnSendWithScreenshotAndroidViewOnClickListener);
            this.secondButton.setOnClickListener(modelOnConfirmAndDismissAndroidViewOnClickListener);
            this.thirdButton.setOnClickListener(modelOnCancelClickAndroidViewOnClickListener);
            this.fourthButton.setOnClickListener(modelOnSendWithoutScreenshotAndroidViewOnClickListener);
            this.fourthButton.setTextColor(modelGetTextColor);
            this.titleText.setTextColor(modelGetTextColor);
            this.subtitleText.setTextColor(modelGetTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, modelGetTopDrawable);
            // Each inner layout gets a solid colour drawable; with a null model that is a
            // transparent drawable rather than null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(modelGetIconColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(modelGetIconColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(modelGetIconColor));
            // setImageTintList is available only from API 21, so below that level this binding
            // does not tint the icon.
            if (getBuildSdkInt() >= 21) {
                this.iconImage.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelGetTextColor));
            }
        }
    }
    // Listener Stub Implementations
    public static class SecondOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentDialogActions model;

        public SecondOptionListener bind(com.zoho.zanalytics.SentimentDialogActions model) {
            this.model = model;
            // A null model yields null, so the button ends up with no listener, since onClick
            // calls the model without a check.
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to firstButton in executeBindings.
            model.onSendWithScreenshot(arg0);
        }
    }
    public static class FourthOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentDialogActions model;

        public FourthOptionListener bind(com.zoho.zanalytics.SentimentDialogActions model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to thirdButton in executeBindings.
            model.onCancelClick(arg0);
        }
    }
    public static class ThirdOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentDialogActions model;

        public ThirdOptionListener bind(com.zoho.zanalytics.SentimentDialogActions model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to secondButton in executeBindings.
            model.onConfirmAndDismiss(arg0);
        }
    }
    public static class FirstOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.SentimentDialogActions model;

        public FirstOptionListener bind(com.zoho.zanalytics.SentimentDialogActions model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to fourthButton in executeBindings.
            model.onSendWithoutScreenshot(arg0);
        }
    }
    // dirty flags: 0x1 variable changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
