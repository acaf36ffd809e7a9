package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.R;

/**
 * Container whose first child is the login screen.
 */
public class NonMemberContainerFragment3 extends NonMemberContainerFragment2 {
    private boolean initialized;

    private void loadInitialFragment() {

        showChildFragment(new LoginFragment(), false, null);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag lives on the instance, and a child restored by the child fragment manager keeps
        // the login screen from being added again when the activity is created again.
        if (!initialized && getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null) {
            initialized = true;
            loadInitialFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_fragment, null);
    }


}
