// Stands in for the CleverTap Signed Call SDK's SCAnnotationsHandler (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.os.Handler;
import android.os.Looper;

import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;

/**
 * Reports results to the app's callbacks on the main thread. Init: 1 success, 2 failure. Call: 1 status,
 * 2 success, 3 failure.
 */
public class SCAnnotationsHandler {

    private static SCAnnotationsHandler instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SCAnnotationsHandler getInstance() {
        if (instance == null) {
            instance = new SCAnnotationsHandler();
        }
        return instance;
    }

    public void sendInitAnnotations(SignedCallInitResponse response, int type, BaseException exception) {
        if (response == null) {
            return;
        }
        mainHandler.post(() -> {
            if (type == 1) {
                response.onSuccess();
            } else {
                response.onFailure(exception instanceof InitException ? (InitException) exception
                        : InitException.SdkNotInitializedException);
            }
        });
    }

    public void sendCallAnnotation(OutgoingCallResponse response, int type, Exception exception, VoIPCallStatus status) {
        if (response == null) {
            return;
        }
        mainHandler.post(() -> {
            if (type == 1) {
                response.callStatus(status);
            } else if (type == 2) {
                response.onSuccess();
            } else {
                response.onFailure(exception instanceof CallException ? (CallException) exception
                        : CallException.VoIPCallException);
            }
        });
    }
}
