/*
 * Shows the member's referral points and the ways to use them, fetched once per view through
 * fetchData and filled in by onApiResponse. The refer button opens a bottom popup built in
 * createPopup and shows the host activity's view_black overlay beneath it. Every path that leaves
 * the popup goes through dismissPopup, which hides both. Each popup choice opens the detail screen
 * with a numeric referral key, and the text links start their own activities.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityReferTermsConditionActivity;
import co.miderel.mahindraholidays.activities.HowItWorkReferralActivity;
import co.miderel.mahindraholidays.activities.ReferAndEarnDetailActivity;
import co.miderel.mahindraholidays.activities.ReferralPointsActivity;
import co.miderel.mahindraholidays.activities.ReferralStatusActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Refer and earn page of the Account tab: the referral points earned and how they can be used, a
 * refer button whose popup picks friend, family, co-worker or acquaintance
 * (ReferAndEarnDetailActivity), and links to the referral status, points history, how it works and
 * the terms.
 */
public class ReferAndEarnFragment extends BaseFragment implements View.OnClickListener {

    private final String tag = ReferAndEarnFragment.class.getSimpleName();
    /**
     * Request code of the only request this page sends; fetchData and onApiResponse ignore any
     * other code.
     */
    private static final int MY_REFERRALS = 30;

    private TextView pointsText;
    private LinearLayout modeOfUseLayout;
    private View rootView;
    /**
     * Created once per view in createPopup, so onClick can show it at any time after onCreateView.
     */
    private PopupWindow popupWindow;

    public static ReferAndEarnFragment newInstance(Bundle bundle) {
        ReferAndEarnFragment fragment = new ReferAndEarnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_refer_and_earn, container, false);
        pointsText = rootView.findViewById(R.id.tv_refer_points);
        modeOfUseLayout = rootView.findViewById(R.id.linearSubscriptions);
        rootView.findViewById(R.id.btnReferAndEarn).setOnClickListener(this);
        rootView.findViewById(R.id.tvTermCondition).setOnClickListener(this);
        rootView.findViewById(R.id.tvHowItWorks).setOnClickListener(this);
        rootView.findViewById(R.id.tvReferralStatus).setOnClickListener(this);
        rootView.findViewById(R.id.tvReferralPoints).setOnClickListener(this);
        // The popup must exist before btnReferAndEarn can be clicked.
        createPopup(inflater);
        // The referrals are fetched on every view creation; the points text stays as laid out
        // until the reply arrives.
        fetchData(MY_REFERRALS);
        return rootView;
    }

    private void createPopup(LayoutInflater inflater) {
        // Inflated without a parent, since the PopupWindow holds this view rather than the
        // fragment's layout.
        View view = inflater.inflate(R.layout.popup_refer_and_earn, null);
        view.findViewById(R.id.imgCancel).setOnClickListener(this);
        view.findViewById(R.id.rlFriend).setOnClickListener(this);
        view.findViewById(R.id.rlFamily).setOnClickListener(this);
        view.findViewById(R.id.rlCo_work).setOnClickListener(this);
        view.findViewById(R.id.rlAccqua).setOnClickListener(this);
        // Full width and as tall as its content, docked at the bottom by onClick.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
    }

    /**
     * Hides the refer popup and the host's black overlay under it.
     */
    public void dismissPopup() {
        // Null-checked because dismissPopup can run before createPopup; calling it when the popup
        // is already hidden just hides the overlay again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        setOverlayVisible(false);
    }

    private void setOverlayVisible(boolean visible) {
        // The overlay belongs to the host activity; under a host without view_black the call does
        // nothing.
        View overlay = getActivity() != null ? getActivity().findViewById(R.id.view_black) : null;
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void fetchData(int requestCode) {
        Context context = getContext();
        // Skips when the fragment is detached or the code is not MY_REFERRALS.
        if (context == null || requestCode != MY_REFERRALS) {
            return;
        }
        // Offline, only a toast is shown and no request is queued, so the points keep their
        // previous text.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getString(R.string.no_internet_connection));
            return;
        }
        String payload = RequestPayloads.referAndEarnParams(AppPreferences.getMemberId(context)).toString();
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_REFFERALS,
                RequestPayloads.requestHeaders(context), payload, GetMyReferralsModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<GetMyReferralsModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        // A reply for a detached page is dropped before any view is touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // checkPasswordExpired gets the first look at every reply; when it returns true, this page
        // does nothing more.
        if (CommonUtils.checkPasswordExpired(success, response, getActivity())) {
            return;
        }
        if (requestCode != MY_REFERRALS) {
            return;
        }
        GetMyReferralsModel referrals = response instanceof GetMyReferralsModel ? (GetMyReferralsModel) response : null;
        // Any missing level of the reply is logged and leaves the page unchanged.
        if (!success || referrals == null || referrals.data == null || referrals.data.getMyReferrals == null) {
            Logger.logError(tag, "GET_MY_REFFERALS failed");
            return;
        }
        pointsText.setText(referrals.data.getMyReferrals.pointsEarned);
        // Rows are cleared first, so a repeated reply replaces the list instead of adding to it.
        modeOfUseLayout.removeAllViews();
        ArrayList<String> modeOfUse = referrals.data.getMyReferrals.modeOfUse;
        if (modeOfUse != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (String use : modeOfUse) {
                // Inflated against modeOfUseLayout for its layout params but attached by addView.
                View row = inflater.inflate(R.layout.view_refer_and_earn, modeOfUseLayout, false);
                ((TextView) row.findViewById(R.id.tvModeOfUse)).setText(use);
                modeOfUseLayout.addView(row);
            }
        }
    }

    private void openReferralDetail(int key) {
        // The popup and overlay are closed before the detail screen starts.
        dismissPopup();
        Intent intent = new Intent(getActivity(), ReferAndEarnDetailActivity.class);
        // Key 1 is friend, 2 family, 3 co-worker and 4 acquaintance, as set by the popup rows in
        // onClick.
        intent.putExtra("referral", key);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks after detachment are ignored, since every branch needs the activity.
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnReferAndEarn:
                // With BOTTOM gravity the y offset lifts the popup by the y value of
                // CommonUtils.getNavigationBarHeight.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0,
                        CommonUtils.getNavigationBarHeight(getActivity()).y);
                setOverlayVisible(true);
                break;
            case R.id.imgCancel:
                dismissPopup();
                break;
            case R.id.rlFriend:
                openReferralDetail(1);
                break;
            case R.id.rlFamily:
                openReferralDetail(2);
                break;
            case R.id.rlCo_work:
                openReferralDetail(3);
                break;
            case R.id.rlAccqua:
                openReferralDetail(4);
                break;
            case R.id.tvTermCondition:
                startActivity(new Intent(getActivity(), ActivityReferTermsConditionActivity.class));
                break;
            case R.id.tvHowItWorks:
                startActivity(new Intent(getActivity(), HowItWorkReferralActivity.class));
                break;
            case R.id.tvReferralStatus:
                startActivity(new Intent(getActivity(), ReferralStatusActivity.class));
                break;
            case R.id.tvReferralPoints:
                startActivity(new Intent(getActivity(), ReferralPointsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the popup and overlay together with the view, so neither outlives the page.
        dismissPopup();
        super.onDestroyView();
    }
}
