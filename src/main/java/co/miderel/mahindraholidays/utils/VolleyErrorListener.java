/*
 * Turns a failed Volley request into a callback on an ApiCallback, tagged with the request code
 * given at construction. An error of the app's CmVolleyError type either starts a token refresh
 * for response code 9 or is passed on as an ErrorModel. Any other error with a response body is
 * parsed as a JSON map of names to message lists, and the first message found is reported. If no
 * message is found, the HTTP status chooses between a client message and a server message. Errors
 * without a body are mapped to fixed text according to their Volley error type.
 */
package co.miderel.mahindraholidays.utils;

import co.miderel.mahindraholidays.models.ErrorModel;
import co.miderel.mahindraholidays.utils.tasks.RefreshTokenTask;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.miderel.model.CmVolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.base.ui.ApiCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VolleyErrorListener implements Response.ErrorListener {
    /**
     * Class tag for logging.
     */
    private final String TAG = VolleyErrorListener.class.getSimpleName();

    /**
     * Response listener for Post or Get API requests.
     */
    private final ApiCallback listener;

    /**
     * Post or Get API request code.
     */
    private final int requestCode;

    /**
     * Constructor.
     *
     * @param listener    response listener.
     * @param requestCode request code.
     */
    public VolleyErrorListener(ApiCallback listener, int requestCode) {
        // The listener may be null. The body and type-based paths check for that before calling
        // it.
        Logger.logVerbose(TAG, "VolleyErrorListener");
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * Flattens every message list in the body into ErrorModels; a body such as {"email":["taken"]}
     * yields one model whose error is "taken". Gson failures on malformed or mismatched JSON reach
     * the caller. The status code argument is not read here.
     */
    private ArrayList<ErrorModel> parseErrors(String jsonString, int networkStatusCode) throws IllegalStateException, JsonSyntaxException {
        Logger.logVerbose(TAG, "jsonToArray");
        Gson gson = new Gson();
        HashMap<String, ArrayList<String>> map = gson.fromJson(jsonString, new TypeToken<HashMap<String, ArrayList<String>>>() {
        }.getType());
        ArrayList<ErrorModel> errorModelArrayList = new ArrayList<>();
        try {
            // A JSON null body gives a null map, and a null message list fails the same way. That
            // NullPointerException is caught below, so the models gathered so far are still
            // returned, possibly an empty list.
            for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                ArrayList<String> arrayList = entry.getValue();
                for (String str : arrayList) {
                    ErrorModel errorModel = new ErrorModel();
                    errorModel.error = str;
                    errorModelArrayList.add(errorModel);
                }
            }
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
        }
        return errorModelArrayList;
    }

    /**
     * Calls error listener with exception error.
     *
     * @param volleyError error.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.logVerbose(TAG, "onErrorResponse");
        if (volleyError instanceof CmVolleyError) {
            CmVolleyError v = (CmVolleyError) volleyError;
            // Response code 9 with a stored request starts RefreshTokenTask with that request
            // instead of reporting failure, so the listener gets no call on this path.
            if ((v).mResponseCode == 9 && (v).mJsonObjectRequestEncryptedModel != null) {
                new RefreshTokenTask(((v).mJsonObjectRequestEncryptedModel)).execute();
            } else {
                // Any other CmVolleyError goes straight to the listener with the server's message,
                // status and response code.
                listener.onApiResponse(false, requestCode, new ErrorModel(v.mResponseMessage, v.mStatus, v.mResponseCode));
            }
            return;
        }
        String strError = null;

        // This path handles errors that carry a response body. Every branch below reports once and
        // then returns.
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                strError = new String(volleyError.networkResponse.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logDebug(TAG, e.toString());
                listener.onApiResponse(false, requestCode, "Server error");
                return;
            }

            int code = volleyError.networkResponse.statusCode;
            Logger.logDebug(TAG, "Code=" + code + " str=" + strError);
            ArrayList<ErrorModel> errorModelArrayList = null;
            try {
                errorModelArrayList = parseErrors(strError, code);
            } catch (IllegalStateException | JsonSyntaxException e) {
                Logger.logError(TAG, e.toString());
            }
            // The map is a HashMap, so when the body has several fields, its iteration order
            // decides which message counts as first.
            if ((errorModelArrayList != null) && (errorModelArrayList.size() > 0)) {
                Logger.logDebug(TAG, "errorModelArrayList=!Null");
                ErrorModel error = errorModelArrayList.get(0);
                listener.onApiResponse(false, requestCode, error);
            } else {
                Logger.logDebug(TAG, "errorModelArrayList=Null");
                // Codes below 400 with an unparseable body are reported as a server error.
                if (code >= 400 && code < 500)//client side error range
                {
                    // A 401 whose "source" header equals "select", ignoring case, goes to the
                    // listener as a success with the raw error object, for the callback to handle.
                    if (code == 401) {
                        if (volleyError.networkResponse.headers != null && volleyError.networkResponse.headers.containsKey("source") && volleyError.networkResponse.headers.get("source").equalsIgnoreCase("select")) {
                            listener.onApiResponse(true, requestCode, volleyError);
                            return;
                        }
                    }
                    Logger.logDebug(TAG, "ACTION = Bad Request");
                    listener.onApiResponse(false, requestCode, "Bad Request");

                } else// server side error range, and any other unparsed code
                {
                    Logger.logDebug(TAG, "ACTION = Server error");
                    listener.onApiResponse(false, requestCode, "Server error");
                }
            }
            return;
        }

        // if listener is valid call fail method with proper message.
        if ((listener != null) && (volleyError instanceof NoConnectionError)) {

            Logger.logDebug(TAG, "Response=" + volleyError);
            try {
                strError = new String(volleyError.networkResponse.data, "UTF-8");
                Logger.logDebug(TAG, "VolleyError=" + strError);
            } catch (UnsupportedEncodingException | NullPointerException e) {
                Logger.logDebug(TAG, e.toString());
            }
            listener.onApiResponse(false, requestCode, "Network Failure");
        } else {
            if (listener != null) {
                // NoConnectionError is a subtype of NetworkError in Volley and is handled above,
                // so the NetworkError check here covers the remaining network failures.
                if (volleyError instanceof AuthFailureError) {
                    listener.onApiResponse(false, requestCode, "Authentication Failure");
                } else if (volleyError instanceof NetworkError) {
                    listener.onApiResponse(false, requestCode, "Network Error");
                } else if (volleyError instanceof ParseError) {
                    listener.onApiResponse(false, requestCode, "Parse Error");
                } else if (volleyError instanceof ServerError) {
                    listener.onApiResponse(false, requestCode, "Server Error");
                } else if (volleyError instanceof TimeoutError) {
                    listener.onApiResponse(false, requestCode, "Timeout Error");
                } else {
                    // A null volleyError also ends up here, because instanceof is false for null.
                    listener.onApiResponse(false, requestCode, "Server Error");
                }

            }
        }
    }
}
