// Stands in for the CleverTap Signed Call SDK's SCPubSubStore (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.pubsub;

public class SCPubSubStore {

    private final SCPubSubEventService pubSubEventService;
    private final Mutations mutations;

    public SCPubSubStore(SCPubSubEventService pubSubEventService, Mutations mutations) {
        this.pubSubEventService = pubSubEventService;
        this.mutations = mutations;
    }

    public SCPubSubEventService getPubSubEventService() {
        return pubSubEventService;
    }
}
