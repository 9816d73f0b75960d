/*
 * Logs under one fixed tag: d and i print only while IS_OPEN_DEBUG is true, and e prints
 * unconditionally. setTesting picks between them by level, and getkey hashes each signing
 * certificate of the app and logs the Base64 digest through i.
 */
package com.talvirio.common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

/**
 * SDK日志，d/i只在IS_OPEN_DEBUG打开时输出，e总是输出
 */
public class Logger {
    private static final String TAG = "XoSDK";
    /**
     * Public and mutable, so any caller can switch debug output on or off for the whole process at
     * run time.
     */
    public static boolean IS_OPEN_DEBUG = false;

    public static void d(String msg) {
        if (IS_OPEN_DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (IS_OPEN_DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * level 4为错误，其余按信息输出
     */
    public static void setTesting(int level, String msg) {
        // Any level of 4 or more is an error, not only 4; a level of 3 goes through i and is
        // dropped unless debugging is on.
        if (level >= 4) {
            e(msg);
        } else {
            i(msg);
        }
    }

    /**
     * 打印应用签名的KeyHash(SHA的Base64)，供第三方平台后台配置
     */
    public static void getkey(Application application) {
        try {
            Signature[] signatures = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                // A digest object is made per signature, so each logged hash covers that
                // certificate's bytes alone.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Logged through i, so the key hash shows only when IS_OPEN_DEBUG is true; NO_WRAP
                // keeps it on one line.
                i("KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            // Any failure, such as missing package info, is logged as an error and the method
            // returns without a hash.
            e("getkey error: " + e.toString());
        }
    }
}
