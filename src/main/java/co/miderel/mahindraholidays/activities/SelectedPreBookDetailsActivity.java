package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.dailogcalendar1.CalendarDialogActivity;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.DateAdapter;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter4;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.AvailabilityInfo;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.PrePurchaseDateModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel.PrePurchaseDetails;
import co.miderel.mahindraholidays.models.PrePurchaseListModel.PrePurchasePriceDetailsModel;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.models.prePurchase.SeasonDetailsItem;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SelectedPreBookDetailsActivity extends BaseActivity implements
        PrePurchaseAdapter4.PrePurchaseListener, View.OnClickListener,DateAdapter.CalendarDateListener {
    private static final String TAG = SelectedPreBookDetailsActivity.class.getName();
    private Context context;
    /**
     * Hours quoted in the cut-off dialog; parsed from AppConfigLoader.prePurchaseTimeLimit inside
     * proceedToBooking and left at 0 while that config string is null or empty. The cut-off test
     * itself does not read this value.
     */
    private int advanceHours=0;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView totalAmountPaidText, partialAmountPaidText, remainingAmountText, fullAmountText, detailsText, detailButton,
            adultsCountText, kidsCountText, groupAdultsCountText, groupKidsCountText;
    private ImageView adultsIcon, kidsIcon, adultsPlusButton, kidsMinusButton, kidsPlusButton, adultsMinusButton, groupPlusButton, groupMinusButton;
    private RelativeLayout rlPartialPaymentView, rlTotalPayment, groupAdultKidsView;
    private PopupWindow popupWindow;
    /**
     * selectedIndex is the row whose guest popup is open (reset to 0 after a delete);
     * groupSelectedIndex is the row whose calendar dialog was opened. adultCount and childCount
     * are the popup's working counts, copied from the row when it opens and written back only on
     * Done. resortId and bookingId come from the intent and are -1 when absent.
     */
    private int selectedIndex, groupSelectedIndex, adultCount = 0, childCount = 0, resortId, bookingId;
    private View adultView, childView;
    private PrePurchaseAdapter4 adapter;
    /**
     * The list returned by ApplicationClass.getPrePurchaseDetails for this resort and handed to
     * the adapter; dates, counts, price lists and removals are all applied to its items in place.
     */
    private List<PrePurchaseDetails> prePurchaseList;
    private RelativeLayout resortBookingDetailView;
    /**
     * The member's upcoming holiday here, looked up by bookingId when it is positive and by
     * resortId otherwise. When non-null it supplies the selectable dates, takes the adapter out of
     * close mode and feeds the all-inclusive guest counts.
     */
    private GetAllHolidaysModel.UpComingHolidays upcomingHoliday;
    /**
     * priceFound is cleared by computePrices for each date and set by addPriceDetail, so the
     * pricing loops can stop at the first price row that was actually added.
     */
    private boolean isComingFromBookingConfirmation,priceFound;
    private String flowSource = "", preprchaseType = "";
    /**
     * 1 after the partial-payment row is tapped, 0 after the full-payment row; Continue leaves
     * whatever was last set. Sent on to the summary screen.
     */
    private int isPartialPayment = 0;
    /**
     * Parsed from config in onCreate. A value of 0 keeps updateTotalAmounts on the single-total
     * layout for any total.
     */
    private int partialPaymentAmount = 0;
    /**
     * Which control started the booking: 0 Continue, 1 partial payment, 2 full payment; -1 until
     * one of them is tapped.
     */
    private int buttonClicked = -1;

    /**
     * Response of request 14; getSeasonForDate falls back to its available list when the
     * contactless seasons do not name a date.
     */
    private AvailabilityCalendarModel availabilityCalendar;
    private boolean isFromBookedFragment = false;
    /**
     * Set only when the intent carries CONTACTLESS_PREPURCHASE_MODEL. When present it replaces the
     * upcoming holiday as the source of dates, all-inclusive counts and seasons, and request 14 is
     * never sent.
     */
    private ContaclessPrepurchaseResponse contactlessResponse;

    /**
     * Returns each selected date that also appears in the row's blocked activity dates, each
     * prefixed with a space, or an empty string when none clash. Selected dates are dd/MM/yyyy and
     * are converted to yyyy-MM-dd before comparing, so the blocked list is compared in that form.
     * A date listed twice in the blocked list is appended twice.
     */
    private String getMatchingDatesText(PrePurchaseListModel.PrePurchaseDetails item) {
        try {
            StringBuilder matching = new StringBuilder();
            for (PrePurchaseDateModel pDate : item.getSelectedDates()) {
                String pDate2 = DateUtils2.reformatDate(pDate.date,"dd/MM/yyyy","yyyy-MM-dd");
                for (String date : item.getBlockActivityDates()) {
                    if (pDate2.equalsIgnoreCase(date)) {
                        matching.append(" ").append(date);
                    }
                }
            }
            return matching.toString();
        } catch (Exception e) {
            ToastUtils.showToast(this, "ex" + e);
            return "";
        }
    }

    /**
     * Sum of getTotalAmountToPay over every row; 0 when the list is null or empty. The per-row
     * amounts come from the model, so this reflects the price lists and counts only as that model
     * uses them.
     */
    private int getTotalAmount() {
        int total = 0;
        if(prePurchaseList!=null && prePurchaseList.size()>0){
            for (PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails : prePurchaseList) {
                total += prePurchaseDetails.getTotalAmountToPay();
            }
        }
        return total;
    }


    //region  apply price
    private void applyPriceForSeason(PrePurchaseDetails selectedPrePurchaseDetails, PrePurchasePriceDetailsModel priceDetailsModel, String dateTxt) {
        switch (priceDetailsModel.season) {
            case "red":
                if (getSeasonForDate(dateTxt).equals("Red"))
                    addPriceDetail(selectedPrePurchaseDetails, priceDetailsModel, dateTxt);
                break;
            case "blue":
                if (getSeasonForDate(dateTxt).equals("Blue"))
                    addPriceDetail(selectedPrePurchaseDetails, priceDetailsModel, dateTxt);
                break;
            case "white":
                if (getSeasonForDate(dateTxt).equals("White"))
                    addPriceDetail(selectedPrePurchaseDetails, priceDetailsModel, dateTxt);
                break;
            case "all":
                if (getSeasonForDate(dateTxt).equals("Red") || getSeasonForDate(dateTxt)
                        .equals("Purple") || getSeasonForDate(dateTxt)
                        .equals("Blue") || getSeasonForDate(dateTxt)
                        .equals("White"))
                    addPriceDetail(selectedPrePurchaseDetails, priceDetailsModel, dateTxt);
                else
                    CommonUtils.showSingleButtonDialog(DateUtils2.reformatDate(dateTxt,"dd/MM/yyyy","yyyy-MM-dd") + " " + getString(R.string.this_date_not_avaiable), getString(R.string.ok)
                            , this);
                break;
            case "purple":
                if (getSeasonForDate(dateTxt).equals("Purple"))
                    addPriceDetail(selectedPrePurchaseDetails, priceDetailsModel, dateTxt);
                break;
        }
    }
    //endregion

    //region  proceed to booking origin button click
    private void openBookingDetails() {
        Intent bookingsIntent = new Intent(this, BookingDetailsActivity.class);
        bookingsIntent.putExtra("BOOKING_BOOKING_ID", upcomingHoliday.bookingId);
        bookingsIntent.putExtra("MODIFICATION_CREPROFILE_ID", upcomingHoliday.CREProfileMasterID == null ? "" : upcomingHoliday.CREProfileMasterID);
        bookingsIntent.putExtra("IS_WAITING", false);
        bookingsIntent.putExtra("IS_COMING_FROM_PRE_PURCHASE_FLOW", true);
        bookingsIntent.putExtra("MEMBER_NAME", AppPreferences.getMemberName(this));
        startActivity(bookingsIntent);
    }
    //endregion

    //region Bind Views
    private void bindViews() {

        rlPartialPaymentView = (RelativeLayout) findViewById(R.id.rlPartialPaymentView);
        rlTotalPayment = (RelativeLayout) findViewById(R.id.rlTotalPayment);


        recyclerView = (RecyclerView) findViewById(R.id.rv_pre_book_offer_listing);
        rootView = findViewById(R.id.root_view);

        totalAmountPaidText = (TextView) findViewById(R.id.tvTotalAmountPaid);
        partialAmountPaidText = (TextView) findViewById(R.id.tvPartialAmountPaid);
        remainingAmountText = (TextView) findViewById(R.id.tvRmainingAmountPaid);
        fullAmountText = (TextView) findViewById(R.id.tvFullAmountPaid);

        resortBookingDetailView = (RelativeLayout) findViewById(R.id.include_resort_booking_detail);
        detailsText = (TextView) resortBookingDetailView.findViewById(R.id.tv_details);
        detailButton = (TextView) resortBookingDetailView.findViewById(R.id.tv_detail_btn);

        detailButton.setOnClickListener(this);

        //Buttons
        findViewById(R.id.btnContinue).setOnClickListener(this);

        // Payment Button
        findViewById(R.id.rl_partial_payment_view).setOnClickListener(this);
        findViewById(R.id.rl_full_payment_view).setOnClickListener(this);

        // context is assigned here, so fetchData, which uses it for preferences and request
        // headers, must not run before bindViews.
        context = this;
        // Runs last because it needs detailsText, detailButton and resortBookingDetailView bound
        // above; it also resolves upcomingHoliday, which setUpBookingDates and setUpRecyclerView
        // read next in onCreate.
        updateBookingInfo();
    }
    //endregion

    //region Compute Prices Starts Here
    private void computePrices(PrePurchaseDetails selectedPrePurchaseDetails) {
        // Cleared so addPriceDetail starts a new list; without this every date toggle would append
        // another set of entries to the old ones.
        selectedPrePurchaseDetails.prePurchasePriceDetailsList = null;
        for (PrePurchaseDateModel prePurchaseDate : selectedPrePurchaseDetails.getSelectedDates()) {
            priceFound=false;
            // Starts in dd/MM/yyyy; when the row has no price list at all, the empty entry below
            // is stored with this form.
            String dateTxt=prePurchaseDate.date;
            if (selectedPrePurchaseDetails.price!=null && selectedPrePurchaseDetails.price.size() > 0) {
                for (PrePurchasePriceDetailsModel priceDetails : selectedPrePurchaseDetails.price) {
                    // Converted on each pass because specialdate is held as yyyy-MM-dd, then
                    // switched back before pricing since getSeasonForDate and the stored entry use
                    // dd/MM/yyyy.
                    dateTxt=DateUtils2.reformatDate(prePurchaseDate.date,"dd/MM/yyyy","yyyy-MM-dd");
                    if (priceDetails.daydate.equals(getString(R.string.day_date)) && dateTxt.equals(priceDetails.specialdate)) {
                        dateTxt=prePurchaseDate.date;
                        applyPriceForSeason(selectedPrePurchaseDetails, priceDetails, dateTxt);
                        if (priceFound) break;
                    }

                }

                if(!priceFound) {// weekend, weekday or all-day prices
                    // Reset because a failed special-date pass leaves dateTxt in yyyy-MM-dd.
                    dateTxt=prePurchaseDate.date;
                    for (PrePurchasePriceDetailsModel priceDetails : selectedPrePurchaseDetails.price) {
                        if (priceDetails.daydate.equals(getString(R.string.weekend)) &&
                                (CommonUtils.getDayOfWeek(dateTxt, "dd/MM/yyyy") == 1 ||
                                        CommonUtils.getDayOfWeek(dateTxt, "dd/MM/yyyy") == 7)) {
                            applyPriceForSeason(selectedPrePurchaseDetails, priceDetails, dateTxt);
                            if (priceFound) break;
                        }
                        else if (priceDetails.daydate.equals(getString(R.string.weekday)) && (CommonUtils.getDayOfWeek(dateTxt, "dd/MM/yyyy") != 1 &&
                                CommonUtils.getDayOfWeek(dateTxt, "dd/MM/yyyy") != 7)) {
                            applyPriceForSeason(selectedPrePurchaseDetails, priceDetails, dateTxt);
                            if (priceFound) break;
                        }
                        else if (priceDetails.daydate.equals(getString(R.string.all_day))) {
                            applyPriceForSeason(selectedPrePurchaseDetails, priceDetails, dateTxt);
                            if (priceFound) break;
                        }

                    }
                }
            }
            // no matching price: add a blank price detail for the date
            if (!priceFound) {
                // Gives the date an entry holding whatever a no-argument model carries, so the
                // price list keeps one entry per priced date even when no row matched.
                PrePurchasePriceDetailsModel newPrePurchasePriceModel = new PrePurchasePriceDetailsModel();
                addPriceDetail(selectedPrePurchaseDetails, newPrePurchasePriceModel, dateTxt);
            }

            // for package we take only first item of date list.
            if (selectedPrePurchaseDetails.type.equalsIgnoreCase("Package")) {
                break;
            }

        }
    }
    //endregion

    //region Pre Book Offers Listing View
    private void setUpRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        boolean isCloseMode = true;
        if (upcomingHoliday != null) {
            isCloseMode = false;
            if (prePurchaseList != null && prePurchaseList.size() > 0) {
                for (PrePurchaseDetails selectedPrePurchaseDetails : prePurchaseList) {
                    computePrices(selectedPrePurchaseDetails);
                }
            }
        }
        else if(contactlessResponse!=null)
        {
            isCloseMode = false;
            if (prePurchaseList != null && prePurchaseList.size() > 0) {
                for (PrePurchaseDetails selectedPrePurchaseDetails : prePurchaseList) {
                    computePrices(selectedPrePurchaseDetails);
                }
            }
        }

        // The totals are only refreshed when an adapter is built; a null list leaves the payment
        // texts as laid out.
        if (prePurchaseList!=null ){
            adapter = new PrePurchaseAdapter4(this, prePurchaseList, isCloseMode);
            recyclerView.setAdapter(adapter);
            updateTotalAmounts();
        }
    }
    //endregion

    //region normalize edge cases with adult and child
    private void normalizeGroupCounts() {
        if (prePurchaseList != null && prePurchaseList.size() > 0) {
            for (PrePurchaseListModel.PrePurchaseDetails ppd : prePurchaseList) {
                int gt;
                // Maps the string code to an int; any code other than "0" to "3" becomes -1, which
                // the second switch ignores, leaving the counts as they are.
                switch (ppd.group_type) {
                    case "0":
                        gt = 0;
                        break;
                    case "1":
                        gt = 1;
                        break;
                    case "2":
                        gt = 2;
                        break;
                    case "3":
                        gt = 3;
                        break;
                    default:
                        gt = -1;
                        break;
                }
                switch (gt) {
                    case 0:
                        if (ppd.adultCount == 0 && ppd.childCount == 0)
                            ppd.adultCount = 2;
                        else
                            ppd.adultCount = ppd.adultCount;
                        break;
                    case 1:
                        ppd.adultCount = ppd.adultCount == 0?ppd.adult_group:ppd.adultCount;
                        ppd.childCount = ppd.childCount == 0?ppd.child_group:ppd.childCount;
                        break;
                    case 2:
                        ppd.adultCount = ppd.adultCount == 0?2:ppd.adultCount;
                        break;
                    case 3:
                        ppd.childCount = ppd.childCount == 0?1:ppd.childCount;
                        break;
                }
            }
        }
    }
    //endregion

    //region Add Price
    private void addPriceDetail(PrePurchaseDetails selectedPrePurchaseDetails, PrePurchasePriceDetailsModel priceDetails, String date) {
       // The list is created lazily, so computePrices can null it to start over.
       if(selectedPrePurchaseDetails.prePurchasePriceDetailsList==null)
       {
           selectedPrePurchaseDetails.prePurchasePriceDetailsList= new ArrayList<>();
       }
        selectedPrePurchaseDetails.prePurchasePriceDetailsList.add(new PrePurchasePriceDetailsModel(priceDetails.id, date,
               priceDetails.specialdate, priceDetails.daydate,
                priceDetails.getAdultDiscount(),
                priceDetails.created_at,
                priceDetails.season,
                priceDetails.getAdultPrice(),
                priceDetails.prepurchase_id,
                priceDetails.getChildDiscount(),
                priceDetails.updated_at,
                priceDetails.getChildPrice(),
                priceDetails.status
        ));
        priceFound=true;
    }
    //endregion

    //Region setup Toolbar
    private void setupToolbar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar tooBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tooBar);

        ActionBar getSupportActionBar = getSupportActionBar();
        if (getSupportActionBar != null) {
            getSupportActionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            getSupportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView textSearch = (TextView) findViewById(R.id.tv_search);
        TextView searchViewTitle = (TextView) findViewById(R.id.tv_title);
        if (textSearch != null) {
            textSearch.setText(DatabaseHelper.getInstance(this).getResortShortNameById(resortId));
        }

        if (searchViewTitle != null) {
            searchViewTitle.setText(getString(R.string.prebook_offers));
        }
    }
    //endregion


    //region upcoming Holiday details
    private void updateBookingInfo() {
        if (bookingId > 0) {
            this.upcomingHoliday = ((ApplicationClass) this.getApplication()).findUpComingByBookingId(String.valueOf(bookingId));
        } else {
            this.upcomingHoliday = ((ApplicationClass) this.getApplication()).findUpComingByResortId(String.valueOf(resortId));
        }

            if (((ApplicationClass)getApplication()).findOnGoingByResortId(String.valueOf(resortId)) != null) {
                detailsText.setText("You are currently staying at this resort, Online Pre-Booking for this resort is closed now.");
                resortBookingDetailView.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
            } else if (upcomingHoliday != null) {
                resortBookingDetailView.setVisibility(View.VISIBLE);

                Calendar cal = Calendar.getInstance();
                // Check-in is parsed from the server's MM/dd/yyyy hh:mm:ss a form before only its
                // day of month is taken.
                Date date = DateUtils2.parseDateOrNow(upcomingHoliday.checkInDate,
                        "MM/dd/yyyy hh:mm:ss a");

                cal.setTime(date);
                // Check-in shows only the day of month in bold while check-out is reformatted to
                // dd MMM - yyyy; Html.fromHtml renders the b tags as bold.
                String checkinDate = "<b>" + String.valueOf(cal.get(Calendar.DAY_OF_MONTH) + "</b>");
                String checkOutDate = "<b>" + DateUtils2.reformatDate(upcomingHoliday.checkoutDate,
                        "MM/dd/yyyy hh:mm:ss a", "dd MMM - yyyy") + "</b>";
                String bookingDetailString = getString(R.string.you_have_booking_on_this_resort_from)
                        .concat(" ")
                        .concat(checkinDate)
                        .concat(" to ")
                        .concat(checkOutDate);
                detailsText.setText(Html.fromHtml(bookingDetailString));
            } else {
                resortBookingDetailView.setVisibility(View.GONE);
            }

    }
    //endregion


    //region Proceed  Booking Activity
    private void proceedToBooking() {
        if (prePurchaseList!=null && prePurchaseList.size() > 0) {
            for (PrePurchaseDetails prePurchaseDetails : prePurchaseList) {
                if (prePurchaseDetails.getSelectedDates().size() == 0) {
                    Snackbar.make(rootView, getString(R.string.select_atleas_day_each_activity), Snackbar.LENGTH_LONG).show();
                    return;
                }

                if(!prePurchaseDetails.type.equals("Free")) {
                    if (prePurchaseDetails.getTotalAmountToPay() == 0) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.amount_cannot_be_zero), getString(R.string.ok), this);
                        return;
                    }
                }

                for (PrePurchaseDateModel date : prePurchaseDetails.getSelectedDates()) {
                    // The config is parsed only to fill the message text; a non-numeric value
                    // makes Integer.parseInt throw here.
                    String strHours = AppConfigLoader.prePurchaseTimeLimit;
                    if(strHours!=null && !strHours.isEmpty())
                    {
                        advanceHours= Integer.parseInt(AppConfigLoader.prePurchaseTimeLimit);
                    }
                    // The cut-off is evaluated by DateUtils2 from the current time in dd/MM/yyyy
                    // hh:mm:ss a and the selected dd/MM/yyyy date; advanceHours plays no part in
                    // it.
                    if (date.isSelected && !DateUtils2.isWithinCutoff(DateUtils2.toServerDateTime("dd/MM/yyyy hh:mm:ss a"), date.date)) {
                        CommonUtils.showSingleButtonDialog(String.format(getString(R.string.can_not_book_activity_prior_48_hours_1), advanceHours + ""), getString(R.string.ok), this);
                        return;
                    }
                }

                // An empty string means no selected date is blocked; the message lists the
                // clashing dates in yyyy-MM-dd.
                if (!StringUtils.isEmpty(getMatchingDatesText(prePurchaseDetails))) {
                    CommonUtils.showSingleButtonDialog(prePurchaseDetails.title + " isn't available for " + getMatchingDatesText(prePurchaseDetails) + ".", getString(R.string.ok), this);
                    return;
                }
            }

            Intent confirmBookingIntent = new Intent(this, PrepurchaseBookingSumBeforeConfirmActivity.class);
            confirmBookingIntent.putExtra("RESORT_ID", resortId);
            // Amounts are passed as the on-screen text; fullAmountText and remainingAmountText are
            // written only by the partial-payment branch of updateTotalAmounts.
            confirmBookingIntent.putExtra("full payment", fullAmountText.getText().toString());
            confirmBookingIntent.putExtra("Amt payable at resort", remainingAmountText.getText().toString());
            confirmBookingIntent.putExtra("IS_PARTIAL_PAYMENT", isPartialPayment);
            confirmBookingIntent.putExtra("PRE_PURCHASE_TYPE", preprchaseType);
            confirmBookingIntent.putExtra("button clicked", buttonClicked);
            confirmBookingIntent.putExtra("PARTIAL_PAYMENT_AMMOUNT", partialPaymentAmount);
            confirmBookingIntent.putExtra("is_activity_list_from_booked_fragment",isFromBookedFragment);
            // Null on the non-contactless paths.
            confirmBookingIntent.putExtra("CONTACTLESS_PREPURCHASE_MODEL",contactlessResponse);

            startActivity(confirmBookingIntent);
        }
    }
    //endregion

    //region Calculate total amount form Activities
    private void updateTotalAmounts() {

        int totalAmount = getTotalAmount();

        if (totalAmount > partialPaymentAmount && partialPaymentAmount != 0) {
            rlPartialPaymentView.setVisibility(View.VISIBLE);
            rlTotalPayment.setVisibility(View.GONE);

            partialAmountPaidText.setText(String.valueOf(partialPaymentAmount));
            remainingAmountText.setText(String.valueOf(totalAmount - partialPaymentAmount));

            fullAmountText.setText(String.valueOf(totalAmount));
        } else {
            rlPartialPaymentView.setVisibility(View.GONE);
            rlTotalPayment.setVisibility(View.VISIBLE);

            totalAmountPaidText.setText(String.valueOf(totalAmount));
        }
    }
    //endregion

    /*************************  VOLLEY WORK  ********************************/

    //region fetchData()
    @Override
    public void fetchData(int reqId) {
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (reqId) {
            case 14: {
                //region Set Dates
                Calendar cal = Calendar.getInstance();
                // The window starts tomorrow; the end is four months after tomorrow with the day
                // of month set to 5. Example: when tomorrow is the 20th, the end is the 5th of the
                // fourth following month.
                cal.add(Calendar.DATE, 1);
                // Locale.US keeps the digits in the format the date helpers parse.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String startDate = sdf.format(cal.getTime());

                cal.add(Calendar.MONTH, 4);
                cal.set(Calendar.DATE, 5);
                String endDate = sdf.format(cal.getTime());

                String membershipName = AppPreferences.getMemberId(context);
                String contractId = AppPreferences.getContractId(context);
                //endregion

                String requestBody = RequestPayloads.availabilityCheckParams(membershipName, contractId, DateUtils2.toServerDate(startDate), DateUtils2.toServerDateNextDay(endDate), String.valueOf(resortId), "0").toString();

                // Logs the same member, window, resort and contract values that go into the
                // request body.
                AnalyticsEvents.logAvailabilityRequest(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this),
                        DateUtils2.toServerDate(startDate),
                        DateUtils2.toServerDateNextDay(endDate),
                        String.valueOf(resortId),
                        AppPreferences.getContractId(this)
                );

                JsonObjectRequestEncrypted<AvailabilityCalendarModel> request = new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_AVAILBILITY,
                        RequestPayloads.mediaRequestHeaders(context, true),
                        requestBody,
                        AvailabilityCalendarModel.class,
                        new VolleyErrorListener(this, reqId),
                        new IEncryption<AvailabilityCalendarModel>() {

                            @Override
                            public void deliverResponseDecrypted(AvailabilityCalendarModel response) {
                                onDataLoaded(true, 14, response);
                            }
                        });
                RequestManager.addRequest(request);
                break;
            }

            // Loads the member's holidays; handled in onDataLoaded, which continues the default
            // setup only when this succeeds.
            case 46: {
                String memberId = AppPreferences.getMemberId(this);
                String membershipId = AppPreferences.getMembershipId(this);
                JsonObject requestBody = RequestPayloads.allHolidaysParams(memberId, membershipId);

                // Request a json response from the provided URL
                JsonObjectRequestEncrypted<GetAllHolidaysModel> request = new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ALL_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        requestBody.toString(),
                        GetAllHolidaysModel.class,
                        new VolleyErrorListener(this, reqId),
                        new IEncryption<GetAllHolidaysModel>() {

                            @Override
                            public void deliverResponseDecrypted(GetAllHolidaysModel response) {
                                Logger.logVerbose(TAG, "deliverResponse");
                                onDataLoaded(true, 46, response);
                            }
                        });
                RequestManager.addRequest(request);
                break;
            }
            default: {

            }
        }
    }
    //endregion

    //region onDataLoaded()
    @Override
    public void onDataLoaded(boolean status, int reqId, Object obj) {
        switch (reqId) {
            case 14:
                if (status) {
                    availabilityCalendar = (AvailabilityCalendarModel) obj;
                    setUpRecyclerView();

                }
                hideProgressDialog();
                break;
            case 46: {
                boolean isLoaded = false;
                if (status) {
                    GetAllHolidaysModel allBookingsResponse = (GetAllHolidaysModel) obj;
                    if (allBookingsResponse != null && allBookingsResponse.responseCode == 0) {
                        if (allBookingsResponse.status == 1) {
                            if (allBookingsResponse.UpComingHolidays != null && allBookingsResponse.UpComingHolidays.size() > 0) {
                                for(int index = 0; index< allBookingsResponse.UpComingHolidays.size(); index++ ){
                                    // Every upcoming holiday's roomType is passed through
                                    // CommonUtils.correctRoomGrid before the list is stored.
                                    allBookingsResponse.UpComingHolidays.get(index).roomType= CommonUtils.correctRoomGrid(allBookingsResponse.UpComingHolidays.get(index).roomType,"yyyy-MM-dd");
                                }
                                ((ApplicationClass) getApplication()).setUpComingList(allBookingsResponse.UpComingHolidays);
                                ((ApplicationClass) getApplication()).setOnGoingList(allBookingsResponse.OnGoingHolidays);
                                isLoaded = true;
                                if (bookingId > 0) {
                                    upcomingHoliday = ((ApplicationClass) this.getApplication()).findUpComingByBookingId(String.valueOf(bookingId));
                                } else {
                                    upcomingHoliday = ((ApplicationClass) this.getApplication()).findUpComingByResortId(String.valueOf(resortId));
                                }
                                // Dates must be built from the new upcomingHoliday before request
                                // 14's response prices them, and updateBookingInfo must set the
                                // banner before applyAllInclusiveCounts reads it.
                                setUpBookingDates();
                                fetchData(14);
                                updateBookingInfo();
                                applyAllInclusiveCounts();
                                setUpGuestPopup();
                            }
                        }
                    }
                }

                if (!isLoaded) {
                    hideProgressDialog();
                }

                break;
            }

            default: {

            }


        }
    }
    //endregion

    @Override
    public void onDateToggled(int posParent,  int postChild, boolean dateselected) {
       try{
           if(prePurchaseList!=null && prePurchaseList.size()>0)
           {
               PrePurchaseDetails prePurchaseDetails = prePurchaseList.get(posParent);
               if(prePurchaseDetails!=null &&prePurchaseDetails.dateList!=null &&prePurchaseDetails.dateList.size()>0) {
                   // The activity name is copied onto the date so that later screens can tell
                   // which activity it belongs to.
                   prePurchaseDetails.dateList.get(postChild).isSelected = dateselected;
                   prePurchaseDetails.dateList.get(postChild).activityName=prePurchaseDetails.title;

                   if (prePurchaseDetails.type.equalsIgnoreCase("Package")) {
                       // All dates are cleared first so only the newly built run of package dates
                       // stays selected.
                       for (PrePurchaseDateModel date : prePurchaseDetails.dateList) {
                           date.isSelected = false;
                       }
                       // A non-numeric package_day throws here and ends in the catch below,
                       // leaving the tapped flag set but the row unpriced and not redrawn.
                       int count = Integer.parseInt(prePurchaseDetails.getPackage_day());
                       int pos = postChild;
                       // select package_day dates from the tapped one onwards, filling backwards at the end of the list
                       outer:
                       for (int i = 0; i < count; i++) {
                           if (i == 0) {
                               prePurchaseDetails.dateList.get(pos).isSelected = true;
                           } else if (pos + 1 < prePurchaseDetails.dateList.size() && !((prePurchaseDetails.dateList.get(pos + 1)).isSelected)) {
                               prePurchaseDetails.dateList.get(++pos).isSelected = true;
                           } else {
                               // Steps back past the last selected date and takes the nearest
                               // unselected one before it; continue outer keeps pos there, so the
                               // following days are also filled backwards.
                               pos--;
                               while (pos >= 0) {
                                   if (!(prePurchaseDetails.dateList.get(pos)).isSelected) {
                                        prePurchaseDetails.dateList.get(pos).isSelected = true;
                                        continue outer;
                                   }
                                   pos--;
                               }
                           }
                       }
                   }
               }
               if(prePurchaseDetails!=null) {
                   computePrices(prePurchaseDetails);
               }
               updateTotalAmounts();
               adapter.notifyItemChanged(posParent);
           }
       }
       catch(Exception e){
           Logger.logVerbose(TAG,""+e.getMessage());
       }
    }

    /**
     * Returns the season of a dd/MM/yyyy date, first from the contactless season list and then
     * from the availability calendar, converting each entry's yyyy-MM-dd'T'HH:mm:ss date to
     * dd/MM/yyyy for an exact string match; the first match wins. An empty string when neither
     * source lists the date, which makes applyPriceForSeason add nothing.
     */
    public String getSeasonForDate(String dateFromCal) {
        if(contactlessResponse!=null && contactlessResponse.getSeasonDetails()!=null)
        {
            for(SeasonDetailsItem season:contactlessResponse.getSeasonDetails()){
                String dateTxt=DateUtils2.reformatDate(season.getDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy");
                if(dateTxt.equals(dateFromCal)){
                    return season.getSeason();
                }
            }
        }
        if (availabilityCalendar != null && availabilityCalendar.data != null &&
                availabilityCalendar.data.available != null && availabilityCalendar.data.available.size() > 0) {
            for (AvailabilityInfo info : availabilityCalendar.data.available) {
                String dateTxt = DateUtils2.reformatDate(info.date, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
                if (dateTxt.equals(dateFromCal)) {
                    return info.Season;
                }
            }
        }

        return "";
    }

    /**
     * Gives every row the same run of dates from contactless check-in up to checkout, one per day
     * in dd/MM/yyyy, replacing any earlier dateList. The checkout day is included only when the
     * check-in time of day is earlier than the checkout time; check-in on day 10 in the afternoon
     * and checkout on day 13 in the morning yields days 10, 11 and 12.
     */
    public void prepareContactlessDates(){
        if(contactlessResponse!=null&& this.prePurchaseList!=null && this.prePurchaseList.size()>0)
        {
            for(PrePurchaseListModel.PrePurchaseDetails details:this.prePurchaseList){
                Date startDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", contactlessResponse.getCheckInDate());
                Date endDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", contactlessResponse.getCheckoutDate()); // End date
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(startDate);

                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endDate);
                List<PrePurchaseDateModel> availableDates = new ArrayList<>();

                while (startCal.before(endCal)) {
                    availableDates.add(new PrePurchaseDateModel(DateUtils2.formatDate(startCal.getTime(),"dd/MM/yyyy")));
                    startCal.add(Calendar.DATE, 1);
                }

                details.dateList=availableDates;
            }
        }
    }

    //region setup guest pop menu
    public void setUpGuestPopup() {
        // Inflate the guest count popup
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") final View popupLayout = inflater.inflate(R.layout.popup_family_count, (ViewGroup) rootView, false);

        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        // Nothing is saved on dismiss, so closing the popup by any route other than Done discards
        // the working counts.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        adultView = popupLayout.findViewById(R.id.adult_view);
        childView = popupLayout.findViewById(R.id.child_view);
        View infantView = popupLayout.findViewById(R.id.infant_view);
        infantView.setVisibility(View.GONE);
        adultsCountText = (TextView) popupLayout.findViewById(R.id.tv_adults_count);
        kidsCountText = (TextView) popupLayout.findViewById(R.id.tv_kids_count);

        adultsIcon = (ImageView) popupLayout.findViewById(R.id.iv_adults);
        kidsIcon = (ImageView) popupLayout.findViewById(R.id.iv_kids);

        adultsMinusButton = (ImageView) popupLayout.findViewById(R.id.iv_adults_minus);
        adultsPlusButton = (ImageView) popupLayout.findViewById(R.id.iv_adults_plus);
        kidsMinusButton = (ImageView) popupLayout.findViewById(R.id.iv_kids_minus);
        kidsPlusButton = (ImageView) popupLayout.findViewById(R.id.iv_kids_plus);
        groupAdultKidsView=(RelativeLayout)popupLayout.findViewById(R.id.group_adult_kids_view);
        groupPlusButton=(ImageView)popupLayout.findViewById(R.id.iv_group_plus);
        groupMinusButton=(ImageView)popupLayout.findViewById(R.id.iv_group_minus);
        groupAdultsCountText=(TextView)popupLayout.findViewById(R.id.tv_group_adults_count);
        groupKidsCountText=(TextView)popupLayout.findViewById(R.id.tv_group_kids_count);


        groupPlusButton.setOnClickListener(this);
        groupMinusButton.setOnClickListener(this);
        adultsMinusButton.setOnClickListener(this);
        adultsPlusButton.setOnClickListener(this);
        kidsMinusButton.setOnClickListener(this);
        kidsPlusButton.setOnClickListener(this);

        popupLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        popupLayout.findViewById(R.id.btn_done_modify).setOnClickListener(this);
    }

    // endregion

    //region apply all inclusive
    public void applyAllInclusiveCounts() {
        //applying on prepurchase
        if(prePurchaseList!=null && prePurchaseList.size()>0)
        {
            for(PrePurchaseDetails details:prePurchaseList){
                if(details.type.equals(getString(R.string.all_inclusive)) && resortBookingDetailView.getVisibility()==View.VISIBLE){
                    if(upcomingHoliday!=null){
                        // A number that does not parse is logged and the row keeps its previous
                        // count.
                        try {
                            details.adultCount=Integer.parseInt(upcomingHoliday.NoofAdults);
                        } catch (Exception e) {
                            Logger.logVerbose("TAG",""+e.getMessage());
                        }
                        try {
                            details.childCount=Integer.parseInt(upcomingHoliday.NoofChildren);
                        } catch (Exception e) {
                            Logger.logVerbose("TAG",""+e.getMessage());
                        }
                    }
                    details.isAllInclusiveSelect=true;
                }

            }
        }
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 4:{
                if(resultCode==Activity.RESULT_OK&&data!=null&&data.getExtras()!=null&&data.getExtras().containsKey("SELECTED_DATE"))
                {
                    ArrayList<String> selectedDateStrings=data.getExtras().getStringArrayList("SELECTED_DATE");

                    if(prePurchaseList!=null && prePurchaseList.size()>0)
                     {
                        PrePurchaseDetails prePurchaseDetails = prePurchaseList.get(groupSelectedIndex);
                        List<PrePurchaseDateModel> selectedPrepurchaseDateModels=new ArrayList<>();
                        if(selectedDateStrings!=null) {
                            for (String datestring : selectedDateStrings) {
                                selectedPrepurchaseDateModels.add(new PrePurchaseDateModel(datestring));

                                CleverTapAnalytics.trackActivityBooking(
                                        "PrePurchase Activity Date Selected",
                                        prePurchaseDetails.id,
                                        prePurchaseDetails.title,
                                        datestring,
                                        0,
                                        prePurchaseDetails.booking_per_month,
                                        prePurchaseDetails.type.isEmpty() ? "Free" : prePurchaseDetails.type,
                                        prePurchaseDetails.getCat_name(),
                                        flowSource,
                                        prePurchaseDetails.resort_id,
                                        DatabaseHelper.getInstance(this).getResortName(prePurchaseDetails.resort_id)
                                );
                            }
                        }

                        prePurchaseDetails.dateList=selectedPrepurchaseDateModels;

                        // Sorting after the assignment still orders dateList, since both names
                        // refer to the same list.
                        Collections.sort(selectedPrepurchaseDateModels,PrePurchaseDateModel.COMPARE_BY_DATE);
                        computePrices(prePurchaseDetails);
                        updateTotalAmounts();
                        adapter.notifyItemChanged(groupSelectedIndex);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        boolean isFreebeies=false;
        if(prePurchaseList!=null && prePurchaseList.size()>0)
        {
            // isFreebeies is true when the row at selectedIndex has group_type "0"; it lowers the
            // minimum for the adult and kid minus buttons from 1 to 0.
            isFreebeies=(prePurchaseList.get(selectedIndex).group_type.equals("0"));
        }
        switch (v.getId()) {
            case R.id.tv_detail_btn: {
                openBookingDetails();
                break;
            }

            case R.id.btnContinue: {

                CleverTapAnalytics.trackActivityAmount("PrePurchase Cart Continue Click",prePurchaseList!=null?prePurchaseList.size():0,(double) getTotalAmount());

               buttonClicked =0;
                proceedToBooking();
                break;
            }

            case R.id.rl_partial_payment_view:{
                isPartialPayment=1;
                buttonClicked=1;
                CleverTapAnalytics.trackActivityAmount("PrePurchase Cart Continue Click",prePurchaseList!=null?prePurchaseList.size():0,(double) getTotalAmount());
                proceedToBooking();

                break;
            }
            case R.id.rl_full_payment_view:{

                isPartialPayment=0;
                buttonClicked=2;
                CleverTapAnalytics.trackActivityAmount("PrePurchase Cart Continue Click",prePurchaseList!=null?prePurchaseList.size():0,(double) getTotalAmount());
                proceedToBooking();

                break;
            }

            // Closes the popup without saving, so the working counts are reloaded from the row
            // next time.
            case R.id.tv_cancel: {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
            // Counts move in whole groups: with adult_group 2 and child_group 1, counts of 2 and 1
            // become 4 and 2. No upper limit is applied.
            case R.id.iv_group_plus:{
                if(prePurchaseList!=null && prePurchaseList.size()>0)
                {
                    adultCount += prePurchaseList.get(selectedIndex).adult_group;
                    childCount += prePurchaseList.get(selectedIndex).child_group;
                }
                groupAdultsCountText.setText(String.valueOf(adultCount));
                groupKidsCountText.setText(String.valueOf(childCount));
                groupMinusButton.setImageResource(R.drawable.circle_minus);

                break;
            }
            case R.id.iv_group_minus:{
                if(prePurchaseList!=null && prePurchaseList.size()>0)
                {
                    // A group is removed only when neither count equals one group, and the minus
                    // icon greys out on reaching exactly one group; from 4 and 2 one tap gives 2
                    // and 1, and further taps do nothing.
                    if (childCount != prePurchaseList.get(selectedIndex).child_group &&
                            adultCount != prePurchaseList.get(selectedIndex).adult_group) {
                        childCount -= prePurchaseList.get(selectedIndex).child_group;
                        adultCount -= prePurchaseList.get(selectedIndex).adult_group;
                        groupPlusButton.setImageResource(R.drawable.circle_plus);
                        groupAdultsCountText.setText(String.valueOf(adultCount));
                        groupKidsCountText.setText(String.valueOf(childCount));
                        if (childCount == prePurchaseList.get(selectedIndex).child_group &&
                                adultCount == prePurchaseList.get(selectedIndex).adult_group) {
                            groupMinusButton.setImageResource(R.drawable.un_circle_minus);
                        }

                    }
                }
                break;
            }
            case R.id.iv_adults_plus: {

                // No upper limit; the minus button is re-enabled because the count is now above
                // the minimum.
                ++adultCount;
                adultsCountText.setText(String.valueOf(adultCount));
                adultsMinusButton.setImageResource(R.drawable.circle_minus);
                adultsIcon.setImageResource(R.drawable.adults);
                break;
            }
            case R.id.iv_adults_minus: {

                // Stops at the minimum of 0 for group_type "0" rows and 1 otherwise; reaching it
                // greys the minus button, and for "0" rows also the adult icon.
                if(adultCount!=(isFreebeies?0:1)) {
                    --adultCount;
                    adultsPlusButton.setImageResource(R.drawable.circle_plus);
                    adultsCountText.setText(String.valueOf(adultCount));
                    if(adultCount==(isFreebeies?0:1)){
                        if(isFreebeies) {
                            adultsIcon.setImageResource(R.drawable.un_adults);
                        }
                        adultsMinusButton.setImageResource(R.drawable.un_circle_minus);

                    }
                }
                break;
            }

            case R.id.iv_kids_plus: {

                ++childCount;
                kidsCountText.setText(String.valueOf(childCount));
                kidsIcon.setImageResource(R.drawable.selected_kids);
                kidsMinusButton.setImageResource(R.drawable.circle_minus);
                break;
            }
            case R.id.iv_kids_minus: {

                // Same minimum rule as for adults; reaching 0 on a "0" row switches back to the
                // plain kids icon.
                if(childCount!=(isFreebeies?0:1)) {
                    --childCount;
                    kidsPlusButton.setImageResource(R.drawable.circle_plus);
                    kidsCountText.setText(String.valueOf(childCount));
                    if(childCount==(isFreebeies?0:1)){
                        if(isFreebeies){
                            kidsIcon.setImageResource(R.drawable.kids);
                        }

                        kidsMinusButton.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                break;
            }

            // Refuses when both counts are 0, keeping the popup open; otherwise closes it, writes
            // the counts to the row at selectedIndex, refreshes totals and redraws that row.
            // Prices are not recomputed, so the new counts reach the totals only through
            // getTotalAmountToPay.
            case R.id.btn_done_modify:{
                if(prePurchaseList!=null) {
                    PrePurchaseDetails prePurchaseDetails = prePurchaseList.get(groupSelectedIndex);

                    if (this.childCount == 0 && this.adultCount == 0) {
                        ToastUtils.showToast(this, getString(R.string.choose_any_kids));
                        return;
                    }

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if(prePurchaseList.size()>0){
                        prePurchaseList.get(selectedIndex).adultCount = this.adultCount;
                        prePurchaseList.get(selectedIndex).childCount = this.childCount;

                        CleverTapAnalytics.trackActivityAttendance("PrePurchase Activity Pax Done Click",
                                prePurchaseDetails.id,
                                prePurchaseDetails.title,
                                prePurchaseDetails.adultCount,
                                prePurchaseDetails.childCount,
                                0,
                                prePurchaseDetails.booking_per_month,
                                prePurchaseDetails.type.isEmpty() ? "Free" : prePurchaseDetails.type,
                                prePurchaseDetails.getCat_name(),
                                flowSource,
                                prePurchaseDetails.resort_id,
                                DatabaseHelper.getInstance(this).getResortName(prePurchaseDetails.resort_id)
                        );
                    }

                    updateTotalAmounts();

                    adapter.notifyItemChanged(selectedIndex);

                    CleverTapAnalytics.trackActivityAttendance("PrePurchase Activity Pax Done Click",
                            prePurchaseDetails.id,
                            prePurchaseDetails.title,
                            prePurchaseDetails.adultCount,
                            prePurchaseDetails.childCount,
                            0,
                            prePurchaseDetails.booking_per_month,
                            prePurchaseDetails.type.isEmpty() ? "Free" : prePurchaseDetails.type,
                            prePurchaseDetails.getCat_name(),
                            flowSource,
                            prePurchaseDetails.resort_id,
                            DatabaseHelper.getInstance(this).getResortName(prePurchaseDetails.resort_id)
                    );
                }

                break;
            }

            default: {

            }
        }
    }

    //Region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_pre_book_details);

        // The partial-payment config must be numeric, or Integer.parseInt throws before the screen
        // is set up.
        partialPaymentAmount=Integer.parseInt(AppConfigLoader.partialPaymentAmount);
        resortId = getIntent().getIntExtra("RESORT_ID", -1);
        bookingId = getIntent().getIntExtra("BOOKING_ID_PREPURCHASE", -1);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isComingFromBookingConfirmation")) {
            isComingFromBookingConfirmation = getIntent().getBooleanExtra("isComingFromBookingConfirmation", false);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_COMING_FROM_PRE_PURCHASE_FLOW")) {
            this.flowSource = getIntent().getStringExtra("IS_COMING_FROM_PRE_PURCHASE_FLOW");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PRE_PURCHASE_TYPE")) {
            this.preprchaseType = getIntent().getStringExtra("PRE_PURCHASE_TYPE");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("is_activity_list_from_booked_fragment")) {
            this.isFromBookedFragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment",false);
        }
        // The intent must carry extras; Objects.requireNonNull throws when it has none.
        if(Objects.requireNonNull(getIntent().getExtras()).containsKey("CONTACTLESS_PREPURCHASE_MODEL"))
        {
            contactlessResponse= (ContaclessPrepurchaseResponse) getIntent().getSerializableExtra("CONTACTLESS_PREPURCHASE_MODEL");
        }

        prePurchaseList = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);

        setupToolbar();
        bindViews();
        // Runs before any list or popup is built, so the first counts shown already have their
        // defaults.
        normalizeGroupCounts();
        //region Set Data
        if(contactlessResponse!=null)
        {
         prepareContactlessDates();
         applyContactlessAllInclusive();
         setUpRecyclerView();
         setUpGuestPopup();
        }
        else if (isComingFromBookingConfirmation) {
            fetchData(46);
        } else {
            setUpBookingDates();
            fetchData(14);
            applyAllInclusiveCounts();
            setUpGuestPopup();
        }
        //endregion

    }
    //endregion

    //region Menu onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and behaves like the system back;
        // any other item is logged and passed to the superclass.
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    public void applyContactlessAllInclusive() {
        //applying on prepurchase
        if(prePurchaseList!=null && prePurchaseList.size()>0)
        {
            for(PrePurchaseDetails details:prePurchaseList){
                if(details.type.equals(getString(R.string.all_inclusive))){
                    if(contactlessResponse!=null){
                        try {
                            details.adultCount=Integer.parseInt(contactlessResponse.getNoofAdults());
                        } catch (Exception e) {
                            Logger.logVerbose("TAG",""+e.getMessage());
                        }
                        try {
                            details.childCount=Integer.parseInt(contactlessResponse.getNoofChildren());
                        } catch (Exception e) {
                            Logger.logVerbose("TAG",""+e.getMessage());
                        }
                    }
                    details.isAllInclusiveSelect=true;
                }

            }
        }
    }

    /**
     * Gives every row the nights of upcomingHoliday from check-in up to checkout as dd/MM/yyyy
     * dates, with the same checkout-day rule as prepareContactlessDates. For Package rows every
     * date at index package_day or later is deselected, so only dates among the first package_day
     * can remain selected; five dates with package_day 3 clears indices 3 and 4. Nothing happens
     * without an upcoming holiday.
     */
    public void setUpBookingDates() {
        if (upcomingHoliday != null && prePurchaseList != null && prePurchaseList.size() > 0) {
            for (PrePurchaseDetails prePurchaseDetails : prePurchaseList) {
                Date startDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", upcomingHoliday.checkInDate);
                Date endDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", upcomingHoliday.checkoutDate); // End date
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(startDate);
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endDate);

                List<PrePurchaseDateModel> availableDates = new ArrayList<>();

                while (startCal.before(endCal)) {
                    availableDates.add(new PrePurchaseDateModel(DateUtils2.formatDate(startCal.getTime(), "dd/MM/yyyy")));
                    startCal.add(Calendar.DATE, 1);
                }
                prePurchaseDetails.dateList = availableDates;

                if("Package".equalsIgnoreCase(prePurchaseDetails.type)) {
                    int count = Integer.parseInt(prePurchaseDetails.getPackage_day());
                    for (int i = prePurchaseDetails.dateList.size() - 1; i >= count; i--) {
                        prePurchaseDetails.dateList.get(i).isSelected = false;
                    }
                }
            }
        }
    }

    @Override
    public void onDeleteClicked(int pos) {
          if(prePurchaseList!=null  && prePurchaseList.size()>0){
            PrePurchaseDetails selectedPrepurchaseDetails=prePurchaseList.get(pos);
            if (((ApplicationClass)getApplication()).removePrePurchaseDetails(selectedPrepurchaseDetails,resortId)) {
                prePurchaseList.remove(pos);
                updateTotalAmounts();
                if (prePurchaseList.size() == 0) {
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                    selectedIndex = 0;
                }
            }
        }
    }

    @Override
    public void onGuestCountClicked(int pos) {
        if(prePurchaseList!=null && prePurchaseList.size() > 0 && !prePurchaseList.get(pos).isAllInclusiveSelect){
            selectedIndex = pos;
            PrePurchaseDetails currentSelectedItemPrepurchasedetails = prePurchaseList.get(pos);
            adultCount = currentSelectedItemPrepurchasedetails.adultCount;
            childCount = currentSelectedItemPrepurchasedetails.childCount;
            int gt;
            switch (currentSelectedItemPrepurchasedetails.group_type) {
                case "0":
                    gt = 0;
                    break;
                case "1":
                    gt = 1;
                    break;
                case "2":
                    gt = 2;
                    break;
                case "3":
                    gt = 3;
                    break;
                default:
                    gt = -1;
                    break;
            }

            switch (gt) {
                case 0:
                    groupAdultKidsView.setVisibility(View.GONE);
                    adultView.setVisibility(View.VISIBLE);
                    childView.setVisibility(View.VISIBLE);
                    adultsCountText.setText(String.valueOf(adultCount));
                    if (adultCount > 0) {
                        adultsIcon.setImageResource(R.drawable.adults);
                        adultsPlusButton.setImageResource(R.drawable.circle_plus);
                        adultsMinusButton.setImageResource(R.drawable.circle_minus);
                    } else {
                        adultsPlusButton.setImageResource(R.drawable.circle_plus);
                        adultsIcon.setImageResource(R.drawable.un_adults);
                        adultsMinusButton.setImageResource(R.drawable.un_circle_minus);
                    }

                    kidsCountText.setText(String.valueOf(childCount));
                    if (childCount > 0) {
                        kidsIcon.setImageResource(R.drawable.selected_kids);
                        kidsPlusButton.setImageResource(R.drawable.circle_plus);
                        kidsMinusButton.setImageResource(R.drawable.circle_minus);
                    } else {
                        kidsPlusButton.setImageResource(R.drawable.circle_plus);
                        kidsIcon.setImageResource(R.drawable.kids);
                        kidsMinusButton.setImageResource(R.drawable.un_circle_minus);
                    }
                    break;
                case 1:
                    adultView.setVisibility(View.GONE);
                    childView.setVisibility(View.GONE);
                    groupAdultKidsView.setVisibility(View.VISIBLE);
                    groupAdultsCountText.setText(String.valueOf(adultCount));
                    groupKidsCountText.setText(String.valueOf(childCount));
                    if (adultCount > currentSelectedItemPrepurchasedetails.adult_group && childCount > currentSelectedItemPrepurchasedetails.child_group) {
                        groupMinusButton.setImageResource(R.drawable.circle_minus);
                    } else {
                        groupMinusButton.setImageResource(R.drawable.un_circle_minus);
                    }


                    break;
                case 2:
                    childView.setVisibility(View.GONE);
                    groupAdultKidsView.setVisibility(View.GONE);
                    adultView.setVisibility(View.VISIBLE);
                    adultsCountText.setText(String.valueOf(adultCount));
                    if (adultCount > 1) {
                        adultsPlusButton.setImageResource(R.drawable.circle_plus);
                        adultsMinusButton.setImageResource(R.drawable.circle_minus);
                    } else {
                        adultsPlusButton.setImageResource(R.drawable.circle_plus);
                        adultsMinusButton.setImageResource(R.drawable.un_circle_minus);
                    }
                    adultsIcon.setImageResource(R.drawable.adults);

                    break;
                case 3:
                    groupAdultKidsView.setVisibility(View.GONE);
                    adultView.setVisibility(View.GONE);
                    childView.setVisibility(View.VISIBLE);
                    kidsCountText.setText(String.valueOf(childCount));
                    if (childCount > 1) {
                        kidsPlusButton.setImageResource(R.drawable.circle_plus);
                        kidsMinusButton.setImageResource(R.drawable.circle_minus);
                    } else {
                        kidsPlusButton.setImageResource(R.drawable.circle_plus);
                        kidsMinusButton.setImageResource(R.drawable.un_circle_minus);
                    }
                    kidsIcon.setImageResource(R.drawable.selected_kids);
                    break;
            }

            if (popupWindow != null) {
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
            }
        }
    }

    @Override
    public void onCalendarClicked(int position) {
        groupSelectedIndex = position;
        PrePurchaseDetails selectedPrePurchaseDetails = prePurchaseList.get(position);
        Intent intent = new Intent(this, CalendarDialogActivity.class);
        ArrayList<String> selectedDateStrings = new ArrayList<>();
        if(selectedPrePurchaseDetails.dateList!=null &&selectedPrePurchaseDetails.dateList.size()>0) {
            for (PrePurchaseDateModel dateModel : selectedPrePurchaseDetails.dateList){
                selectedDateStrings.add(dateModel.date);
            }
        }
        intent.putExtra("PrePurchaseData", selectedDateStrings);
        intent.putExtra("PAGE_TITLE", getString(R.string.select_pre_purchase_date));
        startActivityForResult(intent, 4);
    }
}
