/*
 * Backs a tabbed pager with two parallel lists. Fragments and their titles are appended together,
 * so index i in one list matches index i in the other. Paging is handled by
 * FragmentStatePagerAdapter.
 */
package co.miderel.mahindraholidays.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final String tag = TabFragmentPagerAdapter.class.getSimpleName();

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists at once so they stay the same length. Fragments should be added before
     * the pager first asks for the count.
     */
    public void addFragment(Fragment fragment, String title) {
        Logger.logVerbose(tag, "addFragment");
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        Logger.logVerbose(tag, "getCount");
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logVerbose(tag, "getItem");
        Logger.logDebug(tag, "position = " + position);
        // Returns the same stored fragment instance each time rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Logger.logVerbose(tag, "getPageTitle");
        Logger.logDebug(tag, "position = " + position);
        // Looks up the title at the same index as the fragment added with it.
        return titles.get(position);
    }
}
