/*
 * Runs a month-by-month date picker as a dialog activity. onCreate resets the shared static fields
 * from the intent and builds one page per month up to END_DATE. It then groups the CALENDAR_DATA
 * season days under those pages and opens on the month of SELECTED_DATE. Day grids call back
 * through DateSelectListener: a single pick finishes at once, while multi-day picks are stored and
 * sent when Done is tapped. The month arrows and the title follow the pager through
 * onPageSelected.
 */
package co.miderel.dailogcalendar1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import co.miderel.mahindraholidays.R;

/**
 * Date picker shown as a dialog: month pages of day grids. A single pick is returned at once as
 * SELECTED_DATE ("dd/MM/yyyy"); with PrePurchaseData several days are picked and returned as a
 * list under SELECTED_DATE when Done is tapped. The month pages and their adapters read the
 * static fields below, so they are set before the pages are built.
 */
public class CalendarDialogActivity extends AppCompatActivity implements CalendarGridFragment.DateSelectListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These fields are static so the month pages and their adapters can read them without a
     * reference to this activity. onCreate sets them, so a page built before it runs would see the
     * previous calendar's values.
     */
    public static String startDate;
    public static String endDate;
    public static String checkInDate;
    public static String checkOutDate;
    public static String selectedDate;
    public static ArrayList<String> selectedDates;
    public static boolean multiSelect;
    public static boolean ignoreEndDateLimit;
    public static int selectedMonth;
    public static int monthCount;
    public static int maxMonths;
    public static int dotLimit;
    public static int requiredDotLevel;
    public static int dotThreshold;

    /** Months shown when no end date bounds the calendar. */
    private static final int DEFAULT_MONTHS = 4;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private final ArrayList<GregorianCalendar> months = new ArrayList<>();
    private ViewPager viewPager;
    private TextView monthText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_dialog);
        Intent intent = getIntent();

        // The fields are static, so whatever an earlier calendar left behind is cleared first.
        startDate = null;
        checkInDate = null;
        // END_DATE also serves as the check-out date. Without it, both are null and the calendar
        // shows DEFAULT_MONTHS months.
        endDate = intent.getStringExtra("END_DATE");
        checkOutDate = endDate;
        selectedDate = intent.getStringExtra("SELECTED_DATE");
        ignoreEndDateLimit = false;
        // Multi-select depends only on whether the extra is present. A null list under that key
        // still turns it on, with an empty selection.
        multiSelect = intent.hasExtra("PrePurchaseData");
        selectedDates = null;
        if (multiSelect) {
            ArrayList<String> preselected = intent.getStringArrayListExtra("PrePurchaseData");
            selectedDates = preselected != null ? preselected : new ArrayList<>();
        }
        // The contract season sets the lowest season dot that can be booked: purple members may
        // take every day, blue members blue days only (purple 0, red 1, white 2, blue 3).
        Serializable season = intent.getSerializableExtra("USER_CONTRACT`");
        // requiredDotLevel and dotThreshold below are given the same value.
        dotLimit = seasonDot(season == null ? null : String.valueOf(season));
        requiredDotLevel = dotLimit;
        dotThreshold = dotLimit;

        // Months are built before the counters are read from their size and before the pager
        // adapter is made.
        buildMonths();
        monthCount = months.size();
        maxMonths = months.size();
        selectedMonth = months.size();

        TextView titleText = findViewById(R.id.tv_page_title);
        String title = intent.getStringExtra("PAGE_TITLE");
        if (title != null) titleText.setText(title);
        monthText = findViewById(R.id.tv_month_name);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_prev_month).setOnClickListener(this);
        findViewById(R.id.iv_next_month).setOnClickListener(this);
        Button doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        doneButton.setVisibility(multiSelect ? View.VISIBLE : View.GONE);

        viewPager = findViewById(R.id.vp_calendar);
        // The month models are built here, so the adapter gets every page with its season days
        // already grouped.
        viewPager.setAdapter(new CalendarPagerAdapter(getSupportFragmentManager(), buildMonthModels(), this,
                intent.hasExtra("CALENDAR_DATA"), false, false));
        viewPager.addOnPageChangeListener(this);
        int firstPage = pageOf(selectedDate);
        viewPager.setCurrentItem(firstPage);
        // ViewPager does not call onPageSelected when the current item does not change, as when
        // the first page is 0. Calling it directly sets the title and arrows in that case.
        onPageSelected(firstPage);
    }

    private static int seasonDot(String season) {
        // Matching ignores case; null and any unknown name give 0, the purple level.
        if (season == null) return 0;
        switch (season.toUpperCase(Locale.US)) {
            case "RED":
                return 1;
            case "WHITE":
                return 2;
            case "BLUE":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * One page per month from the current month; up to the end date's month when there is one.
     */
    private void buildMonths() {
        months.clear();
        GregorianCalendar month = new GregorianCalendar();
        // Each page's calendar holds the first day of its month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        int count = DEFAULT_MONTHS;
        Calendar end = parse(endDate);
        if (end != null) {
            // Counts the months from now to the end date, both included. From month 10 of one year
            // to month 1 of the next gives 12 + 1 - 10 + 1 = 4 pages. An end date before this
            // month still gives 1.
            count = (end.get(Calendar.YEAR) - month.get(Calendar.YEAR)) * 12
                    + end.get(Calendar.MONTH) - month.get(Calendar.MONTH) + 1;
            if (count < 1) count = 1;
        }
        for (int i = 0; i < count; i++) {
            // Each page gets its own copy, since month keeps moving forward.
            months.add((GregorianCalendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Spreads the season days passed in CALENDAR_DATA over the month pages.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<CalenderMonthModel> buildMonthModels() {
        ArrayList<CalenderDayModel> seasonDays = new ArrayList<>();
        Serializable data = getIntent().getSerializableExtra("CALENDAR_DATA");
        if (data instanceof ArrayList) {
            for (Object item : (ArrayList<Object>) data) {
                // Items of any other type in the list are ignored.
                if (item instanceof CalenderDayModel) seasonDays.add((CalenderDayModel) item);
            }
        }
        ArrayList<CalenderMonthModel> models = new ArrayList<>();
        for (GregorianCalendar month : months) {
            ArrayList<CalenderDayModel> days = new ArrayList<>();
            for (CalenderDayModel day : seasonDays) {
                Calendar date = parse(day.days);
                // A season day whose date cannot be parsed, or that falls outside every page's
                // month, appears on no page.
                if (date != null && date.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                        && date.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    days.add(day);
                }
            }
            // The month is copied again, so the model never shares the calendar held in months.
            models.add(new CalenderMonthModel((GregorianCalendar) month.clone(), days));
        }
        return models;
    }

    private Calendar parse(String date) {
        // Returns null for a missing or unparseable date, which callers treat as no date.
        if (date == null) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private int pageOf(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) return 0;
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && months.get(i).get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                return i;
            }
        }
        // A date outside the shown months, or no date at all, opens the first page.
        return 0;
    }

    @Override
    public void onDayClicked(String selectedGridDate, int type) {
        Intent result = new Intent();
        result.putExtra("SELECTED_DATE", selectedGridDate);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onDaysChanged(ArrayList<String> selectedGridDate) {
        // The list is kept by reference and sent on Done. Until a change arrives, Done returns the
        // preselected list from the intent.
        selectedDates = selectedGridDate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_prev_month) {
            // The arrows are hidden on the first and last pages, so these steps stay within the
            // pager's range.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (id == R.id.iv_next_month) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (id == R.id.btn_done) {
            Intent result = new Intent();
            result.putStringArrayListExtra("SELECTED_DATE", selectedDates);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Locale.US gives English month names whatever the device language.
        monthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(months.get(position).getTime()));
        // INVISIBLE hides an arrow at either end while keeping its space in the layout.
        findViewById(R.id.iv_prev_month).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.iv_next_month).setVisibility(position < months.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
