/*
 * Feeds a fragment state pager with one ActivityResortsFragment per activity entry, each given its
 * entry under activity_list and the shared resort id under RESORT_ID in a Bundle. getItem records
 * each fragment it creates in a list indexed by page, and getFragment reads that list so the host
 * can reach the fragment behind a page. The page count is the size of the activity list.
 */
package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.Fragments.ActivityResortsFragment;
import co.miderel.mahindraholidays.models.GetActivityDetailsResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class EventResortPagerAdapter extends FragmentStatePagerAdapter {
    private final String logTag = EventResortPagerAdapter.class.getSimpleName();
    private List<GetActivityDetailsResponseModel.Activityresorts1Model> activities;
    private String resortId = "";
    /**
     * Filled only by getItem; slots for pages not built yet hold null, so getFragment can return
     * null for such an index, e.g. after getItem(2) alone, index 0 gives null.
     */
    private ArrayList<ActivityResortsFragment> fragments = new ArrayList<>();

    public EventResortPagerAdapter(FragmentManager fragmentManager,
                                   List<GetActivityDetailsResponseModel.Activityresorts1Model> activities1model,
                                   String resortId) {
        super(fragmentManager);
        Logger.logVerbose(logTag, "ViewPagerEventAdapter");
        this.activities = activities1model;
        this.resortId = resortId;
    }

    /**
     * Any index past the end returns the fragment in the last slot and an empty list returns null, e.g.
     * with 3 slots, index 5 gives the third.
     */
    public ActivityResortsFragment getFragment(int position) {
        Logger.logVerbose(logTag, "EventResortFragment");
        Logger.logDebug(logTag, "position = " + position);
        if (fragments.size() > 0 && position > fragments.size() - 1) {
            return fragments.get(fragments.size() - 1);
        }
        if (fragments.size() == 0) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        Logger.logVerbose(logTag, "getCount");
        // The activity list must be non-null, since its size is read directly.
        return activities.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logVerbose(logTag, "getItem");
        Logger.logDebug(logTag, "position = " + position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_list", activities.get(position));
        bundle.putString("RESORT_ID", resortId);
        ActivityResortsFragment eventFragment = ActivityResortsFragment.newInstance(bundle);
        // Stores by page position, so a page the pager builds again after destroying its state
        // replaces its old entry.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, eventFragment);
        return eventFragment;
    }

}
