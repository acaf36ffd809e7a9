/*
 * Hosts one child screen, a pre-check-in login fragment, inside this fragment's container layout
 * and passes activity results on to it. The child is added once, when the host activity is
 * created, through showChildFragment from the parent class. getData and updateUi are empty here.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.R;

public class PreCheckInFragment extends NonMemberContainerFragment2 {
    private boolean childAdded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the root element of container_fragment gets no layout parameters from
        // the XML; the parent assigns its own when the view is attached.
        return inflater.inflate(R.layout.container_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag keeps the login child from being added again when onActivityCreated runs a
        // second time for the same instance, and a restored child when the activity is recreated.
        if (!childAdded && getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null) {
            childAdded = true;
            addLoginFragment();
        }
    }

    private void addLoginFragment() {
        // A new login fragment is built on each call, so only the guard in onActivityCreated keeps
        // the container from holding two.
        PreCheckInLoginFragment preCheckInLoginFragment = new PreCheckInLoginFragment();
        showChildFragment(preCheckInLoginFragment, false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on only when the fragment in the container is the login fragment; any other
        // child, or an empty container, means the result stops here after the parent class has
        // seen it.
        Fragment childFragment = getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        if (childFragment instanceof PreCheckInLoginFragment) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void getData(int requestCode) {

    }

    @Override
    public void updateUi(boolean success, int requestCode, Object response) {

    }
}
