package com.talvirio.overseas.center.sdk.utils;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The result comes back through the activity's onRequestPermissionsResult with requestCode.
 */
public class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
