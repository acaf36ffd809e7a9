/*
 * Holds the per-category item lists from the "HfrpDetails" JSON object. Only the "Trip" list has a
 * typed element class, HfrpTripModel; "Voucher" and "WhiteGoods" elements stay plain Objects,
 * which Gson fills with generic maps, lists, strings or numbers.
 */
package co.miderel.mahindraholidays.models.hfrp.allReacord;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HfrpCategories implements Serializable {

    /**
     * Each list starts null, and an absent JSON key keeps it null, so callers must guard before
     * iterating.
     */
    @SerializedName("Trip")
    private List<HfrpTripModel> mTrip = null;
    @SerializedName("Voucher")
    private List<Object> mVoucher = null;
    @SerializedName("WhiteGoods")
    private List<Object> mWhiteGoods = null;

    public List<HfrpTripModel> getTrip() {
        return mTrip;
    }

    public void setTrip(List<HfrpTripModel> trip) {
        this.mTrip = trip;
    }

    public List<Object> getVoucher() {
        return mVoucher;
    }

    public void setVoucher(List<Object> voucher) {
        this.mVoucher = voucher;
    }

    public List<Object> getWhiteGoods() {
        return mWhiteGoods;
    }

    public void setWhiteGoods(List<Object> whiteGoods) {
        this.mWhiteGoods = whiteGoods;
    }

}
