/*
 * Base binding for the feedback form layout, holding final references to its views as handed in by
 * a subclass constructor. These cover the email field with its switch and divider, the feedback
 * text box in its scroll view, an attachments list, and diagnostic and logcat rows, each with a
 * switch, texts and a divider. It declares no view model and no binding logic, so callers read and
 * wire these views directly.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedbackBinding extends ViewDataBinding {
    public final TextView attachmentsTitle;
    public final TextView diagnosticAction;
    public final View diagnosticDivider;
    public final TextView diagnosticText;
    public final LinearLayout diagnosticView;
    public final EditText emailIdField;
    public final View emailIdDivider;
    public final EditText feedbackEditText;
    public final LinearLayout feedbackLayout;
    public final ScrollView feedbackScrollView;
    /**
     * These three switches are SwitchCompat, unlike the framework Switch used in
     * ShareStatsBinding.
     */
    public final SwitchCompat includeDiagnosticSwitch;
    public final SwitchCompat includeEmailSwitch;
    public final SwitchCompat includeLogcatSwitch;
    public final View logcatDivider;
    public final TextView logcatInfo;
    public final TextView logcatText;
    public final LinearLayout logcatView;
    public final RecyclerView recyclerView;
    public final LinearLayout recyclerViewLayout;

    /**
     * Each view is stored exactly as passed; no argument is checked, so a null shows up only when
     * a caller uses that field.
     */
    protected FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView attachmentsTitle, TextView diagnosticAction, View diagnosticDivider,
                              TextView diagnosticText, LinearLayout diagnosticView, EditText emailIdField,
                              View emailIdDivider, EditText feedbackEditText, LinearLayout feedbackLayout,
                              ScrollView feedbackScrollView, SwitchCompat includeDiagnosticSwitch,
                              SwitchCompat includeEmailSwitch, SwitchCompat includeLogcatSwitch,
                              View logcatDivider, TextView logcatInfo, TextView logcatText,
                              LinearLayout logcatView, RecyclerView recyclerView,
                              LinearLayout recyclerViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentsTitle = attachmentsTitle;
        this.diagnosticAction = diagnosticAction;
        this.diagnosticDivider = diagnosticDivider;
        this.diagnosticText = diagnosticText;
        this.diagnosticView = diagnosticView;
        this.emailIdField = emailIdField;
        this.emailIdDivider = emailIdDivider;
        this.feedbackEditText = feedbackEditText;
        this.feedbackLayout = feedbackLayout;
        this.feedbackScrollView = feedbackScrollView;
        this.includeDiagnosticSwitch = includeDiagnosticSwitch;
        this.includeEmailSwitch = includeEmailSwitch;
        this.includeLogcatSwitch = includeLogcatSwitch;
        this.logcatDivider = logcatDivider;
        this.logcatInfo = logcatInfo;
        this.logcatText = logcatText;
        this.logcatView = logcatView;
        this.recyclerView = recyclerView;
        this.recyclerViewLayout = recyclerViewLayout;
    }
}
