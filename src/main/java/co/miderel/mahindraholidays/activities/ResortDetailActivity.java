/*
 * Shows one resort's detail screen: a collapsing header with name, location, image and climate,
 * five tabbed fragments, and a bottom area that holds either a single booking button or a
 * draggable panel suggesting room, nights and points for the dates and guests passed in. onCreate
 * reads extras or a deep link, then fires numbered requests through getData, and each reply
 * returns to updateUi under the same number. On the plan-holiday path, 40 loads the room pax
 * table, then 14 fetches availability, which processAvailabilityResponse turns into the
 * suggestion. Booking runs through the click checks, then 174 for fees, then 15 or the wait-list
 * summary.
 */
package co.miderel.mahindraholidays.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.Fragments.AboutStoryFragment;
import co.miderel.mahindraholidays.Fragments.ResortAboutFragment;
import co.miderel.mahindraholidays.Fragments.ResortDetailReviewsFragment;
import co.miderel.mahindraholidays.Fragments.ResortDetailWayToReachFragment;
import co.miderel.mahindraholidays.Fragments.ResortThingsToDoFragment;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;
import co.miderel.mahindraholidays.adapters.TabFragmentPagerAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.AvailabilityInfo;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.MinNightModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.ResortTemperatureModel;
import co.miderel.mahindraholidays.models.RoomSelection;
import co.miderel.mahindraholidays.models.RoomType;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.StateListModel;
import co.miderel.mahindraholidays.models.SystemUpdateModel;
import co.miderel.mahindraholidays.models.resortDetails.IexpInfo;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.models.resortDetails.ResortRedirection;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfirmDialogFragment;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.RoomAvailabilityUtils;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.AppBarStateChangeListener;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.core.view.ViewCompat;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the confirm, modify, wait-list and booking-detail views. Its
 * fields, some declared near the end of the class, carry state from one request callback to the
 * next. A field written by one response, such as roomTypePax from request 40 or guestFeeModel from
 * request 174, must be set before the step that reads it runs.
 */
public class ResortDetailActivity extends BaseActivity implements View.OnClickListener {
  private AppBarLayout appBarLayout;
  private CollapsingToolbarLayout collapsingToolbar;
  private View bottomLayout;
  private TextView resortTitle, resortLocation;
  private TextView currentTemp, summerTemp, winterTemp, bestTime;
  private View confirmView;
  private ImageView bedIcon, adultsIcon, kidsIcon, infantsIcon;
  private TextView roomTypeText, adultsText, kidsText, infantsText, dateText, pointsText, nightsText;
  private LinearLayout upcomingLayout;
  private TextView upcomingDetails, detailButton;
  private Button waitListButton;
  /**
   * True when pickBestRoomType marks the suggestion as wait-listed. It sets the bed icon and
   * button text, makes the minimum-night availability check pass, and, once the guest fee reply
   * arrives, sends the flow to openBookingSummary instead of the confirm request 15.
   */
  private boolean waiting;
  private View suggestSlideView;
  private View extraView;
  private View blackView;
  private ViewGroup suggestionLayout;
  private String tabSelection;
  /**
   * Occupancy units used to size rooms: each adult counts one, each kid one half and infants
   * nothing, with any fraction rounded up in onCreate.
   */
  private int paxCount;

  /**
   * Implemented by tab fragments that react to the collapsing header. The activity passes the
   * current app bar state to the selected tab both when a page is selected and whenever the app
   * bar listener reports a new state.
   */
  public interface AppBarStateAware {
    void onAppBarStateChanged(final AppBarLayout appBarLayout, final AppBarStateChangeListener.State state);
  }
  /**
   * Set when the IS_COMING_FROM_PLAN_YOUR_HOLIDAY extra is present, and it starts the availability
   * chain in onCreate. showBookNowLayout clears it, so it only stays true when
   * COMING_PLAN_YOUR_HOLIDAY is also present and the booking-allowed flag exists. Request 14 sends
   * it as "1" or "0".
   */
  private boolean fromPlanHoliday = false;
  private int resortId;
  private int adults, kids, infants;
  private String memberType;
  /**
   * One entry per night of the stay, holding the night's date in yyyy-MM-dd and its season value.
   * processAvailabilityResponse fills it, and the request builders, buildRoomGrid, the points rule
   * and the minimum-night dialog read it. Its size is the number of nights booked.
   */
  private ArrayList<SeasonDateModel> seasonDates = new ArrayList<>();
  private BookingConfirmationRequestModel bookingRequest;
  /**
   * Room type code chosen by pickBestRoomType. Every segment of the room grid repeats it, and it
   * is also passed on in the summary bundle.
   */
  private String roomSuggested;
  /**
   * Rooms needed per night for the suggested type. It multiplies into pointsConsumed and is
   * written into each grid segment.
   */
  private int roomsPerDay;
  /**
   * Processed availability rows after markSelectedRooms has flagged the chosen nights. They are
   * passed as checkin_checkout_dates to whichever screen follows a successful booking.
   */
  private ArrayList<ParentProcessingModel> processedList;
  private String memberId;
  private String contractId;
  /**
   * Minimum nights for the season of the first night: 3 for RED or PURPLE and 2 otherwise.
   * processAvailabilityResponse may lower it for short stays, and proceedBooking compares it with
   * the nights actually chosen.
   */
  private int requiredNights;
  /**
   * Panel heights in pixels, measured 100 ms after onCreate so the layout has been drawn.
   * collapsedHeight covers the slide bar and details row, while expandedHeight also covers the
   * room view plus padding.
   */
  private int collapsedHeight = 0;
  private int expandedHeight = 0;
  /**
   * Distance between the touch point and the panel's top, captured on ACTION_DOWN, so the panel
   * edge follows the finger without jumping during a drag.
   */
  private int touchOffset = 0;
  private String bookingPrefix;
  private String nightsSuffix;
  /**
   * Uses Locale.US so the digits formatted for the API stay ASCII whatever the device locale is.
   */
  private SimpleDateFormat apiDateFormat;
  private final String logTag = ResortDetailActivity.class.getSimpleName();

  /**
   * Token taken from the headers of an error delivered for request 155. The single retry sends it
   * together with a hash of the token and the current timestamp.
   */
  private String token = "";

  /**
   * Allows one retry of request 155 after an error reply. It is cleared when the retry is fired
   * and set again after the retry or on a successful reply, so failures cannot loop.
   */
  private boolean retryFlag = true;

  private DatabaseHelper localStore;
  /**
   * Points the suggested stay will use: points per day times nights times rooms per night, with
   * the nights taken from the minimum-night rule for short stays.
   */
  private double pointsConsumed;
  private BookingWaitListRequestModel waitListRequest;
  private GetAllHolidaysModel.UpComingHolidays upcomingHoliday;
  private RoomTypePaxModel roomTypePax;
  private IEFGuestFeeModel guestFeeModel;
  /**
   * Checkout date in dd/MM/yyyy, one day after checkOutDate, which means it equals the checkout
   * the caller passed. It is set when request 14 is built and used to filter the minimum-night
   * data.
   */
  private String checkOutValue;
  /**
   * Maps each available date to its season value, from mapDateToSeason. Both
   * processAvailabilityResponse and validateSeasonRules build per-night season lists from it, so
   * it stays empty until an availability reply has been processed.
   */
  private LinkedHashMap<String, Integer> seasonMap = new LinkedHashMap<>();
  private View rootView;
  /**
   * Raw ROOM_AVAIL extra. "2" or "3" show the confirm button, and "1" lets
   * openAvailabilityCalendar pass the suggested nights as preselected dates.
   */
  private String roomAvailParam = "";
  /**
   * True only when the screen opened with COMING_PLAN_YOUR_HOLIDAY and no later step switched to
   * book-now. handleRoomAvailability and openAvailabilityCalendar read it to decide whether the
   * suggestion applies.
   */
  private boolean roomAvailable;

