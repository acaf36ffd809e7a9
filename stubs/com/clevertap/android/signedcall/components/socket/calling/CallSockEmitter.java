// Stands in for the CleverTap Signed Call SDK's CallSockEmitter (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.socket.calling;

import android.content.Context;

public class CallSockEmitter {

    private final Context context;
    private final CallSockEventsObserver observer;

    public CallSockEmitter(Context context, CallSockEventsObserver observer) {
        this.context = context;
        this.observer = observer;
    }
}
