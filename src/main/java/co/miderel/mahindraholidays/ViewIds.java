package co.miderel.mahindraholidays;

// View resource identifiers.
public final class ViewIds {
	/**
	 * Each value is one more than the one before, and the names are sorted in code-point order, so
	 * the upper-case names come before the lower-case ones. Adding or renaming a field in the
	 * middle shifts every later value by one.
	 */
	public static final int ALT = 2131361792;

	/**
	 * These are compile-time constants, so javac copies the number into every class that reads
	 * them. Changing a value here has no effect on callers until those callers are compiled again.
	 */
	public static final int BOTTOM_END = 2131361793;

	public static final int BOTTOM_START = 2131361794;

	public static final int CTRL = 2131361795;

	public static final int CardViewGfPayment = 2131361796;

	public static final int CardViewIefPayment = 2131361797;

	public static final int CustomTextViewGray = 2131361798;

	public static final int EtPlaceOfIssue = 2131361799;

	public static final int ExclationTitle = 2131361800;

	public static final int FUNCTION = 2131361801;

	public static final int META = 2131361802;

	public static final int NO_DEBUG = 2131361803;

	public static final int RlLayHardCopyRequest = 2131361804;

	public static final int SHIFT = 2131361805;

	public static final int SHOW_ALL = 2131361806;

	public static final int SHOW_PATH = 2131361807;

	public static final int SHOW_PROGRESS = 2131361808;

	public static final int SYM = 2131361809;

	public static final int SliderDots = 2131361810;

	public static final int TOP_END = 2131361811;

	public static final int TOP_START = 2131361812;

	public static final int aboutRootRl = 2131361813;

	public static final int accelerate = 2131361814;

	public static final int accelerateDecelerate = 2131361815;

	public static final int accessibility_action_clickable_span = 2131361816;

	public static final int accessibility_actions = 2131361817;

	public static final int accessibility_collection = 2131361818;

	public static final int accessibility_collection_item = 2131361819;

	/**
	 * The accessibility_custom_action fields run from _0 to _31, which makes 32 ids. Code that
	 * walks them in numeric order has to look each one up by its suffix rather than step through
	 * the values.
	 */
	public static final int accessibility_custom_action_0 = 2131361820;

	public static final int accessibility_custom_action_1 = 2131361821;

	/**
	 * These ids are assigned in string order of the names, so _10 through _19 come before _2.
	 * Index arithmetic on this group breaks: custom_action_0 plus 2 gives _10, not _2.
	 */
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
	 * This is the second action in numeric order, but it comes after _19 here because the names
	 * are sorted as strings.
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

	public static final int accessibility_hint = 2131361852;

	public static final int accessibility_label = 2131361853;

	public static final int accessibility_links = 2131361854;

	public static final int accessibility_role = 2131361855;

	public static final int accessibility_state = 2131361856;

	public static final int accessibility_value = 2131361857;

	/**
	 * Two fields that hold the same number would stop a switch on these ids from compiling,
	 * because case labels must differ. So every entry here needs its own value.
	 */
	public static final int account = 2131361858;

	public static final int action0 = 2131361859;

	public static final int actionDown = 2131361860;

	public static final int actionDownUp = 2131361861;

	public static final int actionUp = 2131361862;

	public static final int action_bar = 2131361863;

	public static final int action_bar_activity_content = 2131361864;

	public static final int action_bar_container = 2131361865;

	public static final int action_bar_gradient = 2131361866;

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

	public static final int activity_cancel_booking = 2131361882;

	public static final int activity_chooser_view_content = 2131361883;

	public static final int activity_download_cv = 2131361884;

	public static final int adapterExploreOfferCountTv = 2131361885;

	public static final int adapterExploreOfferDetailTv = 2131361886;

	public static final int adapterExploreOfferGiftIv = 2131361887;

	public static final int adapterExploreOfferTitleTv = 2131361888;

	/**
	 * Ordinary words like add, all and always live in the same namespace as the screen-specific
	 * ids. A new field with one of these names clashes with the existing one at compile time.
	 */
	public static final int add = 2131361889;

	public static final int add_adult_btn = 2131361890;

	public static final int add_child_btn = 2131361891;

	public static final int adjust_height = 2131361892;

	public static final int adjust_width = 2131361893;

	public static final int adult_view = 2131361894;

