// Stands in for the Zoho ZAnalytics SDK's BR (its generated data-binding ids, the ones BindingKeys holds) (the SDK is not served by any registry).
package com.zoho.zanalytics;

public final class BR {

    /** The text variable of the diagnostic-info row binding. */
    public static final int text = BindingKeys.f;
    public static final int maskIcon = BindingKeys.maskIcon;

    private BR() {
    }
}
