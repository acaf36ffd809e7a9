/*
 * Lets a prospect look up a booking for pre-check-in by entering a CV number or booking ID and a
 * reference code. Submitting validates both trimmed fields, then callApi(177) queues an
 * AES-encrypted Volley request whose headers and body share one timestamp, and the success
 * callback routes into onApiResponse. A response whose message matches the success string clears
 * both fields and opens the booking details activity with that response attached; any other
 * message is shown as a custom toast. Tapping the toolbar or background, or pressing back in the
 * voucher field, moves focus to the root view.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.activities.BookingDetailsActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SearchFTIBookingResponse;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

public class PreCheckInLoginFragment extends NonMemberBaseFragment {

    private EditTextWithBackPressEvent voucherCodeEt;
    private EditTextWithBackPressEvent referenceCodeEt;
    private View rootView;
    /**
     * Holds the host activity from onAttach, and it is used for the lifecycle checks before a
     * response is handled and for the assets in showToast.
     */
    private BaseActivity listener;

    @Override
    public void startActivityForResult(@Nullable Intent intent, int requestCode) {
        // A null intent is replaced by an empty one, so the superclass never receives null.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The activity field can be null at this point, so the soft-input mode is skipped then,
        // while the layout is still inflated.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return inflater.inflate(R.layout.fragment_non_member_precheckin_login, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the host activity is not a BaseActivity.
        listener = (BaseActivity) context;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            AnalyticsUtil.trackPreCheckInProspect(CommonUtils.getDeviceId(getActivity()));
        }
        setupViews(requireView());
        ((ActivityNonMember) requireActivity()).setTabsVisible(true);
    }

    private void setupViews(View parent) {
        rootView = parent.findViewById(R.id.root_view);
        TextView toolbarTitleTv = parent.findViewById(R.id.toolbarTitleTv);
        toolbarTitleTv.setText(getString(R.string.booking));
        // Moving focus to the root view takes it off the edit texts.
        parent.findViewById(R.id.voucherToolbarRl).setOnClickListener(view -> rootView.requestFocus());
        voucherCodeEt = parent.findViewById(R.id.voucherCodeEt);
        referenceCodeEt = parent.findViewById(R.id.reference_code_edtv);
        Button voucherSubmitBtn = parent.findViewById(R.id.voucherSubmitBtn);
        ImageView voucherInfoIv = parent.findViewById(R.id.voucherInfoIv);
        // The info icon is always hidden on this screen.
        voucherInfoIv.setVisibility(View.GONE);
        ImageView iv_background = parent.findViewById(R.id.iv_background);

        // The font is loaded from assets on each setup, and createFromAsset throws if the file is
        // absent.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");

        voucherCodeEt.setTypeface(typeface);
        referenceCodeEt.setTypeface(typeface);

        voucherSubmitBtn.setOnClickListener(view -> validateAndSubmit());
        iv_background.setOnClickListener(view -> rootView.requestFocus());
        voucherCodeEt.setBackPressedListener(editText -> rootView.requestFocus());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If the activity or its window manager is missing, the metrics stay zero, so heightPixels
        // is 0 and the short-screen branch below still runs.
        if (null != getActivity() && null != getActivity().getWindowManager()) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Adjust the submit button margins on short screens
        if (displayMetrics.heightPixels <= 800) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voucherSubmitBtn.getLayoutParams();
            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;
            // Left and right margins are kept, the top is scaled up, and the bottom is replaced by
            // the top divided down; for example, a top of 50 becomes a top of 90 and a bottom of
            // 27.
            layoutParams.setMargins(left, (int) (top * 1.8), layoutParams.rightMargin, (int) (top / 1.8));
        }
    }

    private void validateAndSubmit() {
        // Both fields are trimmed, so whitespace-only input counts as empty. The voucher is
        // checked first, so only one toast shows per tap.
        String voucherString = voucherCodeEt.getText().toString().trim();
        String referenceCodeString = referenceCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(voucherString)) {
            showToast("Please enter CV Number / Booking ID");
            return;
        }
        if (StringUtils.isEmpty(referenceCodeString)) {
            showToast(getString(R.string.please_enter_refer_code));
            return;
        }
        // 177 is the same id that callApi and onApiResponse match on.
        callApi(177);
    }

    @Override
    public void callApi(int customId) {
        super.callApi(customId);
        // The network is checked before the progress dialog appears, so no spinner is shown when
        // offline.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showProgress(getResources().getString(R.string.please_wait));
            // Only id 177 builds a request.
            if (customId == 177) {
                // One timestamp string feeds both the headers and the payload, so both carry the
                // same value.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The field values are read and trimmed again here rather than passed in from
                // validateAndSubmit.
                JsonObjectRequestAESEncrypted<SearchFTIBookingResponse> request = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_FTI_BOKINGS, RequestPayloads.requestHeadersWithTimestamp(timeStamp, activity),
                        RequestPayloads.referenceParams(voucherCodeEt.getText().toString().trim(), referenceCodeEt.getText().toString().trim(), timeStamp).toString(),
                        SearchFTIBookingResponse.class, new VolleyErrorListener(this, customId),
                        response -> onApiResponse(true, customId, response));
                RequestManager.addRequest(request);
            }
        } else {
            // The activity field can be null, in which case no snackbar is shown.
            ActivityNonMember activityNonMember = activity;
            if (activityNonMember != null) {
                activityNonMember.showNoInternetSnackbar();
            }
        }
    }

    @Override
    public void onApiResponse(boolean status, int customId, Object response) {
        super.onApiResponse(status, customId, response);
        Activity hostActivity = listener;
        // A response that arrives after the host is destroyed or finishing, or after this fragment
        // is detached, is dropped entirely, including the progress dismissal.
        if (hostActivity != null && !hostActivity.isDestroyed() && !listener.isFinishing() && isAdded()) {
            dismissProgress();
            if (status) {
                // With a true status, any other id or response type is ignored, and only the
                // progress dialog is dismissed.
                if (customId == 177 && response instanceof SearchFTIBookingResponse) {
                    SearchFTIBookingResponse searchFTIBookingResponse = (SearchFTIBookingResponse) response;
                    // The comparison ignores case. A null message makes equalsIgnoreCase return
                    // false, so it falls to the branch below, where the null is replaced.
                    if (getString(R.string.success).equalsIgnoreCase(searchFTIBookingResponse.getResponseMessage())) {
                        // The voucher is read for the event before the next line clears it, so
                        // this order matters.
                        CleverTapAnalytics.trackCvNumber("Prospect Pre-CheckIn Submit Clicked", voucherCodeEt.getText().toString().trim());
                        voucherCodeEt.setText("");
                        referenceCodeEt.setText("");
                        Intent intent = new Intent(activity, BookingDetailsActivity.class);
                        intent.putExtra("Is coming from pre check in", true);
                        // The whole response object travels to BookingDetailsActivity as an intent
                        // extra.
                        intent.putExtra("Pre Check In Details", searchFTIBookingResponse);
                        startActivity(intent);
                    } else {
                        String message = searchFTIBookingResponse.responseMessage;
                        if (message == null) {
                            message = getString(R.string.no_data_available);
                        }
                        showToast(message);
                    }
                }
            } else {
                // A false status shows a long snackbar anchored to rootView, using the same light
                // font as the input fields.
                Snackbar snackBar = Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG);
                View sbView = snackBar.getView();
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTypeface(typeface);
                snackBar.show();
                dismissProgress();
            }
        }
    }

    private void showToast(String message) {
        // The custom toast layout is inflated without a parent, and its text is restyled to black
        // with no shadow.
        View view = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView txt = view.findViewById(R.id.tv_toast);
        txt.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        txt.setTextColor(Color.BLACK);
        txt.setText(message);
        // This relies on listener, which is set in onAttach, so showToast must run only while the
        // fragment is attached.
        Typeface typeface = Typeface.createFromAsset(listener.getAssets(), "fonts/Poppins-Regular.ttf");
        txt.setTypeface(typeface);
        // The toast is built on the application context from FacebookSdk and placed 15 pixels
        // above the bottom, centered horizontally.
        Toast toast = new Toast(FacebookSdk.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 15);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    @Override
    public void resetFocus() {
        super.resetFocus();
        // rootView is assigned in setupViews, so this needs onActivityCreated to have run first.
        rootView.requestFocus();
    }
}
