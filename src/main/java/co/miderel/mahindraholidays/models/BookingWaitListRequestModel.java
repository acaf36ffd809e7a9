/*
 * Holds a waitlist booking request and turns it into JSON with getPayload, where Gson uses each
 * field name as the key. Every field, including the guest details and the int StageID, goes
 * through the parcel. writeToParcel writes them, and the protected Parcel constructor reads them
 * back in the same order. A few fields are fixed by the constructor rather than taken from its
 * arguments.
 */
package co.miderel.mahindraholidays.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class BookingWaitListRequestModel implements Parcelable, Serializable {
    private String CreProfileMasterID;
    private String nMemberID;
    private String MembershipId;
    private String ProductID;
    /**
     * Kept as an int, so Gson writes it as a JSON number and the parcel stores it with writeInt,
     * unlike the string fields around it.
     */
    private int StageID;
    private String ResortId;
    private String CheckInDate;
    private String CheckOutDate;
    private String NoofAdlts;
    private String NoofChild;
    private String PersonTravelling;
    private String tRoomGrid;
    private String NoRecRoomType;
    /**
     * Can be replaced after construction through setHoldDate. getHoldDate returns it as stored, so
     * null stays null.
     */
    private String HoldDate;
    private String OptionalRoomType;
    private String DateRangeFrom;
    private String DateRangeTo;
    private String linkedReservation;
    private String linkedWL;
    private String WLReasonID;
    private String AmendFlag;
    private String PreservationID;
    /**
     * Set by the constructor and replaceable through setUsageValue. It has no getter, so it leaves
     * the object only through the payload or the parcel.
     */
    private String UsageValue;
    private String noOfInfants;

    private String Saluation;
    private String FirstName;
    private String LastName;
    private String EmailID;
    private String Mobile;
    private String City;

    /**
     * Some arguments do not fill the field with the matching name. prevRoomGrid is stored in
     * NoRecRoomType, and linkedReservation, linkedWL and OptionalRoomType are always set to ""
     * whatever is passed. Guest arguments are assigned directly, so null stays null here.
     */
    public BookingWaitListRequestModel(String creProfileMasterID, String nMemberID, String membershipId, String productID, String resortId, String checkinDate, String checkoutDate,
                                       String adlts, String chld, String infts, String personTravelling, String
                                               roomGrid, String prevRoomGrid, String holdDate, String OptionalRoomType,
                                       String dateRangeFrom, String dateRangeTo, String linkedres, String linkwl, String wlreasonId, String amendment, String preservationid, String UsageValue,
                                       String saluation, String firstName, String lastName, String emailID, String mobile, String city, int stageID) {
        this.nMemberID = nMemberID;
        this.tRoomGrid = roomGrid;
        this.linkedReservation = "";
        this.linkedWL = "";
        this.WLReasonID = wlreasonId;

        CreProfileMasterID = creProfileMasterID;
        MembershipId = membershipId;
        ProductID = productID;
        StageID = stageID;
        ResortId = resortId;
        CheckInDate = checkinDate;
        CheckOutDate = checkoutDate;
        NoofAdlts = adlts;
        NoofChild = chld;
        noOfInfants = infts;
        PersonTravelling = personTravelling;
        NoRecRoomType = prevRoomGrid;
        HoldDate = holdDate;
        this.OptionalRoomType = "";
        DateRangeFrom = dateRangeFrom;
        DateRangeTo = dateRangeTo;
        AmendFlag = amendment;
        PreservationID = preservationid;
        this.UsageValue = UsageValue;
        Saluation = saluation;
        FirstName = firstName;
        LastName = lastName;
        EmailID = emailID;
        Mobile = mobile;
        City = city;
    }

    /**
     * Always sets the last name to "". A null in any other argument becomes "" through the setters
     * below, so each guest key is present in the JSON.
     */
    public void setGuestDetails(String saluation, String firstName, String emailID, String mobile, String city) {
        setSaluation(saluation);
        setFirstName(firstName);
        setLastName("");
        setEmailID(emailID);
        setMobile(mobile);
        setCity(city);
    }

    public String getHoldDate() {
        return HoldDate;
    }

    public void setHoldDate(String holdDate) {
        HoldDate = holdDate;
    }

    public void setSaluation(String saluation) {
        // This setter and the five after it replace null with "". For example, setCity(null) gives
        // "City":"" in the payload instead of dropping the key.
        if(saluation == null) {
            Saluation = "";
        } else {
            Saluation = saluation;
        }
    }

    public void setFirstName(String firstName) {
        if(firstName == null) {
            FirstName = "";
        } else {
            FirstName = firstName;
        }
    }

    public void setLastName(String lastName) {
        if(lastName == null) {
            LastName = "";
        } else {
            LastName = lastName;
        }
    }

    public void setEmailID(String emailID) {
        if(emailID == null) {
            EmailID = "";
        } else {
            EmailID = emailID;
        }
    }

    public void setMobile(String mobile) {
        if(mobile == null) {
            Mobile = "";
        } else {
            Mobile = mobile;
        }
    }

    public void setCity(String city) {
        if(city == null) {
            City = "";
        } else {
            City = city;
        }
    }

    public String getCreProfileMasterID() {
        return CreProfileMasterID;
    }

    public void setCreProfileMasterID(String creProfileMasterID) {
        CreProfileMasterID = creProfileMasterID;
    }

    public void setMembershipId(String membershipId) {
        MembershipId = membershipId;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public int getStageID() {
        return StageID;
    }

    public void setStageID(int stageID) {
        StageID = stageID;
    }

    public String getResortId() {
        return ResortId;
    }

    public void setResortId(String resortId) {
        ResortId = resortId;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setUsageValue(String UsageValue) {
        this.UsageValue = UsageValue;
    }

    public String gettRoomGrid() {
        // Returns "" in place of null without changing the stored value.
        return tRoomGrid == null ? "" : tRoomGrid;
    }

    public String getPayload() {
        // Default Gson settings write every non-transient field under its declared name and skip
        // null fields. StageID is always written, because an int cannot be null.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twenty-nine strings, then the int StageID. The Parcel constructor reads in
        // exactly this order, so any change here must be mirrored there.
        dest.writeString(CreProfileMasterID);
        dest.writeString(nMemberID);
        dest.writeString(MembershipId);
        dest.writeString(ProductID);
        dest.writeString(ResortId);
        dest.writeString(CheckInDate);
        dest.writeString(CheckOutDate);
        dest.writeString(NoofAdlts);
        dest.writeString(NoofChild);
        dest.writeString(PersonTravelling);
        dest.writeString(tRoomGrid);
        dest.writeString(NoRecRoomType);
        dest.writeString(HoldDate);
        dest.writeString(OptionalRoomType);
        dest.writeString(DateRangeFrom);
        dest.writeString(DateRangeTo);
        dest.writeString(linkedReservation);
        dest.writeString(linkedWL);
        dest.writeString(WLReasonID);
        dest.writeString(AmendFlag);
        dest.writeString(PreservationID);
        dest.writeString(UsageValue);
        dest.writeString(noOfInfants);
        dest.writeString(Saluation);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(EmailID);
        dest.writeString(Mobile);
        dest.writeString(City);
        dest.writeInt(StageID);
    }

    /**
     * Reads in the same order as writeToParcel. StageID must stay the final readInt.
     */
    protected BookingWaitListRequestModel(Parcel in) {
        // A value written as null by writeString comes back as null from readString.
        CreProfileMasterID = in.readString();
        nMemberID = in.readString();
        MembershipId = in.readString();
        ProductID = in.readString();
        ResortId = in.readString();
        CheckInDate = in.readString();
        CheckOutDate = in.readString();
        NoofAdlts = in.readString();
        NoofChild = in.readString();
        PersonTravelling = in.readString();
        tRoomGrid = in.readString();
        NoRecRoomType = in.readString();
        HoldDate = in.readString();
        OptionalRoomType = in.readString();
        DateRangeFrom = in.readString();
        DateRangeTo = in.readString();
        linkedReservation = in.readString();
        linkedWL = in.readString();
        WLReasonID = in.readString();
        AmendFlag = in.readString();
        PreservationID = in.readString();
        UsageValue = in.readString();
        noOfInfants = in.readString();
        Saluation = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        EmailID = in.readString();
        Mobile = in.readString();
        City = in.readString();
        StageID = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<BookingWaitListRequestModel> CREATOR = new Creator<BookingWaitListRequestModel>() {
        @Override
        public BookingWaitListRequestModel createFromParcel(Parcel in) {
            return new BookingWaitListRequestModel(in);
        }

        @Override
        public BookingWaitListRequestModel[] newArray(int size) {
            return new BookingWaitListRequestModel[size];
        }
    };
}
