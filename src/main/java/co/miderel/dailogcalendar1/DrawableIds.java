/*
 * Maps drawable names to fixed integer ids, all declared as public static final int constants with
 * literal values; the class has no methods and no other state. Because these are compile-time
 * constants, the compiler copies each value into every class that reads it. A changed value
 * therefore reaches those classes only when they are recompiled too. Nothing here checks at run
 * time that an id resolves to a drawable.
 */
package co.miderel.dailogcalendar1;

/**
*
*Ids of the drawables.
*
*/

public final class DrawableIds {
   /**
    * Names are in ascending alphabetical order and each value is larger than the one before it, so
    * no two names share an id. The values skip numbers, as 2131230731 is followed by 2131230733,
    * so an id can't be derived from its neighbour by adding one.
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
   public static final int abc_list_divider_material = 2131230764;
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
   public static final int avd_hide_password = 2131230842;
   public static final int avd_show_password = 2131230843;
   public static final int back_arrow = 2131230844;
   /**
    * The blue, purple, red and white families each have four shapes named both, center, left and
    * right; code that builds a name from a colour and a shape can find all four only for these
    * colours.
    */
   public static final int blue_both = 2131230900;
   public static final int blue_center = 2131230901;
   public static final int blue_left = 2131230902;
   public static final int blue_right = 2131230903;
   /**
    * Each of the blue, purple, red and white colours also has a dot and a dotshade entry, listed
    * right after its four shapes.
    */
   public static final int bluedot = 2131230908;
   public static final int bluedotshade = 2131230909;
   public static final int button_orange_custom = 2131230957;
   public static final int date_selected = 2131231084;
   public static final int design_fab_background = 2131231095;
   public static final int design_ic_visibility = 2131231096;
   public static final int design_ic_visibility_off = 2131231097;
   public static final int design_password_eye = 2131231098;
   public static final int design_snackbar_background = 2131231099;
   /**
    * Green has only center, left and right, with no both, dot or dotshade entry, so a lookup
    * asking for those has no green id to return.
    */
   public static final int green_center = 2131231433;
   public static final int green_left = 2131231436;
   public static final int green_right = 2131231439;
   public static final int ic_mtrl_chip_checked_black = 2131231493;
   public static final int ic_mtrl_chip_checked_circle = 2131231494;
   public static final int ic_mtrl_chip_close_circle = 2131231495;
   public static final int mtrl_tabs_default_indicator = 2131231664;
   public static final int navigation_empty_icon = 2131231672;
   /**
    * The notification, tooltip, design and mtrl entries are interleaved with the colour entries in
    * name order, and follow the same ascending rule.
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
   public static final int notify_panel_notification_icon_bg = 2131231702;
   public static final int purple_both = 2131231780;
   public static final int purple_center = 2131231781;
   public static final int purple_left = 2131231783;
   public static final int purple_right = 2131231784;
   public static final int purpledot = 2131231786;
   public static final int purpledotshade = 2131231787;
   public static final int red_both = 2131231804;
   public static final int red_center = 2131231805;
   public static final int red_left = 2131231807;
   public static final int red_right = 2131231809;
   public static final int reddot = 2131231815;
   public static final int reddotshade = 2131231816;
   /**
    * The selected group, like center, left and right, covers all five colours, green included.
    */
   public static final int selected_blue = 2131231952;
   public static final int selected_green = 2131231958;
   public static final int selected_purple = 2131231966;
   public static final int selected_red = 2131231967;
   public static final int selected_white = 2131231971;
   public static final int tooltip_frame_dark = 2131232196;
   public static final int tooltip_frame_light = 2131232197;
   /**
    * Ids are not consecutive even within one family: white_center is 2131232359 and white_left is
    * 2131232363.
    */
   public static final int white_both = 2131232358;
   public static final int white_center = 2131232359;
   public static final int white_left = 2131232363;
   public static final int white_right = 2131232366;
   public static final int whitedot = 2131232373;
   public static final int whitedotshade = 2131232374;
}
