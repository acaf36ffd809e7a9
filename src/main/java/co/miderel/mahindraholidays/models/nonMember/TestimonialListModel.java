/*
 * Holds a list of testimonials and a total count kept as a string.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class TestimonialListModel {
    private String totalCount = "0";
    private ArrayList<TestimonialModel> testimonials = new ArrayList<>();

    /**
     * Sets totalCount to "0", the same value its initializer gives, so a new instance reports zero
     * and an empty list.
     */
    public TestimonialListModel() {
		totalCount = "0";
	}

	public ArrayList<TestimonialModel> getTestimonials() {
        return testimonials;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
