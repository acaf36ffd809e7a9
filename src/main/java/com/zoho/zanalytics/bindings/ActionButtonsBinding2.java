/*
 * Abstract data-binding base for a pane of four buttons with a title, subtitle and icon image. It
 * only stores the view references handed to its constructor and keeps a protected
 * FeedbackDialogHelper model that subclasses read when binding. It declares no setter, so
 * ColoredActionButtonsBinding adds its own setModel.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * An options pane to show different list of user actions in a view.
 */
public abstract class ActionButtonsBinding2 extends ViewDataBinding {
    // views
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;
    // variables
    protected com.zoho.zanalytics.FeedbackDialogHelper mModel;

    /**
     * Subclasses call this after mapBindings has found the views. The references are final, so
     * each binding keeps the same views for its whole lifetime.
     */
    protected ActionButtonsBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton
        , Button secondButton
        , Button thirdButton
        , Button fourthButton
        , TextView titleText
        , TextView subtitleText
        , ImageView iconImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }


}
