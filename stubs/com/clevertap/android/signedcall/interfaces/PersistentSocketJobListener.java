// Stands in for the CleverTap Signed Call SDK's PersistentSocketJobListener (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

public interface PersistentSocketJobListener {

    void onJobStarted();
}
