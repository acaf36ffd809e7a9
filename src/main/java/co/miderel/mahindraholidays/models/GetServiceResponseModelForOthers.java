/*
 * Services variant whose data.eventDetails lists entries carrying only an eventId and a message;
 * its nested activitiesIdArrModel is a separate type from GetServiceResponseModel's.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetServiceResponseModelForOthers extends BaseModelCM{
	
	public Data data;
	
	public static class Data implements Serializable
	{
		
		public ArrayList<activitiesIdArrModel>eventDetails;
		
	}
	
	
	public static class activitiesIdArrModel implements Serializable
	{
		public String eventId;
		public String message;
	}

}
