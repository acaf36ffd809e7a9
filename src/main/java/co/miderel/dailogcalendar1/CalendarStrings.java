/*
 * Holds a second table of named int constants in the same shape: only static final literals, no
 * behaviour. As compile-time constants they are inlined into readers at build time, so an edit
 * here needs callers recompiled. Names are in ASCII order with strictly rising values, so none
 * repeats.
 */
package co.miderel.dailogcalendar1;

public final class CalendarStrings {
    /**
     * The twenty-seven abc_* constants are one consecutive run, 2131951696 through 2131951722.
     */
    public static final int abc_action_bar_home_description = 2131951696;
    public static final int abc_action_bar_up_description = 2131951697;
    public static final int abc_action_menu_overflow_description = 2131951698;
    public static final int abc_action_mode_done = 2131951699;
    public static final int abc_activity_chooser_view_see_all = 2131951700;
    public static final int abc_activitychooserview_choose_application = 2131951701;
    public static final int abc_capital_off = 2131951702;
    public static final int abc_capital_on = 2131951703;
    public static final int abc_menu_alt_shortcut_label = 2131951704;
    public static final int abc_menu_ctrl_shortcut_label = 2131951705;
    public static final int abc_menu_delete_shortcut_label = 2131951706;
    public static final int abc_menu_enter_shortcut_label = 2131951707;
    public static final int abc_menu_function_shortcut_label = 2131951708;
    public static final int abc_menu_meta_shortcut_label = 2131951709;
    public static final int abc_menu_shift_shortcut_label = 2131951710;
    public static final int abc_menu_space_shortcut_label = 2131951711;
    public static final int abc_menu_sym_shortcut_label = 2131951712;
    public static final int abc_prepend_shortcut_label = 2131951713;
    public static final int abc_search_hint = 2131951714;
    public static final int abc_searchview_description_clear = 2131951715;
    public static final int abc_searchview_description_query = 2131951716;
    public static final int abc_searchview_description_search = 2131951717;
    public static final int abc_searchview_description_submit = 2131951718;
    public static final int abc_searchview_description_voice = 2131951719;
    public static final int abc_shareactionprovider_share_with = 2131951720;
    public static final int abc_shareactionprovider_share_with_application = 2131951721;
    public static final int abc_toolbar_collapse_description = 2131951722;
    /**
     * After the abc_* run the values jump to 2131951851, so entries past that run cannot be
     * reached by counting on from it.
     */
    public static final int app_name = 2131951851;
    public static final int appbar_scrolling_view_behavior = 2131951857;
    public static final int blue = 2131951957;
    public static final int bottom_sheet_behavior = 2131952001;
    /**
     * canNotSelect7_15 and canNotSelectSeason are 2131952034 and 2131952035; the digit 7 sorts
     * before the uppercase S.
     */
    public static final int canNotSelect7_15 = 2131952034;
    public static final int canNotSelectSeason = 2131952035;
    public static final int character_counter_content_description = 2131952110;
    public static final int character_counter_pattern = 2131952112;
    /**
     * check_in, check_in_new, check_out and check_out_new are 2131952119, 2131952122, 2131952125
     * and 2131952127, not consecutive, so each must be used by its own name.
     */
    public static final int check_in = 2131952119;
    public static final int check_in_new = 2131952122;
    public static final int check_out = 2131952125;
    public static final int check_out_new = 2131952127;
    public static final int fab_transformation_scrim_behavior = 2131952523;
    public static final int fab_transformation_sheet_behavior = 2131952524;
    public static final int fri = 2131952582;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952673;
    public static final int mon = 2131952946;
    public static final int mtrl_chip_close_icon_content_description = 2131952975;
    public static final int next = 2131953048;
    public static final int nov = 2131953153;
    public static final int october_2016 = 2131953163;
    public static final int password_toggle_content_description = 2131953240;
    /**
     * The four path_password_* constants are consecutive, 2131953243 to 2131953246.
     */
    public static final int path_password_eye = 2131953243;
    public static final int path_password_eye_mask_strike_through = 2131953244;
    public static final int path_password_eye_mask_visible = 2131953245;
    public static final int path_password_strike_through = 2131953246;
    public static final int purple = 2131953462;
    public static final int red = 2131953484;
    /**
     * sat and sat_31_oct are distinct values, 2131953635 and 2131953636, not one name in two
     * forms.
     */
    public static final int sat = 2131953635;
    public static final int sat_31_oct = 2131953636;
    public static final int search_menu_title = 2131953654;
    public static final int select_check_out_date = 2131953681;
    public static final int sep = 2131953717;
    public static final int status_bar_notification_info_overflow = 2131953817;
    public static final int sun = 2131953853;
    public static final int thu = 2131953938;
    public static final int tue = 2131954004;
    public static final int wed = 2131954165;
    /**
     * white closes the table with the largest value, 2131954174.
     */
    public static final int white = 2131954174;
}
