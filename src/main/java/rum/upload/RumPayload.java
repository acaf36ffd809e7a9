/*
 * Builds the JSON report for upload and posts it over HTTP. buildPayload assembles the top-level
 * object from the app key, the passed screen, network and error lists, device and session info,
 * and one entry per transaction. transactionToJson and componentToJson turn each transaction and
 * its HTTP calls into objects, and appendToArray grows their arrays. uploadData posts the
 * serialized string and returns the raw response body, and getOffset and getState read two fields
 * from a parsed response, with fallbacks.
 */
package rum.upload;

import android.content.Context;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rum.util.Preconditions;

final class RumPayload {

    /**
     * Creates a one-element array on first use, so a key that never gets a value stays absent
     * instead of holding an empty array; a key already holding a non-array value throws rather
     * than being overwritten.
     */
    private static void appendToArray(JSONObject object, String key, Object value) throws JSONException {
        checkFinite(value);

        Object current = object.opt(key);
        if (current == null) {
            object.put(key, new JSONArray().put(value));
        } else if (current instanceof JSONArray) {
            object.put(key, ((JSONArray) current).put(value));
        } else {
            throw new JSONException("JSONObject[" + key + "] is not a JSONArray.");
        }
    }

    /**
     * A null appKey is dropped by put, leaving config as an empty object.
     */
    private static JSONObject buildConfig(String appKey) throws JSONException {
        final JSONObject config = new JSONObject();
        config.put("appKey", appKey);
        return config;
    }

    /**
     * Each HTTP call becomes one component with a fixed count of 1, its URL in the type field and
     * its duration in time.
     */
    private static JSONObject componentToJson(Component component) throws JSONException {
        Preconditions.requireNonNull(component, "component");

        final JSONObject componentObj = new JSONObject();
        componentObj.put("type", component.getUrl());
        componentObj.put("count", 1);
        componentObj.put("time", component.getDuration());

        return componentObj;
    }

    /**
     * A null context or transactions throws IllegalArgumentException; with no transactions the
     * transactions key is left out entirely.
     */
    static JSONObject buildPayload(Context appContext, String appKey, Iterable<Transaction> transactions, List<JSONObject> screens, List<JSONObject> networks, List<JSONObject> errors) throws JSONException {
        Preconditions.requireNonNull(appContext, "context");
        Preconditions.requireNonNull(transactions, "transactions");

        final JSONObject payload = new JSONObject();
        payload.put("protocolVersion", 1L);
        payload.put("config", buildConfig(appKey));

        // The lists are put as JSON arrays; appKey, screens, networks and errors are not checked for
        // null here.
        payload.put("screens", screens == null ? null : new JSONArray(screens));
        // Android's JSONObject.put removes the key for a null value, so a null list omits that
        // field rather than writing JSON null.
        payload.put("httpCalls", networks == null ? null : new JSONArray(networks));
        payload.put("jsErrors", errors == null ? null : new JSONArray(errors));
        payload.put("deviceInfo", new DeviceInfo().collectDeviceInfo());
        payload.put("sessionInfo", new SessionInfo().collectSessionInfo());


        for (Transaction transaction : transactions) {
            appendToArray(payload, "transactions", transactionToJson(transaction));
        }


        Log.d("final json Data is", payload.toString());
        return payload;
    }

    /**
     * Components keep the order getHttpCalls yields; a transaction without calls gets no
     * components key.
     */
    private static JSONObject transactionToJson(Transaction transaction) throws JSONException {
        final JSONObject transactionObj = new JSONObject();
        transactionObj.put("name", transaction.getName());
        transactionObj.put("count", 1);
        transactionObj.put("time", transaction.getDuration());

        for (Component component : transaction.getHttpCalls()) {
            appendToArray(transactionObj, "components", componentToJson(component));
        }

        return transactionObj;
    }

    /**
     * Gives 0 when offset is missing or can't be read as a long, so an absent offset looks the
     * same as a zero one.
     */
    static long getOffset(JSONObject jsonResponse) {
        Preconditions.requireNonNull(jsonResponse, "jsonResponse");
        try {
            return jsonResponse.getLong("offset");
        } catch (JSONException e) {
            return 0L;
        }
    }

    /**
     * Gives false when state is missing or not a boolean.
     */
    static boolean getState(JSONObject jsonResponse) {
        Preconditions.requireNonNull(jsonResponse, "jsonResponse");

        try {
            return jsonResponse.getBoolean("state");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * JSON cannot encode NaN or infinities, so such Double or Float values are rejected; null and
     * other types pass.
     */
    private static void checkFinite(Object data) throws JSONException {
        if (data != null) {
            if ((data instanceof Double && (((Double) data).isInfinite() || ((Double) data).isNaN())) ||
                    (data instanceof Float && (((Float) data).isInfinite() || ((Float) data).isNaN()))) {
                throw new JSONException("JSON does not allow non-finite numbers.");
            }
        }
    }


    /**
     * The base url gets android/data appended directly, so it must end in a slash. An error status
     * surfaces as the IOException from getInputStream.
     */
    static byte[] uploadData(String jsonData, String url) throws IOException {
        Preconditions.requireNonNull(jsonData, "jsonData");
        Preconditions.requireNonNull(url, "serverUrl");

        final URL URL_UPLOAD;
        try {
            URL_UPLOAD = new URL(url + "android/data");
        } catch (MalformedURLException e) {
            // This should not happen
            throw new RuntimeException("Error parsing URL_UPLOAD", e);
        }

        final byte[] JSON = jsonData.getBytes();

        HttpURLConnection conn = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        ByteArrayOutputStream bitmap = null;

        try {
            // Firebase Performance's instrument wraps the connection so the request is timed; the
            // cast needs an HTTP or HTTPS URL.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URL_UPLOAD.openConnection());
            conn.setConnectTimeout(10 * 1000);
            conn.setDoOutput(true);
            // Must be set before connect, and exactly JSON.length bytes must then be written.
            conn.setFixedLengthStreamingMode(JSON.length);
            conn.setReadTimeout(10 * 1000);
            try {
                conn.setRequestMethod("POST");
            } catch (ProtocolException e) {
                // This should not happen
                throw new RuntimeException("Error setting request method.", e);
            }
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.connect();

            out = new BufferedOutputStream(conn.getOutputStream());
            out.write(JSON);
            out.flush();

            in = new BufferedInputStream(conn.getInputStream());
            // The body is read in chunks of up to 100 KB, and the whole response is kept in
            // memory.
            final byte[] buffer = new byte[1024 * 100];
            bitmap = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                bitmap.write(buffer, 0, len);
            }
            return bitmap.toByteArray();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (bitmap != null) {
                try {
                    bitmap.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
