/*
 * Base data-binding class for a diagnostic-info layout that exposes its RecyclerView and a
 * TextView as public final fields; it declares no view model, so subclasses only resolve these two
 * views and hand them to the constructor.
 */
package com.zoho.zanalytics.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractDiagnosticInfoBinding extends ViewDataBinding {

    public final RecyclerView diagnosticInfoList;

    public final TextView systraceInfo;

    protected AbstractDiagnosticInfoBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView diagnosticInfoList, TextView systraceInfo) {
        super(bindingComponent, root, localFieldCount);
        this.diagnosticInfoList = diagnosticInfoList;
        this.systraceInfo = systraceInfo;
    }
}
