// Stands in for the CleverTap Signed Call SDK's VoIPCallStatus (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.enums;

public enum VoIPCallStatus {
    CALL_ANSWERED,
    CALL_DECLINED,
    CALL_MISSED,
    CALL_CANCELLED,
    CALL_OVER,
    CALLEE_BUSY_ON_ANOTHER_CALL
}
