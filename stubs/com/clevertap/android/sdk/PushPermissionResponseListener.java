// Stands in for CleverTap 4.7's PushPermissionResponseListener (only clevertap-android-sdk 4.6.4 is served).
package com.clevertap.android.sdk;

public interface PushPermissionResponseListener {

    void onPushPermissionResponse(boolean accepted);
}
