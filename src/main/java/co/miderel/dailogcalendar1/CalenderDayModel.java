/*
 * Plain data holder for one day cell; being Serializable, a list of these can be stored in a
 * Bundle or Intent extra.
 */
package co.miderel.dailogcalendar1;

import java.io.Serializable;

/**
 * One day of a calendar month: the date ("dd/MM/yyyy"), its season dot (0 purple, 1 red, 2 white,
 * 3 blue) and where the day sits in a run of days of the same season (null: inside the run).
 */
public class CalenderDayModel implements Serializable {

    public enum PlaceValue {LEFT, RIGHT, BOTH}

    public String days;
    public int dot;
    public PlaceValue placeValue;

    /**
     * placeValue stays null here, which marks a day inside its run.
     */
    public CalenderDayModel(String days, int dot) {
        this.days = days;
        this.dot = dot;
    }
}
