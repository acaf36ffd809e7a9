/*
 * Holds the app's server addresses as interface constants, so each one is implicitly public,
 * static and final and is computed once, when the interface is first initialized. A few base
 * addresses are read from AppConfigLoader fields. Every other entry except
 * CONFIGURATION_SETTING_URL is built by joining a path onto one of those bases, or directly onto
 * AppConfigLoader.hfrpBaseUrl, with plain string concatenation and no separator added. Nothing
 * here checks the results. Because initializers run in the order they are written, each base must
 * be declared above the entries built on it.
 */
package co.miderel.mahindraholidays.interfaces;

import co.miderel.mahindraholidays.utils.AppConfigLoader;

public interface ApiEndpoints {

    /**
     * Read from AppConfigLoader only once, during interface initialization. If the loader field is
     * assigned at run time, it must be set before any code first touches ApiEndpoints, or this
     * field and every entry built on it keep the earlier value. A null base becomes the literal
     * text null, so GET_LOGIN_REQUEST would turn into nulllogin.
     */
    String BASE_URL = AppConfigLoader.baseUrl;

    /**
     * Base for exactly three entries: PAYMENT_SERVER_TIME, PAYMENT_AEER_SERVICE_TAX and
     * PAYMENT_FORECLOSURE.
     */
    String BASE_URL_PAYMENT = AppConfigLoader.paymentUrl;

    /**
     * Reads baseUrlClubMSelect, which is a different loader field from the clubMSelectUrl behind
     * BASE_URL_CLUB_M_SELECT on the next line, so the two bases can hold different values. The
     * fetch, requested-service, add-member, cancel, cab, complaint-list, feedback and
     * resort-contact entries below are built on this one.
     */
    String HEP_URL = AppConfigLoader.baseUrlClubMSelect;
    String BASE_URL_CLUB_M_SELECT = AppConfigLoader.clubMSelectUrl;

    String GVMS = AppConfigLoader.gvmsUrl;

    /**
     * Base for the two sync entries that follow, GET_CONTACT_SYNC_DETAIL and
     * FACEBOOK_SYNC_DETAILS.
     */
    String BASE_URL_SYNC_NEW = AppConfigLoader.contactSyncUrl;

    String BASE_URL_WEB = AppConfigLoader.baseWebUrl;
    String BASE_URL_WEB_UPGRADE = AppConfigLoader.baseWebUpgradeUrl;

    /**
     * The qualified name ApiEndpoints.BASE_URL_SYNC_NEW lets a forward reference compile. If this
     * line were moved above that declaration, it would still build, but for a loader field set at
     * run time it would read null and yield nullcontactsync. The same ordering rule holds for
     * every qualified entry below relative to its base.
     */
    String GET_CONTACT_SYNC_DETAIL = ApiEndpoints.BASE_URL_SYNC_NEW + "contactsync";
    String FACEBOOK_SYNC_DETAILS = ApiEndpoints.BASE_URL_SYNC_NEW + "facebooksync";

    /**
     * This is the one entry that does not depend on AppConfigLoader. As a string literal it is a
     * compile-time constant, so the compiler copies its value into the classes that use it, and
     * changing it means recompiling those classes.
     */
    String CONFIGURATION_SETTING_URL = "https://select.resortapp.example/configurationSetting";       //ConfigurationSettingUrl

    //Fetch Service Ip
    String FETCH_SERVICE_IP = ApiEndpoints.HEP_URL + "fetchservices";

    String REQUSTED_SERVICE_IP = ApiEndpoints.HEP_URL + "requestedService";

    String ADD_MEMBER_IP = ApiEndpoints.HEP_URL + "addmember";

    String CANCEL_SERVICE_IP = ApiEndpoints.HEP_URL + "cancelService";

    // Request a cab
    String CAB_REQUEST_IP = ApiEndpoints.HEP_URL + "cabRequests";

    String COMPLAIN_LIST_IP = ApiEndpoints.HEP_URL + "complainList";

    String SERVICE_FEEDBACK_IP = ApiEndpoints.HEP_URL + "serviceFeedback";

