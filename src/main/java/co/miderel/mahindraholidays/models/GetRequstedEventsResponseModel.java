/*
 * Requested events response; data is created eagerly but data.eventDetails starts null, and each
 * Events entry carries only an eventId.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRequstedEventsResponseModel  extends BaseModelCM implements Serializable
{	
	public Data data = new Data();

	public static class Events implements Serializable
	{
		public String eventId;
		
	}
	
	public static class Data implements Serializable
	{
		public ArrayList<Events>eventDetails;
	}

	
}
