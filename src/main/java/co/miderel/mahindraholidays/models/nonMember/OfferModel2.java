/*
 * Holds an offer's title and description; getOfferDescription and getDescription return the same
 * field.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class OfferModel2 {
	private String Description;
	private String Title;

	public String getDescription() {
		return Description;
	}

	public String getOfferDescription() {
		return Description;
	}

	public String getOfferTitle() {
		return Title;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
