// Stands in for the CleverTap Signed Call SDK's SCSystemEventInfo (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.events;

import com.clevertap.android.signedcall.enums.CallStatus;

public class SCSystemEventInfo {

    private final String callId;
    private final String callContext;
    private final CallStatus callStatus;
    private final CallStatus.DeclineReason declineReason;

    private SCSystemEventInfo(Builder builder) {
        this.callId = builder.callId;
        this.callContext = builder.callContext;
        this.callStatus = builder.callStatus;
        this.declineReason = builder.declineReason;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallContext() {
        return callContext;
    }

    public CallStatus getCallStatus() {
        return callStatus;
    }

    public CallStatus.DeclineReason getDeclineReason() {
        return declineReason;
    }

    public static class Builder {

        private final String callId;
        private final String callContext;
        private CallStatus callStatus;
        private CallStatus.DeclineReason declineReason;

        public Builder(String callId, String callContext) {
            this.callId = callId;
            this.callContext = callContext;
        }

        public Builder setCallStatus(CallStatus callStatus) {
            this.callStatus = callStatus;
            return this;
        }

        public SCSystemEventInfo build() {
            return new SCSystemEventInfo(this);
        }
    }
}
