// Stands in for the CleverTap Signed Call SDK's BluetoothControllerVisibility (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.enums;

public enum BluetoothControllerVisibility {
    FULL,
    PARTIAL,
    HIDDEN
}
