/*
 * Lists the services a member has requested for one booking and lets them cancel any of them,
 * handing the cancelled ids back to the screen that opened it. onCreate reads the extras, prepares
 * the list view and sends call 51. Its response is stored and then triggers call 53, whose
 * response builds the rows from services that appear in both replies. The cancel callback stores
 * the service id and row position, asks for confirmation, and then sends call 88 or 79 depending
 * on comingFromOngoing. A successful cancellation removes the row and records the id, closing the
 * screen once no rows remain; back and the toolbar home button also close it with the recorded
 * ids.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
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
import co.miderel.mahindraholidays.adapters.RequestedServiceAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetServiceResponseModel;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModelMahindra;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.models.RequestedServiceModelMahindraUpcoming;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import com.android.volley.NetworkResponse;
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

public class RequestedServiceActivityForMahindra extends BaseActivity implements View.OnClickListener, RequestedServiceAdapter.ServiceCancelListener {

    /**
     * Assigned in setupRecyclerView and given its adapter in buildUpcomingList, so
     * setupRecyclerView has to run before the response to call 53 is handled.
     */
    private RecyclerView recyclerView;
    private ArrayList<ListOfServiceResponseModelMahindra.ListOfServicesModel> requestedServices;
    /**
     * Obtained in onCreate before readIntentExtras runs, because readIntentExtras uses it to look
     * up resortName; with it still null the lookup is skipped and resortName stays null.
     */
    private DatabaseHelper prefs;
    /**
     * Comes from the RESORT_ID_ONGOING extra and is sent with calls 51, 53, 77 and 79; it must
     * parse as an int for the resort name lookup to succeed.
     */
    private String resortId;
    /**
     * Read only when reporting a successful call 88 cancellation to analytics.
     */
    private String resortName;

    /**
     * Reply to call 51: the catalogue of services with their holiday type, names, images,
     * descriptions and durations, from which buildUpcomingList picks rows.
     */
    private ListOfServiceResponseModelMahindra listResponse;
    /**
     * Reply to call 53: the service ids requested for this booking, each with a message;
     * hasServiceId and findServiceMessage search its activitiesIdArr.
     */
    private GetServiceResponseModel serviceResponse;
    /**
     * Created in buildUpcomingList, so it is null until call 53 has answered; both cancellation
     * responses call notifyDataSetChanged on it after removing a row.
     */
    private RequestedServiceAdapter serviceAdapter;
    /**
     * Defaults to true when the extra is absent. onServiceCancelled sends call 88 when this is true
     * and call 79 when it is false, and finishWithResult echoes the value back to the caller.
     */
    private boolean comingFromOngoing = true;
    /**
     * Ids of services cancelled successfully during this visit, appended in the order they succeed
     * and returned under SERVICE_ID_ARRAY.
     */
    private ArrayList<String> cancelledServiceIds = new ArrayList<>();

    private String bookingId;
    /**
     * Id of the service the user last chose to cancel; set by onServiceCancelled, read by calls 79
     * and 88, and added to cancelledServiceIds on success.
     */
    private String serviceId;

    /**
     * Stays empty when FLAG_WHETHER_SERVICE_OTHERS is absent, otherwise holds "0" for true and "1"
     * for false; it is sent with calls 77 and 79.
     */
    private String serviceOthersFlag = "";
    private String serviceCategory = "";
    /**
     * Row index of the service pending cancellation, used to remove that row from upcomingServices
     * once the server confirms.
     */
    private int position;

    /**
     * Rows shown in the list; the same instance is handed to the adapter, and cancellations remove
     * entries from it before notifying the adapter.
     */
    private ArrayList<RequestedServiceModelMahindraUpcoming> upcomingServices = new ArrayList<>();

    /**
     * Starts empty and is replaced by the token header of an error response to call 79; calls 77
     * and 79 send it and hash it together with the request id.
     */
    private String authToken = "";
    /**
     * Allows one automatic retry of call 79 after an error. It is cleared before the retry is sent
     * and set again by any non-error reply, so two errors in a row give one retry and then stop.
     */
    private boolean tokenRetryPending = true;

    /**
     * to get data from bundle
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("service_list")) {
                // Unchecked cast of the serialized extra; a value of another type would throw
                // here.
                requestedServices = (ArrayList<ListOfServiceResponseModelMahindra.ListOfServicesModel>) extras.getSerializable("service_list");
            }

            if (extras.containsKey("RESORT_ID_ONGOING")) {
                resortId = extras.getString("RESORT_ID_ONGOING");
            }

            if (extras.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                comingFromOngoing = extras.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }

            if (extras.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = extras.getString("BOOKING_BOOKING_ID");
            }

            // The mapping is inverted: a true flag becomes "0" and false becomes "1".
            if (extras.containsKey("FLAG_WHETHER_SERVICE_OTHERS")) {
                Boolean servicesOthersCategory = extras.getBoolean("FLAG_WHETHER_SERVICE_OTHERS");
                if (servicesOthersCategory) {
                    serviceOthersFlag = "0";
                } else {
                    serviceOthersFlag = "1";
                }
            }
        }

        // Integer.parseInt throws on a non-numeric resortId; the exception is caught and logged,
        // leaving resortName null.
        if (!StringUtils.isEmpty(resortId)) {
            if (prefs != null) {
                try {
                    resortName = prefs.getResortName(Integer.parseInt(resortId));
                } catch (Exception e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the message of the first activitiesIdArr entry whose Serviceid equals serviceId,
     * skipping entries with an empty id, and "NA" when there is no reply or no match. For example,
     * entries {"", m1} and {"12", m2} searched for "12" give m2. serviceId must be non-null
     * because equals is called on it; buildUpcomingList only passes non-empty ids.
     */
    private String findServiceMessage(String serviceId) {
        String message = "NA";

        if (serviceResponse != null && serviceResponse.data != null &&
                serviceResponse.data.activitiesIdArr != null) {
            ArrayList<GetServiceResponseModel.activitiesIdArrModel> servicesRequested =
                    serviceResponse.data.activitiesIdArr;

            for (GetServiceResponseModel.activitiesIdArrModel activitiesIdArrModel :
                    servicesRequested) {

                if (StringUtils.isEmpty(activitiesIdArrModel.Serviceid)) {
                    continue;
                }
                if (serviceId.equals(activitiesIdArrModel.Serviceid)) {
                     message = activitiesIdArrModel.message;
                     break;
                }
            }
        }
        return message;
    }

    /**
     * Only sets up the layout, dividers and button listener; the adapter is attached later, once
     * call 53 has answered.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        Button btnRequested = (Button) findViewById(R.id.btnRequestMoreService);
        LinearLayoutManagerCustom layoutManagerCustom = new LinearLayoutManagerCustom(this);
        recyclerView.setLayoutManager(layoutManagerCustom);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        btnRequested.setOnClickListener(this);
    }

    /**
     * Applies the same search as findServiceMessage but reports only whether a match exists, so a
     * row admitted here also finds its message there.
     */
    private boolean hasServiceId(String serviceId) {
        boolean isMatched = false;
        if (serviceResponse != null && serviceResponse.data != null &&
                serviceResponse.data.activitiesIdArr != null) {

            ArrayList<GetServiceResponseModel.activitiesIdArrModel> servicesRequested =
                    serviceResponse.data.activitiesIdArr;

            for (GetServiceResponseModel.activitiesIdArrModel serviceRequested :
                    servicesRequested) {
                if (StringUtils.isEmpty(serviceRequested.Serviceid)) {
                    continue;
                }
                if (serviceId.equals(serviceRequested.Serviceid)) {
                    isMatched = true;
                    break;
                }
            }
        }
        return isMatched;
    }

    /**
     * Keeps each catalogue service whose holidayType is Both or Upcoming (ignoring case), whose
     * serviceID is non-empty and whose id appears in the call 53 reply, preserving catalogue
     * order. For example, a catalogue of A (Both, 5), B (Ongoing, 6) and C (Upcoming, 7) with
     * requested ids 5 and 7 yields rows A and C. If either reply failed or is null, the list is
     * empty and an empty adapter is still attached.
     */
    private void buildUpcomingList() {
        if (listResponse != null && listResponse.data != null && listResponse.data
                .listofservices != null) {
            ArrayList<ListOfServiceResponseModelMahindra.ListOfServicesModel> list = listResponse.data.listofservices;

            for (ListOfServiceResponseModelMahindra.ListOfServicesModel listOfServicesModel : list) {
                if ((!StringUtils.isEmpty(listOfServicesModel.holidayType) &&
                        (listOfServicesModel.holidayType.equalsIgnoreCase("Both")
                        || listOfServicesModel.holidayType.equalsIgnoreCase("Upcoming")))
                        && listOfServicesModel != null &&
                        !StringUtils.isEmpty(listOfServicesModel.serviceID) &&
                        hasServiceId(listOfServicesModel.serviceID)) {
                    String message = findServiceMessage(listOfServicesModel.serviceID);
                    RequestedServiceModelMahindraUpcoming upcomingServiceModel =
                            new RequestedServiceModelMahindraUpcoming(listOfServicesModel
                                    .serviceID, listOfServicesModel.serviceName,
                                    listOfServicesModel.serviceImageUrl, listOfServicesModel
                                    .serviceDescription, message, listOfServicesModel
                                    .serviceDuration);
                    // Appends without clearing, so the rows reflect a single pass only while this
                    // runs once per call 53 reply.
                    upcomingServices.add(upcomingServiceModel);
                }
            }
        }

        serviceAdapter = new RequestedServiceAdapter(this, upcomingServices);
        recyclerView.setAdapter(serviceAdapter);

        hideProgressDialog();
    }

    /**
     * Close activity and return the cancelled service ids to the caller
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        // Echoes the incoming flag so the caller can tell which of its lists the returned ids
        // belong to.
        returnIntent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", comingFromOngoing);
        returnIntent.putStringArrayListExtra("SERVICE_ID_ARRAY", cancelledServiceIds);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Replaces the default back behaviour so that ids cancelled so far still reach the caller as a
     * RESULT_OK result.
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
        // Any other menu item is logged and handed to the superclass.
        Logger.logError("", getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one request per case number; responses come back through onApiResponse with the same
     * number. Without a network it shows a toast and sends nothing, so at startup the 51 then 53
     * chain stops and no adapter is attached.
     */
    @Override
    public void callApi(int caseSelection) {
        if (!NetworkUtils.isNetworkAvailable(RequestedServiceActivityForMahindra.this)) {
            ToastUtils.showToast(RequestedServiceActivityForMahindra.this,
                    getResources().getString(R.string.no_internet_connection));

        } else {
            // Shown before every case; the matching onApiResponse branches hide it.
            showProgressDialog(getResources().getString(R.string.please_wait));

            switch (caseSelection) {

                // list of services
                case 51: {
                    // Call 51 fetches the service catalogue for the resort using member id,
                    // membership id and resortId.
                    AnalyticsEvents.logListOfServicesRequest(AppPreferences.getMemberId
                            (RequestedServiceActivityForMahindra.this),
                            AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this));
                    JsonObject serviceList = RequestPayloads.servicesListParams(
                            AppPreferences.getMemberId(RequestedServiceActivityForMahindra.this),
                            AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this),
                            resortId);
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints
                            .LIST_OF_SERVICE, RequestPayloads.requestHeaders
                            (RequestedServiceActivityForMahindra.this), serviceList
                            .toString(), ListOfServiceResponseModelMahindra.class,
                            new VolleyErrorListener(this, 51), new
                            IEncryption<ListOfServiceResponseModelMahindra>() {
                                @Override
                                public void deliverResponseDecrypted(ListOfServiceResponseModelMahindra listOfServiceResponseModel) {
                                    onApiResponse(true, 51, listOfServiceResponseModel);
                                }
                            }));
                }
                break;
                // requested services of the booking
                case 53: {
                    AnalyticsEvents.logServicesRequest(AppPreferences.getMemberId
                            (RequestedServiceActivityForMahindra.this),
                            AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this));

                    // Call 53 asks for the services already requested for this resort and booking.
                    JsonObject requestedList = RequestPayloads.servicesParams(AppPreferences.getMemberId
                            (RequestedServiceActivityForMahindra.this),
                            AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this),
                            resortId, bookingId);

                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints
                            .GET_SERVICE, RequestPayloads.requestHeaders
                            (RequestedServiceActivityForMahindra.this), requestedList
                            .toString(), GetServiceResponseModel.class,
                            new VolleyErrorListener(this, 53), new IEncryption<GetServiceResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(GetServiceResponseModel getServiceResponseModel) {
                                    onApiResponse(true, 53, getServiceResponseModel);
                                }
                            }));
                }

                break;
                // requested services of an ongoing holiday
                case 77: {

                    AnalyticsEvents.logRequestedServiceRequest(AppPreferences.getMemberId
                            (RequestedServiceActivityForMahindra.this),
                            AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this));

                    // The same timestamp string goes into the request headers and into the hash
                    // with authToken, so both have to come from this single value.
                    String requestId = String.valueOf(System.currentTimeMillis());
                    String hashRequest = CommonUtils.hashWithTokenAndTime(authToken,requestId);

                    String requestedPayload = RequestPayloads.ongoingServicePayload(AppPreferences
                                    .getMemberId(RequestedServiceActivityForMahindra.this),
                            resortId, bookingId, serviceOthersFlag, authToken, hashRequest).toString();
                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints
                            .REQUSTED_SERVICE_IP, RequestPayloads.jsonHeaders(
                            requestId),
                            requestedPayload,
                            GetServiceResponseModel.class,
                            new VolleyErrorListener(this, 77),
                            new IEncryption() {
                                @Override
                                public void deliverResponseDecrypted(Object o) {
                                    onApiResponse(true, 77, o);
                                }
                            }
                    ));

                }
                break;
                // cancel a service of an ongoing holiday
                case 79: {
                    // Builds the call 79 cancellation the same way as call 77. On the first
                    // attempt authToken is still empty; a retry uses the token taken from the
                    // error response.
                    String requestId = String.valueOf(System.currentTimeMillis());
                    String hashRequest = CommonUtils.hashWithTokenAndTime(authToken,requestId);
                    String cancelServiceRequest = RequestPayloads.cancelServiceOngoingParams(
                            AppPreferences.getMemberId(RequestedServiceActivityForMahindra.this),
                            resortId, serviceId, bookingId, serviceOthersFlag, serviceCategory,
                            hashRequest, authToken).toString();

                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints
                            .CANCEL_SERVICE_IP,
                            RequestPayloads.jsonHeaders(requestId),
                            cancelServiceRequest, RequestServiceResponseModel.class,
                            new VolleyErrorListener(this, 79),
                            new IEncryption() {
                                @Override
                                public void deliverResponseDecrypted(Object o) {
                                    onApiResponse(true, 79, o);
                                }
                            }));
                }
                break;
                // cancel a requested service
                case 88: {
                    // Call 88 uses the plain member request headers with no token or hash, and
                    // sends the literal category "Service".
                    AnalyticsEvents.logCancelServiceRequest(AppPreferences
                            .getMemberId(RequestedServiceActivityForMahindra.this), AppPreferences
                            .getMembershipId(RequestedServiceActivityForMahindra.this));

                    JsonObject cancelRequest = RequestPayloads.cancelServiceBookingParams(
                            AppPreferences.getMemberId(RequestedServiceActivityForMahindra.this),
                            AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this),
                            serviceId, bookingId, "Service");

                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints
                            .CANCEL_SERVICE_REQUEST, RequestPayloads.requestHeaders
                            (RequestedServiceActivityForMahindra.this), cancelRequest
                            .toString(), SuccessResponseModel.class,
                            new VolleyErrorListener(this, 88),
                            new IEncryption<SuccessResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(SuccessResponseModel successResponseModel) {
                                    onApiResponse(true, 88, successResponseModel);
                                }
                            }));
                }
                break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
        }
    }

    /**
     * Handles replies by case number. Each branch that finishes its work hides the progress
     * dialog, while call 51 leaves it showing because it immediately chains call 53.
     */
    @Override
    public void onApiResponse(boolean status, int caseSelection, Object object) {
        // Drops replies that arrive after the screen is closing so that no views or lists are
        // touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // An expired-password reply is handled by CommonUtils; this screen just hides the dialog
        // and stops.
        if (CommonUtils.checkPasswordExpired(status, object,
                RequestedServiceActivityForMahindra.this)) {
            hideProgressDialog();
            return;
        }

        if (status) {

            switch (caseSelection) {

                case 51:
                    // Stored even when status is not 1, and call 53 is sent regardless; in that
                    // case buildUpcomingList finds no catalogue and shows an empty list.
                    listResponse = (ListOfServiceResponseModelMahindra) object;

                    if (listResponse != null && listResponse.status == 1) {
                        AnalyticsEvents.logListOfServicesSuccess(AppPreferences.getMemberId
                                (RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this));
                    } else {
                        AnalyticsEvents.logListOfServicesFailure(AppPreferences.getMemberId
                                        (RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this),
                                listResponse != null ? listResponse.responseMessage : "");
                    }

                    callApi(53);

                    break;

                case 53:
                    // A failed or null reply still leads to buildUpcomingList, where hasServiceId
                    // then matches nothing.
                    serviceResponse = (GetServiceResponseModel) object;
                    if (serviceResponse != null && serviceResponse.status == 1) {
                        AnalyticsEvents.logServicesSuccess(AppPreferences.getMemberId
                                (RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this));
                    } else {
                        AnalyticsEvents.logServicesFailure(AppPreferences.getMemberId
                                        (RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId(RequestedServiceActivityForMahindra.this),
                                serviceResponse != null ? serviceResponse.responseMessage : "");
                    }

                    hideProgressDialog();
                    buildUpcomingList();
                    break;

                case 79:
                    // On an error, the token header (if present) replaces authToken, and call 79
                    // is resent only while tokenRetryPending is set. If the headers lack "token",
                    // authToken becomes null.
                    if (object instanceof VolleyError) {
                        // the error response carries a new token; retry once with it
                        NetworkResponse networkResponse = ((VolleyError) object).networkResponse;
                        if (networkResponse != null && networkResponse.headers != null) {
                            authToken = networkResponse.headers.get("token");
                        }
                        if (tokenRetryPending) {
                            tokenRetryPending = false;
                            callApi(79);
                        }
                    } else {
                        // Any non-error reply re-arms the single retry for the next cancellation.
                        tokenRetryPending = true;
                        if (object instanceof RequestServiceResponseModel) {
                            RequestServiceResponseModel model = (RequestServiceResponseModel) object;

                            // Success requires both status 1 and responseCode 0; otherwise the
                            // server message is shown, or a generic error when there is none.
                            if (model != null &&
                                    model.status == 1 &&
                                    model.responseCode == 0) {
                                ToastUtils.showToast(RequestedServiceActivityForMahindra.this,
                                        model.responseMessage != null ? model
                                                .responseMessage
                                                : "");

                                // The row is removed before the adapter is notified and the id
                                // recorded. Removing the last row closes the screen with the
                                // result.
                                upcomingServices.remove(position);

                                serviceAdapter.notifyDataSetChanged();

                                cancelledServiceIds.add(serviceId);
                                if (upcomingServices != null && upcomingServices.size() == 0) {
                                    finishWithResult();
                                }
                            } else if (model != null && model.responseMessage != null){
                                ToastUtils.showToast(RequestedServiceActivityForMahindra.this, model.responseMessage);
                            } else {
                                ToastUtils.showToast(RequestedServiceActivityForMahindra.this, getString(R.string
                                        .server_error_from_api));
                            }
                        }
                    }

                    hideProgressDialog();
                    break;

                case 88: {
                    SuccessResponseModel successResponseModel = (SuccessResponseModel) object;

                    // Unlike call 79, success here checks only responseCode 0, not status.
                    if (successResponseModel != null &&
                            successResponseModel.responseCode == 0) {
                        AnalyticsEvents.logCancelServiceRequestSuccess(AppPreferences
                                        .getMemberId(RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId
                                        (RequestedServiceActivityForMahindra.this));
                        ToastUtils.showToast(RequestedServiceActivityForMahindra.this,
                                successResponseModel.responseMessage);

                        // The service name is read from the row before that row is removed below,
                        // so this tracking call must stay ahead of the removal.
                        AnalyticsUtil.trackCancelRequestedService
                                (AppPreferences.getMemberId
                                        (RequestedServiceActivityForMahindra.this),
                                        AppPreferences.getMembershipId
                                                (RequestedServiceActivityForMahindra.this),
                                        resortName, bookingId, "Upcoming",
                                        upcomingServices.get(position).serviceName,
                                        AppPreferences.getContactApartmentType
                                                (RequestedServiceActivityForMahindra.this));

                        upcomingServices.remove(position);

                        serviceAdapter.notifyDataSetChanged();

                        cancelledServiceIds.add(serviceId);
                        // Closes the screen with the result as soon as the last row has been
                        // cancelled.
                        if (upcomingServices != null && upcomingServices.size() == 0) {
                            finishWithResult();
                        }
                    } else if (successResponseModel != null && successResponseModel
                            .responseMessage != null) {
                        AnalyticsEvents.logCancelServiceRequestFailure(AppPreferences
                                        .getMemberId(RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId
                                        (RequestedServiceActivityForMahindra.this),
                                successResponseModel.responseMessage);
                        ToastUtils.showToast(RequestedServiceActivityForMahindra.this,
                                successResponseModel.responseMessage);
                    } else {
                        AnalyticsEvents.logCancelServiceRequestFailure(AppPreferences
                                        .getMemberId(RequestedServiceActivityForMahindra.this),
                                AppPreferences.getMembershipId
                                        (RequestedServiceActivityForMahindra.this),
                                successResponseModel != null ? successResponseModel.responseMessage : "");
                        ToastUtils.showToast(RequestedServiceActivityForMahindra.this, getString(R.string
                                .server_error_from_api));
                    }

                    hideProgressDialog();
                }
                break;

                default:
                    break;
            }
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Stores the id and position first, because the request and its reply read them from the
     * fields. Confirming sends call 88 when comingFromOngoing is true and call 79 otherwise; the
     * negative button just dismisses the dialog. A second cancel started before the first reply
     * overwrites both fields.
     */
    @Override
    public void onServiceCancelled(String serviceId, int position) {
        this.serviceId = serviceId;
        this.position = position;

        AlertDialog.Builder alertDialog = new AlertDialog
                .Builder(this, R.style.CustomAlertDialog);

        alertDialog.setPositiveButton(getResources().getString(R.string.ok_small), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (comingFromOngoing) {
                    callApi(88);
                } else {
                    callApi(79);
                }

            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel_lower_text), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setMessage(R.string.service_cancel_message);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.show();
    }

    /**
     * Marks the screen as left for screen analytics; onResume marks it as shown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenMyBookingsUpcomingRequestedServices(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenMyBookingsUpcomingRequestedServices(this, true);
    }

    /**
     * The order matters: prefs before readIntentExtras for the resort name lookup,
     * setupRecyclerView before the call 53 reply builds the adapter, and call 51 last to start the
     * fetch chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_service_mahindra);
        prefs = DatabaseHelper.getInstance(this);
        setupToolbar();
        readIntentExtras();
        setupRecyclerView();

        callApi(51);
    }
}
