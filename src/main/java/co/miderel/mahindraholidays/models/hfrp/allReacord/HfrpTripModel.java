/*
 * One entry of the "Trip" array. Gson maps snake_case keys such as product_title and is_exclusive
 * onto m-prefixed fields. The entry carries identity (id, material_code), display text and image,
 * a points value and two untyped lists. Each getter and setter reads or writes exactly one field
 * with no checks or conversion.
 */
package co.miderel.mahindraholidays.models.hfrp.allReacord;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HfrpTripModel implements Serializable {

    /**
     * Elements are typed Object, so Gson yields generic maps, lists, strings or Doubles per
     * element, and callers must inspect each item before casting.
     */
    @SerializedName("exclusive")
    private List<Object> mExclusive = null;
    /**
     * Points arrive as a String, not a number, so any arithmetic needs parsing first; a
     * non-numeric value fails at that parse, not during deserialization.
     */
    @SerializedName("HfrpPoints")
    private String mHfrpPoints;
    @SerializedName("id")
    private Long mId;
    @SerializedName("inclusive")
    private List<Object> mInclusive = null;
    /**
     * This flag is a numeric Long rather than a Boolean, so callers compare its value themselves,
     * and a missing key leaves it null.
     */
    @SerializedName("is_exclusive")
    private Long mIsExclusive;
    @SerializedName("material_code")
    private String mMaterialCode;
    @SerializedName("product_description")
    private String mProductDescription;
    @SerializedName("product_image")
    private String mProductImage;
    @SerializedName("product_title")
    private String mProductTitle;
    /**
     * status has the same boxed Long form and is null when absent, separate from the status in
     * HfrpRecordsData.
     */
    @SerializedName("status")
    private Long mStatus;

    public List<Object> getExclusive() {
        return mExclusive;
    }

    public void setExclusive(List<Object> exclusive) {
        this.mExclusive = exclusive;
    }

    public String getHfrpPoints() {
        return mHfrpPoints;
    }

    public void setHfrpPoints(String hfrpPoints) {
        this.mHfrpPoints = hfrpPoints;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public List<Object> getInclusive() {
        return mInclusive;
    }

    public void setInclusive(List<Object> inclusive) {
        this.mInclusive = inclusive;
    }

    public Long getIsExclusive() {
        return mIsExclusive;
    }

    public void setIsExclusive(Long isExclusive) {
        this.mIsExclusive = isExclusive;
    }

    public String getMaterialCode() {
        return mMaterialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.mMaterialCode = materialCode;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public void setProductDescription(String productDescription) {
        this.mProductDescription = productDescription;
    }

    public String getProductImage() {
        return mProductImage;
    }

    public void setProductImage(String productImage) {
        this.mProductImage = productImage;
    }

    public String getProductTitle() {
        return mProductTitle;
    }

    public void setProductTitle(String productTitle) {
        this.mProductTitle = productTitle;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        this.mStatus = status;
    }

}
