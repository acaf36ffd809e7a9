/*
 * Callback that receives a reply after decryption and parsing into the requested type.
 */
package com.miderel.volley.ext;

public interface IEncryption<T> {
    void deliverResponseDecrypted(T response);
}
