/*
 * Member profile response: data groups member info, designated beneficiaries, children, parents,
 * spouse and co-applicants. The list-valued groups start as explicit nulls while ParentDetails and
 * SpouseDetails are single objects, so each part must be null-checked on its own. Every field
 * declared here holds a string, dates included.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyProfileModel extends BaseModelCM implements Serializable
{

	public Data data;
	

	
	public static class Data implements Serializable
	{
		
		/**
		 * Null by initialiser rather than empty, so a reader gets null when the list was never
		 * filled.
		 */
		public ArrayList<DesignedBeneficale> DsgndBenefDetails = null;
		public ArrayList<ChildrenDetails> ChildrenDetails = null;
		/**
		 * Single objects, unlike the list groups around them, so a profile carries one set of
		 * parent details and one spouse.
		 */
		public ParentDetails ParentDetails;
		public SpouseDetails SpouseDetails;
		public ArrayList<CoApplicantDetails> CoApplicantDetails = null;
		/**
		 * A list, so the member's own details are read from its entries; each entry carries a
		 * ContractID.
		 */
		public ArrayList<MemberInfo> MemberInfo = null;

	}
	
	public static class MemberInfo implements Serializable
	{
		public String AlternateMobile;
		public String ContractID;
		public String dateofbirth;
		public String EmailID;
		public String ImageURL;
		public String MemberID;
		public String MobileNo;
		public String profession;
		public String tGender;
		public String tMaritalstatus;
		public String tResArea;
		public String tResCity;
		public String tResCountry;
		public String tResDoorNo;
		public String tResPinCode;
		public String tResState;
		public String tResStreet;
		public String anniversoryDate;
		public String HolidayUsageProfileName;
		public String facebookId;
		public String twitterId;
		public String googleplusID;
		public String SALELOCATION;

		public String nationality;

	}

	/**
	 * One designated beneficiary per entry, with name parts, gender, salutation, relation, mobile,
	 * nationality, PAN card number and birth date; ContractID is kept per entry, as in MemberInfo
	 * and CoApplicantDetails.
	 */
	public static class DesignedBeneficale implements Serializable
	{

		public String DsgndBenef_FirstName;
		public String DsgndBenef_LastName;
		public String DsgndBenef_Gender;
		public String DsgndBenef_Salutation;
		public String DsgndBenef_RelationWithMember;
		public String DsgndBenef_MobileNumber;
		public String DsgndBenef_Nationality;
		public String DsgndBenef_PANCardNumber;
		public String DsgndBenef_DOB;
		public String DsgndBenef_MiddleName;
		public String ContractID;
	}
	
	public static class ParentDetails implements Serializable
	{
		public String MotherName;
		public String MotherDateOfBirth;
		public String FatherDateofbirth;
		public String MotherEmailAddress;
		public String MotherMobileNumber;
		public String ParentAnniversory;
		public String FatherEmail;
		public String FatherMobileNumber;
		public String FatherName;
	}
	
	public static class SpouseDetails implements Serializable
	{
		public String spouseProfession;
		public String Name;
		public String EmailAddress;
		public String DateOfbirth;
		public String MobileNumber;
	}
	
	public static class CoApplicantDetails implements Serializable
	{
		public String DateOfBirth;
		public String CoApplicantMobileNo;
		public String CoApplicantRelationship;
		public String ContractID;
		public String Name;
		public String EmailAddres;
	}


}
