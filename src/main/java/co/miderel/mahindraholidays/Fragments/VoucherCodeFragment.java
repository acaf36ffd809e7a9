/*
 * Lets a non-member type a registration code for a holiday voucher, or ask for that code to be
 * resent, and shows the server's answer. A click goes through onClick, which checks connectivity
 * and input, then into performRequest. performRequest shows a progress dialog and queues a request
 * to the GVMS endpoint tagged with id 105 (submit) or 139 (resend). The success lambda passes the
 * parsed model back to handleResponse under the same id. handleResponse switches on that id to
 * show a dialog or toast, or, after a successful submit, asks the parent container to show the
 * resort list. The voucher id is always read from the parent fragment, so this screen only works
 * when nested in a container.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CodeResendModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.models.nonMember.BaseModel;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

public class VoucherCodeFragment extends NonMemberBaseFragment implements View.OnClickListener {

    /*************** UI ***************/
    private BaseActivity baseActivity;
    /**
     * Holds the code the user types, which is sent on submit. It also reports back presses so
     * focus can be moved off it.
     */
    private EditTextWithBackPressEvent voucherCodeEt;
    /**
     * Acts as a focus sink: asking it for focus takes focus away from the code field.
     */
    private View rootView;

    /*********************************************/
    /********************* Life-cycle methods *********************/
    /*********************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN pans the window so the focused code field stays visible above the keyboard,
        // instead of resizing the layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment__nonmember_voucher_registration, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired here because getView() is non-null once onCreateView has returned.
        initViews(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is kept as a BaseActivity for toasts and liveness checks. The inherited
        // activity field is used for window, toolbar and request headers.
        this.baseActivity = (BaseActivity) context;
    }

    /*********************************************/
    /********************* UI methods *********************/
    /*********************************************/

    private void initViews(View v){
        rootView = v.findViewById(R.id.root_view);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.voucherToolbarRl);
        // Making this toolbar the host's action bar is what routes the up arrow tap to
        // onOptionsItemSelected as android.R.id.home.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.holidayVoucherRegistration));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Tapping the toolbar or the inner layout moves focus to rootView, so the code field loses
        // focus.
        v.findViewById(R.id.voucherToolbarRl).setOnClickListener(v1 -> rootView.requestFocus());
        v.findViewById(R.id.root_view_sub).setOnClickListener(v1 -> rootView.requestFocus());
        voucherCodeEt = (EditTextWithBackPressEvent) v.findViewById(R.id.voucherCodeEt);
        Button submitBtn = (Button) v.findViewById(R.id.voucherSubmitBtn);
        View resendBtn = v.findViewById(R.id.tv_resend_code);

        submitBtn.setOnClickListener(this);
        resendBtn.setOnClickListener(this);
        // A back press while typing also moves focus out of the field, the same as tapping outside
        // it.
        voucherCodeEt.setBackPressedListener(event -> rootView.requestFocus());

    }

    /*********************************************/
    /********************* Payload formation *********************/
    /*********************************************/

    private String getVoucherCode(){
        // The voucher id comes from the parent container. This fragment must be hosted
        // as a child of a ContainerFragment.
        ContainerFragment parentFragment = (ContainerFragment) getParentFragment();
        // If the parent is not a ContainerFragment the cast throws ClassCastException. If there is
        // no parent, getVoucherId throws NullPointerException.
        String voucherId = parentFragment.getVoucherId();
        // The code is read here without trimming. Only the emptiness check in onClick trims it.
        String code = voucherCodeEt.getText().toString();
        return RequestPayloads.voucherFlagParams(voucherId, code).toString();
    }

    /*********************************************/
    /********************* Request/Response handling *********************/
    /*********************************************/

    @Override
    public void onClick(View v) {
        // Checked here with baseActivity so the user gets a toast. performRequest checks again for
        // callers that bypass this click path.
        if(!NetworkUtils.isConnected(baseActivity)){
            Toast.makeText(baseActivity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        // Only the submit and resend views register this listener, so one of the two cases below
        // normally matches.
        switch (v.getId()) {

            case R.id.tv_resend_code:
                performRequest(139);
                break;

            case R.id.voucherSubmitBtn:
                // Whitespace-only input such as "   " trims to length 0. It sends nothing and only
                // shows a short toast.
                if (voucherCodeEt.getText().toString().trim().length() > 0) {
                    performRequest(105);
                } else {
                    Toast.makeText(getActivity(), R.string.pleae_enter_code, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // Any other view id only logs an error and sends no request.
                Logger.logError("", getString(R.string.wrong_case_selection));

        }
    }

    @Override
    public void performRequest(int methodId) {
        super.performRequest(methodId);
        if (NetworkUtils.isConnected(activity)) {
            // The dialog stays up until handleResponse dismisses it for id 105 or 139.
            showProgress(getResources().getString(R.string.please_wait));
            switch (methodId) {

                // submit the entered voucher code
                case 105:
                    AnalyticsUtil.trackRegirationCodeSubmission(CommonUtils.getDeviceId(getActivity()));
                    // The success lambda hands the parsed SuccessResponseModel to handleResponse
                    // as a success under id 105. VolleyErrorListener is given this fragment and
                    // the same id for failures.
                    RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<SuccessResponseModel>(
                            ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(activity),
                            getVoucherCode(), SuccessResponseModel.class,
                            new VolleyErrorListener(this, methodId), (IEncryption<SuccessResponseModel>) result
                            -> handleResponse(true, 105, result)));
                    break;

                // resend the registration code
                case 139:
                    AnalyticsUtil.trackResendCode(CommonUtils.getDeviceId(getActivity()));
                    String voucherId = ((ContainerFragment) getParentFragment()).getVoucherId();
                    // The resend payload carries only the parent's voucher id.
                    // The typed code is not sent.
                    RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<CodeResendModel>(
                            ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(activity),
                            RequestPayloads.resendRegistrationParams(voucherId).toString(), CodeResendModel.class,
                            new VolleyErrorListener(this, methodId), (IEncryption<CodeResendModel>) result
                            -> handleResponse(true, 139, result)));
                    break;

                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        } else {
            // Going offline between the click and here shows a snackbar instead of the toast, and
            // no progress dialog is shown.
            activity.showNoInternetSnackbar();
        }
    }


    @Override
    public void handleResponse(boolean isSuccess, int methodId, Object model) {

        // A reply can arrive after the screen has gone. Returning early avoids touching a
        // destroyed activity, or calling getString on a detached fragment, which throws
        // IllegalStateException.
        if ((null == this.baseActivity) || this.baseActivity.isDestroyed() || this.baseActivity.isFinishing() || !isAdded())
            return;
        //Password Expiry Check
        if (CommonUtils.checkPasswordExpired(isSuccess, model, baseActivity)) {
            // CommonUtils handles the expired password case itself. Here only the progress is
            // cleared and the normal handling below is skipped.
            dismissProgress();
            return;
        }

        super.handleResponse(isSuccess, methodId, model);
        switch (methodId) {
            case 105:
                if (isSuccess) {
                    SuccessResponseModel res = (SuccessResponseModel) model;
                    // Success needs status exactly 1. Any other status, such as 0, goes to the
                    // failure dialog. A null model shows nothing, and only the progress is
                    // dismissed.
                    if (res != null && res.status == 1) {
                        AnalyticsUtil.trackRegistrationCodeSuccess(CommonUtils.getDeviceId(getActivity()));
                        // The parent must be a NonMemberContainerFragment2 here, or the cast
                        // throws ClassCastException.
                        NonMemberContainerFragment2 parentFragment = (NonMemberContainerFragment2) getParentFragment();
                        parentFragment.showChildFragment(new NonMemberResortListFragment(), false, null);
                    } else {
                        if (res != null) {
                            AnalyticsUtil.trackRegistrationCodeFailure(CommonUtils.getDeviceId(getActivity()),
                                    (res.responseMessage != null ) ? res.responseMessage : getString(R.string.server_error_from_api));
                            // When the server sends no responseMessage, the generic server error
                            // string is shown and tracked instead.
                            CommonUtils.showSingleButtonDialog((res.responseMessage != null ) ? res.responseMessage : getString(R.string.server_error_from_api), getString(R.string.ok), getActivity());
                        }

                    }

                } else {
                    // A failure payload may be a plain String or a BaseModel. Any other type shows
                    // no toast, and only the progress is dismissed.
                    if (model instanceof String) {
                        ToastUtils.showToast(baseActivity, model.toString());
                        AnalyticsUtil.trackRegistrationCodeFailure(CommonUtils.getDeviceId(getActivity()),
                                model.toString());
                    } else if (model instanceof BaseModel) {
                        ToastUtils.showToast(baseActivity, ((BaseModel) model).getResponseMessage());
                    }
                }

                // Reached after every 105 outcome that passed the early returns, so the dialog
                // from performRequest is always closed.
                dismissProgress();
                break;

            case 139:
                if (isSuccess) {
                    CodeResendModel res = (CodeResendModel) model;
                    // A resend also needs non-null data. A reply with status 1 but null data falls
                    // to the else branch and shows the message or the generic error.
                    if (res != null && res.status == 1 && res.data != null) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.varification_code_has_been), getString(R.string.ok), getActivity());
                    } else {
                        if (res != null) {
                            CommonUtils.showSingleButtonDialog((res.responseMessage != null) ? res.responseMessage : getString(R.string.server_error_from_api), getString(R.string.ok), getActivity());

                        } else {
                            // Unlike submit, a null resend model still gets the generic server
                            // error dialog.
                            CommonUtils.showSingleButtonDialog(getString(R.string.server_error_from_api), getString(R.string.ok), getActivity());
                        }

                    }

                } else {
                    if (model instanceof String) {
                        ToastUtils.showToast(baseActivity, model.toString());
                    } else if (model instanceof BaseModelCM) {
                        ToastUtils.showToast(baseActivity, ((BaseModelCM) model).responseMessage);
                    }
                }

                // Closes the progress dialog for every 139 outcome that passed the early returns.
                dismissProgress();
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }

    }

    /*********************************************/
    /********************* Actions *********************/
    /*********************************************/

    @Override
    public void navigateBack() {
        super.navigateBack();
        // Runs after the base navigation, so focus also leaves the code field when going back.
        rootView.requestFocus();
    }

    /*********************************************/
    /********************* Toolbar interaction *********************/
    /*********************************************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // This is the up arrow of the toolbar set up in initViews.
            case android.R.id.home:
                navigateBack();
                return true;

            default:
                // Any other item logs an error and then falls through to the superclass.
                Logger.logError("", getString(R.string.wrong_case_selection));
        }

        return super.onOptionsItemSelected(item);
    }


    /*********************************************/
    /********************* Analytics *********************/
    /*********************************************/
    @Override
    public void onResume() {
        super.onResume();
        // The same screen event is logged with true on resume and false on pause, so each time the
        // screen is in the foreground it is bracketed by one pair of calls.
        ScreenAnalytics.logScreenVoucherConfirmationNonMember(getHostActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The closing half of the pair that starts in onResume, sent after the superclass has
        // paused.
        ScreenAnalytics.logScreenVoucherConfirmationNonMember(getHostActivity(), false);
    }

}
