/*
 * Static date helpers that parse, format, shift and compare dates, list the days of a stay and
 * build relative-time labels such as "3 days ago" or "2 Days to go". Many methods parse through
 * parseDate, which returns the current time when the text or pattern is null or does not parse, so
 * bad input becomes "now" instead of an exception. Other methods catch their own errors and return
 * "", null, "0" or the input unchanged. No formatter is held in a field. Some methods build on
 * others: getNightsBetween counts the list from getDateStringsInRange, and getRelativeTimeAgo
 * passes both ends through toAdjustedMillis.
 */
package co.miderel.mahindraholidays.utils;

import co.miderel.mahindraholidays.models.SeasonDateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utilities related to Date.
 */

public class DateUtils2 {

    /**
     * Log tag used by the logging calls in this class; it holds the simple class name.
     */
    private static String TAG = DateUtils2.class.getSimpleName();

    /**
     * Builds one season model per day from startdate to endDate (inclusive), taking each day's rate
     * from the map keyed by "yyyy-MM-dd" plus "T00:00:00".
     */
    public static ArrayList<SeasonDateModel> getSeasonDateModels(Date startdate, Date endDate, String pattern, HashMap<String, Integer> hashMapSeasonDateRate) {
        Logger.logVerbose(TAG, "getDaysBetweenDates");
        ArrayList<SeasonDateModel> datesInRange = new ArrayList<SeasonDateModel>();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Null dates, or a null or empty rate map, return an empty list; for a day with no
        // "yyyy-MM-dd" plus "T00:00:00" key the map lookup yields null.
        if (startdate != null && endDate != null) {
            if (hashMapSeasonDateRate != null && hashMapSeasonDateRate.size() != 0) {
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(startdate);
                // The loop covers days strictly before endDate's instant, and the add after it
                // appends the day the calendar stops on, so 1 May 00:00 to 3 May 00:00 gives 1, 2
                // and 3 May; the start's time of day is kept throughout.
                while (calendar.getTime().before(endDate)) {
                    try {

                        datesInRange.add(new SeasonDateModel(hashMapSeasonDateRate.get(formatNew.format(calendar.getTime()) + "T00:00:00"), format.format(calendar.getTime())));

                    } catch (Exception e) {
                        // A failure for one day is logged and that day skipped, so the remaining
                        // days are still built.
                        Logger.logError(TAG, e.toString());
                    }

                    calendar.add(Calendar.DATE, 1);
                }
                datesInRange.add(new SeasonDateModel(hashMapSeasonDateRate.get(formatNew.format(calendar.getTime()) + "T00:00:00"), format.format(calendar.getTime())));

            }
        }
        return datesInRange;

    }

    public static int getNightsBetween(Date startDate, Date endDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        ArrayList<String> range = getDateStringsInRange(startDate, endDate, "dd/MM/yyyy");
        // Nights are the inclusive day list minus one, e.g. 1 Jan 10:00 to 3 Jan 09:00 lists three
        // days and gives 2. A one-element list means either the same calendar day (0) or an end
        // before the start (-1).
        int nightCount = range.size() - 1;
        if (nightCount > 0) {
            return nightCount;
        } else if (nightCount == 0 && format.format(startDate).equals(format.format(endDate))) {
            return 0;
        } else {
            return -1;
        }

    }

    public static int getDaysDifference(Date startdate, Date endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        double numOfDays = (endDate.getTime() - startdate.getTime()) / (1000.0 * 60 * 60 * 24);
        // Partial days round up, so 36 hours gives 2 and minus 36 hours gives -1.
        return (int) Math.ceil(numOfDays);
    }

    public static boolean isPastDate(String dateToFormat, String pattern) {
        Date date = parseDate(pattern, dateToFormat);
        Date today = new Date();
        // Today is formatted and parsed back with the caller's pattern, so parts the pattern
        // lacks, such as the time of day, are dropped.
        String todayAsString = new SimpleDateFormat(pattern, Locale.US).format(today);
        Date todayFormatted = parseDate(pattern, todayAsString);
        // Strict comparison: a date equal to today's value under the pattern is not past.
        if (date.before(todayFormatted)) {
            return true;
        }
        return false;
    }


