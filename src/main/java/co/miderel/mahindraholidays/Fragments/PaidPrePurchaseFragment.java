/*
 * Filters the bundle's pre-purchase activities down to those typed "Paid", shows them or an empty
 * message, and opens PrePurchaseDetailsActivity when one is tapped. Bundle values are read once in
 * onCreate and kept in fields. onCreateView relies on initViews creating paidActivities before
 * filterPaidActivities fills it and setupList wraps it in a PrePurchaseAdapter2. Along with the
 * booking ids, a tap also forwards whether this screen was reached from booking confirmation.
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

public class PaidPrePurchaseFragment extends Fragment implements ActivityClickListener {

    private TextView emptyText;
    private RecyclerView recyclerView;
    private PrePurchaseAdapter2 adapter;
    // Activity List received
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> allActivities;
    // Fragment specific activity list
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> paidActivities;
    private BaseActivity hostActivity;
    private int resortId;
    private int bookingId;
    private boolean isFromBooked;
    private boolean isComingFromConfirmation;
    private ContaclessPrepurchaseResponse confirmationModel;

    public PaidPrePurchaseFragment() {
    }

    // OVERRIDE METHODS
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a BaseActivity throws a ClassCastException on attach.
        this.hostActivity = (BaseActivity) context;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            allActivities = (ArrayList<PrePurchaseListModel.PrePurchaseDetails>) getArguments().getSerializable("activity_list");
            // -1 is the fallback for a missing RESORT_ID or BOOKING_ID_PREPURCHASE, and both reach
            // the details intent as read.
            resortId = getArguments().getInt("RESORT_ID", -1);
            bookingId = getArguments().getInt("BOOKING_ID_PREPURCHASE", -1);
            isFromBooked = getArguments().getBoolean("is_activity_list_from_booked_fragment", false);
            if(Objects.requireNonNull(getArguments()).containsKey("CONTACTLESS_PREPURCHASE_MODEL"))
                confirmationModel =(ContaclessPrepurchaseResponse)getArguments().getSerializable("CONTACTLESS_PREPURCHASE_MODEL");
            // Without this key the flag keeps its default of false.
            if(Objects.requireNonNull(getArguments()).containsKey("isComingFromBookingConfirmation"))
                isComingFromConfirmation = getArguments().getBoolean("isComingFromBookingConfirmation");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prebook, container, false);
        initViews(view);
        // Needs paidActivities from initViews and a non-null allActivities, so the bundle must
        // carry an activity_list entry.
        filterPaidActivities();
        setupList();
        return view;
    }

    @Override
    public void onActivityClick(View view, int index) {
        Intent intent = new Intent(getContext(), PrePurchaseDetailsActivity.class);
        // newly received paid activity list will be passed as intent extra
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> latestList = new ArrayList<>(paidActivities);
        // The chosen entry is moved last: for [P1, P2, P3] and index 1, the extra holds [P1, P3,
        // P2]. A single entry stays as it is.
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
        intent.putExtra("isComingFromBookingConfirmation", isComingFromConfirmation);
        // confirmationModel may be null when the bundle had no such key; it is put into the intent
        // either way.
        intent.putExtra("CONTACTLESS_PREPURCHASE_MODEL",confirmationModel);
        startActivity(intent);
    }

    // OTHERS
    public static PaidPrePurchaseFragment newInstance(Bundle bundle) {
        PaidPrePurchaseFragment fragment = new PaidPrePurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void filterPaidActivities() {
        for (int i = 0; i < allActivities.size(); i++) {
            // Case is ignored, so "PAID" and "paid" both match; an entry whose type is null throws
            // a NullPointerException.
            if (allActivities.get(i).type.equalsIgnoreCase("Paid")) {
                paidActivities.add(allActivities.get(i));
            }
        }
    }

    private void initViews(View view) {
        emptyText = view.findViewById(R.id.tv_data_not_found);
        recyclerView = view.findViewById(R.id.recyclerViewlist);
        paidActivities = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PrePurchaseAdapter2(hostActivity, paidActivities, this);
        // An empty filter result leaves the adapter built but not attached and shows the empty
        // text instead. The adapter is still created so that onResume can call it.
        if (paidActivities != null && paidActivities.size() > 0) {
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
        // adapter comes from setupList in onCreateView, which runs before onResume.
        adapter.loadResortOffers();
    }
}
