package co.miderel.dailogcalendar1;

import java.io.Serializable;

/**
 * One marked day of a calendar month: the day of the month as text, how many availability dots it
 * shows, and where it sits in a selected range.
 */
public class CalenderDayModel implements Serializable {

    // BOTH: a single-day selection; LEFT / RIGHT: the first / last day of a range.
    public enum PlaceValue {
        BOTH, LEFT, RIGHT
    }

    public String days;
    public int dot;
    public PlaceValue placeValue;
}
