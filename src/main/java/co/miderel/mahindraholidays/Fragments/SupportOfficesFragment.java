/*
 * Lists support offices. On creation it hides the activity's tabs, installs the toolbar and
 * requests master data (type 109), whose sorted channels, cities and states feed a first adapter.
 * When the adapter reports a chosen location through onLocationSelected, the name, email and
 * mobile are stored and office details are requested (type 108). That result replaces the adapter
 * with the office list, and onShowOnMap opens a chosen office in a map app. requestAdapterRefresh
 * defers a rebuild until the list's scroll state next changes.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.adapters.SupportOfficeAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.BaseModel;
import co.miderel.mahindraholidays.models.nonMember.CityChannelModel;
import co.miderel.mahindraholidays.models.nonMember.StateChannelModel;
import co.miderel.mahindraholidays.models.nonMember.SupportMasterResponseModel;
import co.miderel.mahindraholidays.models.nonMember.SupportOfficeResponseModel;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.Collections;
import java.util.Locale;

public class SupportOfficesFragment extends NonMemberBaseFragment
        implements SupportOfficeAdapter.SupportOfficeCallback {
    private BaseActivity host;
    private RecyclerView addressList;
    /**
     * Latest office-detail response from type 108; read by onShowOnMap and the deferred rebuild.
     */
    private SupportOfficeResponseModel officeData;
    /**
     * Sorted master data from type 109, passed to every adapter built here.
     */
    private SupportMasterResponseModel masterData;

    private SupportOfficeAdapter adapter;

    /**
     * Set by requestAdapterRefresh and consumed by the scroll listener, which rebuilds the adapter
     * and clears the flag.
     */
    private boolean needsAdapterRefresh;

    /**
     * Selection last reported through onLocationSelected; sent with type 108 and in analytics.
     * These are reset to empty strings after master data loads, and are null until a selection or
     * that reset.
     */
    private String name;
    private String email;
    private String phone;

    //region init methods
    private void initViews(View v) {
        ((ActivityNonMember) getActivity()).setTabsVisible(false);

        // The activity's tabs are hidden first, then this screen's toolbar becomes the action bar
        // with a back arrow and the ourLocalOffices title.
        Toolbar toolbar = v.findViewById(R.id.supportOfficeToolbar);
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.ourLocalOffices));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        addressList = v.findViewById(R.id.supportOfficeAddressList);
        addressList.setLayoutManager(new LinearLayoutManager(activity));
        // The rebuild reacts to scroll-state changes, not to each scroll offset, and only once an
        // adapter exists. It uses the same arguments as the type 108 response path, with the
        // current officeData, masterData and stored selection.
        addressList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (needsAdapterRefresh && adapter != null) {
                    // Cleared before rebuilding, so one request gives one rebuild even as further
                    // scroll-state changes arrive.
                    needsAdapterRefresh = false;
                    adapter = new SupportOfficeAdapter(
                            officeData.getData().getChanneldetails(),
                            activity,
                            SupportOfficesFragment.this,
                            masterData,
                            false,
                            name,
                            email,
                            phone,
                            false,
                            SupportOfficesFragment.this);
                    addressList.setAdapter(adapter);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Only sets the flag; nothing is rebuilt until the list's scroll state next changes.
     */
    public void requestAdapterRefresh() {
        needsAdapterRefresh = true;
    }
    //endregion

    @Override
    public void loadData(int type) {
        // Offline, only the no-internet snackbar shows. Type 108 logs the lookup, then posts the
        // stored name, email and phone for office details. Type 109 posts an empty body for master
        // data. Both count status 1 as success and hand errors to VolleyErrorListener with the
        // same type.
        super.loadData(type);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showProgress(getResources().getString(R.string.please_wait));
            switch (type) {
                case 108:
                    AnalyticsUtil.trackFindOfficeRequestByDevice(CommonUtils.getDeviceId(activity), name, email, phone, "Prospect");
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                            ApiEndpoints.NON_MEMBER_GET_SUPPORT_OFFICES_DETAILS,
                            RequestPayloads.requestHeaders(activity),
                            RequestPayloads.channelStateCityParams(name, email, phone).toString(),
                            SupportOfficeResponseModel.class,
                            new VolleyErrorListener(this, type),
                            (IEncryption<SupportOfficeResponseModel>) model ->
                                    onResponse(model.getStatus() == 1, type, model)));
                    break;
                case 109:
                    // The master-data status is read through BaseModelCM's status field, so the
                    // response model must be a BaseModelCM or this cast throws.
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                            ApiEndpoints.NON_MEMBER_SUPPORT_MASTER_DATA,
                            RequestPayloads.requestHeaders(activity),
                            "",
                            SupportMasterResponseModel.class,
                            new VolleyErrorListener(this, type),
                            (IEncryption<SupportMasterResponseModel>) model ->
                                    onResponse(((BaseModelCM) model).status == 1, type, model)));
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        } else {
            activity.showNoInternetSnackbar();
        }
    }

    @Override
    public void onResponse(boolean success, int type, Object result) {
        // Responses after the host is finishing or destroyed, or after the fragment is detached,
        // are dropped without touching views or progress. An expired-password result is handled by
        // CommonUtils and stops here after progress is dismissed.
        if (host != null && !host.isDestroyed() && !host.isFinishing() && isAdded()) {
            if (CommonUtils.checkPasswordExpired(success, result, host)) {
                dismissProgress();
                return;
            }
            super.onResponse(success, type, result);

            switch (type) {
                case 108:
                    if (success) {
                        // officeData is replaced only by a response of the expected type, but the
                        // adapter is rebuilt from officeData either way. A failed type 108 shows
                        // no message and only clears progress.
                        if (result instanceof SupportOfficeResponseModel) {
                            officeData = (SupportOfficeResponseModel) result;
                        }
                        adapter = new SupportOfficeAdapter(
                                officeData.getData().getChanneldetails(),
                                activity,
                                this,
                                masterData,
                                false,
                                name, email, phone,
                                false,
                                this
                        );
                        addressList.setAdapter(adapter);
                    }
                    dismissProgress();
                    break;

                case 109:
                    if (success) {
                        if (result instanceof SupportMasterResponseModel) {
                            masterData = (SupportMasterResponseModel) result;

                            // sort all the data
                            if (masterData.getData() != null) {
                                // Channels use their natural ordering; cities and states, when
                                // present, are sorted with their name comparators, so the adapter
                                // receives ordered lists.
                                Collections.sort(masterData.getData().getChannels());

                                if (masterData.getData().getCity() != null) {
                                    Collections.sort(masterData.getData().getCity(),
                                            CityChannelModel.COMPARE_BY_NAME);
                                }

                                if (masterData.getData().getState() != null) {
                                    Collections.sort(masterData.getData().getState(),
                                            StateChannelModel.COMPARE_BY_NAME);
                                }
                            }

                            // Analytics get the selection as it was before the reset below; on the
                            // first load these values are still null.
                            AnalyticsUtil.trackFindOfficeSuccessByDevice(CommonUtils.getDeviceId(activity), name, email, phone, "Prospect");
                            name =  "";
                            phone =  "";
                            email =  "";

                            // No office list yet: the adapter is built from master data alone,
                            // passing true and empty strings where the type 108 path passes false
                            // and the stored selection.
                            adapter = new SupportOfficeAdapter(
                                    null, activity, this, masterData, true,
                                     "", "", "", false, this
                            );
                            addressList.setAdapter(adapter);
                        }
                    } else {
                        if (result instanceof BaseModel) {
                            ToastUtils.show(activity, ((BaseModel) result).getResponseMessage());

                            // The analytics call is wrapped so an exception there cannot skip the
                            // dismissProgress below.
                            try {
                                AnalyticsUtil.trackFindOfficeFailureByDevice(CommonUtils.getDeviceId(activity), name, email, phone, ((BaseModel) result).getResponseMessage(), "Prospect");
                            } catch (Exception e) {
                                Logger.logError("System exception:", e.toString());
                            }
                        } else if (result instanceof String) {
                            ToastUtils.show(activity, result.toString());

                            try {
                                AnalyticsUtil.trackFindOfficeFailureByDevice(CommonUtils.getDeviceId(activity), name, email, phone, result.toString(), "Prospect");
                            } catch (Exception e) {
                                Logger.logError("System exception:", e.toString());
                            }
                        }
                    }
                    dismissProgress();
                    break;

                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        }
    }

    @Override
    public void onLocationSelected(String name, String email, String mobile) {
        // Called by the adapter with the chosen location; mobile is stored as phone, and these
        // stored values are what type 108 sends.
        this.name = name;
        this.email = email;
        this.phone = mobile;

        loadData(108);
    }

    @Override
    public void onShowOnMap(int position) {
        // Needs non-empty latitude and longitude strings for the office at position; otherwise
        // nothing happens. Both are parsed as Float and formatted with Locale.ENGLISH, so the
        // decimal separator is a dot whatever the device locale. For example, "19.5" and "72.25"
        // give "geo:19.500000,72.250000". Any exception, such as an unparseable number or no app
        // for the geo intent, ends in the installMap toast.
        try {
            if (!StringUtils.isEmpty(officeData.getData().getChanneldetails().get(position).getLatitude()) &&
                    !StringUtils.isEmpty(officeData.getData().getChanneldetails().get(position).getLongitude())) {

                String uri = String.format(Locale.ENGLISH, "geo:%f,%f",
                        Float.valueOf(officeData.getData().getChanneldetails().get(position).getLatitude()),
                        Float.valueOf(officeData.getData().getChanneldetails()
                                .get(position).getLongitude()));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
            ToastUtils.show(getActivity(),
                    getString(R.string.installMap));
        }
    }

    //region life cycle
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are set up before master data is requested, because the response writes into
        // addressList. This runs on each creation, so master data is fetched again each time.
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        loadData(109);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        host = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_member_support_offices, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: it reports this screen with false when it leaves the foreground
        // and true when it returns.
        ScreenAnalytics.logScreenOurLocalOfficesNonMember(getAnalyticsContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenOurLocalOfficesNonMember(getAnalyticsContext(), true);
    }
    //endregion
}
