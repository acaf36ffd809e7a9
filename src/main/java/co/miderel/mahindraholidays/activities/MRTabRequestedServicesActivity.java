/*
 * Shows the member's service requests in a list. The data comes from one of two sources, chosen by
 * the "normalflow" intent extra: true uses the list passed under "COMING_FROM_SERVICE", and false
 * fetches from the server with loadData(166). The fetch hashes a token with a timestamp and sends
 * an AES-encrypted request, and updateUi handles the reply. A VolleyError reply triggers a single
 * retry using a token read from the error's response headers, and retryEnabled limits this to one.
 * Fetched data is sorted and bound to a new RequestsAdapter. onCreate reads the extras before
 * initViews, because initViews branches on normalFlow.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.FeedbackAdapter;
import co.miderel.mahindraholidays.adapters.RequestsAdapter;
import co.miderel.mahindraholidays.interfaces.AddCommentListener;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.mrTab.RequestServiceModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.network.SortPopup;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MRTabRequestedServicesActivity extends BaseActivity implements View.OnClickListener, FeedbackAdapter.OnExpandToggleListener, AddCommentListener {

    private TextView sortButton;
    private RecyclerView recyclerView;
    private RequestsAdapter adapter;
    /**
     * This is false when the extra is absent, so by default the list is fetched from the server.
     */
    private boolean normalFlow;
    /**
     * The first request uses this initial value. After an error reply it is replaced by the
     * "token" header, then reused by the retry.
     */
    private String token = "";
    /**
     * This flag allows one retry per failure run. It is reset to true only when a
     * RequestServiceModel arrives.
     */
    private boolean retryEnabled = true;
    /**
     * readIntentExtras overwrites this with the serialized extra, which is null when the key is
     * absent. It is also the list handed to SortPopup, even in fetch mode.
     */
    private ArrayList<RequestServiceModel.ServiceRequest> requestedServices = new ArrayList<>();

    private void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent() != null) {
                requestedServices = (ArrayList<RequestServiceModel.ServiceRequest>) getIntent().getSerializableExtra("COMING_FROM_SERVICE");
                normalFlow = getIntent().getBooleanExtra("normalflow", false);
            }
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvRequestedService);
        TextView title = (TextView) findViewById(R.id.tv_title);
        final ImageView requestsBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        sortButton = (TextView) findViewById(R.id.tv_sort_by);
        sortButton.setOnClickListener(this);
        requestsBackArrow.setOnClickListener(this);
        title.setText(getString(R.string.requested_service));
        // In fetch mode the layout manager and adapter are set later, in updateUi, only when data
        // arrives.
        if (!normalFlow) {
            loadData(166);
        } else {
            LinearLayoutManagerCustom mLayoutManager = new LinearLayoutManagerCustom(this);
            recyclerView.setLayoutManager(mLayoutManager);
            // The adapter is created only for a non-empty list. Otherwise setAdapter receives the
            // field as it stands, which is null on first entry.
            if (requestedServices != null && requestedServices.size() > 0) {
                adapter = new RequestsAdapter(MRTabRequestedServicesActivity.this, requestedServices);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void loadData(final int apiHit) {
        // The offline check returns before any progress dialog is shown, so none is left open.
        if (!NetworkUtils.isNetworkAvailable(MRTabRequestedServicesActivity.this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        // 166 is the request code of the service request list call
        if (apiHit == 166) {
            showProgressDialog(getResources().getString(R.string.please_wait));
            // The same millisecond timestamp string feeds both the hashed token and the JSON
            // headers.
            final String timeStamp = String.valueOf(System.currentTimeMillis());
            final String hashedToken = CommonUtils.hashWithTokenAndTime(token, timeStamp);
            final String memberId = AppPreferences.getMemberId(MRTabRequestedServicesActivity.this);
            // The request body carries the method name from the getServiceReqData string resource,
            // plus a hash of the member id combined with that name.
            final String jsonBody = RequestPayloads.staticDataReqParams(token,
                    hashedToken, memberId,
                    getString(R.string.getServiceReqData), CommonUtils.hashTwoWithKey(memberId, getString(R.string.getServiceReqData))).toString();

            // The decrypted reply is passed to updateUi as a success. Errors go to a
            // VolleyErrorListener that is given request code 166.
            JsonObjectRequestAESEncrypted<RequestServiceModel> myRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.MR_TAB_SERVICE_REQ, RequestPayloads.jsonHeaders(timeStamp), jsonBody, RequestServiceModel.class, new VolleyErrorListener(MRTabRequestedServicesActivity.this, 166), new IEncryption<RequestServiceModel>() {
                @Override
                public void deliverResponseDecrypted(RequestServiceModel response) {
                    updateUi(true, 166, response);
                }
            });

            RequestManager.addRequest(myRequest);
        }
    }

    @Override
    public void updateUi(boolean isSuccess, int apiHit, Object response) {
        if (apiHit == 166) {
            if (isSuccess) {
                if (response instanceof VolleyError) {
                    // retry once with the token returned in the error response headers
                    token = ((VolleyError) response).networkResponse.headers.get("token");
                    // The first error retries, and the retry opens another progress dialog. A
                    // second consecutive error shows a dialog instead. For example: error, retry,
                    // error, then the dialog appears, and retryEnabled stays false until a success
                    // arrives.
                    if (retryEnabled) {
                        retryEnabled = false;
                        loadData(166);
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), MRTabRequestedServicesActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog stays up behind the error dialog and is
                                // closed only when OK is pressed.
                                dialog.dismiss();
                                hideProgressDialog();
                            }
                        });
                    }
                } else if (response instanceof RequestServiceModel) {
                    retryEnabled = true;
                    final RequestServiceModel requestServices = (RequestServiceModel) response;
                    // The list is shown only when the data is non-empty with status 1; the progress
                    // dialog is hidden in either case.
                    if (requestServices.status == 1 && requestServices.data != null && requestServices.data.size() > 0) {
                        LinearLayoutManagerCustom mLayoutManager2 = new LinearLayoutManagerCustom(this);
                        recyclerView.setLayoutManager(mLayoutManager2);
                        // The data is sorted in place before binding. A new layout manager and
                        // adapter are installed on every successful fetch, rather than updating
                        // the existing ones.
                        Collections.sort(requestServices.data, new RequestServiceModel.ServiceReqDecComparators());
                        adapter = new RequestsAdapter(MRTabRequestedServicesActivity.this, requestServices.data);
                        recyclerView.setAdapter(adapter);
                    }
                    hideProgressDialog();
                } else {
                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), MRTabRequestedServicesActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            hideProgressDialog();
                        }
                    });
                }
            } else {
                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), MRTabRequestedServicesActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Expanding a row needs no extra handling here.
     */
    @Override
    public void onExpandToggled(int position) {
    }

    /**
     * The RecyclerView must already have a layout manager. In fetch mode, one is set only after a
     * successful load.
     */
    public void scrollToTop() {
        RecyclerView.LayoutManager layMgr = recyclerView.getLayoutManager();
        layMgr.scrollToPosition(0);
    }

    @Override
    public void onAddMoreCommentClicked(final int position) {
        // Shows the tapped position as a toast.
        ToastUtils.showToast(this, ("" + position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                onBackPressed();
                break;
            case R.id.tv_sort_by:
                // The popup receives the intent-supplied list and the current adapter. The
                // instance is not kept in any field.
                SortPopup sortPopup = new SortPopup(this, sortButton, requestedServices, adapter, true);
                break;
            default:
                Logger.logDebug(MRTabRequestedServicesActivity.class.getSimpleName(), "Wrong case selection");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request);
        // Extras must be read first, since initViews uses normalFlow and requestedServices.
        readIntentExtras();
        initViews();
    }
}
