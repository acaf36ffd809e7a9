/*
 * Shows non-members a list of testimonials that can be pulled to refresh and scrolled to load
 * more, either for all resorts or for one resort picked in a search screen. Refresh, scrolling
 * near the end, and picking or removing a resort each update the shared paging fields and the
 * testimonials list, then call requestPage(95). That sends an encrypted request whose reply
 * reaches handleResponse, which clears or appends to the same list the adapter displays. onAttach
 * must set the activity and bindViews must create the views before any reply is handled, since
 * handleResponse uses both.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMemberSearch;
import co.miderel.mahindraholidays.adapters.TestimonialAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.TestimonialResponseModel;
import co.miderel.mahindraholidays.models.nonMember.TestimonialModel;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.recyclerviewutill.AppBarStateChangeListener;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ImageLoader;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Answers app bar state changes so pull-to-refresh only works while the bar is fully expanded.
 */
public class NonMemberExploreTestimonialFragment extends LoadingBaseFragment implements AboutMembershipFragment.AppBarStateAware {
    private static final String TAG = NonMemberExploreTestimonialFragment.class.getSimpleName();
    private TestimonialAdapter adapter;
    private RelativeLayout selectedResortLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private ArrayList<TestimonialModel> testimonials = new ArrayList<>();
    private TextView noTestimonialsView, allResortsView;
    private BaseActivity activity;
    private String lastTestimonialId, requestTime, direction;
    private TextView resortTitleView, resortLocationView;
    private ImageView resortImage;
    /**
     * Zero means no resort filter, and an empty resort string is sent.
     */
    private int resortId;
    /**
     * Total reported by the server; scrolling requests another page only while fewer items than
     * this are loaded.
     */
    private int totalCount = 0;
    /**
     * loadingMore blocks repeat page requests from scroll events until a reply arrives, and
     * refreshing makes the next successful reply replace the list instead of extending it.
     */
    private boolean loadingMore, refreshing;
    private AppBarStateChangeListener.State appBarState;

