// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth, not served by Maven Central).
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract String getEmail();
}
