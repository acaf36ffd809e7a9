/*
 * Backs a month grid whose cells are dd/MM/yyyy strings, padded with days of the adjacent months
 * so the list covers whole weeks, and draws each cell with an event dot and a greyed or
 * highlighted look. The constructor reads static dates from CalendarDialogActivity, derives
 * currentDate, startDate and endDay, and calls refreshDays last, which fills dayStrings. getCount,
 * getItem and getView all read that list. getView applies its rules in a fixed order: dot icon,
 * padding and past-day greying, month day limits, selection highlight, then greying by dot count,
 * so a later rule can grey a cell an earlier one highlighted.
 */
package co.miderel.dailogcalendar1;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarGridAdapter extends BaseAdapter {
    /**
     * When true, getView also greys every cell that is not strictly after currentDate.
     */
    private final boolean disablePastDates;
    // days with events
    private ArrayList<CalenderDayModel> dayModels;
    // for view inflation
    private Context context;
    /**
     * Working copy that daysInPreviousMonth moves into the month before the shown one; refreshDays
     * starts its cell walk from a clone of it.
     */
    private GregorianCalendar monthCalendar;
    private List<String> dayStrings;
    /**
     * The shown month, pinned to day 1 by the constructor; when null, refreshDays does nothing,
     * dayStrings stays empty and getCount returns 0.
     */
    private Calendar calendar;
    /**
     * month is tested as month + 1 against CalendarDialogActivity.selectedMonth; firstDayOfWeek is
     * the DAY_OF_WEEK value of day 1, so 1 means day 1 fills the first cell.
     */
    private int month, firstDayOfWeek;
    private DateFormat dateFormat;
    /**
     * Today as dd/MM/yyyy, or tomorrow when CalendarDialogActivity.endDate is null.
     */
    private String currentDate;
    /**
     * startDate is the activity's start date plus one day and endDate its end date reformatted;
     * each stays null when the activity value is null.
     */
    private String startDate, endDate;
    /**
     * Day of month of endDate; 0 when there is no end date, which switches the end-day limit off.
     */
    private int endDay;

    public CalendarGridAdapter(Context context, GregorianCalendar gregorianCalendar, ArrayList<CalenderDayModel> eventDays, int month, boolean isDisablePastDates) {
        this.calendar = gregorianCalendar;
        // getView iterates this list on every call, so it must be non-null.
        this.dayModels = eventDays;
        this.context = context;
        this.month = month;
        dayStrings = new ArrayList<String>();
        this.disablePastDates = isDisablePastDates;
        //set date to 1 -> because without this initial first week is skipped.
        if (this.calendar != null)
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // The local calendar hides the field, so deriving dates here leaves the shown month
        // unchanged.
        Calendar calendar = Calendar.getInstance();
        if (CalendarDialogActivity.endDate == null)
            calendar.add(Calendar.DATE, 1);
        currentDate = dateFormat.format(calendar.getTime());
        if (CalendarDialogActivity.startDate != null) {
            calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarDialogActivity.startDate));
                calendar.add(Calendar.DATE, 1);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, the one-day shift was skipped and startDate falls back to today.
            startDate = dateFormat.format(calendar.getTime());
        }
        if (CalendarDialogActivity.endDate != null) {
            calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarDialogActivity.endDate));
                endDate = dateFormat.format(calendar.getTime());
                // The pattern puts the day in the first two characters, e.g. a string starting
                // "09/" gives endDay 9.
                endDay = Integer.parseInt(endDate.substring(0, 2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Called last because it reads the day-1 pin and dateFormat set above.
        refreshDays();
    }
   /**
    * Returns true when futureDate is at most number + 1 days after today's midnight; today is cut
    * to midnight by formatting and reparsing it, and any past date passes because the difference
    * is negative. For number 15 the limit is 16 × 86,400,000 = 1,382,400,000 ms, which still fits
    * in int arithmetic. A null futureDate compares today with itself, and an unparsable one leaves
    * date at the current instant, so both pass.
    */
   private boolean isWithinDays(String futureDate, int number) {
        Calendar c = Calendar.getInstance();
        String currently = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());

        Date date = new Date();
        Date present = new Date();
        try {
            present = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currently);
            if (futureDate != null) {
                date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(futureDate);
            } else {
                date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currently);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar today = Calendar.getInstance();
        today.setTime(present);
        long dateMillis = date.getTime();
        long todayMillis = today.getTimeInMillis();
        double diff = dateMillis - todayMillis;
        return diff <= (number + 1) * 24 * 60 * 60 * 1000;

    }

    /**
     * Moves monthCalendar to the month before calendar and returns that month's length, so
     * refreshDays must clone calendar into monthCalendar first. January, the minimum month, steps
     * to December of the year before, day 1. The other branch relies on the day-1 pin, because
     * setting an earlier month on a day 31 could roll past that month's end.
     */
    private int daysInPreviousMonth() {
        // if first month
        if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
            monthCalendar.set((calendar.get(Calendar.YEAR) - 1),
                    calendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            monthCalendar.set(Calendar.MONTH,
                    calendar.get(Calendar.MONTH) - 1);
        }
        return monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Any exception, including a null or malformed string, yields the current instant instead of
     * an error.
     */
    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Greys the number, hides the dot and stops the text taking clicks or focus; callers set
     * isDisabled themselves, and later rules still run on the row.
     */
    private void markDisabled(TextView dateTextView, ImageView imageView) {
        dateTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary20));


        imageView.setVisibility(View.INVISIBLE);
        dateTextView.setClickable(false);
        dateTextView.setFocusable(false);
    }

    @Override
    public String getItem(int position) {
        return dayStrings.get(position);
    }


    // true if the day after the first date is on or before the second date
    public boolean isBeforeOrEqual(String given_date, String current_date) {
        //current format - "dd/MM/yyyy"
        String pattern = "dd/MM/yyyy";
        final Date fromDate = parseDate(given_date, pattern);
        final Date toDate = parseDate(current_date, pattern);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();

        // Because the first date is shifted by one day, the result is true only when current_date
        // is strictly later, e.g. the 10th against the 11th gives true, and the 10th against the
        // 10th gives false.
        return (date.before(toDate) || date.equals(toDate));
    }

    /**
     * Rebuilds dayStrings as whole weeks, starting firstDayOfWeek - 1 days before day 1. For a
     * month whose day 1 is DAY_OF_WEEK 4 after a 31-day month, FirstDay is 31 - 3 = 28, so the
     * cells begin 29, 30, 31 and day 1 lands at position 3.
     */
    public void refreshDays() {
        // clear items

        if (calendar != null) {
            dayStrings.clear();
            monthCalendar = (GregorianCalendar) calendar.clone();
            firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // Week rows times 7, e.g. 5 rows give 35 cells.
            int LastDay = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) * 7;

            // Must follow the clone above, since daysInPreviousMonth moves monthCalendar.
            int FirstDay = (daysInPreviousMonth() - (firstDayOfWeek - 1));


            // fill cells
            GregorianCalendar cellCalendar = (GregorianCalendar) monthCalendar.clone();
            // When day 1 is DAY_OF_WEEK 1 this is the previous month's length plus one, which
            // rolls into day 1 of the shown month.
            cellCalendar.set(Calendar.DAY_OF_MONTH, FirstDay + 1);

            for (int i = 0; i < LastDay; i++) {
                String itemValue = dateFormat.format(cellCalendar.getTime());
                // Advanced after formatting so the first cell holds the start date itself.
                cellCalendar.add(Calendar.DATE, 1);
                dayStrings.add(itemValue);
            }
        }
    }

    @Override
    public int getCount() {
        return dayStrings.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each cell is inflated fresh so no state from an earlier date is carried over.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(CalendarLayouts.calendar_item_normal, parent, false);


        ImageView imageView = row.findViewById(CalendarIds.date_icon);
        TextView dayNumberTextView = row.findViewById(CalendarIds.date);
        row.findViewById(CalendarIds.root_view);
        // Only the first matching model sets the dot. A cell with no match keeps the icon state
        // from the layout.
        for (CalenderDayModel eventsItem : dayModels) {

            // A match with a dot value outside 0 to 3 changes nothing but still ends the search.
            if (eventsItem.days.trim().equals(dayStrings.get(position))) {
                switch (eventsItem.dot) {
                    case 0:
                        imageView.setImageResource(DrawableIds.purpledot);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        imageView.setImageResource(DrawableIds.reddot);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        imageView.setImageResource(DrawableIds.whitedot);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        imageView.setImageResource(DrawableIds.bluedot);
                        imageView.setVisibility(View.VISIBLE);
                        break;


                }
                break;
            }

        }
        // Day number without leading zeros, e.g. "05" gives "5"; it is both the cell text and the
        // value the numeric tests use.
        String[] separatedTime = dayStrings.get(position).split("/");
        String gridValue = separatedTime[0].replaceFirst("^0*", "");
        boolean isDisabled = false;
        // Previous-month padding: day 1 sits at position firstDayOfWeek - 1 and is kept enabled by
        // the > 1 test.
        if ((Integer.parseInt(gridValue) > 1) && (position < firstDayOfWeek)) {
            markDisabled(dayNumberTextView, imageView);
            isDisabled = true;
        } else if ((Integer.parseInt(gridValue) < 7) && (position > 28)) {
            markDisabled(dayNumberTextView, imageView);
            isDisabled = true;
        } else if (disablePastDates) {
            // Greys cells on or before currentDate, since isBeforeOrEqual is true only for later
            // dates.
            if (!isBeforeOrEqual(currentDate, dayStrings.get(position))) {
                markDisabled(dayNumberTextView, imageView);
                isDisabled = true;
            }
        }
        String[] separatedTime1 = currentDate.split("/");
        String current_day = separatedTime1[0].replaceFirst("^0*", "");
        // In currentDate's month and year, earlier days are greyed whether or not disablePastDates
        // is set; the startDate test runs only when this one does not match.
        if (separatedTime1[1].equals(separatedTime[1]) && separatedTime1[2].equals(separatedTime[2]) && (Integer.parseInt(gridValue) < Integer.parseInt(current_day))) {
            markDisabled(dayNumberTextView, imageView);
            isDisabled = true;
        } else if (startDate != null) {
            String[] separatedTime3 = startDate.split("/");
            String start_day = separatedTime3[0].replaceFirst("^0*", "");

            if (separatedTime3[1].equals(separatedTime[1]) && separatedTime3[2].equals(separatedTime[2]) && (Integer.parseInt(gridValue) < Integer.parseInt(start_day))) {
                markDisabled(dayNumberTextView, imageView);
                isDisabled = true;
            }
        }


        // For the month where month + 1 equals selectedMonth: with a start date, days 6 and later
        // are greyed; otherwise, unless ignoreEndDateLimit is set, days from endDay on are greyed.
        // Only the cell's day number is tested.
        if (startDate != null) {
            int selectedMonth = CalendarDialogActivity.selectedMonth;
            if ((month + 1 == selectedMonth) && (Integer.parseInt(gridValue) >= 6)) {
                markDisabled(dayNumberTextView, imageView);
                isDisabled = true;
            }
        } else {
            if (!CalendarDialogActivity.ignoreEndDateLimit) {
                int selectedMonth = CalendarDialogActivity.selectedMonth;
                if ((month + 1 == selectedMonth) && endDate != null && endDay != 0) {

                    if ((Integer.parseInt(gridValue) >= endDay)) {
                        markDisabled(dayNumberTextView, imageView);
                        isDisabled = true;
                    }
                }
            }
        }

        // Highlighting needs a cell no earlier rule disabled; selectedDate and selectedDates are
        // checked separately and give the same look.
        if (CalendarDialogActivity.selectedDate != null) {
            if (dayStrings.get(position).equals(CalendarDialogActivity.selectedDate)) {
                if (!isDisabled) {
                    TextView tv = row.findViewById(CalendarIds.date);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    highlightSelected(row);
                }
            }
        }
        if (CalendarDialogActivity.selectedDates != null) {
            if (!isDisabled) {
                if (CalendarDialogActivity.selectedDates.contains(dayStrings.get(position))) {
                    TextView tv = row.findViewById(CalendarIds.date);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    highlightSelected(row);
                }
            }
        }
        // With dotLimit 3, a dot of 2 is greyed unless isWithinDays(date, 15) holds, a dot of 1
        // unless isWithinDays(date, 7) holds, a dot of 0 is always greyed, and dots of 3 or more
        // are left alone. These greyings do not set isDisabled and run after the highlight.
        int dotLimit = CalendarDialogActivity.dotLimit;
        // dots one or two below the limit stay enabled only within 15 or 7 days from today
        int fifteenday = dotLimit - 1;
        int sevendaydays = dotLimit - 2;

        for (CalenderDayModel eventsItem : dayModels) {
            String dayColor = eventsItem.days;
            int dots = eventsItem.dot;
            // Compares the untrimmed model date and does not stop at the first match, so each
            // matching model is checked.
            if (dayStrings.get(position).equals(dayColor)) {
                if (dots < dotLimit) {

                    //LOW Balance
                    if (dots == fifteenday) {
                        if (!isWithinDays(dayStrings.get(position), 15)) {
                            markDisabled(dayNumberTextView, imageView);

                        }
                    } else if (dots == sevendaydays) {
                        if (!isWithinDays(dayStrings.get(position), 7)) {
                            markDisabled(dayNumberTextView, imageView);

                        }

                    } else {
                        markDisabled(dayNumberTextView, imageView);

                    }

                }
            }
        }

        dayNumberTextView.setText(gridValue);
        return row;
    }

    /**
     * Selected look: secondary text colour, dot hidden, background shown; returns the same view.
     */
    public View highlightSelected(View view) {
        TextView tv = view.findViewById(CalendarIds.date);
        tv.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
        view.findViewById(CalendarIds.date_icon).setVisibility(View.INVISIBLE);
        view.findViewById(CalendarIds.date_background).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Undoes the colour, typeface and background of highlightSelected; the dot it hid stays
     * hidden.
     */
    public View clearHighlight(View view) {
        TextView tv = view.findViewById(CalendarIds.date);
        tv.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary100));
        ((TextView) (view.findViewById(CalendarIds.date))).setTypeface(Typeface.DEFAULT);
        view.findViewById(CalendarIds.date_background).setVisibility(View.INVISIBLE);
        return view;

    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
}