    public static int getDaysUntil(String date, String pattern) {
        int daysToGo = 0;
        Date dateCalendar = parseDate(pattern, date);
        Date today = new Date();

        long diff = dateCalendar.getTime() - today.getTime();

        // Integer division truncates toward zero, so 47 hours ahead gives 1 and anything within a
        // day on either side gives 0.
        daysToGo = (int) (diff / (1000 * 60 * 60 * 24));
        return daysToGo;

    }

    public static String getDaysAgoText(String modifiedDate) {
        // Expects 12-hour text with AM/PM; unparseable input resolves to now through parseDate and
        // gives "0 day ago".
        Date modifiedDateCalendar = parseDate("M/d/yyyy hh:mm:ss a", modifiedDate);
        Date today = new Date();
        String daysToGo;
        long diff = today.getTime() - modifiedDateCalendar.getTime();

        int daysAgo = (int) (diff / (1000 * 60 * 60 * 24));
        // Both 0 and 1 take the singular "day". Example: 45 days gives "1 month ago", 400 gives "1
        // year ago", and exactly 365 falls to the month branch as "12 months ago".
        if (daysAgo <= 1) {
            daysToGo = daysAgo + " day";
        } else if (daysAgo < 30) {
            daysToGo = daysAgo + " days";
        } else if (daysAgo > 365) {
            int month = daysAgo / 365;
            if (month == 1) {
                daysToGo = month + " year";
            } else {
                daysToGo = month + " years";
            }
        } else {
            int year = daysAgo / 30;
            if (year == 1) {
                daysToGo = year + " month";
            } else {
                daysToGo = year + " months";
            }
        }
        return daysToGo + " ago";

    }

    public static String getTimeToGo(String result) {
        Date endDateCalendar = parseDate("M/d/yyyy hh:mm:ss a", result);
        Date today = new Date();
        String daysToGo;
        long seconds = endDateCalendar.getTime() - today.getTime();
        double days = (double) seconds / (1000 * 60 * 60 * 24);
        // Any target within one day, including one already past, reads "1 Day to go". From one to
        // 30 days the count rounds up, so 2.3 days gives "3 Days to go"; longer spans divide the
        // truncated day count by 365 or 30.
        if (days <= 1) {
            daysToGo = 1 + " Day to go";
        } else if (days < 30) {
            daysToGo = (int) Math.ceil(days) + " Days to go";
        } else if (days > 365) {
            int month = (int) days / 365;
            if (month <= 1) {
                daysToGo = month + " Year to go";
            } else {
                daysToGo = month + " Years to go";
            }
        } else {
            int year = (int) days / 30;
            if (year <= 1) {
                daysToGo = year + " Month to go";
            } else {
                daysToGo = year + " Months to go";
            }
        }
        return daysToGo;
    }

