package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.EventListingAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Events and offers of the resort of a booking (GET_ALL_RESORT_EVENT). Tapping one opens the
 * event pages (HorizontalEventListingActivity) at that event.
 */
public class ActivityEventListing extends BaseActivity implements EventListingAdapter.EventClickListener {

    private String resortId;
    private String bookingId;
    private RecyclerView eventList;
    private TextView noEventsText;
    private GetAllResortEventResponseModel eventResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_listing);
        resortId = getIntent().getStringExtra("BOOKING_RESORT_ID");
        bookingId = getIntent().getStringExtra("BOOKING_BOOKING_ID");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.resort_events_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        eventList = (RecyclerView) findViewById(R.id.rv_events);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        noEventsText = (TextView) findViewById(R.id.tv_no_events);
        fetchData(87);
    }

    @Override
    public void fetchData(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        switch (requestCode) {
            case 87:
                showProgressDialog(getString(R.string.please_wait));
                // "0" asks for the resort's events rather than the "others" services.
                String body = RequestPayloads.resortEventParams(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this), bookingId, "0").toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_ALL_RESORT_EVENT,
                        RequestPayloads.requestHeaders(this), body, GetAllResortEventResponseModel.class,
                        new VolleyErrorListener(this, 87),
                        new IEncryption<GetAllResortEventResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetAllResortEventResponseModel response) {
                                onApiResponse(true, 87, response);
                            }
                        }));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean status, int requestCode, Object response) {
        if (isDestroyed() || isFinishing()) return;
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(status, response, this)) return;
        if (requestCode == 87) {
            if (status && response instanceof GetAllResortEventResponseModel) {
                eventResponse = (GetAllResortEventResponseModel) response;
                eventList.setAdapter(new EventListingAdapter(this, eventResponse));
                boolean empty = eventResponse.data == null || eventResponse.data.events == null || eventResponse.data.events.isEmpty();
                noEventsText.setVisibility(empty ? View.VISIBLE : View.GONE);
            } else {
                ToastUtils.showToast(this, getString(R.string.server_error_from_api));
            }
        }
    }

    @Override
    public void onEventClicked(GetAllResortEventResponseModel.Events activity, int position) {
        Intent intent = new Intent(this, HorizontalEventListingActivity.class);
        intent.putExtra("activity_list", new ArrayList<>(eventResponse.data.events));
        intent.putExtra("position", position);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("RESORT_NAME", ResortDatabaseHelper.getInstance(this).getResortName(Integer.parseInt(resortId)));
        intent.putExtra("BOOKING_BOOKING_ID", bookingId);
        startActivity(intent);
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
