// Stands in for the CleverTap Signed Call SDK's Mutations (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.pubsub;

import com.clevertap.android.signedcall.models.CallConfig;

/** Keeps SCPubSubState's call in step with the call phases published on the event service. */
public class Mutations {

    public Mutations(SCPubSubEventService eventService) {
        SCPubSubEventListener trackCall = (event, data) -> {
            if (event == SCPubSubEvent.ON_CALL_ENDED_PHASE) {
                SCPubSubState.callConfig = null;
                SCPubSubState.setIsAnswered(false);
            } else if (data instanceof CallConfig) {
                SCPubSubState.callConfig = (CallConfig) data;
            }
        };
        eventService.subscribe(SCPubSubEvent.ON_CALL_PUSH_RECEIVED_PHASE, trackCall);
        eventService.subscribe(SCPubSubEvent.ON_CALL_SETUP_PHASE, trackCall);
        eventService.subscribe(SCPubSubEvent.ON_CALL_ENDED_PHASE, trackCall);
    }
}
