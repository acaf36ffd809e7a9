/*
 * Shows the membership overview to a non-member: a title, a description, one inflated row per
 * bullet point and a horizontal list of room types, plus a button that opens the join-club screen.
 * The layout is inflated in onCreateView, but its views are bound only in onActivityCreated. Until
 * then, showOverview returns without doing anything. Screen analytics are logged on resume and
 * pause.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityJoinClub;
import co.miderel.mahindraholidays.adapters.NonMemberRoomTypeAdapter;
import co.miderel.mahindraholidays.models.nonMember.OverviewModel;
import co.miderel.mahindraholidays.models.nonMember.RoomTypeModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import java.util.ArrayList;

public class NonMemberOverviewFragment extends LoadingBaseFragment {

    private TextView titleTextView;
    private TextView descriptionTextView;
    private LinearLayout subDescriptionLayout;
    private RecyclerView roomTypeRecyclerView;
    private Button joinClubButton;

    /**
     * Looks up the views and gives the room-type list a horizontal layout manager. The join button
     * starts ActivityJoinClub from the host activity.
     */
    private void bindViews(View view) {
        titleTextView = view.findViewById(R.id.overviewTitleTv);
        descriptionTextView = view.findViewById(R.id.overviewDescriptionTv);
        roomTypeRecyclerView = view.findViewById(R.id.overviewRoomTypeRecyclerView);
        subDescriptionLayout = view.findViewById(R.id.overviewSubDescriptionLl);
        joinClubButton = view.findViewById(R.id.btn_join_the_club);

        roomTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        joinClubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getHostActivity(), ActivityJoinClub.class));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtil.trackOverviewProspect(CommonUtils.getDeviceId(getActivity()));
        bindViews(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_non_member_explore_overview, null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenAboutMembershipOverviewNonMember(getHostActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAboutMembershipOverviewNonMember(getHostActivity(), true);
    }

    /**
     * The room-type heading is made visible only when the layout contains it. Title and
     * description are copied from the model. Passing a null overviewModel after binding would
     * throw at getTitle.
     */
    public void showOverview(OverviewModel overviewModel, ArrayList<RoomTypeModel> roomTypeModels) {
        if(roomTypeRecyclerView == null) return;
        if(getView() != null && getView().findViewById(R.id.overviewRoomTypeTv) != null) {
            getView().findViewById(R.id.overviewRoomTypeTv).setVisibility(View.VISIBLE);
        }
        NonMemberRoomTypeAdapter adapter = new NonMemberRoomTypeAdapter(roomTypeModels, getContext());
        roomTypeRecyclerView.setAdapter(adapter);
        titleTextView.setText(overviewModel.getTitle());
        descriptionTextView.setText(overviewModel.getDescription());
        RelativeLayout pointsView;


        // Old rows are removed first, so repeated calls do not stack points. For example, a model
        // with 3 points always leaves exactly 3 rows, and null points leave the container empty.
        subDescriptionLayout.removeAllViews();
        if (overviewModel.getPoints() != null) {
            for (int i = 0; i < overviewModel.getPoints().size(); i++) {
                pointsView = (RelativeLayout) getHostActivity().getLayoutInflater().inflate(R.layout.adapter_nonmember_overview_points, null);
                ((TextView) pointsView.findViewById(R.id.overviewPointTv)).setText(overviewModel.getPoints().get(i));
                subDescriptionLayout.addView(pointsView);
            }
        }
    }

    @Override
    public void submitRequest(int requestCode) {
    }

    @Override
    public void onResponse(boolean success, int apiSwitchType, Object response) {
    }
}
