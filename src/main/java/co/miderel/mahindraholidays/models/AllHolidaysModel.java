/*
 * Holds one row of a holidays list: a single object has a group of fields for each of ongoing,
 * upcoming, wait-listed, blocked and past stays, plus booked activities, and holidayType says
 * which group is live. Each setter fills its own group and sets the type, and the type-switching
 * getters then read the matching field, so a setter (or setHeader) must run before any of them.
 * Fee amounts and statuses are shared by upcoming and blocked rows and are normalised on read:
 * empty amounts become "0" and paid-like statuses become "Paid". The blocked-holiday helpers
 * combine those values with the first stored contract's guest-fee setting to pick payment button
 * text and decide whether a manual booking can be confirmed.
 */
package co.miderel.mahindraholidays.models;

import android.content.Context;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so every field is written when an instance is serialized; the detail
 * objects and list elements held here must be serializable as well, or serialization throws.
 */
public class AllHolidaysModel extends BaseModelCM implements Serializable {
    public String activity_booking_id;
    public String activity_title;
    /**
     * Chooses which field group the getters read. Each getter switches on it, so calling one while
     * it is still null throws NullPointerException.
     */
    public HolidayType holidayType;

    /**
     * Ongoing group, written only by setOnGoing and read by the getters' ONGOING branches.
     */
    public String resortIdOnGoing;
    public String bookingIdOnGoing;
    public String roomTypeOnGoing;
    public String pointsUtilizedOnGoing;
    public String checkInDateOnGoing;
    public String checkoutDateOnGoing;
    public String personTravellingOnGoing;
    public String PhonenumberOnGoing;
    public String emailOnGoing;
    public String NoofAdultsOnGoing;
    public String NoofChildrenOnGoing;
    public String NoofInfantsOnGoing;
    public String CV_URLOnGoing;
    /**
     * Stored as the reference passed to setOnGoing, not a copy.
     */
    public GetAllHolidaysModel.PersonTravellingDetails personTravelingDetailsOngoing;
    public ListOfServiceResponseModel othersOngoings;

    /**
     * Upcoming group, written by setUpComing; name, age and nationality below are also written
     * there and hold the upcoming traveller's values.
     */
    public String resortIdUpComing;
    public String bookingIdUpComing;
    public String roomTypeUpComing;
    public String pointsUtilizedUpComing;
    public String checkInDateUpComing;
    public String checkoutDateUpComing;
    public String personTravellingUpComing;
    public String PhonenumberUpComing;
    public String emailUpComing;
    public String NoofAdultsUpComing;
    public String NoofChildrenUpComing;
    public String NoofInfantsUpComing;
    public String CV_URLUpComing;
    public String name;
    public String age;
    public String nationality;
    /**
     * Filled by setWaitList and read by getAdultsCount for WAIT_LISTED rows.
     */
    public String noOfAdultsWaitList;
    /**
     * Holds the list passed to setUpComing as is, so later changes to that list show up here.
     */
    public ArrayList<Object> checkedInDetail;
    public boolean isCabRequestedForUpcoming;


    public String isCheckedIn;
    public String isCabRequested;
    public GetAllHolidaysModel.PersonTravellingDetails personTravelingDetailsUpComing;
    public GetAllHolidaysModel.PersonTravellingDetails personTravelingDetailsWaitListing;

    /**
     * The wait-list number, which getBookingId returns as the booking id for WAIT_LISTED rows.
     */
    public String WLnumberWaitList;
    public String name_pt_Block;
    public String mAsfOverdueAmount;
    public String CREProfileMasterIDUpComing;

    /**
     * These start as "", so getGFAmt and getIEFAmount give "0" and getIEFAmtStatus gives "" before
     * any setter runs. A setter may store null here; the getters map null the same way as "".
     */
    private String GFAmt ="",IEFAmt="",IEFAmtStatus="";

    /**
     * Wait-list group filled by setWaitList, except roomnumber, which only setOnGoing writes, and
     * the two _pt_Block contacts, which only setBlockedHolidays writes.
     */
    public String
            PhonenumberWaitList, resortIdWaitList, checkInDateWaitList, checkoutDateWaitList, roomTypeWaitList, pointsUtilizedWaitList,
            personTravellingWaitList, emailWaitList, HoldDateWaitList, chancesOfConfirmationWaitList, nameWaitList, ageWaitList, nationalityWaitList,
            NoOfChildrenWaitList, NoOfInfantsWaitList, roomnumber, CREProfileMasterID, mobileNumber_pt_Block, emailId_pt_Block;



