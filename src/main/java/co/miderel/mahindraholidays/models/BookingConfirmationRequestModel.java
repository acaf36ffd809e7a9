/*
 * Holds the fields of a booking confirmation request and turns them into a JSON body through
 * getPayload, where Gson uses each field name, as spelled, for its key. The long constructor fills
 * the booking and guest fields. The offer, blocked-flag and guest-fee fields stay null until their
 * setters run, and IEFAmount starts as "0". The object can also pass between Android components as
 * a Parcelable, so writeToParcel and the Parcel constructor must agree on field order.
 */
package co.miderel.mahindraholidays.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class BookingConfirmationRequestModel implements Parcelable,Serializable{
    /**
     * Each field name doubles as its JSON key in getPayload, so renaming a field changes the
     * request body that is sent.
     */
    private String CreProfileMasterID;
    private String nMemberID;
    private String MembershipId;
    private String ProductID;
    private String StageID;
    private String ResortId;
    private String CheckInDate;
    private String CheckOutDate;
    private String tRoomGrid;
    private String NoRecRoomType;
    private String NoofAdlts;
    private String NoofChild;
    private String PersonTravelling;
    private String ReservationID;
    private String tPrevRoomGrid;
    private String PrevNoRecRoomType;
    private String OfferID;
    private String OfferName;
    private String noOfInfants;
    private String BlockedFlag;
    private String GuestFeeAmount;
    /**
     * Starts as "0" so the key is present in the payload even if no setter is called, because Gson
     * leaves out fields that are null.
     */
    private String IEFAmount="0";

    private String Saluation;
    private String FirstName;
    private String LastName;
    private String EmailID;
    private String Mobile;
    private String City;

    /**
     * Copies arguments straight into fields with no null checks, so a null argument stays null and
     * its key is dropped from the JSON. The guest setters below turn null into "" instead.
     */
    public BookingConfirmationRequestModel(String creProfileMasterID, String nMemberID, String membershipId, String productID, String stageID, String resortId, String checkInDate, String checkOutDate, String tRoomGrid,
                                           String noRecRoomType, String noofAdlts, String noofChild, String noofinfant, String personTravelling, String reservationID,
                                           String tPrevRoomGrid, String prevNoRecRoomType,
                                           String saluation,String firstName,String lastName,String emailID,String mobile,String city,String ieFAmount,String IEFAmount) {
        this.nMemberID = nMemberID;
        this.tRoomGrid = tRoomGrid;
        this.tPrevRoomGrid = tPrevRoomGrid;
        CreProfileMasterID = creProfileMasterID;
        MembershipId = membershipId;
        ProductID = productID;
        StageID = stageID;
        ResortId = resortId;
        CheckInDate = checkInDate;
        CheckOutDate = checkOutDate;
        NoRecRoomType = noRecRoomType;
        NoofAdlts = noofAdlts;
        NoofChild = noofChild;
        noOfInfants = noofinfant;
        PersonTravelling = personTravelling;
        ReservationID = reservationID;
        PrevNoRecRoomType = prevNoRecRoomType;

        Saluation = saluation;
        FirstName = firstName;
        LastName = lastName;
        EmailID = emailID;
        Mobile = mobile;
        City = city;
    }

    /**
     * Reads the same 21 strings, in the same order, that writeToParcel writes. A field added to
     * one method must go at the same position in the other, or every later value lands in the
     * wrong field.
     */
    public BookingConfirmationRequestModel(Parcel in) {
        CreProfileMasterID = in.readString();
        nMemberID = in.readString();
        MembershipId = in.readString();
        ProductID = in.readString();
        StageID = in.readString();
        ResortId = in.readString();
        CheckInDate = in.readString();
        CheckOutDate = in.readString();
        tRoomGrid = in.readString();
        NoRecRoomType = in.readString();
        NoofAdlts = in.readString();
        NoofChild = in.readString();
        PersonTravelling = in.readString();
        ReservationID = in.readString();
        tPrevRoomGrid = in.readString();
        PrevNoRecRoomType = in.readString();
        OfferID = in.readString();
        OfferName = in.readString();
        noOfInfants = in.readString();
        BlockedFlag = in.readString();
        GuestFeeAmount = in.readString();

    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<BookingConfirmationRequestModel> CREATOR = new Creator<BookingConfirmationRequestModel>() {
        @Override
        public BookingConfirmationRequestModel createFromParcel(Parcel in) {
            return new BookingConfirmationRequestModel(in);
        }

        @Override
        public BookingConfirmationRequestModel[] newArray(int size) {
            return new BookingConfirmationRequestModel[size];
        }
    };

    public String getIEFAmount() {
        return IEFAmount;
    }

    public void setIEFAmount(String IEFAmount) {
        this.IEFAmount = IEFAmount;
    }

    public String getGuestFeeAmount() {
        return GuestFeeAmount;
    }

    public void setGuestFeeAmount(String guestFeeAmount) {
        GuestFeeAmount = guestFeeAmount;
    }

    /**
     * Always clears the last name to "", whatever was set before. Each null argument becomes ""
     * through its setter, so the guest keys still appear in the payload.
     */
    public void setGuestDetails(String saluation, String firstName, String emailID, String mobile, String city) {
        setSaluation(saluation);
        setFirstName(firstName);
        setLastName("");
        setEmailID(emailID);
        setMobile(mobile);
        setCity(city);
    }

    public String getBlockedFlag() {
        return BlockedFlag;
    }

    public void setBlockedFlag(String blockedFlag) {
        // Null becomes "", so the key is sent as an empty string instead of being left out of the
        // JSON.
        if(blockedFlag != null) {
            BlockedFlag = blockedFlag;
        } else {
            BlockedFlag = "";
        }
    }

    public void setSaluation(String saluation) {
        // This setter and the five after it map null to "". For example, setMobile(null) yields
        // "Mobile":"" in the payload rather than no Mobile key.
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

    public String getnMemberID() {
        return nMemberID;
    }

    public void setnMemberID(String nMemberID) {
        this.nMemberID = nMemberID;
    }

    public void setMembershipId(String membershipId) {
        MembershipId = membershipId;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public void setStageID(String stageID) {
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

    public String getNoOfAdlts() {
        return NoofAdlts;
    }

    public void setNoOfAdlts(String noOfAdlts) {
        NoofAdlts = noOfAdlts;
    }

    public String getNoOfChild() {
        return NoofChild;
    }

    public void setNoOfChild(String noOfChild) {
        NoofChild = noOfChild;
    }

    public String getNoOfInfants() {
        return noOfInfants;
    }

    public void setNoOfInfants(String noofinfant) {
        noOfInfants = noofinfant;
    }

    public void setOfferID(String offerID) {
        OfferID = offerID;
    }

    public void setOfferName(String offerName) {
        OfferName = offerName;
    }

    public String getOfferID() {
        return OfferID;
    }

    public String getOfferName() {
        return OfferName;
    }

    public String gettRoomGrid() {
        // Returns "" in place of null so callers can compare or concatenate without a null check;
        // the stored field is left unchanged.
        return tRoomGrid == null ? "" : tRoomGrid;
    }

    public String getPayload() {
        // A new Gson with default settings writes every non-transient field and skips null ones.
        // For example, a request whose OfferID was never set carries no OfferID key.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire order that the Parcel constructor reads back, so keep the two
        // lists in step.
        dest.writeString(CreProfileMasterID);
        dest.writeString(nMemberID);
        dest.writeString(MembershipId);
        dest.writeString(ProductID);
        dest.writeString(StageID);
        dest.writeString(ResortId);
        dest.writeString(CheckInDate);
        dest.writeString(CheckOutDate);
        dest.writeString(tRoomGrid);
        dest.writeString(NoRecRoomType);
        dest.writeString(NoofAdlts);
        dest.writeString(NoofChild);
        dest.writeString(PersonTravelling);
        dest.writeString(ReservationID);
        dest.writeString(tPrevRoomGrid);
        dest.writeString(PrevNoRecRoomType);
        dest.writeString(OfferID);
        dest.writeString(OfferName);
        dest.writeString(noOfInfants);
        dest.writeString(BlockedFlag);
        dest.writeString(GuestFeeAmount);

    }
}
