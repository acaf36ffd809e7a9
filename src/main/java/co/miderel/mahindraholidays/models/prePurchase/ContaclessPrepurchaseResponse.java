/*
 * Carries a pre-purchase booking response as private String fields with plain getters and setters,
 * plus a list of SeasonDetailsItem entries. No method does more than read or write its own field,
 * so the object holds whatever the caller or a parser puts in it, and anything never set reads as
 * null. It extends BaseModelCM and is Serializable. The list elements are Serializable too, which
 * Java serialization of the whole object needs.
 */
package co.miderel.mahindraholidays.models.prePurchase;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.List;

public class ContaclessPrepurchaseResponse extends BaseModelCM implements Serializable {
    private String bookingId;
    private String membershipId;
    /**
     * Counts such as adults, children and infants are kept as text, so callers must parse them and
     * handle null or non-numeric values themselves.
     */
    private String NoofAdults;
    private String contractId;
    private String personName;
    private String Phonenumber;
    private String travellerType;
    private String email;
    private String checkoutDate;
    private String noOfInfants;
    private String resortId;
    private String memberType;
    private String memberId;
    /**
     * Check-in and checkout dates are stored exactly as given; nothing here checks their format or
     * that checkout follows check-in.
     */
    private String checkInDate;
    private String activityCVNumber;
    private String NoofChildren;
    private String resortToken;
    private List<SeasonDetailsItem> seasonDetails;


    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public void setNoofAdults(String NoofAdults) {
        this.NoofAdults = NoofAdults;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPhonenumber(String Phonenumber) {
        this.Phonenumber = Phonenumber;
    }

    public String getTravellerType() {
        return travellerType;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public void setNoOfInfants(String noOfInfants) {
        this.noOfInfants = noOfInfants;
    }

    public String getResortId() {
        return resortId;
    }

    public void setResortId(String resortId) {
        this.resortId = resortId;
    }


    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setActivityCVNumber(String activityCVNumber) {
        this.activityCVNumber = activityCVNumber;
    }

    public void setNoofChildren(String NoofChildren) {
        this.NoofChildren = NoofChildren;
    }

    public String getResortToken() {
        return resortToken;
    }

    public void setResortToken(String resortToken) {
        this.resortToken = resortToken;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through it
     * changes this response.
     */
    public List<SeasonDetailsItem> getSeasonDetails() {
        return seasonDetails;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here; passing null
     * makes getSeasonDetails return null.
     */
    public void setSeasonDetails(List<SeasonDetailsItem> seasonDetails) {
        this.seasonDetails = seasonDetails;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public String getNoofAdults() {
        return NoofAdults;
    }

    public String getContractId() {
        return contractId;
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * Returns the value stored by setPhonenumber; this field's name starts with a capital letter,
     * unlike most of the others.
     */
    public String getPhonenumber() {
        return Phonenumber;
    }

    public String getEmail() {
        return email;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getNoOfInfants() {
        return noOfInfants;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getActivityCVNumber() {
        return activityCVNumber;
    }

    public String getNoofChildren() {
        return NoofChildren;
    }


}
