/*
 * Gson wrapper for the all-records response. The top-level "data" object maps to HfrpRecordsData
 * and "success" maps to a Boolean. Both fields have plain getters and setters.
 */
package co.miderel.mahindraholidays.models.hfrp.allReacord;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAllRecordsHFRPModel extends BaseModelCM implements Serializable {

    @SerializedName("data")
    private HfrpRecordsData mData;
    /**
     * The flag is a boxed Boolean, so an absent "success" key leaves it null rather than false,
     * and it must be null-checked before unboxing.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public HfrpRecordsData getData() {
        return mData;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setData(HfrpRecordsData data) {
        this.mData = data;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

}
