/*
 * Model for one gold-tier item, filled only through the constructor with an id, title, image,
 * terms text and unlocked status. Four of these values have getters, and there are no setters.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram;

import java.io.Serializable;

public class LoyaltyProgramGoldTierModel implements Serializable {

    /**
     * Only id is assigned here; colorId, status, portalId and sequenceNo keep the int default 0.
     */
    private int id, colorId, status, portalId, sequenceNo;
    private String voucher_tnc,productTitle, productSpecialText, productImage, createdAt, updatedAt,unlocked_status;

    /**
     * Parameter order is id, title, image, terms, status. The four Strings share one type, so
     * swapped arguments still compile.
     */
    public LoyaltyProgramGoldTierModel(int id, String productTitle, String productImage, String voucher_tnc, String unlocked_status)
    {
        this.id = id;
        this.productTitle = productTitle;
        this.productImage = productImage;
        this.voucher_tnc = voucher_tnc;
        this.unlocked_status = unlocked_status;
    }
    public int getId()
    {
        return id;
    }
    public String getProductImage()
    {
        return productImage;
    }
    public String getProductTitle()
    {
        return productTitle;
    }
    public String getVoucherTnc()
    {
        return voucher_tnc;
    }
}
