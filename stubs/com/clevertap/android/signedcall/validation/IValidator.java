// Stands in for the CleverTap Signed Call SDK's IValidator (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.validation;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.SCCallRequest;

public interface IValidator {

    ValidationResult validateInitConfiguration(Context context, SignedCallInitConfiguration configuration,
                                               CleverTapAPI cleverTapAPI);

    ValidationResult validateCallRequest(Context context, SCCallRequest callRequest);
}