    /**
     * Blocked group, written by setBlockedHolidays; getResortId, getBookingId, getCheckInDate,
     * getCheckOutDate, getRoomType and getMemberType read it for BLOCKED rows.
     */
    public String releaseDateBlock, resortIDBlock, blockedReservationNumberBlock, checkInDateBlock, checkoutDateBlock,
            roomTypeBlock,
            pointsUtilizedBlock, personTravellingBlock, NoofAdultsBlock, NoofChildrenBlock, NoofInfantsBlock,
            isCabRequestedBlock,
            cityBlocked, ageBlock, nationalityBlock, contactsBlock,
            isCheckedInBlock, checkedInDetailBlock, CREProfileMasterIDBlock, ProductIDBlock, ReleaseDatetime;
    public String ResortCabRequest;
    /**
     * Has no initializer, so it stays null until setUpComing or setBlockedHolidays runs;
     * getGFAmtStatus then returns "".
     */
    private String GFAmtStatus;
    /**
     * Raw status code shared by the upcoming and blocked setters; getBookingStatus turns it into a
     * label.
     */
    public String BookingStatus;
    public String HotelAddress;
    public String HotelName;
    public String IEXPAmt;
    public String IEXPPaymentDate;
    public String SiteName;
    public String IEXPAmtStatus;
    /**
     * Kept as a raw string from setUpComing; nothing here parses it.
     */
    public String IsSplitBookingUpcoming;
    public String IsSplitBookingWaitList;
    /**
     * Compared case-insensitively with the asfod string resource and with "manual". It must be
     * non-null whenever getBtnTextForBlockedHoliday takes a branch, or when
     * showConfirmBookingButton reaches its last test.
     */
    public String tBlockeType;
    public String roomGrid;



    // Past holiday details
    public String ReservationIDPast, ResortIDPast, CheckinPast, CheckoutPast, roomTypePast,
            pointsUtilizedPast, PhoneNumberPast, NoofAdultsPast, NoofChildrenPast, NoofInfantsPast, cvPDFURLPast, EmailPast, personTravellingPast;
    /**
     * Written by setPastHolidays, separately from personTravellingPast, which getMemberType reads.
     */
    public String personTravellingName;
    public boolean isReviewSubmit;
    public boolean isUploadImage;
    public ArrayList<String> listImages;

    /**
     * Set by setHeader for rows that only label a section; such rows leave every data group null.
     */
    public boolean isHeader = false;

    /**
     * PULL_TO_REFRESH and UPCOMING_ACTIVITY have no branch in any getter, so for them each getter
     * logs an error and returns its default.
     */
    public enum HolidayType {
        ONGOING, UPCOMING, WAIT_LISTED, BLOCKED, PAST, PULL_TO_REFRESH, UPCOMING_ACTIVITY
    }

    /**
     * WAIT_LISTED gives an empty string rather than null. BLOCKED and every other unmatched type
     * log an error and return null, so callers must allow for both results.
     */
    public String getCvUrl() {
        switch (holidayType) {
            case ONGOING:
                return CV_URLOnGoing;

            case UPCOMING:
                return CV_URLUpComing;

            case WAIT_LISTED:
                return "";

            case PAST:
                return cvPDFURLPast;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
        }
    }

    /**
     * Covers five types. UPCOMING_ACTIVITY rows keep their resort in resort_id, which this does
     * not read, so for them this logs and returns null.
     */
    public String getResortId() {
        switch (holidayType) {
            case ONGOING:
                return resortIdOnGoing;

            case UPCOMING:
                return resortIdUpComing;

            case WAIT_LISTED:
                return resortIdWaitList;

            case PAST:
                return ResortIDPast;

            case BLOCKED:
                return resortIDBlock;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
        }
    }

    /**
     * The booking id comes from a different field per type: the wait-list number for WAIT_LISTED
     * and the blocked reservation number for BLOCKED.
     */
    public String getBookingId() {
        switch (holidayType) {

            case ONGOING:
                return bookingIdOnGoing;

            case UPCOMING:
                return bookingIdUpComing;

            case WAIT_LISTED:
                return WLnumberWaitList;

            case PAST:
                return ReservationIDPast;

            case BLOCKED:
                return blockedReservationNumberBlock;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
        }
    }

