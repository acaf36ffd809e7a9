package co.miderel.dailogcalendar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * A calendar month handed to a detail page through its arguments: the month and its days.
 */
public class CalenderMonthModelView implements Serializable {
    public GregorianCalendar gcMonth;
    public ArrayList<String> calenderDayModel = new ArrayList<>();
}
