// Stands in for the CleverTap Signed Call SDK's BaseException (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.exception;

public class BaseException extends Exception {

    public static final BaseException NoInternetException = new BaseException(1000,
            "No internet connection", "The device is not connected to the internet");

    private final int errorCode;
    private final String explanation;

    public BaseException(int errorCode, String message, String explanation) {
        super(message);
        this.errorCode = errorCode;
        this.explanation = explanation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExplanation() {
        return explanation;
    }
}
