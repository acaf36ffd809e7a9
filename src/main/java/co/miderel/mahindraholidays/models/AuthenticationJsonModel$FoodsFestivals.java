/*
 * Holds one food or festival tab: name, description, image, video link, details and an int SrNo.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$FoodsFestivals implements Serializable {
		public String TabName;
		public String Desc;
		public String Image;
		public String VideoURL;
		public int SrNo;
		public String Details;
		
	}