    /**
     * Same five-way dispatch as getResortId; any other type logs and returns null.
     */
    public String getCheckInDate() {
        switch (holidayType) {
            case ONGOING:
                return checkInDateOnGoing;

            case UPCOMING:
                return checkInDateUpComing;

            case WAIT_LISTED:
                return checkInDateWaitList;

            case PAST:
                return CheckinPast;

            case BLOCKED:
                return checkInDateBlock;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
        }
    }

    public String getCheckOutDate() {
        switch (holidayType) {
            case ONGOING:
                return checkoutDateOnGoing;

            case UPCOMING:
                return checkoutDateUpComing;

            case WAIT_LISTED:
                return checkoutDateWaitList;

            case PAST:
                return CheckoutPast;

            case BLOCKED:
                return checkoutDateBlock;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
        }
    }

    /**
     * Same five-way dispatch as getResortId.
     */
    public String getRoomType() {
        switch (holidayType) {

            case ONGOING:
                return roomTypeOnGoing;

            case UPCOMING:
                return roomTypeUpComing;

            case WAIT_LISTED:
                return roomTypeWaitList;

            case PAST:
                return roomTypePast;

            case BLOCKED:
                return roomTypeBlock;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
        }
    }

    /**
     * Filled only by setBlockedHolidays; the other setters never write it.
     */
    public String getHotelName() {
        return HotelName;
    }

    /**
     * Written by both setUpComing and setBlockedHolidays, whichever ran last.
     */
    public String getHotelAddress() {
        return HotelAddress;
    }

    /**
     * Each case reads the person-travelling field of its own group. Unmatched types return "" here,
     * not null.
     */
    public String getMemberType() {
        switch (holidayType) {
            case ONGOING:
                return personTravellingOnGoing;

            case UPCOMING:
                return personTravellingUpComing;

            case WAIT_LISTED:
                return personTravellingWaitList;

            case PAST:
                return personTravellingPast;

            case BLOCKED:
                return personTravellingBlock;

            default:
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return "";
        }
    }

    /**
     * Handles four types only. A BLOCKED row falls to the default branch, which logs and returns
     * null, even though setBlockedHolidays fills pointsUtilizedBlock.
     */
    public String getPointsUtilized() {
        switch (holidayType) {

            case ONGOING:
                return pointsUtilizedOnGoing;

            case UPCOMING:
                return pointsUtilizedUpComing;

            case WAIT_LISTED:
                return pointsUtilizedWaitList;

            case PAST:
                return pointsUtilizedPast;
            default: {
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
            }
        }
    }

    /**
     * Handles four types; for BLOCKED it logs and returns null, and NoofAdultsBlock is not read
     * here.
     */
    public String getAdultsCount() {
        switch (holidayType) {

            case ONGOING:
                return NoofAdultsOnGoing;

            case UPCOMING:
                return NoofAdultsUpComing;

            case WAIT_LISTED:
                return noOfAdultsWaitList;

            case PAST:
                return NoofAdultsPast;

            default: {
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
            }
        }
    }

    /**
     * Same four-type dispatch as getAdultsCount, over the infant fields.
     */
    public String getInfantCount() {
        switch (holidayType) {

            case ONGOING:
                return NoofInfantsOnGoing;

            case UPCOMING:
                return NoofInfantsUpComing;

            case WAIT_LISTED:
                return NoOfInfantsWaitList;

            case PAST:
                return NoofInfantsPast;

            default: {
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
            }
        }
    }

    /**
     * Same four-type dispatch as getAdultsCount, over the children fields.
     */
    public String getKidsCount() {
        switch (holidayType) {
            case ONGOING:
                return NoofChildrenOnGoing;

            case UPCOMING:
                return NoofChildrenUpComing;

            case WAIT_LISTED:
                return NoOfChildrenWaitList;

            case PAST:
                return NoofChildrenPast;

            default: {
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
            }
        }
    }

    /**
     * Four types only; a BLOCKED row keeps its email in emailId_pt_Block, which this does not
     * read, so it gets null.
     */
    public String getEmail() {
        switch (holidayType) {

            case ONGOING:
                return emailOnGoing;

            case UPCOMING:
                return emailUpComing;

            case WAIT_LISTED:
                return emailWaitList;

            case PAST:
                return EmailPast;

            default: {
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
            }
        }
    }

