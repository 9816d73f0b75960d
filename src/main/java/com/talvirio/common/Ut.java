/*
 * Adds an external storage path helper and a file-existence check to the inherited
 * shared-preference helpers.
 */
package com.talvirio.common;

import android.os.Environment;

import com.talvirio.common.sp.SharedPrefUtil;

import java.io.File;

/**
 * SP读写沿用SharedPrefUtil，另加文件工具
 */
public class Ut extends SharedPrefUtil {

    public static String getExStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        // Also true for an existing directory, not only a file.
        return new File(path).exists();
    }
}
