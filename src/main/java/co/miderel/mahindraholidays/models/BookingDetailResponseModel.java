/*
 * Describes booking details as a list of bookings, each with stay, guest and payment fields. Three
 * charges each have an amount, a status and a payment date. Their getters turn a missing amount
 * into "0" and fold two status spellings into "Paid", so screens can show the values directly.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingDetailResponseModel extends BaseModelCM implements Serializable {
    public BookingDetailList data;


    public class BookingDetailList implements Serializable {
        public ArrayList<BookingDetail> bookingdetails;
    }

    public class BookingDetail implements Serializable {
        public int noOfInfants;
        public int numberOfAdult;
        public int numberofkids;
        public String resortId;
        public String checkinDate;
        public String checkOutDate;
        public String cvNumber;
        public String HotelName;
        public String HotelAddress;
        public String BookingStatus;

        public String personTravelling;
        public String emailId;
        public String mobileNumber;
        public String chancesOfConfirmation;
        public String dayutilize;
        public String cvURL;
        public String memberName;
        public String roomTypeGrid;
        public ArrayList<Object> checkedInDetail;

        private String IEXPAmt;
        private String IEXPAmtStatus;
        public String IEXPPaymentDate;

        private String IEFAmt;
        private String IEFAmtStatus;
        public String IEFPaymentDate;

        private String GFAmt;
        private String GFAmtStatus;
        public String GFPaymentDate;

        public String holdDate;

        public String getIEXPAmount() {
            // When StringUtils.isEmpty reports no amount, returns "0" so the value can be shown or
            // parsed as a number; otherwise returns the raw string.
            return StringUtils.isEmpty(IEXPAmt) ? "0" : IEXPAmt;
        }

        public String getIEXPAmtStatus() {
            // The check ignores case, so "REALIZED", "realized" and "PAID" all come out as "Paid".
            // Any other status passes through unchanged, and null becomes "".
            if (IEXPAmtStatus != null) {
                if (IEXPAmtStatus.equalsIgnoreCase("Realized") || IEXPAmtStatus.equalsIgnoreCase("paid")) {
                    return "Paid";
                }
                return IEXPAmtStatus;
            }
            return "";
        }

        public String getIEFAmount() {
            // Uses the same rule as getIEXPAmount: an empty or null amount becomes "0".
            return StringUtils.isEmpty(IEFAmt) ? "0" : IEFAmt;
        }

        public String getIEFAmtStatus() {
            // Uses the same mapping as getIEXPAmtStatus, applied to this charge's status.
            if (IEFAmtStatus != null) {
                if (IEFAmtStatus.equalsIgnoreCase("Realized") || IEFAmtStatus.equalsIgnoreCase("paid")) {
                    return "Paid";
                }
                return IEFAmtStatus;
            }
            return "";
        }

        public String getGFAmt() {
            // An empty or null amount becomes "0", as with the other two charges.
            return StringUtils.isEmpty(GFAmt) ? "0" : GFAmt;
        }

        public String getGFAmtStatus() {
            // "Realized" or "paid", in any case, becomes "Paid", and null becomes "".
            if (GFAmtStatus != null) {
                if (GFAmtStatus.equalsIgnoreCase("Realized") || GFAmtStatus.equalsIgnoreCase("paid")) {
                    return "Paid";
                }
                return GFAmtStatus;
            }
            return "";
        }
    }
}
