/*
 * Resort events response; data.events lists events with id, description, duration, image URL,
 * name, title and URL.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAllResortEventResponseModel  extends BaseModelCM implements Serializable
{	
	/**
	 * Created eagerly, so data is non-null on a new instance, but data.events still starts null.
	 */
	public Data data = new Data();

	public static class Events implements Serializable
	{
		public String eventId;
		public String eventDescription;
		public String eventDuration;
		public String eventImageUrl;
		public String eventName;
		public String eventTitle;
		public String eventUrl;
		/**
		 * The one non-text field in Events: a selection flag that starts false.
		 */
		public boolean isChecked;
		
	}
	
	public static class Data implements Serializable
	{
		public ArrayList<Events>events;
	}
}
