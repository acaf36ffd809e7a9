/*
 * Activity base with a single ProgressDialog that is created on first use and reused. Every show
 * alias goes through showProgressDialog and every hide alias through hideProgressDialog. Request
 * end, password expiry, page load and onDestroy also hide it, so any of these ends the wait.
 */
package core.common.ui.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.base.ui.ApiCallback;

/**
 * Base of the app's screens: the request and response hooks of ApiCallback and the one
 * "please wait" dialog, which screens open and close under several names.
 */
public class BaseActivity extends AppCompatActivity implements ApiCallback {

    /**
     * Null until the first show. After that the same dialog is reused.
     */
    private ProgressDialog progressDialog;

    /**
     * Shows the dialog with message, or updates the message of the one already shown.
     */
    public void showProgressDialog(String message) {
        // A dialog cannot be shown on a screen that is finishing or destroyed, so the call is
        // dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key does not close it. Only the hide methods do.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        // Example: showProgressDialog("Loading") and then ("Saving") leaves one dialog that reads
        // "Saving".
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Hiding before any show, or hiding twice, has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(String message) {
        showProgressDialog(message);
    }

    public void showLoader(String message) {
        showProgressDialog(message);
    }

    public void showLoadingDialog(String message) {
        showProgressDialog(message);
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    public void hideLoader() {
        hideProgressDialog();
    }

    public void dismissProgress() {
        hideProgressDialog();
    }

    public void dismissProgressDialog() {
        hideProgressDialog();
    }

    public void dismissLoadingDialog() {
        hideProgressDialog();
    }

    public void dismissProgress2() {
        hideProgressDialog();
    }

    /**
     * Despite the name, this hides the dialog.
     */
    public void showProgressDismiss() {
        hideProgressDialog();
    }

    /**
     * A request has ended, whatever its outcome.
     */
    public void performRequestFinish() {
        hideProgressDialog();
    }

    /**
     * CommonUtils.checkPasswordExpired has already told the user; the screen only stops waiting.
     */
    public void onPasswordExpired() {
        hideProgressDialog();
    }

    public void handlePasswordExpired() {
        onPasswordExpired();
    }

    /**
     * A web page the screen opened has finished loading.
     */
    public void onPageLoaded() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is closed while the
        // activity still exists.
        hideProgressDialog();
        super.onDestroy();
    }
}
