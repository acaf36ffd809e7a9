/*
 * Maps six views of the consent layout and pushes the two shield drawables from a ShieldIcons
 * model into firstIcon and secondIcon. The model is kept as a plain field and is not observed, so
 * the icons refresh only when setViewModel or invalidateAll schedules a rebind. The title,
 * description and review button are only located, never bound.
 */
package com.zoho.zanalytics.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.ResourceIds;
import com.zoho.zanalytics.ShieldIcons;

public class ConsentBindingImpl extends ConsentBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.user_consent_title, 3);
        sViewsWithIds.put(ResourceIds.user_consent_description, 4);
        sViewsWithIds.put(ResourceIds.review_action, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    public ConsentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConsentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed; slot 2 becomes firstIcon and slot 1
        // secondIcon.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.firstIcon.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.secondIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable mViewModelIcon = null;
        android.graphics.drawable.Drawable mViewModelTickIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both drawables null, which clears both images.
                if (viewModel != null) {
                    // read viewModel.icon
                    mViewModelIcon = viewModel.getShieldIcon();
                    // read viewModel.tickIcon
                    mViewModelTickIcon = viewModel.getShieldTickIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // firstIcon shows the tick variant and secondIcon the plain shield icon.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.firstIcon, mViewModelTickIcon);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secondIcon, mViewModelIcon);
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
        if (BindingKeys.viewModel == variableId) {
            setViewModel((ShieldIcons) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only sets the field and flag 0x1; without updateRegistration, later changes inside the model
     * trigger no rebind.
     */
    public void setViewModel(@Nullable ShieldIcons ViewModel) {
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
            return false;
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