  private int navigationSource = 0;
  private String redirectionUrl = "";
  /**
   * True when the resort is a holiday resort listed in finlandResorts. The confirm button then
   * opens redirectionUrl after a confirm dialog, and the booking-allowed "N" flag no longer hides
   * the booking area.
   */
  private boolean hasRedirection;
  public List<ResortRedirection> finlandResorts = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_resort_detail);
    // Extras are read one key at a time, and a missing key keeps the field's default. They must
    // all be read before setupViews, which already depends on resortId, fromNotification and
    // tabSelection.
    apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("isNavigationFromSP")) {
      navigationSource = bundle.getInt("isNavigationFromSP");
    }
    if (bundle != null && bundle.containsKey("RESORT_ID")) {
      resortId = bundle.getInt("RESORT_ID");
    }
    // A string BOOKING_RESORT_ID overrides an int RESORT_ID when both are present. If it does not
    // parse, the error is logged and the earlier id is kept.
    if (bundle != null && bundle.containsKey("BOOKING_RESORT_ID")) {
      try {
        resortId = Integer.parseInt(bundle.getString("BOOKING_RESORT_ID"));
      } catch (Exception e) {
        Logger.logError(logTag, e.getMessage());
      }
    }
    if (bundle != null && bundle.containsKey("COMING_FROM")) {
      comingFrom = bundle.getString("COMING_FROM");
    }

    if (bundle != null && bundle.containsKey("CHECK_IN_DATE")) {
      checkInDate = bundle.getString("CHECK_IN_DATE");
    }
    if (bundle != null && bundle.containsKey("COMING_FROM_NOTIFICATION")) {
      fromNotification = bundle.getBoolean("COMING_FROM_NOTIFICATION");
    }

    if (bundle != null && bundle.containsKey("TAB_SELECTION")) {
      tabSelection = bundle.getString("TAB_SELECTION");
    }

    // checkOutOriginal keeps the caller's checkout date for analytics, while checkOutDate is moved
    // back one day to the last night of the stay. For example, a checkout on day 14 is stored as
    // day 13. openAvailabilityCalendar and request 14 add the day back.
    if (bundle != null && bundle.containsKey("CHECK_OUT_DATE")) {
      checkOutDate = bundle.getString("CHECK_OUT_DATE");
      checkOutOriginal = bundle.getString("CHECK_OUT_DATE");
      if (!StringUtils.isEmpty(checkOutDate)) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils2.parseDate("dd/MM/yyyy", checkOutDate));
        c.add(Calendar.DATE, -1);
        checkOutDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
      }
    }
    Uri uri = getIntent().getData();
    if (uri != null) {
      String urlStr;
      String[] matches = null;
      urlStr = uri.toString();
      // Splitting on "/" makes the last element the final path segment, which the branch below
      // reads as the resort id.
      matches = urlStr.split("/");

      // Deep links that contain both markers open the third tab (index 2) for the resort ID taken
      // from the last path segment. If that segment is not numeric, the error is logged and the
      // earlier resortId is kept.
      if (urlStr.contains("clubmahindrahaptik") && urlStr.contains("howtoreach")) {
        String value = matches[matches.length - 1];
        tabSelection = "2";
        fromNotification = true;
        try {
          resortId = Integer.parseInt(value);
        } catch (NumberFormatException e) {
          Logger.logError(logTag, e.getMessage());
        }
        CleverTapAnalytics.trackResortSource("How to Reach Clicked", resortId, DatabaseHelper.getInstance(this).getResortName(resortId), "HRC");
      }
    }

    if (bundle != null && bundle.containsKey("TOTAL_ADULTS_COUNT")) {
      adults = bundle.getInt("TOTAL_ADULTS_COUNT");
    }
    if (bundle != null && bundle.containsKey("TOTAL_KIDS_COUNT")) {
      kids = bundle.getInt("TOTAL_KIDS_COUNT");
    }
    if (bundle != null && bundle.containsKey("TOTAL_INFANTS_COUNT")) {
      infants = bundle.getInt("TOTAL_INFANTS_COUNT");
    }
    if (bundle != null && bundle.containsKey("MEMBER_TYPE")) {
      memberType = bundle.getString("MEMBER_TYPE");
      memberType = CommonUtils.normalizeMemberType(memberType, this);
    }
    if (bundle != null && bundle.containsKey("OFFER_ID")) {
      offerId = bundle.getString("OFFER_ID");
    }

    if (bundle != null && bundle.containsKey("isPrePurchaseData")) {
      fromPrePurchase = bundle.getBoolean("isPrePurchaseData", false);
    }

    localStore = DatabaseHelper.getInstance(this);
    paxCount = adults + kids + infants;
    // Example: 2 adults, 1 kid and 1 infant give 2.5, which truncates to 2; the fraction is above
    // zero, so paxCount becomes 3. With 2 adults and 2 kids the result is exactly 3.0 and stays 3.
    float data = 1.0f * adults + 0.5f * kids + 0.0f * infants;
    paxCount = (int) data;
    if (data - paxCount > 0.0f) {
      paxCount = paxCount + 1;
    }

    // Must come before the layout calls below, because showSuggestionLayout and showBookNowLayout
    // use the views it looks up. It must also come before fromPlanHoliday is set, since the
    // redirection branch inside it calls showBookNowLayout, which clears that flag.
    setupViews();
    if (bundle != null && bundle.containsKey("IS_COMING_FROM_PLAN_YOUR_HOLIDAY")) {
      fromPlanHoliday = true;
    }
    // Without COMING_PLAN_YOUR_HOLIDAY the book-now layout is shown, and that call resets
    // fromPlanHoliday to false, so the availability chain further down does not start.
    if (bundle != null && bundle.containsKey("COMING_PLAN_YOUR_HOLIDAY")) {
      roomAvailable = true;
      showSuggestionLayout();
    } else {
      showBookNowLayout();
      roomAvailable = false;
    }

    // Runs after roomAvailable is set, so handleRoomAvailability can choose between the confirm
    // button and the suggestion panel.
    if (bundle != null && bundle.containsKey("ROOM_AVAIL")) {
      roomAvailParam = bundle.getString("ROOM_AVAIL");
      handleRoomAvailability(bundle);
    }
    // Loaded from the local database before setupResortInfo, which shows its name and location
    // only when the lookup returned a record.
    resortDetail = DatabaseHelper.getInstance(this).getResortDetails(resortId);

    setupResortInfo();

    // The delay lets the first layout pass give real heights. The panel is then set to
    // collapsedHeight, and extraView is set to expandedHeight to act as the drag area. maxHeight
    // keeps the panel's natural height as the upper limit for dragging.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        View layout = findViewById(R.id.rl_details);
        collapsedHeight = suggestSlideView.getHeight() + layout.getHeight() + (int) getResources().getDimension(R.dimen.padding4dp);
        expandedHeight = suggestionLayout.getHeight() + (int) getResources().getDimension(R.dimen.padding12dp) * 2;
        maxHeight = suggestionLayout.getHeight();
        ViewGroup.LayoutParams params = suggestionLayout.getLayoutParams();
        params.height = collapsedHeight;
        suggestionLayout.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = extraView.getLayoutParams();
        params2.height = expandedHeight;
        extraView.setLayoutParams(params2);
        slideSuggestion(AppConstant.SlidePosition.UP, suggestionLayout, expandedHeight, collapsedHeight, false);
      }
    }, 100);


    // With no cached upcoming holidays, request 46 runs when online, and its reply later starts
    // request 155. With a cache, the booking banner is filled at once and 155 is sent directly.
    // When offline with no cache, neither request is sent.
    if (((ApplicationClass) getApplication()).getUpComingList() == null || ((ApplicationClass) getApplication()).getUpComingList().size() == 0 || ((ApplicationClass) getApplication()).hasNoCachedHolidays()) {
      if (NetworkUtils.isConnected(ResortDetailActivity.this)) {
        getData(46);
      }
    } else {
      updateBookingInfo();
      getData(155);

    }
    // Request 112 loads the climate figures for the header and runs whenever the device is online.
    if (NetworkUtils.isConnected(ResortDetailActivity.this)) {
      getData(112);

    }
    // A booking-allowed value of "N" hides every booking view unless a redirection applies. A
    // missing value falls back to the book-now layout and marks rooms unavailable.
    DatabaseHelper resortDatabaseHelper = DatabaseHelper.getInstance(this);
    if (resortDatabaseHelper.getIsBookingAllowed(String.valueOf(resortId)) != null) {
      if (!hasRedirection && resortDatabaseHelper.getIsBookingAllowed(String.valueOf(resortId)).equals("N")) {
        hideBookingLayouts();
      }
    } else {
      showBookNowLayout();
      roomAvailable = false;
    }

    // The plan-holiday chain starts only when online and the resort's booking-allowed value is
    // "Y". The progress dialog shown here is dismissed by whichever step of requests 40 and 14
    // finishes the chain.
    if (fromPlanHoliday) {
      if (NetworkUtils.isConnected(ResortDetailActivity.this)) {
        if (resortDatabaseHelper.getIsBookingAllowed(String.valueOf(resortId)) != null) {
          if (resortDatabaseHelper.getIsBookingAllowed(String.valueOf(resortId)).equals("Y")) {
            showProgress(getResources().getString(R.string.please_wait));
            getData(40);
          }
        } else {
          showBookNowLayout();
          roomAvailable = false;
        }
      } else {
        Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Removing the listener here and adding it back in onResume keeps header changes flowing to
    // the tabs only while the screen is visible. appBarLayout is assigned in setupResortInfo
    // during onCreate, so it already exists when onResume first runs.
    appBarLayout.removeOnOffsetChangedListener(appBarListener);
    ScreenAnalytics.logScreenMemberResortDetails(this, false);

  }

  @Override
  protected void onResume() {
    super.onResume();
    appBarLayout.addOnOffsetChangedListener(appBarListener);
    ScreenAnalytics.logScreenMemberResortDetails(this, true);
  }

  /**
   * Reached from tv_detail_btn and relies on upcomingHoliday, which updateBookingInfo sets. A null
   * profile master id is sent as an empty string.
   */
  private void openBookingDetails() {
    Intent intent = new Intent(this, BookingDetailsActivity.class);
    intent.putExtra("BOOKING_BOOKING_ID", upcomingHoliday.bookingId);
    String crePId = upcomingHoliday.CREProfileMasterID;
    intent.putExtra("MODIFICATION_CREPROFILE_ID", crePId == null ? "" : crePId);
    intent.putExtra("IS_WAITING", false);
    intent.putExtra("IS_COMING_FROM_PRE_PURCHASE_FLOW", true);
    intent.putExtra("MEMBER_NAME", AppPreferences.getMemberName(this));
    startActivity(intent);
  }


  @SuppressLint("SetTextI18n")
  private void setupViews() {
    setupToolbar();
    // Loaded before the redirection check further down in this method, which scans finlandResorts.
    loadFinlandResorts();

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
    rootView = findViewById(R.id.root_view);
    if (viewPager != null) {
      setupViewPager(viewPager);
    }


    collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    if (viewPager != null) {
      tabLayout.setupWithViewPager(viewPager);
    }

    // The tab strip's first child holds one view per tab, five here from setupViewPager. Weights
    // of 2, 3, 3, 3 and 2 split the width thirteen ways, giving the two outer tabs less room than
    // the three middle ones.
    ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
    View tabOne = vg.getChildAt(0);
    LinearLayout.LayoutParams lp =
      (LinearLayout.LayoutParams) tabOne.getLayoutParams();
    lp.weight = 2.0f;
    tabOne.setLayoutParams(lp);

    View tabTwo = vg.getChildAt(1);
    LinearLayout.LayoutParams lp2 =
      (LinearLayout.LayoutParams) tabTwo.getLayoutParams();
    lp2.weight = 3.0f;
    tabTwo.setLayoutParams(lp2);


    View tabThree = vg.getChildAt(2);
    LinearLayout.LayoutParams lp3 =
      (LinearLayout.LayoutParams) tabThree.getLayoutParams();
    lp3.weight = 3.0f;
    tabThree.setLayoutParams(lp3);

    View tabFour = vg.getChildAt(3);
    LinearLayout.LayoutParams lp4 =
      (LinearLayout.LayoutParams) tabFour.getLayoutParams();
    lp4.weight = 3.0f;
    tabFour.setLayoutParams(lp4);

    View tabFive = vg.getChildAt(4);
    LinearLayout.LayoutParams lp5 =
      (LinearLayout.LayoutParams) tabFive.getLayoutParams();
    lp5.weight = 2.0f;
    tabFive.setLayoutParams(lp5);


    resortTitle = (TextView) findViewById(R.id.resortTitle);
    sunIcon = (ImageView) findViewById(R.id.iv_sun);
    currentTemp = (TextView) findViewById(R.id.tvCurrentTemp);
    resortLocation = (TextView) findViewById(R.id.resortLocation);
    summerTemp = (TextView) findViewById(R.id.tvSummerTemp);
    winterTemp = (TextView) findViewById(R.id.tvWinterTemp);
    bestTime = (TextView) findViewById(R.id.tvBestTimeValue);
    waitListButton = (Button) findViewById(R.id.btn_get_wait_listed);
    confirmView = findViewById(R.id.rl_confirmation);
    confirmView.setOnClickListener(this);
    findViewById(R.id.btn_modify).setOnClickListener(this);

    Button btnElement = (Button) findViewById(R.id.btn_confirm);
    btnElement.setOnClickListener(this);
    ImageView booMarkBtn = (ImageView) findViewById(R.id.imgBoogmark);
    ImageView backbtn = (ImageView) findViewById(R.id.iv_back_search);
    suggestionLayout = (ViewGroup) findViewById(R.id.rl_suggestion);
    suggestSlideView = findViewById(R.id.tv_suggesting_slid);
    suggestRoomView = findViewById(R.id.tv_suggesting_room);
    bottomLayout = findViewById(R.id.rl_bottom_layout);
    extraView = findViewById(R.id.view_extra);
    blackView = findViewById(R.id.view_black);
    // Touching the dimmed area animates the panel back to collapsed. Returning false leaves the
    // touch unconsumed.
    blackView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        slideSuggestion(AppConstant.SlidePosition.DOWN, suggestionLayout, expandedHeight, collapsedHeight, true);
        return false;
      }
    });

    booMarkBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openGallery();
      }
    });
    collapsingToolbar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openGallery();
      }
    });

    backbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // Dragging happens on extraView, which is sized to expandedHeight, rather than on the panel
    // itself.
    extraView.setOnTouchListener(suggestionTouchListener);

    bedIcon = (ImageView) findViewById(R.id.iv_bed);
    roomTypeText = (TextView) findViewById(R.id.tv_room_type_text);
    adultsText = (TextView) findViewById(R.id.tv_adults);
    kidsText = (TextView) findViewById(R.id.tv_kids);
    infantsText = (TextView) findViewById(R.id.tv_infants);
    adultsIcon = (ImageView) findViewById(R.id.iv_adults);
    kidsIcon = (ImageView) findViewById(R.id.iv_kids);
    infantsIcon = (ImageView) findViewById(R.id.iv_infants);
    dateText = (TextView) findViewById(R.id.tv_date);
    pointsText = (TextView) findViewById(R.id.tv_suggesting_points);
    nightsText = (TextView) findViewById(R.id.tv_night);
    upcomingLayout = (LinearLayout) findViewById(R.id.ll_upcoming_view);
    upcomingDetails = (TextView) upcomingLayout.findViewById(R.id.tv_details);
    detailButton = (TextView) upcomingLayout.findViewById(R.id.tv_detail_btn);
    detailButton.setOnClickListener(this);


    // Only notification or deep-link opens jump to the tab given by TAB_SELECTION.
    if (fromNotification) {
      selectTab(viewPager);
    }

    // Only the first matching entry is used. Once a match is found, the layout switches to the
    // single book-now button.
    if (DatabaseHelper.getInstance(this).isHolidayResort(String.valueOf(resortId)) && finlandResorts != null) {
      for (int i = 0; i < finlandResorts.size(); i++) {
        String val = finlandResorts.get(i).resortId;
        if (String.valueOf(resortId).equalsIgnoreCase(val)) {
          hasRedirection = true;
          redirectionUrl = finlandResorts.get(i).redirectionUrl;
          showBookNowLayout();
          break;
        }
      }
    }

    // iExp needs both an SSO URL and an "Y" flag. The button then reads book now, as it does for
    // redirection resorts; every other resort shows check availability. In onClick the redirection
    // check runs before the iExp check.
    IexpInfo iexpInfo = DatabaseHelper.getInstance(this).getExpInfo(resortId);

    String iEXP = iexpInfo.getIsiEXP();
    iExpSsoUrl = iexpInfo.getiExpSSOUrl();

    if (iExpSsoUrl != null && iEXP != null && iEXP.equalsIgnoreCase("Y")) {
      iExpEnabled = true;
      btnElement.setText(R.string.txt_book_now);
    } else if (hasRedirection) {
      btnElement.setText(R.string.txt_book_now);
    } else {
      iExpEnabled = false;
      btnElement.setText(R.string.check_availability);
    }
  }

  private void openGallery() {
    DatabaseHelper db = DatabaseHelper.getInstance(this);
    String resortName = db.getResortName(resortId);

    if (AppPreferences.isAnalyticsEnabled(this)) {
      AnalyticsUtil.logGalleryView(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
          resortName, AppPreferences.getMemberProfileType(this));
    }
    Intent intent = new Intent(this, GalleryViewActivity.class);
    intent.putExtra("resortId", resortId);
    startActivity(intent);
    // Collapses the suggestion panel without animation so it is closed when the user returns from
    // the gallery.
    slideSuggestion(AppConstant.SlidePosition.DOWN, suggestionLayout, expandedHeight, collapsedHeight, false);
  }

  /**
   * Returns null when no nights have been processed, and the caller then sends nothing. Checkout
   * is the day after the last night; for example, nights on days 10, 11 and 12 give check-in on
   * day 10 and checkout on day 13. The room count comes from a second build of the same grid,
   * which yields the same string.
   */
  private BookingConfirmationRequestModel buildBookingConfirmRequest() {
    Logger.logVerbose(logTag, "prepareBookingConfirmRequest");
    if (seasonDates == null || seasonDates.size() == 0) {
      return null;
    }

    String lastDate = seasonDates.get(seasonDates.size() - 1).seasonDate;
    Calendar c = Calendar.getInstance();
    c.setTime(DateUtils2.parseDate("yyyy-MM-dd", lastDate));
    c.add(Calendar.DATE, 1);
    String lastDatePlusOne = apiDateFormat.format(c.getTime());


    return new BookingConfirmationRequestModel(AppPreferences.getProfileId(this),
        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
        AppPreferences.getSessionId(this), "1", Integer.toString(resortId),
        seasonDates.get(0).seasonDate, lastDatePlusOne,
        buildRoomGrid(), "" + CommonUtils.countGridRooms(buildRoomGrid()),
        Integer.toString(adults), Integer.toString(kids), Integer.toString(infants)
        , getPersonTravelCode(), "0", "", "0", "", "",
        "", "", "", "", "", "");
  }

  /**
   * Built from the same nights and grid as the confirm request, and returns null when seasonDates
   * is empty. One date argument is checkInDate moved two days earlier and reformatted from
   * dd/MM/yyyy to yyyy-MM-dd.
   */
  private BookingWaitListRequestModel buildWaitListRequest() {
    Logger.logVerbose(logTag, "prepareBookingWaitListRequest");
    if (seasonDates == null || seasonDates.size() == 0) {
      return null;
    }

    String lastDate = seasonDates.get(seasonDates.size() - 1).seasonDate;
    Calendar c = Calendar.getInstance();
    c.setTime(DateUtils2.parseDate("yyyy-MM-dd", lastDate));
    c.add(Calendar.DATE, 1);
    String lastDatePlusOne = apiDateFormat.format(c.getTime());

    BookingWaitListRequestModel data = new BookingWaitListRequestModel(AppPreferences.getProfileId(this),
        AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
        AppPreferences.getSessionId(this), Integer.toString(resortId),
        seasonDates.get(0).seasonDate, lastDatePlusOne,
        Integer.toString(adults), Integer.toString(kids), Integer.toString(infants),
        getPersonTravelCode(),
        buildRoomGrid(),
        "" + CommonUtils.countGridRooms(buildRoomGrid()),
        DateUtils2.shiftAndFormatDate(checkInDate,
            "dd/MM/yyyy",
            "yyyy-MM-dd", -2),
        "1BR", seasonDates.get(0).seasonDate, lastDatePlusOne
        , " ", "0", "4784", "0", "0", "2",
        "", "", "", "", "", "",
        3);

    return data;
  }

  private void processAvailabilityResponse(AvailabilityCalendarModel availResponse) {

    Logger.logVerbose(logTag, "precessResponseAndStore");
    // A non-zero status with response code 25 asks for an app update. Either button finishes the
    // activity, and the update button first opens the store link.
    if (availResponse!=null && availResponse.status!=0
            && availResponse.responseCode==25){
      CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), this, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          final Uri uri = Uri.parse(getString(R.string.app_play_store_link));
          startActivity(new Intent(Intent.ACTION_VIEW, uri));
          finish();
        }
      }, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });

      dismissProgress();
    }else if (availResponse == null || availResponse.status != 1 || availResponse.data.available == null || availResponse.data.available.size() == 0) {
      showBookNowLayout();
      dismissProgress();
      roomAvailable = false;
    } else {
      // A missing pax table switches to book-now and stops here.
      if (roomTypePax == null || roomTypePax.data == null) {
        showBookNowLayout();
        dismissProgress();
        roomAvailable = false;
        return;
      }
      ArrayList<AvailabilityInfo> roomAvailableData = availResponse.data.available;
      RoomAvailabilityUtils availabilityProcessor = RoomAvailabilityUtils.getInstance();
      // minNights is taken from the full reply before it is narrowed to the stay range on the next
      // line, and it is used later to check whether the suggested room type has enough rooms.
      ArrayList<MinNightModel> minNights = availabilityProcessor.filterByDate(availResponse.data.available, checkOutValue);
      roomAvailableData = availabilityProcessor.filterByDateRange(roomAvailableData, checkInDate, checkOutDate);

      if (roomAvailableData.size() == 0) {
        showBookNowLayout();
        dismissProgress();
        roomAvailable = false;
        return;
      }

      ArrayList<ParentProcessingModel> processedData = availabilityProcessor.buildParentModels(roomAvailableData);
      List<RoomType> roomTypeFilters = availabilityProcessor.extractRoomTypes(processedData);
      availabilityProcessor.fillMissingRoomTypes(processedData, roomTypeFilters);
      seasonMap = availabilityProcessor.mapDateToSeason(processedData);
      ArrayList<String> dateAvail = DateUtils2.getDateStringsInRange(DateUtils2.parseDate("dd/MM/yyyy", checkInDate), DateUtils2.parseDate("dd/MM/yyyy", checkOutDate), "yyyy-MM-dd");
      seasonDates = DateUtils2.getSeasonDateModels(DateUtils2.parseDate("dd/MM/yyyy", checkInDate), DateUtils2.parseDate("dd/MM/yyyy", checkOutDate), "yyyy-MM-dd", seasonMap);
      // processedData is expected to hold exactly one more entry than there are dates in the stay
      // range. Any other count drops to book-now.
      if (dateAvail != null && dateAvail.size() != processedData.size() - 1) {
        showBookNowLayout();
        dismissProgress();
        roomAvailable = false;
        return;
      }
      if (seasonDates == null) {
        showBookNowLayout();
        dismissProgress();
        roomAvailable = false;
        return;
      }
      // Matches the room types on offer against the pax table and paxCount. A null result means no
      // combination fits the party.
      List<RoomType> selectedRooms = availabilityProcessor.calculateRoomCounts(roomTypeFilters, roomTypePax.data, paxCount);
      if (selectedRooms == null) {
        showBookNowLayout();
        dismissProgress();
        roomAvailable = false;
        return;
      }

      RoomSelection roomObj = availabilityProcessor.pickBestRoomType(selectedRooms, seasonDates, processedData, paxCount);
      if (roomObj == null) {
        showBookNowLayout();
        dismissProgress();
        roomAvailable = false;
        return;
      }

      double perDayRooms = roomObj.perDayPoint;
      waiting = roomObj.isWaiting;
      this.roomSuggested = roomObj.roomTypeSelected;
      this.roomsPerDay = roomObj.roomNumberPerDay;


      if (waiting) {
        bedIcon.setImageResource(R.drawable.r2);
        waitListButton.setText(getString(R.string.get_wait_listed));
      } else {
        bedIcon.setImageResource(R.drawable.r4);
        waitListButton.setText(getString(R.string.book));
      }


      adultsText.setText(String.valueOf(adults));
      kidsText.setText(String.valueOf(kids));
      infantsText.setText(String.valueOf(infants));
      if (adults == 0) {
        adultsIcon.setImageResource(R.drawable.un_adults);
      } else {
        adultsIcon.setImageResource(R.drawable.adults);
      }
      if (kids == 0) {
        kidsIcon.setImageResource(R.drawable.kids);
      } else {
        kidsIcon.setImageResource(R.drawable.selected_kids);
      }
      if (infants == 0) {
        infantsIcon.setImageResource(R.drawable.infants);
      } else {
        infantsIcon.setImageResource(R.drawable.selected_infants);
      }

      // checkOutDate holds the last night, so adding one day shows the real checkout day next to
      // check-in.
      dateText.setText(String.valueOf(DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd MMM", 0) + " - " + DateUtils2.shiftAndFormatDate(checkOutDate, "dd/MM/yyyy", "dd MMM", 1)));
      nightsText.setText(String.valueOf(seasonDates.size() + " " + getString(R.string.nights)));


      roomTypeText.setText(String.valueOf(roomsPerDay + "-" + roomSuggested));
      boolean isAvailabile = false;
      // The stay counts as available when a min-night entry for the suggested type offers at least
      // roomsPerDay rooms. A wait-listed suggestion always counts as available.
      for (MinNightModel minNightModel : minNights) {
        if (minNightModel.roomType != null && minNightModel.roomType.equals(roomSuggested) && minNightModel.roomCount >= roomsPerDay) {
          isAvailabile = true;
          break;
        }
      }
      if (waiting) {
        isAvailabile = true;
      }

      switch (CommonUtils.getSeasonBySeasonValue(seasonDates.get(0).seasonValue)) {
        case RED:
        case PURPLE: {
          requiredNights = 3;
          bookingPrefix = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
          nightsSuffix = getResources().getString(R.string.night_stay_however_as_per_the_booking3);
          break;
        }
        case WHITE:
        case BLUE: {
          requiredNights = 2;
          bookingPrefix = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
          nightsSuffix = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
          break;
        }
        default:
          requiredNights = 2;
          bookingPrefix = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
          nightsSuffix = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
          break;
      }

      // For a stay shorter than the season minimum, an available room keeps the minimum and is
      // charged for it, while an unavailable one charges only the nights chosen. Example with a
      // RED first night, 1 night, 2 rooms and 1.5 points per day: available gives 1.5 × 3 × 2 =
      // 9.0, and unavailable gives 1.5 × 1 × 2 = 3.0.
      if (seasonDates != null && seasonDates.size() < requiredNights) {
        if (requiredNights == 3) {
          if (seasonDates.size() == 1 && !isAvailabile) {
            requiredNights = 1;
          } else if (seasonDates.size() == 2 && !isAvailabile) {
            requiredNights = 2;
          }
        } else if (requiredNights == 2) {
          if (seasonDates.size() == 1 && !isAvailabile) {
            requiredNights = 1;
          }
        }
        pointsConsumed = perDayRooms * requiredNights * roomsPerDay;
      } else if (seasonDates != null) {
        // Stays meeting the minimum are charged for every night: points per day × nights × rooms
        // per night.
        pointsConsumed = perDayRooms * seasonDates.size() * roomsPerDay;
      }
      String utilizedPoints = CommonUtils.formatDouble("" + pointsConsumed, "0.0");
      pointsText.setText(String.valueOf(utilizedPoints + " " + getString(R.string.points_will_be_consumed)));
      // Flags the chosen rooms on each night in processedData, which is then kept for the summary
      // screen.
      availabilityProcessor.markSelectedRooms(seasonDates, processedData, roomsPerDay, roomSuggested);
      processedList = processedData;
      if (AppPreferences.isAnalyticsEnabled(this)) {
        AnalyticsUtil.trackSuggestedAvailabilityPopup(
          memberId, AppPreferences.getMembershipId(this),
          localStore.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "dd-MM-yy"),
          DateUtils2.reformatDate(checkOutOriginal, "dd/MM/yyyy", "dd-MM-yy"),
          "" + adults, "" + kids, "" + infants, memberType, AppPreferences.getMemberProfileType(this));
      }

      dismissProgress();
      // Applies ROOM_AVAIL again now that the suggestion views hold data, keeping roomAvailable as
      // onCreate left it.
      if (getIntent() != null) {
        handleRoomAvailability(getIntent().getExtras());
      }
    }
  }

  /**
   * Builds one "|type,night,nextDay,rooms" segment per night, then a closing "|". For example, two
   * nights d1 and d2 with 1 room of type T give "|T,d1,d2,1|T,d2,d3,1|". An empty list gives just
   * "|".
   */
  private String buildRoomGrid() {
    Logger.logVerbose(logTag, "prepareRoomGrid");
    StringBuilder roomGridBuilder = new StringBuilder();
    for (int i = 0; i < seasonDates.size(); i++) {
      roomGridBuilder.append("|");
      roomGridBuilder.append(roomSuggested);
      roomGridBuilder.append(",");
      roomGridBuilder.append(seasonDates.get(i).seasonDate);
      roomGridBuilder.append(",");
      String nextDate = DateUtils2.shiftAndFormatDate(seasonDates.get(i).seasonDate, "yyyy-MM-dd", "yyyy-MM-dd", 1);
      roomGridBuilder.append(nextDate);
      roomGridBuilder.append(",");
      roomGridBuilder.append(Integer.toString(roomsPerDay));
    }
    roomGridBuilder.append("|");
    return roomGridBuilder.toString();
  }

  private void proceedBooking() {
    // A BLUE contract cannot book when the first night falls in PURPLE season, and the flow stops
    // at the dialog.
    if (AppPreferences.getContractSeason(this) == AppConstant.Season.BLUE && CommonUtils.getSeasonBySeasonValue(seasonDates.get(0).seasonValue) == AppConstant.Season.PURPLE) {
      CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_three_up), getString(R.string.ok), this);
      return;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, 1);
    boolean isToday = false;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    try {
      // If the check-in string does not parse, isToday stays false and the same-day check is
      // skipped.
      isToday = DateUtils.isToday(dateFormat.parse(checkInDate).getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }

    if (isToday && waiting) {
      CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg_for_wait),
          getResources().getString(R.string.ok), this);

      return;
    }

    // Only reached when an available short stay kept the season minimum. OK continues to the
    // prerequisite checks, while dismissing the dialog another way ends the flow.
    if (requiredNights > seasonDates.size()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
      builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          checkBookingPrerequisites();
        }
      });
      StringBuilder sbAlertTemp = new StringBuilder();
      sbAlertTemp.append(bookingPrefix).append(" ").append(seasonDates.size()).append(" ").append(nightsSuffix);
      builder.setMessage(sbAlertTemp.toString());
      builder.setTitle(getResources().getString(R.string.app_name));
      builder.show();
    } else {
      checkBookingPrerequisites();
    }
  }

  private void checkBookingPrerequisites() {

    // memberType is compared directly, so the MEMBER_TYPE extra must have been present. The second
    // entry of the person-travelling array needs a saved co-applicant name, and the fourth is
    // refused when any night is a blackout date.
    if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])
        && (AppPreferences.getCoApplicantName(this).equals("") || AppPreferences.getCoApplicantName(this).equals(""))) {

      CommonUtils.showSingleButtonDialog(getResources().getString(R.string.please_fill_your_co_applicant_name),
          getResources().getString(R.string.ok),
          this);
      return;
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
      for (SeasonDateModel seasonDateModel : seasonDates) {
        if (localStore.isDateBlackOutDate(seasonDateModel.seasonDate)) {
          CommonUtils.showSingleButtonDialog(getString(R.string.guest_cant_check_in_black_out), getString(R.string.ok), this);
          return;
        }
      }
    }
    // Request 174 fetches the guest fee and IEF amounts. Its reply decides between confirming
    // through request 15 and opening the wait-list summary.
    getData(174);

  }

  @Override
  public void onClick(View v) {

    // Every button handled here, including the booking-detail link, does nothing but show a
    // snackbar when offline.
    if (!NetworkUtils.isConnected(ResortDetailActivity.this)) {
      Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
      return;
    }

    switch (v.getId()) {

      case R.id.btn_confirm:
        if (isUpdateRequired()) return;

        if (hasRedirection) {

          // Redirection resorts refuse the third and fourth member types with a dialog. Other
          // types confirm in ConfirmDialogFragment, and only then open redirectionUrl.
          if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
            CommonUtils.showSingleButtonDialog(getString(R.string.direct_booking_of_holiday_club_resorts),
                getResources().getString(R.string.ok), this);
            return;
          }

          if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
            CommonUtils.showSingleButtonDialog(getString(R.string.guest_booking_of_holiday_club_resorts),
                getResources().getString(R.string.ok), this);
            return;
          }

          ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
          dialogFragment.show(getSupportFragmentManager(), "Finland");
          dialogFragment.setOnConfirmListener(() -> {
            CommonUtils.openWebLink(this, redirectionUrl);
            dialogFragment.dismiss();
          });
          return;
        }

        if (iExpEnabled) {

          // The hash covers "memberId|<id>|<timestamp>|<static key>" as SHA-256 hex. The id,
          // timestamp and hash go into a JSON string that is Base64-encoded and appended as the
          // last path segment of iExpSsoUrl.
          long ts = System.currentTimeMillis();

          String o = "memberId|" + AppPreferences.getMemberId(this) +
              "|" + ts + "|" +
              AppConfigLoader.exprienceZoneStaticHashKey;
          String hash = CommonUtils.sha256Hex(o);

          String url = "{" +
              "\"memberId\":\"" + AppPreferences.getMemberId(this) +
              "\",\"timestamp\":\"" + ts +
              "\",\"hash\":\"" + hash +
              "\"}";
          String apiUrl = Base64Utils.encode(url);

          String targetUrl = iExpSsoUrl + "/" + apiUrl;
          openCruiseWebView(targetUrl);
          return;
        }

        AnalyticsUtil.trackCheckAvailability(AppPreferences.getMemberId(this),
            AppPreferences.getMembershipId(this),
            AppPreferences.getMemberProfileType(this), localStore.getResortName(resortId));
        CleverTapAnalytics.trackResortOffer("Check Availability Clicked", localStore.getResortName(resortId), resortId);
        openAvailabilityCalendar();

        break;

      case R.id.btn_get_wait_listed:
        if (isUpdateRequired()) return;
        // The season rules run before the balance check, so a refused season stops the flow before
        // any points are compared.
        if (!validateSeasonRules()) return;

        try {
          // Points are rounded to one decimal before being subtracted from the balance. If either
          // value fails to parse, the exception is logged and the flow still goes on to
          // proceedBooking.
          if (Double.parseDouble(AppPreferences.getAvailablePoints(ResortDetailActivity.this)) -
              Double.parseDouble(CommonUtils.formatOneDecimal(pointsConsumed)) < 0.0d) {
            CommonUtils.showSingleButtonDialog(getString(R.string.you_dont_have_balenace), getString(R.string.ok), this);

            return;
          } else {

            if (AppPreferences.isAnalyticsEnabled(this)) {
              AnalyticsUtil.trackSuggestedAvailabilityBook(
                memberId, AppPreferences.getMembershipId(this),
                localStore.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "dd-MM-yy"),
                DateUtils2.reformatDate(checkOutOriginal, "dd/MM/yyyy", "dd-MM-yy"),
                "" + adults, "" + kids, "" + infants, memberType, AppPreferences.getMemberProfileType(this));

              if (!StringUtils.isEmpty(roomSuggested) && memberType != null) {
                CleverTapAnalytics.trackRoomPoints("Click on Book from suggesting best fit room options", checkInDate, checkOutDate, localStore.getResortName(resortId), adults, kids, memberType, seasonDates.size(), roomSuggested, (float) pointsConsumed);
              }

            }

          }
        } catch (Exception e) {
          Logger.logError(logTag, e.toString());
        }
        proceedBooking();

        break;

      case R.id.btn_modify:

        if (isUpdateRequired()) return;
        if (AppPreferences.isAnalyticsEnabled(this)) {
          try {

            AnalyticsUtil.trackSuggestedAvailabilityModify(
              memberId, AppPreferences.getMembershipId(this),
              localStore.getResortName(resortId), DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "dd-MM-yy"),
              DateUtils2.reformatDate(checkOutOriginal, "dd/MM/yyyy", "dd-MM-yy"),
              "" + adults, "" + kids, "" + infants,
              memberType, AppPreferences.getMemberProfileType(this));

            if (!StringUtils.isEmpty(roomSuggested) && memberType != null) {
              CleverTapAnalytics.trackRoomPoints("Click on Modify from suggesting best fit room option screen", checkInDate, checkOutDate, localStore.getResortName(resortId), adults, kids, memberType, seasonDates.size(), roomSuggested, (float) pointsConsumed);
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Modify reopens the availability calendar with the current dates and party. Analytics
        // errors are caught, so they cannot block it.
        openAvailabilityCalendar();
        break;

      case R.id.tv_detail_btn:
        openBookingDetails();
        break;
      default:
        Logger.logError(logTag, getString(R.string.wrong_case_selection));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;

      default:
        Logger.logError(logTag, getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override
  public void getData(int requestId) {

    Logger.logVerbose(logTag, "getData");
    // Each case queues one Volley request through RequestManager. The decrypted reply goes to
    // updateUi with the same number, and errors go to a VolleyErrorListener built with that
    // number.
    switch (requestId) {
      case 112:

        AnalyticsEvents.logResortTemperatureRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

        String rtRequestPayload = RequestPayloads.resortTemperatureJson("" + resortId).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_RESORT_TEMPERATURE, RequestPayloads.requestHeaders(this), rtRequestPayload, ResortTemperatureModel.class, new VolleyErrorListener(this, 112), new IEncryption<ResortTemperatureModel>() {

          @Override
          public void deliverResponseDecrypted(ResortTemperatureModel response) {

            updateUi(true, 112, response);
          }
        }));
        break;

      case 40:
        AnalyticsEvents.logRoomTypeAxsRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ROOM_TYPE_PAX, RequestPayloads.requestHeaders(this), "", RoomTypePaxModel.class, new VolleyErrorListener(this, 40), new IEncryption<RoomTypePaxModel>() {

          @Override
          public void deliverResponseDecrypted(RoomTypePaxModel response) {
            updateUi(true, 40, response);
          }
        }));

        break;
      case 14:

        // Dates are sent in server format: checkInDate as the first night and checkOutValue as the
        // real checkout. The last argument marks plan-holiday calls.
        checkOutValue = DateUtils2.shiftAndFormatDate(checkOutDate, "dd/MM/yyyy", "dd/MM/yyyy", 1);
        JsonObject data = RequestPayloads.availabilityCheckParams(memberId, contractId,
            DateUtils2.toServerDateTime(checkInDate), DateUtils2.toServerDateTime(checkOutValue),
            String.valueOf(resortId), fromPlanHoliday ? "1" : "0");

        String requestPayLoad = data.toString();

        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_AVAILBILITY, RequestPayloads.mediaRequestHeaders(this, true), requestPayLoad, AvailabilityCalendarModel.class, new VolleyErrorListener(this, 14), new IEncryption<AvailabilityCalendarModel>() {

          @Override
          public void deliverResponseDecrypted(AvailabilityCalendarModel response) {

            updateUi(true, 14, response);
          }
        }));
        break;

      case 155:

        // One timestamp is used both for the hash over the token and in the JSON headers. The
        // first call sends whatever token is stored, and a failed reply supplies a new one for the
        // retry.
        long timestamp = System.currentTimeMillis();
        String hash = CommonUtils.hashWithTokenAndTime(token,
            String.valueOf(timestamp));

        String requestPayLoadForAllHolidays = RequestPayloads.activityByResortParams(resortId, token, hash).toString();
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL, RequestPayloads.jsonHeaders(String.valueOf(timestamp)),
            requestPayLoadForAllHolidays,
            PrePurchaseListModel.class,
            new VolleyErrorListener(this, 155), new IEncryption<PrePurchaseListModel>() {

          @Override
          public void deliverResponseDecrypted(PrePurchaseListModel response) {

            updateUi(true, 155, response);
          }
        }));
        break;

      case 46:

        JsonObject requestData = RequestPayloads.allHolidaysParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
        String requestPayLoadForGetAllHolidays = requestData.toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ALL_HOLIDAYS, RequestPayloads.requestHeaders(this), requestPayLoadForGetAllHolidays, GetAllHolidaysModel.class, new VolleyErrorListener(this, 46), new IEncryption<GetAllHolidaysModel>() {

          @Override
          public void deliverResponseDecrypted(GetAllHolidaysModel response) {
            Logger.logVerbose(logTag, "deliverResponse");
            updateUi(true, 46, response);

          }
        }));
        break;

      case 15:

        showProgress(getResources().getString(R.string.please_wait));
        bookingRequest = buildBookingConfirmRequest();
        // Fills the blocked flag, guest fee and IEF amount from guestFeeModel, so request 174 must
        // have succeeded before this case runs.
        setBookingFlags();
        if (bookingRequest == null) {
          return;
        }

        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BOOKING_CONFIRMS,
            RequestPayloads.requestHeaders(this), bookingRequest.getPayload(),
            BookingConfirmationResponseModel.class, new VolleyErrorListener(this, 15), new IEncryption<BookingConfirmationResponseModel>() {

          @Override
          public void deliverResponseDecrypted(BookingConfirmationResponseModel response) {
            updateUi(true, 15, response);
          }
        }));
        break;
      case 16:

        showProgress(getResources().getString(R.string.please_wait));
        waitListRequest = buildWaitListRequest();
        if (waitListRequest == null) {
          return;
        }
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BOOKING_WAITLIST,
            RequestPayloads.requestHeaders(this), waitListRequest.getPayload(),
            BookingWaitListResponseModel.class, new VolleyErrorListener(this, 16), new IEncryption<BookingWaitListResponseModel>() {

          @Override
          public void deliverResponseDecrypted(BookingWaitListResponseModel response) {
            updateUi(true, 16, response);

          }
        }));
        break;
      case 174:

        // Fee data is requested for the same room grid and party that the booking request will
        // send.
        String guestFeeRequestPayload = RequestPayloads.availabilityCalendarParams(String.valueOf(CommonUtils.countGridRooms(buildRoomGrid())),
            String.valueOf(resortId)
            , buildRoomGrid(), Integer.toString(adults), Integer.toString(kids), Integer.toString(infants)).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_IEF_GUEST_FEE_URL, RequestPayloads.requestHeaders(this), guestFeeRequestPayload, IEFGuestFeeModel.class, new VolleyErrorListener(this, 174), new IEncryption<IEFGuestFeeModel>() {

          @Override
          public void deliverResponseDecrypted(IEFGuestFeeModel response) {
            updateUi(true, 174, response);

          }
        }));
        break;
      case 27:
        String profileRequestPayload = RequestPayloads.profileParams(AppPreferences.getMemberId(this)).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_PROFILE, RequestPayloads.requestHeaders(this), profileRequestPayload, GetMyProfileModel.class, new VolleyErrorListener(this, 27), new IEncryption<GetMyProfileModel>() {

          @Override
          public void deliverResponseDecrypted(GetMyProfileModel response) {
            Logger.logVerbose(logTag, "deliverResponse");
            updateUi(true, 27, response);

          }
        }));
        break;
      default:
        Logger.logError(logTag, getString(R.string.wrong_case_selection));
    }
  }

  @Override
  public synchronized void updateUi(boolean isSuccessful, int requestId, Object response) {

    Logger.logVerbose(logTag, "updateUi");
    // Replies that arrive after the activity is finishing or destroyed are dropped, so no dialog
    // or view is touched on a dead screen.
    if (isDestroyed() || isFinishing()) {
      return;
    }

    // An expired password is handled before any case, and the request's own handling is skipped.
    if (CommonUtils.checkPasswordExpired(isSuccessful, response, this)) {
      dismissProgress();
      return;
    }

    switch (requestId) {
      case 27:
        dismissProgress();
        GetMyProfileModel getMyProfileModel = (GetMyProfileModel) response;
        if (getMyProfileModel.responseCode == 0 && getMyProfileModel.status == 1
          && getMyProfileModel.data != null) {

          String coApplicantName = "";
          if (getMyProfileModel.data.CoApplicantDetails != null && getMyProfileModel.data.CoApplicantDetails.size() > 0) {
            for (int i = 0; i < getMyProfileModel.data.CoApplicantDetails.size(); i++) {
              // Only the co-applicant on the current contract is stored. Without a match an empty
              // name is saved, which later blocks the co-applicant member type in
              // checkBookingPrerequisites.
              if (getMyProfileModel.data.CoApplicantDetails.get(i).ContractID.equals(AppPreferences.getContractId(this))) {
                coApplicantName = StringUtils.isEmpty(getMyProfileModel.data.CoApplicantDetails.get(i).Name) ? "" : getMyProfileModel.data.CoApplicantDetails.get(i).Name;
                break;
              }
            }
          }
          AppPreferences.setCoApplicantName(this, coApplicantName);

          String contractId = AppPreferences.getContractId(this);
          GetMyProfileModel.MemberInfo memberInfo = null;
          // The loop does not stop at a match, so the last member info with the current contract
          // id supplies the sale location.
          for (GetMyProfileModel.MemberInfo countries : getMyProfileModel.data.MemberInfo) {
            if (countries.ContractID.equals(contractId)) {
              memberInfo = countries;
            }
          }
          if (memberInfo != null) {
            AppPreferences.setSaleLocation(this, memberInfo.SALELOCATION);
          }
        }
        break;
      case 46: {
        if (isSuccessful) {
          GetAllHolidaysModel getAllHolidaysModel = (GetAllHolidaysModel) response;

          if (getAllHolidaysModel != null && getAllHolidaysModel.responseCode == 0 && getAllHolidaysModel.status == 1) {

            // Upcoming holidays take precedence; on-going ones are stored only when there are
            // none. Each room grid is normalised before caching, and request 155 follows any
            // successful reply, whatever it contains.
            if (getAllHolidaysModel.UpComingHolidays != null && getAllHolidaysModel.UpComingHolidays.size() > 0) {
              for (int i = 0; i < getAllHolidaysModel.UpComingHolidays.size(); i++) {
                getAllHolidaysModel.UpComingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(getAllHolidaysModel.UpComingHolidays.get(i).roomType, "yyyy-MM-dd");
                ((ApplicationClass) getApplication()).setUpComingList(getAllHolidaysModel.UpComingHolidays);
                updateBookingInfo();
              }
            } else if (getAllHolidaysModel.OnGoingHolidays != null && getAllHolidaysModel.OnGoingHolidays.size() > 0) {
              ((ApplicationClass) getApplication()).setOnGoingList(getAllHolidaysModel.OnGoingHolidays);
              updateBookingInfo();
            }
          }

          getData(155);
        }
        break;
      }
      case 155:
        if (isSuccessful) {

          // An error object delivered here carries a token header for the retry. retryFlag allows
          // one repeat, after which the next error resets it without another request.
          if (response instanceof VolleyError) {

            NetworkResponse networkResponse = ((VolleyError) response).networkResponse;
            token = networkResponse.headers.get("token");
            if (retryFlag) {
              retryFlag = false;
              getData(155);
            } else {
              retryFlag = true;
            }

          } else if (response instanceof PrePurchaseListModel) {
            retryFlag = true;
            PrePurchaseListModel preBookModel = (PrePurchaseListModel) response;
            // Offers go to the things-to-do tab, and its pre-booking view takes focus when
            // present.
            if (preBookModel.status == 1 && preBookModel.result != null && preBookModel.result.size() > 0) {
              activitiesFragment.showPrePurchaseOffers(preBookModel.result);
              if (activitiesFragment.preBookView != null) {
                activitiesFragment.preBookView.requestFocus();
              }
            }

          }

        }
        break;


      case 15: {
        if (isSuccessful) {
          BookingConfirmationResponseModel confirmationResponseModel = (BookingConfirmationResponseModel) response;
          // Response code 13 means confirmed. The bundle goes to DirectDependentActivity for the
          // third member type, ActivityGuestDetails for the fourth, and BookingSummaryActivity for
          // any other.
          if (confirmationResponseModel.status == 1
            && confirmationResponseModel.responseCode == 13) {
            Intent intent = new Intent(ResortDetailActivity.this, BookingSummaryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bookingConfirmation",
                bookingRequest);
            bundle.putInt("TOTAL_ADULTS_COUNT", adults);
            bundle.putInt("TOTAL_KIDS_COUNT", kids);
            bundle.putBoolean("IS_COMING_FROM_RESORT_DETAIL", true);
            bundle.putInt("TOTAL_INFANTS_COUNT", infants);
            bundle.putString("utilize", getUtilisedDay(pointsConsumed));
            bundle.putString("remain", getRemainingDay(pointsConsumed));
            bundle.putSerializable("checkin_checkout_dates", processedList);
            bundle.putInt("RESORT_ID", resortId);
            bundle.putString("MEMBER_TYPE", memberType);
            bundle.putSerializable("iefGuestFee", guestFeeModel);
            bundle.putString("roomSuggested", roomSuggested);

            if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
              Intent newIntent = new Intent(ResortDetailActivity.this, DirectDependentActivity.class);
              newIntent.putExtras(bundle);
              startActivity(newIntent);
            } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
              Intent newIntent = new Intent(ResortDetailActivity.this, ActivityGuestDetails.class);
              newIntent.putExtras(bundle);
              startActivity(newIntent);
            } else {
              intent.putExtras(bundle);
              startActivity(intent);
            }
          } else if (confirmationResponseModel.status == 1
            && confirmationResponseModel.responseCode == 14 && confirmationResponseModel.data != null && confirmationResponseModel.data.size() > 0 && CommonUtils.hasRestrictedConstraint(confirmationResponseModel.data)) {

            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildBookingErrorMessage(confirmationResponseModel.data, this), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
              }
            });


          } else if (confirmationResponseModel.status == 1
            && confirmationResponseModel.responseCode == 14 && confirmationResponseModel.data != null && confirmationResponseModel.data.size() > 0 && CommonUtils.hasPaymentConstraint(confirmationResponseModel.data)) {

            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildBookingErrorMessage(confirmationResponseModel.data, this), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {

                if (confirmationResponseModel.data != null && confirmationResponseModel.data.size() <= 1) {

                  Intent intent = new Intent(ResortDetailActivity.this, HomeActivity.class);
                  intent.putExtra("payment_value", "payment_value");
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                }
              }
            });
          } else {
            String message = getString(R.string.api_server_error_message);
            if (confirmationResponseModel.data != null) {
              message = CommonUtils.buildBookingErrorMessage(confirmationResponseModel.data, this);
            }
            CommonUtils.showSingleButtonDialog(message, getResources().getString(R.string.ok), this);
          }
        } else if (response instanceof String) {
          CommonUtils.showSnackbar(rootView, response.toString());
          Logger.logDebug("failed Case", response.toString());
        }
        dismissProgress();
        break;
      }
      case 16: {
        // Mirrors the confirm case for wait-list replies, using the same codes 13 and 14, the same
        // routing by member type and the same payment redirect.
        if (isSuccessful) {
          BookingWaitListResponseModel waitListResponseModel = (BookingWaitListResponseModel) response;
          if (waitListResponseModel.getStatus() == 1
            && waitListResponseModel.getResponseCode() == 13) {

            Intent intent = new Intent(ResortDetailActivity.this, BookingSummaryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bookingConfirmationWaitlist",
                waitListRequest);
            bundle.putInt("TOTAL_ADULTS_COUNT", adults);
            bundle.putInt("TOTAL_KIDS_COUNT", kids);
            bundle.putInt("TOTAL_INFANTS_COUNT", infants);
            bundle.putBoolean("IS_COMING_FROM_RESORT_DETAIL", true);
            bundle.putString("utilize", getUtilisedDay(pointsConsumed));
            bundle.putString("remain", getRemainingDay(pointsConsumed));
            bundle.putSerializable("checkin_checkout_dates", processedList);
            bundle.putInt("RESORT_ID", resortId);
            bundle.putString("MEMBER_TYPE", memberType);
            bundle.putString("roomSuggested", roomSuggested);
            if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
              Intent newIntent = new Intent(ResortDetailActivity.this, DirectDependentActivity.class);
              newIntent.putExtras(bundle);
              startActivity(newIntent);
            } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
              Intent newIntent = new Intent(ResortDetailActivity.this, ActivityGuestDetails.class);
              newIntent.putExtras(bundle);
              startActivity(newIntent);
            } else {
              intent.putExtras(bundle);
              startActivity(intent);
            }
          } else if (waitListResponseModel.getStatus() == 1
            && waitListResponseModel.getResponseCode() == 14 && waitListResponseModel.getData() != null && waitListResponseModel.getData().size() > 0 && CommonUtils.hasRestrictedWaitListConstraint(waitListResponseModel.getData())) {

            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildWaitListErrorMessage(waitListResponseModel.getData(), this), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {

              }
            });
          } else if (waitListResponseModel.getStatus() == 1
            && waitListResponseModel.getResponseCode() == 14 && waitListResponseModel.getData() != null && waitListResponseModel.getData().size() > 0 && CommonUtils.hasPaymentWaitListConstraint(waitListResponseModel.getData())) {

            CommonUtils.showSingleButtonHtmlDialog(CommonUtils.buildWaitListErrorMessage(waitListResponseModel.getData(), this), getResources().getString(R.string.ok), this, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {

                if (waitListResponseModel.getData() != null && waitListResponseModel.getData().size() <= 1) {

                  Intent intent = new Intent(ResortDetailActivity.this, HomeActivity.class);
                  intent.putExtra("payment_value", "payment_value");
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                }
              }
            });
          } else {
            String message = getString(R.string.api_server_error_message);
            if (waitListResponseModel.getData() != null) {
              message = CommonUtils.buildWaitListErrorMessage(waitListResponseModel.getData(), this);
            }
            CommonUtils.showSingleButtonDialog(message, getResources().getString(R.string.ok), this);
          }

        } else if (response instanceof String) {
          CommonUtils.showSnackbar(rootView, response.toString());
          Logger.logDebug("failed Case", response.toString());
        }

        dismissProgress();
        break;
      }
      case 174:
        if (isSuccessful) {
          IEFGuestFeeModel model = (IEFGuestFeeModel) response;
          if (model != null && model.getData() != null && model.getData().size() > 0) {

            // Copies only the guest fee and IEF amounts of each entry into a new model, which
            // setBookingFlags later reads for its totals.
            guestFeeModel = new IEFGuestFeeModel();
            ArrayList<IEFGuestFeeModel.IEFGuestFeeData> dataList = new ArrayList<>();

            for (IEFGuestFeeModel.IEFGuestFeeData temp : model.getData()) {
              IEFGuestFeeModel.IEFGuestFeeData newTemp = new IEFGuestFeeModel.IEFGuestFeeData();
              newTemp.setGuestFeeAmount(temp.getGuestFeeAmount());
              newTemp.setIEFAmount(temp.getIEFAmount());
              dataList.add(newTemp);
            }
            guestFeeModel.setData(dataList);

            // A confirmed room goes to request 15. A wait-listed one skips the server and opens
            // the wait-list summary directly.
            if (!waiting) {
              getData(15);
            } else {
              openBookingSummary();
            }
          } else {
            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
            dismissProgress();
          }
        } else {
          Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
          dismissProgress();
        }
        break;
      case 40:
        if (isSuccessful) {
          // The pax table is stored even when its status is not 1, and availability is always
          // requested next. processAvailabilityResponse then falls back to book-now when the table
          // has no data.
          roomTypePax = (RoomTypePaxModel) response;
          if (roomTypePax != null && roomTypePax.status == 1) {
            AnalyticsEvents.logRoomTypeAxsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
          } else {
            AnalyticsEvents.logRoomTypeAxsFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), roomTypePax == null ? "" : roomTypePax.responseMessage);
          }
          getData(14);
        } else {
          dismissProgress();
          showBookNowLayout();
          roomAvailable = false;
        }
        break;
      case 14:
        if (isSuccessful) {
          AvailabilityCalendarModel availResponse = (AvailabilityCalendarModel) response;
          processAvailabilityResponse(availResponse);
        } else {
          showBookNowLayout();
          roomAvailable = false;
          dismissProgress();
        }
        break;
      case 112:
        if (isSuccessful) {
          ResortTemperatureModel resortTemperatureModel = (ResortTemperatureModel) response;
          if (resortTemperatureModel != null && resortTemperatureModel.status == 1
            && resortTemperatureModel.data != null) {
            // The sun icon and current temperature appear only when a value exists. Any "C" is
            // removed and the rest is rendered as HTML. The other fields are cleared when empty.
            if (resortTemperatureModel.data.currentTemperature != null && !StringUtils.isEmpty(resortTemperatureModel.data.currentTemperature)) {

              sunIcon.setVisibility(View.VISIBLE);
              currentTemp.setVisibility(View.VISIBLE);
              if (resortTemperatureModel.data.currentTemperature.contains("C")) {
                resortTemperatureModel.data.currentTemperature = resortTemperatureModel.data.currentTemperature.replace("C", "");
              }
              currentTemp.setText(Html.fromHtml(resortTemperatureModel.data.currentTemperature));
            }
            if (resortTemperatureModel.data.bestTime != null && !StringUtils.isEmpty(resortTemperatureModel.data.bestTime)) {
              bestTime.setText(Html.fromHtml(resortTemperatureModel.data.bestTime));
            } else {
              bestTime.setText("");
            }
            if (resortTemperatureModel.data.summer != null && !StringUtils.isEmpty(resortTemperatureModel.data.summer)) {
              summerTemp.setText(Html.fromHtml(resortTemperatureModel.data.summer));
            } else {
              summerTemp.setText("");
            }
            if (resortTemperatureModel.data.winter != null && !StringUtils.isEmpty(resortTemperatureModel.data.winter)) {
              winterTemp.setText(Html.fromHtml(resortTemperatureModel.data.winter));
            } else {
              winterTemp.setText("");
            }
          } else
            Logger.logError(logTag, "RESORT_TEMPERATURE model is null");

        }
        break;
      default:

        Logger.logError(logTag, getString(R.string.wrong_case_selection));
    }
  }

  private void setupResortInfo() {
    // appBarLayout is assigned here during onCreate, before onResume adds the offset listener to
    // it.
    appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

    if (resortDetail != null) {
      resortTitle.setText(resortDetail.getResortName());
      resortLocation.setText(resortDetail.getResortLocation());
    }

    ImageView image = (ImageView) findViewById(R.id.ivResort);
    ImageLoader.getInstance().displayResortImage(image,
        resortId,
        this,
        R.drawable.default_event_image);
    waitListButton.setOnClickListener(this);
    View saveView = findViewById(R.id.rl_save);
    ViewGroup.LayoutParams param = saveView.getLayoutParams();
    // Measured without limits, so the save row gets its natural height plus a 10dp margin as a
    // fixed layout height.
    saveView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    param.height = (int) (saveView.getMeasuredHeight() + getResources().getDimension(R.dimen.margin10dp));
    saveView.setLayoutParams(param);
    saveView.setOnClickListener(this);
    // Cached for request 14 and the analytics calls that read memberId directly.
    memberId = AppPreferences.getMemberId(this);
    contractId = AppPreferences.getContractId(this);
  }

  private void handleRoomAvailability(Bundle bundle) {
    if (bundle != null && bundle.containsKey("ROOM_AVAIL")) {
      String roomAvail = bundle.getString("ROOM_AVAIL");
      roomAvailParam = roomAvail;
      // When rooms are unavailable, book-now always wins. Otherwise "2" or "3" show the confirm
      // button, and any other value shows the suggestion panel.
      if (!roomAvailable) {
        showBookNowLayout();
      } else if (roomAvail != null) {
        if (roomAvail.equalsIgnoreCase("2") || roomAvailParam.equalsIgnoreCase("3")) {
          blackView.setVisibility(View.GONE);
          suggestionLayout.setVisibility(View.GONE);
          confirmView.setVisibility(View.VISIBLE);
        } else {
          blackView.setVisibility(View.VISIBLE);
          suggestionLayout.setVisibility(View.VISIBLE);
          confirmView.setVisibility(View.GONE);
        }
      }
    }
  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setContentInsetsAbsolute(0, 0);
    setSupportActionBar(toolbar);
  }

  private void selectTab(ViewPager viewPager) {
    // Values "0" to "4" pick that tab, and any other non-empty value picks the first. An empty or
    // missing value leaves the pager where it is.
    if (viewPager != null && !StringUtils.isEmpty(tabSelection)) {
      if (tabSelection.equalsIgnoreCase("0")) {
        viewPager.setCurrentItem(0);
      } else if (tabSelection.equalsIgnoreCase("1")) {
        viewPager.setCurrentItem(1);
      } else if (tabSelection.equalsIgnoreCase("2")) {
        viewPager.setCurrentItem(2);
      } else if (tabSelection.equalsIgnoreCase("3")) {
        viewPager.setCurrentItem(3);
      } else if (tabSelection.equalsIgnoreCase("4")) {
        viewPager.setCurrentItem(4);
      } else {
        viewPager.setCurrentItem(0);
      }
    }
  }

  private void setupViewPager(ViewPager viewPager) {

    TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
    Bundle bundle = new Bundle();
    bundle.putInt("RESORT_ID", resortId);

    ResortAboutFragment fragmentAbout = ResortAboutFragment.newInstance(bundle);
    activitiesFragment = ResortThingsToDoFragment.newInstance(bundle);
    ResortDetailWayToReachFragment wayToReachFragment = ResortDetailWayToReachFragment.newInstance(bundle);
    AboutStoryFragment storyFragment = AboutStoryFragment.newInstance(resortId, false);
    Fragment reviewsFragment = ResortDetailReviewsFragment.newInstance(bundle, rootView);

    // The order of addFragment fixes each tab's index. The fragments list, selectTab, getTabName
    // and the index-4 reviews check all rely on this same order.
    adapter.addFragment(fragmentAbout, getResources().getString(R.string.about));
    adapter.addFragment(activitiesFragment, getResources().getString(R.string.thingstodo));
    adapter.addFragment(wayToReachFragment, getResources().getString(R.string.waytoReach));
    adapter.addFragment(storyFragment, getResources().getString(R.string.story));
    adapter.addFragment(reviewsFragment, getResources().getString(R.string.review));

    fragments.add(fragmentAbout);
    fragments.add(activitiesFragment);
    fragments.add(wayToReachFragment);
    fragments.add(storyFragment);
    fragments.add(reviewsFragment);

    viewPager.setAdapter(adapter);
    // ViewPager does not allow fewer than one offscreen page, so a value of 0 behaves like 1.
    viewPager.setOffscreenPageLimit(0);

    if (fromPrePurchase) {
      // Pre-purchase opens land on the things-to-do tab, where request 155 shows its offers.
      viewPager.setCurrentItem(1);
    }

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.logDebug(logTag, "onPageScrolled");
      }

      @Override
      public void onPageSelected(int newTab) {

        // Reviews load when their tab (index 4) is selected.
        if (newTab == 4 && reviewsFragment.isAdded()) {
          ResortDetailReviewsFragment temp = (ResortDetailReviewsFragment) reviewsFragment;
          temp.loadData();
        }

        currentTab = newTab;

        CleverTapAnalytics.trackTab(
          "Resort Details Tab Click", getTabName(currentTab));

        // Passes the last app bar state to a newly selected tab that implements AppBarStateAware,
        // so it matches the header without waiting for the next scroll.
        if (fragments.get(newTab) instanceof AppBarStateAware) {
          AppBarStateAware appBarStateAwareTab = (AppBarStateAware) fragments.get(currentTab);
          if (appBarStateAwareTab != null) {
            appBarStateAwareTab.onAppBarStateChanged(appBarLayout, appBarState);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        Logger.logDebug(logTag, "onPageScrollStateChanged");
      }
    });

  }

  private void updateBookingInfo() {
    upcomingHoliday = ((ApplicationClass) getApplication()).findUpComingByResortId(String.valueOf(resortId));
    // An on-going stay takes precedence and hides the detail button. An upcoming booking shows its
    // check-in day of the month and its formatted checkout in bold. With neither, the banner is
    // hidden.
    if (((ApplicationClass) getApplication()).findOnGoingByResortId(String.valueOf(resortId)) != null) {
      upcomingDetails.setText("You are currently staying at this resort, Online Pre-Booking for this resort is closed now.");
      upcomingLayout.setVisibility(View.VISIBLE);
      detailButton.setVisibility(View.GONE);
    } else if (upcomingHoliday != null) {
      upcomingLayout.setVisibility(View.VISIBLE);
      Calendar date = Calendar.getInstance();
      date.setTime(DateUtils2.parseDateWithPattern(upcomingHoliday.checkInDate, "MM/dd/yyyy hh:mm:ss a"));
      upcomingDetails.setText(Html.fromHtml(getString(R.string.you_have_booking_on_this_resort_from)
          .concat(" <b>" + String.valueOf(date.get(Calendar.DATE) + "</b>"))
          .concat(" to ").concat("<b>" + DateUtils2.reformatDate(upcomingHoliday.checkoutDate, "MM/dd/yyyy hh:mm:ss a", "dd MMM - yyyy") + "</b>")));
    } else
      upcomingLayout.setVisibility(View.GONE);
  }

  private void slideSuggestion(AppConstant.SlidePosition slidePosition, ViewGroup suggestionLayout, int upHeight, int downHeight, boolean isOntouchCall) {
    Logger.logVerbose(logTag, "slidUpOrDown");
    ViewGroup.LayoutParams params = suggestionLayout.getLayoutParams();
    switch (slidePosition) {
      case UP:
        params.height = upHeight;
        suggestionLayout.setLayoutParams(params);
        suggestSlideView.setVisibility(View.GONE);
        blackView.setVisibility(View.VISIBLE);
        suggestRoomView.setVisibility(View.VISIBLE);
        // Collapses again when the current height is within 30% of the collapsed height. For
        // example, a downHeight of 200 gives a limit of 260.
        int desireHeight = downHeight + ((downHeight * 30) / 100);
        if (suggestionLayout != null && suggestionLayout.getHeight() <= desireHeight) {
          slideSuggestion(AppConstant.SlidePosition.DOWN, suggestionLayout, upHeight, downHeight, false);
        }
        break;
      case DOWN:
        // Touch-triggered collapses animate over 100 ms, starting from the layout height minus
        // twice the 12dp padding. Other collapses set the height directly.
        if (isOntouchCall) {
          ValueAnimator valueAnimator = CommonUtils.animateHeight(
              suggestionLayout,
              suggestionLayout.getLayoutParams().height - (int) getResources().getDimension(R.dimen.padding12dp) * 2,
              downHeight
          );
          valueAnimator.setDuration(100);
          valueAnimator.start();
        } else {
          params.height = downHeight;
          suggestionLayout.setLayoutParams(params);
        }
        suggestSlideView.setVisibility(View.VISIBLE);
        blackView.setVisibility(View.GONE);
        suggestRoomView.setVisibility(View.GONE);
        Logger.logDebug(logTag, "viewHeight");
        break;
      default:
        Logger.logError(logTag, getString(R.string.wrong_case_selection));
    }
  }

  private void openBookingSummary() {
    Logger.logVerbose(logTag, "startActivityBookingConfirmWaitList");

    // Holiday resorts cannot be wait-listed. Otherwise the wait-list bundle is routed by member
    // type exactly as in the replies to requests 15 and 16, without a server call.
    if (DatabaseHelper.getInstance(ResortDetailActivity.this).isHolidayResort(String.valueOf(resortId))) {
      CommonUtils.showSingleButtonDialog(getString(R.string.wait_listing_is_not_allow), getResources().getString(R.string.ok), this);
      return;
    }

    waitListRequest = buildWaitListRequest();
    if (waitListRequest == null) {
      return;
    }

    Intent intent = new Intent(ResortDetailActivity.this, BookingSummaryActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("bookingConfirmationWaitlist",
        waitListRequest);
    bundle.putInt("TOTAL_ADULTS_COUNT", adults);
    bundle.putInt("TOTAL_KIDS_COUNT", kids);
    bundle.putInt("TOTAL_INFANTS_COUNT", infants);
    bundle.putBoolean("IS_COMING_FROM_RESORT_DETAIL", true);
    bundle.putString("utilize", getUtilisedDay(pointsConsumed));
    bundle.putString("remain", getRemainingDay(pointsConsumed));
    bundle.putSerializable("checkin_checkout_dates", processedList);
    bundle.putInt("RESORT_ID", resortId);
    bundle.putString("MEMBER_TYPE", memberType);
    bundle.putString("roomSuggested", roomSuggested);
    if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
      Intent newIntent = new Intent(ResortDetailActivity.this, DirectDependentActivity.class);
      newIntent.putExtras(bundle);
      startActivity(newIntent);
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
      Intent newIntent = new Intent(ResortDetailActivity.this, ActivityGuestDetails.class);
      newIntent.putExtras(bundle);
      startActivity(newIntent);
    } else {
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  private String getPersonTravelCode() {
    Logger.logVerbose(logTag, "getPersonTravel");
    // Maps positions in the two member-type string arrays to fixed codes for the booking requests.
    // A type that matches none of them gives an empty string.
    if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[0])) {
      return "45";
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])) {
      return "46";
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
      return "4752";
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
      return "47";
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[0])) {
      return "5052";
    } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_authrozed_signatory)[1])) {
      return "5053";
    }
    return "";
  }

  /**
   * Subtracts the points used from the stored balance; for example, 12.5 available and 9 used give
   * "3.5". An unparsable balance counts as 0, which gives a negative result.
   */
  private String getRemainingDay(double consumeds) {
    Logger.logVerbose(logTag, "getRemainingDay");
    String remainPoints = AppPreferences.getAvailablePoints(ResortDetailActivity.this);
    double remain = 0.0;
    try {
      remain = Double.parseDouble(remainPoints);
    } catch (NumberFormatException e) {
      Logger.logError(logTag, e.toString());
    }
    consumeds = remain - consumeds;

    return CommonUtils.formatDouble("" + consumeds, "0.0");
  }


  private String getUtilisedDay(double utilize) {
    Logger.logVerbose(logTag, "getUtilisedDay");
    return CommonUtils.formatDouble("" + utilize, "0.0");
  }

  public void openAvailabilityCalendar() {
    Intent intent = new Intent(ResortDetailActivity.this, AvailabilityCalendar.class);
    intent.putExtra("IS_COMING_FROM_PLAN_YOUR_HOLIDAY", fromPlanHoliday);
    intent.putExtra("CHECK_IN_DATE", checkInDate);
    // Adds back the day that onCreate removed, so the calendar receives the caller's real checkout
    // date.
    intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkOutDate,
        "dd/MM/yyyy", "dd/MM/yyyy", 1));
    intent.putExtra("RESORT_ID", resortId);
    intent.putExtra("TOTAL_ADULTS_COUNT", adults);
    intent.putExtra("TOTAL_KIDS_COUNT", kids);
    intent.putExtra("TOTAL_INFANTS_COUNT", infants);
    intent.putExtra("MEMBER_TYPE", memberType);
    intent.putExtra("OFFER_ID", offerId);
    intent.putExtra("isNavigationFromSP", navigationSource);

    if (roomTypePax != null && roomTypePax.data != null) {
      intent.putExtra("PAX_MODEL", roomTypePax.data);
    }

    intent.putExtra("COMING_FROM", comingFrom);


    // With ROOM_AVAIL "1" and a valid suggestion, each night in seasonDates is updated in place
    // with its date, room type and room count, then sent as the preselected list.
    if (roomAvailParam.equalsIgnoreCase("1")) {
      if (roomAvailable && roomsPerDay != 0 && roomSuggested != null) {
        if (seasonDates != null && seasonDates.size() > 0) {
          for (SeasonDateModel model : seasonDates) {
            model.date = model.seasonDate;
            model.roomType = roomSuggested;
            model.roomSelected = roomsPerDay;
          }
          intent.putExtra("LIST_OF_SELECTED_DATE", seasonDates);
        }
      }
    }
    startActivity(intent);
  }

  /**
   * Hides every booking view, including the confirm button, for resorts where booking is not
   * allowed.
   */
  public void hideBookingLayouts() {
    confirmView.setVisibility(View.GONE);
    extraView.setVisibility(View.GONE);
    blackView.setVisibility(View.GONE);
    suggestionLayout.setVisibility(View.GONE);
  }

  public void openCruiseWebView(String targetUrl) {
    if (!NetworkUtils.isConnected(this)) {
      Snackbar.make(
        rootView,
        getString(R.string.no_internet_connection),
        Snackbar.LENGTH_LONG
      ).show();
      return;
    }
    Intent intent = new Intent(this, ClubMSelectWebViewActivity.class);
    intent.putExtra("cruise_url", targetUrl);
    startActivity(intent);
  }

  /**
   * Besides showing only the confirm button, it clears fromPlanHoliday. Later availability
   * requests are then sent with "0", and the plan-holiday chain in onCreate does not start.
   */
  public void showBookNowLayout() {
    confirmView.setVisibility(View.VISIBLE);
    extraView.setVisibility(View.GONE);
    blackView.setVisibility(View.GONE);
    suggestionLayout.setVisibility(View.GONE);
    fromPlanHoliday = false;
  }

  public void showSuggestionLayout() {
    confirmView.setVisibility(View.GONE);
    extraView.setVisibility(View.VISIBLE);
    blackView.setVisibility(View.VISIBLE);
    suggestionLayout.setVisibility(View.VISIBLE);
  }

  public boolean validateSeasonRules() {
    // Missing check-in or a resort id of 0 or -1 skips the rules and allows booking. The nights
    // come from seasonMap, so with no processed availability the list is empty and everything
    // passes.
    if (StringUtils.isEmpty(checkInDate) || resortId == 0 || resortId == -1) {
      return true;
    }
    ArrayList<SeasonDateModel> list = DateUtils2.getSeasonDateModels(
            DateUtils2.parseDate("dd/MM/yyyy", checkInDate),
            DateUtils2.parseDate("dd/MM/yyyy", checkOutDate),
            "dd/MM/yyyy", seasonMap);
    // The first night that breaks a rule shows a dialog and returns false. A BLUE contract refuses
    // RED and PURPLE nights outright, and WHITE nights with a day difference over 15.
    if (AppPreferences.getContractSeason(this) == AppConstant.Season.BLUE) {
      {
        for (SeasonDateModel temp : list) {
          int diff = DateUtils2.getDaysDifference(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(temp.seasonDate, "dd/MM/yyyy"));
          AppConstant.Season tempSeason = CommonUtils.getSeasonBySeasonValue(temp.seasonValue);
          if (tempSeason == AppConstant.Season.WHITE && diff > 15) {
            CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), this);
            return false;
          } else if (tempSeason == AppConstant.Season.RED) {
            CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_two_up), getString(R.string.ok), this);
            return false;
          } else if (tempSeason == AppConstant.Season.PURPLE) {
            CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_three_up), getString(R.string.ok), this);
            return false;
          }
        }
      }
    }
    // A WHITE contract refuses PURPLE nights, and RED nights with a day difference over 15. For
    // example, a RED night with a difference of 20 is refused, while 10 passes.
    if (AppPreferences.getContractSeason(this) == AppConstant.Season.WHITE) {

      for (SeasonDateModel temp : list) {

        int diff = DateUtils2.getDaysDifference(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(temp.seasonDate, "dd/MM/yyyy"));
        AppConstant.Season tempSeason = CommonUtils.getSeasonBySeasonValue(temp.seasonValue);

        if (tempSeason == AppConstant.Season.RED && diff > 15) {

          CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), this);
          return false;
        } else if (tempSeason == AppConstant.Season.PURPLE) {

          CommonUtils.showSingleButtonDialog(getString(R.string.you_are_trying_to_book_two_up), getString(R.string.ok), this);
          return false;
        }

      }
    }

    // A RED contract refuses only PURPLE nights with a day difference over 15.
    if (AppPreferences.getContractSeason(this) == AppConstant.Season.RED) {

      for (SeasonDateModel temp : list) {

        int diff = DateUtils2.getDaysDifference(Calendar.getInstance().getTime(), DateUtils2.parseDateWithPattern(temp.seasonDate, "dd/MM/yyyy"));
        AppConstant.Season tempSeason = CommonUtils.getSeasonBySeasonValue(temp.seasonValue);

        if (tempSeason == AppConstant.Season.PURPLE && diff > 15) {
          CommonUtils.showSingleButtonDialog(getString(R.string.one_plus_booking_message), getString(R.string.ok), this);
          return false;
        }

      }
    }
    return true;
  }

  private void setBookingFlags() {

    DatabaseHelper localStore = DatabaseHelper.getInstance(ResortDetailActivity.this);
    // The booking is flagged "IEFGF" when the resort's IEF status is "N", or when an associate
    // resort is booked by a guest whose first contract has an applicable guest fee.
    if (localStore.getIefStatus(String.valueOf(resortId)).equals("N")
      || (localStore.getResortType(String.valueOf(resortId)).equals(getString(R.string.associate)) &&
      memberType.equals(getString(R.string.guest)) && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable"))) {


      bookingRequest.setBlockedFlag("IEFGF");
    } else {
      bookingRequest.setBlockedFlag("");
    }

    // Guest fees apply only to the guest type when the first contract's fee is not "not
    // applicable". The IEF amount applies when the IEF status is "N"; otherwise both amounts are
    // sent as "0".
    if (memberType.equals(getString(R.string.guest)) && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable")) {
      bookingRequest.setGuestFeeAmount(guestFeeModel.getTotalGuestFee());
    } else {
      bookingRequest.setGuestFeeAmount("0");
    }

    if (DatabaseHelper.getInstance(ResortDetailActivity.this).getIefStatus(String.valueOf(resortId)).equals("N")) {
      bookingRequest.setIEFAmount(guestFeeModel.getTotalIEFee());
    } else {
      bookingRequest.setIEFAmount("0");
    }
  }

  // Lets the user drag the suggestion panel up or down.
  private View.OnTouchListener suggestionTouchListener = new View.OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Distance from the bottom of extraView to the finger, which lines up with the height of the
      // bottom-anchored panel.
      int invertY = (int) (extraView.getHeight() - event.getY());
      ViewGroup.LayoutParams params = suggestionLayout.getLayoutParams();
      switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
          // A negative offset means the touch is above the panel. Returning false on ACTION_DOWN
          // also drops the rest of that gesture's events.
          touchOffset = suggestionLayout.getHeight() - invertY;
          if (touchOffset < 0) {
            return false;
          }
          if (params.height > collapsedHeight && event.getY() > collapsedHeight) {
            return false;
          }
          // Starting a drag on an expanded panel sets it to maxHeight and switches to collapsed
          // visuals, and the release then settles it.
          if (suggestSlideView.getVisibility() == View.GONE) {
            params.height = maxHeight;
            suggestionLayout.setLayoutParams(params);
          }
          if (suggestSlideView.getVisibility() == View.GONE) {
            suggestSlideView.setVisibility(View.VISIBLE);
            blackView.setVisibility(View.GONE);
            suggestRoomView.setVisibility(View.GONE);
          }
          break;

        case MotionEvent.ACTION_MOVE:
          invertY = invertY + touchOffset;
          // Heights are only applied strictly between collapsedHeight and maxHeight, so the drag
          // cannot push the panel out of that range.
          if (invertY > collapsedHeight && invertY < maxHeight) {
            params.height = invertY;
            suggestionLayout.setLayoutParams(params);
          }
          break;

        case MotionEvent.ACTION_UP:
          // Expands when released above 130% of the collapsed height; for example, a collapsed
          // height of 200 means any height over 260 expands.
          int jik = collapsedHeight + ((collapsedHeight * 30) / 100);
          if (suggestionLayout.getHeight() > jik) {
            slideSuggestion(AppConstant.SlidePosition.UP, suggestionLayout, expandedHeight, collapsedHeight, false);
          } else {
            slideSuggestion(AppConstant.SlidePosition.DOWN, suggestionLayout, expandedHeight, collapsedHeight, false);
          }
          break;
        default:
          Logger.logError(logTag, getString(R.string.wrong_case_selection));
      }
      return true;
    }
  };
  /**
   * The panel's natural height, measured in the delayed runnable and used as the upper limit while
   * dragging.
   */
  private int maxHeight;
  private String comingFrom = "";
  private boolean iExpEnabled = false;
  private String iExpSsoUrl = "";
  private String offerId;
  private boolean fromPrePurchase;
  private View suggestRoomView;
  private String checkOutOriginal = "";
  private boolean fromNotification;
  /**
   * Both are in dd/MM/yyyy. checkInDate is the first night and checkOutDate the last night, one
   * day before the caller's checkout.
   */
  private String checkInDate;
  private String checkOutDate;

  AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {

      // Forwards each header state change to the current tab and stores it for tabs selected
      // later.
      if (fragments.get(currentTab) instanceof AppBarStateAware) {
        AppBarStateAware appBarStateAwareTab = (AppBarStateAware) fragments.get(currentTab);
        appBarStateAwareTab.onAppBarStateChanged(appBarLayout, state);
      }
      appBarState = state;
      // Fades the bottom bar out once the visible toolbar is shorter than twice its minimum
      // height. For example, a height of 600, a minimum of 100 and an offset of -450 give 150,
      // which is below 200, so the bar fades.
      if ((collapsingToolbar.getHeight() + offset) < (2 * ViewCompat.getMinimumHeight(collapsingToolbar))) {
        bottomLayout.animate().alpha(0.0f).setDuration(200);
      } else {
        bottomLayout.animate().alpha(1.0f).setDuration(200);

      }
    }

    @Override
    public void onValueChanged(int offset) {
    }
  };
  private AppBarStateChangeListener.State appBarState;
  /**
   * Holds the five tab fragments in adapter order, so currentTab can be used directly as an index.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private ResortInfo resortDetail;
  private ImageView sunIcon;
  private int currentTab;
  private ResortThingsToDoFragment activitiesFragment;

  /**
   * Analytics labels for each tab index. An index outside 0 to 4 gives an empty string.
   */
  private String getTabName(int position) {
    String text = "";
    switch (position) {
      case 0:
        text = "About";
        break;
      case 1:
        text = "Things To Do";
        break;
      case 2:
        text = "Way to Reach";
        break;
      case 3:
        text = "Stories";
        break;
      case 4:
        text = "Review";
        break;
      default:
        text = "";
    }
    return text;
  }

  private boolean isUpdateRequired() {

    SystemUpdateModel model = AppPreferences.getSystemUpdateModel(this);
    try {
      // A booking-flow flag equal to 3 forces the update dialog and returns true. Any exception,
      // such as a missing model, is logged and treated as no update needed.
      if (model.getData().getBookingFlowUpdateRequired().compareTo(3) == 0) {
        CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), this, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            final Uri uri = Uri.parse(getString(R.string.app_play_store_link));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            finish();
          }
        }, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
        dismissProgress();
        return true;
      }
    } catch (Exception e) {
      Logger.logError(logTag, e.toString());
    }

    return false;
  }


  /**
   * Reads the asset JSON into StateListModel. On a parse failure or a null model, the existing
   * list is kept, and it starts out empty.
   */
  private List<ResortRedirection> loadFinlandResorts() {

    String temp = "";
    try {
      temp = CommonUtils.loadJsonFromAsset(this, "finlandResort.json");
      StateListModel states = new Gson().fromJson(temp, StateListModel.class);

      if (states != null) {
        finlandResorts = states.finlandResortModels;
      }

    } catch (Exception e) {
      Logger.logVerbose("TAG", "" + e.getMessage());
    }

    return finlandResorts;
  }
}
