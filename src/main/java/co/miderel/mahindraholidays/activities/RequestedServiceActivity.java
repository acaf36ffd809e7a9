/*
 * Shows the services a member has requested for one resort stay and lets the member cancel them
 * one at a time. onCreate reads the intent extras, stores the resort id in the database helper,
 * builds the list view and sends request type 77 to fetch the list. When the adapter reports a
 * selected service, onServiceSelected asks for confirmation and sends request 88 or 79 depending
 * on comingFromOngoing. All three responses come back through handleResponse, which on a
 * successful cancel removes the row at the stored position and records the service id. Leaving
 * through back or the toolbar home returns the cancelled ids, the flag and the remaining list size
 * as the activity result.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.RequestedServiceAdapter2;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetServiceResponseModel;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Registers itself as the adapter's OnServiceSelectedListener (the adapter is built with this), so
 * cancel selections come back to onServiceSelected.
 */
public class RequestedServiceActivity extends BaseActivity implements View.OnClickListener, RequestedServiceAdapter2.OnServiceSelectedListener {
    // recycle view
    private RecyclerView recyclerView;
    /**
     * Read from the RESORT_ID_ONGOING extra as a string; parsed to an int for the database helper
     * and sent as is in the 77 and 79 payloads.
     */
    private String resortId;
    /**
     * Holds the last decoded response of request 77, kept even when its status is not 1.
     */
    private GetServiceResponseModel serviceModel;
    // database
    private ResortDatabaseHelper session;
    /**
     * Stays null until request 77 returns a non-empty activity list; it is created over that same
     * list instance.
     */
    private RequestedServiceAdapter2 adapter;
    /**
     * Starts empty so its size is 0 if the screen is left before the list loads; replaced by the
     * server list on a non-empty 77 response.
     */
    private ArrayList<GetServiceResponseModel.activitiesIdArrModel> activitiesList = new ArrayList<>();

