/*
 * Profile fields sit two levels deep under data.UserProfile, and neither level is initialised
 * here, so a reader must null-check data and UserProfile before reading a field such as City.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class EditPersonalDetailsModel extends BaseModelCM implements Serializable
{
	public Data data;
	


	
	public static class Data implements Serializable
	{
		public UserProfile UserProfile;
	}
	
	public static class UserProfile implements Serializable
	{
		public String nationality;
		public String State;
		public String location;
		public String phoneNum;
		public String City;
	}


}
