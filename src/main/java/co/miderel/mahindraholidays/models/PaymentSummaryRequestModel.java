/*
 * Holds the fields sent with a payment summary request, including the ASF entries chosen for
 * payment, and sets ASFofferFlag from an Android Bundle.
 */
package co.miderel.mahindraholidays.models;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentSummaryRequestModel implements Serializable {

    public String membershipId;

    public String memberID;

    public String EMIOverdueFlag;

    public String ASFOverDueFlag;

    public String paymentMode;

    public String amountTobePaid;
    public String ASFofferFlag = "0";

    public ArrayList<AsfDetailsData> asfDetailsList;

    /**
     * Sets "1" only when the bundle is non-null, non-empty and contains the
     * KEY_IS_ALL_ASF_SELECTED key. The value stored under that key is never read, so even a false
     * value yields "1". Every other case resets the flag to "0".
     */
    public void setOfferFlag(Bundle bundle) {
        if (bundle != null && !bundle.isEmpty()) {
            if (bundle.containsKey("KEY_IS_ALL_ASF_SELECTED")) {
                this.ASFofferFlag = "1";
            } else {
                this.ASFofferFlag = "0";
            }
        } else {
            this.ASFofferFlag = "0";
        }
    }

    public static class AsfDetailsData implements Serializable {

        public String installmentNumber;

        public String asfYear;

        public String invoiceAmount;

        public String discountAmount;

        public String ASFLateFee;

        public String advancePayment;

        public String redeemPoints;

        public String ASFLateFeeWaiver;
    }
}
