/*
 * Gson wrapper for the how-to-refer response. The "data" object is exposed through getData, while
 * "success" is stored with no accessor.
 */
package co.miderel.mahindraholidays.models.hfrp.getHowRefer;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetHowReferHFRPModel extends BaseModelCM implements Serializable {

    @SerializedName("data")

    private HowReferData mData;

    @SerializedName("success")
    private Boolean success;

    public HowReferData getData() {
        return mData;
    }
}
