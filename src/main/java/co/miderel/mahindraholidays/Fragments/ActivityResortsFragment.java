/*
 * Shows resort activities in a vertical RecyclerView and tells the host activity whether the list
 * sits at its top each time the scroll state changes. onAttach keeps the context as a BaseActivity
 * and, if it implements OnScrollTopListener, as the scroll listener. onCreate builds a one-item
 * list from the "activity_list" argument, and onCreateView inflates the layout, lets bindViews
 * create the layout manager and adapter, then attaches the scroll listener. This order is needed
 * because bindViews uses hostActivity from onAttach and activities from onCreate. getData and
 * updateUi only log.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ActivityResortsAdapter;
import co.miderel.mahindraholidays.models.GetActivityDetailsResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityResortsFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private final String logTag = ActivityResortsFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ActivityResortsAdapter adapter;
    /**
     * Holds at most one element, read from the arguments in onCreate; it stays null when the
     * "activity_list" key is absent, and the adapter then receives null.
     */
    private List<GetActivityDetailsResponseModel.Activityresorts1Model> activities;
    private BaseActivity hostActivity;

    /**
     * Null unless the host activity implements OnScrollTopListener; every call site checks for
     * null before calling it.
     */
    private OnScrollTopListener scrollListener;

    public ActivityResortsFragment() {
        // Do nothing.
    }

    /**
     * Attaches args so that onCreate can read "activity_list" from them.
     */
    public static ActivityResortsFragment newInstance(Bundle args) {
        ActivityResortsFragment activityResortsFragment = new ActivityResortsFragment();
        activityResortsFragment.setArguments(args);
        return activityResortsFragment;
    }

    @Override
    public void getData(int requestID) {
        Logger.logVerbose(logTag, "getData");
    }

    @Override
    public void updateUi(boolean b, int requestID, Object response) {
        Logger.logVerbose(logTag, "updateUi");
    }

    private void bindViews(View view) {
        Logger.logVerbose(logTag, "viewsInitialization");
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_resorts);
        // Kept in a field because isListScrollable and the scroll listener both ask it for visible
        // positions.
        layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActivityResortsAdapter(activities, ActivityResortsFragment.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only when the final item is on screen and its bottom edge fits inside the
     * layout manager's height. Example: with 5 items and position 4 last visible, pos is 5; a
     * bottom of 800 against a height of 700 gives false, and a bottom of 650 gives true. With
     * position 2 last visible, pos is 3 and the result is false.
     */
    public boolean isListScrollable() {
        Logger.logVerbose(logTag, "isListScrollable");
        // The variable named firstVisible holds the last visible adapter position, so pos equals
        // the item count only when the final item is visible.
        final int firstVisible = layoutManager.findLastVisibleItemPosition();
        final int pos = firstVisible + 1;
        if (pos == adapter.getItemCount() && layoutManager.findViewByPosition(firstVisible).getBottom() > layoutManager.getHeight()) {
            return false;
        }
        if (pos != adapter.getItemCount()) {
            Logger.logVerbose(logTag, "");
            return false;
        }
        return true;
    }


    /**
     * callback for scroll listener
     */
    public interface OnScrollTopListener {
        /**
         * isTop is true when item 0 is the first visible item and its top edge is at 0, and false
         * otherwise.
         */
        void onScrollTop(boolean isTop);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(logTag, "onAttach");
        // The cast requires the host to be a BaseActivity; any other host makes it throw
        // ClassCastException.
        hostActivity = (BaseActivity) context;
        if (context instanceof ActivityResortsFragment.OnScrollTopListener) {
            scrollListener = (ActivityResortsFragment.OnScrollTopListener) context;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("activity_list")) {
            Logger.logDebug(logTag, "bundle is not null");
            activities = new ArrayList<>();
            // The value stored under "activity_list" is a single serialized Activityresorts1Model,
            // which is wrapped in a new list.
            activities.add((GetActivityDetailsResponseModel.Activityresorts1Model) bundle.getSerializable("activity_list"));
        } else {
            Logger.logError(logTag, "bundle is null");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        View inflatedView = inflater.inflate(R.layout.custom_event_layout, container, false);
        bindViews(inflatedView);

        // RecyclerView calls onScrollStateChanged on each change between idle, dragging and
        // settling, not on every scrolled pixel, so the host hears at most one top or not-top
        // report per state change.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.logVerbose(logTag, "onScrollStateChanged");
                // Top means the first visible position is 0 and its top edge is at 0. Listener
                // calls are skipped when the host does not implement OnScrollTopListener.
                if (layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop() == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    //if this is the first visible item, its top == 0
                    if (scrollListener != null)
                        scrollListener.onScrollTop(true);
                } else {
                    //Otherwise, the list is scrolled down!
                    if (scrollListener != null)
                        scrollListener.onScrollTop(false);
                }
            }

        });

        return inflatedView;
    }


}
