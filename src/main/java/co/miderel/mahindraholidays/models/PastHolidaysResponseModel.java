/*
 * Holds a past-holidays response as a list of Data entries, each a set of string fields for one
 * reservation, such as guest counts, contact details, room type and check-in and check-out values.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class PastHolidaysResponseModel extends BaseModelCM implements Serializable {
    public ArrayList<Data> data;

    public static class Data implements Serializable {

        public String cvPDFURL;

        public String noOfInfants;

        public String personTravellingName;

        public String pointsUtilized;

        public String personTravelling;

        public String PhoneNumber;

        public String Email;

        public String NoofChildren;

        public String NoofAdults;

        public String roomType;

        public String ReservationID;

        /**
         * Returns only Checkout, so toString gives null for an entry whose Checkout is unset.
         */
        @Override
        public String toString() {
            return Checkout;
        }

        public String ResortID;

        public String Checkout;

        public String Checkin;
    }
}
