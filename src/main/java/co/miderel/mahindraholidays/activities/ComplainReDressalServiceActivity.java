/*
 * Shows one member-support screen in one of two modes, either service requests or feedback
 * (complaints), and splits a catalogue of items into those still open and those the member has
 * already requested. onCreate reads the mode and queues a two-step fetch: first the full
 * catalogue, then the member's requested items. Each response goes through handleResponse, which
 * stores it and sets one of two flags. refreshScreen partitions the catalogue only after both
 * flags are set, and the adapter reads the shared availableServices list. Results from the detail
 * and applied screens move items between the available and selected lists in place, and onResume
 * reloads everything when the stored refresh flag is set.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ServiceListAdapter;
import co.miderel.mahindraholidays.models.ListOfGetComplainedMemberResponse;
import co.miderel.mahindraholidays.models.ListOfGetServiceMemberResponse;
import co.miderel.mahindraholidays.models.ListOfServiceMemberResponse;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class ComplainReDressalServiceActivity extends BaseActivity implements ServiceListAdapter.ServiceClickListener, View.OnClickListener {

    /**
     * Log tag, taken from the simple class name.
     */
    private final String tag = ComplainReDressalServiceActivity.class.getSimpleName();

    /**
     * True for service-request mode and false for feedback mode. It stays false when no extras are
     * passed, so the screen then runs in feedback mode.
     */
    boolean comingFromService;

    /**
     * Tappable row that opens the list of already-requested items. refreshScreen and
     * onActivityResult show it only while selectedServices is non-empty.
     */
    private LinearLayout requestServicesLayout;
    private TextView hardcodedTextView, requestedServiceView, requestedComplainView;


    /**
     * Raw responses kept so refreshScreen can run once both halves of the two-step fetch have
     * arrived. serviceMemberResponse holds the catalogue in both modes, because the complaint list
     * is parsed into the same type.
     */
    private ListOfServiceMemberResponse serviceMemberResponse;
    private ListOfGetServiceMemberResponse getServiceMemberResponse;
    private ListOfGetComplainedMemberResponse complainedMemberResponse;
    /**
     * listLoaded is set by the catalogue response (case 48 or 50) and detailsLoaded by the
     * requested-items response (case 49 or 71). resetData clears both.
     */
    private boolean listLoaded, detailsLoaded;
    private TextView centerMessageView;

    /**
     * allServices is the whole catalogue, and it is split into availableServices and
     * selectedServices. An item sits in exactly one of the two, and the adapter shows only
     * availableServices.
     */
    private ArrayList<ListOfServiceMemberResponse.ServiceDetails> allServices = new ArrayList<>();
    private ArrayList<ListOfServiceMemberResponse.ServiceDetails> availableServices = new ArrayList<>();
    private ArrayList<ListOfServiceMemberResponse.ServiceDetails> selectedServices = new ArrayList<>();
    private ServiceListAdapter adapter;

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the item-detail
     * screen apart from the applied-list screen.
     */
    private int redressRequestCode = 1000;
    private int appliedRequestCode = 2000;


    /**
     * Sets the mode from the launch extras. COMING_FROM_COMPLAIN is read second and stored
     * negated, so if both keys are present it wins: for example, SERVICE true and COMPLAIN true
     * gives comingFromService false.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("COMING_FROM_SERVICE")) {
                comingFromService = bundle.getBoolean("COMING_FROM_SERVICE");
            }
            if (bundle.containsKey("COMING_FROM_COMPLAIN")) {
                comingFromService = !bundle.getBoolean("COMING_FROM_COMPLAIN");
            }
        }
    }

    /**
     * Finds the views, wires the list and sets up the feedback-mode header. It must run after
     * readIntentExtras because it branches on comingFromService.
     */
    private void bindViews() {
        ImageView requestTypeIcon = (ImageView) findViewById(R.id.imgRequestType);
        TextView requestTitleView = (TextView) findViewById(R.id.tvRequestTitle);

        requestServicesLayout = (LinearLayout) findViewById(R.id.linearRequestServices);
        hardcodedTextView = (TextView) findViewById(R.id.tvRequestHardcordedText);
        requestedServiceView = (TextView) findViewById(R.id.tvRequestedService);
        requestedComplainView = (TextView) findViewById(R.id.tvRequestedComplain);


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        ImageView imageBack = (ImageView) findViewById(R.id.iv_back);
        centerMessageView = (TextView) findViewById(R.id.tvCenterMessage);


        recyclerView.setLayoutManager(new LinearLayoutManagerCustom(ComplainReDressalServiceActivity.this));
        RecyclerView.ItemDecoration itemDecoration = new SimpleDividerItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter keeps a reference to availableServices itself. Later code therefore mutates
        // that same list and calls notifyDataSetChanged, and never replaces the list.
        adapter = new ServiceListAdapter(this, availableServices);
        recyclerView.setAdapter(adapter);


        // Feedback mode swaps the icon and title and shows the complaint caption in place of the
        // service caption. Service mode keeps whatever the layout defines.
        if (!comingFromService) {
            requestTypeIcon.setImageResource(R.drawable.coplan_1);
            requestTitleView.setText(getResources().getString(R.string.share_your_feedback_new));
            requestedServiceView.setVisibility(View.GONE);
            requestedComplainView.setVisibility(View.VISIBLE);
        }

        requestServicesLayout.setOnClickListener(this);
        imageBack.setOnClickListener(this);

    }

    /**
     * Linear, case-insensitive scan of the member's requested services. The caller must first
     * check that getServiceMemberResponse, its data and its requestedservices are non-null.
     */
    private boolean isServiceRequested(String serviceId) {
        for (ListOfGetServiceMemberResponse.RequestedService service : getServiceMemberResponse.data.requestedservices) {
            if (service.serviceId.equalsIgnoreCase(serviceId))
                return true;
        }
        return false;
    }

    /**
     * Same scan over the requested complaints. refreshScreen checks the response chain for null
     * before calling it.
     */
    private boolean isComplainRequested(String complainId) {
        for (ListOfGetComplainedMemberResponse.RequestedService service : complainedMemberResponse.data.requestedComplaints) {
            if (service.serviceId.equalsIgnoreCase(complainId))
                return true;
        }
        return false;
    }


    /**
     * Called after every response. The list is built only once both flags are true, so the first
     * response of the pair leaves the screen as it is apart from the center message, which depends
     * only on detailsLoaded.
     */
    private void refreshScreen() {

        //Refresh screen when the list of all the services is loaded
        if (listLoaded && detailsLoaded) {

            // With no catalogue data nothing is partitioned. allServices then stays empty, and the
            // check further down shows the "No Services" message.
            if (serviceMemberResponse != null && serviceMemberResponse.data != null && serviceMemberResponse.data.ServiceDetails != null) {
                allServices.addAll(serviceMemberResponse.data.ServiceDetails);

                // The service response is checked first and the complaint response second.
                // Example: catalogue A, B, C with requested ids containing "b" gives selected [B]
                // and available [A, C], because ids are compared ignoring case.
                if (getServiceMemberResponse != null && getServiceMemberResponse.data != null && getServiceMemberResponse.data.requestedservices != null) {

                    for (ListOfServiceMemberResponse.ServiceDetails details : allServices) {

                        if (isServiceRequested(details.serviceID)) {
                            selectedServices.add(details);
                        } else {
                            availableServices.add(details);

                        }

                    }

                } else if (complainedMemberResponse != null && complainedMemberResponse.data != null && complainedMemberResponse.data.requestedComplaints != null) {
                    //if comes from share your feedback

                    for (ListOfServiceMemberResponse.ServiceDetails details : allServices) {

                        if (isComplainRequested(details.serviceID)) {
                            selectedServices.add(details);
                        } else {
                            availableServices.add(details);

                        }

                    }

                } else {
                    // With no requested-item data at all, every catalogue item counts as still
                    // available.
                    availableServices.addAll(allServices);

                }

                //on load manipulate the applied layout visibility
                if (selectedServices.size() > 0) {
                    // After a fresh load the applied row shows when anything is already requested.
                    // The explanatory text stays hidden in both branches; onActivityResult is the
                    // only place that shows it.
                    requestServicesLayout.setVisibility(View.VISIBLE);
                    hardcodedTextView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels. The top margin of 10 here differs from the 5 used in
                    // onActivityResult while the explanatory text is visible.
                    params.setMargins(0, 10, 0, 10);
                    requestedComplainView.setLayoutParams(params);
                    requestedServiceView.setLayoutParams(params);

                } else {
                    requestServicesLayout.setVisibility(View.GONE);
                    hardcodedTextView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 10, 0, 10);
                    requestedComplainView.setLayoutParams(params);
                    requestedServiceView.setLayoutParams(params);
                }
                // Redraws the list from the newly filled availableServices.
                adapter.notifyDataSetChanged();
            }
        }

        //finally hide and show the center messages
        if (detailsLoaded) {
            // The checks run in order. Empty catalogue comes first. Next is "nothing left,
            // something selected" in feedback mode, then the same case in service mode. Otherwise
            // the message is hidden, so a partial load with an empty available list and nothing
            // selected also hides it.
            if (allServices != null && allServices.size() == 0) {
                centerMessageView.setText("No Services  Available");
                centerMessageView.setVisibility(View.VISIBLE);
            } else if (availableServices != null && availableServices.size() == 0 && selectedServices != null && selectedServices.size() > 0 && !comingFromService) {
                centerMessageView.setText("You have shared the feedback");
                centerMessageView.setVisibility(View.VISIBLE);
            } else if (availableServices != null && availableServices.size() == 0 && selectedServices != null && selectedServices.size() > 0) {
                centerMessageView.setText("You have requested all the services");
                centerMessageView.setVisibility(View.VISIBLE);
            } else {
                centerMessageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Empties all three lists and clears both flags so a new fetch rebuilds the partition from
     * scratch. Without it, refreshScreen would append to the old catalogue.
     */
    private void resetData() {
        availableServices.clear();
        selectedServices.clear();
        allServices.clear();

        listLoaded = false;
        detailsLoaded = false;
    }

    /**
     * Queues one network request by case code: 48 is the service catalogue, 49 the member's
     * requested services, 50 the complaint catalogue and 71 the member's complaints. With no
     * network it only shows a toast, so the flags stay false and the list stays empty.
     */
    @Override
    public void fetchData(final int requestCase) {
        if (!NetworkUtils.isNetworkAvailable(ComplainReDressalServiceActivity.this)) {
            ToastUtils.showToast(ComplainReDressalServiceActivity.this, getString(R.string.no_internet_connection));
        } else {
            Logger.logVerbose(tag, "getData");

            showLoader(getResources().getString(R.string.please_wait));

            // Every case logs an analytics request event and then queues an encrypted JSON request
            // with the common headers. Each decrypted reply calls handleResponse with success true
            // and the same case code.
            switch (requestCase) {
                case 48:

                    //track analytics event
                    AnalyticsEvents.logListOfServicesMemberRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                    // The catalogue request sends an empty body.
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<ListOfServiceMemberResponse>(ApiEndpoints.GET_LIST_OF_SERVICE_MEMBER,
                            RequestPayloads.requestHeaders(ComplainReDressalServiceActivity.this), "", ListOfServiceMemberResponse.class, new VolleyErrorListener(this, 48), new IEncryption<ListOfServiceMemberResponse>() {

                        @Override
                        public void deliverResponseDecrypted(ListOfServiceMemberResponse response) {
                            Logger.logVerbose(tag, "deliverResponse");
                            handleResponse(true, 48, response);
                        }
                    }));

                    break;
                case 49:

                    //track analytics event
                    AnalyticsEvents.logServiceMemberRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                    // The member-specific requests send a body built from the stored member id and
                    // membership id.
                    String requestDetails = RequestPayloads.serviceMemberParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)).toString();

                    RequestManager.addRequest(new JsonObjectRequestEncrypted<ListOfGetServiceMemberResponse>(ApiEndpoints.GET_SERVICE_MEMBER_API,
                            RequestPayloads.requestHeaders(ComplainReDressalServiceActivity.this), requestDetails, ListOfGetServiceMemberResponse.class, new VolleyErrorListener(this, 49), new IEncryption<ListOfGetServiceMemberResponse>() {

                        @Override
                        public void deliverResponseDecrypted(ListOfGetServiceMemberResponse response) {
                            Logger.logVerbose(tag, "deliverResponse");
                            handleResponse(true, 49, response);
                        }
                    }));

                    break;
                case 50:

                    //track analytics event
                    AnalyticsEvents.logListOfComplaintsRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                    // The complaint catalogue is parsed into the same response type as the service
                    // catalogue, so refreshScreen can handle both with one code path.
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<ListOfServiceMemberResponse>(ApiEndpoints.GET_LIST_OF_COMPLAIN,
                            RequestPayloads.requestHeaders(ComplainReDressalServiceActivity.this), "", ListOfServiceMemberResponse.class, new VolleyErrorListener(this, 50), new IEncryption<ListOfServiceMemberResponse>() {

                        @Override
                        public void deliverResponseDecrypted(ListOfServiceMemberResponse response) {
                            Logger.logVerbose(tag, "deliverResponse");
                            handleResponse(true, 50, response);
                        }
                    }));
                    break;
                case 71:

                    //track analytics event
                    AnalyticsEvents.logComplainedListRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                    // Built the same way as the case 49 body.
                    String complainDetails = RequestPayloads.serviceMemberParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)).toString();

                    RequestManager.addRequest(new JsonObjectRequestEncrypted<ListOfGetComplainedMemberResponse>(ApiEndpoints.GET_LIST_OF_REQUESTED_COMPLAIN,
                            RequestPayloads.requestHeaders(ComplainReDressalServiceActivity.this), complainDetails, ListOfGetComplainedMemberResponse.class, new VolleyErrorListener(this, 71), new IEncryption<ListOfGetComplainedMemberResponse>() {

                        @Override
                        public void deliverResponseDecrypted(ListOfGetComplainedMemberResponse response) {
                            Logger.logVerbose(tag, "deliverResponse");
                            handleResponse(true, 71, response);
                        }
                    }));
                    break;
                // An unknown code only logs an error. The loader was already shown above and is
                // not hidden here.
                default:
                    Logger.logError(tag, getString(R.string.wrong_case_selection));
                    break;
            }
        }
    }


    /**
     * Runs the second step of the fetch chain and then redraws. Case 48 starts 49 and case 50
     * starts 71, and each final case sets detailsLoaded. Nothing runs once the activity is
     * finishing or destroyed.
     */
    @Override
    public void handleResponse(boolean isSuccess, final int responseCase, Object object) {
        Logger.logVerbose(tag, "updateUi");

        if (!isDestroyed() && !isFinishing()) {
            // When the helper reports an expired password, the loader is hidden and the method
            // returns before storing the response or redrawing.
            if (CommonUtils.checkPasswordExpired(isSuccess, object, this)) {
                hideLoader();
                return;
            }


            // A response is stored and its flag set whatever its codes are. The codes only choose
            // between the success event (responseCode 0 and status 1) and the failure event, which
            // sends the response message or "" when the response is null.
            if (isSuccess) {
                switch (responseCase) {
                    case 48:

                        serviceMemberResponse = (ListOfServiceMemberResponse) object;
                        //track analytics response
                        if(serviceMemberResponse != null && serviceMemberResponse.responseCode==0 && serviceMemberResponse.status == 1)
                            AnalyticsEvents.logListOfServicesMemberSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        else
                            AnalyticsEvents.logListOfServicesMemberFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), serviceMemberResponse != null ? serviceMemberResponse.responseMessage : "");

                        // Queues the member's requested services before marking the catalogue
                        // loaded. Both happen before refreshScreen below, which then sees only
                        // listLoaded and so does not build the list yet.
                        fetchData(49);
                        listLoaded = true;
                        hideLoader();
                        break;
                    case 49:

                        getServiceMemberResponse = (ListOfGetServiceMemberResponse) object;
                        //track analytics response
                        if(getServiceMemberResponse != null && getServiceMemberResponse.responseCode==0 && getServiceMemberResponse.status == 1)
                            AnalyticsEvents.logServiceMemberSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        else
                            AnalyticsEvents.logServiceMemberFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), getServiceMemberResponse != null ? getServiceMemberResponse.responseMessage : "");

                        // Completes the pair, so the refreshScreen call below partitions the
                        // catalogue.
                        detailsLoaded = true;
                        hideLoader();
                        break;
                    case 50:

                        serviceMemberResponse = (ListOfServiceMemberResponse) object;

                        //track analytics response
                        if(serviceMemberResponse != null && serviceMemberResponse.responseCode==0 && serviceMemberResponse.status == 1)
                            AnalyticsEvents.logListOfComplaintsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        else
                            AnalyticsEvents.logListOfComplaintsFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), serviceMemberResponse != null ? serviceMemberResponse.responseMessage : "");

                        listLoaded = true;
                        // Same chaining as case 48, for feedback mode.
                        fetchData(71);
                        hideLoader();
                        break;
                    case 71:

                        complainedMemberResponse = (ListOfGetComplainedMemberResponse) object;

                        //track analytics response
                        if(complainedMemberResponse != null && complainedMemberResponse.responseCode==0 && complainedMemberResponse.status == 1)
                            AnalyticsEvents.logComplainedListSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        else
                            AnalyticsEvents.logComplainedListFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), complainedMemberResponse != null ? complainedMemberResponse.responseMessage : "");

                        // Completes the feedback-mode pair.
                        detailsLoaded = true;
                        hideLoader();
                        break;
                    default:
                        Logger.logError(tag, getString(R.string.wrong_case_selection));
                        break;
                }
            } else {
                // On failure only the loader is hidden. No flag changes, so refreshScreen cannot
                // build the list from this call.
                hideLoader();
            }
            // Runs after every handled case, including failures and unknown codes.
            refreshScreen();
        }
    }


    /**
     * Opens the detail screen for a tapped item and logs a service-request or feedback-share event
     * depending on the mode. The result comes back to onActivityResult under redressRequestCode.
     */
    @Override
    public void onServiceSelected(ListOfServiceMemberResponse.ServiceDetails details, int position) {
        Logger.logDebug(tag, "service selected is = " + details.serviceTitle);

        //track analytics events
        if(comingFromService)
            AnalyticsUtil.trackSupportServiceRequestClick(AppPreferences.getMemberId(this),
                    AppPreferences.getMembershipId(this), details.serviceTitle,
                    AppPreferences.getContactApartmentType(this));
        else
            AnalyticsUtil.trackSupportFeedbackShare(AppPreferences.getMemberId(this),
                    AppPreferences.getMembershipId(this), details.serviceTitle,
                    AppPreferences.getContactApartmentType(this));

        Intent intent = new Intent(this, ComplainRedressRequestActivity.class);
        Bundle bundle = getIntent().getExtras();
        // The launch extras are reused, so the mode keys go along with the chosen item. The detail
        // screen is expected to return the item under the same "complain redress" key.
        bundle.putSerializable("complain redress", details);
        intent.putExtras(bundle);
        startActivityForResult(intent, redressRequestCode);
    }

    /**
     * Applies the result of a child screen to the in-memory lists without fetching again, then
     * updates the applied row, the list and the center message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result that carries extras changes the lists. Any other result only re-shows
        // the applied row when something is selected.
        if(resultCode == RESULT_OK && intent!= null && intent.getExtras()!= null){
            //This means we returning from ComplainReDressRequest Activity
            if(requestCode == redressRequestCode){
                Bundle bundle = intent.getExtras();
                if(bundle.containsKey("complain redress")){
                    ListOfServiceMemberResponse.ServiceDetails complainObject =(ListOfServiceMemberResponse.ServiceDetails) bundle.getSerializable("complain redress") ;
                    // Moves the returned item from available to selected, matching ids ignoring
                    // case. The break right after the removal ends the for-each loop before it can
                    // step again over the changed list.
                    if(complainObject != null && complainObject.serviceID != null){
                        //Remove the object from avilable services and add to selected services array list
                        for(ListOfServiceMemberResponse.ServiceDetails details : availableServices){
                            if(complainObject.serviceID.equalsIgnoreCase(details.serviceID)){
                                selectedServices.add(details);
                                availableServices.remove(details);
                                break;
                            }
                        }
                    }
                }

            }
            //This is the case when we are returen from service applied view activity
            // we deleted a complain from applied list. we'll update availaboale and selcted services here
            else if(requestCode == appliedRequestCode){
                Bundle bundle = intent.getExtras();
                if(bundle.containsKey("SERVICE_ID_ARRAY")){
                    // The applied screen returns the ids it removed. Each one moves its item from
                    // selected back to the end of available, so it loses its original position.
                    // Example: selected [B, C] and available [A] with ids ["c"] gives selected [B]
                    // and available [A, C].
                    ArrayList<String> selectedIds = bundle.getStringArrayList("SERVICE_ID_ARRAY");
                    if(selectedIds != null && selectedIds.size()> 0){
                        for(String selectedId : selectedIds){
                            for(ListOfServiceMemberResponse.ServiceDetails details : selectedServices){
                                if(details.serviceID.equalsIgnoreCase(selectedId)){
                                    availableServices.add(details);
                                    // The break is again needed because the list being iterated
                                    // has just been changed.
                                    selectedServices.remove(details);
                                    break;
                                }
                            }
                        }

                    }
                }

            }

            //on load manipulate the applied layout visibility
            if (selectedServices.size() > 0) {
                requestServicesLayout.setVisibility(View.VISIBLE);
                //Leave the hardcoded text view as it is on returning back from applied list view
                if(requestCode != appliedRequestCode){
                    // Only the return from the detail screen shows the explanatory text, with a
                    // smaller top margin of 5. Returning from the applied list leaves the text and
                    // margins unchanged.
                    hardcodedTextView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 5, 0, 10);
                    requestedComplainView.setLayoutParams(params);
                    requestedServiceView.setLayoutParams(params);

                }

            } else {
                // With nothing selected the row is hidden and the explanatory text shown,
                // whichever child screen returned.
                requestServicesLayout.setVisibility(View.GONE);
                hardcodedTextView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 5, 0, 10);
                requestedComplainView.setLayoutParams(params);
                requestedServiceView.setLayoutParams(params);
            }
        }else{
            // On a cancelled or empty result this restores the same row and margin state that
            // refreshScreen sets after a load.
            if (selectedServices.size() > 0) {
                requestServicesLayout.setVisibility(View.VISIBLE);
                hardcodedTextView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 10, 0, 10);
                requestedComplainView.setLayoutParams(params);
                requestedServiceView.setLayoutParams(params);

            }
        }

        adapter.notifyDataSetChanged();

        //update the center text view visibility
        //finally hide and show the center messages
        if (detailsLoaded) {
            // Same message rules as the end of refreshScreen, applied to the lists as they are
            // after the move.
            if (allServices != null && allServices.size() == 0) {
                centerMessageView.setText("No Services  Available");
                centerMessageView.setVisibility(View.VISIBLE);
            } else if (availableServices != null && availableServices.size() == 0 && selectedServices != null && selectedServices.size() > 0 && !comingFromService) {
                centerMessageView.setText("You have shared the feedback");
                centerMessageView.setVisibility(View.VISIBLE);
            } else if (availableServices != null && availableServices.size() == 0 && selectedServices != null && selectedServices.size() > 0) {
                centerMessageView.setText("You have requested all the services");
                centerMessageView.setVisibility(View.VISIBLE);
            } else {
                centerMessageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back closes the screen. The applied row opens the applied-list screen with the current
     * selectedServices list under "selected_service", along with the launch extras, and waits for
     * appliedRequestCode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linearRequestServices:
                Intent intent = new Intent(this, ComplainReDressalServiceAppliedActivity.class);
                Bundle bundle = getIntent().getExtras();
                bundle.putSerializable("selected_service", selectedServices);
                intent.putExtras(bundle);
                startActivityForResult(intent, appliedRequestCode);
                break;
            default:
                Logger.logError(tag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Order matters: the extras set the mode, bindViews uses the mode, and the first fetch is
     * picked by the mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_redressal_activity);
        readIntentExtras();
        bindViews();
        if (!NetworkUtils.isNetworkAvailable(ComplainReDressalServiceActivity.this)) {
            ToastUtils.showToast(ComplainReDressalServiceActivity.this, getResources().getString(R.string.no_internet_connection));
        } else {
            // Clears the stored refresh flag before the first fetch. Since onResume follows
            // onCreate, a stale true value would otherwise reset and fetch a second time.
            AppPreferences.setRefreshRequired(this, false);
            if(comingFromService)
                fetchData(48);
            else
                fetchData(50);
        }
    }

    /**
     * Replaces a null intent with an empty one before delegating to the platform method.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs that the mode's screen has been left (false). onResume logs the matching true.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (comingFromService) {
            //track screen analytics
            ScreenAnalytics.logScreenServiceListRequest(this, false);
        } else {
            //track screen analytics
            ScreenAnalytics.logScreenShareFeedbackList(this, false);
        }
    }

    /**
     * Reloads from scratch when the stored refresh flag reads true: it clears the lists and flags,
     * then starts the mode's two-step fetch again at its catalogue request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (comingFromService) {
            if (AppPreferences.isRefreshRequired(this)) {
                resetData();
                fetchData(48);
            }

            //track screen analytics
            ScreenAnalytics.logScreenServiceListRequest(this, true);
        } else {
            if (AppPreferences.isRefreshRequired(this)) {
                resetData();
                fetchData(50);
            }

            //track screen analytics
            ScreenAnalytics.logScreenShareFeedbackList(this, true);

        }
    }
}
