/*
 * Drives the account payment screen: it shows ASF dues, EMI dues, a service-tax arrear card,
 * referral points and auto-debit status, and it opens the payment and plan-management screens.
 * Loading runs as a strict chain. fetchData sends one request, and onApiResponse stores the result
 * and calls fetchData for the next one, in the order 22, 47, 185, 224, 163, 203, 125. The summary
 * response then calls populateDetails, which adds request 151 when no ASF dues are found. The
 * AES-encrypted requests share authToken, retryAllowed and retryCount for their retries, and the
 * refresh, progress and pending-open flags are shared across the whole chain. openFlowPending, set
 * in onCreate, makes the first completed load open the EMI or ASF screen named by the screen type
 * argument, and onActivityResult restarts the chain when the plan screen returns.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.miderel.mahindraholidays.ArrearsInfoSheet;
import co.miderel.mahindraholidays.AsfOfferCustom;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityMangePlanList;
import co.miderel.mahindraholidays.activities.AsfActivity;
import co.miderel.mahindraholidays.activities.EMIActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.PaymentHistoryActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AdvanceAsfDetailsModel;
import co.miderel.mahindraholidays.models.AsfOfferData;
import co.miderel.mahindraholidays.models.EmiCollectionOffersModel;
import co.miderel.mahindraholidays.models.GetAsfOfferModel;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.models.PaymentDetailResponseModel;
import co.miderel.mahindraholidays.models.PaymentSummary;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.widgets.RupeeTextView;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class AccountPaymentFragment extends BaseFragment implements View.OnClickListener {
    private final String logTag = AccountPaymentFragment.class.getSimpleName();
    /**
     * Created lazily by showProgress and then reused; dismissProgress only hides it, so one dialog
     * serves every request in a chain and every later chain.
     */
    private Dialog progressDialog;
    private View mainLayout;
    private TextView referralPointsText;
    private TextView asfPaymentText;
    private TextView asfDuesText;
    private TextView discountText;
    private TextView referralPointsLabel;
    private TextView emiPaymentText;
    private TextView emiDuesText;
    private TextView autoDebitTitle;
    /**
     * Starts as an empty instance rather than null, so the check in onCreateView really depends on
     * paymentDetails and referralsModel. Case 125 replaces it with each summary response,
     * including one whose status is not 1.
     */
    private PaymentSummary paymentSummary = new PaymentSummary();
    private ImageView referralInfoIcon;
    private View asfCard;
    private View autoDebitCard;
    private CardView gstArrearCard;
    private RupeeTextView gstAmountText;
    private RupeeTextView advanceAmountText;
    private TextView arrearDiscountText;
    private TextView validTillText;
    private View emiCard;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout asfOffersContainer;
    private RelativeLayout emiOffersContainer;
    private AsfOfferCustom asfOffersList;
    private AsfOfferCustom emiOffersList;
    /**
     * The attaching activity, cast in onAttach. Every request, preference access and dialog goes
     * through it, and most methods return early when it is finishing or destroyed or the fragment
     * is detached.
     */
    private BaseActivity host;
    /**
     * Filled from the host intent extras in onCreateView or by response 22, then forwarded to the
     * payment screens under the key "rferral_response".
     */
    private GetMyReferralsModel referralsModel;
    /**
     * Set only by a successful response 47; a failed call keeps the previous value, which stays
     * null until a first success.
     */
    private PaymentDetailResponseModel paymentDetails;
    /**
     * Set for each created view and cleared by the first populateDetails, so the pull-to-refresh
     * hint animates once per view and not on refreshes.
     */
    private boolean firstLoad;
    /**
     * True while a swipe refresh runs. It stops case 22 from opening the progress dialog because
     * the swipe spinner already shows, and every handler that ends the chain resets it.
     */
    private boolean refreshing = false;
    /**
     * Allows one retry after a token refresh for the AES requests (185, 224, 163, 203). It is
     * cleared before the retry and set again after a typed success, or after a second failure in
     * a row, which does not retry but goes on to the next request.
     */
    private boolean retryAllowed = true;
    /**
     * Token placed in the AES request payloads and hashed with the timestamp into the user key.
     * The AES handlers replace it with the "token" header of an error response before they retry.
     */
    private String authToken = "";
    /**
     * Result code from the last payment or plan screen. The initial -1 has the value of
     * Activity.RESULT_OK and so never matches RESULT_FIRST_USER, which is the only value case 125
     * acts on before it resets this field to -1.
     */
    private int pendingResult = -1;
    /**
     * Failure retries shared by requests 163 and 203, both compared against 3. Starting from 0,
     * request 163 can use all three retries, and 203 then moves on after its first failure. It is
     * reset before each new chain.
     */
    private int retryCount = 0;
    /**
     * ASF offers from response 185. updateArrearSection, showAsfOffers and getEarliestValidity
     * read it, and it is forwarded to the payment screens.
     */
    private GetAsfOfferModel asfOfferModel;
    /**
     * Compared against "emiScreen", "asfScreen" and "FROM_AUTO_DEBIT" to decide what opens after a
     * load. onCreate defaults it to "normal", and openPaymentScreen can rewrite "emiScreen" to
     * "normal".
     */
    private String screenType;
    /**
     * EMI offers delivered by fetchEmiOffers. A copy is also cached in the application object,
     * which openPaymentScreen uses when this field is still null.
     */
    private EmiCollectionOffersModel emiOffersModel;
    /**
     * Set in onCreate so that the first completed load opens the screen named by screenType.
     * populateDetails hands it over to advanceOpenPending when request 151 follows, and a swipe
     * refresh clears it.
     */
    private boolean openFlowPending;
    /**
     * Copy of openFlowPending taken in populateDetails before it is cleared, so the advance ASF
     * handler opens the payment screen only on the first load.
     */
    private boolean advanceOpenPending;
    /**
     * Set by updateArrearSection when a service-tax arrear is pending with no EMI overdue, and
     * copied onto the offer model in showAsfOffers.
     */
    private boolean gstApplied = false;
    /**
     * True when the arrear discount is at least the arrear amount and so is not applied. It is
     * copied onto the offer model, and updateArrearSection leaves it unchanged when no arrear
     * qualifies.
     */
    private boolean gstDiscountNotShow = false;
    /**
     * Combined plan list: the plans of response 163, with the UPI state merged in, followed by the
     * ASF plans of response 203. It sets the auto-debit card title and is passed to the plan and
     * payment screens.
     */
    private AutoDebitOptionsModel autoDebitModel;
    /**
     * The UPI mortgage response 224, kept only so that case 163 can copy its activation state onto
     * the first non-ASF plan.
     */
    private AutoDebitOptionsModel savedAutoDebitModel;

    /**
     * Stored as the due value when a response reports no dues, and sent as the due amount when
     * there is no summary.
     */
    private String defaultAmount = "0";


    /**
     * Pull-to-refresh hint that is made visible on the first load and slides away after a delay.
     */
    View pullToRefreshView;
    /**
     * Returns a new instance of this fragment with the given arguments.
     */
    public static AccountPaymentFragment newInstance(Bundle bundle) {
        AccountPaymentFragment fragment = new AccountPaymentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Renders the loaded responses and writes the due values to preferences. Case 125 calls it at
     * the end of each chain, and onCreateView calls it directly when all models are already held.
     * updateArrearSection must run before showAsfOffers because it sets the GST flags that
     * showAsfOffers copies.
     */
    private void populateDetails() {
        int numberofASFDues = 0;

        PaymentDetailResponseModel.ASFDetails asfData;
        Activity activity = host;
        // Views and resources cannot be used once the host is gone or the fragment is detached, so
        // nothing is rendered in that state.
        if (activity == null || activity.isDestroyed() || host.isFinishing() || !isAdded()) {
            return;
        }

        // ASF figures are read only for status 1 with an amount. Otherwise numberofASFDues stays
        // 0, and the advance request below is made.
        if (paymentDetails != null && paymentDetails.data != null && paymentDetails.status == 1 && paymentDetails.data.ASF_Details != null && paymentDetails.data.ASF_Details.Amount != null) {
            asfData = paymentDetails.data.ASF_Details;

            try {
                // A missing or non-numeric count throws, is logged, and leaves 0 dues, which also
                // leads to request 151.
                numberofASFDues = Integer.parseInt(asfData.numberofASFDues);
            } catch (Exception e) {
                Logger.logError(logTag, e.toString());
            }

            // The count is written to preferences on every load, including 0.
            setDueCount(numberofASFDues);
            // Dues text is set only when dues exist. With none, the 151 handler shows either the
            // advance balance or the dues view.
            if (numberofASFDues > 0) {
                asfPaymentText.setText(CommonUtils.formatTwoDecimalString(paymentDetails.data.ASF_Details.Amount));
                asfDuesText.setText(String.valueOf(paymentDetails.data.ASF_Details.numberofASFDues + " " + getResources().getString(R.string.dues)));
            }

            if (paymentDetails != null && paymentDetails.status == 1) {
                setDueAmount(paymentDetails.data.ASF_Details.Amount);
            }
        }

        // A status 0 response is treated as no ASF due, so the stored due value becomes "0".
        if (paymentDetails != null && paymentDetails.status == 0) {
            setDueAmount(defaultAmount);
        }


        // With no ASF dues the card may show an advance balance, which request 151 fetches. The
        // pending open flag moves to advanceOpenPending and is cleared here, before case 125
        // checks it, so the payment screen opens only once, from the 151 handler after the card is
        // filled.
        if (numberofASFDues <= 0) {
            advanceOpenPending = openFlowPending;
            openFlowPending = false;
            fetchData(151);
        }

        String emiDueAmount;

        // The EMI section needs status 1 and a non-empty amount and overdue count in the first
        // summary row. Without them the EMI text, the arrear card and the ASF offers keep their
        // previous content, and the EMI offers are not fetched.
        if (paymentSummary != null && paymentSummary.status == 1) {
            if (paymentSummary != null && paymentSummary.getSummary_Data() != null && paymentSummary.getSummary_Data().size() > 0 && !StringUtils.isEmpty(paymentSummary.getSummary_Data().get(0).getTotalEMIAmount()) && !StringUtils.isEmpty(paymentSummary.getSummary_Data().get(0).getOverdueCount())) {
                emiDueAmount = paymentSummary.getSummary_Data().get(0).getTotalEMIAmount();
                emiPaymentText.setText(CommonUtils.formatTwoDecimalString(emiDueAmount));
                String emiDues = String.valueOf(StringUtils.isEmpty(paymentSummary.getSummary_Data().get(0).getOverdueCount()) ? "0 " + getResources().getString(R.string.dues) : paymentSummary.getSummary_Data().get(0).getOverdueCount() + " " + getResources().getString(R.string.overdues));
                emiDuesText.setText(emiDues);

                int emiDueCount = 0;
                try {
                    // A non-numeric overdue count is logged and treated as 0, so "0" is stored as
                    // the EMI due value.
                    emiDueCount = Integer.parseInt(paymentSummary.getSummary_Data().get(0).getOverdueCount());
                } catch (Exception e) {
                    Logger.logError("System exception:", e.toString());
                }

                // The stored EMI due value is "0" when nothing is overdue; with one or more
                // overdue it is the total as formatted by formatTwoDecimalString.
                if (emiDueCount == 0) {
                    AppPreferences.setEmiDueValue(host, defaultAmount);
                }

                setOverdueCount(emiDueCount);

                if (emiDueCount > 0) {
                    AppPreferences.setEmiDueValue(host, CommonUtils.formatTwoDecimalString(paymentSummary.getSummary_Data().get(0).getTotalEMIAmount()));
                }
                Log.v("Updated EMI", CommonUtils.formatTwoDecimalString(paymentSummary.getSummary_Data().get(0).getTotalEMIAmount()));
                // The EMI offers load asynchronously through the repository, while the arrear
                // section and the ASF offers are drawn straight away from the models already held.
                fetchEmiOffers();
                // Must run before showAsfOffers, which copies the gstApplied and
                // gstDiscountNotShow values set here onto the offer model.
                updateArrearSection(paymentSummary.getSummary_Data());
                showAsfOffers(asfOfferModel);
            }
        }

        // The card is hidden when there are no plans or the plan list is missing.
        if (autoDebitModel != null && autoDebitModel.data != null && autoDebitModel.data.plansData != null && autoDebitModel.data.plansData.size() != 0) {

            // anyActivated equal to 1, which the ASF plans of response 203 can also set, shows the
            // manage text; any other value shows the promotional text.
            autoDebitTitle.setText(autoDebitModel.data.anyActivated == 1 ? getResources().getString(R.string.manage) : getResources().getString(R.string.hassle_free_payment_with));

        } else {
            autoDebitCard.setVisibility(View.GONE);
        }

        // Runs only on the first populate of a created view, so later reloads and refreshes skip
        // the hint.
        if (firstLoad) {
            firstLoad = false;
            pullToRefreshView.setVisibility(View.VISIBLE);

            // view slide up
            new Handler().postDelayed(() -> {
                try {
                    // The 3000 ms delay keeps the hint visible before it slides up. Any failure
                    // inside the delayed task, for example after the host is gone, is only logged.
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(host, R.anim.slide_up);
                    pullToRefreshView.startAnimation(slideUpAnimation);
                    slideUpAnimation.setAnimationListener(new HideViewAnimationListener(AccountPaymentFragment.this));
                } catch (Exception e) {
                    Logger.logVerbose(logTag, e.getMessage().toString());
                }
            }, 3000);
        }
    }

    /**
     * Shows the points from a referral model passed in the host intent, if there is one; response
     * 22 overwrites the text later.
     */
    private void showReferralPoints() {
        if (referralsModel != null && referralsModel.data != null && referralsModel.data.getMyReferrals != null && referralsModel.data.getMyReferrals.pointsEarned != null) {
            referralPointsText.setText(referralsModel.data.getMyReferrals.pointsEarned);
        }
    }

    /**
     * Shows every card before any data arrives. populateDetails and updateArrearSection hide the
     * auto-debit and EMI cards again when they do not apply.
     */
    private void showCards() {
        mainLayout.setVisibility(View.VISIBLE);
        emiCard.setVisibility(View.VISIBLE);
        autoDebitCard.setVisibility(View.VISIBLE);
        asfCard.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the service-tax arrear card in place of the EMI card when the first summary row has a
     * positive pending arrear, an overdue count of "0" and a total EMI of exactly "0.00". An offer
     * whose type matches the dst string discounts the arrear. Example: arrear "5000" with short
     * text "1000" shows 4000 and the struck-through 5000, while short text "6000" shows the full
     * 5000 with no discount line.
     */
    private void updateArrearSection(ArrayList<PaymentSummary.SummaryData> summary_data) {
        try {
            if (Double.parseDouble(summary_data.get(0).getPendingArrearAmt()) > 0 && summary_data.get(0).getOverdueCount().equalsIgnoreCase("0") && summary_data.get(0).getTotalEMIAmount().equalsIgnoreCase("0.00")) {
                gstApplied = true;
                if (asfOfferModel != null && asfOfferModel.getData() != null && asfOfferModel.getData().size() > 0) {
                    // Every offer that is not the dst type redraws the plain card. The first dst
                    // offer draws its own view and ends the loop, so the result depends on whether
                    // a dst offer exists, not on where it sits in the list.
                    for (int i = 0; i < asfOfferModel.getData().size(); i++) {
                        if (asfOfferModel.getData().get(i).getOfferType().equalsIgnoreCase(getString(R.string.dst))) {
                            gstArrearCard.setVisibility(View.VISIBLE);

                            advanceAmountText.setText(CommonUtils.formatTwoDecimalString(paymentSummary.getSummary_Data().get(0).getPendingArrearAmt()));
                            advanceAmountText.setBackground(ContextCompat.getDrawable(host, R.drawable.black_strike_layout));
                            double totalArrearAmt = Double.parseDouble(paymentSummary.getSummary_Data().get(0).getPendingArrearAmt());
                            // parseInt accepts whole numbers only, so a short text such as
                            // "1000.50" throws. The catch below logs it, and the card stays as
                            // already set: visible, showing the struck-through arrear.
                            double discountAmt = Integer.parseInt(asfOfferModel.getData().get(i).getShortText());

                            // Only a discount below the arrear is applied. With an arrear of 5000
                            // and a discount of 1000, the difference of 4000 goes through
                            // formatTwoDecimals.
                            if (totalArrearAmt > discountAmt) {

                                double discountedAmt = totalArrearAmt - discountAmt;
                                gstAmountText.setText(CommonUtils.formatTwoDecimals(discountedAmt));

                                String pointsEarned = "Arrear Discount: <font color='#39A200'>" + host.getResources().getString(R.string.rs) + CommonUtils.formatTwoDecimalString(asfOfferModel.getData().get(i).getShortText()) + "</font>";
                                arrearDiscountText.setText(Html.fromHtml(pointsEarned));

                                // The date comes from the preference that the previous
                                // showAsfOffers call wrote, because this method runs before
                                // showAsfOffers in populateDetails.
                                String validTill = AppPreferences.getAsfDate(host);
                                validTillText.setText("Valid Till: " + validTill);

                                emiCard.setVisibility(View.GONE);
                                advanceAmountText.setVisibility(View.VISIBLE);
                                validTillText.setVisibility(View.VISIBLE);
                                arrearDiscountText.setVisibility(View.VISIBLE);
                                gstDiscountNotShow = false;

                            } else {
                                gstAmountText.setText(CommonUtils.formatTwoDecimalString(summary_data.get(0).getPendingArrearAmt()));

                                gstArrearCard.setVisibility(View.VISIBLE);
                                advanceAmountText.setVisibility(View.GONE);
                                validTillText.setVisibility(View.GONE);
                                arrearDiscountText.setVisibility(View.GONE);
                                emiCard.setVisibility(View.GONE);
                                gstDiscountNotShow = true;
                            }
                            break;
                        } else {
                            gstAmountText.setText(CommonUtils.formatTwoDecimalString(summary_data.get(0).getPendingArrearAmt()));

                            gstArrearCard.setVisibility(View.VISIBLE);
                            advanceAmountText.setVisibility(View.GONE);
                            validTillText.setVisibility(View.GONE);
                            arrearDiscountText.setVisibility(View.GONE);
                            emiCard.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without any ASF offers the arrear card shows the plain amount and no
                    // discount or validity.
                    gstAmountText.setText(CommonUtils.formatTwoDecimalString(summary_data.get(0).getPendingArrearAmt()));

                    gstArrearCard.setVisibility(View.VISIBLE);
                    advanceAmountText.setVisibility(View.GONE);
                    validTillText.setVisibility(View.GONE);
                    arrearDiscountText.setVisibility(View.GONE);
                    emiCard.setVisibility(View.GONE);
                }
            } else {
                // With no qualifying arrear the card is hidden and the EMI card shown again, so a
                // later load can switch back. gstDiscountNotShow keeps its last value.
                gstArrearCard.setVisibility(View.GONE);
                gstApplied = false;
                emiCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any parse failure or missing summary field ends here, and the visibility set before
            // the failure stays in place.
            Logger.logVerbose(logTag, e.getMessage() + "");
        }
    }

    /**
     * Opens the plan list with the combined auto-debit model and the EMI and ASF due amounts.
     * Request code 123 makes onActivityResult either reload the data or open a payment screen on
     * return.
     */
    private void openManagePlans() {
        Intent intent = new Intent(getActivity(), ActivityMangePlanList.class);
        intent.putExtra("autoDebitOptionsData", autoDebitModel);
        // dueAmount here is the total EMI amount, while openPaymentScreen sends the pending arrear
        // amount under the same key.
        if (paymentSummary != null && paymentSummary.getSummary_Data() != null && paymentSummary.getSummary_Data().size() > 0) {
            intent.putExtra("dueAmount", paymentSummary.getSummary_Data().get(0).getTotalEMIAmount());
            intent.putExtra("summmary_data", paymentSummary);
        } else {
            intent.putExtra("dueAmount", "0");
        }

        // The ASF due amount is added only when payment details with ASF data have loaded.
        if (paymentDetails != null && paymentDetails.data != null && paymentDetails.data.ASF_Details != null) {
            intent.putExtra("AsfdueAmount", paymentDetails.data.ASF_Details.Amount);
        }
        startActivityForResult(intent, 123);
    }

    /**
     * Starts EMIActivity or AsfActivity with every loaded model in the extras, under request code
     * 234. It first hides this fragment's dialog and, for a HomeActivity host, the host's
     * progress, because it is often called at the end of a load chain.
     */
    private void openPaymentScreen(PaymentTypes types) {
        dismissProgress();

        Activity activity = host;
        if (activity == null || activity.isDestroyed() || host.isFinishing() || !isAdded()) {
            return;
        }

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).dismissProgress();
        }

        Bundle bundle = new Bundle();
        double asfAmount = 0;
        int asfDues = 0;
        String referralPoints = "0";
        double reminPoints = 0;

        // The values are parsed in order inside one try, so the first failure skips the rest,
        // which keep their defaults. For example, a missing ASF amount leaves dues and points at 0
        // in the analytics event.
        try {

            // When opened for the EMI screen before fetchEmiOffers has delivered, the
            // application-level copy is used instead. screenType then becomes "normal", so this
            // fallback happens once and later loads no longer open the EMI screen automatically.
            if (this.screenType.equalsIgnoreCase("emiScreen") && emiOffersModel == null) {
                emiOffersModel = ((ApplicationClass) host.getApplicationContext()).getEmiCollectionOffers();
                this.screenType = "normal";
            }

            asfAmount = Double.parseDouble(paymentDetails.data.ASF_Details.Amount);
            asfDues = Integer.parseInt(paymentDetails.data.ASF_Details.numberofASFDues);
            referralPoints = referralsModel.data.getMyReferrals.pointsEarned;
            reminPoints = Double.parseDouble(referralPoints);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        // Redraws the waiver offers from whichever EMI model is now held.
        if (emiOffersModel != null && emiOffersModel.getOffers() != null && emiOffersModel.getOffers().getWaiver() != null && emiOffersModel.getOffers().getWaiver().size() > 0) {
            emiOffersList.showEmiWaiverOffers(emiOffersModel.getOffers().getWaiver(), emiOffersContainer);

        }
        CleverTapAnalytics.trackDuesSummary("ASF Details Click On Payment Menu", asfAmount, asfDues, reminPoints);

        // "rferral_response" is the same key that onCreateView reads from the host intent.
        bundle.putSerializable("paymentDetails", paymentDetails);
        bundle.putSerializable("rferral_response", referralsModel);
        bundle.putSerializable("asf_offer", asfOfferModel);
        bundle.putSerializable("EMI_OFFER_MODEL", emiOffersModel);
        bundle.putSerializable("autoDebitOptionsData", autoDebitModel);
        // The due amount defaults to "0" when there is no summary, as in openManagePlans.
        bundle.putString("dueAmount", paymentSummary != null && paymentSummary.getSummary_Data() != null && paymentSummary.getSummary_Data().size() > 0 ? paymentSummary.getSummary_Data().get(0).getPendingArrearAmt() : defaultAmount);
        Intent intent;

        // Any type other than EMI opens the ASF screen.
        switch (types) {
            case EMI:
                intent = new Intent(host, EMIActivity.class);
                break;
            default:
                intent = new Intent(host, AsfActivity.class);
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, 234);
    }

    /**
     * Returns the ASF card to its dues view, with the referral views visible and the with-due
     * discount text. The 151 handler calls it whenever no positive advance balance is found, which
     * undoes an advance view that an earlier load may have set.
     */
    private void showAsfDues() {
        Activity activity = host;
        if (activity == null || activity.isDestroyed() || host.isFinishing() || !isAdded()) {
            return;
        }

        if (paymentDetails != null && paymentDetails.data != null && paymentDetails.status == 1 && paymentDetails.data.ASF_Details != null && paymentDetails.data.ASF_Details.Amount != null) {
            asfPaymentText.setText(CommonUtils.formatTwoDecimalString(paymentDetails.data.ASF_Details.Amount));
            asfDuesText.setText(String.valueOf(paymentDetails.data.ASF_Details.numberofASFDues + " " + getResources().getString(R.string.dues)));

            referralPointsText.setVisibility(View.VISIBLE);
            referralPointsLabel.setVisibility(View.VISIBLE);
            referralInfoIcon.setVisibility(View.VISIBLE);
            discountText.setText(host.getString(R.string.asf_with_due));

        }
    }

    /**
     * Returns true after showing an update prompt when the stored system update model's payment
     * flag equals 3, and the click handlers then stop. A missing model or any other exception is
     * logged and lets the action go ahead.
     */
    private boolean checkAppUpdateRequired() {
        boolean bAppUpdate = false;
        try {
            // compareTo on the boxed flag gives 0 only for 3. A null model, data or flag throws
            // into the catch, so the method returns false.
            if (AppPreferences.getSystemUpdateModel(getContext()).getData().getPaymentUpdateRequired().compareTo(3) == 0) {
                CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), getContext(), (dialog, which) -> {
                    //upgrade now
                    Uri marketUri = Uri.parse(getString(R.string.app_play_store_link));
                    // The store link from resources opens in whatever app handles ACTION_VIEW for
                    // it.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                }, (dialog, which) -> {
                    //maybe later || no thanks
                });

                bAppUpdate = true;
                dismissProgress();
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
        }
        return bAppUpdate;
    }

    /**
     * Sorts the ASF discount validity together with the end dates of all ASF offers and returns
     * the first one. It returns "" when there are none or when anything throws, for example when
     * paymentDetails or asfOfferModel is null. showAsfOffers reformats the result from yyyy-MM-dd
     * for display.
     */
    private String getEarliestValidity() {
        try {
            ArrayList<String> offerValidities = new ArrayList<>();

            if (!StringUtils.isEmpty(paymentDetails.data.ASF_Details.DiscountValidity)) {
                // The discount validity arrives as dd-MM-yyyy and is converted to yyyy-MM-dd
                // before it joins the list.
                offerValidities.add(DateUtils2.reformatDate(paymentDetails.data.ASF_Details.DiscountValidity, "dd-MM-yyyy", "yyyy-MM-dd"));
            }

            if (asfOfferModel.getData() != null && asfOfferModel.getData().size() > 0) {
                for (AsfOfferData offer : asfOfferModel.getData()) {
                    offerValidities.add(offer.getEndDate());
                }
            }
            // The comparator parses both strings as d MMM yyyy. When either fails, it logs and
            // compares the raw strings, and for yyyy-MM-dd values that gives date order.
            Collections.sort(offerValidities, (o1, o2) -> {
                SimpleDateFormat format1 = new SimpleDateFormat("d MMM yyyy");
                int result;

                try {
                    result = format1.parse(o1).compareTo(format1.parse(o2));
                } catch (ParseException e) {
                    Logger.logError(logTag, e.toString());
                    result = o1.compareTo(o2);
                }

                return result;
            });

            // After an ascending sort, the first entry is the earliest date.
            if (offerValidities.size() > 0) {
                return offerValidities.get(0);
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
        }
        return "";
    }

    /**
     * Loads the EMI collection offers through the repository singleton and draws any waiver
     * offers; populateDetails calls it on each load that has EMI data. It uses the host's own
     * progress indicator, which is separate from this fragment's dialog. The result is also cached
     * in the application object for openPaymentScreen.
     */
    private void fetchEmiOffers() {
        MemberDataRepository.getInstance(host).loadEmiCollectionOffers(new MemberDataRepository.EmiOffersCallback() {

            @Override
            public void onRequestStart() {
                // Errors from showing progress are ignored, such as getString failing after the
                // fragment has detached.
                try {
                    host.showProgress(getString(R.string.please_wait));
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(Object response) {
                // Only a typed offers model is stored and cached, and the waiver list is drawn
                // only when it has entries.
                if (response instanceof EmiCollectionOffersModel) {
                    host.dismissProgress();
                    emiOffersModel = (EmiCollectionOffersModel) response;
                    ((ApplicationClass) host.getApplicationContext()).setEmiCollectionOffers(emiOffersModel);

                    if (emiOffersModel.getOffers() != null && emiOffersModel.getOffers().getWaiver() != null && emiOffersModel.getOffers().getWaiver().size() > 0) {
                        emiOffersList.showEmiWaiverOffers(emiOffersModel.getOffers().getWaiver(), emiOffersContainer);
                    }
                }
            }

            @Override
            public void onError(Object response) {
                // Errors and failures only hide the host progress and keep the previous offers.
                host.dismissProgress();
            }

            @Override
            public void onFailure(Object response) {
                host.dismissProgress();
            }
        }, "");

    }

    @Override
    public void fetchData(int requestCode) {

        if (host != null && !host.isFinishing() && !host.isDestroyed() && isAdded() && !NetworkUtils.isNetworkAvailable(host)) {
            ToastUtils.showToast(host, host.getString(R.string.no_internet_connection));
            return;
        }

        switch (requestCode) {

            case 22: { // my referrals
                // During a swipe refresh the dialog stays hidden because the refresh spinner
                // already shows progress.
                if (host != null && !host.isFinishing() && !host.isDestroyed() && isAdded() && !refreshing) {
                    showProgress();
                }

                AnalyticsEvents.logMyReferralsRequest(AppPreferences.getMemberId(host), AppPreferences.getUserId(host));
                JsonObject payload = RequestPayloads.referralsMemberParams(AppPreferences.getMemberId(host));
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_MY_REFFERALS,
                        RequestPayloads.requestHeaders(host),
                        payload.toString(),
                        GetMyReferralsModel.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<GetMyReferralsModel>)
                        response -> {
                            Logger.logVerbose(logTag, "deliverResponse");
                            onApiResponse(true, requestCode, response);
                        })
                );
            }
            break;
            case 47: { // payment details
                // Encrypted request that carries no token; its handler stores the result and
                // always moves on to request 185.
                String payload = RequestPayloads.paymentDetailsParams(AppPreferences.getMemberId(host), AppPreferences.getUserId(host)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.PAYMENT_DETAILS,
                        RequestPayloads.requestHeaders(host),
                        payload,
                        PaymentDetailResponseModel.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<PaymentDetailResponseModel>)
                        response -> onApiResponse(true, requestCode, response))
                );
            }
            break;

            case 125: { // member payment summary
                // The summary uses the AES-encrypted request but carries no timestamp or token.
                JsonObject memberSummary = RequestPayloads.memberPaymentParams(AppPreferences.getMemberId(host), AppPreferences.getUserId(host), AppPreferences.getContractId(host));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.MEMBER_PAYMENT_SUMMARY,
                        RequestPayloads.requestHeaders(host),
                        memberSummary.toString(),
                        PaymentSummary.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<PaymentSummary>)
                        response -> onApiResponse(true, requestCode, response))
                );
            }
            break;
            case 151: { // advance ASF details
                AnalyticsEvents.trackAdvanceAsfRequested(AppPreferences.getMemberId(host), AppPreferences.getUserId(host));
                String payload = RequestPayloads.advanceAsfParams(AppPreferences.getMemberId(host), AppPreferences.getContractId(host)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_ADVANCE_ASF_DETAILS,
                        RequestPayloads.requestHeaders(host),
                        payload,
                        AdvanceAsfDetailsModel.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<AdvanceAsfDetailsModel>)
                        response -> onApiResponse(true, requestCode, response))
                );
            }
            break;
            case 163: { // auto debit options
                // Token-bearing AES requests use the current time twice: in the headers, and
                // hashed with authToken into the user key. Each send, including a retry, therefore
                // builds a fresh timestamp and key.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String userKey = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);


                // The payload also carries a hash of the member, contract and product ids, and
                // request 224 uses the same builder.
                String payload = RequestPayloads.autoDebitOptionsParams(
                        AppPreferences.getMemberId(host),
                        AppPreferences.getContractId(host),
                        AppPreferences.getProductId(host),
                        userKey,
                        authToken,
                        CommonUtils.hashThreeWithKey(AppPreferences.getMemberId(host),AppPreferences.getContractId(host),AppPreferences.getProductId(host))
                ).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.AUTO_DEBIT_OPTIONS,
                        RequestPayloads.jsonHeaders(timeStamp),
                        payload,
                        AutoDebitOptionsModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<AutoDebitOptionsModel>) response -> onApiResponse(true, requestCode, response)));
            }
            break;
            case 203: { // ASF ACH details
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String userKey = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // The ASF ACH payload carries the token and user key but no hash of the ids.
                String payload = RequestPayloads.buildAsfAchPayload(
                        AppPreferences.getMemberId(host),
                        AppPreferences.getContractId(host),
                        AppPreferences.getProductId(host),
                        userKey,
                        authToken
                ).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.SEND_ASF_ACH_DETAILS,
                        RequestPayloads.jsonHeaders(timeStamp),
                        payload,
                        AutoDebitOptionsModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<AutoDebitOptionsModel>) response -> onApiResponse(true, requestCode, response)));
            }
            break;
            case 185: { // ASF offer details

                String timeStamp = String.valueOf(System.currentTimeMillis());
                String userKey = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                // The ASF offer payload is built by referralsParams from the member and contract
                // ids, the token, the user key and a hash of the two ids.
                JsonObject jsonObjectAsf = RequestPayloads.referralsParams(AppPreferences.getMemberId(host), AppPreferences.getContractId(host), authToken, userKey, CommonUtils.hashPairWithKey(AppPreferences.getMemberId(host),AppPreferences.getContractId(host)));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_ASF_OFFER_DETAILS,
                        RequestPayloads.jsonHeaders(timeStamp),
                        jsonObjectAsf.toString(),
                        GetAsfOfferModel.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<GetAsfOfferModel>)
                        response -> onApiResponse(true, requestCode, response))

                );
            }
            break;
            case 224: { // UPI mortgage details
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String userKey = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
                String payload = RequestPayloads.autoDebitOptionsParams(
                        AppPreferences.getMemberId(host),
                        AppPreferences.getContractId(host),
                        AppPreferences.getProductId(host),
                        userKey,
                        authToken,
                        CommonUtils.hashThreeWithKey(AppPreferences.getMemberId(host),AppPreferences.getContractId(host),AppPreferences.getProductId(host))
                ).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.SEND_UPI_MORTAGE_DETAILS,
                        RequestPayloads.jsonHeaders(timeStamp),
                        payload,
                        AutoDebitOptionsModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<AutoDebitOptionsModel>) response -> onApiResponse(true, requestCode, response)
                ));
            }
            break;
            default:
                // An unknown code only logs, and no request is sent.
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean isSuccess, int requestCode, Object data) {
        try {
            // Every response except 185 is first checked for password expiry. When it has expired,
            // the dialog is hidden and the chain stops without sending another request.
            if (requestCode != 185) {
                if (CommonUtils.checkPasswordExpired(isSuccess, data, host)) {
                    if (!(host == null || host.isFinishing() || host.isDestroyed() || !isAdded())) {
                        dismissProgress();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        switch (requestCode) {

            case 22: { // my referrals

                if (isSuccess) {
                    referralsModel = (GetMyReferralsModel) data;
                    // Points are shown only for responseCode 0, status 1, a points value and a
                    // usable host. Anything else is logged and reported as a referral failure.
                    if (referralsModel != null && referralsModel.responseCode == 0 && referralsModel.status == 1 && referralsModel.data != null && referralsModel.data.getMyReferrals != null && referralsModel.data.getMyReferrals.pointsEarned != null
                            && host != null && !host.isFinishing() && !host.isDestroyed() && isAdded()) {
                        referralPointsText.setText(String.valueOf(referralsModel.data.getMyReferrals.pointsEarned));
                        AnalyticsEvents.logMyReferralsSuccess(AppPreferences.getMemberId(host), AppPreferences.getUserId(host));
                    } else {
                        Logger.logError(logTag, "GET_MY_REFERRALS api fail-->" + (referralsModel == null ? "" : referralsModel.responseMessage));
                        AnalyticsEvents.logMyReferralsFailure(AppPreferences.getMemberId(host), AppPreferences.getUserId(host), referralsModel == null ? "" : referralsModel.responseMessage);
                    }
                } else {
                    Logger.logError(logTag, "GET_MY_REFERRALS api status fail");
                    AnalyticsEvents.logMyReferralsFailure(AppPreferences.getMemberId(host), AppPreferences.getUserId(host), "");

                }
                // Whether it succeeds or fails, the referral step always continues to payment
                // details.
                fetchData(47);

            }
            break;

            case 47: { // payment details
                if (isSuccess) {
                    // A failure keeps the previous paymentDetails and still continues to request
                    // 185.
                    paymentDetails = (PaymentDetailResponseModel) data;
                }
                fetchData(185);
            }
            break;

            case 185: { // ASF offer details
                if (isSuccess) {
                    if (data instanceof VolleyError) {
                        // The error's token header replaces authToken before the retry.
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        // The first error retries 185 with the new token. A second error in a row
                        // resets the flag and moves on to 224, so the chain does not stop here.
                        if (retryAllowed) {
                            retryAllowed = false;
                            fetchData(185);
                        } else {
                            retryAllowed = true;
                            fetchData(224);
                        }
                    } else if (data instanceof GetAsfOfferModel) {
                        retryAllowed = true;
                        asfOfferModel = (GetAsfOfferModel) data;
                        // If the offer request fails, the chain still goes on to the next request.
                        fetchData(224);
                    } else {
                        Logger.logError(logTag, "GET_MY_REFERRALS api status fail");
                        fetchData(224);
                    }
                } else {
                    fetchData(224);
                }
            }
            break;

            case 224: { // UPI mortgage details
                if (isSuccess) {
                    if (data instanceof VolleyError) {
                        // Same token handling as 185: one retry, then the chain moves on to 163.
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        if (retryAllowed) {
                            retryAllowed = false;
                            fetchData(224);
                        } else {
                            retryAllowed = true;
                            fetchData(163);
                        }
                    } else if (data instanceof AutoDebitOptionsModel) {
                        retryAllowed = true;
                        // Kept only for the activation merge in case 163.
                        savedAutoDebitModel = (AutoDebitOptionsModel) data;
                        fetchData(163);
                    }
                } else {
                    // A failed UPI request ends the chain: the dialog and the refresh spinner are
                    // cleared, and requests 163, 203 and 125 are not sent, so nothing is rendered.
                    dismissProgress();
                    refreshing = false;
                    swipeRefresh.setRefreshing(false);
                }
            }
            break;

            case 163: { // auto debit options
                if (isSuccess) {
                    if (data instanceof VolleyError) {
                        // Same token handling: one retry, then the chain moves on to 203.
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        if (retryAllowed) {
                            retryAllowed = false;
                            fetchData(163);
                        } else {
                            retryAllowed = true;
                            fetchData(203);
                        }
                    } else if (data instanceof AutoDebitOptionsModel) {
                        retryAllowed = true;
                        autoDebitModel = (AutoDebitOptionsModel) data;

                        // The first non-ASF plan takes its activation state from the UPI mortgage response unless it is already active

                        try {
                            // Only the first non-ASF plan is considered. If its isActivated is not
                            // 1, it takes isActivated and recurringType from the first non-ASF
                            // plan of savedAutoDebitModel. If no UPI response has been stored, the
                            // access throws, the catch prints it, and the unmerged model is kept.
                            if (autoDebitModel.data.plansData != null) {
                                for (int i = 0; i < autoDebitModel.data.plansData.size(); i++) {
                                    if (!autoDebitModel.data.plansData.get(i).isAsf) {
                                        if (autoDebitModel.data.plansData.get(i).isActivated != 1) {
                                            for (int j = 0; j < savedAutoDebitModel.data.plansData.size(); j++) {
                                                if (!savedAutoDebitModel.data.plansData.get(j).isAsf) {
                                                    autoDebitModel.data.plansData.get(i).isActivated = savedAutoDebitModel.data.plansData.get(j).isActivated;
                                                    autoDebitModel.data.plansData.get(i).recurringType = savedAutoDebitModel.data.plansData.get(j).recurringType;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        fetchData(203);
                    }
                } else {
                    // retryCount starts at 0 for a chain, so 163 is retried up to three times,
                    // four attempts in all. After that the dialog and spinner are cleared and 203
                    // is tried anyway.
                    if (retryCount != 3) {
                        retryCount++;
                        fetchData(163);
                    } else {
                        dismissProgress();
                        refreshing = false;
                        swipeRefresh.setRefreshing(false);
                        fetchData(203);
                    }
                    Logger.logError(logTag, "AUTO DEBIT OPTIONS api status fail");
                }
            }
            break;
            case 203: { // ASF ACH details

                if (isSuccess) {
                    if (data instanceof VolleyError) {
                        // Same token handling: one retry, then the chain moves on to 125.
                        authToken = ((VolleyError) data).networkResponse.headers.get("token");
                        if (retryAllowed) {
                            retryAllowed = false;
                            fetchData(203);
                        } else {
                            retryAllowed = true;
                            fetchData(125);
                        }
                    } else if (data instanceof AutoDebitOptionsModel) {
                        // Every plan of this response is flagged isAsf before it is merged.
                        AutoDebitOptionsModel temp = (AutoDebitOptionsModel) data;
                        if (temp.data != null && temp.data.plansData != null) {
                            for (int i = 0; i < temp.data.plansData.size(); i++) {
                                temp.data.plansData.get(i).isAsf = true;
                            }

                            // Append the ASF plans to the existing auto debit plans, or use them as they are

                            if (autoDebitModel != null && autoDebitModel.data != null && autoDebitModel.data.plansData != null) {

                                // anyActivated ends up as 1 if either list reports an active plan;
                                // the ASF list never lowers it to 0.
                                if (temp.data.anyActivated == 1) {
                                    autoDebitModel.data.anyActivated = 1;
                                }
                                // The ASF plans are appended after the plans from 163. When 163
                                // gave no plan list, the ASF model is used in its place.
                                autoDebitModel.data.plansData.addAll(temp.data.plansData);
                            } else {
                                autoDebitModel = temp;
                            }
                        }
                        retryAllowed = true;
                        fetchData(125);
                    }
                } else {
                    // Uses the shared retryCount; once 163 has used all three retries, the first
                    // failure here goes straight to 125.
                    if (retryCount != 3) {
                        retryCount++;
                        fetchData(203);
                    } else {
                        dismissProgress();
                        refreshing = false;
                        swipeRefresh.setRefreshing(false);
                        fetchData(125);
                    }
                    Logger.logError(logTag, "SEND ASF ACH DETAILS api status fail");
                }
            }
            break;

            case 125: // member payment summary
                if (isSuccess) {
                    // The summary is stored even with a status other than 1, and populateDetails
                    // then skips the EMI section.
                    paymentSummary = (PaymentSummary) data;
                    if (paymentSummary != null && paymentSummary.status == 1) {
                        Logger.logError(logTag, "MEMBER_PAYMENT_SUMMARY api success");
                    } else {
                        Logger.logError(logTag, "MEMBER_PAYMENT_SUMMARY api fail-->" + (paymentSummary == null ? "" : paymentSummary.responseMessage));
                    }
                } else {
                    Logger.logError(logTag, "MEMBER_PAYMENT_SUMMARY api status fail");
                }
                // End of the chain: render, then clear the dialog and the spinner. A pending
                // RESULT_FIRST_USER from the plan screen reopens the plan list once, unless
                // screenType is "FROM_AUTO_DEBIT", which opens it below instead.
                if (!(host == null || host.isFinishing() || host.isDestroyed() || !isAdded())) {
                    populateDetails();
                    dismissProgress();
                    refreshing = false;
                    swipeRefresh.setRefreshing(false);
                    if (pendingResult == Activity.RESULT_FIRST_USER) {
                        pendingResult = -1;
                        if (!screenType.equals("FROM_AUTO_DEBIT")) {
                            openManagePlans();
                        }
                    }
                }

                // Open the payment screen the fragment was launched for
                if (openFlowPending) {
                    // Reached only when populateDetails did not move the flag to request 151,
                    // which means ASF dues were found.
                    if (screenType.equals("emiScreen")) {
                        openPaymentScreen(PaymentTypes.EMI);
                    } else if (screenType.equals("asfScreen")) {
                        openPaymentScreen(PaymentTypes.ASF);
                    }
                }

                // When launched from auto-debit, the plan list opens after every completed summary
                // load with a usable host, refreshes included.
                if (screenType.equals("FROM_AUTO_DEBIT") && !(host == null || host.isFinishing() || host.isDestroyed() || !isAdded())) {
                    openManagePlans();
                }
                break;

            case 151: { // advance ASF details
                if (isSuccess) {
                    // The advance ASF response changes only the ASF card. A positive balance shows
                    // it as an advance, labelled with the part of ASFYear before the first '-',
                    // and hides the referral views; any other result restores the dues view.
                    // Example: Balance "1200" and ASFYear "X-Y" give the asf_advance string
                    // followed by " - X".
                    AdvanceAsfDetailsModel asfDetailsModel = (AdvanceAsfDetailsModel) data;
                    if (asfDetailsModel.data != null && asfDetailsModel.status == 1) {
                        if (asfDetailsModel.data.size() > 0) {
                            String outputYear = "";
                            AdvanceAsfDetailsModel.AdvanceASFDetails dataAsf = asfDetailsModel.data.get(0);
                            double amount = 0.0;
                            try {
                                // A non-numeric balance is logged and treated as 0, which falls
                                // back to the dues view.
                                amount = Double.parseDouble(dataAsf.Balance);
                            } catch (Exception e) {
                                Logger.logVerbose(logTag, e.getMessage() + "");
                            }
                            if (amount > 0) {

                                if (!StringUtils.isEmpty(dataAsf.ASFYear)) {
                                    // split returns the whole string when there is no '-', so
                                    // outputYear is then the full ASFYear.
                                    String[] year = dataAsf.ASFYear.split("-");
                                    if (year.length > 0) {
                                        outputYear = year[0];
                                    }
                                }
                                asfPaymentText.setText(CommonUtils.formatTwoDecimalString(dataAsf.Balance));
                                asfDuesText.setText(String.valueOf(host.getString(R.string.asf_advance) + " - " + outputYear));
                                referralPointsText.setVisibility(View.INVISIBLE);
                                referralPointsLabel.setVisibility(View.INVISIBLE);
                                referralInfoIcon.setVisibility(View.INVISIBLE);
                                discountText.setText(host.getString(R.string.asf_without_due));
                            } else {
                                showAsfDues();
                            }

                        } else {
                            Logger.logVerbose(logTag, "No DataAvail For Advance Asf");
                            showAsfDues();
                        }
                    } else {
                        Logger.logVerbose(logTag, getResources().getString(R.string.server_error_from_api));
                        showAsfDues();
                    }
                } else {
                    Logger.logVerbose(logTag, "Status is false");
                    showAsfDues();
                }

                // Open the payment screen the fragment was launched for
                if (advanceOpenPending && screenType.equals("emiScreen")) {
                    openPaymentScreen(PaymentTypes.EMI);
                } else if (advanceOpenPending && screenType.equals("asfScreen")) {
                    openPaymentScreen(PaymentTypes.ASF);
                }
            }
            break;
            default:
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Writes the ASF due count to preferences through the host; populateDetails writes it on every
     * load, including 0.
     */
    public void setDueCount(int dueCount) {
        AppPreferences.setNumberOfAsfDues(host, dueCount);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden. A dismiss error, for
     * example once its window is gone, is logged.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception exception) {
            Logger.logError(logTag, exception.toString());
        }

    }

    /**
     * Writes the ASF due amount string as received, or "0" for a status 0 response.
     */
    public void setDueAmount(String dueAmount) {
        AppPreferences.setAsfDueValue(host, dueAmount);
    }

    /**
     * Writes the EMI overdue count, which is 0 when the summary value could not be parsed.
     */
    public void setOverdueCount(int dueCount) {
        AppPreferences.saveEmiOverdueCount(host, dueCount);
    }

    /**
     * Draws the ASF offer list when response 185 had offers, passing the GST flags and the total
     * discount from the payment details. Otherwise it draws the special discount when the details
     * carry a discount amount. In both cases the validity it shows is also stored in preferences,
     * where updateArrearSection reads it on the next load.
     */
    public void showAsfOffers(GetAsfOfferModel response) {
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            String validTill = getEarliestValidity();

            response.isGstApplied = gstApplied;
            response.isGstDiscountNotShow = gstDiscountNotShow;

            try {
                // A missing or non-numeric total discount throws; the catch draws the offers again
                // with a discount of 0.
                asfOffersList.showGstOffers(response, Double.parseDouble(paymentDetails.data.ASF_Details.TotalDiscountAmount), asfOffersContainer, validTill);

            } catch (Exception e) {
                asfOffersList.showGstOffers(response, Double.parseDouble("0"), asfOffersContainer, validTill);

            }
            // The earliest validity arrives as yyyy-MM-dd and is shown with the valid_till prefix
            // and stored as d MMM yyyy.
            String validTillForUser = DateUtils2.reformatDate(validTill, "yyyy-MM-dd", "d MMM yyyy");
            validTillText.setText(String.format("%s%s", host.getString(R.string.valid_till), validTillForUser));
            AppPreferences.setAsfDate(host, validTillForUser);

        } else if (paymentDetails != null && paymentDetails.data != null && paymentDetails.data.ASF_Details != null && !StringUtils.isEmpty(paymentDetails.data.ASF_Details.TotalDiscountAmount)) {
            // An empty offer model is passed when response 185 gave none.
            asfOffersList.showSpecialDiscount(Double.parseDouble(paymentDetails.data.ASF_Details.TotalDiscountAmount), paymentDetails.data.ASF_Details.DiscountValidity, asfOffersContainer, response == null ? new GetAsfOfferModel() : response);
            // The validity is converted from dd-MM-yyyy and shown without the valid_till prefix
            // used in the branch above.
            String validTill = DateUtils2.reformatDate(paymentDetails.data.ASF_Details.DiscountValidity, "dd-MM-yyyy", "d MMM yyyy");
            validTillText.setText(validTill);
            AppPreferences.setAsfDate(host, validTill);
        }
    }

    /**
     * Creates the dialog on first use and shows it unless it is already showing; it does nothing
     * when the host or fragment cannot show UI.
     */
    public void showProgress() {
        try {
            if (host == null || host.isDestroyed() || host.isFinishing() || !isAdded()) {
                return;
            }

            if (progressDialog == null) {
                progressDialog = CommonUtils.createProgressDialog(host);
            }

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception exception) {
            Logger.logError(logTag, exception.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data, is_asf counts as false, so the EMI screen is chosen.
        boolean isAsf = data != null ? data.getBooleanExtra("is_asf", false) : false;

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 234:
            case 123: {
                // Set for request 234 as well; only RESULT_FIRST_USER is acted on, at the next
                // summary load.
                pendingResult = resultCode;
                retryCount = 0;
                // Only the manage plans screen triggers a follow-up action
                if (requestCode == 123) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            fetchData(22);
                            break;
                        case Activity.RESULT_FIRST_USER:
                            fetchData(22);
                            break;
                        default: {
                            if (isAsf) {
                                openPaymentScreen(PaymentTypes.ASF);
                            } else {
                                openPaymentScreen(PaymentTypes.EMI);
                            }
                        }
                        break;
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(logTag, "onAttach");
        host = (BaseActivity) context;
    }

    @Override
    public void onClick(final View view) {
        if (host == null) {
            return;
        }
        // Offline taps show only a toast, and nothing opens.
        if (!NetworkUtils.isNetworkAvailable(host)) {

            ToastUtils.showToast(host, host.getString(R.string.no_internet_connection));

            return;
        }
        switch (view.getId()) {
            case R.id.llGstArrear:
            case R.id.rlEMI:
                if (checkAppUpdateRequired()) return;
                if (NetworkUtils.isNetworkAvailable(host)) {
                    openPaymentScreen(PaymentTypes.EMI);
                } else {
                    Snackbar snackBar = Snackbar.make(swipeRefresh, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View snackView = snackBar.getView();
                    // The snackbar text uses the Poppins Light font bundled in assets.
                    Typeface snackTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView snak_ac_text = (TextView) snackView.findViewById(R.id.snackbar_text);
                    snak_ac_text.setTypeface(snackTypeface);
                    snackBar.show();
                }
                break;

            // The auto-debit row opens the plan list, whose result comes back under request code
            // 123.
            case R.id.rlAutoDebit:
                if (checkAppUpdateRequired()) return;
                if (NetworkUtils.isNetworkAvailable(host)) {
                    openManagePlans();
                } else {
                    Snackbar snackBar = Snackbar.make(swipeRefresh, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View snackView = snackBar.getView();
                    Typeface snackTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView snak_ac_text = (TextView) snackView.findViewById(R.id.snackbar_text);
                    snak_ac_text.setTypeface(snackTypeface);
                    snackBar.show();
                }

                break;

            case R.id.rlASF:
                if (checkAppUpdateRequired()) return;
                if (NetworkUtils.isNetworkAvailable(host)) {
                    openPaymentScreen(PaymentTypes.ASF);
                } else {
                    Snackbar snackBar = Snackbar.make(swipeRefresh, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View snackView = snackBar.getView();
                    Typeface snackTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView snak_ac_text = (TextView) snackView.findViewById(R.id.snackbar_text);
                    snak_ac_text.setTypeface(snackTypeface);
                    snackBar.show();
                }
                break;

            case R.id.btnHistory:
                if (checkAppUpdateRequired()) return;
                if (NetworkUtils.isNetworkAvailable(host)) {
                    // The tap is tracked before the history screen opens, which returns no result.
                    CleverTapAnalytics.trackSeasonEvent("Payment History Click");
                    startActivity(new Intent(host, PaymentHistoryActivity.class));
                } else {
                    Snackbar snackBar = Snackbar.make(swipeRefresh, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View snackView = snackBar.getView();
                    Typeface snackTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView snak_ac_text = (TextView) snackView.findViewById(R.id.snackbar_text);
                    snak_ac_text.setTypeface(snackTypeface);
                    snackBar.show();
                }
                break;
            default:
                Logger.logError("PaymentDetailsActivity", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");

        openFlowPending = true;

        if (getArguments() != null) {
            // Without the argument, or without arguments at all, screenType is "normal", and no
            // payment screen opens automatically.
            screenType = getArguments().getString("AsfEmiScreenType", "normal");
        } else {
            screenType = "normal";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_account_payment, container, false);

        // host is set in onAttach, which runs first, so referral data passed through the host
        // intent can show before response 22 arrives.
        Bundle intent = host.getIntent().getExtras();

        if (intent != null && intent.containsKey("rferral_response")) {
            referralsModel = (GetMyReferralsModel) intent.getSerializable("rferral_response");
        }

        firstLoad = true;
        bindViews(view);
        showReferralPoints();
        showCards();
        if (referralsModel != null && paymentDetails != null && paymentSummary != null) {
            populateDetails();
        } else {
            // A fresh chain starts with the shared retry budget reset for requests 163 and 203.
            retryCount = 0;
            fetchData(22);
        }
        return view;
    }

    /**
     * Selects the screen that openPaymentScreen starts; any value other than EMI opens the ASF
     * screen.
     */
    public enum PaymentTypes {
        EMI,
        ASF
    }

    /**
     * Finds the views, sends taps to onClick, and sets the refresh and info handlers. It must run
     * before any rendering, because populateDetails and the response handlers write straight into
     * these fields.
     */
    private void bindViews(View view) {
        mainLayout = view.findViewById(R.id.rl_main);
        emiCard = view.findViewById(R.id.cardViewEMI);
        autoDebitCard = view.findViewById(R.id.cardViewAutoDebit);
        pullToRefreshView = view.findViewById(R.id.tv_pull_to_refresh);
        emiPaymentText = (TextView) view.findViewById(R.id.tvEMIPayment);
        emiDuesText = (TextView) view.findViewById(R.id.tvEmiDues);
        autoDebitTitle = (TextView) view.findViewById(R.id.tvAutoDebitTitle);
        asfCard = view.findViewById(R.id.cardViewASF);
        referralPointsText = (TextView) view.findViewById(R.id.tvReferralPoints);
        asfPaymentText = (TextView) view.findViewById(R.id.tvASFPayment);
        asfDuesText = (TextView) view.findViewById(R.id.tvASFDues);
        discountText = (TextView) view.findViewById(R.id.tvDiscount);
        referralPointsLabel = (TextView) view.findViewById(R.id.tvReferralPointstext);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        Button btnHistory = (Button) view.findViewById(R.id.btnHistory);
        View tvGetDiscount = view.findViewById(R.id.tvGetDiscount);
        View tvRedeemPoints = view.findViewById(R.id.tvRedeemPoints);
        View rlEMI = view.findViewById(R.id.rlEMI);
        View rlAutoDebit = view.findViewById(R.id.rlAutoDebit);
        View rlASF = view.findViewById(R.id.rlASF);
        gstArrearCard = (CardView) view.findViewById(R.id.llGstArrear);
        advanceAmountText = (RupeeTextView) view.findViewById(R.id.tvAdvanceAmount);
        gstAmountText = (RupeeTextView) view.findViewById(R.id.tv_gst_actual_amount);
        arrearDiscountText = (TextView) view.findViewById(R.id.tv_Aereer_discount);
        validTillText = (TextView) view.findViewById(R.id.tv_Aereer_valid_till);
        // The arrear card is clickable and opens the EMI screen through onClick.
        gstArrearCard.setOnClickListener(this);


        asfOffersList = view.findViewById(R.id.offerListing);
        asfOffersContainer = view.findViewById(R.id.rl_asf_offers_list);
        emiOffersList = view.findViewById(R.id.emi_offerListing);
        emiOffersContainer = view.findViewById(R.id.rl_emi_offers_list);
        // The toggle in this layout is always hidden on this screen.
        view.findViewById(R.id.toggle).setVisibility(View.GONE);

        // The service-tax arrear link opens an ArrearsInfoSheet bottom sheet through the host's
        // fragment manager.
        view.findViewById(R.id.tv_service_tax_arrers).setOnClickListener(v -> {
            new ArrearsInfoSheet().show(host.getSupportFragmentManager(), "BottomSheet");
        });

        tvGetDiscount.setOnClickListener(this);
        tvRedeemPoints.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        rlEMI.setOnClickListener(this);
        rlAutoDebit.setOnClickListener(this);
        rlASF.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(() -> {
            Logger.logVerbose(logTag, "onRefresh");

            // An offline refresh shows only a toast and sends no request.
            if (!NetworkUtils.isNetworkAvailable(host)) {
                Toast.makeText(host, host.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            }

            // refreshing keeps the dialog hidden in favour of the spinner, retryCount is reset for
            // 163 and 203, and openFlowPending is cleared so a refresh opens no payment screen.
            // The chain then restarts at 22.
            refreshing = true;
            retryCount = 0;
            openFlowPending = false;
            fetchData(22);
        });
        referralInfoIcon = view.findViewById(R.id.referral_point_info);
        // The info icon shows the referral points explanation in a dialog that only has an OK
        // button.
        referralInfoIcon.setOnClickListener(v -> {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host, R.style.CustomAlertDialog);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok_upper_text),
                    (dialog, id) -> dialog.dismiss());

            alertDialogBuilder.setMessage(getResources().getString(R.string.referral_points_info));
            alertDialogBuilder.show();

        });
    }

}
