/*
 * Shows the membership document requests passed in by the launching intent and lets the user start
 * one. Choosing an item opens a pay-now dialog, and a phone number callback can also start the
 * request; both paths end in fetchData, which builds a hashed payload and sends it through
 * JsonObjectRequestAESEncrypted. The reply comes back through updateUi. An error there triggers
 * one retry with a token read from the error's headers. A success either shows a congratulation
 * dialog or opens the web browser activity with a URL or base64 data. The fields token, catName,
 * buttonTitle and phoneNumber hold state that the click callbacks set and that fetchData reads
 * later, and a launch carrying transaction data shows a payment success dialog at once.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.mrTab.MrTabBaseModel;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.models.mrTab.TrasactionModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Handed to MemberShipDocumentAdapter as its listener, so row clicks arrive in onDocumentClick
 * with an index into memberShipDocuments.
 */
public class MemberShipDocumentActivity extends BaseActivity implements MemberShipDocumentAdapter
        .DocumentClickListener {
    private static final String TAG = MemberShipDocumentActivity.class.getSimpleName();
    /**
     * Starts empty and changes only when updateUi reads the "token" header from an error response;
     * each request hashes with whatever value it holds at that moment.
     */
    private String token = "";
    /**
     * catName and buttonTitle are set by onDocumentClick, and catName and phoneNumber by
     * onPhoneNumberEntered. They are never cleared, so a request can carry values left from an
     * earlier selection.
     */
    private String buttonTitle, catName, phoneNumber;
    /**
     * True means a retry is still available for the current run of failures; updateUi flips it.
     */
    private boolean tokenRetried = true;
    /**
     * Stays null unless the intent carries the UPDATE_PROFILE extra; adapter positions index
     * straight into it.
     */
    private ArrayList<RaiseRequestModel.MemberShipDocument> memberShipDocuments;
    private RecyclerView recyclerView;
    private RelativeLayout rootView;
    private TextView dummyText;


    /**
     * Must run before initViews, because initViews chooses between the list and the placeholder
     * text based on memberShipDocuments.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("UPDATE_PROFILE")) {
                // Unchecked cast: the extra is used as whatever list was stored under the key.
                memberShipDocuments = (ArrayList<RaiseRequestModel.MemberShipDocument>) bundle.get("UPDATE_PROFILE");
            }

            // All three keys must be present, even though only transactionDataModel is read here.
            if (bundle.containsKey("mrTabPayment") && bundle
                    .containsKey("transactionDataModel") && bundle.containsKey("transactionId")) {
                TrasactionModel.TransactionData transactionModel = (TrasactionModel
                        .TransactionData) bundle.get("transactionDataModel");
                if (transactionModel != null) {
                    // Called from onCreate, so the dialog appears as the screen opens, before the
                    // list views are set up.
                    showPaymentSuccessDialog(transactionModel);
                }
            }
        }
    }

    private void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.mRecylerViewMemberShipDoc);
        dummyText = (TextView) findViewById(R.id.dummy_text);
        // A null or empty list hides the RecyclerView and shows dummyText in its place, and no
        // adapter is created.
        if (memberShipDocuments != null && memberShipDocuments.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            dummyText.setVisibility(View.GONE);
            setUpRecyclerView();
        } else {
            recyclerView.setVisibility(View.GONE);
            dummyText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * set up recycler view .
     */
    private void setUpRecyclerView() {
        // The adapter gets the document list and this activity as its click listener; a vertical
        // linear layout gives one document per row.
        MemberShipDocumentAdapter adapter = new MemberShipDocumentAdapter(memberShipDocuments,
                this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    private void setUpToolbar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mr_tab_toolbar));
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // A negative start margin moves the toolbar title left, closer to the custom up arrow set
        // below.
        toolbar.setTitleMarginStart(-8);
        TextView toolbarText = (TextView) findViewById(R.id.tvTitle);
        toolbarText.setText(R.string.membership_doc);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Only request code 165 builds a request. The progress dialog shown first is hidden later by
     * updateUi or its dialogs, not here.
     */
    @Override
    public void fetchData(int requestCode) {
        Logger.logVerbose(TAG, "getData");
        showProgressDialog(getString(R.string.please_wait));

        if (requestCode == 165) {
            // The same timestamp string feeds both the hash and the request headers, so the two
            // always match; a clock reading of 1234567890123 puts "1234567890123" in both places.
            final String zipcodeRequest = String.valueOf(System.currentTimeMillis());
            final String hashXor = CommonUtils.hashWithTokenAndTime(token, zipcodeRequest);
            final String memberId = AppPreferences.getMemberId(this);
            final String catoption = catName;
            final String phone = phoneNumber;
            final String condition = buttonTitle;

            // The payload carries a second hash over memberId, catoption and condition. condition
            // is buttonTitle, the value shown as the amount in the pay-now dialog.
            final JsonObject jsonRequest1 = RequestPayloads.staticDataParams(token, hashXor,
                    memberId, catoption, phone,condition,CommonUtils.hashWithThreeParts
                            (
                            memberId,
                            catoption,
                            condition
                            ));

            // The reply is parsed as MrTabBaseModel. Errors go to a VolleyErrorListener tagged
            // 165, and a decrypted reply goes to updateUi with status true.
            final JsonObjectRequestAESEncrypted request = new JsonObjectRequestAESEncrypted<>
                    (ApiEndpoints.SAVE_DATA, RequestPayloads.jsonHeaders(zipcodeRequest),
                            jsonRequest1.toString(), MrTabBaseModel.class, new
                            VolleyErrorListener(this, 165),
                            new IEncryption<MrTabBaseModel>() {

                                @Override
                                public void deliverResponseDecrypted(final MrTabBaseModel encryptedResponse) {
                                    updateUi(true,165,
                                            encryptedResponse);
                                }
                    });
            // The call returns at once; the result arrives later through updateUi.
            RequestManager.addRequest(request);

        }
    }


    /**
     * Dispatches on the type of data. A VolleyError takes the retry path, a MrTabBaseModel is
     * checked by its status, and status false shows a generic server error.
     */
    @Override
    public void updateUi(boolean status, int requestCode, Object data) {
        Logger.logVerbose(TAG, "updateUi");
        if (requestCode == 165) {
            if (status == true) {
                if (data instanceof VolleyError) {
                    // take the fresh token from the error response and retry once
                    final NetworkResponse response = ((VolleyError) data).networkResponse;
                    token = response.headers.get("token");
                    // The flag allows one retry per failure run. The first error refetches with
                    // the new token. A second error in a row re-arms the flag and shows an error,
                    // so the calls cannot loop.
                    if (tokenRetried == true) {
                        tokenRetried = false;
                        fetchData(165);
                    } else {
                        tokenRetried = true;
                        hideProgressDialog();
                        CommonUtils.showSingleButtonHtmlDialog(getResources()
                                        .getString(R.string.server_error_from_api), getResources()
                                        .getString(R.string.ok),
                                MemberShipDocumentActivity.this, new
                                        DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final
                                    int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }


                } else if (data instanceof MrTabBaseModel) {
                    // Any successful reply re-arms the retry flag, so the next failure run again
                    // gets one retry.
                    tokenRetried = true;
                    MrTabBaseModel base = (MrTabBaseModel) data;
                    if (base.status == 1) {
                        // With neither a URL nor base64 data there is nothing to pay, so the
                        // request is treated as done and the congratulation dialog appears.
                        if (base.base64String == null && base.URL == null) {
                            hideProgressDialog();
                            showCongratulationDialog();
                        } else {
                            // The payment page opens with the URL or base64 data that came back,
                            // with or without a batch id.
                            if (base.URL != null || base.base64String != null) {
                                Bundle bundle = new Bundle();
                                // The extras tell the browser activity to treat the page as a
                                // PrePurchase payment from this flow. finish() removes this screen
                                // so back navigation does not return to it.
                                Intent intent = new Intent(this, CMWebBrowserActivity.class);
                                bundle.putString("url", base.URL);
                                bundle.putString("base_64", base.base64String);
                                bundle.putString("PAYMENT_MODE", "PrePurchase");
                                bundle.putBoolean("isMrTabPayment", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                hideProgressDialog();
                            }

                        }
                    } else if (StringUtils.isEmpty(base.error_msg)) {
                        Logger.logVerbose(TAG, getString(R.string.server_error_from_api));
                        CommonUtils.showSingleButtonHtmlDialog(getResources()
                                .getString(R.string.server_error_from_api), getResources()
                                        .getString(R.string.ok),
                                MemberShipDocumentActivity.this, new
                                        DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final
                                    int which) {
                                        dialog.dismiss();
                                        hideProgressDialog();
                                    }
                                });
                    } else {
                        // When error_msg is present, the dialog shows the numeric status rather
                        // than error_msg; a status of 0 gives "Error in staus +0".
                        CommonUtils.showSingleButtonHtmlDialog("Error in staus +" + base.status,
                                getResources().getString(R.string.ok),
                                MemberShipDocumentActivity.this, new
                                        DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final
                                    int which) {
                                        dialog.dismiss();
                                        hideProgressDialog();
                                    }
                                });
                    }

                }
            } else {
                // The status-false path: a generic error whose OK button also hides the progress
                // dialog.
                Logger.logVerbose(TAG, getString(R.string.server_error_from_api));
                CommonUtils.showSingleButtonHtmlDialog(getResources()
                        .getString(R.string.server_error_from_api), getResources()
                                .getString(R.string.ok),
                        MemberShipDocumentActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                hideProgressDialog();

                            }
                        });

            }

        }
    }

    @Override
    public void onDocumentClick(int postion) {
        RaiseRequestModel.MemberShipDocument document = memberShipDocuments.get(postion);
        switch (document.catName) {
            case "duplicatemembershipcard":
            case "coApplicantcard":
            case "duplicatemembershipcertificate":
                catName = document.catName;
                buttonTitle = document.catButtonTitle;
                showPayNowDialog(buttonTitle, R.layout.layout_pay_now_member_doc);
                break;
            default:
                Logger.logDebug(TAG, "Wrong case selection");
                break;
        }
    }


    /**
     * Fills the payment success layout from the transaction data, using Html.fromHtml to bold each
     * value in black. The cross button goes to HomeActivity and the OK button goes to
     * MRTabRequestedServicesActivity, and both finish this screen.
     */
    public void showPaymentSuccessDialog(TrasactionModel.TransactionData  transactionData) {
        Logger.logVerbose(TAG, "showConfirmAlertDialog");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_payment_sucess_mr_tab, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        ImageView cross = (ImageView) dialogView.findViewById(R.id.iv_cross);
        TextView tv_amount_paid = (TextView) dialogView.findViewById(R.id.tv_amount_paid);
        TextView tv_transaction_type = (TextView) dialogView.findViewById(R.id.tv_transaction_type);
        TextView tv_transaction_no = (TextView) dialogView.findViewById(R.id.tv_transaction_no);
        // The amount line is always written. An Amount of 500 makes the bold part read "  ₹ 500".
        tv_amount_paid.setText(Html.fromHtml("Amount Paid -    <b><font color='black'>" + String.valueOf("  ₹ " +
                transactionData.Amount) + "</font></b>"));
        // An empty type or number leaves that TextView with whatever text the layout gives it.
        if(!StringUtils.isEmpty(transactionData.TxnType)){
            tv_transaction_type.setText(Html.fromHtml("Transaction Type -     <b><font color='black'>" + transactionData.TxnType+ "</font></b>"));
        }
        if(!StringUtils.isEmpty(transactionData.TransactionNumber)){
            tv_transaction_no.setText(Html.fromHtml("Trasaction Number -   <b><font color='black'>" + transactionData.TransactionNumber + "</font></b>"));
        }
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberShipDocumentActivity.this, HomeActivity.class);
                // Extra value 4 is read by HomeActivity; the same value is used by the
                // congratulation dialog's cross button.
                intent.putExtra("notification_fragment", 4);
                startActivity(intent);
                finish();
            }
        });
        Button ok = (Button) dialogView.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                final Intent intent = new Intent(MemberShipDocumentActivity.this,
                        MRTabRequestedServicesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();

    }

    /**
     * The pay-now layout is always inflated, but its views are wired only when layoutId names that
     * layout, which is the only value onDocumentClick passes. message is shown after a rupee sign,
     * so "1500" displays as " ₹ 1500".
     */
    public void showPayNowDialog(String message, int layoutId) {
        Logger.logVerbose(TAG, "showConfirmAlertDialog");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_pay_now_member_doc, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        if (layoutId == R.layout.layout_pay_now_member_doc) {
            TextView amount = (TextView) dialogView.findViewById(R.id.tv_amount_pay);
            amount.setText(" ₹ " + message);
            Button payNow = (Button) dialogView.findViewById(R.id.btn_pay_know);
            ImageView cross = (ImageView) dialogView.findViewById(R.id.iv_cross);
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            payNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // fetchData shows the progress dialog before this dialog is dismissed, so the
                    // wait indicator appears without a gap.
                    fetchData(165);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();


    }

    /**
     * Shown when a request succeeds with nothing to pay. A touch outside the dialog cannot close
     * it, so the user must choose one of its two exits, and each exit finishes this screen.
     */
    public void showCongratulationDialog() {
        Logger.logVerbose(TAG, "showConfirmAlertDialog");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                R.style.CustomAlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_mr_tab_congratulation, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        ImageView cross = (ImageView) dialogView.findViewById(R.id
                .imageView_cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberShipDocumentActivity.this, HomeActivity.class);
                intent.putExtra("notification_fragment", 4);
                startActivity(intent);
                dialog.dismiss();
                finish();

            }
        });
        Button view = (Button) dialogView.findViewById(R.id.button_ok);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberShipDocumentActivity.this,
                        MRTabRequestedServicesActivity.class);
                // Passes normalflow as false to the requested services screen, unlike the payment
                // success path, which sends no extra.
                intent.putExtra("normalflow",false);
                startActivity(intent);
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();

    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_document);
        readIntentExtras();
        setUpToolbar();
        initViews();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        // The toolbar's up arrow reports android.R.id.home, and here it simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPhoneNumberEntered(int position, String phone) {
        RaiseRequestModel.MemberShipDocument document = memberShipDocuments.get(position);
        phoneNumber = phone;
        catName = document.catName;
        if(!TextUtils .isEmpty(catName) && phoneNumber.length() >= 10 ){
            fetchData(165);
        }
        else
        {
            CommonUtils.showSingleButtonHtmlDialog(getResources()
                            .getString(R.string.give_shore_description), getResources()
                            .getString(R.string.ok),
                    MemberShipDocumentActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
