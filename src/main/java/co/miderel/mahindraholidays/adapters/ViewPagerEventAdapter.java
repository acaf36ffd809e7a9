/*
 * Supplies one ThingsToDoFragment page per item to a ViewPager, passing each item to its fragment
 * under the "EVENT" key as a Serializable argument. Each fragment getItem creates is also recorded
 * by page position, so getFragment can hand an already built page back to callers.
 */
package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.Fragments.ThingsToDoFragment;
import co.miderel.mahindraholidays.models.ThingsToDoModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerEventAdapter extends FragmentStatePagerAdapter {

    private final String logTag = ViewPagerEventAdapter.class.getSimpleName();
    private List<ThingsToDoModel> items;
    /**
     * Indexed by page position; slots for pages not built yet hold null.
     */
    private ArrayList<ThingsToDoFragment> fragments = new ArrayList<>();

    public ViewPagerEventAdapter(FragmentManager fm, List<ThingsToDoModel> items) {
        super(fm);
        Logger.logVerbose(logTag, "ViewPagerEventAdapter");
        this.items = items;
    }

    /**
     * Returns null before any page is built and the last recorded fragment for a position past the
     * end, e.g. with three recorded and position 5 it returns index 2; a slot inside the range may
     * still be null.
     */
    public ThingsToDoFragment getFragment(int position) {
        Logger.logVerbose(logTag, "EventResortFragment");
        Logger.logDebug(logTag, "position = " + position);
        ThingsToDoFragment fragment;

        if (fragments.size() > 0 && (position > fragments.size() - 1)) {
            fragment = fragments.get(fragments.size() - 1);
        } else if (fragments.size() == 0) {
            return null;
        } else {
            return fragments.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        Logger.logVerbose(logTag, "getCount");
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logVerbose(logTag, "getItem");
        Logger.logDebug(logTag, "position = " + position);
        Bundle bundle = new Bundle();
        // putSerializable requires ThingsToDoModel to be Serializable, or this line does not
        // compile.
        bundle.putSerializable("EVENT", items.get(position));
        ThingsToDoFragment thingsToDoFragment = ThingsToDoFragment.newInstance(bundle);
        // Fragments are recorded at their page position, so a page built again replaces its entry.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, thingsToDoFragment);
        return thingsToDoFragment;
    }
}
