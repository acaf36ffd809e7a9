/*
 * Shows resort events in a vertical RecyclerView and tells the host activity whether the list sits
 * at its top each time the scroll state changes. onAttach keeps the context as a BaseActivity and,
 * if it implements OnScrollTopListener, as the scroll listener. onCreate builds a one-item list
 * from the "activity_list" argument, and onCreateView inflates the layout, lets bindViews build
 * the layout manager and adapter, then attaches the scroll listener. bindViews depends on
 * hostActivity and events being set earlier in the lifecycle, and getData and updateUi only log.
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
import co.miderel.mahindraholidays.adapters.EventResortsListAdapter;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ResortEventsFragment extends BaseFragment {


    @SuppressWarnings("unused")
    private final String logTag = ActivityResortsFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EventResortsListAdapter adapter;
    /**
     * Holds at most one event, read from the arguments in onCreate; it is null when the
     * "activity_list" key is absent.
     */
    private List<GetAllResortEventResponseModel.Events> events;
    private BaseActivity hostActivity;

    /**
     * Null unless the host implements this class's OnScrollTopListener; it is checked before every
     * call.
     */
    private OnScrollTopListener scrollListener;

    public ResortEventsFragment() {
        // Do nothing.
    }

    /**
     * Attaches args so that onCreate can read "activity_list" from them.
     */
    public static ResortEventsFragment newInstance(Bundle args) {
        ResortEventsFragment resortEventsFragment = new ResortEventsFragment();
        resortEventsFragment.setArguments(args);
        return resortEventsFragment;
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
        // Kept in a field so that isListScrollable and the scroll listener can ask it for visible
        // positions.
        layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EventResortsListAdapter(events, ResortEventsFragment.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only when the final item is visible and its bottom edge is within the layout
     * manager's height. Example: with 3 items and position 2 last visible, pos is 3; a bottom of
     * 500 against a height of 600 gives true, and a bottom of 700 gives false.
     */
    public boolean isListScrollable() {
        Logger.logVerbose(logTag, "isListScrollable");
        // The variable named firstVisible holds the last visible position, and pos is one past it.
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
         * isTop is true when position 0 is the first visible item and its top edge is at 0;
         * otherwise it is false.
         */
        void onScrollTop(boolean isTop);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(logTag, "onAttach");
        // The cast requires the host to be a BaseActivity; any other context throws
        // ClassCastException.
        hostActivity = (BaseActivity) context;
        if (context instanceof OnScrollTopListener) {
            scrollListener = (OnScrollTopListener) context;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("activity_list")) {
            Logger.logDebug(logTag, "bundle is not null");
            events = new ArrayList<>();
            // The argument is a single serialized Events object, which is wrapped in a new list
            // for the adapter.
            events.add((GetAllResortEventResponseModel.Events) bundle.getSerializable("activity_list"));
        } else {
            Logger.logError(logTag, "bundle is null");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        View inflatedView = inflater.inflate(R.layout.custom_event_layout, container, false);
        bindViews(inflatedView);

        // The listener runs once per scroll-state change, not per scrolled pixel. It reports top
        // when the first visible position is 0 and that item's top is at 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.logVerbose(logTag, "onScrollStateChanged");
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
