// Stands in for the Zoho ZAnalytics SDK's ColorRes (its colour resource ids) (the SDK is not served by any registry); the library's resources are not shipped in this build, and the ones missing read as 0 (no resource).
package com.zoho.zanalytics;

public final class ColorRes {

    public static final int janalytics_black = 0;
    public static final int janalytics_grey = 0;
    public static final int janalytics_wite = 0;

    private ColorRes() {
    }
}
