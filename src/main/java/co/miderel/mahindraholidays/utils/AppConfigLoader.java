/*
 * Holds app-wide configuration as mutable static strings with built-in defaults, which
 * applySettings replaces with values from a parsed server configuration model. Other code reads
 * the fields directly, so anything read before applySettings runs sees the defaults: "1" for both
 * social-login flags, "0" for the payment amount and time limit, and empty strings for addresses
 * and keys.
 */
package co.miderel.mahindraholidays.utils;

import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;

public class AppConfigLoader {
    /**
     * Defaults stay in use until applySettings copies the server's version strings over them.
     */
    public static String apiVersion = "3.8", appVersion = "6.4";
    /**
     * These stay empty until applySettings runs with a non-null appUrls block.
     */
    public static String baseUrl = "", paymentUrl = "", clubMSelectUrl = "", baseWebUrl = "", baseWebUpgradeUrl = "", baseUrlClubMSelect = "";
    public static String gvmsUrl = "", contactSyncUrl = "", feedbackUrl = "", exprienceZone = "";
    public static String exprienceZoneStaticHashKey = "", flightBookUrl = "";
    public static String appTokenKey = "", appTokenId = "";
    public static String imageDownloadPassword = "", imageDownloadUserName = "";
    public static String authKeyGvmsApi = "", authKeyHepApi = "",
            authKeyMediaApi = "";
    /**
     * Kept as strings rather than booleans; applySettings fills them from the appConstants
     * getters.
     */
    public static String facebookAvailable = "1", googleAvailable = "1";
    /**
     * Numeric values are held as text with a default of "0", so any numeric use has to parse them
     * first.
     */
    public static String partialPaymentAmount = "0", prePurchaseTimeLimit = "0";
    public static String hfrpBaseUrl = "";
    /**
     * Set by the home screen from the server's update check.
     */
    public static String updateRequiredVersion = "";

    /**
     * Overwrites the static defaults with server values; a missing appUrls keeps the current
     * addresses. Assumes data, versions and appConstants are non-null, or a NullPointerException
     * ends the copy partway with earlier fields already replaced.
     */
    public static void applySettings(ConfigurationSettingUrlsModels configModel) {
        ConfigurationSettingUrlsModels.ConfigurationSettingData.VersionsData versions=configModel.data.versions;
        String apiServer=versions.apiServer;
        apiVersion=versions.apiVersion;
        appVersion=versions.appVersion;
        String osType=versions.osType;
        ConfigurationSettingUrlsModels.ConfigurationSettingData.AppUrlsData appUrls=configModel.data.appUrls;
        if (appUrls != null) {
            baseUrl=appUrls.baseURl;
            contactSyncUrl=appUrls.contactSyncUrl;
            feedbackUrl=appUrls.feedbackUrl;
            gvmsUrl=appUrls.gvmsUrl;
            baseUrlClubMSelect=appUrls.baseUrlClubMSelect;
            paymentUrl=appUrls.paymentUrl;
            // Takes the value of baseUrlClubMSelect instead of reading a separate server field, so
            // the two fields always hold the same address after this runs.
            clubMSelectUrl=baseUrlClubMSelect;
            baseWebUrl=appUrls.baseWebURl;
            baseWebUpgradeUrl=appUrls.baseWebUpgradeURl;
            hfrpBaseUrl=appUrls.hfrpBaseURL;
        }
        ConfigurationSettingUrlsModels.ConfigurationSettingData.AppConstantsData appConstants=configModel.data.appConstants;
        appTokenKey=appConstants.appTokenKey;
        appTokenId=appConstants.appToeknId;
        authKeyGvmsApi=appConstants.authKeyGvmsApi;
        authKeyHepApi=appConstants.authKeyHepApi;
        String authKeyKelton=appConstants.authKeyKelton;
        authKeyMediaApi=appConstants.authKeyMediaApi;
        exprienceZone=appConstants.exprienceZone;
        exprienceZoneStaticHashKey=appConstants.exprienceZoneStaticHashKey;
        flightBookUrl=appConstants.flightBookUrl;
        String imageDownlaodAuthCredentials=appConstants.imageDownlaodAuthCredentials;
        imageDownloadPassword=appConstants.imageDownlaodpassword;
        imageDownloadUserName=appConstants.imageDownlaodUserName;
        String notificationCollection=appConstants.notificationCollection;
        String notificationDB=appConstants.notificationDB;
        // These reads go through getters on the same appConstants object used above. A null
        // appConstants would already have failed at the first field read.
        facebookAvailable=configModel.data.appConstants.getFacebookAvailable();
        googleAvailable=configModel.data.appConstants.getGoogleAvailable();
        partialPaymentAmount=configModel.data.appConstants.getPartialPaymentAmount();
        prePurchaseTimeLimit=configModel.data.appConstants.getPrePurchaseTimeLimit();
    }
}
