package co.miderel.mahindraholidays.Fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import co.miderel.mahindraholidays.R;

import core.base.ui.fragment.BaseFragment;

/**
 * This class acts as the Container Fragment for its child fragments
 */
public class NonMemberContainerFragment2 extends BaseFragment {

    public NonMemberContainerFragment2() {
        // Required empty public constructor
    }

    @Override
    public void getData(int requestCode) {

    }

    @Override
    public void updateUi(boolean success, int requestCode, Object response) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * if child fragment is present in backstack then removes top fragment from the backstack
     * @return true if a fragment was popped
     */
    public boolean popChildBackStack() {
        // A booking screen on top blocks back navigation within this container.
        if (getChildFragmentManager().findFragmentById(R.id.container_framelayout) instanceof UpcomingBookingFragment) {
            return false;
        } else if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // Pops the top child entry; it returns true so the caller does not handle back itself.
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * displays the child fragment into the container framelayout
     * @param childFragment fragment to show
     * @param addToBackstack whether the transaction is added to the backstack
     * @param bundle arguments for the fragment, or null
     */
    public void showChildFragment(Fragment childFragment, boolean addToBackstack, Bundle bundle) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToBackstack) {
            transaction.addToBackStack(null);
        }
        if (bundle != null)
            childFragment.setArguments(bundle);
        transaction.replace(R.id.container_framelayout, childFragment);
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

}
