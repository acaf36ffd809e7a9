/*
 * Models a contract list response: a cancellation result code and a list of Data entries, each
 * describing one membership contract with its member, traveler, balance and due fields. Most
 * fields are public strings, some paired with getters and setters. A few getters normalise values:
 * ContactID reads as "" when null, and validateWhatsAppOptInKey rewrites missing or "NA" opt-in
 * values to "No". Several private fields start at "" or false, so their getters return non-null
 * defaults.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractListModel extends BaseModelCM implements Serializable {
    /**
     * Int result code kept at the top level rather than per contract; this class does not
     * interpret it.
     */
    public int CancellationResult;
    /**
     * One Data entry per contract; null until assigned.
     */
    public ArrayList<Data> data;


    public static class Data implements Serializable {

        public String ContractID;
        public String MembershipType;
        public String ProductID;
        public String MembershipId;
        public String MemberTypeProfileID;
        public String SalePostedDate;


        public String memberMobileNumber;
        public String CoapplicantName;
        public String RMMobileNum;
        public String ContractSeason;
        public String Traveler1_EmailID;

        public String Traveler1_Name;
        public String MemberID;
        public String ImagePath;
        /**
         * Defaults to "0.0", so the balance reads as a numeric string before assignment.
         */
        public String InventoryDayBalance="0.0";
        public String PaidInventory;
        public String EMIDue;
        public String ASFDue;
        public String ContactApartmentType;

        public String HolidayStartDate;
        public String HolidayEndDate;

        public String MemEmailID;
        public String Traveler2_Name;
        public String Traveler2_EmailID;

        public String Traveler1_LastChangedBy;
        public String Traveler1_DOB;

        public String Traveler2_LastChangedBy;
        public String Traveler2_DOB;

        public String MemberFirstName;
        public String MemberMiddleName;
        public String MemberLastName;

        public String Traveler1_MobileNo;


        public String Traveler2_MobileNo;
        /**
         * Private fields with "" or false defaults, so their getters return a non-null value even
         * when nothing was assigned.
         */
        private String GuestFee = "";
        private String CancellationPolicyApplicable = "";
        public String CancellationRequestStatus = "";
        private Boolean CoApplicantEligible = false;
        private Boolean EVStatus = false;
        private String EVCMSG = "";
        public String SalePostedFlag;

        public String ContactID;

        public String WhatsappOptin;
        public String AuthorisedSignatory;

        public String getContactID() {
            // Returns "" for a null ContactID, so callers can concatenate or compare it without a
            // null check.
            return ContactID == null ? "" : ContactID;
        }

        public void setContactID(String contactID) {
            ContactID = contactID;
        }

        public String getGuestFee() {
            return GuestFee;
        }

        public void setGuestFee(String guestFee) {
            GuestFee = guestFee;
        }

        /**
         * Has a getter but no setter in this class, and starts as "".
         */
        public String getCancellationPolicyApplicable() {
            return CancellationPolicyApplicable;
        }


        /**
         * Boxed Boolean starting at false; setEVStatus can still store null.
         */
        public Boolean getEVStatus() {
            return EVStatus;
        }

        public void setEVStatus(Boolean EVStatus) {
            this.EVStatus = EVStatus;
        }

        public String getEVCMSG() {
            return EVCMSG;
        }

        public void setEVCMSG(String EVCMSG) {
            this.EVCMSG = EVCMSG;
        }

        /**
         * Starts as false and has no setter in this class.
         */
        public Boolean getCoApplicantEligible() {
            return CoApplicantEligible;
        }

        public String getMembershipId() {
            return MembershipId;
        }

        public void setMembershipId(String membershipId) {
            MembershipId = membershipId;
        }

        public String getMembershipType() {
            return MembershipType;
        }

        public void setMembershipType(String membershipType) {
            MembershipType = membershipType;
        }

        public String getMemberID() {
            return MemberID;
        }

        public String getSalePostedDate() {
            return SalePostedDate;
        }

        public String getSalePostedFlag() {
            return SalePostedFlag;
        }


        public void setSalePostedFlag(String salePostedFlag) {
            SalePostedFlag = salePostedFlag;
        }


        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public void setAuthorisedSignatory(String authorisedSignatory) {
            AuthorisedSignatory = authorisedSignatory;;
        }

        public String getAuthorisedSignatory() {
            return AuthorisedSignatory;
        }


        public String getTraveler1_Name() {
            return Traveler1_Name;
        }

        public void setTraveler1_Name(String traveler1_Name) {
            Traveler1_Name = traveler1_Name;
        }

        public String getTraveler1_DOB() {
            return Traveler1_DOB;
        }

        public void setTraveler1_DOB(String traveler1_DOB) {
            Traveler1_DOB = traveler1_DOB;
        }

        public String getTraveler1_EmailID() {
            return Traveler1_EmailID;
        }

        public void setTraveler1_EmailID(String traveler1_EmailID) {
            Traveler1_EmailID = traveler1_EmailID;
        }

        public String getTraveler1_MobileNo() {
            return Traveler1_MobileNo;
        }

        public void setTraveler1_MobileNo(String traveler1_MobileNo) {
            Traveler1_MobileNo = traveler1_MobileNo;
        }

        public String getTraveler1_LastChangedBy() {
            return Traveler1_LastChangedBy;
        }

        public void setTraveler1_LastChangedBy(String traveler1_LastChangedBy) {
            Traveler1_LastChangedBy = traveler1_LastChangedBy;
        }

        public String getTraveler2_Name() {
            return Traveler2_Name;
        }

        public void setTraveler2_Name(String traveler2_Name) {
            Traveler2_Name = traveler2_Name;
        }

        public String getTraveler2_DOB() {
            return Traveler2_DOB;
        }

        public void setTraveler2_DOB(String traveler2_DOB) {
            Traveler2_DOB = traveler2_DOB;
        }

        public String getTraveler2_EmailID() {
            return Traveler2_EmailID;
        }

        public void setTraveler2_EmailID(String traveler2_EmailID) {
            Traveler2_EmailID = traveler2_EmailID;
        }

        public String getTraveler2_MobileNo() {
            return Traveler2_MobileNo;
        }

        public void setTraveler2_MobileNo(String traveler2_MobileNo) {
            Traveler2_MobileNo = traveler2_MobileNo;
        }

        public String getTraveler2_LastChangedBy() {
            return Traveler2_LastChangedBy;
        }

        public void setTraveler2_LastChangedBy(String traveler2_LastChangedBy) {
            Traveler2_LastChangedBy = traveler2_LastChangedBy;
        }

        /**
         * Normalises WhatsappOptin in place and returns it: null, empty or "NA" in any case
         * becomes "No", and anything else is kept. For example, "na" gives "No" and "Yes" stays
         * "Yes". Because the field itself is overwritten, later reads of WhatsappOptin see the
         * normalised value.
         */
        public String validateWhatsAppOptInKey(){
            if(StringUtils.isNullOrEmpty(WhatsappOptin)){
                WhatsappOptin = "No";
            } else {
                if(WhatsappOptin.equalsIgnoreCase("NA")){
                    WhatsappOptin = "No";
                }
            }
            return WhatsappOptin;
        }

    }

}
