/*
 * Wraps a Gson-based Volley request so the request body is encrypted into a JSON wrapper and the
 * reply is decrypted before it reaches the caller. When the static isEncryptionRequired flag is
 * set, the constructors give the parent a wrapper body from getEncryptedModel and ask it to parse
 * replies as EncryptionModelResponseAES. deliverResponse then decrypts str, screens the status
 * fields through BaseModelCM, and parses the plain JSON into the caller's class for the
 * IEncryption callback. When the flag is clear, body and class pass through unchanged. Failures go
 * to the error listener, mostly as CmVolleyError carrying the original arguments.
 */
package com.miderel.volley.ext;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miderel.model.BaseModelCM;
import com.miderel.model.CmVolleyError;
import com.miderel.model.EncryptedRequest;
import com.miderel.model.EncryptedRequestBody;
import com.miderel.model.EncryptionModelResponseAES;
import com.google.gson.Gson;

import lib.common.config.AppConfig;
import common.core.util.CryptoUtils;
import core.common.util.StringUtils;

import java.util.Map;

public class JsonObjectRequestAESEncrypted<T> extends GsonObjectRequest<T> {


    /**
     * Keeps the unencrypted arguments so that every CmVolleyError raised here can hand them to the
     * listener.
     */
    public EncryptedRequest mJsonObjectRequestEncryptedModel;
    /**
     * Static, so all instances share it; the first three constructors overwrite it, and it is used
     * only to label debug logs.
     */
    public static String url;
    private Class<T>  mClass;
    private Response.ErrorListener mErrorListener;
    private IEncryption iJsonObjectRequestCustomCallBack;
    /**
     * Static switch read during construction and again in deliverResponse; it must hold the same
     * value from construction to delivery, or the parsed class and the delivery branch disagree.
     */
    public static boolean isEncryptionRequired = true;
    /**
     * Only the third constructor can set this to false; the reply wrapper is then re-serialized
     * rather than decrypted.
     */
    private boolean decryptionRequired = true;
    /**
     * Set only by the second constructor; otherwise null, so parseNetworkResponse skips the header
     * callback.
     */
    private NetworkHeaderResponse headersCallBack;


    public JsonObjectRequestAESEncrypted(String url, Map<String, String> headers,
                                         String requestbody, Class<T> classType,
                                         Response.ErrorListener errorListener,
                                         IEncryption jsonObjectRequestEncrypted
    ) {
        // Both static helpers run inside the super call, before any field is assigned, so they see
        // only the static flag and url.
        super(url, headers,
                getEncryptedModel(requestbody),
                encryptionRequired(classType),
                errorListener
        );

        mJsonObjectRequestEncryptedModel = new EncryptedRequest<>(url, headers, requestbody, classType, errorListener, jsonObjectRequestEncrypted);
        iJsonObjectRequestCustomCallBack = jsonObjectRequestEncrypted;
        mClass = classType;
        mErrorListener = errorListener;
        JsonObjectRequestAESEncrypted.url = url;
    }

    public JsonObjectRequestAESEncrypted(String url, Map<String, String> headers,
                                         String requestbody, Class<T> classType,
                                         Response.ErrorListener errorListener,
                                         IEncryption jsonObjectRequestEncrypted,
                                         NetworkHeaderResponse networkHeaderResponse
    ) {
        super(url, headers,
                getEncryptedModel(requestbody),
                encryptionRequired(classType),
                errorListener
        );

        mJsonObjectRequestEncryptedModel = new EncryptedRequest<>(url, headers, requestbody, classType, errorListener, jsonObjectRequestEncrypted);
        iJsonObjectRequestCustomCallBack = jsonObjectRequestEncrypted;
        mClass = classType;
        mErrorListener = errorListener;
        JsonObjectRequestAESEncrypted.url = url;
        headersCallBack = networkHeaderResponse;
    }

    public JsonObjectRequestAESEncrypted(boolean isDecryptionRequired,String url, Map<String, String> headers,
                                         String requestbody, Class<T> classType,
                                         Response.ErrorListener errorListener,
                                         IEncryption jsonObjectRequestEncrypted
    ) {
        super(url, headers,
                getEncryptedModel(requestbody),
                encryptionRequired(classType),
                errorListener
        );

        mJsonObjectRequestEncryptedModel = new EncryptedRequest<>(url, headers,requestbody , classType, errorListener, jsonObjectRequestEncrypted);
        iJsonObjectRequestCustomCallBack = jsonObjectRequestEncrypted;
        mClass = classType;
        mErrorListener = errorListener;
        JsonObjectRequestAESEncrypted.url = url;
        decryptionRequired = isDecryptionRequired;
    }

    /**
     * Passes an explicit HTTP method and Gson to the parent; this constructor leaves the static
     * url untouched and keeps decryptionRequired true.
     */
    public JsonObjectRequestAESEncrypted(int method, String url, Map<String, String> headers,
                                         String requestbody, Class<T> classType,
                                         Response.ErrorListener errorListener,
                                         IEncryption jsonObjectRequestEncrypted,
                                         Gson gson) {

        super(method, url, headers, getEncryptedModel(requestbody), encryptionRequired(classType), errorListener, gson );
        mJsonObjectRequestEncryptedModel = new EncryptedRequest<>(url, headers, requestbody, classType, errorListener, jsonObjectRequestEncrypted);
        iJsonObjectRequestCustomCallBack = jsonObjectRequestEncrypted;
        mClass = classType;
        mErrorListener = errorListener;
    }

