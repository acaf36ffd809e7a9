/*
 * Abstract data-binding base holding a text view, its relative-layout container and a divider
 * view, plus a protected SpannableString for subclasses. DividerTextBinding maps the layout and
 * binds mText to textView.
 */
package com.zoho.zanalytics.bindings;

import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Styled text
 */
public abstract class SpannedTextBinding extends ViewDataBinding {
    // views
    public final TextView textView;
    public final RelativeLayout container;
    public final View divider;
    // variables
    protected SpannableString mText;

    protected SpannedTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
        , RelativeLayout container
        , View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.container = container;
        this.divider = divider;
    }


}
