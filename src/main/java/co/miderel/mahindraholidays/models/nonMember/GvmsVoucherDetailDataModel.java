/*
 * Carries a voucher's registration and redemption flags together with nested booking, voucher and
 * prospect objects. The whole tree is Parcelable so it can pass between Android components. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and each nested
 * object is written and restored through its own Parcelable implementation.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

public class GvmsVoucherDetailDataModel implements Parcelable {
	/**
	 * Android calls this creator to rebuild an instance from a Parcel and to allocate typed arrays
	 * of the requested size.
	 */
	public static final Creator<GvmsVoucherDetailDataModel> CREATOR = new Creator<GvmsVoucherDetailDataModel>() {
		@Override
		public GvmsVoucherDetailDataModel createFromParcel(Parcel in) {
			return new GvmsVoucherDetailDataModel(in);
		}

		@Override
		public GvmsVoucherDetailDataModel[] newArray(int size) {
			return new GvmsVoucherDetailDataModel[size];
		}
	};
	private int isRegistered;
	private int isRedeemed;
	private String registration_flag;
	private GvmsBookingDetailModel bookingDetails;
	private GvmsVoucherDetailModel voucherdetails;
	private GvmsProspectModel prospect;

	/**
	 * The read order must stay int, int, string, then three parcelables. Adding or reordering a
	 * field here without the same change in writeToParcel shifts every later value into the wrong
	 * field.
	 */
	public GvmsVoucherDetailDataModel(Parcel in) {
		isRegistered = in.readInt();
		isRedeemed = in.readInt();
		registration_flag = in.readString();
		bookingDetails = in.readParcelable(GvmsBookingDetailModel.class.getClassLoader());
		voucherdetails = in.readParcelable(GvmsBookingDetailModel.class.getClassLoader());
		prospect = in.readParcelable(GvmsProspectModel.class.getClassLoader());
	}

	public GvmsBookingDetailModel getBookingDetails() {
		return bookingDetails;
	}

	public int getIsRedeemed() {
		return isRedeemed;
	}

	public int getIsRegistered() {
		return isRegistered;
	}

	public GvmsProspectModel getProspect() {
		return prospect;
	}

	public String getRegistration_flag() {
		return registration_flag;
	}

	public GvmsVoucherDetailModel getVoucherdetails() {
		return voucherdetails;
	}

	public void setProspect(GvmsProspectModel prospect) {
		this.prospect = prospect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(isRegistered);
		dest.writeInt(isRedeemed);
		dest.writeString(registration_flag);
		dest.writeParcelable(bookingDetails, flags);
		dest.writeParcelable(voucherdetails, flags);
		dest.writeParcelable(prospect, flags);
	}
}
