package co.miderel.mahindraholidays;

// Resource identifiers for views and widgets.
public final class ViewIds {

    /**
     * Every value here is a compile-time constant, so any class that reads one gets the number
     * copied into its own bytecode. If a value changes, every class that uses it must be
     * recompiled, or it keeps the old number.
     */
    public final static int serif = 2131364015;
    public final static int shake_dialog_icon = 2131364016;
    public final static int share_crash_desc = 2131364017;
    public final static int share_crash_switch = 2131364018;
    public final static int share_crash_title = 2131364019;
    public final static int share_email_desc = 2131364020;
    public final static int share_email_switch = 2131364021;
    public final static int share_email_title = 2131364022;
    public final static int share_stats_desc = 2131364023;
    public final static int share_stats_switch = 2131364024;
    public final static int share_stats_title = 2131364025;
    public final static int sharedValueSet = 2131364026;
    public final static int sharedValueUnset = 2131364027;
    public final static int shimmer_community_banners = 2131364028;
    public final static int shimmer_layout_view = 2131364029;
    public final static int shimmer_view = 2131364030;
    public final static int shimmer_view_container = 2131364031;
    public final static int shimmer_view_header = 2131364032;
    public final static int shimmer_view_header_frame = 2131364033;
    public final static int shortcut = 2131364034;
    public final static int showCustom = 2131364035;
    public final static int showHome = 2131364036;
    public final static int showTitle = 2131364037;
    public final static int signup_button = 2131364038;
    public final static int signup_confirm_form = 2131364039;
    public final static int signup_confirm_view = 2131364040;
    public final static int signup_form = 2131364041;
    public final static int signup_layout = 2131364042;
    public final static int signup_message = 2131364043;
    public final static int signup_view = 2131364044;
    public final static int simple_message_frame_layout = 2131364045;
    public final static int simple_message_relative_layout = 2131364046;
    public final static int simple_progress_frame_layout = 2131364047;
    /**
     * This name is an identifier like every other name here. The value 2131364048 follows
     * spacing-free order after simple_progress_frame_layout and carries no meaning beyond that.
     */
    public final static int sin = 2131364048;
    public final static int skipCollapsed = 2131364049;
    public final static int skipped = 2131364050;
    public final static int slide = 2131364051;
    public final static int slideGroupRoom = 2131364052;
    public final static int sliderDots = 2131364053;
    public final static int small = 2131364054;
    public final static int small_icon = 2131364055;
    public final static int small_image1 = 2131364056;
    public final static int small_image1_collapsed = 2131364057;
    public final static int small_image2 = 2131364058;
    public final static int small_image2_collapsed = 2131364059;
    public final static int small_image3 = 2131364060;
    public final static int small_image3_collapsed = 2131364061;
    public final static int snackbar_action = 2131364062;
    public final static int snackbar_text = 2131364063;
    public final static int snap = 2131364064;
    public final static int snapMargins = 2131364065;
    public final static int some = 2131364066;
    public final static int south = 2131364067;
    public final static int spEstimatedTime = 2131364068;
    public final static int spGender = 2131364069;
    public final static int spIdTypeSpinner = 2131364070;
    public final static int spMaritialStatus = 2131364071;
    public final static int spNationalitySpinner = 2131364072;
    public final static int spProfession = 2131364073;
    public final static int sp_country = 2131364074;
    public final static int sp_gender = 2131364075;
    public final static int sp_maritial_status = 2131364076;
    public final static int sp_person_travelling = 2131364077;
    public final static int sp_profession = 2131364078;
    public final static int sp_service_location = 2131364079;
    public final static int sp_state = 2131364080;
    public final static int space = 2131364081;
    public final static int spaceTerms = 2131364082;
    public final static int space_around = 2131364083;
    public final static int space_between = 2131364084;
    public final static int space_container = 2131364085;
    public final static int space_evenly = 2131364086;
    public final static int spacer = 2131364087;
    /**
     * The value comes right after spacer (2131364087) and keeps the one-step sequence, 2131364087
     * + 1 = 2131364088.
     */
    public final static int special_effects_controller_view_tag = 2131364088;
    public final static int spinner = 2131364089;
    public final static int spline = 2131364090;
    public final static int split_action_bar = 2131364091;
    public final static int split_booking_card = 2131364092;
    public final static int split_booking_layout = 2131364093;
    public final static int split_booking_tv = 2131364094;
    public final static int split_changes_cross_btn = 2131364095;
    public final static int split_container = 2131364096;
    public final static int split_cross_btn = 2131364097;
    public final static int split_root_view = 2131364098;
    public final static int split_wait_room_type = 2131364099;
    public final static int spread = 2131364100;
    public final static int spread_inside = 2131364101;
    public final static int spring = 2131364102;
    public final static int square = 2131364103;
    public final static int squareImageView = 2131364104;
    public final static int square_media_image = 2131364105;
    public final static int src_atop = 2131364106;
    public final static int src_in = 2131364107;
    public final static int src_over = 2131364108;
    public final static int standard = 2131364109;
    public final static int star1 = 2131364110;
    public final static int star2 = 2131364111;
    public final static int star3 = 2131364112;
    public final static int star4 = 2131364113;
    public final static int star5 = 2131364114;
    public final static int start = 2131364115;
    public final static int startHorizontal = 2131364116;
    public final static int startToEnd = 2131364117;
    public final static int startVertical = 2131364118;
    public final static int state_aspect_ratio = 2131364119;
    public final static int state_rotate = 2131364120;
    public final static int state_scale = 2131364121;
    public final static int staticLayout = 2131364122;
    public final static int staticPostLayout = 2131364123;
    public final static int status_bar_latest_event_content = 2131364124;
    public final static int step1 = 2131364125;
    public final static int stop = 2131364126;
    public final static int story_des;
    public final static int story_imv;
    public final static int story_parent;
    public final static int story_rv;
    public final static int story_title;
    /**
     * The next value after stop (2131364126) that has a number here is stretch at 2131364132. The
     * six steps between them match the entries listed in between, 2131364126 + 6 = 2131364132.
     */
    public final static int stretch = 2131364132;
    public final static int submenuarrow = 2131364133;
    public final static int submit_area = 2131364134;
    public final static int subtitle = 2131364135;
    public final static int supNumberTv = 2131364136;
    public final static int support = 2131364137;
    public final static int supportArrowIcon = 2131364138;
    public final static int supportBottomRl = 2131364139;
    public final static int supportCallIcon = 2131364140;
    public final static int supportCallingOutsideTv = 2131364141;
    public final static int supportCityEt = 2131364142;
    public final static int supportContactTypeEt = 2131364143;
    public final static int supportEmailIcon = 2131364144;
    public final static int supportFindLocalOfficeBtn = 2131364145;
    public final static int supportHolidaysTv = 2131364146;
    public final static int supportMondayToSaturdayTv = 2131364147;
    public final static int supportNumberTv = 2131364148;
    public final static int supportOfficeAddressList = 2131364149;
    public final static int supportOfficeAddressTextTv = 2131364150;
    public final static int supportOfficeAddressTv = 2131364151;
    public final static int supportOfficeCitySpinner = 2131364152;
    public final static int supportOfficeContactTypeSpinner = 2131364153;
    public final static int supportOfficeEmailIcon = 2131364154;
    public final static int supportOfficeEmailIv = 2131364155;
    public final static int supportOfficeEmailTv = 2131364156;
    public final static int supportOfficeFormRL = 2131364157;
    public final static int supportOfficeLocationIv = 2131364158;
    public final static int supportOfficeMapIv = 2131364159;
    public final static int supportOfficeMobileIv = 2131364160;
    public final static int supportOfficeMobileTv = 2131364161;
    public final static int supportOfficeStateSpinner = 2131364162;
    public final static int supportOfficeToolbar = 2131364163;
    public final static int supportPhoneNumberInternationTv = 2131364164;
    public final static int supportPhoneNumberTv = 2131364165;
    public final static int supportScrollUp = 2131364166;
    public final static int supportSendMessageImageIv = 2131364167;
    public final static int supportSendMsgAppreciationIv = 2131364168;
    public final static int supportSendMsgComplaintIv = 2131364169;
    public final static int supportSendMsgEmailEt = 2131364170;
    public final static int supportSendMsgEmailIv = 2131364171;
    public final static int supportSendMsgEmailRl = 2131364172;
    public final static int supportSendMsgMessageEt = 2131364173;
    public final static int supportSendMsgMessageIconIv = 2131364174;
    public final static int supportSendMsgMessageIv = 2131364175;
    public final static int supportSendMsgMessageRl = 2131364176;
    public final static int supportSendMsgMobileEt = 2131364177;
    public final static int supportSendMsgMobileIv = 2131364178;
    public final static int supportSendMsgMobileRl = 2131364179;
    public final static int supportSendMsgNameEt = 2131364180;
    public final static int supportSendMsgNameIv = 2131364181;
    public final static int supportSendMsgNameRl = 2131364182;
    public final static int supportSendMsgRl = 2131364183;
    public final static int supportSendMsgSubmitBtn = 2131364184;
    public final static int supportSendMsgToolbar = 2131364185;
    public final static int supportSendMsgTv = 2131364186;
    public final static int supportStateEt = 2131364187;
    public final static int supportTimeNational = 2131364188;
    public final static int supportTimeTv = 2131364189;
    public final static int supportToolbar = 2131364190;
    public final static int supportTopRl = 2131364191;
    public final static int sv_feedback_text = 2131364192;
    public final static int sv_parent = 2131364193;
    public final static int swipeRefreshLayout = 2131364194;
    public final static int switchEmployedInIndia = 2131364195;
    public final static int switchGroupRoom = 2131364196;
    public final static int switchSpecialAssistance = 2131364197;
    public final static int switch_compat = 2131364198;
    public final static int switch_compat3 = 2131364199;
    public final static int systrace_info = 2131364200;
    /**
     * The names sort with digits and capitals before lower-case letters, so tLateFee comes before
     * tabFrame and gets the smaller number.
     */
    public final static int tLateFee = 2131364201;
    public final static int tabFrame = 2131364202;
    public final static int tabLayout = 2131364203;
    public final static int tabMode = 2131364204;
    public final static int tab_1 = 2131364205;
    public final static int tab_2 = 2131364206;
    public final static int tab_3 = 2131364207;
    public final static int tab_4 = 2131364208;
    public final static int tab_ind_brand = 2131364209;
    public final static int tab_layout = 2131364210;
    public final static int tab_layout_loyalty = 2131364211;
    public final static int table = 2131364212;
    public final static int tabs = 2131364213;
    /**
     * Names starting with tag_ are still plain int identifiers. Whatever reads them as view tag
     * keys needs them to be unique among themselves and among all other values here.
     */
    public final static int tag_accessibility_actions = 2131364214;
    public final static int tag_accessibility_clickable_spans = 2131364215;
    public final static int tag_accessibility_heading = 2131364216;
    public final static int tag_accessibility_pane_title = 2131364217;
    public final static int tag_column = 2131364218;
    public final static int tag_feedback_type = 2131364219;
    public final static int tag_group_region = 2131364220;
    public final static int tag_group_rooms = 2131364221;
    public final static int tag_group_terrian = 2131364222;
    public final static int tag_on_apply_window_listener = 2131364223;
    public final static int tag_on_receive_content_listener = 2131364224;
    public final static int tag_on_receive_content_mime_types = 2131364225;
    public final static int tag_row = 2131364226;
    public final static int tag_screen_reader_focusable = 2131364227;
    public final static int tag_state_description = 2131364228;
    public final static int tag_transition_group = 2131364229;
    public final static int tag_type_view = 2131364230;
    public final static int tag_unhandled_key_event_manager = 2131364231;
    public final static int tag_unhandled_key_listeners = 2131364232;
    public final static int tag_window_insets_animation_callback = 2131364233;
    public final static int tbBooklet = 2131364234;
    public final static int template_layout = 2131364235;
    public final static int termsToolbar = 2131364236;
    public final static int test_checkbox_android_button_tint = 2131364237;
    public final static int test_checkbox_app_button_tint = 2131364238;
    public final static int test_radiobutton_android_button_tint = 2131364239;
    public final static int test_radiobutton_app_button_tint = 2131364240;
    public final static int tester = 2131364241;
    public final static int testimonialDescriptionTv = 2131364242;
    public final static int testimonialImageIv = 2131364243;
    public final static int testimonialRecycleView = 2131364244;
    public final static int testimonialResortLocationTv = 2131364245;
    public final static int testimonialResortNameTv = 2131364246;
    public final static int testimonialResortTitleTv = 2131364247;
    public final static int testimonialTitleTv = 2131364248;
    public final static int testimonialUserNameTv = 2131364249;
    public final static int testimonialsAllResortTv = 2131364250;
    public final static int text = 2131364251;
    public final static int text1 = 2131364252;
    public final static int text2 = 2131364253;
    public final static int textEnd = 2131364254;
    public final static int textRemaining = 2131364255;
    public final static int textSpacerNoButtons = 2131364256;
    public final static int textSpacerNoTitle = 2131364257;
    public final static int textStart = 2131364258;
    public final static int textTop = 2131364259;
    public final static int textUtilized = 2131364260;
    public final static int textView = 2131364261;
    /**
     * textView10 through textView19 come before textView2 because the sort compares characters one
     * at a time, not as numbers. textView2 is 2131364272, which is ten places after textView10 at
     * 2131364262.
     */
    public final static int textView10 = 2131364262;
    public final static int textView11 = 2131364263;
    public final static int textView12 = 2131364264;
    public final static int textView13 = 2131364265;
    public final static int textView14 = 2131364266;
    public final static int textView15 = 2131364267;
    public final static int textView16 = 2131364268;
    public final static int textView17 = 2131364269;
    public final static int textView18 = 2131364270;
    public final static int textView19 = 2131364271;
    public final static int textView2 = 2131364272;
    public final static int textView20 = 2131364273;
    public final static int textView21 = 2131364274;
    public final static int textView22 = 2131364275;
    public final static int textView23 = 2131364276;
    public final static int textView24 = 2131364277;
    public final static int textView24_hr = 2131364278;
    public final static int textView3 = 2131364279;
    public final static int textView4 = 2131364280;
    public final static int textView5 = 2131364281;
    public final static int textView6 = 2131364282;
    public final static int textView7 = 2131364283;
    public final static int textView8 = 2131364284;
    public final static int textView9 = 2131364285;
    public final static int textViewAutoCancel = 2131364286;
    public final static int textViewBlockedTime = 2131364287;
    public final static int textViewDateOfPayment = 2131364288;
    public final static int textViewEmailId = 2131364289;
    public final static int textViewGuestFee = 2131364290;
    public final static int textViewIef = 2131364291;
    public final static int textViewIefFee = 2131364292;
    public final static int textViewIefdescription = 2131364293;
    public final static int textViewRefund = 2131364294;
    public final static int textViewScannedCopy = 2131364295;
    public final static int textViewScanner = 2131364296;
    public final static int textViewTotalAmount = 2131364297;
    public final static int textView_book_ur_holiday = 2131364298;
    public final static int textView_btm_sht_title = 2131364299;
    public final static int textView_header = 2131364300;
    public final static int textWatcher = 2131364301;
    public final static int text_activate_membership = 2131364302;
    public final static int text_apartment = 2131364303;
    public final static int text_country_code = 2131364304;
    public final static int text_country_header = 2131364305;
    public final static int text_country_title = 2131364306;
    public final static int text_dialog = 2131364307;
    public final static int text_heading = 2131364308;
    public final static int text_input_end_icon = 2131364309;
    public final static int text_input_error_icon = 2131364310;
    public final static int text_input_start_icon = 2131364311;
    public final static int text_layout = 2131364312;
    public final static int text_membership = 2131364313;
    public final static int text_search_cntry_dial_code = 2131364314;
    public final static int text_search_cntry_name = 2131364315;
    public final static int text_time_left = 2131364316;
    public final static int text_upload = 2131364317;
    public final static int text_upload_bck = 2131364318;
    public final static int text_uploading_text = 2131364319;
    public final static int text_uploading_text_back = 2131364320;
    public final static int text_view_rotate = 2131364321;
    public final static int text_view_scale = 2131364322;
    public final static int textinput_counter = 2131364323;
    public final static int textinput_error = 2131364324;
    public final static int textinput_helper_text = 2131364325;
    public final static int textinput_placeholder = 2131364326;
    public final static int textinput_prefix_text = 2131364327;
    public final static int textinput_suffix_text = 2131364328;
    public final static int textviewCoupon = 2131364329;
    public final static int textview_faq = 2131364330;
    public final static int textview_tripper = 2131364331;
    public final static int time = 2131364332;
    public final static int timestamp = 2131364333;
    public final static int timestamp_linear_layout = 2131364334;
    public final static int timestamp_relative_layout = 2131364335;
    public final static int title;
    /**
     * titleDividerNoCustom at 2131364337 comes just after the slot that sits between
     * timestamp_relative_layout-range entries and this one, 2131364335 + 2 = 2131364337.
     */
    public final static int titleDividerNoCustom = 2131364337;
    public final static int title_gradient = 2131364338;
    public final static int title_template = 2131364339;
    public final static int today_txt = 2131364340;
    public final static int toggle = 2131364341;
    public final static int tool_bar = 2131364342;
    public final static int toolbar = 2131364343;
    public final static int toolbarTitleTv = 2131364344;
    public final static int toolbar_parent = 2131364345;
    public final static int toolbar_title = 2131364346;
    public final static int toolkit = 2131364347;
    public final static int tooltip_nav_up = 2131364348;
    public final static int top = 2131364349;
    public final static int topPanel = 2131364350;
    public final static int top_to_bottom = 2131364351;
    public final static int top_view = 2131364352;
    public final static int touch_outside = 2131364353;
    public final static int touchview = 2131364354;
    public final static int transitionToEnd = 2131364355;
    public final static int transitionToStart = 2131364356;
    public final static int transition_current_scene = 2131364357;
    public final static int transition_layout_save = 2131364358;
    public final static int transition_position = 2131364359;
    public final static int transition_scene_layoutid_cache = 2131364360;
    public final static int transition_transform = 2131364361;
    public final static int transparent_view = 2131364362;
    public final static int tri = 2131364363;
    public final static int triangle = 2131364364;
    public final static int tv = 2131364365;
    public final static int tv1 = 2131364366;
    /**
     * tv10 sorts before tv2 for the same character-by-character reason. tv10 is 2131364367 and tv2
     * is 2131364368.
     */
    public final static int tv10 = 2131364367;
    public final static int tv2 = 2131364368;
    public final static int tv5 = 2131364369;
    public final static int tv7 = 2131364370;
    public final static int tvASF = 2131364371;
    public final static int tvASFAmount = 2131364372;
    public final static int tvASFDues = 2131364373;
    public final static int tvASFPayment = 2131364374;
    public final static int tvASFYear = 2131364375;
    public final static int tvActivateByPaying = 2131364376;
    public final static int tvActivateNow = 2131364377;
    public final static int tvActivated = 2131364378;
    public final static int tvActivationDate = 2131364379;
    public final static int tvAdavance = 2131364380;
    public final static int tvAddress = 2131364381;
    public final static int tvAdultCount = 2131364382;
    public final static int tvAdultText = 2131364383;
    public final static int tvAdvance = 2131364384;
    public final static int tvAdvanceASFAmount = 2131364385;
    public final static int tvAdvanceAmount = 2131364386;
    public final static int tvAdvancePayment = 2131364387;
    public final static int tvAmount = 2131364388;
    public final static int tvAmountAsf = 2131364389;
    public final static int tvAmountEmi = 2131364390;
    public final static int tvAmountPaid = 2131364391;
    public final static int tvAmountPaidINR = 2131364392;
    public final static int tvAmountPaidText = 2131364393;
    public final static int tvAnniversary = 2131364394;
    public final static int tvApplicableForAutoDebit = 2131364395;
    public final static int tvAsfDate = 2131364396;
    public final static int tvAuthorizeAutoDebit = 2131364397;
    public final static int tvAutoDebitOptionTitle = 2131364398;
    public final static int tvAutoDebitStartDate = 2131364399;
    public final static int tvAutoDebitStartDateTitle = 2131364400;
    public final static int tvAutoDebitTitle = 2131364401;
    public final static int tvAvailabiity = 2131364402;
    public final static int tvBalancePoints = 2131364403;
    public final static int tvBestTime = 2131364404;
    public final static int tvBestTimeValue = 2131364405;
    public final static int tvBirthDay = 2131364406;
    public final static int tvBliss = 2131364407;
    public final static int tvBrandOffers = 2131364408;
    public final static int tvBtn_okay = 2131364409;
    /**
     * The numeric suffixes sort as text, so tvCMH10, tvCMH15 and tvCMH25 come before tvCMH4.
     * tvCMH4 is 2131364413, three places after tvCMH10 at 2131364410.
     */
    public final static int tvCMH10 = 2131364410;
    public final static int tvCMH15 = 2131364411;
    public final static int tvCMH25 = 2131364412;
    public final static int tvCMH4 = 2131364413;
    public final static int tvCallNationalLabel = 2131364414;
    public final static int tvCallTollFree = 2131364415;
    public final static int tvCallingOutside = 2131364416;
    public final static int tvCancel = 2131364417;
    public final static int tvCancelInfo = 2131364418;
    public final static int tvCategoryDescription = 2131364419;
    public final static int tvCenterMessage = 2131364420;
    public final static int tvChangeCreditCard = 2131364421;
    public final static int tvChangePassword = 2131364422;
    public final static int tvChargesTitle = 2131364423;
    public final static int tvCheckInDesc = 2131364424;
    public final static int tvCheckInText = 2131364425;
    public final static int tvCheckInText_1 = 2131364426;
    public final static int tvChildrenCount = 2131364427;
    public final static int tvChildrenText = 2131364428;
    public final static int tvCircuitDates = 2131364429;
    public final static int tvCircuitDestination = 2131364430;
    public final static int tvCity = 2131364431;
    public final static int tvClubMknowMore = 2131364432;
    public final static int tvComplain = 2131364433;
    public final static int tvContestHeader = 2131364434;
    public final static int tvContinue = 2131364435;
    public final static int tvContractId = 2131364436;
    public final static int tvCount = 2131364437;
    public final static int tvCounter = 2131364438;
    public final static int tvCouponCode = 2131364439;
    public final static int tvCurrentTemp = 2131364440;
    public final static int tvCustomerName = 2131364441;
    public final static int tvDate = 2131364442;
    public final static int tvDateBefore1 = 2131364443;
    public final static int tvDateBefore2 = 2131364444;
    public final static int tvDateBefore3 = 2131364445;
    public final static int tvDateBefore4 = 2131364446;
    public final static int tvDateOfIssue = 2131364447;
    public final static int tvDateOfIssueHint = 2131364448;
    public final static int tvDateOfIssue_text = 2131364449;
    public final static int tvDateOfVisaExpiry = 2131364450;
    public final static int tvDateTime = 2131364451;
    public final static int tvDates = 2131364452;
    public final static int tvDaysRemaining = 2131364453;
    public final static int tvDaysUtilised = 2131364454;
    public final static int tvDeactivate = 2131364455;
    /**
     * tvDelete closes this block at 2131364456. From serif at 2131364015, that is 2131364456 -
     * 2131364015 + 1 = 442 consecutive values. A new entry that sorts after tvDelete would take
     * 2131364457.
     */
    public final static int tvDelete = 2131364456;
}
