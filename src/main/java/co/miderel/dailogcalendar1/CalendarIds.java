/*
 * Holds a flat table of named int constants and nothing else: no methods, no state, no lookups.
 * Every field is static final and set from a literal, so each is a compile-time constant that
 * javac copies into any class reading it, and a changed value here only reaches callers once they
 * are recompiled. Names run in ASCII order and the values rise strictly with them, so no two names
 * share a value and all of them can serve as distinct case labels in one switch.
 */
package co.miderel.dailogcalendar1;

/**
 * final prevents subclassing; with no declared constructor the class still gets the default public
 * one, though an instance would carry nothing beyond these statics.
 */
public final class CalendarIds {
    /**
     * The action_* names span 2131361863 to 2131361881 but skip 2131361866, so even here a
     * neighbour's value cannot be found by adding one.
     */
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
    /**
     * From this point the values stop being consecutive: activity_chooser_view_content is
     * 2131361883 and add is 2131361889, six apart, so code must refer to each constant by name
     * rather than by offset from another.
     */
    public static final int activity_chooser_view_content = 2131361883;
    public static final int add = 2131361889;
    public static final int alertTitle = 2131361895;
    public static final int async = 2131361922;
    public static final int auto = 2131361928;
    public static final int blocking = 2131361972;
    public static final int bottom = 2131361980;
    public static final int btn_next = 2131362061;
    public static final int buttonPanel = 2131362088;
    public static final int center = 2131362121;
    public static final int checkbox = 2131362139;
    public static final int chronometer = 2131362152;
    public static final int container = 2131362193;
    public static final int content = 2131362195;
    public static final int contentPanel = 2131362196;
    public static final int coordinator = 2131362210;
    public static final int custom = 2131362238;
    public static final int customPanel = 2131362239;
    public static final int date = 2131362246;
    public static final int date_background = 2131362249;
    public static final int date_background_back = 2131362250;
    public static final int date_icon = 2131362251;
    public static final int decor_content_parent = 2131362256;
    public static final int default_activity_button = 2131362257;
    public static final int design_bottom_sheet = 2131362265;
    public static final int design_menu_item_action_area = 2131362266;
    public static final int design_menu_item_action_area_stub = 2131362267;
    public static final int design_menu_item_text = 2131362268;
    public static final int design_navigation_view = 2131362269;
    public static final int edit_query = 2131362322;
    public static final int end = 2131362341;
    public static final int expand_activities_button = 2131362394;
    public static final int expanded_menu = 2131362395;
    public static final int fill = 2131362442;
    public static final int filled = 2131362445;
    public static final int fixed = 2131362455;
    public static final int forever = 2131362522;
    public static final int ghost_view = 2131362540;
    public static final int gridview = 2131362550;
    public static final int group_divider = 2131362558;
    public static final int home = 2131362618;
    public static final int icon = 2131362630;
    public static final int icon_group = 2131362632;
    public static final int image = 2131362650;
    public static final int info = 2131362774;
    public static final int italic = 2131362789;
    public static final int item_touch_helper_previous_elevation = 2131362791;
    public static final int labeled = 2131363055;
    public static final int left = 2131363078;
    /**
     * line1 and line3 are 2131363086 and 2131363088, and no line2 constant holds the value between
     * them.
     */
    public static final int line1 = 2131363086;
    public static final int line3 = 2131363088;
    public static final int listMode = 2131363116;
    public static final int list_item = 2131363117;
    public static final int llCheckInCheckOut = 2131363125;
    public static final int ll_bottom_layout = 2131363150;
    public static final int ll_check_in = 2131363160;
    public static final int ll_check_out = 2131363162;
    public static final int ll_title_background = 2131363232;
    public static final int masked = 2131363312;
    public static final int message = 2131363345;
    public static final int mini = 2131363355;
    public static final int mtrl_child_content_container = 2131363384;
    public static final int mtrl_internal_children_alpha_tag = 2131363385;
    public static final int multiply = 2131363397;
    public static final int navigation_header_container = 2131363408;
    public static final int none = 2131363442;
    public static final int normal = 2131363443;
    public static final int notification_background = 2131363445;
    public static final int notification_main_column = 2131363448;
    public static final int notification_main_column_container = 2131363449;
    public static final int ok = 2131363456;
    public static final int outline = 2131363463;
    public static final int pager = 2131363479;
    public static final int parallax = 2131363485;
    public static final int parentPanel = 2131363487;
    public static final int parent_matrix = 2131363489;
    public static final int pin = 2131363501;
    public static final int progress_circular = 2131363528;
    public static final int progress_horizontal = 2131363529;
    public static final int radio = 2131363538;
    public static final int right = 2131363628;
    public static final int right_icon = 2131363632;
    public static final int right_side = 2131363633;
    public static final int rl_check_in = 2131363733;
    public static final int rl_check_out = 2131363734;
    /**
     * rootView (2131363908) and root_view (2131363916) are separate constants with different
     * values, not two spellings of one name, so swapping one for the other changes the value a
     * caller gets.
     */
    public static final int rootView = 2131363908;
    public static final int root_view = 2131363916;
    public static final int save_non_transition_alpha = 2131363968;
    public static final int screen = 2131363973;
    public static final int scrollIndicatorDown = 2131363975;
    public static final int scrollIndicatorUp = 2131363976;
    public static final int scrollView = 2131363978;
    public static final int scrollable = 2131363982;
    /**
     * The ten search_* constants form one unbroken run from 2131363985 to 2131363994.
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
    public static final int selected = 2131364004;
    public static final int shortcut = 2131364034;
    public static final int snackbar_action = 2131364062;
    public static final int snackbar_text = 2131364063;
    public static final int spacer = 2131364087;
    public static final int split_action_bar = 2131364091;
    public static final int src_atop = 2131364106;
    public static final int src_in = 2131364107;
    public static final int src_over = 2131364108;
    public static final int start = 2131364115;
    public static final int stretch = 2131364132;
    public static final int submenuarrow = 2131364133;
    public static final int submit_area = 2131364134;
    public static final int tabMode = 2131364204;
    public static final int tag_transition_group = 2131364229;
    public static final int tag_unhandled_key_event_manager = 2131364231;
    public static final int tag_unhandled_key_listeners = 2131364232;
    /**
     * text, text2 and textSpacerNoButtons are 2131364251, 2131364253 and 2131364256; the order
     * compares characters by code, so the digit in text2 sorts before the uppercase S.
     */
    public static final int text = 2131364251;
    public static final int text2 = 2131364253;
    public static final int textSpacerNoButtons = 2131364256;
    public static final int textSpacerNoTitle = 2131364257;
    public static final int textinput_counter = 2131364323;
    public static final int textinput_error = 2131364324;
    public static final int textinput_helper_text = 2131364325;
    public static final int time = 2131364332;
    public static final int title = 2131364336;
    public static final int titleDividerNoCustom = 2131364337;
    public static final int title_template = 2131364339;
    public static final int toolbar = 2131364343;
    public static final int top = 2131364349;
    public static final int topPanel = 2131364350;
    public static final int touch_outside = 2131364353;
    /**
     * The five transition_* constants are consecutive, 2131364357 to 2131364361.
     */
    public static final int transition_current_scene = 2131364357;
    public static final int transition_layout_save = 2131364358;
    public static final int transition_position = 2131364359;
    public static final int transition_scene_layoutid_cache = 2131364360;
    public static final int transition_transform = 2131364361;
    /**
     * The four tv_check_* constants run 2131364803 to 2131364806, each *_date name directly after
     * its base name, and tv_current_month follows at 2131364849.
     */
    public static final int tv_check_in = 2131364803;
    public static final int tv_check_in_date = 2131364804;
    public static final int tv_check_out = 2131364805;
    public static final int tv_check_out_date = 2131364806;
    public static final int tv_current_month = 2131364849;
    public static final int tv_next_month = 2131365042;
    public static final int tv_pre_month = 2131365118;
    public static final int tv_title = 2131365227;
    public static final int uniform = 2131365365;
    public static final int unlabeled = 2131365367;
    public static final int up = 2131365368;
    public static final int view_offset_helper = 2131365511;
    public static final int visible = 2131365541;
    /**
     * wrap_content is last in name order and holds the largest value in the class, 2131365629.
     */
    public static final int wrap_content = 2131365629;
}