    // Contact Details Of Resort
    String CONTACT_DETAILS_OF_RESORT = ApiEndpoints.HEP_URL + "resortContactDetails";


    /**
     * Unlike most entries, this one ends with a slash, so anything concatenated onto it lands as a
     * further path segment after GET_SERVER_DTS.
     */
    String PAYMENT_SERVER_TIME = ApiEndpoints.BASE_URL_PAYMENT + "GET_SERVER_DTS/";


    /**
     * Also built on BASE_URL_PAYMENT. Its path spans several segments and keeps the trailing
     * slash, like PAYMENT_SERVER_TIME.
     */
    String PAYMENT_AEER_SERVICE_TAX = ApiEndpoints.BASE_URL_PAYMENT + "GET_Arrear_Service_tax/EMI/ArrearServiceTax/";

    String PAYMENT_FORECLOSURE = ApiEndpoints.BASE_URL_PAYMENT + "GET_CONTROL_MASTER_DATA/EMI/Foreclosure/";

    /**
     * This is the first entry built on BASE_URL. Because the path is joined with no separator,
     * BASE_URL must end with one: a base ending in api/ gives api/MediaUpload, while a base ending
     * in api gives apiMediaUpload.
     */
    String MEDIA_URPLAODING_URL = ApiEndpoints.BASE_URL + "MediaUpload";

    String GET_AUTHENTICATION_REQUEST = ApiEndpoints.BASE_URL + "getauthenticationsalt";

    String GET_LOGIN_REQUEST = ApiEndpoints.BASE_URL + "login";

    String GET_SERVER_DATE_TIME = ApiEndpoints.BASE_URL + "GetCurrentdateTime";

    String GET_UPDATED_DEVICE_TOKEN = ApiEndpoints.BASE_URL + "updatedevicetoken";

    String GET_LOGOUT_REQUEST = ApiEndpoints.BASE_URL + "logout";

    String GET_SOCIAL_MEDIA_REGISTRATION = ApiEndpoints.BASE_URL + "socialmediaregistration";

    String GET_MEMBER_REGISTRATION = ApiEndpoints.BASE_URL + "memberregistration";

    String GET_USER_PASSWORD = ApiEndpoints.BASE_URL + "setpassword";

    String GET_TROUBLE_LOGIN = ApiEndpoints.BASE_URL + "logintrouble";

    String GET_RESHAPE_DEMAND = ApiEndpoints.BASE_URL + "reshapedemand";

    String GET_OFFERS = ApiEndpoints.BASE_URL + "offers";

    String GET_AVAILBILITY = ApiEndpoints.BASE_URL + "getavailability";

    String GET_BOOKING_CONFIRMS = ApiEndpoints.BASE_URL + "bookingconfirmationwithguest";

    String GET_BOOKING_WAITLIST = ApiEndpoints.BASE_URL + "waitlist";

    String GET_CONTRACT_LIST = ApiEndpoints.BASE_URL + "getcontractlist";

    String GET_BOOKING_CONFIRMS_offer = ApiEndpoints.BASE_URL + "offerbooking";

    String GET_BOOKING_CONFIRMS_special_offer = ApiEndpoints.BASE_URL + "specialofferbooking";

    String GET_RESORT_DETAILS = ApiEndpoints.BASE_URL + "getresortdetails";

    /**
     * It shares the GET_ prefix with its BASE_URL neighbours but is built on
     * BASE_URL_CLUB_M_SELECT, so it follows that base when the two differ.
     */
    String GET_RESORT_DETAIL_NEW_RESORT = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getResortDetailAPP";

    String GET_CHANGE_PASSWORD = ApiEndpoints.BASE_URL + "resetpassword";

    String GET_EDIT_CO_APPLICANT_DETAILS = ApiEndpoints.BASE_URL + "addcoApplicantdetails";

    String GET_MY_REFFERALS = ApiEndpoints.BASE_URL + "getmyreferrals";

    String GET_REVIEWS = ApiEndpoints.BASE_URL + "getresortreviews";

