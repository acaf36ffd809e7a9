/*
 * Copies the call id, context and JWT out of a CallConfig into a small payload for a socket event.
 * The decline reason is the only field that can change later, and it is set separately.
 */
package com.clevertap.android.signedcall.models;

import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.init.SignedCallAPI;

public class SCCallEmitterDetails {
    private final String callId;
    private final String context;
    private final String callJwt;
    /**
     * Null until setDeclineReason is called.
     */
    private CallStatus.DeclineReason declineReason;

    /**
     * Logs and returns null when no config is given. The three values are read once here, so later
     * changes to the config do not reach this object.
     */
    public static SCCallEmitterDetails createInstance(CallConfig callConfig) {

        if(callConfig == null) {
            SignedCallAPI.getLogger().debug("callConfig can't be null to compose the emitter-payload of a socket event!");
            return null;
        }

        String callId = callConfig.getCallId();
        String callContext = callConfig.getCallContext();
        String callJwt = callConfig.getCallJwt();

        return new SCCallEmitterDetails(callId, callContext, callJwt);
    }

    private SCCallEmitterDetails(String callId, String context, String callJwt) {
        this.callId = callId;
        this.context = context;
        this.callJwt = callJwt;
    }

    public String getCallId() {
        return callId;
    }

    public String getContext() {
        return context;
    }

    public String getCallJwt() {
        return callJwt;
    }

    public CallStatus.DeclineReason getDeclineReason() {
        return declineReason;
    }

    public void setDeclineReason(CallStatus.DeclineReason declineReason) {
        this.declineReason = declineReason;
    }
}
