/*
 * Supplies one month fragment per page. showFirstView picks the grid class: CalenderGridFragment
 * receives circuitBooking, and CalendarGridFragment receives finlandResort as its restrictWindow
 * flag, which limits taps to dates at least two days ahead.
 */
package co.miderel.dailogcalendar1;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<CalenderMonthModel> months;
	private Context context;
	private boolean showFirstView;
	private boolean circuitBooking;
	private boolean finlandResort;

	public CalendarPagerAdapter(FragmentManager fm, ArrayList<CalenderMonthModel> months, Context context, boolean showFirstView, boolean circuitBooking, boolean finlandResort) {
		super(fm);
		this.months = months;
		this.context = context;
        this.showFirstView = showFirstView;
		this.circuitBooking = circuitBooking;
		this.finlandResort = finlandResort;
	}
	@Override
	public int getCount() {
		return months.size();
	}
	@Override
	public Fragment getItem(int position) {
		if(showFirstView){
			CalenderGridFragment fragment = new CalenderGridFragment();
			// Month data goes in through setMonthData rather than arguments, so the context must
			// be the host that implements the date listener for taps to be reported.
			fragment.setMonthData(months.get(position), context, position, circuitBooking);
			return fragment;
		}else {
			CalendarGridFragment fragment = new CalendarGridFragment();
			fragment.setMonthData(months.get(position), context, position, finlandResort);
			return fragment;
		}
	}

}
