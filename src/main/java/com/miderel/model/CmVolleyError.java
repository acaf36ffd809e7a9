/*
 * Volley error that carries the server's message, status and response code, plus the request's
 * original arguments, so a listener can inspect the failed call.
 */
package com.miderel.model;

import com.android.volley.VolleyError;

public class CmVolleyError extends VolleyError {

    public int mResponseCode;
    public String mResponseMessage;
    public EncryptedRequest mJsonObjectRequestEncryptedModel;
    public int mStatus;

    public CmVolleyError(String message, int status, int response_code, EncryptedRequest mJsonObjectRequestEncryptedModel) {
        super(message);
        this.mResponseMessage = message;
        this.mStatus = status;
        this.mResponseCode = response_code;
        this.mJsonObjectRequestEncryptedModel = mJsonObjectRequestEncryptedModel;
    }
}
