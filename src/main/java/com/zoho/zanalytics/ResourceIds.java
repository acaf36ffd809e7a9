/*
 * A flat table of named int constants with no behavior of its own. Names run in ASCII order, with
 * uppercase before underscore as in alertTitle ahead of alert_desc, and values rise strictly from
 * top to bottom, so no two names share a value. Each field is public static final with a constant
 * initializer, so Java copies the number into every class that reads it when that class is
 * compiled. A changed value therefore only reaches callers once they are rebuilt, and the
 * constants can serve as switch case labels.
 */
package com.zoho.zanalytics;

public final class ResourceIds {
    public static final int action0 = 2131361859;
    public static final int action_bar = 2131361863;
    public static final int action_bar_activity_content = 2131361864;
    public static final int action_bar_container = 2131361865;
    public static final int action_bar_root = 2131361867;
    public static final int action_bar_spinner = 2131361868;
    public static final int action_bar_subtitle = 2131361869;
    public static final int action_bar_title = 2131361870;
    public static final int action_container = 2131361871;
    public static final int action_context_bar = 2131361872;
    public static final int action_divider = 2131361873;
    public static final int action_image = 2131361874;

    public static final int action_menu_divider = 2131361875;
    public static final int action_menu_presenter = 2131361876;

    public static final int action_mode_bar = 2131361877;
    public static final int action_mode_bar_stub = 2131361878;
    public static final int action_mode_close_button = 2131361879;
    public static final int action_text = 2131361880;
    public static final int actions = 2131361881;
    public static final int activity_chooser_view_content = 2131361883;
    public static final int add = 2131361889;
    public static final int alertTitle = 2131361895;
    public static final int alert_desc = 2131361896;
    public static final int anoyn_switch = 2131361905;
    public static final int async = 2131361922;
    public static final int attach_image_name = 2131361923;
    public static final int attach_image_size = 2131361924;
    public static final int attachment = 2131361925;
    public static final int attachment_layout = 2131361926;
    public static final int attachments_title = 2131361927;
    public static final int b_arrow = 2131361938;
    public static final int b_blur = 2131361939;
    public static final int b_scribble = 2131361940;
    public static final int blocking = 2131361972;
    public static final int buttonPanel = 2131362088;
    public static final int cancel_action = 2131362098;
    public static final int card_face = 2131362110;
    public static final int checkbox = 2131362139;
    public static final int chronometer = 2131362152;
    public static final int civ_touchview = 2131362154;
    public static final int contentPanel = 2131362196;
    public static final int crash_report = 2131362224;
    public static final int custom = 2131362238;
    public static final int customPanel = 2131362239;
    public static final int dataBinding = 2131362245;
    public static final int decor_content_parent = 2131362256;
    public static final int default_activity_button = 2131362257;
    /**
     * The seven diagnostic_ names take consecutive values, from 2131362270 for diagnostic_action
     * to 2131362276 for diagnostic_view.
     */
    public static final int diagnostic_action = 2131362270;
    public static final int diagnostic_divider = 2131362271;
    public static final int diagnostic_info = 2131362272;
    public static final int diagnostic_info_list = 2131362273;
    public static final int diagnostic_layout = 2131362274;
    public static final int diagnostic_text = 2131362275;
    public static final int diagnostic_view = 2131362276;
    public static final int divider = 2131362289;
    public static final int edit_query = 2131362322;
    public static final int email = 2131362332;
    public static final int email_id = 2131362334;
    public static final int email_id_divider = 2131362335;
    public static final int end_padder = 2131362343;
    public static final int et_feedback = 2131362370;
    public static final int et_janalytics_feedback = 2131362371;

    public static final int expand_activities_button = 2131362394;
    public static final int expanded_menu = 2131362395;

    public static final int feedback = 2131362438;
    public static final int feedback_layout = 2131362439;
    public static final int feedback_scroll_view = 2131362440;
    public static final int fl_parent = 2131362459;
    public static final int forever = 2131362522;

    public static final int hellofab = 2131362616;
    public static final int home = 2131362618;
    public static final int icon = 2131362630;
    public static final int icon_group = 2131362632;
    public static final int ignore = 2131362648;
    public static final int image = 2131362650;

    /**
     * The three include_ names are consecutive and match, by suffix, the diagnostic_, email and
     * logcat_ groups.
     */
    public static final int include_diagnostic = 2131362760;
  public static final int include_email = 2131362761;
  public static final int include_logcat = 2131362762;
    public static final int info = 2131362774;

    public static final int italic = 2131362789;
    public static final int item_touch_helper_previous_elevation = 2131362791;
    public static final int iv_attach = 2131362828;
    public static final int iv_back = 2131362830;

    public static final int iv_bin = 2131362838;
    public static final int iv_mask = 2131362924;
    public static final int iv_navigate_next = 2131362934;
    public static final int iv_next = 2131362938;
    public static final int iv_redo = 2131362960;
    public static final int iv_send = 2131362980;
    public static final int iv_undo = 2131363000;

    /**
     * The six janalytics_ names occupy 2131363022 through 2131363027 with no gaps.
     */
    public static final int janalytics_bug_report = 2131363022;
    public static final int janalytics_disable_dismiss = 2131363023;
    public static final int janalytics_dismiss = 2131363024;
    public static final int janalytics_feedback = 2131363025;
    public static final int janalytics_feedback_message = 2131363026;
    public static final int janalytics_feedback_title = 2131363027;

