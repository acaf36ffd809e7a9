/*
 * Parcelable holder for one day's availability: a date, an availability value and a season, all
 * kept as strings. writeToParcel and the Parcel constructor move the three fields in the same
 * order, and CREATOR uses that constructor to rebuild the object after it has been written to a
 * Parcel.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

public class GvmsAvailabilityDateModel implements Parcelable {
    private String date, available, season;

    /**
     * Parcel.readTypedList in GvmsAvailabilityRoomDataModel uses this to rebuild each date entry;
     * the framework calls newArray when it needs a typed array.
     */
    public static final Creator<GvmsAvailabilityDateModel> CREATOR = new Creator<GvmsAvailabilityDateModel>() {
        @Override
        public GvmsAvailabilityDateModel createFromParcel(Parcel source) {
            return new GvmsAvailabilityDateModel(source);
        }

        @Override
        public GvmsAvailabilityDateModel[] newArray(int size) {
            return new GvmsAvailabilityDateModel[size];
        }
    };

    /**
     * Reads date, available and season in the order writeToParcel writes them; swapping any two
     * reads swaps their values.
     */
    public GvmsAvailabilityDateModel(Parcel in) {
        date = in.readString();
        available = in.readString();
        season = in.readString();
    }

    public String getAvailable() {
        return available;
    }

    public String getDate() {
        return date;
    }

    public String getSeason() {
        return season;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor's reads exactly, because a Parcel carries values
     * by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(available);
        dest.writeString(season);
    }
}
