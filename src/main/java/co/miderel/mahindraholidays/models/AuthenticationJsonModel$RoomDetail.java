/*
 * Describes one room type with its text, image URL and a list of sub-description strings that is
 * null until assigned.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthenticationJsonModel$RoomDetail implements Serializable {
		public String roomType;
		public String roomDescription;
		public String roomImageURL;
		public ArrayList<String> roomSubDescription;
		

	}
