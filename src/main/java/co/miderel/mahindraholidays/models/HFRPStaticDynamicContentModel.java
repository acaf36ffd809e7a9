/*
 * Wraps one BannerConfig object behind a getter and a setter.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HFRPStaticDynamicContentModel extends BaseModelCM {

    @SerializedName("data")
    @Expose
    private BannerConfig data;

    public BannerConfig getData() {
        return data;
    }

    public void setData(BannerConfig data) {
        this.data = data;
    }

}
