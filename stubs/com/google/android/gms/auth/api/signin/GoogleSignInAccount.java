// Stands in for Google Sign-In's GoogleSignInAccount: the account a sign-in result carries.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class GoogleSignInAccount {
    private final Bundle extras;

    GoogleSignInAccount(Bundle extras) {
        this.extras = extras;
    }

    public String getId() {
        return extras.getString(GoogleSignIn.EXTRA_ID);
    }

    public String getIdToken() {
        return extras.getString(GoogleSignIn.EXTRA_ID_TOKEN);
    }

    public String getDisplayName() {
        return extras.getString(GoogleSignIn.EXTRA_DISPLAY_NAME);
    }

    public String getServerAuthCode() {
        return extras.getString(GoogleSignIn.EXTRA_SERVER_AUTH_CODE);
    }

    public Uri getPhotoUrl() {
        String url = extras.getString(GoogleSignIn.EXTRA_PHOTO_URL);
        return url == null ? null : Uri.parse(url);
    }

    boolean granted(String scopeUri) {
        // Only scopes added through requestScopes count as granted here; a real account also lists
        // the scopes behind requestEmail and requestProfile.
        ArrayList<String> scopes = extras.getStringArrayList(GoogleSignIn.EXTRA_SCOPES);
        return scopes != null && scopes.contains(scopeUri);
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + getId() + ", displayName=" + getDisplayName() + "}";
    }
}
