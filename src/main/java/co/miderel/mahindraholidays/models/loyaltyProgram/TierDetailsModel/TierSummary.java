/*
 * Value object with five Strings: exclusive-benefit text, tier name, a points value, member id and
 * tier expiry date. The constructor sets all five together, and a setter for each allows later
 * changes.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

public class TierSummary {

    private String exclusiveText;
    private String tierName;

    /**
     * This setter sits above the field it writes; Java resolves members regardless of order, so
     * moving it changes nothing.
     */
    public void setPointsCMS(String pointsCMS) {
        this.pointsCMS = pointsCMS;
    }

    private String pointsCMS;

    private String memberId;
    /**
     * The expiry date is a raw String with no parsing or format check here, so its format is
     * whatever the caller passes in.
     */
    private String tierExpiryDate;

    /**
     * Argument order is exclusiveText, tierName, pointsCMS, memberId, tierExpiryDate. All are
     * Strings, so a swapped pair compiles and silently stores values in the wrong fields.
     */
    public TierSummary(String exclusiveText, String tierName, String pointsCMS, String memberId, String tierExpiryDate) {
        this.exclusiveText = exclusiveText;
        this.tierName = tierName;
        this.pointsCMS = pointsCMS;
        this.memberId = memberId;
        this.tierExpiryDate = tierExpiryDate;
    }

    public String getExclusiveText() {
        return exclusiveText;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPointsCMS() {
        return pointsCMS;
    }

    public String getTierExpiryDate() {
        return tierExpiryDate;
    }

    public String getTierName() {
        return tierName;
    }

    public void setExclusiveText(String exclusiveText) {
        this.exclusiveText = exclusiveText;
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
}
