// Stands in for the Zoho ZAnalytics SDK's LayoutIds (its layout resource ids) (the SDK is not served by any registry); the library's resources are not shipped in this build, and the ones missing read as 0 (no resource).
package com.zoho.zanalytics;

public final class LayoutIds {

    public static final int activity_zanalytics_settings = 0;
    public static final int email_prompt_dialog = R.layout.email_prompt_dialog;
    public static final int feedback_layout = R.layout.feedback_layout;
    public static final int janalytics_feedback_dialog = 0;
    public static final int loader_view_feedback = 0;
    public static final int loader_view_report_bug = 0;
    public static final int other_details_layout = 0;
    public static final int report_bug_layout = 0;
    public static final int report_dialog = 0;
    public static final int sentiment_dialog = 0;
    public static final int sentiment_layout = 0;
    public static final int shake_dialog = 0;
    public static final int shake_for_feedback_activity = 0;
    public static final int single_attachment = 0;
    public static final int single_diagnostic_info = 0;
    public static final int version_alert = 0;
    public static final int zanalytics_user_consent = 0;

    private LayoutIds() {
    }
}
