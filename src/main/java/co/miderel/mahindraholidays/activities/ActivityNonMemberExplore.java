/*
 * Shows one ContainerHostFragment in exploreContainer with the toolbar hidden, passing the
 * MEMBER_NAME extra from the starting intent on as the fragment's argument, and logs membership
 * screen analytics on resume and pause.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import co.miderel.mahindraholidays.Fragments.ContainerHostFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import core.common.ui.base.BaseActivity;

public class ActivityNonMemberExplore extends BaseActivity {
    private FragmentContainerView exploreContainer;

    /**
     * Runs from onCreate after setContentView, since it looks up the toolbar and container in that
     * layout.
     */
    private void setupExploreFragment() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.viewPlanToolbar);
        toolbar.setVisibility(View.GONE);
        exploreContainer = (FragmentContainerView) findViewById(R.id.exploreContainer);
        String memberName = "";

        // getStringExtra may return null, so the argument can be null rather than the empty
        // default.
        if (getIntent() != null)
        memberName =getIntent().getStringExtra("MEMBER_NAME");

        Bundle extras = new Bundle();
        extras.putString("MEMBER_NAME", memberName);

        // After recreation the fragment manager restores the existing fragment, so this check
        // keeps a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.exploreContainer) != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Lets the fragment manager reorder and optimise the operations in this transaction.
        transaction.setReorderingAllowed(true);
        transaction.add(R.id.exploreContainer, ContainerHostFragment.class, extras);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_non_member_explore_view_plan);
        setupExploreFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes this activity directly, with no fragment back handling.
            finish();
            return true;
        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequest(int requestCode) {

    }

    @Override
    public void onResponse(boolean success, int requestCode, Object response) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // false marks the screen as left; onResume logs it with true.
        ScreenAnalytics.logScreenViewMembershipNonMember(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenViewMembershipNonMember(this, true);
    }
}
