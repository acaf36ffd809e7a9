/*
 * Holds one rail entry's name, distance, duration and an int SrNo.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$Rail implements Serializable {
		
		public String RailName;
		public String Distance;
		public int SrNo;
		public String Duration;

	}
