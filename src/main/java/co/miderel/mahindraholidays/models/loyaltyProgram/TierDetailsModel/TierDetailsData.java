/*
 * Tier-details payload holding a TierDetails object plus another TierDetailsData under "data". The
 * response may therefore nest this same shape more than one level deep.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

import com.google.gson.annotations.SerializedName;

public class TierDetailsData {

    @SerializedName("data")
    private TierDetailsData mData;
    @SerializedName("tierDetails")
    private TierDetails tierDetails;

    public TierDetails getTierDetails() {
        return tierDetails;
    }

    /**
     * getmData and setmData keep the field's m prefix. Gson reads fields by reflection, so these
     * method names play no part in parsing.
     */
    public TierDetailsData getmData() {
        return mData;
    }

    public void setTierDetails(TierDetails tierDetails) {
        this.tierDetails = tierDetails;
    }

    public void setmData(TierDetailsData data) {
        this.mData = data;
    }
}
