package co.miderel.mahindraholidays;

/**
 * Class holding view IDs.
 */
public final class ViewIds {

    /**
     * The values here run up by exactly one in declaration order, starting at 2131364880. So a
     * name's position fixes its number: tv_desc is 2131364880 + 1 = 2131364881. Inserting,
     * removing or reordering an entry shifts every later value unless each one is renumbered by
     * hand.
     */
    public static final int tv_delete_notification = 2131364880;

    public static final int tv_desc = 2131364881;

    public static final int tv_desc_booking_text = 2131364882;

    public static final int tv_desc_d = 2131364883;

    public static final int tv_desc_heading = 2131364884;

    public static final int tv_description = 2131364885;

    public static final int tv_description1 = 2131364886;

    public static final int tv_detail_btn = 2131364887;

    public static final int tv_details = 2131364888;

    public static final int tv_did_not_receive_msg = 2131364889;

    public static final int tv_diff_service_tax = 2131364890;

    public static final int tv_dirext_dependent = 2131364891;

    public static final int tv_discount_applied = 2131364892;

    public static final int tv_discount_offer = 2131364893;

    public static final int tv_discount_valid_date = 2131364894;

    public static final int tv_dob = 2131364895;

    public static final int tv_doc_include = 2131364896;

    public static final int tv_docs = 2131364897;

    public static final int tv_done_message = 2131364898;

    public static final int tv_download_cv = 2131364899;

    public static final int tv_due_amount = 2131364900;

    public static final int tv_due_amount_before_discount = 2131364901;

    public static final int tv_dummy_text = 2131364902;

    public static final int tv_e = 2131364903;

    public static final int tv_email_booking = 2131364904;

    public static final int tv_email_manager = 2131364905;

    public static final int tv_email_resort = 2131364906;

    public static final int tv_emergency_or_illness = 2131364907;

    public static final int tv_emi_waiver_text = 2131364908;

    public static final int tv_enter_otp = 2131364909;

    public static final int tv_error_message = 2131364910;

    public static final int tv_error_password = 2131364911;

    public static final int tv_events = 2131364912;

    public static final int tv_existing = 2131364913;

    public static final int tv_expand_details = 2131364914;

    public static final int tv_experiencezone_name = 2131364915;

    public static final int tv_expiring_date = 2131364916;

    public static final int tv_expiting_date_text = 2131364917;

    public static final int tv_explore_all = 2131364918;

    public static final int tv_facebook = 2131364919;

    public static final int tv_facing_issue = 2131364920;

    public static final int tv_faqs = 2131364921;

    public static final int tv_father = 2131364922;

    public static final int tv_fb_name = 2131364923;

    public static final int tv_feedback_status = 2131364924;

    public static final int tv_female = 2131364925;

    public static final int tv_female_user_count = 2131364926;

    public static final int tv_fingerpainting = 2131364927;

    public static final int tv_foodMenu = 2131364928;

    public static final int tv_food_text = 2131364929;

    public static final int tv_foreclosure = 2131364930;

    public static final int tv_foreclosure_discount = 2131364931;

    public static final int tv_foreclosure_discount_text = 2131364932;

    public static final int tv_gender;

    public static final int tv_gender_selected = 2131364934;

    public static final int tv_get_wait_listed = 2131364935;

    public static final int tv_gift = 2131364936;

    public static final int tv_google = 2131364937;

    public static final int tv_google_text = 2131364938;

    public static final int tv_great_deals = 2131364939;

    public static final int tv_group_adults = 2131364940;

    public static final int tv_group_adults_count = 2131364941;

    public static final int tv_group_kids_count = 2131364942;

    public static final int tv_groupkids = 2131364943;

    public static final int tv_gst_actual_amount = 2131364944;

    public static final int tv_guest = 2131364945;

    public static final int tv_guest_fee = 2131364946;

    public static final int tv_hapy = 2131364947;

    public static final int tv_header = 2131364948;

    public static final int tv_header_text = 2131364949;

    public static final int tv_header_text_past_un_expend = 2131364950;

    public static final int tv_heading_name = 2131364951;

    public static final int tv_heading_name_w = 2131364952;

    public static final int tv_hi = 2131364953;

    public static final int tv_hide_show = 2131364954;

    public static final int tv_history = 2131364955;

    public static final int tv_hold_date = 2131364956;

    public static final int tv_hold_date1 = 2131364957;

    public static final int tv_hold_date_for_cancel = 2131364958;

    public static final int tv_hold_date_for_cancel1 = 2131364959;

    public static final int tv_hold_state = 2131364960;

