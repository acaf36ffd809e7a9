/*
 * Shows the member's raise-a-request categories for the selected contract and hides any category
 * that already has an unresolved service request. Categories come from the launch intent, and
 * contract data comes from stored preferences. onCreate reads the extras, sets up the toolbar and
 * builds the list. Each onResume fetches the member's service requests over an AES-encrypted
 * Volley call. onServiceResponse then stores them in serviceRequests, prunes raiseRequests in
 * place and refreshes the adapter. A tapped row opens the screen for its category, with that
 * category's payload as an extra.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.RaiseRequestAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.MrTAbStaticModel;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.models.mrTab.RequestServiceModel;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

public class UpdateAccountDetailsActivity extends BaseActivity implements RaiseRequestAdapter.ItemClickListener {
    private final String logTag = UpdateAccountDetailsActivity.class.getSimpleName();
    private LinearLayout rootView;
    /**
     * Backing list shared with the adapter; it is pruned in place and never refilled, so removed
     * categories stay hidden for the life of the activity.
     */
    private ArrayList<RaiseRequestModel> raiseRequests = new ArrayList<>();
    private RaiseRequestAdapter raiseRequestAdapter;
    private TextView tvTitle, tvRequestedService;
    /**
     * Null until the first successful response; hasPendingRequest and feedBackActivityClick read
     * it.
     */
    private ArrayList<RequestServiceModel.ServiceRequest> serviceRequests;
    /**
     * Empty on the first fetch; replaced by the "token" header of an error response before the
     * single retry.
     */
    private String token = "";
    /**
     * Guards the retry so one error triggers at most one re-fetch; reset to true once a model
     * arrives.
     */
    private boolean tokenRetryPending = true;
    private ContractListModel contractListModel;
    private ContractListModel.Data contractData;

    /**
     * Both keys must be present; the list is replaced only when the static data has at least one
     * category, otherwise the empty default list remains.
     */
    private void readExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("mrTabStaticData") && b.containsKey("firstTime")) {
                MrTAbStaticModel.MrTAbData mrTabStaticData = (MrTAbStaticModel.MrTAbData) b.getSerializable("mrTabStaticData");
                if (mrTabStaticData != null) {
                    if (mrTabStaticData.raiseARequest != null && mrTabStaticData.raiseARequest.size() > 0) {
                        raiseRequests = mrTabStaticData.raiseARequest;
                    }
                }
            }
        }
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        rootView = findViewById(R.id.root_view);
        tvRequestedService = findViewById(R.id.tvRequestedService);
        RecyclerView mRecyclerView = findViewById(R.id.mRaiseARequestRecyclerView);
        tvTitle.setText(getResources().getString(R.string.update_account_details_caps));

        // Picks the stored selected contract, falling back to the first one when the stored index
        // is out of range. For example, with 3 contracts and a stored index of 5 it uses index 0;
        // with index 1 it uses index 1.
        contractListModel = AppPreferences.getContractListModel(this);
        if (contractListModel != null) {
            if (contractListModel.data != null && contractListModel.data.size() > 0) {
                if (AppPreferences.getSelectedContract(this) >= contractListModel.data.size())
                    contractData = contractListModel.data.get(0);
                else
                    contractData = contractListModel.data.get(AppPreferences.getSelectedContract(this));
            }
        }
        if (contractData != null) {
            // When the contract has no co-applicant eligibility, only the first
            // "updatecoapplicant" entry is dropped, since the loop breaks after one removal.
            if (!contractData.getCoApplicantEligible()) {
                for (int i = 0; i < raiseRequests.size(); i++) {
                    if (raiseRequests.get(i).catName.equalsIgnoreCase("updatecoapplicant")) {
                        raiseRequests.remove(i);
                        break;
                    }
                }
            }
        }
        // The adapter gets the same list instance, so later in-place removals show up after
        // notifyDataSetChanged.
        raiseRequestAdapter = new RaiseRequestAdapter(raiseRequests, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(raiseRequestAdapter);
    }

    /**
     * True when any stored service request matches the category case-insensitively and its status
     * differs from the resolved string resource. Requests in other categories and resolved ones
     * are ignored. The caller must ensure serviceRequests is non-null.
     */
    private boolean hasPendingRequest(String category) {
        for (RequestServiceModel.ServiceRequest serviceRequest : serviceRequests) {
            serviceRequest.getCatName();
            if (serviceRequest.getCatName().equalsIgnoreCase(category)) {
                if (!serviceRequest.getStatus().equalsIgnoreCase(getResources().getString(R.string.resolved)))
                    return true;
            }
        }
        return false;
    }

    private void setUpToolbar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleMarginEnd(20);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.mr_tab_btn_blue_color));
            }
        }
    }

    /**
     * Drops every category that still has a pending, meaning unresolved,
     * request, so the user cannot raise a duplicate. It works on the list passed in, which is the
     * adapter's backing list. The caller therefore has to notify the adapter afterwards.
     */
    private void removePendingRequestCategories(ArrayList<RaiseRequestModel> raiseRequests, ArrayList<RequestServiceModel.ServiceRequest> pendingServices) {
        if (raiseRequests == null || raiseRequests.size() <= 0) {
            return;
        }
        if (pendingServices == null || pendingServices.size() <= 0) {
            return;
        }
        ArrayList<RaiseRequestModel> copiedRaiseRequest;
        // Iterates a copy because removing from the list being iterated would throw
        // ConcurrentModificationException.
        copiedRaiseRequest = new ArrayList<>(raiseRequests);
        for (RaiseRequestModel raiseRequest : copiedRaiseRequest) {
            if (hasPendingRequest(raiseRequest.catName)) {
                raiseRequests.remove(raiseRequest);
            }
        }
    }

    @Override
    public void fetchServiceRequests(final int mrMyContract) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        if (mrMyContract == 166) {
            showProgressDialog(getResources().getString(R.string.please_wait));

            // The same timestamp feeds the AES key and the headers, so both sides of the request
            // agree on it.
            final String requestTime = String.valueOf(System.currentTimeMillis());
            // On the first call token is still empty, so the key depends on the time alone plus
            // that empty token.
            String aesKey = CommonUtils.hashWithTokenAndTime(token, requestTime);
            String id = AppPreferences.getMemberId(this);
            String hashAlgo = getString(R.string.getServiceReqData);
            // The request key hashes the member id with the string resource passed as hashAlgo.
            String requestKey = CommonUtils.hashTwoWithKey(id, hashAlgo);
            String payload = RequestPayloads.staticDataReqParams(token, aesKey, id, hashAlgo, requestKey).toString();
            Map<String, String> headers = RequestPayloads.jsonHeaders(requestTime);
            // Errors go to VolleyErrorListener with code 166; decrypted responses come back
            // through deliverResponseDecrypted into onServiceResponse with success set.
            RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.MR_TAB_SERVICE_REQ,
                    headers, payload, RequestServiceModel.class, new VolleyErrorListener(this, 166),
                    new IEncryption<RequestServiceModel>() {
                        @Override
                        public void deliverResponseDecrypted(RequestServiceModel response) {
                            onServiceResponse(true, 166, response);
                        }
                    }));
        }
    }

    @Override
    public void onItemClicked(int position) {
        // The switch matches catName exactly, while each inner loop matches case-insensitively.
        // Every entry with a matching name starts its own activity.
        switch (raiseRequests.get(position).catName) {
            case "membershipdocuments":
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("membershipdocuments")) {
                        // Strips document types that already have an unresolved request. This
                        // edits the model's own list, so the removal persists for later taps.
                        if (raiseRequest.membershipdocuments != null && raiseRequest.membershipdocuments.size() > 0) {
                            if (serviceRequests != null && serviceRequests.size() > 0) {
                                // Copy for the same reason as in removePendingRequestCategories.
                                ArrayList<RaiseRequestModel.MemberShipDocument> temp = new ArrayList<>(raiseRequest.membershipdocuments);
                                for (RaiseRequestModel.MemberShipDocument documentData : temp) {
                                    if (hasPendingRequest(documentData.catName)) {
                                        raiseRequest.membershipdocuments.remove(documentData);
                                    }
                                }
                            }
                        }
                        // Starts even when the document list is null or was emptied by the
                        // filtering above.
                        Intent m = new Intent(this, MemberShipDocumentActivity.class);
                        m.putExtra("UPDATE_PROFILE", raiseRequest.membershipdocuments);
                        startActivity(m);
                    }
                }
                break;

            case "updateprofile":
                // One Intent is reused; each matching entry overwrites the extra before starting.
                Intent i = new Intent(this, UpdateProfileActivity.class);
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("updateprofile")) {
                        i.putExtra("UPDATE_PROFILE", raiseRequest.updateprofile);
                        startActivity(i);
                    }
                }
                break;

            case "transferofmembership":
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("transferofmembership")) {
                        Intent m = new Intent(this, TransferOfMemberShipActivity.class);
                        m.putExtra("UPDATE_PROFILE", raiseRequest.transferofmembership);
                        startActivity(m);
                    }
                }
                break;

            case "updatecoapplicant":
                Intent update = new Intent(this, UpdateCoApplicantTempActivity.class);
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("updatecoapplicant")) {
                        update.putExtra("UPDATE_PROFILE", raiseRequest.updatecoapplicant);
                        startActivity(update);
                    }
                }
                break;

            case "upgrademembership":
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("upgrademembership")) {
                        Intent m = new Intent(this, UpgradeMembeShipActivity.class);
                        m.putExtra("UPDATE_PROFILE", raiseRequest.upgrademembership);
                        startActivity(m);
                    }
                }
                break;

            // "changepaymentplan" and "others" open the same activity and are told apart by the
            // COMING_FROM extra and the extra key used.
            case "changepaymentplan":
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("changepaymentplan")) {
                        Intent m = new Intent(this, ChangePaymentPlanActivity.class);
                        m.putExtra("changePaymentPlan", raiseRequest.changepaymentplan);
                        m.putExtra("COMING_FROM", "changepaymentplan");
                        startActivity(m);
                    }
                }
                break;

            case "others":
                for (RaiseRequestModel raiseRequest : raiseRequests) {
                    if (raiseRequest.catName.equalsIgnoreCase("others")) {
                        Intent m = new Intent(this, ChangePaymentPlanActivity.class);
                        m.putExtra("others", raiseRequest.other);
                        m.putExtra("COMING_FROM", "others");
                        startActivity(m);
                    }
                }
                break;

            default:
                Logger.logDebug(logTag, "Wrong case selection");

        }
    }

    @Override
    public void onServiceResponse(boolean isSuccess, int mrMyContract, Object response) {
        // Other codes skip hiding the progress dialog and only show the server-error snackbar.
        if (mrMyContract == 166) {
            hideProgressDialog();
            if (isSuccess) {
                // A VolleyError arriving here is handled as a token refresh: the response's
                // "token" header becomes the new token and the fetch runs once more.
                if (response instanceof VolleyError) {
                    token = ((VolleyError) response).networkResponse.headers.get("token");
                    if (tokenRetryPending) {
                        tokenRetryPending = false;
                        // re-try service call
                        fetchServiceRequests(166);
                    }
                } else if (response instanceof RequestServiceModel) {
                    tokenRetryPending = true;
                    RequestServiceModel requestServiceModel = (RequestServiceModel) response;
                    // Only status 1 with non-null data updates the screen; other statuses leave
                    // the list and the label as they were.
                    if (requestServiceModel.status == 1) {
                        if (requestServiceModel.data != null) {
                            if (requestServiceModel.data.size() > 0) {

                                // With pending requests the "requested service" label is shown and
                                // the title shrinks to 15sp to make room; with none the label is
                                // gone and the title is 17sp.
                                tvRequestedService.setVisibility(View.VISIBLE);
                                tvTitle.setTextSize(15.0F);
                            } else {
                                tvRequestedService.setVisibility(View.GONE);
                                tvTitle.setTextSize(17.0F);
                            }
                            // This must be assigned before removePendingRequestCategories, because
                            // hasPendingRequest reads this field and not the argument.
                            serviceRequests = requestServiceModel.data;

                            removePendingRequestCategories(raiseRequests, serviceRequests);
                            raiseRequestAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A failed call keeps the current list, refreshes it, and reports the error in a
                // snackbar on the root layout.
                raiseRequestAdapter.notifyDataSetChanged();
                Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
            }
        } else {
            raiseRequestAdapter.notifyDataSetChanged();
            Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Takes a View, as click handlers do. It passes serviceRequests, which is still null if no
     * successful response has arrived yet.
     */
    public void feedBackActivityClick(View v) {
        Intent i = new Intent(this, MRTabRequestedServicesActivity.class);
        i.putExtra("COMING_FROM_SERVICE", serviceRequests);
        i.putExtra("normalflow", true);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account_details);
        // Extras must be read before initViews, which builds the adapter from raiseRequests.
        readExtras();
        setUpToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        int i = item.getItemId();
        // The up arrow simply closes this screen; other items fall through to the superclass after
        // an error log.
        if (i == android.R.id.home) {
            finish();
            return true;
        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so categories whose requests were raised on a child screen
        // are hidden on return.
        fetchServiceRequests(166);
    }
}