    /**
     * Fetches only when the host is showing page index 3, so calls made while another page is
     * visible do nothing and show no progress dialog.
     */
    @Override
    public void requestPage(int requestId) {
        if (host.getCurrentPageIndex() == 3) {
            getBaseActivity().showProgressDialog(getResources().getString(R.string.please_wait));
            switch (requestId) {
                case 95:
                    if (resortId != 0)
                        fetchTestimonials(lastTestimonialId, resortId + "");
                    else
                        fetchTestimonials(lastTestimonialId, "");
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        }
    }

    void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns paging to the first page; callers clear the list or set refreshing so the next reply
     * starts a fresh list.
     */
    void resetPaging() {
        lastTestimonialId = "";
        requestTime = DateUtils2.getCurrentTimestamp();
        direction = Direction.UP.toString();
    }

    /**
     * Posts the resort filter and the last loaded testimonial id, plus a fixed literal and the UP
     * direction string, to the testimonials endpoint. A status of 1 counts as success, and errors
     * go through VolleyErrorListener with the same request id 95.
     */
    private void fetchTestimonials(String lastTestimonialId, String resortId) {
        AnalyticsEvents.logTestimonialsRequest(CommonUtils.getDeviceId(getActivity()));
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.NON_MEMBER_TESTIMONIALS,
                RequestPayloads.requestHeaders(getContext()),
                RequestPayloads.testimonialParams(lastTestimonialId, "1441271605", Direction.UP.toString(),
                        resortId).toString(), TestimonialResponseModel.class,
                new VolleyErrorListener(this, 95),
                (IEncryption<TestimonialResponseModel>) response -> handleResponse(response.status == 1,
                        95, response)));
    }

    /**
     * Returns early if the fragment is detached or its activity is ending, so no views are touched
     * after teardown. The progress dialog is dismissed on every path past that check.
     */
    @Override
    public void handleResponse(boolean success, int requestId, Object response) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (CommonUtils.checkPasswordExpired(success, response, activity)) {
            activity.dismissProgressDialog();
            return;
        }
        activity.dismissProgressDialog();
        // Cleared before the success check, so a failed reply still lets scrolling request the
        // next page again.
        loadingMore = false;
        if(success) {
            TestimonialResponseModel testimonialResponseModel = (TestimonialResponseModel) response;

            if (testimonialResponseModel != null && testimonialResponseModel.getData() != null) {

                AnalyticsEvents.logTestimonialsSuccess(CommonUtils.getDeviceId(getActivity()));
                // totalCount must be a decimal integer string, or Integer.parseInt throws.
                totalCount = Integer.parseInt(testimonialResponseModel.getData().getTotalCount());
                // A refresh drops the old items only once new data has arrived, so a failed
                // refresh keeps the current list on screen.
                if (refreshing) {
                    testimonials.clear();
                    refreshing = false;
                }

                if (totalCount == 0) {
                    testimonials.clear();
                } else {
                    testimonials.addAll(testimonialResponseModel.getData().getTestimonials());
                }
                if (adapter == null)
                    adapter = new TestimonialAdapter(testimonials, getActivity());
                else
                    adapter.notifyDataSetChanged();
            } else {
                AnalyticsEvents.logTestimonialsFailure(CommonUtils.getDeviceId(getActivity()), getResources().getString(R.string.error));

            }
        }
        // Runs on success and failure alike: the spinner stops, and the empty message replaces the
        // list whenever no items remain.
        refreshing = false;
        stopRefreshing();
        if (testimonials.size() == 0) {
            noTestimonialsView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            noTestimonialsView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * COLLAPSED and any state in between disable refreshing, and only EXPANDED enables it. The
     * state is stored so bindViews can apply it if the views are created later.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        if (state == AppBarStateChangeListener.State.COLLAPSED) {
            appBarState = state;
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(false);
        } else if (state == AppBarStateChangeListener.State.EXPANDED) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(true);
            appBarState = state;
        } else {
            appBarState = state;
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(false);
            Logger.logError("", "");
        }
    }

    /**
     * Views are bound here, after onCreateView has produced the root view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtil.trackTestimonialsProspect(CommonUtils.getDeviceId(getActivity()));
        bindViews(getView());
    }

    /**
     * Handles the resort picked in the search screen without checking the request or result code.
     * getInt yields 0 when RESORT_ID is absent, which means all resorts. The header shows only if
     * the database has details for that id. The list is then cleared and paging reset, so
     * loadIfEmpty always fetches for the new filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (data.getExtras() != null) {
                resortId = data.getExtras().getInt("RESORT_ID");
                HashMap<String, String> hashMap = DatabaseHelper.getInstance(getContext()).getResortDetailInBrief(resortId);
                if (hashMap != null) {
                    resortTitleView.setText(hashMap.get("RESORT_NAME"));
                    ImageLoader.getInstance().displayResortImage(resortImage, resortId, activity, R.drawable.resort1);
                    resortLocationView.setText(hashMap.get("RESORT_CITY"));
                    selectedResortLayout.setVisibility(View.VISIBLE);
                    allResortsView.setVisibility(View.GONE);
                }
                testimonials.clear();
                resetPaging();
                loadIfEmpty();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_nonmember_testimonial, null);
    }

    private void bindViews(View view) {
        selectedResortLayout = (RelativeLayout) view.findViewById(R.id.selectedResortRl);
        resortImage = (ImageView) view.findViewById(R.id.iv1);
        ImageView removeResort = (ImageView) view.findViewById(R.id.iv2);
        resortTitleView = (TextView) view.findViewById(R.id.testimonialResortTitleTv);
        resortLocationView = (TextView) view.findViewById(R.id.testimonialResortLocationTv);
        RecyclerView testimonialRecyclerView = (RecyclerView) view.findViewById(R.id.testimonialRecycleView);
        testimonialRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        noTestimonialsView = (TextView) view.findViewById(R.id.tvNoTestimonialFound);
        allResortsView = (TextView) view.findViewById(R.id.testimonialsAllResortTv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        testimonialRecyclerView.setAdapter(adapter = new TestimonialAdapter(testimonials, getActivity()));
        // A refresh needs a network connection. Otherwise it shows the snackbar and leaves the
        // current list unchanged.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                if (host != null) {
                    host.showNoInternetSnackbar();
                }
                return;
            }
            refreshing = true;
            resetPaging();
            requestPage(95);
        });
        // Clearing the filter sets resortId to 0 and empties the list, so loadIfEmpty reloads
        // testimonials for all resorts.
        removeResort.setOnClickListener((view1) -> {
            resortId = 0;
            testimonials.clear();
            resetPaging();
            loadIfEmpty();
            selectedResortLayout.setVisibility(View.GONE);
            allResortsView.setVisibility(View.VISIBLE);

        });
        // Applies the app bar state saved before the views existed. It is null on first creation,
        // so refresh stays disabled until onOffsetChanged reports EXPANDED.
        if (appBarState == AppBarStateChangeListener.State.EXPANDED) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        testimonialRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Logger.logDebug(TAG, "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!NetworkUtils.isNetworkAvailable(getActivity()))
                {
                    if(host!=null) {
                        host.showNoInternetSnackbar();
                    }
                    return;
                }
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    // The request fires when the last adapter item becomes visible. For example,
                    // with 10 items loaded, the first visible at position 6 and 4 on screen, 6 + 4
                    // >= 10. If totalCount is 25, the next page is requested after the id of item
                    // 9.
                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        if (testimonials.size() < totalCount) {
                            loadingMore = true;
                            direction = Direction.DOWN.toString();
                            // The non-empty check two lines up ensures the list has a last item
                            // here.
                            lastTestimonialId = testimonials.get(testimonials.size() - 1).getTestimonialId() + "";
                            requestTime = System.currentTimeMillis() + "";
                            requestPage(95);
                        }
                        Logger.logError("", "");
                    }
                }

            }
        });
        // Opens the resort search with an empty id list. Its result comes back through the
        // activity with request code 101.
        allResortsView.setOnClickListener((view1) -> {
            Intent intent = new Intent(getContext(), ActivityNonMemberSearch.class);
            intent.putStringArrayListExtra("RESORT_ID_LIST", new ArrayList<>());
            getBaseActivity().startActivityForResult(intent, 101);
        });
    }

    /**
     * Fetches only when nothing is loaded, so calling it repeatedly does not append the same page
     * twice. Without a network connection it shows the snackbar if the activity is not finishing.
     */
    public void loadIfEmpty()
    {
        if(!NetworkUtils.isNetworkAvailable(getActivity()))
        {
            if(getBaseActivity()!=null && !getBaseActivity().isFinishing())
                host.showNoInternetSnackbar();
            return;
        }

        if (testimonials == null || testimonials.size() == 0) {
            requestPage(95);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screen analytics are logged as left on pause and entered again on resume.
        ScreenAnalytics.logScreenAboutMembershipTestimonialsNonMember(getBaseActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAboutMembershipTestimonialsNonMember(getBaseActivity(), true);
    }

    @Override
    public void startActivityForResult(Intent intent, int RequestCode) {
        // A null intent is replaced with an empty one before being passed to the superclass.
        super.startActivityForResult(intent != null ? intent : new Intent(), RequestCode);
    }

    /**
     * UP is sent for every request, and DOWN is only stored in the direction field while
     * scrolling.
     */
    private enum Direction {
        UP, DOWN
    }
}
