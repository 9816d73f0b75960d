package com.talvirio.overseas.center.sdk.utils;

import android.app.Application;

/**
 * The fuse layer's EncryptUtils (md5, sha, signs) plus the device MAC.
 */
public class EncryptUtils extends com.talvirio.gamesdk.utils.EncryptUtils {

    /**
     * WLAN的MAC，取不到时返回""
     */
    public static String getMAC(Application application) {
        try {
            return UtilTools.getMac(application);
        } catch (Exception e) {
            return "";
        }
    }
}
