/*
 * Shows a member's redemption history as a vertical list with dividers. onCreate creates an empty
 * backing list and shares it with RedemptionHistoryAdapter. It then requests the history for the
 * stored member and contract ids under request code 146. A successful response with status 1
 * appends its rows to that shared list and refreshes the adapter, keeping rows already added.
 * Failed or unexpected responses are only logged.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.RedemptionHistoryAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.RedemptionHistoryModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;

public class RedemptionHistoryActivity extends BaseActivity implements View.OnClickListener {
    private final String logTag = RedemptionHistoryActivity.class.getSimpleName();
    /**
     * Backing list handed to the adapter at creation; responses add to it in place, and it is
     * never cleared.
     */
    private ArrayList<RedemptionHistoryModel.RedemptionHistoryData> historyList;
    private RedemptionHistoryAdapter historyAdapter;
    /**
     * Anchor view for the offline Snackbar.
     */
    private RelativeLayout rootLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_history);
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView backArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        RecyclerView recyclerViewHistory = (RecyclerView) findViewById(R.id.recycleView);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        historyList = new ArrayList<>();
        historyAdapter = new RedemptionHistoryAdapter(historyList);
        recyclerViewHistory.setAdapter(historyAdapter);
        title.setText(R.string.redemption_history);
        callApi(146);
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header's own back arrow behaves like the system back.
            case R.id.iv_back_arrow:
                onBackPressed();
                break;
        }
    }

    @Override
    public void callApi(int requestCode) {
        // When offline, a Snackbar is shown on the root layout and neither the progress dialog nor
        // the request starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));
        if (requestCode == 146) {
            String requestBody = RequestPayloads.redemptionHistoryJson(AppPreferences.getMemberId(this), AppPreferences.getContractId(this)).toString();
            // The decrypted model reaches onApiResponse as a success with code 146, and the error
            // listener gets the same code.
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                    ApiEndpoints.REDEMPTION_HISTORY,
                    RequestPayloads.requestHeaders(this), requestBody,
                    RedemptionHistoryModel.class, new VolleyErrorListener(this,
                    146), new IEncryption<RedemptionHistoryModel>() {
                @Override
                public void deliverResponseDecrypted(RedemptionHistoryModel data) {
                    onApiResponse(true, 146, data);
                }
            }));
        } else {
            Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onApiResponse(boolean status, int api, Object response) {
        // A response that arrives after the screen is closing is dropped before it touches the
        // dialog or the list.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideProgressDialog();
        if (api == 146) {

            if (status) {
                if (response instanceof RedemptionHistoryModel) {
                    RedemptionHistoryModel model = (RedemptionHistoryModel) response;
                    // Only status 1 with non-null data counts; status 0 or null data is just
                    // logged. An empty array passes and leaves the list as it was.
                    if (model.status == 1 && model.data != null) {
                        Logger.logError(logTag, "success");
                        for (RedemptionHistoryModel.RedemptionHistoryData data : model.data) {
                            historyList.add(data);
                        }
                        // The adapter gets back the same list it already holds, and
                        // notifyDataSetChanged then redraws every row.
                        historyAdapter.updateItems(historyList);
                        historyAdapter.notifyDataSetChanged();

                    } else {
                        Logger.logError(logTag, "model is null");
                    }

                } else if (response instanceof String) {
                    // A plain string response is logged as is and the list is left unchanged.
                    Logger.logError(logTag, "Response is :-" + response.toString());
                } else {
                    Logger.logError(logTag, getResources().getString(R.string.server_error_from_api));
                }
            } else {
                Logger.logError(logTag, "status is false");
            }
        } else {
            Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }
}
