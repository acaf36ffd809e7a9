/*
 * Shows non-members a scrollable list of resorts and lets them narrow it to one resort picked on a
 * separate search screen. Once the view exists, the fragment posts an encrypted request for resort
 * ids. updateUi then turns the reply into ResortListItemModel entries read from the local resort
 * database, or falls back to every stored resort when the server sends only a message. Three lists
 * work together: originalResorts holds everything loaded, matchedResorts holds the current filter,
 * and pagedResorts holds the part handed to the adapter. pagedResorts grows twenty items at a time
 * as the user scrolls to the end. The search result and the cross button rebuild the lists and
 * refresh the adapter.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMemberExplore;
import co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail;
import co.miderel.mahindraholidays.activities.ActivityNonMemberSearch;
import co.miderel.mahindraholidays.adapters.SearchResultsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.base.utils.KeyboardUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class NonMemberExploreFragment extends BaseFragment implements View.OnClickListener, SearchResultsAdapter.OnResortClickListener {

    private EditText searchEditText;
    /**
     * Every resort kept from the last reply; searches and the cross button filter or restore from
     * this list without a new request.
     */
    private ArrayList<ResortListItemModel> originalResorts = new ArrayList<>();
    private ArrayList<ResortListItemModel> matchedResorts = new ArrayList<>(); //list of all resorts matching the searched string
    /**
     * Always a prefix of matchedResorts in the same order, so an adapter position is also a valid
     * index into matchedResorts.
     */
    private ArrayList<ResortListItemModel> pagedResorts = new ArrayList<>(); //list of matching resorts,which are to display currently
    private SearchResultsAdapter adapter;
    /**
     * Starts empty and is replaced by the "token" header of an error response before the one
     * retry.
     */
    private String token = "";
    /**
     * Stays false only while a page is being appended, so the scroll listener does not start a
     * second append during the first.
     */
    private boolean canLoadMore = true;
    /**
     * pageStart and pageLimit form the half-open window [pageStart, pageLimit) of matchedResorts
     * that the next appendPage copies.
     */
    private int pageStart = 0;
    private int pageLimit = 20;
    private RecyclerView recyclerView;
    /**
     * Allows one token-refresh retry; set back to true after any reply that parses as a
     * SearchResortsModel.
     */
    private boolean canRetryToken = true;
    private ActivityResultLauncher<Intent> searchLauncher;
    /**
     * Set in onAttach, while context is set from getBaseActivity in initViews; the progress
     * dialogs and toasts go through activity.
     */
    private ActivityNonMemberExplore activity;
    private ImageView crossImage;
    public BaseActivity context;
    /**
     * Read in onViewCreated, so it must be set before the view is created for the name line to
     * appear.
     */
    public String memberName = "";

    public NonMemberExploreFragment() {

    }

    /**
     * Appends the current window to pagedResorts rather than replacing it. It then creates the
     * adapter or passes it the grown list. When the list is still empty, the adapter is left
     * untouched.
     */
    private void appendPage() {

        try {

            // Stops at whichever bound comes first. With pageStart 20, pageLimit 40 and 27
            // matches, only items 20 to 26 are copied.
            for (int i = pageStart; i < pageLimit && i < matchedResorts.size(); i++) {
                pagedResorts.add(matchedResorts.get(i));
            }

            if (!pagedResorts.isEmpty()) {
                if (adapter == null) {
                    adapter = new SearchResultsAdapter(context, pagedResorts, this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.updateResorts(pagedResorts);
                }
            }
        } catch (Exception e) {
            Log.d("tagException", "Exception:    ---   " + e.getMessage());
        }
    }

    private void initViews(View view) {
        crossImage = view.findViewById(R.id.ivCross);
        searchEditText = view.findViewById(R.id.exploreSearchResortEt);
        recyclerView = view.findViewById(R.id.exploreResortsListRecyclerView);
        // context may not be set yet on the first call; this manager is replaced later in this
        // method by one built from getContext().
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        context = getBaseActivity();

        AppCompatImageView backButton = view.findViewById(R.id.ivBack);
        backButton.setOnClickListener(view1 -> {context.onBackPressed();});

        searchEditText.setOnClickListener(this);
        crossImage.setOnClickListener(this);
        KeyboardUtils.hideKeyboard(context, searchEditText);

        // Resets paging to the first twenty items each time the view is built.
        pageStart = 0;
        pageLimit = 20;
        // Bound to the empty pagedResorts so the RecyclerView has an adapter before the network
        // reply arrives.
        adapter = new SearchResultsAdapter(context, pagedResorts, this);
        recyclerView.setAdapter(adapter);

        // Request code 206 is the one getData and updateUi both handle, for loading the resort
        // list.
        getData(206);

        // Clears the search field 200 ms after setup. The cross is shown only if the field still
        // holds text after that.
        new Handler().postDelayed(() -> {

            searchEditText.setText("");

            if (searchEditText.getText().toString().length() > 0){
                crossImage.setVisibility(View.VISIBLE);
            }

        }, 200);

        if (recyclerView != null ) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            int FLING_MAGNITUDE_LIMIT = 5000;

            /** slow down the fling scrolling of the recyclerview */
            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {

                    // Caps vertical fling speed at 5000 and keeps its sign, so -8000 becomes
                    // -5000. The re-issued fling is exactly at the limit, so this listener returns
                    // false for it and the default fling runs.
                    if (Math.abs(velocityY) > FLING_MAGNITUDE_LIMIT) {

                        velocityY = (int)(FLING_MAGNITUDE_LIMIT * Math.signum(velocityY));

                        recyclerView.fling(velocityX, velocityY);
                        return true;
                    }

                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can reach the end of the list and trigger a new page.
                    if (dy > 0) { //check for scroll down
                        int visibleItemCount = layoutManager.getChildCount(); //child items count of the recyclerview
                        int totalItemCount = layoutManager.getItemCount(); //total number of items (of the recyclerview)
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition(); //adapter position of the first visible view
                        if (canLoadMore) {
                            // True when the last adapter item is on screen: 8 visible children
                            // starting at position 12 of 20 items gives 20 >= 20.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                if (pastVisibleItems >= 0) {
                                    // More pages exist only while the window end is below the
                                    // match count. After the cross button sets pageLimit to the
                                    // full size, this stays false.
                                    if (pageLimit < matchedResorts.size()){

                                        canLoadMore = false;
                                        // Moves the window forward by twenty. With pageLimit 20
                                        // and 45 matches, items 20 to 39 are appended next.
                                        pageStart = pageLimit;
                                        pageLimit += 20;
                                        appendPage();
                                        canLoadMore = true;
                                    }
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    @Override
    public void getData(int requestCode) {
        if (requestCode == 206) {

            // The progress dialog is only shown while the host activity is alive and the fragment
            // is attached.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                activity.showProgressDialog(getResources().getString(R.string.please_wait));
            }

            // The current time in milliseconds goes both into the headers and into the hash with
            // the token. The server can then check the two against each other.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String version = CommonUtils.hashWithTokenAndTime(token, timeStamp);

            String payload = RequestPayloads.tokenHashParams(token, version).toString();

            // A successful encrypted reply goes straight to updateUi as a success. Errors reach
            // VolleyErrorListener with the same request code.
            JsonObjectRequestAESEncrypted jsonObjectRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_RESORTS_IN_SEARCH_RESULT_URL,
                    RequestPayloads.jsonHeaders(timeStamp), payload, SearchResortsModel.class, new VolleyErrorListener(this, requestCode),
                    (IEncryption<SearchResortsModel>) searchResortsModel -> updateUi(true, requestCode, searchResortsModel));
            RequestManager.addRequest(jsonObjectRequest);

        }
    }

    @Override
    public void updateUi(boolean isSuccess, int requestCode, Object response) {

        if (requestCode == 206) { //update resort list
            if (isSuccess) {
                // An error that arrives with the success flag carries a "token" header. The
                // request is repeated once with that token, and canRetryToken blocks further
                // retries until a parsed reply arrives.
                if (response instanceof VolleyError) {

                    activity.hideProgressDialog();
                    // retry once with the token sent back in the error response
                    token = ((VolleyError) response).networkResponse.headers.get("token");
                    if (canRetryToken){
                        canRetryToken = false;
                        getData(206);
                    }

                } else if (response instanceof SearchResortsModel) {

                    canRetryToken = true;


                    SearchResortsModel searchResortsModel = (SearchResortsModel) response;

                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                        activity.hideProgressDialog();
                    }

                    // On status 1 the lists are replaced by new ones and rebuilt from the returned
                    // resort ids.
                    if (searchResortsModel.status == 1 && searchResortsModel.data != null) {

                        originalResorts = new ArrayList<>();
                        matchedResorts = new ArrayList<>();
                        pagedResorts = new ArrayList<>();

                        for (SearchResortsModel.Resorts resorts : searchResortsModel.data.resorts) {
                            if (!StringUtils.isNullOrEmpty(resorts.resortid + "")) {
                                // Each id is looked up in the local resort database. Only entries
                                // with a non-empty name and a status of "Active", ignoring case,
                                // are kept, so ids unknown locally are dropped.
                                ResortListItemModel resortListItemModel = ResortDatabaseHelper.getInstance(context).getResortDetails("" + resorts.resortid);
                                if (resortListItemModel != null && resortListItemModel.getResortName() != null && !resortListItemModel.getResortName().isEmpty() && resortListItemModel.getResortStatus().equalsIgnoreCase("Active")) {

                                    originalResorts.add(resortListItemModel);
                                }
                            }
                        }

                        // matchedResorts starts as the full list; appendPage then fills the first
                        // window of twenty.
                        matchedResorts.addAll(originalResorts);
                        appendPage();

                    } else if (searchResortsModel.responseMessage != null) {

                        originalResorts = new ArrayList<>();
                        matchedResorts = new ArrayList<>();
                        pagedResorts = new ArrayList<>();

                        originalResorts = (ArrayList<ResortListItemModel>) ResortDatabaseHelper.getInstance(context).getAllResorts();

                        matchedResorts.addAll(originalResorts);
                        appendPage();

                    } else {
                        if (searchResortsModel.status == 0 && searchResortsModel.responseCode == 20) {
                            if (activity != null && !activity.isFinishing()) {
                                ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                            }
                        } else {
                            if (activity != null && !activity.isFinishing()) {
                                ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                            }

                            // The server's own responseMessage is shown in a dialog only when the
                            // fragment can still host one.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                activity.hideProgressDialog();
                                CommonUtils.showSingleButtonDialog(searchResortsModel.responseMessage, getResources().getString(R.string.ok), activity);
                            } else {
                                if (searchResortsModel.status == 0 && searchResortsModel.responseCode == 20) {
                                    if (activity != null && !activity.isFinishing()) {
                                        ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                    }
                                } else {
                                    if (activity != null && !activity.isFinishing()) {
                                        ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                    activity.hideProgressDialog();
                    CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api), getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResortClick(int id) {
        if (id <= matchedResorts.size()) {

            Intent prefDetailIntent;
            String resortId = "" + matchedResorts.get(id).getResortId();
            // Sends a resort-view analytics event with the resort's name, id, state and type
            // before opening the detail screen.
            CleverTapAnalytics.trackResortDetails("Prospect Resort View Clicked", matchedResorts.get(id).getResortName(), matchedResorts.get(id).getResortId(), matchedResorts.get(id).getResortState(), matchedResorts.get(id).getResortType());
            prefDetailIntent = new Intent(context, ActivityNonMemberResortDetail.class);
            // The id is passed as a String, and hideAvailability asks the detail screen to hide
            // availability.
            prefDetailIntent.putExtra("RESORT_ID", resortId);
            prefDetailIntent.putExtra("hideAvailability",true);
            context.startActivity(prefDetailIntent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (ActivityNonMemberExplore) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exploreSearchResortEt:
                // Opens the search screen with an empty RESORT_ID_LIST; the chosen resort comes
                // back through searchLauncher.
                Intent intent = new Intent(context, ActivityNonMemberSearch.class);
                intent.putStringArrayListExtra("RESORT_ID_LIST", new ArrayList<>());
                searchLauncher.launch(intent);
                break;
            case R.id.ivCross:
                // Restores the full list at once when anything was loaded, putting all resorts
                // into pagedResorts. Setting pageLimit to the size stops further paging.
                if (originalResorts != null && originalResorts.size() > 0) {

                    matchedResorts.clear();
                    pagedResorts.clear();
                    pagedResorts.addAll(originalResorts);
                    matchedResorts.addAll(originalResorts);
                    pageStart = 0;
                    pageLimit = matchedResorts.size();
                    adapter.notifyDataSetChanged();
                    crossImage.setVisibility(View.GONE);
                    searchEditText.setText("");
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The launcher is registered in onCreate because AndroidX requires activity-result
        // registration before the fragment is started.
        searchLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {

                    Intent data = result.getData();
                    // A result without data, such as leaving search without a selection, leaves
                    // the list unchanged.
                    if (data == null) {
                        return;
                    } else {
                        int resortID = data.getExtras().getInt("RESORT_ID");
                        String resortName = data.getExtras().getString("RESORT_NAME");
                        searchEditText.setText(resortName);
                        matchedResorts.clear();
                        // Keeps every loaded resort whose id equals the returned RESORT_ID. This
                        // is usually one entry, or none if that resort was filtered out on load.
                        for (ResortListItemModel items : originalResorts) {
                            if (items.getResortId() == resortID) {
                                matchedResorts.add(items);
                            }
                        }

                        crossImage.setVisibility(View.VISIBLE);

                        if (adapter == null) {
                            appendPage();
                        } else {
                            if (!pagedResorts.isEmpty()) {
                                pagedResorts.clear();
                            }
                            // The filtered matches replace pagedResorts in place, and the adapter
                            // is then told the whole data set changed.
                            pagedResorts.addAll(matchedResorts);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout parameters in the XML are not applied.
        return inflater.inflate(R.layout.fragment_non_member_explore_new, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records leaving the explore screen; onResume records entering it with true.
        ScreenAnalytics.logScreenExploreNonMember(getBaseActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenExploreNonMember(getBaseActivity(), true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView name = view.findViewById(R.id.tv_member_name);

        if(memberName != null && !memberName.isEmpty()){
            // Shows the member name through a formatted string resource, or hides the line when no
            // name was set.
            name.setText(getString(R.string.non_member_name, memberName));
        } else {
            name.setVisibility(View.GONE);
        }


        // Views are wired only after the name line is set, and initViews also starts the first
        // data request.
        initViews(view);
    }
}
