/*
 * Holds a list of payment history rows on top of BaseModelCM. Each row keeps its identifiers,
 * year, invoice number, amount, description and realization date as plain strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ASFPaymentHistoryModel extends BaseModelCM {

    public ArrayList<ASFPaymentHistoryData> data;

    public static class ASFPaymentHistoryData implements Serializable{
        public String nID;
        public String MemberID;
        public String MembershipID;
        public String ASFYear;
        public String InvoiceNumber;
        public String InvoiceAmount;
        public String PaymentDescription;
        public String PaymentRealizationDate;
    }

}
