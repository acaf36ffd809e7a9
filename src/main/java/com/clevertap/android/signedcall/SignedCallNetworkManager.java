/*
 * Posts a user profile to the Signed Call auth endpoint and turns the HTTP outcome into success or
 * failure callbacks on a RequestListener. One process-wide instance is created lazily. The
 * endpoint domain and retry delay are read from SCStorageHelper, and the request is sent through
 * the CleverTap instance that SignedCallAPI holds. A 2xx response with a payload yields onSuccess.
 * Every other outcome maps to one of three InitException values, depending on whether the request
 * got a response and on the response code.
 */
package com.clevertap.android.signedcall;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.BaseNetworkManager;
import com.clevertap.android.signedcall.interfaces.RequestListener;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.network.Http;
import com.clevertap.android.signedcall.network.HttpCallback;
import com.clevertap.android.signedcall.network.HttpResponse;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SignedCallNetworkManager implements BaseNetworkManager {

    /**
     * The field is volatile so that a thread outside the synchronized block in getInstance sees a
     * fully constructed instance.
     */
    private static volatile BaseNetworkManager instance;

    private SignedCallNetworkManager() {
        // Once the instance exists, any later construction, for example through reflection, throws
        // instead of creating a second manager.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of SignedCallNetworkManager class.");
        }
    }

    /**
     * This is double-checked locking. The lock is taken only while the instance is still null, and
     * the second check keeps two racing threads from both constructing one.
     */
    public static BaseNetworkManager getInstance() {
        if (instance == null) {
            synchronized (SignedCallNetworkManager.class) {
                if (instance == null) {
                    instance = new SignedCallNetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Authenticate the user profile with the Signed Call servers
     *
     * @param context         - Current context
     * @param authProfileRequestBody - Payload to be posted to the auth endpoint
     * @param requestListener - Listener for the callbacks
     */
    @Override
    public void authenticateProfile(Context context,
                                    AuthProfileRequestBody authProfileRequestBody,
                                    RequestListener<AuthProfileResponseBody.Payload> requestListener) {

        CleverTapAPI cleverTapInstance = SignedCallAPI.getInstance().getCleverTapApi();
        // The domain has no default, and the retry delay defaults to 15 seconds when nothing is
        // stored.
        String domain = SCStorageHelper.getString(context, "domain", null);
        int retryDelay = SCStorageHelper.getInt(context, "retryDelay", 15);


        SignedCallAPI.getLogger().verbose("[SignedCall]", "Authenticating the user profile..");


        // When either the CleverTap instance or the stored domain is missing, no request is sent
        // and the listener receives no callback at all.
        if (cleverTapInstance != null && domain != null) {
            // The request goes to domain + "/auth" with the profile JSON as its body. It uses
            // 10-second connect and read timeouts and the stored delay as the backoff interval.
            // Codes 400 and 404 are passed as the codes excluded from backoff.
            new Http.Request(cleverTapInstance, "POST")
                    .url(domain + "/auth")
                    .body(authProfileRequestBody.toJson())
                    .withBackoffCriteria(-1, retryDelay, TimeUnit.SECONDS)
                    .excludeResponseCodesToBackoff(new Integer[]{400, 404})
                    .backoffCriteriaFailedListener(
                            SignedCallAPI.getInstance().getBackoffCriteriaFailedListener())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .enableLog(true)
                    .execute(new HttpCallback() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            try {
                                // A body that is not a JSONObject throws ClassCastException here;
                                // the catch below reports it as SdkNotInitializedException.
                                JSONObject responsePayload = (JSONObject) response.body();
                                AuthProfileResponseBody authProfileResponse = AuthProfileResponseBody
                                        .fromJson(responsePayload);

                                if (response.isSuccessful()) {
                                    SignedCallAPI.getLogger().verbose("[SignedCall]", "User Profile is authenticated successfully!");
                                    // A 2xx response whose body is missing or has a false status
                                    // is reported as SdkNotInitializedException, and the same holds
                                    // for an empty payload.
                                    if (authProfileResponse != null && authProfileResponse.status()) {
                                        AuthProfileResponseBody.Payload payload = authProfileResponse.payload();
                                        if (payload == null) {
                                            SignedCallAPI.getLogger()
                                                    .debug("[SignedCall]", "Empty payload received in Auth response, can't complete the SDK initialization!");
                                            requestListener.onFailure(InitException.SdkNotInitializedException);
                                            return;
                                        }
                                        requestListener.onSuccess(payload);
                                    } else {
                                        requestListener.onFailure(InitException.SdkNotInitializedException);
                                    }
                                } else if (response.code() == 400) {
                                    String error = (authProfileResponse != null) ? authProfileResponse.getError() : null;
                                    SignedCallAPI.getLogger().debug("[SignedCall]", "Bad Request : " + error);
                                    requestListener.onFailure(InitException.BadRequestException);
                                } else {
                                    requestListener.onFailure(InitException.SdkNotInitializedException);
                                    SignedCallAPI.getLogger()
                                            .debug("[SignedCall]", "Unhandled authentication failure during Signed Call SDK initialization!");

                                }
                            } catch (Exception e) {
                                requestListener.onFailure(InitException.SdkNotInitializedException);
                                SignedCallAPI.getLogger()
                                        .debug("[SignedCall]", "Exception while initializing the SDK: " + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            requestListener.onFailure(InitException.AuthFailureException);

                            if (e != null) {
                                SignedCallAPI.getLogger()
                                        .debug("[SignedCall]", "Authentication failure during Signed Call SDK initialization: " + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    });

        }

    }

}
