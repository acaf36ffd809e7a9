/*
 * Single-field wrapper that Gson turns into the encrypted request body JSON.
 */
package com.miderel.model;

public class EncryptedRequestBody {
    public String str;
    public EncryptedRequestBody(String str) {
        this.str = str;
    }
}
