/*
 * Holds a list of advance ASF rows, each with member, contract, year, invoice, balance and paid
 * values as strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvanceAsfDetailsModel extends BaseModelCM implements Serializable {

    /**
     * AdvanceASFDetails is a non-static inner class, so each element needs an enclosing
     * AdvanceAsfDetailsModel instance; Balance and Paid must be parsed before any arithmetic.
     */
    public ArrayList<AdvanceASFDetails> data;


    //~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


    public class AdvanceASFDetails implements Serializable {
        public String MemberID;
        public String ContractID;
        public String ASFYear;
        public String InvoiceNo;
        public String Balance;
        public String Paid;
    }
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
}
