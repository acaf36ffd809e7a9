// Stand-in for Twitter Kit's TwitterAuthConfig (Twitter Kit for Android, not served by Maven Central).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        // A null key or secret is kept here, whereas Twitter Kit's class throws
        // IllegalArgumentException.
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
