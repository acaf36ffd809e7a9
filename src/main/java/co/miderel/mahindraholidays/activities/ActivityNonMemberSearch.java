package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

import co.miderel.mahindraholidays.Fragments.SearchFragment;
import co.miderel.mahindraholidays.R;
import core.common.ui.base.BaseActivity;

/**
 * Resort search for non-members: hosts the member SearchFragment and returns the picked resort as
 * RESORT_ID (int) and RESORT_NAME. A non-empty RESORT_ID_LIST limits the pick to those resorts.
 */
public class ActivityNonMemberSearch extends BaseActivity implements SearchFragment.SearchFragmentCallback {

    private ArrayList<String> allowedResortIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_member_search);
        allowedResortIds = getIntent().getStringArrayListExtra("RESORT_ID_LIST");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search_container, SearchFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    public void onDestinationSelected(String destination, boolean isResort, String navigation, String resortId, String checkInDate, String checkOutDate) {
        // Only a single resort can be shown in the non-member lists, so regions and terrains are
        // not taken.
        if (!isResort || (allowedResortIds != null && !allowedResortIds.isEmpty() && !allowedResortIds.contains(resortId))) {
            Toast.makeText(this, getString(R.string.resort_not_available_non_member), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("RESORT_ID", Integer.parseInt(resortId));
        data.putExtra("RESORT_NAME", destination);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onResortSelected(String resortName, boolean isResort, String navigation, int index, String checkInDate, String checkOutDate) {
        // Circuit search is only opened with the "cirucit booking" argument, which non-member
        // screens never pass.
    }

    @Override
    public void onNavigate(String navigation, Bundle bundle) {
        if ("FINISH_FRAGMENT".equals(navigation)) {
            finish();
        }
    }
}
