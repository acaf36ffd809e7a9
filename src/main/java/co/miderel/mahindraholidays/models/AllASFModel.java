/*
 * Represents one row of an ASF list, tagged by ASFType as a header, a simple invoice, an advance
 * entry or none. Callers fill a row through setHeader, setSimpleASF or setAdvanceASF to match its
 * type. getDiscount then turns the stored amount strings into a payable figure. It writes its
 * parsed numbers back into the Double fields, so those fields reflect the last call.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.List;

public class AllASFModel extends BaseModelCM implements Serializable {

    public boolean isPaymentSelected;
    public boolean isCheckBoxDisabled;
    public ASFType asfType;
    public String headerText = "";
    public String InvoiceNo = "";
    public String offertext = "";
    public GetAsfOfferModel GetAllOfferModel;
    public String ServerTime = "";
    public boolean mIsAnyAmountZeroAfDiscount = false;
    public String DueDate = "";
    public String InvoiceAmount = "";
    public String ServiceTax = "";
    public String Discountpercentage = "";
    public String advancePayment = "";
    public String DiscountAmount = "";
    public String DiscountValidTo = "";
    public String dueOrOverDuetext = "Due";

    public String MemberID = "";
    public String ContractID = "";
    public String ASFYear = "";
    public String Paid = "";
    public String Balance = "";

    /**
     * Numeric working values for getDiscount. Each starts at 0.0 and keeps its previous value
     * whenever its parse fails.
     */
    public Double dueAmount = 0.0;
    public Double disAdvancePayment = 0.0;
    public Double disInvoiceAmount = 0.0;
    public Double discountAmount = 0.0;
    public Double disLateFee = 0.0;
    public Double disasfDispLateFee = 0.0;

    public String ASFLateFee;
    public String ASFLateFeeWaiver;
    public String ASFDispLateFee;
    public String ASFInvoiceDate;
    public String ASFChargeYear;
    public List<AsfOfferData> asfOfferDataList;

    /**
     * Returns InvoiceAmount minus advancePayment, minus DiscountAmount when that is positive, plus
     * ASFLateFee when DateUtils2.compareToDayAfter returns 1. Example: 1000, 200, 100 and 50 give
     * 700, or 750 when that check returns 1.
     */
    public Double getDiscount() {
        // Both amounts share one try, so if InvoiceAmount fails to parse, advancePayment is not
        // read and both keep their prior values. A null string throws NullPointerException and an
        // empty one NumberFormatException; either is only logged.
        try {
            disInvoiceAmount = Double.parseDouble(InvoiceAmount);
            disAdvancePayment = Double.parseDouble(advancePayment);
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }

        dueAmount = disInvoiceAmount - disAdvancePayment;
        try {
            discountAmount = Double.parseDouble(DiscountAmount);
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }
        // A zero or negative discount leaves the amount unchanged.
        if (discountAmount > 0) {
            dueAmount = dueAmount - discountAmount;
        }
        try {
            disLateFee = Double.parseDouble(ASFLateFee);
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }

        try {
            disasfDispLateFee = Double.parseDouble(ASFDispLateFee);
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }
        // Only a result of exactly 1 adds the late fee.
        if (DateUtils2.compareToDayAfter(ServerTime, "dd-MM-yyyy hh:mm:ss a", DueDate, "MM/dd/yyyy") == 1)
            dueAmount = dueAmount + disLateFee;


        return dueAmount;
    }


    /**
     * Stores every argument verbatim, without parsing. getDiscount later reads the amount, fee,
     * ServerTime and DueDate strings set here.
     */
    public void setSimpleASF(ASFType simpleAsf, String serverTime, String invoiceNo, String dueDate, String InvoiceAmount, String ServiceTax, String Discountpercentage, String advancePayment, String DiscountAmount, String DiscountValidTo, boolean isPaymentSelected, boolean isCheckBoxDisabled,String ASFLateFee,String ASFLateFeeWaiver,String ASFDispLateFee,String ASFInvoiceDate,String ASFChargeYear) {
        this.asfType = simpleAsf;
        this.ServerTime = serverTime;
        InvoiceNo = invoiceNo;
        DueDate = dueDate;
        this.InvoiceAmount = InvoiceAmount;
        this.ServiceTax = ServiceTax;
        this.Discountpercentage = Discountpercentage;
        this.advancePayment = advancePayment;
        this.DiscountAmount = DiscountAmount;
        this.DiscountValidTo = DiscountValidTo;
        this.isPaymentSelected = isPaymentSelected;
        this.isCheckBoxDisabled = isCheckBoxDisabled;
        this.ASFLateFee=ASFLateFee;
        this.ASFLateFeeWaiver=ASFLateFeeWaiver;
        this.ASFDispLateFee=ASFDispLateFee;
        this.ASFInvoiceDate=ASFInvoiceDate;
        this.ASFChargeYear = ASFChargeYear;


    }

    public void setHeader(String header, AllASFModel.ASFType asfType) {
        this.headerText = header;
        this.asfType = asfType;
    }

    /**
     * Fills only the advance-entry fields; the simple-ASF amount fields keep whatever they held
     * before.
     */
    public void setAdvanceASF(ASFType asfType, String invoiceNo, String MemberID, String ContractID, String ASFYear, String Paid, String Balance) {
        this.asfType = asfType;
        this.InvoiceNo = invoiceNo;
        this.MemberID = MemberID;
        this.ContractID = ContractID;
        this.ASFYear = ASFYear;
        this.Paid = Paid;
        this.Balance = Balance;
    }

    public enum ASFType {
        SIMPLE_ASF, ADVANCE_ASF, NO_ASF,HEADER
    }
}
