// Stands in for the CleverTap Signed Call SDK's CallSockEventsObserver (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.socket.calling;

import com.clevertap.android.signedcall.pubsub.SCPubSubStore;

public class CallSockEventsObserver {

    private final SCPubSubStore pubSubStore;

    public CallSockEventsObserver(SCPubSubStore pubSubStore) {
        this.pubSubStore = pubSubStore;
    }
}
