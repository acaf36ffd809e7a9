/*
 * Hosts the non-member explore screen. On the first activity creation it records an explore
 * analytics event for the device and passes a new NonMemberExploreFragment to the inherited
 * showChildFragment. After that it hands activity results down to that child. The arguments bundle
 * must be set before onCreate, because requireNonNull throws a NullPointerException when it is
 * absent.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

import java.util.Objects;

public class ContainerHostFragment extends NonMemberContainerFragment2 {
    /**
     * Set when the first child is added, and stays true for the life of this instance.
     */
    private boolean contentLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userName = Objects.requireNonNull(getArguments()).getString("MEMBER_NAME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.container_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag and the saved state stop the analytics event and the child fragment from being
        // added again each time onActivityCreated runs or the activity is recreated.
        if (!contentLoaded && savedInstanceState == null) {
            contentLoaded = true;
            AnalyticsUtil.trackExploreNonMember(CommonUtils.getDeviceId(getActivity()));
            loadInitialContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the child in the container frame gets the result, and only when it is a
        // NonMemberExploreFragment; another child or an empty frame drops the result.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        if (f instanceof NonMemberExploreFragment) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadInitialContent() {
        showChildFragment(new NonMemberExploreFragment(),false,null);
    }

    @Override
    public void onItemSelected(int resortId) {

    }

    @Override
    public void onDialogResult(boolean isResult, int requestCode, Object object) {

    }
}
