/*
 * Referrals response: data.getMyReferrals is one GetMyReferral, not a list, with a title,
 * description, points earned as a string and a modeOfUse list of strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyReferralsModel extends BaseModelCM implements Serializable
{
	public Data data;
	
	
	public static class GetMyReferral implements Serializable
	{
		public ArrayList<String> modeOfUse;
		public String title;
		public String pointsEarned;
		public String description;
	}
	
	public static class Data implements Serializable
	{
		public GetMyReferral getMyReferrals;
	}

}
