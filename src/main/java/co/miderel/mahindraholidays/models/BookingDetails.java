/*
 * Carries the state of one booking flow in public, mutable fields: confirmation and waitlist
 * request models, a guest fee model, stay dates, guest and room counts, member contact details and
 * policy texts. There are no methods, so every reader and writer works on the fields directly and
 * must agree on what each holds at each step.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.mahindraholidays.Fragments.CancellationPolicyFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingDetails {
    public BookingConfirmationRequestModel mBookingConfirmationRequestModel;
    public BookingWaitListRequestModel mBookingWaitListRequestModel;
    public IEFGuestFeeModel mIefGuestFeeModel;
    public HashMap<String, String> resortMap;
    public String checkInDate;
    public String checkOutDate;
    public int totalNight;
    /**
     * The three guest counts start at 0, so a fresh object reports no adults, infants or kids
     * until a caller sets them.
     */
    public int adultCount = 0;
    public int infantCount = 0;
    public int kidsCount = 0;
    public int totalRoomCount;
    public int mResortId;
    /**
     * Starts false; the other booleans default to false as well.
     */
    public boolean holdDateError = false;
    public boolean mISAsfOverdue;
    public String mAsfOverdueAmount;
    public boolean isConfirmOrWait;
    public String selectHoldDate;
    public ArrayList<ParentProcessingModel> superAvailabilityCalendarData;
    public String mCityName;
    public String mMemberNme;
    public String mMemberPhone;
    public String mMemberMail;
    public String mMemberType;
    public String mGender;

    public String govRuleMess;
    public String houseRules;

    public String daysUtilized;
    public String dayRemaining;
    public CancellationPolicyFragment cancellationPolicyFragment;

}
