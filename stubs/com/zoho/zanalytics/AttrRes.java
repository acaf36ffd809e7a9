// Stands in for the Zoho ZAnalytics SDK's AttrRes (its theme attribute ids) (the SDK is not served by any registry); the library's resources are not shipped in this build, and the ones missing read as 0 (no resource).
package com.zoho.zanalytics;

public final class AttrRes {

    public static final int colorPrimary = androidx.appcompat.R.attr.colorPrimary;
    public static final int colorAccent = androidx.appcompat.R.attr.colorAccent;
    public static final int toolsColor = 0;

    private AttrRes() {
    }
}
