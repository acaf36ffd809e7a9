/*
 * Shows a horizontal pager of resort events over a background image of the selected event, with an
 * overlay that passes touches to the pager and resizes it between a collapsed and an expanded
 * height. onCreate reads the event list and resort details from intent extras and builds the
 * pager. After a 100 ms delay it selects the start page, collapses the pager and measures the
 * overlay to set overviewHeight and blurRange. Touch-down records dragDiff, touch-move calls
 * dragViewPager and applyBlurAlpha, and touch-up snaps through slideUpOrDown, which also sets
 * returnValue. The call button sends an AES-encrypted contact request; handleResponse retries it
 * once with a token from an error response, then dials the returned number.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.Fragments.ActivityResortsFragment;
import co.miderel.mahindraholidays.Fragments.ResortEventsFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.EventResortsPagerAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalEventListingActivity extends BaseActivity implements ActivityResortsFragment.OnScrollTopListener, View.OnClickListener {

    private final String TAG = LoginActivity.class.getSimpleName();
    private ViewPager eventPager;
    private EventResortsPagerAdapter eventPagerAdapter;
    private List<GetAllResortEventResponseModel.Events> events = new ArrayList<>();
    /**
     * Starting full height for the pager; the delayed setup in onCreate replaces it with the
     * overlay's measured height, and drags, snaps and the blur range all use it.
     */
    private int overviewHeight = 1200;
    /**
     * Replaced in initUi by 25% of the screen height, for example 480 on a 1920-pixel screen.
     */
    private int collapsedHeight = 350;
    private int expandedImageHeight;
    /**
     * Offset between the touch-down point and the pager height, set on ACTION_DOWN and added to
     * every drag position in dragViewPager.
     */
    private int dragDiff;
    private ImageView backgroundImage;
    /**
     * Height span over which applyBlurAlpha fades the background; reset to overviewHeight minus
     * collapsedHeight once the overlay is measured.
     */
    private int blurRange = 900;
    /**
     * Result returned by the overlay's touch listener.
     */
    private boolean returnValue = true;
    private ResortEventsFragment currentFragment;
    private int initialPosition;
    private String resortId = "";
    private String authToken = "";
    private int selectedPage;
    private String resortName ;
    private String bookingId ;
    /**
     * Allows one automatic retry after an error response; cleared before the retry and set again
     * by any non-error response, so a later tap gets its own retry.
     */
    private boolean canRetryWithToken = true;
    private int currentPosition;

    /**
     * Turns a touch y from the overlay into a pager height: yPosition is overviewHeight minus y,
     * plus dragDiff. Example: overviewHeight 1200, y 400, dragDiff 100 gives 900. Results below
     * collapsedHeight or at or above overviewHeight are dropped, so a drag keeps the pager inside
     * that range.
     */
    private void dragViewPager(int y) {
        Logger.logVerbose(TAG, "dragViewPager");
        if (y < 0) return;
        int yPosition = overviewHeight - y;
        Logger.logDebug(TAG, " yPosition" + yPosition);

        ViewGroup.LayoutParams layoutParams = eventPager.getLayoutParams();
        if (layoutParams.height == collapsedHeight && yPosition > layoutParams.height) {
            //collapsed mode; handle only drag from top to bottom.
            return;
        }

        int viewHeight = yPosition + dragDiff;
        Logger.logDebug(TAG, " view height = " + viewHeight);
        if (viewHeight < collapsedHeight || viewHeight >= overviewHeight) return;
        layoutParams.height = viewHeight;
        eventPager.setLayoutParams(layoutParams);
    }

    private void initUi() {
        Logger.logVerbose(TAG, "initUi");
        Button btnClickToCall = (Button) findViewById(R.id.btnClickToCall);
        btnClickToCall.setOnClickListener(this);
        eventPager = (ViewPager) findViewById(R.id.pager);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        eventPager.setClipToPadding(false);
        int screenWidth = ((ApplicationClass) getApplicationContext()).getScreenWidth();
        // Equal side padding with clipToPadding off lets the neighbouring pages show at the edges;
        // on a 1080-pixel-wide screen this is 75 pixels per side and a 21-pixel page margin.
        eventPager.setPadding(screenWidth * 7 / 100, 0, screenWidth * 7 / 100, 0);
        eventPager.setPageMargin(screenWidth * 2 / 100);
        int screenHeight = ((ApplicationClass) getApplicationContext()).getScreenHeight();
        collapsedHeight = screenHeight * 25 / 100;
        expandedImageHeight = screenHeight * 70 / 100;

        eventPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.logDebug(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Logger.logVerbose(TAG, "onPageSelected=" + position);
                currentPosition = position;
                // currentFragment is what slideUpOrDown asks whether its list can scroll, so it
                // must follow the selected page.
                currentFragment = eventPagerAdapter.getFragment(position);
                if (selectedPage != position) {
                    eventPager.setCurrentItem(position);
                    selectedPage = position;
                }
                // Indexes events by the pager position, so the adapter and events must hold the
                // same number of pages.
                ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, events.get(position).eventImageUrl, HorizontalEventListingActivity.this, R.drawable.default_event_image);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.logDebug(TAG, "onPageScrollStateChanged");
            }
        });
        // The overlay forwards touches to the pager and resizes it while dragging.
        findViewById(R.id.over_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    eventPager.onTouchEvent(event);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
                ViewGroup.LayoutParams layoutParams = eventPager.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch above the pager's current height gives a negative offset, which
                        // is wrapped by adding overviewHeight. Example: height 350, touch at y 200
                        // gives -150, stored as 1050 when overviewHeight is 1200.
                        dragDiff = (int) event.getY() - layoutParams.height;
                        if (dragDiff < 0) dragDiff = overviewHeight + dragDiff;
                        Logger.logDebug(TAG, " diff=" + dragDiff);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dragViewPager((int) event.getY());
                        // Passes how far the pager is above its collapsed height, so the fade
                        // follows the drag.
                        applyBlurAlpha(layoutParams.height - collapsedHeight);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Snaps at two thirds of the full height: with overviewHeight 1200 a pager
                        // shorter than 800 collapses, otherwise it expands.
                        if (overviewHeight / 1.5 > layoutParams.height) {
                            slideUpOrDown(AppConstant.SlidePosition.DOWN);
                        } else {
                            slideUpOrDown(AppConstant.SlidePosition.UP);
                        }
                        break;
                    default:
                        Logger.logError(TAG, getString(R.string.wrong_case_selection));
                }
                // Decides whether the overlay swallows the event; set by slideUpOrDown and by
                // fragments through onScrollTop.
                return returnValue;
            }

        });

        // Sizes the background image to 70% of the screen height once the layout has had 100 ms to
        // settle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final ViewGroup.LayoutParams parameter = backgroundImage.getLayoutParams();
                parameter.height = expandedImageHeight;
                backgroundImage.setLayoutParams(parameter);
            }
        }, 100);
    }

    private void setUpToolBar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.request_event));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Animates the pager to the full or collapsed height and sets the background alpha to match.
     * When expanded, the overlay keeps touches only if the current fragment's list can scroll.
     * When collapsed, it always keeps them. A collapsedHeight of 0 stops the method early.
     */
    private void slideUpOrDown(AppConstant.SlidePosition dir) {
        Logger.logVerbose(TAG, "slidUpOrDown");
        if (collapsedHeight == 0) return;
        switch (dir) {
            case UP:
                CommonUtils.animateHeight(eventPager, eventPager.getLayoutParams().height, overviewHeight).start();
                Logger.logDebug(TAG, "rootHeight");
                returnValue = currentFragment != null && currentFragment.isListScrollable();
                // 55 is the value applyBlurAlpha reaches when the offset equals blurRange, so the
                // snap ends where a full drag would.
                backgroundImage.setImageAlpha(55);
                Logger.logDebug(TAG, "Alpha = " + 55);
                break;
            case DOWN:
                CommonUtils.animateHeight(eventPager, eventPager.getLayoutParams().height, collapsedHeight).start();
                Logger.logDebug(TAG, "viewHeight");
                returnValue = true;
                backgroundImage.setImageAlpha(254);
                Logger.logDebug(TAG, "Alpha = " + 254);
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }

    private void dialPhoneNumber(String phoneNo) {
        // Logs the call with the resort name and booking id from the intent extras before the
        // dialer opens.
        AnalyticsUtil.trackEventsClick(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortName, bookingId, AppPreferences.getContactApartmentType(this));


        // ACTION_DIAL opens the dialer with the number already filled in and does not place the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNo));
        startActivity(callIntent);
    }

    /**
     * Only request id 111 is handled. The signature is a hash of the current authToken and a
     * millisecond timestamp, and the same timestamp goes into the JSON headers. A decrypted
     * success comes back through handleResponse with isDirectResponse true. Errors go through
     * VolleyErrorListener built with the same id.
     */
    @Override
    public void requestContactDetails(int id) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        showProgress(getResources().getString(R.string.please_wait));
        switch (id) {
            case 111:

                String timestamp = String.valueOf(System.currentTimeMillis());
                String signature = CommonUtils.hashWithTokenAndTime(authToken, timestamp);
                final String payloads = RequestPayloads.resortTokenParams(resortId, signature, authToken).toString();

                JsonObjectRequestAESEncrypted<ResortContactDetailsResponseModel> request = new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.CONTACT_DETAILS_OF_RESORT, RequestPayloads.jsonHeaders(timestamp), payloads,
                        ResortContactDetailsResponseModel.class, new VolleyErrorListener(this, id),
                        new IEncryption<ResortContactDetailsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(ResortContactDetailsResponseModel mEncryptedObject) {
                                handleResponse(true, id, mEncryptedObject);
                            }
                        }
                );
                RequestManager.addRequest(request);

                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void handleResponse(boolean isDirectResponse, int requestId, Object obj) {
        // Responses that arrive after the activity is finishing or destroyed are ignored, so no
        // dialer or toast starts from a screen that is closing.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // When the shared check reports an expired password, only the progress dialog is hidden
        // here and processing stops.
        if (CommonUtils.checkPasswordExpired(isDirectResponse, obj, this)) {
            hideProgress();
            return;
        }
        if (isDirectResponse) {
            switch (requestId) {
                case 111:

                    if (obj instanceof VolleyError) {
                        VolleyError volleyError = (VolleyError) obj;
                        // The token header from the failed response becomes authToken for the next
                        // attempt; VolleyErrorListener hands on a VolleyError only for a 401 that
                        // carries its response and headers.
                        authToken = volleyError.networkResponse.headers.get("token");
                        if (canRetryWithToken) {
                            canRetryWithToken = false;
                            // Retry once with the token returned in the error response.
                            requestContactDetails(111);
                        }

                    } else {
                        canRetryWithToken = true;
                        if (obj instanceof ResortContactDetailsResponseModel) {

                            ResortContactDetailsResponseModel resortContactDetailsResponseModel = (ResortContactDetailsResponseModel) obj;
                            // A number is read only when the response has data with a
                            // holidaysActivity block; otherwise failure is logged with the
                            // response message and the user is told no number is available.
                            if (resortContactDetailsResponseModel != null && resortContactDetailsResponseModel.data != null && resortContactDetailsResponseModel.data.holidaysActivity != null) {
                                AnalyticsEvents.logResortContactDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                                String phone = resortContactDetailsResponseModel.data.holidaysActivity.mobileNumber;
                                // A null or empty number shows the same message instead of opening
                                // an empty dialer.
                                if (!StringUtils.isEmpty(phone)) {
                                    dialPhoneNumber(phone);
                                } else {
                                    ToastUtils.show(this, "Phone number is not available");
                                }
                            } else {
                                AnalyticsEvents.logResortContactDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortContactDetailsResponseModel.responseMessage);

                                ToastUtils.show(this, "Phone number is not available");
                            }

                        }
                    }
                    hideProgress();
                    break;
                default:
                    Logger.logError(TAG, getString(R.string.wrong_case_selection));
            }
        } else {
            hideProgress();
        }
    }

    /**
     * Called by the event fragments to set whether the overlay keeps the touch events it receives.
     */
    @Override
    public void onScrollTop(boolean value) {
        Logger.logVerbose(TAG, "setReturnValue");
        returnValue = value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClickToCall:
                // requestContactDetails checks connectivity too; failing here avoids showing a
                // progress dialog.
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtils.show(this, getResources().getString(R.string.no_internet_connection));
                    return;
                }
                requestContactDetails(111);
                break;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        setContentView(R.layout.activity_request_an_activity);
        Bundle bundle = getIntent().getExtras();
        // Each extra is optional; missing keys leave the defaults, an empty event list and resort
        // id, position 0 and null name and booking id.
        if (bundle != null && bundle.containsKey("activity_list")) {
            events = (List<GetAllResortEventResponseModel.Events>) bundle.getSerializable("activity_list");
        }
        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            resortId = bundle.getString("RESORT_ID");
        }
        if (bundle != null && bundle.containsKey("position")) {
            initialPosition = bundle.getInt("position");
        }
        if (bundle != null && bundle.containsKey("RESORT_NAME")) {
            resortName = bundle.getString("RESORT_NAME");
        }

        if (bundle != null && bundle.containsKey("BOOKING_BOOKING_ID")) {
            bookingId = bundle.getString("BOOKING_BOOKING_ID");
        }

        setUpToolBar();
        initUi();
        // The adapter gets the same list that onPageSelected indexes by position.
        eventPagerAdapter = new EventResortsPagerAdapter(getSupportFragmentManager(), events, resortId);
        eventPager.setAdapter(eventPagerAdapter);
        // Run 100 ms later so the overlay has been laid out and getHeight gives its real size. The
        // loop only acts on initialPosition; if that index is not inside events, nothing is
        // selected or collapsed and overviewHeight and blurRange keep their starting values.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int position = 0; position < events.size(); position++) {
                    if (position != initialPosition) {
                        continue;
                    }
                    selectedPage = position;
                    if (eventPagerAdapter.getCount() > position) {
                        Logger.logError(TAG, "no data");
                    } else {
                        position = eventPagerAdapter.getCount();
                    }
                    eventPager.setCurrentItem(position);
                    ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, events.get(position).eventImageUrl, HorizontalEventListingActivity.this, R.drawable.default_event_image);

                    // The pager starts collapsed, which matches the near-opaque background.
                    ViewGroup.LayoutParams layoutParams = eventPager.getLayoutParams();
                    layoutParams.height = collapsedHeight;
                    eventPager.setLayoutParams(layoutParams);
                    View over = findViewById(R.id.over_view);
                    overviewHeight = over.getHeight();
                    // Computed with the measured overlay height.
                    blurRange = overviewHeight - collapsedHeight;
                    // Reads the fragment 50 ms after setCurrentItem, so the adapter has had time
                    // to create the page's fragment; slideUpOrDown needs it for the scroll check.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentFragment = eventPagerAdapter.getFragment(currentPosition);
                        }
                    }, 50);
                    break;
                }
            }
        }, 100);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.logDebug(TAG, "finish = " + TAG);
                finish();
                return true;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Maps the offset onto alpha 255 down to 55 across blurRange. Example: blurRange 900 and
     * offset 450 give 45000 / 900 * 2 = 100, so alpha 155; offset 0 keeps 255 and offset 900 gives
     * 55.
     */
    public void applyBlurAlpha(int offset) {
        Logger.logVerbose(TAG, "blur");
        int blurAlpha = 255 - (int) ((double) (offset * 100) / (blurRange) * 2);
        Logger.logDebug(TAG, "Alpha = " + blurAlpha);
        backgroundImage.setImageAlpha(blurAlpha);
    }

}
