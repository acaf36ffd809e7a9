package co.miderel.mahindraholidays;

/**
 * Resource identifier constants for views: static integer ids for layouts, widgets and other
 * view elements, some assigned in the static initializer and the rest given fixed values inline.
 */
public final class ViewIds {
    /**
     * The fields without an inline value are blank finals. Each must be assigned exactly once in
     * the static initializer below, or the class will not compile. Because they are not
     * compile-time constants, their values are read from this class at run time rather than copied
     * into callers. They cannot be used as case labels in a switch statement.
     */
    public static final int background;
    public static final int btnDnld;
    public static final int btnShare;
    public static final int btn_confirm;
    public static final int btn_reset;
    public static final int btn_updated_changes;
    /**
     * The two-letter name is kept as it stands. Its value is set in the static initializer, not
     * here.
     */
    public static final int cc;
    public static final int conv_rv;
    public static final int current_version;
    public static final int e_nach;
    public static final int et_dob;
    public static final int et_email;
    public static final int et_name;
    public static final int et_ph_no;
    public static final int et_user_alternate_mobile_number;
    public static final int et_user_mobile_number;
    public static final int iv_user_alternate_flag;
    public static final int iv_user_flag;
    public static final int latest_version;
    public static final int layout_booking_hfrp_detailTv;
    public static final int layout_booking_hfrp_referBtn;
    public static final int layout_booking_hfrp_titleTv;
    public static final int ll_icici_enach;
    public static final int ll_payu_enach;
    /**
     * mRootView, rootView and root_view are three separate ids with different values. A lookup by
     * one will not find a view tagged with another.
     */
    public static final int mRootView;
    public static final int memberShip_Id;
    public static final int more_auto_debit;
    public static final int negative_button;
    public static final int parent;
    public static final int positive_button;
    public static final int recyclerViewlist;
    public static final int rlDOB;
    public static final int rl_country_code_flag;
    public static final int rl_dob;
    public static final int rl_email;
    public static final int rl_gender;
    public static final int rl_relative;
    public static final int rl_saluation;
    public static final int rl_user_alternate_mobile_number;
    public static final int rl_user_mobile_number;
    public static final int rockey_icon;
    /**
     * This id is distinct from root_view on the next line, even though the names differ only in
     * case and underscore.
     */
    public static final int rootView;
    public static final int root_view;
    public static final int story_des;
    public static final int story_imv;
    public static final int story_parent;
    public static final int story_rv;
    public static final int story_title;
    public static final int title;
    public static final int tvHeading;
    public static final int tvNoStoryFound;
    public static final int tvStep1;
    public static final int tvTitle;
    public static final int tv_alternate_country_code;
    public static final int tv_co_app_name;
    public static final int tv_co_app_name1;
    public static final int tv_co_app_name2;
    public static final int tv_country_code;
    public static final int tv_data_not_found;
    public static final int tv_gender;
    public static final int tv_pan_card;
    public static final int tv_relative;
    public static final int tv_relativeq;
    public static final int tvdob;
    /**
     * Fields with an inline initializer are compile-time constants. Other classes compile the
     * literal into their own code, so changing a value here only takes effect once every user is
     * recompiled. From this line to zest_SubmitBtn, the values run in alphabetical field order as
     * one unbroken sequence with a step of 1. For example, tw__app_store_name is 2131365306 and
     * tw__web_view is 2131365343, which is 37 steps on.
     */
    public static final int tw__app_store_name = 2131365306;
    public static final int tw__aspect_ratio_media_container = 2131365307;
    public static final int tw__author_attribution = 2131365308;
    public static final int tw__author_avatar = 2131365309;
    public static final int tw__card_view = 2131365310;
    public static final int tw__char_count = 2131365311;
    public static final int tw__composer_close = 2131365312;
    public static final int tw__composer_header = 2131365313;
    public static final int tw__composer_profile_divider = 2131365314;
    public static final int tw__composer_scroll_view = 2131365315;
    public static final int tw__composer_toolbar = 2131365316;
    public static final int tw__composer_toolbar_divider = 2131365317;
    public static final int tw__composer_view = 2131365318;
    public static final int tw__current_time = 2131365319;
    public static final int tw__duration = 2131365320;
    public static final int tw__edit_tweet = 2131365321;
    public static final int tw__entity_index = 2131365322;
    public static final int tw__gif_badge = 2131365323;
    public static final int tw__not_now_btn = 2131365324;
    public static final int tw__post_tweet = 2131365325;
    public static final int tw__progress = 2131365326;
    public static final int tw__share_email_desc = 2131365327;
    public static final int tw__spinner = 2131365328;
    public static final int tw__state_control = 2131365329;
    public static final int tw__tweet_action_bar = 2131365330;
    public static final int tw__tweet_author_avatar = 2131365331;
    public static final int tw__tweet_author_full_name = 2131365332;
    public static final int tw__tweet_author_screen_name = 2131365333;
    public static final int tw__tweet_like_button = 2131365334;
    public static final int tw__tweet_media_badge = 2131365335;
    public static final int tw__tweet_retweeted_by = 2131365336;
    public static final int tw__tweet_share_button = 2131365337;
    public static final int tw__tweet_text = 2131365338;
    public static final int tw__tweet_timestamp = 2131365339;
    public static final int tw__twitter_logo = 2131365340;
    public static final int tw__video_duration = 2131365341;
    public static final int tw__view_pager = 2131365342;
    public static final int tw__web_view = 2131365343;
    /**
     * twc_banner is assigned in the static initializer, but its value of 2131365344 still fills
     * the slot between tw__web_view (2131365343) and twc_booking_container (2131365345). Moving it
     * to an inline value would not change its number.
     */
    public static final int twc_banner;
    public static final int twc_booking_container = 2131365345;
    public static final int twc_booking_detail_container = 2131365346;
    /**
     * twc_know_more is set in the static initializer to 2131365347. That keeps the sequence
     * unbroken between twc_booking_detail_container (2131365346) and twc_layout (2131365348).
     */
    public static final int twc_know_more;
    public static final int twc_layout = 2131365348;
    public static final int tweet_media_view = 2131365349;
    public static final int twitter_login_button = 2131365350;
    public static final int txtExclusiveBenefit = 2131365351;
    public static final int txtExpireOn = 2131365352;
    public static final int txtLeadProcessCount = 2131365353;
    public static final int txtPontInProcess = 2131365354;
    public static final int txtSubTypeTitle = 2131365355;
    public static final int txtViewGender = 2131365356;
    public static final int txtwlcmLayout = 2131365357;
    public static final int txv_alert_message = 2131365358;
    public static final int txv_alert_title = 2131365359;
    public static final int u_can_transfer = 2131365360;
    public static final int ucrop = 2131365361;
    public static final int ucrop_frame = 2131365362;
    public static final int ucrop_photobox = 2131365363;
    public static final int unchecked = 2131365364;
    public static final int uniform = 2131365365;
    public static final int unknown = 2131365366;
    public static final int unlabeled = 2131365367;
    public static final int up = 2131365368;
    public static final int update = 2131365369;
    /**
     * updated_date is set in the static initializer to 2131365370, which lies between update
     * (2131365369) and upgrade_now_card (2131365371).
     */
    public static final int updated_date;
    public static final int upgrade_now_card = 2131365371;
    /**
     * upi is set in the static initializer to 2131365372, which lies between upgrade_now_card
     * (2131365371) and upload_Id (2131365373).
     */
    public static final int upi;
    public static final int upload_Id = 2131365373;
    public static final int upload_back = 2131365374;
    public static final int usage_report = 2131365375;
    public static final int useLogo = 2131365376;
    public static final int userAltMobileRestriction = 2131365377;
    public static final int userMobileRestriction = 2131365378;
    public static final int user_consent_description = 2131365379;
    public static final int user_consent_title = 2131365380;
    public static final int user_pool_sign_in_view_id = 2131365381;
    public static final int version_alert_desc = 2131365382;
    public static final int version_alert_icon = 2131365383;
    public static final int version_alert_title = 2131365384;
    public static final int version_name = 2131365385;
    public static final int vertical = 2131365386;
    public static final int verticalSeekBar = 2131365387;
    public static final int vertical_only = 2131365388;
    public static final int video = 2131365389;
    public static final int video_control_view = 2131365390;
    public static final int video_frame = 2131365391;
    public static final int video_progress_view = 2131365392;
    public static final int video_view = 2131365393;
    /**
     * view and view1 to view14 are separate ids. The numbered names sort as text, so view10 comes
     * right after view1 and gets the next value.
     */
    public static final int view = 2131365394;
    public static final int view1 = 2131365395;
    public static final int view10 = 2131365396;
    public static final int view100Percent = 2131365397;
    public static final int view11 = 2131365398;
    public static final int view12 = 2131365399;
    public static final int view13 = 2131365400;
    public static final int view14 = 2131365401;
    public static final int view2 = 2131365402;
    public static final int view3 = 2131365403;
    public static final int view4 = 2131365404;
    public static final int view5 = 2131365405;
    public static final int view6 = 2131365406;
    public static final int view7 = 2131365407;
    public static final int view8 = 2131365408;
    public static final int view9 = 2131365409;
    public static final int viewAddress = 2131365410;
    public static final int viewAdult = 2131365411;
    public static final int viewAutoDebitStart = 2131365412;
    public static final int viewBlocked = 2131365413;
    public static final int viewButtons = 2131365414;
    public static final int viewCancelation = 2131365415;
    public static final int viewCancelationLine2 = 2131365416;
    public static final int viewCircuitDates = 2131365417;
    public static final int viewCircuitDestination = 2131365418;
    public static final int viewContract1 = 2131365419;
    public static final int viewContract2 = 2131365420;
    public static final int viewDateOfIssue = 2131365421;
    public static final int viewDateSeprate = 2131365422;
    public static final int viewDates = 2131365423;
    public static final int viewDestination = 2131365424;
    public static final int viewEmployedInIndia = 2131365425;
    public static final int viewExpire = 2131365426;
    public static final int viewGrayShade = 2131365427;
    public static final int viewGstDiscointLine = 2131365428;
    public static final int viewGstLine = 2131365429;
    public static final int viewHouseRules = 2131365430;
    public static final int viewInvoice = 2131365431;
    public static final int viewLine = 2131365432;
    public static final int viewLine2 = 2131365433;
    public static final int viewLineAge = 2131365434;
    public static final int viewLineAgeName = 2131365435;
    public static final int viewLineDownload = 2131365436;
    public static final int viewLineEmail = 2131365437;
    public static final int viewLineFullName = 2131365438;
    public static final int viewLineIdType = 2131365439;
    public static final int viewLineIdType_back = 2131365440;
    public static final int viewLineMobile = 2131365441;
    public static final int viewLineNationality = 2131365442;
    public static final int viewLineReferralPoint = 2131365443;
    public static final int viewLineTravellingHorizontal = 2131365444;
    public static final int viewLineTravellingVert = 2131365445;
    public static final int viewLinedType = 2131365446;
    public static final int viewOfferLine = 2131365447;
    public static final int viewPageImage = 2131365448;
    public static final int viewPager = 2131365449;
    public static final int viewPager2 = 2131365450;
    public static final int viewPagerExclusiveBenefits = 2131365451;
    public static final int viewPagerPlanName = 2131365452;
    public static final int viewPaidOnAsf = 2131365453;
    public static final int viewPassport = 2131365454;
    public static final int viewPhone = 2131365455;
    public static final int viewPlaceOfIssue = 2131365456;
    public static final int viewPlanAdaptePurpleIv = 2131365457;
    public static final int viewPlanAdapterBlueIv = 2131365458;
    public static final int viewPlanAdapterRedIv = 2131365459;
    public static final int viewPlanAdapterWhiteIv = 2131365460;
    public static final int viewPlanTextTv = 2131365461;
    public static final int viewPlanToolbar = 2131365462;
    public static final int viewSpace = 2131365463;
    public static final int viewTerms = 2131365464;
    public static final int viewTitle = 2131365465;
    public static final int viewTop = 2131365466;
    public static final int viewVisaExpiry = 2131365467;
    public static final int viewVisaNumber = 2131365468;
    public static final int viewZeroPercent = 2131365469;
    public static final int view_above_selected_activity = 2131365470;
    public static final int view_add_person_seprate = 2131365471;
    public static final int view_adult = 2131365472;
    public static final int view_below = 2131365473;
    public static final int view_black = 2131365474;
    public static final int view_black_new = 2131365475;
    public static final int view_bottom = 2131365476;
    public static final int view_bottom_line = 2131365477;
    public static final int view_bottom_line_first = 2131365478;
    public static final int view_bottom_line_five = 2131365479;
    public static final int view_bottom_line_fourth = 2131365480;
    public static final int view_bottom_line_second = 2131365481;
    public static final int view_bottom_line_third = 2131365482;
    public static final int view_center = 2131365483;
    public static final int view_check = 2131365484;
    public static final int view_click = 2131365485;
    public static final int view_contract = 2131365486;
    public static final int view_country = 2131365487;
    public static final int view_details = 2131365488;
    public static final int view_div = 2131365489;
    public static final int view_divider = 2131365490;
    public static final int view_emeregency = 2131365491;
    public static final int view_extra = 2131365492;
    public static final int view_fb = 2131365493;
    public static final int view_flipper = 2131365494;
    public static final int view_google = 2131365495;
    public static final int view_horizontal_one = 2131365496;
    public static final int view_item_separator = 2131365497;
    public static final int view_late_fee = 2131365498;
    public static final int view_line = 2131365499;
    public static final int view_middle = 2131365500;
    public static final int view_natul = 2131365501;
    public static final int view_natural = 2131365502;
    public static final int view_new = 2131365503;
    public static final int view_new_objection = 2131365504;
    public static final int view_no_accept = 2131365505;
    public static final int view_no_accept_new = 2131365506;
    public static final int view_no_objection = 2131365507;
    public static final int view_offer = 2131365508;
    public static final int view_offer_line = 2131365509;
    public static final int view_offer_spo = 2131365510;
    public static final int view_offset_helper = 2131365511;
    public static final int view_one = 2131365512;
    public static final int view_other = 2131365513;
    public static final int view_overlay = 2131365514;
    public static final int view_pager = 2131365515;
    public static final int view_parent = 2131365516;
    public static final int view_resort_city = 2131365517;
    public static final int view_resort_type = 2131365518;
    public static final int view_review = 2131365519;
    public static final int view_roomno = 2131365520;
    public static final int view_root = 2131365521;
    public static final int view_shadow = 2131365522;
    public static final int view_status_line = 2131365523;
    /**
     * The view_tag_ and view_tree_ ids have the same int type as the widget ids. Every value must
     * stay unique across the whole class, because a repeated id would make lookups by id
     * ambiguous.
     */
    public static final int view_tag_instance_handle = 2131365524;
    public static final int view_tag_native_id = 2131365525;
    public static final int view_top = 2131365526;
    public static final int view_transition = 2131365527;
    public static final int view_tree_lifecycle_owner = 2131365528;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365529;
    public static final int view_tree_saved_state_registry_owner = 2131365530;
    public static final int view_tree_view_model_store_owner = 2131365531;
    public static final int view_twitter = 2131365532;
    public static final int view_two = 2131365533;
    public static final int view_underline = 2131365534;
    public static final int view_underline2 = 2131365535;
    public static final int view_vertical_line = 2131365536;
    public static final int view_waitlist = 2131365537;
    public static final int view_white = 2131365538;
    public static final int view_white2 = 2131365539;
    public static final int view_yellow_line = 2131365540;
    /**
     * visible, wrap, wrap_content and similar names are ids like the rest, not the flag values
     * their names resemble.
     */
    public static final int visible = 2131365541;
    public static final int visible_removing_fragment_view_tag = 2131365542;
    public static final int voucherCodeEt = 2131365543;
    public static final int voucherCongratsTickIv = 2131365544;
    public static final int voucherCongratsTv1 = 2131365545;
    public static final int voucherCongratsTv2 = 2131365546;
    public static final int voucherCouponInfoTv1 = 2131365547;
    public static final int voucherCouponInfoTv2 = 2131365548;
    public static final int voucherFormAnniversaryEt = 2131365549;
    public static final int voucherFormBuildingEt = 2131365550;
    public static final int voucherFormCarCountSpinner = 2131365551;
    public static final int voucherFormCarMake2Spinner = 2131365552;
    public static final int voucherFormCarMakeSpinner = 2131365553;
    public static final int voucherFormCarModel2Et = 2131365554;
    public static final int voucherFormCarModel2Spinner = 2131365555;
    public static final int voucherFormCarModelEt = 2131365556;
    public static final int voucherFormCarModelSpinner = 2131365557;
    public static final int voucherFormCityEt = 2131365558;
    public static final int voucherFormCitySpinner = 2131365559;
    public static final int voucherFormCountEt = 2131365560;
    public static final int voucherFormCountryEt = 2131365561;
    public static final int voucherFormDesignationEt = 2131365562;
    public static final int voucherFormDesignationSpinner = 2131365563;
    public static final int voucherFormDobEt = 2131365564;
    public static final int voucherFormEmailEt = 2131365565;
    public static final int voucherFormEnterDetailTv1 = 2131365566;
    public static final int voucherFormEnterDetailTv2 = 2131365567;
    public static final int voucherFormEnterDetailTv3 = 2131365568;
    public static final int voucherFormEnterDetailTv4 = 2131365569;
    public static final int voucherFormFullNameEt = 2131365570;
    public static final int voucherFormIncomeEt = 2131365571;
    public static final int voucherFormIncomeSpinner = 2131365572;
    public static final int voucherFormKidsCountEt = 2131365573;
    public static final int voucherFormKidsCountSpinner = 2131365574;
    public static final int voucherFormLandlineEt = 2131365575;
    public static final int voucherFormLocalityEt = 2131365576;
    public static final int voucherFormMake2Et = 2131365577;
    public static final int voucherFormMakeEt = 2131365578;
    public static final int voucherFormMobileEt = 2131365579;
    public static final int voucherFormOccupationEt = 2131365580;
    public static final int voucherFormOccupationSpinner = 2131365581;
    public static final int voucherFormOrganizationEt = 2131365582;
    public static final int voucherFormPinCodeEt = 2131365583;
    public static final int voucherFormRl1 = 2131365584;
    public static final int voucherFormRl2 = 2131365585;
    public static final int voucherFormRl3 = 2131365586;
    public static final int voucherFormRl4 = 2131365587;
    public static final int voucherFormRl5 = 2131365588;
    public static final int voucherFormRootView = 2131365589;
    public static final int voucherFormSalutationEt = 2131365590;
    public static final int voucherFormSalutationSpinner = 2131365591;
    public static final int voucherFormSpouseAgeEt = 2131365592;
    public static final int voucherFormSpouseDesignationEt = 2131365593;
    public static final int voucherFormSpouseDesignationSpinner = 2131365594;
    public static final int voucherFormSpouseMailEt = 2131365595;
    public static final int voucherFormSpouseMobileEt = 2131365596;
    public static final int voucherFormSpouseNameEt = 2131365597;
    public static final int voucherFormSpouseOccupationEt = 2131365598;
    public static final int voucherFormSpouseOccupationSpinner = 2131365599;
    public static final int voucherFormSpouseOrganizationEt = 2131365600;
    public static final int voucherFormStateEt = 2131365601;
    public static final int voucherFormStreetEt = 2131365602;
    public static final int voucherInfoIv = 2131365603;
    public static final int voucherRl1 = 2131365604;
    public static final int voucherRl2 = 2131365605;
    public static final int voucherSubmitBtn = 2131365606;
    public static final int voucherToolbarRl = 2131365607;
    public static final int voucherTv1 = 2131365608;
    public static final int voucherTv2 = 2131365609;
    public static final int wait_booking_date_tv = 2131365610;
    public static final int waitlist_booking_card = 2131365611;
    public static final int waitlist_container = 2131365612;
    public static final int waitlist_for_book_tv = 2131365613;
    public static final int waitlist_for_tv = 2131365614;
    public static final int waitlist_tv = 2131365615;
    public static final int webView = 2131365616;
    public static final int webViewContainer = 2131365617;
    public static final int webViewReadMore = 2131365618;
    public static final int webview = 2131365619;
    public static final int west = 2131365620;
    public static final int white_view = 2131365621;
    public static final int white_view2 = 2131365622;
    public static final int wide = 2131365623;
    public static final int width = 2131365624;
    public static final int withText = 2131365625;
    public static final int withinBounds = 2131365626;
    public static final int wow_date = 2131365627;
    public static final int wrap = 2131365628;
    public static final int wrap_content = 2131365629;
    public static final int wrap_content_constrained = 2131365630;
    public static final int wrap_reverse = 2131365631;
    public static final int wrapper_controls = 2131365632;
    public static final int wrapper_reset_rotate = 2131365633;
    public static final int wrapper_rotate_by_angle = 2131365634;
    public static final int wrapper_states = 2131365635;
    public static final int x_left = 2131365636;
    public static final int x_right = 2131365637;
    /**
     * zero_corner_chip, at 2131365638, is the highest inline value. The two fields that follow
     * continue the sequence from the static initializer.
     */
    public static final int zero_corner_chip = 2131365638;
    /**
     * zestCodeEt is set to 2131365639 in the static initializer, one above zero_corner_chip.
     */
    public static final int zestCodeEt;
    /**
     * zest_SubmitBtn is set to 2131365640 in the static initializer. This is the largest value in
     * the class and stays well below the int limit of 2147483647.
     */
    public static final int zest_SubmitBtn;

