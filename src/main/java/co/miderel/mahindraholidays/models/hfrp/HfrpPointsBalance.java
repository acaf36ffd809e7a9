/*
 * Pairs a balance with its expiry date, both strings read from the HFRPBal and HFRPExpiryDate
 * keys.
 */
package co.miderel.mahindraholidays.models.hfrp;

import com.google.gson.annotations.SerializedName;

public class HfrpPointsBalance {

    @SerializedName("HFRPExpiryDate")
    private String mHFRPExpiryDate;
    @SerializedName("HFRPBal")
    private String mHFRPBal;

    /**
     * Accessor names keep the field's m prefix, unlike the other hfrp models, so callers use
     * getmHFRPBal rather than getHFRPBal.
     */
    public String getmHFRPBal() {
        return mHFRPBal;
    }

    public String getmHFRPExpiryDate() {
        return mHFRPExpiryDate;
    }

    public void setmHFRPBal(String mHFRPBal) {
        this.mHFRPBal = mHFRPBal;
    }

    public void setmHFRPExpiryDate(String mHFRPExpiryDate) {
        this.mHFRPExpiryDate = mHFRPExpiryDate;
    }
}
