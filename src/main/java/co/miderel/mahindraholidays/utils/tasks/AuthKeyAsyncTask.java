/*
 * Runs the startup handshake: it fetches configuration settings and applies them, then requests an
 * authentication salt, derives and stores the auth key, and reports the outcome through
 * ResultCallback. doInBackground arms a 5.5 second timer and queues the config request. Its reply
 * passes through updateUi on a worker thread into onConfigResult; if the timer fires first, it
 * starts a ConfigLoader with this task as its callback, which can reach onConfigResult or
 * onMaintenanceConfig. The synchronized resultPending flag lets only the first of those results
 * proceed. onConfigResult posts the authentication request to the main thread, and its reply is
 * handled on another worker thread that posts the final callback back to the main thread.
 */
package co.miderel.mahindraholidays.utils.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.InfoBannerActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AuthenticationModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;

import app.base.ui.ApiCallback;
import core.base.utils.KeyDecoder;
import core.common.util.StringUtils;

public class AuthKeyAsyncTask extends AsyncTask<String, Void, String> implements ApiCallback, ConfigLoader.ConfigCallback {
    private final String tag = AuthKeyAsyncTask.class.getSimpleName();
    private Activity activity;
    private ResultCallback callback;
    /**
     * Token taken from the "token" header of a config reply that arrives as a VolleyError; it is
     * empty until then and is hashed with the request timestamp in every config request.
     */
    private String token = "";
    /**
     * Allows one config re-send after a token arrives. It is cleared when the re-send is queued
     * and set back on a successful config reply, so a second token reply in a row sends nothing.
     */
    private boolean retryEnabled = true;
    /**
     * Main-looper handler created by the config worker thread; onConfigResult creates its own when
     * the timer route arrives before any config reply has been handled.
     */
    private Handler mainHandler;
    private Handler timeoutHandler;
    /**
     * Fired by timeoutHandler 5500 ms after doInBackground starts. It builds a ConfigLoader with
     * this task as its callback, which gives a second route to onConfigResult or
     * onMaintenanceConfig when the config request is slow.
     */
    private Runnable timeoutRunnable = () -> new ConfigLoader(activity, this);
    /**
     * True until the first config result or maintenance notice is accepted. Both synchronized
     * callbacks check and clear it, so a later result from the other route is dropped. Example:
     * the timer fires at 5.5 s and the loader answers, then the network reply arrives at 6 s and
     * returns early.
     */
    private boolean resultPending = true;
    private String seasonChartUrl;