    static {
        // Each blank final declared above gets its one and only assignment here, when the class is
        // first initialized. Removing a line is a compile error, and so is assigning a field a
        // second time. Values in this block rise in the same order as the field names. They start
        // well below the inline range at 2131361946, then join it for twc_banner and the fields
        // after it.
        background = 2131361946;
        btnDnld = 2131362007;
        btnShare = 2131362024;
        btn_confirm = 2131362041;
        btn_reset = 2131362073;
        btn_updated_changes = 2131362082;
        cc = 2131362120;
        conv_rv = 2131362207;
        current_version = 2131362237;
        e_nach = 2131362315;
        et_dob = 2131362362;
        et_email = 2131362364;
        et_name = 2131362374;
        et_ph_no = 2131362377;
        et_user_alternate_mobile_number = 2131362383;
        et_user_mobile_number = 2131362385;
        iv_user_alternate_flag = 2131363004;
        iv_user_flag = 2131363005;
        latest_version = 2131363061;
        layout_booking_hfrp_detailTv = 2131363067;
        layout_booking_hfrp_referBtn = 2131363069;
        layout_booking_hfrp_titleTv = 2131363070;
        ll_icici_enach = 2131363179;
        ll_payu_enach = 2131363209;
        mRootView = 2131363296;
        memberShip_Id = 2131363339;
        more_auto_debit = 2131363365;
        negative_button = 2131363409;
        parent = 2131363486;
        positive_button = 2131363509;
        recyclerViewlist = 2131363569;
        rlDOB = 2131363657;
        rl_country_code_flag = 2131363743;
        rl_dob = 2131363750;
        rl_email = 2131363753;
        rl_gender = 2131363770;
        rl_relative = 2131363812;
        rl_saluation = 2131363818;
        rl_user_alternate_mobile_number = 2131363840;
        rl_user_mobile_number = 2131363843;
        rockey_icon = 2131363890;
        // rootView (2131363908) and root_view (2131363916) differ by 8. They are separate ids and
        // cannot be used in place of each other.
        rootView = 2131363908;
        root_view = 2131363916;
        story_des = 2131364127;
        story_imv = 2131364128;
        story_parent = 2131364129;
        story_rv = 2131364130;
        story_title = 2131364131;
        title = 2131364336;
        tvHeading = 2131364515;
        tvNoStoryFound = 2131364573;
        tvStep1 = 2131364672;
        tvTitle = 2131364694;
        tv_alternate_country_code = 2131364748;
        tv_co_app_name = 2131364819;
        tv_co_app_name1 = 2131364820;
        tv_co_app_name2 = 2131364821;
        tv_country_code = 2131364843;
        tv_data_not_found = 2131364854;
        tv_gender = 2131364933;
        tv_pan_card = 2131365081;
        tv_relative = 2131365146;
        tv_relativeq = 2131365147;
        tvdob = 2131365296;
        // From this line on, the assigned values fall inside the inline range of 2131365306 to
        // 2131365640. They must not collide with any inline value in that range.
        twc_banner = 2131365344;
        twc_know_more = 2131365347;
        updated_date = 2131365370;
        upi = 2131365372;
        // zestCodeEt and zest_SubmitBtn extend the inline sequence by one and two past
        // zero_corner_chip (2131365638). A new id placed after them should not reuse 2131365639 or
        // 2131365640.
        zestCodeEt = 2131365639;
        zest_SubmitBtn = 2131365640;
    }
}
