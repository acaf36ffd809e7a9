/*
 * A wish-list screen that shows a resort list backed by wishList, or an empty view with a button
 * that opens ActivityAllResort, inside a host that also handles its close requests. onAttach keeps
 * the host both as a BaseActivity and as an OnFinishListener. The toolbar back icon and the home
 * menu item both call finishFragment, which sends "FINISH_FRAGMENT" to that listener. onResume
 * empties wishList and toggles the views. onBookmarkClick opens a resort's detail screen with a
 * default one-night stay for two adults.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import co.miderel.mahindraholidays.adapters.ResortWishListAdapter;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyWishListFragment extends BaseFragment implements ResortWishListAdapter.OnBookmarkClickListener {
    private final String TAG = MyWishListFragment.class.getSimpleName();

    private OnFinishListener listener;
    private BaseActivity hostActivity;
    private ResortWishListAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private List<String> wishList = new ArrayList<>();
    // LIFE CYCLE METHODS

    public void makeRequest(int requestId) {

    }

    public void onResponse(boolean success, int requestId, Object data) {

    }

    public interface OnFinishListener {
        void onFinish(String string);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(TAG, "onAttach");
        // The cast runs before the listener check, so a host that is not a BaseActivity fails with
        // a ClassCastException before the interface test is reached.
        this.hostActivity = (BaseActivity) context;
        // A host without OnFinishListener is rejected at attach time, so listener is set whenever
        // attach succeeds.
        if (context instanceof OnFinishListener) {
            this.listener = (OnFinishListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_wish_list, container, false);

        setUpToolBar(view);
        recyclerView = view.findViewById(R.id.rv_resorts);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        emptyView = view.findViewById(R.id.ll_no_wish_list);
        // The adapter is given wishList, the same list object that onResume clears, plus a second,
        // empty list.
        adapter = new ResortWishListAdapter(hostActivity, wishList, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.btn_add_now).setOnClickListener(v -> startActivity(new Intent(hostActivity, ActivityAllResort.class)));
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar's home item closes the screen through the host, just like the back icon.
            case android.R.id.home:
                Logger.logDebug(TAG, "finish = " + TAG);

                finishFragment();
                return true;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the view updates when the host is gone or finishing, or when the fragment is no
        // longer added, since the views and adapter may then be unusable.
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing() || !isAdded())
            return;

        // The list is cleared just before the size check, so the empty-view branch is the one
        // taken after each resume.
        wishList.clear();
        if (wishList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBookmarkClick(int resortId, int position) {
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing() || !isAdded())
            return;
        // Example: on the 31st of a month, the first add gives the 1st of the next month as
        // check-in and the second gives the 2nd as check-out; Calendar handles the month rollover.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Locale.US keeps the digits in dd/MM/yyyy fixed whatever the device language is.
        String checkInDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String checkOutDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());

        Intent intent = new Intent(hostActivity, ResortDetailActivity.class);
        intent.putExtra("CHECK_IN_DATE", checkInDate);
        intent.putExtra("CHECK_OUT_DATE", checkOutDate);
        intent.putExtra("RESORT_ID", resortId);
        // Fixed search defaults: two adults, no kids or infants, offer id "-1" and the first
        // traveller type from the string array.
        intent.putExtra("TOTAL_ADULTS_COUNT", 2);
        intent.putExtra("TOTAL_KIDS_COUNT", 0);
        intent.putExtra("TOTAL_INFANTS_COUNT", 0);
        intent.putExtra("OFFER_ID", "-1");
        intent.putExtra("MEMBER_TYPE", getResources().getStringArray(R.array.person_travelling_array)[0]);
        startActivity(intent);
    }

    public void onWishListClick(int resortId) {
    }

    // PRIVATE METHODS

    private void finishFragment() {
        // listener is null only if attach never succeeded, and then nothing happens.
        if (listener != null) {
            listener.onFinish("FINISH_FRAGMENT");
        }
    }

    private void setUpToolBar(View view) {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView textView = view.findViewById(R.id.tv_search);
        textView.setText(R.string.my_wish_list);

        view.findViewById(R.id.iv_back_search).setOnClickListener(v -> finishFragment());
    }
}
