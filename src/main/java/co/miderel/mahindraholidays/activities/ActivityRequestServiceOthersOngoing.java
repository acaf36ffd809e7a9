/*
 * Takes the service chosen for an ongoing stay from the intent extras, shows its image, title,
 * description and duration, and sends a request for it when the button is tapped. onClick checks
 * the network and then calls callApi(78). callApi builds a hashed JSON body from the extras and
 * the typed room number and message, and queues it as an AES-encrypted request. onApiResponse
 * receives the decrypted reply or a Volley error. An error carrying a token header triggers one
 * resend with that token, and a responseCode of 0 closes the screen with RESULT_OK.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Asks the resort for one service during an ongoing stay: shows the service picked on the
 * booking screen and sends it with the guest's contact, room number and message to the resort
 * (ADD_MEMBER_IP). ISOTHER_OTHERS_SERVICE is "1" for an "others" service and "0" for a booking
 * service.
 */
public class ActivityRequestServiceOthersOngoing extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the extras in onCreate; a key missing from the intent leaves its field null,
     * and callApi passes these values into the payload unchanged.
     */
    private String memberName, memberMobile, memberEmail, resortId, serviceId, bookingId, isOther;
    private String checkInDate, checkOutDate;
    /**
     * Read only at send time in callApi, so the text typed up to the tap goes into the body,
     * untrimmed.
     */
    private EditText messageInput, roomNumberInput;
    /** Token from the last token error; the request is hashed with it. */
    private String authToken = "";
    /** One retry after a token error, re-armed by the next real response. */
    private boolean tokenRetryAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_service_others_ongoing);
        Bundle extras = getIntent().getExtras();
        // Empty defaults keep the views blank when the intent carries no extras at all.
        String title = "", description = "", duration = "", imageUrl = "";
        if (extras != null) {
            memberName = extras.getString("MEMBER_NAME");
            memberMobile = extras.getString("MEMBER_MOBILE");
            memberEmail = extras.getString("MEMBER_EMAIL");
            resortId = extras.getString("RESORT_ID");
            serviceId = extras.getString("SERVICE_ID");
            bookingId = extras.getString("BOOKING_BOOKING_ID");
            isOther = extras.getString("ISOTHER_OTHERS_SERVICE");
            imageUrl = extras.getString("IMG_URL_SERVICE");
            title = extras.getString("SERVICE_TITLE");
            description = extras.getString("SERVICE_DESC");
            duration = extras.getString("SERVICE_DURATION");
            checkInDate = extras.getString("CHECK_IN_DATE");
            checkOutDate = extras.getString("CHECK_OUT_DATE");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ImageLoader.getInstance().displayImageWithPlaceholder((ImageView) findViewById(R.id.iv_service_image), imageUrl, this, R.drawable.default_activity);
        ((TextView) findViewById(R.id.tv_service_title)).setText(title);
        ((TextView) findViewById(R.id.tv_service_description)).setText(description);
        ((TextView) findViewById(R.id.tv_service_duration)).setText(duration);
        messageInput = (EditText) findViewById(R.id.et_message);
        roomNumberInput = (EditText) findViewById(R.id.et_room_number);
        Button requestButton = (Button) findViewById(R.id.btn_request_service);
        // The activity itself is the listener, and onClick filters by view id.
        requestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_request_service) {
            // Without a network nothing is built or queued and no progress dialog appears; 78 is
            // the only code callApi handles.
            if (NetworkUtils.isNetworkAvailable(this)) {
                callApi(78);
            } else {
                ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void callApi(int requestCode) {
        switch (requestCode) {
            case 78:
                // The dialog is hidden at the start of onApiResponse, which the success callback
                // below reaches with code 78.
                showProgressDialog(getString(R.string.please_wait));
                // One timestamp for the hash and the headers, so the server sees the same value.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // On the first send authToken is still empty; after a token error the hash is
                // built with the token taken from the error headers.
                String hash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                ArrayList<String> serviceIds = new ArrayList<>();
                // The payload takes a list of service ids; this screen always sends exactly one.
                serviceIds.add(serviceId);
                String body = RequestPayloads.bookingRequestJson(AppPreferences.getMemberId(this), memberName, memberMobile,
                        memberEmail, resortId, serviceIds, messageInput.getText().toString(), bookingId, isOther,
                        roomNumberInput.getText().toString(), checkInDate, checkOutDate, authToken, hash).toString();
                // Queued through RequestManager; the decrypted model from the IEncryption callback
                // is handed to onApiResponse as a success for code 78.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.ADD_MEMBER_IP,
                        RequestPayloads.jsonHeaders(timeStamp), body, RequestServiceResponseModel.class,
                        new VolleyErrorListener(this, 78),
                        new IEncryption<RequestServiceResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestServiceResponseModel response) {
                                onApiResponse(true, 78, response);
                            }
                        }));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean isSuccess, int requestCode, Object response) {
        // A reply that reaches a screen already closing is dropped before any dialog or toast
        // touches the window.
        if (isDestroyed() || isFinishing()) return;
        hideProgressDialog();
        // checkPasswordExpired sees every reply first; when it returns true nothing more is done
        // here.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)) return;
        switch (requestCode) {
            case 78:
                if (response instanceof VolleyError) {
                    VolleyError error = (VolleyError) response;
                    // A token error carries a fresh token in its headers; the request is sent
                    // once more with it.
                    if (error.networkResponse != null && error.networkResponse.headers != null
                            && error.networkResponse.headers.get("token") != null && tokenRetryAllowed) {
                        // Example: the first send fails with a header token=T, so authToken
                        // becomes T, the flag clears and callApi(78) resends hashed with T. If
                        // that also fails with a token header, the flag is false and a server
                        // error toast shows instead of a loop.
                        authToken = error.networkResponse.headers.get("token");
                        tokenRetryAllowed = false;
                        callApi(78);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.server_error));
                    }
                } else if (response instanceof RequestServiceResponseModel) {
                    // Any parsed reply, successful or not, re-arms the single retry for the next
                    // tap.
                    tokenRetryAllowed = true;
                    RequestServiceResponseModel model = (RequestServiceResponseModel) response;
                    if (model.responseMessage != null) {
                        Toast.makeText(this, model.responseMessage, Toast.LENGTH_LONG).show();
                    }
                    // Only responseCode 0 finishes with RESULT_OK; any other code leaves the
                    // screen open with the server's message already shown, so the guest can tap
                    // again.
                    if (model.responseCode == 0) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    // A reply that is neither a Volley error nor the expected model is treated as
                    // a server error.
                    ToastUtils.showToast(this, getString(R.string.server_error));
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
