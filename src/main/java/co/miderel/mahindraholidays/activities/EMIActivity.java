/*
 * Drives a screen where a member picks EMI rows to pay and then goes on to a payment summary or,
 * when only arrear service tax is due, to the terms screen. On start it may load waiver offers,
 * then runs a fixed chain of requests in dispatchRequest and handleResponse: server time, arrear
 * service tax percent, foreclosure discount percent, then the member's payment rows, each step
 * starting the next. The percents, rows and flags are kept in fields that the selection handlers
 * and openPaymentSummary read later, so they hold their defaults of 0 until the chain reaches
 * them. Row selection is kept as a leading run of the sorted list, and calculateSum refreshes the
 * total after each change.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.ArrearsInfoSheet;
import co.miderel.mahindraholidays.AsfOfferCustom;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PaymentAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.ArrearServiceTaxModel;
import co.miderel.mahindraholidays.models.DiscountModel;
import co.miderel.mahindraholidays.models.EmiCollectionOffersModel;
import co.miderel.mahindraholidays.models.EmiDataHolder;
import co.miderel.mahindraholidays.models.GetAsfOfferModel;
import co.miderel.mahindraholidays.models.PaymentDataModel.PaymentData;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import core.common.utils.NetworkUtils;
import core.common.ui.base.BaseActivity;

import com.miderel.volley.ext.GsonObjectRequest;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Receives row clicks from PaymentAdapter through onPaymentSelected and button clicks through
 * onClick; the progress dialog methods and the dispatchRequest and handleResponse hooks overridden
 * here are inherited.
 */
public class EMIActivity extends BaseActivity implements View.OnClickListener, PaymentAdapter.OnPaymentSelectedListener {
    private final String logTag = EmiPaymentSummaryActivity.class.getSimpleName();
    private View blackOverlayView;
    /**
     * Rows shown in the list. The payment load replaces and sorts them, and each row's
     * isPaymentSelected flag is what selection, totals and the summary read.
     */
    private ArrayList<PaymentData> paymentDataList = new ArrayList<>();
    /**
     * Rows whose Arrear_Service_Tax values make up the service tax; when paymentDataList is empty
     * but these carry tax, the arrear-only view is shown.
     */
    private ArrayList<PaymentData> paymentDataListExtra = new ArrayList<>();
    private TextView totalAmountPaidView;
    private TextView arrearDiscountView;
    private TextView arrearValidTillView;
    private TextView gstActualAmountView;
    private TextView selectAllView;
    private TextView advanceAmountView;
    private RecyclerView recyclerView;
    private View rootView;
    private Button proceedButton;
    private PopupWindow popupWindow;
    /**
     * Total NetAmount of the selected rows, rounded to two decimals by calculateSum and sent as
     * emi_amount.
     */
    private double emiAmount = 0;
    /**
     * Percent from request 122, or 0 if missing or not an integer; scales the service tax into
     * SERVICE_TAX_MIN.
     */
    private int arrearServiceTax = 0;
    /**
     * Percent from request 123, or 0 if missing or not an integer; gives KEY_DISCOUNT on
     * foreclosure and is sent as FORECLOSURE_PERCENT padded with spaces.
     */
    private int foreclosurePercent = 0;
    private View separatorView;
    private View infoLayout;
    private View totalPaymentLayout;
    /**
     * Tracks whether every row is selected, which decides whether the select-all view selects or
     * clears.
     */
    private boolean allSelected;
    /**
     * Set by the payment load; when a foreclosure is chosen it makes openPaymentSummary show the
     * popup instead of the summary.
     */
    private boolean bankedFound = false;
    private PaymentAdapter paymentAdapter;
    private View serviceDetailsLayout;
    /**
     * Holds '1' when every overdue row is selected, else '0'; recomputed in openPaymentSummary.
     */
    private String emiOverdueFlag = "0";
    private String asfOverdueFlag = "0";
    private int overdueCount = 0;
    /**
     * Tax from the extra rows, set only on the arrear-only path and read by showArrearDetails.
     */
    private double serviceTaxAmount = 0;
    /**
     * Discount read from a dst offer; it stays 0 unless it is positive and below serviceTaxAmount.
     */
    private double arrearDiscount = 0;
    /**
     * Read from the asf_offer extra and searched by showArrearDetails for a dst discount.
     */
    private GetAsfOfferModel asfOfferModel;
    /**
     * Waiver offers from the launch extras or from loadEmiOffers, passed on as EMI_OFFER_MODEL.
     */
    private EmiCollectionOffersModel emiOffersModel;
    private AsfOfferCustom offerListing;
    private RelativeLayout offersListLayout;