    String READ_NOTIFICATIONS = ApiEndpoints.BASE_URL + "readnotification";

    String DELETE_NOTIFICATIONS = ApiEndpoints.BASE_URL + "deletenotification";

    String GET_MY_PROFILE = ApiEndpoints.BASE_URL + "getmyprofile";

    String GET_ALL_DROP_DOWN_DATA = ApiEndpoints.BASE_URL + "rafdata";

    String GET_EDIT_PERSONAL_DETAILS = ApiEndpoints.BASE_URL + "editpersonaldetails";

    String SEND_REFFER_DETAILS = ApiEndpoints.BASE_URL + "sendReferDetails_Sec";

    String GET_MEMBERSHIP_DETAILS = ApiEndpoints.BASE_URL + "getmembershipdetails";

    String PAST_HOLIDAYS = ApiEndpoints.BASE_URL + "pastholidays";

    String PAST_GET_MY_PICS = ApiEndpoints.BASE_URL + "getmypics";

    String PAST_ADD_IMAGE = ApiEndpoints.BASE_URL + "addimage";


    String GET_BLACK_OUT_DATES = ApiEndpoints.BASE_URL + "getblackoutdates";

    String GET_GUEST_BOOKING = ApiEndpoints.BASE_URL + "guestbookinginfoinsertion";

    String GET_ROOM_TYPE_PAX = ApiEndpoints.BASE_URL + "roomtypepaxs";

    String GET_BOOKING_FEEDBACK = ApiEndpoints.BASE_URL + "BookingFeedback_Sec";

    String DELETE_IMAGE = ApiEndpoints.BASE_URL + "deleteimage";

    String GET_MY_REVIEWS = ApiEndpoints.BASE_URL + "getmyreviews";

    String SUBMIT_REVIEW = ApiEndpoints.BASE_URL + "submitreview";

    String PAYMENT_DETAILS = ApiEndpoints.BASE_URL + "getpaymentdetails";

    String PAYMENT_ASF_DETAILS = ApiEndpoints.BASE_URL + "getasfdetails";

    String GET_ALL_HOLIDAYS = ApiEndpoints.BASE_URL + "allholidays";

    String PAYMENT_TERMS = ApiEndpoints.BASE_URL + "termsandconditions";

    String PAYMENT_TRANSACTION_DETAIL = ApiEndpoints.BASE_URL + "gettransactiondetails";

    String PAYMENT_HISTORY = ApiEndpoints.BASE_URL + "getpaymenthistory";

    String LIST_OF_SERVICE = ApiEndpoints.BASE_URL + "listofservices";

    String REQUEST_SERVICE = ApiEndpoints.BASE_URL + "requestservices";

    String GET_SERVICE = ApiEndpoints.BASE_URL + "getservices";

    String GET_ACTIVITY_DETAILS = ApiEndpoints.BASE_URL + "getactivitydetails";

    String GET_CANCEL_HOLIDAY = ApiEndpoints.BASE_URL + "reservationcancellation";

    String GET_CANCEL_REASONS = ApiEndpoints.BASE_URL + "listofreasonforcancellation";
    String GET_CANCEL_INVENTORY_DETAIL = ApiEndpoints.BASE_URL + "getinventorydetails";
    String GET_MODIFY_INVENTORY_DETAIL = ApiEndpoints.BASE_URL + "getinventorymodification";
    String GET_MODIFY_BOOKING = ApiEndpoints.BASE_URL + "ammendmentreservation";
    String PRE_CHECKIN = ApiEndpoints.BASE_URL + "precheckin";
    String HOUSE_RULE = ApiEndpoints.BASE_URL + "Houserules";


    String PAYMENT_SUMMARY_DETAILS = ApiEndpoints.BASE_URL + "PaymentSummaryDetails";

    String GET_LIST_OF_SERVICE_MEMBER = ApiEndpoints.BASE_URL + "Listofservicesmember";

    String GET_SERVICE_MEMBER_API = ApiEndpoints.BASE_URL + "getservicesmember";

