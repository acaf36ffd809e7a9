/*
 * Lists a member's ASF invoices and advance ASF items, lets the user pick which to pay, keeps a
 * running total and hands the selection to the next payment screen. Loading runs as a chain
 * through fetchData and handleResponse keyed by request id: an optional offer request (185,
 * retried once with a token from its error headers), then the payment server time (121), the
 * member payment details that set the service tax (44), the due invoices (45) and finally the
 * advance items (151), after which the adapter is built. Due and advance rows share one flattened
 * list, asfModels, which the adapter, the toggle callbacks and the totals all read and change in
 * place. When no due invoices arrive, the screen switches to advance mode, and select-all, totals
 * and the continue step then work on advance rows. Two popups share one PopupWindow field and a
 * dimming view, and the per-row popup can also download that row's invoice.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.AsfAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AdvanceAsfDetailsModel;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.AsfDownloadInvoiceResponse;
import co.miderel.mahindraholidays.models.AsfOfferData;
import co.miderel.mahindraholidays.models.EmiDataHolder;
import co.miderel.mahindraholidays.models.GetAsfOfferModel;
import co.miderel.mahindraholidays.models.PaymentASFResponseModel;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.models.comparators.PaymentASFDateComparator;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the adapter's action listener, so row toggles, zero-after-discount events and info
 * taps come back here to update selection and totals.
 */
public class AsfActivity extends BaseActivity implements View.OnClickListener, AsfAdapter.AsfActionListener {

    private final String tag = AsfActivity.class.getSimpleName();
    /**
     * Root view. It anchors snackbars and popups and is the parent used when inflating popup
     * layouts.
     */
    private View rootView;
    private TextView offersText, noDataText, totalAmountText;
    private RecyclerView recyclerView;
    private AsfAdapter adapter;
    /**
     * Raw due-invoice list from the details response. Its size is the count that select-all
     * compares against in simple mode, and it stays empty if no rows arrived.
     */
    private ArrayList<PaymentASFResponseModel.ASFDetails> simpleAsfDetails;
    /**
     * Raw advance list from the advance response. Its size is the count that select-all compares
     * against in advance mode.
     */
    private ArrayList<AdvanceAsfDetailsModel.AdvanceASFDetails> advanceAsfDetails;
    /**
     * Rows for the adapter in load order: headers, due rows, then advance rows. Selection
     * callbacks change this same list, and it is passed on whole in the payment bundle.
     */
    private ArrayList<AllASFModel> asfModels;
    /**
     * Total for due rows only. updateSimpleTotal writes it, while updateAdvanceTotal keeps its own
     * local sum.
     */
    private double payableTotal;
    /**
     * Whether every row of the active type is selected. selectAllOfType reads it to choose between
     * selecting and clearing, and each totals method refreshes it after a change.
     */
    private boolean allSelected;
    /**
     * Set when the due-invoice step yields nothing, so selection and totals work on advance rows.
     * showNoAdvanceData clears it again when advance rows are missing too.
     */
    private boolean advanceMode;
    private Button continueButton;
    private TextView selectAllText;
    private View infoLayout, totalPaymentLayout;
    private PopupWindow popupWindow;
    private View blackView;
    /**
     * Server time, or device time on failure, in the dd-MM-yyyy hh:mm:ss a pattern. Due rows use
     * it to decide whether their discount still applies, so it is set before the due-invoice step
     * runs.
     */
    private String requestTimestamp;
    //For showing gst or not
    private boolean showGst = false;
    /**
     * When true, the continue button stays hidden even when the total is positive.
     */
    private boolean continueHidden = false;
    // arrearDiscount: Amount of Offer Applicable
    // serviceTax: ServiceTax Amount
    //discountDIfference : ServiceTax - ArrearDiscount
    private AsfOfferData dstOffer ;
    /**
     * Offer texts and entries come either from the intent extra or from the offer response. The
     * long text and the list go into the due-payment header, and the short text goes to the next
     * screen when all rows are selected.
     */
    private String offerLongText = "";
    private String offerShortText = "";
    private List<AsfOfferData> offerDataList;

    /**
     * discountDifference is worked out in setUpAdapter and is added to a positive total only when
     * noEmiDataPresent is set.
     */
    private double serviceTax = 0, arrearDiscount = 0, discountDifference = 0;
    /**
     * Offer model from the intent or from the offer response. It stays null when neither supplied
     * one, and setUpAdapter checks for that.
     */
    private GetAsfOfferModel asfOffer = null;
    /**
     * Set when the member payment step found a non-zero service tax but an empty main EMI list. It
     * turns on the GST display and adds discountDifference to totals.
     */
    private boolean noEmiDataPresent = false;
    //cached from onclick
    private AllASFModel selectedAsf;