	public static final int alertTitle = 2131361895;

	public static final int alert_desc = 2131361896;

	public static final int aligned = 2131361897;

	public static final int all = 2131361898;

	public static final int allStates = 2131361899;

	public static final int always = 2131361900;

	public static final int ami_root = 2131361901;

	public static final int amt_payable_after_due_date = 2131361902;

	public static final int animateToEnd = 2131361903;

	public static final int animateToStart = 2131361904;

	public static final int anoyn_switch = 2131361905;

	public static final int ans_group = 2131361906;

	public static final int antiClockwise = 2131361907;

	public static final int anticipate = 2131361908;

	public static final int anticipateOvershoot = 2131361909;

	public static final int appCompatTextView = 2131361910;

	public static final int appCompatTextView2 = 2131361911;

	public static final int appCompatTextView3 = 2131361912;

	public static final int appCompatTextView4 = 2131361913;

	public static final int app_background = 2131361914;

	public static final int app_bar_layout = 2131361915;

	public static final int app_name = 2131361916;

	public static final int appbar = 2131361917;

	public static final int arc = 2131361918;

	public static final int arrow = 2131361919;

	public static final int arrowFaq = 2131361920;

	public static final int asConfigured = 2131361921;

	public static final int async = 2131361922;

	public static final int attach_image_name = 2131361923;

	public static final int attach_image_size = 2131361924;

	public static final int attachment = 2131361925;

	public static final int attachment_layout = 2131361926;

	public static final int attachments_title = 2131361927;

	public static final int auto = 2131361928;

	public static final int autoComplete = 2131361929;

	public static final int autoCompleteToEnd = 2131361930;

	public static final int autoCompleteToStart = 2131361931;

	public static final int auto_debit_card = 2131361932;

	public static final int autofill_inline_suggestion_end_icon = 2131361933;

	public static final int autofill_inline_suggestion_start_icon = 2131361934;

	public static final int autofill_inline_suggestion_subtitle = 2131361935;

	public static final int autofill_inline_suggestion_title = 2131361936;

	public static final int automatic = 2131361937;

	public static final int b_arrow = 2131361938;

	public static final int b_blur = 2131361939;

	public static final int b_scribble = 2131361940;

	public static final int backArrow = 2131361941;

	public static final int backTv1 = 2131361942;

	public static final int backTv2 = 2131361943;

	public static final int backTv3 = 2131361944;

	public static final int back_btn = 2131361945;

	public static final int background;

	public static final int backgroundImage = 2131361947;

	/**
	 * barrier and barrier1 through barrier6 are separate consecutive ids. Code that picks one of
	 * them must name it directly, because nothing here links the number to the digit in the name.
	 */
	public static final int barrier = 2131361948;

	public static final int barrier1 = 2131361949;

	public static final int barrier2 = 2131361950;

	public static final int barrier3 = 2131361951;

	public static final int barrier4 = 2131361952;

	public static final int barrier5 = 2131361953;

	public static final int barrier6 = 2131361954;

	public static final int barrierCancel = 2131361955;

	public static final int barrierCancel_bck = 2131361956;

	public static final int barrierDelete = 2131361957;

	public static final int barrierDelete_back = 2131361958;

	public static final int baseline = 2131361959;

	public static final int bck_grp = 2131361960;

	public static final int beginOnFirstDraw = 2131361961;

	public static final int beginning = 2131361962;

	public static final int benefitsArrowIv = 2131361963;

	public static final int benefitsChildTv = 2131361964;

	public static final int benefitsHeaderTv = 2131361965;

	public static final int benefitsRl = 2131361966;

	public static final int bestChoice = 2131361967;

	public static final int big_image = 2131361968;

	public static final int blankRl = 2131361969;

	public static final int blankRlAsf = 2131361970;

	public static final int blank_layout = 2131361971;

	public static final int blocking = 2131361972;

	public static final int blurView = 2131361973;

	public static final int body_linear_layout = 2131361974;

	public static final int bold = 2131361975;

	public static final int book_for_tv = 2131361976;

	public static final int booking = 2131361977;

	public static final int bookingDetailRl = 2131361978;

	public static final int booking_details = 2131361979;

	public static final int bottom = 2131361980;

	public static final int bottom_navigation = 2131361981;

	public static final int bottom_room_no_view = 2131361982;

