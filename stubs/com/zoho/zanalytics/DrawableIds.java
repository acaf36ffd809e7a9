// Stands in for the Zoho ZAnalytics SDK's DrawableIds (its drawable resource ids) (the SDK is not served by any registry); the library's resources are not shipped in this build, and the ones missing read as 0 (no resource).
package com.zoho.zanalytics;

public final class DrawableIds {

    public static final int janalytics_ic_arrow = 0;
    public static final int janalytics_ic_blur = 0;
    public static final int janalytics_ic_brush = 0;
    public static final int janalytics_ic_mask_disabled = 0;
    public static final int janalytics_ic_mask_enabled = 0;
    public static final int janalytics_ic_scribble = 0;

    private DrawableIds() {
    }
}
