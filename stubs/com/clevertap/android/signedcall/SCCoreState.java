// Stands in for the CleverTap Signed Call SDK's SCCoreState (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall;

import android.content.Context;

import com.clevertap.android.signedcall.components.socket.SCSocketConfig;
import com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy.SignallingConnectionStrategy;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;

/** Holds the parts SignedCallFactory wires together for one process. */
public class SCCoreState {

    private final Context context;
    private SCCoreHandlers coreHandlers;
    private DataStore dataStore;
    private ActionCacheManager actionCacheManager;
    private SCPubSubStore pubSubStore;
    private SCSocketConfig socketConfig;
    private SignallingConnectionStrategy signallingConnectionStrategy;
    private SignedCallSessionConfig sessionConfig;

    public SCCoreState(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SCCoreHandlers getCoreHandlers() {
        return coreHandlers;
    }

    public void setCoreHandlers(SCCoreHandlers coreHandlers) {
        this.coreHandlers = coreHandlers;
    }

    public void setDataStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public void setActionCacheManager(ActionCacheManager actionCacheManager) {
        this.actionCacheManager = actionCacheManager;
    }

    public SCPubSubStore getPubSubStore() {
        return pubSubStore;
    }

    public void setPubSubStore(SCPubSubStore pubSubStore) {
        this.pubSubStore = pubSubStore;
    }

    public SCSocketConfig getSocketConfig() {
        return socketConfig;
    }

    public void setSocketConfig(SCSocketConfig socketConfig) {
        this.socketConfig = socketConfig;
    }

    public void setSignallingConnectionStrategy(SignallingConnectionStrategy signallingConnectionStrategy) {
        this.signallingConnectionStrategy = signallingConnectionStrategy;
    }

    public SignedCallSessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public void setSessionConfig(SignedCallSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }
}
