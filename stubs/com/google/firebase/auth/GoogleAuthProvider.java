// Stand-in for Firebase Authentication's GoogleAuthProvider (com.google.firebase:firebase-auth, not served by Maven Central).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken, accessToken);
    }
}
