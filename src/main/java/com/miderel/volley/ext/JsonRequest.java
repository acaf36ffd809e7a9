/*
 * Volley request base that sends the caller's body as UTF-8 JSON with the caller's headers. It
 * reports a priority that can be changed after construction. Reply parsing and delivery are left
 * to subclasses.
 */
package com.miderel.volley.ext;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Request with the caller's headers, a JSON body (sent as it is) and a priority the caller can
 * set. Subclasses parse and deliver the reply.
 */
public abstract class JsonRequest<T> extends Request<T> {

    private final Map<String, String> mHeaders;
    private final String mRequestBody;
    /**
     * Set it before RequestManager.addRequest, because Volley's queues order requests by priority
     * as they enter.
     */
    private Priority mPriority = Priority.NORMAL;

    public JsonRequest(int method, String url, Map<String, String> headers, String requestBody,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mHeaders = headers;
        mRequestBody = requestBody;
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With null headers, Volley's default of no extra headers is used.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no body at all. The UTF-8 encoding matches the charset declared in
        // getBodyContentType.
        return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);
    }
}
