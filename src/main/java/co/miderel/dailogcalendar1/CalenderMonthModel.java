/*
 * Pairs a month with the days that show a dot; both fields are public and stored as passed, with
 * no copying or checks.
 */
package co.miderel.dailogcalendar1;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * A month page of the dialog calendar and the days of it that carry a season dot.
 */
public class CalenderMonthModel {
    public GregorianCalendar gcMonth;
    public ArrayList<CalenderDayModel> calenderDayModel;

    public CalenderMonthModel(GregorianCalendar gcMonth, ArrayList<CalenderDayModel> calenderDayModel) {
        this.gcMonth = gcMonth;
        this.calenderDayModel = calenderDayModel;
    }
}
