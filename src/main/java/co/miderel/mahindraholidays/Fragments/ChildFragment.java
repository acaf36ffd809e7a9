/*
 * Shows the voucher-code screen for non-members and sends the visitor to the next step of booking
 * based on what the server says about the code. Submitting calls loadData(97), which posts an
 * encrypted voucher-detail request; the response or error comes back through onUiUpdate with the
 * same request case. onUiUpdate stores the response in voucherResponse and voucherId and copies
 * voucher and prospect details into the parent ContainerFragment. It then opens booking
 * confirmation (result 107), the voucher registration activity (result 103), a sibling child
 * fragment, or sends the flag request 105. onActivityResult finishes the 103 and 107 paths.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.activities.ActivityNonMemberVoucherRegistration;
import co.miderel.mahindraholidays.activities.BookingConfirmationActivityNonMember;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.GvmsVoucherDetailResponseModel;
import co.miderel.mahindraholidays.models.nonMember.InsertProspectDataModel;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

public class ChildFragment extends NonMemberBaseFragment implements View.OnClickListener {

    /**
     * Holds the typed voucher code, which is read trimmed for both requests; it is cleared before
     * each navigation away from this screen.
     */
    private EditTextWithBackPressEvent voucherCodeEt;
    private ImageView voucherInfoIv;
    private View rootView;
    private TextView couponInfoTv1, couponInfoTv2;
    /**
     * Holds the latest successful voucher-detail response; the dialog callback in onUiUpdate reads
     * it later, so it must outlive the request.
     */
    private GvmsVoucherDetailResponseModel voucherResponse;
    /**
     * Starts empty and is replaced by the voucher id from each detail response that carries
     * voucher details; request 105 sends it together with the typed code.
     */
    private String voucherId = "";
    /**
     * Set in onAttach; onUiUpdate returns early while this is null or the activity is finishing or
     * destroyed, so late network callbacks do not touch a dead UI.
     */
    private BaseActivity hostActivity;

    private void setupViews(View view) {
        rootView = view.findViewById(R.id.root_view);
        TextView toolbarTv = view.findViewById(R.id.toolbarTitleTv);
        toolbarTv.setText(getString(R.string.booking));
        // Tapping the toolbar or background, or pressing back in the code field, moves focus to
        // the root view, which takes focus away from the code field.
        view.findViewById(R.id.voucherToolbarRl).setOnClickListener(v -> {
            rootView.requestFocus();
        });
        couponInfoTv1 = view.findViewById(R.id.voucherCouponInfoTv1);
        couponInfoTv2 = view.findViewById(R.id.voucherCouponInfoTv2);
        voucherCodeEt = view.findViewById(R.id.voucherCodeEt);
        Button voucherSubmitBtn = view.findViewById(R.id.voucherSubmitBtn);
        voucherInfoIv = view.findViewById(R.id.voucherInfoIv);
        ImageView background = view.findViewById(R.id.iv_background);

        // Colours the label part of each info text up to its colon; see styleDelimitedText.
        couponInfoTv1.setText(styleDelimitedText(couponInfoTv1.getText().toString(), ":"));
        couponInfoTv2.setText(styleDelimitedText(couponInfoTv2.getText().toString(), ":"));

        voucherSubmitBtn.setOnClickListener(this);
        voucherInfoIv.setOnClickListener(this);
        background.setOnClickListener(this);
        voucherCodeEt.setBackPressedListener(event -> {
            rootView.requestFocus();
        });

        // for handling small screens
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On displays at most 800 px tall the submit button's margins change, and both new values
        // are worked out from the top margin: a top margin of 20 becomes 36 (20 × 1.8) and the
        // bottom margin becomes 11 (20 / 1.8 = 11.1, truncated).
        if (displayMetrics.heightPixels <= 800) {
            RelativeLayout.LayoutParams submitBtnLayoutParams = (RelativeLayout.LayoutParams) voucherSubmitBtn.getLayoutParams();
            int leftMargin = submitBtnLayoutParams.leftMargin;
            int topMargin = submitBtnLayoutParams.topMargin;
            int rightMargin = submitBtnLayoutParams.rightMargin;

            submitBtnLayoutParams.setMargins(leftMargin, (int) (topMargin * 1.8), rightMargin, (int) (topMargin / 1.8));
        }
    }

    @Override
    public void loadData(int requestCase) {
        super.loadData(requestCase);
        // The progress dialog is shown before the request is queued; onUiUpdate dismisses it on
        // every path that passes its lifecycle guard.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showProgress(getResources().getString(R.string.please_wait));
            switch (requestCase) {
                // Case 97 asks the GVMS endpoint for the details of the typed code. The listener
                // counts a reply as a success only when its status is 1, and errors reach
                // onUiUpdate through VolleyErrorListener with the same case.
                case 97:
                    AnalyticsUtil.trackVoucherCodeSubmission(CommonUtils.getDeviceId(getActivity()));
                    JsonObjectRequestBase64Encrypted<GvmsVoucherDetailResponseModel> voucherReq = new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(activity),
                            RequestPayloads.voucherDetailParams(voucherCodeEt.getText().toString().trim()).toString(), GvmsVoucherDetailResponseModel.class, new VolleyErrorListener(ChildFragment.this, requestCase), (IEncryption<GvmsVoucherDetailResponseModel>) response -> onUiUpdate(response.status == 1, requestCase, response));
                    RequestManager.addRequest(voucherReq);
                    break;
                // Case 105 posts to the same endpoint with the stored voucherId and the typed
                // code. onUiUpdate sends it when the prospect is registered but typed something
                // other than the voucher id.
                case 105:
                    JsonObjectRequestBase64Encrypted<BaseModelCM> requestCM = new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(activity),
                            RequestPayloads.voucherFlagParams(voucherId, voucherCodeEt.getText().toString().trim()).toString(), BaseModelCM.class, new VolleyErrorListener(ChildFragment.this, requestCase), (IEncryption<BaseModelCM>) response -> onUiUpdate(response.status == 1, requestCase, response));
                    RequestManager.addRequest(requestCM);
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
        } else
            activity.showNoInternetSnackbar();
    }

    @Override
    public void onUiUpdate(boolean isSuccess, int requestCase, Object response) {

        // Network callbacks can arrive after the fragment is detached or the activity is closing;
        // returning here skips all UI work and leaves the progress dialog to the closing activity.
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing() || !isAdded()) {
            return;
        }

        // An expired-password reply is handled entirely inside CommonUtils, so only the progress
        // dialog is cleared here.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, hostActivity)) {
            dismissProgress();
            return;
        }

        dismissProgress();
        switch (requestCase) {
            case 97:
                // Fallback text for failure analytics when no earlier voucher response is stored.
                String message = "NA";
                if (isSuccess) {
                    if (response instanceof GvmsVoucherDetailResponseModel) {
                        voucherResponse = (GvmsVoucherDetailResponseModel) response;
                        CleverTapAnalytics.trackEvent("Prospect Voucher Submit Clicked");
                        if (voucherResponse.status == 1)
                            AnalyticsUtil.trackVoucherCodeSubmissionSuccess(CommonUtils.getDeviceId(getActivity()));
                        else
                            AnalyticsUtil.trackVoucherCodeSubmissionFailure(CommonUtils.getDeviceId(getActivity()), voucherResponse != null ? voucherResponse.responseMessage : message);
                        if (voucherResponse != null && voucherResponse.getData() != null && voucherResponse.getData().getVoucherdetails() != null) {
                            voucherId = voucherResponse.getData().getVoucherdetails().getVoucherId();
                        }
                        // Passes voucher id, day count and any prospect details up to the parent
                        // so later screens can read them; the parent is cast to ContainerFragment
                        // without a type check.
                        if (getParentFragment() != null) {
                            ((ContainerFragment) getParentFragment()).setVoucherId(voucherId);
                            ((ContainerFragment) getParentFragment()).setVoucherDays(voucherResponse.getData().getVoucherdetails().getVoucherdays());
                            if (voucherResponse.getData().getProspect() != null) {
                                ((ContainerFragment) getParentFragment()).onDateSelected(voucherResponse.getData().getProspect().getProspect_id());
                                ((ContainerFragment) getParentFragment()).setProspectName(voucherResponse.getData().getProspect().getProspect_name());
                                ((ContainerFragment) getParentFragment()).setProspectMobile(voucherResponse.getData().getProspect().getProspect_mobile());
                                ((ContainerFragment) getParentFragment()).setProspectEmail(voucherResponse.getData().getProspect().getProspect_email());
                            }
                            // When the server's voucher id differs from what was typed, the typed
                            // code is handed to the parent as well.
                            if (!voucherId.equalsIgnoreCase(voucherCodeEt.getText().toString()))
                                ((ContainerFragment) getParentFragment()).onCountrySelected(voucherCodeEt.getText().toString());
                        }
                        // A redeemed voucher leads to its booking confirmation. daysLeft counts
                        // the days from today to check-in, so it is negative once check-in has
                        // passed.
                        if (voucherResponse.getData().getIsRedeemed() == 1) {
                            int daysLeft = DateUtils2.getDaysUntil(voucherResponse.getData().getBookingDetails().getCheckin_date(), "yyyy-MM-dd");
                            // The stay is over only if check-in has passed and the stay length
                            // does not reach today. For example, check-in 5 days ago with 3
                            // voucher days gives -5 + 3 = -2, so the passed-stay dialog shows
                            // first. Check-in 2 days ago with 3 days gives 1, so confirmation
                            // opens at once.
                            if (daysLeft < 0 && daysLeft + voucherResponse.getData().getVoucherdetails().getVoucherdays() < 0) {
                                String defaultMsg = getString(R.string.voucherPassedMsg);
                                String passedMsg = voucherResponse.responseMessage;
                                // A blank server message falls back to the default
                                // voucherPassedMsg string.
                                if (passedMsg == null || passedMsg.trim().length() == 0) {
                                    passedMsg = defaultMsg;
                                }

                                CommonUtils.showSingleButtonHtmlDialog(passedMsg,
                                        getString(R.string.ok_upper_text), activity, (dialog, which) -> {
                                            // The dialog callback runs later and reads the stored
                                            // voucherResponse, so it checks the booking details
                                            // again before building the intent.
                                            if (voucherResponse != null && voucherResponse.getData() != null && voucherResponse.getData().getBookingDetails() != null) {
                                                Intent intent = new Intent(activity, BookingConfirmationActivityNonMember.class);
                                                intent.putExtra("RESORT_ID", voucherResponse.getData().getBookingDetails().getResort_id());
                                                intent.putExtra("SELECTED_ROOM_TYPE", voucherResponse.getData().getBookingDetails().getRoom_type());
                                                intent.putExtra("CHECK_IN_DATE", voucherResponse.getData().getBookingDetails().getCheckin_date());
                                                intent.putExtra("days", voucherResponse.getData().getVoucherdetails().getVoucherdays());
                                                intent.putExtra("CV_NUMBER", voucherResponse.getData().getBookingDetails().getCv_no());
                                                intent.putExtra("CV_URL", voucherResponse.getData().getBookingDetails().getCv_url());
                                                if (voucherResponse.getData().getProspect() != null && voucherResponse.getData().getProspect().getProspect_email() != null)
                                                    intent.putExtra("email", voucherResponse.getData().getProspect().getProspect_email());
                                                else
                                                    intent.putExtra("email", "");
                                                intent.putExtra("voucherId", voucherResponse.getData().getVoucherdetails().getVoucherId());
                                                voucherCodeEt.setText("");
                                                // Started through the activity with request code
                                                // 107; the result comes back through
                                                // onActivityResult, which opens the upcoming-booking
                                                // fragment.
                                                activity.startActivityForResult(intent, 107);
                                            }
                                        });
                            } else {
                                Intent intent = new Intent(activity, BookingConfirmationActivityNonMember.class);
                                intent.putExtra("RESORT_ID", voucherResponse.getData().getBookingDetails().getResort_id());
                                intent.putExtra("SELECTED_ROOM_TYPE", voucherResponse.getData().getBookingDetails().getRoom_type());
                                intent.putExtra("CHECK_IN_DATE", voucherResponse.getData().getBookingDetails().getCheckin_date());
                                intent.putExtra("days", voucherResponse.getData().getVoucherdetails().getVoucherdays());
                                intent.putExtra("CV_NUMBER", voucherResponse.getData().getBookingDetails().getCv_no());
                                intent.putExtra("CV_URL", voucherResponse.getData().getBookingDetails().getCv_url());
                                if (voucherResponse.getData().getProspect() != null && voucherResponse.getData().getProspect().getProspect_email() != null)
                                    intent.putExtra("email", voucherResponse.getData().getProspect().getProspect_email());
                                else
                                    intent.putExtra("email", "");
                                intent.putExtra("voucherId", voucherResponse.getData().getVoucherdetails().getVoucherId());
                                voucherCodeEt.setText("");
                                activity.startActivityForResult(intent, 107);
                            }
                        } else {
                            // A registration flag of "1" sends the visitor straight to the resort
                            // list; the flag string must not be null here.
                            if (voucherResponse.getData().getRegistration_flag().equalsIgnoreCase("1")) {
                                voucherCodeEt.setText("");
                                ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(new NonMemberResortListFragment(), true, null);

                            } else {
                                if (voucherResponse.getData().getIsRegistered() == 1) {
                                    // A registered prospect who typed the voucher id itself goes
                                    // to VoucherCodeFragment; any other typed code first triggers
                                    // request 105.
                                    if (voucherCodeEt.getText().toString().equalsIgnoreCase(voucherResponse.getData().getVoucherdetails().getVoucherId())) {
                                        voucherCodeEt.setText("");
                                        ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(new VoucherCodeFragment(), true, null);
                                    } else {
                                        loadData(105);
                                    }
                                } else {
                                    // An unregistered prospect goes to registration with the whole
                                    // data block as the "prospect" extra; the voucher days and id
                                    // are stored on the parent first, and onActivityResult handles
                                    // request code 103.
                                    Intent intent = new Intent(activity, ActivityNonMemberVoucherRegistration.class);
                                    ((ContainerFragment) getParentFragment()).setVoucherDays(voucherResponse.getData().getVoucherdetails().getVoucherdays());
                                    ((ContainerFragment) getParentFragment()).setVoucherId(voucherResponse.getData().getVoucherdetails().getVoucherId());
                                    intent.putExtra("prospect", voucherResponse.getData());
                                    activity.startActivityForResult(intent, 103);
                                }
                            }
                        }
                    }
                } else {
                    // Failure analytics uses the message from the previous stored response if
                    // there is one, else "NA". The error shown to the user comes from this
                    // response, as a toast for a String or a dialog for a BaseModelCM.
                    AnalyticsUtil.trackVoucherCodeSubmissionFailure(CommonUtils.getDeviceId(getActivity()), voucherResponse != null ? voucherResponse.responseMessage : message);
                    if (response instanceof String) {
                        ToastUtils.showToast(activity, response.toString());
                    } else if (response instanceof BaseModelCM) {
                        CommonUtils.showSingleButtonDialog(((BaseModelCM) response).responseMessage, activity.getResources().getString(R.string.ok), activity);
                    }
                }
                break;
            case 105:
                // A successful flag update opens the resort list; on failure a String or the
                // BaseModelCM message is shown as a toast.
                if (isSuccess) {
                    voucherCodeEt.setText("");
                    ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(new NonMemberResortListFragment(), true, null);
                } else {
                    if (response instanceof String) {
                        ToastUtils.showToast(activity, response.toString());
                    } else if (response instanceof BaseModelCM) {
                        ToastUtils.showToast(activity, ((BaseModelCM) response).responseMessage);
                    }
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }


    @Override
    public void refreshView() {
        super.refreshView();
        // Moving focus to the root view whenever the screen refreshes takes focus away from the
        // code field.
        rootView.requestFocus();
    }

    /**
     * This method applies color on the text up to and including the delimiter.
     * The main purpose of this method is to set foreground color of specific text in a TextView
     */
    public SpannableStringBuilder styleDelimitedText(String stringToBeStyled, String delimiter) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] sliced = stringToBeStyled.split(delimiter);
        builder.append(sliced[0]).append(delimiter);
        if (sliced.length > 1) {
            int stringLength = builder.length();
            builder.append(sliced[1]);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkGrayFont)), 0, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtil.trackVoucherProspect(CommonUtils.getDeviceId(getActivity()));
        // Views are wired here rather than in onCreateView, so getView() is already non-null; the
        // host must be an ActivityNonMember for the tab call.
        setupViews(getView());
        ((ActivityNonMember) getActivity()).setTabsVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data return before super, so a cancelled activity that sends no intent
        // changes nothing.
        if (data == null) return;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    // Registration result: the returned prospect's id and registration number,
                    // plus the name, email and mobile extras, go to the parent before
                    // VoucherCodeFragment is shown.
                    InsertProspectDataModel prospect = data.getExtras().getParcelable("prospect");
                    ((ContainerFragment) getParentFragment()).onDateSelected(prospect.getProspect_id() + "");
                    ((ContainerFragment) getParentFragment()).onCountrySelected(prospect.getRegistration_no());
                    ((ContainerFragment) getParentFragment()).setProspectName(data.getStringExtra("name"));
                    ((ContainerFragment) getParentFragment()).setProspectEmail(data.getStringExtra("email"));
                    ((ContainerFragment) getParentFragment()).setProspectMobile(data.getStringExtra("mobile"));
                    voucherCodeEt.setText("");
                    ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(new VoucherCodeFragment(), true, null);
                }
                break;
            case 107:
                // Booking-confirmation result: its extras become the arguments of
                // UpcomingBookingFragment.
                if (resultCode == Activity.RESULT_OK) {
                    ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(UpcomingBookingFragment.newInstance(data.getExtras()), true, null);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the lifecycle guard in onUiUpdate; the cast throws if the host is not a
        // BaseActivity.
        hostActivity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voucherSubmitBtn) {
            // Blank or whitespace-only codes are rejected locally, so no request goes out.
            if (StringUtils.isEmpty(voucherCodeEt.getText().toString().trim())) {
                ToastUtils.showToast(activity, getString(R.string.please_enter_code));
            } else {
                loadData(97);
            }
        } else if (id == R.id.voucherInfoIv) {
            // The info icon's selected state tracks whether both coupon info texts are showing,
            // and each tap flips both together.
            if (voucherInfoIv.isSelected()) {
                voucherInfoIv.setSelected(false);
                couponInfoTv1.setVisibility(View.GONE);
                couponInfoTv2.setVisibility(View.GONE);
            } else {
                voucherInfoIv.setSelected(true);
                couponInfoTv1.setVisibility(View.VISIBLE);
                couponInfoTv2.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_background) {
            rootView.requestFocus();
        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window up to keep the focused code field visible instead of resizing
        // the layout when the keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_non_member_voucher, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs this screen as hidden on pause and, in onResume, as shown again.
        ScreenAnalytics.logScreenVoucherNonMember(getAnalyticsContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenVoucherNonMember(getAnalyticsContext(), true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced by an empty one before being passed to super.
        if (intent == null)
            intent = new Intent();
        super.startActivityForResult(intent, requestCode);
    }
}
