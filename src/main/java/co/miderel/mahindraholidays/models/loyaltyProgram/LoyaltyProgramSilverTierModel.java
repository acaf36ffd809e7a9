/*
 * Model for one silver-tier item, mirroring the gold and platinum models. Its values come only
 * from the constructor and are exposed through getters for id, image, title and terms.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram;

import java.io.Serializable;

public class LoyaltyProgramSilverTierModel implements Serializable
{
    /**
     * colorId, status, portalId and sequenceNo are not touched by the constructor and hold 0.
     */
    private int id, colorId, status, portalId, sequenceNo;
    private String voucher_tnc,productTitle, productSpecialText, productImage, createdAt, updatedAt,unlocked_status;
    /**
     * Same argument order as the other tier models: id, then title, image, terms text and unlocked
     * status, all but id as Strings.
     */
    public LoyaltyProgramSilverTierModel(int id, String productTitle, String productImage, String voucher_tnc, String unlocked_status)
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
