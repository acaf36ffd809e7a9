// Stands in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served); a monitoring
// service is not rebuilt: the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
