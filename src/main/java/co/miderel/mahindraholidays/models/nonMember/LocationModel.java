/*
 * Holds city, state and country ids with their names; it sorts by city name and displays as the
 * city name.
 */
package co.miderel.mahindraholidays.models.nonMember;

import java.util.Comparator;

public class LocationModel {
	/**
	 * Compares city_name with case-sensitive String.compareTo; a null city_name on either side
	 * throws NullPointerException.
	 */
	public static final Comparator<LocationModel> COMPARE_BY_NAME = new Comparator<LocationModel>() {
		@Override
		public int compare(LocationModel s1, LocationModel s2) {
			return s1.city_name.compareTo(s2.city_name);
		}
	};
	private String City_id;
	private String city_name;
	private String country_id;
	private String country_name;
	private String state_id;
	private String state_name;

	public String getCity_id() {
		return City_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCountry_id() {
		return country_id;
	}

	public String getCountry_name() {
		return country_name;
	}

	public String getState_id() {
		return state_id;
	}

	public String getState_name() {
		return state_name;
	}

	/**
	 * Returns city_name, so views that render items through toString, such as an ArrayAdapter,
	 * show the city.
	 */
	@Override
	public String toString() {
		return city_name;
	}
}
