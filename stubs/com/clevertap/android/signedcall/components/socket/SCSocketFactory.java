// Stands in for the CleverTap Signed Call SDK's SCSocketFactory (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.socket;

import com.clevertap.android.signedcall.components.socket.calling.CallingSocketHandler;
import com.clevertap.android.signedcall.components.socket.signalling.SignallingSocketHandler;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;

public final class SCSocketFactory {

    public enum SocketType {
        CALLING,
        SIGNALLING
    }

    private SCSocketFactory() {
    }

    public static Object getSocketInstance(SocketType type, SCSocketConfig socketConfig, SCPubSubStore pubSubStore) {
        if (type == SocketType.CALLING) {
            return new CallingSocketHandler();
        }
        return new SignallingSocketHandler(socketConfig.sigSockEventsObserver);
    }
}