	public static final int bottom_separator = 2131361983;

	public static final int bottom_to_top = 2131361984;

	public static final int bounce = 2131361985;

	public static final int bounceBoth = 2131361986;

	public static final int bounceEnd = 2131361987;

	public static final int bounceStart = 2131361988;

	public static final int box = 2131361989;

	public static final int box_count = 2131361990;

	public static final int br44 = 2131361991;

	public static final int browser_actions_header_text = 2131361992;

	public static final int browser_actions_menu_item_icon = 2131361993;

	public static final int browser_actions_menu_item_text = 2131361994;

	public static final int browser_actions_menu_items = 2131361995;

	public static final int browser_actions_menu_view = 2131361996;

	public static final int bt_confirm = 2131361997;

	public static final int bt_confirm_education = 2131361998;

	public static final int btnAccept = 2131361999;

	public static final int btnBack = 2131362000;

	public static final int btnCancel = 2131362001;

	public static final int btnClickToCall = 2131362002;

	public static final int btnClose = 2131362003;

	public static final int btnContinue = 2131362004;

	public static final int btnCopyCode = 2131362005;

	public static final int btnDisagree = 2131362006;

	public static final int btnDnld;

	public static final int btnDone = 2131362008;

	public static final int btnDownlaodDetails = 2131362009;

	public static final int btnExplore = 2131362010;

	public static final int btnHistory = 2131362011;

	public static final int btnOkay = 2131362012;

	public static final int btnPayIefGuestAmount = 2131362013;

	public static final int btnProceed = 2131362014;

	public static final int btnRefer = 2131362015;

	public static final int btnReferAndEarn = 2131362016;

	public static final int btnReferAndEarn2 = 2131362017;

	public static final int btnReferAndEarnAccount = 2131362018;

	public static final int btnReferMore = 2131362019;

	public static final int btnRequestMoreService = 2131362020;

	public static final int btnSend = 2131362021;

	public static final int btnSendAgain = 2131362022;

	public static final int btnSendRequest = 2131362023;

	public static final int btnShare;

	public static final int btnSubmit = 2131362025;

	public static final int btnUpgradeNow = 2131362026;

	public static final int btn_add_extra_child = 2131362027;

	public static final int btn_add_more = 2131362028;

	public static final int btn_add_now = 2131362029;

	public static final int btn_avail_offer = 2131362030;

	public static final int btn_book_now = 2131362031;

	public static final int btn_booking_confirm = 2131362032;

	public static final int btn_booking_confirm_blocked = 2131362033;

	public static final int btn_booking_confirm_submit = 2131362034;

	public static final int btn_cab = 2131362035;

	public static final int btn_cancel = 2131362036;

	public static final int btn_changes_dates = 2131362037;

	public static final int btn_click_here = 2131362038;

	public static final int btn_click_to_activate = 2131362039;

	public static final int btn_complain = 2131362040;

	public static final int btn_confirm;

	public static final int btn_confirm_cancellation = 2131362042;

	public static final int btn_confirm_modification = 2131362043;

	public static final int btn_continue = 2131362044;

	public static final int btn_done = 2131362045;

	public static final int btn_done_modify = 2131362046;

	public static final int btn_exlpore_now = 2131362047;

	public static final int btn_feedback = 2131362048;

	public static final int btn_feedback_submit = 2131362049;

	public static final int btn_flight = 2131362050;

	public static final int btn_get_wait_listed = 2131362051;

	public static final int btn_happy_to_help = 2131362052;

	public static final int btn_ief_guest_fee = 2131362053;

	public static final int btn_interested = 2131362054;

	public static final int btn_join_the_club = 2131362055;

	public static final int btn_know_more = 2131362056;

	public static final int btn_login = 2131362057;

	public static final int btn_member_login = 2131362058;

	public static final int btn_modify = 2131362059;

	public static final int btn_nearest_branches = 2131362060;

	public static final int btn_next = 2131362061;

	public static final int btn_ok = 2131362062;

	public static final int btn_pay_know = 2131362063;

	public static final int btn_photo_option_cancel = 2131362064;

	public static final int btn_photo_option_choose_photo = 2131362065;

	public static final int btn_photo_option_remove_photo = 2131362066;

	public static final int btn_photo_option_take_new_photo = 2131362067;

	public static final int btn_positive = 2131362068;

