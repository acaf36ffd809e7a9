package co.miderel.mahindraholidays.Fragments;

import android.app.Dialog;
import android.os.Bundle;

import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import core.base.ui.fragment.BaseFragment;
import core.base.utils.KeyboardUtils;

/**
 * Base class for non member fragments; holds the host activity and a loader dialog
 */
public class NonMemberBaseFragment extends BaseFragment {
    private Dialog progressDialog;
    public ActivityNonMember activity;

    public NonMemberBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void getData(int requestCode) {

    }

    @Override
    public void updateUi(boolean success, int requestCode, Object response) {

    }

    /**
     * dismiss the loader
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }
    }

    /**
     * shows the loader dialog
     */
    protected void showProgress(String message) {
        try {
            // activity is set only in onCreate under ActivityNonMember, so before that, or under
            // any other host, no loader is shown.
            if (activity == null || activity.isFinishing()) return;
            // The dialog is created once, on first show, with the activity as context, and then
            // reused.
            if (progressDialog == null) progressDialog = CommonUtils.createProgressDialog(activity);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Logger.logError("System exception:", e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Under any other host activity, activity stays null, and subclasses using it would throw.
        if (getActivity() instanceof ActivityNonMember)
            activity = (ActivityNonMember) getActivity();
    }

    /**
     * Called before another screen is opened; does nothing here.
     */
    public void prepareForNavigation() {

    }

    /**
     * Leaves this screen the way the back key does.
     */
    public void navigateBack() {
        getActivity().onBackPressed();
    }

    /**
     * Hides the soft keyboard; subclasses then move focus off their input fields.
     */
    public void resetFocus() {
        KeyboardUtils.hideKeyboard(getActivity(), getView());
    }

    /**
     * Brings the screen back to its resting state: keyboard hidden.
     */
    public void refreshView() {
        resetFocus();
    }
}
