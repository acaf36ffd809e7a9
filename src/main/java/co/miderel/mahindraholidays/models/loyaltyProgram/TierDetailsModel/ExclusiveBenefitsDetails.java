/*
 * Gson-mapped block of tier benefit text. It holds one exclusive-benefit string each for silver,
 * gold, platinum and the member's current tier, plus a "tiernamelockunlock" string. Four field
 * names mirror their snake_case keys. The fifth, tierNameLockUnlock, differs from its
 * all-lowercase key, so the @SerializedName value is what must match the payload. All getters and
 * setters are direct field access.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExclusiveBenefitsDetails {

    @SerializedName("silver_tier_exclusive_text")
    @Expose
    private String silver_tier_exclusive_text;
    @SerializedName("gold_tier_exclusive_text")
    @Expose
    private String gold_tier_exclusive_text;
    @SerializedName("platinum_tier_exclusive_text")
    @Expose
    private String platinum_tier_exclusive_text;
    /**
     * Current-tier text is its own key, not derived from the three tier fields; nothing here
     * chooses between them by tier.
     */
    @SerializedName("current_tier_exclusive_text")
    @Expose
    private String current_tier_exclusive_text;
    @SerializedName("tiernamelockunlock")
    @Expose
    private String tierNameLockUnlock;

    public String getCurrent_tier_exclusive_text() {
        return current_tier_exclusive_text;
    }

    public String getGold_tier_exclusive_text() {
        return gold_tier_exclusive_text;
    }

    public String getPlatinum_tier_exclusive_text() {
        return platinum_tier_exclusive_text;
    }

    public String getSilver_tier_exclusive_text() {
        return silver_tier_exclusive_text;
    }

    public String getTierNameLockUnlock() {
        return tierNameLockUnlock;
    }

    public void setCurrent_tier_exclusive_text(String current_tier_exclusive_text) {
        this.current_tier_exclusive_text = current_tier_exclusive_text;
    }

    public void setGold_tier_exclusive_text(String gold_tier_exclusive_text) {
        this.gold_tier_exclusive_text = gold_tier_exclusive_text;
    }

    public void setPlatinum_tier_exclusive_text(String platinum_tier_exclusive_text) {
        this.platinum_tier_exclusive_text = platinum_tier_exclusive_text;
    }

    public void setSilver_tier_exclusive_text(String silver_tier_exclusive_text) {
        this.silver_tier_exclusive_text = silver_tier_exclusive_text;
    }

    public void setTierNameLockUnlock(String tierNameLockUnlock) {
        this.tierNameLockUnlock = tierNameLockUnlock;
    }
}