	public static final int btn_post = 2131362069;

	public static final int btn_pre_check_in = 2131362070;

	/**
	 * Names that differ only in case or separators, such as btnReferAndEarn and
	 * btn_refer_and_earn, are still distinct fields with distinct values. Swapping one for the
	 * other points at a different view.
	 */
	public static final int btn_refer_and_earn = 2131362071;

	public static final int btn_register = 2131362072;

	public static final int btn_reset;

	public static final int btn_save_changes = 2131362074;

	public static final int btn_sendOtp = 2131362075;

	public static final int btn_send_request = 2131362076;

	public static final int btn_submit = 2131362077;

	/**
	 * btn_submit_equest and btn_submit_request are two separate ids. Each name has to be used
	 * exactly as spelled.
	 */
	public static final int btn_submit_equest = 2131362078;

	public static final int btn_submit_request = 2131362079;

	public static final int btn_submit_review = 2131362080;

	public static final int btn_try_again = 2131362081;

	public static final int btn_updated_changes;

	public static final int btn_upgrade = 2131362083;

	public static final int btn_view_offers = 2131362084;

	public static final int btn_view_offers_booking_upcoming = 2131362085;

	public static final int bullet_icon = 2131362086;

	public static final int button = 2131362087;

	public static final int buttonPanel = 2131362088;

	public static final int buttonRootLayout = 2131362089;

	public static final int button_in_progress = 2131362090;

	public static final int button_ok = 2131362091;

	public static final int button_success = 2131362092;

	public static final int buy_price = 2131362093;

	public static final int cache_measures = 2131362094;

	public static final int callMeasure = 2131362095;

	public static final int call_to_action_view = 2131362096;

	public static final int cancel = 2131362097;

	public static final int cancel_action = 2131362098;

	public static final int cancel_back = 2131362099;

	public static final int cancel_booking = 2131362100;

	public static final int cancel_button = 2131362101;

	public static final int cancellation_policy = 2131362102;

	public static final int cardView = 2131362103;

	public static final int cardViewASF = 2131362104;

	public static final int cardViewAutoDebit = 2131362105;

	public static final int cardViewEMI = 2131362106;

	public static final int cardViewFour = 2131362107;

	public static final int cardViewTWO = 2131362108;

	public static final int cardViewThree = 2131362109;

	public static final int card_face = 2131362110;

	public static final int carousel_image = 2131362111;

	public static final int carousel_image_left = 2131362112;

	public static final int carousel_image_right = 2131362113;

	public static final int carousel_linear_layout = 2131362114;

	public static final int carousel_message_relative_layout = 2131362115;

	public static final int carousel_relative_layout = 2131362116;

	public static final int carousel_timestamp = 2131362117;

	public static final int carryVelocity = 2131362118;

	public static final int catalyst_redbox_title = 2131362119;

	public static final int cc;

	public static final int center = 2131362121;

	public static final int centerCrop = 2131362122;

	public static final int centerInside = 2131362123;

	public static final int centerLine = 2131362124;

	public static final int centerLineRedeemNow = 2131362125;

	public static final int center_horizontal = 2131362126;

	public static final int center_vertical = 2131362127;

	public static final int chain = 2131362128;

	public static final int chain2 = 2131362129;

	public static final int chains = 2131362130;

	public static final int checkBoxAnniversary = 2131362131;

	public static final int checkBoxBirthday = 2131362132;

	public static final int checkBoxJain = 2131362133;

	public static final int checkBoxNonVeg = 2131362134;

	public static final int checkBoxPhotoId = 2131362135;

	public static final int checkBoxService = 2131362136;

	public static final int checkBoxVeg = 2131362137;

	public static final int checkOther = 2131362138;

	public static final int checkbox = 2131362139;

	public static final int checked = 2131362140;

	public static final int child_fragment_container = 2131362141;

	public static final int child_view = 2131362142;

	public static final int chip = 2131362143;

	public static final int chip1 = 2131362144;

	public static final int chip2 = 2131362145;

	public static final int chip3 = 2131362146;

	public static final int chipCircuitResort = 2131362147;

	public static final int chipCircuitSelection = 2131362148;

	public static final int chipSingleResort = 2131362149;

	public static final int chip_group = 2131362150;

	public static final int chipsCategory = 2131362151;

	public static final int chronometer = 2131362152;

