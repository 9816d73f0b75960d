// Stands in for Google's sign-in screen, which the sign-in Intent names. There is no Google here: it finishes at once
// with the stand-in's own signed-in user (userId, userName, email) and the scopes asked for, or, when outcome is
// "cancel" (set by a test or the run), cancelled with status 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class GoogleSignInActivity extends Activity {
    public static String outcome = "success";
    public static String userId = "110000000000000000001", userName = "Google Stand-in", email = "google.standin@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("cancel".equals(outcome)) {
            setResult(RESULT_CANCELED, new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, GoogleSignIn.SIGN_IN_CANCELLED));
        } else {
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, userId).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, userName)
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-token-" + UUID.randomUUID())
                    .putStringArrayListExtra(GoogleSignIn.EXTRA_SCOPES, getIntent().getStringArrayListExtra(GoogleSignIn.EXTRA_SCOPES)));
        }
        finish();
    }
}
