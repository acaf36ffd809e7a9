/*
 * Lists the pre-booking offers for one resort and lets the member move on to offer details, the
 * selected-offer cart or booking details. onCreate reads the intent extras first, then builds the
 * views and the booking banner, drops packages longer than the upcoming stay, fills a horizontal
 * list with the "All Inclusive" offers and gives one bundle to the three tab fragments. onResume
 * refreshes that list and the selected count, which is read from the per-resort cart held by
 * ApplicationClass. When the screen is opened from pre-check-in, back press asks for confirmation;
 * on the contactless path it then requests a session login, retrying once on a token challenge,
 * and opens the returned redirect URL in CMSimpleWebBrowserActivity.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.Fragments.FreePrePurchaseFragment;
import co.miderel.mahindraholidays.Fragments.PaidPrePurchaseFragment;
import co.miderel.mahindraholidays.Fragments.PrePurchaseActivityListFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.TabFragmentPagerAdapter;
import co.miderel.mahindraholidays.adapters.PrePurchaseOfferAdapter;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.LoginPortalResponse;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * onActivityClick is called by PrePurchaseOfferAdapter for taps on the all-inclusive cards;
 * requestLoginToken and onResponse carry the session-login round trip used on back press.
 */
public class PrePurchaseListActivity extends BaseActivity implements View.OnClickListener,ActivityClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Holds the "All Inclusive" entries of activityList, matched case-insensitively, for the
     * horizontal recycler; it is created in initViews, so it must exist before filterAllInclusive
     * runs.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> allInclusiveList;
    private RecyclerView recyclerView;
    private PrePurchaseOfferAdapter adapter;
    private RelativeLayout rootView,resortDetailLayout, selectedActivityLayout;
    private int resortId, bookingId;
    /**
     * Starts empty and is replaced by the "prepurchaseActivityList" extra when present;
     * filterPackagesByStay removes entries from it in place, so the tab fragments receive the
     * filtered list.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> activityList = new ArrayList<>();
    private GetAllHolidaysModel.UpComingHolidays upcomingHoliday;
    private TextView detailsText, detailButton, activityCountText, activityText;
    private String tag = PrePurchaseListActivity.class.getSimpleName();
    /**
     * Each flag keeps its default false unless the matching extra is present; comingFromPrecheckin
     * decides whether back press asks for confirmation, and comingFromContactless decides what
     * follows a yes.
     */
    private boolean comingFromPrecheckin = false,comingFromContactless = false, isActivityListFromBooked;
    private boolean comingFromBookingConfirmation;
    /**
     * Value taken from the "token" header of a rejected session request; it is hashed with the
     * timestamp to build the next request's checksum.
     */
    private String token = "";
    /**
     * Allows one retry after a token challenge; back press resets it so each confirmed exit gets
     * its own retry.
     */
    private boolean tokenRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_purchase_details);
        // Both IDs fall back to -1 when the extra is absent; setUpBookingInfo treats any bookingId
        // not above zero as missing and looks the stay up by resort instead.
        resortId = getIntent().getIntExtra("RESORT_ID", -1);
        bookingId = getIntent().getIntExtra("BOOKING_ID_PREPURCHASE", -1);

        // requireNonNull throws NullPointerException when the intent carries no extras at all, so
        // this screen needs at least one extra; the containsKey guards keep each field's default
        // when its key is absent.
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("COMING_FROM_PRECHECKIN")) {
            comingFromPrecheckin = getIntent().getBooleanExtra("COMING_FROM_PRECHECKIN", false);
        }

        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("COMING_FROM_CONTACTLESS")) {
            comingFromContactless = getIntent().getBooleanExtra("COMING_FROM_CONTACTLESS", false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("isComingFromBookingConfirmation")) {
            comingFromBookingConfirmation = getIntent().getBooleanExtra("isComingFromBookingConfirmation", false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("is_activity_list_from_booked_fragment")) {
            isActivityListFromBooked = getIntent().getBooleanExtra("is_activity_list_from_booked_fragment", false);
        }
        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("CONTACTLESS_PREPURCHASE_MODEL")) {
            contactlessResponse = (ContaclessPrepurchaseResponse) getIntent().getSerializableExtra("CONTACTLESS_PREPURCHASE_MODEL");
        }

        if (Objects.requireNonNull(getIntent().getExtras()).containsKey("prepurchaseActivityList")) {
            // Unchecked cast of the serialized list; without this extra activityList stays the
            // empty list and both filters do nothing.
            activityList = (ArrayList<PrePurchaseListModel.PrePurchaseDetails>) getIntent().getExtras().getSerializable("prepurchaseActivityList");
        }

        // Order matters: initViews needs resortId and bookingId for the banner and creates
        // allInclusiveList, the filters need that list, and setUpRecycler must create the adapter
        // before onResume uses it.
        initViews();
        setUpToolbar();
        // The two filters select different types, so taking the all-inclusive entries before
        // packages are removed leaves the same result as taking them after.
        filterAllInclusive();
        filterPackagesByStay(activityList);
        setUpRecycler();
        setUpViewPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Logger.logVerbose(tag, "onOptionsItemSelected");
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the pre-check-in path asks for confirmation; every other entry uses the default
        // back behaviour, and choosing no only dismisses the dialog.
        if (comingFromPrecheckin) {
            CommonUtils.showHtmlAlertDialog(getString(R.string.txt_exist_message_from_prepurchase), getResources().getString(R.string.yes),
                    getResources().getString(R.string.no), this, (dialog, which) -> {
                        dialog.dismiss();
                        if (comingFromContactless) {
                            // Cleared so this fresh attempt can still spend its single retry on a
                            // token challenge.
                            tokenRetried = false;
                            requestLoginToken(201);
                        } else {

                            // Outside the contactless flow, yes returns to HomeActivity with
                            // "booking_fragment" 2; CLEAR_TOP removes the screens above an
                            // existing HomeActivity.
                            Intent mIntent = new Intent(this, HomeActivity.class);
                            mIntent.putExtra("booking_fragment", 2);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                            finish();
                        }
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart in ApplicationClass can change while detail screens are on top, so the cards
        // and the selected count are refreshed on each return; the adapter always exists because
        // setUpRecycler creates it even for an empty list.
        adapter.notifyDataSetChanged();
        updateSelectedActivities();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        recyclerView = findViewById(R.id.rv_all_inclusive);
        tabLayout = findViewById(R.id.tabs);
        rootView = findViewById(R.id.root_view);
        resortDetailLayout = findViewById(R.id.include_resort_booking_detail);
        detailsText = resortDetailLayout.findViewById(R.id.tv_details);
        selectedActivityLayout = findViewById(R.id.include_selected_activity_book);
        activityCountText = findViewById(R.id.tv_activity_count);
        activityText = findViewById(R.id.tv_activity);
        recyclerView.setNestedScrollingEnabled(false);
        detailButton = resortDetailLayout.findViewById(R.id.tv_detail_btn);
        detailButton.setOnClickListener(this);
        findViewById(R.id.btn_book_now).setOnClickListener(this);
        // Created here rather than at the field so it is ready before filterAllInclusive adds to
        // it.
        allInclusiveList = new ArrayList<>();
        // Runs last because it writes into detailsText and detailButton, which are looked up
        // above.
        setUpBookingInfo();
    }

    private void filterAllInclusive() {
        for (int i = 0; i < activityList.size(); i++) {
            Logger.logError("pos", i + "");
            // The comparison ignores case, so "ALL INCLUSIVE" and "all inclusive" both match.
            if (activityList.get(i).type.equalsIgnoreCase("All Inclusive")) {
                allInclusiveList.add(activityList.get(i));
            }
        }
    }

    private void setUpRecycler() {
        // The adapter is built even when the list is empty so onResume can always notify it; in
        // that case the recycler is only hidden and never gets an adapter.
        adapter = new PrePurchaseOfferAdapter(this, allInclusiveList,this);
        if (allInclusiveList != null && allInclusiveList.size() > 0) {
            recyclerView.setHasFixedSize(true);
            // Cards scroll sideways; nested scrolling was turned off in initViews so the row does
            // not fight the outer scroll.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setUpToolbar() {
        Logger.logVerbose(tag, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar actionBar = getSupportActionBar();
        // Enable the Up button
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TextView title = findViewById(R.id.tv_search);
        TextView title_txt = findViewById(R.id.tv_title);
        if (title != null) {
            // The toolbar shows the resort's short name from the local database, looked up by
            // resortId.
            title.setText(DatabaseHelper.getInstance(this).getResortShortNameById(resortId));
        }
        if (title_txt != null) {
            title_txt.setText(getString(R.string.prebook_offers));
        }
    }

    private void setUpViewPager() {
        if (viewPager != null) {
            Bundle bundle = new Bundle();
            // The one bundle holds the filtered activityList, the IDs, the flags and the
            // contactless model, and is passed to each of the three fragment factories.
            bundle.putSerializable("activity_list", activityList);
            bundle.putInt("RESORT_ID", resortId);
            bundle.putInt("BOOKING_ID_PREPURCHASE", bookingId);
            bundle.putBoolean("is_activity_list_from_booked_fragment", isActivityListFromBooked);
            bundle.putSerializable("CONTACTLESS_PREPURCHASE_MODEL", contactlessResponse);
            bundle.putBoolean("isComingFromBookingConfirmation", comingFromBookingConfirmation);

            // This local pager adapter is separate from the adapter field that backs the recycler;
            // tab titles are the fixed strings given to addFragment, in this order.
            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(PaidPrePurchaseFragment.newInstance(bundle), "PREBOOK OFFERS");
            adapter.addFragment(PrePurchaseActivityListFragment.Companion.newInstance(bundle), "PACKAGE OFFERS");
            adapter.addFragment(FreePrePurchaseFragment.newInstance(bundle), "FREE OFFERS");
            viewPager.setAdapter(adapter);
            if (this.tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    private void filterPackagesByStay(ArrayList<PrePurchaseListModel.PrePurchaseDetails> activityList) {
        // Any exception, such as a date that fails to parse or a non-numeric package day, is
        // caught and printed; removals made before it stay in place.
        try {
            GetAllHolidaysModel.UpComingHolidays upComing;
            // The stay is looked up by resort only, even when a bookingId was given; with no
            // upcoming stay nothing is filtered.
            upComing = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(resortId));

            if (upComing != null) {
                if (!StringUtils.isEmpty(upComing.checkInDate) && !StringUtils.isEmpty(upComing.checkoutDate)) {
                    Date fromDate;
                    Date toDate;

                    // Both dates use the 12-hour pattern with AM/PM that setUpBookingInfo also
                    // uses.
                    fromDate = DateUtils2.parseDateWithPattern(upComing.checkInDate, "MM/dd/yyyy hh:mm:ss a");
                    toDate = DateUtils2.parseDateWithPattern(upComing.checkoutDate, "MM/dd/yyyy hh:mm:ss a");
                    // A package is kept only if the stay covers its days: with 2 nights, a
                    // package_day of "3" gives 2 < 3 and is removed, while "2" is kept.
                    int numberOfNights = DateUtils2.getNightsBetween(fromDate, toDate);
                    // The loop walks a copy, so removing from activityList during the walk does
                    // not throw ConcurrentModificationException.
                    ArrayList<PrePurchaseListModel.PrePurchaseDetails> listWithoutPack = new ArrayList<>(activityList);
                    for (PrePurchaseListModel.PrePurchaseDetails details : listWithoutPack) {
                        if (details.type.equalsIgnoreCase("Package")) {
                            if (numberOfNights < Integer.parseInt(details.getPackage_day()))
                                activityList.remove(details);
                        }
                    }

                } else {
                    // A stay missing either date shows a server-error toast and leaves the list
                    // unfiltered.
                    ToastUtils.showToast(PrePurchaseListActivity.this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpBookingInfo() {
        // Any bookingId above zero selects the exact booking; the -1 default falls back to the
        // resort's upcoming stay.
        if (bookingId > 0) {
            upcomingHoliday = ((ApplicationClass) getApplication()).findUpComingByBookingId(String.valueOf(bookingId));
        } else {
            upcomingHoliday = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(resortId));
        }
        // A current stay at the resort takes precedence: the closed-booking message is shown and
        // the detail button is hidden, even if an upcoming booking also exists.
        if (((ApplicationClass) getApplication()).findOnGoingByResortId(String.valueOf(resortId)) != null) {
            detailsText.setText("You are currently staying at this resort, Online Pre-Booking for this resort is closed now.");
            resortDetailLayout.setVisibility(View.VISIBLE);
            detailButton.setVisibility(View.GONE);
        } else if (upcomingHoliday != null) {
            resortDetailLayout.setVisibility(View.VISIBLE);
            Calendar calendarFrom = Calendar.getInstance();
            calendarFrom.setTime(DateUtils2.parseDateOrNow(upcomingHoliday.checkInDate, "MM/dd/yyyy hh:mm:ss a"));
            // Only the check-in day of month is shown, in bold; the checkout date is reformatted
            // to "dd MMM - yyyy", so the banner reads from the check-in day to the full checkout
            // date.
            StringBuilder time = new StringBuilder().append("<b>")
                    .append(calendarFrom.get(Calendar.DAY_OF_MONTH)).append("</b>");

            StringBuilder date = new StringBuilder().append("<b>")
                    .append(DateUtils2.reformatDate(upcomingHoliday.checkoutDate, "MM/dd/yyyy hh:mm:ss a", "dd MMM - yyyy")).append("</b>");

            // The builder becomes text through string concatenation, and Html.fromHtml turns the b
            // tags into bold spans.
            detailsText.setText(Html.fromHtml(getString(R.string.you_have_a_booking_at_this_resort_from).concat(" " + time).concat(" to ").concat(date.toString())));
        } else {
            // Without an ongoing or upcoming stay the whole banner, detail button included, is
            // hidden.
            resortDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_btn:
                openBookingDetails();
                break;
            case R.id.btn_book_now:
                openSelectedPreBook();
                break;
            default:
                Logger.logInfo(tag, "default case onclick");
                break;
        }
    }

    /**
     * The detail button is hidden in the ongoing-stay case and its layout is gone when
     * upcomingHoliday is null, so this runs only with upcomingHoliday set.
     */
    private void openBookingDetails() {
        Intent detailsIntent = new Intent(PrePurchaseListActivity.this, BookingDetailsActivity.class);
        detailsIntent.putExtra("BOOKING_BOOKING_ID", upcomingHoliday.bookingId);
        // A missing profile ID is passed as an empty string rather than null.
        detailsIntent.putExtra("MODIFICATION_CREPROFILE_ID", upcomingHoliday.CREProfileMasterID != null ? upcomingHoliday.CREProfileMasterID : "");
        detailsIntent.putExtra("IS_WAITING", false);
        detailsIntent.putExtra("IS_COMING_FROM_PRE_PURCHASE_FLOW", true);
        detailsIntent.putExtra("is_activity_list_from_booked_fragment", isActivityListFromBooked);
        detailsIntent.putExtra("MEMBER_NAME", AppPreferences.getMemberName(this));
        startActivity(detailsIntent);
    }

    private void updateSelectedActivities() {
        List<PrePurchaseListModel.PrePurchaseDetails> cartList;
        // The cart is kept per resort by ApplicationClass, so only offers chosen for this resort
        // are counted.
        cartList = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
        if (cartList.size() > 0) {
            selectedActivityLayout.setVisibility(View.VISIBLE);
            activityCountText.setText(String.valueOf(cartList.size()));
            SpannableString spannableString = new SpannableString(getString(R.string.activities_selected));
            // Both spans start at index 21 of the resource text, so that text must be at least 21
            // characters long or setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 12 a size in density-independent pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 21, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            activityText.setText(spannableString);
        } else {
            selectedActivityLayout.setVisibility(View.GONE);
        }
    }

    private void openSelectedPreBook() {
        // Only IDs, flags and the contactless model are forwarded; the chosen offers are not put
        // in the intent.
        Intent detailsIntent = new Intent(PrePurchaseListActivity.this, SelectedPreBookDetailsActivity.class);
        detailsIntent.putExtra("RESORT_ID", resortId);
        detailsIntent.putExtra("BOOKING_ID_PREPURCHASE", bookingId);
        detailsIntent.putExtra("isComingFromBookingConfirmation", comingFromBookingConfirmation);
        detailsIntent.putExtra("CONTACTLESS_PREPURCHASE_MODEL", contactlessResponse);
        detailsIntent.putExtra("is_activity_list_from_booked_fragment", isActivityListFromBooked);
        startActivity(detailsIntent);
    }

    /**
     * Method to clear the user session related preferences
     */
    private void clearSessionPrefs() {
        // Product type is reset to "0" rather than emptied, so the Integer.parseInt in
        // requestLoginToken still gets a number.
        AppPreferences.setAccessToken(this, "");
        AppPreferences.setProductType(this, "0");
        AppPreferences.setMemberId(this, "");
    }
    /**
     * Set only from the "CONTACTLESS_PREPURCHASE_MODEL" extra and null without it; it is forwarded
     * unchanged to the fragments and to each screen opened from here.
     */
    private ContaclessPrepurchaseResponse contactlessResponse;
    @Override
    public void requestLoginToken(int reqId) {
        // Only request ID 201 builds a request; any other ID just logs.
        String url = "";
        switch (reqId) {
            case 201:
                url = ApiEndpoints.MANAGE_SESSION_LOGIN;
                String memberId = AppPreferences.getMemberId(this);
                // The same timestamp feeds both the checksum and the request headers, so the two
                // must be built from this one value.
                String currentTimeInMillis = String.valueOf(System.currentTimeMillis());
                String requestUrl = url;
                // The checksum hashes the field token with the timestamp; before any challenge the
                // field still holds its initial value, and afterwards it holds the last challenge
                // header.
                String checksum = CommonUtils.hashWithTokenAndTime(token,currentTimeInMillis);
                // The product type preference is parsed as an integer, and the payload carries the
                // member ID, the stored access token, the challenge token and the checksum.
                String requestPayload = RequestPayloads.sessionManagementParams(memberId, Integer.parseInt(AppPreferences.getProductType(this)),
                        AppPreferences.getAccessToken(this), token, checksum)
                        .toString();
                // Success responses come back through onResponse(true, 201, ...); failures go to
                // VolleyErrorListener with the same request ID.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(requestUrl,
                                RequestPayloads.requestHeadersWithTimestamp(currentTimeInMillis, this),
                                requestPayload, LoginPortalResponse.class, new VolleyErrorListener(this, reqId),
                                (IEncryption<LoginPortalResponse>) response ->
                                        onResponse(true, 201, response))
                );
                break;
            default:
                Logger.logDebug(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onResponse(boolean flag, int requestId, Object response) {
        // A reply that arrives after the screen is closing is dropped, so no dialog or new screen
        // is started from a dead activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // An expired password is handled before any request-specific branch and stops further
        // handling.
        if (CommonUtils.checkPasswordExpired(flag, response, this)) {
            handlePasswordExpired();
            return;
        }
        switch (requestId) {
            case 201:
                if (flag) {
                    if (response instanceof VolleyError) {
                        // The error carries a networkResponse: VolleyErrorListener hands on a
                        // VolleyError only for a 401 that carries its response and headers.
                        int errorCode = ((VolleyError) response).networkResponse.statusCode;
                        // A 404 status clears the session preferences and returns to LoginActivity
                        // with the activity stack above it cleared.
                        if (errorCode == 404) {
                            clearSessionPrefs();
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            // Any other error is treated as a token challenge: the header value is
                            // stored and the request is retried once. A further error is shown
                            // as a server error.
                            Map<String, String> map = ((VolleyError) response).networkResponse.headers;
                            // The "token" header may be missing, in which case the retry is sent
                            // with a null token.
                            String checksum = map.get("token");
                            // The first challenge stores the header and resends; a second one ends
                            // with the server-error snackbar.
                            if (!tokenRetried) {
                                tokenRetried = true;
                                token = checksum;
                                requestLoginToken(201);
                            } else {
                                Snackbar.make(this.rootView,
                                        getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }else if (response instanceof LoginPortalResponse) {
                        // Success needs data, a redirect URL and a token all present; any missing
                        // value falls through to the response-code and message checks.
                        if (((LoginPortalResponse)response).data != null && ((LoginPortalResponse)response).data.getRedirectUrl() != null && ((LoginPortalResponse)response).data.getToken() != null) {
                            String url = ((LoginPortalResponse)response).data.getRedirectUrl();
                            // This local token is the new access token; it shadows the field,
                            // which keeps the last challenge value.
                            String token = ((LoginPortalResponse)response).data.getToken();
                            Intent browserIntent = new Intent(this, CMSimpleWebBrowserActivity.class);
                            browserIntent.putExtra("isComingFromLoginActivity", true);
                            browserIntent.putExtra("url", url);
                            browserIntent.putExtra("acess_token", token);
                            // The new access token is saved before the browser opens, and this
                            // screen is finished so back does not return to it.
                            AppPreferences.setAccessToken(this, token);
                            startActivity(browserIntent);
                            finish();
                        } else if (((LoginPortalResponse)response).responseCode == 404) {
                            clearSessionPrefs();
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        }else if (((LoginPortalResponse)response).responseMessage != null) {
                            Snackbar.make(this.rootView, ((LoginPortalResponse)response).responseMessage, Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(this.rootView,
                                    getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // A false flag gets the generic server error without looking at the response.
                    Snackbar.make(this.rootView,
                            getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                Logger.logDebug(tag, getString(R.string.wrong_case_selection));
        }

    }

    @Override
    public void onActivityClick(View v, int position) {
        Intent prePurchaseDetailsIntent = new Intent(this, PrePurchaseDetailsActivity.class);
        // The copy is reordered, so the adapter's own list and the card order stay as they are.
        ArrayList<PrePurchaseListModel.PrePurchaseDetails>  tempList = new  ArrayList<PrePurchaseListModel.PrePurchaseDetails>(this.allInclusiveList);

        // The tapped card is moved to the end: for [A, B, C] and position 0 the detail screen gets
        // [B, C, A]; a single entry is left as it is.
        if(tempList.size() > 1) {
            PrePurchaseListModel.PrePurchaseDetails temp = tempList.get(position);
            tempList.remove(position);
            tempList.add(temp);
        }
        // The key and value are passed exactly as written here and must match what the detail
        // screen reads.
        prePurchaseDetailsIntent.putExtra("Pre Purchae Flow","My Bookings");
        prePurchaseDetailsIntent.putExtra("prepurchaseActivityList",tempList);
        prePurchaseDetailsIntent.putExtra("RESORT_ID", resortId);
        prePurchaseDetailsIntent.putExtra("BOOKING_ID_PREPURCHASE", bookingId);
        prePurchaseDetailsIntent.putExtra("isComingFromBookingConfirmation",comingFromBookingConfirmation);
        prePurchaseDetailsIntent.putExtra("CONTACTLESS_PREPURCHASE_MODEL",contactlessResponse);
        prePurchaseDetailsIntent.putExtra("is_activity_list_from_booked_fragment",isActivityListFromBooked);
        startActivity(prePurchaseDetailsIntent);
    }
}