    String GET_LIST_OF_COMPLAIN = ApiEndpoints.BASE_URL + "listofcomplaints";

    String GET_LIST_OF_REQUESTED_COMPLAIN = ApiEndpoints.BASE_URL + "getcomplaintlist";

    String COMPLAIN_REQUEST_SERVICE = ApiEndpoints.BASE_URL + "requestservicemember";

    String COMPLAIN_REQUEST_COMPLAIN = ApiEndpoints.BASE_URL + "sendcomplaint";

    String SUBMIT_DIRECT_DEPENDENT = ApiEndpoints.BASE_URL + "directdependent";

    String EDIT_FIRM_TRAVELLERS_DETAILS = ApiEndpoints.BASE_URL + "EditFirmTravellerDetails";

    String CANCEL_COMPLAIN_REQUEST = ApiEndpoints.BASE_URL + "cancelComplaintRequest";

    String CANCEL_SERVICE_REQUEST = ApiEndpoints.BASE_URL + "cancelServiceRequest";

    /**
     * The events path is also used by OTHERS_UPCOMING_API further down, which resolves to this
     * same string.
     */
    String GET_ALL_RESORT_EVENT = ApiEndpoints.BASE_URL + "getallevents";

    String GET_ALL_REQUSTED_EVENTS = ApiEndpoints.BASE_URL + "getrequestedevents";

    String GET_SEND_REQUSTED_EVENTS = ApiEndpoints.BASE_URL + "sendrequestevent";

    String GET_SUPPORT_OFFICES_DETAILS = ApiEndpoints.BASE_URL + "getdetailslocaloffice";

    String SUPPORT_MASTER_DATA = ApiEndpoints.BASE_URL + "masterdatalocation";

    String GET_RESORT_TEMPERATURE = ApiEndpoints.BASE_URL + "resortTemperature";

    String GET_CV_DOWNLOAD = ApiEndpoints.BASE_URL + "generatecv";

    String GET_CV_PDF_DOWNLOAD = ApiEndpoints.BASE_URL + "GenerateCVText";

    String NON_MEMBER_ABOUT_MIDEREL = ApiEndpoints.BASE_URL + "aboutclubmahindra";

    String NON_MEMBER_OFFERS = ApiEndpoints.BASE_URL + "leadgenerationoffers";

    String NON_MEMBER_TESTIMONIALS = ApiEndpoints.BASE_URL + "testimonals";

    String NON_MEMBER_JOIN_CLUB = ApiEndpoints.BASE_URL + "JointheClub_Sec";

    /**
     * Resolves to exactly the same string as GET_SUPPORT_OFFICES_DETAILS, and
     * NON_MEMBER_SUPPORT_MASTER_DATA on the next entry matches SUPPORT_MASTER_DATA. Each pair is
     * two separate constants, so editing one path leaves its twin unchanged.
     */
    String NON_MEMBER_GET_SUPPORT_OFFICES_DETAILS = ApiEndpoints.BASE_URL + "getdetailslocaloffice";

    String NON_MEMBER_SUPPORT_MASTER_DATA = ApiEndpoints.BASE_URL + "masterdatalocation";


    String NON_MEMBER_SUPPORT_SEND_MESSAGE = ApiEndpoints.BASE_URL + "sendmessage";

    String BOOKING_DETAIL = ApiEndpoints.BASE_URL + "bookingdetail";

    String SEARCH_RESULTS_BY_RESORTNAME = ApiEndpoints.BASE_URL + "SearchResults";
    String REMOVE_PROFILE_PIC = ApiEndpoints.BASE_URL + "removeprofilepicture";
    String DELETE_CHILD = ApiEndpoints.BASE_URL + "deletechildren";
    String EDIT_MOTHER_DETAILS = ApiEndpoints.BASE_URL + "editmotherdetails";
    String EDIT_FATHER_DETAILS = ApiEndpoints.BASE_URL + "editfatherdetails";
    String EDIT_SPOUSE_DETAILS = ApiEndpoints.BASE_URL + "editspousedetails";
    String EDIT_CHILDREN_DETAILS = ApiEndpoints.BASE_URL + "editchildrendetails";
    String OFFER_CALCLULATION = ApiEndpoints.BASE_URL + "offercalculation";

