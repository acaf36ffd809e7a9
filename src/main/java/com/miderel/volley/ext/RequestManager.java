/*
 * Holds the app's single Volley queue in a static field. initializeWith must run before
 * addRequest, because until then instance is null. The queue caches to disk under the app cache
 * directory and sends every URL through pointConfiguration before connecting. A separate
 * DefaultHttpClient is created lazily and shared by everyone who calls getDefaultHttpClient.
 */
package com.miderel.volley.ext;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;

/**
 * The app's one Volley queue, set up by the Application, and the HTTP client of the multipart
 * uploads.
 */
public class RequestManager {

    /**
     * Disk cache directory name (under the app's cache dir), its size in bytes and the number of
     * network threads.
     */
    public static class Config {
        final String cacheDirName;
        final int cacheSize;
        final int threadPoolSize;

        public Config(String cacheDirName, int cacheSize, int threadPoolSize) {
            this.cacheDirName = cacheDirName;
            this.cacheSize = cacheSize;
            this.threadPoolSize = threadPoolSize;
        }
    }

    /**
     * Each call to initializeWith builds and starts a new queue and replaces this reference.
     */
    private static RequestManager instance;

    private final RequestQueue mRequestQueue;
    private DefaultHttpClient mDefaultHttpClient;

    private RequestManager(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    public static RequestManager initializeWith(Context context, Config config) {
        File cacheDir = new File(context.getCacheDir(), config.cacheDirName);
        // HurlStack calls the method reference as its URL rewriter on every request. The thread
        // count sets how many network dispatchers run.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, config.cacheSize),
                new BasicNetwork(new HurlStack(RequestManager::pointConfiguration)), config.threadPoolSize);
        // Starts the cache and network dispatcher threads. Requests added before this would wait.
        queue.start();
        instance = new RequestManager(queue);
        return instance;
    }

    /**
     * The configuration address is written into the code in three places; the setting
     * "configurationServer" (a system property, e.g. http://127.0.0.1:8080/) points all of them at
     * another server. Every other address comes from that server's configuration answer.
     */
    static String pointConfiguration(String url) {
        String server = System.getProperty("configurationServer");
        // The property is read on every call, so it can change while the app runs. No slash is
        // added: with the property "S/", a URL ending in "/configurationSetting" becomes
        // "S/configurationSetting". A URL with anything after that suffix, such as a query, is
        // left unchanged.
        return server != null && url.endsWith("/configurationSetting") ? server + "configurationSetting" : url;
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        // Volley returns the same request object, so callers can keep it, for example to cancel it
        // later.
        return instance.mRequestQueue.add(request);
    }

    /**
     * Synchronized so that concurrent first calls still create only one client, which every later
     * caller shares.
     */
    public synchronized DefaultHttpClient getDefaultHttpClient() {
        if (mDefaultHttpClient == null) {
            mDefaultHttpClient = new DefaultHttpClient();
        }
        return mDefaultHttpClient;
    }
}
