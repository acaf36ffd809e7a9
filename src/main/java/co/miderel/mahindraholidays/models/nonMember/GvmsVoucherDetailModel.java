/*
 * Describes a single voucher by id, title, expiry date string and day count, and can be written to
 * and read from an Android Parcel.
 */
package co.miderel.mahindraholidays.models.nonMember;

import android.os.Parcel;
import android.os.Parcelable;

public class GvmsVoucherDetailModel implements Parcelable {
	public static final Creator<GvmsVoucherDetailModel> CREATOR = new Creator<GvmsVoucherDetailModel>() {
		@Override
		public GvmsVoucherDetailModel createFromParcel(Parcel in) {
			return new GvmsVoucherDetailModel(in);
		}

		@Override
		public GvmsVoucherDetailModel[] newArray(int size) {
			return new GvmsVoucherDetailModel[size];
		}
	};
	private String voucherId;
	private String voucherTitle;
	private String expirationDate;
	private int voucherdays;

	/**
	 * Reads three strings and then one int, mirroring writeToParcel. Because a Parcel is read by
	 * position, any mismatch would put the day count or a string into the wrong field.
	 */
	public GvmsVoucherDetailModel(Parcel in) {
		voucherId = in.readString();
		voucherTitle = in.readString();
		expirationDate = in.readString();

		voucherdays  = in.readInt();
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getVoucherId() {
		return voucherId;
	}

	public int getVoucherdays() {
		return voucherdays;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(voucherId);
		dest.writeString(voucherTitle);
		dest.writeString(expirationDate);
		dest.writeInt(voucherdays);
	}
}
