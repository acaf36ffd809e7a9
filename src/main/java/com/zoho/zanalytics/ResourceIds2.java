/*
 * Fixed integer identifiers for string resources, grouped by the screen or widget family they
 * serve. Most fields are compile-time constants, which the Java compiler copies into calling
 * classes. The fields left blank in their declarations are assigned in the static block and are
 * read from this class at run time.
 */
package com.zoho.zanalytics;

/**
 * String resource identifiers used by the analytics screens.
 */
public final class ResourceIds2 {
    
    /**
     * An initialised static final int is a constant variable. Code that reads it compiles in its
     * own copy of the value, so callers must be recompiled if a value here changes.
     */
    public static final int app_name = 2131951851;

    // Action bar descriptions
    public static final int abc_action_bar_home_description = 2131951696;
    /**
     * Each value is passed to resource lookups as is. It finds the intended string only while it
     * equals the id the resource build assigned to that string.
     */
    public static final int abc_action_bar_up_description = 2131951697;
    public static final int abc_action_menu_overflow_description = 2131951698;
    public static final int abc_action_mode_done = 2131951699;
    public static final int abc_activity_chooser_view_see_all = 2131951700;
    public static final int abc_activitychooserview_choose_application = 2131951701;
    public static final int abc_capital_off = 2131951702;
    public static final int abc_capital_on = 2131951703;

    // Search
    public static final int abc_search_hint = 2131951714;
    public static final int abc_searchview_description_clear = 2131951715;
    public static final int abc_searchview_description_query = 2131951716;
    public static final int abc_searchview_description_search = 2131951717;
    public static final int abc_searchview_description_submit = 2131951718;
    public static final int abc_searchview_description_voice = 2131951719;

    // Share action provider
    public static final int abc_shareactionprovider_share_with = 2131951720;
    public static final int abc_shareactionprovider_share_with_application = 2131951721;

    // Toolbar
    public static final int abc_toolbar_collapse_description = 2131951722;

    // Misc
    public static final int search_menu_title = 2131953654;
    public static final int settings_title = 2131953733;
    public static final int status_bar_notification_info_overflow = 2131953817;

    // Zanalytics specific strings
    public static final int zanalytics_app_mode_development = 2131954285;
    public static final int zanalytics_app_mode_live = 2131954286;
    public static final int zanalytics_app_mode_testing = 2131954287;
    /**
     * Declared without a value, this is a blank final that the static block below must assign
     * exactly once, or the class does not compile.
     */
    public static final int zanalytics_attachments;
    public static final int zanalytics_bug_alert_detectscreen_no = 2131954263;
    public static final int zanalytics_bug_alert_detectscreen_yes = 2131954264;
    public static final int zanalytics_bug_alert_dontshowagain = 2131954265;
    public static final int zanalytics_bug_alert_title = 2131954266;
    public static final int zanalytics_bug_detectscreen_message = 2131954267;
    public static final int zanalytics_bug_detectscreen_title = 2131954268;

    public static final int zanalytics_email_id_prompt = 2131954294;
    public static final int zanalytics_image_processing_progress = 2131954296;

    public static final int zanalytics_sending_feedback = 2131954297;
    public static final int zanalytics_settings_crash_desc = 2131954298;
    public static final int zanalytics_settings_crash_title = 2131954299;
    public static final int zanalytics_settings_email_desc = 2131954300;
    public static final int zanalytics_settings_email_title = 2131954301;
    public static final int zanalytics_settings_stats_desc = 2131954302;
    public static final int zanalytics_settings_stats_title = 2131954303;

    public static final int zanalytics_crash_consent_opt1 = 2131954290;
    public static final int zanalytics_crash_consent_opt2 = 2131954291;
    public static final int zanalytics_crash_consent_opt3 = 2131954292;
    public static final int zanalytics_crash_consent_title = 2131954293;

    public static final int zanalytics_crash_consent_desc = 2131954289;
    public static final int zanalytics_feedback_accessory_button_title_view = 2131954269;
    public static final int zanalytics_feedback_accessory_title_diagnosticinfo = 2131954270;
    public static final int zanalytics_feedback_accessory_title_systemlogs = 2131954271;
    public static final int zanalytics_feedback_common_button_title_close = 2131954272;
    public static final int zanalytics_feedback_textview_placeholder = 2131954281;
    public static final int zanalytics_privacy_onboarding_button_title_reviewprivacy = 2131954282;
    public static final int zanalytics_privacy_onboarding_description = 2131954283;
    public static final int zanalytics_privacy_onboarding_label = 2131954284;
    public static final int zanalytics_user_permission_desc_user_id = 2131954307;
    public static final int zanalytics_user_permission_opt1 = 2131954308;
    public static final int zanalytics_user_permission_opt1_user_id = 2131954309;
    public static final int zanalytics_user_permission_opt2 = 2131954310;
    public static final int zanalytics_user_permission_opt3 = 2131954311;
    public static final int zanalytics_user_permission_title = 2131954312;

    public static final int zanalytics_user_permission_desc = 2131954306;

    public static final int zanalytics_feedback_failed_alert_description = 2131954274;

    /**
     * These ten blank finals, together with zanalytics_attachments, are not constant variables.
     * They cannot serve as case labels in a switch statement, and each read goes through this
     * class, initialising it on first use.
     */
    public static final int zanalytics_feedback_email_title;
    public static final int zanalytics_feedback_label_title_anonymous;
    public static final int zanalytics_feedback_navbar_title_diagnosticinfo;
    public static final int zanalytics_feedback_navbar_title_feedback;
    public static final int zanalytics_feedback_navbar_title_reportbug;
    public static final int zanalytics_feedback_navbar_title_systemlogs;
    public static final int zanalytics_feedback_success_alert_description;
    public static final int zanalytics_settings_user_id_desc;
    public static final int zanalytics_settings_user_id_title;
    public static final int zanalytics_file_type_not_supported;

    static {
        // Every blank final declared above is assigned here exactly once. Adding a field without a
        // matching assignment, or assigning one twice, fails compilation.
        zanalytics_attachments = 2131954288;
        zanalytics_feedback_email_title = 2131954273;
        zanalytics_feedback_label_title_anonymous = 2131954275;
        zanalytics_feedback_navbar_title_diagnosticinfo = 2131954276;
        zanalytics_feedback_navbar_title_feedback = 2131954277;
        zanalytics_feedback_navbar_title_reportbug = 2131954278;
        zanalytics_feedback_navbar_title_systemlogs = 2131954279;
        zanalytics_feedback_success_alert_description = 2131954280;
        zanalytics_file_type_not_supported = 2131954295;
        zanalytics_settings_user_id_desc = 2131954304;
        zanalytics_settings_user_id_title = 2131954305;
    }
}
