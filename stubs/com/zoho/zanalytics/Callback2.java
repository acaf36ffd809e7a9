// Stands in for the Zoho ZAnalytics SDK's Callback2 (the SDK is not served by any registry).
package com.zoho.zanalytics;

/** Told when the user leaves the feedback dialog for the host app's own screen. */
public interface Callback2 {

    void onAction();
}
