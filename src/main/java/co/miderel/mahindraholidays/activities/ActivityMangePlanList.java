/*
 * Shows the auto-debit plans passed in the launch intent and drives activating, changing and
 * deactivating auto-debit for one plan at a time. The list adapter calls back into this activity
 * on clicks. Each click handler fills shared fields (selectedPlan, pendingAction, requestType,
 * deactivateFlag, isAsf, isAlternateFlow) that the later request and response code reads, so those
 * fields must be set before initiatePayment runs. initiatePayment picks one of four encrypted
 * endpoints by request code. handlePaymentResponse either retries once with a refreshed token or
 * opens the success, terms or web screen. Any result that comes back under code 123 is handed to
 * this activity's caller, and this activity then finishes.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.AutoDebitPlanAdapter;
import co.miderel.mahindraholidays.databinding.ActivityManagePlanListBinding;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.CreditCardActionListener;
import co.miderel.mahindraholidays.models.PaymentSummary;
import co.miderel.mahindraholidays.models.PaymentSummaryResponseModel;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;
import co.miderel.mahindraholidays.models.manageplanlist.SelectedMortgagePlan;
import co.miderel.mahindraholidays.utils.AppPreferences;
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

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the adapter's click listener and as the target of handlePaymentResponse. Each request
 * also passes a VolleyErrorListener built with this activity and the same request code, and
 * handlePaymentResponse treats VolleyError data as a token-refresh case.
 */
public class ActivityMangePlanList extends BaseActivity implements CreditCardActionListener {

    private final String logTag = ActivityMangePlanList.class.getSimpleName();

