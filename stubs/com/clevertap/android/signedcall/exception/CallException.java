// Stands in for the CleverTap Signed Call SDK's CallException (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.exception;

public class CallException extends BaseException {

    public static final CallException CallFeatureNotAvailable = new CallException(5000,
            "Call feature is not available", "The Signed Call service is not enabled");
    public static final CallException CanNotProcessCallRequest = new CallException(5001,
            "Can't process the call request", "Another call request is being processed");
    public static final CallException BadNetworkException = new CallException(5002,
            "Bad network", "The network bandwidth is too low for a VoIP call");
    public static final CallException ContactNotReachableException = new CallException(5003,
            "Contact not reachable", "The receiver is not reachable");
    public static final CallException InternetLostAtReceiverEndException = new CallException(5004,
            "Internet lost at receiver's end", "The receiver lost the internet connection");
    public static final CallException VoIPCallException = new CallException(5005,
            "VoIP call failed", "The VoIP call could not be placed");

    public CallException(int errorCode, String message, String explanation) {
        super(errorCode, message, explanation);
    }
}