    /**
     * These three entries repeat GET_ALL_RESORT_EVENT, GET_SEND_REQUSTED_EVENTS and
     * GET_ALL_REQUSTED_EVENTS. The unqualified BASE_URL on the next two lines names the same field
     * as ApiEndpoints.BASE_URL. Because it uses a simple name, the compiler rejects a forward
     * reference, so those lines cannot be moved above BASE_URL the way the qualified ones can.
     */
    String OTHERS_UPCOMING_API = ApiEndpoints.BASE_URL + "getallevents";
    String SEND_REQUEST_FOR_OTHERS_UPCOMING = BASE_URL + "sendrequestevent";
    String GET_REQUESTED_OTHERS = BASE_URL + "getrequestedevents";


    /**
     * Built on BASE_URL with path cabrequest, whereas CAB_REQUEST_IP above is built on HEP_URL
     * with path cabRequests. The two cab entries therefore follow different bases.
     */
    String REQUEST_A_CAB_MHRIL = ApiEndpoints.BASE_URL + "cabrequest";

    String BLOCKED_HOLIDAYS = ApiEndpoints.BASE_URL + "Getblockedholidays";
    String BLOCKED_CANCEL_HOLIDAYS = ApiEndpoints.BASE_URL + "cancelBlockedHoliday";
    String BLOCKED_CONFIRM_HOLIDAYS = ApiEndpoints.BASE_URL + "confirmBlockedHolidayMember";
    String BLOCKED_INSERT_GUEST_HOLIDAYS = ApiEndpoints.BASE_URL + "insertblockedholidayguestdetails";
    String BLOCKED_GUEST_CONFIRM_HOLIDAYS = ApiEndpoints.BASE_URL + "confirmblockedholidayguest";


    /**
     * The path is forceupdate on BASE_URL, and it stays in step with any change to that base.
     */
    String FORECE_UPDATE = ApiEndpoints.BASE_URL + "forceupdate";

    String GET_REFRESH_TOKEN = ApiEndpoints.BASE_URL + "RefreshSession";


    String MEMBER_PAYMENT_SUMMARY = ApiEndpoints.BASE_URL + "GetMemberPaymentSummary";

    String MEMBER_PAYMENT_DETAILS = ApiEndpoints.BASE_URL + "GetMemberPaymentDetails";

    String REFERRAL_STATUS = ApiEndpoints.BASE_URL + "GetHFRPLeadStatus";

    String WAIT_LIST_PERCENT = ApiEndpoints.BASE_URL + "WLPrediction";

    String LOGIN_VIA_MOBILE = ApiEndpoints.BASE_URL + "LoginViaMobile";


    String GET_OTP_URL = ApiEndpoints.BASE_URL + "GenerateOTPTransaction_Sec";

    String REDEMPTION_HISTORY = ApiEndpoints.BASE_URL + "HFRPRedemptionHistory";

    String GET_HFRP_REFERRAL_HISTORY = ApiEndpoints.BASE_URL + "HFRPReferralHistory";

    String GET_HFRP_CREDIT_BREAKUP = ApiEndpoints.BASE_URL + "HFRPCreditBreakup";

    String GET_VERIFY_OTP = ApiEndpoints.BASE_URL + "VerifyOTP";

    String GET_ASF_PAYMENT_HISTORY = ApiEndpoints.BASE_URL + "GetASFPaymentHistory";

    String GET_ADVANCE_ASF_DETAILS = ApiEndpoints.BASE_URL + "GetAdvanceASFDetails";

    String GET_ASF_PAYMENT_SUMMARY = ApiEndpoints.BASE_URL + "GetASFPaymentSummary";