    /**
     * Four types only; a BLOCKED row's mobile number in mobileNumber_pt_Block is not read here.
     */
    public String getPhoneNumber() {
        switch (holidayType) {

            case ONGOING:
                return PhonenumberOnGoing;

            case UPCOMING:
                return PhonenumberUpComing;

            case WAIT_LISTED:
                return PhonenumberWaitList;

            case PAST:
                return PhoneNumberPast;

            default: {
                Logger.logError("AllHolidayModel", "Wrong case selection");
                return null;
            }
        }
    }

    /**
     * Fills the ongoing group and sets the type; fields of other groups keep whatever an earlier
     * setter stored in them.
     */
    public void setOnGoing(HolidayType holidayType,
            String resortIdOnGoing, String bookingIdOnGoing, String checkInDateOnGoing,
            String checkoutDateOnGoing, String roomTypeOnGoing, String pointsUtilizedOnGoing,
            String personTravellingOnGoing, String emailOnGoing, String phoneNumberOnGoing,
            String noOfAdultsOnGoing, String noOfChildrenOnGoing, String noOfInfantsOnGoing,
            String CVUrlOnGoing, GetAllHolidaysModel.PersonTravellingDetails personTravelingDetails, String roomNumber) {
        this.holidayType = holidayType;
        this.resortIdOnGoing = resortIdOnGoing;
        this.bookingIdOnGoing = bookingIdOnGoing;
        this.checkInDateOnGoing = checkInDateOnGoing;
        this.checkoutDateOnGoing = checkoutDateOnGoing;
        this.roomTypeOnGoing = roomTypeOnGoing;
        this.pointsUtilizedOnGoing = pointsUtilizedOnGoing;
        this.personTravellingOnGoing = personTravellingOnGoing;
        this.emailOnGoing = emailOnGoing;
        this.PhonenumberOnGoing = phoneNumberOnGoing;
        this.NoofAdultsOnGoing = noOfAdultsOnGoing;
        this.NoofChildrenOnGoing = noOfChildrenOnGoing;
        this.NoofInfantsOnGoing = noOfInfantsOnGoing;
        this.CV_URLOnGoing = CVUrlOnGoing;
        this.personTravelingDetailsOngoing = personTravelingDetails;
        this.roomnumber = roomNumber;
    }

