/*
 * Gson-mapped holder for a loyalty tier screen response. It carries a member detail object, tab
 * texts, a link, a referral year, an exclusive benefits object, and for each tier both a
 * structured points object and a plain string. It also holds offer URLs for the platinum, gold and
 * silver tiers. Gson fills the fields by reflection, matching each @SerializedName key, and the
 * getters and setters only read and write those fields. No value is checked, so any key missing
 * from the JSON leaves its field null.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

import com.google.gson.annotations.SerializedName;

public class TierDetails {

    /**
     * Nested member snapshot (tier name, points, distance to other tiers), parsed by Gson as a
     * TierMemberDetails object.
     */
    @SerializedName("memberDetail")
    private TierMemberDetails memberDetail;

    @SerializedName("firstTabText")
    private String firstTabText;

    @SerializedName("knoMoreLink")
    private String knoMoreLink;

    @SerializedName("finalTabText")
    private String finalTabText;

    @SerializedName("referralYear")
    private String referralYear;

    /**
     * The JSON key "ExclusiveBenefitsDetails" differs from the Java field name, so the annotation
     * alone drives the mapping. Renaming the field is harmless, but editing the key string stops
     * this object from being filled.
     */
    @SerializedName("ExclusiveBenefitsDetails")
    private ExclusiveBenefitsDetails ExclusiveBenefitsText;

    @SerializedName("exclusiveText")
    private String exclusiveText;

    /**
     * Each tier appears twice: a "data…PointsCMS" key parsed into a typed object, and a
     * "…PointsCMS" key kept as a raw string. The two are independent and either may be null.
     */
    @SerializedName("databronzePointsCMS")
    private BronzePointsData databronzePointsCMS;

    @SerializedName("bronzePointsCMS")
    private String bronzePointsCMS;

    @SerializedName("dataplatinumPointsCMS")
    private PlatinumPointsData dataplatinumPointsCMS;

    @SerializedName("platinumPointsCMS")
    private String platinumPointsCMS;

    @SerializedName("datagoldPointsCMS")
    private GoldPointsData datagoldPointsCMS;

    @SerializedName("goldPointsCMS")
    private String goldPointsCMS;

    @SerializedName("datasilverPointsCMS")
    private SilverPointsData datasilverPointsCMS;

    @SerializedName("silverPointsCMS")
    private String silverPointsCMS;

    /**
     * Offer URLs exist only for platinum, gold and silver; there is no bronze counterpart.
     */
    @SerializedName("platinumOfferUrl")
    private String platinumOfferUrl;

    @SerializedName("goldOfferUrl")
    private String goldOfferUrl;

    @SerializedName("silverOfferUrl")
    private String silverOfferUrl;

    /**
     * Getters return the stored references directly, so callers must handle null for any key
     * absent from the response.
     */
    public String getBronzePointsCMS() {
        return bronzePointsCMS;
    }

    public BronzePointsData getDatabronzePointsCMS() {
        return databronzePointsCMS;
    }

    public GoldPointsData getDatagoldPointsCMS() {
        return datagoldPointsCMS;
    }

    public PlatinumPointsData getDataplatinumPointsCMS() {
        return dataplatinumPointsCMS;
    }

    public SilverPointsData getDatasilverPointsCMS() {
        return datasilverPointsCMS;
    }

    public ExclusiveBenefitsDetails getExclusiveBenefitsText() {
        return ExclusiveBenefitsText;
    }

    public String getExclusiveText() {
        return exclusiveText;
    }

    public String getFinalTabText() {
        return finalTabText;
    }

    public String getFirstTabText() {
        return firstTabText;
    }

    public String getGoldOfferUrl() {
        return goldOfferUrl;
    }
    public String getGoldPointsCMS() {
        return goldPointsCMS;
    }

    public String getKnoMoreLink() {
        return knoMoreLink;
    }

    public TierMemberDetails getMemberDetail() {
        return memberDetail;
    }

    public String getPlatinumOfferUrl() {
        return platinumOfferUrl;
    }

    public String getPlatinumPointsCMS() {
        return platinumPointsCMS;
    }

    public String getReferralYear() {
        return referralYear;
    }

    public String getSilverOfferUrl() {
        return silverOfferUrl;
    }

    public String getSilverPointsCMS() {
        return silverPointsCMS;
    }

    /**
     * Setters overwrite a field with no validation, so they can replace or null out parsed values.
     */
    public void setBronzePointsCMS(String bronzePointsCMS) {
        this.bronzePointsCMS = bronzePointsCMS;
    }

    public void setDatabronzePointsCMS(BronzePointsData databronzePointsCMS) {
        this.databronzePointsCMS = databronzePointsCMS;
    }

    public void setDatagoldPointsCMS(GoldPointsData datagoldPointsCMS) {
        this.datagoldPointsCMS = datagoldPointsCMS;
    }

    public void setDataplatinumPointsCMS(PlatinumPointsData dataplatinumPointsCMS) {
        this.dataplatinumPointsCMS = dataplatinumPointsCMS;
    }

    public void setDatasilverPointsCMS(SilverPointsData datasilverPointsCMS) {
        this.datasilverPointsCMS = datasilverPointsCMS;
    }

    public void setExclusiveBenefitsText(ExclusiveBenefitsDetails ExclusiveBenefitsText) {
        this.ExclusiveBenefitsText = ExclusiveBenefitsText;
    }

    public void setExclusiveText(String exclusiveText) {
        this.exclusiveText = exclusiveText;
    }

    public void setFinalTabText(String finalTabText) {
        this.finalTabText = finalTabText;
    }

    public void setFirstTabText(String firstTabText) {
        this.firstTabText = firstTabText;
    }

    public void setGoldOfferUrl(String goldOfferUrl) {
        this.goldOfferUrl = goldOfferUrl;
    }

    public void setGoldPointsCMS(String goldPointsCMS) {
        this.goldPointsCMS = goldPointsCMS;
    }

    public void setKnoMoreLink(String knoMoreLink) {
        this.knoMoreLink = knoMoreLink;
    }

    public void setMemberDetail(TierMemberDetails memberDetail) {
        this.memberDetail = memberDetail;
    }

    public void setPlatinumOfferUrl(String platinumOfferUrl) {
        this.platinumOfferUrl = platinumOfferUrl;
    }

    public void setPlatinumPointsCMS(String platinumPointsCMS) {
        this.platinumPointsCMS = platinumPointsCMS;
    }

    public void setReferralYear(String referralYear) {
        this.referralYear = referralYear;
    }

    public void setSilverOfferUrl(String silverOfferUrl) {
        this.silverOfferUrl = silverOfferUrl;
    }

    public void setSilverPointsCMS(String silverPointsCMS) {
        this.silverPointsCMS = silverPointsCMS;
    }


}
