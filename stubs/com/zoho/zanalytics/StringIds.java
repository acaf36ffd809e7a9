// Stands in for the Zoho ZAnalytics SDK's StringIds (its string resource ids) (the SDK is not served by any registry); the library's resources are not shipped in this build, and the ones missing read as 0 (no resource).
package com.zoho.zanalytics;

public final class StringIds {

    public static final int zanalytics_feedback_success_alert_description = 0;

    private StringIds() {
    }
}
