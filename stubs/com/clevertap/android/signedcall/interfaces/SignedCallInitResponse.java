// Stands in for the CleverTap Signed Call SDK's SignedCallInitResponse (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.exception.InitException;

public interface SignedCallInitResponse {

    void onSuccess();

    void onFailure(InitException exception);
}
