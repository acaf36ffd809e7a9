/*
 * Binds a five-button annotation toolbar to a SentimentScreenHandler, giving each button an icon
 * taken from the handler and a click listener that calls one handler method. setViewModel and
 * handler property notifications set bits in dirtyFlags; executeBindings later takes and clears
 * those bits and refreshes only the buttons whose bits are set. Listeners are created once, kept
 * in fields and pointed at the current handler, and the constructor ends with invalidateAll so the
 * first pass sets everything.
 */
package com.zoho.zanalytics.bindings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.BindingKeys;
import com.zoho.zanalytics.ResourceIds;
import com.zoho.zanalytics.SentimentScreenHandler;
import com.zoho.zanalytics.TouchView;

public class AnnotationToolkitAltBinding extends AbstractAnnotationToolkitBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Lets mapBindings find the TouchView and the toolkit frame by view id and place them at slots
     * 6 and 7; no property is bound to either of them.
     */
    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(ResourceIds.touchview, 6);
        sparseIds.put(ResourceIds.toolkit, 7);
    }

    // Listener instances are created once and reused on every rebind
    private ArrowClickListener arrowListener;
    private BlurClickListener blurListener;
    private DeleteClickListener deleteListener;
    private ScribbleClickListener scribbleListener;
    private ClearClickListener clearListener;

    /**
     * Pending-work bits: 0x1 handler replaced or all its properties changed, 0x2 clearDrawable,
     * 0x4 arrowDrawable, 0x8 blurDrawable, 0x10 scribbleDrawable, 0x20 full invalidation. Every
     * access is inside synchronized (this); the -1 start value is overwritten with 0x20 by the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public AnnotationToolkitAltBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, sparseIds));
    }

    /**
     * Turns a handler property id into its dirty bit; returning true tells the framework the
     * layout needs rebinding, while any other id returns false and changes nothing.
     */
    private boolean onModelChanged(SentimentScreenHandler model, int fieldId) {
        if (fieldId == BindingKeys.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BindingKeys.clearDrawable) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BindingKeys.arrowDrawable) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BindingKeys.blurDrawable) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BindingKeys.scribbleDrawable) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, the handler registered by setViewModel, since the
        // constructor declares one local field.
        switch (localFieldId) {
            case 0:
                return onModelChanged((SentimentScreenHandler) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingKeys.viewModel == variableId) {
            setViewModel((SentimentScreenHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SentimentScreenHandler ViewModel) {
        // Moves observation of slot 0 to the new handler, dropping the previous one, so only the
        // current handler's notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        // Bit 0x1 lies in every refresh mask, so a new handler, or null, refreshes all icons and
        // listeners.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingKeys.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a notification arriving mid-pass sets a
        // fresh bit for the next pass instead of being wiped here.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SentimentScreenHandler viewModel = this.viewModel;
        ArrowClickListener arrowClickListener = null;
        Drawable arrowDrawable = null;
        Drawable scribbleDrawable = null;
        Drawable deleteDrawable = null;
        Drawable clearDrawable = null;
        DeleteClickListener deleteClickListener = null;
        ScribbleClickListener scribbleClickListener = null;
        ClearClickListener clearClickListener = null;
        Drawable blurDrawable = null;
        BlurClickListener blurClickListener = null;

        // Each mask is 0x21 (handler or full invalidation) plus one property bit: 0x31 scribble,
        // 0x29 blur, 0x23 clear, 0x25 arrow; 0x21 alone covers the listeners and the delete icon.
        // Example: an arrowDrawable notification leaves flags at 0x4, so only the 0x25 tests pass
        // and just the arrow icon is fetched and applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            // With a null handler every drawable and listener stays null, so the icons are cleared
            // and the buttons lose their click listeners below.
            if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                scribbleDrawable = viewModel.getScribbleIcon();
            }
            if ((dirtyFlags & 0x21L) != 0 && viewModel != null) {
                // After the first pass no listener is allocated again; bindViewModel only repoints
                // the existing one at the handler.
                if (arrowListener == null) {
                    arrowListener = new ArrowClickListener();
                }
                arrowClickListener = arrowListener.bindViewModel(viewModel);
                if (blurListener == null) {
                    blurListener = new BlurClickListener();
                }
                blurClickListener = blurListener.bindViewModel(viewModel);
                if (deleteListener == null) {
                    deleteListener = new DeleteClickListener();
                }
                deleteClickListener = deleteListener.bindViewModel(viewModel);
                if (scribbleListener == null) {
                    scribbleListener = new ScribbleClickListener();
                }
                scribbleClickListener = scribbleListener.bindViewModel(viewModel);
                // The delete icon comes from getMaskIcon and has no property bit of its own, so it
                // changes only on a new handler or a full invalidation.
                deleteDrawable = viewModel.getMaskIcon();
                if (clearListener == null) {
                    clearListener = new ClearClickListener();
                }
                clearClickListener = clearListener.bindViewModel(viewModel);
            }
            if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                blurDrawable = viewModel.getBlurIcon();
            }
            if ((dirtyFlags & 0x23L) != 0 && viewModel != null) {
                // The clear button's icon is read from getBrushIcon and is refreshed by the
                // clearDrawable bit.
                clearDrawable = viewModel.getBrushIcon();
            }
            if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                arrowDrawable = viewModel.getArrowIcon();
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.arrowButton.setOnClickListener(arrowClickListener);
            this.blurButton.setOnClickListener(blurClickListener);
            this.scribbleButton.setOnClickListener(scribbleClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.deleteButton, deleteDrawable);
            this.clearButton.setOnClickListener(clearClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowButton, arrowDrawable);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.blurButton, blurDrawable);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.scribbleButton, scribbleDrawable);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.clearButton, clearDrawable);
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
            // Assigns instead of OR-ing, which drops other pending bits; nothing is lost because
            // 0x20 is in every mask, so the next pass rebinds all buttons.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private AnnotationToolkitAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: 0 is the toolbar, 1 and 2 the delete and clear
        // buttons, 3 to 5 the arrow, blur and scribble buttons, 6 the TouchView and 7 the canvas
        // frame; the 1 is the count of observed objects.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[0], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.FrameLayout) bindings[7], (TouchView) bindings[6]);
        this.arrowButton.setTag("arrow");
        this.blurButton.setTag("blur");
        this.scribbleButton.setTag("scribble");
        this.toolbarLayout.setTag(null);
        this.deleteButton.setTag("delete");
        this.clearButton.setTag("delete");
        setRootTag(root);
        invalidateAll();
    }
    /**
     * bindViewModel returns null for a null handler so its result can go straight to
     * setOnClickListener and detach the listener. The five adapters differ only in target: arrow
     * calls onTabOneClick, blur onTabTwoClick, delete onClearClick, scribble onTabZeroClick and
     * clear onMaskToggleClick.
     */
    public static class ArrowClickListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        public ArrowClickListener bindViewModel(SentimentScreenHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTabOneClick(view);
        }
    }
    public static class BlurClickListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        public BlurClickListener bindViewModel(SentimentScreenHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTabTwoClick(view);
        }
    }
    public static class DeleteClickListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        public DeleteClickListener bindViewModel(SentimentScreenHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClearClick(view);
        }
    }
    public static class ScribbleClickListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        public ScribbleClickListener bindViewModel(SentimentScreenHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTabZeroClick(view);
        }
    }
    public static class ClearClickListener implements android.view.View.OnClickListener{
        private SentimentScreenHandler value;
        public ClearClickListener bindViewModel(SentimentScreenHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMaskToggleClick(view);
        }
    }
}
