/*
 * Declares the views of the transfer-membership screen and its bindable model. These are a
 * toolbar, a title, a scroll view, guidelines, six bullet dots, six description texts, a header, a
 * footer and a nearest-branches button. The constructor only stores views that a subclass resolves
 * and passes in. Writing the model's category texts into the views, and scheduling that work, are
 * left to a subclass through setTransferMembership.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

public abstract class TransferMembershipBinding extends ViewDataBinding {
   
    /**
     * Button for nearest branches. No click handling is attached in this binding.
     */
    @NonNull
    public final Button btnNearestBranches;
    @NonNull
    public final ImageView dotFive;
    @NonNull
    public final ImageView dotFour;
    @NonNull
    public final ImageView dotOne;
    @NonNull
    public final ImageView dotSix;
    @NonNull
    public final ImageView dotThree;
    @NonNull
    public final ImageView dotTwo;
    @NonNull
    public final Guideline gdEnd;
    @NonNull
    public final Guideline gdStart;
    /**
     * Scroll container, held for callers that need to scroll or measure the content.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView desc3Text;
    @NonNull
    public final TextView desc5Text;
    @NonNull
    public final TextView desc6Text;
    @NonNull
    public final TextView desc4Text;
    @NonNull
    public final TextView desc1Text;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView desc2Text;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView headerText;
    /**
     * Model whose header, footer and six description texts the subclass writes into the matching
     * views.
     */
    @Bindable
    protected RaiseRequestModel.TransferOMemberShip mTransferMembership;

    /**
     * Twenty views arrive in a fixed order. The eight TextView parameters are not in numeric order
     * (desc3, desc5, desc6, desc4, desc1, ...), so callers must follow this signature exactly.
     */
    protected TransferMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNearestBranches, ImageView dotFive, ImageView dotFour, ImageView dotOne, ImageView dotSix, ImageView dotThree, ImageView dotTwo, Guideline gdEnd, Guideline gdStart, ScrollView scrollView, Toolbar toolbar, TextView desc3Text, TextView desc5Text, TextView desc6Text, TextView desc4Text, TextView desc1Text, TextView title, TextView desc2Text, TextView footerText, TextView headerText) {
        // The root and observable-field count go to the base binding before the view fields are
        // set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNearestBranches = btnNearestBranches;
        this.dotFive = dotFive;
        this.dotFour = dotFour;
        this.dotOne = dotOne;
        this.dotSix = dotSix;
        this.dotThree = dotThree;
        this.dotTwo = dotTwo;
        this.gdEnd = gdEnd;
        this.gdStart = gdStart;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.desc3Text = desc3Text;
        this.desc5Text = desc5Text;
        this.desc6Text = desc6Text;
        this.desc4Text = desc4Text;
        this.desc1Text = desc1Text;
        this.title = title;
        this.desc2Text = desc2Text;
        this.footerText = footerText;
        this.headerText = headerText;
    }


    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setTransferMembership(RaiseRequestModel.TransferOMemberShip transferMembership);

    }
