/*
 * Holds a member's identity and contact strings and moves them between Android components as a
 * Parcelable. writeToParcel writes the six fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both sequences must change
 * together.
 */
package co.miderel.mahindraholidays.models.prePurchase;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberData implements Parcelable {

	public String memberName;
	public String memberShipId;
	public String contractId;
	public String memberEmailId;
	public String memberContactNo;
	public String memberID;

	public MemberData() {
	}

	protected MemberData(Parcel in) {
		// readValue pairs with writeValue and returns null for any field that was written as null.
		memberName = (String) in.readValue(String.class.getClassLoader());
		memberShipId = (String) in.readValue(String.class.getClassLoader());
		contractId = (String) in.readValue(String.class.getClassLoader());
		memberEmailId = (String) in.readValue(String.class.getClassLoader());
		memberContactNo = (String) in.readValue(String.class.getClassLoader());
		memberID = (String) in.readValue(String.class.getClassLoader());
	}

	public static final Parcelable.Creator<MemberData> CREATOR = new Parcelable.Creator<MemberData>() {
		@Override
		public MemberData createFromParcel(Parcel in) {
			return new MemberData(in);
		}

		@Override
		public MemberData[] newArray(int size) {
			return new MemberData[size];
		}
	};

	@Override
	public String toString() {
		// Joins each label and value with no separator; for example, memberName "A" with the rest
		// null gives "memberName:AmemberShipId:nullcontractId:null" and so on.
		StringBuilder all = new StringBuilder(
				"memberName:" + memberName);
		all.append("memberShipId:" + memberShipId);
		all.append("contractId:" + contractId);
		all.append("memberEmailId:" + memberEmailId);
		all.append("memberContactNo:" + memberContactNo);
		all.append("memberID:" + memberID);
		return all.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(memberName);
		dest.writeValue(memberShipId);
		dest.writeValue(contractId);
		dest.writeValue(memberEmailId);
		dest.writeValue(memberContactNo);
		dest.writeValue(memberID);
	}

}
