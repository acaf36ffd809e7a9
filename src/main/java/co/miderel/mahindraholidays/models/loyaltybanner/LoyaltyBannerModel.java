/*
 * Response envelope that adds the banner payload, read from the "data" key, on top of BaseModelCM.
 */
package co.miderel.mahindraholidays.models.loyaltybanner;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyBannerModel extends BaseModelCM {

    @Expose
    @SerializedName("data")
    private LoyaltyBannerData data;

    public LoyaltyBannerData getData() {
        return data;
    }

    public void setData(LoyaltyBannerData data) {
        this.data = data;
    }
}
