/*
 * Displays one membership transfer request that is passed in the intent, using data binding, and
 * offers a button that opens the local offices screen. onCreate reads the extras before it creates
 * the binding, so the first list element is ready to bind. The toolbar and click listener are set
 * up afterwards, against the views that the binding inflated.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.databinding.TransferMembershipBinding;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

import java.util.ArrayList;

public class TransferOfMemberShipActivity extends AppCompatActivity {

    private static final String TAG = TransferOfMemberShipActivity.class.getSimpleName();
    /**
     * Read from the "UPDATE_PROFILE" extra. It stays null when that extra is missing, and only its
     * first element is ever shown.
     */
    private java.util.ArrayList<RaiseRequestModel.TransferOMemberShip> transferRequests;

    /**
     * Init class variable
     */
    private void readIntentExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("UPDATE_PROFILE")) {
                // Bundle.get returns Object, so this cast fixes the type. The extra must be an
                // ArrayList of TransferOMemberShip.
                transferRequests = (java.util.ArrayList<RaiseRequestModel.TransferOMemberShip>) bundle.get("UPDATE_PROFILE");
            }

        }
    }

    /**
     * Click listener to redirect to nearest branches
     */
    private void setUpNearestBranchesClick() {

        findViewById(R.id.btn_nearest_branches).setOnClickListener(view -> {

            // Records the click in analytics, with the role "Member" and the stored member
            // details, before it navigates.
            AnalyticsUtil.trackNearestBranchesClick(AppPreferences.getMemberEmail(TransferOfMemberShipActivity.this),
                    AppPreferences.getMemberPhone(TransferOfMemberShipActivity.this),
                    "Member",
                    AppPreferences.getMemberId(TransferOfMemberShipActivity.this));


            startActivity(new Intent(TransferOfMemberShipActivity.this, ActivityLocalOffices.class));
        });
    }

    /**
     * Sets up tool bar layout
     */

    private void setUpToolBar() {

        Logger.logDebug(TAG, "setUpToolBar");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mr_tab_toolbar));
        setSupportActionBar(toolbar);



        ActionBar actionBar = getSupportActionBar();
        // A negative start margin pulls the title slightly to the left.
        toolbar.setTitleMarginStart(-8);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        // The title is written to the layout's own tvTitle view, not to the action bar title.
        title.setText(R.string.transfer_of_membership);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_of_member_ship);
        readIntentExtras();
        // Inflates the layout a second time and returns its binding. The findViewById calls that
        // follow resolve to these newly inflated views, which is why the toolbar and button setup
        // come after this line.
        TransferMembershipBinding transferMembershipBinding = DataBindingUtil.setContentView(this, R.layout.activity_transfer_of_member_ship);
        if (transferRequests != null) {
            // Requires a non-empty list. An empty one makes get(0) throw
            // IndexOutOfBoundsException.
            transferMembershipBinding.setTransferMembership(transferRequests.get(0));
        }

        setUpToolBar();
        setUpNearestBranchesClick();
    }

    /***
     * Closes this screen when home is pressed
     *
     * @param item the menu item.
     * @return true, if successful
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logDebug(TAG, "onOptionsItemSelected");
        // Only the home arrow is handled here, and it closes the screen. Every other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
