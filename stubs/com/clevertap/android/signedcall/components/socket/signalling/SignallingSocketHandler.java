// Stands in for the CleverTap Signed Call SDK's SignallingSocketHandler (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.socket.signalling;

/** The signalling socket: no VoIP server is reached, so it never connects; a disconnect is reported to the observer. */
public class SignallingSocketHandler {

    private final SigSockEventsObserver observer;
    private boolean connected;

    public SignallingSocketHandler(SigSockEventsObserver observer) {
        this.observer = observer;
    }

    public boolean connected() {
        return connected;
    }

    public void disconnectSocket() {
        if (connected) {
            connected = false;
            observer.onDisconnect("io client disconnect");
        }
    }
}
