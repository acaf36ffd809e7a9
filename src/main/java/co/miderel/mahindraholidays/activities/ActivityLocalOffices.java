/*
 * Lists local offices for a location the user picks. On create it fetches master location data
 * (request type 92) and shows an adapter in selector mode with no office list. When the adapter
 * reports a chosen state, city and locality through onLocationSelected, the screen requests the
 * offices for that place (type 91) and replaces the adapter with one that holds the returned list.
 * Both requests finish in handleResponse, which stores each response for later rebuilds. The flags
 * scrolled, officesLoaded and pendingRefresh decide whether back and home close the screen or only
 * reset the adapter's spinners, and map taps open a geo URI built from the stored office list.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.SupportOfficeAdapter2;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BaseResponseModel;
import co.miderel.mahindraholidays.models.SupportMasterResponseModel;
import co.miderel.mahindraholidays.models.SupportOfficeResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;

import java.util.Locale;

/**
 * Acts as the adapter's listener, so every adapter built here calls back into onLocationSelected,
 * onMapClicked and onRefresh.
 */
public class ActivityLocalOffices extends BaseActivity implements SupportOfficeAdapter2.SupportOfficeListener {
    private RecyclerView addressList;
    /**
     * Last office list received; onMapClicked indexes into its channeldetails by adapter position,
     * so rows must keep that list's order.
     */
    private SupportOfficeResponseModel officeResponse;
    /**
     * Null until type 92 succeeds; it is handed to every adapter built, in both modes.
     */
    private SupportMasterResponseModel masterResponse;
    /**
     * Set only by onLocationSelected; sent in the office request and analytics, and passed to each
     * new adapter so the selection survives a rebuild.
     */
    private String state, city, locality;
    private SupportOfficeAdapter2 adapter;
    private View rootView;
    /**
     * Set by requestAdapterRefresh and used once, on the next scroll state change.
     */
    private boolean pendingRefresh = false;
    /**
     * Becomes true once an office list is shown and is never cleared.
     */
    private boolean officesLoaded = false;
    /**
     * Set true on any adapter rebuild or scroll state change and cleared by onRefresh; back closes
     * the screen while it is false.
     */
    private boolean scrolled = false;

