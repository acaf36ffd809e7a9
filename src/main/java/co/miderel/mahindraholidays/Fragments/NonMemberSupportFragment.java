/*
 * Shows the help screen for prospects who are not members. Tapping any of three phone labels opens
 * the dialer with that label's text. The find-office button and the message row ask the parent
 * container fragment to show a new child screen, but only when the network is available; otherwise
 * a no-internet snackbar appears. Views are wired in onActivityCreated after onCreateView inflates
 * the layout, so the phone fields stay null until then. Screen analytics are logged on resume and
 * pause, and each dial or navigation first records a device-id event tagged "Prospect".
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import core.common.utils.NetworkUtils;

/**
 * The fragment is its own click listener, and onClick tells the wired views apart by id.
 */
public class NonMemberSupportFragment extends NonMemberBaseFragment
        implements View.OnClickListener {

    private TextView phoneNumberTv;
    private TextView internationalPhoneTv;
    private TextView supportNumberTv;

    private TextView supportTimeTv;
    private TextView nationalTimeTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens, and it
        // is set on the host activity's window each time the view is created.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout is inflated with a null parent, so no container decides its root layout
        // params.
        return inflater.inflate(R.layout.fragment_non_member_support, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtil.trackSupportTabProspect(CommonUtils.getDeviceId(getActivity()));
        // getView() is non-null here because onCreateView always returns the inflated layout.
        setupViews(getView());
        ((ActivityNonMember) getActivity()).setTabsVisible(true);
    }

    private void setupViews(View parent) {
        TextView toolbarTitleTv = parent.findViewById(R.id.toolbarTitleTv);
        toolbarTitleTv.setText(getString(R.string.get_help));

        Button supportFindLocalOfficeBtn = parent.findViewById(R.id.supportFindLocalOfficeBtn);
        RelativeLayout serviceRequestRl = parent.findViewById(R.id.supportSendMsgRl);
        phoneNumberTv = parent.findViewById(R.id.supportPhoneNumberTv);
        internationalPhoneTv = parent.findViewById(R.id.supportPhoneNumberInternationTv);
        supportTimeTv = parent.findViewById(R.id.supportTimeTv);
        nationalTimeTv = parent.findViewById(R.id.supportTimeNational);
        supportNumberTv = parent.findViewById(R.id.supportNumberTv);
        // Every view wired here leads into onClick, so adding a clickable view also needs a
        // matching case there.
        phoneNumberTv.setOnClickListener(this);
        internationalPhoneTv.setOnClickListener(this);
        supportFindLocalOfficeBtn.setOnClickListener(this);
        serviceRequestRl.setOnClickListener(this);

        // These two hint labels are set in code, which replaces any text the layout gives them.
        supportTimeTv.setText("For members calling from outside India, please dial");
        nationalTimeTv.setText("For members calling within India, please dial");
        supportNumberTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here only log an error, and nothing else happens.
        switch (view.getId()) {
            case R.id.supportFindLocalOfficeBtn:
                // Without a network, only the snackbar is shown, and neither the analytics event
                // nor the navigation happens.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsUtil.trackFindLocalOfficeNonMember(CommonUtils.getDeviceId(activity), "Prospect");
                    ((NonMemberContainerFragment2) getParentFragment())
                            .showChildFragment(new SupportOfficesFragment(), true,null);
                } else {
                    activity.showNoInternetSnackbar();
                }
                break;

            case R.id.supportPhoneNumberTv:
                // The number comes from whatever text the label currently shows, not from a
                // separate constant.
                dialNumber(phoneNumberTv.getText().toString());
                break;

            case R.id.supportSendMsgRl:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsUtil.trackEmailSupportClickByDevice(CommonUtils.getDeviceId(activity), "Prospect");
                    ((NonMemberContainerFragment2) getParentFragment())
                            .showChildFragment(new SendMessageFragment(), true,null);
                } else {
                    activity.showNoInternetSnackbar();
                }
                break;

            case R.id.supportPhoneNumberInternationTv:
                dialNumber(internationalPhoneTv.getText().toString());
                break;

            case R.id.supportNumberTv:
                dialNumber(supportNumberTv.getText().toString());
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * The analytics event is logged before the intent, so it fires even if no dialer handles the
     * intent.
     */
    private void dialNumber(String numberString) {
        AnalyticsUtil.trackSupportCallClickByDevice(CommonUtils.getDeviceId(this.getHostActivity()), "Prospect");
        // The raw label text becomes a tel: URI, and ACTION_DIAL only opens the dialer prefilled
        // with it without placing the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", numberString, null));
        startActivity(callIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A false flag on pause pairs with the true flag on resume to mark when the screen stops
        // and starts being visible.
        ScreenAnalytics.logScreenSupportNonMember(this.getHostActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenSupportNonMember(this.getHostActivity(), true);
    }
}
