/*
 * Stores string values as files in an AppCache folder under the app's cache directory, one file
 * per key. get creates the folder and returns null when it cannot be made. put writes UTF-8 text,
 * getString reads the whole file back, and remove deletes it. The file name comes from the key's
 * hashCode.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;

import com.talvirio.common.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache under the app's cache folder, one file per key; a second copy of the values
 * UtilTools also keeps in the shared preferences.
 */
public class AppCacheUtils {
    private final File cacheDir;

    private AppCacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * context为空或目录无法创建时返回null
     */
    public static AppCacheUtils get(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "AppCache");
        // Creates the folder only when missing; if creation fails, no instance is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new AppCacheUtils(dir);
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // A null value is written as an empty file, so getString later returns "" rather than
            // null.
            out.write((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.e("AppCacheUtils put Exception: " + e.toString());
        }
    }

    /**
     * 没有缓存时返回null
     */
    public String getString(String key) {
        File file = file(key);
        // A missing file is the only case that returns null without an error being logged.
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Reads the whole file in one go, using its current length as the buffer size.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e("AppCacheUtils getString Exception: " + e.toString());
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // The name is the key's hashCode in decimal and may be negative, for example "-1234"; a
        // null key throws here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
