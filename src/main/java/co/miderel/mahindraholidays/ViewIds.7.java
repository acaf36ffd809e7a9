package co.miderel.mahindraholidays;

// Holds view identifier constants.
public final class ViewIds {
    /**
     * Values go up by exactly one per line, in the order the names are listed. For example, tvDesc
     * is 2131364457 and tvDescription is 2131364458. Keep that spacing when adding or removing
     * entries so the values stay unique.
     */
    public static final int tvDesc = 2131364457;
    public static final int tvDescription = 2131364458;
    public static final int tvDestination = 2131364459;
    public static final int tvDetails = 2131364460;
    public static final int tvDifferentialTax = 2131364461;
    public static final int tvDifferentialTaxTitle = 2131364462;
    public static final int tvDisclaim = 2131364463;
    public static final int tvDiscount = 2131364464;
    public static final int tvDiscountApplicableAmount = 2131364465;
    public static final int tvDiscountText = 2131364466;
    /**
     * tvDiscountText and tvDiscount_text differ only in case and underscore. Java treats them as
     * separate constants with separate values, 2131364466 and 2131364467.
     */
    public static final int tvDiscount_text = 2131364467;
    public static final int tvDownloadAsfInvoice = 2131364468;
    public static final int tvDownloadInvoice = 2131364469;
    public static final int tvDue = 2131364470;
    public static final int tvDueDate = 2131364471;
    public static final int tvDueEmis = 2131364472;
    public static final int tvDueEmisTitle = 2131364473;
    public static final int tvDueOrOverdue = 2131364474;
    public static final int tvEMIPayment = 2131364475;
    public static final int tvEMIorASF = 2131364476;
    public static final int tvEmail = 2131364477;
    public static final int tvEmailAddress = 2131364478;
    public static final int tvEmiAmount = 2131364479;
    public static final int tvEmiDue = 2131364480;
    public static final int tvEmiDues = 2131364481;
    public static final int tvEmiPerMonthTitle = 2131364482;
    public static final int tvEmiToPaid = 2131364483;
    public static final int tvEmployed_text = 2131364484;
    public static final int tvEndPoints = 2131364485;
    public static final int tvEstimatedTime = 2131364486;
    public static final int tvEstimatedTimeText = 2131364487;
    public static final int tvExclusiveBenefitText = 2131364488;
    public static final int tvExclusiveBenefitsPoints = 2131364489;
    public static final int tvExpertResponse = 2131364490;
    public static final int tvExpiringThisYears = 2131364491;
    public static final int tvExpiryDate = 2131364492;
    public static final int tvF1 = 2131364493;
    public static final int tvFeedbackStatusResponse = 2131364494;
    public static final int tvFeedbackTitle = 2131364495;
    public static final int tvFees = 2131364496;
    public static final int tvFoodPreferText = 2131364497;
    public static final int tvFromToDay = 2131364498;
    public static final int tvFullAmountPaid = 2131364499;
    public static final int tvFutureEmis = 2131364500;
    public static final int tvFutureEmisTitle = 2131364501;
    public static final int tvGender = 2131364502;
    public static final int tvGetDiscount = 2131364503;
    public static final int tvGoldTierPlanName = 2131364504;
    public static final int tvGozest = 2131364505;
    public static final int tvGstArrear = 2131364506;
    public static final int tvGstArrear_discount = 2131364507;
    public static final int tvHFRPPoints = 2131364508;
    public static final int tvHFRPTotalPoints = 2131364509;
    public static final int tvHFRPTotalPointsLabel = 2131364510;
    public static final int tvHeader = 2131364511;
    public static final int tvHeaderContest = 2131364512;
    public static final int tvHeaderEnroll = 2131364513;
    public static final int tvHeaderText = 2131364514;
    /**
     * The numbering skips a value at this entry. tvHeaderText is 2131364514 and tvHeading1 is
     * 2131364516.
     */
    public static final int tvHeading;
    public static final int tvHeading1 = 2131364516;
    public static final int tvHeading2 = 2131364517;
    public static final int tvHeading3 = 2131364518;
    public static final int tvHeading4 = 2131364519;
    public static final int tvHfrpLoyaltyPoints = 2131364520;
    public static final int tvHoldDate = 2131364521;
    public static final int tvHoldDatePrior = 2131364522;
    public static final int tvHolidays = 2131364523;
    public static final int tvHolidays_left = 2131364524;
    public static final int tvHolidays_right = 2131364525;
    public static final int tvHouseRules = 2131364526;
    public static final int tvHouseRulesTitle = 2131364527;
    public static final int tvHowReferDesc = 2131364528;
    public static final int tvHowReferDescParent = 2131364529;
    public static final int tvIdType = 2131364530;
    public static final int tvId_text = 2131364531;
    public static final int tvInvoiceDate = 2131364532;
    public static final int tvInvoiceDateText = 2131364533;
    public static final int tvInvoiceDueDate = 2131364534;
    public static final int tvInvoiceDueDateText = 2131364535;
    public static final int tvInvoiceNumber = 2131364536;
    public static final int tvIphone = 2131364537;
    public static final int tvIssueDate = 2131364538;
    public static final int tvJain = 2131364539;
    public static final int tvKnowMore = 2131364540;
    public static final int tvLateFee = 2131364541;
    public static final int tvLocation = 2131364542;
    public static final int tvLocked = 2131364543;
    public static final int tvLogout = 2131364544;
    public static final int tvLoyaltyInProcessPoints = 2131364545;
    public static final int tvMail = 2131364546;
    public static final int tvMember = 2131364547;
    public static final int tvMemberId = 2131364548;
    public static final int tvMemberTavel = 2131364549;
    public static final int tvMembershipDetails = 2131364550;
    public static final int tvMembershipId = 2131364551;
    public static final int tvMembershipText = 2131364552;
    public static final int tvMessageWaitlist = 2131364553;
    public static final int tvMinus = 2131364554;
    public static final int tvMinusWaiver = 2131364555;
    public static final int tvMobileNumber = 2131364556;
    public static final int tvModeOfUse = 2131364557;
    public static final int tvMoreBooking = 2131364558;
    /**
     * tvMortgageID and tvMortgageId differ only by letter case. They hold different values,
     * 2131364559 and 2131364560, so swapping one for the other refers to a different view.
     */
    public static final int tvMortgageID = 2131364559;
    public static final int tvMortgageId = 2131364560;
    public static final int tvMyMembership = 2131364561;
    public static final int tvNationality = 2131364562;
    public static final int tvNationality_text = 2131364563;
    public static final int tvNetAmountPayble = 2131364564;
    public static final int tvNetPaybleASFAmount = 2131364565;
    public static final int tvNo1 = 2131364566;
    public static final int tvNoData = 2131364567;
    public static final int tvNoDataAvail = 2131364568;
    public static final int tvNoOfHolidays_left = 2131364569;
    public static final int tvNoOfHolidays_right = 2131364570;
    public static final int tvNoOfRooms = 2131364571;
    public static final int tvNoReviewFound = 2131364572;
    /**
     * The numbering skips a value here. tvNoReviewFound is 2131364572 and tvNoTestimonialFound is
     * 2131364574.
     */
    public static final int tvNoStoryFound;
    public static final int tvNoTestimonialFound = 2131364574;
    public static final int tvNonVeg = 2131364575;
    public static final int tvNotificationDesc = 2131364576;
    public static final int tvNotificationTime = 2131364577;
    public static final int tvNotificationTitle = 2131364578;
    public static final int tvOccasionHolidayText = 2131364579;
    public static final int tvOfferCount = 2131364580;
    public static final int tvOk = 2131364581;
    public static final int tvOther = 2131364582;
    public static final int tvOther1 = 2131364583;
    public static final int tvOther2 = 2131364584;
    public static final int tvOtherGateway = 2131364585;
    public static final int tvPactType = 2131364586;
    public static final int tvPaidAmount = 2131364587;
    public static final int tvPaidDate = 2131364588;
    public static final int tvPaidOnDate = 2131364589;
    public static final int tvPaidOnDateText = 2131364590;
    public static final int tvPartialAmountPaid = 2131364591;
    public static final int tvPartialText = 2131364592;
    public static final int tvPastTime = 2131364593;
    public static final int tvPayablePrice_bottom_view = 2131364594;
    public static final int tvPayablePricee_upView = 2131364595;
    public static final int tvPaymentDateTime = 2131364596;
    public static final int tvPaymentId = 2131364597;
    public static final int tvPaymentIdText = 2131364598;
    public static final int tvPaymentNumber = 2131364599;
    public static final int tvPaymentPlanName = 2131364600;
    public static final int tvPaymentRefNumber = 2131364601;
    public static final int tvPaymentRefrenceNumber = 2131364602;
    public static final int tvPaymentRefrenceNumberText = 2131364603;
    public static final int tvPaymentTransaction = 2131364604;
    public static final int tvPaymentType = 2131364605;
    public static final int tvPaymentstatus = 2131364606;
    public static final int tvPerNightCharges = 2131364607;
    public static final int tvPercent1 = 2131364608;
    public static final int tvPercent2 = 2131364609;
    public static final int tvPercent3 = 2131364610;
    public static final int tvPercentNormal = 2131364611;
    public static final int tvPercentWaitlist = 2131364612;
    public static final int tvPercentWaitlist_text = 2131364613;
    public static final int tvPersonalFamily = 2131364614;
    public static final int tvPhone = 2131364615;
    public static final int tvPhoneNo = 2131364616;
    public static final int tvPhoneTitle = 2131364617;
    public static final int tvPicsUploaded = 2131364618;
    public static final int tvPlanName = 2131364619;
    public static final int tvPlatinumTierPlanName = 2131364620;
    public static final int tvPlusMinusDiscount = 2131364621;
    public static final int tvPlusMinusInterestBenefit = 2131364622;
    public static final int tvPlusMinusReferral = 2131364623;
    public static final int tvPlusMinusServiceTax = 2131364624;
    public static final int tvPointAndTierDetail = 2131364625;
    public static final int tvPointText = 2131364626;
    public static final int tvPoints = 2131364627;
    public static final int tvPointsInProcess = 2131364628;
    public static final int tvProductTitle = 2131364629;
    public static final int tvR = 2131364630;
    public static final int tvRedeem = 2131364631;
    public static final int tvRedeemPoints = 2131364632;
    public static final int tvRefer = 2131364633;
    public static final int tvReferAndEarn = 2131364634;
    public static final int tvReferEarnPoints = 2131364635;
    public static final int tvReferNow = 2131364636;
    public static final int tvReferalExpired = 2131364637;
    public static final int tvReferalsInProcess = 2131364638;
    public static final int tvReferralChange = 2131364639;
    public static final int tvReferralPointTitle = 2131364640;
    public static final int tvReferralPoints = 2131364641;
    public static final int tvReferralPointstext = 2131364642;
    public static final int tvReferralProgramFAQS = 2131364643;
    public static final int tvReferralYear = 2131364644;
    public static final int tvReleaseDate = 2131364645;
    public static final int tvRemainingCharacter = 2131364646;
    public static final int tvRequestHardcordedText = 2131364647;
    public static final int tvRequestService = 2131364648;
    public static final int tvRequestTitle = 2131364649;
    public static final int tvRequestedComplain = 2131364650;
    public static final int tvRequestedService = 2131364651;
    public static final int tvResortDesc = 2131364652;
    public static final int tvResortName = 2131364653;
    public static final int tvReviewCalc = 2131364654;
    public static final int tvReviewsPosted = 2131364655;
    public static final int tvRmainingAmountPaid = 2131364656;
    public static final int tvRoomType = 2131364657;
    public static final int tvSelectAll = 2131364658;
    public static final int tvSelectedAcceptence = 2131364659;
    public static final int tvService1 = 2131364660;
    public static final int tvService2 = 2131364661;
    public static final int tvServiceTax = 2131364662;
    public static final int tvServiceTaxAndGst = 2131364663;
    public static final int tvShare = 2131364664;
    public static final int tvShowResort = 2131364665;
    public static final int tvSkip = 2131364666;
    public static final int tvSpecialAssistance = 2131364667;
    public static final int tvSpecialOffer = 2131364668;
    public static final int tvStart = 2131364669;
    public static final int tvStartPoints = 2131364670;
    public static final int tvStartingFrom = 2131364671;
    /**
     * The sequence skips a value at this line, going from 2131364671 to 2131364673.
     */
    public static final int tvStep1;
    public static final int tvStepCount = 2131364673;
    public static final int tvSubCriberName = 2131364674;
    public static final int tvSubHeaderEnroll = 2131364675;
    public static final int tvSubTitle = 2131364676;
    public static final int tvSubTitleTime = 2131364677;
    public static final int tvSubTitleTimeNew = 2131364678;
    public static final int tvSubTitleType = 2131364679;
    public static final int tvSuccess = 2131364680;
    public static final int tvSuccessfulReferals = 2131364681;
    public static final int tvSummer = 2131364682;
    public static final int tvSummerTemp = 2131364683;
    public static final int tvSwiggyCode = 2131364684;
    public static final int tvTapSwiggy = 2131364685;
    public static final int tvTermCondition = 2131364686;
    public static final int tvTerms = 2131364687;
    public static final int tvTermsConditions = 2131364688;
    public static final int tvTextNoOfRooms = 2131364689;
    public static final int tvTextPerNight = 2131364690;
    public static final int tvTextTier = 2131364691;
    public static final int tvTime = 2131364692;
    public static final int tvTiming = 2131364693;
    /**
     * The sequence skips a value at this line, going from 2131364693 to 2131364695.
     */
    public static final int tvTitle;
    public static final int tvToRange = 2131364695;
    public static final int tvTotalAmount = 2131364696;
    public static final int tvTotalAmountPaid = 2131364697;
    public static final int tvTotalAmtPayable = 2131364698;
    public static final int tvTotalCharges = 2131364699;
    public static final int tvTotalEmis = 2131364700;
    public static final int tvTotalEmisTitle = 2131364701;
    public static final int tvTotalInvoiceAmount = 2131364702;
    public static final int tvUnlockText = 2131364703;
    public static final int tvUpgradeMembership = 2131364704;
    public static final int tvUpi1 = 2131364705;
    public static final int tvUpi2 = 2131364706;
    public static final int tvUploadImage = 2131364707;
    public static final int tvUserAddress = 2131364708;
    public static final int tvUserName = 2131364709;
    public static final int tvValue = 2131364710;
    public static final int tvVeg = 2131364711;
    public static final int tvVideo = 2131364712;
    public static final int tvVisaExpiry_text = 2131364713;
    public static final int tvVisaHint = 2131364714;
    public static final int tvVoucherCode = 2131364715;
    public static final int tvWinter = 2131364716;
    public static final int tvWinterTemp = 2131364717;
    public static final int tvWlcmLetter = 2131364718;
    public static final int tvWorthPoints = 2131364719;
    public static final int tvYouAreHere = 2131364720;
    /**
     * Names with an underscore right after "tv" follow every "tvX" name in the numbering. This
     * matches character order, because '_' sorts after the capital letters and before the
     * lowercase ones.
     */
    public static final int tv_Aereer_discount = 2131364721;
    public static final int tv_Aereer_valid_till = 2131364722;
    public static final int tv_Email = 2131364723;
    public static final int tv_MNo = 2131364724;
    public static final int tv_Request_service = 2131364725;
    public static final int tv_a = 2131364726;
    public static final int tv_accending = 2131364727;
    public static final int tv_activities = 2131364728;
    public static final int tv_activity = 2131364729;
    public static final int tv_activity_count = 2131364730;
    public static final int tv_activity_details = 2131364731;
    public static final int tv_activity_name = 2131364732;
    public static final int tv_activity_title = 2131364733;
    public static final int tv_activity_voucher_no = 2131364734;
    public static final int tv_add_child = 2131364735;
    public static final int tv_add_message = 2131364736;
    public static final int tv_add_more_fun = 2131364737;
    public static final int tv_add_ons_name = 2131364738;
    public static final int tv_add_ons_price = 2131364739;
    public static final int tv_adddres = 2131364740;
    public static final int tv_addons = 2131364741;
    public static final int tv_address_text = 2131364742;
    public static final int tv_adult_count = 2131364743;
    public static final int tv_adult_price = 2131364744;
    public static final int tv_adults = 2131364745;
    public static final int tv_adults_count = 2131364746;
    public static final int tv_all_outstanding = 2131364747;
    /**
     * The sequence skips a value at this line, going from 2131364747 to 2131364749.
     */
    public static final int tv_alternate_country_code;
    public static final int tv_amount = 2131364749;
    public static final int tv_amount_paid = 2131364750;
    public static final int tv_amount_pay = 2131364751;
    public static final int tv_amount_text = 2131364752;
    public static final int tv_anniversary_dob = 2131364753;
    public static final int tv_app_season_chart = 2131364754;
    public static final int tv_applicableResorts = 2131364755;
    public static final int tv_appointment_status = 2131364756;
    public static final int tv_asf_amt = 2131364757;
    public static final int tv_asf_date = 2131364758;
    public static final int tv_asf_year = 2131364759;
    public static final int tv_authrozed_signatory = 2131364760;
    public static final int tv_avail_offer = 2131364761;
    public static final int tv_avail_resort_label = 2131364762;
    public static final int tv_availbale_resort = 2131364763;
    public static final int tv_b = 2131364764;
    public static final int tv_being_text = 2131364765;
    public static final int tv_being_text_points = 2131364766;
    public static final int tv_blocked_booking_cancel = 2131364767;
    public static final int tv_blocked_time_left = 2131364768;
    public static final int tv_blue_points = 2131364769;
    public static final int tv_blue_text = 2131364770;
    public static final int tv_book_now = 2131364771;
    public static final int tv_bookingOffer = 2131364772;
    public static final int tv_bookingOffer_static = 2131364773;
    public static final int tv_bookingOffer_sub_title = 2131364774;
    public static final int tv_bookingOffer_title = 2131364775;
    public static final int tv_booking_cancel = 2131364776;
    public static final int tv_booking_count = 2131364777;
    public static final int tv_booking_details = 2131364778;
    public static final int tv_booking_exp_label = 2131364779;
    public static final int tv_booking_feeback = 2131364780;
    public static final int tv_booking_modify = 2131364781;
    public static final int tv_booking_option_txt = 2131364782;
    public static final int tv_br = 2131364783;
    public static final int tv_br1 = 2131364784;
    public static final int tv_br11 = 2131364785;
    public static final int tv_br22 = 2131364786;
    public static final int tv_br33 = 2131364787;
    public static final int tv_break_down = 2131364788;
    public static final int tv_busy_state = 2131364789;
    public static final int tv_c = 2131364790;
    public static final int tv_callContext = 2131364791;
    public static final int tv_callScreen_label = 2131364792;
    public static final int tv_callStatus = 2131364793;
    public static final int tv_cancel = 2131364794;
    public static final int tv_card_status_text = 2131364795;
    public static final int tv_chance = 2131364796;
    public static final int tv_chances = 2131364797;
    public static final int tv_chances_text = 2131364798;
    public static final int tv_change_password = 2131364799;
    public static final int tv_chars = 2131364800;
    public static final int tv_chat_boat = 2131364801;
    public static final int tv_check_confirm_in = 2131364802;
    public static final int tv_check_in = 2131364803;
    public static final int tv_check_in_date = 2131364804;
    public static final int tv_check_out = 2131364805;
    public static final int tv_check_out_date = 2131364806;
    public static final int tv_check_waitlist_in = 2131364807;
    public static final int tv_checkin = 2131364808;
    public static final int tv_checkin_checkout = 2131364809;
    public static final int tv_checkout = 2131364810;
    public static final int tv_child_count = 2131364811;
    public static final int tv_child_price = 2131364812;
    public static final int tv_children = 2131364813;
    public static final int tv_city_name = 2131364814;
    public static final int tv_city_name_w = 2131364815;
    public static final int tv_close = 2131364816;
    public static final int tv_closed = 2131364817;
    public static final int tv_mideRel = 2131364818;
    /**
     * This line and the next two skip three consecutive values. tv_mideRel is 2131364818 and
     * tv_co_applicant is 2131364822.
     */
    public static final int tv_co_app_name;
    public static final int tv_co_app_name1;
    public static final int tv_co_app_name2;
    public static final int tv_co_applicant = 2131364822;
    public static final int tv_co_applicant2 = 2131364823;
    public static final int tv_co_applicant_details = 2131364824;
    public static final int tv_coapplicant_detils_header = 2131364825;
    public static final int tv_confirm = 2131364826;
    public static final int tv_confirm_date = 2131364827;
    public static final int tv_confirm_details = 2131364828;
    public static final int tv_confirm_title = 2131364829;
    public static final int tv_contact_us = 2131364830;
    public static final int tv_content_face = 2131364831;
    public static final int tv_content_length = 2131364832;
    public static final int tv_contestTnc = 2131364833;
    public static final int tv_contests = 2131364834;
    public static final int tv_continue_booking = 2131364835;
    public static final int tv_contnue = 2131364836;
    public static final int tv_contract_info = 2131364837;
    public static final int tv_contract_info1 = 2131364838;
    public static final int tv_contract_info2 = 2131364839;
    public static final int tv_contract_info3 = 2131364840;
    public static final int tv_count = 2131364841;
    public static final int tv_country = 2131364842;
    /**
     * The sequence skips a value at this line, going from 2131364842 to 2131364844.
     */
    public static final int tv_country_code;
    public static final int tv_country_name = 2131364844;
    public static final int tv_csplit_voucher_label = 2131364845;
    public static final int tv_csplit_voucher_no = 2131364846;
    public static final int tv_current_inventory = 2131364847;
    public static final int tv_current_inventory_value = 2131364848;
    public static final int tv_current_month = 2131364849;
    public static final int tv_cv_no_data = 2131364850;
    public static final int tv_cv_number = 2131364851;
    public static final int tv_cv_number_text = 2131364852;
    public static final int tv_d = 2131364853;
    /**
     * The sequence skips a value at this line, going from 2131364853 to 2131364855.
     */
    public static final int tv_data_not_found;
    public static final int tv_date = 2131364855;
    public static final int tv_date_booking = 2131364856;
    public static final int tv_date_day = 2131364857;
    public static final int tv_date_end = 2131364858;
    public static final int tv_date_of_redemption = 2131364859;
    public static final int tv_date_start = 2131364860;
    public static final int tv_date_text = 2131364861;
    public static final int tv_date_text_hold = 2131364862;
    public static final int tv_date_two = 2131364863;
    public static final int tv_date_two_day = 2131364864;
    public static final int tv_day = 2131364865;
    public static final int tv_day_name = 2131364866;
    public static final int tv_day_utilised = 2131364867;
    public static final int tv_days = 2131364868;
    public static final int tv_days_after = 2131364869;
    public static final int tv_days_available = 2131364870;
    public static final int tv_days_avil_text = 2131364871;
    public static final int tv_days_credit = 2131364872;
    public static final int tv_days_lost = 2131364873;
    public static final int tv_days_paid = 2131364874;
    public static final int tv_days_remain = 2131364875;
    public static final int tv_days_to_go = 2131364876;
    public static final int tv_days_utilised = 2131364877;
    public static final int tv_decending = 2131364878;
    /**
     * This is the last and largest value, 2131364879. It is still below the int maximum of
     * 2147483647, so continuing the sequence will not overflow for a very long stretch.
     */
    public static final int tv_del_child = 2131364879;
}
