/*
 * Gson-mapped body of the all-records response. It carries a count and an image path string per
 * category, the category lists in HfrpCategories, and a response code, message and status. It also
 * refers to its own type through "data", so one HfrpRecordsData can nest inside another and a
 * caller picks whichever level holds the fields. Every field is boxed or a String, so each absent
 * key reads as null.
 */
package co.miderel.mahindraholidays.models.hfrp.allReacord;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HfrpRecordsData implements Serializable {

    /**
     * Self-referencing field: Gson builds the nested object with this same mapping, so nesting
     * depth follows the JSON and each level's fields are filled independently.
     */
    @SerializedName("data")
    private HfrpRecordsData mData;
    /**
     * Counts are Long rather than long, so a missing count reads as null rather than 0, and
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("goodscount")
    private Long mGoodscount;
    @SerializedName("HfrpDetails")
    private HfrpCategories mHfrpDetails;
    /**
     * There is one path string per category, matching the Trip, Voucher and WhiteGoods lists in
     * HfrpCategories; this class does not join them with anything.
     */
    @SerializedName("imgPathTrip")
    private String mImgPathTrip;
    @SerializedName("imgPathVoucher")
    private String mImgPathVoucher;
    @SerializedName("imgPathWhiteGoods")
    private String mImgPathWhiteGoods;
    /**
     * responseCode and status are numeric and responseMessage is text. No value is interpreted
     * here; callers decide what each code means.
     */
    @SerializedName("responseCode")
    private Long mResponseCode;
    @SerializedName("responseMessage")
    private String mResponseMessage;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("tripcount")
    private Long mTripcount;
    @SerializedName("vouchercount")
    private Long mVouchercount;

    public HfrpRecordsData getData() {
        return mData;
    }

    public void setData(HfrpRecordsData data) {
        this.mData = data;
    }

    public Long getGoodscount() {
        return mGoodscount;
    }

    public void setGoodscount(Long goodscount) {
        this.mGoodscount = goodscount;
    }

    public HfrpCategories getHfrpDetails() {
        return mHfrpDetails;
    }

    public void setHfrpDetails(HfrpCategories hfrpDetails) {
        this.mHfrpDetails = hfrpDetails;
    }

    public String getImgPathTrip() {
        return mImgPathTrip;
    }

    public void setImgPathTrip(String imgPathTrip) {
        this.mImgPathTrip = imgPathTrip;
    }

    public String getImgPathVoucher() {
        return mImgPathVoucher;
    }

    public void setImgPathVoucher(String imgPathVoucher) {
        this.mImgPathVoucher = imgPathVoucher;
    }

    public String getImgPathWhiteGoods() {
        return mImgPathWhiteGoods;
    }

    public void setImgPathWhiteGoods(String imgPathWhiteGoods) {
        this.mImgPathWhiteGoods = imgPathWhiteGoods;
    }

    public Long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Long responseCode) {
        this.mResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.mResponseMessage = responseMessage;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        this.mStatus = status;
    }

    public Long getTripcount() {
        return mTripcount;
    }

    public void setTripcount(Long tripcount) {
        this.mTripcount = tripcount;
    }

    public Long getVouchercount() {
        return mVouchercount;
    }

    public void setVouchercount(Long vouchercount) {
        this.mVouchercount = vouchercount;
    }

}
