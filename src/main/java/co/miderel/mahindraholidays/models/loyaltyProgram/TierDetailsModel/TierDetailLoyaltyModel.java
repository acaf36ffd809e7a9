/*
 * Top-level Gson wrapper for the tier-details response, pairing the "data" object, a
 * TierDetailsData, with a "success" flag. Both are readable and writable.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TierDetailLoyaltyModel extends BaseModelCM implements Serializable {

    @SerializedName("data")
    private TierDetailsData data;
    /**
     * Boxed Boolean: an absent "success" key leaves null, so unboxing it needs a null check first.
     */
    @SerializedName("success")
    private Boolean success;

    public TierDetailsData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(TierDetailsData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
