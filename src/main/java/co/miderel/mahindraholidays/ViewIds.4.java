package co.miderel.mahindraholidays;

/**
 * Holds int view ids as compile-time constants. A static final int with a literal initializer is
 * inlined into every class that reads it, so changing a value here only takes effect once those
 * classes are recompiled. Values rise by exactly one per field in name order, for example llOffers
 * 2131363129, then llParent 2131363130. A new field inserted between two others would either break
 * that step or force every later value to move.
 */
public final class ViewIds {
    /**
     * Values are compared by identity only, never by size. A lookup with an id that matches no
     * entry finds nothing rather than falling back to a nearby id.
     */
    public static final int llOffers = 2131363129;
    public static final int llParent = 2131363130;
    /**
     * llParent2 and llParent22 are separate ids, 2131363131 and 2131363132. A view tagged with one
     * is not found by the other.
     */
    public static final int llParent2 = 2131363131;
    public static final int llParent22 = 2131363132;
    public static final int llReadMore = 2131363133;
    public static final int ll_1 = 2131363134;
    public static final int ll_2 = 2131363135;
    public static final int ll_accept_img = 2131363136;
    public static final int ll_activity_booking_dropdown = 2131363137;
    public static final int ll_adult = 2131363138;
    public static final int ll_adults = 2131363139;
    public static final int ll_advance_payment = 2131363140;
    public static final int ll_amount = 2131363141;
    public static final int ll_back = 2131363142;
    public static final int ll_background = 2131363143;
    public static final int ll_base_layout = 2131363144;
    public static final int ll_best_time = 2131363145;
    public static final int ll_black_view = 2131363146;
    public static final int ll_blocked_time = 2131363147;
    public static final int ll_booking_persons = 2131363148;
    public static final int ll_bottom = 2131363149;
    public static final int ll_bottom_layout = 2131363150;
    /**
     * Spelled with three t's, so ll_botttom (2131363151) is a different id from ll_bottom
     * (2131363149). Matching by name needs this exact spelling.
     */
    public static final int ll_botttom = 2131363151;
    public static final int ll_brand_page_popUp = 2131363152;
    public static final int ll_btn_view = 2131363153;
    public static final int ll_buttons = 2131363154;
    public static final int ll_calender_date = 2131363155;
    public static final int ll_cancel_policy = 2131363156;
    public static final int ll_cancel_policy_finland = 2131363157;
    public static final int ll_cancel_policy_normal = 2131363158;
    public static final int ll_change_photo = 2131363159;
    public static final int ll_check_in = 2131363160;
    public static final int ll_check_in_out = 2131363161;
    public static final int ll_check_out = 2131363162;
    public static final int ll_children = 2131363163;
    public static final int ll_close = 2131363164;
    public static final int ll_confirm = 2131363165;
    public static final int ll_discount = 2131363166;
    public static final int ll_done = 2131363167;
    public static final int ll_dots = 2131363168;
    public static final int ll_dst = 2131363169;
    public static final int ll_emi_payment = 2131363170;
    public static final int ll_enrollment_click = 2131363171;
    public static final int ll_exist_acceptence = 2131363172;
    public static final int ll_existing_objection = 2131363173;
    public static final int ll_existing_objection_img = 2131363174;
    public static final int ll_extra = 2131363175;
    public static final int ll_guestFeeDetails = 2131363176;
    public static final int ll_hapy = 2131363177;
    public static final int ll_header = 2131363178;
    public static final int ll_icici_enach;
    public static final int ll_iefDetails = 2131363180;
    public static final int ll_images = 2131363181;
    public static final int ll_infant = 2131363182;
    public static final int ll_infant_info = 2131363183;
    public static final int ll_info = 2131363184;
    public static final int ll_inner = 2131363185;
    public static final int ll_inner_bottom = 2131363186;
    public static final int ll_inner_layout = 2131363187;
    public static final int ll_intrest_benifit = 2131363188;
    public static final int ll_item = 2131363189;
    public static final int ll_kids = 2131363190;
    public static final int ll_layout = 2131363191;
    public static final int ll_legend = 2131363192;
    public static final int ll_legend1 = 2131363193;
    public static final int ll_legend2 = 2131363194;
    public static final int ll_member = 2131363195;
    public static final int ll_message = 2131363196;
    public static final int ll_modify_first = 2131363197;
    public static final int ll_my_booking_guest_fee = 2131363198;
    public static final int ll_nested_item = 2131363199;
    public static final int ll_nested_offer = 2131363200;
    public static final int ll_next = 2131363201;
    public static final int ll_no_wish_list = 2131363202;
    public static final int ll_objection_ex = 2131363203;
    public static final int ll_offer_info2 = 2131363204;
    public static final int ll_offer_info2_spo = 2131363205;
    public static final int ll_only_submit_review = 2131363206;
    public static final int ll_only_upload = 2131363207;
    public static final int ll_payment_card_details = 2131363208;
    public static final int ll_payu_enach;
    public static final int ll_phone = 2131363210;
    public static final int ll_pre_purchase_view = 2131363211;
    public static final int ll_progress = 2131363212;
    public static final int ll_redo = 2131363213;
    public static final int ll_refer_card = 2131363214;
    public static final int ll_remove_photo = 2131363215;
    public static final int ll_reset = 2131363216;
    public static final int ll_resort_manger = 2131363217;
    public static final int ll_resort_manger_on_duty = 2131363218;
    public static final int ll_room_type = 2131363219;
    public static final int ll_room_type1 = 2131363220;
    public static final int ll_second = 2131363221;
    public static final int ll_selected_activity_view = 2131363222;
    public static final int ll_send = 2131363223;
    public static final int ll_service_details = 2131363224;
    public static final int ll_social_login = 2131363225;
    public static final int ll_status = 2131363226;
    public static final int ll_sub_root = 2131363227;
    public static final int ll_summar = 2131363228;
    public static final int ll_text = 2131363229;
    public static final int ll_three_dots = 2131363230;
    public static final int ll_tiltleHold = 2131363231;
    public static final int ll_title_background = 2131363232;
    public static final int ll_toast = 2131363233;
    public static final int ll_tool = 2131363234;
    public static final int ll_tool_bar = 2131363235;
    public static final int ll_toolbar_detail = 2131363236;
    public static final int ll_toolbar_normal = 2131363237;
    public static final int ll_top = 2131363238;
    public static final int ll_tv = 2131363239;
    public static final int ll_undo = 2131363240;
    public static final int ll_unhappy = 2131363241;
    public static final int ll_upcoming_view = 2131363242;
    public static final int ll_upload_submit = 2131363243;
    public static final int ll_view1 = 2131363244;
    public static final int ll_view2 = 2131363245;
    public static final int ll_waiting = 2131363246;
    public static final int ll_whats_app_view = 2131363247;
    public static final int ll_winter = 2131363248;
    public static final int llyt = 2131363249;
    public static final int ln_inner_view = 2131363250;
    public static final int ln_rootview = 2131363251;
    /**
     * lnr1, lnrFooter and the other lnr fields sort after the ln_ fields because the ordering
     * follows the characters of each name. lnr1 is 2131363252, right after ln_rootview at
     * 2131363251.
     */
    public static final int lnr1 = 2131363252;
    public static final int lnrFooter = 2131363253;
    public static final int lnrMain = 2131363254;
    public static final int lnrViewFirst = 2131363255;
    public static final int lnrViewSecond = 2131363256;
    public static final int lnrViewThird = 2131363257;
    public static final int lnr_ac_txt = 2131363258;
    public static final int lnr_header = 2131363259;
    public static final int lnr_inner_first = 2131363260;
    public static final int lnr_inner_second = 2131363261;
    public static final int lnr_itterative = 2131363262;
    public static final int lnr_split = 2131363263;
    public static final int lnr_user_count = 2131363264;
    public static final int lntSubHeader = 2131363265;
    public static final int loader = 2131363266;
    public static final int logcat_divider = 2131363267;
    public static final int logcat_info = 2131363268;
    public static final int logcat_text = 2131363269;
    public static final int logcat_view = 2131363270;
    public static final int loginJoinClubTv = 2131363271;
    public static final int login_button = 2131363272;
    public static final int logoImgv = 2131363273;
    public static final int logo_image = 2131363274;
    public static final int ltr = 2131363275;
    public static final int lvTryAgain = 2131363276;
    public static final int lv_relation = 2131363277;
    public static final int lytRedeemPoints = 2131363278;
    public static final int lytTrackReferal = 2131363279;
    public static final int lytredemptionHistory = 2131363280;
    public static final int mCancellationPolicy = 2131363281;
    public static final int mCardViewGuestFee = 2131363282;
    public static final int mCityEt = 2131363283;
    public static final int mCommunityBanners = 2131363284;
    public static final int mEmailEt = 2131363285;
    public static final int mGenderSpinner = 2131363286;
    public static final int mLLIefGuest = 2131363287;
    public static final int mLinearLayout = 2131363288;
    public static final int mListHeader = 2131363289;
    public static final int mMobileEt = 2131363290;
    public static final int mNameEt = 2131363291;
    public static final int mRaiseARequestRecyclerView = 2131363292;
    public static final int mRecylerViewMemberShipDoc = 2131363293;
    public static final int mRecylerViewUpdateProfile = 2131363294;
    public static final int mRelativeLayBooked = 2131363295;
    public static final int mRootView;
    public static final int mSwitchCompat = 2131363297;
    public static final int mView = 2131363298;
    public static final int mViewSingleLine = 2131363299;
    public static final int mZomatoVoucherUi = 2131363300;
    public static final int mail_detail = 2131363301;
    public static final int mainLayout = 2131363302;
    public static final int mainRlt = 2131363303;
    public static final int main_activity_card_back = 2131363304;
    public static final int main_activity_card_face = 2131363305;
    public static final int main_activity_root = 2131363306;
    /**
     * main_content and main_parent are one apart, 2131363307 and 2131363308. They must stay
     * distinct because two views in the same hierarchy cannot be told apart if they share an id.
     */
    public static final int main_content = 2131363307;
    public static final int main_parent = 2131363308;
    public static final int main_toolbar_layout = 2131363309;
    public static final int main_toolbar_title = 2131363310;
    public static final int marker_progress = 2131363311;
    public static final int masked = 2131363312;
    public static final int match_constraint = 2131363313;
    /**
     * match_parent and match_constraint share this class with view ids. Each still gets its own
     * value in the same run of numbers, so none of them can collide with a view id.
     */
    public static final int match_parent = 2131363314;
    public static final int material_clock_display = 2131363315;
    public static final int material_clock_face = 2131363316;
    public static final int material_clock_hand = 2131363317;
    public static final int material_clock_period_am_button = 2131363318;
    public static final int material_clock_period_pm_button = 2131363319;
    public static final int material_clock_period_toggle = 2131363320;
    public static final int material_hour_text_input = 2131363321;
    public static final int material_hour_tv = 2131363322;
    public static final int material_label = 2131363323;
    public static final int material_minute_text_input = 2131363324;
    public static final int material_minute_tv = 2131363325;
    public static final int material_textinput_timepicker = 2131363326;
    public static final int material_timepicker_cancel_button = 2131363327;
    public static final int material_timepicker_container = 2131363328;
    public static final int material_timepicker_edit_text = 2131363329;
    public static final int material_timepicker_mode_button = 2131363330;
    public static final int material_timepicker_ok_button = 2131363331;
    public static final int material_timepicker_view = 2131363332;
    public static final int material_value_index = 2131363333;
    public static final int matrix = 2131363334;
    public static final int media_actions = 2131363335;
    public static final int media_image = 2131363336;
    public static final int media_layout = 2131363337;
    public static final int memberShipPaymentReport = 2131363338;
    public static final int memberShip_Id;
    public static final int membership_bar = 2131363340;
    public static final int membership_card = 2131363341;
    public static final int membership_id = 2131363342;
    public static final int menu_crop = 2131363343;
    public static final int menu_loader = 2131363344;
    public static final int message = 2131363345;
    public static final int messageText = 2131363346;
    public static final int messageTitle = 2131363347;
    public static final int metadata = 2131363348;
    public static final int mfa_button = 2131363349;
    public static final int mfa_form = 2131363350;
    public static final int mfa_message = 2131363351;
    public static final int mfa_title = 2131363352;
    public static final int mfa_view = 2131363353;
    public static final int middle = 2131363354;
    public static final int mini = 2131363355;
    public static final int mode = 2131363356;
    public static final int modify_booking = 2131363357;
    public static final int monospace = 2131363358;
    public static final int month_grid = 2131363359;
    public static final int month_navigation_bar = 2131363360;
    public static final int month_navigation_fragment_toggle = 2131363361;
    public static final int month_navigation_next = 2131363362;
    public static final int month_navigation_previous = 2131363363;
    public static final int month_title = 2131363364;
    public static final int more_auto_debit;
    public static final int more_cc = 2131363366;
    public static final int more_dc = 2131363367;
    public static final int more_pdc = 2131363368;
    public static final int motion_base = 2131363369;
    /**
     * mrootView (2131363370) and mroot_view (2131363371) differ only by an underscore but are
     * different ids. Using one in a layout and the other in a lookup finds nothing.
     */
    public static final int mrootView = 2131363370;
    public static final int mroot_view = 2131363371;
    public static final int msg = 2131363372;
    public static final int msg_summary = 2131363373;
    /**
     * The mtrl_ block runs from 2131363374 to 2131363396 without a gap. Each entry is one more
     * than the one before it.
     */
    public static final int mtrl_anchor_parent = 2131363374;
    public static final int mtrl_calendar_day_selector_frame = 2131363375;
    public static final int mtrl_calendar_days_of_week = 2131363376;
    public static final int mtrl_calendar_frame = 2131363377;
    public static final int mtrl_calendar_main_pane = 2131363378;
    public static final int mtrl_calendar_months = 2131363379;
    public static final int mtrl_calendar_selection_frame = 2131363380;
    public static final int mtrl_calendar_text_input_frame = 2131363381;
    public static final int mtrl_calendar_year_selector_frame = 2131363382;
    public static final int mtrl_card_checked_layer_id = 2131363383;
    public static final int mtrl_child_content_container = 2131363384;
    public static final int mtrl_internal_children_alpha_tag = 2131363385;
    public static final int mtrl_motion_snapshot_view = 2131363386;
    public static final int mtrl_picker_fullscreen = 2131363387;
    public static final int mtrl_picker_header = 2131363388;
    public static final int mtrl_picker_header_selection_text = 2131363389;
    public static final int mtrl_picker_header_title_and_selection = 2131363390;
    public static final int mtrl_picker_header_toggle = 2131363391;
    public static final int mtrl_picker_text_input_date = 2131363392;
    public static final int mtrl_picker_text_input_range_end = 2131363393;
    public static final int mtrl_picker_text_input_range_start = 2131363394;
    public static final int mtrl_picker_title_text = 2131363395;
    public static final int mtrl_view_tag_bottom_padding = 2131363396;
    public static final int multiply = 2131363397;
    public static final int multiscroller = 2131363398;
    public static final int nScroll = 2131363399;
    public static final int nav_controller_view_tag = 2131363400;
    public static final int nav_host_fragment_container = 2131363401;
    public static final int navigation_bar_item_active_indicator_view = 2131363402;
    public static final int navigation_bar_item_icon_container = 2131363403;
    public static final int navigation_bar_item_icon_view = 2131363404;
    public static final int navigation_bar_item_labels_group = 2131363405;
    public static final int navigation_bar_item_large_label_view = 2131363406;
    public static final int navigation_bar_item_small_label_view = 2131363407;
    public static final int navigation_header_container = 2131363408;
    public static final int negative_button;
    public static final int nestedScrollView = 2131363410;
    public static final int nested_scroll_view = 2131363411;
    /**
     * never, neverCompleteToEnd, neverCompleteToStart and never_display are four distinct ids,
     * 2131363412 to 2131363415. A match on the prefix alone would pick the wrong one.
     */
    public static final int never = 2131363412;
    public static final int neverCompleteToEnd = 2131363413;
    public static final int neverCompleteToStart = 2131363414;
    public static final int never_display = 2131363415;
    public static final int new_co_applicant = 2131363416;
    public static final int nextBtn1 = 2131363417;
    public static final int nextBtn2 = 2131363418;
    public static final int nextBtn3 = 2131363419;
    public static final int nextBtn4 = 2131363420;
    /**
     * next_15_days, next_30_days and next_60_days are consecutive ids, 2131363421 to 2131363423.
     * The number in each name is part of the identifier, not the stored value.
     */
    public static final int next_15_days = 2131363421;
    public static final int next_30_days = 2131363422;
    public static final int next_60_days = 2131363423;
    /**
     * noDataAvail (2131363424) and no_data_avail (2131363428) are unrelated ids despite their
     * similar names.
     */
    public static final int noDataAvail = 2131363424;
    public static final int noScroll = 2131363425;
    public static final int noState = 2131363426;
    public static final int no_country_found = 2131363427;
    public static final int no_data_avail = 2131363428;
    public static final int no_message_view = 2131363429;
    public static final int no_of_contract = 2131363430;
    public static final int non_member_btnProceed = 2131363431;
    public static final int non_member_btnSkip = 2131363432;
    public static final int non_member_etBirthYear = 2131363433;
    public static final int non_member_etEmail = 2131363434;
    public static final int non_member_etLocation = 2131363435;
    public static final int non_member_etMobile = 2131363436;
    public static final int non_member_etUser = 2131363437;
    public static final int non_member_iv_user_flag = 2131363438;
    public static final int non_member_locationSpinner = 2131363439;
    public static final int non_member_rootLayout = 2131363440;
    public static final int non_member_tv_country_code = 2131363441;
    public static final int none = 2131363442;
    public static final int normal = 2131363443;
    public static final int north = 2131363444;
    public static final int notification_background = 2131363445;
    public static final int notification_info = 2131363446;
    public static final int notification_main = 2131363447;
    public static final int notification_main_column = 2131363448;
    public static final int notification_main_column_container = 2131363449;
    public static final int nowrap = 2131363450;
    /**
     * off and on are 2131363451 and 2131363457. They are not a boolean pair and are not adjacent.
     */
    public static final int off = 2131363451;
    public static final int offerApplicable = 2131363452;
    public static final int offerListing = 2131363453;
    public static final int offerTexview = 2131363454;
    public static final int offers_text = 2131363455;
    public static final int ok = 2131363456;
    public static final int on = 2131363457;
    public static final int onAttachStateChangeListener = 2131363458;
    public static final int onDateChanged = 2131363459;
    public static final int onInterceptTouchReturnSwipe = 2131363460;
    public static final int open_graph = 2131363461;
    public static final int otp_view = 2131363462;
    public static final int outline = 2131363463;
    public static final int outsideView = 2131363464;
    public static final int outward = 2131363465;
    public static final int over_view = 2131363466;
    public static final int overlay = 2131363467;
    public static final int overshoot = 2131363468;
    public static final int overviewDescriptionTv = 2131363469;
    public static final int overviewPointTv = 2131363470;
    public static final int overviewRoomTypeRecyclerView = 2131363471;
    public static final int overviewRoomTypeTv = 2131363472;
    public static final int overviewSubDescriptionLl = 2131363473;
    public static final int overviewTickIv = 2131363474;
    public static final int overviewTitleTv = 2131363475;
    public static final int packed = 2131363476;
    public static final int pactType = 2131363477;
    public static final int page = 2131363478;
    public static final int pager = 2131363479;
    public static final int pagerBanner = 2131363480;
    public static final int pagerContest = 2131363481;
    public static final int pagerUpdated = 2131363482;
    public static final int pager_auto_scroll = 2131363483;
    public static final int pager_brand_banner = 2131363484;
    public static final int parallax = 2131363485;
    public static final int parent;
    public static final int parentPanel = 2131363487;
    public static final int parentRelative = 2131363488;
    public static final int parent_matrix = 2131363489;
    public static final int parent_view = 2131363490;
    public static final int partitionLine = 2131363491;
    public static final int password_toggle = 2131363492;
    public static final int path = 2131363493;
    public static final int pathRelative = 2131363494;
    public static final int peekHeight = 2131363495;
    public static final int percent = 2131363496;
    public static final int photo = 2131363497;
    public static final int photoIdText = 2131363498;
    public static final int photo_background = 2131363499;
    public static final int photo_touch_intercept_overlay = 2131363500;
    public static final int pin = 2131363501;
    public static final int placeholder_textview = 2131363502;
    public static final int platinumExclusiveOfferText = 2131363503;
    public static final int please = 2131363504;
    public static final int pointText = 2131363505;
    public static final int pointer_events = 2131363506;
    public static final int pointsText = 2131363507;
    public static final int position = 2131363508;
    public static final int positive_button;
    public static final int postLayout = 2131363510;
    public static final int pre_purchase_card = 2131363511;
    public static final int pre_purchase_checkin_checkout_view = 2131363512;
    public static final int pre_purchase_view = 2131363513;
    public static final int prebookOffer_layout = 2131363514;
    public static final int precheckin_tv = 2131363515;
    public static final int price_tv = 2131363516;
    public static final int privacy_image = 2131363517;
    public static final int product_action = 2131363518;
    public static final int product_description = 2131363519;
    public static final int product_name = 2131363520;
    public static final int product_price = 2131363521;
    public static final int product_type = 2131363522;
    public static final int product_year = 2131363523;
    public static final int progress = 2131363524;
    /**
     * progressBar, progressBar_back and progress_bar hold 2131363525, 2131363526 and 2131363527.
     * Each one identifies a different view.
     */
    public static final int progressBar = 2131363525;
    public static final int progressBar_back = 2131363526;
    public static final int progress_bar = 2131363527;
    public static final int progress_circular = 2131363528;
    public static final int progress_horizontal = 2131363529;
    public static final int progressshape = 2131363530;
    public static final int pt_custom_cta1 = 2131363531;
    public static final int pt_custom_cta2 = 2131363532;
    public static final int pt_custom_cta3 = 2131363533;
    public static final int pure_cyan = 2131363534;
    public static final int pure_teal = 2131363535;
    public static final int quote_tweet_holder = 2131363536;
    public static final int radial = 2131363537;
    public static final int radio = 2131363538;
    public static final int radioButtonTerms = 2131363539;
    public static final int random = 2131363540;
    public static final int rangebar1 = 2131363541;
    public static final int rating_lyt = 2131363542;
    public static final int ratio = 2131363543;
    public static final int rbActivities = 2131363544;
    public static final int rbAmenities = 2131363545;
    public static final int rbClean = 2131363546;
    public static final int rbFood = 2131363547;
    public static final int rbRoomSpacious = 2131363548;
    public static final int rbStaffFriendliness = 2131363549;
    public static final int rb_emergency_or_illness = 2131363550;
    public static final int rb_move_to_alternate = 2131363551;
    public static final int rb_natural_calamity = 2131363552;
    public static final int rb_other = 2131363553;
    public static final int rd_female = 2131363554;
    public static final int rd_male = 2131363555;
    public static final int react_test_id = 2131363556;
    public static final int read_circle = 2131363557;
    public static final int realtabcontent = 2131363558;
    public static final int rectangles = 2131363559;
    /**
     * recycleView, recyclerView, recyclerView3 and recycler_view are four separate ids,
     * 2131363560, 2131363561, 2131363562 and 2131363571. Code must use the exact name the layout
     * declares.
     */
    public static final int recycleView = 2131363560;
    public static final int recyclerView = 2131363561;
    public static final int recyclerView3 = 2131363562;
    public static final int recyclerViewGoldTier = 2131363563;
    public static final int recyclerViewIndicator = 2131363564;
    public static final int recyclerViewPlatinumTier = 2131363565;
    public static final int recyclerViewReferralProgramQnAns = 2131363566;
    public static final int recyclerViewReferralProgramQnAns2 = 2131363567;
    public static final int recyclerViewSilverTier = 2131363568;
    public static final int recyclerViewlist;
    public static final int recycler_countries = 2131363570;
    /**
     * recycler_view (2131363571) sorts after recycler_countries (2131363570) because '_' orders
     * before lowercase letters. The value order follows that character order.
     */
    public static final int recycler_view = 2131363571;
    public static final int recycler_view_activity = 2131363572;
    public static final int recycler_view_club_m_card = 2131363573;
    /**
     * Last field in the class, at 2131363574. Any entry added after it would continue from
     * 2131363575 to keep the one-step sequence.
     */
    public static final int recycler_view_club_m_select = 2131363574;

}
