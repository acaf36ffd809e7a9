/*
 * Silver-tier points values held as six Strings under "CMH10", "CMH15", "CMH25", "CMH4", "Bliss"
 * and "GoZest". Each has a plain getter and setter, mirroring the bronze, gold and platinum
 * classes.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SilverPointsData {

    @SerializedName("CMH10")
    @Expose
    private String cmh10;
    @SerializedName("CMH15")
    @Expose
    private String cmh15;
    @SerializedName("CMH25")
    @Expose
    private String cmh25;
    @SerializedName("CMH4")
    @Expose
    private String cmh4;
    @SerializedName("Bliss")
    @Expose
    private String bliss;
    @SerializedName("GoZest")
    @Expose
    private String goZest;

    /**
     * No conversion happens; an absent key yields null and a present one yields its text verbatim.
     */
    public String getBliss() {
        return bliss;
    }

    public String getCmh10() {
        return cmh10;
    }

    public String getCmh15() {
        return cmh15;
    }

    public String getCmh25() {
        return cmh25;
    }

    public String getCmh4() {
        return cmh4;
    }

    public String getGoZest() {
        return goZest;
    }

    public void setBliss(String bliss) {
        this.bliss = bliss;
    }

    public void setCmh10(String cmh10) {
        this.cmh10 = cmh10;
    }

    public void setCmh15(String cmh15) {
        this.cmh15 = cmh15;
    }

    public void setCmh25(String cmh25) {
        this.cmh25 = cmh25;
    }

    public void setCmh4(String cmh4) {
        this.cmh4 = cmh4;
    }

    public void setGoZest(String goZest) {
        this.goZest = goZest;
    }
}
