/*
 * Services response: data.activitiesIdArr lists services with id, name, image URL, description,
 * duration, request id, comment and message, all as strings, and neither data nor the list starts
 * initialised.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetServiceResponseModel extends BaseModelCM{
	
	public Data data;
	
	public static class Data implements Serializable
	{
		
		public ArrayList<activitiesIdArrModel>activitiesIdArr;
		
	}
	
	
	public static class activitiesIdArrModel implements Serializable
	{
		public String Serviceid;
		public String serviceName;
		public String img_url;
		public String serviceDescription;
		public String duration;
		public String request_id;
		public String comment;
		public String message;
	}

}
