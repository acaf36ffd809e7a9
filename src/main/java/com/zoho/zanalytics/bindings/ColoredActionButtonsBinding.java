/*
 * Binds the four-button feedback options pane to a FeedbackDialogHelper, setting click listeners,
 * text colours, backgrounds and the icon tint from the helper's colour and drawable getters.
 * setModel stores the helper in the inherited mModel, sets dirty bit 0x1 and requests a rebind.
 * executeBindings copies the flags, reads every value from the helper in one pass and then applies
 * them all. A null helper yields null listeners, colour 0 and a null root background, so the pane
 * is reset rather than left with stale values. Listener objects are cached per binding and rebound
 * on each pass.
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
public class ColoredActionButtonsBinding extends ActionButtonsBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    /**
     * These three inner LinearLayouts, at slots 4, 6 and 8, receive only the border colour as a
     * solid background; the root at slot 0 gets the helper's drawable instead.
     */
    private final LinearLayout mboundView4;
    private final LinearLayout mboundView6;
    private final LinearLayout mboundView8;
    /**
     * Cached listener instances, created on the first bind with a non-null helper and reused
     * afterwards. executeBindings decides which button each one serves.
     */
    private FirstOptionListener mmodelOpenShakeForFeedbackAndroidViewOnClickListener;
    private SecondOptionListener mmodelOnCloseClickAndroidViewOnClickListener;
    private ThirdOptionListener mmodelOnCancelClickAndroidViewOnClickListener;
    private FourthOptionListener mmodelShowFeedbackDialogAndroidViewOnClickListener;

    public ColoredActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns eleven slots: 0 is the root; 1, 2 and 3 are the icon, subtitle and
        // title; 4, 6 and 8 are the inner layouts; and 5, 7, 9 and 10 are the four buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ColoredActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is not the button order: firstButton comes from slot 7, secondButton from
        // 9, thirdButton from 10 and fourthButton from 5.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to find every bound view, including the root and
        // the three inner layouts below.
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
        // Queues an initial full rebind so the pane's listeners, colours and backgrounds are set,
        // or reset to defaults, even before setModel is called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-bits initial value. executeBindings treats 0x1
                // and 0x2 alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains, that is, between a setModel or
            // invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed: setModel never calls updateRegistration, so changes inside the
        // helper show only after setModel or invalidateAll runs again.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the BindingKeys.k id is accepted. A value of any other type under that id fails the
        // cast with ClassCastException, while other ids return false.
        if (BindingKeys.k == variableId) {
            setModel((com.zoho.zanalytics.FeedbackDialogHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.zoho.zanalytics.FeedbackDialogHelper Model) {
        this.mModel = Model;
        // Because the bit is set under the lock shared with executeBindings, either the running
        // pass sees it or it survives to trigger the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.k);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setModel during this pass
            // leaves a new bit set and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zanalytics.FeedbackDialogHelper model = mModel;
        // These are the defaults used when the helper is null. Colour 0 is fully transparent, and
        // null listeners and drawables remove earlier ones.
        int modelGetContentTextColor = 0;
        SecondOptionListener modelOnCloseClickAndroidViewOnClickListener = null;
        int modelGetButtonTextColor = 0;
        ThirdOptionListener modelOnCancelClickAndroidViewOnClickListener = null;
        FirstOptionListener modelOpenShakeForFeedbackAndroidViewOnClickListener = null;
        FourthOptionListener modelShowFeedbackDialogAndroidViewOnClickListener = null;
        int modelGetBorderColor = 0;
        android.graphics.drawable.Drawable modelGetBackgroundDrawable = null;

        // The 0x3 mask covers both the model-changed and the full-rebind bits, so every pass
        // recomputes all values; nothing is bound selectively.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // Each listener is created once and rebound to the current helper. bind
                    // returns the same object, because the helper is non-null inside this block.
                    modelShowFeedbackDialogAndroidViewOnClickListener = (mmodelShowFeedbackDialogAndroidViewOnClickListener == null) ? (mmodelShowFeedbackDialogAndroidViewOnClickListener = new FourthOptionListener()) : mmodelShowFeedbackDialogAndroidViewOnClickListener;
                    modelShowFeedbackDialogAndroidViewOnClickListener = modelShowFeedbackDialogAndroidViewOnClickListener.bind(model);

                    // The button text colour from getGreenColor() is applied only to the second and third
                    // buttons. The first and fourth buttons use the content colour instead.
                    modelGetButtonTextColor = model.getGreenColor();
                    modelOnCancelClickAndroidViewOnClickListener = (mmodelOnCancelClickAndroidViewOnClickListener == null) ? (mmodelOnCancelClickAndroidViewOnClickListener = new ThirdOptionListener()) : mmodelOnCancelClickAndroidViewOnClickListener;
                    modelOnCancelClickAndroidViewOnClickListener = modelOnCancelClickAndroidViewOnClickListener.bind(model);
                    modelOnCloseClickAndroidViewOnClickListener = (mmodelOnCloseClickAndroidViewOnClickListener == null) ? (mmodelOnCloseClickAndroidViewOnClickListener = new SecondOptionListener()) : mmodelOnCloseClickAndroidViewOnClickListener;
                    modelOnCloseClickAndroidViewOnClickListener = modelOnCloseClickAndroidViewOnClickListener.bind(model);
                    modelOpenShakeForFeedbackAndroidViewOnClickListener = (mmodelOpenShakeForFeedbackAndroidViewOnClickListener == null) ? (mmodelOpenShakeForFeedbackAndroidViewOnClickListener = new FirstOptionListener()) : mmodelOpenShakeForFeedbackAndroidViewOnClickListener;
                    modelOpenShakeForFeedbackAndroidViewOnClickListener = modelOpenShakeForFeedbackAndroidViewOnClickListener.bind(model);

                    // The black colour feeds the first and fourth buttons, the title, the subtitle
                    // and the icon tint. Grey feeds the backgrounds of the three inner layouts.
                    modelGetContentTextColor = model.getBlackColor();

                    modelGetBorderColor = model.getGreyColor();

                    modelGetBackgroundDrawable = model.getWhiteDrawable();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Clicks are mapped as follows: firstButton calls onCancelClick, secondButton
            // onCloseClick, thirdButton showFeedbackDialog and fourthButton openShakeForFeedback.
            this.firstButton.setTextColor(modelGetContentTextColor);
            this.firstButton.setOnClickListener(modelOnCancelClickAndroidViewOnClickListener);
            this.secondButton.setOnClickListener(modelOnCloseClickAndroidViewOnClickListener);
            this.secondButton.setTextColor(modelGetButtonTextColor);
            this.thirdButton.setOnClickListener(modelShowFeedbackDialogAndroidViewOnClickListener);
            this.thirdButton.setTextColor(modelGetButtonTextColor);
            this.fourthButton.setOnClickListener(modelOpenShakeForFeedbackAndroidViewOnClickListener);
            this.fourthButton.setTextColor(modelGetContentTextColor);
            this.titleText.setTextColor(modelGetContentTextColor);
            this.subtitleText.setTextColor(modelGetContentTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, modelGetBackgroundDrawable);
            // convertColorToDrawable wraps the grey int in a solid colour drawable. With a null
            // helper these layouts therefore get a transparent drawable rather than null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(modelGetBorderColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(modelGetBorderColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(modelGetBorderColor));
            // setImageTintList exists only from API 21, so on older devices the icon keeps
            // whatever tint it already had.
            if (getBuildSdkInt() >= 21) {
                this.iconImage.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelGetContentTextColor));
            }
        }
    }
    // Listener Stub Implementations
    public static class SecondOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.FeedbackDialogHelper model;

        public SecondOptionListener bind(com.zoho.zanalytics.FeedbackDialogHelper model) {
            this.model = model;
            // Returns null for a null helper so that a listener with no model is never put on a
            // button, since onClick dereferences model without a check.
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to secondButton in executeBindings.
            model.onCloseClick(arg0);
        }
    }
    public static class FourthOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.FeedbackDialogHelper model;

        public FourthOptionListener bind(com.zoho.zanalytics.FeedbackDialogHelper model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to thirdButton in executeBindings.
            model.showFeedbackDialog(arg0);
        }
    }
    public static class ThirdOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.FeedbackDialogHelper model;

        public ThirdOptionListener bind(com.zoho.zanalytics.FeedbackDialogHelper model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to firstButton in executeBindings.
            model.onCancelClick(arg0);
        }
    }
    public static class FirstOptionListener implements android.view.View.OnClickListener{
        private com.zoho.zanalytics.FeedbackDialogHelper model;

        public FirstOptionListener bind(com.zoho.zanalytics.FeedbackDialogHelper model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to fourthButton in executeBindings.
            model.openShakeForFeedback(arg0);
        }
    }
    // dirty flags: 0x1 model changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
