// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth, not served by Maven Central).
package com.google.firebase.auth;

public interface AuthResult {
}
