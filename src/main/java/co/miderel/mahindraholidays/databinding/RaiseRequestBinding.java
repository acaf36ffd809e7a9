/*
 * Declares the views of the raise-request screen together with its bindable request model. It also
 * holds a nested binding for an included comment section. The constructor stores views resolved by
 * a subclass and links that nested binding to this one. Filling the header, description and footer
 * texts from the request is left to a subclass through setRequest.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

public abstract class RaiseRequestBinding extends ViewDataBinding {
   
    @NonNull
    public final TextView submitEquest;
    @NonNull
    public final Button btnSubmitRequest;
    @NonNull
    public final ImageView dotOne;
    @NonNull
    public final ImageView dotThree;
    @NonNull
    public final ImageView dotTwo;
    @NonNull
    public final Guideline gdEnd;
    @NonNull
    public final Guideline gdStart;
    /**
     * Request whose category texts the subclass writes into the header, description and footer
     * views.
     */
    @Bindable
    protected RaiseRequestModel.RequestForRCi mRequest;
    /**
     * Binding of the included comment-section layout, not a plain view.
     */
    @NonNull
    public final AbstractMessageInputBinding commentSection;
    @NonNull
    public final LinearLayout linearRoot;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView desc3Text;
    @NonNull
    public final TextView desc1Text;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView desc2Text;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView headerText;

    /**
     * Parameter order must match the caller. Several parameters share TextView or ImageView types,
     * so a swap would compile but point a field at the wrong view.
     */
    protected RaiseRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView submitEquest, Button btnSubmitRequest, ImageView dotOne, ImageView dotThree, ImageView dotTwo, Guideline gdEnd, Guideline gdStart, AbstractMessageInputBinding commentSection, LinearLayout linearRoot, Toolbar toolbar, TextView desc3Text, TextView desc1Text, TextView tvTitle, TextView desc2Text, TextView footerText, TextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitEquest = submitEquest;
        this.btnSubmitRequest = btnSubmitRequest;
        this.dotOne = dotOne;
        this.dotThree = dotThree;
        this.dotTwo = dotTwo;
        this.gdEnd = gdEnd;
        this.gdStart = gdStart;
        this.commentSection = commentSection;
        // Links the included binding to this one, so that its rebind requests are routed through
        // this parent binding.
        setContainedBinding(this.commentSection);
        this.linearRoot = linearRoot;
        this.toolbar = toolbar;
        this.desc3Text = desc3Text;
        this.desc1Text = desc1Text;
        this.tvTitle = tvTitle;
        this.desc2Text = desc2Text;
        this.footerText = footerText;
        this.headerText = headerText;
    }


    /**
     * Implementations store the request and request a rebind.
     */
    public abstract void setRequest(RaiseRequestModel.RequestForRCi request);

    }
