// Stands in for the CleverTap Signed Call SDK's CallStatus (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.enums;

public enum CallStatus {
    CALL_MISSED("missed"),
    CALL_DECLINED("declined"),
    CALL_OVER("over");

    private final String name;

    CallStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public enum DeclineReason {
        MICROPHONE_PERMISSION_NOT_GRANTED("Microphone permission not granted", 1000);

        private final String reason;
        private final int reasonCode;

        DeclineReason(String reason, int reasonCode) {
            this.reason = reason;
            this.reasonCode = reasonCode;
        }

        public String getReason() {
            return reason;
        }

        public int getReasonCode() {
            return reasonCode;
        }

        /** The decline reason with this text, or null. */
        public static DeclineReason type(String reason) {
            for (DeclineReason value : values()) {
                if (value.reason.equals(reason)) {
                    return value;
                }
            }
            return null;
        }
    }
}
