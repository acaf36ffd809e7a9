// Stands in for the CleverTap Signed Call SDK's CallNotificationAction (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

public interface CallNotificationAction {

    void onActionClick(String action);
}
