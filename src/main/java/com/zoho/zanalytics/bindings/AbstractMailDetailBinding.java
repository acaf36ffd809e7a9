/*
 * Base data-binding class for a mail-detail layout, exposing a Switch, an email TextView, a
 * feedback EditText and the RelativeLayout and ScrollView around them as public final fields. It
 * declares no view model; a subclass resolves the five views from its inflated root and passes
 * them in, and the constructor only stores them.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractMailDetailBinding extends ViewDataBinding {

    public final Switch anonymousSwitch;

    public final TextView emailText;

    public final EditText feedbackEditText;

    public final RelativeLayout mailDetailLayout;

    public final ScrollView feedbackScrollView;

    protected AbstractMailDetailBinding(Object bindingComponent, View root, int localFieldCount, Switch anonymousSwitch, TextView emailText, EditText feedbackEditText, RelativeLayout mailDetailLayout, ScrollView feedbackScrollView) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousSwitch = anonymousSwitch;
        this.emailText = emailText;
        this.feedbackEditText = feedbackEditText;
        this.mailDetailLayout = mailDetailLayout;
        this.feedbackScrollView = feedbackScrollView;
    }
}
