/*
 * Holds one activity's booking totals together with a per-date list of ActivityDetails. Both types
 * are Serializable, so a list of ActData can be written into a Parcel through Java serialization.
 */
package co.miderel.mahindraholidays.models.prePurchase;

import java.io.Serializable;
import java.util.List;

public class ActData implements Serializable {

	public int id;
	public int activity_price;
	public int child_price;
	public int resort_id;
	public int child_count;
	public int adult_count;
	public int adult_price;
	public int resort_cv;
	public String title;
	public List<ActivityDetails> dates;
	public String member_id;
	public String idType;

	public static class ActivityDetails implements Serializable
	{
		public String selected_date;
		public int child_count;
		public int child_price;
		public int adult_count;
		public int adult_price;
		public String hash;
	}

}
