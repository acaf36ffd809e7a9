/*
 * Lets a member send a free-text service request for an event in an upcoming booking. onCreate
 * gets the database helper and reads the booking, event and service extras, resolving the resort
 * name from the database. It then binds the views and the character counter and fills in the event
 * details. Send checks the network and the message, then posts an encrypted request through
 * requestData(124). A response with responseCode 0 returns SERVICE_ID to the caller with RESULT_OK
 * and closes the screen. Back and home instead return result code 300.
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
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.models.UpcomingOtherModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Activity to provide screen for request a service
 */
public class UpcoimgOthersSingleServiceClick extends BaseActivity implements View.OnClickListener {


    private ImageView imageView;
    private TextView titleView;
    private TextView subTitleTimeView;
    private TextView subTitleView;
    private TextView remainingCharactersView;
    private EditText messageEditText;
    private String bookingId;
    private String resortName;
    private ResortDatabaseHelper dataStore;
    private String bookingResortId;
    /**
     * Used when no EDIT_FLAG extra is passed, and sent unchanged in the request payload.
     */
    private String editFlag = "1";
    /**
     * Not used in the request. It is echoed back to the caller in the success result.
     */
    private String serviceId;
    /**
     * Stays null when the "service_model" extra is missing. The display code tolerates that, but
     * buildRequestJson reads event.eventId and event.eventName directly.
     */
    private UpcomingOtherModel.Events event;

    /**
     * Binds resort detail to its appropriate views
     */
    private void bindEventDetails() {


        // Each displayed value falls back to an empty string when the event is null or the field
        // is empty.
        String subTitle = "";
        if (event != null) { // not null check
            if (!StringUtils.isEmpty(event.eventDuration))
                subTitle = event.eventDuration;
        }

        String imageUrl = "";
        if (event != null) { // not null check
            if (!StringUtils.isEmpty(event.eventImageUrl))
                imageUrl = event.eventImageUrl;
        }

        String title = "";
        if (event != null) {
            if (!StringUtils.isEmpty(event.eventName))
                title = event.eventName;
        }

        titleView.setText(title);
        subTitleView.setText(subTitle);

        // The event duration is shown in both the subtitle view and the time view.
        subTitleTimeView.setText(subTitle);

        // imageUrl can be empty, and default_activity is passed as the placeholder.
        ImageLoader.getInstance().displayImageWithPlaceholder(imageView, imageUrl, this, R.drawable.default_activity);

    }

