/*
 * Parcelable holder for one room type's availability: a room type string and a list of per-date
 * GvmsAvailabilityDateModel entries. The room type goes into the parcel first and the typed list
 * second, and the Parcel constructor reads them back in that order when CREATOR rebuilds the
 * object.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GvmsAvailabilityRoomDataModel implements Parcelable {
    private String roomtype, roomDesc;
    /**
     * Built when declared, so the list already exists when the Parcel constructor fills it;
     * setDates replaces the list object itself.
     */
    private ArrayList<GvmsAvailabilityDateModel> dates = new ArrayList<>();

    public static final Creator<GvmsAvailabilityRoomDataModel> CREATOR = new Creator<GvmsAvailabilityRoomDataModel>() {

        @Override
        public GvmsAvailabilityRoomDataModel createFromParcel(Parcel source) {
            return new GvmsAvailabilityRoomDataModel(source);
        }

        @Override
        public GvmsAvailabilityRoomDataModel[] newArray(int size) {
            return new GvmsAvailabilityRoomDataModel[size];
        }
    };

    public GvmsAvailabilityRoomDataModel(Parcel in) {
        roomtype = in.readString();
        // Appends each entry through GvmsAvailabilityDateModel.CREATOR, in the order
        // writeTypedList wrote them.
        in.readTypedList(dates, GvmsAvailabilityDateModel.CREATOR);
    }

    public ArrayList<GvmsAvailabilityDateModel> getDates() {
        return dates;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomType() {
        return roomtype;
    }

    public void setDates(ArrayList<GvmsAvailabilityDateModel> dates) {
        this.dates = dates;
    }

    public void setRoomType(String roomtype) {
        this.roomtype = roomtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomtype);
        dest.writeTypedList(dates);
    }
}
