/*
 * Lets a member pick resort services from a list and send a request for them, in one of two flows
 * chosen by the COMING_FROM_ONGOING_AND_UPCOMING extra. In that flow onCreate issues request 51
 * for the service list, its handler chains request 53 for the already-activated services,
 * applyUpcomingServices splits them into available and requested lists, and sending uses request
 * 52. Otherwise request 76 fetches services, its success chains 77, applyServiceResponse fills the
 * lists, and sending uses 78. Requests 76, 77 and 78 share mToken and Retryflag, so an error
 * response carrying a token header triggers one retry. Child screens report back through
 * onActivityResult, which moves services between mServiceList and mSelectedServiceList.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.RequestServiceAdapter2;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetServiceResponseModel;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.models.UpcomingOtherModel;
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

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as click listener for its own views and as the adapter's RequestServiceListener, so row
 * taps arrive in onServiceClick and checkbox changes arrive in onSelectionChanged.
 */
public class RequestServicesActivity extends BaseActivity implements
        View.OnClickListener, RequestServiceAdapter2.RequestServiceListener {


    /**
     * Services offered for checking and sending. The adapter is built on this same list object, so
     * the list is only changed in place and each change is shown by calling notifyDataSetChanged.
     */
    private ArrayList<ListOfServiceResponseModel.ListOfServicesModel> mServiceList = new ArrayList<>();
    /**
     * Services already requested. They are passed as service_list to the requested-services
     * screen, and the size of this list drives the empty-state text in updateEmptyStatus.
     */
    private ArrayList<ListOfServiceResponseModel.ListOfServicesModel> mSelectedServiceList = new ArrayList<>();
    /**
     * Request codes for child screens: 1001 for the requested-services screen opened from
     * tvRequestedService, and 1002 for the single-service screen opened from onServiceClick.
     * onActivityResult branches on these two values.
     */
    private int mServiceRequestCode = 1001, mRequestServiceCode = 1002;
    private RequestServiceAdapter2 mRequestServiceAdapter2;
    private View mRootView;
    private TextView mTVRemainingChars, tvCenterMessage;
    private EditText mETMessage, mETRoomNo;
    private String mResortIdFromPrev;
    private String mResortName;
    private LinearLayout mLLRequestServices;
    /**
     * Defaults to true, so when the extra is absent the activity starts with request 51 rather
     * than 76 and sends through 52 rather than 78.
     */
    private boolean isComingFromOngoingAndUpcoming = true;
    private TextView mTvCancel;
    private Button mBtnSendRequest;
    private TextView mTvNoActivity;
    private View mBottomRoomNoview, mTopRoomNoview;
    private boolean isServiceOthers;
    private String mBookingIdFromPrev;
    private boolean isComingFrromOngoingORUpcoming;
    private DatabaseHelper dbHelper;
    private GetServiceResponseModel mServiceResponse;
    private ListOfServiceResponseModel mListOfServiceResponseModel;
    /**
     * Category sent to the server. It is set to "0" when FLAG_WHETHER_SERVICE_OTHERS is true and
     * to "1" when it is false. It stays empty if that extra is absent, and then the analytics
     * branches guarded by StringUtils.isEmpty are skipped.
     */
    private String mType = "";
    private TextView mTvTitle, mTvDiscount;
    private String mTravellingName = "", mTravellingMobile = "", mTravellingEmail = "";
    /**
     * Edit flag sent in the request 52 body and forwarded as EDIT_FLAG. The handler for 53 sets it
     * to "1" when the server returned at least one activated service and to "0" otherwise.
     */
    private String mIsEditable = "1";

    private String mCheckInDate = "";
    private String mCheckOutDate = "";

    /**
     * One retry guard shared by requests 76, 77 and 78. An error response clears it while retrying
     * once, and only a later non-error response sets it back to true.
     */
    private boolean Retryflag = true;
    /**
     * Server token used with a timestamp to build the guid for requests 76, 77 and 78. Each error
     * response replaces it with the value of its token header before the retry.
     */
    private String mToken = "";

    /**
     * The On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_service);
        // The helper must exist before readExtras runs, because readExtras uses it to look up the
        // resort name for analytics.
        dbHelper = DatabaseHelper.getInstance(this);
        setToolBar();
        // Views are bound before the extras are read and before any request is sent, because the
        // request code and the handlers write to these views and to the adapter.
        initButterKnifeViews();
        initFields();
        readExtras();

        // The flow flag comes from the extras read just above, so this choice must follow
        // readExtras.
        if (isComingFromOngoingAndUpcoming) {
            performRequest(51);
        } else {
            performRequest(76);

        }
    }


    private void readExtras() {
        // Each known extra is copied into its field only when its key is present, so a missing key
        // leaves that field's default in place.
        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            if (dataBundle.containsKey("BOOKING_RESORT_ID")) {
                mResortIdFromPrev = dataBundle.getString("BOOKING_RESORT_ID");
            }
            if (dataBundle.containsKey("BOOKING_BOOKING_ID")) {
                mBookingIdFromPrev = dataBundle.getString("BOOKING_BOOKING_ID");
            }
            if (dataBundle.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                isComingFromOngoingAndUpcoming = dataBundle.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }
            if (dataBundle.containsKey("FLAG_WHETHER_SERVICE_OTHERS")) {
                isServiceOthers = dataBundle.getBoolean("FLAG_WHETHER_SERVICE_OTHERS");

                // A present flag always sets mType to either "0" or "1".
                if (isServiceOthers)
                    mType = "0";
                else
                    mType = "1";
            }
            if (dataBundle.containsKey("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING")) {
                isComingFrromOngoingORUpcoming = dataBundle.getBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING");
            }
            if (dataBundle.containsKey("PERSON_TRAVELLING_NAME")) {
                mTravellingName = dataBundle.getString("PERSON_TRAVELLING_NAME");
            }
            if (dataBundle.containsKey("PERSON_TRAVELLING_MOBILE")) {
                mTravellingMobile = dataBundle.getString("PERSON_TRAVELLING_MOBILE");
            }
            if (dataBundle.containsKey("PERSON_TRAVELLING_EMAIL")) {
                mTravellingEmail = dataBundle.getString("PERSON_TRAVELLING_EMAIL");
            }

            if (dataBundle.containsKey("CHECK_IN_DATE")) {
                mCheckInDate = dataBundle.getString("CHECK_IN_DATE");
            }

            if (dataBundle.containsKey("CHECK_OUT_DATE")) {
                mCheckOutDate = dataBundle.getString("CHECK_OUT_DATE");
            }
        }
        // The resort name is used only in analytics calls. A resort id that is not numeric makes
        // parseInt throw; the exception is logged and mResortName stays null.
        if (!StringUtils.isEmpty(mResortIdFromPrev) && dbHelper != null) {
            try {
                int id = Integer.parseInt(mResortIdFromPrev);
                mResortName = dbHelper.getResortName(id);
            } catch (Exception e) {
                Logger.logVerbose("TAG", e.getMessage() + "");
            }

        }


    }

    /**
     * Returns the first entry of mServiceList whose serviceID equals serviceId, skipping entries
     * with an empty id, or null when none matches. A service that has already been removed from
     * mServiceList is therefore not found.
     */
    private ListOfServiceResponseModel.ListOfServicesModel getServiceModelBYId(String serviceId) {
        for (ListOfServiceResponseModel.ListOfServicesModel model : mServiceList) {
            if (StringUtils.isEmpty(model.serviceID)) {
                continue;
            }
            if (model.serviceID.equals(serviceId)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Ids of the services that were checked when the last send body was built. The success
     * handlers for 52 and 78 walk this list to move those services into mSelectedServiceList, then
     * clear it.
     */
    private ArrayList<String> mServiceClickedString;

    /**
     * Builds the body for request 52. The ids and names of every checked service go into two
     * parallel lists in the same order, and the ids are also kept in mServiceClickedString for the
     * success handler.
     */
    private JSONObject getActivitiesParams() {
        mServiceClickedString = new ArrayList<>();
        ArrayList<String> mServiceName = new ArrayList<>();

        for (ListOfServiceResponseModel.ListOfServicesModel mItem : mServiceList) {

            if (mItem != null && mItem.isChecked) {
                mServiceClickedString.add(mItem.serviceID);
                mServiceName.add(mItem.serviceName);
            }
        }
        return RequestPayloads.activitiesRequestJson(AppPreferences.getMemberId(RequestServicesActivity.this),
                AppPreferences.getMembershipId(RequestServicesActivity.this),
                mResortIdFromPrev, mBookingIdFromPrev,
                mServiceClickedString, mETMessage.getText().toString(), mServiceName, mIsEditable);
    }

    /**
     * This method is generates the parameter of next web service
     *
     * @return JSONObject json object
     */
    private JSONObject getRequestServiceTaskParams(String token, String guid) {
        String message;
        // The list is rebuilt on every call, so a retry of request 78 sends whatever services are
        // checked at the time of the retry.
        mServiceClickedString = new ArrayList<>();

        for (ListOfServiceResponseModel.ListOfServicesModel mItem : mServiceList) {

            if (mItem != null && mItem.isChecked) {
                mServiceClickedString.add(mItem.serviceID);
            }
        }
        // The message is read from the field at send time. validateRequest has already refused an
        // empty one before this body is built.
        message = mETMessage.getText().toString();
        // Token and guid come from the caller, so the guid in the body was computed from the same
        // timestamp that the caller puts in the request headers.
        return RequestPayloads.bookingRequestJson(AppPreferences.getMemberId(RequestServicesActivity.this),
                mTravellingName, mTravellingMobile, mTravellingEmail, mResortIdFromPrev, mServiceClickedString, message,
                mBookingIdFromPrev, mType, mETRoomNo.getText().toString(), mCheckInDate, mCheckOutDate, token, guid);
    }

    private void initButterKnifeViews() {

        // The root view anchors every Snackbar, including the no-network message in
        // performRequest.
        mRootView = findViewById(R.id.root_view);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);


        mLLRequestServices = (LinearLayout) findViewById(R.id.linearRequestServices);
        TextView mTvRequested = (TextView) findViewById(R.id.tvRequestedService);

        tvCenterMessage = (TextView) findViewById(R.id.tvCenterMessage);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvDiscount = (TextView) findViewById(R.id.tvDiscount);


        // The adapter is attached to mServiceList itself, so later additions and removals on that
        // list show once notifyDataSetChanged is called.
        recycleView.setLayoutManager(new LinearLayoutManagerCustom(this));
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(this));
        // Tapping tvRequestedService is handled in onClick, which opens a requested-services
        // screen.
        mTvRequested.setOnClickListener(this);
        mRequestServiceAdapter2 = new RequestServiceAdapter2(this, mServiceList);
        recycleView.setAdapter(mRequestServiceAdapter2);
    }


    private void initFields() {
        mTVRemainingChars = findViewById(R.id.tvRemainingCharacter);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvNoActivity = findViewById(R.id.tv_no_activity);
        mBtnSendRequest = findViewById(R.id.btn_send_request);
        // The send button and cancel text share onClick, which switches on the view id.
        mBtnSendRequest.setOnClickListener(this);

        mTvCancel.setOnClickListener(this);
        mETMessage = findViewById(R.id.etMessage);
        mETRoomNo = findViewById(R.id.etRoomNo);
        mBottomRoomNoview = findViewById(R.id.bottom_room_no_view);
        mTopRoomNoview = findViewById(R.id.view_check);

        // Only onTextChanged does any work; the other two callbacks are left empty.
        mETMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label counts down from 1000 as the message grows. For example, with 12
                // characters typed it reads "[ 988 Characters ]".
                mTVRemainingChars.setText("[ " + String.valueOf(1000 - charSequence.length()) + " Characters ]");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * This method is used to implemented the task flow
     *
     * @param requestCode the request code
     */

    @Override
    public void performRequest(final int requestCode) {

        // When offline nothing is sent and no progress dialog is shown, so no response will arrive
        // for this code, including a chained code such as 53 or 77.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(mRootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }

        showProgressDialog(getResources().getString(R.string.please_wait));

        // Codes 51, 53 and 123 use JsonObjectRequestEncrypted with requestHeaders. Code 52 uses
        // JsonObjectRequestAESEncrypted with requestHeaders. Codes 76, 77 and 78 use
        // JsonObjectRequestAESEncrypted and send their timestamp through jsonHeaders.
        switch (requestCode) {
            case 51:
                AnalyticsEvents.logListOfServicesRequest(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this));

                String getServiceCenterParams = RequestPayloads.servicesListParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), mResortIdFromPrev).toString();
                // The decrypted response comes back through handleResponse under the same code,
                // and that handler then issues request 53.
                JsonObjectRequestEncrypted<ListOfServiceResponseModel> listofServicesRequest = new JsonObjectRequestEncrypted<ListOfServiceResponseModel>(
                        ApiEndpoints.LIST_OF_SERVICE
                        , RequestPayloads.requestHeaders(this)
                        , getServiceCenterParams
                        , ListOfServiceResponseModel.class, new VolleyErrorListener(this, requestCode), new IEncryption<ListOfServiceResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(ListOfServiceResponseModel response) {
                        handleResponse(true, requestCode, response);
                    }
                });
                RequestManager.addRequest(listofServicesRequest);
                break;
            case 53:
                AnalyticsEvents.logServicesRequest(AppPreferences.getMemberId(RequestServicesActivity.this),
                        AppPreferences.getMembershipId(RequestServicesActivity.this));
                String getService = RequestPayloads.servicesParams(AppPreferences.getMemberId(RequestServicesActivity.this),
                        AppPreferences.getMembershipId(RequestServicesActivity.this),
                        mResortIdFromPrev, mBookingIdFromPrev).toString();
                // Asks which services are already active for this booking. handleResponse for 53
                // uses the answer to split the list from 51 into requested and available services.
                JsonObjectRequestEncrypted<GetServiceResponseModel> getServiceRequest = new JsonObjectRequestEncrypted<GetServiceResponseModel>(
                        ApiEndpoints.GET_SERVICE
                        , RequestPayloads.requestHeaders(RequestServicesActivity.this)
                        , getService
                        , GetServiceResponseModel.class, new VolleyErrorListener(this, 53), new IEncryption<GetServiceResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(GetServiceResponseModel response) {
                        handleResponse(true, 53, response);
                    }
                });
                RequestManager.addRequest(getServiceRequest);

                break;

            case 77:
                // A new millisecond timestamp is taken on every attempt, so a retry gets a new
                // guid even when the token is unchanged.
                String tokenOngoing = String.valueOf(System.currentTimeMillis());
                String guidOngoing = CommonUtils.hashWithTokenAndTime(mToken, tokenOngoing);

                // The body carries the resort and booking ids, mType, the current token and the
                // guid. The reply is typed as GetServiceResponseModel and handled under code 77.
                String requeststatus = RequestPayloads.ongoingServicePayload(AppPreferences.getMemberId(RequestServicesActivity.this), mResortIdFromPrev, mBookingIdFromPrev
                        , mType, mToken, guidOngoing).toString();
                JsonObjectRequestAESEncrypted<GetServiceResponseModel> requeststatusOngoing = new JsonObjectRequestAESEncrypted<GetServiceResponseModel>(
                        ApiEndpoints.REQUSTED_SERVICE_IP
                        , RequestPayloads.jsonHeaders(tokenOngoing)
                        , requeststatus
                        , GetServiceResponseModel.class, new VolleyErrorListener(this, requestCode), new IEncryption() {
                    @Override
                    public void deliverResponseDecrypted(Object response) {
                        handleResponse(true, requestCode, response);
                    }
                });
                RequestManager.addRequest(requeststatusOngoing);

                break;
            case 78:

                // Analytics for the send attempt are logged before the request is built, and
                // nothing is logged when mType is empty.
                if (!StringUtils.isEmpty(mType)) {
                    if (mType.equals("0")) { // Other
                        AnalyticsUtil.trackServiceRequest(AppPreferences.getMemberId(RequestServicesActivity.this),
                                AppPreferences.getMembershipId(RequestServicesActivity.this),
                                mResortName,
                                mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(RequestServicesActivity.this));

                    } else {
                        AnalyticsUtil.trackOtherRequest(AppPreferences.getMemberId(RequestServicesActivity.this),
                                AppPreferences.getMembershipId(RequestServicesActivity.this),
                                mResortName,
                                mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(RequestServicesActivity.this));
                    }
                }


                String tokenSer = String.valueOf(System.currentTimeMillis());
                String guidSer = CommonUtils.hashWithTokenAndTime(mToken, tokenSer);


                // Building the body also refreshes mServiceClickedString, which the 78 success
                // handler reads.
                String requeststatusSer = getRequestServiceTaskParams(mToken, guidSer).toString();

                JsonObjectRequestAESEncrypted<RequestServiceResponseModel> requestServiceRequest = new JsonObjectRequestAESEncrypted<RequestServiceResponseModel>(
                        ApiEndpoints.ADD_MEMBER_IP
                        , RequestPayloads.jsonHeaders(tokenSer)
                        , requeststatusSer
                        , RequestServiceResponseModel.class, new VolleyErrorListener(this, requestCode), new IEncryption() {
                    @Override
                    public void deliverResponseDecrypted(Object response) {
                        handleResponse(true, requestCode, response);
                    }
                });
                RequestManager.addRequest(requestServiceRequest);
                break;

            case 52:
                AnalyticsEvents.logRequestServicesRequest(AppPreferences.getMemberId(RequestServicesActivity.this),
                        AppPreferences.getMembershipId(RequestServicesActivity.this));

                // getActivitiesParams refreshes mServiceClickedString, which the 52 success
                // handler walks.
                String activitiesRequest = getActivitiesParams().toString();
                JsonObjectRequestAESEncrypted<RequestServiceResponseModel> activitiesAPI = new JsonObjectRequestAESEncrypted<RequestServiceResponseModel>(
                        ApiEndpoints.REQUEST_SERVICE
                        , RequestPayloads.requestHeaders(RequestServicesActivity.this)
                        , activitiesRequest
                        , RequestServiceResponseModel.class, new VolleyErrorListener(RequestServicesActivity.this, 52), new IEncryption<RequestServiceResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(RequestServiceResponseModel response) {
                        handleResponse(true, 52, response);
                    }
                });
                RequestManager.addRequest(activitiesAPI);
                break;

            case 76:
                // The guid is derived from the server token and the current timestamp.
                String token = String.valueOf(System.currentTimeMillis());
                String guid = CommonUtils.hashWithTokenAndTime(mToken, token);

                // The body carries the resort id, mType, the current token and the guid. On a
                // non-error reply, handleResponse stores the list and issues request 77.
                String requestparams = RequestPayloads.fetchAllServiceParams(mResortIdFromPrev, mType, mToken, guid).toString();

                JsonObjectRequestAESEncrypted<ListOfServiceResponseModel> fetchServicesRequest = new JsonObjectRequestAESEncrypted<ListOfServiceResponseModel>(
                        ApiEndpoints.FETCH_SERVICE_IP
                        , RequestPayloads.jsonHeaders(token)
                        , requestparams
                        , ListOfServiceResponseModel.class, new VolleyErrorListener(this, requestCode), new IEncryption() {
                    @Override
                    public void deliverResponseDecrypted(Object response) {
                        handleResponse(true, requestCode, response);
                    }
                });
                RequestManager.addRequest(fetchServicesRequest);
                break;

            // handleResponse has no branch for 123, so this response only reaches the final
            // hideProgressDialog.
            case 123:
                AnalyticsEvents.logFetchServicesRequest(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this));

                String othersUpcomingParams = RequestPayloads.upcomingOthersParams(mResortIdFromPrev, "1").toString();
                JsonObjectRequestEncrypted<UpcomingOtherModel> othersUpcomingRequest = new JsonObjectRequestEncrypted<UpcomingOtherModel>(
                        ApiEndpoints.OTHERS_UPCOMING_API
                        , RequestPayloads.requestHeaders(this)
                        , othersUpcomingParams
                        , UpcomingOtherModel.class, new VolleyErrorListener(this, 123), new IEncryption<UpcomingOtherModel>() {
                    @Override
                    public void deliverResponseDecrypted(UpcomingOtherModel response) {
                        handleResponse(true, 123, response);
                    }
                });
                RequestManager.addRequest(othersUpcomingRequest);
                break;


            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }

    }

    /**
     * This method is implemented the handling part
     *
     * @param status      the status
     * @param requestCode the request code
     * @param response    the response
     */

    //NOTE: Here parsing is done and UI is set accordingly.
    @Override
    public void handleResponse(boolean status, int requestCode, Object response) {
        // Returns before touching any view when the activity is being destroyed or is finishing;
        // in that case the dialog is not hidden here.
        if (isDestroyed() || isFinishing())
            return;


        // When checkPasswordExpired reports true, the dialog is hidden and the response is not
        // processed further.
        if (CommonUtils.checkPasswordExpired(status, response, RequestServicesActivity.this)) {
            hideProgressDialog();
            return;
        }
        if (status) {
            // Code 51 only logs success or failure and keeps the model. Request 53 is issued next
            // whatever the status, so the list is split once 53 returns.
            if (requestCode == 51) {
                mListOfServiceResponseModel = (ListOfServiceResponseModel) response;

                if (mListOfServiceResponseModel != null && mListOfServiceResponseModel.status == 1) {
                    AnalyticsEvents.logListOfServicesSuccess(AppPreferences.getMemberId(RequestServicesActivity.this),
                            AppPreferences.getMembershipId(RequestServicesActivity.this));
                } else {
                    AnalyticsEvents.logListOfServicesFailure(AppPreferences.getMemberId(RequestServicesActivity.this),
                            AppPreferences.getMembershipId(RequestServicesActivity.this),
                            mListOfServiceResponseModel != null ? mListOfServiceResponseModel.responseMessage : "");
                }

                performRequest(53);

            } else if (requestCode == 53) {
                //NOTE: Getservice call. ie, checked activated services
                mServiceResponse = (GetServiceResponseModel) response;

                if (mServiceResponse != null && mServiceResponse.status == 1) {
                    AnalyticsEvents.logServicesSuccess(AppPreferences.getMemberId(RequestServicesActivity.this),
                            AppPreferences.getMembershipId(RequestServicesActivity.this));
                } else {
                    AnalyticsEvents.logServicesFailure(AppPreferences.getMemberId(RequestServicesActivity.this),
                            AppPreferences.getMembershipId(RequestServicesActivity.this),
                            mServiceResponse != null ? mServiceResponse.responseMessage : "");
                }


                // For example, a reply with two activated service ids sets "1", while a missing
                // data block or an empty array sets "0".
                if (mServiceResponse != null && mServiceResponse.data != null &&
                        mServiceResponse.data.activitiesIdArr != null && mServiceResponse.data.activitiesIdArr.size() > 0) {
                    mIsEditable = "1";
                } else {
                    mIsEditable = "0";
                }


                // This step reads both mListOfServiceResponseModel from 51 and mServiceResponse
                // from 53, so it runs only after both replies have been stored.
                applyUpcomingServices();

            } else if (requestCode == 52) {
                RequestServiceResponseModel baseModel = (RequestServiceResponseModel) response;
                // Success here means responseCode 0, unlike 51 and 53, which test status 1. Any
                // other code leaves the lists and the screen unchanged.
                if (baseModel != null && baseModel.responseCode == 0) {
                    AnalyticsEvents.logRequestServicesSuccess(AppPreferences.getMemberId(RequestServicesActivity.this),
                            AppPreferences.getMembershipId(RequestServicesActivity.this));
                    // Each id checked at send time is looked up in the available list. Ids that
                    // are empty, or that no longer match a service, are skipped.
                    for (String mItem : mServiceClickedString) {

                        if (StringUtils.isEmpty(mItem)) {
                            continue;
                        }

                        ListOfServiceResponseModel.ListOfServicesModel model = getServiceModelBYId(mItem);

                        if (model != null) {
                            //NOTE: Each requested service is added once to the selected list.
                            if (!mSelectedServiceList.contains(model)) {
                                mSelectedServiceList.add(model);
                            }
                            // Rebuilding from a HashSet drops duplicates according to the model's
                            // equals and hashCode, and leaves the list in the set's iteration
                            // order rather than insertion order.
                            Set<ListOfServiceResponseModel.ListOfServicesModel> lhSet = new HashSet<ListOfServiceResponseModel.ListOfServicesModel>();
                            lhSet.addAll(mSelectedServiceList);
                            mSelectedServiceList.clear();
                            mSelectedServiceList.addAll(lhSet);

                            // A requested service leaves the available list, so it cannot be
                            // checked and sent again from this screen.
                            mServiceList.remove(model);
                            mLLRequestServices.setVisibility(View.VISIBLE);
                            mTvDiscount.setVisibility(View.VISIBLE);
                        }

                    }

                    // Once the moves are done, an empty available list hides the title and shows
                    // the no-activity text; otherwise both are switched back.
                    if (mServiceList.size() == 0) {
                        mTvTitle.setVisibility(View.GONE);
                        updateEmptyStatus();
                        mTvNoActivity.setVisibility(View.VISIBLE);

                    } else {
                        mTvTitle.setVisibility(View.VISIBLE);
                        mTvNoActivity.setVisibility(View.GONE);
                    }

                    if (mServiceClickedString != null) {
                        mServiceClickedString.clear();
                    }

                    // Clears the checks, both input fields and the bottom bar, so the next request
                    // starts blank.
                    resetSelection();
                }


            } else if (requestCode == 77) {
                if (status) {
                    if (response instanceof VolleyError) {
                        // A VolleyError delivered as the response means the call failed. Its token
                        // header replaces mToken, and if the shared flag still allows it, the same
                        // request is sent once more.
                        mToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (Retryflag) {
                            Retryflag = false;
                            performRequest(77);
                        }
                    } else {

                        // Any non-error reply resets the shared retry flag, so the next failure of
                        // 76, 77 or 78 may retry again.
                        Retryflag = true;
                        //NOTE: Getservice call. ie, checked activated services
                        if (response instanceof GetServiceResponseModel) {
                            mServiceResponse = (GetServiceResponseModel) response;
                            // In this flow, the list fetched by 76 is applied only after 77
                            // returns, so both mListOfServiceResponseModel and mServiceResponse
                            // are set by then.
                            applyServiceResponse();
                        }
                    }
                }
            } else if (requestCode == 76) {
                if (status) {
                    // An error response carries a fresh token; retry once with it.
                    if (response instanceof VolleyError) {
                        mToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (Retryflag) {
                            Retryflag = false;
                            // Example: 76 fails, the flag goes false and 76 is sent again. If that
                            // attempt also fails, mToken is updated but no third attempt is made.
                            performRequest(76);
                        }
                    } else {

                        Retryflag = true;
                        if (response instanceof ListOfServiceResponseModel) {
                            mListOfServiceResponseModel = (ListOfServiceResponseModel) response;
                            // The fetched list is held until request 77 reports which services are
                            // already active.
                            performRequest(77);
                        }
                    }
                }


            } else if (requestCode == 78) {
                if (status) {
                    if (response instanceof VolleyError) {
                        // On an error with a fresh token, the single retry issued here is request
                        // 78.
                        mToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (Retryflag) {
                            Retryflag = false;
                            performRequest(78);
                        }
                    } else {

                        Retryflag = true;

                        // Replies of any other type are ignored here. A
                        // RequestServiceResponseModel with responseCode 0 counts as success;
                        // otherwise failure analytics are logged.
                        if (response instanceof RequestServiceResponseModel) {
                            RequestServiceResponseModel baseModel = (RequestServiceResponseModel) response;
                            if (baseModel != null && baseModel.responseCode == 0) {

                                if (!StringUtils.isEmpty(mType)) {
                                    if (mType.equals("0")) { // Other
                                        AnalyticsUtil.trackServiceRequestSuccess(AppPreferences.getMemberId(RequestServicesActivity.this),
                                                AppPreferences.getMembershipId(RequestServicesActivity.this),
                                                mResortName,
                                                mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(RequestServicesActivity.this));

                                    } else {
                                        AnalyticsUtil.trackOtherRequestSuccess(AppPreferences.getMemberId(RequestServicesActivity.this),
                                                AppPreferences.getMembershipId(RequestServicesActivity.this),
                                                mResortName,
                                                mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(RequestServicesActivity.this));
                                    }
                                }


                                // Each checked id is matched in mServiceList and added to
                                // mSelectedServiceList. Unlike the 52 handler, the model is not
                                // removed from mServiceList and no duplicate check is made.
                                for (String mItem : mServiceClickedString) {

                                    if (StringUtils.isEmpty(mItem)) {
                                        continue;
                                    }

                                    ListOfServiceResponseModel.ListOfServicesModel model = getServiceModelBYId(mItem);

                                    if (model != null) {

                                        if (mSelectedServiceList != null) {
                                            mSelectedServiceList.add(model);
                                        }


                                        mLLRequestServices.setVisibility(View.VISIBLE);
                                        mTvDiscount.setVisibility(View.VISIBLE);
                                    }

                                }

                                // The title is shown while any available service remains, and
                                // hidden with an empty-state update when none is left.
                                if (mServiceList != null && mServiceList.size() == 0) {
                                    mTvTitle.setVisibility(View.GONE);
                                    updateEmptyStatus();
                                } else {
                                    mTvTitle.setVisibility(View.VISIBLE);
                                }


                                // Clearing the ids and resetting the selection leave the screen
                                // ready for a new request.
                                mServiceClickedString.clear();
                                resetSelection();
                            } else {

                                if (!StringUtils.isEmpty(mType)) {
                                    if (mType.equals("0")) {
                                        // A failure logs the server message, or "NA" when the
                                        // reply is null, under the same mType split used for the
                                        // attempt.
                                        AnalyticsUtil.trackServiceRequestFailure(AppPreferences.getMemberId(RequestServicesActivity.this),
                                                AppPreferences.getMembershipId(RequestServicesActivity.this),
                                                mResortName,
                                                mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(RequestServicesActivity.this),
                                                baseModel != null ? baseModel.responseMessage : "NA");
                                    } else {
                                        AnalyticsUtil.trackOtherRequestFailure(AppPreferences.getMemberId(RequestServicesActivity.this),
                                                AppPreferences.getMembershipId(RequestServicesActivity.this),
                                                mResortName,
                                                mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(RequestServicesActivity.this),
                                                baseModel != null ? baseModel.responseMessage : "NA");
                                    }
                                }

                            }
                        }
                    }


                }
            }

        }

        // Reached after every branch, including those that have just issued a follow-up request or
        // a retry.
        hideProgressDialog();
    }


    /**
     * This method is implemented on click
     *
     * @param view the v
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_request:

                // The network check comes before validation, so no validation toast is shown while
                // offline.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Snackbar.make(mRootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                }

                // The room number is passed as typed; validateRequest decides whether it is
                // required.
                boolean dataFilled = validateRequest(mETRoomNo.getText().toString(), mETMessage.getText().toString());

                if (dataFilled) {
                    boolean isServiceSelected = false;
                    // At least one checked service is required, and the scan stops at the first
                    // checked one.
                    for (ListOfServiceResponseModel.ListOfServicesModel mItem : mServiceList) {
                        if (mItem.isChecked) {
                            isServiceSelected = true;
                            break;
                        }

                    }

                    if (isServiceSelected) {
                        // The flow flag picks the endpoint: 52 for the ongoing-and-upcoming flow,
                        // 78 otherwise.
                        if (isComingFromOngoingAndUpcoming) {
                            performRequest(52);
                        } else {
                            performRequest(78);
                        }
                    } else {
                        showSnackbar(getResources().getString(R.string.pleaseSelectService));
                    }
                }

                break;
            case R.id.tvRequestedService:
                // In the ongoing-and-upcoming flow the child gets the requested models and, when
                // present, the activated-service array. The other flow sends only ids and flags
                // and logs a view event. Both start with mServiceRequestCode, so their results
                // come back in the last onActivityResult branch.
                if (isComingFromOngoingAndUpcoming==true) {
                    Intent intent = new Intent(RequestServicesActivity.this, RequestedServiceActivityForMahindra.class);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putSerializable("service_list", mSelectedServiceList);
                    dataBundle.putString("RESORT_ID_ONGOING", mResortIdFromPrev);
                    dataBundle.putBoolean("COMING_FROM_ONGOING_AND_UPCOMING", isComingFromOngoingAndUpcoming);
                    dataBundle.putString("BOOKING_BOOKING_ID", mBookingIdFromPrev);
                    dataBundle.putBoolean("FLAG_WHETHER_SERVICE_OTHERS", isServiceOthers);
                    dataBundle.putBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", isComingFrromOngoingORUpcoming);

                    if (mServiceResponse != null && mServiceResponse.data != null &&
                            mServiceResponse.data.activitiesIdArr != null && mServiceResponse.data.activitiesIdArr.size() > 0) {
                        dataBundle.putSerializable("REQUESTED_SERVICE_MODEL", mServiceResponse.data.activitiesIdArr);
                    }

                    intent.putExtras(dataBundle);
                    startActivityForResult(intent, mServiceRequestCode);
                }
                else
                {
                    AnalyticsUtil.trackViewRequestedService(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                            mResortName, mBookingIdFromPrev, "Ongoing", AppPreferences.getContactApartmentType(this));
                    Intent intent = new Intent(RequestServicesActivity.this, RequestedServiceActivity.class);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("RESORT_ID_ONGOING", mResortIdFromPrev);
                    dataBundle.putBoolean("COMING_FROM_ONGOING_AND_UPCOMING", isComingFromOngoingAndUpcoming);
                    dataBundle.putString("BOOKING_BOOKING_ID", mBookingIdFromPrev);
                    dataBundle.putBoolean("FLAG_WHETHER_SERVICE_OTHERS", isServiceOthers);
                    dataBundle.putBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", isComingFrromOngoingORUpcoming);
                    intent.putExtras(dataBundle);
                    startActivityForResult(intent, mServiceRequestCode);
                }

                break;
            case R.id.tv_cancel:
                // Cancel drops all checks and typed text, not only the bottom bar.
                findViewById(R.id.ll_inner_bottom).setVisibility(View.GONE);
                resetSelection();
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * This method is implemented the data validation
     *
     * @return boolean
     */
    private boolean validateRequest(String room, String mMessage) {
        boolean dataFilled = true;

        // The room number is required only when FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING was
        // true. The checks run in order, so at most one toast shows: with an empty room and an
        // empty message in that flow, only the room toast appears.
        if (isComingFrromOngoingORUpcoming && StringUtils.isEmpty(room)) {
            ToastUtils.showToast(RequestServicesActivity.this, getResources().getString(R.string.please_enter_room_no));
            dataFilled = false;
        } else if (StringUtils.isEmpty(mMessage)) {
            ToastUtils.showToast(RequestServicesActivity.this, getResources().getString(R.string.messgae_empty));
            dataFilled = false;
        }

        return dataFilled;
    }

    /**
     * This method is used to check the model
     *
     * @param serviceId the service id
     * @return boolean
     */
    private boolean isServiceActiviated(String serviceId) {

        // Linear scan of the activated ids returned by request 53 or 77; it returns false when no
        // reply or array is stored. serviceId must be non-null because equals is called on it, and
        // callers ensure this by skipping empty ids.
        if (mServiceResponse != null) {
            if (mServiceResponse.data != null) {
                if (mServiceResponse.data.activitiesIdArr != null) {
                    for (GetServiceResponseModel.activitiesIdArrModel item : mServiceResponse.data.activitiesIdArr) {

                        if (StringUtils.isEmpty(item.Serviceid)) {
                            continue;
                        }

                        if (serviceId.equals(item.Serviceid)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method is follows the Getservice call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyServiceResponse() {

        if (mListOfServiceResponseModel != null) {
            if (mListOfServiceResponseModel.data != null) {
                if (mListOfServiceResponseModel.data.listofservices != null) {

                    for (ListOfServiceResponseModel.ListOfServicesModel item : mListOfServiceResponseModel.data.listofservices) {
                        // Every item is added to the available list before the id check. Services
                        // without an id are still shown, and activated services end up in both
                        // lists.
                        mServiceList.add(item);

                        if (StringUtils.isEmpty(item.serviceID)) {
                            continue;
                        }

                        if (isServiceActiviated(item.serviceID)) {
                            if (mSelectedServiceList != null) {
                                mSelectedServiceList.add(item);
                            }
                        }
                    }

                    // One refresh after the loop covers every item added.
                    if (mRequestServiceAdapter2 != null) {
                        mRequestServiceAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
        // The requested panel is shown here when any service is requested, but never hidden here.
        if (mSelectedServiceList != null) {
            if (mSelectedServiceList.size() > 0) {
                mLLRequestServices.setVisibility(View.VISIBLE);
            }
        }

        // Sets the no-service message when both lists are empty.
        updateEmptyStatus();
    }


    /**
     * This method is follows the Getservice call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyUpcomingServices() {

        if (mListOfServiceResponseModel != null) {
            if (mListOfServiceResponseModel.data != null) {
                if (mListOfServiceResponseModel.data.listofservices != null) {

                    for (ListOfServiceResponseModel.ListOfServicesModel item : mListOfServiceResponseModel.data.listofservices) {

                        // Only services whose holidayType is Both or Upcoming, in any letter case,
                        // pass. The empty if-body lets every other item fall through to continue.
                        if (!StringUtils.isEmpty(item.holidayType) && (item.holidayType.equalsIgnoreCase("Both") || item.holidayType.equalsIgnoreCase("Upcoming"))) {
                        } else {
                            continue;
                        }


                        if (StringUtils.isEmpty(item.serviceID)) {
                            continue;
                        }

                        // Activated services go to the requested list and the rest to the
                        // available list, never to both. The contains checks stop a repeated call
                        // from adding duplicates.
                        if (isServiceActiviated(item.serviceID)) {
                            if (mSelectedServiceList != null) {

                                if (!mSelectedServiceList.contains(item))
                                    mSelectedServiceList.add(item);
                            }

                        } else {
                            if (mServiceList != null) {
                                if (!mServiceList.contains(item)) {
                                    mServiceList.add(item);
                                }

                            }
                        }
                    }

                    if (mRequestServiceAdapter2 != null) {
                        mRequestServiceAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
        if (mSelectedServiceList != null) {
            if (mSelectedServiceList.size() > 0) {
                mLLRequestServices.setVisibility(View.VISIBLE);
            }
        }

        updateEmptyStatus();
    }


    /**
     * Clears the checked services and the entered room number and message.
     */
    private void resetSelection() {

        findViewById(R.id.ll_inner_bottom).setVisibility(View.GONE);
        // Unchecking every model makes onSelectionChanged and the send check see no selection
        // until the user checks again.
        for (ListOfServiceResponseModel.ListOfServicesModel item : mServiceList) {
            if (item != null)
                item.isChecked = false;
        }

        if (!StringUtils.isEmpty(mETRoomNo.getText().toString())) {
            if (mETRoomNo != null) {
                mETRoomNo.getText().clear();
            }
        }
        // Clearing the message fires the TextWatcher, so the counter returns to "[ 1000 Characters
        // ]".
        if (!StringUtils.isEmpty(mETMessage.getText().toString())) {
            if (mETMessage != null) {
                mETMessage.getText().clear();
            }
        }

        // The refresh redraws the rows without their checkmarks.
        if (mRequestServiceAdapter2 != null) {
            mRequestServiceAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Removes the service with the given id from the available list.
     *
     * @param serviceId the service id
     */
    private void removeServiceId(String serviceId) {

        // Requires a non-null serviceID on each non-null item, because equals is called on it.
        for (ListOfServiceResponseModel.ListOfServicesModel item : mServiceList) {
            if (item == null)
                continue;

            if (item.serviceID.equals(serviceId)) {
                // Breaking right after remove stops the for-each before its iterator advances over
                // the changed list, which would otherwise throw ConcurrentModificationException.
                mServiceList.remove(item);
                break;
            }

        }

    }

    /**
     * This method is used to set the view
     */
    private void setToolBar() {
        // Home-as-up is enabled so the back arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.updateAccountDetails));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * This method gets the Id on click
     *
     * @param item the item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the screen. Any other id is logged and passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty one before the call is passed to the superclass.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    private void updateEmptyStatus() {

        // Only two states are handled. Both lists empty shows the no-service message; both
        // non-empty hides the title and that message. When exactly one list is empty, the views
        // are left as they are.
        if (mSelectedServiceList.size() == 0 && mServiceList.size() == 0) {
            tvCenterMessage.setText(getResources().getString(R.string.no_service_avail));
            mTvTitle.setVisibility(View.GONE);
            tvCenterMessage.setVisibility(View.VISIBLE);
        } else if (mSelectedServiceList.size() > 0 && mServiceList.size() > 0) {
            mTvTitle.setVisibility(View.GONE);
            if (tvCenterMessage.getVisibility() == View.VISIBLE) {
                tvCenterMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method is used to display the status message
     *
     * @param message the message
     */
    private void showSnackbar(String message) {
        // Short Snackbar anchored on the root view, used when no service is checked.
        Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onServiceClick(ListOfServiceResponseModel.ListOfServicesModel model, String id) {
        Intent intent = new Intent(RequestServicesActivity.this, RequestAServiceActivity.class);
        // Starts from this activity's own extras, so keys such as BOOKING_RESORT_ID and
        // BOOKING_BOOKING_ID are passed on alongside the values put here.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("service_model", model);
        bundle.putBoolean("COMING_FROM_ONGOING_AND_UPCOMING", isComingFromOngoingAndUpcoming);
        bundle.putString("SERVICE_ID", id);
        bundle.putBoolean("FLAG_WHETHER_SERVICE_OTHERS", isServiceOthers);
        bundle.putBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", isComingFrromOngoingORUpcoming);
        bundle.putString("PERSON_TRAVELLING_NAME", mTravellingName);
        bundle.putString("PERSON_TRAVELLING_MOBILE", mTravellingMobile);
        bundle.putString("PERSON_TRAVELLING_EMAIL", mTravellingEmail);
        bundle.putString("EDIT_FLAG", mIsEditable);
        bundle.putString("CHECK_IN_DATE", mCheckInDate);
        bundle.putString("CHECK_OUT_DATE", mCheckOutDate);

        // We need to open the next activity and based on the selection the next activity work will be done.
        intent.putExtras(bundle);
        // The result comes back in onActivityResult under mRequestServiceCode, as either RESULT_OK
        // with a SERVICE_ID or result code 300.
        startActivityForResult(intent, mRequestServiceCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 1000, a returned service_model is removed from the available list by id and
        // added to the requested list.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("service_model")) {
                        ListOfServiceResponseModel.ListOfServicesModel model = (ListOfServiceResponseModel.ListOfServicesModel) bundle.getSerializable("service_model");
                        removeServiceId(model.serviceID);
                        if (mSelectedServiceList != null)
                            mSelectedServiceList.add(model);
                        if (mRequestServiceAdapter2 != null) {
                            mRequestServiceAdapter2.notifyDataSetChanged();
                        }

                    }
                }
            }
        } else if (requestCode == mRequestServiceCode && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                        // The child may switch the flow flag, and the new value decides below
                        // whether the model leaves the available list.
                        isComingFromOngoingAndUpcoming = bundle.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
                    }

                    if (bundle != null) {
                        if (bundle.containsKey("SERVICE_ID")) {

                            String id = bundle.getString("SERVICE_ID");
                            ListOfServiceResponseModel.ListOfServicesModel model = getServiceModelBYId(id);
                            if (model != null) {
                                // The model returned through SERVICE_ID is added to the requested
                                // list. In the ongoing-and-upcoming flow it also leaves the
                                // available list; in the other flow it stays listed.
                                mSelectedServiceList.add(model);

                                if (isComingFromOngoingAndUpcoming) {
                                    mServiceList.remove(model);
                                }

                                mLLRequestServices.setVisibility(View.VISIBLE);
                                mTvDiscount.setVisibility(View.VISIBLE);
                                updateEmptyStatus();

                            }

                            // The title and the no-activity text follow whether any available
                            // service is left.
                            if (mServiceList != null && mServiceList.size() == 0) {
                                mTvTitle.setVisibility(View.GONE);
                                updateEmptyStatus();
                                mTvNoActivity.setVisibility(View.VISIBLE);

                            } else {
                                mTvTitle.setVisibility(View.VISIBLE);
                                mTvNoActivity.setVisibility(View.GONE);
                            }

                            if (mRequestServiceAdapter2 != null) {
                                mRequestServiceAdapter2.notifyDataSetChanged();
                            }


                        }
                    }
                }
            }

        } else if (requestCode == mRequestServiceCode && resultCode == 300) {
            // Result code 300 from the single-service screen only hides the discount text.
            mTvDiscount.setVisibility(View.GONE);
        } else if (requestCode == mServiceRequestCode && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();

            if (bundle != null && bundle.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                isComingFromOngoingAndUpcoming = bundle.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }
            // When KEY_SERVICE_LIST_SIZE is absent or 0, the requested panel is hidden after the
            // ids below are processed.
            int size = 0;
            if (bundle.containsKey("KEY_SERVICE_LIST_SIZE")) {
                size = bundle.getInt("KEY_SERVICE_LIST_SIZE");
            }
            if (bundle.containsKey("SERVICE_ID_ARRAY")) {
                ArrayList<String> mServiceIntentString = bundle.getStringArrayList("SERVICE_ID_ARRAY");
                if (mServiceIntentString != null) {
                    if (mServiceIntentString.size() > 0) {
                        // Each returned id removes its first match from mSelectedServiceList. The
                        // break right after remove stops the inner loop before its iterator moves
                        // on, and in the ongoing-and-upcoming flow the model goes back to the
                        // available list.
                        for (String item : mServiceIntentString) {
                            for (ListOfServiceResponseModel.ListOfServicesModel model : mSelectedServiceList) {
                                if (model != null && model.serviceID.equals(item)) {

                                    if (isComingFromOngoingAndUpcoming) {
                                        mServiceList.add(model);
                                    }

                                    mSelectedServiceList.remove(model);
                                    updateEmptyStatus();
                                    break;
                                }
                            }
                        }

                        // Hides the center message once any available service is back.
                        if (mServiceList != null && mServiceList.size() > 0) {
                            tvCenterMessage.setVisibility(View.GONE);
                        }

                        if (mLLRequestServices != null && size == 0) {
                            mLLRequestServices.setVisibility(View.GONE);
                        }

                        if (mServiceList != null && mServiceList.size() == 0) {
                            mTvTitle.setVisibility(View.GONE);
                            updateEmptyStatus();
                            mTvNoActivity.setVisibility(View.VISIBLE);

                        } else {
                            mTvTitle.setVisibility(View.VISIBLE);
                            mTvNoActivity.setVisibility(View.GONE);

                        }

                        // One refresh after all the moves shows the services returned to the
                        // available list.
                        mRequestServiceAdapter2.notifyDataSetChanged();
                    }
                }
            }

            if (mServiceList != null && mServiceList.size() > 0) {
                mTvTitle.setVisibility(View.VISIBLE);
            }

            // The discount text is hidden and the selection reset whenever this child returns OK
            // with data, even when it sends no ids.
            mTvDiscount.setVisibility(View.GONE);
            resetSelection();
        }
    }

    /**
     * Shows the bottom request bar while at least one service is checked.
     */
    @Override
    public void onSelectionChanged() {
        boolean isOneChecked = false;
        // The bottom bar depends only on the available list; the scan stops at the first checked
        // model.
        for (ListOfServiceResponseModel.ListOfServicesModel model : mServiceList) {
            if (model != null && model.isChecked) {
                isOneChecked = true;
                break;
            }
        }

        if (isOneChecked) {

            // The bar is made visible only when it is currently gone, and it is hidden as soon as
            // no service is checked.
            if (findViewById(R.id.ll_inner_bottom).getVisibility() == View.GONE) {
                findViewById(R.id.ll_inner_bottom).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_inner_bottom).setVisibility(View.GONE);
        }
    }
}
