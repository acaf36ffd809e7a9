/*
 * Holds one place-to-visit tab with the same fields as the food and festival class.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$PlacestoVisit implements Serializable {
		public String TabName;
		public String Desc;
		public String Image;
		public String VideoURL;
		public int SrNo;
		public String Details;

	}
