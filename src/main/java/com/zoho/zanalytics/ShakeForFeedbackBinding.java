/*
 * Connects the shake-feedback layout to a DefaultFeedbackModel using AndroidX data binding. The
 * public constructor maps the layout's views into a 25-slot array, hands them to the base class,
 * sets tags and calls invalidateAll() so the first pass covers every view. setModel(), reached
 * directly or through setVariable() with BindingKeys.model, stores the model, marks it dirty and
 * requests a rebind. executeBindings() then reads the model's drawables and backgrounds and
 * attaches click listeners from six small reusable classes, each forwarding its click to one model
 * method.
 */
package com.zoho.zanalytics;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a single variable, the model. In dirtyFlags, bit 0x1 marks a model change and bit 0x2
 * marks a full rebind requested by invalidateAll(). executeBindings() applies views when either bit is set.
 */
public class ShakeForFeedbackBinding extends AbstractShakeForFeedbackBinding {
    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Listener objects are created on the first bind and reused afterwards; withModel() points
     * them at the current model each time.
     */
    private ArrowClickListener arrowListener;

    private BlurClickListener blurListener;
    private RedoClickListener redoListener;
    private UndoClickListener undoListener;
    private ScribbleClickListener scribbleListener;
    private SendClickListener sendListener;

    /**
     * Starts with all bits set; the constructor's call to invalidateAll() replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    private final LinearLayout rootLayout;

    // View ids mapped to their index in the bindings array.
    static {
        sViewsWithIds.put(R.id.main_activity_card_face, 9);
        sViewsWithIds.put(R.id.civ_touchview, 10);
        sViewsWithIds.put(R.id.main_activity_card_back, 11);
        sViewsWithIds.put(R.id.mail_detail, 12);
        sViewsWithIds.put(R.id.anoyn_switch, 13);
        sViewsWithIds.put(R.id.email, 14);
        sViewsWithIds.put(R.id.sv_feedback_text, 15);
        sViewsWithIds.put(R.id.et_feedback, 16);
        sViewsWithIds.put(R.id.hellofab, 17);
        sViewsWithIds.put(R.id.ll_undo, 18);
        sViewsWithIds.put(R.id.iv_undo, 19);
        sViewsWithIds.put(R.id.ll_redo, 20);
        sViewsWithIds.put(R.id.iv_redo, 21);
        sViewsWithIds.put(R.id.iv_send, 22);
        sViewsWithIds.put(R.id.iv_next, 23);
        sViewsWithIds.put(R.id.iv_back, 24);
    }

    public ShakeForFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array holds 25 views: indices 9 to 24 come from the ids listed in
        // sViewsWithIds, and indices 0 to 8 are the bound views that have no entry there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,25, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused and reported with false, leaving the binding unchanged.
        if (BindingKeys.model == variableId) {
            setModel((DefaultFeedbackModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(DefaultFeedbackModel Model) {
        // The flag is set under the same lock that executeBindings(), hasPendingBindings() and invalidateAll() use on dirtyFlags.
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The property change is announced before the rebind is scheduled, so listeners on the
        // binding see the new model right away.
        notifyPropertyChanged(BindingKeys.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setModel() arriving during this pass sets a
        // fresh bit and schedules another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DefaultFeedbackModel Model = this.model;
        Drawable modelRootBackground = null;
        BlurClickListener modelOnBlurClick = null;
        ScribbleClickListener modelOnScribbleClick = null;
        SendClickListener modelOnSendClick = null;
        UndoClickListener modelOnUndoClick = null;
        RedoClickListener modelOnRedoClick = null;
        Drawable modelBlurDrawable = null;
        Drawable modelScribbleDrawable = null;
        Drawable modelHeaderBackground = null;
        Drawable modelArrowDrawable = null;
        ArrowClickListener modelOnArrowClick = null;
        // With one variable, any dirty bit refreshes everything; when the model is null every
        // value stays null, which clears the drawables, backgrounds and click listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Model != null) {
                modelRootBackground = Model.getRootBackground();
                modelBlurDrawable = Model.getBlurDrawable();
                modelScribbleDrawable = Model.getScribbleDrawable();
                modelHeaderBackground = Model.getHeaderBackground();
                modelArrowDrawable = Model.getArrowDrawable();
                BlurClickListener temp1 = blurListener;
                if (temp1 == null) {
                    temp1 = new BlurClickListener();
                    blurListener = temp1;
                }
                // For a non-null model withModel() returns the cached listener itself, so the same
                // object serves every rebind.
                modelOnBlurClick = temp1.withModel(Model);
                ScribbleClickListener temp = this.scribbleListener;
                if (temp == null) {
                    temp = new ScribbleClickListener();
                    this.scribbleListener = temp;
                }
                modelOnScribbleClick = temp.withModel(Model);
                SendClickListener temp3 = sendListener;
                if (temp3 == null) {
                    temp3 = new SendClickListener();
                    sendListener = temp3;
                }
                modelOnSendClick = temp3.withModel(Model);
                UndoClickListener temp4 = undoListener;
                if (temp4 == null) {
                    temp4 = new UndoClickListener();
                    undoListener = temp4;
                }
                modelOnUndoClick = temp4.withModel(Model);
                RedoClickListener temp5 = redoListener;
                if (temp5 == null) {
                    temp5 = new RedoClickListener();
                    redoListener = temp5;
                }
                modelOnRedoClick = temp5.withModel(Model);
                ArrowClickListener temp6 = arrowListener;
                if (temp6 == null) {
                    temp6 = new ArrowClickListener();
                    arrowListener = temp6;
                }
                modelOnArrowClick = temp6.withModel(Model);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            arrowButton.setOnClickListener(modelOnArrowClick);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(arrowButton, modelArrowDrawable);

            // The BlurClickListener instance is wired to blurButton, and its onClick calls
            // onBlurClick.
            blurButton.setOnClickListener(modelOnBlurClick);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(blurButton, modelBlurDrawable);


            scribbleButton.setOnClickListener(modelOnScribbleClick);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(scribbleButton, modelScribbleDrawable);


            // The send, redo and undo layouts get only click listeners; no drawable is bound to
            // them.
            sendLayout.setOnClickListener(modelOnSendClick);


            redoLayout.setOnClickListener(modelOnRedoClick);


            undoLayout.setOnClickListener(modelOnUndoClick);


            androidx.databinding.adapters.ViewBindingAdapter.setBackground(headerLayout, modelHeaderBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(rootLayout,modelRootBackground);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings(), and again after each
            // setModel() or invalidateAll().
            return dirtyFlags != 0;
        }
    }

    /**
     * This overwrites rather than ORs, so a pending 0x1 is dropped. The 0x3 mask in executeBindings() still
     * covers the change.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ShakeForFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view stored at that index; e.g. index 13 comes from
        // R.id.anoyn_switch and is cast to Switch.
        super(bindingComponent, root, 0
                , (Switch) bindings[13]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (TouchView) bindings[10]
                , (TextView) bindings[14]
                , (EditText) bindings[16]
                , (FrameLayout) bindings[0]
                , (JpFab) bindings[17]
                , (ImageView) bindings[24]
                , (ImageView) bindings[23]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (ImageView) bindings[19]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[18]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[1]
                , (ScrollView) bindings[15]
        );
        // The three image buttons get string tags, while the other bound views have their tags
        // cleared after mapping.
        this.arrowButton.setTag("arrow");
        this.blurButton.setTag("blur");
        this.scribbleButton.setTag("scribble");
        this.rootContainer.setTag(null);
        this.sendLayout.setTag(null);
        this.redoLayout.setTag(null);
        this.undoLayout.setTag(null);
        this.headerLayout.setTag(null);
        // rootLayout is kept here because executeBindings() sets its background.
        this.rootLayout = (LinearLayout) bindings[2];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first executeBindings() therefore runs even before a model is set, leaving the views
        // with null drawables and no listeners until setModel() is called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this reports that a field change needs no rebind.
        return false;
    }

 

    /**
     * Each of the six listener classes follows this shape: withModel() stores the model and
     * returns null when it is null, so the view ends up with no listener and onClick() never runs
     * against a null model.
     */
    public static class SendClickListener implements View.OnClickListener {
        private DefaultFeedbackModel model;

        public SendClickListener withModel(DefaultFeedbackModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The click and its view pass straight to the model, which holds all send behaviour.
            this.model.onSendClick(view);
        }
    }

    public static class ScribbleClickListener implements View.OnClickListener {
        private DefaultFeedbackModel model;

        public ScribbleClickListener withModel(DefaultFeedbackModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onScribbleClick(view);
        }
    }

    public static class ArrowClickListener implements View.OnClickListener {
        private DefaultFeedbackModel model;

        public ArrowClickListener withModel(DefaultFeedbackModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onArrowClick(view);
        }
    }

    public static class RedoClickListener implements View.OnClickListener {
        private DefaultFeedbackModel model;

        public RedoClickListener withModel(DefaultFeedbackModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onRedoClick(view);
        }
    }

    public static class UndoClickListener implements View.OnClickListener {
        private DefaultFeedbackModel model;

        public UndoClickListener withModel(DefaultFeedbackModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onUndoClick(view);
        }
    }

    public static class BlurClickListener implements View.OnClickListener {
        private DefaultFeedbackModel model;

        public BlurClickListener withModel(DefaultFeedbackModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onBlurClick(view);
        }
    }
}
