/*
 * Shows the terms for a booking fee and, once the user ticks the checkbox and accepts, sends a fee
 * payment request and opens the returned document in CMWebBrowserActivity. onCreate copies the
 * booking data out of the intent extras and loads the terms at once (case 164). The accept button
 * sends case 186 for an IEXP booking type and case 175 for any other. callApi builds each
 * encrypted request, and onApiResponse handles its result by case id. All three cases share the
 * canRetry flag, and an error response's "token" header replaces the token used to resend the
 * request once.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.DocumentBatch;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.IefTermsAndconditionsModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.ui.base.BaseActivity;

public class IEFandGuestFeeTnCActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Token hashed with a millisecond timestamp for cases 164 and 175. It starts empty, and in
     * this code it is only set from the "token" header of an error response.
     */
    private String sessionToken = "";
    /**
     * Token used only by case 186. Like sessionToken, it starts empty and is replaced from an
     * error response's "token" header.
     */
    private String accessToken = "";
    /**
     * One-shot retry guard shared by all three request cases. It is false while a resent request
     * is outstanding.
     */
    private boolean canRetry = true;
    private CheckBox termsCheckBox;
    private View rootView;
    private Bundle bundleExtras;
    /**
     * Compared case-insensitively with "IEXP" to choose both which terms list is shown and which
     * payment case the accept button sends.
     */
    private String bookingType = "";
    private String bookingId = "";
    private String voucherNumber = "";
    private TextView termsTextView;
    private AllHolidaysModel allHolidaysModel;
    /**
     * Together with an empty resortGridForModify, this selects the holiday payment payload in case
     * 175.
     */
    private boolean fromBookedFragment = false;
    private IEFGuestFeeModel guestFeeModel;
    /**
     * Stays empty unless the RESORT_GRID_MODIFY extra is present. A non-empty value sends case 175
     * down the fee confirmation path even when the screen was opened from the booked list.
     */
    private String resortGridForModify = "";
    private String resortIdForModify = "";
    private BookingConfirmationRequestModel bookingConfirmationRequest;
    private ModifyBookingModel modifyBookingModel;


    /**
     * Must run after setContentView and before any request. callApi and onApiResponse use rootView
     * for snackbars and termsTextView for the loaded terms.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        termsCheckBox = findViewById(R.id.radioButtonTerms);
        termsTextView = findViewById(R.id.tvTermsConditions);
        Button disAcceptButton = findViewById(R.id.btnDisagree);
        Button acceptButton = findViewById(R.id.btnAccept);

        disAcceptButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.termsAndcondition));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    @SuppressWarnings("Duplicates")
    public void callApi(int caseId) {
        // When offline, the request is not sent and no progress dialog is shown, so nothing needs
        // hiding.
        if (!NetworkUtils.isConnected(IEFandGuestFeeTnCActivity.this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The dialog is only shown while the activity is alive. The response handlers in
        // onApiResponse hide it.
        if (!IEFandGuestFeeTnCActivity.this.isDestroyed() && !IEFandGuestFeeTnCActivity.this.isFinishing()) {
            showProgressDialog(getResources().getString(R.string.please_wait));
        }

        switch (caseId) {

            case 164:
                // The current time in milliseconds serves as a per-request auth token. The same
                // value goes into both the payload hash and the request headers.
                String mAuthTokenAutoDebit = String.valueOf(System.currentTimeMillis());
                JsonObject termsAndConditionData = RequestPayloads.autoDebitTermsIexpParams(
                        CommonUtils.hashWithTokenAndTime(sessionToken, mAuthTokenAutoDebit),
                        sessionToken, bookingType);

                JsonObjectRequestAESEncrypted<IefTermsAndconditionsModel> jsonRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.AUTO_DEBIT_TERMS_CONDITIONS,
                        RequestPayloads.jsonHeaders(mAuthTokenAutoDebit), termsAndConditionData.toString(), IefTermsAndconditionsModel.class,
                        new VolleyErrorListener(this, caseId),
                        new IEncryption<IefTermsAndconditionsModel>() {
                            @Override
                            public void deliverResponseDecrypted(IefTermsAndconditionsModel response) {
                                // Decrypted success bodies are routed back through onApiResponse
                                // with isSuccess true. VolleyErrorListener is given the same case
                                // id for failures.
                                onApiResponse(true, 164, response);

                            }
                        });
                RequestManager.addRequest(jsonRequest);

                break;

            case 175: {
                final String saveIEXPAuthToken = String.valueOf(System.currentTimeMillis());
                JsonObject bookingRequest;

                // Example: when the screen is opened from the booked list with no
                // RESORT_GRID_MODIFY extra, the holiday payment payload is built from
                // allHolidaysModel. Any other combination, such as a modify flow with a resort
                // grid, builds the fee confirmation payload from guestFeeModel, the voucher, the
                // confirmation model and the resort ids.
                if (fromBookedFragment && StringUtils.isEmpty(resortGridForModify)) {
                    bookingRequest = RequestPayloads.holidayPaymentParams(IEFandGuestFeeTnCActivity.this, allHolidaysModel, bookingType, bookingId, sessionToken, CommonUtils.hashWithTokenAndTime(sessionToken, saveIEXPAuthToken));

                } else {
                    bookingRequest = RequestPayloads.feeConfirmationParams(IEFandGuestFeeTnCActivity.this, guestFeeModel, bookingType, bookingId, sessionToken, CommonUtils.hashWithTokenAndTime(sessionToken, saveIEXPAuthToken), voucherNumber, bookingConfirmationRequest, resortGridForModify, resortIdForModify);
                }
                // Both payment cases post to different endpoints but expect a DocumentBatch back,
                // and both are handled the same way in onApiResponse.
                JsonObjectRequestAESEncrypted<DocumentBatch> saveIefRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.SAVE_IEF_GF_DETAILS,
                        RequestPayloads.jsonHeaders(saveIEXPAuthToken), bookingRequest.toString(), DocumentBatch.class, new VolleyErrorListener(this, caseId),
                        new IEncryption<DocumentBatch>() {
                            @Override
                            public void deliverResponseDecrypted(DocumentBatch response) {
                                onApiResponse(true, 175, response);

                            }
                        });
                RequestManager.addRequest(saveIefRequest);


            }
            break;

            case 186: {
                final String saveIefGfAuthToken = String.valueOf(System.currentTimeMillis());

                // Unlike the other two cases, this one hashes accessToken rather than
                // sessionToken. It builds its payload from allHolidaysModel.
                JsonObject saveIEXPJsonObject = RequestPayloads.iexpPaymentParams(IEFandGuestFeeTnCActivity.this, accessToken, CommonUtils.hashWithTokenAndTime(accessToken, saveIefGfAuthToken),
                        bookingType, allHolidaysModel);
                JsonObjectRequestAESEncrypted<DocumentBatch> saveIefRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.PAY_IEXP_FEE,
                        RequestPayloads.jsonHeaders(saveIefGfAuthToken), saveIEXPJsonObject.toString(), DocumentBatch.class, new VolleyErrorListener(this, caseId),
                        new IEncryption<DocumentBatch>() {
                            @Override
                            public void deliverResponseDecrypted(DocumentBatch response) {
                                onApiResponse(true, 186, response);

                            }
                        });
                RequestManager.addRequest(saveIefRequest);
            }

            break;

            default:
                // Any other id is only logged, and no request is sent.
                Logger.logDebug("IEFandGuestFeeTnCActivity", "Wrong case selection");
                break;

        }

    }

    @Override
    public void onApiResponse(boolean isSuccess, int caseId, Object response) {
        switch (caseId) {
            case 164:
                if (isSuccess) {
                    if (response instanceof VolleyError) {
                        // The replacement token is taken before canRetry is checked. Even an error
                        // with no retry left updates sessionToken for the next attempt.
                        sessionToken = ((VolleyError) response).networkResponse.headers.get("token");
                        // The flag is turned back on by a successful terms response or by an
                        // error after the retry has been used.
                        if (canRetry) {
                            canRetry = false;
                            callApi(164);
                        } else {
                            canRetry = true;
                            hideProgressDialog();
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (response instanceof IefTermsAndconditionsModel) {
                        canRetry = true;
                        IefTermsAndconditionsModel iefTermsAndconditionsModel = ((IefTermsAndconditionsModel) response);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Example: a type of "iexp" matches and reads iexpTermsandConditions,
                        // while "IEF" reads TermsandConditions. Each Description is followed by
                        // two newlines, so entries A and B render as A, blank line, B, blank line.
                        if (bookingType.equalsIgnoreCase("IEXP")) {
                            for (IefTermsAndconditionsModel.TermsandConditionsModel termsandConditionsModel :
                                    iefTermsAndconditionsModel.data.iexpTermsandConditions) {
                                stringBuilder.append(termsandConditionsModel.Description);
                                stringBuilder.append("\n\n");
                            }
                        } else {
                            for (IefTermsAndconditionsModel.TermsandConditionsModel termsandConditionsModel :
                                    iefTermsAndconditionsModel.data.TermsandConditions) {
                                stringBuilder.append(termsandConditionsModel.Description);
                                stringBuilder.append("\n\n");
                            }
                        }
                        termsTextView.setText(stringBuilder.toString());
                        // The dialog is hidden here after terms arrive. An error that has
                        // already used its retry hides it in the error branch above.
                        hideProgressDialog();
                    }
                } else {
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
                break;
            case 175:
                if (isSuccess) {
                    if (response instanceof VolleyError) {
                        sessionToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (canRetry) {
                            canRetry = false;
                            // Resends with the replaced token. callApi shows the progress dialog
                            // again for the second attempt.
                            callApi(175);
                        } else {
                            canRetry = true;
                        }
                    } else if (response instanceof DocumentBatch) {
                        DocumentBatch documentBatch = ((DocumentBatch) response);
                        // Both the URL and the base64 string must be present to open the browser
                        // screen. If either is missing nothing opens, but the dialog is still
                        // hidden below.
                        if (documentBatch != null && documentBatch.getuRL() != null && documentBatch.getBase64String() != null) {
                            // The new screen receives this screen's own intent extras plus url,
                            // base_64 and BOOKING_TYPE_FEE, so the booking data passed in travels
                            // on with it.
                            Bundle extras_ = getIntent().getExtras();
                            extras_.putString("url", documentBatch.getuRL());
                            extras_.putString("base_64", documentBatch.getBase64String());
                            extras_.putString("BOOKING_TYPE_FEE", bookingType);
                            bundleExtras.putBoolean("is_activity_list_from_booked_fragment", fromBookedFragment);
                            Intent intent = new Intent(IEFandGuestFeeTnCActivity.this, CMWebBrowserActivity.class);
                            intent.putExtras(extras_);
                            startActivity(intent);

                        }
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    }
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 186:
                if (isSuccess) {
                    if (response instanceof VolleyError) {
                        // Case 186 keeps its own token, so the retry header updates accessToken
                        // rather than sessionToken.
                        accessToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (canRetry) {
                            canRetry = false;
                            callApi(186);
                        } else {
                            canRetry = true;
                        }
                    } else if (response instanceof DocumentBatch) {
                        DocumentBatch documentBatch = ((DocumentBatch) response);
                        // Same hand-off as case 175: the browser screen opens only when the URL
                        // and the base64 string are both present.
                        if (documentBatch != null && documentBatch.getuRL() != null && documentBatch.getBase64String() != null) {
                            Bundle extras_ = getIntent().getExtras();
                            extras_.putString("url", documentBatch.getuRL());
                            extras_.putString("base_64", documentBatch.getBase64String());
                            extras_.putString("BOOKING_TYPE_FEE", bookingType);
                            bundleExtras.putBoolean("is_activity_list_from_booked_fragment", fromBookedFragment);
                            Intent intent = new Intent(IEFandGuestFeeTnCActivity.this, CMWebBrowserActivity.class);
                            intent.putExtras(extras_);
                            startActivity(intent);

                        }
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    }
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                }
                break;

            default:
                Logger.logDebug("IEFandGuestFeeTnCActivity", "Wrong case selection");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Disagree closes the screen without sending anything.
            case R.id.btnDisagree:
                finish();
                break;
            case R.id.btnAccept:
                // Without the tick, only a prompt is shown. With it, an IEXP booking type in any
                // letter case pays through case 186, and every other type pays through case 175.
                if (termsCheckBox.isChecked()) {
                    if (bookingType.equalsIgnoreCase("IEXP")) {
                        callApi(186);
                    } else {
                        callApi(175);
                    }
                } else {
                    Snackbar.make(rootView, getString(R.string.iefGuestacceptTermsCondtion), Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                Logger.logError("IEFandGuestFeeTnCActivity", getString(R.string.wrong_case_selection));
        }

    }


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and initViews look up their views.
        setContentView(R.layout.activity_emi_terms_and_condition);
        setupToolbar();
        // Each field below keeps its declared default when its key is absent. For example, a
        // missing type leaves bookingType empty, and the accept button then takes case 175.
        bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            if (bundleExtras.containsKey("ALL_HOLIDAY_MODEL")) {
                allHolidaysModel = (AllHolidaysModel) bundleExtras.getSerializable("ALL_HOLIDAY_MODEL");
            }

            if (bundleExtras.containsKey("type")) {
                bookingType = bundleExtras.getString("type");
            }

            if (bundleExtras.containsKey("VOUCHER_no")) {
                voucherNumber = bundleExtras.getString("VOUCHER_no");
            }

            if (bundleExtras.containsKey("BOOKING")) {
                bookingId = bundleExtras.getString("BOOKING");
            }

            if (bundleExtras.containsKey("is_activity_list_from_booked_fragment")) {
                // The value is read from the intent rather than the bundle and defaults to false.
                fromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
            }

            if (bundleExtras.containsKey("iefGuestFee")) {
                guestFeeModel = (IEFGuestFeeModel) bundleExtras.getSerializable("iefGuestFee");
            }

            if (bundleExtras.containsKey("MODIFIED_BOOKING_MODEL")) {
                modifyBookingModel = (ModifyBookingModel) bundleExtras.getSerializable("MODIFIED_BOOKING_MODEL");
            }

            if (bundleExtras.containsKey("bookingConfirmation")) {
                bookingConfirmationRequest = (BookingConfirmationRequestModel) bundleExtras.getSerializable("bookingConfirmation");
            }

            if (bundleExtras.containsKey("RESORT_GRID_MODIFY")) {
                resortGridForModify = bundleExtras.getString("RESORT_GRID_MODIFY");
            }

            if (bundleExtras.containsKey("RESORT_ID_FOR_MODIFY")) {
                resortIdForModify = bundleExtras.getString("RESORT_ID_FOR_MODIFY");
            }
        }
        initViews();
        // The terms text stays empty until case 164 fills it.
        termsTextView.setText("");
        // Terms load as soon as the screen is created. The views already exist by now, which the
        // response handler needs.
        callApi(164);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow closes this screen, like the disagree button.
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
