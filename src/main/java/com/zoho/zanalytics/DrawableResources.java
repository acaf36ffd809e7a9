/*
 * Holds named int constants and nothing else: there are no methods and no state beyond the
 * constants. Each field is public static final with a literal value, so the compiler copies the
 * number into every class that reads it. A changed value therefore reaches those classes only once
 * they are recompiled.
 */
package com.zoho.zanalytics;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * default public one; instances can be created but carry no data of their own.
 */
public final class DrawableResources {
    /**
     * Constants are listed in alphabetical order of name, and their values ascend in that same
     * order. The values are not contiguous: 2131230731 is followed by 2131230733, and 2131230790
     * by 2131230793.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * Values jump here from 2131230806 to 2131231483, and again to 2131231516 on the next line.
     * Only the named entries exist; nothing fills the range between them.
     */
    public static final int ic_launcher = 2131231483;
    public static final int ic_version_alert = 2131231516;
    /**
     * The janalytics_ entries run consecutively from 2131231558 to 2131231578, one value per name
     * with no gaps.
     */
    public static final int janalytics_attachment_border = 2131231558;
    public static final int janalytics_ic_arrow = 2131231559;
    public static final int janalytics_ic_attachment = 2131231560;
    public static final int janalytics_ic_blur = 2131231561;
    public static final int janalytics_ic_brush = 2131231562;
    public static final int janalytics_ic_close = 2131231563;
    public static final int janalytics_ic_delete = 2131231564;
    public static final int janalytics_ic_done = 2131231565;
    public static final int janalytics_ic_mask_disabled = 2131231566;
    public static final int janalytics_ic_mask_enabled = 2131231567;
    public static final int janalytics_ic_navigate_before = 2131231568;
    public static final int janalytics_ic_navigate_next = 2131231569;
    public static final int janalytics_ic_redo = 2131231570;
    public static final int janalytics_ic_scribble = 2131231571;
    public static final int janalytics_ic_send = 2131231572;
    public static final int janalytics_ic_shield_line = 2131231573;
    public static final int janalytics_ic_shield_tick = 2131231574;
    public static final int janalytics_ic_undo = 2131231575;
    public static final int janalytics_round = 2131231576;
    public static final int janalytics_round_rect = 2131231577;
    public static final int janalytics_screenshot_feedback_dialog = 2131231578;
    /**
     * The notification_ entries are consecutive from 2131231688 to 2131231698. The notifier_
     * entries that follow skip 2131231699.
     */
    public static final int notification_action_background = 2131231688;
    public static final int notification_bg = 2131231689;
    public static final int notification_bg_low = 2131231690;
    public static final int notification_bg_low_normal = 2131231691;
    public static final int notification_bg_low_pressed = 2131231692;
    public static final int notification_bg_normal = 2131231693;
    public static final int notification_bg_normal_pressed = 2131231694;
    public static final int notification_icon_background = 2131231695;
    public static final int notification_template_icon_bg = 2131231696;
    public static final int notification_template_icon_low_bg = 2131231697;
    public static final int notification_tile_bg = 2131231698;
    public static final int notifier_red_bg = 2131231700;
    public static final int notifier_yellow_bg = 2131231701;
    public static final int notify_panel_notification_icon_bg = 2131231702;
    /**
     * Each of the remaining entries is separated from its neighbours by a wide gap, except the two
     * tooltip_ values, which are adjacent.
     */
    public static final int shake_detect_janalytics = 2131231998;
    public static final int tooltip_frame_dark = 2131232196;
    public static final int tooltip_frame_light = 2131232197;
    public static final int version_alert_update_shape = 2131232348;
}
