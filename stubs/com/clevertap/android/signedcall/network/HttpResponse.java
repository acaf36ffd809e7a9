// Stands in for the CleverTap Signed Call SDK's HttpResponse (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.network;

public class HttpResponse {

    private final int code;
    private final Object body;

    HttpResponse(int code, Object body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    /** The reply parsed as a JSON object, or its text when it is none. */
    public Object body() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
