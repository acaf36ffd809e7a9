/*
 * Shows a list of profile-update categories received through the launching intent, and opens the
 * matching editing screen when a row is tapped. onCreate reads the list from the "UPDATE_PROFILE"
 * extra first, then sets up the toolbar, then builds the RecyclerView. The adapter receives that
 * list and this activity as its listener. It calls onUpdateClicked with a row position, and that
 * row's catName decides which screen to start.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.UpdateProfileAdapter;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class UpdateProfileActivity extends AppCompatActivity implements UpdateProfileAdapter.UpdateProfileAdapterListener {

    private final String logTag = UpdateProfileActivity.class.getSimpleName();
    /**
     * Filled only by loadIntentData. It stays null when the intent has no "UPDATE_PROFILE" extra.
     */
    private ArrayList<RaiseRequestModel.UpdateProfileData> profileList;
    private RecyclerView recyclerView;


    /**
     * @brief Method to load all intent data values
     */
    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("UPDATE_PROFILE")) {
            // The unchecked cast relies on the sender putting an ArrayList of UpdateProfileData
            // under this key.
            profileList = (ArrayList<RaiseRequestModel.UpdateProfileData>) extras.getSerializable("UPDATE_PROFILE");
        }
    }

    /**
     * @brief Method to init UI
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecylerViewUpdateProfile);
        setUpAdapter();
    }

    /**
     * @brief Method to set adapter list values
     */
    private void setUpAdapter() {
        // Passing this activity as the listener is what routes row taps back to onUpdateClicked.
        UpdateProfileAdapter adapter = new UpdateProfileAdapter(profileList, this, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * @brief Method to set toolbar
     */
    private void setUpToolBar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mr_tab_toolbar));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Pulls the toolbar title 8 pixels toward the start edge.
        toolbar.setTitleMarginStart(-8);
        TextView textViewToolBarTitle = (TextView) findViewById(R.id.tvTitle);
        textViewToolBarTitle.setText(R.string.update_profile);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.update_profile);

            // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.mr_tab_btn_blue_color)); //status bar or the time bar at the top
            }
        }
    }

    @Override
    public void onUpdateClicked(int position) {
        // The mobile-number and email-address categories both open the same personal-details
        // screen. A catName that matches no case leaves the tap without effect.
        switch (profileList.get(position).catName) {
            case "updatemobilenumber":
            case "updateemailaddress":
                startActivity(new Intent(this, ActivityPersonalDetails.class));
                break;
            case "updatefamily":
                startActivity(new Intent(this, ActivityUserProfile.class));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Must run before initRecyclerView, which hands profileList to the adapter.
        loadIntentData();
        setUpToolBar();
        initRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow enabled in setUpToolBar. Finishing returns to the
        // previous screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
