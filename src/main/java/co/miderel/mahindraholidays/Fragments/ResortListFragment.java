/*
 * Lists the resorts of one offer in a vertical, divided RecyclerView and reports to the host
 * whether the list sits at its very top. onCreate takes the offer from the "OFFER" argument, and
 * onAttach keeps the activity and, when it implements ScrollListener, the listener. onCreateView
 * builds the list only while that activity is alive and the fragment is added. isListScrollable
 * lets the host ask whether the whole list fits on screen.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ResortAdapter;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;

import core.base.ui.fragment.BaseFragment;

public class ResortListFragment extends BaseFragment {

    private final String tag = ResortListFragment.class.getSimpleName();
    /**
     * Stays null when the bundle lacks "OFFER", and the adapter is still built with it.
     */
    private OfferModel.Offer.OfferDetails offer;
    private ResortAdapter adapter;
    private RecyclerView recyclerView;
    private FragmentActivity hostActivity;
    private ScrollListener listener;
    /**
     * Created in onCreateView only when the host check passes. isListScrollable reads it, so it
     * must not be called before then.
     */
    private LinearLayoutManager layoutManager;

    public static ResortListFragment newInstance(Bundle bundle) {
        ResortListFragment resortListFragment = new ResortListFragment();
        resortListFragment.setArguments(bundle);
        return resortListFragment;
    }

    private void bindViews(View rootView) {
        Logger.logVerbose(tag, "viewsInitialization" );

        recyclerView = rootView.findViewById(R.id.rv_resorts);
    }

    /**
     * No data is loaded here; the call only logs.
     */
    @Override
    public void requestData(int requestCode) {
        Logger.logVerbose(tag, "getData" );

    }

    @Override
    public void onResponse(boolean status, int requestCode, Object object) {
        Logger.logVerbose(tag, "updateUi" );

    }

    /**
     * Counts positions up to the last visible one. Example: five items with last visible 4 give
     * count 5, and if that item's bottom is 1200 in a layout 1000 high it returns false. With last
     * visible 2, count 3 differs from 5 and it also returns false. Only when every item is laid
     * out and the last ends inside the layout is the answer true.
     */
    public boolean isListScrollable() {
        Logger.logVerbose(tag, "isListScrollable" );
        int lPos = layoutManager.findLastVisibleItemPosition();
        int count = lPos + 1;
        // A null view for the last position (empty list) is treated as fitting.
        if ( count == adapter.getItemCount() && layoutManager.findViewByPosition(lPos) != null && layoutManager.findViewByPosition(lPos).getBottom() > layoutManager.getHeight()) {
            return false;
        } else if ( count != adapter.getItemCount()) {
            Logger.logVerbose(tag, "");
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (FragmentActivity) context;
        // Hosts that do not implement ScrollListener leave the listener null. The scroll callback
        // below then reports nothing.
        if (context instanceof ScrollListener)
            this.listener = (ScrollListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("OFFER") ) {
            Logger.logDebug(tag, "bundle is not null" );
            offer = (OfferModel.Offer.OfferDetails) bundle.getSerializable("OFFER");
        } else {
            Logger.logError(tag, "bundle is null" );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.logVerbose(tag, "onCreateView" );

        View rootView = inflater.inflate(R.layout.custom_avail_layout, container, false);
        bindViews(rootView);
        // Skips list setup if the activity is finishing or destroyed or the fragment is not added.
        // The view is then returned with no manager or adapter.
        if (hostActivity != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing() && isAdded()) {
            layoutManager = new LinearLayoutManager(hostActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(hostActivity));
            adapter = new ResortAdapter(offer, hostActivity);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Runs on every scroll-state change. Example: first visible position 0 with top
                // -12 reports false, while position 0 with top 0 reports true.
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listener == null)
                        return;
                    // tells the host whether the list is scrolled to its very top
                    if (layoutManager != null && layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) != null &&
                            layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop() == 0
                            && layoutManager.findFirstVisibleItemPosition() == 0)
                        listener.onAtTopChanged(true);
                    else
                        listener.onAtTopChanged(false);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logVerbose(tag, "onDetach" );
        // Cleared so a detached fragment keeps no reference to the host activity. Scroll callbacks
        // after this point report nothing.
        listener = null;
    }

    /**
     * Implemented by a host activity to learn whether the resort list is at its top.
     */
    public interface ScrollListener {
        void onAtTopChanged(boolean atTop);
    }

}
