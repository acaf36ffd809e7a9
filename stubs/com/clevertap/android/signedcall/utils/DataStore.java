// Stands in for the CleverTap Signed Call SDK's DataStore (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;

import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.interfaces.ICallStatus;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;

/** What the SDK keeps in memory between init, calls and the call screens. */
public class DataStore {

    private static DataStore instance;

    private Context context;
    private Context appContext;
    private SignedCallInitConfiguration initConfiguration;
    private SignedCallInitResponse signedCallInitResponse;
    private OutgoingCallResponse outgoingCallResponse;
    private ICallStatus.OutgoingCallStatusHandler outgoingCallStatusHandler;
    private CountDownTimer outgoingTimer;
    private CountDownTimer incomingTimer;
    private boolean clientBusyOnVoIP;
    private boolean calleBusyOnAnotherCall;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getAppContext() {
        return appContext != null ? appContext : context;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public AudioManager getAudioManager() {
        Context c = getAppContext();
        return c == null ? null : (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    public SignedCallInitConfiguration getInitConfiguration() {
        return initConfiguration;
    }

    public void setInitConfiguration(SignedCallInitConfiguration initConfiguration) {
        this.initConfiguration = initConfiguration;
    }

    public SignedCallInitResponse getSignedCallInitResponse() {
        return signedCallInitResponse;
    }

    public void setSignedCallInitResponse(SignedCallInitResponse signedCallInitResponse) {
        this.signedCallInitResponse = signedCallInitResponse;
    }

    public OutgoingCallResponse getOutgoingCallResponse() {
        return outgoingCallResponse;
    }

    public void setOutgoingCallResponse(OutgoingCallResponse outgoingCallResponse) {
        this.outgoingCallResponse = outgoingCallResponse;
    }

    public ICallStatus.OutgoingCallStatusHandler getOutgoingCallStatusHandler() {
        return outgoingCallStatusHandler;
    }

    public void setOutgoingCallStatusHandler(ICallStatus.OutgoingCallStatusHandler outgoingCallStatusHandler) {
        this.outgoingCallStatusHandler = outgoingCallStatusHandler;
    }

    public CountDownTimer getOutgoingTimer() {
        return outgoingTimer;
    }

    public void setOutgoingTimer(CountDownTimer outgoingTimer) {
        this.outgoingTimer = outgoingTimer;
    }

    public CountDownTimer getIncomingTimer() {
        return incomingTimer;
    }

    public boolean isClientBusyOnVoIP() {
        return clientBusyOnVoIP;
    }

    public void setClientBusyOnVoIP(boolean clientBusyOnVoIP) {
        this.clientBusyOnVoIP = clientBusyOnVoIP;
    }

    public boolean isCalleBusyOnAnotherCall() {
        return calleBusyOnAnotherCall;
    }

    public void setCalleBusyOnAnotherCall(boolean calleBusyOnAnotherCall) {
        this.calleBusyOnAnotherCall = calleBusyOnAnotherCall;
    }
}
