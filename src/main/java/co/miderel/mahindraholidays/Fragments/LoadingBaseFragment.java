/*
 * Gives subclasses one progress dialog that is created on first use and then reused by
 * showProgress and dismissProgress. When the host activity is an ActivityNonMember, onCreate also
 * stores the parent fragment as an AboutMembershipFragment in host. Both dialog methods catch and
 * log any exception rather than letting it propagate.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Dialog;
import android.os.Bundle;

import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import core.base.ui.fragment.BaseFragment;

public class LoadingBaseFragment extends BaseFragment {

    private final String logTag = LoadingBaseFragment.class.getSimpleName();

    /**
     * Set only when the host activity is an ActivityNonMember; it stays null otherwise.
     */
    public AboutMembershipFragment host;

    private Dialog progressDialog;

    public LoadingBaseFragment() {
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
            // A dialog that was never created or is already hidden is left alone, so extra calls
            // are harmless.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }
    }

    /**
     * shows the loader dialog
     */
    protected void showProgress(String message) {

        try {
            // No dialog is created or shown without a live activity, because a finishing activity
            // cannot show a window.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            // The dialog is created at most once per fragment and reused on later calls.
            if (progressDialog == null)
                progressDialog = CommonUtils.createProgressDialog(getContext());
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the parent fragment to be an AboutMembershipFragment whenever the host
        // is an ActivityNonMember.
        if (getActivity() instanceof ActivityNonMember)
            host = (AboutMembershipFragment) getParentFragment();

    }
}
