/*
 * Points summary that holds a total, in-process and cancelled counts, a display text and a list of
 * HfrpMemberPoints rows. Its fields mix types: the total is a String while the two counts are
 * boxed Longs. Each field has a plain getter and setter.
 */
package co.miderel.mahindraholidays.models.hfrp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HfrpPointDetails {
    /**
     * The total is a String while the other two counts are Longs, so summing them needs parsing
     * first.
     */
    @SerializedName("totalPoints")
    private String mTotalPoints;
    /**
     * Boxed Longs, so missing keys give null, and unboxing them without a check would throw.
     */
    @SerializedName("inprocessPoints")
    private Long mInprocessPoints;
    @SerializedName("cancelledPoints")
    private Long mCancelledPoints;
    /**
     * Explicitly null, not empty, when memberPoints is absent; iterate only after a null check.
     */
    @SerializedName("memberPoints")
    private List<HfrpMemberPoints> mMemberPoints = null;
    @SerializedName("inprocessText")
    private String inprocessText;

    public Long getCancelledPoints() {
        return mCancelledPoints;
    }

    public Long getInprocessPoints() {
        return mInprocessPoints;
    }

    public String getInprocessText() {
        return inprocessText;
    }

    public List<HfrpMemberPoints> getMemberPoints() {
        return mMemberPoints;
    }

    public String getTotalPoints() {
        return mTotalPoints;
    }

    public void setCancelledPoints(Long cancelledPoints) {
        this.mCancelledPoints = cancelledPoints;
    }

    public void setInprocessPoints(Long inprocessPoints) {
        this.mInprocessPoints = inprocessPoints;
    }

    public void setInprocessText(String inprocessText) {
        this.inprocessText = inprocessText;
    }

    public void setMemberPoints(List<HfrpMemberPoints> memberPoints) {
        this.mMemberPoints = memberPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.mTotalPoints = totalPoints;
    }

}
