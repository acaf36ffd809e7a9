/*
 * Builds a review query whose getPayload turns the four public fields into JSON with Gson, keyed
 * by field name.
 */
package co.miderel.mahindraholidays.models.resortDetails;

import com.google.gson.Gson;

public class ReviewRequest {
	public String resortId;
	public String Timestamp;
	public String lastReviewId;
	public String fetchDirection;

	public String getPayload() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
