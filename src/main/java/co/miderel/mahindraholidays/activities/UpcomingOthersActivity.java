/*
 * Shows the services that can be requested for an upcoming booking, lets the member tick some,
 * write a message and send a request, and keeps track of which services are already requested. On
 * create it reads the booking extras, then chains two encrypted calls: the service catalogue (code
 * 123) and, only after that answers, the already-requested list (code 125). Once both are in,
 * populateEvents splits the catalogue into upcomingEvents, which the list shows, and
 * requestedEvents. Sending (code 124) builds its body from the ticked events. A successful send,
 * or a result from the detail or requested-services screens, moves events between the two lists
 * and then refreshes the title, the empty-state text and the adapter.
 */
package co.miderel.mahindraholidays.activities;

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
import co.miderel.mahindraholidays.adapters.ServicesAdapter;
import co.miderel.mahindraholidays.models.GetServiceResponseModelForOthers;
import co.miderel.mahindraholidays.models.RequestServiceResponseModel;
import co.miderel.mahindraholidays.models.UpcomingOtherModel;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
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
 * Acts as the click listener for the bottom buttons and the requested-services link, and as the
 * adapter's callback for checkbox changes and row taps.
 */
public class UpcomingOthersActivity extends BaseActivity implements View.OnClickListener, ServicesAdapter.ServiceActionListener {

    /**
     * Ids of the ticked events. buildRequestBody refills it on each send, and the success branch
     * of onResponse reads it to know which events to move.
     */
    private ArrayList<String> selectedEventIds;
    /**
     * Names of the ticked events, filled in step with selectedEventIds and sent next to them in
     * the request body.
     */
    private ArrayList<String> selectedEventNames;
    private View rootView;

    /**
     * Catalogue response from request 123. It is held until the requested-list response arrives,
     * because populateEvents needs both.
     */
    private UpcomingOtherModel upcomingResponse;
    /**
     * Requested-services response from request 125. isAlreadyRequested checks catalogue events
     * against its eventDetails.
     */
    private GetServiceResponseModelForOthers othersResponse;

    private LinearLayout requestedServicesLayout;
    private TextView titleText;
    private TextView discountText;
    private TextView cancelText;
    private TextView remainingCharsText;
    private TextView centerMessageText;
    private TextView noActivityText;

    private ServicesAdapter servicesAdapter;

    private Button sendRequestButton;

    private EditText messageEdit;
    private EditText roomNoEdit;

    private View roomNoView;
    private View bottomRoomNoView;
    private View checkView;
    /**
     * Request codes that tell onActivityResult which screen returned: the requested-services list
     * and the single-service detail screen.
     */
    private int requestedListRequestCode = 1001;
    private int serviceDetailRequestCode = 1002;
    /**
     * Passed to the requested-services screen and overwritten with the value that screen hands
     * back.
     */
    private boolean comingFromOngoingAndUpcoming = true;
    /**
     * Events the member has already requested. They are kept out of the visible list and passed as
     * a whole to the requested-services screen.
     */
    private ArrayList<UpcomingOtherModel.Events> requestedEvents = new ArrayList<UpcomingOtherModel.Events>();

    /**
     * Events still open to request, and the list handed to ServicesAdapter. Every change to it
     * here is followed by notifyDataSetChanged so the rows match.
     */
    private ArrayList<UpcomingOtherModel.Events> upcomingEvents = new ArrayList<UpcomingOtherModel.Events>();

    /**
     * Local resort store, used only to turn resortId into resortName for analytics.
     */
    private ResortDatabaseHelper resortRepository;
    private String resortId;
    private String bookingId;
    /**
     * Set to "1" when the requested-list response holds at least one event and to "0" otherwise.
     * It goes into the send body and to the detail screen.
     */
    private String editFlag = "0";
    private String travellingName = "";
    private String travellingMobile = "";
    private String travellingEmail = "";
    private boolean whetherServiceOthers;
    private boolean whetherFromOngoingOrUpcoming;

    /**
     * Stays empty when resortId is missing or the lookup fails, so analytics calls still get a
     * non-null name.
     */
    private String resortName = "";

