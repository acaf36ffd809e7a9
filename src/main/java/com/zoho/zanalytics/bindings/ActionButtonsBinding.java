/*
 * Base data-binding class for a two-button action row; it holds both Button views and the
 * SentimentScreenHandler that supplies their click handlers, and leaves setViewModel to a
 * subclass.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.SentimentScreenHandler;

public abstract class ActionButtonsBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    protected SentimentScreenHandler viewModel;

    protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button firstButton, Button secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public abstract void setViewModel(SentimentScreenHandler viewModel);
}
