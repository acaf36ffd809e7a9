/*
 * Shows the pre-purchase activities whose type is "Free" from a list passed in the arguments
 * bundle, and opens a details screen when one is tapped. onCreate copies the bundle values into
 * fields. onCreateView must then run initViews, filterFreeActivities and setupList in that order,
 * because the filter fills the list that initViews creates and setupList hands that list to a
 * PrePurchaseAdapter2. The adapter calls back into onActivityClick, which forwards the filtered
 * list and the saved booking values to PrePurchaseDetailsActivity.
 */
package co.miderel.mahindraholidays.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter2;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;

import core.common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

public class FreePrePurchaseFragment extends Fragment implements ActivityClickListener {

    private TextView emptyText;
    private RecyclerView recyclerView;
    private PrePurchaseAdapter2 adapter;
    // Activity List received
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> allActivities;
    // Fragment specific activity list
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> freeActivities;
    private BaseActivity hostActivity;
    private int resortId;
    private int bookingId;
    private boolean isFromBooked;
    private ContaclessPrepurchaseResponse confirmationModel;

    public FreePrePurchaseFragment() {
    }

    // OVERRIDE METHODS
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other Context fails this cast with a
        // ClassCastException. The adapter later receives this reference.
        this.hostActivity = (BaseActivity) context;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            allActivities = (ArrayList<PrePurchaseListModel.PrePurchaseDetails>) getArguments().getSerializable("activity_list");
            // Both ids fall back to -1 when their keys are absent, and they are forwarded to the
            // details intent exactly as read.
            resortId = getArguments().getInt("RESORT_ID", -1);
            bookingId = getArguments().getInt("BOOKING_ID_PREPURCHASE", -1);
            isFromBooked = getArguments().getBoolean("is_activity_list_from_booked_fragment", false);
            // confirmationModel stays null unless this key is present, and a null model is still
            // put into the click intent.
            if(Objects.requireNonNull(getArguments()).containsKey("CONTACTLESS_PREPURCHASE_MODEL"))
                confirmationModel =(ContaclessPrepurchaseResponse)getArguments().getSerializable("CONTACTLESS_PREPURCHASE_MODEL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free, container, false);
        initViews(view);
        // Must follow initViews, which creates freeActivities. allActivities must be non-null
        // here, so the bundle needs an activity_list entry.
        filterFreeActivities();
        setupList();
        return view;
    }

    @Override
    public void onActivityClick(View view, int index) {
        Intent intent = new Intent(getContext(), PrePurchaseDetailsActivity.class);
        // newly received free activity list will be passed as intent extra
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> latestList = new ArrayList<>(freeActivities);
        // The tapped item is moved to the end: with [A, B, C] and index 0, latestList becomes [B,
        // C, A]. A single-item list needs no move.
        if (latestList.size() > 1) {
            PrePurchaseListModel.PrePurchaseDetails clickedItem = latestList.get(index);
            latestList.remove(index);
            latestList.add(clickedItem);
        }

        intent.putExtra("Pre Purchae Flow", "My Bookings");
        intent.putExtra("prepurchaseActivityList", latestList);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("BOOKING_ID_PREPURCHASE", bookingId);
        intent.putExtra("is_activity_list_from_booked_fragment", isFromBooked);
        intent.putExtra("CONTACTLESS_PREPURCHASE_MODEL",confirmationModel);
        startActivity(intent);
    }

    // OTHERS
    public static FreePrePurchaseFragment newInstance(Bundle bundle) {
        FreePrePurchaseFragment fragment = new FreePrePurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    private void filterFreeActivities() {
        for (int i = 0; i < allActivities.size(); i++) {
            // Matching ignores case, so "free" and "FREE" also pass; an item with a null type
            // throws a NullPointerException here.
            if (allActivities.get(i).type.equalsIgnoreCase("Free")) {
                freeActivities.add(allActivities.get(i));
            }
        }
    }
    private void initViews(View view) {
        emptyText = view.findViewById(R.id.tv_data_not_found);
        recyclerView = view.findViewById(R.id.recyclerViewlist);
        freeActivities = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
    }
    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PrePurchaseAdapter2(hostActivity, freeActivities, this);
        // The adapter is built even for an empty list so that onResume can call it, but it is
        // attached only when there is at least one item; otherwise the empty text shows instead.
        if (freeActivities != null && freeActivities.size() > 0) {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so adapter has already been created by setupList.
        adapter.loadResortOffers();
    }
}
