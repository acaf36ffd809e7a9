// Stand-in for Twitter Kit's SessionManager (Twitter Kit for Android, not served by Maven Central).
package com.twitter.sdk.android.core;

public class SessionManager {

    private Object activeSession;

    public void clearActiveSession() {
        activeSession = null;
    }
}
