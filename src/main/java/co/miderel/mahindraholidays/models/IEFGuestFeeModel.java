/*
 * Holds a list of per-entry fee pairs, each an IEF amount and a guest fee amount kept as strings,
 * and totals them. The two total methods walk the list separately, parse each amount as an int and
 * return the sum as a string. getTotalAmount adds those two results together.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class IEFGuestFeeModel extends BaseModelCM implements Serializable {

    /**
     * Starts as an empty list, so totals come out as "0" until data is set. setData can replace it
     * with null, which the total methods check for.
     */
    private ArrayList<IEFGuestFeeData> data = new ArrayList<>();

    public ArrayList<IEFGuestFeeData> getData() {
        return data;
    }

    /**
     * Blank amounts count as 0 because the getter substitutes "0". Entries "100" and "" give
     * "100", and a null list gives "0". A value that is not an integer string makes parseInt throw
     * NumberFormatException.
     */
    public String getTotalGuestFee() {
        int guestFee = 0;

        if (data != null) {
            for (IEFGuestFeeData feeData : getData()) {
                guestFee = guestFee + Integer.parseInt(feeData.getGuestFeeAmount());
            }
        }
        return String.valueOf(guestFee);
    }

    /**
     * Re-parses both totals and adds them. An IEF total of "200" and a guest total of "100" give
     * "300".
     */
    public String getTotalAmount() {
        return String.valueOf(Integer.parseInt(getTotalIEFee()) + Integer.parseInt(getTotalGuestFee()));
    }

    public String getTotalIEFee() {
        int iefFee = 0;

        if (data != null) {
            for (IEFGuestFeeData feeData : getData()) {
                iefFee = iefFee + Integer.parseInt(feeData.getIEFAmount());
            }
        }
        return String.valueOf(iefFee);
    }

    public static class IEFGuestFeeData implements Serializable {

        private String GuestFeeAmount;
        private String IEFAmount;

        public String getGuestFeeAmount() {
            return StringUtils.isEmpty(GuestFeeAmount) ? "0" : GuestFeeAmount;
        }

        /**
         * Returns "0" when the stored amount is null or empty, so summing never parses a blank
         * string.
         */
        public String getIEFAmount() {
            return StringUtils.isEmpty(IEFAmount) ? "0" : IEFAmount;
        }

        public void setGuestFeeAmount(String guestFeeAmount) {
            this.GuestFeeAmount = guestFeeAmount;
        }

        public void setIEFAmount(String IEFAmount) {
            this.IEFAmount = IEFAmount;
        }
    }

    public void setData(ArrayList<IEFGuestFeeData> data) {
        this.data = data;
    }
}
