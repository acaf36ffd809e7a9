// Stands in for the CleverTap Signed Call SDK's OutgoingCallResponse (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.exception.CallException;

public interface OutgoingCallResponse {

    void callStatus(VoIPCallStatus callStatus);

    void onSuccess();

    void onFailure(CallException exception);
}
