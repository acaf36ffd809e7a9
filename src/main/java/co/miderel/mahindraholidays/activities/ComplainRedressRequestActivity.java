/*
 * Collects a free-text message about one service item and submits it either as a service request
 * or as a complaint, depending on the mode read from the launch intent. onCreate binds views,
 * reads the extras, then fills the title and description. The send button validates that the
 * message is not empty and calls getData with code 74 (service) or 75 (complaint); the encrypted
 * request's callback passes the result to handleResponse. A success shows a one-button dialog
 * whose OK returns RESULT_OK with the launch extras plus the item; failures are only recorded in
 * analytics before the progress dialog closes.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ComplainRquestServiceResponseModel;
import co.miderel.mahindraholidays.models.ListOfServiceMemberResponse;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

public class ComplainRedressRequestActivity extends BaseActivity implements View.OnClickListener {

    private ImageView requestTypeIcon;
    private TextView requestTitleView;
    private TextView charCountView;
    private TextView serviceTitleView;
    private TextView serviceDescView;
    private EditText messageInput;
    private Button sendButton;
    /**
     * Item passed in under the "complain redress" extra; its id goes into the request body, its
     * title into analytics, and the object is put back into the result on success.
     */
    private ListOfServiceMemberResponse.ServiceDetails complainService;
    /**
     * Service mode when true and complaint mode when false; it is false when neither extra is
     * present.
     */
    private boolean comingFromService;

    /**
     * Method to read intents
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("COMING_FROM_SERVICE")) {
                comingFromService = bundle.getBoolean("COMING_FROM_SERVICE");
            }
            // Read after COMING_FROM_SERVICE, so this key decides the mode when both are supplied.
            if (bundle.containsKey("COMING_FROM_COMPLAIN")) {
                comingFromService = !bundle.getBoolean("COMING_FROM_COMPLAIN");
            }

            if (bundle.containsKey("complain redress")) {
                complainService = (ListOfServiceMemberResponse.ServiceDetails) bundle.getSerializable("complain redress");
            }
        }
    }

    /**
     * Method to setup views
     */
    private void setupViews() {
        // Only binds views and listeners here; no intent data is used yet, so this can run before
        // readIntentExtras.
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        requestTypeIcon = (ImageView) findViewById(R.id.imgRequestType);
        requestTitleView = (TextView) findViewById(R.id.tvRequestTitle);
        charCountView = (TextView) findViewById(R.id.tvRemainingCharacter);
        serviceTitleView = (TextView) findViewById(R.id.tvTitle);
        serviceDescView = (TextView) findViewById(R.id.tvDesc);
        messageInput = (EditText) findViewById(R.id.etMessage);
        sendButton = (Button) findViewById(R.id.btnSendRequest);
        Button cancelButton = (Button) findViewById(R.id.btnCancel);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        back.setOnClickListener(this);

        // Recomputes the counter on every edit from the current text length.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Shows 250 minus the typed length; for example 40 typed characters give "[ 240
                // Characters ]".
                charCountView.setText("[ " + String.valueOf(250 - s.length()) + " Characters ]");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Needs both the bound views from setupViews and the mode and item from readIntentExtras, so
     * it runs last in onCreate.
     */
    private void populateViews() {
        if (!comingFromService) {
            requestTypeIcon.setImageResource(R.drawable.coplan_1);
            requestTitleView.setText(getResources().getString(R.string.share_your_feedback_new));
            sendButton.setText(getResources().getString(R.string.send_feedback));
        }
        // Title and description are set only when present; otherwise the layout's text stays.
        if (complainService != null && complainService.serviceTitle != null) {
            serviceTitleView.setText(complainService.serviceTitle);
        }

        if (complainService != null && complainService.serviceDescription != null) {
            serviceDescView.setText(complainService.serviceDescription);
        }
    }

    @Override
    public void getData(int type) {
        // Unlike the cancel screen, no network check happens before this dialog or the request.
        showProgressDialog(getResources().getString(R.string.please_wait));
        JsonObject jsonObject;
        switch (type) {
            // Code 74 sends the message as a "Service" request to COMPLAIN_REQUEST_SERVICE; code
            // 75 below sends it as a "Complaint" to COMPLAIN_REQUEST_COMPLAIN. The message text is
            // read at the moment of sending.
            case 74:
                // The service path logs two analytics events before sending; the complaint path
                // logs one.
                AnalyticsEvents.logRequestServicesRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                AnalyticsUtil.trackSupportServiceRequestSend(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), complainService.serviceTitle, AppPreferences.getContactApartmentType(this));
                jsonObject = RequestPayloads.serviceMemberRequestParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), complainService.serviceID, messageInput.getText().toString(), "Service");
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.COMPLAIN_REQUEST_SERVICE,
                        RequestPayloads.requestHeaders(this), jsonObject.toString(),
                        ComplainRquestServiceResponseModel.class, new VolleyErrorListener(this, 74), new IEncryption<ComplainRquestServiceResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(ComplainRquestServiceResponseModel response) {
                        handleResponse(true, 74, response);
                    }
                }));
                break;
            case 75:
                AnalyticsUtil.trackShareFeedbackSupport(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), complainService.serviceTitle, AppPreferences.getContactApartmentType(this));
                jsonObject = RequestPayloads.serviceMemberRequestParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), complainService.serviceID, messageInput.getText().toString(), "Complaint");
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.COMPLAIN_REQUEST_COMPLAIN,
                        RequestPayloads.requestHeaders(this), jsonObject.toString(),
                        ComplainRquestServiceResponseModel.class, new VolleyErrorListener(this, 75), new IEncryption<ComplainRquestServiceResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(ComplainRquestServiceResponseModel response) {
                        handleResponse(true, 75, response);
                    }
                }));
                break;
        }
    }

    @Override
    public void handleResponse(boolean success, int requestType, Object responseObject) {
        // A late response for a closing or destroyed activity is ignored.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // An expired password ends handling here after closing the progress dialog.
        if (CommonUtils.checkPasswordExpired(success, responseObject, this)) {
            dismissProgressDialog();
            return;
        }
        switch (requestType) {
            case 74:
                if (success) {
                    ComplainRquestServiceResponseModel response = (ComplainRquestServiceResponseModel) responseObject;
                    // Only a non-null response with responseCode 0 is a success; both request
                    // types show the same success dialog.
                    if (response != null && response.responseCode == 0) {
                        AnalyticsUtil.trackSupportServiceRequestSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                complainService.serviceTitle, AppPreferences.getContactApartmentType(this));
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.service_send_succesfull),
                                getString(R.string.ok_upper_text), this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The result intent copies the original launch extras, so
                                        // the caller also gets back the mode flags it sent.
                                        Intent intent = new Intent();
                                        Bundle launchExtras = getIntent().getExtras();
                                        // The item is stored under the same key it was read from.
                                        launchExtras.putSerializable("complain redress", complainService);
                                        intent.putExtras(launchExtras);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                });
                    } else {
                        // A rejected request is only tracked here with the server's message, or
                        // "NA" when the response is null; this class shows the user nothing.
                        AnalyticsUtil.trackSupportServiceRequestFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                complainService.serviceTitle, response != null ? response.responseMessage : "NA",
                                AppPreferences.getContactApartmentType(this));
                    }
                } else {
                    // When success is false, the generic server-error string is recorded as the
                    // failure reason.
                    AnalyticsUtil.trackSupportServiceRequestFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                            complainService.serviceTitle, getString(R.string.server_error_from_api),
                            AppPreferences.getContactApartmentType(this));
                }
                break;

            case 75:
                if (success) {
                    ComplainRquestServiceResponseModel response = (ComplainRquestServiceResponseModel) responseObject;
                    if (response != null && response.responseCode == 0) {
                        AnalyticsUtil.trackShareFeedbackSupportSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                complainService.serviceTitle, AppPreferences.getContactApartmentType(this));
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.service_send_succesfull),
                                getString(R.string.ok_upper_text), this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent();
                                        Bundle launchExtras = getIntent().getExtras();
                                        launchExtras.putSerializable("complain redress", complainService);
                                        intent.putExtras(launchExtras);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                });
                    } else {
                        AnalyticsUtil.trackShareFeedbackSupportFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                complainService.serviceTitle, response != null ? response.responseMessage : "NA",
                                AppPreferences.getContactApartmentType(this));
                    }
                } else {
                    AnalyticsUtil.trackShareFeedbackSupportFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                            complainService.serviceTitle, getString(R.string.server_error_from_api),
                            AppPreferences.getContactApartmentType(this));
                }
                break;
        }
        // Reached by every response that passes the two checks above, success or failure, so the
        // progress dialog always closes there.
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSendRequest:
                // An empty message shows a hint toast and sends nothing.
                if (StringUtils.isEmpty(messageInput.getText().toString())) {
                    ToastUtils.showToast(this, getResources().getString(R.string.give_short_desc_service));
                } else {
                    // The mode picks the request code that getData and handleResponse both switch
                    // on.
                    if (comingFromService) {
                        getData(74);
                    } else {
                        getData(75);
                    }
                }
                break;
            case R.id.btnCancel:
                // Both modes log the same cancel event before closing.
                if (comingFromService) {
                    AnalyticsUtil.trackCancelSupportServiceRequest(AppPreferences.getMemberId(this),
                            AppPreferences.getMembershipId(this), complainService.serviceTitle, AppPreferences.getContactApartmentType(this));
                } else {
                    AnalyticsUtil.trackCancelSupportServiceRequest(AppPreferences.getMemberId(this),
                            AppPreferences.getMembershipId(this), complainService.serviceTitle, AppPreferences.getContactApartmentType(this));
                }
                // Closing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
                break;
            case R.id.iv_back:
                // The back icon closes the screen without logging anything.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omplain_rdressal_request);
        // setupViews runs before readIntentExtras because it only binds views; populateViews must
        // come after both.
        setupViews();
        readIntentExtras();
        populateViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each screen event is logged with false on pause and with true on resume, and the mode
        // chooses which screen name is used.
        if (comingFromService) {
            ScreenAnalytics.logScreenRequestedServicesSupport(this, false);
        } else {
            ScreenAnalytics.logScreenYourFeedback(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (comingFromService) {
            ScreenAnalytics.logScreenRequestedServicesSupport(this, true);
        } else {
            ScreenAnalytics.logScreenYourFeedback(this, true);
        }
    }
}
