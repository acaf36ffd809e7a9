// Stands in for the CleverTap Signed Call SDK's PersistentConnection (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy;

import android.content.Context;

public class PersistentConnection extends SignallingConnectionStrategy {

    private final Context context;

    public PersistentConnection(Context context) {
        this.context = context;
    }

    @Override
    public boolean keepsConnectionOpen() {
        return true;
    }
}
