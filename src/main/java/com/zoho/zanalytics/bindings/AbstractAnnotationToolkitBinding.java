/*
 * Base data-binding class for an annotation toolbar, holding eight view references and the
 * SentimentScreenHandler they are bound to. Concrete subclasses resolve the views from the
 * inflated root and pass them to the constructor, which only stores them in public final fields.
 * setViewModel is abstract, so each subclass decides how a new handler is observed, how it marks
 * its bindings dirty and how it requests a rebind.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.SentimentScreenHandler;
import com.zoho.zanalytics.TouchView;

public abstract class AbstractAnnotationToolkitBinding extends ViewDataBinding {

    public final ImageView arrowButton;

    public final ImageView blurButton;

    public final ImageView scribbleButton;

    public final LinearLayout toolbarLayout;

    public final ImageView deleteButton;

    public final ImageView clearButton;

    public final android.widget.FrameLayout canvasFrame;

    public final TouchView touchView;

    /**
     * Written by the subclasses shown in their setViewModel and read when they rebind.
     */
    protected SentimentScreenHandler viewModel;

    protected AbstractAnnotationToolkitBinding(Object bindingComponent, View root, int localFieldCount, ImageView arrowButton, ImageView blurButton, ImageView scribbleButton, LinearLayout toolbarLayout, ImageView deleteButton, ImageView clearButton, android.widget.FrameLayout canvasFrame, TouchView touchView) {
        super(bindingComponent, root, localFieldCount);
        this.arrowButton = arrowButton;
        this.blurButton = blurButton;
        this.scribbleButton = scribbleButton;
        this.toolbarLayout = toolbarLayout;
        this.deleteButton = deleteButton;
        this.clearButton = clearButton;
        this.canvasFrame = canvasFrame;
        this.touchView = touchView;
    }

    public abstract void setViewModel(SentimentScreenHandler viewModel);

}
