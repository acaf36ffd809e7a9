/*
 * Shows a set of resort activities in a horizontal pager laid over a full-screen background image,
 * and lets the user drag the pager between a collapsed and an expanded height. A button fetches
 * the resort's contact number and opens the dialer. onCreate reads the intent extras, builds the
 * views and adapter, and after a 100 ms delay selects the start page, measures over_view and
 * installs the drag touch listener. That listener, dragPager, applyBlur and slideTo share
 * expandedHeight, collapsedHeight, dragOffset, blurRange and scrollEnabled. The contact call runs
 * from onClick to requestResortContact to onRequestResult, which retries once with a token taken
 * from an error response.
 */
package co.miderel.mahindraholidays.activities;

import android.animation.Animator;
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
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.EventResortPagerAdapter;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetActivityDetailsResponseModel.Activityresorts1Model;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RequestAnActivityActivity extends BaseActivity implements ActivityResortsFragment.OnScrollTopListener, View.OnClickListener {

    private final String tag = LoginActivity.class.getSimpleName();
    /**
     * Filled from the "activity_list" extra. If the extra is missing the list stays empty, the
     * delayed loop in onCreate matches no page, and no drag listener is installed there.
     */
    private List<Activityresorts1Model> activityList = new ArrayList<>();
    private ViewPager pager;
    private EventResortPagerAdapter pagerAdapter;
    private ImageView backgroundImage;
    /**
     * Both are replaced at runtime: collapsedHeight in initViews (25% of screen height) and
     * expandedHeight from the measured height of over_view in the delayed setup. These literals
     * apply only until then.
     */
    private int expandedHeight = 1200, collapsedHeight = 350;
    /**
     * Set on ACTION_DOWN and added to the finger-derived position in dragPager to give the new
     * pager height.
     */
    private int dragOffset;
    private int lastSelectedPage;
    private ActivityResortsFragment currentFragment;
    private int currentPage;
    private int initialPosition;

    /**
     * blurRange is the divisor in applyBlur, so the image fades over this many pixels of drag.
     * imageHeight is 70% of the screen height and is applied to the background image after a
     * delay.
     */
    private int blurRange = 900, imageHeight;

    /**
     * Returned from the drag listener's onTouch, so while it is false the listener does not
     * consume over_view touches. It is set by slideTo and by the fragment through onScrollTop.
     */
    private boolean scrollEnabled = true;

    private String resortId = "";

    /*
    Purpose : For calling the api
     */
    private String token = "";

    /**
     * Allows one automatic retry of the contact request after an error response. It is cleared
     * before the retry and set again on any non-error result.
     */
    private boolean retryAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.logVerbose(tag, "onCreate");
        setContentView(R.layout.activity_request_an_activity);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("activity_list")) {
            activityList = (List<Activityresorts1Model>) bundle.getSerializable("activity_list");
        }

        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            resortId = bundle.getString("RESORT_ID");
        }

        if (bundle != null && bundle.containsKey("position")) {
            initialPosition = bundle.getInt("position");
        }

        setupToolbar();

        initViews();
        pagerAdapter = new EventResortPagerAdapter(getSupportFragmentManager(), activityList, resortId);
        pager.setAdapter(pagerAdapter);
        // Runs after a delay so the first layout has finished; before that over_view reports a
        // height of 0 and expandedHeight would be wrong.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the entry equal to initialPosition does any work, and the loop breaks after
                // it. If initialPosition is beyond the list, nothing here runs.
                for (int i = 0; i < activityList.size(); i++) {
                    if (i == initialPosition) {
                        lastSelectedPage = i;
                        if (pagerAdapter.getCount() > lastSelectedPage) {
                            Logger.logError("RequestAnActivity", "no data");
                        } else {
                            i = pagerAdapter.getCount();
                        }
                        pager.setCurrentItem(i);
                        ImageLoader.getInstance().displayImageWithPlaceholder(
                                backgroundImage, activityList.get(i).activityImageUrl, RequestAnActivityActivity.this, R.drawable.default_event_image);
                        // blurRange is set once expandedHeight has been re-read from over_view
                        // below. It pairs that value with the collapsedHeight that initViews set
                        // from the screen height.
                        ViewGroup.LayoutParams dateParams = pager.getLayoutParams();
                        // The pager starts collapsed. Later drags and slides move it between this
                        // height and expandedHeight.
                        dateParams.height = collapsedHeight;
                        pager.setLayoutParams(dateParams);
                        final View overView = findViewById(R.id.over_view);
                        expandedHeight = overView.getHeight();
                        blurRange = expandedHeight - collapsedHeight;
                        // The 50 ms delay gives the adapter time to create the fragment for
                        // currentPage before it is looked up.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentFragment = pagerAdapter.getFragment(currentPage);
                            }
                        }, 50);
                        // For a non-zero start page, setCurrentItem scrolls the pager, and
                        // onPageScrollStateChanged installs the same listener once scrolling goes
                        // idle. Page 0 causes no scroll, so it is installed here instead.
                        if (lastSelectedPage == 0)
                            overView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    try {
                                        // Forwarding the event keeps horizontal swipes on
                                        // over_view paging the pager. Exceptions thrown by the
                                        // pager are logged so the drag handling below still runs.
                                        pager.onTouchEvent(event);
                                    } catch (Exception e) {
                                        Logger.logError("Exception",e.toString());
                                    }

                                    ViewGroup.LayoutParams eventParams = pager.getLayoutParams();
                                    switch (event.getAction()) {

                                        case MotionEvent.ACTION_DOWN:
                                            // With the pager at 400 px and a touch at y 300, the
                                            // offset is -100. It is negative, so it becomes
                                            // expandedHeight - 100, for example 1500 with
                                            // expandedHeight 1600.
                                            dragOffset = (int) event.getY() - eventParams.height;
                                            if (dragOffset < 0) {
                                                dragOffset = expandedHeight + dragOffset;
                                            }
                                            Logger.logDebug(tag, " diff=" + dragOffset);

                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            dragPager((int) event.getY());
                                            // eventParams is the same object dragPager just
                                            // edited, so the blur follows the newly set height.
                                            applyBlur(eventParams.height - collapsedHeight);
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            // Snaps to whichever end is nearer a two-thirds mark.
                                            // With expandedHeight 1500 the threshold is 1000: a
                                            // height of 900 collapses and 1100 expands.
                                            if (expandedHeight / 1.5 > eventParams.height)
                                                slideTo(AppConstant.SlidePosition.DOWN);
                                            else
                                                slideTo(AppConstant.SlidePosition.UP);
                                            break;
                                        default:
                                            Logger.logError(tag, getString(R.string.wrong_case_selection));

                                    }

                                    // ACTION_CANCEL and other actions only log and still reach
                                    // this return.
                                    return scrollEnabled;
                                }
                            }
                            );
                        break;
                    }
                }
            }
        }, 100);

        // Sets the background image to imageHeight, which initViews computed from the screen
        // height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams dateParams = backgroundImage.getLayoutParams();
                dateParams.height = imageHeight;
                backgroundImage.setLayoutParams(dateParams);
            }
        }, 100);
    }

    private void initViews() {
        Logger.logVerbose(tag, "initUi");
        Button btnClickTOCall = findViewById(R.id.btnClickToCall);
        btnClickTOCall.setOnClickListener(this);
        pager = findViewById(R.id.pager);
        backgroundImage = findViewById(R.id.iv_background);

        // Padding of 7% on each side with clipping off lets the neighbouring pages show at the
        // edges. On a 1080 px wide screen the padding is 75 px and the page margin is 21 px.
        pager.setClipToPadding(false);
        int totalWidth = ((ApplicationClass) getApplicationContext()).getScreenWidth();
        pager.setPadding(7 * totalWidth / 100, 0, 7 * totalWidth / 100, 0);

        pager.setPageMargin(2 * totalWidth / 100);
        int totalHeight = ((ApplicationClass) getApplicationContext()).getScreenHeight();

        // On a 1920 px tall screen, collapsedHeight is 480 and imageHeight is 1344. Integer
        // division truncates each result.
        collapsedHeight = 25 * totalHeight / 100;
        imageHeight = 70 * totalHeight / 100;

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                Logger.logDebug(tag, "onPageScrolled");

            }

            @Override
            public void onPageSelected(int i) {
                Logger.logVerbose(tag, "onPageSelected=" + i);
                currentPage = i;
                // Keeps currentFragment in step with the visible page, so slideTo can ask it
                // whether its list can scroll.
                currentFragment = pagerAdapter.getFragment(i);
                if (lastSelectedPage != i) {
                    pager.setCurrentItem(i);
                    lastSelectedPage = i;
                }
                ImageLoader.getInstance().displayImageWithPlaceholder(
                        backgroundImage, activityList.get(i).activityImageUrl, RequestAnActivityActivity.this, R.drawable.default_event_image);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle scroll state. Each time the pager settles, a fresh drag
                // listener replaces the current one, including the touch blocker installed at the
                // end of initViews.
                if (i == 0) {
                    findViewById(R.id.over_view).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                pager.onTouchEvent(event);
                            } catch (Exception e) {
                                Logger.logError("Exception",e.toString());
                            }

                            ViewGroup.LayoutParams eventParams = pager.getLayoutParams();
                            switch (event.getAction()) {

                                case MotionEvent.ACTION_DOWN:
                                    dragOffset = (int) event.getY() - eventParams.height;
                                    if (dragOffset < 0) {
                                        dragOffset = expandedHeight + dragOffset;
                                    }
                                    Logger.logDebug(tag, " diff=" + dragOffset);

                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    dragPager((int) event.getY());
                                    applyBlur(eventParams.height - collapsedHeight);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (expandedHeight / 1.5 > eventParams.height)
                                        slideTo(AppConstant.SlidePosition.DOWN);
                                    else
                                        slideTo(AppConstant.SlidePosition.UP);
                                    break;
                                default:
                                    Logger.logError(tag, getString(R.string.wrong_case_selection));

                            }

                            return scrollEnabled;
                        }
                    });
                }
            }
        });
        // Blocks touches on the overlay until the pager has settled
        findViewById(R.id.over_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public void applyBlur(int dragOffset) {
        Logger.logVerbose(tag, "blur");

        int alpha;

        // Fades from fully opaque at no drag down to 55 at a drag of blurRange, the same value
        // slideTo uses when expanded. With blurRange 900 and a drag of 450: 100*450/900 = 50,
        // times 2 is 100, so alpha is 155.
        alpha = 255 - (int) ((double) (100 * dragOffset) / blurRange * 2);

        Logger.logDebug(tag, "Alpha = " + alpha);
        backgroundImage.setImageAlpha(alpha);
    }

    private void setupToolbar() {

        Logger.logVerbose(tag, "setUpToolBar");

        final Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.request_activity));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void slideTo(AppConstant.SlidePosition position) {
        Logger.logVerbose(tag, "slidUpOrDown");

        // A collapsedHeight of 0 means initViews got a zero screen height, so no slide is
        // attempted.
        if (collapsedHeight == 0)
            return;

        switch (position) {

            case UP:

                // The animation starts from the pager's current height, so a release in mid-drag
                // continues smoothly from there.
                Animator animator = CommonUtils.animateHeight(pager, pager.getLayoutParams().height, expandedHeight);
                animator.start();
                Logger.logDebug(tag, "rootHeight");
                // Once expanded, touches on over_view are consumed only while the fragment reports
                // a scrollable list. onScrollTop can change this later.
                scrollEnabled = currentFragment != null && currentFragment.isListScrollable();
                backgroundImage.setImageAlpha(55);
                Logger.logDebug(tag, "Alpha = 55");

                break;

            case DOWN:

                animator = CommonUtils.animateHeight(pager, pager.getLayoutParams().height, collapsedHeight);
                animator.start();
                Logger.logDebug(tag, "viewHeight");
                scrollEnabled = true;
                // The collapsed state uses an almost fully opaque image, the counterpart of 55
                // when expanded.
                backgroundImage.setImageAlpha(254);
                Logger.logDebug(tag, "Alpha = 254");
                break;

            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));

        }
    }

    private void dragPager(int y) {
        Logger.logVerbose(tag, "dragViewPager");

        if (y < 0) {
            return;
        }

        // The finger's y is measured from the top of over_view. With expandedHeight 1600 and y
        // 1000, yPosition is 600; with a dragOffset of 500 the new height would be 1100.
        int yPosition = expandedHeight - y;
        Logger.logDebug(tag, " yPosition" + yPosition);
        ViewGroup.LayoutParams eventParams = pager.getLayoutParams();
        // While collapsed, a finger position that would give more than the current height is
        // ignored.
        if (eventParams.height == collapsedHeight && yPosition > eventParams.height)
            return;
        int height = dragOffset + yPosition;
        Logger.logDebug(tag, " view height = " + height);
        // Out-of-range heights are dropped rather than clamped, so the pager keeps its last
        // accepted height.
        if (height < collapsedHeight || height >= this.expandedHeight)
            return;
        eventParams.height = height;
        pager.setLayoutParams(eventParams);

    }

    private void dialNumber(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void requestResortContact(int id) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        // The loader is shown before the id check. The result handler hides it on each path
        // through id 111.
        showLoader(getResources().getString(R.string.please_wait));
        // 111 is the request code of the resort contact call
        if (id == 111) {
            // The signature combines the current token with the request time in milliseconds, and
            // the same time is sent in the headers.
            String currentDate = String.valueOf(System.currentTimeMillis());

            String signature = CommonUtils.hashWithTokenAndTime(token, currentDate);
            JsonObject jb = RequestPayloads.resortTokenParams(resortId, signature, token);
            JsonObjectRequestAESEncrypted requestObject = new JsonObjectRequestAESEncrypted(
                    ApiEndpoints.CONTACT_DETAILS_OF_RESORT, RequestPayloads.jsonHeaders(currentDate),
                    jb.toString(), ResortContactDetailsResponseModel.class, new VolleyErrorListener(this, 111), new IEncryption() {
                        @Override
                        public void deliverResponseDecrypted(Object response) {
                            // Decrypted responses arrive as a success result under id 111.
                            // onRequestResult also accepts a VolleyError under that id.
                            RequestAnActivityActivity.this.onRequestResult(true, 111, response);
                        }
                    });
            RequestManager.addRequest(requestObject);

        } else {
            Logger.logError(tag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onRequestResult(boolean b, int id, Object object) {

        // A response can arrive after the screen has closed. Touching views then would act on a
        // finished activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // When the password has expired, the helper handles the result and nothing else here runs.
        if (CommonUtils.checkPasswordExpired(b, object, this)) {
            hideLoader();
            return;
        }

        if (b) {

            if (id == 111) {

                if (object instanceof VolleyError) {
                    // The first call may go out with an empty token. The token header from the
                    // error response is stored and the call is repeated once, with retryAllowed
                    // stopping a second retry.
                    token = ((VolleyError) object).networkResponse.headers.get("token");
                    if (retryAllowed) {
                        retryAllowed = false;
                        requestResortContact(111);
                    }

                } else {
                    retryAllowed = true;
                    if (object instanceof ResortContactDetailsResponseModel) {
                        ResortContactDetailsResponseModel resortContactDetailsResponseModel = (ResortContactDetailsResponseModel) object;
                        if (resortContactDetailsResponseModel != null) {
                            if (resortContactDetailsResponseModel.data != null) {
                                if (resortContactDetailsResponseModel.data.holidaysActivity != null) {
                                    String phoneNumber = resortContactDetailsResponseModel.data.holidaysActivity.mobileNumber;

                                    if (!StringUtils.isNullOrEmpty(phoneNumber)) {
                                        dialNumber(phoneNumber);
                                    } else {
                                        ToastUtils.showToast(this, getResources().getString(R.string.phone_no_is_not_available));
                                    }

                                    // Success is logged whenever the activity contact block is
                                    // present, even if its number is empty and only the toast is
                                    // shown.
                                    AnalyticsEvents.logClickToCallSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                                } else {
                                    AnalyticsEvents.logClickToCallFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortContactDetailsResponseModel.responseMessage);
                                    ToastUtils.showToast(this, getResources().getString(R.string.phone_no_is_not_available));
                                }
                            } else {
                                AnalyticsEvents.logClickToCallFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortContactDetailsResponseModel.responseMessage);
                                ToastUtils.showToast(this, getResources().getString(R.string.phone_no_is_not_available));
                            }

                        } else {
                            AnalyticsEvents.logClickToCallFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortContactDetailsResponseModel.responseMessage);
                            ToastUtils.showToast(this, getResources().getString(R.string.phone_no_is_not_available));
                        }
                    }

                }
                hideLoader();

            } else {
                Logger.logError(tag, getString(R.string.wrong_case_selection));
            }
        } else {
            hideLoader();
        }

    }

    @Override
    public void onScrollTop(boolean b) {
        Logger.logVerbose(tag, "setReturnValue");
        // Called by the pager's fragment, so it decides whether the drag listener consumes
        // touches.
        scrollEnabled = b;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClickToCall:

                // Checked here to show the toast without starting a request. requestResortContact
                // checks the network again.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));

                    return;
                }
                requestResortContact(111);
                break;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(tag, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                Logger.logDebug(tag, "finish = " + tag);
                finish();
                return true;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }
}
