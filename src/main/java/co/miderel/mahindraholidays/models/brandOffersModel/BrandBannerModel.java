/*
 * Holds a response that carries the shared base-model fields plus a "data" payload, which Gson
 * fills with a BrandOffersData that holds the image path and the list of brand offers.
 */
package co.miderel.mahindraholidays.models.brandOffersModel;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandBannerModel extends BaseModelCM {
    @SerializedName("data")
    @Expose
    private BrandOffersData data;

    public BrandOffersData getData() {
        return data;
    }

    public void setData(BrandOffersData data) {
        this.data = data;
    }


}
