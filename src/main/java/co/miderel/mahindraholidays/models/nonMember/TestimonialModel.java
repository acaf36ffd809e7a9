/*
 * One testimonial: the resort, a location, the review title and text, the author, an image URL and
 * a numeric id.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class TestimonialModel {
	/**
	 * Every String field starts as "", so a new instance returns "" rather than null, and
	 * testimonialId starts at 0.
	 */
	private String location = "";
	private String resortName = "";
	private String resortId = "";
	private String reviewTitle = "";
	private String reviewText = "";
	private String postedBy = "";
	private String imgURL = "";
	private int testimonialId;

	public String getImgURL() {
		return imgURL;
	}

	public String getLocation() {
		return location;
	}

	public String getPostedBy() {
		return postedBy;
	}

	public String getResortId() {
		return resortId;
	}

	public String getResortName() {
		return resortName;
	}

	public String getReviewText() {
		return reviewText;
	}

	public String getReviewTitle() {
		return reviewTitle;
	}

	public int getTestimonialId() {
		return testimonialId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setResortId(String resortId) {
		this.resortId = resortId;
	}

	public void setResortName(String resortName) {
		this.resortName = resortName;
	}
}
