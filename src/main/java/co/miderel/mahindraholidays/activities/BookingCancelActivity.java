/*
 * Shows one holiday booking, asks the member for a cancellation reason, and sends the cancellation
 * request for either a confirmed/wait-listed booking or a blocked booking. onCreate reads the
 * booking from the intent, binds its details and starts a chain of requests through getData. The
 * reasons request (route 58) leads to the inventory request (59) or, for blocked bookings,
 * straight to the booked-activities request (156). Every response comes back through updateUi,
 * which sets the shared fields cancelDataLoaded, cancelReasonResponse, cancelMessage and
 * cancelled. The confirm button only proceeds once the reasons are loaded and one is chosen, and
 * then opens the dialog that triggers route 57 or 128.
 */
package co.miderel.mahindraholidays.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.Fragments.CancellationPolicyFragment;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter3;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.RequestCancelDataModel;
import co.miderel.mahindraholidays.models.RequestCancelModel;
import co.miderel.mahindraholidays.models.RequestCancelReasonModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingCancelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed to every Logger call in this screen, taken from the class's simple name.
     */
    private final String logTag = BookingCancelActivity.class.getSimpleName();
    private TextView numberLabel;
    private View rootView;
    private AllHolidaysModel bookingModel;
    /**
     * Gate for the confirm button and the reason listeners. It becomes true when the inventory
     * response (route 59) parses, or directly after the reasons load for a blocked booking. It
     * stays false when route 59 fails, so cancellation cannot start without that data.
     */
    private boolean cancelDataLoaded;
    /**
     * Last reasons response (route 58). It is assigned inside the success condition even when that
     * condition later fails, so a failed response can still be read for its responseMessage. The
     * reason listeners index into its cancelReasons list by position 0 to 3.
     */
    private RequestCancelReasonModel cancelReasonResponse;
    /**
     * Code of the chosen reason, taken from the reasons list and trimmed. It is sent in the route
     * 57 and route 128 payloads, so it must be set before startCancellation runs; reasonSelected
     * tracks that.
     */
    private String cancelReasonCode;
    /**
     * Display name of the chosen reason, trimmed. It is only used as the reason field of the
     * cancellation analytics event.
     */
    private String cancelReasonName;
    private RadioButton moveToAlternateRadio, naturalCalamityRadio, emergencyOrIllnessRadio, otherRadio;
    private TextView moveToAlternateText, naturalCalamityText, emergencyOrIllnessText, otherText;
    private TextView bookingDateText, resortNameText, daysUtilisedText, daysRemainText, daysCreditText, daysLostText, daysAvailableText, daysAfterText, doneMessageText;
    private TextView cvNumberText;
    private TextView percentText1, percentText2, percentText3, daysPriorText1, daysPriorText2;
    private ViewGroup cancelAmendmentContainer, doneContainer;
    private View cancellationPolicyView;
    private ScrollView parentScrollView;
    private ImageView policyArrowImage, resortImage;
    private LinearLayout whatsAppContainer;
    private SwitchCompat whatsAppOptInSwitch;
    /**
     * True while the cancellation/amendment policy section is expanded. onClick toggles it and
     * picks between the fade-in and fade-out paths.
     */
    private boolean policyExpanded;
    private Button okButton;
    /**
     * Confirmation text built in bindBookingDetails from the booking id and a prefix that depends
     * on blocked, wait-listed or confirmed. It is shown only after a successful cancellation
     * response.
     */
    private String doneMessage;
    /**
     * Set to true once a cancellation response reports status 1. navigateBack reads it to choose
     * between returning to the home screen and simply finishing.
     */
    private boolean cancelled;
    /**
     * True when the intent's booking has holidayType WAIT_LISTED. It changes the number label, the
     * done message, the cancel and inventory payloads and the analytics booking type.
     */
    private boolean waitListed;
    private RecyclerView prePurchaseRecyclerView;
    private PrePurchaseAdapter3 prePurchaseAdapter;
    private View prePurchaseContainer;
    private TextView refundDescriptionText;
    /**
     * HTML refund note for the done screen. bindBookingDetails chooses it from the fee amounts and
     * statuses. It stays empty when no paid fee applies, in which case the refund view is hidden
     * anyway.
     */
    private String refundMessage = "";
    /**
     * Cancellation count result from route 217, or -1 when that request was never made or has not
     * answered. Only 0, 1 and 2 select the free-cancellation wording of cancelMessage.
     */
    private int cancellationResult = -1;
    /**
     * First entry of the cached contract list. Its cancellation-policy flag decides whether the
     * count request runs and which confirmation text the dialog shows.
     */
    private ContractListModel.Data contractData;
    /**
     * Reservation number from the intent extra "reserve_number". It is sent as the identifier in
     * the blocked-booking cancel request (route 128) and in that request's analytics event.
     */
    private String reserveNumber;

    /**
     * Text of the confirmation dialog. Route 217 replaces it with count-specific wording, and
     * onClick replaces it with a resource string when the policy is not applicable.
     * showConfirmDialog falls back to a resource only if it is empty.
     */
    private String cancelMessage = "Are you sure you want to cancel this booking ?";

    /*This Function is used to start cancel API*/
    private void startCancellation() {
        // Entry point for the actual cancel request. It is called from the dialog's Yes handler
        // and from the offer dialog's positive button, and it checks connectivity itself so both
        // callers are covered.
        String connectionString = getString(R.string.no_internet_connection);
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootView, connectionString, Snackbar.LENGTH_LONG).show();
        } else {
            // Blocked bookings go to the blocked-cancel endpoint (route 128), keyed by
            // reserveNumber. All others go to route 57, keyed by the booking id and the wait-list
            // flag.
            if (!comingFromBlocked)
                getData(57);
            else
                getData(128);
        }
    }

    /*This Function is used to Navigate User back to His Main screen*/
    private void navigateBack() {
        // After a successful cancellation, the home screen is relaunched on the bookings tab with
        // CLEAR_TOP, so screens stacked above it, this one included, are removed and the list is
        // not stale. Without a cancellation the screen just closes.
        if (cancelled) {
            Intent intentHome = new Intent(BookingCancelActivity.this, HomeActivity.class);
            intentHome.putExtra("booking_fragment", 2);
            intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentHome);
        } else
            finish();
    }

    /**
     * Set from the "comingFromBlocked" intent extra, read only when "reserve_number" is present.
     * It switches the request route, the labels, the analytics fields and which adult/child counts
     * are parsed.
     */
    private boolean comingFromBlocked;

    /**
     * Sends one cancellation analytics event after a successful cancel response. It parses the
     * resort id and the guest counts from the booking strings; any null or unparsable value leaves
     * the later fields at their zero or empty defaults instead of failing.
     */
    private void trackCancellationAnalytics() {
        String memberType = "";
        int resortId = 0, childrenCount = 0, adultCount = 0;
        // Example: if getResortId returns "12" but getAdultsCount returns "", resortId becomes 12.
        // The NumberFormatException then skips the rest, so the adult count, the child count and
        // the member type stay at 0, 0 and "".
        try {
            if (bookingModel != null) {
                resortId = Integer.parseInt(bookingModel.getResortId());
                adultCount = Integer.parseInt(comingFromBlocked ? bookingModel.NoofAdultsBlock : bookingModel.getAdultsCount());
                childrenCount = Integer.parseInt(comingFromBlocked ? bookingModel.NoofChildrenBlock : bookingModel.getKidsCount());
                memberType = CommonUtils.getPersonTravelType(bookingModel.getMemberType(), this);
            }
        } catch (NullPointerException | NumberFormatException e) {
            Logger.logDebug(logTag, e.toString());
        }

        // Blocked bookings have no inventory figures (route 59 is skipped for them), so the six
        // day fields are sent as empty strings. The confirmed path reads them from the day
        // TextViews filled by route 59.
        if (comingFromBlocked) {
            CleverTapAnalytics.trackCancellation(resortName, resortId, adultCount, childrenCount, memberType, checkInDateText, checkOutDateText,
                    textOf(cvNumberText), "", "", "", "", "", "",
                    "Blocked Booking", cancelReasonName, cancellationSource);
        } else {
            CleverTapAnalytics.trackCancellation(resortName, resortId, adultCount, childrenCount, memberType, checkInDateText, checkOutDateText,
                    textOf(cvNumberText), textOf(daysUtilisedText), textOf(daysRemainText), textOf(daysCreditText), textOf(daysLostText), textOf(daysAvailableText), textOf(daysAfterText),
                    waitListed ? "Waitlisted Booking" : "Confirmed Booking", cancelReasonName, cancellationSource);
        }
    }

    /**
     * Null-tolerant text reader for the analytics call. A missing view yields "" rather than an
     * exception.
     */
    private String textOf(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString();
    }

    /*This Function is used to show the booking passed to this screen*/
    private void bindBookingDetails(AllHolidaysModel bookingModel) {
        // Binds the header, stores the formatted dates for analytics, may start the
        // cancellation-count request, and sets the labels, the done message and the refund
        // wording. It must run after initViews, because every view it touches is looked up there.
        ResortDatabaseHelper dbHelper = ResortDatabaseHelper.getInstance(this);
        try {
            // Image loading failures, including a non-numeric resort id, are logged and leave the
            // placeholder resort1 drawable in place.
            ImageLoader.getInstance().displayResortImage(resortImage, Integer.parseInt(bookingModel.getResortId()), this, R.drawable.resort1);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }
        // Both dates are parsed with the server pattern "MM/dd/yyyy hh:mm:ss a". Check-in is shown
        // as "dd MMM" and check-out as "dd MMM yyyy", so the header range shows the year once, at
        // its end.
        String checkInDate = DateUtils2.reformatDate(bookingModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM");
        String checkOutDate = DateUtils2.reformatDate(bookingModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMM yyyy");
        String monthDateText = checkInDate + " - " + checkOutDate;
        bookingDateText.setText(monthDateText);

        // Numeric day/month/year copies of the dates. They feed the analytics event and the
        // days-until check just below.
        checkInDateText = DateUtils2.reformatDate(bookingModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
        checkOutDateText = DateUtils2.reformatDate(bookingModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
        // The contract list comes from preferences and may be absent. Each absent or
        // not-applicable case stores -1 as the cancellation result, so an older value is not
        // reused for this booking.
        if (AppPreferences.getContractListModel(this) != null && AppPreferences.getContractListModel(this).data != null) {
            contractData = AppPreferences.getContractListModel(this).data.get(0);
            if (contractData.getCancellationPolicyApplicable().equalsIgnoreCase("Applicable")) {
                int daysUntil = DateUtils2.getDaysUntil(checkInDateText, "dd/MM/yyyy");
                // The count request is sent only when check-in is more than 15 days away after
                // adding one. A daysUntil of 14 gives 15 and is skipped; 15 gives 16 and calls
                // route 217.
                if ((daysUntil + 1) > 15) {
                    getData(217);

                } else {
                    AppPreferences.setCancellationResult(this, -1);
                }

            } else {
                AppPreferences.setCancellationResult(this, -1);
            }
        } else {
            AppPreferences.setCancellationResult(this, -1);
        }

        // The short resort name is looked up twice with the same id. The first result goes to the
        // analytics field and the second to the header text; a non-numeric id is caught and both
        // stay unset.
        if (!StringUtils.isEmpty(bookingModel.getResortId())) {
            try {
                resortName = dbHelper.getResortShortNameById(Integer.parseInt(bookingModel.getResortId()));
                resortNameText.setText(dbHelper.getResortShortNameById(Integer.parseInt(bookingModel.getResortId())));
            } catch (Exception e) {
                Logger.logError(logTag, e.toString());
            }
        }
        cvNumberText.setText(bookingModel.getBookingId());
        // The number label, the done message prefix and the OK button text depend on the booking
        // kind: blocked first, then wait-listed, then confirmed. Only confirmed bookings reach the
        // refund checks.
        if (comingFromBlocked) {
            numberLabel.setText(getString(R.string.bl_number));
            okButton.setText(getString(R.string.ok));
            doneMessage = getResources().getString(R.string.booking_with_block_no) + " " + bookingModel.getBookingId() + " " + getResources().getString(R.string.has_been_cancled_text);
        } else {
            if (waitListed) {
                numberLabel.setText(getString(R.string.wl_number));
                doneMessage = getResources().getString(R.string.booking_with_wl_no) + " " + bookingModel.getBookingId() + " " + getResources().getString(R.string.has_been_cancled_text);
                okButton.setText(getString(R.string.ok));
            } else {
                numberLabel.setText(getString(R.string.cv_number));
                doneMessage = getResources().getString(R.string.booking_with_cv_no) + " " + bookingModel.getBookingId() + " " + getResources().getString(R.string.has_been_cancled_text);
                // Refund wording is chosen from two fee amounts and their paid statuses. With IEF
                // "500" paid and GF "0", the first test fails on GF and the second matches, giving
                // the 15-day refund text and the book-holiday button. GF alone paid gives the
                // guest variant.
                if (!bookingModel.getIEFAmount().equalsIgnoreCase("0") && !bookingModel.getGFAmt().equalsIgnoreCase("0") && bookingModel.getGFAmtStatus().equalsIgnoreCase(getString(R.string.paid)) && bookingModel.getIEFAmtStatus().equalsIgnoreCase(getString(R.string.paid))) {
                    refundDescriptionText.setVisibility(View.VISIBLE);
                    refundMessage = getString(R.string.booking_will_be_refunded_within_15_days);
                    okButton.setText(getString(R.string.book_your_holiday));
                } else if (!bookingModel.getIEFAmount().equalsIgnoreCase("0") && bookingModel.getIEFAmtStatus().equalsIgnoreCase(getString(R.string.paid))) {
                    refundDescriptionText.setVisibility(View.VISIBLE);
                    refundMessage = getString(R.string.booking_will_be_refunded_within_15_days);
                    okButton.setText(getString(R.string.book_your_holiday));
                } else if (!bookingModel.getGFAmt().equalsIgnoreCase("0") && bookingModel.getGFAmtStatus().equalsIgnoreCase(getString(R.string.paid))) {
                    refundDescriptionText.setVisibility(View.VISIBLE);
                    refundMessage = getString(R.string.booking_will_be_refunded_within_15_guest_msg);
                    okButton.setText(getString(R.string.book_your_holiday));
                } else {
                    // No paid fee applies: the refund note is hidden and the button keeps the
                    // plain OK label.
                    refundDescriptionText.setVisibility(View.GONE);
                    okButton.setText(getString(R.string.ok));
                }
            }
        }
    }


    /*This Function is used to set the list of Activities Booked in Resort*/
    private void setupPrePurchaseList(List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList) {
        // Shows the horizontal list of booked activities, or hides the whole section when the list
        // is null or empty. Each call builds a new adapter, replacing any earlier one.
        if (prePurchaseList != null && prePurchaseList.size() > 0) {
            prePurchaseContainer.setVisibility(View.VISIBLE);
            // The adapter is built with two true flags whose meaning lives in PrePurchaseAdapter3;
            // the layout manager scrolls sideways and is not reversed.
            prePurchaseRecyclerView.setLayoutManager(new LinearLayoutManager(BookingCancelActivity.this, LinearLayoutManager.HORIZONTAL, false));
            prePurchaseAdapter = new PrePurchaseAdapter3(BookingCancelActivity.this, prePurchaseList, true, true);
            prePurchaseRecyclerView.setAdapter(prePurchaseAdapter);
        } else {
            prePurchaseContainer.setVisibility(View.GONE);
        }
    }

    /*This Function is used to set toolbar of screen*/
    private void setUpToolbar() {
        // Installs the layout toolbar as the action bar with a custom back arrow. The arrow's
        // press arrives in onOptionsItemSelected as android.R.id.home.
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.calculate_inventory);
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    private void setupWhatsAppView() {
        // Only member type "45" requests the contract list (route 17); updateWhatsAppOptIn then
        // decides whether the opt-in section shows. Every other type hides the section at once.
        // This reads bookingModel, so onCreate must set it before initViews.
        if ("45".equalsIgnoreCase(bookingModel.getMemberType())) {
            getData(17);
        } else {
            whatsAppContainer.setVisibility(View.GONE);
        }
    }

    /*This Function is used to initialize view object on screen*/
    private void initViews() {
        Logger.logVerbose(logTag, "initUi");
        // Looks up every view, wires the reason rows and buttons, and finally may start the
        // contract-list request. Optional views are null-checked before use; the reason radios and
        // texts are not.
        rootView = findViewById(R.id.view_root);
        numberLabel = findViewById(R.id.tv_cv_number_text);
        moveToAlternateRadio = findViewById(R.id.rb_move_to_alternate);
        naturalCalamityRadio = findViewById(R.id.rb_natural_calamity);
        emergencyOrIllnessRadio = findViewById(R.id.rb_emergency_or_illness);
        otherRadio = findViewById(R.id.rb_other);

        moveToAlternateText = findViewById(R.id.tv_move_to_alternate);
        naturalCalamityText = findViewById(R.id.tv_natural_calamity);
        emergencyOrIllnessText = findViewById(R.id.tv_emergency_or_illness);
        otherText = findViewById(R.id.tv_other);

        bookingDateText = findViewById(R.id.tv_date_booking);
        resortNameText = findViewById(R.id.tv_resort_name);
        daysUtilisedText = findViewById(R.id.tv_days_utilised);
        daysRemainText = findViewById(R.id.tv_days_remain);
        daysCreditText = findViewById(R.id.tv_days_credit);
        daysLostText = findViewById(R.id.tv_days_lost);
        daysAvailableText = findViewById(R.id.tv_days_available);
        daysAfterText = findViewById(R.id.tv_days_after);
        cvNumberText = findViewById(R.id.tv_cv_number);
        whatsAppContainer = findViewById(R.id.ll_whats_app_view);

        percentText1 = findViewById(R.id.tvPercent1);
        percentText2 = findViewById(R.id.tvPercent2);
        percentText3 = findViewById(R.id.tvPercent3);
        daysPriorText1 = findViewById(R.id.tvdaysprior1);
        daysPriorText2 = findViewById(R.id.tvdaysprior2);
        prePurchaseRecyclerView = findViewById(R.id.recycler_view_pre_purchase);
        prePurchaseContainer = findViewById(R.id.ll_pre_purchase_view);

        cancelAmendmentContainer = findViewById(R.id.linearCancelAment);
        doneContainer = findViewById(R.id.ll_done);
        doneMessageText = findViewById(R.id.tv_done_message);
        refundDescriptionText = findViewById(R.id.tv_ief_refund_description);

        parentScrollView = findViewById(R.id.sv_parent);
        cancellationPolicyView = findViewById(R.id.rl_can_policy);
        // The policy block is only forced visible when the intent asked for it; otherwise its
        // layout visibility is kept.
        if (showCancelPolicy && cancellationPolicyView != null) {
            cancellationPolicyView.setVisibility(View.VISIBLE);
        }

        policyArrowImage = findViewById(R.id.iv_cancel_amendment_policy);
        resortImage = findViewById(R.id.iv_resort_image);

        View cancelPolicyButton = findViewById(R.id.relativeCancelAmendentPolicy);
        if (cancelPolicyButton != null) cancelPolicyButton.setOnClickListener(this);

        // Each reason is bound twice: through its radio button (reasonCheckedListener) and through
        // its text row (reasonClickListener). Both paths set the same code, name and highlight, so
        // either tap selects the reason.
        moveToAlternateRadio.setOnCheckedChangeListener(reasonCheckedListener);
        naturalCalamityRadio.setOnCheckedChangeListener(reasonCheckedListener);
        emergencyOrIllnessRadio.setOnCheckedChangeListener(reasonCheckedListener);
        otherRadio.setOnCheckedChangeListener(reasonCheckedListener);
        whatsAppOptInSwitch = findViewById(R.id.mSwitchCompat);
        moveToAlternateText.setOnClickListener(reasonClickListener);
        emergencyOrIllnessText.setOnClickListener(reasonClickListener);
        naturalCalamityText.setOnClickListener(reasonClickListener);
        otherText.setOnClickListener(reasonClickListener);


        SpannableString spannableConfirmation = new SpannableString(cancelMessage);
        spannableConfirmation.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View confirmCancel = findViewById(R.id.btn_confirm_cancellation);
        if (confirmCancel != null) confirmCancel.setOnClickListener(this);

        okButton = findViewById(R.id.btn_ok);
        if (okButton != null) okButton.setOnClickListener(this);

        TextView textCondition = findViewById(R.id.tv_term_condition);
        // Makes a fixed character range of the terms text clickable in blue; tapping it opens the
        // terms screen. The range is given as fixed offsets, so it must match the string
        // resource's wording.
        CommonUtils.setSpannableClick(this, textCondition, 37, 55, 1f, R.color.fontBlue, new CommonUtils.ClickCallback() {
            @Override
            public void onClicked() {
                startActivity(new Intent(BookingCancelActivity.this, ActivityNonMemberTermsConditions.class));
            }
        });

        // Runs last, after whatsAppContainer and the switch have been looked up, because both the
        // request callback and the else branch use them.
        setupWhatsAppView();
    }

    /*This Function is used to make server call on behalf of user*/
    @Override
    public void getData(int routeCode) {
        // Builds and queues one request per route code; each response or error returns to updateUi
        // with the same code. Unknown codes are only logged.
        Logger.logVerbose(logTag, "getData");
        switch (routeCode) {
            // contract list
            case 17:
                // Contract-list request. The contract-API flag in preferences is raised here and
                // cleared when route 17 reaches updateUi, whatever the result.
                showProgress(getString(R.string.please_wait));
                AppPreferences.setIsContractApi(this, true);
                AnalyticsUtil.trackContractsList(AppPreferences.getMemberId(this));
                JsonObject jsonObjectParams = RequestPayloads.logoutParams(AppPreferences.getMemberId(this));
                String strParams = jsonObjectParams.toString();
                JsonRequest<ContractListModel> groupsRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_CONTRACT_LIST, RequestPayloads.requestHeaders(this),
                        strParams, ContractListModel.class,
                        new VolleyErrorListener(this, 17),
                        new IEncryption<ContractListModel>() {
                            @Override
                            public void deliverResponseDecrypted(ContractListModel response) {
                                updateUi(true, 17, response);
                            }
                        });
                groupsRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(groupsRequest);
                break;
            // for passing cancellation reason
            case 57:
                // Cancel request for a confirmed or wait-listed booking. The payload takes the
                // booking id, the chosen reason code and the wait-list flag, so cancelReasonCode
                // must already be set.
                AnalyticsEvents.logReservationCancellation(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                showProgress(getString(R.string.please_wait));
                JsonObject jsonObjectParams2 = RequestPayloads.cancelHolidayParams(bookingModel.getBookingId(), cancelReasonCode, waitListed);
                String strParams2 = jsonObjectParams2.toString();
                // This route and routes 156 and 169 use the AES request variant. The other routes
                // use JsonObjectRequestEncrypted. All of them hand the decoded model to updateUi.
                JsonRequest<RequestCancelModel> bookingRequest = new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_CANCEL_HOLIDAY, RequestPayloads.requestHeaders(this),
                        strParams2, RequestCancelModel.class,
                        new VolleyErrorListener(this, 57),
                        new IEncryption<RequestCancelModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestCancelModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 57, response);
                            }
                        });
                RequestManager.addRequest(bookingRequest);
                break;
            // cancellation of a blocked booking
            case 128:
                // Cancel request for a blocked booking, keyed by reserveNumber and the member id
                // instead of a booking id.
                showProgress(getString(R.string.please_wait));
                AnalyticsEvents.logCancelBlockedHolidayRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), reserveNumber);
                String requestParams = RequestPayloads.cancelBlockedParams(reserveNumber, cancelReasonCode, AppPreferences.getMemberId(this)).toString();
                JsonRequest<SuccessResponseModel> blockCancelReservationRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.BLOCKED_CANCEL_HOLIDAYS, RequestPayloads.requestHeaders(this),
                        requestParams, SuccessResponseModel.class,
                        new VolleyErrorListener(this, 128),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel response) {
                                updateUi(true, 128, response);
                            }
                        });
                RequestManager.addRequest(blockCancelReservationRequest);
                break;
            // cancellation reasons
            case 58:
                // Reasons request, the first link of the loading chain started in onCreate. Its
                // body is empty. The progress shown here stays up through routes 59 and 156 until
                // route 156 hides it.
                showProgress(getString(R.string.please_wait));
                AnalyticsEvents.logCancellationReasonsRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                JsonObjectRequestEncrypted<RequestCancelReasonModel> cancelReasonsRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_CANCEL_REASONS, RequestPayloads.requestHeaders(this),
                        "", RequestCancelReasonModel.class,
                        new VolleyErrorListener(this, 58),
                        new IEncryption<RequestCancelReasonModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestCancelReasonModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 58, response);
                            }
                        });
                RequestManager.addRequest(cancelReasonsRequest);
                break;
            // inventory details of the booking
            case 59:
                // Inventory request for the booking. It shows no progress of its own and relies on
                // the indicator left open by route 58.
                AnalyticsEvents.logInventoryDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                JsonObject jsonObjectParams3 = RequestPayloads.cancelHolidayDataParams(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this),
                        bookingModel.getBookingId(), waitListed);
                String strParams3 = jsonObjectParams3.toString();
                JsonObjectRequestEncrypted<RequestCancelDataModel> cancelDataRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_CANCEL_INVENTORY_DETAIL, RequestPayloads.requestHeaders(this),
                        strParams3, RequestCancelDataModel.class,
                        new VolleyErrorListener(this, 59),
                        new IEncryption<RequestCancelDataModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestCancelDataModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 59, response);
                            }
                        });
                RequestManager.addRequest(cancelDataRequest);
                break;

            // activities booked for this holiday
            case 156:
                // Booked-activities request. A fresh millisecond timestamp is hashed with the
                // current authToken and is also sent in the JSON headers, so the hash and the
                // header carry the same timestamp. authToken starts empty and is replaced from an
                // error response's "token" header.
                String tokenTimestamp = String.valueOf(System.currentTimeMillis());
                String timestamp_hash = CommonUtils.hashWithTokenAndTime(authToken, tokenTimestamp);
                JsonObject jsonObjectBookedActivityParams = RequestPayloads.bookedActivityParams(AppPreferences.getMemberId(this),
                        authToken, timestamp_hash, CommonUtils.hashSingle(AppPreferences.getMemberId(this)));
                String strBookedActivityParams = jsonObjectBookedActivityParams.toString();
                JsonObjectRequestAESEncrypted<SelectedPreBookedActivityResponseModel> getBookedActivityRequest = new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.BOOKED_ACTIVITY_LIST_URL, RequestPayloads.jsonHeaders(tokenTimestamp),
                        strBookedActivityParams, SelectedPreBookedActivityResponseModel.class,
                        new VolleyErrorListener(this, 156),
                        new IEncryption<SelectedPreBookedActivityResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SelectedPreBookedActivityResponseModel response) {
                                updateUi(true, 156, response);
                            }
                        });
                RequestManager.addRequest(getBookedActivityRequest);
                break;

            // number of cancellations used in the membership year
            case 217:
                // Cancellation-count request, keyed by member id and contract id. It is started
                // from bindBookingDetails, before the reasons request in onCreate, so the two run
                // concurrently.
                showProgress(getString(R.string.please_wait));
                String params = RequestPayloads.waitingPercentParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this)).toString();
                JsonRequest<ContractListModel> membercancellationRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_CANCELLLATION_COUNT_HSD, RequestPayloads.requestHeaders(this),
                        params, ContractListModel.class,
                        new VolleyErrorListener(this, 217),
                        new IEncryption<ContractListModel>() {
                            @Override
                            public void deliverResponseDecrypted(ContractListModel response) {
                                updateUi(true, 217, response);
                            }
                        });
                membercancellationRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(membercancellationRequest);
                break;
            // in case of WhatsApp Opt-In
            case 169:
                // Opt-in request with the fixed value "Yes". It is sent only after a cancel
                // response and only when the switch is on. A null payload sends an empty body.
                JsonObject whatsAppParams = RequestPayloads.whatsAppContactParams(AppPreferences.getMemberId(this), "Yes");
                String strWhatsAppParams = "";
                if (whatsAppParams != null)
                    strWhatsAppParams = whatsAppParams.toString();

                JsonObjectRequestAESEncrypted<BaseModelCM> whatsAppRequest = new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_WHATS_APP_URL, RequestPayloads.requestHeaders(this),
                        strWhatsAppParams, BaseModelCM.class,
                        new VolleyErrorListener(this, 169),
                        response -> updateUi(true, 169, response));

                RequestManager.addRequest(whatsAppRequest);
                break;
            default:
                // Reached only for a code with no case above; nothing is requested.
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    /*This Function is used to show the cancel confirmation dialog*/
    public void showConfirmDialog() {
        // Builds a custom confirmation dialog from layout_confirm_dialog. No only dismisses. Yes
        // dismisses and, when online, calls startCancellation.
        Logger.logVerbose(logTag, "showConfirmAlertDialog");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        LayoutInflater inflater = this.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.layout_confirm_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        TextView textNo = dialogView.findViewById(R.id.tv_no);
        TextView textMessage = dialogView.findViewById(R.id.tv_title);
        // cancelMessage can hold the default question, the count-specific text from route 217, or
        // the not-applicable resource set in onClick. The title resource is used only when it is
        // empty.
        if (!cancelMessage.isEmpty())
            textMessage.setText(cancelMessage);
        else
            textMessage.setText(getResources().getString(R.string.booking_cancel_title));
        textNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textYes = dialogView.findViewById(R.id.tv_yes);
        textYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked here and again inside startCancellation. Offline, the
                // snackbar is shown and no request is made.
                String connectionString = getString(R.string.no_internet_connection);
                dialog.dismiss();
                if (!NetworkUtils.isConnected(BookingCancelActivity.this)) {
                    Snackbar.make(rootView, connectionString, Snackbar.LENGTH_LONG).show();
                } else {
                    startCancellation();
                }
            }
        });
        dialog.show();
    }

    public void hideBlockedView() {
        // Hides the blocked-booking view. onCreate calls it whenever a reserve number is passed,
        // before the views are initialised.
        findViewById(R.id.viewBlocked).setVisibility(View.GONE);
    }

    /*This Function is used to update data on UI from Server which comes from successReponse*/
    @Override
    public void updateUi(boolean success, int routeCode, Object object) {
        // Single sink for all responses and errors, dispatched by route code. Responses that
        // arrive after the screen is finishing or destroyed are dropped, so no view is touched on
        // a closed activity.
        Logger.logVerbose(logTag, "updateUi");
        if (!this.isDestroyed() && !this.isFinishing()) {
            // An expired-password result stops all handling for this response after hiding the
            // progress.
            if (CommonUtils.checkPasswordExpired(success, object, BookingCancelActivity.this)) {
                hideProgress();
                return;
            }
            BaseModelCM response;
            switch (routeCode) {
                case 17:
                    // Contract-list result. On status 1 with data, it is cached in preferences and
                    // decides the opt-in section; any other outcome is only reported to analytics
                    // and leaves the section as it was.
                    AppPreferences.setIsContractApi(this, false);
                    if (success) {
                        ContractListModel contractListModel = (ContractListModel) object;
                        if (contractListModel != null && contractListModel.status == 1 && contractListModel.data != null) {
                            AppPreferences.setContractListModel(this, contractListModel);
                            updateWhatsAppOptIn(contractListModel);

                        } else {
                            AnalyticsUtil.trackContractsListFailure(AppPreferences.getMemberId(this));
                        }
                    } else {
                        AnalyticsUtil.trackContractsListFailure(AppPreferences.getMemberId(this));
                    }

                    break;
                //for passing cancellation reason
                case 57:
                    // A response counts as a successful cancel only when it is non-null and has
                    // status 1. It then logs analytics, marks the screen cancelled, shows the done
                    // view with the refund note and drops the cached holiday data.
                    if (success && (response = (RequestCancelModel) object) != null && response.status == 1) {
                        trackCancellationAnalytics();
                        cancelled = true;
                        doneMessageText.setText(doneMessage);
                        refundDescriptionText.setText(Html.fromHtml(refundMessage));
                        doneContainer.setVisibility(View.VISIBLE);
                        // The pre-purchase removals use resortIdUpComing, or -1 when it is empty.
                        // A non-numeric value would throw from parseInt here.
                        Logger.logDebug(logTag, "Reservation cancelled successfully");
                        ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
                        ((ApplicationClass) getApplication()).removeAllInclusivePrePurchase(StringUtils.isEmpty(bookingModel.resortIdUpComing) ? -1 : Integer.parseInt(bookingModel.resortIdUpComing));
                        ((ApplicationClass) getApplication()).removePackagePrePurchases(StringUtils.isEmpty(bookingModel.resortIdUpComing) ? -1 : Integer.parseInt(bookingModel.resortIdUpComing));
                    } else {
                        // success false means the error listener delivered this call; success true
                        // with a bad body means it did not parse or did not report status 1.
                        Logger.logError(logTag, "booking cancel failed" + (success ? " data not parse" : ""));
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    // The opt-in request follows the cancel response on both the success and the
                    // failure path, whenever the switch is on.
                    if (whatsAppOptInSwitch.isChecked()) {
                        getData(169);
                    }
                    hideProgress();
                    break;

                case 128:
                    // Same success handling as route 57 for blocked bookings, but with no refund
                    // text and no pre-purchase cleanup.
                    if (success && (response = (SuccessResponseModel) object) != null && response.status == 1) {
                        trackCancellationAnalytics();
                        cancelled = true;
                        doneMessageText.setText(doneMessage);
                        doneContainer.setVisibility(View.VISIBLE);
                        Logger.logDebug(logTag, "Reservation cancelled successfully");
                        ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
                    } else {
                        Logger.logError(logTag, "booking cancel failed" + (success ? " data not parse" : ""));
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    if (whatsAppOptInSwitch.isChecked()) {
                        getData(169);
                    }
                    hideProgress();
                    break;
                case 58:
                    // The screen has four fixed reason rows, so the list must hold exactly four
                    // entries; they fill the rows by index 0 to 3. Any other size is treated like
                    // a failed response.
                    if (success && (cancelReasonResponse = (RequestCancelReasonModel) object) != null && cancelReasonResponse.status == 1 && cancelReasonResponse.data != null && cancelReasonResponse.data.cancelReasons != null && cancelReasonResponse.data.cancelReasons.size() == 4) {
                        moveToAlternateText.setText(cancelReasonResponse.data.cancelReasons.get(0).cancelreasonname.trim());
                        naturalCalamityText.setText(cancelReasonResponse.data.cancelReasons.get(1).cancelreasonname.trim());
                        emergencyOrIllnessText.setText(cancelReasonResponse.data.cancelReasons.get(2).cancelreasonname.trim());
                        otherText.setText(cancelReasonResponse.data.cancelReasons.get(3).cancelreasonname.trim());
                        // Confirmed bookings continue to the inventory request. Blocked bookings
                        // have no inventory step, so they are marked ready here and go straight to
                        // the booked-activities request.
                        if (!comingFromBlocked)
                            getData(59);
                        else {
                            cancelDataLoaded = true;
                            getData(156);
                        }
                        AnalyticsEvents.logCancellationReasonsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                    } else if (success) {
                        AnalyticsEvents.logCancellationReasonsFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                cancelReasonResponse != null ? cancelReasonResponse.responseMessage : "");
                        hideProgress();
                        Logger.logError(logTag, "no cancel option data for cancellation data not parse");
                        String showDialogMessage;
                        if (cancelReasonResponse != null && !StringUtils.isEmpty(cancelReasonResponse.responseMessage)) {
                            showDialogMessage = cancelReasonResponse.responseMessage;
                        } else {
                            showDialogMessage = getString(R.string.server_error_from_api);
                        }
                        Snackbar.make(rootView, showDialogMessage, Snackbar.LENGTH_LONG).show();
                    } else {
                        // Network or server error: the progress is hidden and the chain stops, so
                        // cancelDataLoaded stays false and the confirm button keeps refusing.
                        hideProgress();
                        Logger.logError(logTag, "no cancel option data for cancellation");
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;
                case 59:
                    // Inventory result. Each day figure follows the same rule: empty or unparsable
                    // becomes "0.0", otherwise it is shown with one decimal. So "2" shows as 2.0
                    // and "abc" as 0.0.
                    RequestCancelDataModel dataResponse = null;
                    if (success && (dataResponse = (RequestCancelDataModel) object) != null && dataResponse.status == 1 && dataResponse.data != null) {
                        try {
                            AnalyticsEvents.logInventoryDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                            cancelDataLoaded = true;
                            // The lost-days value is parsed separately with the safe parser, so it
                            // can only pick the badge colour and never aborts the block.
                            double daysLostAfterCancellation = CommonUtils.parseDoubleSafe(dataResponse.data.daysLostAfterCancellation);
                            if (StringUtils.isEmpty(dataResponse.data.daysUtilised)) {
                                daysUtilisedText.setText("0.0");
                            } else {
                                try {
                                    daysUtilisedText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(dataResponse.data.daysUtilised)));
                                } catch (Exception e) {
                                    daysUtilisedText.setText("0.0");
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            if (StringUtils.isEmpty(dataResponse.data.daysCreditedAftercancelation)) {
                                daysCreditText.setText("0.0");
                            } else {
                                try {
                                    daysCreditText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(dataResponse.data.daysCreditedAftercancelation)));
                                } catch (Exception e) {
                                    daysCreditText.setText("0.0");
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            // Days remaining is counted from now to the check-in parsed with the
                            // server pattern, and is shown as a whole number rather than with one
                            // decimal.
                            int daysRemain = DateUtils2.getDaysDifference(new Date(), DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", bookingModel.getCheckInDate()));
                            daysRemainText.setText(String.valueOf(daysRemain));
                            // A positive lost-days figure gets the red badge; zero, negative or
                            // unparsable gets gray.
                            if (daysLostAfterCancellation > 0) {
                                daysLostText.setBackgroundResource(R.drawable.oval_drawable_red);
                            } else {
                                daysLostText.setBackgroundResource(R.drawable.oval_drawable_gray);
                            }
                            if (StringUtils.isEmpty(dataResponse.data.daysLostAfterCancellation)) {
                                daysLostText.setText("0.0");
                            } else {
                                try {
                                    daysLostText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(dataResponse.data.daysLostAfterCancellation)));
                                } catch (Exception e) {
                                    daysLostText.setText("0.0");
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            if (StringUtils.isEmpty(dataResponse.data.currentDaysAvailable)) {
                                daysAvailableText.setText("0.0");
                            } else {
                                try {
                                    daysAvailableText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(dataResponse.data.currentDaysAvailable)));
                                } catch (Exception e) {
                                    daysAvailableText.setText("0.0");
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            if (StringUtils.isEmpty(dataResponse.data.daysafterCancellation)) {
                                daysAfterText.setText("0.0");
                            } else {
                                try {
                                    daysAfterText.setText(CommonUtils.formatOneDecimal(Double.parseDouble(dataResponse.data.daysafterCancellation)));
                                } catch (Exception e) {
                                    daysAfterText.setText("0.0");
                                    Logger.logError(logTag, e.toString());
                                }
                            }

                        } catch (NumberFormatException ex) {
                            // An uncaught parse failure clears the ready flag, so the confirm
                            // button stays blocked even though some fields may already be filled.
                            cancelDataLoaded = false;
                            Logger.logError(logTag, "days parse issue ");
                        }
                    } else if (success) {
                        // Failed inventory responses only notify the user and leave
                        // cancelDataLoaded false.
                        AnalyticsEvents.logInventoryDetailsFailure(AppPreferences.getMemberId(this),
                                AppPreferences.getMembershipId(this), dataResponse != null ? dataResponse.responseMessage : "");
                        Logger.logError(logTag, "no inventory data for cancellation data not parse");
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    } else {
                        Logger.logError(logTag, "no inventory data for cancellation");
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    // The booked-activities request follows each inventory outcome handled above,
                    // so the progress from route 58 is closed by route 156.
                    getData(156);
                    break;

                case 156:
                    // Activities result. An error delivered with success true is checked as a
                    // VolleyError first, its "token" header is stored, and then the retry rule
                    // below applies.
                    if (success) {
                        if (object instanceof VolleyError) {
                            // retry once with the token sent back in the error headers
                            authToken = ((VolleyError) object).networkResponse.headers.get("token");

                            // tokenRetried starts true. The first token error flips it to false
                            // and re-sends once with the new token; a second consecutive error
                            // flips it back without re-sending. A parsed response resets it to
                            // true.
                            if (tokenRetried) {
                                tokenRetried = false;
                                getData(156);
                            } else {
                                tokenRetried = true;
                            }
                        }
                        if (object instanceof SelectedPreBookedActivityResponseModel) {
                            tokenRetried = true;
                            SelectedPreBookedActivityResponseModel bookedActivityResponseModel = (SelectedPreBookedActivityResponseModel) object;
                            List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseArrayList = new ArrayList<>();
                            if (bookedActivityResponseModel.data != null && bookedActivityResponseModel.data.activityList != null && bookedActivityResponseModel.data.activityList.size() > 0) {
                                for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails holidayCart : bookedActivityResponseModel.data.activityList) {
                                    // Only activities for an upcoming holiday whose resort_cv
                                    // equals this booking's bookingIdUpComing are kept and copied
                                    // into pre-purchase items.
                                    if (bookingModel != null && bookingModel.holidayType != null && bookingModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING && holidayCart.resort_cv.equalsIgnoreCase(bookingModel.bookingIdUpComing)) {
                                        PrePurchaseListModel.PrePurchaseDetails activityItem = new PrePurchaseListModel.PrePurchaseDetails();
                                        activityItem.title = holidayCart.activity_title;
                                        activityItem.main_image = holidayCart.actImage;
                                        activityItem.created_at = holidayCart.created_at;
                                        activityItem.booking_dates = holidayCart.booking_dates;
                                        activityItem.crest_resort_id = holidayCart.resort_id;
                                        prePurchaseArrayList.add(activityItem);
                                    }
                                    // The list is rebound after each activity in the loop, so the
                                    // section reflects the items gathered so far, and an empty
                                    // result hides it.
                                    setupPrePurchaseList(prePurchaseArrayList);
                                }
                            }
                        }
                    }
                    // Closes the progress opened by route 58 (or 217), ending the loading chain.
                    hideProgress();
                    break;

                case 217:

                    if (success) {
                        ContractListModel cancellationResponse = (ContractListModel) object;
                        if (cancellationResponse != null) {
                            AppPreferences.setCancellationResult(this, cancellationResponse.CancellationResult);
                            cancellationResult = cancellationResponse.CancellationResult;
                            // Results 0, 1 and 2 give the text saying free cancellations remain;
                            // any other value, such as 3, gives the text saying the limit is
                            // exceeded. Either text replaces the default dialog question.
                            if (cancellationResult == 0 || cancellationResult == 1 || cancellationResult == 2)
                                cancelMessage = "Are you sure you want to cancel this booking ? \n \n Dear member, please note that you are eligible for 3 free holiday cancellations in your membership year. A minimum of 25% penalty charge will be levied if you exceed the maximum no. of free cancellations.";
                            else
                                cancelMessage = "Are you sure you want to cancel this booking ? \n \n Dear Member, you have exceeded the maximum limit of 3 free cancellations allowed in your membership year. A minimum of 25% penalty charge will be levied on your booking irrespective of the cancellation date.";

                            // The policy fragment is replaced after the count arrives, so it
                            // reflects the updated result.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // The policy fragment added in onCreate is replaced once the count
                            // arrives. State loss is allowed because this response can arrive
                            // after state has been saved.
                            ft.replace(R.id.cancellation_policy, CancellationPolicyFragment.newInstance(bookingModel.getCheckInDate(), bookingModel.CREProfileMasterIDUpComing, bookingModel.isAllowedModification, false));
                            ft.commitAllowingStateLoss();
                        }
                        // Progress is hidden only when the call succeeded; on error this case
                        // leaves the indicator for the other routes to close.
                        hideProgress();
                    }
                    break;

                // No screen change follows the opt-in response; its request was queued after the
                // cancel result was already shown.
                case 169:
                    // nothing to update for the WhatsApp opt-in response
                    break;

                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
            }
        }
    }

    private void updateWhatsAppOptIn(ContractListModel contractListModel) {
        // Only a stored opt-in key equal to the "no" string shows the section, with the switch
        // pre-checked, so the opt-in is sent with the next cancellation unless the member turns it
        // off.
        if (contractListModel.data.get(0).validateWhatsAppOptInKey().equalsIgnoreCase(getString(R.string.no))) {
            whatsAppContainer.setVisibility(View.VISIBLE);
            whatsAppOptInSwitch.setChecked(true);
        } else {
            whatsAppContainer.setVisibility(View.GONE);
        }
    }


    /*This Function is used to perform any action after back button pressed*/
    @Override
    public void onBackPressed() {
        // System back follows the same rule as the toolbar arrow: go home after a cancellation,
        // otherwise close.
        navigateBack();
    }

    /*This Function handles the confirm, ok and cancellation policy clicks*/
    @Override
    public void onClick(View v) {
        Logger.logVerbose(logTag, "onClick");
        // Routes clicks from the confirm button, the OK button and the policy header; the reason
        // rows use their own listeners.
        switch (v.getId()) {
            case R.id.btn_confirm_cancellation:
                // Confirming needs two things first: cancel data loaded (route 59, or route 58 for
                // blocked) and one chosen reason. Each missing step shows its own snackbar.
                if (!cancelDataLoaded) {
                    Logger.logError(logTag, "no cancel option data for cancellation");
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                } else {
                    if (!reasonSelected) {
                        Snackbar.make(rootView, getString(R.string.radio_button_cancellation_message), Snackbar.LENGTH_LONG).show();
                    } else {
                        // A non-empty CREProfileMasterIDUpComing other than "3", when modification
                        // is not allowed, takes the revised-offer dialog. Its positive button
                        // calls startCancellation directly, with no second confirmation.
                        if (!StringUtils.isEmpty(bookingModel.CREProfileMasterIDUpComing) && !bookingModel.CREProfileMasterIDUpComing.equals(String.valueOf(3)) && !bookingModel.isAllowedModification) {
                            CommonUtils.showOkCancelDialog(getString(R.string.revised_cancellation_for_offers), BookingCancelActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startCancellation();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                        } else {
                            // The dialog keeps any count-specific text only when the contract says
                            // the policy is "Applicable". Otherwise, including when no contract
                            // list is cached, the plain cancel-title resource replaces it.
                            if (AppPreferences.getContractListModel(this) != null && AppPreferences.getContractListModel(this).data != null) {
                                contractData = AppPreferences.getContractListModel(this).data.get(0);
                                if (contractData.getCancellationPolicyApplicable().equalsIgnoreCase("Applicable")) {
                                    showConfirmDialog();
                                } else {
                                    cancelMessage = getResources().getString(R.string.booking_cancel_title);
                                    showConfirmDialog();
                                }
                            } else {
                                cancelMessage = getResources().getString(R.string.booking_cancel_title);
                                showConfirmDialog();
                            }
                        }

                    }
                }
                break;
            case R.id.btn_ok:
                // OK on the done view opens the home screen with the "Explore" extra and
                // CLEAR_TOP, whatever the booking kind.
                Intent intentHome = new Intent(BookingCancelActivity.this, HomeActivity.class);
                intentHome.putExtra("Explore", 1);
                intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                break;
            case R.id.relativeCancelAmendentPolicy:
                // Expanding fades the section to full opacity over 300 ms and sets it VISIBLE when
                // the fade ends; the arrow flips up at once.
                if (!policyExpanded) {
                    cancelAmendmentContainer.animate()
                            .alpha(1.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    cancelAmendmentContainer.setVisibility(View.VISIBLE);
                                }
                            });
                    policyExpanded = true;
                    policyArrowImage.setImageResource(R.drawable.arrow_up);
                    // The scroll is posted 350 ms later, after the 300 ms fade, so it uses the
                    // expanded layout to bring the policy block's bottom into view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            parentScrollView.smoothScrollTo(0, cancellationPolicyView.getBottom());
                        }
                    }, 350);
                } else {
                    // Collapsing fades to transparent and removes the section from layout only
                    // when the fade ends; no scroll is needed.
                    cancelAmendmentContainer.animate()
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    cancelAmendmentContainer.setVisibility(View.GONE);
                                }
                            });
                    policyExpanded = false;
                    policyArrowImage.setImageResource(R.drawable.arrow);
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Copies of the resort name and of the dates in "dd/MM/yyyy", filled in bindBookingDetails and
     * read only by the analytics event.
     */
    private String resortName = "", checkInDateText = "", checkOutDateText = "";

    /**
     * Token for the booked-activities hash. It starts empty and is replaced from the "token"
     * header of an error response on route 156.
     */
    private String authToken = "";

    /**
     * Retry switch for route 156; see the rule in updateUi. Starting at true makes the first token
     * error retry.
     */
    private boolean tokenRetried = true;
    /**
     * Source label sent with the cancellation analytics event; a notification deep link changes it
     * to the campaign label.
     */
    private String cancellationSource = "Manual";
    /**
     * Whether initViews forces the policy block visible; set from the "comingFromBlocked" extra
     * whenever that key is present.
     */
    private boolean showCancelPolicy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the intent extras set bookingModel and the flags, then initViews
        // (which may already request route 17), then bindBookingDetails, then the policy fragment,
        // and finally the reasons request that starts the loading chain.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_cancel);
        Logger.logVerbose(logTag, "onCreate");
        setUpToolbar();

        Bundle bundle = getIntent().getExtras();
        // A missing booking extra is only logged; the later calls still read bookingModel.
        if (bundle != null && bundle.containsKey("BOOKING_MODEL")) {
            bookingModel = (AllHolidaysModel) bundle.getSerializable("BOOKING_MODEL");
            if (bookingModel != null && bookingModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
                waitListed = true;
            }
        } else {
            Logger.logError(logTag, "Bundle is null");
        }

        // The deep-link extra is checked only for presence; its value is not read.
        if (bundle != null && bundle.containsKey("COMING_FROM_NOTIFICATION_DEEPLINKS")) {
            cancellationSource = "Cancellation Campaign";
        }
        // A reserve number marks a blocked booking; the blocked flag is read from the same bundle
        // and the blocked view is hidden.
        if (bundle != null && bundle.containsKey("reserve_number")) {
            reserveNumber = bundle.getString("reserve_number");
            comingFromBlocked = bundle.getBoolean("comingFromBlocked");
            bundle.getBoolean("guest_book");
            hideBlockedView();
        }
        // The same "comingFromBlocked" value also decides whether the policy block is shown, even
        // when no reserve number was passed.
        if (bundle != null) {
            if (bundle.containsKey("comingFromBlocked")) {
                showCancelPolicy = bundle.getBoolean("comingFromBlocked");
            }
            if (bundle.containsKey("BOOKING_TYPE_FEE")) {
                bundle.getString("BOOKING_TYPE_FEE");
            }
        }
        // initViews must come before bindBookingDetails, which writes into the views it looks up.
        initViews();
        bindBookingDetails(bookingModel);
        // The policy fragment gets the check-in date, the profile id and the modification flag;
        // route 217 later replaces it in the same container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.cancellation_policy, CancellationPolicyFragment.newInstance(bookingModel.getCheckInDate(), bookingModel.CREProfileMasterIDUpComing, bookingModel.isAllowedModification, false));
        ft.commitAllowingStateLoss();
        // Starts the chain: reasons (58), then inventory (59) for confirmed or wait-listed
        // bookings, then booked activities (156).
        getData(58);

    }

    /*
     * This Function is used to navigate User back to Main screen
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar arrow is handled here; any other item is logged and passed to the base
        // class.
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                return true;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by either reason listener once a reason code is stored; never cleared, so one choice
     * enables confirming for the rest of the screen.
     */
    private boolean reasonSelected = false;

    /*
     * This Function is used to set view click event and select one radio button of group
     *
     */
    View.OnClickListener reasonClickListener = new View.OnClickListener() {

        // Handles taps on the reason text rows. Each row checks its own radio, unchecks the other
        // three, highlights its text and stores the code and name at the matching index 0 to 3.
        @Override
        public void onClick(View v) {
            if (!cancelDataLoaded) {
                Logger.logError(logTag, "no data for cancellation");
                v.setId(R.id.tv_move_to_alternate);
            }
            // Nothing is selected until a reasons response has been stored, so the index lookups
            // below always read a list the response supplied.
            if (cancelReasonResponse != null && cancelReasonResponse.data != null && cancelReasonResponse.data.cancelReasons != null) {
                switch (v.getId()) {
                    case R.id.tv_move_to_alternate:
                        moveToAlternateRadio.setChecked(true);
                        naturalCalamityRadio.setChecked(false);
                        emergencyOrIllnessRadio.setChecked(false);
                        otherRadio.setChecked(false);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary40));

                        // Row order matches the fixed order used when the reasons loaded: index 0
                        // is the first row, 3 the last.
                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(0).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(0).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    case R.id.tv_natural_calamity:
                        moveToAlternateRadio.setChecked(false);
                        naturalCalamityRadio.setChecked(true);
                        emergencyOrIllnessRadio.setChecked(false);
                        otherRadio.setChecked(false);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary40));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(1).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(1).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    case R.id.tv_emergency_or_illness:
                        moveToAlternateRadio.setChecked(false);
                        naturalCalamityRadio.setChecked(false);
                        emergencyOrIllnessRadio.setChecked(true);
                        otherRadio.setChecked(false);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary40));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(2).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(2).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    case R.id.tv_other:
                        moveToAlternateRadio.setChecked(false);
                        naturalCalamityRadio.setChecked(false);
                        emergencyOrIllnessRadio.setChecked(false);
                        otherRadio.setChecked(true);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary80));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(3).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(3).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                }
            }
        }
    };

    /*
     * This Function is used to update data into view object selected by user
     *
     */
    CompoundButton.OnCheckedChangeListener reasonCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        // Handles radio changes with the same selection rules as the text rows, so the four radios
        // behave as one group even though they are wired individually.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!cancelDataLoaded) {
                Logger.logError(logTag, "no data for cancellation");
                buttonView = moveToAlternateRadio;
            }
            // Only changes to checked are handled. The setChecked(false) calls below fire this
            // listener with isChecked false and are ignored, and setChecked(true) on an already
            // checked radio fires nothing, so there is no recursion.
            if (cancelReasonResponse != null && cancelReasonResponse.data != null && cancelReasonResponse.data.cancelReasons != null && isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_move_to_alternate:
                        moveToAlternateRadio.setChecked(true);
                        naturalCalamityRadio.setChecked(false);
                        emergencyOrIllnessRadio.setChecked(false);
                        otherRadio.setChecked(false);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary40));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(0).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(0).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    case R.id.rb_natural_calamity:
                        moveToAlternateRadio.setChecked(false);
                        naturalCalamityRadio.setChecked(true);
                        emergencyOrIllnessRadio.setChecked(false);
                        otherRadio.setChecked(false);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary40));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(1).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(1).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    case R.id.rb_emergency_or_illness:
                        moveToAlternateRadio.setChecked(false);
                        naturalCalamityRadio.setChecked(false);
                        emergencyOrIllnessRadio.setChecked(true);
                        otherRadio.setChecked(false);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary40));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(2).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(2).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    case R.id.rb_other:
                        moveToAlternateRadio.setChecked(false);
                        naturalCalamityRadio.setChecked(false);
                        emergencyOrIllnessRadio.setChecked(false);
                        otherRadio.setChecked(true);

                        moveToAlternateText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        naturalCalamityText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        emergencyOrIllnessText.setTextColor(getResources().getColor(R.color.fontPrimary40));
                        otherText.setTextColor(getResources().getColor(R.color.fontPrimary80));

                        cancelReasonCode = cancelReasonResponse.data.cancelReasons.get(3).cancelreason.trim();
                        cancelReasonName = cancelReasonResponse.data.cancelReasons.get(3).cancelreasonname.trim();
                        reasonSelected = true;
                        break;
                    // Reached only if a radio other than the four reason radios is bound to this
                    // listener.
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                }
            }
        }
    };

    @Override
    public void onPause() {
        // Records the screen as left for screen analytics; onResume records it as shown again.
        super.onPause();
        ScreenAnalytics.logScreenBookingCancel(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as visible for screen analytics each time it returns to the foreground.
        ScreenAnalytics.logScreenBookingCancel(this, true);
    }
}
