/*
 * Gson-mapped payload holding the list of loyalty banners plus an image path string. Gson fills
 * the list from "loyaltyBanner" and the path from the key matching its field name.
 */
package co.miderel.mahindraholidays.models.loyaltybanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoyaltyBannerData {

    @Expose
    @SerializedName("loyaltyBanner")
    private ArrayList<LoyaltyBanner> loyaltyBanner = null;

    private String imagepath;

    public String getImagepath() {
        return imagepath;
    }

    public ArrayList<LoyaltyBanner> getLoyaltyBanner() {
        return loyaltyBanner;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setLoyaltyBanner(ArrayList<LoyaltyBanner> loyaltyBanner) {
        this.loyaltyBanner = loyaltyBanner;
    }
}