    String CLUB_M_SELECT_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getMemberAndCardDetails";
    /**
     * GET_STATIC_DATA_URL, AUTO_DEBIT_TERMS_CONDITIONS, SEND_UPI_STATIC_DATA and
     * WOW_RESORT_DETAILS_URL all resolve to the same sendStaticData address. They are four
     * separate constants, so changing this path leaves the other three as they were.
     */
    String GET_STATIC_DATA_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendStaticData";

    String RENEW_HAPTIK_TOKEN = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "renew-token";

    String GET_CALENDAR_BOUNDARIES_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getCalendarBoundaries";

    String ACTIVITY_BY_RESORT_ID_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getActivitiesByResortCrestId";

    String BOOKED_ACTIVITY_LIST_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "bookedActivitiesList";

    String MODIFY_BOOKED_ACTIVITY_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "modify-activity";

    String ACTIVITY_SAVE_BOOKING = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "savePrepurchaseBooking";

    String ACTIVITY_CV_DOWNLOAD = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getActivityCvPdf";

    String GET_ACTIVITY_CV = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "downloadActivityCV";

    String GET_SEARCH_RESULT_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getSearchResult";

    String GET_RESORTS_IN_SEARCH_RESULT_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getResortsinSearchResult";
    /**
     * The path is spelled sendMortageDetails, and this exact text is what gets appended to the
     * base.
     */
    String AUTO_DEBIT_OPTIONS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendMortageDetails";

    String SEND_ASF_ACH_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendAsfAchDetails";

    String AUTO_DEBIT_TERMS_CONDITIONS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendStaticData";

    String AUTO_DEBIT_PAYMENT = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getpayuDetailsapi";

    String AUTO_DEBIT_PAYMENT_ENACH = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getPayuDetailsForEnach";

    String AUTO_DEBIT_UPI_PAYMENT_ENACH = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getPayuDetailsForUPI";

    String SEND_UPI_MORTAGE_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendUPIMortageDetails";

    String SEND_UPI_STATIC_DATA = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendStaticData";

    String AUTO_DEBIT_PAYMENT_ASF_ENACH = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getPayuDetailsForAsfEnach";

    String GET_SOCIAL_ACESS_TOKEN = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendSocialAccessToken";

    String SAVE_DATA = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "saveData";
    String WOW_RESORT_DETAILS_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "sendStaticData";

    String MR_TAB_SERVICE_REQ = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "serviceRequest";

    String MR_TAB_TRANSACTION_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getTransactionDetails";

    String GET_SOCIAL_LOGIN = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "socialLogin";

    /**
     * Within this stretch, GET_WHATS_APP_URL, GET_PRODUCT_TYPE, GET_FTI_BOKINGS,
     * GET_IEF_GUEST_FEE_URL and GET_DYNAMIC_PRODUCT_TYPE are built on BASE_URL. The entries around
     * them use BASE_URL_CLUB_M_SELECT, so changing one base moves only its own group.
     */
    String GET_WHATS_APP_URL = ApiEndpoints.BASE_URL + "UpdateWhatsAppNumber";

    String GET_STATIC_DYNAMIC_CONTENT = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getStaticDynamicContent";

    String GET_ASF_OFFER_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getAsfOfferDetails";

    String GET_PRODUCT_TYPE = ApiEndpoints.BASE_URL + "getProductType";

    String GET_FTI_BOKINGS = ApiEndpoints.BASE_URL + "SearchFITBookings";
    String GET_LOGIN_PORTAL_WITH_APP = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "login-portal-with-app";
    String MANAGE_SESSION_LOGIN = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "manage-login-session";

    String UPLOAD_DOC = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "upload-precheckin-doc";

    String GET_IEF_GUEST_FEE_URL =ApiEndpoints.BASE_URL+"GetIEFGuestFeeTotalAmount";

    String SAVE_IEF_GF_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "saveIEFGFDetails";

    String GET_PRE_CHECK_IN_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "get-precheckin-details";

    String GET_PRE_CHECK_IN_GUEST = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "get-precheckin-guest";

    String GET_PRE_CHECK_FIRST_PAGE_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "submit-precheckin-first-page-details";