    /**
     * Returns false at the first row whose Arrear_Service_Tax does not parse, a null value
     * included; an empty list gives true.
     */
    private boolean hasValidServiceTax(ArrayList<PaymentData> paymentDataList) {
        for (PaymentData data : paymentDataList) {
            try {
                Double.parseDouble(data.Arrear_Service_Tax);
            } catch (Exception e) {
                Logger.logError(logTag, e.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * Adds up the rows' Arrear_Service_Tax, e.g. 100 and 80.5 give 180.5. If a value fails to
     * parse it returns the sum of the rows before it, so the caller checks hasValidServiceTax
     * first.
     */
    private double sumServiceTax(ArrayList<PaymentData> paymentDataList) {
        double value = 0.0;

        for (PaymentData data : paymentDataList) {
            try {
                value = value + Double.parseDouble(data.Arrear_Service_Tax);
            } catch (Exception e) {
                Logger.logError(logTag, e.toString());
                return value;
            }
        }

        return value;
    }

    /**
     * Totals NetAmount of overdue rows for analytics and counts them in overdueCount, which is
     * reset first so repeated calls do not add up.
     */
    private Double sumOverdueAmount() {
        overdueCount = 0;
        double overdueSum = 0;

        for (PaymentData data : paymentDataList) {

            if (data.paymentType.equals(AppConstant.PAYMENT_TYPE.OVERDUE)) {
                try {
                    overdueSum += Double.parseDouble(data.NetAmount);
                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                    showServerError();
                    // On a bad amount the error dialog is shown and 0 is returned, while
                    // overdueCount keeps the rows counted so far.
                    return 0D;
                }
                overdueCount++;
            }

        }

        return overdueSum;
    }

    /**
     * Fetches waiver offers, keeps an offers model in the application object and shows its waivers
     * when that list is non-empty. An offers result, a failure and an error all go on to request
     * 121, so the payment chain starts in each of these cases.
     */
    private void loadEmiOffers() {
        MemberDataRepository.getInstance(EMIActivity.this).loadEmiCollectionOffers(new MemberDataRepository.EmiOffersCallback() {
            @Override
            public void onRequestStart() {
                showProgressDialog(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(Object result) {

                if (result instanceof EmiCollectionOffersModel) {
                    hideProgressDialog();
                    EMIActivity.this.emiOffersModel = (EmiCollectionOffersModel) result;
                    ((ApplicationClass) getApplicationContext()).setEmiCollectionOffers(emiOffersModel);

                    if (emiOffersModel != null && emiOffersModel.getOffers() != null && emiOffersModel.getOffers().getWaiver() != null && emiOffersModel.getOffers().getWaiver().size() > 0) {
                        offerListing.showEmiWaiverOffers(emiOffersModel.getOffers().getWaiver(), offersListLayout);
                    }

                    dispatchRequest(121);
                }
            }

            @Override
            public void onFailure(Object result) {
                hideProgressDialog();
                dispatchRequest(121);
            }

            @Override
            public void onError(Object error) {
                hideProgressDialog();
                dispatchRequest(121);
                Logger.logVerbose(logTag, "onError");
            }
        }, "");
    }

    /**
     * Initializing the views
     */

    private void initViews() {
        // Only looks views up and wires listeners; it must run before any request, because the
        // callbacks write to these views.
        blackOverlayView = findViewById(R.id.view_black);
        serviceDetailsLayout = findViewById(R.id.ll_service_details);
        rootView = findViewById(R.id.root_view);
        separatorView = findViewById(R.id.view1);
        infoLayout = findViewById(R.id.ll_info);
        totalPaymentLayout = findViewById(R.id.rlTotalPayment);
        selectAllView = (TextView) findViewById(R.id.tvSelectAll);
        advanceAmountView = (TextView) findViewById(R.id.tvAdvanceAmount);
        proceedButton = (Button) findViewById(R.id.btnProceed);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        totalAmountPaidView = (TextView) findViewById(R.id.tvTotalAmountPaid);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        arrearDiscountView = findViewById(R.id.tv_Aereer_discount);
        arrearValidTillView = findViewById(R.id.tv_Aereer_valid_till);
        gstActualAmountView = findViewById(R.id.tv_gst_actual_amount);
        TextView tv_title = (TextView) findViewById(R.id.tvTitle);
        offerListing = findViewById(R.id.emi_offerListing);
        offersListLayout = findViewById(R.id.rl_emi_offers_list);

        tv_title.setText(getResources().getString(R.string.emi_title));
        ((Button) findViewById(R.id.btnContinue)).setOnClickListener(this);

        selectAllView.setOnClickListener(this);
        // The ASF offer model, if passed in, is read only by showArrearDetails.
        if (getIntent().getSerializableExtra("asf_offer") != null) {
            asfOfferModel = (GetAsfOfferModel) getIntent().getSerializableExtra("asf_offer");
        }
        // Opens the arrears info sheet as a bottom sheet.
        findViewById(R.id.tv_service_tax_arrers).setOnClickListener(v -> {
            ArrearsInfoSheet aerrorAsfsheet = new ArrearsInfoSheet();

            aerrorAsfsheet.show(getSupportFragmentManager(), "BottomSheet");
        });
    }

    /**
     * Checks whether any payment is selected
     *
     * @return true if any payment is selected, otherwise false
     */
    private boolean isAnyPaymentSelected() {
        // Stops at the first selected row; an empty list gives false, so Continue then shows the
        // select-payment snackbar.
        Logger.logVerbose(logTag, "isPaymentSelected");
        boolean result = false;

        for (PaymentData data : paymentDataList) {
            if (data.isPaymentSelected) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Displaying the no data view
     */

    private void showNoDataView() {
        Logger.logVerbose(logTag, "noDataAvail");

        // Acts only when the list is non-null and empty, so a loaded list stays on screen.
        if (paymentDataList != null && paymentDataList.size() == 0) {
            TextView noDataAvail = (TextView) findViewById(R.id.no_data_avail);
            noDataAvail.setVisibility(View.VISIBLE);
            noDataAvail.setText(getResources().getString(R.string.no_emi));
            infoLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            totalPaymentLayout.setVisibility(View.GONE);
            selectAllView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showOfferDetails() {
        showArrearDetails();
    }


    /**
     * Initialize the popup layout
     */
    private void setupPopup() {
        // Builds the foreclosure info popup once. openPaymentSummary shows it together with the
        // dark overlay, and the dismiss listener below hides the overlay again.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.popup_layout_info_forclosure_window, (ViewGroup) rootView, false);

        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);

        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        popupWindow.setBackgroundDrawable(drawable);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the overlay however the popup closes, back press included.
                blackOverlayView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Getting the overDue flag are yes or no
     *
     * @param paymentDataList list of payment data
     * @return return the yes or no
     */
    private String getOverdueFlag(ArrayList<PaymentData> paymentDataList) {
        // Counts overdue rows and selected overdue rows in paymentDataList. Gives '1' only when
        // there is at least one overdue row and all are selected: 2 overdue rows both selected
        // give '1'; one of them selected, or no overdue rows, give '0'.
        int countOfOverdue = 0;
        int countOfSelectedOverdue = 0;

        for (PaymentData data : this.paymentDataList) {

            if (data.paymentType.equals(AppConstant.PAYMENT_TYPE.OVERDUE)) {
                countOfOverdue++;
            }

            if (data.isPaymentSelected && data.paymentType.equals(AppConstant.PAYMENT_TYPE.OVERDUE)) {
                countOfSelectedOverdue++;
            }
        }

        return ((countOfOverdue > 0) && (countOfSelectedOverdue >= countOfOverdue)) ? "1" : "0";
    }

    /**
     * Setting up toolbar
     */

    private void setupToolbar() {
        // Uses the layout toolbar as action bar with a back arrow, whose clicks reach
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showArrearDetails() {
        // Hides the row list and shows only the service tax block, for members with tax due but no
        // EMI rows.
        findViewById(R.id.no_data_avail).setVisibility(View.GONE);

        infoLayout.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        totalPaymentLayout.setVisibility(View.GONE);
        selectAllView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        serviceDetailsLayout.setVisibility(View.VISIBLE);
        // Scans the offers for type dst. The first one that passes the checks below sets the
        // struck-through view and ends the loop; every offer checked before it resets the plain
        // tax view.
        if (asfOfferModel != null && asfOfferModel.getData() != null && asfOfferModel.getData().size() > 0) {
            for (int i = 0; i < asfOfferModel.getData().size(); i++) {
                if (asfOfferModel.getData().get(i).getOfferType().equalsIgnoreCase("dst")) {
                    if (asfOfferModel.getData().get(i).getShortText() != null) {
                        // The short text must be numeric. Otherwise the discount is taken as 0.
                        try {
                            arrearDiscount = Double.parseDouble((asfOfferModel.getData().get(i).getShortText()));
                        } catch (NumberFormatException e) {
                            Logger.logError(logTag, e.toString());
                            arrearDiscount = 0;
                        }
                        // When the discount is 0 or not smaller than the tax, the tax is shown
                        // without a discount. arrearDiscount is then reset to 0 before it is
                        // passed on in mArrearDiscount and KEY_NET_AMOUNT.
                        if (arrearDiscount > 0 && serviceTaxAmount > arrearDiscount) {
                            // For example, a tax of 1000 and a discount of 200 show 1000.00 struck
                            // through and 800.00 payable, while a discount of 1500 goes to the
                            // else branch and shows 1000.00.
                            gstActualAmountView.setText(CommonUtils.formatTwoDecimals(serviceTaxAmount));
                            gstActualAmountView.setPaintFlags(gstActualAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            advanceAmountView.setText(CommonUtils.formatTwoDecimals(serviceTaxAmount - arrearDiscount));
                            gstActualAmountView.setBackground(ContextCompat.getDrawable(this, R.drawable.black_strike_layout));
                            String s = "Arrear Discount: ";
                            // The discount line is built as HTML so the amount can be coloured;
                            // Html.fromHtml turns it into styled text.
                            s = s + "<font color=" + "'#39A200'>" + getResources().getString(R.string.rs) + CommonUtils.formatTwoDecimals(arrearDiscount) + "</font>";
                            arrearDiscountView.setText(Html.fromHtml(s));
                            // Converts the offer end date from yyyy-MM-dd into d MMM yyyy form
                            // after the valid-till label.
                            arrearValidTillView.setText(getString(R.string.valid_till) + DateUtils2.reformatDate(asfOfferModel.getData().get(i).getEndDate(), "yyyy-MM-dd", "d MMM yyyy"));
                            gstActualAmountView.setVisibility(View.VISIBLE);
                            arrearValidTillView.setVisibility(View.VISIBLE);
                            arrearDiscountView.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            arrearDiscount = 0;
                            gstActualAmountView.setVisibility(View.GONE);
                            advanceAmountView.setText(CommonUtils.formatTwoDecimals(serviceTaxAmount));
                            arrearValidTillView.setVisibility(View.GONE);
                            arrearDiscountView.setVisibility(View.GONE);
                        }
                    } else {
                        gstActualAmountView.setVisibility(View.GONE);
                        advanceAmountView.setText(CommonUtils.formatTwoDecimals(serviceTaxAmount));
                        arrearValidTillView.setVisibility(View.GONE);
                        arrearDiscountView.setVisibility(View.GONE);
                    }
                } else {
                    gstActualAmountView.setVisibility(View.GONE);
                    advanceAmountView.setText(CommonUtils.formatTwoDecimals(serviceTaxAmount));
                    arrearValidTillView.setVisibility(View.GONE);
                    arrearDiscountView.setVisibility(View.GONE);
                }
            }
        } else {
            gstActualAmountView.setVisibility(View.GONE);
            advanceAmountView.setText(CommonUtils.formatTwoDecimals(serviceTaxAmount));
            arrearValidTillView.setVisibility(View.GONE);
            arrearDiscountView.setVisibility(View.GONE);
        }


        // The bundle starts from the launch extras and is filled now, so the proceed click sends
        // the values held when this view was built.
        Bundle bundle;

        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }


        // EMI amounts are zero on this path; the tax goes as KEY_SERVICE_TAX and the payable as
        // KEY_NET_AMOUNT.
        bundle.putSerializable("emi_asf_arr", new ArrayList<>());
        bundle.putDouble("emi_amount", 0);
        bundle.putDouble("KEY_PROPORTIONATE_INTEREST", 0);
        bundle.putDouble("KEY_SERVICE_TAX", serviceTaxAmount);
        bundle.putDouble("KEY_DISCOUNT", 0);
        bundle.putDouble("mArrearDiscount", arrearDiscount);
        bundle.putDouble("SERVICE_TAX_MIN", 0);

        bundle.putString("FORECLOSURE_PERCENT", " " + foreclosurePercent + " ");
        bundle.putString("ASF_OVERDUE_FLAG", asfOverdueFlag);
        bundle.putString("COMING_FROM", getString(R.string.EMI_DST_FLOW));
        bundle.putString("EMI_OVERDUE_FLAG", emiOverdueFlag);
        bundle.putBoolean("asf_type", false);
        // With the example above KEY_NET_AMOUNT is 800; without a valid discount it equals the
        // tax.
        bundle.putDouble("KEY_NET_AMOUNT", serviceTaxAmount - arrearDiscount);


        // Opens the terms screen with the bundle built above; the amount tracked for analytics is
        // the full tax.
        proceedButton.setOnClickListener(v -> {
            ArrayList<PaymentData> arrayList = new ArrayList<>();

            for (PaymentData data : paymentDataList) {
                if (data.isPaymentSelected) {
                    arrayList.add(data);
                }
            }
            CleverTapAnalytics.trackAmountDue("Only GST Arrears Proceed To Pay Click", serviceTaxAmount, serviceTaxAmount);

            Intent intent = new Intent(EMIActivity.this, EmiTermsAndCondition.class);
            intent.putExtra("emi_asf_arr", arrayList);

            intent.putExtras(bundle);
            startActivity(intent);
        });


    }

    /**
     * Showing server error
     */

    private void showServerError() {
        // Any caller of this ends the activity once the user taps OK, so callers return right
        // after it.
        Logger.logVerbose(logTag, "showSomeThingWentWrongAlert");

        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getString(R.string.ok), this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EMIActivity.this.finish();
            }
        });
    }

    /**
     * Decides the payable type from which advance rows are selected, sums their principal and
     * interest, and packs all amounts into extras for EmiPaymentSummaryActivity.
     */
    private void openPaymentSummary() {
        Logger.logVerbose(logTag, "startActivityPaymentSummary");

        // Shows the error dialog and returns, so the summary is not opened with a partial total.
        if (!hasValidServiceTax(paymentDataListExtra)) {
            showServerError();
            return;
        }

        // Local tax total from the extra rows, separate from the field of the same name that the
        // arrear-only view uses.
        double serviceTaxAmount = sumServiceTax(paymentDataListExtra);
        AppConstant.PAYMENT_PAYABLE_TYPE mPaymentPayableType;

        double discountAmout = 0D;
        double proportionateAmount = 0D;
        double monthlyInterestAmount = 0D;
        int countOfAdvance = 0;
        int countOfSeletedAdvance = 0;
        boolean allAdvaceSelected;
        double proportionateInterestAmount = 0D;
        int countOfTotalSelected = 0;
        boolean onlyDue = false;

        for (PaymentData data : paymentDataList) {
            // Only selected advance rows add to the principal and interest sums; rows of other
            // types count only towards the selected total.
            if (data.paymentType == AppConstant.PAYMENT_TYPE.ADVANCE) {
                countOfAdvance++;

                if (data.isPaymentSelected) {
                    countOfSeletedAdvance++;


                    // A bad number stops the sums at the row where it failed and shows the server
                    // error, which finishes the activity. The summary is not opened.
                    try {
                        proportionateAmount += Double.parseDouble(data.Principal_STax);
                        monthlyInterestAmount += Double.parseDouble(data.Monthly_Interest);
                        proportionateInterestAmount += Double.parseDouble(data.Proportionate_Interest);
                    } catch (Exception e) {
                        Logger.logError(logTag, e.toString());
                        showServerError();
                        return;
                    }
                }
            }

            if (data.isPaymentSelected) {
                countOfTotalSelected++;
            }
        }

        // With no advance rows this is true, since 0 equals 0.
        allAdvaceSelected = countOfSeletedAdvance == countOfAdvance;

        // Foreclosure needs every advance row selected, and either at least one advance row or
        // every row selected. For example, 3 advance rows all chosen, or 2 overdue rows and no
        // advance rows with both chosen, take this branch; 2 of 3 advance rows chosen do not.
        if (allAdvaceSelected && (countOfAdvance != 0 || paymentDataList.size() == countOfTotalSelected)) {
            // When bankedFound is set, the popup opens at the bottom above the navigation bar with
            // the overlay and no summary opens; popupWindow is null if onCreate returned early
            // without a connection.
            if (bankedFound) {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
                    blackOverlayView.setVisibility(View.VISIBLE);
                }

                return;
            }

            mPaymentPayableType = AppConstant.PAYMENT_PAYABLE_TYPE.FORCLOSURE;
            onlyDue = true;
            // Foreclosure sends the monthly interest sum in place of the proportionate interest.
            proportionateInterestAmount = monthlyInterestAmount;

        } else if (countOfSeletedAdvance >= 3) {
            // Three or more selected advance rows, but not all of them, make a proportional
            // payment. It keeps the proportionate interest but drops the principal, so no discount
            // results.
            mPaymentPayableType = AppConstant.PAYMENT_PAYABLE_TYPE.PROPORTIONAL;
            proportionateAmount = 0D;

        } else {
            // Otherwise no interest or principal is carried and the discount is 0.
            mPaymentPayableType = AppConstant.PAYMENT_PAYABLE_TYPE.NORMAL;
            proportionateAmount = 0D;
            proportionateInterestAmount = 0D;
        }

        // Only foreclosure keeps a principal sum here; e.g. 10000 at 5 percent gives 500.
        discountAmout = (proportionateAmount * foreclosurePercent / 100.00);

        double considerdDiscount = 0D;
        // A percent of the tax, e.g. 18 with a tax of 2000 gives 360; no tax gives 0.
        considerdDiscount = (serviceTaxAmount != 0) ? ((arrearServiceTax * serviceTaxAmount / 100.00)) : 0.00;


        ArrayList<PaymentData> arrayList = new ArrayList<>();

        for (PaymentData data : paymentDataList) {
            if (data.isPaymentSelected) {
                arrayList.add(data);
            }
        }

        // The overdue flag is recomputed from the current selection before it is sent, and the ASF
        // flag is reset to 0.
        emiOverdueFlag = getOverdueFlag(arrayList);
        asfOverdueFlag = "0";
        Bundle bundle;

        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }

        bundle.putSerializable("emi_asf_arr", arrayList);
        bundle.putDouble("emi_amount", emiAmount);
        bundle.putBoolean("KEY_ONLY_DUE", onlyDue);
        // The payable type travels as its enum ordinal, so the receiver depends on the declaration
        // order of PAYMENT_PAYABLE_TYPE.
        bundle.putInt("PAYMENT_PAYABLE", mPaymentPayableType.ordinal());
        bundle.putDouble("KEY_PROPORTIONATE_INTEREST", proportionateInterestAmount);
        bundle.putDouble("KEY_SERVICE_TAX", serviceTaxAmount);
        bundle.putDouble("KEY_DISCOUNT", discountAmout);
        bundle.putDouble("SERVICE_TAX_MIN", considerdDiscount);
        bundle.putString("FORECLOSURE_PERCENT", " " + foreclosurePercent + " ");
        bundle.putString("ASF_OVERDUE_FLAG", asfOverdueFlag);
        bundle.putString("EMI_OVERDUE_FLAG", emiOverdueFlag);
        // Passes the offers model on; it is null when none was passed in or loaded.
        bundle.putSerializable("EMI_OFFER_MODEL", emiOffersModel);
        Intent intent = new Intent(this, EmiPaymentSummaryActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Calculating the total amount
     */

    private void calculateSum() {
        // Recomputes the selected total from scratch and keeps the total layout and the select-all
        // text in step with the selection.
        Logger.logVerbose(logTag, "calculateSum");

        emiAmount = 0;
        int countOfSelected = 0;

        for (PaymentData data : paymentDataList) {
            if (data.isPaymentSelected) {
                countOfSelected++;

                try {
                    emiAmount += Double.valueOf(data.NetAmount);
                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                    // A bad amount shows the error dialog and returns, leaving emiAmount partial
                    // and the views as they were.
                    showServerError();

                    return;
                }
            }
        }

        // Rounds through the formatted two-decimal string, so for example 1200.5 plus 300.25 is
        // shown as 1500.75.
        emiAmount = Double.parseDouble(CommonUtils.formatTwoDecimals(emiAmount));

        if (countOfSelected > 0) {
            separatorView.setVisibility(View.VISIBLE);
            totalPaymentLayout.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        } else {
            separatorView.setVisibility(View.GONE);
            totalPaymentLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }

        // An empty list also counts as all selected, since 0 equals the size.
        if (countOfSelected == paymentDataList.size()) {
            allSelected = true;
            selectAllView.setText(getResources().getString(R.string.deselctAll));
        } else {
            allSelected = false;
            selectAllView.setText(getResources().getString(R.string.selectAll));
        }

        totalAmountPaidView.setText(String.valueOf(emiAmount));
    }

    /**
     * Update the payment list if any item checked
     *
     * @param position payment item clicked position
     */
    @Override
    public void onPaymentSelected(int position, boolean isPaymentSelected) {
        // Keeps the selection as a leading run of the sorted list: selecting a row also selects
        // every row before it, and clearing one also clears every row after it. With 5 rows,
        // selecting index 2 marks rows 0 to 2, and then clearing index 1 leaves only row 0.
        Logger.logVerbose(logTag, "onCheckBoxClicked");

        // Ignores positions past the end and null rows.
        if (paymentDataList == null || paymentDataList.size() <= position || paymentDataList.get(position) == null) {
            return;
        }

        if (isPaymentSelected) {
            for (int i = 0; i <= position; i++) {
                paymentDataList.get(i).isPaymentSelected = true;
            }
        } else {
            for (int i = position; i < paymentDataList.size(); i++) {
                paymentDataList.get(i).isPaymentSelected = false;
            }
        }

        // Refreshes every row because several may have changed, then the total.
        paymentAdapter.notifyDataSetChanged();
        calculateSum();
    }

    /**
     * Doing the api calling
     *
     * @param requestCode api type
     */

    @Override
    public void dispatchRequest(int requestCode) {
        // Without a connection every request code stops here with a snackbar, so the chain does
        // not go on.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }

        String memberIdString;
        String membershipString;
        String contractString;

        switch (requestCode) {
            // Last step: loads the member's payment rows and chooses between the row list, the
            // arrear-only view and the no-data view.
            case 44: {
                showProgressDialog(getResources().getString(R.string.please_wait));
                memberIdString = AppPreferences.getMemberId(this);
                membershipString = AppPreferences.getMembershipId(this);
                contractString = AppPreferences.getContractId(this);

                RequestPayloads.memberPaymentParams(memberIdString, membershipString, contractString);

                MemberDataRepository.getInstance(this).loadMemberPaymentDetails(new MemberDataRepository.PaymentDataCallback() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof EmiDataHolder) {
                            EmiDataHolder emiDataHolder = (EmiDataHolder) result;
                            // Both lists and bankedFound are replaced from the holder on each
                            // load.
                            paymentDataList = emiDataHolder.getmEmiDataList();
                            paymentDataListExtra = emiDataHolder.getmEmiDataListExtra();
                            bankedFound = emiDataHolder.ismBankedFound();


                            if (paymentDataList.size() > 0) {
                                infoLayout.setVisibility(View.GONE);
                                // Sorting before the adapter is built sets the order that the
                                // selection rule in onPaymentSelected follows.
                                Collections.sort(paymentDataList);
                                paymentAdapter = new PaymentAdapter(paymentDataList, EMIActivity.this);
                                recyclerView.setAdapter(paymentAdapter);
                                // Tracks the overdue total and count; sumOverdueAmount may show
                                // the error dialog on a bad amount.
                                CleverTapAnalytics.trackOverdues("EMI Details Click On Payment Menu", sumOverdueAmount(), overdueCount);
                            } else {
                                if (paymentDataListExtra != null && paymentDataListExtra.size() > 0) {
                                    // The holder computes the tax for the extra rows; only a
                                    // positive amount opens the arrear-only view.
                                    serviceTaxAmount = emiDataHolder.getServiceTexAmount(paymentDataListExtra);
                                    if (serviceTaxAmount > 0) {
                                        showOfferDetails();
                                    } else {
                                        showNoDataView();
                                    }
                                } else {
                                    showNoDataView();
                                }

                            }

                        }

                        // Hides the dialog after any success callback, whatever the result type.
                        hideProgressDialog();
                    }

                    @Override
                    public void onNoData() {
                        hideProgressDialog();
                        showNoDataView();
                    }

                    @Override
                    public void onFailure(Object result) {
                        hideProgressDialog();
                        showServerError();
                    }

                    @Override
                    public void onError(Object error) {
                        // onError hides the progress dialog from case 44 and shows the server error.
                        Logger.logDebug(logTag, error.toString());
                        hideProgressDialog();
                        showServerError();
                    }
                });

                break;
            }

            // First step of the chain: fetches server time and moves on to 122 whether that
            // succeeds or fails.
            case 121: {
                showProgressDialog(getResources().getString(R.string.please_wait));
                MemberDataRepository.getInstance(EMIActivity.this).loadPaymentServerTime(new MemberDataRepository.ServerTimeCallback() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dispatchRequest(122);
                    }

                    @Override
                    public void onFailure(Object result) {
                        dispatchRequest(122);
                    }
                });

                break;
            }

            // Fetches the arrear service tax percent; the response goes to handleResponse with
            // code 122, and errors go to a VolleyErrorListener built with this activity and the
            // same code.
            case 122: {

                VolleyErrorListener volleyErrorListener = new VolleyErrorListener(this, 122);

                GsonObjectRequest<ArrearServiceTaxModel> gsonObjReq = new GsonObjectRequest<ArrearServiceTaxModel>(ApiEndpoints.PAYMENT_AEER_SERVICE_TAX, RequestPayloads.requestHeaders(this), null, ArrearServiceTaxModel.class, volleyErrorListener) {

                    @Override
                    protected void deliverResponse(ArrearServiceTaxModel response) {
                        handleResponse(true, 122, response);
                    }

                };

                // RequestManager queues the request; the response comes back later through
                // deliverResponse.
                RequestManager.addRequest(gsonObjReq);
                break;
            }

            // Fetches the foreclosure discount percent, routed the same way with code 123.
            case 123: {
                VolleyErrorListener volleyErrorListener = new VolleyErrorListener(this, 123);

                GsonObjectRequest<DiscountModel> gsonObjReq = new GsonObjectRequest<DiscountModel>(ApiEndpoints.PAYMENT_FORECLOSURE, RequestPayloads.requestHeaders(this), null, DiscountModel.class, volleyErrorListener) {

                    @Override
                    protected void deliverResponse(DiscountModel response) {
                        handleResponse(true, 123, response);
                    }

                };

                RequestManager.addRequest(gsonObjReq);
                break;
            }

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }

    }

    /**
     * Handling the response
     *
     * @param isSuccess   the api response have any failure
     * @param requestCode api type
     * @param response    response of api
     */
    @Override
    public void handleResponse(boolean isSuccess, int requestCode, Object response) {
        // Handles the results of 122 and 123: it stores each percent with 0 as the fallback and
        // starts the next step, so a failed percent still lets the payment rows load.
        Logger.logVerbose(logTag, "updateUi");

        // If the password has expired, the dialog is hidden and the chain stops here.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)) {
            hideProgressDialog();
            return;
        }

        switch (requestCode) {

            case 122: {
                if (isSuccess) {

                    ArrearServiceTaxModel model = (ArrearServiceTaxModel) response;

                    try {
                        // Needs a whole-number string: '18' gives 18, while '18.5' or null falls
                        // back to 0.
                        arrearServiceTax = Integer.parseInt(model.ArrearServiceTax);
                    } catch (Exception e) {
                        Logger.logError(logTag, e.toString());
                        arrearServiceTax = 0;
                    }
                } else {
                    arrearServiceTax = 0;
                }

                // Runs whether or not the tax percent was read.
                dispatchRequest(123);
                break;
            }

            case 123: {
                if (isSuccess) {
                    DiscountModel disConAmountModel = (DiscountModel) response;

                    try {
                        // '5' gives 5; any value that is not an integer gives 0.
                        foreclosurePercent = Integer.parseInt(disConAmountModel.Discount);
                    } catch (Exception e) {
                        Logger.logError(logTag, e.toString());
                        foreclosurePercent = 0;

                    }
                } else {
                    foreclosurePercent = 0;
                }

                // Both percents are now set, so the payment rows load next.
                dispatchRequest(44);
                break;
            }

            default:
                Logger.logDebug(logTag, "Wrong case selection");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, whose dismiss listener hides the overlay, and only then
        // ends the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param sender The view that was clicked.
     */
    @Override
    public void onClick(View sender) {
        Logger.logVerbose(logTag, "onClick");

        switch (sender.getId()) {

            case R.id.tvSelectAll: {
                // Toggles every row at once, unlike the leading-run rule of onPaymentSelected;
                // calculateSum then sets the label again from the actual selection.
                if (allSelected) {
                    allSelected = false;
                    selectAllView.setText(getResources().getString(R.string.selectAll));

                    for (PaymentData data : paymentDataList) {
                        data.isPaymentSelected = false;
                    }

                    // The adapter exists only once rows have loaded, so before that only the flags
                    // and the total change.
                    if (paymentAdapter != null) {
                        paymentAdapter.notifyDataSetChanged();
                    }

                    calculateSum();
                    CleverTapAnalytics.trackPaymentTypeMember("Deselect All Click", "EMI");

                } else {
                    allSelected = true;
                    selectAllView.setText(getResources().getString(R.string.deselctAll));

                    for (PaymentData data : paymentDataList) {
                        data.isPaymentSelected = true;
                    }

                    if (paymentAdapter != null) {
                        paymentAdapter.notifyDataSetChanged();
                    }

                    calculateSum();
                    CleverTapAnalytics.trackPaymentTypeMember("Select All Click", "EMI");

                }

                break;
            }

            case R.id.btnContinue: {
                // Continue needs at least one selected row; otherwise a snackbar asks for one.
                if (isAnyPaymentSelected()) {
                    CleverTapAnalytics.trackAmountToPay("EMI Payment Details Continue Click", emiAmount);
                    openPaymentSummary();
                } else {
                    Snackbar.make(rootView, getString(R.string.select_payment), Snackbar.LENGTH_LONG).show();
                }
                break;
            }
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Creating and initializing this activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emi);

        setupToolbar();
        initViews();

        // When offline, the views are set up but no popup is built and nothing loads.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }

        setupPopup();

        // Offers passed in are shown at once, and loading goes straight to request 121.
        if (getIntent().getSerializableExtra("EMI_OFFER_MODEL") != null) {
            emiOffersModel = (EmiCollectionOffersModel) getIntent().getSerializableExtra("EMI_OFFER_MODEL");
            if (emiOffersModel != null && emiOffersModel.getOffers() != null && emiOffersModel.getOffers().getWaiver() != null && emiOffersModel.getOffers().getWaiver().size() > 0) {
                offerListing.showEmiWaiverOffers(emiOffersModel.getOffers().getWaiver(), offersListLayout);
            }
            dispatchRequest(121);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EMI_OFFER_MODEL")) {
            // The key is present but its value is null, so offers are not fetched and the chain
            // starts directly.
            dispatchRequest(121);
        } else {
            // Without the offers key, loadEmiOffers fetches them and then starts request 121.
            loadEmiOffers();
        }
    }

    /**
     * This is the hook for handling option menu item click events.
     *
     * @param item The menu item that has been clicked.
     * @return True if the event was handled, otherwise false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar back arrow ends the activity without the popup check that onBackPressed
            // does.
            case android.R.id.home: {
                finish();
                return true;
            }

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }

        return super.onOptionsItemSelected(item);
    }
}
