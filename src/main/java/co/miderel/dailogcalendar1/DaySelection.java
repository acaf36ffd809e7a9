package co.miderel.dailogcalendar1;

/**
 * How a calendar page reports a tapped day to its host.
 */
public class DaySelection {

    public interface DateSelectListener {
        // date is the day of the month as text; dots is the availability level of that day.
        void onDayClicked(String date, int dots);
    }
}
