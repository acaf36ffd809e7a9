/*
 * Reply wrapper that encrypted requests parse into; str holds the ciphertext.
 */
package com.miderel.model;

public class EncryptionModelResponseAES extends BaseModelCM {
    public String str;

    public EncryptionModelResponseAES(String str) {
        this.str = str;
    }
}
