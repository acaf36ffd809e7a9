package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.Fragments.ResortEventsFragment;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * One ResortEventsFragment page per event, each given the event and the resort id as arguments.
 */
public class EventResortsPagerAdapter extends FragmentStatePagerAdapter {

    private String resortId = "";
    private List<GetAllResortEventResponseModel.Events> events;
    private ArrayList<ResortEventsFragment> fragments = new ArrayList<>();

    private final String tag = EventResortPagerAdapter.class.getSimpleName();

    public EventResortsPagerAdapter(FragmentManager fm, List<GetAllResortEventResponseModel.Events> events,String resortId) {
        super(fm);
        Logger.logVerbose(tag, "ViewPagerEventAdapter");
        this.events = events;
        this.resortId = resortId;
    }

    public ResortEventsFragment getFragment(int position) {
        Logger.logVerbose(tag, "EventResortFragment");
        Logger.logDebug(tag, "position = " + position);
        // A position past the recorded fragments falls back to the last one; null only when none
        // exist yet.
        if (fragments.size() > 0 && position > fragments.size() - 1) {
            return fragments.get(fragments.size() - 1);
        } else {
            if (fragments.size() == 0) {
                return null;
            } else {
                return fragments.get(position);
            }
        }
    }

    @Override
    public int getCount() {
        Logger.logVerbose(tag, "getCount");
        return events.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logVerbose(tag, "getItem");
        Logger.logDebug(tag, "position = " + position);
        Bundle args = new Bundle();
        args.putSerializable("activity_list", events.get(position));
        args.putString("RESORT_ID",resortId);
        ResortEventsFragment resortEventFragment = ResortEventsFragment.newInstance(args);
        // Appended on every getItem call, so recreated pages add entries and indexes can drift
        // from page positions.
        fragments.add(resortEventFragment);
        return resortEventFragment;
    }
}
