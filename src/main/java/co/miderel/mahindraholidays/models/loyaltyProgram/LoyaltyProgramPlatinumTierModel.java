/*
 * Model for one platinum-tier item with the same shape as the gold and silver models. It is set
 * once by the constructor and read through getters for id, image, title and terms.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram;

import java.io.Serializable;

public class LoyaltyProgramPlatinumTierModel implements Serializable {

    /**
     * The constructor never assigns colorId, status, portalId or sequenceNo, so each of them stays
     * 0.
     */
    private int id, colorId, status, portalId, sequenceNo;
    private String voucher_tnc,productTitle, productSpecialText, productImage, createdAt, updatedAt,unlocked_status;
    /**
     * All values are set here only. The String parameters follow title, image, terms, status
     * order, which the compiler cannot check.
     */
    public LoyaltyProgramPlatinumTierModel(int id, String productTitle, String productImage, String voucher_tnc, String unlocked_status)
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
