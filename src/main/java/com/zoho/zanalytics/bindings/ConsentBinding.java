/*
 * Base binding for a consent screen: it exposes two icons, a review button, and title and
 * description texts as final fields, plus a ShieldIcons view model that supplies the icon
 * drawables. A subclass fills these fields from the inflated layout.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.ShieldIcons;

public abstract class ConsentBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final Button reviewButton;
    public final TextView descriptionText;
    public final TextView titleText;
    protected ShieldIcons viewModel;

    protected ConsentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView firstIcon, ImageView secondIcon, Button reviewButton,
                             TextView descriptionText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.reviewButton = reviewButton;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
}
