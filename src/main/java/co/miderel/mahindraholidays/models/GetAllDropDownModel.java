/*
 * Dropdown options response; data is a list of Data entries, each holding string lists for city,
 * salutation, marital status, country, state and service location.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAllDropDownModel extends BaseModelCM implements Serializable
{
	public ArrayList<Data> data;
	
	public static class Data implements Serializable
	{
		public ArrayList<String> city;
		public ArrayList<String> salutation;
		public ArrayList<String> maritalstatus;
		public ArrayList<String> country;
		public ArrayList<String> state;
		public ArrayList<String> service_location;		

	}
}
