/*
 * Shows one month as a six-row grid whose day cells carry a dot count, and accepts a tapped day
 * only if it passes an availability rule and a series of date checks. setMonthData must be called
 * before the view is created, since onCreateView hands the month, days and page index it stored to
 * CalendarSelectionAdapter. The listener also comes only from the context passed to setMonthData.
 * onItemClick calls validateSelection, which may call isWithinDays, then checks the static state
 * in CalendarDialogActivity, and finally styles the cell and reports the date together with its
 * dot count.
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

public class CalenderGridFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private GregorianCalendar month;
	private CalendarSelectionAdapter adapter;
	private ArrayList<CalenderDayModel> days;
	private CalendarGridFragment.DateSelectListener listener;
	private int position;
	private boolean isFinlandResort;
	private int startDay;
	
	/**
	 * Today is cut to midnight by formatting and re-parsing it as dd/MM/yyyy, and the selection is
	 * measured from there against noOfDays + 1 whole days in milliseconds. For noOfDays 7 the
	 * limit is 8 × 86,400,000 = 691,200,000 ms, so a day eight days ahead still passes and nine
	 * does not. Past days and a null selection always pass.
	 */
	private boolean isWithinDays(String selectedDateStr, int noOfDays){
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String currentDateStr = df.format(c.getTime());
        Date currentDate = new Date();
        Date selectedDate = new Date();
        try {
        	currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateStr);
        	if(selectedDateStr!=null) {
        		selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(selectedDateStr);
        	}else {
        		selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(currentDateStr);
        	}
        } catch (ParseException e) {
			e.printStackTrace();
		}
        Calendar calender = Calendar.getInstance();
        calender.setTime(currentDate);
        Long currentdiff = calender.getTimeInMillis();
        Long selecteddiff = selectedDate.getTime();
        Long diff = selecteddiff - currentdiff;
        // The product is int arithmetic and stays in range only while noOfDays + 1 is at most 24.
        return (diff <= ((noOfDays+1) * 24 * 60 * 60 * 1000));
	}

	/**
	 * Accepts outright when there are no day models, for Finland resorts, when no model matches
	 * the date, or when the dot count reaches the threshold. One below the threshold needs the day
	 * within 15 days, two below needs it within 7 days, and anything lower is refused with a
	 * season toast. With a threshold of 4, counts 3 and 2 get the 15- and 7-day windows, and 0 or
	 * 1 are refused.
	 */
	private boolean validateSelection(String selectedDate) {
		if (days==null||days.size()==0)
			return true;
		if (isFinlandResort)
			return true;
		// Days just below the dot threshold may only be chosen within a limited number of days from today
		int slot7_15 = CalendarDialogActivity.dotThreshold - 1;
		int slot7 = CalendarDialogActivity.dotThreshold - 2;
		for (CalenderDayModel calenderDayModel : days ){
            if (selectedDate.equals(calenderDayModel.days)){
				int count = calenderDayModel.dot;
				if (count>=CalendarDialogActivity.dotThreshold)
					return true;
				if (count==slot7_15){
					boolean canSelect = isWithinDays(selectedDate, 15);
					if (!canSelect) {
						Toast.makeText(getActivity(), 
								getActivity().getResources().
								getString(CalendarStrings.canNotSelect7_15), Toast.LENGTH_SHORT).show();
					}
					return canSelect;
				}else if (count==slot7){
					boolean canSelect = isWithinDays(selectedDate, 7);
					if (!canSelect) {
						Toast.makeText(getActivity(), 
								getActivity().getResources().
								getString(CalendarStrings.canNotSelect7_15), Toast.LENGTH_SHORT).show();
					}
					return canSelect;
				}
		 		Toast.makeText(getActivity(), getActivity().getResources()
						.getString(CalendarStrings.canNotSelectSeason)
						, Toast.LENGTH_SHORT).show();
		 		return false;
			}
		 	
		}
		return true;
	}
	
	/*
	 * Set the calendar month in the view. 
	 */
	public void setMonthData(CalenderMonthModel calenderMonthModel, 
			Context context, int position, boolean isFinlandResort) {
		// Must run before onCreateView; listener is assigned only when context implements
		// CalendarGridFragment.DateSelectListener, and otherwise keeps its earlier value.
		days = calenderMonthModel.calenderDayModel;
		month = calenderMonthModel.gcMonth;
		this.position = position;
		this.isFinlandResort = isFinlandResort;
		if (context instanceof CalendarGridFragment.DateSelectListener){
			listener = (CalendarGridFragment.DateSelectListener) context; 
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View fragView = inflater.inflate(CalendarLayouts.fragment_grid, container, false);
		GridView calendarGridView  = (GridView) fragView.findViewById(CalendarIds.gridview);
		calendarGridView.setOnItemClickListener(this);
		Locale.setDefault(Locale.US);
		int weekcount = 6;
		View view = inflater.inflate(CalendarLayouts.calendar_item, null);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int calendarItemHeight = view.getMeasuredHeight();
		int totalHeight = calendarItemHeight * weekcount;
		calendarGridView.getLayoutParams().height = totalHeight;
		adapter = new CalendarSelectionAdapter(getActivity(), month, days, position, isFinlandResort);
		calendarGridView.setAdapter(adapter);
		return fragView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		String selectedDate = adapter.getItem(position);
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
	    String[] selectedDateSeperated = selectedDate.split("/");
	    int selectedDay = Integer.parseInt(selectedDateSeperated[0].replaceFirst("^0*", ""));
	    // validateSelection runs before the cell-position checks, so its toast can appear for a
	    // neighbouring-month cell that the next checks would ignore.
	    if (!validateSelection(selectedDate)) return;
	    if ((selectedDay>10)&&(position<8)){
	    	return;
	    }
	    if ((selectedDay<7)&&(position>28)){
	    	return;
	    }
	    Calendar currentDateCal = Calendar.getInstance();	    
		// With no check-out set, the cut-off moves to tomorrow so today is refused as well; if
		// tomorrow is in the next month, the comparison only covers that month.
		if (CalendarDialogActivity.checkOutDate ==null ) {
			currentDateCal.add(Calendar.DATE, 1);
		}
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

	    // As in the detail grid, days up to and including the check-in day in the same month and
	    // year are refused.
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
				if (((this.position+1)>=CalendarDialogActivity.maxMonths)){
					if (selectedDay>=6)
					return;
				}
			if (CalendarDialogActivity.maxMonths==4)
				if (((this.position+1) >= CalendarDialogActivity.maxMonths)){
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

		CalendarSelectionAdapter gridAdapter = (CalendarSelectionAdapter) adapterView.getAdapter();
		gridAdapter.applySelectionStyle(view, position);

		// The dot count sent to the listener comes from the model whose trimmed day string
		// matches, and is 3 when there are no models or none match.
		int count = 3;
		if (days!=null)
		for (CalenderDayModel calenderDayModel : days){
		 	if (calenderDayModel.days.trim().equals(selectedDate)){
		 		count = calenderDayModel.dot;
		 		break;
		 	}
		}
		
		if(listener!=null){
			listener.onDayClicked(""+selectedDate, count);
		}
	} 

}
