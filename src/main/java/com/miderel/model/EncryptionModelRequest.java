/*
 * Holds one string for a request, shaped like EncryptedRequestBody.
 */
package com.miderel.model;

public class EncryptionModelRequest {

    public String str;

    public EncryptionModelRequest(String str) {
        this.str = str;
    }

}
