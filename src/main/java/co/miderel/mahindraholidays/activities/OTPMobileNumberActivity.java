/*
 * Checks a one-time password and then either finishes a login or sends a pending profile edit.
 * onCreate reads the extras and settles the member id and mobile number. It also listens for a
 * local broadcast that fills the field with an OTP read from SMS, and for a profile edit it asks
 * for an OTP at once. Every network call goes through performRequest with a request code, and
 * every reply comes back to handleResponse under that same code. handleResponse chains the next
 * step: verify, then either the edit (29) or the contract list (17), whose answer openContracts
 * turns into the next screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.MobileNumberMemberDetailsModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.models.VerifyOTPModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.SmsRetrieverHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.miderel.model.BaseModelCM;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * OTP check for two callers. Mobile login (extra "MobileNumberMemberDetailsModel"): the OTP was
 * sent by the login-via-mobile request of the previous screen; once it is verified the contract
 * list is loaded and the member goes on to ContractListActivity or HomeActivity. Profile edits
 * (extras "event_id" and "api_request_model"): an OTP is generated for the event, and once it is
 * verified the edit payload is sent to the endpoint of that event and RESULT_OK is returned.
 * An OTP read by the SMS retriever fills the field.
 */
public class OTPMobileNumberActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = OTPMobileNumberActivity.class.getSimpleName();

    private EditText otpInput;
    private TextView errorText, resendText, counterText;
    private View rootView;
    /**
     * These start empty, and onCreate replaces them from the extras, the member details or the
     * stored preferences.
     */
    private String mobileNumber = "";
    private String memberId = "";
    /**
     * eventId is also the mode flag: non-null means a profile edit and null means mobile login. It
     * picks the request codes in onCreate, onClick and handleResponse.
     */
    private String eventId;
    /**
     * The edit payload arrives as an already-serialised string and is sent unchanged as the body
     * of request 29 once the OTP is verified.
     */
    private String apiRequestModel;
    /**
     * Set only on the login path; when present, its MemberID wins over the stored member id.
     */
    private MobileNumberMemberDetailsModel.Data memberDetails;

    /**
     * Fires for the local action smslocalbroadcaste and reads the code from the extra mess. An
     * empty code is ignored, so a failed read never wipes what the user typed. It is registered in
     * onCreate and unregistered in onDestroy, so it only acts while the screen exists.
     */
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = intent.getStringExtra("mess");
            if (!StringUtils.isEmpty(otp)) {
                otpInput.setText(otp);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_mobile_number);
        initToolbar();
        initViews();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mobileNumber")) {
                mobileNumber = extras.getString("mobileNumber");
            }
            if (extras.containsKey("MobileNumberMemberDetailsModel")) {
                memberDetails = (MobileNumberMemberDetailsModel.Data) extras.getSerializable("MobileNumberMemberDetailsModel");
            }
            eventId = extras.getString("event_id");
            apiRequestModel = extras.getString("api_request_model");
        }
        // The login path takes the member id from the member details. Otherwise, for an edit by a
        // logged-in member, the member id comes from the preferences, and so does the phone when
        // no extra supplied one.
        if (memberDetails != null) {
            memberId = memberDetails.MemberID;
        } else {
            memberId = AppPreferences.getMemberId(this);
            if (StringUtils.isEmpty(mobileNumber)) {
                mobileNumber = AppPreferences.getMemberPhone(this);
            }
        }
        ((TextView) findViewById(R.id.tv_mobile_number)).setText(getString(R.string.otp_sent_to, mobileNumber));

        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("smslocalbroadcaste"));
        // The callback given here only logs; filling the field is left to otpReceiver.
        new SmsRetrieverHelper(new WeakReference<Context>(this), message -> Logger.logVerbose(TAG, "" + message));

        if (eventId != null) {
            performRequest(148);
        }
        // This must run after initViews, because setOnClickListener makes the resend view
        // clickable again and this timer is what turns that off.
        startResendTimer();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.verify_otp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        otpInput = findViewById(R.id.et_otp);
        errorText = findViewById(R.id.tv_error_message);
        resendText = findViewById(R.id.tv_resend);
        counterText = findViewById(R.id.tvCounter);
        Button submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
    }

    /**
     * The OTP can be asked for again after 40 seconds.
     */
    private void startResendTimer() {
        resendText.setClickable(false);
        resendText.setTextColor(Color.GRAY);
        // Counts down 40000 ms in 1000 ms steps. Each tick shows whole seconds left by integer
        // division, e.g. 39600 ms shows 39.
        new CountDownTimer(40000, 1000) {
            public void onTick(long millisUntilFinished) {
                counterText.setVisibility(View.VISIBLE);
                counterText.setText(getString(R.string.resend_otp_after, millisUntilFinished / 1000));
            }

            // Resend is re-enabled and recoloured only when the count reaches its end.
            public void onFinish() {
                counterText.setVisibility(View.GONE);
                resendText.setTextColor(getResources().getColor(R.color.fontOrange));
                resendText.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // The network check guards both buttons. Without a connection, neither verify nor resend
        // is attempted and the timer is not restarted.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only emptiness is checked; any non-blank text is sent, trimmed, as the OTP.
                if (otpInput.getText().toString().trim().length() == 0) {
                    errorText.setText(R.string.please_enter_otp);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                    performRequest(149);
                }
                break;
            case R.id.tv_resend:
                // Login asks the login-via-mobile request to send the OTP again, a profile edit
                // generates a new one for its event.
                performRequest(eventId != null ? 148 : 147);
                // Resend locks itself for another 40 seconds after every request.
                startResendTimer();
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void performRequest(final int requestCode) {
        // Progress is shown before the switch. An unknown code hides it again in default, while
        // known codes leave it for handleResponse to hide.
        showProgress(getString(R.string.please_wait));
        // One timestamp per call goes into both the headers and the hash of requests 147 and 149,
        // so the two always carry the same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        switch (requestCode) {
            case 147: // login via mobile number, sends the OTP again
                // In this screen only this request uses the AES-encrypted request type. Its hash
                // is built from the mobile number and the timestamp.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.LOGIN_VIA_MOBILE,
                        RequestPayloads.requestHeadersWithTimestamp(timeStamp, this),
                        RequestPayloads.memberDetailsParams(mobileNumber, CommonUtils.hashWithMemberAndTime(mobileNumber, timeStamp)).toString(),
                        MobileNumberMemberDetailsModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<MobileNumberMemberDetailsModel>) model -> handleResponse(true, requestCode, model)));
                break;
            case 148: // generate the OTP of a profile edit
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_OTP_URL,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.otpRequestParams(new WeakReference<Context>(this), eventId, mobileNumber).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<SuccessResponseModel>) model -> handleResponse(true, requestCode, model)));
                break;
            case 149: // verify the OTP
                // Sends the trimmed field text with the member id and mobile number; the hash is
                // built from the timestamp and member id, so memberId must already be settled by
                // onCreate.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_VERIFY_OTP,
                        RequestPayloads.timestampRequestHeaders(this, timeStamp),
                        RequestPayloads.verifyOtpParams(memberId, mobileNumber, otpInput.getText().toString().trim(),
                                CommonUtils.hashWithSecretV2(timeStamp, memberId)).toString(),
                        VerifyOTPModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<VerifyOTPModel>) model -> handleResponse(true, requestCode, model)));
                break;
            case 29: // the profile edit the OTP confirmed
                // The endpoint follows the event: EPD002 goes to the co-applicant edit, EFTD001 to
                // the firm-travellers edit, and any other event id to personal details.
                String url = ApiEndpoints.GET_EDIT_PERSONAL_DETAILS;
                if ("EPD002".equals(eventId)) {
                    url = ApiEndpoints.GET_EDIT_CO_APPLICANT_DETAILS;
                } else if ("EFTD001".equals(eventId)) {
                    url = ApiEndpoints.EDIT_FIRM_TRAVELLERS_DETAILS;
                }
                // The stored payload string is the body as is; nothing is rebuilt here.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(url, RequestPayloads.requestHeaders(this), apiRequestModel,
                        SuccessResponseModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<SuccessResponseModel>) model -> handleResponse(true, requestCode, model)));
                break;
            case 17: // contract list
                // The contract list is keyed by memberId, which the verify reply in handleResponse
                // has just refreshed.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(this), RequestPayloads.logoutParams(memberId).toString(),
                        ContractListModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<ContractListModel>) model -> handleResponse(true, requestCode, model)));
                break;
            default:
                hideProgress();
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void handleResponse(boolean success, int requestCode, Object response) {
        // Replies can arrive after the screen has closed; returning early keeps views and
        // navigation from being touched on a finished activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideProgress();
        // This runs before the success check, so when it reports an expired password nothing else
        // is done with the reply.
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        if (!success) {
            // A failure shows the response when it is text, and the generic server error
            // otherwise.
            showError(response instanceof String ? (String) response : getString(R.string.server_error_from_api));
            return;
        }
        switch (requestCode) {
            case 147:
            case 148: {
                // Login via mobile also sends the OTP when it answers 18 (several member ids).
                BaseModelCM model = (BaseModelCM) response;
                // A successful send changes nothing on screen. Only a status other than 1 without
                // code 18 shows an error, so status 0 with code 18 stays silent.
                if (model.status != 1 && model.responseCode != 18) {
                    showError(messageOf(model));
                }
                break;
            }
            case 149: {
                VerifyOTPModel model = (VerifyOTPModel) response;
                if (model.status != 1) {
                    showError(messageOf(model));
                } else if (eventId != null) {
                    performRequest(29);
                } else {
                    // For a login, a member id in the reply replaces the one from onCreate and
                    // MemberAuth is saved as the expiry token. The id is stored even when the
                    // reply had no data.
                    if (model.data != null) {
                        if (!StringUtils.isEmpty(model.data.MemberID)) {
                            memberId = model.data.MemberID;
                        }
                        AppPreferences.setExpiryToken(this, model.data.MemberAuth);
                    }
                    AppPreferences.setMemberId(this, memberId);
                    performRequest(17);
                }
                break;
            }
            case 29: {
                BaseModelCM model = (BaseModelCM) response;
                // Only here does the screen close, returning RESULT_OK to the caller. A failed
                // edit keeps the screen open for another try.
                if (model.status == 1) {
                    ToastUtils.showToast(this, messageOf(model));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError(messageOf(model));
                }
                break;
            }
            case 17:
                openContracts((ContractListModel) response);
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Several contracts go to the contract picker, a single one straight to Home, as the other
     * login screens do.
     */
    private void openContracts(ContractListModel contractList) {
        // A failed status, a missing list and an empty list all end with the error text, and the
        // user stays on this screen.
        if (contractList.status != 1 || contractList.data == null || contractList.data.isEmpty()) {
            showError(messageOf(contractList));
            return;
        }
        // The list is sorted before it is saved, so the stored list, the extra and data.get(0)
        // below all share the sorted order.
        CommonUtils.sortContractsByMemberType(contractList);
        AppPreferences.setContractListModel(this, contractList);
        Intent intent;
        // The choice counts only the contracts that pass filterContractsByMemberType, but the
        // single-contract branch takes the first entry of the whole sorted list.
        if (CommonUtils.filterContractsByMemberType(contractList.data).size() > 1) {
            intent = new Intent(this, ContractListActivity.class);
        } else {
            ContractListModel.Data contract = contractList.data.get(0);
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("ContractId", contract.ContractID);
            AppPreferences.setContractId(this, contract.ContractID);
            AppPreferences.setContactId(this, contract.getContactID());
            AppPreferences.setContractSeason(this, contract.ContractSeason);
            // A missing apartment type is stored as NA rather than null.
            AppPreferences.setContractApartmentType(this, contract.ContactApartmentType != null ? contract.ContactApartmentType : "NA");
            AppPreferences.setProductId(this, contract.ProductID);
            AppPreferences.setMemberId(this, contract.MemberID);
            AppPreferences.setMembershipId(this, contract.MembershipId);
            // Each non-empty name part is followed by a space, so first A, middle null and last B
            // give "A B " with a trailing space.
            StringBuilder name = new StringBuilder();
            for (String part : new String[]{contract.MemberFirstName, contract.MemberMiddleName, contract.MemberLastName}) {
                if (!StringUtils.isEmpty(part)) {
                    name.append(part).append(" ");
                }
            }
            AppPreferences.setMemberName(this, name.toString());
            AppPreferences.setMemberEmail(this, contract.MemEmailID);
            AppPreferences.setMemberPhone(this, contract.memberMobileNumber);
            AppPreferences.setMemberPhoneRes(this, contract.RMMobileNum);
            AppPreferences.setEmiDue(this, contract.EMIDue);
            AppPreferences.setAsfDue(this, contract.ASFDue);
            AppPreferences.setMemberTypeProfileId(this, contract.MemberTypeProfileID);
            AppPreferences.setInventoryDayBalance(this, contract.InventoryDayBalance);
            AppPreferences.setHolidayStartDate(this, contract.HolidayStartDate);
            AppPreferences.setHolidayEndDate(this, contract.HolidayEndDate);
            // Only this branch marks the user as logged in.
            AppPreferences.setUserLoggedIn(this, true);
        }
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next screen cannot
        // return to this OTP screen or the screens before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("CONTRACT_LIST_MODEL", contractList);
        startActivity(intent);
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    private String messageOf(BaseModelCM model) {
        // An empty server message falls back to the generic error text.
        return StringUtils.isEmpty(model.responseMessage) ? getString(R.string.server_error_from_api) : model.responseMessage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
