/*
 * Requests a fresh expiry token and then replays a wrapped encrypted request with it.
 * doInBackground only queues the refresh call through RequestManager, unless the wrapped request
 * is the refresh call itself. The answer comes back through updateUi, either from the decrypting
 * callback or from the VolleyErrorListener. A valid token is written into the wrapped request's
 * headers and into preferences, and the request is then queued again with its own error listener
 * and callback, so its original caller sees the replayed result. Response code 34 ends the session
 * instead, and every other outcome hides the loader and dismisses the shared progress dialog.
 */
package co.miderel.mahindraholidays.utils.tasks;

import android.content.Intent;
import android.os.AsyncTask;

import co.miderel.mahindraholidays.activities.LoginActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.LoginModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

import com.miderel.model.EncryptedRequest;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.login.LoginManager;

import app.base.ui.ApiCallback;
import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

public class RefreshTokenTask extends AsyncTask<String, Void, String> implements ApiCallback {

    /**
     * The request to replay; its header map is changed in place when a token arrives.
     */
    private EncryptedRequest request;

    public RefreshTokenTask(EncryptedRequest encryptedRequest) {
        this.request = encryptedRequest;
    }

    @Override
    protected String doInBackground(String... params) {
        // When the wrapped request is itself the refresh call, it is reported as a failure instead
        // of being refreshed, so the loader is hidden and a failure is tracked. No refresh is sent
        // for it, and the failure is reported on the main thread.
        if (request.url.equals(ApiEndpoints.GET_REFRESH_TOKEN)) {
            return ApiEndpoints.GET_REFRESH_TOKEN;
        }

        // Only queues the refresh request; null is returned so onPostExecute does nothing and the
        // result is handled in updateUi.
        fetchData(138);

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s != null) {
            // Reported as a failure with request code 138 and no response, which lands in the
            // final else branch of updateUi.
            updateUi(false, 138, null);
        }

    }

    @Override
    public void fetchData(int requestCode) {

        AnalyticsUtil.trackRefreshTokenHit(CommonUtils.getDeviceId(ApplicationClass.getCurrentContext()));

        // Sent with an empty payload; errors go to a VolleyErrorListener bound to this task and
        // code 138.
        RequestManager.addRequest(new JsonObjectRequestEncrypted<LoginModel>(ApiEndpoints.GET_REFRESH_TOKEN,
                RequestPayloads.requestHeaders(ApplicationClass.getCurrentContext()),
                "", LoginModel.class,
                new VolleyErrorListener(this, 138),
                new IEncryption<LoginModel>() {
                    @Override
                    public void deliverResponseDecrypted(LoginModel responseString) {
                        updateUi(true, 138, responseString);
                    }
                }));


    }

    @Override
    public void updateUi(boolean isSuccess, int requestCode, Object response) {

        // The instanceof test also rules out null; a failure or any other response type falls to
        // the last branch.
        if (isSuccess && response != null && response instanceof LoginModel) {
            LoginModel refreshTokenModel = (LoginModel) response;
            // Checked before status, so responseCode 34 logs out even when status is 1.
            if(refreshTokenModel.responseCode == 34) {
                AnalyticsUtil.trackRefreshTokenHitSuccess(CommonUtils.getDeviceId(ApplicationClass.getCurrentContext()));
                logout();
                try {
                    ((BaseActivity) ApplicationClass.getCurrentContext()).hideLoader();
                    CommonUtils.progressDialog.dismiss();
                } catch (Exception e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
            } else if (refreshTokenModel.status == 1 && refreshTokenModel.data != null && !StringUtils.isNullOrEmpty(refreshTokenModel.data.MemberAuth)) {
                AnalyticsUtil.trackRefreshTokenHitSuccess(CommonUtils.getDeviceId(ApplicationClass.getCurrentContext()));

                try {
                    // With a null header map, the token is still saved to preferences and the
                    // request is replayed without it.
                    if (request.mRequestHeaders != null) {
                        request.mRequestHeaders.put("ExpiryToken", refreshTokenModel.data.MemberAuth);
                    }

                    AppPreferences.setExpiryToken(ApplicationClass.getCurrentContext(),refreshTokenModel.data.MemberAuth);
                    // The replay reuses the url, payload, model class, error listener and callback
                    // of the stored request.
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(request.url, request.mRequestHeaders, request.jsonPayload, request.clazz, request.errorListener, request.iJsonObjectRequestCustomCallBack));
                } catch (Exception e) {
                    // Any failure while replaying hides the loader and dismisses the progress
                    // dialog.
                    try {
                        ((BaseActivity) ApplicationClass.getCurrentContext()).hideLoader();
                        CommonUtils.progressDialog.dismiss();
                    } catch (Exception ex) {
                        Logger.logVerbose("TAG", "" + ex.getMessage());
                    }
                }
            } else {
                AnalyticsUtil.trackRefreshTokenHitFailed(CommonUtils.getDeviceId(ApplicationClass.getCurrentContext()));
                try {
                    ((BaseActivity) ApplicationClass.getCurrentContext()).hideLoader();
                    CommonUtils.progressDialog.dismiss();
                } catch (Exception ex) {
                    Logger.logError("Exception", ex.toString());
                }
            }

        } else {
            AnalyticsUtil.trackRefreshTokenHitFailed(CommonUtils.getDeviceId(ApplicationClass.getCurrentContext()));
            try {
                ((BaseActivity) ApplicationClass.getCurrentContext()).hideLoader();
                CommonUtils.progressDialog.dismiss();
            } catch (Exception e) {
                Logger.logError("Exception", e.toString());
            }
        }

    }

    /**
     * Does nothing without a current context. Session data is cleared, and then login opens in a
     * new task with the existing task cleared; FLAG_ACTIVITY_NEW_TASK also allows starting it from
     * a non-activity context. A failing social-login logout is ignored so that navigation still
     * happens.
     */
    private void logout() {
        if (ApplicationClass.getCurrentContext() == null) return;

        CommonUtils.clearSessionData(ApplicationClass.getCurrentContext());
        AnalyticsUtil.trackLogout(AppPreferences.getMemberId(ApplicationClass.getCurrentContext()), ApplicationClass.getCurrentContext());
        Intent intent = new Intent(ApplicationClass.getCurrentContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("COMING_FROM_LOGOUT", true);

        try {
            LoginManager.getInstance().logOut();
        } catch (Exception ignored) {}
        ApplicationClass.getCurrentContext().startActivity(intent);
    }

}
