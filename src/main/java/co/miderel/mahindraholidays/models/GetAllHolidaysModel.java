/*
 * Holidays response split into three lists, waitlisted, ongoing and upcoming, each explicitly null
 * until filled, so an absent list reads as null rather than empty. The three entry types share
 * booking basics such as resort id, check-in and checkout, room type, guest counts and a
 * PersonTravellingDetails contact, all kept as strings. Upcoming entries add payment amounts and
 * statuses plus cancellation, modification and cab fields; waitlisted entries add a waitlist
 * number, hold date and confirmation chances.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAllHolidaysModel extends BaseModelCM implements Serializable
{

	public ArrayList<WaitlistedHolidays> waitlistedHolidays = null;
	public ArrayList<OnGoingHolidays> OnGoingHolidays = null;
	public ArrayList<UpComingHolidays> UpComingHolidays = null;




	public static class OnGoingHolidays implements Serializable {
		public String checkInDate;
		public String checkoutDate;
		public String roomType;
		public String resortId;
		public String name;
		public String Phonenumber;
		public String bookingId;
		public String roomnumber;
		public String NoofAdults;
		public String NoofChildren;
		public String CV_URL;
		public String nationality;
		public String pointsUtilized;
		public String email;
		public String age;
		public String noOfInfants;
		public String personTravelling;
		public PersonTravellingDetails personTravelingDetails;

		/**
		 * The only constructor takes a resort id, so OnGoingHolidays cannot be built without one;
		 * every other field starts null.
		 */
		public OnGoingHolidays(String resortId) {
			this.resortId = resortId;
		}
	}

	public static class UpComingHolidays implements Serializable {
		public String name;
		public String Phonenumber;
		public String roomType;
		public String resortId;
		public String checkoutDate;
		public String checkInDate;
		public String ProductID;
		public String bookingId;
		public String HotelAddress;
		public String HotelName;
		public String IEXPAmt;
		public String IEXPAmtStatus;

		/**
		 * The only getter in this file; every other field is read directly.
		 */
		public String getIEXPAmtStatus() {
			return IEXPAmtStatus;
		}

		public String CV_URL;
		public String SiteName;
		public String IEXPPaymentDate;
		public String NoofAdults;
		public String NoofChildren;
		public String isCheckedIn;
		public String nationality;
		public String pointsUtilized;
		public String email;
		public String age;
		public String iscancelled;
		public String isAllowedCancellation;
		public String isAllowedModification;
		public String BookingStatus;
		public String noOfInfants;
		public String personTravelling;
		public PersonTravellingDetails personTravelingDetails;
		public String isCabRequested;
		public String GFAmt;
		public String IEFAmt;
		public String GFAmtStatus;
		public String IEFAmtStatus;
		public String ResortCabRequest;
		/**
		 * The element type is Object, so these entries carry no typed fields here and a reader
		 * must cast or inspect them.
		 */
		public ArrayList<Object> checkedInDetail = null;
		public String CREProfileMasterID;
		public String IsSplitBooking;

	}

	public static class WaitlistedHolidays implements Serializable {
		public String resortId;
		public String name;
		public String Phonenumber;
		public String email;
		public String roomType;
		public String WLnumber;
		public String NoofAdults;
		public String NoofChildren;
		public String checkInDate;
		public String checkoutDate;
		public String CREProfileMasterID;
		public String HoldDate;
		public String prediction;
		public String chancesOfConfirmation;
		public String isAllowedCancellation;
		public String isAllowedModification;
		public String iscancelled;
		public String nationality;
		public String pointsUtilized;
		public String age;
		public String noOfInfants;
		public PersonTravellingDetails personTravelingDetails;
		public String personTravelling;
		public String IsSplitBooking;
	}


	 /**
	  * Contact details of the person travelling, shared by all three holiday types through their
	  * personTravelingDetails field.
	  */
	 public static class PersonTravellingDetails implements Serializable {
	 	public String name;
	 	public String mobileNumber;
	 	public String emailId;
	 	public String city;
	}

}
