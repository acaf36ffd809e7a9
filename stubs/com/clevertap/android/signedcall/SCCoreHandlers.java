// Stands in for the CleverTap Signed Call SDK's SCCoreHandlers (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.callmanagement.SCControllerManager;
import com.clevertap.android.signedcall.components.media.SIPHandler;
import com.clevertap.android.signedcall.components.socket.calling.CallingSocketHandler;
import com.clevertap.android.signedcall.components.socket.signalling.SignallingSocketHandler;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;

/** The handlers of the core state. */
public class SCCoreHandlers {

    private SIPHandler sipHandler;
    private SCAnnotationsHandler annotationsHandler;
    private ISCVoIPCallLifeCycle voIPCallLifecycleHandler;
    private CallingSocketHandler callingSocketHandler;
    private SCControllerManager controllerManager;
    private SignallingSocketHandler signallingSocketHandler;

    public SIPHandler getSipHandler() {
        return sipHandler;
    }

    public void setSipHandler(SIPHandler sipHandler) {
        this.sipHandler = sipHandler;
    }

    public SCAnnotationsHandler getAnnotationsHandler() {
        return annotationsHandler;
    }

    public void setAnnotationsHandler(SCAnnotationsHandler annotationsHandler) {
        this.annotationsHandler = annotationsHandler;
    }

    public ISCVoIPCallLifeCycle getVoIPCallLifecycleHandler() {
        return voIPCallLifecycleHandler;
    }

    public void setVoIPCallLifecycleHandler(SCVoIPCallLifecycleHandler voIPCallLifecycleHandler) {
        this.voIPCallLifecycleHandler = voIPCallLifecycleHandler;
    }

    public CallingSocketHandler getCallingSocketHandler() {
        return callingSocketHandler;
    }

    public void setCallingSocketHandler(CallingSocketHandler callingSocketHandler) {
        this.callingSocketHandler = callingSocketHandler;
    }

    public SCControllerManager getControllerManager() {
        return controllerManager;
    }

    public void setControllerManager(SCControllerManager controllerManager) {
        this.controllerManager = controllerManager;
    }

    public SignallingSocketHandler getSignallingSocketHandler() {
        return signallingSocketHandler;
    }

    public void setSignallingSocketHandler(SignallingSocketHandler signallingSocketHandler) {
        this.signallingSocketHandler = signallingSocketHandler;
    }
}