    public static String getRelativeTimeAgo(String rawJsonDate) {
        // The stored value, if it matches "yyyy-MM-dd HH:mm:ss", becomes the millis of that
        // wall-clock time taken as UTC; now's millisecond string does not match that pattern and
        // comes back unchanged. An unmatched stored value also comes back as is, and
        // Long.parseLong then throws, giving "".
        String millis = toAdjustedMillis(rawJsonDate);
        try {
            long dateMillis = Long.parseLong(millis);
            long nowMillis = Long.parseLong(toAdjustedMillis(new Date().getTime() + ""));

            int day = (int) ((nowMillis - dateMillis) / (1000 * 60 * 60 * 24));
            // Hours and minutes are reduced to remainders after whole days and hours, e.g. 26 h 5
            // min gives day 1, hour 2, min 5 and so "1 Day ago", while 90 minutes gives "1 Hour
            // ago".
            int hour = (int) ((nowMillis - dateMillis) / (1000 * 60 * 60));
            hour = hour - (day * 24);
            int min = (int) ((nowMillis - dateMillis) / (1000 * 60));
            min = min - (day * 24 * 60 + hour * 60);

            if (day > 1) {
                return day + " Days ago";
            } else if (day > 0) {
                return day + " Day ago";
            } else if (hour > 1) {
                return hour + " Hours ago";
            } else if (hour > 0) {
                return hour + " Hour ago";
            } else if (min > 1) {
                return min + " Mins ago";
            } else if (min > 0) {
                return min + " Min ago";
            } else {
                return "Just Now";
            }

        } catch (NumberFormatException e) {
            Logger.logError("NumberFormatException", e.toString());
            return "";
        }

    }

    public static long getHoursUntil(String date) {
        Date dateObject = parseDate("M/d/yyyy hh:mm:ss a", date);
        Date today = new Date();
        double hours = ((double) dateObject.getTime() - today.getTime()) / (1000 * 60 * 60);
        // Partial hours round up, e.g. 1.2 hours ahead gives 2; a past date gives zero or a
        // negative count.
        return (long) Math.ceil(hours);
    }

    public static long getHoursSince(String date) {
        // Reads the 24-hour layout that getCurrentTimestamp produces.
        Date dateObject = parseDate("yyyy-MM-dd HH:mm:ss", date);
        Date today = new Date();
        double hours = ((double) today.getTime() - dateObject.getTime()) / (1000 * 60 * 60);
        return (long) Math.ceil(hours);
    }

    public static Date getLastDayOfMonthMinus(Date date, int lastDays) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // Moving one month ahead and then setting day 1 lands on the first of the following month
        // before subtracting, e.g. 15 Feb 2024 with lastDays 1 gives 29 Feb 2024 and lastDays 0
        // gives 1 Mar; time of day is unchanged.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -lastDays);

