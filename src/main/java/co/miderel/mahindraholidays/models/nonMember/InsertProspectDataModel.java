/*
 * Holds the result of creating a prospect: a registration number string and a numeric prospect id.
 * It is Parcelable so it can be passed between Android components.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

public class InsertProspectDataModel implements Parcelable {

	public static final Creator<InsertProspectDataModel> CREATOR = new Creator<InsertProspectDataModel>() {
		@Override
		public InsertProspectDataModel createFromParcel(Parcel in) {
			return new InsertProspectDataModel(in);
		}

		@Override
		public InsertProspectDataModel[] newArray(int size) {
			return new InsertProspectDataModel[size];
		}
	};
	private String registration_no;
	private int prospect_id;

	/**
	 * Restores registration_no before prospect_id, the same order writeToParcel uses. A Parcel is
	 * read by position, so swapping either side alone would misread both values.
	 */
	public InsertProspectDataModel(Parcel in) {
		registration_no = in.readString();
		prospect_id = in.readInt();
	}

	public int getProspect_id() {
		return prospect_id;
	}

	public String getRegistration_no() {
		return registration_no;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(registration_no);
		dest.writeInt(prospect_id);
	}
}
