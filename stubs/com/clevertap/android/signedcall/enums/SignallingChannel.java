// Stands in for the CleverTap Signed Call SDK's SignallingChannel (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.enums;

public enum SignallingChannel {
    SOCKET,
    FCM
}
