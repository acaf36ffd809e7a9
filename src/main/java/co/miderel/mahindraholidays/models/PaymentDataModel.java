/*
 * Holds a list of installment records, each with payment, tax, balance and status values as
 * strings, plus a selection flag and an AppConstant.PAYMENT_TYPE. PaymentData instances sort by
 * Installment_date, which compareTo parses as yyyy-MM-dd. A record whose date cannot be parsed
 * compares as equal, and the failure is logged.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.utils.Logger;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PaymentDataModel extends BaseModelCM implements Serializable {
    public ArrayList<PaymentData> Payment_Data;

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * PaymentDataModel and must be created through one.
     */
    public class PaymentData extends BaseModelCM implements Serializable, Comparable<PaymentData> {

        public String Payment_ID;
        public String EMI_Amount;
        public String Text;
        public String EMI_Status;
        public String NetAmount;
        public String Currency;
        public String Realized_Amount;
        public String Banked;
        public String In_Process_Amount;
        public String Installment_Number;
        public String UnAdj_Amount;
        public String Installment_date;
        public String EMI_status_Name;
        public String Monthly_Interest;
        public String STax_Setup;
        public String Principal_STax;
        public String Balance_Amount;
        public String STax_Revised;
        public String Diff_STax_Paid;
        public String Arrear_Service_Tax;
        public String STax_Amount;
        public String Member_ID;
        public String Contract_ID;
        public String Customer_ID;
        public String Proportionate_Interest;
        public String Mortgage_ID;

        public boolean isPaymentSelected;
        public String Principal_Outstanding;

        public AppConstant.PAYMENT_TYPE paymentType;

        @Override
        public int compareTo(PaymentData o) {
            // A new formatter is built on each call, so comparisons share no SimpleDateFormat
            // state; Locale.US keeps parsing independent of the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date d1 = null;
            Date d2 = null;
            // If either date is null or fails to parse, the exception is logged and the pair is
            // treated as equal instead of stopping the sort.
            try {
                d1 = sdf.parse(Installment_date);
                d2 = sdf.parse(o.Installment_date);
            } catch (Exception e) {
                Logger.logError("System exception:", e.toString());
                return 0;
            }

            return d1.compareTo(d2);
        }
    }
}