    String GET_RESORT_SERVICE = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "get-resort-services";

    String GET_CFD_LOGIN_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "cfdLogin";

    String PAY_IEXP_FEE = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "savePaymentDetails";

    String GET_URL_RESORT_SERVICE = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "generated-resort-token";

    String EVC_FATAL_ERROR_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getFatalError";

    String GET_ASF_INVOICE_DOWNLOAD = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "downloadInvoice";

    String COMMUNITY_BANNER_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "get-campaign-banner";

    String STORIES_DISCUSSION = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "stories-discussion";

    String GET_GUEST_MAX_LIMIT_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "guest-max-limit";

    String CANCELLATION_POLICY_URL = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "cancellationPolicy";

    String GET_NOTIFICATION = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "getnotificationData";

    String GET_EMI_COLLECTION_OFFERS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "get-emi-collection-offer";

    String APP_INFO = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "appVersionInfo";

    String GET_DYNAMIC_PRODUCT_TYPE = ApiEndpoints.BASE_URL + "getProductTypedetails";

    String CIRCUIT_RESORT_LIST = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "circuitresortlist";

    /**
     * Reads AppConfigLoader.hfrpBaseUrl directly rather than through an ApiEndpoints base
     * constant. This entry and the other hfrp-based ones below follow the same once-only read and
     * null rule described for BASE_URL, and that loader field must end with a separator for the
     * paths to join as separate segments.
     */
    String GET_TOKEN_HFRP = AppConfigLoader.hfrpBaseUrl + "getToken";

    String GET_DASHBOARD_HFRP =  AppConfigLoader.hfrpBaseUrl + "dashboard";

    String GET_HOW_REFER_WORKS_HFRP =  AppConfigLoader.hfrpBaseUrl + "getHowRefer";
    String GET_ALL_RECORDS_WORKS_HFRP =  AppConfigLoader.hfrpBaseUrl + "getAllRecords";
    String GET_GET_TIER_DETAILS_LOYALTY_URL =  AppConfigLoader.hfrpBaseUrl + "getTierDetail";

    /**
     * Back on BASE_URL. This entry and GET_UPDATE_DESIGNED_BENEFICIARY_INFO on the next line
     * follow that base, not the hfrp one around them.
     */
    String GET_SPLIT_BOOKING_CONFIRMS = ApiEndpoints.BASE_URL + "SplitRegularWaitlistBooking";
    String GET_UPDATE_DESIGNED_BENEFICIARY_INFO =ApiEndpoints.BASE_URL + "UpdateDesignatedBeneficiaryInfo";
    String GET_LOYALTY_BANNER = AppConfigLoader.hfrpBaseUrl + "getLoyaltyBanner";

    String GET_CONTEST_LIST = AppConfigLoader.hfrpBaseUrl + "getContestList";
    String GET_ENROLL_MEMBER = AppConfigLoader.hfrpBaseUrl + "getEnrollMember";

    /**
     * This is the one entry on BASE_URL_CLUB_M_SELECT whose path has an inner slash, so it yields
     * that base followed by api/CmsEkit.
     */
    String GET_USER_MS_KIT_DETAILS = ApiEndpoints.BASE_URL_CLUB_M_SELECT + "api/CmsEkit";

    String GET_CANCELLLATION_COUNT_HSD = ApiEndpoints.BASE_URL + "GetCancellationCountHSD";

    String GET_BRAND_OFFERS_DETAILS = AppConfigLoader.hfrpBaseUrl + "getBrandOffersDetails";

    /**
     * Resolves to the same string as GET_HOW_REFER_WORKS_HFRP, but it is a separate constant, so
     * the two can be changed independently.
     */
    String GET_HOW_REFER_BENEFITS_TIER = AppConfigLoader.hfrpBaseUrl + "getHowRefer";

    String POST_CLUB_M_ORDER_PLACE = AppConfigLoader.hfrpBaseUrl + "clubMOrederPlace";

    String GET_SHARABLE_LINK = AppConfigLoader.hfrpBaseUrl + "createLink";
}
