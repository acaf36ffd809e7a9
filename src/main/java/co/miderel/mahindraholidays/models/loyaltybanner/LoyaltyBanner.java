/*
 * Gson-mapped description of one loyalty banner: title, image, type, points, product ids, order,
 * special flag, status and redirection type. It implements Serializable, and every field is a
 * String or Integer, so a banner can be passed through Java serialization as a whole. The fields
 * are boxed Integers rather than ints, so a key missing from the JSON stays null. Auto-unboxing
 * such a value, for example in a sort by sequenceNo, throws NullPointerException.
 */
package co.miderel.mahindraholidays.models.loyaltybanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyBanner implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("hfrpPoints")
    private String hfrpPoints;

    /**
     * "product_id" and "productID" are separate JSON keys held in separate fields. Neither is
     * derived from the other, so callers must read the one the banner type actually fills.
     */
    @Expose
    @SerializedName("product_id")
    private String product_id;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Sequence number, likely used by callers to order banners; null when the server omits it.
     */
    @Expose
    @SerializedName("sequence_no")
    private Integer sequenceNo;

    @Expose
    @SerializedName("is_special")
    private Integer isSpecial;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("productID")
    private String productID;

    /**
     * Plain string, so any value the server adds passes through without a parse error.
     */
    @Expose
    @SerializedName("redirectionType")
    private String redirectionType;

    public String getHfrpPoints() {
        return hfrpPoints;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getIsSpecial() {
        return isSpecial;
    }

    public String getProductID() {
        return productID;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRedirectionType() {
        return redirectionType;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setHfrpPoints(String hfrpPoints) {
        this.hfrpPoints = hfrpPoints;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsSpecial(Integer isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRedirectionType(String redirectionType) {
        this.redirectionType = redirectionType;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
