// Stands in for Google Sign-In's GoogleSignIn. The account comes back in the sign-in result Intent, which the stand-in
// sign-in screen (GoogleSignInActivity) makes: the EXTRA_* extras below (EXTRA_ID required; EXTRA_SCOPES are the
// granted scopes, the ones the sign-in Intent asked for). A result without EXTRA_ID is a failure with
// EXTRA_STATUS_CODE, by default 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String EXTRA_ID = "id", EXTRA_ID_TOKEN = "idToken", EXTRA_DISPLAY_NAME = "displayName",
            EXTRA_PHOTO_URL = "photoUrl", EXTRA_SERVER_AUTH_CODE = "serverAuthCode", EXTRA_SCOPES = "scopes",
            EXTRA_SERVER_CLIENT_ID = "serverClientId", EXTRA_STATUS_CODE = "statusCode", EXTRA_EMAIL = "email";
    public static final int SIGN_IN_CANCELLED = 12501;
    static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        for (Scope scope : scopes) {
            if (account == null || !account.granted(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
        if (extras.getString(EXTRA_ID) == null) {
            return new Task<>(null, new ApiException(extras.getInt(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED)));
        }
        lastSignedIn = new GoogleSignInAccount(extras);
        return new Task<>(lastSignedIn, null);
    }
}