    //Token taken from the error response headers of the offer request
    private String token = "";
    /**
     * Allows a single retry of the offer request after an error has supplied a token. A second
     * error moves on to the server-time step.
     */
    private boolean retryAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists must exist before any callback appends to them. An offer passed in the intent
        // skips the offer request and starts at the server-time step; otherwise the chain starts
        // with the offer request. Without a connection only a snackbar is shown and nothing loads.
        super.onCreate(savedInstanceState);
        Logger.logVerbose(tag, "onCreate");
        setContentView(R.layout.activity_asf);
        simpleAsfDetails = new ArrayList<>();
        advanceAsfDetails = new ArrayList<>();
        asfModels = new ArrayList<>();
        setUpToolBar();
        initUi();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        } else {
            if (getIntent().getSerializableExtra("asf_offer") != null) {
                asfOffer = (GetAsfOfferModel) getIntent().getSerializableExtra("asf_offer");
                // The long text is read only when the offer has entries, while the short text and
                // the list are copied in every case.
                if (asfOffer.getData().size() > 0) {
                    offerLongText = asfOffer.getOfferLongString();
                }
                offerShortText = asfOffer.getShortText();
                offerDataList = asfOffer.getData();

                fetchData(121);
            } else {
                fetchData(185);
            }
        }

    }

    private void initUi() {
        // Looks up the views and routes select-all, continue and info taps to onClick. The
        // continue button and the total text are found inside the total-payment layout.
        Logger.logVerbose(tag, "initUi");
        rootView = findViewById(R.id.root_view);
        blackView = findViewById(R.id.view_black);
        offersText = findViewById(R.id.offers_text);
        recyclerView = findViewById(R.id.recycleView);
        selectAllText = findViewById(R.id.tvSelectAll);
        noDataText = findViewById(R.id.no_data_avail);
        TextView titleView = findViewById(R.id.tvTitle);
        infoLayout = findViewById(R.id.rl_info);
        totalPaymentLayout = findViewById(R.id.rlTotalPayment);
        continueButton = totalPaymentLayout.findViewById(R.id.btnContinue);
        totalAmountText = totalPaymentLayout.findViewById(R.id.tvTotalAmountPaid);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        titleView.setText(getResources().getString(R.string.asf_title));
        selectAllText.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    private void setUpToolBar() {
        // Sets a custom back arrow for home-as-up; onOptionsItemSelected finishes the activity on
        // that item.
        Logger.logVerbose(tag, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void fetchData(int _id) {
        // Starts one step of the load chain, chosen by request id. Every step rechecks
        // connectivity, so a dropped connection ends the chain at the next step with a snackbar.
        // Unknown ids only log an error.
        Logger.logVerbose(tag, "getData");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        switch (_id) {
            case 121:
                // The server time becomes the reference for discount validity. Both success and
                // failure continue to the member payment step (44).
                MemberDataRepository.getInstance(this).loadPaymentServerTime(new MemberDataRepository.ServerTimeCallback() {
                    @Override
                    public void onRequestStart() {
                        showProgressDialog(getResources().getString(R.string.please_wait));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Only a Date result sets the timestamp and continues to step 44.
                        if (response instanceof Date) {
                            Date serverDate = (Date) response;
                            // Locale.US fixes the AM/PM marker, so the due-invoice step can read
                            // the string with the same pattern.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.US);
                            requestTimestamp = dateFormat.format(serverDate);
                            fetchData(44);
                        }
                    }

                    @Override
                    public void onFailure(Object response) {
                        hideProgressDialog();
                        // Device time in the same pattern takes the place of server time, so
                        // discount checks still have a reference.
                        requestTimestamp = DateUtils2.getCurrentTimeWithFormat("dd-MM-yyyy hh:mm:ss a");
                        fetchData(44);
                    }
                });
                break;
            case 45:
                // Due-invoice request. Its decrypted response goes to handleResponse under the
                // same id, and that handler then starts the advance step.
                showProgressDialog(getResources().getString(R.string.please_wait));
                AnalyticsEvents.logAsfDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getUserId(this));
                String payloadEMI = RequestPayloads.paymentDetailsParams(AppPreferences.getMemberId(this), AppPreferences.getUserId(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.PAYMENT_ASF_DETAILS, RequestPayloads.requestHeaders(this), payloadEMI, PaymentASFResponseModel.class, new VolleyErrorListener(this, 45), new IEncryption<PaymentASFResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(PaymentASFResponseModel response) {
                        handleResponse(true, 45, response);
                    }
                }));

                break;
            case 151:
                // Advance items request for the member's contract. Its response is handled under
                // 151, which also builds the adapter.
                AnalyticsEvents.logAsfDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getUserId(this));
                String advanceASFPayload = RequestPayloads.advanceAsfParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ADVANCE_ASF_DETAILS, RequestPayloads.requestHeaders(this), advanceASFPayload, AdvanceAsfDetailsModel.class, new VolleyErrorListener(this, 151), new IEncryption<AdvanceAsfDetailsModel>() {
                    @Override
                    public void deliverResponseDecrypted(AdvanceAsfDetailsModel response) {
                        handleResponse(true, 151, response);
                    }
                }));
                break;

            case 44:
                RequestPayloads.memberPaymentParams(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), AppPreferences.getContractId(this));
                // Member payment details supply the service tax and the EMI presence flag before
                // due invoices are loaded.
                MemberDataRepository.getInstance(this).loadMemberPaymentDetails(new MemberDataRepository.PaymentDataCallback() {
                    @Override
                    public void onRequestStart() {
                        showProgressDialog(getResources().getString(R.string.please_wait));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        hideProgressDialog();
                        if (response instanceof EmiDataHolder) {
                            EmiDataHolder holder = (EmiDataHolder) response;
                            ArrayList<PaymentDataModel.PaymentData> dataList = holder.getmEmiDataListExtra();
                            // Service tax is computed from the extra list. noEmiDataPresent
                            // changes only when that tax is non-zero, and it becomes true when the
                            // main EMI list is empty. For example, a tax of 180 with no main EMI
                            // rows sets the flag.
                            if (!dataList.isEmpty()) {

                                serviceTax = holder.getServiceTexAmount(dataList);
                                if (serviceTax != 0) {
                                    if (holder.getmEmiDataList().size() > 0) {
                                        noEmiDataPresent = false;
                                    } else {
                                        noEmiDataPresent = true;
                                    }
                                }
                            }
                        }
                        // Success continues to the due-invoice step whatever the holder contained.
                        fetchData(45);
                    }

                    @Override
                    public void onError(Object response) {
                        Logger.logDebug(tag, response.toString());
                    }

                    @Override
                    public void onNoData() {
                        // Having no payment data does not stop the chain: it continues with the
                        // default tax and flags.
                        hideProgressDialog();
                        fetchData(45);
                    }

                    @Override
                    public void onFailure(Object response) {
                        // A failure shows a server error and closes the screen once the dialog is
                        // acknowledged.
                        hideProgressDialog();
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getString(R.string.ok), AsfActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }
                });
                break;
            //Call For getting Asf Offer using member id and contract id//
            case 185:
                // The same millisecond timestamp feeds both the token hash and the request
                // headers. token holds the value taken from an earlier error response's headers,
                // if there was one.
                String asfOfferGetTimestamp = String.valueOf(System.currentTimeMillis());
                String asfOfferGetHash = CommonUtils.hashWithTokenAndTime(token, asfOfferGetTimestamp);
                String memberContractHash = CommonUtils.hashPairWithKey(AppPreferences.getMemberId(this), AppPreferences.getContractId(this));
                JsonObject paramsASF = RequestPayloads.referralsParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this), token, asfOfferGetHash, memberContractHash);
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_ASF_OFFER_DETAILS, RequestPayloads.jsonHeaders(asfOfferGetTimestamp), paramsASF.toString(), GetAsfOfferModel.class, new VolleyErrorListener(this, 185), (IEncryption<GetAsfOfferModel>) response -> handleResponse(true, 185, response)));
                break;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
        }

    }

    @Override
    public void handleResponse(boolean success, int requestId, Object data) {
        // Receives each step's result by request id and picks the next step: 185 leads to 121, 45
        // builds due rows and then starts 151, and 151 builds advance rows and the adapter. An
        // expired-password result only hides the progress dialog and stops the chain.
        Logger.logVerbose(tag, "updateUi");
        if (CommonUtils.checkPasswordExpired(success, data, AsfActivity.this)) {
            hideProgressDialog();
        } else {
            switch (requestId) {
                //Case For Geting Offer
                case 185:
                    if (success) {
                        // An error here carries a token header. The token is stored and the offer
                        // request tried once more; a second error proceeds without an offer.
                        if (data instanceof VolleyError) {
                            VolleyError error = (VolleyError) data;
                            NetworkResponse networkResponse = error.networkResponse;
                            token = networkResponse.headers.get("token");
                            if (retryAllowed) {
                                retryAllowed = false;
                                fetchData(185);
                            } else {
                                //Get the payment server time
                                fetchData(121);
                            }
                        } else if (data instanceof GetAsfOfferModel) {

                            asfOffer = (GetAsfOfferModel) data;
                            // An offer with no entries leaves the earlier texts and list
                            // unchanged, but it is still kept as asfOffer.
                            if (asfOffer.getData().size() > 0) {
                                offerLongText = asfOffer.getOfferLongString();
                                offerShortText = asfOffer.getShortText();
                                offerDataList = asfOffer.getData();
                            }

                            //Then get the payment server time
                            fetchData(121);
                        }
                    } else {
                        //Get the payment server time
                        fetchData(121);
                    }
                    break;
                case 151:
                    // Advance rows are appended after the due rows already in asfModels.
                    if (success) {
                        AdvanceAsfDetailsModel model = (AdvanceAsfDetailsModel) data;
                        if (model.data != null && model.status == 1) {
                            boolean isHeaderAddedForAdvance = true;
                            if (model.data.size() > 0) {
                                advanceAsfDetails = model.data;
                                for (AdvanceAsfDetailsModel.AdvanceASFDetails advanceASFDetails : advanceAsfDetails) {
                                    // Headers are added only before the first advance row. The
                                    // extra explanatory header appears only when due rows exist,
                                    // because advanceMode is false then.
                                    if (isHeaderAddedForAdvance) {
                                        AllASFModel headerModelAdvance = new AllASFModel();
                                        headerModelAdvance.setHeader(getString(R.string.advance_asf), AllASFModel.ASFType.HEADER);
                                        asfModels.add(headerModelAdvance);
                                        //Need to Add Header Here For Simple ASF Payment For The Advance ASF Payment///
                                        if (!advanceMode) {
                                            AllASFModel headerModel = new AllASFModel();
                                            headerModel.setHeader(getString(R.string.you_can_pay_the_advance_aSF), AllASFModel.ASFType.HEADER);
                                            asfModels.add(headerModel);
                                        }
                                        isHeaderAddedForAdvance = false;
                                    }
                                    // The GST display turns on when noEmiDataPresent is set and at
                                    // least one row exists.
                                    if (noEmiDataPresent) {
                                        showGst = true;
                                    }
                                    AllASFModel allASFModel = new AllASFModel();
                                    allASFModel.setAdvanceASF(AllASFModel.ASFType.ADVANCE_ASF, advanceASFDetails.InvoiceNo, advanceASFDetails.MemberID, advanceASFDetails.ContractID, advanceASFDetails.ASFYear, advanceASFDetails.Paid, advanceASFDetails.Balance);
                                    asfModels.add(allASFModel);
                                }
                            } else {
                                Logger.logVerbose(tag, "No DataAvail For Advance Asf");
                                showNoAdvanceData();
                            }
                        } else {
                            Logger.logVerbose(tag, getResources().getString(R.string.server_error_from_api));
                            showNoAdvanceData();
                        }
                    } else {
                        Logger.logVerbose(tag, "Status is false");
                        showNoAdvanceData();
                    }
                    // Runs on every outcome, so the list shows whatever headers and rows were
                    // gathered. When due rows are present they all start selected through
                    // selectAllOfType, because allSelected is still false at this point.
                    setUpAdapter();
                    if (!advanceMode) {
                        selectAllOfType(AllASFModel.ASFType.SIMPLE_ASF);
                    }
                    // Only updateSimpleTotal sets payableTotal, so in advance mode this shows the
                    // field's unchanged value until a selection updates the view.
                    totalAmountText.setText(CommonUtils.formatTwoDecimals(payableTotal));
                    hideProgressDialog();
                    break;
                case 45:
                    if (success) {
                        PaymentASFResponseModel model = (PaymentASFResponseModel) data;
                        if (model.data != null && model.status == 1) {
                            AnalyticsEvents.logAsfDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getUserId(this));
                            // Rows are sorted with PaymentASFDateComparator before any row is
                            // built, so list order and the selection ranges in onPaymentToggled
                            // follow that order.
                            Collections.sort(model.data, new PaymentASFDateComparator());
                            if (model.data.size() > 0) {
                                boolean isHeaderAdded = true;
                                simpleAsfDetails = model.data;
                                for (PaymentASFResponseModel.ASFDetails asfDetails : simpleAsfDetails) {
                                    // The due-payment header carries the offer long text, entries
                                    // and model, so the adapter can show the offer above the due
                                    // rows.
                                    if (isHeaderAdded) {
                                        AllASFModel headerModel = new AllASFModel();
                                        headerModel.setHeader(getString(R.string.due_for_payment), AllASFModel.ASFType.HEADER);
                                        headerModel.offertext = offerLongText;
                                        headerModel.asfOfferDataList = offerDataList;
                                        headerModel.GetAllOfferModel = asfOffer;
                                        asfModels.add(headerModel);
                                        isHeaderAdded = false;
                                    }
                                    if (noEmiDataPresent) {
                                        showGst = true;
                                    }
                                    //Discount only applicable if discount not expired///
                                    int daysCounts = DateUtils2.compareToDayAfter(requestTimestamp, "dd-MM-yyyy hh:mm:ss a", asfDetails.DiscountValidTo, "MM/dd/yyyy");
                                    // A positive day count from compareToDayAfter sets the
                                    // discount to 0.00 on the source row before it is copied, so
                                    // the totals and the info popup both use 0.00.
                                    if (daysCounts > 0) {
                                        asfDetails.DiscountAmount = "0.00";
                                    }
                                    AllASFModel allASFModel = new AllASFModel();
                                    // Each row copies the request timestamp and the
                                    // server-provided selection and checkbox-disabled states.
                                    allASFModel.setSimpleASF(AllASFModel.ASFType.SIMPLE_ASF, requestTimestamp, asfDetails.InvoiceNo, asfDetails.DueDate, asfDetails.InvoiceAmount, asfDetails.ServiceTax, asfDetails.Discountpercentage, asfDetails.advancePayment, asfDetails.DiscountAmount, asfDetails.DiscountValidTo, asfDetails.isPaymentSelected, asfDetails.isCheckBoxDisabled, asfDetails.ASFLateFee, asfDetails.ASFLateFeeWaiver, asfDetails.ASFDispLateFee, asfDetails.ASFInvoiceDate, asfDetails.ASFChargeYear);
                                    asfModels.add(allASFModel);

                                }
                            } else {
                                // With no due invoices the screen switches to advance mode and
                                // adds a due header plus a no-ASF row.
                                advanceMode = true;
                                showNoSimpleData();
                            }
                        } else {
                            advanceMode = true;
                            AnalyticsEvents.logAsfDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), model.responseMessage);
                            showNoSimpleData();
                        }
                    } else {
                        Logger.logVerbose(tag, "Status is false");
                        advanceMode = true;
                        Logger.logVerbose(tag, getResources().getString(R.string.server_error_from_api));
                        AnalyticsEvents.logAsfDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), "");
                        showNoSimpleData();
                    }
                    hideProgressDialog();
                    // The advance step runs next whatever the outcome of the due step.
                    fetchData(151);
                    break;
                default:
                    hideProgressDialog();
            }

        }
    }

    private void showNoAdvanceData() {
        // Acts only when advance mode was already set, meaning there were no due rows either: it
        // returns to simple mode and replaces the list with the no-data text. When due rows exist,
        // missing advance data leaves the list as built.
        Logger.logVerbose(tag, "noDataAvailForAdvanceAsf");
        if (advanceMode) {
            advanceMode = false;

            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);

        }
    }

    private void showNoSimpleData() {
        // Adds the due header with the offer data, followed by a NO_ASF row, so the offer still
        // shows when nothing is due.
        Logger.logVerbose(tag, "noDataAvailForSimpleAsf");
        AllASFModel headerModel = new AllASFModel();
        headerModel.setHeader(getString(R.string.due_for_payment), AllASFModel.ASFType.HEADER);
        headerModel.offertext = offerLongText;
        headerModel.asfOfferDataList = offerDataList;
        headerModel.GetAllOfferModel = asfOffer;
        asfModels.add(headerModel);
        AllASFModel asfModel = new AllASFModel();
        asfModel.setHeader(getString(R.string.no_asf), AllASFModel.ASFType.NO_ASF);
        asfModels.add(asfModel);
    }

    private void setUpAdapter() {

        // Marks rows that follow a zero discount, works out discountDifference when GST applies,
        // then builds the adapter with the tax, mode, GST flag and DST offer.
        boolean anyLessThanZero = false;

        // Index 0 always holds the header added by the due step, so the loop skips it. Once any
        // row with a charge year has a zero discount, that row and every later row with a charge
        // year get mIsAnyAmountZeroAfDiscount. For example, discounts 100, 0, 50 give flags false,
        // true, true.
        for (int i = 1; i < asfModels.size(); i++) {
            if (asfModels.get(i).ASFChargeYear != null) {
                if (asfModels.get(i).getDiscount() == 0) {
                    anyLessThanZero = true;
                }
                asfModels.get(i).mIsAnyAmountZeroAfDiscount = anyLessThanZero;
            }
        }
        ///Calculation for DiscountDifferences///
        if (showGst) {
            if (asfOffer != null && asfOffer.getData() != null && asfOffer.getData().size() > 0) {
                for (int i = 0; i < asfOffer.getData().size(); i++) {
                    // The first DST-type entry sets discountDifference and ends the loop; entries
                    // of other types only reset it to the full service tax. The offer's short text
                    // is parsed as the arrear discount: a tax of 180 with a discount of 50 gives
                    // 130, while a discount of 200 or 0 leaves 180.
                    if (asfOffer.getData().get(i).getOfferType().equalsIgnoreCase(getString(R.string.DST_OFFER))) {
                        dstOffer = asfOffer.getData().get(i);
                        if (asfOffer.getData().get(i).getShortText() != null) {
                            arrearDiscount = Double.parseDouble(asfOffer.getData().get(i).getShortText());
                            if (arrearDiscount > 0) {
                                if (serviceTax > arrearDiscount) {
                                    discountDifference = serviceTax - arrearDiscount;
                                } else {
                                    discountDifference = serviceTax;
                                }
                            } else {
                                discountDifference = serviceTax;
                            }
                            break;
                        } else {
                            discountDifference = serviceTax;
                            break;
                        }
                    } else {
                        discountDifference = serviceTax;

                    }
                }

            } else {
                discountDifference = serviceTax;
            }
        }
        adapter = new AsfAdapter(asfModels, serviceTax, this, advanceMode, showGst,dstOffer);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPaymentToggled(int position, boolean isSelected, AllASFModel.ASFType asfType) {
        // Keeps the selection of each type as a run from the top: selecting a row also selects all
        // earlier rows of that type, and clearing a row also clears all later ones. For example,
        // with due rows at 1 to 4, selecting 3 selects 1, 2 and 3, and clearing 2 then clears 2, 3
        // and 4. Totals and the select-all label are then refreshed for the active mode.
        if (isSelected) {
            for (int i = 0; i <= position; i++) {
                AllASFModel allASFModel = asfModels.get(i);
                if (allASFModel.asfType == asfType) {
                    allASFModel.isPaymentSelected = true;
                }
            }
            AllASFModel allASFModel = asfModels.get(position);
            // Empty late-fee or advance strings are sent to analytics as 0.
            CleverTapAnalytics.trackAsfPayment("ASF Payment Selected",
                    allASFModel.ASFYear,
                    allASFModel.DueDate,
                    allASFModel.InvoiceNo,
                    allASFModel.ASFInvoiceDate,
                    allASFModel.dueOrOverDuetext,
                    allASFModel.disInvoiceAmount,
                    Double.valueOf(!StringUtils.isEmpty(allASFModel.ASFLateFee) ? allASFModel.ASFLateFee : "0"),
                    Double.valueOf(!StringUtils.isEmpty(allASFModel.advancePayment) ? allASFModel.advancePayment : "0"),
                    allASFModel.discountAmount,
                    allASFModel.DiscountValidTo,
                    allASFModel.dueAmount
            );

        } else {
            for (int i = position; i < asfModels.size(); i++) {
                AllASFModel allASFModel = asfModels.get(i);
                if (allASFModel.asfType == asfType) {
                    allASFModel.isPaymentSelected = false;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (advanceMode) {
            updateAdvanceTotal();
        } else {
            updateSimpleTotal();
        }
    }

    @Override
    public void onAmountZeroAfterDiscount(AllASFModel.ASFType asfType) {
        // Delegates to selectAllOfType for the active type, which selects every row when not all
        // are selected and clears them otherwise.
        if (advanceMode) {
            selectAllOfType(AllASFModel.ASFType.ADVANCE_ASF);
        } else {
            selectAllOfType(AllASFModel.ASFType.SIMPLE_ASF);
        }
    }

    @Override
    public void onInfoClicked(int position) {
        // Caches the tapped row so that a later storage-permission grant downloads the invoice for
        // that same row.
        selectedAsf = asfModels.get(position);
        showPaymentInfoPopup(selectedAsf);
    }

    private void updateSimpleTotal() {
        // Sums the selected due rows as invoice minus advance minus discount plus late fee, clamps
        // a negative result to 0, and adds discountDifference when noEmiDataPresent is set. For
        // example, 10000 - 2000 - 500 + 300 gives 7800, and adding a difference of 130 gives 7930.
        int isSelectedCount = 0;
        payableTotal = 0;
        double totalAdvance = 0;
        double totalDiscount = 0;
        double totalLateFee = 0;
        for (AllASFModel allASFModel : asfModels) {
            if (allASFModel.asfType.equals(AllASFModel.ASFType.SIMPLE_ASF) && allASFModel.isPaymentSelected) {
                isSelectedCount++;
                try {
                    payableTotal += Double.parseDouble(allASFModel.InvoiceAmount);
                    totalDiscount += Double.parseDouble(allASFModel.DiscountAmount);
                    totalLateFee += Double.parseDouble(allASFModel.ASFLateFee);
                    totalAdvance += Double.parseDouble(allASFModel.advancePayment);
                } catch (Exception e) {
                    Logger.logError(tag, e.toString());
                }

            }
        }
        payableTotal = payableTotal - totalAdvance - totalDiscount + totalLateFee;
        if (payableTotal < 0) {
            payableTotal = 0;
        }
        // A positive total shows the total and, unless continueHidden is set, the continue button.
        // Selected rows that net to 0 show the total without the continue button, and no selection
        // hides the panel.
        if (payableTotal > 0) {
            if (noEmiDataPresent) {
                payableTotal = payableTotal + discountDifference;
            }
            totalPaymentLayout.setVisibility(View.VISIBLE);
            if (!continueHidden) {
                continueButton.setVisibility(View.VISIBLE);
            } else {
                continueButton.setVisibility(View.GONE);
            }
            totalAmountText.setText(CommonUtils.formatTwoDecimals(payableTotal));
        } else if (isSelectedCount > 0) {
            totalPaymentLayout.setVisibility(View.VISIBLE);
            totalAmountText.setText(CommonUtils.formatTwoDecimals(payableTotal));
            continueButton.setVisibility(View.GONE);
        } else {
            totalPaymentLayout.setVisibility(View.GONE);
        }
        // Select-all state is compared against the raw detail count. With no due details both
        // counts are 0, so allSelected becomes true.
        if (isSelectedCount == simpleAsfDetails.size()) {
            allSelected = true;
            selectAllText.setText(R.string.deselect_all);
        } else {
            allSelected = false;
            selectAllText.setText(R.string.selectAll);
        }

    }

    private String updateAdvanceTotal() {
        // Uses the same display rules as updateSimpleTotal but sums only the Balance of selected
        // advance rows into a local value, leaving payableTotal untouched. It returns the
        // formatted sum for proceedToPayment.
        int isSelectedCount = 0;
        double payableTotal = 0;
        for (AllASFModel m : asfModels) {
            if (m.asfType.equals(AllASFModel.ASFType.ADVANCE_ASF) && m.isPaymentSelected) {
                isSelectedCount++;
                try {
                    payableTotal += Double.parseDouble(m.Balance);
                } catch (Exception e) {
                    Logger.logError(tag, e.toString());
                }
            }
        }
        if (payableTotal < 0) {
            payableTotal = 0;
        }
        if (payableTotal > 0) {
            if (noEmiDataPresent) {
                payableTotal = payableTotal + discountDifference;
            }
            totalPaymentLayout.setVisibility(View.VISIBLE);
            if (!continueHidden) {
                continueButton.setVisibility(View.VISIBLE);
            } else {
                continueButton.setVisibility(View.GONE);
            }
            totalAmountText.setText(CommonUtils.formatTwoDecimals(payableTotal));
        } else if (isSelectedCount > 0) {
            totalPaymentLayout.setVisibility(View.VISIBLE);
            totalAmountText.setText(CommonUtils.formatTwoDecimals(payableTotal));
            continueButton.setVisibility(View.GONE);
        } else {
            totalPaymentLayout.setVisibility(View.GONE);
        }
        if (isSelectedCount == advanceAsfDetails.size()) {
            allSelected = true;
            selectAllText.setText(R.string.deselect_all);
        } else {
            allSelected = false;
            selectAllText.setText(R.string.selectAll);
        }
        return CommonUtils.formatTwoDecimals(payableTotal);
    }

    private String getOverdueFlag() {
        // Returns 1 only when at least one row is overdue and every overdue row is selected; for
        // example, 3 overdue rows with 2 selected give 0. Rows of both types are counted.
        int totalOver = 0;
        int selectedOver = 0;
        for (AllASFModel allASFModel : asfModels) {
            if (allASFModel.dueOrOverDuetext.equalsIgnoreCase("Overdue")) {
                totalOver += 1;
            }
            if (allASFModel.isPaymentSelected && allASFModel.dueOrOverDuetext.equalsIgnoreCase("Overdue")) {
                selectedOver += 1;
            }
        }
        if (totalOver > 0 && selectedOver >= totalOver) {
            return "1";
        }
        return "0";
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelectAll) {
            // Analytics reads allSelected after selectAllOfType has refreshed it, so the logged
            // action matches the new state.
            if (advanceMode) {
                selectAllOfType(AllASFModel.ASFType.ADVANCE_ASF);
                if (allSelected) {
                    CleverTapAnalytics.trackPaymentTypeMember("Select All Click", "Advance ASF");
                } else {
                    CleverTapAnalytics.trackPaymentTypeMember("Deselect All Click", "Advance ASF");
                }


            } else {
                selectAllOfType(AllASFModel.ASFType.SIMPLE_ASF);
                if (allSelected) {
                    CleverTapAnalytics.trackPaymentTypeMember("Select All Click", "ASF");
                } else {
                    CleverTapAnalytics.trackPaymentTypeMember("Deselect All Click", "ASF");
                }
            }
        } else if (id == R.id.btnContinue) {
            // Inventory day balance from preferences. A missing or unparsable value counts as 0,
            // so the alert is skipped.
            String invBal = AppPreferences.getInventoryDayBalance(this);
            double invAmt = 0.0;
            if (!StringUtils.isEmpty(invBal)) {
                try {
                    invAmt = Double.parseDouble(invBal);
                } catch (Exception e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
            }
            // In advance mode a balance above 14 asks for confirmation first, and cancelling only
            // dismisses the dialog.
            if (advanceMode && invAmt > 14) {
                CommonUtils.showTextAlertDialog(getString(R.string.adv_asf_inventory_alert), getResources().getString(R.string.proceed), getResources().getString(R.string.cancel), AsfActivity.this, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    proceedToPayment();
                }, (dialogInterface, i) -> dialogInterface.dismiss());
            } else proceedToPayment();
        } else if (id == R.id.rl_info) {
            showInfoPopup();
        }
    }

    private void proceedToPayment() {
        // Builds the payment bundle on top of the incoming extras, then opens the advance summary
        // screen in advance mode or the points redemption screen otherwise.
        String overdueFlag = getOverdueFlag();
        String asfAmount = "";
        // Advance mode recomputes its total, which also refreshes the total views. Simple mode
        // reuses payableTotal from the last updateSimpleTotal run.
        if (advanceMode) {
            asfAmount = updateAdvanceTotal();
        } else {
            asfAmount = CommonUtils.formatTwoDecimals(payableTotal);
        }
        CleverTapAnalytics.trackPaymentType("ASF Payment Details Continue Click", Double.parseDouble(StringUtils.isEmpty(asfAmount) ? "0.0" : asfAmount), advanceMode ? "Advance" : "Normal");

        Bundle bundle = new Bundle();
        // Starting from the incoming extras carries the intent's own values, such as any
        // asf_offer, on to the next screen.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }
        // The nested offer bundle is added only when all rows are selected and an offer short text
        // exists.
        if (allSelected) {
            if (!offerShortText.isEmpty()) {
                Bundle bundleextra = new Bundle();
                bundleextra.putBoolean("KEY_IS_ALL_ASF_SELECTED", allSelected);
                bundleextra.putString("key_offer_text", offerShortText);
                bundle.putBundle("key_asf_data_bundle", bundleextra);
            }
        }
        // The whole row list, headers included, goes to the next screen together with the tax,
        // discount and GST figures.
        bundle.putSerializable("emi_asf_arr", asfModels);
        bundle.putBoolean("asf_type", true);
        bundle.putBoolean("IS_ADVANCE_ASF", advanceMode);
        bundle.putBoolean("KEY_IS_ALL_ASF_SELECTED", allSelected);
        bundle.putString("asf_amount", asfAmount);
        bundle.putString("ASF_OVERDUE_FLAG", overdueFlag);
        bundle.putString("EMI_OVERDUE_FLAG", "0");
        bundle.putDouble("KEY_SERVICE_TAX", serviceTax);
        bundle.putDouble("mArrearDiscount", arrearDiscount);
        bundle.putBoolean("SHOW_GST_IN_ASF", showGst);
        Intent intent;
        if (advanceMode) {
            intent = new Intent(this, AsfPaymentSummaryActivity.class);
        } else {
            intent = new Intent(this, RedeemPointsActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void selectAllOfType(AllASFModel.ASFType asfType) {
        // Sets every row of the given type one way, chosen by allSelected, then recomputes the
        // totals, which sets allSelected to match the new state.
        if (allSelected) {
            for (AllASFModel allASFModel : asfModels) {
                if (allASFModel.asfType == asfType) {
                    allASFModel.isPaymentSelected = false;
                }
            }
        } else {
            for (AllASFModel allASFModel : asfModels) {
                if (allASFModel.asfType == asfType) {
                    allASFModel.isPaymentSelected = true;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (advanceMode) {
            updateAdvanceTotal();
        } else {
            updateSimpleTotal();
        }
    }

    private void showInfoPopup() {
        // Shows the general info layout as a bottom popup above the navigation bar, with the dim
        // overlay visible until the popup is dismissed.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_up_info, (ViewGroup) rootView, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A background drawable is set so that outside touches can dismiss the popup; older
        // Android versions need one for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blackView.setVisibility(View.GONE);
            }
        });
        // The back key dismisses the popup while it has focus.
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
            blackView.setVisibility(View.VISIBLE);
        }
    }

    private void showPaymentInfoPopup(AllASFModel allASFModel) {
        // Fills a breakdown popup for one row and lets the user download that row's invoice.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_up_asf_payment_info, (ViewGroup) rootView, false);
        TextView dateText = popupView.findViewById(R.id.tvAsfDate);
        TextView totalAmountText = popupView.findViewById(R.id.tvTotalInvoiceAmount);
        TextView advanceText = popupView.findViewById(R.id.tvAdvanceASFAmount);
        TextView discountText = popupView.findViewById(R.id.tvDiscountApplicableAmount);
        TextView payableText = popupView.findViewById(R.id.tvNetPaybleASFAmount);
        LinearLayout downloadText = popupView.findViewById(R.id.tvDownloadAsfInvoice);
        RelativeLayout lateFeeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_late_fee);
        View lateFeeView = popupView.findViewById(R.id.view_late_fee);
        TextView lateFeeText = (TextView) popupView.findViewById(R.id.tvLateFee);
        RelativeLayout rl_offer_applicable = (RelativeLayout) popupView.findViewById(R.id.rl_offer_applicable);
        TextView tvOfferTotal = (TextView) popupView.findViewById(R.id.offerApplicable);
        View view_offer_line = popupView.findViewById(R.id.view_offer_line);
        downloadText.setOnClickListener(view -> checkStoragePermissionAndDownload(allASFModel));
        // The year label comes from the day before the due date, so a due date on the first of
        // January shows the previous year.
        String invoiceDate = DateUtils2.addDays("dd/MM/yyyy", DateUtils2.reformatDate(allASFModel.DueDate, "MM/dd/yyyy", "dd/MM/yyyy"), -1);
        String invoiceYear = DateUtils2.reformatDate(invoiceDate, "dd/MM/yyyy", "yyyy");
        DateUtils2.addDays("dd/MM/yyyy", invoiceDate, 364);
        double totalLateFee = 0;
        try {
            totalLateFee = Double.parseDouble(allASFModel.ASFLateFee);
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
        // The offer row appears only when every row is selected and a long offer text exists.
        if (allSelected) {
            if (offerLongText != null && !offerLongText.isEmpty()) {
                rl_offer_applicable.setVisibility(View.VISIBLE);
                view_offer_line.setVisibility(View.VISIBLE);
                tvOfferTotal.setText(offerShortText);
            }
        }
        // Net payable for this row is invoice minus advance minus discount plus late fee, for
        // example 10000 - 2000 - 500 + 300 = 7800. Unlike the list total, it is neither clamped
        // nor increased by discountDifference. A parse failure in the invoice, advance or discount
        // leaves it at 0.
        double payable = 0;
        try {
            double netAmount = Double.parseDouble(allASFModel.InvoiceAmount) - Double.parseDouble(allASFModel.advancePayment);
            payable = netAmount - Double.parseDouble(allASFModel.DiscountAmount);
            payable += totalLateFee;
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
        // The late-fee row shows only for rows whose status text matches the overdue string.
        if (allASFModel.dueOrOverDuetext.equalsIgnoreCase(getResources().getString(R.string.overdue))) {
            lateFeeLayout.setVisibility(View.VISIBLE);
            lateFeeView.setVisibility(View.VISIBLE);

            lateFeeText.setText(CommonUtils.formatTwoDecimalString(String.valueOf(totalLateFee)));
        } else {
            lateFeeLayout.setVisibility(View.GONE);
            lateFeeView.setVisibility(View.GONE);
        }
        dateText.setText(getString(R.string.asf_) + invoiceYear);
        discountText.setText(CommonUtils.formatTwoDecimalString(allASFModel.DiscountAmount));
        advanceText.setText(CommonUtils.formatTwoDecimalString(allASFModel.advancePayment));
        payableText.setText(CommonUtils.formatTwoDecimals(payable));
        totalAmountText.setText(CommonUtils.formatTwoDecimalString(allASFModel.InvoiceAmount));
        // Reuses the shared popupWindow field, so onBackPressed dismisses whichever popup was
        // opened last.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blackView.setVisibility(View.GONE);
            }
        });
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
            blackView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Screen analytics marks the screen hidden on pause and visible on resume.
        super.onPause();
        ScreenAnalytics.logScreenAsf(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAsf(this, true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and finishes the activity only when no popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(tag, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkStoragePermissionAndDownload(AllASFModel model) {
        // From API 33 the download goes ahead without storage permissions. Below that, a missing
        // permission triggers a request under code 2005, and the download waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadInvoiceFile(model);
            return;
        }
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions(this, 2005, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            downloadInvoiceFile(model);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. The row comes from selectedAsf, which was set
        // when the info popup was opened.
        if (requestCode == 2005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadInvoiceFile(selectedAsf);
        }
    }

    private void downloadInvoiceFile(AllASFModel allASFModel) {
        // Fetches the invoice details. When data is returned, it passes the file path, the row's
        // charge year and the hash key to CommonUtils.downloadPdf; otherwise it shows the server
        // message or a generic error.
        MemberDataRepository.getInstance(this).loadAsfInvoice("", allASFModel, new MemberDataRepository.MemberResponseCallback() {
            @Override
            public void onRequestStart() {
                showProgressDialog(getResources().getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(Object response) {
                AsfDownloadInvoiceResponse model = (AsfDownloadInvoiceResponse) response;
                if (model != null && model.getData() != null) {
                    try {
                        CommonUtils.downloadPdf(AsfActivity.this, model.getData().getFilepath(), allASFModel.ASFChargeYear, "Asf Invoice", model.getData().getSecretHashkey());
                    } catch (Exception e) {
                        Logger.logError(tag, e.toString());
                    }
                } else {
                    if (model != null && model.responseMessage != null) {
                        CommonUtils.showSingleButtonDialog(model.responseMessage, getResources().getString(R.string.ok), AsfActivity.this);
                    } else {
                        CommonUtils.showSingleButtonDialog(getResources().getString(R.string.server_error_from_api_download), getResources().getString(R.string.ok), AsfActivity.this);
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onError(Object response) {
                Logger.logDebug(tag, response.toString());
            }

            @Override
            public void onFailure(Object response) {
                CommonUtils.showSingleButtonDialog(getResources().getString(R.string.server_error_from_api_download), getResources().getString(R.string.ok), AsfActivity.this);
                hideProgressDialog();
            }
        });
    }

}