    /**
     * Fills the upcoming group, the shared fee, status, hotel and product fields, and the activity
     * data, then derives the two permission flags from the raw flags. HotelName is not written
     * here.
     */
    public void setUpComing(HolidayType holidayType,
            String resortIdUpComing, String bookingIdUpComing, String checkInDateUpComing,
            String checkoutDateUpComing, String roomTypeUpComing, String pointsUtilizedUpComing,
            String personTravellingUpComing, String emailUpComing, String phoneNumberUpComing,
            String noOfAdultsUpComing, String noOfChildrenUpComing, String noOfInfantsUpComing,
            String CVUrlUpComing, String name, String age, String nationality,
            ArrayList<Object> checkedInDetail,
            String modificationAllowed, String isCheckedIn,
            GetAllHolidaysModel.PersonTravellingDetails personTravelingDetails, String isCabRequested,
            String creProfileMasterId, String productId, String cancellationFlag, String ResortCabRequest,
            boolean isPrePurchaseActivityAvailable,
            ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> bookedActivityList,
            String secondCancellationFlag, String GFAmt, String GFAmtStatus, String BookingStatus,
            String IEFAmount, String IEFAmtStatus,
            String IEXPAmount, String IEXPAmtStatus, String IEXPPaymentDate, String SiteName, String HotelAddress, String IsSplitBookingUpcoming){

        this.holidayType = holidayType;
        this.resortIdUpComing = resortIdUpComing;
        this.bookingIdUpComing = bookingIdUpComing;
        this.checkInDateUpComing = checkInDateUpComing;
        this.checkoutDateUpComing = checkoutDateUpComing;
        this.roomTypeUpComing = roomTypeUpComing;
        this.pointsUtilizedUpComing = pointsUtilizedUpComing;
        this.personTravellingUpComing = personTravellingUpComing;
        this.emailUpComing = emailUpComing;
        this.PhonenumberUpComing = phoneNumberUpComing;
        this.NoofAdultsUpComing = noOfAdultsUpComing;
        this.NoofChildrenUpComing = noOfChildrenUpComing;
        this.NoofInfantsUpComing = noOfInfantsUpComing;
        this.CV_URLUpComing = CVUrlUpComing;
        this.name = name;
        this.age = age;
        this.nationality = nationality;
        this.checkedInDetail = checkedInDetail;
        this.isCheckedIn = isCheckedIn;
        this.personTravelingDetailsUpComing = personTravelingDetails;
        this.isCabRequested = isCabRequested;
        this.CREProfileMasterIDUpComing = creProfileMasterId;
        this.ProductID = productId;
        this.ResortCabRequest = ResortCabRequest;
        this.GFAmt = GFAmt;
        this.GFAmtStatus = GFAmtStatus;
        this.BookingStatus = BookingStatus;
        this.IEFAmt = IEFAmount;
        this.IEFAmtStatus = IEFAmtStatus;
        this.IEXPAmt = IEXPAmount;
        this.IEXPAmtStatus = IEXPAmtStatus;
        this.IEXPPaymentDate = IEXPPaymentDate;
        this.SiteName = SiteName;
        this.HotelAddress = HotelAddress;
        this.IsSplitBookingUpcoming = IsSplitBookingUpcoming;
        this.isPrePurchaseActivityAvailable = isPrePurchaseActivityAvailable;
        this.bookedActivityList = bookedActivityList;
        // A null flag allows modification. Otherwise only "Yes" in any case allows it: "YES" gives
        // true, "No" or "" gives false.
        if(modificationAllowed == null){
            isAllowedModification = true;
        }else{
            isAllowedModification = modificationAllowed.equalsIgnoreCase("Yes");
        }
        // Only when both flags are null does cancellation default to allowed. Otherwise either
        // flag equal to "Yes" is enough: ("No", null) gives false, and (null, "yes") gives true.
        if(cancellationFlag == null && secondCancellationFlag == null){
            this.isAllowedCancellation= true;
        }else{
            this.isAllowedCancellation = cancellationFlag != null && cancellationFlag.equalsIgnoreCase("Yes")
                    || secondCancellationFlag != null && secondCancellationFlag.equalsIgnoreCase("Yes");
        }
    }
    /**
     * Holds the reference passed to setUpComing; nothing here copies it.
     */
    public ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> bookedActivityList;
    public boolean isPrePurchaseActivityAvailable;
    /**
     * Both flags start true, and only setUpComing and setWaitList recompute them, so ongoing,
     * blocked and past rows always report true.
     */
    public boolean isAllowedModification = true;
    public boolean isAllowedCancellation = true;
    /**
     * Activity fields, written only by setDataForUpcomingActivity; the type-switching getters
     * never read them.
     */
    public String cv_number, resort_id, is_confirmed, is_cancelled, resort_cv, adult_count, kid_count, adult_price,kid_price;
    public String activity_id, created_at, activity_price, actImage, shortName;
    public String member_id;
    public ArrayList<String> booking_dates;
    /**
     * Stores an activity booking's fields and sets the type, normally UPCOMING_ACTIVITY. No getter
     * has a branch for that type, so these values are read through the public fields directly.
     */
    public void setDataForUpcomingActivity(
            HolidayType holidayType,
            String activity_booking_id,
            String activity_id,
            String activity_title,
            String member_id,
            String resort_id,
            String is_confirmed,
            String created_at,
            String activity_price,
            String cv_number,
            String is_cancelled,
            String resort_cv,
            String adult_count,
            String kid_count,
            String adult_price,
            String kid_price, String actImage, String shortName, ArrayList<String> booking_dates) {
        this.holidayType = holidayType;
        this.activity_booking_id = activity_booking_id;
        this.activity_id = activity_id;
        this.activity_title = activity_title;
        this.member_id = member_id;
        this.resort_id = resort_id;
        this.is_confirmed = is_confirmed;
        this.created_at = created_at;
        this.activity_price = activity_price;
        this.cv_number = cv_number;
        this.is_cancelled = is_cancelled;
        this.resort_cv = resort_cv;
        this.adult_count = adult_count;
        this.kid_count = kid_count;
        this.adult_price = adult_price;
        this.kid_price = kid_price;
        this.actImage = actImage;
        this.shortName = shortName;
        this.booking_dates =booking_dates;
    }

