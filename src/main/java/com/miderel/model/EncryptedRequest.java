/*
 * Holds everything needed to build and send an encrypted request again. The fields are public and
 * mutable, and the constructor does no checks, so any of them may be null.
 */
package com.miderel.model;

import com.android.volley.Response;
import com.miderel.volley.ext.IEncryption;

import java.util.Map;

/**
 * What an encrypted request was built from (URL, headers, plain body, reply type and callbacks),
 * so it can be sent again after the session token is refreshed.
 */
public class EncryptedRequest<T> {

    public String url;
    /**
     * The map passed in is stored as it is, without a copy, so later changes made by the caller
     * show through here.
     */
    public Map<String, String> mRequestHeaders;
    public String jsonPayload;
    public Class<T> clazz;
    public Response.ErrorListener errorListener;
    /**
     * Declared with the raw IEncryption type, so the compiler does not check that this callback
     * matches T.
     */
    public IEncryption iJsonObjectRequestCustomCallBack;

    public EncryptedRequest(String url, Map<String, String> headers, String jsonPayload, Class<T> clazz,
                            Response.ErrorListener errorListener, IEncryption callback) {
        this.url = url;
        this.mRequestHeaders = headers;
        this.jsonPayload = jsonPayload;
        this.clazz = clazz;
        this.errorListener = errorListener;
        this.iJsonObjectRequestCustomCallBack = callback;
    }
}
