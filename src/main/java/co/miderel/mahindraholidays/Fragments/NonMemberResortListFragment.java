/*
 * Lists the resorts a non-member voucher can be used at, lets the user narrow the list to one
 * resort, pick a check-in date, and then open that resort's details or its availability. Setup
 * runs from onActivityCreated through initViews, which sends the resort-list request (code 100).
 * handleResponse turns the server's resort ids into local database entries, which fill the
 * adapter. Results for the search (101), calendar (0) and booking (104) requests update the shared
 * resortId and checkInDate fields. Once a resort and a date are both set, the availability request
 * (106) decides between the detail screen and NonMemberResortsFragment, using voucher and prospect
 * data read from the parent fragment.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.dailogcalendar1.CalendarDialogActivity;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail;
import co.miderel.mahindraholidays.activities.ActivityNonMemberSearch;
import co.miderel.mahindraholidays.adapters.SearchResultsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.BaseModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsAvailabilityDateModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsAvailabilityRoomDataModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsResortAvailabilityResponseModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsResortListModel;
import co.miderel.mahindraholidays.models.nonMember.ResortModel2;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Listens for clicks on its own views and receives row taps from SearchResultsAdapter; most paths
 * cast the parent fragment to ContainerFragment, so it must be one.
 */
public class NonMemberResortListFragment extends NonMemberBaseFragment implements View.OnClickListener, SearchResultsAdapter.OnResortClickListener {


    /**
     * Used as the log tag when a room count in the availability response cannot be parsed.
     */
    private final String logTag = NonMemberResortListFragment.class.getSimpleName();

    private RecyclerView resortRecyclerView;
    private SearchResultsAdapter resortAdapter;
    private EditText searchEditText;
    private BaseActivity hostActivity;
    private TextView checkInTextView;
    private TextView noDataTextView;
    private ImageView clearSearchImageView;
    /**
     * Filled from the local database after each list load; filtering and the clear button rebuild
     * displayedResorts from it, so it must not be changed in place.
     */
    private ArrayList<ResortListItemModel> allResorts = new ArrayList<>(); // Maintain a copy of all resorts
    /**
     * The same list object the adapter holds; it is cleared and refilled in place so that
     * notifyDataSetChanged and updateResorts see the new contents.
     */
    private ArrayList<ResortListItemModel> displayedResorts = new ArrayList<>();
    /**
     * After a load it holds, as strings, only the ids that the database returned; it is passed to
     * the search activity and to NonMemberResortsFragment.
     */
    private ArrayList<String> resortIdList = new ArrayList<>();
    /**
     * Raw server entries, kept so onResortClick can find a resort's description by id.
     */
    private ArrayList<ResortModel2> resortDataList = new ArrayList<>();

    /**
     * Pattern dd/MM/yyyy, used for the calendar's default date; it matches the format assumed for
     * checkInDate everywhere else.
     */
    private SimpleDateFormat dateFormat;


    /**
     * Chosen resort id as a string, set by a search result or a row tap; while it is empty the
     * calendar is blocked and no availability request is sent.
     */
    private String resortId;

    /**
     * Check-in date in dd/MM/yyyy as returned by the calendar; null until a date is picked.
     */
    private String checkInDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params from XML are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_gvms_resort_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so analytics records the screen as shown on resume and hidden on
        // pause.
        ScreenAnalytics.logScreenResortListNonMember(getScreenActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenResortListNonMember(getScreenActivity(), false);
    }

