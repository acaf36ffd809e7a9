/*
 * Shows the signed-in member's referral leads in a scrolling list. onCreate sets up the toolbar
 * and, only when a network is available, attaches an adapter backed by the shared referrals list
 * and calls loadData(139). loadData posts an encrypted request carrying the stored member id, and
 * the decrypted reply goes to updateUi. updateUi either refills referrals in place and notifies
 * the adapter, or shows a one-button dialog whose OK closes the activity. Because the adapter
 * holds the same list instance, the list must be changed in place and never replaced.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.GenericRecyclerViewAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ReferralModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class for Showing referral lead status of the user
 */
public class LeadStatusActivity extends BaseActivity {

    /**
     * save simple name of class for debugging purpose
     */
    private final String TAG = LeadStatusActivity.class.getSimpleName();

    /**
     * Both views are assigned only in the online branch of onCreate, so they stay null when the
     * device was offline. updateUi dereferences them, which relies on loadData being started only
     * from that branch.
     */
    private GenericRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * This reference is handed to the adapter, so updates must clear and refill it. Assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<ReferralModel.ReferralLeadData> referrals = new ArrayList<>();

    /**
     * initialize the toolbar and set up the action bar
     */
    private void initToolbar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up arrow set here comes back as android.R.id.home in onOptionsItemSelected,
            // which finishes the activity.
            ab.setHomeAsUpIndicator(R.drawable.back_arrow);
            ab.setTitle(R.string.referral_status);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loadData(int apiHit) {
        Logger.logVerbose(TAG, "getData");
        // The dialog opened here is closed at the end of the 139 branch in updateUi.
        showProgressDialog(getResources().getString(R.string.please_wait));
        // 139 is the request code of the referral status call
        if (apiHit == 139) {
            // The request body is built from the member id kept in AppPreferences.
            final JsonObject jsonObject = RequestPayloads.referralApiParams(AppPreferences.getMemberId(LeadStatusActivity.this));
            // The decrypted reply is parsed into ReferralModel and passed to updateUi as a
            // success. Network errors go to a VolleyErrorListener that is given the same request
            // code, 139.
            JsonObjectRequestEncrypted<ReferralModel> myRequest = new JsonObjectRequestEncrypted<>(ApiEndpoints.REFERRAL_STATUS, RequestPayloads.requestHeaders(LeadStatusActivity.this), jsonObject.toString(), ReferralModel.class, new VolleyErrorListener(LeadStatusActivity.this, 139), new IEncryption<ReferralModel>() {

                @Override
                public void deliverResponseDecrypted(ReferralModel response) {
                    updateUi(true, 139, response);
                }
            });
            // Adding request to request queue
            RequestManager.addRequest(myRequest);
        }
    }

    @Override
    public void updateUi(boolean isSuccess, int apiHit, Object response) {
        Logger.logVerbose(TAG, "updateUi");
        if (apiHit == 139) {
            // There are three outcomes: a ReferralModel delivered as a success, any BaseModelCM
            // with a non-blank message, or a generic server error. Each non-list outcome ends in a
            // dialog whose OK finishes the screen.
            if (isSuccess && (response instanceof ReferralModel)) {
                final ReferralModel referralObj = (ReferralModel) response;
                // A status of 1 with a non-null Lead_Data counts as success even when the list is
                // empty. An empty list only hides the RecyclerView and shows no dialog.
                if (referralObj.status == 1 && referralObj.Lead_Data != null) {
                    if (referralObj.Lead_Data.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Clearing before addAll makes a repeated load replace the rows instead of
                        // appending to them. For example, 3 old rows plus 2 new ones leave 2 rows.
                        referrals.clear();
                        referrals.addAll(referralObj.Lead_Data);
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (referralObj.responseMessage != null && !referralObj.responseMessage.trim().equals("")) {
                    Logger.logError(TAG, "serviceResponse is :- " + ((BaseModelCM) response).responseMessage.trim());
                    CommonUtils.showSingleButtonHtmlDialog(referralObj.responseMessage.trim(),
                            getResources().getString(R.string.ok), LeadStatusActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                } else {
                    Logger.logError(TAG, "serviceResponse is null or service fail");
                    CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                            getResources().getString(R.string.ok), LeadStatusActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                }
            } else if (response instanceof BaseModelCM && ((BaseModelCM) response).responseMessage != null && !((BaseModelCM) response).responseMessage.trim().equals("")) {
                Logger.logError(TAG, "serviceResponse is :- " + ((BaseModelCM) response).responseMessage.trim());
                CommonUtils.showSingleButtonHtmlDialog(((BaseModelCM) response).responseMessage.trim(),
                        getResources().getString(R.string.ok), LeadStatusActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            } else {
                Logger.logError(TAG, "serviceResponse is null or service fail");
                CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                        getResources().getString(R.string.ok), LeadStatusActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
            // This runs after every 139 branch, so the progress dialog closes even while an error
            // dialog stays on screen.
            hideProgressDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        setContentView(R.layout.activity_lead_status);
        initToolbar();
        final View rootView = findViewById(R.id.root_view);
        // When offline, only a snackbar appears. No list is set up and no request is sent, so the
        // screen stays empty.
        if (!NetworkUtils.isNetworkAvailable(LeadStatusActivity.this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        } else {
            recyclerView = (RecyclerView) findViewById(R.id.recycleView);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new GenericRecyclerViewAdapter<>(referrals, R.layout.list_item_referral, new GenericRecyclerViewAdapter.GenericAdapterCallback<ReferralViewHolder>() {

                @Override
                public void onBindItem(ReferralViewHolder holder, int position) {
                    // The guard skips positions past the list size and null entries. For those
                    // rows the holder keeps whatever text it already had.
                    if (referrals != null && referrals.size() > position && referrals.get(position) != null) {
                        holder.nameText.setText(referrals.get(position).REFERRAL_NAME);
                        holder.mobileText.setText(referrals.get(position).MOBILE_NUM);
                        holder.statusText.setText(referrals.get(position).REFERRAL_STATUS);
                        holder.referredOnText.setText(referrals.get(position).REFERRED_ON);
                    }
                }

                @Override
                public ReferralViewHolder createViewHolder(View v) {
                    return new ReferralViewHolder(v);
                }
            });
            recyclerView.setAdapter(adapter);
            // The request starts only after the adapter is attached, so updateUi can notify it.
            loadData(139);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem strings) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        int caseValue = strings.getItemId();
        switch (caseValue) {
            case android.R.id.home:
                finish();
                Logger.logDebug(TAG, "finish");
                return true;
            // Other menu items are logged and passed to the base class.
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(strings);
        }
    }

    /**
     * Caches the four TextViews of a list_item_referral row, so binding does not repeat the
     * findViewById lookups.
     */
    private class ReferralViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, referredOnText, mobileText, statusText;

        ReferralViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            referredOnText = (TextView) itemView.findViewById(R.id.tv_referred_on);
            mobileText = (TextView) itemView.findViewById(R.id.tv_mobile_number);
            statusText = (TextView) itemView.findViewById(R.id.tv_referral_status);
        }
    }
}
