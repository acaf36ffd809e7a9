// Stands in for the CleverTap Signed Call SDK's Http (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.network;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.init.SignedCallAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** A small JSON-over-HTTP client that retries failed requests after a fixed delay. */
public final class Http {

    private Http() {
    }

    public interface BackoffCriteriaFailedListener {

        void onBackoffCriteriaFailed();
    }

    public static class Request {

        private final CleverTapAPI cleverTapAPI;
        private final String method;
        private String url;
        private JSONObject body;
        private int maxRetries;
        private long retryDelayMillis;
        private Integer[] excludedCodes = new Integer[0];
        private BackoffCriteriaFailedListener backoffCriteriaFailedListener;
        private int connectTimeoutMillis = 10000;
        private int readTimeoutMillis = 10000;
        private boolean logEnabled;

        public Request(CleverTapAPI cleverTapAPI, String method) {
            this.cleverTapAPI = cleverTapAPI;
            this.method = method;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request body(JSONObject body) {
            this.body = body;
            return this;
        }

        /** maxRetries below zero retries until the request gets through. */
        public Request withBackoffCriteria(int maxRetries, long delay, TimeUnit unit) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = unit.toMillis(delay);
            return this;
        }

        public Request excludeResponseCodesToBackoff(Integer[] codes) {
            this.excludedCodes = codes;
            return this;
        }

        public Request backoffCriteriaFailedListener(BackoffCriteriaFailedListener listener) {
            this.backoffCriteriaFailedListener = listener;
            return this;
        }

        public Request connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        public Request readTimeout(long timeout, TimeUnit unit) {
            this.readTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        public Request enableLog(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public void execute(HttpCallback callback) {
            new Thread(() -> run(callback), "SignedCallHttp").start();
        }

        private void run(HttpCallback callback) {
            for (int attempt = 0; ; attempt++) {
                Exception failure = null;
                HttpResponse response = null;
                try {
                    response = send();
                } catch (IOException e) {
                    failure = e;
                }
                boolean retryable = failure != null || (!response.isSuccessful()
                        && !Arrays.asList(excludedCodes).contains(response.code()));
                if (!retryable) {
                    callback.onResponse(response);
                    return;
                }
                if (maxRetries >= 0 && attempt >= maxRetries) {
                    if (backoffCriteriaFailedListener != null && maxRetries > 0) {
                        backoffCriteriaFailedListener.onBackoffCriteriaFailed();
                    }
                    if (failure != null) {
                        callback.onFailure(failure);
                    } else {
                        callback.onResponse(response);
                    }
                    return;
                }
                try {
                    Thread.sleep(retryDelayMillis);
                } catch (InterruptedException e) {
                    callback.onFailure(e);
                    return;
                }
            }
        }

        private HttpResponse send() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(method);
                connection.setConnectTimeout(connectTimeoutMillis);
                connection.setReadTimeout(readTimeoutMillis);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : read(in);
                if (logEnabled) {
                    SignedCallAPI.getLogger().verbose("[SignedCall]", method + " " + url + " -> " + code);
                }
                Object parsed;
                try {
                    parsed = new JSONObject(text);
                } catch (JSONException e) {
                    parsed = text;
                }
                return new HttpResponse(code, parsed);
            } finally {
                connection.disconnect();
            }
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        }
    }
}
