/*
 * Builds and renders one month of a date-picker grid. populateDays fills dayLabels with dd/MM/yyyy
 * strings for whole weeks, starting with the trailing days of the previous month. getView turns
 * each string into a cell: it dims days that are outside the month, in the past, before the
 * check-in date, past booking-type cutoffs or outside the server date range. It then marks a lone
 * check-in or check-out day and gives selected dates range caps. Booking state comes from static
 * fields on CalenderViewActivity, read on every render.
 */
package co.miderel.dailogcalendar1;

import android.annotation.SuppressLint;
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

public class CalendarGridAdapter2 extends BaseAdapter {
	/**
	 * Working copy of month; getPrevMonthMaxDay moves it to the previous month, and populateDays
	 * then clones it to walk the grid.
	 */
	private GregorianCalendar displayCalendar;
	private List<String> dayLabels;

	/**
	 * Set to day 1 by the constructor, so moving to another month never rolls past its end.
	 */
	private Calendar month;

	private Context context;
	private int firstDayOfWeek;
	private DateFormat dateFormat;
	private ArrayList<String> selectedDates; // The days which user selected
	/**
	 * Parsed check-in date; null when there is none or it fails to parse, which turns off the
	 * before-check-in dimming.
	 */
	private Date minDate = null;
	private String today;
	private boolean restrictBookings,skipMinDateCheck;
	private int bookingType;

	CalendarGridAdapter2(Context context, GregorianCalendar monthCalendar, ArrayList<String> mSelectedDays, int bookingType, boolean restrictBookings, boolean skipDates) {
		this.month = monthCalendar;
		selectedDates = mSelectedDays;
		this.context = context;
		this.restrictBookings = restrictBookings;
		this.bookingType = bookingType;
		this.skipMinDateCheck =skipDates;
		dayLabels = new ArrayList<>();
		// Must come before populateDays, which reads DAY_OF_WEEK of the first day.
		this.month.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		today = dateFormat.format(Calendar.getInstance().getTime());
		if(CalenderViewActivity.checkInDate == null){
			minDate = null;
		}else{
			try {
				minDate = dateFormat.parse(CalenderViewActivity.checkInDate);
			} catch (ParseException e) {
				minDate = null;
			}
		}
		populateDays();
	}

	/**
	 * Needs displayCalendar already cloned from month. In January (the minimum month) it jumps to
	 * December of the previous year; otherwise it steps back one month. The calendar is left on
	 * that month, which populateDays relies on.
	 */
	private int getPrevMonthMaxDay() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			displayCalendar.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			displayCalendar.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