    /**
     * read all passed data
     */
    private void readIntentExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EDIT_FLAG"))
                editFlag = bundle.getString("EDIT_FLAG");
            if (bundle.containsKey("BOOKING_RESORT_ID"))
                bookingResortId = bundle.getString("BOOKING_RESORT_ID");
            if (bundle.containsKey("BOOKING_BOOKING_ID"))
                bookingId = bundle.getString("BOOKING_BOOKING_ID");
            if (bundle.containsKey("service_model"))
                event= (UpcomingOtherModel.Events) bundle.getSerializable("service_model");
            if (bundle.containsKey("SERVICE_ID"))
                serviceId = bundle.getString("SERVICE_ID");

        }

        // The resort name is needed only for analytics. It is looked up only when a resort id was
        // passed and the database helper exists.
        if(!StringUtils.isEmpty(bookingResortId)){
            if (dataStore != null) {
                try {
                    // A resort id that cannot be parsed as an integer is caught and logged, which
                    // leaves resortName null in the analytics calls.
                    resortName = dataStore.getResortName(Integer.parseInt(bookingResortId));
                } catch (Exception e) {
                    Logger.logError("Exception", e.toString());
                }
            }
        }
    }

    /**
     * builds up request model
     *
     * @return json object of request paramater for reqret a service api
     */
    private JSONObject buildRequestJson() {
        // The payload takes lists, so the single event's id and title are each wrapped in a
        // one-element list.
        java.util.ArrayList<String> serviceid = new java.util.ArrayList<>();
        serviceid.add(event.eventId);

        java.util.ArrayList<String> serviceTitle = new java.util.ArrayList<>();
        serviceTitle.add(event.eventName);

        String emailId = AppPreferences.getMemberEmail(this);
        String mobileNo = AppPreferences.getMemberPhone(this);

        // The message is read from the field at send time. "1" and "upcoming" are fixed values for
        // this request type.
        return RequestPayloads.otherRequestJson(emailId, mobileNo, serviceid, bookingId,
                bookingResortId, messageEditText.getText().toString(), "1", "upcoming", serviceTitle, editFlag);
    }

    /**
     * binds views to layout variables
     */
    private void bindViews() {

        imageView = (ImageView) findViewById(R.id.imageView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subTitleTimeView = (TextView) findViewById(R.id.tvSubTitleTime);
        subTitleView = (TextView) findViewById(R.id.tvSubTitle);
        remainingCharactersView = (TextView) findViewById(R.id.tvRemainingCharacter);
        messageEditText = (EditText) findViewById(R.id.etMessage);

        Button sendButton = (Button) findViewById(R.id.btnSendRequest);
        Button cancelButton = (Button) findViewById(R.id.btnCancel);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows 1000 minus the current length. For example, 250 typed characters display
                // "[ 750 Characters ]".
                remainingCharactersView.setText("[ " + (1000 - s.length()) + " Characters ]");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * check valid message or not
     */
    private boolean validateMessage(String message) {


        // An empty message shows a toast and returns false, and onClick then sends nothing.
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(this, getResources().getString(R.string.messgae_empty));
            return false;
        }

        return true;
    }

    /**
     * set activity envirnoment to go back to previous screen
     */
    private void goBack() {
        Intent intent = new Intent();

        // Returns result code 300 with an empty intent. super.onBackPressed is called directly
        // because this class's own onBackPressed calls goBack.
        setResult(300, intent);
        super.onBackPressed();
    }

    /**
     * set up tool bar
     */
    private void setUpToolBar() {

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
     * make specifall api call
     *
     * @param getApiCode api operation selection parameter
     */
    @Override
    public void requestData(int getApiCode) {
        // There is no network check here, because onClick performs it before calling. The dialog
        // is shown before the switch.
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (getApiCode) {
            // send request for others service of an upcoming booking
            case 124:

                // The initiation events are logged before the payload is built, so they fire even
                // if building the request fails afterwards.
                AnalyticsEvents.logSendRequestEventRequest(AppPreferences.getMemberEmail(this),
                        AppPreferences.getMemberPhone(this));

                AnalyticsUtil.logRequestServiceInitiated(AppPreferences.getMemberEmail(this),
                        AppPreferences.getMemberPhone(this),
                        resortName, bookingId,
                        "Upcoming ",
                        AppPreferences.getMemberId(this));

                String requestJson = buildRequestJson().toString();
                JsonObjectRequestEncrypted<RequestServiceResponseModel> request = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.SEND_REQUEST_FOR_OTHERS_UPCOMING,
                        RequestPayloads.requestHeaders(this),
                        requestJson,
                        RequestServiceResponseModel.class,
                        new VolleyErrorListener(this, 124),
                        new IEncryption<RequestServiceResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestServiceResponseModel response) {
                                // Decrypted responses always arrive with an OK status. Failures
                                // come through VolleyErrorListener, which is tagged with 124.
                                onResponse(true, 124, response);
                            }
                        });
                RequestManager.addRequest(request);

                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Denotes what activity has to do for passed different parameter in  different type
     *
     * @param isStatusCodeOkay status life cycle of the api
     * @param requestType      type of the request identifier
     * @param response         raw response in the form of object or Jsonobject
     */
    @Override
    public void onResponse(boolean isStatusCodeOkay, int requestType, Object response) {

        // Drops responses that arrive after the screen has started closing, so that no dialog,
        // toast or result is applied to a dead activity.
        if (isDestroyed() || isFinishing()) return;

        // Check response status
        if (CommonUtils.checkPasswordExpired(isStatusCodeOkay, response, this)) {
            hideProgressDialog();
            return;
        }
        switch (requestType) {


            case 124:
                if (isStatusCodeOkay) {
                    // A responseCode of 0 is the only case treated as success.
                    BaseModelCM baseModel = (RequestServiceResponseModel) response;
                    if (baseModel != null && baseModel.responseCode == 0) {

                        AnalyticsUtil.trackServiceRequestSuccess(AppPreferences.getMemberEmail(this),
                                AppPreferences.getMemberPhone(this),
                                resortName, bookingId,
                                "Upcoming ",
                                AppPreferences.getMemberId(this));

                        AnalyticsEvents.logSendRequestEventSuccess(AppPreferences.getMemberEmail(this),
                                AppPreferences.getMemberPhone(this));

                        Toast.makeText(this, baseModel.responseMessage, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The SERVICE_ID received in the extras is returned under the same key.
                        bundle.putString("SERVICE_ID", serviceId);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {

                        // A failure that carries a server response only records analytics, using
                        // "NA" when the model is null. The screen stays open and no message is
                        // shown.
                        AnalyticsEvents.logSendRequestEventFailure(AppPreferences.getMemberEmail(this),
                                AppPreferences.getMemberPhone(this),
                                (baseModel == null ? "NA" : baseModel.responseMessage));

                        AnalyticsUtil.trackServiceRequestFailure(AppPreferences.getMemberEmail(this),
                                AppPreferences.getMemberPhone(this),
                                resortName, bookingId,
                                "Upcoming ",
                                AppPreferences.getMemberId(this),
                                (baseModel == null ? "NA" : baseModel.responseMessage));

                    }
                } else {
                    // A non-OK status records failure analytics with "NA" as the reason.
                    AnalyticsEvents.logSendRequestEventFailure(AppPreferences.getMemberEmail(this),
                            AppPreferences.getMemberPhone(this),
                            "NA");

                    AnalyticsUtil.trackServiceRequestFailure(AppPreferences.getMemberEmail(this),
                            AppPreferences.getMemberPhone(this),
                            resortName, bookingId,
                            "Upcoming ",
                            AppPreferences.getMemberId(this),
                            "NA");

                }
                // As on the error path, the progress dialog is hidden in this switch.
                hideProgressDialog();
                break;
        }
    }

    /**
     * handle on back pressed
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Click listener to handle click operation within this activity
     */
    @Override
    public void onClick(View view) {

        // This check runs before the switch, so with no connection the Cancel button also shows
        // only the toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }

        switch (view.getId()) {
            case R.id.btnSendRequest:
                if (validateMessage(messageEditText.getText().toString()))
                    requestData(124);
                break;
            case R.id.btnCancel:
                // Cancel closes the screen without setting a result, unlike back and home, which
                // return 300.
                finish();
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }


    /**
     * perform on create operation
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_aservice);
        // Assigned before readIntentExtras runs, because the resort name lookup needs the helper.
        dataStore = ResortDatabaseHelper.getInstance(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setUpToolBar();
        // read passed extras
        readIntentExtras();
        // bind views
        bindViews();
        // bind details to view
        bindEventDetails();
    }

    /**
     * on click listener for options item select
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow behaves the same as back and returns result code 300.
                goBack();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }
}
