/*
 * Fetches app information or static data from the server and stores the parsed SystemUpdateModel
 * in preferences. doInBackground queues only the app info request (code 200); the static data
 * request (code 188) is sent only when fetchData(188) is called. Both requests sign a timestamp
 * with the current token. A VolleyError delivered as a success supplies a new token from its
 * headers for one retry.
 */
package co.miderel.mahindraholidays.utils.tasks;

import android.os.AsyncTask;

import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SystemUpdateModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import app.base.ui.ApiCallback;

public class SystemUpdateTask extends AsyncTask<Void, Void, Void> implements ApiCallback {

    /**
     * Starts empty; replaced from the error response's token header and hashed with the timestamp
     * on the next request.
     */
    private String token = "";
    /**
     * Shared by both codes, so the task retries at most once in total, whichever request fails
     * first.
     */
    private boolean retryAllowed = true;

    @Override
    protected Void doInBackground(Void... params) {
        fetchData(200);
        return null;
    }

    @Override
    public void fetchData(int code) {
        switch (code) {
            case 188:
                // The same timestamp string goes into both the hash and the headers.
                final String timeStamp = String.valueOf(System.currentTimeMillis());
                String hashKey = CommonUtils.hashWithTokenAndTime(token, timeStamp);
                String URL = ApiEndpoints.GET_STATIC_DATA_URL;
                // The success lambda reports true with request code 188; errors reach updateUi
                // through the VolleyErrorListener with the same code.
                JsonObjectRequestAESEncrypted<SystemUpdateModel> getStaticData =
                        new JsonObjectRequestAESEncrypted<>(
                                URL,
                                RequestPayloads.jsonHeaders(timeStamp),
                                RequestPayloads.softUpdateParams(hashKey, token).toString(),
                                SystemUpdateModel.class,
                                new VolleyErrorListener(this, 188),
                                (IEncryption<SystemUpdateModel>) response -> updateUi(true, 188, response));
                RequestManager.addRequest(getStaticData);
                break;
            case 200:
                String timeStamp2 = String.valueOf(System.currentTimeMillis());
                String hashKey2 = CommonUtils.hashWithTokenAndTime(token, timeStamp2);
                JsonObjectRequestAESEncrypted<SystemUpdateModel> getAppData =
                        new JsonObjectRequestAESEncrypted<>(
                                ApiEndpoints.APP_INFO,
                                RequestPayloads.jsonHeaders(timeStamp2),
                                RequestPayloads.appVersionParams(hashKey2, token).toString(),
                                SystemUpdateModel.class,
                                new VolleyErrorListener(this, 200),
                                (IEncryption<SystemUpdateModel>) response -> updateUi(true, 200, response));
                RequestManager.addRequest(getAppData);
                break;
            // Unknown codes send nothing.
            default:
                break;
        }
    }

    @Override
    public void updateUi(boolean isSuccess, int requestCode, Object response) {
        // A failure (isSuccess false) does nothing for either code, and a null response returns
        // early.
        switch (requestCode) {
            case 188:
                if (isSuccess) {
                    if (response == null) {
                        return;
                    }
                    // Once the retry is used, a further error here is dropped without sending
                    // another request.
                    if (response instanceof VolleyError) {
                        VolleyError error = (VolleyError) response;
                        token = error.networkResponse.headers.get("token");
                        if (retryAllowed) {
                            retryAllowed = false;
                            fetchData(188);
                        }
                    } else if (response instanceof SystemUpdateModel) {
                        SystemUpdateModel responseModel = (SystemUpdateModel) response;
                        // The model is kept only when it has data and a current context exists;
                        // both codes store it through the same preference setter.
                        if (responseModel.getData() != null && ApplicationClass.getCurrentContext() != null) {
                            AppPreferences.setSystemUpdateModel(ApplicationClass.getCurrentContext(), responseModel);
                        }

                    }
                }
                break;
            case 200:
                // Same handling as code 188, except that the retry resends the app info request.
                if (isSuccess) {
                    if (response == null) {
                        return;
                    }
                    if (response instanceof VolleyError) {
                        VolleyError error = (VolleyError) response;
                        token = error.networkResponse.headers.get("token");
                        if (retryAllowed) {
                            retryAllowed = false;
                            fetchData(200);
                        }
                    } else if (response instanceof SystemUpdateModel) {
                        SystemUpdateModel responseModel = (SystemUpdateModel) response;
                        if (responseModel.getData() != null && ApplicationClass.getCurrentContext() != null) {
                            AppPreferences.setSystemUpdateModel(ApplicationClass.getCurrentContext(), responseModel);
                        }
                    }
                }
                break;
        }
    }
}
