/*
 * Shows the services or complaints handed in through the launch intent and lets the user cancel
 * them one at a time. A cancel tap in the adapter reaches onCancelClick, which confirms with a
 * dialog, stores the item id and request body, and calls getData with code 88 (service) or 87
 * (complaint). The encrypted request's callback feeds handleResponse, which on success removes the
 * matching item from selectedServices, records its id and redraws the list. The accumulated
 * removed ids are returned to the caller whenever the screen closes through returnResult, and the
 * screen closes on its own once the list is empty.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ComplainRedressalAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ListOfServiceMemberResponse;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class ComplainReDressalServiceAppliedActivity extends BaseActivity implements ComplainRedressalAdapter.ServiceSelectionListener {
    private final String TAG = ComplainReDressalServiceAppliedActivity.class.getSimpleName();

    /**
     * Chooses service mode (true) or complaint mode (false); it stays false when neither extra is
     * present. It drives the title, which cancel request is sent, and which screen analytics are
     * logged.
     */
    boolean comingFromService;
    private ComplainRedressalAdapter adapter;
    /**
     * Request body built in a confirm handler of onCancelClick and read by getData; if it is still
     * null, getData sends an empty string instead.
     */
    private JsonObject requestPayload;
    /**
     * Items shown in the list, taken from the "selected_service" extra; entries are removed here
     * when a cancel succeeds.
     */
    private ArrayList<ListOfServiceMemberResponse.ServiceDetails> selectedServices;
    /**
     * Id of the item whose cancel is in flight, set on confirm and matched against the list in
     * handleResponse.
     */
    private String selectedServiceId;
    /**
     * Ids of every item cancelled during this visit, returned to the caller under
     * "SERVICE_ID_ARRAY".
     */
    private ArrayList<String> removedServiceIds = new ArrayList<>();

    /**
     * Method to read intents
     */
    private void readIntentExtras() {
        // With no extras the fields keep their defaults: false mode and a null list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("COMING_FROM_SERVICE")) {
                comingFromService = bundle.getBoolean("COMING_FROM_SERVICE");
            }
            // This key is read second, so it wins when both are present: COMING_FROM_SERVICE=true
            // with COMING_FROM_COMPLAIN=true ends as false.
            if (bundle.containsKey("COMING_FROM_COMPLAIN")) {
                comingFromService = !bundle.getBoolean("COMING_FROM_COMPLAIN");
            }

            if (bundle.containsKey("selected_service")) {
                // Unchecked cast of the serialized list; if the key is absent selectedServices
                // stays null.
                selectedServices = (ArrayList<ListOfServiceMemberResponse.ServiceDetails>) bundle.getSerializable("selected_service");
            }
        }
    }

    /**
     * Method to setup views
     */
    private void setupViews() {
        ImageView titleIcon = (ImageView) findViewById(R.id.imgRequestType);
        TextView titleText = (TextView) findViewById(R.id.tvRequestTitle);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManagerCustom(this));
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(this));
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        // The activity is passed as the adapter's ServiceSelectionListener, so cancel taps in a
        // row arrive at onCancelClick.
        adapter = new ComplainRedressalAdapter(this, selectedServices);
        recycleView.setAdapter(adapter);
        // Service mode keeps the layout's own icon and title; only complaint mode swaps them for
        // the feedback ones.
        if (!comingFromService) {
            titleIcon.setImageResource(R.drawable.coplan_1);
            titleText.setText(getResources().getString(R.string.your_feedback));
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon goes through returnResult so the removed ids still reach the
                // caller.
                returnResult();
            }
        });
    }

    /**
     * Always reports RESULT_OK, even when removedServiceIds is empty, then closes the screen.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SERVICE_ID_ARRAY", removedServiceIds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void getData(int type) {
        Logger.logVerbose(TAG,"getData");
        // Checked before the progress dialog is shown, so an offline tap leaves no dialog open and
        // sends nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));
        // The code chosen here is passed both to VolleyErrorListener and to handleResponse from
        // the success callback, so the response side can tell the two requests apart.
        switch (type) {
            case 87:
                AnalyticsEvents.logCancelComplaintRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                String payLoad = requestPayload != null ? requestPayload.toString() : "";
                // Complaint cancel uses JsonObjectRequestEncrypted, while the service cancel below
                // uses JsonObjectRequestAESEncrypted.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.CANCEL_COMPLAIN_REQUEST,
                        RequestPayloads.requestHeaders(this), payLoad,
                        SuccessResponseModel.class, new VolleyErrorListener(this, 87), new IEncryption<SuccessResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SuccessResponseModel response) {
                        Logger.logVerbose(TAG, "deliverResponse");
                        handleResponse(true, 87, response);
                    }
                }));
                break;
            case 88:
                AnalyticsEvents.logCancelServiceRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                String servicePayload = requestPayload != null ? requestPayload.toString() : "";
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CANCEL_SERVICE_REQUEST,
                        RequestPayloads.requestHeaders(this), servicePayload,
                        SuccessResponseModel.class, new VolleyErrorListener(this, 88), new IEncryption<SuccessResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SuccessResponseModel response) {
                        Logger.logVerbose(TAG, "deliverResponse");
                        handleResponse(true, 88, response);
                    }
                }));
                break;
            // Any other code only logs an error; no request is queued.
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void handleResponse(boolean success, int requestType, Object responseObject) {
        // A response arriving after the activity is closing or destroyed is dropped so no views or
        // dialogs are touched.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // When CommonUtils reports an expired password, only the progress dialog is closed and the
        // normal handling is skipped.
        if (CommonUtils.checkPasswordExpired(success, responseObject, this)) {
            dismissProgressDialog();
            return;
        }
        if (success) {
            switch (requestType) {
                // Case 87 falls through into 88 on purpose: both cancels share one handler, and
                // requestType only picks which analytics event is logged.
                case 87:

                case 88:

                    SuccessResponseModel response = (SuccessResponseModel) responseObject;
                    // A non-null response with responseCode 0 counts as a successful cancel;
                    // anything else goes to the failure branch.
                    if (response != null && response.responseCode == 0) {
                        if (requestType == 88) {
                            AnalyticsEvents.logCancelServiceSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        } else {
                            AnalyticsEvents.logCancelComplaintSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        }
                        ToastUtils.showToast(this, getResources().getString(R.string.cancel_request_done));
                        // Removes the first entry whose serviceID equals selectedServiceId,
                        // skipping null entries and null ids. Example: list [A, B] with selected
                        // id B removes B, adds "B" to removedServiceIds and leaves one item, so
                        // the screen stays open.
                        for (ListOfServiceMemberResponse.ServiceDetails serviceDetails : selectedServices) {
                            if (serviceDetails != null && serviceDetails.serviceID != null && serviceDetails.serviceID.equals(selectedServiceId)) {
                                // The break right after this removal stops the for-each before its
                                // iterator advances over the changed list, which would throw
                                // ConcurrentModificationException.
                                selectedServices.remove(serviceDetails);
                                removedServiceIds.add(selectedServiceId);
                                // When the last item is gone, the screen closes at once and hands
                                // back the removed ids.
                                if (selectedServices.size() == 0) {
                                    returnResult();
                                }
                                break;
                            }
                        }
                    } else {
                        // The server's own message is shown when present; otherwise a generic
                        // server-error text is shown and the reason logged is null or empty.
                        if (response != null && response.responseMessage != null) {
                            ToastUtils.showToast(this, response.responseMessage);
                            if (requestType == 88) {
                                AnalyticsEvents.logCancelServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)
                                        , response.responseMessage);
                            } else {
                                AnalyticsEvents.logCancelComplaintFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)
                                        , response.responseMessage);
                            }
                        } else {
                            if (requestType == 88) {
                                AnalyticsEvents.logCancelServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)
                                        , response != null ? response.responseMessage : "");
                            } else {
                                AnalyticsEvents.logCancelComplaintFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)
                                        , response != null ? response.responseMessage : "");
                            }
                            ToastUtils.showToast(this, getString(R.string.server_error_from_api));
                        }
                    }
                    break;
            }
            dismissProgressDialog();
            // Redraws the list so a removed row disappears.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelClick(final ListOfServiceMemberResponse.ServiceDetails service, int itemPostion) {
        Logger.logDebug(TAG, "service selected is = " + service.serviceTitle);

        if (service.serviceID == null || comingFromService) {
            new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                    .setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The refresh-required preference is set true on confirm and false on
                            // dismiss, so it reflects the user's latest choice here.
                            AppPreferences.setRefreshRequired(ComplainReDressalServiceAppliedActivity.this, true);
                            // The id is stored before the request goes out so handleResponse can
                            // find the item to remove.
                            selectedServiceId = service.serviceID;
                            requestPayload = RequestPayloads.cancelServiceIdParams(AppPreferences.getMemberId(ComplainReDressalServiceAppliedActivity.this), AppPreferences.getMembershipId(ComplainReDressalServiceAppliedActivity.this), service.serviceID, "Service");
                            getData(88);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel_upeer_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppPreferences.setRefreshRequired(ComplainReDressalServiceAppliedActivity.this, false);
                        }
                    })
                    .setMessage(R.string.are_you_sure_you_want_to_cancel_request)
                    .setTitle(getResources().getString(R.string.app_name))
                    .show();
        } else {
            new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                    .setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            AppPreferences.setRefreshRequired(ComplainReDressalServiceAppliedActivity.this, true);
                            selectedServiceId = service.serviceID;
                            requestPayload = RequestPayloads.cancelServiceParams(AppPreferences.getMemberId(ComplainReDressalServiceAppliedActivity.this), AppPreferences.getMembershipId(ComplainReDressalServiceAppliedActivity.this), service.serviceID, "Complaint");
                            getData(87);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel_upeer_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppPreferences.setRefreshRequired(ComplainReDressalServiceAppliedActivity.this, false);
                        }
                    })
                    .setMessage(R.string.are_you_sure_you_want_to_cancel_request)
                    .setTitle(getResources().getString(R.string.app_name))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The hardware back button also returns the removed ids instead of closing without a
        // result.
        returnResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_redressal_applied_activity);
        // Extras must be read before setupViews, which hands selectedServices to the adapter and
        // uses comingFromService for the title.
        readIntentExtras();
        setupViews();
        // Being offline only shows a toast here; the list still appears from the intent data.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
        }
        // Each creation clears the refresh flag; only a confirmed cancel sets it back to true.
        AppPreferences.setRefreshRequired(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The onPause and onResume calls pair up, logging the same screen with false on leaving
        // and true on entering.
        if (comingFromService) {
            ScreenAnalytics.logScreenServiceSupportRequest(this, false);
        } else {
            ScreenAnalytics.logScreenShareFeedback(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (comingFromService) {
            ScreenAnalytics.logScreenServiceSupportRequest(this, true);
        } else {
            ScreenAnalytics.logScreenShareFeedback(this, true);
        }
    }
}
