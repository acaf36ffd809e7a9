/*
 * Activity details response: data.activityresorts1 lists activities with id, image URL, name,
 * description and duration, all as strings. Neither data nor the list is initialised here, so both
 * may be null.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetActivityDetailsResponseModel  extends BaseModelCM implements Serializable
{
	public Data data;

	
	public static class Activityresorts1Model implements Serializable
	{
		public String activityid;
		public String activityImageUrl;
		public String activityname;
		public String activityDescription;
		public String activityDuration;
	}
	
	public static class Data implements Serializable
	{
		public ArrayList<Activityresorts1Model>activityresorts1;
	}

	
}
