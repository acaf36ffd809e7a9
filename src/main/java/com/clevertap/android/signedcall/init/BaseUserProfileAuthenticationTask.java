/*
 * Authenticates a user profile over the network and, on success, turns the response into a Signed
 * Call session that is registered and saved to shared preferences. authenticate sends the request
 * through the network manager. A network failure goes straight to the caller's listener, while a
 * success schedules session creation as an IO task on the CleverTap executors. That task builds
 * the session config, adds the init parameters, registers it with the factory, writes the session
 * fields to preferences and then reports null to the listener. Errors raised along the way report
 * an init exception.
 */
package com.clevertap.android.signedcall.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.sdk.task.CTExecutors;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.SignedCallFactory;
import com.clevertap.android.signedcall.SignedCallNetworkManager;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.interfaces.RequestListener;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.tasks.SCTaskCommand;
import com.clevertap.android.signedcall.utils.SignedCallInitConfigConverter;

public abstract class BaseUserProfileAuthenticationTask implements SCTaskCommand {

    /**
     * On the success path the listener is invoked from inside the IO task, so callers should not
     * assume it runs on the thread that called authenticate.
     */
    protected void authenticate(Context context, AuthProfileRequestBody authProfileRequestBody,
                                SignedCallInitConfiguration initConfiguration, OnUserProfileAuthenticatedListener listener) {
        // On a null request body this reports a failure to the listener after logging.
        if (authProfileRequestBody == null) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Issue when creating the authProfileRequestBody to authenticate the user profile");
            listener.onCompleted(InitException.SdkNotInitializedException);
            return;
        }

        SignedCallNetworkManager.getInstance().authenticateProfile(context, authProfileRequestBody, new RequestListener<AuthProfileResponseBody.Payload>() {
            @Override
            public void onSuccess(AuthProfileResponseBody.Payload payload) {
                createOrRefreshSessionConfig(authProfileRequestBody, payload);
            }

            @Override
            public void onFailure(BaseException exception) {
                listener.onCompleted(exception);
            }

            /** Builds the Signed Call session from [authProfileRequestBody] and [payload].
             * - Initialises Signed Call [SignedCallSessionConfig] object
             * - Saves the session details to SharedPref
             */
            private void createOrRefreshSessionConfig(AuthProfileRequestBody authProfileRequestBody, AuthProfileResponseBody.Payload payload) {
                // The CleverTap instance config is needed to obtain the executors; when it is
                // null, no IO task is scheduled.
                CleverTapInstanceConfig config = SignedCallAPI.getInstance().getCleverTapConfig();
                if(config != null ){
                    CTExecutors ctExecutors  = CTExecutorFactory.executors(config);
                    // Session creation and the preference writes run as a named IO task; the
                    // lambda returns null because the task produces no result value.
                    ctExecutors.ioTask().execute("createAndSaveSessionConfigToPrefs", () -> {
                        try {
                            SignedCallSessionConfig signedCallSessionConfig = SignedCallSessionConfig.createInstance(authProfileRequestBody, payload);
                            // A null session config is reported to the listener; a null JSON
                            // returns quietly without notifying the listener.
                            if (signedCallSessionConfig == null) {
                                SignedCallAPI.getLogger().debug("SignedCall session config can't be null to persist the auth profile details");
                                listener.onCompleted(InitException.SdkNotInitializedException);
                                return null;
                            }

                            // Init parameters are merged before registration, so the registered
                            // session already carries them.
                            signedCallSessionConfig.addInitConfigParams(initConfiguration);

                            // Registration happens before serialization, so the session is active
                            // in memory even when the JSON step below returns early without
                            // persisting.
                            SignedCallFactory.initSignedCallSessionConfig(signedCallSessionConfig);

                            // Persist the session config
                            String json = signedCallSessionConfig.toJSONString();
                            if (json == null) {
                                SignedCallAPI.getLogger().debug("[SignedCall]", "Unable to save session config in SharedPrefs, config Json is null");
                                return null;
                            }
                            SharedPreferences.Editor sharedPrefEditor = SCStorageHelper.getPreferences(context).edit();
                            // The four session values are staged on one editor and written by the
                            // single persist call below.
                            sharedPrefEditor.putBoolean("activeSession", true);
                            sharedPrefEditor.putString("signedCallInitConfig", SignedCallInitConfigConverter.toJson(initConfiguration).toString());
                            sharedPrefEditor.putString("signallingJwt", payload.getSignallingJwt());
                            sharedPrefEditor.putInt("retryDelay", payload.getRetryDelay());

                            SCStorageHelper.persistImmediately(sharedPrefEditor);
                            // Success is reported only after the persist call returns, so the
                            // listener is notified after the session values have been handed to
                            // storage.
                            listener.onCompleted(null);
                        } catch (Exception e) {
                            SignedCallAPI.getLogger().debug("[SignedCall]", "Issue when setting up the configuration for Signed Call session");
                            listener.onCompleted(InitException.SdkNotInitializedException);
                            e.printStackTrace();
                        }
                        return null;
                    });
                }
            }
        });
    }

    /**
     * A null argument means the session was created and persisted; a non-null one carries the
     * failure, either from the network or from session setup.
     */
    public interface OnUserProfileAuthenticatedListener {
        void onCompleted(BaseException exception);
    }
}
