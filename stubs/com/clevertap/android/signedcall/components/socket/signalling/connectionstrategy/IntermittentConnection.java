// Stands in for the CleverTap Signed Call SDK's IntermittentConnection (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy;

public class IntermittentConnection extends SignallingConnectionStrategy {

    @Override
    public boolean keepsConnectionOpen() {
        return false;
    }
}
