/*
 * Shows a three-page image carousel with page dots and four entry buttons, and before opening the
 * chosen screen it may refresh locally stored reference data through a chain of encrypted
 * requests. onCreate always starts a version check (request 132). When
 * ApplicationClass.isFirstRun() is true, a tap on any button but member login starts the chain:
 * drop-down data (28), then resort details (18), then blackout dates (36) only when CommonUtils
 * reports the stored ones as outdated, and finally handleButtonClick with the tapped id. Each
 * request reports to updateUi under its code, and updateUi starts the next step, so selectedViewId
 * must hold the tapped id until the whole chain ends.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.zestlogin.ZestLoginActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BlackOutDatesModel;
import co.miderel.mahindraholidays.models.GetAllDropDownModel;
import co.miderel.mahindraholidays.models.ResopnseModelForceUpdate;
import co.miderel.mahindraholidays.models.ResortDataNewModel;
import co.miderel.mahindraholidays.utils.AppNotification;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;

/**
 * Request codes used by loadData and updateUi are 28 for drop-down data, 18 for resort details, 36
 * for blackout dates and 132 for the version check. Each VolleyErrorListener is built with the
 * same code as the request it belongs to.
 */
public class IntroActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = IntroActivity.class.getSimpleName();

    /**
     * Dot indicators whose images selectDot sets from the page index.
     */
    private ImageView dot1, dot2, dot3;
    private ViewPager viewPager;
    /**
     * Carousel images in page order. getCount uses this length, but selectDot and the three dot
     * views cover exactly three pages, so adding an image needs a matching dot view and case.
     */
    private int[] introImages = new int[]{R.drawable.intro_one, R.drawable.intro_two, R.drawable.intro_three};
    /**
     * Index of the page last selected, updated by onPageSelected. It starts at 0 and is saved to
     * preferences before most follow-on screens are opened.
     */
    private int currentPage;

    /**
     * Token sent with the resort-details request and hashed into its signature. It is replaced
     * from the "token" header of a VolleyError response in updateUi.
     */
    private String token="";
    /**
     * Id of the last tapped button, kept so handleButtonClick can act on it when the asynchronous
     * sync chain finishes.
     */
    private int selectedViewId=0;
    /**
     * Lets the resort-details request be repeated once per activity instance after a token
     * arrives. It is cleared on that first repeat.
     */
    private boolean firstLaunch=true;

    /**
     * Last link of the sync chain. When CommonUtils reports the stored blackout dates as outdated,
     * they are fetched (request 36), and that branch of updateUi then calls handleButtonClick.
     * Otherwise the stored button id is dispatched at once.
     */
    private void proceedToNextStep() {
        if (CommonUtils.isBlackoutDateOutdated(this)) {
            loadData(36);
        } else {
            handleButtonClick(selectedViewId);
        }
    }

    /**
     * Queues the writes of each section of the resort list into the local database as a background
     * task and returns at once, so callers go on without waiting for them.
     */
    private void saveResortData(final ResortDataNewModel response) {
        AsyncTask.execute(() -> {
            // One try covers all sixteen inserts, so an exception in one skips the inserts after
            // it and is only logged.
            try {
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(IntroActivity.this);
                dbHelper.insertResort(response.data.Resort);
                dbHelper.insertTerrains(response.data.Resort);
                dbHelper.insertCities(response.data.Resort);
                dbHelper.insertRoomTypes(response.data.Resort);
                dbHelper.insertActivities(response.data.Resort);
                dbHelper.insertAmenities(response.data.Resort);
                dbHelper.insertResortAboutImages(response.data.Resort);
                dbHelper.insertResortRoadInfo(response.data.Resort);
                dbHelper.insertFoodFestivals(response.data.Resort);
                dbHelper.insertRailInfo(response.data.Resort);
                dbHelper.insertResortLatLong(response.data.Resort);
                dbHelper.insertAirportInfo(response.data.Resort);
                dbHelper.insertPlaceToVisit(response.data.Resort);
                dbHelper.insertSeasonTemperatures(response.data.Resort);
                dbHelper.insertRoomTypeDetails(response.data.Resort);
                dbHelper.insertCityVideos(response.data.Resort);
            } catch (Exception ce) {
                Logger.logDebug("TAG", ce.getMessage()+"");
            }
        });
    }

    /**
     * Final dispatch for a tapped button: it hides any progress dialog left by the sync chain,
     * records analytics, and opens the matching screen. Only the non-member path finishes this
     * activity, and join-the-club does not save the carousel position. An unknown id is only
     * logged.
     */
    private void handleButtonClick(int viewId) {
        hideProgressDialog();
        switch (viewId) {
            case R.id.tv_new_member:
                CleverTapAnalytics.trackEvent("Prospect Not A Member Clicked");
                AnalyticsUtil.trackClickEvent(IntroActivity.this , "Not_A_Member_Click");
                // Saving currentPage lets onCreate reopen the carousel on this page next time.
                AppPreferences.setIntroScreenPosition(this, currentPage);
                startActivity(new Intent(this, ActivityNonMember.class));
                finish();
                break;

            case R.id.btn_member_login:
                AnalyticsUtil.trackClickEvent(IntroActivity.this , "Member_Login_Click");
                AppPreferences.setIntroScreenPosition(this, currentPage);
                startActivity(new Intent(this, LoginActivity.class));
                break;

            case R.id.btn_join_the_club:
                startActivity(new Intent(this, ActivityJoinClub.class));
                break;

            case R.id.tv_zest_view:
                AppPreferences.setIntroScreenPosition(this, currentPage);
                startActivity(new Intent(this, ZestLoginActivity.class));
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Adapter that inflates one page layout per image. It returns each inflated view as the page's
     * key object, which isViewFromObject relies on.
     */
    private class IntroPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;

        IntroPagerAdapter() {
            Logger.logDebug(logTag, "CustomPagerAdapter");
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            Logger.logDebug(logTag, "getCount");
            Logger.logInfo(logTag, "count = " + introImages.length);
            return introImages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.logDebug(logTag, "destroyItem");
            // The cast relies on the root of intro_page_layout being a LinearLayout, since
            // instantiateItem returns that root as the key.
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger.logDebug(logTag, "instantiateItem");
            View v = inflater.inflate(R.layout.intro_page_layout, container, false);

            ImageView imageview = (ImageView) v.findViewById(R.id.imageView);

            // Loads the drawable for this position into the page image through the shared image
            // loader.
            ImageLoader.getInstance().displayDrawable(imageview, introImages[position], IntroActivity.this);

            // The adapter adds the page to the container itself, and the pager keeps only the
            // returned object.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Logger.logDebug(logTag, "isViewFromObject");
            // An identity check is enough because instantiateItem returns the inflated view itself
            // as the key.
            return view == object;
        }
    }

    /**
     * Gives the dot at pagerPos the dott image and the other two the dott_selected image.
     * Positions outside 0 to 2 only log an error.
     */
    private void selectDot(int pagerPos) {
        Logger.logDebug(logTag, "selectDot");
        Logger.logInfo(logTag, "selected page position = " + pagerPos + "1");
        switch (pagerPos) {
            case 0:
                dot1.setImageResource(R.drawable.dott);
                dot2.setImageResource(R.drawable.dott_selected);
                dot3.setImageResource(R.drawable.dott_selected);
                break;

            case 1:
                dot1.setImageResource(R.drawable.dott_selected);
                dot2.setImageResource(R.drawable.dott);
                dot3.setImageResource(R.drawable.dott_selected);
                break;

            case 2:
                dot1.setImageResource(R.drawable.dott_selected);
                dot2.setImageResource(R.drawable.dott_selected);
                dot3.setImageResource(R.drawable.dott);
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Starts the network request for a request code. Each response listener forwards to updateUi
     * with success true and the same code, and updateUi decides what runs next.
     */
    @Override
    public void loadData(int requestCode) {
        Logger.logDebug(logTag, "getData");
        switch (requestCode) {
            case 28: // drop-down master data
                // The dialog shown here stays up through requests 18 and 36 until
                // handleButtonClick hides it.
                showProgressDialog("");
                AnalyticsEvents.logDropDownRequest(CommonUtils.getDeviceId(this));
                IEncryption<GetAllDropDownModel> listener =
                        (GetAllDropDownModel response) -> {
                            Logger.logDebug(logTag, "deliverResponse");
                            updateUi(true, 28, response);
                        };
                JsonObjectRequestEncrypted<GetAllDropDownModel> encryptedReq =
                        new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ALL_DROP_DOWN_DATA, RequestPayloads.requestHeaders(this),
                                "", GetAllDropDownModel.class, new VolleyErrorListener(this, 28), listener);
                encryptedReq.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(encryptedReq);
                break;
            case 36: // blackout dates
                // The latest stored resort timestamp is sent as the last-modified value of the
                // blackout request.
                String lastModified =
                        DatabaseHelper.getInstance(this).getLatestResortTimeStamp();
                String params = RequestPayloads.blackoutDatesParams(lastModified).toString();
                AnalyticsEvents.logBlackOutDatesRequest(CommonUtils.getDeviceId(this));
                JsonObjectRequestEncrypted<BlackOutDatesModel> blackoutDatesReq = new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BLACK_OUT_DATES,
                        RequestPayloads.requestHeaders(this), params, BlackOutDatesModel.class, new VolleyErrorListener(this, 36),
                        (IEncryption<BlackOutDatesModel>) response -> {
                            Logger.logDebug(logTag, "deliverResponse");
                            updateUi(true, 36, response);
                        });
                blackoutDatesReq.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(blackoutDatesReq);
                // The progress dialog is dismissed as soon as this request is queued, not when it
                // answers.
                hideProgressDialog();
                break;
            case 132: // force update check
                // The version check sends the app version from AppConfigLoader. Its answer changes
                // the flow only when responseCode is 7 in updateUi.
                String modelType = AppConfigLoader.appVersion;
                String params1 = RequestPayloads.forceUpdateParams(modelType).toString();
                AnalyticsEvents.logForceUpdateRequest(AppPreferences.getUserId(this), AppPreferences.getMemberId(this));
                JsonObjectRequestEncrypted<ResopnseModelForceUpdate> forceupdate = new JsonObjectRequestEncrypted<>(ApiEndpoints.FORECE_UPDATE, RequestPayloads.requestHeaders(this), params1,
                        ResopnseModelForceUpdate.class, new VolleyErrorListener(this, 132), new IEncryption<ResopnseModelForceUpdate>() {
                    @Override
                    public void deliverResponseDecrypted(ResopnseModelForceUpdate response) {
                        Logger.logDebug(logTag, "deliverResponse");
                        updateUi(true, 132, response);

                    }
                });
                RequestManager.addRequest(forceupdate);
                break;
            case 18: // resort details
                // Resort details are requested relative to the latest stored resort timestamp.
                String lastTimestamp = DatabaseHelper.getInstance(this).getLatestResortTimeStamp();
                // With no stored resort timestamp no request is sent, and the chain moves straight
                // on to the next step.
                if (lastTimestamp == null) {
                    proceedToNextStep();
                    return;
                }
                // The same millisecond value is hashed with the token into the signature and sent
                // in the headers, so both must come from this one variable.
                String deviceTimestamp = System.currentTimeMillis() + "";
                String signature = CommonUtils.hashWithTokenAndTime(token, deviceTimestamp);
                String paramsNewApis = RequestPayloads.resortDetailParams(lastTimestamp, token, signature).toString();
                JsonObjectRequestEncrypted<ResortDataNewModel> newResort = new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_RESORT_DETAIL_NEW_RESORT, RequestPayloads.jsonHeaders(deviceTimestamp),
                        paramsNewApis, ResortDataNewModel.class, new VolleyErrorListener(this, 18),
                        (IEncryption<ResortDataNewModel>) response -> {
                            Logger.logDebug(logTag, "deliverResponse");
                            updateUi(true, 18, response);
                        });
                newResort.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(newResort);
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Handles every response for this screen. Nothing runs once the activity is finishing or
     * destroyed, which also ends the sync chain, and nothing runs when
     * CommonUtils.checkPasswordExpired returns true.
     */
    @Override
    public void updateUi(boolean success, int requestCode, Object response) {
        Logger.logDebug(logTag, "updateUi");
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if(CommonUtils.checkPasswordExpired(success, response, this)) { return; }
        switch (requestCode) {
            case 28: // drop-down master data
                if (success) {
                    GetAllDropDownModel responseModel = null;
                    responseModel = (GetAllDropDownModel) response;
                    // Status 1 marks a usable response. Any other status, or a null model, is
                    // logged as a failure with the server message, or an empty one when the model
                    // is null.
                    if (responseModel != null && responseModel.status == 1) {
                        AnalyticsEvents.logDropDownSuccess(CommonUtils.getDeviceId(this));
                        if (responseModel.data != null) {
                            DatabaseHelper mDbHelper = DatabaseHelper.getInstance(this);

                            // A non-zero result from getTableRowCount is treated as "has rows".
                            // Those rows are cleared first so the insert replaces the table
                            // instead of adding duplicates.
                            if (mDbHelper.getTableRowCount("CityDropDownTable") != 0) {
                                mDbHelper.clearCityDropDown();
                            }
                            mDbHelper.insertCityDropDown(responseModel.data);

                            if (mDbHelper.getTableRowCount("StateDropDownTable") != 0) {
                                mDbHelper.clearStateDropDown();
                            }
                            mDbHelper.insertStateData(responseModel.data);

                            if (mDbHelper.getTableRowCount("CountryDropDownTable") != 0) {
                                mDbHelper.clearCountryDropDown();
                            }

                            // Country insert errors are only logged, so the marital status and
                            // service location steps still run.
                            try {
                                mDbHelper.insertCountryDropDown(responseModel.data);
                            } catch (Exception ce) {
                                Logger.logDebug("TAG", ce.getMessage()+"");
                            }

                            if (mDbHelper.getTableRowCount("MaritialStatusDropDownTable") != 0) {
                                mDbHelper.clearMaritalStatusDropDown();
                            }
                            mDbHelper.insertMaritalStatusData(responseModel.data);

                            // Service locations are cleared only when the table already has rows,
                            // and are then inserted in either case.
                            try {
                                if (mDbHelper.getTableRowCount("ServiceLocationDropDownTable") != 0) {
                                    mDbHelper.clearServiceLocationDropDown();
                                }
                                mDbHelper.insertServiceLocationData(responseModel.data);
                            } catch (Exception ce) {
                                Logger.logDebug("TAG", ce.getMessage()+"");
                            }

                        }
                    } else{
                        String message = responseModel != null ? responseModel.responseMessage : "";
                        AnalyticsEvents.logDropDownFailure(CommonUtils.getDeviceId(this), message);
                    }
                }
                // Runs whether or not the drop-down data was stored, so a failed fetch still moves
                // on to resort details.
                loadData(18);

                break;

            case 36: // blackout dates
                if (success) {
                    BlackOutDatesModel responseModel = null;
                    responseModel = (BlackOutDatesModel) response;
                    // Only a status 1 response with data is stored, and the blackout sync time is
                    // saved only after that insert.
                    if (responseModel != null && responseModel.data != null && responseModel.status == 1) {
                        DatabaseHelper mDbHelper = DatabaseHelper.getInstance(this);
                        mDbHelper.insertBlackOutDates(responseModel.data);
                        AppPreferences.saveBlackoutSyncTime(this);
                        AnalyticsEvents.logBlackOutDatesSuccess(CommonUtils.getDeviceId(this));
                    } else {
                        String message = responseModel != null ? responseModel.responseMessage : "";
                        AnalyticsEvents.logBlackOutDatesFailure(CommonUtils.getDeviceId(this), message);

                    }
                }
                // Ends the chain with the tapped button whatever the outcome of this request.
                handleButtonClick(selectedViewId);
                break;

            case 132: // force update check
                if (success) {
                    ResopnseModelForceUpdate responseModel = null;
                    responseModel = (ResopnseModelForceUpdate) response;
                    if (responseModel != null && responseModel.status == 1) {
                        AnalyticsEvents.logForceUpdateSuccess(AppPreferences.getUserId(this), AppPreferences.getMemberId(this));
                    } else {
                        String message = responseModel != null ? responseModel.responseMessage : "";
                        AnalyticsEvents.logForceUpdateFailure(AppPreferences.getUserId(this), AppPreferences.getMemberId(this), message);

                    }
                    // Response code 7 asks for an update. The confirm button opens the link in
                    // app_play_store_link and finishes, and cancel just finishes, so both choices
                    // close this screen.
                    if(responseModel!=null&& responseModel.responseCode == 7) {
                        CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse(getString(R.string.app_play_store_link));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                    }
                }
                // Also runs when the check failed.
                hideProgressDialog();
                break;

            case 18: // resort details
                if (success) {
                    // retry once with the token sent in the error response headers
                    if(response instanceof VolleyError){
                        VolleyError er = (VolleyError)response;
                        token = er.networkResponse.headers.get("token");
                        if(firstLaunch) {
                            firstLaunch = false;
                            loadData(18);
                        } else {
                            proceedToNextStep();
                        }
                        return;
                    }
                    // A success response of any other type reaches neither branch, and the chain
                    // stops here.
                    if (response instanceof ResortDataNewModel) {
                        ResortDataNewModel responseModel = null;
                        responseModel = (ResortDataNewModel) response;
                        // Data is saved only for status 1 with the message "Success" and a
                        // non-empty resort list. proceedToNextStep runs in every case of this
                        // branch.
                        if (responseModel != null && responseModel.status == 1 && responseModel.responseMessage.equals("Success")) {
                            if (responseModel.data != null) {
                                AnalyticsEvents.logResortDetailsSuccess(CommonUtils.getDeviceId(this));
                                ArrayList<ResortDataNewModel.Resort> resortArrayList = responseModel.data.Resort;
                                if (resortArrayList != null && resortArrayList.size() > 0) {
                                    saveResortData(responseModel);
                                }
                            }
                        }
                        proceedToNextStep();
                    }
                } else {
                    // On failure the chain still goes on without new resort data.
                    AnalyticsEvents.logResortDetailsFailed(CommonUtils.getDeviceId(this), "");
                    proceedToNextStep();
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Opens the non-member screen and closes this one; onActivityResult uses it for request 2.
     */
    public void openNonMemberActivity() {
        Intent intent = new Intent(this, ActivityNonMember.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns from an overlay permission screen. On API 23 and later a toast is
        // shown when drawing over other apps is still not allowed.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    Toast.makeText(this,"You cannot open the React Native app as you have denied the permission", Toast.LENGTH_SHORT).show();
                }
            }
        } else  if (requestCode == 2) {
            // For request 2 the non-member screen is opened from a post delayed by 10 ms rather
            // than inside this callback.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openNonMemberActivity();
                }
            }, 10);
        }
    }

    /**
     * Stores the tapped id first so the chain can dispatch it later. On the first run any button
     * but member login syncs reference data first. Member login, and every tap on later runs, go
     * straight to handleButtonClick.
     */
    @Override
    public void onClick(View view) {
        Logger.logDebug(logTag, "onClick");
        selectedViewId = view.getId();
        if (ApplicationClass.isFirstRun()) {
            if(view.getId() == R.id.btn_member_login) {
                handleButtonClick(view.getId());
            }else{
                loadData(28);
                // The flag is cleared right after request 28 starts, so a second tap before the
                // chain ends is dispatched directly and overwrites selectedViewId.
                ApplicationClass.setFirstRun(false);
            }
        }else{
            handleButtonClick(view.getId());
        }
    }

    /**
     * Sets up the views, listeners and carousel, restores the saved page, handles a pending
     * notification, and then starts the version check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(logTag, "onCreate");
        setContentView(R.layout.activity_intro);

        AnalyticsUtil.trackClickEvent(this , "WidgetLaunch");
        AppNotification.getInstance(this).cancelNotification();
        dot1 = (ImageView) findViewById(R.id.iv_dot1);
        dot2 = (ImageView) findViewById(R.id.iv_dot2);
        dot3 = (ImageView) findViewById(R.id.iv_dot3);

        viewPager = (ViewPager) findViewById(R.id.pager);

        View tvNewMember = findViewById(R.id.tv_new_member);
        View btnMemberLogin = findViewById(R.id.btn_member_login);
        View btnJoinTheClub = findViewById(R.id.btn_join_the_club);
        View zestView = findViewById(R.id.tv_zest_view);

        tvNewMember.setOnClickListener(this);
        btnJoinTheClub.setOnClickListener(this);
        btnMemberLogin.setOnClickListener(this);
        zestView.setOnClickListener(this);

        viewPager.setAdapter(new IntroPagerAdapter());

        // Only onPageSelected acts: it tracks currentPage and refreshes the dots.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                Logger.logDebug(logTag, "onPageScrollStateChanged");

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.logDebug(logTag, "onPageScrolled");

            }

            @Override
            public void onPageSelected(int position) {
                Logger.logDebug(logTag, "onPageScrolled");
                currentPage = position;
                selectDot(position);

            }
        });

        // The saved page is restored from a post delayed by 50 ms after the adapter is attached,
        // not set right away.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(AppPreferences.getIntroScreenPosition(IntroActivity.this));

            }
        }, 50);
        if(ApplicationClass.getNotification() != null && ApplicationClass.getNotification().notificationType.equals("resortFood")) {
            String url = ApplicationClass.getNotification().nonMemberRedirectionUrl;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } else if(ApplicationClass.getNotification() != null && ApplicationClass.getNotification().notificationType.equals("jointheclub")) {
            startActivity(new Intent(this, ActivityJoinClub.class));
            ApplicationClass.setNotification(null); // Removing the value
        }
        // The version check runs on every create, whatever button is tapped later.
        loadData(132);
    }

}
