/*
 * Holds an ASF payment summary response, where data splits into a summary list of invoice-level
 * rows and a details list of individual payments. Every amount, date and flag is a string, so
 * callers must parse them before arithmetic.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class AsfPaymentSummaryModel extends BaseModelCM {

    public ASFPaymentSummaryData data;

    public static class ASFPaymentSummaryData implements Serializable{
        public ArrayList<AsfSummaryData> summary;
        public ArrayList<AsfDetailsData> details;

    }

    public static class AsfSummaryData implements Serializable{
        public String nID;
        public String MemberID;
        public String MembershipID;
        public String HFRPPoints;
        public String AdvanceASF;
        public String InvoiceNumber;
        public String InvoiceDate;
        public String ASFYear;
        public String InvoiceDueDate;
        public String TotalInvoiceAmount;
        public String PaymentReference;
        public String PaidAmount;
        public String DiscountApplcable;
        public String ASF_Late_Fee;
    }

    public static class AsfDetailsData implements Serializable{
        public String nID;
        public String MemberID;
        public String MembershipID;
        public String PaymentID;
        public String InstrumentNumber;
        public String PaidAmount;
        public String PaymentOn;
        public String PaymentType;
        /**
         * Both row types carry ASF_Late_Fee, so a late fee value appears both at invoice level and
         * on each payment row.
         */
        public String ASF_Late_Fee;

    }

}