    /**
     * Fills the wait-list group. The traveller's name, age and nationality go to the WaitList
     * fields, not the shared name, age and nationality that setUpComing uses.
     */
    public void setWaitList(HolidayType holidayType,
            String resortIdWaitList, String WLnumberWaitList, String checkInDateWaitList,
            String checkoutDateWaitList, String roomTypeWaitList, String pointsUtilizedWaitList,
            String personTravellingWaitList, String emailWaitList, String phoneNumberWaitList,
            String holdDateWaitList, String chancesOfConfirmationWaitList, String name, String age,
            String nationality, String noOfAdultsWaitList,
            String noOfChildrenWaitList, String noOfInfantsWaitList,
            GetAllHolidaysModel.PersonTravellingDetails personTravelingDetails, String creProfileMasterId,
            String modificationFlag, String cancellationFlag, String secondCancellationFlag,
            String isSplitBookingWaitList){
        this.holidayType = holidayType;
        this.resortIdWaitList = resortIdWaitList;
        this.WLnumberWaitList = WLnumberWaitList;
        this.checkInDateWaitList = checkInDateWaitList;
        this.checkoutDateWaitList = checkoutDateWaitList;
        this.roomTypeWaitList = roomTypeWaitList;
        this.pointsUtilizedWaitList = pointsUtilizedWaitList;
        this.personTravellingWaitList = personTravellingWaitList;
        this.emailWaitList = emailWaitList;
        this.PhonenumberWaitList = phoneNumberWaitList;
        this.HoldDateWaitList = holdDateWaitList;
        this.chancesOfConfirmationWaitList = chancesOfConfirmationWaitList;
        this.nameWaitList = name;
        this.ageWaitList = age;
        this.nationalityWaitList = nationality;
        this.noOfAdultsWaitList = noOfAdultsWaitList;
        this.NoOfChildrenWaitList = noOfChildrenWaitList;
        this.NoOfInfantsWaitList = noOfInfantsWaitList;
        this.personTravelingDetailsWaitListing = personTravelingDetails;
        this.CREProfileMasterID = creProfileMasterId;
        this.IsSplitBookingWaitList = isSplitBookingWaitList;
        // Same permission rule as setUpComing: a null flag allows modification, and otherwise only
        // "Yes" in any case allows it.
        if(modificationFlag == null){
            this.isAllowedModification = true;
        }else{
            this.isAllowedModification = modificationFlag.equalsIgnoreCase("Yes");
        }
        // Both cancellation flags null means allowed; otherwise either one equal to "Yes" in any
        // case allows cancellation.
        if(cancellationFlag == null && secondCancellationFlag == null){
            this.isAllowedCancellation= true;
        }else{
            this.isAllowedCancellation = cancellationFlag != null && cancellationFlag.equalsIgnoreCase("Yes")
                    || secondCancellationFlag != null && secondCancellationFlag.equalsIgnoreCase("Yes");
        }
    }

    /**
     * Fills the blocked group along with the shared fee, status and hotel fields that
     * getBtnTextForBlockedHoliday, getTotalAmount and showConfirmBookingButton read. IEXPAmtStatus
     * is not written here.
     */
    public void setBlockedHolidays(HolidayType holidayType,
            String resortIDBlock,
            String blockedReservationNumberBlock,
            String checkInDateBlock,
            String checkoutDateBlock,
            String roomTypeBlock,
            String pointsUtilizedBlock,
            String personTravellingBlock,
            String noofAdultsBlock,
            String noofChildrenBlock,
            String noofInfantsBlock,
            String isCabRequestedBlock,
            String ageBlock,
            String nationalityBlock,
            String contactsBlock,
            String isCheckedInBlock,
            String checkedInDetailBlock, String name_pt_Block, String mobileNumber_pt_Block,
            String emailId_pt_Block,
            String releaseDateBlock, String CREProfileMasterIDBlock, String ProductIDBlock, String cityBlocked
            , String ReleaseDatetime ,
            String IEFAmt,String IEFAmtStatus,
            String GFAmt,String GFAmtStatus,
            String roomGrid, String bookingStatus, String IEXPAmt,
            String HotelAddress,String HotelName, String tBlockeType ){

        this.holidayType = holidayType;
        this.resortIDBlock = resortIDBlock;
        this.blockedReservationNumberBlock = blockedReservationNumberBlock;
        this.checkInDateBlock = checkInDateBlock;
        this.checkoutDateBlock = checkoutDateBlock;
        this.roomTypeBlock = roomTypeBlock;
        this.pointsUtilizedBlock = pointsUtilizedBlock;
        this.personTravellingBlock = personTravellingBlock;
        this.NoofAdultsBlock = noofAdultsBlock;
        this.NoofChildrenBlock = noofChildrenBlock;
        this.NoofInfantsBlock = noofInfantsBlock;
        this.isCabRequestedBlock = isCabRequestedBlock;
        this.ageBlock = ageBlock;
        this.cityBlocked = cityBlocked;
        this.nationalityBlock = nationalityBlock;
        this.contactsBlock = contactsBlock;
        this.isCheckedInBlock = isCheckedInBlock;
        this.checkedInDetailBlock = checkedInDetailBlock;
        this.name_pt_Block = name_pt_Block;
        this.mobileNumber_pt_Block = mobileNumber_pt_Block;
        this.emailId_pt_Block = emailId_pt_Block;
        this.releaseDateBlock = releaseDateBlock;
        this.CREProfileMasterIDBlock = CREProfileMasterIDBlock;
        this.ProductIDBlock = ProductIDBlock;
        this.ReleaseDatetime=ReleaseDatetime;
        // These overwrite the shared fee fields, so on one instance the values from whichever of
        // setUpComing and setBlockedHolidays ran last are the ones kept.
        this.IEFAmt = IEFAmt;
        this.IEFAmtStatus = IEFAmtStatus;
        this.GFAmt = GFAmt;
        this.GFAmtStatus = GFAmtStatus;
        this.roomGrid = roomGrid;
        this.BookingStatus = bookingStatus;
        this.HotelAddress = HotelAddress;
        this.HotelName = HotelName;
        this.IEXPAmt = IEXPAmt;
        this.tBlockeType = tBlockeType;
    }

