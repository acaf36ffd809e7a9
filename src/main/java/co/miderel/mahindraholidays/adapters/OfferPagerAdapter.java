/*
 * Pages through offers with one ResortListFragment per offer, built by getItem from a Bundle
 * holding the serialized offer. getItem also records each new fragment at its page position, so
 * getFragment can return it to callers later.
 */
package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.Fragments.ResortListFragment;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class OfferPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<co.miderel.mahindraholidays.models.OfferModel.Offer.OfferDetails> offers;
    /**
     * Indexed by page position and padded with nulls; entries stay set after a page is destroyed,
     * since no method here clears them.
     */
    private ArrayList<ResortListFragment> fragments = new ArrayList<>();

    private final String tag = OfferPagerAdapter.class.getSimpleName();

    public OfferPagerAdapter(FragmentManager fm, ArrayList<co.miderel.mahindraholidays.models.OfferModel.Offer.OfferDetails> offers) {
        super(fm);
        Logger.logVerbose(tag, "ViewPagerAdapter");
        this.offers = offers;
    }

    public ResortListFragment getFragment(int position) {
        Logger.logVerbose(tag, "getFragment");
        Logger.logDebug(tag, "position = " + position);
        // Fragments are recorded at their page position; null when none has been created for it.
        if (fragments.size() > position) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        Logger.logVerbose(tag, "getCount");
        // The page count follows the offers list, held by reference from the constructor.
        return offers.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logVerbose(tag, "getItem");
        Logger.logDebug(tag, "position = " + position);
        Bundle args = new Bundle();
        args.putSerializable("OFFER", offers.get(position));
        ResortListFragment resortListFragment = ResortListFragment.newInstance(args);
        // A page created again replaces its earlier entry in this list.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, resortListFragment);
        return resortListFragment;
    }
}
