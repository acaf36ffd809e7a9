// Stands in for the CleverTap Signed Call SDK's SCVoIPCallLifecycleHandler (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall;

import android.content.Context;

import com.clevertap.android.signedcall.components.socket.calling.CallingSocketHandler;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.tasks.SCTaskInvoker;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;

/** No VoIP server is reached: a call request is answered as not placed, and an ended call frees the SDK. */
public class SCVoIPCallLifecycleHandler implements ISCVoIPCallLifeCycle {

    private final Context context;
    private final SCPubSubStore pubSubStore;
    private final SCTaskInvoker taskInvoker;

    public SCVoIPCallLifecycleHandler(Context context, SCPubSubStore pubSubStore, SCTaskInvoker taskInvoker) {
        this.context = context;
        this.pubSubStore = pubSubStore;
        this.taskInvoker = taskInvoker;
    }

    /**
     * This stub places no call and starts no call service, unlike the Signed Call SDK, which goes
     * on to set up the VoIP call. Here the request is reported as failed with the VoIP exception,
     * and a new request is allowed.
     */
    @Override
    public void onCallRequestInitiated(SCCallRequest callRequest, SCCoreState coreState) {
        SignedCallAPI.getLogger().debug("[SignedCall]", "No VoIP channel in this build, the call request is not placed");
        SCAnnotationsHandler.getInstance().sendCallAnnotation(DataStore.getInstance().getOutgoingCallResponse(), 3,
                CallException.VoIPCallException, null);
        SignedCallAPI.canProcessCallRequest = true;
    }

    @Override
    public void onCallProgress(CallingSocketHandler callingSocketHandler) {
        SignedCallAPI.getLogger().verbose("[SignedCall]", "Call in progress");
    }

    @Override
    public void onCallEndedPhase() {
        SCPubSubState.setIsAnswered(false);
        SCPubSubState.callConfig = null;
        DataStore.getInstance().setClientBusyOnVoIP(false);
        SignedCallAPI.canProcessCallRequest = true;
    }
}
