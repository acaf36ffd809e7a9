// Stands in for the CleverTap Signed Call SDK's SigSockEmitter (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.socket.signalling;

import android.content.Context;

public class SigSockEmitter {

    private final Context context;
    private final SigSockEventsObserver observer;

    public SigSockEmitter(Context context, SigSockEventsObserver observer) {
        this.context = context;
        this.observer = observer;
    }
}