    private ActivityManagePlanListBinding binding;
    /**
     * Plans read from the "autoDebitOptionsData" extra. Every click position indexes
     * data.plansData directly, and a null or empty list leaves only the no-plans view.
     */
    private AutoDebitOptionsModel autoDebitOptions;
    /**
     * 0 for deactivate and 1 for activate or change. It is sent in the mortgage payload, and for
     * code 165 it decides whether the deactivation success screen opens.
     */
    private int requestType;
    /**
     * Starts empty and is replaced by the "token" header of an error response. Each request hashes
     * it with a fresh timestamp.
     */
    private String authToken = "";
    /**
     * Comes from the "AsfdueAmount" extra, defaulting to "0", and is only forwarded to the success
     * screen.
     */
    private String asfDueAmount;
    /**
     * Holds the most recent decrypted response. Its URL, base64 string and message feed the next
     * screen.
     */
    private PaymentSummaryResponseModel paymentResponse;
    /**
     * Set on every plan click before any dialog or request. The request payloads and response
     * handlers read its mortgage id, dates, mode and gateway.
     */
    private AutoDebitOptionsModel.PlanDetails selectedPlan;
    // 0 = activate now, 1 = change card, 2 = deactivate
    private int pendingAction = -1;
    private int confirmedAction;
    /**
     * Copied from the clicked plan. It routes the confirm dialog to the ASF endpoint (204) and
     * chooses the dialog wording.
     */
    private boolean isAsf;
    /**
     * Summary from the "summmary_data" extra. The activate-now handler checks its first row for
     * pending arrears on ASF plans.
     */
    private PaymentSummary paymentSummary;
    /**
     * 0 for deactivate and 1 otherwise. It goes into a payload only when isAlternateFlow is true
     * (else -1 is sent), and responses 184, 223 and 204 branch on it.
     */
    private int deactivateFlag;
    /**
     * Both default to true, so without stored base-url keys every mode counts as available.
     * onCreate clears each one unless its disabled flag is "0".
     */
    private boolean isCcsiAvailable = true, isNachAvailable = true;
    /**
     * Shown when no usable auto-debit mode remains. It stays empty unless the config supplies a
     * non-empty message.
     */
    private String emiDisableMessage = "";
    /**
     * Sent as the mode in the UPI payload. The confirm dialog and the options-screen result set it
     * before code 223 is sent.
     */
    private int paymentMode = 1;
    /**
     * Kept so that its extras can be copied into the terms screen intent.
     */
    private Intent launchIntent;
    /**
     * True when the plan's mode is "2" or when the options screen returns type 0 or 2. It adds
     * deactivateFlag to payloads and the "type" extra to follow-up screens.
     */
    private boolean isAlternateFlow = false;
    /**
     * Recomputed in openEmiOptions from the selected plan, then passed to the options screen as
     * "is_nach".
     */
    private boolean isNachOption = true;
    /**
     * Either "UPI" or the gateway returned by the options screen. Code 184 sends it only for
     * activate-now (pendingAction 0); otherwise it sends the plan's own gateway.
     */
    private String paymentGateway = "";
    /**
     * True means one token retry is still allowed. It is cleared before the retry and set back to
     * true after a decrypted response or a second failure.
     */
    private boolean tokenRetried = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is set first because setupToolbar looks the toolbar up in this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_manage_plan_list);
        setupToolbar();

        launchIntent = getIntent();
        if (launchIntent != null) {
            // Every extra read here may be missing. A missing plans extra falls through to the
            // no-plans view in populatePlans.
            autoDebitOptions = (AutoDebitOptionsModel) launchIntent.getSerializableExtra("autoDebitOptionsData");
            asfDueAmount = launchIntent.getExtras().getString("AsfdueAmount", "0");
            paymentSummary = (PaymentSummary) launchIntent.getExtras().getSerializable("summmary_data");
        }

        // A mode counts as available only when its disabled flag equals "0". For example, a CCSI
        // flag of "1" turns off isCcsiAvailable.
        if (AppPreferences.getBaseUrlKeys(this) != null) {
            isCcsiAvailable = AppPreferences.getBaseUrlKeys(this).data.appConstants.getCcsiEMIDisabled()
                    .equals("0");
            isNachAvailable = AppPreferences.getBaseUrlKeys(this).data.appConstants.getNachEMIDisabled()
                    .equals("0");
            // The message is replaced only when the config value is non-empty, so an empty config
            // keeps "".
            if (!StringUtils.isNullOrEmpty(AppPreferences.getBaseUrlKeys(this).data.appConstants.getEmiAutoDebitDisableMessage())) {
                emiDisableMessage = AppPreferences.getBaseUrlKeys(this).data.appConstants.getEmiAutoDebitDisableMessage();
            }
        }
        populatePlans();
    }

    /**
     * Shows the plan list, or the no-plans text when the model, its data or the list is null or
     * empty. In that case no adapter is set and no click can reach the handlers.
     */
    private void populatePlans() {

        if (autoDebitOptions == null || autoDebitOptions.data == null || autoDebitOptions.data.plansData == null
                || autoDebitOptions.data.plansData.size() == 0) {
            binding.layoutPlans.setVisibility(View.GONE);
            binding.tvNoPlans.setVisibility(View.VISIBLE);
            return;
        }

        // The adapter gets the same list reference, so the positions it reports index
        // autoDebitOptions.data.plansData directly.
        AutoDebitPlanAdapter adapter = new AutoDebitPlanAdapter(autoDebitOptions.data.plansData);
        adapter.setActionListener(this);
        binding.rvPlanList.setAdapter(adapter);
    }

    /**
     * Puts the layout toolbar in place as the action bar, with the auto-debit title and a back
     * arrow used as the up button.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.auto_debit));
            ab.setHomeAsUpIndicator(R.drawable.back_arrow);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button finishes without setting a result. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                Logger.logDebug(logTag, "Wrong case selection");
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows the same fixed ASF limit notice for every row; position is ignored.
     */
    @Override
    public void OnInfoIconOnClicked(int position) {
        CommonUtils.showSingleButtonDialog("Your ASF will be deducted as per your membership plan. However, to set-up the auto-debit, the maximum deduction limit  is set to Rs. 50,000 to avoid any failures.",
                getResources().getString(R.string.ok), this);
    }

    /**
     * Decides where activate-now leads for one plan. EMI plans first need a valid, not-yet-past
     * start date. ASF plans then go to an alert, the success screen or the options screen. EMI
     * plans go to the success screen when overdue, or to options when diff_stax_paid is 0.
     */
    @Override
    public void OnActivateNowClicked(int position) {

        // Offline clicks show a toast and change no state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }

        try {
            AutoDebitOptionsModel.PlanDetails planDetails = autoDebitOptions.data.plansData.get(position);
            selectedPlan = planDetails;

            // The start date must parse as "dd-MMM-yyyy" in English, such as "05-Jan-2030". A date
            // of today parses to midnight, which is earlier than the current time, so it is
            // rejected too.
            if (!planDetails.isAsf) {
                if (selectedPlan.startDate == null
                        || selectedPlan.startDate.isEmpty()) {
                    CommonUtils.showSingleButtonDialog("Invalid auto debit start date", getResources().getString(R.string.ok), ActivityMangePlanList.this);
                    return;
                }
                Date startDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(selectedPlan.startDate);
                if (startDate.compareTo(new Date()) == -1) {
                    CommonUtils.showSingleButtonDialog("Invalid auto debit start date", getResources().getString(R.string.ok), ActivityMangePlanList.this);
                    return;
                }
            }

            isAsf = autoDebitOptions.data.plansData.get(position).isAsf;
            // Checks run in order. Pending arrears with overdue count "0" and total EMI "0.00"
            // give the pending alert. Otherwise an ASF overdue count above 0 opens the success
            // screen. Otherwise an asfAmount above maxAsfAmount, for example "60000" against
            // 50000, gives the ineligible alert. Anything else opens the options screen.
            if (isAsf) {
                if (paymentSummary != null && Double.parseDouble(paymentSummary.getSummary_Data().get(0).getPendingArrearAmt()) > 0
                        && paymentSummary.getSummary_Data().get(0).getOverdueCount().equalsIgnoreCase("0")
                        && paymentSummary.getSummary_Data().get(0).getTotalEMIAmount().equalsIgnoreCase("0.00")) {
                    showAlert(getString(R.string.ach_asf_dst_pending_msg));
                } else if (Double.parseDouble(autoDebitOptions.data.plansData.get(position).asfOdCount) > 0) {
                    openSuccessScreen(position);
                } else if (Double.parseDouble(autoDebitOptions.data.plansData.get(position).asfAmount) > autoDebitOptions.data.plansData.get(position).maxAsfAmount) {
                    showAlert("As your ASF amount is more than \u20b9 " + autoDebitOptions.data.plansData.get(position).maxAsfAmount + ", you are not eligible for ASF auto-debit registration.");
                } else {
                    openEmiOptions(position);
                }
            } else {
                // A null overdue count skips straight to the diff_stax_paid check. When neither
                // condition holds, for example when diff_stax_paid is 150, no screen opens.
                if (autoDebitOptions.data.plansData.get(position).overDueEmiCount != null
                        && Double.parseDouble(autoDebitOptions.data.plansData.get(position).overDueEmiCount) > 0) {
                    openSuccessScreen(position);
                } else if (autoDebitOptions.data.plansData.get(position).diff_stax_paid == 0d) {
                    openEmiOptions(position);
                }
            }

            // These are set after navigation has started, but the results that read them arrive
            // later through onActivityResult, so they are in place by then. When parsing throws,
            // they keep their previous values.
            pendingAction = 0;
            requestType = 1;
            deactivateFlag = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button alert in the custom dialog style. Its OK button only dismisses it.
     */
    private void showAlert(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);

        AlertDialog dialog = builder.create();
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog1, which) -> dialog1.dismiss());
        dialog.show();
    }

    /**
     * Reuses the launch intent's extras and adds the card status, the ASF flag, the ASF due amount
     * and the due date. It starts with code 123, so the success screen's result is passed on to
     * this activity's caller.
     */
    private void openSuccessScreen(int position) {
        Bundle launchBundle = getIntent().getExtras();
        Intent successIntent = new Intent(ActivityMangePlanList.this, AutoDebitSuccessActivity.class);
        launchBundle.putInt("cardStatus", 0);
        launchBundle.putBoolean("is_asf", autoDebitOptions.data.plansData.get(position).isAsf);
        launchBundle.putString("AsfdueAmount", asfDueAmount);
        launchBundle.putString("asf_due_date", autoDebitOptions.data.plansData.get(position).asfDueDate);
        successIntent.putExtras(launchBundle);
        startActivityForResult(successIntent, 123);

    }

    /**
     * isNachOption is true only when diff_stax_paid is 0 and futureEmiCount parses above 1. For
     * example, "1" gives false and "3" gives true. When selectedPlan is null, the previous value
     * stays.
     */
    private void openEmiOptions(int position) {
        if (selectedPlan != null){
            isNachOption = selectedPlan.diff_stax_paid == 0d
                    && selectedPlan.futureEmiCount != null
                    && !selectedPlan.futureEmiCount.isEmpty()
                    && Integer.parseInt(selectedPlan.futureEmiCount) > 1;
        }
        // With NACH on, the user is blocked only when the plan is not NACH-eligible and CCSI is
        // also off. With NACH off, CCSI must be on, and the NACH option is forced to false.
        if (isNachAvailable) {

            if (!isNachOption && !isCcsiAvailable) {
                CommonUtils.showSingleButtonDialog(emiDisableMessage, getString(R.string.ok), this);
                return;
            }
        } else {
            if (!isCcsiAvailable) {
                CommonUtils.showSingleButtonDialog(emiDisableMessage, getString(R.string.ok), this);
                return;
            }
            isNachOption = false;
        }
        Intent emiOptionSelect = new Intent(this, EmiAutoDebitOptionScreen.class);
        emiOptionSelect.putExtra("is_nach", isNachOption);
        emiOptionSelect.putExtra("is_ccsi", isCcsiAvailable);
        emiOptionSelect.putExtra("isComingFromEmi", !autoDebitOptions.data.plansData.get(position).isAsf);
        emiOptionSelect.putExtra("is_asf", autoDebitOptions.data.plansData.get(position).isAsf);
        // The UPI option is enabled when emiAmount is at most 15000. For example, 15000.0 enables
        // it and 15000.5 does not.
        emiOptionSelect.putExtra("is_upi_option_enable", !(autoDebitOptions.data.plansData.get(position).emiAmount > 15000.0));
        // Code 190 comes back to onActivityResult, which reads "typeSelected" to choose the
        // endpoint.
        startActivityForResult(emiOptionSelect, 190);
    }

    /**
     * Acts only when the plan has no deactivation request (deactivationRequest 0); otherwise the
     * click is ignored. It sets the deactivate state, with requestType and deactivateFlag both 0,
     * before asking for confirmation.
     */
    @Override
    public void onDeactivateClicked(int position) {
        selectedPlan = autoDebitOptions.data.plansData.get(position);

        if (selectedPlan.deactivationRequest == 0) {
            pendingAction = 2;
            requestType = 0;
            deactivateFlag = 0;
            isAsf = autoDebitOptions.data.plansData.get(position).isAsf;
            // Mode "2" marks the alternate flow, which routes a non-ASF confirm to code 184 and
            // adds deactivateFlag to the payload.
            isAlternateFlow = selectedPlan.mode_of_auto_debit.equalsIgnoreCase("2") ? true : false;
            showConfirmDialog();
        }
    }

    /**
     * Like deactivate, it runs only when no deactivation request is pending. It sets change state
     * (pendingAction 1, requestType and deactivateFlag 1) before confirmation.
     */
    @Override
    public void onChangeCreditCardClicked(int position) {
        selectedPlan = autoDebitOptions.data.plansData.get(position);

        if (selectedPlan.deactivationRequest == 0) {
            pendingAction = 1;

            requestType = 1;
            isAsf = autoDebitOptions.data.plansData.get(position).isAsf;
            deactivateFlag = 1;
            isAlternateFlow = selectedPlan.mode_of_auto_debit.equalsIgnoreCase("2") ? true : false;
            showConfirmDialog();
        }
    }

    /**
     * Continues to the given screen only when the response status is 1. It passes the URL, the
     * base64 string and one SelectedMortgagePlan dated with the ASF due date for ASF plans or the
     * start date otherwise. Any other response shows a server error and restores the hidden
     * content.
     */
    private void startSelectedPlanFlow(Intent intent, PaymentSummaryResponseModel paymentResponse) {
        if (paymentResponse != null && paymentResponse.status == 1) {
            intent.putExtra("url", paymentResponse.URL);
            intent.putExtra("base_64", paymentResponse.base64String);

            ArrayList<SelectedMortgagePlan> selectedMortgagePlans = new ArrayList<>();
            selectedMortgagePlans.add(new SelectedMortgagePlan(selectedPlan.mortgageId, isAsf ? selectedPlan.asfDueDate : selectedPlan.startDate));
            intent.putParcelableArrayListExtra("selectedeMortgageList", selectedMortgagePlans);
            intent.putExtra("requestCode", 123);
            startActivityForResult(intent, 123);

            // The content is shown again only after 500 ms, once the next screen has been
            // launched, so the list does not flash back during the switch.
            new Handler().postDelayed(() -> {
                binding.contentLayout.setVisibility(View.VISIBLE);
            }, 500);
        } else {
            Snackbar.make(binding.contentLayout, getString(R.string.api_server_error_message), Snackbar.LENGTH_SHORT).show();
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static helper that maps a plan status to a row background. 1 is selected, 2 or 3 is
     * processing, and any other value is default.
     */
    public static void setPlanBackground(ConstraintLayout layout, int planStatus) {
        if (planStatus == 1) {
            layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.bg_manage_plan_list_selected));
        } else if (planStatus == 3 || planStatus == 2) {
            layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.bg_manage_plan_list_processing));
        } else {
            layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.bg_manage_plan_list_default));
        }
    }

    /**
     * Builds the confirm dialog title from the state set by the click handlers. ASF uses
     * deactivate or bank-change text by requestType. EMI deactivation fills in the mortgage id.
     * EMI changes choose card, UPI or credit card wording from mode_of_auto_debit.
     */
    public void showConfirmDialog() {

        Logger.logVerbose(logTag, "showConfirmAlertDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        View confirmAlertContainer = getLayoutInflater()
                .inflate(R.layout.layout_confirm_dialog, null);

        ((ImageView) confirmAlertContainer.findViewById(R.id.iv_title)).setVisibility(View.GONE);
        TextView tvTitle = confirmAlertContainer.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        StringBuilder alertTitle = new StringBuilder();
        if (isAsf) {
            alertTitle.append(requestType == 0 ? getResources().getString(R.string.deactivate_asf_confirmation)
                    : getResources().getString(R.string.change_bank_acc_confirmation));
        } else {
            if (requestType == 0) {
                alertTitle.append(String.format(getResources().getString(R.string.deactivate_confirmation), selectedPlan.mortgageId));
            } else {
                if ("2".equalsIgnoreCase(selectedPlan.mode_of_auto_debit)) {
                    alertTitle.append(String.format(getResources().getString(R.string.change_card_confirmation), selectedPlan.mortgageId));
                } else if ("3".equalsIgnoreCase(selectedPlan.mode_of_auto_debit)) {
                    alertTitle.append(String.format(getResources().getString(R.string.change_upi_id_confirmation), selectedPlan.mortgageId));
                } else
                    alertTitle.append(String.format(getResources().getString(R.string.change_credit_card_confirmation), selectedPlan.mortgageId));
            }
        }
        tvTitle.setText(alertTitle);

        builder.setView(confirmAlertContainer);
        AlertDialog dialog = builder.create();

        confirmAlertContainer.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmAlertContainer.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of checks sets the endpoint. An ASF plan always goes to 204, even when
                // its mode is "2". Then alternate mode "2" goes to 184, UPI mode "3" goes to 223,
                // and everything else goes to 165.
                dialog.dismiss();
                confirmedAction = 0;

                if (isAsf) {
                    initiatePayment(204);
                } else if (isAlternateFlow) {
                    initiatePayment(184);
                } else if (selectedPlan.mode_of_auto_debit.equals("3")) {
                    // A UPI change (pendingAction 1) sends paymentMode 1; other
                    // actions send 0.
                    paymentMode = (pendingAction != 1) ? 0 : 1;
                    paymentGateway = "UPI";
                    initiatePayment(223);
                } else {
                    initiatePayment(165);
                }
            }
        });

        dialog.show();

    }

    /**
     * A cancelled result is ignored for every request code, so this screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Results from success, terms or web screens (code 123) are forwarded unchanged to this
        // activity's caller, and this activity finishes.
        if (requestCode == 123) {
            setResult(resultCode, data);
            finish();
        }
        // typeSelected 2 sends the ASF eNACH request, 0 sends UPI (223) or eNACH (184) by the
        // returned gateway, and 1 sends the standard request (165). A missing value reads as -1
        // and does nothing. The content is hidden here and shown again by the response handlers.
        if (requestCode == 190) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                if (data.getIntExtra("typeSelected", -1) == 2) {

                    isAlternateFlow = true;
                    binding.contentLayout.setVisibility(View.INVISIBLE);
                    initiatePayment(204);
                } else if (data.getIntExtra("typeSelected", -1) == 0) {

                    isAlternateFlow = true;
                    paymentGateway = data.getStringExtra("PAYMENT_GATEWAY");
                    binding.contentLayout.setVisibility(View.INVISIBLE);
                    if(paymentGateway.equals("UPI"))
                    {
                        // A UPI choice from the options screen always sends paymentMode 1.
                        paymentMode = 1;
                        initiatePayment(223);
                    }
                    else
                    {
                         initiatePayment(184);
                    }
                } else if (data.getIntExtra("typeSelected", -1) == 1) {

                    isAlternateFlow = false;
                    binding.contentLayout.setVisibility(View.INVISIBLE);
                    initiatePayment(165);
                }
            }
        }
    }

    /**
     * Sends one encrypted request chosen by code. Each case shows progress, hashes authToken with
     * the current millisecond timestamp, and puts that same timestamp in the headers. The
     * decrypted response comes back to handlePaymentResponse under the same code.
     */
    @Override
    public void initiatePayment(int paymentType) {
        // When offline, only a snackbar appears. No progress dialog is shown and the content
        // visibility is not changed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(binding.contentLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        String mCurrentTimestamp;
        String mToken;
        String params;
        switch (paymentType) {
            case 165:
                showProgressDialog(getResources().getString(R.string.please_wait));
                mCurrentTimestamp = String.valueOf(System.currentTimeMillis());
                mToken = CommonUtils.hashWithTokenAndTime(authToken, mCurrentTimestamp);
                // deactivateFlag is sent only in the alternate flow and -1 otherwise. This request
                // sends no gateway.
                params = RequestPayloads.autoDebitMortgageParams(AppPreferences.getMemberId(this),
                        AppPreferences.getUserId(this), mToken,
                        authToken, selectedPlan.mortgageId, requestType,
                        isAlternateFlow ? deactivateFlag : -1, null).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.AUTO_DEBIT_PAYMENT, RequestPayloads.jsonHeaders(mCurrentTimestamp),
                params, PaymentSummaryResponseModel.class, new VolleyErrorListener(this, 165), new IEncryption<PaymentSummaryResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSummaryResponseModel response) {
                        handlePaymentResponse(true, 165, response);
                    }
                }));
                break;
            case 184:
                showProgressDialog(getResources().getString(R.string.please_wait));
                mCurrentTimestamp = String.valueOf(System.currentTimeMillis());
                mToken = CommonUtils.hashWithTokenAndTime(authToken, mCurrentTimestamp);
                // Change and deactivate send the plan's stored gateway. Activate-now sends the
                // gateway chosen on the options screen.
                params = RequestPayloads.autoDebitMortgageParams(AppPreferences.getMemberId(this),
                        AppPreferences.getUserId(this), mToken,
                        authToken, selectedPlan.mortgageId, requestType,
                        isAlternateFlow ? deactivateFlag : -1, (pendingAction != 0)?selectedPlan.gateway:paymentGateway).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.AUTO_DEBIT_PAYMENT_ENACH, RequestPayloads.jsonHeaders(mCurrentTimestamp),
                        params, PaymentSummaryResponseModel.class, new VolleyErrorListener(this, 184), new IEncryption<PaymentSummaryResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSummaryResponseModel response) {
                        handlePaymentResponse(true, 184, response);
                    }
                }));
                break;
            case 204:
                showProgressDialog(getResources().getString(R.string.please_wait));
                mCurrentTimestamp = String.valueOf(System.currentTimeMillis());
                mToken = CommonUtils.hashWithTokenAndTime(authToken, mCurrentTimestamp);
                // The ASF payload carries no mortgage id. Only member, user, token data and the
                // alternate-flow flag are sent.
                params = RequestPayloads.autoDebitPaymentParams(AppPreferences.getMemberId(this),
                        AppPreferences.getUserId(this), mToken,
                        authToken, isAlternateFlow ? deactivateFlag : -1).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.AUTO_DEBIT_PAYMENT_ASF_ENACH, RequestPayloads.jsonHeaders(mCurrentTimestamp),
                        params, PaymentSummaryResponseModel.class, new VolleyErrorListener(this, 204), new IEncryption<PaymentSummaryResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSummaryResponseModel response) {
                        handlePaymentResponse(true, 204, response);
                    }
                }));
                break;
            case 223:
                showProgressDialog(getResources().getString(R.string.please_wait));
                mCurrentTimestamp = String.valueOf(System.currentTimeMillis());
                mToken = CommonUtils.hashWithTokenAndTime(authToken, mCurrentTimestamp);
                // The UPI request uses the selected plan's mortgage id.
                String mortgageNumber = selectedPlan.mortgageId;

                JsonObject params1 = RequestPayloads.upiAutoDebitParams(AppPreferences.getMemberId(this),
                        AppPreferences.getUserId(this), mToken,
                        authToken, mortgageNumber, paymentMode);

                // The UPI payload gets an extra PortalCode property on top of what
                // upiAutoDebitParams builds.
                params1.addProperty("PortalCode", "CMH25");


                params = params1.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.AUTO_DEBIT_UPI_PAYMENT_ENACH, RequestPayloads.jsonHeaders(mCurrentTimestamp),
                        params, PaymentSummaryResponseModel.class, new VolleyErrorListener(this, 223), new IEncryption<PaymentSummaryResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentSummaryResponseModel response) {
                        handlePaymentResponse(true, 223, response);
                    }
                }));
                break;

            // An unknown code only logs and sends nothing, so no progress dialog is left open.
            default:
                Logger.logDebug(logTag, "Wrong case selection");
        }
    }

    /**
     * Handles every request code. A password-expiry result stops everything after hiding progress.
     * A VolleyError takes the "token" header and retries once. A decrypted response opens the next
     * screen, chosen by the deactivate marker and pendingAction.
     */
    @Override
    public void handlePaymentResponse(boolean success, int requestCode, Object data) {
        if (CommonUtils.checkPasswordExpired(success, data, this)) {
            hideProgressDialog();
            return;
        }
        switch (requestCode) {
            case 165:
                if (success) {
                    // An error delivered with success true is treated as a token refresh. With
                    // tokenRetried true, the first error clears it and resends. A second error
                    // sets it back to true and shows a server error, so each action sends at most
                    // two requests.
                    if (data instanceof VolleyError) {
                        // Take the refreshed token from the error response and retry once
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        if (tokenRetried) {
                            tokenRetried = false;
                            initiatePayment(165);

                        } else {
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            tokenRetried = true;
                            hideProgressDialog();
                            Snackbar.make(binding.contentLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (data instanceof PaymentSummaryResponseModel) {
                        tokenRetried = true;
                        paymentResponse = (PaymentSummaryResponseModel) data;
                        // requestType 0 means a deactivation, which opens the success screen with
                        // cardStatus 1, the server message and a due amount of 0. The result comes
                        // back under code 123 and is forwarded.
                        if (requestType == 0) {
                            Intent successIntent = new Intent(this, AutoDebitSuccessActivity.class);
                            successIntent.putExtra("cardStatus", 1);
                            ArrayList<SelectedMortgagePlan> selectedMortgagePlans = new ArrayList<>();
                            selectedMortgagePlans.add(new SelectedMortgagePlan(selectedPlan.mortgageId, selectedPlan.startDate));
                            successIntent.putParcelableArrayListExtra("selectedeMortgageList", selectedMortgagePlans);
                            successIntent.putExtra("deactivateMessage", paymentResponse.responseMessage);
                            successIntent.putExtra("dueAmount", 0);
                            successIntent.putExtra("requestCode", 123);
                            startActivityForResult(successIntent, 123);

                            binding.contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Activate-now opens the terms screen carrying the launch extras, with
                            // cardStatus 0. Change opens the web browser screen with cardStatus 2.
                            // Any other action only shows the content again.
                            switch (pendingAction) {

                                case 0:
                                    Intent termsIntent = new Intent(ActivityMangePlanList.this, AutoDebitTermsConditionActivity.class);
                                    termsIntent.putExtras(launchIntent);
                                    termsIntent.putExtra("cardStatus", 0);
                                    startSelectedPlanFlow(termsIntent, paymentResponse);
                                    break;
                                case 1:
                                    Intent webviewTerms = new Intent(ActivityMangePlanList.this, CMWebBrowserActivity.class);
                                    webviewTerms.putExtra("cardStatus", 2);
                                    startSelectedPlanFlow(webviewTerms, paymentResponse);
                                    break;
                                default:
                                    binding.contentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        hideProgressDialog();
                    }
                } else {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    Logger.logError(logTag, "AUTO DEBIT PAYMENT api status fail");
                    Snackbar.make(binding.contentLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
                break;
            case 223:
            // UPI and eNACH share this handling. It branches on deactivateFlag instead of
            // requestType, and both values are set together by the click handlers.
            case 184:
                if (success) {
                    if (data instanceof VolleyError) {
                        // The retry goes back to the endpoint that failed, the UPI endpoint
                        // (223) or the eNACH endpoint (184).
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        if (tokenRetried) {
                            tokenRetried = false;
                            if (requestCode == 223) {
                                initiatePayment(223);
                            } else {
                                initiatePayment(184);
                            }
                        } else {
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            tokenRetried = true;
                            hideProgressDialog();
                            Snackbar.make(binding.contentLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (data instanceof PaymentSummaryResponseModel) {
                        tokenRetried = true;
                        paymentResponse = (PaymentSummaryResponseModel) data;
                        if (deactivateFlag == 0) {
                            Intent successIntent = new Intent(this, AutoDebitSuccessActivity.class);
                            successIntent.putExtra("cardStatus", 1);
                            ArrayList<SelectedMortgagePlan> selectedMortgagePlans = new ArrayList<>();

                            selectedMortgagePlans.add(new SelectedMortgagePlan(selectedPlan.mortgageId, selectedPlan.startDate));
                            successIntent.putParcelableArrayListExtra("selectedeMortgageList", selectedMortgagePlans);
                            successIntent.putExtra("deactivateMessage", paymentResponse.responseMessage);
                            successIntent.putExtra("dueAmount", 0);
                            successIntent.putExtra("requestCode", 123);
                            startActivityForResult(successIntent, 123);

                            binding.contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            switch (pendingAction) {
                                case 0:
                                    Intent termsIntent = new Intent(ActivityMangePlanList.this, AutoDebitTermsConditionActivity.class);
                                    termsIntent.putExtras(launchIntent);
                                    // In the alternate flow, the terms screen gets the "type"
                                    // marker and the chosen gateway.
                                    if (isAlternateFlow) {
                                        termsIntent.putExtra("type", true);
                                        termsIntent.putExtra("PAYMENT_GATEWAY", paymentGateway);
                                    }
                                    termsIntent.putExtra("cardStatus", 0);
                                    startSelectedPlanFlow(termsIntent, paymentResponse);
                                    break;
                                case 1:
                                    Intent webviewTerms = new Intent(ActivityMangePlanList.this, CMWebBrowserActivity.class);
                                    if (isAlternateFlow) {
                                        webviewTerms.putExtra("type", true);
                                    }
                                    // Unlike the terms branch, the web screen always gets the
                                    // gateway, even outside the alternate flow.
                                    webviewTerms.putExtra("PAYMENT_GATEWAY", paymentGateway);
                                    webviewTerms.putExtra("cardStatus", 2);
                                    startSelectedPlanFlow(webviewTerms, paymentResponse);
                                    break;
                                default:
                                    binding.contentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        hideProgressDialog();
                    }
                } else {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    Logger.logError(logTag, "AUTO DEBIT ENACH PAYMENT api status fail");
                    Snackbar.make(binding.contentLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
                break;
            // ASF responses follow the same retry pattern. Its deactivation success entry has no
            // mortgage id and uses the ASF due date instead.
            case 204:
                if (success) {
                    if (data instanceof VolleyError) {
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        if (tokenRetried) {
                            tokenRetried = false;
                            initiatePayment(204);

                        } else {
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            tokenRetried = true;
                            hideProgressDialog();
                            Snackbar.make(binding.contentLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (data instanceof PaymentSummaryResponseModel) {
                        tokenRetried = true;
                        paymentResponse = (PaymentSummaryResponseModel) data;
                        if (deactivateFlag == 0) {
                            Intent successIntent = new Intent(this, AutoDebitSuccessActivity.class);
                            successIntent.putExtra("cardStatus", 1);
                            ArrayList<SelectedMortgagePlan> selectedMortgagePlans = new ArrayList<>();
                            selectedMortgagePlans.add(new SelectedMortgagePlan(null, selectedPlan.asfDueDate));
                            successIntent.putParcelableArrayListExtra("selectedeMortgageList", selectedMortgagePlans);
                            successIntent.putExtra("deactivateMessage", paymentResponse.responseMessage);
                            successIntent.putExtra("dueAmount", 0);
                            successIntent.putExtra("requestCode", 123);
                            startActivityForResult(successIntent, 123);

                            binding.contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            switch (pendingAction) {

                                case 0:
                                    Intent termsIntent = new Intent(ActivityMangePlanList.this, AutoDebitTermsConditionActivity.class);
                                    termsIntent.putExtras(launchIntent);
                                    // In the alternate flow, the terms screen is also marked as
                                    // ASF.
                                    if (isAlternateFlow) {
                                        termsIntent.putExtra("type", true);
                                        termsIntent.putExtra("is_asf", true);
                                    }
                                    termsIntent.putExtra("cardStatus", 0);
                                    startSelectedPlanFlow(termsIntent, paymentResponse);
                                    break;
                                case 1:
                                    Intent webviewTerms = new Intent(ActivityMangePlanList.this, CMWebBrowserActivity.class);
                                    if (isAlternateFlow) {
                                        webviewTerms.putExtra("type", true);
                                    }
                                    webviewTerms.putExtra("cardStatus", 2);
                                    startSelectedPlanFlow(webviewTerms, paymentResponse);
                                    break;
                                default:
                                    binding.contentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        hideProgressDialog();
                    }
                } else {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    Logger.logError(logTag, "AUTO DEBIT ASF ENACH PAYMENT api status fail");
                    Snackbar.make(binding.contentLayout, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
                break;
            // An unknown code only logs an error, and the progress dialog and content visibility
            // stay as they were.
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }
}
