/*
 * Collects offers together with one image URL and a list of further image URLs.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class OfferDetailsModel {
	/**
	 * Starts empty and has no setter, so callers fill it through the reference that getOfferList
	 * returns.
	 */
	private ArrayList<OfferModel2> offerList = new ArrayList<>();
	private String ImageURL;
	private ArrayList<String> MultipleImageURL;

	public String getImageURL() {
		return ImageURL;
	}

	public ArrayList<String> getMultipleImageURL() {
		return MultipleImageURL;
	}

	public ArrayList<OfferModel2> getOfferList() {
		return offerList;
	}

	public void setMultipleImageURL(ArrayList<String> multipleImageURL) {
		MultipleImageURL = multipleImageURL;
	}
}
