/*
 * Base data-binding class for a layout with a primary and a secondary Button bound to a
 * ScreenshotDialogHandler; subclasses pass in both buttons and implement setViewModel to decide
 * how the handler reaches the views.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.ScreenshotDialogHandler;

public abstract class AbstractButtonsBinding extends ViewDataBinding {

    public final Button primaryButton;

    public final Button secondaryButton;

    protected ScreenshotDialogHandler viewModel;

    protected AbstractButtonsBinding(Object bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setViewModel(ScreenshotDialogHandler viewModel);

}
