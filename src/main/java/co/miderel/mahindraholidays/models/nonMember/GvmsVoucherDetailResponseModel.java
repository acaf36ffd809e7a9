/*
 * Response envelope extending BaseModelCM whose data field carries the voucher detail payload.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class GvmsVoucherDetailResponseModel extends BaseModelCM {
	private GvmsVoucherDetailDataModel data;

	public GvmsVoucherDetailDataModel getData() {
		return data;
	}

	public void setData(GvmsVoucherDetailDataModel data) {
		this.data = data;
	}
}
