/*
 * Base of the Gson-parsed requests. The body is decoded with the charset named in the reply
 * headers, Gson maps it onto classType, and Volley's cache headers are attached. Subclasses supply
 * deliverResponse.
 */
package com.miderel.volley.ext;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * JsonRequest whose reply body Gson parses into classType. Without a method, a request with a
 * body is a POST and one without is a GET.
 */
public abstract class GsonObjectRequest<T> extends JsonRequest<T> {

    private final Class<T> mClassType;
    private final Gson mGson;

    public GsonObjectRequest(String url, Map<String, String> headers, String requestBody,
                             Class<T> classType, Response.ErrorListener errorListener) {
        // The method depends only on whether the body is null. An empty string "" still makes a
        // POST.
        this(requestBody == null ? Method.GET : Method.POST, url, headers, requestBody, classType,
                errorListener, new Gson());
    }

    public GsonObjectRequest(int method, String url, Map<String, String> headers, String requestBody,
                             Class<T> classType, Response.ErrorListener errorListener, Gson gson) {
        super(method, url, headers, requestBody, errorListener);
        mClassType = classType;
        // A null Gson falls back to a default instance, so parseNetworkResponse always has a
        // parser.
        mGson = gson != null ? gson : new Gson();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the reply's Content-Type header, or UTF-8 when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // parseCacheHeaders lets Volley's disk cache store and expire the reply according to
            // its headers.
            return Response.success(mGson.fromJson(json, mClassType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // The two caught failures reach the error listener as a ParseError instead of a
            // success.
            return Response.error(new ParseError(e));
        }
    }
}
