/*
 * Shows the events or other items passed in by the caller and lets the user cancel one by tapping
 * it, returning the cancelled ids when the screen closes. onCreate reads the list, booking id and
 * category flag from the extras and attaches the adapter, with no network call at startup. A tap
 * stores the item id and row position and sends call 88 at once, with a label chosen from the
 * flag. A successful reply removes the row and records the id. Back and the toolbar home button
 * return the flag and the recorded ids to the caller.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ResortEventAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class RequstedEventActivity extends BaseActivity implements View.OnClickListener, ResortEventAdapter.OnEventClickListener {
    private final String tag = RequstedEventActivity.class.getSimpleName();
    /**
     * Taken from the service_list extra and handed to the adapter; rows are removed from this same
     * list on successful cancellation. If the extra is absent it stays null.
     */
    private ArrayList<GetAllResortEventResponseModel.Events> events;
    private ResortEventAdapter eventAdapter;
    /**
     * Defaults to true, and is echoed back to the caller in finishWithResult.
     */
    private boolean comingFromEvents = true;
    private ArrayList<String> cancelledServiceIds = new ArrayList<>();
    /**
     * Sent as the category in the cancellation payload; it stays empty unless the
     * IS_COMING_FROM_EVENTS_OTHERS extra is present.
     */
    private String eventTypeLabel = "";
    /**
     * Row index and id of the item last tapped; set by onEventClick and read when building and
     * handling call 88.
     */
    private int position;
    private String bookingId;
    private String serviceId;

    /**
     * to get data from bundle
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("service_list")) {
                events = (ArrayList<GetAllResortEventResponseModel.Events>) extras.getSerializable("service_list");
            }

            // The label is set only when this key is present, so with the default true flag and no
            // key the label stays empty.
            if (extras.containsKey("IS_COMING_FROM_EVENTS_OTHERS")) {
                comingFromEvents = extras.getBoolean("IS_COMING_FROM_EVENTS_OTHERS");

                if (comingFromEvents) {
                    eventTypeLabel = getResources().getString(R.string.event_text);
                } else {
                    eventTypeLabel = getResources().getString(R.string.other_text);
                }

            }

            if (extras.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = extras.getString("BOOKING_BOOKING_ID");
            }
        }
    }

    /**
     * Builds the adapter from events, so readIntentExtras has to run first; onCreate keeps that
     * order.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        Button btnRequested = (Button) findViewById(R.id.btnRequestMoreService);
        LinearLayoutManagerCustom layoutManagerCustom = new LinearLayoutManagerCustom(RequstedEventActivity.this);
        recyclerView.setLayoutManager(layoutManagerCustom);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        btnRequested.setOnClickListener(this);

        eventAdapter = new ResortEventAdapter(RequstedEventActivity.this, events);
        recyclerView.setAdapter(eventAdapter);
    }

    /**
     * Close activity and return the cancelled service ids to the caller
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        // Returns the same flag that came in, together with every id cancelled during this visit.
        returnIntent.putExtra("IS_COMING_FROM_EVENTS_OTHERS", comingFromEvents);
        returnIntent.putStringArrayListExtra("SERVICE_ID_ARRAY", cancelledServiceIds);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Replaces the default back behaviour so that cancelled ids reach the caller as a RESULT_OK
     * result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Set up the toolbar
     */
    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);// setting toolbar as ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.requestedServiceTitle));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Finish the activity when the toolbar home button is pressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finishWithResult();
            return true;
        }
        // Any other menu item is logged and passed to the superclass.
        Logger.logError(tag, getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only call 88 is handled; any other number is logged and leaves the dialog shown. Without a
     * network only a toast appears and no request is made.
     */
    @Override
    public void callApi(int caseSelection) {
        if (!NetworkUtils.isNetworkAvailable(RequstedEventActivity.this)) {
            ToastUtils.showToast(RequstedEventActivity.this,
                    getResources().getString(R.string.no_internet_connection));

        } else {
            showProgressDialog(getResources().getString(R.string.please_wait));
            switch (caseSelection) {

                // cancel a requested event
                case 88: {
                    AnalyticsEvents.logCancelServiceRequest(AppPreferences
                            .getMemberId(RequstedEventActivity.this), AppPreferences
                            .getMembershipId(RequstedEventActivity.this));

                    // The payload carries the member and membership ids, the tapped id, the event
                    // or other label, and the booking id.
                    JsonObject cancelRequest = RequestPayloads.cancelRequestedParams
                            (AppPreferences.getMemberId(RequstedEventActivity.this), AppPreferences
                                    .getMembershipId(RequstedEventActivity.this), serviceId,
                                    eventTypeLabel,
                                    bookingId);

                    RequestManager.addRequest(
                            new JsonObjectRequestAESEncrypted<>(
                                    ApiEndpoints.CANCEL_SERVICE_REQUEST,
                                    RequestPayloads.requestHeaders
                                            (RequstedEventActivity.this),
                                    cancelRequest.toString(),
                                    SuccessResponseModel.class,
                                    new VolleyErrorListener
                                            (this, 88),
                                    new IEncryption<SuccessResponseModel>() {
                                        @Override
                                        public void deliverResponseDecrypted(SuccessResponseModel successResponseModel) {
                                            onApiResponse(true, 88, successResponseModel);
                                        }
                                    }));
                }

                break;

                default:
                    Logger.logError(tag, getString(R.string.wrong_case_selection));
                    break;
            }
        }
    }

    @Override
    public void onApiResponse(boolean status, int caseSelection, Object object) {

        // Ignores replies that arrive after the screen is closing.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (CommonUtils.checkPasswordExpired(status, object,
                RequstedEventActivity.this)) {
            hideProgressDialog();
            return;
        }

        if (status) {

            switch (caseSelection) {

                case 88:
                    SuccessResponseModel successResponseModel = (SuccessResponseModel) object;

                    // Success needs status 1 and responseCode 0. The tapped row is removed, the
                    // adapter notified and the id recorded. Unlike the services screen, it stays
                    // open when the list becomes empty.
                    if (successResponseModel != null &&
                            successResponseModel
                                    .status == 1  &&
                            successResponseModel.responseCode == 0) {
                        AnalyticsEvents.logCancelServiceRequestSuccess(AppPreferences
                                        .getMemberId(RequstedEventActivity.this),
                                AppPreferences.getMembershipId
                                        (RequstedEventActivity.this));
                        ToastUtils.showToast(RequstedEventActivity.this,
                                successResponseModel.responseMessage);


                        events.remove(position);

                        eventAdapter.notifyDataSetChanged();

                        cancelledServiceIds.add(serviceId);
                    } else if (successResponseModel != null && successResponseModel
                            .responseMessage != null) {
                        AnalyticsEvents.logCancelServiceRequestFailure(AppPreferences
                                        .getMemberId(RequstedEventActivity.this),
                                AppPreferences.getMembershipId
                                        (RequstedEventActivity.this),
                                successResponseModel.responseMessage);
                        ToastUtils.showToast(RequstedEventActivity.this,
                                successResponseModel.responseMessage);
                    } else {
                        // With a null reply, an empty message is logged and a generic server error
                        // toast is shown.
                        AnalyticsEvents.logCancelServiceRequestFailure(AppPreferences.getMemberId
                                        (RequstedEventActivity.this),
                                AppPreferences.getMembershipId(RequstedEventActivity.this),
                                successResponseModel == null ? "" : successResponseModel.responseMessage);
                        ToastUtils.showToast(RequstedEventActivity.this, getString(R.string
                                .server_error_from_api));
                    }

                    hideProgressDialog();
                    break;

                default:
                    hideProgressDialog();
                    break;
            }
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Cancels straight away without a confirmation dialog. A second tap before the first reply
     * overwrites serviceId and position, so that reply acts on the later row.
     */
    @Override
    public void onEventClick(String serviceId, int position) {
        this.serviceId = serviceId;
        this.position = position;

        callApi(88);
    }

    /**
     * Only sets up the views from the extras; all network traffic starts from taps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_service);
        setupToolbar();
        readIntentExtras();
        setupRecyclerView();

    }
}
