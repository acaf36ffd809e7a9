/*
 * Records how many rooms of a type are free on a date, with a room description, all in public
 * fields.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.Comparator;

public class RoomAvailabilityModel {
	/**
	 * Compares date strings lexicographically, which follows calendar order only when every date
	 * uses the same fixed-width, year-first format such as yyyy-MM-dd.
	 */
	public static final Comparator<RoomAvailabilityModel> COMPARE_BY_DATE = new Comparator<RoomAvailabilityModel>() {
		@Override
		public int compare(RoomAvailabilityModel b1, RoomAvailabilityModel b2) {
			return b1.date.compareTo(b2.date);
		}
	};
	public int Available;
	public String date;
	public String roomDesc;
	public String RoomType;

	public RoomAvailabilityModel(String date, String roomType, int available, String roomDesc) {
		this.date = date;
		RoomType = roomType;
		Available = available;
		this.roomDesc = roomDesc;
	}
}
