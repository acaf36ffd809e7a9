/*
 * Request for Base64-wrapped exchanges. The body is wrapped before it reaches the superclass. The
 * superclass parses the reply as an EncryptionModelResponse envelope, and deliverResponse unwraps
 * it and parses again into the caller's type. Success goes only to the IEncryption callback, and
 * every failure goes to the error listener.
 */
package com.miderel.volley.ext;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.miderel.model.CmVolleyError;
import com.miderel.model.EncryptedRequestBody;
import com.miderel.model.EncryptionModelResponse;

import core.common.util.Base64Utils;
import core.common.util.StringUtils;

import java.util.Map;

/**
 * Request of the voucher service: the body goes as {"str": Base64 of the body} and the reply's
 * str is Base64-decoded and parsed into classType.
 */
public class JsonObjectRequestBase64Encrypted<T> extends GsonObjectRequest<T> {

    private final Class<T> mClass;
    private final Response.ErrorListener mErrorListener;
    private final IEncryption<T> mCallback;

    public JsonObjectRequestBase64Encrypted(String url, Map<String, String> headers, String requestbody,
                                            Class<T> classType, Response.ErrorListener errorListener,
                                            IEncryption<T> callback) {
        // The superclass is given the envelope class, not classType, so the first parse always
        // yields an EncryptionModelResponse. A null body stays null and therefore makes a GET.
        super(url, headers, encode(requestbody), envelope(), errorListener);
        mClass = classType;
        mErrorListener = errorListener;
        mCallback = callback;
    }

    /**
     * Example: the body {"a":1} is sent as {"str":"<Base64 of {"a":1}>"}.
     */
    private static String encode(String requestBody) {
        if (requestBody == null) {
            return null;
        }
        return new Gson().toJson(new EncryptedRequestBody(Base64Utils.encode(requestBody)));
    }

    /**
     * The unchecked cast works because generics are erased at runtime. The object the superclass
     * delivers as T is really the envelope, which deliverResponse relies on.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> envelope() {
        return (Class<T>) EncryptionModelResponse.class;
    }

    @Override
    protected void deliverResponse(T response) {
        // This cast holds because the superclass parsed the reply with the envelope class.
        EncryptionModelResponse envelope = (EncryptionModelResponse) response;
        String json = Base64Utils.decode(envelope.str);
        // A null str decodes to null and text that is not Base64 decodes to "". Both, like blank
        // text, report the envelope's own message, status and code instead of a result.
        if (StringUtils.isEmpty(json)) {
            mErrorListener.onErrorResponse(new CmVolleyError(envelope.responseMessage, envelope.status,
                    envelope.responseCode, null));
            return;
        }
        T result;
        try {
            // The second parse uses a fresh Gson and the caller's class. Any exception ends in an
            // error rather than a callback.
            result = new Gson().fromJson(json, mClass);
        } catch (Exception e) {
            mErrorListener.onErrorResponse(new VolleyError("Data is null after decoding"));
            return;
        }
        // The callback receives the decoded object. There is no Response.Listener in this path.
        mCallback.deliverResponseDecrypted(result);
    }
}