    /**
     * The activity supplies preferences, guest headers, the main looper and the banner launch. The
     * callback may be null, in which case outcomes are only stored, logged and tracked.
     */
    public AuthKeyAsyncTask(Activity activity, ResultCallback callback) {
        Logger.logDebug(tag, "AuthKeyAsyncTask");
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void getData(int tag) {
        Logger.logDebug(this.tag, "getData");
        switch (tag) {

            case 137: // configuration settings
                CleverTapAnalytics.trackConfigInitiated("https://config.resorts.example/configurationSetting");
                // One timestamp feeds both the hashed token here and the headers built below, so
                // both carry the same value; on the first call this.token is empty.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String token = CommonUtils.hashWithTokenAndTime(this.token, timestamp);
                // The local token shadows the field: the payload gets the raw field value and its
                // timestamped hash.
                String params = RequestPayloads.apiServerParams("6.4", "3.8", "PROD", this.token, token)
                        .toString();
                JsonObjectRequestAESEncrypted<ConfigurationSettingUrlsModels> request = new JsonObjectRequestAESEncrypted<>("https://config.resorts.example/configurationSetting",
                        RequestPayloads.jsonHeaders(timestamp),
                        params,
                        ConfigurationSettingUrlsModels.class,
                        new VolleyErrorListener(this, 137),
                        new IEncryption<ConfigurationSettingUrlsModels>() {
                            @Override
                            public void deliverResponseDecrypted(ConfigurationSettingUrlsModels data) {
                                updateUi(true, 137, data);
                            }
                        });
                // The request runs asynchronously and nothing here waits for it, so doInBackground
                // returns at once.
                RequestManager.addRequest(request);
                break;
            case 1: // authentication
                CleverTapAnalytics.trackAuthInitiated(" Auth Api getData Call" + ApiEndpoints.GET_AUTHENTICATION_REQUEST + " " + tag);
                // Authentication uses guest headers from the activity rather than the timestamp
                // headers of the config call.
                String authParams = RequestPayloads.authenticationParams().toString();
                JsonRequest<AuthenticationModel> authRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_AUTHENTICATION_REQUEST,
                        RequestPayloads.guestRequestHeaders(activity),
                        authParams,
                        AuthenticationModel.class,
                        new VolleyErrorListener(this, 1),
                        new IEncryption<AuthenticationModel>() {
                            @Override
                            public void deliverResponseDecrypted(AuthenticationModel response) {
                                updateUi(true, 1, response);
                            }
                        });
                authRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(authRequest);
                break;

            default:
                Logger.logError(this.tag, activity.getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void updateUi(boolean isRequestSuccess, int tag, Object data) {
        Logger.logDebug(this.tag, "updateUi");
        // Without an activity there is nothing to store into or post to, so the reply is dropped.
        if (activity == null) return;
        BaseModelCM baseModel = null;
        if (data instanceof BaseModelCM) {
            baseModel = (BaseModelCM) data;
        }
        // When the helper reports an expired password, the callback gets a failure with the
        // model's response code, or 0 when data is not a BaseModelCM, and nothing further runs.
        if (CommonUtils.checkPasswordExpired(isRequestSuccess, data, activity)) {
            if (this.callback != null) {
                callback.onResult(false, baseModel == null ? 0 : baseModel.responseCode);
            }
            return;
        }
        if (!isRequestSuccess) {
            switch (tag) {
                case 1:
                    CleverTapAnalytics.trackApiFailure("GET AUTH", data.toString());
                    break;
                case 137:
                    CleverTapAnalytics.trackApiFailure("GET_CONFIGURATION_SETTING", data.toString());
                    break;
            }
            // With a callback, a failed request ends here. Without one, control reaches the
            // switch, whose worker threads find nothing to do for a failure.
            if (callback != null) {
                callback.onResult(false, baseModel == null ? 0 : baseModel.responseCode);
                return;
            }
        }

        switch (tag) {

            case 1:
                new Thread(new Runnable() {
                    public void run() {
                        // Guards the cast below; a failed reply or one that is not an
                        // authentication model ends the thread.
                        if (!isRequestSuccess || !(data instanceof AuthenticationModel))
                            return;
                        CleverTapAnalytics.trackAuthResponse(tag + " Auth Api sucessfull Response " + ApiEndpoints.GET_AUTHENTICATION_REQUEST);
                        // Posting through this handler moves onResult onto the main thread,
                        // because this run method executes on a plain background thread.
                        final Handler handler = new Handler(activity.getMainLooper());
                        AuthenticationModel response = (AuthenticationModel) data;
                        // A usable reply needs status 1 and a salt; anything else is reported as a
                        // failure with the reply's responseCode.
                        if (response.status == 1 && response.data != null && response.data.salt != null) {
                            // The auth key is the SHA-256 hex of the decoded token key, the
                            // encrypted salt and the decoded token id, joined in that order.
                            // Changing the order or any part yields a different key.
                            AppPreferences.setAuthKey(activity, CommonUtils.sha256Hex(KeyDecoder.decode(AppConfigLoader.appTokenKey) + CommonUtils.encryptString(response.data.salt) + KeyDecoder.decode(AppConfigLoader.appTokenId)));
                            if (callback != null) {
                                if (activity != null) {
                                    AnalyticsEvents.logAuthSuccess(CommonUtils.getDeviceId(activity));
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(true, response.responseCode);
                                    }
                                });
                            }
                        } else {
                            if (activity != null) {
                                // Only the analytics differ here: the server message is recorded
                                // when present, otherwise a blank-model note.
                                if (!StringUtils.isEmpty(response.responseMessage)) {
                                    CleverTapAnalytics.trackAuthResponse(isRequestSuccess + " " + response.responseMessage + " 1 " + ApiEndpoints.GET_AUTHENTICATION_REQUEST);
                                } else {
                                    CleverTapAnalytics.trackAuthResponse(isRequestSuccess + " Authentication Model Blank 1");
                                }
                            }
                            if (callback != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(false, response.responseCode);
                                    }
                                });
                            }
                        }
                    }
                }).start();

                break;

