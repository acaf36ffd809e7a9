// Stand-in for Twitter Kit's Twitter entry point (Twitter Kit for Android, not served by Maven Central).
// A plain sign-in stand-in: it keeps no session of its own, so logging out only clears the session manager.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;

public class Twitter {

    private static final SessionManager SESSION_MANAGER = new SessionManager();

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }
}
