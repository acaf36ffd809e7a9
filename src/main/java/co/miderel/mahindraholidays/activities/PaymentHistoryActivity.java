/*
 * Loads EMI and ASF payment history together when the screen opens and shows whichever one the
 * selected tab points at. Both requests send the same member and membership payload and report
 * back through onApiResponse under their request codes. There each reply is sorted by its
 * comparator and flattened into four-string rows kept in emiRows or asfRows. Switching tabs only
 * records the position and redraws, so it never sends a new request. showRows is the single place
 * that rebuilds the list and the empty-state text.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ASFPaymentHistoryModel;
import co.miderel.mahindraholidays.models.PaymentHistoryResponseModel;
import co.miderel.mahindraholidays.models.comparators.PaymentHistoryASFDateComparator;
import co.miderel.mahindraholidays.models.comparators.PaymentHistoryEMIDateComparator;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Past EMI payments (PAYMENT_HISTORY) and ASF payments (GET_ASF_PAYMENT_HISTORY), latest first, in
 * two tabs. Opened from the payments page of the Account tab.
 */
public class PaymentHistoryActivity extends BaseActivity {

    /**
     * These are tab positions and must match the order the tabs are added in onCreate, since
     * selectedTab comes straight from tab.getPosition().
     */
    private static final int EMI_HISTORY = 0;
    private static final int ASF_HISTORY = 1;
    /**
     * Request codes that route each reply in onApiResponse.
     */
    private static final int EMI_HISTORY_REQUEST = 61;
    private static final int ASF_HISTORY_REQUEST = 62;

    private View rootView;
    private TextView noDataText;
    private RecyclerView historyList;
    /**
     * Each row holds four strings in the order the adapter binds them: date, description, amount,
     * then the status for EMI or the invoice number for ASF.
     */
    private final ArrayList<String[]> emiRows = new ArrayList<>();
    private final ArrayList<String[]> asfRows = new ArrayList<>();
    private int selectedTab = EMI_HISTORY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        noDataText = findViewById(R.id.tvNoDataAvail);
        historyList = findViewById(R.id.rvPaymentHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));

        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.account_emi));
        tabs.addTab(tabs.newTab().setText(R.string.account_asf));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                showRows();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The list is drawn once before any data arrives, so the empty-state text shows while both
        // requests are pending.
        showRows();
        // Both requests go out at once and may answer in either order. Each reply fills only its
        // own list and then redraws the current tab.
        callApi(EMI_HISTORY_REQUEST);
        callApi(ASF_HISTORY_REQUEST);
    }

    @Override
    public void callApi(int requestCode) {
        // Without a network only a snackbar appears and the rows stay as they were, which is empty
        // on first open; nothing retries.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        String memberId = AppPreferences.getMemberId(this);
        String membershipId = AppPreferences.getMembershipId(this);
        String payload = RequestPayloads.membershipDetailsParams(memberId, membershipId).toString();
        showProgressDialog(getString(R.string.please_wait));
        if (requestCode == EMI_HISTORY_REQUEST) {
            AnalyticsEvents.logPaymentHistoryRequest(memberId, membershipId);
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.PAYMENT_HISTORY,
                    RequestPayloads.requestHeaders(this), payload, PaymentHistoryResponseModel.class,
                    new VolleyErrorListener(this, requestCode),
                    (IEncryption<PaymentHistoryResponseModel>) response -> onApiResponse(true, requestCode, response)));
        } else if (requestCode == ASF_HISTORY_REQUEST) {
            RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ASF_PAYMENT_HISTORY,
                    RequestPayloads.requestHeaders(this), payload, ASFPaymentHistoryModel.class,
                    new VolleyErrorListener(this, requestCode),
                    (IEncryption<ASFPaymentHistoryModel>) response -> onApiResponse(true, requestCode, response)));
        }
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        String memberId = AppPreferences.getMemberId(this);
        String membershipId = AppPreferences.getMembershipId(this);
        if (requestCode == EMI_HISTORY_REQUEST) {
            // A reply counts only if it succeeded, has the expected type and non-null data.
            // Otherwise the old EMI rows stay and a failure event is logged with the response as
            // text ("null" when there is none).
            if (success && response instanceof PaymentHistoryResponseModel
                    && ((PaymentHistoryResponseModel) response).data != null) {
                AnalyticsEvents.logPaymentHistorySuccess(memberId, membershipId);
                ArrayList<PaymentHistoryResponseModel.EMIDetailsModel> emiDetails =
                        ((PaymentHistoryResponseModel) response).data.EMIDetails;
                emiRows.clear();
                // With data but no EMIDetails the list stays cleared, so the tab shows no data.
                if (emiDetails != null) {
                    Collections.sort(emiDetails, new PaymentHistoryEMIDateComparator());
                    for (PaymentHistoryResponseModel.EMIDetailsModel emi : emiDetails) {
                        // PaymentDate is used when present, and date otherwise.
                        emiRows.add(new String[]{emi.PaymentDate != null ? emi.PaymentDate : emi.date,
                                emi.modeOfPayment, emi.amountPaid, emi.PaymentStatus});
                    }
                }
            } else {
                AnalyticsEvents.logPaymentHistoryFailure(memberId, membershipId, String.valueOf(response));
            }
        } else if (requestCode == ASF_HISTORY_REQUEST) {
            // An ASF failure logs nothing and leaves the existing rows.
            if (success && response instanceof ASFPaymentHistoryModel
                    && ((ASFPaymentHistoryModel) response).data != null) {
                ArrayList<ASFPaymentHistoryModel.ASFPaymentHistoryData> asfDetails = ((ASFPaymentHistoryModel) response).data;
                // The list is sorted before the rows are cleared and rebuilt, so row order follows
                // PaymentHistoryASFDateComparator.
                Collections.sort(asfDetails, new PaymentHistoryASFDateComparator());
                asfRows.clear();
                for (ASFPaymentHistoryModel.ASFPaymentHistoryData asf : asfDetails) {
                    // Year and description are joined with one space; string concatenation writes
                    // a null part as the text null.
                    asfRows.add(new String[]{asf.PaymentRealizationDate, asf.ASFYear + " " + asf.PaymentDescription,
                            asf.InvoiceAmount, asf.InvoiceNumber});
                }
            }
        }
        // Runs after either reply, even a failed one, and redraws only the selected tab.
        showRows();
    }

    private void showRows() {
        // Every call sets a new adapter over the live list, so rows that changed since the last
        // call are always shown.
        ArrayList<String[]> rows = selectedTab == EMI_HISTORY ? emiRows : asfRows;
        historyList.setAdapter(new HistoryAdapter(rows));
        // noDataText shows exactly when the selected tab has no rows.
        noDataText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One payment a row: date, description, amount and status (or invoice number).
     */
    private static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.RowHolder> {
        /**
         * Keeps a reference to the activity's list, not a copy.
         */
        private final ArrayList<String[]> rows;

        HistoryAdapter(ArrayList<String[]> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_payment_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            String[] row = rows.get(position);
            holder.date.setText(row[0]);
            holder.description.setText(row[1]);
            holder.amount.setText(row[2]);
            // The same view shows a status for EMI rows and an invoice number for ASF rows.
            holder.status.setText(row[3]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            final TextView date, description, amount, status;

            RowHolder(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.tvDate);
                description = itemView.findViewById(R.id.tvDescription);
                amount = itemView.findViewById(R.id.tvAmount);
                status = itemView.findViewById(R.id.tvStatus);
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_payment_history));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
