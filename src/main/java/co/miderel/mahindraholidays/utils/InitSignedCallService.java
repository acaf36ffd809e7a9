/*
 * Started service that initialises the CleverTap Signed Call SDK unless a stored preference says
 * this is already done. It builds a JSON object of account id, API key, caller id, app id and
 * member name, plus a local in-app alert asking for notification permission. Both go to
 * SignedCallAPI.init along with the default CleverTap instance. The result only reaches the log,
 * through the callback. This code reads the preference but never sets it.
 */
package co.miderel.mahindraholidays.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import co.miderel.mahindraholidays.R;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.inapp.CTLocalInApp;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class InitSignedCallService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the preference is set, the method returns at once and init is not called again.
        if (AppPreferences.isSignedCallInitialized(this)) {
            return super.onStartCommand(intent, flags, startId);
        }
        /**
         * Define a callback for SignedCallInit success and failure
         */
        SignedCallInitResponse signedCallInitResponse = new SignedCallInitResponse() {
            @Override
            public void onSuccess() {
                Log.d("cleverTap", "init success");
            }

            @Override
            public void onFailure(InitException e) {
                //error handling with error code,error message
                // and error explanation
                Log.d("SignedCall: ", "error code: " + e.getErrorCode() + "\n error message: " + e.getMessage() + "\n error explanation: " + e.getExplanation());
                // Every failure is logged on the line above; only the SdkNotInitializedException
                // code adds this second line.
                if (e.getErrorCode() == InitException.SdkNotInitializedException.getErrorCode()) {
                    Log.d("cleverTap", "init Failed");
                }
            }
        };

        JSONObject details = new JSONObject();
        /** Add signedcall details
         * (accountId, apiKey, cuid, appId and name)
         */
        try {
            details.put("accountId", getResources().getString(R.string.clevertap_signed_call_account_id));
            details.put("apiKey", getResources().getString(R.string.clevertap_signed_call_api_key));
            // The caller id is "CMH_" plus the stored member id, so member "12345" gives
            // "CMH_12345". A null id becomes "CMH_null" through string concatenation.
            details.put("cuid", "CMH_" + AppPreferences.getMemberId(this));
            details.put("appId", "com.example.resortapp");
            details.put("name", AppPreferences.getMemberName(this));
        } catch (JSONException e) {
            // The puts run in order, so a JSONException skips the later keys. It is only printed,
            // and init still runs with the keys added so far.
            e.printStackTrace();
        }

        /**
         * Configure in app push notification primer that requests for notification permission
         */

        JSONObject jsonObject = CTLocalInApp.builder()
                .setInAppType(CTLocalInApp.InAppType.ALERT)
                .setTitleText("Get Notified")
                .setMessageText("Enable Notification permission")
                .followDeviceOrientation(true)
                .setPositiveBtnText("Allow")
                .setNegativeBtnText("Cancel")
                .build();

        /**
         * call signedCall init method.
         */
        SignedCallInitConfiguration signedCallInitConfiguration = new SignedCallInitConfiguration.Builder(details, false)
                .promptReceiverReadPhoneStatePermission(true)
                .promptPushPrimer(jsonObject)
                .build();

        // Verbose SDK logging is set for the whole process before init, so init's own logging is
        // included.
        SignedCallAPI.setDebugLevel(SignedCallAPI.LogLevel.VERBOSE);
        SignedCallAPI.getInstance().init(getApplicationContext(), signedCallInitConfiguration, CleverTapAPI.getDefaultInstance(this), signedCallInitResponse);

        // Returns the base Service result, which is START_STICKY for current targets, whether or
        // not init ran.
        return super.onStartCommand(intent, flags, startId);
    }
}
