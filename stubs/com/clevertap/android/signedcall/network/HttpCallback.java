// Stands in for the CleverTap Signed Call SDK's HttpCallback (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.network;

public interface HttpCallback {

    void onResponse(HttpResponse response);

    void onFailure(Exception e);
}
