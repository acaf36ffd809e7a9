package co.miderel.mahindraholidays;

// View resource ID constants.
public final class ViewIds {
    /**
     * Each initialized value is one more than the line before it, so a row can't be added, removed
     * or reordered without renumbering every later row. For example, recyclerViewCongratsMCard is
     * 2131363575 and recyclerViewLayout is 2131363576.
     */
    public static final int recycler_view_congrats_m_card = 2131363575;
    public static final int recycler_view_layout = 2131363576;
    public static final int recycler_view_pre_purchase = 2131363577;
    public static final int recycler_view_resort = 2131363578;
    public static final int recyler_horizontal = 2131363579;
    public static final int redeemActivityWindow = 2131363580;
    public static final int redeemPointDivider = 2131363581;
    public static final int referAndEarnView = 2131363582;
    public static final int referAndEarn_rl_country_code_flag = 2131363583;
    public static final int referalText = 2131363584;
    public static final int reference_code_Iv = 2131363585;
    public static final int reference_code_edtv = 2131363586;
    public static final int reference_number = 2131363587;
    public static final int refereshLayout = 2131363588;
    public static final int referral_point_info = 2131363589;
    public static final int refname = 2131363590;
    public static final int rel_lyt = 2131363591;
    public static final int relative = 2131363592;
    public static final int relativeBookResortActivity = 2131363593;
    public static final int relativeCancelAmendentPolicy = 2131363594;
    public static final int relativeComment = 2131363595;
    public static final int relativeHeaderBooking = 2131363596;
    public static final int relativeHeaderConfirm = 2131363597;
    public static final int relativeHeaderWaitlist = 2131363598;
    public static final int relativeHoldDate = 2131363599;
    public static final int relativeLayout = 2131363600;
    public static final int relativeLayout1 = 2131363601;
    public static final int relativeLayout2 = 2131363602;
    public static final int relativeMain = 2131363603;
    public static final int relativeMembershipType = 2131363604;
    public static final int relativeOffers = 2131363605;
    public static final int relativeOffersStatic = 2131363606;
    public static final int relativePoints = 2131363607;
    public static final int relativeReferralPoints = 2131363608;
    public static final int relativeSeekbar = 2131363609;
    public static final int relativeTop = 2131363610;
    public static final int remind_later = 2131363611;
    public static final int remove_attachment = 2131363612;
    public static final int reply_txt = 2131363613;
    public static final int req_type = 2131363614;
    public static final int request_description = 2131363615;
    public static final int request_no = 2131363616;
    public static final int reshape_demand_api_fail_msg = 2131363617;
    public static final int reshape_demand_layout = 2131363618;
    public static final int resortCheck = 2131363619;
    public static final int resortLocation = 2131363620;
    public static final int resortTitle = 2131363621;
    public static final int resort_img = 2131363622;
    public static final int resort_lbl = 2131363623;
    public static final int restart = 2131363624;
    public static final int reverse = 2131363625;
    public static final int reverseSawtooth = 2131363626;
    public static final int review_action = 2131363627;
    public static final int right = 2131363628;
    public static final int rightArrowPos0 = 2131363629;
    public static final int rightToLeft = 2131363630;
    public static final int right_guide = 2131363631;
    public static final int right_icon = 2131363632;
    public static final int right_side = 2131363633;
    public static final int right_to_left = 2131363634;
    public static final int rl = 2131363635;
    public static final int rl1 = 2131363636;
    public static final int rl111 = 2131363637;
    public static final int rlASF = 2131363638;
    public static final int rlAccqua = 2131363639;
    public static final int rlAddress = 2131363640;
    public static final int rlAdultChildren = 2131363641;
    public static final int rlAmount = 2131363642;
    public static final int rlAnniversary = 2131363643;
    public static final int rlAutoDebit = 2131363644;
    public static final int rlBelow = 2131363645;
    public static final int rlBirthDay = 2131363646;
    public static final int rlBorderOfImage = 2131363647;
    public static final int rlBottom = 2131363648;
    public static final int rlBrand = 2131363649;
    public static final int rlBtn = 2131363650;
    public static final int rlCallDoctor = 2131363651;
    public static final int rlCircuitDate = 2131363652;
    public static final int rlCircuitResort = 2131363653;
    public static final int rlCity = 2131363654;
    public static final int rlCo_work = 2131363655;
    public static final int rlContestPage = 2131363656;
    /**
     * This field has no initializer, so it is not a constant expression. It can't be used as a
     * switch case label or an annotation argument, and readers get its value at run time instead
     * of having it copied in at compile time.
     */
    public static final int rlDOB;
    public static final int rlDateOfIssue = 2131363658;
    public static final int rlEMI = 2131363659;
    public static final int rlEmail = 2131363660;
    public static final int rlEmployedInIndia = 2131363661;
    public static final int rlEstimatedTime = 2131363662;
    public static final int rlExistingObjection = 2131363663;
    public static final int rlFamily = 2131363664;
    public static final int rlFood = 2131363665;
    public static final int rlForDifferentNationality = 2131363666;
    public static final int rlFriend = 2131363667;
    public static final int rlGender = 2131363668;
    public static final int rlGroupRoom = 2131363669;
    public static final int rlHeader = 2131363670;
    public static final int rlHoldDate = 2131363671;
    public static final int rlIdType = 2131363672;
    public static final int rlImage = 2131363673;
    public static final int rlInvoiceNo = 2131363674;
    public static final int rlJain = 2131363675;
    public static final int rlLuggage = 2131363676;
    public static final int rlMainAsf = 2131363677;
    public static final int rlMainEmi = 2131363678;
    public static final int rlMain_below = 2131363679;
    public static final int rlMaritialStatus = 2131363680;
    public static final int rlMember = 2131363681;
    public static final int rlMemberTravel = 2131363682;
    public static final int rlNationality = 2131363683;
    public static final int rlNonVeg = 2131363684;
    public static final int rlNormalDates = 2131363685;
    public static final int rlNormalResorts = 2131363686;
    public static final int rlOccasion = 2131363687;
    public static final int rlOther = 2131363688;
    public static final int rlParent = 2131363689;
    public static final int rlPartialPaymentView = 2131363690;
    public static final int rlPhotoId = 2131363691;
    public static final int rlPlace = 2131363692;
    public static final int rlProfession = 2131363693;
    public static final int rlReferralPoints = 2131363694;
    public static final int rlReferralQnAns = 2131363695;
    public static final int rlRequireSpecialAssistance = 2131363696;
    public static final int rlShowResort = 2131363697;
    public static final int rlSpecialText = 2131363698;
    public static final int rlToolBar = 2131363699;
    public static final int rlTotalPayment = 2131363700;
    public static final int rlTransport = 2131363701;
    public static final int rlUploadImage = 2131363702;
    public static final int rlVeg = 2131363703;
    public static final int rlVisaExpiry = 2131363704;
    public static final int rlWl = 2131363705;
    public static final int rl_Request_service = 2131363706;
    public static final int rl__et_city = 2131363707;
    public static final int rl_activities = 2131363708;
    public static final int rl_address = 2131363709;
    public static final int rl_adult_view = 2131363710;
    public static final int rl_alt_user_mobile_number = 2131363711;
    public static final int rl_alternate_country_code_flag = 2131363712;
    public static final int rl_altrnate_mobile = 2131363713;
    public static final int rl_anniversary_date = 2131363714;
    public static final int rl_anniversary_dob = 2131363715;
    public static final int rl_announcement = 2131363716;
    public static final int rl_announcement1 = 2131363717;
    public static final int rl_asf_offers_list = 2131363718;
    public static final int rl_book_resort = 2131363719;
    public static final int rl_booking_details = 2131363720;
    public static final int rl_bottom = 2131363721;
    public static final int rl_bottom_activities = 2131363722;
    public static final int rl_bottom_layout = 2131363723;
    public static final int rl_bottom_view = 2131363724;
    public static final int rl_btn_view = 2131363725;
    public static final int rl_button = 2131363726;
    public static final int rl_cab_precheckin = 2131363727;
    public static final int rl_camera = 2131363728;
    public static final int rl_can_policy = 2131363729;
    public static final int rl_change_password = 2131363730;
    public static final int rl_chat_boat = 2131363731;
    public static final int rl_check_confirm_in = 2131363732;
    public static final int rl_check_in = 2131363733;
    public static final int rl_check_out = 2131363734;
    public static final int rl_check_waitlist_in = 2131363735;
    public static final int rl_checkin = 2131363736;
    public static final int rl_coapplicant = 2131363737;
    public static final int rl_confirmation = 2131363738;
    public static final int rl_contract = 2131363739;
    public static final int rl_count_layout = 2131363740;
    public static final int rl_count_layout_special = 2131363741;
    public static final int rl_country = 2131363742;
    /**
     * This field has no initializer, so the same rule applies as for rlDOB: it can't be a switch
     * case label, and reads resolve at run time.
     */
    public static final int rl_country_code_flag;
    public static final int rl_cross = 2131363744;
    public static final int rl_csplit_voucher_parent = 2131363745;
    public static final int rl_date_selection = 2131363746;
    public static final int rl_detail = 2131363747;
    public static final int rl_details = 2131363748;
    public static final int rl_discount = 2131363749;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rl_dob;
    public static final int rl_document = 2131363751;
    public static final int rl_door = 2131363752;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rl_email;
    public static final int rl_emi_offers_list = 2131363754;
    public static final int rl_emi_waiver = 2131363755;
    public static final int rl_enter_details_to_login = 2131363756;
    public static final int rl_enter_phone_number = 2131363757;
    public static final int rl_error_message = 2131363758;
    public static final int rl_et_user_name = 2131363759;
    public static final int rl_event = 2131363760;
    public static final int rl_existing_acceptence = 2131363761;
    public static final int rl_existing_objection_letter = 2131363762;
    public static final int rl_extra = 2131363763;
    public static final int rl_facebook_login = 2131363764;
    public static final int rl_foodBottom = 2131363765;
    public static final int rl_foodMenu = 2131363766;
    public static final int rl_foreclosure_discount = 2131363767;
    public static final int rl_full_payment_view = 2131363768;
    public static final int rl_gallery = 2131363769;
    /**
     * This field has no initializer, so it is not a compile-time constant. rl_gender_one and
     * rl_gender_two below are still plain constants.
     */
    public static final int rl_gender;
    public static final int rl_gender_one = 2131363771;
    public static final int rl_gender_two = 2131363772;
    public static final int rl_google_login = 2131363773;
    public static final int rl_info = 2131363774;
    public static final int rl_interest_benefit = 2131363775;
    public static final int rl_kids_view = 2131363776;
    public static final int rl_late_fee = 2131363777;
    public static final int rl_main = 2131363778;
    public static final int rl_maritial_status = 2131363779;
    public static final int rl_me_background = 2131363780;
    public static final int rl_message = 2131363781;
    public static final int rl_mobile_login = 2131363782;
    public static final int rl_mobile_number = 2131363783;
    public static final int rl_modify = 2131363784;
    public static final int rl_modify_new = 2131363785;
    public static final int rl_modify_second = 2131363786;
    public static final int rl_name = 2131363787;
    public static final int rl_nationality = 2131363788;
    public static final int rl_new_acceptence = 2131363789;
    public static final int rl_new_co_applicant = 2131363790;
    public static final int rl_new_coapplicannt = 2131363791;
    public static final int rl_new_objection_letter = 2131363792;
    public static final int rl_next_avai_date = 2131363793;
    public static final int rl_no_obj = 2131363794;
    public static final int rl_no_use = 2131363795;
    public static final int rl_notification = 2131363796;
    public static final int rl_offer = 2131363797;
    public static final int rl_offer_applicable = 2131363798;
    public static final int rl_offer_spo = 2131363799;
    public static final int rl_or_login_with = 2131363800;
    public static final int rl_otp = 2131363801;
    public static final int rl_pancard = 2131363802;
    public static final int rl_partial_payment_view = 2131363803;
    public static final int rl_payment_button = 2131363804;
    public static final int rl_person_travelling = 2131363805;
    public static final int rl_pre_book_offers = 2131363806;
    public static final int rl_price = 2131363807;
    public static final int rl_profession = 2131363808;
    public static final int rl_profile = 2131363809;
    public static final int rl_refer = 2131363810;
    public static final int rl_referral = 2131363811;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rl_relative;
    public static final int rl_release_date = 2131363813;
    public static final int rl_reshape_demand = 2131363814;
    public static final int rl_resort_activities = 2131363815;
    public static final int rl_review_title = 2131363816;
    public static final int rl_root_view = 2131363817;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rl_saluation;
    public static final int rl_save = 2131363819;
    public static final int rl_season_info = 2131363820;
    public static final int rl_selected_image = 2131363821;
    public static final int rl_selection_room = 2131363822;
    public static final int rl_service_location = 2131363823;
    public static final int rl_service_tax = 2131363824;
    public static final int rl_service_tax_arrears = 2131363825;
    public static final int rl_social_fb = 2131363826;
    public static final int rl_social_google_plus = 2131363827;
    public static final int rl_social_twitter = 2131363828;
    public static final int rl_state = 2131363829;
    public static final int rl_street = 2131363830;
    public static final int rl_submit_review = 2131363831;
    public static final int rl_suggestion = 2131363832;
    public static final int rl_title = 2131363833;
    public static final int rl_tool_bar = 2131363834;
    public static final int rl_top = 2131363835;
    public static final int rl_top_sub_view = 2131363836;
    public static final int rl_update_profile = 2131363837;
    public static final int rl_upload_document = 2131363838;
    public static final int rl_upload_moment = 2131363839;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rl_user_alternate_mobile_number;
    public static final int rl_user_email = 2131363841;
    public static final int rl_user_id = 2131363842;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rl_user_mobile_number;
    public static final int rl_user_new_password = 2131363844;
    public static final int rl_user_old_password = 2131363845;
    public static final int rl_user_password = 2131363846;
    public static final int rl_user_pin = 2131363847;
    public static final int rl_user_re_enter_new_password = 2131363848;
    public static final int rl_view2 = 2131363849;
    public static final int rl_visitors = 2131363850;
    public static final int rl_visitors_new = 2131363851;
    public static final int rl_voucher_parent = 2131363852;
    public static final int rl_voucher_parent_waiting = 2131363853;
    public static final int rl_web_view_items = 2131363854;
    public static final int rl_wsplit_cancel_date = 2131363855;
    public static final int rl_wsplit_cancel_date1 = 2131363856;
    public static final int rl_wsplit_voucher_parent = 2131363857;
    public static final int rl_youtube_video_items = 2131363858;
    public static final int rlasf_offers = 2131363859;
    public static final int rlm1 = 2131363860;
    public static final int rltCheckbox = 2131363861;
    public static final int rltMain = 2131363862;
    public static final int rlt_activity_cv_download = 2131363863;
    public static final int rlt_booking_exp = 2131363864;
    public static final int rlt_booking_review = 2131363865;
    public static final int rlt_bottom = 2131363866;
    public static final int rlt_check_in_details = 2131363867;
    public static final int rlt_csplit_rounded_voucher = 2131363868;
    public static final int rlt_email_booking = 2131363869;
    public static final int rlt_header = 2131363870;
    public static final int rlt_header_data = 2131363871;
    public static final int rlt_img = 2131363872;
    public static final int rlt_inner = 2131363873;
    public static final int rlt_main = 2131363874;
    public static final int rlt_prechecin_thnks_ui = 2131363875;
    public static final int rlt_recyler_layout = 2131363876;
    public static final int rlt_rounded_voucher = 2131363877;
    public static final int rlt_rounded_voucher_ASF = 2131363878;
    public static final int rlt_rounded_voucher_EMI = 2131363879;
    public static final int rlt_wsplit_rounded_voucher = 2131363880;
    public static final int rn_frame_file = 2131363881;
    public static final int rn_frame_method = 2131363882;
    public static final int rn_redbox_dismiss_button = 2131363883;
    public static final int rn_redbox_line_separator = 2131363884;
    public static final int rn_redbox_loading_indicator = 2131363885;
    public static final int rn_redbox_reload_button = 2131363886;
    public static final int rn_redbox_report_button = 2131363887;
    public static final int rn_redbox_report_label = 2131363888;
    public static final int rn_redbox_stack = 2131363889;
    /**
     * This field has no initializer, so it is not a compile-time constant and can't serve as a
     * case label.
     */
    public static final int rockey_icon;
    public static final int roomTypeAddressTv = 2131363891;
    public static final int roomTypeBedroomTv = 2131363892;
    public static final int roomTypeCrossIv = 2131363893;
    public static final int roomTypeDescriptionTv = 2131363894;
    public static final int roomTypeHeadingTv = 2131363895;
    public static final int roomTypeIv = 2131363896;
    public static final int roomTypeSubPointsLl = 2131363897;
    public static final int roomTypeTv = 2131363898;
    public static final int roomtypeDescriptionIv = 2131363899;
    public static final int roomtypeDescriptionTv = 2131363900;
    public static final int root = 2131363901;
    public static final int rootBannerLayout = 2131363902;
    public static final int rootCard = 2131363903;
    public static final int rootLayout = 2131363904;
    public static final int rootLayoutExclusiveBenefit = 2131363905;
    public static final int rootLayoutRedeemPoint = 2131363906;
    public static final int rootLayoutReferralContent = 2131363907;
    /**
     * This field has no initializer, so it is not a compile-time constant. It is a different field
     * from root_view further down, even though the names differ only in case style.
     */
    public static final int rootView;
    public static final int root_header = 2131363909;
    public static final int root_header_rlt = 2131363910;
    public static final int root_item = 2131363911;
    public static final int root_lnt_view = 2131363912;
    public static final int root_rlt = 2131363913;
    public static final int root_rlt_view = 2131363914;
    public static final int root_sc_view = 2131363915;
    /**
     * This field has no initializer, so it is not a compile-time constant. It is a different field
     * from rootView above.
     */
    public static final int root_view;
    public static final int root_view_background = 2131363917;
    public static final int root_view_parent = 2131363918;
    public static final int root_view_rlt = 2131363919;
    public static final int root_view_scroll = 2131363920;
    public static final int root_view_sub = 2131363921;
    public static final int root_view_upcoming = 2131363922;
    public static final int rotate_scroll_wheel = 2131363923;
    public static final int rounded = 2131363924;
    public static final int row = 2131363925;
    /**
     * Like every field here, this is an int and not a view reference. The names follow the
     * resource names exactly, spelling included, so renaming one breaks any code that uses that
     * name.
     */
    public static final int row_index_key = 2131363926;
    public static final int row_reverse = 2131363927;
    public static final int rr = 2131363928;
    public static final int rtl = 2131363929;
    public static final int rvActivatedMortgages = 2131363930;
    public static final int rvCircuitBooking = 2131363931;
    public static final int rvCircuitConfirm = 2131363932;
    public static final int rvExpirePoints = 2131363933;
    public static final int rvNumbers = 2131363934;
    public static final int rvPlanList = 2131363935;
    public static final int rvRequestedFeedback = 2131363936;
    public static final int rvRequestedService = 2131363937;
    public static final int rvStepList = 2131363938;
    public static final int rvTermList = 2131363939;
    public static final int rv_Circuit_summary = 2131363940;
    public static final int rv_all_inclusive = 2131363941;
    public static final int rv_book_for_date_tv = 2131363942;
    public static final int rv_booking = 2131363943;
    public static final int rv_calender = 2131363944;
    public static final int rv_child_profile = 2131363945;
    public static final int rv_community_banner = 2131363946;
    public static final int rv_complain = 2131363947;
    public static final int rv_contestList = 2131363948;
    public static final int rv_contestListHorizontal = 2131363949;
    public static final int rv_contracts = 2131363950;
    public static final int rv_exclate_date = 2131363951;
    public static final int rv_existing_co_applicant = 2131363952;
    public static final int rv_home_cards = 2131363953;
    public static final int rv_img = 2131363954;
    public static final int rv_indicator = 2131363955;
    public static final int rv_memberId = 2131363956;
    public static final int rv_pre_book_offer_listing = 2131363957;
    public static final int rv_reshape_demand_resort = 2131363958;
    public static final int rv_resorts = 2131363959;
    public static final int rv_search_list = 2131363960;
    public static final int rv_search_result_list = 2131363961;
    public static final int rv_selected_activity = 2131363962;
    public static final int rv_similar_activites = 2131363963;
    public static final int rv_sub_type = 2131363964;
    public static final int rv_type = 2131363965;
    public static final int rv_wait_booking_date_tv = 2131363966;
    public static final int sans = 2131363967;
    public static final int save_non_transition_alpha = 2131363968;
    public static final int save_overlay_view = 2131363969;
    public static final int sawtooth = 2131363970;
    public static final int scale = 2131363971;
    public static final int scale_scroll_wheel = 2131363972;
    public static final int screen = 2131363973;
    public static final int scroll = 2131363974;
    public static final int scrollIndicatorDown = 2131363975;
    public static final int scrollIndicatorUp = 2131363976;
    public static final int scrollMain = 2131363977;
    public static final int scrollView = 2131363978;
    public static final int scrollViewEmptyView = 2131363979;
    public static final int scroll_view = 2131363980;
    public static final int scroll_view_feedback = 2131363981;
    public static final int scrollable = 2131363982;
    public static final int sds = 2131363983;
    public static final int searchBar = 2131363984;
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
    public static final int seasonText = 2131363995;
    public static final int season_chart_layout = 2131363996;
    public static final int secondaryProgress = 2131363997;
    public static final int seekBar = 2131363998;
    public static final int seekBar1 = 2131363999;
    public static final int seek_bar_root = 2131364000;
    public static final int segmentTabs = 2131364001;
    public static final int select_dialog_listview = 2131364002;
    public static final int selectcheckinTv = 2131364003;
    public static final int selected = 2131364004;
    public static final int selectedResortRl = 2131364005;
    public static final int selectedView = 2131364006;
    public static final int selected_activity_include = 2131364007;
    public static final int selected_drop_down_view = 2131364008;
    public static final int selectionGroup = 2131364009;
    public static final int selection_type = 2131364010;
    public static final int sentiment_frame = 2131364011;
    public static final int sentiment_toolbar = 2131364012;
    public static final int sep = 2131364013;
    public static final int sep_subtitle = 2131364014;
}
