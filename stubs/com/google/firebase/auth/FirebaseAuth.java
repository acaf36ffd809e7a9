// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not served by Maven Central).
// A plain sign-in stand-in: no Firebase server is asked. signInWithCredential reads the user from the Google id token
// (a JWT) the credential carries and completes with it; a token that is no readable JWT fails the task.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final JSONObject claims;
        try {
            String[] parts = credential.getIdToken().split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Tasks.forException(new Exception("The supplied auth credential is malformed: " + e));
        }
        currentUser = new FirebaseUser() {
            @Override
            public String getDisplayName() {
                return claims.optString("name", null);
            }

            @Override
            public Uri getPhotoUrl() {
                return claims.has("picture") ? Uri.parse(claims.optString("picture")) : null;
            }

            @Override
            public String getEmail() {
                return claims.optString("email", null);
            }
        };
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * The user is kept only in memory here, so it is gone once the process ends, unlike Firebase,
     * which keeps the signed-in user on the device.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
