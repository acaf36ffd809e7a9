// Stands in for the CleverTap Signed Call SDK's SignallingConnectionStrategy (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy;

/** Whether the signalling socket is kept open between calls. */
public abstract class SignallingConnectionStrategy {

    public abstract boolean keepsConnectionOpen();
}
