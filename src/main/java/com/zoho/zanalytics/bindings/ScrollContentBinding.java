/*
 * Abstract data-binding base that holds references to a scrolling content layout: a container, the
 * scroll view, an icon and five text views. It also keeps a protected ThemeResources model. It has
 * no binding logic and no model setter; the constructor only forwards to ViewDataBinding and
 * stores the views.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * [ScrollView] containing [ImageView] and [TextView]s.
 */
public abstract class ScrollContentBinding extends ViewDataBinding {
    // views
    public final LinearLayout container;
    public final ScrollView scrollView;
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final TextView footerText;
    public final ImageView iconImage;
    public final TextView captionText;
    public final TextView hintText;
    // variables
    protected com.zoho.zanalytics.ThemeResources mModel;

    /**
     * The references are final and set once, so a binding always refers to the views it was built
     * with. The local field count is passed straight through to ViewDataBinding.
     */
    protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , ScrollView scrollView
        , TextView headerText
        , TextView subtitleText
        , TextView bodyText
        , TextView footerText
        , ImageView iconImage
        , TextView captionText
        , TextView hintText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.hintText = hintText;
    }


}
