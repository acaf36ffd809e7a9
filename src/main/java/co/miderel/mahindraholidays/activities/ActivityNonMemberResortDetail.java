/*
 * Shows a resort detail screen for non-members. onCreate reads a resort id and optional booking
 * extras from the launching intent, looks up the resort in a local database helper, fills the
 * header views and a five-page tab pager, and, when online, asks the server for the current
 * temperature under request code 112. App bar scrolling is passed to the selected tab fragment if
 * it implements AppBarStateReceiver, and it fades the bottom layout. The confirm button opens the
 * availability calendar under request code 105. When that calendar returns an OK result, the
 * result is passed back to this screen's caller and the screen finishes.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.Fragments.AboutStoryFragment;
import co.miderel.mahindraholidays.Fragments.ResortAboutFragment;
import co.miderel.mahindraholidays.Fragments.ResortDetailReviewsFragment;
import co.miderel.mahindraholidays.Fragments.ResortThingsToDoFragment;
import co.miderel.mahindraholidays.Fragments.ResortDetailWayToReachFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.TabFragmentAdapter;
import co.miderel.mahindraholidays.models.ResortTemperatureModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.AppBarStateChangeListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import androidx.core.view.ViewCompat;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the click listener for the confirmation layout, the modify, confirm and
 * wait-list buttons, the save layout and the resort image, so every one of these clicks goes
 * through onClick.
 */
