// Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase:firebase-perf, not served by Maven Central).
// Hands back the connection as it is, without measuring it.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
