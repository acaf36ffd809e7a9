/*
 * Pulls display parts out of timestamps shaped like yyyy-MM-dd'T'HH:mm:ss: the weekday
 * abbreviation, the uppercased month abbreviation, the year and the day of month. Each method
 * parses the input with its own US-locale formatter and reads the result through a Calendar in the
 * default time zone. When parsing fails, a method returns a fixed placeholder string instead of
 * throwing.
 */
package co.miderel.customtwowayscroll;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ProcessingDateUtils {

	public static String getDayOfWeek(String date) {

		// The formatters are created on every call, so these static methods share no
		// SimpleDateFormat state, which is not thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
																 Locale.US);
		SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.US);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(simpleDateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return "No DAY";
		}

		return dayFormat.format(cal.getTime());
	}

	public static String getMonthName(String monthNo) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
																 Locale.US);
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(simpleDateFormat.parse(monthNo));
		} catch (ParseException e) {
			e.printStackTrace();
			return "No DAY";
		}

		// Uppercasing turns the US abbreviation Mar into MAR.
		return monthFormat.format(cal.getTime()).toUpperCase();
	}

	public static String getYear(String year) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
																 Locale.US);
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(simpleDateFormat.parse(year));
		} catch (ParseException e) {
			e.printStackTrace();
			return "No DAY";
		}

		return yearFormat.format(cal.getTime()).toUpperCase();
	}

	public static String getDayOfMonth(String date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
																 Locale.US);
		// Pattern d gives the day without a leading zero, so the fifth day becomes 5 rather than
		// 05.
		SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.US);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(simpleDateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return "No date";
		}
		return dateFormat.format(cal.getTime());
	}
}
