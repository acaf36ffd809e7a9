/*
 * Response wrapper whose data field holds one ResortDetailsModel, read and replaced through its
 * getter and setter.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class AboutMideRelModel extends BaseModelCM {
	private ResortDetailsModel data;

	public ResortDetailsModel getData() {
		return data;
	}

	public void setData(ResortDetailsModel data) {
		this.data = data;
	}

}
