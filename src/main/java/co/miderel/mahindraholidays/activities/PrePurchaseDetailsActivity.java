/*
 * Shows one pre-purchasable resort activity in detail, lets the member mark interest in it and
 * book it, and lists the passed activities in a horizontal strip. onCreate reads the intent
 * extras, and initViews takes the last list entry as the selected activity, fills the views and
 * toolbar, then requests booked activities (code 156) and all holidays (code 46). Both replies
 * return through onDataDelivered: the holidays reply decides whether the interest button shows,
 * and the booked reply reveals dates already booked for this activity. Interest selections are
 * stored per resort id in ApplicationClass, so onResume resyncs the button and bottom bar from
 * there.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter2;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.PrePurchaseDateModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel.CarouselImageDetails;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel.SelectedPreBookData;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import core.common.ui.base.BaseActivity;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The similar-activities adapter is given this instance in setupSimilarActivitiesList, and taps on
 * its items arrive in onActivityClick; the View.OnClickListener side serves the book-now button
 * registered in initViews.
 */
public class PrePurchaseDetailsActivity extends BaseActivity implements ActivityClickListener, View.OnClickListener {

    private static final String activityTag = PrePurchaseDetailsActivity.class.getName();
    /**
     * Looked up only in loadSelectedActivities, so it stays null on the contactless path; its
     * check-in and check-out times supply fallback dates when the selected activity has no date
     * list.
     */
    private GetAllHolidaysModel.UpComingHolidays upcomingHoliday;
    private TextView activityCountView;
    private TextView activityView;
    private TextView resortDetailsText;
    private RecyclerView similarActivitiesList;
    private PrePurchaseAdapter2 similarActivitiesAdapter;
    private TextView hiddenTextView;
    /**
     * Always the last entry of prePurchaseList, chosen in initViews; it stays null when the intent
     * carried no list or an empty one, and most UI methods then skip their work.
     */
    private PrePurchaseListModel.PrePurchaseDetails selectedActivity;
    /**
     * Built in populateActivityDetails and read by setupToolbar as the toolbar title, so it must
     * be set before setupToolbar runs.
     */
    private SpannableString savingsText;
    private RelativeLayout resortBookingDetailLayout;
    private RelativeLayout selectedActivityInclude;
    /**
     * Both ids default to -1 when the intent lacks the extra; bookingId is only forwarded to the
     * booking screen.
     */
    private int resortId;
    private int bookingId;
    private List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList;
    /**
     * Starts empty and is replaced by the token header of a failed booked-activities reply;
     * fetchData hashes it with the request time on the retry.
     */
    private String authToken = "";
    /**
     * Allows exactly one token refresh and retry: the first VolleyError clears it and retries, a
     * second error sets it back without retrying, and a successful reply also sets it back.
     */
    private boolean isTokenRetry = true;
    private Button interestedButton;
    /**
     * Not used here except to be forwarded to SelectedPreBookDetailsActivity.
     */
    private boolean is_activity_list_from_booked_fragment = false;

