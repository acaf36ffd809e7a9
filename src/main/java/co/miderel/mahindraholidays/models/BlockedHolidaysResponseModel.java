/*
 * Holds a list of blocked holiday bookings. Each booking carries reservation, resort, stay, fee,
 * guest and check-in details as strings, plus a nested traveller contact record. Only the type
 * value gets a null-safe getter. The other accessors read and write fields that are already
 * public.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class BlockedHolidaysResponseModel extends BaseModelCM implements Serializable {

    public ArrayList<Data> blockedholidays;

    //~~~~~~~~~~~~~~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    public static class Data implements Serializable {

        public String blockedReservationNumber;
        public String releaseDate;
        public String ProductID;
        public String checkInDate;
        public String checkoutDate;
        public String roomType;
        public String roomGrid;
        public String resortId;
        public String HotelName;
        public String HotelAddress;
        public String personTravelling;
        public String isCabRequested;
        public String ReleaseDatetime;
        public String GFAmt;
        public String IEFAmt;
        public String IEXPAmt;
        public String GFAmtStatus;
        public String IEFAmtStatus;
        public String BookingStatus;
        public String NoofAdults;
        public String NoofChildren;
        public String noOfInfants;
        public String CREProfileMasterID;
        public String pointsUtilized;
        /**
         * The nested contact record is null until assigned, so guard it before reading its fields.
         */
        public PersonTravelingDetails personTravelingDetails;
        public String contacts;
        public String age;
        public String nationality;
        public String isCheckedIn;
        public String checkedInDetail;
        /**
         * Also reachable through getmAsfOverdueAmount and setmAsfOverdueAmount, which add nothing
         * beyond direct field access.
         */
        public String mAsfOverdueAmount;
        public String tBlockeType;


        public String getmAsfOverdueAmount() {
            return mAsfOverdueAmount;
        }

        public void setmAsfOverdueAmount(String mAsfOverdueAmount) {
            this.mAsfOverdueAmount = mAsfOverdueAmount;
        }

        public String getIEFAmt() {
            return IEFAmt;
        }

        public void setIEFAmt(String IEFAmt) {
            this.IEFAmt = IEFAmt;
        }

        /**
         * Maps a null tBlockeType to an empty string, so callers can compare or display it without
         * a null check; the getter and field spellings differ.
         */
        public String gettBlockedType() {
            return tBlockeType == null ? "" : tBlockeType;
        }
    }


    public static class PersonTravelingDetails implements Serializable {
        public String name;
        public String mobileNumber;
        public String emailId;
        public String city;
    }

    //~~~~~~~~~~~~~~~~~~ END OF CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
}
