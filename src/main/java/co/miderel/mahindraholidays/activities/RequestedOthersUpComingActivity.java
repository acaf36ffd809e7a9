/*
 * Lists the requested services for one booking, lets the user cancel them one at a time and
 * reports the cancelled ids back to the caller. onCreate copies the passed events into the row
 * type ResortEventAdapter shows. A row tap stores the service id and row position and calls
 * callApi(88), whose decrypted answer reaches onApiResponse. A successful cancel removes that row
 * and records its id, and both back and the toolbar up button return the collected ids through
 * finishWithResult.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ResortEventAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.models.UpcomingOtherModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The "others" services already requested for an upcoming stay, passed in as service_list. Tapping
 * cancel on a row cancels that request; on leaving, the cancelled ids go back as SERVICE_ID_ARRAY
 * so the caller can offer them again.
 */
public class RequestedOthersUpComingActivity extends BaseActivity implements ResortEventAdapter.OnEventClickListener {

    /**
     * Starts empty, so the copy loop in onCreate runs zero times when no service_list extra is
     * given.
     */
    private ArrayList<UpcomingOtherModel.Events> requestedEvents = new ArrayList<>();
    /** The same rows in the form the requested-service list shows. */
    private final ArrayList<GetAllResortEventResponseModel.Events> rows = new ArrayList<>();
    /**
     * Grows by one id per accepted cancel; the cancelled row is removed, so it cannot be tapped
     * again on this screen.
     */
    private final ArrayList<String> cancelledServiceIds = new ArrayList<>();
    private ResortEventAdapter adapter;
    /**
     * Read from the launching extras and echoed back unchanged in the result.
     */
    private boolean comingFromOngoingAndUpcoming;
    private String bookingId;
    /**
     * serviceId and position hold the tapped row between the tap and the cancel answer, because
     * the response callback carries neither.
     */
    private String serviceId;
    private int position;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_others_upcoming);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The cast is unchecked; the caller must put an ArrayList of UpcomingOtherModel.Events
            // under this key.
            if (extras.containsKey("service_list")) {
                requestedEvents = (ArrayList<UpcomingOtherModel.Events>) extras.getSerializable("service_list");
            }
            comingFromOngoingAndUpcoming = extras.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            bookingId = extras.getString("BOOKING_BOOKING_ID");
        }
        // Only six fields are copied; everything else on each row object keeps its default.
        for (UpcomingOtherModel.Events event : requestedEvents) {
            GetAllResortEventResponseModel.Events row = new GetAllResortEventResponseModel.Events();
            row.eventId = event.eventId;
            row.eventName = event.eventName;
            row.eventTitle = event.eventTitle;
            row.eventDescription = event.eventDescription;
            row.eventDuration = event.eventDuration;
            row.eventImageUrl = event.eventImageUrl;
            rows.add(row);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.requestedServiceTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResortEventAdapter(this, rows);
        recyclerView.setAdapter(adapter);
    }

    private void finishWithResult() {
        Intent result = new Intent();
        result.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", comingFromOngoingAndUpcoming);
        result.putStringArrayListExtra("SERVICE_ID_ARRAY", cancelledServiceIds);
        // RESULT_OK is sent even when nothing was cancelled; the id list is then empty.
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed here instead of the default finish, so the result is always set before
        // leaving.
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEventClick(String eventId, int position) {
        this.serviceId = eventId;
        this.position = position;
        // 88 is the only code callApi handles; any other code is logged as a wrong case and sends
        // nothing.
        callApi(88);
    }

    @Override
    public void callApi(int requestCode) {
        // Offline shows a toast and sends nothing, leaving rows and cancelled ids unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        switch (requestCode) {
            case 88:
                showProgressDialog(getString(R.string.please_wait));
                // The service type sent is the other_text string resource, alongside the member,
                // membership, service and booking ids.
                String body = RequestPayloads.cancelRequestedParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), serviceId, getString(R.string.other_text), bookingId).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CANCEL_SERVICE_REQUEST,
                        RequestPayloads.requestHeaders(this), body, SuccessResponseModel.class,
                        new VolleyErrorListener(this, 88),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel response) {
                                // Reported with code 88 so onApiResponse takes the cancel branch.
                                onApiResponse(true, 88, response);
                            }
                        }));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean status, int requestCode, Object response) {
        // The answer can arrive after the user has left; returning here keeps it from touching the
        // dialog and list of a closing screen.
        if (isDestroyed() || isFinishing()) return;
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(status, response, this)) return;
        if (status && requestCode == 88 && response instanceof SuccessResponseModel) {
            SuccessResponseModel model = (SuccessResponseModel) response;
            // A cancel counts only when status is 1 and responseCode is 0; any other answer keeps
            // the row but still shows the server's message.
            if (model.status == 1 && model.responseCode == 0) {
                // Removes by the stored position, which indexes rows in adapter order; tapping the
                // second of three rows removes index 1 and leaves two.
                rows.remove(position);
                adapter.notifyDataSetChanged();
                // Added only after the server accepted, so the result lists only ids that were
                // really cancelled.
                cancelledServiceIds.add(serviceId);
            }
            ToastUtils.showToast(this, model.responseMessage != null ? model.responseMessage : getString(R.string.server_error_from_api));
        }
    }
}