    /**
     * Views are bound before the extras are read and the first fetch starts, because the network
     * path uses rootView for its snackbar and the response path fills the adapter.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.upcoming_others);

        resortRepository = ResortDatabaseHelper.getInstance(this);

        setupToolbar();
        initRecyclerViews();
        initBottomViews();

        readIntentExtras();
        // Starts the catalogue fetch. Its response triggers the requested-list fetch (125).
        fetchData(123);
    }

    // -----------------------------------------------------------------------
    // Toolbar
    // -----------------------------------------------------------------------

    private void setupToolbar() {
        // Puts the layout's toolbar in place as the action bar with a back arrow.
        // onOptionsItemSelected turns a tap on that arrow into finish().
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.updateAccountDetails));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // -----------------------------------------------------------------------
    // Init
    // -----------------------------------------------------------------------

    private void initRecyclerViews() {
        // rootView is the snackbar anchor for the no-network and select-a-service messages.
        rootView = findViewById(R.id.root_view);

        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        requestedServicesLayout = (LinearLayout) findViewById(R.id.linearRequestServices);
        // Tapping this text opens the requested-services screen through onClick.
        TextView requestedServicesText = (TextView) findViewById(R.id.tvRequestedService);
        centerMessageText = (TextView) findViewById(R.id.tvCenterMessage);
        titleText = (TextView) findViewById(R.id.tvTitle);
        discountText = (TextView) findViewById(R.id.tvDiscount);
        noActivityText = (TextView) findViewById(R.id.tv_no_activity);

        recycleView.setLayoutManager(new LinearLayoutManagerCustom(this));
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(this));
        requestedServicesText.setOnClickListener(this);
        // The adapter gets upcomingEvents, so only events not yet requested appear as rows.
        servicesAdapter = new ServicesAdapter(this, upcomingEvents);
        recycleView.setAdapter(servicesAdapter);
    }

    private void initBottomViews() {
        // Binds the bottom panel: the send and cancel controls, the message box with its character
        // counter, and the room-number views.
        remainingCharsText = (TextView) findViewById(R.id.tvRemainingCharacter);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        sendRequestButton = (Button) findViewById(R.id.btn_send_request);
        sendRequestButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        messageEdit = (EditText) findViewById(R.id.etMessage);
        roomNoEdit = (EditText) findViewById(R.id.etRoomNo);
        roomNoView = findViewById(R.id.view_roomno);
        bottomRoomNoView = findViewById(R.id.bottom_room_no_view);
        checkView = findViewById(R.id.view_check);
        roomNoView = findViewById(R.id.view_roomno);

        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is 250 minus the current length. For example, 10 typed characters
                // show "[ 240 Characters ]". The text itself is not trimmed here.
                int length = 250 - s.length();
                remainingCharsText.setText("[ " + String.valueOf(length) + " Characters ]");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // -----------------------------------------------------------------------
    // Intent extras
    // -----------------------------------------------------------------------

    private void readIntentExtras() {
        // Each key is read only if present, so a missing key keeps the field's default: null for
        // the two ids and an empty string for the traveller details.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BOOKING_RESORT_ID")) {
                resortId = extras.getString("BOOKING_RESORT_ID");
            }
            if (extras.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = extras.getString("BOOKING_BOOKING_ID");
            }
            if (extras.containsKey("PERSON_TRAVELLING_NAME")) {
                travellingName = extras.getString("PERSON_TRAVELLING_NAME");
            }
            if (extras.containsKey("PERSON_TRAVELLING_MOBILE")) {
                travellingMobile = extras.getString("PERSON_TRAVELLING_MOBILE");
            }
            if (extras.containsKey("PERSON_TRAVELLING_EMAIL")) {
                travellingEmail = extras.getString("PERSON_TRAVELLING_EMAIL");
            }
        }

        // The lookup needs a numeric id. Integer.parseInt throws on any other text, and that
        // exception is caught and logged, which leaves resortName empty.
        if (!StringUtils.isNullOrEmpty(resortId) && resortRepository != null) {
            try {
                resortName = resortRepository.getResortName(Integer.parseInt(resortId));
            } catch (Exception e) {
                Logger.logDebug("Exception", e.toString());
            }
        }
    }

    // -----------------------------------------------------------------------
    // Data helpers
    // -----------------------------------------------------------------------

    private UpcomingOtherModel.Events findEventById(String serviceId) {
        // Linear search of upcomingEvents only, returning the first event whose id matches or
        // null. Events with an empty id are skipped, and requested events are never searched.
        for (UpcomingOtherModel.Events event : upcomingEvents) {
            if (StringUtils.isNullOrEmpty(event.eventId) || event == null) continue;
            if (event.eventId.equals(serviceId)) return event;
        }
        return null;
    }

    /**
     * Rebuilds both selection lists from the current checkboxes on every call, so an earlier send
     * never leaks ids into this one. The payload also carries the member and contract ids from
     * preferences, the message text, the fixed values "1" and "upcoming", and editFlag.
     */
    private JSONObject buildRequestBody() {
        selectedEventIds = new ArrayList<>();
        selectedEventNames = new ArrayList<>();
        for (UpcomingOtherModel.Events event : upcomingEvents) {
            if (event != null && event.isChecked) {
                selectedEventIds.add(event.eventId);
                selectedEventNames.add(event.eventName);
            }
        }
        return RequestPayloads.otherRequestJson(
                AppPreferences.getMemberId(this),
                AppPreferences.getContractId(this),
                selectedEventIds,
                bookingId,
                resortId,
                messageEdit.getText().toString(),
                "1",
                "upcoming",
                selectedEventNames,
                editFlag);
    }

