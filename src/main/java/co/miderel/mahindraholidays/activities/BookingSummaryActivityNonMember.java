/*
 * Shows a non-member's voucher stay for review and books it. onCreate copies the intent extras
 * into fields, and setupToolbar and bindViews then fill the screen from those fields and from the
 * local resort table. Confirm, when a network is up, runs callApi(108), which posts the stay as an
 * encrypted GVMS request. The success callback hands the parsed reply to onApiResponse, which
 * either returns a result Intent and finishes, or shows a message. The fields are written only in
 * onCreate, and every later step reads them.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.GvmsConfirmBookingModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.HashMap;

/**
 * Summary of a voucher stay (resort, room type, dates, guest) before it is booked. Confirm sends
 * the GVMS confirmBooking request; on success the booking extras, with the voucher number and URL,
 * go back to the availability calendar with RESULT_OK.
 */
public class BookingSummaryActivityNonMember extends BaseActivity implements View.OnClickListener {

    /**
     * Anchor for the offline and failure snackbars. It is set in bindViews, so it stays null until
     * onCreate has run that method.
     */
    private View rootView;
    private int resortId;
    /**
     * With no extras these stay null and resortId and days stay 0, so the screen shows empty text
     * and the request is built from those values.
     */
    private String roomType, checkInDate, checkOutDate, voucherId, name, email, mobile;
    private String roomDescription, roomSubDescription;
    /**
     * Night count as passed in. It is shown as the night label, a space and the number (3 gives
     * the label then " 3") and is returned unchanged; it is never computed from the two dates
     * here.
     */
    private int days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_member_booking_summary);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            resortId = extras.getInt("RESORT_ID");
            roomType = extras.getString("SELECTED_ROOM_TYPE");
            // Both dates are yyyy-MM-dd.
            checkInDate = extras.getString("CHECK_IN_DATE");
            checkOutDate = extras.getString("CHECK_OUT_DATE");
            voucherId = extras.getString("voucherId");
            days = extras.getInt("days");
            name = extras.getString("name");
            email = extras.getString("email");
            mobile = extras.getString("mobile");
            roomDescription = extras.getString("ROOM_DESCRIPTION");
            roomSubDescription = extras.getString("ROOM_SUB_DESCRIPTION");
        }
        // The toolbar comes first, then the views, because bindViews reads the fields filled just
        // above.
        setupToolbar();
        bindViews();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.booking_summary_non_member);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        // Name and city come from the local resort table keyed by resortId; with no row, those two
        // views keep their layout text.
        HashMap<String, String> map = ResortDatabaseHelper.getInstance(this).getResortDetailInBrief(resortId);
        if (map != null) {
            ((TextView) findViewById(R.id.tv_resort_name)).setText(map.get("RESORT_NAME"));
            ((TextView) findViewById(R.id.tv_resort_city)).setText(map.get("RESORT_CITY"));
        }
        // The resort image is looked up by resortId, with the resort1 drawable passed along for
        // the loader to use.
        ImageLoader.getInstance().displayResortImage((ImageView) findViewById(R.id.iv_resort_image), resortId, this, R.drawable.resort1);
        ((TextView) findViewById(R.id.tv_room_type)).setText(roomType);
        ((TextView) findViewById(R.id.tv_room_description)).setText(roomDescription);
        ((TextView) findViewById(R.id.tv_room_sub_description)).setText(roomSubDescription);
        ((TextView) findViewById(R.id.tv_check_in_date)).setText(checkInDate);
        ((TextView) findViewById(R.id.tv_check_out_date)).setText(checkOutDate);
        ((TextView) findViewById(R.id.tv_nights)).setText(getString(R.string.night) + " " + days);
        ((TextView) findViewById(R.id.tv_guest_name)).setText(name);
        ((TextView) findViewById(R.id.tv_guest_email)).setText(email);
        ((TextView) findViewById(R.id.tv_guest_mobile)).setText(mobile);
        ((TextView) findViewById(R.id.tv_voucher_id)).setText(voucherId);
        // Both clickable views route to onClick, which tells them apart by view id.
        findViewById(R.id.tv_terms_conditions).setOnClickListener(this);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm_booking);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_terms_conditions) {
            startActivity(new Intent(this, ActivityNonMemberTermsConditions.class));
        } else if (id == R.id.btn_confirm_booking) {
            // Without a network the request is never built and no progress dialog appears, so only
            // the snackbar shows.
            if (NetworkUtils.isNetworkAvailable(this)) {
                callApi(108);
            } else {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void callApi(int requestCode) {
        // Only request code 108 is handled; any other code logs an error and sends nothing.
        switch (requestCode) {
            case 108:
                // This dialog is hidden again in onApiResponse once a reply arrives.
                showProgressDialog(getString(R.string.please_wait));
                // resortId travels as a string, together with the room type, both dates, the guest
                // details and the voucher id.
                String payload = RequestPayloads.confirmBookingParams(String.valueOf(resortId), roomType, checkInDate,
                        checkOutDate, name, email, mobile, voucherId).toString();
                // The reply is parsed into GvmsConfirmBookingModel and counts as a success only
                // when its status is 1; the model itself is passed on either way.
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(this),
                        payload, GvmsConfirmBookingModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<GvmsConfirmBookingModel>) response -> onApiResponse(response.status == 1, requestCode, response)));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean status, int requestCode, Object response) {
        // A reply can arrive after the screen has started closing, so the dialog and snackbars are
        // left alone then.
        if (isDestroyed() || isFinishing())
            return;
        hideProgressDialog();
        // When CommonUtils reports an expired password, it has taken over the flow and nothing
        // else runs here.
        if (CommonUtils.checkPasswordExpired(status, response, this)) {
            return;
        }
        switch (requestCode) {
            case 108:
                // Success needs status 1, the expected model and a non-null data block, because
                // the voucher number and URL are read from that block.
                if (status && response instanceof GvmsConfirmBookingModel && ((GvmsConfirmBookingModel) response).getData() != null) {
                    GvmsConfirmBookingModel booking = (GvmsConfirmBookingModel) response;
                    // The result carries the stay back to the caller; checkout date, name and
                    // mobile are not among the returned extras.
                    Intent result = new Intent();
                    result.putExtra("RESORT_ID", resortId);
                    result.putExtra("SELECTED_ROOM_TYPE", roomType);
                    result.putExtra("CHECK_IN_DATE", checkInDate);
                    result.putExtra("days", days);
                    result.putExtra("email", email);
                    result.putExtra("voucherId", voucherId);
                    result.putExtra("CV_NUMBER", booking.getData().getCv_no());
                    result.putExtra("CV_URL", booking.getData().getCv_url());
                    // The result is set before finish so that the caller receives RESULT_OK
                    // together with these extras.
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else if (response instanceof GvmsConfirmBookingModel && ((GvmsConfirmBookingModel) response).responseMessage != null) {
                    // A failed reply that carries its own responseMessage shows that text.
                    Snackbar.make(rootView, ((GvmsConfirmBookingModel) response).responseMessage, Snackbar.LENGTH_LONG).show();
                } else {
                    // Anything else, including a response that is not the model, shows the generic
                    // server error and leaves the screen open.
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes the screen, so the caller gets no result extras.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
