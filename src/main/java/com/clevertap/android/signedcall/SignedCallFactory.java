/*
 * Builds and wires the Signed Call core state, and later attaches the signalling socket handler,
 * its connection strategy and the session config to it. getCoreState creates a fresh SCCoreState
 * on each call, combining process-wide singletons (DataStore, ActionCacheManager,
 * SCAnnotationsHandler, SCPubSubEventService) with new stores, observers, emitters and
 * controllers. The same pub/sub store, data store and handler container are passed to several
 * components, so they all share that state. The remaining static methods act only on the core
 * state that SignedCallAPI currently returns, and they do nothing when that state is null.
 */
package com.clevertap.android.signedcall;

import android.content.Context;

import com.clevertap.android.signedcall.callmanagement.SCCallController;
import com.clevertap.android.signedcall.callmanagement.SCControllerManager;
import com.clevertap.android.signedcall.components.media.SIPHandler;
import com.clevertap.android.signedcall.components.socket.SCSocketConfig;
import com.clevertap.android.signedcall.components.socket.SCSocketFactory;
import com.clevertap.android.signedcall.components.socket.calling.CallSockEmitter;
import com.clevertap.android.signedcall.components.socket.calling.CallSockEventsObserver;
import com.clevertap.android.signedcall.components.socket.calling.CallingSocketHandler;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEmitter;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver;
import com.clevertap.android.signedcall.components.socket.signalling.SignallingSocketHandler;
import com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy.IntermittentConnection;
import com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy.PersistentConnection;
import com.clevertap.android.signedcall.components.socket.signalling.connectionstrategy.SignallingConnectionStrategy;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.pubsub.Mutations;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.tasks.SCTaskInvoker;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;

public class SignedCallFactory {

    /**
     * Puts the SIP handler into the handler container of the current core state. It returns
     * silently when there is no core state or no handler container yet, so calling it before
     * getCoreState's result is in place has no effect.
     */
    static void addSIPHandlerToCoreState(SIPHandler sipHandler) {
        SCCoreState coreState = SignedCallAPI.getInstance().getCoreState();
        if (coreState == null) {
            return;
        }

        SCCoreHandlers coreHandlers = coreState.getCoreHandlers();
        if (coreHandlers == null) {
            return;
        }

        coreHandlers.setSipHandler(sipHandler);
        // The same container object is stored back on the state after the SIP handler is set on
        // it.
        coreState.setCoreHandlers(coreHandlers);
    }


