/*
 * Shows the one things-to-do item passed in its arguments in a vertical RecyclerView, and tells an
 * interested host whether the list is scrolled to its very top. onCreate builds the one-item list
 * from the "EVENT" argument, and onCreateView builds the adapter from that list and adds the
 * scroll listener. isListScrollable lets a caller check whether the last item fits on screen.
 * loadData and onUiUpdate only log, because this fragment makes no requests.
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
import co.miderel.mahindraholidays.adapters.ThingsToDoAdapter2;
import co.miderel.mahindraholidays.models.ThingsToDoModel;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ThingsToDoFragment extends BaseFragment {
    private final String TAG = ThingsToDoFragment.class.getSimpleName();
    /**
     * Built in onCreate from the arguments; it stays null when no "EVENT" argument was given, and
     * the adapter then receives null.
     */
    private List<ThingsToDoModel> thingsToDoList;
    private RecyclerView recyclerView;
    private ThingsToDoAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    private BaseActivity hostActivity;
    /**
     * Set in onAttach only when the host implements ScrollStateListener, otherwise null.
     */
    private ScrollStateListener scrollListener;

    /**
     * The bundle should hold a Serializable ThingsToDoModel under "EVENT"; onCreate reads it from
     * there.
     */
    public static ThingsToDoFragment newInstance(Bundle bundle) {
        ThingsToDoFragment fragment = new ThingsToDoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        Logger.logVerbose(TAG, "viewsInitialization");
        recyclerView = view.findViewById(R.id.rv_resorts);
        layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThingsToDoAdapter2(thingsToDoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData(int requestId) {
        Logger.logVerbose(TAG,"getData");
    }

    @Override
    public void onUiUpdate(boolean isSuccess, int requestId, Object result) {
        Logger.logVerbose(TAG, "updateUi");
    }

    public boolean isListScrollable() {
        Logger.logVerbose(TAG,"isListScrollable");
        boolean isscrollable = false;

        // Only true when the last item is visible and its bottom sits within the layout's height
        // bound. The else-if repeats the same test and can never be reached, so any other case
        // returns false.
        if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
            // For example, with one item whose bottom is at 400 px in a 600 px high layout, this
            // returns true; a bottom at 700 px returns false.
            return layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition()).getBottom() <= layoutManager.getHeight();
        } else if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
            isscrollable = true;
        }

        return isscrollable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(TAG, "onAttach");
        // Kept for the LinearLayoutManager created in initViews; the cast throws if the host is
        // not a BaseActivity.
        hostActivity = (BaseActivity) context;
        // The listener is optional; onScrollStateChanged skips the call when the host does not
        // implement it.
        if (context instanceof ScrollStateListener) {
            scrollListener = (ScrollStateListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attach the data
        Logger.logVerbose(TAG, "onCreate");
        Bundle bundle = getArguments();
        // Only the "EVENT" key is read, and the list always ends up with exactly one element when
        // it is present.
        if (bundle != null && bundle.containsKey("EVENT")) {
            Logger.logDebug(TAG, "bundle is not null");
            thingsToDoList = new ArrayList<>();
            ThingsToDoModel things = (ThingsToDoModel) bundle.getSerializable("EVENT");
            thingsToDoList.add(things);
        } else {
            Logger.logError(TAG, "bundle is null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(TAG, "onCreateView");
        // initViews must run before the listener is added, because it assigns recyclerView and
        // layoutManager.
        View view = inflater.inflate(R.layout.custom_event_layout, container, false);
        initViews(view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.logVerbose(TAG, "onScrollStateChanged");
                if (scrollListener != null) {
                    // Reports top only when the first visible item is position 0 and its top edge
                    // is at 0; scrolled 10 px into it, the top is -10 and the host gets false. It
                    // runs only when the scroll state changes, not on every scrolled pixel.
                    scrollListener.onTopStateChanged(layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop() == 0 && layoutManager.findFirstVisibleItemPosition() == 0);
                }
            }
        });
        return view;
    }

    /**
     * Implemented by the host activity to learn when the list reaches or leaves its top.
     */
    public interface ScrollStateListener{
        void onTopStateChanged(boolean isTop);
    }
}
