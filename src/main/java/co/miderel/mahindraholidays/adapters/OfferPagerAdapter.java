package co.miderel.mahindraholidays.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.miderel.mahindraholidays.Fragments.ResortListFragment;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

/**
 * One ResortListFragment page per offer, each getting its offer under the "OFFER" argument key.
 */
public class OfferPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<co.miderel.mahindraholidays.models.OfferModel.Offer.OfferDetails> offers;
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
        // Fragments are recorded in the order getItem created them, so index may not match page
        // position; null when none has been created that far.
        if (fragments.size() > position) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        Logger.logVerbose(tag, "getCount");
        return offers.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.logVerbose(tag, "getItem");
        Logger.logDebug(tag, "position = " + position);
        Bundle args = new Bundle();
        args.putSerializable("OFFER", offers.get(position));
        ResortListFragment resortListFragment = ResortListFragment.newInstance(args);
        // Every getItem call appends, so a page created again adds a second entry to this list.
        fragments.add(resortListFragment);
        return resortListFragment;
    }
}
