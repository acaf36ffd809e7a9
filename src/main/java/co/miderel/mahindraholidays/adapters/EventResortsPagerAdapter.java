/*
 * Pages through a resort's events with one ResortEventsFragment per event. getItem builds each
 * fragment from a Bundle holding the serialized event and the resort id. A side list tracks which
 * fragment sits at each page position: getItem and instantiateItem record entries, destroyItem
 * clears them, and getFragment reads them so callers can reach a live page. Entries are null for
 * positions never created or already destroyed.
 */
package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.Fragments.ResortEventsFragment;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class EventResortsPagerAdapter extends FragmentStatePagerAdapter {

    private String resortId = "";
    private List<GetAllResortEventResponseModel.Events> events;
    /**
     * Indexed by page position and padded with nulls by putFragment, so its size can exceed the
     * number of live pages.
     */
    private ArrayList<ResortEventsFragment> fragments = new ArrayList<>();

    private final String tag = EventResortPagerAdapter.class.getSimpleName();

    public EventResortsPagerAdapter(FragmentManager fm, List<GetAllResortEventResponseModel.Events> events,String resortId) {
        super(fm);
        Logger.logVerbose(tag, "ViewPagerEventAdapter");
        this.events = events;
        this.resortId = resortId;
    }

    /**
     * Returns null when the list is empty or when position is past its end; e.g. with size 3,
     * position 3 gives null. Inside the range it returns the stored entry, which is null for a
     * destroyed page. A negative position reaches fragments.get and throws.
     */
    public ResortEventsFragment getFragment(int position) {
        Logger.logVerbose(tag, "EventResortFragment");
        Logger.logDebug(tag, "position = " + position);
        // A position past the recorded fragments has no page yet, so null is returned; null also
        // when none exist yet.
        if (fragments.size() > 0 && position > fragments.size() - 1) {
            return null;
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
        // The page count follows the events list, held by reference from the constructor.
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
        // Recorded at its page position, so recreated pages replace the earlier entry.
        putFragment(position, resortEventFragment);
        return resortEventFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it already holds instead of calling getItem.
        // Recording the fragment here keeps the list in step for those pages too.
        Object item = super.instantiateItem(container, position);
        if (item instanceof ResortEventsFragment) {
            putFragment(position, (ResortEventsFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The slot is cleared only if it still holds this exact object, so a newer fragment
        // recorded at the same position is kept.
        if (position < fragments.size() && fragments.get(position) == object) {
            fragments.set(position, null);
        }
    }

    private void putFragment(int position, ResortEventsFragment fragment) {
        // Pads with nulls until the index exists; e.g. with size 1 and position 3, three nulls are
        // added before set.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
    }
}