    /**
     * Chooses the class the parent parses the raw reply into: the wrapper type when encryption is
     * on, otherwise the caller's type. The cast is unchecked, and deliverResponse casts the parsed
     * object back to EncryptionModelResponseAES.
     */
    private static <T> Class<T> encryptionRequired(Class<T> classType){
        Class<T> targetClass;
        if(isEncryptionRequired) {
            targetClass =  (Class<T>) EncryptionModelResponseAES.class;
        }else {
            targetClass=classType ;
        }

        return targetClass;
    }


    /**
     * Builds the wire body. With encryption on, a body such as {"a":1} is encrypted by CryptoUtils
     * and wrapped as {"str":"<ciphertext>"}, and a null body stays null. With encryption off, the
     * body is returned unchanged. The url in the logs is whatever the last constructor stored,
     * because this runs before the current constructor assigns it.
     */
    private static String getEncryptedModel(String mRequestBody) {
        if(isEncryptionRequired) {
            if (AppConfig.DEBUG) {
                if (mRequestBody != null)
                    Log.e("RequestBodyEncrypted: " + url, mRequestBody);
                else
                    Log.e("RequestBodyEncrypted: " + url, " mRequestBody is NULL");
            }
            if (mRequestBody == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(new EncryptedRequestBody(CryptoUtils.encrypt(mRequestBody)));
        }else{
            return  mRequestBody;
        }
    }
    @Override
    protected void deliverResponse(T response) {

        // Encryption branch: the parent has already parsed the reply as
        // EncryptionModelResponseAES.
        if(isEncryptionRequired) {
            EncryptionModelResponseAES responseModel = null;
            String jsonResponse = "";
            BaseModelCM baseModelCM = null;
            try {
                // A wrong type, a failed decrypt, or JSON that BaseModelCM cannot read all land in
                // the catch, which reports a plain VolleyError and stops.
                responseModel = (EncryptionModelResponseAES) response;
                if (decryptionRequired) {
                    jsonResponse = CryptoUtils.decrypt(responseModel.str);
                } else {
                    // Without decryption, the wrapper object is turned back into JSON, so the
                    // caller's class is filled from str and the inherited status fields.
                    jsonResponse = new Gson().toJson(response);
                }
                // Reads only the common status fields from the plain JSON; they are used to screen
                // for the error case below.
                baseModelCM = new Gson().fromJson(jsonResponse, BaseModelCM.class);
            } catch (Exception e) {
                e.printStackTrace();
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(new VolleyError("" +
                            "Data is null after decryption"));
                }
                return;
            }
            if (AppConfig.DEBUG) {
                if (jsonResponse != null)
                    Log.e("JsonResponseDecrypted: " + url, jsonResponse);
                else
                    Log.e("JsonResponseDecrypted: " + url, " mRequestBody is NULL");
            }
            // If StringUtils.isEmpty judges the text empty, the error carries the wrapper's own
            // status fields, because the plain body offers none.
            if (StringUtils.isEmpty(jsonResponse)) {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(new CmVolleyError(responseModel.responseMessage,
                            responseModel.status, responseModel.responseCode, mJsonObjectRequestEncryptedModel));
                }
            } else {

                try {
                    // A plain body with status 0 and responseCode 9 goes to the error listener as
                    // a CmVolleyError instead of to the callback. Any other body is parsed into
                    // mClass.
                    if (baseModelCM != null && baseModelCM.status == 0 && baseModelCM.responseCode == 9) {
                        mErrorListener.onErrorResponse(new CmVolleyError(baseModelCM.responseMessage,
                                baseModelCM.status, baseModelCM.responseCode, mJsonObjectRequestEncryptedModel));
                    } else {

                        // With no callback set, a successful reply is dropped without notice.
                        if (iJsonObjectRequestCustomCallBack != null) {
                            iJsonObjectRequestCustomCallBack.deliverResponseDecrypted(
                                    new Gson().fromJson(jsonResponse, mClass)
                            );
                        }
                    }
                } catch (Exception e) {
                    if (mErrorListener != null) {
                        // Replaces the wrapper's message with the exception text, so the listener
                        // sees why parsing or the callback failed; exceptions thrown by the
                        // callback itself also land here.
                        responseModel.responseMessage=e.toString();
                        mErrorListener.onErrorResponse(new CmVolleyError(responseModel.responseMessage,
                                responseModel.status, responseModel.responseCode, mJsonObjectRequestEncryptedModel));
                    }
                }
            }
        }
        else {
            // Plain branch: the parent already parsed the reply into the caller's class, so the
            // object goes straight to the callback. If there is no callback, or the callback
            // throws, the listener gets a generic VolleyError.
            try{
                if(iJsonObjectRequestCustomCallBack != null){
                    iJsonObjectRequestCustomCallBack.deliverResponseDecrypted(response);
                }else {
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(new VolleyError(
                                "Data is null after decryption"));
                    }
                }
            }catch (Exception e){
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(new VolleyError(
                            "Data is null after decryption"));
                }
            }
        }
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // The parent does the parsing; this override only forwards the Date response header, which
        // is null when absent, to the optional headers callback. Volley calls this method on a
        // worker thread, so the callback runs there and not on the delivery thread.
        Response<T> stringResponse = super.parseNetworkResponse(response);
        if(headersCallBack != null && response != null && response.headers != null){
            headersCallBack.getHeadersDataFormNetworks(response.headers.get("Date"));
        }
        return stringResponse;
    }

}
