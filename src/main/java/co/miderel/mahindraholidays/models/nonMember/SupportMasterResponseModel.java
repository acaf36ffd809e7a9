/*
 * Response envelope extending BaseModelCM whose data holds the channel, state and city master
 * lists.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class SupportMasterResponseModel extends BaseModelCM {
	private SupportMasterDataModel data;

	public SupportMasterDataModel getData() {
		return data;
	}

	public void setData(SupportMasterDataModel data) {
		this.data = data;
	}
}
