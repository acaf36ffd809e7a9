package co.miderel.mahindraholidays;

/**
 * Resource identifier constants for views.
 */
public final class ViewIds {
  public static final int current_version;
  public static final int e_nach;
  public static final int et_dob;
  public static final int et_email;
  public static final int et_name;
  public static final int et_ph_no;
  public static final int et_user_alternate_mobile_number;
  public static final int et_user_mobile_number;
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: package 0x7f (the app's own
   * resources), type 0x0a (shared by every constant here), and a per-name entry index in the low
   * 16 bits. For example, 0x7f0a01bc has entry 0x01bc.
   */
  public static final int currentState = 0x7f0a01bc;
  public static final int custom = 0x7f0a01be;
  public static final int customPanel = 0x7f0a01bf;
  public static final int cut = 0x7f0a01c0;
  public static final int cv_enroll = 0x7f0a01c1;
  public static final int cv_item = 0x7f0a01c2;
  public static final int cycle = 0x7f0a01c3;
  public static final int dark = 0x7f0a01c4;
  public static final int dataBinding = 0x7f0a01c5;
  public static final int date = 0x7f0a01c6;
  public static final int datePicker = 0x7f0a01c7;
  public static final int dateText = 0x7f0a01c8;
  public static final int date_background = 0x7f0a01c9;
  public static final int date_background_back = 0x7f0a01ca;
  public static final int date_icon = 0x7f0a01cb;
  public static final int date_picker_actions = 0x7f0a01cc;
  public static final int date_waitlist_tv = 0x7f0a01cd;
  public static final int decelerate = 0x7f0a01ce;
  public static final int decelerateAndComplete = 0x7f0a01cf;
  public static final int decor_content_parent = 0x7f0a01d0;
  public static final int default_activity_button = 0x7f0a01d1;
  public static final int delete = 0x7f0a01d2;
  public static final int delete_back = 0x7f0a01d3;
  public static final int delete_member_card = 0x7f0a01d4;
  public static final int deltaRelative = 0x7f0a01d5;
  public static final int dependency_ordering = 0x7f0a01d6;
  public static final int description_card = 0x7f0a01d7;
  public static final int description_content_list = 0x7f0a01d8;
  public static final int design_bottom_sheet = 0x7f0a01d9;
  public static final int design_menu_item_action_area = 0x7f0a01da;
  public static final int design_menu_item_action_area_stub = 0x7f0a01db;
  public static final int design_menu_item_text = 0x7f0a01dc;
  public static final int design_navigation_view = 0x7f0a01dd;
  public static final int diagnostic_action = 0x7f0a01de;
  public static final int diagnostic_divider = 0x7f0a01df;
  public static final int diagnostic_info = 0x7f0a01e0;
  public static final int diagnostic_info_list = 0x7f0a01e1;
  public static final int diagnostic_layout = 0x7f0a01e2;
  public static final int diagnostic_text = 0x7f0a01e3;
  public static final int diagnostic_view = 0x7f0a01e4;
  public static final int dialogDescription = 0x7f0a01e5;
  public static final int dialogTitle = 0x7f0a01e6;
  public static final int dialog_button = 0x7f0a01e7;
  public static final int dimensions = 0x7f0a01e8;
  public static final int direct = 0x7f0a01e9;
  public static final int disableHome = 0x7f0a01ea;
  public static final int disableIntraAutoTransition = 0x7f0a01eb;
  public static final int disablePostScroll = 0x7f0a01ec;
  public static final int disableScroll = 0x7f0a01ed;
  public static final int disjoint = 0x7f0a01ee;
  public static final int display_always = 0x7f0a01ef;
  public static final int div_view = 0x7f0a01f0;
  public static final int divider = 0x7f0a01f1;
  public static final int divider2 = 0x7f0a01f2;
  public static final int document_name = 0x7f0a01f3;
  public static final int document_name_back = 0x7f0a01f4;
  public static final int documented_uploaded = 0x7f0a01f5;
  public static final int documented_uploaded_bck = 0x7f0a01f6;
  public static final int dot = 0x7f0a01f7;
  /**
   * The dot_* names sort alphabetically, not by the number word. So dot_five is 0x7f0a01f8 and
   * dot_one is 0x7f0a01fa, and the values do not follow the spoken order.
   */
  public static final int dot_five = 0x7f0a01f8;
  public static final int dot_four = 0x7f0a01f9;
  public static final int dot_one = 0x7f0a01fa;
  public static final int dot_six = 0x7f0a01fb;
  public static final int dot_three = 0x7f0a01fc;
  public static final int dot_two = 0x7f0a01fd;
  public static final int dragAnticlockwise = 0x7f0a01fe;
  public static final int dragClockwise = 0x7f0a01ff;
  public static final int dragDown = 0x7f0a0200;
  public static final int dragEnd = 0x7f0a0201;
  public static final int dragLeft = 0x7f0a0202;
  public static final int dragRight = 0x7f0a0203;
  public static final int dragStart = 0x7f0a0204;
  public static final int dragUp = 0x7f0a0205;
  public static final int dropdown_editable = 0x7f0a0206;
  public static final int dropdown_menu = 0x7f0a0207;
  public static final int dropdown_noneditable = 0x7f0a0208;
  public static final int duePayment = 0x7f0a0209;
  public static final int dummy_text = 0x7f0a020a;
  /**
   * 0x7f0a020b is not used by any constant in this class, so easeIn does not directly follow
   * dummy_text.
   */
  public static final int easeIn = 0x7f0a020c;
  public static final int easeInOut = 0x7f0a020d;
  public static final int easeOut = 0x7f0a020e;
  public static final int east = 0x7f0a020f;
  public static final int edit_country_search = 0x7f0a0210;
  public static final int edit_precheckin_btn = 0x7f0a0211;
  public static final int edit_query = 0x7f0a0212;
  public static final int edittext_dropdown_editable = 0x7f0a0213;
  public static final int edittext_dropdown_noneditable = 0x7f0a0214;
  /**
   * The six OTP field IDs are consecutive, 0x7f0a0215 through 0x7f0a021a. Code must still refer to
   * each one by name rather than by adding an offset, because the numbers are not guaranteed to
   * stay adjacent.
   */
  public static final int edt_otp1 = 0x7f0a0215;
  public static final int edt_otp2 = 0x7f0a0216;
  public static final int edt_otp3 = 0x7f0a0217;
  public static final int edt_otp4 = 0x7f0a0218;
  public static final int edt_otp5 = 0x7f0a0219;
  public static final int edt_otp6 = 0x7f0a021a;
  public static final int elastic = 0x7f0a021b;
  public static final int email = 0x7f0a021c;
  public static final int emailRestriction = 0x7f0a021d;
  public static final int email_id = 0x7f0a021e;
  public static final int email_id_divider = 0x7f0a021f;
  public static final int emi_card = 0x7f0a0220;
  public static final int emi_offerListing = 0x7f0a0221;
  public static final int emi_payable = 0x7f0a0222;
  public static final int empty_end_column = 0x7f0a0223;
  public static final int empty_start_column = 0x7f0a0224;
  public static final int end = 0x7f0a0225;
  public static final int endToStart = 0x7f0a0226;
  public static final int end_padder = 0x7f0a0227;
  public static final int enterAlways = 0x7f0a0228;
  public static final int enterAlwaysCollapsed = 0x7f0a0229;
  public static final int etAge = 0x7f0a022a;
  public static final int etFullName = 0x7f0a022b;
  public static final int etMessage = 0x7f0a022c;
  public static final int etPassportNumber = 0x7f0a022d;
  public static final int etPhoneNumber = 0x7f0a022e;
  public static final int etPhoneNumberLand = 0x7f0a022f;
  public static final int etReferralName = 0x7f0a0230;
  public static final int etReferralPoints = 0x7f0a0231;
  public static final int etRoomNo = 0x7f0a0232;
  public static final int etSomethingSpecial = 0x7f0a0233;
  public static final int etTravelFrom = 0x7f0a0234;
  public static final int etVisaNumber = 0x7f0a0235;
  public static final int et_address_text = 0x7f0a0236;
  public static final int et_alt_ph_no = 0x7f0a0237;
  public static final int et_aniverssary_date = 0x7f0a0238;
  public static final int et_city_text = 0x7f0a0239;
  /**
   * 0x7f0a023a is skipped before et_door and 0x7f0a023c after it. Neither number belongs to a
   * constant in this class.
   */
  public static final int et_door = 0x7f0a023b;
  public static final int et_email_id = 0x7f0a023d;
  public static final int et_enter_amount = 0x7f0a023e;
  public static final int et_enter_label_text = 0x7f0a023f;
  public static final int et_enter_otp = 0x7f0a0240;
  public static final int et_enter_phone_number = 0x7f0a0241;
  public static final int et_feedback = 0x7f0a0242;
  public static final int et_janalytics_feedback = 0x7f0a0243;
  public static final int et_mobile_number = 0x7f0a0244;
  public static final int et_mode_of_travel = 0x7f0a0245;
  /**
   * 0x7f0a0246 is skipped before et_nationality, and 0x7f0a0249 is skipped after et_otp.
   */
  public static final int et_nationality = 0x7f0a0247;
  public static final int et_otp = 0x7f0a0248;
  public static final int et_review_content = 0x7f0a024a;
  public static final int et_review_title = 0x7f0a024b;
  public static final int et_search = 0x7f0a024c;
  public static final int et_service_tax_amount = 0x7f0a024d;
  public static final int et_street = 0x7f0a024e;
  /**
   * 0x7f0a024f and 0x7f0a0251 are not used by any constant in this class, on either side of
   * et_user_id.
   */
  public static final int et_user_id = 0x7f0a0250;
  public static final int et_user_name = 0x7f0a0252;
  public static final int et_user_new_password = 0x7f0a0253;
  public static final int et_user_new_re_enter_password = 0x7f0a0254;
  public static final int et_user_password = 0x7f0a0255;
  public static final int et_user_pin = 0x7f0a0256;
  public static final int etfeedback = 0x7f0a0257;
  public static final int existing_co_applicant = 0x7f0a0258;
  public static final int exitUntilCollapsed = 0x7f0a0259;
  public static final int expand_activities_button = 0x7f0a025a;
  public static final int expanded_menu = 0x7f0a025b;
  public static final int expire_view_level = 0x7f0a025c;
  public static final int exploreBenefitsHeader = 0x7f0a025d;
  public static final int exploreBenefitsList = 0x7f0a025e;
  public static final int exploreContainer = 0x7f0a025f;
  public static final int exploreHeaderBefitsPlayIv = 0x7f0a0260;
  public static final int exploreHeaderBenefitsIv = 0x7f0a0261;
  public static final int exploreHeaderJoinClubBtn = 0x7f0a0262;
  public static final int exploreHeaderOffersIv = 0x7f0a0263;
  public static final int exploreHeaderOvreviewIv = 0x7f0a0264;
  public static final int exploreHeaderViewPlanBtn = 0x7f0a0265;
  public static final int exploreOfferDobIv = 0x7f0a0266;
  public static final int exploreOfferDobRl = 0x7f0a0267;
  public static final int exploreOfferDobTv = 0x7f0a0268;
  public static final int exploreOfferEmailEt = 0x7f0a0269;
  public static final int exploreOfferEmailIv = 0x7f0a026a;
  public static final int exploreOfferEmailRl = 0x7f0a026b;
  public static final int exploreOfferFormLl = 0x7f0a026c;
  public static final int exploreOfferList = 0x7f0a026d;
  public static final int exploreOfferLocationEt = 0x7f0a026e;
  public static final int exploreOfferLocationIv = 0x7f0a026f;
  public static final int exploreOfferLocationRl = 0x7f0a0270;
  public static final int exploreOfferMobileEt = 0x7f0a0271;
  public static final int exploreOfferMobileIv = 0x7f0a0272;
  public static final int exploreOfferMobileRl = 0x7f0a0273;
  public static final int exploreOfferNameEt = 0x7f0a0274;
  public static final int exploreOfferNameIv = 0x7f0a0275;
  public static final int exploreOfferNameRl = 0x7f0a0276;
  public static final int exploreOfferSubmitBtn = 0x7f0a0277;
  public static final int exploreOffersHeader = 0x7f0a0278;
  public static final int exploreOverviewHeader = 0x7f0a0279;
  public static final int explorePlanList = 0x7f0a027a;
  public static final int exploreResortsListRecyclerView = 0x7f0a027b;
  public static final int exploreSearchFl = 0x7f0a027c;
  public static final int exploreSearchResortEt = 0x7f0a027d;
  public static final int exploreToolbarRl = 0x7f0a027e;
  public static final int exploreTv1 = 0x7f0a027f;
  public static final int extraText_header = 0x7f0a0280;
  public static final int fab = 0x7f0a0281;
  public static final int fade = 0x7f0a0282;
  public static final int faqllyt = 0x7f0a0283;
  public static final int fastOutLinearIn = 0x7f0a0284;
  public static final int fastOutSlowIn = 0x7f0a0285;
  public static final int feedback = 0x7f0a0286;
  public static final int feedback_layout = 0x7f0a0287;
  public static final int feedback_scroll_view = 0x7f0a0288;
  public static final int feedback_type = 0x7f0a0289;
  public static final int fill = 0x7f0a028a;
  public static final int fill_horizontal = 0x7f0a028b;
  public static final int fill_vertical = 0x7f0a028c;
  public static final int filled = 0x7f0a028d;
  public static final int fimg = 0x7f0a028e;
  public static final int finland_alert_background = 0x7f0a028f;
  public static final int first_view = 0x7f0a0290;
  public static final int fitBottomStart = 0x7f0a0291;
  public static final int fitCenter = 0x7f0a0292;
  public static final int fitEnd = 0x7f0a0293;
  public static final int fitStart = 0x7f0a0294;
  public static final int fitToContents = 0x7f0a0295;
  public static final int fitXY = 0x7f0a0296;
  public static final int fixed = 0x7f0a0297;
  public static final int fl_card = 0x7f0a0298;
  public static final int fl_due_amount_before_discount = 0x7f0a0299;
  public static final int fl_more = 0x7f0a029a;
  public static final int fl_parent = 0x7f0a029b;
  public static final int fl_toolbar = 0x7f0a029c;
  public static final int flex_end = 0x7f0a029d;
  public static final int flex_start = 0x7f0a029e;
  public static final int flip = 0x7f0a029f;
  public static final int flipper_img = 0x7f0a02a0;
  public static final int floatAge = 0x7f0a02a1;
  public static final int floatAnniversary = 0x7f0a02a2;
  public static final int floatBuilding = 0x7f0a02a3;
  public static final int floatCarCount = 0x7f0a02a4;
  public static final int floatCarMake = 0x7f0a02a5;
  public static final int floatCarMake2 = 0x7f0a02a6;
  public static final int floatCarModel = 0x7f0a02a7;
  public static final int floatCarModel2 = 0x7f0a02a8;
  public static final int floatCity = 0x7f0a02a9;
  public static final int floatContactType = 0x7f0a02aa;
  public static final int floatCountry = 0x7f0a02ab;
  public static final int floatDesignation = 0x7f0a02ac;
  public static final int floatDob = 0x7f0a02ad;
  public static final int floatEmail = 0x7f0a02ae;
  public static final int floatFullName = 0x7f0a02af;
  public static final int floatIncome = 0x7f0a02b0;
  public static final int floatKidsCount = 0x7f0a02b1;
  public static final int floatLandline = 0x7f0a02b2;
  public static final int floatLocality = 0x7f0a02b3;
  public static final int floatMobile = 0x7f0a02b4;
  public static final int floatName = 0x7f0a02b5;
  public static final int floatOccupation = 0x7f0a02b6;
  public static final int floatOrganization = 0x7f0a02b7;
  public static final int floatPassportNumber = 0x7f0a02b8;
  public static final int floatPinCode = 0x7f0a02b9;
  public static final int floatPlaceOfIssue = 0x7f0a02ba;
  public static final int floatSalutation = 0x7f0a02bb;
  public static final int floatSpouseAge = 0x7f0a02bc;
  public static final int floatSpouseDesignation = 0x7f0a02bd;
  public static final int floatSpouseMailId = 0x7f0a02be;
  public static final int floatSpouseMobile = 0x7f0a02bf;
  public static final int floatSpouseName = 0x7f0a02c0;
  public static final int floatSpouseOccupation = 0x7f0a02c1;
  public static final int floatSpouseOrganization = 0x7f0a02c2;
  public static final int floatState = 0x7f0a02c3;
  public static final int floatStreet = 0x7f0a02c4;
  public static final int floatTravelFrom = 0x7f0a02c5;
  public static final int floatVisaNumber = 0x7f0a02c6;
  public static final int float_mode_oftravel = 0x7f0a02c7;
  public static final int floating = 0x7f0a02c8;
  public static final int floating_phone_call_button = 0x7f0a02c9;
  public static final int focusCrop = 0x7f0a02ca;
  public static final int footer_button_1 = 0x7f0a02cb;
  public static final int footer_button_2 = 0x7f0a02cc;
  public static final int footer_frame_layout = 0x7f0a02cd;
  public static final int footer_icon = 0x7f0a02ce;
  public static final int footer_linear_layout_1 = 0x7f0a02cf;
  public static final int footer_linear_layout_2 = 0x7f0a02d0;
  public static final int footer_linear_layout_3 = 0x7f0a02d1;
  public static final int footer_message = 0x7f0a02d2;
  public static final int footer_relative_layout = 0x7f0a02d3;
  public static final int footer_title = 0x7f0a02d4;
  public static final int force_change_password_button = 0x7f0a02d5;
  public static final int force_change_password_form = 0x7f0a02d6;
  public static final int force_change_password_message = 0x7f0a02d7;
  public static final int force_change_password_title = 0x7f0a02d8;
  public static final int force_change_password_view = 0x7f0a02d9;
  public static final int forever = 0x7f0a02da;
  public static final int forgot_password_button = 0x7f0a02db;
  public static final int forgot_password_form = 0x7f0a02dc;
  public static final int forgot_password_message = 0x7f0a02dd;
  public static final int forgot_password_title = 0x7f0a02de;
  public static final int forgot_password_view = 0x7f0a02df;
  public static final int fps_text = 0x7f0a02e0;
  public static final int fragment_container = 0x7f0a02e1;
  public static final int fragment_container_view_tag = 0x7f0a02e2;
  public static final int fragment_window = 0x7f0a02e3;
  public static final int frameLayout = 0x7f0a02e4;
  public static final int frame_add_child = 0x7f0a02e5;
  public static final int frame_layout = 0x7f0a02e6;
  public static final int frost = 0x7f0a02e7;
  public static final int fullscreen_header = 0x7f0a02e8;
  public static final int gd_end = 0x7f0a02e9;
  public static final int gd_start = 0x7f0a02ea;
  public static final int gfViewGroup = 0x7f0a02eb;
  public static final int ghost_view = 0x7f0a02ec;
  public static final int ghost_view_holder = 0x7f0a02ed;
  public static final int gifImage = 0x7f0a02ee;
  public static final int glEnd = 0x7f0a02ef;
  public static final int glStart = 0x7f0a02f0;
  public static final int glide_custom_view_target_tag = 0x7f0a02f1;
  public static final int goldExclusiveOfferText = 0x7f0a02f2;
  public static final int gone = 0x7f0a02f3;
  public static final int graph = 0x7f0a02f4;
  public static final int graph_wrap = 0x7f0a02f5;
  public static final int gridview = 0x7f0a02f6;
  public static final int gridviewAmenties = 0x7f0a02f7;
  public static final int groupActivatedViews = 0x7f0a02f8;
  public static final int groupActivationViews = 0x7f0a02f9;
  public static final int groupData = 0x7f0a02fa;
  public static final int groupDeactivatedViews = 0x7f0a02fb;
  public static final int groupDue = 0x7f0a02fc;
  public static final int group_adult_kids_view = 0x7f0a02fd;
  public static final int group_divider = 0x7f0a02fe;
  public static final int group_guest_charges = 0x7f0a02ff;
  public static final int group_ief_charges = 0x7f0a0300;
  public static final int grouping = 0x7f0a0301;
  public static final int groups = 0x7f0a0302;
  public static final int grpUploaded = 0x7f0a0303;
  /**
   * The "_back" and "_bck" suffixes are spelled differently on purpose-matched pairs of names.
   * Look each one up exactly as written, since the two spellings are not interchangeable.
   */
  public static final int grpUploaded_back = 0x7f0a0304;
  public static final int grpUploading = 0x7f0a0305;
  public static final int grpUploading_bck = 0x7f0a0306;
  public static final int gst_arrear_rl = 0x7f0a0307;
  public static final int gst_arrear_view = 0x7f0a0308;
  public static final int gst_discount = 0x7f0a0309;
  /**
   * The trailing underscore makes this a separate name with its own ID, one above gst_discount.
   * Code that means one of the two must use that exact name.
   */
  public static final int gst_discount_ = 0x7f0a030a;
  public static final int gst_title = 0x7f0a030b;
  public static final int guest_fee_layout = 0x7f0a030c;
  public static final int guideline = 0x7f0a030d;
  /**
   * The numbered guidelines sort as text, so guideline10 through guideline15 come before
   * guideline2. There is no guideline13, and 0x7f0a0311 belongs to guideline14.
   */
  public static final int guideline10 = 0x7f0a030e;
  public static final int guideline11 = 0x7f0a030f;
  public static final int guideline12 = 0x7f0a0310;
  public static final int guideline14 = 0x7f0a0311;
  public static final int guideline15 = 0x7f0a0312;
  public static final int guideline2 = 0x7f0a0313;
  public static final int guideline3 = 0x7f0a0314;
  public static final int guideline4 = 0x7f0a0315;
  public static final int guideline5 = 0x7f0a0316;
  public static final int guideline6 = 0x7f0a0317;
  public static final int guideline7 = 0x7f0a0318;
  public static final int guideline8 = 0x7f0a0319;
  public static final int guideline9 = 0x7f0a031a;
  public static final int guideline_upi = 0x7f0a031b;
  public static final int gvmsResortListNoDataTv = 0x7f0a031c;
  public static final int gvmsResortListRecyclerView = 0x7f0a031d;
  public static final int gvmsResortListToolbar = 0x7f0a031e;
  public static final int half_interstitial_button1 = 0x7f0a031f;
  public static final int half_interstitial_button2 = 0x7f0a0320;
  public static final int half_interstitial_image = 0x7f0a0321;
  public static final int half_interstitial_image_relative_layout = 0x7f0a0322;
  public static final int half_interstitial_linear_layout = 0x7f0a0323;
  public static final int half_interstitial_message = 0x7f0a0324;
  public static final int half_interstitial_relative_layout = 0x7f0a0325;
  public static final int half_interstitial_title = 0x7f0a0326;
  public static final int headerRoot = 0x7f0a0327;
  public static final int header_button_1 = 0x7f0a0328;
  public static final int header_button_2 = 0x7f0a0329;
  public static final int header_content_container = 0x7f0a032a;
  public static final int header_frame_layout = 0x7f0a032b;
  public static final int header_icon = 0x7f0a032c;
  public static final int header_linear_layout_1 = 0x7f0a032d;
  public static final int header_linear_layout_2 = 0x7f0a032e;
  public static final int header_linear_layout_3 = 0x7f0a032f;
  public static final int header_message = 0x7f0a0330;
  public static final int header_relative_layout = 0x7f0a0331;
  public static final int header_title = 0x7f0a0332;
  public static final int heading_1 = 0x7f0a0333;
  public static final int heading_text = 0x7f0a0334;
  public static final int heart_off = 0x7f0a0335;
  public static final int heart_on = 0x7f0a0336;
  public static final int height = 0x7f0a0337;
  public static final int hellofab = 0x7f0a0338;
  public static final int hideable = 0x7f0a0339;
  public static final int home = 0x7f0a033a;
  public static final int homeAsUp = 0x7f0a033b;
  public static final int home_navigation = 0x7f0a033c;
  public static final int home_swipeRefreshLayout = 0x7f0a033d;
  public static final int honorRequest = 0x7f0a033e;
  public static final int hori_view = 0x7f0a033f;
  public static final int horizontal = 0x7f0a0340;
  public static final int horizontalListView = 0x7f0a0341;
  public static final int horizontal_only = 0x7f0a0342;
  public static final int howReferDescription = 0x7f0a0343;
  public static final int howReferDescriptionChild = 0x7f0a0344;
  public static final int ic_notification_inbox = 0x7f0a0345;
  public static final int icon = 0x7f0a0346;
  public static final int icon_container = 0x7f0a0347;
  public static final int icon_group = 0x7f0a0348;
  public static final int icon_message_frame_layout = 0x7f0a0349;
  public static final int icon_message_relative_layout = 0x7f0a034a;
  public static final int icon_only = 0x7f0a034b;
  public static final int icon_progress_frame_layout = 0x7f0a034c;
  public static final int idNestedSV = 0x7f0a034d;
  public static final int idPBLoading = 0x7f0a034e;
  public static final int idPDFView = 0x7f0a034f;
  public static final int id_share_memory = 0x7f0a0350;
  public static final int iefBtnPayNow = 0x7f0a0351;
  /**
   * The mixed case in this name is part of the identifier. Look it up exactly as written.
   */
  public static final int iefVIewGroup = 0x7f0a0352;
  public static final int ief_guest_fee_lay = 0x7f0a0353;
  public static final int ief_layout_tvDescription = 0x7f0a0354;
  public static final int ief_layout_tvFees = 0x7f0a0355;
  public static final int ief_layout_tvTitle = 0x7f0a0356;
  public static final int ifRoom = 0x7f0a0357;
  public static final int ignore = 0x7f0a0358;
  public static final int ignoreRequest = 0x7f0a0359;
  public static final int image = 0x7f0a035a;
  public static final int imageArrow = 0x7f0a035b;
  public static final int imageCheckPoints = 0x7f0a035c;
  public static final int imageCross = 0x7f0a035d;
  public static final int imageInfo = 0x7f0a035e;
  public static final int imageInfo2 = 0x7f0a035f;
  public static final int imageInfoProcessPoint = 0x7f0a0360;
  public static final int imageLock = 0x7f0a0361;
  public static final int imageView = 0x7f0a0362;
  public static final int imageView2 = 0x7f0a0363;
  public static final int imageView3 = 0x7f0a0364;
  public static final int imageView4 = 0x7f0a0365;
  public static final int imageView5 = 0x7f0a0366;
  public static final int imageView6 = 0x7f0a0367;
  public static final int imageView7 = 0x7f0a0368;
  public static final int imageView_cross = 0x7f0a0369;
  public static final int image_btm_sht_close_toolbar = 0x7f0a036a;
  public static final int image_carousel_viewpager = 0x7f0a036b;
  public static final int image_clear_country_text = 0x7f0a036c;
  public static final int image_country_flag = 0x7f0a036d;
  public static final int image_faq = 0x7f0a036e;
  public static final int image_icon = 0x7f0a036f;
  public static final int image_search_flag = 0x7f0a0370;
  public static final int image_tripper = 0x7f0a0371;
  public static final int image_view_crop = 0x7f0a0372;
  public static final int image_view_logo = 0x7f0a0373;
  public static final int image_view_state_aspect_ratio = 0x7f0a0374;
  public static final int image_view_state_rotate = 0x7f0a0375;
  public static final int image_view_state_scale = 0x7f0a0376;
  public static final int img1 = 0x7f0a0377;
  public static final int img1_spo = 0x7f0a0378;
  public static final int img360Play = 0x7f0a0379;
  public static final int img360webView = 0x7f0a037a;
  public static final int imgAction = 0x7f0a037b;
  public static final int imgAdultInfant = 0x7f0a037c;
  public static final int imgArrow = 0x7f0a037d;
  public static final int imgArrow1 = 0x7f0a037e;
  public static final int imgArrowGender = 0x7f0a037f;
  public static final int imgArrowIdType = 0x7f0a0380;
  public static final int imgBack = 0x7f0a0381;
}