    /**
     * serviceId and position are captured in onServiceSelected and read later, when the cancel
     * response arrives, to record the id and remove the row.
     */
    private String serviceId;
    private int position;
    /**
     * Defaults to true when the extra is missing; true sends cancel request 88 and false sends 79.
     * The value is echoed back in the result.
     */
    private boolean comingFromOngoing = true;
    /**
     * Ids of services cancelled successfully on this screen, returned as SERVICE_ID_ARRAY.
     */
    private ArrayList<String> cancelledServiceIds = new ArrayList<>();
    private String bookingId;
    /**
     * Empty when the extra is absent; otherwise "0" for a true extra and "1" for a false one.
     */
    private String serviceOthersFlag = "";
    private String remarks = "";
    /**
     * Starts empty and is replaced by the "token" header of a VolleyError response to request 77
     * or 79. Every checksum for those two requests is hashed from it.
     */
    private String token = "";
    /**
     * Allows exactly one resend after a token refresh. It is cleared before the resend and set
     * back to true by any non-error response of type 77 or 79.
     */
    private boolean retryEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_service);
        // The helper must exist before loadExtras, which stores the resort id in it.
        session = ResortDatabaseHelper.getInstance(this);
        setupToolbar();
        loadExtras();
        setupViews();
        // Runs after setupViews, so recyclerView is already in place when the list response
        // installs the adapter.
        sendRequest(77);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each extra is read only when its key is present, so the field defaults above stay in force
     * for any missing extra.
     */
    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("RESORT_ID_ONGOING")) {
                this.resortId = bundle.getString("RESORT_ID_ONGOING");
            }
            if (bundle.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                comingFromOngoing = bundle.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }

            if (bundle.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = bundle.getString("BOOKING_BOOKING_ID");
            }

            // The saved value is the inverse of the boolean: a true extra gives "0" and a false
            // extra gives "1".
            if (bundle.containsKey("FLAG_WHETHER_SERVICE_OTHERS")) {
                if (bundle.getBoolean("FLAG_WHETHER_SERVICE_OTHERS")) {
                    serviceOthersFlag = "0";
                } else {
                    serviceOthersFlag = "1";
                }
            }
        }
        // An id that is not numeric, such as "abc", makes parseInt throw. The exception is only
        // logged, and the current resort id is left as it was.
        if (!StringUtils.isEmpty(this.resortId) && session != null) {

            try {
                session.setCurrentResortId(Integer.parseInt(this.resortId));
            } catch (Exception e) {
                Logger.logVerbose("TAG", e.getMessage() + "");
            }

        }
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        Button btnRequestMoreService = (Button) findViewById(R.id.btnRequestMoreService);

        LinearLayoutManagerCustom layoutManager = new LinearLayoutManagerCustom(this);
        // The list has no adapter yet; one is attached only after request 77 returns rows.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        btnRequestMoreService.setOnClickListener(this);

    }

    // override on back pressed method
    @Override
    public void onBackPressed() {
        // The same result is built by the toolbar home case. handleResponse also calls this method
        // once the last row is cancelled, so the screen closes with KEY_SERVICE_LIST_SIZE 0.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", comingFromOngoing);
        returnIntent.putStringArrayListExtra("SERVICE_ID_ARRAY", cancelledServiceIds);

        returnIntent.putExtra("KEY_SERVICE_LIST_SIZE", activitiesList.size());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    //Handel toolbar button click event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item returns a result and finishes; any other id is logged and passed to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", comingFromOngoing);
                returnIntent.putStringArrayListExtra("SERVICE_ID_ARRAY", cancelledServiceIds);
                returnIntent.putExtra("KEY_SERVICE_LIST_SIZE", activitiesList.size());
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Method to setup toolbar and its methods
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.back_arrow);
            ab.setTitle(getResources().getString(R.string.requestedServiceTitle));
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void sendRequest(final int reqType) {


        // Without a connection only a toast is shown. No progress dialog appears and nothing is
        // queued.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this, getResources().getString(R.string.no_internet_connection));
        } else {
            // The dialog is shown before any case runs and is hidden at the end of handleResponse.
            showProgressDialog(getResources().getString(R.string.please_wait));

            switch (reqType) {
                // requested service list
                case 77:
                    AnalyticsEvents.logRequestedServiceRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                    // One millisecond string feeds both the checksum and jsonHeaders, so the
                    // header and the hash carry the same timestamp.
                    String currentTimeMillis = String.valueOf(System.currentTimeMillis());
                    String checkSumToken = CommonUtils.hashWithTokenAndTime(token, currentTimeMillis);

                    String json = RequestPayloads.ongoingServicePayload(AppPreferences.getMemberId(this), resortId, bookingId, serviceOthersFlag, token, checkSumToken).toString();

                    // The decrypted body goes to handleResponse with isSuccess true, and failures
                    // go to VolleyErrorListener tagged with the same reqType.
                    JsonObjectRequestEncrypted<GetServiceResponseModel> requestJsonObjectOngoing =
                            new JsonObjectRequestEncrypted<>(ApiEndpoints.REQUSTED_SERVICE_IP, RequestPayloads.jsonHeaders(currentTimeMillis), json, GetServiceResponseModel.class,
                                    new VolleyErrorListener(this, reqType), new IEncryption<GetServiceResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(GetServiceResponseModel resortResponseModelfreoOn) {
                                    handleResponse(true, reqType, resortResponseModelfreoOn);
                                }
                            });
                    RequestManager.addRequest(requestJsonObjectOngoing);
                    break;

                // cancel an upcoming booking's service
                case 88:
                    // Unlike 77 and 79, this request uses requestHeaders with no token or
                    // checksum, and it sends the literal type "Service".
                    AnalyticsEvents.logCancelServiceRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                    JsonObject cancelServiceBookingParams = RequestPayloads.cancelServiceBookingParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), serviceId, bookingId, "Service");
                    JsonObjectRequestAESEncrypted<SuccessResponseModel> request = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CANCEL_SERVICE_REQUEST,
                            RequestPayloads.requestHeaders(this), cancelServiceBookingParams.toString(), SuccessResponseModel.class,
                            new VolleyErrorListener(this, reqType), new IEncryption<SuccessResponseModel>() {
                        @Override
                        public void deliverResponseDecrypted(SuccessResponseModel response) {
                            handleResponse(true, reqType, response);
                        }
                    });
                    RequestManager.addRequest(request);
                    break;

                // cancel an ongoing stay's service
                case 79:

                    // A fresh timestamp is taken on every call, so a resend after a token refresh
                    // hashes the new token with a new time.
                    String cccsecondTokenonGoing = String.valueOf(System.currentTimeMillis());
                    String checkSumToonGoing = CommonUtils.hashWithTokenAndTime(token, cccsecondTokenonGoing);

                    final String cancelServiceBookingForOnGoingParam = RequestPayloads.cancelServiceOngoingParams(AppPreferences.getMemberId(this), resortId, serviceId, bookingId, serviceOthersFlag, remarks, checkSumToonGoing, token).toString();

                    JsonObjectRequestAESEncrypted<RequestServiceResponseModel> requestcancelRequestedService =
                            new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CANCEL_SERVICE_IP, RequestPayloads.jsonHeaders(cccsecondTokenonGoing), cancelServiceBookingForOnGoingParam, RequestServiceResponseModel.class,
                                    new VolleyErrorListener(this, reqType), new IEncryption<RequestServiceResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(RequestServiceResponseModel resortResponseModelfreoOn) {
                                    handleResponse(true, reqType, resortResponseModelfreoOn);
                                }
                            });
                    RequestManager.addRequest(requestcancelRequestedService);
                    break;

                default:
                    Logger.logError("", this.getString(R.string.wrong_case_selection));
                    break;


            }
        }

    }

    @Override
    public void onServiceSelected(String serviceId, int position, String serviceRemarks) {
        // These values are kept in fields because the cancel response arrives later and needs
        // them. A second selection made before that response replaces them.
        this.serviceId = serviceId;
        this.position = position;
        this.remarks = serviceRemarks;
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        alert.setPositiveButton(getResources().getString(R.string.ok_small), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: opened with COMING_FROM_ONGOING_AND_UPCOMING true, or without it, OK
                // sends 88; opened with false, it sends 79.
                if (comingFromOngoing) {
                    sendRequest(88);
                } else {
                    sendRequest(79);
                }
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.cancel_lower_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alert.setMessage(R.string.service_cancel_message);
        alert.setTitle(getResources().getString(R.string.app_name));
        alert.show();
    }

    @Override
    public void handleResponse(boolean isSuccess, int reqType, Object response) {
        // Drops responses that arrive after the activity has begun finishing, so no toast or list
        // change is applied to a closed screen.
        if (isDestroyed() || isFinishing())
            return;

        // An expired password is checked before any reqType handling; the dialog is hidden and the
        // response is not processed further.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)) {
            hideProgressDialog();
            return;
        }


        if (isSuccess) {
            switch (reqType) {
                case 88:
                    SuccessResponseModel successResponseModel = (SuccessResponseModel) response;
                    // responseCode 0 is the only success case. A null model or any other code
                    // falls into the failure branch.
                    if (successResponseModel != null && successResponseModel.responseCode == 0) {
                        AnalyticsEvents.logCancelServiceRequestSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        ToastUtils.show(this, successResponseModel.responseMessage);
                        // position was captured in onServiceSelected when the dialog opened; it
                        // must still match the adapter row, since activitiesList is the same list
                        // instance the adapter holds.
                        activitiesList.remove(position);
                        adapter.notifyDataSetChanged();
                        cancelledServiceIds.add(serviceId);

                        // When this was the last row, onBackPressed returns the result and closes
                        // the screen.
                        if (activitiesList != null && activitiesList.size() == 0)
                            onBackPressed();
                    } else {
                        // The server message is shown when present; otherwise a generic
                        // server-error text is shown.
                        if (successResponseModel != null && successResponseModel.responseMessage != null) {
                            ToastUtils.show(this, successResponseModel.responseMessage);
                            AnalyticsEvents.logCancelServiceRequestFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                    successResponseModel.responseMessage);

                        } else {
                            AnalyticsEvents.logCancelServiceRequestFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                    successResponseModel != null ? successResponseModel.responseMessage : "");
                            ToastUtils.show(this, this.getString(R.string.server_error_from_api));
                        }
                    }

                    break;
                case 79:
                    if (isSuccess) {
                        // On a VolleyError, the token header replaces token. If retryEnabled is
                        // set, the request is resent once with the flag cleared, so a second error
                        // in a row resends nothing.
                        if (response instanceof VolleyError) {
                            token = (((VolleyError) response).networkResponse.headers.get("token"));
                            if (retryEnabled) {
                                retryEnabled = false;
                                sendRequest(79);
                            }
                        } else {
                            retryEnabled = true;

                            if (response instanceof RequestServiceResponseModel) {
                                final RequestServiceResponseModel cancelOngoingService = (RequestServiceResponseModel) response;
                                // A cancel counts as successful only when status is 1 and
                                // responseCode is 0. Example: status 1 with responseCode 2 shows
                                // the failure message.
                                if (cancelOngoingService == null || cancelOngoingService.status != 1 || cancelOngoingService.responseCode != 0) {
                                    if (cancelOngoingService != null && cancelOngoingService.responseMessage != null) {
                                        ToastUtils.show(this, cancelOngoingService.responseMessage);
                                        AnalyticsEvents.logCancelServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                                cancelOngoingService.responseMessage);
                                    } else {
                                        AnalyticsEvents.logCancelServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                                this.getString(R.string.server_error_from_api));
                                        ToastUtils.show(this, this.getString(R.string.server_error_from_api));
                                    }

                                } else {
                                    // set success message to Member
                                    ToastUtils.show(this, cancelOngoingService.responseMessage != null ? cancelOngoingService.responseMessage : "");
                                    // remove item from arralist
                                    activitiesList.remove(position);
                                    // notify adapter to refresh view
                                    adapter.notifyDataSetChanged();
                                    // Like case 88, the row is removed from the list the adapter
                                    // shares, and the id is recorded for the returned result.
                                    cancelledServiceIds.add(serviceId);

                                    if (activitiesList != null && activitiesList.size() == 0)
                                        onBackPressed();

                                    AnalyticsEvents.logCancelServiceSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                                }
                            }
                        }
                    }
                    break;
                case 77:
                    if (isSuccess) {
                        // Handles the token refresh and single resend the same way as case 79.
                        if (response instanceof VolleyError) {
                            token = (((VolleyError) response).networkResponse.headers.get("token"));
                            if (retryEnabled) {
                                retryEnabled = false;
                                sendRequest(77);
                            }
                        } else {
                            retryEnabled = true;
                            if (response instanceof GetServiceResponseModel) {
                                serviceModel = (GetServiceResponseModel) response;
                                // Status only decides which analytics event is logged. The rows
                                // below are shown whenever activitiesIdArr is non-empty, even when
                                // status is not 1.
                                if (serviceModel != null && serviceModel.status == 1) {
                                    AnalyticsEvents.logRequestedServiceSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                                } else {
                                    AnalyticsEvents.logRequestedServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                            serviceModel != null ? serviceModel.responseMessage : "");
                                }
                                // An empty or missing array leaves activitiesList as it was
                                // (initially empty) and adapter null.
                                if (serviceModel != null && serviceModel.data != null && serviceModel.data.activitiesIdArr != null && serviceModel.data.activitiesIdArr.size() > 0) {
                                    // The adapter is built over this same list instance, so later
                                    // removals through activitiesList reach the adapter before
                                    // notifyDataSetChanged.
                                    activitiesList = serviceModel.data.activitiesIdArr;
                                    adapter = new RequestedServiceAdapter2(this, activitiesList);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }
                    }
                    // The dialog is hidden here and again after the switch, which covers every
                    // reqType and the failure path.
                    hideProgressDialog();
                    break;

            }
        }
        // dismiss loader
        hideProgressDialog();

    }
}
