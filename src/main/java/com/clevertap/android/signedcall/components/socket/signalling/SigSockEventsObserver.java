/*
 * Turns events from the socket-based signalling channel into call-flow actions: pub-sub events,
 * outgoing-call status callbacks, system events, annotations and opening the call screen. The
 * constructor fetches the pub-sub service and then, through setup, the lifecycle and annotations
 * handlers, so these are in place before any callback runs. An outgoing call goes through
 * onMakeCallAck, which starts a countdown timer kept in the data store. Answer, decline and miss
 * cancel that timer. Call-ending callbacks then run the lifecycle handler's ended phase. Call
 * state is shared through the static SCPubSubState.callConfig.
 */
package com.clevertap.android.signedcall.components.socket.signalling;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.clevertap.android.signedcall.ISCVoIPCallLifeCycle;
import com.clevertap.android.signedcall.SCCoreHandlers;
import com.clevertap.android.signedcall.components.socket.observers.SignallingEventsObserver;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.enums.SignallingChannel;
import com.clevertap.android.signedcall.events.SCSystemEvent;
import com.clevertap.android.signedcall.events.SCSystemEventInfo;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.ICallStatus;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallEmitterDetails;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.ui.SignedIncomingCallFragment;
import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;

import org.json.JSONObject;

public class SigSockEventsObserver implements SignallingEventsObserver {
    private final Context context;
    private final ActionCacheManager actionCacheManager;
    /**
     * These three fields are package-private because OutgoingCallTimer reads them through its
     * observer reference. annotationsHandler is not final because setup assigns it after
     * construction.
     */
    final SCPubSubEventService pubSubEventService;
    final DataStore dataStore;
    SCAnnotationsHandler annotationsHandler;
    private final SCCoreHandlers coreHandlers;
    private ISCVoIPCallLifeCycle voIPCallLifecycleHandler;

    public SigSockEventsObserver(Context context, SCCoreHandlers coreHandlers, SCPubSubStore pubSubStore, DataStore dataStore, ActionCacheManager actionCacheManager) {
        this.context = context;
        this.coreHandlers = coreHandlers;
        this.pubSubEventService = pubSubStore.getPubSubEventService();
        this.dataStore = dataStore;
        this.actionCacheManager = actionCacheManager;
        setup();
    }

    /**
     * Only two reasons are acted on, and any other string is ignored. A server-initiated
     * disconnect resets the session unless onUnAuthorized has set the unauthorized flag. A failure
     * during the reset is only logged.
     */
    private void  disconnectHandler(String disconnectReason){
        switch (disconnectReason){
            case "io server disconnect":{
                // the disconnection was initiated by the server
                try {
                    if(!SocketIOManager.getIsUnAuthorized()) {
                        SignedCallUtils.resetSession(context);
                    }
                }catch (Exception e){
                    SignedCallAPI.getLogger().debug("[SignedCall]","IO Server disconnect while making connection to VoIP channel: "+e.getLocalizedMessage());
                }
                break;
            }
            case "transport error":{
                SignedCallAPI.getLogger().info("[SignedCall]","lost socket connection due to network issues");
            }

        }
    }


    /**
     * Answer, decline and miss share one pattern. Each notifies the stored outgoing status handler
     * if present, then cancels the stored countdown, so OutgoingCallTimer.onFinish does not later
     * cancel a call that has already been settled.
     */
    private void onCallAnswered(){

        ICallStatus.OutgoingCallStatusHandler statusHandler = this.dataStore.getOutgoingCallStatusHandler();
        if(statusHandler!=null){
            statusHandler.onAnswer();
        }
        if (this.dataStore.getOutgoingTimer() != null) {
            this.dataStore.getOutgoingTimer().cancel();
        }
    }

    private void onCallDeclined(){

        ICallStatus.OutgoingCallStatusHandler statusHandler = this.dataStore.getOutgoingCallStatusHandler();
        if(statusHandler!=null){
            statusHandler.onDecline();
        }
        if (this.dataStore.getOutgoingTimer() != null) {
            this.dataStore.getOutgoingTimer().cancel();
        }
    }

