/*
 * Reply wrapper with the common status fields plus one string payload.
 */
package com.miderel.model;

public class EncryptionModelResponse  extends BaseModelCM{
    public String str;

    public EncryptionModelResponse(String str) {
        this.str = str;
    }
}
