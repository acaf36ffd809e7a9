/*
 * Holds one activity's text, image and video link; SrNo is a String here, not an int.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$Activities implements Serializable {
		public String Name;
		public String Description;
		public String Image;
		public String VideoURL;
		public String SrNo;
		
	}
