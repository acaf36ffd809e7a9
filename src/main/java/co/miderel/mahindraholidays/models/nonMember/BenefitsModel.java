/*
 * Groups a list of benefit items with a video string.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.ArrayList;

public class BenefitsModel {
	/**
	 * Starts empty and has no setter, so callers add items through the list returned by
	 * getBenefitsList.
	 */
	private ArrayList<BenefitItemModel> benifitsList = new ArrayList<>();
	private String video;

	public ArrayList<BenefitItemModel> getBenefitsList() {
		return benifitsList;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