public class ActivityNonMemberResortDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed from the "RESORT_ID" string extra and left at 0 when there are no extras. It drives
     * the image, the fragments, the temperature request and the gallery intent.
     */
    public int resortId;

    /**
     * Last state seen by appBarListener. It stays null until the first callback and is handed to a
     * page when that page becomes selected.
     */
    public AppBarStateChangeListener.State appBarState;
    private static final String TAG = ActivityNonMemberResortDetail.class.getSimpleName();
    private TextView resortTitleView, resortLocationView,
            currentTempView, summerTempView, winterTempView, bestTimeView;
    private ImageView resortImage;
    private ImageView bookmarkIcon;
    private View confirmationLayout;
    private ImageView sunIcon;
    private Button waitListButton;
    private ResortInfo resortDetails;
    private View rootView;
    /**
     * Filled by setupViewPager in the same order as the adapter, so a pager position indexes both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, the first tab, and is updated in onPageSelected before the app bar listener
     * reads it.
     */
    private int currentPage;
    private CollapsingToolbarLayout collapsingToolbar;
    private View bottomLayout;
    private ViewGroup suggestionLayout;
    private View extraView;
    /**
     * Set to false only when the intent carries "hideAvailability". That hides the confirmation
     * layout and passes prospect=true to the tab fragments.
     */
    private boolean availabilityEnabled = true;
    /**
     * Added to the app bar in onResume and removed in onPause, so it only runs while the screen is
     * in the foreground.
     */
    AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
            // Relies on setupViewPager having filled fragments; the state is also stored in
            // appBarState for pages selected later.
            if (fragments.get(currentPage) instanceof AppBarStateReceiver) {
                ((AppBarStateReceiver) fragments.get(currentPage)).onAppBarStateChanged(appBarLayout, state);
            }
            appBarState = state;

            // Fades the bottom layout out once the visible toolbar is under twice its minimum
            // height. For example, with height 600, minimum 150 and offset -350, 250 < 300 hides
            // it, while offset -200 gives 400 and shows it again.
            if (collapsingToolbar.getHeight() + verticalOffset < ViewCompat.getMinimumHeight(collapsingToolbar) * 2) {
                bottomLayout.animate().alpha(0).setDuration(200);
            } else {
                bottomLayout.animate().alpha(1).setDuration(200);
            }
        }

        @Override
        public void onValueChanged(int verticalOffset) {

        }
    };
    private AppBarLayout appBarLayout;
    private String checkInDate;
    private String checkOutDate;
    private int days;
    private String voucherId;
    private String roomSubDescription;
    private String guestName;
    private String email;
    private String mobile;

    /**
     * Keeps the text up to one character past the last degree sign, so "24°C approx" gives index 2
     * and returns "24°C". Null text, text with no degree sign, or a degree sign in the last
     * position (such as "24°") all return "not available".
     */
    private String formatTemperature(String temp) {
        if (temp != null) {
            int firstIndex = temp.lastIndexOf("°");
            if (firstIndex != -1 && (firstIndex + 2) <= temp.length()) {
                return temp.substring(0, firstIndex + 2);
            }
        }
        return "not available";
    }

    /**
     * Called first in onCreate because updateViewVisibility and bindResortData use the views it
     * finds here.
     */
    private void setupViews() {
        setupToolbar();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // rootView must be set before setupViewPager, which hands it to the reviews fragment, and
        // onClick uses it as the snackbar anchor.
        rootView = findViewById(R.id.root_view);

        if (viewPager != null) {
            setupViewPager(viewPager);
        }

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (viewPager != null && tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Waits 100 ms so the tabs exist, then sets weights 2, 3, 3, 3, 2 across the five tabs so
        // the middle three get more width. It expects the tab layout's first child to hold at
        // least five tab views, one per page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout == null) {
                    return;
                }
                ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
                View tabOne = slidingTabStrip.getChildAt(0);
                LinearLayout.LayoutParams paramsone = (LinearLayout.LayoutParams) tabOne.getLayoutParams();
                paramsone.weight = 2.0f;
                tabOne.setLayoutParams(paramsone);
                View tabTwo = slidingTabStrip.getChildAt(1);
                LinearLayout.LayoutParams paramstwo = (LinearLayout.LayoutParams) tabTwo.getLayoutParams();
                paramstwo.weight = 3.0f;
                tabTwo.setLayoutParams(paramstwo);
                View tabThree = slidingTabStrip.getChildAt(2);
                LinearLayout.LayoutParams paramsthree = (LinearLayout.LayoutParams) tabThree.getLayoutParams();
                paramsthree.weight = 3.0f;
                tabThree.setLayoutParams(paramsthree);
                View tabFour = slidingTabStrip.getChildAt(3);
                LinearLayout.LayoutParams paramsfour = (LinearLayout.LayoutParams) tabFour.getLayoutParams();
                paramsfour.weight = 3.0f;
                tabFour.setLayoutParams(paramsfour);


                View tabFive = slidingTabStrip.getChildAt(4);
                LinearLayout.LayoutParams paramsfive = (LinearLayout.LayoutParams) tabFive.getLayoutParams();
                paramsfive.weight = 2.0f;
                tabFive.setLayoutParams(paramsfive);
            }
        }, 100);

        resortTitleView = (TextView) findViewById(R.id.resortTitle);
        resortLocationView = (TextView) findViewById(R.id.resortLocation);
        sunIcon = (ImageView) findViewById(R.id.iv_sun);
        currentTempView = (TextView) findViewById(R.id.tvCurrentTemp);
        summerTempView = (TextView) findViewById(R.id.tvSummerTemp);
        winterTempView = (TextView) findViewById(R.id.tvWinterTemp);
        bestTimeView = (TextView) findViewById(R.id.tvBestTimeValue);
        waitListButton = (Button) findViewById(R.id.btn_get_wait_listed);
        confirmationLayout = findViewById(R.id.rl_confirmation);
        bookmarkIcon = (ImageView) findViewById(R.id.imgBoogmark);
        View modifyButton = findViewById(R.id.btn_modify);
        View confirmButton = findViewById(R.id.btn_confirm);

        if (confirmationLayout != null) {
            confirmationLayout.setOnClickListener(this);
        }

        if (modifyButton != null) {
            modifyButton.setOnClickListener(this);
        }

        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        resortImage = (ImageView) findViewById(R.id.ivResort);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back_search);
        suggestionLayout = (ViewGroup) findViewById(R.id.rl_suggestion);

        bottomLayout = findViewById(R.id.rl_bottom_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        extraView = findViewById(R.id.view_extra);

        // The bookmark icon is used without a null check, so the layout must contain it. Tapping
        // it opens the gallery with resortId as an int extra.
        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityNonMemberResortDetail.this, GalleryViewActivity.class);
                intent.putExtra("resortId", resortId);
                startActivity(intent);
            }
        });
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Logs the resort selection with the resort name, or "NA" when the database had no record.
     * When details exist it fills the title, location, seasonal temperatures and best time.
     */
    private void bindResortData() {
        String deviceId = CommonUtils.getDeviceId(ActivityNonMemberResortDetail.this);
        AnalyticsUtil.trackResortSelection(deviceId, (resortDetails == null) ? "NA" : resortDetails.getResortName());

        // onResume and onPause use appBarLayout, so this assignment must happen during onCreate,
        // before the first onResume.
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);


        if (resortDetails != null) {
            resortTitleView.setText(resortDetails.getResortName());
            resortLocationView.setText(resortDetails.getResortLocation());
            summerTempView.setText(formatTemperature(resortDetails.getSummerTemp()));
            winterTempView.setText(formatTemperature(resortDetails.getWinterTemp()));
            bestTimeView.setText(resortDetails.getBestTime());
        }

        resortImage = (ImageView) findViewById(R.id.ivResort);
        // Loads the resort image for resortId, with resort1 as the placeholder drawable.
        ImageLoader.getInstance().displayResortImage(resortImage, resortId, this, R.drawable.resort1);

        waitListButton.setOnClickListener(this);

        View saveLayout = findViewById(R.id.rl_save);
        if (saveLayout != null) {
            ViewGroup.LayoutParams layoutParams = saveLayout.getLayoutParams();
            // Measures with UNSPECIFIED on both axes to get the layout's natural height. It then
            // fixes the height at that value plus margin10dp.
            saveLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layoutParams.height = (int) (saveLayout.getMeasuredHeight() + getResources().getDimension(R.dimen.margin10dp));
            saveLayout.setLayoutParams(layoutParams);
            saveLayout.setOnClickListener(this);
        }

        resortImage.setOnClickListener(this);
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setContentInsetsAbsolute(0, 0);

            setSupportActionBar(toolbar);
        }
    }


    /**
     * All three bundle-based fragments share one Bundle holding RESORT_ID and prospect. The story
     * fragment takes the id and a true flag directly, and the reviews fragment also receives
     * rootView.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());

        Bundle bundle = new Bundle();
        bundle.putInt("RESORT_ID", resortId);
        bundle.putBoolean("prospect", !availabilityEnabled);
        ResortAboutFragment aboutFragment = ResortAboutFragment.newInstance(bundle);
        ResortThingsToDoFragment thingsToDoFragment = ResortThingsToDoFragment.newInstance(bundle);
        ResortDetailWayToReachFragment waytoReachFragment = ResortDetailWayToReachFragment.newInstance(bundle);
        AboutStoryFragment storyFragment = AboutStoryFragment.newInstance(resortId, true);
        Fragment reviewFragment = ResortDetailReviewsFragment.newInstance(bundle, rootView);

        // Tab order is About, Things to do, Way to reach, Story, Reviews. The fragments list below
        // must keep the same order, because positions index both.
        adapter.addFragment(aboutFragment, getResources().getString(R.string.about));
        adapter.addFragment(thingsToDoFragment, getResources().getString(R.string.thingstodo));
        adapter.addFragment(waytoReachFragment, getResources().getString(R.string.waytoReach));
        adapter.addFragment(storyFragment, getResources().getString(R.string.story));


        adapter.addFragment(reviewFragment, getResources().getString(R.string.review));

        fragments.add(aboutFragment);
        fragments.add(thingsToDoFragment);
        fragments.add(waytoReachFragment);
        fragments.add(storyFragment);
        fragments.add(reviewFragment);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
                Logger.logVerbose(TAG, "onPageScrolled");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Logger.logVerbose(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 is the reviews tab, which loads its data each time it is selected.
                if (position == 4) {
                    ((ResortDetailReviewsFragment) reviewFragment).loadData();
                }
                currentPage = position;
                // A newly selected receiver gets the last stored app bar state after a 100 ms
                // delay, since the listener only fires on later scroll changes.
                if (fragments.get(position) instanceof AppBarStateReceiver) {
                    final AppBarStateReceiver receiver = (AppBarStateReceiver) fragments.get(currentPage);
                    // Let the page settle before passing it the current app bar state
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (receiver != null) {
                                receiver.onAppBarStateChanged(appBarLayout, appBarState);
                            }
                        }
                    }, 100);
                }

            }
        });
    }


    /**
     * Only request code 112 is handled. It builds a JSON payload from resortId and sends it as an
     * encrypted request with the shared headers. A decrypted success goes to handleResponse as a
     * success, and errors go to VolleyErrorListener under the same code.
     */
    @Override
    public void requestData(int requestCode) {
        String json = "";
        switch (requestCode) {
            case 112:
                AnalyticsEvents.logResortTemperatureRequest(AppPreferences.getMemberId(ActivityNonMemberResortDetail.this), AppPreferences.getMembershipId(ActivityNonMemberResortDetail.this));
                json = RequestPayloads.resortTemperatureJson(String.valueOf(resortId)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_RESORT_TEMPERATURE, RequestPayloads.requestHeaders(this), json, ResortTemperatureModel.class, new VolleyErrorListener(this, 112), new IEncryption<ResortTemperatureModel>() {
                    @Override
                    public void deliverResponseDecrypted(ResortTemperatureModel response) {
                        handleResponse(true, 112, response);
                    }
                }));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;

        }
    }


    /**
     * Returns without touching views once the activity is finishing or destroyed. A response
     * flagged as an expired password only hides the loader and stops.
     */
    @Override
    public void handleResponse(boolean isSuccess, int
            requestCode, Object response) {

        if (isDestroyed() || isFinishing())
            return;

        if (CommonUtils.checkPasswordExpired(isSuccess, response, ActivityNonMemberResortDetail.this)) {
            hideLoader();
            return;
        }
        String message = "";
        switch (requestCode) {
            case 112:
                ResortTemperatureModel model;

                if (isSuccess) {
                    model = (ResortTemperatureModel) response;
                    // The temperature is shown only when status is 1 and data and
                    // currentTemperature are present. Every "C" is stripped, so "28°C" becomes
                    // "28°". In every other case the sun icon and temperature view keep their
                    // layout visibility.
                    if (model != null && model.status == 1 && model.data != null && model.data.currentTemperature != null) {
                        AnalyticsEvents.logResortTemperatureSuccess(AppPreferences.getMemberId(ActivityNonMemberResortDetail.this), AppPreferences.getMembershipId(ActivityNonMemberResortDetail.this));
                        sunIcon.setVisibility(View.VISIBLE);
                        currentTempView.setVisibility(View.VISIBLE);
                        if (model.data.currentTemperature.contains("C")) {
                            model.data.currentTemperature = model.data.currentTemperature.replace("C", "");
                        }
                        currentTempView.setText(model.data.currentTemperature);
                    } else if (model == null) {
                        // In this branch model is null, so the empty message is what gets logged.
                        AnalyticsEvents.logResortTemperatureFailure(AppPreferences.getMemberId(ActivityNonMemberResortDetail.this), AppPreferences.getMembershipId(ActivityNonMemberResortDetail.this), model != null ? model.responseMessage : message);
                        Logger.logError("NonMemberResortDetail", "model is null");
                    } else {
                        AnalyticsEvents.logResortTemperatureFailure(AppPreferences.getMemberId(ActivityNonMemberResortDetail.this), AppPreferences.getMembershipId(ActivityNonMemberResortDetail.this), model != null ? model.responseMessage : message);
                        Logger.logError("NonMemberResortDetail", "model is null");
                    }
                } else {
                    AnalyticsEvents.logResortTemperatureFailure(AppPreferences.getMemberId(ActivityNonMemberResortDetail.this), AppPreferences.getMembershipId(ActivityNonMemberResortDetail.this), "status false");
                    Logger.logError("NonMemberResortDetail", "status false");
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
        // Every path that gets past the early returns hides the loader here.
        hideLoader();
    }


    /**
     * Forwards the booking extras read in onCreate; any that were not supplied are sent as null,
     * or 0 for days. The calendar runs under request code 105, which onActivityResult checks.
     */
    public void openAvailabilityCalendar() {
        Intent intent = new Intent(ActivityNonMemberResortDetail.this, ActivityNonMemberAvailabilityCalendar.class);
        intent.putExtra("CHECK_IN_DATE", checkInDate);
        intent.putExtra("CHECK_OUT_DATE", checkOutDate);


        intent.putExtra("RESORT_ID", resortId);

        intent.putExtra("voucherId", voucherId);
        intent.putExtra("email", email);
        intent.putExtra("name", guestName);
        intent.putExtra("mobile", mobile);
        intent.putExtra("days", days);
        intent.putExtra("ROOM_SUB_DESCRIPTION", roomSubDescription);
        startActivityForResult(intent, 105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from the calendar is relayed unchanged to this screen's caller, and the
        // screen closes.
        if (resultCode == RESULT_OK && requestCode == 105) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * With no network, any click only shows a snackbar on rootView. Online, only the confirm
     * button acts. The resort image does nothing, and other registered views such as modify, save,
     * wait-list and the confirmation layout fall to the default branch, which logs an error.
     */
    @Override
    public void onClick
            (View
                     v) {
        if (!NetworkUtils.isNetworkAvailable(ActivityNonMemberResortDetail.this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        } else {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    openAvailabilityCalendar();
                    break;
                case R.id.ivResort:
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resort_detail);
        Bundle extras = getIntent().getExtras();
        // "RESORT_ID" must be a decimal string, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric text. The "hideAvailability" branch reads
        // no booking extras.
        if (extras != null && extras.containsKey("hideAvailability")) {
            availabilityEnabled = false;
            resortId = Integer.parseInt(extras.getString("RESORT_ID"));
        } else if (extras != null && extras.containsKey("RESORT_ID")) {
            resortId = Integer.parseInt(extras.getString("RESORT_ID"));

            // Check-in and check-out dates are taken only when both keys are present; otherwise
            // both stay null.
            if (extras.containsKey("CHECK_IN_DATE") &&
                    extras.containsKey("CHECK_OUT_DATE")) {
                checkInDate = extras.getString("CHECK_IN_DATE");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Calendar checkInCalendar = Calendar.getInstance();
                checkInCalendar.setTime(DateUtils2.parseDate("dd/MM/yyyy",checkInDate));
                checkInCalendar.add(Calendar.DATE, -1);
                checkOutDate = simpleDateFormat.format(checkInCalendar.getTime());

                checkOutDate = extras.getString("CHECK_OUT_DATE");
            }

            // getInt returns 0 when "days" is missing.
            days = extras.getInt("days");
            voucherId = extras.getString("voucherId");
            guestName = extras.getString("name");
            email = extras.getString("email");
            mobile = extras.getString("mobile");
            roomSubDescription = extras.getString("ROOM_SUB_DESCRIPTION");


        }
        // setupViews must come first so that updateViewVisibility and bindResortData find their
        // views. resortDetails must be loaded before bindResortData fills the header.
        setupViews();
        updateViewVisibility();
        ResortDatabaseHelper helper = ResortDatabaseHelper.getInstance(this);
        // Database call
        resortDetails = helper.getResortDetails(resortId);

        bindResortData();

        // Without a network the temperature request is skipped, and the current temperature view
        // keeps its layout state.
        if (NetworkUtils.isNetworkAvailable(ActivityNonMemberResortDetail.this)) {
            requestData(112);
        }

    }


    @Override
    public boolean onOptionsItemSelected
            (MenuItem
                     item) {
        // The toolbar's home button behaves like the back button; other items log an error and
        // fall to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        ScreenAnalytics.logScreenNonMemberResortDetails(this, false);
        // Removing the listener here balances the add in onResume, so a paused screen gets no app
        // bar callbacks.
        appBarLayout.removeOnOffsetChangedListener(appBarListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ScreenAnalytics.logScreenNonMemberResortDetails(this, true);
        appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    /**
     * Tab fragments that implement this receive the app bar state on each change while selected,
     * and once shortly after they become selected.
     */
    public interface AppBarStateReceiver {
        void onAppBarStateChanged(AppBarLayout appbar, AppBarStateChangeListener.State state);
    }


    /**
     * Uses views found by setupViews, so it must run after it. The confirmation layout follows
     * availabilityEnabled, while the extra view and suggestion layout are always hidden.
     */
    public void
    updateViewVisibility
            () {
        if (availabilityEnabled) {
            confirmationLayout.setVisibility(View.VISIBLE);
        } else {
            confirmationLayout.setVisibility(View.GONE);
        }
        extraView.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Replaces a null intent with an empty one before delegating, so the superclass never
        // receives null.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }
}
