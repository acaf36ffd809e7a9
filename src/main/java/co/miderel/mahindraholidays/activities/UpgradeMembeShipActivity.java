/*
 * Lets the member write a message against a document category taken from the launching intent, and
 * submits it to the server with one retry on a refreshed token. onCreate sets up the toolbar, then
 * looks up the views, then fills their texts from the first list entry; loadIntentData writes into
 * those views, so it must come last. The submit button checks the message and calls callApi with
 * code 165. The encrypted success or the error listener's result returns through onApiResponse.
 * The token and isFirstAttempt fields carry state from an attempt to its single retry, and a
 * success opens a confirmation dialog that leads to another screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;

public class UpgradeMembeShipActivity extends BaseActivity {


    private static final String TAG = UpgradeMembeShipActivity.class.getSimpleName();
    private TextView docTitleView;
    private TextView docDesc1View;
    private TextView docDesc2View;
    private TextView docDesc3View;
    private EditText messageEditText;
    private TextView remainingCharsView;
    /**
     * Starts empty and is replaced by the "token" header of an error response before the retry. It
     * is hashed with the current time for the request header.
     */
    private String token = "";
    /**
     * Category from the first intent entry. It goes into the payload and into the request id.
     */
    private String catName;
    /**
     * True while no retry has been made. It is reset to true after any completed outcome, so the
     * next submit again gets one retry.
     */
    private boolean isFirstAttempt = true;

    /**
     * @brief Method to load all intent data values
     */
    @SuppressWarnings("all")
    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("UPDATE_PROFILE")) {
            // Uses get with a cast, so the sender must put an ArrayList of
            // UpdateMemberShipDocument under this key.
            ArrayList<RaiseRequestModel.UpdateMemberShipDocument> list = (ArrayList<RaiseRequestModel.UpdateMemberShipDocument>) extras.get("UPDATE_PROFILE");
            // Only the first entry is used. A missing or empty list leaves catName null and the
            // layout's own texts shown.
            if (list != null && list.size() > 0) {
                catName = list.get(0).catName;
                docTitleView.setText(list.get(0).catDocTitle);
                docDesc1View.setText(list.get(0).catDocDesc1);
                docDesc2View.setText(list.get(0).catDocDesc2);
                docDesc3View.setText(list.get(0).catDocDesc3);
            }
        }
    }

    /**
     * @brief to initilise UI of activity
     */
    private void initViews() {
        docTitleView = findViewById(R.id.u_can_transfer);
        docDesc1View = findViewById(R.id.tv_req_for);
        docDesc2View = findViewById(R.id.tv_transfer_of);
        docDesc3View = findViewById(R.id.tv_all_outstanding);
        messageEditText = findViewById(R.id.etMessage);
        Button button = findViewById(R.id.btn_submit_request);
        remainingCharsView = findViewById(R.id.tvRemainingCharacter);

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 1000 as the user types; for example, 25 characters gives "(975
                // Characters)".
                remainingCharsView.setText("(" + String.valueOf(1000 - s.length()) + " Characters)");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        button.setOnClickListener(view -> {
            // Blank input and anything under 10 characters is rejected. The blank check trims, but
            // the length check counts the untrimmed text, so "   abc    " (10 characters with
            // padding) passes.
            if (StringUtils.isEmpty(messageEditText.getText().toString().trim()) || messageEditText.getText().toString().length() < 10) {
                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.give_shore_description), getResources().getString(R.string.ok), this, (dialog, which) -> dialog.dismiss());
            } else {
                callApi(165);
            }
        });

    }

    /**
     * @brief Method to set Toolbar
     */
    private void setUpToolBar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mr_tab_toolbar));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        toolbar.setTitleMarginStart(-8);

        TextView textViewToolBarTitle = (TextView) findViewById(R.id.tvTitle);
        textViewToolBarTitle.setText(R.string.upgrade_membership);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public void callApi(int requestCode) {
        // Without a network only a toast appears, and no progress dialog is opened that would need
        // dismissing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (requestCode) {
            case 165:
                // The same timestamp feeds the hashed token and the request headers, so both must
                // come from this one value.
                String timeStampLong = String.valueOf(System.currentTimeMillis());
                String encryptedHeaderToken = CommonUtils.hashWithTokenAndTime(token, timeStampLong);
                String mMemId = AppPreferences.getMemberId(this);
                String message = messageEditText.getText().toString();
                String requestId = CommonUtils.hashPairWithKey(mMemId, catName);
                JsonObject jsonObject = RequestPayloads.staticDataParams(token, encryptedHeaderToken, mMemId, catName, message, "", requestId);
                // The request runs asynchronously. A decrypted success arrives through
                // deliverResponseDecrypted with code 165. Failures go to a VolleyErrorListener
                // built with this activity and the same code.
                RequestManager.addRequest(
                        new JsonObjectRequestAESEncrypted<>(
                                ApiEndpoints.SAVE_DATA,
                                RequestPayloads.jsonHeaders(timeStampLong),
                                jsonObject.toString(),
                                MrTabBaseModel.class,
                                new VolleyErrorListener(this, 165),
                                new IEncryption<MrTabBaseModel>() {
                                    @Override
                                    public void deliverResponseDecrypted(MrTabBaseModel baseModelCM) {
                                        onApiResponse(true, 165, baseModelCM);
                                    }
                                }
                        )
                );
                break;
        }
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object object) {
        if (requestCode == 165) {
            if (success) {
                // A VolleyError delivered with success true is treated as a token refresh: the
                // server's "token" response header replaces the stored token before the retry.
                if (object instanceof VolleyError) {
                    VolleyError error = (VolleyError) object;
                    token = error.networkResponse.headers.get("token");
                    // Retries once with the new token; a second failure dismisses the progress
                    // dialog and reports the error.
                    if (isFirstAttempt) {
                        isFirstAttempt = false;
                        callApi(requestCode);
                    } else {
                        isFirstAttempt = true;
                        dismissProgressDialog();
                        ToastUtils.showToast(this, getString(R.string.server_error_from_api));
                    }
                } else if (object instanceof MrTabBaseModel) {
                    // Reset so that a later submit starts again with one retry allowed.
                    isFirstAttempt = true;
                    MrTabBaseModel requestAnActivityResponseModel = (MrTabBaseModel) object;
                    // The confirmation appears only for status 1 with a message; other model
                    // responses dismiss the progress dialog and report the error.
                    if (requestAnActivityResponseModel.status == 1 && requestAnActivityResponseModel.message != null) {
                        // The progress dialog stays open behind the confirmation; either of the
                        // confirmation's buttons dismisses it.
                        showConfirmAlertDialog();
                    } else {
                        dismissProgressDialog();
                        ToastUtils.showToast(this, getString(R.string.server_error_from_api));
                    }
                }
            } else {
                // On an unsuccessful response, the progress dialog closes only when the user
                // dismisses this message dialog.
                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this, (dialog, which) -> {
                    dialog.dismiss();
                    dismissProgressDialog();
                });
            }
        }

    }

    /**
     * Builds the success dialog from a custom layout, and a touch outside does not close it. The
     * close icon leads to HomeActivity and the OK button to the requested-services screen. Both
     * first dismiss the progress dialog and then finish this activity, so going back does not
     * return to the filled form.
     */
    public void showConfirmAlertDialog() {
        Logger.logVerbose(TAG, "showConfirmAlertDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        final View view = getLayoutInflater().inflate(R.layout.dialog_mr_tab_congratulation, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        ImageView imageViewCross = (ImageView) view.findViewById(R.id.imageView_cross);
        imageViewCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissProgressDialog();
                Intent intent = new Intent(UpgradeMembeShipActivity.this, HomeActivity.class);
                intent.putExtra("notification_fragment", 4);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        Button buttonOkay = (Button) view.findViewById(R.id.button_ok);
        buttonOkay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissProgressDialog();
                Intent intent = new Intent(UpgradeMembeShipActivity.this, MRTabRequestedServicesActivity.class);
                intent.putExtra("normalflow", false);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_membe_ship);
        // initViews must come before loadIntentData, which writes into the views it looks up.
        setUpToolBar();
        initViews();
        loadIntentData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        // android.R.id.home is the up arrow enabled in setUpToolBar.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
