/*
 * Authenticates the user profile as a runnable task. execute builds an auth request body from the
 * context and init configuration and passes it to the inherited authenticate routine. A null
 * exception in the callback fires the optional completion listener. Any exception instead goes,
 * with the init response, to the annotations handler, and the completion listener is not called.
 */
package com.clevertap.android.signedcall.init;

import android.content.Context;

import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.tasks.SCTaskCommand;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;

public class AuthenticateUserProfileTask extends BaseUserProfileAuthenticationTask{

    /**
     * This field is not final and is read only when authentication finishes, so a listener set
     * after execute but before the callback still gets the event.
     */
    private SCTaskCommand.OnCompleteListener onCompleteListener;
    private final Context  context;
    private final SignedCallInitConfiguration initConfiguration;
    private final SignedCallInitResponse signedCallInitResponse;
    private final SCAnnotationsHandler annotationsHandler;

    private AuthenticateUserProfileTask(Context context, SignedCallInitConfiguration initConfiguration,
                                        SignedCallInitResponse signedCallInitResponse, SCAnnotationsHandler annotationsHandler) {
        this.context = context;
        this.initConfiguration = initConfiguration;
        this.signedCallInitResponse = signedCallInitResponse;
        this.annotationsHandler = annotationsHandler;
    }

    /**
     * This is the only way to create the task, since the constructor is private, and each call
     * returns a new instance.
     */
    public static AuthenticateUserProfileTask get(Context context, SignedCallInitConfiguration initConfiguration,
                SignedCallInitResponse signedCallInitResponse, SCAnnotationsHandler annotationsHandler){
        return new AuthenticateUserProfileTask(context,initConfiguration,signedCallInitResponse,annotationsHandler);
    }

    private void sendOnCompleteEvent(){
        if (onCompleteListener != null) onCompleteListener.onComplete();
    }

    @Override
    public void execute() {
        AuthProfileRequestBody authProfileRequestBody = AuthProfileRequestBody.createInstance(context,initConfiguration);
        authenticate(context, authProfileRequestBody, initConfiguration, exception -> {
           // The two branches exclude each other: on failure nothing reaches the completion
           // listener, so a caller waiting on it sees no event.
           if(exception == null) sendOnCompleteEvent();
           else annotationsHandler.sendInitAnnotations(signedCallInitResponse, 2, exception);
        });
    }

    @Override
    public void setOnCompleteListener(SCTaskCommand.OnCompleteListener onCompleteListener ) {
        this.onCompleteListener = onCompleteListener;
    }
}
