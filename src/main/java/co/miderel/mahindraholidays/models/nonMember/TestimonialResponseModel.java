/*
 * Response envelope extending BaseModelCM for a testimonial list.
 */
package co.miderel.mahindraholidays.models.nonMember;

import com.miderel.model.BaseModelCM;

public class TestimonialResponseModel extends BaseModelCM {
	private TestimonialListModel data;

	/**
	 * When data is null, returns a new empty list with count "0". That list is not stored, so each
	 * call returns a different object.
	 */
	public TestimonialListModel getData() {
		if (data == null) {
			return new TestimonialListModel();
		}
		return data;
	}

	public void setData(TestimonialListModel data) {
		this.data = data;
	}
}
