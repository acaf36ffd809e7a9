// Stands in for the CleverTap Signed Call SDK's ActionCacheManager (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;

/** Holds the user's answer, decline or cancel while the signalling socket is down, to send it once it is back. */
public class ActionCacheManager {

    private static ActionCacheManager instance;
    private SCPubSubEvent pendingPubSubEvent;
    private CallConfig cachedCallConfig;
    private String declineReason;

    public static synchronized ActionCacheManager getInstance() {
        if (instance == null) {
            instance = new ActionCacheManager();
        }
        return instance;
    }

    public void setAnswered(Boolean answered, CallConfig callConfig) {
        cache(answered, SCPubSubEvent.EMIT_ANSWER, callConfig);
    }

    public void setDeclined(Boolean declined, CallConfig callConfig) {
        cache(declined, SCPubSubEvent.EMIT_DECLINE, callConfig);
    }

    public void setCancelled(Boolean cancelled, CallConfig callConfig) {
        cache(cancelled, SCPubSubEvent.EMIT_CANCEL, callConfig);
    }

    private void cache(Boolean flag, SCPubSubEvent event, CallConfig callConfig) {
        if (Boolean.TRUE.equals(flag)) {
            pendingPubSubEvent = event;
            cachedCallConfig = callConfig;
        }
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    public SCPubSubEvent getPendingPubSubEvent() {
        return pendingPubSubEvent;
    }

    public CallConfig getCachedCallConfig() {
        return cachedCallConfig;
    }

    public String getDeclineReason() {
        return declineReason;
    }

    public void resetCache() {
        pendingPubSubEvent = null;
        cachedCallConfig = null;
        declineReason = null;
    }
}
