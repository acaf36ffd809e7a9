/*
 * Response wrapper holding one CvModel in data; setDate stores the given CvModel into that data
 * field.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class GvmsConfirmBookingModel extends BaseModelCM {

	private CvModel data;

	public CvModel getData() {
		return data;
	}

	public void setDate(CvModel pData) {
		this.data = pData;
	}
}