    public static final int tv_holidays_left = 2131364961;

    public static final int tv_htr_brand = 2131364962;

    public static final int tv_i_accept_one = 2131364963;

    public static final int tv_i_accept_two = 2131364964;

    public static final int tv_ief_fee = 2131364965;

    public static final int tv_ief_refund_description = 2131364966;

    public static final int tv_image_text = 2131364967;

    public static final int tv_image_text_d = 2131364968;

    public static final int tv_imp_point_include = 2131364969;

    public static final int tv_in_process = 2131364970;

    public static final int tv_infants = 2131364971;

    public static final int tv_infants_count = 2131364972;

    public static final int tv_info = 2131364973;

    public static final int tv_info3 = 2131364974;

    public static final int tv_infoBanner_discription = 2131364975;

    public static final int tv_infoBanner_message = 2131364976;

    public static final int tv_infoBanner_title = 2131364977;

    public static final int tv_info_days = 2131364978;

    public static final int tv_interest_benefit = 2131364979;

    public static final int tv_interest_benefit_text = 2131364980;

    public static final int tv_intrest_benifit = 2131364981;

    public static final int tv_intrested = 2131364982;

    public static final int tv_inventory_balance = 2131364983;

    public static final int tv_inventory_balance_value = 2131364984;

    public static final int tv_inventory_debited = 2131364985;

    public static final int tv_inventory_debited_value = 2131364986;

    public static final int tv_inventory_lost = 2131364987;

    public static final int tv_inventory_lost_value = 2131364988;

    public static final int tv_inventory_required = 2131364989;

    public static final int tv_inventory_required_value = 2131364990;

    public static final int tv_invoice_due_date_text = 2131364991;

    public static final int tv_item_name = 2131364992;

    public static final int tv_kid_count = 2131364993;

    public static final int tv_kids = 2131364994;

    public static final int tv_kids_count = 2131364995;

    public static final int tv_know_more = 2131364996;

    public static final int tv_l1 = 2131364997;

    public static final int tv_l11 = 2131364998;

    public static final int tv_late_fee = 2131364999;

    /**
     * Moving from 2131364999 to 2131365000 is only a decimal rollover. The step is still one, with
     * no jump in the sequence.
     */
    public static final int tv_likely = 2131365000;

    public static final int tv_login = 2131365001;

    public static final int tv_loginWith = 2131365002;

    public static final int tv_logout = 2131365003;

    public static final int tv_male = 2131365004;

    public static final int tv_male_user_count = 2131365005;

    public static final int tv_maritial_status = 2131365006;

    public static final int tv_meal_offer = 2131365007;

    public static final int tv_member = 2131365008;

    public static final int tv_member_hi = 2131365009;

    public static final int tv_member_id = 2131365010;

    public static final int tv_member_name = 2131365011;

    public static final int tv_membership = 2131365012;

    public static final int tv_membershipType = 2131365013;

    public static final int tv_membership_type = 2131365014;

    public static final int tv_membership_valid_date = 2131365015;

    public static final int tv_membership_valid_till_text = 2131365016;

    public static final int tv_memeber_text = 2131365017;

    public static final int tv_message = 2131365018;

    public static final int tv_mobile = 2131365019;

    public static final int tv_mobile_number = 2131365020;

    public static final int tv_modify_rule = 2131365021;

    public static final int tv_month = 2131365022;

    public static final int tv_mother = 2131365023;

    public static final int tv_move_to_alternate = 2131365024;

    public static final int tv_msg = 2131365025;

    public static final int tv_my_pics = 2131365026;

    public static final int tv_my_review = 2131365027;

    public static final int tv_name = 2131365028;

    public static final int tv_natural_calamity = 2131365029;

    public static final int tv_networkLatency = 2131365030;

    public static final int tv_new_accept__profile = 2131365031;

    public static final int tv_new_accept_letter = 2131365032;

    public static final int tv_new_member = 2131365033;

    public static final int tv_new_objection_letter = 2131365034;

    public static final int tv_new_profile = 2131365035;

    public static final int tv_next_15_days = 2131365036;

    public static final int tv_next_30_days = 2131365037;

    public static final int tv_next_60_days = 2131365038;

    public static final int tv_next_90_days = 2131365039;

    public static final int tv_next_available = 2131365040;

    public static final int tv_next_available_date = 2131365041;

    public static final int tv_next_month = 2131365042;

    public static final int tv_night = 2131365043;

    public static final int tv_no = 2131365044;

    public static final int tv_no_accept_letter = 2131365045;

    public static final int tv_no_activity = 2131365046;

