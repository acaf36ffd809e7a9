/*
 * Gson-mapped snapshot of a member's loyalty standing: member id, tier name and expiry, current
 * points, and points away from the silver, gold and platinum tiers and the next tier. Every value
 * is kept as a String exactly as received, so callers must parse numbers or dates themselves
 * before doing arithmetic or comparisons. Each field carries @Expose, so it is still mapped when
 * Gson is set to serialize only exposed fields.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TierMemberDetails {

    /**
     * The "…Away" values count the points still needed to reach that tier. They are strings, so an
     * empty or non-numeric value fails only where a caller parses it.
     */
    @Expose
    @SerializedName("HFRP_Points_goldAway")
    private String HFRP_Points_goldAway;

    @Expose
    @SerializedName("HFRP_Points_platinumAway")
    private String HFRP_Points_platinumAway;

    @Expose
    @SerializedName("HFRP_Points_silverAway")
    private String HFRP_Points_silverAway;

    @Expose
    @SerializedName("hfrpLoyaltyPoints")
    private String hfrpLoyaltyPoints;

    @Expose
    @SerializedName("memberId")
    private String memberId;

    /**
     * Stored unparsed; the date format is whatever the server sends.
     */
    @Expose
    @SerializedName("tierExpiryDate")
    private String tierExpiryDate;

    @Expose
    @SerializedName("tierName")
    private String tierName;

    /**
     * The key starts with a lower-case "h" unlike the other HFRP keys, and the annotation must
     * match it exactly or the field stays null.
     */
    @Expose
    @SerializedName("hFRP_Points_NextTier")
    private String hFRPPointsNextTier;

    public String getHFRP_Points_goldAway() {
        return HFRP_Points_goldAway;
    }

    public String getHFRP_Points_platinumAway() {
        return HFRP_Points_platinumAway;
    }

    public String getHFRP_Points_silverAway() {
        return HFRP_Points_silverAway;
    }

    public String getHfrpLoyaltyPoints() {
        return hfrpLoyaltyPoints;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTierExpiryDate() {
        return tierExpiryDate;
    }

    public String getTierName() {
        return tierName;
    }

    public String gethFRPPointsNextTier() {
        return hFRPPointsNextTier;
    }


    public void setHFRP_Points_goldAway(String HFRP_Points_goldAway) {
        this.HFRP_Points_goldAway = HFRP_Points_goldAway;
    }

    public void setHFRP_Points_platinumAway(String HFRP_Points_platinumAway) {
        this.HFRP_Points_platinumAway = HFRP_Points_platinumAway;
    }

    public void setHFRP_Points_silverAway(String HFRP_Points_silverAway) {
        this.HFRP_Points_silverAway = HFRP_Points_silverAway;
    }

    public void setHfrpLoyaltyPoints(String hfrpLoyaltyPoints) {
        this.hfrpLoyaltyPoints = hfrpLoyaltyPoints;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setTierExpiryDate(String tierExpiryDate) {
        this.tierExpiryDate = tierExpiryDate;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public void sethFRPPointsNextTier(String hFRPPointsNextTier) {
        this.hFRPPointsNextTier = hFRPPointsNextTier;
    }

}
