// Stands in for the CleverTap Signed Call SDK's SCSocketConfig (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.components.socket;

import com.clevertap.android.signedcall.components.socket.calling.CallSockEmitter;
import com.clevertap.android.signedcall.components.socket.calling.CallSockEventsObserver;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEmitter;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver;

public class SCSocketConfig {

    final SigSockEmitter sigSockEmitter;
    final SigSockEventsObserver sigSockEventsObserver;
    final CallSockEmitter callSockEmitter;
    final CallSockEventsObserver callSockEventsObserver;

    public SCSocketConfig(SigSockEmitter sigSockEmitter, SigSockEventsObserver sigSockEventsObserver,
                          CallSockEmitter callSockEmitter, CallSockEventsObserver callSockEventsObserver) {
        this.sigSockEmitter = sigSockEmitter;
        this.sigSockEventsObserver = sigSockEventsObserver;
        this.callSockEmitter = callSockEmitter;
        this.callSockEventsObserver = callSockEventsObserver;
    }
}
