// Stands in for the CleverTap Signed Call SDK's SCPubSubEventListener (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.pubsub;

public interface SCPubSubEventListener {

    void onEvent(SCPubSubEvent event, Object data);
}
