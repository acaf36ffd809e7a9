/*
 * Keeps latitude and longitude as strings, which must be parsed before use as numbers.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class AuthenticationJsonModel$LatLong implements Serializable {
		public String Lat;
		public String Long;
		
	}