	public static final int circle_center = 2131362153;

	public static final int civ_touchview = 2131362154;

	public static final int clConfirmBooking = 2131362155;

	public static final int cl_circuit_booking = 2131362156;

	public static final int clear_text = 2131362157;

	public static final int click_relative_layout = 2131362158;

	public static final int click_to_call = 2131362159;

	public static final int clip_horizontal = 2131362160;

	public static final int clip_vertical = 2131362161;

	public static final int clockwise = 2131362162;

	public static final int close = 2131362163;

	public static final int close_button = 2131362164;

	public static final int closest = 2131362165;

	public static final int code_scroll = 2131362166;

	public static final int collapseActionView = 2131362167;

	public static final int collapsing_toolbar = 2131362168;

	public static final int column = 2131362169;

	public static final int column_reverse = 2131362170;

	/**
	 * The com_facebook_ group sits in the same consecutive run as the app's own ids. Its values
	 * move whenever an earlier name is added or removed, just like the rest.
	 */
	public static final int com_facebook_body_frame = 2131362171;

	public static final int com_facebook_button_xout = 2131362172;

	public static final int com_facebook_device_auth_instructions = 2131362173;

	public static final int com_facebook_fragment_container = 2131362174;

	public static final int com_facebook_login_fragment_progress_bar = 2131362175;

	public static final int com_facebook_smart_instructions_0 = 2131362176;

	public static final int com_facebook_smart_instructions_or = 2131362177;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362178;

	public static final int com_facebook_tooltip_bubble_view_text_body = 2131362179;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362180;

	public static final int combineCardView = 2131362181;

	public static final int comment_cnt = 2131362182;

	public static final int compress = 2131362183;

	public static final int confirm_account_button = 2131362184;

	public static final int confirm_account_message1 = 2131362185;

	public static final int confirm_account_message2 = 2131362186;

	public static final int confirm_account_title = 2131362187;

	public static final int confirm_button = 2131362188;

	public static final int confirmation_code = 2131362189;

	public static final int constraint = 2131362190;

	public static final int constraint_layout = 2131362191;

	public static final int constraint_root_view = 2131362192;

	public static final int container = 2131362193;

	public static final int container_framelayout = 2131362194;

	public static final int content = 2131362195;

	public static final int contentPanel = 2131362196;

	public static final int content_container = 2131362197;

	public static final int content_relative_layout = 2131362198;

	public static final int content_scroller = 2131362199;

	public static final int content_view_big = 2131362200;

	public static final int content_view_small = 2131362201;

	public static final int contiguous = 2131362202;

	public static final int continuousVelocity = 2131362203;

	public static final int conv_ans_time = 2131362204;

	public static final int conv_img = 2131362205;

	public static final int conv_mess = 2131362206;

	public static final int conv_rv;

	public static final int conv_time = 2131362208;

	public static final int conv_title = 2131362209;

	public static final int coordinator = 2131362210;

	public static final int copy_btn = 2131362211;

	public static final int cos = 2131362212;

	public static final int counterclockwise = 2131362213;

	public static final int countries_recycler_view = 2131362214;

	public static final int country_code_picker_search = 2131362215;

	public static final int cover_button1 = 2131362216;

	public static final int cover_button2 = 2131362217;

	public static final int cover_image = 2131362218;

	public static final int cover_image_relative_layout = 2131362219;

	public static final int cover_linear_layout = 2131362220;

	public static final int cover_message = 2131362221;

	public static final int cover_relative_layout = 2131362222;

	public static final int cover_title = 2131362223;

	public static final int crash_report = 2131362224;

	public static final int cross_barrier = 2131362225;

	public static final int cross_btn = 2131362226;

	/**
	 * cta1 through cta5 and cta_button_1 through cta_button_3 are separate groups whose values
	 * happen to be adjacent. A loop over one group must stop at its own last member so it does not
	 * run into the next group.
	 */
	public static final int cta1 = 2131362227;

	public static final int cta2 = 2131362228;

	public static final int cta3 = 2131362229;

	public static final int cta4 = 2131362230;

	public static final int cta5 = 2131362231;

	public static final int cta_button_1 = 2131362232;

	public static final int cta_button_2 = 2131362233;

	public static final int cta_button_3 = 2131362234;

	public static final int cta_linear_layout = 2131362235;

}
