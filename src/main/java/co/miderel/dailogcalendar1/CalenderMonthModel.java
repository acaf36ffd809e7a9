package co.miderel.dailogcalendar1;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * One page of the calendar pager: the month and its marked days.
 */
public class CalenderMonthModel {
    public GregorianCalendar gcMonth;
    public ArrayList<CalenderDayModel> calenderDayModel = new ArrayList<>();
}
