// Stands in for the CleverTap Signed Call SDK's SCPubSubEvent (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.pubsub;

public enum SCPubSubEvent {
    ON_CALL_PUSH_RECEIVED_PHASE,
    ON_CALL_SETUP_PHASE,
    ON_CALL_ENDED_PHASE,
    EMIT_ANSWER,
    EMIT_DECLINE,
    EMIT_CANCEL,
    EMIT_HOLD_UNHOLD,
    UPDATE_UI_STATE_TO_CONNECTED,
    UPDATE_UI_STATE_TO_RECONNECTING,
    RESTORE_MUTE_ACTION,
    HANGUP_CALL
}