		return displayCalendar
				.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
	}

	/**
	 * Number of grid rows. firstDay is the DAY_OF_WEEK of day 1, from 1 (Sunday) to 7. For a
	 * 31-day month starting on Wednesday: (3 + 31) / 7 = 4 with remainder 6, so 5 rows.
	 */
	private int weekCount(int firstDay, int maxDay) {
		return ((firstDay - 1 + maxDay) / 7)
				+ ((((firstDay - 1 + maxDay) % 7) > 0) ? 1 : 0);
	}

	@Override
	public String getItem(int position) {
		return dayLabels.get(position);
	}

	/**
	 * The first cell is the previous month's day (prevMax - (firstDayOfWeek - 1) + 1). Example: a
	 * month starting Wednesday (4) after a 30-day month gives 30 - 3 + 1 = 28, so cells run 28,
	 * 29, 30, then day 1 at position 3. For a Sunday start the start day is prevMax + 1, which a
	 * lenient GregorianCalendar rolls over to day 1 of this month, so there are no leading cells.
	 */
	public void populateDays() {
		dayLabels.clear();
		int numberOfDaysPrevMonth;
		int dayCellCount;
		int initDayCount = 1;
		int dayNumber;
		
		displayCalendar = (GregorianCalendar) month.clone();

		firstDayOfWeek = month.get(GregorianCalendar.DAY_OF_WEEK);
		int maxWeekNumber = weekCount(firstDayOfWeek,month.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		int calendarDates = maxWeekNumber * 7;

		numberOfDaysPrevMonth = getPrevMonthMaxDay();
		dayNumber = (numberOfDaysPrevMonth - (firstDayOfWeek - (initDayCount)));
		dayCellCount = (dayNumber + 1);

		GregorianCalendar cal = (GregorianCalendar) displayCalendar.clone();

		cal.set(GregorianCalendar.DATE, dayCellCount);

		while (initDayCount <= calendarDates) {
			String dateFormateMonth = dateFormat.format(cal.getTime());
			// Adding one day at a time crosses month and year ends on its own.
			cal.add(GregorianCalendar.DATE, 1);
			dayLabels.add(dateFormateMonth);
			initDayCount++;
		}
	}

	/**
	 * Acts only when exactly one of check-in and check-out is set.
	 */
	public View applyHighlight(View view){
		if (CalenderViewActivity.checkOutDate == null && CalenderViewActivity.checkInDate != null || CalenderViewActivity.checkInDate == null && CalenderViewActivity.checkOutDate != null) {
			TextView tvItem = (TextView) view.findViewById(CalendarIds.date);
			tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
			View button = view.findViewById(CalendarIds.date_background);
			button.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public int getCount() {
		return dayLabels.size();
	}

	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(CalendarLayouts.calendar_item_view, parent, false);
		}
		// A recycled view keeps its old look, so colour, typeface, background and highlight are
		// reset before the rules below run.
		TextView tvItem = (TextView) view.findViewById(CalendarIds.date);
		ImageView imageView = (ImageView) view.findViewById(CalendarIds.date_background_back);
		tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary100));
		tvItem.setTypeface(Typeface.DEFAULT);
		imageView.setImageResource(0);
		view.findViewById(CalendarIds.date_background).setVisibility(View.INVISIBLE);
		String date = dayLabels.get(position);
		String[] separated = date.split("/");
		// Strips leading zeros, so "07" becomes "7" for display and numeric comparison.
		String num = separated[0].replaceFirst("^0*", "");
		boolean disabled = false;

		// A day above 1 before the first-weekday position is a leading previous-month cell. A day
		// below 7 beyond position 28 is a trailing next-month cell.
		if((Integer.parseInt(num)>1)&&(position<firstDayOfWeek)){
			tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
			tvItem.setClickable(false);
			tvItem.setFocusable(false);
			imageView.setImageResource(0);
			disabled = true;
		}else if((Integer.parseInt(num)<7)&&(position>28)){
			tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
			tvItem.setClickable(false);
			tvItem.setFocusable(false);
			imageView.setImageResource(0);
			disabled = true;
		}

		String[] separated2 = today.split("/");
		String num2 = separated2[0].replaceFirst("^0*", "");
		// Same month and year as today with an earlier day is past. Otherwise, the cell is dimmed
		// when it falls before the check-in date, unless skipMinDateCheck is set.
		if ((separated2[1].equals(separated[1])) && (separated2[2].equals(separated[2]))	&& (Integer.parseInt(num) < Integer.parseInt(num2))) {
			tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
			imageView.setImageResource(0);
			tvItem.setClickable(false);
			tvItem.setFocusable(false);
			disabled = true;
		}else if(minDate != null && !skipMinDateCheck){
			Date currentDate = null;
			try {
				currentDate = dateFormat.parse(dayLabels.get(position));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(currentDate != null && currentDate.before(minDate)){
				tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
				imageView.setImageResource(0);
				tvItem.setClickable(false);
				tvItem.setFocusable(false);
				disabled = true;
			}
		}

		// Without restrictBookings, days numbered 6 or more are dimmed in every month for booking
		// type 4, and for type 3 when hasMonthOffset is set.
		if(restrictBookings == false && ((bookingType == 4 && Integer.parseInt(num)>=6) || (CalenderViewActivity.hasMonthOffset && (bookingType==3) && (Integer.parseInt(num)>=6)))) {
            tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
            imageView.setImageResource(0);
            tvItem.setClickable(false);
            tvItem.setFocusable(false);
            disabled = true;
        }

		// Server bounds use yyyy-MM-dd; any exception here, such as a parse failure, leaves the
		// cell as the earlier rules set it.
		try {
			Date currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(dayLabels.get(position));
			Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(CalenderViewActivity.startDateServer);
			Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(CalenderViewActivity.endDateServer);

			if (currentDate.compareTo(startDate) < 0 || currentDate.compareTo(endDate) > 0) {
				tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontPrimary30));
				tvItem.setClickable(false);
				tvItem.setFocusable(false);
				disabled = true;
				imageView.setImageResource(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Bold highlight only for the one set endpoint, and only when the cell is enabled and no
		// range is selected yet.
		if (((CalenderViewActivity.checkOutDate == null && CalenderViewActivity.checkInDate != null)&&dayLabels.get(position).equals(CalenderViewActivity.checkInDate)) || (CalenderViewActivity.checkInDate == null && CalenderViewActivity.checkOutDate != null)&&dayLabels.get(position).equals(CalenderViewActivity.checkOutDate)){
			if(disabled==false && selectedDates.size()==0){
				tvItem.setTypeface(Typeface.DEFAULT_BOLD);
				applyHighlight(view);
			}
		}

		// The first matching index picks the cap: index 0 is the left end, the last index is the
		// right end, anything else is the middle. A one-date list gets the left cap because index
		// 0 is checked first.
		for (int i = 0; i < selectedDates.size(); i++) {
			if (selectedDates.get(i).equals(dayLabels.get(position))) {
				if (i == 0) {
					imageView.setImageResource(DrawableIds.green_left);
				} else if (i == selectedDates.size() - 1) {
					imageView.setImageResource(DrawableIds.green_right);
				} else {
					imageView.setImageResource(DrawableIds.green_center);
				}
				tvItem.setTextColor(context.getResources().getColor(CalendarColors.fontSecondary100));
				break;
			}
		}
		tvItem.setText(num);
		return view;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
