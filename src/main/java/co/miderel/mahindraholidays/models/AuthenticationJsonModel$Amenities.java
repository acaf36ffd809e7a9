/*
 * Holds one amenity's name, icon and a String SrNo.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$Amenities implements Serializable {
		public String Name;
		public String Icon;
		public String SrNo;
		
	}
