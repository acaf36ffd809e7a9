/*
 * Overview section made of a title, a description, an image string and a list of bullet points,
 * all set and read through accessors.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.io.Serializable;
import java.util.ArrayList;

public class OverviewModel implements Serializable {
	private String Description;
	private String Title;
	private String image;
	/**
	 * ArrayList is itself Serializable, so with String fields the whole object can go into an
	 * Intent or Bundle as a Serializable.
	 */
	private ArrayList<String> points;

	public String getDescription() {
		return Description;
	}

	public String getImage() {

		return image;
	}

	public ArrayList<String> getPoints() {
		return points;
	}

	public String getTitle() {
		return Title;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPoints(ArrayList<String> points) {
		this.points = points;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