    /**
     * Looks up views, so it must run after setContentView; the adapter itself is only set when a
     * response arrives.
     */
    private void setupViews() {
        rootView = findViewById(R.id.mrootView);
        setSupportActionBar((Toolbar) findViewById(R.id.supportOfficeToolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            supportActionBar.setTitle(ActivityLocalOffices.this.getString(R.string.ourLocalOffices));
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.addressList = (RecyclerView) findViewById(R.id.supportOfficeAddressList);
        this.addressList.setLayoutManager(new LinearLayoutManager(this));
        this.addressList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolled = true;
                // Applies a deferred rebuild only once an adapter exists.
                if (pendingRefresh && adapter != null) {
                    pendingRefresh = false;
                    // Rebuilds in office mode from the stored list and current location, with the
                    // same arguments as a successful type 91 response.
                    adapter = new SupportOfficeAdapter2(
                            officeResponse.getData().getChanneldetails(),
                            ActivityLocalOffices.this,
                            ActivityLocalOffices.this,
                            masterResponse,
                            false,
                            state,
                            city,
                            locality,
                            false
                    );
                    addressList.setAdapter(adapter);
                }
            }
        });
    }

    private void showNoInternetSnackbar() {
        Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void requestData(final int requestType) {
        // When offline only a snackbar is shown: no dialog and no request.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The dialog is hidden in handleResponse at the end of the 91 and 92 branches.
            showProgressDialog(getResources().getString(R.string.please_wait));
            if (requestType == 91) {
                AnalyticsUtil.trackFindOfficeRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), state, city, locality, "Member", AppPreferences.getContactApartmentType(this));
                // Type 91 posts the chosen state, city and locality; the decrypted response counts
                // as success only when status is 1, and errors go to VolleyErrorListener with the
                // same type.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_SUPPORT_OFFICES_DETAILS, RequestPayloads.requestHeaders(this), RequestPayloads.channelStateCityParams(state, city, locality).toString(), SupportOfficeResponseModel.class, new VolleyErrorListener(this, requestType), new IEncryption<SupportOfficeResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SupportOfficeResponseModel response) {
                        handleResponse(response.status == 1, requestType, response);
                    }
                }));
            } else if (requestType != 92) {
                Logger.logError("", getString(R.string.wrong_case_selection));
            } else {
                AnalyticsEvents.logMasterDataLocationRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                // Type 92 posts an empty body for the master data and reports success the same
                // way.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.SUPPORT_MASTER_DATA, RequestPayloads.requestHeaders(this), "", SupportMasterResponseModel.class, new VolleyErrorListener(this, requestType), new IEncryption<SupportMasterResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SupportMasterResponseModel response) {
                        handleResponse(response.status == 1, requestType, response);
                    }
                }));
            }
        } else {
            showNoInternetSnackbar();
        }
    }

    @Override
    public void handleResponse(boolean isSuccess, int requestType, Object obj) {
        // Late responses after the activity is finishing or destroyed are dropped, so they never
        // touch the views.
        if (!isDestroyed() && !isFinishing()) {
            // An expired password ends handling here, before either request type is processed.
            if (CommonUtils.checkPasswordExpired(isSuccess, obj, this)) {
                hideProgressDialog();
                return;
            }
            if (requestType == 91) {
                if (isSuccess) {
                    // If obj is some other type, the previously stored office list is reused.
                    if (obj instanceof SupportOfficeResponseModel) {
                        officeResponse = (SupportOfficeResponseModel) obj;
                    }
                    // Marking scrolled makes the next back press reset the spinners instead of
                    // closing.
                    scrolled = true;
                    // Office mode: a non-null list and false for the fifth argument.
                    adapter = new SupportOfficeAdapter2(officeResponse.getData().getChanneldetails(), this, this, masterResponse, false, state, city, locality, false);
                    addressList.setAdapter(adapter);
                    officesLoaded = true;
                } else {
                    String memberId = AppPreferences.getMemberId(this);
                    String membershipId = AppPreferences.getMembershipId(this);
                    String selectedState = this.state;
                    String selectedCity = this.city;
                    String selectedLocality = this.locality;
                    String userType = "Member";
                    // The message comes from the earlier stored list, because the failed obj is
                    // not stored; "NA" if no list was loaded before.
                    String failureMessage = this.officeResponse == null ? "NA" : ((BaseModelCM) this.officeResponse).responseMessage;
                    AnalyticsUtil.trackFindOfficeFailure(memberId, membershipId, selectedState, selectedCity, selectedLocality, userType, failureMessage, AppPreferences.getContactApartmentType(this));
                }
                hideProgressDialog();
            } else if (requestType != 92) {
                Logger.logError("", getString(R.string.wrong_case_selection));
            } else {
                if (isSuccess) {
                    if (obj instanceof SupportMasterResponseModel) {
                        masterResponse = (SupportMasterResponseModel) obj;
                        SupportMasterResponseModel model = this.masterResponse;
                        // The stored model's status is checked again, so a status other than 1
                        // logs a failure event, yet the adapter below is still built.
                        if (model == null || model.status != 1) {
                            String memberId = AppPreferences.getMemberId(this);
                            String membershipId = AppPreferences.getMembershipId(this);
                            SupportMasterResponseModel failedModel = this.masterResponse;
                            AnalyticsEvents.logMasterDataLocationFailure(memberId, membershipId, failedModel != null ? ((BaseModelCM) failedModel).responseMessage : "");
                        } else {
                            AnalyticsEvents.logMasterDataLocationSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                        }
                        scrolled = true;
                        // Selector mode: a null list and true, so the adapter shows only the
                        // location choices.
                        adapter = new SupportOfficeAdapter2(null, this, this, masterResponse, true, state, city, locality, false);
                        addressList.setAdapter(adapter);
                    }
                } else if (obj instanceof BaseResponseModel) {
                    Snackbar.make(rootView, ((BaseResponseModel) obj).getResponseMessage(), Snackbar.LENGTH_LONG).show();
                } else if (obj instanceof String) {
                    Snackbar.make(rootView, obj.toString(), Snackbar.LENGTH_LONG).show();
                }
                hideProgressDialog();
            }
        }
    }

    @Override
    public void onLocationSelected(String selectedState, String selectedCity, String selectedLocality) {
        state = selectedState;
        city = selectedCity;
        locality = selectedLocality;
        // Each selection starts a new office request right away.
        requestData(91);
    }

    @Override
    public void onMapClicked(int position) {
        try {
            // Locale.ENGLISH keeps '.' as the decimal mark; for latitude 19.07 and longitude
            // 72.88, %f gives "geo:19.070000,72.880000".
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", Float.valueOf(officeResponse.getData().getChanneldetails().get(position).getLatitude()), Float.valueOf(officeResponse.getData().getChanneldetails().get(position).getLongitude())))));
        } catch (Exception e) {
            Snackbar.make(rootView, getString(R.string.installMap), Snackbar.LENGTH_LONG).show();
            Logger.logError("error", "invalid latitude longitude");
        }
    }

    @Override
    public void onRefresh() {
        // After this, the next back press closes the screen unless a scroll or rebuild sets the
        // flag again.
        scrolled = false;
    }

    @Override
    public void onBackPressed() {
        // The screen closes unless offices are loaded, an adapter exists and scrolled is set; in
        // that case the spinners are reset and the screen stays.
        if (!scrolled || adapter == null || !officesLoaded) {
            finish();
        } else {
            adapter.refreshSpinners();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_offices);
        setupViews();
        // Master data is needed first, because office requests depend on the location the adapter
        // lets the user pick.
        requestData(92);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            Logger.logError("", getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(item);
        } else if (!scrolled || adapter == null || !officesLoaded) {
            finish();
            return true;
        } else {
            adapter.refreshSpinners();
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The false and true flags pair with onResume to mark when the screen leaves and enters
        // view.
        ScreenAnalytics.logScreenOurLocalOffices(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenOurLocalOffices(this, true);
    }

    public void requestAdapterRefresh() {
        // Only sets a flag; the rebuild waits until the list's scroll state next changes.
        pendingRefresh = true;
    }
}
