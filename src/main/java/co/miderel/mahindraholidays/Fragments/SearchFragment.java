/*
 * Lets the user pick a booking destination from a searchable list and either hands the choice to a
 * host callback or, in pre-purchase mode, runs a resort search request itself. When the view is
 * built, a list is assembled from the local database on a background coroutine: a tag row, an "all
 * available resorts" row, then each region followed by its resorts. In circuit-booking mode the
 * list comes from the circuit data in the arguments instead. Typing replaces that list with
 * filtered matches, and the selection handlers read back into searchItems by adapter position. In
 * pre-purchase mode, applySelection stores the choice on the application object and getData(113)
 * sends an encrypted request. updateUi handles the reply, re-sending once when a token arrives,
 * and navigates with a result bundle on success.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.SearchListFragment;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CircuitData;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.SearchListModel;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.Coroutines;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchListFragment.SearchItemListener {
    private final String TAG = SearchFragment.class.getSimpleName();
    /**
     * Set in onAttach by casting the context, so the host must be a BaseActivity. Almost every
     * method first checks that it is non-null, not destroyed and not finishing, and that the
     * fragment is added.
     */
    private BaseActivity activity;
    private SearchFragmentCallback callback;
    private ImageView clearButton;
    private RecyclerView resultsRecyclerView;
    private TextView noResultsView;

    /**
     * The list the current adapter shows. onResortSelected indexes into it by adapter position, so
     * it must be replaced whenever a new adapter is set. populateInitialList assigns it on the IO
     * thread, and searchResorts assigns it on the UI thread.
     */
    private ArrayList<SearchListModel> searchItems;
    /**
     * Starts empty and is sent with each request, hashed together with the timestamp. updateUi
     * fills it from the "token" response header and clears it after a failed request.
     */
    private String token = "";
    private String memberType;
    private String destinationPlace;
    private String isResort;
    private String checkInDate;
    private String checkOutDate;
    private String resortId;
    private EditText searchEditText;
    /**
     * Set to -1 whenever the search text becomes empty.
     */
    private int selectedIndex;
    private DatabaseHelper dataManager;
    private boolean isPrePurchase;
    /**
     * Allows exactly one automatic re-send of request 113 after a token handshake. A parsed
     * response or a failure sets it back to true.
     */
    private boolean canRetryToken = true;
    /**
     * Set to true by the mere presence of the argument key; the stored value is never read.
     */
    private boolean isCircuitBooking = false;
    /**
     * These five flags start false and, once set, stay true for the fragment's lifetime. Every
     * trackResortClick call reports all of them, so later events also carry earlier clicks.
     */
    private boolean terrainClicked = false;
    private boolean regionClicked = false;
    private boolean locationClicked = false;
    private boolean resortClickedWhenHidden = false;
    private boolean resortClickedWhenVisible = false;
    /**
     * Supplies both the unfiltered circuit list and the names matched during a search. In circuit
     * mode, onResortSelected also uses it to turn a name back into an index.
     */
    private CircuitResortModel circuitResorts;

    /**
     * The bundle becomes the fragment arguments, which onCreate reads.
     */
    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(this.TAG, "onAttach");
        this.activity = (BaseActivity) context;
        if (context instanceof SearchFragmentCallback) {
            this.callback = (SearchFragmentCallback) context;
            if (getParentFragment() instanceof SearchFragmentCallback) {
                this.callback = (SearchFragmentCallback) getParentFragment();
                return;
            }
            return;
        }
        String err = context.toString() + " " + context.getString(R.string.must_implement_on_searchFragmentCallback);
        Logger.logError(this.TAG, err);
        throw new RuntimeException(err);
    }

    /**
     * Reads the launch options from the arguments. Fields whose keys are missing keep their
     * defaults: false, or null for the strings.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(this.TAG, "onCreate");

        Bundle bundle = getArguments();

        if (bundle != null) {

            if (bundle.containsKey("isPrePurchaseData")) {
                this.isPrePurchase = bundle.getBoolean("isPrePurchaseData", false);
            }

            // The dates are read only when both keys are present, so one date is never set without
            // the other.
            if (bundle.containsKey("CHECK_IN_DATE") && bundle.containsKey("CHECK_OUT_DATE")) {
                this.checkInDate = bundle.getString("CHECK_IN_DATE", "");
                this.checkOutDate = bundle.getString("CHECK_OUT_DATE", "");
            }

            if (bundle.containsKey("cirucit booking")) {
                this.isCircuitBooking = true;
            }

            if (bundle.containsKey("cirucit resorts")) {
                this.circuitResorts = (CircuitResortModel) bundle.getSerializable("cirucit resorts");
            }

        }
        // Runs after onAttach, so the activity is available to obtain the database helper.
        this.dataManager = DatabaseHelper.getInstance(this.activity);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logVerbose(this.TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        setupViews(view);
        if (this.isCircuitBooking) {
            this.searchEditText.setHint("Enter Resort Name");
        }

        if (this.searchEditText != null) {
            this.searchEditText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    Logger.logVerbose(SearchFragment.this.TAG, "afterTextChanged");
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Logger.logVerbose(SearchFragment.this.TAG, "beforeTextChanged");
                }

                // Trimmed text that is not empty triggers a search; blank text restores the
                // initial list. Clear-button visibility uses the untrimmed length. For example, "
                // " trims to empty and repopulates the list, but its raw length is 2, so the clear
                // button stays visible.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Logger.logVerbose(SearchFragment.this.TAG, "Resort(s) in ");

                    if (s.toString().trim().length() > 0) {
                        resultsRecyclerView.setVisibility(View.VISIBLE);
                        searchResorts(s.toString());
                    } else {
                        //show all list of destinations
                        populateInitialList();
                    }
                    if (s.toString().length() == 0) {
                        clearButton.setVisibility(View.INVISIBLE);
                        selectedIndex = -1;
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Focus listener edit text
        if (searchEditText != null) {
            // Gaining focus makes sure the list is visible, even when no text has been typed yet.
            searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    resultsRecyclerView.setVisibility(View.VISIBLE);
                }
            });
        }

        // Fills the list right away so it is not empty before the user types.
        populateInitialList();
        // Waits 50 ms before focusing the field and forcing the soft keyboard open. The lifecycle
        // is checked again because the fragment may be detached or the activity finishing by the
        // time this runs.
        new Handler().postDelayed(() -> {
            if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
                if (this.searchEditText != null) {
                    this.searchEditText.requestFocus();
                }
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        }, 50);
        return view;
    }

    /**
     * Circuit mode shows the circuit resorts directly. Otherwise the grouped list is built from
     * the database on an IO coroutine, and the adapter is then set on the main thread, because
     * views may only be touched from the UI thread.
     */
    private void populateInitialList() {
        Logger.logVerbose(this.TAG, "prepareInitialSearchList");

        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            if (this.isCircuitBooking) {
                this.resultsRecyclerView.setAdapter(new SearchListFragment(this, this.circuitResorts));
            } else {
                Coroutines.INSTANCE.io(continuation -> {

                    List<String> terrainList;
                    List<String> fullRegions;
                    HashMap<String, List<SearchListModel>> regionListMaps;

                    this.searchItems = new ArrayList<>();
                    terrainList = this.dataManager.getTerrainNames();
                    fullRegions = this.dataManager.getRegions();

                    // Collapses neighbouring region names that are equal ignoring case and
                    // surrounding spaces, using List.remove(Object), which removes the first
                    // element equal to the trimmed name. For example, with [North, North, South],
                    // the pair matches at i=1, index 0 is removed, and the list becomes [North,
                    // South].
                    for (int i = 1; i < fullRegions.size(); i++) {
                        String region = fullRegions.get(i).trim();
                        String prevRegion = fullRegions.get(i - 1).trim();

                        if (region.equalsIgnoreCase(prevRegion))
                            fullRegions.remove(region);
                    }

                    // The first row carries the terrain names and the cleaned region list, for the
                    // tag area.
                    this.searchItems.add(new SearchListModel(terrainList, fullRegions, true));
                    // The second row is the "all available resorts" entry. onTerrainTagSelected
                    // and applySelection later receive this text as a destination, and getData
                    // turns "All Available Resorts" into an empty string.
                    this.searchItems.add(new SearchListModel(this.activity.getResources().getString(R.string.all_avail_resorts), true, true));

                    // Creating a map of region list
                    regionListMaps = new HashMap<>();
                    // Groups resorts by their region field while keeping database order within
                    // each region. get followed by put adds the first resort under a new key and
                    // appends the rest.
                    List<SearchListModel> resorts = this.dataManager.getAllResortsByRegion();
                    for (SearchListModel resort : resorts) {
                        List<SearchListModel> resortList = regionListMaps.get(resort.region);

                        if (resortList == null) {
                            resortList = new ArrayList<>();
                            resortList.add(resort);
                        } else {
                            resortList.add(resort);
                        }

                        regionListMaps.put(resort.region, resortList);
                    }

                    // Each region adds a header row followed by its resorts. A region with no
                    // resorts in the map appears as a header only.
                    for (String s : fullRegions) {
                        this.searchItems.add(new SearchListModel(s.trim(), true, false));

                        if (regionListMaps.containsKey(s)) {
                            if (regionListMaps.get(s) != null) {
                                this.searchItems.addAll(regionListMaps.get(s));
                            }
                        }
                    }

                    Coroutines.INSTANCE.main(continuation1 -> {

                        // Replaces the adapter with the finished list. This runs after searchItems
                        // is fully built on the IO thread.
                        this.resultsRecyclerView.setAdapter(new SearchListFragment(this, this.searchItems));
                        return continuation1;

                    });


                    return continuation;
                });

            }
        }
    }

    /**
     * Sends the same fixed event name every time, along with the selected name and the current
     * state of the five click flags.
     */
    private void trackResortClick(String name) {
        CleverTapAnalytics.trackSearchFilters("Any Available Resort Clicked", name, this.terrainClicked, this.regionClicked, this.locationClicked, this.resortClickedWhenHidden, this.resortClickedWhenVisible);
    }

    private void setupViews(View view) {
        Logger.logVerbose(this.TAG, "initUi");

        // The views are looked up only while the fragment is attached. The click listeners route
        // the clear and back buttons to onClick.
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            this.searchEditText = view.findViewById(R.id.et_search);
            this.resultsRecyclerView = view.findViewById(R.id.rv_search_list);
            this.resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
            this.clearButton = view.findViewById(R.id.iv_clear_search);
            this.noResultsView = view.findViewById(R.id.tv_no_matching_results_found);

            this.clearButton.setOnClickListener(this);
            view.findViewById(R.id.iv_back_search).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the search screen as shown on resume, and onPause marks it as hidden, so each pair
        // brackets one visible period.
        ScreenAnalytics.logScreenSearchResort(this.activity, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenSearchResort(this.activity, false);
    }

    /**
     * Circuit mode matches circuit names by case-insensitive substring, so "goa" matches "Goa
     * Circuit". Otherwise the database does the matching. The list is replaced either way, the "no
     * results" view shows only when nothing matched, and a new adapter is set so positions line up
     * with searchItems.
     */
    private void searchResorts(String searchText) {
        Logger.logVerbose(this.TAG, "onSearching");
        Logger.logDebug(this.TAG, "searchString = " + searchText);

        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            this.searchItems = new ArrayList<>();
            if (this.isCircuitBooking) {
                for (CircuitData data : this.circuitResorts.getData()) {
                    if (data.getCircuit_name().toLowerCase().contains(searchText.toLowerCase())) {
                        this.searchItems.add(new SearchListModel(data.getCircuit_name(), false));
                    }
                }
            } else {
                this.searchItems.addAll(this.dataManager.getAllResortsAsPerSearch(searchText));
            }

            if (this.searchItems.size() == 0) {
                this.noResultsView.setVisibility(View.VISIBLE);
            } else {
                this.noResultsView.setVisibility(View.GONE);
            }
            this.resultsRecyclerView.setAdapter(new SearchListFragment(this, this.searchItems));
        }
    }


    /**
     * Both buttons act only when the network is available. Each switch case returns, so the
     * snackbar is reached only when the device is offline.
     */
    public void onClick(View v) {
        Logger.logVerbose(this.TAG, "onClick");

        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                switch (v.getId()) {
                    case R.id.iv_back_search:
                        this.callback.onNavigate("FINISH_FRAGMENT", null);
                        return;
                    case R.id.iv_clear_search:
                        // Clearing the text fires onTextChanged, which restores the initial list
                        // and hides the clear button. The lines after it also clear focus and hide
                        // the "no results" view.
                        this.searchEditText.setText("");
                        this.searchEditText.clearFocus();
                        this.noResultsView.setVisibility(View.GONE);
                        this.clearButton.setVisibility(View.INVISIBLE);
                        return;
                    default:
                        Logger.logError(this.TAG, getString(R.string.wrong_case_selection));
                        return;
                }
            }
            Snackbar.make(v, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTerrainTagSelected(String destinationType) {
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            ((ApplicationClass) this.activity.getApplicationContext()).setFilterText("No");

            if (this.isPrePurchase) {
                applySelection(destinationType, "-1");
            } else {
                if (this.callback != null) {
                    this.callback.onDestinationSelected(destinationType, false, "FINISH_FRAGMENT", "-1", this.checkInDate, this.checkOutDate);
                    AnalyticsUtil.trackSelectDestination(AppPreferences.getMemberId(this.activity), AppPreferences.getMembershipId(this.activity), AnalyticsUtil.EventType.TERRAIN, destinationType, AppPreferences.getContactApartmentType(this.activity));
                    this.terrainClicked = true;
                    trackResortClick(destinationType);
                }
            }
        }
    }

    @Override
    public void onCircuitSelected(String resortName, int position) {

        if (this.callback != null) {
            this.callback.onResortSelected(resortName, true, "FINISH_FRAGMENT", position, this.checkInDate, this.checkOutDate);
            AnalyticsUtil.trackSelectDestination(AppPreferences.getMemberId(this.activity), AppPreferences.getMembershipId(this.activity), AnalyticsUtil.EventType.RESORT, resortName, AppPreferences.getContactApartmentType(this.activity));

            if (this.resultsRecyclerView.getVisibility() == View.VISIBLE) {
                this.resortClickedWhenVisible = true;
            } else {
                this.resortClickedWhenHidden = true;
            }
            trackResortClick(resortName);
        }
    }

    @Override
    public void onResortSelected(String name, int resort_id) {
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            if (this.isCircuitBooking) {
                int pos = 0;
                for (int i = 0; i < this.circuitResorts.getData().size(); i++) {
                    if (this.circuitResorts.getData().get(i).getCircuit_name().equalsIgnoreCase(this.searchItems.get(resort_id).name)) {
                        pos = i;
                        break;
                    }
                }
                onCircuitSelected(this.searchItems.get(resort_id).name, pos);
                return;
            }

            // The real resort ID is read from the list item at that position. It is kept in a
            // field so that updateUi can later add it to the result bundle.
            this.resortId = String.valueOf((this.searchItems.get(resort_id)).resortId);
            ((ApplicationClass) this.activity.getApplicationContext()).setFilterText("Yes");

            if (this.isPrePurchase) {
                applySelection(name, this.resortId);
            } else {
                if (this.callback != null) {
                    this.callback.onDestinationSelected(name, true, "FINISH_FRAGMENT", this.resortId, this.checkInDate, this.checkOutDate);
                    AnalyticsUtil.trackSelectDestination(AppPreferences.getMemberId(this.activity), AppPreferences.getMembershipId(this.activity), AnalyticsUtil.EventType.RESORT, name, AppPreferences.getContactApartmentType(this.activity));

                    if (this.resultsRecyclerView.getVisibility() == View.VISIBLE) {
                        this.resortClickedWhenVisible = true;
                    } else {
                        this.resortClickedWhenHidden = true;
                    }
                    trackResortClick(name);
                }
            }
        }
    }

    @Override
    public void onRegionTagSelected(String name) {
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            ((ApplicationClass) this.activity.getApplicationContext()).setFilterText("No");
            if (this.isPrePurchase) {
                applySelection(name, "-1");
            } else {
                if (this.callback != null) {
                    this.callback.onDestinationSelected(name, false, "FINISH_FRAGMENT", "-1", this.checkInDate, this.checkOutDate);
                    AnalyticsUtil.trackSelectDestination(AppPreferences.getMemberId(this.activity), AppPreferences.getMembershipId(this.activity), AnalyticsUtil.EventType.REGION, name, AppPreferences.getContactApartmentType(this.activity));

                    this.regionClicked = true;
                    trackResortClick(name);
                }
            }
        }
    }

    @Override
    public void onLocationSelected(String name) {
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            ((ApplicationClass) this.activity.getApplicationContext()).setFilterText("No");

            if (this.isPrePurchase) {
                applySelection(name, "-1");
            } else {
                if (this.callback != null) {
                    this.callback.onDestinationSelected(name, false, "FINISH_FRAGMENT", "-1", this.checkInDate, this.checkOutDate);
                    AnalyticsUtil.trackSelectDestination(AppPreferences.getMemberId(this.activity), AppPreferences.getMembershipId(this.activity), AnalyticsUtil.EventType.LOCATION, name, AppPreferences.getContactApartmentType(this.activity));

                    this.locationClicked = true;
                    trackResortClick(name);
                }
            }
        }
    }

    @Override
    public void getData(final int requestCode) {
        Logger.logVerbose(this.TAG, "getData");

        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || !isAdded())
            return;

        switch (requestCode) {
            case 113:
                this.isResort = ((ApplicationClass) this.activity.getApplicationContext()).getFilterText();
                this.destinationPlace = ((ApplicationClass) this.activity.getApplicationContext()).getSourceScreen();

                this.memberType = CommonUtils.getPersonTravelSearchValue(getResources().getString(R.string.member_title_text), this.activity);
                if (this.activity == null)
                    return;

                // An empty destination shows a count of every resort ID in the database, so with
                // 120 IDs the message reads "searching across" + 120 + "resorts". Otherwise a
                // generic wait message is shown.
                if (StringUtils.isNullOrEmpty(this.destinationPlace)) {

                    if (!this.activity.isFinishing() && !this.activity.isDestroyed() && isAdded()) {
                        this.activity.showProgress(getString(R.string.searching_across) + DatabaseHelper.getInstance(this.activity).getAllResortIds().size() + getString(R.string.resorts_text));
                    }

                } else {
                    if (!this.activity.isFinishing() && !this.activity.isDestroyed() && isAdded()) {
                        this.activity.showProgress(getResources().getString(R.string.please_wait));
                    }
                }

                // The same millisecond timestamp goes into both the headers and the hash. On the
                // first call the token is still empty.
                final String timeStamp = String.valueOf(System.currentTimeMillis());
                String dhash = CommonUtils.hashWithTokenAndTime(this.token, timeStamp);
                String contractSeason = String.valueOf(AppPreferences.getContractSeason(this.activity));

                //Empty the destination string to fetch all the resorts
                if (this.destinationPlace.equalsIgnoreCase("All Available Resorts"))
                    this.destinationPlace = "";


                if (SearchFragment.this.activity != null && SearchFragment.this.activity.getApplicationContext() != null) {
                    String sUrl = ApiEndpoints.GET_SEARCH_RESULT_URL;
                    // The literal arguments are the same for every search; updateUi likewise puts
                    // empty dates and counts of 2, 0 and 0 into the result bundle. Errors reach
                    // updateUi through VolleyErrorListener with code 113, and parsed responses
                    // call updateUi(true, 113, response) directly.
                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(sUrl, RequestPayloads.jsonHeaders(timeStamp), RequestPayloads.resortBookingParams(AppPreferences.getMemberId(activity),
                            AppPreferences.getMembershipId(activity), "", "", "2", "0",
                            "0", this.memberType, this.destinationPlace, this.isResort, this.token, dhash, ((ApplicationClass) this.activity.getApplicationContext()).getSelectedId(), contractSeason).toString(), SearchResortsModel.class, new VolleyErrorListener(this, 113), (IEncryption<SearchResortsModel>) response -> {
                                updateUi(true, 113, response);
                            }));
                }
                return;
        }
        // Reached only for request codes other than 113.
        Logger.logError(this.TAG, getString(R.string.wrong_case_selection));
    }

    @Override
    public void updateUi(boolean isSuccess, int requestCode, Object data) {
        Logger.logVerbose(this.TAG, "updateUi");

        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || !isAdded())
            return;

        if (CommonUtils.checkPasswordExpired(isSuccess, data, this.activity)) {
            this.activity.hideProgress();
            return;
        }

        switch (requestCode) {
            case 113:
                if (isSuccess) {
                    if ((data instanceof VolleyError)) {
                        // A VolleyError arriving with isSuccess true is treated as a token
                        // handshake: the server's "token" header is stored and the request is sent
                        // once more. canRetryToken limits this to a single retry until a response
                        // or a failure resets it. networkResponse or its headers being null is not
                        // guarded here.
                        this.token = (((VolleyError) data).networkResponse.headers).get("token");
                        if (this.canRetryToken) {
                            this.canRetryToken = false;
                            getData(113);
                        } else {
                            this.canRetryToken = true;
                            this.activity.hideProgress();
                            ToastUtils.showToast(this.activity, getString(R.string.server_error_from_api));
                        }
                        return;
                    }
                    // A parsed response ends the handshake cycle, so the retry flag is restored
                    // first.
                    if ((data instanceof SearchResortsModel)) {
                        SearchResortsModel responseModel = (SearchResortsModel) data;
                        this.canRetryToken = true;
                        // Navigation happens only when status is 1 and data is present. The bundle
                        // always carries empty dates and the fixed counts, not the checkInDate and
                        // checkOutDate fields.
                        if (responseModel.status == 1 && responseModel.data != null) {
                            Bundle bundle = new Bundle();

                            bundle.putInt("TOTAL_ADULTS_COUNT", 2);
                            bundle.putInt("TOTAL_KIDS_COUNT", 0);
                            bundle.putInt("TOTAL_INFANTS_COUNT", 0);

                            bundle.putString("MEMBER_TYPE", this.memberType);
                            bundle.putString("CHECK_IN_DATE", "");
                            bundle.putString("CHECK_OUT_DATE", "");
                            bundle.putString("DESTINATION_PLACE", this.destinationPlace);
                            // RESORT_ID is added only after onResortSelected has set it. The value
                            // stays from the most recent resort selection.
                            if (!StringUtils.isNullOrEmpty(this.resortId)) {
                                bundle.putString("RESORT_ID", this.resortId);
                            }

                            bundle.putSerializable("SERVICE_RESPONSE", responseModel);
                            bundle.putString("LAST_ID", "null");
                            bundle.putString("PERSON_TRAVELLING_NAME", this.memberType);
                            bundle.putString("IS_RESORT", this.isResort);
                            bundle.putBoolean("isPrePurchaseData", this.isPrePurchase);

                            if (this.callback != null) {
                                this.callback.onNavigate("LOAD_SEARCH_RESULT", bundle);
                            }
                        } else if (responseModel.responseMessage != null) {
                            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed() && isAdded()) {
                                ToastUtils.showToast(this.activity, responseModel.responseMessage);
                            }
                        } else if (responseModel.status == 0 && responseModel.responseCode == 20) {
                            if (this.activity != null && !this.activity.isFinishing()) {
                                ToastUtils.showToast(this.activity, getString(R.string.server_error_from_api));
                            }
                        } else {
                            if (this.activity != null && !this.activity.isFinishing()) {
                                ToastUtils.showToast(this.activity, getString(R.string.server_error_from_api));
                            }
                        }
                        // Progress is hidden after every parsed response, whichever branch ran
                        // above.
                        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed() && isAdded()) {
                            this.activity.hideProgress();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // On a failed request the token and retry flag are reset, so the next search
                // starts a new handshake.
                Logger.logVerbose(this.TAG, "Status false");
                this.token = "";
                this.canRetryToken = true;
                if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed() && isAdded()) {
                    this.activity.hideProgress();
                    return;
                }
                return;
            default:
                Logger.logDebug(this.TAG, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Stores the name and ID on the application object, where getData reads them back through
     * getSourceScreen and getSelectedId, then runs the search. An ID of "-1" marks a selection
     * that is not a resort.
     */
    public void applySelection(String name, String id) {
        ((ApplicationClass) this.activity.getApplicationContext()).setSourceScreen(name);
        ((ApplicationClass) this.activity.getApplicationContext()).setSelectedId(id);
        this.destinationPlace = name;

        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            getData(113);
        }
    }

    /**
     * Implemented by the host activity or by a parent fragment; onAttach picks which one receives
     * the calls. The navigation strings used here are "FINISH_FRAGMENT" and "LOAD_SEARCH_RESULT".
     */
    public interface SearchFragmentCallback {

        /**
         * resortId is "-1" for terrain, region and location choices, and otherwise holds the
         * chosen resort's ID as a string.
         */
        void onDestinationSelected(String destination, boolean isResort, String navigation, String resortId, String checkInDate, String checkOutDate);

        /**
         * Used only for circuit selections, with index giving the position within the circuit
         * data.
         */
        void onResortSelected(String resortName, boolean isResort, String navigation, int index, String checkInDate, String checkOutDate);

        void onNavigate(String navigation, Bundle bundle);

    }
}
