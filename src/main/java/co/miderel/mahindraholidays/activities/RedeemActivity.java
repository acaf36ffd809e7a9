/*
 * Shows a redeem screen whose tab bar is bound to a view pager, with a history link that opens
 * RedemptionHistoryActivity and a back arrow that behaves like the system back key.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.R;

import com.google.android.material.tabs.TabLayout;

import core.common.ui.base.BaseActivity;

public class RedeemActivity extends BaseActivity implements  View.OnClickListener {

    @Override
    public void fetchData(boolean callPagination, int offset, Object filterObject) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        TextView tvHistory = findViewById(R.id.tv_history);
        ImageView ivBackArrow = findViewById(R.id.iv_back_arrow);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Links the selected tab and the pager page in both directions. Tab titles come from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager);

        tvHistory.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_history:
                startActivity(new Intent(this, RedemptionHistoryActivity.class));
                break;
            case R.id.iv_back_arrow:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onListItemClick(int position) {

    }
}
