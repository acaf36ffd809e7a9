/*
 * Holds another flat table of named int constants, one public static final field per name, with no
 * methods or state. Every initializer is a literal, making each field a compile-time constant that
 * javac inlines into the classes reading it, so callers see a new value only after recompiling.
 * Fields are declared in name order, comparing characters by code so an uppercase letter sorts
 * before an underscore, and their values rise strictly in that same order.
 */
package co.miderel.customtwowayscroll;

/**
 * Final, so no subclass can add or hide fields; with no declared constructor it still gets Java's
 * implicit public one, though every member is static and needs no instance.
 */
public final class ViewIds {
    /**
     * accessibility_action_clickable_span at 2131361816 sits four below
     * accessibility_custom_action_0 at 2131361820, so the values 2131361817 to 2131361819 have no
     * name in this class.
     */
    public static final int accessibility_action_clickable_span = 2131361816;
    /**
     * The thirty-two custom action fields hold 2131361820 to 2131361851 with no gap, but the
     * values follow the names' character order, not their numeric suffixes: after _1 comes _10
     * through _19, then _2. Index arithmetic therefore fails, e.g. accessibility_custom_action_0 +
     * 2 gives 2131361822, which is accessibility_custom_action_10, while
     * accessibility_custom_action_2 is 2131361832; mapping an index to a field needs an explicit
     * lookup such as an array written in numeric order.
     */
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    public static final int accessibility_custom_action_10 = 2131361822;
    public static final int accessibility_custom_action_11 = 2131361823;
    public static final int accessibility_custom_action_12 = 2131361824;
    public static final int accessibility_custom_action_13 = 2131361825;
    public static final int accessibility_custom_action_14 = 2131361826;
    public static final int accessibility_custom_action_15 = 2131361827;
    public static final int accessibility_custom_action_16 = 2131361828;
    public static final int accessibility_custom_action_17 = 2131361829;
    public static final int accessibility_custom_action_18 = 2131361830;
    public static final int accessibility_custom_action_19 = 2131361831;
    /**
     * Here the suffix drops back to 2 while the value keeps climbing by one from
     * accessibility_custom_action_19 at 2131361831; the same happens for _3 and _4 below.
     */
    public static final int accessibility_custom_action_2 = 2131361832;
    public static final int accessibility_custom_action_20 = 2131361833;
    public static final int accessibility_custom_action_21 = 2131361834;
    public static final int accessibility_custom_action_22 = 2131361835;
    public static final int accessibility_custom_action_23 = 2131361836;
    public static final int accessibility_custom_action_24 = 2131361837;
    public static final int accessibility_custom_action_25 = 2131361838;
    public static final int accessibility_custom_action_26 = 2131361839;
    public static final int accessibility_custom_action_27 = 2131361840;
    public static final int accessibility_custom_action_28 = 2131361841;
    public static final int accessibility_custom_action_29 = 2131361842;
    public static final int accessibility_custom_action_3 = 2131361843;
    public static final int accessibility_custom_action_30 = 2131361844;
    public static final int accessibility_custom_action_31 = 2131361845;
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * The action_ fields start at 2131361863 but don't all step by one: action_bar_container is
     * 2131361865 and action_bar_root is 2131361867, so 2131361866 has no name here.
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
    public static final int activity_chooser_view_content = 2131361883;
    public static final int add = 2131361889;
    public static final int alertTitle = 2131361895;
    public static final int async = 2131361922;
    public static final int blocking = 2131361972;
    public static final int buttonPanel = 2131362088;
    public static final int checkbox = 2131362139;
    public static final int checked = 2131362140;
    public static final int chronometer = 2131362152;
    public static final int content = 2131362195;
    public static final int contentPanel = 2131362196;
    public static final int custom = 2131362238;
    public static final int customPanel = 2131362239;
    public static final int decor_content_parent = 2131362256;
    public static final int default_activity_button = 2131362257;
    public static final int dialog_button = 2131362279;
    public static final int edit_query = 2131362322;
    public static final int expand_activities_button = 2131362394;
    public static final int expanded_menu = 2131362395;
    public static final int forever = 2131362522;
    public static final int group_divider = 2131362558;
    public static final int home = 2131362618;
    public static final int icon = 2131362630;
    public static final int icon_group = 2131362632;
    public static final int image = 2131362650;
    public static final int info = 2131362774;
    public static final int italic = 2131362789;
    public static final int item_root = 2131362790;
    public static final int iv_selected_fot = 2131362976;
    public static final int line1 = 2131363086;
    public static final int line3 = 2131363088;
    /**
     * listMode precedes list_item because 'M' has code 77 and '_' has code 95, and its value
     * 2131363116 is one below list_item's 2131363117, showing that the value order tracks this
     * code-point ordering of names.
     */
    public static final int listMode = 2131363116;
    public static final int list_item = 2131363117;
    public static final int ll_status = 2131363226;
    public static final int message = 2131363345;
    public static final int multiply = 2131363397;
    public static final int none = 2131363442;
    public static final int normal = 2131363443;
    public static final int notification_background = 2131363445;
    public static final int notification_main_column = 2131363448;
    public static final int notification_main_column_container = 2131363449;
    public static final int off = 2131363451;
    public static final int on = 2131363457;
    public static final int parentPanel = 2131363487;
    public static final int progress_circular = 2131363528;
    public static final int progress_horizontal = 2131363529;
    public static final int radio = 2131363538;
    public static final int right_icon = 2131363632;
    public static final int right_side = 2131363633;
    public static final int screen = 2131363973;
    public static final int scrollIndicatorDown = 2131363975;
    public static final int scrollIndicatorUp = 2131363976;
    public static final int scrollView = 2131363978;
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
    public static final int shortcut = 2131364034;
    public static final int spacer = 2131364087;
    public static final int split_action_bar = 2131364091;
    public static final int src_atop = 2131364106;
    public static final int src_in = 2131364107;
    public static final int src_over = 2131364108;
    public static final int submenuarrow = 2131364133;
    public static final int submit_area = 2131364134;
    public static final int tabMode = 2131364204;
    public static final int tag_accessibility_actions = 2131364214;
    public static final int tag_accessibility_clickable_spans = 2131364215;
    public static final int tag_accessibility_heading = 2131364216;
    public static final int tag_accessibility_pane_title = 2131364217;
    /**
     * tag_column and tag_row are eight apart, 2131364218 and 2131364226, so the values between
     * them carry no name in this class; code must not assume the tag_ fields are consecutive.
     */
    public static final int tag_column = 2131364218;
    public static final int tag_row = 2131364226;
    public static final int tag_screen_reader_focusable = 2131364227;
    public static final int tag_transition_group = 2131364229;
    public static final int tag_type_view = 2131364230;
    public static final int tag_unhandled_key_event_manager = 2131364231;
    public static final int tag_unhandled_key_listeners = 2131364232;
    /**
     * text is 2131364251 and text2 is 2131364253, so text + 1 has no name here and a digit suffix
     * on a name doesn't tell how far its value sits from the unsuffixed one.
     */
    public static final int text = 2131364251;
    public static final int text2 = 2131364253;
    public static final int textSpacerNoButtons = 2131364256;
    public static final int textSpacerNoTitle = 2131364257;
    public static final int time = 2131364332;
    public static final int title = 2131364336;
    public static final int titleDividerNoCustom = 2131364337;
    public static final int title_template = 2131364339;
    public static final int topPanel = 2131364350;
    /**
     * tv_day follows topPanel with a jump of 515, from 2131364350 to 2131364865, and tv_day_name
     * is one above it; checks against these ids have to use exact equality, not ranges built from
     * neighbouring fields.
     */
    public static final int tv_day = 2131364865;
    public static final int tv_day_name = 2131364866;
    public static final int tv_room_type = 2131365172;
    /**
     * tv_status through tv_status_year run 2131365203 to 2131365206 in steps of one; like every
     * value in the class they are distinct, so a switch may list any of them as case labels
     * without a duplicate-label compile error.
     */
    public static final int tv_status = 2131365203;
    public static final int tv_status_months = 2131365204;
    public static final int tv_status_selected = 2131365205;
    public static final int tv_status_year = 2131365206;
    public static final int unchecked = 2131365364;
    public static final int uniform = 2131365365;
    public static final int up = 2131365368;
    /**
     * wrap_content holds the largest value here, 2131365629, which is 16118018 below
     * Integer.MAX_VALUE, so adding a bigger offset to it overflows into a negative int.
     */
    public static final int wrap_content = 2131365629;
}
