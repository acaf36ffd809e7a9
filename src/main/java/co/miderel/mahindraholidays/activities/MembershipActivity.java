/*
 * Loads the member's membership summary with one encrypted request when the screen opens and
 * writes each count into its own TextView. The path is onCreate, then callApi(MEMBERSHIP_DETAILS),
 * then onApiResponse. The response also sets detailsUrl, which decides whether the view-details
 * button appears and where a tap on it opens.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetMyMemberShipResponseModel;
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

/**
 * Membership details from the Account profile page: the inventory entitlement and how the
 * holidays of the membership were used (booked, cancelled, amended, lapsed, on search, RCI, DAE),
 * with a link to the full details page when the server gives one.
 */
public class MembershipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the only call this screen makes.
     */
    private static final int MEMBERSHIP_DETAILS = 25;

    private View rootView;
    /**
     * Taken from the last successful response; stays null until then.
     */
    private String detailsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        findViewById(R.id.btnViewDetails).setOnClickListener(this);
        // Stays hidden until a response carries a non-empty URL.
        findViewById(R.id.btnViewDetails).setVisibility(View.GONE);
        callApi(MEMBERSHIP_DETAILS);
    }

    @Override
    public void callApi(int requestCode) {
        // With no network only a snackbar shows, so the counts keep their layout values and the
        // button stays hidden.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Unknown request codes are ignored.
        if (requestCode != MEMBERSHIP_DETAILS) {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        // Member id and membership id both come from saved preferences.
        String payload = RequestPayloads.membershipDetailsParams(AppPreferences.getMemberId(this),
                AppPreferences.getMembershipId(this)).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MEMBERSHIP_DETAILS,
                RequestPayloads.requestHeaders(this), payload, GetMyMemberShipResponseModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<GetMyMemberShipResponseModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        // The progress dialog is hidden first so that every path below leaves it closed.
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        GetMyMemberShipResponseModel model = response instanceof GetMyMemberShipResponseModel
                ? (GetMyMemberShipResponseModel) response : null;
        // A failed call, a response of another type, or a model with no data all show the same
        // generic error.
        if (!success || model == null || model.data == null) {
            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
            return;
        }
        GetMyMemberShipResponseModel.Data data = model.data;
        setValue(R.id.tvInventoryEntitlement, data.InventoryEntitlement);
        setValue(R.id.tvBookedBlocked, data.TotalBookedBlocked);
        setValue(R.id.tvCancelled, data.TotalCancelled);
        setValue(R.id.tvAmended, data.TotalAmended);
        setValue(R.id.tvLapsing, data.TotalLapsing);
        setValue(R.id.tvOnSearch, data.TotalOnSearch);
        setValue(R.id.tvRci, data.TotalRCI);
        setValue(R.id.tvDae, data.TotalDAE);
        detailsUrl = data.URL;
        // The button is shown again or hidden on every response, depending on whether URL is
        // empty.
        findViewById(R.id.btnViewDetails).setVisibility(StringUtils.isEmpty(detailsUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty or null count shows as "0"; for example, a null TotalRCI shows "0".
     */
    private void setValue(int id, String value) {
        ((TextView) findViewById(id)).setText(StringUtils.isEmpty(value) ? "0" : value);
    }

    @Override
    public void onClick(View v) {
        // The URL is checked again here, so a tap with no URL does nothing.
        if (v.getId() == R.id.btnViewDetails && !StringUtils.isEmpty(detailsUrl)) {
            Intent intent = new Intent(this, CMSimpleWebBrowserActivity.class);
            intent.putExtra("url", detailsUrl);
            startActivity(intent);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_membership_details));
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