    public static final int tv_no_asf = 2131365047;

    public static final int tv_no_future = 2131365048;

    public static final int tv_no_matching_results_found = 2131365049;

    public static final int tv_no_more = 2131365050;

    public static final int tv_no_objection_letter = 2131365051;

    public static final int tv_no_reviews = 2131365052;

    public static final int tv_no_six = 2131365053;

    public static final int tv_not_likely = 2131365054;

    public static final int tv_note = 2131365055;

    public static final int tv_note_message = 2131365056;

    public static final int tv_notification = 2131365057;

    public static final int tv_notification_count = 2131365058;

    public static final int tv_number = 2131365059;

    public static final int tv_occasion_text = 2131365060;

    public static final int tv_offer = 2131365061;

    public static final int tv_offer_adult_price = 2131365062;

    public static final int tv_offer_code = 2131365063;

    public static final int tv_offer_desc = 2131365064;

    public static final int tv_offer_desc_spo = 2131365065;

    public static final int tv_offer_description = 2131365066;

    public static final int tv_offer_details = 2131365067;

    public static final int tv_offer_discount = 2131365068;

    public static final int tv_offer_info = 2131365069;

    public static final int tv_offer_info1 = 2131365070;

    public static final int tv_offer_info1_spo = 2131365071;

    public static final int tv_offer_info2 = 2131365072;

    public static final int tv_offer_info2_spo = 2131365073;

    public static final int tv_offer_price = 2131365074;

    public static final int tv_offer_title = 2131365075;

    public static final int tv_only_submit_review = 2131365076;

    public static final int tv_only_upload = 2131365077;

    public static final int tv_open = 2131365078;

    public static final int tv_other = 2131365079;

    public static final int tv_others = 2131365080;

    public static final int tv_pan_card;

    public static final int tv_partialAmt = 2131365082;

    public static final int tv_password_label = 2131365083;

    public static final int tv_payableAtResortAmt = 2131365084;

    public static final int tv_payment = 2131365085;

    public static final int tv_payment_no = 2131365086;

    public static final int tv_pending_amount = 2131365087;

    public static final int tv_person = 2131365088;

    public static final int tv_person_age = 2131365089;

    public static final int tv_person_country = 2131365090;

    public static final int tv_person_name = 2131365091;

    public static final int tv_person_travelling = 2131365092;

    public static final int tv_person_travelling_selected = 2131365093;

    public static final int tv_personal_detail = 2131365094;

    public static final int tv_personal_details = 2131365095;

    public static final int tv_phone_manager = 2131365096;

    public static final int tv_phone_number_msg = 2131365097;

    public static final int tv_phone_resort = 2131365098;

    public static final int tv_photo = 2131365099;

    public static final int tv_place_count_sub_header = 2131365100;

    public static final int tv_place_name = 2131365101;

    public static final int tv_place_state = 2131365102;

    public static final int tv_place_sub_header = 2131365103;

    public static final int tv_please_note = 2131365104;

    public static final int tv_please_verify = 2131365105;

    public static final int tv_plus_gst = 2131365106;

    public static final int tv_plus_gst_dis = 2131365107;

    public static final int tv_plus_minus_late_fee = 2131365108;

    public static final int tv_point_static = 2131365109;

    public static final int tv_points = 2131365110;

    public static final int tv_points_earned_top = 2131365111;

    public static final int tv_points_first = 2131365112;

    public static final int tv_points_redeemed_top = 2131365113;

    public static final int tv_points_second = 2131365114;

    public static final int tv_points_special = 2131365115;

    public static final int tv_poweredBy = 2131365116;

    public static final int tv_pre_book_offer = 2131365117;

    public static final int tv_pre_month = 2131365118;

    public static final int tv_prebook_offer = 2131365119;

    public static final int tv_prebook_title = 2131365120;

    public static final int tv_prechein_thnk_message = 2131365121;

    public static final int tv_preebook_desc = 2131365122;

    public static final int tv_price_per_nyt = 2131365123;

    public static final int tv_price_tax_info = 2131365124;

    public static final int tv_processing = 2131365125;

    public static final int tv_product_name = 2131365126;

    public static final int tv_profession = 2131365127;

    public static final int tv_profession_status = 2131365128;

    public static final int tv_pull_to_refresh = 2131365129;

    public static final int tv_purple_points = 2131365130;

    public static final int tv_purple_services = 2131365131;

    public static final int tv_purple_text = 2131365132;

    public static final int tv_rating_scale = 2131365133;

    public static final int tv_readMoreLoyalty = 2131365134;

    public static final int tv_realization = 2131365135;

