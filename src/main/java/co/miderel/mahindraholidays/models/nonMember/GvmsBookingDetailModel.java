/*
 * Parcelable holder for a booking's cv_no and cv_url, check-in date, room type, resort id and
 * voucher booking date, all kept as strings. The Parcel constructor reads the six values in the
 * order writeToParcel writes them, and CREATOR uses that constructor. resort_id is the only field
 * with a setter, so the rest keep the values read from the parcel.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

public class GvmsBookingDetailModel implements Parcelable {
    private String cv_no, cv_url, checkin_date, room_type, resort_id, voucher_booking_date;

    public static final Creator<GvmsBookingDetailModel> CREATOR = new Creator<GvmsBookingDetailModel>() {
        @Override
        public GvmsBookingDetailModel createFromParcel(Parcel source) {
            return new GvmsBookingDetailModel(source);
        }

        @Override
        public GvmsBookingDetailModel[] newArray(int size) {
            return new GvmsBookingDetailModel[size];
        }
    };

    /**
     * Six reads in the same order as writeToParcel; a field added here must go in at the same
     * position in both methods, or every later value lands in the wrong field.
     */
    public GvmsBookingDetailModel(Parcel in) {
        cv_no = in.readString();
        cv_url = in.readString();
        checkin_date = in.readString();
        room_type = in.readString();
        resort_id = in.readString();
        voucher_booking_date = in.readString();
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public String getCv_no() {
        return cv_no;
    }

    public String getCv_url() {
        return cv_url;
    }

    public String getResort_id() {
        return resort_id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setResort_id(String resort_id) {
        this.resort_id = resort_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cv_no);
        dest.writeString(cv_url);
        dest.writeString(checkin_date);
        dest.writeString(room_type);
        dest.writeString(resort_id);
        dest.writeString(voucher_booking_date);
    }
}
