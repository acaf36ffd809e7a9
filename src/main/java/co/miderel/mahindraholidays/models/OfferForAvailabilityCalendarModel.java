/*
 * Describes one offer shown on the availability calendar. It has 21 public fields that the
 * calendar code reads and toggles directly, such as isSelected.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class OfferForAvailabilityCalendarModel extends BaseModelCM {

    public String offerId;
    /**
     * Starts as an empty string, but either constructor overwrites it with whatever is passed,
     * including null.
     */
    public String offerTitle = "";
    public boolean isSelected = false;
    public String promocode;
    public boolean isSpecialOffer;
    public String personTravelling;
    public String validFrom;
    public String validTo;
    public String checkInFromDate;
    public String checkInToDate;
    public String offerDescription;
    public String minValue;
    public String maxValue ;
    public String bookedRoom;
    public String freeRoom;
    public String flagValue;
    public String thumblines;
    public String creProfileID;
    public boolean isStatic;
    public String childResortIdId;
    public String childFreeNights;

    /**
     * Sets only ID and title. Every other string stays null, isSelected and the other booleans
     * stay false.
     */
    public OfferForAvailabilityCalendarModel(String offerId, String offerTitle) {
        this.offerId = offerId;
        this.offerTitle = offerTitle;
    }

    /**
     * Assigns all 21 fields. The parameter order differs from the field order, with isSpecialOffer
     * before promocode and isSelected last, so callers must match arguments to this signature.
     */
    public OfferForAvailabilityCalendarModel(String offerId, String offerTitle, boolean isSpecialOffer, String promocode, String personTravelling, String validFrom, String validTo, String checkInFromDate, String checkInToDate, String offerDescription, String minValue, String maxValue, String bookedRoom, String freeRoom, String flagValue, String thumblines, String creProfileID, boolean isStatic, String childResortIdId, String childFreeNights, boolean isSelected) {
        this.offerId = offerId;
        this.offerTitle = offerTitle;
        this.isSpecialOffer = isSpecialOffer;
        this.promocode = promocode;
        this.personTravelling = personTravelling;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.checkInFromDate = checkInFromDate;
        this.checkInToDate = checkInToDate;
        this.offerDescription = offerDescription;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.bookedRoom = bookedRoom;
        this.freeRoom = freeRoom;
        this.flagValue = flagValue;
        this.thumblines = thumblines;
        this.creProfileID = creProfileID;
        this.isStatic = isStatic;
        this.childResortIdId = childResortIdId;
        this.childFreeNights = childFreeNights;
        this.isSelected = isSelected;
    }
}
