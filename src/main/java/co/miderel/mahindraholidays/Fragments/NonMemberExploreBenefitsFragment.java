/*
 * Shows non-members a list of membership benefits, with a button that opens the join-club screen.
 * onActivityCreated logs an analytics event and wires the list and button from the inflated
 * layout. setBenefits later fills the list, and onResume and onPause log the screen as shown and
 * hidden. setBenefits must run after onActivityCreated: before that the list view is null and the
 * data is dropped.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityJoinClub;
import co.miderel.mahindraholidays.adapters.ExploreBenefitsAdapter;
import co.miderel.mahindraholidays.models.nonMember.BenefitItemModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import java.util.ArrayList;

public class NonMemberExploreBenefitsFragment extends LoadingBaseFragment {

    private Button joinClubButton;

    private RecyclerView exploreBenefitsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_non_member_explore_benefits, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtil.trackBenefitsProspect(CommonUtils.getDeviceId(getActivity()));
        initViews(getView());

    }

    /**
     * Called with getView(), so onCreateView must already have returned a view that contains both
     * ids.
     */
    private void initViews(View view) {
        exploreBenefitsList = (RecyclerView) view.findViewById(R.id.exploreBenefitsList);
        joinClubButton =(Button) view.findViewById(R.id.btn_join_the_club);
        // A plain vertical linear layout manager is set once here; setBenefits only swaps the
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        exploreBenefitsList.setLayoutManager(layoutManager);
        joinClubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getHostActivity(), ActivityJoinClub.class));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenAboutMembershipBenefitNonMember(getHostActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAboutMembershipBenefitNonMember(getHostActivity(), true);
    }

    /**
     * The list argument must not be null, since addAll throws on null. The copy holds the same
     * model objects, so marking one as expanded also changes the caller's item.
     */
    public void setBenefits(ArrayList<BenefitItemModel> list) {
        ArrayList<BenefitItemModel> benefitsList = new ArrayList<>();
        benefitsList.addAll(list);
        // Makes sure at least one benefit starts expanded. For three collapsed items the first
        // becomes visible; for one collapsed and one expanded item nothing changes. An empty list
        // skips this step and gives an empty adapter.
        if (benefitsList.size() > 0) {
            boolean isVisible = false;
            for (int i = 0; i < benefitsList.size(); i++) {
                if (benefitsList.get(i).isChildVisible())
                    isVisible = true;
            }
            if (!isVisible) {
                BenefitItemModel benefitItemModel = benefitsList.get(0);
                benefitItemModel.setIsChildVisible(true);
                benefitsList.set(0, benefitItemModel);
            }
        }
        ExploreBenefitsAdapter exploreBenefitsAdapter = new ExploreBenefitsAdapter(benefitsList, getContext());
        // If the views were never set up, the built adapter is discarded and the list shows
        // nothing.
        if (exploreBenefitsList != null)
            exploreBenefitsList.setAdapter(exploreBenefitsAdapter);
    }
}