    /**
     * Looks for the entry whose activity_id matches the selected activity and, if found, shows the
     * booking-detail box listing its booked dates and relabels the interest button.
     */
    private void showBookedDates(ArrayList<SelectedPreBookedActivityDetails> bookingDateList) {

        for (SelectedPreBookedActivityDetails bookedDates : bookingDateList) {

            // An id that does not parse stays -1, so that entry never matches.
            int activityId = -1;
            try {
                activityId = Integer.parseInt(bookedDates.activity_id);
            } catch (Exception e) {
                Logger.logError(activityTag, e.toString());
            }
            // Each non-matching entry hides the box and restores the normal label, so when nothing
            // matches the box ends up hidden; an empty list leaves the views as they were.
            if (selectedActivity != null && selectedActivity.id == activityId) {
                resortBookingDetailLayout.setVisibility(View.VISIBLE);
                interestedButton.setText(getString(R.string.interested_again));
                ArrayList<String> dateArrayList = bookedDates.booking_dates;
                int size = dateArrayList.size();
                //setting date
                StringBuilder textDate = new StringBuilder();
                // Each date is read as dd-MM-yyyy and rewritten as dd MMM yyyy, joined by commas
                // with no space, so two entries give "dd MMM yyyy,dd MMM yyyy".
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(DateUtils2.parseDateOrNow(dateArrayList.get(i), "dd-MM-yyyy"));
                        Date date = cal.getTime();
                        textDate.append(DateUtils2.formatDate(date, "dd MMM yyyy"));
                        if (i != size - 1) {
                            textDate.append(",");
                        }
                    }
                }
                // The joined dates are appended in bold tags, and Html.fromHtml turns the tags
                // into bold text.
                resortDetailsText.setText(Html.fromHtml( getString(R.string.you_have_booking_activities_for_respective_dates)
                         .concat( " <b>"+ textDate+"</b>")));
                // Stops at the first match so later non-matching entries cannot hide the box
                // again.
                break;
            } else {
                resortBookingDetailLayout.setVisibility(View.GONE);
                interestedButton.setText(getString(R.string.interested));
            }
        }
    }
    /**
     * When present, the member id comes from this response instead of preferences, and the
     * booked-activity list is always fetched from the server rather than taken from the
     * ApplicationClass cache.
     */
    private ContaclessPrepurchaseResponse contactlessPrepurchaseResponse;
    /**
     * Passed into every analytics event and forwarded to the screens this activity opens.
     */
    private String prePurchaseFlow = "";

    /**
     * Both flags stay false unless the matching intent extras are present.
     */
    private boolean isComingFromBookingConfirmation = false;
    private boolean isComingFromNotification = false;

    /**
     * Order matters: details and the similar list are filled first, views used later are then
     * looked up, the toolbar reads savingsText, and only then are the requests started.
     */
    private void initViews() {

        if (prePurchaseList != null && prePurchaseList.size() > 0) {
            // the selected activity is the last entry of the list
            selectedActivity = prePurchaseList.get(prePurchaseList.size() - 1);
            populateActivityDetails();
            setupSimilarActivitiesList();
        }


        // populateActivityDetails and setupSimilarActivitiesList run before these fields are
        // assigned, and neither of them uses these fields.
        interestedButton = findViewById(R.id.btn_interested);
        selectedActivityInclude = findViewById(R.id.selected_activity_include);
        activityCountView = findViewById(R.id.tv_activity_count);
        activityView = findViewById(R.id.tv_activity);

        findViewById(R.id.btn_book_now).setOnClickListener(this);
        resortBookingDetailLayout = findViewById(R.id.include_resort_booking_detail);
        resortDetailsText = resortBookingDetailLayout.findViewById(R.id.tv_details);
        // The detail button is hidden, yet it still has this activity as click listener, which
        // would reach onClick's logging branch.
        resortBookingDetailLayout.findViewById(R.id.tv_detail_btn).setVisibility(View.GONE);
        resortBookingDetailLayout.findViewById(R.id.tv_detail_btn).setOnClickListener(this);
        setupToolbar();
        // The contactless path always requests booked activities from the server; otherwise
        // loadSelectedActivities may reuse the cached list.
        if (contactlessPrepurchaseResponse != null){
            fetchData(156);
        }else {
            loadSelectedActivities();
        }
        // Holidays are always fetched; their reply triggers updateInterestedButton.
        fetchData(46);
    }

    /**
     * Fills the image, title with price, tax note, description and monthly booking count from
     * selectedActivity, and prepares savingsText for the toolbar.
     */
    private void populateActivityDetails() {

        if (selectedActivity != null) {

            // An empty type is reported to analytics as "Free".
            CleverTapAnalytics.trackActivityReviews("PrePurchase Activity Details Click", selectedActivity.id, selectedActivity.title,
                    0, selectedActivity.booking_per_month, selectedActivity.type.isEmpty() ? "Free" : selectedActivity.type, selectedActivity.getCat_name(), prePurchaseFlow,resortId,
                    ResortDatabaseHelper.getInstance(PrePurchaseDetailsActivity.this).getResortName(resortId));

            ArrayList<CarouselImageDetails> carouselImageList = selectedActivity.media.carousel_image;

            // Only the first carousel image is shown, with R.drawable.resort1 as placeholder; with
            // no images the layout default stays.
            if (carouselImageList != null && carouselImageList.size() > 0) {
                ImageView detailImage = findViewById(R.id.iv_prebook_detail);
                ImageLoader.getInstance().displayImageWithPlaceholder(detailImage, selectedActivity.media.carousel_image.get(0).image_name, this, R.drawable.resort1);
            }
            // The formatted price is bolded in full and appended after the upper-cased title and a
            // space.
            SpannableString priceText = new SpannableString(getString(R.string.at_just_amount,selectedActivity.getActualPrice()));
            priceText.setSpan(new StyleSpan(Typeface.BOLD), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharSequence boldTitle = new SpannableStringBuilder(selectedActivity.title.toUpperCase() + " ").append(priceText);
            TextView titleText = findViewById(R.id.tv_prebook_title);
            titleText.setText(boldTitle);

            SpannableString taxPostFix = new SpannableString("[Price per person] " + getString(R.string.inclusive_tax_postfix));
            // "[Price per person]" is exactly 18 characters, so the bold span covers the bracketed
            // label and leaves the tax postfix regular.
            taxPostFix.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.tv_price_tax_info)).setText(taxPostFix);

            savingsText = new SpannableString(getString(R.string.save_at_prefix,selectedActivity.getPriceDiscount()));
            StyleSpan bs = new StyleSpan(Typeface.BOLD);
            // The first five characters of the formatted savings text stay regular and the rest is
            // bold.
            savingsText.setSpan(bs, 5, savingsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) findViewById(R.id.tv_preebook_desc)).setText(Html.fromHtml(selectedActivity.additional_information));
            ((TextView) findViewById(R.id.tv_booking_count)).setText(getString(R.string.booking_count_postfix, selectedActivity.booking_per_month));
            ((TextView) findViewById(R.id.tv_activity_details)).setText(Html.fromHtml(selectedActivity.description));
        }
    }

    /**
     * The "selected" tag is the toggle state that onInterestedBtnClick reads; the green
     * background, white text and white star only reflect it.
     */
    private void selectButton(View btn) {
        btn.setTag("selected");
        btn.setBackground(getResources().getDrawable(R.drawable.round_btn_green_bg));
        ((Button) btn).setTextColor(getResources().getColor(R.color.white));
        ((Button) btn).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.pp_star_white), null, null, null);
    }

    /**
     * A null tag marks the button as not selected, so the next click in onInterestedBtnClick
     * selects it.
     */
    private void deselectButton(View btn) {
        btn.setTag(null);
        btn.setBackground(getResources().getDrawable(R.drawable.round_btn));
        ((Button) btn).setTextColor(getResources().getColor(R.color.prebook_title));
        ((Button) btn).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.pp_orange_star), null, null, null);
    }

    /**
     * Runs after the holidays reply is stored; it decides whether the interest button shows,
     * auto-selects the activity in the notification flow, and then resyncs the bottom bar.
     */
    private void updateInterestedButton() {

        // An ongoing holiday at this resort always hides the button, for any activity type.
        GetAllHolidaysModel.OnGoingHolidays onGoingHolidays = ((ApplicationClass) getApplication()).findOnGoingByResortId("" + resortId);
        // A Package activity shows the button only with an upcoming holiday at this resort, unless
        // the screen came from booking confirmation, where it always shows.
        if (selectedActivity != null && selectedActivity.type.equalsIgnoreCase("Package")) {
            if (onGoingHolidays != null) {
                interestedButton.setVisibility(View.GONE);
            } else {

                if (!isComingFromBookingConfirmation) {
                    GetAllHolidaysModel.UpComingHolidays upComingHolidays = ((ApplicationClass) getApplication()).findUpComingByResortId("" + resortId);
                    if (upComingHolidays == null) {
                        interestedButton.setVisibility(View.GONE);
                    } else {
                        interestedButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    interestedButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Other types are only hidden by an ongoing holiday; otherwise their visibility is
            // left as it was.
            if (onGoingHolidays != null) {
                interestedButton.setVisibility(View.GONE);
            }
        }
        if (onGoingHolidays == null && interestedButton.getVisibility() == View.VISIBLE) {
            // In the notification flow the similar list and its heading are hidden and the
            // activity is selected and stored automatically; leaving via back or close undoes
            // this.
            if (isComingFromNotification) {
                hiddenTextView.setVisibility(View.GONE);
                similarActivitiesList.setVisibility(View.GONE);


                // if activity doesn't have available date than we set available date from model UpcomingHolidays (Check In, Checkout) date
                if (selectedActivity != null && (selectedActivity.dateList == null || selectedActivity.dateList.size() == 0)) {
                    if (upcomingHoliday != null) {
                        Date checkInDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", upcomingHoliday.checkInDate);
                        Date checkOutDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", upcomingHoliday.checkoutDate);
                        List<PrePurchaseDateModel> dataList = new ArrayList<>();
                        Calendar checkIn = Calendar.getInstance();
                        checkIn.setTime(checkInDate);
                        Calendar checkOut = Calendar.getInstance();
                        checkOut.setTime(checkOutDate);
                        // Adds one date per day from check-in until the time passes check-out:
                        // check-in at 12:00 on day D and check-out at 11:00 on D+3 give D, D+1 and
                        // D+2.
                        while (checkIn.before(checkOut)) {
                            dataList.add(new PrePurchaseDateModel(DateUtils2.formatDate(checkIn.getTime(), "dd/MM/yyyy")));
                            checkIn.add(Calendar.DATE, 1); // number of days to add
                        }
                        selectedActivity.dateList = dataList;
                    }
                }
                if (selectedActivity != null){
                    CleverTapAnalytics.trackActivityReviews("PrePurchase Activity Interested", selectedActivity.id, selectedActivity.title,
                            0, selectedActivity.booking_per_month,
                            selectedActivity.type.isEmpty() ? "Free" : selectedActivity.type, selectedActivity.getCat_name(), prePurchaseFlow,resortId,
                            ResortDatabaseHelper.getInstance(PrePurchaseDetailsActivity.this).getResortName(resortId));

                    selectButton(interestedButton);
                    ((ApplicationClass) getApplication()).addPrePurchaseDetails(selectedActivity,resortId);
                }
            } else {
                // Outside the notification flow the similar list and its heading are shown.
                hiddenTextView.setVisibility(View.VISIBLE);
                similarActivitiesList.setVisibility(View.VISIBLE);
            }
        }
        // Passing true lets the bar also set the button's selected look from the stored
        // selections.
        updateSelectedActivitiesBar(true);
    }

    /**
     * Sets the custom toolbar as action bar, shows savingsText as its centred upper-case title,
     * and wires the close icon.
     */
    @SuppressLint("SetTextI18n")
    private void setupToolbar() {

        Logger.logVerbose(activityTag, getString(R.string.set_up_toolbar));

        // get the toolbar
        Toolbar toolbar = findViewById(R.id.include_toolbar);
        setSupportActionBar(toolbar);

        // Without an action bar, the title and the close listener are never set.
        if (getSupportActionBar() == null) return;

        TextView actionBarTitle = toolbar.findViewById(R.id.tv_resort_name);
        actionBarTitle.setGravity(Gravity.CENTER);
        actionBarTitle.setAllCaps(true);
        // With no selected activity, the title falls back to the savings prefix formatted with 0.
        actionBarTitle.setText(savingsText != null ? savingsText : getString(R.string.save_at_prefix,0));

        // set up close button
        toolbar.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logDebug(activityTag, "finish = " + activityTag);
                // In the notification flow, closing undoes the automatic selection made by
                // updateInterestedButton, matching onBackPressed.
                if (isComingFromNotification) {
                    deselectButton(interestedButton);
                    ((ApplicationClass) getApplication()).removePrePurchaseDetails(selectedActivity,resortId);
                }
                finish();
            }
        });
    }

    /**
     * Caches the upcoming holiday for the date fallback, then uses the app-wide booked list if it
     * has entries, or requests it from the server.
     */
    private void loadSelectedActivities() {
        upcomingHoliday = ((ApplicationClass) getApplication()).findUpComingByResortId("" + resortId);
        ArrayList<SelectedPreBookedActivityDetails> selectedPreBookedActivityList = ((ApplicationClass) getApplication()).getSelectedPreBooked();
        if (selectedPreBookedActivityList != null && selectedPreBookedActivityList.size() > 0) {
            showBookedDates(selectedPreBookedActivityList);
        } else {
            fetchData(156);
        }
    }

    /**
     * Shows or hides the bottom bar of selected activities for this resort and moves the interest
     * button above it; with setInterest true it also sets the button's selected state from the
     * stored list.
     */
    private void updateSelectedActivitiesBar(boolean setInterest) {
        List<PrePurchaseListModel.PrePurchaseDetails> selectedCount = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
        // getPrePurchaseDetails is used without a null check, so it must return a list, possibly
        // empty.
        if (selectedCount.size() > 0) {
            boolean visible = false;
            // The button counts as selected only if an entry with the same id as selectedActivity
            // is in the stored list.
            if (setInterest && selectedActivity != null) {

                for (PrePurchaseListModel.PrePurchaseDetails activity : selectedCount) {
                    if (activity.id == selectedActivity.id) {
                        visible = true;
                        selectButton(interestedButton);
                        break;
                    }
                }
                if (!visible) {
                    deselectButton(interestedButton);
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The 70dp bottom margin lifts the button above the visible bar; the empty case uses
            // 27dp.
            params.setMargins(0, 0, 0, (int) CommonUtils.dpToPx(70));
            interestedButton.setLayoutParams(params);

            selectedActivityInclude.setVisibility(View.VISIBLE);
            activityCountView.setText(String.valueOf(selectedCount.size()));
            SpannableString myTitle = new SpannableString(getString(R.string.activities_selected));
            // Characters from index 21 to the end get a lighter colour and 12dp size, so the
            // activities_selected string must be at least 21 characters long or setSpan throws.
            myTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, myTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myTitle.setSpan(new AbsoluteSizeSpan(12, true), 21, myTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activityView.setText(myTitle);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, 0, 0, (int) CommonUtils.dpToPx(27));
            interestedButton.setLayoutParams(params);

            // With nothing stored, the button is always deselected and the bar hidden.
            deselectButton(interestedButton);
            selectedActivityInclude.setVisibility(View.GONE);
        }
    }

    /**
     * Opens SelectedPreBookDetailsActivity with the resort, booking and flow extras; it reads
     * selectedActivity directly, so it expects initViews to have set it.
     */
    private void openBookingDetails() {
        Intent intent = new Intent(PrePurchaseDetailsActivity.this, SelectedPreBookDetailsActivity.class);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("BOOKING_ID_PREPURCHASE", bookingId);
        intent.putExtra("PRE_PURCHASE_TYPE", selectedActivity.getPre_purchase_type());
        intent.putExtra("IS_COMING_FROM_PRE_PURCHASE_FLOW", prePurchaseFlow);
        intent.putExtra("isComingFromBookingConfirmation", isComingFromBookingConfirmation);
        intent.putExtra("is_activity_list_from_booked_fragment", is_activity_list_from_booked_fragment);
        intent.putExtra("CONTACTLESS_PREPURCHASE_MODEL",contactlessPrepurchaseResponse);
        startActivity(intent);
    }

    /**
     * Starts one of two network requests chosen by requestCode; replies go to onDataDelivered with
     * the same code, and errors go to a VolleyErrorListener built with that code.
     */
    @Override
    public void fetchData(int requestCode) {

        Logger.logVerbose(activityTag, "getData");

        if (requestCode == 46) {

            // Code 46 sends member and membership ids from preferences to the all-holidays
            // endpoint.
            String holidayParams = RequestPayloads.allHolidaysParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)).toString();
            RequestManager.addRequest(
                    new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ALL_HOLIDAYS, RequestPayloads.requestHeaders(this), holidayParams, GetAllHolidaysModel.class,
                            new VolleyErrorListener(this, 46),
                            (IEncryption<GetAllHolidaysModel>) model -> {
                                Logger.logVerbose(activityTag, "deliverResponse");
                                onDataDelivered(true, 46, model);
                            }));
        } else if (requestCode == 156) {
            // The current time is hashed with authToken and also sent in the JSON headers, tying
            // the hash to this request.
            String currentTime = String.valueOf(System.currentTimeMillis());
            String hash = CommonUtils.hashWithTokenAndTime(authToken, currentTime);
            // The contactless response, when present, supplies the member id instead of
            // preferences; the id is sent both plain and hashed.
            String memberId = contactlessPrepurchaseResponse == null ? AppPreferences.getMemberId(this) : contactlessPrepurchaseResponse.getMemberId();
            String hashMemberId = CommonUtils.hashSingle(memberId);
            String params = RequestPayloads.bookedActivityParams(memberId, authToken, hash, hashMemberId).toString();

            RequestManager.addRequest(
                    new JsonObjectRequestAESEncrypted<>(ApiEndpoints.BOOKED_ACTIVITY_LIST_URL, RequestPayloads.jsonHeaders(currentTime), params,
                            SelectedPreBookedActivityResponseModel.class, new VolleyErrorListener(this, 156),
                            new IEncryption<SelectedPreBookedActivityResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(SelectedPreBookedActivityResponseModel model) {
                                    onDataDelivered(true, 156, model);
                                }
                            }));
        } else {
            Logger.logError(activityTag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Handles replies from fetchData by request code; only successful deliveries are processed,
     * and any other code is logged.
     */
    @Override
    public void onDataDelivered(boolean isSuccess, int requestCode, Object dataModel) {

        if (requestCode == 46) {
            if (isSuccess) {
                GetAllHolidaysModel allHolidaysResponse = (GetAllHolidaysModel) dataModel;
                // Only a response with responseCode 0 and status 1 is used; anything else leaves
                // the button and stored lists untouched.
                if (allHolidaysResponse != null && allHolidaysResponse.responseCode == 0 && allHolidaysResponse.status == 1) {
                    ArrayList<GetAllHolidaysModel.UpComingHolidays> upcomingList = allHolidaysResponse.UpComingHolidays;
                    if (upcomingList != null && upcomingList.size() > 0) {

                        // Each upcoming holiday's room grid is corrected with the yyyy-MM-dd
                        // pattern before the list is stored in ApplicationClass.
                        for (int k = 0; k < allHolidaysResponse.UpComingHolidays.size(); k++) {
                            allHolidaysResponse.UpComingHolidays.get(k).roomType = CommonUtils.correctRoomGrid(allHolidaysResponse.UpComingHolidays.get(k).roomType, "yyyy-MM-dd");
                            ((ApplicationClass) getApplication()).setUpComingList(allHolidaysResponse.UpComingHolidays);
                        }

                    } else {
                        // Ongoing holidays are stored only when there are no upcoming holidays.
                        ArrayList<GetAllHolidaysModel.OnGoingHolidays> ongoingList = allHolidaysResponse.OnGoingHolidays;
                        if (ongoingList != null && ongoingList.size() > 0) {
                            ((ApplicationClass) getApplication()).setOnGoingList(allHolidaysResponse.OnGoingHolidays);
                        }
                    }
                    // The stored lists are read back by updateInterestedButton through
                    // findOnGoingByResortId and findUpComingByResortId.
                    updateInterestedButton();
                }
            }
        } else if (requestCode == 156) {

            if (isSuccess) {

                // A VolleyError delivered as the model is treated as a token refresh: its token
                // header becomes authToken for one retry.
                if (dataModel instanceof VolleyError) {
                    authToken = ((VolleyError) dataModel).networkResponse.headers.get("token");
                    // The flag makes a second error end the loop instead of retrying again.
                    if (isTokenRetry) {
                        isTokenRetry = false;
                        fetchData(156);
                    } else {
                        isTokenRetry = true;
                    }


                } else if (dataModel instanceof SelectedPreBookedActivityResponseModel) {

                    // A successful reply re-arms the single retry for the next failure.
                    isTokenRetry = true;

                    SelectedPreBookedActivityResponseModel model = (SelectedPreBookedActivityResponseModel) dataModel;

                    SelectedPreBookData data = model.data;

                    if (data != null) {
                        ArrayList<SelectedPreBookedActivityDetails> bookingDateList = data.activityList;

                        if (bookingDateList != null && bookingDateList.size() > 0) {

                            ((ApplicationClass) getApplicationContext()).setSelectedPreBooked(model.data.activityList);
                            showBookedDates(model.data.activityList);

                        }
                    }
                }
            }

        } else {
            Logger.logError(activityTag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Shows prePurchaseList, including the currently selected entry, as a horizontal fixed-size
     * list.
     */
    void setupSimilarActivitiesList() {

        similarActivitiesList.setHasFixedSize(true);
        similarActivitiesList.setLayoutManager(new LinearLayoutManager(PrePurchaseDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        similarActivitiesAdapter = new PrePurchaseAdapter2(PrePurchaseDetailsActivity.this, prePurchaseList, this, true,  true);
        similarActivitiesList.setAdapter(similarActivitiesAdapter);
    }

    /**
     * Opens a new instance of this screen for the tapped activity by moving it to the end of a
     * copied list, since initViews selects the last entry: tapping position 0 of [A, B, C] sends
     * [B, C, A] and shows A.
     */
    @Override
    public void onActivityClick(View view, int position) {
        Intent intent = new Intent(PrePurchaseDetailsActivity.this, PrePurchaseDetailsActivity.class);
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> listModels = new ArrayList<>(prePurchaseList);

        // A single-item list is passed unchanged.
        if (listModels.size() > 1) {
            PrePurchaseListModel.PrePurchaseDetails model = listModels.get(position);
            listModels.remove(position);
            listModels.add(model);
        }

        // BOOKING_ID_PREPURCHASE and the notification flag are not passed, so the new instance
        // gets -1 and false for them.
        intent.putExtra("Pre Purchae Flow", prePurchaseFlow);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("prepurchaseActivityList", listModels);
        intent.putExtra("isComingFromBookingConfirmation", isComingFromBookingConfirmation);
        intent.putExtra("CONTACTLESS_PREPURCHASE_MODEL",contactlessPrepurchaseResponse);
        startActivity(intent);
    }

    /**
     * In the notification flow, leaving removes the activity that updateInterestedButton selected
     * automatically.
     */
    @Override
    public void onBackPressed() {

        if (isComingFromNotification) {
            deselectButton(interestedButton);
            ((ApplicationClass) getApplication()).removePrePurchaseDetails(selectedActivity,resortId);
        }
        this.finish();
    }


    /**
     * Only the book-now button is handled; it reports how many activities are selected for this
     * resort, then opens the booking screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_book_now) {
            CleverTapAnalytics.trackActivitySelection("PrePurchase Activity Book Now",((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId).size(),prePurchaseFlow);
            openBookingDetails();
        } else {
            Logger.logDebug(activityTag, "should'nt come here");
        }
    }

    /**
     * Reads the intent extras, looks up the views that initViews needs early, then builds the
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prebook_deatils);
        resortId = getIntent().getIntExtra("RESORT_ID", -1);
        bookingId = getIntent().getIntExtra("BOOKING_ID_PREPURCHASE", -1);

        // requireNonNull throws if the intent carries no extras at all; each flag is read only
        // when its key is present.
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("isComingFromBookingConfirmation")) {
            isComingFromBookingConfirmation = getIntent().getBooleanExtra("isComingFromBookingConfirmation", false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("isComingFromnotificationAfterBookingConfirmation")) {
            isComingFromNotification = getIntent().getBooleanExtra("isComingFromnotificationAfterBookingConfirmation", false);
        }
        if(Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")){
            is_activity_list_from_booked_fragment = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment",false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("Pre Purchae Flow")) {
            prePurchaseFlow = getIntent().getStringExtra("Pre Purchae Flow");
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("CONTACTLESS_PREPURCHASE_MODEL")) {
            contactlessPrepurchaseResponse = (ContaclessPrepurchaseResponse) getIntent().getSerializableExtra("CONTACTLESS_PREPURCHASE_MODEL");
        }
        // Found here because initViews calls setupSimilarActivitiesList before it looks up its
        // other views.
        similarActivitiesList = findViewById(R.id.rv_similar_activites);
        hiddenTextView = findViewById(R.id.textView2);
        // The list comes in as a Serializable; its last entry becomes the selected activity.
        prePurchaseList = (ArrayList<PrePurchaseListModel.PrePurchaseDetails>) getIntent().getSerializableExtra("prepurchaseActivityList");
        initViews();
    }

    /**
     * Toggles interest in the selected activity based on the view's tag: untagged selects and
     * stores it, tagged deselects and removes it.
     */
    public void onInterestedBtnClick(View view) {


        if (selectedActivity != null) {
            // Before storing, an activity without dates gets one date per stay day from the
            // upcoming holiday, as in updateInterestedButton.
            if (view.getTag() == null) {
                if (selectedActivity != null && (selectedActivity.dateList == null || selectedActivity.dateList.size() == 0)) {
                    // fall back to the stay dates of the upcoming holiday
                    if (upcomingHoliday != null) {
                        Date checkInDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", upcomingHoliday.checkInDate);
                        Date checkOutDate = DateUtils2.parseDate("MM/dd/yyyy hh:mm:ss a", upcomingHoliday.checkoutDate);
                        List<PrePurchaseDateModel> dateList = new ArrayList<>();
                        Calendar checkIn = Calendar.getInstance();
                        checkIn.setTime(checkInDate);
                        Calendar checkOut = Calendar.getInstance();
                        checkOut.setTime(checkOutDate);
                        while (checkIn.before(checkOut)) {
                            dateList.add(new PrePurchaseDateModel(DateUtils2.formatDate(checkIn.getTime(), "dd/MM/yyyy")));
                            checkIn.add(Calendar.DATE, 1); // number of days to add
                        }
                        selectedActivity.dateList = dateList;
                    }
                }
                CleverTapAnalytics.trackActivityReviews("PrePurchase Activity Interested", selectedActivity.id, selectedActivity.title,
                        0, selectedActivity.booking_per_month, selectedActivity.type.isEmpty() ? "Free" : selectedActivity.type, selectedActivity.getCat_name(), prePurchaseFlow,resortId, ResortDatabaseHelper.getInstance(this).getResortName(resortId));

                selectButton(view);
                ((ApplicationClass) getApplication()).addPrePurchaseDetails(selectedActivity,resortId);
            } else {
                deselectButton(view);
                ((ApplicationClass) getApplication()).removePrePurchaseDetails(selectedActivity,resortId);
            }
            // False because the toggle has already set the button's state; the call only refreshes
            // the bar and button position.
            updateSelectedActivitiesBar(false);
        }
    }

    /**
     * Refreshes the adapter's offers and resyncs the button and bar with the stored selections,
     * which can change while other screens are open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (similarActivitiesAdapter != null) {
            similarActivitiesAdapter.loadResortOffers();
        }
        updateSelectedActivitiesBar(true);
    }
}
