// Stand-in for Firebase Performance's FirebasePerfHttpClient (com.google.firebase:firebase-perf, not served by Maven Central).
// Runs the request on the given client without measuring it.
package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class FirebasePerfHttpClient {

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
