/*
 * Holds the payload of a brand-banner response: a list of offers that Gson fills from the
 * "brandOffers" key, and an image path string.
 */
package co.miderel.mahindraholidays.models.brandOffersModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandOffersData {

    /**
     * Has no Gson annotations, so under default Gson settings it maps to a JSON key spelled
     * exactly imagepath.
     */
    private String imagepath;

    @SerializedName("brandOffers")
    @Expose
    private ArrayList<BrandOffersItem> brandOffers = null;

    public ArrayList<BrandOffersItem> getBrandOffers() {
        return brandOffers;
    }

    public void setBrandOffers(ArrayList<BrandOffersItem> brandOffers) {
        this.brandOffers = brandOffers;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
