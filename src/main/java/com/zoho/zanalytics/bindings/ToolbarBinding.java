/*
 * Abstract data-binding base for a toolbar screen. It holds three action images, a header layout
 * with a title, a progress bar, a frame, the toolbar and a protected SentimentScreenHandler model.
 * It declares setModel abstract so callers can swap the model through this type;
 * SentimentToolbarBinding implements it and observes the model for changes.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Toolbar with action icons for the sentiment screen.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    // views
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final FrameLayout sentimentFrame;
    public final Toolbar toolbar;
    // variables
    protected com.zoho.zanalytics.SentimentScreenHandler mModel;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
        , RelativeLayout headerLayout
        , TextView titleText
        , ProgressBar progressBar
        , FrameLayout sentimentFrame
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.sentimentFrame = sentimentFrame;
        this.toolbar = toolbar;
    }
    /**
     * In SentimentToolbarBinding the model is also registered as an observable, so replacing it
     * moves change tracking to the new object.
     */
    public abstract void setModel(com.zoho.zanalytics.SentimentScreenHandler Model);


}
