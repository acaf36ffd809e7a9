/*
 * Holds a list of ASFDetails entries from a response, each combining invoice, due-date, discount,
 * tax and late-fee values as strings with two boolean flags that default to false.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentASFResponseModel extends BaseModelCM implements Serializable {

    public ArrayList<ASFDetails> data;


    public static class ASFDetails implements Serializable {

        /**
         * All amounts and dates in this class are strings and must be parsed before any arithmetic
         * or comparison.
         */
        public String ASFLateFee;

        public String ASFDispLateFee;

        public String Discountpercentage;

        public String DiscountAmount;

        public String ASFChargeYear;

        public String ASFInvoiceDate;

        public String DueDate;

        public String InvoiceAmount;

        public String InvoiceNo;

        public String ASFLateFeeWaiver;

        public String DiscountValidTo;

        public String ServiceTax;

        public boolean isPaymentSelected;

        public String advancePayment;

        public boolean isCheckBoxDisabled;
    }
}
