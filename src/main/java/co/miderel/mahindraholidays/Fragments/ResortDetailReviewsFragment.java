/*
 * Shows a resort's reviews in a list that pages from the server: loadData asks for the first page,
 * a pull reloads it, and scrolling to the end asks for the next page. The request parameters
 * direction, lastReviewId and timestamp live in fields; refreshItems or the scroll listener set
 * them, and getData passes them to fetchReviews. Each answer comes back to updateUi under request
 * code 13, and updateUi merges it into the reviews list that the adapter also holds. The flags
 * loadingMore and refreshing link each request to its answer, and the app bar state decides
 * whether pull-to-refresh is enabled.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.GalleryViewActivity;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;
import co.miderel.mahindraholidays.models.resortDetails.ReviewRequest;
import co.miderel.mahindraholidays.models.resortDetails.ReviewResponseModel;
import co.miderel.mahindraholidays.utils.ReviewImageGrid;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.AppBarStateChangeListener;

import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResortDetailReviewsFragment extends BaseFragment implements ResortDetailActivity.AppBarStateAware, ReviewImageGrid.OnImageClickListener {
    /**
     * Set by newInstance, or in setupViews when that left it null.
     */
    private View snackbarView;
    private final String logTag = ResortDetailReviewsFragment.class.getSimpleName();
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll;
     * putting a new list here would leave the adapter showing the old one.
     */
    private ArrayList<ReviewResponseModel.ReviewInfo> reviews = new ArrayList<>();
    private TextView noReviewText;
    private BaseActivity activity;
    private ReviewsAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * While true, the scroll listener sends no further page request; every answer to updateUi,
     * failed or not, clears it.
     */
    private boolean loadingMore;
    /**
     * Set by a pull, it tells updateUi to drop the shown reviews before adding the answer.
     */
    private boolean refreshing;
    /**
     * Last state passed to onAppBarStateChanged, read by setupViews when the view is built; while
     * null, pull-to-refresh starts disabled.
     */
    private AppBarStateChangeListener.State appBarState;
    private LinearLayoutManager layoutManager;
    /**
     * Server count from reviewsCnt; paging stops once reviews.size() reaches it, and at 0 before
     * the first answer no scroll can ask for a page.
     */
    private int totalReviews = 0;
    private int resortId;
    /**
     * Request parameters read by getData: refreshItems sets them for a fresh load, the scroll
     * listener sets them for the next page.
     */
    private String direction;
    private String lastReviewId;
    private String timestamp;
    /**
     * While false, getData shows the progress dialog before it sends; updateUi sets it false on
     * each answer.
     */
    private boolean loading = false;
    /**
     * Read from the arguments; when true the list loses its padding.
     */
    private boolean prospect = false;

    /**
     * The view becomes the anchor for every snackbar this fragment shows; a fragment the system
     * recreates takes its activity's content view instead.
     */
    public static ResortDetailReviewsFragment newInstance(Bundle args, View view) {
        ResortDetailReviewsFragment fragment = new ResortDetailReviewsFragment();
        fragment.setArguments(args);
        fragment.snackbarView = view;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        Bundle bundle = getArguments();
        // Without RESORT_ID, resortId stays 0 and is still used for the name lookup below and for
        // every request.
        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            Logger.logDebug(logTag, "bundle is not null");
            resortId = bundle.getInt("RESORT_ID");
            if (bundle.containsKey("prospect")) {
                prospect = bundle.getBoolean("prospect");
            }
        } else {
            Logger.logError(logTag, "bundle is null");
        }
        // onAttach runs before onCreate, so activity is already set for the database and
        // preference calls.
        String resortName = ResortDatabaseHelper.getInstance(activity).getResortName(resortId);
        if (AppPreferences.isUserLoggedIn(activity)) {
            AnalyticsUtil.trackReviewClick(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), resortName, AppPreferences.getContactApartmentType(activity));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_reviews, container, false);
        setupViews(view);
        // This only resets the request parameters for a fresh load; the first request itself comes
        // from loadData.
        refreshItems();
        return view;
    }

    /**
     * sets up the code for all the Ui views in the fragment
     */
    private void setupViews(View view) {
        Logger.logVerbose(logTag, "viewsInitialization");
        if (snackbarView == null) {
            snackbarView = activity.findViewById(android.R.id.content);
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycleView);
        layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        noReviewText = (TextView) view.findViewById(R.id.tvNoReviewFound);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The adapter gets the shared reviews list; the review click only logs, and image taps
        // come back through onImageClick because this fragment is passed as the listener.
        adapter = new ReviewsAdapter(reviews, activity, new ReviewsAdapter.OnReviewClickListener() {
            @Override
            public void onReviewClick(ReviewResponseModel.ReviewInfo reviewInfo) {
                Logger.logVerbose(logTag, "onViewClick");

            }
        }, this);
        rv.setAdapter(adapter);
        // Offline, a pull only shows the snackbar. Online, it marks a refresh, resets the
        // parameters and sends, so updateUi replaces the list and stops the spinner.
        swipeRefresh.setOnRefreshListener(() -> {
            Logger.logVerbose(logTag, "onRefresh");
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Snackbar snackbar = Snackbar.make(snackbarView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTypeface(font);
                snackbar.show();
            } else {
                refreshing = true;
                refreshItems();
                getData(13);
            }
        });
        // Pull-to-refresh starts enabled only when the app bar was last reported as expanded; a
        // collapsed or still unknown state disables it.
        if (appBarState == AppBarStateChangeListener.State.EXPANDED) {
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Logger.logVerbose(logTag, "onScrollStateChanged");

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.logVerbose(logTag, "onScrolled");
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Snackbar snackbar = Snackbar.make(snackbarView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTypeface(font);
                    snackbar.show();
                } else {
                    // Worked case: 20 items loaded, 5 on screen from position 15, so 15 + 5 = 20
                    // reaches 20; with totalReviews 35 and 20 reviews held, the next page is asked
                    // for.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (!loadingMore) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount && reviews.size() < totalReviews) {
                            loadingMore = true;
                            // The sort runs on a copy, so the order the adapter shows stays as it
                            // is; the first review in the comparator's order gives the id the next
                            // page follows from.
                            List<ReviewResponseModel.ReviewInfo> list = (List<ReviewResponseModel.ReviewInfo>) reviews.clone();
                            Collections.sort(list, ReviewResponseModel.ReviewTimeStampComparator.timeStamp);
                            direction = Direction.DOWN.toString();
                            lastReviewId = Integer.toString(list.get(0).reviewId);
                            // A page request carries the current time and direction DOWN, unlike
                            // the UP of refreshItems.
                            timestamp = DateUtils2.getCurrentTimestamp();
                            getData(13);
                        }
                    }
                }
            }
        });
        if (prospect) {
            rv.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The local named reviews is the request object, not the field list. Every value is sent as a
     * string, the resort id included.
     */
    private void fetchReviews(String direction, String timeStampNow, String lastReviewId) {
        Logger.logVerbose(logTag, "getReviews");
        ReviewRequest reviews = new ReviewRequest();
        reviews.Timestamp = timeStampNow;
        reviews.resortId = Integer.toString(resortId);
        reviews.lastReviewId = lastReviewId;
        reviews.fetchDirection = direction;
        AnalyticsEvents.logResortReviewsRequest(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
        String payload = reviews.getPayload();
        // A success goes straight to updateUi as success with code 13; a failure goes to a
        // VolleyErrorListener made with this fragment and the same code.
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_REVIEWS,
                RequestPayloads.requestHeaders(activity),
                payload,
                ReviewResponseModel.class,
                new VolleyErrorListener(this, 13),
                response -> updateUi(true, 13, response)));
    }

    /**
     * Sends only when the list is empty, so calling it again after reviews arrived does nothing;
     * it uses whatever parameters the fields hold, which after onCreateView are those of
     * refreshItems.
     */
    public void loadData() {
        Logger.logVerbose(logTag, "loadData");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        // Offline, only the snackbar is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar snackbar = Snackbar.make(snackbarView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTypeface(font);
            snackbar.show();
        } else {
            if (reviews == null || reviews.size() == 0) {
                getData(13);
            }
        }
    }

    void onItemsLoadComplete() {
        Logger.logVerbose(logTag, "onItemsLoadComplete");
        // Stop refresh animation
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The guard drops requests once the fragment is detached or its activity is going away; the
     * dialog shown here is hidden by updateUi when the answer arrives.
     */
    @Override
    public void getData(int requestCode) { // Get new and more data is here
        Logger.logVerbose(logTag, "getData");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (!loading) {
            activity.showProgressDialog(getResources().getString(R.string.please_wait));
        }
        switch (requestCode) {
            // Code 13 is the only request this fragment knows; any other code only logs an error.
            case 13:
                fetchReviews(direction, timestamp, lastReviewId);
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Sends nothing itself; the caller must then call getData for the reset values to be used.
     */
    void refreshItems() {
        Logger.logVerbose(logTag, "refreshItems");
        direction = Direction.UP.toString();
        lastReviewId = "";
        timestamp = DateUtils2.getCurrentTimestamp();
    }

    @Override
    public void updateUi(boolean success, int requestCode, final Object response) {
        // An answer that comes after the fragment left its activity is dropped, with the flags
        // left as they were.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        // An expired password ends the answer here: only the dialog is hidden, and loading,
        // loadingMore and refreshing stay as they were.
        if (CommonUtils.checkPasswordExpired(success, response, activity)) {
            activity.hideProgressDialog();
            return;
        }
        loading = false;
        // Cleared on every answer, so a failed or empty page does not stop later paging.
        loadingMore = false;
        if (success) {
            final ReviewResponseModel model = (ReviewResponseModel) response;
            if (model != null && model.data != null) {
                AnalyticsEvents.logResortReviewsSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                // reviewsCnt must hold a whole number; otherwise parseInt throws
                // NumberFormatException.
                totalReviews = Integer.parseInt(model.data.reviewsCnt);
                if (refreshing) {
                    reviews.clear();
                }
                // Gives each review a media list: every non-empty video URL as a video entry, then
                // the image URL as the last entry, even when it is empty. Worked case: video URLs
                // "a" and "" give two entries, video "a" and then the image.
                for (ReviewResponseModel.ReviewInfo r : model.data.reviewInfo) {
                    ArrayList<ImageModel> list = new ArrayList<>();
                    for (String url : r.video_url) {
                        if (!StringUtils.isEmpty(url)) {
                            list.add(new ImageModel("", url, true));
                        }
                    }
                    list.add(new ImageModel(r.ImageURL, "", false));
                    r.video_url1 = list;
                }
                // New reviews are added after the ones held, in the order the server sent them.
                reviews.addAll(model.data.reviewInfo);
                adapter.notifyDataSetChanged();
            } else {
                AnalyticsEvents.logResortReviewsFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity),
                        model != null ? model.responseMessage : "");
            }
        } else {
            Snackbar snackbar = Snackbar.make(snackbarView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTypeface(font);
            snackbar.show();
        }
        // A failed refresh ends too: its spinner stops and a later page is not taken for its answer.
        refreshing = false;
        onItemsLoadComplete();
        activity.hideProgressDialog();
        // Once an answer leaves the list empty, the message replaces the list; nothing here shows the
        // list again on a later success. A failed answer keeps the list, so it can be pulled again.
        if (success && reviews.size() == 0) {
            noReviewText.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
    }


    @Override
    public void onImageClick(ArrayList<ImageModel> image_list, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_list", image_list);
        bundle.putBoolean("my_pics", true);
        bundle.putBoolean("comingFromReviewFragment", true);
        bundle.putInt("my_pic_select", position);
        Intent intent = new Intent(activity, GalleryViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAppBarStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        Logger.logVerbose(logTag, "onStateChanged");
        // When the views don't exist yet, the state is not stored either, so setupViews later uses
        // the value held before.
        if (swipeRefresh == null) {
            return;
        }
        Logger.logDebug("STATE", state != null ? state.name() : "");
        // Only EXPANDED enables pull-to-refresh; COLLAPSED, any other state and null all disable
        // it, and each is stored.
        if (state != null && state == AppBarStateChangeListener.State.COLLAPSED) {
            appBarState = state;
            swipeRefresh.setEnabled(false);
        } else if (state != null && state == AppBarStateChangeListener.State.EXPANDED) {
            swipeRefresh.setEnabled(true);
            appBarState = state;
        } else {
            appBarState = state;
            swipeRefresh.setEnabled(false);
            Logger.logVerbose(logTag, "");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is logged as shown here and as hidden in onPause, as a member or non-member
        // screen by the login state at each call.
        if (AppPreferences.isUserLoggedIn(activity)) {
            ScreenAnalytics.logScreenResortDetailReview(activity, true);
        } else {
            ScreenAnalytics.logScreenResortDetailReviewNonMember(activity, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppPreferences.isUserLoggedIn(activity)) {
            ScreenAnalytics.logScreenResortDetailReview(activity, false);
        } else {
            ScreenAnalytics.logScreenResortDetailReviewNonMember(activity, false);
        }
    }

    /**
     * toString yields "UP" or "DOWN", which is sent as the request's fetchDirection.
     */
    private enum Direction {
        UP, DOWN
    }
}
