/*
 * Abstract data-binding base for a four-button options pane with a title, subtitle and icon. It
 * holds the view references and a protected SentimentDialogActions model. Unlike
 * ActionButtonsBinding2, it declares setModel as abstract, so callers can set the model through
 * this type; SentimentOptionsBinding supplies the implementation.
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
public abstract class OptionsBinding extends ViewDataBinding {
    // views
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;
    // variables
    protected com.zoho.zanalytics.SentimentDialogActions mModel;

    protected OptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    /**
     * In SentimentOptionsBinding this stores the model and schedules a rebind, and a null model
     * clears the listeners and colours.
     */
    public abstract void setModel(com.zoho.zanalytics.SentimentDialogActions Model);


}
