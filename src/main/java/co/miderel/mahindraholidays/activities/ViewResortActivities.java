/*
 * Lists the activities offered at a resort and lets the member call the resort or open a request
 * form for one activity. The resort id and booking id come from the launching intent, and the
 * resort name is read from DatabaseHelper for click analytics. onCreate at once calls callApi with
 * code 56 to fetch the activity list. The call button triggers code 111 to fetch the resort's
 * contact number, with one retry on a refreshed token. Both replies return through onApiResponse,
 * which fills the RecyclerView or hides the title and bottom sections, and dials the number. The
 * activityDetails field keeps the last list response so that a tapped row can pass the whole list
 * on.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ActivityDetailsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetActivityDetailsResponseModel;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class ViewResortActivities extends BaseActivity implements View.OnClickListener, ActivityDetailsAdapter.ActivityClickListener {

    private RecyclerView activitiesRecyclerView;
    private Button callButton;
    /**
     * Starts empty and is replaced by the "token" header of an error response to the contact
     * request. It is hashed with the current time for that request.
     */
    private String token = "";
    private String resortId;
    private String bookingId;
    /**
     * Guards the single retry of the contact request. It is set back to true only when a non-error
     * response arrives.
     */
    private boolean isFirstAttempt = true;
    /**
     * Used only for click analytics. It stays null when the resort id is missing or not numeric.
     */
    private String resortName;
    private DatabaseHelper resortRepository;
    /**
     * Kept from the last list response. onActivityClicked reads its list, and rows exist only
     * after a successful response has set it.
     */
    private GetActivityDetailsResponseModel activityDetails;
    private TextView titleOneView;
    private TextView titleTwoView;
    private TextView noActivityView;

    /**
     * @param phone_number phone number
     * @brief this method is used to dial a number.
     */
    private void dialPhoneNumber(String phone_number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone_number));
        startActivity(intent);

    }

    /**
     * @brief this method is used load intent data.
     */
    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("BOOKING_RESORT_ID")) {
            resortId = bundle.getString("BOOKING_RESORT_ID");
        }

        if (bundle != null && bundle.containsKey("BOOKING_BOOKING_ID")) {
            bookingId = bundle.getString("BOOKING_BOOKING_ID");
        }


        resortRepository = DatabaseHelper.getInstance(this);
        // A non-numeric resortId makes parseInt throw. The exception is only logged, and
        // resortName stays null.
        if (!StringUtils.isEmpty(resortId) && resortRepository != null) {
            try {
                resortName = resortRepository.getResortName(Integer.parseInt(resortId));
            } catch (Exception ex) {
                Logger.logVerbose("TAG", ex.getMessage() + "");
            }

        }
    }

    /**
     * @brief this method is used to init UI .
     */
    private void initViews() {
        activitiesRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        callButton = (Button) findViewById(R.id.btnClickToCall);
        titleOneView = (TextView) findViewById(R.id.tv_tiltle_one);
        titleTwoView = (TextView) findViewById(R.id.tv_tiltle_two);
        noActivityView = (TextView) findViewById(R.id.tv_no_activity);
        // The adapter is attached later, and only when the list request succeeds.
        LinearLayoutManagerCustom layoutManagerCustom = new LinearLayoutManagerCustom(this);
        activitiesRecyclerView.setLayoutManager(layoutManagerCustom);
        activitiesRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        callButton.setOnClickListener(this);
    }

    /**
     * @brief this method is used to set up Toolbar.
     */
    private void setUpToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.viewResortActivity));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void callApi(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));

        switch (requestCode) {
            case 56:
                String mMemberId = AppPreferences.getMemberId(this);
                String mMembershipId = AppPreferences.getMembershipId(this);
                // The list request uses the prepared request headers. The contact request below
                // uses its own hashed token and timestamp instead.
                JsonObject jsonObject = RequestPayloads.activityDetailsParams(mMemberId, mMembershipId, resortId);
                RequestManager.addRequest(
                        new JsonObjectRequestAESEncrypted<>(
                                ApiEndpoints.GET_ACTIVITY_DETAILS,
                                RequestPayloads.requestHeaders(this),
                                jsonObject.toString(),
                                GetActivityDetailsResponseModel.class,
                                new VolleyErrorListener(this, 56),
                                new IEncryption<GetActivityDetailsResponseModel>() {
                                    @Override
                                    public void deliverResponseDecrypted(GetActivityDetailsResponseModel getActivityDetailsResponseModel) {
                                        onApiResponse(true, 56, getActivityDetailsResponseModel);
                                    }
                                }
                        )
                );
                break;

            case 111:
                // One timestamp feeds both the hashed token and the headers, so the two agree.
                String timeStampLong = String.valueOf(System.currentTimeMillis());
                String encryptedHeaderToken = CommonUtils.hashWithTokenAndTime(token, timeStampLong);
                jsonObject = RequestPayloads.resortTokenParams(resortId, encryptedHeaderToken, token);
                RequestManager.addRequest(
                        new JsonObjectRequestAESEncrypted<>(
                                ApiEndpoints.CONTACT_DETAILS_OF_RESORT,
                                RequestPayloads.jsonHeaders(timeStampLong),
                                jsonObject.toString(),
                                ResortContactDetailsResponseModel.class,
                                new VolleyErrorListener(this, 111),
                                new IEncryption() {
                                    @Override
                                    public void deliverResponseDecrypted(Object responseModel) {
                                        onApiResponse(true, 111, responseModel);
                                    }
                                }
                        )
                );
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onApiResponse(boolean success, int requestCode, Object object) {
        // Replies can arrive after the user has left. Dropping them avoids touching the views of a
        // closing activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // When CommonUtils.checkPasswordExpired returns true, only the progress dialog is closed
        // here and nothing else runs.
        if (CommonUtils.checkPasswordExpired(success, object, this)) {
            dismissProgressDialog();
            return;
        }
        if (success) {
            switch (requestCode) {
                case 56:
                    activityDetails = (GetActivityDetailsResponseModel) object;
                    // Any missing level, a status other than 1, a non-zero responseCode, or an
                    // empty list counts as failure. For example, status 1 and responseCode 0 with
                    // an empty list still hides the titles and bottom bar. noActivityView keeps
                    // whatever visibility it already had.
                    if (activityDetails == null || activityDetails.status != 1 || activityDetails.responseCode != 0 || activityDetails.data == null || activityDetails.data.activityresorts1 == null || activityDetails.data.activityresorts1.size() <= 0) {
                       String mMemberId = AppPreferences.getMemberId(this);
                        String mMembershipId = AppPreferences.getMembershipId(this);
                        // A responseMessage is logged only when a model arrived; a null model logs
                        // an empty string.
                        AnalyticsEvents.logActivityDetailsFailure(mMemberId,mMembershipId,activityDetails!=null?activityDetails.responseMessage:"");

                        titleOneView.setVisibility(View.GONE);
                        titleTwoView.setVisibility(View.GONE);
                        findViewById(R.id.rlt_bottom).setVisibility(View.GONE);
                    } else {
                        String mMemberId = AppPreferences.getMemberId(this);
                        String mMembershipId = AppPreferences.getMembershipId(this);
                        AnalyticsEvents.logActivityDetailsSuccess(mMemberId,mMembershipId);

                        titleOneView.setVisibility(View.VISIBLE);
                        titleTwoView.setVisibility(View.VISIBLE);
                        findViewById(R.id.rlt_bottom).setVisibility(View.VISIBLE);
                        noActivityView.setVisibility(View.GONE);
                        ActivityDetailsAdapter activityDetailsAdapter = new ActivityDetailsAdapter(this, activityDetails);
                        activitiesRecyclerView.setAdapter(activityDetailsAdapter);
                    }
                    dismissProgressDialog();
                    break;

                case 111:
                    // The error's "token" header replaces the stored token, and the contact
                    // request is sent once more. After a failed retry no message appears, and
                    // isFirstAttempt stays false, so later taps get no retry until a non-error
                    // response resets it.
                    if (object instanceof VolleyError) {
                        VolleyError error = (VolleyError) object;
                        token = error.networkResponse.headers.get("token");
                        if (isFirstAttempt) {
                            isFirstAttempt = false;
                            callApi(requestCode);
                        }
                    } else {
                        isFirstAttempt = true;
                        if (object instanceof ResortContactDetailsResponseModel) {
                            ResortContactDetailsResponseModel resortContactDetailsResponseModel = (ResortContactDetailsResponseModel) object;
                            // A response without data, or without holidaysActivity, is reported as
                            // no phone number available.
                            if (resortContactDetailsResponseModel == null || resortContactDetailsResponseModel.data == null || resortContactDetailsResponseModel.data.holidaysActivity == null) {
                                String mMemberId = AppPreferences.getMemberId(this);
                                String mMembershipId = AppPreferences.getMembershipId(this);
                                AnalyticsEvents.logResortContactDetailsFailure(mMemberId,mMembershipId,resortContactDetailsResponseModel.responseMessage);
                                ToastUtils.showToast(this, getResources().getString(R.string.phone_no_is_not_available));
                            } else {
                                String mMemberId = AppPreferences.getMemberId(this);
                                String mMembershipId = AppPreferences.getMembershipId(this);
                                AnalyticsEvents.logResortContactDetailsSuccess(mMemberId,mMembershipId);
                                String mobileNumber = resortContactDetailsResponseModel.data.holidaysActivity.mobileNumber;
                                // An empty number gets the same toast as missing contact data.
                                if (!StringUtils.isEmpty(mobileNumber)) {
                                    dialPhoneNumber(mobileNumber);
                                } else {
                                    ToastUtils.showToast(this, getResources().getString(R.string.phone_no_is_not_available));
                                }
                                // The click is tracked whenever contact details arrived, whether
                                // or not a number was dialled.
                                AnalyticsUtil.trackActivitiesClick(AppPreferences.getMemberId( this), AppPreferences.getMembershipId( this), resortName, bookingId, AppPreferences.getContactApartmentType( this));
                            }
                        }
                    }

                    dismissProgressDialog();
                    break;

                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
        } else {
            // An unsuccessful response only closes the progress dialog; no message is shown.
            dismissProgressDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_resort_activities);
        setUpToolBar();
        initViews();
        loadIntentData();
        // Fetches the list at once. loadIntentData must already have set resortId, because it goes
        // into the payload.
        callApi(56);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClickToCall) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                return;
            }
            // The contact request is made only on this tap, not when the screen opens.
            callApi(111);

        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onActivityClicked(GetActivityDetailsResponseModel.Activityresorts1Model activityresorts1Model, int position) {
        // Passes the full list together with the tapped position, so the request screen can pick
        // the row itself from the list.
        Intent intent = new Intent(this, RequestAnActivityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_list", activityDetails.data.activityresorts1);
        bundle.putString("RESORT_ID", resortId);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
