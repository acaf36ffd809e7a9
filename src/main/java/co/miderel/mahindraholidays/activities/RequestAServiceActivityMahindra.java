/*
 * Lets a member send a request for one resort service tied to a booking, with a free-text message
 * and, for some entry points, a room number. Intent extras read at creation decide which fields
 * show and which of two AES-encrypted endpoints the send button uses: task 52 posts to the
 * request-service endpoint, and task 78 posts to the add-member endpoint with a time-based
 * signature. Replies come back through onApiResponse, which on success returns RESULT_OK with the
 * service id to the caller and closes the screen. Back and up navigation instead return result
 * code 300. Task 78 resends itself once after an error reply delivered as OK, using a token read
 * from that reply's headers.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModelMahindra;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Also acts as its own click listener for the send and cancel buttons. callApi and onApiResponse
 * override BaseActivity hooks, and each request is identified by its task code, 52 or 78.
 */
public class RequestAServiceActivityMahindra extends BaseActivity implements
        View.OnClickListener {
    private String resortId;
    /**
     * Defaults to true, so without the extra the send goes to task 52. Only an explicit false
     * picks task 78.
     */
    private boolean fromOngoingAndUpcoming = true;
    /**
     * Defaults to false, so the room number field stays hidden and unvalidated unless the extra
     * sets it to true.
     */
    private boolean comingFromOngoingOrUpcoming;
    private String serviceId;
    private String bookingId;
    private ResortDatabaseHelper resortRepository;
    private ListOfServiceResponseModelMahindra.ListOfServicesModel serviceModel;
    private ImageView imageView;
    private TextView titleText, subtitleTimeText, descriptionText, remainingCharsText;
    private EditText messageInput, roomNoInput;
    /**
     * Rebuilt by each payload builder, it holds at most the single service id of serviceModel.
     */
    private ArrayList<String> serviceIds;
    /**
     * Set from FLAG_WHETHER_SERVICE_OTHERS with the boolean inverted: true gives "0" and false
     * gives "1". It stays empty when the extra is absent and is sent only in the task 78 payload.
     */
    private String serviceOthersFlag = "";
    private String travellingName = "";
    private String travellingMobile = "";
    private String travellingEmail = "";
    /**
     * Stays "1" unless EDIT_FLAG is supplied, and is sent only with task 52.
     */
    private String editFlag = "1";
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeWithResult();
                return true;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each extra is read only when its key is present, so absent keys keep the field defaults.
     * Must run after resortRepository is set in onCreate, otherwise the resort name lookup at the
     * end is skipped.
     */
    private void readExtras() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            if (intent.containsKey("EDIT_FLAG"))
                editFlag = intent.getString("EDIT_FLAG");
            if (intent.containsKey("BOOKING_RESORT_ID")) {
                resortId = intent.getString("BOOKING_RESORT_ID");
            }
            if (intent.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = intent.getString("BOOKING_BOOKING_ID");
            }
            if (intent.containsKey("service_model")) {
                serviceModel = (ListOfServiceResponseModelMahindra.ListOfServicesModel) intent.getSerializable("service_model");
            }
            if (intent.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                fromOngoingAndUpcoming = intent.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }
            if (intent.containsKey("SERVICE_ID")) {
                serviceId = intent.getString("SERVICE_ID");
            }
            if (intent.containsKey("FLAG_WHETHER_SERVICE_OTHERS")) {
                if (intent.getBoolean("FLAG_WHETHER_SERVICE_OTHERS")) {
                    serviceOthersFlag = "0";
                } else
                    serviceOthersFlag = "1";
            }
            if (intent.containsKey("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING")) {
                comingFromOngoingOrUpcoming = intent.getBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING");
            }
            if (intent.containsKey("PERSON_TRAVELLING_NAME")) {
                travellingName = intent.getString("PERSON_TRAVELLING_NAME");
            }
            if (intent.containsKey("PERSON_TRAVELLING_MOBILE")) {
                travellingMobile = intent.getString("PERSON_TRAVELLING_MOBILE");
            }
            if (intent.containsKey("PERSON_TRAVELLING_EMAIL")) {
                travellingEmail = intent.getString("PERSON_TRAVELLING_EMAIL");
            }

        }
        // resortName feeds only the analytics events. A non-numeric resort id makes parseInt
        // throw, which is logged and leaves resortName null.
        if (!StringUtils.isEmpty(resortId) && resortRepository != null) {
            try {
                resortName = resortRepository.getResortName((Integer.parseInt(resortId)));
            } catch (Exception e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
    }

    // Builds the request-service payload for an upcoming booking
    private JSONObject buildServiceRequestJson() {
        // Requires serviceModel to be non-null, unlike buildAddMemberJson. The same service id
        // goes into both the service list and the package list, so each holds exactly one entry.
        serviceIds = new ArrayList<String>();
        serviceIds.add(serviceModel.serviceID);

        ArrayList<String> packageIds = new ArrayList<String>();
        packageIds.add(serviceModel.serviceID);

        return RequestPayloads.activitiesRequestJson(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortId, bookingId,
                serviceIds, messageInput.getText().toString(), packageIds, editFlag);
    }

    /**
     * Payload for task 78. A null serviceModel gives an empty service list rather than a failure.
     * The room number is read straight from the field, even when that field is hidden. serverToken
     * and signedToken carry the current token and its time-based hash, both built in callApi.
     */
    private JSONObject buildAddMemberJson(String serverToken, String signedToken) {
        serviceIds = new ArrayList<String>();
        if (serviceModel != null) {
            serviceIds.add(serviceModel.serviceID);
        }
        return RequestPayloads.bookingRequestJson(AppPreferences.getMemberId(this), travellingName, travellingMobile, travellingEmail, resortId, serviceIds, messageInput.getText().toString(),
                bookingId, serviceOthersFlag, roomNoInput.getText().toString(), "", "",serverToken, signedToken);
    }


    /**
     * Reads comingFromOngoingOrUpcoming, so readExtras has to run first. The room number input and
     * its two surrounding views show together only when that flag is set, and view_check shows in
     * exactly the opposite case.
     */
    private void bindViews(){
        imageView = (ImageView) findViewById(R.id.imageView);
        titleText = (TextView) findViewById(R.id.tvTitle);
        subtitleTimeText = (TextView) findViewById(R.id.tvSubTitleTime);
        descriptionText = (TextView) findViewById(R.id.tvSubTitle);
        remainingCharsText = (TextView) findViewById(R.id.tvRemainingCharacter);

        messageInput = (EditText) findViewById(R.id.etMessage);
        Button sendBtn = (Button) findViewById(R.id.btnSendRequest);
        Button cancelBtn = (Button) findViewById(R.id.btnCancel);
        roomNoInput = (EditText) findViewById(R.id.etRoomNo);

        View view_view2 = findViewById(R.id.bottom_room_no_view);
        View view_view3 = findViewById(R.id.view_check);
        View view_view4 = findViewById(R.id.view_roomno);

        if(comingFromOngoingOrUpcoming){
            roomNoInput.setVisibility(View.VISIBLE);
            view_view4.setVisibility(View.VISIBLE);
            view_view2.setVisibility(View.VISIBLE);
            view_view3.setVisibility(View.GONE);
        } else {
            roomNoInput.setVisibility(View.GONE);
            view_view4.setVisibility(View.GONE);
            view_view2.setVisibility(View.GONE);
            view_view3.setVisibility(View.VISIBLE);
        }

        sendBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows 1000 minus the current length, so 12 typed characters show "[ 988
                // Characters ]". It only displays the count and limits nothing.
                remainingCharsText.setText("[ " + String.valueOf(1000 - charSequence.length())
                        + " Characters ]");
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Filled by readExtras and used only as an analytics attribute, so it can remain null.
     */
    private String resortName;

    /**
     * Calls the base class onBackPressed directly, since calling this class's override would route
     * back here endlessly. The caller receives result code 300 with an empty intent, which differs
     * from RESULT_OK on success.
     */
    private void closeWithResult() {
        setResult(300,
                new Intent());
        super.onBackPressed();
    }


    /**
     * Starts empty and is replaced by the "token" header of a task 78 error reply. callApi hashes
     * it with the current time to sign the request.
     */
    private String token = "";

    /**
     * Order matters here. The repository is needed by readExtras, the extras decide what bindViews
     * shows, and bindServiceDetails writes into views bound just before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_aservice);
        resortRepository = ResortDatabaseHelper.getInstance(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setupToolbar();
        readExtras();
        bindViews();
        bindServiceDetails();
    }

    /**
     * A missing duration or image URL becomes an empty string, so both views receive a value even
     * without a service model. The title and description are left untouched when the model is
     * null.
     */
    private void bindServiceDetails() {
        // Guard against a missing service model
        String serviceDuration = "";
        if (serviceModel != null) {
            if (!StringUtils.isEmpty(serviceModel.serviceDuration)) {
                serviceDuration = serviceModel.serviceDuration;
            }
        }

        // Guard against a missing service model
        String serviceImageUrl = "";
        if (serviceModel != null) {
            if (!StringUtils.isEmpty(serviceModel.serviceImageUrl)) {
                serviceImageUrl = serviceModel.serviceImageUrl;
            }
        }


        // set title
        if (serviceModel != null) {
            titleText.setText(serviceModel.serviceName);
            descriptionText.setText(serviceModel.serviceDescription);
        }
        subtitleTimeText.setText(serviceDuration);
        ImageLoader.getInstance().displayImageWithPlaceholder(imageView, serviceImageUrl,
                this, R.drawable.default_activity);
    }

    /**
     * The back arrow and title are set only if a support action bar exists after the toolbar is
     * installed.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.updateAccountDetails));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key returns result 300, exactly like the toolbar up arrow.
        closeWithResult();
    }

    /**
     * The room number is checked before the message, so with both empty only the room toast
     * appears. The room is required only when its field is shown.
     */
    private boolean validateInput(String roomNo, String message) {

        if (comingFromOngoingOrUpcoming && StringUtils.isEmpty(roomNo)) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_enter_room_no));
            return false;
        } else if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(this, getResources().getString(R.string.messgae_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {

        // The network check comes before the switch, so while offline the cancel button also shows
        // this toast and does nothing else.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }

        switch (view.getId()) {
            case R.id.btnSendRequest:
                if (validateInput(roomNoInput.getText().toString(), messageInput.getText()
                        .toString())) {

                    // The entry flag picks the endpoint: true sends task 52 and false sends task
                    // 78.
                    if (fromOngoingAndUpcoming) {
                        callApi(52);
                    } else {
                        callApi(78);
                    }

                }
                break;

            case R.id.btnCancel:
                // Cancel finishes without calling setResult, so the caller sees Android's default
                // RESULT_CANCELED rather than 300.
                finish();
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }

    }

    /**
     * Lets task 78 resend once after a token challenge. It is cleared on the resend and set again
     * by any reply that is not an error.
     */
    private boolean tokenRetryAllowed = true;

    @Override
    public void callApi(int taskCode) {

        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (taskCode) {
            case 52:
                // Analytics records the start with the fixed label "Upcoming" before the payload
                // is built.
                AnalyticsUtil.logRequestServiceInitiated(
                        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                        resortName, bookingId, "Upcoming",
                        AppPreferences.getContactApartmentType(this));
                String requestServiceRequestJson = buildServiceRequestJson().toString();

                JsonObjectRequestAESEncrypted<RequestServiceResponseModel> serviceRequest = new JsonObjectRequestAESEncrypted<RequestServiceResponseModel>(ApiEndpoints.REQUEST_SERVICE,
                        RequestPayloads.requestHeaders(this),
                        requestServiceRequestJson, RequestServiceResponseModel.class,
                        new VolleyErrorListener(this, 52),
                        new IEncryption<RequestServiceResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestServiceResponseModel responseObject) {
                                onApiResponse(true, 52, responseObject);
                            }
                        });
                RequestManager.addRequest(serviceRequest);

                break;
            case 78:

                // The same millisecond timestamp is used both for the hash and for the headers
                // built by jsonHeaders, so the two always match within one request.
                String epochTime = String.valueOf(System.currentTimeMillis());
                String tokenString = CommonUtils.hashWithTokenAndTime(token, epochTime);

                String bookingRequestJson = buildAddMemberJson(token, tokenString).toString();

                JsonObjectRequestAESEncrypted<RequestServiceResponseModel> myReq = new JsonObjectRequestAESEncrypted<RequestServiceResponseModel>(ApiEndpoints.ADD_MEMBER_IP,
                        RequestPayloads.jsonHeaders(epochTime),
                        bookingRequestJson, RequestServiceResponseModel.class,
                        new VolleyErrorListener(this, 78),
                new IEncryption(){
                    @Override
                    public void deliverResponseDecrypted(Object responseObject) {
                        onApiResponse(true, 78, responseObject);
                    }
                });

                RequestManager.addRequest(myReq);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onApiResponse(boolean isResponseOk, int taskCode, Object responseObject) {
        // A reply that arrives after the screen is closing or destroyed is dropped here with no
        // further handling.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // CommonUtils handles an expired-password reply. Here only the dialog is closed, and
        // nothing else runs.
        if (CommonUtils.checkPasswordExpired(isResponseOk, responseObject, this)) {
            dismissProgressDialog();
            return;
        }
        switch (taskCode) {

            case 52:
                if (isResponseOk) {
                    RequestServiceResponseModel response = (RequestServiceResponseModel) responseObject;
                    // Only responseCode 0 counts as success. Any other code, a null model or a
                    // failed call logs a failure event and shows the generic server error.
                    if (response != null && response.responseCode == 0) {
                        Toast.makeText(this, response.responseMessage, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller gets the service id and the entry flag back with RESULT_OK.
                        // The success analytics call still runs after finish, within this same
                        // call.
                        bundle.putString("SERVICE_ID", serviceId);
                        bundle.putBoolean("COMING_FROM_ONGOING_AND_UPCOMING", fromOngoingAndUpcoming);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        AnalyticsUtil.logRequestServiceSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortName, bookingId, "Upcoming", AppPreferences.getContactApartmentType(this));

                    } else {
                        AnalyticsUtil.logRequestServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortName, bookingId, "Upcoming", AppPreferences.getContactApartmentType(this), "");
                        Toast.makeText(this, getString(R.string.api_server_error_message), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AnalyticsUtil.logRequestServiceFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortName, bookingId, "Upcoming", AppPreferences.getContactApartmentType(this), "");
                    Toast.makeText(this, getString(R.string.api_server_error_message), Toast.LENGTH_SHORT).show();
                }
                // Task 52 closes the dialog here. Task 78 closes it when its case is entered.
                dismissProgressDialog();
                break;

            case 78:
                // The dialog is closed first because a token retry below opens it again through
                // callApi.
                dismissProgressDialog();

                if (isResponseOk) {
                    if ((responseObject) instanceof VolleyError) {

                        // Retry once with the token sent back in the error response
                        VolleyError volleyError = (VolleyError) responseObject;
                        // A VolleyError arriving with isResponseOk true is treated as a token
                        // challenge: the "token" response header is stored and used to sign the
                        // single retry. The retry is sent only while tokenRetryAllowed is still
                        // true, so a second challenge stores the new token but sends nothing more.
                        token = volleyError.networkResponse.headers.get("token");
                        if (tokenRetryAllowed) {
                            tokenRetryAllowed = false;
                            callApi(78);
                        }
                    } else {
                        // Any reply that is not an error re-arms the one-time retry for the next
                        // send.
                        tokenRetryAllowed = true;

                        if (responseObject instanceof RequestServiceResponseModel) {
                            RequestServiceResponseModel response = (RequestServiceResponseModel) responseObject;
                            // Only a RequestServiceResponseModel with code 0 closes the screen
                            // with RESULT_OK and the service id. Other successful replies leave
                            // the screen open with no message.
                            if (response != null && response.responseCode == 0) {

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("SERVICE_ID", serviceId);
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                } else {
                    // A failed task 78 call only shows the generic error; the screen stays open
                    // for another attempt.
                    Toast.makeText(this, getString(R.string.api_server_error_message), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen as shown here and as hidden in onPause, so each visible period is
        // bracketed by a true and a false event.
        ScreenAnalytics.logScreenMyBookingsUpcomingRequestSingleService(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenMyBookingsUpcomingRequestSingleService(this, false);
    }
}
