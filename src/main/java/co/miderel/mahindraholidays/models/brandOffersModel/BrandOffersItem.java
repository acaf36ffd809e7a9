/*
 * Holds one brand offer as Gson reads it from snake_case JSON keys, with paired getters and
 * setters that store and return each value unchanged. Every field except id is a plain string,
 * including the validity date, which is kept as text and never parsed here. The class is
 * Serializable, so a whole offer can be written out as one object.
 */
package co.miderel.mahindraholidays.models.brandOffersModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the JVM computes one from the class shape.
 */
public class BrandOffersItem implements Serializable {

    @SerializedName("brand_image")
    @Expose
    private String brandImage;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    @SerializedName("offer_details")
    @Expose
    private String offerDetails;
    @SerializedName("external_url")
    @Expose
    private String externalUrl;
    @SerializedName("how_to_redeem_text")
    @Expose
    private String howToRedeemText;
    @SerializedName("tnc")
    @Expose
    private String tnc;
    @SerializedName("offer_code")
    @Expose
    private String offerCode;
    /**
     * Kept as the raw string from the JSON; no date format is applied or checked in this class.
     */
    @SerializedName("validity_date")
    @Expose
    private String validityDate;
    /**
     * Boxed so that Gson can leave it null when the "id" key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferDetails() {
        return offerDetails;
    }

    public void setOfferDetails(String offerDetails) {
        this.offerDetails = offerDetails;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getHowToRedeemText() {
        return howToRedeemText;
    }

    public void setHowToRedeemText(String howToRedeemText) {
        this.howToRedeemText = howToRedeemText;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    /**
     * Auto-unboxes the Integer field, so id must be non-null before this is called, or a
     * NullPointerException is thrown.
     */
    public int getId() {
        return id;
    }

    /**
     * The int argument is auto-boxed into the Integer field, so a value set here is never null.
     */
    public void setId(int id) {
        this.id = id;
    }


}
