/*
 * Supplies one CalenderDetailFragment per month for a view pager, creating each page on demand.
 * The month model, its index and both booking flags go into the fragment's arguments bundle.
 */
package co.miderel.dailogcalendar1;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class CalendarModelPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<CalenderMonthModelView> months;
	private boolean finlandResort;
	private boolean circuitBooking;

	CalendarModelPagerAdapter(FragmentManager fm, ArrayList<CalenderMonthModelView> months, boolean finlandResort, boolean circuitBooking) {
		super(fm);
		this.months = months;
		this.finlandResort = finlandResort;
		this.circuitBooking = circuitBooking;
	}
	@Override
	public int getCount() {
		return months.size();
	}
	@Override
	public Fragment getItem(int position) {
		Bundle data = new Bundle();
        // putSerializable requires the month model to implement Serializable; the keys here are
        // the names the fragment must read them back under.
        data.putSerializable("CALENDER_MODEL", months.get(position));
		data.putInt("CALENDER_POSITION", position);
		data.putBoolean("IS_FINLAND_RESORT", finlandResort);
		data.putBoolean("CIRCUIT_BOOKING", circuitBooking);
		CalenderDetailFragment fragment = new CalenderDetailFragment();
        fragment.setArguments(data);
		return fragment;
	}
}
