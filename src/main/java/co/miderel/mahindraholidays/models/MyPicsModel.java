/*
 * Stores one photo group for the pics screen: the reservation or booking ID, timestamp, resort
 * name, short name and ID, check-in and a list of image strings. It does so through private
 * fields, each with a plain setter and getter. Nothing is checked or converted, so every getter
 * returns null until its setter has run.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;

public class MyPicsModel extends BaseModelCM {


    private String reservationOrBookingId, timestamp, resortName, checkin;// id = Booking / Reservation Id
    private String resortId, resortShortName;
    private ArrayList<String> images;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setResortName(String resortName) {
        this.resortName = resortName;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setReservationOrBookingId(String reservationOrBookingId) {
        this.reservationOrBookingId = reservationOrBookingId;
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes later show up through
     * getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setResortShortName(String resortShortName) {
        this.resortShortName = resortShortName;
    }

    public void setResortId(String resortId) {
        this.resortId = resortId;
    }

    /* getters ********************************************************************************************************************************/

    public String getTimestamp() {
        return timestamp;
    }

    public String getResortName() {
        return resortName;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getReservationOrBookingId() {
        return reservationOrBookingId;
    }

    /**
     * Returns the stored list itself, so callers that edit it change this model.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getResortShortName() {
        return resortShortName;
    }

    public String getResortId() {
        return resortId;
    }
}
