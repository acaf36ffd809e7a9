/*
 * Backs a month grid whose cells are dd/MM/yyyy strings padded to whole weeks, drawing each event
 * day as a coloured background piece chosen by its dot and place value and greying days outside
 * the allowed range. The constructor derives currentDate, startDate, endDate and endDay from
 * static values on CalendarDialogActivity and then calls refreshDays, which fills dayStrings.
 * getCount, getItem and getView read that list. getView runs its steps in order: background piece,
 * padding and past-day greying, month day limits, selection style through applySelectionStyle,
 * then dot-count checks, which leave a selected day alone.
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

public class CalendarSelectionAdapter extends BaseAdapter {
    /**
     * When true, the dot-count checks in getView are skipped entirely; earlier days of the current
     * or start month are greyed either way.
     */
    private final boolean disablePastDates;
    // days with events
    private ArrayList<CalenderDayModel> dayModels;
    // for view inflation
    private Context context;
    /**
     * Copy moved into the previous month by daysInPreviousMonth; the cell walk starts from a clone
     * of it.
     */
    private GregorianCalendar monthCalendar;
    private List<String> dayStrings;
    /**
     * Shown month, pinned to day 1 in the constructor; the constructor uses it with no null check,
     * so it must be non-null.
     */
    private Calendar calendar;
    /**
     * month + 1 is compared with CalendarDialogActivity.selectedMonth; firstDayOfWeek is the
     * DAY_OF_WEEK of day 1 and marks where leading padding ends.
     */
    private int month, firstDayOfWeek;
    private DateFormat dateFormat;
    /**
     * Today as dd/MM/yyyy, or tomorrow when the activity has no end date; with no startDate, the
     * event day equal to it gets the left piece.
     */
    private String currentDate;
    /**
     * Activity start date plus one day; null when the activity has none.
     */
    private String startDate;
    private String endDate;
    /**
     * Day of month from the first two characters of endDate; 0 leaves the end-day limit off.
     */
    private int endDay;

    public CalendarSelectionAdapter(Context context, GregorianCalendar gregorianCalendar, ArrayList<CalenderDayModel> eventDays, int month, boolean isDisablePastDates) {
        this.calendar = gregorianCalendar;
        this.dayModels = eventDays;
        this.context = context;
        this.month = month;
        dayStrings = new ArrayList<String>();
        this.disablePastDates = isDisablePastDates;

        //set date to 1 -> because without this initial first week is skipped.
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // This local calendar hides the field, so the derivations below do not move the shown
        // month.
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
            // If the parse failed, the add was skipped and startDate becomes today.
            startDate = dateFormat.format(calendar.getTime());

        }
        if (CalendarDialogActivity.endDate != null) {
            calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarDialogActivity.endDate));
                endDate = dateFormat.format(calendar.getTime());
                // e.g. an end date starting "09/" gives endDay 9.
                endDay = Integer.parseInt(endDate.substring(0, 2));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Runs last because it reads calendar and dateFormat set above.
        refreshDays();
    }


    /**
     * Measures from today's midnight, got by formatting the current time and parsing it back, to
     * futureDate, and accepts differences up to number + 1 days. For number 7 that is 8 ×
     * 86,400,000 = 691,200,000 ms. Past dates give a negative difference and always pass. A null
     * futureDate is replaced by today, and a parse failure leaves date at the current instant, so
     * both are accepted too.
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
     * Must run just after monthCalendar is cloned: it moves that copy to the previous month, which
     * refreshDays then walks from, and returns the copy's month length. January goes to December
     * of the year before. Otherwise only MONTH changes, and the day-1 pin keeps a long month from
     * rolling past a shorter one.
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

    @Override
    public String getItem(int position) {
        return dayStrings.get(position);
    }

    /**
     * LastDay is week rows times 7, e.g. 6 rows give 42 cells. For a month whose day 1 is
     * DAY_OF_WEEK 7 after a 30-day month, FirstDay is 30 - 6 = 24, so the cells start at day 25
     * and day 1 lands at position 6.
     */
    public void refreshDays() {
        // clear items
        dayStrings.clear();
        monthCalendar = (GregorianCalendar) calendar.clone();
        firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int LastDay = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) * 7;

        // Needs the clone just made, because daysInPreviousMonth moves monthCalendar.
        int FirstDay = (daysInPreviousMonth() - (firstDayOfWeek - 1));


        // fill cells
        GregorianCalendar cellCalendar = (GregorianCalendar) monthCalendar.clone();
        // FirstDay + 1 can pass the end of the previous month, e.g. 31 + 1 when day 1 is
        // DAY_OF_WEEK 1, and the calendar then rolls to day 1 of the shown month.
        cellCalendar.set(Calendar.DAY_OF_MONTH, FirstDay + 1);

        for (int i = 0; i < LastDay; i++) {
            String itemValue = dateFormat.format(cellCalendar
                    .getTime());
            cellCalendar.add(Calendar.DATE, 1);
            dayStrings.add(itemValue);
        }
    }

    /**
     * Shows the selection background, then for the first model whose trimmed date equals the cell
     * sets the text colour and selected drawable that match its dot, 0 to 3. With no match, or
     * another dot value, the background keeps the layout's image and the text colour is not
     * changed. Returns the same view.
     */
    public View applySelectionStyle(View view, final int position) {
        view.findViewById(CalendarIds.date_background).setVisibility(View.VISIBLE);

        for (CalenderDayModel eventsItem : dayModels) {
            if (eventsItem.days.trim().equals(dayStrings.get(position))) {
                switch (eventsItem.dot) {
                    case 0:
                        ((TextView) (view.findViewById(CalendarIds.date))).setTextColor(context.getResources().getColor(CalendarColors.fontSeasonPurple));
                        ((ImageView) (view.findViewById(CalendarIds.date_background))).setImageResource(DrawableIds.selected_purple);
                        break;
                    case 1:
                        ((TextView) (view.findViewById(CalendarIds.date))).setTextColor(context.getResources().getColor(CalendarColors.fontSeasonRed));
                        ((ImageView) (view.findViewById(CalendarIds.date_background))).setImageResource(DrawableIds.selected_red);
                        break;
                    case 2:
                        ((TextView) (view.findViewById(CalendarIds.date))).setTextColor(context.getResources().getColor(CalendarColors.fontSeasonWhite));
                        ((ImageView) (view.findViewById(CalendarIds.date_background))).setImageResource(DrawableIds.selected_white);
                        break;
                    case 3:
                        ((TextView) (view.findViewById(CalendarIds.date))).setTextColor(context.getResources().getColor(CalendarColors.fontSeasonBlue));
                        ((ImageView) (view.findViewById(CalendarIds.date_background))).setImageResource(DrawableIds.selected_blue);
                        break;
                }
                break;

            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return dayStrings.size();
    }

    // get a view for each cell
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is inflated fresh, since a reused cell would carry the previous day's styling.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Event pieces go on date_background_back while applySelectionStyle uses the separate
        // date_background view, so a selected event day can show both.
        View row = inflater.inflate(CalendarLayouts.calendar_item, parent, false);

        TextView dayNumberTextView = row.findViewById(CalendarIds.date);
        ImageView imageView = row.findViewById(CalendarIds.date_background_back);

        for (CalenderDayModel eventsItem : dayModels) {
            // Only the first model whose trimmed date equals the cell is used; its dot picks the
            // colour family, and any other dot value leaves the cell unstyled.
            if (eventsItem.days.trim().equals(dayStrings.get(position))) {
                switch (eventsItem.dot) {
                    case 0: {

                        // BOTH takes precedence; otherwise the event day equal to currentDate (no
                        // start date) or to startDate always gets the left piece, and the
                        // remaining days follow place value, with anything other than LEFT or
                        // RIGHT drawn as the centre piece.
                        if (eventsItem.placeValue == CalenderDayModel.PlaceValue.BOTH) {
                            imageView.setImageResource(DrawableIds.purple_both);
                        } else {


                            if (startDate == null && currentDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.purple_left);
                            } else if ((startDate != null) && startDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.purple_left);
                            } else {
                                if (eventsItem.placeValue == CalenderDayModel.PlaceValue.LEFT)
                                    imageView.setImageResource(DrawableIds.purple_left);
                                else if (eventsItem.placeValue == CalenderDayModel.PlaceValue.RIGHT)
                                    imageView.setImageResource(DrawableIds.purple_right);
                                else
                                    imageView.setImageResource(DrawableIds.purple_center);
                            }


                        }
                        // Event days get the secondary colour; the greying rules below may replace
                        // it.
                        dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
                    }
                    break;
                    case 1: {

                        // Same piece choice as the dot 0 branch, in red.
                        if (eventsItem.placeValue == CalenderDayModel.PlaceValue.BOTH) {
                            imageView.setImageResource(DrawableIds.red_both);
                        } else {
                            if (startDate == null && currentDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.red_left);
                            } else if ((startDate != null) && startDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.red_left);
                            } else {
                                if (eventsItem.placeValue == CalenderDayModel.PlaceValue.LEFT)
                                    imageView.setImageResource(DrawableIds.red_left);
                                else if (eventsItem.placeValue == CalenderDayModel.PlaceValue.RIGHT)
                                    imageView.setImageResource(DrawableIds.red_right);
                                else
                                    imageView.setImageResource(DrawableIds.red_center);
                            }
                        }
                        dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));

                    }
                    break;
                    case 2: {

                        // Same piece choice as the dot 0 branch, in white.
                        if (eventsItem.placeValue == CalenderDayModel.PlaceValue.BOTH) {
                            imageView.setImageResource(DrawableIds.white_both);
                        } else {

                            if (startDate == null && currentDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.white_left);
                            } else if ((startDate != null) && startDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.white_left);
                            } else {
                                if (eventsItem.placeValue == CalenderDayModel.PlaceValue.LEFT)
                                    imageView.setImageResource(DrawableIds.white_left);
                                else if (eventsItem.placeValue == CalenderDayModel.PlaceValue.RIGHT)
                                    imageView.setImageResource(DrawableIds.white_right);
                                else
                                    imageView.setImageResource(DrawableIds.white_center);
                            }
                        }
                        dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
                    }
                    break;
                    case 3: {
                        // Same piece choice as the dot 0 branch, in blue.
                        if (eventsItem.placeValue == CalenderDayModel.PlaceValue.BOTH) {
                            imageView.setImageResource(DrawableIds.blue_both);
                        } else {
                            if (startDate == null && currentDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.blue_left);
                            } else if ((startDate != null) && startDate.equals(eventsItem.days)) {
                                imageView.setImageResource(DrawableIds.blue_left);
                            } else {
                                if (eventsItem.placeValue == CalenderDayModel.PlaceValue.LEFT)
                                    imageView.setImageResource(DrawableIds.blue_left);
                                else if (eventsItem.placeValue == CalenderDayModel.PlaceValue.RIGHT)
                                    imageView.setImageResource(DrawableIds.blue_right);
                                else
                                    imageView.setImageResource(DrawableIds.blue_center);
                            }
                        }
                        dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));

                    }
                    break;
                }
                break;
            }
        }

        String[] separatedTime = dayStrings.get(position).split("/");
        // Leading zeros removed, e.g. "07" gives "7"; used for the cell text and for the numeric
        // tests below.
        String gridValue = separatedTime[0].replaceFirst("^0*", "");
        boolean isDisabled = false;
        // Previous-month padding: day 1 sits at position firstDayOfWeek - 1 and stays enabled
        // through the > 1 test. Resource 0 clears any event piece drawn above.
        if ((Integer.parseInt(gridValue) > 1) && (position < firstDayOfWeek)) {
            dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
            dayNumberTextView.setClickable(false);
            dayNumberTextView.setFocusable(false);
            imageView.setImageResource(0);
            isDisabled = true;
        } else if ((Integer.parseInt(gridValue) < 7) && (position > 28)) {
            dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
            dayNumberTextView.setClickable(false);
            dayNumberTextView.setFocusable(false);
            imageView.setImageResource(0);
            isDisabled = true;
        }
        String[] separatedTime1 = currentDate.split("/");
        String current_day = separatedTime1[0].replaceFirst("^0*", "");
        // In currentDate's month and year, earlier days are greyed; the same test against
        // startDate is made only when this one does not match. Neither depends on
        // disablePastDates.
        if (separatedTime1[1].equals(separatedTime[1]) && separatedTime1[2].equals(separatedTime[2]) && (Integer.parseInt(gridValue) < Integer.parseInt(current_day))) {
            dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
            imageView.setImageResource(0);
            dayNumberTextView.setClickable(false);
            dayNumberTextView.setFocusable(false);
            isDisabled = true;
        } else if (startDate != null) {
            String[] separatedTime3 = startDate.split("/");
            String start_day = separatedTime3[0].replaceFirst("^0*", "");

            if (separatedTime3[1].equals(separatedTime[1]) && separatedTime3[2].equals(separatedTime[2]) && (Integer.parseInt(gridValue) < Integer.parseInt(start_day))) {
                dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
                imageView.setImageResource(0);
                dayNumberTextView.setClickable(false);
                dayNumberTextView.setFocusable(false);
                isDisabled = true;
            }
        }


        // For the month where month + 1 equals selectedMonth: with a start date, days 6 and later
        // are greyed; otherwise days from endDay on are greyed when an end date exists. Only the
        // day number is tested, and ignoreEndDateLimit is not read here.
        if (startDate != null) {
            int selectedMonth = CalendarDialogActivity.selectedMonth;
            if ((month + 1 == selectedMonth) && (Integer.parseInt(gridValue) >= 6)) {
                dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
                imageView.setImageResource(0);
                dayNumberTextView.setClickable(false);
                dayNumberTextView.setFocusable(false);
                isDisabled = true;
            }
        } else {
            int selectedMonth = CalendarDialogActivity.selectedMonth;
            if ((month + 1 == selectedMonth) && endDate != null && endDay != 0) {

                if ((Integer.parseInt(gridValue) >= endDay)) {
                    dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
                    imageView.setImageResource(0);
                    dayNumberTextView.setClickable(false);
                    dayNumberTextView.setFocusable(false);
                    isDisabled = true;
                }
            }
        }

        // the selected day keeps its selection style and skips the balance checks below
        boolean freezeCheckingFurther = false;
        // Only a day no rule above disabled gets bold text and the dot-coloured selection style.
        if (CalendarDialogActivity.selectedDate != null) {
            if (dayStrings.get(position).equals(CalendarDialogActivity.selectedDate)) {
                if (!isDisabled) {
                    TextView tv = row.findViewById(CalendarIds.date);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    applySelectionStyle(row, position);
                    // Keeps the dot checks below from changing this day's colour or clickability.
                    freezeCheckingFurther = true;
                }
            }
        }


        // With dotLimit 4, a dot of 3 keeps its clickability only while isWithinDays(date, 15)
        // holds, a dot of 2 only while isWithinDays(date, 7) holds, dots of 0 and 1 always lose
        // it, and dots of 4 or more are not touched.
        int dotLimit = CalendarDialogActivity.dotLimit;

        // dots one or two below the limit stay enabled only within 15 or 7 days from today
        int fifteenday = dotLimit - 1;
        int sevendaydays = dotLimit - 2;
        // Skipped when disablePastDates is set, so event days then keep their clickability
        // whatever their dot count.
        if (!disablePastDates) {
            for (CalenderDayModel eventsItem : dayModels) {
                String dayColor = eventsItem.days;
                int dots = eventsItem.dot;
                // Compares the untrimmed model date and does not stop at the first match, so every
                // matching model is checked.
                if (dayStrings.get(position).equals(dayColor)) {
                    if (dots < dotLimit) {

                        //LOW Balance
                        if (dots == fifteenday) {
                            if (!isWithinDays(dayStrings.get(position), 15)) {
                                if (!freezeCheckingFurther) {
                                    // The text keeps the secondary colour but stops taking clicks
                                    // and focus; isDisabled is not set and the event piece stays.
                                    dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
                                    dayNumberTextView.setClickable(false);
                                    dayNumberTextView.setFocusable(false);
                                }
                            }
                        } else if (dots == sevendaydays) {
                            if (!isWithinDays(dayStrings.get(position), 7)) {
                                if (!freezeCheckingFurther) {
                                    dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
                                    dayNumberTextView.setClickable(false);
                                    dayNumberTextView.setFocusable(false);
                                }
                            }

                        } else {
                            if (!freezeCheckingFurther) {
                                dayNumberTextView.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
                                dayNumberTextView.setClickable(false);
                                dayNumberTextView.setFocusable(false);
                            }
                        }

                    }
                }
            }
        }

        // set the value
        dayNumberTextView.setText(gridValue);
        return row;
    }

    /**
     * Every position has id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
}
