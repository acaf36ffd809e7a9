/*
 * Keeps two lists of payment rows and a bank flag, and computes amounts from the string fields of
 * payment rows. addMonthlyInterest combines three numeric strings of one row, and
 * getServiceTexAmount totals one column over whatever list it is given.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class EmiDataHolder {

    /**
     * Both lists start empty rather than null, but the setters accept any value, including null.
     */
    private ArrayList<PaymentDataModel.PaymentData> mEmiDataList = new ArrayList<>();
    private ArrayList<PaymentDataModel.PaymentData> mEmiDataListExtra = new ArrayList<>();

    private boolean mBankedFound = false;

    /**
     * Returns EMI_Amount plus Diff_STax_Paid minus Realized_Amount as text; for example "1000",
     * "180" and "500" give "680.0". Any exception, including a null row, a null field or
     * non-numeric text, is caught and yields "0.00", so the declared exceptions never reach the
     * caller.
     */
    public String addMonthlyInterest(PaymentDataModel.PaymentData paymentData) throws
            NullPointerException, NumberFormatException {
        try {
            return String.valueOf(Double.parseDouble(paymentData.EMI_Amount) + Double.parseDouble
                    (paymentData.Diff_STax_Paid) - Double.parseDouble(paymentData.Realized_Amount));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Sums Arrear_Service_Tax over the list passed in, not over the field of the same name. An
     * empty list returns 0.0, and a null list throws NullPointerException at the loop, outside the
     * try.
     */
    public double getServiceTexAmount
            (ArrayList<PaymentDataModel.PaymentData> mEmiDataList) {
        double amount = 0;
        for (PaymentDataModel.PaymentData emiDataReturned : mEmiDataList) {
            try {
                amount = amount + Double.parseDouble(emiDataReturned.Arrear_Service_Tax);

            } catch (Exception e) {
                Logger.logError("System exception:", e.toString());
                // Skips a bad value and sums the remaining rows. With "10", "x", "5"
                // the result is 15.0.
                continue;
            }
        }
        return amount;
    }

    public ArrayList<PaymentDataModel.PaymentData> getmEmiDataList() {
        return mEmiDataList;
    }

    public ArrayList<PaymentDataModel.PaymentData> getmEmiDataListExtra() {
        return mEmiDataListExtra;
    }

    public boolean ismBankedFound() {
        return mBankedFound;
    }

    public void setmBankedFound(boolean mBankedFound) {
        this.mBankedFound = mBankedFound;
    }

    public void setmEmiDataList(ArrayList<PaymentDataModel.PaymentData> mEmiDataList) {
        this.mEmiDataList = mEmiDataList;
    }

    public void setmEmiDataListExtra(ArrayList<PaymentDataModel.PaymentData> mEmiDataListExtra) {
        this.mEmiDataListExtra = mEmiDataListExtra;
    }
}
