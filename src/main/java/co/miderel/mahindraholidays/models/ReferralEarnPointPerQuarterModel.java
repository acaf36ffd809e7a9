/*
 * Stores one month label with four integer point counts (purple, red, white and blue) and
 * implements Parcelable so it can be passed through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package co.miderel.mahindraholidays.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReferralEarnPointPerQuarterModel implements Parcelable {

    private String month;
    private int purplePoint;
    private int redPoint;
    private int whitePoint;
    private int bluePoint;

    public ReferralEarnPointPerQuarterModel(String month, int purplePoint, int redPoint, int whitePoint, int bluePoint) {
        this.month = month;
        this.purplePoint = purplePoint;
        this.redPoint = redPoint;
        this.whitePoint = whitePoint;
        this.bluePoint = bluePoint;
    }

    public int getBluePoint() {
        return bluePoint;
    }

    public String getMonth() {
        return month;
    }

    public int getPurplePoint() {
        return purplePoint;
    }

    public int getRedPoint() {
        return redPoint;
    }

    public int getWhitePoint() {
        return whitePoint;
    }

    public void setBluePoint(int bluePoint) {
        this.bluePoint = bluePoint;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPurplePoint(int purplePoint) {
        this.purplePoint = purplePoint;
    }

    public void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }

    public void setWhitePoint(int whitePoint) {
        this.whitePoint = whitePoint;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes month first, then purple, red, white and blue. The Parcel constructor must read them
     * in exactly this order, or the ints land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.month);
        dest.writeInt(this.purplePoint);
        dest.writeInt(this.redPoint);
        dest.writeInt(this.whitePoint);
        dest.writeInt(this.bluePoint);
    }

    /**
     * Reads the values back in write order. For example, a written ("Jan", 5, 3, 0, 2) comes back
     * with purplePoint 5, redPoint 3, whitePoint 0 and bluePoint 2.
     */
    protected ReferralEarnPointPerQuarterModel(Parcel in) {
        this.month = in.readString();
        this.purplePoint = in.readInt();
        this.redPoint = in.readInt();
        this.whitePoint = in.readInt();
        this.bluePoint = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ReferralEarnPointPerQuarterModel> CREATOR = new Parcelable.Creator<ReferralEarnPointPerQuarterModel>() {
        @Override
        public ReferralEarnPointPerQuarterModel createFromParcel(Parcel source) {
            return new ReferralEarnPointPerQuarterModel(source);
        }

        @Override
        public ReferralEarnPointPerQuarterModel[] newArray(int size) {
            return new ReferralEarnPointPerQuarterModel[size];
        }
    };
}