            case 137:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned before either branch so that both the retry post and
                        // onConfigResult can use it.
                        mainHandler = new Handler(activity.getMainLooper());
                        try {
                            // A VolleyError delivered as a success carries a fresh token in its
                            // response headers, and the config request is then sent again with
                            // that token.
                            if (isRequestSuccess && data instanceof VolleyError) {
                                VolleyError volleyError = (VolleyError) data;
                                token = volleyError.networkResponse.headers.get("token");

                                // The re-send goes through the main thread, where retryEnabled
                                // limits it to one attempt until a config reply succeeds.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (retryEnabled) {
                                            retryEnabled = false;
                                            CleverTapAnalytics.trackConfigResponse("Failure 404");
                                            getData(137);
                                        }
                                    }
                                });

                            } else if (isRequestSuccess && data instanceof ConfigurationSettingUrlsModels) {
                                // Re-arms the single token retry for any later config request.
                                retryEnabled = true;
                                final ConfigurationSettingUrlsModels response = ((ConfigurationSettingUrlsModels) data);
                                CleverTapAnalytics.trackConfigResponse("Success");
                                if (response.status == 1) {
                                    if (response.data != null) {
                                        // This call runs on the worker thread, while the timer
                                        // route can also reach onConfigResult, which is why that
                                        // method is synchronized.
                                        AuthKeyAsyncTask.this.onConfigResult(response);
                                    } else {
                                        Logger.logInfo(AuthKeyAsyncTask.this.tag, "Data is null");
                                    }
                                } else {
                                    Logger.logInfo(AuthKeyAsyncTask.this.tag, "status is false");
                                }
                            }
                        } catch (Exception e) {
                            Logger.logError("Exception", e.toString());

                        }
                    }
                }).start();
                break;
            default:
                Logger.logError(this.tag, activity.getString(R.string.wrong_case_selection));
                break;
        }
    }


    @Override
    protected String doInBackground(String... params) {
        Logger.logDebug(this.tag, "doInBackground");

        timeoutHandler = new Handler(Looper.getMainLooper());
        // If no config result cancels it within 5500 ms, timeoutRunnable starts the ConfigLoader
        // fallback.
        timeoutHandler.postDelayed(timeoutRunnable, 5500);

        getData(137);
        return null;
    }

    @Override
    public synchronized void onConfigResult(ConfigurationSettingUrlsModels configurationSettingModels) {
        if (timeoutHandler != null) {
            // The timer is cancelled before the null and pending checks, so even a null or late
            // result stops the fallback from starting.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (configurationSettingModels == null || !resultPending) return;
        resultPending = false;
        // The network route reaches here only after checking that response.data is non-null. When
        // appUrls is absent, the stored season chart URL is left as it was.
        if (configurationSettingModels.data.appUrls != null) {
            seasonChartUrl = configurationSettingModels.data.appUrls.seasonChartUrl;
            AppPreferences.setSeasonChartUrl(activity, seasonChartUrl);
        }
        // These are stored and applied before getData(1) is posted, so the auth request is built
        // after the new settings are in place.
        AppPreferences.setBaseUrlKeys(activity, configurationSettingModels);
        AppConfigLoader.applySettings(configurationSettingModels);

        if (mainHandler == null) {
            // The timer route can arrive before any config reply has created mainHandler.
            mainHandler = new Handler(activity.getMainLooper());
        }
        // Queueing authentication on the main thread keeps it off whichever thread delivered this
        // result.
        mainHandler.post(() -> getData(1));

    }

    /**
     * Receives the final outcome: true with the auth reply's response code once the key is stored,
     * otherwise false with the server code or 0. Auth outcomes are posted to the main thread; the
     * early failure paths call it on the thread running updateUi.
     */
    public interface ResultCallback {
        void onResult(boolean success, int responseCode);
    }

    @Override
    public synchronized void onMaintenanceConfig(ConfigurationSettingUrlsModels data) {
        if (data != null && resultPending) {
            resultPending = false;
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }
            Intent i = new Intent(activity, InfoBannerActivity.class);
            i.putExtra("discription", data.description);
            i.putExtra("message", data.message);
            i.putExtra("title", data.title);
            i.putExtra("isImageType", data.isImageType);
            i.putExtra("background", data.background);
            i.putExtra("errorIcon", data.error_image);
            // Together these flags clear the existing task, so the banner starts as its only
            // activity and back does not return to the launching screen.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
        }
    }
}
