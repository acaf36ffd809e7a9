/*
 * Tracks in-flight HTTP requests in one static map keyed by URL without its query, then turns each
 * finished request into a JSON record for upload. startRequest stores the start time and the
 * current screen. reportResponse takes the entry back out and hands it to report, while
 * reportError only discards it. Every public entry point synchronizes on the class, so the map is
 * only touched under that lock.
 */
package com.talrazo.android.apm.http;

import android.app.Activity;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rum.upload.Site24x7Rum;
import rum.util.RumManager;

public class Site24x7NetworkLogger {

    private static final HashMap<String,NetworkLogEntry> pendingRequests = new HashMap<>();
    private static boolean enabled = true;
    private static boolean installed = false;
    private static List<String> ignoredUrls = new ArrayList<String>(){{
        add("rum/android");
    }};

    public static synchronized void reportError(String url, String method, long time, String message) {
        if (url != null) {
            url = stripQuery(url);
            pendingRequests.remove(url);
        }
    }

    public static synchronized void reportResponse(String url, String method, long time, int responsecode ) {
        if (url != null) {
            String strippeduRLIdentifier = stripQuery(url);
            if(pendingRequests.containsKey(strippeduRLIdentifier)){
                NetworkLogEntry retrievedEntry = pendingRequests.get(strippeduRLIdentifier);
                if(retrievedEntry != null){
                    report(retrievedEntry.url,method, retrievedEntry.timestamp,time, responsecode, retrievedEntry.method,null);
                    pendingRequests.remove(strippeduRLIdentifier);
                }
            }
        }
    }

    public static synchronized void install() {
        if (enabled && !installed) {
            try {
                // The JVM accepts a stream handler factory only once and throws an Error on a
                // second one; catching it keeps installed false without crashing.
                URL.setURLStreamHandlerFactory(new NetworkStreamHandlerFactory());
                installed = true;
            }catch(SecurityException | Error e) {
                installed = false;
            }
        }
    }

    // drops requests that started more than five minutes ago
    private static synchronized void purgeStale() {
        Iterator<Map.Entry<String, NetworkLogEntry>> it = pendingRequests.entrySet().iterator();
        while(it.hasNext()) {
            long time = it.next().getValue().timestamp;
            // An entry started at 1,000 is removed once now passes 301,000. The purge runs only
            // from startRequest, so old entries stay until the next request starts.
            if(System.currentTimeMillis()-time>300000) {
                it.remove();
            }
        }
    }

    private static String stripQuery(String url){
        String formattedURL = url;
        if(formattedURL != null ){
            int queryIndex = formattedURL.indexOf("?");
            if(queryIndex > 0){
                formattedURL = formattedURL.substring(0,queryIndex);
            }
        }

        return formattedURL;
    }

    private static synchronized void report(String name, String method, long from, long to, int responsecode, String currentViewName, String errorMessage){

        if(isIgnored(name) || !enabled){
            return;
        }
        String strippedName= stripQuery(name);
        JSONObject networkLogEntry = new JSONObject();

        try {
            networkLogEntry.put("name", strippedName);
            // Load time is end minus start in milliseconds; for example, a request started at
            // 1,000 and disconnected at 1,250 gives 250.
            networkLogEntry.put("loadtime", to - from);
            networkLogEntry.put("method",method);
            networkLogEntry.put("respCode",responsecode);
            networkLogEntry.put("starttime",from);
            networkLogEntry.put("screen",currentViewName);
            Site24x7Rum.addHttpCall(networkLogEntry);
        } catch (JSONException e) {
            Log.d("site24x7","exception while parsing http data"+e);
        }
    }

    private static boolean isIgnored(String url){
        if(url == null){
            return true;
        }

        Iterator<String> iterator = ignoredUrls.iterator();
        while(iterator.hasNext()){
            String currentUrl = iterator.next();
            if(url.contains(currentUrl) || currentUrl.contains(url)){
                return true;
            }
        }
        return false;
    }

    public static synchronized void startRequest(String id, long time) {
        if(isIgnored(id) || !enabled){
            return;
        }
        purgeStale();
        String strippedUrl = stripQuery(id);
        Activity currentActivity = RumManager.getActivity();
        String currentActivityName = "-";
        if(currentActivity != null ){
            try{
                // getCanonicalName gives null for anonymous and local classes, so the screen can
                // be null as well as '-'.
                currentActivityName = currentActivity.getClass().getCanonicalName();
            }catch(Exception e){
                Log.d("Site24x7","Warning : unable to fetch current screen name in network logger "+e);
            }

        }
        // A pending request with the same stripped URL is overwritten here, so only the latest
        // start time for that path is kept.
        pendingRequests.put(strippedUrl, new NetworkLogEntry(id,time,currentActivityName));
    }

}
