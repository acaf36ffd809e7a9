/*
 * Collects six star ratings, a title and a description, and posts them as one encrypted review for
 * a resort and booking whose ids are read from AppPreferences. The intent flag decides once, in
 * onCreate, which pair of stored ids is used. onClick requires a non-blank title and description,
 * and callApi checks the network before queueing the request. onApiResponse finishes with
 * RESULT_OK when the reply's status is 1. It also clears the stored resort id when the review came
 * from the prompt.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SubmitReviewModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

/**
 * Write a review of a stay: six ratings, a title and a description. REVIEW_SUBMIT_COMING_FROM true
 * reviews the stay just checked out of (the reviews list's prompt); false, the past holiday the
 * bookings list stored for review.
 */
public class ActivityReviewsSubmit extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared by callApi, the error listener and onApiResponse.
     */
    private static final int SUBMIT_REVIEW = 44;

    /**
     * Anchor for every Snackbar on this screen.
     */
    private View rootView;
    private RatingBar cleanlinessRating, roomRating, foodRating, activitiesRating, amenitiesRating, staffRating;
    private EditText titleField, descriptionField;
    private String resortId;
    private String bookingId;
    /**
     * Read once from the intent; it decides both which ids are sent and whether the stored resort
     * id is cleared after a successful submit.
     */
    private boolean fromReviewPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_submit);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        cleanlinessRating = findViewById(R.id.rbCleanliness);
        roomRating = findViewById(R.id.rbRoomSpacious);
        foodRating = findViewById(R.id.rbFood);
        activitiesRating = findViewById(R.id.rbActivities);
        amenitiesRating = findViewById(R.id.rbAmenities);
        staffRating = findViewById(R.id.rbStaffFriendliness);
        titleField = findViewById(R.id.et_review_title);
        descriptionField = findViewById(R.id.et_review_description);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        // Defaults to false when the extra is absent, so the review ids are used.
        fromReviewPrompt = getIntent().getBooleanExtra("REVIEW_SUBMIT_COMING_FROM", false);
        if (fromReviewPrompt) {
            resortId = AppPreferences.getResortId(this);
            bookingId = AppPreferences.getReservationId(this);
        } else {
            resortId = AppPreferences.getReviewResortId(this);
            bookingId = AppPreferences.getReviewReservationId(this);
        }
    }

    /**
     * Drops any fraction, so 4.5 stars becomes "4"; an untouched bar (rating 0) sends an empty
     * string rather than "0", so every rating is optional.
     */
    private static String rating(RatingBar bar) {
        return bar.getRating() > 0 ? String.valueOf((int) bar.getRating()) : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSubmit) {
            return;
        }
        // Only the title and description are required, and trimming means whitespace-only text
        // counts as empty; the ratings are never checked.
        if (StringUtils.isEmpty(titleField.getText().toString().trim())
                || StringUtils.isEmpty(descriptionField.getText().toString().trim())) {
            Snackbar.make(rootView, getString(R.string.account_enter_review), Snackbar.LENGTH_SHORT).show();
            return;
        }
        callApi(SUBMIT_REVIEW);
    }

    @Override
    public void callApi(int requestCode) {
        // When offline only the snackbar shows; no dialog is opened and nothing is queued.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Any code other than SUBMIT_REVIEW is ignored silently.
        if (requestCode != SUBMIT_REVIEW) {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        // The three trailing arguments are always passed as empty strings; the title and
        // description are sent trimmed, as validated in onClick.
        String payload = RequestPayloads.submitReviewsParams(AppPreferences.getMemberId(this),
                AppPreferences.getMembershipId(this), bookingId, rating(cleanlinessRating), rating(roomRating),
                rating(foodRating), rating(activitiesRating), rating(amenitiesRating), rating(staffRating),
                titleField.getText().toString().trim(), descriptionField.getText().toString().trim(),
                resortId, "", "", "").toString();
        // This request uses requestHeaders(this) and carries no token hash, and the success
        // callback feeds onApiResponse with the same request code.
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.SUBMIT_REVIEW,
                RequestPayloads.requestHeaders(this), payload, SubmitReviewModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<SubmitReviewModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        // Hidden before any check, so the dialog never stays up, whichever branch follows.
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        // Any reply that is not a SubmitReviewModel leaves result null and falls to the failure
        // branch.
        SubmitReviewModel result = response instanceof SubmitReviewModel ? (SubmitReviewModel) response : null;
        // Success needs all three: the success flag, a parsed model and status 1.
        if (success && result != null && result.status == 1) {
            ToastUtils.showToast(this, !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.account_review_submitted));
            if (fromReviewPrompt) {
                // The checked-out stay is reviewed: the reviews list stops prompting for it.
                AppPreferences.setResortId(this, "");
            }
            // Only this branch sets a result; leaving by the up arrow sets none.
            setResult(RESULT_OK);
            finish();
        } else {
            // The server's message is preferred, and the generic text is used when there is no
            // model or its message is empty.
            Snackbar.make(rootView, result != null && !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_write_review));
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
