/*
 * Fetches the auto debit terms and conditions from the server and shows them as plain text.
 * onCreate prepares the toolbar and views, clears the text, and calls requestData(164).
 * requestData sends an AES-encrypted request built from a timestamp and a hash of the current
 * token, and the decrypted response comes back through onResponse. The token and retryPending
 * fields are shared by the two methods. A VolleyError that arrives with an OK status supplies a
 * new token and triggers one retry, and a model response is joined into the text view.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SITermsAndConditionResponseModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

/**
 * Display Terms and Condition text in application
 *
 */
public class TermsAndConditionActivity extends BaseActivity {

    /**
     * Log tag passed to every Logger call in this screen.
     */
    private final String tag = TermsAndConditionActivity.class.getSimpleName();
    private TextView termsTextView;
    private View rootView;
    /**
     * The token starts empty, so the first request is hashed and sent with an empty token.
     * onResponse replaces it with the "token" header taken from an error response.
     */
    String token = "";
    /**
     * Allows exactly one retry. It is cleared before the retry and set back to true only after a
     * model response arrives, so two errors in a row stop after the second request.
     */
    private boolean retryPending = true;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result is ignored and the screen stays open.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {

            // forward the result of the started screen and close
            case 123:
                // Passes the result code of the screen started with request code 123 back to this
                // screen's caller before closing.
                setResult(resultCode);
                finish();
                break;
        }
    }


    /**
     * bind views from the xml
     */
    private void bindViews() {

        rootView = findViewById(R.id.root_view);
        termsTextView = (TextView) findViewById(R.id.tvTermsConditions);

    }

    /**
     * set up tool bar
     */
    private void setUpToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.termsAndcondition));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Handle all network call needed for this activity
     *
     * @param getApiCode api operation selection parameter
     */
    @Override
    public void requestData(int getApiCode) {
        // Returns before the progress dialog is shown, so there is no dialog to hide when offline.
        if (!NetworkUtils.isNetworkAvailable(TermsAndConditionActivity.this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (getApiCode) {

            // auto debit terms and conditions
            case 164:
                // The same timestamp feeds both the hash and the headers, so both must be built
                // from this one value.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String random_key = CommonUtils.hashWithTokenAndTime(token, timestamp);

                // The payload is passed as a plain JSON string, and the request class encrypts it.
                // The false and "" arguments are fixed for this call.
                final String unencryptedTokenValue = RequestPayloads.autoDebitTermsParams(random_key, token, false, "").toString();
                final java.util.Map<String, String> postData = RequestPayloads.jsonHeaders(timestamp);

                JsonObjectRequestAESEncrypted<SITermsAndConditionResponseModel> request = new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.AUTO_DEBIT_TERMS_CONDITIONS,
                        postData,
                        unencryptedTokenValue,
                        SITermsAndConditionResponseModel.class,
                        new VolleyErrorListener(this, 164),
                        new IEncryption<SITermsAndConditionResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SITermsAndConditionResponseModel response) {
                                // This path always reports an OK status. Network failures reach
                                // onResponse through VolleyErrorListener, which is tagged with
                                // 164.
                                onResponse(true, 164, response);
                            }
                        });
                RequestManager.addRequest(request);
                break;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Generic method to handle api responses
     *
     * @param isStatusCodeOkay api status validation flag
     * @param requestType      api identifcation parameter
     * @param response         response in the form of pojo object or Jsonobject
     */
    @Override
    public void onResponse(boolean isStatusCodeOkay, int requestType, Object response) {
        // The password expiry check runs before any request type is handled. If it applies, it
        // hides the dialog and stops here.
        if (CommonUtils.checkPasswordExpired(isStatusCodeOkay, response, this)) {
            hideProgressDialog();
            return;
        }
        switch (requestType) {

            case 164:
                if (isStatusCodeOkay) {
                    // An error object that arrives with an OK status is treated as the token
                    // handshake, not as a failure.
                    if (response instanceof VolleyError) {
                        // take the token from the error response and retry once
                        token = ((VolleyError) response).networkResponse.headers.get("token");
                        if (retryPending) {
                            retryPending = false;
                            requestData(164);
                        }
                    } else if (response instanceof SITermsAndConditionResponseModel) {
                        retryPending = true;
                        SITermsAndConditionResponseModel model = (SITermsAndConditionResponseModel) response;
                        StringBuilder builder = new StringBuilder();


                        // Each description is followed by a blank line. For example, descriptions
                        // "A" and "B" produce "A\n\nB\n\n".
                        for (SITermsAndConditionResponseModel.TermsandConditionsModel t : model.data.TermsandConditions

                                ) {
                            builder.append(t.Description).append("\n\n");

                        }
                        termsTextView.setText(builder.toString());
                    }
                } else {
                    Logger.logError(tag, "AUTO DEBIT OPTIONS api status fail");
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                }
                break;

            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
        // Reached by every request type that passes the password check, including the default
        // case.
        hideProgressDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_terms_and_condition);
        setUpToolBar();
        bindViews();
        // The shared layout's bottom section is hidden because this screen only displays the terms
        // text.
        findViewById(R.id.rlBottom).setVisibility(View.GONE);
        // Clears the text so nothing is visible until the response fills it.
        termsTextView.setText("");


        requestData(164);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. Any other item is logged and then handed to the
        // superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }
}
