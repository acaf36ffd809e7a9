/*
 * Holds one airport's name, distance and duration strings, with an int SrNo.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$Airport implements Serializable {
		public String AirportName;
		public String Distance;
		public String Duration;
		public int SrNo;
		
		
	}
