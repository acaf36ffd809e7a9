/*
 * Gson-mapped dashboard payload that holds enrolment and banner text, point totals, referral
 * counts and a nested HfrpPointDetails. It also carries its own data, status, responseMessage and
 * responseCode fields, so the same class can model both an envelope and the inner payload it
 * wraps. Every field has a plain getter and setter, and no field is validated or converted.
 */
package co.miderel.mahindraholidays.models.hfrp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HfrpDashboardData {
    @SerializedName("enrollHeaderTxt")
    private String enrollHeaderTxt;
    @SerializedName("enrollSubHeaderTxt")
    private String enrollSubHeaderTxt;
    @SerializedName("enrollBtnText")
    private String enrollBtnText;
    @SerializedName("contestBannerHeaderTxt")
    private String contestBannerHeaderTxt;
    @SerializedName("contestBannerImg")
    private String contestBannerImg;
    /**
     * Self-referential: the data key holds another HfrpDashboardData, so a reader may need to look
     * one level down, for example at getData().getPointDetails(), depending on which level the
     * response filled.
     */
    @SerializedName("data")
    private HfrpDashboardData mData;
    /**
     * Status and response code are boxed Longs and stay null when their keys are absent.
     */
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("responseMessage")
    private String mResponseMessage;
    @SerializedName("responseCode")
    private Long mResponseCode;
    /**
     * Explicitly null rather than empty, so a response without this key yields null and callers
     * must check before iterating.
     */
    @SerializedName("currentFinancialPointsAndExpiryDate")
    private List<HfrpPointsBalance> currentFinancialPointsAndExpiryDate = null;
    @SerializedName("expiryPointsThisYear")
    private String expiryPointsThisYear;
    /**
     * In-process points are a String here, while HfrpPointDetails reads its own inprocessPoints
     * key as a Long, so the two values cannot be compared without parsing.
     */
    @SerializedName("inprocessPoints")
    private String inprocessPoints;
    @SerializedName("hfrpEnrollmentStatus")
    private String hfrpEnrollmentStatus;
    /**
     * Points breakdown, including the per-member rows, lives in this nested object rather than in
     * the flat fields around it.
     */
    @SerializedName("pointDetails")
    private HfrpPointDetails mPointDetails;
    @SerializedName("utilizePoint")
    private String mUtilizePoint;
    @SerializedName("leadExpiredCount")
    private String mLeadExpiredCount;
    /**
     * The text and point pairs, inprocessText with inprocessPoints and bonusInprocessText with
     * bonusInprocessPoint, come as separate keys with nothing here that ties them together.
     */
    @SerializedName("inprocessText")
    private String inprocessText;
    @SerializedName("bonusInprocessText")
    private String bonusInprocessText;
    @SerializedName("bonusInprocessPoint")
    private String bonusInprocessPoint;
    /**
     * The referral lead counts are strings, so a count such as "3" must be parsed before any
     * arithmetic.
     */
    @SerializedName("leadSuccessfulReferalCount")
    private String mLeadSuccessfulReferalCount;
    @SerializedName("leadProcessCount")
    private String mLeadProcessCount;

    public String getBonusInprocessPoint() {
        return bonusInprocessPoint;
    }

    public String getBonusInprocessText() {
        return bonusInprocessText;
    }

    public String getContestBannerHeaderTxt() {
        return contestBannerHeaderTxt;
    }

    public String getContestBannerImg() {
        return contestBannerImg;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object's state.
     */
    public List<HfrpPointsBalance> getCurrentFinancialPointsAndExpiryDate() {
        return currentFinancialPointsAndExpiryDate;
    }

    public HfrpDashboardData getData() {
        return mData;
    }

    public String getEnrollBtnText() {
        return enrollBtnText;
    }

    public String getEnrollHeaderTxt() {
        return enrollHeaderTxt;
    }

    public String getEnrollSubHeaderTxt() {
        return enrollSubHeaderTxt;
    }

    public String getExpiryPointsThisYear() {
        return expiryPointsThisYear;
    }

    public String getHfrpEnrollmentStatus() {
        return hfrpEnrollmentStatus;
    }

    public String getInprocessPoints() {
        return inprocessPoints;
    }

    public String getInprocessText() {
        return inprocessText;
    }

    public String getLeadExpiredCount() {
        return mLeadExpiredCount;
    }

    public String getLeadProcessCount() {
        return mLeadProcessCount;
    }

    public String getLeadSuccessfulReferalCount() {
        return mLeadSuccessfulReferalCount;
    }

    public HfrpPointDetails getPointDetails() {
        return mPointDetails;
    }

    public Long getResponseCode() {
        return mResponseCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public Long getStatus() {
        return mStatus;
    }

    public String getUtilizePoint() {
        return mUtilizePoint;
    }

    public void setBonusInprocessPoint(String bonusInprocessPoint) {
        this.bonusInprocessPoint = bonusInprocessPoint;
    }

    public void setBonusInprocessText(String bonusInprocessText) {
        this.bonusInprocessText = bonusInprocessText;
    }

    public void setContestBannerHeaderTxt(String contestBannerHeaderTxt) {
        this.contestBannerHeaderTxt = contestBannerHeaderTxt;
    }

    public void setContestBannerImg(String contestBannerImg) {
        this.contestBannerImg = contestBannerImg;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setCurrentFinancialPointsAndExpiryDate(List<HfrpPointsBalance> currentFinancialPointsAndExpiryDate) {
        this.currentFinancialPointsAndExpiryDate = currentFinancialPointsAndExpiryDate;
    }

    /**
     * Replaces the nested payload; passing null removes the inner level that getData readers look
     * into.
     */
    public void setData(HfrpDashboardData data) {
        this.mData = data;
    }

    public void setEnrollBtnText(String enrollBtnText) {
        this.enrollBtnText = enrollBtnText;
    }

    public void setEnrollHeaderTxt(String enrollHeaderTxt) {
        this.enrollHeaderTxt = enrollHeaderTxt;
    }

    public void setEnrollSubHeaderTxt(String enrollSubHeaderTxt) {
        this.enrollSubHeaderTxt = enrollSubHeaderTxt;
    }

    public void setExpiryPointsThisYear(String expiryPointsThisYear) {
        this.expiryPointsThisYear = expiryPointsThisYear;
    }

    public void setHfrpEnrollmentStatus(String hfrpEnrollmentStatus) {
        this.hfrpEnrollmentStatus = hfrpEnrollmentStatus;
    }

    public void setInprocessPoints(String inprocessPoints) {
        this.inprocessPoints = inprocessPoints;
    }

    public void setInprocessText(String inprocessText) {
        this.inprocessText = inprocessText;
    }

    public void setLeadExpiredCount(String leadExpiredCount) {
        this.mLeadExpiredCount = leadExpiredCount;
    }

    public void setLeadProcessCount(String leadProcessCount) {
        this.mLeadProcessCount = leadProcessCount;
    }

    public void setLeadSuccessfulReferalCount(String leadSuccessfulReferalCount) {
        this.mLeadSuccessfulReferalCount = leadSuccessfulReferalCount;
    }

    public void setPointDetails(HfrpPointDetails pointDetails) {
        this.mPointDetails = pointDetails;
    }

    public void setResponseCode(Long responseCode) {
        this.mResponseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.mResponseMessage = responseMessage;
    }

    public void setStatus(Long status) {
        this.mStatus = status;
    }

    public void setUtilizePoint(String utilizePoint) {
        this.mUtilizePoint = utilizePoint;
    }
}
