// Stands in for the CleverTap Signed Call SDK's PushSignedCallSystemEventTask (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.events;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.init.SignedCallAPI;

import org.json.JSONObject;

/** Records one Signed Call system event through CleverTap's pushSignedCallEvent. */
public class PushSignedCallSystemEventTask implements Runnable {

    private final Context context;
    private final SignedCallSessionConfig sessionConfig;
    private final SCSystemEvent event;
    private final JSONObject eventProperties;

    public PushSignedCallSystemEventTask(Context context, SignedCallSessionConfig sessionConfig, SCSystemEvent event,
                                         JSONObject eventProperties) {
        this.context = context;
        this.sessionConfig = sessionConfig;
        this.event = event;
        this.eventProperties = eventProperties;
    }

    @Override
    public void run() {
        CleverTapAPI cleverTapAPI = SignedCallAPI.getInstance().getCleverTapApi();
        if (cleverTapAPI == null) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "CleverTap instance is null, dropping the system event " + event);
            return;
        }
        cleverTapAPI.pushSignedCallEvent(event.getEventName(), eventProperties);
    }
}
