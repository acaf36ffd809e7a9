/*
 * Bundles member details, the chosen activities and partial-payment settings into one Parcelable
 * request. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is
 * how Android rebuilds the object from a Parcel.
 */
package co.miderel.mahindraholidays.models.prePurchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PrePurchaseBookingRequestModel implements Parcelable {

	public MemberData memberData;
	public List<ActData> actData = null;
	public int isPartialPayment;
	public String partialPaymentAmount;
	public String token;
	public String hash;

	public PrePurchaseBookingRequestModel() {
	}

	@Override
	public String toString() {
		StringBuilder all = new StringBuilder("memberData:" + memberData);
		// ActData has no toString of its own, so list entries print as class name and hash code.
		all.append("actData:" + actData);
		all.append("isPartialPayment: " + isPartialPayment);
		all.append("partialPaymentAmount: " + partialPaymentAmount);
		return all.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(memberData);
		// Each ActData is written through writeValue, which uses Java serialization because
		// ActData is Serializable rather than Parcelable.
		dest.writeList(actData);
		dest.writeInt(isPartialPayment);
		dest.writeString(partialPaymentAmount);
	}


	protected PrePurchaseBookingRequestModel(Parcel in) {
		memberData = (MemberData) in.readValue(MemberData.class.getClassLoader());
		// Starts a fresh list because readList adds into the list it is given, so after this
		// constructor actData is never null.
		this.actData = new ArrayList<ActData>();
		in.readList(actData, ActData.class.getClassLoader());
		isPartialPayment = in.readInt();
		partialPaymentAmount = in.readString();
	}

	public static final Parcelable.Creator<PrePurchaseBookingRequestModel> CREATOR = new Parcelable.Creator<PrePurchaseBookingRequestModel>() {
		@Override
		public PrePurchaseBookingRequestModel createFromParcel(Parcel in) {
			return new PrePurchaseBookingRequestModel(in);
		}

		@Override
		public PrePurchaseBookingRequestModel[] newArray(int size) {
			return new PrePurchaseBookingRequestModel[size];
		}
	};

}