    public static final int tv_red_points = 2131365136;

    public static final int tv_red_text = 2131365137;

    public static final int tv_redeem_points = 2131365138;

    public static final int tv_redemption_history_period_top = 2131365139;

    public static final int tv_refer = 2131365140;

    public static final int tv_refer_points = 2131365141;

    public static final int tv_refer_score = 2131365142;

    public static final int tv_referral_status = 2131365143;

    public static final int tv_referred_on = 2131365144;

    public static final int tv_register = 2131365145;

    public static final int tv_relative;

    public static final int tv_relativeq;

    public static final int tv_remaining = 2131365148;

    public static final int tv_req_for = 2131365149;

    public static final int tv_request_description = 2131365150;

    public static final int tv_request_no = 2131365151;

    public static final int tv_request_service_ongoing = 2131365152;

    public static final int tv_request_submitted = 2131365153;

    public static final int tv_requested_feedback = 2131365154;

    public static final int tv_resend = 2131365155;

    public static final int tv_resend_code = 2131365156;

    public static final int tv_resolved = 2131365157;

    public static final int tv_resort_activities = 2131365158;

    public static final int tv_resort_city = 2131365159;

    public static final int tv_resort_city1 = 2131365160;

    public static final int tv_resort_date = 2131365161;

    public static final int tv_resort_desc = 2131365162;

    public static final int tv_resort_detail = 2131365163;

    public static final int tv_resort_location = 2131365164;

    public static final int tv_resort_name = 2131365165;

    public static final int tv_resort_state = 2131365166;

    public static final int tv_resort_type = 2131365167;

    public static final int tv_review = 2131365168;

    public static final int tv_reviews = 2131365169;

    public static final int tv_room_available = 2131365170;

    public static final int tv_room_name = 2131365171;

    public static final int tv_room_type = 2131365172;

    public static final int tv_room_type_desc = 2131365173;

    public static final int tv_room_type_text = 2131365174;

    public static final int tv_sailing_date = 2131365175;

    public static final int tv_search = 2131365176;

    public static final int tv_search_normal = 2131365177;

    public static final int tv_season_point_avail = 2131365178;

    public static final int tv_season_point_paid = 2131365179;

    public static final int tv_season_type = 2131365180;

    public static final int tv_send = 2131365181;

    public static final int tv_send_again = 2131365182;

    public static final int tv_sending_otp_code_msg = 2131365183;

    public static final int tv_service_location = 2131365184;

    public static final int tv_service_tax_arrears = 2131365185;

    public static final int tv_service_tax_arrears_text = 2131365186;

    public static final int tv_service_tax_arrers = 2131365187;

    public static final int tv_share_feedback = 2131365188;

    public static final int tv_show_earlier_transations = 2131365189;

    public static final int tv_sort_by = 2131365190;

    public static final int tv_source_status = 2131365191;

    public static final int tv_source_text = 2131365192;

    public static final int tv_special = 2131365193;

    public static final int tv_spinner_selected = 2131365194;

    public static final int tv_spinner_text = 2131365195;

    public static final int tv_split_booking = 2131365196;

    public static final int tv_split_checkout = 2131365197;

    public static final int tv_split_date_two = 2131365198;

    public static final int tv_split_date_two_day = 2131365199;

    public static final int tv_spouce = 2131365200;

    public static final int tv_start_earn_msg = 2131365201;

    public static final int tv_state = 2131365202;

    public static final int tv_status = 2131365203;

    public static final int tv_status_months = 2131365204;

    public static final int tv_status_selected = 2131365205;

    public static final int tv_status_year = 2131365206;

    public static final int tv_sub_header = 2131365207;

    public static final int tv_submit_review = 2131365208;

    public static final int tv_submitted_date = 2131365209;

    public static final int tv_suggesting_points = 2131365210;

    public static final int tv_suggesting_room = 2131365211;

    public static final int tv_suggesting_slid = 2131365212;

    public static final int tv_support_name = 2131365213;

    public static final int tv_support_title = 2131365214;

    public static final int tv_tab_name = 2131365215;

    public static final int tv_tag_amount = 2131365216;

    public static final int tv_tag_points_available = 2131365217;

    public static final int tv_tag_redeeemed_on = 2131365218;

    public static final int tv_tailor_made_recommendation = 2131365219;

    public static final int tv_term = 2131365220;

    public static final int tv_term_condition = 2131365221;

    public static final int tv_thnks_feedback = 2131365222;

    public static final int tv_tiltle_one = 2131365223;

    public static final int tv_tiltle_two = 2131365224;