    /**
     * Each call returns a new, separate state object, but the singletons inside it are shared with
     * every earlier state. The signalling socket handler and connection strategy are not created
     * here; they are added later through initSigSockHandler and initSignallingConnectionStrategy.
     */
    public static SCCoreState getCoreState(Context context) {

        /*
        Add the default implementations for the services and provide it to the SCCoreState object.
         */

        SCCoreState coreState = new SCCoreState(context);

        // The handlers container is filled step by step and attached to the state only near the
        // end, so components given this object before then see it while it is still being filled.
        SCCoreHandlers coreHandlers = new SCCoreHandlers();

        // This one DataStore instance is handed to the state, to the signalling observer and to
        // the call controller.
        DataStore dataStore = DataStore.getInstance();
        coreState.setDataStore(dataStore);

        ActionCacheManager actionCacheManager = ActionCacheManager.getInstance();
        coreState.setActionCacheManager(actionCacheManager);

        SCAnnotationsHandler annotationsHandler = SCAnnotationsHandler.getInstance();
        coreHandlers.setAnnotationsHandler(annotationsHandler);

        SCPubSubEventService eventService = SCPubSubEventService.getInstance();
        // Mutations and the store are built on the same event service instance, so both work
        // against one event channel.
        Mutations pubSubMutations = new Mutations(eventService);
        SCPubSubStore pubSubStore = new SCPubSubStore(eventService, pubSubMutations);

        coreState.setPubSubStore(pubSubStore);

        SCTaskInvoker taskInvoker = new SCTaskInvoker();
        SCVoIPCallLifecycleHandler voIPCallLifecycleHandler = new SCVoIPCallLifecycleHandler(context, pubSubStore, taskInvoker);
        coreHandlers.setVoIPCallLifecycleHandler(voIPCallLifecycleHandler);

        // The observer receives the coreHandlers object itself, which gets the calling socket
        // handler and controller manager only after this point.
        SigSockEventsObserver sigSockObserver = new SigSockEventsObserver(context, coreHandlers, pubSubStore, dataStore,
                actionCacheManager);
        SigSockEmitter sigSockEmitter = new SigSockEmitter(context, sigSockObserver);
        CallSockEventsObserver callSockObserver = new CallSockEventsObserver(pubSubStore);
        CallSockEmitter callSockEmitter = new CallSockEmitter(context, callSockObserver);

        // The config holds both emitter/observer pairs; the signalling pair is used only later,
        // when initSigSockHandler asks the factory for a SIGNALLING socket.
        SCSocketConfig socketConfig = new SCSocketConfig(sigSockEmitter, sigSockObserver, callSockEmitter, callSockObserver);
        coreState.setSocketConfig(socketConfig);

        // The factory returns a general socket type, and the cast must match the requested
        // SocketType; a mismatch would throw ClassCastException.
        CallingSocketHandler callingSocketHandler = (CallingSocketHandler) SCSocketFactory.getSocketInstance(
                SCSocketFactory.SocketType.CALLING, socketConfig, pubSubStore);
        coreHandlers.setCallingSocketHandler(callingSocketHandler);

        SCControllerManager controllerManager = new SCControllerManager();
        SCCallController callController = new SCCallController(dataStore);
        controllerManager.initializeCallManager(callController);
        coreHandlers.setControllerManager(controllerManager);

        coreState.setCoreHandlers(coreHandlers);

        return coreState;
    }


    /**
     * Initialize a new Signalling Socket Instance and attach it to the Core State
     * All the dependencies are picked from the current core state
     */
    public static void initSigSockHandler() {
        // Every call asks the factory again and replaces whatever signalling handler the container
        // held before.
        SCCoreState coreState = SignedCallAPI.getInstance().getCoreState();

        if (coreState == null) {
            return;
        }

        SCCoreHandlers coreHandlers = coreState.getCoreHandlers();
        SCSocketConfig socketConfig = coreState.getSocketConfig();
        SCPubSubStore pubSubStore = coreState.getPubSubStore();

        // All three parts come from a core state built by getCoreState; if any of them is missing,
        // no handler is created.
        if (coreHandlers == null || socketConfig == null || pubSubStore == null) {
            return;
        }

        SignallingSocketHandler sigSockHandler = (SignallingSocketHandler) SCSocketFactory.getSocketInstance(
                SCSocketFactory.SocketType.SIGNALLING, socketConfig, pubSubStore);
        coreHandlers.setSignallingSocketHandler(sigSockHandler);
        coreState.setCoreHandlers(coreHandlers);
    }

    /**
     * Initialize the connection strategy of the Signalling Socket and attach it to the Core State
     * All the dependencies are picked from the current core state
     */
    public static void initSignallingConnectionStrategy(Context context, boolean persistentSocketConnection) {
        SCCoreState coreState = SignedCallAPI.getInstance().getCoreState();
        // The strategy object is created even when there is no core state, and it is then
        // discarded. Only the persistent variant receives the Context.
        SignallingConnectionStrategy signallingConnectionStrategy = persistentSocketConnection ? new PersistentConnection(context)
                : new IntermittentConnection();
        if (coreState != null) {
            coreState.setSignallingConnectionStrategy(signallingConnectionStrategy);
        }
    }

    /**
     * Set the session config in the Core State
     *
     * @param sessionConfig {@link SignedCallSessionConfig}
     */
    public static void initSignedCallSessionConfig(SignedCallSessionConfig sessionConfig) {
        SCCoreState coreState = SignedCallAPI.getInstance().getCoreState();

        if (coreState == null) {
            return;
        }

        // The config is written to the static SCPubSubState field as well as to the core state,
        // but only when a core state exists. A null config is stored as given.
        SCPubSubState.sessionConfig = sessionConfig;
        coreState.setSessionConfig(sessionConfig);
    }
}
