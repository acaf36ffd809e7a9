/*
 * Orders image details by a parsed month/day/year, 12-hour-clock timestamp, newest first; any
 * timestamp that fails to parse is logged and that image sinks to the end.
 */
package co.miderel.mahindraholidays.models.comparators;

import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.utils.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class MyPicComparatorForBookingCom implements Comparator<ImageDetail>,
		Serializable {

	/**
	 * Sort list<ImageDetail> object in descending order by time stamp
	 */
	@Override
	public final int compare(final ImageDetail o1, final ImageDetail o2) {
		// Built fresh on each call, so no parser state is shared between comparisons.
		SimpleDateFormat formatter = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		Date dateone = null, datetwo = null;
		try {
			dateone = formatter.parse(o1.timeStamp);
		} catch (ParseException e) {
			Logger.logError("System exception:", e.toString());
		}
		try {
			datetwo = formatter.parse(o2.timeStamp);
		} catch (ParseException e) {
			Logger.logError("System exception:", e.toString());
		}

		if (dateone == null || datetwo == null) {
			// Worked cases: o1 unreadable and o2 readable returns 1, so o1 goes after o2; o1
			// readable and o2 unreadable returns -1; both unreadable returns 0 and keeps them
			// level.
			return dateone == null ? (datetwo == null ? 0 : 1) : -1;
		}
		// Comparing datetwo against dateone gives descending order, newest first.
		return datetwo.compareTo(dateone);

	}

}
