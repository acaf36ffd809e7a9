package co.miderel.mahindraholidays.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.R;

/**
 * Container that hosts the support screen as its first child. Its API hooks are no-ops.
 */
public class NonMemberContainerFragment extends NonMemberContainerFragment2 {

    private boolean loaded;

    @Override
    public void callApi(int customId) {
    }

    @Override
    public void onApiResponse(boolean status, int customId, Object response) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This flag guards against adding the support child again if onActivityCreated runs more
        // than once on the same instance, and a restored child when the activity is recreated.
        if(!loaded && getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null) {
            loaded = true;
            loadSupportFragment();
        }
    }

    private void loadSupportFragment() {
        showChildFragment(new NonMemberSupportFragment(), false,null);
    }
}
