/*
 * Shows a resort's ways to reach it as a list, read from the local resort database by the resort
 * id in the arguments; nothing is requested from the network. onCreate loads the list and the
 * resort name, then onCreateView builds the list view and hands the loaded list to its adapter.
 * getData and updateUi only log. Screen analytics are logged on resume and pause, and logged-in
 * users are tracked once per creation.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.ResortWayToReach;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class ResortDetailWayToReachFragment extends BaseFragment {
    private final String logTag = ResortDetailWayToReachFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private BaseActivity activity;
    /**
     * Stays null when the arguments carry no RESORT_ID, and is handed to the adapter as it is.
     */
    private ArrayList<ResortWayToReach> wayToReachList;
    /**
     * Null without a RESORT_ID; it is still passed to the tracking call in onCreate.
     */
    private String resortName;

    public static ResortDetailWayToReachFragment newInstance(Bundle args) {
        ResortDetailWayToReachFragment fragment = new ResortDetailWayToReachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.frgament_resortdetail_waytoreach, container, false);
        setupViews(view);
        // The adapter is built after setupViews, using the list that onCreate loaded; its click
        // handler does nothing.
        WayToReachAdapter adapter = new WayToReachAdapter(wayToReachList, activity, (item) -> {

        });
        // recyclerView is null when setupViews returned at its guard, and then no adapter is set.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            Logger.logDebug(logTag, "bundle is not null");
            // Both lookups use the same id; activity is already set here because onAttach runs
            // before onCreate.
            wayToReachList = ResortDatabaseHelper.getInstance(activity).getBestWayToReach(bundle.getInt("RESORT_ID"));
            resortName = ResortDatabaseHelper.getInstance(activity).getResortName(bundle.getInt("RESORT_ID"));

        } else {
            Logger.logError(logTag, "bundle is null");
        }
        // Only logged-in users are tracked, once for each creation of this fragment, even when the
        // name is null.
        if (AppPreferences.isUserLoggedIn(activity)) {
            AnalyticsUtil.trackWayToReach(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), resortName, AppPreferences.getContactApartmentType(activity));
        }
    }

    /**
     * sets up the code for all the Ui views in the fragment
     */
    private void setupViews(View view) {
        Logger.logVerbose(logTag, "viewsInitialization");
        // When the activity is gone or the fragment is not added, the view is left without a
        // layout manager, and recyclerView stays null.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        LinearLayoutManagerCustom mLayoutManager = new LinearLayoutManagerCustom(activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(mLayoutManager);
        // Dividers are added each time the views are set up, on a list view that is new each time.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));

    }

    @Override
    public void getData(int requestCode) {
        Logger.logVerbose(logTag, "getData");
    }

    @Override
    public void updateUi(boolean success, int requestCode, Object response) {
        Logger.logVerbose(logTag, "updateUi");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is logged as shown here and as hidden in onPause, as a member or non-member
        // screen by the login state at each call.
        if (AppPreferences.isUserLoggedIn(activity)) {
            ScreenAnalytics.logScreenResortDetailWayToReach(activity, true);
        } else {
            ScreenAnalytics.logScreenResortDetailWayToReachNonMember(activity, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppPreferences.isUserLoggedIn(activity)) {
            ScreenAnalytics.logScreenResortDetailWayToReach(activity, false);
        } else {
            ScreenAnalytics.logScreenResortDetailWayToReachNonMember(activity, false);
        }
    }

    public enum BestWayToReachTypes {
        ByRoad,
        ByFlight,
        ByTrain,
        Airport,
        RailwayStation

    }
}
