/*
 * Models a configuration response: screen fields (title, description, message, background, error
 * image, image flag, maintenance flag) plus data split into app URLs, version info, app constants
 * and social sign-in switches. AppConstantsData keeps most values as strings and converts them in
 * getters. Position fields are parsed to Integer, the edit-button flags become 1 or 0, and one EMI
 * option becomes a boolean. A few getters replace empty or null with fallback text. Several string
 * fields start at "0" or "", so their getters return a value before anything is assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ConfigurationSettingUrlsModels extends BaseModelCM {
    public boolean isImageType;
    public ConfigurationSettingData data;
    public String title;
    public String description;
    public String message;
    /**
     * Boxed Boolean, so it is null until set; unboxing it at that point would throw.
     */
    public Boolean isInMaintainace;
    public String background;
    public String error_image;

    public static class ConfigurationSettingData implements Serializable {
        public AppUrlsData appUrls;
        public VersionsData versions;
        public AppConstantsData appConstants;
        public SocialData social;

        /**
         * Two int switches, one per sign-in provider, with no interpretation in this class.
         */
        public static class SocialData implements Serializable {
            public int isGoogle;
            public int isFacebook;
        }

        /**
         * Base and service addresses, held as raw strings with no validation.
         */
        public static class AppUrlsData implements Serializable {
            public String baseWebURl;
            public String baseWebUpgradeURl;
            public String baseURl;
            public String contactSyncUrl;
            public String hepUrl;
            public String hfrpBaseURL;
            public String seasonChartUrl;
            public String paymentUrl;
            public String gvmsUrl;
            public String feedbackUrl;

            public String baseUrlClubMSelect;
        }

        /**
         * Version and platform strings, not parsed here.
         */
        public static class VersionsData implements Serializable {
            public String appVersion;
            public String osType;
            public String apiVersion;
            public String apiServer;
        }

        /**
         * Assorted settings kept mostly as strings; the getters below do the only conversions.
         */
        public static class AppConstantsData implements Serializable {
            public String appTokenKey;
            public String appToeknId;
            public String notificationDB;
            public String notificationCollection;
            public String referPosition;
            public String exprienceZone;
            public String twcPosition;
            public String exprienceZoneStaticHashKey;
            public String isEditButtonHiddenMember;
            public String isEditButtonHiddenNonMember;

            //imageDownloadAuth
            public String imageDownlaodUserName;
            public String imageDownlaodpassword;
            public String imageDownlaodAuthCredentials;

            public String authKeyHepApi;
            public String authKeyGvmsApi;
            public String authKeyMediaApi;
            public String authKeyKelton;
            public String communityPosition;
            public String curatedPosition;
            public String flightBookUrl;
            /**
             * Starts as "", so getAllResortCount returns its fallback label until a value is set.
             */
            private String allResortCount = "";

            private String genericAPIErrorMessage = "";

            /**
             * Both default to "0" and are returned as strings with no parsing.
             */
            private String partialPaymentAmount = "0";
            private String prePurchaseTimeLimit = "0";

            private String irrelevantRedirectionErrorMessage = "";
            public String clubMSelectPosition;

            private String emiEnachIciciOptionAvailable;

            private String emiAutoDebitDisableMessage;

            private String facebookAvailable;
            private String googleAvailable;
            /**
             * Both start at "0", and their getters return them unchanged.
             */
            private String ccsiEMIDisabled = "0";
            private String nachEMIDisabled = "0";

            public String getCcsiEMIDisabled() {
                return ccsiEMIDisabled;
            }

            public String getNachEMIDisabled() {
                return nachEMIDisabled;
            }


            public void setCcsiEMIDisabled(String ccsiEMIDisabled) {
                this.ccsiEMIDisabled = ccsiEMIDisabled;
            }

            public void setNachEMIDisabled(String nachEMIDisabled) {
                this.nachEMIDisabled = nachEMIDisabled;
            }

            public void setFacebookAvailable(String facebookAvailable) {
                this.facebookAvailable = facebookAvailable;
            }

            public String getFacebookAvailable() {
                return facebookAvailable;
            }

            public void setGoogleAvailable(String googleAvailable) {
                this.googleAvailable = googleAvailable;
            }

            public String getGoogleAvailable() {
                return googleAvailable;
            }

            public String getAllResortCount() {
                // Returns "Show all Resorts" for an empty value and the stored text otherwise. A
                // null stored through setAllResortCount would make isEmpty throw.
                if (allResortCount.isEmpty())
                    return "Show all Resorts";
                return allResortCount;
            }

            public void setAllResortCount(String allResortCount) {
                this.allResortCount = allResortCount;
            }

            public String getPrePurchaseTimeLimit() {
                return prePurchaseTimeLimit;
            }

            public String getPartialPaymentAmount() {
                return partialPaymentAmount;
            }

            public String getGenericAPIErrorMessage() {
                // Maps null to "", so callers can show or compare the message without a null
                // check.
                return genericAPIErrorMessage != null ? genericAPIErrorMessage : "";
            }

            public void setGenericAPIErrorMessage(String genericAPIErrorMessage) {
                this.genericAPIErrorMessage = genericAPIErrorMessage;
            }

            public String getIrrelevantRedirectionErrorMessage() {
                return irrelevantRedirectionErrorMessage;
            }

            public void setIrrelevantRedirectionErrorMessage(String irrelevantRedirectionErrorMessage) {
                this.irrelevantRedirectionErrorMessage = irrelevantRedirectionErrorMessage;
            }


            public String getEmiAutoDebitDisableMessage() {
                return emiAutoDebitDisableMessage;
            }

            public boolean getEmiEnachIciciOptionAvailable() {
                // True only when the stored value is "0" in any case. Null, "1" or any other text
                // gives false, because the literal is the receiver of equalsIgnoreCase.
                return "0".equalsIgnoreCase(emiEnachIciciOptionAvailable);
            }

            public void setEmiEnachIciciOptionAvailable(String emiEnachIciciOptionAvailable) {
                this.emiEnachIciciOptionAvailable = emiEnachIciciOptionAvailable;
            }

            public void setEmiAutoDebitDisableMessage(String emiAutoDebitDisableMessage) {
                this.emiAutoDebitDisableMessage = emiAutoDebitDisableMessage;
            }

            public Integer getIsEditButtonHiddenMember() {
                // Converts the string flag to 1 when it equals "1", ignoring case, and to 0
                // otherwise, including null; e.g. "1" gives 1 and "true" gives 0.
                return isEditButtonHiddenMember != null && isEditButtonHiddenMember.equalsIgnoreCase("1") ? 1 : 0;
            }

            public Integer getIsEditButtonHiddenNonMember() {
                // Same conversion as getIsEditButtonHiddenMember, applied to the non-member flag.
                return isEditButtonHiddenNonMember != null && isEditButtonHiddenNonMember.equalsIgnoreCase("1") ? 1 : 0;
            }


            /**
             * Each position getter from here down parses its string field on every call, e.g. "3"
             * gives 3. Null or non-numeric text throws NumberFormatException.
             */
            public Integer getClubMSelectPosition() {
                return Integer.parseInt(clubMSelectPosition);
            }

            public Integer getCuratedPosition() {
                return Integer.parseInt(curatedPosition);
            }

            public Integer getCommunityPosition() {
                return Integer.parseInt(communityPosition);
            }

            public Integer getTwcPosition() {
                return Integer.parseInt(twcPosition);
            }

            public Integer getReferPosition() {
                return Integer.parseInt(referPosition);
            }
        }


    }
}