    public static final int tv_time_duration = 2131365225;

    public static final int tv_timer = 2131365226;

    public static final int tv_title = 2131365227;

    public static final int tv_title1 = 2131365228;

    public static final int tv_tnc = 2131365229;

    public static final int tv_to = 2131365230;

    public static final int tv_toast = 2131365231;

    public static final int tv_total_offer = 2131365232;

    public static final int tv_total_visitors_cou = 2131365233;

    public static final int tv_transact_no_payment = 2131365234;

    public static final int tv_transaction_no = 2131365235;

    public static final int tv_transaction_type = 2131365236;

    public static final int tv_transactions = 2131365237;

    public static final int tv_transfer_of = 2131365238;

    public static final int tv_transport_text = 2131365239;

    public static final int tv_trouble_in_login = 2131365240;

    public static final int tv_twitter_text = 2131365241;

    public static final int tv_unsatisfied = 2131365242;

    public static final int tv_upcoming_holiday = 2131365243;

    public static final int tv_update_profile = 2131365244;

    public static final int tv_upload_accept__profile = 2131365245;

    public static final int tv_upload_moment = 2131365246;

    public static final int tv_upload_profile = 2131365247;

    public static final int tv_uploaded_doc_percent = 2131365248;

    public static final int tv_uploaded_doc_percent_back = 2131365249;

    public static final int tv_user1 = 2131365250;

    public static final int tv_user2 = 2131365251;

    public static final int tv_user_1 = 2131365252;

    public static final int tv_user_contract = 2131365253;

    public static final int tv_user_exp = 2131365254;

    public static final int tv_user_name = 2131365255;

    public static final int tv_user_name1 = 2131365256;

    public static final int tv_user_text_one = 2131365257;

    public static final int tv_user_text_three = 2131365258;

    public static final int tv_user_text_two = 2131365259;

    public static final int tv_utilised = 2131365260;

    public static final int tv_value = 2131365261;

    public static final int tv_viewDetails = 2131365262;

    public static final int tv_view_all_others = 2131365263;

    public static final int tv_view_all_service = 2131365264;

    public static final int tv_view_kit = 2131365265;

    public static final int tv_visitors = 2131365266;

    public static final int tv_visitors_count = 2131365267;

    public static final int tv_visitors_count_new = 2131365268;

    public static final int tv_visitors_new = 2131365269;

    public static final int tv_voucher_details = 2131365270;

    public static final int tv_voucher_label = 2131365271;

    public static final int tv_voucher_label1 = 2131365272;

    public static final int tv_voucher_label12 = 2131365273;

    public static final int tv_voucher_no = 2131365274;

    public static final int tv_voucher_no_waiting = 2131365275;

    public static final int tv_waiverAmount = 2131365276;

    public static final int tv_warning_message = 2131365277;

    public static final int tv_we_have_send = 2131365278;

    public static final int tv_welcome_back = 2131365279;

    public static final int tv_white_points = 2131365280;

    public static final int tv_white_text = 2131365281;

    public static final int tv_whts_app_off = 2131365282;

    public static final int tv_wishlist = 2131365283;

    public static final int tv_wsplit_voucher_label = 2131365284;

    public static final int tv_wsplit_voucher_no = 2131365285;

    public static final int tv_years_ownership = 2131365286;

    public static final int tv_yellow_unavailable = 2131365287;

    public static final int tv_yes = 2131365288;

    public static final int tv_you_can_contact = 2131365289;

    public static final int tv_you_can_t_modify = 2131365290;

    public static final int tv_your_personal_concierge = 2131365291;

    public static final int tv_zest_view = 2131365292;

    public static final int tvdaysprior1 = 2131365293;

    public static final int tvdaysprior2 = 2131365294;

    public static final int tvdaysprior3 = 2131365295;

    public static final int tvdob;

    public static final int tvesclate_date = 2131365297;

    public static final int tvserviceTaxAmt = 2131365298;

    public static final int tvtiltleHold = 2131365299;

    public static final int tvtotalPoints = 2131365300;

    /**
     * The tw__ names carry on the same numbering straight after tvtotalPoints (2131365300 + 1 =
     * 2131365301). Their prefix differs, but they do not start a separate range.
     */
    public static final int tw__allow_btn = 2131365301;

    public static final int tw__app_image = 2131365302;

    public static final int tw__app_info_layout = 2131365303;

    public static final int tw__app_install_button = 2131365304;

    /**
     * This is the highest value in the class. Any entry added after it would need 2131365306 to
     * keep the run contiguous.
     */
    public static final int tw__app_name = 2131365305;

}
