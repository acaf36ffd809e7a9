/*
 * Shows one month as a six-row grid of days and decides whether a tapped day may become a check-in
 * or check-out date. onAttach takes the host as the CalenderListener, onCreate reads the month
 * model, page index and flags from the arguments, and onCreateView sizes the grid and hands that
 * data to CalendarGridAdapter2. onItemClick then runs a chain of checks against static booking
 * state held in CalenderViewActivity and CalendarDialogActivity. The first failing check ends the
 * click, silently or with a message, and only a day that passes them all is highlighted and sent
 * to onDateSelected.
 */
package co.miderel.dailogcalendar1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalenderDetailFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Implemented by the host activity; onDateSelected gets the accepted day as the adapter's
	 * dd/MM/yyyy string, and showMessage gets text explaining a refusal.
	 */
	interface CalenderListener{
		void onDateSelected(String date);
		void showMessage(String message);
	}
	private GregorianCalendar month;
	private CalendarGridAdapter2 adapter;
	private ArrayList<String> days;
	private CalenderListener listener;
	/**
	 * Index of this month page, from CALENDER_POSITION; onItemClick treats this.position + 1 ==
	 * CalendarDialogActivity.maxMonths as the last page, while its own position parameter is the
	 * tapped cell, not this field.
	 */
	private int position;
	private boolean isFinlandResort;
	/**
	 * Day of month of CalendarDialogActivity.checkOutDate, recomputed on every click while that
	 * date is set.
	 */
	private int startDay;
	private boolean isCircuitBooking;
	
	/*
	 * if the date as to be parsed then you can call this method.
	 * @date :if the date as to be parsed then pass the date.
	 * @format: Pass the format of the date.
	 * @return: return the Parsed Date. If failed returns the current date.
	 */
	protected Date parseDate(String format, String date) {
		String TAG = CalenderViewActivity.class.getSimpleName();
		Log.v(TAG, "parseDate");
		// The calendar starts at now and moves only when parsing succeeds, so a caller that looks
		// for dates after a limit lets an unparsable string through as today.
		Calendar cal = Calendar.getInstance();
		if (date!=null && format!=null) {
			try {
				cal.setTime(new SimpleDateFormat(format, Locale.US).parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
				Log.e(TAG, "parseDate"+e.toString());
			}
		}
		return cal.getTime();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any other host leaves listener null, and each callback in onItemClick checks for that.
		if (context instanceof CalenderListener){
			listener = (CalenderListener) context;
		}
	}


	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The model is read only when all three keys are present; otherwise month and days stay
		// null and reach the adapter as null.
		if ((bundle != null)&&(bundle.containsKey("CALENDER_MODEL"))&&
				(bundle.containsKey("CALENDER_POSITION"))&& (bundle.containsKey("IS_FINLAND_RESORT"))) {
			CalenderMonthModelView calenderMonthModel = (CalenderMonthModelView) bundle.getSerializable("CALENDER_MODEL");
			 if (calenderMonthModel!=null){
				 days = calenderMonthModel.calenderDayModel;
				 month = calenderMonthModel.gcMonth;
				 position = bundle.getInt("CALENDER_POSITION");
				 isFinlandResort = bundle.getBoolean("IS_FINLAND_RESORT");
			}
		}
		if ((bundle != null)&&(bundle.containsKey("CIRCUIT_BOOKING"))) {
		isCircuitBooking = bundle.getBoolean("CIRCUIT_BOOKING", false);
		}else {
			isCircuitBooking = false;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View fragView = inflater.inflate(CalendarLayouts.fragment_grid, container, false);
		GridView calendarGridView  = (GridView) fragView.findViewById(CalendarIds.gridview);
		calendarGridView.setOnItemClickListener(this);
		// This changes the default locale for the whole process, so the formatters built without a
		// locale in the server-range check of onItemClick parse with US rules.
		Locale.setDefault(Locale.US);
		int weekcount = 6;
		// One cell is inflated and measured with unspecified specs to get its natural height, and
		// the grid is fixed at six such rows so every month has the same height; a 40-pixel cell
		// gives a 240-pixel grid.
		View view = inflater.inflate(CalendarLayouts.calendar_item, null);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int calendarItemHeight = view.getMeasuredHeight();
		int totalHeight = calendarItemHeight * weekcount;
		calendarGridView.getLayoutParams().height = totalHeight;
		adapter = new CalendarGridAdapter2(getActivity(), month, days, position, isFinlandResort, isCircuitBooking);
		calendarGridView.setAdapter(adapter);
		return fragView;
	}

	@SuppressLint("SimpleDateFormat") 
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		String selectedDate = adapter.getItem(position);
		
		// The limit is the last day of the month three months ahead, so from any month m the
		// allowed span runs to the end of m+3, four calendar months counting the current one. It
		// applies only to non-Finland resorts, and only before a check-in is set in
		// CalenderViewActivity.
		Calendar MAX_DATE_CAL = Calendar.getInstance();
        MAX_DATE_CAL.add(Calendar.MONTH, 3);
        MAX_DATE_CAL.set(Calendar.DAY_OF_MONTH, MAX_DATE_CAL.getActualMaximum(Calendar.DAY_OF_MONTH));
		if (!isFinlandResort) {
	        if (CalenderViewActivity.checkInDate==null) {
	        	Date maxDate = parseDate("dd/MM/yyyy", selectedDate);
		        if (maxDate.after(MAX_DATE_CAL.getTime())) {
		        	if (listener!=null)
		        	listener.showMessage("Your check-in date should be with in 4 months from current date. Please check.");
		        	return;
		        }

	        }
		}
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
	    String[] selectedDateSeperated = selectedDate.split("/");
	    int selectedDay = Integer.parseInt(selectedDateSeperated[0].replaceFirst("^0*", ""));
	    // A day above 10 in the first eight cells, or below 7 after cell 28, is taken as a day of
	    // the neighbouring month and ignored; cell 3 showing 30, for example, does nothing.
	    if ((selectedDay>10)&&(position<8)){
	    	return;
	    }
	    if ((selectedDay<7)&&(position>28)){
	    	return;
	    }
	    
	    Calendar currentDateCal = Calendar.getInstance();
	    String checkoutDateTemp = CalendarDialogActivity.checkOutDate;

		
	    // Days before today in today's month and year are refused; comparing month and year as
	    // strings works because both sides come from the same dd/MM/yyyy pattern.
	    String currentDate = dateFormatter.format(currentDateCal.getTime());
	    String[] currentDateSeperated = currentDate.split("/");
	    String currentinputDay = currentDateSeperated[0].replaceFirst("^0*", "");
	    if (currentDateSeperated!=null && selectedDateSeperated!=null){
		    if (currentDateSeperated[1].equals(selectedDateSeperated[1])
		    		&& currentDateSeperated[2].equals(selectedDateSeperated[2])
		    		&& selectedDay < Integer.parseInt(currentinputDay)){
		    	return;
		    }
	    }
	    
	    // With a check-in held in CalendarDialogActivity, days up to and including its day in the
	    // same month and year are refused; the local checkOutDate holds that check-in string.
	    if (CalendarDialogActivity.checkInDate!=null){
		    String checkOutDate = CalendarDialogActivity.checkInDate;		    
		    String[] checkOutSeperated = checkOutDate.split("/");
		    String checkOutday = checkOutSeperated[0].replaceFirst("^0*", "");
		    
			if (checkOutDate!=null && selectedDateSeperated!=null){
			    if (checkOutSeperated[1].equals(selectedDateSeperated[1])
			    		&& checkOutSeperated[2].equals(selectedDateSeperated[2])
			    		&& selectedDay <= Integer.parseInt(checkOutday)){
			    	return;
			    }
		    }
	    }
	    // Parsing and re-formatting pads the day to two digits, so substring(0, 2) always reads
	    // it: a day written as 5 becomes 05 and gives 5. A parse failure leaves the previous
	    // startDay.
	    if (CalendarDialogActivity.checkOutDate!=null){
			try {
				Calendar calendar = Calendar.getInstance();
				Date inputDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(CalendarDialogActivity.checkOutDate);				
				calendar.setTime(inputDate);
				String tempstartDate = dateFormatter.format(calendar.getTime());
				String currentDayStr = tempstartDate.substring(0, 2);
				startDay = Integer.parseInt(currentDayStr);
			} catch (ParseException e1) {				
				e1.printStackTrace();
			}
	    }
	    // Check - Out
		if ((CalendarDialogActivity.checkInDate!=null)){
			if (CalendarDialogActivity.maxMonths!=4)
				if (((this.position+1)==CalendarDialogActivity.maxMonths)){
					if (selectedDay>=6)
					return;
				}
		}else if ((CalendarDialogActivity.checkOutDate!=null)){
		    if (((this.position+1)==CalendarDialogActivity.maxMonths)){
		    	if (selectedDay>=startDay) {
		    		return;
		    	}
		    }
		}
	 		    

	    // Days before CalenderViewActivity.checkInDate are refused unless this is a circuit
	    // booking; a selection that fails to parse skips the check.
	    if (CalenderViewActivity.checkInDate!=null) {
	    	Date temCheckDate = null;
			try {
				temCheckDate = dateFormatter.parse(selectedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	Date checkInDate = null;
	    	try {
				checkInDate = dateFormatter.parse(CalenderViewActivity.checkInDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	boolean isCircuitBooking = this.isCircuitBooking;
	    	if (temCheckDate!=null && temCheckDate.before(checkInDate) && !isCircuitBooking) {
	    		return;
	    	}
	    }
	    
	    
	    if (CalenderViewActivity.checkOutDate==null && CalenderViewActivity.checkInDate!=null && CalenderViewActivity.checkInDate.equals(selectedDate)) {
	    	if (listener!=null)
		    	listener.showMessage("Check In and Check out dates can't be same.");
		    	return;
	    }else if (CalenderViewActivity.checkInDate==null && CalenderViewActivity.checkOutDate!=null && CalenderViewActivity.checkOutDate.equals(selectedDate)) {
	    	if (listener!=null)
		    	listener.showMessage("Check In and Check out dates can't be same.");
		    	return;
	    }
	    
	    if (!isFinlandResort) {
	    	if ((this.position == 4 && selectedDay >= 6) || (CalenderViewActivity.hasMonthOffset &&
					this.position == 3 && selectedDay >= 6)) {
	    		return;
	    	}
	    }
	    
	    
	    
	    
	    // The day must lie within the server's inclusive start and end dates, read as yyyy-MM-dd;
	    // an exception while parsing is only logged, and the click carries on as if in range.
	    try {
			Date cacheSelected = new SimpleDateFormat("dd/MM/yyyy").parse(selectedDate);
			Date minServerDate = new SimpleDateFormat("yyyy-MM-dd").parse(CalenderViewActivity.startDateServer);
			Date maxServerDate = new SimpleDateFormat("yyyy-MM-dd").parse(CalenderViewActivity.endDateServer);
			if((cacheSelected.compareTo(minServerDate)>= 0)&&(cacheSelected.compareTo(maxServerDate)<= 0)) {
			}else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		CalendarGridAdapter2 gridAdapter = (CalendarGridAdapter2) adapterView.getAdapter();
		gridAdapter.applyHighlight(view);
		if(listener!=null){
			listener.onDateSelected(""+selectedDate);
		}
	} 

}