    /**
     * Runs after both responses are in. Each catalogue event whose holidayType is "Both" or
     * "Upcoming" (any case) goes to requestedEvents if the requested list already names its id,
     * and to upcomingEvents otherwise. Events of any other type, or with an empty type, are
     * dropped. The lists are appended to and not cleared first.
     */
    private void populateEvents() {

        if (upcomingResponse != null && upcomingResponse.data != null) {
            if (upcomingResponse.data.events != null && upcomingResponse.data.events.size() > 0) {

                for (UpcomingOtherModel.Events event : upcomingResponse.data.events) {

                    if (!StringUtils.isNullOrEmpty(event.holidayType) && (event.holidayType.equalsIgnoreCase("Both") || event.holidayType.equalsIgnoreCase("Upcoming"))) {

                        if (isAlreadyRequested(event.eventId)) {
                            requestedEvents.add(event);

                        } else {

                            upcomingEvents.add(event);

                        }
                    }
                }

                servicesAdapter.notifyDataSetChanged();
            }
        }

        // The requested-services link only appears once at least one event has been requested.
        if (requestedEvents.size() > 0) {
            requestedServicesLayout.setVisibility(View.VISIBLE);
        }

        // With nothing left to request, the heading is hidden and the no-activity text is shown.
        // Otherwise the reverse.
        if (upcomingEvents != null && upcomingEvents.size() == 0) {
            titleText.setVisibility(View.GONE);
            updateRequestedMessage();
            noActivityText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            noActivityText.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast. The room number is
     * required only when whetherFromOngoingOrUpcoming is true, and the message is always required.
     */
    private boolean validateRequest(String roomNo, String message) {
        if (whetherFromOngoingOrUpcoming && StringUtils.isNullOrEmpty(roomNo)) {
            ToastUtils.show(this, getResources().getString(R.string.please_enter_room_no));
            return false;
        }
        if (StringUtils.isNullOrEmpty(message)) {
            ToastUtils.show(this, getResources().getString(R.string.messgae_empty));
            return false;
        }
        return true;
    }

    /**
     * Returns false when the requested-list response, its data or its eventDetails is missing, so
     * in that case every catalogue event is treated as open.
     */
    private boolean isAlreadyRequested(String eventId) {
        if (othersResponse != null && othersResponse.data != null && othersResponse.data.eventDetails != null) {
            for (GetServiceResponseModelForOthers.activitiesIdArrModel model : othersResponse.data.eventDetails) {
                if (!StringUtils.isNullOrEmpty(model.eventId) && eventId.equals(model.eventId)) return true;
            }
        }
        return false;
    }

    /**
     * Removes the first event with a matching id from upcomingEvents. The break right after remove
     * is needed: carrying on with the for-each iterator after changing the list would throw
     * ConcurrentModificationException.
     */
    private void removeEventById(String serviceId) {
        for (UpcomingOtherModel.Events event : upcomingEvents) {
            if (event == null) continue;
            if (event.eventId.equals(serviceId)) {
                if (upcomingEvents != null) upcomingEvents.remove(event);
                break;
            }
        }
    }

    /**
     * When no event has been requested, hides the heading and shows the centre message.
     */
    private void updateRequestedMessage() {
        if (requestedEvents.size() == 0) {
            titleText.setVisibility(View.GONE);
            centerMessageText.setVisibility(View.VISIBLE);
        } else if (requestedEvents.size() > 0 && requestedEvents.size() == 0) {
            centerMessageText.setText(getResources().getString(R.string.you_have_requested_all_service));
            titleText.setVisibility(View.GONE);
            centerMessageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the bottom panel, clears every checkbox and the message box, and redraws the rows so
     * the cleared checkboxes show. The room number is left as typed.
     */
    private void resetSelection() {
        findViewById(R.id.ll_inner_bottom).setVisibility(View.GONE);
        for (UpcomingOtherModel.Events event : upcomingEvents) {
            if (event != null) event.isChecked = false;
        }
        if (!StringUtils.isNullOrEmpty(messageEdit.getText().toString()) && messageEdit != null) {
            messageEdit.getText().clear();
        }
        servicesAdapter.notifyDataSetChanged();
    }

    /**
     * Short snackbar anchored to the root view.
     */
    private void showSnackbar(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
    }

    // -----------------------------------------------------------------------
    // Network
    // -----------------------------------------------------------------------

    @Override
    public void fetchData(int requestCode) {
        // With no connection it shows a snackbar and returns before the progress dialog opens, so
        // no request is queued.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));

        // Every case builds an encrypted request from an endpoint, headers, a JSON payload string
        // and a response class. Errors go to a VolleyErrorListener tagged with the same code, and
        // the decrypted reply is sent to onResponse with success true and that code.
        switch (requestCode) {
            case 123:
                AnalyticsEvents.logFetchServicesRequest(AppPreferences.getMemberId(this),AppPreferences.getContractId(this));
                // The catalogue call sends only the resort id and the fixed value "1". It uses the
                // plain request headers, while 124 and 125 use mediaRequestHeaders.
                String upcomingPayload = RequestPayloads.upcomingOthersParams(resortId, "1").toString();
                JsonObjectRequestEncrypted<UpcomingOtherModel> upcomingRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.OTHERS_UPCOMING_API,
                        RequestPayloads.requestHeaders(this),
                        upcomingPayload,
                        UpcomingOtherModel.class,
                        new VolleyErrorListener(this, 123),
                        new IEncryption<UpcomingOtherModel>() {
                            @Override
                            public void deliverResponseDecrypted(UpcomingOtherModel response) {
                                onResponse(true, 123, response);
                            }
                        });
                RequestManager.addRequest(upcomingRequest);
                break;

            case 124:
                AnalyticsEvents.logSendRequestEventRequest(AppPreferences.getMemberId(this),AppPreferences.getContractId(this));
                AnalyticsUtil.logRequestServiceInitiated(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getContractId(this),
                        resortName,
                        bookingId,
                        "Upcoming ",
                        AppPreferences.getMemberType(this));
                // The body comes from the checkboxes at the moment of sending, and it fills
                // selectedEventIds, which the 124 success branch relies on.
                String requestBody = buildRequestBody().toString();
                JsonObjectRequestEncrypted<RequestServiceResponseModel> requestRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.SEND_REQUEST_FOR_OTHERS_UPCOMING,
                        RequestPayloads.mediaRequestHeaders(this, true),
                        requestBody,
                        RequestServiceResponseModel.class,
                        new VolleyErrorListener(this, 124),
                        new IEncryption<RequestServiceResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(RequestServiceResponseModel response) {
                                onResponse(true, 124, response);
                            }
                        });
                RequestManager.addRequest(requestRequest);
                break;

            case 125:
                AnalyticsEvents.logRequestedServiceRequest(AppPreferences.getMemberId(this),AppPreferences.getContractId(this));
                // Asks which services have already been requested for this member, contract,
                // booking and resort.
                String detailPayload = RequestPayloads.requestedOthersParams(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getContractId(this),
                        bookingId,
                        resortId,
                        "1").toString();
                JsonObjectRequestEncrypted<GetServiceResponseModelForOthers> detailRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_REQUESTED_OTHERS,
                        RequestPayloads.mediaRequestHeaders(this, true),
                        detailPayload,
                        GetServiceResponseModelForOthers.class,
                        new VolleyErrorListener(this, 125),
                        new IEncryption<GetServiceResponseModelForOthers>() {
                            @Override
                            public void deliverResponseDecrypted(GetServiceResponseModelForOthers response) {
                                onResponse(true, 125, response);
                            }
                        });
                RequestManager.addRequest(detailRequest);
                break;

            default:
                Logger.logDebug("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Replies that arrive after the activity has started finishing or been destroyed are dropped.
     * An expired password or success false ends handling after closing the progress dialog, so a
     * failed 123 never starts 125.
     */
    @Override
    public void onResponse(boolean success, int requestCode, Object response) {
        if (isDestroyed() || isFinishing()) return;

        if (CommonUtils.checkPasswordExpired(success, response, UpcomingOthersActivity.this)) {
            showProgressDismiss();
            return;
        }
        if (!success) {
            showProgressDismiss();
            return;
        }

        switch (requestCode) {
            case 123:
                upcomingResponse = (UpcomingOtherModel) response;
                // status 1 only changes which analytics event is logged. The flow goes on to 125
                // either way.
                if (upcomingResponse != null && upcomingResponse.status == 1) {
                    AnalyticsEvents.logFetchServicesSuccess(AppPreferences.getMemberId(this),AppPreferences.getContractId(this));
                } else {
                    String errorMsg = upcomingResponse != null ? upcomingResponse.responseMessage : "";
                    AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(this),AppPreferences.getContractId(this), errorMsg);
                }
                // The progress dialog from 123 stays up. It is closed only once 125 is handled.
                fetchData(125);
                break;

            case 125:
                othersResponse = (GetServiceResponseModelForOthers) response;
                if (othersResponse != null && othersResponse.status == 1) {
                    AnalyticsEvents.logRequestedServiceSuccess(AppPreferences.getMemberId(this),AppPreferences.getContractId(this));
                } else {
                    String errorMsg = othersResponse != null ? othersResponse.responseMessage : "";
                    AnalyticsEvents.logRequestedServiceFailure(AppPreferences.getMemberId(this),AppPreferences.getContractId(this), errorMsg);
                }
                // editFlag becomes "1" as soon as any event has been requested, and "0" when the
                // list is empty or missing.
                if (othersResponse != null && othersResponse.data != null
                        && othersResponse.data.eventDetails != null
                        && othersResponse.data.eventDetails.size() > 0) {
                    editFlag = "1";
                } else {
                    editFlag = "0";
                }
                showProgressDismiss();
                // Only now are both responses in place for the split into requested and open
                // events.
                populateEvents();
                break;

            case 124:
                RequestServiceResponseModel responseModel = (RequestServiceResponseModel) response;
                // responseCode 0 counts as success for a send, unlike status 1 for the two
                // fetches.
                if (responseModel != null && responseModel.responseCode == 0) {
                    AnalyticsUtil.logRequestServiceSuccess(
                            AppPreferences.getMemberId(this),
                            AppPreferences.getContractId(this),
                            resortName,
                            bookingId,
                            "Upcoming ",
                            AppPreferences.getMemberType(this)
                    );
                    AnalyticsEvents.logSendRequestEventSuccess(AppPreferences.getMemberId(this),AppPreferences.getContractId(this));
                    // Each sent id is looked up in upcomingEvents. A match is added to
                    // requestedEvents, which is then passed through a HashSet to drop duplicates
                    // (by Events equality, and without keeping order), and removed from the
                    // visible list.
                    for (String eventId : selectedEventIds) {
                        if (!StringUtils.isNullOrEmpty(eventId)) {
                            UpcomingOtherModel.Events event = findEventById(eventId);
                            if (event != null) {
                                requestedEvents.add(event);
                                Set<UpcomingOtherModel.Events> unique = new HashSet<>();
                                unique.addAll(requestedEvents);
                                requestedEvents.clear();
                                requestedEvents.addAll(unique);
                                upcomingEvents.remove(event);
                                requestedServicesLayout.setVisibility(View.VISIBLE);
                                discountText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (upcomingEvents != null && upcomingEvents.size() == 0) {
                        titleText.setVisibility(View.GONE);
                        updateRequestedMessage();
                        noActivityText.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setVisibility(View.VISIBLE);
                        noActivityText.setVisibility(View.GONE);
                    }
                    // The sent ids are cleared and the checkboxes and message reset, so the bottom
                    // panel starts empty for the next request.
                    selectedEventIds.clear();
                    resetSelection();
                } else {
                    // On failure nothing moves between lists. Both analytics calls record the
                    // server message, or "NA" when there is no response object.
                    AnalyticsEvents.logSendRequestEventFailure(AppPreferences.getMemberId(this),AppPreferences.getContractId(this),responseModel==null?"NA":responseModel.responseMessage);
                    AnalyticsUtil.logRequestServiceFailure(
                            AppPreferences.getMemberId(this),
                            AppPreferences.getContractId(this),
                            resortName,
                            bookingId,
                            "Upcoming ",
                            AppPreferences.getMemberType(this),
                            responseModel != null ? responseModel.responseMessage : "NA");

                }
                showProgressDismiss();
                break;
        }
    }

    // -----------------------------------------------------------------------
    // ServiceActionListener
    // -----------------------------------------------------------------------

    @Override
    public void onSelectionChanged() {
        // Called by the adapter when a checkbox changes. The bottom request panel is shown while
        // at least one open event is ticked and hidden when none are.
        boolean anyChecked = false;
        for (UpcomingOtherModel.Events event : upcomingEvents) {
            if (event != null && event.isChecked) {
                anyChecked = true;
                break;
            }
        }
        if (anyChecked) {
            if (findViewById(R.id.ll_inner_bottom).getVisibility() == View.GONE) {
                findViewById(R.id.ll_inner_bottom).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_inner_bottom).setVisibility(View.GONE);
        }
    }

    /**
     * Copies this screen's own extras, so the booking and resort ids go along, and adds the tapped
     * event, its id, the traveller details and editFlag before opening the detail screen.
     */
    @Override
    public void onServiceClicked(UpcomingOtherModel.Events activity, String notificationId) {
        Intent intent = new Intent(this, UpcoimgOthersSingleServiceClick.class);
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("service_model", activity);
        extras.putString("SERVICE_ID", notificationId);
        extras.putString("PERSON_TRAVELLING_NAME", travellingName);
        extras.putString("PERSON_TRAVELLING_MOBILE", travellingMobile);
        extras.putString("PERSON_TRAVELLING_EMAIL", travellingEmail);
        extras.putString("EDIT_FLAG", editFlag);
        intent.putExtras(extras);
        startActivityForResult(intent, serviceDetailRequestCode);
    }

    // -----------------------------------------------------------------------
    // onActivityResult
    // -----------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1000 brings back a whole event. It is removed from the open list by id and added to
        // requestedEvents.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("service_model")) {
                    UpcomingOtherModel.Events event = (UpcomingOtherModel.Events) bundle.getSerializable("service_model");
                    removeEventById(event.eventId);
                    requestedEvents.add(event);
                    servicesAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == serviceDetailRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("SERVICE_ID")) {
                    String serviceId = bundle.getString("SERVICE_ID");
                    UpcomingOtherModel.Events event = findEventById(serviceId);
                    if (event != null) {
                        requestedEvents.add(event);
                        upcomingEvents.remove(event);
                        requestedServicesLayout.setVisibility(View.VISIBLE);
                        discountText.setVisibility(View.VISIBLE);
                    }
                    if (upcomingEvents != null && upcomingEvents.size() == 0) {
                        titleText.setVisibility(View.GONE);
                        updateRequestedMessage();
                        noActivityText.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setVisibility(View.VISIBLE);
                        noActivityText.setVisibility(View.GONE);
                    }
                    servicesAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == serviceDetailRequestCode && resultCode == 300) {
            discountText.setVisibility(View.GONE);
            if (upcomingEvents != null && upcomingEvents.size() == 0) {
                titleText.setVisibility(View.GONE);
                updateRequestedMessage();
                noActivityText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                noActivityText.setVisibility(View.GONE);
            }
            servicesAdapter.notifyDataSetChanged();
        } else if (requestCode == requestedListRequestCode && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("COMING_FROM_ONGOING_AND_UPCOMING")) {
                comingFromOngoingAndUpcoming = bundle.getBoolean("COMING_FROM_ONGOING_AND_UPCOMING");
            }
            if (bundle.containsKey("SERVICE_ID_ARRAY")) {
                ArrayList<String> serviceIds = bundle.getStringArrayList("SERVICE_ID_ARRAY");
                if (serviceIds != null && serviceIds.size() > 0) {
                    for (String serviceId : serviceIds) {
                        for (UpcomingOtherModel.Events event : requestedEvents) {
                            if (event != null && event.eventId.equals(serviceId)) {
                                if (upcomingEvents != null) upcomingEvents.add(event);
                                if (requestedEvents != null) requestedEvents.remove(event);
                                updateRequestedMessage();
                                break;
                            }
                        }
                    }
                    if (upcomingEvents != null && upcomingEvents.size() > 0) {
                        centerMessageText.setVisibility(View.GONE);
                    }
                    // Once nothing is left requested, the link to the requested-services screen is
                    // hidden.
                    if (requestedServicesLayout != null && requestedEvents.size() == 0) {
                        requestedServicesLayout.setVisibility(View.GONE);
                    }
                    if (servicesAdapter != null) servicesAdapter.notifyDataSetChanged();
                }
            }
            if (upcomingEvents != null && upcomingEvents.size() > 0) {
                titleText.setVisibility(View.VISIBLE);
            }
            // Whatever came back, the discount text is hidden and the selection reset, then the
            // heading and no-activity text are set from whether open events remain.
            discountText.setVisibility(View.GONE);
            resetSelection();
            if (upcomingEvents != null && upcomingEvents.size() == 0) {
                titleText.setVisibility(View.GONE);
                updateRequestedMessage();
                noActivityText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                noActivityText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the three clickable controls. Any other id only logs a debug line.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_request:
                // The connection is checked before validation, so an offline user sees the
                // snackbar and no toast.
                if (!NetworkUtils.isConnected(this)) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                }
                // After the inputs pass, at least one open event must be ticked before request 124
                // is sent. Otherwise a snackbar asks the member to pick a service.
                if (validateRequest(roomNoEdit.getText().toString(), messageEdit.getText().toString())) {
                    boolean anyChecked = false;
                    for (UpcomingOtherModel.Events event : upcomingEvents) {
                        if (event.isChecked) {
                            anyChecked = true;
                            break;
                        }
                    }
                    if (anyChecked) {
                        fetchData(124);
                    } else {
                        showSnackbar(getResources().getString(R.string.pleaseSelectService));
                    }
                }
                break;

            case R.id.tv_cancel:
                // Hides the bottom panel and resets the selection, throwing away the ticks and the
                // message.
                findViewById(R.id.ll_inner_bottom).setVisibility(View.GONE);
                resetSelection();
                break;

            case R.id.tvRequestedService:
                // Opens the requested-services screen with the full requestedEvents list, the ids
                // and the flags. Its result comes back under requestedListRequestCode.
                Intent intent = new Intent(this, RequestedOthersUpComingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("service_list", requestedEvents);
                bundle.putString("RESORT_ID_ONGOING", resortId);
                bundle.putBoolean("COMING_FROM_ONGOING_AND_UPCOMING", comingFromOngoingAndUpcoming);
                bundle.putString("BOOKING_BOOKING_ID", bookingId);
                bundle.putBoolean("FLAG_WHETHER_SERVICE_OTHERS", whetherServiceOthers);
                bundle.putBoolean("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", whetherFromOngoingOrUpcoming);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestedListRequestCode);
                break;

            default:
                Logger.logDebug("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Only the toolbar's home arrow is handled here, and it closes the screen. Other items are
     * logged and passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            Logger.logDebug("", getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * A null intent is swapped for an empty one before it reaches the framework, so every call
     * from this activity passes a non-null Intent.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }
}
