/*
 * Lets the guest pick a feedback type from a spinner, type comments, and post them for the resort
 * along with contact details from the intent extras. onClick rejects blank comments and checks the
 * network before calling callApi(79). callApi hashes a timestamp with the current token and queues
 * an AES-encrypted request. onApiResponse resends once with a token taken from an error's headers,
 * and re-arms that retry on any parsed reply. It closes the screen when the reply's status is 1.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

/**
 * Feedback about a stay, sent to the resort (SERVICE_FEEDBACK_IP) with the guest's name, mobile
 * and email from the booking screen.
 */
public class ActivityShareFeedBack extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the extras; a missing key leaves a null that goes into the payload unchanged.
     */
    private String memberName, memberMobile, memberEmail, resortId;
    private Spinner feedbackTypeSpinner;
    private EditText feedbackInput;
    /** Token from the last token error; the request is hashed with it. */
    private String authToken = "";
    /**
     * Allows one resend per token error; it is cleared before the resend and set again by the next
     * parsed reply.
     */
    private boolean tokenRetryAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_feedback);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            memberName = extras.getString("MEMBER_NAME");
            memberMobile = extras.getString("MEMBER_MOBILE");
            memberEmail = extras.getString("MEMBER_EMAIL");
            resortId = extras.getString("RESORT_ID");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.send_feedback);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        feedbackTypeSpinner = (Spinner) findViewById(R.id.sp_feedback_type);
        // Entries come from R.array.stay_feedback_types; callApi sends the selected item's text,
        // not its index.
        feedbackTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.stay_feedback_types)));
        feedbackInput = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_feedback) {
            // Spaces alone count as no comment, and the same trimmed text is what callApi sends.
            if (StringUtils.isEmpty(feedbackInput.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.please_enter_comments));
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                callApi(79);
            } else {
                ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void callApi(int requestCode) {
        switch (requestCode) {
            case 79:
                showProgressDialog(getString(R.string.please_wait));
                // One timestamp for the hash and the headers.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // On the first send authToken is still empty; after a token error the hash uses
                // the new token.
                String hash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // The two empty strings always fill fixed payload slots; the hash and token go in
                // after the feedback type.
                String body = RequestPayloads.feedbackParams(AppPreferences.getMemberId(this), resortId, memberMobile, memberEmail,
                        feedbackInput.getText().toString().trim(), "", "", memberName,
                        feedbackTypeSpinner.getSelectedItem().toString(), hash, authToken).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.SERVICE_FEEDBACK_IP,
                        RequestPayloads.jsonHeaders(timeStamp), body, SuccessResponseModel.class,
                        new VolleyErrorListener(this, 79),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel response) {
                                // The decrypted model goes to onApiResponse as a success for code
                                // 79.
                                onApiResponse(true, 79, response);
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
        // A reply that reaches a screen already closing is dropped before the dialog or any toast
        // is touched.
        if (isDestroyed() || isFinishing()) return;
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)) return;
        // Any other request code is ignored once the dialog is hidden.
        if (requestCode != 79) return;
        if (response instanceof VolleyError) {
            VolleyError error = (VolleyError) response;
            // A token error carries a fresh token; the feedback is sent once more with it.
            if (error.networkResponse != null && error.networkResponse.headers != null
                    && error.networkResponse.headers.get("token") != null && tokenRetryAllowed) {
                // Example: the first send fails with a header token=T, so authToken becomes T, the
                // flag clears and callApi(79) resends hashed with T. A second token error finds
                // the flag false and shows the server error instead of looping.
                authToken = error.networkResponse.headers.get("token");
                tokenRetryAllowed = false;
                callApi(79);
            } else {
                ToastUtils.showToast(this, getString(R.string.server_error));
            }
        } else if (response instanceof SuccessResponseModel) {
            tokenRetryAllowed = true;
            SuccessResponseModel model = (SuccessResponseModel) response;
            if (model.responseMessage != null) {
                Toast.makeText(this, model.responseMessage, Toast.LENGTH_LONG).show();
            }
            // Only status 1 closes the screen, and it sets no result; otherwise the server's
            // message is shown and the typed feedback stays for another try.
            if (model.status == 1) {
                finish();
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.server_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