    /**
     * Fills the past group and keeps the review list passed in. The review and image flags are not
     * set here and stay false unless assigned elsewhere.
     */
    public void setPastHolidays(HolidayType holidayType,
            String ReservationIDPast,
            String ResortIDPast,
            String CheckinPast,
            String CheckoutPast,
            String roomTypePast,
            String pointsUtilizedPast,
            String personTravellingPast,
            String cvPDFURLPast,
            String EmailPast,
            String PhoneNumberPast,
            String NoofAdultsPast,
            String NoofChildrenPast,
            String NoofInfantsPast, ArrayList<GetMyReviewsModel.Data> dataArrayList, String personTravellingName){

        this.holidayType = holidayType;
        this.ReservationIDPast = ReservationIDPast;
        this.ResortIDPast = ResortIDPast;
        this.CheckinPast = CheckinPast;
        this.CheckoutPast = CheckoutPast;
        this.roomTypePast = roomTypePast;
        this.pointsUtilizedPast = pointsUtilizedPast;
        this.personTravellingPast = personTravellingPast;
        this.cvPDFURLPast = cvPDFURLPast;
        this.EmailPast = EmailPast;
        this.PhoneNumberPast = PhoneNumberPast;
        this.NoofAdultsPast = NoofAdultsPast;
        this.NoofChildrenPast = NoofChildrenPast;
        this.NoofInfantsPast = NoofInfantsPast;
        // Holds the caller's list itself, not a copy.
        this.dataArrayList = dataArrayList;
        this.personTravellingName = personTravellingName;

    }

    public ArrayList<GetMyReviewsModel.Data> dataArrayList;

    /**
     * Marks the row as a section header for the given type; the data groups stay as they were,
     * normally null.
     */
    public void setHeader(boolean isHeaderSet, HolidayType holidayType) {
        this.isHeader = isHeaderSet;
        this.holidayType = holidayType;
    }

    public String SiteID;

    /**
     * Written by setUpComing; a blocked row's product id goes to ProductIDBlock instead.
     */
    public String ProductID;

    /**
     * Maps the code "N" to "New" and "M" to "Modify", leaving BookingStatus unchanged. Any other
     * value, as well as null or empty, gives "New".
     */
    public String getBookingStatus() {
        if (!StringUtils.isNullOrEmpty(BookingStatus)) {
            if (BookingStatus.equals("N")) {
                return "New";
            } else if (BookingStatus.equals("M")) {
                return "Modify";
            } else {
                return "New";
            }
        }
        return "New";
    }

    /**
     * Null or empty gives "0", so the result can be compared with "0" and passed to
     * Integer.parseInt: null gives "0", and "1500" gives "1500".
     */
    public String getGFAmt() {
        return StringUtils.isNullOrEmpty(GFAmt)?"0": GFAmt;
    }
    /**
     * Same defaulting as getGFAmt: a null or empty IEF amount reads as "0".
     */
    public String getIEFAmount() {
        return StringUtils.isNullOrEmpty(IEFAmt)?"0": IEFAmt;
    }

