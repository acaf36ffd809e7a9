/*
 * Holds one road entry's name, distance, duration and an int SrNo.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$Road implements Serializable {
		
		public String RoadName;
		public String Distance;
		public int SrNo;
		public String Duration;
		
	}
