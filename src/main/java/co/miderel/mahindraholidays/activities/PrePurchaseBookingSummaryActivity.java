/*
 * Shows the summary screen after a pre-purchase activity payment for a resort. It fills the
 * resort, member, stay and amount views from intent extras, an application-level cache,
 * preferences and a local resort database, then asks the server for the voucher numbers tied to
 * the transaction id. All network work goes through getData(requestCode), which queues an
 * AES-encrypted Volley request; each reply comes back through updateUi with the same code, and so
 * does each error passed to the error listener built with that code. For codes 159, 160 and 183, a
 * VolleyError arriving with success true replaces the token from its headers and reissues the
 * request once. activityCv is 0 until the 159 reply sets it, and the 160 PDF download sends
 * whatever value it holds at that moment.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ActivityCVPDFResponseModel;
import co.miderel.mahindraholidays.models.CvDownloadResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.contactless.ResortServiceUrlResponse;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.models.prePurchase.PrePurchaseCvFromTransactionResponseModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.HtmlToPdfConvertor;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener, so taps on the close icon, the policy header, both
 * download tiles and the expand text all go through the single onClick switch below.
 */
public class PrePurchaseBookingSummaryActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = PrePurchaseBookingSummaryActivity.class.getSimpleName();
    private TextView childrenCountText;
    private TextView infantsCountText;
    private TextView pointsUsed;
    private TextView pointsSecond;
    /**
     * Upcoming holiday cached for this resort, or null when none is cached; the voucher download,
     * the expand toggle and the check-in and check-out spans all depend on it.
     */
    private GetAllHolidaysModel.UpComingHolidays booking;
    private TextView expandDetailsText;
    private View rootView;
    private TextView personTravellingText;
    private TextView memberNameText;
    private TextView memberPhoneText;
    private TextView memberEmailText;
    private TextView activityVoucherNo;
    /**
     * Activity voucher number. It stays 0 until the 159 reply stores Activity_Cv, and it is then
     * sent in the 160 PDF request and used to name the downloaded file.
     */
    private int activityCv;
    private String transactionId;
    /**
     * Hash of token and a fresh timestamp, recomputed at the start of every 159, 160 and 183
     * request.
     */
    private String requestToken;
    private TextView checkInDate;
    private TextView checkOutDate;
    /**
     * Read only when the extra is present; it decides whether leaving the screen passes the
     * booking_fragment extra to the home screen.
     */
    private boolean fromBookedFragment;
    /**
     * When set, it supplies the member id and name for the 160 request, the resort token and
     * contract id for the 183 request, and it makes leaving the screen open a resort URL instead
     * of the home screen.
     */
    private ContaclessPrepurchaseResponse contactlessResponse;
    /**
     * Stays 0.0 unless KEY_NET_AMOUNT is passed; it is shown as the paid amount on a full payment
     * and sent with the payment-status analytics event.
     */
    private double netAmount;
    private String partialPaymentAmount;
    private String amountPayableAtResort;
    private TextView partialAmount;
    private RecyclerView recyclerView;
    private TextView voucherLabelOne;
    private ImageView userImage;
    private TextView voucherLabelTwo;
    private TextView headingNameText;
    private TextView payableAtResortText;
    private TextView cityNameText;
    /**
     * Last entry of the cached pre-purchase list for this resort; only its category name is used,
     * for the analytics event.
     */
    private PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails;
    private LinearLayoutManager layoutManager;
    private PrePurchaseAdapter adapter;
    private LinearLayout cancelPolicyLayout;
    private LinearLayout cancelPolicyInnerLayout;
    private RelativeLayout cancelPolicyRelative;
    private List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseDetailsList;
    private int resortId;
    private View checkinCheckoutView;
    private LinearLayout checkinContainer;
    private TextView dateTwoText;
    private TextView dateTwoDayText;
    private String resortName;
    private TextView bookingIdText;
    private ImageView adultsIcon;
    private ImageView cancelPolicyArrow;
    private ImageView kidsIcon;
    private ImageView infantsIcon;
    private TextView adultsCountText;
    /**
     * Starts empty and is replaced by the "token" header of an error response before a retry, so
     * the retried request hashes the new value.
     */
    private String token = "";
    private String prePurchaseType = "";
    /**
     * True while one retry is still allowed. The first failure sets it false and retries, a second
     * failure sets it back to true without retrying, and any good reply resets it. The one flag is
     * shared by codes 159, 160 and 183.
     */
    private boolean retryFlag = true;
    /**
     * Set from IS_PARTIAL_PAYMENT in onCreate; 0 selects the full-payment layout there.
     */
    private int partialPaymentFlag = 0;

    /**
     * Builds one row of the stay timeline. night is 1-based, as setCheckInData increments its
     * index before the call.
     */
    private View getCheckInView(String date, String roomType, int night) {
        Logger.logDebug(TAG, "getCheckInView");
        // The string key is the value of Context.LAYOUT_INFLATER_SERVICE; attachToRoot is false,
        // so the caller must add the returned view to its container.
        View view = ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(R.layout.booking_summary_checkin_view, (ViewGroup) rootView, false);
        TextView nightText = (TextView) view.findViewById(R.id.tv_night);
        TextView dateText = (TextView) view.findViewById(R.id.tv_date);
        TextView dayText = (TextView) view.findViewById(R.id.tv_date_day);
        TextView roomTypeText = (TextView) view.findViewById(R.id.tv_br);
        // Shows the night label, a space and the number; for the third merged date the label is
        // followed by " 3".
        nightText.setText(String.valueOf(getResources().getString(R.string.night) + " " + night));
        dateText.setText(date);
        // The same date string is parsed with dd MMM yyyy and formatted with EEEE, so the second
        // line shows the full weekday name of that date.
        dayText.setText(DateUtils2.reformatDate(date, "dd MMM yyyy", "EEEE"));
        roomTypeText.setText(roomType);
        // the connector line above the first night is hidden
        if (night == 1) {
            view.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        // The chained assignment keeps the manager in the field as well as in the local used to
        // attach it.
        LinearLayoutManager manager = layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The application object caches pre-purchase details per resort; the list may be null, and
        // the adapter is then built with that null list.
        List<PrePurchaseListModel.PrePurchaseDetails> list = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
        this.prePurchaseDetailsList = list;
        if (list != null && list.size() > 0) {
            // With several cached entries, the last one is the one kept for the analytics category
            // name.
            prePurchaseDetails = prePurchaseDetailsList.get(prePurchaseDetailsList.size() - 1);
        }
        PrePurchaseAdapter purchaseAdapter = adapter = new PrePurchaseAdapter(this, this.prePurchaseDetailsList);
        recyclerView.setAdapter(purchaseAdapter);
        GetAllHolidaysModel.UpComingHolidays holidays = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(resortId));
        // The field must be set before setData runs, because setData reads the check-in and
        // check-out dates from booking rather than from its parameter.
        booking = holidays;
        if (holidays != null) {
            setData(holidays);
            personTravellingText.setText(CommonUtils.getPersonTravelPascalCase(booking.personTravelling, this));
        } else {
            // With no cached holiday, the check-in and check-out row and the whole stay detail
            // block are hidden.
            findViewById(R.id.ll_check_in_out).setVisibility(View.GONE);
            checkinCheckoutView.setVisibility(View.GONE);
        }
        // Placeholder titles stay only when the local database has no record for this resort id.
        headingNameText.setText("Resort");
        cityNameText.setText("Place");
        ResortInfo resortDetails = ResortDatabaseHelper.getInstance(this).getResortDetails(resortId);
        if (resortDetails != null) {
            ImageLoader.getInstance().displayResortImage(userImage, resortId, this, R.drawable.resort1);
            headingNameText.setText(String.valueOf(resortDetails.getResortName()));
            // A null location is shown as an empty string instead of the text "null".
            cityNameText.setText(String.valueOf(resortDetails.getResortLocation() == null ? "" : resortDetails.getResortLocation()));
        }
        memberNameText.setText(AppPreferences.getMemberName(this));
        memberEmailText.setText(AppPreferences.getMemberEmail(this));
        memberPhoneText.setText(AppPreferences.getMemberPhone(this));
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        cancelPolicyRelative = (RelativeLayout) findViewById(R.id.relativeCancelAmendentPolicy);
        // cancelPolicyLayout is assigned inside the expression, and the inner policy list is then
        // looked up within that included layout.
        cancelPolicyInnerLayout = (LinearLayout) (cancelPolicyLayout = (LinearLayout) findViewById(R.id.included_cancel_policy))
                .findViewById(R.id.ll_cancel_policy);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        userImage = (ImageView) findViewById(R.id.iv_user_image);
        headingNameText = (TextView) findViewById(R.id.tv_heading_name);
        cityNameText = (TextView) findViewById(R.id.tv_city_name);
        expandDetailsText = (TextView) findViewById(R.id.tv_expand_details);
        cancelPolicyArrow = (ImageView) findViewById(R.id.mCancellationPolicy);
        partialAmount = (TextView) findViewById(R.id.tv_partialAmt);
        payableAtResortText = (TextView) findViewById(R.id.tv_payableAtResortAmt);
        voucherLabelOne = (TextView) findViewById(R.id.tv_voucher_label1);
        voucherLabelTwo = (TextView) findViewById(R.id.tv_voucher_label12);
        // The activity voucher tile starts the PDF download path in onClick, which may first ask
        // for storage permission.
        findViewById(R.id.rlt_activity_cv_download).setOnClickListener(this);
        setTermsText((TextView) findViewById(R.id.tv_term));
        // checkinCheckoutView is assigned inline. The timeline container and the following fields
        // are looked up inside it, so these ids are resolved in that included layout only.
        checkinContainer = (LinearLayout) (checkinCheckoutView = findViewById(R.id.pre_purchase_checkin_checkout_view))
                .findViewById(R.id.linearBookingSummary);
        dateTwoText = (TextView) checkinCheckoutView.findViewById(R.id.tv_date_two);
        dateTwoDayText = (TextView) checkinCheckoutView.findViewById(R.id.tv_date_two_day);
        bookingIdText = (TextView) checkinCheckoutView.findViewById(R.id.tv_voucher_no);
        adultsIcon = (ImageView) checkinCheckoutView.findViewById(R.id.iv_user_one);
        adultsCountText = (TextView) checkinCheckoutView.findViewById(R.id.tv_user_text_one);
        kidsIcon = (ImageView) checkinCheckoutView.findViewById(R.id.iv_user_two);
        childrenCountText = (TextView) checkinCheckoutView.findViewById(R.id.tv_user_text_two);
        infantsIcon = (ImageView) checkinCheckoutView.findViewById(R.id.iv_user_three);
        infantsCountText = (TextView) checkinCheckoutView.findViewById(R.id.tv_user_text_three);
        personTravellingText = (TextView) checkinCheckoutView.findViewById(R.id.tv_br11);
        memberNameText = (TextView) checkinCheckoutView.findViewById(R.id.tv_br22);
        memberPhoneText = (TextView) checkinCheckoutView.findViewById(R.id.tv_br33);
        memberEmailText = (TextView) checkinCheckoutView.findViewById(R.id.br44);
        pointsUsed = (TextView) checkinCheckoutView.findViewById(R.id.tv_points_first);
        pointsSecond = (TextView) checkinCheckoutView.findViewById(R.id.tv_points_second);
        expandDetailsText.setOnClickListener(this);
        findViewById(R.id.rlt_rounded_voucher).setOnClickListener(this);
        activityVoucherNo = (TextView) findViewById(R.id.tv_activity_voucher_no);
        findViewById(R.id.imgCancel).setOnClickListener(this);
        checkInDate = (TextView) findViewById(R.id.tv_check_in_date);
        checkOutDate = (TextView) findViewById(R.id.tv_check_out_date);
    }

    // the room grid has the form "[date,type,count,extra|date,type,count,extra|...]"
    private void setCheckInData(String roomGrid) throws IndexOutOfBoundsException {
        // A string with fewer than four comma-separated fields in any entry throws
        // IndexOutOfBoundsException from the array access; setData catches it.
        Logger.logDebug(TAG, "setCheckInData");
        // A null or empty grid skips everything and only logs, leaving the timeline without rows.
        if (roomGrid != null && roomGrid.length() != 0) {
            View view = findViewById(R.id.rl_checkin);
            int index = 0;
            view.setVisibility(View.VISIBLE);
            List<GridModel> gridList = new ArrayList<>();
            // Drops the first and last character, the brackets, then splits on a literal bar.
            // Pattern.quote is needed because split takes a regex, in which a bare bar means
            // alternation. "[a,b,c,d|e,f,g,h]" gives "a,b,c,d" and "e,f,g,h".
            String[] entries = roomGrid.substring(1, roomGrid.length() - 1).split(Pattern.quote("|"));
            for (String entry : entries) {
                String[] parts = entry.split(",");
                // The first GridModel argument joins the first and fourth fields with a space; the
                // second and third fields are passed as they stand.
                gridList.add(new GridModel(parts[0] + " " + parts[3], parts[1], parts[2]));
            }
            if (gridList.size() == 0) {
                Logger.logError(TAG, "room grid is not parsable");
                return;
            }
            // rooms on the same check-in date are merged into one entry
            List<GridModel> mergedList = new ArrayList<>();
            // Only consecutive entries with equal checkInDate are merged. Room types are joined
            // with no separator, so types "A" then "B" on one date become "AB", while the same
            // date appearing again later starts a new row.
            String previousDate = "";
            for (int i = 0; i < gridList.size(); i++) {
                if (previousDate.equals(gridList.get(i).checkInDate)) {
                    mergedList.get(mergedList.size() - 1).roomType = mergedList.get(mergedList.size() - 1).roomType
                            + gridList.get(i).roomType;
                } else {
                    mergedList.add(gridList.get(i));
                }
                previousDate = gridList.get(i).checkInDate;
            }
            String formattedDate = null;
            while (index < mergedList.size()) {
                // Each merged date is parsed with yyyy-MM-dd and shown as dd MMM yyyy;
                // formattedDate keeps the last row's value after the loop.
                formattedDate = DateUtils2.reformatDate(mergedList.get(index).checkInDate, "yyyy-MM-dd", "dd MMM yyyy");
                LinearLayout container = this.checkinContainer;
                String roomType = mergedList.get(index).roomType;
                // Incrementing before building the row makes the first row night 1, which hides
                // its top connector in getCheckInView.
                index++;
                container.addView(getCheckInView(formattedDate, roomType, index));
            }
            // mergedList has at least one entry here, so formattedDate is set. The checkout date
            // shown is one day after the last merged check-in date, together with its weekday.
            dateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", formattedDate, 1));
            dateTwoDayText.setText(DateUtils2.shiftAndFormatDate(formattedDate, "dd MMM yyyy", "EEEE", 1));
            return;
        }
        // Reached only for a null or empty grid, because the parsing branch always returns.
        Logger.logError(TAG, "room grid is null");
    }

    private void setData(GetAllHolidaysModel.UpComingHolidays holidays) {
        Logger.logDebug(TAG, "setData");
        // A holiday without a resort id shows a dialog, fills nothing else and finishes the screen
        // when OK is pressed.
        if (StringUtils.isEmpty(holidays.resortId)) {
            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.booking_detail_na),
                    getString(R.string.ok), this,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrePurchaseBookingSummaryActivity.this.finish();
                }
            });
            return;
        }
        // The short name is kept for the booking PDF file name built in updateUi.
        resortName = ResortDatabaseHelper.getInstance(this).getResortShortName(holidays.resortId);
        bookingIdText.setText(holidays.bookingId);
        if (!StringUtils.isEmpty(holidays.pointsUtilized)) {
            try {
                // A numeric value is shown with one decimal; text that fails to parse falls back
                // to "0.0" and is logged.
                pointsUsed.setText(CommonUtils.formatOneDecimal(Double.parseDouble(holidays.pointsUtilized)));
            } catch (Exception e) {
                pointsUsed.setText("0.0");
                Logger.logError(TAG, e.toString());
            }
        } else {
            pointsUsed.setText("0.0");
        }
        // Available points come from preferences, not from the booking, and use the same "0.0"
        // fallback for empty or unparsable values.
        if (!StringUtils.isEmpty(AppPreferences.getAvailablePoints(this))) {
            try {
                pointsSecond.setText(CommonUtils.formatOneDecimal(Double.parseDouble(AppPreferences.getAvailablePoints(this))));
            } catch (Exception e) {
                pointsSecond.setText("0.0");
                Logger.logError(TAG, e.toString());
            }
        } else {
            pointsSecond.setText("0.0");
        }
        // The raw date is read with pattern M/d/yyyy hh:mm:ss a and shown as dd MMM yyyy on a
        // second line under the label.
        SpannableString checkInText = new SpannableString(getString(R.string.check_in_text)
                + "\n" + DateUtils2.reformatDate(booking.checkInDate, "M/d/yyyy hh:mm:ss a", "dd MMM yyyy"));
        // Colour and a 14dp size apply from fixed character offset 9 to the end of the check-in
        // text, and from offset 10 for the check-out text below.
        checkInText.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.fontPrimary80)), 9, checkInText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkInText.setSpan(new AbsoluteSizeSpan(14, true), 9, checkInText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString checkOutText = new SpannableString(getString(R.string.check_out_text)
                + "\n" + DateUtils2.reformatDate(booking.checkoutDate, "M/d/yyyy hh:mm:ss a", "dd MMM yyyy"));
        checkOutText.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.fontPrimary80)), 10, checkOutText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkOutText.setSpan(new AbsoluteSizeSpan(14, true), 10, checkOutText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkInDate.setText(checkInText);
        checkOutDate.setText(checkOutText);
        // Each count must be an integer string for parseInt. A count above zero picks the filled
        // icon and zero picks the outline one; the count text is shown either way.
        if (Integer.parseInt(holidays.NoofAdults) > 0) {
            adultsIcon.setImageResource(R.drawable.adults);
        } else {
            adultsIcon.setImageResource(R.drawable.un_adults);
        }
        adultsCountText.setText(String.valueOf(holidays.NoofAdults));
        if (Integer.parseInt(holidays.NoofChildren) > 0) {
            kidsIcon.setImageResource(R.drawable.selected_kids);
        } else {
            kidsIcon.setImageResource(R.drawable.kids);
        }
        childrenCountText.setText(String.valueOf(holidays.NoofChildren));
        if (Integer.parseInt(holidays.noOfInfants) > 0) {
            infantsIcon.setImageResource(R.drawable.selected_infants);
        } else {
            infantsIcon.setImageResource(R.drawable.infants);
        }
        infantsCountText.setText(String.valueOf(holidays.noOfInfants));
        // A grid that fails to parse is only logged, so the counts, points and dates set above
        // stay on screen.
        try {
            setCheckInData(holidays.roomType);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(TAG, "room grid is not parsable");
        }
    }

    @Override
    public void getData(int requestCode) {
        Logger.logDebug(TAG, "getData");
        // The progress dialog is shown for every code; the matching updateUi branch dismisses it
        // when the reply arrives.
        showProgressDialog(getString(R.string.please_wait));
        // Dispatch by request code: 115 fetches the booking document, 183 the resort service URL,
        // 159 the voucher numbers for the transaction, and 160 the activity PDF link.
        if (requestCode != 115) {
            if (requestCode != 183) {
                if (requestCode != 159) {
                    if (requestCode != 160) {
                        Logger.logDebug(TAG, " getData default case");
                    } else {
                        // The same timestamp goes into the token hash and into the request
                        // headers.
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        requestToken = CommonUtils.hashWithTokenAndTime(token, timestamp);
                        ContaclessPrepurchaseResponse response = contactlessResponse;
                        String memberId;
                        String personName;
                        // Member id and name come from the contactless model when one was passed,
                        // and from preferences otherwise.
                        if (response != null) {
                            memberId = response.getMemberId();
                            personName = contactlessResponse.getPersonName();
                        } else {
                            memberId = AppPreferences.getMemberId(this);
                            personName = AppPreferences.getMemberName(this);
                        }
                        // activityCv is still 0 if the 159 reply has not arrived yet.
                        String body = RequestPayloads.activityCvPdfParams(String.valueOf(activityCv), memberId,
                                personName, token, requestToken).toString();
                        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.ACTIVITY_CV_DOWNLOAD,
                                RequestPayloads.jsonHeaders(timestamp), body, ActivityCVPDFResponseModel.class,
                                new VolleyErrorListener(this, 160),
                                new IEncryption<ActivityCVPDFResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(ActivityCVPDFResponseModel model) {
                                PrePurchaseBookingSummaryActivity.this.updateUi(true, 160, model);
                            }
                        }));
                    }
                } else {
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // The chained assignment stores the new hash in requestToken and also uses it
                    // for this body.
                    String newRequestToken = requestToken = CommonUtils.hashWithTokenAndTime(token, timestamp);
                    String body = RequestPayloads.modifyActivityParams(transactionId, token, newRequestToken).toString();
                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_ACTIVITY_CV,
                            RequestPayloads.jsonHeaders(timestamp), body,
                            PrePurchaseCvFromTransactionResponseModel.class, new VolleyErrorListener(this, 159),
                            new IEncryption<PrePurchaseCvFromTransactionResponseModel>() {
                        @Override
                        public void deliverResponseDecrypted(PrePurchaseCvFromTransactionResponseModel model) {
                            PrePurchaseBookingSummaryActivity.this.updateUi(true, 159, model);
                        }
                    }));
                }
            } else {
                String timestamp = String.valueOf(System.currentTimeMillis());
                String newRequestToken = requestToken = CommonUtils.hashWithTokenAndTime(token, timestamp);
                // contactlessResponse must be non-null here; navigateBack only issues 183 after
                // checking it, and a retry reuses the same model.
                String body = RequestPayloads.calendarBoundariesTokenParams(token, newRequestToken,
                        contactlessResponse.getResortToken(), contactlessResponse.getContractId()).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_URL_RESORT_SERVICE,
                        RequestPayloads.jsonHeaders(timestamp), body, ResortServiceUrlResponse.class,
                        new VolleyErrorListener(this, 183),
                        new IEncryption<ResortServiceUrlResponse>() {
                    @Override
                    public void deliverResponseDecrypted(ResortServiceUrlResponse response) {
                        PrePurchaseBookingSummaryActivity.this.updateUi(true, 183, response);
                    }
                }));
            }
        } else {
            // Shows the progress dialog a second time, with the same message, for the booking
            // document request.
            showProgressDialog(getResources().getString(R.string.please_wait));
            // booking and its bookingId must be non-null; onClick and onRequestPermissionsResult
            // check both before calling with 115.
            String body = RequestPayloads.cvDownloadParams(booking.bookingId, AppPreferences.getMemberId(this)).toString();
            // This request uses the general request headers with no token hash, and updateUi has
            // no retry path for 115.
            RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CV_PDF_DOWNLOAD,
                    RequestPayloads.requestHeaders(this), body, CvDownloadResponseModel.class,
                    new VolleyErrorListener(this, 115),
                    (IEncryption<CvDownloadResponseModel>) model -> updateUi(true, 115, model)));
        }
    }

    @Override
    public void updateUi(boolean success, int requestCode, Object result) {
        Logger.logDebug(TAG, "updateUi");
        // Mirrors the dispatch in getData, so each reply is handled by the branch for the code it
        // was sent with.
        if (requestCode != 115) {
            if (requestCode != 183) {
                if (requestCode != 159) {
                    if (requestCode != 160) {
                        // An unknown code only dismisses the progress dialog.
                        dismissProgressDialog();
                    } else {
                        if (success) {
                            if (result instanceof VolleyError) {
                                // refresh the token from the error response and retry once
                                token = ((VolleyError) result).networkResponse.headers.get("token");
                                // With the flag true, one retry is sent with the refreshed token.
                                // With it false, the second failure stops silently and re-arms the
                                // flag for the next user action.
                                if (retryFlag) {
                                    retryFlag = false;
                                    getData(160);
                                } else {
                                    retryFlag = true;
                                }
                            } else if (result instanceof ActivityCVPDFResponseModel) {
                                // A good reply re-arms the retry for later requests.
                                retryFlag = true;
                                ActivityCVPDFResponseModel model = (ActivityCVPDFResponseModel) result;
                                // Only status 1 with a non-blank pdf_link starts the download,
                                // named from "Activity" and the voucher number. Errors from the
                                // download helper are only logged.
                                if (model.status == 1) {
                                    ActivityCVPDFResponseModel.PdfData data = model.data;
                                    if (data != null) {
                                        String pdf_link = data.pdf_link;
                                        if (pdf_link != null && pdf_link.trim().length() > 0) {
                                            try {
                                                CommonUtils.downloadPdfAndNotify(this, model.data.pdf_link, "Activity",
                                                        String.valueOf(activityCv),
                                                        getResources().getString(R.string.app_name));
                                            } catch (Exception e) {
                                                Logger.logError(TAG, e.toString());
                                            }
                                        }
                                    }
                                } else if (!StringUtils.isEmpty(model.responseMessage)) {
                                    CommonUtils.showSingleButtonHtmlDialog(model.responseMessage,
                                            getResources().getString(R.string.ok),
                                            this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                            getResources().getString(R.string.ok),
                                            this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            // A false success always shows the generic server error dialog.
                            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                    getResources().getString(R.string.ok), this,
                                    new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        dismissProgressDialog();
                    }
                } else {
                    if (success) {
                        if (result instanceof VolleyError) {
                            // refresh the token from the error response and retry once
                            token = ((VolleyError) result).networkResponse.headers.get("token");
                            if (retryFlag) {
                                retryFlag = false;
                                getData(159);
                            } else {
                                retryFlag = true;
                            }
                        } else if (result instanceof PrePurchaseCvFromTransactionResponseModel) {
                            retryFlag = true;
                            // A missing result object leaves the voucher text and activityCv
                            // unchanged and sends no analytics event.
                            PrePurchaseCvFromTransactionResponseModel.Result cvResult = ((PrePurchaseCvFromTransactionResponseModel) result).result;
                            if (cvResult != null) {
                                // Stores the voucher number for a later 160 download and shows it
                                // on the voucher tile.
                                int newActivityCv = activityCv = cvResult.Activity_Cv;
                                int resortCv = cvResult.Resort_cv;
                                activityVoucherNo.setText(String.valueOf(newActivityCv));
                                // The payment-status event is always sent as "Success"; the
                                // category name is empty when no cached details exist.
                                if (prePurchaseDetails != null) {
                                    CleverTapAnalytics.trackPrePurchasePayment("Payment Status", String.valueOf(activityCv),
                                            netAmount, transactionId, "Success", prePurchaseType,
                                            prePurchaseDetails.getCat_name());
                                } else {
                                    CleverTapAnalytics.trackPrePurchasePayment("Payment Status", String.valueOf(activityCv),
                                            netAmount, transactionId, "Success", prePurchaseType, "");
                                }
                            }
                        }
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                                getResources().getString(R.string.ok), this,
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    dismissProgressDialog();
                }
            } else {
                if (success) {
                    if (result instanceof VolleyError) {
                        // refresh the token from the error response and retry once
                        token = ((VolleyError) result).networkResponse.headers.get("token");
                        if (retryFlag) {
                            retryFlag = false;
                            getData(183);
                        } else {
                            retryFlag = true;
                        }
                    } else if (result instanceof ResortServiceUrlResponse) {
                        retryFlag = true;
                        ResortServiceUrlResponse response = (ResortServiceUrlResponse) result;
                        // Both the data object and its URL must be present; otherwise nothing
                        // happens and the user stays on this screen.
                        if (response.getData() != null && response.getData().getResortURL() != null) {
                            Intent intent = new Intent(this, CMSimpleWebBrowserActivity.class);
                            intent.putExtra("url", response.getData().getResortURL());
                            intent.putExtra("isComingFromLoginActivity", true);
                            // CLEAR_TOP removes activities above an existing browser instance
                            // instead of stacking another one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                } else {
                    CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api),
                            getResources().getString(R.string.ok), this,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                dismissProgressDialog();
            }
        } else {
            // Dismissed first, so every outcome below runs with the dialog already gone.
            dismissProgressDialog();
            if (success) {
                CvDownloadResponseModel model = (CvDownloadResponseModel) result;
                // Both responseCode 0 and status 1 are required. The str field holds HTML that is
                // converted to a PDF, named for example "CM_ABC_123.pdf" for short name ABC and
                // booking 123, or "CM_123.pdf" without a short name.
                if (model.responseCode == 0 && model.status == 1) {
                    if (!StringUtils.isEmpty(model.str)) {
                        try {
                            String fileName = resortName != null ? "CM_" + resortName + "_" + booking.bookingId + ".pdf"
                                    : "CM_" + booking.bookingId + ".pdf";
                            HtmlToPdfConvertor.convert(model.str, fileName, this);
                        } catch (Exception e) {
                            Logger.logError("", "invalid url");
                            Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Logger.logError("", "invalid url");
                        Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null or empty server message falls back to the generic error toast.
                    String responseMessage = model.responseMessage;
                    if (responseMessage != null && !responseMessage.equals("")) {
                        ToastUtils.showToast(this, model.responseMessage);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.server_error_from_api));
                    }
                }
            } else {
                Logger.logError(TAG, "status is false");
                Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setTermsText(TextView textView) {
        // The sentence is fixed in code rather than taken from resources, so the 20-character
        // offset below only depends on the appended link text.
        SpannableStringBuilder builder = new SpannableStringBuilder("By clicking on \u2018Confirm Booking\u2019, you confirm the reservation and agree to our");
        builder.append(" Terms & Conditions ");
        // the last 20 characters are the " Terms & Conditions " link
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrePurchaseBookingSummaryActivity.this,
                        ActivityNonMemberTermsConditions.class);
                PrePurchaseBookingSummaryActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // Keeps the link colour from the span below but drops the default underline.
                paint.setUnderlineText(false);
            }
        }, builder.length() - 20, builder.length(), 0);
        builder.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.blueButtonBackground)), builder.length() - 20,
                builder.length(), 0);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * The cached pre-purchase flow, the details for this resort and the cached holidays are cleared
     * before any navigation, so coming back to this screen cannot show them again and the Bookings
     * tab loads the stay with its bought activity.
     */
    public void navigateBack() {
        ((ApplicationClass) getApplicationContext()).clearSelections();
        ((ApplicationClass) getApplication()).removePrePurchaseList(resortId);
        ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
        // With a contactless model, navigation waits for the 183 reply, which opens the resort
        // URL. If no URL comes back, the screen stays open with the caches already cleared.
        if (contactlessResponse != null) {
            getData(183);
        } else if (fromBookedFragment) {
            Intent intent = new Intent(this, HomeActivity.class);
            // Passes 2 under booking_fragment so the home screen can pick its section; CLEAR_TOP
            // returns to an existing home instance.
            intent.putExtra("booking_fragment", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just finishes this screen; every exit goes through
        // navigateBack.
        navigateBack();
    }

    @Override
    public void onClick(View view) {
        // Each case ends with break or returns through one, so exactly one action runs per tap.
        switch (view.getId()) {
            case R.id.imgCancel:
                navigateBack();
                break;
            case R.id.relativeCancelAmendentPolicy:
                // Toggles the policy body; the arrow turns 180 degrees while it is open and back
                // to 0 when it is closed.
                if (cancelPolicyLayout.getVisibility() == View.VISIBLE) {
                    cancelPolicyLayout.setVisibility(View.GONE);
                    cancelPolicyArrow.setRotation(0.0F);
                    break;
                }
                cancelPolicyLayout.setVisibility(View.VISIBLE);
                cancelPolicyArrow.setRotation(180.0F);
                break;
            case R.id.rlt_activity_cv_download:
                // From API 33 on, no storage permission is asked and the PDF request goes out
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getData(160);
                    break;
                }
                // Below API 33, both storage permissions must already be granted; otherwise they
                // are requested with code 2008, and the download resumes in
                // onRequestPermissionsResult.
                if (PermissionUtils.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    getData(160);
                    break;
                }
                PermissionUtils.requestPermissions(this, 2008, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.rlt_rounded_voucher:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The booking document needs a cached booking with an id; without one, a short
                    // snackbar is shown instead.
                    if (booking != null && booking.bookingId != null) {
                        getData(115);
                        break;
                    }
                    Snackbar.make(rootView, "Can't download", Snackbar.LENGTH_SHORT).show();
                    break;
                }
                if (PermissionUtils.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    GetAllHolidaysModel.UpComingHolidays holidays = booking;
                    if (holidays != null && holidays.bookingId != null) {
                        getData(115);
                        break;
                    }
                    Snackbar.make(rootView, "Can't download", Snackbar.LENGTH_SHORT).show();
                    break;
                }
                // Code 2005 sends the grant result back to the booking-document path in
                // onRequestPermissionsResult.
                PermissionUtils.requestPermissions(this, 2005, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.tv_expand_details:
                if (booking != null) {
                    // The state is read from the label text itself: the expand string shows the
                    // block, the hide string hides it, and any other text does nothing.
                    if (expandDetailsText.getText().toString().trim()
                            .equals(getResources().getString(R.string.expand_n_details))) {
                        checkinCheckoutView.setVisibility(View.VISIBLE);
                        expandDetailsText.setText(getResources().getString(R.string.hide_n_details));
                        break;
                    }
                    if (expandDetailsText.getText().toString().trim()
                            .equals(getResources().getString(R.string.hide_n_details))) {
                        checkinCheckoutView.setVisibility(View.GONE);
                        expandDetailsText.setText(getResources().getString(R.string.expand_n_details));
                    }
                    break;
                }
                // Without a booking, the detail block is always kept hidden and the label is left
                // as it is.
                checkinCheckoutView.setVisibility(View.GONE);
                break;
            default:
                Logger.logVerbose(TAG, "Wrong case selection");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.activity_pre_purchase_booking_summary);
        // Defaults to -1 when the extra is missing; that id then matches no cached list, holiday
        // or database record.
        resortId = getIntent().getIntExtra("RESORT_ID", -1);
        transactionId = getIntent().getStringExtra("transactionId");
        // requireNonNull throws if the intent has no extras at all, so callers must always pass at
        // least one extra.
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")) {
            fromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("CONTACTLESS_PREPURCHASE_MODEL")) {
            contactlessResponse = (ContaclessPrepurchaseResponse) getIntent().getSerializableExtra("CONTACTLESS_PREPURCHASE_MODEL");
        }
        if (getIntent().getExtras().containsKey("KEY_NET_AMOUNT")) {
            netAmount = getIntent().getDoubleExtra("KEY_NET_AMOUNT", 0.0);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PRE_PURCHASE_TYPE")) {
            prePurchaseType = getIntent().getStringExtra("PRE_PURCHASE_TYPE");
        }
        // Order matters: initViews must find the views before initData fills them, and the 159
        // request then fetches the voucher numbers for the loaded screen.
        initViews();
        initData();
        getData(159);
        cancelPolicyRelative.setOnClickListener(this);
        if (getIntent().getExtras().containsKey("Amt payable at resort")) {
            String amount = amountPayableAtResort = getIntent().getStringExtra("Amt payable at resort");
            payableAtResortText.setText(amount);
        }
        // The key is matched exactly as spelled, so callers must use the same spelling.
        if (getIntent().getExtras().containsKey("PARTIAL_PAYMENT_AMMOUNT")) {
            String amount = partialPaymentAmount = getIntent().getStringExtra("PARTIAL_PAYMENT_AMMOUNT");
            partialAmount.setText(amount);
        }
        // for a full payment the partial amount row is hidden and the net amount is shown as paid
        if (getIntent().getExtras().containsKey("IS_PARTIAL_PAYMENT")
                && (partialPaymentFlag = getIntent().getIntExtra("IS_PARTIAL_PAYMENT", 0)) == 0) {
            voucherLabelOne.setVisibility(View.GONE);
            partialAmount.setVisibility(View.GONE);
            voucherLabelTwo.setText(R.string.paid_amount_pre_purchase);
            // String.valueOf on the double shows the raw value, so a net amount of 1500 appears as
            // "1500.0" with no currency formatting.
            payableAtResortText.setText(String.valueOf(netAmount));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty array, as when the request is
        // interrupted, does nothing for either code.
        if (requestCode != 2005) {
            if (requestCode != 2008) {
                Logger.logVerbose(TAG, "Wrong case selection");
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getData(160);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The booking check is repeated because the grant arrives asynchronously, after the
            // original tap.
            if (booking != null && booking.bookingId != null) {
                getData(115);
            } else {
                Snackbar.make(rootView, "Can't download", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
