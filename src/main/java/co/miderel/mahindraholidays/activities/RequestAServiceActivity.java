/*
 * Shows one selected service and sends the user's request message for it, either to a
 * request-service endpoint or to an add-member endpoint that also carries traveller, room and stay
 * details. onCreate reads the intent extras into fields, builds the views and binds the service;
 * onClick validates the input and picks a request code; makeRequest sends an AES-encrypted Volley
 * request whose decrypted response returns to onRequestResponse under the same code. The fields
 * authToken and tokenRetryAllowed persist across these calls, so a token error on codes 78 or 111
 * can resend the request once with a new token. A successful request finishes with RESULT_OK,
 * while back and the home arrow return result code 300.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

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

public class RequestAServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView durationView, subtitleView, titleView, remainingCharsView, clickToCallView;
    private TextView durationNewView;
    private ImageView serviceImage;
    private EditText messageInput, roomNoInput;
    /**
     * Defaults to true when the extra is absent. onClick uses it to choose request 52 (true) or 78
     * (false), and request 52 returns it in its result.
     */
    private boolean comingFromOngoingAndUpcoming = true;
    /**
     * editFlag defaults to "1" and goes into the request-service payload. serviceOthersFlag stays
     * empty unless the extra sets it to "0" or "1"; while empty, request 78 skips its analytics
     * call. authToken starts empty and is replaced by the "token" header of an error response
     * before a retry.
     */
    private String editFlag = "1", bookingId, serviceId, resortId, serviceOthersFlag = "",
            travellerMobile = "", checkInDate = "", travellerName = "", travellerEmail = "",
            authToken = "", checkOutDate = "";
    /**
     * comingFromOngoing shows the room-number input and makes it required. tokenRetryAllowed is
     * shared by requests 78 and 111 to allow one token retry at a time.
     */
    private boolean comingFromOngoing, tokenRetryAllowed = true;
    /**
     * Read from the "service_model" extra. bindServiceView and buildRequestServiceJson read its
     * fields without a null check, so the extra is expected to be present.
     */
    private ListOfServiceResponseModel.ListOfServicesModel selectedService;
    private DatabaseHelper dataManager;
    /**
     * Used only in the analytics calls of request 78; it stays null when the resort id is missing
     * or not numeric.
     */
    private String resortName;

    /**
     * Rebuilt on every payload build and holds at most the one selected service id.
     */
    private ArrayList<String> serviceIds;

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
     * call, so no call permission is involved.
     */
    private void dialNumber(String mobileNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobileNumber));
        startActivity(intent);
    }

    /**
     * Empty or missing duration and image URL fall back to "", so the views never receive a null
     * from these two fields.
     */
    private void bindServiceView() {
        String serviceDuration = "";
        if (selectedService != null && !StringUtils.isEmpty(selectedService.serviceDuration))
            serviceDuration = selectedService.serviceDuration;

        String imageUrl = "";
        if (selectedService != null && !StringUtils.isEmpty(selectedService.img_url))
            imageUrl = selectedService.img_url;

        titleView.setText(selectedService.serviceName);
        subtitleView.setText(selectedService.serviceDescription);

        // One specific service id switches to the alternate duration view and shows the
        // click-to-call link. Any other id, or no id, hides the link and uses the standard
        // duration view.
        if (!StringUtils.isEmpty(serviceId)) {
            if (serviceId.equals("1825")) {
                durationNewView.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.GONE);
                clickToCallView.setVisibility(View.VISIBLE);
                durationNewView.setText(serviceDuration);
            } else {
                clickToCallView.setVisibility(View.GONE);
                durationNewView.setVisibility(View.GONE);
                durationView.setVisibility(View.VISIBLE);
                durationView.setText(serviceDuration);
            }
        }else {
            clickToCallView.setVisibility(View.GONE);
            durationNewView.setVisibility(View.GONE);
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(serviceDuration);
        }
        // The image URL may be empty here; R.drawable.default_activity is passed as the
        // placeholder.
        ImageLoader.getInstance().displayImageWithPlaceholder(serviceImage, imageUrl, this, R.drawable.default_activity);
    }

    /**
     * Each key overwrites its field only when present, so the field defaults set above remain for
     * any missing key.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EDIT_FLAG")) {
                editFlag = bundle.getString("EDIT_FLAG");
            }

            if (bundle.containsKey("BOOKING_RESORT_ID")) {
                resortId = bundle.getString("BOOKING_RESORT_ID");
            }

            if (bundle.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = bundle.getString("BOOKING_BOOKING_ID");
            }

            if (bundle.containsKey("service_model")) {
                selectedService = (ListOfServiceResponseModel.ListOfServicesModel) bundle.getSerializable("service_model");
            }

            if (bundle.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                comingFromOngoingAndUpcoming = bundle.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }

            if (bundle.containsKey("SERVICE_ID")) {
                serviceId = bundle.getString("SERVICE_ID");
            }

            // The mapping is inverted: true becomes "0" and false becomes "1". Request 78 then
            // logs "0" as an other-service request and "1" as a self-service request.
            if (bundle.containsKey("FLAG_WHETHER_SERVICE_OTHERS")) {
                if (bundle.getBoolean("FLAG_WHETHER_SERVICE_OTHERS")) {
                    serviceOthersFlag = "0";
                } else {
                    serviceOthersFlag = "1";
                }
            }

            if (bundle.containsKey("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING")) {
                comingFromOngoing = bundle.getBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING");
            }

            if (bundle.containsKey("PERSON_TRAVELLING_NAME")) {
                travellerName = bundle.getString("PERSON_TRAVELLING_NAME");
            }
            if (bundle.containsKey("PERSON_TRAVELLING_MOBILE")) {
                travellerMobile = bundle.getString("PERSON_TRAVELLING_MOBILE");
            }
            if (bundle.containsKey("PERSON_TRAVELLING_EMAIL")) {
                travellerEmail = bundle.getString("PERSON_TRAVELLING_EMAIL");
            }
            if (bundle.containsKey("CHECK_IN_DATE")) {
                checkInDate = bundle.getString("CHECK_IN_DATE");
            }
            if (bundle.containsKey("CHECK_OUT_DATE")) {
                checkOutDate = bundle.getString("CHECK_OUT_DATE");
            }
        }
        // Needs dataManager, so onCreate sets it before calling this. For example, a resort id of
        // "12" is looked up as 12, while "abc" throws NumberFormatException, which is logged, and
        // resortName stays null.
        if (!StringUtils.isEmpty(resortId) && dataManager != null) {
            try {
                resortName = dataManager.getResortName(Integer.parseInt(resortId));
            } catch (Exception e) {
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
        }
    }

    /**
     * Both lists hold the single selected service id. The message is sent exactly as typed, and
     * editFlag comes from the extras or its default of "1".
     */
    private JSONObject buildRequestServiceJson() {
        serviceIds = new ArrayList<>();
        serviceIds.add(selectedService.serviceID);
        ArrayList<String> gaServiceIds = new ArrayList<>();
        gaServiceIds.add(selectedService.serviceID);
        return RequestPayloads.activitiesRequestJson(AppPreferences.getMemberId(this),
                AppPreferences.getContractId(this),
                resortId,
                bookingId, serviceIds,
                messageInput.getText().toString(),
                gaServiceIds,
                editFlag);
    }

    /**
     * When no service was passed, the id list is empty rather than absent. The room number is read
     * even when its input is hidden, so it is usually empty in that case. The caller supplies the
     * token and a hash built from the same timestamp it puts in the headers.
     */
    private JSONObject buildAddMemberJson(String authToken, String mappedHash) {
        serviceIds = new ArrayList<>();
        if (selectedService != null)
            serviceIds.add(selectedService.serviceID);

        return RequestPayloads.bookingRequestJson(AppPreferences.getMemberId(this),
                travellerName,
                travellerMobile,
                travellerEmail,
                resortId,
                serviceIds,
                messageInput.getText().toString(),
                bookingId,
                serviceOthersFlag,
                roomNoInput.getText().toString(),
                checkInDate,
                checkOutDate, authToken, mappedHash);
    }

    /**
     * readExtras must already have run, because comingFromOngoing decides here which of the
     * room-number and check views are shown.
     */
    private void initViews() {
        durationNewView = (TextView) findViewById(R.id.tvSubTitleTimeNew);
        clickToCallView = (TextView) findViewById(R.id.click_to_call);
        clickToCallView.setOnClickListener(this);
        serviceImage = (ImageView) findViewById(R.id.imageView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        durationView = (TextView) findViewById(R.id.tvSubTitleTime);
        subtitleView = (TextView) findViewById(R.id.tvSubTitle);
        remainingCharsView = (TextView) findViewById(R.id.tvRemainingCharacter);
        messageInput = (EditText) findViewById(R.id.etMessage);
        Button requestButton = (Button) findViewById(R.id.btnSendRequest);
        Button cancelButton = (Button) findViewById(R.id.btnCancel);

        roomNoInput = (EditText) findViewById(R.id.etRoomNo);

        View bottomRoomNoView = findViewById(R.id.bottom_room_no_view);
        View viewCheck = findViewById(R.id.view_check);
        View viewRoomNo = findViewById(R.id.view_roomno);
        if (comingFromOngoing) {
            roomNoInput.setVisibility(View.VISIBLE);
            viewRoomNo.setVisibility(View.VISIBLE);
            bottomRoomNoView.setVisibility(View.VISIBLE);
            viewCheck.setVisibility(View.GONE);
        } else {
            roomNoInput.setVisibility(View.GONE);
            viewRoomNo.setVisibility(View.GONE);
            bottomRoomNoView.setVisibility(View.GONE);
            viewCheck.setVisibility(View.VISIBLE);
        }

        requestButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the full text length on each change. For example, 40 typed
                // characters show "[ 960 Characters ]". Nothing is shown here until the first
                // edit.
                remainingCharsView.setText("[ " + (1000 - s.length()) + " Characters ]");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks the room number first, and only when it is shown, so at most one toast appears per
     * tap. Returning false stops onClick from sending any request.
     */
    private boolean validateInput(String roomNo, String message) {
        if (comingFromOngoing) {
            if (StringUtils.isEmpty(roomNo)) {
                ToastUtils.showToast(this, getResources().getString(R.string.please_enter_room_no));
                return false;
            }
        }

        if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(this, getResources().getString(R.string.messgae_empty));
            return false;
        }
        return true;
    }

    /**
     * Calls super.onBackPressed directly. Calling the overridden onBackPressed would route
     * straight back here and recurse without end. The result is code 300 with an empty intent.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(300, intent);
        super.onBackPressed();
    }

    /**
     * Must run after setContentView, because it looks up tool_bar in the inflated layout.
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


    /**
     * Shows the progress message and sends the request identified by requestCode.
     *
     * @param requestCode int representing the endpoint to call
     */
    @Override
    public void makeRequest(int requestCode) {
        showProgress(getResources().getString(R.string.please_wait));
        // Code 52 posts to the request-service endpoint with the standard headers. Code 78 posts
        // the traveller payload to the add-member endpoint. Code 111 fetches the resort's contact
        // details. Each request routes its response and its errors back under the same code.
        switch (requestCode) {
            case 52:
                AnalyticsEvents.logRequestServicesRequest(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));

                String bodyJsonString = buildRequestServiceJson().toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.REQUEST_SERVICE,
                        RequestPayloads.requestHeaders(this),
                        bodyJsonString,
                        RequestServiceResponseModel.class,
                        new VolleyErrorListener(this,
                                52),
                        new IEncryption<RequestServiceResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestServiceResponseModel response) {
                                onRequestResponse(true,
                                        52,
                                        response);
                            }
                        }));
                break;

            case 78:
                if (!StringUtils.isEmpty(serviceOthersFlag))
                    if (serviceOthersFlag.equals("0")) {
                        AnalyticsUtil.trackOtherServiceRequest(AppPreferences.getMemberId(this),
                                AppPreferences.getContractId(this),
                                resortName, bookingId, "Ongoing", AppPreferences.getMemberType(this));
                    } else {
                        AnalyticsUtil.trackSelfServiceRequest(AppPreferences.getMemberId(this),
                                AppPreferences.getContractId(this),
                                resortName, bookingId, "Ongoing", AppPreferences.getMemberType(this));
                    }
                // The same timestamp string feeds the hash and the headers, so the two always
                // agree for one request. Each retry computes a new timestamp and hash from the
                // current authToken.
                String timeStampAddIP = String.valueOf(System.currentTimeMillis());
                String ipMappedHash = CommonUtils.hashWithTokenAndTime(authToken, timeStampAddIP);
                String bodyJson = buildAddMemberJson(authToken, ipMappedHash).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.ADD_MEMBER_IP,
                        RequestPayloads.jsonHeaders(timeStampAddIP),
                        bodyJson,
                        RequestServiceResponseModel.class,
                        new VolleyErrorListener(this, 78),
                        new IEncryption() {

                            @Override
                            public void deliverResponseDecrypted(Object response) {
                                onRequestResponse(true, 78, response);
                            }
                        }));
                break;

            case 111:
                // Built the same way as in case 78, with the hash taken from the current authToken
                // and a new timestamp, and resortId sent in the body.
                String timeStamp_one = String.valueOf(System.currentTimeMillis());
                String mappedHash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp_one);
                String body = RequestPayloads.resortTokenParams(resortId, mappedHash, authToken).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.CONTACT_DETAILS_OF_RESORT,
                        RequestPayloads.jsonHeaders(timeStamp_one),
                        body,
                        ResortContactDetailsResponseModel.class,
                        new VolleyErrorListener(this, 111),
                        new IEncryption() {
                            @Override
                            public void deliverResponseDecrypted(Object response) {
                                onRequestResponse(true, 111, response);
                            }
                        }));
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Handles the result of a request.
     *
     * @param issuccess   boolean value representing if the response was successful or some error occured.
     * @param requestCode int representing the endpoint which requested
     * @param data        Object for which we need to cast to point towards out expected response model.
     */
    @Override
    public void onRequestResponse(boolean issuccess, int requestCode, Object data) {
        // Drops responses that arrive after the screen has started closing, so no toast, result or
        // new request is issued for a dead activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The password-expiry check runs before any per-request handling; when it reports that it
        // handled the response, the method only hides the progress.
        boolean shouldshow = CommonUtils.checkPasswordExpired(issuccess, data, this);
        if (shouldshow) {
            hideProgress();
            return;
        }

        // On a failure the progress indicator is hidden and the toast is shown.
        if (!issuccess) {
            hideProgress();
            ToastUtils.showToast(this, getResources().getString(R.string.server_error));
            return;
        }

        switch (requestCode) {
            case 52:
                RequestServiceResponseModel model = (RequestServiceResponseModel) data;
                // Only responseCode 0 counts as success and closes the screen. Any other code, or
                // a null model, only hides the progress and leaves the screen open.
                if (model != null && model.responseCode == 0) {
                    AnalyticsEvents.logRequestServicesSuccess(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                    Toast.makeText(this, model.responseMessage, Toast.LENGTH_LONG).show();

                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    bundle.putString("SERVICE_ID", serviceId);
                    bundle.putBoolean("COMING_FROM_ONGOING_AND_UPCOMING", comingFromOngoingAndUpcoming);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                hideProgress();
                break;

            case 78:
                // A token error carries a fresh token; retry the request once with it
                if (data instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) data;
                    authToken = volleyError.networkResponse.headers.get("token");
                    // tokenRetryAllowed limits the retry to one: it is cleared before the retry
                    // and set again when a non-error response arrives or when a second token
                    // error in a row ends the request with an error, so the calls do not loop.
                    if (tokenRetryAllowed) {
                        tokenRetryAllowed = false;
                        makeRequest(78);
                    } else {
                        tokenRetryAllowed = true;
                        hideProgress();
                        ToastUtils.showToast(this, getResources().getString(R.string.server_error));
                    }
                } else {
                    tokenRetryAllowed = true;
                    // Responses of other types fall through to hideProgress without closing the
                    // screen.
                    if (data instanceof RequestServiceResponseModel) {
                        RequestServiceResponseModel response = (RequestServiceResponseModel) data;
                        if (response != null && response.responseCode == 0) {
                            Intent intent = new Intent();

                            Bundle bundle = new Bundle();
                            bundle.putString("SERVICE_ID", serviceId);
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    hideProgress();
                }
                break;

            case 111:
                // The progress is hidden first. A retry calls makeRequest, which shows the
                // progress again.
                hideProgress();
                if (data instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) data;
                    authToken = volleyError.networkResponse.headers.get("token");
                    if (tokenRetryAllowed) {
                        tokenRetryAllowed = false;
                        makeRequest(111);
                    }
                } else {
                    tokenRetryAllowed = true;
                    if (data instanceof ResortContactDetailsResponseModel) {

                        ResortContactDetailsResponseModel cmContactDetailsResponse = (ResortContactDetailsResponseModel) data;
                        // The call is logged as a success only when data and traveldesk are
                        // present. The dialer then opens only for a non-empty mobile number;
                        // otherwise a toast is shown.
                        if (cmContactDetailsResponse != null && cmContactDetailsResponse.data != null && cmContactDetailsResponse.data.traveldesk != null) {

                            AnalyticsEvents.logClickToCallSuccess(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                            String mobileNumber = cmContactDetailsResponse.data.traveldesk.mobileNumber;
                            if (!StringUtils.isEmpty(mobileNumber)) {
                                dialNumber(mobileNumber);
                            } else {
                                ToastUtils.showToast(this, getResources().getString(R.string.mob_no_not_avail));
                            }
                        } else {
                            AnalyticsEvents.logClickToCallFailure(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), cmContactDetailsResponse.responseMessage);
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back action through the same path as the home arrow, so the caller
        // always gets result code 300.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        // Runs before every click, so with no connection even Cancel only shows the toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.click_to_call:
                makeRequest(111);
                break;

            case R.id.btnSendRequest:
                String roomNumber = roomNoInput.getText().toString();
                String message = messageInput.getText().toString();
                boolean isValid = validateInput(roomNumber, message);
                if (isValid) {
                    // Valid input goes to request 52 when the screen was opened for an ongoing or
                    // upcoming booking, and to request 78 otherwise.
                    if (comingFromOngoingAndUpcoming) {
                        makeRequest(52);
                    } else {
                        makeRequest(78);
                    }
                }
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_aservice);
        dataManager = DatabaseHelper.getInstance(this);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setupToolbar();
        readExtras();
        initViews();
        bindServiceView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finishWithResult();
            return true;
        }
        Logger.logError("", getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }
}
