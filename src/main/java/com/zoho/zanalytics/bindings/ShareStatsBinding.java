/*
 * Base binding for a share-statistics settings layout, holding final references to three rows,
 * each with a title and a description. Usage stats has a Switch, crash reports has a Switch inside
 * its own layout, and the include-email row has a CheckBox inside its own layout. It has no view
 * model or binding logic.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShareStatsBinding extends ViewDataBinding {
    public final RelativeLayout crashReportLayout;
    public final RelativeLayout includeEmailLayout;
    public final TextView crashDescription;
    public final Switch crashSwitch;
    public final TextView crashTitle;
    public final TextView emailDescription;
    public final CheckBox emailCheckBox;
    public final TextView emailTitle;
    public final TextView statsDescription;
    public final Switch statsSwitch;
    public final TextView statsTitle;

    /**
     * Each view is stored as passed; the subclass decides which inflated view fills which field.
     */
    protected ShareStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RelativeLayout crashReportLayout, RelativeLayout includeEmailLayout,
                                TextView crashDescription, Switch crashSwitch, TextView crashTitle,
                                TextView emailDescription, CheckBox emailCheckBox, TextView emailTitle,
                                TextView statsDescription, Switch statsSwitch, TextView statsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crashReportLayout = crashReportLayout;
        this.includeEmailLayout = includeEmailLayout;
        this.crashDescription = crashDescription;
        this.crashSwitch = crashSwitch;
        this.crashTitle = crashTitle;
        this.emailDescription = emailDescription;
        this.emailCheckBox = emailCheckBox;
        this.emailTitle = emailTitle;
        this.statsDescription = statsDescription;
        this.statsSwitch = statsSwitch;
        this.statsTitle = statsTitle;
    }
}
