// Stand-in for Google Play services' GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String displayName;
    private final String email;
    private final String id;
    private final Uri photoUrl;

    GoogleSignInAccount(String displayName, String email, String id, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