    private void initViews(View view) {
        // Locale.US keeps the formatted digits ASCII whatever the device locale is.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        TextView voucherId = (TextView) view.findViewById(R.id.tvVoucherCode);
        ImageView back = (ImageView) view.findViewById(R.id.iv_close);
        searchEditText = (EditText) view.findViewById(R.id.et_search);
        ImageView searchImageView = (ImageView) view.findViewById(R.id.iv_back_search);
        resortRecyclerView = (RecyclerView) view.findViewById(R.id.gvmsResortListRecyclerView);
        noDataTextView = (TextView) view.findViewById(R.id.gvmsResortListNoDataTv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        resortRecyclerView.setLayoutManager(layoutManager);

        checkInTextView = (TextView) view.findViewById(R.id.selectcheckinTv);

        clearSearchImageView = (ImageView) view.findViewById(R.id.iv_clear_search);

        // Common
        searchImageView.setImageResource(R.drawable.search);
        searchEditText.setHint(R.string.search_destination);
        // With focus disabled, a tap reaches onClick and opens the search activity instead of the
        // keyboard.
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);

        checkInTextView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        back.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        clearSearchImageView.setOnClickListener(this);

        // Clears the search text 200 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.setText("");
            }
        }, 200);

        // Request code 100 loads the resort list for the voucher id held by the parent
        // fragment.
        loadResortData(100);

        // Shows the parent's voucher id; this cast runs without the null check used in
        // loadResortData.
        voucherId.setText(((ContainerFragment) getParentFragment()).getVoucherId());
    }

    /**
     * Call this when request for resort check-in availability is placed, to check room availability
     * of selected resort on selected check-in date.
     *
     * @param resortAvailabilityResponse the response of GVMS availability resort service
     * @return true if available, false if not
     */
    private boolean isRoomAvailableOnDate(GvmsResortAvailabilityResponseModel resortAvailabilityResponse) {
        // A null response or null room data counts as not available.
        if (resortAvailabilityResponse != null && resortAvailabilityResponse.getRoomData() != null) {
            ArrayList<GvmsAvailabilityRoomDataModel> roomData = resortAvailabilityResponse.getRoomData();
            // Room dates are compared in yyyy-MM-dd, so the picked date is converted first, e.g.
            // 10/01/2025 becomes 2025-01-10.
            String checkInDate = DateUtils2.convertDateFormat("dd/MM/yyyy", "yyyy-MM-dd", this.checkInDate);

            for (int i = 0; i < roomData.size(); i++) {
                // A null room entry stops the scan with false, even if later entries have free
                // rooms.
                if (roomData.get(i) == null) return false;

                ArrayList<GvmsAvailabilityDateModel> dates = roomData.get(i).getDates();
                for (GvmsAvailabilityDateModel currentDate : dates) {
                    // Only the entry for the check-in day is considered; other dates in the list
                    // are ignored.
                    if (currentDate.getDate().equalsIgnoreCase(checkInDate)) {
                        int roomsAvailable = 0;
                        // A non-numeric count is logged and treated as zero rooms, so the room
                        // type is taken as unavailable rather than crashing.
                        try {
                            roomsAvailable = Integer.parseInt(currentDate.getAvailable());
                        } catch (Exception e) {
                            Logger.logError(logTag, e.toString());
                        }

                        // Any room type with rooms free on the check-in day makes the resort
                        // available; otherwise later room types are examined.
                        if (roomsAvailable > 0) return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Start loading data from server
     *
     * @param requestCode code for what type of data to load
     */
    @Override
    public void loadResortData(int requestCode) {
        // Runs the base class logic before this fragment picks a request by code.
        super.loadResortData(requestCode);

        // When offline, only the snackbar is shown: no progress dialog and no request.
        if (NetworkUtils.isConnected(activity)) {
            showProgress(getResources().getString(R.string.please_wait));

            switch (requestCode) {
                case 100: {
                    JsonObject params;

                    String parentResort = "";

                    // Falls back to an empty voucher id when there is no parent fragment.
                    if (getParentFragment() != null) {
                        parentResort = ((ContainerFragment) getParentFragment()).getVoucherId();
                    }

                    // The payload for the list request carries the voucher id as its only input.
                    params = RequestPayloads.allResortListParams(parentResort);

                    // Sends an encrypted Base64 JSON request; failures reach VolleyErrorListener
                    // with the same code, and success calls handleResponse with status 1 meaning
                    // success.
                    RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS,
                            RequestPayloads.guestRequestHeaders(activity),
                            params.toString(),
                            GvmsResortListModel.class,
                            new VolleyErrorListener(NonMemberResortListFragment.this, requestCode),
                            (IEncryption<GvmsResortListModel>) response -> {
                                handleResponse(((BaseModelCM) response).status == 1, requestCode, response);
                            }));

                    break;
                }

                case 106: {
                    JsonObject params;
                    // Sent only after resortId has been set, from the calendar result branch of
                    // onActivityResult.
                    params = RequestPayloads.resortAvailParams(String.valueOf(resortId));

                    RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS,
                            RequestPayloads.guestRequestHeaders(activity),
                            params.toString(),
                            GvmsResortAvailabilityResponseModel.class,
                            new VolleyErrorListener(NonMemberResortListFragment.this, requestCode),
                            (IEncryption<GvmsResortAvailabilityResponseModel>) response -> {
                                // Availability results are routed as code 106, which
                                // handleResponse uses to choose between the detail and
                                // availability screens.
                                handleResponse(response.getStatus() == 1, 106, response);
                            }));

                    break;
                }

                default: {
                    Logger.logError("", getString(R.string.wrong_case_selection));
                }
            }
        } else {
            activity.showNoInternetSnackbar();
        }
    }

    /**
     * Handles all responses received from server. This method is called when a request completes
     * and <code>code</code> identifies what request the response corresponds to.
     * List of <code>code</code> identifiers and their data models are given below.
     * <li>GVMS availability resort: <code>GvmsResortAvailabilityResponseModel.class</code></li>
     * <p>
     *
     * @param isSuccessful <code>true</code> if request was successful, <code>false</code> otherwise.
     * @param code         code which identifies what response has been received.
     * @param model        model corresponding to the response received
     */
    @Override
    public void handleResponse(boolean isSuccessful, int code, Object model) {

        // Drops late responses once the host is finishing or the fragment is detached, so views
        // and the parent fragment are not touched after teardown.
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing() || !isAdded()) {
            return;
        }

        // When the password has expired, the response is left to CommonUtils; only the progress
        // dialog is closed here.
        if (CommonUtils.checkPasswordExpired(isSuccessful, model, hostActivity)) {
            dismissProgress();
            return;
        }
        // Add common functionality (if any) in super class
        super.handleResponse(isSuccessful, code, model);

        switch (code) {
            case 100: {
                if (isSuccessful) {
                    if (model instanceof GvmsResortListModel) {
                        GvmsResortListModel modelClass = (GvmsResortListModel) model;
                        // Replaces the previous server data, so onResortClick searches the latest
                        // list.
                        resortDataList = modelClass.getData();
                        displayedResorts.clear();
                        resortIdList.clear();

                        for (ResortModel2 resortModel : resortDataList) {
                            // Collects the server's ids to query the local database.
                            resortIdList.add(resortModel.getResort_id());
                        }

                        // Only resorts that exist in the local database appear in the list; the id
                        // list is then rebuilt from these, so search and the availability screen
                        // see the same set.
                        allResorts = (ArrayList<ResortListItemModel>) ResortDatabaseHelper.getInstance(activity).getResortsByIds(resortIdList);
                        resortIdList.clear();

                        for (ResortListItemModel resortListItemModel : allResorts) {
                            resortIdList.add(String.valueOf(resortListItemModel.getResortId()));
                        }

                        // displayedResorts starts as a full copy, so later filtering never loses
                        // entries from allResorts.
                        displayedResorts.addAll(allResorts);

                        // A new adapter is made on each successful load, bound to
                        // displayedResorts.
                        resortAdapter = new SearchResultsAdapter(activity, displayedResorts, this);
                        resortRecyclerView.setAdapter(resortAdapter);
                        noDataTextView.setVisibility(View.GONE);
                        resortRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {

                    // Failure text may arrive as a String or inside a BaseModel; other types show
                    // no toast, but the empty state is still shown.
                    if (model instanceof String) {
                        ToastUtils.show(activity, model.toString());
                    } else if (model instanceof BaseModel) {
                        ToastUtils.show(activity, ((BaseModel) model).getResponseMessage());
                    }

                    noDataTextView.setVisibility(View.VISIBLE);
                    resortRecyclerView.setVisibility(View.GONE);
                }

                dismissProgress();

                break;
            }

            case 106: {
                // A failed request, or a response of another type, falls through to the toast
                // branch below.
                if (isSuccessful && model instanceof GvmsResortAvailabilityResponseModel) {
                    GvmsResortAvailabilityResponseModel modelClass = (GvmsResortAvailabilityResponseModel) model;
                    // When the picked day has a free room, the detail screen opens at once;
                    // otherwise the resort's availability is shown.
                    if (isRoomAvailableOnDate(modelClass)) {
                        // Directly request room details
                        Intent intent = new Intent(activity, ActivityNonMemberResortDetail.class);
                        intent.putExtra("CHECK_IN_DATE", checkInDate);
                        intent.putExtra("RESORT_ID", resortId);
                        intent.putExtra("days", ((ContainerFragment) getParentFragment()).getVoucherDays());
                        // Check-out is check-in shifted by the parent's voucher days, e.g.
                        // 10/01/2025 with 3 voucher days gives 13/01/2025.
                        intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd/MM/yyyy", ((ContainerFragment) getParentFragment()).getVoucherDays()));
                        intent.putExtra("voucherId", ((ContainerFragment) getParentFragment()).getVoucherId());
                        intent.putExtra("email", ((ContainerFragment) getParentFragment()).getProspectEmail());
                        intent.putExtra("name", ((ContainerFragment) getParentFragment()).getProspectName());
                        intent.putExtra("mobile", ((ContainerFragment) getParentFragment()).getProspectMobile());
                        // Request code 104 is handled by the booking branch of onActivityResult.
                        activity.startActivityForResult(intent, 104);
                    } else {
                        // No room on the selected date, show the resort's availability instead
                        Bundle bundle = new Bundle();
                        bundle.putString("CHECK_IN_DATE", checkInDate);
                        bundle.putString("RESORT_ID", resortId);
                        // The resort name comes from the search box, which holds the name set by
                        // the search result.
                        bundle.putString("RESORT_NAME", searchEditText.getText().toString());
                        bundle.putInt("days", ((ContainerFragment) getParentFragment()).getVoucherDays());
                        // Passes the full room data so the next fragment can offer other dates and
                        // room types.
                        bundle.putParcelableArrayList("SERVICE_RESPONSE", modelClass.getRoomData());
                        bundle.putStringArrayList("RESORT_ID_LIST", resortIdList);
                        bundle.putString("voucherId", ((ContainerFragment) getParentFragment()).getVoucherId());
                        bundle.putString("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd/MM/yyyy", ((ContainerFragment) getParentFragment()).getVoucherDays()));

                        ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(NonMemberResortsFragment.newInstance(bundle), false, null);
                    }
                } else {
                    if (model instanceof String) {
                        ToastUtils.show(activity, model.toString());
                    } else if (model instanceof BaseModel) {
                        ToastUtils.show(activity, ((BaseModel) model).getResponseMessage());
                    }
                }

                dismissProgress();

                break;
            }

            default: {
                Logger.logError("", getString(R.string.wrong_case_selection));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is set by now because onCreateView has already returned the inflated layout.
        initViews(getView());
    }

    @Override
    public void onResortClick(int pos) {
        // pos indexes displayedResorts, the list the adapter shows, so a filtered list maps rows
        // to the right resort.
        int selectedResortId = displayedResorts.get(pos).getResortId();
        resortId = selectedResortId + "";
        String roomSubDescription = "";

        // Takes the first server entry whose trimmed id matches, e.g. " 12 " matches "12"; with no
        // match the description stays empty.
        for (ResortModel2 resortModel : resortDataList) {
            if (resortModel.getResort_id() != null&&resortModel.getResort_id().trim().equals(resortId.trim())) {
                roomSubDescription = resortModel.getResort_desc();
                break;
            }
        }

        Intent intent = new Intent(activity, ActivityNonMemberResortDetail.class);
        intent.putExtra("days", ((ContainerFragment) getParentFragment()).getVoucherDays());
        // Dates are passed only once a check-in date has been picked; otherwise the detail screen
        // gets the days and no dates.
        if (!StringUtils.isEmpty(this.checkInDate)) {
            intent.putExtra("CHECK_IN_DATE", this.checkInDate);
            intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd/MM/yyyy", ((ContainerFragment) getParentFragment()).getVoucherDays()));
        }
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("voucherId", ((ContainerFragment) getParentFragment()).getVoucherId());
        intent.putExtra("email", ((ContainerFragment) getParentFragment()).getProspectEmail());
        intent.putExtra("name", ((ContainerFragment) getParentFragment()).getProspectName());
        intent.putExtra("mobile", ((ContainerFragment) getParentFragment()).getProspectMobile());
        intent.putExtra("ROOM_SUB_DESCRIPTION", roomSubDescription);
        activity.startActivityForResult(intent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return when no data is given
        if (data == null) return;

        // RESORT SELECTED
        if (requestCode == 101) {
            // Get the resort name and id
            Bundle bundle = data.getExtras();
            // The search result gives the id as an int, which is stored as a string, e.g. 45
            // becomes "45".
            if (bundle.containsKey("RESORT_ID")) {
                resortId = bundle.getInt("RESORT_ID") + "";

                String destination = bundle.getString("RESORT_NAME");
                searchEditText.setText(destination);

                // Now match that resort with the loaded resorts
                displayedResorts.clear();

                // Filters the full list down to the chosen id by comparing the ids as strings.
                for (ResortListItemModel resortModel : allResorts) {
                    if ((resortModel.getResortId() + "").equalsIgnoreCase(resortId)) {
                        displayedResorts.add(resortModel);
                    }
                }

                // If the chosen resort is not in the loaded list, the full list comes back, the
                // search is cleared and an error toast is shown.
                if (displayedResorts.isEmpty()) {
                    // No resort found, this might be an error, so reload the original list
                    displayedResorts.addAll(allResorts);
                    clearSearchImageView.setVisibility(View.INVISIBLE);
                    searchEditText.setText("");

                    ToastUtils.show(hostActivity, getString(R.string.api_server_error_message));
                } else {
                    clearSearchImageView.setVisibility(View.VISIBLE);
                }

                // The adapter is still null if the list request has not succeeded yet, so it is
                // created here.
                if (resortAdapter == null) {
                    resortAdapter = new SearchResultsAdapter(activity, displayedResorts, this);
                    resortRecyclerView.setAdapter(resortAdapter);
                } else {
                    resortAdapter.notifyDataSetChanged();
                }
            }
        }

        // CHECK-IN DATE
        else if (requestCode == 0) {
            // Request 0 is the calendar; its result carries the picked date in dd/MM/yyyy.
            if (data.getExtras().containsKey("SELECTED_DATE")) {
                checkInDate = data.getExtras().getString("SELECTED_DATE");
                checkInTextView.setText(checkInDate);

                // Availability is fetched only when a resort is already chosen; the date can
                // change later, and each change sends a new request.
                if (!StringUtils.isEmpty(resortId)) {
                    loadResortData(106);
                }
            }
        }

        // BOOKING
        else if (requestCode == 104) {
            // After a successful booking, the upcoming-booking screen opens with the extras from
            // the booking result.
            if (resultCode == Activity.RESULT_OK) {
                ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(UpcomingBookingFragment.newInstance(data.getExtras()), false, null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; handleResponse checks this
        // reference before touching the UI.
        this.hostActivity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectcheckinTv: {
                if (!StringUtils.isEmpty(resortId)) {
                    // The calendar opens on tomorrow by default, e.g. on 10/01/2025 it suggests
                    // 11/01/2025.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, 1);

                    Intent intent = new Intent(activity, CalendarDialogActivity.class);
                    intent.putExtra("PAGE_TITLE", getString(R.string.select_check_in_date));
                    intent.putExtra("SELECTED_DATE", dateFormat.format(cal.getTime()));
                    // The REQUEST_CODE extra matches the request code, which onActivityResult
                    // handles as the check-in branch.
                    intent.putExtra("REQUEST_CODE", 0);
                    activity.startActivityForResult(intent, 0);
                } else {
                    ToastUtils.show(activity, getString(R.string.select_resort_first));
                }
                break;
            }

            case R.id.iv_close: {
                // Closes the screen by delegating to the activity's back handling.
                activity.onBackPressed();
                break;
            }

            case R.id.iv_clear_search: {
                // Restores the full list; nothing is redrawn if the list has not loaded yet, since
                // the adapter is still null.
                displayedResorts.clear();
                displayedResorts.addAll(allResorts);

                if (resortAdapter != null) {
                    resortAdapter.updateResorts(displayedResorts);
                }

                clearSearchImageView.setVisibility(View.INVISIBLE);
                searchEditText.setText("");

                break;
            }

            case R.id.et_search: {
                Intent intent = new Intent(activity, ActivityNonMemberSearch.class);
                // Hands over the displayable ids; the chosen resort returns under request code
                // 101.
                intent.putStringArrayListExtra("RESORT_ID_LIST", resortIdList);
                activity.startActivityForResult(intent, 101);
                break;
            }

            default: {
                Logger.logError("", getString(R.string.wrong_case_selection));
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty one before it is passed to the superclass.
        if (intent == null) {
            intent = new Intent();
        }

        super.startActivityForResult(intent, requestCode);
    }
}
