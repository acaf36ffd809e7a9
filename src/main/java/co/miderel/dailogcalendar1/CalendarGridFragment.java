/*
 * Shows one month page of the picker and decides whether a tap on a day counts. setMonthData must
 * run before onCreateView, which builds the adapter from its month and day models. onItemClick
 * runs a chain of guards (past days, days at or after check-out, cells of other months, the
 * two-day window, dot-level availability, last-page limits). These read static booking state on
 * CalendarDialogActivity. Then it toggles the date in the shared selectedDates list and tells the
 * listener. isSelectable compares each day model's dot level with requiredDotLevel, allowing lower
 * levels only within a set number of days from today.
 */
package co.miderel.dailogcalendar1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GregorianCalendar gcMonth;
    private DateSelectListener listener;
    /**
     * Per-day availability for this month; an empty or null list makes every day selectable.
     */
    private ArrayList<CalenderDayModel> dayModels;
    private CalendarGridAdapter calendarAdapter;
    private int position;
    private boolean restrictWindow;
    /**
     * Check-out day number; kept between taps and updated only while a check-out date is set.
     */
    private int firstDayOfMonth;

    /**
     * Today is cut to midnight by a format and parse round trip. The result is true when the date
     * is at most days + 1 whole days after it, so with 15 anything up to 16 days ahead passes, and
     * past dates always pass. A null date is compared with today and passes. The limit is int
     * arithmetic: 86,400,000 times (days + 1) stays in range only up to days = 23.
     */
    private boolean isWithinDays(String selectedDate, int days) {
        Calendar c1 = Calendar.getInstance();
        Date currentDate = new Date();
        Date checkOutDate = new Date();
        try {
            currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c1.getTime()));
            if (selectedDate != null) {
                checkOutDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(selectedDate);
            } else {
                checkOutDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c1.getTime()));
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar futureDate = Calendar.getInstance();
        futureDate.setTime(currentDate);
        Long time1 = checkOutDate.getTime();
        Long time2 = futureDate.getTimeInMillis();
        return (time1 - time2 <= 1000 * 60 * 60 * 24 * (days + 1));
    }

    private boolean isSelectable(String selectedDate) {
        if (dayModels == null || dayModels.size() == 0) {
            return true;
        } else {
            for (CalenderDayModel calenderDayModel : dayModels) {
                // Only the first model with a matching date string decides; a date with no model
                // falls through to true.
                if (selectedDate.equals(calenderDayModel.days)) {
                    if (calenderDayModel.dot >= CalendarDialogActivity.requiredDotLevel) {
                        return true;
                    } else {
                        // One level below the requirement allows dates within 15 days and two
                        // levels below within 7. A toast explains any refusal.
                        if (calenderDayModel.dot == CalendarDialogActivity.requiredDotLevel - 1) {
                            boolean canSelect = isWithinDays(selectedDate, 15);
                            if (!canSelect) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(CalendarStrings.canNotSelect7_15), Toast.LENGTH_SHORT).show();
                            }
                            return canSelect;
                        } else if (calenderDayModel.dot == CalendarDialogActivity.requiredDotLevel - 2) {
                            boolean canSelect = isWithinDays(selectedDate, 7);
                            if (!canSelect) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(CalendarStrings.canNotSelect7_15), Toast.LENGTH_SHORT).show();
                            }
                            return canSelect;
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(CalendarStrings.canNotSelectSeason), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * True when the first date is strictly earlier than the second.
     */
    public boolean isBefore(String endDate, String startDate) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(parseDate("dd/MM/yyyy", endDate));
        Calendar checkOutCal = Calendar.getInstance();
        checkOutCal.setTime(parseDate("dd/MM/yyyy", startDate));
        return tomorrow.getTime().before(checkOutCal.getTime());
    }

    /**
     * True when the second date is at least two days after the first; from day 10, day 12 passes
     * and day 11 does not.
     */
    public boolean isWithinTwoDays(String checkInDate, String checkOutDate) {
        Date startInDate = parseDate("dd/MM/yyyy", checkInDate);
        Date endInDate = parseDate("dd/MM/yyyy", checkOutDate);

        Calendar c = Calendar.getInstance();
        c.setTime(startInDate);
        c.add(Calendar.DATE, 2);

        Date receivedDate = c.getTime();
        return ((receivedDate.before(endInDate)) || (receivedDate.equals(endInDate)));
    }

    /**
     * On a null argument or unparseable text it returns the current time rather than null.
     */
    public Date parseDate(String format, String dateAsString) {
        Calendar calendar = Calendar.getInstance();
        if (dateAsString != null && format != null) {
            try {
                calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(dateAsString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar.getTime();
    }

    public void setMonthData(CalenderMonthModel model, Context context, int position, boolean restrictWindow) {
        this.dayModels = model.calenderDayModel;
        this.gcMonth = model.gcMonth;
        this.position = position;
        this.restrictWindow = restrictWindow;
        if (context instanceof DateSelectListener) {
            this.listener = (DateSelectListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(CalendarLayouts.fragment_grid, container, false);
        View item = null;
        int size = 0;
        GridView gridView = v.findViewById(CalendarIds.gridview);

        gridView.setOnItemClickListener(this);
        // Changes the process-wide default locale, not just this fragment's.
        Locale.setDefault(Locale.US);
        // One unconstrained cell is measured to size the grid at six rows tall.
        item = inflater.inflate(CalendarLayouts.calendar_item, null);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        size = item.getMeasuredHeight() * 6;

        gridView.getLayoutParams().height = size;
        calendarAdapter = new CalendarGridAdapter(getActivity(), gcMonth, dayModels, position, restrictWindow);
        gridView.setAdapter(calendarAdapter);
        return v;

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {
        // handling gridview item click event

        String selectedGridDate = calendarAdapter.getItem(position);
        SimpleDateFormat mdyFrmat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        String arr[] = selectedGridDate.split("/");
        int startdatecalendar = Integer.parseInt(arr[0].replaceFirst("^0*", ""));


        String todaydate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

        // The limit is the day before check-out; the tap is rejected when the tapped date comes
        // after it, so check-out day 20 rejects day 20 and later.
        if (CalendarDialogActivity.checkOutDate != null) {
            Calendar now = Calendar.getInstance();
            try {
                now.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarDialogActivity.checkOutDate));
                now.add(Calendar.DAY_OF_MONTH, -1);
                if (isBefore(mdyFrmat.format(now.getTime()), selectedGridDate)) {
                    return;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        if (isBefore(selectedGridDate, todaydate)) {
            return;
        }
        if (!isSelectable(selectedGridDate)) {
            return;
        } else if ((startdatecalendar > 10 && position < 8) || (startdatecalendar < 7 && position > 28)) {
            return;
        } else if (restrictWindow && !isWithinTwoDays(todaydate, selectedGridDate)) {
            return;
        }
        Calendar todaydate1 = Calendar.getInstance();
        if (CalendarDialogActivity.checkOutDate == null) {
            todaydate1.add(Calendar.DATE, 1);
        }
        String[] separated2 = todaydate.split("/");
        String num2 = separated2[0].replaceFirst("^0*", "");
        if ((separated2[1].equals(arr[1])) && (separated2[2].equals(arr[2])) && (Integer.parseInt(num2) > Integer.parseInt(arr[0].replaceFirst("^0*", "")))) {
            return;
        } else if (CalendarDialogActivity.checkInDate != null) {
            String[] separated1 = CalendarDialogActivity.checkInDate.split("/");
            String num1 = separated1[0].replaceFirst("^0*", "");
            if ((separated1[1].equals(arr[1])) && (separated1[2].equals(arr[2])) && (Integer.parseInt(arr[0].replaceFirst("^0*", "")) <= Integer.parseInt(num1))) {
                return;
            }
        }

        if (CalendarDialogActivity.checkOutDate != null) {
            Calendar checkInCal = Calendar.getInstance();
            try {
                checkInCal.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarDialogActivity.checkOutDate));
                // The formatted string starts with dd, so its first two characters are the day
                // number.
                firstDayOfMonth = Integer.parseInt(mdyFrmat.format(checkInCal.getTime()).substring(0,2));

            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        // The month restrictions apply to this fragment's page, not to the tapped cell
        if (CalendarDialogActivity.checkInDate != null) {
            // With a check-in set, on the last page, days 6 and later are rejected unless
            // monthCount is 4.
            if ((CalendarDialogActivity.monthCount != 4) && ((this.position + 1) == (CalendarDialogActivity.monthCount)) && (startdatecalendar >= 6)) {
                return;
            }
        } else {
            if (CalendarDialogActivity.checkOutDate != null) {
                // With only a check-out set, on the last page, days on or after the check-out day
                // are rejected unless that day is 1.
                if ((this.position + 1) == (CalendarDialogActivity.monthCount) && startdatecalendar >= firstDayOfMonth && firstDayOfMonth != 1) {
                    return;
                }
            }
        }

        ((CalendarGridAdapter) parent.getAdapter()).highlightSelected(v);
        // Tapping a selected date again removes it and clears its highlight, so the list holds
        // each date at most once.
        if (CalendarDialogActivity.selectedDates != null) {
            if (CalendarDialogActivity.selectedDates.contains(selectedGridDate)) {
                CalendarDialogActivity.selectedDates.remove(selectedGridDate);
                ((CalendarGridAdapter) parent.getAdapter()).clearHighlight(v);
            } else {
                CalendarDialogActivity.selectedDates.add(selectedGridDate);
            }
        }

        // Type 3 is used when no day model matches; model dates are trimmed before comparison.
        int type = 3;
        for (CalenderDayModel aModel : dayModels) {
            if (aModel.days.trim().equals(selectedGridDate)) {
                type = aModel.dot;
                break;
            }
        }
        // In multi-select mode the listener gets the whole list and onDayClicked is not called.
        if (CalendarDialogActivity.multiSelect) {
            if (listener != null) listener.onDaysChanged(CalendarDialogActivity.selectedDates);
            return;
        }
        if (listener != null) listener.onDayClicked("" + selectedGridDate, type);
    }

    /**
     * Host callbacks; setMonthData picks up the listener only when the given context implements
     * this.
     */
    public interface DateSelectListener {
        void onDayClicked(String selectedGridDate, int type);

        void onDaysChanged(ArrayList<String> selectedGridDate);
    }
}
