// Stands in for the CleverTap Signed Call SDK's SignedCallValidator (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.validation;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.SCCallRequest;

import org.json.JSONObject;

/** Checks init configurations and call requests before the SDK acts on them. */
public class SignedCallValidator implements IValidator {

    /**
     * Checks run in order, and the first failure is returned as its InitException or
     * CallException; a result carrying null means success, which ValidationResult.isSuccess
     * reports.
     */
    @Override
    public ValidationResult validateInitConfiguration(Context context, SignedCallInitConfiguration configuration,
                                                      CleverTapAPI cleverTapAPI) {
        if (context == null) {
            return new ValidationResult(InitException.AppContextRequiredException);
        }
        if (cleverTapAPI == null) {
            return new ValidationResult(InitException.CleverTapApiInstanceRequiredException);
        }
        if (configuration == null || configuration.getInitJson() == null) {
            return new ValidationResult(InitException.InitConfigRequiredException);
        }
        JSONObject initJson = configuration.getInitJson();
        if (initJson.optString("accountId").isEmpty() || initJson.optString("apiKey").isEmpty()) {
            return new ValidationResult(InitException.MissingAccountIdOrApiKeyException);
        }
        if (initJson.optString("cuid").isEmpty()) {
            return new ValidationResult(InitException.MissingCuIdException);
        }
        return new ValidationResult(null);
    }

    @Override
    public ValidationResult validateCallRequest(Context context, SCCallRequest callRequest) {
        if (SignedCallAPI.getInstance().getCoreState() == null) {
            return new ValidationResult(CallException.CallFeatureNotAvailable);
        }
        if (callRequest == null) {
            return new ValidationResult(CallException.VoIPCallException);
        }
        return new ValidationResult(null);
    }
}
