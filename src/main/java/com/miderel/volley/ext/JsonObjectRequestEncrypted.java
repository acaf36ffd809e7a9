/*
 * Gives the AES-encrypted request another class name without changing it. Both constructors pass
 * every argument unchanged to JsonObjectRequestAESEncrypted, and the callback keeps the raw
 * IEncryption type.
 */
package com.miderel.volley.ext;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The encrypted request under the name most screens use; the envelope and the
 * isEncryptionRequired switch are JsonObjectRequestAESEncrypted's.
 */
public class JsonObjectRequestEncrypted<T> extends JsonObjectRequestAESEncrypted<T> {

    /**
     * The parent chooses the method from the body.
     */
    public JsonObjectRequestEncrypted(String url, Map<String, String> headers, String requestbody,
                                      Class<T> classType, Response.ErrorListener errorListener,
                                      IEncryption jsonObjectRequestEncrypted) {
        super(url, headers, requestbody, classType, errorListener, jsonObjectRequestEncrypted);
    }

    /**
     * For callers that need a fixed method or their own Gson. Both are passed straight through.
     */
    public JsonObjectRequestEncrypted(int method, String url, Map<String, String> headers,
                                      String requestbody, Class<T> classType,
                                      Response.ErrorListener errorListener,
                                      IEncryption jsonObjectRequestEncrypted, Gson gson) {
        super(method, url, headers, requestbody, classType, errorListener, jsonObjectRequestEncrypted, gson);
    }
}
