/*
 * Holds the values of a modify-booking request and turns them into JSON with Gson. Because Gson
 * serializes fields by their names, each field name is the JSON key sent. The constructor sets the
 * booking and stay fields, and the fee fields and blocked flag are set afterwards through setters
 * before toJson is called.
 */
package co.miderel.mahindraholidays.activities;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Request body of the modify-booking call: the new stay (dates, room grid, guests) next to the
 * booking being changed (reservation id, previous room grid). Keys are those of the booking
 * confirmation request.
 */
public class ModifyBookingModel implements Serializable {

    /**
     * Renaming any field changes its JSON key.
     */
    private String CreProfileMasterID;
    private String nMemberID;
    private String MembershipId;
    private String ProductID;
    private String StageID;
    private String CheckInDate;
    private String CheckOutDate;
    private String tRoomGrid;
    private String NoRecRoomType;
    private String NoofAdlts;
    private String NoofChild;
    /**
     * Note the key case: this field is noOfInfants, while the constructor argument is noofInfants.
     */
    private String noOfInfants;
    private String PersonTravelling;
    private String ReservationID;
    private String tPrevRoomGrid;
    private String PrevNoRecRoomType;
    private String ResortId;
    /**
     * Null until setBlockedFlag is called; Gson leaves null fields out by default.
     */
    private String BlockedFlag;
    private String GuestFeeAmount;
    /**
     * Defaults to "0", so the key is always sent even if the setter is never called.
     */
    private String IEFAmount = "0";

    /**
     * Takes 17 strings in a fixed order with no checks, so callers must pass them in exactly this
     * sequence.
     */
    public ModifyBookingModel(String creProfileMasterID, String nMemberID, String membershipId, String productID, String stageID,
                              String checkInDate, String checkOutDate, String tRoomGrid, String noRecRoomType, String noofAdlts,
                              String noofChild, String noofInfants, String personTravelling, String reservationID,
                              String tPrevRoomGrid, String prevNoRecRoomType, String resortId) {
        CreProfileMasterID = creProfileMasterID;
        this.nMemberID = nMemberID;
        MembershipId = membershipId;
        ProductID = productID;
        StageID = stageID;
        CheckInDate = checkInDate;
        CheckOutDate = checkOutDate;
        this.tRoomGrid = tRoomGrid;
        NoRecRoomType = noRecRoomType;
        NoofAdlts = noofAdlts;
        NoofChild = noofChild;
        noOfInfants = noofInfants;
        PersonTravelling = personTravelling;
        ReservationID = reservationID;
        this.tPrevRoomGrid = tPrevRoomGrid;
        PrevNoRecRoomType = prevNoRecRoomType;
        ResortId = resortId;
    }

    public String getRoomGrid() {
        return tRoomGrid;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getResortId() {
        return ResortId;
    }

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

    public void setBlockedFlag(String blockedFlag) {
        BlockedFlag = blockedFlag;
    }

    public String toJson() {
        // Builds a new Gson each call and serializes the fields as they are at that moment.
        return new Gson().toJson(this);
    }
}
