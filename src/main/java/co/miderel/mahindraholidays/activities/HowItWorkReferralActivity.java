/*
 * Shows a fixed referral "how it works" screen: a divided vertical list of three hard-coded
 * monthly rows of point figures passed to ReferralHowItWorkAdapter, a title and a back arrow. The
 * network hooks required by BaseActivity have empty bodies, so this screen sends no requests and
 * handles no responses.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ReferralHowItWorkAdapter;
import co.miderel.mahindraholidays.models.ReferralEarnPointPerQuarterModel;

import core.common.ui.base.BaseActivity;

import java.util.ArrayList;

public class HowItWorkReferralActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_how_it_work_referral);
        RecyclerView recyclerview = findViewById(R.id.recycleView);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back_arrow);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ArrayList<ReferralEarnPointPerQuarterModel> dataArrayList = new ArrayList<>();

        // Rows are fixed in code; each gives a month label and four point values in the model
        // constructor's order.
        dataArrayList.add(new ReferralEarnPointPerQuarterModel("April", 7000, 5000, 3000, 6500));
        dataArrayList.add(new ReferralEarnPointPerQuarterModel("May", 2000, 3000, 5000, 8500));
        dataArrayList.add(new ReferralEarnPointPerQuarterModel("June", 5000, 6000, 3700, 6000));

        ReferralHowItWorkAdapter recyclerViewAdapter = new ReferralHowItWorkAdapter(dataArrayList);
        recyclerview.setAdapter(recyclerViewAdapter);

        tvTitle.setText(R.string.how_it_works);
        ivBack.setOnClickListener(this);


    }

    /**
     * Has an empty body, so nothing is requested from this screen.
     */
    @Override
    public void requestContactDetails(int id) {

    }

    @Override
    public void handleResponse(boolean isDirectResponse, int requestId, Object obj) {

    }

    /**
     * Only the back arrow is registered with this listener, and it returns through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                onBackPressed();
                break;

        }
    }
}
