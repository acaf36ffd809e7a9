/*
 * Shows the member's reviews in a RecyclerView and reloads them from the server on every resume.
 * The list lives in the single reviews field, which is cleared and refilled on each good response
 * and sorted with MyLatestReviewsComparator before display. showReviews builds a new adapter each
 * time. Whether a resort id is stored decides both whether the adapter adds its header and whether
 * the "no data" text appears. A failure keeps the previous list and still redraws it.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.UserReviewsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.comparators.MyLatestReviewsComparator;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The member's reviews, latest first. When a stay is waiting for a review (a resort id is stored)
 * the list starts with a header that opens ActivityReviewsSubmit.
 */
public class ActivityUserReviews extends BaseActivity {

    private static final int MY_REVIEWS = 43;

    private View rootView;
    private View noDataText;
    private RecyclerView reviewsList;
    /**
     * Owned by this screen and passed to each new adapter. On success it is replaced as a whole,
     * never appended to.
     */
    private final ArrayList<GetMyReviewsModel.Data> reviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reviews);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        noDataText = findViewById(R.id.tvNoDataAvail);
        reviewsList = findViewById(R.id.rvReviews);
        reviewsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload on return so a review just submitted shows up.
        callApi(MY_REVIEWS);
    }

    private void showReviews() {
        // An empty stored resort id means no stay is waiting for a review, so the adapter is told
        // to leave out its header.
        boolean noHeader = AppPreferences.getResortId(this).isEmpty();
        reviewsList.setAdapter(new UserReviewsAdapter(this, reviews, noHeader));
        // The "no data" text needs both an empty list and no header; zero reviews with a stored
        // resort id still shows only the header.
        noDataText.setVisibility(reviews.isEmpty() && noHeader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void callApi(int requestCode) {
        // Offline, the current list is drawn straight away (empty on the first open), so the
        // screen does not stay blank.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            showReviews();
            return;
        }
        if (requestCode != MY_REVIEWS) {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        // The payload carries both the member id and the membership id from preferences.
        String payload = RequestPayloads.reviewsParams(AppPreferences.getMemberId(this),
                AppPreferences.getMembershipId(this)).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_REVIEWS,
                RequestPayloads.requestHeaders(this), payload, GetMyReviewsModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<GetMyReviewsModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        // Only a good response with data replaces the list. Otherwise the old list stays and is
        // redrawn after the message.
        if (success && response instanceof GetMyReviewsModel && ((GetMyReviewsModel) response).data != null) {
            reviews.clear();
            reviews.addAll(((GetMyReviewsModel) response).data);
            // The sort runs before the adapter is built, so the rows appear in the comparator's
            // order.
            Collections.sort(reviews, new MyLatestReviewsComparator());
        } else {
            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
        }
        // Reached on both success and failure, so the header and the empty-state text are always
        // recomputed.
        showReviews();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_my_reviews));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
