/*
 * Runs a date-range picker over a ViewPager of month pages. onCreate reads the extras into static
 * fields, then builds the list of months with buildMonths and the highlighted days with
 * fillSelectedDays. showPages then creates a fresh CalendarModelPagerAdapter. Each tap arrives
 * from a page through onDateSelected, which updates the static dates, recomputes the range and
 * rebuilds the adapter on the same page. The header text and the previous/next arrows follow the
 * current page through onPageSelected.
 */
package co.miderel.dailogcalendar1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import co.miderel.mahindraholidays.R;

/**
 * Check-in / check-out calendar: the first tap picks check-in, the second check-out, and Done
 * returns both as CHECK_IN_DATE and CHECK_OUT_DATE ("dd/MM/yyyy"). The month pages read the static
 * fields below. Days outside START_DATE_SERVER..END_DATE_SERVER ("yyyy-MM-dd") are greyed out.
 */
public class CalenderViewActivity extends AppCompatActivity implements CalenderDetailFragment.CalenderListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These four statics outlive the activity and are replaced on every onCreate; a missing extra
     * leaves them null.
     */
    public static String checkInDate;
    public static String checkOutDate;
    public static String startDateServer;
    public static String endDateServer;
    /** Set when the first page is a later month than today, so page 3 is four months ahead. */
    public static boolean hasMonthOffset;

    /** The current month and the four after it. */
    private static final int MONTHS_AHEAD = 4;

    /**
     * Formats selectedDays in the same dd/MM/yyyy pattern as the check-in and check-out strings.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private final ArrayList<GregorianCalendar> months = new ArrayList<>();
    private final ArrayList<String> selectedDays = new ArrayList<>();
    private boolean finlandResort;
    private boolean circuitBooking;
    private ViewPager viewPager;
    private TextView monthText;
    private TextView checkInText;
    private TextView checkOutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_view);
        Intent intent = getIntent();
        checkInDate = intent.getStringExtra("CHECK_IN_DATE");
        checkOutDate = intent.getStringExtra("CHECK_OUT_DATE");
        startDateServer = intent.getStringExtra("START_DATE_SERVER");
        endDateServer = intent.getStringExtra("END_DATE_SERVER");
        circuitBooking = intent.getBooleanExtra("CIRCUIT_BOOKING", false);
        // A resort id is only sent for an adult-only holiday resort, which is not held to the
        // four-month window.
        String resortId = intent.getStringExtra("RESORT_ID");
        finlandResort = resortId != null && !resortId.isEmpty();
        // The month pages also read the dialog calendar's bounds, which only that dialog sets.
        CalendarDialogActivity.checkInDate = null;
        CalendarDialogActivity.checkOutDate = null;
        CalendarDialogActivity.maxMonths = 0;

        // buildMonths must run before showPages, which wraps every entry of months in a page, and
        // fillSelectedDays needs checkInDate and checkOutDate to be read already.
        buildMonths();
        fillSelectedDays();

        monthText = findViewById(R.id.tv_month_name);
        checkInText = findViewById(R.id.tv_check_in);
        checkOutText = findViewById(R.id.tv_check_out);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_prev_month).setOnClickListener(this);
        findViewById(R.id.iv_next_month).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        viewPager = findViewById(R.id.vp_calendar);
        viewPager.addOnPageChangeListener(this);
        // Needs the views found above, since showPages and onPageSelected write to monthText and
        // the check-in/check-out texts.
        showPages(0);
    }

    /**
     * Fills months with the first day of each page's month, starting at today's month or at a
     * later startDateServer month and running up to MONTHS_AHEAD months past today.
     */
    private void buildMonths() {
        months.clear();
        GregorianCalendar month = new GregorianCalendar();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int currentYear = month.get(Calendar.YEAR);
        int currentMonth = month.get(Calendar.MONTH);
        Calendar start = parse(startDateServer, "yyyy-MM-dd");
        // Compares months as year*12+month, so a start date later in the current month does not
        // move the first page.
        if (start != null && (start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH)) > (currentYear * 12 + currentMonth)) {
            month.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1);
        }
        int offset = (month.get(Calendar.YEAR) - currentYear) * 12 + month.get(Calendar.MONTH) - currentMonth;
        hasMonthOffset = offset > 0;
        // i counts months from today, so offset 0 gives five pages and offset 2 gives three; when
        // the start lies past the window (offset 6), the isEmpty test still adds that start month
        // alone.
        for (int i = offset; i <= MONTHS_AHEAD || months.isEmpty(); i++) {
            months.add((GregorianCalendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
    }

    /**
     * The days from check-in to check-out, both included, for the range highlight.
     */
    private void fillSelectedDays() {
        selectedDays.clear();
        Calendar from = parse(checkInDate, "dd/MM/yyyy");
        Calendar to = parse(checkOutDate, "dd/MM/yyyy");
        // With no check-out yet, or with either date null or unparseable, the list stays empty and
        // nothing is highlighted.
        if (from == null || to == null) return;
        // from is advanced in place one day at a time; a three-night stay yields four strings.
        while (!from.after(to)) {
            selectedDays.add(dateFormat.format(from.getTime()));
            from.add(Calendar.DATE, 1);
        }
    }

    /**
     * Returns null for a null or unparseable string instead of throwing, so callers treat both
     * cases as no date.
     */
    private Calendar parse(String date, String pattern) {
        if (date == null) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Rebuilds the month pages, so the cells pick up the changed dates.
     */
    private void showPages(int page) {
        ArrayList<CalenderMonthModelView> models = new ArrayList<>();
        for (GregorianCalendar month : months) {
            models.add(new CalenderMonthModelView((GregorianCalendar) month.clone(), selectedDays));
        }
        viewPager.setAdapter(new CalendarModelPagerAdapter(getSupportFragmentManager(), models, finlandResort, circuitBooking));
        viewPager.setCurrentItem(page);
        // setAdapter returns the pager to page 0, and setCurrentItem to the item already shown
        // does not fire the listener, so this direct call refreshes the header and arrows.
        onPageSelected(page);
        checkInText.setText(checkInDate == null ? "" : checkInDate);
        checkOutText.setText(checkOutDate == null ? "" : checkOutDate);
    }

    @Override
    public void onDateSelected(String date) {
        // A tap starts a new range when nothing is picked yet or both ends are already set;
        // otherwise it fills check-out. Example: after check-in and check-out are set, a third tap
        // makes that day the new check-in and drops check-out.
        if (checkInDate == null || checkOutDate != null) {
            checkInDate = date;
            checkOutDate = null;
        } else {
            checkOutDate = date;
        }
        fillSelectedDays();
        showPages(viewPager.getCurrentItem());
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_prev_month) {
            // The arrows are hidden at the ends and ViewPager clamps the index, so stepping past
            // the first or last page does nothing.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (id == R.id.iv_next_month) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (id == R.id.btn_clear) {
            // Clear empties the range but keeps the pager on the same month.
            checkInDate = null;
            checkOutDate = null;
            fillSelectedDays();
            showPages(viewPager.getCurrentItem());
        } else if (id == R.id.btn_done) {
            // Done never returns half a range; the result extras use the same keys the activity
            // was started with.
            if (checkInDate == null || checkOutDate == null) {
                showMessage(getString(R.string.calendar_select_both_dates));
                return;
            }
            Intent result = new Intent();
            result.putExtra("CHECK_IN_DATE", checkInDate);
            result.putExtra("CHECK_OUT_DATE", checkOutDate);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // months and the adapter's pages are built from the same list, so position always indexes
        // months.
        monthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(months.get(position).getTime()));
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
