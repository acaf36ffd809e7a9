// Stands in for the CleverTap Signed Call SDK's SocketIOManager (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.components.socket.signalling.SignallingSocketHandler;
import com.clevertap.android.signedcall.init.SignedCallAPI;

/** The state of the signalling socket. */
public final class SocketIOManager {

    private static boolean isUnAuthorized;

    private SocketIOManager() {
    }

    public static SignallingSocketHandler getSocket() {
        SCCoreState coreState = SignedCallAPI.getInstance().getCoreState();
        return coreState == null || coreState.getCoreHandlers() == null ? null
                : coreState.getCoreHandlers().getSignallingSocketHandler();
    }

    public static boolean isSocketConnected() {
        SignallingSocketHandler socket = getSocket();
        return socket != null && socket.connected();
    }

    public static void resetSocketConfiguration() {
        SignallingSocketHandler socket = getSocket();
        if (socket != null) {
            socket.disconnectSocket();
        }
        isUnAuthorized = false;
    }

    public static boolean getIsUnAuthorized() {
        return isUnAuthorized;
    }

    public static void setIsUnAuthorized(boolean unAuthorized) {
        isUnAuthorized = unAuthorized;
    }
}
