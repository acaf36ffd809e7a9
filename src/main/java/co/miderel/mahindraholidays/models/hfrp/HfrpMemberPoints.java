/*
 * One points row keyed by contract and customer ids, carrying a balance, an earned amount, an
 * expiry date and a status. Every value is a String bound to a capitalised JSON key, and each has
 * a plain getter and setter with no parsing or checks.
 */
package co.miderel.mahindraholidays.models.hfrp;

import com.google.gson.annotations.SerializedName;

public class HfrpMemberPoints {

    @SerializedName("ContractID")
    private String mContractID;
    @SerializedName("CustomerID")
    private String mCustomerID;
    /**
     * HFRPBal and HFRPExpiryDate are the same keys that HfrpPointsBalance reads, so the same JSON
     * fragment can fill both classes.
     */
    @SerializedName("HFRPBal")
    private String mHFRPBal;
    @SerializedName("HFRPEarned")
    private String mHFRPEarned;
    /**
     * The expiry date is an unparsed string; any ordering or comparison needs a parse step outside
     * this class.
     */
    @SerializedName("HFRPExpiryDate")
    private String mHFRPExpiryDate;
    @SerializedName("OpptyID")
    private String mOpptyID;
    @SerializedName("RefContactID")
    private String mRefContactID;
    @SerializedName("RefContractID")
    private String mRefContractID;
    /**
     * Status is free text here, not an enum, so an unexpected value still deserializes without
     * error.
     */
    @SerializedName("Status")
    private String mStatus;

    public String getContractID() {
        return mContractID;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public String getHFRPBal() {
        return mHFRPBal;
    }

    public String getHFRPEarned() {
        return mHFRPEarned;
    }

    public String getHFRPExpiryDate() {
        return mHFRPExpiryDate;
    }

    public String getOpptyID() {
        return mOpptyID;
    }

    public String getRefContactID() {
        return mRefContactID;
    }

    public String getRefContractID() {
        return mRefContractID;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setContractID(String contractID) {
        this.mContractID = contractID;
    }

    public void setCustomerID(String customerID) {
        this.mCustomerID = customerID;
    }

    /**
     * The parameter keeps the hFRPBal spelling, but it writes the same field that the HFRPBal key
     * fills.
     */
    public void setHFRPBal(String hFRPBal) {
        this.mHFRPBal = hFRPBal;
    }

    public void setHFRPEarned(String hFRPEarned) {
        this.mHFRPEarned = hFRPEarned;
    }

    public void setHFRPExpiryDate(String hFRPExpiryDate) {
        this.mHFRPExpiryDate = hFRPExpiryDate;
    }

    public void setOpptyID(String opptyID) {
        this.mOpptyID = opptyID;
    }

    public void setRefContactID(String refContactID) {
        this.mRefContactID = refContactID;
    }

    public void setRefContractID(String refContractID) {
        this.mRefContractID = refContractID;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

}
