/*
 * Shows a summary of pre-purchased resort activities before payment, then sends the save-booking
 * request. onCreate reads the intent extras, then bindViews and populateData fill the screen from
 * the activity list held by the application, the matching upcoming holiday and the local resort
 * database. The confirm button runs request 158, whose JSON body comes from
 * buildBookingRequestJson. updateUi sends a successful reply to the booking summary or the payment
 * web page, and refreshes the token and retries once when it receives a VolleyError. The voucher
 * tile runs request 115, which turns the returned HTML into a PDF; below Android 13 it first needs
 * storage permission, which onRequestPermissionsResult handles. getData and updateUi share the
 * numeric request ids and the token and shouldRetry fields.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CvDownloadResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.PaymentSummaryResponseModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.prePurchase.ActData;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.models.prePurchase.MemberData;
import co.miderel.mahindraholidays.models.prePurchase.PrePurchaseBookingRequestModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.HtmlToPdfConvertor;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Screen activity; getData starts each network call by request id, and updateUi receives the
 * decoded results for the same ids.
 */
public class PrepurchaseBookingSumBeforeConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = PrepurchaseBookingSumBeforeConfirmActivity.class.getName();
    /**
     * Resort id from the intent, -1 when absent; it selects the activity list, the upcoming
     * holiday and the resort row shown.
     */
    private int resortId;
    /**
     * Upcoming stay for this resort, or null when none exists; the check-in section, the booking
     * id in the request and the voucher download depend on it.
     */
    private GetAllHolidaysModel.UpComingHolidays upComingHoliday;
    private TextView expandDetailsView;
    private TextView personTravellingView;
    private TextView memberNameView;
    private TextView memberContactView;
    private TextView memberEmailView;
    private ImageView cancellationArrow;
    private RelativeLayout cancellationPolicyLayout;
    private LinearLayout cancellationPolicyContent;
    private TextView termsView;
    private TextView checkInDateView;
    private TextView checkOutDateView;
    private TextView partialPaymentLabel;
    private TextView partialPaymentAmountView;
    private TextView remainingAmountView;
    private TextView paymentInfoView;
    private Button confirmButton;
    /**
     * Copied from the intent and passed on unchanged to whichever screen follows a successful
     * booking.
     */
    private boolean isFromBookedFragment;
    /**
     * Non-zero means partial payment; it decides whether partialPaymentAmount is sent or replaced
     * by "0".
     */
    private int isPartialPayment = 0;
    /**
     * Amount from the intent extra "PARTIAL_PAYMENT_AMMOUNT", 0 when absent; it is shown when
     * buttonClicked is 1 and forwarded after booking.
     */
    private int partialPaymentAmount = 0;
    /**
     * 1 selects the partial-payment layout and 2 the full-payment layout in populateData; the
     * default -1 leaves those views as the layout defines them.
     */
    private int buttonClicked;
    /**
     * When present, it supplies the member, booking and resort ids and the member contact data to
     * the request in place of the stored preferences.
     */
    private ContaclessPrepurchaseResponse contactlessResponse;

    private RecyclerView recyclerView;
    private ImageView resortImage;
    private TextView headingNameView;
    private TextView cityNameView;

    private PrePurchaseAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Activities chosen for this resort; calculateTotalAmount, the adapter and the request builder
     * all read this same list.
     */
    private List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseDetails;
    private ViewGroup rootView;
    private View checkInCheckOutView;
    private LinearLayout bookingSummaryLayout;
    private TextView dateTwoView;
    private TextView dateTwoDayView;
    private TextView voucherNoView;
    private ImageView userOneImage;
    private ImageView userTwoImage;
    private ImageView userThreeImage;
    private TextView userTextOneView;
    private TextView userTextTwoView;
    private TextView userTextThreeView;
    private TextView pointsFirstView;
    private TextView pointsSecondView;
    /**
     * Sent in the booking request and its hash; it starts empty and is replaced by the "token"
     * header of a failed reply before the retry.
     */
    private String token = "";
    private String resortName;
    /**
     * Read from the intent only when the extra exists; it is forwarded to both follow-up screens.
     */
    private String prePurchaseType = "";
    // needed for trying again if the api is returning invalid token
    private boolean shouldRetry = true;

    /**
     * method to calculate the total amount
     */
    private int calculateTotalAmount() {
        // Sums getTotalAmountToPay over every selected activity, for example 1500 and 2500 give
        // 4000; a null or empty list gives 0, and int addition wraps past Integer.MAX_VALUE.
        int netAmount = 0;
        if (prePurchaseDetails != null && prePurchaseDetails.size() > 0) {
            int amount = 0;
            for (PrePurchaseListModel.PrePurchaseDetails prePurchaseDetail : prePurchaseDetails) {
                amount = amount + prePurchaseDetail.getTotalAmountToPay();
            }
            netAmount = amount;
        }
        return netAmount;
    }

    /**
     * prepare the request parameters for booking api
     */
    private String buildBookingRequestJson(String timeStamp) {
        // Builds one ActData entry for each selected activity, each with a per-date list, plus one
        // MemberData block, and serialises the result with Gson. Call it only after populateData
        // has set prePurchaseDetails, which the loop reads without a null check.
        PrePurchaseBookingRequestModel requestModel = new PrePurchaseBookingRequestModel();
        List<ActData> actDataList = new ArrayList<>();
        for (PrePurchaseListModel.PrePurchaseDetails prePurchaseDetail : prePurchaseDetails) {
            ActData actData = new ActData();
            // Contactless bookings take all three ids from the contactless response; otherwise
            // they come from preferences, the upcoming holiday and the activity itself.
            if (contactlessResponse != null) {
                actData.member_id = contactlessResponse.getMemberId();
                // Integer.parseInt throws NumberFormatException for a non-numeric booking or
                // resort id, and nothing in this method catches it.
                actData.resort_cv = Integer.parseInt(contactlessResponse.getBookingId());
                actData.resort_id = Integer.parseInt(contactlessResponse.getResortId());
            } else {
                actData.member_id = AppPreferences.getMemberId(this);
                actData.resort_cv = upComingHoliday != null ? Integer.parseInt(upComingHoliday.bookingId) : 0;
                // A null or empty crest_resort_id becomes -1 before parsing, so a missing id never
                // reaches parseInt as an empty string.
                actData.resort_id = Integer.parseInt(prePurchaseDetail.crest_resort_id != null && !prePurchaseDetail.crest_resort_id.equals("") ? prePurchaseDetail.crest_resort_id : "-1");
            }

            actData.title = prePurchaseDetail.title;
            actData.id = prePurchaseDetail.id;

            // The totals come from the activity's own getters, while the per-date prices below use
            // each date's actual prices.
            actData.adult_price = prePurchaseDetail.getTotalAdultPrice();
            actData.adult_count = prePurchaseDetail.adultCount;
            actData.child_price = prePurchaseDetail.getTotalChildPrice();
            actData.child_count = prePurchaseDetail.childCount;
            actData.activity_price = prePurchaseDetail.getTotalAmountToPay();

            ArrayList<ActData.ActivityDetails> activityDetailsList = new ArrayList<>();
            // An activity without price details still gets an entry, but its dates list stays
            // empty.
            if (prePurchaseDetail.prePurchasePriceDetailsList != null)
                for (PrePurchaseListModel.PrePurchasePriceDetailsModel prePurchasePriceDetailsModel : prePurchaseDetail.prePurchasePriceDetailsList) {
                    ActData.ActivityDetails activityDetails = new ActData.ActivityDetails();
                    // Slashes become dashes and day-month-year order is kept; the same converted
                    // text goes into the hash, so the field and the hash match.
                    activityDetails.selected_date = DateUtils2.reformatDate(prePurchasePriceDetailsModel.selectedDate, "dd/MM/yyyy", "dd-MM-yyyy");

                    // Every date repeats the activity-level adult and child counts; only the
                    // prices vary from date to date.
                    activityDetails.adult_count = prePurchaseDetail.adultCount;
                    activityDetails.child_count = prePurchaseDetail.childCount;
                    activityDetails.adult_price = prePurchasePriceDetailsModel.getActualAdultPrice();
                    activityDetails.child_price = prePurchasePriceDetailsModel.getActualChildPrice();
                    /**
                     *
                     * @id|@resort_id|@visited_adult_count|@visited_adult_price|@visited_child_count|@visited_child_price|@selected_date|@key
                     */
                    activityDetails.hash = CommonUtils.sha256Hex(prePurchaseDetail.id +
                            "|" +
                            Integer.parseInt(prePurchaseDetail.crest_resort_id != null && !prePurchaseDetail.crest_resort_id.equals("") ? prePurchaseDetail.crest_resort_id : "-1") +
                            "|" +
                            prePurchaseDetail.adultCount +
                            "|" +
                            prePurchasePriceDetailsModel.getActualAdultPrice() +
                            "|" +
                            prePurchaseDetail.childCount +
                            "|" +
                            prePurchasePriceDetailsModel.getActualChildPrice() +
                            "|" +
                            DateUtils2.reformatDate(prePurchasePriceDetailsModel.selectedDate, "dd/MM/yyyy", "dd-MM-yyyy") +
                            "|" +
                            "HASH_KEY_PLACEHOLDER");
                    // The SHA-256 hex digest computed above joins, with "|", the activity id, the
                    // parsed crest resort id (-1 when empty, even on the contactless path), adult
                    // count, adult price, child count, child price, dash-formatted date and a
                    // constant key. Each date's fields must stay in exactly that order for the
                    // digest to match.
                    activityDetailsList.add(activityDetails);
                }

            // One ActData per activity is kept, so the request holds the same number of entries as
            // prePurchaseDetails.
            actData.dates = activityDetailsList;
            actDataList.add(actData);
        }

        // Member fields follow the same choice as the ids above: contactless response first,
        // stored preferences otherwise.
        MemberData memberData = new MemberData();
        if (contactlessResponse != null) {
            memberData.memberName = contactlessResponse.getPersonName();
            memberData.memberShipId = contactlessResponse.getMembershipId();
            memberData.memberEmailId = contactlessResponse.getEmail();
            memberData.contractId = contactlessResponse.getContractId();
            memberData.memberContactNo = contactlessResponse.getPhonenumber();
            memberData.memberID = contactlessResponse.getMemberId();
        } else {
            memberData.memberName = AppPreferences.getMemberName(this);
            memberData.memberShipId = AppPreferences.getMembershipId(this);
            memberData.memberEmailId = AppPreferences.getMemberEmail(this);
            memberData.contractId = AppPreferences.getContractId(this);
            memberData.memberContactNo = AppPreferences.getMemberPhone(this);
            memberData.memberID = AppPreferences.getMemberId(this);
        }


        // The request-level hash uses the same timestamp that getData passes to the headers, so
        // both must come from one value.
        requestModel.hash = CommonUtils.hashWithTokenAndTime(token, timeStamp);
        requestModel.token = token;
        requestModel.isPartialPayment = isPartialPayment;
        // Example: a partial flag of 1 with an amount of 2000 sends "2000"; a flag of 0 always
        // sends "0", whatever the amount.
        requestModel.partialPaymentAmount = isPartialPayment != 0 ? String.valueOf(partialPaymentAmount) : "0";
        requestModel.memberData = memberData;
        requestModel.actData = actDataList;


        // The explicit TypeToken names the request model type for Gson serialisation.
        return new Gson().toJson(requestModel, new TypeToken<PrePurchaseBookingRequestModel>() {
        }.getType());
    }

    private View getCheckInView(String checkInDate, String roomType, int night) {

        Logger.logVerbose(LOG_TAG, "getCheckInView");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against rootView for its layout params but not attached; setCheckInData adds
        // the returned row to the summary layout.
        View view = inflater.inflate(R.layout.booking_summary_checkin_view, rootView, false);
        TextView nightView = (TextView) view.findViewById(R.id.tv_night);
        TextView dateView = (TextView) view.findViewById(R.id.tv_date);
        TextView dateDayView = (TextView) view.findViewById(R.id.tv_date_day);
        TextView brView = (TextView) view.findViewById(R.id.tv_br);
        nightView.setText(getResources().getString(R.string.night) + " " + night);
        dateView.setText(checkInDate);
        // Derives the weekday name from the same "dd MMM yyyy" text shown in the date field.
        dateDayView.setText(DateUtils2.reformatDate(checkInDate, "dd MMM yyyy", "EEEE"));
        brView.setText(roomType);

        // Only the first night hides top_view; INVISIBLE keeps its space, so all rows stay the
        // same height.
        if (night == 1) {
            view.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * method to populate the activity list, booking details and payment info
     */
    private void populateData() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list object the application holds, and the same list is later
        // used to build the booking request.
        prePurchaseDetails = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
        adapter = new PrePurchaseAdapter(this, prePurchaseDetails);
        recyclerView.setAdapter(adapter);

        // The lookup uses the resort id as a string; a match fills the travel type and the
        // check-in details through setData.
        upComingHoliday = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(resortId));
        if (upComingHoliday != null) {
            personTravellingView.setText(CommonUtils.getPersonTravelType(upComingHoliday.personTravelling, this));
            setData(upComingHoliday);
        } else {
            // With no upcoming stay, both the check-in row and the expandable details view are
            // hidden.
            findViewById(R.id.ll_check_in_out).setVisibility(View.GONE);
            checkInCheckOutView.setVisibility(View.GONE);
        }

        // The image and the names are set only when the local database has a row for this resort;
        // otherwise the layout defaults stay.
        ResortInfo resortInfo = ResortDatabaseHelper.getInstance(this).getResortDetails(resortId);
        if (resortInfo != null) {
            ImageLoader.getInstance().displayResortImage(resortImage, resortId, this, R.drawable.resort1);
            headingNameView.setText(String.valueOf(resortInfo.getResortName()));
            cityNameView.setText(String.valueOf(resortInfo.getResortLocation() == null ? "" : resortInfo.getResortLocation()));
        }

        // The changed params take effect only where the branches below pass them back with
        // setLayoutParams.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
        params.horizontalWeight = 1;

        memberNameView.setText(AppPreferences.getMemberName(this));
        memberEmailView.setText(AppPreferences.getMemberEmail(this));
        memberContactView.setText(AppPreferences.getMemberPhone(this));




        // Full payment shows the amount string from the "full payment" extra;
        // getIntent().getExtras() must be non-null here.
        if(buttonClicked==2){
            partialPaymentAmountView.setVisibility(View.VISIBLE);
            partialPaymentLabel.setVisibility(View.VISIBLE);
            partialPaymentLabel.setText(getString(R.string.full_payment));
            partialPaymentAmountView.setText(getIntent().getExtras().getString("full payment"));
            confirmButton.setText(getString(R.string.confirm));
            confirmButton.setLayoutParams(params);

        }
        else  if(buttonClicked==1){
            // Partial payment also shows the remaining amount, taken from the "Amt payable at
            // resort" extra, and the info text.
            partialPaymentAmountView.setVisibility(View.VISIBLE);
            confirmButton.setText(getString(R.string.confirm));
            partialPaymentLabel.setVisibility(View.VISIBLE);
            remainingAmountView.setVisibility(View.VISIBLE);
            paymentInfoView.setVisibility(View.VISIBLE);
            partialPaymentLabel.setText(getString(R.string.partial_payment_amount));
            partialPaymentAmountView.setText(String.valueOf(partialPaymentAmount));
            confirmButton.setLayoutParams(params);
            remainingAmountView.setText(getIntent().getExtras().getString("Amt payable at resort"));
        }
    }

    /**
     * method to bind all views
     */
    private void bindViews() {
        // Every lookup must finish before populateData runs, because populateData writes to these
        // fields without null checks.
        checkInDateView = findViewById(R.id.tv_check_in_date);
        checkOutDateView = findViewById(R.id.tv_check_out_date);
        rootView = findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        resortImage = findViewById(R.id.iv_resort_image);
        headingNameView = findViewById(R.id.tv_heading_name);
        cityNameView = findViewById(R.id.tv_city_name);
        expandDetailsView = findViewById(R.id.tv_expand_details);
        cancellationArrow = findViewById(R.id.iv_cancellation_policy_arrow);
        termsView = findViewById(R.id.tv_term);
        // The terms text is styled and made tappable as soon as its view is found.
        setTermsAndConditions(termsView);
        checkInCheckOutView = findViewById(R.id.pre_purchase_checkin_checkout_view);
        // These children are searched inside the details view only, so the ids need to be unique
        // only within that layout.
        bookingSummaryLayout = checkInCheckOutView.findViewById(R.id.linearBookingSummary);
        dateTwoView = checkInCheckOutView.findViewById(R.id.tv_date_two);
        dateTwoDayView = checkInCheckOutView.findViewById(R.id.tv_date_two_day);
        voucherNoView = checkInCheckOutView.findViewById(R.id.tv_voucher_no);
        userOneImage = checkInCheckOutView.findViewById(R.id.iv_user_one);
        userTextOneView = checkInCheckOutView.findViewById(R.id.tv_user_text_one);
        userTwoImage = checkInCheckOutView.findViewById(R.id.iv_user_two);
        userTextTwoView = checkInCheckOutView.findViewById(R.id.tv_user_text_two);
        userThreeImage = checkInCheckOutView.findViewById(R.id.iv_user_three);
        userTextThreeView = checkInCheckOutView.findViewById(R.id.tv_user_text_three);
        personTravellingView = checkInCheckOutView.findViewById(R.id.tv_br11);
        memberNameView = checkInCheckOutView.findViewById(R.id.tv_br22);
        memberContactView = checkInCheckOutView.findViewById(R.id.tv_br33);
        memberEmailView = checkInCheckOutView.findViewById(R.id.br44);
        pointsFirstView = checkInCheckOutView.findViewById(R.id.tv_points_first);
        pointsSecondView = checkInCheckOutView.findViewById(R.id.tv_points_second);
        pointsSecondView = checkInCheckOutView.findViewById(R.id.tv_points_second);

        // The payment views start as the layout defines them; populateData shows them according to
        // buttonClicked.
        remainingAmountView=findViewById(R.id.tvRmainingAmountPaid);
        partialPaymentLabel=findViewById(R.id.tvPartialText);
        partialPaymentAmountView=findViewById(R.id.tvPartialAmountPaid);
        confirmButton=findViewById(R.id.btn_booking_confirm);
        paymentInfoView=findViewById(R.id.tv2);

        // All three clickable areas share this activity's onClick, which switches on the view id.
        expandDetailsView.setOnClickListener(this);
        cancellationPolicyLayout = findViewById(R.id.relativeCancelAmendentPolicy);
        cancellationPolicyContent = findViewById(R.id.included_cancel_policy);
        cancellationPolicyLayout.setOnClickListener(this);
        findViewById(R.id.rlt_rounded_voucher).setOnClickListener(this);
    }

    /**
     * method to prepare booking details data
     */
    private void setCheckInData(String memberGridString) throws IndexOutOfBoundsException {
        Logger.logVerbose(LOG_TAG, "setCheckInData");

        // Parses the bracketed, "|"-separated room grid into one row per night. A null or empty
        // grid leaves the check-in section hidden; other malformed input throws
        // IndexOutOfBoundsException, which setData catches.
        if (memberGridString == null || memberGridString.length() == 0) {
            Logger.logError(LOG_TAG, "room grid is null");
            return;
        }

        // The section becomes visible before parsing, so it stays visible even if a later step
        // throws.
        findViewById(R.id.rl_checkin).setVisibility(View.VISIBLE);

        List<GridModel> modelList = new ArrayList<>();
        // Drops the first and last characters; a one-character string makes substring throw
        // StringIndexOutOfBoundsException.
        memberGridString = memberGridString.substring(1, memberGridString.length() - 1);
        // Pattern.quote is needed because a bare "|" is a regex alternation and would split
        // between every character.
        String[] items = memberGridString.split(Pattern.quote("|"));

        for (String item : items) {
            // Each item must have at least four comma-separated fields, or detail[3] throws
            // ArrayIndexOutOfBoundsException.
            String detail[] = item.split(",");
            modelList.add(new GridModel(detail[0] + " " + detail[3], detail[1], detail[2]));
        }

        if (modelList.size() == 0) {
            Logger.logError(LOG_TAG, "room grid is not parsable");
            return;
        }

        // merge room types of consecutive entries with the same check-in date
        List<GridModel> newGridList = new ArrayList<>();
        String date = "";
        for (int i = 0; i < modelList.size(); i++) {
            // Example: dates A, A, B with room types "1BR", "2BR", "1BR" give two rows, A with
            // "1BR2BR" and B with "1BR". Room types are joined without a separator, and only
            // neighbouring entries merge, so A, B, A stays three rows.
            if (date.equals(modelList.get(i).checkInDate)) {
                newGridList.get(newGridList.size() - 1).roomType = newGridList.get(newGridList.size() - 1).roomType + modelList.get(i).roomType;
            } else {
                newGridList.add(modelList.get(i));
            }
            date = modelList.get(i).checkInDate;
        }

        String newDateTwo = null;
        // Night numbers follow the merged order starting at 1, and newDateTwo ends as the last
        // night's date.
        for (int i = 0; i < newGridList.size(); i++) {
            String nightDate = DateUtils2.reformatDate(newGridList.get(i).checkInDate, "yyyy-MM-dd", "dd MMM yyyy");
            newDateTwo = nightDate;
            bookingSummaryLayout.addView(getCheckInView(nightDate, newGridList.get(i).roomType, i + 1));
        }

        // The checkout date shown is the last night plus one day, in date and weekday form.
        dateTwoView.setText(DateUtils2.addDaysInDate("dd MMM yyyy", newDateTwo, 1));
        dateTwoDayView.setText(DateUtils2.shiftAndFormatDate(newDateTwo, "dd MMM yyyy", "EEEE", 1));

    }

    /**
     * method to set UI data from upcoming model
     */
    @SuppressLint("SetTextI18n")
    private void setData(GetAllHolidaysModel.UpComingHolidays upComingHoliday) {

        Logger.logVerbose(LOG_TAG, "setData");

        // A stay without a resort id shows a dialog that closes the screen and returns before any
        // field is filled.
        if (StringUtils.isEmpty(upComingHoliday.resortId)) {
            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na), getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }

        // The short name is kept for the voucher PDF file name built in updateUi.
        resortName = ResortDatabaseHelper.getInstance(this).getResortShortName(upComingHoliday.resortId);

        voucherNoView.setText(upComingHoliday.bookingId);
        // Points used show with one decimal; empty or unparsable values fall back to "0.0" instead
        // of failing.
        if (!StringUtils.isEmpty(upComingHoliday.pointsUtilized)) {
            try {
                pointsFirstView.setText(CommonUtils.formatOneDecimal(Double.parseDouble(upComingHoliday.pointsUtilized)));
            } catch (Exception e) {
                pointsFirstView.setText(String.valueOf("0.0"));
                Logger.logError(LOG_TAG, e.toString());
            }
        } else {
            pointsFirstView.setText(String.valueOf("0.0"));
        }
        // The inventory balance comes from preferences, not from the stay, with the same "0.0"
        // fallback.
        if (!StringUtils.isEmpty(AppPreferences.getInventoryDayBalance(this))) {
            try {
                pointsSecondView.setText(CommonUtils.formatOneDecimal(Double.parseDouble(AppPreferences.getInventoryDayBalance(this))));
            } catch (Exception e) {
                pointsSecondView.setText(String.valueOf("0.0"));
                Logger.logError(LOG_TAG, e.toString());
            }
        } else {
            pointsSecondView.setText(String.valueOf("0.0"));
        }

        // Dates are read from the field, which populateData sets to this same object before
        // calling, and reformatted from the "M/d/yyyy hh:mm:ss a" form.
        SpannableString checkInSpan = new SpannableString(getString(R.string.check_in_text) + "\n" + DateUtils2.reformatDate(this.upComingHoliday.checkInDate, "M/d/yyyy hh:mm:ss a", "dd MMM yyyy"));
        // Colour and size apply from fixed index 9 to the end, so they begin right after the label
        // only when the check-in label plus its newline take nine characters; check-out uses 10
        // the same way.
        checkInSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary80)), 9, checkInSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkInSpan.setSpan(new AbsoluteSizeSpan(14, true), 9, checkInSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString checkOutSpan = new SpannableString(getString(R.string.check_out_text) + "\n" + DateUtils2.reformatDate(this.upComingHoliday.checkoutDate, "M/d/yyyy hh:mm:ss a", "dd MMM yyyy"));
        checkOutSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary80)), 10, checkOutSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkOutSpan.setSpan(new AbsoluteSizeSpan(14, true), 10, checkOutSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkInDateView.setText(checkInSpan);
        checkOutDateView.setText(checkOutSpan);

        // The counts are parsed with parseInt, so a non-numeric value throws
        // NumberFormatException, which the IndexOutOfBoundsException catch below does not handle.
        if (Integer.parseInt(upComingHoliday.NoofAdults) > 0) {
            userOneImage.setImageResource(R.drawable.adults);
        } else {
            userOneImage.setImageResource(R.drawable.un_adults);
        }
        userTextOneView.setText(String.valueOf(upComingHoliday.NoofAdults));

        if (Integer.parseInt(upComingHoliday.NoofChildren) > 0) {
            userTwoImage.setImageResource(R.drawable.selected_kids);
        } else {
            userTwoImage.setImageResource(R.drawable.kids);
        }
        userTextTwoView.setText(String.valueOf(upComingHoliday.NoofChildren));

        if (Integer.parseInt(upComingHoliday.noOfInfants) > 0) {
            userThreeImage.setImageResource(R.drawable.selected_infants);
        } else {
            userThreeImage.setImageResource(R.drawable.infants);
        }
        userTextThreeView.setText(String.valueOf(upComingHoliday.noOfInfants));


        try {
            // The room grid is stored in the stay's roomType field; a parse failure is only logged
            // and the rest of the screen stays filled.
            setCheckInData(upComingHoliday.roomType);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(LOG_TAG, "room grid is not parsable");
        }
    }

    /**
     * method to setup toolbar
     */
    private void setUpToolbar() {
        Logger.logVerbose(LOG_TAG, getString(R.string.set_up_toolbar));

        // The toolbar's navigation icon runs onBackPressed, and the action bar gets the back arrow
        // and the summary title.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Each part is null-checked separately, so a layout without the toolbar still opens.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.booking_summary));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getData(int requestId) {
        // Shows progress for every id, sends the request for 158 or 115, and hides progress
        // straight away for any other id.
        Logger.logVerbose(LOG_TAG, "getData");
        showProgress(getString(R.string.please_wait));
        switch (requestId) {
            case 158: // save activity booking
                String endPoint = ApiEndpoints.ACTIVITY_SAVE_BOOKING;

                // One timestamp string feeds both the headers and the body hash, so the two stay
                // consistent.
                final String currentTimeStamp = String.valueOf(System.currentTimeMillis());

                // The decrypted response goes to updateUi with status true; errors go to
                // VolleyErrorListener with id 158.
                JsonObjectRequestAESEncrypted req = new JsonObjectRequestAESEncrypted<PaymentSummaryResponseModel>(endPoint, RequestPayloads.jsonHeaders(currentTimeStamp), buildBookingRequestJson(currentTimeStamp)
                        , PaymentSummaryResponseModel.class, new VolleyErrorListener(this, 158),
                        new IEncryption<PaymentSummaryResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(PaymentSummaryResponseModel response) {
                                PrepurchaseBookingSumBeforeConfirmActivity.this.updateUi(true, 158, response);
                            }
                        });
                // The call is asynchronous; updateUi hides the progress shown above.
                RequestManager.addRequest(req);
                break;

            case 115: // download confirmation voucher
                // Progress is shown a second time here, in addition to the call at the top of the
                // method.
                showProgress(getResources().getString(R.string.please_wait));
                // Needs upComingHoliday to be non-null, since its booking id identifies the
                // voucher.
                JsonObject requestCvDownload = RequestPayloads.cvDownloadParams(upComingHoliday.bookingId, AppPreferences.getMemberId(this));
                endPoint = ApiEndpoints.GET_CV_PDF_DOWNLOAD;
                JsonObjectRequestAESEncrypted reqCvDownload = new JsonObjectRequestAESEncrypted<CvDownloadResponseModel>(endPoint, RequestPayloads.requestHeaders(this), requestCvDownload.toString()
                        , CvDownloadResponseModel.class, new VolleyErrorListener(this, 115),
                        new IEncryption<CvDownloadResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(CvDownloadResponseModel response) {
                                updateUi(true, 115, response);
                            }
                        });
                RequestManager.addRequest(reqCvDownload);
                break;

            // Unknown ids undo the progress shown at the start.
            default:
                Logger.logVerbose(LOG_TAG, "getData Action Id: " + requestId);
                hideProgress();
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateUi(boolean status, int requestId, Object object) {
        Logger.logVerbose(LOG_TAG, "updateUi");

        // Each branch handles the reply for one request id from getData and ends by hiding
        // progress; other ids are only logged.
        switch (requestId) {
            case 115:
                hideProgress();
                if (status) {
                    CvDownloadResponseModel response = (CvDownloadResponseModel) object;
                    // Success requires both responseCode 0 and status 1; the non-empty str is HTML
                    // that is converted to a PDF.
                    if (response.responseCode == 0 && response.status == 1) {
                        if (!StringUtils.isEmpty(response.str)) {
                            try {

                                // Example: resort "ABC" and booking "12345" give
                                // "CM_ABC_12345.pdf"; without a short name the file is
                                // "CM_12345.pdf".
                                String fileName = resortName != null ? ("CM" + "_" + resortName + "_" + upComingHoliday.bookingId + ".pdf") : ("CM" + "_" + upComingHoliday.bookingId + ".pdf");
                                HtmlToPdfConvertor.convert(response.str, fileName, this);
                            } catch (Exception e) {
                                Logger.logError("", "invalid url");
                                Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Logger.logError("", "invalid url");
                            Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // The server message is shown when present; otherwise a generic server
                        // error text is shown.
                        if (!StringUtils.isEmpty(response.responseMessage)) {
                            CommonUtils.showSingleButtonHtmlDialog(response.responseMessage, getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                } else {
                    Logger.logError(LOG_TAG, "status is false");
                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                }
                break;

            case 158:
                if (status) {
                    // A VolleyError delivered with status true is handled as a token refresh, not
                    // as a failure dialog.
                    if (object instanceof VolleyError) {
                        VolleyError error = (VolleyError) object;
                        // The new token from the reply headers is used when getData rebuilds the
                        // request body and its hash.
                        token = error.networkResponse.headers.get("token");
                        // Retries once: the first error clears the flag and resends; a second
                        // consecutive error sets it back and stops without a message.
                        if (shouldRetry) {
                            shouldRetry = false;
                            getData(158);

                        } else {
                            shouldRetry = true;
                        }

                    } else if (object instanceof PaymentSummaryResponseModel) {
                        // Any model reply re-arms the retry for the next confirm tap.
                        shouldRetry = true;
                        PaymentSummaryResponseModel paymentSummaryResponseModel = (PaymentSummaryResponseModel) object;
                        // Status 1 continues the flow; otherwise the server message, or a generic
                        // error, appears in a dialog.
                        if (paymentSummaryResponseModel.status == 1) {

                            Bundle bundle = new Bundle();
                            bundle.putInt("RESORT_ID", resortId);

                            Intent i;
                            // A batch id means no online payment page is needed, so the summary
                            // screen opens with that id as the transaction id.
                            if (paymentSummaryResponseModel.Batch_ID != null && !TextUtils.isEmpty(paymentSummaryResponseModel.Batch_ID)) {
                                i = new Intent(this, PrePurchaseBookingSummaryActivity.class);
                                bundle.putString("transactionId", paymentSummaryResponseModel.Batch_ID);
                                bundle.putInt("IS_PARTIAL_PAYMENT", isPartialPayment);
                                bundle.putString("PRE_PURCHASE_TYPE", prePurchaseType);

                                bundle.putString("Amt payable at resort",getIntent().getExtras().getString("Amt payable at resort"));
                                bundle.putString("PARTIAL_PAYMENT_AMMOUNT", String.valueOf(partialPaymentAmount));
                            } else {
                                i = new Intent(this, CMWebBrowserActivity.class);
                                // Without a batch id the payment web page opens with the URL, the
                                // base64 payload and the total from calculateTotalAmount as a
                                // double.
                                bundle.putDouble("KEY_NET_AMOUNT", calculateTotalAmount());
                                bundle.putInt("IS_PARTIAL_PAYMENT", isPartialPayment);
                                bundle.putString("PRE_PURCHASE_TYPE", prePurchaseType);
                                bundle.putString("Amt payable at resort",getIntent().getExtras().getString("Amt payable at resort"));
                                bundle.putString("PARTIAL_PAYMENT_AMMOUNT", String.valueOf(partialPaymentAmount));
                                bundle.putString("url", paymentSummaryResponseModel.URL);
                                bundle.putString("base_64", paymentSummaryResponseModel.base64String);
                                bundle.putString("PAYMENT_MODE", "PrePurchase");
                                bundle.putBoolean("isPrePurchasePayment", true);
                            }
                            // Both destinations receive the origin flag and, when present, the
                            // contactless model.
                            bundle.putBoolean("is_activity_list_from_booked_fragment", isFromBookedFragment);
                            if (contactlessResponse != null) {
                                bundle.putSerializable("CONTACTLESS_PREPURCHASE_MODEL", contactlessResponse);
                            }
                            i.putExtras(bundle);
                            startActivity(i);
                        } else if (!StringUtils.isEmpty(paymentSummaryResponseModel.responseMessage)) {
                            CommonUtils.showSingleButtonHtmlDialog(paymentSummaryResponseModel.responseMessage, getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Logger.logVerbose(LOG_TAG, getString(R.string.server_error_from_api));
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                } else {
                    Logger.logVerbose(LOG_TAG, getString(R.string.server_error_from_api));
                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }
                // Runs for every reply of 158, including right after a retry has been queued.
                hideProgress();
                break;
            default:
                Logger.logDebug(LOG_TAG, "Wrong case selection");
                break;
        }
    }

    /**
     * This method will create terms and conditions TextView
     */
    public void setTermsAndConditions(TextView tvTerms) {
        // The fixed text plus a clickable suffix that opens the terms screen.
        String text = "By clicking on ‘Confirm Booking’, you confirm the reservation and agree to our";
        String clickableText = " Terms & Conditions ";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
        spanTxt.append(clickableText);
        // The span covers the last clickableText.length() characters, here the 20 characters of "
        // Terms & Conditions ", spaces included; its underline is turned off.
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrepurchaseBookingSumBeforeConfirmActivity.this, ActivityNonMemberTermsConditions.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, spanTxt.length() - (clickableText.length()), spanTxt.length(), 0);
        spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueButtonBackground)), spanTxt.length() - (clickableText.length()), spanTxt.length(), 0);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in bindViews, chosen by view id.
        switch (v.getId()) {
            case R.id.relativeCancelAmendentPolicy:
                // Toggles the policy content; the arrow turns to 180 degrees while it is open and
                // back to 0 when closed.
                if (cancellationPolicyContent.getVisibility() == View.VISIBLE) {
                    cancellationPolicyContent.setVisibility(View.GONE);
                    cancellationArrow.setRotation(0);
                } else {
                    cancellationPolicyContent.setVisibility(View.VISIBLE);
                    cancellationArrow.setRotation(180);
                }
                break;

            case R.id.tv_expand_details:
                if (upComingHoliday != null) {
                    // The current label is trimmed and compared with both resource strings; a
                    // label that matches neither leaves everything as it is.
                    if (expandDetailsView.getText().toString().trim().equals(getResources().getString(R.string.expand_n_details))) {
                        checkInCheckOutView.setVisibility(View.VISIBLE);
                        expandDetailsView.setText(getResources().getString(R.string.hide_n_details));
                    } else if (expandDetailsView.getText().toString().trim().equals(getResources().getString(R.string.hide_n_details))) {
                        checkInCheckOutView.setVisibility(View.GONE);
                        expandDetailsView.setText(getResources().getString(R.string.expand_n_details));
                    }
                } else {
                    // Without an upcoming stay, the details view is only ever hidden.
                    checkInCheckOutView.setVisibility(View.GONE);
                }


                break;
            case R.id.rlt_rounded_voucher:
                // From Android 13 on, the download starts with no storage check; older versions
                // need both read and write permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getData(115);
                } else {
                    if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        getData(115);
                    } else {
                        // Request code 2005 is what onRequestPermissionsResult matches to start
                        // the download after a grant.
                        PermissionUtils.requestPermissions(this, 2005, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;

            default:
                Logger.logDebug(LOG_TAG, "Wrong case selection");
                break;
        }
    }

    public void onConfirmBtnClick(View view) {
        // Records the activity count and the total amount, then sends the booking request.
        CleverTapAnalytics.trackActivityAmount("PrePurchase Confirm Booking Click",prePurchaseDetails!=null?prePurchaseDetails.size():0,(double) calculateTotalAmount());
        getData(158);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepurchase_booking_sum_before_confirm);
        // Missing extras fall back to -1, 0, 0 and -1, which leave the screen in its non-partial
        // default layout.
        resortId = getIntent().getIntExtra("RESORT_ID", -1);
        isPartialPayment = getIntent().getIntExtra("IS_PARTIAL_PAYMENT", 0);
        partialPaymentAmount = getIntent().getIntExtra("PARTIAL_PAYMENT_AMMOUNT", 0);
        buttonClicked=getIntent().getIntExtra("button clicked",-1);
        // requireNonNull throws if the intent has no extras at all, before any other step of
        // setup.
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")) {
            isFromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("CONTACTLESS_PREPURCHASE_MODEL")) {
            contactlessResponse = (ContaclessPrepurchaseResponse) getIntent().getSerializableExtra("CONTACTLESS_PREPURCHASE_MODEL");
        }
        // Only the later checks guard against null extras; the earlier ones rely on
        // requireNonNull.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PRE_PURCHASE_TYPE")) {
            prePurchaseType = getIntent().getStringExtra("PRE_PURCHASE_TYPE");
        }
        // The order matters: populateData writes to views that bindViews looks up and reads the
        // extras above.
        setUpToolbar();
        bindViews();
        populateData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 2005, from the voucher tap, is handled; other codes are just logged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2005: // storage permission for voucher download
                // Only the first result is checked. A denial asks again only while the system
                // would still show the prompt for that permission.
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When the first result is granted, the voucher download starts at once.
                    getData(115);
                } else if (grantResults.length > 0 && permissions.length > 0
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    PermissionUtils.requestPermissions(this, 2005, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            default:
                Logger.logDebug(LOG_TAG, "Wrong case selection");
                break;
        }
    }

}
