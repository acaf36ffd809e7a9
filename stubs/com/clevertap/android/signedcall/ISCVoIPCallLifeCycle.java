// Stands in for the CleverTap Signed Call SDK's ISCVoIPCallLifeCycle (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.components.socket.calling.CallingSocketHandler;
import com.clevertap.android.signedcall.models.SCCallRequest;

public interface ISCVoIPCallLifeCycle {

    void onCallRequestInitiated(SCCallRequest callRequest, SCCoreState coreState);

    void onCallProgress(CallingSocketHandler callingSocketHandler);

    void onCallEndedPhase();
}
