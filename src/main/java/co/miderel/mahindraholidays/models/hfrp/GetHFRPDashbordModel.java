/*
 * Outer dashboard response that pairs a success flag with an HfrpDashboardData payload read from
 * the data key. Both values can also be replaced through setters after parsing.
 */
package co.miderel.mahindraholidays.models.hfrp;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetHFRPDashbordModel extends BaseModelCM implements Serializable {

    @SerializedName("data")
    private HfrpDashboardData mData;
    /**
     * A boxed Boolean that stays null when success is absent, so unboxing it directly in an if
     * test would throw.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public HfrpDashboardData getData() {
        return mData;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setData(HfrpDashboardData data) {
        this.mData = data;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

}
