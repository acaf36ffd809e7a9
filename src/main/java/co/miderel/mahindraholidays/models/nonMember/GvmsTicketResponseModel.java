/*
 * Response wrapper holding one TicketModel in data, read and replaced through its getter and
 * setter.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class GvmsTicketResponseModel extends BaseModelCM {
	private TicketModel data;

	public TicketModel getData() {
		return data;
	}

	public void setData(TicketModel data) {
		this.data = data;
	}
}