        return calendar.getTime();

    }

    public static long getMillis(String dateString, String format) {
        long millis;
        Calendar cal = Calendar.getInstance();
        // An unparseable string yields the current time's millis, since parseDate falls back to
        // now.
        cal.setTime(parseDate(format, dateString));
        millis = cal.getTimeInMillis();
        return millis;
    }

    public static long getMillisOf(String dateString, String pattern) {
        long millis;
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate(pattern, dateString));
        millis = cal.getTimeInMillis();
        return millis;
    }

    public static Date parseDateOrNow(String dateToFormat, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            // Any parse failure, including null input, is logged and replaced by the current time.
            return format.parse(dateToFormat);
        } catch (Exception e) {
            Logger.logDebug(" date parsed error", dateToFormat + pattern);
        }
        return new Date();
    }

    public static String getTimeRemainingText(String strTimeStamp, String pattern) {

        String REMAINING_TIME = "";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        try {
            Date date1 = sdf.parse(strTimeStamp);
            // Time left is truncated to whole minutes; 125 minutes gives "2 Hours 5 Minutes" and
            // 61 gives "1 Hour" then "1 Minute". The hours part appears only from 60 minutes on;
            // past times give negative minutes and unparseable ones give "".
            int timeRemaining = (int) ((date1.getTime() - System.currentTimeMillis()) / (1000 * 60));

            if (timeRemaining / 60 > 0) {
                REMAINING_TIME = timeRemaining / 60 + " Hours ";
            }
            if (REMAINING_TIME.trim().equalsIgnoreCase("1 Hours")) {
                REMAINING_TIME = "1 Hour ";
            }

            String minies = timeRemaining % 60 + " Minutes";
            if (minies.trim().equalsIgnoreCase("1 Minutes")) {
                minies = " 1 Minute";
            }
            REMAINING_TIME = REMAINING_TIME + minies;

        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }

        return REMAINING_TIME;
    }

    /**
     * If date1 is after date2
     */
    public static boolean isFirstAfterSecond(String strDate1, String strDate2) {
        // Both strings use "dd/MM/yyyy" and the comparison is strict, so equal dates return false;
        // an unparseable string becomes the current time.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(parseDate("dd/MM/yyyy", strDate1));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(parseDate("dd/MM/yyyy", strDate2));

        return startCalendar.getTime().after(endCalendar.getTime());
    }

    public static boolean isStartAfterEnd(String startDate, String endDate, String startDatePattern, String endDatePattern) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(parseDate(startDatePattern, startDate));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(parseDate(endDatePattern, endDate));

        return startCalendar.getTime().after(endCalendar.getTime());
    }

    public static boolean isFirstBeforeSecond(String strDate1, String strDate2) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(parseDate("dd/MM/yyyy", strDate1));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(parseDate("dd/MM/yyyy", strDate2));

        return startCalendar.getTime().before(endCalendar.getTime());
    }

    /** Dates as the personal details screen holds them: yyyy-MM-dd from the profile, MM-dd-yyyy from the picker. */
    public static boolean isDateBefore(String strDate1, String strDate2) {
        // The pattern is picked by where the first hyphen sits: "2024-03-15" has it at index 4 and
        // reads as yyyy-MM-dd, while "03-15-2024" has it at 2 and reads as MM-dd-yyyy. Each string
        // is checked on its own, so the two may use different layouts.
        return parseDate(strDate1.indexOf('-') == 4 ? "yyyy-MM-dd" : "MM-dd-yyyy", strDate1)
                .before(parseDate(strDate2.indexOf('-') == 4 ? "yyyy-MM-dd" : "MM-dd-yyyy", strDate2));
    }

    public static boolean isBetweenInclusive(Date start, Date end, Date input){
        // Both bounds are inclusive at millisecond precision; isInRange below gives the same
        // answer through Date.after and before.
        return input.getTime() >= start.getTime() && input.getTime() <= end.getTime();
    }

    public static boolean isInRange(Date start, Date end, Date date)
    {
       return !(date.after(end) || date.before(start));
    }


    public static boolean isWithinCutoff(final String dateToBook, final String strCutOffDate){

        String strCutOff = AppConfigLoader.prePurchaseTimeLimit;
        // The hour limit comes from AppConfigLoader.prePurchaseTimeLimit; null or empty means 0
        // hours, and a non-numeric value throws NumberFormatException.
        int intCutOff = strCutOff!=null && !strCutOff.isEmpty() ? Integer.parseInt(AppConfigLoader.prePurchaseTimeLimit) : 0;

        // The booking carries a 12-hour time while the cutoff is a bare day, so the cutoff is that
        // day's midnight; unparseable values become now.
        Date date = parseDateOrNow(dateToBook, "dd/MM/yyyy hh:mm:ss a");
        Date cutoffDate = parseDateOrNow(strCutOffDate, "dd/MM/yyyy");

        Calendar cutoffCalendar = Calendar.getInstance();
        cutoffCalendar.setTime(date);
        cutoffCalendar.add(Calendar.HOUR, intCutOff);
        Date datePlusCutoff = cutoffCalendar.getTime();
        // Example: booking 10/05/2024 10:00:00 AM with a 48-hour limit gives 12/05 10:00, which
        // passes a 13/05/2024 cutoff but not 12/05/2024; equals admits a result landing exactly on
        // midnight.
        return datePlusCutoff.before(cutoffDate) || datePlusCutoff.equals(cutoffDate);

    }

    public static Date parseDate(String dateFormat, String dateToParse) {
        Logger.logVerbose(TAG, "parseDate");
        Calendar startDate = Calendar.getInstance();
        // The fallback is the current time, kept when either argument is null or a ParseException
        // occurs, so the result is never null. An invalid pattern's IllegalArgumentException is
        // not caught.
        if (dateToParse != null && dateFormat != null) {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
            try {
                startDate.setTime(format.parse(dateToParse));
            } catch (ParseException e) {
                Logger.logError(TAG, "parseDate" + e.toString());
            }
        }
        return startDate.getTime();
    }

    public static String addDays(String dateFormatter, String inputDate, int days) {

        Calendar date = Calendar.getInstance();
        Date startDate = parseDate(dateFormatter, inputDate);
        date.setTime(startDate);
        // Calendar.add rolls month and year over, e.g. 30/01/2024 plus 3 days gives 02/02/2024;
        // the output uses the input pattern.
        date.add(Calendar.DATE, days);
        startDate = date.getTime();
        return new SimpleDateFormat(dateFormatter, Locale.US).format(startDate);
    }

    public static String addMonths(String dateFormatter, String inputDate, int months) {

        Calendar date = Calendar.getInstance();
        Date startDate = parseDate(dateFormatter, inputDate);
        date.setTime(startDate);
        date.add(Calendar.MONDAY, months);
        startDate = date.getTime();
        return new SimpleDateFormat(dateFormatter, Locale.US).format(startDate);
    }

    //Pass negative value of days for inputDate

    public static String addDaysInDate(String dateFormatter, String inputDate, int addInDay) {
        Logger.logVerbose(TAG, "addOrMinusDaysInDate");
        return DateUtils2.shiftAndFormatDate(inputDate, dateFormatter, dateFormatter, addInDay);
    }

    public static boolean isOnOrBefore(String month,String expiryDate){
        Date dateBefore   = parseDate("MM-dd-yyyy", month);
        Date dateAfter = parseDate("MM-dd-yyyy", expiryDate);
        long difference = dateBefore.getTime() - dateAfter.getTime();
        // With date-only patterns the difference is whole days, so "03-15-2024" against
        // "03-16-2024" gives -1 and true; equal dates give 0 and also true.
        int daysBetween = (int) (difference / (1000 * 60 * 60 * 24));
        return daysBetween <= 0;
    }

    public static int compareToDayAfter(String inputDate, String inputPattern, String strDateToCompare, String patternOfDateToCompare) {
        Date firstDate = parseDate(inputPattern, inputDate);
        Date secondDate = parseDate(patternOfDateToCompare, strDateToCompare);
        Calendar date = Calendar.getInstance();
        date.setTime(secondDate);
        // The second date moves one day forward before comparing, so 0 means the first date falls
        // exactly one day after the second, e.g. 10/05 against 09/05 at the same time.
        date.add(Calendar.DATE, 1);
        secondDate = date.getTime();
        if (firstDate.compareTo(secondDate) < 0) {
            return -1;
        } else if (firstDate.compareTo(secondDate) > 0) {
            return 1;
        } else return 0;
    }

    public static int compareDaysOnly(Date dateCompareAgainst, Date datecompareWith) {
        Calendar calendarOne = Calendar.getInstance();
        Calendar calendarTwo = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();

        calendarOne.setTime(dateCompareAgainst);
        // Calendar.set(year, month, day) replaces only those fields, so both comparison calendars
        // keep the current time of day from getInstance and differ only by date; -1 means the
        // first argument's day is earlier.
        calendarTwo.set(calendarOne.get(Calendar.YEAR), calendarOne.get(Calendar.MONTH), calendarOne.get(Calendar.DAY_OF_MONTH));

        calendarOne.setTime(datecompareWith);
        nowCalendar.set(calendarOne.get(Calendar.YEAR), calendarOne.get(Calendar.MONTH), calendarOne.get(Calendar.DAY_OF_MONTH));

        if (calendarTwo.before(nowCalendar)) {
            return -1;
        } else if (nowCalendar.before(calendarTwo)) {
            return 1;
        } else
            return 0;
    }

    public static String toAppDate(String serverDate) {
        Logger.logVerbose(TAG, "convertAppDateToServerDate");
        Date startDate = parseDate("yyyy-MM-dd", serverDate);
        // Server "yyyy-MM-dd" becomes app "dd/MM/yyyy", e.g. "2024-05-10" to "10/05/2024"; an
        // unparseable value gives today.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(startDate);
    }

    public static String toServerDate(String dateRaw) {
        Logger.logVerbose(TAG, "convertAppDateToServerDate");
        Date startDate = parseDate("dd/MM/yyyy", dateRaw);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate);
    }

    public static String toServerDateTime(String dateRaw) {
        Logger.logVerbose(TAG, "convertAppDateToServerDate");
        Date startDate = parseDate("dd/MM/yyyy", dateRaw);
        // The midnight time and +05:30 offset are fixed text appended after the date, whatever the
        // device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate) + "T00:00:00+05:30";
    }

    public static String toServerDateNextDay(String dateRaw) {
        Logger.logVerbose(TAG, "convertAppDateToServerDatePlusNextDay");
        Date startDate = parseDate("dd/MM/yyyy", dateRaw);
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTime(startDate);
        tempDate.add(Calendar.DATE, 1);
        // One day is added before formatting, so "31/12/2024" gives "2025-01-01T00:00:00+05:30".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tempDate.getTime()) + "T00:00:00+05:30";
    }

    public static String reformatDate(String strInputDate, String inputFormat, String outputFormat) {
        Logger.logVerbose(TAG, "convertDate");
        Date startDate = parseDate(inputFormat, strInputDate);
        // Unlike convertDateFormat, unparseable input here yields the current date in outputFormat
        // rather than "".
        return new SimpleDateFormat(outputFormat, Locale.US).format(startDate);
    }

    public static String shiftAndFormatDate(String strInputDate, String inputFormat, String outputFormat, int plusOrMinusDays) {
        Logger.logVerbose(TAG, "convertDate");
        Calendar startDate = Calendar.getInstance();
        Date firstDate = parseDate(inputFormat, strInputDate);
        startDate.setTime(firstDate);
        // A negative count moves backward and the two patterns may differ, e.g. "10/05/2024" read
        // as "dd/MM/yyyy" and shifted by -1 into "yyyy-MM-dd" gives "2024-05-09".
        startDate.add(Calendar.DATE, plusOrMinusDays);
        return new SimpleDateFormat(outputFormat, Locale.US).format(startDate.getTime());
    }

    // calls ParseDate() convert String of date to Date object with given required pattern
    public static Date parseDateWithPattern(String dateToFormat, String pattern) {
        return parseDate(pattern, dateToFormat);
    }

    public static Date addDaysAsDate(String dateToFormat, String pattern, int daysToAdd) {
        Calendar myCalendar = Calendar.getInstance();
        Date date = parseDate(pattern, dateToFormat);
        myCalendar.setTime(date);
        // Keeps the parsed time of day; an unparseable input shifts from now.
        myCalendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
        return myCalendar.getTime();
    }

    public static String convertDateFormat(String inputFormat, String outputformat, String inputDate) {
        String result = "";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.US);
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputformat, Locale.US);
        try {
            String inputDateStr = inputDate;
            // A failure while parsing or formatting, such as null or unmatched input, is logged
            // and leaves the result "".
            Date date = inputDateFormat.parse(inputDateStr);
            result = outputDateFormat.format(date);
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
            Logger.logError(TAG, "convertDateFormat" + e.toString());

        }
        return result;
    }

    public static String toMillisString(String strInputDate, String pattern) {
        String millis;
        Logger.logVerbose(TAG, "convertDate");
        Calendar startDate = Calendar.getInstance();
        if (strInputDate != null && pattern != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            try {
                startDate.setTime(format.parse(strInputDate));
            } catch (ParseException e) {
                Logger.logError(TAG, "parseDate" + e.toString());
                // A parse failure returns "0", but a null input or pattern skips parsing and
                // returns the current time's millis.
                return "0";
            }
        }
        millis = String.valueOf(startDate.getTimeInMillis());
        return millis;
    }

    public static String addDaysFormatted(String strInputCheckInDate, String pattern, int dayAdd) {
        Calendar date = Calendar.getInstance();

        Date startDate = parseDate(pattern, strInputCheckInDate);
        date.setTime(startDate);
        // DAY_OF_MONTH and DATE are the same field for add, so this gives the same result as
        // addDays with its arguments reordered.
        date.add(Calendar.DAY_OF_MONTH, dayAdd);
        startDate = date.getTime();

        return new SimpleDateFormat(pattern, Locale.US).format(startDate);
    }

    public static String toAdjustedMillis(String dateIn) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar cal1 = Calendar.getInstance(tz);
        SimpleDateFormat serverDateformatter = new SimpleDateFormat("EE MMM dd HH:mm:ss yyyy", Locale.US);
        serverDateformatter.setTimeZone(tz);
        String dateString = serverDateformatter.format(cal1.getTime());
        // UTC wall-clock time read back in the default time zone gives the offset to apply
        Date startDateNow = parseDate("EE MMM dd HH:mm:ss yyyy", dateString);
        // For a +05:30 default zone the UTC text read locally lands 5.5 hours earlier, so the
        // modifier is about +19,800,000 ms.
        long utcModiffier = cal1.getTime().getTime() - startDateNow.getTime();
        String millis = dateIn;
        try {
            // No locale or zone is set, so the text is read in the default zone and the modifier
            // then moves it to the instant of that wall-clock time in UTC; text that does not
            // match is returned unchanged.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(dateIn);
            long modDateInMillis = d.getTime() + utcModiffier;
            millis = String.valueOf(modDateInMillis);
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }
        return millis;
    }

    public static String getTimeAgoFromTimestamp(String timeStampUpdated) {

        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(timeStampUpdated);

            Date dateToday = new Date();
            long diff = dateToday.getTime() - date.getTime();

            // Days and minutes are both truncated and the day count picks the unit, e.g. 150
            // minutes gives "2 hrs ago" and 45 days "1 month ago".
            int days = (int) (diff / (24 * 60 * 60 * 1000));
            int minies = (int) (diff / (60 * 1000));

            if (days < 1) {
                if (minies == 1) {
                    time = minies + " min";
                } else if (minies < 60) {
                    time = minies + " mins";
                }
                // A future timestamp gives negative minutes shown as, e.g., "-5 mins ago"; zero
                // minutes reads "0 mins ago".
                if (minies < 0) {
                    time = minies + " mins";
                }
                if (minies >= 60) {
                    int hr = minies / 60;
                    if (hr == 1) {
                        time = hr + " hr";
                    } else {
                        time = hr + " hrs";
                    }
                }
            } else if (days == 1) {
                time = days + " day";
            } else if (days < 30) {
                time = days + " days";
            } else if (days > 365) {
                int month = days / 365;
                if (month == 1) {
                    time = month + " year";
                } else {
                    time = month + " years";
                }
            } else {
                int year = days / 30;
                if (year == 1) {
                    time = year + " month";
                } else {
                    time = year + " months";
                }
            }
            time = time + " ago";

        } catch (ParseException e) {
            Logger.logError("ParseException", e.toString());
            System.out.println("ERRRRR ");
            // Unparseable input is returned unchanged instead of relative text.
            return timeStampUpdated;

        }

        return time;
    }

    public static String getCurrentTimestamp() {
        Logger.logVerbose(TAG, "getCurrentTimeStamp");
        String timeStamp = null;
        try {
            // This layout matches the one getHoursSince, toAdjustedMillis and
            // getTimeAgoFromTimestamp parse.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = new Date();
            timeStamp = dateFormat.format(date);
        } catch (Exception e) {
            Logger.logError(TAG, "getCurrentTimeStamp" + e.toString());
        }
        return timeStamp;
    }

    public static String getCurrentTimestampFormatted(String formatString) {
        Logger.logVerbose(TAG, "getCurrentTimeStamp");
        String timeStamp = null;
        try {
            // An invalid pattern throws IllegalArgumentException, which is caught so null is
            // returned; getCurrentTimeWithFormat below behaves the same.
            SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, Locale.US);
            Date date = new Date();
            timeStamp = dateFormat.format(date);
        } catch (Exception e) {
            Logger.logError(TAG, "getCurrentTimeStamp" + e.toString());
        }
        return timeStamp;
    }


    public static String getCurrentTimeWithFormat(String pattern) {
        Logger.logVerbose(TAG, "getCurrentTimeStamp");
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
            Date date = new Date();
            return dateFormat.format(date);
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
            Logger.logError(TAG, "getCurrentTimeStamp" + e.toString());
            return null;
        }
    }


    public static String formatMillis(long longMillis, String formatPattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern, Locale.US);
        Calendar cal = Calendar.getInstance();
        // The millis are rendered in the default time zone.
        cal.setTimeInMillis(longMillis);

        return formatter.format(cal.getTime());
    }

    public static String formatDate(Date date, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Returns null when formatting fails, e.g. for a null date or an invalid pattern.
            return format.format(date);
        } catch (Exception e) {
            Logger.logDebug(" date parsed error", date + pattern);
        }
        return null;
    }

    public static ArrayList<String> getDateStrings(String startDate, String endDate, String pattern, String outputPattern) {
        Logger.logVerbose(TAG, "getDaysBetweenDates");
        Date dateStart = parseDate(pattern, startDate);

        Date dateEnd = parseDate(pattern, endDate);
        ArrayList<String> datesInRange = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat(outputPattern, Locale.US);

        // parseDate never returns null, so this branch always runs; unparseable bounds become now.
        if (dateStart != null && dateEnd != null) {

            Calendar calendar = new GregorianCalendar();
            calendar.setTime(dateStart);
            // Days are added while the calendar is before the end instant, then the day it stops
            // on, so "01/01/2024" to "03/01/2024" in "dd/MM/yyyy" lists three days; a start after
            // the end lists only the start.
            while (calendar.getTime().before(dateEnd)) {
                // Add days in Date list to store date in string
                datesInRange.add(format.format(calendar.getTime()));
                calendar.add(Calendar.DATE, 1);
            }
            datesInRange.add(format.format(calendar.getTime()));
        }
        return datesInRange;
    }


    /**
     * Lists every day from dateStart to dateEnd (inclusive), formatted with the given pattern.
     *
     * @return ArrayList of String
     */
    public static ArrayList<String> getDateStringsInRange(Date dateStart, Date dateEnd, String dateFormat) {
        Logger.logVerbose(TAG, "getDaysBetweenDates");
        ArrayList<String> datesInRange = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);

        // Null bounds give an empty list; a start after the end gives just the start's day.
        if (dateStart != null && dateEnd != null) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(dateStart);
            Calendar endCalendar = new GregorianCalendar();
            endCalendar.setTime(dateEnd);
            // The day-of-year test stops once the calendar reaches the end's calendar day, so 1
            // Jan 08:00 to 2 Jan 09:00 lists 1 Jan and then 2 Jan once: after one step the
            // calendar is 2 Jan 08:00, still before the end instant but on its day, and the add
            // after the loop supplies that last day.
            while (calendar.getTime().before(dateEnd)
                    && (calendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)
                    || calendar.get(Calendar.DAY_OF_YEAR) != endCalendar.get(Calendar.DAY_OF_YEAR))) {
                // Add days in Date list to store date in string
                datesInRange.add(format.format(calendar.getTime()));
                calendar.add(Calendar.DATE, 1);
            }
            datesInRange.add(format.format(calendar.getTime()));
        }

        return datesInRange;
    }
}
