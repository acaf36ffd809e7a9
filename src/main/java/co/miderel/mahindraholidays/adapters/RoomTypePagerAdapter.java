/*
 * Supplies a ViewPager with one RoomDetailFragment per ProcessingModel, passing each model to its
 * fragment in a Bundle. FragmentStatePagerAdapter calls getItem whenever it needs a page, so each
 * call builds a new fragment.
 */
package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.Fragments.RoomDetailFragment;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class RoomTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ProcessingModel> roomTypes;
    private final String tag = RoomTypePagerAdapter.class.getSimpleName();

    public RoomTypePagerAdapter(FragmentManager fragmentManager, ArrayList<ProcessingModel> roomTypes) {
        super(fragmentManager);
        Logger.logVerbose(tag,"ViewPagerAdapter");
        this.roomTypes = roomTypes;
    }

    @Override
    public int getCount() {
        Logger.logVerbose(tag,"getCount");
        // roomTypes must be non-null; the list is used as given and never copied.
        return this.roomTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Stored under the "ROOM_TYPE_DATA" key with putSerializable, so the model travels as a
        // Serializable.
        bundle.putSerializable("ROOM_TYPE_DATA", this.roomTypes.get(position));
        return RoomDetailFragment.newInstance(bundle);
    }
}
