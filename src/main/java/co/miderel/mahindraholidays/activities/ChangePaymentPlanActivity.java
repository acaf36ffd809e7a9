/*
 * Lets a member send a free-text request for one category that the launching Intent picks, either
 * the change-payment-plan list or the others list. onCreate wires the toolbar, then reads the
 * extras to choose currentItems and the title, then wires the views; the first item of
 * currentItems supplies the description shown and the category name sent. A message of at least
 * ten characters triggers callApi(165), which builds a signed payload and queues an AES-encrypted
 * Volley request. Replies come back through onApiResponse, which may resend once with a token
 * taken from an error response, and a status of 1 opens a congratulation dialog that leads to
 * other screens.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.mrTab.MrTabBaseModel;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChangePaymentPlanActivity extends BaseActivity {

    private static final String TAG = ChangePaymentPlanActivity.class.getSimpleName();
    /**
     * Both lists arrive as serialized Intent extras; currentItems is set to one of them, so it
     * refers to the same list object rather than a copy.
     */
    private ArrayList<RaiseRequestModel.ChangePaymentPlan> changePaymentPlanList;
    private ArrayList<RaiseRequestModel.ChangePaymentPlan> othersList;
    private TextView titleText, remainingCharsText;
    private EditText messageInput;
    /**
     * authToken starts empty and is only replaced from the "token" header of an error response in
     * onApiResponse. categoryName stays null until callApi finds a catName on the first item, and
     * keeps its last value otherwise.
     */
    private String authToken = "", categoryName;
    /**
     * Starts true so the first error after a launch is resent automatically.
     */
    private boolean canRetry = true;
    List<RaiseRequestModel.ChangePaymentPlan> currentItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_payment_plan);
        // Must run before readIntentExtras, because titleText is bound here and readIntentExtras
        // writes the title into it.
        setUpToolbar();
        readIntentExtras();
        // Runs after readIntentExtras because it reads currentItems.
        initViews();
    }

    private void readIntentExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Since && binds tighter than ||, this passes when "changePaymentPlan" is present, or
            // when both "others" and "COMING_FROM" are present.
            if (bundle.containsKey("changePaymentPlan") || bundle
                    .containsKey("others")
                    && bundle.containsKey("COMING_FROM")) {
                changePaymentPlanList = (ArrayList<RaiseRequestModel.ChangePaymentPlan>) bundle.get
                        ("changePaymentPlan");
                othersList = (ArrayList<RaiseRequestModel.ChangePaymentPlan>) bundle
                        .get("others");

                // The COMING_FROM value picks which list becomes currentItems and which title is
                // shown. Any other value only logs, which leaves currentItems null, so the
                // description view keeps its layout text and no category is taken from the list
                // later.
                switch (bundle.getString("COMING_FROM")) {
                    case "changepaymentplan":
                        currentItems = changePaymentPlanList;
                        titleText.setText(getResources()
                                .getString(R.string.change_payment_plan));
                        break;
                    case "others":
                        currentItems = othersList;
                        titleText.setText(getResources().getString(R.string.others));
                        break;
                    default:
                        Logger.logDebug(TAG, "Wrong case selection");
                        break;
                }
            }
        }
    }

    private void initViews() {


        TextView uCanTextView = findViewById(R.id.u_can_transfer);
        Button submitButton = findViewById(R.id.btn_submit_request);
        messageInput = findViewById(R.id.etMessage);
        remainingCharsText = findViewById(R.id.tvRemainingCharacter);

        if (currentItems != null) {
            // Only the first item is read. An empty or null catDesc hides the line entirely
            // instead of showing a blank.
            if (TextUtils.isEmpty(currentItems.get(0).catDesc)) {
                uCanTextView.setVisibility(View.GONE);
            } else {
                uCanTextView.setText(currentItems.get(0).catDesc);
            }
        }

        submitButton.setOnClickListener(v -> {
                    // The trimmed text must be non-empty, while the length check uses the
                    // untrimmed text. For example, three letters padded with spaces to ten
                    // characters passes, but nine letters fails and shows the short-description
                    // dialog.
                    if (!TextUtils.isEmpty(messageInput.getText().toString().trim()) && messageInput
                            .getText().toString().length() >= 10) {
                        // 165 is the request code shared with callApi and onApiResponse. Both
                        // switch on it, so changing it here alone would skip the send.
                        callApi(165);
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.give_shore_description), getResources()
                                .getString(R.string.ok), this, (dialog, which) -> {
                            dialog.dismiss();
                        });
                    }

                }
        );

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from a fixed budget of 1000 on every edit. For example, 40 typed
                // characters show "(960 Characters)". This only displays the count and does not
                // stop further input.
                remainingCharsText.setText("(" + String.valueOf
                        (1000 - (s.length()))
                        + " Characters)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setUpToolbar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mr_tab_toolbar));
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The negative start margin pulls the title closer to the custom up arrow set below.
        toolbar.setTitleMarginStart(-8);
        titleText = findViewById(R.id.tvTitle);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void callApi(int requestCode) {

        // Without a network only a toast is shown, and no progress dialog is opened.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
        } else {
            // The progress dialog opened here stays up until one of the dialog buttons in
            // onApiResponse or the congratulation cross dismisses it.
            showProgressDialog(getString(R.string.please_wait));
            switch (requestCode) {
                case 165:

                    // The same timestamp feeds both the secret-key hash and the request headers,
                    // so the two must come from this single value.
                    final String timestamp = String.valueOf(System.currentTimeMillis());
                    final String secretKey = CommonUtils.hashWithTokenAndTime(authToken,
                            timestamp);
                    final String memberID = AppPreferences.getMemberId(ChangePaymentPlanActivity.this);

                    // Only the first item's catName is used, which matches the first item's
                    // description shown in initViews.
                    if (currentItems != null && currentItems.get(0).catName != null) {
                        categoryName = currentItems.get(0).catName;
                    }
                    final String messageString = messageInput.getText().toString();
                    // The empty string fills one payload slot, and the last argument is a second
                    // hash over the member id and the category.
                    JsonObject requestBodyRaiseRequest = RequestPayloads.staticDataParams(authToken, secretKey, memberID,
                            categoryName, messageString, "", CommonUtils.hashWithDefaultKey(memberID, categoryName));

                    JsonObjectRequestAESEncrypted jsonObjectRequest = new
                            JsonObjectRequestAESEncrypted<>(ApiEndpoints.SAVE_DATA,
                            RequestPayloads.jsonHeaders(timestamp),
                            requestBodyRaiseRequest.toString(),
                            MrTabBaseModel.class,
                            new VolleyErrorListener(this, 165),
                            new IEncryption<MrTabBaseModel>() {
                                @Override
                                public void deliverResponseDecrypted(MrTabBaseModel object) {
                                    onApiResponse(true, 165, object);
                                }
                            });
                    RequestManager.addRequest(jsonObjectRequest);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, final Object data) {
        // Only code 165 is handled, and any other code is ignored without closing the progress
        // dialog.
        if (requestCode == 165) {
            if (success) {
                if (data instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) data;
                    // Refresh the token from the error response and retry once
                    authToken = volleyError.networkResponse.headers.get("token");
                    // canRetry allows exactly one automatic resend per failure streak. It is
                    // cleared before callApi, so a second error refreshes the token and shows the
                    // error instead of looping.
                    if (canRetry) {
                        canRetry = false;
                        // The resend reuses the same message text and the category stored in
                        // categoryName.
                        callApi(165);

                    } else {
                        // Resetting here lets the next manual submit get its own automatic retry.
                        canRetry = true;
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources()
                                .getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dismissProgressDialog();
                            }
                        });
                    }
                } else if (data instanceof MrTabBaseModel) {
                    // A parsed reply of any status ends the failure streak, so a later error is
                    // again retried once.
                    canRetry = true;

                    MrTabBaseModel launchBaseModel = (MrTabBaseModel) data;
                    // Success needs both status 1 and a non-null message. Status 1 with a null
                    // message still shows the server-error dialog.
                    if (launchBaseModel.status == 1 && launchBaseModel.message != null) {

                        showCongratulationDialog();
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources()
                                .getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dismissProgressDialog();
                            }
                        });
                    }
                } else {
                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources()
                            .getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dismissProgressDialog();
                        }
                    });
                }
            } else {
                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok),
                        this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dismissProgressDialog();
                            }
                        });
            }
        }
    }

    public void showCongratulationDialog() {
        Logger.logVerbose(TAG, "showConfirmAlertDialog");
        // The custom dialog style and layout replace the default alert chrome, so both buttons are
        // wired by hand from the inflated view.
        AlertDialog.Builder
                alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        @SuppressLint("InflateParams") View parentView = getLayoutInflater().inflate(R.layout.dialog_mr_tab_congratulation, null);
        alertDialogBuilder.setView(parentView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        // Touching outside cannot close the dialog, so leaving it always goes through the cross or
        // the OK button, and both of those finish this activity.
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView imageView_cross = parentView.findViewById(R.id.imageView_cross);
        imageView_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross returns to HomeActivity with notification_fragment set to 4, then
                // closes both the dialog and this screen.
                dismissProgressDialog();
                Intent intent = new Intent(ChangePaymentPlanActivity.this, HomeActivity.class);
                intent.putExtra("notification_fragment", 4);
                startActivity(intent);
                alertDialog.dismiss();
                finish();
            }
        });

        Button button_ok = parentView.findViewById(R.id.button_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK opens the requested-services list with normalflow false instead of going
                // home.
                Intent intent = new Intent(ChangePaymentPlanActivity.this, MRTabRequestedServicesActivity.class);
                intent.putExtra("normalflow", false);
                startActivity(intent);
                alertDialog.dismiss();
                finish();
            }
        });

        // The reply can arrive after the user has left, and showing a dialog on a finishing
        // activity's window can fail, so it is shown only while the activity is still active.
        if (!isFinishing())
            alertDialog.show();
    }
}