    public static final int line1 = 2131363086;
    public static final int line3 = 2131363088;
    public static final int listMode = 2131363116;
    public static final int list_item = 2131363117;

   /**
    * Each of the five ll_ names (back, next, redo, send, undo) has an iv_ name with the same
    * suffix listed above.
    */
   public static final  int ll_back = 2131363142;
   public static final int ll_next = 2131363201;

    public static final int ll_redo = 2131363213;
    public static final int ll_send = 2131363223;
    public static final int ll_undo = 2131363240;
    /**
     * logcat_divider, logcat_info, logcat_text and logcat_view are consecutive and reuse four of
     * the diagnostic_ suffixes.
     */
    public static final int logcat_divider = 2131363267;
    public static final int logcat_info = 2131363268;
    public static final int logcat_text = 2131363269;
    public static final int logcat_view = 2131363270;
    public static final int logo_image = 2131363274;
    public static final int mail_detail = 2131363301;
    public static final int main_activity_card_back = 2131363304;
    public static final int main_activity_card_face = 2131363305;
    public static final int main_activity_root = 2131363306;

    public static final int main_toolbar_layout = 2131363309;
    public static final int main_toolbar_title = 2131363310;
    public static final int media_actions = 2131363335;
    public static final int message = 2131363345;
    public static final int mode = 2131363356;
    public static final int multiply = 2131363397;
    public static final int negative_button = 2131363409;
    public static final int none = 2131363442;
    public static final int normal = 2131363443;
    public static final int notification_background = 2131363445;
    public static final int notification_main_column = 2131363448;
    public static final int notification_main_column_container = 2131363449;
    public static final int onAttachStateChangeListener = 2131363458;
    public static final int onDateChanged = 2131363459;
    public static final int parentPanel = 2131363487;
    public static final int positive_button = 2131363509;
    public static final int privacy_image = 2131363517;
    public static final int progressBar = 2131363525;
    public static final int progress_circular = 2131363528;
    public static final int progress_horizontal = 2131363529;
    public static final int radio = 2131363538;
    public static final int recycler_view = 2131363571;
    public static final int recycler_view_layout = 2131363576;
    public static final int remind_later = 2131363611;
    public static final int remove_attachment = 2131363612;

    public static final int review_action = 2131363627;
    public static final int right_icon = 2131363632;

    public static final int right_side = 2131363633;
    public static final int screen = 2131363973;
    public static final int scrollIndicatorDown = 2131363975;
    public static final int scrollIndicatorUp = 2131363976;
    public static final int scrollView = 2131363978;
    /**
     * The ten search_ names run without gaps from 2131363985 to 2131363994.
     */
    public static final int search_badge = 2131363985;
    public static final int search_bar = 2131363986;
    public static final int search_button = 2131363987;
    public static final int search_close_btn = 2131363988;
    public static final int search_edit_frame = 2131363989;
    public static final int search_go_btn = 2131363990;
    public static final int search_mag_icon = 2131363991;
    public static final int search_plate = 2131363992;
    public static final int search_src_text = 2131363993;
    public static final int search_voice_btn = 2131363994;
    public static final int select_dialog_listview = 2131364002;
    public static final int sentiment_frame = 2131364011;
    public static final int sentiment_toolbar = 2131364012;
    public static final int shake_dialog_icon=2131364016;
    /**
     * share_crash, share_email and share_stats each come as a desc, switch and title trio, and the
     * nine values from 2131364017 to 2131364025 are consecutive.
     */
    public static final int share_crash_desc = 2131364017;
    public static final int share_crash_switch = 2131364018;
    public static final int share_crash_title = 2131364019;
    public static final int share_email_desc = 2131364020;
    public static final int share_email_switch = 2131364021;
    public static final int share_email_title = 2131364022;

    public static final int share_stats_desc = 2131364023;
    public static final int share_stats_switch = 2131364024;
    public static final int share_stats_title = 2131364025;

    public static final int shortcut = 2131364034;
    public static final int spacer = 2131364087;
    public static final int split_action_bar = 2131364091;
    public static final int src_atop = 2131364106;
    public static final int src_in = 2131364107;
    public static final int src_over = 2131364108;
    public static final int status_bar_latest_event_content = 2131364124;
    public static final int submenuarrow = 2131364133;
    public static final int submit_area = 2131364134;

    public static final int sv_feedback_text = 2131364192;
    public static final int systrace_info = 2131364200;
    public static final int tabMode = 2131364204;
    public static final int text = 2131364251;
    public static final int text2 = 2131364253;
    public static final int textSpacerNoButtons = 2131364256;
    public static final int textSpacerNoTitle = 2131364257;
    public static final int textWatcher = 2131364301;
    public static final int time = 2131364332;

    public static final int title = 2131364336;
    public static final int titleDividerNoCustom = 2131364337;
    public static final int title_template = 2131364339;
    public static final int toolkit = 2131364347;
    public static final int topPanel = 2131364350;
    public static final int touchview = 2131364354;
    public static final int uniform = 2131365365;
    public static final int up = 2131365368;
    public static final int update = 2131365369;
    public static final int usage_report = 2131365375;
    /**
     * user_consent_description and user_consent_title are adjacent values, as are the three
     * version_alert_ names followed by version_name.
     */
    public static final int user_consent_description = 2131365379;
    public static final int user_consent_title = 2131365380;
    public static final int version_alert_desc = 2131365382;
    public static final int version_alert_icon = 2131365383;
    public static final int version_alert_title = 2131365384;
    public static final int version_name = 2131365385;
    public static final int wrap_content = 2131365629;
}
