// Stands in for the CleverTap Signed Call SDK's SignallingEventsObserver (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.components.socket.observers;

import org.json.JSONObject;

public interface SignallingEventsObserver {

    void onConnect();

    void onAuthenticated();

    void onIncomingCall(JSONObject incomingCallPayload);

    void onMakeCallAck(boolean ack, JSONObject response);

    void onMiss();

    void onAnswer();

    void onDecline(JSONObject response);

    void onHoldUnHold(JSONObject response);

    void onCancel();

    void onUnAuthorized(JSONObject response);

    void onDisconnect(String reason);
}
