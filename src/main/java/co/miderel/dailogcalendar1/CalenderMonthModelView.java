/*
 * Plain holder pairing a month with the selected day strings.
 */
package co.miderel.dailogcalendar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * A month page of the check-in/check-out calendar and the selected days ("dd/MM/yyyy"); it travels
 * in the page fragment's arguments, so it is Serializable.
 */
public class CalenderMonthModelView implements Serializable {
    public GregorianCalendar gcMonth;
    public ArrayList<String> calenderDayModel;

    /**
     * Stored as given: CalenderViewActivity clones each month but hands every page the same
     * selectedDays list.
     */
    public CalenderMonthModelView(GregorianCalendar gcMonth, ArrayList<String> calenderDayModel) {
        this.gcMonth = gcMonth;
        this.calenderDayModel = calenderDayModel;
    }
}