    private void onCallMissed(){

        ICallStatus.OutgoingCallStatusHandler statusHandler = this.dataStore.getOutgoingCallStatusHandler();
        if(statusHandler!=null){
            statusHandler.onMiss();
        }
        if (this.dataStore.getOutgoingTimer() != null) {
            this.dataStore.getOutgoingTimer().cancel();
        }
    }

    /**
     * Runs after authentication. It republishes the single pending pub-sub event, if any, with
     * emitter details built from the cached call config. The cache is reset only after publish
     * returns, so an exception in publish leaves the action cached for the next authentication.
     */
    private void processPendingUIActionIfAny(){
        SCPubSubEvent actionEventGot = actionCacheManager.getPendingPubSubEvent();
        if(actionEventGot!=null && pubSubEventService !=null){
            SignedCallAPI.getLogger().verbose("[SignedCall]", "Start processing the pending action :" + actionEventGot);
            SCCallEmitterDetails scCallEmitterDetails = SCCallEmitterDetails.createInstance(actionCacheManager.getCachedCallConfig());
            // The cached decline reason is converted through DeclineReason.type and attached only
            // when details were created. Null details are still published with the event.
            if(scCallEmitterDetails!=null && actionCacheManager.getDeclineReason()!=null){
                scCallEmitterDetails.setDeclineReason(CallStatus.DeclineReason.type(actionCacheManager.getDeclineReason()));
            }
            pubSubEventService.publish(actionEventGot,scCallEmitterDetails);
            SignedCallAPI.getLogger().verbose("[SignedCall]", "pending action has been processed successfully");
            actionCacheManager.resetCache();
        }
    }

    private void executeCallEndedPhase() {
        // the voIP call phase has been completed
        if (voIPCallLifecycleHandler != null) {
            voIPCallLifecycleHandler.onCallEndedPhase();
        }
    }

    /**
     * Runs once from the constructor. It captures the lifecycle and annotations handlers from
     * coreHandlers into fields at that moment.
     */
    private void setup() {
        dataStore.setAppContext(context);
        voIPCallLifecycleHandler = coreHandlers.getVoIPCallLifecycleHandler();
        annotationsHandler = coreHandlers.getAnnotationsHandler();
    }

    private void startCallSetupPhase(CallConfig callConfig) {
        if(pubSubEventService!=null){
            // start the call setup phase by publishing the ON_CALL_SETUP_PHASE event.
            pubSubEventService.publish(SCPubSubEvent.ON_CALL_SETUP_PHASE, callConfig);
        }
    }



