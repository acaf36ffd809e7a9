/*
 * Models a booking search result whose SearchFITBooking JSON object holds booking, stay-date,
 * guest-count and check-in fields plus nested traveller contact details. Gson maps the
 * @Expose/@SerializedName fields. contractId and customerId have setters, while customerType has
 * none and is read through a getter that turns null into an empty string. The booking and
 * traveller getters return a new empty instance when their field is null, so callers can chain
 * calls without checking for null.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.models.nonMember.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchFTIBookingResponse extends BaseModel implements Serializable {

    @Expose
    @SerializedName("SearchFITBooking")
    private SearchFTIDetails searchFITBooking;

    /**
     * Returns a fresh empty SearchFTIDetails on each call when the field is null. That instance is
     * not stored, so values set on it are lost on the next call.
     */
    public SearchFTIDetails getSearchFITBooking() {
        return searchFITBooking == null ? new SearchFTIDetails() : searchFITBooking;
    }

    public static class SearchFTIDetails implements Serializable {
        @Expose
        @SerializedName("bookingId")
        private String bookingId;

        @Expose
        @SerializedName("checkInDate")
        private String checkInDate;

        /**
         * Declared as Object, so Gson fills it with a generic structure that matches the JSON: a
         * map for an object or a list for an array.
         */
        @Expose
        @SerializedName("checkedInDetail")
        private Object checkedInDetail;

        @Expose
        @SerializedName("checkoutDate")
        private String checkoutDate;

        /**
         * isCheckedIn and the guest counts below are strings, so parse or compare them as text
         * rather than treating them as numbers or booleans.
         */
        @Expose
        @SerializedName("isCheckedIn")
        private String isCheckedIn;

        @Expose
        @SerializedName("noOfInfants")
        private String noOfInfants;

        @Expose
        @SerializedName("NoofAdults")
        private String noofAdults;

        @Expose
        @SerializedName("NoofChildren")
        private String noofChildren;

        @Expose
        @SerializedName("personTravelingDetails")
        private PersonTravelingDetails personTravelingDetails;

        @Expose
        @SerializedName("resortId")
        private String resortId;

        @Expose
        @SerializedName("roomType")
        private String roomType;

        private String contractId, customerId, customerType;


        public String getBookingId() {
            return bookingId;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public Object getCheckedInDetail() {
            return checkedInDetail;
        }

        public String getCheckoutDate() {
            return checkoutDate;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getResortId() {
            return resortId;
        }

        /**
         * Falls back to a new empty PersonTravelingDetails on each call when the field is null.
         * Its getters then return null, so callers still need to handle null strings.
         */
        public PersonTravelingDetails getPersonTravelingDetails() {
            return personTravelingDetails == null ? new PersonTravelingDetails() : personTravelingDetails;
        }

        public String getNoofChildren() {
            return noofChildren;
        }

        public String getNoofAdults() {
            return noofAdults;
        }

        public String getNoOfInfants() {
            return noOfInfants;
        }

        public String getIsCheckedIn() {
            return isCheckedIn;
        }

        public void setContractId(String contractID) {
            this.contractId = contractID;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getContractId() {
            return contractId;
        }

        public String getCustomerId() {
            return customerId;
        }

        /**
         * Returns "" instead of null, and since there is no setter, it reads whatever the field
         * already holds.
         */
        public String getCustomerType() {
            return customerType == null ? "" : customerType;
        }
    }

    /**
     * Holds the traveller contact fields, which can only be read through getters.
     */
    public static class PersonTravelingDetails implements Serializable {
        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("emailId")
        private String emailId;

        @Expose
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;

        public String getCity() {
            return city;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getName() {
            return name;
        }
    }
}
