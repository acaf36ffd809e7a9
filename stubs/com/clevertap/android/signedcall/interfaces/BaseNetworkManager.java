// Stands in for the CleverTap Signed Call SDK's BaseNetworkManager (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

import android.content.Context;

import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;

public interface BaseNetworkManager {

    void authenticateProfile(Context context, AuthProfileRequestBody authProfileRequestBody,
                             RequestListener<AuthProfileResponseBody.Payload> requestListener);
}