    /**
     * Same defaulting as getGFAmt, applied to IEXPAmt.
     */
    public String getIEXPAmt() {
        return StringUtils.isNullOrEmpty(IEXPAmt)?"0": IEXPAmt;
    }

    /**
     * "Realized" or "paid" in any case gives "Paid"; any other text is returned unchanged, and
     * null or empty gives "". For example, "REALIZED" gives "Paid" and "Pending" gives "Pending".
     */
    public String getGFAmtStatus() {
        if (!StringUtils.isNullOrEmpty(GFAmtStatus)) {
            if (GFAmtStatus.equalsIgnoreCase("Realized") || GFAmtStatus.equalsIgnoreCase("paid")) {
                return "Paid";
            } else
                return GFAmtStatus;
        }
        return "";

    }
    /**
     * Same mapping as getGFAmtStatus, applied to the IEF status.
     */
    public String getIEFAmtStatus() {
        if (!StringUtils.isNullOrEmpty(IEFAmtStatus)) {
            if (IEFAmtStatus.equalsIgnoreCase("Realized") || IEFAmtStatus.equalsIgnoreCase("paid")) {
                return "Paid";
            } else
                return IEFAmtStatus;
        }
        return "";
    }

    /**
     * Same mapping as getGFAmtStatus, applied to the IEXP status.
     */
    public String getIEXPAmtStatus() {
        if (!StringUtils.isNullOrEmpty(IEXPAmtStatus)) {
            if (IEXPAmtStatus.equalsIgnoreCase("Realized") || IEXPAmtStatus.equalsIgnoreCase("paid")) {
                return "Paid";
            } else
                return IEXPAmtStatus;
        }
        return "";
    }

    /**
     * Returns a button label in slot 0 and a fee code in slot 1. The guest fee counts only when
     * the first contract in the stored contract list does not mark it "not applicable", so that
     * list must have at least one entry whenever the guest-fee test is reached.
     */
    public String[] getBtnTextForBlockedHoliday(Context context){
        String[] text = new String[2];

        // The combined case is tested first, so a row owing both fees gets one joint button.
        // Example: IEF "500", GF "200", contract guest fee "Applicable" gives code "IEF/GF".
        if(!getIEFAmount().equals("0") && !getGFAmt().equals("0") && !AppPreferences.getContractListModel(context).data.get(0).getGuestFee().equalsIgnoreCase("not applicable")){
            text[0] = context.getString(
                    tBlockeType.equalsIgnoreCase(context.getString(R.string.asfod)) ? R.string.pay_asf_guest_ief
                            : R.string.pay_ief_guest);
            text[1] = "IEF/GF";
        }else if(!getIEFAmount().equals("0")){
            text[0] =context.getString(
                    tBlockeType.equalsIgnoreCase(context.getString(R.string.asfod)) ? R.string.pay_asf_ief
                            : R.string.pay_ief_charge);
            text[1] = "IEF";
        }else if(!getGFAmt().equals("0")&& !AppPreferences.getContractListModel(context).data.get(0).getGuestFee().equalsIgnoreCase("not applicable")){
            text[0] = context.getString(
                    tBlockeType.equalsIgnoreCase(context.getString(R.string.asfod)) ? R.string.pay_asf_guest
                            : R.string.pay_guest_charge);
            text[1] = "GF";
        }

        // When no branch matches, for example when both amounts are "0", both slots are still
        // null, so callers must check before use.
        return text;
    }

    /**
     * Adds the IEF and GF amounts as integers: "500" and "" give "500". Each amount must be a
     * whole-number string, because Integer.parseInt throws NumberFormatException on text such as
     * "500.00".
     */
    public String getTotalAmount(){
        return String.valueOf(Integer.parseInt(getIEFAmount())+Integer.parseInt(getGFAmt()));
    }

    /**
     * True only when neither fee is owed, neither fee has a status, and the block type is "manual"
     * in any case. For example, GF "0", IEF "0", both statuses null and type "Manual" gives true.
     * tBlockeType is read only when every earlier test passes.
     */
    public boolean showConfirmBookingButton(){
        return (getGFAmt().equals("0") && getGFAmtStatus().equals("") && getIEFAmount().equals("0") && getIEFAmtStatus().equalsIgnoreCase("") && tBlockeType.equalsIgnoreCase("manual"));
    }
}
