// Stands in for the Zoho ZAnalytics SDK's data-binding base class generated for shake_for_feedback_activity (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of the shake-for-feedback screen and its model. */
public abstract class AbstractShakeForFeedbackBinding extends ViewDataBinding {

    public final Switch anonymousSwitch;
    public final ImageView arrowButton;
    public final ImageView blurButton;
    public final ImageView scribbleButton;
    public final TouchView touchView;
    public final TextView email;
    public final EditText reportInput;
    public final FrameLayout rootContainer;
    public final JpFab fab;
    public final ImageView backButton;
    public final ImageView nextButton;
    public final ImageView redoButton;
    public final ImageView sendButton;
    public final ImageView undoButton;
    public final LinearLayout sendLayout;
    public final LinearLayout nextLayout;
    public final LinearLayout redoLayout;
    public final LinearLayout backLayout;
    public final LinearLayout undoLayout;
    public final RelativeLayout mailDetail;
    public final RelativeLayout cardBack;
    public final RelativeLayout cardFace;
    public final RelativeLayout headerLayout;
    public final ScrollView feedbackScroll;

    protected DefaultFeedbackModel model;

    protected AbstractShakeForFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Switch anonymousSwitch, ImageView arrowButton, ImageView blurButton, ImageView scribbleButton,
            TouchView touchView, TextView email, EditText reportInput, FrameLayout rootContainer, JpFab fab,
            ImageView backButton, ImageView nextButton, ImageView redoButton, ImageView sendButton,
            ImageView undoButton, LinearLayout sendLayout, LinearLayout nextLayout, LinearLayout redoLayout,
            LinearLayout backLayout, LinearLayout undoLayout, RelativeLayout mailDetail, RelativeLayout cardBack,
            RelativeLayout cardFace, RelativeLayout headerLayout, ScrollView feedbackScroll) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousSwitch = anonymousSwitch;
        this.arrowButton = arrowButton;
        this.blurButton = blurButton;
        this.scribbleButton = scribbleButton;
        this.touchView = touchView;
        this.email = email;
        this.reportInput = reportInput;
        this.rootContainer = rootContainer;
        this.fab = fab;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.redoButton = redoButton;
        this.sendButton = sendButton;
        this.undoButton = undoButton;
        this.sendLayout = sendLayout;
        this.nextLayout = nextLayout;
        this.redoLayout = redoLayout;
        this.backLayout = backLayout;
        this.undoLayout = undoLayout;
        this.mailDetail = mailDetail;
        this.cardBack = cardBack;
        this.cardFace = cardFace;
        this.headerLayout = headerLayout;
        this.feedbackScroll = feedbackScroll;
    }

    public abstract void setModel(DefaultFeedbackModel model);
}