    /**
     * Posted to the main looper so the CountDownTimer is built and started on the main thread, and
     * its onFinish runs there. For example, 35000 ms total with 1000 ms ticks gives about 35 empty
     * ticks before onFinish cancels the unanswered call. The timer is stored so that answer,
     * decline and miss can cancel it.
     */
    private void startOutgoingCallTimer() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OutgoingCallTimer outgoingCallCountdownTimer = new OutgoingCallTimer(this,35000,1000);
            outgoingCallCountdownTimer.start();
            dataStore.setOutgoingTimer(outgoingCallCountdownTimer);
        });
    }

    @Override
    public void onConnect() {
    }

    /**
     * Marks the SDK enabled and clears the unauthorized flag, so a later server disconnect resets
     * the session again. It then replays any cached UI action.
     */
    @Override
    public void onAuthenticated() {

        try {

            SignedCallAPI.getInstance().setEnabled(context, true);
            SocketIOManager.setIsUnAuthorized(false);
            // check if any cached ui action need to be processed or not
            processPendingUIActionIfAny();
            // The init response is annotated once and then cleared, so a reconnect does not send
            // the init annotations again. Any exception in this method is only logged.
            if(dataStore.getSignedCallInitResponse()!=null){
                SignedCallAPI.getLogger().info("[SignedCall]", "Signed Call SDK Initialized!");
                this.annotationsHandler.sendInitAnnotations(dataStore.getSignedCallInitResponse(), 1, null);
                dataStore.setSignedCallInitResponse(null);
            }
        }catch (Exception e){
            SignedCallAPI.getLogger().debug("[SignedCall]","Error in post authentication handling on signalling channel: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onIncomingCall(JSONObject incomingCallPayload) {
        try {

            if (pubSubEventService != null) {
                // The payload is tagged with channel and direction before parsing. It is handed to
                // CallConfig.createInstance along with the current shared config. A null result is
                // only logged and publishes nothing.
                incomingCallPayload.put("signallingChannel", SignallingChannel.SOCKET);
                incomingCallPayload.put("callDirection", "incoming");
                CallConfig callConfig = CallConfig.createInstance(incomingCallPayload, SCPubSubState.callConfig);
                if (callConfig!=null) {
                    pubSubEventService.publish(SCPubSubEvent.ON_CALL_PUSH_RECEIVED_PHASE, SignallingChannel.SOCKET, callConfig);
                }
                else {
                    SignedCallAPI.getLogger().debug("[SignedCall]", "Failure while parsing the incoming call's socket push payload");
                }
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]","Error in "+SignallingChannel.SOCKET+" based call handling: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles the server's reply to a make-call request. A true ack is annotated with code 3 and
     * InternetLostAtReceiverEndException. A response with a true status starts the outgoing call.
     * Every other outcome, including any exception thrown here, becomes a code 3 annotation with a
     * call exception.
     */
    @Override
    public void onMakeCallAck(boolean ack, JSONObject response) {
        OutgoingCallResponse outgoingCallResponse = dataStore.getOutgoingCallResponse();
        Exception vcErrorEx = null;
        try {
            if(ack){
                vcErrorEx = CallException.InternetLostAtReceiverEndException;
                annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3, vcErrorEx, null);
            }else{
                if(response!=null && response.has("status") && response.getBoolean("status")){
                    JSONObject data = response.has("data") ? response.getJSONObject("data") : null;
                    if(data!=null){
                        data.put( "signallingChannel", SignallingChannel.SOCKET);
                        data.put("callDirection", "outgoing");
                    }
                    // If the data object is missing, null is passed. A null config returns early
                    // with just a log line, so no annotation is sent in that case.
                    CallConfig callConfig = CallConfig.createInstance(data, SCPubSubState.callConfig);
                    if(callConfig==null){
                        SignedCallAPI.getLogger().debug("[SignedCall]","Failed to parse the response-payload of makecall event!");
                        return;
                    }
                    // Stored globally before the steps below, so that the timer's onFinish and
                    // later cancel handling read this call's config.
                    SCPubSubState.callConfig = callConfig;
                    annotationsHandler.sendCallAnnotation(outgoingCallResponse, 2,null , null);
                    // Marks the client as busy on a VoIP call. An SC_OUTGOING system event
                    // carrying the call id and context is then pushed.
                    dataStore.setClientBusyOnVoIP(true);
                    String callId = callConfig.getCallId();
                    String callContext = callConfig.getCallContext();
                    SCSystemEventInfo systemEventInfo = new SCSystemEventInfo.Builder(callId,callContext).build();
                    SignedCallAPI.getInstance().pushSCSystemEvent(SCSystemEvent.SC_OUTGOING,systemEventInfo);
                    // open the SignedCallActivity screen here once we successfully made the outgoing call
                    Intent intent = SignedCallActivity.getStartIntent(context,callConfig);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    // The steps run in this order: the screen opens first, then the 35 second
                    // countdown starts, then ON_CALL_SETUP_PHASE is published with this config.
                    startOutgoingCallTimer();
                    startCallSetupPhase(callConfig);
                }else{
                    // check if contact is not reachable
                    JSONObject error = response!=null && response.has("error") ? response.getJSONObject("error") : null;
                    // For example, {"status":false,"error":{"code":404}} yields 404 and
                    // ContactNotReachableException. A missing error object or code leaves code
                    // null and falls to VoIPCallException.
                    Integer code = error!=null && error.has("code") ? error.getInt("code") : null;
                    if(code!=null && code==404){
                        vcErrorEx = CallException.ContactNotReachableException;
                        annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3, vcErrorEx, null);
                    }else{
                        SignedCallAPI.getLogger().debug("[SignedCall]","failure response while initiating the VoIP call: "+response);
                        vcErrorEx = CallException.VoIPCallException;
                        annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3, vcErrorEx, null);
                    }
                }
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]","Error while making the call: "+e.getLocalizedMessage());
            vcErrorEx = CallException.VoIPCallException;
            annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3, vcErrorEx, null);
        }
    }

    @Override
    public void onMiss() {
        // Unlike answer, a miss also runs the ended phase right away.
        onCallMissed();
        executeCallEndedPhase();

    }

    @Override
    public void onAnswer() {
        onCallAnswered();
    }

    @Override
    public void onDecline(JSONObject response) {
        try {

            // Handling depends on reasonCode. Integer 1001 flags the callee as busy on another
            // call and delays the decline by 2500 ms. 1002 falls through to 1003 and is delayed
            // the same way. Any other integer matches no case and does not call onCallDeclined. A
            // non-integer code declines at once, and a missing reasonCode skips the status
            // handler.
            if(response.has("reasonCode")){
                Object reasonCode = response.get("reasonCode");
                if(reasonCode instanceof Integer){
                    switch ((int)reasonCode){
                        case 1001:{
                            DataStore.getInstance().setCalleBusyOnAnotherCall(true);
                            SignedCallUtils.delayedHandler(2500,  () -> onCallDeclined());
                            break;
                        }
                        case 1002:{}
                        case 1003:{
                            SignedCallUtils.delayedHandler(2500,  () -> onCallDeclined());
                            break;
                        }
                    }
                }else {
                    onCallDeclined();
                }
            }
            // Runs straight after the switch, so the ended phase comes before any delayed decline
            // fires. A thrown exception skips it.
            executeCallEndedPhase();
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]","Error in decline call event handling: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onHoldUnHold(JSONObject response) {
        try {

            // Only a response that carries hold changes the ongoing screen. Its boolean is passed
            // straight to the ongoing-call fragment.
            if(response.has("hold")){
                Boolean putOnHold = response.getBoolean("hold");
                SignedOngoingCallFragment.getInstance().putOnHold(putOnHold);
            }
        } catch (Exception e) {
           SignedCallAPI.getLogger().debug("[SignedCall]","Error in hold-unhold call event handling: "+e.getLocalizedMessage());
           e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        try {
            // If an incoming-call fragment exists, it handles the cancel itself. Otherwise
            // SignedCallUtils.callCancelled is used with the stored context.
            ICallStatus.IncomingCallStatusHandler incomingCallStatusHandler = SignedIncomingCallFragment.getInstance();
            if(incomingCallStatusHandler!=null){
                incomingCallStatusHandler.onCancel();
            }else{
                SignedCallUtils.callCancelled(context);
            }
            // An SC_END event with status CALL_MISSED is pushed only when a shared call config
            // exists to supply the call id and context.
            if(SCPubSubState.callConfig!=null){
                String callId = SCPubSubState.callConfig.getCallId();
                String callContext = SCPubSubState.callConfig.getCallContext();
                SCSystemEventInfo evtInfo = new SCSystemEventInfo.Builder(callId,callContext).setCallStatus(CallStatus.CALL_MISSED).build();
                SignedCallAPI.getInstance().pushSCSystemEvent(SCSystemEvent.SC_END,evtInfo);
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]","Error in cancel call event handling: "+e.getLocalizedMessage());
            e.printStackTrace();
        }finally {
            // In finally, so the ended phase runs even when cancel handling throws.
            executeCallEndedPhase();
        }

    }

    @Override
    public void onUnAuthorized(JSONObject response) {
        try {

            // A null response logs an empty prefix. A response without message logs the string
            // null.
            String msg = response!=null ? (response.has("message") ? response.getString("message") : null) : "";
            SignedCallAPI.getLogger().debug("[SignedCall]",msg +" failure while connecting to the signalling channel!");
            // Sets the flag that disconnectHandler checks, so the server disconnect that follows
            // does not reset the session. onAuthenticated clears it.
            SocketIOManager.setIsUnAuthorized(true);
        }catch (Exception e){
            SignedCallAPI.getLogger().debug("[SignedCall]","Error in unauthorized event handling for Signalling channel: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnect(String disconnectReason) {
        // The disconnect reason string is passed on unchanged, and only the reasons matched in
        // disconnectHandler have any effect.
        disconnectHandler(disconnectReason);
    }
}
